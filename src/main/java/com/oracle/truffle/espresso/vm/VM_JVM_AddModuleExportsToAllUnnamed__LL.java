/*
 * Bridges native JVM_AddModuleExportsToAllUnnamed calls to the VM instance, which receives an
 * object, a pointer and this node. In invoke the object argument arrives as a long handle.
 * invokeDirect receives values that are already resolved, with the leading pointer dropped. Both
 * paths return StaticObject.NULL for the void result.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_AddModuleExportsToAllUnnamed__LL extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The signature has a leading POINTER before the object and pointer parameters. The
            // count 2 covers only those two, and invoke skips args[0].
            super("JVM_AddModuleExportsToAllUnnamed",
                    NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
                    2, true);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_AddModuleExportsToAllUnnamed__LL();
        }
        
    }
    
    private VM_JVM_AddModuleExportsToAllUnnamed__LL() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_AddModuleExportsToAllUnnamed__LL.Factory().create();
    }

    @Override
    public final Object invoke(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // args[1] is a long handle. Math.toIntExact throws ArithmeticException if it exceeds int
        // range, and the handle table lookup yields the StaticObject. For example, a handle passed
        // as 7L becomes table index 7.
        StaticObject arg0 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[1]));
        TruffleObject arg1 = (TruffleObject) args[2];
        self.JVM_AddModuleExportsToAllUnnamed(
            arg0,
            arg1,
            this);
        // A void native function still needs a return value on this path, and StaticObject.NULL
        // fills that slot.
        return StaticObject.NULL;
    }

    @Override
    public final Object invokeDirect(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // In the direct path the object is already a StaticObject at args[0], one slot earlier
        // than in invoke.
        StaticObject arg0 = (StaticObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        self.JVM_AddModuleExportsToAllUnnamed(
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
