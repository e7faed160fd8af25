/*
 * Bridges the VM's JVM_GetPermittedSubclasses to two kinds of caller: native code, which passes
 * handles, and direct callers, which pass live objects. The native path resolves the incoming
 * handle to an object, calls the VM method, and registers the result as a new local handle whose
 * index goes back as a long. The direct path skips both conversions. The nested factory supplies
 * the name and signature and builds fresh instances.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetPermittedSubclasses__L extends CallableFromNative {
    private VM_JVM_GetPermittedSubclasses__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // Native arguments begin with the POINTER slot at index 0, so the class handle sits at
        // index 1; toIntExact throws if the long handle does not fit in an int.
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetPermittedSubclasses(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // Direct calls carry no POINTER slot, so the object is at index 0.
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetPermittedSubclasses(arg0);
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
            super("JVM_GetPermittedSubclasses", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetPermittedSubclasses__L();
        }
    }
}
