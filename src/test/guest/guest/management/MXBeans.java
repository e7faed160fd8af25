/*
 * Queries the platform management beans from guest code and reports mostly booleans and names, so
 * results do not depend on exact memory sizes. memory() walks heap, pool and manager data.
 * threads() starts three threads that end up sleeping, waiting on WAITED and blocked on HELD, then
 * describes each while the current thread still owns HELD.
 */
package guest.management;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryManagerMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.ThreadInfo;

/** The platform MXBeans of java.lang.management, asked from guest code. */
public final class MXBeans {
    /**
     * Owned by threads() while the blocked thread tries to enter it, so describe expects the
     * current thread as its owner.
     */
    private static final Object HELD = new Object();
    /**
     * The waiter's monitor; nothing notifies it, so the waiter leaves only when it is interrupted.
     */
    private static final Object WAITED = new Object();

    private MXBeans() {
    }

    /** Heap and non-heap usage, every pool (name, type, usage, peak, reset) and every manager's pools. */
    public static String memory() {
        MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
        MemoryUsage nonHeap = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
        StringBuilder sb = new StringBuilder("heap=" + (heap.getUsed() > 0) + " nonheap=" + (nonHeap.getUsed() > 0));
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            // A pool may have nothing committed (the survivor space after a collection): usage is there, not positive.
            boolean usage = pool.getUsage() != null && pool.getPeakUsage() != null;
            pool.resetPeakUsage();
            sb.append(' ').append(pool.getName()).append(':').append(pool.getType()).append(':').append(usage && pool.getPeakUsage() != null);
        }
        for (MemoryManagerMXBean manager : ManagementFactory.getMemoryManagerMXBeans()) {
            sb.append(' ').append(manager.getName()).append('=').append(String.join(",", manager.getMemoryPoolNames()));
        }
        return sb.toString();
    }

    private static void sleep() {
        try {
            // The long sleep keeps this thread TIMED_WAITING until threads() interrupts it.
            Thread.sleep(60_000);
        } catch (InterruptedException e) {
            // released
        }
    }

    private static void await() {
        synchronized (WAITED) {
            try {
                WAITED.wait();
            } catch (InterruptedException e) {
                // released
            }
        }
    }

    private static void enter() {
        // Blocks here until threads() leaves its synchronized block, so the thread stays BLOCKED
        // while it is described.
        synchronized (HELD) {
            HELD.notify();
        }
    }

    private static String describe(ThreadInfo info, Object lock) {
        // Builds the lock name the way ThreadInfo formats it: class name, '@', then the identity
        // hash code in hexadecimal.
        String lockName = lock == null ? null : lock.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(lock));
        // The info was requested with depth 2, so the trace has at most two frames and [0] is the
        // innermost.
        StackTraceElement top = info.getStackTrace()[0];
        // With no lock, the raw lock name is printed (null for the sleeper); otherwise only
        // whether it matches. The owner id must be the current thread's id for HELD, and -1 for
        // WAITED, which wait has released.
        return info.getThreadName() + ":" + info.getThreadState() + ",lock=" + (lock == null ? info.getLockName() : lockName.equals(info.getLockName())) +
                        ",owner=" + info.getLockOwnerName() + "/" + (info.getLockOwnerId() == (lock == HELD ? Thread.currentThread().getId() : -1)) +
                        ",top=" + top.getClassName() + "." + top.getMethodName() + ",frames=" + info.getStackTrace().length;
    }

    /**
     * ThreadInfo of a sleeping, a waiting and a blocked thread (the current thread holds the
     * monitor it waits to enter), that thread's Thread.getState, the current thread's allocated
     * bytes and the VM's input arguments.
     */
    public static String threads() throws InterruptedException {
        Thread sleeper = new Thread(MXBeans::sleep, "sleeper");
        Thread waiter = new Thread(MXBeans::await, "waiter");
        Thread blocked = new Thread(MXBeans::enter, "blocked");
        StringBuilder sb = new StringBuilder();
        // The threads start while HELD is already owned here, so the blocked thread cannot enter
        // it before it is described.
        synchronized (HELD) {
            sleeper.start();
            waiter.start();
            blocked.start();
            // Polls every 5 ms for up to 2000 rounds, about 10 seconds, until all three states are
            // reached; on timeout the states are reported as they stand.
            for (int i = 0; i < 2000 && (sleeper.getState() != Thread.State.TIMED_WAITING || waiter.getState() != Thread.State.WAITING || blocked.getState() != Thread.State.BLOCKED); i++) {
                Thread.sleep(5);
            }
            sb.append("getState=").append(blocked.getState());
            java.lang.management.ThreadMXBean threads = ManagementFactory.getThreadMXBean();
            sb.append(' ').append(describe(threads.getThreadInfo(sleeper.getId(), 2), null));
            sb.append(' ').append(describe(threads.getThreadInfo(waiter.getId(), 2), WAITED));
            sb.append(' ').append(describe(threads.getThreadInfo(blocked.getId(), 2), HELD));
        }
        // Only sleeper and waiter need interrupting; blocked enters HELD once the block above has
        // ended, then finishes.
        sleeper.interrupt();
        waiter.interrupt();
        sleeper.join();
        waiter.join();
        blocked.join();
        // A 1 MiB allocation gives a lower bound that the current thread's allocated-byte count
        // must reach.
        byte[] buffer = new byte[1 << 20];
        // getThreadAllocatedBytes belongs to the com.sun.management extension of ThreadMXBean,
        // hence the cast.
        long allocated = ((com.sun.management.ThreadMXBean) ManagementFactory.getThreadMXBean()).getThreadAllocatedBytes(Thread.currentThread().getId());
        sb.append(" allocated=").append(allocated >= buffer.length);
        sb.append(" arguments=").append(ManagementFactory.getRuntimeMXBean().getInputArguments());
        return sb.toString();
    }
}
