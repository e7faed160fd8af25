/*
 * Forwards JVM_GetCallerClass to VM.JVM_GetCallerClass, which takes an int and this node and
 * returns a class object. invoke reads the int from args[1] and converts the result into a new
 * local handle. invokeDirect reads it from args[0] and returns the StaticObject directly.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetCallerClass__I extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an OBJECT return, a leading POINTER that is not forwarded, and one
            // INT parameter, so 1 argument reaches the VM method.
            super("JVM_GetCallerClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.INT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetCallerClass__I();
        }
    }

    private VM_JVM_GetCallerClass__I() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetCallerClass__I.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // The argument is a plain int, so it is cast from the boxed value and not resolved through
        // the handle table.
        int arg0 = (int) args[1];
        // This node is passed along with the int, so the VM method has the calling node available.
        StaticObject returnValue = vmImpl.JVM_GetCallerClass(arg0, this);
        // The returned object becomes a local handle, widened to long for native code.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        int arg0 = (int) args[0];
        StaticObject returnValue = vmImpl.JVM_GetCallerClass(arg0, this);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
