/*
 * Bridges the native GetStaticFieldID call to JniEnv. invoke resolves the class handle and
 * forwards the native name and signature pointers, and the long it returns is the id that the JNI
 * static field getters take as their field argument.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticFieldID__LLL extends CallableFromNative {

    private JniEnv_GetStaticFieldID__LLL() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The return is LONG because field ids are passed to native code as plain numbers.
            // After the env pointer come the class handle and two string pointers, hence the count
            // 3.
            super("GetStaticFieldID",
                            NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticFieldID__LLL();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticFieldID__LLL.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // Slot 0 holds the env pointer and is skipped. The class handle is narrowed with
        // toIntExact, which throws on values outside int range.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // name and signature stay raw native pointers wrapped as TruffleObjects, so no string
        // decoding happens here; JniEnv.GetStaticFieldID receives them unread.
        TruffleObject name = (TruffleObject) args[2];
        TruffleObject signature = (TruffleObject) args[3];

        return jniEnv.GetStaticFieldID(clazz, name, signature);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
