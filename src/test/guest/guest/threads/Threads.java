/*
 * Runs threads through interrupts, class loading, class initialization, parking and failing
 * handlers. Each public method starts its threads, bounds its joins where a thread might hang, and
 * reports results as short strings. `initWaitInterrupted` relies on `IN_CLINIT` so its waiter
 * arrives while `Slow` is still initializing. `startLate` and `countForever` only end or report
 * through whoever closes or cancels the running context.
 */
package guest.threads;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;

/**
 * Interrupted threads loading and initializing classes and parking, a throwing uncaught exception
 * handler, a thread started while the context closes, and a loop that only cancellation ends.
 */
public class Threads {

    /** Loads a boot class not loaded yet while interrupted: the class and the interrupt stay. */
    public static String forNameInterrupted() throws ClassNotFoundException {
        // The interrupt is set first. `Class.interrupted` then both reports and clears it, so a
        // kept interrupt shows as "true" after the class name.
        Thread.currentThread().interrupt();
        return Class.forName("java.util.zip.Adler32").getName() + " " + Thread.interrupted();
    }

    /**
     * Counted down inside `Slow`'s static initializer, so `await` returns only once another thread
     * is initializing `Slow`.
     */
    static final CountDownLatch IN_CLINIT = new CountDownLatch(1);

    static class Slow {
        static int value;

        static {
            IN_CLINIT.countDown();
            try {
                // Keeps initialization running long enough for the waiter to block on it. An
                // interrupt here would fail initialization with `IllegalStateException`.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            value = 7;
        }

        static void touch() {
        }
    }

    /** An interrupted thread waits for another thread's initialization of a class. */
    public static String initWaitInterrupted() throws InterruptedException {
        // `touch` is a static call, which triggers `Slow`'s initialization on this thread.
        Thread initializer = new Thread(Slow::touch);
        initializer.start();
        IN_CLINIT.await();
        // Stays "hung" if the waiter does not finish within the five-second join.
        String[] seen = {"hung"};
        Thread waiter = new Thread(() -> {
            Thread.currentThread().interrupt();
            // Must block until the initializer thread finishes. The expected text is "7 true": the
            // value set at the end of initialization, with the interrupt still pending.
            int v = Slow.value;
            seen[0] = v + " " + Thread.interrupted();
        });
        waiter.start();
        waiter.join(5000);
        return seen[0];
    }

    /**
     * parkNanos of a thread interrupted before it started, and of one interrupted while blocked on
     * a monitor: whether each returned at once.
     */
    public static String parkInterrupted() throws InterruptedException {
        long[] ms = new long[2];
        Object monitor = new Object();
        Thread early = new Thread(() -> ms[0] = parkMillis());
        // The interrupt is requested before `start`. `ms[0]` under 1000 shows that the pending
        // interrupt made `parkNanos` return at once.
        early.interrupt();
        early.start();
        Thread blocked = new Thread(() -> {
            synchronized (monitor) {
                ms[1] = parkMillis();
            }
        });
        // Holding the monitor makes `blocked` wait at its synchronized block. The loop polls until
        // its state is `BLOCKED` before interrupting it, so the interrupt lands while it waits for
        // the monitor.
        synchronized (monitor) {
            blocked.start();
            while (blocked.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
            blocked.interrupt();
        }
        early.join();
        blocked.join();
        // Each pair of parks would take about six seconds without an interrupt, so under one
        // second means the park returned at once.
        return (ms[0] < 1000) + " " + (ms[1] < 1000);
    }

    /** Parks twice, as the first park may return for a permit left by the monitor's wake-up. */
    private static long parkMillis() {
        long start = System.nanoTime();
        LockSupport.parkNanos(3_000_000_000L);
        LockSupport.parkNanos(3_000_000_000L);
        return (System.nanoTime() - start) / 1_000_000;
    }

    /** A thread whose uncaught exception handler throws: whether it is alive after join. */
    public static String throwingHandler() throws InterruptedException {
        // Both `run` and the handler throw. An exception from the handler is dropped and the
        // thread still terminates, so the expected result is "alive false".
        Thread t = new Thread(() -> {
            throw new IllegalStateException("run fails");
        });
        t.setUncaughtExceptionHandler((thread, e) -> {
            throw new IllegalStateException("handler fails");
        });
        t.start();
        t.join(5000);
        return "alive " + t.isAlive();
    }

    /**
     * Starts a thread that starts another while the context closes; the second one records that it
     * ran to its end.
     */
    public static void startLate(List<Object> done) {
        // The outer thread waits 300 ms before starting the inner one, and the inner one waits
        // another 300 ms. Both starts therefore fall well after this method returns.
        new Thread(() -> {
            LockSupport.parkNanos(300_000_000L);
            new Thread(() -> {
                LockSupport.parkNanos(300_000_000L);
                done.add("late");
            }).start();
        }).start();
    }

    /** Counts in a loop whose condition is at its bottom, until the context is cancelled. */
    public static long countForever() {
        long n = 0;
        // The condition holds until `n` overflows past `Long.MAX_VALUE`, so in practice only
        // cancellation stops the loop.
        do {
            n++;
        } while (n > 0);
        return n;
    }
}
