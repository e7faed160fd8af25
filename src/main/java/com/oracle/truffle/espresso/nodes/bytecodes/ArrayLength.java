/*
 * Computes the arraylength result for an array already known to be non-null, choosing by the
 * object's kind. Guest arrays report their own length, while foreign objects are asked through
 * interop for a buffer size or an array size. Both foreign answers pass through toLength, which
 * narrows the long to an int. The outer class cannot be instantiated and only holds the node.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code arraylength} bytecode. Holds the node for a non-null array
 * ({@link ArrayLengthFactory.WithoutNullCheckNodeGen}).
 */
public final class ArrayLength {

    private ArrayLength() {
    }

    /**
     * Length of a non-null array: a guest array, a foreign buffer seen as {@code byte[]} (its size
     * in bytes), or a foreign array. A foreign size beyond {@code int} throws the guest
     * {@code ArithmeticException}.
     */
    @GenerateUncached
    @ImportStatic(com.oracle.truffle.espresso.nodes.quick.interop.Utils.class)
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract int execute(StaticObject array);

        @Specialization(guards = "array.isEspressoObject()")
        int doEspresso(StaticObject array) {
            return array.length();
        }

        /**
         * The next specialization's guard negates this one. So a foreign object that is both a
         * buffer and an array, seen as byte[], reports its buffer size in bytes.
         */
        @Specialization(guards = {"array.isForeignObject()", "isBufferLikeByteArray(language, getMeta(), interop, array)"})
        int doBufferLike(StaticObject array,
                        @Bind("getLanguage()") EspressoLanguage language,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached BranchProfile sizeOverflowProfile) {
            try {
                return toLength(interop.getBufferSize(array.rawForeignObject(language)), sizeOverflowProfile);
            } catch (UnsupportedMessageException e) {
                // The guard has already established that the object is a buffer. Interop refusing
                // the size is therefore treated as an internal error, not a guest exception.
                throw CompilerDirectives.shouldNotReachHere(e);
            }
        }

        /**
         * A foreign object that is neither buffer-like nor array-like matches no specialization
         * and is rejected by the generated node.
         */
        @Specialization(guards = {"array.isForeignObject()", "!isBufferLikeByteArray(language, getMeta(), interop, array)", "isArrayLike(interop, array.rawForeignObject(language))"})
        int doArrayLike(StaticObject array,
                        @Bind("getLanguage()") EspressoLanguage language,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached BranchProfile sizeOverflowProfile) {
            try {
                return toLength(interop.getArraySize(array.rawForeignObject(language)), sizeOverflowProfile);
            } catch (UnsupportedMessageException e) {
                throw CompilerDirectives.shouldNotReachHere(e);
            }
        }

        private int toLength(long size, BranchProfile sizeOverflowProfile) {
            // Example: a size of 2147483648 exceeds Integer.MAX_VALUE and throws, while 2147483647
            // casts unchanged. The profile keeps the overflow path out of compiled code until it
            // is taken.
            if (size > Integer.MAX_VALUE) {
                sizeOverflowProfile.enter();
                Meta meta = getMeta();
                throw meta.throwExceptionWithMessage(meta.java_lang_ArithmeticException, "Foreign array size does not fit in an int");
            }
            return (int) size;
        }
    }
}
