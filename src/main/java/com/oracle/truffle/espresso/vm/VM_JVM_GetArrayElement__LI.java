/*
 * Reads one array element through VM.JVM_GetArrayElement. invoke resolves the array from a handle
 * number in args[1], takes the int index from args[2], and returns the element as a new local
 * handle. invokeDirect takes the array and index at args[0] and args[1] and returns the
 * StaticObject unchanged. Both paths also pass the language and this node to the VM method.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetArrayElement__LI extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The signature has an OBJECT return, a leading POINTER that is not forwarded, the
            // array as OBJECT, and an INT index. The count of 2 covers the array and the index.
            super("JVM_GetArrayElement", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.INT), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_GetArrayElement__LI();
        }
    }

    private VM_JVM_GetArrayElement__LI() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_GetArrayElement__LI.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // For example, args {p, 4L, 2} resolves handle 4 as the array and uses 2 as the index. An
        // out-of-int-range handle makes Math.toIntExact throw ArithmeticException.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        // The index is unboxed from an Integer and is not treated as a handle. A value of any
        // other boxed type would fail the cast with ClassCastException.
        int arg1 = (int) args[2];
        // Besides the two native parameters, the VM method receives the language from
        // getLanguage() and this node.
        StaticObject returnValue = vmImpl.JVM_GetArrayElement(arg0, arg1, getLanguage(), this);
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        StaticObject arg0 = (StaticObject) args[0];
        int arg1 = (int) args[1];
        StaticObject returnValue = vmImpl.JVM_GetArrayElement(arg0, arg1, getLanguage(), this);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
