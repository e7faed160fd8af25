/*
 * Answers the exception messages of a guest object that wraps a foreign exception by forwarding
 * each one to that foreign object through the uncached InteropLibrary. As a result, its results
 * and exceptions are exactly those of the foreign side. foreign fetches the wrapped object using
 * the language of the receiver's klass, and every public method is a single delegation to it.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of the guest objects that wrap a foreign exception (a foreign exception thrown into guest
 * code, seen there as a {@code com.oracle.truffle.espresso.polyglot.ForeignException}): the
 * exception messages are answered by the foreign exception, and throwing one throws the foreign
 * exception itself again.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class ForeignExceptionInterop extends ThrowableInterop {

    protected ForeignExceptionInterop() {
    }

    /** The foreign exception that {@code receiver} wraps. */
    private static Object foreign(StaticObject receiver) {
        // rawForeignObject needs a language, which is taken from the receiver's own klass.
        return receiver.rawForeignObject(receiver.getKlass().getLanguage());
    }

    private static InteropLibrary interop() {
        // The uncached library needs no node or cached state, which suits these static methods.
        return InteropLibrary.getUncached();
    }

    /** Throws the foreign exception itself. */
    public static RuntimeException throwException(StaticObject receiver) {
        // Never returns normally, since both the try and the catch end in a throw. The
        // RuntimeException return type lets callers write throw throwException(receiver), so the
        // compiler sees control end there.
        try {
            throw interop().throwException(foreign(receiver));
        } catch (UnsupportedMessageException e) {
            // What is wrapped is always a foreign exception.
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }

    /**
     * The UnsupportedMessageException declared by these getters comes from the foreign library and
     * is passed on unchanged.
     */
    public static ExceptionType getExceptionType(StaticObject receiver) throws UnsupportedMessageException {
        return interop().getExceptionType(foreign(receiver));
    }

    public static boolean isExceptionIncompleteSource(StaticObject receiver) throws UnsupportedMessageException {
        return interop().isExceptionIncompleteSource(foreign(receiver));
    }

    public static boolean hasExceptionCause(StaticObject receiver) {
        return interop().hasExceptionCause(foreign(receiver));
    }

    public static Object getExceptionCause(StaticObject receiver) throws UnsupportedMessageException {
        return interop().getExceptionCause(foreign(receiver));
    }

    public static boolean hasExceptionMessage(StaticObject receiver) {
        return interop().hasExceptionMessage(foreign(receiver));
    }

    public static Object getExceptionMessage(StaticObject receiver) throws UnsupportedMessageException {
        return interop().getExceptionMessage(foreign(receiver));
    }

    public static boolean hasExceptionStackTrace(StaticObject receiver) {
        return interop().hasExceptionStackTrace(foreign(receiver));
    }

    public static Object getExceptionStackTrace(StaticObject receiver) throws UnsupportedMessageException {
        return interop().getExceptionStackTrace(foreign(receiver));
    }
}
