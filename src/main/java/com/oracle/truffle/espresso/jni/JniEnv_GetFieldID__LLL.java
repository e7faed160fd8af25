/*
 * Handles the native GetFieldID call: invoke resolves the class handle in args[1], takes the name
 * and signature pointers from args[2] and args[3] without converting them, and returns whatever
 * JniEnv.GetFieldID produces, which the native signature types as LONG. The long this returns is
 * the kind of value the field getters here read from args[2].
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetFieldID__LLL extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Three entries follow the env pointer: the class object and two pointers, read as
            // args[1] to args[3].
            super("GetFieldID", NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetFieldID__LLL();
        }
    }

    private JniEnv_GetFieldID__LLL() {
    }

    @Override
    public final CallableFromNative split() {
        return new JniEnv_GetFieldID__LLL.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polls for pending thread-local actions before any lookup.
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // The class handle must fit an int; for 2147483648L Math.toIntExact throws
        // ArithmeticException.
        final StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // Name and signature stay as native pointers; reading them is left to JniEnv, and a
        // non-TruffleObject fails these casts with ClassCastException.
        final TruffleObject name = (TruffleObject) args[2];
        final TruffleObject signature = (TruffleObject) args[3];
        return jniEnv.GetFieldID(clazz, name, signature);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }
}
