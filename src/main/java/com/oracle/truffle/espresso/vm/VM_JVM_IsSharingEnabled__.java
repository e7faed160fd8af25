/*
 * Wraps the static VM.JVM_IsSharingEnabled query as a native-callable function returning a
 * boolean. Neither call path uses env or args: both poll a safepoint and then return the static
 * method's result, so the answer does not depend on which path is used.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_IsSharingEnabled__ extends CallableFromNative {

    private VM_JVM_IsSharingEnabled__() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_IsSharingEnabled__.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsSharingEnabled();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsSharingEnabled();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The single POINTER parameter is declared but never read by invoke, and the argument
            // count stays 0.
            super("JVM_IsSharingEnabled", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsSharingEnabled__();
        }
    }
}
