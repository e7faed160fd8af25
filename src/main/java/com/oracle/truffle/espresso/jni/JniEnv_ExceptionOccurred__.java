/*
 * Forwards JNI ExceptionOccurred to JniEnv and returns the result to native code as a local
 * reference handle. The Factory declares an OBJECT return with no arguments besides the env
 * pointer. invoke registers whatever StaticObject JniEnv yields in the handle table and returns
 * that slot number as a long.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ExceptionOccurred__ extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("ExceptionOccurred", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_ExceptionOccurred__();
        }
    }

    private JniEnv_ExceptionOccurred__() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;

        // The object is wrapped with createLocal and widened to long, because native code receives
        // handle numbers rather than objects.
        return (long) jniEnv.getHandles().createLocal(jniEnv.ExceptionOccurred());
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
