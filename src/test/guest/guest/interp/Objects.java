/*
 * Static methods covering array reads and writes for every element type, multi-dimensional and
 * partial arrays, instance and static fields, and the runtime errors of indexing, sizing, storing,
 * casting and null receivers.
 */
package guest.interp;

public class Objects {
    int value;
    static long total;

    public static long arrays() {
        boolean[] z = {true, false};
        byte[] b = {1, -2};
        char[] c = {'a', 'b'};
        short[] s = {300, -300};
        int[] i = {1 << 20, 3};
        long[] j = {1L << 40, 5};
        float[] f = {1.5f, 2.5f};
        double[] d = {0.25, 0.5};
        String[] o = {"x", "yy"};
        // 1 - 2 + 98 - 300 + 1048576 + 2^40 + 5 + 2 + 2 = 1099512676158; the int terms are summed
        // before the long term joins them, without overflow.
        long sum = (z[0] ? 1 : 0) + b[1] + c[1] + s[1] + i[0] + j[0] + (long) (f[1] * 2) + (long) (d[0] * 8) + o[1].length();
        z[1] = true;
        b[0] = 100;
        c[0] = 'z';
        s[0] = 7;
        i[1] = 9;
        j[1] = 11;
        f[0] = 3f;
        d[1] = 4d;
        o[0] = "abc";
        // The stores add 1 + 100 + 122 + 7 + 9 + 11 + 3 + 4 + 3 + 2 + 2 = 264, so the result is
        // 1099512676422.
        return sum + (z[1] ? 1 : 0) + b[0] + c[0] + s[0] + i[1] + j[1] + (long) f[0] + (long) d[1] + o[0].length() + b.length + o.length;
    }

    public static int multi() {
        int[][][] cube = new int[2][3][4];
        cube[1][2][3] = 42;
        long[][] partial = new long[3][];
        // 42 + 2 * 100 + 3 * 10 + 4 + 1000 = 1276; new long[3][] leaves every row null.
        return cube[1][2][3] + cube.length * 100 + cube[0].length * 10 + cube[0][0].length + (partial[2] == null ? 1000 : 0);
    }

    public static int outOfBounds(int index) {
        int[] a = new int[3];
        // Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return a[index];
    }

    public static int negativeSize(int n) {
        // A negative n throws NegativeArraySizeException; zero gives an empty array.
        return new int[n].length;
    }

    public static String storeWrongType() {
        Object[] strings = new String[1];
        // The array's runtime type is String[], so this store throws ArrayStoreException and
        // "stored" is not returned.
        strings[0] = Integer.valueOf(1);
        return "stored";
    }

    public static int fields() {
        Objects o = new Objects();
        o.value = 5;
        // total is static and is not reset, so the first call returns 20 and the second 35.
        total += o.value;
        total += 10L;
        return (int) total + o.value;
    }

    public static int nullField(Objects o) {
        return o.value;
    }

    public static int nullCall(String s) {
        return s.length();
    }

    public static String castError(Object o) {
        // A null argument passes the cast and returns null; any other non-String throws
        // ClassCastException.
        return (String) o;
    }

    public static boolean instanceOf(Object o) {
        // Returns false for null.
        return o instanceof CharSequence;
    }
}
