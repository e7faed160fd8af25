/*
 * Forwards JNI ExceptionClear to the current JniEnv. The native function takes only the env
 * pointer and returns void. invoke therefore reads nothing from parameters, calls JniEnv once, and
 * answers StaticObject.NULL.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ExceptionClear__ extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("ExceptionClear", NativeSignature.create(NativeType.VOID, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_ExceptionClear__();
        }
    }

    private JniEnv_ExceptionClear__() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        // The safepoint poll runs before the call, so pending actions execute before any exception
        // state is changed.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;

        jniEnv.ExceptionClear();
        // StaticObject.NULL is the value every void entry here returns to the native-call
        // machinery.
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
