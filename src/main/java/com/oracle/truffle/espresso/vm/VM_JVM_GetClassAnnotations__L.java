/*
 * Fetches class annotations through VM.JVM_GetClassAnnotations. invoke turns the handle number in
 * args[1] into a StaticObject, calls the VM method, and returns the resulting object as a new
 * local handle. invokeDirect passes the StaticObject from args[0] and returns the result
 * unchanged. The Factory registers the entry for VmImpl.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassAnnotations__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an OBJECT return, a leading POINTER that is not forwarded, and one
            // OBJECT parameter, which explains the count of 1 and the read from args[1].
            super("JVM_GetClassAnnotations", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetClassAnnotations__L();
        }
    }

    private VM_JVM_GetClassAnnotations__L() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetClassAnnotations__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // Math.toIntExact throws ArithmeticException for handles beyond int range. For example, 2L
        // resolves handle 2.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject returnValue = vmImpl.JVM_GetClassAnnotations(arg0);
        // The result is registered as a local handle, and its int number is widened to long for
        // the OBJECT return type.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject returnValue = vmImpl.JVM_GetClassAnnotations(arg0);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
