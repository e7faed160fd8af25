/*
 * Forwards JVM_InitProperties to the VM for the properties object p. On the native path, invoke
 * reads p from the handle in args[1] (args[0] is JNIEnv) and returns the VM's result as a new
 * local handle index boxed as long. On the direct path, the StaticObject in args[0] goes in and
 * the VM's object comes back unwrapped.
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
 * <h3>jobject JVM_InitProperties(JNIEnv *env, jobject p);</h3>
 */

public final class VM_JVM_InitProperties__L extends CallableFromNative {

    private VM_JVM_InitProperties__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // A handle outside int range makes Math.toIntExact throw rather than resolve the wrong
        // object.
        StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
        return (long) vm.getHandles().createLocal(vm.JVM_InitProperties(arg0));
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        // There is no createLocal here, so direct callers must not treat the result as a handle.
        return vm.JVM_InitProperties(arg0);
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("JVM_InitProperties", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_InitProperties__L();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
