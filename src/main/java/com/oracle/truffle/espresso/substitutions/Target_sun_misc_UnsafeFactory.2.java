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
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.GetFieldFromIndexNode;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutCharWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutDoubleWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutFloatWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutIntWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutLongWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.PutShortWithBase;
import com.oracle.truffle.espresso.substitutions.Target_sun_misc_Unsafe.UnsafeAccessNode;
import java.lang.invoke.VarHandle;

/**
 * Generated node factories for the {@code sun.misc.Unsafe} substitutions.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {
    /**
     * Specializes the char store on its base argument. A null or array base goes to doNullOrArray.
     * Any other base goes to doGeneric, which uses a cached GetFieldFromIndexNode. The short, int,
     * float, double and long nodes below follow the same scheme.
     */
    @GeneratedBy(PutCharWithBase.class)
    public static final class PutCharWithBaseNodeGen extends PutCharWithBase {

        /**
         * Bit 0b1 means doNullOrArray has been activated and bit 0b10 means doGeneric has. Zero
         * means no call has run yet. Bits are only ever added, never cleared, so the node can move
         * from one active specialization to both but never back.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Holds the doGeneric cache. It stays null until the first call with a base that is
         * neither null nor an array.
         */
        @Node.Child private PutCharWithBaseNodeGen.GenericData generic_cache;

        /**
         * Private, so instances come only from create().
         */
        private PutCharWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, char arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                // The guard is rechecked on every call, because one node can see both
                // null-or-array bases and other bases once both bits are set.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, char) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutCharWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    // The null check covers a thread that sees the doGeneric bit but not yet the
                    // cache. Such a call falls through to specialization instead of dereferencing
                    // null.
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code treats it as a constant. Compiled
            // code must be invalidated before executeAndSpecialize changes it, or the compiled
            // code would keep using the old state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        /**
         * Slow path, reached only in the interpreter after a fast-path miss. It picks the
         * specialization from the base object and records it in state_0_ before running it. The
         * state bit is written before the specialization runs, so it stays set even if that call
         * throws.
         */
        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, char arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, char) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                // insert adopts the new node as a child of this node. getField_ is inserted into
                // the data node so that it lands in the tree under the cache rather than directly
                // under this node.
                PutCharWithBaseNodeGen.GenericData s1_ = this.insert(new PutCharWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Orders the write of getField_ before the publication of generic_cache. A thread
                // that reads a non-null generic_cache then also sees its getField_ child set, and
                // never a half-built cache.
                VarHandle.storeStoreFence();
                // The cache is stored before the doGeneric bit is set, so any call that sees the
                // bit can find the cache. A later miss on this path replaces the cache with a
                // fresh GenericData.
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one bit is set. For
                // example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives
                // POLYMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        /**
         * Never returns null, and each call yields a new, unspecialized node.
         */
        @NeverDefault
        public static PutCharWithBase create() {
            return new PutCharWithBaseNodeGen();
        }

        /**
         * Per-node data for doGeneric. It is a node so that GetFieldFromIndexNode can be a child
         * of it.
         */
        @GeneratedBy(PutCharWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child GetFieldFromIndexNode getField_;

            GenericData() {
            }

            /**
             * Reports NONE so that the holder adds nothing to the parent's polymorphism cost.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
    }

    /**
     * Same specialization scheme as PutCharWithBaseNodeGen, for short values.
     */
    @GeneratedBy(PutShortWithBase.class)
    public static final class PutShortWithBaseNodeGen extends PutShortWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private PutShortWithBaseNodeGen.GenericData generic_cache;

        private PutShortWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, short arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, short) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutShortWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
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
                PutShortWithBaseNodeGen.GenericData s1_ = this.insert(new PutShortWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Makes getField_ visible before generic_cache is published, so a reader that sees
                // the cache sees its child.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active specialization; 0b11 is POLYMORPHIC.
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
     * Same specialization scheme as PutCharWithBaseNodeGen, for int values.
     */
    @GeneratedBy(PutIntWithBase.class)
    public static final class PutIntWithBaseNodeGen extends PutIntWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private PutIntWithBaseNodeGen.GenericData generic_cache;

        private PutIntWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, int arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, int) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutIntWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, int arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, int) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                PutIntWithBaseNodeGen.GenericData s1_ = this.insert(new PutIntWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Makes getField_ visible before generic_cache is published, so a reader that sees
                // the cache sees its child.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active specialization; 0b11 is POLYMORPHIC.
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
     * Same specialization scheme as PutCharWithBaseNodeGen, for float values.
     */
    @GeneratedBy(PutFloatWithBase.class)
    public static final class PutFloatWithBaseNodeGen extends PutFloatWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private PutFloatWithBaseNodeGen.GenericData generic_cache;

        private PutFloatWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, float arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, float) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutFloatWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, float arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, float) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                PutFloatWithBaseNodeGen.GenericData s1_ = this.insert(new PutFloatWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Makes getField_ visible before generic_cache is published, so a reader that sees
                // the cache sees its child.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active specialization; 0b11 is POLYMORPHIC.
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
     * Same specialization scheme as PutCharWithBaseNodeGen, for double values.
     */
    @GeneratedBy(PutDoubleWithBase.class)
    public static final class PutDoubleWithBaseNodeGen extends PutDoubleWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private PutDoubleWithBaseNodeGen.GenericData generic_cache;

        private PutDoubleWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, double arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, double) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutDoubleWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, double arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, double) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                PutDoubleWithBaseNodeGen.GenericData s1_ = this.insert(new PutDoubleWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Makes getField_ visible before generic_cache is published, so a reader that sees
                // the cache sees its child.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active specialization; 0b11 is POLYMORPHIC.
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
     * Same specialization scheme as PutCharWithBaseNodeGen, for long values. Here both the offset
     * and the stored value are long.
     */
    @GeneratedBy(PutLongWithBase.class)
    public static final class PutLongWithBaseNodeGen extends PutLongWithBase {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private PutLongWithBaseNodeGen.GenericData generic_cache;

        private PutLongWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, long arg3Value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, long) */ && (UnsafeAccessNode.isNullOrArray(arg1Value))) {
                    doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric */) {
                    PutLongWithBaseNodeGen.GenericData s1_ = this.generic_cache;
                    if ((s1_ != null) && !(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                        doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        private void executeAndSpecialize(StaticObject arg0Value, StaticObject arg1Value, long arg2Value, long arg3Value) {
            int state_0 = state_0_;
            if ((UnsafeAccessNode.isNullOrArray(arg1Value))) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, long) */;
                doNullOrArray(arg0Value, arg1Value, arg2Value, arg3Value);
                return;
            }
            if (!(UnsafeAccessNode.isNullOrArray(arg1Value))) {
                PutLongWithBaseNodeGen.GenericData s1_ = this.insert(new PutLongWithBaseNodeGen.GenericData());
                s1_.getField_ = s1_.insert(GetFieldFromIndexNode.create());
                // Makes getField_ visible before generic_cache is published, so a reader that sees
                // the cache sees its child.
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric */;
                doGeneric(arg0Value, arg1Value, arg2Value, arg3Value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value, arg3Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active specialization; 0b11 is POLYMORPHIC.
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
}
