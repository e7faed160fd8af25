/*
 * Carries a native CallStaticDoubleMethodVarargs call into JniEnv. invoke resolves the handle in
 * slot 1 through the handle table and casts slots 2 and 3 to long and TruffleObject. It then
 * returns the double result boxed. Factory supplies the name and the DOUBLE-returning native
 * signature, and it creates every instance, so split gets a fresh one from it.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticDoubleMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallStaticDoubleMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        // Slot 2 must already hold a boxed Long. The cast unboxes it, and otherwise throws
        // ClassCastException, or NullPointerException on null.
        long arg2 = (long) args[2];
        // Any value in slot 3 that is not a TruffleObject throws ClassCastException here, before
        // JniEnv is reached.
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        return jniEnv.CallStaticDoubleMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticDoubleMethodVarargs",
                            NativeSignature.create(NativeType.DOUBLE, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallStaticDoubleMethodVarargs__LJL();
        }
    }
}
