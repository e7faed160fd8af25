/*
 * Returns a class's access flags through VM.JVM_GetClassAccessFlags. invoke resolves the class
 * object from a handle number in args[1], and invokeDirect takes it from args[0]. The flags are an
 * int, so both paths return them without handle wrapping.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetClassAccessFlags__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an INT return, a leading POINTER that is not forwarded, and one
            // OBJECT parameter, so the count is 1.
            super("JVM_GetClassAccessFlags", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetClassAccessFlags__L();
        }
    }

    private VM_JVM_GetClassAccessFlags__L() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetClassAccessFlags__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // For example, args {p, 9L} looks up handle 9. A value outside int range makes
        // Math.toIntExact throw ArithmeticException.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        int returnValue = vmImpl.JVM_GetClassAccessFlags(arg0);
        // Primitive results skip createLocal, so native code receives the flags value itself.
        return returnValue;
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // Direct callers pass the class object itself, so no lookup takes place.
        StaticObject arg0 = (StaticObject) args[0];
        int returnValue = vmImpl.JVM_GetClassAccessFlags(arg0);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
