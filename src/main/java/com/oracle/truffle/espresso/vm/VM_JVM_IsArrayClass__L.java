/*
 * Answers JVM_IsArrayClass by forwarding the class object to the VM. invoke resolves the jclass
 * from its handle at args[1], and invokeDirect takes it from args[0], one slot earlier because no
 * JNIEnv pointer precedes it. The boolean result goes back unchanged on both paths, with no handle
 * wrapping, since BOOLEAN is not an object type.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

// Checkstyle: stop
/**
 * <h3>jboolean JVM_IsArrayClass(JNIEnv *env, jclass cls);</h3>
 */

public final class VM_JVM_IsArrayClass__L extends CallableFromNative {

    private VM_JVM_IsArrayClass__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // For example, a handle 7L at args[1] becomes int 7 and is looked up in the VM's handle
        // table.
        StaticObject arg0 = vm.getHandles().get(Math.toIntExact((long) args[1]));
        return vm.JVM_IsArrayClass(arg0);
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        StaticObject arg0 = (StaticObject) args[0];
        return vm.JVM_IsArrayClass(arg0);
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super("JVM_IsArrayClass", NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_IsArrayClass__L();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
