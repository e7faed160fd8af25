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
 * Loads a char element from an array object. It has one specialization, which holds a null-check
 * node and an inner load node; both are created on the first call and kept for the life of this
 * node.
 */
@GeneratedBy(CharArrayLoad.class)
public final class CharArrayLoadNodeGen extends CharArrayLoad {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    private static final CharArrayLoadNodeGen.Uncached UNCACHED = new CharArrayLoadNodeGen.Uncached();
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private NullCheck nullCheck_;
    @Node.Child private WithoutNullCheck charArrayLoad_;

    private CharArrayLoadNodeGen() {
    }

    /**
     * Runs in the interpreter after execute has invalidated compiled code. Both children are
     * created and published before the state bit is set, so a reader that sees the bit also finds
     * them non-null.
     */
    private char executeAndSpecialize(StaticObject array, int index) {
        int state = state_0_;
        NullCheck nullCheckNode__ = (NullCheck) this.insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheckNode__, "Specialization \'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)\' cache \'nullCheck\' returned a \'null\' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
        // The fence orders the writes that set up the adopted child before the field store.
        // Another thread that reads the field therefore never sees a partly built node.
        VarHandle.storeStoreFence();
        this.nullCheck_ = nullCheckNode__;
        WithoutNullCheck charArrayLoadNode__ = (WithoutNullCheck) this.insert(WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(charArrayLoadNode__, "Specialization \'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)\' cache \'charArrayLoad\' returned a \'null\' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
        VarHandle.storeStoreFence();
        this.charArrayLoad_ = charArrayLoadNode__;
        // 0b1 is the only bit used here, so state_0_ is either 0 (not yet run) or 1.
        this.state_0_ = state = state | 0b1;
        return doWithNullCheck(array, index, nullCheckNode__, charArrayLoadNode__);
    }

    public NodeCost getCost() {
        if (state_0_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static CharArrayLoad create() {
        return new CharArrayLoadNodeGen();
    }

    @NeverDefault
    public static CharArrayLoad getUncached() {
        return UNCACHED;
    }

    @Override
    public char execute(StaticObject array, int index) {
        int state = state_0_;
        // The children are re-read and null-checked even when the bit is set. If either is
        // missing, the call falls through and specializes again.
        if (state != 0 /* is-active */) {
            NullCheck nullCheckNode__ = this.nullCheck_;
            if (nullCheckNode__ != null) {
                WithoutNullCheck charArrayLoadNode__ = this.charArrayLoad_;
                if (charArrayLoadNode__ != null) {
                    return doWithNullCheck(array, index, nullCheckNode__, charArrayLoadNode__);
                }
            }
        }
        // state_0_ and the children are compilation-final, so compiled code must be invalidated
        // before executeAndSpecialize changes them.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, index);
    }

    @GeneratedBy(CharArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends CharArrayLoad {

        @Override
        @CompilerDirectives.TruffleBoundary
        public char execute(StaticObject array, int index) {
            return doWithNullCheck(array, index, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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
     * Loads without checking for null. State bit 0b1 marks the foreign-object path and 0b10 the
     * Espresso-object path, and both may be active at once.
     */
    @GeneratedBy(CharArrayLoad.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

        private static final WithoutNullCheckNodeGen.Uncached UNCACHED = new WithoutNullCheckNodeGen.Uncached();
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary foreign_arrayInterop_;
        @Node.Child private InteropLibrary foreign_elemInterop_;
        @CompilerDirectives.CompilationFinal private BranchProfile foreign_exceptionProfile_;

        private WithoutNullCheckNodeGen() {
        }

        /**
         * The foreign check comes before the Espresso check, so an object that passes both guards
         * takes the interop path. An array that is neither raises
         * UnsupportedSpecializationException, with one null entry per argument.
         */
        private char executeAndSpecialize(StaticObject array, int index) {
            int state = state_0_;
            if (array.isForeignObject()) {
                // A dispatched library caches up to two receiver shapes before dispatching
                // generically. The first library serves the array and the second the element read
                // from it.
                InteropLibrary arrayInterop__ = (InteropLibrary) this.insert(CharArrayLoadNodeGen.INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(arrayInterop__, "Specialization \'doForeign(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)\' " +
                                "cache \'arrayInterop\' returned a \'null\' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                this.foreign_arrayInterop_ = arrayInterop__;
                InteropLibrary elemInterop__ = (InteropLibrary) this.insert(CharArrayLoadNodeGen.INTEROP_LIBRARY_.createDispatched(2));
                Objects.requireNonNull(elemInterop__, "Specialization \'doForeign(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)\' " +
                                "cache \'elemInterop\' returned a \'null\' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                this.foreign_elemInterop_ = elemInterop__;
                BranchProfile exceptionProfile__ = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile__, "Specialization \'doForeign(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)\' " +
                                "cache \'exceptionProfile\' returned a \'null\' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                this.foreign_exceptionProfile_ = exceptionProfile__;
                this.state_0_ = state = state | 0b1;
                return doForeign(array, index, arrayInterop__, elemInterop__, exceptionProfile__);
            } else if (array.isEspressoObject()) {
                this.state_0_ = state = state | 0b10;
                return doEspresso(array, index);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[]{
                                null, null
                }, array, index);
            }
        }

        public NodeCost getCost() {
            if (state_0_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // True when exactly one bit is set. 0b10 & 0b01 == 0 gives MONOMORPHIC, while 0b11
                // & 0b10 == 0b10 gives POLYMORPHIC.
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
        public char execute(StaticObject array, int index) {
            int state = state_0_;
            if (state != 0 /* is-active */) {
                // Each active path still rechecks its guard on the current argument, because a
                // node with only one bit set can still be handed the other kind of array.
                if ((state & 0b1) != 0 /* is-active foreign(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */ && array.isForeignObject()) {
                    InteropLibrary arrayInterop__ = this.foreign_arrayInterop_;
                    if (arrayInterop__ != null) {
                        InteropLibrary elemInterop__ = this.foreign_elemInterop_;
                        if (elemInterop__ != null) {
                            BranchProfile exceptionProfile__ = this.foreign_exceptionProfile_;
                            if (exceptionProfile__ != null) {
                                return doForeign(array, index, arrayInterop__, elemInterop__, exceptionProfile__);
                            }
                        }
                    }
                }
                if ((state & 0b10) != 0 /* is-active espresso(StaticObject, int) */ && array.isEspressoObject()) {
                    return doEspresso(array, index);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(array, index);
        }

        @GeneratedBy(CharArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public char execute(StaticObject array, int index) {
                if (array.isForeignObject()) {
                    return doForeign(array, index, INTEROP_LIBRARY_.getUncached(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                } else if (array.isEspressoObject()) {
                    return doEspresso(array, index);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{
                                    null, null
                    }, array, index);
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
