/*
 * Connects the JNI CallLongMethodVarargs entry point to the JniEnv method of the same name. The
 * nested Factory records the native name and signature and builds instances. invoke unpacks the
 * raw arguments, turns the object handle into a StaticObject, and forwards it with the method ID
 * and the va_list pointer. The long result goes back boxed.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// jlong CallLongMethodVarargs(JNIEnv *env, jobject obj, jmethodID methodID, va_list args);
public final class JniEnv_CallLongMethodVarargs__LJL extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("CallLongMethodVarargs",
                  NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                  3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallLongMethodVarargs__LJL();
        }
    }

    private JniEnv_CallLongMethodVarargs__LJL() {}

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object envPtr, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) envPtr;
        // args[0] is not read here, because the env comes in as envPtr. Math.toIntExact throws
        // ArithmeticException for a handle outside int range, such as 2^31, so the lookup never
        // runs in that case.
        StaticObject obj = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long methodID = (long) args[2];
        TruffleObject args3 = (TruffleObject) args[3];
        long result = jniEnv.CallLongMethodVarargs(obj, methodID, args3);
        return result;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
