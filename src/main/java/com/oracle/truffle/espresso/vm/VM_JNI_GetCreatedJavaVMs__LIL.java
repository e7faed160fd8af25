/*
 * Forwards a native JNI_GetCreatedJavaVMs call, which passes a pointer, an int and a pointer, to
 * the VM instance and returns its int result. Argument positions follow the signature directly:
 * args[0] and args[2] are TruffleObject pointers and args[1] is an unboxed int. Both invoke paths
 * are identical.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JNI_GetCreatedJavaVMs__LIL extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The count 3 matches the three parameters after the int return type, and the false
            // flag goes with a signature that has no extra leading pointer.
            super("JNI_GetCreatedJavaVMs",
                    NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.INT, NativeType.POINTER), 3,
                    false);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JNI_GetCreatedJavaVMs__LIL();
        }
        
    }
    
    private VM_JNI_GetCreatedJavaVMs__LIL() {}

    @Override
    public final CallableFromNative split() {
        // A split yields a new, stateless instance through a fresh Factory.
        return new VM_JNI_GetCreatedJavaVMs__LIL.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        TruffleObject arg0 = (TruffleObject) args[0];
        // The middle int must arrive boxed as an Integer, and any other type fails the cast with
        // ClassCastException.
        int arg1 = (int) args[1];
        TruffleObject arg2 = (TruffleObject) args[2];
        return self.JNI_GetCreatedJavaVMs(arg0, arg1, arg2);
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        // No handle conversion is needed, so invokeDirect matches invoke exactly.
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        TruffleObject arg0 = (TruffleObject) args[0];
        int arg1 = (int) args[1];
        TruffleObject arg2 = (TruffleObject) args[2];
        return self.JNI_GetCreatedJavaVMs(arg0, arg1, arg2);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
