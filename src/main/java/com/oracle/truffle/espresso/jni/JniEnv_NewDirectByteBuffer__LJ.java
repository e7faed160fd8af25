/*
 * Serves the native NewDirectByteBuffer call. The native address in args[1] is kept as a
 * TruffleObject and the capacity in args[2] as a long. JniEnv.NewDirectByteBuffer builds the
 * buffer object, and the result is handed back as a local handle.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_NewDirectByteBuffer__LJ extends CallableFromNative {
    @Collect(JniImpl.class)
    public static final class Factory  extends com.oracle.truffle.espresso.substitutions.CallableFromNative.Factory {

        public Factory() {
            // The second POINTER is the memory address and the LONG is the capacity; the 2 equals
            // the count of parameters after the environment pointer.
            super("NewDirectByteBuffer",
                    NativeSignature.create(
                            NativeType.OBJECT,
                            NativeType.POINTER,
                            NativeType.POINTER,
                            NativeType.LONG),
                    2,
                    true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_NewDirectByteBuffer__LJ();
        }
    }

    private JniEnv_NewDirectByteBuffer__LJ() {}

    @Override
    public final com.oracle.truffle.espresso.substitutions.CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) env;
        // The address is a native pointer, not an object handle, so it is passed on as a
        // TruffleObject without any handle lookup.
        TruffleObject address = (TruffleObject) args[1];
        long capacity = (long) args[2];
        return (long) jniEnv.getHandles().createLocal(jniEnv.NewDirectByteBuffer(address, capacity));
    }

    @Override
    public final java.lang.String generatedBy() {
        return "JniImpl";
    }
}
