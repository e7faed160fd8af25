/*
 * Creates a double array for native code. JniEnv.NewDoubleArray receives the int length from
 * args[1], and the array is registered through createLocal so the caller gets a handle, returned
 * as a long.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_NewDoubleArray__I extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("NewDoubleArray",
                    NativeSignature.create(
                            NativeType.OBJECT,
                            NativeType.POINTER,
                            NativeType.INT),
                    1,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_NewDoubleArray__I();
        }
    }

    private JniEnv_NewDoubleArray__I() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // A length is a value, not a reference, so it bypasses the handle table.
        int len = (int) args[1];
        // The handle is widened to long, the same form in which OBJECT arguments are read from
        // args.
        return (long) jniEnv.getHandles().createLocal(jniEnv.NewDoubleArray(len));
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
