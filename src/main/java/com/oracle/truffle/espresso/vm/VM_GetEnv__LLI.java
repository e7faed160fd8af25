/*
 * Adapts a native GetEnv call, which passes two pointers and an int, to VM.GetEnv on the VM
 * instance and returns its int result. Factory registers the signature under VmImpl, and invoke
 * and invokeDirect unpack args the same way, starting at index 0.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_GetEnv__LLI extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The count 3 covers the two pointers and the trailing int. The flag is false and no
            // leading slot is skipped.
            super("GetEnv",
                    NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.POINTER, NativeType.INT), 3,
                    false);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_GetEnv__LLI();
        }
        
    }
    
    private VM_GetEnv__LLI() {}

    @Override
    public final CallableFromNative split() {
        return new VM_GetEnv__LLI.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        TruffleObject arg0 = (TruffleObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        // The cast unboxes an Integer. A Long or any other boxed value here throws
        // ClassCastException instead of being converted.
        int arg2 = (int) args[2];
        return self.GetEnv(arg0, arg1, arg2);
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        // invokeDirect repeats invoke step for step, because no argument of this signature is an
        // object handle.
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        TruffleObject arg0 = (TruffleObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        int arg2 = (int) args[2];
        return self.GetEnv(arg0, arg1, arg2);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
