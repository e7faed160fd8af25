/*
 * Bridges the native GetStaticShortField call to JniEnv. invoke unpacks the class handle and the
 * field id from the argument array and returns the short value read by JniEnv.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticShortField__LJ extends CallableFromNative {

    private JniEnv_GetStaticShortField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature starts with the SHORT return type, then the env pointer, class handle
            // and field id. The count 2 covers the parameters after that pointer.
            super("GetStaticShortField",
                            NativeSignature.create(NativeType.SHORT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticShortField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticShortField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Pending safepoint actions get a chance to run before argument decoding starts.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // The env pointer at index 0 is skipped. The class handle must fit in int, or toIntExact
        // throws ArithmeticException.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // The short is returned boxed, with no handle, since only object values are registered in
        // the handle table.
        return jniEnv.GetStaticShortField(clazz, fieldId);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
