package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * A single library factory is resolved once and shared by all nodes in this file.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToMappedInternalType.class)
    public static final class ToMappedInternalTypeNodeGen extends ToReference.ToMappedInternalType {

        /**
         * Bit 0x1 is doForeignNull, 0x2 is doEspresso and 0x4 is doForeignInternalConverter. Bits
         * are only ever added, never cleared.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * This interop library is shared by doForeignNull and doForeignInternalConverter, so it is
         * created at most once.
         */
        @Child private InteropLibrary value;
        @Child private EspressoData espresso_cache;
        @Child private ForeignInternalConverterData foreignInternalConverter_cache;

        private ToMappedInternalTypeNodeGen(ObjectKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object input) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0) {
                if ((state_0 & 0x1) != 0) {
                    InteropLibrary value_ = this.value;
                    if (value_ != null) {
                        // The null check runs before the StaticObject check. A StaticObject that
                        // is Espresso null is excluded here and reaches doEspresso, while foreign
                        // nulls stop here.
                        if (value_.isNull(input) && !ToReference.isStaticObject(input)) {
                            return doForeignNull(input, value_);
                        }
                    }
                }
                // espresso_cache is non-null only after bit 0x2 is set. The null check covers a
                // read that races with executeAndSpecialize.
                if ((state_0 & 0x2) != 0 && input instanceof StaticObject) {
                    StaticObject input_ = (StaticObject) input;
                    EspressoData s1_ = this.espresso_cache;
                    if (s1_ != null) {
                        return doEspresso(input_, s1_.instanceOf_);
                    }
                }
                if ((state_0 & 0x4) != 0) {
                    ForeignInternalConverterData s2_ = this.foreignInternalConverter_cache;
                    if (s2_ != null) {
                        InteropLibrary value_1 = this.value;
                        if (value_1 != null) {
                            // These are the same guards as in executeAndSpecialize. Keep them
                            // identical, or an input could respecialize forever or take the wrong
                            // path.
                            if (!ToReference.isStaticObject(input) && !value_1.isNull(input) && ToReference.isHostObject(getContext(), input)) {
                                Meta meta__ = getMeta();
                                return doForeignInternalConverter(input, value_1, s2_.lookupTypeConverterNode_, s2_.converterToEspresso_, s2_.errorProfile_, meta__);
                            }
                        }
                    }
                }
            }
            // New specializations invalidate compiled code that assumed fewer of them. Unmatched
            // input always ends up here.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(input);
        }

        private StaticObject executeAndSpecialize(Object input) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            InteropLibrary value_;
            InteropLibrary value__shared = this.value;
            if (value__shared != null) {
                value_ = value__shared;
            } else {
                // This dispatched library caches up to 4 receiver types and then behaves like the
                // uncached library.
                value_ = INTEROP_LIBRARY_.createDispatched(4);
                value_ = super.insert(value_);
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (value_.isNull(input) && !ToReference.isStaticObject(input)) {
                if (this.value == null) {
                    // This fence orders the writes to the inserted node before the field publish,
                    // so a thread on the lock-free fast path never sees a partly built cache.
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                // The state bit is written after the cache field. The fast path also null-checks
                // the cache, so a stale bit cannot dereference null.
                this.state_0_ = state_0 = state_0 | 0x1;
                return doForeignNull(input, value_);
            }
            if (input instanceof StaticObject) {
                StaticObject input_ = (StaticObject) input;
                EspressoData s1_;
                // The holder node groups the per-specialization children so that they can be
                // published with a single field write.
                s1_ = super.insert(new EspressoData());
                // The InstanceOf node is built for targetType, which is fixed per node by the
                // constructor.
                s1_.instanceOf_ = s1_.insert(createInstanceOf(targetType));
                VarHandle.storeStoreFence();
                this.espresso_cache = s1_;
                this.state_0_ = state_0 = state_0 | 0x2;
                return doEspresso(input_, s1_.instanceOf_);
            }
            Meta meta__ = null;
            // Values that ToReference.isStaticObject accepts are never sent to the foreign
            // converter.
            if (!ToReference.isStaticObject(input)) {
                InteropLibrary value_1_;
                InteropLibrary value_1_shared = this.value;
                if (value_1_shared != null) {
                    value_1_ = value_1_shared;
                } else {
                    value_1_ = INTEROP_LIBRARY_.createDispatched(4);
                    value_1_ = super.insert(value_1_);
                    if (value_1_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignInternalConverter(Object, InteropLibrary, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // Only non-null values that ToReference.isHostObject accepts take the converter
                // path. Other foreign values fall through to the exception below.
                if (!value_1_.isNull(input) && ToReference.isHostObject(getContext(), input)) {
                    ForeignInternalConverterData s2_;
                    s2_ = super.insert(new ForeignInternalConverterData());
                    // The interop library is shared with doForeignNull, so whichever
                    // specialization fills it first keeps it.
                    if (this.value == null) {
                        this.value = value_1_;
                    }
                    LookupInternalTypeConverterNode lookupTypeConverterNode__;
                    lookupTypeConverterNode__ = s2_.insert(LookupInternalTypeConverterNodeGen.create());
                    // A null from a cache initializer throws NullPointerException with this
                    // message and leaves the state unchanged.
                    Objects.requireNonNull(lookupTypeConverterNode__, "Specialization 'doForeignInternalConverter(Object, InteropLibrary, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, Meta)' " +
                            "cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                            "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s2_.lookupTypeConverterNode_ = lookupTypeConverterNode__;
                    ToReference.DynamicToReference converterToEspresso__;
                    converterToEspresso__ = s2_.insert(DynamicToReferenceNodeGen.create());
                    Objects.requireNonNull(converterToEspresso__, "Specialization 'doForeignInternalConverter(Object, InteropLibrary, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, Meta)' " +
                            "cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                            "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s2_.converterToEspresso_ = converterToEspresso__;
                    BranchProfile errorProfile__;
                    errorProfile__ = BranchProfile.create();
                    Objects.requireNonNull(errorProfile__, "Specialization 'doForeignInternalConverter(Object, InteropLibrary, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, Meta)' " +
                            "cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                            "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s2_.errorProfile_ = errorProfile__;
                    meta__ = getMeta();
                    // All three children of s2_ are set before s2_ is published.
                    VarHandle.storeStoreFence();
                    this.foreignInternalConverter_cache = s2_;
                    this.state_0_ = state_0 = state_0 | 0x4;
                    return doForeignInternalConverter(input, value_1_, lookupTypeConverterNode__, converterToEspresso__, errorProfile__, meta__);
                }
            }
            // No specialization accepts the input. The single null in the node array stands for
            // the one parameter, which has no child node.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{input});
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active specialization: 0x4 & 0x3 == 0 gives
                // MONOMORPHIC, while 0x5 & 0x4 == 0x4 gives POLYMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static ToReference.ToMappedInternalType create(ObjectKlass targetType) {
            return new ToMappedInternalTypeNodeGen(targetType);
        }

        /**
         * The holder cannot be replaced, and it reports NONE so that it does not add to the
         * parent's cost.
         */
        @GeneratedBy(ToReference.ToMappedInternalType.class)
        @DenyReplace
        private static final class EspressoData extends Node implements DSLSupport.SpecializationDataNode {

            @Child InstanceOf instanceOf_;

            EspressoData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

        @GeneratedBy(ToReference.ToMappedInternalType.class)
        @DenyReplace
        private static final class ForeignInternalConverterData extends Node implements DSLSupport.SpecializationDataNode {

            @Child LookupInternalTypeConverterNode lookupTypeConverterNode_;
            @Child ToReference.DynamicToReference converterToEspresso_;
            /**
             * The profile never changes after it is stored, so compiled code may treat it as
             * constant.
             */
            @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;

            ForeignInternalConverterData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }

    @GeneratedBy(ToReference.ToNumber.class)
    public static final class ToNumberNodeGen extends ToReference.ToNumber {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits 0 to 11 cover doForeignNull, the interop cache flag, doEspresso, int, byte, short,
         * long, float, double, doForeignNumber, the second interop cache flag and doUnsupported.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private InteropLibrary foreignNull_interop_;
        @Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Child private InteropLibrary foreignNumber_interop_;

        private ToNumberNodeGen() {
        }

        private boolean fallbackGuard_(int state_0, Object input) {
            InteropLibrary interop__ = this.foreignNull_interop_;
            // Fallback applies only once the doForeignNull guard is known to fail. If bit 0b10 is
            // clear, the shared interop cache has never been filled, so this returns false and the
            // caller respecializes instead of using doUnsupported.
            if (((state_0 & 0b10) != 0 && interop__ != null && !(interop__.isNull(input)) || (state_0 & 0b10) != 0 && ToReference.isStaticObject(input))) {
                // An input that a not-yet-active typed specialization would accept must go back to
                // executeAndSpecialize, not to doUnsupported.
                if ((state_0 & 0b100) == 0 && input instanceof StaticObject) {
                    return false;
                }
                if ((state_0 & 0b1000) == 0 && input instanceof Integer) {
                    return false;
                }
                if ((state_0 & 0b10000) == 0 && input instanceof Byte) {
                    return false;
                }
                if ((state_0 & 0b100000) == 0 && input instanceof Short) {
                    return false;
                }
                if ((state_0 & 0b1000000) == 0 && input instanceof Long) {
                    return false;
                }
                if ((state_0 & 0b10000000) == 0 && input instanceof Float) {
                    return false;
                }
                if ((state_0 & 0b100000000) == 0 && input instanceof Double) {
                    return false;
                }
                InteropLibrary interop__1 = this.foreignNumber_interop_;
                // This tests the negated doForeignNumber guard. It needs only the cache bit
                // 0b10000000000, not the doForeignNumber bit 0b1000000000.
                if (((state_0 & 0b10000000000) != 0 && interop__1 != null && !(interop__1.isNumber(input)) || (state_0 & 0b10000000000) != 0 && ToReference.isStaticObject(input) ||
                                (state_0 & 0b10000000000) != 0 && ToReference.isHostNumber(input))) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object input) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            // This mask is every specialization bit. It leaves out 0b10 and 0b10000000000, which
            // only record that the shared interop caches are filled and never select a path.
            if ((state_0 & 0b101111111101) != 0) {
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary interop__ = this.foreignNull_interop_;
                    if (interop__ != null) {
                        if (interop__.isNull(input) && !ToReference.isStaticObject(input)) {
                            return doForeignNull(input, interop__);
                        }
                    }
                }
                // The InstanceOf.Dynamic node is created once and reused for any target, unlike
                // the per-type node in ToMappedInternalType.
                if ((state_0 & 0b100) != 0 && input instanceof StaticObject) {
                    StaticObject input_ = (StaticObject) input;
                    InstanceOf.Dynamic instanceOf__ = this.espresso_instanceOf_;
                    if (instanceOf__ != null) {
                        // Meta is looked up on each call rather than cached in a field.
                        Meta meta__ = getMeta();
                        return doEspresso(input_, instanceOf__, meta__);
                    }
                }
                // Boxed types match exactly. A Long never reaches doHostInteger, and there is no
                // widening between them.
                if ((state_0 & 0b1000) != 0 && input instanceof Integer) {
                    int input_1 = (int) input;
                    return doHostInteger(input_1);
                }
                if ((state_0 & 0b10000) != 0 && input instanceof Byte) {
                    byte input_2 = (byte) input;
                    return doHostByte(input_2);
                }
                if ((state_0 & 0b100000) != 0 && input instanceof Short) {
                    short input_3 = (short) input;
                    return doHostShort(input_3);
                }
                if ((state_0 & 0b1000000) != 0 && input instanceof Long) {
                    long input_4 = (long) input;
                    return doHostLong(input_4);
                }
                if ((state_0 & 0b10000000) != 0 && input instanceof Float) {
                    float input_5 = (float) input;
                    return doHostFloat(input_5);
                }
                if ((state_0 & 0b100000000) != 0 && input instanceof Double) {
                    double input_6 = (double) input;
                    return doHostDouble(input_6);
                }
                if ((state_0 & 0b101000000000) != 0) {
                    if ((state_0 & 0b1000000000) != 0) {
                        InteropLibrary interop__1 = this.foreignNumber_interop_;
                        if (interop__1 != null) {
                            if (interop__1.isNumber(input) && !ToReference.isStaticObject(input) && !ToReference.isHostNumber(input)) {
                                Meta meta__1 = getMeta();
                                return doForeignNumber(input, interop__1, meta__1);
                            }
                        }
                    }
                    // doUnsupported is active but re-checked on every call, so a value that a
                    // later-added specialization would handle is not swallowed here.
                    if ((state_0 & 0b100000000000) != 0 && fallbackGuard_(state_0, input)) {
                        return doUnsupported(input);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(input);
        }

        private StaticObject executeAndSpecialize(Object input) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            InteropLibrary interop__;
            interop__ = super.insert(INTEROP_LIBRARY_.createDispatched(4));
            // The cache-filled bit is only recorded in the local state here. It reaches state_0_
            // together with whichever specialization bit this call sets, since every return path
            // below writes state_0_.
            if ((state_0 & 0b10) == 0) {
                Objects.requireNonNull(super.insert(interop__), "Specialization 'doForeignNull(Object, InteropLibrary)' " +
                        "cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop__;
                state_0 = state_0 | 0b10;
            }
            if (interop__.isNull(input) && !ToReference.isStaticObject(input)) {
                Objects.requireNonNull(super.insert(interop__), "Specialization 'doForeignNull(Object, InteropLibrary)' " +
                        "cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop__;
                this.state_0_ = state_0 = state_0 | 0b1;
                return doForeignNull(input, interop__);
            }
            Meta meta__ = null;
            if (input instanceof StaticObject) {
                StaticObject input_ = (StaticObject) input;
                InstanceOf.Dynamic instanceOf__;
                instanceOf__ = super.insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf__, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' " +
                        "cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf__;
                meta__ = getMeta();
                this.state_0_ = state_0 = state_0 | 0b100;
                return doEspresso(input_, instanceOf__, meta__);
            }
            if (input instanceof Integer) {
                int input_1 = (int) input;
                this.state_0_ = state_0 = state_0 | 0b1000;
                return doHostInteger(input_1);
            }
            if (input instanceof Byte) {
                byte input_2 = (byte) input;
                this.state_0_ = state_0 = state_0 | 0b10000;
                return doHostByte(input_2);
            }
            if (input instanceof Short) {
                short input_3 = (short) input;
                this.state_0_ = state_0 = state_0 | 0b100000;
                return doHostShort(input_3);
            }
            if (input instanceof Long) {
                long input_4 = (long) input;
                this.state_0_ = state_0 = state_0 | 0b1000000;
                return doHostLong(input_4);
            }
            if (input instanceof Float) {
                float input_5 = (float) input;
                this.state_0_ = state_0 = state_0 | 0b10000000;
                return doHostFloat(input_5);
            }
            if (input instanceof Double) {
                double input_6 = (double) input;
                this.state_0_ = state_0 = state_0 | 0b100000000;
                return doHostDouble(input_6);
            }
            Meta meta__1 = null;
            interop__ = super.insert(INTEROP_LIBRARY_.createDispatched(4));
            // This is the same pattern as the doForeignNull cache: the field is filled once and
            // bit 0b10000000000 marks it as present, so fallbackGuard_ can read it.
            if ((state_0 & 0b10000000000) == 0) {
                Objects.requireNonNull(super.insert(interop__), "Specialization 'doForeignNumber(Object, InteropLibrary, Meta)' " +
                        "cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNumber_interop_ = interop__;
                state_0 = state_0 | 0b10000000000;
            }
            // Boxed host numbers and StaticObjects are excluded so that they reach their own
            // specializations. If this guard is changed, the negation in fallbackGuard_ must
            // change with it.
            if (interop__.isNumber(input) && !ToReference.isStaticObject(input) && !ToReference.isHostNumber(input)) {
                Objects.requireNonNull(super.insert(interop__), "Specialization 'doForeignNumber(Object, InteropLibrary, Meta)' " +
                        "cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNumber_interop_ = interop__;
                meta__1 = getMeta();
                this.state_0_ = state_0 = state_0 | 0b1000000000;
                return doForeignNumber(input, interop__, meta__1);
            }
            // Bit 11 enables the fallback. The fast path still guards it with fallbackGuard_,
            // because other specializations may be added after this.
            this.state_0_ = state_0 = state_0 | 0b100000000000;
            return doUnsupported(input);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            if ((state_0 & 0b101111111101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Only specialization bits count. For example, state 0b1010 masks to 0b1000, which
                // is MONOMORPHIC even though the cache bit is set.
                if (((state_0 & 0b101111111101) & ((state_0 & 0b101111111101) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static ToReference.ToNumber create() {
            return new ToNumberNodeGen();
        }

        @NeverDefault
        public static ToReference.ToNumber getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToNumber.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToNumber {

            /**
             * The uncached path runs behind a boundary and follows the same order of checks as the
             * cached path, so both give the same result for any input.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object input) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(input) && !ToReference.isStaticObject(input)) {
                    return doForeignNull(input, INTEROP_LIBRARY_.getUncached());
                }
                if (input instanceof StaticObject) {
                    return doEspresso((StaticObject) input, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                }
                if (input instanceof Integer) {
                    return doHostInteger((int) input);
                }
                if (input instanceof Byte) {
                    return doHostByte((byte) input);
                }
                if (input instanceof Short) {
                    return doHostShort((short) input);
                }
                if (input instanceof Long) {
                    return doHostLong((long) input);
                }
                if (input instanceof Float) {
                    return doHostFloat((float) input);
                }
                if (input instanceof Double) {
                    return doHostDouble((double) input);
                }
                // Host boxed numbers were already handled above. The isHostNumber check keeps this
                // guard identical to the cached one.
                if (INTEROP_LIBRARY_.getUncached().isNumber(input) && !ToReference.isStaticObject(input) && !ToReference.isHostNumber(input)) {
                    return doForeignNumber(input, INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                return doUnsupported(input);
            }

            /**
             * A shared uncached instance accepts every input kind, so it reports MEGAMORPHIC.
             */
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
