/*
 * Bridges the native GetStringLength call to JniEnv: invoke resolves the single string handle and
 * returns the int length that JniEnv computes.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStringLength__L extends CallableFromNative {

    private JniEnv_GetStringLength__L() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has only an INT return, the env pointer and one object handle, so the
            // count is 1.
            super("GetStringLength",
                            NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT),
                            1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStringLength__L();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStringLength__L.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Polling first lets pending safepoint actions run before the string is looked up.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // args[0], the env pointer, is not used. The string handle is narrowed with toIntExact,
        // which throws ArithmeticException for values outside int range.
        StaticObject str = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));

        // The length is returned boxed as an int, matching the INT return type.
        return jniEnv.GetStringLength(str);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
