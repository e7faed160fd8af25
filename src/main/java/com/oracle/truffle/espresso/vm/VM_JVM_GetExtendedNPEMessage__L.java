/*
 * Makes the VM's JVM_GetExtendedNPEMessage callable from native code, with registration through a
 * Factory collected under VmImpl. invoke resolves the object handle in args[1] and hands the
 * message object back as a new local handle. invokeDirect accepts and returns objects directly.
 * Each path polls a safepoint before it touches the VM, and split supplies an unshared copy.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetExtendedNPEMessage__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetExtendedNPEMessage",
             NativeSignature.create(
                 NativeType.OBJECT, new NativeType[] {
                     NativeType.POINTER, 
                     NativeType.OBJECT
                 }),
             1,
             true
            );
        }

        @Override
        public final CallableFromNative create() {
        return new VM_JVM_GetExtendedNPEMessage__L();
        }
    }
    private VM_JVM_GetExtendedNPEMessage__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetExtendedNPEMessage__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polling here lets pending thread-local actions, such as a pause or an interrupt, run
        // before the lookup and the VM call.
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // A handle outside int range, for example 2147483648L, makes Math.toIntExact throw
        // ArithmeticException instead of reading a wrong slot.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // Wrapping the result with createLocal is what lets the native caller receive it as a
        // long.
        return (long)vm.getHandles().createLocal(vm.JVM_GetExtendedNPEMessage(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetExtendedNPEMessage(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
