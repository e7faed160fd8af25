/*
 * Adapts array-like values and hash entries iterators to the interop iterator protocol. The three
 * static builders pick a kind. For elements, the iterator walks indices with its own counter,
 * checked against the current array size. For keys or values, it advances the underlying entries
 * iterator and reads slot 0 or 1 of each entry. Both messages use the uncached InteropLibrary
 * behind a TruffleBoundary. One instance keeps mutable position state, so successive calls share
 * the counter.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;

/**
 * An interop iterator over the elements of an array-like value, or over the keys or the values of
 * the entries (arrays of key and value) that a hash entries iterator gives: what
 * {@link SharedInterop} answers for getIterator, getHashKeysIterator and getHashValuesIterator of
 * guest objects whose interop classes do not implement them. Exported through
 * {@code InteropIteratorGen}.
 */
@ExportLibrary(InteropLibrary.class)
final class InteropIterator implements TruffleObject {
    /**
     * Negative so it cannot be mistaken for a slot index into an entry.
     */
    private static final int ELEMENTS = -1;
    /**
     * Slot 0 of each entry, the key; kind is passed directly as the array index.
     */
    private static final int KEYS = 0;
    /**
     * Slot 1 of each entry, the value.
     */
    private static final int VALUES = 1;

    /** The array-like value, or the hash entries iterator. */
    private final Object source;
    /** ELEMENTS, or the index in each entry of what is iterated: KEYS or VALUES. */
    private final int kind;
    /** For ELEMENTS: the index of the next element. */
    private long next;

    private InteropIterator(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    static InteropIterator elements(Object array) {
        return new InteropIterator(array, ELEMENTS);
    }

    static InteropIterator keys(Object entriesIterator) {
        return new InteropIterator(entriesIterator, KEYS);
    }

    static InteropIterator values(Object entriesIterator) {
        return new InteropIterator(entriesIterator, VALUES);
    }

    @TruffleBoundary
    boolean hasIteratorNextElement() throws UnsupportedMessageException {
        InteropLibrary interop = InteropLibrary.getUncached();
        // For elements the size is read on every call, so an array that grows or shrinks between
        // calls is seen. For an array of size 2 with next at 2, the answer is false.
        if (kind == ELEMENTS) {
            return next < interop.getArraySize(source);
        }
        // For keys and values, the answer is the entries iterator's own answer.
        return interop.hasIteratorNextElement(source);
    }

    @TruffleBoundary
    Object getIteratorNextElement() throws UnsupportedMessageException, StopIterationException {
        InteropLibrary interop = InteropLibrary.getUncached();
        // Any InvalidArrayIndexException below, from an out-of-range element or an entry without
        // the wanted slot, is turned into StopIterationException.
        try {
            if (kind == ELEMENTS) {
                // Past the end: with size 3 and next 3, stop iteration instead of reading.
                if (next >= interop.getArraySize(source)) {
                    throw StopIterationException.create();
                }
                // next is incremented as the argument is evaluated, before the read runs.
                return interop.readArrayElement(source, next++);
            }
            // Takes the next entry from the entries iterator, then reads its slot number kind (0
            // key, 1 value).
            return interop.readArrayElement(interop.getIteratorNextElement(source), kind);
        } catch (InvalidArrayIndexException e) {
            throw StopIterationException.create(e);
        }
    }
}
