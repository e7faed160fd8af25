/*
 * Connects a native ReleaseShortArrayElements call to JniEnv. invoke polls a safepoint and
 * converts slot 1 from a handle into the array object through the handle table. It keeps slot 2 as
 * the native buffer and slot 3 as the int mode, then forwards all of them with the language. The
 * Factory collected under JniImpl gives the name and signature and creates instances.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_ReleaseShortArrayElements__LLI extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * There are four native arguments after the void return, and the count of 3 leaves out the
     * first, the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "ReleaseShortArrayElements",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.INT),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_ReleaseShortArrayElements__LLI();
    }
}

private JniEnv_ReleaseShortArrayElements__LLI() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    // Safepoint work that is waiting may run here, before the arguments are decoded.
    TruffleSafepoint.poll(this);
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [array]
                long array_$unboxed = (long) nativeCallArguments[1];
                // Slot 1 must hold a Long that fits in an int; 2147483648 would make toIntExact
                // throw ArithmeticException.
                StaticObject array_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) array_$unboxed));
            
                // [2]: Word -> TruffleObject [elems]
                TruffleObject elems_$unboxed = (TruffleObject) nativeCallArguments[2];
            
                // [3]: int -> int [mode]
                int mode_$unboxed = (int) nativeCallArguments[3];

    env.ReleaseShortArrayElements(array_$unboxedUnwrapped, elems_$unboxed, mode_$unboxed, getLanguage());
    // The void result goes back as StaticObject.NULL.
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
