/*
 * Lets native code call VM.JVM_IsRecord and get back a boolean. On the invoke path the argument
 * arrives as an object handle and is turned into a StaticObject through the VM's handle table.
 * invokeDirect is handed the object itself and skips that lookup.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_IsRecord__L extends CallableFromNative {

    private VM_JVM_IsRecord__L() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_IsRecord__L.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        // The handle is at index 1 rather than 0 because the POINTER declared before OBJECT fills
        // the first slot. A handle beyond int range makes toIntExact throw.
        StaticObject arg0 = that.getHandles().get(Math.toIntExact((long) args[1]));
        return that.JVM_IsRecord(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        return that.JVM_IsRecord(arg0);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The return type comes first in the signature, followed by the parameters.
            super("JVM_IsRecord", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsRecord__L();
        }
    }
}
