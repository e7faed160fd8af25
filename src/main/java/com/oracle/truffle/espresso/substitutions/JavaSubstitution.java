/*
 * Base of the nodes that carry out guest methods in VM code, and of the factories that describe
 * which guest method each one replaces. A factory keeps the method name, the holder class name,
 * and the return and parameter descriptors. getDescriptor() builds the key that lookup matches
 * against a guest method's signature. create() makes a node for a call site, and split() makes
 * another instance of it.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * A guest method carried out by VM code. {@link #invoke} takes the receiver (unless static) and
 * the arguments as the guest passes them, and returns the result boxed ({@code StaticObject.NULL}
 * for void).
 */
public abstract class JavaSubstitution extends EspressoNode {

    /**
     * Args hold the receiver at index 0 when hasReceiver is true, followed by the guest arguments
     * in declaration order.
     */
    public abstract Object invoke(Object[] args);

    /**
     * Returns a separate instance of the same substitution, so another caller does not share this
     * node's state.
     */
    public abstract JavaSubstitution split();

    /**
     * Names the guest method a substitution stands for: method name, the {@code Target_*} holder
     * that names the guest class, return and parameter type descriptors, and whether it has a
     * receiver.
     */
    public abstract static class Factory {
        private final String methodName;
        private final String substitutionClassName;
        private final String returnType;
        private final String[] parameterTypes;
        private final boolean hasReceiver;

        protected Factory(String methodName, String substitutionClassName, String returnType, String[] parameterTypes, boolean hasReceiver) {
            this.methodName = methodName;
            this.substitutionClassName = substitutionClassName;
            this.returnType = returnType;
            this.parameterTypes = parameterTypes;
            this.hasReceiver = hasReceiver;
        }

        public abstract JavaSubstitution create();

        public final String getMethodName() {
            return methodName;
        }

        public final String getSubstitutionClassName() {
            return substitutionClassName;
        }

        public final String getReturnType() {
            return returnType;
        }

        /**
         * The stored array itself is returned, not a copy; changing it would change every
         * descriptor this factory builds.
         */
        public final String[] getParameterTypes() {
            return parameterTypes;
        }

        public final boolean hasReceiver() {
            return hasReceiver;
        }

        /** The method descriptor, e.g. {@code (I)Ljava/lang/Object;}. */
        public final String getDescriptor() {
            // Joins the parameter descriptors with nothing between them: parameters {"I",
            // "Ljava/lang/String;"} with return "V" give "(ILjava/lang/String;)V". The key in
            // Substitutions depends on this form.
            return "(" + String.join("", parameterTypes) + ")" + returnType;
        }
    }
}
