/*
 * Native-callable wrapper for GetPotentialCapabilities. The factory declares an int(pointer,
 * pointer) signature with one argument after the leading pointer, and invoke polls a safepoint,
 * reads that argument and hands it to the environment.
 */
package com.oracle.truffle.espresso.jvmti;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JVMTIEnv_GetPotentialCapabilities__L extends CallableFromNative {

    @Collect(JvmtiImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("GetPotentialCapabilities", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.POINTER), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JVMTIEnv_GetPotentialCapabilities__L();
        }
    }

    private JVMTIEnv_GetPotentialCapabilities__L() {}

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        // Here env is cast inline at the call below instead of into a local; a non-JVMTIEnv env
        // still throws ClassCastException there.
        TruffleObject arg0 = (TruffleObject) args[1];
        return ((JVMTIEnv) env).GetPotentialCapabilities(arg0);
    }

    @Override
    public String generatedBy() {
        return "JvmtiImpl";
    }
}
