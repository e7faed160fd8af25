/*
 * Native GetObjectField lands here: the instance handle is resolved, JniEnv reads the reference
 * field named by the field ID, and that value is wrapped in a new local handle so native code
 * receives a long index instead of a StaticObject.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jobject GetObjectField(JNIEnv *env, jobject obj, jfieldID fieldID);</h3>
 */
public final class JniEnv_GetObjectField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetObjectField",
                  NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetObjectField__LJ();
        }
    }

    private JniEnv_GetObjectField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject instance = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        // The field ID is a plain long from the LONG parameter, not a handle, so it bypasses the
        // handle table.
        long fieldID = (long) args[2];
        // Only reference results need createLocal; for example, a field value registered at index
        // 3 is returned as 3L.
        return (long) jnienv.getHandles().createLocal(jnienv.GetObjectField(instance, fieldID));
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
