/*
 * Retrieves a class's constant pool object through VM.JVM_GetClassConstantPool. invoke resolves
 * the class from the handle number in args[1] and wraps the returned object in a new local handle.
 * invokeDirect uses args[0] and returns the StaticObject directly. split creates a fresh instance
 * through a new Factory.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassConstantPool__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an OBJECT return, a leading POINTER that is not forwarded, and one
            // OBJECT parameter, so only 1 argument reaches the VM method.
            super("JVM_GetClassConstantPool", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetClassConstantPool__L();
        }
    }

    private VM_JVM_GetClassConstantPool__L() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetClassConstantPool__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // For example, args {p, 11L} looks up handle 11. If the value does not fit in an int,
        // Math.toIntExact throws ArithmeticException before any lookup.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject returnValue = vmImpl.JVM_GetClassConstantPool(arg0);
        // Native callers get a new local handle number, widened to long, instead of the object
        // itself.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject returnValue = vmImpl.JVM_GetClassConstantPool(arg0);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        // Matches the VmImpl class named in the Factory's @Collect annotation.
        return "VmImpl";
    }
}
