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
 * Node classes for Target_sun_misc_Unsafe operations. Each class picks between two paths by
 * whether holder is null or an array. Once a path has been turned on, it stays on for the life of
 * the node.
 */
@GeneratedBy(Target_sun_misc_Unsafe.class)
public final class Target_sun_misc_UnsafeFactory {

    /**
     * Bit 0b1 of state marks the nullOrArray path as active and bit 0b10 marks the generic path. A
     * state of 0 means no call has run yet.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.PutLongVolatileWithBase.class)
    public static final class PutLongVolatileWithBaseNodeGen extends Target_sun_misc_Unsafe.PutLongVolatileWithBase {

        /**
         * Compiled code folds this field as a constant. Every write to it must therefore follow
         * transferToInterpreterAndInvalidate, or compiled code would keep using the old set of
         * active paths.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Stays null until the first holder that is neither null nor an array is seen. It is
         * written only after its getField child has been set.
         */
        @Child private GenericData genericCache;

        private PutLongVolatileWithBaseNodeGen() {
        }

        @Override
        void execute(StaticObject self, StaticObject holder, long offset, long value) {
            // Reads the field once, so every check in this call sees the same bits even if another
            // thread is specializing at the same moment.
            int state = this.state;
            if (state != 0 /* is-active */) {
                // The bit alone is not enough. A node that has seen both kinds of holder has both
                // bits set, so the holder must still be tested on each call.
                if ((state & 0b1) != 0 /* is-state_0 nullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    doNullOrArray(self, holder, offset, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-state_0 generic(holder) */) {
                    GenericData s1_ = genericCache;
                    // Another thread's bit write can become visible before its cache write. A null
                    // cache therefore falls through to specialization instead of being
                    // dereferenced.
                    if (s1_ != null) {
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            doGeneric(self, holder, offset, value, s1_.getField);
                            return;
                        }
                    }
                }
            }
            // Reaching this point means no active path matches the holder, or the cache was not
            // yet visible. Compiled code is invalidated because state is about to change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(self, holder, offset, value);
        }

        /**
         * Turns on the path that matches holder and runs it. Bits are only ORed in, so a node that
         * saw an array and then a plain object ends with state 0b11.
         */
        private void executeAndSpecialize(StaticObject self, StaticObject holder, long offset, long value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                state |= 0b1 /* add-active nullOrArray(holder) */;
                this.state = state;
                doNullOrArray(self, holder, offset, value);
                return;
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                // insert adopts the new node as a child of this one, so it has a parent before it
                // ever runs.
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Makes the getField write visible before the genericCache write. Without it,
                // another thread could see a non-null cache whose getField is still null.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                // Set after genericCache is published, so a reader that finds this bit normally
                // also finds the cache. The null check in execute covers the case where it does
                // not.
                state |= 0b10 /* add-active generic(holder) */;
                this.state = state;
                doGeneric(self, holder, offset, value, s1_.getField);
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null}, self, holder, offset, value);
        }

        /**
         * The reported cost follows how many state bits are set.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one bit is set. For
                // example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        /**
         * Always returns a new node, so the result is never null, as NeverDefault declares.
         */
        @NeverDefault
        public static Target_sun_misc_Unsafe.PutLongVolatileWithBase create() {
            return new PutLongVolatileWithBaseNodeGen();
        }

        /**
         * Holds the child node that only the generic path uses, so a node that only ever sees null
         * or array holders never allocates it. DenyReplace stops node rewriting from swapping this
         * holder out.
         */
        @GeneratedBy(value = Target_sun_misc_Unsafe.PutLongVolatileWithBase.class)
        @DenyReplace
        private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

            @Child Target_sun_misc_Unsafe.GetFieldFromIndexNode getField;

            GenericData() {
            }

            @Override
            public NodeCost getCost() {
                // NONE keeps this holder node from adding to the cost of the node that owns it.
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Uses the same state bits, path selection and cache publication order as
     * PutLongVolatileWithBaseNodeGen, and returns the boolean produced by the chosen path.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapObject.class)
    public static final class CompareAndSwapObjectNodeGen extends Target_sun_misc_Unsafe.CompareAndSwapObject {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private GenericData genericCache;

        private CompareAndSwapObjectNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 nullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 generic(holder) */) {
                    GenericData s1_ = genericCache;
                    // A null cache here means the cache write is not yet visible, so the call goes
                    // on to specialization.
                    if (s1_ != null) {
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            // State is about to change, so compiled code that folded the old value is invalidated
            // first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                state |= 0b1 /* add-active nullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the getField write before the genericCache write, so no thread sees a
                // cache without its child.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active generic(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Uses the same two paths and state bits as the classes above, for int compare-and-swap with a
     * boolean result.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapInt.class)
    public static final class CompareAndSwapIntNodeGen extends Target_sun_misc_Unsafe.CompareAndSwapInt {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private GenericData genericCache;

        private CompareAndSwapIntNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    // A null cache here means the cache write is not yet visible, so the call goes
                    // on to specialization.
                    if (s1_ != null) {
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the getField write before the genericCache write, so no thread sees a
                // cache without its child.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Uses the same two paths and state bits as the classes above, for long compare-and-swap with
     * a boolean result.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndSwapLong.class)
    public static final class CompareAndSwapLongNodeGen extends Target_sun_misc_Unsafe.CompareAndSwapLong {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private GenericData genericCache;

        private CompareAndSwapLongNodeGen() {
        }

        @Override
        boolean execute(StaticObject self, StaticObject holder, long offset, long expected, long value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    // A null cache here means the cache write is not yet visible, so the call goes
                    // on to specialization.
                    if (s1_ != null) {
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private boolean executeAndSpecialize(StaticObject self, StaticObject holder, long offset, long expected, long value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the getField write before the genericCache write, so no thread sees a
                // cache without its child.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Uses the same two paths and state bits as the classes above. It returns the StaticObject
     * produced by the chosen path rather than a boolean.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndExchangeObject.class)
    public static final class CompareAndExchangeObjectNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeObject {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private GenericData genericCache;

        private CompareAndExchangeObjectNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    // A null cache here means the cache write is not yet visible, so the call goes
                    // on to specialization.
                    if (s1_ != null) {
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private StaticObject executeAndSpecialize(StaticObject self, StaticObject holder, long offset, StaticObject expected, StaticObject value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the getField write before the genericCache write, so no thread sees a
                // cache without its child.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
     * Uses the same two paths and state bits as the classes above. It returns the int produced by
     * the chosen path.
     */
    @GeneratedBy(value = Target_sun_misc_Unsafe.CompareAndExchangeInt.class)
    public static final class CompareAndExchangeIntNodeGen extends Target_sun_misc_Unsafe.CompareAndExchangeInt {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private GenericData genericCache;

        private CompareAndExchangeIntNodeGen() {
        }

        @Override
        int execute(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doNullOrArray(holder) */ && Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                    return doNullOrArray(self, holder, offset, expected, value);
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(holder) */) {
                    GenericData s1_ = genericCache;
                    // A null cache here means the cache write is not yet visible, so the call goes
                    // on to specialization.
                    if (s1_ != null) {
                        if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                            return doGeneric(self, holder, offset, expected, value, s1_.getField);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(self, holder, offset, expected, value);
        }

        private int executeAndSpecialize(StaticObject self, StaticObject holder, long offset, int expected, int value) {
            int state = this.state;
            if (Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                state |= 0b1 /* add-active doNullOrArray(holder) */;
                this.state = state;
                return doNullOrArray(self, holder, offset, expected, value);
            }
            if (!Target_sun_misc_Unsafe.UnsafeAccessNode.isNullOrArray(holder)) {
                GenericData s1_;
                s1_ = insert(new GenericData());
                s1_.getField = s1_.insert((Target_sun_misc_Unsafe.GetFieldFromIndexNode.create()));
                // Orders the getField write before the genericCache write, so no thread sees a
                // cache without its child.
                VarHandle.storeStoreFence();
                genericCache = s1_;
                state |= 0b10 /* add-active doGeneric(holder) */;
                this.state = state;
                return doGeneric(self, holder, offset, expected, value, s1_.getField);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null, null, null}, self, holder, offset, expected, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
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
}
