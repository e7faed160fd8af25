/*
 * Turns a native CallStaticBooleanMethodVarargs call into a call on JniEnv. invoke casts arg0 to
 * the environment and converts slot 1 from a handle number into a StaticObject. It passes the long
 * in slot 2 and the interop object in slot 3 as they are, then returns the boolean result boxed.
 * The nested Factory pairs the method name with its BOOLEAN-returning native signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticBooleanMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    /**
     * Private, so instances come only from Factory.create.
     */
    private JniEnv_CallStaticBooleanMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        // Only slots 1 to 3 are read. Slot 0 lines up with the leading POINTER in the signature,
        // while the environment itself arrives as arg0.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        return jniEnv.CallStaticBooleanMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticBooleanMethodVarargs",
                            NativeSignature.create(NativeType.BOOLEAN, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallStaticBooleanMethodVarargs__LJL();
        }
    }
}
