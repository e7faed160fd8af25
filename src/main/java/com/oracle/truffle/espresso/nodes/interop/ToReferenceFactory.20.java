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

/**
 * Holds the interop library resolution so every node in both classes resolves it only once. Both
 * uncached paths draw from it.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * @see ToReferenceFactory
     */
    @GeneratedBy(ToReference.ToLocalDate.class)
    public static final class ToLocalDateNodeGen extends ToReference.ToLocalDate {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of active paths: 0b1 doForeignNull, 0b10 doEspresso, 0b100 doForeignLocalDate,
         * 0b1000 doUnsupported. Bits are only ever added, and 0 means nothing has run yet. Because
         * it is compilation-final, any change must be followed by invalidating compiled code.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Shared by doForeignNull, doForeignLocalDate and doUnsupported. Null is reserved for "not
         * yet created", so a null library from the initializer is rejected rather than stored.
         */
        @Node.Child private InteropLibrary value;
        /**
         * Written only once a StaticObject has been seen.
         */
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToLocalDateNodeGen() {
        }

        @Override
        public StaticObject execute(Object foreignValue) throws UnsupportedTypeException {
            // Tries only the paths already enabled, in the same order that executeAndSpecialize
            // enables them. Any miss falls through to respecialization.
            int stateLocal = state_0_;
            if (stateLocal != 0) {
                if ((stateLocal & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interopLocal = value;
                    // A set bit with a null field means the cache is not visible yet. The call
                    // then goes to the slow path instead of failing.
                    if (interopLocal != null) {
                        // A StaticObject never takes this path, even if interop reports it as
                        // null. It is handled by doEspresso instead.
                        if (interopLocal.isNull(foreignValue) && !ToReference.isStaticObject(foreignValue)) {
                            return doForeignNull(foreignValue, interopLocal);
                        }
                    }
                }
                if ((stateLocal & 0b10) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                    if (foreignValue instanceof StaticObject) {
                        StaticObject foreignValue1 = (StaticObject) foreignValue;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        if (instanceOf != null) {
                            Meta meta = this.getMeta();
                            return doEspresso(foreignValue1, instanceOf, meta);
                        }
                    }
                }
                // One test of the combined mask skips both interop-guarded paths when neither has
                // been enabled.
                if ((stateLocal & 0b1100) != 0 /* is-active doForeignLocalDate|doUnsupported(Object, InteropLibrary, *) */) {
                    if ((stateLocal & 0b100) != 0 /* is-active doForeignLocalDate(Object, InteropLibrary, Meta) */) {
                        InteropLibrary interopLocal = value;
                        if (interopLocal != null) {
                            if (interopLocal.isDate(foreignValue)) {
                                Meta meta = this.getMeta();
                                return doForeignLocalDate(foreignValue, interopLocal, meta);
                            }
                        }
                    }
                    if ((stateLocal & 0b1000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary interopLocal = value;
                        if (interopLocal != null) {
                            if (!interopLocal.isDate(foreignValue)) {
                                return doUnsupported(foreignValue, interopLocal);
                            }
                        }
                    }
                }
            }
            // State is about to change, so compiled code that assumed the old state must be
            // discarded before the slow path runs.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(foreignValue);
        }

        /**
         * Checks the guards in fixed priority order: null, StaticObject, date, then unsupported.
         * It enables the first match by setting its state bit and runs it. The order matches
         * execute, so both paths pick the same specialization for a value.
         */
        private StaticObject executeAndSpecialize(Object foreignValue) throws UnsupportedTypeException {
            int stateLocal = state_0_;
            InteropLibrary interopShared = value;
            InteropLibrary interopCached;
            if (interopShared != null) {
                interopCached = interopShared;
            } else {
                // Dispatched library with a limit of 4 cached receiver types.
                interopCached = super.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interopCached == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value " +
                                    "for the cached initializer. " +
                                    "Default values are not supported for shared cached initializers because " +
                                    "the default value is reserved for the uninitialized state.");
                }
            }
            if (interopCached.isNull(foreignValue) && !ToReference.isStaticObject(foreignValue)) {
                if (value == null) {
                    // Makes the inserted library fully visible before other threads can read it
                    // through the field.
                    VarHandle.storeStoreFence();
                    value = interopCached;
                }
                // Set only after the cache field is stored, so a thread that sees the bit finds
                // the library or falls back.
                state_0_ = stateLocal = stateLocal | 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                return doForeignNull(foreignValue, interopCached);
            }
            Meta meta;
            if (foreignValue instanceof StaticObject) {
                StaticObject foreignValue1 = (StaticObject) foreignValue;
                InstanceOf.Dynamic instanceOfNodeCached = Objects.requireNonNull(super.insert((InstanceOfFactory.DynamicNodeGen.create())), "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' " +
                                "cache 'instanceOf' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Same fence as for the library: publish the node's contents before the reference.
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOfNodeCached;
                meta = this.getMeta();
                state_0_ = stateLocal = stateLocal | 0b10 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                return doEspresso(foreignValue1, instanceOfNodeCached, meta);
            }
            meta = null;
            interopShared = value;
            if (interopShared != null) {
                interopCached = interopShared;
            } else {
                interopCached = super.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interopCached == null) {
                    throw new IllegalStateException("Specialization 'doForeignLocalDate(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value " +
                                    "for the cached initializer. " +
                                    "Default values are not supported for shared cached initializers because " +
                                    "the default value is reserved for the uninitialized state.");
                }
            }
            // The three interop guards are separate calls to isNull and isDate. No value is kept
            // between them.
            if (interopCached.isDate(foreignValue)) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopCached;
                }
                meta = this.getMeta();
                state_0_ = stateLocal = stateLocal | 0b100 /* add-active doForeignLocalDate(Object, InteropLibrary, Meta) */;
                return doForeignLocalDate(foreignValue, interopCached, meta);
            }
            interopShared = value;
            if (interopShared != null) {
                interopCached = interopShared;
            } else {
                interopCached = super.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interopCached == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value " +
                                    "for the cached initializer. " +
                                    "Default values are not supported for shared cached initializers because " +
                                    "the default value is reserved for the uninitialized state.");
                }
            }
            // The exact negation of the date guard. For a given value one of the two always
            // applies, unless isDate answers differently between calls.
            if (!interopCached.isDate(foreignValue)) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopCached;
                }
                state_0_ = stateLocal = stateLocal | 0b1000 /* add-active doUnsupported(Object, InteropLibrary) */;
                return doUnsupported(foreignValue, interopCached);
            }
            // Reached only if no guard matched. It reports the original argument.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{foreignValue});
        }

        @Override
        public NodeCost getCost() {
            int stateLocal = state_0_;
            // Checks for a single bit. For example, 0b100 & 0b011 == 0 is monomorphic, while 0b110
            // & 0b101 == 0b100 is polymorphic.
            return stateLocal == 0 ? NodeCost.UNINITIALIZED
            : (stateLocal & (stateLocal - 1)) == 0 /* is-single */ ? NodeCost.MONOMORPHIC
            : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToLocalDate create() {
            return new ToLocalDateNodeGen();
        }

        @NeverDefault
        public static ToReference.ToLocalDate getUncached() {
            return UNCACHED;
        }

        /**
         * Shared singleton that keeps no state and runs the same guard order as the cached node on
         * every call. It cannot be replaced or adopted, so it never gets a parent.
         */
        @GeneratedBy(ToReference.ToLocalDate.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToLocalDate {

            /**
             * Kept behind a boundary so partial evaluation does not inline the uncached library
             * calls.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object foreignValue) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(foreignValue) && !ToReference.isStaticObject(foreignValue)) {
                    return doForeignNull(foreignValue, INTEROP_LIBRARY_.getUncached());
                }
                if (foreignValue instanceof StaticObject) {
                    StaticObject foreignValue1 = (StaticObject) foreignValue;
                    // The uncached instance-of node, so no child node is created here.
                    InstanceOf.Dynamic instanceOf = InstanceOfFactory.DynamicNodeGen.getUncached();
                    Meta meta = this.getMeta();
                    return doEspresso(foreignValue1, instanceOf, meta);
                }
                Meta meta;
                if (INTEROP_LIBRARY_.getUncached().isDate(foreignValue)) {
                    meta = this.getMeta();
                    return doForeignLocalDate(foreignValue, INTEROP_LIBRARY_.getUncached(), meta);
                }
                if (!INTEROP_LIBRARY_.getUncached().isDate(foreignValue)) {
                    return doUnsupported(foreignValue, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{foreignValue});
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
     * @see ToReferenceFactory
     */
    @GeneratedBy(ToReference.ToLocalTime.class)
    public static final class ToLocalTimeNodeGen extends ToReference.ToLocalTime {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Same bit layout as in ToLocalDateNodeGen, with 0b100 meaning doForeignLocalTime.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Shared by doForeignNull, doForeignLocalTime and doUnsupported. Null means "not created",
         * so a null library from the initializer is an error.
         */
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToLocalTimeNodeGen() {
        }

        @Override
        public StaticObject execute(Object foreignValue) throws UnsupportedTypeException {
            // Tries enabled paths in specialization order. A miss invalidates and respecializes.
            int stateLocal = state_0_;
            if (stateLocal != 0) {
                if ((stateLocal & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interopLocal = value;
                    if (interopLocal != null) {
                        // A StaticObject never takes doForeignNull, even if interop reports it as
                        // null. It goes to doEspresso.
                        if (interopLocal.isNull(foreignValue) && !ToReference.isStaticObject(foreignValue)) {
                            return doForeignNull(foreignValue, interopLocal);
                        }
                    }
                }
                if ((stateLocal & 0b10) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                    if (foreignValue instanceof StaticObject) {
                        StaticObject foreignValue1 = (StaticObject) foreignValue;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        if (instanceOf != null) {
                            Meta meta = this.getMeta();
                            return doEspresso(foreignValue1, instanceOf, meta);
                        }
                    }
                }
                if ((stateLocal & 0b1100) != 0 /* is-active doForeignLocalTime|doUnsupported(Object, InteropLibrary, *) */) {
                    if ((stateLocal & 0b100) != 0 /* is-active doForeignLocalTime(Object, InteropLibrary, Meta) */) {
                        InteropLibrary interopLocal = value;
                        if (interopLocal != null) {
                            if (interopLocal.isTime(foreignValue)) {
                                Meta meta = this.getMeta();
                                return doForeignLocalTime(foreignValue, interopLocal, meta);
                            }
                        }
                    }
                    if ((stateLocal & 0b1000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary interopLocal = value;
                        if (interopLocal != null) {
                            if (!interopLocal.isTime(foreignValue)) {
                                return doUnsupported(foreignValue, interopLocal);
                            }
                        }
                    }
                }
            }
            // Must come before any state change, so stale compiled code is discarded first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(foreignValue);
        }

        /**
         * Guard priority: null, StaticObject, time, then unsupported. The first match has its bit
         * set and is executed.
         */
        private StaticObject executeAndSpecialize(Object foreignValue) throws UnsupportedTypeException {
            int stateLocal = state_0_;
            InteropLibrary interopShared = value;
            InteropLibrary interopCached;
            if (interopShared != null) {
                interopCached = interopShared;
            } else {
                interopCached = super.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interopCached == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value " +
                                    "for the cached initializer. " +
                                    "Default values are not supported for shared cached initializers because " +
                                    "the default value is reserved for the uninitialized state.");
                }
            }
            if (interopCached.isNull(foreignValue) && !ToReference.isStaticObject(foreignValue)) {
                if (value == null) {
                    // Publish the inserted library before storing the reference that other threads
                    // read.
                    VarHandle.storeStoreFence();
                    value = interopCached;
                }
                // The bit is set after the cache store, so the fast path never relies on a missing
                // cache.
                state_0_ = stateLocal = stateLocal | 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                return doForeignNull(foreignValue, interopCached);
            }
            Meta meta;
            if (foreignValue instanceof StaticObject) {
                StaticObject foreignValue1 = (StaticObject) foreignValue;
                InstanceOf.Dynamic instanceOfNodeCached = Objects.requireNonNull(super.insert((InstanceOfFactory.DynamicNodeGen.create())), "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' " +
                                "cache 'instanceOf' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Publishes the instance-of node before the reference.
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOfNodeCached;
                meta = this.getMeta();
                state_0_ = stateLocal = stateLocal | 0b10 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                return doEspresso(foreignValue1, instanceOfNodeCached, meta);
            }
            meta = null;
            interopShared = value;
            if (interopShared != null) {
                interopCached = interopShared;
            } else {
                interopCached = super.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interopCached == null) {
                    throw new IllegalStateException("Specialization 'doForeignLocalTime(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value " +
                                    "for the cached initializer. " +
                                    "Default values are not supported for shared cached initializers because " +
                                    "the default value is reserved for the uninitialized state.");
                }
            }
            if (interopCached.isTime(foreignValue)) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopCached;
                }
                meta = this.getMeta();
                state_0_ = stateLocal = stateLocal | 0b100 /* add-active doForeignLocalTime(Object, InteropLibrary, Meta) */;
                return doForeignLocalTime(foreignValue, interopCached, meta);
            }
            interopShared = value;
            if (interopShared != null) {
                interopCached = interopShared;
            } else {
                interopCached = super.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interopCached == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value " +
                                    "for the cached initializer. " +
                                    "Default values are not supported for shared cached initializers because " +
                                    "the default value is reserved for the uninitialized state.");
                }
            }
            // The complement of the time guard, so together the two cover every non-null,
            // non-StaticObject value.
            if (!interopCached.isTime(foreignValue)) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopCached;
                }
                state_0_ = stateLocal = stateLocal | 0b1000 /* add-active doUnsupported(Object, InteropLibrary) */;
                return doUnsupported(foreignValue, interopCached);
            }
            // Reached only if no guard matched, for example if isTime answers differently between
            // its two calls.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{foreignValue});
        }

        @Override
        public NodeCost getCost() {
            int stateLocal = state_0_;
            // Single bit set means monomorphic. For example, 0b1000 & 0b0111 == 0.
            return stateLocal == 0 ? NodeCost.UNINITIALIZED
            : (stateLocal & (stateLocal - 1)) == 0 /* is-single */ ? NodeCost.MONOMORPHIC
            : NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToLocalTime create() {
            return new ToLocalTimeNodeGen();
        }

        @NeverDefault
        public static ToReference.ToLocalTime getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless singleton that checks the same guards in the same order on every call, using
         * uncached libraries.
         */
        @GeneratedBy(ToReference.ToLocalTime.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToLocalTime {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object foreignValue) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(foreignValue) && !ToReference.isStaticObject(foreignValue)) {
                    return doForeignNull(foreignValue, INTEROP_LIBRARY_.getUncached());
                }
                if (foreignValue instanceof StaticObject) {
                    StaticObject foreignValue1 = (StaticObject) foreignValue;
                    InstanceOf.Dynamic instanceOf = InstanceOfFactory.DynamicNodeGen.getUncached();
                    Meta meta = this.getMeta();
                    return doEspresso(foreignValue1, instanceOf, meta);
                }
                Meta meta;
                if (INTEROP_LIBRARY_.getUncached().isTime(foreignValue)) {
                    meta = this.getMeta();
                    return doForeignLocalTime(foreignValue, INTEROP_LIBRARY_.getUncached(), meta);
                }
                if (!INTEROP_LIBRARY_.getUncached().isTime(foreignValue)) {
                    return doUnsupported(foreignValue, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{foreignValue});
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
