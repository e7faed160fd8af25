/*
 * Forwards a native ReleaseByteArrayElements call to JniEnv. invoke decodes the raw argument
 * array: slot 1 goes from a handle to a StaticObject, slot 2 becomes the element buffer and slot 3
 * the mode, and then it calls the environment. The Factory, collected under JniImpl, carries the
 * name and signature and builds instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseByteArrayElements__LLI extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * The signature has a void return and four arguments; the count of 3 matches the arguments
     * after the leading environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseByteArrayElements",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseByteArrayElements__LLI();
    }
}

private JniEnv_ReleaseByteArrayElements__LLI() { }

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
                // A handle outside int range, such as 2147483648, makes Math.toIntExact throw
                // ArithmeticException before anything is released.
                StaticObject array_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) array_$unboxed));
            
                // [2]: Word -> TruffleObject [elems]
                TruffleObject elems_$unboxed = (TruffleObject) nativeCallArguments[2];
            
                // [3]: int -> int [mode]
                int mode_$unboxed = (int) nativeCallArguments[3];

    env.ReleaseByteArrayElements(array_$unboxedUnwrapped, elems_$unboxed, mode_$unboxed, getLanguage());
    // The void result is returned as StaticObject.NULL.
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
