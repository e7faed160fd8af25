/*
 * Exposes the VM's JVM_GetEnclosingMethodInfo to native callers through a Factory collected under
 * VmImpl. Both call paths poll a Truffle safepoint first and then pass the target object, together
 * with this node's language, to the VM. invoke converts between handles and objects on the way in
 * and the way out. invokeDirect works on plain objects only. split returns a separate instance
 * from a fresh Factory.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetEnclosingMethodInfo__L extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("JVM_GetEnclosingMethodInfo",
             NativeSignature.create(
                 NativeType.OBJECT, new NativeType[] {
                     NativeType.POINTER, 
                     NativeType.OBJECT
                 }),
             1,
             true
            );
        }

        @Override
        public final CallableFromNative create() {
        return new VM_JVM_GetEnclosingMethodInfo__L();
        }
    }
    private VM_JVM_GetEnclosingMethodInfo__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetEnclosingMethodInfo__L.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // The slot at index 0 holds the leading pointer argument, so the object handle is read
        // from index 1.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));


        // The language is taken from this node on every call. The value the VM returns is turned
        // into a local handle for native code.
        return (long)vm.getHandles().createLocal(vm.JVM_GetEnclosingMethodInfo(object, this.getLanguage()));
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // No handle table is involved here: args[0] already is the object, and the VM's answer is
        // returned unchanged.
        StaticObject object = (StaticObject) args[0];


        return vm.JVM_GetEnclosingMethodInfo(object, this.getLanguage());
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
