/*
 * Static native entry points through which the guest collection wrappers and proxies reach foreign
 * objects; each method sends one interop message to its receiver.
 */
package com.oracle.truffle.espresso.polyglot;

/**
 * The interop messages the VM's guest wrappers and proxies send to foreign objects. Arguments that
 * are foreign objects are passed as they are, guest strings and boxes as host strings and
 * primitives; results come back as guest values (boxes, strings, or foreign objects).
 */
public final class Interop {

    private Interop() {
    }

    /**
     * Sizes and indices are longs; the guest List, Collection and Map wrappers narrow sizes to
     * int.
     */
    public static native long getArraySize(Object receiver);

    public static native Object readArrayElement(Object receiver, long index);

    public static native void writeArrayElement(Object receiver, long index, Object value);

    public static native void removeArrayElement(Object receiver, long index);

    public static native boolean hasArrayElements(Object receiver);

    public static native Object getIterator(Object receiver);

    /**
     * Iteration takes two steps: ask whether a next element exists, then fetch it, as
     * ForeignIterator does.
     */
    public static native boolean hasIteratorNextElement(Object receiver);

    /** The next element; {@link java.util.NoSuchElementException} at the end. */
    public static native Object getIteratorNextElement(Object receiver);

    public static native long getHashSize(Object receiver);

    public static native boolean isHashEntryExisting(Object receiver, Object key);

    /** The value of {@code key}, or null if there is none. */
    public static native Object readHashValueOrNull(Object receiver, Object key);

    /**
     * ForeignMap.put and Entry.setValue both go through this, adding or replacing the entry for
     * the key.
     */
    public static native void writeHashEntry(Object receiver, Object key, Object value);

    /**
     * ForeignMap.remove calls this only after isHashEntryExisting confirms the key.
     */
    public static native void removeHashEntry(Object receiver, Object key);

    /** An iterator over the entries, each a foreign array of key and value. */
    public static native Object getHashEntriesIterator(Object receiver);

    /**
     * Calls the member {@code name} of a foreign object behind a proxy with the arguments of a
     * method of descriptor {@code descriptor}, and returns the result as the method's return type
     * (primitives boxed).
     */
    public static native Object invokeProxyMember(Object proxy, String name, String descriptor, Object[] arguments);
}
