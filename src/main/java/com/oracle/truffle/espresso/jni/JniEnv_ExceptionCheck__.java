/*
 * Forwards JNI ExceptionCheck to the current JniEnv and returns its boolean, as the BOOLEAN return
 * type declares. Only the env pointer is passed, so the argument count is zero and parameters is
 * never read.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ExceptionCheck__ extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Zero arguments follow the env pointer; BOOLEAN is the declared native return type.
            super("ExceptionCheck", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_ExceptionCheck__();
        }
    }

    private JniEnv_ExceptionCheck__() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;

        // The result goes back as is; unlike object-returning entries, it is not wrapped in a
        // local handle.
        return jniEnv.ExceptionCheck();
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
