/*
 * Views a foreign hash object as a guest Map, turning size, lookups, writes and removals each into
 * one interop message. AbstractMap builds its other views and methods from entrySet. Entry
 * iteration copies all foreign entries first, and both iterator removal and Entry.setValue write
 * back to the foreign object by key.
 */
package com.oracle.truffle.espresso.polyglot.collections;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.oracle.truffle.espresso.polyglot.Interop;

/**
 * A foreign object with hash entries (e.g. a host map) seen as a guest {@link Map}.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public final class ForeignMap<K, V> extends AbstractMap<K, V> {
    /** The foreign object; set by the VM. */
    private Object foreign;

    private ForeignMap() {
    }

    @Override
    public int size() {
        return (int) Interop.getHashSize(foreign);
    }

    @Override
    public boolean containsKey(Object key) {
        return Interop.isHashEntryExisting(foreign, key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        return (V) Interop.readHashValueOrNull(foreign, key);
    }

    @Override
    public V put(K key, V value) {
        // The previous value is read before the write so that put can return it, or null when
        // there was none.
        V old = get(key);
        Interop.writeHashEntry(foreign, key, value);
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = get(key);
        // Removing only an existing key makes a missing one a no-op that returns null.
        if (containsKey(key)) {
            Interop.removeHashEntry(foreign, key);
        }
        return old;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new EntrySet();
    }

    /** The entries of the foreign object, read through its entries iterator. */
    private final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator(Interop.getHashEntriesIterator(foreign));
        }

        @Override
        public int size() {
            return ForeignMap.this.size();
        }
    }

    /**
     * Turns each foreign entry (an array of key and value) into a guest entry. The entries are read
     * at once, as removing one may end the foreign object's own iterator.
     */
    private final class EntryIterator implements Iterator<Map.Entry<K, V>> {
        private final Iterator<Entry> entries;
        private Entry last;

        @SuppressWarnings("unchecked")
        EntryIterator(Object foreignEntries) {
            // Each foreign entry is a two-element array, read as the key at 0 and the value at 1;
            // all entries are copied into a list before the iterator is used.
            List<Entry> read = new ArrayList<>();
            while (Interop.hasIteratorNextElement(foreignEntries)) {
                Object entry = Interop.getIteratorNextElement(foreignEntries);
                read.add(new Entry((K) Interop.readArrayElement(entry, 0), (V) Interop.readArrayElement(entry, 1)));
            }
            this.entries = read.iterator();
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            last = entries.next();
            return last;
        }

        @Override
        public void remove() {
            // last is null before the first next and right after a remove, so a remove without a
            // fresh next throws, as the Iterator contract requires.
            if (last == null) {
                throw new IllegalStateException();
            }
            // Removal goes to the foreign object by key; the copied list is left as it is, so
            // later entries still come out.
            Interop.removeHashEntry(foreign, last.getKey());
            last = null;
        }
    }

    /** An entry whose {@code setValue} writes to the foreign object. */
    private final class Entry extends AbstractMap.SimpleEntry<K, V> {
        private static final long serialVersionUID = 1L;

        Entry(K key, V value) {
            super(key, value);
        }

        @Override
        public V setValue(V value) {
            // The foreign object is written first, then the local copy, whose old value is
            // returned.
            Interop.writeHashEntry(foreign, getKey(), value);
            return super.setValue(value);
        }
    }
}
