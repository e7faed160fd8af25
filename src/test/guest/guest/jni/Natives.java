/*
 * Gives native code small fixed arrays of every element type, a buffer describer and thread
 * helpers. The JNI jobs use them for array access, buffers, thread identity and shutdown hooks.
 * Array contents are distinct, so a native can check each element it reads.
 */
package guest.jni;

import java.nio.ByteBuffer;

/** Objects and helpers for the other JNI jobs: arrays, buffers, threads, shutdown. */
public class Natives {
    public static int[] ints() {
        return new int[]{1, 2, 3};
    }

    public static long[] longs() {
        return new long[]{10, 20};
    }

    public static short[] shorts() {
        return new short[]{-1, 2};
    }

    public static byte[] bytes() {
        return new byte[]{5, 6};
    }

    public static char[] chars() {
        return new char[]{'a', 'b'};
    }

    public static float[] floats() {
        return new float[]{0.5f};
    }

    public static double[] doubles() {
        return new double[]{1.5, 2.5};
    }

    public static boolean[] booleans() {
        return new boolean[]{true, false, true};
    }

    public static String[] strings() {
        return new String[]{"a", "b"};
    }

    /** The first byte of a buffer and its capacity, as guest code sees them. */
    public static String describe(ByteBuffer buffer) {
        // Reads byte 0 by absolute index, so the buffer's position stays unchanged; isDirect tells
        // a direct buffer from a heap one.
        return buffer.get(0) + "/" + buffer.capacity() + "/" + buffer.isDirect();
    }

    public static String currentThreadName() {
        // Reports the name of whichever thread calls it, including a thread that native code
        // attached.
        return Thread.currentThread().getName();
    }

    public static Thread currentThread() {
        return Thread.currentThread();
    }

    public static void installHook() {
        // The hook's thread runs when the runtime shuts down and prints one line to standard
        // output.
        Runtime.getRuntime().addShutdownHook(new Thread(new Hook()));
    }

    static class Hook implements Runnable {
        @Override
        public void run() {
            System.out.println("hook ran");
        }
    }
}
