package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import org.graalvm.polyglot.Context;
import org.junit.Test;

/**
 * Guest threads (guest code in src/test/guest/guest/threads): interrupted threads loading and
 * initializing classes and parking, and uncaught exception handlers that throw. Each context must
 * close afterwards.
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
}
