/*
 * Stores into char arrays in two levels: the outer node runs NullCheck and forwards to
 * WithoutNullCheck. WithoutNullCheck writes guest arrays straight into their host char[]. It gives
 * foreign arrays the value as one array element through interop. Interop failures are mapped to
 * guest exceptions: a bad index becomes the index error, and a refused write or value becomes the
 * store error.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code castore} bytecode: stores into a {@code char[]}. A null array throws the guest
 * {@code NullPointerException}, a bad index the guest {@code ArrayIndexOutOfBoundsException}.
 * Foreign arrays are written through interop (the guest {@code ArrayStoreException} if they refuse
 * the value).
 */
@GenerateUncached
public abstract class CharArrayStore extends EspressoNode {

    public abstract void execute(StaticObject array, int index, char value);

    @Specialization
    void doWithNullCheck(StaticObject array, int index, char value,
                    @Cached NullCheck nullCheck,
                    @Cached CharArrayStore.WithoutNullCheck charArrayStore) {
        // The null check runs before the index check, so a null array with index -1 reports the
        // null.
        charArrayStore.execute(nullCheck.execute(array), index, value);
    }

    /** Stores into a non-null array. */
    @GenerateUncached
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract void execute(StaticObject array, int index, char value);

        @Specialization(guards = "array.isEspressoObject()")
        void doEspresso(StaticObject array, int index, char value) {
            char[] values = array.unwrap();
            // Unsigned comparison: index -1 reads as 4294967295 and fails in the same way as an
            // index equal to the length.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            // No conversion is needed, because the host array has the same element type.
            values[index] = value;
        }

        @Specialization(guards = "array.isForeignObject()")
        void doArrayLike(StaticObject array, int index, char value,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached BranchProfile exceptionProfile) {
            Object foreignArray = array.rawForeignObject(getLanguage());
            try {
                // The char is passed as an object, and the foreign array decides whether to accept
                // it.
                interop.writeArrayElement(foreignArray, index, value);
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException | UnsupportedTypeException e) {
                exceptionProfile.enter();
                throw Utils.throwArrayStore(getMeta(), "char");
            }
        }
    }
}
