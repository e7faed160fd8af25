/*
 * Routes a native DetachCurrentThread call to the VM instance passed as vm, together with this
 * node's EspressoContext. The native signature takes no arguments, so args is never read, and the
 * int result of VM.DetachCurrentThread is returned unchanged.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_DetachCurrentThread__ extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // There are zero arguments and the flag is false, so nothing is unpacked from args in
            // either path.
            super("DetachCurrentThread", NativeSignature.create(NativeType.INT), 0, false);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_DetachCurrentThread__();
        }
        
    }
    
    private VM_DetachCurrentThread__() {}

    @Override
    public final CallableFromNative split() {
        return new VM_DetachCurrentThread__.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        // Unlike DestroyJavaVM, which is static, this call needs the VM instance, so vm must be a
        // VM or the cast throws.
        VM self = (VM) vm;
        java.lang.Object context = this.getContext();
        return self.DetachCurrentThread((EspressoContext) context);
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        java.lang.Object context = this.getContext();
        return self.DetachCurrentThread((EspressoContext) context);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
