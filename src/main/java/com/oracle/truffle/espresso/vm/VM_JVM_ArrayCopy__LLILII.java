/*
 * Adapts native JVM_ArrayCopy calls to the static VM.JVM_ArrayCopy. It takes three objects and
 * three ints, plus the language, the Meta from this node's EspressoContext, and this node. invoke
 * reads seven native arguments, skips args[0] and resolves the three objects from long handles.
 * invokeDirect reads six values that are already resolved, starting at args[0]. Both paths return
 * StaticObject.NULL.
 */
package com.oracle.truffle.espresso.vm;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class VM_JVM_ArrayCopy__LLILII extends CallableFromNative {

    @Collect(value = VmImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        
        public Factory() {
            // The seven native parameters are a leading POINTER followed by OBJECT, OBJECT, INT,
            // OBJECT, INT and INT. The count 6 excludes the leading pointer.
            super("JVM_ArrayCopy",
                    NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.OBJECT,
                    NativeType.INT, NativeType.OBJECT, NativeType.INT, NativeType.INT), 6, true);
        }
        
        @Override
        public final CallableFromNative create() {
            return new VM_JVM_ArrayCopy__LLILII();
        }
        
    }
    
    private VM_JVM_ArrayCopy__LLILII() {}

    @Override
    public final CallableFromNative split() {
        return new VM_JVM_ArrayCopy__LLILII.Factory().create();
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        // vm is cast only to reach the handle table, because the copy itself is a static call.
        VM self = (VM) vm;
        // Handles sit at args[1], args[2] and args[4]. For native args [p, 3L, 4L, 0, 8L, 2, 5],
        // the objects come from handles 3, 4 and 8 and the ints are 0, 2 and 5.
        StaticObject arg0 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[1]));
        StaticObject arg1 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[2]));
        // Int arguments must arrive boxed as an Integer, or the cast throws ClassCastException.
        int arg2 = (int) args[3];
        StaticObject arg3 = (StaticObject) self.getHandles().get(Math.toIntExact((long) args[4]));
        int arg4 = (int) args[5];
        int arg5 = (int) args[6];
        // The context must be an EspressoContext. Its Meta is passed along with the language
        // obtained from this node.
        java.lang.Object ffiContext = this.getContext();
        VM.JVM_ArrayCopy(
            arg0,
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            this.getLanguage(),
            ((EspressoContext) ffiContext).getMeta(),
            this);
        return StaticObject.NULL;
    }

    @Override
    public final java.lang.Object invokeDirect(java.lang.Object vm, java.lang.Object[] args) {
        TruffleSafepoint.poll(this);
        // In the direct path vm is not cast at all. Objects sit at args[0], args[1] and args[3]
        // and ints at args[2], args[4] and args[5], each one index below its position in invoke.
        StaticObject arg0 = (StaticObject) args[0];
        StaticObject arg1 = (StaticObject) args[1];
        int arg2 = (int) args[2];
        StaticObject arg3 = (StaticObject) args[3];
        int arg4 = (int) args[4];
        int arg5 = (int) args[5];
        java.lang.Object ffiContext = this.getContext();
        VM.JVM_ArrayCopy(
            arg0,
            arg1,
            arg2,
            arg3,
            arg4,
            arg5,
            this.getLanguage(),
            ((EspressoContext) ffiContext).getMeta(),
            this);
        return StaticObject.NULL;
    }

    @Override
    public final java.lang.String generatedBy() {
        return "VmImpl";
    }
    
}
