/*
 * Reports VM.JVM_MaxMemory to native callers as a long. The method is static, so env is never cast
 * to VM and args are ignored. invoke and invokeDirect return the same value after polling a
 * safepoint.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_MaxMemory__ extends CallableFromNative {

    private VM_JVM_MaxMemory__() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_MaxMemory__.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        // TruffleSafepoint.poll lets pending thread-local actions, such as cancellation, run
        // before the query. Without it they would wait until some later poll.
        TruffleSafepoint.poll(this);
        return VM.JVM_MaxMemory();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_MaxMemory();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_MaxMemory", NativeSignature.create(NativeType.LONG), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_MaxMemory__();
        }
    }
}
