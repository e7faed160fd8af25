/*
 * Connects JVM_GetSimpleBinaryName to native and direct callers. The native path shifts past the
 * POINTER slot to read a handle at index 1, resolves it, calls the VM, and wraps the returned
 * object in a local handle whose index becomes a long. The direct path reads the object at index 0
 * and returns the VM's result as it is.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetSimpleBinaryName__L extends CallableFromNative {
    private VM_JVM_GetSimpleBinaryName__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Gives Truffle a chance to run pending thread-local actions before VM work starts.
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        // The long cast turns the handle index into the native OBJECT return form.
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetSimpleBinaryName(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetSimpleBinaryName(arg0);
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
            // The count 1 excludes the OBJECT return and the POINTER slot.
            super("JVM_GetSimpleBinaryName", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetSimpleBinaryName__L();
        }
    }
}
