/*
 * Exposes VM.JVM_IsPreviewEnabled to native callers as a no-argument function returning a boolean.
 * Both invoke and invokeDirect ignore env and args and ask the static VM method, using this node's
 * language, so both paths give the same answer.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_IsPreviewEnabled__ extends CallableFromNative {

    private VM_JVM_IsPreviewEnabled__() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_IsPreviewEnabled__.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsPreviewEnabled(getLanguage());
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsPreviewEnabled(getLanguage());
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Only a BOOLEAN return type and 0 arguments are declared, which is why neither call
            // path reads args.
            super("JVM_IsPreviewEnabled", NativeSignature.create(NativeType.BOOLEAN), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsPreviewEnabled__();
        }
    }
}
