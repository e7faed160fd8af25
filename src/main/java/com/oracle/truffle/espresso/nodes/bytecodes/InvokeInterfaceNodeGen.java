/*
 * Dispatches an interface method call to the right implementation, using nodes that specialize
 * themselves on first use. The outer node and DynamicNodeGen each lazily build a NullCheck child
 * and a WithoutNullCheck child, then hand both to doWithNullCheck. The fixed-method
 * WithoutNullCheckNodeGen tries, in order, a single-implementor path guarded by two assumptions, a
 * chain of up to 8 per-receiver-class direct calls, and finally one indirect call. The dynamic
 * WithoutNullCheckNodeGen, which receives the method on each call, caches up to 4 per-method fixed
 * nodes before switching to a generic indirect path. In every node, stateBits records which paths
 * are active: execute reads it on the fast path, and executeAndSpecialize installs data and sets
 * bits in the interpreter.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.analysis.hierarchy.AssumptionGuardedValue;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Call node for a method fixed at creation. It has one path, so stateBits is either 0 (nothing
 * built yet) or 1 (both children installed).
 */
@GeneratedBy(InvokeInterface.class)
@SuppressWarnings("javadoc")
public final class InvokeInterfaceNodeGen extends InvokeInterface {

    /**
     * Bit 0b1 is set only after executeAndSpecialize has stored both children.
     */
    @CompilationFinal private int stateBits;
    /**
     * Both children are created lazily and adopted with insert; execute treats either one being
     * null as not yet specialized.
     */
    @Child private NullCheck nullCheckNode;
    @Child private WithoutNullCheck invokeInterfaceNode;

    private InvokeInterfaceNodeGen(final Method resolutionSeed) {
        super(resolutionSeed);
    }

    /**
     * The fast path needs the state bit and both children to be present; anything else deoptimizes
     * and specializes.
     */
    @Override
    public Object execute(final Object[] arguments) {
        int state_0 = this.stateBits;
        if ((state_0 != 0)) {
            NullCheck nullCheckNode__ = this.nullCheckNode;
            if ((nullCheckNode__ != null)) {
                WithoutNullCheck invokeInterfaceNode__ = this.invokeInterfaceNode;
                if ((invokeInterfaceNode__ != null)) {
                    return this.doWithNullCheck(arguments, nullCheckNode__, invokeInterfaceNode__);
                }
            }
        }
        // Invalidating before specializing stops compiled code from continuing to rely on the
        // unspecialized state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments);
    }

    /**
     * Builds the NullCheck child and a WithoutNullCheck child seeded with the same resolutionSeed,
     * publishes them, sets bit 0b1, then performs this call through them.
     */
    private Object executeAndSpecialize(final Object[] arguments) {
        int state_0 = this.stateBits;
        NullCheck nullCheckNode__ = this.insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheckNode__, "Specialization 'doWithNullCheck(Object[], NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence orders construction of the child before its publication in the field, so a
        // concurrent reader never sees a half-built node.
        VarHandle.storeStoreFence();
        this.nullCheckNode = nullCheckNode__;
        WithoutNullCheck invokeInterfaceNode__ = this.insert(WithoutNullCheckNodeGen.create(this.resolutionSeed));
        Objects.requireNonNull(invokeInterfaceNode__, "Specialization 'doWithNullCheck(Object[], NullCheck, WithoutNullCheck)' cache 'invokeInterface' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.invokeInterfaceNode = invokeInterfaceNode__;
        // The state bit is written last, after both children are stored.
        state_0 = (state_0 | 0b1 /* add-active-state */);
        this.stateBits = state_0;
        return this.doWithNullCheck(arguments, nullCheckNode__, invokeInterfaceNode__);
    }

    /**
     * Returns UNINITIALIZED until first execution, then MONOMORPHIC, since the node has only one
     * path.
     */
    @Override
    public NodeCost getCost() {
        int state_0 = this.stateBits;
        if ((state_0 == 0)) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    /**
     * The only way to build the node, because the constructor is private.
     */
    @NeverDefault
    public static InvokeInterface create(final Method resolutionSeed) {
        return new InvokeInterfaceNodeGen(resolutionSeed);
    }

    /**
     * Chooses the call target for a fixed interface method. Its paths are bit 0b1 for the single
     * implementor, 0b10 for per-class direct calls and 0b100 for the indirect call, and execute
     * checks them in that order.
     */
    @GeneratedBy(InvokeInterface.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

        /**
         * Atomic accessor for callDirect_cache, used for the volatile read and the compare-and-set
         * that publish and trim the chain.
         */
        static final InlineSupport.ReferenceField<CallDirectData> CALL_DIRECT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "callDirect_cache", CallDirectData.class);

        /**
         * Bits can coexist. For example, 0b110 means the direct chain filled up and the indirect
         * path was added while the chain was kept.
         */
        @CompilationFinal private int stateBits;
        @Child private CallSingleImplementorData callSingleImplementorCache;
        /**
         * Head of a singly linked chain of CallDirectData, newest first and at most 8 entries
         * long. The head is replaced as a whole by compare-and-set rather than edited in place.
         */
        @Child @InlineSupport.UnsafeAccessedField private CallDirectData callDirect_cache;
        /**
         * Installed only when neither the single implementor nor the chain could serve a receiver.
         */
        @Child private IndirectCallNode callIndirectNode;

        private WithoutNullCheckNodeGen(final Method resolutionSeed) {
            super(resolutionSeed);
        }

        /**
         * Returns from the first active path that fits; ExplodeLoop unrolls the chain walk, which
         * the 8-entry limit bounds. A miss, or an invalid assumption, leads to
         * executeAndSpecialize in the interpreter.
         */
        @SuppressWarnings("unused")
        @ExplodeLoop
        @Override
        public Object execute(final Object[] arguments) {
            int state_0 = this.stateBits;
            if ((state_0 != 0)) {
                if (((state_0 & 0b1) != 0 /* is-active callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, DirectCallNode, BranchProfile) */)) {
                    CallSingleImplementorData s0_ = this.callSingleImplementorCache;
                    if ((s0_ != null)) {
                        // assumption0 is the implementor's has-value assumption and assumption1
                        // the method version's redefinition assumption. No receiver class test is
                        // made on this path; callSingleImplementor receives the profile together
                        // with the implementor.
                        if (Assumption.isValidAssumption(s0_.assumption0) && Assumption.isValidAssumption(s0_.assumption1)) {
                            StaticObject receiver = InvokeInterface.getReceiver(arguments);
                            assert DSLSupport.assertIdempotence(((s0_.implementor != null)));
                            return callSingleImplementor(arguments, receiver, s0_.maybeSingleImplementor, s0_.implementor, s0_.resolvedMethod, s0_.directCallNode, s0_.notAnImplementorProfile);
                        }
                        // An invalid assumption clears this path (bit and data) before
                        // re-specializing, so the next attempt reads the single implementor
                        // afresh.
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        this.removeCallSingleImplementor(s0_);
                        return executeAndSpecialize(arguments);
                    }
                }
                if (((state_0 & 0b10) != 0 /* is-active callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */)) {
                    CallDirectData s1_ = this.callDirect_cache;
                    if ((s1_ != null)) {
                        // Walks the chain until an entry's class equals the receiver's class. An
                        // entry whose assumption is invalid is removed, and the call
                        // re-specialized, even if its class would not have matched.
                        do {
                            if ((Assumption.isValidAssumption(s1_.assumption0))) {
                                StaticObject receiver1 = InvokeInterface.getReceiver(arguments);
                                if ((((receiver1.getKlass() == s1_.cachedKlass)))) {
                                    return callDirect(arguments, receiver1, s1_.cachedKlass, s1_.resolvedMethod, s1_.directCallNode);
                                }
                            } else {
                                CompilerDirectives.transferToInterpreterAndInvalidate();
                                this.removeCallDirect(s1_);
                                return executeAndSpecialize(arguments);
                            }
                            s1_ = s1_.next;
                        } while ((s1_ != null));
                    }
                }
                // The indirect path serves any receiver class. It is checked last, so cached
                // direct entries still win when they match.
                if (((state_0 & 0b100) != 0 /* is-active callIndirect(Object[], IndirectCallNode) */)) {
                    IndirectCallNode callIndirect_callNode__ = this.callIndirectNode;
                    if ((callIndirect_callNode__ != null)) {
                        return callIndirect(arguments, callIndirect_callNode__);
                    }
                }
            }
            // Reached when no path is active yet, or when no cached entry matched and the indirect
            // path is not active, e.g. a new receiver class while only the chain exists.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments);
        }

        /**
         * Runs in the interpreter. It tries to install the single-implementor path, then a direct
         * entry for the receiver's class, and otherwise the indirect path. In each case it
         * performs the call through what it just found or installed.
         */
        private Object executeAndSpecialize(final Object[] arguments) {
            int state_0 = this.stateBits;
            int oldState_0 = state_0;
            try {
                StaticObject receiver = null;
                // A null implementor skips straight to the direct chain.
                AssumptionGuardedValue<ObjectKlass> maybeSingleImplementor = this.readSingleImplementor();
                ObjectKlass implementor = maybeSingleImplementor.get();
                if ((implementor != null)) {
                    Assumption assumption0 = maybeSingleImplementor.hasValue();
                    // Both this assumption and the method version's redefinition assumption must
                    // be valid right now. If either is already invalid, nothing is cached for this
                    // path and the chain is tried instead.
                    if ((Assumption.isValidAssumption(assumption0))) {
                        Method.MethodVersion resolvedMethod = InvokeInterface.methodLookup(this.resolutionSeed, implementor);
                        Assumption assumption1 = resolvedMethod.getRedefineAssumption();
                        if ((Assumption.isValidAssumption(assumption1))) {
                            // The data node is inserted first so that its own DirectCallNode child
                            // can be adopted under it.
                            CallSingleImplementorData s0_ = ((CallSingleImplementorData) this.insert(new CallSingleImplementorData()));
                            receiver = InvokeInterface.getReceiver(arguments);
                            s0_.maybeSingleImplementor = maybeSingleImplementor;
                            s0_.implementor = implementor;
                            s0_.resolvedMethod = resolvedMethod;
                            // Utils.createAndMaybeForceInline builds the direct call node for the
                            // resolved method version.
                            s0_.directCallNode = ((DirectCallNode) s0_.insert((Utils.createAndMaybeForceInline(resolvedMethod))));
                            BranchProfile notAnImplementorProfile = BranchProfile.create();
                            Objects.requireNonNull(notAnImplementorProfile, "Specialization 'callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, DirectCallNode, BranchProfile)' cache 'notAnImplementorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s0_.notAnImplementorProfile = notAnImplementorProfile;
                            s0_.assumption0 = assumption0;
                            s0_.assumption1 = assumption1;
                            // Every field of s0_ is written before the fence and the field store,
                            // so execute never reads a partly filled entry.
                            VarHandle.storeStoreFence();
                            this.callSingleImplementorCache = s0_;
                            state_0 = state_0 | 0b1 /* add-active callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, DirectCallNode, BranchProfile) */;
                            this.stateBits = state_0;
                            return callSingleImplementor(arguments, receiver, maybeSingleImplementor, implementor, resolvedMethod, s0_.directCallNode, notAnImplementorProfile);
                        }
                    }
                }
                // The observeLimit loop reads the chain head and looks for a live entry for the
                // receiver's class; if none exists, it tries to prepend one. A lost
                // compare-and-set repeats the whole loop with the new head.
                StaticObject receiver1 = null;
                CallDirectData s1_;
                observeLimit:
                while (true) {
                    int cacheSize = 0;
                    CallDirectData originalCache = s1_ = (CallDirectData) CALL_DIRECT_CACHE_UPDATER.getVolatile(this);
                    while (s1_ != null) {
                        receiver1 = InvokeInterface.getReceiver(arguments);
                        // An entry matches only if its class equals the receiver's class and its
                        // assumption is valid. Stale entries are counted toward the limit but are
                        // not removed here.
                        if ((receiver1.getKlass() == s1_.cachedKlass) && Assumption.isValidAssumption(s1_.assumption0)) {
                            break;
                        }
                        cacheSize++;
                        s1_ = s1_.next;
                    }
                    // A matching entry already in the chain is reused without adding anything.
                    if (s1_ != null) {
                        break observeLimit;
                    }
                    receiver1 = InvokeInterface.getReceiver(arguments);
                    Klass cachedKlass = receiver1.getKlass();
                    if ((receiver1.getKlass() != cachedKlass)) {
                        break observeLimit;
                    }
                    // methodLookup resolves the interface method against the receiver's class; the
                    // result's redefinition assumption becomes the entry's guard.
                    Method.MethodVersion resolvedMethod1 = InvokeInterface.methodLookup(this.resolutionSeed, cachedKlass);
                    Assumption assumption01 = resolvedMethod1.getRedefineAssumption();
                    // No entry is added when that assumption is already invalid or the chain holds
                    // 8 entries. For example, with entries for 8 classes, a ninth class counts
                    // cacheSize up to 8, leaves s1_ null and ends on the indirect path.
                    if (!(Assumption.isValidAssumption(assumption01)) || (cacheSize >= 8)) {
                        break observeLimit;
                    }
                    // The new entry links to the head read above, so it lands at the front and
                    // keeps every older entry.
                    s1_ = ((CallDirectData) this.insert(new CallDirectData(((CallDirectData) originalCache))));
                    s1_.cachedKlass = cachedKlass;
                    s1_.resolvedMethod = resolvedMethod1;
                    s1_.directCallNode = ((DirectCallNode) s1_.insert((Utils.createAndMaybeForceInline(resolvedMethod1))));
                    s1_.assumption0 = assumption01;
                    // Succeeds only if no other thread changed the head since getVolatile. On
                    // failure the new s1_ is dropped and the loop rereads the chain.
                    if ((CALL_DIRECT_CACHE_UPDATER.compareAndSet(this, originalCache, s1_))) {
                        state_0 = state_0 | 0b10 /* add-active callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */;
                        this.stateBits = state_0;
                        break observeLimit;
                    }
                }
                // s1_ is non-null here only after a match or a successful insert. The breaks for
                // the limit or an invalid assumption leave it null.
                if ((s1_ != null)) {
                    return callDirect(arguments, receiver1, s1_.cachedKlass, s1_.resolvedMethod, s1_.directCallNode);
                }
                // Falling through installs the indirect path. Bits 0b1 and 0b10 are kept, so
                // execute still tries the cached paths first.
                VarHandle.storeStoreFence();
                this.callIndirectNode = this.insert((IndirectCallNode.create()));
                state_0 = state_0 | 0b100 /* add-active callIndirect(Object[], IndirectCallNode) */;
                this.stateBits = state_0;
                return callIndirect(arguments, this.callIndirectNode);
            } finally {
                // Only a node that was already specialized can report; a node's first
                // specialization never reports.
                if ((oldState_0 != 0)) {
                    checkForPolymorphicSpecialize(oldState_0);
                }
            }
        }

        /**
         * Reports once, on the change from having no indirect path to having one.
         */
        private void checkForPolymorphicSpecialize(final int oldState_0) {
            if ((((oldState_0 & 0b100) == 0) && (((this.stateBits) & 0b100)) != 0)) {
                reportPolymorphicSpecialize();
            }
        }

        /**
         * Returns POLYMORPHIC whenever more than one path is active or the chain has two or more
         * entries.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = this.stateBits;
            if ((state_0 == 0)) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) clears the lowest set bit, so it is zero only when a single
                // bit is set: 0b10 & 0b01 = 0 is single, while 0b110 & 0b101 = 0b100 is not.
                if (((state_0 & (state_0 - 1)) /* is-single-active */  == 0 /* is-single */)) {
                    CallDirectData s1_ = this.callDirect_cache;
                    if ((s1_ == null) || s1_.next == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Clears bit 0b1 with mask 0xfffffffe and drops the cached data, so execute skips this
         * path until a later specialization installs it again.
         */
        void removeCallSingleImplementor(final CallSingleImplementorData s0_) {
            this.stateBits = (this.stateBits & 0xfffffffe /* remove-active callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, DirectCallNode, BranchProfile) */);
            this.callSingleImplementorCache = null;
        }

        /**
         * Removes one entry by swapping in a new head with compare-and-set, and retries if the
         * head changed meanwhile. If the entry is the head, the new head is its next; otherwise
         * remove copies the entries before it. If the entry is no longer in the chain, cur ends
         * null and the loop stops without writing. Bit 0b10 stays set, and execute tolerates an
         * empty chain.
         */
        void removeCallDirect(final CallDirectData s1_) {
            CallDirectData original;
            CallDirectData cur;
            CallDirectData duplicatesList;
            do {
                cur = this.callDirect_cache;
                original = cur;
                duplicatesList = null;
                while (cur != null) {
                    if ((cur == s1_)) {
                        if (cur == original) {
                            duplicatesList = cur.next;
                        } else {
                            duplicatesList = original.remove(this, s1_);
                        }
                        break;
                    }
                    cur = cur.next;
                }
            } while (cur != null && !CALL_DIRECT_CACHE_UPDATER.compareAndSet(this, original, duplicatesList));
        }

        @NeverDefault
        public static WithoutNullCheck create(final Method resolutionSeed) {
            return new WithoutNullCheckNodeGen(resolutionSeed);
        }

        /**
         * Holds what the single-implementor path needs; execute reads it only while both
         * assumptions are valid.
         */
        @GeneratedBy(InvokeInterface.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallSingleImplementorData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * These fields are set once before publication and are treated as constants by
             * compiled code.
             */
            @CompilationFinal AssumptionGuardedValue<ObjectKlass> maybeSingleImplementor;
            @CompilationFinal ObjectKlass implementor;
            @CompilationFinal Method.MethodVersion resolvedMethod;
            @Child DirectCallNode directCallNode;
            @CompilationFinal BranchProfile notAnImplementorProfile;
            @CompilationFinal Assumption assumption0;
            @CompilationFinal Assumption assumption1;

            CallSingleImplementorData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

        /**
         * One link of the direct-call chain, pairing a receiver class with its resolved method
         * version and call node.
         */
        @GeneratedBy(InvokeInterface.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallDirectData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Points to older entries. next is not reassigned after publication, so removal copies
             * nodes instead of relinking them.
             */
            @Child CallDirectData next;
            @CompilationFinal Klass cachedKlass;
            @CompilationFinal Method.MethodVersion resolvedMethod;
            @Child DirectCallNode directCallNode;
            @CompilationFinal Assumption assumption0;

            /**
             * Takes the current head, so constructing an entry and prepending it happen in one
             * step.
             */
            CallDirectData(final InvokeInterfaceNodeGen.WithoutNullCheckNodeGen.CallDirectData next) {
                this.next = next;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * Returns a copy of the chain from this node down with toBeRemoved left out, adopted
             * under node0; nodes after the removed one are shared, not copied. For example,
             * removing C from A->B->C: A.remove calls B.remove, which sees C as its next and
             * builds B' with next null, then A' is built with next B', giving A'->B'.
             */
            InvokeInterfaceNodeGen.WithoutNullCheckNodeGen.CallDirectData remove(final Node node0, final CallDirectData toBeRemoved_) {
                CallDirectData newNext = this.next;
                if ((newNext != null)) {
                    if ((toBeRemoved_ == newNext)) {
                        newNext = newNext.next;
                    } else {
                        newNext = newNext.remove(this, toBeRemoved_);
                    }
                }
                // The copy takes the same class, method version, call node and assumption as this
                // node.
                InvokeInterfaceNodeGen.WithoutNullCheckNodeGen.CallDirectData newData_ = ((InvokeInterfaceNodeGen.WithoutNullCheckNodeGen.CallDirectData) node0.insert(new InvokeInterfaceNodeGen.WithoutNullCheckNodeGen.CallDirectData(newNext)));
                newData_.cachedKlass = this.cachedKlass;
                newData_.resolvedMethod = this.resolvedMethod;
                // The existing DirectCallNode is reused and re-adopted by the copy rather than
                // rebuilt.
                newData_.directCallNode = ((DirectCallNode) newData_.insert((this.directCallNode)));
                newData_.assumption0 = this.assumption0;
                return newData_;
            }

        }

    }

    /**
     * Variant where the interface method is passed on each call. Like the fixed-method node, it
     * has one path (bit 0b1) that builds a NullCheck child and a dynamic WithoutNullCheck child on
     * first use.
     */
    @GeneratedBy(InvokeInterface.Dynamic.class)
    public static final class DynamicNodeGen extends Dynamic {

        /**
         * Shared stateless instance returned by getUncached.
         */
        private static final DynamicNodeGen.Uncached UNCACHED = new DynamicNodeGen.Uncached();

        @CompilationFinal private int stateBits;
        @Child private NullCheck nullCheckNode;
        @Child private WithoutNullCheck invokeInterfaceNode;

        private DynamicNodeGen() {
        }

        /**
         * Same fast-path check as the fixed-method node, with method passed through to
         * doWithNullCheck.
         */
        @Override
        public Object execute(final Method method, final Object[] arguments) {
            int state_0 = this.stateBits;
            if ((state_0 != 0)) {
                NullCheck nullCheckNode__ = this.nullCheckNode;
                if ((nullCheckNode__ != null)) {
                    WithoutNullCheck invokeInterfaceNode__ = this.invokeInterfaceNode;
                    if ((invokeInterfaceNode__ != null)) {
                        return this.doWithNullCheck(method, arguments, nullCheckNode__, invokeInterfaceNode__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(method, arguments);
        }

        private Object executeAndSpecialize(final Method method, final Object[] arguments) {
            int state_0 = this.stateBits;
            NullCheck nullCheckNode__ = this.insert(NullCheckNodeGen.create());
            Objects.requireNonNull(nullCheckNode__, "Specialization 'doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.nullCheckNode = nullCheckNode__;
            // Inside DynamicNodeGen this name refers to the nested dynamic
            // WithoutNullCheckNodeGen, whose create takes no seed.
            WithoutNullCheck invokeInterfaceNode__ = this.insert(WithoutNullCheckNodeGen.create());
            Objects.requireNonNull(invokeInterfaceNode__, "Specialization 'doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck)' cache 'invokeInterface' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.invokeInterfaceNode = invokeInterfaceNode__;
            state_0 = (state_0 | 0b1 /* add-active-state */);
            this.stateBits = state_0;
            return this.doWithNullCheck(method, arguments, nullCheckNode__, invokeInterfaceNode__);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.stateBits;
            if ((state_0 == 0)) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Dynamic create() {
            return new DynamicNodeGen();
        }

        /**
         * Every caller gets the same UNCACHED object.
         */
        @NeverDefault
        public static Dynamic getUncached() {
            return DynamicNodeGen.UNCACHED;
        }

        /**
         * Keeps no state; each call uses the uncached NullCheck instance and the uncached dynamic
         * WithoutNullCheck instance.
         */
        @GeneratedBy(InvokeInterface.Dynamic.class)
        @DenyReplace
        private static final class Uncached extends Dynamic {

            /**
             * TruffleBoundary keeps compiled callers from inlining this path.
             */
            @TruffleBoundary
            @Override
            public Object execute(final Method method, final Object[] arguments) {
                return this.doWithNullCheck(method, arguments, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, since one shared instance cannot have a single parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

        /**
         * Maps the method given at call time to a per-method fixed node. Up to 4 methods are
         * cached under bit 0b1; after that, one generic indirect path under bit 0b10 replaces the
         * cache.
         */
        @GeneratedBy(InvokeInterface.Dynamic.WithoutNullCheck.class)
        public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

            /**
             * Atomic accessor for cached_cache, used to read the per-method chain and prepend to
             * it.
             */
            static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);
            private static final DynamicNodeGen.WithoutNullCheckNodeGen.Uncached UNCACHED = new DynamicNodeGen.WithoutNullCheckNodeGen.Uncached();

            @CompilationFinal private int stateBits;
            /**
             * Chain of CachedData, newest first, matched by identity of the Method.
             */
            @Child @InlineSupport.UnsafeAccessedField private CachedData cached_cache;
            @Child private IndirectCallNode genericIndirectCallNode;

            private WithoutNullCheckNodeGen() {
            }

            /**
             * Entries are matched by reference equality with method. If no entry matches and the
             * generic path is not active, execute deoptimizes into executeAndSpecialize.
             */
            @SuppressWarnings("unused")
            @ExplodeLoop
            @Override
            public Object execute(final Method method, final Object[] arguments) {
                int state_0 = this.stateBits;
                if ((state_0 != 0)) {
                    if (((state_0 & 0b1) != 0 /* is-active doCached(Method, Object[], Method, WithoutNullCheck) */)) {
                        CachedData s0_ = this.cached_cache;
                        while (s0_ != null) {
                            if ((method == s0_.cachedResolutionSeed)) {
                                return doCached(method, arguments, s0_.cachedResolutionSeed, s0_.invokeInterface);
                            }
                            s0_ = s0_.next;
                        }
                    }
                    // The two bits are never set together, because installing the generic path
                    // clears bit 0b1 and the cache.
                    if (((state_0 & 0b10) != 0 /* is-active doGeneric(Method, Object[], IndirectCallNode) */)) {
                        IndirectCallNode genericIndirectCallNode__ = this.genericIndirectCallNode;
                        if ((genericIndirectCallNode__ != null)) {
                            return doGeneric(method, arguments, genericIndirectCallNode__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(method, arguments);
            }

            /**
             * Once bit 0b10 is active, no cache entry is made. Otherwise it reuses an entry for
             * method, prepends a new one if fewer than 4 exist, or switches to the generic path.
             */
            private Object executeAndSpecialize(final Method method, final Object[] arguments) {
                int state_0 = this.stateBits;
                int oldState_0 = state_0;
                try {
                    if (((state_0 & 0b10) == 0 /* is-not-active doGeneric(Method, Object[], IndirectCallNode) */)) {
                        CachedData s0_;
                        observeLimit:
                        while (true) {
                            int cacheSize = 0;
                            CachedData originalCache = s0_ = (CachedData) CACHED_CACHE_UPDATER.getVolatile(this);
                            while (s0_ != null) {
                                if ((method == s0_.cachedResolutionSeed)) {
                                    break observeLimit;
                                }
                                cacheSize++;
                                s0_ = s0_.next;
                            }
                            // The loop found no match, so cacheSize counts every entry. For
                            // example, with 4 methods cached, a fifth gives cacheSize 4 and leads
                            // to the generic path.
                            if (cacheSize < 4) {
                                s0_ = ((CachedData) this.insert(new CachedData(((CachedData) originalCache))));
                                s0_.cachedResolutionSeed = method;
                                // Each entry owns a fixed-method WithoutNullCheck seeded with this
                                // method, so per-class caching happens inside it.
                                InvokeInterface.WithoutNullCheck invokeInterface1 = ((InvokeInterface.WithoutNullCheck) s0_.insert((InvokeInterfaceNodeGen.WithoutNullCheckNodeGen.create(s0_.cachedResolutionSeed))));
                                Objects.requireNonNull(invokeInterface1, "Specialization 'doCached(Method, Object[], Method, WithoutNullCheck)' cache 'invokeInterface' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s0_.invokeInterface = invokeInterface1;
                                // If another thread changed the head, the new entry is discarded
                                // and the loop reruns, and it may then find method added by that
                                // thread.
                                if (!(CACHED_CACHE_UPDATER.compareAndSet(this, originalCache, s0_))) {
                                    continue observeLimit;
                                }
                                state_0 = state_0 | 0b1 /* add-active doCached(Method, Object[], Method, WithoutNullCheck) */;
                                this.stateBits = state_0;
                                break observeLimit;
                            } else {
                                s0_ = null;
                                break observeLimit;
                            }
                        }
                        if (s0_ != null) {
                            return doCached(method, arguments, s0_.cachedResolutionSeed, s0_.invokeInterface);
                        }
                    }
                    // Switching to generic drops every cached entry and clears bit 0b1, so from
                    // then on execute calls doGeneric for every method.
                    VarHandle.storeStoreFence();
                    this.genericIndirectCallNode = this.insert((IndirectCallNode.create()));
                    this.cached_cache = null;
                    state_0 = state_0 & 0xfffffffe /* remove-active doCached(Method, Object[], Method, WithoutNullCheck) */;
                    state_0 = state_0 | 0b10 /* add-active doGeneric(Method, Object[], IndirectCallNode) */;
                    this.stateBits = state_0;
                    return doGeneric(method, arguments, this.genericIndirectCallNode);
                } finally {
                    if ((oldState_0 != 0)) {
                        checkForPolymorphicSpecialize(oldState_0);
                    }
                }
            }

            /**
             * Reports once, when bit 0b10 first appears on a node that was already specialized.
             */
            private void checkForPolymorphicSpecialize(final int oldState_0) {
                if ((((oldState_0 & 0b10) == 0) && (((this.stateBits) & 0b10)) != 0)) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Returns MONOMORPHIC for one active bit with at most one chain entry. Under bit 0b10
             * the chain is null, so the generic path also counts as MONOMORPHIC here.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = this.stateBits;
                if ((state_0 == 0)) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & (state_0 - 1)) /* is-single-active */  == 0 /* is-single */)) {
                        CachedData s0_ = this.cached_cache;
                        if ((s0_ == null) || s0_.next == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @NeverDefault
            public static WithoutNullCheck create() {
                return new WithoutNullCheckNodeGen();
            }

            @NeverDefault
            public static WithoutNullCheck getUncached() {
                return DynamicNodeGen.WithoutNullCheckNodeGen.UNCACHED;
            }

            /**
             * One cached method together with the fixed-method node that serves it.
             */
            @GeneratedBy(InvokeInterface.Dynamic.WithoutNullCheck.class)
            @DenyReplace
            private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

                @Child CachedData next;
                /**
                 * Compared by identity with the method argument in execute and
                 * executeAndSpecialize.
                 */
                @CompilationFinal Method cachedResolutionSeed;
                @Child InvokeInterface.WithoutNullCheck invokeInterface;

                CachedData(final InvokeInterfaceNodeGen.DynamicNodeGen.WithoutNullCheckNodeGen.CachedData next) {
                    this.next = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Shared and not adoptable. It always takes the generic path with the uncached
             * IndirectCallNode, behind a TruffleBoundary.
             */
            @GeneratedBy(InvokeInterface.Dynamic.WithoutNullCheck.class)
            @DenyReplace
            private static final class Uncached extends WithoutNullCheck {

                @TruffleBoundary
                @Override
                public Object execute(final Method method, final Object[] arguments) {
                    return doGeneric(method, arguments, IndirectCallNode.getUncached());
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }

        }

    }

}
