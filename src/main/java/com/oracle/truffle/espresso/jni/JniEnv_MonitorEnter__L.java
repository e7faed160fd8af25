/*
 * Serves the native MonitorEnter call. The handle in args[1] is resolved to the object to lock,
 * and the static JniEnv.MonitorEnter is called with it and the Meta taken from the current
 * EspressoContext. Its int status is returned as the native result.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_MonitorEnter__L extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("MonitorEnter",
                    NativeSignature.create(
                            NativeType.INT,
                            NativeType.POINTER,
                            NativeType.OBJECT),
                    1,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_MonitorEnter__L();
        }
    }

    private JniEnv_MonitorEnter__L() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polling comes before the monitor call, so pending safepoint actions run before the
        // monitor is requested.
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        StaticObject object = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // getContext supplies the context for this call; only its Meta is passed on to
        // MonitorEnter.
        EspressoContext context = getContext();
        return JniEnv.MonitorEnter(object, context.getMeta());
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
