/*
 * Puts two contexts on one explicit Engine and checks that they stay separate while sharing a
 * language. The same guest object exercise runs in the first context, then the second, then the
 * first again. The test then enters each context to fetch its EspressoContext. It checks that the
 * two contexts differ, that they share one language marked shared, and that a guest string in the
 * first context dispatches through SharedInterop.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Engine;
import org.graalvm.polyglot.Value;
import org.junit.Test;

import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop;

/**
 * One explicit engine shared by two contexts: one language instance serves both, and the interop
 * messages of their guest objects go through {@link SharedInterop}.
 */
public class SharedEngineTest {
    private static final String GUEST_CLASSES = System.getProperty("espresso.test.guest", "target/test-guest-classes");

    @Test
    public void twoContextsOnOneEngine() {
        // Closing the engine at the end of the try requires its contexts to be closed first, which
        // the inner finally does.
        try (Engine engine = Engine.create("java")) {
            Context first = Context.newBuilder("java").engine(engine).option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build();
            Context second = Context.newBuilder("java").engine(engine).option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build();
            try {
                useGuestObjects(first, "Ann");
                useGuestObjects(second, "Bob");
                // Returning to the first context after the second has run checks that guest state
                // does not leak between them. The map and list sizes asserted below would be off
                // if it did.
                useGuestObjects(first, "Cid");

                EspressoContext vm1 = vm(first);
                EspressoContext vm2 = vm(second);
                assertNotSame(vm1, vm2);
                assertSame(vm1.getLanguage(), vm2.getLanguage());
                assertTrue(vm1.getLanguage().isShared());
                first.enter();
                try {
                    // dispatch() is read while the first context is entered, because creating the
                    // guest string needs a current context.
                    assertSame(SharedInterop.class, vm1.getMeta().toGuestString("s").dispatch());
                } finally {
                    first.leave();
                }
            } finally {
                // close(true) cancels anything still running, so a stuck guest thread cannot block
                // the engine's close.
                first.close(true);
                second.close(true);
            }
        }
    }

    /**
     * EspressoContext.get(null) answers the context entered on this thread. This is why the
     * context is entered around the call and left in finally, even when the lookup throws.
     */
    private static EspressoContext vm(Context context) {
        context.enter();
        try {
            return EspressoContext.get(null);
        } finally {
            context.leave();
        }
    }

    /** Guest objects, lists and maps of one context, used from the host. */
    private static void useGuestObjects(Context context, String name) {
        Value values = context.getBindings("java").getMember("guest.dispatch.Values");
        Value person = context.getBindings("java").getMember("guest.dispatch.Person").invokeMember("create", name, 20);
        assertEquals(name, person.getMember("name").asString());
        person.putMember("age", 21);
        // greet uses the age written just above only through getAge; the greeting itself depends
        // only on name and argument.
        assertEquals("Hello X, I am " + name, person.invokeMember("greet", "X").asString());
        assertEquals(21, person.invokeMember("getAge").asInt());
        assertEquals("guest.dispatch.Person", person.getMetaObject().getMetaQualifiedName());

        Value list = values.invokeMember("list");
        assertEquals(2, list.getArraySize());
        // The guest list starts with two elements, so writing index 2 appends a third. Index 9 is
        // past the end and surfaces on the host as ArrayIndexOutOfBoundsException.
        list.setArrayElement(2, name);
        assertEquals(name, list.getArrayElement(2).asString());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> list.getArrayElement(9));

        Value map = values.invokeMember("map");
        map.putHashEntry(name, 3);
        // The map starts with two entries and gains one per call. The size of 3 holds only if each
        // call to map returns a fresh two-entry map without the earlier names.
        assertEquals(3, map.getHashSize());
        assertEquals(3, map.getHashValue(name).asInt());
        assertNull(map.getHashValue("missing"));
        Value entries = map.getHashEntriesIterator();
        int count = 0;
        while (entries.hasIteratorNextElement()) {
            Value entry = entries.getIteratorNextElement();
            // Each iterator element is a two-element array of key and value. Every value must
            // match a lookup by its key, and exactly three entries must be seen.
            assertEquals(entry.getArrayElement(1).asInt(), map.getHashValue(entry.getArrayElement(0)).asInt());
            count++;
        }
        assertEquals(3, count);

        Value number = values.invokeMember("integer");
        assertTrue(number.fitsInInt());
        assertEquals(42, number.asInt());
        assertEquals("hello", values.invokeMember("string").asString());
    }
}
