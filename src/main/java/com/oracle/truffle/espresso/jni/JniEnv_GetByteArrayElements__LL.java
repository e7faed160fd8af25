/*
 * Handles the native GetByteArrayElements call: invoke resolves the array handle in args[1], keeps
 * the isCopy pointer from args[2] as a TruffleObject, and hands both with the language to
 * JniEnv.GetByteArrayElements, whose result goes back unchanged.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetByteArrayElements__LL extends CallableFromNative {

    /**
     * Collected under JniImpl, the same name generatedBy reports.
     */
    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetByteArrayElements", NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER), 2, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetByteArrayElements__LL();
        }
    }

    private JniEnv_GetByteArrayElements__LL() {
    }

    @Override
    public final CallableFromNative split() {
        // Builds a fresh instance through a new Factory instead of sharing this one.
        return new JniEnv_GetByteArrayElements__LL.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Safepoint poll before any argument is unpacked.
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // Math.toIntExact turns the long handle into an int index, throwing ArithmeticException
        // when it does not fit, e.g. for -2147483649L.
        final StaticObject array = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // A value that is not a TruffleObject fails here with ClassCastException.
        final TruffleObject isCopy = (TruffleObject) args[2];
        return jniEnv.GetByteArrayElements(array, isCopy, getLanguage());
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }
}
