/*
 * Connects native JVM_AddModuleExportsToAll calls to the VM instance method of the same name,
 * passing an object, a pointer and this node. invoke skips args[0] and resolves the object from a
 * long handle at args[1]. invokeDirect reads values that are already resolved, starting at
 * args[0]. Both return StaticObject.NULL.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_AddModuleExportsToAll__LL extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The count is 2 and the flag is true. A leading POINTER comes ahead of the OBJECT and
            // POINTER parameters and is not passed on to the VM.
            super("JVM_AddModuleExportsToAll",
                    NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                    2, true);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_AddModuleExportsToAll__LL();
        }
        
    }
    
    private VM_JVM_AddModuleExportsToAll__LL() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_AddModuleExportsToAll__LL.Factory().create();
    }

    @Override
    public final Object invoke(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // Handles arrive as long values but the table is indexed by int, so toIntExact rejects
        // values outside int range with ArithmeticException rather than truncating them.
        StaticObject arg0 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[1]));
        TruffleObject arg1 = (TruffleObject) args[2];
        self.JVM_AddModuleExportsToAll(
            arg0,
            arg1,
            this);
        return StaticObject.NULL;
    }

    @Override
    public final Object invokeDirect(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // invokeDirect skips the handle lookup, so the caller must supply a StaticObject here or
        // the cast throws.
        StaticObject arg0 = (StaticObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        self.JVM_AddModuleExportsToAll(
            arg0,
            arg1,
            this);
        return StaticObject.NULL;
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
