/*
 * Answers the interop exception messages for guest Throwable objects by calling the guest's own
 * getCause and getMessage methods each time they are needed. A Throwable always reports as an
 * exception of type RUNTIME_ERROR. Throwing it wraps the guest object in a host exception. A null
 * cause or message makes the matching has-message return false and the matching get-message throw
 * UnsupportedMessageException.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.lang.Throwable} objects as exceptions: thrown as guest exceptions,
 * with the message of their {@code getMessage()} and the cause of their {@code getCause()}.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class ThrowableInterop extends EspressoInterop {

    protected ThrowableInterop() {
    }

    public static boolean isException(@SuppressWarnings("unused") StaticObject receiver) {
        // Only guest Throwables dispatch here, so the answer does not depend on the receiver.
        return true;
    }

    public static RuntimeException throwException(StaticObject receiver) {
        // Never returns normally; the RuntimeException return type lets a caller write throw
        // around the call.
        throw EspressoException.wrap(receiver);
    }

    public static ExceptionType getExceptionType(@SuppressWarnings("unused") StaticObject receiver) throws UnsupportedMessageException {
        return ExceptionType.RUNTIME_ERROR;
    }

    public static boolean hasExceptionCause(StaticObject receiver) {
        // Runs the guest getCause on every call, so an overriding guest method decides the answer.
        return !StaticObject.isNull(cause(receiver));
    }

    public static Object getExceptionCause(StaticObject receiver) throws UnsupportedMessageException {
        StaticObject cause = cause(receiver);
        // Matches hasExceptionCause: a null cause is reported as an unsupported message, not
        // returned as a value.
        if (StaticObject.isNull(cause)) {
            throw UnsupportedMessageException.create();
        }
        return cause;
    }

    public static boolean hasExceptionMessage(StaticObject receiver) {
        return !StaticObject.isNull(message(receiver));
    }

    /** The guest string of the exception's {@code getMessage()}. */
    public static Object getExceptionMessage(StaticObject receiver) throws UnsupportedMessageException {
        StaticObject message = message(receiver);
        // A null guest message gives UnsupportedMessageException, in line with hasExceptionMessage
        // returning false.
        if (StaticObject.isNull(message)) {
            throw UnsupportedMessageException.create();
        }
        return message;
    }

    private static StaticObject cause(StaticObject receiver) {
        Meta meta = receiver.getKlass().getMeta();
        // The call is virtual, so a guest subclass that overrides getCause is honored.
        return (StaticObject) invokeVirtual(receiver, meta.java_lang_Throwable_getCause);
    }

    private static StaticObject message(StaticObject receiver) {
        Meta meta = receiver.getKlass().getMeta();
        // Dispatched like cause, through the guest getMessage, so overrides apply.
        return (StaticObject) invokeVirtual(receiver, meta.java_lang_Throwable_getMessage);
    }
}
