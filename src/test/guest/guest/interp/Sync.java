package guest.interp;

/**
 * Runs four threads that each add 500 to two counters, one guarded by the synchronized increment
 * and one by a shared lock object, then joins them and returns the sum, 4000.
 */
public class Sync {
    private int counter;

    synchronized void increment() {
        counter++;
    }

    public static int run() throws InterruptedException {
        Sync s = new Sync();
        Object lock = new Object();
        Thread[] threads = new Thread[4];
        // A one-element array carries the count, since a captured local must be effectively final
        // and so cannot be incremented itself.
        int[] shared = new int[1];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 500; i++) {
                        s.increment();
                        synchronized (lock) {
                            shared[0]++;
                        }
                    }
                }
            };
            threads[t].start();
        }
        for (Thread t : threads) {
            // Joining every thread before reading means all 2000 increments of each counter are
            // done and visible.
            t.join();
        }
        return s.counter + shared[0];
    }
}
