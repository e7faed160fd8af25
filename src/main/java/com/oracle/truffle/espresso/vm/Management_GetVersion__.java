/*
 * Answers the native GetVersion call by returning Management.GetVersion's int unchanged. It takes
 * no arguments beyond the environment pointer.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetVersion__ extends CallableFromNative {
    private Management_GetVersion__() {
    }

    @Override
    public final CallableFromNative split() {
        // As the class has no fields, a freshly created instance is equivalent to this one.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 0 reflects that the signature holds only the environment pointer, so
            // invoke reads nothing from args.
            super("GetVersion",
                            NativeSignature.create(NativeType.INT,
                                            NativeType.POINTER),
                            0, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetVersion__();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        // The poll still runs even though no argument is read, so pending safepoint actions can
        // execute on this path too.
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        return nativeAccess.GetVersion();
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
