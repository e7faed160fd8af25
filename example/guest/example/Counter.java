/*
 * A guest class the host example drives: it keeps a name and a running count, and offers static
 * helpers that the host and JNI code call.
 */
package example;

/**
 * A guest class of the README's example: a named counter.
 */
public class Counter {
    private final String name;
    private int count;

    public Counter(String name) {
        this.name = name;
    }

    /** Adds {@code n} and returns the new count. */
    public int add(int n) {
        count += n;
        return count;
    }

    public String describe() {
        return name + " = " + count;
    }

    /** The total of a host array, computed in the guest. */
    public static long total(int[] values) {
        long sum = 0;
        for (int v : values) {
            // Summing into a long keeps int overflow away; for example, two Integer.MAX_VALUE
            // elements total 4294967294.
            sum += v;
        }
        return sum;
    }

    /** Called from the example's C code through JNI. */
    public static long twice(long value) {
        return 2 * value;
    }
}
