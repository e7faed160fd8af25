package com.oracle.truffle.espresso.ffi;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * The executable behind an NFI closure of a VM function: executing it with the native arguments
 * calls the function's root (see {@link NativeFunctionTable}). The exports are written by hand in
 * {@link NativeClosureGen}.
 */
@ExportLibrary(InteropLibrary.class)
public final class NativeClosure implements TruffleObject {
    private final CallTarget target;

    NativeClosure(CallTarget target) {
        this.target = target;
    }

    @ExportMessage
    boolean isExecutable() {
        return true;
    }

    @ExportMessage
    Object execute(Object[] arguments) {
        return target.call(arguments);
    }
}
