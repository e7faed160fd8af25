/*
 * Reports system properties, runtime figures and `Integer` boxing identity. It also manages a
 * sleeping thread and ends the VM either through `System.exit` or through `Runtime.halt`.
 * `startSleeper` returns the thread that `stop` later interrupts and joins.
 */
package guest.vm;

import java.lang.ref.WeakReference;

/** Properties, time and memory figures, CDS answers, threads and exit. */
public class SystemGuest {
    public static String properties() {
        // The values are joined with "|". The line-separator and VM-name entries are reduced to
        // booleans.
        return System.getProperty("java.home") + "|" + System.getProperty("java.class.path") + "|" + System.lineSeparator().equals("\n") + "|" +
                        System.getProperty("java.vm.specification.version") + "|" + System.getProperty("jdk.debug") + "|" + (System.getProperty("java.vm.name") != null) + "|" +
                        System.getProperty("java.io.tmpdir");
    }

    public static String runtime() {
        Runtime rt = Runtime.getRuntime();
        long before = System.currentTimeMillis();
        // Requests a collection before the checks. The last check accepts up to one second between
        // the two clocks.
        rt.gc();
        return (rt.availableProcessors() > 0) + " " + (rt.maxMemory() >= rt.freeMemory()) + " " + (rt.freeMemory() > 0) + " " + (System.currentTimeMillis() >= before) + " " +
                        (Math.abs(java.time.Instant.now().toEpochMilli() - System.currentTimeMillis()) < 1000);
    }

    /** Boxing reads the Integer cache, which asks CDS for its archived values first. */
    public static String boxing() {
        Integer a = 127;
        Integer b = 127;
        Integer c = 1000;
        Integer d = 1000;
        // 127 lies in the `Integer` cache range of -128 to 127, so both boxes are one object.
        // Under the default cache bound 1000 gives two objects: "true false true".
        return (a == b) + " " + (c == d) + " " + c.equals(d);
    }

    static class Sleeper extends Thread {
        Sleeper() {
            super("sleeper");
        }

        @Override
        public void run() {
            try {
                // Ten seconds is long enough that only the interrupt from `stop` normally ends it.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // Ends the thread.
            }
        }
    }

    public static Thread startSleeper() {
        Thread s = new Sleeper();
        s.start();
        return s;
    }

    public static boolean stop(Thread t) throws InterruptedException {
        t.interrupt();
        t.join();
        // After `join` the thread has ended, so this returns false.
        return t.isAlive();
    }

    public static WeakReference<Object> reference(Object referent) {
        return new WeakReference<>(referent);
    }

    public static void exit(int code) {
        System.out.println("exiting");
        // The hook is registered before `exit`, so "hook ran" prints after "exiting".
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                System.out.println("hook ran");
            }
        });
        System.exit(code);
    }

    public static void halt(int code) {
        System.out.println("halting");
        // `halt` ends the VM without running shutdown hooks.
        Runtime.getRuntime().halt(code);
    }
}
