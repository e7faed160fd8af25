/*
 * Runs a daemon thread that allocates ALLOCATED bytes and then waits on LOCK, so management code
 * can inspect a live waiting thread with a known allocation. startWaiting and release pass control
 * through LOCK and the waiting and released flags, which are touched only while LOCK is held. Call
 * startWaiting, then release with the thread it returned. The flags are never reset.
 */
package guest.management;

/**
 * A second guest thread for the management jobs: it allocates a buffer, then waits on
 * {@link #LOCK} until released.
 */
public final class Waiter extends Thread {
    public static final Object LOCK = new Object();
    private static boolean waiting;
    private static boolean released;
    /** What the thread allocated before it waits: at least this many bytes. */
    public static final int ALLOCATED = 1 << 20;
    /**
     * Kept in a static field so the allocation stays reachable while the thread waits.
     */
    private static byte[] buffer;

    private Waiter() {
        super("waiter");
        setDaemon(true);
    }

    /** Starts the thread and returns it once it waits. */
    public static Thread startWaiting() throws InterruptedException {
        Waiter w = new Waiter();
        synchronized (LOCK) {
            w.start();
            // Loops on the flag because wait can return spuriously; start happens under LOCK, so
            // run can set the flag only once this wait has released the lock.
            while (!waiting) {
                LOCK.wait();
            }
        }
        return w;
    }

    @Override
    public void run() {
        buffer = new byte[ALLOCATED];
        synchronized (LOCK) {
            waiting = true;
            LOCK.notifyAll();
            while (!released) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the thread without release being called.
                    return;
                }
            }
        }
    }

    /** Lets the thread end and waits until it has. */
    public static void release(Thread t) throws InterruptedException {
        synchronized (LOCK) {
            released = true;
            LOCK.notifyAll();
        }
        t.join();
    }
}
