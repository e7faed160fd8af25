/*
 * Serves the native IsVirtualThread call by resolving the thread handle in args[1] and returning
 * the boolean from JniEnv.IsVirtualThread directly. The Factory records a boolean result and one
 * parameter after the environment pointer.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_IsVirtualThread__L extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("IsVirtualThread",
                    NativeSignature.create(
                            NativeType.BOOLEAN,
                            NativeType.POINTER,
                            NativeType.OBJECT),
                    1,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_IsVirtualThread__L();
        }
    }

    private JniEnv_IsVirtualThread__L() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polling first gives pending safepoint actions a chance to run before the handle lookup.
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // Math.toIntExact guards the narrowing: a handle of 12 becomes index 12, while one beyond
        // int range raises ArithmeticException.
        StaticObject self = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        return jniEnv.IsVirtualThread(self);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
