/*
 * Adapts native JVM_AddModuleExports calls, which pass two objects around a pointer, to the VM
 * instance method, adding this node as the last argument. In invoke each object arrives as a long
 * handle and is looked up in the VM's handle table. invokeDirect takes the objects directly, each
 * shifted down one index. The void result is returned as StaticObject.NULL.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_AddModuleExports__LLL extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // Four parameters follow the void return: the leading POINTER, an OBJECT, a POINTER
            // and an OBJECT. The count 3 leaves out the leading one.
            super("JVM_AddModuleExports",
                    NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER,
                    NativeType.OBJECT), 3, true);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_AddModuleExports__LLL();
        }
        
    }
    
    private VM_JVM_AddModuleExports__LLL() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_AddModuleExports__LLL.Factory().create();
    }

    @Override
    public final Object invoke(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // In invoke, args[1] and args[3] are handles and args[2] is the raw pointer. For example,
        // native args [p0, 5L, p2, 9L] resolve handles 5 and 9.
        StaticObject arg0 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[1]));
        TruffleObject arg1 = (TruffleObject) args[2];
        // Each lookup result is cast to StaticObject, and toIntExact throws ArithmeticException on
        // a handle beyond int range.
        StaticObject arg2 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[3]));
        self.JVM_AddModuleExports(
            arg0,
            arg1,
            arg2,
            this);
        return StaticObject.NULL;
    }

    @Override
    public final Object invokeDirect(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        // Here args is [object, pointer, object], with no leading pointer slot.
        StaticObject arg0 = (StaticObject) args[0];
        TruffleObject arg1 = (TruffleObject) args[1];
        StaticObject arg2 = (StaticObject) args[2];
        self.JVM_AddModuleExports(
            arg0,
            arg1,
            arg2,
            this);
        return StaticObject.NULL;
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
