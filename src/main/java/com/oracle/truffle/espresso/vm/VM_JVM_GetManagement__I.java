/*
 * Makes the VM's JVM_GetManagement callable from native code through a Factory collected under
 * VmImpl. Both paths read one int version argument from args[0] and return whatever the VM gives
 * back, without handle conversion. Each call first polls a Truffle safepoint. split yields an
 * unshared instance.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetManagement__I extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature returns a pointer and takes a single int, with no leading pointer
            // argument.
            super("JVM_GetManagement",
             NativeSignature.create(
                 NativeType.POINTER, new NativeType[] {
                     NativeType.INT
                 }),
             1,
             false
            );
        }

        @Override
        public final CallableFromNative create() {
        return new VM_JVM_GetManagement__I();
        }
    }
    private VM_JVM_GetManagement__I() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetManagement__I.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // Since there is no leading pointer, the version sits at index 0 on both paths. A
        // non-Integer there fails with ClassCastException.
        int version = (Integer) args[0];


        // The pointer-typed result is passed through unwrapped.
        return vm.JVM_GetManagement(version);
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        int version = (Integer) args[0];


        return vm.JVM_GetManagement(version);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
