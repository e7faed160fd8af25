/*
 * Supplies the identity hash for JVM_IHashCode. From native code, invoke finds the object behind
 * the handle in args[1], skipping the JNIEnv pointer in args[0]. invokeDirect gets the
 * StaticObject already placed at args[0]. Both call the static VM.JVM_IHashCode with the language,
 * and the int result needs no handle wrapping.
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
 * <h3>jint JVM_IHashCode(JNIEnv *env, jobject obj);</h3>
 */

public final class VM_JVM_IHashCode__L extends CallableFromNative {

    private VM_JVM_IHashCode__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // If the long handle does not fit an int, Math.toIntExact throws ArithmeticException
        // instead of silently truncating it.
        StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
        return VM.JVM_IHashCode(arg0, getLanguage());
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        StaticObject arg0 = (StaticObject) args[0];
        return VM.JVM_IHashCode(arg0, getLanguage());
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Arity 1 counts only the jobject; the POINTER fills the env slot.
            super("JVM_IHashCode", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IHashCode__L();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
