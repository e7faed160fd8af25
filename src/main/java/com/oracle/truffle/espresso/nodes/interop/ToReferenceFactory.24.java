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
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToBigInteger.class)
    public static final class ToBigIntegerNodeGen extends ToReference.ToBigInteger {

        private static final ToBigIntegerNodeGen.Uncached UNCACHED = new ToBigIntegerNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        // Interop library shared by all specializations; created lazily on first specialization.
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToBigIntegerNodeGen() {
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            // Bits: 0b1 doForeignNull, 0b10 doEspresso, 0b100 doForeignBigInteger, 0b1000
            // doUnsupported. A zero state means nothing has specialized yet.
            int stateName_ = this.state_0_;
            if (stateName_ != 0) {
                if ((stateName_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interop_ = this.value;
                    // The guard is checked again on every call because the bit only says this case
                    // was seen once. A StaticObject never takes this branch, even if interop
                    // reports it as null; it goes to doEspresso instead.
                    if (interop_ != null && interop_.isNull(value) && !ToReference.isStaticObject(value)) {
                        return doForeignNull(value, interop_);
                    }
                }
                if ((stateName_ & 0b10) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */ && value instanceof StaticObject) {
                    StaticObject value_ = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf__ = this.espresso_instanceOf_;
                    if (instanceOf__ != null) {
                        Meta meta__ = getMeta();
                        return doEspresso(value_, instanceOf__, meta__);
                    }
                }
                // One test covers both of the remaining bits, so a node that never saw a foreign
                // number skips both guards.
                if ((stateName_ & 0b1100) != 0 /* is-active doForeignBigInteger(Object, InteropLibrary, Meta) || doUnsupported(Object, InteropLibrary) */) {
                    if ((stateName_ & 0b100) != 0 /* is-active doForeignBigInteger(Object, InteropLibrary, Meta) */) {
                        InteropLibrary interop_1 = this.value;
                        if (interop_1 != null && interop_1.fitsInBigInteger(value)) {
                            Meta meta__1 = getMeta();
                            return doForeignBigInteger(value, interop_1, meta__1);
                        }
                    }
                    if ((stateName_ & 0b1000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary interop_2 = this.value;
                        if (interop_2 != null && !interop_2.fitsInBigInteger(value)) {
                            return doUnsupported(value, interop_2);
                        }
                    }
                }
            }
            // No active specialization matched, so compiled code built on the current state is
            // dropped before the state grows.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int stateName_ = this.state_0_;
            InteropLibrary interop_ = this.value;
            if (interop_ == null) {
                // The limit of 4 lets the dispatched library cache up to four receiver kinds
                // before it falls back to a generic one.
                interop_ = insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Order matters: foreign null is tried first, then StaticObject, then the number test.
            // A StaticObject is kept out of the null case so guest objects always reach
            // doEspresso.
            if (interop_.isNull(value) && !ToReference.isStaticObject(value)) {
                if (this.value == null) {
                    // The fence makes the newly inserted library fully visible to other threads
                    // before it is published in the shared field, so a reader never sees a
                    // half-built node.
                    VarHandle.storeStoreFence();
                    this.value = interop_;
                }
                // The cached library is stored before this bit is set, so the fast path never sees
                // the bit without a usable library. Bits are only ever added here, never cleared.
                this.state_0_ = stateName_ = stateName_ | 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                return doForeignNull(value, interop_);
            }
            Meta meta__ = null;
            if (value instanceof StaticObject) {
                StaticObject value_ = (StaticObject) value;
                InstanceOf.Dynamic instanceOf__ = insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf__, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The instanceOf node is fenced and published before bit 0b10 is set, which is
                // what the fast path's null check relies on.
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf__;
                meta__ = getMeta();
                this.state_0_ = stateName_ = stateName_ | 0b10 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                return doEspresso(value_, instanceOf__, meta__);
            }
            Meta meta__1 = null;
            InteropLibrary interop_1 = this.value;
            if (interop_1 == null) {
                interop_1 = insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_1 == null) {
                    throw new IllegalStateException("Specialization 'doForeignBigInteger(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interop_1.fitsInBigInteger(value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interop_1;
                }
                meta__1 = getMeta();
                this.state_0_ = stateName_ = stateName_ | 0b100 /* add-active doForeignBigInteger(Object, InteropLibrary, Meta) */;
                return doForeignBigInteger(value, interop_1, meta__1);
            }
            InteropLibrary interop_2 = this.value;
            if (interop_2 == null) {
                interop_2 = insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_2 == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This guard is the complement of the one at the fitsInBigInteger test. The throw
            // below is reached only if fitsInBigInteger gives a different answer on the two calls.
            if (!interop_2.fitsInBigInteger(value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interop_2;
                }
                this.state_0_ = stateName_ = stateName_ | 0b1000 /* add-active doUnsupported(Object, InteropLibrary) */;
                return doUnsupported(value, interop_2);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{value});
        }

        @Override
        public NodeCost getCost() {
            int stateName_ = this.state_0_;
            if (stateName_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // A state with one bit set gives zero here. For example, 0b100 & 0b011 = 0 is
                // monomorphic, while 0b110 & 0b101 = 0b100 is polymorphic.
                if ((stateName_ & (stateName_ - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static ToReference.ToBigInteger create() {
            return new ToBigIntegerNodeGen();
        }

        @NeverDefault
        public static ToReference.ToBigInteger getUncached() {
            return UNCACHED;
        }

        /**
         * Shared singleton used outside an adopted tree. It keeps no state and asks the uncached
         * libraries each time, using the same guard order as executeAndSpecialize.
         */
        @GeneratedBy(ToReference.ToBigInteger.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToBigInteger {

            /**
             * The boundary keeps these uncached library calls out of compiled code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    return doForeignNull(value, INTEROP_LIBRARY_.getUncached());
                } else if (value instanceof StaticObject) {
                    StaticObject value_ = (StaticObject) value;
                    Meta meta__ = getMeta();
                    return doEspresso(value_, InstanceOfFactory.DynamicNodeGen.getUncached(), meta__);
                } else if (INTEROP_LIBRARY_.getUncached().fitsInBigInteger(value)) {
                    Meta meta__1 = getMeta();
                    return doForeignBigInteger(value, INTEROP_LIBRARY_.getUncached(), meta__1);
                } else if (!INTEROP_LIBRARY_.getUncached().fitsInBigInteger(value)) {
                    return doUnsupported(value, INTEROP_LIBRARY_.getUncached());
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{value});
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The single instance may not be adopted into a tree, since it is shared by every
             * caller.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(ToReference.ToUnknown.class)
    public static final class ToUnknownNodeGen extends ToReference.ToUnknown {

        @CompilerDirectives.CompilationFinal private int state_0_;
        // Interop library shared by all specializations; created lazily on first specialization.
        @Node.Child private InteropLibrary value;

        private ToUnknownNodeGen(ObjectKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            // Bits: 0b1 doForeignNull, 0b10 doEspresso, 0b100 doForeignWrapper, 0b1000 doUnknown.
            int stateName_ = this.state_0_;
            if (stateName_ != 0) {
                if ((stateName_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interop_ = this.value;
                    if (interop_ != null && interop_.isNull(value) && !ToReference.isStaticObject(value)) {
                        return doForeignNull(value, interop_);
                    }
                }
                if ((stateName_ & 0b10) != 0 /* is-active doEspresso(StaticObject) */ && value instanceof StaticObject) {
                    StaticObject value_ = (StaticObject) value;
                    return doEspresso(value_);
                }
                // A foreign non-null value that is not a StaticObject always satisfies
                // doForeignWrapper, so doUnknown is only the last fallback.
                if ((stateName_ & 0b1100) != 0 /* is-active doForeignWrapper(Object, InteropLibrary, EspressoContext, Meta) || doUnknown(Object) */) {
                    if ((stateName_ & 0b100) != 0 /* is-active doForeignWrapper(Object, InteropLibrary, EspressoContext, Meta) */) {
                        InteropLibrary interop_1 = this.value;
                        if (interop_1 != null && !interop_1.isNull(value) && !ToReference.isStaticObject(value)) {
                            EspressoContext context__ = getContext();
                            Meta meta__ = getMeta();
                            return doForeignWrapper(value, interop_1, context__, meta__);
                        }
                    }
                    // doUnknown has no guard, so once its bit is set this fast path never falls
                    // through to respecialize.
                    if ((stateName_ & 0b1000) != 0 /* is-active doUnknown(Object) */) {
                        return doUnknown(value);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * Same order as for ToBigInteger: foreign null, then StaticObject, then foreign wrapper.
         * doUnknown takes whatever is left, so this method never throws
         * UnsupportedSpecializationException.
         */
        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int stateName_ = this.state_0_;
            InteropLibrary interop_ = this.value;
            if (interop_ == null) {
                interop_ = insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interop_.isNull(value) && !ToReference.isStaticObject(value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interop_;
                }
                this.state_0_ = stateName_ = stateName_ | 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                return doForeignNull(value, interop_);
            }
            if (value instanceof StaticObject) {
                StaticObject value_ = (StaticObject) value;
                // doEspresso needs no cached state here, so only the bit is recorded.
                this.state_0_ = stateName_ = stateName_ | 0b10 /* add-active doEspresso(StaticObject) */;
                return doEspresso(value_);
            }
            Meta meta__ = null;
            EspressoContext context__ = null;
            InteropLibrary interop_1 = this.value;
            if (interop_1 == null) {
                interop_1 = insert(INTEROP_LIBRARY_.createDispatched(4));
                if (interop_1 == null) {
                    throw new IllegalStateException("Specialization 'doForeignWrapper(Object, InteropLibrary, EspressoContext, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This is the negation of the null test above, restricted to non-StaticObject values.
            // With the earlier branches already returning, only a value that fails isStaticObject
            // but is an instance of StaticObject could fall through to doUnknown.
            if (!interop_1.isNull(value) && !ToReference.isStaticObject(value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interop_1;
                }
                context__ = getContext();
                meta__ = getMeta();
                this.state_0_ = stateName_ = stateName_ | 0b100 /* add-active doForeignWrapper(Object, InteropLibrary, EspressoContext, Meta) */;
                return doForeignWrapper(value, interop_1, context__, meta__);
            }
            this.state_0_ = stateName_ = stateName_ | 0b1000 /* add-active doUnknown(Object) */;
            return doUnknown(value);
        }

        @Override
        public NodeCost getCost() {
            int stateName_ = this.state_0_;
            if (stateName_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((stateName_ & (stateName_ - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static ToReference.ToUnknown create(ObjectKlass targetType) {
            return new ToUnknownNodeGen(targetType);
        }
    }
}
