/*
 * Exposes JVM_GetSystemPackage to native and direct callers. A native call supplies the package
 * name as a handle at args[1] after the POINTER slot; it is resolved to an object, passed to the
 * VM, and the returned object is registered as a local handle whose index goes back as a long. A
 * direct call passes the object at args[0] and receives the VM's result unchanged.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetSystemPackage__L extends CallableFromNative {
    private VM_JVM_GetSystemPackage__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // toIntExact throws if the handle value exceeds int range.
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        // Native callers receive a fresh local handle index, not the object.
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetSystemPackage(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetSystemPackage(arg0);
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
            // The OBJECT return and POINTER slot are not counted, leaving 1 argument.
            super("JVM_GetSystemPackage", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetSystemPackage__L();
        }
    }
}
