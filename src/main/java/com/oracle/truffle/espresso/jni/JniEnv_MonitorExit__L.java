/*
 * Serves the native MonitorExit call, the counterpart of MonitorEnter. The object handle is
 * resolved, and JniEnv.MonitorExit is called with the object and the Meta from the current
 * EspressoContext. Its int status goes back to native code.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_MonitorExit__L extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("MonitorExit",
                    NativeSignature.create(
                            NativeType.INT,
                            NativeType.POINTER,
                            NativeType.OBJECT),
                    1,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_MonitorExit__L();
        }
    }

    private JniEnv_MonitorExit__L() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // Resolution uses the same handle table as the other entries; a handle beyond int range
        // makes Math.toIntExact throw before any monitor work happens.
        StaticObject object = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        EspressoContext context = getContext();
        // Unlike MonitorEnter, this goes through the jniEnv instance rather than a static method.
        return jniEnv.MonitorExit(object, context.getMeta());
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
