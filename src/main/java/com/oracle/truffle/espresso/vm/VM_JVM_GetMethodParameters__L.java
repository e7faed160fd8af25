/*
 * Bridges the VM's JVM_GetMethodParameters to native callers through a Factory collected under
 * VmImpl. Besides the target object, each call passes this node's language, the Meta taken from
 * this node's EspressoContext, and the node itself. invoke resolves the object handle in args[1]
 * and returns the result as a new local handle. invokeDirect uses plain objects in both
 * directions. split returns a separate instance.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetMethodParameters__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetMethodParameters",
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
        return new VM_JVM_GetMethodParameters__L();
        }
    }
    private VM_JVM_GetMethodParameters__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetMethodParameters__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // The object handle is at index 1 because the leading pointer occupies index 0.
        // Math.toIntExact rejects values outside int range with ArithmeticException.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // The context is looked up from this node on each call rather than cached, and it is used
        // only to reach Meta.
        EspressoContext context = this.getContext();
        // The node itself is the last argument to the VM call, and the returned object is
        // registered with createLocal so native code receives a long handle.
        return (long)vm.getHandles().createLocal(vm.JVM_GetMethodParameters(object, this.getLanguage(), context.getMeta(), this));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject object = (StaticObject) args[0];


        EspressoContext context = this.getContext();
        // The same four arguments are passed as in invoke, but the VM's result is returned without
        // a handle.
        return vm.JVM_GetMethodParameters(object, this.getLanguage(), context.getMeta(), this);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
