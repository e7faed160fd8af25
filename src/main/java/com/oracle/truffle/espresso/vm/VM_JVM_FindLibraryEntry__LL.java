/*
 * Connects the native JVM_FindLibraryEntry entry point to VM.JVM_FindLibraryEntry, passing its two
 * pointer arguments through and returning the pointer object the VM produces. The nested Factory,
 * collected for VmImpl, declares the native signature and creates instances. No argument or result
 * is a Java object, so invoke and invokeDirect run the same steps with no handle translation.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_FindLibraryEntry__LL extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The return type comes first, then the two pointer parameters. No extra leading
            // parameter comes before them, so both invoke paths read from args[0] and args[1], and
            // 2 arguments reach the VM method.
            super("JVM_FindLibraryEntry", NativeSignature.create(NativeType.POINTER, NativeType.POINTER, NativeType.POINTER), 2, false);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_FindLibraryEntry__LL();
        }
    }

    private VM_JVM_FindLibraryEntry__LL() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        // The class has no fields, so a new instance from a fresh Factory is an independent copy
        // with nothing to carry over.
        return new VM_JVM_FindLibraryEntry__LL.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Polling before the VM call lets pending thread-local actions run first.
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        TruffleObject arg0 = (TruffleObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        Object returnValue = vmImpl.JVM_FindLibraryEntry(arg0, arg1);
        return returnValue;
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        TruffleObject arg0 = (TruffleObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        Object returnValue = vmImpl.JVM_FindLibraryEntry(arg0, arg1);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        // Matches the VmImpl class named in the Factory's @Collect annotation.
        return "VmImpl";
    }
}
