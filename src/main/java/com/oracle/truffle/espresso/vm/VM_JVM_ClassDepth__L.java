/*
 * Answers JVM_ClassDepth for one object argument by forwarding it to VM.JVM_ClassDepth and
 * returning the int result unchanged on both paths. invoke resolves the argument from a long
 * handle in args[1]. invokeDirect reads args[0] as a StaticObject.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ClassDepth__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // Return type INT, then the env pointer, then one OBJECT parameter, which matches the
            // count of 1.
            super("JVM_ClassDepth", NativeSignature.create(NativeType.INT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_JVM_ClassDepth__L();
        }
    }

    private VM_JVM_ClassDepth__L() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        int ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        // For args {env, 5L}, handle 5 is looked up. A handle above Integer.MAX_VALUE makes
        // Math.toIntExact throw.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((Long) args[1]));
        ret = vmImpl.JVM_ClassDepth(arg0);
        // The int is returned boxed and needs no handle, unlike object results.
        return ret;
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        int ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        ret = vmImpl.JVM_ClassDepth(arg0);
        return ret;
    }

    @Override
    public final String generatedBy() {
        return "VmImpl";
    }
}
