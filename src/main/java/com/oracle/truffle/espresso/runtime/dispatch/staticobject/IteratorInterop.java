/*
 * Maps the interop iterator protocol onto guest Iterator objects. hasIteratorNextElement calls the
 * guest hasNext(). getIteratorNextElement calls the guest next() and turns the guest
 * end-of-iteration exception into StopIterationException. Both take the guest Method and a
 * LookupAndInvokeKnownMethodNode from the calling node, and pass IterableInterop's shared empty
 * argument array.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.util.Iterator} objects, through their {@code hasNext()} and
 * {@code next()}.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class IteratorInterop extends EspressoInterop {

    protected IteratorInterop() {
    }

    /**
     * Every receiver dispatched here counts as an iterator; no guest method is called.
     */
    public static boolean isIterator(@SuppressWarnings("unused") StaticObject receiver) {
        return true;
    }

    /**
     * The guest call's boxed result is cast straight to boolean, so it expects hasNext() to give
     * back a Boolean.
     */
    public static boolean hasIteratorNextElement(StaticObject receiver, Method hasNextMethod, LookupAndInvokeKnownMethodNode invoke) {
        return (boolean) invoke.execute(receiver, hasNextMethod, IterableInterop.EMPTY_ARGS);
    }

    /**
     * Calls the guest {@code next()} ({@code nextMethod}); the guest
     * {@code NoSuchElementException} of an iterator at its end is a
     * {@link StopIterationException}.
     */
    public static Object getIteratorNextElement(StaticObject receiver, Method nextMethod, LookupAndInvokeKnownMethodNode invoke) throws StopIterationException {
        try {
            return invoke.execute(receiver, nextMethod, IterableInterop.EMPTY_ARGS);
        } catch (EspressoException e) {
            // The Meta is reached from the receiver's class, since this static method has no node
            // of its own to ask.
            Meta meta = receiver.getKlass().getMeta();
            // A guest NoSuchElementException, or any subclass of it, means the iterator is
            // exhausted; the new StopIterationException carries no cause.
            if (meta.java_util_NoSuchElementException.isAssignableFrom(e.getGuestException().getKlass())) {
                throw StopIterationException.create();
            }
            // Any other guest exception from next() reaches the caller unchanged.
            throw e;
        }
    }
}
