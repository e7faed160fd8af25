/*
 * Bridges the native GetStaticDoubleField call to JniEnv. invoke receives the environment as self
 * plus raw arguments, resolves the class handle, and passes the field id through unchanged.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticDoubleField__LJ extends CallableFromNative {

    private JniEnv_GetStaticDoubleField__LJ() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The return type comes first, then the env pointer, class handle and long field id.
            // The count 2 equals the parameters after the leading pointer.
            super("GetStaticDoubleField",
                            NativeSignature.create(NativeType.DOUBLE, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG),
                            2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticDoubleField__LJ();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticDoubleField__LJ.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // The poll runs before any argument is read, so pending safepoint actions, such as
        // thread-local actions, can run at the start of each native call.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // args[1] is a long index into the handle table. Math.toIntExact fails with
        // ArithmeticException instead of silently truncating a value above int range.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        long fieldId = (long) args[2];

        // The double is returned directly, as the DOUBLE return type expects.
        return jniEnv.GetStaticDoubleField(clazz, fieldId);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
