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

/**
 * Stores a char into an array object through one specialization, which holds a null-check node and
 * an inner store node; both are created on the first call.
 */
@GeneratedBy(CharArrayStore.class)
public final class CharArrayStoreNodeGen extends CharArrayStore {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    private static final CharArrayStoreNodeGen.Uncached UNCACHED = new CharArrayStoreNodeGen.Uncached();
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private NullCheck nullCheck_;
    @Node.Child private WithoutNullCheck charArrayStore_;

    private CharArrayStoreNodeGen() {
    }

    /**
     * Creates and publishes both children before setting bit 0b1, so execute takes the fast path
     * only once both fields are readable.
     */
    private void executeAndSpecialize(StaticObject array, int index, char value) {
        int state = state_0_;
        NullCheck nullCheckNode__ = (NullCheck) this.insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheckNode__, "Specialization \'doWithNullCheck(StaticObject, int, char, NullCheck, WithoutNullCheck)\' cache \'nullCheck\' returned a \'null\' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
        // The fence makes the child's setup visible before its reference, for threads that read
        // the field without synchronization.
        VarHandle.storeStoreFence();
        this.nullCheck_ = nullCheckNode__;
        WithoutNullCheck charArrayStoreNode__ = (WithoutNullCheck) this.insert(WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(charArrayStoreNode__, "Specialization \'doWithNullCheck(StaticObject, int, char, NullCheck, WithoutNullCheck)\' cache \'charArrayStore\' returned a \'null\' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
        VarHandle.storeStoreFence();
        this.charArrayStore_ = charArrayStoreNode__;
        this.state_0_ = state = state | 0b1;
        doWithNullCheck(array, index, value, nullCheckNode__, charArrayStoreNode__);
    }

    public NodeCost getCost() {
        if (state_0_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static CharArrayStore create() {
        return new CharArrayStoreNodeGen();
    }

    @NeverDefault
    public static CharArrayStore getUncached() {
        return UNCACHED;
    }

    @Override
    public void execute(StaticObject array, int index, char value) {
        int state = state_0_;
        // Falls back to specialization if either child reads as null, even when the state bit is
        // set.
        if (state != 0 /* is-active */) {
            NullCheck nullCheckNode__ = this.nullCheck_;
            if (nullCheckNode__ != null) {
                WithoutNullCheck charArrayStoreNode__ = this.charArrayStore_;
                if (charArrayStoreNode__ != null) {
                    doWithNullCheck(array, index, value, nullCheckNode__, charArrayStoreNode__);
                    return;
                }
            }
        }
        // Compiled code that folded state_0_ or the children is discarded before they change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index, value);
    }

    @GeneratedBy(CharArrayStore.class)
    @DenyReplace
    private static final class Uncached extends CharArrayStore {

        @Override
        @CompilerDirectives.TruffleBoundary
        public void execute(StaticObject array, int index, char value) {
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

    /**
     * Stores without a null check. Here bit 0b1 is the Espresso path and 0b10 the foreign path,
     * which reverses the load node's numbering.
     */
    @GeneratedBy(CharArrayStore.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

        private static final WithoutNullCheckNodeGen.Uncached UNCACHED = new WithoutNullCheckNodeGen.Uncached();
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary arrayLike_interop_;
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLike_exceptionProfile_;

        private WithoutNullCheckNodeGen() {
        }

        /**
         * Espresso objects are tested first, unlike in the load node, so an object that passes
         * both guards takes doEspresso. An array of neither kind raises
         * UnsupportedSpecializationException.
         */
        private void executeAndSpecialize(StaticObject array, int index, char value) {
            int state = state_0_;
            if (array.isEspressoObject()) {
                this.state_0_ = state = state | 0b1;
                doEspresso(array, index, value);
                return;
            } else if (array.isForeignObject()) {
                // Caches up to two receiver shapes, then dispatches generically.
                InteropLibrary interop__ = (InteropLibrary) this.insert(CharArrayStoreNodeGen.INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(interop__, "Specialization \'doArrayLike(StaticObject, int, char, InteropLibrary, BranchProfile)\' " +
                                "cache \'interop\' returned a \'null\' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                this.arrayLike_interop_ = interop__;
                BranchProfile exceptionProfile__ = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile__, "Specialization \'doArrayLike(StaticObject, int, char, InteropLibrary, BranchProfile)\' " +
                                "cache \'exceptionProfile\' returned a \'null\' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                this.arrayLike_exceptionProfile_ = exceptionProfile__;
                this.state_0_ = state = state | 0b10;
                doArrayLike(array, index, value, interop__, exceptionProfile__);
                return;
            } else {
                // Holds three nulls, one per argument passed to execute.
                throw new UnsupportedSpecializationException(this, new Node[]{
                                null, null, null
                }, array, index, value);
            }
        }

        public NodeCost getCost() {
            if (state_0_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one specialization is active: 0b01 and 0b10 pass, while 0b11 & 0b10 ==
                // 0b10 does not.
                if ((state_0_ & (state_0_ - 1)) == 0 /* is-single-active */) {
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

        @Override
        public void execute(StaticObject array, int index, char value) {
            int state = state_0_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active espresso(StaticObject, int, char) */ && array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                } else if ((state & 0b10) != 0 /* is-active arrayLike(StaticObject, int, char, InteropLibrary, BranchProfile) */) {
                    InteropLibrary interop__ = this.arrayLike_interop_;
                    if (interop__ != null) {
                        BranchProfile exceptionProfile__ = this.arrayLike_exceptionProfile_;
                        // If the foreign guard fails, the call respecializes, and that throws for
                        // an array of neither kind.
                        if (exceptionProfile__ != null && array.isForeignObject()) {
                            doArrayLike(array, index, value, interop__, exceptionProfile__);
                            return;
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(array, index, value);
        }

        @GeneratedBy(CharArrayStore.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public void execute(StaticObject array, int index, char value) {
                if (array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                } else if (array.isForeignObject()) {
                    doArrayLike(array, index, value, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                    return;
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{
                                    null, null, null
                    }, array, index, value);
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
