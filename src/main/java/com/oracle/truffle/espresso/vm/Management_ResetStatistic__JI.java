/*
 * Routes native ResetStatistic to Management.ResetStatistic. The two primitive arguments, a long
 * and an int, are unboxed directly from args and passed on, and the boolean result is returned
 * as-is. The handle table is not involved at any step.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_ResetStatistic__JI extends CallableFromNative {
    private Management_ResetStatistic__JI() {
    }

    @Override
    public final CallableFromNative split() {
        // Split produces a fresh instance through a new Factory; there is no state to carry over.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The LONG and INT parameters after the environment pointer account for the count 2.
            super("ResetStatistic",
                            NativeSignature.create(NativeType.BOOLEAN,
                                            NativeType.POINTER,
                                            NativeType.LONG,
                                            NativeType.INT),
                            2, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_ResetStatistic__JI();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // Although named handle, this long is passed straight through and is not resolved via
        // getHandles, unlike OBJECT arguments elsewhere.
        long handle = (long)(args[1]);
        int type = (int)(args[2]);
        // The boolean result is boxed and returned without any handle conversion.
        return nativeAccess.ResetStatistic(handle, type);
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
