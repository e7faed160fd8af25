/*
 * Forwards JVM_ClassLoaderDepth, which takes no arguments beyond the env pointer, to
 * VM.JVM_ClassLoaderDepth. invoke and invokeDirect do the same work, because there is nothing to
 * unwrap and the int result needs no handle.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ClassLoaderDepth__ extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature holds only the int return and the env pointer, hence a count of 0.
            super("JVM_ClassLoaderDepth", NativeSignature.create(NativeType.INT, NativeType.POINTER), 0, true);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_JVM_ClassLoaderDepth__();
        }
    }

    private VM_JVM_ClassLoaderDepth__() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        int ret;
        TruffleSafepoint.poll(this);
        // args is never read, since the call needs only the VM taken from env.
        ret = ((VM) env).JVM_ClassLoaderDepth();
        return ret;
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        int ret;
        TruffleSafepoint.poll(this);
        ret = ((VM) env).JVM_ClassLoaderDepth();
        return ret;
    }

    @Override
    public final String generatedBy() {
        return "VmImpl";
    }
}
