/*
 * Adapts JVM_GetProtectionDomain for calls from native code and for direct calls. Native callers
 * pass a handle after the pointer slot; it is resolved to an object, the VM method runs, and the
 * result is registered as a local handle whose index is returned as a long. Direct callers pass
 * and receive plain objects.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetProtectionDomain__L extends CallableFromNative {
    private VM_JVM_GetProtectionDomain__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Polling first lets pending Truffle safepoint actions run before the VM call begins.
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetProtectionDomain(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // No POINTER slot on this path, so the object is the first element.
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetProtectionDomain(arg0);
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
            // The count 1 covers only the OBJECT argument, not the return type or the POINTER
            // slot.
            super("JVM_GetProtectionDomain", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetProtectionDomain__L();
        }
    }
}
