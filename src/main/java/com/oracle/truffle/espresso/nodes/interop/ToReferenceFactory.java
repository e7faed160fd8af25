package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the specializing node for ToReference.DynamicToReference. It keeps a chain of per-Klass
 * converters and falls back to one generic converter.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.DynamicToReference.class)
    public static final class DynamicToReferenceNodeGen extends ToReference.DynamicToReference {

        static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);
        /**
         * Bit 0b1 marks doCached as active and bit 0b10 marks doGeneric as active. A value of 0
         * means nothing has been specialized yet.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child @InlineSupport.UnsafeAccessedField private CachedData cached_cache;
        @Node.Child private ToReference.GenericToReference generic_genericToReference_;

        private DynamicToReferenceNodeGen() {
        }

        @Override
        @ExplodeLoop
        public StaticObject execute(Object arg0Value, Klass arg1Value) throws UnsupportedTypeException {
            {
                int state = state_0_;
                if (state != 0) /* is-active */ {
                    if ((state & 0b1) != 0 /* is-active doCached */) {
                        for (CachedData s = cached_cache; s != null; s = s.next_) {
                            // Klass entries are matched by identity, so only the exact same Klass
                            // instance hits a cached converter.
                            if (arg1Value == (s.cachedTargetType_)) {
                                return doCached(arg0Value, arg1Value, s.cachedTargetType_, s.toEspressoNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active doGeneric(Object, Klass, GenericToReference) */) {
                        ToReference.GenericToReference genericToReference__ = this.generic_genericToReference_;
                        if (genericToReference__ != null) {
                            return doGeneric(arg0Value, arg1Value, genericToReference__);
                        }
                    }
                }
            }
            // Any input not served by an active specialization gets here, and compiled code is
            // discarded before the node is rewritten.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Picks or adds a specialization for this input and then runs it. Once doGeneric is
         * active, no new cached entries are ever added.
         */
        private StaticObject executeAndSpecialize(Object arg0Value, Klass arg1Value) throws UnsupportedTypeException {
            int state = state_0_;
            int oldState = state;
            int oldCount = this.countCaches();
            try {
                if ((state & 0b10) == 0) {
                    while (true) {
                        int count3_ = 0;
                        // The chain head is read with volatile semantics so that the compareAndSet
                        // below compares against the head that was actually walked.
                        CachedData cached_cache__ = (CachedData) CACHED_CACHE_UPDATER.getVolatile(this);
                        CachedData cached_cache_original__ = cached_cache__;
                        for (; cached_cache__ != null && arg1Value != cached_cache__.cachedTargetType_; cached_cache__ = cached_cache__.next_) {
                            count3_++;
                        }
                        // The chain holds at most 4 Klasses. With A, B, C and D cached, a call for
                        // E walks 4 entries and gets count3_ = 4, so nothing is inserted and the
                        // call falls through to doGeneric.
                        if (cached_cache__ == null && count3_ < (4)) {
                            // The new entry is prepended, and its next_ points at the previous
                            // head.
                            cached_cache__ = this.insert(new CachedData(cached_cache_original__));
                            cached_cache__.cachedTargetType_ = arg1Value;
                            cached_cache__.toEspressoNode_ = cached_cache__.insert((ToReference.DynamicToReference.createToEspressoNode(cached_cache__.cachedTargetType_)));
                            // If another thread replaced the head, the entry built here is dropped
                            // and the walk starts again from the new head.
                            if (!CACHED_CACHE_UPDATER.compareAndSet(this, cached_cache_original__, cached_cache__)) {
                                // Another thread changed the chain; retry
                                continue;
                            }
                            state = state | 0b1 /* add-active doCached */;
                            state_0_ = state;
                        }
                        if (cached_cache__ != null) {
                            return doCached(arg0Value, arg1Value, cached_cache__.cachedTargetType_, cached_cache__.toEspressoNode_);
                        }
                        break;
                    }
                }
                ToReference.GenericToReference newContainsSpecialization = this.insert((GenericToReferenceNodeGen.create()));
                Objects.requireNonNull(newContainsSpecialization, "Specialization 'doGeneric(Object, Klass, GenericToReference)' cache 'genericToReference' returned a 'null' default value. "
                                + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The generic node must be fully built before other threads can see the field that
                // publishes it.
                VarHandle.storeStoreFence();
                this.generic_genericToReference_ = newContainsSpecialization;
                // The cached chain is dropped when switching to doGeneric, and the doCached bit is
                // cleared with it.
                this.cached_cache = null;
                state = state & ~(0b1) /* remove-active doCached */;
                state = state | 0b10 /* add-active doGeneric(Object, Klass, GenericToReference) */;
                state_0_ = state;
                return doGeneric(arg0Value, arg1Value, newContainsSpecialization);
            } finally {
                // A first specialization from the uninitialized state is not reported as
                // polymorphic.
                if (oldState != 0) {
                    checkForPolymorphicSpecialize(oldState, oldCount);
                }
            }
        }

        private void checkForPolymorphicSpecialize(int oldState, int oldCount) {
            int newState = state_0_;
            // A report is made when the active bits changed or the chain grew.
            if ((oldState ^ newState) != 0 || oldCount < this.countCaches() || (oldState & 0b11) == 0 && newState != 0) {
                reportPolymorphicSpecialize();
            }
        }

        private int countCaches() {
            int count = 0;
            CachedData s = cached_cache;
            while (s != null) {
                count++;
                s = s.next_;
            }
            return count;
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // This is true when exactly one specialization bit is set. The node is monomorphic
                // only if the chain also has at most one entry.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    CachedData s = cached_cache;
                    if ((s == null || s.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.DynamicToReference create() {
            return new DynamicToReferenceNodeGen();
        }

        @NeverDefault
        public static ToReference.DynamicToReference getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.DynamicToReference.class)
        @DenyReplace
        private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child CachedData next_;
            @CompilerDirectives.CompilationFinal Klass cachedTargetType_;
            @Node.Child ToReference toEspressoNode_;

            CachedData(CachedData next_) {
                this.next_ = next_;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        @GeneratedBy(ToReference.DynamicToReference.class)
        @DenyReplace
        private static final class Uncached extends ToReference.DynamicToReference {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value, Klass arg1Value) throws UnsupportedTypeException {
                return doGeneric(arg0Value, arg1Value, GenericToReferenceNodeGen.getUncached());
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // A single instance is shared, so it must not be adopted into any one tree.
                return false;
            }
        }

        private static final Uncached UNCACHED = new Uncached();
    }
}
