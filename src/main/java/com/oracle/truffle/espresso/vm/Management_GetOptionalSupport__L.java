/*
 * Passes the native GetOptionalSupport call straight to Management.GetOptionalSupport. Its one
 * argument is a raw native pointer, and its int result goes back unchanged. No handle conversion
 * happens in either direction.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetOptionalSupport__L extends CallableFromNative {
    private Management_GetOptionalSupport__L() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Both the INT result and the POINTER argument cross the boundary as-is, unlike the
            // object-based entries that go through the handle table.
            super("GetOptionalSupport",
                            NativeSignature.create(NativeType.INT,
                                            NativeType.POINTER,
                                            NativeType.POINTER),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetOptionalSupport__L();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // support_ptr is a native pointer, not a handle, so it stays a TruffleObject and is not
        // resolved through getHandles.
        TruffleObject support_ptr = (TruffleObject)args[1];
        // The int from Management is returned boxed, with no createLocal step.
        return nativeAccess.GetOptionalSupport(support_ptr);
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
