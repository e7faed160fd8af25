/*
 * Exposes the JVM_CallStackWalk entry point to native callers and to direct callers, passing six
 * arguments, the language and Meta on to VM.JVM_CallStackWalk. A native call goes through invoke,
 * where args[0] holds the env pointer and object arguments arrive as long handles looked up in the
 * VM's handle table. invokeDirect takes and returns StaticObjects as they are, with no handle
 * work.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_CallStackWalk__LJIIIL extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The signature lists the return type first, then the env pointer, then the six
            // parameters, and the 6 matches that parameter count.
            super("JVM_CallStackWalk", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.INT, NativeType.INT, NativeType.INT, NativeType.OBJECT), 6, true);
        }

        @Override
        public final CallableFromNative create() {
            return new VM_JVM_CallStackWalk__LJIIIL();
        }
    }

    private VM_JVM_CallStackWalk__LJIIIL() {
    }

    @Override
    public final CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        StaticObject ret;
        // Polling first gives pending Truffle safepoint actions a chance to run before control
        // enters the VM method.
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        // Handles travel as longs, and Math.toIntExact throws ArithmeticException instead of
        // truncating, so a value of 2^32 fails rather than turning into handle 0.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((Long) args[1]));
        long arg1 = (Long) args[2];
        int arg2 = (Integer) args[3];
        int arg3 = (Integer) args[4];
        int arg4 = (Integer) args[5];
        StaticObject arg5 = vmImpl.getHandles().get(Math.toIntExact((Long) args[6]));
        EspressoContext context = getContext();
        ret = vmImpl.JVM_CallStackWalk(arg0, arg1, arg2, arg3, arg4, arg5, getLanguage(), context.getMeta());
        // The result object is registered as a new local handle, and that handle's int index is
        // widened to long to fit the OBJECT return type.
        return (long) vmImpl.getHandles().createLocal(ret);
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        StaticObject ret;
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) env;
        // Direct calls have no env slot, so the arguments start at index 0 and not at 1 as in
        // invoke.
        StaticObject arg0 = (StaticObject) args[0];
        long arg1 = (Long) args[1];
        int arg2 = (Integer) args[2];
        int arg3 = (Integer) args[3];
        int arg4 = (Integer) args[4];
        StaticObject arg5 = (StaticObject) args[5];
        EspressoContext context = getContext();
        ret = vmImpl.JVM_CallStackWalk(arg0, arg1, arg2, arg3, arg4, arg5, getLanguage(), context.getMeta());
        return ret;
    }

    @Override
    public final String generatedBy() {
        return "VmImpl";
    }
}
