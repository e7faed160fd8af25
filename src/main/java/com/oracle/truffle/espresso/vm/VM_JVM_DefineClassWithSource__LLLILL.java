/*
 * Connects the native symbol JVM_DefineClassWithSource to VM.JVM_DefineClassWithSource, which
 * takes six arguments mixing pointer-typed TruffleObjects, objects and an int. invoke unpacks
 * native arguments: OBJECT parameters arrive as long handles resolved through the VM handle table,
 * and POINTER parameters pass through as TruffleObjects. invokeDirect takes values that are
 * already converted. The object the VM returns goes back to native callers as a long local handle,
 * and is returned as is on the direct path.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_DefineClassWithSource__LLLILL extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // After the leading pointer come six parameters, matching the count 6. In invoke,
            // native slot i+1 feeds argi: slots 1, 3 and 6 are pointers, slots 2 and 5 are handles
            // and slot 4 is an int.
            super("JVM_DefineClassWithSource", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT, NativeType.OBJECT, NativeType.POINTER), 6, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_DefineClassWithSource__LLLILL();
        }
    }

    private VM_JVM_DefineClassWithSource__LLLILL() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_DefineClassWithSource__LLLILL.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Pointer arguments are not translated; they are cast to TruffleObject and handed on
        // unchanged.
        com.oracle.truffle.api.interop.TruffleObject arg0 = (com.oracle.truffle.api.interop.TruffleObject) arguments[1];
        // Handle slots go through toIntExact before lookup, so a long outside int range throws
        // ArithmeticException instead of resolving a wrong slot.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[2]));
        com.oracle.truffle.api.interop.TruffleObject arg2 = (com.oracle.truffle.api.interop.TruffleObject) arguments[3];
        int arg3 = (int) arguments[4];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg4 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[5]));
        com.oracle.truffle.api.interop.TruffleObject arg5 = (com.oracle.truffle.api.interop.TruffleObject) arguments[6];

        // createLocal registers the returned object so native code receives a handle rather than
        // the object.
        return (long) vm.getHandles().createLocal(vm.JVM_DefineClassWithSource(arg0, arg1, arg2, arg3, arg4, arg5));
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Direct arguments start at slot 0 with no leading pointer, so every index is one lower
        // than in invoke.
        com.oracle.truffle.api.interop.TruffleObject arg0 = (com.oracle.truffle.api.interop.TruffleObject) arguments[0];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[1];
        com.oracle.truffle.api.interop.TruffleObject arg2 = (com.oracle.truffle.api.interop.TruffleObject) arguments[2];
        int arg3 = (int) arguments[3];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg4 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[4];
        com.oracle.truffle.api.interop.TruffleObject arg5 = (com.oracle.truffle.api.interop.TruffleObject) arguments[5];

        return vm.JVM_DefineClassWithSource(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
