package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Resolved once; used both to build the cached dispatched libraries and to fetch the uncached
     * library.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Chooses among four ToReference.ToZoneId specializations for each input and remembers which
     * ones have been taken.
     */
    @GeneratedBy(ToReference.ToZoneId.class)
    public static final class ToZoneIdNodeGen extends ToReference.ToZoneId {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToZoneIdNodeGen() {
        }

        @Override
        public StaticObject execute(Object input) throws UnsupportedTypeException {
            // state_0_ bits are 0b1 doForeignNull, 0b10 doEspresso, 0b100 doForeignZoneId and
            // 0b1000 doUnsupported. Bits are only ever added, never cleared. The guards here run
            // in the same order as in executeAndSpecialize, so the same input picks the same
            // specialization either way.
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0) /* is-state_0 doForeignNull(Object, InteropLibrary) */ {
                    InteropLibrary value_ = this.value;
                    // A null cache means it has not been stored yet; the input then falls through
                    // to executeAndSpecialize.
                    if ((value_ != null) && (value_.isNull(input))) {
                        // An input for which ToReference.isStaticObject holds is left to
                        // doEspresso, even when the library reports it as null.
                        if (!(ToReference.isStaticObject(input))) {
                            return doForeignNull(input, value_);
                        }
                    }
                }
                if ((state & 0b10) != 0) /* is-state_0 doEspresso(StaticObject, Dynamic, Meta) */ {
                    if (input instanceof StaticObject) {
                        StaticObject input_ = (StaticObject) input;
                        InstanceOf.Dynamic instanceOf_ = this.espresso_instanceOf_;
                        if (instanceOf_ != null) {
                            Meta meta = this.getMeta();
                            return doEspresso(input_, instanceOf_, meta);
                        }
                    }
                }
                // Skips both remaining checks at once when neither 0b100 nor 0b1000 is set.
                if ((state & 0b1100) != 0) {
                    if ((state & 0b100) != 0) /* is-state_0 doForeignZoneId(Object, InteropLibrary, Meta) */ {
                        InteropLibrary value_1 = this.value;
                        if ((value_1 != null) && (value_1.isTimeZone(input))) {
                            Meta meta1 = this.getMeta();
                            return doForeignZoneId(input, value_1, meta1);
                        }
                    }
                    if ((state & 0b1000) != 0) /* is-state_0 doUnsupported(Object, InteropLibrary) */ {
                        InteropLibrary value_2 = this.value;
                        // This guard is the negation of the doForeignZoneId guard, so between them
                        // every input that reaches this point is handled.
                        if ((value_2 != null) && (!(value_2.isTimeZone(input)))) {
                            return doUnsupported(input, value_2);
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code that relied on the old bits must be
            // discarded before a new bit is added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(input);
        }

        private StaticObject executeAndSpecialize(Object input) throws UnsupportedTypeException {
            int state = this.state_0_;
            InteropLibrary value_ = this.value;
            InteropLibrary doForeignNull_interop__ = null;
            if (value_ != null) {
                doForeignNull_interop__ = value_;
            } else {
                // Uses a dispatch limit of 4 and is adopted as a child of this node through
                // insert. A null result would look the same as the unset state, which is why it is
                // rejected.
                doForeignNull_interop__ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (doForeignNull_interop__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (doForeignNull_interop__.isNull(input)) {
                if (!(ToReference.isStaticObject(input))) {
                    if (this.value == null) {
                        // The fence makes the fully built library visible before the field that
                        // execute reads without locking. This one field is the cache shared by
                        // doForeignNull, doForeignZoneId and doUnsupported. It is stored only by
                        // the first of them whose guard matches.
                        VarHandle.storeStoreFence();
                        this.value = doForeignNull_interop__;
                    }
                    // The library is stored before the flag is written, so within this thread the
                    // flag never appears without its cache.
                    state = state | 0b1 /* add-flag doForeignNull(Object, InteropLibrary) */;
                    this.state_0_ = state;
                    return doForeignNull(input, doForeignNull_interop__);
                }
            }
            Meta meta = null;
            if (input instanceof StaticObject) {
                StaticObject input_ = (StaticObject) input;
                // Reached for a StaticObject only while bit 0b10 is clear or the cached
                // InstanceOf.Dynamic is still unset. The node is published behind a fence, like
                // the shared library.
                InstanceOf.Dynamic doEspresso_instanceOf__ = this.insert((InstanceOfFactory.DynamicNodeGen.create()));
                Objects.requireNonNull(doEspresso_instanceOf__, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = doEspresso_instanceOf__;
                meta = this.getMeta();
                state = state | 0b10 /* add-flag doEspresso(StaticObject, Dynamic, Meta) */;
                this.state_0_ = state;
                return doEspresso(input_, doEspresso_instanceOf__, meta);
            }
            // If this field is still null, the library built for the null check was not kept, and
            // a new one is created here.
            Meta meta1 = null;
            InteropLibrary value_1 = this.value;
            InteropLibrary doForeignZoneId_interop__ = null;
            if (value_1 != null) {
                doForeignZoneId_interop__ = value_1;
            } else {
                doForeignZoneId_interop__ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (doForeignZoneId_interop__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignZoneId(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (doForeignZoneId_interop__.isTimeZone(input)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = doForeignZoneId_interop__;
                }
                meta1 = this.getMeta();
                state = state | 0b100 /* add-flag doForeignZoneId(Object, InteropLibrary, Meta) */;
                this.state_0_ = state;
                return doForeignZoneId(input, doForeignZoneId_interop__, meta1);
            }
            InteropLibrary value_2 = this.value;
            InteropLibrary doUnsupported_interop__ = null;
            if (value_2 != null) {
                doUnsupported_interop__ = value_2;
            } else {
                doUnsupported_interop__ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (doUnsupported_interop__ == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!(doUnsupported_interop__.isTimeZone(input))) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = doUnsupported_interop__;
                }
                state = state | 0b1000 /* add-flag doUnsupported(Object, InteropLibrary) */;
                this.state_0_ = state;
                return doUnsupported(input, doUnsupported_interop__);
            }
            // Reached only if isTimeZone returns false on the first call and true on the second
            // for the same input.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, input);
        }

        @Override
        public NodeCost getCost() {
            // A single set bit means one active specialization. For example, 0b10 & 0b01 = 0 gives
            // MONOMORPHIC, while 0b110 & 0b101 = 0b100 gives POLYMORPHIC.
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & (state - 1)) == 0  /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Each call returns a new node with state 0, so nothing is specialized until its first
         * execute.
         */
        @NeverDefault
        public static ToReference.ToZoneId create() {
            return new ToZoneIdNodeGen();
        }

        @NeverDefault
        public static ToReference.ToZoneId getUncached() {
            return UNCACHED;
        }

        /**
         * Applies the same guards in the same order using uncached libraries and nodes, and
         * records no state.
         */
        @GeneratedBy(ToReference.ToZoneId.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToZoneId {

            /**
             * TruffleBoundary keeps this path out of compiled code, since every call dispatches
             * through uncached libraries.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object input) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(input)) {
                    if (!(ToReference.isStaticObject(input))) {
                        return doForeignNull(input, INTEROP_LIBRARY_.getUncached());
                    }
                }
                if (input instanceof StaticObject) {
                    StaticObject input_ = (StaticObject) input;
                    InstanceOf.Dynamic instanceOf_ = InstanceOfFactory.DynamicNodeGen.getUncached();
                    Meta meta = this.getMeta();
                    return doEspresso(input_, instanceOf_, meta);
                }
                if (INTEROP_LIBRARY_.getUncached().isTimeZone(input)) {
                    Meta meta1 = this.getMeta();
                    return doForeignZoneId(input, INTEROP_LIBRARY_.getUncached(), meta1);
                }
                // Negation of the check above, so the throw below is reached only if isTimeZone
                // changes its answer between the two calls.
                if (!(INTEROP_LIBRARY_.getUncached().isTimeZone(input))) {
                    return doUnsupported(input, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, input);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, so the single UNCACHED instance is never made a child and can be
             * shared by every caller of getUncached.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Same structure and state bits as ToZoneIdNodeGen, except that isInstant is the guard for
     * doForeignDate and, negated, for doUnsupported.
     */
    @GeneratedBy(ToReference.ToDate.class)
    public static final class ToDateNodeGen extends ToReference.ToDate {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToDateNodeGen() {
        }

        @Override
        public StaticObject execute(Object input) throws UnsupportedTypeException {
            // Bits are 0b1 doForeignNull, 0b10 doEspresso, 0b100 doForeignDate and 0b1000
            // doUnsupported, checked in the same order as in executeAndSpecialize.
            int state = this.state_0_;
            if (state != 0) {
                if ((state & 0b1) != 0) /* is-state_0 doForeignNull(Object, InteropLibrary) */ {
                    InteropLibrary value_ = this.value;
                    if ((value_ != null) && (value_.isNull(input))) {
                        // An input for which ToReference.isStaticObject holds goes to doEspresso,
                        // even when the library reports it as null.
                        if (!(ToReference.isStaticObject(input))) {
                            return doForeignNull(input, value_);
                        }
                    }
                }
                if ((state & 0b10) != 0) /* is-state_0 doEspresso(StaticObject, Dynamic, Meta) */ {
                    if (input instanceof StaticObject) {
                        StaticObject input_ = (StaticObject) input;
                        InstanceOf.Dynamic instanceOf_ = this.espresso_instanceOf_;
                        if (instanceOf_ != null) {
                            Meta meta = this.getMeta();
                            return doEspresso(input_, instanceOf_, meta);
                        }
                    }
                }
                if ((state & 0b1100) != 0) {
                    if ((state & 0b100) != 0) /* is-state_0 doForeignDate(Object, InteropLibrary, Meta) */ {
                        InteropLibrary value_1 = this.value;
                        if ((value_1 != null) && (value_1.isInstant(input))) {
                            Meta meta1 = this.getMeta();
                            return doForeignDate(input, value_1, meta1);
                        }
                    }
                    if ((state & 0b1000) != 0) /* is-state_0 doUnsupported(Object, InteropLibrary) */ {
                        InteropLibrary value_2 = this.value;
                        // The negation of the doForeignDate guard, so together they cover every
                        // input that reaches this point.
                        if ((value_2 != null) && (!(value_2.isInstant(input)))) {
                            return doUnsupported(input, value_2);
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before a new bit
            // is added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(input);
        }

        private StaticObject executeAndSpecialize(Object input) throws UnsupportedTypeException {
            int state = this.state_0_;
            InteropLibrary value_ = this.value;
            InteropLibrary doForeignNull_interop__ = null;
            if (value_ != null) {
                doForeignNull_interop__ = value_;
            } else {
                doForeignNull_interop__ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (doForeignNull_interop__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (doForeignNull_interop__.isNull(input)) {
                if (!(ToReference.isStaticObject(input))) {
                    if (this.value == null) {
                        // Publishes the shared library after it is fully built. Only the first
                        // specialization whose guard matches stores it; later ones reuse it.
                        VarHandle.storeStoreFence();
                        this.value = doForeignNull_interop__;
                    }
                    state = state | 0b1 /* add-flag doForeignNull(Object, InteropLibrary) */;
                    this.state_0_ = state;
                    return doForeignNull(input, doForeignNull_interop__);
                }
            }
            Meta meta = null;
            if (input instanceof StaticObject) {
                StaticObject input_ = (StaticObject) input;
                InstanceOf.Dynamic doEspresso_instanceOf__ = this.insert((InstanceOfFactory.DynamicNodeGen.create()));
                Objects.requireNonNull(doEspresso_instanceOf__, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = doEspresso_instanceOf__;
                meta = this.getMeta();
                state = state | 0b10 /* add-flag doEspresso(StaticObject, Dynamic, Meta) */;
                this.state_0_ = state;
                return doEspresso(input_, doEspresso_instanceOf__, meta);
            }
            Meta meta1 = null;
            InteropLibrary value_1 = this.value;
            InteropLibrary doForeignDate_interop__ = null;
            if (value_1 != null) {
                doForeignDate_interop__ = value_1;
            } else {
                doForeignDate_interop__ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (doForeignDate_interop__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignDate(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (doForeignDate_interop__.isInstant(input)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = doForeignDate_interop__;
                }
                meta1 = this.getMeta();
                state = state | 0b100 /* add-flag doForeignDate(Object, InteropLibrary, Meta) */;
                this.state_0_ = state;
                return doForeignDate(input, doForeignDate_interop__, meta1);
            }
            InteropLibrary value_2 = this.value;
            InteropLibrary doUnsupported_interop__ = null;
            if (value_2 != null) {
                doUnsupported_interop__ = value_2;
            } else {
                doUnsupported_interop__ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (doUnsupported_interop__ == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!(doUnsupported_interop__.isInstant(input))) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = doUnsupported_interop__;
                }
                state = state | 0b1000 /* add-flag doUnsupported(Object, InteropLibrary) */;
                this.state_0_ = state;
                return doUnsupported(input, doUnsupported_interop__);
            }
            // Reached only if isInstant returns false on the first call and true on the second for
            // the same input.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, input);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & (state - 1)) == 0  /* is-single-active  */) {
                // One set bit is MONOMORPHIC; for example, 0b1 & 0b0 = 0, while 0b11 & 0b10 = 0b10
                // is POLYMORPHIC.
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToDate create() {
            return new ToDateNodeGen();
        }

        @NeverDefault
        public static ToReference.ToDate getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToDate.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToDate {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object input) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(input)) {
                    if (!(ToReference.isStaticObject(input))) {
                        return doForeignNull(input, INTEROP_LIBRARY_.getUncached());
                    }
                }
                if (input instanceof StaticObject) {
                    StaticObject input_ = (StaticObject) input;
                    InstanceOf.Dynamic instanceOf_ = InstanceOfFactory.DynamicNodeGen.getUncached();
                    Meta meta = this.getMeta();
                    return doEspresso(input_, instanceOf_, meta);
                }
                if (INTEROP_LIBRARY_.getUncached().isInstant(input)) {
                    Meta meta1 = this.getMeta();
                    return doForeignDate(input, INTEROP_LIBRARY_.getUncached(), meta1);
                }
                // Negation of the isInstant check above, so the throw below needs isInstant to
                // change its answer between the two calls.
                if (!(INTEROP_LIBRARY_.getUncached().isInstant(input))) {
                    return doUnsupported(input, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, input);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Not adoptable, so UNCACHED is shared and never inserted into a tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
