/*
 * Stores a StaticObject value into a field of an object, choosing among an Espresso path, a
 * foreign path with a short list of cached interop libraries, and an uncached foreign path. state_
 * holds bit 0b1 for Espresso, 0b10 for the cached list and 0b100 for the uncached mode.
 * executeSetField tries each active path in order and falls back to executeAndSpecialize on a
 * miss. That method records the Espresso path, prepends a list entry by compare-and-set while
 * fewer than three exist, and otherwise switches to the uncached mode, clearing the list.
 * foreign1Boundary runs the uncached mode out of compiled code.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ObjectSetFieldNode.class)
final class ObjectSetFieldNodeGen extends ObjectSetFieldNode {

    /**
     * Provides the volatile read and compare-and-set on foreignCache, so two threads adding
     * entries at once cannot drop one another's entry.
     */
    static final InlineSupport.ReferenceField<ForeignCacheData> FOREIGN_CACHE_UPDATER = InlineSupport.ReferenceField.create(
                    MethodHandles.lookup(), "foreignCache", ForeignCacheData.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bits: 0b1 Espresso, 0b10 cached foreign entries, 0b100 uncached foreign mode; once 0b100 is
     * set, 0b10 is cleared and no more entries are added.
     */
    @CompilationFinal private int state_;
    /**
     * Head of a singly linked list of cache entries, newest first, at most three long; set to null
     * when the uncached mode takes over.
     */
    @Child @InlineSupport.UnsafeAccessedField private ForeignCacheData foreignCache;
    /**
     * Profile used only by the uncached foreign mode; a non-null value is what the fast path
     * checks before entering it.
     */
    @CompilationFinal private BranchProfile foreignError;

    private ObjectSetFieldNodeGen(Field f) {
        super(f);
    }

    @Override
    @ExplodeLoop
    void executeSetField(StaticObject object, Object value) {
        int state = state_;
        // Only StaticObject values have a path, so any other value, and every call before any path
        // has been recorded, goes to the slow path, which throws for the non-StaticObject case.
        if (state == 0 || !(value instanceof StaticObject)) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(object, value);
            return;
        }
        StaticObject doEspresso_staticObject__ = (StaticObject) value;
        if ((state & 0b1) != 0 /* is-state_0 doEspresso(StaticObject, StaticObject) */ && object.isEspressoObject()) {
            doEspresso(object, doEspresso_staticObject__);
            return;
        }
        if ((state & 0b10) != 0 /* is-state_0 doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) {
            ForeignCacheData s1_ = this.foreignCache;
            if ((s1_ != null)) {
                // Walks the entries until one whose library accepts this receiver; the first
                // matching foreign entry is used.
                do {
                    EspressoLanguage language = this.getLanguage();
                    if (s1_.interopLibrary.accepts(object.rawForeignObject(language))) {
                        if (object.isForeignObject()) {
                            doForeign(object, doEspresso_staticObject__, language, s1_.interopLibrary, s1_.error);
                            return;
                        }
                    }
                    s1_ = s1_.next;
                } while (s1_ != null);
            }
        }
        // Reached when no cached entry accepted the receiver, or after the list was dropped.
        if ((state & 0b100) != 0 /* is-state_0 doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) {
            BranchProfile doForeign_error__ = this.foreignError;
            if ((doForeign_error__ != null)) {
                if (object.isForeignObject()) {
                    foreign1Boundary(state, object, doEspresso_staticObject__, doForeign_error__);
                    return;
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object, value);
    }

    /**
     * Keeps the uncached library lookup and call out of compiled code; this node is set as the
     * encapsulating node for the call's duration and the previous one is restored in finally.
     */
    @TruffleBoundary
    private void foreign1Boundary(int state, StaticObject object, StaticObject staticObject, BranchProfile error) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            EspressoLanguage language = this.getLanguage();
            InteropLibrary interopLibrary = INTEROP_LIBRARY_.getUncached(object.rawForeignObject(language));
            doForeign(object, staticObject, language, interopLibrary, error);
            return;
        } finally {
            encapsulating_.set(prev_);
        }
    }

    private void executeAndSpecialize(StaticObject object, Object value) {
        int state = state_;
        EspressoLanguage doForeign_language__ = null;
        InteropLibrary doForeign_interopLibrary__;
        BranchProfile doForeign_error__;
        if (value instanceof StaticObject) {
            StaticObject staticObjectValue__ = (StaticObject) value;
            StaticObject doEspresso_staticObject__1 = staticObjectValue__;
            if (object.isEspressoObject()) {
                this.state_ = state = state | 0b1 /* add-state_0 doEspresso(StaticObject, StaticObject) */;
                doEspresso(object, doEspresso_staticObject__1);
                return;
            }
            // Skipped once the uncached mode is active, because the list was cleared then and must
            // stay empty.
            if ((state & 0b100) == 0 /* is-not-state_0 doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                // Retries when another thread changed the cache list concurrently.
                while (true) {
                    // Counts the entries walked, so a miss over the whole list leaves count1_
                    // equal to its length.
                    int count1_ = 0;
                    ForeignCacheData s1_ = FOREIGN_CACHE_UPDATER.getVolatile(this);
                    ForeignCacheData s1_original = s1_;
                    if ((s1_ != null)) {
                        do {
                            doForeign_language__ = this.getLanguage();
                            if (s1_.interopLibrary.accepts(object.rawForeignObject(doForeign_language__))) {
                                if (object.isForeignObject()) {
                                    break;
                                }
                            }
                            s1_ = s1_.next;
                            count1_++;
                        } while (s1_ != null);
                    }
                    // A null s1_ means no entry matched; with two entries count1_ is 2 and a third
                    // is added, but with three (count1_ = 3) the code falls through to the
                    // uncached mode.
                    if (s1_ == null) {
                        if (object.isForeignObject() && (count1_ < (3))) {
                            // The new entry points at the head that was read, so a successful
                            // compare-and-set prepends it.
                            s1_ = super.insert(new ForeignCacheData(s1_original));
                            doForeign_language__ = this.getLanguage();
                            doForeign_interopLibrary__ = s1_.insert((INTEROP_LIBRARY_.create(object.rawForeignObject(doForeign_language__))));
                            Objects.requireNonNull(doForeign_interopLibrary__, "Specialization 'doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.interopLibrary = doForeign_interopLibrary__;
                            doForeign_error__ = (BranchProfile.create());
                            Objects.requireNonNull(doForeign_error__, "Specialization 'doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            s1_.error = doForeign_error__;
                            // Fails if another thread changed the head since it was read; the loop
                            // then reads the list again and may find that thread's entry.
                            if (!FOREIGN_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                                continue;
                            }
                            this.state_ = state = state | 0b10 /* add-state_0 doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */;
                        }
                    }
                    if (s1_ != null) {
                        doForeign(object, doEspresso_staticObject__1, doForeign_language__, s1_.interopLibrary, s1_.error);
                        return;
                    }
                    break;
                }
            }
            // Reached for a foreign receiver that the full list did not accept, or on the first
            // call once the uncached mode is active; a receiver that is neither Espresso nor
            // foreign falls through to the exception.
            doForeign_interopLibrary__ = null;
            doForeign_language__ = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                if (object.isForeignObject()) {
                    doForeign_language__ = this.getLanguage();
                    doForeign_interopLibrary__ = INTEROP_LIBRARY_.getUncached(object.rawForeignObject(doForeign_language__));
                    doForeign_error__ = (BranchProfile.create());
                    Objects.requireNonNull(doForeign_error__, "Specialization 'doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // Orders the profile store before the state update, so a reader that sees bit
                    // 0b100 also sees foreignError.
                    VarHandle.storeStoreFence();
                    this.foreignError = doForeign_error__;
                    // The cached entries are dropped because the uncached mode now handles every
                    // foreign receiver.
                    this.foreignCache = null;
                    // 0xfffffffd clears bit 0b10: a state of 0b011 becomes 0b001, and then 0b101
                    // after 0b100 is added.
                    this.state_ = state = (state & 0xfffffffd /* remove-state_0 doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) | 0b100 /* add-state_0 doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */;
                    doForeign(object, doEspresso_staticObject__1, doForeign_language__, doForeign_interopLibrary__, doForeign_error__);
                    return;
                }
            } finally {
                encapsulating_.set(prev_);
            }
        }
        // The value is not a StaticObject, or the receiver is neither an Espresso nor a foreign
        // object.
        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, object, value);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state - 1)) == 0 /* is-single-active doEspresso(StaticObject, StaticObject) || doForeign(StaticObject, StaticObject, EspressoLanguage, InteropLibrary, BranchProfile) */) {
            ForeignCacheData s1_ = this.foreignCache;
            // One bit alone is still polymorphic if the cached list holds two or more entries.
            if ((s1_ == null || s1_.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static ObjectSetFieldNode create(Field f) {
        return new ObjectSetFieldNodeGen(f);
    }

    @GeneratedBy(ObjectSetFieldNode.class)
    @DenyReplace
    private static final class ForeignCacheData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Older entry; null marks the end of the list.
         */
        @Child ForeignCacheData next;
        @Child InteropLibrary interopLibrary;
        @CompilationFinal BranchProfile error;

        ForeignCacheData(ForeignCacheData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }
}
