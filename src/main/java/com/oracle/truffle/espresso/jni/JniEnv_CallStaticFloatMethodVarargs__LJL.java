/*
 * Connects a native CallStaticFloatMethodVarargs call to JniEnv. After a safepoint poll, invoke
 * turns the handle in slot 1 into a StaticObject and casts the long and the interop object in
 * slots 2 and 3. It then returns the float result boxed. Factory holds the name and the
 * FLOAT-returning signature, and it builds the instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticFloatMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallStaticFloatMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        // The handle arrives as a long but the table is indexed by int, so Math.toIntExact throws
        // ArithmeticException for values beyond the int range.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        return jniEnv.CallStaticFloatMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticFloatMethodVarargs",
                            NativeSignature.create(NativeType.FLOAT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallStaticFloatMethodVarargs__LJL();
        }
    }
}
