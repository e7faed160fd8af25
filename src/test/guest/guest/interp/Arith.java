/*
 * Static methods whose results depend on exact JVM arithmetic: int overflow, division and
 * remainder, NaN comparisons, shifts, floating-point to integer casts, narrowing, and switches
 * with dense and sparse keys.
 */
package guest.interp;

public class Arith {
    public static int overflow(int a) {
        // Wraps on overflow: Integer.MAX_VALUE gives Integer.MIN_VALUE.
        return a + 1;
    }

    public static int divide(int a, int b) {
        // b of zero throws ArithmeticException, and Integer.MIN_VALUE / -1 wraps back to
        // Integer.MIN_VALUE.
        return a / b;
    }

    public static long remainder(long a, long b) {
        // The sign follows the dividend: -7 % 3 is -1.
        return a % b;
    }

    /** Each NaN comparison, as the JVM's fcmpl/fcmpg and dcmpl/dcmpg make them, packed in bits. */
    public static int nanCompares(float f, double d) {
        // Every comparison with NaN is false except !=, so two NaNs give 32; f = 0 and d = 2 give
        // 1 | 4 | 16 = 21.
        int bits = 0;
        if (f < 1f) {
            bits |= 1;
        }
        if (f > 1f) {
            bits |= 2;
        }
        if (f == f) {
            bits |= 4;
        }
        if (d <= 1d) {
            bits |= 8;
        }
        if (d >= 1d) {
            bits |= 16;
        }
        if (d != d) {
            bits |= 32;
        }
        return bits;
    }

    public static long shifts(long v, int s) {
        // A long shift uses only the low six bits of s, so s = 65 acts as 1; for v = 8 and s = 1
        // the result is 16 ^ 4 ^ 4 = 16.
        return (v << s) ^ (v >> s) ^ (v >>> s);
    }

    public static int d2i(double d) {
        // The cast truncates toward zero, maps NaN to 0 and clamps out-of-range values to
        // Integer.MIN_VALUE or MAX_VALUE: -2.7 gives -2.
        return (int) d;
    }

    public static long f2l(float f) {
        return (long) f;
    }

    public static int narrow(int v) {
        // v = 200 gives byte -56, char 200 and short 200, summing to 344; v = -1 gives -1 + 65535
        // - 1 = 65533.
        byte b = (byte) v;
        char c = (char) v;
        short s = (short) v;
        return b + c + s;
    }

    public static int tableSwitch(int k) {
        // The keys 1, 2 and 3 are consecutive; anything else, including 0, returns -1.
        switch (k) {
            case 1:
                return 10;
            case 2:
                return 20;
            case 3:
                return 30;
            default:
                return -1;
        }
    }

    public static int lookupSwitch(int k) {
        // The keys are far apart: -1000 gives 1, 7 gives 2, 100000 gives 3 and anything else 0.
        switch (k) {
            case -1000:
                return 1;
            case 7:
                return 2;
            case 100000:
                return 3;
            default:
                return 0;
        }
    }
}
