/*
 * Serves the native IsAssignableFrom call. Both class handles are turned back into StaticObjects
 * through the same handle table and passed, in order, to JniEnv.IsAssignableFrom. Its boolean
 * result is returned directly without creating a handle.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_IsAssignableFrom__LL extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("IsAssignableFrom",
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
            return new JniEnv_IsAssignableFrom__LL();
        }
    }

    private JniEnv_IsAssignableFrom__LL() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // Polling lets pending safepoint actions for this thread run before the handle lookups
        // begin.
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        StaticObject klass1 = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // Argument order matters: klass1 comes from args[1] and klass2 from args[2], so swapping
        // them would ask the reverse assignability question.
        StaticObject klass2 = jniEnv.getHandles().get(Math.toIntExact((long) args[2]));
        return jniEnv.IsAssignableFrom(klass1, klass2);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
