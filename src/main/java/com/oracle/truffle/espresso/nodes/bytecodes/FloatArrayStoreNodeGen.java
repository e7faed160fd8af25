/*
 * Stores a float value into an array object at an index, with the same two-level layout as the
 * load node. On first use the outer node inserts a NullCheck child and a WithoutNullCheck child
 * and sets bit 0. After that it hands every call, with the value, to doWithNullCheck. The nested
 * WithoutNullCheckNodeGen routes Espresso objects to doEspresso and foreign objects to
 * doArrayLike, enabling each route with its own state bit. The foreign route caches one
 * InteropLibrary and a BranchProfile. Uncached variants at both levels make the same dispatch on
 * every call, keep nothing, and cannot be adopted into a tree.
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
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(FloatArrayStore.class)
@SuppressWarnings({"javadoc", "unused"})
public final class FloatArrayStoreNodeGen extends FloatArrayStore {

    // Shared instance returned by getUncached; it holds no per-call state, so one copy serves all
    // callers.
    private static final Uncached UNCACHED = new Uncached();
    // Resolved once for the class and used by the nested node to create dispatched or uncached
    // InteropLibrary instances for foreign arrays.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    // Zero until executeAndSpecialize has installed both children; afterwards bit 0 marks
    // doWithNullCheck as active. CompilationFinal, so it is only changed after invalidating
    // compiled code.
    @CompilationFinal private int state_0_;
    @Child private NullCheck nullCheck;
    @Child private FloatArrayStore.WithoutNullCheck floatArrayStore;

    private FloatArrayStoreNodeGen() {
    }

    @Override
    public void execute(StaticObject array, int index, float value) {
        // A nonzero state alone is not enough for the fast path: both child fields must also read
        // non-null, otherwise the call goes to specialization.
        int state_0 = state_0_;
        if (state_0 != 0) {
            NullCheck nullCheck__ = this.nullCheck;
            if (nullCheck__ != null) {
                FloatArrayStore.WithoutNullCheck floatArrayStore__ = this.floatArrayStore;
                if (floatArrayStore__ != null) {
                    doWithNullCheck(array, index, value, nullCheck__, floatArrayStore__);
                    return;
                }
            }
        }
        // Discards compiled code built on the old state before switching it, so no compiled
        // version keeps running with stale assumptions.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index, value);
    }

    // Inserts the NullCheck child, then the WithoutNullCheck child, publishing each behind a
    // fence, marks bit 0, and finally performs the store. A repeated call installs fresh children
    // in place of the old ones.
    private void executeAndSpecialize(StaticObject array, int index, float value) {
        int state_0 = state_0_;
        NullCheck nullCheck__ = insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(StaticObject, int, float, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // Orders the initialization writes of the new node before the reference is published, so a
        // concurrent reader of nullCheck sees a complete node.
        VarHandle.storeStoreFence();
        this.nullCheck = nullCheck__;
        FloatArrayStore.WithoutNullCheck floatArrayStore__ = insert(FloatArrayStoreNodeGen.WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(floatArrayStore__, "Specialization 'doWithNullCheck(StaticObject, int, float, NullCheck, WithoutNullCheck)' cache 'floatArrayStore' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.floatArrayStore = floatArrayStore__;
        // Setting the bit after both children are stored keeps the active state from being written
        // ahead of the children it depends on.
        state_0_ = state_0 = state_0 | 0b1;
        doWithNullCheck(array, index, value, nullCheck__, floatArrayStore__);
    }

    // UNINITIALIZED while the state is zero and MONOMORPHIC otherwise, since only a single
    // specialization exists at this level.
    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        if ((state_0 == 0)) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static FloatArrayStore create() {
        return new FloatArrayStoreNodeGen();
    }

    @NeverDefault
    public static FloatArrayStore getUncached() {
        return UNCACHED;
    }

    // Used where no node tree exists. On each call it passes the uncached NullCheck and
    // WithoutNullCheck instances to doWithNullCheck. It is behind a TruffleBoundary and refuses
    // adoption.
    @GeneratedBy(FloatArrayStore.class)
    @DenyReplace
    private static final class Uncached extends FloatArrayStore {

        @Override
        @TruffleBoundary
        public void execute(StaticObject array, int index, float value) {
            doWithNullCheck(array, index, value, NullCheckNodeGen.getUncached(), FloatArrayStoreNodeGen.WithoutNullCheckNodeGen.getUncached());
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

    // Chooses the store path per call. Bit 0b1 allows doEspresso when isEspressoObject holds, and
    // bit 0b10 allows doArrayLike when isForeignObject holds. An object of the other kind triggers
    // specialization, which adds the missing bit.
    @GeneratedBy(FloatArrayStore.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends FloatArrayStore.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0b1 marks the Espresso path and bit 0b10 marks the foreign path; both may be set at
         * once.
         */
        @CompilationFinal private int state_0_;
        /**
         * A single dispatched library, created with createDispatched(2), which doArrayLike
         * receives for the foreign write.
         */
        @Child private InteropLibrary arrayLikeInterop;
        /**
         * Created on first foreign specialization and passed into doArrayLike on each foreign
         * call.
         */
        @CompilationFinal private BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject array, int index, float value) {
            int state_0 = state_0_;
            // The kind check inside each branch matters: with only 0b1 set, a foreign object skips
            // both branches and goes to executeAndSpecialize, which sets 0b10 to give a state of
            // 0b11.
            if ((state_0 & 0b11) != 0 /* is-active doEspresso(StaticObject, int, float) || doArrayLike(StaticObject, int, float, InteropLibrary, BranchProfile) */) {
                if ((state_0 & 0b1) != 0 /* is-active doEspresso(StaticObject, int, float) */ && array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, float, InteropLibrary, BranchProfile) */ && (arrayLikeInterop != null) && (arrayLikeExceptionProfile != null) && array.isForeignObject()) {
                    doArrayLike(array, index, value, arrayLikeInterop, arrayLikeExceptionProfile);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(array, index, value);
        }

        /**
         * Espresso objects set bit 0b1 and store directly. Foreign objects get their library and
         * profile created and published before bit 0b10 is set, and then store through
         * doArrayLike. Other objects are rejected.
         */
        private void executeAndSpecialize(StaticObject array, int index, float value) {
            int state_0 = state_0_;
            if (array.isEspressoObject()) {
                state_0_ = state_0 = state_0 | 0b1;
                doEspresso(array, index, value);
                return;
            } else if (array.isForeignObject()) {
                InteropLibrary interop__ = insert(INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(interop__, "Specialization 'doArrayLike(StaticObject, int, float, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                arrayLikeInterop = interop__;
                BranchProfile exceptionProfile__ = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile__, "Specialization 'doArrayLike(StaticObject, int, float, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                arrayLikeExceptionProfile = exceptionProfile__;
                state_0_ = state_0 = state_0 | 0b10;
                doArrayLike(array, index, value, interop__, exceptionProfile__);
                return;
            } else {
                // Raised for an object that is neither Espresso nor foreign; the three node slots
                // are null and the state is not changed.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, array, index, value);
            }
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0 == 0)) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static FloatArrayStore.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static FloatArrayStore.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(FloatArrayStore.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends FloatArrayStore.WithoutNullCheck {

            @Override
            @TruffleBoundary
            public void execute(StaticObject array, int index, float value) {
                // Applies the cached node's order of tests, passing an uncached library and an
                // uncached profile to doArrayLike; nothing is cached between calls.
                if (array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                }
                if (array.isForeignObject()) {
                    doArrayLike(array, index, value, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, array, index, value);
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
