/*
 * Implements a guest object's monitor as a host ReentrantLock plus one Condition serving as the
 * wait set. enter takes the lock, blocking in a way that safepoints can interrupt. await waits on
 * the condition while the lock is held, and signal or signalAll wake waiters. While a thread waits
 * in enter, the static ENTERING slot names the lock it wants.
 */
package com.oracle.truffle.espresso.runtime;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The monitor of a guest object: reentrant, with one wait set. Blocking on it lets the context
 * interrupt the thread for safepoints (cancellation at context close included).
 */
public final class EspressoLock extends ReentrantLock {
    private static final long serialVersionUID = 1L;

    private final Condition waitSet = newCondition();
    /** The object whose monitor this is. */
    private final StaticObject object;
    /** The monitor that the current thread waits to enter, or null. */
    private static final ThreadLocal<EspressoLock> ENTERING = new ThreadLocal<>();

    public EspressoLock(StaticObject object) {
        this.object = object;
    }

    public StaticObject getObject() {
        return object;
    }

    /** The host thread that holds the monitor, or null. */
    public Thread owner() {
        return getOwner();
    }

    /** The monitor that the current thread waits to enter in {@link #enter}, or null. */
    public static EspressoLock entering() {
        return ENTERING.get();
    }

    /**
     * Enters the monitor (monitorenter), blocking as long as another thread holds it; the guest
     * thread is BLOCKED meanwhile.
     */
    public void enter(Node node) {
        // Fast path: an uncontended lock is taken without marking the guest thread BLOCKED or
        // touching ENTERING.
        if (!tryLock()) {
            ENTERING.set(this);
            try {
                // setBlockedThreadInterruptible reruns lockInterruptibly after each safepoint
                // interruption, so the call returns only once the lock is held or a safepoint
                // action throws.
                EspressoContext.get(node).getThreads().blocked(GuestThreads.BLOCKED_ON_MONITOR_ENTER,
                                () -> TruffleSafepoint.setBlockedThreadInterruptible(node, ReentrantLock::lockInterruptibly, this));
            } finally {
                // Removed in finally, so a thrown safepoint action leaves no stale entry.
                ENTERING.remove();
            }
        }
    }

    /**
     * Waits on the monitor, which the current thread must hold, until notified, timed out (a
     * timeout of 0 waits until notified) or interrupted; like {@code Object.wait} it may also
     * return early. The caller looks at the guest's interrupt status afterwards.
     */
    public void await(Node node, long timeoutMillis) {
        boolean[] waited = {false};
        TruffleSafepoint.setBlockedThreadInterruptible(node, condition -> {
            // The flag keeps the wait from starting again when a safepoint interrupts it and
            // setBlockedThreadInterruptible calls the lambda a second time; the method returns
            // instead, which is the early return.
            if (!waited[0]) {
                waited[0] = true;
                if (timeoutMillis == 0) {
                    condition.await();
                } else {
                    condition.await(timeoutMillis, TimeUnit.MILLISECONDS);
                }
            }
        }, waitSet);
    }

    public void signal() {
        waitSet.signal();
    }

    public void signalAll() {
        waitSet.signalAll();
    }
}
