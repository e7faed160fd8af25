/*
 * Forwards a native ReleaseIntArrayElements call to JniEnv. invoke pulls the array handle from
 * slot 1 and resolves it to a StaticObject, and treats slot 2 as the native element buffer and
 * slot 3 as the int mode. It then passes all three with the language and returns a null object.
 * The Factory collected under JniImpl holds the name and signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseIntArrayElements__LLI extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * After the void return come four native arguments, and the count of 3 excludes the leading
     * environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseIntArrayElements",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseIntArrayElements__LLI();
    }
}

private JniEnv_ReleaseIntArrayElements__LLI() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    // Checks for pending safepoint work before any argument is decoded.
    TruffleSafepoint.poll(this);
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [array]
                long array_$unboxed = (long) nativeCallArguments[1];
                // Handles must fit in an int; a value of 2147483648 makes Math.toIntExact throw
                // ArithmeticException.
                StaticObject array_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) array_$unboxed));
            
                // [2]: Word -> TruffleObject [elems]
                TruffleObject elems_$unboxed = (TruffleObject) nativeCallArguments[2];
            
                // [3]: int -> int [mode]
                int mode_$unboxed = (int) nativeCallArguments[3];

    env.ReleaseIntArrayElements(array_$unboxedUnwrapped, elems_$unboxed, mode_$unboxed, getLanguage());
    // The void native result is reported as StaticObject.NULL.
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
