/*
 * Bridges the native call JVM_Halt(jint) to VM.JVM_Halt. A Factory builds instances, and both
 * invoke paths first poll a safepoint, then unbox the int exit code from args[0] and pass it,
 * along with this node, to the VM. Neither path resolves handles, because the signature has only
 * an INT and no JNIEnv pointer.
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
 * <h3>void JVM_Halt(jint code);</h3>
 */

public final class VM_JVM_Halt__I extends CallableFromNative {

    private VM_JVM_Halt__I() {
    }

    @Override
    public CallableFromNative split() {
        // Each split gets a fresh, unshared instance from a new Factory.
        return new Factory().create();
    }

    @Override
    public Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        int arg0 = (int) args[0];
        vm.JVM_Halt(arg0, this);
        // A void native result is returned as StaticObject.NULL.
        return StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        int arg0 = (int) args[0];
        vm.JVM_Halt(arg0, this);
        return StaticObject.NULL;
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Arity 1 counts the single INT, and the false flag goes with a signature that has no
            // leading POINTER.
            super("JVM_Halt", NativeSignature.create(NativeType.VOID, NativeType.INT), 1, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_Halt__I();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
