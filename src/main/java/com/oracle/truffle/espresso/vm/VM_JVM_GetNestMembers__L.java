/*
 * Makes the VM's JVM_GetNestMembers callable from native code through a Factory collected under
 * VmImpl. On the native path, invoke turns the handle in args[1] into an object and returns the
 * members result as a new local handle. invokeDirect passes objects straight through. Both paths
 * poll a safepoint before calling the VM, and split supplies a fresh instance.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetNestMembers__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetNestMembers",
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
        return new VM_JVM_GetNestMembers__L();
        }
    }
    private VM_JVM_GetNestMembers__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetNestMembers__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // Index 1 holds the object handle because the leading pointer takes index 0.
        // Out-of-int-range values throw ArithmeticException.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // The VM's result is registered with createLocal and returned as a long handle.
        return (long)vm.getHandles().createLocal(vm.JVM_GetNestMembers(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetNestMembers(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
