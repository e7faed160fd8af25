/*
 * Handles the native GetDirectBufferAddress call, which takes one object after the env: invoke
 * resolves the buffer handle in args[1] to a StaticObject and returns
 * JniEnv.GetDirectBufferAddress for it.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetDirectBufferAddress__L extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Only one object entry follows the env pointer, which is why invoke reads nothing
            // past args[1].
            super("GetDirectBufferAddress", NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetDirectBufferAddress__L();
        }
    }

    /**
     * Private, so only Factory.create and split make instances.
     */
    private JniEnv_GetDirectBufferAddress__L() {
    }

    @Override
    public final CallableFromNative split() {
        return new JniEnv_GetDirectBufferAddress__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polls before resolving the handle so pending thread-local actions are not held up.
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // The long handle must fit an int: 9L resolves index 9, while 2147483648L makes
        // Math.toIntExact throw ArithmeticException.
        final StaticObject buffer = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        return jniEnv.GetDirectBufferAddress(buffer);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }
}
