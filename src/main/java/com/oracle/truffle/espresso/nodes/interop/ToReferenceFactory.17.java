package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToArray.class)
    public static final class ToArrayNodeGen extends ToReference.ToArray {

        /**
         * Bit layout: 0 doForeignNull active, 1 isNull guard evaluated, 2 doEspresso active, 3
         * doForeignArray active, 4 hasArrayElements guard evaluated, 5 isNull guard of
         * doForeignArray evaluated, 6 doUnsupported active. An "evaluated" bit means the shared
         * library is already cached in value.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Shared by doForeignNull and doForeignArray. Null is reserved for "not yet created", so
         * the cache initializer must never yield null.
         */
        @Child private InteropLibrary value;
        @Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToArrayNodeGen(ArrayKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object target1) throws UnsupportedTypeException {
            // The state is read once into a local. The checks below keep the same order as
            // executeAndSpecialize, so a target chooses the same specialization on both paths.
            int state = state_0_;
            if ((state & 0b1001101) != 0  /* is-active doForeignNull(Object, InteropLibrary) || doEspresso(StaticObject, Dynamic) || doForeignArray(Object, InteropLibrary) || doUnsupported(Object) */) {
                if ((state & 0b0000001) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value != null) {
                    if (value.isNull(target1) && !ToReference.isStaticObject(target1)) {
                        return doForeignNull(target1, value);
                    }
                }
                if ((state & 0b0000100) != 0 /* is-active doEspresso(StaticObject, Dynamic) */ && target1 instanceof StaticObject) {
                    StaticObject target2 = (StaticObject) target1;
                    InstanceOf.Dynamic instanceOfNode = espresso_instanceOf_;
                    // The cached node can still be null if another thread set the bit before
                    // publishing the node. In that case execution falls through and specializes.
                    if (instanceOfNode != null) {
                        return doEspresso(target2, instanceOfNode);
                    }
                }
                if ((state & 0b1001000) != 0  /* is-active doForeignArray(Object, InteropLibrary) || doUnsupported(Object) */) {
                    if ((state & 0b0001000) != 0 /* is-active doForeignArray(Object, InteropLibrary) */ && value != null) {
                        if (value.hasArrayElements(target1) && !ToReference.isStaticObject(target1) && !value.isNull(target1) && !ToEspressoNode.isHostString(target1) && !ToReference.isEspressoException(target1)) {
                            return doForeignArray(target1, value);
                        }
                    }
                    if ((state & 0b1000000) != 0 /* is-active doUnsupported(Object) */) {
                        if (fallbackGuard_(state, target1)) {
                            return doUnsupported(target1);
                        }
                    }
                }
            }
            // No active specialization accepted the target. The compiled code is invalidated
            // because the state bits are about to change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target1);
        }

        /**
         * Runs in the interpreter only. It tries the specializations in priority order, caches
         * what the chosen one needs, and writes state_0_ once just before delegating.
         */
        private StaticObject executeAndSpecialize(Object target1) throws UnsupportedTypeException {
            int state = state_0_;
            InteropLibrary interop_shared = value;
            InteropLibrary interop_;
            if (interop_shared != null) {
                interop_ = interop_shared;
            } else {
                // createDispatched(4) gives a library that caches up to 4 receiver types before it
                // switches to a generic dispatch.
                interop_ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This bit is set even when the isNull guard then fails. fallbackGuard_ relies on it
            // to know that value is non-null and may be queried.
            if ((state & 0b0000010) == 0 /* isNull guard of doForeignNull(Object, InteropLibrary) not yet evaluated */) {
                if (value == null) {
                    // The fence keeps the adopted library's initialization visible before another
                    // thread can read it through value.
                    VarHandle.storeStoreFence();
                    value = interop_;
                }
                state = state | 0b0000010;
            }
            // Foreign nulls are taken first so they never reach doForeignArray. StaticObject is
            // excluded so Espresso's own null goes to doEspresso.
            if (interop_.isNull(target1) && !ToReference.isStaticObject(target1)) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interop_;
                }
                state = state | 0b0000001;
                state_0_ = state;
                return doForeignNull(target1, interop_);
            }
            InstanceOf.Dynamic instanceOf_ = null;
            if (target1 instanceof StaticObject) {
                StaticObject target2 = (StaticObject) target1;
                // A null here would be mistaken for the uninitialized cache, so it is rejected at
                // once.
                instanceOf_ = Objects.requireNonNull(super.insert(InstanceOfFactory.DynamicNodeGen.create()), "Specialization 'doEspresso(StaticObject, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf_;
                state = state | 0b0000100;
                state_0_ = state;
                return doEspresso(target2, instanceOf_);
            }
            // This re-reads value, which the isNull step above always filled. Creating a second
            // library here would break the sharing with doForeignNull.
            interop_ = value;
            if (interop_ == null) {
                interop_ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArray(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state & 0b0010000) == 0 /* hasArrayElements guard of doForeignArray(Object, InteropLibrary) not yet evaluated */) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interop_;
                }
                state = state | 0b0010000;
            }
            // The isStaticObject check comes before the remaining guards so Espresso objects never
            // mark the doForeignArray isNull guard as evaluated.
            if (interop_.hasArrayElements(target1) && !ToReference.isStaticObject(target1)) {
                if ((state & 0b0100000) == 0 /* isNull guard of doForeignArray(Object, InteropLibrary) not yet evaluated */) {
                    if (value == null) {
                        VarHandle.storeStoreFence();
                        value = interop_;
                    }
                    state = state | 0b0100000;
                }
                if (!interop_.isNull(target1) && !ToEspressoNode.isHostString(target1) && !ToReference.isEspressoException(target1)) {
                    if (value == null) {
                        VarHandle.storeStoreFence();
                        value = interop_;
                    }
                    state = state | 0b0001000;
                    state_0_ = state;
                    return doForeignArray(target1, interop_);
                }
            }
            // This is reached only after every earlier guard failed for this target, which matches
            // the condition that fallbackGuard_ later checks.
            state = state | 0b1000000 /* add-active doUnsupported(Object) */;
            state_0_ = state;
            return doUnsupported(target1);
        }

        private boolean fallbackGuard_(int state, Object target1) {
            // doUnsupported may run only when every other specialization's guard is known to be
            // false for this target. A guard whose "evaluated" bit is clear makes its term false,
            // so the call falls through to executeAndSpecialize rather than misrouting. For
            // example, a StaticObject arriving while doEspresso is inactive fails the second term
            // and forces specialization.
            return ((state & 0b0000010) != 0 && value != null && !value.isNull(target1) || (state & 0b0000010) != 0 && ToReference.isStaticObject(target1))
                    && !((state & 0b0000100) == 0 /* is-not-active doEspresso(StaticObject, Dynamic) */ && target1 instanceof StaticObject)
                    && ((state & 0b0010000) != 0 && value != null && !value.hasArrayElements(target1)
                            || (state & 0b0010000) != 0 && ToReference.isStaticObject(target1)
                            || (state & 0b0100000) != 0 && value != null && value.isNull(target1)
                            || (state & 0b0100000) != 0 && ToEspressoNode.isHostString(target1)
                            || (state & 0b0100000) != 0 && ToReference.isEspressoException(target1));
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly one
            // specialization is active. For example, 0b0000101 & 0b0000100 is nonzero, so the cost
            // is POLYMORPHIC.
            if ((state & 0b1001101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b1001101 & (state & 0b1001101) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToArray create(ArrayKlass targetType) {
            return new ToArrayNodeGen(targetType);
        }

    }

    @GeneratedBy(ToReference.ToByteArray.class)
    public static final class ToByteArrayNodeGen extends ToReference.ToByteArray {

        /**
         * One stateless instance serves every caller of getUncached.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits: 0 doForeignNull, 1 null guard evaluated, 2 doEspresso, 3 doForeignBuffer, 4
         * hasBufferElements evaluated, 5 buffer remaining guards evaluated, 6 doForeignArray, 7
         * hasArrayElements evaluated, 8 array remaining guards evaluated, 9 doUnsupported. The
         * mask 0b10_0100_1101 covers the five "active" bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private InteropLibrary value;
        @Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToByteArrayNodeGen() {
        }

        @Override
        public StaticObject execute(Object target1) throws UnsupportedTypeException {
            int state = state_0_;
            if ((state & 0b10_0100_1101) != 0  /* is-active doForeignNull(Object, InteropLibrary) || doEspresso(StaticObject, Dynamic, Meta) || doForeignBuffer(Object, InteropLibrary, Meta) || doForeignArray(Object, InteropLibrary, Meta) || doUnsupported(Object) */) {
                if ((state & 0b00_0000_0001) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value != null) {
                    if (value.isNull(target1) && !ToReference.isStaticObject(target1)) {
                        return doForeignNull(target1, value);
                    }
                }
                if ((state & 0b00_0000_0100) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */ && target1 instanceof StaticObject) {
                    StaticObject target2 = (StaticObject) target1;
                    InstanceOf.Dynamic instanceOfNode = espresso_instanceOf_;
                    if (instanceOfNode != null) {
                        // Meta is looked up on each call rather than cached in a field.
                        Meta meta = getMeta();
                        return doEspresso(target2, instanceOfNode, meta);
                    }
                }
                if ((state & 0b10_0100_1000) != 0  /* is-active doForeignBuffer(Object, InteropLibrary, Meta) || doForeignArray(Object, InteropLibrary, Meta) || doUnsupported(Object) */) {
                    // Buffer is checked before array. A foreign object exposing both buffer and
                    // array elements therefore always becomes doForeignBuffer.
                    if ((state & 0b00_0000_1000) != 0 /* is-active doForeignBuffer(Object, InteropLibrary, Meta) */ && value != null) {
                        if (!ToReference.isStaticObject(target1) && value.hasBufferElements(target1) && !value.isNull(target1) && !ToEspressoNode.isHostString(target1) && !ToReference.isEspressoException(target1)) {
                            Meta meta1 = getMeta();
                            return doForeignBuffer(target1, value, meta1);
                        }
                    }
                    if ((state & 0b00_0100_0000) != 0 /* is-active doForeignArray(Object, InteropLibrary, Meta) */ && value != null) {
                        if (!ToReference.isStaticObject(target1) && value.hasArrayElements(target1) && !value.isNull(target1) && !ToEspressoNode.isHostString(target1) && !ToReference.isEspressoException(target1)) {
                            Meta meta2 = getMeta();
                            return doForeignArray(target1, value, meta2);
                        }
                    }
                    if ((state & 0b10_0000_0000) != 0 /* is-active doUnsupported(Object) */) {
                        if (fallbackGuard_(state, target1)) {
                            return doUnsupported(target1);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target1);
        }

        private StaticObject executeAndSpecialize(Object target1) throws UnsupportedTypeException {
            int state = state_0_;
            InteropLibrary interop_shared = value;
            InteropLibrary interop_;
            if (interop_shared != null) {
                interop_ = interop_shared;
            } else {
                interop_ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state & 0b00_0000_0010) == 0 /* isNull guard of doForeignNull(Object, InteropLibrary) not yet evaluated */) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interop_;
                }
                state = state | 0b00_0000_0010;
            }
            if (interop_.isNull(target1) && !ToReference.isStaticObject(target1)) {
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interop_;
                }
                state = state | 0b00_0000_0001;
                state_0_ = state;
                return doForeignNull(target1, interop_);
            }
            InstanceOf.Dynamic instanceOf_ = null;
            Meta meta_ = null;
            if (target1 instanceof StaticObject) {
                StaticObject target2 = (StaticObject) target1;
                instanceOf_ = Objects.requireNonNull(super.insert(InstanceOfFactory.DynamicNodeGen.create()), "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf_;
                meta_ = getMeta();
                state = state | 0b00_0000_0100;
                state_0_ = state;
                return doEspresso(target2, instanceOf_, meta_);
            }
            Meta meta1_ = null;
            // hasBufferElements is queried only for targets that are not StaticObjects. This
            // matches the guard order in execute and the StaticObject short-circuit in
            // fallbackGuard_.
            if (!ToReference.isStaticObject(target1)) {
                interop_ = value;
                if (interop_ == null) {
                    interop_ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                    if (interop_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignBuffer(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if ((state & 0b00_0001_0000) == 0 /* hasBufferElements guard of doForeignBuffer(Object, InteropLibrary, Meta) not yet evaluated */) {
                    if (value == null) {
                        VarHandle.storeStoreFence();
                        value = interop_;
                    }
                    state = state | 0b00_0001_0000;
                }
                if (interop_.hasBufferElements(target1)) {
                    // This bit covers isNull, isHostString and isEspressoException together. They
                    // are marked evaluated before being tested so fallbackGuard_ can later read
                    // them.
                    if ((state & 0b00_0010_0000) == 0 /* remaining guards of doForeignBuffer(Object, InteropLibrary, Meta) not yet evaluated */) {
                        if (value == null) {
                            VarHandle.storeStoreFence();
                            value = interop_;
                        }
                        state = state | 0b00_0010_0000;
                    }
                    if (!interop_.isNull(target1) && !ToEspressoNode.isHostString(target1) && !ToReference.isEspressoException(target1)) {
                        if (value == null) {
                            VarHandle.storeStoreFence();
                            value = interop_;
                        }
                        meta1_ = getMeta();
                        state = state | 0b00_0000_1000;
                        state_0_ = state;
                        return doForeignBuffer(target1, interop_, meta1_);
                    }
                }
            }
            Meta meta2_ = null;
            if (!ToReference.isStaticObject(target1)) {
                interop_ = value;
                if (interop_ == null) {
                    interop_ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                    if (interop_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignArray(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if ((state & 0b00_1000_0000) == 0 /* hasArrayElements guard of doForeignArray(Object, InteropLibrary, Meta) not yet evaluated */) {
                    if (value == null) {
                        VarHandle.storeStoreFence();
                        value = interop_;
                    }
                    state = state | 0b00_1000_0000;
                }
                if (interop_.hasArrayElements(target1)) {
                    if ((state & 0b01_0000_0000) == 0 /* remaining guards of doForeignArray(Object, InteropLibrary, Meta) not yet evaluated */) {
                        if (value == null) {
                            VarHandle.storeStoreFence();
                            value = interop_;
                        }
                        state = state | 0b01_0000_0000;
                    }
                    if (!interop_.isNull(target1) && !ToEspressoNode.isHostString(target1) && !ToReference.isEspressoException(target1)) {
                        if (value == null) {
                            VarHandle.storeStoreFence();
                            value = interop_;
                        }
                        meta2_ = getMeta();
                        state = state | 0b00_0100_0000;
                        state_0_ = state;
                        return doForeignArray(target1, interop_, meta2_);
                    }
                }
            }
            // This is reached when the target is neither a null, an Espresso object, a usable
            // buffer nor a usable array.
            state = state | 0b10_0000_0000 /* add-active doUnsupported(Object) */;
            state_0_ = state;
            return doUnsupported(target1);
        }

        private boolean fallbackGuard_(int state, Object target1) {
            // Each foreign-conversion clause holds when the target is a StaticObject or when at
            // least one evaluated guard of that conversion is false. An unevaluated guard counts
            // as passing, so the fallback is refused until specialization has seen it.
            return ((state & 0b00_0000_0010) != 0 && value != null && !value.isNull(target1) || (state & 0b00_0000_0010) != 0 && ToReference.isStaticObject(target1))
                    && !((state & 0b00_0000_0100) == 0 /* is-not-active doEspresso(StaticObject, Dynamic, Meta) */ && target1 instanceof StaticObject)
                    && (ToReference.isStaticObject(target1)
                            || !(((state & 0b00_0001_0000) == 0 || value == null || value.hasBufferElements(target1))
                                    && ((state & 0b00_0010_0000) == 0 || value == null || !value.isNull(target1))
                                    && ((state & 0b00_0010_0000) == 0 || !ToEspressoNode.isHostString(target1))
                                    && ((state & 0b00_0010_0000) == 0 || !ToReference.isEspressoException(target1))))
                    && (ToReference.isStaticObject(target1)
                            || !(((state & 0b00_1000_0000) == 0 || value == null || value.hasArrayElements(target1))
                                    && ((state & 0b01_0000_0000) == 0 || value == null || !value.isNull(target1))
                                    && ((state & 0b01_0000_0000) == 0 || !ToEspressoNode.isHostString(target1))
                                    && ((state & 0b01_0000_0000) == 0 || !ToReference.isEspressoException(target1))));
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if ((state & 0b10_0100_1101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b10_0100_1101 & (state & 0b10_0100_1101) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToByteArray create() {
            return new ToByteArrayNodeGen();
        }

        @NeverDefault
        public static ToReference.ToByteArray getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToByteArray.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToByteArray {

            /**
             * This runs behind a boundary and queries uncached libraries on every call. It keeps
             * the same guard order as the specializing path, so both paths pick the same
             * conversion for a given target.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object target1) throws UnsupportedTypeException {
                // A foreign null that is not a StaticObject is converted here. Every other target
                // falls through to the later checks.
                if ((INTEROP_LIBRARY_.getUncached().isNull(target1))) {
                    if (!ToReference.isStaticObject(target1)) {
                        return doForeignNull(target1, INTEROP_LIBRARY_.getUncached());
                    }
                }
                if ((target1 instanceof StaticObject)) {
                    StaticObject target2 = (StaticObject) target1;
                    return doEspresso(target2, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                }
                if (!ToReference.isStaticObject(target1)) {
                    // Buffer is tested before array here too, with the same priority as the cached
                    // node.
                    if ((INTEROP_LIBRARY_.getUncached().hasBufferElements(target1))) {
                        if ((!INTEROP_LIBRARY_.getUncached().isNull(target1))) {
                            if ((!ToEspressoNode.isHostString(target1))) {
                                if ((!ToReference.isEspressoException(target1))) {
                                    return doForeignBuffer(target1, INTEROP_LIBRARY_.getUncached(), getMeta());
                                }
                            }
                        }
                    }
                }
                if (!ToReference.isStaticObject(target1)) {
                    if ((INTEROP_LIBRARY_.getUncached().hasArrayElements(target1))) {
                        if ((!INTEROP_LIBRARY_.getUncached().isNull(target1))) {
                            if ((!ToEspressoNode.isHostString(target1))) {
                                if ((!ToReference.isEspressoException(target1))) {
                                    return doForeignArray(target1, INTEROP_LIBRARY_.getUncached(), getMeta());
                                }
                            }
                        }
                    }
                }
                return doUnsupported(target1);
            }

            @Override
            public NodeCost getCost() {
                // Uncached execution re-dispatches on every call, so it reports the most general
                // cost.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The shared singleton may not be adopted into a node tree, because it has no
                // single parent.
                return false;
            }

        }
    }
}
