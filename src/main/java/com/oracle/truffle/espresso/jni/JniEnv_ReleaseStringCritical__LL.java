/*
 * Adapts a native ReleaseStringCritical call to JniEnv. invoke turns the handle in slot 1 into the
 * string object through the handle table and keeps slot 2 as the native character buffer. It hands
 * both to the environment and returns a null object. The Factory collected under JniImpl gives the
 * function name and its three-argument signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseStringCritical__LL extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * The native arguments are a pointer, an object and a pointer after the void return, and the
     * count of 2 leaves out the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseStringCritical",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
        /* parameterCount  */ 2,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseStringCritical__LL();
    }
}

private JniEnv_ReleaseStringCritical__LL() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    // A pending safepoint can be processed here, before the handle lookup.
    TruffleSafepoint.poll(this);
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [str]
                long str_$unboxed = (long) nativeCallArguments[1];
                // A handle value that does not fit in an int, for example -2147483649, causes
                // ArithmeticException here.
                StaticObject str_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) str_$unboxed));
            
                // [2]: Word -> TruffleObject [chars]
                TruffleObject chars_$unboxed = (TruffleObject) nativeCallArguments[2];

    // Only the string and its buffer are passed; no mode or language is involved.
    env.ReleaseStringCritical(str_$unboxedUnwrapped, chars_$unboxed);
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
