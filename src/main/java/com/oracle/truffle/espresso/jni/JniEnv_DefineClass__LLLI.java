/*
 * Bridges JNI DefineClass into JniEnv. invoke reads the class-name pointer, resolves the loader
 * handle, and takes the byte buffer and its length. JniEnv then defines the class, and the
 * resulting class object is registered as a new local reference. Its handle is returned as a long,
 * which matches the OBJECT return type.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_DefineClass__LLLI extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Four counts the arguments after the env pointer: name, loader, buffer and length.
            super("DefineClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT), 4, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_DefineClass__LLLI();
        }
    }

    private JniEnv_DefineClass__LLLI() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        TruffleObject name = (TruffleObject) parameters[1];
        StaticObject loader = jniEnv.getHandles().get(Math.toIntExact((long) parameters[2]));
        TruffleObject buf = (TruffleObject) parameters[3];
        // The length is passed on exactly as received; no check against the buffer happens here.
        int bufLen = ((int) parameters[4]);

        // Each call creates a fresh local handle for the result rather than reusing an earlier
        // one.
        return (long) jniEnv.getHandles().createLocal(jniEnv.DefineClass(name, loader, buf, bufLen));
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
