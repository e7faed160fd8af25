/*
 * Collects static helpers shared by the array and invoke nodes of this package. Each throw helper
 * builds and throws a guest exception itself, but is declared to return EspressoException. Callers
 * therefore write throw Utils.throwX(...), and the compiler sees the path end there. The
 * TruffleBoundary marks keep the message building out of compiled code.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoException;

/**
 * Helpers of the bytecode nodes: direct call nodes for the invoke nodes, and the guest exceptions
 * of array accesses.
 */
final class Utils {
    private Utils() {
    }

    /** A direct call node to the code of {@code version}; inlining is left to the runtime. */
    static DirectCallNode createAndMaybeForceInline(Method.MethodVersion version) {
        return DirectCallNode.create(version.getCallTarget());
    }

    /** Throws the guest {@code ArrayIndexOutOfBoundsException} of an access at {@code index}. */
    @TruffleBoundary
    static EspressoException throwIndexOutOfBounds(Meta meta, long index, long length) {
        // With index 7 and length 3 the message reads Index 7 out of bounds for length 3; callers
        // passing an int index have it widened to long.
        throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException, "Index " + index + " out of bounds for length " + length);
    }

    /**
     * Throws the guest {@code ArrayIndexOutOfBoundsException} of an access at {@code index} into
     * the foreign array {@code foreignArray}.
     */
    @TruffleBoundary
    static EspressoException throwForeignIndexOutOfBounds(Meta meta, Object foreignArray, long index) {
        // The uncached library is used because this helper runs behind a boundary in a plain
        // class, not in a node that could cache one.
        InteropLibrary interop = InteropLibrary.getUncached(foreignArray);
        try {
            // A buffer is checked first and reports its size through getBufferSize; otherwise the
            // array size is used.
            long length = interop.hasBufferElements(foreignArray) ? interop.getBufferSize(foreignArray) : interop.getArraySize(foreignArray);
            throw throwIndexOutOfBounds(meta, index, length);
        } catch (UnsupportedMessageException e) {
            // If the foreign object reports no size, the message drops the length part.
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException, "Index " + index + " out of bounds");
        }
    }

    /** Throws the guest {@code ClassCastException} for a foreign element that is no {@code type}. */
    @TruffleBoundary
    static EspressoException throwForeignElementCast(Meta meta, String type) {
        throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, "Foreign array element cannot be read as " + type);
    }

    /** Throws the guest {@code ClassCastException} for a foreign element that is no {@code type}. */
    @TruffleBoundary
    static EspressoException throwForeignElementCast(Meta meta, Klass type) {
        throw throwForeignElementCast(meta, type.getExternalName());
    }

    /**
     * Throws the guest {@code ArrayStoreException} for a value of type {@code typeName} (external
     * name) that the array does not take.
     */
    @TruffleBoundary
    static EspressoException throwArrayStore(Meta meta, String typeName) {
        // The message is only the type name, with no other text.
        throw meta.throwExceptionWithMessage(meta.java_lang_ArrayStoreException, typeName);
    }

    /** Throws the guest {@code ArrayStoreException} for a value of class {@code valueKlass}. */
    @TruffleBoundary
    static EspressoException throwArrayStore(Meta meta, Klass valueKlass) {
        throw throwArrayStore(meta, valueKlass.getExternalName());
    }
}
