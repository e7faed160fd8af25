/*
 * Bridges the native GetStaticCharField call to JniEnv. Native code calls invoke with the
 * environment as self and a raw argument array, which is turned into a class object and a field id
 * before the read.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticCharField__LJ extends CallableFromNative {

    private JniEnv_GetStaticCharField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature gives the return type first, then the env pointer, class handle and
            // field id. The count 2 matches the parameters that follow that leading pointer.
            super("GetStaticCharField",
                            NativeSignature.create(NativeType.CHAR, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticCharField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticCharField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // args[0], the env pointer, is not read because self already supplies the JniEnv. The
        // class arrives as a long handle index, and toIntExact throws ArithmeticException if it
        // exceeds int range.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // The char result is returned boxed as-is, matching the CHAR return type with no handle
        // wrapping.
        return jniEnv.GetStaticCharField(clazz, fieldId);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
