/*
 * Bridges native JVM_AssertionStatusDirectives calls to the VM instance, which takes one object
 * and returns one. invoke unwraps the argument from a long handle and wraps the result in a new
 * local handle. invokeDirect passes and returns StaticObject values as they are.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_AssertionStatusDirectives__L extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The signature returns OBJECT and takes a leading POINTER plus one OBJECT. The count
            // 1 covers only the object.
            super("JVM_AssertionStatusDirectives",
                    NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT), 1, true);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_AssertionStatusDirectives__L();
        }
        
    }
    
    private VM_JVM_AssertionStatusDirectives__L() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_AssertionStatusDirectives__L.Factory().create();
    }

    @Override
    public final Object invoke(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        StaticObject arg0 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[1]));
        // The result is registered as a local handle and returned as a long, so the native caller
        // gets a handle number rather than the object itself.
        return (long) self.getHandles().createLocal(self.JVM_AssertionStatusDirectives(arg0));
    }

    @Override
    public final Object invokeDirect(Object vm, Object[] args) {
        TruffleSafepoint.poll(this);
        VM self = (VM) vm;
        StaticObject arg0 = (StaticObject) args[0];
        // No handle is created here, and the StaticObject from the VM goes back unchanged.
        return self.JVM_AssertionStatusDirectives(arg0);
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
