/*
 * Forwards to the static VM.JVM_IsCDSDumpingEnabled and returns its boolean unchanged. The only
 * native argument is the JNIEnv pointer, so neither path reads args or env, and the two paths are
 * identical apart from their entry point.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// Checkstyle: stop
/**
 * <h3>jboolean JVM_IsCDSDumpingEnabled(JNIEnv* env);</h3>
 */

public final class VM_JVM_IsCDSDumpingEnabled__ extends CallableFromNative {

    private VM_JVM_IsCDSDumpingEnabled__() {
    }

    @Override
    public CallableFromNative split() {
        // A new Factory is created on every split, so no instance state carries over.
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsCDSDumpingEnabled();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        return VM.JVM_IsCDSDumpingEnabled();
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature returns BOOLEAN and takes only the POINTER, which gives an arity of 0.
            super("JVM_IsCDSDumpingEnabled", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsCDSDumpingEnabled__();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
