/*
 * Forwards a native request to VM.JVM_LoadLibrary and returns the pointer-typed value it produces.
 * The single argument is a TruffleObject rather than a handle, so invoke and invokeDirect are
 * identical: both cast args[0] and pass it on without touching the handle table.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_LoadLibrary__L extends CallableFromNative {

    private VM_JVM_LoadLibrary__L() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_LoadLibrary__L.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        // args[0] matches the one POINTER parameter in the signature. A value that is not a
        // TruffleObject fails this cast with ClassCastException.
        TruffleObject arg0 = (TruffleObject) args[0];
        return that.JVM_LoadLibrary(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        TruffleObject arg0 = (TruffleObject) args[0];
        return that.JVM_LoadLibrary(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // POINTER appears twice: first as the return type, then as the parameter.
            super("JVM_LoadLibrary", NativeSignature.create(NativeType.POINTER, NativeType.POINTER), 1, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_LoadLibrary__L();
        }
    }
}
