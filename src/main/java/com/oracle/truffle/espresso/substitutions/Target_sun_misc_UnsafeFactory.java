/*
 * Node classes that route each sun.misc.Unsafe substitution to one of the specialization methods
 * inherited from its parent, recording which paths have run in a CompilationFinal bit field so
 * compiled code can fold the dispatch. The with-base, ordered, compare-and-swap,
 * compare-and-exchange and get-and-set nodes test isNullOrArray on their base argument. Bit 0b1
 * selects doNullOrArray, and bit 0b10 selects doGeneric with a lazily inserted
 * GetFieldFromIndexNode child. A guard miss deoptimizes and goes through executeAndSpecialize,
 * which sets the bit, builds any child and runs the chosen method. GetFieldFromIndexNodeGen,
 * created as that child, keeps up to three lookups keyed by index, klass and static-storage flag
 * before switching to an uncached path. The CompareAndSet nodes wrap a CompareAndSwap node from
 * this same class, and the plain Get and Put nodes forward straight to doCached with no state.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.GetFieldFromIndexNode;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutCharWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutDoubleWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutFloatWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutIntWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutLongWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutShortWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.UnsafeAccessNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Factory of the node classes that specialize the Unsafe field and base-pointer accessors; each
 * nested class is built through its static create().
 * <p>
 * Generated node factories for the {@code sun.misc.Unsafe} substitutions.
 * <p>
 * Holds one node class per Unsafe operation. Each node picks between a path for a null or array
 * base and a generic path that resolves the field through GetFieldFromIndexNode.
 * <p>
 * Each nested class pairs a typed read with the same two-specialization scheme: null or array arg1
 * versus any other arg1.
 * <p>
 * Generated node classes that perform volatile reads through a base object, with their
 * specialization state and cache.
 * <p>
 * Factory for the node classes behind the Unsafe substitutions; each node is obtained through its
 * create method.
 * <p>
 * Generated specialization nodes for the volatile put-with-base accessors of Unsafe,
 * one node class per value type.
 * <p>
 * Node classes for Target_sun_misc_Unsafe operations. Each class picks between two paths by
 * whether holder is null or an array. Once a path has been turned on, it stays on for the life of
 * the node.
 * <p>
 * Holds the node classes for the Target_sun_misc_Unsafe substitutions. Each class keeps a bit set
 * of active specializations in state_0_ and the child nodes those specializations need.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * Resolves a Field from a receiver and a long index and remembers up to three results per node
     * instance. The Field is produced by the inherited doGeneric, and doCached is then handed the
     * remembered value, so the lookup work is paid once per key. Each with-base node below creates
     * its own instance inside a GenericData holder, so caches are never shared between two
     * base-pointer nodes.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetFieldFromIndexNode.class)
    static final class GetFieldFromIndexNodeGen extends Target_sun_misc_Unsafe.GetFieldFromIndexNode {

        /**
         * Atomic accessor for the cache field, bound through a MethodHandles lookup on this class.
         * executeAndSpecialize uses its volatile read and compareAndSet to prepend entries without
         * a lock. Two threads specializing at once therefore cannot both install a chain built
         * from the same old head.
         */
        static final InlineSupport.ReferenceField<GetFieldFromIndexNodeGen.CachedData> CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cache",
                        GetFieldFromIndexNodeGen.CachedData.class);

        /**
         * Bit 0b1 marks the cached path live and bit 0b10 marks the generic path live; 0 means no
         * call has finished specializing yet. Because the field is CompilationFinal, compiled code
         * treats it as a constant. Every change is therefore made only after
         * transferToInterpreterAndInvalidate has thrown away the compiled copy.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Head of a singly linked list of CachedData, newest entry first. It is null before the
         * first specialization and again after the switch to the generic path. The
         * UnsafeAccessedField marker is there because CACHE_UPDATER reads and writes this field
         * atomically, alongside the plain read in execute.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private GetFieldFromIndexNodeGen.CachedData cache;

        private GetFieldFromIndexNodeGen() {
        }

        @Override
        @ExplodeLoop
        Field execute(StaticObject receiver, long fieldIndex) {
            // One local snapshot, so both branch tests below see the same state even if another
            // thread is specializing at the same moment.
            int state = stateBits;
            if (state != 0 /* is-active */) {
                // ExplodeLoop lets the compiler unroll this walk, which stays short because
                // executeAndSpecialize stops adding entries at three. A hit needs all three keys
                // to match: the index, the static-storage flag, and the klass compared by
                // reference.
                if ((state & 0b1) != 0 /* is-active doCached */) {
                    GetFieldFromIndexNodeGen.CachedData s = cache;
                    while (s != null) {
                        // Example: an entry stored for index 7, klass K and isStaticStorage false
                        // matches a later call only if fieldIndex is exactly 7, getKlass returns
                        // that same K object and isStaticStorage is again false. The same index on
                        // a subclass of K misses.
                        if (fieldIndex == s.cachedSlot && receiver.isStaticStorage() == s.cachedIsStaticStorage && receiver.getKlass() == s.cachedKlass) {
                            return doCached(receiver, fieldIndex, s.cachedSlot, s.cachedKlass, s.cachedIsStaticStorage, s.cachedField);
                        }
                        s = s.next;
                    }
                }
                // Checked after the cache. When the node goes generic, executeAndSpecialize clears
                // the cached bit and nulls the chain, so from then on only this branch runs.
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    return doGeneric(receiver, fieldIndex);
                }
            }
            // Reached on the very first call, or when no entry matches and generic is not active.
            // It invalidates compiled code so the new state is recompiled rather than used by
            // stale machine code.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, fieldIndex);
        }

        /**
         * Interpreter-only slow path. It tries to add a cache entry for the new key and returns
         * through doCached. It switches to the generic path when generic is already active, or
         * when the chain already holds three entries and none of them matches.
         */
        private Field executeAndSpecialize(StaticObject receiver, long fieldIndex) {
            int state = stateBits;
            // With generic already on, the cache is skipped entirely and control goes straight to
            // the generic switch at the bottom.
            if ((state & 0b10) == 0 /* is-not doGeneric */) {
                while (true) {
                    int count = 0;
                    // Volatile read of the head, so the walk sees entries that another thread
                    // published with compareAndSet.
                    GetFieldFromIndexNodeGen.CachedData s = CACHE_UPDATER.getVolatile(this);
                    GetFieldFromIndexNodeGen.CachedData originalChain = s;
                    // Walks the chain again in the interpreter, because a concurrent
                    // specialization may have added the needed key since execute missed it. If
                    // nothing matches, count ends equal to the chain length.
                    while (s != null) {
                        if (fieldIndex == s.cachedSlot && receiver.isStaticStorage() == s.cachedIsStaticStorage && receiver.getKlass() == s.cachedKlass) {
                            break;
                        }
                        s = s.next;
                        count++;
                    }
                    // No existing entry fits the key, so a new one is built if there is still
                    // room.
                    if (s == null) {
                        boolean isStaticStorage = receiver.isStaticStorage();
                        if (receiver.isStaticStorage() == isStaticStorage) {
                            Klass klass = receiver.getKlass();
                            if (receiver.getKlass() == klass) {
                                // At most three entries. With three present and no match, s stays
                                // null and the loop exits to the generic switch. Example: indices
                                // 1, 2 and 3 on klass K are cached; a call with index 4 walks
                                // count up to 3 and the node turns generic.
                                if (count < (3)) {
                                    // The new entry points at the head read earlier, so it is
                                    // prepended. Its Field is resolved once here through doGeneric
                                    // and reused by every later hit on the same key.
                                    s = new GetFieldFromIndexNodeGen.CachedData(originalChain);
                                    s.cachedSlot = fieldIndex;
                                    s.cachedKlass = klass;
                                    s.cachedIsStaticStorage = isStaticStorage;
                                    s.cachedField = doGeneric(receiver, fieldIndex);
                                    // If another thread moved the head since the volatile read,
                                    // this entry is discarded and the loop restarts. The fresh
                                    // walk may now find the key added by that other thread.
                                    if (!CACHE_UPDATER.compareAndSet(this, originalChain, s)) {
                                        continue;
                                    }
                                    // The cached bit is set only after the entry is reachable from
                                    // the head, so a reader seeing the bit from this thread's work
                                    // also finds a chain to walk.
                                    state = state | 0b1 /* add-active doCached */;
                                    stateBits = state;
                                }
                            }
                        }
                    }
                    // s is either an older matching entry or the entry just published.
                    if (s != null) {
                        return doCached(receiver, fieldIndex, s.cachedSlot, s.cachedKlass, s.cachedIsStaticStorage, s.cachedField);
                    }
                    // Only reached when the chain is full and the key is new; the code below then
                    // turns the node generic.
                    break;
                }
            }
            // Drops every entry so compiled code no longer has to test them. Bit 0b1 is cleared
            // with the 0xfffffffe mask and bit 0b10 is set, so an old state of 0b01 becomes 0b10.
            cache = null;
            state = state & 0xfffffffe /* remove-active doCached */;
            state = state | 0b10 /* add-active doGeneric */;
            stateBits = state;
            // From now on every call resolves the Field afresh, with no memoization.
            return doGeneric(receiver, fieldIndex);
        }

        /**
         * State 0 is UNINITIALIZED. With a single bit set, the cost is MONOMORPHIC unless the
         * chain holds two or more entries. Any other state is POLYMORPHIC.
         */
        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            int state = stateBits;
            if (state == 0 /* is-not-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED;
            }
            // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly one
            // bit is set. For example 0b10 & 0b01 = 0, while 0b11 & 0b10 = 0b10.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                // In the generic-only state the cache is null, so that state also reports
                // MONOMORPHIC.
                GetFieldFromIndexNodeGen.CachedData s = cache;
                if (s == null || s.next == null) {
                    return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
                } else {
                    return com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC;
                }
            } else {
                return com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Entry point used by every GenericData holder below; each call returns a fresh node with
         * state 0 and an empty cache.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFieldFromIndexNode create() {
            return new GetFieldFromIndexNodeGen();
        }

        /**
         * One memoized lookup: the key is the slot, klass and static-storage flag, and the value
         * is the Field that doGeneric returned for it. It is not a Node, so it sits in a plain
         * field rather than being adopted as a child.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetFieldFromIndexNode.class)
        @DenyReplace
        private static final class CachedData implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

            /**
             * Older entry, fixed at construction. Entries are only ever prepended; the chain is
             * dropped as a whole when the node turns generic, never trimmed one entry at a time.
             */
            @CompilerDirectives.CompilationFinal final GetFieldFromIndexNodeGen.CachedData next;
            /**
             * The key and value fields are written in executeAndSpecialize before compareAndSet
             * publishes the entry. Being CompilationFinal, they fold to constants in compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal long cachedSlot;
            @CompilerDirectives.CompilationFinal Klass cachedKlass;
            @CompilerDirectives.CompilationFinal boolean cachedIsStaticStorage;
            @CompilerDirectives.CompilationFinal Field cachedField;

            CachedData(GetFieldFromIndexNodeGen.CachedData next) {
                this.next = next;
            }
        }
    }

    /**
     * Single-path byte store through a receiver and an offset. There is no guard and no state
     * field, so every call goes straight to the inherited doCached.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutByte.class)
    static final class PutByteNodeGen extends Target_sun_misc_Unsafe.PutByte {

        private PutByteNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, byte value) {
            // All work, including any field resolution, happens inside the inherited doCached;
            // this node adds nothing around the call.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // Fixed at MONOMORPHIC because this node has exactly one path and never passes through
            // an uninitialized phase.
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutByte create() {
            // Each call builds an independent node; nothing is shared between instances.
            return new PutByteNodeGen();
        }
    }

    /**
     * Char counterpart of PutByteNodeGen: a stateless node that forwards the receiver, offset and
     * char to doCached.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutChar.class)
    static final class PutCharNodeGen extends Target_sun_misc_Unsafe.PutChar {
        private PutCharNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, char value) {
            // No dispatch happens here, so a call is never deoptimized by this node itself.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // Constant cost, since no state exists that could change it.
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutChar create() {
            return new PutCharNodeGen();
        }
    }

    /**
     * Short-valued store with the same shape: no guards, no children, one forwarding call.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutShort.class)
    static final class PutShortNodeGen extends Target_sun_misc_Unsafe.PutShort {

        private PutShortNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, short value) {
            // The short value passes unchanged to the inherited method.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // Always MONOMORPHIC for the same reason as the other single-path nodes.
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutShort create() {
            return new PutShortNodeGen();
        }
    }

    /**
     * Int-valued store through receiver and offset, forwarding straight to doCached with no state
     * of its own.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutInt.class)
    static final class PutIntNodeGen extends Target_sun_misc_Unsafe.PutInt {

        private PutIntNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, int value) {
            // Direct call; any checks on receiver or offset are left to the inherited method.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // Reported cost never changes over the node's life.
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutInt create() {
            return new PutIntNodeGen();
        }
    }

    /**
     * Float-valued store, same single-path forwarding as the other plain put nodes.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutFloat.class)
    static final class PutFloatNodeGen extends Target_sun_misc_Unsafe.PutFloat {
        private PutFloatNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, float value) {
            // The float passes through untouched to doCached.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutFloat create() {
            return new PutFloatNodeGen();
        }
    }

    /**
     * Double-valued store through receiver and offset, with no specialization state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutDouble.class)
    static final class PutDoubleNodeGen extends Target_sun_misc_Unsafe.PutDouble {

        private PutDoubleNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, double value) {
            // Single forwarding call, so this node costs nothing beyond the inherited method.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutDouble create() {
            return new PutDoubleNodeGen();
        }
    }

    /**
     * Long-valued store; like the other plain put nodes it holds no fields besides those it
     * inherits.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutLong.class)
    static final class PutLongNodeGen extends Target_sun_misc_Unsafe.PutLong {

        private PutLongNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, long value) {
            // Forwards the 64-bit value unchanged.
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutLong create() {
            // A new node per call, free of any state to reset.
            return new PutLongNodeGen();
        }
    }

    /**
     * Byte store through a base object and offset, choosing by isNullOrArray(witness) between
     * doNullOrArray and doGeneric. Both paths can become active on one node; each call then takes
     * whichever guard holds for its witness.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutByteWithBase.class)
    public static final class PutByteWithBaseNodeGen extends Target_sun_misc_Unsafe.PutByteWithBase {

        /**
         * Bit 0b1 marks doNullOrArray active and bit 0b10 marks doGeneric active. Bits are only
         * ever added, so the state grows from 0 to 0b1 or 0b10 and then to 0b11.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Holds the GetFieldFromIndexNode that doGeneric needs. It is null until the generic path
         * first runs, and as a Child it is adopted into this node's tree.
         */
        @Node.Child private Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData genericCache;

        private PutByteWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject witness, long fieldOffset, byte value) {
            // One snapshot of the bits for the whole dispatch.
            int state = stateBits;
            if (state != 0 /* is-active */) {
                // The bit test comes first, so when this path has never run, the && short-circuits
                // and the isNullOrArray call is skipped in compiled code.
                if ((state & 0b1) != 0 /* is-active doNullOrArray */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                    doNullOrArray(self, witness, fieldOffset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    // The null check covers a reader that sees the generic bit before the holder
                    // written by another thread. Such a call falls through to specialization
                    // instead of using a missing child.
                    Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData s0_ = genericCache;
                    if (s0_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                        doGeneric(self, witness, fieldOffset, value, s0_.getField);
                        return;
                    }
                }
            }
            // Reached on the first call, or when the witness needs a path whose bit is still
            // clear. For example, with state 0b1 a non-array witness lands here.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, witness, fieldOffset, value);
        }

        /**
         * Sets the bit for the path this witness needs and runs it. It is only entered after
         * invalidation, so the new bit takes effect on recompilation.
         */
        private void executeAndSpecialize(StaticObject self, StaticObject witness, long fieldOffset, byte value) {
            int state = stateBits;
            // A null-or-array witness needs no field lookup, so only the bit is recorded.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                state = state | 0b1 /* add-active doNullOrArray */;
                stateBits = state;
                doNullOrArray(self, witness, fieldOffset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                // The holder is adopted by this node through insert, then the lookup node is
                // adopted by the holder, so both have parents before doGeneric uses them.
                Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData s0_ = super.insert(new Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData());
                s0_.getField = s0_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders the holder and its getField store before the genericCache store. A thread
                // that reads a non-null genericCache then also sees a filled-in child.
                VarHandle.storeStoreFence();
                genericCache = s0_;
                // The bit is set after genericCache, matching the order in which execute tests
                // them.
                state = state | 0b10 /* add-active doGeneric */;
                stateBits = state;
                doGeneric(self, witness, fieldOffset, value, s0_.getField);
                return;
            }
            // The two guards above are complements, so this is reached only if two isNullOrArray
            // calls on the same witness disagree. The four nulls say that none of the four
            // arguments came from a child node.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, witness, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // 0 gives UNINITIALIZED, one bit gives MONOMORPHIC, and 0b11 gives POLYMORPHIC. For
            // example 0b11 & 0b10 = 0b10, which is non-zero.
            int state = stateBits;
            if (state == 0 /* is-not-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED;
            }
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
            } else {
                return com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutByteWithBase create() {
            // Returns a node in state 0 with no holder; the first call does all the setup.
            return new PutByteWithBaseNodeGen();
        }

        /**
         * Node wrapper that adopts the lookup child for doGeneric. DenyReplace blocks node
         * replacement on it, and its cost is NONE so it does not count in cost reports.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutByteWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

            /**
             * Set once in executeAndSpecialize, before the holder is published.
             */
            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                return com.oracle.truffle.api.nodes.NodeCost.NONE;
            }
        }
    }

    /**
     * Reference store through a base object and offset, with the same two-path dispatch on
     * isNullOrArray(witness) as PutByteWithBaseNodeGen; the StaticObject value is passed through
     * unexamined.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutObjectWithBase.class)
    public static final class PutObjectWithBaseNodeGen extends Target_sun_misc_Unsafe.PutObjectWithBase {

        /**
         * Bits 0b1 and 0b10 for the null-or-array path and the generic path; neither is ever
         * cleared.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Lookup holder for the generic path, empty until a non-array witness arrives.
         */
        @Node.Child private Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData genericCache;

        private PutObjectWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject witness, long fieldOffset, StaticObject value) {
            int state = stateBits;
            if (state != 0 /* is-active */) {
                // Null-or-array path, taken only when its bit is set and the witness still passes
                // the guard.
                if ((state & 0b1) != 0 /* is-active doNullOrArray */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                    doNullOrArray(self, witness, fieldOffset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    // Reads the holder once into a local, so the null test and the child use refer
                    // to the same holder.
                    Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData s0_ = genericCache;
                    if (s0_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                        doGeneric(self, witness, fieldOffset, value, s0_.getField);
                        return;
                    }
                }
            }
            // A miss on both guards deoptimizes before any state changes, because the bits are
            // CompilationFinal.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, witness, fieldOffset, value);
        }

        /**
         * Runs in the interpreter. Each branch records its bit before calling into the inherited
         * method, so a nested call made by that method would already find the path enabled.
         */
        private void executeAndSpecialize(StaticObject self, StaticObject witness, long fieldOffset, StaticObject value) {
            int state = stateBits;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                state = state | 0b1 /* add-active doNullOrArray */;
                stateBits = state;
                doNullOrArray(self, witness, fieldOffset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                // A fresh holder with its own GetFieldFromIndexNode; its cache starts empty.
                Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData s0_ = super.insert(new Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData());
                s0_.getField = s0_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Store-store fence so the filled holder becomes visible before the reference to
                // it.
                VarHandle.storeStoreFence();
                genericCache = s0_;
                state = state | 0b10 /* add-active doGeneric */;
                stateBits = state;
                doGeneric(self, witness, fieldOffset, value, s0_.getField);
                return;
            }
            // Only reachable when isNullOrArray answers both false and then true for the same
            // witness.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, witness, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // Cost follows how many bits are set; the holder does not affect it.
            int state = stateBits;
            if (state == 0 /* is-not-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED;
            }
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
            } else {
                return com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutObjectWithBase create() {
            return new PutObjectWithBaseNodeGen();
        }

        /**
         * Holder node whose single child is the field lookup used by doGeneric for this reference
         * store.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutObjectWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                return com.oracle.truffle.api.nodes.NodeCost.NONE;
            }
        }
    }

    /**
     * Boolean store through a base object and offset; same guard scheme, with the boolean value
     * forwarded to whichever inherited method is chosen.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutBooleanWithBase.class)
    public static final class PutBooleanWithBaseNodeGen extends Target_sun_misc_Unsafe.PutBooleanWithBase {

        /**
         * Two-bit state: 0b1 is doNullOrArray, 0b10 is doGeneric; together, 0b11 means both
         * witness kinds have been seen.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Filled on the first generic call and kept for the node's life.
         */
        @Node.Child private Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData genericCache;

        private PutBooleanWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject witness, long fieldOffset, boolean value) {
            int state = stateBits;
            if (state != 0 /* is-active */) {
                // Tested first; a null or array witness never touches the lookup holder.
                if ((state & 0b1) != 0 /* is-active doNullOrArray */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                    doNullOrArray(self, witness, fieldOffset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData s0_ = genericCache;
                    // Requires both a non-null holder and a non-array witness, the same pair of
                    // conditions under which executeAndSpecialize built it.
                    if (s0_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                        doGeneric(self, witness, fieldOffset, value, s0_.getField);
                        return;
                    }
                }
            }
            // Invalidates before specializing, since changing CompilationFinal state under
            // compiled code would leave that code stale.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, witness, fieldOffset, value);
        }

        private void executeAndSpecialize(StaticObject self, StaticObject witness, long fieldOffset, boolean value) {
            int state = stateBits;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                state = state | 0b1 /* add-active doNullOrArray */;
                stateBits = state;
                doNullOrArray(self, witness, fieldOffset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                // The holder is adopted first so that the child inserted into it already has a
                // rooted parent chain.
                Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData s0_ = super.insert(new Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData());
                s0_.getField = s0_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Without this fence, a thread on weakly ordered hardware could read genericCache
                // and find getField still null.
                VarHandle.storeStoreFence();
                genericCache = s0_;
                state = state | 0b10 /* add-active doGeneric */;
                stateBits = state;
                doGeneric(self, witness, fieldOffset, value, s0_.getField);
                return;
            }
            // A four-argument report; every supplied node is null because the values arrive as
            // plain arguments.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, witness, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            // UNINITIALIZED until the first call completes specialization.
            int state = stateBits;
            if (state == 0 /* is-not-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED;
            }
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
            } else {
                return com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutBooleanWithBase create() {
            return new PutBooleanWithBaseNodeGen();
        }

        /**
         * Holder for the lookup used by the boolean generic store; reported with cost NONE.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutBooleanWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                return com.oracle.truffle.api.nodes.NodeCost.NONE;
            }
        }
    }

    /**
     * Char store through a base and offset. arg1Value is the base tested by isNullOrArray,
     * arg2Value the offset and arg3Value the char.
     */
    @GeneratedBy(PutCharWithBase.class)
    public static final class PutCharWithBaseNodeGen extends PutCharWithBase {

        /**
         * Bit 0b1 enables doNullOrArray and bit 0b10 enables doGeneric; bits accumulate and are
         * never cleared.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for doGeneric; null until the first non-array base.
         */
        @Node.Child private PutCharWithBaseNodeGen.GenericData generic_cache;

        private PutCharWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, char arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // Short-circuits on the bit, so in compiled code an unused path costs nothing.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, char) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutCharWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // A set generic bit with a still-null holder, as seen by another thread, is
                    // treated as a miss.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // Both guards missed, so compiled code is discarded before the bits change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, char arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // One chained assignment writes both the field and the local copy with the new
                // bit.
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, char) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // Adopts a new holder; a second run through here would replace an earlier one, but
                // that happens only while the generic bit is unset or the cache is still null.
                PutCharWithBaseNodeGen.GenericData s1_ = this.insert(new PutCharWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Fence before publishing, pairing with the null test on generic_cache in execute.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            // Guards are complementary, so this needs isNullOrArray to disagree with itself on
            // arg1Value.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            // 0 means no path has run yet.
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One bit set, 0b01 or 0b10, is MONOMORPHIC; 0b11 falls through to POLYMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static PutCharWithBase create() {
            return new PutCharWithBaseNodeGen();
        }

        /**
         * Wraps the lookup node for the char generic store, so it is adopted into the tree and
         * excluded from cost.
         */
        @GeneratedBy(PutCharWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Short store through a base and offset; arg1Value is the tested base and arg3Value the short.
     */
    @GeneratedBy(PutShortWithBase.class)
    public static final class PutShortWithBaseNodeGen extends PutShortWithBase {

        /**
         * Accumulating path bits, same layout as the char node.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Filled once, on the first base that isNullOrArray rejects.
         */
        @Node.Child private PutShortWithBaseNodeGen.GenericData generic_cache;

        private PutShortWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, short arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // A base accepted by isNullOrArray goes to doNullOrArray as soon as bit 0b1 is
                // set.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, short) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutShortWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // The generic path needs its holder; if another thread's write is not yet
                    // visible, the call re-specializes.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // Deoptimization first, then the state change, so no compiled code runs with old bits
            // folded in.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, short arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, short) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // Builds the holder and lookup child only on demand, so nodes that only see arrays
                // or null never allocate them.
                PutShortWithBaseNodeGen.GenericData s1_ = this.insert(new PutShortWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Publishes the child safely: a reader that sees generic_cache also sees
                // getField_.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            // Carries the four argument values for diagnostics; no argument came from a child
            // node.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit test via state_0 & (state_0 - 1), which is 0 for 0b01 and 0b10 and
                // non-zero for 0b11.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static PutShortWithBase create() {
            return new PutShortWithBaseNodeGen();
        }

        /**
         * Holder adopting the GetFieldFromIndexNode for the short generic store.
         */
        @GeneratedBy(PutShortWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Int store through a base and offset, with arg1Value as the tested base and arg3Value as the
     * int.
     */
    @GeneratedBy(PutIntWithBase.class)
    public static final class PutIntWithBaseNodeGen extends PutIntWithBase {

        /**
         * Bits only grow: 0 to 0b1 or 0b10, then to 0b11.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder, present only after the generic path has run once.
         */
        @Node.Child private PutIntWithBaseNodeGen.GenericData generic_cache;

        private PutIntWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, int arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // Guarded path for a null or array base.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, int) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutIntWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // Generic path for any other base, using the adopted lookup child.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // Any state change happens only after invalidation.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, int arg3Value) {
            int state_0 = state_0_;
            // Records the null-or-array bit before the call, so it stays set even if doNullOrArray
            // throws.
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, int) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // The holder and its child are fully linked before anything refers to them.
                PutIntWithBaseNodeGen.GenericData s1_ = this.insert(new PutIntWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // The fence keeps generic_cache from becoming visible ahead of getField_.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            // Not expected, since one of the two complementary guards has to hold.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // MONOMORPHIC when a single path is active, POLYMORPHIC when both are.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static PutIntWithBase create() {
            return new PutIntWithBaseNodeGen();
        }

        /**
         * Holder for the int generic store's lookup node.
         */
        @GeneratedBy(PutIntWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Float store through a base and offset; the float is arg3Value and the tested base is
     * arg1Value.
     */
    @GeneratedBy(PutFloatWithBase.class)
    public static final class PutFloatWithBaseNodeGen extends PutFloatWithBase {

        /**
         * Two-bit path record; compiled code folds the tests against it.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Null until the generic path is first chosen.
         */
        @Node.Child private PutFloatWithBaseNodeGen.GenericData generic_cache;

        private PutFloatWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, float arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // The bit is tested before the guard call, so the guard is skipped when the path
                // is off.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, float) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutFloatWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // The holder's null test and the base guard must both pass before the generic
                    // store runs.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // Unknown shape of input: discard compiled code and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, float arg3Value) {
            int state_0 = state_0_;
            // The null-or-array path keeps no child, so setting the bit is its only setup.
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, float) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // Each holder owns a new GetFieldFromIndexNode with its own three-entry cache.
                PutFloatWithBaseNodeGen.GenericData s1_ = this.insert(new PutFloatWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Ensures the published holder is seen complete by other threads.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            // Diagnostic exception for guards that both failed.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One active bit means one kind of base has been seen.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static PutFloatWithBase create() {
            return new PutFloatWithBaseNodeGen();
        }

        /**
         * Holder for the float generic store's lookup node.
         */
        @GeneratedBy(PutFloatWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Double store through a base and offset; arg3Value carries the double.
     */
    @GeneratedBy(PutDoubleWithBase.class)
    public static final class PutDoubleWithBaseNodeGen extends PutDoubleWithBase {

        /**
         * Path bits, added and never removed.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for doGeneric, created lazily.
         */
        @Node.Child private PutDoubleWithBaseNodeGen.GenericData generic_cache;

        private PutDoubleWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, double arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // Null or array base with its path enabled.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, double) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutDoubleWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // Generic base with holder present.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // Deoptimize, then specialize in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, double arg3Value) {
            int state_0 = state_0_;
            // Sets 0b1; a later non-array base will add 0b10 and make the node polymorphic.
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, double) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // Holder first, lookup child second, both adopted by insert.
                PutDoubleWithBaseNodeGen.GenericData s1_ = this.insert(new PutDoubleWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Store-store ordering pairs with the null test on the reader side.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            // Reports the four inputs; none came from child nodes.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // For example a node that saw an array and then a plain object has state 0b11 and
                // reports POLYMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static PutDoubleWithBase create() {
            return new PutDoubleWithBaseNodeGen();
        }

        /**
         * Holder for the double generic store's lookup node.
         */
        @GeneratedBy(PutDoubleWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Long store through a base and offset; arg2Value is the offset and arg3Value the long value.
     */
    @GeneratedBy(PutLongWithBase.class)
    public static final class PutLongWithBaseNodeGen extends PutLongWithBase {

        /**
         * Path bits 0b1 and 0b10.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Generic lookup holder, created on demand.
         */
        @Node.Child private PutLongWithBaseNodeGen.GenericData generic_cache;

        private PutLongWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, long arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // Fast exit for a null or array base.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, long) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutLongWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // Generic store for other bases once the holder is visible.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // Specializes only after invalidating compiled code.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, long arg3Value) {
            int state_0 = state_0_;
            // Bit 0b1 is recorded and the store runs without a lookup child.
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, long) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // A new lookup child for this node alone.
                PutLongWithBaseNodeGen.GenericData s1_ = this.insert(new PutLongWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // The fence orders the child's publication before the reference to its holder.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            // Reached only if the base guard is inconsistent between two evaluations.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit test as in the other nodes.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static PutLongWithBase create() {
            return new PutLongWithBaseNodeGen();
        }

        /**
         * Holder for the long generic store's lookup node.
         */
        @GeneratedBy(PutLongWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Int store through a base and offset with the usual two paths; receiver, base, offset and
     * value go unchanged to the inherited doNullOrArray or doGeneric.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedInt.class)
    public static final class PutOrderedIntNodeGen extends Target_sun_misc_Unsafe.PutOrderedInt {

        /**
         * Two-bit record of taken paths; CompilationFinal, so changed only after invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for doGeneric, null until first needed.
         */
        @Node.Child private GenericData generic_cache;

        private PutOrderedIntNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, int value) {
            int state = this.state_0_;
            if (state != 0) {
                // No inline markers here: 0b1 is the null-or-array bit, 0b10 below is the generic
                // bit.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // Both a visible holder and a rejected base are needed to run the generic
                    // store.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s2_.getField_);
                        return;
                    }
                }
            }
            // Invalidate, then set up the path this base needs.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, int value) {
            int state = this.state_0_;
            // A base accepted by isNullOrArray enables path 0b1 and stores directly.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // The cast is redundant with insert's typed result but harmless; the holder is
                // adopted by this node.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Makes the holder and its child visible before generic_cache is.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                doGeneric(receiver, base, offset, value, s2_.getField_);
                return;
            }
            // Diagnostic for a base that neither guard accepted.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, base, offset, value);
        }

        /**
         * No Override annotation here, yet the method still overrides the parent's getCost.
         */
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One bit set yields MONOMORPHIC; both set yields POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutOrderedInt create() {
            return new PutOrderedIntNodeGen();
        }

        /**
         * Holder for the ordered int store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedInt.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            /**
             * Cost NONE, so the holder is not counted as a dispatch point.
             */
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Ordered long store; same structure and bit layout as PutOrderedIntNodeGen, with a long
     * value.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedLong.class)
    public static final class PutOrderedLongNodeGen extends Target_sun_misc_Unsafe.PutOrderedLong {

        /**
         * 0b1 for the null-or-array path, 0b10 for the generic path.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder created on the first generic call.
         */
        @Node.Child private GenericData generic_cache;

        private PutOrderedLongNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, long value) {
            int state = this.state_0_;
            if (state != 0) {
                // Only when bit 0b1 is set is the guard evaluated.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // Generic store once its holder is visible.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s2_.getField_);
                        return;
                    }
                }
            }
            // Falls back to specialization on any guard miss.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, long value) {
            int state = this.state_0_;
            // No child is needed for this path, only the bit.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // The holder is inserted before its child so the child's parent is already
                // adopted.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Pairs with the null test at the top of execute.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                doGeneric(receiver, base, offset, value, s2_.getField_);
                return;
            }
            // Needs isNullOrArray to answer differently for the same base.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, base, offset, value);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // MONOMORPHIC while only one kind of base has been seen.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutOrderedLong create() {
            return new PutOrderedLongNodeGen();
        }

        /**
         * Holder node for the ordered long store's lookup.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedLong.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Ordered reference store through base and offset; the StaticObject value is not inspected by
     * this node.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedObject.class)
    public static final class PutOrderedObjectNodeGen extends Target_sun_misc_Unsafe.PutOrderedObject {

        /**
         * Accumulated path bits, never cleared.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Null until a base rejected by isNullOrArray appears.
         */
        @Node.Child private GenericData generic_cache;

        private PutOrderedObjectNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state = this.state_0_;
            if (state != 0) {
                // The first guard handles null and array bases.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // The second guard handles all other bases once the lookup child exists.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s2_.getField_);
                        return;
                    }
                }
            }
            // Specialization runs only in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state = this.state_0_;
            // Enabling the null-or-array path costs no allocation.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // The generic path allocates its holder and lookup node once.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders initialization before publication of generic_cache.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                doGeneric(receiver, base, offset, value, s2_.getField_);
                return;
            }
            // Should both guards fail, the four values are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, base, offset, value);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost derived only from the bit count.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutOrderedObject create() {
            return new PutOrderedObjectNodeGen();
        }

        /**
         * Holder for the ordered reference store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedObject.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Byte read through a base and offset, returning whichever result the chosen inherited method
     * yields; doNullOrArray for a base accepted by isNullOrArray, doGeneric otherwise.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetByteWithBase.class)
    public static final class GetByteWithBaseNodeGen extends Target_sun_misc_Unsafe.GetByteWithBase {

        /**
         * Bits 0b1 and 0b10 record which read paths have run.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder needed only by the generic read.
         */
        @Node.Child private GenericData generic_cache;

        private GetByteWithBaseNodeGen() {
        }

        @Override
        byte execute(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) {
                // The bit test short-circuits the guard call when this path is unused.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(receiver, base, offset);
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // Returns the generic result only if the holder is visible; otherwise the call
                    // re-specializes.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(receiver, base, offset, s2_.getField_);
                    }
                }
            }
            // The read is done inside executeAndSpecialize, so no value is lost on this path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        /**
         * Records the needed bit, builds the lookup if required, and returns the read value.
         */
        private byte executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                return doNullOrArray(receiver, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adopted holder with a new GetFieldFromIndexNode child.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // The fence keeps the child visible no later than the holder reference.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                return doGeneric(receiver, base, offset, s2_.getField_);
            }
            // Three null node slots for the three arguments.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, base, offset);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single active path means MONOMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetByteWithBase create() {
            return new GetByteWithBaseNodeGen();
        }

        /**
         * Holder node for the byte read's lookup.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetByteWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Reference read through a base and offset with the two-path dispatch; the returned
     * StaticObject comes straight from the inherited method.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetObjectWithBase.class)
    public static final class GetObjectWithBaseNodeGen extends Target_sun_misc_Unsafe.GetObjectWithBase {

        /**
         * Bit 0b1 for null-or-array, bit 0b10 for generic.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Created the first time the generic read runs.
         */
        @Node.Child private GenericData generic_cache;

        private GetObjectWithBaseNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) {
                // Null or array base goes to doNullOrArray.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(receiver, base, offset);
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // Other bases use doGeneric with the cached lookup node.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(receiver, base, offset, s2_.getField_);
                    }
                }
            }
            // Invalidate before changing CompilationFinal fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private StaticObject executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            // Sets 0b1 and reads without a lookup child.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                return doNullOrArray(receiver, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // The holder is adopted into this node before being filled.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Publication fence for the new holder.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                return doGeneric(receiver, base, offset, s2_.getField_);
            }
            // Reports the three argument values.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, base, offset);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One bit: MONOMORPHIC; two bits: POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetObjectWithBase create() {
            return new GetObjectWithBaseNodeGen();
        }

        /**
         * Holder for the reference read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetObjectWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Boolean read through a base and offset; the guard on base decides between the two inherited
     * read methods.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetBooleanWithBase.class)
    public static final class GetBooleanWithBaseNodeGen extends Target_sun_misc_Unsafe.GetBooleanWithBase {

        /**
         * Path bits, growing from 0 to at most 0b11.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder, absent until needed.
         */
        @Node.Child private GenericData generic_cache;

        private GetBooleanWithBaseNodeGen() {
        }

        @Override
        boolean execute(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) {
                // Bit and guard both required for the null-or-array read.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(receiver, base, offset);
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // Holder and guard both required for the generic read.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(receiver, base, offset, s2_.getField_);
                    }
                }
            }
            // A guard miss discards compiled code first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private boolean executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            // Only the bit is needed for a null or array base.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                return doNullOrArray(receiver, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Allocates the lookup child for generic reads on this node.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders holder initialization before its publication.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                return doGeneric(receiver, base, offset, s2_.getField_);
            }
            // Both guards failed; the exception carries the inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, base, offset);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost follows the number of active bits.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetBooleanWithBase create() {
            return new GetBooleanWithBaseNodeGen();
        }

        /**
         * Holder for the boolean read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetBooleanWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Char read through a base and offset; arg1 is the tested base, arg2 the offset, and the char
     * comes from the chosen inherited method.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetCharWithBase.class)
    public static final class GetCharWithBaseNodeGen extends Target_sun_misc_Unsafe.GetCharWithBase {

        /**
         * Bits 0b1 and 0b10 for the two read paths.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Generic lookup holder, null until first used.
         */
        @Child private GenericData generic_cache;

        private GetCharWithBaseNodeGen() {
        }

        @Override
        char execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Tests the bit first, then the guard on arg1.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // The generic read requires a non-null holder and a base rejected
                                // by isNullOrArray.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // Deoptimize, then specialize and return the read value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        /**
         * Interpreter-only slow path; it sets exactly one new bit per call.
         */
        @SuppressWarnings("unused")
        private char executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // Null or array arg1 enables bit 0b1.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // Otherwise the holder and a fresh GetFieldFromIndexNode are created and
                        // adopted.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // Pairs with the null check on generic_cache in execute.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                // Carries the three arguments for diagnostics.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // Nested conditional: 0 gives UNINITIALIZED, a single bit gives MONOMORPHIC, 0b11
            // gives POLYMORPHIC.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetCharWithBase create() {
            return new GetCharWithBaseNodeGen();
        }

        /**
         * Holder for the char read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetCharWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Short read through base arg1 and offset arg2, dispatched like the char read.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetShortWithBase.class)
    public static final class GetShortWithBaseNodeGen extends Target_sun_misc_Unsafe.GetShortWithBase {

        /**
         * Accumulated read-path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for the generic read.
         */
        @Child private GenericData generic_cache;

        private GetShortWithBaseNodeGen() {
        }

        @Override
        short execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Null-or-array read when enabled.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // Generic read once the holder is visible.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // Both guards missed: invalidate and specialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private short executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // Enables the null-or-array path without allocation.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // Generic setup allocates one holder and one lookup child.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // Fence before the holder reference is stored.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                // Not expected unless the guard disagrees with itself.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // Same three-way cost rule as the char read.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetShortWithBase create() {
            return new GetShortWithBaseNodeGen();
        }

        /**
         * Holder for the short read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetShortWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Int read through base arg1 and offset arg2 with the two-path dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetIntWithBase.class)
    public static final class GetIntWithBaseNodeGen extends Target_sun_misc_Unsafe.GetIntWithBase {

        /**
         * Two path bits, added one at a time.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Created lazily for the generic read.
         */
        @Child private GenericData generic_cache;

        private GetIntWithBaseNodeGen() {
        }

        @Override
        int execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Bit 0b1 plus an accepted base selects doNullOrArray.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // Bit 0b10 plus a visible holder and a rejected base selects
                                // doGeneric.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // Everything else goes through specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private int executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // The bit is set before the read runs.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // The holder is adopted by this node and the lookup by the holder.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // Makes getField_ visible before generic_cache.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                // Exception path for a base neither guard accepts.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // Cost is MONOMORPHIC for 0b01 or 0b10 and POLYMORPHIC for 0b11.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetIntWithBase create() {
            return new GetIntWithBaseNodeGen();
        }

        /**
         * Holder for the int read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetIntWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Float read through base arg1 and offset arg2.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetFloatWithBase.class)
    public static final class GetFloatWithBaseNodeGen extends Target_sun_misc_Unsafe.GetFloatWithBase {

        /**
         * Read-path bits for this node.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Generic lookup holder.
         */
        @Child private GenericData generic_cache;

        private GetFloatWithBaseNodeGen() {
        }

        @Override
        float execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Fast null-or-array read.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // Fast generic read.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // Slow path after a guard miss.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private float executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // Sets 0b1 and reads directly.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // Generic setup with a new lookup child.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // Publication fence.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                // Diagnostic exception with the three inputs.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // Three-way cost from the bit pattern.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFloatWithBase create() {
            return new GetFloatWithBaseNodeGen();
        }

        /**
         * Holder for the float read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetFloatWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Double read through base arg1 and offset arg2, same dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetDoubleWithBase.class)
    public static final class GetDoubleWithBaseNodeGen extends Target_sun_misc_Unsafe.GetDoubleWithBase {

        /**
         * Bits for the two paths.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder, null until the generic read runs.
         */
        @Child private GenericData generic_cache;

        private GetDoubleWithBaseNodeGen() {
        }

        @Override
        double execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Bit and guard pass, so read without lookup.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // Holder present and base rejected, so generic read.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // Invalidate and specialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private double executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // The bit is recorded for later fast-path calls.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // One allocation of holder and lookup per node.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // Ensures complete initialization is visible first.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                // Thrown only if both guards fail.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // UNINITIALIZED, MONOMORPHIC or POLYMORPHIC by bit count.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetDoubleWithBase create() {
            return new GetDoubleWithBaseNodeGen();
        }

        /**
         * Holder for the double read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetDoubleWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Long read through base arg1 and offset arg2; the 64-bit result comes from the chosen
     * inherited method.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetLongWithBase.class)
    public static final class GetLongWithBaseNodeGen extends Target_sun_misc_Unsafe.GetLongWithBase {

        /**
         * Read-path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for doGeneric.
         */
        @Child private GenericData generic_cache;

        private GetLongWithBaseNodeGen() {
        }

        @Override
        long execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Null-or-array read once enabled.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // Generic read with the cached lookup child.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // Guard miss: discard compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private long executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // Enables 0b1 for null or array bases.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // Allocates holder and lookup for other bases.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // Fence so the child is seen before the holder reference.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                // Exception with the three argument values.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // Cost from the bit pattern as in the other read nodes.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetLongWithBase create() {
            return new GetLongWithBaseNodeGen();
        }

        /**
         * Holder for the long read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetLongWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    // region Target_sun_misc_Unsafe.GetByteVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetByteVolatileWithBase.class)
    // @formatter:off
    public static final class GetByteVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetByteVolatileWithBase {

        /**
         * Bit field for the byte read of the volatile-named variant; 0b1 enables doNullOrArray and
         * 0b10 enables doGeneric. This class adds no fence or ordering around the access itself;
         * it only picks which inherited method runs.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Holder for the lookup child, created on the first generic read.
         */
        @Node.Child private GenericData generic_cache;

        private GetByteVolatileWithBaseNodeGen() {
        }

      @Override
      byte execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // Bit test first, then the guard on base.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // The holder null test protects against seeing the bit before the holder.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // Invalidate before any state change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private byte executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Chained assignment updates field and local together.
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Holder adopted by this node; the lookup adopted by the holder.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before genericCache-style publication in generic_cache.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            // Explicit Object array of the three inputs for the exception.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state - 0b1 equals state - 1; the expression is zero only for a single set bit.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetByteVolatileWithBase create() {
            return new GetByteVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this read's lookup node; DenyReplace keeps it from being swapped out.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetByteVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
// @formatter:on
    }
// @formatter:on
    // endregion

    // region Target_sun_misc_Unsafe.GetObjectVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetObjectVolatileWithBase.class)
    // @formatter:off
    public static final class GetObjectVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetObjectVolatileWithBase {

        /**
         * Bits for the reference read of the volatile-named variant; the same dispatch as
         * GetObjectWithBaseNodeGen, with no extra ordering added here.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for the generic reference read.
         */
        @Node.Child private GenericData generic_cache;

        private GetObjectVolatileWithBaseNodeGen() {
        }

      @Override
      StaticObject execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // Null or array base, path enabled.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic base, holder visible.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // Fall back to specialization.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private StaticObject executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Enables 0b1 and returns the read value.
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Creates the holder and lookup on demand.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders holder initialization before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            // Diagnostic exception with self, base and offset.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check for MONOMORPHIC.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetObjectVolatileWithBase create() {
            return new GetObjectVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this reference read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetObjectVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
// @formatter:on
    }
// @formatter:on
    // endregion

    // region Target_sun_misc_Unsafe.GetBooleanVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetBooleanVolatileWithBase.class)
    // @formatter:off
    public static final class GetBooleanVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetBooleanVolatileWithBase {

        /**
         * Bits for the boolean read of the volatile-named variant; dispatch identical to the plain
         * boolean read.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder, null until the generic path runs.
         */
        @Node.Child private GenericData generic_cache;

        private GetBooleanVolatileWithBaseNodeGen() {
        }

      @Override
      boolean execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // Bit 0b1 and the guard select doNullOrArray.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Bit 0b10, a non-null holder and a rejected base select doGeneric.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // Miss: invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Records 0b1 in both field and local.
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // New holder and lookup for this node.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Store-store fence before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            // Thrown only when neither guard holds.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost from the number of set bits.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetBooleanVolatileWithBase create() {
            return new GetBooleanVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this boolean read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetBooleanVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
// @formatter:on
    }
// @formatter:on
    // endregion

    // region Target_sun_misc_Unsafe.GetCharVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetCharVolatileWithBase.class)
    // @formatter:off
    public static final class GetCharVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetCharVolatileWithBase {

        /**
         * Bits for the char read of the volatile-named variant; same two paths, chosen by
         * isNullOrArray(base).
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Created lazily for the generic path.
         */
        @Node.Child private GenericData generic_cache;

        private GetCharVolatileWithBaseNodeGen() {
        }

      @Override
      char execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // Null-or-array read.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic read with cached lookup.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // Specialization after invalidation.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private char executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Sets 0b1 before reading.
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Generic setup, one allocation pair per node.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence pairing with the reader's null test.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            // Exception with the three inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit cost test.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetCharVolatileWithBase create() {
            return new GetCharVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this char read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetCharVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
// @formatter:on
    }
// @formatter:on
    // endregion

    // region Target_sun_misc_Unsafe.GetShortVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetShortVolatileWithBase.class)
    // @formatter:off
    public static final class GetShortVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetShortVolatileWithBase {

        /**
         * Bits for the short read of the volatile-named variant.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder for doGeneric.
         */
        @Node.Child private GenericData generic_cache;

        private GetShortVolatileWithBaseNodeGen() {
        }

      @Override
      short execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // Enabled null-or-array path.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Enabled generic path with visible holder.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // Deoptimize and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private short executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds 0b1.
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds the holder and lookup child.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before storing generic_cache.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            // Reports unsupported inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // MONOMORPHIC for one bit.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetShortVolatileWithBase create() {
            return new GetShortVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this short read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetShortVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
// @formatter:on
    }
// @formatter:on
    // endregion

    // region Target_sun_misc_Unsafe.GetIntVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetIntVolatileWithBase.class)
    // @formatter:off
    public static final class GetIntVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetIntVolatileWithBase {

        /**
         * Bits for the int read of the volatile-named variant; no memory fence appears on the fast
         * path.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder, filled once.
         */
        @Node.Child private GenericData generic_cache;

        private GetIntVolatileWithBaseNodeGen() {
        }

      @Override
      int execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // Null-or-array read when its bit is set.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic read when its bit and holder are present.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // Invalidate, then specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private int executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Sets 0b1 and reads.
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Builds the generic lookup holder.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // The fence orders child initialization before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            // Exception with the three inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost from the set bits.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetIntVolatileWithBase create() {
            return new GetIntVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this int read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetIntVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
// @formatter:on
    }
// @formatter:on
    // endregion

    @GeneratedBy(Target_sun_misc_Unsafe.GetFloatVolatileWithBase.class)
    public static final class GetFloatVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetFloatVolatileWithBase {

        /**
         * Bits for the float read of the volatile-named variant, written here as plain 1 and 2
         * instead of 0b1 and 0b10; the meaning is the same.
         */
        @CompilationFinal private int state_0_;

        /**
         * Lookup holder for the generic read.
         */
        @Child private GenericData generic_cache;

        private GetFloatVolatileWithBaseNodeGen() {
        }

        @Override
        float execute(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Nested form of the same test: bit 1, then the guard.
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doNullOrArray(receiver, base, offset);
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    // Holder null test, then the inverted guard.
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            return doGeneric(receiver, base, offset, s1_.getField_);
                        }
                    }
                }
            }
            // Both paths missed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private float executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Assignment expression sets the field and local to state | 1.
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                return doNullOrArray(receiver, base, offset);
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                // super.insert adopts the holder into this node.
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Fence before publishing generic_cache.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                return doGeneric(receiver, base, offset, s1_.getField_);
            }
            // Exception with receiver, base and offset.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, base, offset});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One bit set: MONOMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFloatVolatileWithBase create() {
            return new GetFloatVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this float read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetFloatVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }


    /**
     * Double read of the volatile-named variant; same nested guards and bit values 1 and 2 as the
     * float variant.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetDoubleVolatileWithBase.class)
    public static final class GetDoubleVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetDoubleVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilationFinal private int state_0_;

        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private GetDoubleVolatileWithBaseNodeGen() {
        }

        @Override
        double execute(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Bit 1 then guard.
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doNullOrArray(receiver, base, offset);
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    // Holder check then inverted guard.
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            return doGeneric(receiver, base, offset, s1_.getField_);
                        }
                    }
                }
            }
            // Deoptimize and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private double executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds bit 1.
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                return doNullOrArray(receiver, base, offset);
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                // Adopts a new holder and its lookup child.
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Publication fence.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                return doGeneric(receiver, base, offset, s1_.getField_);
            }
            // Diagnostic exception.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, base, offset});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetDoubleVolatileWithBase create() {
            return new GetDoubleVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this double read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetDoubleVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }


    /**
     * Long read of the volatile-named variant, with nested guards on base and bit values 1 and 2.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetLongVolatileWithBase.class)
    public static final class GetLongVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetLongVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilationFinal private int state_0_;

        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private GetLongVolatileWithBaseNodeGen() {
        }

        @Override
        long execute(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Null-or-array path test.
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doNullOrArray(receiver, base, offset);
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    // Generic path tests.
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            return doGeneric(receiver, base, offset, s1_.getField_);
                        }
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private long executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Sets bit 1.
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                return doNullOrArray(receiver, base, offset);
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                // Creates holder and lookup on demand.
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders initialization before publication.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                return doGeneric(receiver, base, offset, s1_.getField_);
            }
            // Reported when neither guard holds.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, base, offset});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetLongVolatileWithBase create() {
            return new GetLongVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this long read's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetLongVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }


    /**
     * Single-path byte read through receiver and offset; execute returns doCached's result with no
     * guard or state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetByte.class)
    static final class GetByteNodeGen extends Target_sun_misc_Unsafe.GetByte {

        private GetByteNodeGen() {
        }

        @Override
        byte execute(StaticObject receiver, long offset) {
            // Direct forwarding; nothing here can deoptimize.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            // One path, so always MONOMORPHIC.
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetByte create() {
            return new GetByteNodeGen();
        }

    }

    /**
     * Single-path char read with no state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetChar.class)
    static final class GetCharNodeGen extends Target_sun_misc_Unsafe.GetChar {

        private GetCharNodeGen() {
        }

        @Override
        char execute(StaticObject receiver, long offset) {
            // Returns the inherited doCached result unchanged.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetChar create() {
            return new GetCharNodeGen();
        }

    }

    /**
     * Single-path short read with no state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetShort.class)
    static final class GetShortNodeGen extends Target_sun_misc_Unsafe.GetShort {

        private GetShortNodeGen() {
        }

        @Override
        short execute(StaticObject receiver, long offset) {
            // Direct forwarding to doCached.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetShort create() {
            return new GetShortNodeGen();
        }

    }

    /**
     * Single-path int read with no state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetInt.class)
    static final class GetIntNodeGen extends Target_sun_misc_Unsafe.GetInt {

        private GetIntNodeGen() {
        }

        @Override
        int execute(StaticObject receiver, long offset) {
            // Returns the doCached result.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetInt create() {
            return new GetIntNodeGen();
        }

    }

    /**
     * Single-path float read with no state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetFloat.class)
    static final class GetFloatNodeGen extends Target_sun_misc_Unsafe.GetFloat {

        private GetFloatNodeGen() {
        }

        @Override
        float execute(StaticObject receiver, long offset) {
            // Direct forwarding.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFloat create() {
            return new GetFloatNodeGen();
        }

    }

    /**
     * Single-path double read with no state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetDouble.class)
    static final class GetDoubleNodeGen extends Target_sun_misc_Unsafe.GetDouble {

        private GetDoubleNodeGen() {
        }

        @Override
        double execute(StaticObject receiver, long offset) {
            // Returns the doCached result.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetDouble create() {
            return new GetDoubleNodeGen();
        }

    }

    /**
     * Single-path long read with no state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetLong.class)
    static final class GetLongNodeGen extends Target_sun_misc_Unsafe.GetLong {

        private GetLongNodeGen() {
        }

        @Override
        long execute(StaticObject receiver, long offset) {
            // Direct forwarding.
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetLong create() {
            // A fresh node; there is nothing to initialize.
            return new GetLongNodeGen();
        }

    }

    /**
     * Byte store of the volatile-named variant through base and offset; dispatch uses bit values 1
     * and 2 with nested guards. This class adds no fence around the store itself.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutByteVolatileWithBase.class)
    public static final class PutByteVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutByteVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilationFinal private int state_0_;

        /**
         * Lookup holder for doGeneric.
         */
        @Child private GenericData generic_cache;

        private PutByteVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, byte value) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    // Null or array base with bit 1 set.
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doNullOrArray(receiver, base, offset, value);
                        return;
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    if (s1_ != null) {
                        // Other base with bit 2 set and holder visible.
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            doGeneric(receiver, base, offset, value, s1_.getField_);
                            return;
                        }
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, byte value) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Sets bit 1 and stores.
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                // Adopts a new holder and lookup child.
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // The fence only orders the holder's publication, not the byte store.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception carrying all four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit test.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutByteVolatileWithBase create() {
            return new PutByteVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this byte store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutByteVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }


    /**
     * Reference store of the volatile-named variant through base and offset, with the same nested
     * dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutObjectVolatileWithBase.class)
    public static final class PutObjectVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutObjectVolatileWithBase {

        /**
         * Path bits 1 and 2.
         */
        @CompilationFinal private int state_0_;

        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private PutObjectVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    // Null-or-array store.
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doNullOrArray(receiver, base, offset, value);
                        return;
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    if (s1_ != null) {
                        // Generic store with cached lookup.
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            doGeneric(receiver, base, offset, value, s1_.getField_);
                            return;
                        }
                    }
                }
            }
            // Slow path after a miss.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds bit 1.
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                // Builds holder and lookup.
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Publication fence.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutObjectVolatileWithBase create() {
            return new PutObjectVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this reference store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutObjectVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }

    /**
     * Short store of the volatile-named variant; the inline markers name bit 0b1 nullOrArray and
     * bit 0b10 generic.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutShortVolatileWithBase.class)
    public static final class PutShortVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutShortVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Node.Child private GenericData generic_cache;

        private PutShortVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, short value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // Null-or-array store when enabled.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic store once the holder is visible.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, short value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Sets 0b1 in the local copy, then writes it to the field.
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adopts the holder; the cast matches insert's return.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One bit: MONOMORPHIC.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutShortVolatileWithBase create() {
            return new PutShortVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this short store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutShortVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }
    /**
     * Int store of the volatile-named variant with the same two-path dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutIntVolatileWithBase.class)
    public static final class PutIntVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutIntVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Node.Child private GenericData generic_cache;

        private PutIntVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, int value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // Null-or-array path.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic path.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, int value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds 0b1.
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Creates the holder and lookup.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders holder initialization before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Diagnostic exception.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutIntVolatileWithBase create() {
            return new PutIntVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this int store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutIntVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }
    /**
     * Float store of the volatile-named variant with the same dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutFloatVolatileWithBase.class)
    public static final class PutFloatVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutFloatVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Node.Child private GenericData generic_cache;

        private PutFloatVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, float value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // Null-or-array store.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic store.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, float value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds 0b1.
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Builds the generic holder.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Publication fence.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutFloatVolatileWithBase create() {
            return new PutFloatVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this float store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutFloatVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }
    /**
     * Double store of the volatile-named variant with the same dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutDoubleVolatileWithBase.class)
    public static final class PutDoubleVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutDoubleVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Node.Child private GenericData generic_cache;

        private PutDoubleVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, double value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // Null-or-array store.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic store.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, double value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds 0b1.
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Builds the holder and lookup.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before storing generic_cache.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutDoubleVolatileWithBase create() {
            return new PutDoubleVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this double store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutDoubleVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }
    /**
     * Char store of the volatile-named variant with the same dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutCharVolatileWithBase.class)
    public static final class PutCharVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutCharVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Node.Child private GenericData generic_cache;

        private PutCharVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, char value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // Null-or-array store.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic store.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, char value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds 0b1.
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Builds the holder and lookup.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Publication fence.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutCharVolatileWithBase create() {
            return new PutCharVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this char store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutCharVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }
    /**
     * Boolean store of the volatile-named variant with the same dispatch.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutBooleanVolatileWithBase.class)
    public static final class PutBooleanVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutBooleanVolatileWithBase {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Node.Child private GenericData generic_cache;

        private PutBooleanVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, boolean value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // Null-or-array store.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic store.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, boolean value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Adds 0b1.
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // Builds the holder and lookup.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutBooleanVolatileWithBase create() {
            return new PutBooleanVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this boolean store's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutBooleanVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }

    /**
     * Long store of the volatile-named variant. The base is called holder here, and the state
     * field is named state, the same name as the locals.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.PutLongVolatileWithBase.class)
    public static final class PutLongVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutLongVolatileWithBase {

        /**
         * Path bits; the locals named state shadow this field, so writes must use this.state.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Lookup holder for doGeneric, null until first generic store.
         */
        @Child private GenericData genericCache;

        private PutLongVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject holder, long offset, long value) {
            // Local copy shadows the field for the rest of the method.
            int state = this.state;
            if (state != 0 /* is-active */) {
                // Null or array holder with bit 0b1.
                if ((state & 0b1) != 0 /* is-state_0 nullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    doNullOrArray(self, holder, offset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-state_0 generic(holder) */) {
                    GenericData s1_ = genericCache;
                    if (s1_ != null) {
                        // Other holder once the generic child is visible.
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            doGeneric(self, holder, offset, value, s1_.getField);
                            return;
                        }
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, holder, offset, value);
        }

        private void executeAndSpecialize(StaticObject self, StaticObject holder, long offset, long value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                // Updates the local, then writes it back through this.state.
                state |= 0b1 /* add-active nullOrArray(holder) */;
                this.state = state;
                doNullOrArray(self, holder, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // Adopts the holder; its getField child is adopted next.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Fence so genericCache is never seen ahead of its child.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active generic(holder) */;
                this.state = state;
                doGeneric(self, holder, offset, value, s1_.getField);
                return;
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, holder, offset, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check; 0b11 falls through to POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutLongVolatileWithBase create() {
            return new PutLongVolatileWithBaseNodeGen();
        }

        /**
         * Holder for this long store's lookup node.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.PutLongVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Reference compare-and-swap through holder and offset. It returns the boolean produced by
     * doNullOrArray or doGeneric and is also the child type wrapped by CompareAndSetObjectNodeGen.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapObject.class)
    public static final class CompareAndSwapObjectNodeGen extends Target_sun_misc_Unsafe.CompareAndSwapObject {

        /**
         * Path bits; the locals named state shadow this field.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Lookup holder for the generic swap.
         */
        @Child private GenericData genericCache;

        private CompareAndSwapObjectNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                // Null or array holder with its bit set.
                if ((state & 0b1) != 0 /* is-state_0 nullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 generic(holder) */) {
                    GenericData s1_ = genericCache;
                    if (s1_ != null) {
                        // Other holder once the generic child exists.
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            // Invalidate and specialize, then return the swap result.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                // Adds 0b1 and performs the swap.
                state |= 0b1 /* add-active nullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // Builds the holder and lookup child.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Fence before genericCache is published.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active generic(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            // Five null node slots for the five arguments.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndSwapObject create() {
            return new CompareAndSwapObjectNodeGen();
        }

        /**
         * Holder for the reference swap's lookup node.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapObject.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Int compare-and-swap through holder and offset; CompareAndSetIntNodeGen creates one of these
     * as its child.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapInt.class)
    public static final class CompareAndSwapIntNodeGen extends Target_sun_misc_Unsafe.CompareAndSwapInt {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Lookup holder.
         */
        @Child private GenericData genericCache;

        private CompareAndSwapIntNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                // Null-or-array swap.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    if (s1_ != null) {
                        // Generic swap.
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                // Adds 0b1.
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // Builds the holder and lookup.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Publication fence.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndSwapInt create() {
            return new CompareAndSwapIntNodeGen();
        }

        /**
         * Holder for the int swap's lookup node.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapInt.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Long compare-and-swap through holder and offset; used as the child of
     * CompareAndSetLongNodeGen.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapLong.class)
    public static final class CompareAndSwapLongNodeGen extends Target_sun_misc_Unsafe.CompareAndSwapLong {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Lookup holder.
         */
        @Child private GenericData genericCache;

        private CompareAndSwapLongNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject holder, long offset, long expected, long value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                // Null-or-array swap.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    if (s1_ != null) {
                        // Generic swap.
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject holder, long offset, long expected, long value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                // Adds 0b1.
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // Builds the holder and lookup.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Fence before publication.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndSwapLong create() {
            return new CompareAndSwapLongNodeGen();
        }

        /**
         * Holder for the long swap's lookup node.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapLong.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Reference compare-and-exchange through holder and offset; returns the StaticObject given
     * back by the chosen inherited method.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndExchangeObject.class)
    public static final class CompareAndExchangeObjectNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeObject {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Lookup holder.
         */
        @Child private GenericData genericCache;

        private CompareAndExchangeObjectNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                // Null-or-array exchange.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    if (s1_ != null) {
                        // Generic exchange.
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private StaticObject executeAndSpecialize(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                // Adds 0b1.
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // Builds the holder and lookup.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Publication fence.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndExchangeObject create() {
            return new CompareAndExchangeObjectNodeGen();
        }

        /**
         * Holder for this exchange's lookup node.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndExchangeObject.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Int compare-and-exchange through holder and offset, returning the int from the chosen
     * inherited method.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndExchangeInt.class)
    public static final class CompareAndExchangeIntNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeInt {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Lookup holder.
         */
        @Child private GenericData genericCache;

        private CompareAndExchangeIntNodeGen() {
        }

        @Override
        int execute(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                // Null-or-array exchange.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    if (s1_ != null) {
                        // Generic exchange.
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private int executeAndSpecialize(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                // Adds 0b1.
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // Builds the holder and lookup.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Fence before publication.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndExchangeInt create() {
            return new CompareAndExchangeIntNodeGen();
        }

        /**
         * Holder for this exchange's lookup node.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndExchangeInt.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Byte compare-and-exchange; the base is named object and the new value x.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeByte.class)
    public static final class CompareAndExchangeByteNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeByte {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private CompareAndExchangeByteNodeGen() {
        }

        @Override
        byte execute(StaticObject self, StaticObject object, long offset, byte expected, byte x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Bit 0b1, then the guard on object.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, byte, byte) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, expected, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, byte, byte, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic exchange once the holder is visible.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, expected, x, s1_.getField_);
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, expected, x);
        }

        private byte executeAndSpecialize(StaticObject self, StaticObject object, long offset, byte expected, byte x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Chained assignment adds 0b1.
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, byte, byte) */;
                return doNullOrArray(self, object, offset, expected, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Builds the holder and lookup.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Publication fence.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, byte, byte, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, expected, x, s1_.getField_);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, object, offset, expected, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndExchangeByte create() {
            return new CompareAndExchangeByteNodeGen();
        }

        /**
         * Holder for the byte exchange's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeByte.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Short compare-and-exchange through object and offset.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeShort.class)
    public static final class CompareAndExchangeShortNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeShort {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private CompareAndExchangeShortNodeGen() {
        }

        @Override
        short execute(StaticObject self, StaticObject object, long offset, short expected, short x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Null-or-array exchange.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, short, short) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, expected, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, short, short, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic exchange.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, expected, x, s1_.getField_);
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, expected, x);
        }

        private short executeAndSpecialize(StaticObject self, StaticObject object, long offset, short expected, short x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Adds 0b1.
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, short, short) */;
                return doNullOrArray(self, object, offset, expected, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Builds the holder and lookup.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, short, short, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, expected, x, s1_.getField_);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, object, offset, expected, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndExchangeShort create() {
            return new CompareAndExchangeShortNodeGen();
        }

        /**
         * Holder for the short exchange's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeShort.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Long compare-and-exchange through object and offset.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeLong.class)
    public static final class CompareAndExchangeLongNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeLong {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private CompareAndExchangeLongNodeGen() {
        }

        @Override
        long execute(StaticObject self, StaticObject object, long offset, long expected, long x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Null-or-array exchange.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, long, long) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, expected, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, long, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic exchange.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, expected, x, s1_.getField_);
                    }
                }
            }
            // Slow path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, expected, x);
        }

        private long executeAndSpecialize(StaticObject self, StaticObject object, long offset, long expected, long x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Adds 0b1.
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, long, long) */;
                return doNullOrArray(self, object, offset, expected, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Builds the holder and lookup.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Publication fence.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, long, long, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, expected, x, s1_.getField_);
            }
            // Exception with the five inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, object, offset, expected, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Cost by bit count.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndExchangeLong create() {
            return new CompareAndExchangeLongNodeGen();
        }

        /**
         * Holder for the long exchange's lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeLong.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Reference get-and-set through object and offset with new value x, returning the StaticObject
     * from the chosen inherited method.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetAndSetObject.class)
    public static final class GetAndSetObjectNodeGen extends Target_sun_misc_Unsafe.GetAndSetObject {

        /**
         * Path bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Lookup holder.
         */
        @Child private GenericData generic_cache;

        private GetAndSetObjectNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject self, StaticObject object, long offset, StaticObject x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Null-or-array path.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, StaticObject) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, StaticObject, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // Generic path.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, x, s1_.getField_);
                    }
                }
            }
            // Invalidate and specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, x);
        }

        private StaticObject executeAndSpecialize(StaticObject self, StaticObject object, long offset, StaticObject x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Adds 0b1.
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, StaticObject) */;
                return doNullOrArray(self, object, offset, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // Builds the holder and lookup.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Fence before publication.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, StaticObject, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, x, s1_.getField_);
            }
            // Exception with the four inputs.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, object, offset, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit check.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetAndSetObject create() {
            return new GetAndSetObjectNodeGen();
        }

        /**
         * Holder for the get-and-set lookup node.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetAndSetObject.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Boolean reference compare-and-set with one path, doCached. It owns a CompareAndSwapObject
     * child built by CompareAndSwapObjectNodeGen.create, so the null-or-array versus generic
     * choice happens inside that child.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndSetObject.class)
    static final class CompareAndSetObjectNodeGen extends Target_sun_misc_Unsafe.CompareAndSetObject {

        /**
         * Bit 0b1 once cas_ has been installed.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Adopted swap node; null until the first call.
         */
        @Child private Target_sun_misc_Unsafe.CompareAndSwapObject cas_;

        private CompareAndSetObjectNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject target, long offset, StaticObject expected, StaticObject newVal) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Reads the child once; a set bit with a not-yet-visible child re-specializes
                // instead of failing.
                Target_sun_misc_Unsafe.CompareAndSwapObject cas__ = this.cas_;
                if (cas__ != null) {
                    return doCached(self, target, offset, expected, newVal, cas__);
                }
            }
            // First call, or the child is not yet visible.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, target, offset, expected, newVal);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject target, long offset, StaticObject expected, StaticObject newVal) {
            int state_0 = this.state_0_;
            // Adopts a fresh swap node with its own state and lookup cache.
            Target_sun_misc_Unsafe.CompareAndSwapObject cas__ = this.insert(CompareAndSwapObjectNodeGen.create());
            // create is marked NeverDefault, so this check is a guard on the cache contract; the
            // message names the cache and how to allow a null value.
            cas__ = Objects.requireNonNull(cas__,
                            "Specialization 'doCached(StaticObject, StaticObject, long, StaticObject, StaticObject, CompareAndSwapObject)' cache 'cas' returned a 'null' default value." +
                                            " The cache initializer must never return a default value for this cache." +
                                            " Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Fence so the child is fully set up before cas_ refers to it.
            VarHandle.storeStoreFence();
            this.cas_ = cas__;
            // The bit is set after the child is published.
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doCached(StaticObject, StaticObject, long, StaticObject, StaticObject, CompareAndSwapObject) */;
            return doCached(self, target, offset, expected, newVal, cas__);
        }

        @Override
        public NodeCost getCost() {
            // Only two states: UNINITIALIZED before the first call, MONOMORPHIC after.
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndSetObject create() {
            return new CompareAndSetObjectNodeGen();
        }
    }

    /**
     * Int compare-and-set with a single doCached path that delegates through a CompareAndSwapInt
     * child.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndSetInt.class)
    static final class CompareAndSetIntNodeGen extends Target_sun_misc_Unsafe.CompareAndSetInt {

        /**
         * Set to 0b1 after the child is installed.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Swap child created on the first call.
         */
        @Child private Target_sun_misc_Unsafe.CompareAndSwapInt cas_;

        private CompareAndSetIntNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject target, long offset, int expected, int newVal) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Single read of the child for the null test and the call.
                Target_sun_misc_Unsafe.CompareAndSwapInt cas__ = this.cas_;
                if (cas__ != null) {
                    return doCached(self, target, offset, expected, newVal, cas__);
                }
            }
            // Invalidate, then install the child.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, target, offset, expected, newVal);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject target, long offset, int expected, int newVal) {
            int state_0 = this.state_0_;
            // The child comes from CompareAndSwapIntNodeGen in this same class.
            Target_sun_misc_Unsafe.CompareAndSwapInt cas__ = this.insert(CompareAndSwapIntNodeGen.create());
            // Defensive check that the cache initializer did not yield null.
            cas__ = Objects.requireNonNull(cas__,
                            "Specialization 'doCached(StaticObject, StaticObject, long, int, int, CompareAndSwapInt)' cache 'cas' returned a 'null' default value." +
                                            " The cache initializer must never return a default value for this cache." +
                                            " Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Publication fence.
            VarHandle.storeStoreFence();
            this.cas_ = cas__;
            // Enables the only path.
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doCached(StaticObject, StaticObject, long, int, int, CompareAndSwapInt) */;
            return doCached(self, target, offset, expected, newVal, cas__);
        }

        @Override
        public NodeCost getCost() {
            // UNINITIALIZED or MONOMORPHIC.
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndSetInt create() {
            return new CompareAndSetIntNodeGen();
        }
    }

    /**
     * Long compare-and-set with a single doCached path delegating through a CompareAndSwapLong
     * child.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndSetLong.class)
    static final class CompareAndSetLongNodeGen extends Target_sun_misc_Unsafe.CompareAndSetLong {

        /**
         * Set to 0b1 after the child is installed.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Swap child created on the first call.
         */
        @Child private Target_sun_misc_Unsafe.CompareAndSwapLong cas_;

        private CompareAndSetLongNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject target, long offset, long expected, long newVal) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // Single read of the child.
                Target_sun_misc_Unsafe.CompareAndSwapLong cas__ = this.cas_;
                if (cas__ != null) {
                    return doCached(self, target, offset, expected, newVal, cas__);
                }
            }
            // Slow path that installs the child.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, target, offset, expected, newVal);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject target, long offset, long expected, long newVal) {
            int state_0 = this.state_0_;
            // The child comes from CompareAndSwapLongNodeGen in this same class.
            Target_sun_misc_Unsafe.CompareAndSwapLong cas__ = this.insert(CompareAndSwapLongNodeGen.create());
            // Null check on the cache value.
            cas__ = Objects.requireNonNull(cas__,
                            "Specialization 'doCached(StaticObject, StaticObject, long, long, long, CompareAndSwapLong)' cache 'cas' returned a 'null' default value." +
                                            " The cache initializer must never return a default value for this cache." +
                                            " Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Fence before cas_ is published.
            VarHandle.storeStoreFence();
            this.cas_ = cas__;
            // Enables doCached.
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doCached(StaticObject, StaticObject, long, long, long, CompareAndSwapLong) */;
            return doCached(self, target, offset, expected, newVal, cas__);
        }

        @Override
        public NodeCost getCost() {
            // UNINITIALIZED until the child exists, MONOMORPHIC after.
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndSetLong create() {
            return new CompareAndSetLongNodeGen();
        }
    }
}
