/*
 * Forwards JNI DeleteLocalRef to JniEnv. The native side supplies the env pointer and a long
 * reference number. invoke hands that number to JniEnv untouched and returns StaticObject.NULL for
 * the void result.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_DeleteLocalRef__J extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("DeleteLocalRef", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.LONG), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_DeleteLocalRef__J();
        }
    }

    private JniEnv_DeleteLocalRef__J() {
    }

    @Override
    public CallableFromNative split() {
        // Builds a separate instance through a new Factory, which recreates the signature, instead
        // of returning this.
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // The reference is kept as a raw long, with no toIntExact narrowing and no lookup, because
        // the number itself identifies the local slot to release.
        long ref = ((long) parameters[1]);

        jniEnv.DeleteLocalRef(ref);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
