/*
 * Reads a short instance field for native callers: the factory declares a SHORT result over an env
 * pointer, an object handle and a long field ID, and invoke resolves the handle before delegating
 * to JniEnv.GetShortField.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jshort GetShortField(JNIEnv *env, jobject obj, jfieldID fieldID);</h3>
 */
public final class JniEnv_GetShortField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetShortField",
                  NativeSignature.create(NativeType.SHORT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetShortField__LJ();
        }
    }

    private JniEnv_GetShortField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        // The Long is unboxed before narrowing: the (Long) cast, then toIntExact, so 4L becomes
        // index 4.
        StaticObject instance = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        long fieldID = (long) args[2];
        // The short is returned boxed as an Object, with no local handle.
        return jnienv.GetShortField(instance, fieldID);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
