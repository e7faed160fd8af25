/*
 * Connects the native symbol JVM_Exit to VM.JVM_Exit, passing the int status and this node. Both
 * paths are identical because the single INT parameter needs no handle conversion. After the call
 * returns, each path gives back StaticObject.NULL for the VOID signature.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_Exit__I extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // This signature has no leading pointer, and the flag passed is false. Accordingly,
            // invoke reads the status from slot 0 rather than slot 1.
            super("JVM_Exit", NativeSignature.create(NativeType.VOID, NativeType.INT), 1, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_Exit__I();
        }
    }

    private VM_JVM_Exit__I() {
        super();
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_Exit__I.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        // The status is cast straight from slot 0; a boxed value that is not an Integer raises
        // ClassCastException.
        int arg0 = (int) arguments[0];
        vm.JVM_Exit(arg0, this);
        // Because the native result type is VOID, StaticObject.NULL is returned rather than a
        // handle.
        return com.oracle.truffle.espresso.runtime.staticobject.StaticObject.NULL;
    }

    @Override
    public Object invokeDirect(Object self, Object[] arguments) {
        com.oracle.truffle.api.TruffleSafepoint.poll(this);
        VM vm = (VM) self;
        int arg0 = (int) arguments[0];
        vm.JVM_Exit(arg0, this);
        return com.oracle.truffle.espresso.runtime.staticobject.StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
