/*
 * Connects native GetPrimitiveArrayCritical to JniEnv: the jarray handle is resolved to a
 * StaticObject, the isCopy pointer is forwarded untouched along with the language, and the pointer
 * that JniEnv returns goes straight back to native code.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>void * GetPrimitiveArrayCritical(JNIEnv *env, jarray array, jboolean *isCopy);</h3>
 */
public final class JniEnv_GetPrimitiveArrayCritical__LL extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // A void* result is declared as POINTER, the same type as the env and isCopy
            // parameters; only the array slot is OBJECT.
            super("GetPrimitiveArrayCritical",
                  NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetPrimitiveArrayCritical__LL();
        }
    }

    private JniEnv_GetPrimitiveArrayCritical__LL() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        // The array may be of any primitive element type; no element type check happens in this
        // method before JniEnv is called.
        StaticObject array = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        TruffleObject isCopy = (TruffleObject) args[2];
        return jnienv.GetPrimitiveArrayCritical(array, isCopy, getLanguage());
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
