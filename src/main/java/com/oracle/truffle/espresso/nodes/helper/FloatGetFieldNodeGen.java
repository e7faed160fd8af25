/*
 * Reads a float field from a StaticObject by choosing among specialized paths recorded as bits in
 * stateBits. executeGetField tests the active bits in a fixed order: an Espresso object first,
 * then a foreign value-field read, then a linked list of up to three cached foreign entries, and
 * finally an uncached foreign path. When no active path fits, it leaves compiled code and calls
 * executeAndSpecialize, which sets the matching bit, fills that path's cache fields and performs
 * the read. Once the uncached foreign path is chosen, the cached list is dropped and its bit is
 * cleared, and the list is never rebuilt. getCost derives the node's polymorphism from the same
 * bits.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitive.ToFloat;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitiveFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(FloatGetFieldNode.class)
@SuppressWarnings("unused")
final class FloatGetFieldNodeGen extends FloatGetFieldNode {

    /**
     * Updater over foreign0_cache that gives executeAndSpecialize a volatile read and a
     * compareAndSet on the list head, so that concurrent specializing threads never lose each
     * other's entries.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", Foreign0Data.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 means doEspresso, 0b10 doForeignValue, 0b100 the cached doForeign list and 0b1000
     * the uncached doForeign path. Zero means nothing is specialized yet, so the first call always
     * goes through executeAndSpecialize.
     */
    private @CompilationFinal int stateBits;

    /**
     * Cache of the doForeignValue path, together with foreignValueError; both are stored before
     * bit 0b10 is set.
     */
    @Child private InteropLibrary foreignValueInteropLibrary;
    @CompilationFinal private BranchProfile foreignValueError;
    /**
     * Head of the list of cached foreign entries, newest first, holding at most three entries. It
     * is accessed through FOREIGN0_CACHE_UPDATER.
     */
    @Child @UnsafeAccessedField private Foreign0Data foreign0_cache;
    /**
     * Set only when the uncached foreign path is chosen, at the same moment the list is cleared.
     */
    @Child private Foreign1Data foreign1Cache;

    private FloatGetFieldNodeGen(Field field) {
        super(field);
    }

    @ExplodeLoop
    float executeGetField(StaticObject receiver) {
        // Reads the state once, so that every test below uses the same snapshot even if another
        // thread specializes meanwhile.
        int state = stateBits;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-state_0 doEspresso(StaticObject) */ && receiver.isEspressoObject()) {
                return doEspresso(receiver);
            }
            // The cache fields are null-checked before use, so a field that has not been written
            // yet makes the call fall through to specialization instead of failing.
            if ((state & 0b10) != 0 /* is-state_0 doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) || doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */) {
                InteropLibrary interopLibrary_ = this.foreignValueInteropLibrary;
                if (interopLibrary_ != null) {
                    BranchProfile error_ = this.foreignValueError;
                    if (error_ != null) {
                        if (receiver.isForeignObject()) {
                            Meta meta = getMeta();
                            // The isValueField guard is not re-evaluated here. The assertion
                            // checks that it still gives the answer it gave when this path was
                            // chosen.
                            assert DSLSupport.assertIdempotence(isValueField(meta));
                            return doForeignValue(receiver, meta, interopLibrary_, error_);
                        }
                    }
                }
            }
            if ((state & 0b100) != 0 /* is-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile) */) {
                Foreign0Data s1_ = this.foreign0_cache;
                // Walks the list until an entry's library accepts the receiver's raw foreign
                // object. The loop is unrolled, which stays bounded because the list holds at most
                // three entries.
                while (s1_ != null) {
                    EspressoLanguage language = getLanguage();
                    if (s1_.interopLibrary.accepts(receiver.rawForeignObject(language))) {
                        if (receiver.isForeignObject()) {
                            Meta meta = getMeta();
                            assert DSLSupport.assertIdempotence(!isValueField(meta));
                            return doForeign(receiver, language, meta, s1_.interopLibrary, s1_.toFloat, s1_.error);
                        }
                    }
                    s1_ = s1_.next;
                }
            }
            if ((state & 0b1000) != 0 /* is-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile) */) {
                Foreign1Data s3_ = this.foreign1Cache;
                if (s3_ != null) {
                    if (receiver.isForeignObject()) {
                        Meta meta = getMeta();
                        assert DSLSupport.assertIdempotence(!isValueField(meta));
                        // Goes through foreign1Boundary, so that the per-call uncached library
                        // lookup stays out of compiled code.
                        return foreign1Boundary(state, s3_, receiver);
                    }
                }
            }
        }
        // No active path matched. Compiled code is invalidated because specialization changes
        // stateBits and the child nodes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiver);
    }

    @TruffleBoundary
    private float foreign1Boundary(int state, FloatGetFieldNodeGen.Foreign1Data s3_, StaticObject receiver) {
        // Makes this node the encapsulating node while uncached library calls run, and restores
        // the previous one in finally, even when doForeign throws.
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulatingNode_.set(this);
        try {
            EspressoLanguage language = getLanguage();
            Meta meta = getMeta();
            // The uncached library is looked up on every call for the current receiver, rather
            // than being kept in Foreign1Data.
            InteropLibrary uncached = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language));
            return doForeign(receiver, language, meta, uncached, s3_.toFloat, s3_.error);
        } finally {
            encapsulatingNode_.set(prev_);
        }
    }

    private float executeAndSpecialize(StaticObject receiver) {
        int state = stateBits;
        // Espresso objects are tested first. They never reach the foreign paths.
        if (receiver.isEspressoObject()) {
            this.stateBits = state = state | 0b1 /* add-state_0 doEspresso(StaticObject) */;
            return doEspresso(receiver);
        }
        Meta meta = null;
        if (receiver.isForeignObject()) {
            meta = getMeta();
            if (isValueField(meta)) {
                // A dispatched library with limit 3 adapts internally to up to three receiver
                // kinds, so this path needs only one cache slot.
                InteropLibrary interopLibrary_ = this.insert((INTEROP_LIBRARY_.createDispatched(3)));
                Objects.requireNonNull(interopLibrary_, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders the child's construction before its publication, so lock-free
                // readers on the fast path never see a partly built cache.
                VarHandle.storeStoreFence();
                this.foreignValueInteropLibrary = interopLibrary_;
                BranchProfile error_ = BranchProfile.create();
                Objects.requireNonNull(error_, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignValueError = error_;
                this.stateBits = state = state | 0b10 /* add-state_0 doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */;
                return doForeignValue(receiver, meta, interopLibrary_, error_);
            }
        }
        Meta meta2 = null;
        EspressoLanguage language = null;
        // The list is searched or extended only while the uncached path is inactive, because
        // activating that path clears the list.
        if (/* guard */(state & 0b1000) == 0) {
            // retried when another thread changed the cache list concurrently
            while (true) {
                // count0_ counts the entries passed, which enforces the limit of three.
                int count0_ = 0;
                Foreign0Data s1_ = FOREIGN0_CACHE_UPDATER.getVolatile(this);
                Foreign0Data s1_original = s1_;
                while (s1_ != null) {
                    language = getLanguage();
                    if (s1_.interopLibrary.accepts(receiver.rawForeignObject(language))) {
                        if (receiver.isForeignObject()) {
                            meta2 = getMeta();
                            assert DSLSupport.assertIdempotence(!isValueField(meta2));
                            break;
                        }
                    }
                    count0_++;
                    s1_ = s1_.next;
                }
                // No accepting entry was found. A new one is added only for a foreign receiver
                // whose field is not a value field and while fewer than three exist. For example,
                // with three entries and a fourth kind of object, s1_ stays null and control moves
                // on to the uncached path.
                if (s1_ == null) {
                    if (receiver.isForeignObject()) {
                        meta2 = getMeta();
                        if (!isValueField(meta2) && count0_ < 3) {
                            // The new entry links to the head that was read, s1_original, so
                            // prepending keeps the existing entries.
                            s1_ = this.insert(new Foreign0Data(s1_original));
                            language = getLanguage();
                            InteropLibrary interopLibrary_ = s1_.insert((INTEROP_LIBRARY_.create(receiver.rawForeignObject(language))));
                            Objects.requireNonNull(interopLibrary_, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.interopLibrary = interopLibrary_;
                            ToFloat toFloat = s1_.insert((ToPrimitiveFactory.ToFloatNodeGen.create()));
                            Objects.requireNonNull(toFloat, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile)' cache 'toFloat' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.toFloat = toFloat;
                            BranchProfile error = BranchProfile.create();
                            Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.error = error;
                            // The new head is published only if the head is unchanged since the
                            // read. Otherwise the entry is discarded and the loop searches the
                            // updated list again, which may already hold a match.
                            if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                                continue;
                            }
                            this.stateBits = state = state | 0b100 /* add-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile) */;
                        }
                    }
                }
                if (s1_ != null) {
                    return doForeign(receiver, language, meta2, s1_.interopLibrary, s1_.toFloat, s1_.error);
                }
                // No entry matched or could be added, so the receiver is tried on the uncached
                // path.
                break;
            }
        }
        InteropLibrary uncached = null;
        meta = null;
        EspressoLanguage language2 = null;
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulatingNode_.set(this);
        try {
            if (receiver.isForeignObject()) {
                meta = getMeta();
                if (!isValueField(meta)) {
                    Foreign1Data s3_ = this.insert(new Foreign1Data());
                    language2 = getLanguage();
                    InteropLibrary uncached1 = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language2));
                    uncached = uncached1;
                    ToFloat toFloat = s3_.insert((ToPrimitiveFactory.ToFloatNodeGen.create()));
                    Objects.requireNonNull(toFloat, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile)' cache 'toFloat' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s3_.toFloat = toFloat;
                    BranchProfile error = BranchProfile.create();
                    Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s3_.error = error;
                    VarHandle.storeStoreFence();
                    this.foreign1Cache = s3_;
                    // Replaces the list with the uncached path. For example, state 0b101 becomes
                    // 0b001 after clearing bit 0b100 and then 0b1001 after setting bit 0b1000.
                    this.foreign0_cache = null;
                    state = state & 0xfffffffb /* remove-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile) */;
                    this.stateBits = state = state | 0b1000 /* add-state_0 doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToFloat, BranchProfile) */;
                    return doForeign(receiver, language2, meta, uncached, toFloat, error);
                }
            }
        } finally {
            encapsulatingNode_.set(prev_);
        }
        // Reached when the receiver is neither an Espresso object nor a foreign object, or when
        // the guards for every foreign path failed.
        throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {receiver});
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is zero only when one bit is set, for example 0b100 & 0b011 = 0. Even
            // then, a list holding more than one entry counts as polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                Foreign0Data s1_ = this.foreign0_cache;
                if ((s1_ == null || s1_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static FloatGetFieldNode create(Field field) {
        return new FloatGetFieldNodeGen(field);
    }

    @GeneratedBy(FloatGetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next;
        @Child InteropLibrary interopLibrary;
        @Child ToFloat toFloat;

        @CompilationFinal BranchProfile error;

        Foreign0Data(Foreign0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    @GeneratedBy(FloatGetFieldNode.class)
    @DenyReplace
    private static final class Foreign1Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child ToFloat toFloat;

        @CompilationFinal BranchProfile error;

        Foreign1Data() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }
}
