/*
 * Views a foreign array as a guest List, sending each read, write and removal straight to the
 * foreign object; the AbstractList iterators work through get and size.
 */
package com.oracle.truffle.espresso.polyglot.collections;

import java.util.AbstractList;

import com.oracle.truffle.espresso.polyglot.Interop;

/**
 * A foreign array (e.g. a host list) seen as a guest {@link java.util.List}: reads and writes go
 * to the foreign object.
 *
 * @param <T> the element type
 */
public final class ForeignList<T> extends AbstractList<T> {
    /** The foreign object; set by the VM. */
    private Object foreign;

    private ForeignList() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(int index) {
        return (T) Interop.readArrayElement(foreign, index);
    }

    @Override
    public int size() {
        return (int) Interop.getArraySize(foreign);
    }

    @Override
    public T set(int index, T element) {
        T old = get(index);
        Interop.writeArrayElement(foreign, index, element);
        return old;
    }

    /** Appends at the end; a foreign array can grow only there. */
    @Override
    public void add(int index, T element) {
        // Only appending is allowed: with size 3, add(3, x) writes element 3, while add(1, x)
        // throws. The inherited add(x) passes size() as the index.
        if (index != size()) {
            throw new UnsupportedOperationException("insertion into a foreign list");
        }
        Interop.writeArrayElement(foreign, index, element);
        // Bumping modCount lets AbstractList's iterators detect the change in size.
        modCount++;
    }

    @Override
    public T remove(int index) {
        // The element is read before removal, since it is gone from the foreign array afterwards.
        T old = get(index);
        Interop.removeArrayElement(foreign, index);
        modCount++;
        return old;
    }
}
