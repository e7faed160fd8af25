/*
 * Returns a short for an array and an index by handing them to helper methods, in a cached node
 * form and a shared uncached form. On first execution the outer node creates and adopts a
 * NullCheck child and a WithoutNullCheck child and sets its state bit. From then on it returns
 * doWithNullCheck's result, computed with those children. The nested WithoutNullCheckNodeGen
 * returns doEspresso's result for Espresso objects and doArrayLike's for foreign objects, the
 * latter using two dispatched InteropLibrary children and a BranchProfile. Each level keeps a
 * CompilationFinal state_, and when a call falls outside that state it leaves compiled code and
 * respecializes.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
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

@GeneratedBy(ShortArrayLoad.class)
public final class ShortArrayLoadNodeGen extends ShortArrayLoad {

    /**
     * Shared by all callers of getUncached, since it holds no per-call state.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Used only by the nested node, both to create dispatched libraries and to fetch the uncached
     * library.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Zero until executeAndSpecialize first runs, then 0b1 for good; nothing in this class clears
     * it.
     */
    @CompilerDirectives.CompilationFinal private int state_;
    @Child private NullCheck nullCheck;
    /**
     * Adopted child passed as the last argument to doWithNullCheck; it stays null until the first
     * specialization.
     */
    @Child private WithoutNullCheck shortArrayLoad;

    private ShortArrayLoadNodeGen() {
    }

    @Override
    public short execute(StaticObject array, int index) {
        int state_ = this.state_;
        // Requires a nonzero state and both children non-null; a fresh node has state_ 0, so its
        // first call goes straight to specialization.
        if (state_ != 0) {
            NullCheck nullCheck = this.nullCheck;
            if (nullCheck != null) {
                WithoutNullCheck shortArrayLoad = this.shortArrayLoad;
                if (shortArrayLoad != null) {
                    {
                        return doWithNullCheck(array, index, nullCheck, shortArrayLoad);
                    }
                }
            }
        }
        // Invalidation comes before the writes, so no compiled code keeps using the constants it
        // folded for state_ and the child fields.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, index);
    }

    /**
     * Runs in the interpreter: each child is built, checked for null, fenced and stored before
     * state_ records 0b1, and the first short is then computed with those same local references.
     */
    private short executeAndSpecialize(StaticObject array, int index) {
        int state_ = this.state_;
        NullCheck nullCheck = (NullCheck) insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // Without this fence, a reader on another thread could see the new child reference before
        // the child's own fields are written.
        VarHandle.storeStoreFence();
        this.nullCheck = nullCheck;
        WithoutNullCheck shortArrayLoad = (WithoutNullCheck) insert(WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(shortArrayLoad, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'shortArrayLoad' returned a 'null' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.shortArrayLoad = shortArrayLoad;
        state_ = state_ | 0b1;
        this.state_ = state_;
        return doWithNullCheck(array, index, nullCheck, shortArrayLoad);
    }

    @Override
    public NodeCost getCost() {
        // Only one case exists here, so any nonzero state counts as MONOMORPHIC.
        int state_ = this.state_;
        if (state_ == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static ShortArrayLoad create() {
        return new ShortArrayLoadNodeGen();
    }

    @NeverDefault
    public static ShortArrayLoad getUncached() {
        return UNCACHED;
    }

    /**
     * Runs outside any tree: TruffleBoundary stops partial evaluation at execute, isAdoptable
     * returns false and the cost is always MEGAMORPHIC.
     */
    @GeneratedBy(ShortArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends ShortArrayLoad {

        @Override
        @CompilerDirectives.TruffleBoundary
        public short execute(StaticObject array, int index) {
            // Uses the uncached helpers on every call, so nothing on this path ever specializes.
            return doWithNullCheck(array, index, NullCheckNodeGen.getUncached(), ShortArrayLoadNodeGen.WithoutNullCheckNodeGen.getUncached());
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

    /**
     * Two cases, tried in order: Espresso objects go to doEspresso with no cached nodes, and
     * foreign objects go to doArrayLike with cached interop children.
     */
    @GeneratedBy(WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits accumulate and are never cleared: 0b1 for doEspresso, 0b10 for doArrayLike, and
         * 0b11 once both kinds of array have been seen.
         */
        @CompilerDirectives.CompilationFinal private int state_;
        /**
         * One library serves the array and a separate one serves element values, so each caches
         * its own receiver types.
         */
        @Child private InteropLibrary arrayLikeArrayInterop;
        @Child private InteropLibrary arrayLikeElemInterop;
        /**
         * Passed to doArrayLike with the two libraries, and set only together with them.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public short execute(StaticObject array, int index) {
            int state_ = this.state_;
            if (state_ != 0) {
                // The guard is tested on every call; with bit 0b1 set and a foreign array, control
                // falls through to the 0b10 case.
                if ((state_ & 0b1) != 0 && array.isEspressoObject()) {
                    {
                        return doEspresso(array, index);
                    }
                }
                // All three caches must be non-null and the array foreign before doArrayLike runs;
                // any miss leads to respecialization.
                if ((state_ & 0b10) != 0) {
                    InteropLibrary arrayLikeArrayInterop = this.arrayLikeArrayInterop;
                    if (arrayLikeArrayInterop != null) {
                        InteropLibrary arrayLikeElemInterop = this.arrayLikeElemInterop;
                        if (arrayLikeElemInterop != null) {
                            BranchProfile arrayLikeExceptionProfile = this.arrayLikeExceptionProfile;
                            if (arrayLikeExceptionProfile != null && array.isForeignObject()) {
                                {
                                    return doArrayLike(array, index, arrayLikeArrayInterop, arrayLikeElemInterop, arrayLikeExceptionProfile);
                                }
                            }
                        }
                    }
                }
            }
            // For example, state_ 0b10 with an Espresso array matches nothing, so compiled code is
            // dropped and executeAndSpecialize adds bit 0b1.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(array, index);
        }

        private short executeAndSpecialize(StaticObject array, int index) {
            int state_ = this.state_;
            // Checked before the foreign case, matching the order in execute and in Uncached.
            if (array.isEspressoObject()) {
                {
                    state_ = state_ | 0b1;
                    this.state_ = state_;
                    return doEspresso(array, index);
                }
            }
            if (array.isForeignObject()) {
                // Each library dispatches on the receiver it is given and caches up to 2 receiver
                // types.
                InteropLibrary arrayLikeArrayInterop = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(arrayLikeArrayInterop, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'arrayInterop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeArrayInterop = arrayLikeArrayInterop;
                InteropLibrary arrayLikeElemInterop = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(arrayLikeElemInterop, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'elemInterop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeElemInterop = arrayLikeElemInterop;
                BranchProfile arrayLikeExceptionProfile = BranchProfile.create();
                Objects.requireNonNull(arrayLikeExceptionProfile, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The last of three fences, so that each cache is fully built before its field
                // becomes visible.
                VarHandle.storeStoreFence();
                this.arrayLikeExceptionProfile = arrayLikeExceptionProfile;
                {
                    // Bit 0b10 is set only after all three fields are stored, so the fast path
                    // does not see the bit ahead of its caches.
                    state_ = state_ | 0b10;
                    this.state_ = state_;
                    return doArrayLike(array, index, arrayLikeArrayInterop, arrayLikeElemInterop, arrayLikeExceptionProfile);
                }
            }
            // The array is neither an Espresso nor a foreign object, so no state is recorded; the
            // exception carries both arguments, with null node entries because no child nodes
            // produced them.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {array, index});
        }

        @Override
        public NodeCost getCost() {
            int state_ = this.state_;
            if (state_ == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Single-bit test: 0b01 & 0b00 is 0, giving MONOMORPHIC, while 0b11 & 0b10 is
                // nonzero, giving POLYMORPHIC.
                if ((state_ & (state_ - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public short execute(StaticObject array, int index) {
                // Checks the two guards in the same order as the cached node, on every call and
                // without keeping state.
                if (array.isEspressoObject()) {
                    {
                        return doEspresso(array, index);
                    }
                }
                if (array.isForeignObject()) {
                    {
                        // The same uncached library serves as both the array interop and the
                        // element interop.
                        return doArrayLike(array, index, INTEROP_LIBRARY_.getUncached(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {array, index});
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
