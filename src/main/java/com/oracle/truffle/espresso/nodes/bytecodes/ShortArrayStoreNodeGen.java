/*
 * Stores a short into an array through a self-specializing node. The first execute installs a
 * NullCheck child and a WithoutNullCheck child and sets the active bit in state; after that, each
 * call passes both children to doWithNullCheck. The nested WithoutNullCheckNodeGen chooses a path
 * by the array's kind: doEspresso when isEspressoObject holds, or doArrayLike through a dispatched
 * InteropLibrary when isForeignObject holds. It records each path taken as a bit in its own state.
 * Both classes also offer an Uncached singleton that takes the same paths with uncached helpers
 * and is never adopted into a tree. Child fields are written, behind a store fence, before the
 * state bit that activates them.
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

@GeneratedBy(ShortArrayStore.class)
@SuppressWarnings({"unused", "javadoc"})
public final class ShortArrayStoreNodeGen extends ShortArrayStore {

    // Shared singleton returned by getUncached; it holds no per-call state, so one instance serves
    // every caller.
    private static final Uncached UNCACHED = new Uncached();
    // Resolved once for the class; the nested WithoutNullCheckNodeGen also reads it to build its
    // dispatched and uncached interop libraries.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    // Bit 0b1 is set once both children are installed. CompilationFinal lets compiled code treat
    // the value as a constant, so any change must follow transferToInterpreterAndInvalidate.
    private @CompilationFinal int state;
    private @Child NullCheck nullCheck;
    private @Child ShortArrayStore.WithoutNullCheck shortArrayStore;

    private ShortArrayStoreNodeGen() {
    }

    @Override
    public void execute(StaticObject array, int index, short value) {
        int state = this.state;
        // The fast path needs the active bit and both children non-null; if any is missing,
        // control falls through to the slow path below.
        if (state != 0 /* is-active */ ) {
            NullCheck nullCheck__ = this.nullCheck;
            if (nullCheck__ != null) {
                ShortArrayStore.WithoutNullCheck shortArrayStore__ = this.shortArrayStore;
                if (shortArrayStore__ != null) {
                    ShortArrayStoreNodeGen.doWithNullCheck(array, index, value, nullCheck__, shortArrayStore__);
                    return;
                }
            }
        }
        // Drops compiled code before the slow path changes the CompilationFinal state and the
        // children, so no compiled code keeps the uninitialized shape.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index, value);
    }

    // Runs in the interpreter: it creates and inserts both children, sets the active bit, then
    // performs the store with the new children. Each visit replaces both children, but once they
    // are installed the fast path normally handles the call.
    private void executeAndSpecialize(StaticObject array, int index, short value) {
        int state = this.state;
        // insert adopts the new node as a child of this one before it is stored in the Child field
        // and executed.
        NullCheck nullCheck__ = super.insert(NullCheckNodeGen.create());
        if (nullCheck__ == null) {
            throw new NullPointerException("Specialization 'doWithNullCheck(StaticObject, int, short, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. " +
                            "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        }
        // The fence orders the child's construction before the field write, so a thread reading
        // nullCheck on the fast path sees a fully built node.
        VarHandle.storeStoreFence();
        this.nullCheck = nullCheck__;
        ShortArrayStore.WithoutNullCheck shortArrayStore__ = super.insert(WithoutNullCheckNodeGen.create());
        if (shortArrayStore__ == null) {
            throw new NullPointerException("Specialization 'doWithNullCheck(StaticObject, int, short, NullCheck, WithoutNullCheck)' cache 'shortArrayStore' returned a 'null' default value. " +
                            "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        }
        VarHandle.storeStoreFence();
        this.shortArrayStore = shortArrayStore__;
        // State is written only after both fields are stored, so a non-zero state follows their
        // publication; the fast path still checks both for null.
        state = state | 0b1 /* add-active */ ;
        this.state = state;
        ShortArrayStoreNodeGen.doWithNullCheck(array, index, value, nullCheck__, shortArrayStore__);
    }

    // Reports UNINITIALIZED until the first execute and MONOMORPHIC afterwards, since there is a
    // single specialization.
    @Override
    public NodeCost getCost() {
        int state = this.state;
        if (state == 0b0 /* is-not-active */ ) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    @NeverDefault
    public static ShortArrayStore create() {
        return new ShortArrayStoreNodeGen();
    }

    @NeverDefault
    public static ShortArrayStore getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ShortArrayStore.class)
    @DenyReplace
    private static final class Uncached extends ShortArrayStore {

        /**
         * Fetches the uncached NullCheck and WithoutNullCheck on each call instead of holding
         * children; TruffleBoundary keeps this path out of partial evaluation.
         */
        @Override
        @TruffleBoundary
        public void execute(StaticObject array, int index, short value) {
            NullCheck nullCheck__ = NullCheckNodeGen.getUncached();
            ShortArrayStore.WithoutNullCheck shortArrayStore__ = WithoutNullCheckNodeGen.getUncached();
            ShortArrayStoreNodeGen.doWithNullCheck(array, index, value, nullCheck__, shortArrayStore__);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps the shared singleton from being inserted into a tree and parented
         * to one node.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }

    // Stores without the null check, picking a specialization by the array's kind. Both can be
    // active on one node: after an ordinary array and then a foreign one, state is 0b11.
    @GeneratedBy(ShortArrayStore.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends ShortArrayStore.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0b1 marks doEspresso active and bit 0b10 marks doArrayLike active; bits are only
         * ever added, never cleared.
         */
        private @CompilationFinal int state;
        private @Child InteropLibrary arrayLikeInterop;
        private @CompilationFinal BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject array, int index, short value) {
            int state = this.state;
            if (state != 0 /* is-active */ ) {
                // An active bit alone is not enough; the array must also match that
                // specialization's kind on this call, otherwise the next branch or the slow path
                // is tried.
                if ((state & 0b1) != 0 /* is-active doEspresso(StaticObject, int, short) */ && array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, short, InteropLibrary, BranchProfile) */ ) {
                    InteropLibrary arrayLikeInterop__ = this.arrayLikeInterop;
                    if (arrayLikeInterop__ != null) {
                        BranchProfile arrayLikeExceptionProfile__ = this.arrayLikeExceptionProfile;
                        // Both cached values must be present; the slow path writes them before
                        // setting bit 0b10.
                        if (arrayLikeExceptionProfile__ != null && array.isForeignObject()) {
                            doArrayLike(array, index, value, arrayLikeInterop__, arrayLikeExceptionProfile__);
                            return;
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(array, index, value);
        }

        /**
         * Checks isEspressoObject before isForeignObject, so an array that meets both is stored
         * through doEspresso; an array that meets neither raises
         * UnsupportedSpecializationException.
         */
        private void executeAndSpecialize(StaticObject array, int index, short value) {
            int state = this.state;
            if (array.isEspressoObject()) {
                state = state | 0b1 /* add-active doEspresso(StaticObject, int, short) */ ;
                this.state = state;

                doEspresso(array, index, value);
                return;
            }
            if (array.isForeignObject()) {
                // createDispatched(2) yields an interop library that caches up to two receiver
                // shapes before falling back to generic dispatch.
                InteropLibrary arrayLikeInterop__ = super.insert(ShortArrayStoreNodeGen.INTEROP_LIBRARY_.createDispatched(2));
                if (arrayLikeInterop__ == null) {
                    throw new NullPointerException(
                                    "Specialization 'doArrayLike(StaticObject, int, short, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.arrayLikeInterop = arrayLikeInterop__;
                // Created once here and stored before the bit is set, so every later doArrayLike
                // call on this node reuses the same profile.
                BranchProfile arrayLikeExceptionProfile__ = BranchProfile.create();
                if (arrayLikeExceptionProfile__ == null) {
                    throw new NullPointerException(
                                    "Specialization 'doArrayLike(StaticObject, int, short, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.arrayLikeExceptionProfile = arrayLikeExceptionProfile__;
                state = state | 0b10 /* add-active doArrayLike(StaticObject, int, short, InteropLibrary, BranchProfile) */ ;
                this.state = state;

                doArrayLike(array, index, value, arrayLikeInterop__, arrayLikeExceptionProfile__);
                return;
            }
            // The array of three nulls pairs with the three argument values, none of which came
            // from a child node.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null, null}, array, index, value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0b0 /* is-not-active */ ) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) clears the lowest set bit, so it is zero only when one bit
                // is set: 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ShortArrayStore.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static ShortArrayStore.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ShortArrayStore.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends ShortArrayStore.WithoutNullCheck {

            /**
             * Uses the same order of checks as the cached slow path, but fetches the uncached
             * interop library and profile on each call and records nothing.
             */
            @Override
            @TruffleBoundary
            public void execute(StaticObject array, int index, short value) {
                {
                    if (array.isEspressoObject()) {
                        doEspresso(array, index, value);
                        return;
                    } else if (array.isForeignObject()) {
                        InteropLibrary arrayLikeInterop__ = ShortArrayStoreNodeGen.INTEROP_LIBRARY_.getUncached();
                        BranchProfile arrayLikeExceptionProfile__ = BranchProfile.getUncached();
                        doArrayLike(array, index, value, arrayLikeInterop__, arrayLikeExceptionProfile__);
                        return;
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{null, null, null}, array, index, value);
                }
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
