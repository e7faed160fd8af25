/*
 * Handles the native GetFloatField call: invoke resolves the object handle in args[1], keeps the
 * field ID from args[2] as a long, and returns what JniEnv.GetFloatField gives for them.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetFloatField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // FLOAT leads, then the env pointer, the object and the long field ID.
            super("GetFloatField", NativeSignature.create(NativeType.FLOAT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG), 2, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetFloatField__LJ();
        }
    }

    private JniEnv_GetFloatField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        return new JniEnv_GetFloatField__LJ.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Poll first so pending thread-local actions run before the field read.
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // Handles outside int range make Math.toIntExact throw ArithmeticException instead of
        // wrapping to another index.
        final StaticObject object = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // Not validated here; JniEnv resolves the ID.
        final long fieldId = (long) args[2];
        return jniEnv.GetFloatField(object, fieldId);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }
}
