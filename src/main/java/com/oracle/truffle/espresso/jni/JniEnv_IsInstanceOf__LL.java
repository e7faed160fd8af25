/*
 * Serves the native IsInstanceOf call by resolving the object handle in args[1] and the class
 * handle in args[2] and handing both to JniEnv.IsInstanceOf. The boolean comes back as is.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_IsInstanceOf__LL extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("IsInstanceOf",
                    NativeSignature.create(
                            NativeType.BOOLEAN,
                            NativeType.POINTER,
                            NativeType.OBJECT,
                            NativeType.OBJECT),
                    2,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_IsInstanceOf__LL();
        }
    }

    private JniEnv_IsInstanceOf__LL() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // Each handle is a boxed long narrowed with Math.toIntExact, which throws
        // ArithmeticException rather than wrapping, so 3L resolves slot 3 and a value above
        // Integer.MAX_VALUE fails.
        StaticObject obj = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject klass = jniEnv.getHandles().get(Math.toIntExact((long) args[2]));
        // The result is a plain boolean, so no createLocal step is needed, unlike the calls that
        // return objects.
        return jniEnv.IsInstanceOf(obj, klass);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
