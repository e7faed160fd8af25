/*
 * Exposes Management.GetMemoryUsage to native callers. It takes one boolean, chosen by the heap
 * parameter, and returns an object handle built from the Java result and the current Meta.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetMemoryUsage__Z extends CallableFromNative {
    private Management_GetMemoryUsage__Z() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The BOOLEAN parameter needs no handle lookup, so invoke unboxes args[1] directly.
            super("GetMemoryUsage",
                            NativeSignature.create(NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.BOOLEAN),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetMemoryUsage__Z();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // A value in args[1] that is not a Boolean fails this cast with ClassCastException.
        boolean heap = (boolean)(args[1]);
        // The Java result becomes a new local handle, boxed as a long, before returning to native
        // code.
        return (long)nativeAccess.getHandles().createLocal(nativeAccess.GetMemoryUsage(heap, getContext().getMeta()));
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
