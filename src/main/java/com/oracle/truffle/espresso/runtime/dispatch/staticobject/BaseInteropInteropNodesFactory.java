/*
 * Implements sixteen interop operations for StaticObject receivers, among them null and string
 * checks, meta-object queries, identity, language lookup and display-string conversion. Each
 * operation has a self-specializing cached node and one shared, stateless uncached node. The
 * cached execute runs a fast path once its stateBits is set. Otherwise it leaves compiled code and
 * calls executeAndSpecialize, which sets the bit, builds any cached profile or child node, and
 * delegates to a static method of the matching BaseInteropInteropNodes inner class. A receiver
 * that is not a StaticObject ends in UnsupportedSpecializationException. Where a value is cached,
 * it is fenced and published before the state bit is set.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Has no members of its own and only groups one nested node class per operation. Callers reach the
 * nodes through each nested class's static create() and getUncached().
 */
@GeneratedBy(BaseInteropInteropNodes.class)
public final class BaseInteropInteropNodesFactory {

    /**
     * Cached null-check node. It starts with stateBits 0 and becomes active on the first call with
     * a StaticObject. After that, compiled code can call isNull directly behind a single
     * instanceof test.
     */
    @GeneratedBy(BaseInteropInteropNodes.IsNullNode.class)
    static final class IsNullNodeGen extends BaseInteropInteropNodes.IsNullNode {

        /**
         * One Uncached instance serves every caller of getUncached(). It has no fields, so sharing
         * it needs no per-call setup.
         */
        private static final BaseInteropInteropNodesFactory.IsNullNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.IsNullNodeGen.Uncached();

        /**
         * Specialization state: 0 means nothing has run yet, and bit 0b1 means the StaticObject
         * specialization is active. It only grows, because executeAndSpecialize ORs bits in and
         * nothing clears them. It is CompilationFinal, so compiled code folds the value it read as
         * a constant and relies on invalidation when the value changes.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Private, so nodes are made only through create().
         */
        private IsNullNodeGen() {
        }

        /**
         * Fast path, taken only when the node is active and the receiver is a StaticObject. Every
         * other case, including the very first call, goes to the slow path.
         */
        @Override
        public boolean execute(Object receiver) {
            int state_0 = stateBits;
            // Both tests are needed. The state bit lets compiled code drop the slow path once
            // specialized, and the instanceof check guards the cast, because the receiver is typed
            // Object.
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.IsNullNode.isNull(receiverCasted);
            }
            // Compiled code must be left before stateBits changes, since it has folded the old
            // state as a constant. Without the invalidation, the compiled version would keep using
            // the stale state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Slow path, run in the interpreter. For a StaticObject it records the specialization and
         * returns the same result the fast path would. Example: on a fresh node stateBits is 0;
         * the first StaticObject call sets it to 0 | 0b1 = 1, and later StaticObject calls return
         * from the fast path.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // The bit is written before delegating, so the node stays active even if isNull
                // throws.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.IsNullNode.isNull(receiverCasted);
            }
            // Any other receiver fails here, null included, since null is not an instance of
            // StaticObject. The state is left unchanged, so a node that has only seen such
            // receivers still reports UNINITIALIZED. The Node array has one null slot per execute
            // argument.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * Derives the cost from the state alone: UNINITIALIZED while stateBits is 0, MONOMORPHIC
         * once the single specialization is active. No third state exists.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * Returns a new node with stateBits 0 on every call, so each call site keeps its own
         * specialization state.
         */
        @NeverDefault
        public static BaseInteropInteropNodes.IsNullNode create() {
            return new BaseInteropInteropNodesFactory.IsNullNodeGen();
        }

        /**
         * Returns the instance held in UNCACHED. Unlike create(), repeated calls return the same
         * object.
         */
        @NeverDefault
        public static BaseInteropInteropNodes.IsNullNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant. It repeats the StaticObject test on every call instead of recording
         * state, and DenyReplace keeps it from being replaced within a tree.
         */
        @GeneratedBy(BaseInteropInteropNodes.IsNullNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.IsNullNode {

            /**
             * TruffleBoundary stops partial evaluation from inlining this body, so compiled
             * callers invoke it as an ordinary call.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.IsNullNode.isNull(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            /**
             * MEGAMORPHIC in every case, since this variant has no state to specialize on.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false keeps the shared instance from being adopted as a child of any one
             * tree. That is what lets a single object serve every caller of getUncached().
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Cached string-check node with the same life cycle as IsNullNodeGen. stateBits goes from 0 to
     * 1 on the first StaticObject, and the fast path then calls isString directly.
     */
    @GeneratedBy(BaseInteropInteropNodes.IsStringNode.class)
    static final class IsStringNodeGen extends BaseInteropInteropNodes.IsStringNode {

        private static final BaseInteropInteropNodesFactory.IsStringNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.IsStringNodeGen.Uncached();

        /**
         * 0 until the first StaticObject call, then 0b1 for the rest of the node's life.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        private IsStringNodeGen() {
        }

        /**
         * After activation, a non-StaticObject receiver still fails the fast-path test and reaches
         * executeAndSpecialize, which throws without touching stateBits.
         */
        @Override
        public boolean execute(Object receiver) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.IsStringNode.isString(receiverCasted);
            }
            // Deoptimizes before the state can change, for the same reason as in IsNullNodeGen.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Sets the active bit and answers in the same call. The first call therefore returns a
         * real result rather than only specializing.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.IsStringNode.isString(receiverCasted);
            }
            // Reached for null and for every receiver that is not a StaticObject. This node has no
            // fallback specialization.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * UNINITIALIZED until the first StaticObject call, MONOMORPHIC afterwards.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * A new node with its own stateBits on each call.
         */
        @NeverDefault
        public static BaseInteropInteropNodes.IsStringNode create() {
            return new BaseInteropInteropNodesFactory.IsStringNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IsStringNode getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached string check with no fields. The StaticObject test runs on every call, and a
         * failure throws the same exception as the cached node.
         */
        @GeneratedBy(BaseInteropInteropNodes.IsStringNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.IsStringNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.IsStringNode.isString(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, so the shared instance never gains a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Cached string-conversion node. Unlike the two checks above, its execute declares
     * UnsupportedMessageException, which passes through both paths unchanged when asString raises
     * it.
     */
    @GeneratedBy(BaseInteropInteropNodes.AsStringNode.class)
    static final class AsStringNodeGen extends BaseInteropInteropNodes.AsStringNode {

        private static final BaseInteropInteropNodesFactory.AsStringNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.AsStringNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private AsStringNodeGen() {
        }

        @Override
        public String execute(Object receiver) throws UnsupportedMessageException {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.AsStringNode.asString(receiverCasted);
            }
            // Same deoptimize-then-specialize step as the other cached nodes, taken on the first
            // call and on any non-StaticObject receiver.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * The state bit is set before asString runs. If asString throws
         * UnsupportedMessageException on the first call, the node is still left active.
         */
        private String executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.AsStringNode.asString(receiverCasted);
            }
            // Wrong receiver types fail here. The state stays as it was.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * Cost follows the single state bit: 0 gives UNINITIALIZED, 1 gives MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * Fresh node per call, starting inactive.
         */
        @NeverDefault
        public static BaseInteropInteropNodes.AsStringNode create() {
            return new BaseInteropInteropNodesFactory.AsStringNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.AsStringNode getUncached() {
            return UNCACHED;
        }

        /**
         * Shared, stateless conversion node. It checks the receiver type on every call and
         * forwards to the same asString helper as the cached node.
         */
        @GeneratedBy(BaseInteropInteropNodes.AsStringNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.AsStringNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public String execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.AsStringNode.asString(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached meta-object check on a StaticObject receiver. Its only cached value is stateBits, so
     * activation is a single bit write.
     */
    @GeneratedBy(BaseInteropInteropNodes.IsMetaObjectNode.class)
    static final class IsMetaObjectNodeGen extends BaseInteropInteropNodes.IsMetaObjectNode {

        private static final BaseInteropInteropNodesFactory.IsMetaObjectNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.IsMetaObjectNodeGen.Uncached();

        /**
         * Set to 0b1 by the first StaticObject call and never cleared.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        private IsMetaObjectNodeGen() {
        }

        /**
         * Answers from isMetaObject only once active and only for StaticObject receivers. All
         * other calls deoptimize and go to executeAndSpecialize.
         */
        @Override
        public boolean execute(Object receiver) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.IsMetaObjectNode.isMetaObject(receiverCasted);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Specializes on the first StaticObject and answers in the same call. Example: fresh node,
         * state 0, receiver is a StaticObject; state becomes 1 and isMetaObject's result is
         * returned.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.IsMetaObjectNode.isMetaObject(receiverCasted);
            }
            // No other receiver type is handled, so the call ends here with the offending receiver
            // in the exception.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * No per-argument state to inspect; the single bit decides between UNINITIALIZED and
         * MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IsMetaObjectNode create() {
            return new BaseInteropInteropNodesFactory.IsMetaObjectNodeGen();
        }

        /**
         * Returns the shared UNCACHED instance.
         */
        @NeverDefault
        public static BaseInteropInteropNodes.IsMetaObjectNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant of the meta-object check, sharable because it keeps no fields and
         * refuses adoption.
         */
        @GeneratedBy(BaseInteropInteropNodes.IsMetaObjectNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.IsMetaObjectNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.IsMetaObjectNode.isMetaObject(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * False, so the shared instance is never adopted into any node tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Cached node whose helper takes a BranchProfile in addition to the receiver. The profile is
     * created once on the slow path, kept in errorProfile, and reused by later fast-path calls.
     */
    @GeneratedBy(BaseInteropInteropNodes.GetMetaQualifiedNameNode.class)
    static final class GetMetaQualifiedNameNodeGen extends BaseInteropInteropNodes.GetMetaQualifiedNameNode {

        private static final BaseInteropInteropNodesFactory.GetMetaQualifiedNameNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.GetMetaQualifiedNameNodeGen.Uncached();

        /**
         * 0 until specialized. Set to 1 only after errorProfile has been stored.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Cached profile handed to getMetaQualifiedName. It is null until the first StaticObject
         * call, and compiled code treats it as a constant once read after specialization.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

        private GetMetaQualifiedNameNodeGen() {
        }

        /**
         * The fast path needs three things: the active bit, a StaticObject receiver, and a
         * non-null errorProfile. If any one is missing, control falls through to the slow path.
         */
        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = this.errorProfile;
                // If the profile is still null, the call never passes null to the helper. It falls
                // through to executeAndSpecialize, which creates one.
                if (error != null) {
                    return BaseInteropInteropNodes.GetMetaQualifiedNameNode.getMetaQualifiedName(receiverCasted, error);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Builds a new BranchProfile, publishes it, sets the active bit, then calls the helper
         * with that same profile. Every StaticObject call that reaches this method creates a new
         * profile and overwrites the field.
         */
        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = BranchProfile.create();
                // The fast path reads a null profile as "not yet initialized". A null result here
                // would send every later call back to this slow path, so null is rejected
                // outright.
                Objects.requireNonNull(error, "Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the writes that build the profile before the write that publishes it in
                // errorProfile. stateBits is written only after that.
                VarHandle.storeStoreFence();
                this.errorProfile = error;
                // Written last, after errorProfile, so the writes mark the node active only once
                // the profile has been stored.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.GetMetaQualifiedNameNode.getMetaQualifiedName(receiverCasted, error);
            }
            // A non-StaticObject receiver throws before any profile is created, so errorProfile
            // and stateBits keep their old values.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * The profile field plays no part here; only stateBits is consulted.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * New node with no profile and stateBits 0.
         */
        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaQualifiedNameNode create() {
            return new BaseInteropInteropNodesFactory.GetMetaQualifiedNameNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaQualifiedNameNode getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached variant. It passes BranchProfile.getUncached() instead of a stored profile, so
         * it keeps no per-node state and matches the shape of the cached call.
         */
        @GeneratedBy(BaseInteropInteropNodes.GetMetaQualifiedNameNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.GetMetaQualifiedNameNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    // Same helper as the cached path; only the profile object differs.
                    return BaseInteropInteropNodes.GetMetaQualifiedNameNode.getMetaQualifiedName(receiverCasted, BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the shared instance never joins a tree.
                return false;
            }
        }
    }

    /**
     * Same shape as GetMetaQualifiedNameNodeGen. A BranchProfile is cached in errorProfile on the
     * first StaticObject call and passed to getMetaSimpleName on each call after that.
     */
    @GeneratedBy(BaseInteropInteropNodes.GetMetaSimpleNameNode.class)
    static final class GetMetaSimpleNameNodeGen extends BaseInteropInteropNodes.GetMetaSimpleNameNode {

        private static final BaseInteropInteropNodesFactory.GetMetaSimpleNameNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.GetMetaSimpleNameNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Null until the first StaticObject call. After that it holds the profile most recently
         * built by executeAndSpecialize.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

        private GetMetaSimpleNameNodeGen() {
        }

        /**
         * Uses the cached profile only when the bit is set, the receiver is a StaticObject and the
         * profile is present. Anything else deoptimizes and specializes.
         */
        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = this.errorProfile;
                // A missing profile leads to the slow path rather than a null argument to the
                // helper.
                if (error != null) {
                    return BaseInteropInteropNodes.GetMetaSimpleNameNode.getMetaSimpleName(receiverCasted, error);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Creates the profile, checks it is not null, fences, publishes it, sets the bit, and only
         * then calls getMetaSimpleName. That order lets the fast-path reads of stateBits and
         * errorProfile find a built profile whenever the bit was written after it.
         */
        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = BranchProfile.create();
                // Rejects a null profile, since the fast path treats null as "not yet
                // specialized".
                Objects.requireNonNull(error, "Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Keeps the profile's construction ordered before its publication in errorProfile.
                VarHandle.storeStoreFence();
                this.errorProfile = error;
                // Marks the node active only after the profile field has been written.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.GetMetaSimpleNameNode.getMetaSimpleName(receiverCasted, error);
            }
            // Receivers of any other type fail with no profile created.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * UNINITIALIZED or MONOMORPHIC, decided by stateBits only.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaSimpleNameNode create() {
            return new BaseInteropInteropNodesFactory.GetMetaSimpleNameNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaSimpleNameNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless counterpart that uses BranchProfile.getUncached() in place of a cached
         * profile.
         */
        @GeneratedBy(BaseInteropInteropNodes.GetMetaSimpleNameNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.GetMetaSimpleNameNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    // The uncached profile keeps no per-node state, so this shared instance never
                    // writes any.
                    return BaseInteropInteropNodes.GetMetaSimpleNameNode.getMetaSimpleName(receiverCasted, BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Two-argument cached node. Only receiver must be a StaticObject. instance is passed to
     * isMetaInstance as a plain Object without any check here, together with a cached
     * BranchProfile.
     */
    @GeneratedBy(BaseInteropInteropNodes.IsMetaInstanceNode.class)
    static final class IsMetaInstanceNodeGen extends BaseInteropInteropNodes.IsMetaInstanceNode {

        private static final BaseInteropInteropNodesFactory.IsMetaInstanceNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.IsMetaInstanceNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Profile cached on first specialization and handed to isMetaInstance with each call.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

        private IsMetaInstanceNodeGen() {
        }

        /**
         * Only the receiver decides between fast and slow path; the instance argument never
         * affects the choice.
         */
        @Override
        public boolean execute(Object receiver, Object instance) throws UnsupportedMessageException {
            int state_0 = stateBits;
            // A StaticObject receiver with any instance value, null included, qualifies for the
            // fast path once the node is active.
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = this.errorProfile;
                if (error != null) {
                    return BaseInteropInteropNodes.IsMetaInstanceNode.isMetaInstance(receiverCasted, instance, error);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, instance);
        }

        /**
         * Same publish order as the other profile nodes: build the profile, fence, store
         * errorProfile, set stateBits, then call the helper with receiver, instance and profile.
         */
        private boolean executeAndSpecialize(Object receiver, Object instance) throws UnsupportedMessageException {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = BranchProfile.create();
                Objects.requireNonNull(error, "Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence keeps the profile fully built before errorProfile points at it.
                VarHandle.storeStoreFence();
                this.errorProfile = error;
                // Set after errorProfile, so the bit is written only once the profile field is
                // filled.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.IsMetaInstanceNode.isMetaInstance(receiverCasted, instance, error);
            }
            // Both arguments go into the exception's value list, and the Node array has one null
            // slot for each. Example: receiver "x" with instance 5 reports both values.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, instance);
        }

        /**
         * Reports UNINITIALIZED until a StaticObject receiver has been seen, whatever instance
         * values were passed.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IsMetaInstanceNode create() {
            return new BaseInteropInteropNodesFactory.IsMetaInstanceNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IsMetaInstanceNode getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached variant. It still checks only the receiver type and passes
         * BranchProfile.getUncached() for the profile.
         */
        @GeneratedBy(BaseInteropInteropNodes.IsMetaInstanceNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.IsMetaInstanceNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver, Object instance) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.IsMetaInstanceNode.isMetaInstance(receiverCasted, instance, BranchProfile.getUncached());
                }
                // Reports both arguments, as the cached node does.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, instance);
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

    /**
     * Cached node that asks whether a StaticObject has a meta-object. It has no cached value
     * beyond stateBits, so it follows the plain life cycle of IsNullNodeGen.
     */
    @GeneratedBy(BaseInteropInteropNodes.HasMetaObjectNode.class)
    static final class HasMetaObjectNodeGen extends BaseInteropInteropNodes.HasMetaObjectNode {

        private static final BaseInteropInteropNodesFactory.HasMetaObjectNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.HasMetaObjectNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private HasMetaObjectNodeGen() {
        }

        /**
         * Fast path once active; otherwise deoptimize and specialize.
         */
        @Override
        public boolean execute(Object receiver) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.HasMetaObjectNode.hasMetaObject(receiverCasted);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Activates on the first StaticObject and returns hasMetaObject's answer in that same
         * call.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.HasMetaObjectNode.hasMetaObject(receiverCasted);
            }
            // Non-StaticObject receivers end here, leaving the state untouched.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        /**
         * 0 means UNINITIALIZED; 1 means MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.HasMetaObjectNode create() {
            return new BaseInteropInteropNodesFactory.HasMetaObjectNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.HasMetaObjectNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless check that repeats the receiver test per call and shares one instance.
         */
        @GeneratedBy(BaseInteropInteropNodes.HasMetaObjectNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.HasMetaObjectNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.HasMetaObjectNode.hasMetaObject(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached node that fetches a StaticObject's meta-object, passing a BranchProfile cached in
     * errorProfile to getMetaObject. Any UnsupportedMessageException from the helper passes
     * through unchanged.
     */
    @GeneratedBy(BaseInteropInteropNodes.GetMetaObjectNode.class)
    static final class GetMetaObjectNodeGen extends BaseInteropInteropNodes.GetMetaObjectNode {

        private static final BaseInteropInteropNodesFactory.GetMetaObjectNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.GetMetaObjectNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Null until the first StaticObject call, then the profile created there.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

        private GetMetaObjectNodeGen() {
        }

        /**
         * Requires the bit, a StaticObject and a present profile; otherwise deoptimizes and
         * specializes.
         */
        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = this.errorProfile;
                if (error != null) {
                    return BaseInteropInteropNodes.GetMetaObjectNode.getMetaObject(receiverCasted, error);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Slow path that creates and publishes the profile before setting the bit, so the helper
         * call on the first pass already uses the cached profile.
         */
        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = BranchProfile.create();
                Objects.requireNonNull(error, "Specialization 'getMetaObject(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders profile construction before the store to errorProfile.
                VarHandle.storeStoreFence();
                this.errorProfile = error;
                // Activated only after errorProfile has been written.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.GetMetaObjectNode.getMetaObject(receiverCasted, error);
            }
            // The receiver-type failure happens before a profile is created.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaObjectNode create() {
            return new BaseInteropInteropNodesFactory.GetMetaObjectNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaObjectNode getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached form that uses BranchProfile.getUncached() and keeps no fields.
         */
        @GeneratedBy(BaseInteropInteropNodes.GetMetaObjectNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.GetMetaObjectNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.GetMetaObjectNode.getMetaObject(receiverCasted, BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached node that asks whether a StaticObject has meta parents. It carries only stateBits.
     */
    @GeneratedBy(BaseInteropInteropNodes.HasMetaParentsNode.class)
    static final class HasMetaParentsNodeGen extends BaseInteropInteropNodes.HasMetaParentsNode {

        private static final BaseInteropInteropNodesFactory.HasMetaParentsNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.HasMetaParentsNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private HasMetaParentsNodeGen() {
        }

        /**
         * Fast path after activation; first and wrong-type calls reach executeAndSpecialize.
         */
        @Override
        public boolean execute(Object receiver) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.HasMetaParentsNode.hasMetaParents(receiverCasted);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Sets bit 0b1 on the first StaticObject and answers with hasMetaParents in the same call.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.HasMetaParentsNode.hasMetaParents(receiverCasted);
            }
            // Any receiver other than a StaticObject fails here.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.HasMetaParentsNode create() {
            return new BaseInteropInteropNodesFactory.HasMetaParentsNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.HasMetaParentsNode getUncached() {
            return UNCACHED;
        }

        /**
         * Shared stateless variant with a per-call receiver test.
         */
        @GeneratedBy(BaseInteropInteropNodes.HasMetaParentsNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.HasMetaParentsNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.HasMetaParentsNode.hasMetaParents(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached node that fetches meta parents. It caches a BranchProfile exactly as
     * GetMetaObjectNodeGen does and passes it to getMetaParents.
     */
    @GeneratedBy(BaseInteropInteropNodes.GetMetaParentsNode.class)
    static final class GetMetaParentsNodeGen extends BaseInteropInteropNodes.GetMetaParentsNode {

        private static final BaseInteropInteropNodesFactory.GetMetaParentsNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.GetMetaParentsNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Null until the first StaticObject specialization; read as a constant by compiled code
         * afterwards.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

        private GetMetaParentsNodeGen() {
        }

        /**
         * Fast path only with the bit set, a StaticObject receiver and a non-null profile.
         */
        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = this.errorProfile;
                if (error != null) {
                    return BaseInteropInteropNodes.GetMetaParentsNode.getMetaParents(receiverCasted, error);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Creates, checks, fences and publishes the profile, then sets the bit and delegates. A
         * StaticObject call that lands here again replaces the stored profile with a new one.
         */
        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BranchProfile error = BranchProfile.create();
                Objects.requireNonNull(error, "Specialization 'getMetaParents(StaticObject, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Keeps the profile's construction ordered before its publication.
                VarHandle.storeStoreFence();
                this.errorProfile = error;
                // The bit comes last, after the profile field has been stored.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.GetMetaParentsNode.getMetaParents(receiverCasted, error);
            }
            // A wrong receiver type fails before any profile work.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaParentsNode create() {
            return new BaseInteropInteropNodesFactory.GetMetaParentsNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetMetaParentsNode getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached form that passes BranchProfile.getUncached() and stores nothing.
         */
        @GeneratedBy(BaseInteropInteropNodes.GetMetaParentsNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.GetMetaParentsNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.GetMetaParentsNode.getMetaParents(receiverCasted, BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached identity comparison. Its helper needs a child node of type
     * BaseInterop.IsIdenticalOrUndefinedImplNode, which is created and adopted on the first
     * StaticObject call and then passed along with receiver and other.
     */
    @GeneratedBy(BaseInteropInteropNodes.IsIdenticalOrUndefinedNode.class)
    static final class IsIdenticalOrUndefinedNodeGen extends BaseInteropInteropNodes.IsIdenticalOrUndefinedNode {

        private static final BaseInteropInteropNodesFactory.IsIdenticalOrUndefinedNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.IsIdenticalOrUndefinedNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Child annotation makes implNode part of this node's tree for adoption and traversal. It
         * is null until specialization.
         */
        @Node.Child private BaseInterop.IsIdenticalOrUndefinedImplNode implNode;

        private IsIdenticalOrUndefinedNodeGen() {
        }

        /**
         * Returns a TriState. Only receiver is type-checked; other may be any value and goes to
         * the helper unchanged.
         */
        @Override
        public TriState execute(Object receiver, Object other) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                BaseInterop.IsIdenticalOrUndefinedImplNode node = this.implNode;
                // The child may not yet be set. If so, the call specializes instead of passing
                // null to the helper.
                if (node != null) {
                    return BaseInteropInteropNodes.IsIdenticalOrUndefinedNode.isIdenticalOrUndefined(receiverCasted, other, node);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, other);
        }

        /**
         * Builds the child through BaseInteropFactory, adopts it with insert, fences, stores it,
         * sets the bit, then delegates. A StaticObject call arriving here again inserts a new
         * child in place of the old one.
         */
        private TriState executeAndSpecialize(Object receiver, Object other) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // insert adopts the new node as a child of this one before it is stored in
                // implNode. That gives the child a parent in the tree, which the uncached nodes
                // deliberately refuse.
                BaseInterop.IsIdenticalOrUndefinedImplNode node = this.insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
                // The checked reference is assigned back to node. It is the same object, and the
                // assignment keeps the non-null guarantee on the variable used below.
                node = Objects.requireNonNull(node, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the child's construction and adoption before the store that publishes it
                // in implNode.
                VarHandle.storeStoreFence();
                this.implNode = node;
                // The bit is set only after implNode holds the child.
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.IsIdenticalOrUndefinedNode.isIdenticalOrUndefined(receiverCasted, other, node);
            }
            // Both receiver and other are reported, with one null Node slot for each.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, other);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IsIdenticalOrUndefinedNode create() {
            return new BaseInteropInteropNodesFactory.IsIdenticalOrUndefinedNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IsIdenticalOrUndefinedNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant that passes BaseInteropFactory's uncached impl node. Neither layer
         * keeps per-call state, so one shared instance serves all callers.
         */
        @GeneratedBy(BaseInteropInteropNodes.IsIdenticalOrUndefinedNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.IsIdenticalOrUndefinedNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public TriState execute(Object receiver, Object other) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    // Uses the uncached impl node rather than create(), because this node is not
                    // adoptable and could not own a child.
                    return BaseInteropInteropNodes.IsIdenticalOrUndefinedNode.isIdenticalOrUndefined(receiverCasted, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, other);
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

    /**
     * Cached identity-hash node. execute returns Object, while executeAndSpecialize declares an
     * int result, so the first call's value is boxed to Integer when execute returns it. Example:
     * a hash of 42 comes back as Integer 42.
     */
    @GeneratedBy(BaseInteropInteropNodes.IdentityHashCodeNode.class)
    static final class IdentityHashCodeNodeGen extends BaseInteropInteropNodes.IdentityHashCodeNode {

        private static final BaseInteropInteropNodesFactory.IdentityHashCodeNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.IdentityHashCodeNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private IdentityHashCodeNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            // Reads the state once so the fast-path test and the later branch see the same value.
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // On the fast path the helper's result is returned as Object without going through
                // the int-typed slow path.
                return BaseInteropInteropNodes.IdentityHashCodeNode.identityHashCode(receiverCasted);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Sets the active bit and returns the helper's value as int. The caller then boxes it into
         * execute's Object result.
         */
        private int executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.IdentityHashCodeNode.identityHashCode(receiverCasted);
            }
            // Receivers that are not StaticObject fail here with the state unchanged.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IdentityHashCodeNode create() {
            return new BaseInteropInteropNodesFactory.IdentityHashCodeNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.IdentityHashCodeNode getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached identity-hash node that checks the receiver type on each call and returns the
         * helper's value as Object.
         */
        @GeneratedBy(BaseInteropInteropNodes.IdentityHashCodeNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.IdentityHashCodeNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.IdentityHashCodeNode.identityHashCode(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached node that asks whether a StaticObject has an associated language. It carries only
     * stateBits and caches nothing else.
     */
    @GeneratedBy(BaseInteropInteropNodes.HasLanguageNode.class)
    static final class HasLanguageNodeGen extends BaseInteropInteropNodes.HasLanguageNode {

        private static final BaseInteropInteropNodesFactory.HasLanguageNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.HasLanguageNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private HasLanguageNodeGen() {
        }

        /**
         * Fast path when active; otherwise the node deoptimizes and specializes.
         */
        @Override
        public boolean execute(Object receiver) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.HasLanguageNode.hasLanguage(receiverCasted);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * First StaticObject call activates the node and answers with hasLanguage at once.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.HasLanguageNode.hasLanguage(receiverCasted);
            }
            // Any other receiver type fails here.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.HasLanguageNode create() {
            return new BaseInteropInteropNodesFactory.HasLanguageNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.HasLanguageNode getUncached() {
            return UNCACHED;
        }

        /**
         * Shared stateless variant with the receiver test repeated per call.
         */
        @GeneratedBy(BaseInteropInteropNodes.HasLanguageNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.HasLanguageNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.HasLanguageNode.hasLanguage(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached node that returns a StaticObject's language class. execute returns Object, while
     * executeAndSpecialize is typed as a Class of a TruffleLanguage subtype. A Class is already a
     * reference, so no boxing takes place.
     */
    @GeneratedBy(BaseInteropInteropNodes.GetLanguageNode.class)
    static final class GetLanguageNodeGen extends BaseInteropInteropNodes.GetLanguageNode {

        private static final BaseInteropInteropNodesFactory.GetLanguageNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.GetLanguageNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private GetLanguageNodeGen() {
        }

        /**
         * Any UnsupportedMessageException raised by getLanguage on the uncached path propagates
         * from its execute.
         */
        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                return BaseInteropInteropNodes.GetLanguageNode.getLanguage(receiverCasted);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Activates the node and returns getLanguage's class in the same call.
         */
        private Class<? extends TruffleLanguage<?>> executeAndSpecialize(Object receiver) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.GetLanguageNode.getLanguage(receiverCasted);
            }
            // A non-StaticObject receiver ends here with no state change.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetLanguageNode create() {
            return new BaseInteropInteropNodesFactory.GetLanguageNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.GetLanguageNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant that forwards to getLanguage after the receiver check.
         */
        @GeneratedBy(BaseInteropInteropNodes.GetLanguageNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.GetLanguageNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.GetLanguageNode.getLanguage(receiverCasted);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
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

    /**
     * Cached node that builds a display string. The extra allowSideEffects flag is forwarded to
     * toDisplayString unchanged and plays no part in specialization.
     */
    @GeneratedBy(BaseInteropInteropNodes.ToDisplayStringNode.class)
    static final class ToDisplayStringNodeGen extends BaseInteropInteropNodes.ToDisplayStringNode {

        private static final BaseInteropInteropNodesFactory.ToDisplayStringNodeGen.Uncached UNCACHED = new BaseInteropInteropNodesFactory.ToDisplayStringNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int stateBits;

        private ToDisplayStringNodeGen() {
        }

        /**
         * Only the receiver decides the path. Calls with allowSideEffects true and false share the
         * same specialization.
         */
        @Override
        public Object execute(Object receiver, boolean allowSideEffects) {
            int state_0 = stateBits;
            if ((state_0 != 0 /* is-active */) && receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                // allowSideEffects is passed through as given; this node neither reads nor changes
                // it.
                return BaseInteropInteropNodes.ToDisplayStringNode.toDisplayString(receiverCasted, allowSideEffects);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, allowSideEffects);
        }

        /**
         * Sets the active bit on the first StaticObject and returns toDisplayString's result in
         * the same call.
         */
        private Object executeAndSpecialize(Object receiver, boolean allowSideEffects) {
            int state_0 = this.stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiverCasted = (StaticObject) receiver;
                this.stateBits = state_0 = state_0 | 0b1 /* add-active */;
                return BaseInteropInteropNodes.ToDisplayStringNode.toDisplayString(receiverCasted, allowSideEffects);
            }
            // The boolean is boxed into the exception's value list next to the receiver, with one
            // null Node slot per argument. Example: receiver null and flag true report both
            // values.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, allowSideEffects);
        }

        /**
         * UNINITIALIZED until the first StaticObject call, MONOMORPHIC from then on.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static BaseInteropInteropNodes.ToDisplayStringNode create() {
            return new BaseInteropInteropNodesFactory.ToDisplayStringNodeGen();
        }

        @NeverDefault
        public static BaseInteropInteropNodes.ToDisplayStringNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless display-string node that checks the receiver per call and forwards the flag
         * unchanged.
         */
        @GeneratedBy(BaseInteropInteropNodes.ToDisplayStringNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInteropInteropNodes.ToDisplayStringNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver, boolean allowSideEffects) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiverCasted = (StaticObject) receiver;
                    return BaseInteropInteropNodes.ToDisplayStringNode.toDisplayString(receiverCasted, allowSideEffects);
                }
                // Reports both arguments, matching the cached node's failure.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, allowSideEffects);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, so this shared instance, like every other Uncached class here, stays
             * outside any tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
