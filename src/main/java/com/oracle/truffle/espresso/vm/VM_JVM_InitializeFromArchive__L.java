/*
 * Passes a class to VM.JVM_InitializeFromArchive for both entry styles and discards the void
 * result. invoke maps the jclass handle found after the JNIEnv pointer to its StaticObject, while
 * invokeDirect casts args[0] directly. Both poll a Truffle safepoint first, so pending
 * thread-local actions run before the VM acts on the class.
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
 * <h3>void JVM_InitializeFromArchive(JNIEnv* env, jclass cls);</h3>
 */

public final class VM_JVM_InitializeFromArchive__L extends CallableFromNative {

    private VM_JVM_InitializeFromArchive__L() {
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
        vm.JVM_InitializeFromArchive(arg0);
        // Void native calls return StaticObject.NULL.
        return StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // The direct caller must already supply a StaticObject; a handle value here would fail the
        // cast with ClassCastException.
        StaticObject arg0 = (StaticObject) args[0];
        vm.JVM_InitializeFromArchive(arg0);
        return StaticObject.NULL;
    }

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The true flag goes with the leading POINTER, which the arity of 1 leaves out.
            super("JVM_InitializeFromArchive", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_InitializeFromArchive__L();
        }
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
// Checkstyle: resume
