/*
 * Checks a class with vm.JVM_IsHiddenClass for native and direct callers. invoke treats args[0] as
 * the JNIEnv pointer and turns the long handle in args[1] into a StaticObject, while invokeDirect
 * expects that StaticObject already at args[0]. Both poll a safepoint beforehand and return the
 * VM's boolean as-is.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// Checkstyle: stop
/**
 * <h3>jboolean JVM_IsHiddenClass(JNIEnv *env, jclass cls);</h3>
 */

public final class VM_JVM_IsHiddenClass__L extends CallableFromNative {

    private VM_JVM_IsHiddenClass__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // A handle above Integer.MAX_VALUE makes Math.toIntExact throw ArithmeticException.
        StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
        return vm.JVM_IsHiddenClass(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        return vm.JVM_IsHiddenClass(arg0);
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Arity 1 counts the one OBJECT after the POINTER.
            super("JVM_IsHiddenClass", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsHiddenClass__L();
        }
    }

    @Override
    public String generatedBy() {
        // This matches the VmImpl named in the Collect annotation on Factory.
        return "VmImpl";
    }
}
// Checkstyle: resume
