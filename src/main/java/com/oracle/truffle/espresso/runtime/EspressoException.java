/*
 * Carries a guest exception object through host code as a Truffle exception. wrap makes one around
 * a non-null guest object. The host message is built on demand from the guest object: either its
 * class name and detail message or, for a foreign object, the foreign exception's own message.
 */
package com.oracle.truffle.espresso.runtime;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest exception in flight: wraps the guest {@code Throwable} while it unwinds host and guest
 * frames. Seen from the host (a polyglot exception), its interop messages are those of the guest
 * {@code Throwable}, except throwing it and its stack trace (see {@code EspressoExceptionGen}).
 */
@ExportLibrary(value = InteropLibrary.class, delegateTo = "exception")
public final class EspressoException extends AbstractTruffleException {
    private static final long serialVersionUID = 1L;

    /**
     * The guest Throwable; it is transient, so serializing the host exception does not carry it.
     */
    private final transient StaticObject exception;

    private EspressoException(StaticObject exception) {
        // No message, cause or location node of its own, and no limit on the Truffle stack trace
        // it collects.
        super(null, null, UNLIMITED_STACK_TRACE, null);
        this.exception = exception;
    }

    public static EspressoException wrap(StaticObject exception) {
        assert exception != null && StaticObject.notNull(exception);
        return new EspressoException(exception);
    }

    public StaticObject getGuestException() {
        return exception;
    }

    /** The guest exception object (the name the interop code uses). */
    public StaticObject getExceptionObject() {
        return exception;
    }

    @Override
    public String getMessage() {
        if (exception.isForeignObject()) {
            return foreignMessage(exception.rawForeignObject(null));
        }
        Meta meta = exception.getKlass().getMeta();
        StaticObject message = meta.java_lang_Throwable_detailMessage.getObject(exception);
        String m = StaticObject.isNull(message) ? null : meta.toHostString(message);
        // Example: a guest IllegalStateException with detail "bad" gives
        // "java.lang.IllegalStateException: bad"; with a null detail, only the class name.
        return exception.getKlass().getExternalName() + (m == null ? "" : ": " + m);
    }

    /** The message of a foreign exception, or null. */
    @TruffleBoundary
    private static String foreignMessage(Object foreign) {
        InteropLibrary interop = InteropLibrary.getUncached();
        try {
            // A message that cannot be read, or cannot be read as a string, becomes null instead
            // of an error.
            return interop.hasExceptionMessage(foreign) ? interop.asString(interop.getExceptionMessage(foreign)) : null;
        } catch (UnsupportedMessageException e) {
            return null;
        }
    }
}
