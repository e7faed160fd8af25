package guest.refs;

import java.lang.ref.Cleaner;
import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * References whose referents the guest drops or keeps, an object with a finalizer and a Cleaner
 * action.
 */
public class References {
    static volatile int finalized;

    static class Finalizable {
        @Override
        @SuppressWarnings("deprecation")
        protected void finalize() {
            finalized++;
        }
    }

    /** Collections until {@code done} holds, at most 100. */
    private static void collectUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            System.gc();
            Thread.sleep(10);
        }
    }

    /**
     * Dropped referents: weak and phantom references queued, the weak one cleared; a kept referent
     * stays; a WeakHashMap loses its dropped key.
     */
    public static String dropped() throws InterruptedException {
        ReferenceQueue<Object> queue = new ReferenceQueue<>();
        WeakReference<Object> weak = new WeakReference<>(new Object(), queue);
        PhantomReference<Object> phantom = new PhantomReference<>(new Object(), queue);
        Object kept = new Object();
        WeakReference<Object> held = new WeakReference<>(kept, queue);
        WeakHashMap<Object, String> map = new WeakHashMap<>();
        map.put(new Object(), "dropped");
        map.put(kept, "kept");
        java.util.Set<Reference<?>> polled = new java.util.HashSet<>();
        collectUntil(() -> {
            for (Reference<?> r; (r = queue.poll()) != null;) {
                polled.add(r);
            }
            return polled.size() >= 2 && map.size() == 1;
        });
        return (weak.get() == null) + " " + polled.equals(java.util.Set.of(weak, phantom)) + " " + (held.get() == kept) + " " + map.size() + " " + map.get(kept);
    }

    static volatile int cleaned;

    /** How many finalizers and Cleaner actions ran after their objects were dropped. */
    public static String actions() throws InterruptedException {
        new Finalizable();
        Cleaner.create().register(new Object(), () -> cleaned++);
        collectUntil(() -> finalized > 0 && cleaned > 0);
        return finalized + " " + cleaned;
    }

    /** refersTo of phantom, weak and soft references, before and after clear(). */
    public static String refersTo() {
        Object o = new Object();
        PhantomReference<Object> phantom = new PhantomReference<>(o, new ReferenceQueue<>());
        WeakReference<Object> weak = new WeakReference<>(o);
        SoftReference<Object> soft = new SoftReference<>(o);
        String before = phantom.refersTo(o) + " " + phantom.refersTo(new Object()) + " " + weak.refersTo(o) + " " + soft.refersTo(null);
        phantom.clear();
        weak.clear();
        return before + " " + phantom.refersTo(null) + " " + weak.refersTo(null) + " " + (soft.get() == o);
    }

    /** Atomic compare-and-set and exchange of a weak reference's referent through sun.misc.Unsafe. */
    public static String atomicReferent() throws ReflectiveOperationException {
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        long offset = unsafe.objectFieldOffset(Reference.class.getDeclaredField("referent"));
        Object a = new Object();
        Object b = new Object();
        WeakReference<Object> weak = new WeakReference<>(a);
        boolean swapped = unsafe.compareAndSwapObject(weak, offset, a, b);
        boolean swappedAgain = unsafe.compareAndSwapObject(weak, offset, a, b);
        Object old = unsafe.getAndSetObject(weak, offset, a);
        return swapped + " " + swappedAgain + " " + (old == b) + " " + (weak.get() == a) + " " + weak.refersTo(a);
    }

    /**
     * Starts daemon threads that sleep or park for ever, as the JDK's Reference Handler and pool
     * workers wait, and a non-daemon thread that starts more of them as it ends, which is while
     * the context closes.
     */
    public static String startThreads() {
        startDaemons();
        new Thread(() -> {
            sleep(100);
            startDaemons();
        }).start();
        return "started";
    }

    private static void startDaemons() {
        for (int i = 0; i < 20; i++) {
            Thread daemon = new Thread(i % 2 == 0 ? () -> sleep(Long.MAX_VALUE) : java.util.concurrent.locks.LockSupport::park);
            daemon.setDaemon(true);
            daemon.start();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
