/*
 * Implements array loads from byte and boolean arrays as a two-level node. The outer node passes
 * the array through NullCheck, then hands the non-null array and the index to the inner
 * WithoutNullCheck node. The inner node picks one of three paths by what backs the array: a guest
 * array is read straight from its host byte[], a foreign buffer is read with readBufferByte, and
 * any other foreign array is read element by element and converted to a byte. Interop libraries
 * and profiles are cached per node, and each foreign path turns interop failures into guest
 * exceptions.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.InvalidBufferOffsetException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code baload} bytecode: loads an element of a {@code byte[]} or a {@code boolean[]} (both
 * backed by a host {@code byte[]}). A null array throws the guest {@code NullPointerException}, a
 * bad index the guest {@code ArrayIndexOutOfBoundsException}. Foreign arrays are read through
 * interop: a foreign buffer seen as {@code byte[]} byte by byte, other foreign arrays element by
 * element.
 */
@GenerateUncached
public abstract class ByteArrayLoad extends EspressoNode {

    /**
     * Returns the element as a byte; for a boolean[] that is 0 or 1.
     */
    public abstract byte execute(StaticObject array, int index);

    /**
     * This is the only specialization, and the null check runs before any index check, so a null
     * array with a bad index reports the null and not the index.
     */
    @Specialization
    byte doWithNullCheck(StaticObject array, int index,
                    @Cached NullCheck nullCheck,
                    @Cached ByteArrayLoad.WithoutNullCheck byteArrayLoad) {
        return byteArrayLoad.execute(nullCheck.execute(array), index);
    }

    /** Loads from a non-null array. */
    @GenerateUncached
    @ImportStatic(com.oracle.truffle.espresso.nodes.quick.interop.Utils.class)
    public abstract static class WithoutNullCheck extends EspressoNode {

        public abstract byte execute(StaticObject array, int index);

        /**
         * Guest arrays keep their data in a host byte[] for both byte[] and boolean[], so one read
         * serves both kinds.
         */
        @Specialization(guards = "array.isEspressoObject()")
        byte doEspresso(StaticObject array, int index) {
            byte[] values = array.unwrap();
            // The unsigned comparison also rejects negative indices: -1 compares as 4294967295,
            // which is never below a length, so one test covers both ends of the range.
            if (Integer.compareUnsigned(index, values.length) >= 0) {
                throw Utils.throwIndexOutOfBounds(getMeta(), index, values.length);
            }
            return values[index];
        }

        /**
         * Chosen when the foreign object is to be read as a byte buffer. The guard of doArrayLike
         * excludes this case, so a buffer that is also array-like is always read by offset.
         */
        @Specialization(guards = {"array.isForeignObject()", "isBufferLikeByteArray(language, meta, interop, array)"})
        byte doBufferLike(StaticObject array, int index,
                        @Bind("getLanguage()") EspressoLanguage language,
                        @Bind("getMeta()") Meta meta,
                        @CachedLibrary(limit = "2") InteropLibrary interop,
                        @Cached BranchProfile outOfBoundsProfile) {
            Object buffer = array.rawForeignObject(language);
            try {
                // The int index is widened to the long byte offset that readBufferByte takes.
                return interop.readBufferByte(buffer, index);
            } catch (InvalidBufferOffsetException e) {
                outOfBoundsProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(meta, buffer, index);
            } catch (UnsupportedMessageException e) {
                // The guard has already accepted the object as buffer-like, so a failure of this
                // message is treated as an internal error rather than a guest exception.
                throw CompilerDirectives.shouldNotReachHere(e);
            }
        }

        /**
         * Covers foreign arrays that are not read as byte buffers but do answer the array
         * messages; a foreign object that matches neither guard has no specialization here.
         */
        @Specialization(guards = {"array.isForeignObject()", "!isBufferLikeByteArray(language, meta, arrayInterop, array)", "isArrayLike(arrayInterop, array.rawForeignObject(language))"})
        byte doArrayLike(StaticObject array, int index,
                        @Bind("getLanguage()") EspressoLanguage language,
                        @Bind("getMeta()") Meta meta,
                        @CachedLibrary(limit = "2") InteropLibrary arrayInterop,
                        @CachedLibrary(limit = "2") InteropLibrary elemInterop,
                        @Cached BranchProfile exceptionProfile,
                        @Cached ConditionProfile isByteArrayProfile) {
            Object foreignArray = array.rawForeignObject(language);
            // The guest class decides the conversion: byte[] converts each element with asByte,
            // boolean[] with asBoolean.
            boolean isByteArray = isByteArrayProfile.profile(array.getKlass() == meta._byte.array());
            try {
                Object element = arrayInterop.readArrayElement(foreignArray, index);
                if (isByteArray) {
                    return elemInterop.asByte(element);
                }
                // Maps true to 1 and false to 0, the encoding that guest boolean arrays use.
                return elemInterop.asBoolean(element) ? (byte) 1 : (byte) 0;
            } catch (InvalidArrayIndexException e) {
                exceptionProfile.enter();
                throw Utils.throwForeignIndexOutOfBounds(meta, foreignArray, index);
            } catch (UnsupportedMessageException e) {
                exceptionProfile.enter();
                // Reached when the array refuses the read or the element does not convert; the
                // message names the element type that was expected.
                throw Utils.throwForeignElementCast(meta, isByteArray ? "byte" : "boolean");
            }
        }
    }
}
