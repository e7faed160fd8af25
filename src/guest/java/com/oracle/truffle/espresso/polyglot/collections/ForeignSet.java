/*
 * Views a foreign iterable as a guest Set; every operation AbstractSet inherits, such as contains,
 * works by walking a new foreign iterator.
 */
package com.oracle.truffle.espresso.polyglot.collections;

import java.util.AbstractSet;
import java.util.Iterator;

import com.oracle.truffle.espresso.polyglot.Interop;

/**
 * A foreign iterable of distinct elements (e.g. a host set) seen as a guest {@link java.util.Set}.
 *
 * @param <T> the element type
 */
public final class ForeignSet<T> extends AbstractSet<T> {
    /** The foreign object; set by the VM. */
    private Object foreign;

    private ForeignSet() {
    }

    @Override
    public Iterator<T> iterator() {
        return new ForeignIterator<>(Interop.getIterator(foreign));
    }

    /** The number of elements iterated. */
    @Override
    public int size() {
        // The foreign object is not asked for a size: the elements are counted in one full pass,
        // so each call walks them all.
        int n = 0;
        for (Iterator<T> it = iterator(); it.hasNext(); it.next()) {
            n++;
        }
        return n;
    }
}
