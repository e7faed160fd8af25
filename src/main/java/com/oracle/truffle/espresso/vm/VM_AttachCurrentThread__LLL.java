/*
 * Bridges a native call with three pointer arguments to VM.AttachCurrentThread and returns its int
 * result. Factory registers the name and the int(pointer, pointer, pointer) signature under VmImpl
 * and builds instances, and invoke and invokeDirect follow the same route.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_AttachCurrentThread__LLL extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The count 3 matches the three pointer parameters, and the flag is false: the invoke
            // paths read them from args[0] to args[2], with no leading slot skipped.
            super("AttachCurrentThread",
                    NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.POINTER, NativeType.POINTER),
                    3, false);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_AttachCurrentThread__LLL();
        }
        
    }
    
    private VM_AttachCurrentThread__LLL() {}

    @Override
    public final CallableFromNative split() {
        // Each split gets a fresh instance from a new Factory, and the class has no fields to
        // share with the original.
        return new VM_AttachCurrentThread__LLL.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        // Polling first lets pending Truffle safepoint actions run on this thread before the VM
        // call.
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // These casts throw ClassCastException if the caller passes anything other than a
        // TruffleObject pointer here.
        TruffleObject arg0 = (TruffleObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        TruffleObject arg2 = (TruffleObject) args[2];
        return self.AttachCurrentThread(arg0, arg1, arg2);
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        TruffleObject arg0 = (TruffleObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        TruffleObject arg2 = (TruffleObject) args[2];
        return self.AttachCurrentThread(arg0, arg1, arg2);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
