/*
 * Forwards JNI DeleteWeakGlobalRef to JniEnv. The Factory declares a void function of the env
 * pointer plus one long. invoke passes the weak reference number through without resolving it to
 * an object and returns StaticObject.NULL.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_DeleteWeakGlobalRef__J extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // One argument follows the env pointer, so the count is 1 even though the signature
            // lists two types.
            super("DeleteWeakGlobalRef", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.LONG), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_DeleteWeakGlobalRef__J();
        }
    }

    private JniEnv_DeleteWeakGlobalRef__J() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        // Taken as a raw long like the other delete entries, so there is no narrowing to int and
        // no handle-table lookup here.
        long weakRef = ((long) parameters[1]);

        jniEnv.DeleteWeakGlobalRef(weakRef);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
