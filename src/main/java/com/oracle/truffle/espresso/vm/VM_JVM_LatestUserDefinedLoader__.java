/*
 * Makes VM.JVM_LatestUserDefinedLoader callable from native code. The VM method receives the
 * context's Meta and returns an object. The two call paths differ only in how that object is
 * handed back: invoke stores it in the handle table and returns the handle, while invokeDirect
 * returns the object unchanged.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_LatestUserDefinedLoader__ extends CallableFromNative {

    private VM_JVM_LatestUserDefinedLoader__() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_LatestUserDefinedLoader__.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        EspressoContext context = getContext();
        // createLocal registers the result in the VM's handle table. Its int index is widened to
        // long, the same form that other entry points read back with toIntExact when they take an
        // object handle.
        return (long) that.getHandles().createLocal(that.JVM_LatestUserDefinedLoader(context.getMeta()));
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        EspressoContext context = getContext();
        return that.JVM_LatestUserDefinedLoader(context.getMeta());
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_LatestUserDefinedLoader", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_LatestUserDefinedLoader__();
        }
    }
}
