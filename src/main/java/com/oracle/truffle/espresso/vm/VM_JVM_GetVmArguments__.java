/*
 * Lets native and direct callers reach JVM_GetVmArguments, which is given the current language
 * from getLanguage. The native path registers the returned object as a local handle and returns
 * its index as a long; the direct path hands back the object itself. Nothing is read from args,
 * since natively only the POINTER slot is passed.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetVmArguments__ extends CallableFromNative {
    private VM_JVM_GetVmArguments__() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // The language comes from this node rather than from the native arguments.
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetVmArguments(getLanguage()));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        return vmSelf.JVM_GetVmArguments(getLanguage());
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
            // With just the OBJECT return and the POINTER slot, the argument count is 0.
            super("JVM_GetVmArguments", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetVmArguments__();
        }
    }
}
