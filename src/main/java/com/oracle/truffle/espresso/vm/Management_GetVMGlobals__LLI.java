/*
 * Bridges native GetVMGlobals to Management.GetVMGlobals. It mixes three argument kinds: an object
 * handle resolved to a StaticObject, a raw native pointer kept as a TruffleObject, and a plain int
 * count. These go to the Java method with the language, Meta and this node, and its int result is
 * returned unchanged.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class Management_GetVMGlobals__LLI extends CallableFromNative {
    private Management_GetVMGlobals__LLI() {
    }

    @Override
    public final CallableFromNative split() {
        // A new stateless instance from the Factory serves as the split copy.
        return new Factory().create();
    }

    @Collect(ManagementImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The count 3 matches OBJECT, POINTER and INT after the leading environment pointer,
            // read from args[1] to args[3].
            super("GetVMGlobals",
                            NativeSignature.create(NativeType.INT,
                                            NativeType.POINTER,
                                            NativeType.OBJECT,
                                            NativeType.POINTER,
                                            NativeType.INT),
                            3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new Management_GetVMGlobals__LLI();
        }
    }

    @Override
    public final Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        Management nativeAccess = (Management)self;
        StaticObject flags_ar = nativeAccess.getHandles().get(Math.toIntExact((long)(args[1])));
        // globals is a native pointer rather than a handle, so it is cast and passed through
        // without any lookup.
        TruffleObject globals = (TruffleObject)args[2];
        // A value in args[3] that is not an Integer fails this cast with ClassCastException.
        int count = (int)(args[3]);
        return nativeAccess.GetVMGlobals(flags_ar, globals, count, getLanguage(), getContext().getMeta(), this);
    }

    @Override
    public final String generatedBy() {
        return "ManagementImpl";
    }
}
