/*
 * Forwards native GetPoolCollectionUsage to Management.GetPoolCollectionUsage. The object
 * argument, held locally as poolName, is resolved from its handle. The Java implementation is
 * called with the current Meta, and the returned object is handed back as a fresh local handle.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetPoolCollectionUsage__L extends CallableFromNative {
    private Management_GetPoolCollectionUsage__L() {
    }

    @Override
    public final CallableFromNative split() {
        // The class holds no fields, so building a new one through the Factory is equivalent to
        // copying.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("GetPoolCollectionUsage",
                            NativeSignature.create(NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT),
                            1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetPoolCollectionUsage__L();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // args[0] is the environment pointer; only args[1] is read, and it is narrowed with
        // toIntExact before the handle table lookup.
        StaticObject poolName = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        // createLocal turns the Java result into a handle number, boxed as a long for the OBJECT
        // return type.
        return (long)nativeAccess.getHandles().createLocal(nativeAccess.GetPoolCollectionUsage(poolName, getContext().getMeta()));
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
