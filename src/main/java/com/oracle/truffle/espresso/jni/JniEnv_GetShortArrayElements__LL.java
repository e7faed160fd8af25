/*
 * Forwards native GetShortArrayElements into JniEnv: invoke maps the array handle to its
 * StaticObject, keeps isCopy as an opaque pointer, and returns whatever pointer JniEnv builds from
 * the array and the language.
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
 * <h3>jshort * GetShortArrayElements(JNIEnv *env, jshortArray array, jboolean *isCopy);</h3>
 */
public final class JniEnv_GetShortArrayElements__LL extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The count 2 covers the array and isCopy; the leading POINTER is the result and the
            // next one the env.
            super("GetShortArrayElements",
                  NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetShortArrayElements__LL();
        }
    }

    private JniEnv_GetShortArrayElements__LL() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        // A handle above Integer.MAX_VALUE makes toIntExact throw ArithmeticException before
        // JniEnv is reached.
        StaticObject array = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        TruffleObject isCopy = (TruffleObject) args[2];
        return jnienv.GetShortArrayElements(array, isCopy, getLanguage());
    }

    @Override
    public final String generatedBy() {
        // Names the collecting class given in the @Collect annotation above.
        return "JniImpl";
    }

}
