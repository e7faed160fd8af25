/*
 * Holds public static fields that callers can read and set, overloaded static methods whose result
 * names the overload chosen, and public constructors that all delegate to one private constructor
 * recording which overload ran and the value it computed.
 */
package guest.interop;

/**
 * Overloaded constructors and static methods, and static fields, used from the host through the
 * class's interop members.
 */
public class Calc {
    public static int counter = 7;
    public static String label = "start";
    /**
     * A compile-time constant, unlike counter and label, which may be changed between calls.
     */
    public static final int LIMIT = 10;

    private final String how;
    private final long value;

    public Calc() {
        this("none", 0);
    }

    public Calc(int x) {
        this("int", x);
    }

    /**
     * A null argument throws NullPointerException before the private constructor runs.
     */
    public Calc(String s) {
        this("String", s.length());
    }

    public Calc(int a, int b) {
        this("int,int", a + b);
    }

    /**
     * Every public constructor ends here; for example new Calc(2, 3) stores "int,int" and 5, so
     * describe returns "int,int:5".
     */
    private Calc(String how, long value) {
        this.how = how;
        this.value = value;
    }

    /** Which constructor made {@code c}, and the value it computed. */
    public static String describe(Calc c) {
        return c.how + ":" + c.value;
    }

    /**
     * Each kind overload returns the name of its parameter type, so the result shows which
     * overload a call was resolved to.
     */
    public static String kind(int x) {
        return "int";
    }

    public static String kind(long x) {
        return "long";
    }

    public static String kind(double x) {
        return "double";
    }

    public static String kind(String x) {
        return "String";
    }

    public static String kind(boolean x) {
        return "boolean";
    }

    public static int add(int a, int b) {
        return a + b;
    }

    public static int getCounter() {
        return counter;
    }

    public static int labelLength() {
        return label.length();
    }

    public static int length(int[] a) {
        return a.length;
    }

    public static int length(String[] a) {
        return a.length;
    }

    /** The lengths of a two-dimensional array and its first row, and whether the last row exists. */
    public static String dimensions(int[][] a) {
        // An empty outer array throws ArrayIndexOutOfBoundsException on a[0]; {{1, 2}, null} gives
        // "2x2?".
        return a.length + "x" + a[0].length + (a[a.length - 1] != null ? "" : "?");
    }

    public static String dimensions3(String[][][] a) {
        // new String[2][3][] leaves a[0][0] null, so the result is "2x3xnull".
        return a.length + "x" + a[0].length + "x" + (a[0][0] == null ? "null" : "" + a[0][0].length);
    }
}
