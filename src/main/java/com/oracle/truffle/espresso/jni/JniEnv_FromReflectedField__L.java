/*
 * Forwards JNI FromReflectedField to JniEnv. invoke resolves the reflection field handle into a
 * StaticObject and asks JniEnv for the matching field identifier. That identifier is returned
 * directly as a long, which matches the LONG return type, with no local handle created.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_FromReflectedField__L extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The argument is OBJECT, so it arrives as a handle number, while the LONG result is
            // an identifier and not a handle.
            super("FromReflectedField", NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_FromReflectedField__L();
        }
    }

    private JniEnv_FromReflectedField__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // Math.toIntExact throws if the handle exceeds int range, so the lookup sees only valid
        // int slot numbers.
        StaticObject reflectionField = jniEnv.getHandles().get(Math.toIntExact((long) parameters[1]));

        // Returned as is, because field identifiers are not registered in the handle table.
        return jniEnv.FromReflectedField(reflectionField);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
