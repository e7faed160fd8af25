/*
 * Exposes VM.JVM_GetAndClearReferencePendingList, a call with no inputs that returns one object.
 * invoke hands that object to native code as a new local handle number, and invokeDirect returns
 * it as is. Neither path reads the args array.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetAndClearReferencePendingList__ extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // Only the leading pointer is listed as a parameter, and the forwarded count is 0, so
            // no element of args is used.
            super("JVM_GetAndClearReferencePendingList", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER), 0, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetAndClearReferencePendingList__();
        }
    }

    private VM_JVM_GetAndClearReferencePendingList__() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetAndClearReferencePendingList__.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject returnValue = vmImpl.JVM_GetAndClearReferencePendingList();
        // createLocal turns the result into an int handle, widened to long for the OBJECT return
        // type.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject returnValue = vmImpl.JVM_GetAndClearReferencePendingList();
        // Direct callers receive the StaticObject itself, with no handle created.
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
