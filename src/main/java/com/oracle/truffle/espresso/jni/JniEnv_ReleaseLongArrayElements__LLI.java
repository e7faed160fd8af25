/*
 * Maps a native ReleaseLongArrayElements call onto JniEnv. invoke unwraps the handle in slot 1
 * into the Java array, and passes the slot 2 buffer, the slot 3 mode and the language on to the
 * environment. The Factory collected under JniImpl provides the name and native signature, and
 * split builds a fresh instance from it.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseLongArrayElements__LLI extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * The signature lists a void return and then pointer, object, pointer and int; the count of 3
     * covers every argument except the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseLongArrayElements",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseLongArrayElements__LLI();
    }
}

private JniEnv_ReleaseLongArrayElements__LLI() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    TruffleSafepoint.poll(this);
    // Argument slot 0 is skipped, because jniEnv already supplies the environment.
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [array]
                long array_$unboxed = (long) nativeCallArguments[1];
                // A Long larger than Integer.MAX_VALUE makes toIntExact throw ArithmeticException
                // instead of reaching the release.
                StaticObject array_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) array_$unboxed));
            
                // [2]: Word -> TruffleObject [elems]
                TruffleObject elems_$unboxed = (TruffleObject) nativeCallArguments[2];
            
                // [3]: int -> int [mode]
                int mode_$unboxed = (int) nativeCallArguments[3];

    // The language from getLanguage is passed as the fourth argument.
    env.ReleaseLongArrayElements(array_$unboxedUnwrapped, elems_$unboxed, mode_$unboxed, getLanguage());
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
