/*
 * Adapts a native call to the Allocate environment function into a call on JVMTIEnv. The factory
 * describes the native signature and builds instances, and invoke unpacks the argument array,
 * polls a safepoint, then delegates.
 */
package com.oracle.truffle.espresso.jvmti;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JVMTIEnv_Allocate__JL extends CallableFromNative {

    @Collect(JvmtiImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature returns INT and takes a pointer, a long and a pointer; the 2 matches
            // the number of arguments after the leading pointer.
            super("Allocate", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.LONG, NativeType.POINTER), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new JVMTIEnv_Allocate__JL();
        }
    }

    private JVMTIEnv_Allocate__JL() {}

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JVMTIEnv jvmtienv = (JVMTIEnv) env;
        // Slot 0 holds the leading pointer and is not read here; unboxing needs a Long, so an
        // Integer in this slot throws ClassCastException.
        long arg0 = (long) args[1];
        TruffleObject arg1 = (TruffleObject) args[2];
        return jvmtienv.Allocate(arg0, arg1);
    }

    @Override
    public String generatedBy() {
        return "JvmtiImpl";
    }
}
