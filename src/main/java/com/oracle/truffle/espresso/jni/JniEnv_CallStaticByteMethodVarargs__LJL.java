/*
 * Adapts a native CallStaticByteMethodVarargs call to JniEnv. The handle in slot 1 becomes a
 * StaticObject via the environment's handles. The long in slot 2 and the TruffleObject in slot 3
 * are passed straight on, and the byte result is returned boxed. Factory names the call, declares
 * its BYTE-returning native signature, and produces the instances that both registration and split
 * use.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticByteMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallStaticByteMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        // Math.toIntExact rejects handle values outside the int range with ArithmeticException,
        // instead of wrapping them to a different handle.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        return jniEnv.CallStaticByteMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        // Builds a fresh instance instead of returning this. The class has no fields, so the copy
        // carries no state.
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticByteMethodVarargs",
                            NativeSignature.create(NativeType.BYTE, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallStaticByteMethodVarargs__LJL();
        }
    }
}
