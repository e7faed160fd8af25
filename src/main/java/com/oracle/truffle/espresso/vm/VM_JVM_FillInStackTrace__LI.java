/*
 * Bridges the native symbol JVM_FillInStackTrace to VM.JVM_FillInStackTrace, which takes one
 * object and an int. invoke resolves the object from the long handle in slot 1 and reads the int
 * from slot 2. It returns the VM's resulting object as a long local handle. invokeDirect reads
 * both values one slot lower and returns the object itself.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_FillInStackTrace__LI extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature has an OBJECT result, the leading pointer, one OBJECT and one INT, so
            // 2 parameters follow the pointer.
            super("JVM_FillInStackTrace", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.INT), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_FillInStackTrace__LI();
        }
    }

    private VM_JVM_FillInStackTrace__LI() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_FillInStackTrace__LI.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // The handle in slot 1 must fit in an int; toIntExact throws ArithmeticException
        // otherwise, before the VM is reached.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[1]));
        int arg1 = (int) arguments[2];

        // Unlike the module and exit bridges, no Meta or node is passed to the VM method here.
        return (long) vm.getHandles().createLocal(vm.JVM_FillInStackTrace(arg0, arg1));
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Slot 0 already holds the object on the direct path, so no handle table access occurs.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[0];
        int arg1 = (int) arguments[1];

        return vm.JVM_FillInStackTrace(arg0, arg1);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
