package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the specializing nodes for the two ToReference conversions. Both share one layout of state
 * bits and one order of checks, so any change to one class has to be repeated in the other.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Resolved once and shared by both node classes. Cached nodes create dispatched instances from
     * it, and the Uncached variants use its uncached instance.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToException.class)
    public static final class ToExceptionNodeGen extends ToReference.ToException {

        /**
         * A single stateless instance is shared by every caller of getUncached().
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit layout: 0b1 doForeignNull, 0b10 foreignNull_interop_ set, 0b100 doEspresso, 0b1000
         * doEspressoException, 0b10000 doforeign, 0b100000 foreign_interop_ set, 0b1000000
         * doUnsupported. Bits are only ever added, never cleared. Compiled code treats the field
         * as a constant, so every change must go through invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Each field is written only after a storeStoreFence and may still be null when first
         * read, so every reader checks for null.
         */
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InteropLibrary foreign_interop_;

        private ToExceptionNodeGen() {
        }

        /**
         * Returns true only if no specialization that is still inactive could take the value. Any
         * false result sends the call back to executeAndSpecialize. Until foreign_interop_ exists
         * (bit 0b100000 clear), a value that is not a StaticObject always yields false, because it
         * might still be a foreign exception.
         */
        private boolean fallbackGuard_(int state, Object value) {
            InteropLibrary interop = this.foreignNull_interop_;
            if (((state & 0b10) != 0 && interop != null && !interop.isNull(value))
                            || (state & 0b10) != 0 && ToReference.isStaticObject(value)) {
                if (((state & 0b100) == 0 && value instanceof StaticObject)) {
                    return false;
                }
                if (((state & 0b1000) == 0 && value instanceof EspressoException)) {
                    return false;
                }
                if (!ToReference.isStaticObject(value)) {
                    InteropLibrary foreignInterop__ = this.foreign_interop_;
                    if (((state & 0b100000) == 0 || foreignInterop__ == null || foreignInterop__.isException(value))
                                    && ((state & 0b100000) == 0 || !ToReference.isEspressoException(value))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            // 0b1011101 masks only the specialization bits and leaves out the two
            // cache-initialized bits. With no specialization active, the call goes straight to
            // specializing.
            if ((state & 0b1011101) != 0) {
                if ((state & 0b1) != 0) {
                    InteropLibrary interop = this.foreignNull_interop_;
                    if (interop != null) {
                        // The isStaticObject check keeps Espresso values, including Espresso
                        // nulls, out of doForeignNull so that they reach doEspresso.
                        if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                            EspressoLanguage language = this.getLanguage();
                            return doForeignNull(value, language, interop);
                        }
                    }
                }
                if ((state & 0b100) != 0) {
                    if (value instanceof StaticObject) {
                        StaticObject espressoObject = (StaticObject) value;
                        Meta meta = this.getMeta();
                        return doEspresso(espressoObject, meta);
                    }
                }
                if ((state & 0b1000) != 0) {
                    if (value instanceof EspressoException) {
                        EspressoException exception = (EspressoException) value;
                        Meta meta = this.getMeta();
                        return doEspressoException(exception, meta);
                    }
                }
                if ((state & 0b1010000) != 0) {
                    if ((state & 0b10000) != 0) {
                        InteropLibrary foreignInterop__ = this.foreign_interop_;
                        if (foreignInterop__ != null) {
                            if (!ToReference.isStaticObject(value)) {
                                if (foreignInterop__.isException(value) && !ToReference.isEspressoException(value)) {
                                    EspressoContext context = this.getContext();
                                    return doforeign(value, foreignInterop__, context);
                                }
                            }
                        }
                    }
                    // doUnsupported is reached only after every active specialization above has
                    // declined the value and fallbackGuard_ has ruled out the inactive ones.
                    if ((state & 0b1000000) != 0 && fallbackGuard_(state, value)) {
                        return doUnsupported(value);
                    }
                }
            }
            // No active specialization matched. Compiled code that assumed the current state is
            // invalidated before state_0_ can change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            EspressoLanguage language = null;
            // The dispatched library caches up to 4 receiver kinds before going generic.
            InteropLibrary interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state & 0b10) == 0) {
                interop = Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Publishes the inserted library's fields before the reference itself, because
                // execute and fallbackGuard_ read the field without locking.
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state = state | 0b10;
            }
            // Checks run in the same order as in execute: foreign null, Espresso object, Espresso
            // exception, foreign exception, fallback. Reordering them would change which handler
            // wins for a value that matches more than one.
            if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                language = this.getLanguage();
                interop = Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state = state | 0b1;
                // state_0_ is stored only when a handler is chosen, so a cache bit set above
                // becomes visible together with its specialization bit.
                this.state_0_ = state;
                return doForeignNull(value, language, interop);
            }
            Meta meta = null;
            if (value instanceof StaticObject) {
                StaticObject espressoObject = (StaticObject) value;
                meta = this.getMeta();
                state = state | 0b100;
                this.state_0_ = state;
                return doEspresso(espressoObject, meta);
            }
            Meta meta1 = null;
            if (value instanceof EspressoException) {
                EspressoException exception = (EspressoException) value;
                meta1 = this.getMeta();
                state = state | 0b1000;
                this.state_0_ = state;
                return doEspressoException(exception, meta1);
            }
            EspressoContext context = null;
            // The foreign cache is created even if the value is not an exception. This lets
            // fallbackGuard_ later prove that doforeign does not apply.
            if (!ToReference.isStaticObject(value)) {
                InteropLibrary interop1 = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if ((state & 0b100000) == 0) {
                    interop1 = Objects.requireNonNull(this.insert(interop1), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. " +
                                    "The cache initializer must never return a default value for this cache. " +
                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = interop1;
                    state = state | 0b100000;
                }
                if (interop1.isException(value) && !ToReference.isEspressoException(value)) {
                    interop1 = Objects.requireNonNull(this.insert(interop1), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. " +
                                    "The cache initializer must never return a default value for this cache. " +
                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = interop1;
                    context = this.getContext();
                    state = state | 0b10000;
                    this.state_0_ = state;
                    return doforeign(value, interop1, context);
                }
            }
            // Reached by values that are neither null, Espresso objects nor exceptions, for
            // example a foreign non-exception object. Such values activate the fallback for good.
            state = state | 0b1000000;
            this.state_0_ = state;
            return doUnsupported(value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            // Only the specialization bits decide the cost; the cache bits are ignored.
            if ((state & 0b1011101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b1011101 & (state & 0b1011101) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Every call returns a new node with no active specializations.
         */
        @NeverDefault
        public static ToReference.ToException create() {
            return new ToExceptionNodeGen();
        }

        @NeverDefault
        public static ToReference.ToException getUncached() {
            return UNCACHED;
        }

        /**
         * Keeps no state and resolves every library call through the uncached interop instance.
         * The boundary keeps these dynamic dispatches out of compiled code.
         */
        @GeneratedBy(ToReference.ToException.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToException {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                // Uses the same check order as the cached node, so both variants pick the same
                // handler for the same value.
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    EspressoLanguage language = this.getLanguage();
                    return doForeignNull(value, language, INTEROP_LIBRARY_.getUncached());
                }
                if (value instanceof StaticObject) {
                    StaticObject espressoObject = (StaticObject) value;
                    return doEspresso(espressoObject, this.getMeta());
                }
                if (value instanceof EspressoException) {
                    EspressoException exception = (EspressoException) value;
                    return doEspressoException(exception, this.getMeta());
                }
                if (!ToReference.isStaticObject(value)) {
                    if (INTEROP_LIBRARY_.getUncached().isException(value) && !ToReference.isEspressoException(value)) {
                        EspressoContext context = this.getContext();
                        return doforeign(value, INTEROP_LIBRARY_.getUncached(), context);
                    }
                }
                return doUnsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Uses the same state bits, cache fields and check order as ToExceptionNodeGen. Both classes
     * must be kept in step.
     */
    @GeneratedBy(ToReference.ToRuntimeException.class)
    public static final class ToRuntimeExceptionNodeGen extends ToReference.ToRuntimeException {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Same bit layout as ToExceptionNodeGen.state_0_: 0b1 doForeignNull, 0b10 foreignNull
         * cache, 0b100 doEspresso, 0b1000 doEspressoException, 0b10000 doforeign, 0b100000 foreign
         * cache, 0b1000000 doUnsupported.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InteropLibrary foreign_interop_;

        private ToRuntimeExceptionNodeGen() {
        }

        /**
         * Returns true only when no inactive specialization could accept the value; any false
         * result forces re-specialization.
         */
        private boolean fallbackGuard_(int state, Object value) {
            InteropLibrary interop = this.foreignNull_interop_;
            if (((state & 0b10) != 0 && interop != null && !interop.isNull(value))
                            || (state & 0b10) != 0 && ToReference.isStaticObject(value)) {
                if (((state & 0b100) == 0 && value instanceof StaticObject)) {
                    return false;
                }
                if (((state & 0b1000) == 0 && value instanceof EspressoException)) {
                    return false;
                }
                if (!ToReference.isStaticObject(value)) {
                    InteropLibrary foreignInterop__ = this.foreign_interop_;
                    if (((state & 0b100000) == 0 || foreignInterop__ == null || foreignInterop__.isException(value))
                                    && ((state & 0b100000) == 0 || !ToReference.isEspressoException(value))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            // 0b1011101 selects the specialization bits only.
            if ((state & 0b1011101) != 0) {
                if ((state & 0b1) != 0) {
                    InteropLibrary interop = this.foreignNull_interop_;
                    if (interop != null) {
                        if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                            EspressoLanguage language = this.getLanguage();
                            return doForeignNull(value, language, interop);
                        }
                    }
                }
                if ((state & 0b100) != 0) {
                    if (value instanceof StaticObject) {
                        StaticObject espressoObject = (StaticObject) value;
                        Meta meta = this.getMeta();
                        return doEspresso(espressoObject, meta);
                    }
                }
                if ((state & 0b1000) != 0) {
                    if (value instanceof EspressoException) {
                        EspressoException exception = (EspressoException) value;
                        Meta meta = this.getMeta();
                        return doEspressoException(exception, meta);
                    }
                }
                if ((state & 0b1010000) != 0) {
                    if ((state & 0b10000) != 0) {
                        InteropLibrary foreignInterop__ = this.foreign_interop_;
                        if (foreignInterop__ != null) {
                            if (!ToReference.isStaticObject(value)) {
                                if (foreignInterop__.isException(value) && !ToReference.isEspressoException(value)) {
                                    EspressoContext context = this.getContext();
                                    return doforeign(value, foreignInterop__, context);
                                }
                            }
                        }
                    }
                    if ((state & 0b1000000) != 0 && fallbackGuard_(state, value)) {
                        return doUnsupported(value);
                    }
                }
            }
            // State is about to grow, so compiled code based on the old state is invalidated
            // first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            EspressoLanguage language = null;
            InteropLibrary interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state & 0b10) == 0) {
                interop = Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the library's initialization before its publication to concurrent readers
                // of the field.
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state = state | 0b10;
            }
            // This order must match execute and Uncached.execute.
            if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                language = this.getLanguage();
                interop = Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state = state | 0b1;
                this.state_0_ = state;
                return doForeignNull(value, language, interop);
            }
            Meta meta = null;
            if (value instanceof StaticObject) {
                StaticObject espressoObject = (StaticObject) value;
                meta = this.getMeta();
                state = state | 0b100;
                this.state_0_ = state;
                return doEspresso(espressoObject, meta);
            }
            Meta meta1 = null;
            if (value instanceof EspressoException) {
                EspressoException exception = (EspressoException) value;
                meta1 = this.getMeta();
                state = state | 0b1000;
                this.state_0_ = state;
                return doEspressoException(exception, meta1);
            }
            EspressoContext context = null;
            if (!ToReference.isStaticObject(value)) {
                InteropLibrary interop1 = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if ((state & 0b100000) == 0) {
                    interop1 = Objects.requireNonNull(this.insert(interop1), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. " +
                                    "The cache initializer must never return a default value for this cache. " +
                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = interop1;
                    state = state | 0b100000;
                }
                if (interop1.isException(value) && !ToReference.isEspressoException(value)) {
                    interop1 = Objects.requireNonNull(this.insert(interop1), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. " +
                                    "The cache initializer must never return a default value for this cache. " +
                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = interop1;
                    context = this.getContext();
                    state = state | 0b10000;
                    this.state_0_ = state;
                    return doforeign(value, interop1, context);
                }
            }
            // Values that no other handler takes activate the fallback permanently.
            state = state | 0b1000000;
            this.state_0_ = state;
            return doUnsupported(value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if ((state & 0b1011101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b1011101 & (state & 0b1011101) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToRuntimeException create() {
            return new ToRuntimeExceptionNodeGen();
        }

        @NeverDefault
        public static ToReference.ToRuntimeException getUncached() {
            return UNCACHED;
        }

        /**
         * A stateless, non-adoptable variant that does the same dispatch through uncached interop.
         */
        @GeneratedBy(ToReference.ToRuntimeException.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToRuntimeException {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    EspressoLanguage language = this.getLanguage();
                    return doForeignNull(value, language, INTEROP_LIBRARY_.getUncached());
                }
                if (value instanceof StaticObject) {
                    StaticObject espressoObject = (StaticObject) value;
                    return doEspresso(espressoObject, this.getMeta());
                }
                if (value instanceof EspressoException) {
                    EspressoException exception = (EspressoException) value;
                    return doEspressoException(exception, this.getMeta());
                }
                if (!ToReference.isStaticObject(value)) {
                    if (INTEROP_LIBRARY_.getUncached().isException(value) && !ToReference.isEspressoException(value)) {
                        EspressoContext context = this.getContext();
                        return doforeign(value, INTEROP_LIBRARY_.getUncached(), context);
                    }
                }
                return doUnsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
