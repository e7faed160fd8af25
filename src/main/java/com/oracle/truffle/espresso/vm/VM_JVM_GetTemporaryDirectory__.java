/*
 * Adapts JVM_GetTemporaryDirectory, which has no arguments, for native and direct calls. Natively,
 * the returned object is registered as a local handle whose index is returned as a long. Directly,
 * the object is returned as it is. Neither path reads args, since the native form carries only the
 * POINTER slot.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetTemporaryDirectory__ extends CallableFromNative {
    private VM_JVM_GetTemporaryDirectory__() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // A safepoint poll runs before the VM call on both paths, so pending Truffle actions are
        // not delayed by it.
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetTemporaryDirectory());
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        return vmSelf.JVM_GetTemporaryDirectory();
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 0 reflects that neither the OBJECT return nor the POINTER slot is an
            // argument.
            super("JVM_GetTemporaryDirectory", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetTemporaryDirectory__();
        }
    }
}
