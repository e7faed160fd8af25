/*
 * Forwards JVM_ConstantPoolGetStringAt, two objects and an int index, to the VM with Meta and this
 * wrapper, and returns a string object. invoke resolves both objects from long handles at args[1]
 * and args[2] and returns the resulting object as a new local handle, because native code sees
 * objects only as handle numbers. invokeDirect reads the arguments from indices 0 to 2 and returns
 * the StaticObject itself.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ConstantPoolGetStringAt__LLI extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // OBJECT return, env pointer, two OBJECT parameters and one INT parameter, hence the
            // count of 3.
            super("JVM_ConstantPoolGetStringAt", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT, NativeType.INT), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_JVM_ConstantPoolGetStringAt__LLI();
        }
    }

    private VM_JVM_ConstantPoolGetStringAt__LLI() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        StaticObject ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((Long) args[1]));
        // Both handles must resolve before the call. An out-of-range long throws in
        // Math.toIntExact.
        StaticObject arg1 = vmImpl.getHandles().get(Math.toIntExact((Long) args[2]));
        int arg2 = (Integer) args[3];
        EspressoContext context = getContext();
        ret = vmImpl.JVM_ConstantPoolGetStringAt(arg0, arg1, arg2, context.getMeta(), this);
        // createLocal registers the string object, and its int index is widened to long for the
        // OBJECT return slot.
        return (long) vmImpl.getHandles().createLocal(ret);
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        StaticObject ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject arg1 = (StaticObject) args[1];
        int arg2 = (Integer) args[2];
        EspressoContext context = getContext();
        ret = vmImpl.JVM_ConstantPoolGetStringAt(arg0, arg1, arg2, context.getMeta(), this);
        return ret;
    }

    @Override
    public final String generatedBy() {
        return "VmImpl";
    }
}
