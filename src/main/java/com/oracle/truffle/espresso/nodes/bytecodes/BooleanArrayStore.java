/*
 * Implements bastore. The top-level node null-checks the array and hands the store to
 * ByteArrayStore.WithoutNullCheck. The nested node here stores into a non-null boolean[], either
 * directly into its byte storage or through interop for foreign arrays. Both paths keep only the
 * low bit of the value.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code bastore} bytecode: stores a byte into a {@code byte[]} or a {@code boolean[]} (both
 * backed by a host {@code byte[]}; a {@code boolean[]} keeps {@code value & 1}). After the null
 * check the store is done by {@link ByteArrayStore.WithoutNullCheck}, which tells the two apart.
 */
@GenerateUncached
public abstract class BooleanArrayStore extends EspressoNode {

    public abstract void execute(StaticObject array, int index, byte value);

    @Specialization
    void doWithNullCheck(StaticObject array, int index, byte value,
                    @Cached NullCheck nullCheck,
                    @Cached ByteArrayStore.WithoutNullCheck byteArrayStore) {
        // Uses the byte-array store node, not this class's nested node, so one path serves both
        // byte[] and boolean[] targets.
        byteArrayStore.execute(nullCheck.execute(array), index, value);
    }

    /** Stores into a non-null {@code boolean[]}: the element becomes {@code value & 1}. */
    @GenerateUncached
    @ImportStatic(com.oracle.truffle.espresso.nodes.quick.interop.Utils.class)
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract void execute(StaticObject array, int index, byte value);

        @Specialization(guards = "array.isEspressoObject()")
        void doEspresso(StaticObject array, int index, byte value) {
            byte[] values = array.unwrap();
            // The unsigned compare rejects negative indexes too: -1 compares as 4294967295, which
            // is at least any length.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            // Only the low bit is kept: a value of 2 stores 0, and 3 stores 1.
            values[index] = (byte) (value & 1);
        }

        /**
         * A foreign object that is not array-like matches no specialization.
         */
        @Specialization(guards = {"array.isForeignObject()", "isArrayLike(interop, array.rawForeignObject(language))"})
        void doArrayLike(StaticObject array, int index, byte value,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Bind("getLanguage()") EspressoLanguage language,
                        @Cached BranchProfile exceptionProfile) {
            Object foreignArray = array.rawForeignObject(language);
            try {
                // Foreign arrays receive a host boolean built from the same low bit, so a value of
                // 2 writes false.
                interop.writeArrayElement(foreignArray, index, (value & 1) != 0);
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException | UnsupportedTypeException e) {
                exceptionProfile.enter();
                throw Utils.throwArrayStore(getMeta(), "boolean");
            }
        }
    }
}
