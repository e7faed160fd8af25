/*
 * Writes a double into a static field on behalf of native code. Factory registers
 * SetStaticDoubleField with a void signature of pointer, object handle, long field id and double;
 * invoke follows that order, resolving args[1] through the JniEnv handle table and passing clazz,
 * the field id and the Double from args[3] to JniEnv.SetStaticDoubleField.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetStaticDoubleField__LJD extends CallableFromNative {
    private JniEnv_SetStaticDoubleField__LJD() {
    }
    @Override
    public final CallableFromNative split() {
        // split returns a separate instance built by a fresh Factory rather than this one.
        return new JniEnv_SetStaticDoubleField__LJD.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        jnienv.SetStaticDoubleField(clazz, fieldId, ((Double) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetStaticDoubleField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.DOUBLE}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetStaticDoubleField__LJD();
        }
    }
}
