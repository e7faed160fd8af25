/*
 * Sets an int instance field for native callers. invoke casts env to JniEnv, looks up the object
 * for the Long handle in args[1], and hands it with the field id from args[2] and the Integer from
 * args[3] to JniEnv.SetIntField; the Factory signature lists the same four argument types in that
 * order.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetIntField__LJI extends CallableFromNative {
    private JniEnv_SetIntField__LJI() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetIntField__LJI.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        // Handle 7L becomes int 7 for getHandles().get; values beyond int range throw
        // ArithmeticException.
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetIntField(object, fieldId, ((Integer) args[3]));
        // The signature is VOID, so only StaticObject.NULL is returned.
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetIntField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.INT}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetIntField__LJI();
        }
    }
}
