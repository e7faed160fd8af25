/*
 * Reads a short-typed field of a StaticObject by choosing a path from the object's kind and
 * recording that choice in the state_ bit set. executeGetField tries the active paths in a fixed
 * order: Espresso objects, foreign objects whose field is a value field, up to three cached
 * foreign entries, then a shared uncached foreign path. When none of them applies, it deoptimizes,
 * and executeAndSpecialize picks a path, stores any cached nodes, sets the path's bit and performs
 * the read. Cached nodes are published before the state bit, and list entries are prepended by
 * compare-and-set, so the fast path does not see a half-built entry.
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

@GeneratedBy(ShortGetFieldNode.class)
final class ShortGetFieldNodeGen extends ShortGetFieldNode {

    /**
     * Gives volatile-read and compare-and-set access to foreign0_cache, which executeAndSpecialize
     * uses to prepend list entries when several threads specialize at once.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", Foreign0Data.class);

    /**
     * Resolved once for the class. It supplies the dispatched library for value fields, a
     * per-object cached library for each list entry, and uncached libraries for the fallback path.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit set of active paths: 0b1 is Espresso, 0b10 is foreign value field, 0b100 is the cached
     * foreign list and 0b1000 is uncached foreign. Compiled code treats it as constant, so it
     * changes only in executeAndSpecialize, after invalidation.
     */
    @CompilerDirectives.CompilationFinal private int state_;
    /**
     * Written together with foreignValueError for the 0b10 path. The fast path tests both for null
     * because they are stored before the bit.
     */
    @Child private InteropLibrary foreignValueInteropLibrary;
    @CompilerDirectives.CompilationFinal private BranchProfile foreignValueError;
    /**
     * Head of the cached foreign list, newest entry first, holding at most three entries. It is
     * cleared when the uncached path takes over.
     */
    @Child @InlineSupport.UnsafeAccessedField private Foreign0Data foreign0_cache;
    /**
     * Holds the converter and profile for the 0b1000 path. It is non-null only after that path was
     * chosen.
     */
    @Child private Foreign1Data foreign1Cache;

    private ShortGetFieldNodeGen(Field f) {
        super(f);
    }

    @Override
    @ExplodeLoop
    short executeGetField(StaticObject object) {
        int bits = state_;
        if (bits != 0 /* is-active */) {
            if ((bits & 0b1) != 0 /* is-active doEspresso(StaticObject) */ && object.isEspressoObject()) {
                return doEspresso(object);
            }
            if ((bits & 0b10) != 0 /* is-active doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */ && foreignValueInteropLibrary != null && foreignValueError != null && object.isForeignObject()) {
                Meta meta = getMeta();
                // The value-field guard depends only on the field and meta, so it isn't
                // re-evaluated here. The assertion checks, when enabled, that it still gives the
                // same answer.
                assert DSLSupport.assertIdempotence(isValueField(meta));
                return doForeignValue(object, meta, foreignValueInteropLibrary, foreignValueError);
            }
            if ((bits & 0b100) != 0 /* is-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile) */) {
                // This loop is unrolled in compiled code; the three-entry cap keeps the unrolled
                // size bounded.
                for (Foreign0Data cache = this.foreign0_cache; cache != null; cache = cache.next) {
                    EspressoLanguage language = getLanguage();
                    // An entry matches when its library accepts this raw foreign object; otherwise
                    // the next entry is tried.
                    if ((cache.interopLibrary.accepts(object.rawForeignObject(language))) && object.isForeignObject()) {
                        Meta meta = getMeta();
                        assert DSLSupport.assertIdempotence(!isValueField(meta));
                        return doForeign(object, language, meta, cache.interopLibrary, cache.toShort, cache.error);
                    }
                }
            }
            if ((bits & 0b1000) != 0 /* is-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile) */ && (foreign1Cache) != null && object.isForeignObject()) {
                Meta meta = getMeta();
                assert DSLSupport.assertIdempotence(!isValueField(meta));
                // The uncached path runs behind a boundary, so the per-call library lookup stays
                // out of compiled code.
                return foreign1Boundary(bits, foreign1Cache, object);
            }
        }
        // No active path fits this object, so compiled code is discarded before state_ changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    @CompilerDirectives.TruffleBoundary
    private short foreign1Boundary(int bits, com.oracle.truffle.espresso.nodes.helper.ShortGetFieldNodeGen.Foreign1Data cache, StaticObject object) {
        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
        Node prev = encapsulating.set(this);
        try {
            EspressoLanguage language = getLanguage();
            Meta meta = getMeta();
            InteropLibrary interopLibrary = INTEROP_LIBRARY_.getUncached(object.rawForeignObject(language));
            return doForeign(object, language, meta, interopLibrary, cache.toShort, cache.error);
        } finally {
            encapsulating.set(prev);
        }
    }

    /**
     * Picks the first path whose guards hold, in the same order as executeGetField, stores its
     * cached nodes, sets its bit and performs the read. It runs only in the interpreter after
     * invalidation.
     */
    private short executeAndSpecialize(StaticObject object) {
        int bits = state_;
        if (object.isEspressoObject()) {
            bits |= 0b1 /* add-active doEspresso(StaticObject) */;
            state_ = bits;
            return doEspresso(object);
        }
        Meta meta = null;
        if (object.isForeignObject()) {
            meta = getMeta();
            if (isValueField(meta)) {
                // Dispatched library with a limit of three, so one node can serve varying foreign
                // receivers of a value field.
                InteropLibrary interopLibrary = (insert((INTEROP_LIBRARY_.createDispatched(3))));
                Objects.requireNonNull(interopLibrary, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders the node's construction before its publication in the field, so
                // a thread that sees the field sees a complete library.
                VarHandle.storeStoreFence();
                foreignValueInteropLibrary = interopLibrary;
                BranchProfile error = (BranchProfile.create());
                Objects.requireNonNull(error, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                foreignValueError = error;
                bits |= 0b10 /* add-active doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile) */;
                state_ = bits;
                return doForeignValue(object, meta, interopLibrary, error);
            }
        }
        Meta meta1 = null;
        EspressoLanguage language = null;
        // Once the uncached path is active, the list is no longer consulted and no entries are
        // added.
        if ((bits & 0b1000) == 0 /* is-not doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile) */) {
            while (true) {
                int count = 0;
                // Volatile snapshot of the head; compareAndSet later installs a new entry only if
                // the head still equals this snapshot.
                Foreign0Data cache = FOREIGN0_CACHE_UPDATER.getVolatile(this);
                Foreign0Data cacheOriginal = cache;
                while (cache != null) {
                    language = getLanguage();
                    // count records how many entries rejected the object, which drives the
                    // three-entry cap below.
                    if (!(cache.interopLibrary.accepts(object.rawForeignObject(language))) || !object.isForeignObject()) {
                        count++;
                        cache = cache.next;
                        continue;
                    }
                    meta1 = getMeta();
                    assert DSLSupport.assertIdempotence(!isValueField(meta1));
                    break;
                }
                if (cache == null && object.isForeignObject()) {
                    meta1 = getMeta();
                    // With three rejecting entries, count is 3 and no fourth entry is made;
                    // control falls through to the uncached path instead.
                    if (!isValueField(meta1) && count < 3) {
                        // The new entry links to the snapshot head, so after installation it is
                        // the new head and older entries stay reachable.
                        cache = insert(new Foreign0Data(cacheOriginal));
                        language = getLanguage();
                        InteropLibrary interopLibrary1 = (cache.insert((INTEROP_LIBRARY_.create(object.rawForeignObject(language)))));
                        Objects.requireNonNull(interopLibrary1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.interopLibrary = interopLibrary1;
                        ToPrimitive.ToShort toShort1 = (cache.insert((ToPrimitiveFactory.ToShortNodeGen.create())));
                        Objects.requireNonNull(toShort1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile)' cache 'toShort' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.toShort = toShort1;
                        BranchProfile error1 = (BranchProfile.create());
                        Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.error = error1;
                        // The cache list was changed concurrently; start over.
                        if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, cacheOriginal, cache)) {
                            continue;
                        }
                        bits |= 0b100 /* add-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile) */;
                        state_ = bits;
                    }
                }
                // cache is non-null here either from a matching entry or from a newly installed
                // one; null means the list did not take the object.
                if (cache != null) {
                    return doForeign(object, language, meta1, cache.interopLibrary, cache.toShort, cache.error);
                }
                break;
            }
        }
        InteropLibrary interopLibrary = null;
        Meta meta11 = null;
        EspressoLanguage language1 = null;
        // Marks this node as the encapsulating node while the uncached library is used, and
        // restores the previous node in finally.
        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
        Node prev = encapsulating.set(this);
        try {
            if (object.isForeignObject()) {
                meta11 = getMeta();
                if (!isValueField(meta11)) {
                    // Switching to the uncached path: only the converter and profile are cached,
                    // since the library is looked up per call.
                    Foreign1Data cache = insert(new Foreign1Data());
                    language1 = getLanguage();
                    interopLibrary = INTEROP_LIBRARY_.getUncached(object.rawForeignObject(language1));
                    ToPrimitive.ToShort toShort1 = (cache.insert((ToPrimitiveFactory.ToShortNodeGen.create())));
                    Objects.requireNonNull(toShort1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile)' cache 'toShort' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    cache.toShort = toShort1;
                    BranchProfile error1 = (BranchProfile.create());
                    Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    cache.error = error1;
                    VarHandle.storeStoreFence();
                    foreign1Cache = cache;
                    // The cached list is dropped and bit 0b100 is replaced by 0b1000, so later
                    // calls skip the list and go straight to the boundary method. For example,
                    // state 0b101 becomes 0b1001.
                    foreign0_cache = null;
                    bits = bits & ~0b100 /* remove-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile) */;
                    bits |= 0b1000 /* add-active doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToShort, BranchProfile) */;
                    state_ = bits;
                    return doForeign(object, language1, meta11, interopLibrary, toShort1, error1);
                }
            }
        } finally {
            encapsulating.set(prev);
        }
        // Reached for an object that is neither an Espresso nor a foreign object. The array has
        // one null slot for the single object argument.
        throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
    }

    @Override
    public NodeCost getCost() {
        int bits = state_;
        if (bits == 0 /* is-uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else if ((bits & (bits - 1)) == 0 /* is-single-active */) {
            Foreign0Data cache = this.foreign0_cache;
            if (cache == null || cache.next == null) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static ShortGetFieldNode create(Field f) {
        ShortGetFieldNodeGen shortGetFieldNodeGen_ = new ShortGetFieldNodeGen(f);
        return shortGetFieldNodeGen_;
    }

    @GeneratedBy(ShortGetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next;
        @Child InteropLibrary interopLibrary;
        @Child ToPrimitive.ToShort toShort;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign0Data(Foreign0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // Entries are bookkeeping for the owning node and add nothing to its reported cost.
            return NodeCost.NONE;
        }

    }

    @GeneratedBy(ShortGetFieldNode.class)
    @DenyReplace
    private static final class Foreign1Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child ToPrimitive.ToShort toShort;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign1Data() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

}
