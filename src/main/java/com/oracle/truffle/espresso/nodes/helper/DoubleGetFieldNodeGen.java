/*
 * Reads a double field from a receiver, choosing a specialization by receiver kind and recording
 * each one it has used as a bit in stateBits. executeGetField tries the recorded specializations
 * in order. When none matches, it drops to the interpreter and calls executeAndSpecialize, which
 * picks one, sets its bit, builds its cached nodes and runs it. A foreign receiver goes to
 * doForeignValue when isValueField holds, and to doForeign otherwise. doForeign first uses a list
 * of up to three per-receiver library caches, then a single uncached variant that replaces the
 * list. getCost reports this state to the runtime.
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
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitive;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitiveFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(DoubleGetFieldNode.class)
final class DoubleGetFieldNodeGen extends DoubleGetFieldNode {

    /**
     * Field handle used for the volatile read and compare-and-set on foreign0_cache, so threads
     * specializing at the same time can prepend entries without losing each other's updates.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", Foreign0Data.class);
    /**
     * Shared factory for the cached, dispatched and uncached InteropLibrary instances built below.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    /**
     * Bits: 0b1 doEspresso, 0b10 doForeignValue, 0b100 doForeign with the cached list, 0b1000
     * doForeign uncached. Bits are only added, except that turning on 0b1000 clears 0b100.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;
    /**
     * Cached state of doForeignValue, together with foreignValueError; both are stored before bit
     * 0b10 is set, and the fast path still checks both for null.
     */
    @Node.Child private InteropLibrary foreignValueInteropLibrary;
    @CompilerDirectives.CompilationFinal private BranchProfile foreignValueError;
    /**
     * Head of the cached doForeign list, newest entry first; it holds at most three entries and is
     * set to null when the uncached variant takes over.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Foreign0Data foreign0_cache;
    /**
     * State of the uncached doForeign variant; non-null once bit 0b1000 has been set.
     */
    @Node.Child private Foreign1Data foreign1_cache;

    private DoubleGetFieldNodeGen(Field field) {
        super(field);
    }

    @Override
    @ExplodeLoop
    double executeGetField(StaticObject receiver) {
        int state = stateBits;
        // Zero state means nothing has been specialized yet, so the call goes straight to
        // executeAndSpecialize.
        if ((state != 0 /* is-active */)) {
            if ((state & 0b1 /* is-state_0 doEspresso(StaticObject) */) != 0 /* is-state_0 doEspresso(StaticObject) */ && (receiver.isEspressoObject())) {
                return doEspresso(receiver);
            }
            if ((state & 0b10 /* is-state_0 doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */) != 0 /* is-state_0 doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */) {
                InteropLibrary foreignValueInteropLibrary__ = this.foreignValueInteropLibrary;
                BranchProfile foreignValueError__ = this.foreignValueError;
                if ((foreignValueInteropLibrary__ != null) && (foreignValueError__ != null) && (receiver.isForeignObject())) {
                    Meta meta = this.getMeta();
                    // Checked only under assertions: the guard that selected this specialization
                    // must still give the same answer.
                    assert(DSLSupport.assertIdempotence(isValueField(meta)));
                    return doForeignValue(receiver, meta, foreignValueInteropLibrary__, foreignValueError__);
                }
            }
            // Walks the cache list and uses the first entry whose library accepts the raw foreign
            // object. The loop is unrolled in compiled code, and the three-entry limit keeps that
            // bounded.
            if ((state & 0b100 /* is-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) cached */) != 0 /* is-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) cached */) {
                Foreign0Data s10_ = this.foreign0_cache;
                while (s10_ != null) {
                    EspressoLanguage language = this.getLanguage();
                    if ((s10_.interopLibrary_.accepts(receiver.rawForeignObject(language))) && (receiver.isForeignObject())) {
                        Meta meta = this.getMeta();
                        assert(DSLSupport.assertIdempotence(!isValueField(meta)));
                        return doForeign(receiver, language, meta, s10_.interopLibrary_, s10_.toDouble_, s10_.error_);
                    }
                    s10_ = s10_.next_;
                }
            }
            if ((state & 0b1000 /* is-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) uncached */) != 0 /* is-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) uncached */) {
                Foreign1Data s11_ = this.foreign1_cache;
                if ((s11_ != null) && (receiver.isForeignObject())) {
                    Meta meta = this.getMeta();
                    assert(DSLSupport.assertIdempotence(!isValueField(meta)));
                    // The uncached case runs behind a boundary so the uncached library lookup
                    // stays out of compiled code.
                    return doForeign1Boundary(receiver, state, s11_);
                }
            }
        }
        // No recorded specialization matched, so compiled code for this node is discarded before
        // the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiver);
    }

    /**
     * Makes this node the encapsulating node while the uncached library runs, so library calls
     * have a location. The previous node is restored in finally, even if doForeign throws.
     */
    @CompilerDirectives.TruffleBoundary
    private double doForeign1Boundary(StaticObject receiver, int state, Foreign1Data s11_) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            EspressoLanguage language = this.getLanguage();
            Meta meta = this.getMeta();
            InteropLibrary interopLibrary = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language));
            return doForeign(receiver, language, meta, interopLibrary, s11_.toDouble_, s11_.error_);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Picks the first applicable specialization in the same order as the fast path, builds its
     * cached values, sets its bit and runs it. Example: a foreign receiver where isValueField is
     * false, with an empty list, gets a new Foreign0Data entry and bit 0b100.
     */
    private double executeAndSpecialize(StaticObject receiver) {
        int state = stateBits;
        if (receiver.isEspressoObject()) {
            this.stateBits = state = state | 0b1 /* add-state_0 doEspresso(StaticObject) */;
            return doEspresso(receiver);
        }
        Meta meta = null;
        InteropLibrary foreignValueInteropLibrary__ = null;
        BranchProfile foreignValueError__ = null;
        if (receiver.isForeignObject()) {
            meta = this.getMeta();
            if (isValueField(meta)) {
                // Dispatched library with limit 3, so one child serves several kinds of foreign
                // values.
                foreignValueInteropLibrary__ = this.insert((INTEROP_LIBRARY_.createDispatched(3)));
                Objects.requireNonNull(foreignValueInteropLibrary__, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the inserted child's setup before the store that publishes it, so a
                // thread reading the field does not see it half-built.
                VarHandle.storeStoreFence();
                this.foreignValueInteropLibrary = foreignValueInteropLibrary__;
                foreignValueError__ = BranchProfile.create();
                Objects.requireNonNull(foreignValueError__, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignValueError = foreignValueError__;
                this.stateBits = state = state | 0b10 /* add-state_0 doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */;
                return doForeignValue(receiver, meta, foreignValueInteropLibrary__, foreignValueError__);
            }
        }
        EspressoLanguage language = null;
        // Once the uncached variant is active, the cached list is skipped entirely, so new
        // receivers never rebuild it.
        if ((state & 0b1000 /* active-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) uncached */) == 0 /* active-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) uncached */) {
            // retried whenever another thread changed the cache list concurrently
            while (true) {
                int count10_ = 0;
                Foreign0Data s10_;
                // Volatile read of the list head; it is kept as s10_original_ so the later
                // compare-and-set can tell whether another thread changed it.
                Foreign0Data s10_original_ = s10_ = (Foreign0Data) FOREIGN0_CACHE_UPDATER.getVolatile(this);
                while (s10_ != null) {
                    language = this.getLanguage();
                    // An existing entry, possibly added by another thread, accepts this receiver,
                    // so it is reused instead of adding a new one.
                    if ((s10_.interopLibrary_.accepts(receiver.rawForeignObject(language))) && (receiver.isForeignObject())) {
                        meta = this.getMeta();
                        assert(DSLSupport.assertIdempotence(!isValueField(meta)));
                        break;
                    }
                    count10_++;
                    s10_ = s10_.next_;
                }
                if (s10_ == null) {
                    if (receiver.isForeignObject()) {
                        meta = this.getMeta();
                        if (!isValueField(meta)) {
                            // With count10_ already 3, no entry is added, s10_ stays null, and
                            // control falls through to the uncached variant.
                            if (count10_ < (3)) {
                                // New entries are prepended, pointing at the head seen at the
                                // start of this pass.
                                s10_ = (Foreign0Data) this.insert(new Foreign0Data(s10_original_));
                                language = this.getLanguage();
                                InteropLibrary interopLibrary__ = s10_.insert((INTEROP_LIBRARY_.create(receiver.rawForeignObject(language))));
                                Objects.requireNonNull(interopLibrary__, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s10_.interopLibrary_ = interopLibrary__;
                                ToPrimitive.ToDouble toDouble__ = s10_.insert((ToPrimitiveFactory.ToDoubleNodeGen.create()));
                                Objects.requireNonNull(toDouble__, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile)' cache 'toDouble' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s10_.toDouble_ = toDouble__;
                                BranchProfile error__ = BranchProfile.create();
                                Objects.requireNonNull(error__, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s10_.error_ = error__;
                                // Publishes the entry only if the head is unchanged; otherwise the
                                // built entry is dropped and the lookup repeats on the new list.
                                if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, s10_original_, s10_)) {
                                    continue;
                                }
                                this.stateBits = state = state | 0b100 /* add-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) cached */;
                            }
                        }
                    }
                }
                if (s10_ != null) {
                    return doForeign(receiver, language, meta, s10_.interopLibrary_, s10_.toDouble_, s10_.error_);
                }
                // Reached only when no cached entry applies; the code below decides whether the
                // uncached variant fits.
                break;
            }
        }
        Meta meta1 = null;
        EspressoLanguage language1 = null;
        InteropLibrary interopLibrary1 = null;
        ToPrimitive.ToDouble toDouble1 = null;
        BranchProfile error1 = null;
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            if (receiver.isForeignObject()) {
                meta1 = this.getMeta();
                if (!isValueField(meta1)) {
                    Foreign1Data s11_ = (Foreign1Data) this.insert(new Foreign1Data());
                    language1 = this.getLanguage();
                    interopLibrary1 = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language1));
                    toDouble1 = s11_.insert((ToPrimitiveFactory.ToDoubleNodeGen.create()));
                    Objects.requireNonNull(toDouble1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile)' cache 'toDouble' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s11_.toDouble_ = toDouble1;
                    error1 = BranchProfile.create();
                    Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s11_.error_ = error1;
                    // Orders the built Foreign1Data before publishing it; the cached list is then
                    // dropped.
                    VarHandle.storeStoreFence();
                    this.foreign1_cache = s11_;
                    this.foreign0_cache = null;
                    // Example: state 0b101 becomes 0b001 after clearing 0b100, then 0b1001 after
                    // adding the uncached bit.
                    state = state & 0xfffffffb /* remove-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) cached */;
                    this.stateBits = state = state | 0b1000 /* add-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToDouble, BranchProfile) uncached */;
                    return doForeign(receiver, language1, meta1, interopLibrary1, toDouble1, error1);
                }
            }
        } finally {
            encapsulating_.set(prev_);
        }
        // Reached only when the receiver is neither an Espresso object nor a foreign object.
        throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {receiver});
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // True when exactly one bit is set; for example 0b100 passes and 0b101 does not.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                Foreign0Data s10_ = this.foreign0_cache;
                // A single active specialization counts as monomorphic only if the cached list
                // holds at most one entry; two or more entries make it polymorphic.
                if (s10_ == null || s10_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * One entry of the cached doForeign list, holding a library specialized to the receivers it
     * accepts plus its own conversion node and error profile.
     */
    @GeneratedBy(DoubleGetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next_;
        @Child InteropLibrary interopLibrary_;
        @Child ToPrimitive.ToDouble toDouble_;
        @CompilerDirectives.CompilationFinal BranchProfile error_;

        /**
         * The previous head becomes next_, so the list grows at the front.
         */
        Foreign0Data(Foreign0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

    /**
     * Holds the uncached doForeign variant's conversion node and error profile; it has no library
     * field because the library is fetched uncached on each call.
     */
    @GeneratedBy(DoubleGetFieldNode.class)
    @DenyReplace
    private static final class Foreign1Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child ToPrimitive.ToDouble toDouble_;
        @CompilerDirectives.CompilationFinal BranchProfile error_;

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

    /**
     * Each call makes a new node with zero state, so its first execution always specializes.
     */
    @NeverDefault
    public static DoubleGetFieldNode create(Field field) {
        return new DoubleGetFieldNodeGen(field);
    }

}
