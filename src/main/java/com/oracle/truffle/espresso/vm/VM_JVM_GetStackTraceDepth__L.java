/*
 * Adapts JVM_GetStackTraceDepth for native and direct calls. Both paths call the VM with the
 * throwable object, which arrives natively as a handle at index 1 and directly as an object at
 * index 0. The result is an INT, so unlike the object-returning adapters, neither path creates a
 * local handle for it.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetStackTraceDepth__L extends CallableFromNative {
    private VM_JVM_GetStackTraceDepth__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // Resolving the handle is still needed because the argument is an object even though the
        // result is not.
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        // The INT result goes back as it is; wrapping it in a handle would not match the INT
        // return in the signature.
        return vmSelf.JVM_GetStackTraceDepth(arg0);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetStackTraceDepth(arg0);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // INT return, then POINTER, then one OBJECT argument, so the count is 1.
            super("JVM_GetStackTraceDepth", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetStackTraceDepth__L();
        }
    }
}
