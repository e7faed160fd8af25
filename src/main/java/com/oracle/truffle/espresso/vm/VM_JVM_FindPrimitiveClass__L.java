/*
 * Routes JVM_FindPrimitiveClass to VM.JVM_FindPrimitiveClass, which takes one pointer argument and
 * returns a class object. Through invoke, that object goes back to native code as a new local
 * handle number. invokeDirect returns it unchanged. The Factory registers the entry for VmImpl.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_FindPrimitiveClass__L extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The first POINTER parameter is not forwarded. Only the second reaches the VM method,
            // which is why invoke starts at args[1] and the count is 1.
            super("JVM_FindPrimitiveClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_FindPrimitiveClass__L();
        }
    }

    private VM_JVM_FindPrimitiveClass__L() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_FindPrimitiveClass__L.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // The argument is a pointer object, not a handle, so it is cast directly and not looked up
        // in the handle table.
        TruffleObject arg0 = (TruffleObject) args[1];
        StaticObject returnValue = vmImpl.JVM_FindPrimitiveClass(arg0);
        // createLocal registers the result and yields an int handle, which is widened to long for
        // the OBJECT return type.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // Without the leading pointer slot, the same pointer argument sits at args[0] for direct
        // calls.
        TruffleObject arg0 = (TruffleObject) args[0];
        StaticObject returnValue = vmImpl.JVM_FindPrimitiveClass(arg0);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
