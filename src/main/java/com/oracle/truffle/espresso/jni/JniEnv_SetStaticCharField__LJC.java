/*
 * Sets a static char field when native code calls SetStaticCharField. invoke resolves the object
 * handle in args[1], keeps the field id from args[2], takes the Character from args[3] and passes
 * all three to JniEnv.SetStaticCharField, returning StaticObject.NULL for the void signature
 * declared in Factory.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetStaticCharField__LJC extends CallableFromNative {
    private JniEnv_SetStaticCharField__LJC() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetStaticCharField__LJC.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        // Math.toIntExact makes a handle like 4294967297L throw ArithmeticException rather than
        // wrap to 1.
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetStaticCharField(clazz, fieldId, ((Character) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // invoke reads the four arguments in this declared order, with args[0] typed POINTER
            // and never read.
            super("SetStaticCharField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.CHAR}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetStaticCharField__LJC();
        }
    }
}
