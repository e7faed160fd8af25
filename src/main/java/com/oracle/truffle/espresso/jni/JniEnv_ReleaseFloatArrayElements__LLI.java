/*
 * Routes a native ReleaseFloatArrayElements call into JniEnv. invoke reads slot 1 as a handle and
 * looks it up in the environment's handle table to get the array, reads slot 2 as the native
 * buffer and slot 3 as the mode, and then delegates with the language. The Factory collected under
 * JniImpl holds the function name and signature and creates instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseFloatArrayElements__LLI extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    public Factory() {
    super(
        /* name            */ "ReleaseFloatArrayElements",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT),
        /* parameterCount  */ 3,
        true);
    }

    /**
     * split also goes through create, so every split yields a separate instance of this fieldless
     * class.
     */
    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseFloatArrayElements__LLI();
    }
}

private JniEnv_ReleaseFloatArrayElements__LLI() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    TruffleSafepoint.poll(this);
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [array]
                long array_$unboxed = (long) nativeCallArguments[1];
                // A Long that is not an int, such as -2147483649, fails in Math.toIntExact with
                // ArithmeticException, so the release is never reached.
                StaticObject array_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) array_$unboxed));
            
                // [2]: Word -> TruffleObject [elems]
                TruffleObject elems_$unboxed = (TruffleObject) nativeCallArguments[2];
            
                // [3]: int -> int [mode]
                int mode_$unboxed = (int) nativeCallArguments[3];

    env.ReleaseFloatArrayElements(array_$unboxedUnwrapped, elems_$unboxed, mode_$unboxed, getLanguage());
    // The native function returns void, so StaticObject.NULL is the result.
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
