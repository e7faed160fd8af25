/*
 * Forwards native JVM_GC to the static VM.JVM_GC, which takes no arguments and has no result. Both
 * invoke paths ignore self and args and run the same steps.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GC__ extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // VOID with no parameter types describes a call with no arguments and no result, and
            // the count of 0 matches that.
            super("JVM_GC", NativeSignature.create(NativeType.VOID), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GC__();
        }
    }

    private VM_JVM_GC__() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GC__.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM.JVM_GC();
        // The VM method is void, so both paths return StaticObject.NULL to satisfy the Object
        // return type.
        return StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM.JVM_GC();
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
