/*
 * Writes one double into an array, given as a StaticObject, an int index and the value, through a
 * node that specializes itself on its first call. The outer node creates and adopts a NullCheck
 * child and a WithoutNullCheck child, then passes every store to doWithNullCheck. The nested node
 * routes Espresso objects to doEspresso and foreign objects to doArrayLike. For doArrayLike it
 * caches one dispatched InteropLibrary and a BranchProfile. In both nodes the fast path in execute
 * works only after executeAndSpecialize has recorded a state bit. The Uncached singletons repeat
 * the routing with uncached helpers.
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

@GeneratedBy(DoubleArrayStore.class)
public final class DoubleArrayStoreNodeGen extends DoubleArrayStore {

    /**
     * Singleton returned by getUncached and shared by every caller.
     */
    private static final Uncached UNCACHED = new Uncached();
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 means both children are installed. Compiled code treats this as constant, so setting
     * it needs prior invalidation.
     */
    @CompilerDirectives.CompilationFinal private int state;
    @Node.Child private NullCheck nullCheck;
    @Node.Child private DoubleArrayStore.WithoutNullCheck doubleArrayStore;

    private DoubleArrayStoreNodeGen() {
    }

    @Override
    public void execute(StaticObject arg0, int arg1, double arg2) {
        // Copied once so the guard and the delegation agree within this call.
        int state = this.state;
        if (state != 0) {
            NullCheck nullCheck__ = this.nullCheck;
            if (nullCheck__ != null) {
                DoubleArrayStore.WithoutNullCheck doubleArrayStore__ = this.doubleArrayStore;
                if (doubleArrayStore__ != null) {
                    doWithNullCheck(arg0, arg1, arg2, nullCheck__, doubleArrayStore__);
                    return;
                }
            }
        }
        // Discards compiled code that relied on the current state before executeAndSpecialize
        // rewrites it.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(arg0, arg1, arg2);
    }

    /**
     * Creates and adopts both children and stores each one behind a fence. It sets the state bit
     * last and then performs the current store itself.
     */
    private void executeAndSpecialize(StaticObject arg0, int arg1, double arg2) {
        int state = this.state;
        NullCheck nullCheck__ = this.insert(NullCheckNodeGen.create());
        nullCheck__ = Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(StaticObject, int, double, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // Makes the adopted child visible to other threads before its field is published.
        VarHandle.storeStoreFence();
        nullCheck = nullCheck__;
        DoubleArrayStore.WithoutNullCheck doubleArrayStore__ = this.insert(WithoutNullCheckNodeGen.create());
        doubleArrayStore__ = Objects.requireNonNull(doubleArrayStore__, "Specialization 'doWithNullCheck(StaticObject, int, double, NullCheck, WithoutNullCheck)' cache 'doubleArrayStore' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        doubleArrayStore = doubleArrayStore__;
        // The state bit is written only after both children are stored, and the fast path still
        // null-checks them.
        state = state | 0b1;
        this.state = state;
        doWithNullCheck(arg0, arg1, arg2, nullCheck__, doubleArrayStore__);
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        // There is a single specialization, so the cost is uninitialized before the first call and
        // monomorphic after it.
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    @NeverDefault
    public static DoubleArrayStore create() {
        return new DoubleArrayStoreNodeGen();
    }

    @NeverDefault
    public static DoubleArrayStore getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(DoubleArrayStore.class)
    @DenyReplace
    private static final class Uncached extends DoubleArrayStore {

        @Override
        @CompilerDirectives.TruffleBoundary
        public void execute(StaticObject arg0, int arg1, double arg2) {
            doWithNullCheck(arg0, arg1, arg2, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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

    @GeneratedBy(DoubleArrayStore.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends DoubleArrayStore.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Installed together with the profile before bit 0b10 is set.
         */
        @Node.Child private InteropLibrary arrayLikeInterop;
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject arg0, int arg1, double arg2) {
            int state = this.state;
            if (state != 0) {
                // Espresso receivers are tested first. A foreign receiver reaches the doArrayLike
                // guard, or respecializes if that bit is clear.
                if ((state & 0b1) != 0 /* is-active doEspresso(StaticObject, int, double) */ && arg0.isEspressoObject()) {
                    doEspresso(arg0, arg1, arg2);
                    return;
                }
                if ((state & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, double, InteropLibrary, BranchProfile) */) {
                    InteropLibrary arrayLikeInterop__ = this.arrayLikeInterop;
                    if (arrayLikeInterop__ != null) {
                        BranchProfile arrayLikeExceptionProfile__ = this.arrayLikeExceptionProfile;
                        if (arrayLikeExceptionProfile__ != null && arg0.isForeignObject()) {
                            doArrayLike(arg0, arg1, arg2, arrayLikeInterop__, arrayLikeExceptionProfile__);
                            return;
                        }
                    }
                }
            }
            // Reached when no active bit accepts the receiver, such as the first foreign store on
            // a node that has only 0b1 set.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0, arg1, arg2);
        }

        /**
         * ORs in the bit for the receiver kind and performs the store. Example: a state of 0b01
         * becomes 0b11 after the first foreign array.
         */
        private void executeAndSpecialize(StaticObject arg0, int arg1, double arg2) {
            int state = this.state;
            if (arg0.isEspressoObject()) {
                state = state | 0b1;
                this.state = state;
                doEspresso(arg0, arg1, arg2);
                return;
            }
            if (arg0.isForeignObject()) {
                // The library is dispatched with a limit of 2 receiver kinds.
                InteropLibrary arrayLikeInterop__ = this.insert((InteropLibrary) INTEROP_LIBRARY.createDispatched(2));
                arrayLikeInterop__ = Objects.requireNonNull(arrayLikeInterop__, "Specialization 'doArrayLike(StaticObject, int, double, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeInterop = arrayLikeInterop__;
                BranchProfile arrayLikeExceptionProfile__ = BranchProfile.create();
                arrayLikeExceptionProfile__ = Objects.requireNonNull(arrayLikeExceptionProfile__, "Specialization 'doArrayLike(StaticObject, int, double, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeExceptionProfile = arrayLikeExceptionProfile__;
                state = state | 0b10;
                this.state = state;
                doArrayLike(arg0, arg1, arg2, arrayLikeInterop__, arrayLikeExceptionProfile__);
                return;
            }
            // Thrown for a StaticObject that is neither an Espresso object nor a foreign object.
            // There is one null node entry for each of the three arguments.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // The expression is zero only when one bit is set. For 0b01 the cost is monomorphic,
            // and for 0b11 it is polymorphic because 0b11 & 0b10 is nonzero.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static DoubleArrayStore.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static DoubleArrayStore.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(DoubleArrayStore.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends DoubleArrayStore.WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public void execute(StaticObject arg0, int arg1, double arg2) {
                if (arg0.isEspressoObject()) {
                    doEspresso(arg0, arg1, arg2);
                    return;
                }
                if (arg0.isForeignObject()) {
                    doArrayLike(arg0, arg1, arg2, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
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
