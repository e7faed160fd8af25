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
 * Each nested class pairs a typed read with the same two-specialization scheme: null or array arg1
 * versus any other arg1.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * This node reads a char. A null or array arg1 is handled by doNullOrArray. Any other arg1
     * goes to doGeneric, which uses a lazily created GetFieldFromIndexNode.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetCharWithBase.class)
    public static final class GetCharWithBaseNodeGen extends Target_sun_misc_Unsafe.GetCharWithBase {

        /**
         * Bit 0b1 means doNullOrArray is active and bit 0b10 means doGeneric is active. Bits are
         * only ever added, never cleared. Both can be set when one node has seen both kinds of
         * arg1.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * This is non-null only after the generic specialization has been activated. It holds the
         * per-specialization child nodes for doGeneric.
         */
        @Child private GenericData generic_cache;

        private GetCharWithBaseNodeGen() {
        }

        @Override
        char execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        // Each specialization's guard is evaluated again on every call, because
                        // both bits may be set. The order matters: a null or array arg1 always
                        // goes to doNullOrArray, and doGeneric only receives other values.
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                // The null check still matters even when bit 0b10 is set. The
                                // state word is read separately from generic_cache, so a reader
                                // can see the bit before it sees the cache. In that case it falls
                                // through to the slow path instead of dereferencing null.
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                // state_0_ is compilation-final, so compiled code has folded its current value.
                // Invalidation must happen before executeAndSpecialize changes it. Otherwise
                // compiled code would keep using the old set of specializations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private char executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                // The guards are tested in the same order as in execute, so a given arg1 selects
                // the same specialization in both paths.
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        // Both nodes are adopted through insert. GenericData is adopted under this
                        // node and getField_ under GenericData, so both belong to the tree before
                        // they are executed.
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // The fence makes the new GenericData and its getField_ child visible
                        // before generic_cache is published. Without it, another thread could read
                        // a non-null generic_cache while getField_ still appears null.
                        VarHandle.storeStoreFence();
                        // The cache is stored before bit 0b10 is set in state_0_. This lets any
                        // thread that sees the bit also find the cache.
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // x & (x - 1) clears the lowest set bit, so the result is zero exactly when one bit is
            // set. For example, 0b01 or 0b10 gives MONOMORPHIC, while 0b11 gives 0b11 & 0b10 =
            // 0b10, which is POLYMORPHIC.
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        /**
         * This always returns a new, non-null node; nodes are not shared between callers.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.GetCharWithBase create() {
            return new GetCharWithBaseNodeGen();
        }

        @GeneratedBy(Target_sun_misc_Unsafe.GetCharWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                // NONE keeps this holder from counting toward the cost of the tree; only the
                // owning node reports a cost.
                return NodeCost.NONE;
            }
        }
    }

    /**
     * This is the short variant of GetCharWithBaseNodeGen, with the same state bits, publication
     * order and fence.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetShortWithBase.class)
    public static final class GetShortWithBaseNodeGen extends Target_sun_misc_Unsafe.GetShortWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private GetShortWithBaseNodeGen() {
        }

        @Override
        short execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private short executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // The fence publishes getField_ before generic_cache, so readers that see
                        // the cache also see its child.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        // The bit is set only after the cache is stored. Readers still check the
                        // cache for null, because they read the two fields separately.
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetShortWithBase create() {
            return new GetShortWithBaseNodeGen();
        }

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
     * This is the int variant of GetCharWithBaseNodeGen, with the same state bits, publication
     * order and fence.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetIntWithBase.class)
    public static final class GetIntWithBaseNodeGen extends Target_sun_misc_Unsafe.GetIntWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private GetIntWithBaseNodeGen() {
        }

        @Override
        int execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private int executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // The fence publishes getField_ before generic_cache, so readers that see
                        // the cache also see its child.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetIntWithBase create() {
            return new GetIntWithBaseNodeGen();
        }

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
     * This is the float variant of GetCharWithBaseNodeGen, with the same state bits, publication
     * order and fence.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetFloatWithBase.class)
    public static final class GetFloatWithBaseNodeGen extends Target_sun_misc_Unsafe.GetFloatWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private GetFloatWithBaseNodeGen() {
        }

        @Override
        float execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private float executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // The fence publishes getField_ before generic_cache, so readers that see
                        // the cache also see its child.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFloatWithBase create() {
            return new GetFloatWithBaseNodeGen();
        }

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
     * This is the double variant of GetCharWithBaseNodeGen, with the same state bits, publication
     * order and fence.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetDoubleWithBase.class)
    public static final class GetDoubleWithBaseNodeGen extends Target_sun_misc_Unsafe.GetDoubleWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private GetDoubleWithBaseNodeGen() {
        }

        @Override
        double execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private double executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // The fence publishes getField_ before generic_cache, so readers that see
                        // the cache also see its child.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetDoubleWithBase create() {
            return new GetDoubleWithBaseNodeGen();
        }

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
     * This is the long variant of GetCharWithBaseNodeGen, with the same state bits, publication
     * order and fence.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetLongWithBase.class)
    public static final class GetLongWithBaseNodeGen extends Target_sun_misc_Unsafe.GetLongWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private GetLongWithBaseNodeGen() {
        }

        @Override
        long execute(StaticObject arg0, StaticObject arg1, long arg2) {
                int state_0 = this.state_0_;
                if (state_0 != 0) {
                        if ((state_0 & 0b1) != 0 && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                return this.doNullOrArray(arg0, arg1, arg2);
                        }
                        if ((state_0 & 0b10) != 0) {
                                GenericData s2_ = this.generic_cache;
                                if (s2_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                                }
                        }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arg0, arg1, arg2);
        }

        @SuppressWarnings("unused")
        private long executeAndSpecialize(StaticObject arg0, StaticObject arg1, long arg2)
            {
                int state_0 = this.state_0_;
                if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        state_0 = state_0 | 0b1;
                        this.state_0_ = state_0;
                        return this.doNullOrArray(arg0, arg1, arg2);
                }
                if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(arg1)) {
                        GenericData s2_ = this.insert(new GenericData());
                        s2_.getField_ = s2_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                        // The fence publishes getField_ before generic_cache, so readers that see
                        // the cache also see its child.
                        VarHandle.storeStoreFence();
                        this.generic_cache = s2_;
                        state_0 = state_0 | 0b10;
                        this.state_0_ = state_0;
                        return this.doGeneric(arg0, arg1, arg2, s2_.getField_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            return state_0 == 0 ? NodeCost.UNINITIALIZED
                        : (state_0 & (state_0 - 1)) == 0 ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetLongWithBase create() {
            return new GetLongWithBaseNodeGen();
        }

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
}
