/*
 * Routes JVM_GetRecordComponents calls into the VM. From native code, the class arrives as a
 * handle index after the POINTER slot and is resolved through the VM's handle table; the returned
 * object is stored as a new local handle, and its index goes back as a long. Direct calls pass the
 * object at index 0 and get the raw result.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetRecordComponents__L extends CallableFromNative {
    private VM_JVM_GetRecordComponents__L() {
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        // An index past int range makes toIntExact throw before any handle lookup.
        StaticObject arg0 = vmSelf.getHandles().get(Math.toIntExact((long) args[1]));
        // createLocal gives native code a handle it can hold, since it cannot take the object
        // reference itself.
        return (long) vmSelf.getHandles().createLocal(vmSelf.JVM_GetRecordComponents(arg0));
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmSelf = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        return vmSelf.JVM_GetRecordComponents(arg0);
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
            // Signature order is return type, POINTER, then the single OBJECT argument counted by
            // 1.
            super("JVM_GetRecordComponents", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetRecordComponents__L();
        }
    }
}
