/*
 * Reads a long field from a receiver by choosing among specializations whose activation is
 * recorded as bits in `state`. Espresso objects go straight to doEspresso, and foreign objects
 * whose field is the value field go through one dispatched interop library. Other foreign objects
 * use a list of up to three interop libraries, each cached for one receiver kind, until a fourth
 * kind switches the node to a single uncached path. executeGetField tries the active bits in order
 * and otherwise falls back to executeAndSpecialize, which sets bits, builds caches and then runs
 * the chosen method inherited from LongGetFieldNode.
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

@GeneratedBy(LongGetFieldNode.class)
final class LongGetFieldNodeGen extends LongGetFieldNode {

    /**
     * Atomic accessor for foreign0_cache, looked up by the field's name, so the name string must
     * match the declaration below. executeAndSpecialize uses its volatile read and compareAndSet
     * so that two threads adding entries at the same time cannot drop one.
     */
    static final InlineSupport.ReferenceField<LongGetFieldNodeGen.Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", LongGetFieldNodeGen.Foreign0Data.class);
    /**
     * Resolved once per class and shared. It yields the per-receiver cached libraries, the
     * dispatched library for value fields and the uncached libraries looked up on every call.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 enables doEspresso, 0b10 doForeignValue, 0b100 the cached doForeign list and 0b1000
     * the uncached doForeign path, and 0 means nothing has run yet. Setting 0b1000 clears 0b100,
     * so those two are never active together.
     */
    @CompilerDirectives.CompilationFinal private int state;
    /**
     * Written together with foreignValueError only when the value-field case is specialized, and
     * each is published before the 0b10 bit.
     */
    @Node.Child private InteropLibrary foreignValueInteropLibrary;
    @CompilerDirectives.CompilationFinal private BranchProfile foreignValueError;
    /**
     * Head of a linked list of at most three entries, newest first, which is replaced as a whole
     * by compareAndSet.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private LongGetFieldNodeGen.Foreign0Data foreign0_cache;
    /**
     * Holds toLong and the error profile for the uncached path. The interop library is not stored
     * here, because foreign1Boundary looks it up again for each receiver.
     */
    @Node.Child private LongGetFieldNodeGen.Foreign1Data foreign1Cache;

    private LongGetFieldNodeGen(Field field) {
        super(field);
    }

    @ExplodeLoop
    @Override
    long executeGetField(StaticObject receiver) {
        // Read once into a local so every check in this call sees the same bits even if another
        // thread specializes meanwhile.
        int state_ = state;
        if (state_ != 0 /* is-active */) {
            if ((state_ & 0b1) != 0 /* is-active doEspresso(StaticObject) */ && receiver.isEspressoObject()) {
                return doEspresso(receiver);
            }
            if ((state_ & 0b10) != 0 /* is-active doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */) {
                InteropLibrary interopLibrary_;
                BranchProfile error_;
                // Both cached values must be non-null before use, and the guard is only that the
                // receiver is foreign. The value-field condition is not re-checked here.
                if ((interopLibrary_ = this.foreignValueInteropLibrary) != null && (error_ = this.foreignValueError) != null && receiver.isForeignObject()) {
                    Meta meta = this.getMeta();
                    // isValueField is taken to give the same answer every time, so the fast path
                    // skips it; the assertion only confirms this when assertions are on.
                    assert DSLSupport.assertIdempotence(isValueField(meta));
                    return doForeignValue(receiver, meta, interopLibrary_, error_);
                }
            }
            if ((state_ & 0b100) != 0 /* is-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile) */) {
                LongGetFieldNodeGen.Foreign0Data s1_ = this.foreign0_cache;
                // The list has at most three entries, so @ExplodeLoop can unroll this walk. The
                // first entry whose library accepts the raw foreign object is used.
                while (s1_ != null) {
                    EspressoLanguage language = this.getLanguage();
                    if (s1_.interopLibrary.accepts(receiver.rawForeignObject(language)) && receiver.isForeignObject()) {
                        Meta meta1 = this.getMeta();
                        assert DSLSupport.assertIdempotence(!isValueField(meta1));
                        return doForeign(receiver, language, meta1, s1_.interopLibrary, s1_.toLong, s1_.error);
                    }
                    s1_ = s1_.next;
                }
            }
            if ((state_ & 0b1000) != 0 /* is-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile) */) {
                LongGetFieldNodeGen.Foreign1Data s2_ = this.foreign1Cache;
                if (s2_ != null && receiver.isForeignObject()) {
                    Meta meta1 = this.getMeta();
                    assert DSLSupport.assertIdempotence(!isValueField(meta1));
                    // This work happens behind a TruffleBoundary, because the uncached library
                    // lookup must not be compiled into this path.
                    return foreign1Boundary(state_, s2_, receiver);
                }
            }
        }
        // No active specialization matched. Compiled code is discarded before executeAndSpecialize
        // changes `state` and the child nodes that the compiler treated as constant.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiver);
    }

    @CompilerDirectives.TruffleBoundary
    private long foreign1Boundary(int state_, LongGetFieldNodeGen.Foreign1Data s2_, StaticObject receiver) {
        // This node is made the encapsulating node while the uncached library runs, so its calls
        // are attributed here. The finally block restores the previous node even if doForeign
        // throws.
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node oldNode_ = encapsulatingNode_.set(this);
        try {
            EspressoLanguage language = this.getLanguage();
            Meta meta1 = this.getMeta();
            InteropLibrary interopLibrary1 = INTEROP_LIBRARY.getUncached(receiver.rawForeignObject(language));
            return doForeign(receiver, language, meta1, interopLibrary1, s2_.toLong, s2_.error);
        } finally {
            encapsulatingNode_.set(oldNode_);
        }
    }

    /**
     * Tries the cases in a fixed order: Espresso, value field, cached foreign list, then uncached
     * foreign. The first case that applies gets its bit and caches, and then runs at once.
     */
    private long executeAndSpecialize(StaticObject receiver) {
        int state_ = state;
        if (receiver.isEspressoObject()) {
            state_ = state_ | 0b1;
            state = state_;
            return doEspresso(receiver);
        }
        Meta meta = null;
        if (receiver.isForeignObject()) {
            meta = this.getMeta();
            if (isValueField(meta)) {
                // The dispatched library, with a limit of 3, handles different receivers by
                // itself, so the value-field case needs only this one child.
                InteropLibrary interopLibrary = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY.createDispatched(3));
                Objects.requireNonNull(interopLibrary, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence makes the fully built library visible before the field that the fast
                // path reads, and the same holds for the profile and the state bit after it.
                VarHandle.storeStoreFence();
                this.foreignValueInteropLibrary = interopLibrary;
                BranchProfile error = BranchProfile.create();
                Objects.requireNonNull(error, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignValueError = error;
                state_ = state_ | 0b10;
                state = state_;
                return doForeignValue(receiver, meta, interopLibrary, error);
            }
        }
        Meta meta1 = null;
        EspressoLanguage language = null;
        // Once the uncached path is active, the cached list has been dropped, so this whole search
        // is skipped.
        if ((state_ & 0b1000) == 0 /* is-not doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile) */) {
            while (true) {
                int count0_ = 0;
                // s1_original keeps the head that was seen, so the compareAndSet below succeeds
                // only if no other thread changed the list in between.
                LongGetFieldNodeGen.Foreign0Data s1_ = (LongGetFieldNodeGen.Foreign0Data) FOREIGN0_CACHE_UPDATER.getVolatile(this);
                LongGetFieldNodeGen.Foreign0Data s1_original = s1_;
                while (s1_ != null) {
                    language = this.getLanguage();
                    if (s1_.interopLibrary.accepts(receiver.rawForeignObject(language)) && receiver.isForeignObject()) {
                        meta1 = this.getMeta();
                        assert DSLSupport.assertIdempotence(!isValueField(meta1));
                        break;
                    }
                    // Counts entries that did not accept the receiver and is compared with the
                    // limit of three below.
                    count0_++;
                    s1_ = s1_.next;
                }
                if (s1_ == null && receiver.isForeignObject()) {
                    meta1 = this.getMeta();
                    // An entry is added only for non-value fields and while fewer than three
                    // exist. For example, with three entries that all reject the receiver, count0_
                    // is 3, nothing is added, and control reaches the uncached path.
                    if (!isValueField(meta1) && count0_ < 3) {
                        // The new entry takes the old head as its next, so it is prepended.
                        s1_ = (LongGetFieldNodeGen.Foreign0Data) this.insert(new LongGetFieldNodeGen.Foreign0Data(s1_original));
                        language = this.getLanguage();
                        {
                            // The library is created for this receiver's raw foreign object, so
                            // its accepts check matches this receiver on later calls.
                            InteropLibrary interopLibrary1 = s1_.insert((INTEROP_LIBRARY.create(receiver.rawForeignObject(language))));
                            Objects.requireNonNull(interopLibrary1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.interopLibrary = interopLibrary1;
                        }
                        {
                            ToPrimitive.ToLong toLong1 = s1_.insert((ToPrimitiveFactory.ToLongNodeGen.create()));
                            Objects.requireNonNull(toLong1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile)' cache 'toLong' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.toLong = toLong1;
                        }
                        {
                            BranchProfile error1 = BranchProfile.create();
                            Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.error = error1;
                        }
                        // If another thread replaced the head meanwhile, this entry is discarded
                        // and the scan restarts; it may then find the other thread's entry.
                        if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                            continue;
                        }
                        state_ = state_ | 0b100;
                        state = state_;
                    }
                }
                // s1_ is still null only when the limit was hit or the receiver is not foreign.
                // Both cases fall through to the uncached block.
                if (s1_ != null) {
                    return doForeign(receiver, language, meta1, s1_.interopLibrary, s1_.toLong, s1_.error);
                }
                break;
            }
        }
        {
            InteropLibrary interopLibrary_ = null;
            Meta meta2 = null;
            EspressoLanguage language1 = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node encapsulatingNode_ = encapsulating_.set(this);
            try {
                if (receiver.isForeignObject()) {
                    meta2 = this.getMeta();
                    if (!isValueField(meta2)) {
                        LongGetFieldNodeGen.Foreign1Data newNode_ = this.insert(new LongGetFieldNodeGen.Foreign1Data());
                        language1 = this.getLanguage();
                        interopLibrary_ = INTEROP_LIBRARY.getUncached(receiver.rawForeignObject(language1));
                        {
                            ToPrimitive.ToLong toLong1 = newNode_.insert((ToPrimitiveFactory.ToLongNodeGen.create()));
                            Objects.requireNonNull(toLong1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile)' cache 'toLong' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            newNode_.toLong = toLong1;
                        }
                        {
                            BranchProfile error1 = BranchProfile.create();
                            Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToLong, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            newNode_.error = error1;
                        }
                        // The children of newNode_ must be visible before the node itself is
                        // published.
                        VarHandle.storeStoreFence();
                        this.foreign1Cache = newNode_;
                        // Dropping the list and clearing bit 0b100 (0xfffffffb masks out only that
                        // bit) leaves the uncached path as the only foreign case for non-value
                        // fields.
                        this.foreign0_cache = null;
                        state_ = state_ & 0xfffffffb;
                        state_ = state_ | 0b1000;
                        state = state_;
                        return doForeign(receiver, language1, meta2, interopLibrary_, newNode_.toLong, newNode_.error);
                    }
                }
            } finally {
                encapsulating_.set(encapsulatingNode_);
            }
        }
        // Reached only for a receiver that is neither an Espresso object nor a foreign object.
        throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{receiver});
    }

    @Override
    public NodeCost getCost() {
        // state & (state - 1) is zero exactly when a single bit is set. For example, 0b100 & 0b011
        // = 0, while 0b101 & 0b100 = 0b100.
        int state_ = state;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
            LongGetFieldNodeGen.Foreign0Data s1_ = this.foreign0_cache;
            // One active case still counts as polymorphic when the cached list holds two or more
            // entries.
            if ((s1_ == null || s1_.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static LongGetFieldNode create(Field field) {
        return new LongGetFieldNodeGen(field);
    }

    @DenyReplace
    @GeneratedBy(LongGetFieldNode.class)
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Node.Child Foreign0Data next;
        @Node.Child InteropLibrary interopLibrary;
        @Node.Child ToPrimitive.ToLong toLong;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign0Data(Foreign0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Per-node data for the uncached foreign path, created once when that path is enabled.
     */
    @DenyReplace
    @GeneratedBy(LongGetFieldNode.class)
    private static final class Foreign1Data extends Node implements DSLSupport.SpecializationDataNode {

        @Node.Child ToPrimitive.ToLong toLong;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign1Data() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }
}
