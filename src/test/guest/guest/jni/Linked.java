/*
 * Declares natives written in a separately loaded C library, together with the Java members that
 * library calls back. load and loadLibrary link the library, then calls() runs each native and
 * reports how many times onLoad ran. errors() checks a pending exception, an unresolvable native
 * and whether handles stay stable. Any native called before its library is linked throws
 * UnsatisfiedLinkError.
 */
package guest.jni;

/** Native methods of its own C library (src/test/native/linked.c), loaded by the guest itself. */
public class Linked {
    /**
     * Read by the native greet through the receiver; new Linked(7).greet("guest") gives
     * "7:hello,guest".
     */
    private final int base;

    Linked(int base) {
        this.base = base;
    }

    static native int add(int a, int b);

    /** In C under its JNI long name only. */
    static native long twice(long x);

    static native double half(double d);

    /** "base:hello,name" from the receiver's field and the argument, through the JNI functions. */
    native String greet(String name);

    static native Object pick(Object a, Object b, boolean first);

    /** Leaves the IllegalStateException of {@link #thrower} pending. */
    static native void fail(String message);

    static void thrower(String message) {
        throw new IllegalStateException(message);
    }

    /** The value of its argument's handle. */
    static native long handleOf(Object o);

    /**
     * Counts JNI_OnLoad callbacks, so calls() can show how often the library was initialized.
     */
    private static int onLoadCalls;

    /** Called by the library's JNI_OnLoad. */
    static void onLoad() {
        onLoadCalls++;
    }

    static native int missing();

    /** Loads the library with System.load, then calls its natives. */
    public static String load(String path) {
        System.load(path);
        // A second System.load of a file that is already loaded is ignored, so JNI_OnLoad runs
        // once and the result reads onload=1.
        System.load(path);
        return calls();
    }

    /** Loads the library "linked" from java.library.path and a JDK library that a stand-in serves. */
    public static String loadLibrary() {
        // Loads a JDK library name first, then searches java.library.path for linked.
        System.loadLibrary("net");
        System.loadLibrary("linked");
        return calls();
    }

    static String calls() {
        Object o = new Object();
        // 1L << 40 exceeds the int range, so twice shows that all 64 bits pass through; pick with
        // true must return the very same object o.
        return add(2, 3) + " " + twice(1L << 40) + " " + half(3.0) + " " + new Linked(7).greet("guest") + " " +
                        (pick(o, "b", true) == o) + " " + pick(o, "b", false) + " onload=" + onLoadCalls;
    }

    /** A pending exception caught, a missing symbol, and whether local handles of 10,000 calls stay put. */
    public static String errors(String path) {
        System.load(path);
        String s;
        try {
            // The exception the native leaves pending is thrown when the call returns, so the
            // catch records its message.
            fail("from C");
            s = "no exception";
        } catch (IllegalStateException e) {
            s = e.getMessage();
        }
        try {
            // Calling a native that cannot be resolved throws UnsatisfiedLinkError, and its
            // message is appended.
            missing();
        } catch (UnsatisfiedLinkError e) {
            s += " " + e.getMessage();
        }
        Object o = new Object();
        long first = handleOf(o);
        long last = first;
        // Each of the 10,000 calls passes o as a new argument handle; first == last shows whether
        // the handle value is the same after all of them.
        for (int i = 0; i < 10_000; i++) {
            last = handleOf(o);
        }
        return s + " " + (first == last);
    }
}
