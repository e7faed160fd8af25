/*
 * Exposes JVM_GetProperties, which receives the current language, to native and direct callers.
 * The native path wraps the returned object in a new local handle and returns that handle's index
 * as a long. The direct path returns the object itself. Only the POINTER slot is passed natively,
 * so neither path unpacks an argument.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetProperties__ extends CallableFromNative {
    private VM_JVM_GetProperties__() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // The long cast hands native code a handle index rather than an object reference.
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetProperties(getLanguage()));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        return vmSelf.JVM_GetProperties(getLanguage());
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
            // The signature lists the OBJECT return and then the POINTER slot, and the count 0
            // leaves out both.
            super("JVM_GetProperties", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetProperties__();
        }
    }
}
