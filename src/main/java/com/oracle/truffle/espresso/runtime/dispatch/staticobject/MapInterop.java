/*
 * Exposes a guest java.util.Map to other languages as a hash by calling the map's own guest
 * methods through InvokeEspressoNode call sites the caller supplies. Presence checks go through
 * containsKey. Reads and removals check presence first, so a missing key becomes
 * UnknownKeyException, while writes go straight to put. Iteration hands the guest entrySet() to
 * the interop library to obtain an iterator.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.util.Map} objects as hashes, through their {@code size()},
 * {@code containsKey}, {@code get}, {@code put}, {@code remove} and {@code entrySet()}. Keys and
 * values from the host are converted as for a guest {@code Object} parameter; the entries
 * iterator gives the guest {@code Map.Entry} objects, two-element arrays of key and value.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class MapInterop extends EspressoInterop {

    protected MapInterop() {
    }

    public static boolean hasHashEntries(@SuppressWarnings("unused") StaticObject receiver) {
        return true;
    }

    public static long getHashSize(StaticObject receiver, InvokeEspressoNode size) throws UnsupportedMessageException {
        // The guest size() returns a boxed int, unboxed here and widened to long; e.g. a map of 3
        // entries gives 3L.
        return (int) invokeMapMethod(size, receiver, getMeta().java_util_Map_size);
    }

    /** Also answers isHashEntryModifiable and isHashEntryRemovable: the key is in the map. */
    public static boolean isHashEntryReadable(StaticObject receiver, Object key, InvokeEspressoNode containsKey) {
        try {
            return (boolean) invokeMapMethod(containsKey, receiver, getMeta().java_util_Map_containsKey, key);
        } catch (UnsupportedMessageException e) {
            return false;
        }
    }

    /** A key that is not in the map can be put in. */
    public static boolean isHashEntryInsertable(StaticObject receiver, Object key, InvokeEspressoNode containsKey) {
        try {
            // Negation of containsKey, so a key is either readable or insertable, never both; if
            // conversion fails, both answers are false.
            return !(boolean) invokeMapMethod(containsKey, receiver, getMeta().java_util_Map_containsKey, key);
        } catch (UnsupportedMessageException e) {
            return false;
        }
    }

    public static Object readHashValue(StaticObject receiver, Object key, InvokeEspressoNode get, InvokeEspressoNode containsKey) throws UnknownKeyException, UnsupportedMessageException {
        // Checked before get because get returns null both for a missing key and for a key mapped
        // to null; with the check, a key mapped to null reads as guest null and a missing key
        // throws.
        if (!isHashEntryReadable(receiver, key, containsKey)) {
            throw UnknownKeyException.create(key);
        }
        return invokeMapMethod(get, receiver, getMeta().java_util_Map_get, key);
    }

    public static void writeHashEntry(StaticObject receiver, Object key, Object value, InvokeEspressoNode put) throws UnknownKeyException {
        try {
            // put both adds a new key and replaces an existing value; the previous value it
            // returns is dropped.
            invokeMapMethod(put, receiver, getMeta().java_util_Map_put, key, value);
        } catch (UnsupportedMessageException e) {
            // A key or value that fails to convert is reported as an unknown key.
            throw UnknownKeyException.create(key);
        }
    }

    public static void removeHashEntry(StaticObject receiver, Object key, InvokeEspressoNode remove, InvokeEspressoNode containsKey) throws UnknownKeyException, UnsupportedMessageException {
        // Same presence check as readHashValue, so removing a missing key throws instead of doing
        // nothing.
        if (!isHashEntryReadable(receiver, key, containsKey)) {
            throw UnknownKeyException.create(key);
        }
        invokeMapMethod(remove, receiver, getMeta().java_util_Map_remove, key);
    }

    /** The iterator of the map's guest {@code entrySet()}. */
    public static Object getHashEntriesIterator(StaticObject receiver, InteropLibrary setLibrary, InvokeEspressoNode entrySet) throws UnsupportedMessageException {
        Object set = invokeMapMethod(entrySet, receiver, getMeta().java_util_Map_entrySet);
        // The set's own interop behaviour, through setLibrary, decides what iterator comes back
        // and how entries are walked.
        return setLibrary.getIterator(set);
    }

    /**
     * Calls the implementation, for the receiver's class, of the {@code Map} method
     * {@code resolved}; arguments that do not convert to its parameter types make an
     * UnsupportedMessageException.
     */
    private static Object invokeMapMethod(InvokeEspressoNode invoke, StaticObject receiver, Method resolved, Object... args) throws UnsupportedMessageException {
        try {
            return invokeSelected(invoke, receiver, resolved, args);
        } catch (UnsupportedTypeException e) {
            throw UnsupportedMessageException.create(e);
        } catch (ArityException e) {
            // Every call here passes exactly the argument count of the Map method it names.
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }
}
