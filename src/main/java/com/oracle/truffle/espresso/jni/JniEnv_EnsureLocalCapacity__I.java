/*
 * Forwards JNI EnsureLocalCapacity by passing the requested count to a static JniEnv method and
 * returning its int. Unlike its siblings, invoke neither polls a safepoint nor reads eif, because
 * the static call needs no environment instance.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_EnsureLocalCapacity__I extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("EnsureLocalCapacity", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.INT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_EnsureLocalCapacity__I();
        }
    }

    private JniEnv_EnsureLocalCapacity__I() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        // The capacity is unboxed directly from the argument array. Zero or negative values are
        // handed on unchecked, and JniEnv decides how to treat them.
        int len = ((int) parameters[1]);

        return JniEnv.EnsureLocalCapacity(len);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
