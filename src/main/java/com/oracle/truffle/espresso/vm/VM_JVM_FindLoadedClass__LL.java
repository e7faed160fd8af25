/*
 * Gives native and direct callers access to VM.JVM_FindLoadedClass. invoke receives handle
 * numbers, turns both into StaticObjects through the VM's handle table, calls the VM method, and
 * registers the result as a new local handle. invokeDirect skips both conversions and passes
 * StaticObjects in and out. The Factory is collected for VmImpl, and split builds a fresh instance
 * from a new Factory.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_FindLoadedClass__LL extends CallableFromNative {

    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The leading POINTER parameter is not forwarded. That is why invoke reads the two
            // objects from args[1] and args[2], and why the count passed on is 2.
            super("JVM_FindLoadedClass", NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT), 2, true);
        }

        @Override
        public CallableFromNative create() {
            return new VM_JVM_FindLoadedClass__LL();
        }
    }

    private VM_JVM_FindLoadedClass__LL() {
        // Empty
    }

    @Override
    public CallableFromNative split() {
        return new VM_JVM_FindLoadedClass__LL.Factory().create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // Each handle arrives as a boxed long. Math.toIntExact throws ArithmeticException if the
        // value does not fit in an int. For example, args {p, 3L, 8L} resolves handles 3 and 8,
        // and p is never read.
        StaticObject arg0 = vmImpl.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject arg1 = vmImpl.getHandles().get(Math.toIntExact((long) args[2]));
        StaticObject returnValue = vmImpl.JVM_FindLoadedClass(arg0, arg1);
        // The result becomes a fresh local handle, widened to long so that native code gets a
        // handle number for the OBJECT return type.
        return (long) vmImpl.getHandles().createLocal(returnValue);
    }

    @Override
    public Object invokeDirect(Object self, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vmImpl = (VM) self;
        // Direct callers already hold StaticObjects at args[0] and args[1], with no leading
        // pointer slot, so no lookup takes place.
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject arg1 = (StaticObject) args[1];
        StaticObject returnValue = vmImpl.JVM_FindLoadedClass(arg0, arg1);
        return returnValue;
    }

    @Override
    public String generatedBy() {
        return "VmImpl";
    }
}
