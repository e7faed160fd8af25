package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

/**
 * Factory of the node classes that specialize the Unsafe field and base-pointer accessors; each
 * nested class is built through its static create().
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    @GeneratedBy(Target_sun_misc_Unsafe.GetFieldFromIndexNode.class)
    static final class GetFieldFromIndexNodeGen extends Target_sun_misc_Unsafe.GetFieldFromIndexNode {

        /**
         * Gives atomic get and compare-and-set access to the cache field, so concurrent
         * specializing threads can extend the chain without losing entries; this is why the field
         * is marked UnsafeAccessedField.
         */
        static final InlineSupport.ReferenceField<GetFieldFromIndexNodeGen.CachedData> CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cache",
                        GetFieldFromIndexNodeGen.CachedData.class);

        /**
         * Bit 0 means doCached is active and bit 1 means doGeneric is active. Zero means the node
         * has not yet run.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Head of a chain of at most three entries, newest first. It is set to null once the node
         * has gone generic.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private GetFieldFromIndexNodeGen.CachedData cache;

        private GetFieldFromIndexNodeGen() {
        }

        /**
         * ExplodeLoop unrolls the chain walk in compiled code. That is feasible only because the
         * chain never grows past three entries.
         */
        @Override
        @ExplodeLoop
        Field execute(StaticObject receiver, long fieldIndex) {
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doCached */) {
                    GetFieldFromIndexNodeGen.CachedData s = cache;
                    while (s != null) {
                        // An entry matches only when all three keys match: slot, static-storage
                        // flag and klass. The same slot on another klass, or on static storage,
                        // gets a separate entry.
                        if (fieldIndex == s.cachedSlot && receiver.isStaticStorage() == s.cachedIsStaticStorage && receiver.getKlass() == s.cachedKlass) {
                            return doCached(receiver, fieldIndex, s.cachedSlot, s.cachedKlass, s.cachedIsStaticStorage, s.cachedField);
                        }
                        s = s.next;
                    }
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    return doGeneric(receiver, fieldIndex);
                }
            }
            // stateBits and cache are compilation-final, so compiled code must be invalidated
            // before either changes. Otherwise it would keep running with the old constants.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, fieldIndex);
        }

        /**
         * Tries to add a cached entry for this receiver and index. With three entries already, or
         * once doGeneric is active, it switches to doGeneric for good. The second bit check means
         * the node never returns to doCached.
         */
        private Field executeAndSpecialize(StaticObject receiver, long fieldIndex) {
            int state = stateBits;
            if ((state & 0b10) == 0 /* is-not doGeneric */) {
                while (true) {
                    int count = 0;
                    // A volatile read of the chain head, so a chain published by another thread is
                    // seen in full before it is walked.
                    GetFieldFromIndexNodeGen.CachedData s = CACHE_UPDATER.getVolatile(this);
                    // Kept so the compare-and-set below replaces exactly the chain that was
                    // scanned.
                    GetFieldFromIndexNodeGen.CachedData originalChain = s;
                    while (s != null) {
                        if (fieldIndex == s.cachedSlot && receiver.isStaticStorage() == s.cachedIsStaticStorage && receiver.getKlass() == s.cachedKlass) {
                            break;
                        }
                        s = s.next;
                        count++;
                    }
                    if (s == null) {
                        boolean isStaticStorage = receiver.isStaticStorage();
                        if (receiver.isStaticStorage() == isStaticStorage) {
                            Klass klass = receiver.getKlass();
                            if (receiver.getKlass() == klass) {
                                // count is the number of entries already in the chain. A fourth
                                // distinct key falls through to the generic transition.
                                if (count < (3)) {
                                    // The new entry is prepended, so older entries stay reachable
                                    // through next.
                                    s = new GetFieldFromIndexNodeGen.CachedData(originalChain);
                                    s.cachedSlot = fieldIndex;
                                    s.cachedKlass = klass;
                                    s.cachedIsStaticStorage = isStaticStorage;
                                    // The field is resolved once, here, and every later hit on
                                    // this entry reuses it without calling doGeneric again.
                                    s.cachedField = doGeneric(receiver, fieldIndex);
                                    // Another thread changed the chain after it was read, so the
                                    // whole lookup is retried against the new head rather than
                                    // dropping either entry.
                                    if (!CACHE_UPDATER.compareAndSet(this, originalChain, s)) {
                                        continue;
                                    }
                                    state = state | 0b1 /* add-active doCached */;
                                    stateBits = state;
                                }
                            }
                        }
                    }
                    if (s != null) {
                        return doCached(receiver, fieldIndex, s.cachedSlot, s.cachedKlass, s.cachedIsStaticStorage, s.cachedField);
                    }
                    break;
                }
            }
            // Entries are dropped before the state changes, and from then on every call goes to
            // doGeneric.
            cache = null;
            state = state & 0xfffffffe /* remove-active doCached */;
            state = state | 0b10 /* add-active doGeneric */;
            stateBits = state;
            return doGeneric(receiver, fieldIndex);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            int state = stateBits;
            if (state == 0 /* is-not-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED;
            }
            // state & (state - 1) clears the lowest set bit, so the result is zero only when
            // exactly one specialization is active. For example, 0b10 gives 0 (single) and 0b11
            // gives 0b10 (both active).
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                GetFieldFromIndexNodeGen.CachedData s = cache;
                // Even with only doCached active, two or more chained entries count as
                // polymorphic.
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
         * Each call returns a new, non-null node that has not yet run.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFieldFromIndexNode create() {
            return new GetFieldFromIndexNodeGen();
        }

        /**
         * One cache entry. Its keys and field are written before the compare-and-set publishes it
         * and are not written afterwards, so compiled code can fold them as constants.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetFieldFromIndexNode.class)
        @DenyReplace
        private static final class CachedData implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

            @CompilerDirectives.CompilationFinal final GetFieldFromIndexNodeGen.CachedData next;
            @CompilerDirectives.CompilationFinal long cachedSlot;
            @CompilerDirectives.CompilationFinal Klass cachedKlass;
            @CompilerDirectives.CompilationFinal boolean cachedIsStaticStorage;
            @CompilerDirectives.CompilationFinal Field cachedField;

            CachedData(GetFieldFromIndexNodeGen.CachedData next) {
                this.next = next;
            }
        }
    }

    @GeneratedBy(Target_sun_misc_Unsafe.PutByte.class)
    static final class PutByteNodeGen extends Target_sun_misc_Unsafe.PutByte {

        private PutByteNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, byte value) {
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutByte create() {
            return new PutByteNodeGen();
        }
    }

    @GeneratedBy(Target_sun_misc_Unsafe.PutChar.class)
    static final class PutCharNodeGen extends Target_sun_misc_Unsafe.PutChar {
        private PutCharNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, char value) {
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutChar create() {
            return new PutCharNodeGen();
        }
    }

    @GeneratedBy(Target_sun_misc_Unsafe.PutShort.class)
    static final class PutShortNodeGen extends Target_sun_misc_Unsafe.PutShort {

        private PutShortNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, short value) {
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutShort create() {
            return new PutShortNodeGen();
        }
    }

    @GeneratedBy(Target_sun_misc_Unsafe.PutInt.class)
    static final class PutIntNodeGen extends Target_sun_misc_Unsafe.PutInt {

        private PutIntNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, int value) {
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutInt create() {
            return new PutIntNodeGen();
        }
    }

    @GeneratedBy(Target_sun_misc_Unsafe.PutFloat.class)
    static final class PutFloatNodeGen extends Target_sun_misc_Unsafe.PutFloat {
        private PutFloatNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, float value) {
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

    @GeneratedBy(Target_sun_misc_Unsafe.PutDouble.class)
    static final class PutDoubleNodeGen extends Target_sun_misc_Unsafe.PutDouble {

        private PutDoubleNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, double value) {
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

    @GeneratedBy(Target_sun_misc_Unsafe.PutLong.class)
    static final class PutLongNodeGen extends Target_sun_misc_Unsafe.PutLong {

        private PutLongNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, long fieldOffset, long value) {
            doCached(receiver, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutLong create() {
            return new PutLongNodeGen();
        }
    }

    /**
     * Chooses between doNullOrArray, used when the witness is null or an array, and doGeneric for
     * any other witness. Both bits can be set at once, and each call goes to whichever one's guard
     * matches the current witness.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutByteWithBase.class)
    public static final class PutByteWithBaseNodeGen extends Target_sun_misc_Unsafe.PutByteWithBase {

        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Holds the field-lookup node that doGeneric uses. It stays null until the first call with
         * a witness that is neither null nor an array.
         */
        @Node.Child private Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData genericCache;

        private PutByteWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject witness, long fieldOffset, byte value) {
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doNullOrArray */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                    doNullOrArray(self, witness, fieldOffset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData s0_ = genericCache;
                    // The null check covers a thread that sees the doGeneric bit before it sees
                    // genericCache assigned.
                    if (s0_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                        doGeneric(self, witness, fieldOffset, value, s0_.getField);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, witness, fieldOffset, value);
        }

        private void executeAndSpecialize(StaticObject self, StaticObject witness, long fieldOffset, byte value) {
            int state = stateBits;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                state = state | 0b1 /* add-active doNullOrArray */;
                stateBits = state;
                doNullOrArray(self, witness, fieldOffset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                // super.insert adopts the holder into this node's tree, and s0_.insert then adopts
                // the lookup node under that holder. Both must be adopted before either node runs.
                Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData s0_ = super.insert(new Target_sun_misc_UnsafeFactory.PutByteWithBaseNodeGen.GenericData());
                s0_.getField = s0_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Makes sure the holder and its getField child are fully written before
                // genericCache publishes them. Without this, another thread could see a holder
                // whose getField is still null.
                VarHandle.storeStoreFence();
                genericCache = s0_;
                state = state | 0b10 /* add-active doGeneric */;
                stateBits = state;
                doGeneric(self, witness, fieldOffset, value, s0_.getField);
                return;
            }
            // Reached only if neither guard accepts the witness. The array has one null entry for
            // each of the four arguments.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, witness, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
            int state = stateBits;
            if (state == 0 /* is-not-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.UNINITIALIZED;
            }
            // The same single-bit test as in the field lookup node: one active specialization is
            // monomorphic, and two are polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
            } else {
                return com.oracle.truffle.api.nodes.NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.PutByteWithBase create() {
            return new PutByteWithBaseNodeGen();
        }

        /**
         * Groups the doGeneric state under one child so it can be published with a single write.
         * It reports cost NONE because it only holds that state.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutByteWithBase.class)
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
     * Same specialization scheme as the byte variant, here for a StaticObject value.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutObjectWithBase.class)
    public static final class PutObjectWithBaseNodeGen extends Target_sun_misc_Unsafe.PutObjectWithBase {

        @CompilerDirectives.CompilationFinal private int stateBits;

        @Node.Child private Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData genericCache;

        private PutObjectWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject witness, long fieldOffset, StaticObject value) {
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doNullOrArray */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                    doNullOrArray(self, witness, fieldOffset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData s0_ = genericCache;
                    if (s0_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                        doGeneric(self, witness, fieldOffset, value, s0_.getField);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, witness, fieldOffset, value);
        }

        private void executeAndSpecialize(StaticObject self, StaticObject witness, long fieldOffset, StaticObject value) {
            int state = stateBits;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                state = state | 0b1 /* add-active doNullOrArray */;
                stateBits = state;
                doNullOrArray(self, witness, fieldOffset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData s0_ = super.insert(new Target_sun_misc_UnsafeFactory.PutObjectWithBaseNodeGen.GenericData());
                s0_.getField = s0_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Publishes the fully built holder only after its child is set. See the byte
                // variant.
                VarHandle.storeStoreFence();
                genericCache = s0_;
                state = state | 0b10 /* add-active doGeneric */;
                stateBits = state;
                doGeneric(self, witness, fieldOffset, value, s0_.getField);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, witness, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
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
     * Same specialization scheme as the byte variant, here for a boolean value.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutBooleanWithBase.class)
    public static final class PutBooleanWithBaseNodeGen extends Target_sun_misc_Unsafe.PutBooleanWithBase {

        @CompilerDirectives.CompilationFinal private int stateBits;

        @Node.Child private Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData genericCache;

        private PutBooleanWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject witness, long fieldOffset, boolean value) {
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doNullOrArray */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                    doNullOrArray(self, witness, fieldOffset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doGeneric */) {
                    Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData s0_ = genericCache;
                    if (s0_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(witness)) {
                        doGeneric(self, witness, fieldOffset, value, s0_.getField);
                        return;
                    }
                }
            }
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
                Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData s0_ = super.insert(new Target_sun_misc_UnsafeFactory.PutBooleanWithBaseNodeGen.GenericData());
                s0_.getField = s0_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Publishes the fully built holder only after its child is set. See the byte
                // variant.
                VarHandle.storeStoreFence();
                genericCache = s0_;
                state = state | 0b10 /* add-active doGeneric */;
                stateBits = state;
                doGeneric(self, witness, fieldOffset, value, s0_.getField);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, witness, fieldOffset, value);
        }

        @Override
        public com.oracle.truffle.api.nodes.NodeCost getCost() {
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
}
