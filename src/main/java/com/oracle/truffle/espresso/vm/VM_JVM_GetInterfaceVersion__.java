/*
 * Exposes the VM's JVM_GetInterfaceVersion, which takes no arguments and returns an int, through a
 * Factory collected under VmImpl. invoke and invokeDirect behave the same way: each polls a
 * safepoint, casts env to VM and returns the VM's value unchanged, with no handle conversion.
 * split returns a fresh instance built by a new Factory.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetInterfaceVersion__ extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The parameter list is empty and has no leading pointer, so neither call path reads
            // args.
            super("JVM_GetInterfaceVersion",
             NativeSignature.create(
                 NativeType.INT, new NativeType[] {
                 }),
             0,
             false
            );
        }

        @Override
        public final CallableFromNative create() {
        return new VM_JVM_GetInterfaceVersion__();
        }
    }
    private VM_JVM_GetInterfaceVersion__() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetInterfaceVersion__.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;


        // An int result needs no handle, so the value goes back as is.
        return vm.JVM_GetInterfaceVersion();
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;


        return vm.JVM_GetInterfaceVersion();
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
