/*
 * Makes JVM_GetSystemPackages, which takes no arguments, callable from native code and directly.
 * The native path stores the VM's returned object as a new local handle and returns its index as a
 * long; the direct path returns the object itself. Only the POINTER slot arrives natively, so args
 * is never read.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetSystemPackages__ extends CallableFromNative {
    private VM_JVM_GetSystemPackages__() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // Wrapping is needed because native code can only hold a handle index for an OBJECT
        // return.
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetSystemPackages());
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        return vmSelf.JVM_GetSystemPackages();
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
            // Just the OBJECT return and POINTER slot, so the argument count is 0.
            super("JVM_GetSystemPackages", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetSystemPackages__();
        }
    }
}
