/*
 * Routes JVM_InternString to the VM. On the native path, invoke resolves the jstring handle that
 * follows the JNIEnv pointer, registers the VM's interned string as a local handle and returns
 * that handle's index as a long. The direct path hands the StaticObject in and out without
 * handles. split and the Factory both yield new, independent instances.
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
 * <h3>jobject JVM_InternString(JNIEnv *env, jstring str);</h3>
 */

public final class VM_JVM_InternString__L extends CallableFromNative {

    private VM_JVM_InternString__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
        // createLocal gives the native caller an index it can pass back through the handle table,
        // rather than a heap object.
        return (long) vm.getHandles().createLocal(vm.JVM_InternString(arg0));
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        return vm.JVM_InternString(arg0);
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("JVM_InternString", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_InternString__L();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
