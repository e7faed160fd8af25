/*
 * Forwards JVM_ConstantPoolGetFloatAt, two objects and an int index, to the VM with Meta and this
 * wrapper, and returns a float. invoke reads handles from args[1] and args[2] and the index from
 * args[3], shifted by one for the env pointer at args[0]. invokeDirect reads the same values from
 * indices 0 to 2. The float comes back boxed on both paths, without any handle.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ConstantPoolGetFloatAt__LLI extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // FLOAT return, env pointer, two OBJECT parameters and one INT, which matches the
            // count of 3.
            super("JVM_ConstantPoolGetFloatAt", NativeSignature.create(NativeType.FLOAT, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT, NativeType.INT), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_JVM_ConstantPoolGetFloatAt__LLI();
        }
    }

    private VM_JVM_ConstantPoolGetFloatAt__LLI() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        float ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((Long) args[1]));
        // The second object is resolved the same way as the first. Both must be live handles in
        // the VM's table.
        StaticObject arg1 = vmImpl.getHandles().get(Math.toIntExact((Long) args[2]));
        int arg2 = (Integer) args[3];
        EspressoContext context = getContext();
        ret = vmImpl.JVM_ConstantPoolGetFloatAt(arg0, arg1, arg2, context.getMeta(), this);
        // The float is returned boxed as a Float. Only object results are turned into handles.
        return ret;
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        float ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject arg1 = (StaticObject) args[1];
        int arg2 = (Integer) args[2];
        EspressoContext context = getContext();
        ret = vmImpl.JVM_ConstantPoolGetFloatAt(arg0, arg1, arg2, context.getMeta(), this);
        return ret;
    }

    @Override
    public final String generatedBy() {
        return "VmImpl";
    }
}
