/*
 * Implements native GetObjectClass by resolving the object handle, asking JniEnv for the object's
 * class and handing that class back as a new local handle.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jclass GetObjectClass(JNIEnv *env, jobject obj);</h3>
 */
public final class JniEnv_GetObjectClass__L extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // OBJECT appears both as the result and as the single non-env parameter, since a
            // jclass travels as a handle just like a jobject.
            super("GetObjectClass",
                  NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT),
                  1,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetObjectClass__L();
        }
    }

    private JniEnv_GetObjectClass__L() {
    }

    @Override
    public final CallableFromNative split() {
        // split yields an independent node because invoke reads no instance state.
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject object = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        // GetObjectClass is a static member of JniEnv; jnienv here supplies only the handle table
        // for resolving and registering.
        return (long) jnienv.getHandles().createLocal(JniEnv.GetObjectClass(object));
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
