/*
 * Writes a double into an instance field on behalf of native code. invoke polls for a safepoint,
 * resolves the object handle in args[1] through the JniEnv handle table and forwards the object,
 * the field id from args[2] and the double from args[3] to JniEnv.SetDoubleField, returning
 * StaticObject.NULL because the signature is VOID.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetDoubleField__LJD extends CallableFromNative {
    private JniEnv_SetDoubleField__LJD() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetDoubleField__LJD.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polling first lets pending thread-local safepoint actions run before the field is
        // written.
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        // args[3] must arrive boxed as a Double; any other box fails with ClassCastException.
        jnienv.SetDoubleField(object, fieldId, ((Double) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetDoubleField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.DOUBLE}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetDoubleField__LJD();
        }
    }
}
