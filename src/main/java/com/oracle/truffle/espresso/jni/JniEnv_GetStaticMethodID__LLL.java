/*
 * Bridges the native GetStaticMethodID call to JniEnv. invoke resolves the class handle and
 * forwards the name and signature pointers unread, returning a long method id for native code.
 */
package com.oracle.truffle.espresso.jni;

import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.ffi.NativeType;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;
import com.oracle.truffle.espresso.substitutions.Collect;

public final class JniEnv_GetStaticMethodID__LLL extends CallableFromNative {

    private JniEnv_GetStaticMethodID__LLL() {
        // nop
    }

    @Collect(value = JniImpl.class)
    public static final class Factory extends CallableFromNative.Factory {

        public Factory() {
            // The return type is LONG because method ids travel to native code as plain numbers.
            // The three parameters after the env pointer give the count 3.
            super("GetStaticMethodID",
                            NativeSignature.create(NativeType.LONG, NativeType.POINTER, NativeType.OBJECT, NativeType.POINTER, NativeType.POINTER),
                            3, true);
        }

        @Override
        public CallableFromNative create() {
            return new JniEnv_GetStaticMethodID__LLL();
        }
    }

    @Override
    public CallableFromNative split() {
        return (new JniEnv_GetStaticMethodID__LLL.Factory()).create();
    }

    @Override
    public Object invoke(Object self, Object[] args) {
        // Polling before argument decoding lets pending safepoint actions run at the start of each
        // call.
        TruffleSafepoint.poll(this);

        JniEnv jniEnv = (JniEnv) self;
        // args[0] is the env pointer and goes unused. The class handle is narrowed with
        // toIntExact, which throws on values outside int range.
        StaticObject clazz = jniEnv.getHandles().get(Math.toIntExact((long) args[1]));
        // Both strings stay native pointers wrapped as TruffleObjects, so any decoding happens in
        // JniEnv.GetStaticMethodID rather than here.
        TruffleObject name = (TruffleObject) args[2];
        TruffleObject signature = (TruffleObject) args[3];

        return jniEnv.GetStaticMethodID(clazz, name, signature);
    }

    @Override
    public String generatedBy() {
        return "JniImpl";
    }
}
