/*
 * Builds a polyglot context on the guest class folder and reaches guest classes through the java
 * bindings. It then checks instantiation, overload choice, static fields, array classes and
 * interop errors. It also checks how host values are converted into guest parameter types:
 * primitives, strings, collections, dates, buffers and exceptions. Each test either uses the
 * lazily built default context or first calls context(...) with extra options. The context is
 * stored in a field that the after-hook closes.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Value;
import org.junit.After;
import org.junit.Test;

/**
 * Guest classes used from the host through the polyglot API: the bindings, instantiation, static
 * members, arrays, interop errors, and the conversion of host values into guest parameter types.
 */
public class ClassInteropTest {
    /**
     * A system property can point the tests at another guest class folder; otherwise the build's
     * default output folder is used.
     */
    private static final String GUEST_CLASSES = System.getProperty("espresso.test.guest", "target/test-guest-classes");

    /**
     * Holds the context of the running test so that close() can end it; it is null between tests.
     */
    private Context context;

    /**
     * Options come as a flat list of name and value pairs, so the count must be even; each pair is
     * applied on top of the class path and full access.
     */
    private Context context(String... options) {
        Context.Builder builder = Context.newBuilder("java").option("java.Classpath", GUEST_CLASSES).allowAllAccess(true);
        for (int i = 0; i < options.length; i += 2) {
            builder.option(options[i], options[i + 1]);
        }
        context = builder.build();
        return context;
    }

    /**
     * Closing with true cancels any guest code still running, and the field is reset so the next
     * test builds a fresh context.
     */
    @After
    public void close() {
        if (context != null) {
            context.close(true);
            context = null;
        }
    }

    /**
     * Builds a default context only if the test has not already made one with options; a missing
     * class gives null, not an exception.
     */
    private Value klass(String name) {
        if (context == null) {
            context();
        }
        return context.getBindings("java").getMember(name);
    }

    @Test
    public void readClassFromBindings() {
        Value calc = klass("guest.interop.Calc");
        assertTrue(calc.isMetaObject());
        assertEquals("guest.interop.Calc", calc.getMetaQualifiedName());
        assertEquals("Calc", calc.getMetaSimpleName());
        assertTrue(calc.canInstantiate());
        assertNull(klass("guest.interop.NoSuchClass"));
    }

    @Test
    public void newInstanceWithOverloadedConstructors() {
        Value calc = klass("guest.interop.Calc");
        // The text before the colon in each result names the constructor that the host arguments
        // selected, from none up to two ints.
        assertEquals("none:0", calc.invokeMember("describe", calc.newInstance()).asString());
        assertEquals("int:5", calc.invokeMember("describe", calc.newInstance(5)).asString());
        assertEquals("String:3", calc.invokeMember("describe", calc.newInstance("abc")).asString());
        assertEquals("int,int:5", calc.invokeMember("describe", calc.newInstance(2, 3)).asString());
    }

    @Test
    public void staticMethodsWithOverloadSelection() {
        Value calc = klass("guest.interop.Calc");
        assertEquals(5, calc.invokeMember("add", 2, 3).asInt());
        assertEquals("int", calc.invokeMember("kind", 1).asString());
        // 1L << 40 is 1099511627776, which does not fit an int, so the long overload is expected,
        // while a plain 1 picks the int one.
        assertEquals("long", calc.invokeMember("kind", 1L << 40).asString());
        assertEquals("double", calc.invokeMember("kind", 2.5).asString());
        assertEquals("String", calc.invokeMember("kind", "s").asString());
        assertEquals("boolean", calc.invokeMember("kind", true).asString());
    }

    @Test
    public void staticFieldReadAndWrite() {
        Value calc = klass("guest.interop.Calc");
        assertEquals(7, calc.getMember("counter").asInt());
        calc.putMember("counter", 42);
        assertEquals(42, calc.getMember("counter").asInt());
        assertEquals(42, calc.invokeMember("getCounter").asInt());
        calc.putMember("label", "hello");
        assertEquals(5, calc.invokeMember("labelLength").asInt());
        assertEquals(10, calc.getMember("LIMIT").asInt());
        // LIMIT is readable but refuses writes, unlike counter and label, which the guest's own
        // methods see after the host sets them.
        assertThrows(UnsupportedOperationException.class, () -> calc.putMember("LIMIT", 1));
    }

    @Test
    public void arraysThroughArrayClasses() {
        Value calc = klass("guest.interop.Calc");
        // Array classes are named by their descriptors, and newInstance takes the dimension
        // lengths; with two lengths for a three-level type, the innermost level stays unallocated.
        assertEquals(4, calc.invokeMember("length", klass("[I").newInstance(4)).asInt());
        assertEquals(3, calc.invokeMember("length", klass("[Ljava.lang.String;").newInstance(3)).asInt());
        assertEquals("2x3", calc.invokeMember("dimensions", klass("[[I").newInstance(2, 3)).asString());
        assertEquals("2x5xnull", calc.invokeMember("dimensions3", klass("[[[Ljava.lang.String;").newInstance(2, 5)).asString());
    }

    @Test
    public void interopErrors() {
        Value calc = klass("guest.interop.Calc");
        // One argument for a two-argument method is an arity error, and the message must mention
        // arguments.
        IllegalArgumentException arity = assertThrows(IllegalArgumentException.class, () -> calc.invokeMember("add", 1));
        assertTrue(arity.getMessage(), arity.getMessage().contains("argument"));
        // A string that cannot become a number is a type error whose message names the bad value.
        IllegalArgumentException type = assertThrows(IllegalArgumentException.class, () -> calc.invokeMember("add", "one", 2));
        assertTrue(type.getMessage(), type.getMessage().contains("one"));
        UnsupportedOperationException unknown = assertThrows(UnsupportedOperationException.class, () -> calc.invokeMember("noSuchMethod"));
        assertTrue(unknown.getMessage(), unknown.getMessage().contains("noSuchMethod"));
    }

    @Test
    public void primitivesAndBoxesWithRangeChecks() {
        Value c = klass("guest.interop.Conversions");
        // The same values pass to primitive parameters and then to boxed ones; in the boxed call
        // the char comes from the one-character string "c".
        assertEquals("true 1 2 c 3 4 5.5 6.5", c.invokeMember("primitives", true, (byte) 1, (short) 2, 'c', 3, 4L, 5.5f, 6.5).asString());
        assertEquals("true 1 2 c 3 4 5.5 6.5", c.invokeMember("boxes", true, 1, 2, "c", 3, 4, 5.5, 6.5).asString());
        assertEquals(127, c.invokeMember("byteValue", 127).asInt());
        // 127 is the largest byte, so 128 is refused instead of wrapping.
        assertThrows(IllegalArgumentException.class, () -> c.invokeMember("byteValue", 128));
        assertEquals(Long.MAX_VALUE, c.invokeMember("longValue", Long.MAX_VALUE).asLong());
        // 0.5 has no exact long value, so the conversion is refused.
        assertThrows(IllegalArgumentException.class, () -> c.invokeMember("longValue", 0.5));
    }

    @Test
    public void stringsAndChars() {
        Value c = klass("guest.interop.Conversions");
        assertEquals("hi!", c.invokeMember("exclaim", "hi").asString());
        // The accented letter is a single char, so the length is 5.
        assertEquals(5, c.invokeMember("stringLength", "h\u00e9llo").asInt());
        assertEquals(120, c.invokeMember("charCode", 'x').asInt());
        // A one-character string is accepted where a char is expected, but a two-character string
        // is refused.
        assertEquals(121, c.invokeMember("charCode", "y").asInt());
        assertThrows(IllegalArgumentException.class, () -> c.invokeMember("charCode", "yy"));
        // An int is not turned into a String parameter.
        assertThrows(IllegalArgumentException.class, () -> c.invokeMember("exclaim", 1));
    }

    @Test
    public void numbersAndBigIntegers() {
        Value c = klass("guest.interop.Conversions");
        assertEquals("java.lang.Integer:42", c.invokeMember("number", 42).asString());
        // The reported box type follows the value: 1L << 40 needs a Long, while 42 fits an
        // Integer.
        assertEquals("java.lang.Long:1099511627776", c.invokeMember("number", 1L << 40).asString());
        assertEquals("java.lang.Double:2", c.invokeMember("number", 2.5).asString());
        assertEquals("123456789012345678901234567891", c.invokeMember("bigInteger", new BigInteger("123456789012345678901234567890")).asString());
        // Each result is one more than its input, so a host BigInteger and a plain int both reach
        // the guest as big integers.
        assertEquals("8", c.invokeMember("bigInteger", 7).asString());
    }

    @Test
    public void hostArrays() {
        Value c = klass("guest.interop.Conversions");
        assertEquals(6, c.invokeMember("byteSum", new byte[]{1, 2, 3}).asInt());
        // The sum is read back as a long, though it also fits an int.
        assertEquals(6, c.invokeMember("intSum", new int[]{1, 2, 3}).asLong());
        assertEquals("a;b;", c.invokeMember("join", (Object) new String[]{"a", "b"}).asString());
        // String elements cannot fill an int array, so the call is refused.
        assertThrows(IllegalArgumentException.class, () -> c.invokeMember("intSum", (Object) new String[]{"a"}));
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // The host buffer has two bytes; the check on index 1 confirms that the guest's write
        // landed in the host's own buffer.
        assertEquals(7, c.invokeMember("bufferStore", buffer).asInt());
        assertEquals(7, buffer.get(1));
    }

    @Test
    public void hostCollections() {
        Value c = klass("guest.interop.Conversions");
        assertEquals(6, c.invokeMember("listSum", List.of(1, 2, 3)).asInt());
        List<Object> list = new ArrayList<>(List.of("a"));
        // The guest's add is visible in the host's list afterwards, giving two elements.
        assertEquals(2, c.invokeMember("listAdd", list, "b").asInt());
        assertEquals(List.of("a", "b"), list);
        assertEquals(2, c.invokeMember("collectionSize", new HashSet<>(Set.of(1, 2))).asInt());
        assertTrue(c.invokeMember("setContains", new HashSet<>(Set.of("x", "y")), "x").asBoolean());
        assertEquals("a;b;", c.invokeMember("iterableJoin", List.of("a", "b")).asString());
        assertEquals("a;b;", c.invokeMember("iteratorJoin", List.of("a", "b").iterator()).asString());
        assertEquals("5/1/false", c.invokeMember("mapGet", Map.of("k", 5), "k").asString());
        Map<String, Integer> map = new HashMap<>(Map.of("a", 1, "b", 2, "c", 3));
        // After the guest returns, the host map must be empty.
        assertEquals("{a=1}/0", c.invokeMember("mapRemoveAndClear", map).asString());
        assertTrue(map.isEmpty());
    }

    @Test
    public void hostDatesAndTimes() {
        Value c = klass("guest.interop.Conversions");
        // The expected numbers pack the fields as decimal digits: year, then month, then day, and
        // hours, minutes, seconds for times.
        assertEquals(20240229, c.invokeMember("date", LocalDate.of(2024, 2, 29)).asInt());
        assertEquals(131415, c.invokeMember("time", LocalTime.of(13, 14, 15)).asInt());
        assertEquals(20240229131415L, c.invokeMember("dateTime", LocalDateTime.of(2024, 2, 29, 13, 14, 15)).asLong());
        ZonedDateTime zoned = ZonedDateTime.of(2024, 2, 29, 13, 14, 15, 0, ZoneOffset.ofHours(2));
        assertEquals(zoned.toEpochSecond(), c.invokeMember("zonedEpochSecond", zoned).asLong());
        assertEquals("+02:00", c.invokeMember("zonedZone", zoned).asString());
        // 1000 seconds plus 5,000,000 nanoseconds is 1000 × 1000 + 5 = 1000005 milliseconds.
        assertEquals(1000005, c.invokeMember("instant", Instant.ofEpochSecond(1000, 5_000_000)).asLong());
        assertEquals(1500, c.invokeMember("duration", Duration.ofMillis(1500)).asLong());
        assertEquals("+02:00", c.invokeMember("zone", ZoneOffset.ofHours(2)).asString());
        assertEquals(123456000L, c.invokeMember("oldDate", new Date(123456000L)).asLong());
    }

    @Test
    public void hostExceptions() {
        Value e = klass("guest.interop.Exceptions");
        assertEquals("Throwable:boom", e.invokeMember("throwable", new IllegalStateException("boom")).asString());
        assertEquals("Exception:io", e.invokeMember("exception", new IOException("io")).asString());
        assertEquals("RuntimeException:rt:cause", e.invokeMember("runtime", new IllegalStateException("rt", new IOException("cause"))).asString());
        // Inside the guest, a host exception is an instance of the ForeignException class named
        // here.
        assertEquals("com.oracle.truffle.espresso.polyglot.ForeignException", e.invokeMember("className", new IllegalStateException()).asString());
        assertEquals("caught:thrown", e.invokeMember("rethrow", new IllegalStateException("thrown")).asString());
        assertEquals("ForeignException:foreign", e.invokeMember("foreign", new IllegalStateException("foreign")).asString());
        // A host exception that no guest handler catches comes out of the guest as itself.
        List<Object> full = new ArrayList<>() {
            @Override
            public boolean add(Object o) {
                throw new IllegalStateException("full");
            }
        };
        // List.of is immutable, so its add throws UnsupportedOperationException with a null
        // message, while full throws IllegalStateException carrying "full"; both must reach the
        // host unchanged.
        for (List<Object> list : List.of(List.<Object> of("x"), full)) {
            PolyglotException x = assertThrows(PolyglotException.class, () -> klass("guest.interop.Conversions").invokeMember("listAdd", list, "y"));
            assertTrue(x.isHostException());
            assertEquals(list == full ? IllegalStateException.class : UnsupportedOperationException.class, x.asHostException().getClass());
            assertEquals(list == full ? "full" : null, x.getMessage());
        }
        // The same host exception, passed straight through a guest method, keeps its message.
        assertEquals("full", assertThrows(PolyglotException.class, () -> e.invokeMember("rethrowUncaught", full)).getMessage());
    }

    /** A host exception rethrown by guest code reaches the host as itself. */
    @Test
    public void hostExceptionRethrownByGuest() {
        // Mapping Supplier as a polyglot interface lets the guest call the host lambda through
        // that interface.
        context("java.PolyglotInterfaceMappings", "java.util.function.Supplier");
        Supplier<Object> refuses = () -> {
            throw new UnsupportedOperationException("host says no");
        };
        // Each guest method lets the exception escape by a different route: a catch that rethrows,
        // a finally block, or a synchronized block. All three must keep it as the host's own
        // exception.
        for (String method : List.of("rethrowCaught", "getFinally", "getSynchronized")) {
            PolyglotException x = assertThrows(PolyglotException.class, () -> klass("guest.interop.Exceptions").invokeMember(method, refuses));
            assertTrue(method, x.isHostException());
            assertEquals("host says no", x.asHostException().getMessage());
        }
    }

    /** A host object that the guest sees through the mapped interface guest.interop.Greeter. */
    public static final class HostGreeter {
        public String greet(String name) {
            return "hello " + name;
        }

        public int times(int x) {
            return 2 * x;
        }
    }

    /** A host object with coordinates: converted into a guest.interop.Point, or cast to Coords. */
    public static final class HostPoint {
        private final int x;
        private final int y;

        public HostPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    @Test
    public void hostObjectAsMappedInterface() {
        // Naming Greeter as a mapped interface lets the guest call HostGreeter's methods through
        // it.
        context("java.PolyglotInterfaceMappings", "guest.interop.Greeter");
        assertEquals("hello guest/6", klass("guest.interop.Mapped").invokeMember("useGreeter", new HostGreeter()).asString());
    }

    @Test
    public void hostObjectThroughTypeConverter() {
        // The options map Coords and register PointConverter for guest.interop.Point, so the host
        // point becomes a guest Point; for (3, 4) the expected result is 3 + 4 = 7.
        context("java.PolyglotInterfaceMappings", "guest.interop.Coords", "java.PolyglotTypeConverters.guest.interop.Point", "guest.interop.PointConverter");
        assertEquals(7, klass("guest.interop.Mapped").invokeMember("manhattan", new HostPoint(3, 4)).asInt());
    }

    @Test
    public void addClassPathEntryThenLoad() {
        // No class path is set, so the guest class is missing until addPath adds the folder.
        context = Context.newBuilder("java").allowAllAccess(true).build();
        Value bindings = context.getBindings("java");
        assertNull(bindings.getMember("guest.interop.Added"));
        assertTrue(bindings.getMember("addPath").execute(GUEST_CLASSES).asBoolean());
        assertEquals(42, bindings.getMember("guest.interop.Added").invokeMember("answer").asInt());
        // A folder that does not exist is refused, not silently added.
        assertThrows(IllegalArgumentException.class, () -> bindings.getMember("addPath").execute("/no/such/directory"));
    }

    @Test
    public void polyglotCastOfForeignValue() {
        context("java.PolyglotInterfaceMappings", "guest.interop.Coords");
        Value mapped = klass("guest.interop.Mapped");
        // A cast to the mapped Coords interface succeeds on the host point, but a cast to String
        // raises ClassCastException inside the guest, which the guest catches.
        assertEquals(34, mapped.invokeMember("castToCoords", new HostPoint(3, 4)).asInt());
        assertEquals("ClassCastException", mapped.invokeMember("castToStringFails", new HostPoint(3, 4)).asString());
    }
}
