/*
 * Forwards the native CallNonvirtualDoubleMethodVarargs call to JniEnv. The Factory builds the
 * name, a double-returning signature and new instances. invoke polls a safepoint, looks up the
 * receiver and class through the handle table, keeps the method ID as a long, casts the va_list to
 * a TruffleObject, and returns the double boxed.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// jdouble CallNonvirtualDoubleMethodVarargs(JNIEnv *env, jobject obj, jclass clazz, jmethodID methodID, va_list args);
public final class JniEnv_CallNonvirtualDoubleMethodVarargs__LLJL extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("CallNonvirtualDoubleMethodVarargs",
                  NativeSignature.create(NativeType.DOUBLE, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                  4, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallNonvirtualDoubleMethodVarargs__LLJL();
        }
    }

    private JniEnv_CallNonvirtualDoubleMethodVarargs__LLJL() {}

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object envPtr, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) envPtr;
        StaticObject obj = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[2]));
        // The method ID stays a raw long with no narrowing, unlike the handles above it.
        long methodID = (long) args[3];
        // The cast throws ClassCastException if slot 4 holds anything other than a TruffleObject.
        TruffleObject args4 = (TruffleObject) args[4];
        // The primitive double from JniEnv is autoboxed to Double on return.
        double result = jniEnv.CallNonvirtualDoubleMethodVarargs(obj, clazz, methodID, args4);
        return result;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
