/*
 * Bridges a native CallShortMethodVarargs call to the JniEnv method of that name and returns its
 * short result unchanged. The handle in slot 1 is resolved through the handle table first. Slots 2
 * and 3 pass through as a long and an interop object. Factory records the name and signature and
 * creates instances, including the copy that split returns.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_CallShortMethodVarargs__LJL extends CallableFromNative {

    @Override
    public String generatedBy() {
        return "JniImpl";
    }

    private JniEnv_CallShortMethodVarargs__LJL() {
    }

    @Override
    public Object invoke(Object arg0, Object[] args) {
        // Polls Truffle safepoints first, so pending thread-local actions can run before the
        // Java-side call begins.
        TruffleSafepoint.poll(this);
        JniEnv jniEnv = (JniEnv) arg0;
        com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg1 = jniEnv.getHandles().get(Math.toIntExact(((long) args[1])));
        long arg2 = (long) args[2];
        com.oracle.truffle.api.interop.TruffleObject arg3 = (com.oracle.truffle.api.interop.TruffleObject) args[3];
        return jniEnv.CallShortMethodVarargs(arg1, arg2, arg3);
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            super(
                            "CallShortMethodVarargs",
                            NativeSignature.create(NativeType.SHORT, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_CallShortMethodVarargs__LJL();
        }
    }
}
