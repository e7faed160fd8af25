/*
 * Implements cached and uncached Truffle nodes for the hash-map interop messages declared in
 * MapInteropInteropNodes: whether entries exist, the per-key readable, modifiable, removable and
 * insertable checks, size, read, write, remove and the entries iterator. Every cached node starts
 * with stateBits at zero, so its first execute falls to executeAndSpecialize. That method inserts
 * the child nodes the operation needs, publishes each behind a store-store fence, and only then
 * sets the active bit, so the fast path can call straight into the static MapInteropInteropNodes
 * method. Each uncached variant is a single shared instance that runs behind a TruffleBoundary and
 * passes uncached helper nodes. Both forms accept only a StaticObject receiver and throw
 * UnsupportedSpecializationException for anything else.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holder for one pair of node classes per message. Callers reach each pair through its create
 * method, which makes a fresh, unspecialized node for one call site, or through getUncached, which
 * returns a shared singleton.
 */
@GeneratedBy(MapInteropInteropNodes.class)
public final class MapInteropInteropNodesFactory {

    /**
     * Resolved once when the class loads. Only GetHashEntriesIteratorNodeGen uses it, both for the
     * dispatched library inserted on specialization and for the uncached library passed by its
     * Uncached variant.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(MapInteropInteropNodes.HasHashEntriesNode.class)
    @SuppressWarnings("javadoc")
    static final class HasHashEntriesNodeGen extends MapInteropInteropNodes.HasHashEntriesNode {

        /**
         * A single instance is enough because the uncached node keeps no fields and is never
         * adopted into a tree.
         */
        private static final HasHashEntriesNodeGen.Uncached UNCACHED = new HasHashEntriesNodeGen.Uncached();

        /**
         * Only bit 0 is used: zero means no call has specialized this node yet, and 1 means a
         * StaticObject receiver has been seen. CompilationFinal lets compiled code fold the value
         * as a constant, so any write must first invalidate that code.
         */
        private @CompilerDirectives.CompilationFinal int stateBits;

        private HasHashEntriesNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state = stateBits;
            // Fast path: taken only after specialization and only while the receiver is still a
            // StaticObject. Any other receiver drops to the slow path.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                return MapInteropInteropNodes.HasHashEntriesNode.hasHashEntries(receiver_);
            } else {
                // Must run before executeAndSpecialize writes stateBits, since compiled code that
                // folded the old value would otherwise keep running with it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver);
            }
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // The bit is set here and never cleared, so after the first StaticObject call the
                // node stays in this one specialization for good.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.HasHashEntriesNode.hasHashEntries(receiver_);
            }
            // Any receiver that is not a StaticObject, including null, lands here. Because no
            // specialization matches, no state is changed. The array holds one null entry per
            // execute argument, because this node has no child nodes that evaluate its arguments.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            // Reports cost from the active bit: zero gives UNINITIALIZED, and any set bit gives
            // MONOMORPHIC, because only one specialization exists.
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * Each call returns a new node with stateBits at zero, so it specializes on its own first
         * execution independently of other call sites.
         */
        @NeverDefault
        public static MapInteropInteropNodes.HasHashEntriesNode create() {
            return new HasHashEntriesNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.HasHashEntriesNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.HasHashEntriesNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.HasHashEntriesNode {

            /**
             * The boundary keeps partial evaluation from inlining this path, because the uncached
             * form has no compilation-final state to specialize on.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    return MapInteropInteropNodes.HasHashEntriesNode.hasHashEntries(receiver_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            /**
             * Always reported as MEGAMORPHIC, because the node handles every call generically and
             * never specializes.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false stops insert from adopting the shared singleton under any single
             * parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

        }
    }

    @GeneratedBy(MapInteropInteropNodes.IsHashEntryReadableNode.class)
    @SuppressWarnings("javadoc")
    static final class IsHashEntryReadableNodeGen extends MapInteropInteropNodes.IsHashEntryReadableNode {

        private static final IsHashEntryReadableNodeGen.Uncached UNCACHED = new IsHashEntryReadableNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        /**
         * Stays null until executeAndSpecialize inserts it. After that it is not replaced unless
         * the slow path runs again.
         */
        @Node.Child private InvokeEspressoNode invoke;

        private IsHashEntryReadableNodeGen() {
        }

        @Override
        public boolean execute(Object receiver, Object key) {
            int state = stateBits;
            // Example: the first execute(map, "k") sees stateBits 0 and goes to the slow path. The
            // second call sees bit 1 and a non-null invoke, and calls isHashEntryReadable
            // directly.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                // If the bit is visible but the child reference is not, the call falls through to
                // the slow path rather than passing null to the static method.
                if (invoke_ != null) {
                    return MapInteropInteropNodes.IsHashEntryReadableNode.isHashEntryReadable(receiver_, key, invoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, key);
        }

        private boolean executeAndSpecialize(Object receiver, Object key) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // insert adopts the new node as a child of this one, so it gets a parent and is
                // part of this node's tree.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                // Checks the cache rule that the initializer never yields the default value null.
                // The non-null invoke is what the fast path's null check relies on.
                Objects.requireNonNull(invoke__, "Specialization 'isHashEntryReadable(StaticObject, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Keeps the writes that built the child ordered before the store that publishes
                // it. Another thread that reads the field then sees a fully built node.
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // Set only after invoke is stored, so a reader that sees the active bit can expect
                // the child to be in place.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.IsHashEntryReadableNode.isHashEntryReadable(receiver_, key, invoke__);
            }
            // Two null entries, one for each of receiver and key. The key is never type-checked
            // here; only the receiver decides whether the call is supported.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryReadableNode create() {
            return new IsHashEntryReadableNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryReadableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.IsHashEntryReadableNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.IsHashEntryReadableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object receiver, Object key) {
                // Same receiver guard as the cached node. Every call passes the shared uncached
                // InvokeEspressoNode instead of keeping a child.
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    return MapInteropInteropNodes.IsHashEntryReadableNode.isHashEntryReadable(receiver_, key, InvokeEspressoNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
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

    @GeneratedBy(MapInteropInteropNodes.IsHashEntryModifiableNode.class)
    @SuppressWarnings("javadoc")
    static final class IsHashEntryModifiableNodeGen extends MapInteropInteropNodes.IsHashEntryModifiableNode {

        private static final IsHashEntryModifiableNodeGen.Uncached UNCACHED = new IsHashEntryModifiableNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        /**
         * Child used for the modifiable check, set once on specialization and read by the fast
         * path.
         */
        @Node.Child private InvokeEspressoNode invoke;

        private IsHashEntryModifiableNodeGen() {
        }

        @Override
        public boolean execute(Object receiver, Object key) {
            int state = stateBits;
            // Both conditions must hold. A node that is already active still goes to the slow path
            // for a receiver that is not a StaticObject, and there it throws.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                if (invoke_ != null) {
                    return MapInteropInteropNodes.IsHashEntryModifiableNode.isHashEntryModifiable(receiver_, key, invoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, key);
        }

        private boolean executeAndSpecialize(Object receiver, Object key) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Creates and adopts the child before the active bit is set, in the same order as
                // the other single-child nodes here.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'isHashEntryModifiable(StaticObject, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders the child's construction before its publication in the field
                // below.
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.IsHashEntryModifiableNode.isHashEntryModifiable(receiver_, key, invoke__);
            }
            // No specialization covers a receiver other than a StaticObject, so the call fails
            // with both arguments recorded.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryModifiableNode create() {
            return new IsHashEntryModifiableNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryModifiableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.IsHashEntryModifiableNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.IsHashEntryModifiableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object receiver, Object key) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uses the uncached invoke node, so no state is kept between calls on this
                    // singleton.
                    return MapInteropInteropNodes.IsHashEntryModifiableNode.isHashEntryModifiable(receiver_, key, InvokeEspressoNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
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

    @GeneratedBy(MapInteropInteropNodes.IsHashEntryRemovableNode.class)
    @SuppressWarnings("javadoc")
    static final class IsHashEntryRemovableNodeGen extends MapInteropInteropNodes.IsHashEntryRemovableNode {

        private static final IsHashEntryRemovableNodeGen.Uncached UNCACHED = new IsHashEntryRemovableNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        @Node.Child private InvokeEspressoNode invoke;

        private IsHashEntryRemovableNodeGen() {
        }

        @Override
        public boolean execute(Object receiver, Object key) {
            int state = stateBits;
            // Fast path for a StaticObject receiver once the node is active. The key is passed
            // through unchecked to isHashEntryRemovable.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                if (invoke_ != null) {
                    return MapInteropInteropNodes.IsHashEntryRemovableNode.isHashEntryRemovable(receiver_, key, invoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, key);
        }

        private boolean executeAndSpecialize(Object receiver, Object key) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Only reached from execute after invalidation. This is the one place the invoke
                // child is created.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'isHashEntryRemovable(StaticObject, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // Marks the node active only after the child is stored, so later calls skip the
                // slow path.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.IsHashEntryRemovableNode.isHashEntryRemovable(receiver_, key, invoke__);
            }
            // Thrown for receivers that are not StaticObjects. The array of two nulls matches the
            // two execute arguments.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryRemovableNode create() {
            return new IsHashEntryRemovableNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryRemovableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.IsHashEntryRemovableNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.IsHashEntryRemovableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object receiver, Object key) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Same static method as the cached path; only the helper node differs, being
                    // the shared uncached one.
                    return MapInteropInteropNodes.IsHashEntryRemovableNode.isHashEntryRemovable(receiver_, key, InvokeEspressoNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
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

    @GeneratedBy(MapInteropInteropNodes.IsHashEntryInsertableNode.class)
    @SuppressWarnings("javadoc")
    static final class IsHashEntryInsertableNodeGen extends MapInteropInteropNodes.IsHashEntryInsertableNode {

        private static final IsHashEntryInsertableNodeGen.Uncached UNCACHED = new IsHashEntryInsertableNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        @Node.Child private InvokeEspressoNode invoke;

        private IsHashEntryInsertableNodeGen() {
        }

        @Override
        public boolean execute(Object receiver, Object key) {
            int state = stateBits;
            // Fast path: the node is active and the receiver is a StaticObject. The child is
            // re-read into a local before the null check and the call.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                if (invoke_ != null) {
                    return MapInteropInteropNodes.IsHashEntryInsertableNode.isHashEntryInsertable(receiver_, key, invoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, key);
        }

        private boolean executeAndSpecialize(Object receiver, Object key) {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Child creation and adoption. A second pass through this slow path would build
                // and store a new child over the old one.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'isHashEntryInsertable(StaticObject, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // Setting bit 0 is the last step, after the child has been published.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.IsHashEntryInsertableNode.isHashEntryInsertable(receiver_, key, invoke__);
            }
            // Only a receiver that is not a StaticObject reaches this point.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryInsertableNode create() {
            return new IsHashEntryInsertableNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.IsHashEntryInsertableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.IsHashEntryInsertableNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.IsHashEntryInsertableNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean execute(Object receiver, Object key) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Same check as the cached form, with the uncached invoke node supplied on
                    // each call.
                    return MapInteropInteropNodes.IsHashEntryInsertableNode.isHashEntryInsertable(receiver_, key, InvokeEspressoNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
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

    @GeneratedBy(MapInteropInteropNodes.GetHashSizeNode.class)
    @SuppressWarnings("javadoc")
    static final class GetHashSizeNodeGen extends MapInteropInteropNodes.GetHashSizeNode {

        private static final GetHashSizeNodeGen.Uncached UNCACHED = new GetHashSizeNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        @Node.Child private InvokeEspressoNode invoke;

        private GetHashSizeNodeGen() {
        }

        @Override
        public long execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            // Takes the fast path only when the node is active, the receiver is a StaticObject,
            // and the child is non-null.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                if (invoke_ != null) {
                    return MapInteropInteropNodes.GetHashSizeNode.getHashSize(receiver_, invoke_);
                }
            }
            // Reached on the first call, or when the receiver is not a StaticObject. Compiled code
            // that assumed the current state is discarded first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private long executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // The size specialization's only helper node, created once and adopted here.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'getHashSize(StaticObject, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // Bit 0 marks the node active. Before it is set, every call takes this slow path.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.GetHashSizeNode.getHashSize(receiver_, invoke__);
            }
            // One null entry, matching the single receiver argument.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.GetHashSizeNode create() {
            return new GetHashSizeNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.GetHashSizeNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.GetHashSizeNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.GetHashSizeNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public long execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Passes the shared uncached invoke node. An UnsupportedMessageException from
                    // getHashSize propagates unchanged.
                    return MapInteropInteropNodes.GetHashSizeNode.getHashSize(receiver_, InvokeEspressoNodeGen.getUncached());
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

    @GeneratedBy(MapInteropInteropNodes.ReadHashValueNode.class)
    @SuppressWarnings("javadoc")
    static final class ReadHashValueNodeGen extends MapInteropInteropNodes.ReadHashValueNode {

        private static final ReadHashValueNodeGen.Uncached UNCACHED = new ReadHashValueNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        @Node.Child private InvokeEspressoNode invoke;
        /**
         * Second child, a separate node from invoke, so each keeps its own cached state.
         */
        @Node.Child private InvokeEspressoNode contains;

        private ReadHashValueNodeGen() {
        }

        @Override
        public Object execute(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
            int state = stateBits;
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                // The nested null checks require both children. If either is unseen, the call
                // falls to the slow path.
                if (invoke_ != null) {
                    InvokeEspressoNode contains_ = this.contains;
                    if (contains_ != null) {
                        // Any UnsupportedMessageException or UnknownKeyException thrown by
                        // readHashValue reaches the caller unchanged.
                        return MapInteropInteropNodes.ReadHashValueNode.readHashValue(receiver_, key, invoke_, contains_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, key);
        }

        private Object executeAndSpecialize(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Children are built and published in a fixed order: invoke, then contains, then
                // the active bit.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'readHashValue(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // A distinct node from invoke, created by a second call to
                // InvokeEspressoNodeGen.create.
                InvokeEspressoNode contains__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(contains__, "Specialization 'readHashValue(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' cache 'contains' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Each child gets its own fence, so neither reference is published before the node
                // it points to is fully built.
                VarHandle.storeStoreFence();
                this.contains = contains__;
                // Set only after both children are stored, which keeps the fast path's two null
                // checks consistent with the active bit.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.ReadHashValueNode.readHashValue(receiver_, key, invoke__, contains__);
            }
            // Two nulls, for receiver and key. The key is not used to pick a specialization.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.ReadHashValueNode create() {
            return new ReadHashValueNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.ReadHashValueNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.ReadHashValueNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.ReadHashValueNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Passes the same uncached invoke instance for both the invoke and contains
                    // parameters.
                    return MapInteropInteropNodes.ReadHashValueNode.readHashValue(receiver_, key, InvokeEspressoNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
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

    @GeneratedBy(MapInteropInteropNodes.WriteHashEntryNode.class)
    @SuppressWarnings("javadoc")
    static final class WriteHashEntryNodeGen extends MapInteropInteropNodes.WriteHashEntryNode {

        private static final WriteHashEntryNodeGen.Uncached UNCACHED = new WriteHashEntryNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        @Node.Child private InvokeEspressoNode invoke;

        private WriteHashEntryNodeGen() {
        }

        @Override
        public void execute(Object receiver, Object key, Object value) throws UnsupportedMessageException, UnknownKeyException, UnsupportedTypeException {
            int state = stateBits;
            // Fast path: writeHashEntry runs and execute returns at once, with no value to pass
            // back.
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                if (invoke_ != null) {
                    // UnsupportedMessageException, UnknownKeyException and
                    // UnsupportedTypeException from the write all propagate from here.
                    MapInteropInteropNodes.WriteHashEntryNode.writeHashEntry(receiver_, key, value, invoke_);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, key, value);
        }

        private void executeAndSpecialize(Object receiver, Object key, Object value) throws UnknownKeyException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // The write's only helper node, created the first time a StaticObject receiver
                // arrives.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'writeHashEntry(StaticObject, Object, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // After this store, later calls with a StaticObject receiver stay on the fast
                // path.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                MapInteropInteropNodes.WriteHashEntryNode.writeHashEntry(receiver_, key, value, invoke__);
                return;
            }
            // The array has three null entries, for receiver, key and value.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, key, value);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.WriteHashEntryNode create() {
            return new WriteHashEntryNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.WriteHashEntryNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.WriteHashEntryNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.WriteHashEntryNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public void execute(Object receiver, Object key, Object value) throws UnsupportedMessageException, UnknownKeyException, UnsupportedTypeException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Same write with the shared uncached invoke node. The explicit return skips
                    // the exception that follows.
                    MapInteropInteropNodes.WriteHashEntryNode.writeHashEntry(receiver_, key, value, InvokeEspressoNodeGen.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, key, value);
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

    @GeneratedBy(MapInteropInteropNodes.RemoveHashEntryNode.class)
    @SuppressWarnings("javadoc")
    static final class RemoveHashEntryNodeGen extends MapInteropInteropNodes.RemoveHashEntryNode {

        private static final RemoveHashEntryNodeGen.Uncached UNCACHED = new RemoveHashEntryNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        @Node.Child private InvokeEspressoNode invoke;
        /**
         * Created second on specialization. The fast path requires it as well as invoke before
         * calling removeHashEntry.
         */
        @Node.Child private InvokeEspressoNode contains;

        private RemoveHashEntryNodeGen() {
        }

        @Override
        public void execute(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
            int state = stateBits;
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InvokeEspressoNode invoke_ = this.invoke;
                if (invoke_ != null) {
                    InvokeEspressoNode contains_ = this.contains;
                    // Requires both children to be set. A missing one sends the call to the slow
                    // path.
                    if (contains_ != null) {
                        MapInteropInteropNodes.RemoveHashEntryNode.removeHashEntry(receiver_, key, invoke_, contains_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, key);
        }

        private void executeAndSpecialize(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Builds invoke first and contains second, fencing each before its store, then
                // sets the active bit.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'removeHashEntry(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                InvokeEspressoNode contains__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(contains__, "Specialization 'removeHashEntry(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' cache 'contains' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.contains = contains__;
                // Set after both children are published, in the same order as in the read node.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                MapInteropInteropNodes.RemoveHashEntryNode.removeHashEntry(receiver_, key, invoke__, contains__);
                return;
            }
            // Fails for receivers that are not StaticObjects, and records both arguments.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.RemoveHashEntryNode create() {
            return new RemoveHashEntryNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.RemoveHashEntryNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.RemoveHashEntryNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.RemoveHashEntryNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public void execute(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // The uncached form passes one shared uncached invoke node for both
                    // parameters.
                    MapInteropInteropNodes.RemoveHashEntryNode.removeHashEntry(receiver_, key, InvokeEspressoNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, key);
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

    @GeneratedBy(MapInteropInteropNodes.GetHashEntriesIteratorNode.class)
    @SuppressWarnings("javadoc")
    static final class GetHashEntriesIteratorNodeGen extends MapInteropInteropNodes.GetHashEntriesIteratorNode {

        private static final GetHashEntriesIteratorNodeGen.Uncached UNCACHED = new GetHashEntriesIteratorNodeGen.Uncached();

        private @CompilerDirectives.CompilationFinal int stateBits;
        /**
         * A dispatched InteropLibrary that stays null until first specialization. The fast path
         * requires it to be non-null.
         */
        @Node.Child private InteropLibrary setLibrary;
        @Node.Child private InvokeEspressoNode invoke;

        private GetHashEntriesIteratorNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (state != 0 /* is-active */ && receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                InteropLibrary setLibrary_ = this.setLibrary;
                // Checks setLibrary first, then invoke. Only when both are present does the call
                // skip specialization.
                if (setLibrary_ != null) {
                    InvokeEspressoNode invoke_ = this.invoke;
                    if (invoke_ != null) {
                        return MapInteropInteropNodes.GetHashEntriesIteratorNode.getHashEntriesIterator(receiver_, setLibrary_, invoke_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private Object executeAndSpecialize(Object receiver) throws UnsupportedMessageException {
            int state = stateBits;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // createDispatched(1) builds a library that caches the export for a single
                // receiver class. Further classes are handled through a generic dispatch instead.
                InteropLibrary setLibrary__ = this.insert(INTEROP_LIBRARY_.createDispatched(1));
                // Holds the cache to its rule that the library initializer never returns null.
                Objects.requireNonNull(setLibrary__, "Specialization 'getHashEntriesIterator(StaticObject, InteropLibrary, InvokeEspressoNode)' cache 'setLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Keeps the library's construction from being reordered after its publication in
                // setLibrary.
                VarHandle.storeStoreFence();
                this.setLibrary = setLibrary__;
                // The invoke child is created second, after the library is already published.
                InvokeEspressoNode invoke__ = this.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'getHashEntriesIterator(StaticObject, InteropLibrary, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.invoke = invoke__;
                // Set only after both setLibrary and invoke are stored, so an active node has both
                // children.
                state = state | 0b1 /* add-active */;
                this.stateBits = state;
                return MapInteropInteropNodes.GetHashEntriesIteratorNode.getHashEntriesIterator(receiver_, setLibrary__, invoke__);
            }
            // Only a receiver that is not a StaticObject reaches this point. The single null entry
            // matches the one execute argument.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static MapInteropInteropNodes.GetHashEntriesIteratorNode create() {
            return new GetHashEntriesIteratorNodeGen();
        }

        @NeverDefault
        public static MapInteropInteropNodes.GetHashEntriesIteratorNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MapInteropInteropNodes.GetHashEntriesIteratorNode.class)
        @DenyReplace
        private static final class Uncached extends MapInteropInteropNodes.GetHashEntriesIteratorNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uses the uncached InteropLibrary from the resolved factory and the uncached
                    // invoke node, so nothing is cached on the singleton.
                    return MapInteropInteropNodes.GetHashEntriesIteratorNode.getHashEntriesIterator(receiver_, INTEROP_LIBRARY_.getUncached(), InvokeEspressoNodeGen.getUncached());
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
}
