/*
 * Forwards a native ReleasePrimitiveArrayCritical call to JniEnv. invoke resolves the array handle
 * in slot 1 to a StaticObject, takes the critical buffer from slot 2 and the mode from slot 3, and
 * calls the environment with the language. It returns a null object for the void result. The
 * Factory collected under JniImpl provides the function name and native signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleasePrimitiveArrayCritical__LLI extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * The argument shape matches the element-release calls, a pointer, object, pointer and int
     * after the void return; the count of 3 excludes the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleasePrimitiveArrayCritical",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleasePrimitiveArrayCritical__LLI();
    }
}

private JniEnv_ReleasePrimitiveArrayCritical__LLI() { }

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
                // toIntExact narrows the handle to an int and throws ArithmeticException for a
                // value such as 2147483648, before the critical release runs.
                StaticObject array_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) array_$unboxed));
            
                // [2]: Word -> TruffleObject [carray]
                TruffleObject carray_$unboxed = (TruffleObject) nativeCallArguments[2];
            
                // [3]: int -> int [mode]
                int mode_$unboxed = (int) nativeCallArguments[3];

    // The critical buffer from slot 2 is passed as carray, alongside the mode and the language.
    env.ReleasePrimitiveArrayCritical(array_$unboxedUnwrapped, carray_$unboxed, mode_$unboxed, getLanguage());
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
