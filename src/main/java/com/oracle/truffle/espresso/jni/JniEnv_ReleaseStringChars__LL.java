/*
 * Forwards a native ReleaseStringChars call to JniEnv. invoke resolves the string handle in slot 1
 * to a StaticObject, takes the character buffer from slot 2 as a TruffleObject, and passes both to
 * the environment. Unlike the array releases, this call has no mode and no language argument. The
 * Factory collected under JniImpl holds the name and signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseStringChars__LL extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * After the void return come the environment pointer, the string object and the buffer
     * pointer; the count of 2 excludes the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseStringChars",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER),
        /* parameterCount  */ 2,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseStringChars__LL();
    }
}

private JniEnv_ReleaseStringChars__LL() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    TruffleSafepoint.poll(this);
    // Slot 0 is not read, because the environment is the jniEnv argument.
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [str]
                long str_$unboxed = (long) nativeCallArguments[1];
                // Math.toIntExact throws ArithmeticException for a handle beyond int range, such
                // as 2147483648.
                StaticObject str_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) str_$unboxed));
            
                // [2]: Word -> TruffleObject [chars]
                TruffleObject chars_$unboxed = (TruffleObject) nativeCallArguments[2];

    env.ReleaseStringChars(str_$unboxedUnwrapped, chars_$unboxed);
    // The void result is returned as StaticObject.NULL.
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
