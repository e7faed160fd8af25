/*
 * Forwards the JNI DeleteGlobalRef call to JniEnv. The Factory declares a void function that takes
 * the env pointer and one long. invoke passes that long through unchanged and returns
 * StaticObject.NULL, since there is no result.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_DeleteGlobalRef__J extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            super("DeleteGlobalRef", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.LONG), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_DeleteGlobalRef__J();
        }
    }

    private JniEnv_DeleteGlobalRef__J() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        // Polling before touching reference state lets pending safepoint actions run at this entry
        // from native code.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // The handle is not resolved through getHandles().get like object arguments elsewhere; the
        // raw number itself names the reference JniEnv deletes.
        long handle = ((long) parameters[1]);

        jniEnv.DeleteGlobalRef(handle);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
