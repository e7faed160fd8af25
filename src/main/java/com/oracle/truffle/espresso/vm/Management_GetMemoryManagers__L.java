/*
 * Connects the native GetMemoryManagers entry to Management.GetMemoryManagers. The Factory
 * declares an environment pointer, one object parameter and an object result. invoke resolves the
 * incoming handle to a StaticObject and calls the Java method with the context's Meta. It then
 * registers the result as a new local handle for the native caller.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetMemoryManagers__L extends CallableFromNative {
    private Management_GetMemoryManagers__L() {
    }

    @Override
    public final CallableFromNative split() {
        // The class has no fields, so a fresh instance from a new Factory behaves exactly like
        // this one.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 1 matches the single argument invoke reads after the leading pointer,
            // args[1].
            super("GetMemoryManagers",
                            NativeSignature.create(NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetMemoryManagers__L();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // Handles arrive boxed as long; Math.toIntExact throws ArithmeticException for values
        // outside int range, such as 2147483648, instead of truncating them.
        StaticObject obj = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        return (long)nativeAccess.getHandles().createLocal(nativeAccess.GetMemoryManagers(obj, getContext().getMeta()));
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
