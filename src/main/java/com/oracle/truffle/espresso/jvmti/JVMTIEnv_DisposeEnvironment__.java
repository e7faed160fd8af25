/*
 * Exposes DisposeEnvironment to native callers as a wrapper that takes nothing beyond the leading
 * pointer, polls a safepoint and returns whatever JVMTIEnv.DisposeEnvironment returns.
 */
package com.oracle.truffle.espresso.jvmti;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JVMTIEnv_DisposeEnvironment__ extends CallableFromNative {

    @Collect(JvmtiImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The 0 matches a signature with nothing after its leading pointer, just as 1 and 2 do
            // for the one- and two-argument wrappers.
            super("DisposeEnvironment", NativeSignature.create(NativeType.INT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new JVMTIEnv_DisposeEnvironment__();
        }
    }

    private JVMTIEnv_DisposeEnvironment__() {}

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        // The cast throws ClassCastException if env is not a JVMTIEnv.
        JVMTIEnv jvmtienv = (JVMTIEnv) env;
        return jvmtienv.DisposeEnvironment();
    }

    @Override
    public String generatedBy() {
        return "JvmtiImpl";
    }
}
