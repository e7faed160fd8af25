/*
 * Turns interop values into the eight guest primitive kinds, each result being a host box of that
 * kind. The factory methods pick a node by JavaKind: a fresh node for a call site, or a shared
 * uncached one. Inside a node, a host box of the exact kind is returned as it is. A guest
 * reference is first reduced by interopValueOf to the host box or foreign object behind it, and
 * then, like any foreign value, it goes through the InteropLibrary fitsIn and as messages. Every
 * mismatch ends in unsupportedType, whose message names the primitive type.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The conversions of interop values to guest primitive values. Each node returns the host box of
 * its kind ({@code int} as {@link Integer}...). Host boxes of the exact kind pass as they are; any
 * other number, a guest box or a foreign number must fit the kind without loss, else the node
 * raises {@link UnsupportedTypeException}. A {@code char} also accepts a one-character string.
 */
public final class ToPrimitive {

    /**
     * No instances are made; the class only groups the nodes and their factories.
     */
    private ToPrimitive() {
    }

    /** A new node converting to the primitive {@code kind}. */
    public static ToEspressoNode createToPrimitive(JavaKind kind) {
        // Each case returns a new node meant for one call site. A kind outside the eight primitive
        // ones, such as Void or Object, reaches the default branch and throws
        // IllegalArgumentException rather than UnsupportedTypeException.
        switch (kind) {
            case Boolean:
                return ToPrimitiveFactory.ToBooleanNodeGen.create();
            case Byte:
                return ToPrimitiveFactory.ToByteNodeGen.create();
            case Short:
                return ToPrimitiveFactory.ToShortNodeGen.create();
            case Char:
                return ToPrimitiveFactory.ToCharNodeGen.create();
            case Int:
                return ToPrimitiveFactory.ToIntNodeGen.create();
            case Long:
                return ToPrimitiveFactory.ToLongNodeGen.create();
            case Float:
                return ToPrimitiveFactory.ToFloatNodeGen.create();
            case Double:
                return ToPrimitiveFactory.ToDoubleNodeGen.create();
            default:
                throw new IllegalArgumentException("no primitive conversion to " + kind);
        }
    }

    /** The shared uncached node converting to the primitive {@code kind}. */
    public static ToEspressoNode getUncachedToPrimitive(JavaKind kind) {
        // Used where no node is adopted, for example by GenericToEspresso and by
        // ToArray.fromForeignArray for primitive component types. Unmatched kinds throw as in
        // createToPrimitive.
        switch (kind) {
            case Boolean:
                return ToPrimitiveFactory.ToBooleanNodeGen.getUncached();
            case Byte:
                return ToPrimitiveFactory.ToByteNodeGen.getUncached();
            case Short:
                return ToPrimitiveFactory.ToShortNodeGen.getUncached();
            case Char:
                return ToPrimitiveFactory.ToCharNodeGen.getUncached();
            case Int:
                return ToPrimitiveFactory.ToIntNodeGen.getUncached();
            case Long:
                return ToPrimitiveFactory.ToLongNodeGen.getUncached();
            case Float:
                return ToPrimitiveFactory.ToFloatNodeGen.getUncached();
            case Double:
                return ToPrimitiveFactory.ToDoubleNodeGen.getUncached();
            default:
                throw new IllegalArgumentException("no primitive conversion to " + kind);
        }
    }

    /**
     * Behind a boundary because it concatenates the message and creates the exception; the value
     * is recorded as the one offending argument.
     */
    @TruffleBoundary
    static UnsupportedTypeException unsupportedType(Object value, String typeName) {
        return UnsupportedTypeException.create(new Object[]{value}, "Could not cast foreign object to " + typeName);
    }

    /**
     * What interop sees behind a guest reference: the host box of a guest box, the foreign object
     * of a foreign guest object, or null.
     */
    static Object interopValueOf(StaticObject value, ToEspressoNode node) {
        // Guest null maps to Java null, which makes every doEspresso below fail its v != null
        // test, so a guest null never converts to a primitive.
        if (StaticObject.isNull(value)) {
            return null;
        }
        // A foreign value carried in a guest object is handed to interop unwrapped, so the foreign
        // language's own number or boolean is what gets tested.
        if (value.isForeignObject()) {
            return value.rawForeignObject(node.getLanguage());
        }
        // For a guest box this gives the host box of the same value; for example, a guest Integer
        // 5 gives the host Integer 5.
        return node.getMeta().unboxGuest(value);
    }

    /** Converts to {@code boolean}. */
    public abstract static class ToBoolean extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        /**
         * Only an exact host Boolean; a guest Boolean is a StaticObject and fails this test.
         */
        static boolean isHostBoolean(Object value) {
            return value instanceof Boolean;
        }

        /**
         * A host Boolean needs no conversion and comes back as the same object.
         */
        protected Object doHost(Boolean value) {
            return value;
        }

        /**
         * A guest Boolean unboxes to a host Boolean, which interop reports as a boolean. Anything
         * else, including a guest null or a guest Integer 1, enters the profile and fails. The
         * uncached library is fetched on each call, so it can take whatever receiver
         * interopValueOf yields.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.isBoolean(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "boolean");
        }

        /**
         * asBoolean failing on a value that is not a boolean becomes the type error instead of
         * escaping as UnsupportedMessageException.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asBoolean(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "boolean");
            }
        }

        /**
         * Always throws; the message names boolean.
         */
        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "boolean");
        }
    }

    /** Converts to {@code byte}. */
    public abstract static class ToByte extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        /**
         * Only an exact host Byte; a host Integer that would fit still goes through the interop
         * paths.
         */
        static boolean isHostByte(Object value) {
            return value instanceof Byte;
        }

        protected Object doHost(Byte value) {
            return value;
        }

        /**
         * fitsInByte asks for a lossless fit. A guest Integer 100 converts to Byte 100, while a
         * guest Integer 300 or a guest Double 1.5 fails.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.fitsInByte(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "byte");
        }

        /**
         * asByte throws on a value out of range, and that becomes the type error. For example, a
         * foreign 128 fails and a foreign -128 gives Byte -128.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asByte(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "byte");
            }
        }

        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "byte");
        }
    }

    /** Converts to {@code short}. */
    public abstract static class ToShort extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        static boolean isHostShort(Object value) {
            return value instanceof Short;
        }

        protected Object doHost(Short value) {
            return value;
        }

        /**
         * Same reduction as in ToByte, with the short range. For example, a guest Integer 40000
         * fails because it exceeds 32767.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.fitsInShort(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "short");
        }

        /**
         * An out-of-range or non-numeric value makes asShort throw, which is turned into the type
         * error naming short.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asShort(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "short");
            }
        }

        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "short");
        }
    }

    /** Converts to {@code char}: a character, or a string of one character. */
    public abstract static class ToChar extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        static boolean isHostCharacter(Object value) {
            return value instanceof Character;
        }

        protected Object doHost(Character value) {
            return value;
        }

        /**
         * A guest Character is read straight from its value field instead of going through
         * interop. The isEspressoObject test makes sure the object is a guest instance before that
         * field is read.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            if (StaticObject.notNull(value) && value.isEspressoObject() && value.getKlass() == getMeta().java_lang_Character) {
                return getMeta().java_lang_Character_value.getChar(value);
            }
            // Any other guest object is accepted only when interop sees a string, so a guest
            // Integer 65 is rejected rather than read as a character.
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.isString(v)) {
                return doForeign(v, interop, exceptionProfile);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "char");
        }

        /**
         * Only a string of exactly one character converts: "x" gives 'x', while "" and "xy" fail,
         * as does a value that asString rejects.
         */
        protected Object doForeign(Object value, InteropLibrary interop, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            try {
                String s = interop.asString(value);
                if (s.length() == 1) {
                    return s.charAt(0);
                }
            } catch (UnsupportedMessageException e) {
                // falls through to the type error below
            }
            // Both the wrong length and a failed asString end here, after the profile is entered.
            exceptionProfile.enter();
            throw unsupportedType(value, "char");
        }

        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "char");
        }
    }

    /** Converts to {@code int}. */
    public abstract static class ToInt extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        static boolean isHostInteger(Object value) {
            return value instanceof Integer;
        }

        protected Object doHost(Integer value) {
            return value;
        }

        /**
         * A guest Long 5 converts to Integer 5, while a guest Long 3000000000 fails because it
         * exceeds Integer.MAX_VALUE.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.fitsInInt(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "int");
        }

        /**
         * asInt failing on a non-number or an out-of-range number becomes the type error naming
         * int.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asInt(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "int");
            }
        }

        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "int");
        }
    }

    /** Converts to {@code long}. */
    public abstract static class ToLong extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        static boolean isHostLong(Object value) {
            return value instanceof Long;
        }

        protected Object doHost(Long value) {
            return value;
        }

        /**
         * Any integral guest box within the long range passes; for example, a guest Integer 7
         * becomes Long 7.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.fitsInLong(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "long");
        }

        /**
         * asLong failing becomes the type error naming long.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asLong(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "long");
            }
        }

        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "long");
        }
    }

    /** Converts to {@code float}. */
    public abstract static class ToFloat extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        static boolean isHostFloat(Object value) {
            return value instanceof Float;
        }

        protected Object doHost(Float value) {
            return value;
        }

        /**
         * fitsInFloat asks for an exact float value. A guest Double 0.5 passes, while a guest
         * Double 0.1 fails because 0.1 has no exact float form.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.fitsInFloat(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "float");
        }

        /**
         * asFloat failing becomes the type error naming float.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asFloat(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "float");
            }
        }

        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "float");
        }
    }

    /** Converts to {@code double}. */
    public abstract static class ToDouble extends ToEspressoNode {

        @Override
        public abstract Object execute(Object value) throws UnsupportedTypeException;

        static boolean isHostDouble(Object value) {
            return value instanceof Double;
        }

        protected Object doHost(Double value) {
            return value;
        }

        /**
         * fitsInDouble asks for an exact double value. A guest Long 9007199254740993, which is
         * 2^53 + 1, fails, and a guest Float 0.5 passes.
         */
        protected Object doEspresso(StaticObject value, BranchProfile exceptionProfile) throws UnsupportedTypeException {
            Object v = interopValueOf(value, this);
            InteropLibrary interop = InteropLibrary.getUncached();
            if (v != null && interop.fitsInDouble(v)) {
                return doForeign(v, interop);
            }
            exceptionProfile.enter();
            throw unsupportedType(value, "double");
        }

        /**
         * asDouble failing becomes the type error naming double.
         */
        protected Object doForeign(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return interop.asDouble(value);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "double");
            }
        }

        /**
         * Always throws; the message names double.
         */
        protected Object doUnsupportedType(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "double");
        }
    }
}
