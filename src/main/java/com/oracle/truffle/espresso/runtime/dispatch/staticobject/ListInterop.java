/*
 * Presents guest List objects as interop arrays by calling their size(), get, set, add and remove
 * through cached LookupAndInvokeKnownMethodNode helpers. Every index check reads the guest size()
 * at the time of the call. Valid indices run from 0 to size minus 1; writing at index size
 * appends. Guest exceptions from changing the list are mapped by
 * unsupportedIfUnsupportedOperation, and each failure path enters the caller's BranchProfile
 * first. The ListGet, ListSet, ListAdd and ListRemove nodes each bind their guest method from the
 * Meta and keep one invoke node.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.util.List} objects as array-like values, through their
 * {@code size()}, {@code get}, {@code set}, {@code add} and {@code remove}: an element can be
 * inserted at the end, and removed. A list that does not support a change (the guest
 * {@code UnsupportedOperationException}) answers UnsupportedMessageException.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class ListInterop extends IterableInterop {

    protected ListInterop() {
    }

    public static boolean hasArrayElements(@SuppressWarnings("unused") StaticObject receiver) {
        return true;
    }

    /**
     * The guest size() result is unboxed as an int and then widened to long, so it always fits in
     * the int range.
     */
    public static long getArraySize(StaticObject receiver, Method sizeMethod, LookupAndInvokeKnownMethodNode size) {
        return (int) size.execute(receiver, sizeMethod, EMPTY_ARGS);
    }

    /**
     * Shared range check: for a list of 3 elements, indices 0, 1 and 2 pass, while -1 and 3 fail.
     */
    private static boolean isIndexOfElement(StaticObject receiver, long index, Method sizeMethod, LookupAndInvokeKnownMethodNode size) {
        return index >= 0 && index < getArraySize(receiver, sizeMethod, size);
    }

    public static boolean isArrayElementReadable(StaticObject receiver, long index, Method sizeMethod, LookupAndInvokeKnownMethodNode size) {
        return isIndexOfElement(receiver, index, sizeMethod, size);
    }

    public static boolean isArrayElementModifiable(StaticObject receiver, long index, Method sizeMethod, LookupAndInvokeKnownMethodNode size) {
        return isIndexOfElement(receiver, index, sizeMethod, size);
    }

    /** An element can be added at the end of the list. */
    public static boolean isArrayElementInsertable(StaticObject receiver, long index, Method sizeMethod, LookupAndInvokeKnownMethodNode size) {
        // Only the index equal to the current size is insertable: for 3 elements, index 3 is true
        // and 4 is false.
        return index == getArraySize(receiver, sizeMethod, size);
    }

    public static boolean isArrayElementRemovable(StaticObject receiver, long index, Method sizeMethod, LookupAndInvokeKnownMethodNode size) {
        return isIndexOfElement(receiver, index, sizeMethod, size);
    }

    /**
     * size() is called first and then get, giving two guest calls per read.
     */
    public static Object readArrayElement(StaticObject receiver, long index, ListGet listGet, Method sizeMethod, LookupAndInvokeKnownMethodNode size, BranchProfile error)
                    throws InvalidArrayIndexException {
        // The error profile is entered before the throw, so the failure path is marked as taken.
        if (!isIndexOfElement(receiver, index, sizeMethod, size)) {
            error.enter();
            throw InvalidArrayIndexException.create(index);
        }
        // The cast to int cannot truncate here, because the range check bounds index by an int
        // size.
        return listGet.execute(receiver, (int) index);
    }

    /** Sets an element of the list, or adds one at its end. */
    public static void writeArrayElement(StaticObject receiver, long index, Object value, ListSet listSet, ListAdd listAdd, Method sizeMethod, LookupAndInvokeKnownMethodNode size,
                    BranchProfile error) throws InvalidArrayIndexException, UnsupportedMessageException {
        // Read once, so the set, add and error branches all compare against the same length.
        long length = getArraySize(receiver, sizeMethod, size);
        try {
            // Replaces an existing element; for length 3, indices 0 to 2 take this branch.
            if (index >= 0 && index < length) {
                listSet.execute(receiver, (int) index, value);
            } else if (index == length) {
                listAdd.execute(receiver, value);
            } else {
                error.enter();
                throw InvalidArrayIndexException.create(index);
            }
        } catch (EspressoException e) {
            error.enter();
            throw unsupportedIfUnsupportedOperation(e);
        }
    }

    /**
     * For a list of 3, removing at index 3 fails even though writing there would append.
     */
    public static void removeArrayElement(StaticObject receiver, long index, ListRemove listRemove, Method sizeMethod, LookupAndInvokeKnownMethodNode size, BranchProfile error)
                    throws InvalidArrayIndexException, UnsupportedMessageException {
        if (!isIndexOfElement(receiver, index, sizeMethod, size)) {
            error.enter();
            throw InvalidArrayIndexException.create(index);
        }
        // The guest remove runs only after the index check has passed, so the int cast is
        // lossless.
        try {
            listRemove.execute(receiver, (int) index);
        } catch (EspressoException e) {
            error.enter();
            throw unsupportedIfUnsupportedOperation(e);
        }
    }

    /** The guest {@code UnsupportedOperationException} of a list that cannot change. */
    private static UnsupportedMessageException unsupportedIfUnsupportedOperation(EspressoException e) {
        // Converts an UnsupportedOperationException, or any subclass of it, into an
        // UnsupportedMessageException with the guest exception as its cause; callers throw what it
        // returns.
        StaticObject guest = e.getGuestException();
        if (guest.getKlass().getMeta().java_lang_UnsupportedOperationException.isAssignableFrom(guest.getKlass())) {
            return UnsupportedMessageException.create(e);
        }
        // Any other guest exception is rethrown from inside the helper, so the caller's throw is
        // never reached in that case.
        throw e;
    }

    /** Calls the guest {@code List.get(int)} of the receiver. */
    public abstract static class ListGet extends EspressoNode {
        protected abstract Object execute(StaticObject receiver, int index);

        /**
         * The get method is bound from the Meta per execution, and the index is boxed into a
         * one-element argument array.
         */
        @Specialization
        static Object doCached(StaticObject receiver, int index, @Bind("getMeta().java_util_List_get") Method getMethod, @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) {
            // The guest element is returned without conversion.
            return lookupAndInvoke.execute(receiver, getMethod, new Object[]{index});
        }
    }

    /** Calls the guest {@code List.set(int, Object)} of the receiver. */
    public abstract static class ListSet extends EspressoNode {
        protected abstract void execute(StaticObject receiver, int index, Object value);

        @Specialization
        static void doCached(StaticObject receiver, int index, Object value, @Bind("getMeta().java_util_List_set") Method setMethod, @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) {
            lookupAndInvoke.execute(receiver, setMethod, new Object[]{index, value});
        }
    }

    /** Calls the guest {@code List.add(Object)} of the receiver: adds at the end. */
    public abstract static class ListAdd extends EspressoNode {
        protected abstract void execute(StaticObject receiver, Object value);

        @Specialization
        static void doCached(StaticObject receiver, Object value, @Bind("getMeta().java_util_List_add") Method addMethod, @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) {
            lookupAndInvoke.execute(receiver, addMethod, new Object[]{value});
        }
    }

    /** Calls the guest {@code List.remove(int)} of the receiver. */
    public abstract static class ListRemove extends EspressoNode {
        protected abstract void execute(StaticObject receiver, int index);

        /**
         * Calls the guest remove with a boxed index, so it resolves to remove(int) and not to
         * remove(Object); the removed element that remove returns is dropped.
         */
        @Specialization
        static void doCached(StaticObject receiver, int index, @Bind("getMeta().java_util_List_remove") Method removeMethod, @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) {
            lookupAndInvoke.execute(receiver, removeMethod, new Object[]{index});
        }
    }
}
