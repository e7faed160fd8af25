/*
 * Holds the given array without copying it, so later changes to that array show through. Indexes
 * are bounds-checked here for the exported read.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;

/**
 * A read-only interop array of values (member names, meta-parents), exported through
 * {@link InteropArrayGen}.
 */
@ExportLibrary(InteropLibrary.class)
public final class InteropArray implements TruffleObject {
    private final Object[] elements;

    public InteropArray(Object[] elements) {
        this.elements = elements;
    }

    boolean hasArrayElements() {
        return true;
    }

    long getArraySize() {
        return elements.length;
    }

    boolean isArrayElementReadable(long index) {
        // For a length of 3, indexes 0 to 2 are readable, while -1 and 3 are not.
        return index >= 0 && index < elements.length;
    }

    Object readArrayElement(long index) throws InvalidArrayIndexException {
        if (!isArrayElementReadable(index)) {
            throw InvalidArrayIndexException.create(index);
        }
        // The cast cannot truncate, because the check above keeps index below an int array length.
        return elements[(int) index];
    }
}
