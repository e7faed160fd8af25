/*
 * Forwards a native SetByteField call to JniEnv. invoke turns the object handle in slot 1 into a
 * StaticObject, reads the field ID as a long from slot 2 and the value as a byte from slot 3, and
 * passes them to the environment. The Factory collected under JniImpl declares the name and the
 * object, long and byte signature.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetByteField__LJB extends CallableFromNative {
@Collect(value = JniImpl.class)
public static final class Factory extends CallableFromNative.Factory {
    /**
     * After the void return come the pointer, object, long and byte arguments, and the count of 3
     * leaves out the environment pointer.
     */
    public Factory() {
    super(
        /* name            */ "SetByteField",
                NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.OBJECT, NativeType.LONG, NativeType.BYTE),
        /* parameterCount  */ 3,
        true);
    }

    @Override
    public final CallableFromNative create() {
    return new JniEnv_SetByteField__LJB();
    }
}

private JniEnv_SetByteField__LJB() { }

@Override
public final CallableFromNative split() {
    return new Factory().create();
}

@Override
public final Object invoke(Object jniEnv, Object[] nativeCallArguments) {
    TruffleSafepoint.poll(this);
    // Argument slot 0 is not used, because the environment arrives as jniEnv.
    JniEnv env = (JniEnv) jniEnv;

                // [0]: Word -> Word [null]
            
                // [1]: Word -> StaticObject [object]
                long object_$unboxed = (long) nativeCallArguments[1];
                // A handle outside int range, such as 2147483648, makes Math.toIntExact throw
                // ArithmeticException.
                StaticObject object_$unboxedUnwrapped = env.getHandles().get(Math.toIntExact((Long) object_$unboxed));
            
                // [2]: long -> long [fieldID]
                long fieldID_$unboxed = (long) nativeCallArguments[2];
            
                // [3]: byte -> byte [val]
                byte val_$unboxed = (byte) nativeCallArguments[3];

    // The cast from slot 3 needs a Byte there; the field ID passes through unchanged as a long.
    env.SetByteField(object_$unboxedUnwrapped, fieldID_$unboxed, val_$unboxed);
    return StaticObject.NULL;
}

@Override
public final String generatedBy() {
    return "JniImpl";
}

}
