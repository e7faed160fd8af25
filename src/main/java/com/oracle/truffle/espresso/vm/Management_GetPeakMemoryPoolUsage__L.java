/*
 * Bridges native GetPeakMemoryPoolUsage to Management.GetPeakMemoryPoolUsage. One object handle
 * comes in after the environment pointer and is resolved to a StaticObject. The Java method runs
 * with the context's Meta, and its result is registered as a new local handle for the caller.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetPeakMemoryPoolUsage__L extends CallableFromNative {
    private Management_GetPeakMemoryPoolUsage__L() {
    }

    @Override
    public final CallableFromNative split() {
        // Each split yields a fresh, stateless instance via the Factory.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 1 agrees with the one OBJECT parameter following the leading POINTER.
            super("GetPeakMemoryPoolUsage",
                            NativeSignature.create(NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetPeakMemoryPoolUsage__L();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // Handle resolution narrows the boxed long with Math.toIntExact, so a handle such as
        // 4294967296 raises ArithmeticException instead of mapping to 0.
        StaticObject obj = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        return (long)nativeAccess.getHandles().createLocal(nativeAccess.GetPeakMemoryPoolUsage(obj, getContext().getMeta()));
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
