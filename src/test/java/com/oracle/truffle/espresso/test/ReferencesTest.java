package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;
import org.junit.Test;

/**
 * Guest references and finalizers over the host's collector (guest code in
 * src/test/guest/guest/refs), and contexts closing while daemon threads such as the Reference
 * Handler start.
 */
public class ReferencesTest {
    private static final String GUEST_CLASSES = System.getProperty("espresso.test.guest", "target/test-guest-classes");

    private static String call(String method) {
        try (Context context = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build()) {
            Value result = context.getBindings("java").getMember("guest.refs.References").invokeMember(method);
            return result.asString();
        }
    }

    @Test
    public void droppedReferentsClearedAndQueued() {
        assertEquals("true true true 1 kept", call("dropped"));
    }

    @Test
    public void finalizerAndCleanerRun() {
        assertEquals("1 1", call("actions"));
    }

    @Test
    public void refersTo() {
        assertEquals("true false true false true true true", call("refersTo"));
    }

    @Test
    public void atomicReferent() {
        assertEquals("true false true true true", call("atomicReferent"));
    }

    /** The close stops daemon threads started just before it or during it, entered or not yet. */
    @Test(timeout = 30000)
    public void contextsClose() {
        for (int i = 0; i < 5; i++) {
            assertEquals("started", call("startThreads"));
        }
    }
}
