/*
 * Stores a byte value at an index of a StaticObject array. The outer node lazily creates a
 * NullCheck child and a ByteArrayStore.WithoutNullCheck child and passes both to the inherited
 * doWithNullCheck. The nested WithoutNullCheckNodeGen chooses doEspresso for Espresso objects, or
 * doArrayLike for foreign objects that Utils.isArrayLike accepts, and records each chosen case as
 * a bit in state_0_. Each cached execute takes its fast path only when its state bits and cached
 * fields allow it; otherwise it invalidates compiled code and calls executeAndSpecialize, which
 * fills the caches, sets the bit and then performs the store. The Uncached variants keep no state,
 * are shared singletons, and cannot be adopted.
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
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(BooleanArrayStore.class)
public final class BooleanArrayStoreNodeGen extends BooleanArrayStore {

    /**
     * Single shared instance returned by getUncached; since it keeps no state, every caller can
     * use it.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Resolved once for the class; supplies both the dispatched libraries cached by
     * WithoutNullCheckNodeGen and the uncached library used by its Uncached variant.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 marks doWithNullCheck as active. Because the field is CompilationFinal, compiled
     * code treats it as a constant, so it is only changed after invalidation.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Child private NullCheck nullCheck_;
    @Child private ByteArrayStore.WithoutNullCheck byteArrayStore_;

    private BooleanArrayStoreNodeGen() {
    }

    @Override
    public void execute(StaticObject array, int index, byte value) {
        // Reads the state into a local once, so the whole check works from a single snapshot.
        int state_0 = state_0_;
        if (state_0 != 0 /* is-active doWithNullCheck(StaticObject, int, byte, NullCheck, WithoutNullCheck) */) {
            // Both children are re-read and null-checked, so doWithNullCheck is only reached with
            // both of them present; if either is null, control falls through to specialization.
            NullCheck nullCheckNode__ = this.nullCheck_;
            if (nullCheckNode__ != null) {
                ByteArrayStore.WithoutNullCheck byteArrayStore__ = this.byteArrayStore_;
                if (byteArrayStore__ != null) {
                    doWithNullCheck(array, index, value, nullCheckNode__, byteArrayStore__);
                    return;
                }
            }
        }
        // Discards compiled code that assumed the current state, because executeAndSpecialize is
        // about to write the CompilationFinal fields.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index, value);
    }

    private void executeAndSpecialize(StaticObject array, int index, byte value) {
        int state_0 = state_0_;
        // insert adopts the new child into this node's tree before it is published.
        NullCheck nullCheckNode__ = this.insert(NullCheckNodeGen.create());
        nullCheckNode__ = Objects.requireNonNull(nullCheckNode__, "Specialization 'doWithNullCheck(StaticObject, int, byte, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // Fence makes the child's initialization visible before the field write publishes it to
        // other threads.
        VarHandle.storeStoreFence();
        this.nullCheck_ = nullCheckNode__;
        ByteArrayStore.WithoutNullCheck byteArrayStore__ = this.insert(ByteArrayStoreNodeGen.WithoutNullCheckNodeGen.create());
        byteArrayStore__ = Objects.requireNonNull(byteArrayStore__, "Specialization 'doWithNullCheck(StaticObject, int, byte, NullCheck, WithoutNullCheck)' cache 'byteArrayStore' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.byteArrayStore_ = byteArrayStore__;
        // The bit is set only after both children are stored, so a reader that sees it set also
        // finds the children.
        state_0 = state_0 | 0b1 /* add-active doWithNullCheck(StaticObject, int, byte, NullCheck, WithoutNullCheck) */;
        state_0_ = state_0;
        // The first call also performs the store itself, using the freshly created children.
        doWithNullCheck(array, index, value, nullCheckNode__, byteArrayStore__);
    }

    @Override
    public NodeCost getCost() {
        // Only one case exists, so any nonzero state counts as MONOMORPHIC.
        int state_0 = state_0_;
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    @NeverDefault
    public static BooleanArrayStore create() {
        return new BooleanArrayStoreNodeGen();
    }

    @NeverDefault
    public static BooleanArrayStore getUncached() {
        return UNCACHED;
    }

    /**
     * Uncached variant fetches the uncached NullCheck and WithoutNullCheck instances on each call;
     * DenyReplace and isAdoptable=false keep it out of node trees.
     */
    @DenyReplace
    @GeneratedBy(BooleanArrayStore.class)
    private static final class Uncached extends BooleanArrayStore {

        /**
         * TruffleBoundary stops partial evaluation from inlining this uncached path.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public void execute(StaticObject array, int index, byte value) {
            doWithNullCheck(array, index, value, NullCheckNodeGen.getUncached(), ByteArrayStoreNodeGen.WithoutNullCheckNodeGen.getUncached());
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

    @GeneratedBy(BooleanArrayStore.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends BooleanArrayStore.WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0b1 marks doEspresso and bit 0b10 marks doArrayLike; both can be set at once.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private InteropLibrary arrayLike_interop_;
        /**
         * Allocated once, when doArrayLike is first specialized, and then passed to every later
         * doArrayLike call.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLike_exceptionProfile_;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject array, int index, byte value) {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active doArrayLike(StaticObject, int, byte, InteropLibrary, EspressoLanguage, BranchProfile) || doEspresso(StaticObject, int, byte) */) {
                // A set bit only means the case was seen before, so the receiver's guard is
                // checked again. doEspresso is tried first.
                if ((state_0 & 0b1) != 0 /* is-active doEspresso(StaticObject, int, byte) */ && array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doArrayLike(StaticObject, int, byte, InteropLibrary, EspressoLanguage, BranchProfile) */) {
                    InteropLibrary arrayLike_interop__ = this.arrayLike_interop_;
                    if (arrayLike_interop__ != null) {
                        BranchProfile arrayLike_exceptionProfile__ = this.arrayLike_exceptionProfile_;
                        if (arrayLike_exceptionProfile__ != null) {
                            // The doArrayLike guard requires a foreign object whose raw foreign
                            // value, unwrapped with the language, is accepted by Utils.isArrayLike
                            // through the cached library.
                            if (array.isForeignObject()) {
                                EspressoLanguage arrayLike_language__ = getLanguage();
                                if (com.oracle.truffle.espresso.nodes.quick.interop.Utils.isArrayLike(arrayLike_interop__, array.rawForeignObject(arrayLike_language__))) {
                                    doArrayLike(array, index, value, arrayLike_interop__, arrayLike_language__, arrayLike_exceptionProfile__);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached for a new kind of receiver or for caches not yet filled; compiled code is
            // dropped before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(array, index, value);
        }

        private void executeAndSpecialize(StaticObject array, int index, byte value) {
            int state_0 = state_0_;
            // Espresso objects are matched before foreign ones and need no cached values, so only
            // the bit is set.
            if (array.isEspressoObject()) {
                state_0 = state_0 | 0b1 /* add-active doEspresso(StaticObject, int, byte) */;
                state_0_ = state_0;
                doEspresso(array, index, value);
                return;
            }
            EspressoLanguage arrayLike_language__ = null;
            if (array.isForeignObject()) {
                // Dispatched library with a limit of 2 cached receiver types, created before the
                // guard because the guard itself needs it.
                InteropLibrary arrayLike_interop__ = this.insert(INTEROP_LIBRARY_.createDispatched(2));
                arrayLike_language__ = getLanguage();
                if (com.oracle.truffle.espresso.nodes.quick.interop.Utils.isArrayLike(arrayLike_interop__, array.rawForeignObject(arrayLike_language__))) {
                    Objects.requireNonNull(this.insert(arrayLike_interop__), "Specialization 'doArrayLike(StaticObject, int, byte, InteropLibrary, EspressoLanguage, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.arrayLike_interop_ = arrayLike_interop__;
                    BranchProfile arrayLike_exceptionProfile__ = BranchProfile.create();
                    arrayLike_exceptionProfile__ = Objects.requireNonNull(arrayLike_exceptionProfile__, "Specialization 'doArrayLike(StaticObject, int, byte, InteropLibrary, EspressoLanguage, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.arrayLike_exceptionProfile_ = arrayLike_exceptionProfile__;
                    // The bit is set after the library and profile are published, which mirrors
                    // the order used in the outer node.
                    state_0 = state_0 | 0b10 /* add-active doArrayLike(StaticObject, int, byte, InteropLibrary, EspressoLanguage, BranchProfile) */;
                    state_0_ = state_0;
                    doArrayLike(array, index, value, arrayLike_interop__, arrayLike_language__, arrayLike_exceptionProfile__);
                    return;
                }
            }
            // Neither case matched, for example a foreign object that Utils.isArrayLike rejects,
            // or an object that is neither Espresso nor foreign. The three nulls stand for the
            // three arguments, none of which comes from a child node.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {array, index, value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static BooleanArrayStore.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static BooleanArrayStore.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        @DenyReplace
        @GeneratedBy(BooleanArrayStore.WithoutNullCheck.class)
        private static final class Uncached extends BooleanArrayStore.WithoutNullCheck {

            /**
             * Follows the same guard order as executeAndSpecialize but caches nothing, so each
             * call repeats the checks.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void execute(StaticObject array, int index, byte value) {
                if (array.isEspressoObject()) {
                    doEspresso(array, index, value);
                    return;
                }
                if (array.isForeignObject()) {
                    // Uses the uncached library and calls getLanguage on each invocation, because
                    // this shared instance holds no per-node state.
                    if (com.oracle.truffle.espresso.nodes.quick.interop.Utils.isArrayLike(INTEROP_LIBRARY_.getUncached(), array.rawForeignObject(getLanguage()))) {
                        // BranchProfile.getUncached stands in for the cached exception profile,
                        // which this variant does not hold.
                        doArrayLike(array, index, value, INTEROP_LIBRARY_.getUncached(), getLanguage(), BranchProfile.getUncached());
                        return;
                    }
                }
                // Same failure as in the cached node when no guard matches.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {array, index, value});
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false prevents this shared singleton from being adopted as a child of
                // any node.
                return false;
            }

        }

    }

}
