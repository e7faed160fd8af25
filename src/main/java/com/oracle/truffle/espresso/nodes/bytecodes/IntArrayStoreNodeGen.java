/*
 * Stores an int into an array held in a StaticObject, taking a value argument and returning
 * nothing. On its first call the outer node adopts a null-check child and a WithoutNullCheck child
 * and marks bit 0b1. From then on it passes every call, with both children, to doWithNullCheck.
 * The inner node records which receiver kinds it has met: Espresso objects go to doEspresso, and
 * foreign objects go to doArrayLike with one dispatched interop library and a branch profile.
 * Uncached singletons make the same choices on every call and keep nothing.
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

@GeneratedBy(IntArrayStore.class)
public final class IntArrayStoreNodeGen extends IntArrayStore {

    private static final Uncached UNCACHED = new Uncached();

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Zero until the first call, then 0b1, which tells execute that both children below are in
     * place.
     */
    @CompilationFinal private int state_;
    @Child private NullCheck nullCheck_;
    @Child private IntArrayStore.WithoutNullCheck intArrayStore_;

    private IntArrayStoreNodeGen() {
    }

    @Override
    public void execute(StaticObject array, int index, int value) {
        int state = state_;
        if (state != 0 /* is-active */ ) {
            NullCheck nullCheck__ = this.nullCheck_;
            IntArrayStore.WithoutNullCheck intArrayStore__ = this.intArrayStore_;
            if (nullCheck__ != null && intArrayStore__ != null) {
                doWithNullCheck(array, index, value, nullCheck__, intArrayStore__);
                // The explicit return keeps the specializing path below from running after a
                // successful store.
                return;
            }
        }
        // Reached only when state is 0 or a child is not yet visible. The store still happens,
        // inside executeAndSpecialize.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index, value);
    }

    private void executeAndSpecialize(StaticObject array, int index, int value) {
        int state = state_;
        NullCheck nullCheck__ = this.insert((NullCheck) NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck__,
                        "Specialization 'doWithNullCheck(StaticObject, int, int, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        nullCheck_ = nullCheck__;
        IntArrayStore.WithoutNullCheck intArrayStore__ = this.insert((IntArrayStore.WithoutNullCheck) WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(intArrayStore__,
                        "Specialization 'doWithNullCheck(StaticObject, int, int, NullCheck, WithoutNullCheck)' cache 'intArrayStore' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        // The state write comes after both fenced field writes, so any reader that sees 0b1 also
        // finds both children set.
        intArrayStore_ = intArrayStore__;
        state = state | 0b1;
        state_ = state;
        // The first call stores through the same doWithNullCheck path that later calls use, so the
        // first call behaves like the rest.
        doWithNullCheck(array, index, value, nullCheck__, intArrayStore__);
        return;
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static IntArrayStore create() {
        return new IntArrayStoreNodeGen();
    }

    @NeverDefault
    public static IntArrayStore getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IntArrayStore.class)
    @DenyReplace
    private static final class Uncached extends IntArrayStore {

        @Override
        @TruffleBoundary
        public void execute(StaticObject array, int index, int value) {
            // Each call fetches the uncached null check and inner store node. @TruffleBoundary
            // keeps compiled callers from inlining this path.
            doWithNullCheck(array, index, value, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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

    @GeneratedBy(IntArrayStore.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends IntArrayStore.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0b1 records doEspresso and bit 0b10 records doArrayLike. Bits are only ever added,
         * never cleared.
         */
        @CompilationFinal private int state_;
        /**
         * Only one library is cached and passed to doArrayLike here, where the load node keeps
         * two.
         */
        @Child private InteropLibrary interop_;
        @CompilationFinal private BranchProfile exceptionProfile_;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject array, int index, int value) {
            int state = state_;
            if (state != 0 /* is-active */ ) {
                // A hit requires both the recorded bit and a matching receiver. Otherwise control
                // falls to executeAndSpecialize, which may add the other bit.
                if ((state & 0b1) != 0 /* is-active doEspresso(StaticObject, int, int) */ && array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                } else if ((state & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, int, InteropLibrary, BranchProfile) */ && (interop_ != null) && (exceptionProfile_ != null) &&
                                array.isForeignObject()) {
                    // The null checks above ensure the cached fields passed here are set.
                    doArrayLike(array, index, value, interop_, exceptionProfile_);
                    return;
                }
            }
            // Invalidation is needed because state_ and the cached fields are folded as constants
            // in compiled code.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(array, index, value);
        }

        private void executeAndSpecialize(StaticObject array, int index, int value) {
            int state = state_;
            // Espresso arrays need no cache, so setting the bit is the only setup.
            if (array.isEspressoObject()) {
                state = state | 0b1;
                state_ = state;
                doEspresso(array, index, value);
                return;
            }
            if (array.isForeignObject()) {
                // Created with a limit of 2, so this one library caches up to two foreign receiver
                // kinds before going generic.
                InteropLibrary interop__ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(interop__,
                                "Specialization 'doArrayLike(StaticObject, int, int, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                interop_ = interop__;
                BranchProfile exceptionProfile__ = (BranchProfile.create());
                Objects.requireNonNull(exceptionProfile__,
                                "Specialization 'doArrayLike(StaticObject, int, int, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                exceptionProfile_ = exceptionProfile__;
                // Example: a site first fed an Espresso array has state 0b01. When a foreign array
                // later arrives, state becomes 0b11 and getCost reports POLYMORPHIC.
                state = state | 0b10;
                state_ = state;
                doArrayLike(array, index, value, interop__, exceptionProfile__);
                return;
            }

            // Three nulls, one per argument, since array, index and value have no child nodes. The
            // state is left untouched.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null}, array, index, value);
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Same single-bit test as the load node: a state of 0b01 or 0b10 passes, but 0b11
                // does not.
                if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static IntArrayStore.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static IntArrayStore.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IntArrayStore.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends IntArrayStore.WithoutNullCheck {

            @Override
            @TruffleBoundary
            public void execute(StaticObject array, int index, int value) {
                // The uncached singleton has no state to record, so both guards are tested on
                // every call, in the same order as the cached node.
                if (array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                } else if (array.isForeignObject()) {
                    // The shared uncached library and profile are passed in place of fields.
                    doArrayLike(array, index, value, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null, null, null}, array, index, value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, so the shared instance never gets a parent and can serve any caller.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
