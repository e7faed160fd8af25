/*
 * Handles static boolean field reads from native code: a class handle takes the place of an
 * instance handle, is resolved through the handle table, and JniEnv reads the static field named
 * by the field ID, returning the boolean directly.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jboolean GetStaticBooleanField(JNIEnv *env, jclass clazz, jfieldID fieldID);</h3>
 */
public final class JniEnv_GetStaticBooleanField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetStaticBooleanField",
                  NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetStaticBooleanField__LJ();
        }
    }

    private JniEnv_GetStaticBooleanField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        // For static fields the OBJECT parameter is the jclass, so the resolved StaticObject is
        // the class, not an instance.
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        // The field ID is a raw long with no handle lookup.
        long fieldID = (long) args[2];
        return jnienv.GetStaticBooleanField(clazz, fieldID);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
