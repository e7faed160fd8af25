/*
 * Adapts JVM_GetAllThreads for native and direct callers. Through invoke, one object arrives as a
 * handle number in args[1]. It is resolved through the VM's handle table and passed to
 * VM.JVM_GetAllThreads, and the returned object goes back as a new local handle. invokeDirect
 * exchanges StaticObjects without the handle table.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetAllThreads__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an OBJECT return, a leading POINTER that is never forwarded, and
            // one OBJECT parameter, so 1 argument reaches the VM method.
            super("JVM_GetAllThreads", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetAllThreads__L();
        }
    }

    private VM_JVM_GetAllThreads__L() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetAllThreads__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // If a handle value is outside int range, Math.toIntExact throws ArithmeticException
        // rather than looking up a truncated index. For example, 5L resolves handle 5.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject returnValue = vmImpl.JVM_GetAllThreads(arg0);
        // Native code cannot hold the returned StaticObject directly, so it is registered as a
        // local handle and returned as a long.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject returnValue = vmImpl.JVM_GetAllThreads(arg0);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
