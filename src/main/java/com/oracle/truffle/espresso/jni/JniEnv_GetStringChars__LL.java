/*
 * Bridges the native GetStringChars call to JniEnv. invoke resolves the string handle and forwards
 * the native isCopy pointer together with the language, and the pointer JniEnv returns goes
 * straight back to native code.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStringChars__LL extends CallableFromNative {

    private JniEnv_GetStringChars__LL() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The result is a POINTER to the characters. The parameters after the env pointer are
            // the string handle and the isCopy pointer, hence the count 2.
            super("GetStringChars",
                            NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStringChars__LL();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStringChars__LL.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // args[1] is the string's long handle, narrowed by toIntExact, which throws if it exceeds
        // int range.
        StaticObject str = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // isCopy stays a raw native pointer and is not read here. It is passed on to
        // JniEnv.GetStringChars unchanged.
        TruffleObject isCopy = (TruffleObject) args[2];

        // getLanguage() is passed along with the string and isCopy, unlike GetStringUTFChars,
        // which takes only those two.
        return jniEnv.GetStringChars(str, isCopy, getLanguage());
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
