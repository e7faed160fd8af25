/*
 * Loads from double arrays in two levels: the outer node applies NullCheck and forwards to
 * WithoutNullCheck. That node reads guest arrays straight from their host double[]. It reads
 * foreign arrays through interop, converting each element with asDouble. A missing index becomes
 * the guest bounds error, and a read or conversion that fails becomes the guest cast error naming
 * double.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code daload} bytecode: loads an element of a {@code double[]}. A null array throws the guest
 * {@code NullPointerException}, a bad index the guest {@code ArrayIndexOutOfBoundsException}.
 * Foreign arrays are read through interop.
 */
@GenerateUncached
public abstract class DoubleArrayLoad extends EspressoNode {

    public abstract double execute(StaticObject array, int index);

    /**
     * The null check runs before the index check, so a null array takes precedence over a bad
     * index.
     */
    @Specialization
    double doWithNullCheck(StaticObject array, int index,
                    @Cached NullCheck nullCheck,
                    @Cached DoubleArrayLoad.WithoutNullCheck doubleArrayLoad) {
        return doubleArrayLoad.execute(nullCheck.execute(array), index);
    }

    /** Loads from a non-null array. */
    @GenerateUncached
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract double execute(StaticObject array, int index);

        @Specialization(guards = "array.isEspressoObject()")
        double doEspresso(StaticObject array, int index) {
            double[] values = array.unwrap();
            // The unsigned comparison covers both ends: index -1 compares as 4294967295 and fails
            // like an index equal to the length.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            return values[index];
        }

        /**
         * Uses two separate libraries, one cached on the array and one on the elements it returns,
         * each for up to 2 receiver types.
         */
        @Specialization(guards = "array.isForeignObject()")
        double doArrayLike(StaticObject array, int index,
                        @CachedLibrary(limit = "2") InteropLibrary arrayInterop,
                        @CachedLibrary(limit = "2") InteropLibrary elemInterop,
                        @Cached BranchProfile exceptionProfile) {
            Object foreignArray = array.rawForeignObject(getLanguage());
            try {
                Object element = arrayInterop.readArrayElement(foreignArray, index);
                // asDouble fails for an element that interop cannot present as a double, and the
                // last catch reports that failure.
                return elemInterop.asDouble(element);
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException e) {
                // Reached when the array refused the read or the element did not convert; both
                // cases report a cast to double.
                exceptionProfile.enter();
                throw Utils.throwForeignElementCast(getMeta(), "double");
            }
        }
    }
}
