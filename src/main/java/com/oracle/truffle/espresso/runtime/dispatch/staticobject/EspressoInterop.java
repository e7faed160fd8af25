/*
 * Answers InteropLibrary messages for plain guest objects on top of BaseInterop's common ones, in
 * four groups. The groups are members (public instance fields and methods found through lookup
 * nodes), boxed Boolean and number values, arrays, and the java.time classes and java.util.Date.
 * Numbers are unboxed to host boxes and tested for an exact fit, and each as-message repeats its
 * fits-test, so a caller that skips it gets an UnsupportedMessageException rather than a rounded
 * value. Array access goes through the DSL nodes in Nodes, which work on the unwrapped host array
 * and check indices through the library. Date and time values are built from guest fields read
 * directly or from guest getters called with invokeVirtual.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import java.math.BigInteger;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.LinkedHashSet;
import java.util.Set;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InteropArray;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of plain guest objects: members (instance fields and methods), boxed primitives as
 * booleans and numbers, arrays as array-like values, and the guest date and time classes as date,
 * time, time zone, instant and duration values.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class EspressoInterop extends BaseInterop {

    /**
     * Instances come only from subclasses; the exported messages are static.
     */
    protected EspressoInterop() {
    }

    /** The well-known classes of the current context. */
    public static Meta getMeta() {
        // Looked up from the current context on each call rather than through the receiver, so the
        // date and time tests can run before knowing whether the receiver is null.
        return EspressoContext.get(null).getMeta();
    }

    /**
     * Used as a guard in WriteArrayElementImplNode to send values that are not guest objects to
     * the converting specialization.
     */
    public static boolean isStaticObject(Object value) {
        return value instanceof StaticObject;
    }

    // Members: public instance fields and methods

    public static boolean hasMembers(StaticObject receiver) {
        // Only a non-null guest object has members; foreign objects answer false here, so every
        // member message below fails or answers false for them.
        return !StaticObject.isNull(receiver) && receiver.isEspressoObject();
    }

    /**
     * The names of the public instance fields and of the public instance methods (declared,
     * inherited, and default methods of interfaces) of the receiver's class (none for null).
     */
    @TruffleBoundary
    public static Object getMembers(StaticObject receiver, @SuppressWarnings("unused") boolean includeInternal) {
        if (!hasMembers(receiver)) {
            // Objects without members get an empty array rather than an error.
            return new InteropArray(new Object[0]);
        }
        Klass klass = receiver.getKlass();
        // A class that is not an ObjectKlass reports the members of java.lang.Object instead.
        ObjectKlass objectKlass = klass instanceof ObjectKlass ? (ObjectKlass) klass : klass.getMeta().java_lang_Object;
        // The LinkedHashSet drops repeated names, such as overloads or a toString declared in both
        // a class and java.lang.Object, and keeps first-seen order: fields, then methods from the
        // class up through its superclasses, then default methods of all interfaces.
        Set<String> names = new LinkedHashSet<>();
        for (Field f : objectKlass.getFieldTable()) {
            if (f.isPublic() && !f.isStatic()) {
                names.add(f.getName());
            }
        }
        for (ObjectKlass c = objectKlass; c != null; c = c.getSuperKlass()) {
            addMethodNames(c, names, false);
        }
        for (ObjectKlass i : objectKlass.getAllInterfaces()) {
            addMethodNames(i, names, true);
        }
        return new InteropArray(names.toArray());
    }

    private static void addMethodNames(ObjectKlass klass, Set<String> names, boolean defaultsOnly) {
        for (Method m : klass.getDeclaredMethods()) {
            // Static methods, constructors and class initializers are never members; for
            // interfaces (defaultsOnly) only methods with a body are added and abstract ones never
            // are.
            if (m.isPublic() && !m.isStatic() && !m.isConstructor() && !m.isClassInitializer() && (!defaultsOnly || !m.isAbstract())) {
                names.add(m.getName());
            }
        }
    }

    /** Fields are read; methods are invoked, not read. */
    public static boolean isMemberReadable(StaticObject receiver, String member, LookupInstanceFieldNode lookupField, @SuppressWarnings("unused") LookupVirtualMethodNode lookupMethod) {
        // A name that is only a method is not readable, which is why readMember below points such
        // callers to invoke instead; lookupMethod is not consulted.
        return hasMembers(receiver) && lookupField.execute(receiver.getKlass(), member) != null;
    }

    /** The value of a public instance field (primitives as host boxes). */
    public static Object readMember(StaticObject receiver, String member, LookupInstanceFieldNode lookupField, LookupVirtualMethodNode lookupMethod) throws UnknownIdentifierException {
        if (hasMembers(receiver)) {
            // The field is tried first, so when a field and a method share a name, reading gives
            // the field.
            Field field = lookupField.execute(receiver.getKlass(), member);
            if (field != null) {
                return readField(receiver, field);
            }
            if (lookupMethod.isInvocable(receiver.getKlass(), member)) {
                // A method name gets an UnknownIdentifierException whose cause reads, for a method
                // called size, "size is a method: invoke it".
                throw unknownMember(member, " is a method: invoke it");
            }
        }
        throw UnknownIdentifierException.create(member);
    }

    @TruffleBoundary
    private static Object readField(StaticObject receiver, Field field) {
        return field.get(receiver);
    }

    @TruffleBoundary
    private static UnknownIdentifierException unknownMember(String member, String why) {
        // The reason travels as the cause, an IllegalArgumentException built from the name and the
        // why text.
        return UnknownIdentifierException.create(member, new IllegalArgumentException(member + why));
    }

    /** Public instance fields that are not final can be written. */
    public static boolean isMemberModifiable(StaticObject receiver, String member, LookupInstanceFieldNode lookupField) {
        if (!hasMembers(receiver)) {
            return false;
        }
        Field field = lookupField.execute(receiver.getKlass(), member);
        // Writable only when the final flag is not set; a name that is only a method is never
        // modifiable.
        return field != null && !field.isFinalFlagSet();
    }

    /** Guest objects cannot get new members. */
    public static boolean isMemberInsertable(@SuppressWarnings("unused") StaticObject receiver, @SuppressWarnings("unused") String member) {
        return false;
    }

    /** Writes a public instance field with the value converted to the field's type. */
    public static void writeMember(StaticObject receiver, String member, Object value, LookupInstanceFieldNode lookupField, ToEspressoNode.DynamicToEspresso toEspresso, BranchProfile error)
                    throws UnknownIdentifierException, UnsupportedMessageException, UnsupportedTypeException {
        Field field = hasMembers(receiver) ? lookupField.execute(receiver.getKlass(), member) : null;
        // Both failures enter the profile: an unknown name or a receiver without members gives
        // UnknownIdentifierException, and a final field gives UnsupportedMessageException.
        if (field == null) {
            error.enter();
            throw UnknownIdentifierException.create(member);
        }
        if (field.isFinalFlagSet()) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        // The value is converted to the field's resolved type before the write, so a conversion
        // failure throws UnsupportedTypeException and leaves the field as it was.
        writeField(receiver, field, toEspresso.execute(value, resolveType(field)));
    }

    @TruffleBoundary
    private static Klass resolveType(Field field) {
        return field.resolveTypeKlass();
    }

    @TruffleBoundary
    private static void writeField(StaticObject receiver, Field field, Object value) {
        field.set(receiver, value);
    }

    public static boolean isMemberInvocable(StaticObject receiver, String member, LookupVirtualMethodNode lookupMethod) {
        return hasMembers(receiver) && lookupMethod.isInvocable(receiver.getKlass(), member);
    }

    /**
     * Calls the public instance method of that name and arity; among several (overloads), the one
     * the arguments fit best. A member that is no method but holds an executable value is
     * executed.
     */
    public static Object invokeMember(StaticObject receiver, String member, Object[] arguments, InteropLibrary receiverInterop, LookupVirtualMethodNode lookupMethod,
                    OverLoadedMethodSelectorNode selector, InvokeEspressoNode invoke, ToEspressoNode.DynamicToEspresso toEspresso)
                    throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
        if (!hasMembers(receiver)) {
            throw UnknownIdentifierException.create(member);
        }
        Klass klass = receiver.getKlass();
        // Lookup is by name and exact argument count, so a call with two arguments sees only the
        // two-parameter overloads.
        Method[] candidates = lookupMethod.execute(klass, member, arguments.length);
        if (candidates.length == 1) {
            // A single candidate is invoked directly, and invoke converts the arguments itself.
            return invoke.execute(candidates[0], receiver, arguments);
        }
        if (candidates.length > 1) {
            // With several candidates the selector converts the arguments for each candidate and
            // picks one; null means none accepted them, which is reported as an
            // UnsupportedTypeException naming the member.
            OverLoadedMethodSelectorNode.CandidateMethodWithArgs selected = selector.execute(candidates, arguments, toEspresso);
            if (selected == null) {
                throw noOverload(member, arguments);
            }
            // The arguments already converted by the selector are passed on, not the originals.
            return invoke.execute(selected.getMethod(), receiver, selected.getConvertedArgs(), true);
        }
        // When no method has this arity, a lookup with -1 finds the methods of that name with any
        // arity, so a call with the wrong count gets an ArityException rather than an unknown
        // name.
        Method[] anyArity = lookupMethod.execute(klass, member, -1);
        if (anyArity.length > 0) {
            throw wrongArity(anyArity, arguments.length);
        }
        // Last, a readable member whose value is executable, for example a field holding a
        // callable, is executed with the same arguments; the checks go through receiverInterop, so
        // the library's own isMemberReadable and readMember answer.
        if (receiverInterop.isMemberReadable(receiver, member)) {
            try {
                Object value = receiverInterop.readMember(receiver, member);
                InteropLibrary valueInterop = InteropLibrary.getUncached(value);
                if (valueInterop.isExecutable(value)) {
                    return valueInterop.execute(value, arguments);
                }
            } catch (UnsupportedMessageException e) {
                // An UnsupportedMessageException from reading or executing becomes an unknown
                // identifier, with that exception as its cause.
                throw UnknownIdentifierException.create(member, e);
            }
        }
        // A readable member whose value is not executable also ends here.
        throw UnknownIdentifierException.create(member);
    }

    @TruffleBoundary
    private static UnsupportedTypeException noOverload(String member, Object[] arguments) {
        return UnsupportedTypeException.create(arguments, "No overload of " + member + " accepts the arguments");
    }

    @TruffleBoundary
    private static ArityException wrongArity(Method[] methods, int actual) {
        // min starts at Integer.MAX_VALUE and max at 0, and both are narrowed over all the
        // methods: overloads with 1 and 3 parameters called with 2 arguments give
        // ArityException(1, 3, 2). The caller passes only a non-empty array, so min is always
        // replaced.
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (Method m : methods) {
            min = Math.min(min, m.getParameterCount());
            max = Math.max(max, m.getParameterCount());
        }
        return ArityException.create(min, max, actual);
    }

    // Booleans and numbers

    public static boolean isBoolean(StaticObject receiver) {
        // Only the exact class java.lang.Boolean counts; isBox first rules out null, foreign
        // objects and arrays.
        return isBox(receiver) && receiver.getKlass() == receiver.getKlass().getMeta().java_lang_Boolean;
    }

    public static boolean asBoolean(StaticObject receiver) throws UnsupportedMessageException {
        if (!isBoolean(receiver)) {
            throw UnsupportedMessageException.create();
        }
        // The value field is read directly; no guest method runs.
        return receiver.getKlass().getMeta().java_lang_Boolean_value.getBoolean(receiver);
    }

    /** A guest box of one of the number kinds (not Character, not Boolean). */
    public static boolean isNumber(StaticObject receiver) {
        if (!isBox(receiver)) {
            return false;
        }
        Meta meta = receiver.getKlass().getMeta();
        Klass klass = receiver.getKlass();
        // The class comparisons are exact, so guest BigInteger, BigDecimal and other Number
        // subclasses are not interop numbers.
        return klass == meta.java_lang_Byte || klass == meta.java_lang_Short || klass == meta.java_lang_Integer || klass == meta.java_lang_Long || klass == meta.java_lang_Float ||
                        klass == meta.java_lang_Double;
    }

    private static boolean isBox(StaticObject receiver) {
        // Checks only the kind of object; callers compare the class themselves.
        return !StaticObject.isNull(receiver) && receiver.isEspressoObject() && !receiver.isArray();
    }

    /** The host box of a guest number box: Byte, Short, Integer, Long, Float or Double. */
    private static Number unboxNumber(StaticObject receiver) throws UnsupportedMessageException {
        if (!isNumber(receiver)) {
            throw UnsupportedMessageException.create();
        }
        return (Number) receiver.getKlass().getMeta().unboxGuest(receiver);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Byte || n instanceof Short || n instanceof Integer || n instanceof Long;
    }

    /** The value of an integral number, or of a floating-point number that is an exact long. */
    private static boolean fitsInLong(Number n) {
        if (isIntegral(n)) {
            return true;
        }
        // Float and Double values must lie in [-2^63, 2^63), be whole and not be -0.0: 3.0 fits,
        // 3.5 and -0.0 do not, and NaN fails every comparison, so it never fits.
        double d = n.doubleValue();
        // The upper bound is exclusive because (long) d saturates: 2^63 would turn into
        // Long.MAX_VALUE, whose double value is 2^63 again, and would pass the equality test
        // without the bound.
        return d >= -0x1p63 && d < 0x1p63 && (long) d == d && !isNegativeZero(d);
    }

    private static boolean isNegativeZero(double d) {
        // -0.0 equals 0, so the raw bits tell the two apart: -0.0 has only the sign bit set, while
        // 0.0 has all bits zero.
        return d == 0 && Double.doubleToRawLongBits(d) != 0;
    }

    public static boolean fitsInByte(StaticObject receiver) {
        if (!isNumber(receiver)) {
            return false;
        }
        Number n = (Number) receiver.getKlass().getMeta().unboxGuest(receiver);
        // A narrowing round trip on the long value: 100 and 2.0 fit, while 200 becomes -56 as a
        // byte and does not.
        return fitsInLong(n) && (byte) n.longValue() == n.longValue();
    }

    public static boolean fitsInShort(StaticObject receiver) {
        if (!isNumber(receiver)) {
            return false;
        }
        Number n = (Number) receiver.getKlass().getMeta().unboxGuest(receiver);
        // The same round trip for short: 40000 does not fit, -32768 does.
        return fitsInLong(n) && (short) n.longValue() == n.longValue();
    }

    public static boolean fitsInInt(StaticObject receiver) {
        if (!isNumber(receiver)) {
            return false;
        }
        Number n = (Number) receiver.getKlass().getMeta().unboxGuest(receiver);
        // The same round trip for int: 2147483648L does not fit.
        return fitsInLong(n) && (int) n.longValue() == n.longValue();
    }

    public static boolean fitsInLong(StaticObject receiver) {
        return isNumber(receiver) && fitsInLong((Number) receiver.getKlass().getMeta().unboxGuest(receiver));
    }

    public static boolean fitsInBigInteger(StaticObject receiver) {
        // Only values that fit a long count, so a whole double such as 1e20 does not fit a
        // BigInteger here.
        return fitsInLong(receiver);
    }

    public static boolean fitsInFloat(StaticObject receiver) {
        if (!isNumber(receiver)) {
            return false;
        }
        Number n = (Number) receiver.getKlass().getMeta().unboxGuest(receiver);
        // Floats always fit, and so do bytes and shorts, which need at most 16 bits against the
        // float's 24-bit significand.
        if (n instanceof Float || n instanceof Byte || n instanceof Short) {
            return true;
        }
        if (isIntegral(n)) {
            long l = n.longValue();
            // Ints and longs round-trip through float: 16777216 fits, while 16777217 rounds to
            // 16777216 and does not.
            float f = l;
            // The 2^63 test is needed because Long.MAX_VALUE rounds to 2^63 as a float, and (long)
            // of that saturates back to Long.MAX_VALUE, which would otherwise pass.
            return f != 0x1p63f && (long) f == l;
        }
        double d = n.doubleValue();
        // A double fits when narrowing it to float and back changes nothing, so 0.5 and the
        // infinities fit and 0.1 does not; NaN is allowed separately since it never equals itself.
        return (double) (float) d == d || Double.isNaN(d);
    }

    public static boolean fitsInDouble(StaticObject receiver) {
        if (!isNumber(receiver)) {
            return false;
        }
        Number n = (Number) receiver.getKlass().getMeta().unboxGuest(receiver);
        // Only longs can lose precision in a double; bytes, shorts, ints and floats always fit,
        // and doubles already are doubles.
        if (n instanceof Long) {
            long l = n.longValue();
            double d = l;
            // 2^53 + 1 rounds and fails; Long.MAX_VALUE rounds to 2^63, which the first test
            // rejects for the same saturation reason as in fitsInFloat.
            return d != 0x1p63 && (long) d == l;
        }
        return true;
    }

    public static byte asByte(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInByte(receiver)) {
            throw UnsupportedMessageException.create();
        }
        // fitsInByte has shown the value to be whole and in range, so longValue is exact even for
        // a Double such as 2.0.
        return (byte) unboxNumber(receiver).longValue();
    }

    public static short asShort(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInShort(receiver)) {
            throw UnsupportedMessageException.create();
        }
        return (short) unboxNumber(receiver).longValue();
    }

    public static int asInt(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInInt(receiver)) {
            throw UnsupportedMessageException.create();
        }
        return (int) unboxNumber(receiver).longValue();
    }

    public static long asLong(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInLong(receiver)) {
            throw UnsupportedMessageException.create();
        }
        return unboxNumber(receiver).longValue();
    }

    @TruffleBoundary
    public static BigInteger asBigInteger(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInBigInteger(receiver)) {
            throw UnsupportedMessageException.create();
        }
        // Built from the long value, which fitsInBigInteger guarantees to be exact.
        return BigInteger.valueOf(unboxNumber(receiver).longValue());
    }

    public static float asFloat(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInFloat(receiver)) {
            throw UnsupportedMessageException.create();
        }
        Number n = unboxNumber(receiver);
        // Integral values go through long to float, which fitsInFloat has shown to be exact; a
        // Double converts with floatValue, so NaN stays NaN.
        return isIntegral(n) ? (float) n.longValue() : n.floatValue();
    }

    public static double asDouble(StaticObject receiver) throws UnsupportedMessageException {
        if (!fitsInDouble(receiver)) {
            throw UnsupportedMessageException.create();
        }
        Number n = unboxNumber(receiver);
        // Longs convert through long to double, which fitsInDouble has shown to be exact; the
        // other boxes widen without loss.
        return isIntegral(n) ? (double) n.longValue() : n.doubleValue();
    }

    // Arrays

    public static boolean hasArrayElements(StaticObject receiver) {
        // Any array answers yes; the read and write nodes still turn away foreign receivers
        // through invalidReceiver.
        return receiver.isArray();
    }

    public static long getArraySize(StaticObject receiver, InteropLibrary receiverLib, BranchProfile error) throws UnsupportedMessageException {
        // Fails unless the library and the receiver itself both report an array, and enters the
        // profile before the throw.
        if (!receiverLib.hasArrayElements(receiver) || !receiver.isArray()) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        return receiver.length();
    }

    /** Also answers isArrayElementModifiable: every element of a guest array can be written. */
    public static boolean isArrayElementReadable(StaticObject receiver, long index, InteropLibrary receiverLib) {
        if (!receiverLib.hasArrayElements(receiver)) {
            return false;
        }
        try {
            // The bound comes from the library's getArraySize: for length 3, indices 0 to 2 are
            // readable and -1 or 3 are not, and a failing size query counts as not readable.
            return index >= 0 && index < receiverLib.getArraySize(receiver);
        } catch (UnsupportedMessageException e) {
            return false;
        }
    }

    /** Guest arrays have a fixed length. */
    public static boolean isArrayElementInsertable(@SuppressWarnings("unused") StaticObject receiver, @SuppressWarnings("unused") long index) {
        return false;
    }

    public static Object readArrayElement(StaticObject receiver, long index, Nodes.ReadArrayElementImplNode read) throws InvalidArrayIndexException, UnsupportedMessageException {
        // The cached node picks the specialization for the element type; see Nodes.
        return read.execute(receiver, index);
    }

    public static void writeArrayElement(StaticObject receiver, long index, Object value, Nodes.WriteArrayElementImplNode write)
                    throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
        write.execute(receiver, index, value);
    }

    private static boolean isArrayOf(StaticObject receiver, Klass componentType) {
        // The cast to ArrayKlass is reached only after isArray() is true; component types are
        // compared by identity with the klasses in Meta.
        return receiver.isArray() && ((ArrayKlass) receiver.getKlass()).getComponentType() == componentType;
    }

    /**
     * These per-type tests serve as guards for the specializations in Nodes.
     */
    public static boolean isBooleanArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._boolean);
    }

    public static boolean isCharArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._char);
    }

    public static boolean isByteArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._byte);
    }

    public static boolean isShortArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._short);
    }

    public static boolean isIntArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._int);
    }

    public static boolean isLongArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._long);
    }

    public static boolean isFloatArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._float);
    }

    public static boolean isDoubleArray(StaticObject receiver) {
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta()._double);
    }

    public static boolean isStringArray(StaticObject receiver) {
        // Only arrays whose element type is exactly String count; Object[] and String[][] are not
        // String arrays.
        return receiver.isArray() && isArrayOf(receiver, receiver.getKlass().getMeta().java_lang_String);
    }

    public static boolean isPrimitiveArray(StaticObject receiver) {
        // Any primitive element type counts, boolean and char included; the object-array
        // specializations exclude these arrays.
        return receiver.isArray() && ((ArrayKlass) receiver.getKlass()).getComponentType().isPrimitive();
    }

    // Date and time

    private static boolean isInstanceOf(StaticObject receiver, Klass klass) {
        // A subtype test, so subclasses of the listed classes also count.
        return !StaticObject.isNull(receiver) && receiver.isEspressoObject() && klass.isAssignableFrom(receiver.getKlass());
    }

    /** LocalDate, LocalDateTime, ZonedDateTime, Instant and java.util.Date have a date. */
    public static boolean isDate(StaticObject receiver) {
        Meta meta = getMeta();
        // Instant and java.util.Date also count as dates and times; the as-messages below read
        // them at UTC.
        return isInstanceOf(receiver, meta.java_time_LocalDate) || isInstanceOf(receiver, meta.java_time_LocalDateTime) || isInstanceOf(receiver, meta.java_time_ZonedDateTime) ||
                        isInstanceOf(receiver, meta.java_time_Instant) || isInstanceOf(receiver, meta.java_util_Date);
    }

    /** LocalTime, LocalDateTime, ZonedDateTime, Instant and java.util.Date have a time. */
    public static boolean isTime(StaticObject receiver) {
        Meta meta = getMeta();
        // The same classes as isDate, except that LocalTime replaces LocalDate; a LocalDate alone
        // has no time.
        return isInstanceOf(receiver, meta.java_time_LocalTime) || isInstanceOf(receiver, meta.java_time_LocalDateTime) || isInstanceOf(receiver, meta.java_time_ZonedDateTime) ||
                        isInstanceOf(receiver, meta.java_time_Instant) || isInstanceOf(receiver, meta.java_util_Date);
    }

    /** ZoneId, ZonedDateTime, Instant and java.util.Date (both UTC) have a time zone. */
    public static boolean isTimeZone(StaticObject receiver) {
        Meta meta = getMeta();
        return isInstanceOf(receiver, meta.java_time_ZoneId) || isInstanceOf(receiver, meta.java_time_ZonedDateTime) || isInstanceOf(receiver, meta.java_time_Instant) ||
                        isInstanceOf(receiver, meta.java_util_Date);
    }

    public static boolean isDuration(StaticObject receiver) {
        return isInstanceOf(receiver, getMeta().java_time_Duration);
    }

    @TruffleBoundary
    public static LocalDate asDate(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        Meta meta = getMeta();
        // The tests run in a fixed order and the first match decides; a LocalDateTime reads its
        // date field, and a ZonedDateTime reads the date of its dateTime field.
        if (isInstanceOf(receiver, meta.java_time_LocalDate)) {
            return toLocalDate(meta, receiver);
        } else if (isInstanceOf(receiver, meta.java_time_LocalDateTime)) {
            return toLocalDate(meta, meta.java_time_LocalDateTime_date.getObject(receiver));
        } else if (isInstanceOf(receiver, meta.java_time_ZonedDateTime)) {
            return toLocalDate(meta, meta.java_time_LocalDateTime_date.getObject(meta.java_time_ZonedDateTime_dateTime.getObject(receiver)));
        } else if (isInstanceOf(receiver, meta.java_time_Instant) || isInstanceOf(receiver, meta.java_util_Date)) {
            // An Instant or Date becomes its calendar date at UTC: epoch second 86399 still falls
            // on the epoch day, and 86400 falls on the next day.
            return LocalDate.ofInstant(toInstant(meta, receiver), ZoneOffset.UTC);
        }
        // Anything else, including null and foreign objects, fails through the profile.
        error.enter();
        throw UnsupportedMessageException.create();
    }

    @TruffleBoundary
    public static LocalTime asTime(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        Meta meta = getMeta();
        if (isInstanceOf(receiver, meta.java_time_LocalTime)) {
            return toLocalTime(meta, receiver);
        } else if (isInstanceOf(receiver, meta.java_time_LocalDateTime)) {
            // A LocalDateTime reads its time field, and a ZonedDateTime reads the time of its
            // dateTime field.
            return toLocalTime(meta, meta.java_time_LocalDateTime_time.getObject(receiver));
        } else if (isInstanceOf(receiver, meta.java_time_ZonedDateTime)) {
            return toLocalTime(meta, meta.java_time_LocalDateTime_time.getObject(meta.java_time_ZonedDateTime_dateTime.getObject(receiver)));
        } else if (isInstanceOf(receiver, meta.java_time_Instant) || isInstanceOf(receiver, meta.java_util_Date)) {
            // At UTC, epoch second 3661 gives 01:01:01.
            return LocalTime.ofInstant(toInstant(meta, receiver), ZoneOffset.UTC);
        }
        error.enter();
        throw UnsupportedMessageException.create();
    }

    @TruffleBoundary
    public static ZoneId asTimeZone(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        Meta meta = getMeta();
        // A ZoneId is rebuilt on the host from its guest id string, and a ZonedDateTime goes
        // through its zone field.
        if (isInstanceOf(receiver, meta.java_time_ZoneId)) {
            return toZoneId(meta, receiver);
        } else if (isInstanceOf(receiver, meta.java_time_ZonedDateTime)) {
            return toZoneId(meta, meta.java_time_ZonedDateTime_zone.getObject(receiver));
        } else if (isInstanceOf(receiver, meta.java_time_Instant) || isInstanceOf(receiver, meta.java_util_Date)) {
            // Instant and Date carry no zone of their own and report UTC.
            return ZoneOffset.UTC;
        }
        error.enter();
        throw UnsupportedMessageException.create();
    }

    /**
     * The instant of an Instant or java.util.Date, else of the receiver's own date, time and time
     * zone (a ZonedDateTime).
     */
    @TruffleBoundary
    public static Instant asInstant(StaticObject receiver, InteropLibrary receiverLibrary, BranchProfile error) throws UnsupportedMessageException {
        Meta meta = getMeta();
        if (isInstanceOf(receiver, meta.java_time_Instant) || isInstanceOf(receiver, meta.java_util_Date)) {
            return toInstant(meta, receiver);
        }
        // Otherwise all three parts must be present, which among the classes above only
        // ZonedDateTime offers; they are fetched through the library, so its own asDate, asTime
        // and asTimeZone answers are combined.
        if (receiverLibrary.isDate(receiver) && receiverLibrary.isTime(receiver) && receiverLibrary.isTimeZone(receiver)) {
            return receiverLibrary.asDate(receiver).atTime(receiverLibrary.asTime(receiver)).atZone(receiverLibrary.asTimeZone(receiver)).toInstant();
        }
        error.enter();
        throw UnsupportedMessageException.create();
    }

    @TruffleBoundary
    public static Duration asDuration(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        Meta meta = getMeta();
        if (isInstanceOf(receiver, meta.java_time_Duration)) {
            // Seconds and nanos are read from the guest fields; no guest method runs.
            return Duration.ofSeconds(meta.java_time_Duration_seconds.getLong(receiver), meta.java_time_Duration_nanos.getInt(receiver));
        }
        error.enter();
        throw UnsupportedMessageException.create();
    }

    private static LocalDate toLocalDate(Meta meta, StaticObject localDate) {
        // The month and day fields are read as shorts and widened to int for LocalDate.of.
        return LocalDate.of(meta.java_time_LocalDate_year.getInt(localDate), meta.java_time_LocalDate_month.getShort(localDate), meta.java_time_LocalDate_day.getShort(localDate));
    }

    private static LocalTime toLocalTime(Meta meta, StaticObject localTime) {
        // Hour, minute and second are byte fields; the nanosecond is an int field.
        return LocalTime.of(meta.java_time_LocalTime_hour.getByte(localTime), meta.java_time_LocalTime_minute.getByte(localTime), meta.java_time_LocalTime_second.getByte(localTime),
                        meta.java_time_LocalTime_nano.getInt(localTime));
    }

    private static ZoneId toZoneId(Meta meta, StaticObject zoneId) {
        // getId runs through virtual dispatch, so any ZoneId subclass reports its own id; the
        // resulting guest string is then parsed by the host ZoneId.of.
        StaticObject id = (StaticObject) invokeVirtual(zoneId, meta.java_time_ZoneId_getId);
        return ZoneId.of(meta.toHostString(id));
    }

    private static Instant toInstant(Meta meta, StaticObject instantOrDate) {
        if (isInstanceOf(instantOrDate, meta.java_util_Date)) {
            // A Date's time comes from its getTime method as milliseconds, run with virtual
            // dispatch so that overrides apply: 1500 is 1.5 seconds after the epoch.
            return Instant.ofEpochMilli((long) invokeVirtual(instantOrDate, meta.java_util_Date_getTime));
        }
        // An Instant is rebuilt from its seconds and nanos fields.
        return Instant.ofEpochSecond(meta.java_time_Instant_seconds.getLong(instantOrDate), meta.java_time_Instant_nanos.getInt(instantOrDate));
    }

    /**
     * The nodes that read and write the elements of guest arrays, one specialization for each
     * element type.
     */
    public static final class Nodes {
        private Nodes() {
        }

        /** Reads an element of a guest array; chars come out as strings of one character. */
        public abstract static class ReadArrayElementImplNode extends EspressoNode {

            /**
             * Callers pass any StaticObject; the guards below route each kind of receiver to
             * exactly one specialization.
             */
            public abstract Object execute(StaticObject receiver, long index) throws InvalidArrayIndexException, UnsupportedMessageException;

            static boolean invalidReceiver(StaticObject receiver) {
                // Non-arrays and foreign objects go to doOther and get an
                // UnsupportedMessageException.
                return !receiver.isArray() || receiver.isForeignObject();
            }

            private static void checkIndex(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                // Bounds come from isArrayElementReadable, so an index outside 0 to length-1 is
                // rejected before the (int) casts below, which then always stay in range.
                if (!receiverLib.isArrayElementReadable(receiver, index)) {
                    error.enter();
                    throw InvalidArrayIndexException.create(index);
                }
            }

            /**
             * Every specialization requires a guest receiver; unwrap() gives the host array behind
             * it, whose type matches the guard.
             */
            @Specialization(guards = {"isBooleanArray(receiver)", "receiver.isEspressoObject()"})
            Object doBoolean(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                // Boolean arrays are stored as bytes, and any nonzero byte reads as true.
                return receiver.<byte[]> unwrap()[(int) index] != 0;
            }

            @Specialization(guards = {"isCharArray(receiver)", "receiver.isEspressoObject()"})
            Object doChar(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                // A char comes back as a one-character string, the same form that asString gives a
                // Character box.
                return charToString(receiver.<char[]> unwrap()[(int) index]);
            }

            @TruffleBoundary
            private static String charToString(char c) {
                return String.valueOf(c);
            }

            @Specialization(guards = {"isByteArray(receiver)", "receiver.isEspressoObject()"})
            Object doByte(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                // Primitive elements are returned as host boxes of their own type.
                return receiver.<byte[]> unwrap()[(int) index];
            }

            @Specialization(guards = {"isShortArray(receiver)", "receiver.isEspressoObject()"})
            Object doShort(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                return receiver.<short[]> unwrap()[(int) index];
            }

            @Specialization(guards = {"isIntArray(receiver)", "receiver.isEspressoObject()"})
            Object doInt(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                return receiver.<int[]> unwrap()[(int) index];
            }

            @Specialization(guards = {"isLongArray(receiver)", "receiver.isEspressoObject()"})
            Object doLong(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                return receiver.<long[]> unwrap()[(int) index];
            }

            @Specialization(guards = {"isFloatArray(receiver)", "receiver.isEspressoObject()"})
            Object doFloat(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                return receiver.<float[]> unwrap()[(int) index];
            }

            @Specialization(guards = {"isDoubleArray(receiver)", "receiver.isEspressoObject()"})
            Object doDouble(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                return receiver.<double[]> unwrap()[(int) index];
            }

            @Specialization(guards = {"receiver.isArray()", "receiver.isEspressoObject()", "!isPrimitiveArray(receiver)"})
            Object doObject(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                checkIndex(receiver, index, receiverLib, error);
                // Object arrays return the guest element as stored, guest null included, without
                // conversion.
                return receiver.<StaticObject[]> unwrap()[(int) index];
            }

            @Specialization(guards = "invalidReceiver(receiver)")
            static Object doOther(@SuppressWarnings("unused") StaticObject receiver, @SuppressWarnings("unused") long index) throws UnsupportedMessageException {
                throw UnsupportedMessageException.create();
            }
        }

        /**
         * Writes an element of a guest array: primitive arrays take values that fit the element
         * type, String arrays take strings, other arrays guest objects of the element type or
         * values that convert to it.
         */
        public abstract static class WriteArrayElementImplNode extends EspressoNode {

            public abstract void execute(StaticObject receiver, long index, Object value) throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException;

            static boolean invalidReceiver(StaticObject receiver) {
                return !receiver.isArray() || receiver.isForeignObject();
            }

            private static void checkIndex(StaticObject receiver, long index, InteropLibrary receiverLib, BranchProfile error) throws InvalidArrayIndexException {
                // Bounds come from isArrayElementModifiable; the index is checked before the
                // value, so a bad index is reported ahead of a bad value.
                if (!receiverLib.isArrayElementModifiable(receiver, index)) {
                    error.enter();
                    throw InvalidArrayIndexException.create(index);
                }
            }

            @TruffleBoundary
            private static UnsupportedTypeException wrongType(Object value, String expected) {
                // The message names the expected type, for example "int expected".
                return UnsupportedTypeException.create(new Object[]{value}, expected + " expected");
            }

            @Specialization(guards = {"isBooleanArray(receiver)", "receiver.isEspressoObject()"})
            static void doBoolean(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (!valueLib.isBoolean(value)) {
                    error.enter();
                    throw wrongType(value, "boolean");
                }
                // Stored as 1 or 0 in the byte array behind a boolean array, the form that
                // doBoolean in the read node expects.
                receiver.<byte[]> unwrap()[(int) index] = valueLib.asBoolean(value) ? (byte) 1 : (byte) 0;
            }

            @Specialization(guards = {"isCharArray(receiver)", "receiver.isEspressoObject()"})
            static void doChar(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (valueLib.isString(value)) {
                    String s = valueLib.asString(value);
                    // Only strings of exactly one character fit: "x" stores 'x', while "" and "xy"
                    // are rejected just like non-strings.
                    if (s.length() == 1) {
                        receiver.<char[]> unwrap()[(int) index] = s.charAt(0);
                        return;
                    }
                }
                error.enter();
                throw wrongType(value, "char");
            }

            @Specialization(guards = {"isByteArray(receiver)", "receiver.isEspressoObject()"})
            static void doByte(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                // The value's own library judges the fit, so an exactly representable value such
                // as 100 is accepted and 200 is rejected.
                if (!valueLib.fitsInByte(value)) {
                    error.enter();
                    throw wrongType(value, "byte");
                }
                receiver.<byte[]> unwrap()[(int) index] = valueLib.asByte(value);
            }

            @Specialization(guards = {"isShortArray(receiver)", "receiver.isEspressoObject()"})
            static void doShort(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (!valueLib.fitsInShort(value)) {
                    error.enter();
                    throw wrongType(value, "short");
                }
                receiver.<short[]> unwrap()[(int) index] = valueLib.asShort(value);
            }

            @Specialization(guards = {"isIntArray(receiver)", "receiver.isEspressoObject()"})
            static void doInt(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (!valueLib.fitsInInt(value)) {
                    error.enter();
                    throw wrongType(value, "int");
                }
                receiver.<int[]> unwrap()[(int) index] = valueLib.asInt(value);
            }

            @Specialization(guards = {"isLongArray(receiver)", "receiver.isEspressoObject()"})
            static void doLong(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (!valueLib.fitsInLong(value)) {
                    error.enter();
                    throw wrongType(value, "long");
                }
                receiver.<long[]> unwrap()[(int) index] = valueLib.asLong(value);
            }

            @Specialization(guards = {"isFloatArray(receiver)", "receiver.isEspressoObject()"})
            static void doFloat(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (!valueLib.fitsInFloat(value)) {
                    error.enter();
                    throw wrongType(value, "float");
                }
                receiver.<float[]> unwrap()[(int) index] = valueLib.asFloat(value);
            }

            @Specialization(guards = {"isDoubleArray(receiver)", "receiver.isEspressoObject()"})
            static void doDouble(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                if (!valueLib.fitsInDouble(value)) {
                    error.enter();
                    throw wrongType(value, "double");
                }
                receiver.<double[]> unwrap()[(int) index] = valueLib.asDouble(value);
            }

            /** Guest strings (and null) are stored as they are, other strings as new guest strings. */
            @Specialization(guards = {"isStringArray(receiver)", "receiver.isEspressoObject()"})
            static void doString(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, InteropLibrary valueLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                Meta meta = receiver.getKlass().getMeta();
                StaticObject guestString;
                // Order matters: the guest null is caught here, before the interop null test
                // below, which covers null values of other kinds.
                if (value instanceof StaticObject && (StaticObject.isNull((StaticObject) value) || ((StaticObject) value).getKlass() == meta.java_lang_String)) {
                    guestString = (StaticObject) value;
                } else if (valueLib.isString(value)) {
                    // A host or foreign string becomes a new guest string with the same
                    // characters.
                    guestString = meta.toGuestString(valueLib.asString(value));
                } else if (valueLib.isNull(value)) {
                    // Null values that are not guest objects are stored as the guest null.
                    guestString = StaticObject.NULL;
                } else {
                    error.enter();
                    throw wrongType(value, "String");
                }
                receiver.<StaticObject[]> unwrap()[(int) index] = guestString;
            }

            /**
             * Guest objects, the guest null included, come here for object arrays other than
             * String arrays.
             */
            @Specialization(guards = {"!isStringArray(receiver)", "receiver.isEspressoObject()", "!isPrimitiveArray(receiver)"})
            static void doEspressoObject(StaticObject receiver, long index, StaticObject value, InteropLibrary receiverLib, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                Klass componentType = ((ArrayKlass) receiver.getKlass()).getComponentType();
                // The guest null fits any element type; other values must be instances of the
                // component type, so a guest Integer fits a Number[] but a guest String does not.
                if (!StaticObject.isNull(value) && !componentType.isAssignableFrom(value.getKlass())) {
                    error.enter();
                    // The message uses the component's external name.
                    throw wrongType(value, componentType.getExternalName());
                }
                receiver.<StaticObject[]> unwrap()[(int) index] = value;
            }

            @Specialization(guards = {"!isStringArray(receiver)", "receiver.isEspressoObject()", "!isPrimitiveArray(receiver)", "!isStaticObject(value)"})
            static void doEspressoGeneric(StaticObject receiver, long index, Object value, InteropLibrary receiverLib, ToReference.DynamicToReference toEspressoNode, BranchProfile error)
                            throws InvalidArrayIndexException, UnsupportedTypeException {
                checkIndex(receiver, index, receiverLib, error);
                Klass componentType = ((ArrayKlass) receiver.getKlass()).getComponentType();
                // Values that are not guest objects are converted to the component type by
                // ToReference; the array reference and index are evaluated before the conversion,
                // so nothing is stored if the conversion throws.
                receiver.<StaticObject[]> unwrap()[(int) index] = toEspressoNode.execute(value, componentType);
            }

            @Specialization(guards = "invalidReceiver(receiver)")
            static void doOther(@SuppressWarnings("unused") StaticObject receiver, @SuppressWarnings("unused") long index, @SuppressWarnings("unused") Object value) throws UnsupportedMessageException {
                throw UnsupportedMessageException.create();
            }
        }
    }
}
