/*
 * Exposes DestroyJavaVM to native callers as an int-returning function with no parameters. Both
 * invoke paths ignore the vm and args values and call the static VM.DestroyJavaVM with this node's
 * context.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_DestroyJavaVM__ extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The signature lists only the int return type, and the count 0 matches the fact that
            // args is never read.
            super("DestroyJavaVM", NativeSignature.create(NativeType.INT), 0, false);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_DestroyJavaVM__();
        }
        
    }
    
    private VM_DestroyJavaVM__() {}

    @Override
    public final CallableFromNative split() {
        // A split builds a fresh instance through a new Factory rather than sharing this one.
        return new VM_DestroyJavaVM__.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        // The context comes from the node, not from the vm argument, and it must be an
        // EspressoContext or the cast throws.
        java.lang.Object context = this.getContext();
        return VM.DestroyJavaVM((EspressoContext) context);
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        java.lang.Object context = this.getContext();
        return VM.DestroyJavaVM((EspressoContext) context);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
