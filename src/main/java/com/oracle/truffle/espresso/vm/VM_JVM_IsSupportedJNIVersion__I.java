/*
 * Passes a JNI version number from native code to VM.JVM_IsSupportedJNIVersion and returns its
 * boolean verdict. The argument is a plain int rather than an object, so invoke and invokeDirect
 * both read it directly from args[0] with no handle lookup.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_IsSupportedJNIVersion__I extends CallableFromNative {

    private VM_JVM_IsSupportedJNIVersion__I() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_IsSupportedJNIVersion__I.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        // The cast unboxes an Integer; any other boxed type in this slot raises
        // ClassCastException.
        int arg0 = (int) args[0];
        return that.JVM_IsSupportedJNIVersion(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        int arg0 = (int) args[0];
        return that.JVM_IsSupportedJNIVersion(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // No POINTER comes before the INT here, which is why the version is at index 0 rather
            // than 1.
            super("JVM_IsSupportedJNIVersion", NativeSignature.create(NativeType.BOOLEAN, NativeType.INT), 1, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsSupportedJNIVersion__I();
        }
    }
}
