/*
 * Serves the native IsSameObject call. Both references are resolved through the handle table and
 * compared by the static JniEnv.IsSameObject, so no JniEnv instance state is passed into the
 * comparison itself.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_IsSameObject__LL extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            super("IsSameObject",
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
            return new JniEnv_IsSameObject__LL();
        }
    }

    private JniEnv_IsSameObject__LL() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        // This entry skips TruffleSafepoint.poll and goes straight to resolving the two handles.
        JniEnv jniEnv = (JniEnv) env;
        StaticObject ref1 = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject ref2 = jniEnv.getHandles().get(Math.toIntExact((long) args[2]));
        // The comparison receives the resolved StaticObjects rather than the raw handle numbers
        // taken from args.
        return JniEnv.IsSameObject(ref1, ref2);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
