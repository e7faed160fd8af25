/*
 * Adapts a foreign iterator to the guest Iterator protocol by forwarding hasNext and next as
 * interop messages. It keeps no lookahead, and remove is left to Iterator's default, which throws
 * UnsupportedOperationException.
 */
package com.oracle.truffle.espresso.polyglot.collections;

import java.util.Iterator;

import com.oracle.truffle.espresso.polyglot.Interop;

/**
 * A foreign iterator seen as a guest {@link Iterator}.
 *
 * @param <T> the element type
 */
public final class ForeignIterator<T> implements Iterator<T> {
    /** The foreign iterator; set by the VM or by the other wrappers. */
    private Object foreign;

    /**
     * Package-private, so the other wrappers can wrap the iterators they obtain.
     */
    ForeignIterator(Object foreign) {
        this.foreign = foreign;
    }

    @Override
    public boolean hasNext() {
        return Interop.hasIteratorNextElement(foreign);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        return (T) Interop.getIteratorNextElement(foreign);
    }
}
