/*
 * Bridges the native GetStringCritical call to JniEnv. invoke resolves the string handle, passes
 * the native isCopy pointer, and adds both the language and the context's Meta, returning the
 * pointer that JniEnv produces.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStringCritical__LL extends CallableFromNative {

    private JniEnv_GetStringCritical__LL() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature matches GetStringChars: a POINTER return, then the env pointer, string
            // handle and isCopy pointer. The 2 counts the parameters after the env pointer.
            super("GetStringCritical",
                            NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStringCritical__LL();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStringCritical__LL.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // The poll runs before the handle lookup, so pending safepoint actions can run first.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // The string arrives as a long handle index. toIntExact throws ArithmeticException rather
        // than wrapping when the value exceeds int range.
        StaticObject str = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        TruffleObject isCopy = (TruffleObject) args[2];
        // The context is fetched only to supply Meta, which JniEnv.GetStringCritical takes as an
        // extra argument that GetStringChars does not receive.
        EspressoContext context = getContext();

        return jniEnv.GetStringCritical(str, isCopy, getLanguage(), context.getMeta());
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
