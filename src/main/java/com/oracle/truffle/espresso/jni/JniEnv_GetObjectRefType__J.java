/*
 * Answers native GetObjectRefType: the reference is declared as LONG rather than OBJECT and is
 * passed raw to JniEnv without resolving it, so the query sees the handle value itself, and an INT
 * result comes back.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jobjectRefType GetObjectRefType(JNIEnv* env, jobject obj);</h3>
 */
public final class JniEnv_GetObjectRefType__J extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // INT carries the jobjectRefType result; the 1 counts the single non-env parameter.
            super("GetObjectRefType",
                  NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.LONG),
                  1,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetObjectRefType__J();
        }
    }

    private JniEnv_GetObjectRefType__J() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        // No toIntExact or handle lookup happens here, so any long value, including one outside
        // int range, reaches JniEnv unchanged.
        long ref = (long) args[1];
        return jnienv.GetObjectRefType(ref);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
