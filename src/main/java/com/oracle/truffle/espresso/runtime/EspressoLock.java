package com.oracle.truffle.espresso.runtime;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The monitor of a guest object: reentrant, with one wait set.
 */
public final class EspressoLock extends ReentrantLock {
    private static final long serialVersionUID = 1L;

    private final Condition waitSet = newCondition();

    /**
     * Waits on the monitor, which the current thread must hold. A timeout of 0 waits until notified.
     * Returns false if interrupted.
     */
    public boolean await(long timeoutMillis) {
        try {
            if (timeoutMillis == 0) {
                waitSet.await();
            } else {
                waitSet.await(timeoutMillis, TimeUnit.MILLISECONDS);
            }
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public void signal() {
        waitSet.signal();
    }

    public void signalAll() {
        waitSet.signalAll();
    }
}
