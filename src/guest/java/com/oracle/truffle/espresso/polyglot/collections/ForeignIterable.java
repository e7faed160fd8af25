/*
 * Wraps a foreign iterable so that guest for-each loops work: each iterator() call fetches a new
 * foreign iterator and wraps it in ForeignIterator.
 */
package com.oracle.truffle.espresso.polyglot.collections;

import java.util.Iterator;

import com.oracle.truffle.espresso.polyglot.Interop;

/**
 * A foreign iterable seen as a guest {@link Iterable}.
 *
 * @param <T> the element type
 */
public final class ForeignIterable<T> implements Iterable<T> {
    /** The foreign object; set by the VM. */
    private Object foreign;

    private ForeignIterable() {
    }

    @Override
    public Iterator<T> iterator() {
        return new ForeignIterator<>(Interop.getIterator(foreign));
    }
}
