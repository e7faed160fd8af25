/*
 * Bridges the native GetStaticFloatField call to JniEnv. invoke turns the class handle in args[1]
 * into a StaticObject, takes the field id from args[2], and returns the float that JniEnv reads.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticFloatField__LJ extends CallableFromNative {

    private JniEnv_GetStaticFloatField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature lists FLOAT as the return, then the env pointer, class handle and
            // field id. The 2 counts the parameters after that pointer.
            super("GetStaticFloatField",
                            NativeSignature.create(NativeType.FLOAT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticFloatField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticFloatField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Polling first lets pending safepoint actions run before the handle lookup and the field
        // read.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // The handle is a long that must fit in int. Math.toIntExact throws ArithmeticException
        // otherwise, rather than reading a wrong slot.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // A primitive result needs no local handle, unlike object results.
        return jniEnv.GetStaticFloatField(clazz, fieldId);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
