/*
 * Lets native code read a static byte field: invoke resolves the jclass handle, takes the field ID
 * as a plain long, and returns JniEnv's byte result boxed, matching the BYTE return type in the
 * factory's signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jbyte GetStaticByteField(JNIEnv *env, jclass clazz, jfieldID fieldID);</h3>
 */
public final class JniEnv_GetStaticByteField__LJ extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Result type comes first, then env, class handle and field ID; 2 counts the non-env
            // parameters.
            super("GetStaticByteField",
                  NativeSignature.create(NativeType.BYTE, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                  2,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetStaticByteField__LJ();
        }
    }

    private JniEnv_GetStaticByteField__LJ() {
    }

    @Override
    public final CallableFromNative split() {
        // Each split builds a fresh instance through a new Factory, which works because these
        // nodes carry no fields.
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // A safepoint poll runs first, so pending thread-local actions can run before the field is
        // read.
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        long fieldID = (long) args[2];
        return jnienv.GetStaticByteField(clazz, fieldID);
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
