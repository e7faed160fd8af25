/*
 * Dispatches virtual method calls through Truffle nodes that pick a call strategy on first use and
 * narrow or widen it as later calls arrive. The outer node creates a null-check child and a
 * dispatch child on its first call, then passes every call through doWithNullCheck with both. The
 * dispatch node keeps one bit per strategy in state_0_: a single-implementor call and a
 * leaf-method call, each guarded by two assumptions; a chain of up to eight per-receiver-class
 * direct calls; and an unguarded indirect call. The Dynamic variant gets the Method on each call,
 * keeps up to four per-method dispatch nodes and then switches to a generic path; shared uncached
 * instances serve callers that cannot adopt nodes.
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
import com.oracle.truffle.espresso.impl.Method.MethodVersion;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Outer node for a fixed resolution seed. It holds no call logic of its own: its two children are
 * built once, and every call after that goes through the same doWithNullCheck step.
 */
@GeneratedBy(InvokeVirtual.class)
public final class InvokeVirtualNodeGen extends InvokeVirtual {

    /**
     * Zero until the first call specializes the node; bit 0b1 marks the doWithNullCheck path as
     * active.
     */
    @CompilationFinal private int state_0_;
    @Child private NullCheck nullCheck_;
    @Child private InvokeVirtual.WithoutNullCheck invokeVirtual_;

    /**
     * The seed is kept by the superclass and handed to the inner dispatch node when that node is
     * created.
     */
    private InvokeVirtualNodeGen(Method resolutionSeed) {
        super(resolutionSeed);
    }

    @Override
    public Object execute(Object[] args) {
        // The fast path needs a non-zero state and both children present; if any of these is
        // missing, the call falls through to specialization.
        int state_0 = state_0_;
        if (state_0 != 0) {
            NullCheck nullCheck__ = this.nullCheck_;
            if (nullCheck__ != null) {
                InvokeVirtual.WithoutNullCheck invokeVirtual__ = this.invokeVirtual_;
                if (invokeVirtual__ != null) {
                    return doWithNullCheck(args, nullCheck__, invokeVirtual__);
                }
            }
        }
        // Reached only before the first specialization. Compiled code is invalidated before the
        // node tree is changed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(args);
    }

    private Object executeAndSpecialize(Object[] args) {
        int state_0 = this.state_0_;
        // insert adopts the new child, so this node becomes its parent in the tree.
        NullCheck nullCheck__ = super.insert((NullCheckNodeGen.create()));
        Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(Object[], NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence orders the child's field writes before the publishing store, so another thread
        // that reads a non-null nullCheck_ sees a fully built node.
        VarHandle.storeStoreFence();
        this.nullCheck_ = nullCheck__;
        InvokeVirtual.WithoutNullCheck invokeVirtual__ = super.insert((WithoutNullCheckNodeGen.create(resolutionSeed)));
        Objects.requireNonNull(invokeVirtual__, "Specialization 'doWithNullCheck(Object[], NullCheck, WithoutNullCheck)' cache 'invokeVirtual' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.invokeVirtual_ = invokeVirtual__;
        // The state bit is set only after both children are stored and fenced.
        state_0 = state_0 | 0b1 /* add-active doWithNullCheck(Object[], NullCheck, WithoutNullCheck) */;
        state_0_ = state_0;
        return doWithNullCheck(args, nullCheck__, invokeVirtual__);
    }

    /**
     * Only one specialization exists, so the cost is UNINITIALIZED before the first call and
     * MONOMORPHIC after it.
     */
    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    @NeverDefault
    public static InvokeVirtual create(Method resolutionSeed) {
        return new InvokeVirtualNodeGen(resolutionSeed);
    }

    /**
     * Dispatch node for a fixed seed. It tries strategies from the most specific to the most
     * general, and each strategy is kept in its own cache field with a matching state bit.
     */
    @GeneratedBy(InvokeVirtual.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends InvokeVirtual.WithoutNullCheck {

        /**
         * Gives volatile reads and compare-and-set on callDirect_cache, so two threads adding
         * entries to the direct chain at the same time cannot overwrite each other's head.
         */
        static final com.oracle.truffle.api.dsl.InlineSupport.ReferenceField<CallDirectData> CALL_DIRECT_CACHE_UPDATER = com.oracle.truffle.api.dsl.InlineSupport.ReferenceField.create(MethodHandles.lookup(), "callDirect_cache", CallDirectData.class);
        /**
         * Bits: 0b1 single implementor, 0b10 direct chain, 0b100 leaf method, 0b1000 indirect. The
         * direct and indirect bits can both be set at the same time.
         */
        @CompilationFinal private int state_0_;
        @Child private CallSingleImplementorData callSingleImplementor_cache;
        @Child private CallLeafMethodData callLeafMethod_cache;
        /**
         * Head of a linked chain of direct-call entries, newest first, changed only through
         * CALL_DIRECT_CACHE_UPDATER or removeCallDirect_.
         */
        @InlineSupport.UnsafeAccessedField @Child private CallDirectData callDirect_cache;
        @Child private CallIndirectData callIndirect_cache;

        private WithoutNullCheckNodeGen(Method resolutionSeed) {
            super(resolutionSeed);
        }

        @Override
        @ExplodeLoop
        public Object execute(Object[] args) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // The single-implementor entry applies to every receiver. Its only run-time guard
                // is that both stored assumptions are still valid.
                if ((state_0 & 0b1) != 0 /* is-active callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, LazyDirectCallNode) */) {
                    CallSingleImplementorData s0_ = this.callSingleImplementor_cache;
                    if (s0_ != null) {
                        // If either assumption has been invalidated, the entry is dropped and the
                        // call specializes again from the current state.
                        if (Assumption.isValidAssumption(s0_.assumption0_) && Assumption.isValidAssumption(s0_.assumption1_)) {
                            StaticObject receiver__ = InvokeVirtual.getReceiver(args);
                            // In assert-enabled runs, checks that the guard evaluated at
                            // specialization time still holds.
                            assert DSLSupport.assertIdempotence(((s0_.implementor_ != null)));
                            return callSingleImplementor(args, receiver__, s0_.maybeSingleImplementor_, s0_.implementor_, s0_.resolvedMethod_, s0_.directCallNode_);
                        }
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeCallSingleImplementor_(s0_);
                        return executeAndSpecialize(args);
                    }
                }
                // Like the single-implementor path, but it also checks in assertions that the seed
                // is concrete and that the cached method is the seed itself.
                if ((state_0 & 0b100) != 0 /* is-active callLeafMethod(Object[], StaticObject, MethodVersion, LazyDirectCallNode) */) {
                    CallLeafMethodData s1_ = this.callLeafMethod_cache;
                    if (s1_ != null) {
                        if (Assumption.isValidAssumption(s1_.assumption0_) && Assumption.isValidAssumption(s1_.assumption1_)) {
                            StaticObject receiver__1 = InvokeVirtual.getReceiver(args);
                            assert DSLSupport.assertIdempotence(((!resolutionSeed.isAbstract())));
                            assert DSLSupport.assertIdempotence((s1_.resolvedMethod_.getMethod() == resolutionSeed));
                            return callLeafMethod(args, receiver__1, s1_.resolvedMethod_, s1_.directCallNode_);
                        }
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeCallLeafMethod_(s1_);
                        return executeAndSpecialize(args);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */) {
                    // @ExplodeLoop unrolls this walk in compiled code; the chain is capped at
                    // eight entries when it is built.
                    for (CallDirectData s2_ = this.callDirect_cache; s2_ != null; s2_ = s2_.next_) {
                        // An invalid assumption on any entry met before a match removes that entry
                        // and respecializes, even when the entry is for a different class.
                        if (!Assumption.isValidAssumption(s2_.assumption0_)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeCallDirect_(s2_);
                            return executeAndSpecialize(args);
                        }
                        StaticObject receiver__2 = InvokeVirtual.getReceiver(args);
                        // Classes are compared by identity. If no entry matches, control goes on
                        // to the indirect path when its bit is set, and otherwise to
                        // specialization.
                        if (receiver__2.getKlass() == s2_.cachedKlass_) {
                            return callDirect(args, receiver__2, s2_.cachedKlass_, s2_.resolvedMethod_, s2_.directCallNode_);
                        }
                    }
                }
                // The indirect path has no guard, so once it is active it takes every receiver
                // that the direct chain did not match.
                if ((state_0 & 0b1000) != 0 /* is-active callIndirect(Object[], BranchProfile, IndirectCallNode) */) {
                    CallIndirectData s3_ = this.callIndirect_cache;
                    if (s3_ != null) {
                        return callIndirect(args, s3_.error_, s3_.indirectCallNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(args);
        }

        @SuppressWarnings("static-method")
        private Object executeAndSpecialize(Object[] args) {
            int state_0 = this.state_0_;
            int oldState_0 = state_0;
            try {
                StaticObject receiver__ = null;
                // Both the single-implementor and leaf strategies are skipped once the direct
                // chain is active, so a node that has gone polymorphic never returns to them.
                if ((state_0 & 0b10) == 0 /* is-not callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */) {
                    AssumptionGuardedValue<ObjectKlass> maybeSingleImplementor__ = readSingleImplementor();
                    // When the lookup yields null, this strategy does not apply and the leaf
                    // strategy is tried next.
                    ObjectKlass implementor__ = maybeSingleImplementor__.get();
                    if (implementor__ != null) {
                        // The assumption tied to the single-implementor value is kept as
                        // assumption0_. execute checks it on every call.
                        Assumption assumption0 = maybeSingleImplementor__.hasValue();
                        if (Assumption.isValidAssumption(assumption0)) {
                            // The method is resolved against the single implementor, not against
                            // the receiver's class, so the result does not depend on which
                            // receiver makes this call.
                            MethodVersion resolvedMethod__ = InvokeVirtual.methodLookup(resolutionSeed, implementor__);
                            Assumption assumption1 = (resolvedMethod__.getRedefineAssumption());
                            if (Assumption.isValidAssumption(assumption1)) {
                                // The data node is adopted first and then filled in. It is
                                // published only after the fence, so readers never see it half set
                                // up.
                                CallSingleImplementorData s0_ = super.insert(new CallSingleImplementorData());
                                receiver__ = InvokeVirtual.getReceiver(args);
                                s0_.maybeSingleImplementor_ = maybeSingleImplementor__;
                                s0_.implementor_ = implementor__;
                                s0_.resolvedMethod_ = resolvedMethod__;
                                // The call node is lazy: it builds its DirectCallNode only on its
                                // own first execution.
                                LazyDirectCallNode directCallNode__ = s0_.insert((LazyDirectCallNodeGen.create(resolvedMethod__)));
                                Objects.requireNonNull(directCallNode__, "Specialization 'callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, LazyDirectCallNode)' cache 'directCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s0_.directCallNode_ = directCallNode__;
                                s0_.assumption0_ = assumption0;
                                s0_.assumption1_ = assumption1;
                                VarHandle.storeStoreFence();
                                this.callSingleImplementor_cache = s0_;
                                // The single-implementor bit is added without clearing other bits;
                                // only the direct-chain path clears it.
                                state_0 = state_0 | 0b1 /* add-active callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, LazyDirectCallNode) */;
                                this.state_0_ = state_0;
                                return callSingleImplementor(args, receiver__, maybeSingleImplementor__, implementor__, resolvedMethod__, directCallNode__);
                            }
                        }
                    }
                }
                StaticObject receiver__1 = null;
                // The leaf strategy needs a concrete seed and applies only while the direct chain
                // is inactive.
                if ((state_0 & 0b10) == 0 /* is-not callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */ && !resolutionSeed.isAbstract()) {
                    receiver__1 = InvokeVirtual.getReceiver(args);
                    MethodVersion resolvedMethod__1 = InvokeVirtual.methodLookup(resolutionSeed, receiver__1.getKlass());
                    // Applies only when resolving the seed against this receiver's class yields
                    // the seed itself. If the class overrides the method, the direct chain is
                    // tried instead.
                    if (resolvedMethod__1.getMethod() == resolutionSeed) {
                        // The leaf assumption is stored as assumption0_ and the method's redefine
                        // assumption as assumption1_. Both are checked on every call.
                        Assumption assumption0 = readLeafAssumption().getAssumption();
                        if (Assumption.isValidAssumption(assumption0)) {
                            Assumption assumption1 = (resolvedMethod__1.getRedefineAssumption());
                            if (Assumption.isValidAssumption(assumption1)) {
                                CallLeafMethodData s1_ = super.insert(new CallLeafMethodData());
                                s1_.resolvedMethod_ = resolvedMethod__1;
                                LazyDirectCallNode directCallNode__1 = s1_.insert((LazyDirectCallNodeGen.create(resolvedMethod__1)));
                                Objects.requireNonNull(directCallNode__1, "Specialization 'callLeafMethod(Object[], StaticObject, MethodVersion, LazyDirectCallNode)' cache 'directCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s1_.directCallNode_ = directCallNode__1;
                                s1_.assumption0_ = assumption0;
                                s1_.assumption1_ = assumption1;
                                VarHandle.storeStoreFence();
                                this.callLeafMethod_cache = s1_;
                                state_0 = state_0 | 0b100 /* add-active callLeafMethod(Object[], StaticObject, MethodVersion, LazyDirectCallNode) */;
                                this.state_0_ = state_0;
                                return callLeafMethod(args, receiver__1, resolvedMethod__1, directCallNode__1);
                            }
                        }
                    }
                }
                StaticObject receiver__2 = null;
                CallDirectData s2_;
                // The loop repeats only when compareAndSet loses a race. Each pass rereads the
                // chain head and scans it again.
                while (true) {
                    int count2_ = 0;
                    // getVolatile reads the current head, which may include entries added by
                    // another thread since the state was read.
                    s2_ = CALL_DIRECT_CACHE_UPDATER.getVolatile(this);
                    CallDirectData s2_original = s2_;
                    // An entry matches when its class is the receiver's class and its assumption
                    // is still valid. count2_ counts the entries passed; for example, three
                    // non-matching entries leave count2_ at 3.
                    for (; s2_ != null; s2_ = s2_.next_) {
                        receiver__2 = InvokeVirtual.getReceiver(args);
                        if (receiver__2.getKlass() == s2_.cachedKlass_ && Assumption.isValidAssumption(s2_.assumption0_)) {
                            break;
                        }
                        count2_ = count2_ + 1;
                    }
                    // A matching entry was found, so no new entry is needed.
                    if (s2_ != null) {
                        break;
                    }
                    receiver__2 = InvokeVirtual.getReceiver(args);
                    Klass cachedKlass__ = receiver__2.getKlass();
                    if (!(receiver__2.getKlass() == cachedKlass__)) {
                        break;
                    }
                    MethodVersion resolvedMethod__2 = InvokeVirtual.methodLookup(resolutionSeed, cachedKlass__);
                    Assumption assumption0 = (resolvedMethod__2.getRedefineAssumption());
                    // If the resolved method's redefine assumption is already invalid, no entry is
                    // added and the call falls to the indirect path.
                    if (!Assumption.isValidAssumption(assumption0)) {
                        break;
                    }
                    // Caps the chain at eight entries: after scanning eight non-matching entries,
                    // count2_ is 8 and the call goes indirect instead.
                    if (!(count2_ < (8))) {
                        break;
                    }
                    // The new entry's next_ is the head that was scanned, so it is prepended and
                    // the existing entries are left as they are.
                    s2_ = super.insert(new CallDirectData(s2_original));
                    s2_.cachedKlass_ = cachedKlass__;
                    s2_.resolvedMethod_ = resolvedMethod__2;
                    s2_.directCallNode_ = s2_.insert((Utils.createAndMaybeForceInline(resolvedMethod__2)));
                    s2_.assumption0_ = assumption0;
                    // Fails if another thread changed the head after it was read; the loop then
                    // scans again and may find that thread's entry.
                    if (!CALL_DIRECT_CACHE_UPDATER.compareAndSet(this, s2_original, s2_)) {
                        continue;
                    }
                    // The single-implementor and leaf caches are dropped once the direct chain
                    // takes over. The mask 0xfffffffa clears bits 0b1 and 0b100, then 0b10 is set;
                    // for example, 0b0101 becomes 0b0010.
                    this.callSingleImplementor_cache = null;
                    this.callLeafMethod_cache = null;
                    state_0 = (state_0 & 0xfffffffa /* remove-inactive callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, LazyDirectCallNode) callLeafMethod(Object[], StaticObject, MethodVersion, LazyDirectCallNode) */) | 0b10 /* add-active callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */;
                    this.state_0_ = state_0;
                    break;
                }
                // Non-null here means either an existing entry matched or a new one was added; in
                // both cases s2_ is the entry for this receiver's class.
                if (s2_ != null) {
                    return callDirect(args, receiver__2, s2_.cachedKlass_, s2_.resolvedMethod_, s2_.directCallNode_);
                }
                // Reached when the chain is full or the method's redefine assumption is invalid.
                // The direct chain keeps its bit, so its entries are still tried first on later
                // calls.
                CallIndirectData s3_ = super.insert(new CallIndirectData());
                BranchProfile error__ = BranchProfile.create();
                Objects.requireNonNull(error__, "Specialization 'callIndirect(Object[], BranchProfile, IndirectCallNode)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.error_ = error__;
                s3_.indirectCallNode_ = s3_.insert((IndirectCallNode.create()));
                VarHandle.storeStoreFence();
                this.callIndirect_cache = s3_;
                state_0 = state_0 | 0b1000 /* add-active callIndirect(Object[], BranchProfile, IndirectCallNode) */;
                this.state_0_ = state_0;
                return callIndirect(args, error__, s3_.indirectCallNode_);
            } finally {
                // A first call that goes straight to the indirect path starts from state 0, so it
                // is not reported.
                if (oldState_0 != 0) {
                    checkForPolymorphicSpecialize(oldState_0);
                }
            }
        }

        /**
         * Reports only the switch to the indirect path: the bit was clear in the old state and is
         * set in the current state field.
         */
        private void checkForPolymorphicSpecialize(int oldState_0) {
            if ((oldState_0 & 0b1000) == 0 && (this.state_0_ & 0b1000) != 0) {
                reportPolymorphicSpecialize();
            }
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) is zero only when a single bit is set. For example, 0b10 &
                // 0b01 = 0 is single, but 0b1010 & 0b1001 = 0b1000 is not. A single bit with no
                // direct chain, or with one entry, counts as monomorphic.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, LazyDirectCallNode) || callLeafMethod(Object[], StaticObject, MethodVersion, LazyDirectCallNode) || callDirect(Object[], StaticObject, Klass, MethodVersion, DirectCallNode) */) {
                    CallDirectData s2_ = this.callDirect_cache;
                    if (s2_ == null || s2_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * The mask 0xfffffffe clears only bit 0b1. The next execute then skips this path and goes
         * to specialization.
         */
        void removeCallSingleImplementor_(CallSingleImplementorData s0_) {
            this.state_0_ = state_0_ & 0xfffffffe /* remove-active callSingleImplementor(Object[], StaticObject, AssumptionGuardedValue<ObjectKlass>, ObjectKlass, MethodVersion, LazyDirectCallNode) */;
            this.callSingleImplementor_cache = null;
        }

        /**
         * The mask 0xfffffffb clears only bit 0b100.
         */
        void removeCallLeafMethod_(CallLeafMethodData s1_) {
            this.state_0_ = state_0_ & 0xfffffffb /* remove-active callLeafMethod(Object[], StaticObject, MethodVersion, LazyDirectCallNode) */;
            this.callLeafMethod_cache = null;
        }

        /**
         * Unlinks one entry from the chain without changing the entries already on it. If the
         * entry is the head, its next becomes the new head; otherwise the entries before it are
         * copied. The store is a compare-and-set, retried when another thread changed the head. If
         * the entry is not found, cur ends as null and nothing is written.
         */
        void removeCallDirect_(CallDirectData s2_) {
            CallDirectData cur;
            CallDirectData original;
            CallDirectData update;
            do {
                cur = callDirect_cache;
                original = cur;
                update = null;
                loop:
                while (cur != null) {
                    if (cur != s2_) {
                        cur = cur.next_;
                    } else {
                        if (cur == original) {
                            update = cur.next_;
                        } else {
                            update = original.remove(this, s2_);
                        }
                        break loop;
                    }
                }
            } while (cur != null && !CALL_DIRECT_CACHE_UPDATER.compareAndSet(this, original, update));
        }

        @NeverDefault
        public static InvokeVirtual.WithoutNullCheck create(Method resolutionSeed) {
            return new WithoutNullCheckNodeGen(resolutionSeed);
        }

        @GeneratedBy(InvokeVirtual.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallSingleImplementorData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Set once during specialization and read on every call; a change means a new data
             * node.
             */
            @CompilationFinal AssumptionGuardedValue<ObjectKlass> maybeSingleImplementor_;
            @CompilationFinal ObjectKlass implementor_;
            @CompilationFinal MethodVersion resolvedMethod_;
            @Child LazyDirectCallNode directCallNode_;
            /**
             * assumption0_ is the single-implementor value's assumption and assumption1_ is the
             * resolved method's redefine assumption.
             */
            @CompilationFinal Assumption assumption0_;
            @CompilationFinal Assumption assumption1_;

            CallSingleImplementorData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
        @GeneratedBy(InvokeVirtual.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallLeafMethodData extends Node implements DSLSupport.SpecializationDataNode {

            @CompilationFinal MethodVersion resolvedMethod_;
            @Child LazyDirectCallNode directCallNode_;
            /**
             * assumption0_ is the leaf assumption and assumption1_ is the resolved method's
             * redefine assumption.
             */
            @CompilationFinal Assumption assumption0_;
            @CompilationFinal Assumption assumption1_;

            CallLeafMethodData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
        @GeneratedBy(InvokeVirtual.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallDirectData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Link to the older entry. The chain is newest first and at most eight entries long
             * when it is built.
             */
            @Child CallDirectData next_;
            @CompilationFinal Klass cachedKlass_;
            @CompilationFinal MethodVersion resolvedMethod_;
            @Child DirectCallNode directCallNode_;
            /**
             * The resolved method's redefine assumption. An entry whose assumption is invalid is
             * removed the next time execute reaches it.
             */
            @CompilationFinal Assumption assumption0_;

            CallDirectData(CallDirectData next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * Returns a copy of this entry whose tail no longer holds search. Every entry between
             * this one and search is copied, and the old chain is left untouched for readers that
             * are still walking it. For example, removing C from A→B→C gives A'→B'; B' takes C's
             * next, which is null.
             */
            CallDirectData remove(Node parent, CallDirectData search) {
                CallDirectData newNext = this.next_;
                if (newNext != null) {
                    if (search == newNext) {
                        newNext = newNext.next_;
                    } else {
                        newNext = newNext.remove(this, search);
                    }
                }
                // The copy is adopted by the caller's node: the dispatch node for the head copy,
                // or the previous copy further down.
                CallDirectData copy = parent.insert(new CallDirectData(newNext));
                copy.cachedKlass_ = this.cachedKlass_;
                copy.resolvedMethod_ = this.resolvedMethod_;
                // The existing DirectCallNode is re-adopted by the copy rather than recreated.
                copy.directCallNode_ = copy.insert(this.directCallNode_);
                copy.assumption0_ = this.assumption0_;
                return copy;
            }

        }
        @GeneratedBy(InvokeVirtual.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallIndirectData extends Node implements DSLSupport.SpecializationDataNode {

            @CompilationFinal BranchProfile error_;
            @Child IndirectCallNode indirectCallNode_;

            CallIndirectData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
        /**
         * Wraps a resolved method and builds its DirectCallNode only on the first call. Nodes that
         * are installed but never run therefore never build one.
         */
        @GeneratedBy(InvokeVirtual.WithoutNullCheck.LazyDirectCallNode.class)
        static final class LazyDirectCallNodeGen extends InvokeVirtual.WithoutNullCheck.LazyDirectCallNode {

            @CompilationFinal private int state_0_;
            @Child private CachedData cached_cache;

            private LazyDirectCallNodeGen(Method.MethodVersion resolvedMethod) {
                super(resolvedMethod);
            }

            @Override
            public Object execute(Object[] args) {
                int state_0 = state_0_;
                if (state_0 != 0) {
                    CachedData s0_ = this.cached_cache;
                    if (s0_ != null) {
                        // Once built, the DirectCallNode is reused for every later call; nothing
                        // here can reset it.
                        return doCached(args, s0_.directCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(args);
            }

            private Object executeAndSpecialize(Object[] args) {
                int state_0 = this.state_0_;
                CachedData s0_ = super.insert(new CachedData());
                // The call node is built from the method version passed to the constructor.
                s0_.directCallNode_ = s0_.insert((Utils.createAndMaybeForceInline(resolvedMethod)));
                VarHandle.storeStoreFence();
                this.cached_cache = s0_;
                state_0 = state_0 | 0b1 /* add-active cached */;
                state_0_ = state_0;
                return doCached(args, s0_.directCallNode_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            @NeverDefault
            public static InvokeVirtual.WithoutNullCheck.LazyDirectCallNode create(Method.MethodVersion resolvedMethod) {
                return new LazyDirectCallNodeGen(resolvedMethod);
            }

            @GeneratedBy(InvokeVirtual.WithoutNullCheck.LazyDirectCallNode.class)
            @DenyReplace
            private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

                @Child DirectCallNode directCallNode_;

                CachedData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }

    }
    /**
     * Counterpart of the outer node for calls whose Method is given on each call rather than fixed
     * at creation; it creates its two children on the first call.
     */
    @GeneratedBy(InvokeVirtual.Dynamic.class)
    public static final class DynamicNodeGen extends InvokeVirtual.Dynamic {

        /**
         * A single shared instance, returned by getUncached.
         */
        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state_0_;
        @Child private NullCheck nullCheck_;
        @Child private InvokeVirtual.Dynamic.WithoutNullCheck invokeVirtual_;

        private DynamicNodeGen() {
        }

        @Override
        public Object execute(Method method, Object[] args) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                NullCheck nullCheck__ = this.nullCheck_;
                if (nullCheck__ != null) {
                    InvokeVirtual.Dynamic.WithoutNullCheck invokeVirtual__ = this.invokeVirtual_;
                    if (invokeVirtual__ != null) {
                        return doWithNullCheck(method, args, nullCheck__, invokeVirtual__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(method, args);
        }

        private Object executeAndSpecialize(Method method, Object[] args) {
            int state_0 = this.state_0_;
            NullCheck nullCheck__ = super.insert((NullCheckNodeGen.create()));
            Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.nullCheck_ = nullCheck__;
            // This is the Dynamic dispatch node's factory, which takes no seed.
            InvokeVirtual.Dynamic.WithoutNullCheck invokeVirtual__ = super.insert((WithoutNullCheckNodeGen.create()));
            Objects.requireNonNull(invokeVirtual__, "Specialization 'doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck)' cache 'invokeVirtual' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.invokeVirtual_ = invokeVirtual__;
            state_0 = state_0 | 0b1 /* add-active doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck) */;
            state_0_ = state_0;
            return doWithNullCheck(method, args, nullCheck__, invokeVirtual__);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static InvokeVirtual.Dynamic create() {
            return new DynamicNodeGen();
        }

        /**
         * Returns the shared uncached instance for callers that run without an adopted node tree.
         */
        @NeverDefault
        public static InvokeVirtual.Dynamic getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(InvokeVirtual.Dynamic.class)
        @DenyReplace
        private static final class Uncached extends InvokeVirtual.Dynamic {

            Uncached() {
            }

            @Override
            @TruffleBoundary
            public Object execute(Method method, Object[] args) {
                return doWithNullCheck(method, args, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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
        /**
         * Per-method dispatch: keeps a chain of up to four entries, each pairing a Method with its
         * own fixed-seed dispatch node, and otherwise uses one generic path with an indirect call.
         */
        @GeneratedBy(InvokeVirtual.Dynamic.WithoutNullCheck.class)
        public static final class WithoutNullCheckNodeGen extends InvokeVirtual.Dynamic.WithoutNullCheck {

            private static final Uncached UNCACHED = new Uncached();

            /**
             * Gives volatile reads and compare-and-set on cached_cache so that concurrent
             * additions to the chain are not lost.
             */
            static final com.oracle.truffle.api.dsl.InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = com.oracle.truffle.api.dsl.InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);
            /**
             * Bit 0b1 marks the cached chain and 0b10 the generic path. Unlike the fixed-seed
             * node, switching to generic clears the cached bit.
             */
            @CompilationFinal private int state_0_;
            @InlineSupport.UnsafeAccessedField @Child private CachedData cached_cache;
            @CompilationFinal private BranchProfile generic_error_;
            @Child private IndirectCallNode generic_indirectCallNode_;

            private WithoutNullCheckNodeGen() {
            }

            @Override
            @ExplodeLoop
            public Object execute(Method method, Object[] args) {
                int state_0 = state_0_;
                if (state_0 != 0) {
                    if ((state_0 & 0b1) != 0 /* is-active doCached(Method, Object[], Method, WithoutNullCheck) */) {
                        for (CachedData s0_ = this.cached_cache; s0_ != null; s0_ = s0_.next_) {
                            // Methods are compared by identity, so only the exact Method object
                            // cached earlier matches.
                            if (method == s0_.cachedResolutionSeed_) {
                                return doCached(method, args, s0_.cachedResolutionSeed_, s0_.invokeVirtual_);
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-active doGeneric(Method, Object[], BranchProfile, IndirectCallNode) */) {
                        BranchProfile error__ = this.generic_error_;
                        if (error__ != null) {
                            IndirectCallNode indirectCallNode__ = this.generic_indirectCallNode_;
                            if (indirectCallNode__ != null) {
                                return doGeneric(method, args, error__, indirectCallNode__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(method, args);
            }

            @SuppressWarnings("static-method")
            private Object executeAndSpecialize(Method method, Object[] args) {
                int state_0 = this.state_0_;
                int oldState_0 = state_0;
                try {
                    // Once the generic path is active, no new entries are added.
                    if ((state_0 & 0b10) == 0 /* is-not doGeneric(Method, Object[], BranchProfile, IndirectCallNode) */) {
                        while (true) {
                            int count0_ = 0;
                            CachedData s0_ = CACHED_CACHE_UPDATER.getVolatile(this);
                            CachedData s0_original = s0_;
                            // count0_ counts the entries passed; a match stops the scan and its
                            // entry is used.
                            while (s0_ != null) {
                                if (method == s0_.cachedResolutionSeed_) {
                                    break;
                                }
                                s0_ = s0_.next_;
                                count0_ = count0_ + 1;
                            }
                            // Adds an entry only when none matched and fewer than four exist. With
                            // four non-matching entries, count0_ is 4 and the call goes generic.
                            if (s0_ == null && count0_ < (4)) {
                                s0_ = super.insert(new CachedData(s0_original));
                                s0_.cachedResolutionSeed_ = method;
                                // Each entry owns a dispatch node built for its own method, so
                                // each method's strategy and direct chain are kept apart.
                                InvokeVirtual.WithoutNullCheck invokeVirtual__ = s0_.insert((InvokeVirtualNodeGen.WithoutNullCheckNodeGen.create(s0_.cachedResolutionSeed_)));
                                Objects.requireNonNull(invokeVirtual__, "Specialization 'doCached(Method, Object[], Method, WithoutNullCheck)' cache 'invokeVirtual' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s0_.invokeVirtual_ = invokeVirtual__;
                                // On a lost race the whole scan repeats. The repeat may find the
                                // method added by the other thread, or find the chain now full.
                                if (!CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                    continue;
                                }
                                state_0 = state_0 | 0b1 /* add-active doCached(Method, Object[], Method, WithoutNullCheck) */;
                                this.state_0_ = state_0;
                            }
                            if (s0_ != null) {
                                return doCached(method, args, s0_.cachedResolutionSeed_, s0_.invokeVirtual_);
                            }
                            break;
                        }
                    }
                    // Reached when the chain is full and this method is not on it, or when the
                    // generic path is already active.
                    BranchProfile error__ = BranchProfile.create();
                    Objects.requireNonNull(error__, "Specialization 'doGeneric(Method, Object[], BranchProfile, IndirectCallNode)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.generic_error_ = error__;
                    VarHandle.storeStoreFence();
                    this.generic_indirectCallNode_ = super.insert((IndirectCallNode.create()));
                    // The cached chain is dropped and the mask 0xfffffffe clears its bit; for
                    // example, state 0b01 becomes 0b10. From then on the generic path handles
                    // every method.
                    this.cached_cache = null;
                    state_0 = (state_0 & 0xfffffffe /* remove-inactive doCached(Method, Object[], Method, WithoutNullCheck) */) | 0b10 /* add-active doGeneric(Method, Object[], BranchProfile, IndirectCallNode) */;
                    state_0_ = state_0;
                    return doGeneric(method, args, error__, this.generic_indirectCallNode_);
                } finally {
                    if (oldState_0 != 0) {
                        checkForPolymorphicSpecialize(oldState_0);
                    }
                }
            }

            /**
             * Reports only the first switch to the generic path, and not a generic path taken on
             * the very first call.
             */
            private void checkForPolymorphicSpecialize(int oldState_0) {
                if ((oldState_0 & 0b10) == 0 && (this.state_0_ & 0b10) != 0) {
                    reportPolymorphicSpecialize();
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A state with only the generic bit also counts as single, and its
                    // cached_cache is null, so that state reports MONOMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single doCached(Method, Object[], Method, WithoutNullCheck) */) {
                        CachedData s0_ = this.cached_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @NeverDefault
            public static InvokeVirtual.Dynamic.WithoutNullCheck create() {
                return new WithoutNullCheckNodeGen();
            }

            @NeverDefault
            public static InvokeVirtual.Dynamic.WithoutNullCheck getUncached() {
                return UNCACHED;
            }

            @GeneratedBy(InvokeVirtual.Dynamic.WithoutNullCheck.class)
            @DenyReplace
            private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Link to the older entry; the newest entry is first and there are at most four.
                 */
                @Child CachedData next_;
                @CompilationFinal Method cachedResolutionSeed_;
                /**
                 * Child dispatch node created with this entry's method as its seed.
                 */
                @Child InvokeVirtual.WithoutNullCheck invokeVirtual_;

                CachedData(CachedData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            /**
             * Sends every call to doGeneric with uncached helpers. It cannot be adopted and runs
             * behind a boundary.
             */
            @GeneratedBy(InvokeVirtual.Dynamic.WithoutNullCheck.class)
            @DenyReplace
            private static final class Uncached extends InvokeVirtual.Dynamic.WithoutNullCheck {

                Uncached() {
                }

                @Override
                @TruffleBoundary
                public Object execute(Method method, Object[] args) {
                    return doGeneric(method, args, BranchProfile.getUncached(), IndirectCallNode.getUncached());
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
