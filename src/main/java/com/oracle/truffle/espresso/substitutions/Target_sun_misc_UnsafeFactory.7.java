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
 * Generated specialization nodes for the volatile put-with-base accessors of Unsafe,
 * one node class per value type.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * Node for a volatile short put with a base. A null or array base runs doNullOrArray. Any
     * other base runs doGeneric with a field-lookup child node created on first use.
     * Specializations are activated lazily from the bases actually seen.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutShortVolatileWithBase.class)
    public static final class PutShortVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutShortVolatileWithBase {

        /**
         * Bit set of activated specializations: 0b1 for the null-or-array case and 0b10 for the
         * generic case. Zero means no call has run yet. Bits are only ever ORed in here, never
         * cleared.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Holds the child node for the generic case. It is null until a base that is neither null
         * nor an array first reaches the slow path.
         */
        @Node.Child private GenericData generic_cache;

        /**
         * Private; instances come only from create.
         */
        private PutShortVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, short value) {
            // Read once so every check in this call sees the same state value.
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                // A set bit only records that the specialization was activated, not that it fits
                // this call, so the guard on base is checked again every time. A base that fails
                // every active guard falls through to the slow path below.
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    // The null check covers a reader that sees the generic bit before the cache is
                    // visible. Such a call takes the slow path instead of dereferencing null.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code has folded in its current value.
            // Before the state can change, compiled code must be dropped and execution continued
            // in the interpreter. Otherwise the compiled fast path would keep using the old set of
            // specializations.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, short value) {
            // Specializations are tried in order. A null or array base always takes the
            // nullOrArray path, and only other bases build the generic cache. The new bit is ORed
            // into the bits already set, so earlier specializations stay active.
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // insert adopts the holder as a child of this node, and the holder in turn adopts
                // the GetFieldFromIndexNode. Both therefore have a parent in the tree before
                // doGeneric uses them.
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // The fence orders the writes that build the cache, including its adopted child
                // node, before the store that publishes it. A thread that reads a non-null
                // generic_cache in execute therefore never sees a holder whose getField_ is still
                // unset.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                // The bit is set only after the cache has been published. Both bits can end up set
                // when one node sees both null-or-array bases and other bases.
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            // A zero state means no call has reached this node yet.
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one specialization is
                // active. For example 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10
                // gives POLYMORPHIC.
                if ((state_ & (state_ - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Never-default: always returns a fresh node, never null.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.PutShortVolatileWithBase create() {
            return new PutShortVolatileWithBaseNodeGen();
        }

        /**
         * Holder for the generic case's child node. It may not be replaced, and it reports NONE as
         * its cost, so only the owning node's state decides the reported cost.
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
     * Same specialization scheme as the short variant, for int values: one state bit per case and
     * a generic cache built on first use.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutIntVolatileWithBase.class)
    public static final class PutIntVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutIntVolatileWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutIntVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, int value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Leaves compiled code before the compilation-final state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, int value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // As in the short variant, the cache's child must be visible before the cache
                // itself is published.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same specialization scheme as the short variant, for float values.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutFloatVolatileWithBase.class)
    public static final class PutFloatVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutFloatVolatileWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutFloatVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, float value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Leaves compiled code before the compilation-final state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, float value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders the cache's construction before its publication, as in the short variant.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same specialization scheme as the short variant, for double values.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutDoubleVolatileWithBase.class)
    public static final class PutDoubleVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutDoubleVolatileWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutDoubleVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, double value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Leaves compiled code before the compilation-final state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, double value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders the cache's construction before its publication, as in the short variant.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same specialization scheme as the short variant, for char values.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutCharVolatileWithBase.class)
    public static final class PutCharVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutCharVolatileWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutCharVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, char value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Leaves compiled code before the compilation-final state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, char value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders the cache's construction before its publication, as in the short variant.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same specialization scheme as the short variant, for boolean values.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutBooleanVolatileWithBase.class)
    public static final class PutBooleanVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutBooleanVolatileWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutBooleanVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, boolean value) {
            int state_ = this.state_0_;
            if (state_ != 0 /* is-initialized */) {
                if ((state_ & 0b1) != 0 /* is-state_0 nullOrArray(0) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state_ & 0b10) != 0 /* is-state_0 generic(1) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s1_.getField_);
                        return;
                    }
                }
            }
            // Leaves compiled code before the compilation-final state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, boolean value) {
            int state_ = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_ = state_ | 0b1 /* set-state_0 nullOrArray(0) */;
                this.state_0_ = state_;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s1_ = (GenericData) insert(new GenericData());
                s1_.getField_ = (Target_sun_misc_Unsafe.GetFieldFromIndexNode) s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // Orders the cache's construction before its publication, as in the short variant.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                state_ = state_ | 0b10 /* set-state_0 generic(1) */;
                this.state_0_ = state_;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        public NodeCost getCost() {
            int state_ = this.state_0_;
            if (state_ == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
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
}
