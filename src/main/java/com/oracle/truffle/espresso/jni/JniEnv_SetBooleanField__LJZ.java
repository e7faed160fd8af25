/*
 * Forwards a native SetBooleanField call to JniEnv. invoke resolves the object handle in slot 1,
 * reads the field ID as a long from slot 2 and the new value as a boolean from slot 3, then asks
 * the environment to store it. The Factory collected under JniImpl names the function and declares
 * the object, long and boolean argument types.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetBooleanField__LJZ extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    public Factory() {
    // The field ID is declared LONG and the value BOOLEAN, and the count of 3 excludes the leading
    // environment pointer.
    super(
        /* name            */ "SetBooleanField",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.BOOLEAN),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_SetBooleanField__LJZ();
    }
}

private JniEnv_SetBooleanField__LJZ() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    TruffleSafepoint.poll(this);
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [object]
                long object_$unboxed = (long) nativeCallArguments[1];
                // Handles must fit in an int, so a value of 2147483648 makes toIntExact throw
                // ArithmeticException before the field is touched.
                StaticObject object_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) object_$unboxed));
            
                // [2]: long -> long [fieldID]
                long fieldID_$unboxed = (long) nativeCallArguments[2];
            
                // [3]: boolean -> boolean [val]
                boolean val_$unboxed = (boolean) nativeCallArguments[3];

    // The field ID goes on as the raw long from slot 2, with no lookup in this class; slot 3 must
    // hold a Boolean for the cast to succeed.
    env.SetBooleanField(object_$unboxedUnwrapped, fieldID_$unboxed, val_$unboxed);
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
