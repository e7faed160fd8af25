/*
 * Routes native calls to the VM's JVM_GetInheritedAccessControlContext, with registration through
 * a Factory collected under VmImpl. invoke resolves the object handle passed in args[1], calls the
 * VM, and returns the context as a new local handle. invokeDirect skips the handle table in both
 * directions. A Truffle safepoint is polled at the start of each path, and split creates a
 * separate instance from a fresh Factory.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Has only a private constructor, so instances come only from its Factory.
 */
public final class VM_JVM_GetInheritedAccessControlContext__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetInheritedAccessControlContext",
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
        return new VM_JVM_GetInheritedAccessControlContext__L();
        }
    }
    private VM_JVM_GetInheritedAccessControlContext__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetInheritedAccessControlContext__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // Math.toIntExact narrows the Long handle. A value such as 4294967296L throws
        // ArithmeticException instead of wrapping to 0.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // createLocal turns the returned context into a handle that native code can hold, and it
        // is passed back as a long.
        return (long)vm.getHandles().createLocal(vm.JVM_GetInheritedAccessControlContext(object));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetInheritedAccessControlContext(object);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
