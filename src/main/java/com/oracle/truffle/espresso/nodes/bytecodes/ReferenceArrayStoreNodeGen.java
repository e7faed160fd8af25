/*
 * Dispatches a call taking an array, an index and a value to helper methods, in two forms: a node
 * that creates and adopts its helper children on first use, and a shared uncached singleton that
 * uses the uncached form of each helper. The outer node always ends in doWithNullCheck, passing it
 * a NullCheck child and a WithoutNullCheck child. The nested WithoutNullCheckNodeGen calls
 * doEspresso when the array is an Espresso object and doArrayLike when it is a foreign object, and
 * records each case it has seen as a bit in state_. Any call that its recorded state does not
 * cover drops to the interpreter and specializes again.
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

@GeneratedBy(ReferenceArrayStore.class)
public final class ReferenceArrayStoreNodeGen extends ReferenceArrayStore {

    /**
     * One instance serves every caller of getUncached, since Uncached has no fields and refuses
     * adoption into a tree.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Resolved once for the class and shared by the nested node's cached and uncached paths to
     * obtain InteropLibrary instances.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 is set once both children exist; CompilationFinal lets compiled code fold it as a
     * constant, so execute deoptimizes before it can change.
     */
    @CompilerDirectives.CompilationFinal private int state_;
    @Child private NullCheck nullCheck;
    @Child private WithoutNullCheck objectArrayStore;

    private ReferenceArrayStoreNodeGen() {
    }

    @Override
    public void execute(StaticObject array, int index, StaticObject value) {
        // Read once into a local so every check below sees the same value, even if another thread
        // specializes at the same time.
        int state_ = this.state_;
        // The fast path needs specialization to have run and both children to be published;
        // anything else falls through.
        if (state_ != 0) {
            NullCheck nullCheck = this.nullCheck;
            if (nullCheck != null) {
                WithoutNullCheck objectArrayStore = this.objectArrayStore;
                if (objectArrayStore != null) {
                    {
                        doWithNullCheck(array, index, value, nullCheck, objectArrayStore);
                        return;
                    }
                }
            }
        }
        // Compiled code folded state_ and the child fields, so it is invalidated before
        // executeAndSpecialize writes them.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index, value);
    }

    /**
     * Creates and adopts both children through insert, publishes each one, and sets the state bit
     * last; the fast path still checks each child for null before using it.
     */
    private void executeAndSpecialize(StaticObject array, int index, StaticObject value) {
        int state_ = this.state_;
        NullCheck nullCheck = (NullCheck) insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck, "Specialization 'doWithNullCheck(StaticObject, int, StaticObject, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence orders the child's initializing writes before the field write, so a thread
        // reading this.nullCheck without a lock sees a fully built node.
        VarHandle.storeStoreFence();
        this.nullCheck = nullCheck;
        WithoutNullCheck objectArrayStore = (WithoutNullCheck) insert(WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(objectArrayStore, "Specialization 'doWithNullCheck(StaticObject, int, StaticObject, NullCheck, WithoutNullCheck)' cache 'objectArrayStore' returned a 'null' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.objectArrayStore = objectArrayStore;
        // 0b1 is the only bit this node uses, which is why getCost reports MONOMORPHIC for any
        // nonzero state.
        state_ = state_ | 0b1;
        this.state_ = state_;
        doWithNullCheck(array, index, value, nullCheck, objectArrayStore);
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state_;
        if (state_ == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static ReferenceArrayStore create() {
        return new ReferenceArrayStoreNodeGen();
    }

    @NeverDefault
    public static ReferenceArrayStore getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ReferenceArrayStore.class)
    @DenyReplace
    private static final class Uncached extends ReferenceArrayStore {

        @Override
        @CompilerDirectives.TruffleBoundary
        public void execute(StaticObject array, int index, StaticObject value) {
            // Each call uses the shared uncached NullCheck and WithoutNullCheck, and
            // TruffleBoundary keeps this path out of partial evaluation.
            doWithNullCheck(array, index, value, NullCheckNodeGen.getUncached(), ReferenceArrayStoreNodeGen.WithoutNullCheckNodeGen.getUncached());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false stops the shared singleton from being inserted as a child, since a
         * single parent pointer could not serve every caller.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }

    /**
     * Chooses the Espresso-object or the foreign-object helper on each call, caching an
     * InteropLibrary and a BranchProfile only after a foreign array has been seen.
     */
    @GeneratedBy(WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0b1 marks that doEspresso has been used and bit 0b10 that doArrayLike has; the bits
         * accumulate and can both be set.
         */
        @CompilerDirectives.CompilationFinal private int state_;
        @Child private InteropLibrary arrayLikeInterop;
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject array, int index, StaticObject value) {
            int state_ = this.state_;
            if (state_ != 0) {
                // A set bit is not enough on its own: the guard is tested again, so an array of
                // the other kind falls through to the next case or to respecialization.
                if ((state_ & 0b1) != 0 && array.isEspressoObject()) {
                    {
                        doEspresso(array, index, value);
                        return;
                    }
                }
                if ((state_ & 0b10) != 0) {
                    InteropLibrary arrayLikeInterop = this.arrayLikeInterop;
                    if (arrayLikeInterop != null) {
                        BranchProfile arrayLikeExceptionProfile = this.arrayLikeExceptionProfile;
                        if (arrayLikeExceptionProfile != null && array.isForeignObject()) {
                            {
                                doArrayLike(array, index, value, arrayLikeInterop, arrayLikeExceptionProfile);
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when the array matches no recorded case, for example state_ 0b1 with a
            // foreign array; compiled code is invalidated before bit 0b10 is added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(array, index, value);
        }

        private void executeAndSpecialize(StaticObject array, int index, StaticObject value) {
            int state_ = this.state_;
            // The Espresso case needs no cached nodes, so only its bit is recorded before
            // doEspresso runs.
            if (array.isEspressoObject()) {
                {
                    state_ = state_ | 0b1;
                    this.state_ = state_;
                    doEspresso(array, index, value);
                    return;
                }
            }
            if (array.isForeignObject()) {
                // A dispatched library adapts to the receiver it is given and caches up to 2
                // receiver types before switching to a generic form.
                InteropLibrary arrayLikeInterop = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(arrayLikeInterop, "Specialization 'doArrayLike(StaticObject, int, StaticObject, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The library is fully built before other threads can read arrayLikeInterop, the
                // same ordering the outer node uses.
                VarHandle.storeStoreFence();
                this.arrayLikeInterop = arrayLikeInterop;
                BranchProfile arrayLikeExceptionProfile = BranchProfile.create();
                Objects.requireNonNull(arrayLikeExceptionProfile, "Specialization 'doArrayLike(StaticObject, int, StaticObject, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeExceptionProfile = arrayLikeExceptionProfile;
                {
                    // State is written after both caches are stored, so the fast path does not
                    // find bit 0b10 before the caches are stored; it still checks each field for
                    // null.
                    state_ = state_ | 0b10;
                    this.state_ = state_;
                    doArrayLike(array, index, value, arrayLikeInterop, arrayLikeExceptionProfile);
                    return;
                }
            }
            // Thrown when the array is neither an Espresso nor a foreign object; no bit is set, so
            // the next call specializes again.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {array, index, value});
        }

        @Override
        public NodeCost getCost() {
            int state_ = this.state_;
            if (state_ == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state_ & (state_ - 1) clears the lowest set bit, so it is zero only when one
                // case is recorded: 0b10 & 0b01 is 0, giving MONOMORPHIC, while 0b11 & 0b10 is
                // 0b10, giving POLYMORPHIC.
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
            public void execute(StaticObject array, int index, StaticObject value) {
                // Tests the guards in the same order as the cached path, Espresso first, but does
                // it on every call and records nothing.
                if (array.isEspressoObject()) {
                    {
                        doEspresso(array, index, value);
                        return;
                    }
                }
                if (array.isForeignObject()) {
                    {
                        doArrayLike(array, index, value, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                        return;
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {array, index, value});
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
