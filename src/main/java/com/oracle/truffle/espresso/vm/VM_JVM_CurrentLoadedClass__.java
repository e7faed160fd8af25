/*
 * Routes the native symbol JVM_CurrentLoadedClass to VM.JVM_CurrentLoadedClass, which needs no
 * arguments. The native path converts the resulting object into a local handle, while the direct
 * path returns it unchanged, and Factory registers the pair under VmImpl.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_CurrentLoadedClass__ extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature has an OBJECT result and a single pointer parameter, leaving 0
            // parameters to unpack.
            super("JVM_CurrentLoadedClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_CurrentLoadedClass__();
        }
    }

    private VM_JVM_CurrentLoadedClass__() {
        super();
    }

    @Override
    public CallableFromNative split() {
        // Each split yields a new, independent instance built through a fresh Factory.
        return new VM_JVM_CurrentLoadedClass__.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;

        // createLocal turns the returned object into a handle, and the cast to long matches the
        // OBJECT return type expected by native callers.
        return (long) vm.getHandles().createLocal(vm.JVM_CurrentLoadedClass());
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;

        return vm.JVM_CurrentLoadedClass();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
