/*
 * Computes an array length for a StaticObject by choosing among three cases of
 * ArrayLength.WithoutNullCheck. doEspresso handles Espresso objects, doBufferLike handles foreign
 * objects that Utils reports as buffer-like byte arrays, and doArrayLike handles other foreign
 * objects that Utils reports as array-like. The cached node records each case it has taken as a
 * bit in state_ and keeps that case's InteropLibrary and BranchProfile in its own fields. execute
 * tries the recorded cases in order and otherwise falls to executeAndSpecialize, which picks a
 * case, stores its caches, sets its bit and runs it. A shared Uncached instance runs the same
 * guards in the same order without keeping any state.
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
import com.oracle.truffle.espresso.nodes.quick.interop.Utils;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ArrayLength.class)
public final class ArrayLengthFactory {

    /**
     * A single resolved factory for InteropLibrary, shared by every node here; it supplies both
     * the dispatched libraries each cached node stores and the uncached library used by Uncached.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Cached form of the length node: every case it has specialized to stays active, so an
     * Espresso array and a foreign array seen at the same site leave state_ at 0b101, and both
     * paths are tried in order on later calls.
     */
    @GeneratedBy(ArrayLength.WithoutNullCheck.class)
    public static final class WithoutNullCheckNodeGen extends ArrayLength.WithoutNullCheck {

        /**
         * Stateless shared instance handed out by getUncached.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of active cases: 0b1 is doEspresso, 0b10 is doBufferLike, 0b100 is doArrayLike.
         * It is compilation-final, so compiled code treats it as a constant and must be
         * invalidated before it changes.
         */
        @CompilerDirectives.CompilationFinal private int state_;
        /**
         * The buffer-like library and overflow profile are stored only when bit 0b10 is added and
         * stay null until that case is first taken.
         */
        @Node.Child private InteropLibrary bufferLikeInteropNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile bufferLikeSizeOverflowProfileNode_;
        /**
         * The array-like library and overflow profile are stored only when bit 0b100 is added,
         * independently of the buffer-like pair.
         */
        @Node.Child private InteropLibrary arrayLikeInteropNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile arrayLikeSizeOverflowProfileNode_;

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public int execute(StaticObject arg0Value) {
            // Reads the state once into a local so that every test in this call sees the same
            // value.
            int state_ = this.state_;
            if (state_ != 0 /* is-active */) {
                // An active bit alone is not enough: the argument must also pass the case's guard,
                // otherwise the next active case is tried.
                if ((state_ & 0b1) != 0 /* is-active ArrayLength.doEspresso(StaticObject) */ && arg0Value.isEspressoObject()) {
                    return doEspresso(arg0Value);
                }
                if ((state_ & 0b10) != 0 /* is-active ArrayLength.doBufferLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                    InteropLibrary bufferLikeInteropNode__ = this.bufferLikeInteropNode_;
                    // A cache that reads as null is treated as not yet specialized, and the call
                    // drops through to executeAndSpecialize instead of using it.
                    if (bufferLikeInteropNode__ != null) {
                        BranchProfile bufferLikeSizeOverflowProfileNode__ = this.bufferLikeSizeOverflowProfileNode_;
                        if (bufferLikeSizeOverflowProfileNode__ != null) {
                            if (arg0Value.isForeignObject()) {
                                EspressoLanguage bufferLikeLanguage = getLanguage();
                                // This is the same guard executeAndSpecialize tested; the language
                                // is looked up on each call rather than kept in a field.
                                if (Utils.isBufferLikeByteArray(bufferLikeLanguage, getMeta(), bufferLikeInteropNode__, arg0Value)) {
                                    return doBufferLike(arg0Value, bufferLikeLanguage, bufferLikeInteropNode__, bufferLikeSizeOverflowProfileNode__);
                                }
                            }
                        }
                    }
                }
                if ((state_ & 0b100) != 0 /* is-active ArrayLength.doArrayLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                    InteropLibrary arrayLikeInteropNode__ = this.arrayLikeInteropNode_;
                    if (arrayLikeInteropNode__ != null) {
                        BranchProfile arrayLikeSizeOverflowProfileNode__ = this.arrayLikeSizeOverflowProfileNode_;
                        if (arrayLikeSizeOverflowProfileNode__ != null) {
                            if (arg0Value.isForeignObject()) {
                                EspressoLanguage arrayLikeLanguage = getLanguage();
                                // The negated buffer-like test keeps this case disjoint from
                                // doBufferLike, so a foreign byte buffer is never measured as a
                                // generic array even when both bits are active.
                                if (!Utils.isBufferLikeByteArray(arrayLikeLanguage, getMeta(), arrayLikeInteropNode__, arg0Value) && Utils.isArrayLike(arrayLikeInteropNode__, arg0Value.rawForeignObject(arrayLikeLanguage))) {
                                    return doArrayLike(arg0Value, arrayLikeLanguage, arrayLikeInteropNode__, arrayLikeSizeOverflowProfileNode__);
                                }
                            }
                        }
                    }
                }
            }
            // No active case matched, so compiled code that assumed the current state_ is
            // discarded before the state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        /**
         * Picks the first case whose guard holds, in the same order as execute, stores its caches,
         * sets its bit and runs it. For example, a first call with a foreign array-like object
         * that is not buffer-like leaves state_ at 0b100, and a later Espresso object adds 0b1,
         * giving 0b101.
         */
        private int executeAndSpecialize(StaticObject arg0Value) {
            int state_ = this.state_;
            if (arg0Value.isEspressoObject()) {
                this.state_ = state_ = state_ | 0b1 /* add-active ArrayLength.doEspresso(StaticObject) */;
                return doEspresso(arg0Value);
            }
            EspressoLanguage bufferLikeLanguage = null;
            if (arg0Value.isForeignObject()) {
                bufferLikeLanguage = getLanguage();
                // A dispatched InteropLibrary with a limit of 2 is created and adopted before the
                // guard runs, because the guard itself needs a library. If the guard fails, this
                // instance is not stored in a field.
                InteropLibrary bufferLikeInteropNode__ = (InteropLibrary) this.insert((INTEROP_LIBRARY_.createDispatched(2)));
                if (Utils.isBufferLikeByteArray(bufferLikeLanguage, getMeta(), bufferLikeInteropNode__, arg0Value)) {
                    Objects.requireNonNull((InteropLibrary) this.insert(bufferLikeInteropNode__), "Specialization '" + "doBufferLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)" + "' cache '" + "interop" + "' returned a 'null' default value. " +
                                    "The cache initializer must never return a default value for this cache. " +
                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The fence orders the stores that build the cache before the store that
                    // publishes it, so a thread that reads the field sees a complete object.
                    VarHandle.storeStoreFence();
                    this.bufferLikeInteropNode_ = bufferLikeInteropNode__;

                    BranchProfile bufferLikeSizeOverflowProfileNode__ = BranchProfile.create();

                    Objects.requireNonNull(bufferLikeSizeOverflowProfileNode__, "Specialization '" + "doBufferLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)" + "' cache '" + "sizeOverflowProfile" + "' returned a 'null' default value. " +
                                    "The cache initializer must never return a default value for this cache. " +
                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.bufferLikeSizeOverflowProfileNode_ = bufferLikeSizeOverflowProfileNode__;

                    // The bit is added only after both caches are stored, and the fast path also
                    // null-checks them before use.
                    this.state_ = state_ = state_ | 0b10 /* add-active ArrayLength.doBufferLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */;
                    return doBufferLike(arg0Value, bufferLikeLanguage, bufferLikeInteropNode__, bufferLikeSizeOverflowProfileNode__);
                }
            }
            EspressoLanguage arrayLikeLanguage = null;
            if (arg0Value.isForeignObject()) {
                arrayLikeLanguage = getLanguage();
                // A new library is created for the array-like test, separate from the one made for
                // the buffer-like test above.
                InteropLibrary arrayLikeInteropNode__ = (InteropLibrary) this.insert((INTEROP_LIBRARY_.createDispatched(2)));
                if (!Utils.isBufferLikeByteArray(arrayLikeLanguage, getMeta(), arrayLikeInteropNode__, arg0Value)) {
                    if (Utils.isArrayLike(arrayLikeInteropNode__, arg0Value.rawForeignObject(arrayLikeLanguage))) {
                        Objects.requireNonNull((InteropLibrary) this.insert(arrayLikeInteropNode__), "Specialization '" + "doArrayLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)" + "' cache '" + "interop" + "' returned a 'null' default value. " +
                                        "The cache initializer must never return a default value for this cache. " +
                                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.arrayLikeInteropNode_ = arrayLikeInteropNode__;

                        BranchProfile arrayLikeSizeOverflowProfileNode__ = BranchProfile.create();

                        Objects.requireNonNull(arrayLikeSizeOverflowProfileNode__, "Specialization '" + "doArrayLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)" + "' cache '" + "sizeOverflowProfile" +
                                        "' returned a 'null' default value. " +
                                        "The cache initializer must never return a default value for this cache. " +
                                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.arrayLikeSizeOverflowProfileNode_ = arrayLikeSizeOverflowProfileNode__;

                        this.state_ = state_ = state_ | 0b100 /* add-active ArrayLength.doArrayLike(StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */;
                        return doArrayLike(arg0Value, arrayLikeLanguage, arrayLikeInteropNode__, arrayLikeSizeOverflowProfileNode__);
                    }
                }
            }
            // Reached for any argument that is neither an Espresso object nor a foreign object
            // passing one of the two foreign guards, such as a foreign object that is neither
            // buffer-like nor array-like. state_ is left unchanged.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, arg0Value);
        }

        /**
         * Reports UNINITIALIZED for no active bits, MONOMORPHIC for exactly one and POLYMORPHIC
         * for more than one.
         */
        @Override
        public NodeCost getCost() {
            int state_ = this.state_;
            if (state_ == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when a single bit was set: 0b100 &
                // 0b011 is 0, while 0b101 & 0b100 is 0b100.
                if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ArrayLength.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        @NeverDefault
        public static ArrayLength.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        /**
         * Shared node that keeps no profiling state. It cannot be adopted into a tree, it reports
         * MEGAMORPHIC, and its execute is a Truffle boundary, so compilers do not inline it.
         */
        @GeneratedBy(ArrayLength.WithoutNullCheck.class)
        @DenyReplace
        private static final class Uncached extends ArrayLength.WithoutNullCheck {

            @Override
            @CompilerDirectives.TruffleBoundary
            public int execute(StaticObject arg0Value) {
                if (arg0Value.isEspressoObject()) {
                    return doEspresso(arg0Value);
                }
                // The uncached library and BranchProfile.getUncached() replace the per-node
                // caches; the three guards run in the same order as in the cached node, so results
                // match.
                if (arg0Value.isForeignObject() && Utils.isBufferLikeByteArray(getLanguage(), getMeta(),
                                INTEROP_LIBRARY_.getUncached(), arg0Value)) {
                    return doBufferLike(arg0Value, getLanguage(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
                if (arg0Value.isForeignObject() && !Utils.isBufferLikeByteArray(getLanguage(), getMeta(), INTEROP_LIBRARY_.getUncached(),
                                arg0Value) &&
                                Utils.isArrayLike(INTEROP_LIBRARY_.getUncached(), arg0Value.rawForeignObject(getLanguage()))) {
                    return doArrayLike(arg0Value, getLanguage(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, arg0Value);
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
