/*
 * Connects native AttachCurrentThreadAsDaemon to VM.AttachCurrentThreadAsDaemon. It is registered
 * with VmImpl rather than ManagementImpl. All three arguments are native pointers, forwarded as
 * TruffleObjects without handle lookups, and the int result is returned unchanged. invoke and
 * invokeDirect unpack arguments identically, so an edit to one must be mirrored in the other.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_AttachCurrentThreadAsDaemon__LLL extends CallableFromNative {
    private VM_AttachCurrentThreadAsDaemon__LLL() {
    }

    @Override
    public final CallableFromNative split() {
        // Because the class is stateless, a new instance from the Factory stands in for a copy.
        return new Factory().create();
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Unlike the Management entries, the count 3 covers every POINTER in the signature.
            // The final argument is false here, whereas those entries pass true.
            super("AttachCurrentThreadAsDaemon",
                            NativeSignature.create(NativeType.INT,
                                            NativeType.POINTER,
                                            NativeType.POINTER,
                                            NativeType.POINTER),
                            3, false);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_AttachCurrentThreadAsDaemon__LLL();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM nativeAccess = (VM)self;
        // Arguments are read from index 0: the first POINTER is penv itself, not an environment
        // pointer to skip.
        TruffleObject penv = (TruffleObject)args[0];
        TruffleObject args_ptr = (TruffleObject)args[1];
        TruffleObject result_ptr = (TruffleObject)args[2];
        return nativeAccess.AttachCurrentThreadAsDaemon(penv, args_ptr, result_ptr);
    }

    @Override
    public final Object invokeDirect(Object self, Object[] args) {
        // invokeDirect repeats invoke's safepoint poll and argument unpacking step for step.
        TruffleSafepoint.poll(this);
        VM nativeAccess = (VM)self;
        TruffleObject penv = (TruffleObject)args[0];
        TruffleObject args_ptr = (TruffleObject)args[1];
        TruffleObject result_ptr = (TruffleObject)args[2];
        return nativeAccess.AttachCurrentThreadAsDaemon(penv, args_ptr, result_ptr);
    }

    @Override
    public final String generatedBy() {
        // The returned name matches the VmImpl class given to @Collect on the Factory.
        return "VmImpl";
    }
}
