/*
 * Exposes a guest Map.Entry to other languages as a fixed array of length two, where index 0 reads
 * the entry's key and index 1 reads or writes its value. Every element access becomes a call on
 * the guest object through the InvokeEspressoNode the caller passes in, so the guest entry's own
 * getKey, getValue and setValue implementations decide the result. The query methods answer from
 * the index alone and never touch the receiver.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.util.Map.Entry} objects as arrays of two elements, the key
 * ({@code getKey()}) and the value ({@code getValue()}, written by {@code setValue}), as the
 * entries of a hash are.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class MapEntryInterop extends EspressoInterop {

    /**
     * Array index answered by getKey(); never writable through interop.
     */
    private static final int KEY = 0;
    /**
     * Array index answered by getValue() and written through setValue().
     */
    private static final int VALUE = 1;

    protected MapEntryInterop() {
    }

    public static boolean hasArrayElements(@SuppressWarnings("unused") StaticObject receiver) {
        return true;
    }

    public static long getArraySize(@SuppressWarnings("unused") StaticObject receiver) {
        return 2;
    }

    /**
     * True for 0 and 1 only; e.g. index 2 or -1 gives false, matching the fixed size of 2.
     */
    public static boolean isArrayElementReadable(@SuppressWarnings("unused") StaticObject receiver, long index) {
        return index == KEY || index == VALUE;
    }

    /** Only the value of an entry can be written. */
    public static boolean isArrayElementModifiable(@SuppressWarnings("unused") StaticObject receiver, long index) {
        return index == VALUE;
    }

    public static Object readArrayElement(StaticObject receiver, long index, InvokeEspressoNode invoke) throws InvalidArrayIndexException {
        Meta meta = getMeta();
        if (index == KEY) {
            return invokeEntryMethod(invoke, receiver, meta.java_util_Map_Entry_getKey);
        } else if (index == VALUE) {
            return invokeEntryMethod(invoke, receiver, meta.java_util_Map_Entry_getValue);
        }
        // Any other index, e.g. 2, fails here without calling any guest method.
        throw InvalidArrayIndexException.create(index);
    }

    public static void writeArrayElement(StaticObject receiver, long index, Object value, InvokeEspressoNode invoke) throws InvalidArrayIndexException {
        // Index 0 is rejected along with out-of-range indices, so the key of an entry never
        // changes through interop.
        if (index != VALUE) {
            throw InvalidArrayIndexException.create(index);
        }
        // The previous value that setValue returns is dropped.
        invokeEntryMethod(invoke, receiver, getMeta().java_util_Map_Entry_setValue, value);
    }

    /**
     * Runs resolved on the receiver with args and returns the guest result as it comes back.
     */
    private static Object invokeEntryMethod(InvokeEspressoNode invoke, StaticObject receiver, Method resolved, Object... args) {
        try {
            return invokeSelected(invoke, receiver, resolved, args);
        } catch (ArityException | UnsupportedTypeException e) {
            // The parameters of the Map.Entry methods are Objects: every interop value converts.
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }
}
