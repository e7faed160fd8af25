/*
 * Connects the VM's JVM_GetMethodTypeAnnotations to native code through a Factory collected under
 * VmImpl. invoke takes a handle from args[1], resolves it to an object, calls the VM, and wraps
 * the answer in a new local handle. invokeDirect handles objects directly on both ends. Each path
 * begins with a safepoint poll, and split creates a fresh, independent instance.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetMethodTypeAnnotations__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetMethodTypeAnnotations",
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
        return new VM_JVM_GetMethodTypeAnnotations__L();
        }
    }
    private VM_JVM_GetMethodTypeAnnotations__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetMethodTypeAnnotations__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // The poll comes before the handle is read, so any pending thread-local action runs before
        // the VM work starts.
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // For example, 12L becomes index 12. Values beyond int range throw ArithmeticException
        // from Math.toIntExact.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // The long returned here is the new local handle, not the annotations object itself.
        return (long)vm.getHandles().createLocal(vm.JVM_GetMethodTypeAnnotations(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetMethodTypeAnnotations(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
