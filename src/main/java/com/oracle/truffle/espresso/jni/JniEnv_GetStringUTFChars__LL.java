/*
 * Bridges the native GetStringUTFChars call to JniEnv. invoke resolves the string handle, forwards
 * the isCopy pointer unread, and returns the native pointer that JniEnv produces.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStringUTFChars__LL extends CallableFromNative {

    private JniEnv_GetStringUTFChars__LL() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The return is a POINTER to the encoded bytes. The string handle and the isCopy
            // pointer follow the env pointer, which gives the count 2.
            super("GetStringUTFChars",
                            NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStringUTFChars__LL();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStringUTFChars__LL.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // The safepoint poll comes before any argument is decoded, as it does in the other bridges
        // here.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // The string handle must fit in int. Math.toIntExact throws ArithmeticException rather
        // than truncating to another slot.
        StaticObject str = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // isCopy is kept as a raw TruffleObject pointer. Any write through it is left to
        // JniEnv.GetStringUTFChars.
        TruffleObject isCopy = (TruffleObject) args[2];

        // Only the string and isCopy are passed on. Unlike GetStringChars, no language argument is
        // supplied.
        return jniEnv.GetStringUTFChars(str, isCopy);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
