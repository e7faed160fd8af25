/*
 * Exposes JVM_HasReferencePendingList to native callers by forwarding to the VM passed as env and
 * returning its answer unchanged. The signature has a POINTER for JNIEnv but no Java parameters,
 * so neither path reads args. The two paths differ only in their entry point.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// Checkstyle: stop
/**
 * <h3>jboolean JVM_HasReferencePendingList(JNIEnv *env);</h3>
 */

public final class VM_JVM_HasReferencePendingList__ extends CallableFromNative {

    private VM_JVM_HasReferencePendingList__() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        // Polling first lets pending thread-local safepoint actions run before the VM is queried.
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        return vm.JVM_HasReferencePendingList();
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        return vm.JVM_HasReferencePendingList();
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Arity is 0 because the leading POINTER is not counted among the parameters.
            super("JVM_HasReferencePendingList", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_HasReferencePendingList__();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
