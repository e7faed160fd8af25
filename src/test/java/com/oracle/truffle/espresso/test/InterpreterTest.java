/*
 * Runs guest methods that cover arithmetic, arrays and fields, calls of each kind, class
 * initialization, exception handlers, invokedynamic and monitors, and checks each result or thrown
 * guest exception against the JVM's rules. Primitive results come back as host boxes, and guest
 * strings are turned into host strings. guestThrows reduces a guest exception to its class name
 * and detail message, so failures can be compared as plain text.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Guest bytecodes run by the interpreter, started through the VM's own call targets.
 */
public class InterpreterTest extends GuestTest {

    /**
     * Expects the call to throw a guest exception and renders it as the class's external name,
     * adding ': message' only when detailMessage is not the guest null; a normal return fails the
     * test.
     */
    private String guestThrows(String className, String method, String descriptor, Object... args) {
        try {
            callStatic(className, method, descriptor, args);
            fail("expected a guest exception from " + method);
            return null;
        } catch (EspressoException e) {
            StaticObject ex = e.getGuestException();
            // Reads the detailMessage field directly rather than calling getMessage, so any
            // override of getMessage has no effect on the result.
            StaticObject message = vm().getMeta().java_lang_Throwable_detailMessage.getObject(ex);
            return ex.getKlass().getExternalName() + (StaticObject.isNull(message) ? "" : ": " + hostString(message));
        }
    }

    @Test
    public void arithmeticEdgeCases() {
        String arith = "guest.interp.Arith";
        // The expected value wraps around past Integer.MAX_VALUE rather than raising an exception.
        assertEquals(Integer.MIN_VALUE, callStatic(arith, "overflow", "(I)I", Integer.MAX_VALUE));
        assertEquals("java.lang.ArithmeticException: / by zero", guestThrows(arith, "divide", "(II)I", 1, 0));
        // Integer.MIN_VALUE / -1 overflows, and the JVM returns Integer.MIN_VALUE instead of
        // throwing; only a zero divisor throws.
        assertEquals(Integer.MIN_VALUE, callStatic(arith, "divide", "(II)I", Integer.MIN_VALUE, -1));
        // A remainder takes the dividend's sign, so -7 % 3 is -1.
        assertEquals(-1L, callStatic(arith, "remainder", "(JJ)J", -7L, 3L));
        assertEquals("java.lang.ArithmeticException: / by zero", guestThrows(arith, "remainder", "(JJ)J", 1L, 0L));
        assertEquals(32, callStatic(arith, "nanCompares", "(FD)I", Float.NaN, Double.NaN));
        assertEquals(1 | 4 | 8, callStatic(arith, "nanCompares", "(FD)I", 0f, 0d));
        long v = 0x8000_0000_0000_0001L;
        // Long shift distances use only their low six bits, so 65 acts as 1; the host computes the
        // expected value with the same rule.
        assertEquals((v << 65) ^ (v >> 65) ^ (v >>> 65), callStatic(arith, "shifts", "(JI)J", v, 65));
        // d2i saturates: 1e20 gives Integer.MAX_VALUE, negative infinity gives Integer.MIN_VALUE,
        // and NaN gives 0.
        assertEquals(Integer.MAX_VALUE, callStatic(arith, "d2i", "(D)I", 1e20));
        assertEquals(Integer.MIN_VALUE, callStatic(arith, "d2i", "(D)I", Double.NEGATIVE_INFINITY));
        assertEquals(0, callStatic(arith, "d2i", "(D)I", Double.NaN));
        assertEquals(Long.MAX_VALUE, callStatic(arith, "f2l", "(F)J", Float.POSITIVE_INFINITY));
        // Narrowing 0x1FF80 keeps only the low bits: byte -128, char 65408 and short -128, which
        // sum to 65152.
        assertEquals((byte) 0x1FF80 + (char) 0x1FF80 + (short) 0x1FF80, callStatic(arith, "narrow", "(I)I", 0x1FF80));
        assertEquals(20, callStatic(arith, "tableSwitch", "(I)I", 2));
        // 9 lies outside the table's range, so the default branch's -1 is expected.
        assertEquals(-1, callStatic(arith, "tableSwitch", "(I)I", 9));
        assertEquals(3, callStatic(arith, "lookupSwitch", "(I)I", 100000));
        assertEquals(0, callStatic(arith, "lookupSwitch", "(I)I", 8));
    }

    @Test
    public void objectsAndArrays() {
        String objects = "guest.interp.Objects";
        // The host works out the expected sum, so the guest's array reads, writes and conversions
        // must reproduce it exactly.
        long expected = 1 - 2 + 'b' - 300 + (1 << 20) + (1L << 40) + 5 + 2 + 2 + 1 + 100 + 'z' + 7 + 9 + 11 + 3 + 4 + 3 + 2 + 2;
        assertEquals(expected, callStatic(objects, "arrays", "()J"));
        assertEquals(42 + 200 + 30 + 4 + 1000, callStatic(objects, "multi", "()I"));
        assertEquals(20, callStatic(objects, "fields", "()I"));
        // Both an index equal to the length and a negative index must throw, with the JDK's exact
        // 'Index i out of bounds for length n' message.
        assertEquals("java.lang.ArrayIndexOutOfBoundsException: Index 3 out of bounds for length 3", guestThrows(objects, "outOfBounds", "(I)I", 3));
        assertEquals("java.lang.ArrayIndexOutOfBoundsException: Index -1 out of bounds for length 3", guestThrows(objects, "outOfBounds", "(I)I", -1));
        assertEquals("java.lang.NegativeArraySizeException: -5", guestThrows(objects, "negativeSize", "(I)I", -5));
        assertEquals("java.lang.ArrayStoreException: java.lang.Integer", guestThrows(objects, "storeWrongType", "()Ljava/lang/String;"));
        // A guest Integer boxed by the VM is passed where the guest casts to String; only the
        // exception class is checked, not its message.
        assertTrue(guestThrows(objects, "castError", "(Ljava/lang/Object;)Ljava/lang/String;", vm().getMeta().boxPrimitive(1)).startsWith("java.lang.ClassCastException"));
        assertEquals(true, callStatic(objects, "instanceOf", "(Ljava/lang/Object;)Z", vm().getMeta().toGuestString("s")));
        // instanceof on the guest null gives false rather than throwing.
        assertEquals(false, callStatic(objects, "instanceOf", "(Ljava/lang/Object;)Z", StaticObject.NULL));
    }

    @Test
    public void nullDereference() {
        String objects = "guest.interp.Objects";
        assertTrue(guestThrows(objects, "nullField", "(Lguest/interp/Objects;)I", StaticObject.NULL).startsWith("java.lang.NullPointerException"));
        assertTrue(guestThrows(objects, "nullCall", "(Ljava/lang/String;)I", StaticObject.NULL).startsWith("java.lang.NullPointerException"));
    }

    @Test
    public void staticVirtualInterfaceDefaultAndPrivateCalls() {
        assertEquals("hello derived|good day polite|Derived/Base|base-secret|50", hostString(callStatic("guest.interp.Calls", "run", "()Ljava/lang/String;")));
    }

    @Test
    public void staticInitializersRunOnceInOrder() {
        // Calling twice with the same result shows that the static initializers did not run again
        // on the second call.
        assertEquals("PC5", hostString(callStatic("guest.interp.Init", "order", "()Ljava/lang/String;")));
        assertEquals("PC5", hostString(callStatic("guest.interp.Init", "order", "()Ljava/lang/String;")));
        // The first failure of a static initializer surfaces as ExceptionInInitializerError with
        // no detail message, and later uses of the same class get NoClassDefFoundError, so these
        // two lines must stay in this order.
        assertEquals("java.lang.ExceptionInInitializerError", guestThrows("guest.interp.Init", "broken", "()I"));
        assertEquals("java.lang.NoClassDefFoundError: Could not initialize class guest.interp.Init$Broken", guestThrows("guest.interp.Init", "broken", "()I"));
    }

    @Test
    public void exceptionsFindTheirHandlers() {
        assertEquals("right:deep:finally:cleanup:outer-inner", hostString(callStatic("guest.interp.Exceptions", "handlers", "()Ljava/lang/String;")));
        assertEquals("guest.interp.Exceptions$MyException: deep", guestThrows("guest.interp.Exceptions", "uncaught", "()V"));
    }

    @Test
    public void invokedynamicConcatenationAndLambdas() {
        assertEquals("k=3 c 2.5 null 48 9 4 105 [z]", hostString(callStatic("guest.interp.Dynamic", "run", "()Ljava/lang/String;")));
    }

    @Test
    public void synchronizedBlocksAndMethods() {
        assertEquals(4000, callStatic("guest.interp.Sync", "run", "()I"));
        // Checks that the run left the lock of java.lang.Object's mirror released.
        assertFalse(vm().getMeta().java_lang_Object.mirror().getLock().isLocked());
    }
}
