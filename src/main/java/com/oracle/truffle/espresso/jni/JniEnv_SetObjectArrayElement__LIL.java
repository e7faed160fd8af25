/*
 * Lets native code store a guest reference into an element of a guest object array. invoke
 * resolves two handles, the array from args[1] and the value from args[3], takes the int index
 * from args[2], and calls JniEnv.SetObjectArrayElement with them and the language from
 * getLanguage(); Factory declares a void signature with an INT index.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_SetObjectArrayElement__LIL extends CallableFromNative {
    private JniEnv_SetObjectArrayElement__LIL() {
    }
    @Override
    public final CallableFromNative split() {
        return new JniEnv_SetObjectArrayElement__LIL.Factory().create();
    }

    @Override
    public final Object invoke(Object env, Object[] args) {
        TruffleSafepoint.poll(this);
        JniEnv jnienv = ((JniEnv) env);
        StaticObject array = jnienv.getHandles().get(Math.toIntExact(((Long) args[1])));
        // Unlike the field setters, the second value is an int index, so it is cast from Integer
        // and needs no narrowing.
        int index = ((Integer) args[2]);
        // A value handle beyond int range throws ArithmeticException before the element is
        // written.
        StaticObject value = jnienv.getHandles().get(Math.toIntExact(((Long) args[3])));
        jnienv.SetObjectArrayElement(array, index, value, getLanguage());
        return StaticObject.NULL;
    }

    @Override
    public final String generatedBy() {
        return "JniImpl";
    }

    @Collect(JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("SetObjectArrayElement", NativeSignature.create(NativeType.VOID, new NativeType[] {NativeType.POINTER,NativeType.OBJECT,NativeType.INT,NativeType.OBJECT}), 3, true);
        }

        @Override
        public final CallableFromNative create() {
            return new JniEnv_SetObjectArrayElement__LIL();
        }
    }
}
