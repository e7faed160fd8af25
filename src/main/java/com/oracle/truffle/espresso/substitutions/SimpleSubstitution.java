/*
 * Adapts a substitution whose work is a plain function. The factory keeps the Body. invoke() calls
 * it behind a TruffleBoundary with the current context, the guest arguments and this node.
 * Instances hold nothing but their factory, so split() only makes another instance on the same
 * body. factory() splits the descriptor into return and parameter types, as NodeSubstitution does.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.runtime.EspressoContext;

/**
 * A substitution whose body is a plain function of the context and the guest arguments (receiver
 * first, primitives boxed; the result boxed, {@code StaticObject.NULL} for void). Holders list
 * theirs through {@link #factory}.
 */
public final class SimpleSubstitution extends JavaSubstitution {

    @FunctionalInterface
    public interface Body {
        /**
         * Node is the calling substitution itself, so the body can reach the node's own methods.
         */
        Object invoke(EspressoContext context, Object[] args, SimpleSubstitution node);
    }

    private final Factory factory;

    private SimpleSubstitution(Factory factory) {
        this.factory = factory;
    }

    @Override
    @TruffleBoundary
    public Object invoke(Object[] args) {
        // The boundary keeps the body out of compiled code; it runs interpreted on every call.
        return factory.body.invoke(getContext(), args, this);
    }

    @Override
    public JavaSubstitution split() {
        // A split copy shares the factory and body; there is no per-instance state to copy.
        return new SimpleSubstitution(factory);
    }

    /**
     * The factory of a substitution of {@code methodName} with {@code descriptor} in the guest
     * class that the holder {@code substitutionClassName} ({@code Target_pkg_Name}) names.
     */
    public static JavaSubstitution.Factory factory(String substitutionClassName, String methodName, String descriptor, boolean hasReceiver, Body body) {
        List<String> params = Method.parseParameterTypes(descriptor);
        // Same split as in NodeSubstitution: "()Ljava/lang/String;" gives return type
        // "Ljava/lang/String;" and no parameters.
        return new Factory(methodName, substitutionClassName, descriptor.substring(descriptor.indexOf(')') + 1), params.toArray(new String[0]), hasReceiver, body);
    }

    static final class Factory extends JavaSubstitution.Factory {
        private final Body body;

        Factory(String methodName, String substitutionClassName, String returnType, String[] parameterTypes, boolean hasReceiver, Body body) {
            super(methodName, substitutionClassName, returnType, parameterTypes, hasReceiver);
            this.body = body;
        }

        @Override
        public JavaSubstitution create() {
            return new SimpleSubstitution(this);
        }
    }
}
