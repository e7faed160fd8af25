/*
 * Routes the native symbol JVM_FindClassFromBootLoader to VM.JVM_FindClassFromBootLoader, which
 * takes a single pointer-typed TruffleObject. The pointer passes through unchanged on both paths.
 * Only the result differs: native callers receive a long local handle, while direct callers get
 * the object.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_FindClassFromBootLoader__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature has an OBJECT result and two POINTER entries: the leading pointer and
            // the single parameter counted by 1.
            super("JVM_FindClassFromBootLoader", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_FindClassFromBootLoader__L();
        }
    }

    private VM_JVM_FindClassFromBootLoader__L() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_FindClassFromBootLoader__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Slot 1 is a pointer rather than a handle, so it is cast to TruffleObject without any
        // lookup.
        com.oracle.truffle.api.interop.TruffleObject arg0 = (com.oracle.truffle.api.interop.TruffleObject) arguments[1];

        // createLocal wraps the found class object so the native caller receives a long handle.
        return (long) vm.getHandles().createLocal(vm.JVM_FindClassFromBootLoader(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // The direct path reads the pointer from slot 0, since there is no leading pointer slot.
        com.oracle.truffle.api.interop.TruffleObject arg0 = (com.oracle.truffle.api.interop.TruffleObject) arguments[0];

        return vm.JVM_FindClassFromBootLoader(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
