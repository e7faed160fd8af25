/*
 * Routes the native GetMemoryPoolUsage entry to Management.GetMemoryPoolUsage. The Factory
 * declares one object parameter after the environment pointer and an object result. invoke
 * resolves the incoming handle, and the Java implementation computes the usage with the current
 * Meta. The answer goes back to native code as a fresh local handle.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetMemoryPoolUsage__L extends CallableFromNative {
    private Management_GetMemoryPoolUsage__L() {
    }

    @Override
    public final CallableFromNative split() {
        // Without fields, a new instance built through the Factory is equivalent to this one.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("GetMemoryPoolUsage",
                            NativeSignature.create(NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetMemoryPoolUsage__L();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        // Polling first lets pending thread-local safepoint actions run before the handle table is
        // touched.
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // args[0] holds the environment pointer and is not read; the handle in args[1] is narrowed
        // exactly, so an out-of-range value throws instead of being truncated.
        StaticObject obj = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        return (long)nativeAccess.getHandles().createLocal(nativeAccess.GetMemoryPoolUsage(obj, getContext().getMeta()));
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
