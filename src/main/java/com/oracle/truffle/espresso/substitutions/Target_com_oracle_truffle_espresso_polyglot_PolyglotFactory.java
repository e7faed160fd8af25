/*
 * Implements the node logic for casting a guest object to a target class in two layers: a Cast
 * node that resolves the target class's mirror klass, and a CastImpl node that picks a conversion
 * path from the object's kind and the target klass. Cast keeps at most one cached entry for a
 * single target klass. Once a second klass is seen, it drops that entry for a generic path that
 * uses one dynamic instanceof node and one CastImpl. CastImpl records each conversion path it has
 * taken as a bit in stateBits and only adds paths, sharing one interop library node between the
 * foreign-object paths. Both nodes test their state bits on every call, and when no active path
 * accepts the arguments they invalidate compiled code and call executeAndSpecialize. An uncached
 * CastImpl applies the same selection order with uncached helpers for calls made outside an
 * adopted node tree.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.PrimitiveKlass;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.nodes.interop.ToReferenceFactory;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Target_com_oracle_truffle_espresso_polyglot_Polyglot.Cast;
import com.oracle.truffle.espresso.substitutions.Target_com_oracle_truffle_espresso_polyglot_Polyglot.CastImpl;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(Target_com_oracle_truffle_espresso_polyglot_Polyglot.class)
public final class Target_com_oracle_truffle_espresso_polyglot_PolyglotFactory {

    /**
     * One library factory serves every interop use in both nodes: CastImpl builds its dispatched
     * interop node from it, and the uncached variant takes its uncached library from it.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(Target_com_oracle_truffle_espresso_polyglot_Polyglot.Cast.class)
    @SuppressWarnings({"javadoc", "unused"})
    static final class CastNodeGen extends Target_com_oracle_truffle_espresso_polyglot_Polyglot.Cast {

        // Field handle used for the volatile read and compare-and-set of cached_cache. It keeps
        // two threads specializing at once from both installing an entry; the thread that loses
        // retries with the winner's entry.
        static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);

        // Compilation-final bit set: compiled code folds the tests on it as constants, which is
        // why execute invalidates compiled code before any change to it.
        @CompilationFinal private int stateBits;
        // Holds the one cached target klass with its profiles and helper nodes. It is null until
        // the cached path is first taken, and null again after the node goes generic.
        @Child @UnsafeAccessedField private CachedData cached_cache;
        // Helpers of the generic path. Each is written after a store-store fence, so a reader that
        // sees a non-null value also sees a fully built node.
        @Child private InstanceOf.Dynamic genericInstanceOfDynamic;
        @Child private CastImpl genericCastImpl;

        private CastNodeGen() {
        }

        @Override
        StaticObject execute(StaticObject object, StaticObject targetClass) {
            // Fast path: the active paths are tried in order, cached before generic, and any miss
            // falls through to specialization. A state of 0 means no call has specialized the node
            // yet.
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doCached(StaticObject, StaticObject, Klass, BranchProfile, BranchProfile, InstanceOf, CastImpl) */) {
                    CachedData s0_ = this.cached_cache;
                    // A null entry with bit 0 set can be seen while another thread is still
                    // publishing, or after the generic path has cleared the entry, so the check
                    // falls through instead of failing.
                    if (s0_ != null) {
                        // The cache hit test compares the target class's mirror klass with the
                        // stored klass.
                        if (targetClass.getMirrorKlass() == s0_.cachedTargetKlass) {
                            return doCached(object, targetClass, s0_.cachedTargetKlass, s0_.nullTargetClassProfile, s0_.reWrappingProfile, s0_.instanceOfTarget, s0_.castImpl);
                        }
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 doGeneric(StaticObject, StaticObject, Dynamic, CastImpl) */) {
                    InstanceOf.Dynamic instanceOfDynamic = this.genericInstanceOfDynamic;
                    // These null checks cover the window in which the state bit is visible before
                    // the helper fields are.
                    if (instanceOfDynamic != null) {
                        CastImpl castImpl = this.genericCastImpl;
                        if (castImpl != null) {
                            return doGeneric(object, targetClass, instanceOfDynamic, castImpl);
                        }
                    }
                }
            }
            // Invalidating before specializing discards compiled code that folded the old
            // stateBits, so the next compilation sees the new set of paths.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object, targetClass);
        }

        // Chooses a path for arguments that no active path accepted, installs its data and runs
        // it. Example: the first call with klass A creates the entry for A and sets state 0b1. A
        // later call with klass B counts A as a miss, so count0_ reaches the limit of one, no
        // entry is made, and the node switches to generic with state 0b10.
        private StaticObject executeAndSpecialize(StaticObject object, StaticObject targetClass) {
            int state = stateBits;
            int oldState = state;
            try {
                // Once generic is active the cached path is never re-entered, so a node that went
                // generic stays generic.
                if ((state & 0b10) == 0 /* is-not-state_0 doGeneric(StaticObject, StaticObject, Dynamic, CastImpl) */) {
                    // The loop repeats only when compareAndSet loses a race, and each pass
                    // re-reads the current entry.
                    while (true) {
                        int count0_ = 0;
                        CachedData s0_ = CACHED_CACHE_UPDATER.getVolatile(this);
                        CachedData prev0_ = s0_;
                        if (s0_ != null) {
                            // An entry for another klass counts as one used slot. That slot is not
                            // reused, so the mismatch leads to the generic path below.
                            if (targetClass.getMirrorKlass() != s0_.cachedTargetKlass) {
                                count0_++;
                                s0_ = null;
                            }
                        }
                        if (s0_ == null) {
                            // Limit of one cached klass: a new entry is built only when no other
                            // klass already occupies the slot.
                            if (count0_ < (1)) {
                                Klass cachedKlass = targetClass.getMirrorKlass();
                                if (targetClass.getMirrorKlass() == cachedKlass) {
                                    // The entry is inserted as a child before its fields are
                                    // filled, so the helper nodes inserted through it are adopted
                                    // under this node.
                                    s0_ = this.insert(new CachedData());
                                    s0_.cachedTargetKlass = cachedKlass;
                                    BranchProfile nullTargetClassProfile = BranchProfile.create();
                                    // A null profile or helper is rejected at creation, so the
                                    // fast path can rely on every field of a published entry being
                                    // set.
                                    Objects.requireNonNull(nullTargetClassProfile, "Specialization 'doCached(StaticObject, StaticObject, Klass, BranchProfile, BranchProfile, InstanceOf, CastImpl)' cache 'nullTargetClassProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s0_.nullTargetClassProfile = nullTargetClassProfile;
                                    BranchProfile reWrappingProfile = BranchProfile.create();
                                    Objects.requireNonNull(reWrappingProfile, "Specialization 'doCached(StaticObject, StaticObject, Klass, BranchProfile, BranchProfile, InstanceOf, CastImpl)' cache 'reWrappingProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s0_.reWrappingProfile = reWrappingProfile;
                                    // The instanceof node is built for the cached klass itself, so
                                    // the type check is tied to that one klass rather than
                                    // resolved on each call.
                                    s0_.instanceOfTarget = s0_.insert(createInstanceOf(cachedKlass));
                                    CastImpl newCastImpl = s0_.insert(CastImplNodeGen.create());
                                    Objects.requireNonNull(newCastImpl, "Specialization 'doCached(StaticObject, StaticObject, Klass, BranchProfile, BranchProfile, InstanceOf, CastImpl)' cache 'castImpl' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s0_.castImpl = newCastImpl;
                                    // Publishes the entry only if cached_cache still holds the
                                    // value read at the start of the loop. On failure the new
                                    // entry is dropped and the loop starts over with the other
                                    // thread's entry.
                                    if (!CACHED_CACHE_UPDATER.compareAndSet(this, prev0_, s0_)) {
                                        continue;
                                    }
                                    state = state | 0b1 /* add-active doCached(StaticObject, StaticObject, Klass, BranchProfile, BranchProfile, InstanceOf, CastImpl) */;
                                    this.stateBits = state;
                                }
                            }
                        }
                        // s0_ is non-null either because an existing entry matched or because one
                        // was just installed. A null here means the limit was hit, and control
                        // falls to the generic path.
                        if (s0_ != null) {
                            return doCached(object, targetClass, s0_.cachedTargetKlass, s0_.nullTargetClassProfile, s0_.reWrappingProfile, s0_.instanceOfTarget, s0_.castImpl);
                        }
                        break;
                    }
                }
                // Generic-path helpers: one dynamic instanceof node handles any target klass. A
                // fresh CastImpl is created rather than reusing the cached entry's, because that
                // entry is discarded below.
                InstanceOf.Dynamic instanceOfDynamic = this.insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOfDynamic, "Specialization 'doGeneric(StaticObject, StaticObject, Dynamic, CastImpl)' cache 'instanceOfDynamic' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders construction of the helper before its publication, pairing with
                // the null checks in execute.
                VarHandle.storeStoreFence();
                this.genericInstanceOfDynamic = instanceOfDynamic;
                CastImpl castImpl = this.insert(CastImplNodeGen.create());
                Objects.requireNonNull(castImpl, "Specialization 'doGeneric(StaticObject, StaticObject, Dynamic, CastImpl)' cache 'castImpl' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.genericCastImpl = castImpl;
                // Dropping the entry releases the klass-specific nodes, and clearing bit 0 stops
                // the fast path from looking for the entry.
                this.cached_cache = null;
                state = state & 0xfffffffe /* remove-active doCached(StaticObject, StaticObject, Klass, BranchProfile, BranchProfile, InstanceOf, CastImpl) */;
                state = state | 0b10 /* add-active doGeneric(StaticObject, StaticObject, Dynamic, CastImpl) */;
                this.stateBits = state;
                return doGeneric(object, targetClass, instanceOfDynamic, castImpl);
            } finally {
                // Only a node that had already specialized can become polymorphic, so the first
                // specialization from state 0 is not reported.
                if (oldState != 0) {
                    this.checkForPolymorphicSpecialize(oldState);
                }
            }
        }

        // Reports a polymorphic specialization when this call moved the node from not generic to
        // generic, for example from old state 0b1 to new state 0b10.
        private void checkForPolymorphicSpecialize(int state) {
            if ((state & 0b10) == 0 /* is-not-state_0 doGeneric(StaticObject, StaticObject, Dynamic, CastImpl) */) {
                if ((this.stateBits & 0b10) != 0) {
                    reportPolymorphicSpecialize();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // Cost is read from the number of set bits: state & (state - 1) clears the lowest set
            // bit, so a result of zero means exactly one path is active. Example: 0b10 & 0b01 = 0
            // gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & (state - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static Cast create() {
            return new CastNodeGen();
        }

        @GeneratedBy(Target_com_oracle_truffle_espresso_polyglot_Polyglot.Cast.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class CachedData extends Node implements SpecializationDataNode {

            /**
             * Identity of the klass this entry serves; the fast path compares it by reference with
             * the target class's mirror klass.
             */
            @CompilationFinal Klass cachedTargetKlass;
            @CompilationFinal BranchProfile nullTargetClassProfile;
            @CompilationFinal BranchProfile reWrappingProfile;
            @Child InstanceOf instanceOfTarget;
            @Child CastImpl castImpl;

            CachedData() {
            }

            @Override
            public NodeCost getCost() {
                // Reports NONE so this data holder adds nothing to the cost of the surrounding
                // tree.
                return NodeCost.NONE;
            }
        }
    }

    @GeneratedBy(Target_com_oracle_truffle_espresso_polyglot_Polyglot.CastImpl.class)
    @SuppressWarnings({"javadoc", "unused"})
    static final class CastImplNodeGen extends Target_com_oracle_truffle_espresso_polyglot_Polyglot.CastImpl {

        // A single stateless instance for callers outside a node tree; it is never adopted.
        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int stateBits;
        // One interop library node shared by doArray, doString, doForeignException and the
        // fallback. Whichever of these paths is specialized first creates it, and the others reuse
        // it.
        @Child private InteropLibrary interop;
        @Child private InstanceOf.Dynamic espressoInstanceOfDynamic;
        @CompilationFinal private BranchProfile espressoExceptionProfile;
        @Child private ToReference.DynamicToReference primitiveToEspresso;
        @CompilationFinal private BranchProfile primitiveExceptionProfile;
        @CompilationFinal private BranchProfile arrayExceptionProfile;
        @CompilationFinal private BranchProfile stringExceptionProfile;
        @CompilationFinal private BranchProfile foreignExceptionProfile;
        // Helpers of the fallback path, published after a fence so that a non-null value means all
        // three of its fields are filled.
        @Child private FallbackData fallbackCache;

        private CastImplNodeGen() {
        }

        // Decides whether the fallback may run: it returns false when the arguments match another
        // path, so the fallback handles only inputs that no other path accepts. The first three
        // tests are skipped when their path is already active, because execute has then already
        // tried that path before reaching the fallback. The string and foreign exception tests run
        // regardless of state.
        private boolean fallbackGuard(int state, EspressoContext context, Klass klass, StaticObject object) {
            if ((state & 0b1) == 0 /* is-not-state_0 doEspresso(EspressoContext, Klass, StaticObject, Dynamic, BranchProfile) */) {
                if (object.isEspressoObject()) {
                    return false;
                }
            }
            if ((state & 0b10) == 0 /* is-not-state_0 doPrimitive(EspressoContext, PrimitiveKlass, StaticObject, DynamicToReference, BranchProfile) */) {
                if (klass instanceof PrimitiveKlass && object.isForeignObject()) {
                    return false;
                }
            }
            if ((state & 0b100) == 0 /* is-not-state_0 doArray(EspressoContext, ArrayKlass, StaticObject, InteropLibrary, BranchProfile) */) {
                if (klass instanceof ArrayKlass && object.isForeignObject()) {
                    return false;
                }
            }
            // A foreign object cast to the string class or to the foreign exception class belongs
            // to doString or doForeignException, so the fallback declines it.
            if (klass instanceof ObjectKlass) {
                ObjectKlass objectKlass = (ObjectKlass) klass;
                if (isStringKlass(context, objectKlass) && object.isForeignObject()) {
                    return false;
                }
                if (isForeignException(context, objectKlass) && object.isForeignObject()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        StaticObject execute(EspressoContext context, Klass klass, StaticObject object) {
            // Tries each active path in the order the paths are declared and takes the first whose
            // guard holds. The guards match those in executeAndSpecialize, so a given input
            // reaches the same path either way.
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doEspresso(EspressoContext, Klass, StaticObject, Dynamic, BranchProfile) */) {
                    InstanceOf.Dynamic instanceOfDynamic = this.espressoInstanceOfDynamic;
                    if (instanceOfDynamic != null) {
                        BranchProfile exceptionProfile = this.espressoExceptionProfile;
                        // An Espresso object takes this path for any klass, ahead of every
                        // klass-based path below.
                        if (exceptionProfile != null && object.isEspressoObject()) {
                            return doEspresso(context, klass, object, instanceOfDynamic, exceptionProfile);
                        }
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 doPrimitive(EspressoContext, PrimitiveKlass, StaticObject, DynamicToReference, BranchProfile) */) {
                    // The remaining paths all need a foreign object and choose by the kind of
                    // target klass.
                    if (klass instanceof PrimitiveKlass) {
                        PrimitiveKlass primitiveKlass = (PrimitiveKlass) klass;
                        ToReference.DynamicToReference toEspresso = this.primitiveToEspresso;
                        if (toEspresso != null) {
                            BranchProfile exceptionProfile = this.primitiveExceptionProfile;
                            if (exceptionProfile != null && object.isForeignObject()) {
                                return doPrimitive(context, primitiveKlass, object, toEspresso, exceptionProfile);
                            }
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 doArray(EspressoContext, ArrayKlass, StaticObject, InteropLibrary, BranchProfile) */) {
                    if (klass instanceof ArrayKlass) {
                        ArrayKlass arrayKlass = (ArrayKlass) klass;
                        InteropLibrary interopLibrary = this.interop;
                        if (interopLibrary != null) {
                            BranchProfile exceptionProfile = this.arrayExceptionProfile;
                            if (exceptionProfile != null && object.isForeignObject()) {
                                return doArray(context, arrayKlass, object, interopLibrary, exceptionProfile);
                            }
                        }
                    }
                }
                // One combined test skips both ObjectKlass paths when neither bit is set, so the
                // klass checks run only when at least one of those paths is active.
                if ((state & 0b11000) != 0) /* is-state_0 doString(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) || is-state_0 doForeignException(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) */ {
                    if (klass instanceof ObjectKlass) {
                        ObjectKlass objectKlass = (ObjectKlass) klass;
                        if ((state & 0b1000) != 0 /* is-state_0 doString(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) */) {
                            InteropLibrary interopLibrary = this.interop;
                            if (interopLibrary != null) {
                                BranchProfile exceptionProfile = this.stringExceptionProfile;
                                // The string check comes before the foreign exception check, so a
                                // klass that passes both takes doString.
                                if (exceptionProfile != null && isStringKlass(context, objectKlass)) {
                                    if (object.isForeignObject()) {
                                        return doString(context, objectKlass, object, interopLibrary, exceptionProfile);
                                    }
                                }
                            }
                        }
                        if ((state & 0b10000) != 0 /* is-state_0 doForeignException(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) */) {
                            InteropLibrary interopLibrary = this.interop;
                            if (interopLibrary != null) {
                                BranchProfile exceptionProfile = this.foreignExceptionProfile;
                                if (exceptionProfile != null && isForeignException(context, objectKlass)) {
                                    if (object.isForeignObject()) {
                                        return doForeignException(context, objectKlass, object, interopLibrary, exceptionProfile);
                                    }
                                }
                            }
                        }
                    }
                }
                if ((state & 0b100000) != 0 /* is-state_0 doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile) */) {
                    FallbackData s0_ = this.fallbackCache;
                    if (s0_ != null) {
                        InteropLibrary interopLibrary = this.interop;
                        if (interopLibrary != null) {
                            // The fallback re-checks that no other path matches. An input that now
                            // fits an inactive path goes to specialization instead of running the
                            // fallback.
                            if (fallbackGuard(state, context, klass, object)) {
                                return doDataClassOrThrow(context, klass, object, interopLibrary, s0_.instanceOfDynamic, s0_.toEspresso, s0_.exceptionProfile);
                            }
                        }
                    }
                }
            }
            // No active path accepted the arguments, so compiled code that assumed the current
            // state is discarded before a new path is added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(context, klass, object);
        }

        // Picks the first path whose guard holds, in the same order as execute, creates its
        // helpers, sets its bit and runs it. Example: a foreign object with a PrimitiveKlass
        // target misses the first test and matches the second, gets a DynamicToReference node, and
        // sets bit 0b10. Unlike Cast, no path is ever removed here and no polymorphic report is
        // made.
        private StaticObject executeAndSpecialize(EspressoContext context, Klass klass, StaticObject object) {
            int state = stateBits;
            if (object.isEspressoObject()) {
                InstanceOf.Dynamic instanceOfDynamic = this.insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOfDynamic, "Specialization 'doEspresso(EspressoContext, Klass, StaticObject, Dynamic, BranchProfile)' cache 'instanceOfDynamic' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                // The fence orders the helper's construction before its publication, so execute
                // never uses a half-built node that it reads as non-null.
                this.espressoInstanceOfDynamic = instanceOfDynamic;
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(EspressoContext, Klass, StaticObject, Dynamic, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state = state | 0b1 /* add-active doEspresso(EspressoContext, Klass, StaticObject, Dynamic, BranchProfile) */;
                this.stateBits = state;
                return doEspresso(context, klass, object, instanceOfDynamic, exceptionProfile);
            } else if (klass instanceof PrimitiveKlass && object.isForeignObject()) {
                PrimitiveKlass primitiveKlass = (PrimitiveKlass) klass;
                ToReference.DynamicToReference toEspresso = this.insert(ToReferenceFactory.DynamicToReferenceNodeGen.create());
                Objects.requireNonNull(toEspresso, "Specialization 'doPrimitive(EspressoContext, PrimitiveKlass, StaticObject, DynamicToReference, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.primitiveToEspresso = toEspresso;
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doPrimitive(EspressoContext, PrimitiveKlass, StaticObject, DynamicToReference, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.primitiveExceptionProfile = exceptionProfile;
                state = state | 0b10 /* add-active doPrimitive(EspressoContext, PrimitiveKlass, StaticObject, DynamicToReference, BranchProfile) */;
                this.stateBits = state;
                return doPrimitive(context, primitiveKlass, object, toEspresso, exceptionProfile);
            } else if (klass instanceof ArrayKlass && object.isForeignObject()) {
                ArrayKlass arrayKlass = (ArrayKlass) klass;
                InteropLibrary interop;
                // Reuses the shared interop node if an earlier path created it; otherwise it
                // builds a dispatched one with a dispatch limit of 3.
                InteropLibrary interop1 = this.interop;
                if (interop1 != null) {
                    interop = interop1;
                } else {
                    interop = this.insert(INTEROP_LIBRARY_.createDispatched(3));
                    // The shared field uses null to mean not yet created, so a null library could
                    // not be told apart from that state and is rejected.
                    if (interop == null) {
                        throw new IllegalStateException("Specialization 'doArray(EspressoContext, ArrayKlass, StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // The field is set only when still empty, so an interop node that another path has
                // already adopted and used is not replaced.
                if (this.interop == null) {
                    VarHandle.storeStoreFence();
                    this.interop = interop;
                }
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doArray(EspressoContext, ArrayKlass, StaticObject, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.arrayExceptionProfile = exceptionProfile;
                state = state | 0b100 /* add-active doArray(EspressoContext, ArrayKlass, StaticObject, InteropLibrary, BranchProfile) */;
                this.stateBits = state;
                return doArray(context, arrayKlass, object, interop, exceptionProfile);
            } else if (klass instanceof ObjectKlass) {
                ObjectKlass objectKlass = (ObjectKlass) klass;
                // Same string-before-exception order as execute and fallbackGuard, so all three
                // agree on which path owns an input.
                if (isStringKlass(context, objectKlass) && object.isForeignObject()) {
                    InteropLibrary interop;
                    InteropLibrary interop1 = this.interop;
                    if (interop1 != null) {
                        interop = interop1;
                    } else {
                        interop = this.insert(INTEROP_LIBRARY_.createDispatched(3));
                        if (interop == null) {
                            throw new IllegalStateException("Specialization 'doString(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.interop == null) {
                        VarHandle.storeStoreFence();
                        this.interop = interop;
                    }
                    BranchProfile exceptionProfile = BranchProfile.create();
                    Objects.requireNonNull(exceptionProfile, "Specialization 'doString(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.stringExceptionProfile = exceptionProfile;
                    state = state | 0b1000 /* add-active doString(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) */;
                    this.stateBits = state;
                    return doString(context, objectKlass, object, interop, exceptionProfile);
                } else if (isForeignException(context, objectKlass) && object.isForeignObject()) {
                    InteropLibrary interop;
                    InteropLibrary interop1 = this.interop;
                    if (interop1 != null) {
                        interop = interop1;
                    } else {
                        interop = this.insert(INTEROP_LIBRARY_.createDispatched(3));
                        if (interop == null) {
                            throw new IllegalStateException("Specialization 'doForeignException(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.interop == null) {
                        VarHandle.storeStoreFence();
                        this.interop = interop;
                    }
                    BranchProfile exceptionProfile = BranchProfile.create();
                    Objects.requireNonNull(exceptionProfile, "Specialization 'doForeignException(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignExceptionProfile = exceptionProfile;
                    state = state | 0b10000 /* add-active doForeignException(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) */;
                    this.stateBits = state;
                    return doForeignException(context, objectKlass, object, interop, exceptionProfile);
                }
            }
            // Reached by any input that none of the earlier tests matched, such as a foreign
            // object whose ObjectKlass target is neither the string class nor a foreign exception
            // class.
            FallbackData s0_ = this.insert(new FallbackData());
            InteropLibrary interop1 = this.interop;
            InteropLibrary interop;
            if (interop1 != null) {
                interop = interop1;
            } else {
                // When no shared interop node exists yet, the new one is inserted under the
                // fallback data and also recorded in the shared field, so later paths reuse it.
                interop = s0_.insert(INTEROP_LIBRARY_.createDispatched(3));
                if (interop == null) {
                    throw new IllegalStateException("Specialization 'doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.interop == null) {
                this.interop = interop;
            }
            InstanceOf.Dynamic instanceOfDynamic = s0_.insert(InstanceOfFactory.DynamicNodeGen.create());
            Objects.requireNonNull(instanceOfDynamic, "Specialization 'doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile)' cache 'instanceOfDynamic' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s0_.instanceOfDynamic = instanceOfDynamic;
            ToReference.DynamicToReference toEspresso = s0_.insert(ToReferenceFactory.DynamicToReferenceNodeGen.create());
            Objects.requireNonNull(toEspresso, "Specialization 'doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s0_.toEspresso = toEspresso;
            BranchProfile exceptionProfile = BranchProfile.create();
            Objects.requireNonNull(exceptionProfile, "Specialization 'doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s0_.exceptionProfile = exceptionProfile;
            // One fence covers all three fields, which are filled before fallbackCache is
            // published.
            VarHandle.storeStoreFence();
            this.fallbackCache = s0_;
            state = state | 0b100000 /* add-active doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile) */;
            this.stateBits = state;
            return doDataClassOrThrow(context, klass, object, interop, instanceOfDynamic, toEspresso, exceptionProfile);
        }

        @Override
        public NodeCost getCost() {
            // Uses the same single-bit test as Cast, so any one of the six bits set alone counts
            // as MONOMORPHIC. Example: 0b1000 (only doString) is MONOMORPHIC, and 0b1001 (doString
            // and doEspresso) is POLYMORPHIC.
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & (state - 1)) == 0 /* is-single-active  */) {
                if ((state & 0b111111) != 0 /* is-active doEspresso(EspressoContext, Klass, StaticObject, Dynamic, BranchProfile) || doPrimitive(EspressoContext, PrimitiveKlass, StaticObject, DynamicToReference, BranchProfile) || doArray(EspressoContext, ArrayKlass, StaticObject, InteropLibrary, BranchProfile) || doString(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) || doForeignException(EspressoContext, ObjectKlass, StaticObject, InteropLibrary, BranchProfile) || doDataClassOrThrow(EspressoContext, Klass, StaticObject, InteropLibrary, Dynamic, DynamicToReference, BranchProfile) */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static CastImpl create() {
            return new CastImplNodeGen();
        }

        @NeverDefault
        public static CastImpl getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(Target_com_oracle_truffle_espresso_polyglot_Polyglot.CastImpl.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class FallbackData extends Node implements SpecializationDataNode {

            @Child InstanceOf.Dynamic instanceOfDynamic;
            @Child ToReference.DynamicToReference toEspresso;
            @CompilationFinal BranchProfile exceptionProfile;

            FallbackData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        @GeneratedBy(Target_com_oracle_truffle_espresso_polyglot_Polyglot.CastImpl.class)
        @SuppressWarnings("unused")
        @DenyReplace
        private static final class Uncached extends CastImpl {

            Uncached() {
            }

            /**
             * Runs behind a Truffle boundary so partial evaluation does not inline the uncached
             * guard chain and its interop calls.
             */
            @Override
            @TruffleBoundary
            @SuppressWarnings("static-method")
            StaticObject execute(EspressoContext context, Klass klass, StaticObject object) {
                // Same guard order as the cached node, so a given input takes the same path in
                // both.
                if (object.isEspressoObject()) {
                    return doEspresso(context, klass, object, InstanceOfFactory.DynamicNodeGen.getUncached(), BranchProfile.getUncached());
                } else if (klass instanceof PrimitiveKlass && object.isForeignObject()) {
                    return doPrimitive(context, (PrimitiveKlass) klass, object, ToReferenceFactory.DynamicToReferenceNodeGen.getUncached(), BranchProfile.getUncached());
                } else if (klass instanceof ArrayKlass && object.isForeignObject()) {
                    return doArray(context, (ArrayKlass) klass, object, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                } else if (klass instanceof ObjectKlass) {
                    if (isStringKlass(context, (ObjectKlass) klass) && object.isForeignObject()) {
                        return doString(context, (ObjectKlass) klass, object, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                    } else if (isForeignException(context, (ObjectKlass) klass) && object.isForeignObject()) {
                        return doForeignException(context, (ObjectKlass) klass, object, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                    }
                }
                // Any input that no earlier branch took ends in the fallback, matching the path
                // the cached node marks with bit 0b100000.
                return doDataClassOrThrow(context, klass, object, INTEROP_LIBRARY_.getUncached(), InstanceOfFactory.DynamicNodeGen.getUncached(), ToReferenceFactory.DynamicToReferenceNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            public NodeCost getCost() {
                // Reported as MEGAMORPHIC because it serves every kind of input without
                // specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
