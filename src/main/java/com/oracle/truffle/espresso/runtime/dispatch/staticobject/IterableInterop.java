/*
 * Gives guest Iterable objects the interop iterable contract. hasIterator is always true.
 * getIterator calls the guest iterator() method through the node passed in by the caller, with no
 * arguments. It also owns the shared empty argument array that the iterator and list interops
 * reuse.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.lang.Iterable} objects: they have an iterator, the guest
 * {@code Iterator} that {@code iterator()} returns.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class IterableInterop extends EspressoInterop {

    protected IterableInterop() {
    }

    /**
     * Every receiver dispatched here is reported as iterable, without any guest call.
     */
    public static boolean hasIterator(@SuppressWarnings("unused") StaticObject receiver) {
        return true;
    }

    /** Calls the guest {@code Iterable.iterator()} ({@code iteratorMethod}) of the receiver. */
    public static Object getIterator(StaticObject receiver, Method iteratorMethod, LookupAndInvokeKnownMethodNode invoke) {
        return invoke.execute(receiver, iteratorMethod, EMPTY_ARGS);
    }

    /**
     * Zero-length argument array shared by every no-argument guest call here and in
     * IteratorInterop and ListInterop; being empty, there is nothing in it to change.
     */
    static final Object[] EMPTY_ARGS = new Object[0];
}
