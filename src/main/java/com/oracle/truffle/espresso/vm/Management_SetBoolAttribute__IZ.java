/*
 * Forwards native SetBoolAttribute to Management.SetBoolAttribute. It unboxes an int attribute and
 * a boolean flag from args[1] and args[2] and returns the boolean result directly.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_SetBoolAttribute__IZ extends CallableFromNative {
    private Management_SetBoolAttribute__IZ() {
    }

    @Override
    public final CallableFromNative split() {
        // A fresh instance through the Factory suffices, since this class holds no fields.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 2 corresponds to the INT and BOOLEAN parameters following the environment
            // pointer.
            super("SetBoolAttribute",
                            NativeSignature.create(NativeType.BOOLEAN,
                                            NativeType.POINTER,
                                            NativeType.INT,
                                            NativeType.BOOLEAN),
                            2, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_SetBoolAttribute__IZ();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // att and flag are primitives, so they are unboxed directly; a mismatched boxed type fails
        // with ClassCastException.
        int att = (int)(args[1]);
        boolean flag = (boolean)(args[2]);
        // The boolean from Management passes back boxed, with no handle created.
        return nativeAccess.SetBoolAttribute(att, flag);
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
