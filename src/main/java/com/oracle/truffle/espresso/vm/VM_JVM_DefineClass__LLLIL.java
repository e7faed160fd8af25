/*
 * Bridges the native symbol JVM_DefineClass to VM.JVM_DefineClass, which takes five arguments. It
 * follows the same argument layout as the with-source variant but has no final pointer. invoke
 * resolves the two OBJECT parameters from long handles and passes the pointer parameters through
 * as TruffleObjects. The result becomes a local handle for native callers, while invokeDirect
 * forwards ready-made values and returns the object directly.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_DefineClass__LLLIL extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The leading pointer is followed by five parameters, giving the count 5. Native slots
            // 1 and 3 are pointers, 2 and 5 are handles and 4 is an int.
            super("JVM_DefineClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT, NativeType.OBJECT), 5, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_DefineClass__LLLIL();
        }
    }

    private VM_JVM_DefineClass__LLLIL() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_DefineClass__LLLIL.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Slot 0 is the leading pointer and is skipped, so argument numbering is offset by one
        // from the array index.
        com.oracle.truffle.api.interop.TruffleObject arg0 = (com.oracle.truffle.api.interop.TruffleObject) arguments[1];
        // A handle such as 12L becomes the int 12 and is looked up in the VM handle table.
        // toIntExact rejects values that do not fit in an int.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[2]));
        com.oracle.truffle.api.interop.TruffleObject arg2 = (com.oracle.truffle.api.interop.TruffleObject) arguments[3];
        int arg3 = (int) arguments[4];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg4 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[5]));

        // The object returned by the VM is registered as a local handle, and its long value is
        // what the OBJECT return slot carries.
        return (long) vm.getHandles().createLocal(vm.JVM_DefineClass(arg0, arg1, arg2, arg3, arg4));
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // The direct caller supplies converted objects starting at index 0, so no handle lookup
        // happens here.
        com.oracle.truffle.api.interop.TruffleObject arg0 = (com.oracle.truffle.api.interop.TruffleObject) arguments[0];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[1];
        com.oracle.truffle.api.interop.TruffleObject arg2 = (com.oracle.truffle.api.interop.TruffleObject) arguments[2];
        int arg3 = (int) arguments[3];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg4 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[4];

        return vm.JVM_DefineClass(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
