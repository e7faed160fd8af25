/*
 * Routes native JVM_MonitorNotify calls to VM.JVM_MonitorNotify for one object. The object comes
 * in as a handle on the invoke path and as a StaticObject on the invokeDirect path. This node is
 * passed as the VM method's second argument on both paths.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_MonitorNotify__L extends CallableFromNative {

    private VM_JVM_MonitorNotify__L() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_MonitorNotify__L.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        // The handle is in args[1], after the leading POINTER slot. Math.toIntExact throws
        // ArithmeticException if it does not fit in an int.
        StaticObject arg0 = that.getHandles().get(Math.toIntExact((long) args[1]));
        that.JVM_MonitorNotify(arg0, this);
        // The VOID return type has no value to return, so StaticObject.NULL is returned instead of
        // Java null.
        return StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        that.JVM_MonitorNotify(arg0, this);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_MonitorNotify", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_MonitorNotify__L();
        }
    }
}
