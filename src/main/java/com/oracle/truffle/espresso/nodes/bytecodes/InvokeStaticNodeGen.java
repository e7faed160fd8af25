/*
 * Calls Java static methods through self-specializing Truffle nodes, either for one fixed method
 * (InvokeStaticNodeGen) or for a method passed on each call (DynamicNodeGen). On its first
 * execution each outer node creates and adopts an InitCheck child and a WithoutClassInitCheck
 * child and sets bit 0 of its state. After that it hands both children to callWithClassInitCheck
 * on every call. The WithoutClassInitCheck nodes keep a bit mask in which bit 0 marks an active
 * direct-call cache and bit 1 the indirect path; moving to the indirect path clears bit 0 and
 * drops the cache. A miss on any fast path leaves compiled code and re-specializes, while the
 * shared Uncached instances run without any cached state.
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

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(InvokeStatic.class)
public final class InvokeStaticNodeGen extends InvokeStatic {

    /**
     * Bit mask of active specializations, where bit 0 means both children are in place.
     * CompilationFinal lets compiled code fold the value it read, so the value changes only after
     * transferToInterpreterAndInvalidate has thrown that code away.
     */
    @CompilerDirectives.CompilationFinal private int state;
    @Child private InitCheck initCheck;
    @Child private InvokeStatic.WithoutClassInitCheck invokeStatic;

    private InvokeStaticNodeGen(Method staticMethod) {
        super(staticMethod);
    }

    @Override
    public Object execute(Object[] arg0) {
        int state = this.state;
        // Even with bit 0 set, both children are read and null-checked before use; if either is
        // missing, the call falls through to re-specialization.
        if (state != 0 /* is-active callWithClassInitCheck(Object[], InitCheck, WithoutClassInitCheck) */) {
            InitCheck initCheck__ = this.initCheck;
            if (initCheck__ != null) {
                InvokeStatic.WithoutClassInitCheck invokeStatic_ = this.invokeStatic;
                if (invokeStatic_ != null) {
                    return callWithClassInitCheck(arg0, initCheck__, invokeStatic_);
                }
            }
        }
        // Reached while the node is still uninitialized. Invalidating here discards compiled code
        // that assumed the old state before executeAndSpecialize changes it.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0);
    }

    /**
     * Builds both children unconditionally, so each run replaces any children already present.
     */
    private Object executeAndSpecialize(Object[] arg0) {
        int state = this.state;
        // insert adopts the new node so it has this node as parent; requireNonNull then turns a
        // null from the factory into a NullPointerException.
        InitCheck initCheck__ = (InitCheck) insert(InitCheckNodeGen.create());
        Objects.requireNonNull(initCheck__, "Specialization 'callWithClassInitCheck(Object[], InitCheck, WithoutClassInitCheck)' cache 'initCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence orders the stores that built the child before the store that publishes it, so
        // another thread reading initCheck sees a fully built node.
        VarHandle.storeStoreFence();
        this.initCheck = initCheck__;
        InvokeStatic.WithoutClassInitCheck invokeStatic_ = (InvokeStatic.WithoutClassInitCheck) insert(WithoutClassInitCheckNodeGen.create(staticMethod));
        Objects.requireNonNull(invokeStatic_, "Specialization 'callWithClassInitCheck(Object[], InitCheck, WithoutClassInitCheck)' cache 'invokeStatic' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.invokeStatic = invokeStatic_;
        // The bit is set only after both children have been stored.
        state |= 0b1 /* add-active callWithClassInitCheck(Object[], InitCheck, WithoutClassInitCheck) */;
        this.state = state;
        return callWithClassInitCheck(arg0, initCheck__, invokeStatic_);
    }

    @Override
    public NodeCost getCost() {
        // UNINITIALIZED until the first specialization, then MONOMORPHIC, since this node has only
        // one specialization.
        if (this.state == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    @NeverDefault
    public static InvokeStatic create(Method staticMethod) {
        return new InvokeStaticNodeGen(staticMethod);
    }

    @GeneratedBy(InvokeStatic.WithoutClassInitCheck.class)
    public static final class WithoutClassInitCheckNodeGen extends InvokeStatic.WithoutClassInitCheck {

        /**
         * Bit 0 marks the direct-call cache as active and bit 1 the indirect call node.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Holds the resolved method version, its DirectCallNode and the assumption that must stay
         * valid for the direct call to be used.
         */
        @Child private CallDirectData callDirect_cache;
        @Child private IndirectCallNode indirectCallNode;

        private WithoutClassInitCheckNodeGen(Method staticMethod) {
            super(staticMethod);
        }

        @Override
        public Object execute(Object[] arg0) {
            int state = this.state;
            if (state != 0 /* is-active callDirect(Object[], Method.MethodVersion, DirectCallNode) || callIndirect(Object[], IndirectCallNode) */) {
                // The direct path is tried first; the indirect check follows only if it is
                // inactive or its holder is null.
                if ((state & 0b1) != 0 /* is-active callDirect(Object[], Method.MethodVersion, DirectCallNode) */) {
                    CallDirectData s0_ = this.callDirect_cache;
                    if (s0_ != null) {
                        // If the cached assumption has been invalidated, the holder is dropped and
                        // bit 0 cleared. executeAndSpecialize then resolves the method again and
                        // can install a fresh holder with a new assumption.
                        if (!Assumption.isValidAssumption(s0_.assumption)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeCallDirect(s0_);
                            return executeAndSpecialize(arg0);
                        }
                        return callDirect(arg0, s0_.resolvedMethod, s0_.directCallNode);
                    }
                }
                if ((state & 0b10) != 0 /* is-active callIndirect(Object[], IndirectCallNode) */) {
                    IndirectCallNode indirectCallNode_ = this.indirectCallNode;
                    if (indirectCallNode_ != null) {
                        return callIndirect(arg0, indirectCallNode_);
                    }
                }
            }
            // Reached when no bit is set or the selected child is missing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0);
        }

        private Object executeAndSpecialize(Object[] arg0) {
            int state = this.state;
            // Once the indirect bit is set, the node never goes back to direct calls, and the
            // lookup is skipped.
            if ((state & 0b10) == 0 /* is-not-active callIndirect(Object[], IndirectCallNode) */) {
                // Only a version whose assumption is still valid is cached. One already invalid
                // would fail the check in execute on every call, so it takes the indirect path
                // instead.
                Method.MethodVersion resolvedMethod__ = InvokeStatic.methodLookup(staticMethod);
                Assumption assumption = resolvedMethod__.getRedefineAssumption();
                if (Assumption.isValidAssumption(assumption)) {
                    CallDirectData s0_ = (CallDirectData) insert(new CallDirectData());
                    s0_.resolvedMethod = resolvedMethod__;
                    // The DirectCallNode is adopted by the holder, not by this node, so dropping
                    // the holder drops the call node too.
                    s0_.directCallNode = (DirectCallNode) s0_.insert((Utils.createAndMaybeForceInline(resolvedMethod__)));
                    s0_.assumption = assumption;
                    // All three holder fields are written before this fence, so a thread that
                    // reads callDirect_cache sees them filled in.
                    VarHandle.storeStoreFence();
                    this.callDirect_cache = s0_;
                    state = state | 0b1 /* add-active callDirect(Object[], Method.MethodVersion, DirectCallNode) */;
                    this.state = state;
                    return callDirect(arg0, resolvedMethod__, s0_.directCallNode);
                }
            }
            VarHandle.storeStoreFence();
            this.indirectCallNode = (IndirectCallNode) insert(IndirectCallNode.create());
            this.callDirect_cache = null;
            // The mask clears bit 0 and the OR sets bit 1; for example 0b01 becomes (0b01 &
            // 0xfffffffe) | 0b10 = 0b10.
            state = (state & 0xfffffffe /* remove-active callDirect(Object[], Method.MethodVersion, DirectCallNode) */) | 0b10 /* add-active callIndirect(Object[], IndirectCallNode) */;
            this.state = state;
            return callIndirect(arg0, indirectCallNode);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // The test is true only when exactly one bit is set: 0b10 & 0b01 = 0 gives
                // MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Clears bit 0 and the holder, so the next execute re-specializes instead of using the
         * stale entry.
         */
        void removeCallDirect(CallDirectData node) {
            this.state = this.state & 0xfffffffe /* remove-active callDirect(Object[], Method.MethodVersion, DirectCallNode) */;
            this.callDirect_cache = null;
        }

        @NeverDefault
        public static InvokeStatic.WithoutClassInitCheck create(Method staticMethod) {
            return new WithoutClassInitCheckNodeGen(staticMethod);
        }

        @GeneratedBy(InvokeStatic.WithoutClassInitCheck.class)
        @DenyReplace
        private static final class CallDirectData extends Node implements DSLSupport.SpecializationDataNode {

            @CompilerDirectives.CompilationFinal Method.MethodVersion resolvedMethod;
            @Child DirectCallNode directCallNode;
            @CompilerDirectives.CompilationFinal Assumption assumption;

            CallDirectData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    @GeneratedBy(InvokeStatic.Dynamic.class)
    public static final class DynamicNodeGen extends InvokeStatic.Dynamic {

        /**
         * One shared instance, returned by getUncached, since it holds no state.
         */
        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state;
        @Child private InitCheck initCheck;
        @Child private InvokeStatic.Dynamic.WithoutClassInitCheck invokeStatic;

        private DynamicNodeGen() {
        }

        @Override
        public Object execute(Method method, Object[] arguments) {
            int state = this.state;
            if (state != 0 /* is-active callWithClassInitCheck(Method, Object[], InitCheck, WithoutClassInitCheck) */) {
                InitCheck initCheck__ = this.initCheck;
                if (initCheck__ != null) {
                    InvokeStatic.Dynamic.WithoutClassInitCheck invokeStatic_ = this.invokeStatic;
                    if (invokeStatic_ != null) {
                        return callWithClassInitCheck(method, arguments, initCheck__, invokeStatic_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(method, arguments);
        }

        /**
         * As in the fixed-method node, both children are built, adopted, null-checked and
         * published behind a fence before bit 0 is set.
         */
        private Object executeAndSpecialize(Method method, Object[] arguments) {
            int state = this.state;
            InitCheck initCheck__ = (InitCheck) insert(InitCheckNodeGen.create());
            Objects.requireNonNull(initCheck__, "Specialization 'callWithClassInitCheck(Method, Object[], InitCheck, WithoutClassInitCheck)' cache 'initCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.initCheck = initCheck__;
            // The dynamic child takes no method, because it dispatches on the method given to each
            // call.
            InvokeStatic.Dynamic.WithoutClassInitCheck invokeStatic_ = (InvokeStatic.Dynamic.WithoutClassInitCheck) insert(WithoutClassInitCheckNodeGen.create());
            Objects.requireNonNull(invokeStatic_, "Specialization 'callWithClassInitCheck(Method, Object[], InitCheck, WithoutClassInitCheck)' cache 'invokeStatic' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.invokeStatic = invokeStatic_;
            state |= 0b1 /* add-active callWithClassInitCheck(Method, Object[], InitCheck, WithoutClassInitCheck) */;
            this.state = state;
            return callWithClassInitCheck(method, arguments, initCheck__, invokeStatic_);
        }

        @Override
        public NodeCost getCost() {
            if (this.state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static InvokeStatic.Dynamic create() {
            return new DynamicNodeGen();
        }

        /**
         * Returns a shared node with no cached state, for callers that cannot adopt a specializing
         * node.
         */
        @NeverDefault
        public static InvokeStatic.Dynamic getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(InvokeStatic.Dynamic.class)
        @DenyReplace
        private static final class Uncached extends InvokeStatic.Dynamic {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Method method, Object[] arguments) {
                return callWithClassInitCheck(method, arguments, InitCheckNodeGen.getUncached(), WithoutClassInitCheckNodeGen.getUncached());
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

        @GeneratedBy(InvokeStatic.Dynamic.WithoutClassInitCheck.class)
        public static final class WithoutClassInitCheckNodeGen extends InvokeStatic.Dynamic.WithoutClassInitCheck {

            /**
             * Gives a volatile read and compare-and-set on callDirect_cache, which
             * executeAndSpecialize uses to grow the cache list without a lock.
             */
            static final InlineSupport.ReferenceField<WithoutClassInitCheckNodeGen.CallDirectData> CALL_DIRECT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "callDirect_cache", WithoutClassInitCheckNodeGen.CallDirectData.class);

            private static final Uncached UNCACHED = new Uncached();

            @CompilerDirectives.CompilationFinal private int state;
            /**
             * Head of a linked list of cached methods, newest first.
             */
            @Child @InlineSupport.UnsafeAccessedField private WithoutClassInitCheckNodeGen.CallDirectData callDirect_cache;
            @Child private IndirectCallNode indirectCallNode;

            private WithoutClassInitCheckNodeGen() {
            }

            @Override
            @ExplodeLoop
            public Object execute(Method method, Object[] arguments) {
                int state = this.state;
                if (state != 0 /* is-active callDirect(Method, Object[], Method, WithoutClassInitCheck) || callIndirect(Method, Object[], IndirectCallNode) */) {
                    if ((state & 0b1) != 0 /* is-active callDirect(Method, Object[], Method, WithoutClassInitCheck) */) {
                        WithoutClassInitCheckNodeGen.CallDirectData s0_ = this.callDirect_cache;
                        while (s0_ != null) {
                            // Methods are compared by identity, so only the same Method object
                            // hits a cache entry.
                            if (method == (s0_.cachedStaticMethod)) {
                                return callDirect(method, arguments, s0_.cachedStaticMethod, s0_.invokeStatic);
                            }
                            s0_ = s0_.next;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active callIndirect(Method, Object[], IndirectCallNode) */) {
                        IndirectCallNode indirectCallNode_ = this.indirectCallNode;
                        if (indirectCallNode_ != null) {
                            return callIndirect(method, arguments, indirectCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(method, arguments);
            }

            private Object executeAndSpecialize(Method method, Object[] arguments) {
                int state = this.state;
                // While the indirect path is inactive, the method may hit or be added to the
                // direct cache.
                if ((state & 0b10) == 0 /* is-not-active callIndirect(Method, Object[], IndirectCallNode) */) {
                    while (true) {
                        // Counts the entries walked, that is, the list length when no entry
                        // matches.
                        int count0_ = 0;
                        WithoutClassInitCheckNodeGen.CallDirectData s0_ = (WithoutClassInitCheckNodeGen.CallDirectData) CALL_DIRECT_CACHE_UPDATER.getVolatile(this);
                        WithoutClassInitCheckNodeGen.CallDirectData s0_original = s0_;
                        while (s0_ != null) {
                            if ((method == (s0_.cachedStaticMethod))) {
                                break;
                            }
                            s0_ = s0_.next;
                            count0_++;
                        }
                        // At most two methods are cached. Calling A then B adds two entries; a
                        // third method C walks both, leaves count0_ at 2, adds nothing and falls
                        // to the indirect path.
                        if (s0_ == null && count0_ < (2)) {
                            // The new entry points at the head that was read, so it is prepended
                            // to the list.
                            s0_ = (WithoutClassInitCheckNodeGen.CallDirectData) insert(new WithoutClassInitCheckNodeGen.CallDirectData(s0_original));
                            s0_.cachedStaticMethod = method;
                            // Each entry owns a fixed-method WithoutClassInitCheck node, so every
                            // cached method keeps its own direct or indirect dispatch and its own
                            // assumption check.
                            InvokeStatic.WithoutClassInitCheck invokeStatic_ = (InvokeStatic.WithoutClassInitCheck) s0_.insert((InvokeStaticNodeGen.WithoutClassInitCheckNodeGen.create(s0_.cachedStaticMethod)));
                            Objects.requireNonNull(invokeStatic_, "Specialization 'callDirect(Method, Object[], Method, WithoutClassInitCheck)' cache 'invokeStatic' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s0_.invokeStatic = invokeStatic_;
                            // Retry if another thread changed the cache head in the meantime.
                            if (!CALL_DIRECT_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                // The retry re-reads the head and may find that another thread has
                                // already added this method.
                                continue;
                            }
                            state = state | 0b1 /* add-active callDirect(Method, Object[], Method, WithoutClassInitCheck) */;
                            this.state = state;
                        }
                        // s0_ is non-null here either because an entry matched or because a new
                        // one was just published.
                        if (s0_ != null) {
                            return callDirect(method, arguments, s0_.cachedStaticMethod, s0_.invokeStatic);
                        }
                        // Reached only when no entry matched and the list is full, which leads to
                        // the indirect path below.
                        break;
                    }
                }
                VarHandle.storeStoreFence();
                this.indirectCallNode = (IndirectCallNode) insert(IndirectCallNode.create());
                // Dropping the list together with bit 0 means the direct entries are never
                // consulted again.
                this.callDirect_cache = null;
                state = (state & 0xfffffffe /* remove-active callDirect(Method, Object[], Method, WithoutClassInitCheck) */) | 0b10 /* add-active callIndirect(Method, Object[], IndirectCallNode) */;
                this.state = state;
                return callIndirect(method, arguments, indirectCallNode);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // MONOMORPHIC requires a single active bit and at most one cached entry; two
                    // cached methods count as POLYMORPHIC even with only bit 0 set.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        {
                            WithoutClassInitCheckNodeGen.CallDirectData s0_ = this.callDirect_cache;
                            if (s0_ == null || s0_.next == null) {
                                return NodeCost.MONOMORPHIC;
                            }
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @NeverDefault
            public static InvokeStatic.Dynamic.WithoutClassInitCheck create() {
                return new WithoutClassInitCheckNodeGen();
            }

            @NeverDefault
            public static InvokeStatic.Dynamic.WithoutClassInitCheck getUncached() {
                return UNCACHED;
            }

            @GeneratedBy(InvokeStatic.Dynamic.WithoutClassInitCheck.class)
            @DenyReplace
            private static final class CallDirectData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Older entry, or null at the tail of the list.
                 */
                @Child WithoutClassInitCheckNodeGen.CallDirectData next;
                @CompilerDirectives.CompilationFinal Method cachedStaticMethod;
                @Child InvokeStatic.WithoutClassInitCheck invokeStatic;

                /**
                 * Takes the current head so that the new entry can be prepended to the list.
                 */
                CallDirectData(WithoutClassInitCheckNodeGen.CallDirectData next) {
                    this.next = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(InvokeStatic.Dynamic.WithoutClassInitCheck.class)
            @DenyReplace
            private static final class Uncached extends InvokeStatic.Dynamic.WithoutClassInitCheck {

                @Override
                @CompilerDirectives.TruffleBoundary
                public Object execute(Method method, Object[] arguments) {
                    // Always calls indirectly through the uncached IndirectCallNode and never
                    // caches a method.
                    return callIndirect(method, arguments, IndirectCallNode.getUncached());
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
