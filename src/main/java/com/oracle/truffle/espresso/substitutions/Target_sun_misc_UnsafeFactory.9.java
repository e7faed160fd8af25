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
import java.util.Objects;

/**
 * Holds the node classes for the Target_sun_misc_Unsafe substitutions. Each class keeps a bit set
 * of active specializations in state_0_ and the child nodes those specializations need.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * Node for CompareAndExchangeByte. The Short and Long nodes below follow the same scheme with
     * a different value type.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeByte.class)
    public static final class CompareAndExchangeByteNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeByte {

        /**
         * Bit set of active specializations: 0b1 is doNullOrArray and 0b10 is doGeneric. Zero
         * means nothing has run yet. Bits are only ever OR-ed in, never cleared.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Holds the field-lookup node used by doGeneric. It stays null until the first object that
         * is neither null nor an array reaches executeAndSpecialize.
         */
        @Child private GenericData generic_cache;

        private CompareAndExchangeByteNodeGen() {
        }

        /**
         * Fast path that dispatches on the bits in state_0_. If no active specialization's guard
         * matches, it falls through to specialization.
         */
        @Override
        byte execute(StaticObject self, StaticObject object, long offset, byte expected, byte x) {
            // Read once into a local so every test in this call sees one value, even if another
            // thread specializes the node at the same time.
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                // A set bit only records that this specialization was taken at some point. Its
                // guard is tested again because the same node can see both null-or-array and
                // ordinary objects.
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, byte, byte) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, expected, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, byte, byte, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    // The null test covers a thread that sees bit 0b10 before the store to
                    // generic_cache.
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, expected, x, s1_.getField_);
                    }
                }
            }
            // state_0_ is CompilationFinal, so compiled code folded it as a constant. This drops
            // back to the interpreter and invalidates that code before the state changes, so the
            // next compilation sees the new bits.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, expected, x);
        }

        /**
         * Reached only when execute found no matching active specialization. It records the chosen
         * specialization in state_0_ and then performs the operation once.
         */
        private byte executeAndSpecialize(StaticObject self, StaticObject object, long offset, byte expected, byte x) {
            int state_0 = this.state_0_;
            // Null or array targets need no field lookup, so no cache node is allocated for them.
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, byte, byte) */;
                return doNullOrArray(self, object, offset, expected, x);
            }
            // This is the complement of the test above, so every object is handled by one of the
            // two branches.
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                // insert adopts the new node as a child of this node, so it is in the tree before
                // getField_ is attached beneath it.
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                // The fence makes the getField_ child written above visible before generic_cache
                // is published. A thread that reads a non-null generic_cache without locking
                // therefore never sees its getField_ still unset.
                VarHandle.storeStoreFence();
                // The cache is stored before the state bit is set below. Without a fence between
                // the two stores, another thread may see bit 0b10 while generic_cache still reads
                // null, which is why execute tests it for null.
                this.generic_cache = s1_;
                // The bit is OR-ed in, so if doNullOrArray is already active it stays active and
                // the node reports POLYMORPHIC.
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, byte, byte, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, expected, x, s1_.getField_);
            }
            // The Node array has one entry per argument. None of the arguments came from a child
            // node, so every entry is null.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, object, offset, expected, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one bit is set. For
                // example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Marks that this factory never returns null, so callers can keep the result in a cache
         * without a null check.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.CompareAndExchangeByte create() {
            return new CompareAndExchangeByteNodeGen();
        }

        /**
         * Container for the child node cached by doGeneric. DenyReplace keeps Node.replace from
         * swapping it out, and its NONE cost keeps it out of the cost reported for the parent.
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
     * Same scheme as the byte variant, for short values.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeShort.class)
    public static final class CompareAndExchangeShortNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeShort {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private CompareAndExchangeShortNodeGen() {
        }

        @Override
        short execute(StaticObject self, StaticObject object, long offset, short expected, short x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, short, short) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, expected, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, short, short, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, expected, x, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, expected, x);
        }

        private short executeAndSpecialize(StaticObject self, StaticObject object, long offset, short expected, short x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, short, short) */;
                return doNullOrArray(self, object, offset, expected, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, short, short, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, expected, x, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, object, offset, expected, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same scheme as the byte variant, for long values.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndExchangeLong.class)
    public static final class CompareAndExchangeLongNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeLong {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private CompareAndExchangeLongNodeGen() {
        }

        @Override
        long execute(StaticObject self, StaticObject object, long offset, long expected, long x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, long, long) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, expected, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, long, long, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, expected, x, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, expected, x);
        }

        private long executeAndSpecialize(StaticObject self, StaticObject object, long offset, long expected, long x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, long, long) */;
                return doNullOrArray(self, object, offset, expected, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, long, long, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, expected, x, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, object, offset, expected, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Uses the same two specializations as the compare-and-exchange nodes, with a single new value
     * x in place of expected and x.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetAndSetObject.class)
    public static final class GetAndSetObjectNodeGen extends Target_sun_misc_Unsafe.GetAndSetObject {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private GenericData generic_cache;

        private GetAndSetObjectNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject self, StaticObject object, long offset, StaticObject x) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-state_0 doNullOrArray(StaticObject, StaticObject, long, StaticObject) */
                                && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                    return doNullOrArray(self, object, offset, x);
                }
                if ((state_0 & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, long, StaticObject, GetFieldFromIndexNode) */) {
                    GenericData s1_ = this.generic_cache;
                    if (s1_ != null && !Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                        return doGeneric(self, object, offset, x, s1_.getField_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, object, offset, x);
        }

        private StaticObject executeAndSpecialize(StaticObject self, StaticObject object, long offset, StaticObject x) {
            int state_0 = this.state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doNullOrArray(StaticObject, StaticObject, long, StaticObject) */;
                return doNullOrArray(self, object, offset, x);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(object)) {
                GenericData s1_ = this.insert(new GenericData());
                s1_.getField_ = s1_.insert(Target_sun_misc_Unsafe.GetFieldFromIndexNode.create());
                VarHandle.storeStoreFence();
                this.generic_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 doGeneric(StaticObject, StaticObject, long, StaticObject, GetFieldFromIndexNode) */;
                return doGeneric(self, object, offset, x, s1_.getField_);
            }
            // Four null entries, one per argument, since none of them came from a child node.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, object, offset, x);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Has one specialization only: doCached with a CompareAndSwapObject child created on first
     * execution. Bit 0b1 is the whole state.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndSetObject.class)
    static final class CompareAndSetObjectNodeGen extends Target_sun_misc_Unsafe.CompareAndSetObject {

        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Null until the first execution creates and inserts it.
         */
        @Child private Target_sun_misc_Unsafe.CompareAndSwapObject cas_;

        private CompareAndSetObjectNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject target, long offset, StaticObject expected, StaticObject newVal) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                Target_sun_misc_Unsafe.CompareAndSwapObject cas__ = this.cas_;
                // The null test covers a thread that sees bit 0b1 before the store to cas_.
                if (cas__ != null) {
                    return doCached(self, target, offset, expected, newVal, cas__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, target, offset, expected, newVal);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject target, long offset, StaticObject expected, StaticObject newVal) {
            int state_0 = this.state_0_;
            Target_sun_misc_Unsafe.CompareAndSwapObject cas__ = this.insert(CompareAndSwapObjectNodeGen.create());
            // The cache is declared never-default, so a null from create() is reported here with
            // this message instead of failing later inside doCached.
            cas__ = Objects.requireNonNull(cas__,
                            "Specialization 'doCached(StaticObject, StaticObject, long, StaticObject, StaticObject, CompareAndSwapObject)' cache 'cas' returned a 'null' default value." +
                                            " The cache initializer must never return a default value for this cache." +
                                            " Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Same publication order as the nodes above: the fence orders construction of the
            // inserted node before cas_ becomes visible, and cas_ is written before bit 0b1 is
            // set.
            VarHandle.storeStoreFence();
            this.cas_ = cas__;
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doCached(StaticObject, StaticObject, long, StaticObject, StaticObject, CompareAndSwapObject) */;
            return doCached(self, target, offset, expected, newVal, cas__);
        }

        /**
         * With a single specialization the state is either zero or 0b1, so only these two costs
         * can arise.
         */
        @Override
        public NodeCost getCost() {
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
     * Same single-specialization scheme as CompareAndSetObject, delegating to a CompareAndSwapInt
     * child.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndSetInt.class)
    static final class CompareAndSetIntNodeGen extends Target_sun_misc_Unsafe.CompareAndSetInt {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private Target_sun_misc_Unsafe.CompareAndSwapInt cas_;

        private CompareAndSetIntNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject target, long offset, int expected, int newVal) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                Target_sun_misc_Unsafe.CompareAndSwapInt cas__ = this.cas_;
                if (cas__ != null) {
                    return doCached(self, target, offset, expected, newVal, cas__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, target, offset, expected, newVal);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject target, long offset, int expected, int newVal) {
            int state_0 = this.state_0_;
            Target_sun_misc_Unsafe.CompareAndSwapInt cas__ = this.insert(CompareAndSwapIntNodeGen.create());
            cas__ = Objects.requireNonNull(cas__,
                            "Specialization 'doCached(StaticObject, StaticObject, long, int, int, CompareAndSwapInt)' cache 'cas' returned a 'null' default value." +
                                            " The cache initializer must never return a default value for this cache." +
                                            " Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.cas_ = cas__;
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doCached(StaticObject, StaticObject, long, int, int, CompareAndSwapInt) */;
            return doCached(self, target, offset, expected, newVal, cas__);
        }

        @Override
        public NodeCost getCost() {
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
     * Same single-specialization scheme as CompareAndSetObject, delegating to a CompareAndSwapLong
     * child.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.CompareAndSetLong.class)
    static final class CompareAndSetLongNodeGen extends Target_sun_misc_Unsafe.CompareAndSetLong {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private Target_sun_misc_Unsafe.CompareAndSwapLong cas_;

        private CompareAndSetLongNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject target, long offset, long expected, long newVal) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active */) {
                Target_sun_misc_Unsafe.CompareAndSwapLong cas__ = this.cas_;
                if (cas__ != null) {
                    return doCached(self, target, offset, expected, newVal, cas__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, target, offset, expected, newVal);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject target, long offset, long expected, long newVal) {
            int state_0 = this.state_0_;
            Target_sun_misc_Unsafe.CompareAndSwapLong cas__ = this.insert(CompareAndSwapLongNodeGen.create());
            cas__ = Objects.requireNonNull(cas__,
                            "Specialization 'doCached(StaticObject, StaticObject, long, long, long, CompareAndSwapLong)' cache 'cas' returned a 'null' default value." +
                                            " The cache initializer must never return a default value for this cache." +
                                            " Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.cas_ = cas__;
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 doCached(StaticObject, StaticObject, long, long, long, CompareAndSwapLong) */;
            return doCached(self, target, offset, expected, newVal, cas__);
        }

        @Override
        public NodeCost getCost() {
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
