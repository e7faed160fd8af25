/*
 * Provides native GetModule: invoke resolves the class handle, asks JniEnv for the class's module
 * object, and registers that object as a new local handle whose index is returned to native code.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * <h3>jobject GetModule(JNIEnv* env, jclass clazz)</h3>
 */
public final class JniEnv_GetModule__L extends CallableFromNative {

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("GetModule",
                  NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT),
                  1,
                  true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_GetModule__L();
        }
    }

    private JniEnv_GetModule__L() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = (JniEnv) env;
        StaticObject clazz = jnienv.getHandles().get(Math.toIntExact((Long) args[1]));
        // Object results travel to native code as handle numbers, just as incoming ones do:
        // createLocal registers the module and its int index is widened to long, so index 12 goes
        // back as 12L.
        return (long) jnienv.getHandles().createLocal(jnienv.GetModule(clazz));
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

}
