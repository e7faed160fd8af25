/*
 * Connects native JVM_MonitorWait calls to VM.JVM_MonitorWait, passing an object, a long, the
 * context's Meta and this node. The invoke path resolves the object from its handle and reads the
 * long one slot later than invokeDirect does, because a leading POINTER occupies args[0]. The VOID
 * result is reported as StaticObject.NULL on both paths.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_MonitorWait__LJ extends CallableFromNative {

    private VM_JVM_MonitorWait__LJ() {
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_MonitorWait__LJ.Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        StaticObject arg0 = that.getHandles().get(Math.toIntExact((long) args[1]));
        // With the POINTER at args[0] and the handle at args[1], the long comes from args[2]. In
        // invokeDirect the same value is at args[1].
        long arg1 = (long) args[2];
        EspressoContext context = getContext();
        that.JVM_MonitorWait(arg0, arg1, context.getMeta(), this);
        return StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM that = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        long arg1 = (long) args[1];
        EspressoContext context = getContext();
        that.JVM_MonitorWait(arg0, arg1, context.getMeta(), this);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The argument count 2 covers the OBJECT and LONG parameters, not the leading POINTER.
            super("JVM_MonitorWait", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_MonitorWait__LJ();
        }
    }
}
