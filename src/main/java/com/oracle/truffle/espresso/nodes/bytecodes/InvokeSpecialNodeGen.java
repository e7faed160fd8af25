/*
 * Specializing call nodes for InvokeSpecial, in two forms: one bound to a fixed Method passed at
 * construction, and a Dynamic one that receives the Method on each execute. Each outer node fills
 * its NullCheck and WithoutNullCheck children on the first execute and passes both to
 * doWithNullCheck on every later call. The WithoutNullCheck nodes keep an int state in which bit
 * 0b1 marks a cached direct call and bit 0b10 marks an indirect call. A first execute or any miss
 * goes through executeAndSpecialize in the interpreter, which fills caches, sets bits and then
 * runs the chosen path. Once the indirect bit is set, the methods shown here never clear it, and
 * the direct cache is dropped.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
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
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(InvokeSpecial.class)
public final class InvokeSpecialNodeGen extends InvokeSpecial {

    /**
     * Bit 0b1 is set once both children are installed, and zero means no execute has specialized
     * this node yet. Because the field is CompilationFinal, compiled code folds it as a constant,
     * so every change to it must come with the invalidation done in execute.
     */
    @CompilerDirectives.CompilationFinal private int state;

    /**
     * Both children stay null until the first executeAndSpecialize. Execute checks each one for
     * null before use, so a pair that is only half visible to another thread still takes the
     * specializing path instead of the fast path.
     */
    @Child private NullCheck nullCheck;
    @Child private InvokeSpecial.WithoutNullCheck invokeSpecial;

    private InvokeSpecialNodeGen(Method method) {
        super(method);
    }

    @Override
    public Object execute(Object[] args) {
        // The state is read once into a local so that the check and the child loads below all see
        // the same snapshot.
        int state_ = state;
        if (state_ != 0 /* is-not Uninitialized */ ) {
            NullCheck nullCheck__ = this.nullCheck;
            if (nullCheck__ != null) {
                InvokeSpecial.WithoutNullCheck invokeSpecial__ = this.invokeSpecial;
                if (invokeSpecial__ != null) {
                    return doWithNullCheck(args, nullCheck__, invokeSpecial__);
                }
            }
        }
        // Any miss leaves compiled code and invalidates it, so the new children and the new state
        // are set in the interpreter. Code compiled later then folds the updated CompilationFinal
        // values.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(args);
    }

    /**
     * Execute reaches this only when state is zero or a child reads as null. It builds both
     * children, publishes them, sets the state bit last and then performs the call through the new
     * children.
     */
    private Object executeAndSpecialize(Object[] args) {
        int state_ = this.state;
        NullCheck nullCheck__ = this.insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(Object[], NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence orders the writes made while building and inserting the child before the store
        // of its reference. A thread that reads a non-null nullCheck without locking therefore
        // sees a fully built node.
        VarHandle.storeStoreFence();
        this.nullCheck = nullCheck__;
        InvokeSpecial.WithoutNullCheck invokeSpecial__ = this.insert(WithoutNullCheckNodeGen.create(method));
        Objects.requireNonNull(invokeSpecial__, "Specialization 'doWithNullCheck(Object[], NullCheck, WithoutNullCheck)' cache 'invokeSpecial' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.invokeSpecial = invokeSpecial__;
        // The state is written after both child fields are stored, so a nonzero state is never
        // visible before its children are.
        this.state = state_ = state_ | 0b1 /* add-active doWithNullCheck(Object[], NullCheck, WithoutNullCheck) */;
        return doWithNullCheck(args, nullCheck__, invokeSpecial__);
    }

    @Override
    public NodeCost getCost() {
        // There is a single specialization, so any nonzero state counts as monomorphic.
        int state_ = state;
        if (state_ == 0 /* is Uninitialized */ ) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static InvokeSpecial create(Method method1) {
        return new InvokeSpecialNodeGen(method1);
    }

    @GeneratedBy(InvokeSpecial.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends InvokeSpecial.WithoutNullCheck {

        /**
         * Bit 0b1 means callDirectCache is active and bit 0b10 means indirectCallNode is active.
         * Zero means no specialization has been chosen yet.
         */
        @CompilerDirectives.CompilationFinal private int state;

        /**
         * This holds the resolved method version, its DirectCallNode and that version's redefine
         * assumption, all taken together from one lookup in executeAndSpecialize.
         */
        @Child private CallDirectData callDirectCache;
        @Child private IndirectCallNode indirectCallNode;

        private WithoutNullCheckNodeGen(Method method) {
            super(method);
        }

        @Override
        public Object execute(Object[] args) {
            int state_ = state;
            if (state_ != 0 /* is-not Uninitialized */ ) {
                // The direct path is tried first. If its bit is clear or its cache reads as null,
                // control falls through to the indirect check and then to respecializing.
                if ((state_ & 0b1) != 0 /* is-active callDirect(Object[], StaticObject, Method, DirectCallNode) */) {
                    CallDirectData callDirectCache__ = this.callDirectCache;
                    if (callDirectCache__ != null) {
                        // Once the cached version's redefine assumption is invalid, the cache is
                        // removed and the lookup is redone in executeAndSpecialize. Without this
                        // check, calls would keep going to a method version whose assumption no
                        // longer holds.
                        if (!Assumption.isValidAssumption(callDirectCache__.assumption)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeCallDirect(callDirectCache__);
                            return executeAndSpecialize(args);
                        }
                        // The receiver is taken from args only here, on the direct path, because
                        // callDirect needs it.
                        StaticObject receiver = getReceiver(args);
                        return callDirect(args, receiver, callDirectCache__.resolvedMethod, callDirectCache__.directCallNode);
                    }
                }
                if ((state_ & 0b10) != 0 /* is-active callIndirect(Object[], IndirectCallNode) */) {
                    IndirectCallNode callIndirectNode__ = this.indirectCallNode;
                    if (callIndirectNode__ != null) {
                        return callIndirect(args, callIndirectNode__);
                    }
                }
            }
            // This point is reached only when neither path applies, so control moves to the
            // interpreter before the node changes its own fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(args);
        }

        /**
         * The choice follows a fixed order: a direct cache is built when indirect is not yet
         * active and the looked-up version's assumption is still valid; every other case installs
         * the indirect call. In both cases the call for the current args is made before returning.
         */
        private Object executeAndSpecialize(Object[] args) {
            int state_ = this.state;
            int oldState_ = state_;
            try {
                StaticObject receiver = null;
                // Direct caching is attempted only while the indirect bit is clear, so an indirect
                // node stays indirect.
                if ((state_ & 0b10) == 0 /* is-not-active callIndirect(Object[], IndirectCallNode) */) {
                    receiver = getReceiver(args);
                    Method.MethodVersion resolvedMethod = InvokeSpecial.methodLookup(method, receiver);
                    Assumption assumption = resolvedMethod.getRedefineAssumption();
                    // If the assumption is already invalid at lookup time, no version is cached
                    // and the code falls through to the indirect path below.
                    if (Assumption.isValidAssumption(assumption)) {
                        // The holder is inserted before its fields are set, and the DirectCallNode
                        // is inserted under the holder so that the holder is its parent. The fence
                        // that follows then publishes the fully filled holder.
                        CallDirectData cachedData = this.insert(new CallDirectData());
                        cachedData.resolvedMethod = resolvedMethod;
                        cachedData.directCallNode = cachedData.insert(Utils.createAndMaybeForceInline(resolvedMethod));
                        cachedData.assumption = assumption;
                        VarHandle.storeStoreFence();
                        this.callDirectCache = cachedData;
                        // The state is written only after callDirectCache is stored, matching the
                        // order that execute reads them in.
                        state_ = state_ | 0b1 /* add-active callDirect(Object[], StaticObject, Method, DirectCallNode) */;
                        state = state_;
                        return callDirect(args, receiver, resolvedMethod, cachedData.directCallNode);
                    }
                }
                // Switching to indirect clears the direct cache and moves the state from bit 0b1
                // to bit 0b10. For example, a state of 0b1 becomes 0b0 after the mask and then
                // 0b10.
                VarHandle.storeStoreFence();
                indirectCallNode = this.insert(IndirectCallNode.create());
                callDirectCache = null;
                state_ = state_ & 0b11111111111111111111111111111110 /* remove-active callDirect(Object[], StaticObject, Method, DirectCallNode) */;
                state_ = state_ | 0b10 /* add-active callIndirect(Object[], IndirectCallNode) */;
                state = state_;
                return callIndirect(args, indirectCallNode);
            } finally {
                // The finally block runs on a normal return and on an exception. An oldState_ of
                // zero means this was the first specialization, and that case is not reported.
                if (oldState_ != 0) {
                    checkForPolymorphicSpecialize(oldState_);
                }
            }
        }

        private void checkForPolymorphicSpecialize(int oldState_) {
            // A report is made only for the transition from not indirect to indirect, comparing
            // the state before the call with the field after it.
            if ((oldState_ & 0b10) == 0 /* is-not-active callIndirect(Object[], IndirectCallNode) */ && (state & 0b10) != 0 /* is-active callIndirect(Object[], IndirectCallNode) */) {
                reportPolymorphicSpecialize();
            }
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if (state_ == 0 /* is Uninitialized */ ) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * This clears bit 0b1 and the cache so that the next executeAndSpecialize does a fresh
         * lookup. Execute calls it only after transferToInterpreterAndInvalidate.
         */
        void removeCallDirect(CallDirectData toRemove) {
            this.state = this.state & 0b11111111111111111111111111111110 /* remove-active callDirect(Object[], StaticObject, Method, DirectCallNode) */;
            this.callDirectCache = null;
        }

        @NeverDefault
        public static InvokeSpecial.WithoutNullCheck create(Method method1) {
            return new WithoutNullCheckNodeGen(method1);
        }

        /**
         * This holder groups the direct-call fields so that they can be published through one
         * reference. Its cost of NONE keeps it out of specialization counts in cost reports.
         */
        @GeneratedBy(InvokeSpecial.WithoutNullCheck.class)
        @DenyReplace
        private static final class CallDirectData extends Node implements DSLSupport.SpecializationDataNode {

            @Child DirectCallNode directCallNode;
            @CompilerDirectives.CompilationFinal Method.MethodVersion resolvedMethod;
            @CompilerDirectives.CompilationFinal Assumption assumption;

            CallDirectData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * This works like the outer node, except that the Method arrives with each execute. The inner
     * WithoutNullCheckNodeGen created here is the Dynamic one declared below, not the fixed-method
     * one.
     */
    @GeneratedBy(InvokeSpecial.Dynamic.class)
    public static final class DynamicNodeGen extends InvokeSpecial.Dynamic {

        /**
         * This is a single shared instance because the uncached node holds no per-call-site state.
         */
        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state;

        @Child private NullCheck nullCheck;
        @Child private InvokeSpecial.Dynamic.WithoutNullCheck invokeSpecial;

        private DynamicNodeGen() {
        }

        @Override
        public Object execute(Method method1, Object[] args) {
            int state_ = state;
            if (state_ != 0 /* is-not Uninitialized */ ) {
                NullCheck nullCheck__ = this.nullCheck;
                if (nullCheck__ != null) {
                    InvokeSpecial.Dynamic.WithoutNullCheck invokeSpecial__ = this.invokeSpecial;
                    if (invokeSpecial__ != null) {
                        return doWithNullCheck(method1, args, nullCheck__, invokeSpecial__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(method1, args);
        }

        /**
         * This follows the same order as the outer node: build both children, fence, store each
         * one, and then set the state bit last.
         */
        private Object executeAndSpecialize(Method method1, Object[] args) {
            int state_ = this.state;
            NullCheck nullCheck__ = this.insert(NullCheckNodeGen.create());
            Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.nullCheck = nullCheck__;
            InvokeSpecial.Dynamic.WithoutNullCheck invokeSpecial__ = this.insert(WithoutNullCheckNodeGen.create());
            Objects.requireNonNull(invokeSpecial__, "Specialization 'doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck)' cache 'invokeSpecial' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.invokeSpecial = invokeSpecial__;
            this.state = state_ = state_ | 0b1 /* add-active doWithNullCheck(Method, Object[], NullCheck, WithoutNullCheck) */;
            return doWithNullCheck(method1, args, nullCheck__, invokeSpecial__);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if (state_ == 0 /* is Uninitialized */ ) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static InvokeSpecial.Dynamic create() {
            return new DynamicNodeGen();
        }

        @NeverDefault
        public static InvokeSpecial.Dynamic getUncached() {
            return UNCACHED;
        }

        /**
         * The uncached variant specializes nothing. It obtains uncached children on each call, and
         * the TruffleBoundary keeps its body out of compiled code. Because it is not adoptable,
         * the one shared instance is never inserted into a tree.
         */
        @GeneratedBy(InvokeSpecial.Dynamic.class)
        @DenyReplace
        private static final class Uncached extends InvokeSpecial.Dynamic {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Method method1, Object[] args) {
                return doWithNullCheck(method1, args, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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

        @GeneratedBy(InvokeSpecial.Dynamic.WithoutNullCheck.class)
        public static final class WithoutNullCheckNodeGen extends InvokeSpecial.Dynamic.WithoutNullCheck {

            /**
             * This gives volatile reads and compare-and-set on callDirect_cache, located by its
             * field name. The string must match the field declared below, or creating the updater
             * fails.
             */
            static final InlineSupport.ReferenceField<CallDirectData> CALL_DIRECT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "callDirect_cache", CallDirectData.class);
            private static final Uncached UNCACHED = new Uncached();

            /**
             * Bit 0b1 means the list in callDirect_cache is active and bit 0b10 means
             * indirectCallNode is active.
             */
            @CompilerDirectives.CompilationFinal private int state;

            /**
             * This is the head of a linked list of per-method entries. The newest entry is first,
             * and at most four entries are added.
             */
            @Child @InlineSupport.UnsafeAccessedField private CallDirectData callDirect_cache;
            @Child private IndirectCallNode indirectCallNode;

            private WithoutNullCheckNodeGen() {
            }

            @Override
            @ExplodeLoop
            public Object execute(Method method1, Object[] args) {
                int state_ = state;
                if (state_ != 0 /* is-not Uninitialized */ ) {
                    if ((state_ & 0b1) != 0 /* is-active callDirect(Method, Object[], StaticObject, Method, InvokeSpecial) */) {
                        for (CallDirectData c = callDirect_cache; c != null; c = c.next) {
                            // Methods are compared by identity, so only the very Method object
                            // that created an entry hits that entry.
                            if (method1 == c.cachedMethod) {
                                StaticObject receiver = getReceiver(args);
                                return callDirect(method1, args, receiver, c.cachedMethod, c.invokeSpecial);
                            }
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active callIndirect(Method, Object[], IndirectCallNode) */) {
                        IndirectCallNode callIndirectNode__ = this.indirectCallNode;
                        if (callIndirectNode__ != null) {
                            return callIndirect(method1, args, callIndirectNode__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(method1, args);
            }

            /**
             * A hit or a new entry leads to callDirect. A full list, or an indirect bit that is
             * already set, installs the indirect call and drops the whole list.
             */
            private Object executeAndSpecialize(Method method1, Object[] args) {
                int state_ = this.state;
                int oldState_ = state_;
                try {
                    StaticObject receiver = null;
                    if ((state_ & 0b10) == 0 /* is-not-active callIndirect(Method, Object[], IndirectCallNode) */) {
                        // The loop repeats only when the compare-and-set fails, and then it
                        // rescans the newly read head.
                        while (true) {
                            int count0_ = 0;
                            // The head is read with a volatile load, so the entries reached from
                            // it are seen fully written before they are scanned.
                            CallDirectData callDirectCache__ = (CallDirectData) CALL_DIRECT_CACHE_UPDATER.getVolatile(this);
                            CallDirectData c = callDirectCache__;
                            while (c != null) {
                                if (method1 == c.cachedMethod) {
                                    receiver = getReceiver(args);
                                    break;
                                }
                                c = c.next;
                                count0_++;
                            }
                            // The counter counts the scanned entries that did not match. For
                            // example, with four cached methods A, B, C and D and a new method E,
                            // the scan ends with count0_ = 4. Because 4 < 4 is false, no entry is
                            // added and E goes to the indirect path.
                            if (c == null && count0_ < 4) {
                                // The new entry takes the current head as its next entry, so
                                // publishing it with compare-and-set prepends it without changing
                                // the existing entries.
                                c = this.insert(new CallDirectData(callDirectCache__));
                                receiver = getReceiver(args);
                                c.cachedMethod = method1;
                                // Each entry holds its own fixed-method InvokeSpecial node, which
                                // then does its own direct or indirect specialization for that
                                // method.
                                c.invokeSpecial = c.insert(InvokeSpecialNodeGen.create(method1));
                                c.invokeSpecial = Objects.requireNonNull(c.invokeSpecial, "Specialization 'callDirect(Method, Object[], StaticObject, Method, InvokeSpecial)' cache 'invokeSpecial' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                // another thread changed the cache meanwhile: rescan it
                                if (!CALL_DIRECT_CACHE_UPDATER.compareAndSet(this, callDirectCache__, c)) {
                                    continue;
                                }
                                // The state bit is set only after the new head is published.
                                this.state = state_ = state_ | 0b1 /* add-active callDirect(Method, Object[], StaticObject, Method, InvokeSpecial) */;
                            }
                            // At this point c is either the matching entry found by the scan or
                            // the newly published one.
                            if (c != null) {
                                return callDirect(method1, args, receiver, c.cachedMethod, c.invokeSpecial);
                            }
                            // This is reached only when the list already holds four other methods.
                            break;
                        }
                    }
                    // From this point on, every Method on this node goes through the single
                    // IndirectCallNode, and the per-method entries are released.
                    VarHandle.storeStoreFence();
                    indirectCallNode = this.insert(IndirectCallNode.create());
                    callDirect_cache = null;
                    state_ = state_ & 0b11111111111111111111111111111110 /* remove-active callDirect(Method, Object[], StaticObject, Method, InvokeSpecial) */;
                    state_ = state_ | 0b10 /* add-active callIndirect(Method, Object[], IndirectCallNode) */;
                    state = state_;
                    return callIndirect(method1, args, indirectCallNode);
                } finally {
                    if (oldState_ != 0) {
                        checkForPolymorphicSpecialize(oldState_);
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState_) {
                if ((oldState_ & 0b10) == 0 /* is-not-active callIndirect(Method, Object[], IndirectCallNode) */ && (state & 0b10) != 0 /* is-active callIndirect(Method, Object[], IndirectCallNode) */) {
                    reportPolymorphicSpecialize();
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = state;
                if (state_ == 0 /* is Uninitialized */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                    // A single active bit with a list of zero or one entries is monomorphic. Two
                    // or more cached methods make the node polymorphic even though only the direct
                    // bit is set.
                    CallDirectData c = callDirect_cache;
                    if (c == null || c.next == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            @NeverDefault
            public static InvokeSpecial.Dynamic.WithoutNullCheck create() {
                return new WithoutNullCheckNodeGen();
            }

            @NeverDefault
            public static InvokeSpecial.Dynamic.WithoutNullCheck getUncached() {
                return UNCACHED;
            }

            @GeneratedBy(InvokeSpecial.Dynamic.WithoutNullCheck.class)
            @DenyReplace
            private static final class CallDirectData extends Node implements DSLSupport.SpecializationDataNode {

                @Child CallDirectData next;
                @Child InvokeSpecial invokeSpecial;
                @CompilerDirectives.CompilationFinal Method cachedMethod;

                /**
                 * Each new entry is built around the current head so that it can be prepended.
                 */
                CallDirectData(CallDirectData next) {
                    this.next = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(InvokeSpecial.Dynamic.WithoutNullCheck.class)
            @DenyReplace
            private static final class Uncached extends InvokeSpecial.Dynamic.WithoutNullCheck {

                @Override
                @CompilerDirectives.TruffleBoundary
                public Object execute(Method method1, Object[] args) {
                    // The uncached form keeps no per-method entries and always calls through the
                    // shared uncached IndirectCallNode.
                    return callIndirect(method1, args, IndirectCallNode.getUncached());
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
