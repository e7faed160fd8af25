/*
 * Bridges the native GetStaticIntField call to JniEnv. Native code calls invoke with the
 * environment as self, and the class handle and field id are unpacked from the argument array
 * before the read.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticIntField__LJ extends CallableFromNative {

    private JniEnv_GetStaticIntField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The return type comes first, followed by the env pointer, class handle and long
            // field id. The count 2 matches the parameters after the leading pointer.
            super("GetStaticIntField",
                            NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticIntField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticIntField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // The safepoint poll comes before argument decoding, so pending actions can run at each
        // entry from native code.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // Index 0 is the env pointer and is not read. The class handle is narrowed to int with
        // toIntExact, which throws when out of range.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // The int value goes back boxed, as the INT return type requires, without any handle
        // wrapping.
        return jniEnv.GetStaticIntField(clazz, fieldId);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
