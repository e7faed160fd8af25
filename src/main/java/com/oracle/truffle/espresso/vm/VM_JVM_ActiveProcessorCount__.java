/*
 * Lets native code call VM.JVM_ActiveProcessorCount, a static method with no parameters, and
 * returns its int result. Neither invoke path reads vm or args.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ActiveProcessorCount__ extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // Unlike the JVM_ functions that take object arguments, this signature has only the
            // int return type, no leading pointer, and a count of 0.
            super("JVM_ActiveProcessorCount", NativeSignature.create(NativeType.INT), 0, false);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_ActiveProcessorCount__();
        }
        
    }
    
    private VM_JVM_ActiveProcessorCount__() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_ActiveProcessorCount__.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        // vm is never cast because the target is static, so even a null vm does not fail at this
        // point.
        return VM.JVM_ActiveProcessorCount();
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_ActiveProcessorCount();
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
