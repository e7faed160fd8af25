/*
 * Returns an array's length through VM.JVM_GetArrayLength. invoke resolves the array from a handle
 * number in args[1], and invokeDirect takes the StaticObject from args[0]. The result is a
 * primitive int, so both paths return it as is, without creating a handle. The language and this
 * node are also passed to the VM method.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetArrayLength__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an INT return, a leading POINTER that is not forwarded, and one
            // OBJECT parameter, so the count is 1.
            super("JVM_GetArrayLength", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetArrayLength__L();
        }
    }

    private VM_JVM_GetArrayLength__L() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetArrayLength__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // Math.toIntExact throws ArithmeticException when the handle exceeds int range. For
        // example, 6L looks up handle 6.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        int returnValue = vmImpl.JVM_GetArrayLength(arg0, getLanguage(), this);
        // Unlike object results, the boxed int goes straight back to native code.
        return returnValue;
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        int returnValue = vmImpl.JVM_GetArrayLength(arg0, getLanguage(), this);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
