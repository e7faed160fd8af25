/*
 * Forwards the native symbol JVM_CurrentTimeMillis to the static method VM.JVM_CurrentTimeMillis,
 * which takes one object. Unlike the object-returning bridges, the result is a primitive long, so
 * neither path wraps it in a handle.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_CurrentTimeMillis__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature has a LONG result, the leading pointer and one OBJECT parameter; the 1
            // counts the parameter after the pointer.
            super("JVM_CurrentTimeMillis", NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_CurrentTimeMillis__L();
        }
    }

    private VM_JVM_CurrentTimeMillis__L() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_CurrentTimeMillis__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // The object is resolved from the handle in slot 1. self is cast to VM only to reach the
        // handle table, because the call itself is static.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[1]));

        return VM.JVM_CurrentTimeMillis(arg0);
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        // No VM instance is used on the direct path, so self is never read and slot 0 already
        // holds the object.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[0];

        return VM.JVM_CurrentTimeMillis(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
