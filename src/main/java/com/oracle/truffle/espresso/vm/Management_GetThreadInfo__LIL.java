/*
 * Connects native GetThreadInfo to Management.GetThreadInfo. It unpacks three arguments in
 * signature order: an object handle, a plain int depth, and a second object handle. It then calls
 * the Java method with the language, Meta and this node. The int result is returned directly,
 * without creating a handle.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetThreadInfo__LIL extends CallableFromNative {
    private Management_GetThreadInfo__LIL() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 3 covers the OBJECT, INT and OBJECT parameters after the environment
            // pointer. Reordering the signature would require reordering the reads in invoke.
            super("GetThreadInfo",
                            NativeSignature.create(NativeType.INT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT,
                                            NativeType.INT,
                                            NativeType.OBJECT),
                            3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetThreadInfo__LIL();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        // ids_ar comes from the handle in args[1], and infoArray from the one in args[3]. Both are
        // narrowed with toIntExact before lookup.
        StaticObject ids_ar = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        // maxDepth is a primitive int, so it is unboxed directly and never passes through the
        // handle table.
        int maxDepth = (int)(args[2]);
        StaticObject infoArray = nativeAccess.getHandles().get(Math.toIntExact((long)(args[3])));
        // The INT return type lets the Java result pass back boxed as-is.
        return nativeAccess.GetThreadInfo(ids_ar, maxDepth, infoArray, getLanguage(), getContext().getMeta(), this);
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
