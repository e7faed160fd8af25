/*
 * Writes a long into a field of a receiver by choosing among specializations whose activation is
 * recorded as bits in `state`. Espresso objects use doEspresso. Foreign objects use up to three
 * interop libraries cached per receiver kind, then switch to one uncached path that replaces them.
 * executeSetField tries the active bits and otherwise falls back to executeAndSpecialize, which
 * records the choice and performs the write through methods inherited from LongSetFieldNode.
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

@GeneratedBy(LongSetFieldNode.class)
final class LongSetFieldNodeGen extends LongSetFieldNode {

    /**
     * Atomic accessor for foreign0_cache, looked up by the field's name, which lets concurrent
     * specialization prepend list entries through compareAndSet without losing any.
     */
    static final InlineSupport.ReferenceField<LongSetFieldNodeGen.Foreign0Data> FOREIGN0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "foreign0_cache", LongSetFieldNodeGen.Foreign0Data.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 enables doEspresso, 0b10 the cached foreign list and 0b100 the uncached foreign
     * path. Enabling 0b100 clears 0b10.
     */
    @CompilerDirectives.CompilationFinal private int state;
    /**
     * Head of at most three cache entries, newest first.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private LongSetFieldNodeGen.Foreign0Data foreign0_cache;
    /**
     * The only stored value the uncached path needs, since its library is looked up again on each
     * call. It is non-null exactly when bit 0b100 has been published.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile foreign1Error;

    private LongSetFieldNodeGen(Field field) {
        super(field);
    }

    @ExplodeLoop
    @Override
    void executeSetField(StaticObject receiver, long value) {
        // Copied once so all checks in this call agree even while another thread updates the node.
        int state_ = state;
        if (state_ != 0 /* is-active */) {
            if ((state_ & 0b1) != 0 /* is-active doEspresso(StaticObject, long) */ && receiver.isEspressoObject()) {
                this.doEspresso(receiver, value);
                return;
            }
            if ((state_ & 0b10) != 0 /* is-active doForeign(StaticObject, long, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                LongSetFieldNodeGen.Foreign0Data s0_ = this.foreign0_cache;
                // Bounded at three entries, so @ExplodeLoop unrolls this walk. The first entry
                // whose library accepts the raw foreign object performs the write.
                while (s0_ != null) {
                    EspressoLanguage language = this.getLanguage();
                    if (s0_.interopLibrary.accepts(receiver.rawForeignObject(language)) && receiver.isForeignObject()) {
                        doForeign(receiver, value, language, s0_.interopLibrary, s0_.error);
                        return;
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state_ & 0b100) != 0 /* is-active doForeign(StaticObject, long, EspressoLanguage, InteropLibrary, BranchProfile) */) {
                BranchProfile error_ = this.foreign1Error;
                if (error_ != null && receiver.isForeignObject()) {
                    // The uncached lookup and the write run behind a TruffleBoundary, outside
                    // compiled code.
                    foreign1Boundary(state_, receiver, value, error_);
                    return;
                }
            }
        }
        // Nothing matched, so compiled code is invalidated before executeAndSpecialize changes
        // state and children.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(receiver, value);
    }

    @CompilerDirectives.TruffleBoundary
    private void foreign1Boundary(int state_, StaticObject receiver, long value, BranchProfile error_) {
        // This node is the encapsulating node while the uncached library runs, and the previous
        // one is restored in finally even if the write throws.
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node oldNode_ = encapsulatingNode_.set(this);
        try {
            EspressoLanguage language = this.getLanguage();
            InteropLibrary interopLibrary = INTEROP_LIBRARY.getUncached(receiver.rawForeignObject(language));
            doForeign(receiver, value, language, interopLibrary, error_);
        } finally {
            encapsulatingNode_.set(oldNode_);
        }
    }

    /**
     * Tries doEspresso, then the cached foreign list, then the uncached path. Each success records
     * its bit before the write.
     */
    private void executeAndSpecialize(StaticObject receiver, long value) {
        int state_ = state;
        if (receiver.isEspressoObject()) {
            state_ = state_ | 0b1;
            state = state_;
            doEspresso(receiver, value);
            return;
        }
        EspressoLanguage language = null;
        // The cached list is skipped once the uncached path has replaced it.
        if ((state_ & 0b100) == 0 /* is-not doForeign(StaticObject, long, EspressoLanguage, InteropLibrary, BranchProfile) */) {
            while (true) {
                int count0_ = 0;
                LongSetFieldNodeGen.Foreign0Data s0_ = (LongSetFieldNodeGen.Foreign0Data) FOREIGN0_CACHE_UPDATER.getVolatile(this);
                // Remembered so the compareAndSet below fails if another thread changed the list
                // during this scan.
                LongSetFieldNodeGen.Foreign0Data s0_original = s0_;
                while (s0_ != null) {
                    language = this.getLanguage();
                    if (s0_.interopLibrary.accepts(receiver.rawForeignObject(language)) && receiver.isForeignObject()) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next;
                }
                // For example, with three entries all rejecting the receiver, count0_ is 3, no
                // entry is made, and the uncached block handles it.
                if (s0_ == null && receiver.isForeignObject() && count0_ < 3) {
                    s0_ = (LongSetFieldNodeGen.Foreign0Data) this.insert(new LongSetFieldNodeGen.Foreign0Data(s0_original));
                    language = this.getLanguage();
                    {
                        // Created for this receiver's raw foreign object, so later receivers of
                        // the same kind pass its accepts check.
                        InteropLibrary interopLibrary = s0_.insert((INTEROP_LIBRARY.create(receiver.rawForeignObject(language))));
                        Objects.requireNonNull(interopLibrary, "Specialization 'doForeign(StaticObject, long, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'interopLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s0_.interopLibrary = interopLibrary;
                    }
                    {
                        BranchProfile error_ = BranchProfile.create();
                        Objects.requireNonNull(error_, "Specialization 'doForeign(StaticObject, long, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s0_.error = error_;
                    }
                    // On failure the new entry is thrown away and the scan repeats against the
                    // current list.
                    if (!FOREIGN0_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                        continue;
                    }
                    state_ = state_ | 0b10;
                    state = state_;
                }
                // Null here means the receiver is not foreign or the limit was reached.
                if (s0_ != null) {
                    doForeign(receiver, value, language, s0_.interopLibrary, s0_.error);
                    return;
                }
                break;
            }
        }
        {
            InteropLibrary interopLibrary = null;
            EspressoLanguage language1 = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node encapsulatingNode_ = encapsulating_.set(this);
            try {
                if (receiver.isForeignObject()) {
                    language1 = this.getLanguage();
                    interopLibrary = INTEROP_LIBRARY.getUncached(receiver.rawForeignObject(language1));
                    BranchProfile error = BranchProfile.create();
                    Objects.requireNonNull(error, "Specialization 'doForeign(StaticObject, long, EspressoLanguage, InteropLibrary, BranchProfile)' cache 'error' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The profile must be visible before the field that the fast path null-checks.
                    VarHandle.storeStoreFence();
                    this.foreign1Error = error;
                    this.foreign0_cache = null;
                    // 0xfffffffd clears only bit 0b10, so together with dropping the list, the
                    // uncached path becomes the only foreign case.
                    state_ = state_ & 0xfffffffd;
                    state_ = state_ | 0b100;
                    state = state_;
                    doForeign(receiver, value, language1, interopLibrary, error);
                    return;
                }
            } finally {
                encapsulating_.set(encapsulatingNode_);
            }
        }
        // Reached only for a receiver that is neither an Espresso object nor a foreign object. The
        // two nulls match the two arguments.
        throw new UnsupportedSpecializationException(this, new Node[]{null, null}, new Object[]{receiver, value});
    }

    @Override
    public NodeCost getCost() {
        int state_ = state;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
            LongSetFieldNodeGen.Foreign0Data s0_ = this.foreign0_cache;
            // A single active case with two or more list entries still reports polymorphic.
            if ((s0_ == null || s0_.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static LongSetFieldNode create(Field field) {
        return new LongSetFieldNodeGen(field);
    }

    @DenyReplace
    @GeneratedBy(LongSetFieldNode.class)
    private static final class Foreign0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Node.Child Foreign0Data next;
        @Node.Child InteropLibrary interopLibrary;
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
