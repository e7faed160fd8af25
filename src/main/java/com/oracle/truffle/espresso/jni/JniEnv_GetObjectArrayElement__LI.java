/*
 * Gives native code GetObjectArrayElement: the array handle is resolved, the jsize index is read
 * as a boxed int, JniEnv fetches the element with the language, and the element is registered as a
 * fresh local handle for the return value.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jobject GetObjectArrayElement(JNIEnv *env, jobjectArray array, jsize index);</h3>
 */
public final class JniEnv_GetObjectArrayElement__LI extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetObjectArrayElement",
                  NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.INT),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetObjectArrayElement__LI();
        }
    }

    private JniEnv_GetObjectArrayElement__LI() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject array = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        // The INT entry in the signature means this slot holds an Integer; the cast unboxes it
        // without any range check here.
        int index = (int) args[2];
        // A local handle is created on every call, and the long returned is its table index.
        return (long) jnienv.getHandles().createLocal(jnienv.GetObjectArrayElement(array, index, getLanguage()));
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
