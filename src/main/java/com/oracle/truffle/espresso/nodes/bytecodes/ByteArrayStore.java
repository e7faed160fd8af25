/*
 * Holds the store side for byte and boolean arrays, but only the non-null variant, so callers must
 * pass an array already checked for null. Guest arrays are written straight into their host
 * byte[], with the value masked to one bit for boolean arrays. Foreign arrays are written by
 * buffer offset or by element, and interop failures become guest exceptions. The kind of array is
 * read from its component type on every store.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.InvalidBufferOffsetException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Byte stores ({@code bastore}). Holds the store into a non-null array that
 * {@link BooleanArrayStore} delegates to ({@link ByteArrayStoreNodeGen.WithoutNullCheckNodeGen}).
 */
public final class ByteArrayStore {

    /**
     * Private, so the class serves only as a holder for the nested node.
     */
    private ByteArrayStore() {
    }

    /**
     * Stores a byte into a non-null {@code byte[]} or {@code boolean[]}, both backed by a host
     * {@code byte[]}: a {@code boolean[]} keeps {@code value & 1}. A bad index throws the guest
     * {@code ArrayIndexOutOfBoundsException}. Foreign arrays are written through interop (a
     * {@code boolean} for a {@code boolean[]}), the guest {@code ArrayStoreException} if they
     * refuse the value.
     */
    @GenerateUncached
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract void execute(StaticObject array, int index, byte value);

        @Specialization(guards = "array.isEspressoObject()")
        void doEspresso(StaticObject array, int index, byte value) {
            byte[] values = array.unwrap();
            // Unsigned comparison: a negative index such as -2 becomes a huge unsigned value and
            // fails the same test as an index past the end.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            // Only the low bit survives for boolean arrays: storing 3 gives 1, and storing 2 gives
            // 0.
            values[index] = isBooleanArray(array) ? (byte) (value & 1) : value;
        }

        @Specialization(guards = "array.isForeignObject()")
        void doArrayLike(StaticObject array, int index, byte value,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached BranchProfile exceptionProfile) {
            Object foreignArray = array.rawForeignObject(getLanguage());
            boolean isBoolean = isBooleanArray(array);
            try {
                // Only a byte[] may take the buffer path; a boolean[] always goes through element
                // writes so that it receives a boolean.
                if (!isBoolean && interop.hasBufferElements(foreignArray)) {
                    interop.writeBufferByte(foreignArray, index, value);
                } else if (isBoolean) {
                    // Same low-bit rule as the guest path: value 5 writes true, value 4 writes
                    // false.
                    interop.writeArrayElement(foreignArray, index, (value & 1) != 0);
                } else {
                    // A byte array without buffer elements receives the byte as an array element.
                    interop.writeArrayElement(foreignArray, index, value);
                }
            } catch (InvalidArrayIndexException | InvalidBufferOffsetException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException | UnsupportedTypeException e) {
                exceptionProfile.enter();
                // An unsupported write and a refused value type both become the guest store error,
                // which names the element type.
                throw Utils.throwArrayStore(getMeta(), isBoolean ? "boolean" : "byte");
            }
        }

        /**
         * Reads the kind of the component type, so byte[] and boolean[] share all the code and
         * differ only here.
         */
        private static boolean isBooleanArray(StaticObject array) {
            return array.getKlass().getComponentType().getJavaKind() == JavaKind.Boolean;
        }
    }
}
