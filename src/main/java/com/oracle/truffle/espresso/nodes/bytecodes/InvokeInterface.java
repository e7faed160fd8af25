/*
 * Dispatches interface calls. The outer node null-checks the receiver in args[0], then delegates
 * to a WithoutNullCheck built for the same resolution seed. That node tries a single-implementor
 * case, then up to eight per-class direct calls, then an indirect call that resolves on every
 * call. methodLookup is the one place the receiver's class is checked against the interface and
 * the method is selected; every path reaches it, either when a cache entry is made or on each
 * indirect call. Dynamic does the same for a method given at each call, keeping one
 * WithoutNullCheck per method.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.analysis.hierarchy.AssumptionGuardedValue;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code invokeinterface} bytecode: after the receiver null check, selects the method to run
 * from the receiver's class ({@link Klass#selectInterface}) and calls it. A receiver whose class
 * does not implement the interface throws the guest {@code IncompatibleClassChangeError}.
 * Arguments and result follow the calling convention (receiver first).
 */
public abstract class InvokeInterface extends EspressoNode {

    /**
     * The interface method named at the call site; the method actually run is selected from it for
     * each receiver class.
     */
    final Method resolutionSeed;

    InvokeInterface(Method resolutionSeed) {
        this.resolutionSeed = resolutionSeed;
    }

    public abstract Object execute(Object[] args);

    @Specialization
    Object doWithNullCheck(Object[] args,
                    @Cached NullCheck nullCheck,
                    @Cached("create(resolutionSeed)") InvokeInterface.WithoutNullCheck invokeInterface) {
        // The returned object is not needed here; the check is made for its exception, and args
        // goes on to the callee unchanged.
        nullCheck.execute(getReceiver(args));
        return invokeInterface.execute(args);
    }

    static StaticObject getReceiver(Object[] args) {
        // The receiver is expected in the first slot of args.
        return (StaticObject) args[0];
    }

    /**
     * The code an {@code invokeinterface} of {@code resolutionSeed} runs on a receiver of class
     * {@code receiverKlass}.
     */
    static Method.MethodVersion methodLookup(Method resolutionSeed, Klass receiverKlass) {
        ObjectKlass declaringKlass = resolutionSeed.getDeclaringKlass();
        // The interface check comes before selection, so a receiver whose class does not implement
        // the interface fails here with IncompatibleClassChangeError before selectInterface is
        // asked.
        if (!declaringKlass.isAssignableFrom(receiverKlass)) {
            throw throwNotImplemented(receiverKlass, declaringKlass);
        }
        return receiverKlass.selectInterface(resolutionSeed);
    }

    /**
     * The boundary keeps the message string building out of compiled code. This method never
     * returns normally; callers still write throw so that javac sees their path end.
     */
    @TruffleBoundary
    private static EspressoException throwNotImplemented(Klass receiverKlass, Klass interfaceKlass) {
        Meta meta = receiverKlass.getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError,
                        "Class " + receiverKlass.getExternalName() + " does not implement the requested interface " + interfaceKlass.getExternalName());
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

        /** The single class implementing the interface, if known: never, without hierarchy analysis. */
        AssumptionGuardedValue<ObjectKlass> readSingleImplementor() {
            return AssumptionGuardedValue.noValue();
        }

        /**
         * Applies only while the single-implementor assumption holds and the value read is
         * non-null. The method is resolved once, for that implementor, and one direct call serves
         * every receiver that passes the check below.
         */
        @Specialization(guards = "implementor != null", assumptions = {"maybeSingleImplementor.hasValue()", "resolvedMethod.getRedefineAssumption()"})
        Object callSingleImplementor(Object[] args,
                        @Bind("getReceiver(args)") StaticObject receiver,
                        @Cached("readSingleImplementor()") @SuppressWarnings("unused") AssumptionGuardedValue<ObjectKlass> maybeSingleImplementor,
                        @Cached("maybeSingleImplementor.get()") ObjectKlass implementor,
                        @Cached("methodLookup(resolutionSeed, implementor)") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("createAndMaybeForceInline(resolvedMethod)") DirectCallNode directCallNode,
                        @Cached BranchProfile notAnImplementorProfile) {
            // The assumption covers which class implements the interface, not which object
            // arrives. A receiver whose class is not the implementor or below it gets the same
            // error methodLookup would raise.
            if (!implementor.isAssignableFrom(receiver.getKlass())) {
                notAnImplementorProfile.enter();
                throw throwNotImplemented(receiver.getKlass(), resolutionSeed.getDeclaringKlass());
            }
            return directCallNode.call(args);
        }

        /**
         * There is one entry per receiver class, up to 8. methodLookup runs once, when an entry is
         * made, so a class that does not implement the interface fails at that point. Redefining
         * the selected method breaks the assumption and drops the entry, so the next call resolves
         * again. For example, receivers of classes A and B give two entries, each with its own
         * DirectCallNode.
         */
        @Specialization(guards = "receiver.getKlass() == cachedKlass", assumptions = "resolvedMethod.getRedefineAssumption()", limit = "8")
        Object callDirect(Object[] args,
                        @Bind("getReceiver(args)") @SuppressWarnings("unused") StaticObject receiver,
                        @Cached("receiver.getKlass()") @SuppressWarnings("unused") Klass cachedKlass,
                        @Cached("methodLookup(resolutionSeed, cachedKlass)") @SuppressWarnings("unused") Method.MethodVersion resolvedMethod,
                        @Cached("createAndMaybeForceInline(resolvedMethod)") DirectCallNode directCallNode) {
            return directCallNode.call(args);
        }

        /**
         * Used when no earlier case fits, such as a ninth receiver class. The interface check and
         * selection then run on every call, and the call goes through the indirect node.
         */
        @Specialization
        Object callIndirect(Object[] args,
                        @Cached IndirectCallNode indirectCallNode) {
            StaticObject receiver = getReceiver(args);
            return indirectCallNode.call(methodLookup(resolutionSeed, receiver.getKlass()).getCallTarget(), args);
        }
    }

    /** {@code invokeinterface} of a method known only when called. */
    @GenerateUncached
    public abstract static class Dynamic extends EspressoNode {

        public abstract Object execute(Method method, Object[] args);

        @Specialization
        Object doWithNullCheck(Method method, Object[] args,
                        @Cached NullCheck nullCheck,
                        @Cached InvokeInterface.Dynamic.WithoutNullCheck invokeInterface) {
            nullCheck.execute(getReceiver(args));
            return invokeInterface.execute(method, args);
        }

        /** Calls a method, known only when called, on a receiver known to be non-null. */
        @GenerateUncached
        public abstract static class WithoutNullCheck extends EspressoNode {

            public abstract Object execute(Method method, Object[] args);

            /**
             * Up to 4 distinct methods each get their own WithoutNullCheck, which keeps its own
             * per-class caches.
             */
            @Specialization(guards = "method == cachedResolutionSeed", limit = "4")
            Object doCached(@SuppressWarnings("unused") Method method, Object[] args,
                            @Cached("method") @SuppressWarnings("unused") Method cachedResolutionSeed,
                            @Cached("create(cachedResolutionSeed)") InvokeInterface.WithoutNullCheck invokeInterface) {
                return invokeInterface.execute(args);
            }

            /**
             * This replaces doCached, so a fifth distinct method drops all four cached nodes. From
             * then on every call selects through methodLookup and is called indirectly.
             */
            @Specialization(replaces = "doCached")
            Object doGeneric(Method method, Object[] args,
                            @Cached IndirectCallNode indirectCallNode) {
                StaticObject receiver = getReceiver(args);
                return indirectCallNode.call(methodLookup(method, receiver.getKlass()).getCallTarget(), args);
            }
        }
    }
}
