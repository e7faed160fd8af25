/*
 * Connects native JVM_FreeMemory to the static VM.JVM_FreeMemory and returns its long result
 * unchanged. Neither invoke path reads the receiver or the arguments, because the call needs no VM
 * instance and takes no parameters.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_FreeMemory__ extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Only the LONG return type is listed. There are no parameter types, and the count of
            // 0 means nothing from args is forwarded.
            super("JVM_FreeMemory", NativeSignature.create(NativeType.LONG), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_FreeMemory__();
        }
    }

    private VM_JVM_FreeMemory__() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_FreeMemory__.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // The safepoint poll still comes first, so pending thread-local actions run before the
        // call.
        TruffleSafepoint.poll(this);
        // The primitive long is boxed on return and is not turned into a handle.
        long returnValue = VM.JVM_FreeMemory();
        return returnValue;
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        long returnValue = VM.JVM_FreeMemory();
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
