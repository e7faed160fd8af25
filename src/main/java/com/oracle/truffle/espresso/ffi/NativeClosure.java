/*
 * Runs a VM function's call target on behalf of native code, entering the Truffle context around
 * the call only when the current thread has not already entered it.
 */
package com.oracle.truffle.espresso.ffi;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.TruffleContext;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * The executable behind an NFI closure of a VM function: executing it with the native arguments
 * calls the function's root (see {@link NativeFunctionTable}). A thread that has not entered the
 * context (a native thread calling in) enters it for the call, and leaves it after. The exports
 * are written by hand in {@link NativeClosureGen}.
 */
@ExportLibrary(InteropLibrary.class)
public final class NativeClosure implements TruffleObject {
    private final CallTarget target;
    private final TruffleContext context;

    NativeClosure(CallTarget target, TruffleContext context) {
        this.target = target;
        this.context = context;
    }

    @ExportMessage
    boolean isExecutable() {
        return true;
    }

    @ExportMessage
    Object execute(Object[] arguments) {
        // An entered thread calls straight through, with no second enter.
        if (context.isEntered()) {
            return target.call(arguments);
        }
        // The value from enter goes back to leave in finally, so the thread's prior context state
        // returns even when the call throws.
        Object previous = context.enter(null);
        try {
            return target.call(arguments);
        } finally {
            context.leave(null, previous);
        }
    }
}
