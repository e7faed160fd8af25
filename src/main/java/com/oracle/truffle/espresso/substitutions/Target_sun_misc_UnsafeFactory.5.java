package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;

/**
 * Generated node classes that perform volatile reads through a base object, with their
 * specialization state and cache.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    // region Target_sun_misc_Unsafe.GetByteVolatileWithBase

    @GeneratedBy(Target_sun_misc_Unsafe.GetByteVolatileWithBase.class)
    // @formatter:off
    public static final class GetByteVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetByteVolatileWithBase {

        /**
         * Bit 0b1 marks doNullOrArray as active and bit 0b10 marks doGeneric; 0 means no call has
         * specialized the node yet. Bits are only ever added, never cleared. Because the field is
         * compilation-final, compiled code treats it as a constant, so any write to it must follow
         * an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Stays null until the first call whose base is neither null nor an array. After that it
         * is only read on the generic path.
         */
        @Node.Child private GenericData generic_cache;

        /**
         * Instances come only from create().
         */
        private GetByteVolatileWithBaseNodeGen() {
        }

      /**
       * This is the fast path. It reuses an already active specialization whose guard matches the
       * current base. Any miss falls through to executeAndSpecialize.
       */
      @Override
      byte execute(StaticObject self, StaticObject base, long offset) {
            // The state is read once, so both checks test the same snapshot.
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                // The bit alone is not enough: both bits can be set at once, so the base guard is
                // rechecked on every call.
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // state_0_ and generic_cache are plain fields, so another thread may see bit
                    // 0b10 before it sees the cache. A null cache is sent to specialization rather
                    // than dereferenced.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // The state is about to change, so compiled code that folded the old value as a
            // constant must be discarded. Without this, compiled code would keep taking the old
            // branches.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        /**
         * This is the slow path. It records the matching specialization in the state and performs
         * the read. The null-or-array case is tested first, so such a base never reaches
         * doGeneric.
         */
        private byte executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // insert adopts the holder as a child of this node. It and its child are fully
                // built before generic_cache makes them visible.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // This keeps the writes that build the holder, including getField_, ahead of the
                // write to generic_cache. Without it, a thread on the fast path could read a
                // non-null cache whose getField_ is still null.
                VarHandle.storeStoreFence();
                // The cache is written before the state bit. A reader that sees the bit is
                // therefore likely to also find the cache, and the null check in execute covers
                // the case where it does not.
                this.generic_cache = s1_;
                // The bit is added with OR, so an earlier doNullOrArray bit is kept. Example:
                // state 0b1 becomes 0b11.
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        /**
         * The cost is derived only from which specialization bits are set.
         */
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so the result is 0 only when exactly one
                // bit is set. Example: 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10
                // gives POLYMORPHIC.
                if ((state & (state - 0b1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * The node is never null and starts with state 0, so its first call always specializes.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.GetByteVolatileWithBase create() {
            return new GetByteVolatileWithBaseNodeGen();
        }

        /**
         * This is the per-specialization holder for the doGeneric child node. DenyReplace keeps
         * Node.replace from swapping it out of the tree.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetByteVolatileWithBase.class)
        // @formatter:off
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            /**
             * As a data holder, it reports no cost of its own.
             */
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
         * The state layout matches the byte node: 0b1 is doNullOrArray and 0b10 is doGeneric. The
         * field is compilation-final, so each write follows an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Null until the first base that is neither null nor an array.
         */
        @Node.Child private GenericData generic_cache;

        private GetObjectVolatileWithBaseNodeGen() {
        }

      @Override
      StaticObject execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // A null cache can be seen even with bit 0b10 set, because both fields are
                    // plain. That case falls through to specialization.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            // The state will change, so compiled code holding the old constant is invalidated
            // first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private StaticObject executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // getField_ must be visible before generic_cache is published. Otherwise a racing
                // reader could use a holder with a null child.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                // Bits accumulate, so a node that has seen both kinds of base stays at 0b11.
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
         * 0b1 is doNullOrArray and 0b10 is doGeneric; 0 means not yet specialized. Writes must
         * follow an invalidation because the field is compilation-final.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetBooleanVolatileWithBaseNodeGen() {
        }

      @Override
      boolean execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // The cache may lag behind the state bit, and a null cache goes to
                    // specialization.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // This orders the holder's construction ahead of publishing it in generic_cache.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
         * The layout matches the other nodes: 0b1 is doNullOrArray and 0b10 is doGeneric, with
         * bits only added.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetCharVolatileWithBaseNodeGen() {
        }

      @Override
      char execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // This guards against seeing bit 0b10 before generic_cache becomes visible.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private char executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Without this fence, generic_cache could become visible before getField_ is set.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
         * 0b1 is doNullOrArray and 0b10 is doGeneric; 0 means no specialization yet. Writes follow
         * an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetShortVolatileWithBaseNodeGen() {
        }

      @Override
      short execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // A null cache despite bit 0b10 falls through to specialization.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private short executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // This publishes the holder only after its child is stored.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
         * 0b1 is doNullOrArray and 0b10 is doGeneric, and bits are never cleared. The field is
         * compilation-final, so writes follow an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetIntVolatileWithBaseNodeGen() {
        }

      @Override
      int execute(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) /* Is-active */ {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(self, base, offset);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // generic_cache and the state are plain fields, so the cache may still read
                    // null here.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(self, base, offset, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, base, offset);
        }

        private int executeAndSpecialize(StaticObject self, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                this.state_0_ = state = state | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long) */;
                return doNullOrArray(self, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // This makes getField_ visible before generic_cache is.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state = state | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, GetFieldFromIndexNode) */;
                return doGeneric(self, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {self, base, offset});
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // A single set bit is MONOMORPHIC and two bits (0b11) are POLYMORPHIC.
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

}
