/*
 * Loads from char arrays in two levels: the outer node runs NullCheck and forwards to the inner
 * WithoutNullCheck node. The inner node reads guest arrays straight from their host char[]. It
 * reads foreign arrays element by element, taking each element as a string and accepting it only
 * if it is exactly one character long.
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
 * The {@code caload} bytecode: loads an element of a {@code char[]}. A null array throws the guest
 * {@code NullPointerException}, a bad index the guest {@code ArrayIndexOutOfBoundsException}.
 * Foreign arrays are read through interop; an element is a {@code char} if it is a string of one
 * character.
 */
@GenerateUncached
public abstract class CharArrayLoad extends EspressoNode {

    public abstract char execute(StaticObject array, int index);

    /**
     * The null check comes first, so a null array is reported even when the index is also bad.
     */
    @Specialization
    char doWithNullCheck(StaticObject array, int index,
                    @Cached NullCheck nullCheck,
                    @Cached CharArrayLoad.WithoutNullCheck charArrayLoad) {
        return charArrayLoad.execute(nullCheck.execute(array), index);
    }

    /** Loads from a non-null array. */
    @GenerateUncached
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract char execute(StaticObject array, int index);

        /**
         * Reads one element through arrayInterop and converts it through elemInterop; each is
         * cached for up to 2 receiver types.
         */
        @Specialization(guards = "array.isForeignObject()")
        char doForeign(StaticObject array, int index,
                        @CachedLibrary(limit = "2") InteropLibrary arrayInterop,
                        @CachedLibrary(limit = "2") InteropLibrary elemInterop,
                        @Cached BranchProfile exceptionProfile) {
            Object foreignArray = array.rawForeignObject(getLanguage());
            try {
                // If the array refuses the read or the element is not a string,
                // UnsupportedMessageException is thrown and lands in the last catch.
                String element = elemInterop.asString(arrayInterop.readArrayElement(foreignArray, index));
                // Only a one-character string counts: "a" gives 'a', while "" or "ab" fall through
                // to the cast error.
                if (element.length() == 1) {
                    return element.charAt(0);
                }
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(getMeta(), foreignArray, index);
            } catch (UnsupportedMessageException e) {
                // not a string: reported below
            }
            // Reached for a refused read, a non-string element, or a string of the wrong length;
            // all three report that a char was expected.
            exceptionProfile.enter();
            throw Utils.throwForeignElementCast(getMeta(), "char");
        }

        @Specialization(guards = "array.isEspressoObject()")
        char doEspresso(StaticObject array, int index) {
            char[] values = array.unwrap();
            // Unsigned check, so a negative index is rejected in the same way as one past the end.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            return values[index];
        }
    }
}
