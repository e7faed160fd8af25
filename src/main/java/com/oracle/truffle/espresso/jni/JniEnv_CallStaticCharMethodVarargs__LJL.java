/*
 * Handles a native CallStaticCharMethodVarargs call by unpacking the argument array and calling
 * the JniEnv method of the same name. Slot 1 is resolved from a handle number to a StaticObject,
 * and slots 2 and 3 are cast and passed unchanged. The nested Factory declares the CHAR-returning
 * signature and creates instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticCharMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallStaticCharMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        // The char result is boxed as a Character to fit invoke's Object return type.
        return jniEnv.CallStaticCharMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticCharMethodVarargs",
                            NativeSignature.create(NativeType.CHAR, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallStaticCharMethodVarargs__LJL();
        }
    }
}
