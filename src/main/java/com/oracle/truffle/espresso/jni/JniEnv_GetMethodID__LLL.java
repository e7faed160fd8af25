/*
 * Handles native GetMethodID: invoke resolves the class handle, passes the name and signature
 * pointers through as opaque TruffleObjects, and returns JniEnv's answer as a LONG, the jmethodID,
 * rather than as an object handle.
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
 * <h3>jmethodID GetMethodID(JNIEnv *env, jclass clazz, const char *name, const char *sig);</h3>
 */
public final class JniEnv_GetMethodID__LLL extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetMethodID",
                  NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER),
                  3,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetMethodID__LLL();
        }
    }

    private JniEnv_GetMethodID__LLL() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // args[0] is the env slot of the signature and is never read; the env object arrives as
        // the separate env parameter.
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        // Name and signature stay as native C string pointers here; decoding them is left to
        // JniEnv.GetMethodID.
        TruffleObject methodName = (TruffleObject) args[2];
        TruffleObject signature = (TruffleObject) args[3];
        return jnienv.GetMethodID(clazz, methodName, signature);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
