/*
 * Forwards JNI FindClass to JniEnv. It takes the class-name pointer from the argument array and
 * passes it, with this node, to JniEnv. The class object that comes back is registered as a new
 * local reference, and that handle is returned as a long.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_FindClass__L extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Returns OBJECT, while the single name argument is a raw POINTER, not a handle.
            super("FindClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_FindClass__L();
        }
    }

    private JniEnv_FindClass__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        TruffleObject name = (TruffleObject) parameters[1];

        // The lookup result goes into a fresh local handle; the cast to long matches how native
        // code receives object results.
        return (long) jniEnv.getHandles().createLocal(jniEnv.FindClass(name, this));
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
