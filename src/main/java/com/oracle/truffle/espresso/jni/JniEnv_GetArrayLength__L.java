/*
 * Forwards JNI GetArrayLength. invoke resolves the array handle through this JniEnv's handle
 * table. It then calls a static JniEnv method with the array and this node's language, and returns
 * the resulting int to native code.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetArrayLength__L extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The array is declared OBJECT and so comes in as a handle number; the length goes out
            // as an INT.
            super("GetArrayLength", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetArrayLength__L();
        }
    }

    private JniEnv_GetArrayLength__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // The environment instance is used only for this handle lookup; the length itself comes
        // from a static method.
        StaticObject array = jniEnv.getHandles().get(Math.toIntExact((long) parameters[1]));

        // getLanguage supplies the language object that the static length computation takes
        // alongside the array.
        return JniEnv.GetArrayLength(array, getLanguage());
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
