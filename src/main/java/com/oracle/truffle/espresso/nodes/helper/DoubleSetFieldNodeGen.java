/*
 * Writes a double into a field of a receiver, selecting a specialization by receiver kind and
 * recording each one used as a bit in stateBits. The bits are 0b1 doEspresso, 0b10 doForeign with
 * a per-receiver library list, and 0b100 doForeign with an uncached library. executeSetField tries
 * the recorded bits in order; when none fits, it leaves compiled code and calls
 * executeAndSpecialize to add one. The cached list holds at most three entries. When a foreign
 * receiver matches none and the list is full, the uncached variant replaces the list, which is
 * then never rebuilt.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(DoubleSetFieldNode.class)
final class DoubleSetFieldNodeGen extends DoubleSetFieldNode {

    /**
     * Field handle for volatile reads and compare-and-set on the list head, letting concurrent
     * specializers prepend without losing entries.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", Foreign0Data.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    @CompilerDirectives.CompilationFinal private int stateBits;
    /**
     * Head of the cached doForeign list, newest entry first; set to null when the uncached variant
     * is enabled.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Foreign0Data foreign0_cache;
    /**
     * Error profile for the uncached variant; non-null once bit 0b100 is set, and the fast path
     * checks it before use.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile foreign1Error;

    private DoubleSetFieldNodeGen(Field field) {
        super(field);
    }

    @Override
    @ExplodeLoop
    void executeSetField(StaticObject receiver, double value) {
        int state = stateBits;
        // With no bits set, the call goes straight to specialization.
        if ((state != 0 /* is-active */)) {
            if ((state & 0b1 /* is-state_0 doEspresso(StaticObject, double) */) != 0 /* is-state_0 doEspresso(StaticObject, double) */ && (receiver.isEspressoObject())) {
                doEspresso(receiver, value);
                return;
            }
            if ((state & 0b10 /* is-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) cached */) != 0 /* is-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) cached */) {
                Foreign0Data s4_ = this.foreign0_cache;
                // The first entry whose library accepts the raw foreign object handles the write.
                // The loop unrolls in compiled code and stays short because of the three-entry
                // limit.
                while (s4_ != null) {
                    EspressoLanguage language = this.getLanguage();
                    if ((s4_.interopLibrary_.accepts(receiver.rawForeignObject(language))) && (receiver.isForeignObject())) {
                        doForeign(receiver, value, language, s4_.interopLibrary_, s4_.error_);
                        return;
                    }
                    s4_ = s4_.next_;
                }
            }
            if ((state & 0b100 /* is-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) uncached */) != 0 /* is-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) uncached */) {
                BranchProfile foreign1Error__ = this.foreign1Error;
                if ((foreign1Error__ != null) && (receiver.isForeignObject())) {
                    // Uncached library use is kept behind a boundary, out of compiled code.
                    doForeign1Boundary(receiver, value, foreign1Error__);
                    return;
                }
            }
        }
        // Invalidates compiled code before the state changes, since a new specialization alters
        // this node's paths.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(receiver, value);
    }

    /**
     * The library is fetched uncached on each call. This node is the encapsulating node for that
     * time, and the previous one is restored in finally.
     */
    @CompilerDirectives.TruffleBoundary
    private void doForeign1Boundary(StaticObject receiver, double value, BranchProfile foreign1Error__) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            EspressoLanguage language = this.getLanguage();
            InteropLibrary interopLibrary = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language));
            doForeign(receiver, value, language, interopLibrary, foreign1Error__);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Applies specializations in fast-path order. Example: the first foreign receiver, with an
     * empty list, gets a new Foreign0Data; the list head is swapped in by compare-and-set and bit
     * 0b10 is set.
     */
    private void executeAndSpecialize(StaticObject receiver, double value) {
        int state = stateBits;
        if (receiver.isEspressoObject()) {
            this.stateBits = state = state | 0b1 /* add-state_0 doEspresso(StaticObject, double) */;
            doEspresso(receiver, value);
            return;
        }
        EspressoLanguage language = null;
        // Once the uncached bit is set, the list is neither searched nor grown.
        if ((state & 0b100 /* active-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) uncached */) == 0 /* active-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) uncached */) {
            // retried whenever another thread changed the cache list concurrently
            while (true) {
                int count4_ = 0;
                Foreign0Data s4_;
                // Head read with volatile semantics and kept so the compare-and-set can detect a
                // concurrent change.
                Foreign0Data s4_original_ = s4_ = (Foreign0Data) FOREIGN0_CACHE_UPDATER.getVolatile(this);
                while (s4_ != null) {
                    language = this.getLanguage();
                    // A matching entry, possibly added by another thread, is reused as is.
                    if ((s4_.interopLibrary_.accepts(receiver.rawForeignObject(language))) && (receiver.isForeignObject())) {
                        break;
                    }
                    count4_++;
                    s4_ = s4_.next_;
                }
                if (s4_ == null) {
                    // With three entries already, count4_ is 3, nothing is added, and control
                    // falls through to the uncached variant.
                    if (receiver.isForeignObject() && count4_ < (3)) {
                        s4_ = (Foreign0Data) this.insert(new Foreign0Data(s4_original_));
                        language = this.getLanguage();
                        InteropLibrary interopLibrary = s4_.insert((INTEROP_LIBRARY_.create(receiver.rawForeignObject(language))));
                        Objects.requireNonNull(interopLibrary, "Specialization 'doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s4_.interopLibrary_ = interopLibrary;
                        BranchProfile error = BranchProfile.create();
                        Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s4_.error_ = error;
                        // If another thread replaced the head, this entry is discarded and the
                        // search restarts on the new list.
                        if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, s4_original_, s4_)) {
                            continue;
                        }
                        this.stateBits = state = state | 0b10 /* add-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) cached */;
                    }
                }
                if (s4_ != null) {
                    doForeign(receiver, value, language, s4_.interopLibrary_, s4_.error_);
                    return;
                }
                // No entry applies, so control falls through to the uncached variant.
                break;
            }
        }
        InteropLibrary interopLibrary1 = null;
        EspressoLanguage language1 = null;
        BranchProfile error1 = null;
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            if (receiver.isForeignObject()) {
                language1 = this.getLanguage();
                interopLibrary1 = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language1));
                error1 = BranchProfile.create();
                Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders creation of the profile before publishing it to readers on the fast path.
                VarHandle.storeStoreFence();
                this.foreign1Error = error1;
                this.foreign0_cache = null;
                // Example: state 0b011 becomes 0b001 after clearing the cached bit, then 0b101
                // after adding the uncached bit.
                state = state & 0xfffffffd /* remove-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) cached */;
                this.stateBits = state = state | 0b100 /* add-state_0 doForeign(StaticObject, double, EspressoLanguage, InteropLibrary, BranchProfile) uncached */;
                doForeign(receiver, value, language1, interopLibrary1, error1);
                return;
            }
        } finally {
            encapsulating_.set(prev_);
        }
        // Reached only when the receiver is neither an Espresso object nor a foreign object.
        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, value});
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // True when exactly one bit is set, e.g. 0b10 passes and 0b11 does not; even then, two
            // or more cached entries make it polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                Foreign0Data s4_ = this.foreign0_cache;
                if (s4_ == null || s4_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * One cached entry: a library specialized to the receivers it accepts and an error profile;
     * each new entry points at the previous head.
     */
    @GeneratedBy(DoubleSetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next_;
        @Child InteropLibrary interopLibrary_;
        @CompilerDirectives.CompilationFinal BranchProfile error_;

        Foreign0Data(Foreign0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

    @NeverDefault
    public static DoubleSetFieldNode create(Field field) {
        return new DoubleSetFieldNodeGen(field);
    }

}
