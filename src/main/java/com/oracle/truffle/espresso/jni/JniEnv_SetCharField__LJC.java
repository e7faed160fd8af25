/*
 * Lets native code store a char into an instance field of a guest object. invoke turns the handle
 * in args[1] into the object, then passes it with the field id in args[2] and the char in args[3]
 * to JniEnv.SetCharField; Factory supplies the void signature and new instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetCharField__LJC extends CallableFromNative {
    private JniEnv_SetCharField__LJC() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetCharField__LJC.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        // Math.toIntExact throws ArithmeticException for a handle outside int range, such as
        // 4294967296L, instead of truncating it to 0.
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetCharField(object, fieldId, ((Character) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // args[0], typed POINTER here, is never read by invoke.
            super("SetCharField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.CHAR}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetCharField__LJC();
        }
    }
}
