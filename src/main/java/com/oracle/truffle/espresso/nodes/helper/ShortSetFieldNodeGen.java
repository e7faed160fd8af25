/*
 * Writes a short value into a field of a StaticObject by choosing a path from the object's kind
 * and recording it in the state_ bit set. executeSetField tries the active paths in order:
 * Espresso objects, up to three cached foreign entries whose library accepts the object, then a
 * shared uncached foreign path. When none applies, it deoptimizes, and executeAndSpecialize picks
 * a path, stores its cached nodes, sets the bit and performs the write. Foreign objects are not
 * split by field kind here, and the uncached path keeps only an error profile.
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

@GeneratedBy(ShortSetFieldNode.class)
final class ShortSetFieldNodeGen extends ShortSetFieldNode {

    /**
     * Atomic access to foreign0_cache, for the volatile snapshot and the compare-and-set used when
     * prepending entries.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", Foreign0Data.class);

    /**
     * Supplies per-object cached libraries for list entries and uncached libraries for the
     * fallback path.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Active paths: 0b1 is Espresso, 0b10 is the cached foreign list and 0b100 is uncached
     * foreign. Compiled code treats it as constant, so it changes only in executeAndSpecialize
     * after invalidation.
     */
    @CompilerDirectives.CompilationFinal private int state_;
    /**
     * Newest-first list of at most three cached foreign entries. It is set to null once the
     * uncached path is chosen.
     */
    @Child @InlineSupport.UnsafeAccessedField private Foreign0Data foreign0_cache;
    /**
     * The only cached state of the uncached path. The fast path tests it for null because it is
     * published before bit 0b100.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile foreign1Error;

    private ShortSetFieldNodeGen(Field f) {
        super(f);
    }

    @Override
    @ExplodeLoop
    void executeSetField(StaticObject object, short value) {
        int bits = state_;
        if (bits != 0 /* is-active */) {
            if ((bits & 0b1) != 0 /* is-active doEspresso(StaticObject, short) */ && object.isEspressoObject()) {
                doEspresso(object, value);
                return;
            }
            if ((bits & 0b10) != 0 /* is-active doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                // Unrolled in compiled code; the three-entry cap bounds the unrolled size.
                for (Foreign0Data cache = this.foreign0_cache; cache != null; cache = cache.next) {
                    EspressoLanguage language = getLanguage();
                    if ((cache.interopLibrary.accepts(object.rawForeignObject(language))) && object.isForeignObject()) {
                        doForeign(object, value, language, cache.interopLibrary, cache.error);
                        return;
                    }
                }
            }
            if ((bits & 0b100) != 0 /* is-active doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile) */ && foreign1Error != null && object.isForeignObject()) {
                // Runs behind a boundary, so the per-call uncached library lookup isn't compiled
                // in.
                foreign1Boundary(bits, object, value, foreign1Error);
                return;
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object, value);
    }

    @CompilerDirectives.TruffleBoundary
    private void foreign1Boundary(int bits, StaticObject object, short value, BranchProfile error) {
        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
        Node prev = encapsulating.set(this);
        try {
            EspressoLanguage language = getLanguage();
            InteropLibrary interopLibrary = INTEROP_LIBRARY_.getUncached(object.rawForeignObject(language));
            doForeign(object, value, language, interopLibrary, error);
        } finally {
            encapsulating.set(prev);
        }
    }

    /**
     * Chooses and records a path in the same order as executeSetField, then performs the write. It
     * runs only in the interpreter after invalidation.
     */
    private void executeAndSpecialize(StaticObject object, short value) {
        int bits = state_;
        if (object.isEspressoObject()) {
            bits |= 0b1 /* add-active doEspresso(StaticObject, short) */;
            state_ = bits;
            doEspresso(object, value);
            return;
        }
        EspressoLanguage language = null;
        // The list is consulted and grown only until the uncached path replaces it.
        if ((bits & 0b100) == 0 /* is-not doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile) */) {
            while (true) {
                int count = 0;
                Foreign0Data cache = FOREIGN0_CACHE_UPDATER.getVolatile(this);
                Foreign0Data cacheOriginal = cache;
                // count is the number of entries that rejected the object before a match or the
                // end of the list.
                for (; cache != null; cache = cache.next) {
                    language = getLanguage();
                    if ((cache.interopLibrary.accepts(object.rawForeignObject(language))) && object.isForeignObject()) {
                        break;
                    }
                    count++;
                }
                // A new entry is built only when no entry accepted a foreign object and fewer than
                // three exist. With entries A and B both rejecting, count is 2 and a third entry
                // is prepended; with three rejecting, control reaches the uncached path.
                if (cache == null && object.isForeignObject() && count < 3) {
                    // The new entry points at the snapshot head, so it becomes the head once
                    // compareAndSet succeeds.
                    cache = insert(new Foreign0Data(cacheOriginal));
                    language = getLanguage();
                    InteropLibrary interopLibrary1 = (cache.insert((INTEROP_LIBRARY_.create(object.rawForeignObject(language)))));
                    Objects.requireNonNull(interopLibrary1, "Specialization 'doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    cache.interopLibrary = interopLibrary1;
                    BranchProfile error1 = (BranchProfile.create());
                    Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    cache.error = error1;
                    // The cache list was changed concurrently; start over.
                    if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, cacheOriginal, cache)) {
                        continue;
                    }
                    bits |= 0b10 /* add-active doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile) */;
                    state_ = bits;
                }
                // Non-null means a matching or newly installed entry; null means the list cannot
                // take this object.
                if (cache != null) {
                    doForeign(object, value, language, cache.interopLibrary, cache.error);
                    return;
                }
                break;
            }
        }
        InteropLibrary interopLibrary = null;
        EspressoLanguage language1 = null;
        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
        Node prev = encapsulating.set(this);
        try {
            if (object.isForeignObject()) {
                language1 = getLanguage();
                interopLibrary = INTEROP_LIBRARY_.getUncached(object.rawForeignObject(language1));
                BranchProfile error1 = (BranchProfile.create());
                Objects.requireNonNull(error1, "Specialization 'doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the profile's construction before its publication, which the fast path's
                // null check on foreign1Error relies on.
                VarHandle.storeStoreFence();
                foreign1Error = error1;
                // Drops the list and swaps bit 0b10 for 0b100, so 0b11 becomes 0b101 and later
                // foreign writes go straight to the boundary method.
                foreign0_cache = null;
                bits = bits & ~0b10 /* remove-active doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile) */;
                bits |= 0b100 /* add-active doForeign(StaticObject, short, EspressoLanguage, InteropLibrary, BranchProfile) */;
                state_ = bits;
                doForeign(object, value, language1, interopLibrary, error1);
                return;
            }
        } finally {
            encapsulating.set(prev);
        }
        // Reached only for an object that is neither Espresso nor foreign. The two null slots
        // correspond to the object and value arguments.
        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, object, value);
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
    public static ShortSetFieldNode create(Field f) {
        ShortSetFieldNodeGen shortSetFieldNodeGen_ = new ShortSetFieldNodeGen(f);
        return shortSetFieldNodeGen_;
    }

    @GeneratedBy(ShortSetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next;
        @Child InteropLibrary interopLibrary;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign0Data(Foreign0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

}
