/*
 * Links native GetThreadAllocatedMemory to Management.GetThreadAllocatedMemory. Two object
 * handles, ids_ar and sizeArray, are resolved to StaticObjects. They are passed with the language,
 * the Meta and this node. The signature's result is VOID, so no value from the Java call is handed
 * back.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetThreadAllocatedMemory__LL extends CallableFromNative {
    private Management_GetThreadAllocatedMemory__LL() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The parameter count 2 matches the two OBJECT arguments after the leading POINTER,
            // read from args[1] and args[2].
            super("GetThreadAllocatedMemory",
                            NativeSignature.create(NativeType.VOID,
                                            NativeType.POINTER,
                                            NativeType.OBJECT,
                                            NativeType.OBJECT),
                            2, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetThreadAllocatedMemory__LL();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        // The safepoint poll runs before either handle is resolved.
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        StaticObject ids_ar = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        // Each handle is narrowed separately, so either one out of int range throws
        // ArithmeticException before the Java method is called.
        StaticObject sizeArray = nativeAccess.getHandles().get(Math.toIntExact((long)(args[2])));
        nativeAccess.GetThreadAllocatedMemory(ids_ar, sizeArray, getLanguage(), getContext().getMeta(), this);
        // Because the native signature declares VOID, the Java call's outcome is not returned, and
        // StaticObject.NULL is given back.
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
