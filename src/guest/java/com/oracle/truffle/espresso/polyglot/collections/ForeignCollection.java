/*
 * Wraps a foreign iterable as a guest Collection whose add, inherited from AbstractCollection,
 * throws UnsupportedOperationException. Each iteration asks the foreign object for a fresh
 * iterator, and size prefers the foreign array size.
 */
package com.oracle.truffle.espresso.polyglot.collections;

import java.util.AbstractCollection;
import java.util.Iterator;

import com.oracle.truffle.espresso.polyglot.Interop;

/**
 * A foreign iterable (e.g. a host collection) seen as a guest {@link java.util.Collection}.
 *
 * @param <T> the element type
 */
public final class ForeignCollection<T> extends AbstractCollection<T> {
    /** The foreign object; set by the VM. */
    private Object foreign;

    private ForeignCollection() {
    }

    @Override
    public Iterator<T> iterator() {
        return new ForeignIterator<>(Interop.getIterator(foreign));
    }

    /** The array size if the foreign object has one, else the number of elements iterated. */
    @Override
    public int size() {
        // Without array elements, the size is counted by walking a whole fresh iterator, so each
        // call costs one pass over the elements.
        if (Interop.hasArrayElements(foreign)) {
            return (int) Interop.getArraySize(foreign);
        }
        int n = 0;
        for (Iterator<T> it = iterator(); it.hasNext(); it.next()) {
            n++;
        }
        return n;
    }
}
