/*
 * Handles native calls that set a static byte field. invoke polls for a safepoint, resolves the
 * handle in args[1] to clazz, and forwards it with the long field id in args[2] and the Byte in
 * args[3] to JniEnv.SetStaticByteField; split and Factory.create each return a new instance.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetStaticByteField__LJB extends CallableFromNative {
    private JniEnv_SetStaticByteField__LJB() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetStaticByteField__LJB.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // The poll comes before any argument is read, so pending safepoint actions run before the
        // write.
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        long fieldId = ((Long) args[2]);
        // args[3] must be a Byte box, not an Integer; any other type throws ClassCastException.
        jnienv.SetStaticByteField(clazz, fieldId, ((Byte) args[3]));
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetStaticByteField", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.LONG,NativeType.BYTE}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetStaticByteField__LJB();
        }
    }
}
