/*
 * Bridges the native JVM_IsInterface entry point to VM.JVM_IsInterface and returns its boolean
 * result. The Factory supplies the name and native signature and builds instances. invoke serves
 * native calls, where the object arrives as a handle, while invokeDirect is handed the
 * StaticObject itself.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_IsInterface__L extends CallableFromNative {

    private VM_JVM_IsInterface__L() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_IsInterface__L.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        // args[0] is skipped because the signature declares a POINTER before the OBJECT. The
        // handle in args[1] is a long, and Math.toIntExact throws ArithmeticException when it is
        // outside int range instead of truncating it to another slot.
        StaticObject arg0 = that.getHandles().get(Math.toIntExact((long) args[1]));
        return that.JVM_IsInterface(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        return that.JVM_IsInterface(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_IsInterface", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsInterface__L();
        }
    }
}
