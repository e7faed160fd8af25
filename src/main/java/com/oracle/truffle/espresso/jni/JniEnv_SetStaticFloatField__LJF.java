/*
 * Lets native code store a float in a static field. invoke polls a safepoint, converts the Long
 * handle in args[1] into clazz through the JniEnv handle table, and calls
 * JniEnv.SetStaticFloatField with it, the long field id in args[2] and the Float in args[3]; the
 * nested Factory describes the void signature and creates instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetStaticFloatField__LJF extends CallableFromNative {
    private JniEnv_SetStaticFloatField__LJF() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetStaticFloatField__LJF.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        // A handle beyond int range throws ArithmeticException here, so no write happens.
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        // A non-Float box in args[3], such as a Double, throws ClassCastException before the
        // setter runs.
        jnienv.SetStaticFloatField(clazz, fieldId, ((Float) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetStaticFloatField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.FLOAT}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetStaticFloatField__LJF();
        }
    }
}
