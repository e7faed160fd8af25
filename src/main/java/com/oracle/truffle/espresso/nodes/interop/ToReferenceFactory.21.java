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
     * One interop library factory serves both node classes below; each node creates its own
     * dispatched instances from it.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Turns an Espresso object, a foreign null or a foreign object that is both a date and a time
     * into a StaticObject, choosing a specialization on first use and reusing it afterwards.
     */
    @GeneratedBy(ToReference.ToLocalDateTime.class)
    public static final class ToLocalDateTimeNodeGen extends ToReference.ToLocalDateTime {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of specializations used so far: 0b1 foreign null, 0b10 Espresso object, 0b100
         * foreign date-time, 0b1000 unsupported. Compiled code treats it as a constant, so every
         * change must go through the invalidation in execute.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Library shared by the three foreign specializations; null means no specialization has
         * stored it yet.
         */
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToLocalDateTimeNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary value_ = this.value;
                    // A set bit only means the specialization was used before, so its guard is
                    // tested again for each argument. The null check covers a field that has not
                    // been published yet.
                    if (value_ != null && value_.isNull(arg0Value) && !(ToReference.isStaticObject(arg0Value))) {
                        return doForeignNull(arg0Value, value_);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                    if (arg0Value instanceof StaticObject) {
                        StaticObject arg0Value_ = (StaticObject) arg0Value;
                        InstanceOf.Dynamic instanceOf__ = this.espresso_instanceOf_;
                        if (instanceOf__ != null) {
                            Meta meta__ = this.getMeta();
                            return doEspresso(arg0Value_, instanceOf__, meta__);
                        }
                    }
                }
                // One combined mask test skips both foreign specializations when neither is
                // active.
                if ((state_0 & 0b1100) != 0 /* is-active doForeignLocalDateTime(Object, InteropLibrary, Meta) || doUnsupported(Object, InteropLibrary) */) {
                    if ((state_0 & 0b100) != 0 /* is-active doForeignLocalDateTime(Object, InteropLibrary, Meta) */) {
                        InteropLibrary value_1 = this.value;
                        if (value_1 != null && value_1.isTime(arg0Value) && value_1.isDate(arg0Value)) {
                            Meta meta__1 = this.getMeta();
                            return doForeignLocalDateTime(arg0Value, value_1, meta__1);
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary value_2 = this.value;
                        if (value_2 != null && !(value_2.isTime(arg0Value)) && !(value_2.isDate(arg0Value))) {
                            return doUnsupported(arg0Value, value_2);
                        }
                    }
                }
            }
            // Leaves compiled code before the state changes, so code built on the old state is
            // discarded rather than kept running.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Reached with state 0 or when no active guard matches.
            return executeAndSpecialize(arg0Value);
        }

        /**
         * Tries the specializations in a fixed order and returns from the first guard that holds.
         * The order matters: a foreign null is caught before the StaticObject branch.
         */
        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value_;
            if (value__shared != null) {
                value_ = value__shared;
            } else {
                // Dispatched library with a limit of 4, so it caches up to four receiver kinds
                // before going generic.
                value_ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                // Null is reserved to mean "not created yet", so a null library could not be told
                // apart from an uninitialized cache.
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // StaticObjects are excluded here even when interop reports them as null, so Espresso
            // nulls always reach doEspresso.
            if (value_.isNull(arg0Value) && !(ToReference.isStaticObject(arg0Value))) {
                // The field is stored only when this guard holds. Otherwise it stays null, and the
                // next specialization makes its own library.
                if (this.value == null) {
                    // The fence makes the adopted node fully visible to other threads before the
                    // field that points to it.
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 = state_0 | 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                // The state is written after the cache field, so a fast path that sees the bit
                // also finds the field filled.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value_);
            }
            Meta meta__ = null;
            if (arg0Value instanceof StaticObject) {
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // A new InstanceOf node replaces any earlier one each time this branch runs on the
                // slow path.
                InstanceOf.Dynamic instanceOf__ = this.insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf__, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf__;
                meta__ = this.getMeta();
                state_0 = state_0 | 0b10 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                state_0_ = state_0;
                return doEspresso(arg0Value_, instanceOf__, meta__);
            }
            Meta meta__1 = null;
            InteropLibrary value_1_shared = this.value;
            InteropLibrary value_1;
            if (value_1_shared != null) {
                value_1 = value_1_shared;
            } else {
                value_1 = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (value_1 == null) {
                    throw new IllegalStateException("Specialization 'doForeignLocalDateTime(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Both isTime and isDate must hold. A value that is only one of them does not match
            // here.
            if (value_1.isTime(arg0Value) && value_1.isDate(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_1;
                }
                meta__1 = this.getMeta();
                state_0 = state_0 | 0b100 /* add-active doForeignLocalDateTime(Object, InteropLibrary, Meta) */;
                state_0_ = state_0;
                return doForeignLocalDateTime(arg0Value, value_1, meta__1);
            }
            InteropLibrary value_2_shared = this.value;
            InteropLibrary value_2;
            if (value_2_shared != null) {
                value_2 = value_2_shared;
            } else {
                value_2 = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (value_2 == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Taken only when the value is neither a time nor a date.
            if (!(value_2.isTime(arg0Value)) && !(value_2.isDate(arg0Value))) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_2;
                }
                state_0 = state_0 | 0b1000 /* add-active doUnsupported(Object, InteropLibrary) */;
                state_0_ = state_0;
                return doUnsupported(arg0Value, value_2);
            }
            // Reached only when exactly one of isTime and isDate is true, for example a value with
            // a time but no date. Such a value matches no specialization.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{arg0Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            // No specialization has run yet.
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // True when exactly one bit is set. For example, 0b100 & 0b011 == 0 is
                // monomorphic, while 0b110 & 0b101 == 0b100 is polymorphic.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Each call returns a new node with empty state.
         */
        @NeverDefault
        public static ToReference.ToLocalDateTime create() {
            return new ToLocalDateTimeNodeGen();
        }

        /**
         * Returns one shared instance for callers that do not adopt nodes.
         */
        @NeverDefault
        public static ToReference.ToLocalDateTime getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant that runs the same guards in the same order on every call, using
         * uncached libraries and InstanceOf. It cannot be replaced or adopted, so the single
         * instance can be used from any place.
         */
        @GeneratedBy(ToReference.ToLocalDateTime.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToLocalDateTime {
            /**
             * Kept behind a boundary so the compiler does not inline these generic interop calls.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !(ToReference.isStaticObject(arg0Value))) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (arg0Value instanceof StaticObject) {
                    StaticObject arg0Value_ = (StaticObject) arg0Value;
                    return doEspresso(arg0Value_, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isTime(arg0Value) && INTEROP_LIBRARY_.getUncached().isDate(arg0Value)) {
                    return doForeignLocalDateTime(arg0Value, INTEROP_LIBRARY_.getUncached(), this.getMeta());
                }
                if (!(INTEROP_LIBRARY_.getUncached().isTime(arg0Value)) && !(INTEROP_LIBRARY_.getUncached().isDate(arg0Value))) {
                    return doUnsupported(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                // As in the cached node, this is reached when only one of isTime and isDate holds.
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{arg0Value});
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
     * Same scheme as ToLocalDateTimeNodeGen. The foreign case here requires an instant that also
     * carries a time zone.
     */
    @GeneratedBy(ToReference.ToZonedDateTime.class)
    public static final class ToZonedDateTimeNodeGen extends ToReference.ToZonedDateTime {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits: 0b1 foreign null, 0b10 Espresso object, 0b100 foreign date-time, 0b1000
         * unsupported.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToZonedDateTimeNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary value_ = this.value;
                    if (value_ != null && value_.isNull(arg0Value) && !(ToReference.isStaticObject(arg0Value))) {
                        return doForeignNull(arg0Value, value_);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                    if (arg0Value instanceof StaticObject) {
                        StaticObject arg0Value_ = (StaticObject) arg0Value;
                        InstanceOf.Dynamic instanceOf__ = this.espresso_instanceOf_;
                        if (instanceOf__ != null) {
                            Meta meta__ = this.getMeta();
                            return doEspresso(arg0Value_, instanceOf__, meta__);
                        }
                    }
                }
                if ((state_0 & 0b1100) != 0 /* is-active doForeignDateTime(Object, InteropLibrary, Meta) || doUnsupported(Object, InteropLibrary) */) {
                    if ((state_0 & 0b100) != 0 /* is-active doForeignDateTime(Object, InteropLibrary, Meta) */) {
                        InteropLibrary value_1 = this.value;
                        // Both isInstant and isTimeZone must hold.
                        if (value_1 != null && value_1.isInstant(arg0Value) && value_1.isTimeZone(arg0Value)) {
                            Meta meta__1 = this.getMeta();
                            return doForeignDateTime(arg0Value, value_1, meta__1);
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary value_2 = this.value;
                        if (value_2 != null && !(value_2.isInstant(arg0Value)) && !(value_2.isTimeZone(arg0Value))) {
                            return doUnsupported(arg0Value, value_2);
                        }
                    }
                }
            }
            // Leaves compiled code before the state changes, so stale compiled code is discarded.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value_;
            if (value__shared != null) {
                value_ = value__shared;
            } else {
                value_ = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // StaticObjects reported as null still go to doEspresso.
            if (value_.isNull(arg0Value) && !(ToReference.isStaticObject(arg0Value))) {
                // The field is stored only when this guard holds; otherwise the next branch
                // creates its own library.
                if (this.value == null) {
                    // The fence publishes the adopted library before the field that refers to it.
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 = state_0 | 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                // The state is written after the cache field, so a fast path that sees the bit
                // also finds the field filled.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value_);
            }
            Meta meta__ = null;
            if (arg0Value instanceof StaticObject) {
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // Each slow-path pass through this branch replaces the stored InstanceOf node.
                InstanceOf.Dynamic instanceOf__ = this.insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf__, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf__;
                meta__ = this.getMeta();
                state_0 = state_0 | 0b10 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                state_0_ = state_0;
                return doEspresso(arg0Value_, instanceOf__, meta__);
            }
            Meta meta__1 = null;
            InteropLibrary value_1_shared = this.value;
            InteropLibrary value_1;
            if (value_1_shared != null) {
                value_1 = value_1_shared;
            } else {
                value_1 = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (value_1 == null) {
                    throw new IllegalStateException("Specialization 'doForeignDateTime(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // An instant without a time zone, or a time zone without an instant, does not match
            // here.
            if (value_1.isInstant(arg0Value) && value_1.isTimeZone(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_1;
                }
                meta__1 = this.getMeta();
                state_0 = state_0 | 0b100 /* add-active doForeignDateTime(Object, InteropLibrary, Meta) */;
                state_0_ = state_0;
                return doForeignDateTime(arg0Value, value_1, meta__1);
            }
            InteropLibrary value_2_shared = this.value;
            InteropLibrary value_2;
            if (value_2_shared != null) {
                value_2 = value_2_shared;
            } else {
                value_2 = this.insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (value_2 == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Taken only when the value is neither an instant nor a time zone.
            if (!(value_2.isInstant(arg0Value)) && !(value_2.isTimeZone(arg0Value))) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_2;
                }
                state_0 = state_0 | 0b1000 /* add-active doUnsupported(Object, InteropLibrary) */;
                state_0_ = state_0;
                return doUnsupported(arg0Value, value_2);
            }
            // Reached only when exactly one of isInstant and isTimeZone is true, for example an
            // instant without a time zone.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{arg0Value});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means monomorphic. For example, 0b1000 & 0b0111 == 0.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static ToReference.ToZonedDateTime create() {
            return new ToZonedDateTimeNodeGen();
        }

        @NeverDefault
        public static ToReference.ToZonedDateTime getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToZonedDateTime.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToZonedDateTime {
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !(ToReference.isStaticObject(arg0Value))) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (arg0Value instanceof StaticObject) {
                    StaticObject arg0Value_ = (StaticObject) arg0Value;
                    return doEspresso(arg0Value_, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isInstant(arg0Value) && INTEROP_LIBRARY_.getUncached().isTimeZone(arg0Value)) {
                    return doForeignDateTime(arg0Value, INTEROP_LIBRARY_.getUncached(), this.getMeta());
                }
                if (!(INTEROP_LIBRARY_.getUncached().isInstant(arg0Value)) && !(INTEROP_LIBRARY_.getUncached().isTimeZone(arg0Value))) {
                    return doUnsupported(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                // Reached only when exactly one of isInstant and isTimeZone holds.
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{arg0Value});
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
