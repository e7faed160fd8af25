package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;

/**
 * Factory for the node classes behind the Unsafe substitutions; each node is obtained through its
 * create method.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * Volatile float read through a base object. Null or array bases go to doNullOrArray; any
     * other base goes to doGeneric with a field lookup node.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetFloatVolatileWithBase.class)
    public static final class GetFloatVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetFloatVolatileWithBase {

        /**
         * Compiled code treats this as a constant. It starts at zero, meaning uninitialized, and
         * bits are only ever added, never cleared.
         */
        @CompilationFinal private int state_0_;

        @Child private GenericData generic_cache;

        private GetFloatVolatileWithBaseNodeGen() {
        }

        @Override
        float execute(StaticObject receiver, StaticObject base, long offset) {
            // In state_0_, bit 1 enables doNullOrArray and bit 2 enables doGeneric. Both may be
            // set at once, so each guard is re-tested on every call rather than trusting the bit.
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    // A node that has only seen null or array bases still checks the guard. A
                    // plain object base must go on to doGeneric or trigger respecialization.
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doNullOrArray(receiver, base, offset);
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    // The state bit can become visible before generic_cache does, so a set bit
                    // alone is not enough. A null cache falls through to respecialization instead
                    // of dereferencing it.
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            return doGeneric(receiver, base, offset, s1_.getField_);
                        }
                    }
                }
            }
            // Reaching this point means no enabled specialization accepts this base. Compiled code
            // built on the old state_0_ is discarded before that compilation-final field changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        /**
         * This runs only after leaving compiled code. It records in state_0_ which specialization
         * matches this base and then performs the access, so the call that caused the change still
         * returns a value.
         */
        private float executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                return doNullOrArray(receiver, base, offset);
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                // insert adopts the holder as a child of this node, and getField_ is adopted by
                // the holder in turn. The parent chain from the lookup node therefore reaches this
                // node.
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // The fence orders the getField_ store before generic_cache is published. A thread
                // that reads a non-null generic_cache in execute without a lock then never sees
                // the holder's child still unset.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                // The bit is set only after generic_cache is assigned. Readers test the bit first
                // and then the cache for null.
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                return doGeneric(receiver, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, base, offset});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one specialization is
                // enabled. State 1 or 2 gives MONOMORPHIC; state 3 gives 3 & 2 = 2, which is
                // POLYMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Always returns a new node whose state_0_ is zero, so its first execute call specializes.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.GetFloatVolatileWithBase create() {
            return new GetFloatVolatileWithBaseNodeGen();
        }

        /**
         * Holds the field lookup node that only the generic case uses. Nodes that only ever see
         * null or array bases never allocate it.
         */
        @GeneratedBy(Target_sun_misc_Unsafe.GetFloatVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField_;

            GenericData() {
            }

            /**
             * The holder reports no cost of its own; the enclosing node reports cost from its
             * state bits.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }


    /**
     * Same dispatch, caching and publication order as the float read, returning a double.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetDoubleVolatileWithBase.class)
    public static final class GetDoubleVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetDoubleVolatileWithBase {

        @CompilationFinal private int state_0_;

        @Child private GenericData generic_cache;

        private GetDoubleVolatileWithBaseNodeGen() {
        }

        @Override
        double execute(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doNullOrArray(receiver, base, offset);
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            return doGeneric(receiver, base, offset, s1_.getField_);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private double executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                return doNullOrArray(receiver, base, offset);
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Same ordering as the float read: getField_ must be visible before generic_cache
                // is.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                return doGeneric(receiver, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, base, offset});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Same dispatch, caching and publication order as the float read, returning a long.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetLongVolatileWithBase.class)
    public static final class GetLongVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.GetLongVolatileWithBase {

        @CompilationFinal private int state_0_;

        @Child private GenericData generic_cache;

        private GetLongVolatileWithBaseNodeGen() {
        }

        @Override
        long execute(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        return doNullOrArray(receiver, base, offset);
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            return doGeneric(receiver, base, offset, s1_.getField_);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, base, offset);
        }

        private long executeAndSpecialize(StaticObject receiver, StaticObject base, long offset) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                return doNullOrArray(receiver, base, offset);
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // getField_ must be visible before generic_cache is, because readers take the
                // cache without a lock.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                return doGeneric(receiver, base, offset, s1_.getField_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, base, offset});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * This has a single specialization and no state, so execute calls doCached directly and the
     * cost is always MONOMORPHIC.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetByte.class)
    static final class GetByteNodeGen extends Target_sun_misc_Unsafe.GetByte {

        private GetByteNodeGen() {
        }

        @Override
        byte execute(StaticObject receiver, long offset) {
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetByte create() {
            return new GetByteNodeGen();
        }

    }

    /**
     * Stateless like GetByteNodeGen, for char.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetChar.class)
    static final class GetCharNodeGen extends Target_sun_misc_Unsafe.GetChar {

        private GetCharNodeGen() {
        }

        @Override
        char execute(StaticObject receiver, long offset) {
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
     * Stateless like GetByteNodeGen, for short.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetShort.class)
    static final class GetShortNodeGen extends Target_sun_misc_Unsafe.GetShort {

        private GetShortNodeGen() {
        }

        @Override
        short execute(StaticObject receiver, long offset) {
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
     * Stateless like GetByteNodeGen, for int.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetInt.class)
    static final class GetIntNodeGen extends Target_sun_misc_Unsafe.GetInt {

        private GetIntNodeGen() {
        }

        @Override
        int execute(StaticObject receiver, long offset) {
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
     * Stateless like GetByteNodeGen, for float.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetFloat.class)
    static final class GetFloatNodeGen extends Target_sun_misc_Unsafe.GetFloat {

        private GetFloatNodeGen() {
        }

        @Override
        float execute(StaticObject receiver, long offset) {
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
     * Stateless like GetByteNodeGen, for double.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetDouble.class)
    static final class GetDoubleNodeGen extends Target_sun_misc_Unsafe.GetDouble {

        private GetDoubleNodeGen() {
        }

        @Override
        double execute(StaticObject receiver, long offset) {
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
     * Stateless like GetByteNodeGen, for long.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.GetLong.class)
    static final class GetLongNodeGen extends Target_sun_misc_Unsafe.GetLong {

        private GetLongNodeGen() {
        }

        @Override
        long execute(StaticObject receiver, long offset) {
            return doCached(receiver, offset);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static Target_sun_misc_Unsafe.GetLong create() {
            return new GetLongNodeGen();
        }

    }

    /**
     * Volatile byte write through a base object. Dispatch and caching follow the float read, and
     * the value is passed unchanged to the chosen specialization.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutByteVolatileWithBase.class)
    public static final class PutByteVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutByteVolatileWithBase {

        @CompilationFinal private int state_0_;

        @Child private GenericData generic_cache;

        private PutByteVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, byte value) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doNullOrArray(receiver, base, offset, value);
                        return;
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            doGeneric(receiver, base, offset, value, s1_.getField_);
                            return;
                        }
                    }
                }
            }
            // No enabled specialization accepted this base, so compiled code is invalidated before
            // state_0_ changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, byte value) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // getField_ must be visible before generic_cache is, because execute reads the
                // cache without a lock.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Volatile object write through a base object. Dispatch and caching follow the float read, and
     * the value is passed unchanged to the chosen specialization.
     */
    @GeneratedBy(Target_sun_misc_Unsafe.PutObjectVolatileWithBase.class)
    public static final class PutObjectVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutObjectVolatileWithBase {

        @CompilationFinal private int state_0_;

        @Child private GenericData generic_cache;

        private PutObjectVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 1) != 0) {
                    if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                        doNullOrArray(receiver, base, offset, value);
                        return;
                    }
                }
                if ((state_0 & 2) != 0) {
                    GenericData s1_ = generic_cache;
                    // The bit may be seen before the cache, so a null cache falls through to
                    // respecialization.
                    if (s1_ != null) {
                        if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                            doGeneric(receiver, base, offset, value, s1_.getField_);
                            return;
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, base, offset, value);
        }

        private void executeAndSpecialize(StaticObject receiver, StaticObject base, long offset, StaticObject value) {
            int state_0 = state_0_;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base)) {
                state_0_ = (state_0 = state_0 | 1) /* Set doNullOrArray(1) */;
                doNullOrArray(receiver, base, offset, value);
                return;
            }
            if (!(Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(base))) {
                GenericData s1_ = super.insert(new GenericData());
                s1_.getField_ = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // getField_ must be visible before generic_cache is, because execute reads the
                // cache without a lock.
                VarHandle.storeStoreFence();
                generic_cache = s1_;
                state_0_ = (state_0 = state_0 | 2) /* Set doGeneric(2) */;
                doGeneric(receiver, base, offset, value, s1_.getField_);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {receiver, base, offset, value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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

}
