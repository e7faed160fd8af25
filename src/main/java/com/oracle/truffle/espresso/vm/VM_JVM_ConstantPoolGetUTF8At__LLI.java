/*
 * Bridges the native entry point JVM_ConstantPoolGetUTF8At to VM.JVM_ConstantPoolGetUTF8At, which
 * takes two objects, an int, the context's Meta and this node. The nested Factory registers the
 * symbol and its native signature under VmImpl and creates instances. invoke serves calls made
 * through the native signature and turns handles into objects and back. invokeDirect receives
 * objects directly. Both paths poll a Truffle safepoint before any other step.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ConstantPoolGetUTF8At__LLI extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature lists the return type first, then a leading pointer and three further
            // parameters; the 3 passed here equals the count of parameters after that pointer.
            super("JVM_ConstantPoolGetUTF8At", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT, NativeType.INT), 3, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_ConstantPoolGetUTF8At__LLI();
        }
    }

    private VM_JVM_ConstantPoolGetUTF8At__LLI() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_ConstantPoolGetUTF8At__LLI.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Native slot 0 holds the leading pointer and is never read. OBJECT parameters arrive as
        // long handles, so a value of 7 resolves to the object in handle slot 7. toIntExact throws
        // ArithmeticException for a handle such as 2147483648 rather than truncating it.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[1]));
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg2 = vm.getHandles().get(java.lang.Math.toIntExact((long) arguments[2]));
        int arg3 = (int) arguments[3];
        com.oracle.truffle.espresso.runtime.EspressoContext __context = this.getContext();
        // The resulting object is registered with createLocal and cast to long, so native code
        // gets a handle matching the OBJECT return type.
        return (long) vm.getHandles().createLocal(vm.JVM_ConstantPoolGetUTF8At(arg1, arg2, arg3, __context.getMeta(), this));
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // Direct arguments have no pointer slot, so each index is one lower than in invoke.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[0];
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg2 = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) arguments[1];
        int arg3 = (int) arguments[2];
        com.oracle.truffle.espresso.runtime.EspressoContext __context = this.getContext();
        return vm.JVM_ConstantPoolGetUTF8At(arg1, arg2, arg3, __context.getMeta(), this);
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
