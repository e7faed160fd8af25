/*
 * Bridges the native GetStaticObjectField call to JniEnv. After the class handle is resolved and
 * the field is read, the resulting object is registered as a new local handle, so native code gets
 * an index and never a direct object.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticObjectField__LJ extends CallableFromNative {

    private JniEnv_GetStaticObjectField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // OBJECT is both the return type and the class parameter type, and both cross the
            // boundary as handles. The count 2 matches the parameters after the env pointer.
            super("GetStaticObjectField",
                            NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticObjectField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticObjectField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // The class comes in as a long handle. toIntExact throws ArithmeticException if it exceeds
        // int range.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // createLocal adds the field value to the handle table and returns an int index, which is
        // widened to long for the native OBJECT return. For example, a value stored at slot 7
        // comes back as 7L.
        return (long) jniEnv.getHandles().createLocal(jniEnv.GetStaticObjectField(clazz, fieldId));
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
