/*
 * Exposes the VM's JVM_GetNestHost to native callers through a Factory collected under VmImpl.
 * invoke resolves the object handle at args[1], calls the VM, and returns the host object as a new
 * local handle. invokeDirect takes and returns objects without handles. Each path polls a Truffle
 * safepoint first, and split produces a separate instance.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetNestHost__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetNestHost",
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
        return new VM_JVM_GetNestHost__L();
        }
    }
    private VM_JVM_GetNestHost__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetNestHost__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // Math.toIntExact narrows the Long handle: 7L becomes index 7, while 2147483648L throws
        // ArithmeticException.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // createLocal registers the result, and that handle, cast to long, is what native code
        // sees.
        return (long)vm.getHandles().createLocal(vm.JVM_GetNestHost(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // On this path args[0] is already the object, because there is no leading pointer.
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetNestHost(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
