/*
 * Keeps the mapping from host threads to guest Thread objects in a concurrent map, filled through
 * bind and emptied through terminate or when a started thread ends without running.
 * createMainThread must run first, since later threads default to mainThreadGroup. start launches
 * a guest Thread on a Truffle host thread. At context close, stopAll waits for the non-daemon
 * started threads, then forces the rest out with a thread-local action that throws ThreadStop.
 * blocked brackets a blocking call with a waiting threadStatus, which EspressoLock uses for
 * monitor entry.
 */
package com.oracle.truffle.espresso.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.ThreadLocalAction;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The guest {@code java.lang.Thread} objects and the host threads that run them. A guest Thread's
 * hidden data is its host thread; a host thread that enters the context without one gets a guest
 * Thread on first use.
 */
public final class GuestThreads {
    /** {@code Thread.threadStatus} values (JVMTI thread state bits). */
    public static final int RUNNABLE = 0x0005;
    public static final int TERMINATED = 0x0002;
    /** Alive, waiting with timeout, sleeping. */
    public static final int SLEEPING = 0x00E1;
    /** Alive, waiting indefinitely, in Object.wait (0x1A1: with timeout). */
    public static final int IN_OBJECT_WAIT = 0x0191;
    /** Alive, waiting indefinitely, parked (0x2A1: with timeout). */
    public static final int PARKED = 0x0291;
    /** Alive, blocked waiting to enter a monitor. */
    public static final int BLOCKED_ON_MONITOR_ENTER = 0x0401;

    private final EspressoContext context;
    /**
     * Entries are added by bind and removed by terminate or by a started thread that returns
     * early; a host thread maps to at most one guest Thread.
     */
    private final Map<Thread, StaticObject> guestThreads = new ConcurrentHashMap<>();
    /** The host threads that guest Thread.start made. */
    private final List<Thread> started = new CopyOnWriteArrayList<>();
    /**
     * Set by {@link #stopAll()} before it stops the daemon threads. The stop reaches only threads
     * that have entered the context; one that enters later sees this and runs no guest code.
     */
    private volatile boolean stopping;
    /**
     * NULL until createMainThread runs.
     */
    private StaticObject systemThreadGroup = StaticObject.NULL;
    private StaticObject mainThreadGroup = StaticObject.NULL;

    final Field threadStatus;
    final Field eetop;
    final Field priority;
    final Field daemon;
    final Field interrupted;
    final Method threadInit;
    final Method threadExit;
    final Method threadRun;
    final Method dispatchUncaughtException;

    GuestThreads(EspressoContext context) {
        this.context = context;
        Meta meta = context.getMeta();
        ObjectKlass thread = meta.java_lang_Thread;
        threadStatus = thread.lookupDeclaredField("threadStatus", "I");
        eetop = thread.lookupDeclaredField("eetop", "J");
        priority = thread.lookupDeclaredField("priority", "I");
        daemon = thread.lookupDeclaredField("daemon", "Z");
        interrupted = thread.lookupDeclaredField("interrupted", "Z");
        threadInit = thread.lookupDeclaredMethod("<init>", "(Ljava/lang/ThreadGroup;Ljava/lang/String;)V");
        threadExit = thread.lookupDeclaredMethod("exit", "()V");
        threadRun = thread.lookupDeclaredMethod("run", "()V");
        dispatchUncaughtException = thread.lookupDeclaredMethod("dispatchUncaughtException", "(Ljava/lang/Throwable;)V");
    }

    /** Makes the system and main thread groups and the main thread for the current host thread. */
    void createMainThread() {
        Meta meta = context.getMeta();
        ObjectKlass group = meta.java_lang_ThreadGroup;
        group.safeInitialize();
        systemThreadGroup = group.allocateInstance();
        // The system group is made first because the main group's constructor takes it as its
        // parent.
        group.lookupDeclaredMethod("<init>", "()V").invokeWithReceiver(systemThreadGroup);
        mainThreadGroup = group.allocateInstance();
        group.lookupDeclaredMethod("<init>", "(Ljava/lang/ThreadGroup;Ljava/lang/String;)V").invokeWithReceiver(mainThreadGroup, systemThreadGroup, meta.toGuestString("main"));
        createGuestThread(Thread.currentThread(), "main", mainThreadGroup, false);
    }

    public StaticObject getMainThreadGroup() {
        return mainThreadGroup;
    }

    /**
     * A guest Thread object for an already running host thread (the main thread, a host thread
     * entering the context, a native thread attaching).
     */
    @TruffleBoundary
    public StaticObject createGuestThread(Thread host, String name, StaticObject threadGroup, boolean isDaemon) {
        Meta meta = context.getMeta();
        meta.java_lang_Thread.safeInitialize();
        StaticObject thread = meta.java_lang_Thread.allocateInstance();
        priority.setInt(thread, 5);
        daemon.setBoolean(thread, isDaemon);
        // Bound before the constructor runs: if guest code in it asks for the current thread and
        // host is the current thread, getCurrentThread finds this object instead of creating
        // another one in a loop.
        bind(thread, host);
        threadInit.invokeWithReceiver(thread, StaticObject.isNull(threadGroup) ? mainThreadGroup : threadGroup, meta.toGuestString(name));
        // Written again so the field ends up as isDaemon, whatever the constructor stored there.
        daemon.setBoolean(thread, isDaemon);
        return thread;
    }

    /** Records that {@code host} runs the guest {@code thread}, which is then alive. */
    public void bind(StaticObject thread, Thread host) {
        thread.setHiddenData(host);
        // eetop is non-zero while the thread is bound, and terminate writes 0; the +1 keeps it
        // non-zero even for a host id of 0.
        eetop.setRawVolatile(thread, host.getId() + 1);
        threadStatus.setRawVolatile(thread, RUNNABLE);
        guestThreads.put(host, thread);
    }

    /** The guest Thread of the current host thread, made on first use. */
    public StaticObject getCurrentThread() {
        StaticObject t = guestThreads.get(Thread.currentThread());
        // Only the current thread creates its own entry, so no two threads race to make a guest
        // Thread for the same host.
        if (t == null) {
            t = createGuestThread(Thread.currentThread(), Thread.currentThread().getName(), mainThreadGroup, false);
        }
        return t;
    }

    /** The guest Thread of a host thread, or null. */
    public StaticObject getGuestThread(Thread host) {
        return guestThreads.get(host);
    }

    public static Thread getHostThread(StaticObject guestThread) {
        Object h = guestThread.getHiddenData();
        return h instanceof Thread ? (Thread) h : null;
    }

    public List<StaticObject> getLiveThreads() {
        List<StaticObject> live = new ArrayList<>();
        for (Map.Entry<Thread, StaticObject> e : guestThreads.entrySet()) {
            // A host thread that died without terminate still has an entry; isAlive filters it
            // out.
            if (e.getKey().isAlive()) {
                live.add(e.getValue());
            }
        }
        return live;
    }

    /** Ends a guest thread: runs its {@code exit()}, marks it terminated and wakes its joiners. */
    @TruffleBoundary
    public void terminate(StaticObject thread, Thread host) {
        try {
            threadExit.invokeWithReceiver(thread);
        } finally {
            threadStatus.setRawVolatile(thread, TERMINATED);
            eetop.setRawVolatile(thread, 0);
            guestThreads.remove(host);
            EspressoLock lock = thread.getLock();
            // Joiners wait on the guest Thread's monitor; signalAll needs the lock held, hence the
            // lock and unlock around it, taken without interruption.
            lock.lock();
            try {
                lock.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }

    /** Raised in a guest thread that the closing context stops; guest handlers do not see it. */
    private static final class ThreadStop extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ThreadStop() {
            // No suppression and no stack trace, so throwing it costs little.
            super(null, null, false, false);
        }
    }

    /**
     * At context close, as at VM exit: waits for the other non-daemon guest threads to end, then
     * stops the daemon ones.
     */
    @TruffleBoundary
    public void stopAll() {
        Thread current = Thread.currentThread();
        List<Thread> daemons = new ArrayList<>();
        boolean joined = true;
        // Repeats until a pass joins nothing, because joined threads may have started more: pass
        // one joins A, which started B, and pass two sees B in the fresh snapshot.
        while (joined) {
            joined = false;
            for (Thread t : started) {
                if (t == current || !t.isAlive()) {
                    continue;
                }
                if (!t.isDaemon()) {
                    try {
                        t.join();
                        joined = true;
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        // Set before the targets are collected, so a thread starting after this point returns
        // without running guest code instead of being missed.
        stopping = true;
        for (Thread t : started) {
            if (t != current && t.isAlive()) {
                daemons.add(t);
            }
        }
        if (daemons.isEmpty()) {
            return;
        }
        // The action runs in each target thread at its next safepoint and throws ThreadStop there;
        // the caller then joins the targets.
        context.getEnv().submitThreadLocal(daemons.toArray(new Thread[0]), new ThreadLocalAction(true, false) {
            @Override
            protected void perform(Access access) {
                throw new ThreadStop();
            }
        });
        for (Thread t : daemons) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts a guest Thread on a new host thread: its run(), uncaught exceptions, then exit(). */
    @TruffleBoundary
    public void start(StaticObject thread) {
        Meta meta = context.getMeta();
        Thread host = context.getEnv().newTruffleThreadBuilder(() -> {
            Thread current = Thread.currentThread();
            // A thread that starts while stopAll runs removes the mapping that bind made and ends
            // without run() or exit().
            if (stopping) {
                guestThreads.remove(current);
                return;
            }
            try {
                // selectVirtual picks the guest class's own run override, such as a Thread
                // subclass's run.
                Method run = thread.getKlass().selectVirtual(threadRun).getMethod();
                run.invokeWithReceiver(thread);
            } catch (EspressoException e) {
                try {
                    // The guest's uncaught handler gets the guest Throwable; afterwards the thread
                    // still terminates normally.
                    dispatchUncaughtException.invokeWithReceiver(thread, e.getGuestException());
                } catch (EspressoException ignored) {
                    // As in Java, what the handler throws is ignored: the thread ends.
                }
            } catch (ThreadStop e) {
                // A stopped thread skips terminate, so its exit() never runs.
                guestThreads.remove(current);
                return;
            }
            terminate(thread, current);
        }).build();
        // Recorded before start, so stopAll cannot miss a thread that is already running.
        started.add(host);
        // Must be set before host.start; the value is copied from the guest daemon field.
        host.setDaemon(daemon.getBoolean(thread));
        // A thread that enters while the closing context stops the others is stopped on entering.
        host.setUncaughtExceptionHandler((t, e) -> {
            // A ThreadStop that escapes the body ends the thread silently; anything else goes to
            // the host thread group's handler.
            if (!(e instanceof ThreadStop)) {
                t.getThreadGroup().uncaughtException(t, e);
            }
        });
        // Bound before start, so the new thread finds itself in guestThreads as soon as it runs.
        bind(thread, host);
        String name = meta.toHostString(thread.getKlass().lookupField("name", "Ljava/lang/String;").getObject(thread));
        if (name != null) {
            host.setName(name);
        }
        host.start();
    }

    public Field getInterruptedField() {
        return interrupted;
    }

    public Field getThreadStatusField() {
        return threadStatus;
    }

    /**
     * Runs a blocking action of the current guest thread with its {@code threadStatus} showing the
     * waiting state {@code status} meanwhile.
     */
    public void blocked(int status, Runnable action) {
        StaticObject current = getCurrentThread();
        threadStatus.setRawVolatile(current, status);
        try {
            // finally restores RUNNABLE even when the action throws, for example a safepoint
            // action during the wait.
            action.run();
        } finally {
            threadStatus.setRawVolatile(current, RUNNABLE);
        }
    }
}
