/*
 * Bridges the native symbol JVM_DoPrivileged to VM.JVM_DoPrivileged, passing three objects, a
 * boolean, the context's Meta and this node. invoke resolves the three objects from long handles
 * in native slots 1 to 3 and reads the boolean from slot 4. It then registers the returned object
 * as a local handle. invokeDirect takes the same values from slots 0 to 3 and returns the object
 * unchanged.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_DoPrivileged__LLLZ extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature has an OBJECT result, the leading pointer, three OBJECT parameters and
            // a BOOLEAN, so 4 parameters follow the pointer.
            super("JVM_DoPrivileged", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT, NativeType.OBJECT, NativeType.BOOLEAN), 4, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_DoPrivileged__LLLZ();
        }
    }

    private VM_JVM_DoPrivileged__LLLZ() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_DoPrivileged__LLLZ.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Each handle is narrowed with toIntExact before lookup; for example 3L resolves slot 3,
        // while a value above Integer.MAX_VALUE throws ArithmeticException.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[1]));
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[2]));
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg2 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[3]));
        // Slot 4 must hold a Boolean for this cast to succeed.
        boolean arg3 = (boolean) arguments[4];
        // Meta comes from the context of this node and is passed along with the node itself.
        com.oracle.truffle.espresso.runtime.EspressoContext __context = this.getContext();
        // The object returned by the VM is converted into a local handle so the native caller gets
        // a long.
        return (long) vm.getHandles().createLocal(vm.JVM_DoPrivileged(arg0, arg1, arg2, arg3, __context.getMeta(), this));
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Direct callers already supply objects, so they are cast rather than looked up in the
        // handle table.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[0];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[1];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg2 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[2];
        boolean arg3 = (boolean) arguments[3];
        com.oracle.truffle.espresso.runtime.EspressoContext __context = this.getContext();
        return vm.JVM_DoPrivileged(arg0, arg1, arg2, arg3, __context.getMeta(), this);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
