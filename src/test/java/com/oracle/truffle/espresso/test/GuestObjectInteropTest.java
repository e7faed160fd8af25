/*
 * Creates a fresh context on the guest class folder before each test and cancels it afterwards.
 * Guest objects come from factory methods of classes in guest.dispatch, mostly Values. Each test
 * checks how one kind of object behaves through the polyglot Value API: members, numbers and
 * strings, arrays and lists, maps, iterators, meta objects, identity, and exceptions in both
 * directions.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Value;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Guest objects made by guest code (src/test/guest/guest/dispatch), used from the host through the
 * polyglot API.
 */
public class GuestObjectInteropTest {
    private static final String GUEST_CLASSES = System.getProperty("espresso.test.guest", "target/test-guest-classes");

    private Context context;

    @Before
    public void createContext() {
        // Each test gets its own context, so changes to guest objects or statics never carry over.
        context = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true).build();
    }

    @After
    public void closeContext() {
        // Passing true cancels any guest code still running.
        context.close(true);
    }

    private Value guestClass(String simpleName) {
        return context.getBindings("java").getMember("guest.dispatch." + simpleName);
    }

    /**
     * Calls a static factory of Values; its arguments go to the guest method unchanged.
     */
    private Value values(String factory, Object... args) {
        return guestClass("Values").invokeMember(factory, args);
    }

    @Test
    public void members() {
        Value person = guestClass("Person").invokeMember("create", "Ann", 30);
        assertTrue(person.hasMembers());
        assertEquals("Ann", person.getMember("name").asString());
        assertEquals(30, person.getMember("age").asInt());
        person.putMember("age", 31);
        assertEquals(31, person.invokeMember("getAge").asInt());
        person.putMember("name", "Anna");
        assertEquals("Hello Bob, I am Anna", person.invokeMember("greet", "Bob").asString());
        assertEquals("int 5", person.invokeMember("describe", 5).asString());
        assertEquals("string x", person.invokeMember("describe", "x").asString());
        // birthday returns nothing, which the host sees as null, and it raises the age set earlier
        // from 31 to 32.
        assertTrue(person.invokeMember("birthday").isNull());
        assertEquals(32, person.getMember("age").asInt());
        assertEquals("P-Ann", person.getMember("id").asString());
        Set<String> keys = person.getMemberKeys();
        assertTrue(keys.containsAll(Set.of("name", "age", "id", "greet", "getAge", "describe", "birthday", "toString", "hashCode")));
        // secret is not among the member keys, reads as null and cannot be invoked, so it is
        // hidden from the host.
        assertFalse(keys.contains("secret"));
        assertNull(person.getMember("secret"));
        assertFalse(person.canInvokeMember("secret"));
        // id can be read but not written.
        assertThrows(UnsupportedOperationException.class, () -> person.putMember("id", "other"));
        // Two arguments to a one-argument method are refused.
        assertThrows(IllegalArgumentException.class, () -> person.invokeMember("greet", "a", "b"));
    }

    @Test
    public void stringsNumbersBooleansAndChars() {
        Value string = values("string");
        assertTrue(string.isString());
        assertEquals("hello", string.asString());

        Value integer = values("integer");
        assertTrue(integer.isNumber());
        // 42 fits every integer and floating type, so all the fitsIn checks hold.
        assertTrue(integer.fitsInByte() && integer.fitsInInt() && integer.fitsInLong() && integer.fitsInDouble());
        assertEquals(42, integer.asInt());
        assertEquals(42L, integer.asLong());

        Value bigLong = values("bigLong");
        assertTrue(bigLong.fitsInLong());
        assertFalse(bigLong.fitsInInt());
        // 1L << 40 fits a long but not an int, so asInt throws ClassCastException and does not
        // truncate.
        assertEquals(1L << 40, bigLong.asLong());
        assertThrows(ClassCastException.class, bigLong::asInt);

        Value fraction = values("fraction");
        assertTrue(fraction.fitsInDouble() && fraction.fitsInFloat());
        // 2.5 has a fraction, so it fits only the floating types.
        assertFalse(fraction.fitsInInt() || fraction.fitsInLong());
        assertEquals(2.5, fraction.asDouble(), 0);
        Value wholeDouble = values("wholeDouble");
        // A double with no fraction still fits an int.
        assertTrue(wholeDouble.fitsInInt());
        assertEquals(3, wholeDouble.asInt());

        Value bool = values("bool");
        assertTrue(bool.isBoolean());
        assertTrue(bool.asBoolean());
        assertFalse(bool.isNumber() || bool.isString());

        Value character = values("character");
        // A guest char is seen as a one-character string and can also be read back as a Character.
        assertTrue(character.isString());
        assertEquals("x", character.asString());
        assertEquals(Character.valueOf('x'), character.as(Character.class));
    }

    @Test
    public void arraysAndLists() {
        Value ints = values("ints");
        assertTrue(ints.hasArrayElements());
        assertEquals(3, ints.getArraySize());
        assertEquals(2, ints.getArrayElement(1).asInt());
        ints.setArrayElement(1, 20);
        assertEquals(20, ints.getArrayElement(1).asInt());
        // Index 3 is one past the last element of a three-element array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ints.getArrayElement(3));
        Value strings = values("strings");
        strings.setArrayElement(0, "z");
        assertEquals("z", strings.getArrayElement(0).asString());
        assertEquals("h", values("chars").getArrayElement(0).asString());

        Value list = values("list");
        assertTrue(list.hasArrayElements());
        assertEquals(2, list.getArraySize());
        assertEquals("one", list.getArrayElement(0).asString());
        assertEquals(2, list.getArrayElement(1).asInt());
        list.setArrayElement(0, "uno");
        // Setting index 2 on a two-element list appends, so the size grows to 3; removing index 1
        // then shrinks it back to 2.
        list.setArrayElement(2, "three");
        assertEquals(3, list.getArraySize());
        assertTrue(list.removeArrayElement(1));
        assertEquals(2, list.getArraySize());
        assertEquals("[uno, three]", values("describe", list).asString());
        // Reads and writes well past the end are out of bounds and do not grow the list.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> list.getArrayElement(5));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> list.setArrayElement(7, "x"));
        Value fixed = values("fixedList");
        // A fixed-size list refuses element writes.
        assertThrows(UnsupportedOperationException.class, () -> fixed.setArrayElement(0, "x"));
    }

    @Test
    public void mapsAndEntries() {
        Value map = values("map");
        assertTrue(map.hasHashEntries());
        assertEquals(2, map.getHashSize());
        assertEquals(1, map.getHashValue("a").asInt());
        map.putHashEntry("c", 3);
        assertEquals(3, map.getHashSize());
        assertTrue(map.hasHashEntry("c"));
        assertTrue(map.removeHashEntry("a"));
        assertFalse(map.hasHashEntry("a"));
        assertNull(map.getHashValue("missing"));
        // Removing an absent key returns false and does not throw.
        assertFalse(map.removeHashEntry("missing"));
        assertEquals("none", map.getHashValueOrDefault("missing", "none").asString());

        Map<String, Integer> seen = new HashMap<>();
        // Each entry is a two-element array of key and value; writing element 1 writes the map
        // itself, which is why b reads 10 afterwards.
        Value entries = map.getHashEntriesIterator();
        while (entries.hasIteratorNextElement()) {
            Value entry = entries.getIteratorNextElement();
            assertEquals(2, entry.getArraySize());
            seen.put(entry.getArrayElement(0).asString(), entry.getArrayElement(1).asInt());
            entry.setArrayElement(1, 10);
        }
        // a was removed above, so only b and c are iterated.
        assertEquals(Map.of("b", 2, "c", 3), seen);
        assertEquals(10, map.getHashValue("b").asInt());

        Value entry = values("entry");
        assertTrue(entry.hasArrayElements());
        assertEquals("k", entry.getArrayElement(0).asString());
        assertEquals("v", entry.getArrayElement(1).asString());
    }

    @Test
    public void iterablesAndIterators() {
        Value range = values("range", 3);
        assertTrue(range.hasIterator());
        Value iterator = range.getIterator();
        assertTrue(iterator.isIterator());
        for (int i = 0; i < 3; i++) {
            assertTrue(iterator.hasIteratorNextElement());
            assertEquals(i, iterator.getIteratorNextElement().asInt());
        }
        assertFalse(iterator.hasIteratorNextElement());
        // Asking for an element after the end throws NoSuchElementException instead of returning
        // null.
        assertThrows(NoSuchElementException.class, iterator::getIteratorNextElement);

        Value listIterator = values("iterator");
        assertEquals("one", listIterator.getIteratorNextElement().asString());
        assertEquals(2, listIterator.getIteratorNextElement().asInt());
        assertThrows(NoSuchElementException.class, listIterator::getIteratorNextElement);
    }

    @Test
    public void metaObjectsIdentityAndDisplay() {
        Value person = guestClass("Person").invokeMember("create", "Ann", 30);
        Value other = guestClass("Person").invokeMember("create", "Ann", 30);
        // person's meta object is the guest class and must not accept a list as an instance.
        Value type = person.getMetaObject();
        assertEquals("guest.dispatch.Person", type.getMetaQualifiedName());
        assertEquals("Person", type.getMetaSimpleName());
        assertTrue(type.isMetaInstance(person));
        assertFalse(type.isMetaInstance(values("list")));

        // classOf returns the guest Class mirror, which must act as a meta object in the same way,
        // with Object as its first parent.
        Value mirror = values("classOf", person);
        assertTrue(mirror.isMetaObject());
        assertEquals("guest.dispatch.Person", mirror.getMetaQualifiedName());
        assertEquals("Person", mirror.getMetaSimpleName());
        assertTrue(mirror.isMetaInstance(person));
        assertFalse(mirror.isMetaInstance(values("string")));
        assertEquals("java.lang.Object", mirror.getMetaParents().getArrayElement(0).getMetaQualifiedName());

        // The same guest object returned again is equal to person, but a second object with the
        // same fields is not, so equality is by identity.
        assertEquals(person, values("self", person));
        assertNotEquals(person, other);
        // The host hashCode must match the guest's own object hash, and toString uses the guest's
        // toString.
        assertEquals(values("objectHash", person).asInt(), person.hashCode());
        assertEquals(person.hashCode(), values("self", person).hashCode());
        assertEquals("Person(Ann, 30)", person.toString());
        assertEquals("hello", values("string").toString());
    }

    @Test
    public void guestExceptionToHost() {
        // A guest exception reaches the host with its message, its guest class, its cause, and at
        // least one guest stack frame whose root name contains fail.
        PolyglotException e = assertThrows(PolyglotException.class, () -> guestClass("Failures").invokeMember("fail", "it broke"));
        assertTrue(e.isGuestException());
        assertTrue(e.getMessage(), e.getMessage().contains("it broke"));
        Value guest = e.getGuestObject();
        assertTrue(guest.isException());
        assertEquals("java.lang.IllegalStateException", guest.getMetaObject().getMetaQualifiedName());
        assertEquals("root cause", guest.invokeMember("getCause").invokeMember("getMessage").asString());
        boolean guestFrame = false;
        for (PolyglotException.StackFrame frame : e.getPolyglotStackTrace()) {
            guestFrame |= frame.isGuestFrame() && frame.getRootName() != null && frame.getRootName().contains("fail");
        }
        assertTrue(guestFrame);

        // An exception returned as a plain value is only thrown when the host calls
        // throwException.
        Value value = guestClass("Failures").invokeMember("exceptionValue");
        assertTrue(value.isException());
        PolyglotException thrown = assertThrows(PolyglotException.class, value::throwException);
        assertTrue(thrown.getMessage().contains("as a value"));
    }

    @Test
    public void interruptedException() {
        // The host must see this failure as an interruption, with the guest's message kept.
        PolyglotException e = assertThrows(PolyglotException.class, () -> guestClass("Failures").invokeMember("interrupt"));
        assertTrue(e.isInterrupted());
        assertTrue(e.getMessage(), e.getMessage().contains("stop now"));
    }

    @Test
    public void foreignExceptionCaughtByGuest() {
        // get always throws, so the guest's first read of this one-element list fails with a host
        // exception that the guest catches, and its message appears in the result.
        List<Object> failing = new AbstractList<>() {
            @Override
            public Object get(int index) {
                throw new IllegalStateException("host failure");
            }

            @Override
            public int size() {
                return 1;
            }
        };
        String result = guestClass("Failures").invokeMember("readFirst", failing).asString();
        assertTrue(result, result.startsWith("caught") && result.contains("host failure"));
    }
}
