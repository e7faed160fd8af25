/*
 * Lets native and direct callers reach JVM_GetStackAccessControlContext. For native calls, the
 * handle at args[1] (after the POINTER at args[0]) is turned into an object with the VM's handle
 * table, the VM method runs, and its result is registered as a local handle returned as a long.
 * Direct calls skip the handle table in both directions, reading args[0] and returning the object.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetStackAccessControlContext__L extends CallableFromNative {
    private VM_JVM_GetStackAccessControlContext__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // toIntExact throws for handle values outside int range instead of truncating them.
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetStackAccessControlContext(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // Direct arguments are already objects, so a cast replaces the handle lookup.
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetStackAccessControlContext(arg0);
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
            // The single OBJECT parameter follows the POINTER slot, giving a count of 1.
            super("JVM_GetStackAccessControlContext", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetStackAccessControlContext__L();
        }
    }
}
