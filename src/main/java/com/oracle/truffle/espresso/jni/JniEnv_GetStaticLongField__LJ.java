/*
 * Bridges the native GetStaticLongField call to JniEnv. invoke resolves the class handle from
 * args[1], passes the field id from args[2] unchanged, and returns the long field value.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticLongField__LJ extends CallableFromNative {

    private JniEnv_GetStaticLongField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // LONG appears twice, once as the return type and once as the field id parameter. The
            // count 2 is the number of parameters after the env pointer.
            super("GetStaticLongField",
                            NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticLongField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticLongField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // The poll gives pending safepoint actions a chance to run before this native call does
        // its work.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // Math.toIntExact throws ArithmeticException if the long handle value exceeds int range,
        // instead of truncating it to another slot.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // The field value is returned directly. Only object results go through createLocal.
        return jniEnv.GetStaticLongField(clazz, fieldId);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
