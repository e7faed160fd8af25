/*
 * Reads a boolean field from a StaticObject, choosing among a plain Espresso read, a read of a
 * foreign value field and a read of other foreign fields. The node rewrites itself from the bits
 * in state. executeGetField runs only the branches already enabled. Any other input goes to
 * executeAndSpecialize, which enables the first branch whose guards hold and then runs it.
 * Ordinary foreign fields first use a list of up to three per-object interop libraries. After that
 * they switch for good to an uncached lookup made behind a Truffle boundary.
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

@GeneratedBy(BooleanGetFieldNode.class)
final class BooleanGetFieldNodeGen extends BooleanGetFieldNode {

    /**
     * Gives a volatile read and a compare-and-set on foreign0Cache, so that concurrent
     * specializations can prepend list entries without a lock.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0Cache", Foreign0Data.class);
    /**
     * Resolved once and used three ways: a dispatched library for value fields, one cached library
     * per list entry, and uncached libraries for the fallback form.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_FACTORY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 is doEspresso, 0b10 is doForeignValue, 0b100 is the cached doForeign list and 0b1000
     * is uncached doForeign; zero means nothing has run yet. Compiled code folds these bits as
     * constants, so each change is made only after transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state;

    /**
     * Set once, together with foreignValueError, before bit 0b10 is turned on.
     */
    @Child private InteropLibrary foreignValueInteropLibrary;
    @CompilerDirectives.CompilationFinal private BranchProfile foreignValueError;
    /**
     * Head of a list of at most three entries, newest first, each bound to the kind of foreign
     * object its library accepts; it is set to null when the uncached form takes over.
     */
    @Child @InlineSupport.UnsafeAccessedField private Foreign0Data foreign0Cache;
    /**
     * Holds only the conversion node and error profile, because the uncached form looks its
     * library up on every call.
     */
    @Child private Foreign1Data foreign1Cache;

    private BooleanGetFieldNodeGen(Field f) {
        super(f);
    }

    /**
     * Tries the enabled branches in a fixed order: Espresso object, foreign value field, cached
     * list, uncached fallback. ExplodeLoop can unroll the list walk because the list never holds
     * more than three entries.
     */
    @ExplodeLoop
    @Override
    boolean executeGetField(StaticObject object) {
        int state = this.state;
        if (state != 0) {
            if ((state & 0b1) != 0 && object.isEspressoObject()) {
                return doEspresso(object);
            }
            // The null checks keep this branch off until both of its cached values are visible,
            // even if the bit was read first.
            if ((state & 0b10) != 0 && foreignValueInteropLibrary != null && foreignValueError != null && object.isForeignObject()) {
                Meta meta = getMeta();
                // Only asserts that the value-field guard still gives the same answer; with
                // assertions off it is not evaluated again.
                assert DSLSupport.assertIdempotence(isValueField(meta));
                return doForeignValue(object, meta, foreignValueInteropLibrary, foreignValueError);
            }
            if ((state & 0b100) != 0) {
                Foreign0Data s = foreign0Cache;
                while (s != null) {
                    EspressoLanguage language = getLanguage();
                    // An entry matches only when its library accepts the raw foreign object; if
                    // the first entry rejects it, the walk goes on to the next.
                    if (s.interopLibrary.accepts(object.rawForeignObject(language))) {
                        if (object.isForeignObject()) {
                            Meta meta = getMeta();
                            assert DSLSupport.assertIdempotence(!isValueField(meta));
                            return doForeign(object, language, meta, s.interopLibrary, s.toBoolean, s.error);
                        }
                    }
                    s = s.next;
                }
            }
            if ((state & 0b1000) != 0 && foreign1Cache != null && object.isForeignObject()) {
                Meta meta;
                meta = getMeta();
                assert DSLSupport.assertIdempotence(!isValueField(meta));
                // The uncached call stays out of compiled code by going through the boundary
                // method.
                return foreign1Boundary(state, foreign1Cache, object);
            }
        }
        // Reached when state is zero or no enabled branch matched; compiled code is dropped
        // because state is about to change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    /**
     * The boundary keeps the uncached lookup and call out of compiled code. This node is set as
     * the encapsulating node so the uncached library has a location, and the previous node is
     * restored in finally, even if doForeign throws.
     */
    @CompilerDirectives.TruffleBoundary
    private boolean foreign1Boundary(int state, Foreign1Data s, StaticObject object) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node encapsulating = encapsulating_.set(this);
        try {
            EspressoLanguage language = getLanguage();
            Meta meta = getMeta();
            InteropLibrary interopLibrary1 = INTEROP_LIBRARY_FACTORY.getUncached(object.rawForeignObject(language));
            return doForeign(object, language, meta, interopLibrary1, s.toBoolean, s.error);
        } finally {
            encapsulating_.set(encapsulating);
        }
    }

    /**
     * The order of the checks matters: Espresso objects come first, then foreign value fields with
     * a dispatched library, then other foreign fields through the cached list, and once that list
     * is full, the uncached form.
     */
    private boolean executeAndSpecialize(StaticObject object) {
        int state = this.state;
        if (object.isEspressoObject()) {
            state = state | 0b1 /* add-active doEspresso */;
            this.state = state;
            return doEspresso(object);
        }
        Meta meta = null;
        if (object.isForeignObject()) {
            meta = getMeta();
            if (isValueField(meta)) {
                InteropLibrary interopLibrary = null;
                // The dispatched library caches on its own for up to three receiver kinds.
                interopLibrary = insert(INTEROP_LIBRARY_FACTORY.createDispatched(3));
                Objects.requireNonNull(interopLibrary, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence makes the library's construction visible before the field that other
                // threads read without locks.
                VarHandle.storeStoreFence();
                foreignValueInteropLibrary = interopLibrary;
                BranchProfile error = null;
                error = BranchProfile.create();
                Objects.requireNonNull(error, "Specialization 'doForeignValue(StaticObject, Meta, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                foreignValueError = error;
                state = state | 0b10 /* add-active doForeignValue */;
                this.state = state;
                return doForeignValue(object, meta, interopLibrary, error);
            }
        }
        EspressoLanguage language = null;
        // Once the uncached form is on, no new list entries are made and the cached path is
        // skipped.
        if ((state & 0b1000) == 0 /* is-not doForeign1 */) {
            // Repeats the scan when the compare-and-set fails because another thread changed the
            // list head in the meantime.
            while (true) {
                int count0_ = 0;
                Foreign0Data s = FOREIGN0_CACHE_UPDATER.getVolatile(this);
                Foreign0Data original = s;
                while (s != null) {
                    language = getLanguage();
                    if (s.interopLibrary.accepts(object.rawForeignObject(language))) {
                        if (object.isForeignObject()) {
                            meta = getMeta();
                            assert DSLSupport.assertIdempotence(!isValueField(meta));
                            break;
                        }
                    }
                    count0_++;
                    s = s.next;
                }
                if (s == null) {
                    if (object.isForeignObject()) {
                        meta = getMeta();
                        if (!isValueField(meta)) {
                            // With three entries already scanned, count0_ is 3, no entry is added,
                            // and execution falls through to the uncached form.
                            if (count0_ < 3) {
                                // The new entry points at the old head, so it is prepended.
                                s = insert(new Foreign0Data(original));
                                language = getLanguage();
                                InteropLibrary interopLibrary1 = s.insert(INTEROP_LIBRARY_FACTORY.create(object.rawForeignObject(language)));
                                Objects.requireNonNull(interopLibrary1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToBoolean, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s.interopLibrary = interopLibrary1;
                                ToPrimitive.ToBoolean toBoolean1 = null;
                                toBoolean1 = s.insert(ToPrimitiveFactory.ToBooleanNodeGen.create());
                                Objects.requireNonNull(toBoolean1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToBoolean, BranchProfile)' cache 'toBoolean' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s.toBoolean = toBoolean1;
                                BranchProfile error = null;
                                error = BranchProfile.create();
                                Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToBoolean, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s.error = error;
                                // Publishes the entry only if the head is still the one read at
                                // the top; otherwise the loop restarts and may find the other
                                // thread's matching entry.
                                if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, original, s)) {
                                    continue;
                                }
                                state = state | 0b100 /* add-active doForeign0 */;
                                this.state = state;
                            }
                        }
                    }
                }
                // s is either an entry that matched or one just published.
                if (s != null) {
                    return doForeign(object, language, meta, s.interopLibrary, s.toBoolean, s.error);
                }
                break;
            }
        }
        {
            Foreign1Data s_ = null;
            InteropLibrary interopLibrary1 = null;
            Meta meta1 = null;
            EspressoLanguage language1 = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node encapsulating = encapsulating_.set(this);
            try {
                // Runs at most once: it either returns or breaks, so it works as a guarded block.
                for (; object.isForeignObject(); ) {
                    meta1 = getMeta();
                    if (!isValueField(meta1)) {
                        s_ = insert(new Foreign1Data());
                        language1 = getLanguage();
                        interopLibrary1 = INTEROP_LIBRARY_FACTORY.getUncached(object.rawForeignObject(language1));
                        ToPrimitive.ToBoolean toBoolean1 = null;
                        toBoolean1 = s_.insert(ToPrimitiveFactory.ToBooleanNodeGen.create());
                        Objects.requireNonNull(toBoolean1, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToBoolean, BranchProfile)' cache 'toBoolean' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s_.toBoolean = toBoolean1;
                        BranchProfile error = null;
                        error = BranchProfile.create();
                        Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, EspressoLanguage, Meta, InteropLibrary, ToBoolean, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s_.error = error;
                        VarHandle.storeStoreFence();
                        foreign1Cache = s_;
                        // The uncached form replaces the list; for example, state 0b101 becomes
                        // (0b101 & 0xfffffffb) | 0b1000 = 0b1001.
                        foreign0Cache = null;
                        state = (state & 0xfffffffb /* remove-inactive doForeign0 */) | 0b1000 /* add-active doForeign1 */;
                        this.state = state;
                        return doForeign(object, language1, meta1, interopLibrary1, toBoolean1, error);
                    }
                    break;
                }
            } finally {
                encapsulating_.set(encapsulating);
            }
            // Reached when no guard holds, such as for an object that is neither an Espresso nor a
            // foreign object.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {object});
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) is zero only when one bit is set; for example, 0b100 & 0b011 =
            // 0. Even then, a list with two or more entries counts as polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                Foreign0Data s = foreign0Cache;
                if (s == null || s.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    @NeverDefault
    public static BooleanGetFieldNode create(Field f) {
        return new BooleanGetFieldNodeGen(f);
    }

    @GeneratedBy(BooleanGetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next;
        @Child InteropLibrary interopLibrary;
        @Child ToPrimitive.ToBoolean toBoolean;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign0Data(Foreign0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    @GeneratedBy(BooleanGetFieldNode.class)
    @DenyReplace
    private static final class Foreign1Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child ToPrimitive.ToBoolean toBoolean;
        @CompilerDirectives.CompilationFinal BranchProfile error;

        Foreign1Data() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }
}
