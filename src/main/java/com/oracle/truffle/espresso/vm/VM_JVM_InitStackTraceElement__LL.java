/*
 * Fills in a stack trace element from a stack frame info object by calling the static
 * VM.JVM_InitStackTraceElement with the context's Meta. invoke resolves the two jobject handles in
 * args[1] and args[2], since args[0] holds the JNIEnv pointer. invokeDirect takes both
 * StaticObjects from args[0] and args[1]. The routine is void, so each path returns
 * StaticObject.NULL once the VM call returns.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// Checkstyle: stop
/**
 * <h3>void JVM_InitStackTraceElement(JNIEnv* env, jobject element, jobject stackFrameInfo);</h3>
 */

public final class VM_JVM_InitStackTraceElement__LL extends CallableFromNative {

    private VM_JVM_InitStackTraceElement__LL() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
        // Order matters: arg0 is the element to fill and arg1 is the frame info, following the
        // native signature.
        StaticObject arg1 = vm.getHandles().get(Math.toIntExact((long) args[2]));
        // Meta is fetched from the current context on every call; this node does not keep it.
        EspressoContext context = getContext();
        VM.JVM_InitStackTraceElement(arg0, arg1, context.getMeta());
        return StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject arg1 = (StaticObject) args[1];
        EspressoContext context = getContext();
        VM.JVM_InitStackTraceElement(arg0, arg1, context.getMeta());
        return StaticObject.NULL;
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Arity 2 counts the two OBJECT parameters that follow the POINTER.
            super("JVM_InitStackTraceElement", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_InitStackTraceElement__LL();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
