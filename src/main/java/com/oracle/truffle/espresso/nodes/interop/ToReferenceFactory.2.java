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
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Resolved once and shared by all instances. It serves both the cached dispatched libraries
     * and the uncached variant.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.GenericToReference.class)
    public static final class GenericToReferenceNodeGen extends ToReference.GenericToReference {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit layout, one bit per active specialization: 0b1 doStaticObject, 0b10 doForeignNull,
         * 0b100 doMappedInterface, 0b1000 doArray, 0b10000 doTypeConverter, 0b100000
         * doInternalTypeConverter, 0b1000000 doGeneric. Bits are only ever added, never cleared.
         * Compiled code treats the value as constant, so changing it requires the invalidation
         * done before executeAndSpecialize.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InstanceOf.Dynamic staticObject_instanceOf_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private LookupProxyKlassNode mappedInterface_lookupProxyKlassNode_;
        @Node.Child private InteropLibrary mappedInterface_interop_;
        @Node.Child private InteropLibrary array_interop_;
        @Node.Child private TypeConverterData typeConverter_cache;
        @Node.Child private InternalTypeConverterData internalTypeConverter_cache;
        @Node.Child private InteropLibrary generic_interop_;

        private GenericToReferenceNodeGen() {
        }

        @Override
        public StaticObject execute(Object value, Klass targetType) throws UnsupportedTypeException {
            int state = this.state_0_;
            if (state != 0) {
                // Bits 0 to 2 cover the specializations that dispatch on the value alone (Java
                // object, foreign null, mapped interface). Testing them as a group lets a node
                // that only ever saw array or converter inputs skip all three checks at once.
                if ((state & 0b111) != 0) {
                    if ((state & 0b1) != 0 && (value instanceof StaticObject)) {
                        StaticObject valueJavaObj_ = (StaticObject) value;
                        InstanceOf.Dynamic staticObjectInstanceOf_ = this.staticObject_instanceOf_;
                        if (staticObjectInstanceOf_ != null) {
                            return doStaticObject(valueJavaObj_, targetType, staticObjectInstanceOf_);
                        }
                    }
                    if ((state & 0b110) != 0) {
                        if ((state & 0b10) != 0) {
                            InteropLibrary foreignNullInterop_ = this.foreignNull_interop_;
                            if (foreignNullInterop_ != null) {
                                if ((foreignNullInterop_.isNull(value)) && (!(isStaticObject(value)))) {
                                    return doForeignNull(value, targetType, foreignNullInterop_);
                                }
                            }
                        }
                        if ((state & 0b100) != 0) {
                            LookupProxyKlassNode mappedInterfaceLookupProxyKlassNode_ = this.mappedInterface_lookupProxyKlassNode_;
                            if (mappedInterfaceLookupProxyKlassNode_ != null) {
                                InteropLibrary mappedInterfaceInterop_ = this.mappedInterface_interop_;
                                if (mappedInterfaceInterop_ != null) {
                                    if (!(mappedInterfaceInterop_.isNull(value)) && ToEspressoNode.isTypeMappingEnabled(targetType) && (!(isStaticObject(value)))) {
                                        return doMappedInterface(value, targetType, mappedInterfaceLookupProxyKlassNode_, mappedInterfaceInterop_);
                                    }
                                }
                            }
                        }
                    }
                }
                if ((state & 0b1111000) != 0) {
                    if ((state & 0b1000) != 0 && (targetType instanceof ArrayKlass)) {
                        ArrayKlass targetTypeCasted2 = (ArrayKlass) targetType;
                        InteropLibrary arrayInterop_ = this.array_interop_;
                        if (arrayInterop_ != null) {
                            if (!(arrayInterop_.isNull(value)) && (!(isStaticObject(value)))) {
                                return doArray(value, targetTypeCasted2, arrayInterop_);
                            }
                        }
                    }
                    if ((state & 0b1110000) != 0) {
                        if ((state & 0b10000) != 0) {
                            TypeConverterData s6_ = this.typeConverter_cache;
                            if (s6_ != null) {
                                // The converter's library and lookup node are read through one
                                // cached holder, so both come from the same published group.
                                if (!(s6_.interop_.isNull(value)) && ToEspressoNode.isTypeConverterEnabled(targetType) && (!(isStaticObject(value)))) {
                                    return doTypeConverter(value, targetType, s6_.lookupTypeConverterNode_, s6_.interop_);
                                }
                            }
                        }
                        if ((state & 0b100000) != 0) {
                            InternalTypeConverterData s7_ = this.internalTypeConverter_cache;
                            if (s7_ != null) {
                                if (!(s7_.interop_.isNull(value)) && ToEspressoNode.isInternalTypeConverterEnabled(targetType) && (!(isStaticObject(value)))) {
                                    return doInternalTypeConverter(value, targetType, s7_.lookupInternalTypeConverterNode_, s7_.converterToEspresso_, s7_.interop_);
                                }
                            }
                        }
                        if ((state & 0b1000000) != 0) {
                            InteropLibrary interopCached_ = this.generic_interop_;
                            if (interopCached_ != null) {
                                // The same guard as in executeAndSpecialize. It must stay in sync,
                                // or the fast path could run doGeneric for inputs the slow path
                                // would send elsewhere.
                                if (!(interopCached_.isNull(value)) && (!(isStaticObject(value))) && !(targetType.isArray()) && !ToEspressoNode.isTypeConverterEnabled(targetType) && !ToEspressoNode.isTypeMappingEnabled(targetType)) {
                                    Meta meta = getMeta();
                                    return doGeneric(value, targetType, meta, interopCached_);
                                }
                            }
                        }
                    }
                }
            }
            // None of the active specializations matched. Compiled code is discarded here because
            // state_0_ is about to change and it was compiled as a constant.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value, targetType);
        }

        /**
         * Tries the specializations in the same order as the fast path, and activates and runs the
         * first whose guard holds. Each step inserts its own dispatched InteropLibrary before
         * evaluating its guard. The library is needed to evaluate isNull, so a failed guard still
         * leaves that library adopted by this node.
         */
        private StaticObject executeAndSpecialize(Object value, Klass targetType) throws UnsupportedTypeException {
            int state = this.state_0_;
            // Any StaticObject is claimed here, before any interop guard runs. Later
            // specializations therefore only see foreign values in this path. In the fast path,
            // the negated isStaticObject guards send such a value back here until bit 0 is set.
            if (value instanceof StaticObject) {
                StaticObject valueJavaObj_;
                valueJavaObj_ = (StaticObject) value;
                InstanceOf.Dynamic staticObjectInstanceOf_;
                staticObjectInstanceOf_ = (InstanceOf.Dynamic) this.insert(InstanceOfFactory.DynamicNodeGen.create());
                if (staticObjectInstanceOf_ == null) {
                    throw new NullPointerException("Specialization 'doStaticObject(StaticObject, Klass, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                // The fence orders the adopted child before the field store, and the field store
                // before the state bit below. A thread that sees the bit but reads the field early
                // still gets either null or a fully built node. That is why the fast path
                // null-checks every cached field even when its bit is set.
                VarHandle.storeStoreFence();
                this.staticObject_instanceOf_ = staticObjectInstanceOf_;
                state = state | 0b1;
                this.state_0_ = state;
                return doStaticObject(valueJavaObj_, targetType, staticObjectInstanceOf_);
            }
            InteropLibrary foreignNullInterop_;
            // createDispatched(2) caches library implementations for at most two distinct receiver
            // classes before that library switches to its generic dispatch.
            foreignNullInterop_ = (InteropLibrary) this.insert(((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(2))));
            // Foreign null is tested before all non-null specializations. Every later guard starts
            // with !isNull, so a null value can only end up here or in the exception at the end.
            if (foreignNullInterop_.isNull(value) && !isStaticObject(value)) {
                if ((insert(foreignNullInterop_)) == null) {
                    throw new NullPointerException("Specialization 'doForeignNull(Object, Klass, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNullInterop_;
                state = state | 0b10;
                this.state_0_ = state;
                return doForeignNull(value, targetType, foreignNullInterop_);
            }
            InteropLibrary mappedInterfaceInterop_;
            mappedInterfaceInterop_ = (InteropLibrary) this.insert(((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(2))));
            if (!mappedInterfaceInterop_.isNull(value) && ToEspressoNode.isTypeMappingEnabled(targetType) && !isStaticObject(value)) {
                LookupProxyKlassNode mappedInterfaceLookupProxyKlassNode_;
                mappedInterfaceLookupProxyKlassNode_ = (LookupProxyKlassNode) this.insert(LookupProxyKlassNodeGen.create());
                if (mappedInterfaceLookupProxyKlassNode_ == null) {
                    throw new NullPointerException("Specialization 'doMappedInterface(Object, Klass, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.mappedInterface_lookupProxyKlassNode_ = mappedInterfaceLookupProxyKlassNode_;
                mappedInterfaceInterop_ = (insert(mappedInterfaceInterop_));
                if (mappedInterfaceInterop_ == null) {
                    throw new NullPointerException("Specialization 'doMappedInterface(Object, Klass, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.mappedInterface_interop_ = mappedInterfaceInterop_;
                state = state | 0b100;
                this.state_0_ = state;
                return doMappedInterface(value, targetType, mappedInterfaceLookupProxyKlassNode_, mappedInterfaceInterop_);
            }
            // The array specialization is only considered after type mapping, so an array target
            // type with mapping enabled is handled by doMappedInterface.
            if (targetType instanceof ArrayKlass) {
                ArrayKlass targetTypeCasted2;
                targetTypeCasted2 = (ArrayKlass) targetType;
                InteropLibrary arrayInterop_;
                arrayInterop_ = (InteropLibrary) this.insert(((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(2))));
                if (!arrayInterop_.isNull(value) && !isStaticObject(value)) {
                    if ((insert(arrayInterop_)) == null) {
                        throw new NullPointerException("Specialization 'doArray(Object, ArrayKlass, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    }
                    VarHandle.storeStoreFence();
                    this.array_interop_ = arrayInterop_;
                    state = state | 0b1000;
                    this.state_0_ = state;
                    return doArray(value, targetTypeCasted2, arrayInterop_);
                }
            }
            InteropLibrary s6_interop_;
            s6_interop_ = (InteropLibrary) this.insert(((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(2))));
            if (!s6_interop_.isNull(value) && ToEspressoNode.isTypeConverterEnabled(targetType) && !isStaticObject(value)) {
                TypeConverterData typeConverterCache_;
                // The converter's children are grouped in one data node and filled in completely.
                // Only then is the node published through typeConverter_cache, so readers never
                // see a half-initialized group.
                typeConverterCache_ = (TypeConverterData) this.insert(new TypeConverterData());
                LookupTypeConverterNode lookupTypeConverterNode__;
                lookupTypeConverterNode__ = (LookupTypeConverterNode) typeConverterCache_.insert(LookupTypeConverterNodeGen.create());
                if (lookupTypeConverterNode__ == null) {
                    throw new NullPointerException("Specialization 'doTypeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                typeConverterCache_.lookupTypeConverterNode_ = lookupTypeConverterNode__;
                if ((typeConverterCache_.insert(s6_interop_)) == null) {
                    throw new NullPointerException("Specialization 'doTypeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                typeConverterCache_.interop_ = s6_interop_;
                VarHandle.storeStoreFence();
                this.typeConverter_cache = typeConverterCache_;
                state = state | 0b10000;
                this.state_0_ = state;
                return doTypeConverter(value, targetType, lookupTypeConverterNode__, s6_interop_);
            }
            InteropLibrary s7_interop_;
            s7_interop_ = (InteropLibrary) this.insert(((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(2))));
            if (!s7_interop_.isNull(value) && ToEspressoNode.isInternalTypeConverterEnabled(targetType) && !isStaticObject(value)) {
                InternalTypeConverterData internalTypeConverterCache_;
                // Like TypeConverterData, all three children are assigned before the fence. Only
                // then does internalTypeConverter_cache become visible.
                internalTypeConverterCache_ = (InternalTypeConverterData) this.insert(new InternalTypeConverterData());
                LookupInternalTypeConverterNode lookupInternalTypeConverterNode__;
                lookupInternalTypeConverterNode__ = (LookupInternalTypeConverterNode) internalTypeConverterCache_.insert(LookupInternalTypeConverterNodeGen.create());
                if (lookupInternalTypeConverterNode__ == null) {
                    throw new NullPointerException("Specialization 'doInternalTypeConverter(Object, Klass, LookupInternalTypeConverterNode, DynamicToReference, InteropLibrary)' cache 'lookupInternalTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                internalTypeConverterCache_.lookupInternalTypeConverterNode_ = lookupInternalTypeConverterNode__;
                ToReference.DynamicToReference converterToEspresso_;
                converterToEspresso_ = (ToReference.DynamicToReference) internalTypeConverterCache_.insert(DynamicToReferenceNodeGen.create());
                if (converterToEspresso_ == null) {
                    throw new NullPointerException("Specialization 'doInternalTypeConverter(Object, Klass, LookupInternalTypeConverterNode, DynamicToReference, InteropLibrary)' cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                internalTypeConverterCache_.converterToEspresso_ = converterToEspresso_;
                if ((internalTypeConverterCache_.insert(s7_interop_)) == null) {
                    throw new NullPointerException("Specialization 'doInternalTypeConverter(Object, Klass, LookupInternalTypeConverterNode, DynamicToReference, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                internalTypeConverterCache_.interop_ = s7_interop_;
                VarHandle.storeStoreFence();
                this.internalTypeConverter_cache = internalTypeConverterCache_;
                state = state | 0b100000;
                this.state_0_ = state;
                return doInternalTypeConverter(value, targetType, lookupInternalTypeConverterNode__, converterToEspresso_, s7_interop_);
            }
            // Meta is looked up only once the guard has passed, so failed attempts do not pay for
            // it.
            Meta meta = null;
            InteropLibrary interopCached_;
            interopCached_ = (InteropLibrary) this.insert(((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(2))));
            // The generic case excludes array targets and targets with type mapping or a type
            // converter, since those belong to earlier specializations. The internal type
            // converter is not excluded here; it is only reached first by order.
            if (!interopCached_.isNull(value) && !isStaticObject(value) && !targetType.isArray() && !ToEspressoNode.isTypeConverterEnabled(targetType) && !ToEspressoNode.isTypeMappingEnabled(targetType)) {
                meta = getMeta();
                if ((insert(interopCached_)) == null) {
                    throw new NullPointerException("Specialization 'doGeneric(Object, Klass, Meta, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.generic_interop_ = interopCached_;
                state = state | 0b1000000;
                this.state_0_ = state;
                return doGeneric(value, targetType, meta, interopCached_);
            }
            // Reached only when no guard matches. The two null entries stand for the two execute
            // arguments, neither of which comes from a child node.
            throw new UnsupportedSpecializationException(this, new Node[] { null, null }, value, targetType);
        }

        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // A power of two has exactly one bit set. For example, 0b100 & 0b011 == 0 gives
                // MONOMORPHIC, while 0b101 & 0b100 == 0b100 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Each call returns a new node with no active specialization (state 0).
         */
        @NeverDefault
        public static ToReference.GenericToReference create() {
            return new GenericToReferenceNodeGen();
        }

        /**
         * Always returns the same shared instance.
         */
        @NeverDefault
        public static ToReference.GenericToReference getUncached() {
            return UNCACHED;
        }

        /**
         * Holds the children of doTypeConverter. DenyReplace keeps the group from being replaced
         * as a unit, since it is reached only through typeConverter_cache.
         */
        @GeneratedBy(ToReference.GenericToReference.class)
        @DenyReplace
        private static final class TypeConverterData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child InteropLibrary interop_;
            @Node.Child LookupTypeConverterNode lookupTypeConverterNode_;

            TypeConverterData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
        /**
         * Holds the children of doInternalTypeConverter, published together through
         * internalTypeConverter_cache.
         */
        @GeneratedBy(ToReference.GenericToReference.class)
        @DenyReplace
        private static final class InternalTypeConverterData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child InteropLibrary interop_;
            @Node.Child LookupInternalTypeConverterNode lookupInternalTypeConverterNode_;
            @Node.Child ToReference.DynamicToReference converterToEspresso_;

            InternalTypeConverterData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
        /**
         * Shared, unadoptable variant that keeps no state. It evaluates the guards in the same
         * order as executeAndSpecialize, using uncached libraries and nodes.
         */
        @GeneratedBy(ToReference.GenericToReference.class)
        @DenyReplace
        private static final class Uncached extends ToReference.GenericToReference {

            /**
             * The boundary keeps this slow, fully dynamic path out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value, Klass targetType) throws UnsupportedTypeException {
                if (value instanceof StaticObject) {
                    StaticObject valueJavaObj_ = (StaticObject) value;
                    return doStaticObject(valueJavaObj_, targetType, InstanceOfFactory.DynamicNodeGen.getUncached());
                }
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !(isStaticObject(value))) {
                    return doForeignNull(value, targetType, INTEROP_LIBRARY_.getUncached());
                }
                if (!(INTEROP_LIBRARY_.getUncached().isNull(value)) && ToEspressoNode.isTypeMappingEnabled(targetType) && !(isStaticObject(value))) {
                    return doMappedInterface(value, targetType, LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                if (targetType instanceof ArrayKlass) {
                    ArrayKlass targetTypeCasted2 = (ArrayKlass) targetType;
                    if (!(INTEROP_LIBRARY_.getUncached().isNull(value)) && !(isStaticObject(value))) {
                        return doArray(value, targetTypeCasted2, INTEROP_LIBRARY_.getUncached());
                    }
                }
                if (!(INTEROP_LIBRARY_.getUncached().isNull(value)) && ToEspressoNode.isTypeConverterEnabled(targetType) && !(isStaticObject(value))) {
                    return doTypeConverter(value, targetType, LookupTypeConverterNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                if (!(INTEROP_LIBRARY_.getUncached().isNull(value)) && ToEspressoNode.isInternalTypeConverterEnabled(targetType) && !(isStaticObject(value))) {
                    return doInternalTypeConverter(value, targetType, LookupInternalTypeConverterNodeGen.getUncached(), DynamicToReferenceNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                if (!(INTEROP_LIBRARY_.getUncached().isNull(value)) && !(isStaticObject(value)) && !(targetType.isArray()) && !ToEspressoNode.isTypeConverterEnabled(targetType) && !ToEspressoNode.isTypeMappingEnabled(targetType)) {
                    Meta meta = getMeta();
                    return doGeneric(value, targetType, meta, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, value, targetType);
            }

            /**
             * A single instance is shared by all callers, so it must never be given a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }
    }
}
