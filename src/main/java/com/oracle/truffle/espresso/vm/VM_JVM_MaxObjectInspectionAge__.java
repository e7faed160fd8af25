/*
 * Exposes the static VM.JVM_MaxObjectInspectionAge to native code and returns a long. Neither path
 * reads an argument, and the VM passed as env is not needed because the target method is static.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_MaxObjectInspectionAge__ extends CallableFromNative {

    private VM_JVM_MaxObjectInspectionAge__() {
    }

    /**
     * split builds a fresh instance through a new Factory, so each split node is separate from
     * this one.
     */
    @Override
    public CallableFromNative split() {
        return new VM_JVM_MaxObjectInspectionAge__.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_MaxObjectInspectionAge();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_MaxObjectInspectionAge();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature declares a POINTER parameter, but the argument count is 0 and invoke
            // never reads it.
            super("JVM_MaxObjectInspectionAge", NativeSignature.create(NativeType.LONG, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_MaxObjectInspectionAge__();
        }
    }
}
