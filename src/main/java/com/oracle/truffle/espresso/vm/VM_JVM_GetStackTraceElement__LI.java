/*
 * Bridges JVM_GetStackTraceElement, which takes an object and an int index, to native and direct
 * callers. Natively, args holds the POINTER, the object handle and the int, so each argument sits
 * one slot later than in direct calls. The native path resolves the handle and wraps the returned
 * element in a local handle returned as a long. Both paths pass this node on to the VM method as
 * its third argument.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetStackTraceElement__LI extends CallableFromNative {
    private VM_JVM_GetStackTraceElement__LI() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        // Native layout: args[0] POINTER, args[1] handle, args[2] int; for example a depth index
        // of 3 arrives at args[2].
        int arg1 = (int) args[2];
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetStackTraceElement(arg0, arg1, this));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        // Direct layout drops the POINTER, so the same index 3 is read from args[1].
        int arg1 = (int) args[1];
        return vmSelf.JVM_GetStackTraceElement(arg0, arg1, this);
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
            // The count 2 covers the OBJECT and INT arguments but not the return or the POINTER.
            super("JVM_GetStackTraceElement", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.INT), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetStackTraceElement__LI();
        }
    }
}
