/*
 * Dispatches virtual calls. The outer node null-checks args[0], then delegates to a
 * WithoutNullCheck for the same resolution seed. That node tries a single-implementor case and a
 * leaf-method case, both holding lazily built direct calls. It then tries up to eight per-class
 * direct calls, which replace both of those cases, and finally an indirect call that selects on
 * every call. Dynamic does the same for a method given at each call, caching a WithoutNullCheck
 * per method.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.analysis.hierarchy.AssumptionGuardedValue;
import com.oracle.truffle.espresso.analysis.hierarchy.LeafAssumption;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code invokevirtual} bytecode: after the receiver null check, selects the method to run
 * from the receiver's class ({@link Klass#selectVirtual}) and calls it. An abstract selected
 * method throws the guest {@code AbstractMethodError} from its own code. Arguments and result
 * follow the calling convention (receiver first).
 */
public abstract class InvokeVirtual extends EspressoNode {

    /**
     * The method named at the call site; selectVirtual chooses from it what runs for each receiver
     * class.
     */
    final Method resolutionSeed;

    InvokeVirtual(Method resolutionSeed) {
        this.resolutionSeed = resolutionSeed;
    }

    public abstract Object execute(Object[] args);

    @Specialization
    Object doWithNullCheck(Object[] args,
                    @Cached NullCheck nullCheck,
                    @Cached("create(resolutionSeed)") InvokeVirtual.WithoutNullCheck invokeVirtual) {
        nullCheck.execute(getReceiver(args));
        return invokeVirtual.execute(args);
    }

    static StaticObject getReceiver(Object[] args) {
        return (StaticObject) args[0];
    }

    /**
     * The code an {@code invokevirtual} of {@code resolutionSeed} runs on a receiver of class
     * {@code receiverKlass}.
     */
    static Method.MethodVersion methodLookup(Method resolutionSeed, Klass receiverKlass) {
        // Unlike the interface lookup, no assignability check is made before selection.
        return receiverKlass.selectVirtual(resolutionSeed);
    }

    /**
     * Calls the method on a receiver known to be non-null: through a direct call per receiver class
     * (up to 8), else an indirect call.
     */
    @ImportStatic(Utils.class)
    public abstract static class WithoutNullCheck extends EspressoNode {

        final Method resolutionSeed;

        WithoutNullCheck(Method resolutionSeed) {
            this.resolutionSeed = resolutionSeed;
        }

        public abstract Object execute(Object[] args);

        /** The single concrete class below the method's class, if known: never, without hierarchy analysis. */
        AssumptionGuardedValue<ObjectKlass> readSingleImplementor() {
            return AssumptionGuardedValue.noValue();
        }

        /** Whether no class overrides the method: never known, without hierarchy analysis. */
        LeafAssumption readLeafAssumption() {
            return LeafAssumption.NONE;
        }

        /**
         * Applies only while the single-implementor assumption holds and the value read is
         * non-null. The method is resolved once, for that implementor, and the receiver's class is
         * not checked on later calls.
         */
        @Specialization(guards = "implementor != null", assumptions = {"maybeSingleImplementor.hasValue()", "resolvedMethod.getRedefineAssumption()"})
        Object callSingleImplementor(Object[] args,
                        @Bind("getReceiver(args)") @SuppressWarnings("unused") StaticObject receiver,
                        @Cached("readSingleImplementor()") @SuppressWarnings("unused") AssumptionGuardedValue<ObjectKlass> maybeSingleImplementor,
                        @Cached("maybeSingleImplementor.get()") @SuppressWarnings("unused") ObjectKlass implementor,
                        @Cached("methodLookup(resolutionSeed, implementor)") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("create(resolvedMethod)") LazyDirectCallNode directCallNode) {
            return directCallNode.execute(args);
        }

        /**
         * Guards are checked against the version resolved for the first receiver. They pass only
         * when the seed is concrete and that receiver's class selects the seed itself; a first
         * receiver whose class overrides the seed fails them. While the leaf assumption holds, the
         * one direct call serves every later receiver with no class check.
         */
        @Specialization(guards = {"!resolutionSeed.isAbstract()", "resolvedMethod.getMethod() == resolutionSeed"}, //
                        assumptions = {"readLeafAssumption().getAssumption()", "resolvedMethod.getRedefineAssumption()"})
        Object callLeafMethod(Object[] args,
                        @Bind("getReceiver(args)") @SuppressWarnings("unused") StaticObject receiver,
                        @Cached("methodLookup(resolutionSeed, receiver.getKlass())") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("create(resolvedMethod)") LazyDirectCallNode directCallNode) {
            return directCallNode.execute(args);
        }

        /**
         * There is one entry per receiver class, up to 8. Because this replaces
         * callSingleImplementor and callLeafMethod, the first receiver that needs a per-class
         * entry drops those two cases for good.
         */
        @Specialization(guards = "receiver.getKlass() == cachedKlass", assumptions = "resolvedMethod.getRedefineAssumption()", //
                        replaces = {"callSingleImplementor", "callLeafMethod"}, limit = "8")
        Object callDirect(Object[] args,
                        @Bind("getReceiver(args)") @SuppressWarnings("unused") StaticObject receiver,
                        @Cached("receiver.getKlass()") @SuppressWarnings("unused") Klass cachedKlass,
                        @Cached("methodLookup(resolutionSeed, cachedKlass)") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("createAndMaybeForceInline(resolvedMethod)") DirectCallNode directCallNode) {
            return directCallNode.call(args);
        }

        /**
         * Used when no earlier case fits, such as a ninth receiver class. Selection then runs on
         * every call and the call goes through the indirect node.
         */
        @Specialization
        Object callIndirect(Object[] args,
                        @Cached @SuppressWarnings("unused") BranchProfile error,
                        @Cached IndirectCallNode indirectCallNode) {
            StaticObject receiver = getReceiver(args);
            return indirectCallNode.call(methodLookup(resolutionSeed, receiver.getKlass()).getCallTarget(), args);
        }

        /** A direct call to one method version, whose call node is made on the first call. */
        @ImportStatic(Utils.class)
        public abstract static class LazyDirectCallNode extends EspressoNode {

            /**
             * The version this node always calls; it is fixed when the node is created.
             */
            final Method.MethodVersion resolvedMethod;

            LazyDirectCallNode(Method.MethodVersion resolvedMethod) {
                this.resolvedMethod = resolvedMethod;
            }

            public abstract Object execute(Object[] args);

            /**
             * The DirectCallNode is built only when this specialization first executes, and is
             * reused afterwards.
             */
            @Specialization
            Object doCached(Object[] args,
                            @Cached("createAndMaybeForceInline(resolvedMethod)") DirectCallNode directCallNode) {
                return directCallNode.call(args);
            }
        }
    }

    /** {@code invokevirtual} of a method known only when called. */
    @GenerateUncached
    public abstract static class Dynamic extends EspressoNode {

        public abstract Object execute(Method method, Object[] args);

        @Specialization
        Object doWithNullCheck(Method method, Object[] args,
                        @Cached NullCheck nullCheck,
                        @Cached InvokeVirtual.Dynamic.WithoutNullCheck invokeVirtual) {
            nullCheck.execute(getReceiver(args));
            return invokeVirtual.execute(method, args);
        }

        /** Calls a method, known only when called, on a receiver known to be non-null. */
        @GenerateUncached
        public abstract static class WithoutNullCheck extends EspressoNode {

            public abstract Object execute(Method method, Object[] args);

            /**
             * Up to 4 distinct methods each get their own WithoutNullCheck, which keeps its own
             * cases and caches.
             */
            @Specialization(guards = "method == cachedResolutionSeed", limit = "4")
            Object doCached(@SuppressWarnings("unused") Method method, Object[] args,
                            @Cached("method") @SuppressWarnings("unused") Method cachedResolutionSeed,
                            @Cached("create(cachedResolutionSeed)") InvokeVirtual.WithoutNullCheck invokeVirtual) {
                return invokeVirtual.execute(args);
            }

            /**
             * This replaces doCached, so a fifth distinct method drops all cached nodes. Every
             * later call selects through methodLookup and is called indirectly.
             */
            @Specialization(replaces = "doCached")
            Object doGeneric(Method method, Object[] args,
                            @Cached @SuppressWarnings("unused") BranchProfile error,
                            @Cached IndirectCallNode indirectCallNode) {
                StaticObject receiver = getReceiver(args);
                return indirectCallNode.call(methodLookup(method, receiver.getKlass()).getCallTarget(), args);
            }
        }
    }
}
