/*
 * Exercises identity hashing, cloning, monitor wait and notify, `System.arraycopy` and
 * `java.lang.reflect.Array` through their normal and failing cases. Each public method collects
 * outcomes, including exception messages, into one string. `monitors` and the `Waiter` thread
 * share `LOCK` and the `ready` flag.
 */
package guest.vm;

import java.lang.reflect.Array;
import java.util.Arrays;

/** Object basics: identity hashes, clone, monitors, arraycopy and reflective array access. */
public class ObjectBasics {
    static class Point implements Cloneable {
        int x;
        int[] data = {1, 2};

        @Override
        public Point clone() throws CloneNotSupportedException {
            // `Object.clone` copies fields shallowly, so the clone shares the same `data` array.
            return (Point) super.clone();
        }
    }

    static class Plain {
        Object tryClone() throws CloneNotSupportedException {
            // `Plain` does not implement `Cloneable`, so `Object.clone` throws
            // `CloneNotSupportedException`.
            return super.clone();
        }
    }

    static class FortyTwo {
        @Override
        public int hashCode() {
            return 42;
        }
    }

    public static String hashCodes() {
        Object o = new Object();
        FortyTwo f = new FortyTwo();
        // `identityHashCode` ignores overrides and gives 0 for null. The last comparison of two
        // objects' identity hashes is normally false, though equal hashes are possible.
        return (o.hashCode() == System.identityHashCode(o)) + " " + (o.hashCode() == o.hashCode()) + " " + System.identityHashCode(null) + " " + f.hashCode() + " " +
                        (System.identityHashCode(f) == new Object().hashCode());
    }

    public static String cloning() throws CloneNotSupportedException {
        int[] a = {1, 2, 3};
        int[] b = a.clone();
        b[0] = 9;
        Point p = new Point();
        p.x = 5;
        Point q = p.clone();
        q.x = 6;
        String s = a[0] + " " + b[0] + " " + b.length + " " + p.x + " " + q.x + " " + (p.data == q.data) + " " + (q.getClass() == Point.class);
        try {
            new Plain().tryClone();
            s += " cloned";
        } catch (CloneNotSupportedException e) {
            // Reached because `Plain` is not `Cloneable`.
            s += " " + e.getMessage();
        }
        return s;
    }

    static final Object LOCK = new Object();
    /**
     * Written only under `LOCK` and never reset. A later call finds it already true, and its
     * waiter returns "notified" without waiting.
     */
    static boolean ready;

    static class Waiter extends Thread {
        String seen = "";

        @Override
        public void run() {
            synchronized (LOCK) {
                // Rechecking in a loop covers spurious wake-ups and the case where `ready` was set
                // before the waiter took the lock.
                while (!ready) {
                    try {
                        LOCK.wait();
                    } catch (InterruptedException e) {
                        seen = "interrupted";
                        return;
                    }
                }
                seen = "notified";
            }
        }
    }

    public static String monitors() throws InterruptedException {
        String s = "";
        synchronized (LOCK) {
            long start = System.currentTimeMillis();
            // Times out with no notifier. Elapsed time of at least 15 ms is accepted as the 20 ms
            // wait.
            LOCK.wait(20);
            s += (System.currentTimeMillis() - start >= 15);
            // Notifying with no waiters does nothing, but it requires owning the monitor.
            LOCK.notify();
            LOCK.notifyAll();
        }
        try {
            // Called without owning the monitor, so it throws `IllegalMonitorStateException`.
            LOCK.notify();
        } catch (IllegalMonitorStateException e) {
            s += " " + e.getMessage();
        }
        try {
            LOCK.wait();
        } catch (IllegalMonitorStateException e) {
            s += " IMSE";
        }
        try {
            synchronized (LOCK) {
                // A negative timeout throws `IllegalArgumentException` before any waiting.
                LOCK.wait(-1);
            }
        } catch (IllegalArgumentException e) {
            s += " " + e.getMessage();
        }
        // `wait` with a pending interrupt throws at once and clears the flag, so the text reads
        // "interrupted false".
        Thread.currentThread().interrupt();
        try {
            synchronized (LOCK) {
                LOCK.wait(1000);
            }
        } catch (InterruptedException e) {
            s += " interrupted " + Thread.currentThread().isInterrupted();
        }
        Waiter w = new Waiter();
        w.start();
        // Gives the waiter time to start waiting. Either order ends in "notified" because of the
        // `ready` check.
        Thread.sleep(20);
        synchronized (LOCK) {
            ready = true;
            LOCK.notifyAll();
        }
        w.join();
        return s + " " + w.seen;
    }

    private static String arraycopyError(Object src, int srcPos, Object dst, int dstPos, int length) {
        try {
            System.arraycopy(src, srcPos, dst, dstPos, length);
            return "ok";
        } catch (RuntimeException e) {
            return e.getClass().getName() + ": " + e.getMessage();
        }
    }

    public static String arraycopy() {
        int[] a = {1, 2, 3, 4, 5};
        // Overlapping copies behave as if through a temporary array: `a` becomes 1,1,2,3,4 and `b`
        // becomes 2,3,4,5,5, printed as "114 255".
        System.arraycopy(a, 0, a, 1, 4);
        int[] b = {1, 2, 3, 4, 5};
        System.arraycopy(b, 1, b, 0, 4);
        Object[] objs = {"x", Integer.valueOf(1), "z"};
        String[] strs = new String[3];
        StringBuilder sb = new StringBuilder();
        sb.append(a[0]).append(a[1]).append(a[4]).append(' ').append(b[0]).append(b[3]).append(b[4]).append('\n');
        // The copy stops with `ArrayStoreException` at the `Integer`. The earlier "x" stays
        // copied, so this shows [x,null].
        sb.append(arraycopyError(objs, 0, strs, 0, 3)).append(" [").append(strs[0]).append(',').append(strs[1]).append("]\n");
        // Primitive arrays copy only between the same element type, and never to or from reference
        // arrays or non-arrays.
        sb.append(arraycopyError(new int[3], 0, new long[3], 0, 1)).append('\n');
        sb.append(arraycopyError(new int[3], 0, new Object[3], 0, 1)).append('\n');
        sb.append(arraycopyError("str", 0, new int[3], 0, 1)).append('\n');
        sb.append(arraycopyError(new int[3], 0, "str", 0, 1)).append('\n');
        sb.append(arraycopyError(null, 0, new int[3], 0, 1)).append('\n');
        // Negative positions or length, or a range past either end, throw an index-out-of-bounds
        // exception without copying.
        sb.append(arraycopyError(new int[3], -1, new int[3], 0, 1)).append('\n');
        sb.append(arraycopyError(new int[3], 0, new int[3], -2, 1)).append('\n');
        sb.append(arraycopyError(new int[3], 0, new int[3], 0, -3)).append('\n');
        sb.append(arraycopyError(new int[3], 2, new int[3], 0, 2)).append('\n');
        // 1 + 2 exceeds the destination length of 2, so this fails on bounds even though the
        // element types also differ.
        sb.append(arraycopyError(new Object[3], 0, new String[2], 1, 2)).append('\n');
        sb.append(arraycopyError(new boolean[2], 0, new byte[2], 0, 1));
        return sb.toString();
    }

    public static String reflectArray() {
        StringBuilder sb = new StringBuilder();
        sb.append(Array.getLength(new int[4])).append(' ').append(Array.get(new int[]{7}, 0)).append(' ').append(Array.get(new boolean[]{true}, 0));
        sb.append(' ').append(Array.get(new char[]{'c'}, 0)).append(' ').append(Array.get(new String[]{"s"}, 0));
        try {
            Array.getLength("no array");
        } catch (IllegalArgumentException e) {
            sb.append(' ').append(e.getMessage());
        }
        try {
            Array.get(new int[1], 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            sb.append(" AIOOBE");
        }
        try {
            Array.get(null, 0);
        } catch (NullPointerException e) {
            sb.append(" NPE");
        }
        int[] ints = new int[3];
        // `Array.set` unboxes and widens. `setShort` stores 6, `setChar` stores 65, and reads back
        // `getLong` 6 and `getDouble` 65.0.
        Array.set(ints, 0, 5);
        Array.setShort(ints, 1, (short) 6);
        Array.setChar(ints, 2, 'A');
        boolean[] flags = new boolean[1];
        Array.setBoolean(flags, 0, true);
        Object[] strings = new String[1];
        Array.set(strings, 0, "t");
        sb.append(' ').append(Arrays.toString(ints)).append(Array.getLong(ints, 1)).append(Array.getDouble(ints, 2)).append(flags[0]).append(strings[0]);
        // Each row is rejected with `IllegalArgumentException`: an `Integer` into a `String[]`, a
        // `Long` narrowed into `int`, null into a primitive array, and a non-array target.
        Object[][] bad = {{strings, 0, 1}, {ints, 0, 1L}, {ints, 0, null}, {"x", 0, 1}};
        for (Object[] b : bad) {
            try {
                Array.set(b[0], (Integer) b[1], b[2]);
            } catch (IllegalArgumentException e) {
                sb.append(" IAE ").append(e.getMessage());
            }
        }
        try {
            Array.getInt(strings, 0);
        } catch (IllegalArgumentException e) {
            sb.append(" IAE ").append(e.getMessage());
        }
        try {
            // `int` cannot narrow to `byte`, so this is rejected.
            Array.setInt(new byte[1], 0, 1);
        } catch (IllegalArgumentException e) {
            sb.append(" IAE ").append(e.getMessage());
        }
        // A 2×3 array of `String` has class name `[[Ljava.lang.String;`.
        return sb.append(' ').append(Array.newInstance(String.class, 2, 3).getClass().getName()).toString();
    }

    public static String intern() {
        String a = new String(new char[]{'a', 'b'});
        String b = new StringBuilder("a").append('b').toString();
        // `a` and `b` are distinct objects with equal contents. `intern` maps both to the one
        // canonical instance that the literal "ab" also uses, giving "true true true".
        return (a != b) + " " + (a.intern() == b.intern()) + " " + (a.intern() == "ab");
    }
}
