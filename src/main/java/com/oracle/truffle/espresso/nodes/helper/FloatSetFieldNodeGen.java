/*
 * Writes a float value into a field of a StaticObject, choosing the path from bits in stateBits.
 * executeSetField tries, in order, the Espresso-object write, a linked list of up to three foreign
 * entries each bound to its own InteropLibrary, and an uncached foreign path. When none is active
 * or none fits, executeAndSpecialize picks a path, records it and performs the write. Choosing the
 * uncached path clears the list and its bit permanently, and getCost reads the same bits.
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
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(FloatSetFieldNode.class)
@SuppressWarnings("unused")
final class FloatSetFieldNodeGen extends FloatSetFieldNode {

    /**
     * Gives a volatile read and a compareAndSet on foreign0_cache, so that list updates from
     * racing threads are retried rather than lost.
     */
    static final InlineSupport.ReferenceField<Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", Foreign0Data.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 means doEspresso, 0b10 the cached foreign list and 0b100 the uncached foreign path.
     * Zero means the node is not specialized yet.
     */
    private @CompilationFinal int stateBits;

    /**
     * Head of the foreign entry list, newest first, with at most three entries.
     */
    @Child @UnsafeAccessedField private Foreign0Data foreign0_cache;
    /**
     * Error profile of the uncached path. A non-null value is published before bit 0b100 is set.
     */
    @CompilationFinal private BranchProfile foreign1Error;

    private FloatSetFieldNodeGen(Field field) {
        super(field);
    }

    @ExplodeLoop
    void executeSetField(StaticObject receiver, float value) {
        // Takes a single snapshot of the state for all tests in this call.
        int state = stateBits;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-state_0 doEspresso(StaticObject, float) */ && receiver.isEspressoObject()) {
                doEspresso(receiver, value);
                return;
            }
            if ((state & 0b10) != 0 /* is-state_0 doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                Foreign0Data s1_ = this.foreign0_cache;
                // Finds the first entry whose library accepts the receiver's raw foreign object.
                // The list is bounded by three, so the unrolled loop stays small.
                while (s1_ != null) {
                    EspressoLanguage language = getLanguage();
                    if (s1_.interopLibrary.accepts(receiver.rawForeignObject(language))) {
                        if (receiver.isForeignObject()) {
                            doForeign(receiver, value, language, s1_.interopLibrary, s1_.error);
                            return;
                        }
                    }
                    s1_ = s1_.next;
                }
            }
            if ((state & 0b100) != 0 /* is-state_0 doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile) || doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                BranchProfile error_ = this.foreign1Error;
                // The null check lets a call that sees the bit before the profile is written fall
                // back to specialization.
                if (error_ != null) {
                    if (receiver.isForeignObject()) {
                        // The uncached lookup runs behind a TruffleBoundary, so it is not compiled
                        // into this method.
                        foreign1Boundary(state, receiver, value, error_);
                        return;
                    }
                }
            }
        }
        // No active path fit, so compiled code is invalidated before the specialization changes
        // state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(receiver, value);
        return;
    }

    @TruffleBoundary
    private void foreign1Boundary(int state, StaticObject receiver, float value, BranchProfile error_) {
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        // Makes this node the encapsulating node during the uncached library call. The finally
        // block restores the previous node even if doForeign throws.
        Node prev_ = encapsulatingNode_.set(this);
        try {
            EspressoLanguage language = getLanguage();
            InteropLibrary uncached = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language));
            doForeign(receiver, value, language, uncached, error_);
        } finally {
            encapsulatingNode_.set(prev_);
        }
    }

    private void executeAndSpecialize(StaticObject receiver, float value) {
        int state = stateBits;
        if (receiver.isEspressoObject()) {
            this.stateBits = state = state | 0b1 /* add-state_0 doEspresso(StaticObject, float) */;
            doEspresso(receiver, value);
            return;
        }
        EspressoLanguage language2;
        EspressoLanguage language = null;
        // The list is used only until the uncached path exists, because that path clears the list
        // for good.
        if (/* guard */(state & 0b100) == 0) {
            // retried when another thread changed the cache list concurrently
            while (true) {
                int count0_ = 0;
                Foreign0Data s1_ = FOREIGN0_CACHE_UPDATER.getVolatile(this);
                Foreign0Data s1_original = s1_;
                while (s1_ != null) {
                    language = getLanguage();
                    if (s1_.interopLibrary.accepts(receiver.rawForeignObject(language))) {
                        if (receiver.isForeignObject()) {
                            break;
                        }
                    }
                    count0_++;
                    s1_ = s1_.next;
                }
                if (s1_ == null) {
                    // An entry is added only for a foreign receiver while fewer than three exist.
                    // For example, a fourth receiver kind leaves s1_ null and moves on to the
                    // uncached path.
                    if (receiver.isForeignObject() && count0_ < 3) {
                        // The new entry links to the head that was read, so the older entries stay
                        // reachable behind it.
                        s1_ = this.insert(new Foreign0Data(s1_original));
                        language = getLanguage();
                        InteropLibrary interopLibrary_ = s1_.insert((INTEROP_LIBRARY_.create(receiver.rawForeignObject(language))));
                        Objects.requireNonNull(interopLibrary_, "Specialization 'doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s1_.interopLibrary = interopLibrary_;
                        BranchProfile error = BranchProfile.create();
                        Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s1_.error = error;
                        // If another thread changed the head since it was read, this entry is
                        // dropped and the search restarts on the new list.
                        if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                            continue;
                        }
                        this.stateBits = state = state | 0b10 /* add-state_0 doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile) */;
                    }
                }
                if (s1_ != null) {
                    doForeign(receiver, value, language, s1_.interopLibrary, s1_.error);
                    return;
                }
                break;
            }
        }
        InteropLibrary uncached = null;
        language2 = null;
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulatingNode_.set(this);
        try {
            if (receiver.isForeignObject()) {
                language2 = getLanguage();
                InteropLibrary uncached1 = INTEROP_LIBRARY_.getUncached(receiver.rawForeignObject(language2));
                uncached = uncached1;
                BranchProfile error_ = BranchProfile.create();
                Objects.requireNonNull(error_, "Specialization 'doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence makes the profile fully visible before the field that publishes it.
                VarHandle.storeStoreFence();
                this.foreign1Error = error_;
                // Drops the list and switches the bits. For example, state 0b11 becomes 0b01 after
                // clearing 0b10 and then 0b101 after setting 0b100.
                this.foreign0_cache = null;
                state = state & 0xfffffffd /* remove-state_0 doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile) */;
                this.stateBits = state = state | 0b100 /* add-state_0 doForeign(StaticObject, float, EspressoLanguage, InteropLibrary, BranchProfile) */;
                doForeign(receiver, value, language2, uncached, error_);
                return;
            }
        } finally {
            encapsulatingNode_.set(prev_);
        }
        // Reached only for a receiver that is neither an Espresso object nor a foreign object.
        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, value});
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single set bit, tested as x & (x - 1) == 0, counts as monomorphic unless the list
            // holds two or more entries.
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
    public static FloatSetFieldNode create(Field field) {
        return new FloatSetFieldNodeGen(field);
    }

    @GeneratedBy(FloatSetFieldNode.class)
    @DenyReplace
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child Foreign0Data next;
        @Child InteropLibrary interopLibrary;

        @CompilationFinal BranchProfile error;

        Foreign0Data(Foreign0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }
}
