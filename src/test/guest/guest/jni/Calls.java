/*
 * Gives native callers instance and static methods for every JNI return and argument type. Each
 * method returns a fixed or simply derived value, so a caller can tell it reached the intended
 * method. Sub overrides every instance method with a different result. A virtual call on a Sub
 * therefore gives Sub's value, while a non-virtual call through Calls gives the base one. Void
 * methods show their effect through the static stored field.
 */
package guest.jni;

import java.lang.reflect.Method;

/** Methods of each return type that native code calls through JNI method IDs. */
public class Calls {
    /**
     * Written by store, put and both v() methods; it keeps only the last write, so it should be
     * read right after the call under test.
     */
    public static String stored = "";

    public String name() {
        return "base";
    }

    public short twice(short x) {
        // The product is an int narrowed back to short, so 20000 wraps to -25536.
        return (short) (x * 2);
    }

    public long sum(int a, long b, double c, float d, byte e, char f, short g, boolean h) {
        // Every argument is widened or truncated to long: double and float are cut toward zero,
        // char adds its code, and true adds 1000. For example 1, 2, 3.9, 4.5f, 5, 'A', 7, true
        // gives 1+2+3+4+5+65+7+1000 = 1087.
        return a + b + (long) c + (long) d + e + f + g + (h ? 1000 : 0);
    }

    public void store(String s) {
        stored = s;
    }

    public boolean isBase() {
        return true;
    }

    public byte b() {
        return 1;
    }

    public char c() {
        return 'b';
    }

    public short s() {
        return 3;
    }

    public int i() {
        return 4;
    }

    public long j() {
        return 5;
    }

    public float f() {
        return 6.5f;
    }

    public double d() {
        return 7.25;
    }

    public Object o() {
        return "base-object";
    }

    public void v() {
        stored = "base-void";
    }

    public int plus(int x) {
        return x + 1;
    }

    public static boolean not(boolean x) {
        return !x;
    }

    public static byte negB(byte x) {
        // Negating -128 gives -128 again after the byte cast.
        return (byte) -x;
    }

    public static char upper(char x) {
        return Character.toUpperCase(x);
    }

    public static short negS(short x) {
        return (short) -x;
    }

    public static int negI(int x) {
        return -x;
    }

    public static long negJ(long x) {
        return -x;
    }

    public static float half(float x) {
        return x / 2;
    }

    public static double halfD(double x) {
        return x / 2;
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static void put(String s) {
        stored = s;
    }

    public static void fail(String message) {
        // Lets native code see a Java exception raised inside a called method.
        throw new IllegalStateException(message);
    }

    public static Calls make(boolean sub) {
        // The class of the returned object decides which override a virtual call selects.
        return sub ? new Sub() : new Calls();
    }

    public static Method reflected() throws NoSuchMethodException {
        // A Method for plus that native code can turn into a method ID; invoked virtually on a Sub
        // it returns x + 100.
        return Calls.class.getDeclaredMethod("plus", int.class);
    }

    /** Overrides every instance method, so that virtual and non-virtual calls differ. */
    public static class Sub extends Calls {
        @Override
        public String name() {
            return "sub";
        }

        @Override
        public short twice(short x) {
            return (short) (x * 3);
        }

        @Override
        public boolean isBase() {
            return false;
        }

        @Override
        public byte b() {
            return -1;
        }

        @Override
        public char c() {
            return 's';
        }

        @Override
        public short s() {
            return -3;
        }

        @Override
        public int i() {
            return -4;
        }

        @Override
        public long j() {
            return -5;
        }

        @Override
        public float f() {
            return -6.5f;
        }

        @Override
        public double d() {
            return -7.25;
        }

        @Override
        public Object o() {
            return "sub-object";
        }

        @Override
        public void v() {
            stored = "sub-void";
        }

        @Override
        public int plus(int x) {
            return x + 100;
        }
    }
}
