/*
 * Serves native requests to set a float instance field on a guest object. Factory registers the
 * name with a void signature of pointer, object handle, long field id and float; create and split
 * both yield a fresh instance, whose invoke resolves the handle in args[1] and calls
 * JniEnv.SetFloatField with the field id and value.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetFloatField__LJF extends CallableFromNative {
    private JniEnv_SetFloatField__LJF() {
    }
    @Override
    public final CallableFromNative split() {
        // A new Factory is built on each split, and its create returns a new instance rather than
        // this one.
        return new JniEnv_SetFloatField__LJF.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetFloatField(object, fieldId, ((Float) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetFloatField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.FLOAT}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetFloatField__LJF();
        }
    }
}
