/*
 * Makes guest InterruptedException objects report the interrupt exception type, inheriting all
 * other exception behaviour from ThrowableInterop.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of guest {@code java.lang.InterruptedException} objects: exceptions of the interrupt
 * type.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
public class InterruptedExceptionInterop extends ThrowableInterop {

    protected InterruptedExceptionInterop() {
    }

    /**
     * Answers INTERRUPT for every receiver, without reading its state.
     */
    public static ExceptionType getExceptionType(@SuppressWarnings("unused") StaticObject receiver) {
        return ExceptionType.INTERRUPT;
    }
}
