/*
 * Loads a byte from a StaticObject at an index by choosing among cases the first time each kind of
 * receiver is seen. The outer node, on its first call, creates and adopts a NullCheck child and a
 * WithoutNullCheck child and sets its one state bit. From then on it hands both children to
 * doWithNullCheck. The nested WithoutNullCheck node keeps a bitset of active cases (Espresso
 * objects, buffer-like foreign byte arrays, other array-like foreign objects) and tries them in
 * that order, activating another through executeAndSpecialize when none matches. Uncached variants
 * recheck the same guards on every call, using uncached libraries and profiles.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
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
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.quick.interop.Utils;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Cached byte-array load node: a single specialization whose cached values are the two child nodes
 * passed to doWithNullCheck.
 */
@GeneratedBy(ByteArrayLoad.class)
public final class ByteArrayLoadNodeGen extends ByteArrayLoad {

    /**
     * Shared singleton handed out by getUncached; it holds no state, so one instance serves every
     * caller.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Resolved once so each case can build dispatched InteropLibrary nodes from the same factory.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Zero until the first execute, then 0b1 for good; compilation-final, so compiled code folds
     * the check and any write must first invalidate that code.
     */
    @CompilationFinal private int state_;
    /**
     * Set once by executeAndSpecialize, before state_ becomes non-zero.
     */
    @Child private NullCheck nullCheck_;
    @Child private WithoutNullCheck byteArrayLoad_;

    private ByteArrayLoadNodeGen() {
    }

    /**
     * Fast path: runs only when state_ is active and both children are present; otherwise it falls
     * through to deoptimize and specialize.
     */
    @Override
    public byte execute(StaticObject array, int index) {
        int state_ = this.state_;
        if (state_ != 0 /* is-active */ ) {
            NullCheck nullCheckNode__ = this.nullCheck_;
            if (nullCheckNode__ != null) {
                WithoutNullCheck byteArrayLoadNode__ = this.byteArrayLoad_;
                if (byteArrayLoadNode__ != null) {
                    return doWithNullCheck(array, index, nullCheckNode__, byteArrayLoadNode__);
                }
            }
        }
        // executeAndSpecialize writes compilation-final fields, so compiled code must be discarded
        // before they change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, index);
    }

    /**
     * Creates and adopts both children through insert, publishes each field after a store-store
     * fence, and sets the state bit last. A reader that sees the bit therefore also sees fully
     * built children.
     */
    private byte executeAndSpecialize(StaticObject array, int index) {
        int state_ = this.state_;
        NullCheck nullCheckNode__ = (NullCheck) super.insert(NullCheckNodeGen.create());
        Objects.requireNonNull(nullCheckNode__, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'nullCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // Orders the child node's construction writes before the field write that makes it
        // reachable from execute.
        VarHandle.storeStoreFence();
        this.nullCheck_ = nullCheckNode__;
        WithoutNullCheck byteArrayLoadNode__ = (WithoutNullCheck) super.insert(WithoutNullCheckNodeGen.create());
        Objects.requireNonNull(byteArrayLoadNode__, "Specialization 'doWithNullCheck(StaticObject, int, NullCheck, WithoutNullCheck)' cache 'byteArrayLoad' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        VarHandle.storeStoreFence();
        this.byteArrayLoad_ = byteArrayLoadNode__;
        // The only state bit of this node; getCost reports MONOMORPHIC once it is set.
        state_ = state_ | 0b1 /* add-active WithNullCheck */;
        this.state_ = state_;
        return doWithNullCheck(array, index, nullCheckNode__, byteArrayLoadNode__);
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state_;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    /**
     * Each call returns a fresh, unadopted node with zero state.
     */
    @NeverDefault
    public static ByteArrayLoad create() {
        return new ByteArrayLoadNodeGen();
    }

    /**
     * Node with no caches that resolves its children as uncached singletons on each call.
     */
    @GeneratedBy(ByteArrayLoad.class)
    @DenyReplace
    private static final class Uncached extends ByteArrayLoad {

        /**
         * The boundary keeps this path, with its uncached lookups, out of the caller's compiled
         * code.
         */
        @Override
        @TruffleBoundary
        public byte execute(StaticObject array, int index) {
            return doWithNullCheck(array, index, NullCheckNodeGen.getUncached(), WithoutNullCheckNodeGen.getUncached());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * One instance is shared by all callers, so it must never be adopted as a child of a
         * particular tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }

    @NeverDefault
    public static ByteArrayLoad getUncached() {
        return UNCACHED;
    }

    /**
     * Byte load without the null check: picks the receiver case and keeps a separate cache for
     * each foreign case.
     */
    @GeneratedBy(ByteArrayLoad.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends WithoutNullCheck {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits 0b1 doEspresso, 0b10 doBufferLike and 0b100 doArrayLike; in this code bits are only
         * ever added, never cleared.
         */
        @CompilationFinal private int state_;
        /**
         * Adopted interop library used by the buffer-like guard and passed to doBufferLike.
         */
        @Child private InteropLibrary bufferLikeInterop_;
        @CompilationFinal private BranchProfile bufferLikeOutOfBoundsProfile_;
        /**
         * Holds all four cached values of the array-like case; null until that case is activated.
         */
        @Child private ArrayLikeData arrayLikeCache_;

        private WithoutNullCheckNodeGen() {
        }

        /**
         * Tries the active cases in fixed order and rechecks each guard. For example, with state
         * 0b100 and a buffer-like foreign array, the array-like guard rejects it, so control falls
         * to executeAndSpecialize, which adds 0b10 and yields 0b110.
         */
        @Override
        public byte execute(StaticObject array, int index) {
            int state_ = this.state_;
            if (state_ != 0 /* is-active */ ) {
                if ((state_ & 0b1) != 0 /* is-state_0 doEspresso(StaticObject, int) */ && array.isEspressoObject()) {
                    return doEspresso(array, index);
                }
                if ((state_ & 0b10) != 0 /* is-state_0 doBufferLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, BranchProfile) */ ) {
                    InteropLibrary interop__ = this.bufferLikeInterop_;
                    if (interop__ != null) {
                        BranchProfile outOfBoundsProfile__ = this.bufferLikeOutOfBoundsProfile_;
                        if (outOfBoundsProfile__ != null && array.isForeignObject()) {
                            EspressoLanguage language = getLanguage();
                            Meta meta = getMeta();
                            // Re-evaluated on each call: a cached library does not by itself show
                            // that this receiver is a buffer-like byte array.
                            if (Utils.isBufferLikeByteArray(language, meta, interop__, array)) {
                                return doBufferLike(array, index, language, meta, interop__, outOfBoundsProfile__);
                            }
                        }
                    }
                }
                if ((state_ & 0b100) != 0 /* is-state_0 doArrayLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, InteropLibrary, BranchProfile, ConditionProfile) */ ) {
                    ArrayLikeData arrayLikeCache__ = this.arrayLikeCache_;
                    if (arrayLikeCache__ != null && array.isForeignObject()) {
                        EspressoLanguage language = getLanguage();
                        Meta meta = getMeta();
                        // Excluding buffer-like receivers keeps the two foreign cases disjoint, so
                        // a receiver that doBufferLike accepts never reaches doArrayLike.
                        if (!Utils.isBufferLikeByteArray(language, meta, arrayLikeCache__.arrayInterop_, array) && Utils.isArrayLike(arrayLikeCache__.arrayInterop_, array.rawForeignObject(language))) {
                            return doArrayLike(array, index, language, meta, arrayLikeCache__.arrayInterop_, arrayLikeCache__.elemInterop_, arrayLikeCache__.exceptionProfile_, arrayLikeCache__.isByteArrayProfile_);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(array, index);
        }

        /**
         * Checks the cases in the same order as execute, activates the first whose guard holds and
         * runs it once. If none matches it throws.
         */
        private byte executeAndSpecialize(StaticObject array, int index) {
            int state_ = this.state_;
            // The Espresso case caches nothing, so only its bit is set.
            if (array.isEspressoObject()) {
                this.state_ = state_ = state_ | 0b1 /* add-active doEspresso(StaticObject, int) */;
                return doEspresso(array, index);
            }
            Meta meta = null;
            EspressoLanguage language = null;
            if (array.isForeignObject()) {
                language = getLanguage();
                meta = getMeta();
                // A dispatched library with a limit of 2 is created and adopted before its guard
                // runs, because the guard itself needs it.
                InteropLibrary interop = super.insert(INTEROP_LIBRARY_.createDispatched(2));
                if (Utils.isBufferLikeByteArray(language, meta, interop, array)) {
                    Objects.requireNonNull(super.insert(interop), "Specialization 'doBufferLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.bufferLikeInterop_ = interop;
                    BranchProfile outOfBoundsProfile = BranchProfile.create();
                    Objects.requireNonNull(outOfBoundsProfile, "Specialization 'doBufferLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, BranchProfile)' cache 'outOfBoundsProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.bufferLikeOutOfBoundsProfile_ = outOfBoundsProfile;
                    this.state_ = state_ = state_ | 0b10 /* add-active doBufferLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, BranchProfile) */;
                    return doBufferLike(array, index, language, meta, interop, outOfBoundsProfile);
                }
            }
            // Reached for Espresso-less receivers whose buffer-like check failed or that are not
            // foreign at all.
            Meta meta1 = null;
            EspressoLanguage language1 = null;
            if (array.isForeignObject()) {
                language1 = getLanguage();
                meta1 = getMeta();
                // A separate library instance becomes the array-like case's arrayInterop, held
                // inside the holder node rather than this node.
                InteropLibrary arrayInterop = super.insert(INTEROP_LIBRARY_.createDispatched(2));
                if (!Utils.isBufferLikeByteArray(language1, meta1, arrayInterop, array) && Utils.isArrayLike(arrayInterop, array.rawForeignObject(language1))) {
                    // All values are adopted by the holder, not by this node, so one field write
                    // later publishes them together.
                    ArrayLikeData create = super.insert(new ArrayLikeData());
                    Objects.requireNonNull(create.insert(arrayInterop), "Specialization 'doArrayLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, InteropLibrary, BranchProfile, ConditionProfile)' cache 'arrayInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    create.arrayInterop_ = arrayInterop;
                    InteropLibrary elemInterop = create.insert(INTEROP_LIBRARY_.createDispatched(2));
                    Objects.requireNonNull(elemInterop, "Specialization 'doArrayLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, InteropLibrary, BranchProfile, ConditionProfile)' cache 'elemInterop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    create.elemInterop_ = elemInterop;
                    BranchProfile exceptionProfile = BranchProfile.create();
                    Objects.requireNonNull(exceptionProfile, "Specialization 'doArrayLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, InteropLibrary, BranchProfile, ConditionProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    create.exceptionProfile_ = exceptionProfile;
                    ConditionProfile isByteArrayProfile = ConditionProfile.create();
                    Objects.requireNonNull(isByteArrayProfile, "Specialization 'doArrayLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, InteropLibrary, BranchProfile, ConditionProfile)' cache 'isByteArrayProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    create.isByteArrayProfile_ = isByteArrayProfile;
                    // Ensures every field of the holder is visible before arrayLikeCache_ makes it
                    // reachable from execute.
                    VarHandle.storeStoreFence();
                    this.arrayLikeCache_ = create;
                    this.state_ = state_ = state_ | 0b100 /* add-active doArrayLike(StaticObject, int, EspressoLanguage, Meta, InteropLibrary, InteropLibrary, BranchProfile, ConditionProfile) */;
                    return doArrayLike(array, index, language1, meta1, arrayInterop, elemInterop, exceptionProfile, isByteArrayProfile);
                }
            }
            // Thrown for receivers that are neither Espresso nor foreign, or foreign objects that
            // are neither buffer-like nor array-like.
            throw new UnsupportedSpecializationException(this, new Node[]{null, null}, new Object[]{array, index});
        }

        /**
         * state_ & (state_ - 1) clears the lowest set bit, so zero means exactly one case is
         * active. For example, 0b100 & 0b011 = 0 gives MONOMORPHIC, while 0b101 & 0b100 = 0b100
         * gives POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state_ = this.state_;
            if (state_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state_ & (state_ - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Each call returns a fresh node with no active cases.
         */
        @NeverDefault
        public static WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        /**
         * Uncached form of the nested node: every guard and library lookup is redone on each call.
         */
        @GeneratedBy(ByteArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends WithoutNullCheck {

            /**
             * Same case order as the cached path; language and meta are fetched again for each
             * guard and call, since nothing is stored.
             */
            @Override
            @TruffleBoundary
            public byte execute(StaticObject array, int index) {
                if (array.isEspressoObject()) {
                    return doEspresso(array, index);
                }
                if ((array.isForeignObject()) && ((Utils.isBufferLikeByteArray(getLanguage(), getMeta(), INTEROP_LIBRARY_.getUncached(), array)))) {
                    return doBufferLike(array, index, getLanguage(), getMeta(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
                // Repeats the buffer-like test so this case stays disjoint from doBufferLike,
                // mirroring the cached guard.
                if ((array.isForeignObject()) && ((!Utils.isBufferLikeByteArray(getLanguage(), getMeta(), INTEROP_LIBRARY_.getUncached(), array)) && (Utils.isArrayLike(INTEROP_LIBRARY_.getUncached(), array.rawForeignObject(getLanguage()))))) {
                    return doArrayLike(array, index, getLanguage(), getMeta(), INTEROP_LIBRARY_.getUncached(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached(), ConditionProfile.getUncached());
                }
                // Same failure as the cached path when no case's guard holds.
                throw new UnsupportedSpecializationException(this, new Node[]{null, null}, new Object[]{array, index});
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Shared across callers, so it cannot become a child of any tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }

        /**
         * Returns the one shared uncached instance.
         */
        @NeverDefault
        public static WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        /**
         * Holder node that groups the array-like case's cached libraries and profiles, so they are
         * published as a unit.
         */
        @GeneratedBy(ByteArrayLoad.WithoutNullCheck.class)
        @DenyReplace
        private static final class ArrayLikeData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Library used to test and read the foreign receiver as an array.
             */
            @Child InteropLibrary arrayInterop_;
            /**
             * Separate library passed to doArrayLike for the element values.
             */
            @Child InteropLibrary elemInterop_;
            @CompilationFinal BranchProfile exceptionProfile_;
            @CompilationFinal ConditionProfile isByteArrayProfile_;

            ArrayLikeData() {
            }

            /**
             * Reports NONE because it only stores cached values and does no work of its own.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }
}
