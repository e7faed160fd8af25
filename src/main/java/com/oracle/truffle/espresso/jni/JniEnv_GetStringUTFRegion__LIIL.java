/*
 * Bridges a native GetStringUTFRegion call into the JniEnv implementation. The Factory describes
 * the native signature and builds instances. invoke unpacks the argument array by position: it
 * turns the object handle in args[1] back into a StaticObject and passes start, length and the
 * native buffer through unchanged.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStringUTFRegion__LIIL extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            // The signature lists a void result and five parameters; the 4 equals the number of
            // parameters after the leading POINTER.
            super("GetStringUTFRegion",
                    NativeSignature.create(
                            NativeType.VOID,
                            NativeType.POINTER,
                            NativeType.OBJECT,
                            NativeType.INT,
                            NativeType.INT,
                            NativeType.POINTER),
                    4,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetStringUTFRegion__LIIL();
        }
    }

    private JniEnv_GetStringUTFRegion__LIIL() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // The handle arrives as a boxed long, and Math.toIntExact throws ArithmeticException for
        // values outside int range, so a handle of 7 reads slot 7 while 2^31 fails before any
        // lookup.
        StaticObject obj = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        int start = (int) args[2];
        int len = (int) args[3];
        TruffleObject buf = (TruffleObject) args[4];
        jniEnv.GetStringUTFRegion(obj, start, len, buf);
        // The native side expects void, but invoke must return an Object, so StaticObject.NULL is
        // returned.
        return StaticObject.NULL;
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
