/*
 * Forwards JNI FromReflectedMethod to JniEnv. invoke turns the reflection method handle into a
 * StaticObject and obtains the corresponding method identifier from JniEnv. The identifier goes
 * straight back as a long, matching the LONG return type, without passing through the handle
 * table.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_FromReflectedMethod__L extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // One OBJECT argument follows the env pointer; the LONG return carries the method
            // identifier.
            super("FromReflectedMethod", NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_FromReflectedMethod__L();
        }
    }

    private JniEnv_FromReflectedMethod__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // Handle numbers are narrowed with Math.toIntExact, which throws instead of wrapping when
        // a value exceeds int range.
        StaticObject reflectionMethod = jniEnv.getHandles().get(Math.toIntExact((long) parameters[1]));

        // Unlike object results, this long is returned unwrapped, so createLocal is not involved.
        return jniEnv.FromReflectedMethod(reflectionMethod);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
