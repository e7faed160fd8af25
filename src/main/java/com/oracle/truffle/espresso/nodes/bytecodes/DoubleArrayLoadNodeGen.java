/*
 * Reads one double element from an array, given as a StaticObject and an int index, through a node
 * that specializes itself on its first call. The outer node creates and adopts a NullCheck child
 * and a WithoutNullCheck child, then hands every call to doWithNullCheck with them. The nested
 * node picks doEspresso for Espresso objects or doArrayLike for foreign objects. For doArrayLike
 * it caches two dispatched InteropLibrary instances and a BranchProfile. In both nodes, execute
 * succeeds on its fast path only after executeAndSpecialize has set a state bit. The Uncached
 * singletons run the same choice with uncached helpers on every call.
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

@GeneratedBy(DoubleArrayLoad.class)
public final class DoubleArrayLoadNodeGen extends DoubleArrayLoad {

    /**
     * Shared singleton returned by getUncached; it has no parent and no per-tree state.
     */
    private static final Uncached UNCACHED = new Uncached();
    /**
     * Resolved once and shared with the nested node, which uses it to create dispatched libraries
     * or to fetch uncached ones.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 means both children are installed. Compiled code treats this value as a constant, so
     * changing it requires invalidating that code first.
     */
    @CompilerDirectives.CompilationFinal private int state;
    @Node.Child private NullCheck nullCheck;
    @Node.Child private DoubleArrayLoad.WithoutNullCheck doubleArrayLoad;

    private DoubleArrayLoadNodeGen() {
    }

    @Override
    public double execute(StaticObject arg0, int arg1) {
        // Read once into a local so the guard and the dispatch in this call see the same value.
        int state = this.state;
        if (state != 0) {
            NullCheck nullCheck__ = this.nullCheck;
            if (nullCheck__ != null) {
                DoubleArrayLoad.WithoutNullCheck doubleArrayLoad__ = this.doubleArrayLoad;
                if (doubleArrayLoad__ != null) {
                    return doWithNullCheck(arg0, arg1, nullCheck__, doubleArrayLoad__);
                }
            }
        }
        // Invalidates compiled code before executeAndSpecialize changes the state and children,
        // because that code assumed the old values.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0, arg1);
    }

    /**
     * Runs only when the fast path failed, which in practice means the first call. It creates both
     * children and adopts them through insert. It publishes the children and only then sets the
     * state bit, and it serves the current call directly.
     */
    private double executeAndSpecialize(StaticObject arg0, int arg1) {
        int state = this.state;
        NullCheck nullCheck__ = this.insert(NullCheckNodeGen.create());
        nullCheck__ = Objects.requireNonNull(nullCheck__, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // The fence makes the adopted child fully visible before its field is written, so another
        // thread that reads the field never sees a partly built node.
        VarHandle.storeStoreFence();
        nullCheck = nullCheck__;
        DoubleArrayLoad.WithoutNullCheck doubleArrayLoad__ = this.insert(WithoutNullCheckNodeGen.create());
        doubleArrayLoad__ = Objects.requireNonNull(doubleArrayLoad__, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'doubleArrayLoad' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        doubleArrayLoad = doubleArrayLoad__;
        // The bit is set after both children are stored. The fast path still null-checks the
        // children in case it reads the fields in a different order.
        state = state | 0b1;
        this.state = state;
        return doWithNullCheck(arg0, arg1, nullCheck__, doubleArrayLoad__);
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        // A zero state means no call has specialized the node yet. After that there is only one
        // specialization, so the cost is always monomorphic.
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    @NeverDefault
    public static DoubleArrayLoad create() {
        return new DoubleArrayLoadNodeGen();
    }

    @NeverDefault
    public static DoubleArrayLoad getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(DoubleArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends DoubleArrayLoad {

        @Override
        @CompilerDirectives.TruffleBoundary
        public double execute(StaticObject arg0, int arg1) {
            // Fetches the uncached null-check and inner load on each call instead of holding
            // children.
            return doWithNullCheck(arg0, arg1, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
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

    @GeneratedBy(DoubleArrayLoad.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends DoubleArrayLoad.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Both libraries and the profile are installed together in executeAndSpecialize before bit
         * 0b10 is set.
         */
        @Node.Child private InteropLibrary arrayLikeArrayInterop;
        @Node.Child private InteropLibrary arrayLikeElemInterop;
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLikeExceptionProfile;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public double execute(StaticObject arg0, int arg1) {
            int state = this.state;
            if (state != 0) {
                // Espresso objects are tested first. A foreign object falls through to the
                // doArrayLike check, or to respecialization if that bit is still clear.
                if ((state & 0b1) != 0 /* is-active doEspresso(StaticObject, int) */ && arg0.isEspressoObject()) {
                    return doEspresso(arg0, arg1);
                }
                if ((state & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile) */) {
                    InteropLibrary arrayLikeArrayInterop__ = this.arrayLikeArrayInterop;
                    if (arrayLikeArrayInterop__ != null) {
                        InteropLibrary arrayLikeElemInterop__ = this.arrayLikeElemInterop;
                        if (arrayLikeElemInterop__ != null) {
                            BranchProfile arrayLikeExceptionProfile__ = this.arrayLikeExceptionProfile;
                            // Each cached value is null-checked before use, and the receiver must
                            // also be foreign.
                            if (arrayLikeExceptionProfile__ != null && arg0.isForeignObject()) {
                                return doArrayLike(arg0, arg1, arrayLikeArrayInterop__, arrayLikeElemInterop__, arrayLikeExceptionProfile__);
                            }
                        }
                    }
                }
            }
            // Reached when no active specialization accepts the argument. For example, a node with
            // only 0b1 set that receives a foreign object invalidates and respecializes here.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0, arg1);
        }

        /**
         * Adds a specialization by ORing in its bit without clearing others. Example: an Espresso
         * array gives 0b01, and a later foreign array makes it 0b11.
         */
        private double executeAndSpecialize(StaticObject arg0, int arg1) {
            int state = this.state;
            if (arg0.isEspressoObject()) {
                state = state | 0b1;
                this.state = state;
                return doEspresso(arg0, arg1);
            }
            if (arg0.isForeignObject()) {
                // Each library is dispatched with a limit of 2, so it can cache behaviour for at
                // most two receiver kinds.
                InteropLibrary arrayLikeArrayInterop__ = this.insert((InteropLibrary) INTEROP_LIBRARY.createDispatched(2));
                arrayLikeArrayInterop__ = Objects.requireNonNull(arrayLikeArrayInterop__, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'arrayInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeArrayInterop = arrayLikeArrayInterop__;
                InteropLibrary arrayLikeElemInterop__ = this.insert((InteropLibrary) INTEROP_LIBRARY.createDispatched(2));
                arrayLikeElemInterop__ = Objects.requireNonNull(arrayLikeElemInterop__, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'elemInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeElemInterop = arrayLikeElemInterop__;
                BranchProfile arrayLikeExceptionProfile__ = BranchProfile.create();
                arrayLikeExceptionProfile__ = Objects.requireNonNull(arrayLikeExceptionProfile__, "Specialization 'doArrayLike(StaticObject, int, InteropLibrary, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayLikeExceptionProfile = arrayLikeExceptionProfile__;
                state = state | 0b10;
                this.state = state;
                return doArrayLike(arg0, arg1, arrayLikeArrayInterop__, arrayLikeElemInterop__, arrayLikeExceptionProfile__);
            }
            // Reached for a StaticObject that is neither an Espresso object nor a foreign object.
            // The array holds one null entry for each of the two arguments, meaning no child node
            // produced them.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0, arg1);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // The expression is zero only when exactly one bit is set. For 0b10, 0b10 & 0b01 is 0,
            // so the cost is monomorphic. For 0b11, 0b11 & 0b10 is 0b10, so it is polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static DoubleArrayLoad.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static DoubleArrayLoad.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(DoubleArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends DoubleArrayLoad.WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public double execute(StaticObject arg0, int arg1) {
                if (arg0.isEspressoObject()) {
                    return doEspresso(arg0, arg1);
                }
                if (arg0.isForeignObject()) {
                    return doArrayLike(arg0, arg1, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0, arg1);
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
