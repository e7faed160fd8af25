/*
 * Stores a long into an instance field of a guest object when native code calls SetLongField.
 * invoke resolves the object handle from args[1], keeps the field id from args[2] as a long, and
 * passes both with the long value in args[3] to JniEnv.SetLongField.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetLongField__LJJ extends CallableFromNative {
    private JniEnv_SetLongField__LJJ() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetLongField__LJJ.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        // Both args[1] and args[3] arrive as Long, but only args[1] is a handle; it is narrowed
        // with Math.toIntExact, which throws ArithmeticException past int range.
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetLongField(object, fieldId, ((Long) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetLongField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.LONG}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetLongField__LJJ();
        }
    }
}
