/*
 * Gives native code a no-argument entry point to VM.JVM_LoadZipLibrary and returns its
 * pointer-typed result. Both paths cast env to VM and call the instance method, ignoring args, so
 * the result does not depend on which path is taken.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_LoadZipLibrary__ extends CallableFromNative {

    private VM_JVM_LoadZipLibrary__() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_LoadZipLibrary__.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        return that.JVM_LoadZipLibrary();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        return that.JVM_LoadZipLibrary();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Only a POINTER return type is declared, with 0 arguments and false, so args is never
            // indexed.
            super("JVM_LoadZipLibrary", NativeSignature.create(NativeType.POINTER), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_LoadZipLibrary__();
        }
    }
}
