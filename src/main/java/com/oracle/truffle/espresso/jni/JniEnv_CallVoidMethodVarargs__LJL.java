/*
 * Bridges the JNI CallVoidMethodVarargs entry from native code into the Espresso JniEnv. The
 * Factory declares the native signature and builds instances. invoke unpacks the native argument
 * array, turns the receiver handle into a StaticObject, and forwards the method handle and the
 * varargs buffer. Because the call returns void, invoke answers StaticObject.NULL.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallVoidMethodVarargs__LJL extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 3 is the number of signature arguments after the leading env pointer;
            // invoke never reads parameters[0] and uses eif instead.
            super("CallVoidMethodVarargs", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER), 3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallVoidMethodVarargs__LJL();
        }
    }

    private JniEnv_CallVoidMethodVarargs__LJL() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // Object arguments arrive as long handle numbers. Math.toIntExact throws on values outside
        // int range, so a handle of 5 resolves slot 5, while 2147483648 fails before any lookup.
        StaticObject _object = jniEnv.getHandles().get(Math.toIntExact((long) parameters[1]));
        long methodHandle = ((long) parameters[2]);
        TruffleObject buffer = (TruffleObject) parameters[3];

        jniEnv.CallVoidMethodVarargs(_object, methodHandle, buffer);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
