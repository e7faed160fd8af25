/*
 * Forwards JVM_IsForeignLinkerSupported to the static VM method and returns its boolean. The
 * native signature has no parameters at all, not even a JNIEnv pointer, so neither path reads args
 * or env.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// Checkstyle: stop
/**
 * <h3>jboolean JVM_IsForeignLinkerSupported();</h3>
 */

public final class VM_JVM_IsForeignLinkerSupported__ extends CallableFromNative {

    private VM_JVM_IsForeignLinkerSupported__() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        // The poll still happens before the VM query, as it does in every wrapper here.
        return VM.JVM_IsForeignLinkerSupported();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsForeignLinkerSupported();
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The false flag and arity 0 match a signature that has only a BOOLEAN return.
            super("JVM_IsForeignLinkerSupported", NativeSignature.create(NativeType.BOOLEAN), 0, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsForeignLinkerSupported__();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
