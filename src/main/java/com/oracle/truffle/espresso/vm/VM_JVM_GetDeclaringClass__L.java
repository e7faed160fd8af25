/*
 * Lets native code call the VM's JVM_GetDeclaringClass through a Factory collected under VmImpl.
 * invoke is the native path: it reads an object handle from args[1], resolves it, and wraps the
 * returned class object in a new local handle. invokeDirect takes the object itself in args[0] and
 * returns the raw result. split gives each caller its own instance, built by a new Factory.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetDeclaringClass__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The native signature returns an object and takes a leading pointer followed by one
            // object argument.
            super("JVM_GetDeclaringClass",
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
        return new VM_JVM_GetDeclaringClass__L();
        }
    }
    private VM_JVM_GetDeclaringClass__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetDeclaringClass__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // The handle arrives as a Long. Math.toIntExact turns 5L into index 5 but throws
        // ArithmeticException for 2147483648L, before any lookup happens.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // The result is registered with createLocal and returned as a long, so the native side
        // gets a handle, not the object.
        return (long)vm.getHandles().createLocal(vm.JVM_GetDeclaringClass(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetDeclaringClass(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
