/*
 * Calls one fixed method with no per-receiver selection. The outer node null-checks args[0] and
 * then uses a WithoutNullCheck for the same method. That node keeps a single direct call, guarded
 * only by the method's redefinition assumption, and falls back to an indirect call that looks up
 * the current version each time. Dynamic takes the method as an argument: it null-checks first,
 * then keeps up to four whole InvokeSpecial nodes keyed by method before going indirect.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code invokespecial} bytecode: calls the given method (constructor, private method, or the
 * method selected in a superclass) without virtual dispatch, after the receiver null check.
 * Arguments and result follow the calling convention (receiver first).
 */
public abstract class InvokeSpecial extends EspressoNode {

    /**
     * The exact method that is called; the receiver's class never changes it.
     */
    final Method method;

    InvokeSpecial(Method method) {
        this.method = method;
    }

    public abstract Object execute(Object[] args);

    @Specialization
    Object doWithNullCheck(Object[] args,
                    @Cached NullCheck nullCheck,
                    @Cached("create(method)") InvokeSpecial.WithoutNullCheck invokeSpecial) {
        // Only the exception matters here, so a null receiver stops the call before any lookup.
        nullCheck.execute(getReceiver(args));
        return invokeSpecial.execute(args);
    }

    static StaticObject getReceiver(Object[] args) {
        return (StaticObject) args[0];
    }

    /**
     * The code an {@code invokespecial} of {@code method} runs: the method itself, whatever the
     * receiver's class (selection is done when the call site is resolved).
     */
    static Method.MethodVersion methodLookup(Method method, @SuppressWarnings("unused") StaticObject receiver) {
        // The receiver is ignored, so the result depends only on the method's current version.
        return method.getMethodVersion();
    }

    /** Calls the method on a receiver known to be non-null. */
    @ImportStatic(Utils.class)
    public abstract static class WithoutNullCheck extends EspressoNode {

        final Method method;

        WithoutNullCheck(Method method) {
            this.method = method;
        }

        public abstract Object execute(Object[] args);

        /**
         * There is no guard, so the call site has one entry. It stays valid until the method is
         * redefined; then the assumption fails and the entry is dropped.
         */
        @Specialization(assumptions = "resolvedMethod.getRedefineAssumption()")
        Object callDirect(Object[] args,
                        @Bind("getReceiver(args)") @SuppressWarnings("unused") StaticObject receiver,
                        @Cached("methodLookup(method, receiver)") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("createAndMaybeForceInline(resolvedMethod)") DirectCallNode directCallNode) {
            return directCallNode.call(args);
        }

        /**
         * Fetches the current version on every call, so it needs no redefinition assumption. Once
         * active it replaces callDirect.
         */
        @Specialization(replaces = "callDirect")
        Object callIndirect(Object[] args,
                        @Cached IndirectCallNode indirectCallNode) {
            return indirectCallNode.call(methodLookup(method, getReceiver(args)).getCallTarget(), args);
        }
    }

    /** {@code invokespecial} of a method known only when called. */
    @GenerateUncached
    public abstract static class Dynamic extends EspressoNode {

        public abstract Object execute(Method method, Object[] args);

        @Specialization
        Object doWithNullCheck(Method method, Object[] args,
                        @Cached NullCheck nullCheck,
                        @Cached InvokeSpecial.Dynamic.WithoutNullCheck invokeSpecial) {
            nullCheck.execute(getReceiver(args));
            return invokeSpecial.execute(method, args);
        }

        /**
         * Calls a method, known only when called, on a receiver known to be non-null. The cached
         * case keeps a whole {@link InvokeSpecial} node per method (its null check passes again).
         */
        @GenerateUncached
        public abstract static class WithoutNullCheck extends EspressoNode {

            public abstract Object execute(Method method, Object[] args);

            /**
             * Up to 4 distinct methods each keep their own InvokeSpecial node, each with its own
             * direct call.
             */
            @Specialization(guards = "method == cachedMethod", limit = "4")
            Object callDirect(@SuppressWarnings("unused") Method method, Object[] args,
                            @Bind("getReceiver(args)") @SuppressWarnings("unused") StaticObject receiver,
                            @Cached("method") @SuppressWarnings("unused") Method cachedMethod,
                            @Cached("create(cachedMethod)") InvokeSpecial invokeSpecial) {
                return invokeSpecial.execute(args);
            }

            /**
             * Replacing callDirect means a fifth distinct method drops the cached nodes. Every
             * later call then fetches the version and calls indirectly, with no further null check
             * here because the outer Dynamic node already made it.
             */
            @Specialization(replaces = "callDirect")
            Object callIndirect(Method method, Object[] args,
                            @Cached IndirectCallNode indirectCallNode) {
                return indirectCallNode.call(methodLookup(method, getReceiver(args)).getCallTarget(), args);
            }
        }
    }
}
