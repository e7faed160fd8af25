/*
 * Stores a guest reference into an instance field when native code calls SetObjectField. invoke
 * resolves the target object from the handle in args[1] and the new value from the handle in
 * args[3], then passes both with the long field id in args[2] to JniEnv.SetObjectField and returns
 * StaticObject.NULL for the void signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetObjectField__LJL extends CallableFromNative {
    private JniEnv_SetObjectField__LJL() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetObjectField__LJL.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        // Both handles are resolved before the call, so an out-of-range Long in either one throws
        // ArithmeticException before the field changes.
        StaticObject value = jnienv.getHandles().get(Math.toIntExact(((Long) args[3])));
        jnienv.SetObjectField(object, fieldId, value);
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetObjectField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.OBJECT}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetObjectField__LJL();
        }
    }
}
