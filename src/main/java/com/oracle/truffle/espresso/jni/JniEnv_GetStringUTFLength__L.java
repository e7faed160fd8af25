/*
 * Bridges the native GetStringUTFLength call to JniEnv: invoke resolves the string handle in
 * args[1] and returns the int length that JniEnv reports for it.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStringUTFLength__L extends CallableFromNative {

    private JniEnv_GetStringUTFLength__L() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // There is one parameter after the env pointer, the string handle, so the count is 1,
            // and the return type is INT.
            super("GetStringUTFLength",
                            NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT),
                            1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStringUTFLength__L();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStringUTFLength__L.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Pending safepoint actions can run here before the handle lookup.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // The env pointer in args[0] is skipped. The long handle goes through toIntExact, which
        // throws ArithmeticException if it exceeds int range.
        StaticObject str = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));

        // The result is boxed as an int for the INT return type, with no handle needed.
        return jniEnv.GetStringUTFLength(str);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
