/*
 * Lets native code set a static boolean field. invoke resolves the handle in args[1] to the
 * StaticObject passed as clazz, reads the field id from args[2] and the Boolean from args[3], and
 * calls JniEnv.SetStaticBooleanField; Factory pairs the name with a void signature of POINTER,
 * OBJECT, LONG and BOOLEAN.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetStaticBooleanField__LJZ extends CallableFromNative {
    private JniEnv_SetStaticBooleanField__LJZ() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetStaticBooleanField__LJZ.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        // A handle outside int range, such as -2147483649L, throws ArithmeticException from
        // Math.toIntExact before the field is touched.
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetStaticBooleanField(clazz, fieldId, ((Boolean) args[3]));
        // Returning StaticObject.NULL matches the VOID return type in the signature.
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetStaticBooleanField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.BOOLEAN}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetStaticBooleanField__LJZ();
        }
    }
}
