/*
 * Runs guest thread scenarios, most in a fresh context that is closed before the result is
 * checked. call invokes one static method of guest.threads.Threads and returns its String. Two
 * tests need more control. One passes a host list into the guest to see what a late thread
 * recorded after close returned. The other closes the context from a timer while the test thread
 * is still inside a guest loop.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Value;
import org.junit.Test;

/**
 * Guest threads (guest code in src/test/guest/guest/threads): interrupted threads loading and
 * initializing classes and parking, uncaught exception handlers that throw, threads started while
 * the context closes, and cancellation of a running loop. Each context must close afterwards.
 */
public class ThreadsTest {
    private static final String GUEST_CLASSES = System.getProperty("espresso.test.guest", "target/test-guest-classes");

    private static String call(String method) {
        try (Context context = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build()) {
            return context.getBindings("java").getMember("guest.threads.Threads").invokeMember(method).asString();
        }
    }

    @Test
    public void interruptedThreadLoadsClass() {
        // The class must load even though the calling thread is interrupted. The interrupt status
        // must still be set afterwards, which is the "true".
        assertEquals("java.util.zip.Adler32 true", call("forNameInterrupted"));
    }

    @Test(timeout = 30000)
    public void interruptedThreadWaitsForInitialization() {
        assertEquals("7 true", call("initWaitInterrupted"));
    }

    @Test
    public void interruptedThreadDoesNotPark() {
        assertEquals("true true", call("parkInterrupted"));
    }

    @Test
    public void throwingUncaughtExceptionHandlerEndsThread() {
        assertEquals("alive false", call("throwingHandler"));
    }

    @Test(timeout = 30000)
    public void closeWaitsForThreadStartedWhileClosing() {
        // The guest thread appends from a thread of its own, so the list is synchronized. The
        // check runs after try-with-resources has closed the context, so "late" present shows that
        // close waited for the thread.
        List<Object> done = Collections.synchronizedList(new ArrayList<>());
        try (Context context = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build()) {
            context.getBindings("java").getMember("guest.threads.Threads").invokeMember("startLate", done);
        }
        assertEquals(List.of("late"), done);
    }

    @Test(timeout = 30000)
    public void cancelEndsLoopWithConditionAtItsBottom() {
        // This context is not in try-with-resources, because the timer closes it.
        Context context = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build();
        Value threads = context.getBindings("java").getMember("guest.threads.Threads");
        // The timer is a daemon so it cannot keep the JVM alive. After 500 ms it cancels the
        // context from another thread while countForever still runs on this one.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                context.close(true);
            }
        }, 500);
        PolyglotException e = assertThrows(PolyglotException.class, () -> threads.invokeMember("countForever"));
        // Cancellation must reach a loop whose condition sits at its bottom. Only a cancel, not
        // another guest error, passes this check.
        assertTrue(e.isCancelled());
    }
}
