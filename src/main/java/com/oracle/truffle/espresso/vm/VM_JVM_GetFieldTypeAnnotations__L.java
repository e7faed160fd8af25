/*
 * Connects the VM's JVM_GetFieldTypeAnnotations to native callers by way of a Factory collected
 * under VmImpl. On the native path, invoke reads a handle, looks up the object, calls the VM and
 * returns a fresh local handle. invokeDirect performs the same VM call on plain objects without
 * handles. split hands out an independent instance, so no state is shared between copies.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetFieldTypeAnnotations__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetFieldTypeAnnotations",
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
        return new VM_JVM_GetFieldTypeAnnotations__L();
        }
    }
    private VM_JVM_GetFieldTypeAnnotations__L() {}

    @Override
    public final CallableFromNative split() {
        // A new Factory builds the copy, so the result is a distinct object of the same class.
        return new VM_JVM_GetFieldTypeAnnotations__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // Native calls put the leading pointer first, which is why the object handle comes from
        // index 1 and not 0.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // The annotations result is registered as a local handle, and that handle is returned as a
        // long.
        return (long)vm.getHandles().createLocal(vm.JVM_GetFieldTypeAnnotations(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetFieldTypeAnnotations(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
