/*
 * Forwards JVM_Clone for one object to the static VM.JVM_Clone, which also receives the language,
 * Meta and this wrapper. invoke unwraps the handle in args[1] and returns the copy as a new local
 * handle. invokeDirect passes the StaticObject straight through and returns the result object
 * itself.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_Clone__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // OBJECT return, then the env pointer and one OBJECT parameter, which matches the
            // count of 1.
            super("JVM_Clone", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_JVM_Clone__L();
        }
    }

    private VM_JVM_Clone__L() {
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
        // The env cast is needed here only to reach the handle table, because JVM_Clone is static.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((Long) args[1]));
        EspressoContext context = getContext();
        // Passing this gives the static method the wrapper as an extra argument.
        ret = VM.JVM_Clone(arg0, getLanguage(), context.getMeta(), this);
        // The result must become a local handle, because native callers receive objects only as
        // handle numbers.
        return (long) vmImpl.getHandles().createLocal(ret);
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        StaticObject ret;
        TruffleSafepoint.poll(this);
        // invokeDirect never touches env, because the static call and the unwrapped argument do
        // not need the VM.
        StaticObject arg0 = (StaticObject) args[0];
        EspressoContext context = getContext();
        ret = VM.JVM_Clone(arg0, getLanguage(), context.getMeta(), this);
        return ret;
    }

    @Override
    public final String generatedBy() {
        return "VmImpl";
    }
}
