/*
 * Answers the native GetVersion call by delegating to JniEnv.GetVersion. The only parameter is the
 * environment pointer, so invoke reads nothing from args and returns the int result directly.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetVersion__ extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            // The 0 matches the empty parameter list after the leading POINTER.
            super("GetVersion",
                    NativeSignature.create(
                            NativeType.INT,
                            NativeType.POINTER),
                    0,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetVersion__();
        }
    }

    private JniEnv_GetVersion__() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Unlike most entries here, invoke does not call TruffleSafepoint.poll before delegating,
        // so no pending safepoint action runs on this path.
        JniEnv jniEnv = (JniEnv) env;
        return jniEnv.GetVersion();
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
