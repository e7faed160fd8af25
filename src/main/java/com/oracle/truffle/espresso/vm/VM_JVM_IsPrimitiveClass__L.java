/*
 * Connects the native JVM_IsPrimitiveClass entry point to VM.JVM_IsPrimitiveClass and returns its
 * boolean answer. Native calls go through invoke, which resolves the object from the VM's handle
 * table, and invokeDirect receives the StaticObject already unwrapped. The nested Factory
 * registers the name and signature and constructs instances.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_IsPrimitiveClass__L extends CallableFromNative {

    private VM_JVM_IsPrimitiveClass__L() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_IsPrimitiveClass__L.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        // The signature's leading POINTER occupies args[0], so the class handle is in args[1] as a
        // long. Math.toIntExact throws ArithmeticException for values outside int range instead of
        // wrapping them.
        StaticObject arg0 = that.getHandles().get(Math.toIntExact((long) args[1]));
        return that.JVM_IsPrimitiveClass(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        return that.JVM_IsPrimitiveClass(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_IsPrimitiveClass", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsPrimitiveClass__L();
        }
    }
}
