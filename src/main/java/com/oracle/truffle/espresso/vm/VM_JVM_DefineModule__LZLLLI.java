/*
 * Maps the native symbol JVM_DefineModule onto VM.JVM_DefineModule, which takes an object, a
 * boolean, two more objects, a pointer and an int, plus the context's Meta and this node. The
 * signature returns VOID, so both invoke and invokeDirect return StaticObject.NULL after the call
 * instead of a value from the VM. invoke resolves the three OBJECT parameters from handles, while
 * invokeDirect receives them as objects with indices shifted down by one.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_DefineModule__LZLLLI extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The VOID result is followed by the leading pointer and six parameters; the 6 counts
            // those after the pointer.
            super("JVM_DefineModule", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.BOOLEAN, NativeType.OBJECT, NativeType.OBJECT, NativeType.POINTER, NativeType.INT), 6, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_DefineModule__LZLLLI();
        }
    }

    private VM_JVM_DefineModule__LZLLLI() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_DefineModule__LZLLLI.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Native slots 1, 3 and 4 are handles, slot 2 a boolean, slot 5 a pointer and slot 6 an
        // int.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[1]));
        // The cast requires slot 2 to hold a Boolean; any other boxed type raises
        // ClassCastException before the VM is called.
        boolean arg1 = (boolean) arguments[2];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg2 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[3]));
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg3 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[4]));
        // The pointer argument is passed on as a TruffleObject without any translation.
        com.oracle.truffle.api.interop.TruffleObject arg4 = (com.oracle.truffle.api.interop.TruffleObject) arguments[5];
        int arg5 = (int) arguments[6];
        // The context is fetched on every call to supply Meta, which the VM method takes in
        // addition to the unpacked arguments.
        com.oracle.truffle.espresso.runtime.EspressoContext __context = this.getContext();
        vm.JVM_DefineModule(arg0, arg1, arg2, arg3, arg4, arg5, __context.getMeta(), this);
        // With no value to return, StaticObject.NULL is given back directly; it is not wrapped by
        // createLocal.
        return com.oracle.truffle.espresso.runtime.staticobject.StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // The direct path mirrors invoke but takes objects from slots 0, 2 and 3 as they are.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[0];
        boolean arg1 = (boolean) arguments[1];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg2 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[2];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg3 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[3];
        com.oracle.truffle.api.interop.TruffleObject arg4 = (com.oracle.truffle.api.interop.TruffleObject) arguments[4];
        int arg5 = (int) arguments[5];
        com.oracle.truffle.espresso.runtime.EspressoContext __context = this.getContext();
        vm.JVM_DefineModule(arg0, arg1, arg2, arg3, arg4, arg5, __context.getMeta(), this);
        return com.oracle.truffle.espresso.runtime.staticobject.StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
