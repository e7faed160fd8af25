/*
 * Exposes GetSuperclass to native code. The class handle in args[1] is resolved to a StaticObject
 * and JniEnv.GetSuperclass computes the result. That result is registered as a new local handle
 * whose index goes back to the caller as a long, while the Factory supplies the signature and
 * creates instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetSuperclass__L extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("GetSuperclass",
                    NativeSignature.create(
                            NativeType.OBJECT,
                            NativeType.POINTER,
                            NativeType.OBJECT),
                    1,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetSuperclass__L();
        }
    }

    private JniEnv_GetSuperclass__L() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        // split hands out a new instance made through a fresh Factory rather than reusing this
        // one.
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        StaticObject self = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // Returning an object to native code means returning a handle, not the object, so the
        // result passes through createLocal first; the (long) cast matches how handles are read
        // from args.
        return (long) jniEnv.getHandles().createLocal(jniEnv.GetSuperclass(self));
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
