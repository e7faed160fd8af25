/*
 * Lets native code reach the static VM.JVM_GetNanoTimeAdjustment, with registration through a
 * Factory collected under VmImpl. The entry takes an object and a long offset and returns a long,
 * so the result is never wrapped in a handle. invoke reads the object handle from args[1] and the
 * offset from args[2]. invokeDirect reads the same pair from args[0] and args[1]. split yields an
 * unshared instance.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_GetNanoTimeAdjustment__LJ extends CallableFromNative {
    @Collect(VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // This is the only signature among these entries with two parameters after the leading
            // pointer: an object, then a long.
            super("JVM_GetNanoTimeAdjustment",
             NativeSignature.create(
                 NativeType.LONG, new NativeType[] {
                     NativeType.POINTER, 
                     NativeType.OBJECT, 
                     NativeType.LONG
                 }),
             2,
             true
            );
        }

        @Override
        public final CallableFromNative create() {
        return new VM_JVM_GetNanoTimeAdjustment__LJ();
        }
    }
    private VM_JVM_GetNanoTimeAdjustment__LJ() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_GetNanoTimeAdjustment__LJ.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        VM vm = (VM) env;
        // The handle table belongs to the VM instance, so env is still cast to VM here even though
        // the time call itself is static.
        StaticObject object = vm.getHandles().get(Math.toIntExact((Long) args[1]));

        // The offset follows the object handle. A non-Long at index 2 fails with
        // ClassCastException.
        long offset = (Long) args[2];

        // The long result goes straight back to native code, because only object results need a
        // handle.
        return VM.JVM_GetNanoTimeAdjustment(object, offset);
    }

    @Override
    public final Object invokeDirect(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        // Without handles the VM instance is not needed, so invokeDirect never reads env.
        StaticObject object = (StaticObject) args[0];

        long offset = (Long) args[1];

        return VM.JVM_GetNanoTimeAdjustment(object, offset);
    }

    @Override public final String generatedBy() {
    	return "VmImpl";
    }
}
