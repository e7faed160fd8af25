/*
 * Lets native code call JVM_BeforeHalt on the VM instance, with no arguments beyond the leading
 * pointer. Both invoke paths are the same: they poll a safepoint, call the VM and return
 * StaticObject.NULL for the void result.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_BeforeHalt__ extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The flag is true and there is a leading POINTER, but the count is 0, so neither path
            // reads anything from args.
            super("JVM_BeforeHalt", NativeSignature.create(NativeType.VOID, NativeType.POINTER), 0, true);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_BeforeHalt__();
        }
        
    }
    
    private VM_JVM_BeforeHalt__() {}

    @Override
    public final CallableFromNative split() {
        // Every split is a fresh, field-less instance from a new Factory.
        return new VM_JVM_BeforeHalt__.Factory().create();
    }

    @Override
    public final Object invoke(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        self.JVM_BeforeHalt();
        // StaticObject.NULL is what both paths return for this void function.
        return StaticObject.NULL;
    }

    @Override
    public final Object invokeDirect(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        self.JVM_BeforeHalt();
        return StaticObject.NULL;
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
