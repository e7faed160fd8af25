/*
 * Routes native GetLongField calls into the JniEnv: the factory describes the call as a long
 * result from an env pointer, an object handle and a long field ID, and invoke resolves the handle
 * to a StaticObject before reading the field.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jlong GetLongField(JNIEnv *env, jobject obj, jfieldID fieldID);</h3>
 */
public final class JniEnv_GetLongField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetLongField",
                  NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetLongField__LJ();
        }
    }

    /**
     * Private so that instances come only from Factory.create, which also backs split.
     */
    private JniEnv_GetLongField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polls for pending Truffle safepoint actions on entry, before any handle is resolved.
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject instance = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        long fieldID = (long) args[2];
        // The long comes back boxed and unchanged; no local handle is created because the result
        // is a primitive.
        return jnienv.GetLongField(instance, fieldID);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
