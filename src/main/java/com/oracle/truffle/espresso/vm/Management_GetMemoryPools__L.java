/*
 * Forwards the native GetMemoryPools call to Management.GetMemoryPools. The single object argument
 * arrives as a handle and is turned back into a StaticObject. The Java result is wrapped in a new
 * local handle so the native side gets a number rather than a Java reference.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetMemoryPools__L extends CallableFromNative {
    private Management_GetMemoryPools__L() {
    }

    @Override
    public final CallableFromNative split() {
        // A fresh instance is enough here, because the class carries no state to copy.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("GetMemoryPools",
                            NativeSignature.create(NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetMemoryPools__L();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // args[1] is used because args[0] is the environment pointer declared first in the
        // signature.
        StaticObject obj = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        // The cast boxes the handle as a long, the form this class uses for OBJECT results.
        return (long)nativeAccess.getHandles().createLocal(nativeAccess.GetMemoryPools(obj, getContext().getMeta()));
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
