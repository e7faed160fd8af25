/*
 * Writes a short into an instance field of a guest object for native callers. After a safepoint
 * poll, invoke resolves the object handle in args[1], reads the long field id from args[2] and the
 * boxed Short from args[3], and calls JniEnv.SetShortField; Factory builds instances and declares
 * a void signature ending in SHORT.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetShortField__LJL extends CallableFromNative {
    private JniEnv_SetShortField__LJL() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetShortField__LJL.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polling before the write lets pending safepoint actions run.
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject object = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        // args[3] must be a Short box; an Integer there throws ClassCastException.
        jnienv.SetShortField(object, fieldId, ((Short) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetShortField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.SHORT}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetShortField__LJL();
        }
    }
}
