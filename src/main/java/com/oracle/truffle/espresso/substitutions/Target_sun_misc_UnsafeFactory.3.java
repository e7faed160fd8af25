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
 * Holds one node class per Unsafe operation. Each node picks between a path for a null or array
 * base and a generic path that resolves the field through GetFieldFromIndexNode.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * The put form of the shared pattern. The other node classes below use the same state bits and
     * the same specialization order.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedInt.class)
    public static final class PutOrderedIntNodeGen extends Target_sun_misc_Unsafe.PutOrderedInt {

        /**
         * Bit 0b1 records that a null-or-array base has been seen, and bit 0b10 records a generic
         * base. Bits are only ever set, never cleared, so a node that has seen both kinds stays at
         * 0b11. Compiled code treats this field as a constant, so every change to it must follow
         * an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Stays null until the first non-null, non-array base reaches executeAndSpecialize. After
         * that it is never replaced.
         */
        @Node.Child private GenericData generic_cache;

        /**
         * Instances are obtained only through create().
         */
        private PutOrderedIntNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, int value) {
            // The field is read once into a local so that all the checks below test the same
            // value.
            int state = this.state_0_;
            if (state != 0) {
                // An enabled bit does not pick a branch on its own. The base is tested again on
                // every call because one node can receive both kinds of base.
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    // The cache is checked for null even when bit 0b10 is set. Both fields are
                    // plain fields, so another thread may see the bit before it sees the published
                    // cache.
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s2_.getField_);
                        return;
                    }
                }
            }
            // Reached on the first call, or when the base falls into a case whose bit is not yet
            // set. Compiled code must be left and invalidated here because state_0_ is
            // compilation-final, and recompiled code has to see the new bit.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        /**
         * Runs only in the interpreter, after the invalidation in execute. It sets the bit for the
         * matching case and then performs the operation once on the slow path.
         */
        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, int value) {
            int state = this.state_0_;
            // The null-or-array guard is tried first. The two guards are exact complements, so for
            // any base exactly one of these branches runs.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                // insert adopts GenericData as a child of this node. getField_ is then inserted
                // into GenericData, so its parent is the data node and not this node.
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // The fence orders the stores that build GenericData and set getField_ before
                // generic_cache is published. A thread that reads a non-null cache therefore never
                // sees getField_ unset.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                // The bit is published only after the cache. A reader that sees a null cache falls
                // back to this method and does not dereference it.
                state |= 0b10;
                this.state_0_ = state;
                doGeneric(receiver, base, offset, value, s2_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, base, offset, value);
        }

        /**
         * Reports cost from the bits that are set. Zero bits gives UNINITIALIZED, one bit gives
         * MONOMORPHIC, and both bits give POLYMORPHIC.
         */
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one bit
                // is set. For example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10
                // gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Never returns null. Each call yields a fresh node with state 0.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.PutOrderedInt create() {
            return new PutOrderedIntNodeGen();
        }

        /**
         * Holds the child node that the generic path needs. DenyReplace keeps node rewriting from
         * swapping it out under the cache field that points to it.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedInt.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Set exactly once in executeAndSpecialize, before the fence and before publication.
             */
            @Node.Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            /**
             * NONE keeps this holder from adding to the cost reported by the owning node.
             */
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Same state layout, guards and publication order as PutOrderedIntNodeGen; only the value type
     * is long.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedLong.class)
    public static final class PutOrderedLongNodeGen extends Target_sun_misc_Unsafe.PutOrderedLong {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutOrderedLongNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, long value) {
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s2_.getField_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, long value) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the construction of GenericData before generic_cache is published, as in
                // PutOrderedIntNodeGen.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                doGeneric(receiver, base, offset, value, s2_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, base, offset, value);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same state layout, guards and publication order as PutOrderedIntNodeGen; here the stored
     * value is a StaticObject.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutOrderedObject.class)
    public static final class PutOrderedObjectNodeGen extends Target_sun_misc_Unsafe.PutOrderedObject {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private PutOrderedObjectNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    doNullOrArray(receiver, base, offset, value);
                    return;
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doGeneric(receiver, base, offset, value, s2_.getField_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the construction of GenericData before generic_cache is published, as in
                // PutOrderedIntNodeGen.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                doGeneric(receiver, base, offset, value, s2_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, receiver, base, offset, value);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * A read form of the pattern. It returns the byte that the selected path produces, and both
     * the fast path and the slow path return it directly.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetByteWithBase.class)
    public static final class GetByteWithBaseNodeGen extends Target_sun_misc_Unsafe.GetByteWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetByteWithBaseNodeGen() {
        }

        @Override
        byte execute(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(receiver, base, offset);
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(receiver, base, offset, s2_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private byte executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                return doNullOrArray(receiver, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the construction of GenericData before generic_cache is published, as in
                // PutOrderedIntNodeGen.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                return doGeneric(receiver, base, offset, s2_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, base, offset);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * A read form returning a StaticObject. The state bits and guard order match the byte variant.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetObjectWithBase.class)
    public static final class GetObjectWithBaseNodeGen extends Target_sun_misc_Unsafe.GetObjectWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetObjectWithBaseNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(receiver, base, offset);
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(receiver, base, offset, s2_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private StaticObject executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                return doNullOrArray(receiver, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the construction of GenericData before generic_cache is published, as in
                // PutOrderedIntNodeGen.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                return doGeneric(receiver, base, offset, s2_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, base, offset);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * A read form returning a boolean. The state bits and guard order match the byte variant.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetBooleanWithBase.class)
    public static final class GetBooleanWithBaseNodeGen extends Target_sun_misc_Unsafe.GetBooleanWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private GenericData generic_cache;

        private GetBooleanWithBaseNodeGen() {
        }

        @Override
        boolean execute(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                    return doNullOrArray(receiver, base, offset);
                }
                if ((state & 0b10) != 0) {
                    GenericData s2_ = generic_cache;
                    if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doGeneric(receiver, base, offset, s2_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private boolean executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state |= 0b1;
                this.state_0_ = state;
                return doNullOrArray(receiver, base, offset);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                GenericData s2_ = ((GenericData) insert(new GenericData()));
                s2_.getField_ = ((Target_sun_misc_Unsafe.GetFieldFromIndexNode) s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the construction of GenericData before generic_cache is published, as in
                // PutOrderedIntNodeGen.
                VarHandle.storeStoreFence();
                generic_cache = s2_;
                state |= 0b10;
                this.state_0_ = state;
                return doGeneric(receiver, base, offset, s2_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiver, base, offset);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
}
