/*
 * Base of the VM functions that native code reaches through function tables, and of their
 * factories. A factory records the function's name, native signature and parameter count, and
 * whether the env pointer comes first; create() makes the node that runs the call. Native calls go
 * through invoke(). Java-side callers use invokeDirect(), which by default throws, so only
 * subclasses that override it take guest values.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.espresso.ffi.NativeSignature;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * A VM function that native code calls through a function table (JNI, JVM_*, JMM, JVMTI).
 * {@link #invoke} takes the native arguments (handles and pointers); {@link #invokeDirect} takes
 * guest values from Java-side callers.
 */
public abstract class CallableFromNative extends EspressoNode {

    /**
     * Args are the native arguments after env, in the order the signature lists them.
     */
    public abstract Object invoke(Object env, Object[] args);

    /** Only the JVM_* functions are called with guest values; the others take native values. */
    public Object invokeDirect(Object env, Object[] args) {
        // The message names the implementing class through generatedBy().
        throw new UnsupportedOperationException(generatedBy() + " functions are called from native code only");
    }

    /**
     * Returns a separate instance of the same function, so each caller can hold its own node.
     */
    public abstract CallableFromNative split();

    public abstract String generatedBy();

    /**
     * Names a native-callable function: its name, native signature, parameter count (the leading
     * env pointer excluded) and whether its first native parameter is that env pointer.
     */
    public abstract static class Factory {
        private final String name;
        private final NativeSignature signature;
        private final int parameterCount;
        /**
         * When true, the native signature has one more parameter than parameterCount, the env
         * pointer at its front.
         */
        private final boolean prependEnv;

        public Factory(String name, NativeSignature signature, int parameterCount, boolean prependEnv) {
            this.name = name;
            this.signature = signature;
            this.parameterCount = parameterCount;
            this.prependEnv = prependEnv;
        }

        public abstract CallableFromNative create();

        public final String methodName() {
            return name;
        }

        public final NativeSignature signature() {
            return signature;
        }

        public final int parameterCount() {
            return parameterCount;
        }

        public final boolean prependEnv() {
            return prependEnv;
        }
    }
}
