/*
 * Loads a float element from an array object at an index. The outer node specializes on first use:
 * it inserts a NullCheck child and a WithoutNullCheck child, sets bit 0 of state_0_, and from then
 * on routes calls through doWithNullCheck with both children. The nested WithoutNullCheckNodeGen
 * chooses, for each call, between doEspresso for Espresso objects and doArrayLike for foreign
 * objects. Each of those paths is enabled by its own state bit, and the foreign path caches two
 * InteropLibrary children and a BranchProfile. Both levels offer a shared, non-adoptable Uncached
 * variant that makes the same choices on every call without keeping any cache.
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

@GeneratedBy(FloatArrayLoad.class)
@SuppressWarnings({"javadoc", "unused"})
public final class FloatArrayLoadNodeGen extends FloatArrayLoad {

    // Single shared instance returned by getUncached, so callers working outside a node tree never
    // allocate one.
    private static final Uncached UNCACHED = new Uncached();
    // Resolved once for the class; the nested node uses it to build both the dispatched and the
    // uncached InteropLibrary instances for foreign arrays.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    // Zero means no children are installed yet and execute must specialize; bit 0 means
    // doWithNullCheck is active. Being CompilationFinal, compiled code folds this value as a
    // constant, which is why every change is preceded by transferToInterpreterAndInvalidate.
    @CompilationFinal private int state_0_;
    @Child private NullCheck nullCheck;
    @Child private FloatArrayLoad.WithoutNullCheck floatArrayLoad;

    private FloatArrayLoadNodeGen() {
    }

    @Override
    public float execute(StaticObject array, int index) {
        // The fast path is taken only when the state bit is set and both children read back
        // non-null; any other combination falls through to specialization.
        int state_0 = state_0_;
        if (state_0 != 0) {
            NullCheck nullCheck__ = this.nullCheck;
            if (nullCheck__ != null) {
                FloatArrayLoad.WithoutNullCheck floatArrayLoad__ = this.floatArrayLoad;
                if (floatArrayLoad__ != null) {
                    return doWithNullCheck(array, index, nullCheck__, floatArrayLoad__);
                }
            }
        }
        // Invalidates compiled code that assumed the current state, then continues in the
        // interpreter, where the state and children can be changed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, index);
    }

    // Creates and adopts the NullCheck child first, then the WithoutNullCheck child, publishing
    // each in turn, and only then sets the state bit and performs the load. If it runs again, both
    // children are replaced by fresh ones.
    private float executeAndSpecialize(StaticObject array, int index) {
        int state_0 = state_0_;
        NullCheck nullCheck__ = insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The store-store fence orders the writes that build the new child before the write that
        // publishes it, so another thread reading the field never sees a half-built node.
        VarHandle.storeStoreFence();
        this.nullCheck = nullCheck__;
        FloatArrayLoad.WithoutNullCheck floatArrayLoad__ = insert(FloatArrayLoadNodeGen.WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(floatArrayLoad__, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'floatArrayLoad' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.floatArrayLoad = floatArrayLoad__;
        // The bit is set only after both child fields are written, which keeps the fast path from
        // seeing an active state before its children exist on this thread.
        state_0_ = state_0 = state_0 | 0b1;
        return doWithNullCheck(array, index, nullCheck__, floatArrayLoad__);
    }

    // A zero state reports UNINITIALIZED. Any nonzero state reports MONOMORPHIC, because bit 0 is
    // the only bit this node ever sets.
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
    public static FloatArrayLoad create() {
        return new FloatArrayLoadNodeGen();
    }

    @NeverDefault
    public static FloatArrayLoad getUncached() {
        return UNCACHED;
    }

    // Variant used without a node tree. On each call it passes the uncached NullCheck and
    // WithoutNullCheck instances to doWithNullCheck. TruffleBoundary keeps the call out of partial
    // evaluation, and isAdoptable returning false stops it from being inserted as a child.
    @GeneratedBy(FloatArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends FloatArrayLoad {

        @Override
        @TruffleBoundary
        public float execute(StaticObject array, int index) {
            return doWithNullCheck(array, index, NullCheckNodeGen.getUncached(), FloatArrayLoadNodeGen.WithoutNullCheckNodeGen.getUncached());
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

    // Dispatches on the kind of object passed. Bit 0b1 enables doEspresso for objects where
    // isEspressoObject holds, and bit 0b10 enables doArrayLike for objects where isForeignObject
    // holds. Both bits can be set together once both kinds have been seen.
    @GeneratedBy(FloatArrayLoad.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends FloatArrayLoad.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Holds bit 0b1 for the Espresso path and bit 0b10 for the foreign path; zero until the
         * first call specializes.
         */
        @CompilationFinal private int state_0_;
        /**
         * Two separately dispatched libraries, each created with createDispatched(2): doArrayLike
         * receives this one as its array library and the next one as its element library.
         */
        @Child private InteropLibrary arrayLikeArrayInterop;
        @Child private InteropLibrary arrayLikeElemInterop;
        /**
         * Created only when the foreign path is first specialized, and handed to doArrayLike on
         * every foreign call.
         */
        @CompilationFinal private BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public float execute(StaticObject array, int index) {
            // Each branch checks its bit and also checks the object kind. For example, with state
            // 0b10, an Espresso array fails both tests and goes to executeAndSpecialize, which
            // adds 0b1 and leaves the state at 0b11.
            int state_0 = state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doEspresso(StaticObject, int) || doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */) {
                if ((state_0 & 0b1) != 0 /* is-active doEspresso(StaticObject, int) */ && array.isEspressoObject()) {
                    return doEspresso(array, index);
                }
                if ((state_0 & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */ && (arrayLikeArrayInterop != null) && (arrayLikeElemInterop != null) && (arrayLikeExceptionProfile != null) && array.isForeignObject()) {
                    return doArrayLike(array, index, arrayLikeArrayInterop, arrayLikeElemInterop, arrayLikeExceptionProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(array, index);
        }

        /**
         * Espresso objects only need bit 0b1 set, since they use no cached values. Foreign objects
         * first have both libraries and the profile created and published, then bit 0b10 is set.
         * Any other object is rejected.
         */
        private float executeAndSpecialize(StaticObject array, int index) {
            int state_0 = state_0_;
            if (array.isEspressoObject()) {
                state_0_ = state_0 = state_0 | 0b1;
                return doEspresso(array, index);
            } else if (array.isForeignObject()) {
                // The dispatched limit of 2 lets this library cache up to two receiver shapes
                // before it turns generic.
                InteropLibrary arrayInterop__ = insert(INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(arrayInterop__, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'arrayInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                arrayLikeArrayInterop = arrayInterop__;
                InteropLibrary elemInterop__ = insert(INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(elemInterop__, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'elemInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                arrayLikeElemInterop = elemInterop__;
                BranchProfile exceptionProfile__ = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile__, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                arrayLikeExceptionProfile = exceptionProfile__;
                state_0_ = state_0 = state_0 | 0b10;
                return doArrayLike(array, index, arrayInterop__, elemInterop__, exceptionProfile__);
            } else {
                // Thrown for an object that is neither an Espresso nor a foreign object. The two
                // node slots are null, and the state is left unchanged, so a later call tries to
                // specialize again.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, array, index);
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
        public static FloatArrayLoad.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static FloatArrayLoad.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(FloatArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends FloatArrayLoad.WithoutNullCheck {

            @Override
            @TruffleBoundary
            public float execute(StaticObject array, int index) {
                // Applies the same Espresso-first test order as the cached node, but hands
                // doArrayLike uncached libraries and an uncached profile, and records no state.
                if (array.isEspressoObject()) {
                    return doEspresso(array, index);
                }
                if (array.isForeignObject()) {
                    return doArrayLike(array, index, INTEROP_LIBRARY_.getUncached(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, array, index);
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
