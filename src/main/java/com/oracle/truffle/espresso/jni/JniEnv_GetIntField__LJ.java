/*
 * Exposes GetIntField to native code: the nested factory records the call's name and native
 * signature, and invoke turns the incoming object handle into a StaticObject, then asks the JniEnv
 * for the int field named by the field ID.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jint GetIntField(JNIEnv *env, jobject obj, jfieldID fieldID);</h3>
 */
public final class JniEnv_GetIntField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Signature types are listed result first, so INT is the jint result; the count 2
            // equals the parameters that follow the env pointer.
            super("GetIntField",
                  NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetIntField__LJ();
        }
    }

    private JniEnv_GetIntField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        // The handle arrives as a Long; Math.toIntExact turns 7L into table index 7 but throws
        // ArithmeticException for a value beyond int range instead of wrapping.
        StaticObject instance = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        long fieldID = (long) args[2];
        return jnienv.GetIntField(instance, fieldID);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
