/*
 * Loads an int element from an array held in a StaticObject, using Truffle nodes that choose a
 * code path on first use and then reuse it. On its first call the outer node creates and adopts a
 * null-check child and a WithoutNullCheck child. It then sets its state bit, and from then on it
 * hands each call to doWithNullCheck with both children. The inner WithoutNullCheck node keeps one
 * state bit per receiver kind: Espresso objects go to doEspresso, and foreign objects go to
 * doArrayLike with two interop libraries and a branch profile. Each node also has a shared
 * uncached singleton that makes the same choices on every call without storing anything.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * This class has only one specialization, so state_ is only ever 0 (nothing set up) or 0b1 (both
 * children cached).
 */
@GeneratedBy(IntArrayLoad.class)
public final class IntArrayLoadNodeGen extends IntArrayLoad {

    /**
     * One instance serves every caller of getUncached, since it keeps no per-call state.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Resolved once for the class. The inner node uses it both to create cached interop libraries
     * and to fetch the uncached one.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @CompilationFinal private int state_;
    @Child private NullCheck nullCheck_;
    @Child private IntArrayLoad.WithoutNullCheck intArrayLoad_;

    private IntArrayLoadNodeGen() {
    }

    @Override
    public int execute(StaticObject array, int index) {
        int state = state_;
        if (state != 0 /* is-active */ ) {
            NullCheck nullCheck__ = this.nullCheck_;
            IntArrayLoad.WithoutNullCheck intArrayLoad__ = this.intArrayLoad_;
            // Both children are checked as well as the state, so doWithNullCheck never runs with a
            // child that is not yet visible to this thread.
            if (nullCheck__ != null && intArrayLoad__ != null) {
                return doWithNullCheck(array, index, nullCheck__, intArrayLoad__);
            }
        }
        // Invalidates compiled code that folded in the old state, so the next compilation sees the
        // new bit and children.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, index);
    }

    private int executeAndSpecialize(StaticObject array, int index) {
        int state = state_;
        NullCheck nullCheck__ = this.insert((NullCheck) NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck__,
                        "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence orders the child's construction before its publication in the field, so a
        // reader of nullCheck_ never sees a half-built node.
        VarHandle.storeStoreFence();
        nullCheck_ = nullCheck__;
        IntArrayLoad.WithoutNullCheck intArrayLoad__ = this.insert((IntArrayLoad.WithoutNullCheck) WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(intArrayLoad__,
                        "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'intArrayLoad' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        intArrayLoad_ = intArrayLoad__;
        // Set only after both children are stored, so a state of 0b1 always means both fields have
        // been written.
        state = state | 0b1;
        state_ = state;
        return doWithNullCheck(array, index, nullCheck__, intArrayLoad__);
    }

    @Override
    public NodeCost getCost() {
        // With a single specialization, any non-zero state means exactly one active path, hence
        // MONOMORPHIC.
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static IntArrayLoad create() {
        return new IntArrayLoadNodeGen();
    }

    @NeverDefault
    public static IntArrayLoad getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IntArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends IntArrayLoad {

        @Override
        @TruffleBoundary
        public int execute(StaticObject array, int index) {
            return doWithNullCheck(array, index, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps the shared singleton from being adopted into a tree, where a
         * parent link would tie it to one caller.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }

    @GeneratedBy(IntArrayLoad.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends IntArrayLoad.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0b1 records doEspresso and bit 0b10 records doArrayLike. Both may be set at once
         * when a call site sees both kinds of array.
         */
        @CompilationFinal private int state_;
        @Child private InteropLibrary arrayInterop_;
        @Child private InteropLibrary elemInterop_;
        /**
         * A BranchProfile is not a node, so it is held as a compilation-final field rather than as
         * a child.
         */
        @CompilationFinal private BranchProfile exceptionProfile_;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public int execute(StaticObject array, int index) {
            int state = state_;
            if (state != 0 /* is-active */ ) {
                // The bit alone does not pick the path, because the receiver must also match the
                // guard. A foreign array reaching a node with only 0b1 set therefore falls through
                // to specialize.
                if ((state & 0b1) != 0 /* is-active doEspresso(StaticObject, int) */ && array.isEspressoObject()) {
                    return doEspresso(array, index);
                } else if ((state & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */ && (arrayInterop_ != null) && (elemInterop_ != null) &&
                                (exceptionProfile_ != null) && array.isForeignObject()) {
                    return doArrayLike(array, index, arrayInterop_, elemInterop_, exceptionProfile_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(array, index);
        }

        private int executeAndSpecialize(StaticObject array, int index) {
            int state = state_;
            if (array.isEspressoObject()) {
                state = state | 0b1;
                state_ = state;
                return doEspresso(array, index);
            }
            if (array.isForeignObject()) {
                // createDispatched(2) returns a library that caches up to two receiver kinds
                // before falling back to a generic one.
                InteropLibrary arrayInterop__ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(arrayInterop__,
                                "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'arrayInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                arrayInterop_ = arrayInterop__;
                InteropLibrary elemInterop__ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(elemInterop__,
                                "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'elemInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                elemInterop_ = elemInterop__;
                BranchProfile exceptionProfile__ = (BranchProfile.create());
                Objects.requireNonNull(exceptionProfile__,
                                "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                exceptionProfile_ = exceptionProfile__;
                // Bits accumulate. After an Espresso call sets 0b1, a later foreign call moves
                // state from 0b01 to 0b11, and both fast-path branches stay live.
                state = state | 0b10;
                state_ = state;
                return doArrayLike(array, index, arrayInterop__, elemInterop__, exceptionProfile__);
            }

            // Neither guard matched, so no state bit is set and the call fails. The two null
            // entries stand for the two arguments, which have no child nodes.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null}, array, index);
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) clears the lowest set bit, so zero means exactly one bit is
                // set. For example, 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10
                // gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static IntArrayLoad.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static IntArrayLoad.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IntArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends IntArrayLoad.WithoutNullCheck {

            @Override
            @TruffleBoundary
            public int execute(StaticObject array, int index) {
                // Same guards in the same order as the cached node, but nothing is recorded, so
                // each call checks them again.
                if (array.isEspressoObject()) {
                    return doEspresso(array, index);
                } else if (array.isForeignObject()) {
                    // Both library arguments are the same uncached InteropLibrary, which
                    // dispatches on whatever receiver it is given.
                    return doArrayLike(array, index, INTEROP_LIBRARY_.getUncached(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null, null}, array, index);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
