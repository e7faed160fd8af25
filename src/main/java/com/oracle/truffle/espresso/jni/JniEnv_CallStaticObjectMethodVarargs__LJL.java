/*
 * Routes a native CallStaticObjectMethodVarargs call into JniEnv. invoke resolves the handle in
 * slot 1 to a StaticObject and passes slot 2 as a long and slot 3 as a TruffleObject. The object
 * it gets back is not returned directly. It is stored as a new local handle, and that handle's
 * number is what native code receives. Factory declares the OBJECT-returning signature and builds
 * instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallStaticObjectMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallStaticObjectMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        // Slot 0 is not read, and slot 1 is narrowed with Math.toIntExact, which throws
        // ArithmeticException rather than truncating.
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        // createLocal returns an int index, and the cast to long makes the boxed value a Long to
        // match the OBJECT return slot.
        return (long) jniEnv.getHandles().createLocal(jniEnv.CallStaticObjectMethodVarargs(arg1, arg2, arg3));
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallStaticObjectMethodVarargs",
                            NativeSignature.create(NativeType.OBJECT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallStaticObjectMethodVarargs__LJL();
        }
    }
}
