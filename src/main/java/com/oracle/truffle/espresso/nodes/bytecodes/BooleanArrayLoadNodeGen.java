/*
 * Loads a boolean array element through two layers of nodes. The outer node has one case,
 * doWithNullCheck; once specialized it holds a NullCheck child and a nested WithoutNullCheck child
 * and passes the array and index together with both children. The nested node chooses doEspresso
 * for Espresso objects and doArrayLike for foreign objects. It records each case as a bit in its
 * own state_ and keeps two InteropLibrary children and a BranchProfile for the foreign case. Each
 * layer also has a shared uncached form that runs the same cases with uncached children.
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

@GeneratedBy(BooleanArrayLoad.class)
public final class BooleanArrayLoadNodeGen extends BooleanArrayLoad {

    /**
     * Shared instance for getUncached; it takes its children from the uncached factories on every
     * call.
     */
    private static final BooleanArrayLoadNodeGen.Uncached UNCACHED = new BooleanArrayLoadNodeGen.Uncached();

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Only bit 0b1 is used, marking doWithNullCheck as active; this code never clears it.
     */
    @CompilerDirectives.CompilationFinal private int state_;
    /**
     * Both children are created together in executeAndSpecialize and are not replaced afterwards
     * by this class.
     */
    @Node.Child private NullCheck nullCheckNode_;
    @Node.Child private BooleanArrayLoad.WithoutNullCheck withoutNullCheckNode_;

    private BooleanArrayLoadNodeGen() {
    }

    @Override
    public boolean execute(StaticObject arg0Value, int arg1Value) {
        int state_ = this.state_;
        // The fast path needs both children; if either reads as null, the call goes to
        // executeAndSpecialize.
        if (state_ != 0 /* is-active */) {
            NullCheck nullCheckNode__ = this.nullCheckNode_;
            if (nullCheckNode__ != null) {
                BooleanArrayLoad.WithoutNullCheck withoutNullCheckNode__ = this.withoutNullCheckNode_;
                if (withoutNullCheckNode__ != null) {
                    return doWithNullCheck(arg0Value, arg1Value, nullCheckNode__, withoutNullCheckNode__);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value);
    }

    /**
     * Creates and adopts a NullCheck node and a nested WithoutNullCheck node, publishes each
     * behind a store fence, then sets the state bit and runs the case. No guard is tested here, so
     * this method itself never throws UnsupportedSpecializationException.
     */
    private boolean executeAndSpecialize(StaticObject arg0Value, int arg1Value) {
        int state_ = this.state_;
        NullCheck nullCheckNode__ = (NullCheck) this.insert((NullCheckNodeGen.create()));

        Objects.requireNonNull(nullCheckNode__, "Specialization '" + "doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)" + "' cache '" + "nullCheck" + "' returned a 'null' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.nullCheckNode_ = nullCheckNode__;
        // WithoutNullCheckNodeGen resolves to the nested class below, so this child is the cached
        // boolean load that handles Espresso and foreign arrays.
        BooleanArrayLoad.WithoutNullCheck withoutNullCheckNode__ = (BooleanArrayLoad.WithoutNullCheck) this.insert((WithoutNullCheckNodeGen.create()));

        Objects.requireNonNull(withoutNullCheckNode__, "Specialization '" + "doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)" + "' cache '" + "booleanArrayLoad" +
                        "' returned a 'null' default value. " +
                        "The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.withoutNullCheckNode_ = withoutNullCheckNode__;

        // The bit is written last; later calls still null-check both children before using them.
        this.state_ = state_ = state_ | 0b1 /* add-active BooleanArrayLoad.doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck) */;
        return doWithNullCheck(arg0Value, arg1Value, nullCheckNode__, withoutNullCheckNode__);
    }

    /**
     * With a single case, the node is either UNINITIALIZED or MONOMORPHIC and never reports
     * POLYMORPHIC.
     */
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
    public static BooleanArrayLoad create() {
        return new BooleanArrayLoadNodeGen();
    }

    @NeverDefault
    public static BooleanArrayLoad getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(BooleanArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends BooleanArrayLoad {

        /**
         * Uses the uncached NullCheck and uncached WithoutNullCheck instances, so no node is
         * created or adopted on any call.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean execute(StaticObject arg0Value, int arg1Value) {
            return doWithNullCheck(arg0Value, arg1Value, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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
     * Nested cached node with two cases, bit 0b1 for doEspresso and bit 0b10 for doArrayLike.
     * Unlike the length node, the foreign case has no array-like guard here, so any foreign object
     * is passed to doArrayLike.
     */
    @GeneratedBy(BooleanArrayLoad.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends BooleanArrayLoad.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of active cases; 0b11 means both Espresso and foreign arrays have reached this
         * node.
         */
        @CompilerDirectives.CompilationFinal private int state_;
        /**
         * Separate dispatched libraries for the array and for the element, each with a limit of 2,
         * plus a profile; all three are created together for doArrayLike.
         */
        @Node.Child private InteropLibrary arrayInteropNode_;
        @Node.Child private InteropLibrary elemInteropNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile exceptionProfileNode_;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public boolean execute(StaticObject arg0Value, int arg1Value) {
            int state_ = this.state_;
            if (state_ != 0 /* is-active */) {
                // The Espresso bit is used only when the argument really is an Espresso object; a
                // foreign argument falls through to the next case.
                if ((state_ & 0b1) != 0 /* is-active BooleanArrayLoad.doEspresso(StaticObject, int) */ && arg0Value.isEspressoObject()) {
                    return doEspresso(arg0Value, arg1Value);
                }
                if ((state_ & 0b10) != 0 /* is-active BooleanArrayLoad.doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */) {
                    InteropLibrary arrayInteropNode__ = this.arrayInteropNode_;
                    if (arrayInteropNode__ != null) {
                        InteropLibrary elemInteropNode__ = this.elemInteropNode_;
                        if (elemInteropNode__ != null) {
                            BranchProfile exceptionProfileNode__ = this.exceptionProfileNode_;
                            // Each of the three caches is null-checked before use; a null cache
                            // sends the call to executeAndSpecialize.
                            if (exceptionProfileNode__ != null) {
                                if (arg0Value.isForeignObject()) {
                                    return doArrayLike(arg0Value, arg1Value, arrayInteropNode__, elemInteropNode__, exceptionProfileNode__);
                                }
                            }
                        }
                    }
                }
            }
            // Invalidates compiled code that assumed the current state_ before the state is
            // changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Picks doEspresso for Espresso objects; otherwise it builds the three foreign caches for
         * any foreign object. A first foreign call leaves state_ at 0b10, and a later Espresso
         * call raises it to 0b11.
         */
        private boolean executeAndSpecialize(StaticObject arg0Value, int arg1Value) {
            int state_ = this.state_;
            if (arg0Value.isEspressoObject()) {
                this.state_ = state_ = state_ | 0b1 /* add-active BooleanArrayLoad.doEspresso(StaticObject, int) */;
                return doEspresso(arg0Value, arg1Value);
            }
            if (arg0Value.isForeignObject()) {
                InteropLibrary arrayInteropNode__ = (InteropLibrary) this.insert((INTEROP_LIBRARY_.createDispatched(2)));

                Objects.requireNonNull(arrayInteropNode__, "Specialization '" + "doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)" + "' cache '" + "arrayInterop" +
                                "' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence keeps the library's construction ordered before the field store that
                // publishes it.
                VarHandle.storeStoreFence();
                this.arrayInteropNode_ = arrayInteropNode__;
                InteropLibrary elemInteropNode__ = (InteropLibrary) this.insert((INTEROP_LIBRARY_.createDispatched(2)));

                Objects.requireNonNull(elemInteropNode__, "Specialization '" + "doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)" + "' cache '" + "elemInterop" +
                                "' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.elemInteropNode_ = elemInteropNode__;
                BranchProfile exceptionProfileNode__ = BranchProfile.create();

                Objects.requireNonNull(exceptionProfileNode__, "Specialization '" + "doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)" + "' cache '" + "exceptionProfile" +
                                "' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.exceptionProfileNode_ = exceptionProfileNode__;

                // The bit is added only after all three caches are stored.
                this.state_ = state_ = state_ | 0b10 /* add-active BooleanArrayLoad.doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */;
                return doArrayLike(arg0Value, arg1Value, arrayInteropNode__, elemInteropNode__, exceptionProfileNode__);
            }
            // Reached only when the array is neither an Espresso object nor a foreign object; both
            // the array and the index are passed as the exception's values.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null}, arg0Value, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            int state_ = this.state_;
            if (state_ == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // 0b10 & 0b01 is 0, so one active case is MONOMORPHIC; 0b11 & 0b10 is 0b10, so two
                // active cases are POLYMORPHIC.
                if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static BooleanArrayLoad.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static BooleanArrayLoad.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        /**
         * Shared uncached form: it cannot be adopted, it reports MEGAMORPHIC, and it is a Truffle
         * boundary. It tests the same two guards on every call using uncached libraries and an
         * uncached profile.
         */
        @GeneratedBy(BooleanArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends BooleanArrayLoad.WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(StaticObject arg0Value, int arg1Value) {
                if (arg0Value.isEspressoObject()) {
                    return doEspresso(arg0Value, arg1Value);
                }
                if (arg0Value.isForeignObject()) {
                    // Both library arguments are the same uncached InteropLibrary, so no per-node
                    // dispatch limit applies.
                    return doArrayLike(arg0Value, arg1Value, INTEROP_LIBRARY_.getUncached(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null, null}, arg0Value, arg1Value);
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
