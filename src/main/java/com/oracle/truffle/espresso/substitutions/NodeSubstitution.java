/*
 * Adapts a substitution whose work is done by a node. The factory keeps the node supplier and a
 * Body that calls the node with the guest arguments. Each NodeSubstitution takes one fresh node
 * from the supplier and holds it as a child, so the node belongs to this substitution's tree.
 * invoke() hands that node and the arguments to the body; split() makes another instance, which
 * gets its own new node. factory() splits the descriptor into return and parameter types for the
 * base factory.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;
import java.util.function.Supplier;

import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.impl.Method;

/**
 * The adapter of a substitution carried out by a node of a {@code Target_*} holder: it holds one
 * node, made by the node's factory, and a function that calls the node with the guest arguments
 * (receiver first, primitives boxed) and returns the result boxed ({@code StaticObject.NULL} for
 * void). Holders list theirs through {@link #factory}.
 */
public final class NodeSubstitution<N extends Node> extends JavaSubstitution {

    @FunctionalInterface
    public interface Body<N> {
        /**
         * Gets the node owned by the calling substitution and the guest arguments, receiver first
         * when there is one.
         */
        Object invoke(N node, Object[] args);
    }

    private final Factory<N> factory;
    /**
     * A child field, so the node is adopted into this substitution's tree and takes part in its
     * specialization.
     */
    @Child private N node;

    private NodeSubstitution(Factory<N> factory) {
        this.factory = factory;
        // The node is made in the constructor, so every instance, split ones included, owns a node
        // that no other substitution shares.
        this.node = factory.nodeFactory.get();
    }

    @Override
    public Object invoke(Object[] args) {
        return factory.body.invoke(node, args);
    }

    @Override
    public JavaSubstitution split() {
        // Goes through the factory again, so the split copy gets a fresh node and none of the old
        // node's state.
        return new NodeSubstitution<>(factory);
    }

    /**
     * The factory of a substitution of {@code methodName} with {@code descriptor} in the guest
     * class that the holder {@code substitutionClassName} ({@code Target_pkg_Name}) names; each
     * substitution gets a fresh node from {@code nodeFactory}.
     */
    public static <N extends Node> JavaSubstitution.Factory factory(String substitutionClassName, String methodName, String descriptor, boolean hasReceiver, Supplier<N> nodeFactory,
                    Body<N> body) {
        List<String> params = Method.parseParameterTypes(descriptor);
        // The return type is everything after ')': "(I)Ljava/lang/Object;" gives
        // "Ljava/lang/Object;", and the parameters come from parseParameterTypes.
        return new Factory<>(methodName, substitutionClassName, descriptor.substring(descriptor.indexOf(')') + 1), params.toArray(new String[0]), hasReceiver, nodeFactory, body);
    }

    static final class Factory<N extends Node> extends JavaSubstitution.Factory {
        private final Supplier<N> nodeFactory;
        private final Body<N> body;

        Factory(String methodName, String substitutionClassName, String returnType, String[] parameterTypes, boolean hasReceiver, Supplier<N> nodeFactory, Body<N> body) {
            super(methodName, substitutionClassName, returnType, parameterTypes, hasReceiver);
            this.nodeFactory = nodeFactory;
            this.body = body;
        }

        @Override
        public JavaSubstitution create() {
            return new NodeSubstitution<>(this);
        }
    }
}
