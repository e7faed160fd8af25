/*
 * Relays a native CallStaticIntMethodVarargs call to JniEnv. The environment comes from arg0 and
 * the handle in slot 1 is resolved to a StaticObject. Slots 2 and 3 are passed as a long and a
 * TruffleObject, and the int result is returned boxed. The nested Factory records the name and the
 * INT-returning native signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticIntMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallStaticIntMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        // Runs pending safepoint actions before any argument is touched, so a long-running native
        // loop of such calls still reaches safepoints.
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        return jniEnv.CallStaticIntMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticIntMethodVarargs",
                            NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            // Each call yields a new, stateless instance.
            return new JniEnv_CallStaticIntMethodVarargs__LJL();
        }
    }
}
