/*
 * Routes a native ReleaseStringUTFChars call into JniEnv. invoke unwraps the string handle from
 * slot 1 through the environment's handles and reads slot 2 as the native UTF buffer. It then
 * delegates both to the environment and returns StaticObject.NULL for the void result. The Factory
 * collected under JniImpl provides the name and signature, and split creates a fresh instance.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseStringUTFChars__LL extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * The signature is a void return over pointer, object and pointer; the count of 2 covers the
     * string and the buffer but not the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseStringUTFChars",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
        /* parameterCount  */ 2,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseStringUTFChars__LL();
    }
}

private JniEnv_ReleaseStringUTFChars__LL() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    TruffleSafepoint.poll(this);
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [str]
                long str_$unboxed = (long) nativeCallArguments[1];
                // toIntExact narrows the handle and throws ArithmeticException for values outside
                // int range, such as 2147483648.
                StaticObject str_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) str_$unboxed));
            
                // [2]: Word -> TruffleObject [chars]
                TruffleObject chars_$unboxed = (TruffleObject) nativeCallArguments[2];

    // As with the other string releases, no language or mode argument is passed.
    env.ReleaseStringUTFChars(str_$unboxedUnwrapped, chars_$unboxed);
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
