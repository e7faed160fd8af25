/*
 * Writes a boolean into a field of a StaticObject, with separate handling for Espresso objects and
 * foreign objects. executeSetField runs the branches already enabled in state, and anything else
 * goes to executeAndSpecialize. That method enables the first branch whose guards hold and then
 * runs it. Foreign objects first use a list of up to three per-object interop libraries. After
 * that they switch for good to an uncached library fetched on each call behind a Truffle boundary.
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

@GeneratedBy(BooleanSetFieldNode.class)
final class BooleanSetFieldNodeGen extends BooleanSetFieldNode {

    /**
     * Gives a volatile read and a compare-and-set on foreign0Cache, so concurrent specializations
     * can prepend entries without a lock.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0Cache", Foreign0Data.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_FACTORY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 is doEspresso, 0b10 is the cached doForeign list and 0b100 is uncached doForeign;
     * zero means nothing has run yet. Compiled code treats these bits as constants.
     */
    @CompilerDirectives.CompilationFinal private int state;

    /**
     * Head of at most three entries, newest first; it is set to null when the uncached form takes
     * over.
     */
    @Child @InlineSupport.UnsafeAccessedField private Foreign0Data foreign0Cache;
    /**
     * The uncached form's only stored value; its library is fetched for each call.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile foreign1Error;

    private BooleanSetFieldNodeGen(Field f) {
        super(f);
    }

    /**
     * Tries the enabled branches in a fixed order; ExplodeLoop unrolls the list walk, which is
     * bounded by three entries.
     */
    @ExplodeLoop
    @Override
    void executeSetField(StaticObject object, boolean value) {
        int state = this.state;
        if (state != 0) {
            if ((state & 0b1) != 0 && object.isEspressoObject()) {
                doEspresso(object, value);
                return;
            }
            if ((state & 0b10) != 0) {
                Foreign0Data s = foreign0Cache;
                while (s != null) {
                    EspressoLanguage language = getLanguage();
                    // An entry is used only when its library accepts this raw foreign object.
                    if (s.interopLibrary.accepts(object.rawForeignObject(language))) {
                        if (object.isForeignObject()) {
                            doForeign(object, value, language, s.interopLibrary, s.error);
                            return;
                        }
                    }
                    s = s.next;
                }
            }
            // A null check keeps this branch off until the profile stored after the fence is
            // visible.
            if ((state & 0b100) != 0 && foreign1Error != null && object.isForeignObject()) {
                foreign1Boundary(state, object, value, foreign1Error);
                return;
            }
        }
        // Compiled code is dropped before state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object, value);
    }

    /**
     * Keeps the uncached lookup and write out of compiled code. This node is marked as the
     * encapsulating node for the call, and the previous one is restored in finally.
     */
    @CompilerDirectives.TruffleBoundary
    private void foreign1Boundary(int state, StaticObject object, boolean value, BranchProfile error) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node encapsulating = encapsulating_.set(this);
        try {
            EspressoLanguage language = getLanguage();
            InteropLibrary interopLibrary1 = INTEROP_LIBRARY_FACTORY.getUncached(object.rawForeignObject(language));
            doForeign(object, value, language, interopLibrary1, error);
        } finally {
            encapsulating_.set(encapsulating);
        }
    }

    /**
     * Espresso objects are checked first; foreign objects then try the cached list, and the
     * uncached form only once the list is full.
     */
    private void executeAndSpecialize(StaticObject object, boolean value) {
        int state = this.state;
        if (object.isEspressoObject()) {
            state = state | 0b1 /* add-active doEspresso */;
            this.state = state;
            doEspresso(object, value);
            return;
        }
        EspressoLanguage language = null;
        // Once the uncached form is on, the list is never extended or scanned again here.
        if ((state & 0b100) == 0 /* is-not doForeign1 */) {
            // Repeats when another thread changed the list head before the compare-and-set.
            while (true) {
                int count0_ = 0;
                Foreign0Data s = FOREIGN0_CACHE_UPDATER.getVolatile(this);
                Foreign0Data original = s;
                while (s != null) {
                    language = getLanguage();
                    if (s.interopLibrary.accepts(object.rawForeignObject(language))) {
                        if (object.isForeignObject()) {
                            break;
                        }
                    }
                    count0_++;
                    s = s.next;
                }
                if (s == null) {
                    if (object.isForeignObject()) {
                        // With three entries already scanned, count0_ is 3, nothing is added, and
                        // control reaches the uncached form.
                        if (count0_ < 3) {
                            // The new entry points at the old head, so it becomes the first entry
                            // tried.
                            s = insert(new Foreign0Data(original));
                            language = getLanguage();
                            InteropLibrary interopLibrary1 = s.insert(INTEROP_LIBRARY_FACTORY.create(object.rawForeignObject(language)));
                            Objects.requireNonNull(interopLibrary1, "Specialization 'doForeign(StaticObject, boolean, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s.interopLibrary = interopLibrary1;
                            BranchProfile error = null;
                            error = BranchProfile.create();
                            Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, boolean, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s.error = error;
                            // Publishes only if the head is unchanged; otherwise the loop rescans
                            // and may reuse the other thread's entry.
                            if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, original, s)) {
                                continue;
                            }
                            state = state | 0b10 /* add-active doForeign0 */;
                            this.state = state;
                        }
                    }
                }
                if (s != null) {
                    doForeign(object, value, language, s.interopLibrary, s.error);
                    return;
                }
                break;
            }
        }
        {
            InteropLibrary interopLibrary1 = null;
            EspressoLanguage language1 = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node encapsulating = encapsulating_.set(this);
            try {
                // Runs at most once, since its body always returns.
                for (; object.isForeignObject(); ) {
                    language1 = getLanguage();
                    interopLibrary1 = INTEROP_LIBRARY_FACTORY.getUncached(object.rawForeignObject(language1));
                    BranchProfile error = null;
                    error = BranchProfile.create();
                    Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, boolean, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // Makes the new profile visible before the field that the fast path reads.
                    VarHandle.storeStoreFence();
                    foreign1Error = error;
                    foreign0Cache = null;
                    // The uncached form replaces the list; for example, state 0b011 becomes (0b011
                    // & 0xfffffffd) | 0b100 = 0b101.
                    state = (state & 0xfffffffd /* remove-inactive doForeign0 */) | 0b100 /* add-active doForeign1 */;
                    this.state = state;
                    doForeign(object, value, language1, interopLibrary1, error);
                    return;
                }
            } finally {
                encapsulating_.set(encapsulating);
            }
            // Reached when the object is neither an Espresso nor a foreign object.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {object, value});
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // One set bit with at most one list entry counts as monomorphic; for example, 0b10
            // with two entries counts as polymorphic.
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
    public static BooleanSetFieldNode create(Field f) {
        return new BooleanSetFieldNodeGen(f);
    }

    @GeneratedBy(BooleanSetFieldNode.class)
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
