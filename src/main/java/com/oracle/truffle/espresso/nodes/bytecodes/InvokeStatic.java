/*
 * Calls static methods. The outer node always runs InitCheck on the method's declaring class
 * before delegating to WithoutClassInitCheck. That node keeps one direct call until the method is
 * redefined, and otherwise calls the current version indirectly. Dynamic applies the same order to
 * a method given at each call: the class check first, then a per-method cache of up to two
 * WithoutClassInitCheck nodes, then the indirect call.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * The {@code invokestatic} bytecode: initializes the method's class, then calls the method.
 * Arguments and result follow the calling convention (no receiver).
 */
public abstract class InvokeStatic extends EspressoNode {

    /**
     * The static method called at this site; there is no receiver to select on.
     */
    final Method staticMethod;

    InvokeStatic(Method staticMethod) {
        this.staticMethod = staticMethod;
    }

    public abstract Object execute(Object[] args);

    @Specialization
    Object callWithClassInitCheck(Object[] args,
                    @Cached InitCheck initCheck,
                    @Cached("create(staticMethod)") InvokeStatic.WithoutClassInitCheck invokeStatic) {
        // The class check runs on every call and before the call, so the method body is never
        // entered before its declaring class has gone through InitCheck.
        initCheck.execute(staticMethod.getDeclaringKlass());
        return invokeStatic.execute(args);
    }

    /** The code a static method call runs. */
    static Method.MethodVersion methodLookup(Method staticMethod) {
        // With no receiver, the version depends on the method alone.
        return staticMethod.getMethodVersion();
    }

    /** Calls a static method whose class is known to be initialized. */
    @ImportStatic(Utils.class)
    public abstract static class WithoutClassInitCheck extends EspressoNode {

        final Method staticMethod;

        WithoutClassInitCheck(Method staticMethod) {
            this.staticMethod = staticMethod;
        }

        public abstract Object execute(Object[] args);

        /**
         * One cached direct call for the site. Redefining the method breaks the assumption and
         * drops it.
         */
        @Specialization(assumptions = "resolvedMethod.getRedefineAssumption()")
        Object callDirect(Object[] args,
                        @Cached("methodLookup(staticMethod)") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("createAndMaybeForceInline(resolvedMethod)") DirectCallNode directCallNode) {
            return directCallNode.call(args);
        }

        /**
         * Fetches the current version on every call, so it holds no assumption. Once active it
         * replaces callDirect.
         */
        @Specialization(replaces = "callDirect")
        Object callIndirect(Object[] args,
                        @Cached IndirectCallNode indirectCallNode) {
            return indirectCallNode.call(methodLookup(staticMethod).getCallTarget(), args);
        }
    }

    /** {@code invokestatic} of a method known only when called. */
    @GenerateUncached
    public abstract static class Dynamic extends EspressoNode {

        public abstract Object execute(Method method, Object[] args);

        @Specialization
        Object callWithClassInitCheck(Method method, Object[] args,
                        @Cached InitCheck initCheck,
                        @Cached InvokeStatic.Dynamic.WithoutClassInitCheck invokeStatic) {
            // The class checked is the declaring class of the method passed in this call, so each
            // call may check a different class.
            initCheck.execute(method.getDeclaringKlass());
            return invokeStatic.execute(method, args);
        }

        /** Calls a static method, known only when called, whose class is initialized. */
        @GenerateUncached
        public abstract static class WithoutClassInitCheck extends EspressoNode {

            public abstract Object execute(Method method, Object[] args);

            /**
             * Only 2 distinct methods are cached, each with its own WithoutClassInitCheck holding
             * a direct call.
             */
            @Specialization(guards = "method == cachedStaticMethod", limit = "2")
            Object callDirect(@SuppressWarnings("unused") Method method, Object[] args,
                            @Cached("method") @SuppressWarnings("unused") Method cachedStaticMethod,
                            @Cached("create(cachedStaticMethod)") InvokeStatic.WithoutClassInitCheck invokeStatic) {
                return invokeStatic.execute(args);
            }

            /**
             * Because this replaces callDirect, a third distinct method drops both cached nodes.
             * Every later call then fetches the version and calls indirectly.
             */
            @Specialization(replaces = "callDirect")
            Object callIndirect(Method method, Object[] args,
                            @Cached IndirectCallNode indirectCallNode) {
                return indirectCallNode.call(methodLookup(method).getCallTarget(), args);
            }
        }
    }
}
