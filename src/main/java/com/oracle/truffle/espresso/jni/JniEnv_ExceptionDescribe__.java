/*
 * Forwards JNI ExceptionDescribe to the current JniEnv. The native function takes only the env
 * pointer and returns void. invoke polls a safepoint, calls JniEnv, and returns StaticObject.NULL;
 * the argument array is never inspected.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ExceptionDescribe__ extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("ExceptionDescribe", NativeSignature.create(NativeType.VOID, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_ExceptionDescribe__();
        }
    }

    private JniEnv_ExceptionDescribe__() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;

        jniEnv.ExceptionDescribe();
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        // Names JniImpl, the same class that the Factory's Collect annotation points at.
        return "JniImpl";
    }
}
