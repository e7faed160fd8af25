/*
 * Forwards JNI FatalError to JniEnv. Native code passes the env pointer and a message buffer
 * pointer. invoke casts the buffer to a TruffleObject and hands it, together with this node, to
 * JniEnv. If that call returns, the result is StaticObject.NULL.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_FatalError__L extends CallableFromNative {
    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {
        public Factory() {
            // The message is declared POINTER, not OBJECT, so it arrives as a TruffleObject rather
            // than as a handle number.
            super("FatalError", NativeSignature.create(NativeType.VOID, NativeType.POINTER, NativeType.POINTER), 1, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_FatalError__L();
        }
    }

    private JniEnv_FatalError__L() {
    }

    @Override
    public CallableFromNative split() {
        return new Factory().create();
    }

    @Override
    public Object invoke(Object eif, Object[] parameters) {
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) eif;
        TruffleObject buf = (TruffleObject) parameters[1];

        // This node is passed along with the buffer, so JniEnv receives the calling node as
        // context.
        jniEnv.FatalError(buf, this);
        return StaticObject.NULL;
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
