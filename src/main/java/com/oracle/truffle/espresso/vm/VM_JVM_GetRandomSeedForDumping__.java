/*
 * Forwards JVM_GetRandomSeedForDumping, a static VM method with no arguments, so both invoke paths
 * ignore self and args and return the same long without touching handles.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetRandomSeedForDumping__ extends CallableFromNative {
    private VM_JVM_GetRandomSeedForDumping__() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        // The result is a LONG rather than an object, so it is returned unwrapped and no local
        // handle is created.
        return VM.JVM_GetRandomSeedForDumping();
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_GetRandomSeedForDumping();
    }

    @Override
    public CallableFromNative split() {
        // Each split yields a new instance from the factory instead of sharing this one.
        return new Factory().create();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // No POINTER slot precedes the arguments here, the count is 0, and the final flag is
            // false.
            super("JVM_GetRandomSeedForDumping", NativeSignature.create(NativeType.LONG), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetRandomSeedForDumping__();
        }
    }
}
