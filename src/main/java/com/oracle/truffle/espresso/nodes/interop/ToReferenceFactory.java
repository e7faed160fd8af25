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
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.ObjectKlass;

/**
 * Holds the specializing node for ToReference.DynamicToReference. It keeps a chain of per-Klass
 * converters and falls back to one generic converter.
 *
 * Each nested class converts one interop value to an Espresso reference. Cached instances keep
 * specialization progress in state_0_, and one shared uncached instance serves callers with no
 * node tree.
 *
 * Each nested class turns an interop value into a guest StaticObject reference for one ToReference
 * target (ToSet, ToMap). It picks one of the ToReference handlers by checking guards in a fixed
 * order.
 *
 * Generated node classes for the short, char and long conversions of {@link ToReference},
 * each with a cached and an uncached execution path.
 *
 * Holds the node implementation for ToReference. The ToJavaLangObject node below converts an
 * arbitrary interop value into a StaticObject by dispatching over specializations recorded in
 * state bits.
 *
 * Holds the interop conversion nodes for mapped interfaces and mapped types. Each node keeps a bit
 * set of the cases it has seen so far, and fills its cached children lazily on first use.
 *
 * Holds the specializing nodes for the two ToReference conversions. Both share one layout of state
 * bits and one order of checks, so any change to one class has to be repeated in the other.
 *
 * Holds the interop library resolution so every node in both classes resolves it only once. Both
 * uncached paths draw from it.
 *
 * Node classes that turn an arbitrary interop value into a guest StaticObject. Each node tries the
 * cases in a fixed order: foreign null, guest object, foreign value of the wanted kind, then
 * anything else.
 */
@GeneratedBy(ToReference.class)
@SuppressWarnings("unused")
public final class ToReferenceFactory {

    /**
     * Resolved once and shared by all instances. It serves both the cached dispatched libraries
     * and the uncached variant.
     *
     * Resolved once and shared by the cached and uncached paths.
     *
     * The library factory is resolved once per class, and cached dispatched libraries are created
     * from it with a limit of 4.
     *
     * One resolved factory is shared by both node classes. It serves both the cached instances and
     * the uncached ones.
     *
     * Resolved once and shared by all three cached node classes. Each cached node derives its own
     * dispatched library from it, and the uncached paths ask it for the uncached library on every
     * call.
     *
     * Resolved once and used by all three node classes, for both their dispatched and uncached
     * libraries.
     *
     * This library factory is resolved once and shared by every node in this class and by the
     * uncached variants.
     *
     * Resolved once and shared by all nodes, to create the dispatched 'interop' library instances.
     *
     * Resolved once and shared; each check in the uncached path asks it for its uncached library.
     *
     * Resolved once and shared by both node classes. Cached nodes take dispatched libraries with a
     * limit of 4 from it, and uncached nodes take the uncached library.
     *
     * Resolved once per class and shared by every node built here.
     *
     * A single library factory is resolved once and shared by all nodes in this file.
     *
     * Resolved once and shared by both node classes. Cached nodes create dispatched instances from
     * it, and the Uncached variants use its uncached instance.
     *
     * One interop library factory serves both node classes below; each node creates its own
     * dispatched instances from it.
     *
     * Resolved once and shared by both node classes. It is used for cached dispatched libraries
     * and for the uncached fallback.
     *
     * Resolved once; used both to build the cached dispatched libraries and to fetch the uncached
     * library.
     */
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

    @GeneratedBy(ToReference.ToList.class)
    public static final class ToListNodeGen extends ToReference.ToList {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits: 0b1 doForeignNull active, 0b10 its interop cached, 0b100 doEspresso active, 0b1000
         * doMappedList active, 0b10000 and 0b100000 the mapped-list interop cached for its array
         * and meta-object guards, 0b1000000 fallback active. The mask 0b1001101 covers only the
         * "active" bits.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode mappedList_lookupProxyKlassNode_;
        @Node.Child private InteropLibrary mappedList_interop_;

        private ToListNodeGen() {
        }

        /**
         * True only when every other specialization's guard is known to fail for this receiver.
         * False means some guard might still match, or its cache is not set up yet, so execute
         * falls through to executeAndSpecialize instead of reporting unsupported.
         */
        private boolean fallbackGuard_(int state, Object receiver) {
            InteropLibrary interopLibrary_ = this.foreignNull_interop_;
            // Holds when the foreign-null guard fails: the receiver is not null, or it is a
            // StaticObject, which that guard excludes. Without 0b10 the null check cannot run from
            // the cache, so the answer stays false.
            if (((state & 0b10) != 0 && interopLibrary_ != null && !interopLibrary_.isNull(receiver)) || ((state & 0b10) != 0 && ToReference.isStaticObject(receiver))) {
                // A StaticObject would match doEspresso once that is activated, so it must not be
                // treated as unsupported.
                if (((state & 0b100) == 0 && receiver instanceof StaticObject)) {
                    return false;
                }
                interopLibrary_ = this.mappedList_interop_;
                // A mapped-list guard counts as passing if its cached library is not set up yet.
                // Only a check that has actually been run and failed lets the fallback apply.
                if (((state & 0b10000) == 0 || interopLibrary_ == null || interopLibrary_.hasArrayElements(receiver)) && ((state & 0b100000) == 0 || interopLibrary_ == null || interopLibrary_.hasMetaObject(receiver))) {
                    EspressoContext context = this.getContext();
                    if ((state & 0b100000) == 0 || context == null || ToReference.isHostObject(context, receiver)) {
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
            // Fast path. Zero means nothing is active, so control goes straight to specialization.
            if ((state & 0b1001101) != 0) {
                if ((state & 0b1) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                    InteropLibrary interopLibrary_ = this.foreignNull_interop_;
                    // StaticObjects are excluded here even if interop calls them null, so they
                    // always reach doEspresso.
                    if (interopLibrary_ != null && interopLibrary_.isNull(value) && !ToReference.isStaticObject(value)) {
                        EspressoLanguage language = this.getLanguage();
                        return doForeignNull(value, language, interopLibrary_);
                    }
                }
                if ((state & 0b100) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                    if (value instanceof StaticObject) {
                        StaticObject staticObjectValue = (StaticObject) value;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        if (instanceOf != null) {
                            Meta meta = this.getMeta();
                            return doEspresso(staticObjectValue, instanceOf, meta);
                        }
                    }
                }
                if ((state & 0b1001000) != 0 /* is-active doMappedList(Object, EspressoContext, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) || fallback(Object) */) {
                    if ((state & 0b1000) != 0 /* is-active doMappedList(Object, EspressoContext, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                        LookupProxyKlassNode lookupKlassNode = this.mappedList_lookupProxyKlassNode_;
                        if (lookupKlassNode != null) {
                            InteropLibrary interop = this.mappedList_interop_;
                            if (interop != null) {
                                if ((interop.hasArrayElements(value)) && (interop.hasMetaObject(value))) {
                                    EspressoContext context = this.getContext();
                                    if (ToReference.isHostObject(context, value)) {
                                        EspressoLanguage language1 = this.getLanguage();
                                        return doMappedList(value, context, language1, lookupKlassNode, interop);
                                    }
                                }
                            }
                        }
                    }
                    if ((state & 0b1000000) != 0 /* is-active fallback(Object) */) {
                        if (fallbackGuard_(state, value)) {
                            return unsupported(value);
                        }
                    }
                }
            }
            // Changing state_0_ or the child fields invalidates compiled code, so this must happen
            // before executeAndSpecialize writes them.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            EspressoLanguage language = null;
            EspressoContext context = null;
            InteropLibrary interop;
            // A dispatched library that caches up to 4 receiver types before going generic.
            interop = insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state & 0b10) == 0) {
                Objects.requireNonNull(insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Makes the inserted node's initialization visible before the field publishing it,
                // because the fast path reads these fields without locking.
                VarHandle.storeStoreFence();
                foreignNull_interop_ = interop;
                state = state | 0b10;
            }
            // The guards are tried in the same order as on the fast path: foreign null, Espresso
            // object, mapped list, then unsupported. Changing the order would change which
            // conversion a value gets.
            if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                language = this.getLanguage();
                Objects.requireNonNull(insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                foreignNull_interop_ = interop;
                state = state | 0b1;
                this.state_0_ = state;
                return doForeignNull(value, language, interop);
            }
            Meta meta = null;
            if (value instanceof StaticObject) {
                StaticObject staticObjectValue = (StaticObject) value;
                InstanceOf.Dynamic instanceOf = insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                espresso_instanceOf_ = instanceOf;
                meta = this.getMeta();
                state = state | 0b100;
                this.state_0_ = state;
                return doEspresso(staticObjectValue, instanceOf, meta);
            }
            LookupProxyKlassNode lookupKlassNode1 = null;
            EspressoLanguage language1 = null;
            // doMappedList gets its own library instance rather than sharing the foreign-null one.
            interop = insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state & 0b10000) == 0) {
                Objects.requireNonNull(insert(interop), "Specialization 'doMappedList(Object, EspressoContext, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                mappedList_interop_ = interop;
                state = state | 0b10000;
            }
            if (interop.hasArrayElements(value)) {
                if ((state & 0b100000) == 0) {
                    Objects.requireNonNull(insert(interop), "Specialization 'doMappedList(Object, EspressoContext, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    mappedList_interop_ = interop;
                    state = state | 0b100000;
                }
                if (interop.hasMetaObject(value)) {
                    context = this.getContext();
                    if (ToReference.isHostObject(context, value)) {
                        language1 = this.getLanguage();
                        lookupKlassNode1 = insert(LookupProxyKlassNodeGen.create());
                        Objects.requireNonNull(lookupKlassNode1, "Specialization 'doMappedList(Object, EspressoContext, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        mappedList_lookupProxyKlassNode_ = lookupKlassNode1;
                        Objects.requireNonNull(insert(interop), "Specialization 'doMappedList(Object, EspressoContext, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        mappedList_interop_ = interop;
                        state = state | 0b1000;
                        this.state_0_ = state;
                        return doMappedList(value, context, language1, lookupKlassNode1, interop);
                    }
                }
            }
            // Reached only after every guard has failed for this value. Later values then take the
            // fallbackGuard_ path without respecializing.
            state = state | 0b1000000;
            this.state_0_ = state;
            return unsupported(value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if ((state & 0b1001101) == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // Clearing the lowest set bit leaves zero only when exactly one bit is set. For
            // example, 0b100 & 0b011 = 0 gives MONOMORPHIC, while 0b101 & 0b100 = 0b100 gives
            // POLYMORPHIC.
            if (((state & 0b1001101) & ((state & 0b1001101) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToList create() {
            return new ToListNodeGen();
        }

        @NeverDefault
        public static ToReference.ToList getUncached() {
            return UNCACHED;
        }


        /**
         * A single shared instance with no cached state. Each call resolves uncached libraries and
         * nodes, and it checks the guards in the same order as the cached node.
         */
        @DenyReplace
        @GeneratedBy(ToReference.ToList.class)
        private static final class Uncached extends ToReference.ToList {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    return doForeignNull(value, this.getLanguage(), INTEROP_LIBRARY_.getUncached());
                } else if (value instanceof StaticObject) {
                    StaticObject staticObjectValue = (StaticObject) value;
                    return doEspresso(staticObjectValue, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                } else {
                    if ((INTEROP_LIBRARY_.getUncached().hasArrayElements(value)) && (INTEROP_LIBRARY_.getUncached().hasMetaObject(value)) && ToReference.isHostObject(this.getContext(), value)) {
                        return doMappedList(value, this.getContext(), this.getLanguage(), LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                    } else {
                        return unsupported(value);
                    }
                }
            }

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

    @GeneratedBy(ToReference.ToCollection.class)
    public static final class ToCollectionNodeGen extends ToReference.ToCollection {
        /**
         * Single shared instance. It is never adopted, so it can be used from any tree.
         */
        private static final Uncached UNCACHED = new Uncached();
        /*
         * State bits: 0b1 doForeignNull active, 0b10 foreignNull interop cached, 0b100 doEspresso
         * active, 0b1000 doMappedCollection active, 0b10000 / 0b100000 mappedCollection interop
         * cached for the hasIterator / hasMetaObject guards, 0b1000000 fallback active.
         */
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode mappedCollection_lookupProxyKlassNode_;
        @Node.Child private InteropLibrary mappedCollection_interop_;

        private ToCollectionNodeGen() {
        }

        /**
         * Decides whether a value reaching the fallback matches none of the other specializations.
         * It only consults libraries whose cache bits are already set, so it never triggers
         * initialization.
         */
        private boolean fallbackGuard_(int state, Object value) {
            InteropLibrary interop = foreignNull_interop_;
            if ((((state & 0b10) != 0 && interop != null && !interop.isNull(value)) || (state & 0b10) != 0 && ToReference.isStaticObject(value))) {
                if ((state & 0b100) == 0 && (value instanceof StaticObject)) {
                    return false;
                }
                InteropLibrary mappedInterop = mappedCollection_interop_;
                if ((state & 0b10000) != 0 && mappedInterop != null && !mappedInterop.hasIterator(value) ||
                                (state & 0b100000) != 0 && mappedInterop != null && !mappedInterop.hasMetaObject(value) || (state & 0b100000) != 0 && !ToReference.isHostObject(getContext(), value)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state = state_0_;
            // Mask 0b1001101 (77) covers only the "active" bits 0b1, 0b100, 0b1000 and 0b1000000.
            // The cache bits 0b10, 0b10000 and 0b100000 are left out, so a node with only cached
            // libraries still counts as unspecialized.
            if ((state & 0b1001101) != 0) {
                if ((state & 0b1) != 0) { // doForeignNull
                    InteropLibrary interop = foreignNull_interop_;
                    if ((interop != null)) {
                        // Interop-null values that are StaticObjects are excluded here so they are
                        // handled by doEspresso instead.
                        if ((interop.isNull(value)) && !(ToReference.isStaticObject(value))) {
                            EspressoLanguage language = this.getLanguage();
                            return doForeignNull(value, language, interop);
                        }
                    }
                }
                // Checked after doForeignNull, so a foreign null never reaches this branch even
                // when doEspresso is active.
                if ((state & 0b100) != 0 && (value instanceof StaticObject)) { // doEspresso
                    StaticObject castValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = espresso_instanceOf_;
                    if ((instanceOf != null)) {
                        Meta meta = this.getMeta();
                        return doEspresso(castValue, instanceOf, meta);
                    }
                }
                if ((state & 0b1001000) != 0) { // doMappedCollection or fallback
                    if (((state & 0b1000) != 0)) { // doMappedCollection
                        LookupProxyKlassNode lookupProxyKlassNode = mappedCollection_lookupProxyKlassNode_;
                        if ((lookupProxyKlassNode != null)) {
                            InteropLibrary interop = mappedCollection_interop_;
                            if ((interop != null)) {
                                // Guards are tested in the same order as during specialization:
                                // hasIterator, then hasMetaObject, then the host-object check.
                                if (interop.hasIterator(value)) {
                                    if ((interop.hasMetaObject(value)) && (ToReference.isHostObject(this.getContext(), value))) {
                                        Meta meta = this.getMeta();
                                        EspressoLanguage language = this.getLanguage();
                                        return doMappedCollection(value, meta, language, lookupProxyKlassNode, interop);
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after every active specialization has rejected the value.
                    if ((state & 0b1000000) != 0 && fallbackGuard_(state, value)) { // fallback
                        return unsupported(value);
                    }
                }
            }
            // Reached when no active specialization accepts the value. Compiled code assumed the
            // current state, so it is invalidated before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * Chooses the first specialization whose guards accept the value. Cache bits are collected
         * in the local state and are written to state_0_ only together with the chosen active bit.
         * If no branch returns, the state is left unchanged.
         */
        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = state_0_;
            EspressoLanguage language = null;
            // Dispatched library with a limit of 4 cached receiver types. It serves both the null
            // check and the doForeignNull cache.
            InteropLibrary interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state & 0b10) == 0) { // Lazy init the foreignNull argument(s)
                interop = Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence makes the new library's construction visible before the field that
                // publishes it, so a thread reading the field after seeing the state bit never
                // gets a half-built node.
                VarHandle.storeStoreFence();
                foreignNull_interop_ = interop;
                state |= 0b10;
            }
            // Same guard as in execute, so a value specialized here takes the fast path on the
            // next call.
            if ((interop.isNull(value)) && !(ToReference.isStaticObject(value))) {
                language = this.getLanguage();
                interop = Objects.requireNonNull(this.insert(interop),
                                "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                foreignNull_interop_ = interop;
                state |= 0b1;
                state_0_ = state;
                return doForeignNull(value, language, interop);
            } else {
                Meta meta = null;
                // Every StaticObject that is not a foreign null ends up here, whatever its class.
                if ((value instanceof StaticObject)) {
                    StaticObject castValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) this.insert(InstanceOfFactory.DynamicNodeGen.create());
                    instanceOf = Objects.requireNonNull(instanceOf,
                                    "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    espresso_instanceOf_ = instanceOf;
                    meta = getMeta();
                    state |= 0b100;
                    state_0_ = state;
                    return doEspresso(castValue, instanceOf, meta);
                } else {
                    Meta meta1 = null;
                    EspressoLanguage mappedLanguage = null;
                    InteropLibrary interop1 = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                    // 0x10 is the same bit as 0b10000, the hasIterator cache bit.
                    if ((state & 0x10) == 0) { // Lazy init the mappedCollection argument(s)
                        interop1 = Objects.requireNonNull(this.insert(interop1), "Specialization 'doMappedCollection(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        mappedCollection_interop_ = interop1;
                        state |= 0x10;
                    }
                    if (interop1.hasIterator(value)) {
                        if ((state & 0b100000) == 0) { // Lazy init the mappedCollection argument(s)
                            interop1 = Objects.requireNonNull(this.insert(interop1),
                                            "Specialization 'doMappedCollection(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            mappedCollection_interop_ = interop1;
                            state |= 0b100000;
                        }
                        // doMappedCollection becomes active only when all three guards hold.
                        // Otherwise execution falls through to the fallback.
                        if ((interop1.hasMetaObject(value)) && (ToReference.isHostObject(this.getContext(), value))) {
                            meta1 = this.getMeta();
                            mappedLanguage = this.getLanguage();
                            LookupProxyKlassNode lookupProxyKlassNode = (LookupProxyKlassNode) this.insert(LookupProxyKlassNodeGen.create());
                            lookupProxyKlassNode = Objects.requireNonNull(lookupProxyKlassNode,
                                            "Specialization 'doMappedCollection(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            mappedCollection_lookupProxyKlassNode_ = lookupProxyKlassNode;
                            interop1 = Objects.requireNonNull(this.insert(interop1),
                                            "Specialization 'doMappedCollection(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            mappedCollection_interop_ = interop1;
                            state |= 0b1000;
                            state_0_ = state;
                            return doMappedCollection(value, meta1, mappedLanguage, lookupProxyKlassNode, interop1);
                        }
                    }
                    // The fallback bit is stored together with any mapped-collection cache bits
                    // set above. This keeps fallbackGuard_ able to re-check those guards later.
                    state |= 0b1000000;
                    state_0_ = state;
                    return unsupported(value);
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if ((state & 0b1001101) == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one
                // specialization is active. For example, 0b100 & 0b011 = 0 gives MONOMORPHIC,
                // while 0b101 & 0b100 = 0b100 gives POLYMORPHIC.
                if ((((state & 0b1001101) & ((state & 0b1001101) - 1))) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @NeverDefault
        public static ToReference.ToCollection create() {
            return new ToCollectionNodeGen();
        }

        @NeverDefault
        public static ToReference.ToCollection getUncached() {
            return UNCACHED;
        }

        @DenyReplace
        @GeneratedBy(ToReference.ToCollection.class)
        private static final class Uncached extends ToReference.ToCollection {
            /**
             * Kept out of compilation. Each call re-runs every guard with uncached libraries, in
             * the same order as the cached node.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && (!(ToReference.isStaticObject(value)))) {
                    return doForeignNull(value, this.getLanguage(), INTEROP_LIBRARY_.getUncached());
                }
                if ((value instanceof StaticObject)) {
                    StaticObject castValue = (StaticObject) value;
                    return doEspresso(castValue, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if ((INTEROP_LIBRARY_.getUncached().hasIterator(value) && (INTEROP_LIBRARY_.getUncached().hasMetaObject(value) && (ToReference.isHostObject(this.getContext(), value))))) {
                    return doMappedCollection(value, this.getMeta(), this.getLanguage(), LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                return unsupported(value);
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

    @GeneratedBy(ToReference.ToIterable.class)
    @SuppressWarnings({"unused", "static-method", "javadoc", "cast", "hiding"})
    public static final class ToIterableNodeGen extends ToReference.ToIterable {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child
        private InteropLibrary foreignNull_interop_;
        @Node.Child
        private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child
        private LookupProxyKlassNode mappedIterable_lookupProxyKlassNode_;
        @Node.Child
        private InteropLibrary mappedIterable_interop_;

        private ToIterableNodeGen() {
        }

        private boolean fallbackGuard_(int state, Object value) {
            InteropLibrary foreignNull_interop__ = this.foreignNull_interop_;
            // Returns true only when the value matches none of the other specializations as far as
            // their cached state allows, so the unsupported path never takes a value that another
            // specialization would handle. It returns false whenever the foreign-null cache bit
            // 0b10 is not set.
            if (((state & 0b10) != 0 /* cache-initialized doForeignNull(Object, EspressoLanguage, InteropLibrary) */ && foreignNull_interop__ != null && !foreignNull_interop__.isNull(value)) || ((state & 0b10) != 0 /* cache-initialized doForeignNull(Object, EspressoLanguage, InteropLibrary) */ && ToReference.isStaticObject(value))) {
                // A StaticObject belongs to doEspresso even while doEspresso is not yet active, so
                // the fallback must not claim it.
                if ((state & 0b100) == 0 /* is-not-active doEspresso(StaticObject, Dynamic, Meta) */ && value instanceof StaticObject) {
                    return false;
                }
                InteropLibrary mappedIterable_interop__ = this.mappedIterable_interop_;
                if (((state & 0b10000) != 0 /* cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && mappedIterable_interop__ != null && !mappedIterable_interop__.hasIterator(value)) || ((state & 0b100000) != 0 /* cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && mappedIterable_interop__ != null && !mappedIterable_interop__.hasMetaObject(value)) || ((state & 0b100000) != 0 /* cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && !ToReference.isHostObject(getContext(), value))) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            // 0b1001101 masks the four active bits: foreign null 0b1, Espresso 0b100, mapped
            // iterable 0b1000 and unsupported 0b1000000. The 0b10, 0b10000 and 0b100000 bits only
            // mark a cached field as set. With no active bit the node goes straight to
            // specialization.
            if ((state & 0b1001101) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                    InteropLibrary foreignNull_interop__shared = this.foreignNull_interop_;
                    if (foreignNull_interop__shared != null) {
                        // Values that pass ToReference.isStaticObject are excluded here so that
                        // they reach the later checks instead of being treated as foreign nulls.
                        if (foreignNull_interop__shared.isNull(value) && (!ToReference.isStaticObject(value))) {
                            EspressoLanguage language = getLanguage();
                            return doForeignNull(value, language, foreignNull_interop__shared);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */&& value instanceof StaticObject) {
                    StaticObject value1 = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf_ = this.espresso_instanceOf_;
                    if (instanceOf_ != null) {
                        Meta meta = getMeta();
                        return doEspresso(value1, instanceOf_, meta);
                    }
                }
                if ((state & 0b1001000) != 0 /* is-active doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                    if ((state & 0b1000) != 0 /* is-active doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                        LookupProxyKlassNode lookupProxyKlassNode__shared = this.mappedIterable_lookupProxyKlassNode_;
                        if (lookupProxyKlassNode__shared != null) {
                            InteropLibrary mappedIterable_interop__shared = this.mappedIterable_interop_;
                            if (mappedIterable_interop__shared != null) {
                                if (mappedIterable_interop__shared.hasIterator(value)) {
                                    if (mappedIterable_interop__shared.hasMetaObject(value)) {
                                        if (ToReference.isHostObject(getContext(), value)) {
                                            Meta meta1 = getMeta();
                                            EspressoLanguage language1 = getLanguage();
                                            return doMappedIterable(value, meta1, language1, lookupProxyKlassNode__shared, mappedIterable_interop__shared);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The unsupported path runs only when fallbackGuard_ confirms that no other
                    // specialization applies. A value that fails the guard falls through to
                    // respecialization.
                    if ((state & 0b1000000) != 0 /* is-active unsupported(Object) */ && fallbackGuard_(state, value)) {
                        return unsupported(value);
                    }
                }
            }
            // Compiled code specialized on the old state must be discarded before the state
            // changes, so this leaves compiled code before any new specialization is added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        // The checks run in the same order as the fast path: foreign null, then StaticObject, then
        // host iterable, then unsupported. state_0_ is written only after the cached fields a
        // branch needs are stored, right before that branch's method is called.
        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = this.state_0_;
            EspressoLanguage language = null;
            Meta meta = null;
            Meta meta1 = null;
            EspressoLanguage language1 = null;
            // The dispatched library caches up to 4 receiver kinds before it dispatches
            // generically.
            InteropLibrary foreignNull_interop__shared = (InteropLibrary) super.insert((INTEROP_LIBRARY_.createDispatched(4)));
            if ((state & 0b10) == 0 /* is-not-cache-initialized doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                Objects.requireNonNull(super.insert((foreignNull_interop__shared)),
                                "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence makes the inserted node's own writes visible before other threads can
                // read it through the field. Without it, a reader on the fast path could see a
                // partly built child.
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNull_interop__shared;
                state = state | 0b10 /* add-cache-initialized doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
            }
            // This check must come before the StaticObject branch, because the same exclusion of
            // static objects keeps Espresso values out of doForeignNull.
            if ((foreignNull_interop__shared.isNull(value)) && (!ToReference.isStaticObject(value))) {
                language = getLanguage();
                Objects.requireNonNull(super.insert((foreignNull_interop__shared)),
                                "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNull_interop__shared;
                state = state | 0b1 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                this.state_0_ = state;
                return doForeignNull(value, language, foreignNull_interop__shared);
            }
            if (value instanceof StaticObject) {
                StaticObject value1 = (StaticObject) value;
                // This is only reached when the value is a StaticObject that did not take the
                // foreign-null branch.
                InstanceOf.Dynamic instanceOf_ = super.insert((InstanceOfFactory.DynamicNodeGen.create()));
                Objects.requireNonNull(instanceOf_,
                                "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf_;
                meta = getMeta();
                state = state | 0b100 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                this.state_0_ = state;
                return doEspresso(value1, instanceOf_, meta);
            }
            InteropLibrary mappedIterable_interop__shared = (InteropLibrary) super.insert((INTEROP_LIBRARY_.createDispatched(4)));
            if ((state & 0b10000) == 0 /* is-not-cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                Objects.requireNonNull(super.insert((mappedIterable_interop__shared)),
                                "Specialization 'doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.mappedIterable_interop_ = mappedIterable_interop__shared;
                state = state | 0b10000 /* add-cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
            }
            // A mapped iterable needs all three conditions: an iterator, a meta object, and a host
            // object in this context. Failing any one of them leads to unsupported.
            if (mappedIterable_interop__shared.hasIterator(value)) {
                if ((state & 0b100000) == 0 /* is-not-cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                    Objects.requireNonNull(super.insert((mappedIterable_interop__shared)),
                                    "Specialization 'doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.mappedIterable_interop_ = mappedIterable_interop__shared;
                    state = state | 0b100000 /* add-cache-initialized doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                }
                if (mappedIterable_interop__shared.hasMetaObject(value)) {
                    if (ToReference.isHostObject(getContext(), value)) {
                        meta1 = getMeta();
                        language1 = getLanguage();
                        LookupProxyKlassNode lookupProxyKlassNode__shared = super.insert((LookupProxyKlassNodeGen.create()));
                        Objects.requireNonNull(lookupProxyKlassNode__shared,
                                        "Specialization 'doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.mappedIterable_lookupProxyKlassNode_ = lookupProxyKlassNode__shared;
                        Objects.requireNonNull(super.insert((mappedIterable_interop__shared)),
                                        "Specialization 'doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.mappedIterable_interop_ = mappedIterable_interop__shared;
                        state = state | 0b1000 /* add-active doMappedIterable(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                        this.state_0_ = state;
                        return doMappedIterable(value, meta1, language1, lookupProxyKlassNode__shared, mappedIterable_interop__shared);
                    }
                }
            }
            // Once this bit is set, later misses on the fast path go through fallbackGuard_ and do
            // not specialize again.
            state = state | 0b1000000 /* add-active unsupported(Object) */;
            this.state_0_ = state;
            return unsupported(value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if ((state & 0b1001101) == 0 /* is-not-active */) {
                return NodeCost.UNINITIALIZED;
            }
            // x & (x - 1) clears the lowest set bit, so the result is zero only when one active
            // bit is set. For example, 0b100 & 0b011 = 0 gives MONOMORPHIC, while 0b101 & 0b100 =
            // 0b100 gives POLYMORPHIC.
            if (((state & 0b1001101) & ((state & 0b1001101) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToIterable create() {
            return new ToIterableNodeGen();
        }

        @NeverDefault
        public static ToReference.ToIterable getUncached() {
            // A single shared instance serves all uncached callers. It cannot be adopted into a
            // tree.
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToIterable.class)
        @SuppressWarnings({"unused", "hiding"})
        @DenyReplace
        private static final class Uncached extends ToReference.ToIterable {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (((InteropLibrary) INTEROP_LIBRARY_.getUncached()).isNull(value) && (!ToReference.isStaticObject(value))) {
                    return doForeignNull(value, getLanguage(), ((InteropLibrary) INTEROP_LIBRARY_.getUncached()));
                }
                if (value instanceof StaticObject) {
                    StaticObject value1 = (StaticObject) value;
                    return doEspresso(value1, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                }
                if (((InteropLibrary) INTEROP_LIBRARY_.getUncached()).hasIterator(value)) {
                    if (((InteropLibrary) INTEROP_LIBRARY_.getUncached()).hasMetaObject(value)) {
                        if (ToReference.isHostObject(getContext(), value)) {
                            return doMappedIterable(value, getMeta(), getLanguage(), LookupProxyKlassNodeGen.getUncached(), ((InteropLibrary) INTEROP_LIBRARY_.getUncached()));
                        }
                    }
                }
                return unsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false stops the shared singleton from being inserted into any tree,
                // since it has no single parent.
                return false;
            }
        }

    }

    @GeneratedBy(ToReference.ToIterator.class)
    public static final class ToIteratorNodeGen extends ToReference.ToIterator {

        /**
         * A single stateless instance serves every uncached caller.
         */
        private static final ToIteratorNodeGen.Uncached UNCACHED = new ToIteratorNodeGen.Uncached();

        /*
         * State bits: 0x1 doForeignNull, 0x2 foreign-null interop cached, 0x4 doEspresso,
         * 0x8 doMappedIterator, 0x10/0x20 mapped-iterator interop guards cached, 0x40 unsupported.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode mappedIterator_lookupProxyKlassNode_;
        @Node.Child private InteropLibrary mappedIterator_interop_;

        private ToIteratorNodeGen() {
        }

        /**
         * Decides whether the cached unsupported path may take this value. A StaticObject yields
         * false while doEspresso is inactive, so it goes back to specialization instead of being
         * rejected.
         */
        private boolean fallbackGuard_(int state, Object value) {
            InteropLibrary foreignInterop__ = foreignNull_interop_;
            if (((state & 0x00000002)) != 0 && foreignInterop__ != null && !foreignInterop__.isNull(value) || ((state & 0x00000002)) != 0 && ToReference.isStaticObject(value)) {
                if (((state & 0x00000004)) == 0 && value instanceof StaticObject) {
                    return false;
                }
                InteropLibrary mappedInterop__ = mappedIterator_interop_;
                if (((state & 0x00000010)) != 0 && mappedInterop__ != null && !mappedInterop__.isIterator(value) || ((state & 0x00000020)) != 0 && mappedInterop__ != null && !mappedInterop__.hasMetaObject(value) || ((state & 0x00000020)) != 0 && !ToReference.isHostObject(getContext(), value)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state__ = state_0_;
            // Mask 0x4d combines the four specialization bits 0x1, 0x4, 0x8 and 0x40. Bits 0x2,
            // 0x10 and 0x20 only record that a cache field is filled, so a state holding only
            // those still counts as uninitialized here.
            if ((state__ & 0x0000004d) != 0) {
                if ((state__ & 0x00000001) != 0) {
                    InteropLibrary foreignInterop = foreignNull_interop_;
                    if (foreignInterop != null) {
                        if (foreignInterop.isNull(value) && !ToReference.isStaticObject(value)) {
                            EspressoLanguage language = getLanguage();
                            return doForeignNull(value, language, foreignInterop);
                        }
                    }
                }
                if ((state__ & 0x00000004) != 0 && value instanceof StaticObject) {
                    StaticObject staticValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = espresso_instanceOf_;
                    if (instanceOf != null) {
                        Meta meta = getMeta();
                        return doEspresso(staticValue, instanceOf, meta);
                    }
                }
                if ((state__ & 0x00000048) != 0) {
                    if ((state__ & 0x00000008) != 0) {
                        LookupProxyKlassNode lookupProxyKlassNode = mappedIterator_lookupProxyKlassNode_;
                        if (lookupProxyKlassNode != null) {
                            InteropLibrary mappedInterop = mappedIterator_interop_;
                            if (mappedInterop != null) {
                                if (mappedInterop.isIterator(value) && mappedInterop.hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                                    Meta mappedMeta = getMeta();
                                    EspressoLanguage mappedLanguage = getLanguage();
                                    return doMappedIterator(value, mappedMeta, mappedLanguage, lookupProxyKlassNode, mappedInterop);
                                }
                            }
                        }
                    }
                    if ((state__ & 0x00000040) != 0) {
                        if (fallbackGuard_(state__, value)) {
                            return unsupported(value);
                        }
                    }
                }
            }
            // The compiled code was built for the current state, so a value that matches no active
            // specialization deoptimizes before the state is widened.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state__ = state_0_;
            EspressoLanguage language = null;
            InteropLibrary foreignInterop = (InteropLibrary) insert((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4)));
            // Bit 0x2 marks the foreign-null library as stored even when the value is not null, so
            // fallbackGuard can consult that library later.
            if ((state__ & 0x00000002) == 0) {
                Objects.requireNonNull((InteropLibrary) insert(foreignInterop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence makes the inserted child visible before the field that publishes it.
                // The state bit is written after the field, and execute still null-checks the
                // field before use.
                VarHandle.storeStoreFence();
                foreignNull_interop_ = foreignInterop;
                state__ |= 0x00000002;
            }
            // Foreign null is tested first, but StaticObject values are excluded so that Espresso
            // objects, including null ones, reach doEspresso.
            if (foreignInterop.isNull(value) && !ToReference.isStaticObject(value)) {
                language = getLanguage();
                Objects.requireNonNull((InteropLibrary) insert(foreignInterop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                foreignNull_interop_ = foreignInterop;
                state__ |= 0x00000001;
                state_0_ = state__;
                return doForeignNull(value, language, foreignInterop);
            }
            Meta meta = null;
            // Any StaticObject that is not excluded above is handled by doEspresso. The iterator
            // path below therefore only sees non-Espresso values.
            if (value instanceof StaticObject) {
                StaticObject staticValue = (StaticObject) value;
                InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                espresso_instanceOf_ = instanceOf;
                meta = getMeta();
                state__ |= 0x00000004;
                state_0_ = state__;
                return doEspresso(staticValue, instanceOf, meta);
            }
            EspressoLanguage mappedLanguage = null;
            Meta mappedMeta = null;
            InteropLibrary mappedInterop = (InteropLibrary) insert((ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4)));
            // Bit 0x10 records that the iterator library is stored. Bit 0x20 is set only once
            // isIterator has held, because only then is hasMetaObject evaluated.
            if (((state__ & 0x00000010) == 0)) {
                Objects.requireNonNull((InteropLibrary) insert(mappedInterop), "Specialization 'doMappedIterator(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                mappedIterator_interop_ = mappedInterop;
                state__ |= 0x00000010;
            }
            if (mappedInterop.isIterator(value)) {
                if (((state__ & 0x00000020) == 0)) {
                    Objects.requireNonNull((InteropLibrary) insert(mappedInterop), "Specialization 'doMappedIterator(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    mappedIterator_interop_ = mappedInterop;
                    state__ |= 0x00000020;
                }
                // All three guards must hold, in the same order as the fast path and the uncached
                // path. A host iterator without a meta object falls through to unsupported.
                if (mappedInterop.hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                    mappedMeta = getMeta();
                    mappedLanguage = getLanguage();
                    LookupProxyKlassNode lookupProxyKlassNode = (LookupProxyKlassNode) insert(LookupProxyKlassNodeGen.create());
                    Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doMappedIterator(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    mappedIterator_lookupProxyKlassNode_ = lookupProxyKlassNode;
                    Objects.requireNonNull((InteropLibrary) insert(mappedInterop), "Specialization 'doMappedIterator(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    mappedIterator_interop_ = mappedInterop;
                    state__ |= 0x00000008;
                    state_0_ = state__;
                    return doMappedIterator(value, mappedMeta, mappedLanguage, lookupProxyKlassNode, mappedInterop);
                }
            }
            // Unsupported is sticky once set. Later values reach it only after the earlier
            // specializations have been tried and fallbackGuard agrees.
            state__ |= 0x00000040;
            state_0_ = state__;
            return unsupported(value);
        }

        @Override
        public NodeCost getCost() {
            int state__ = state_0_;
            if ((state__ & 0x0000004d) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly
                // one specialization is active. For example, 0x04 gives 0x04 & 0x03 = 0
                // (monomorphic), while 0x05 gives 0x05 & 0x04 = 0x04 (polymorphic).
                if ((state__ & 0x0000004d & ((state__ & 0x0000004d) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Each call returns a fresh node with every state bit clear, so the first execute always
         * specializes.
         */
        @NeverDefault
        public static ToReference.ToIterator create() {
            return new ToIteratorNodeGen();
        }

        @NeverDefault
        public static ToReference.ToIterator getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToIterator.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToIterator {

            /**
             * The uncached node is shared and never part of a tree. It evaluates the same guards
             * in the same order on every call, without caching anything.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    return doForeignNull(value, getLanguage(), INTEROP_LIBRARY_.getUncached());
                }
                if (value instanceof StaticObject) {
                    return doEspresso((StaticObject) value, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isIterator(value) && INTEROP_LIBRARY_.getUncached().hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                    return doMappedIterator(value, getMeta(), getLanguage(), LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                return unsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false keeps the shared instance from being adopted, since one parent
                // would otherwise claim the singleton.
                return false;
            }
        }
    }

    /**
     * Converts a value for the ToSet target. The guards are checked in this order: foreign null,
     * Espresso object, host object with a meta object, then unsupported.
     */
    @GeneratedBy(ToReference.ToSet.class)
    public static final class ToSetNodeGen extends ToReference.ToSet {

        /**
         * This one shared instance serves every uncached use. It is never adopted into a tree, so
         * sharing it holds no per-node cache.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * State bits. 0b1 means doForeignNull is active and 0b10 means its interop cache is
         * stored. 0b100 means doEspresso is active. 0b1000 means doMappedSet is active and 0b10000
         * means its interop cache is stored. 0b100000 means the fallback is active. Only the bits
         * in 0b101101 mark active handlers.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Each child below is written once, before the state bit that makes the fast path read it.
         */
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode mappedSet_lookupProxyKlassNode_;
        @Node.Child private InteropLibrary mappedSet_interop_;

        private ToSetNodeGen() {
        }


        /**
         * Returns true only when no guarded handler would accept the value, judged with the caches
         * already stored. It returns false when the value is a StaticObject but doEspresso is not
         * active yet. That sends the call back to specialization instead of reporting the value as
         * unsupported.
         */
        private boolean fallbackGuard_(int state, Object value) {
              InteropLibrary interop = this.foreignNull_interop_;
              // The foreign-null guard counts as failed only if its cache exists. Without the
              // cache the guard cannot be judged, so the result stays false.
              if ((state & 0b10) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */ && interop != null && !interop.isNull(value) || (state & 0b10) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */ && ToReference.isStaticObject(value)) {
                  if ((state & 0b100) == 0 /* is-not-active doEspresso(StaticObject, InstanceOf.Dynamic, Meta) */ && (value instanceof StaticObject)) {
                      return false;
                  }
                  InteropLibrary mappedInterop = this.mappedSet_interop_;
                  // A host value with a meta object would be taken by doMappedSet. The fallback
                  // applies only when that guard fails.
                  if ((state & 0b10000) != 0 /* is-active doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && mappedInterop != null && !mappedInterop.hasMetaObject(value) || (state & 0b10000) != 0 /* is-active doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && !ToReference.isHostObject(getContext(), value)) {
                      return true;
                  }
                  return false;
              }
              return false;
          }

        /**
         * Fast path. It tries the active handlers in the same order as executeAndSpecialize, so a
         * value gets the same handler whether it is already specialized or not.
         */
        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state = state_0_;
            // When no handler is active yet, the state is 0. The call then goes straight to
            // specialization.
            if ((state & 0b101101) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                    InteropLibrary interop = this.foreignNull_interop_;
                    if (interop != null) {
                        // StaticObject values are excluded here even if interop reports them as
                        // null. Those values must reach doEspresso instead.
                        if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                            EspressoLanguage language = getLanguage();
                            return doForeignNull(value, language, interop);
                        }
                    }
                }
                // The null check on the cached child covers a state bit seen before the field. On
                // a miss, the call falls through to specialization rather than failing.
                if ((state & 0b100) != 0 /* is-active doEspresso(StaticObject, InstanceOf.Dynamic, Meta) */ && (value instanceof StaticObject)) {
                    StaticObject staticValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                    if (instanceOf != null) {
                        Meta meta = getMeta();
                        return doEspresso(staticValue, instanceOf, meta);
                    }
                }
                // 0b101000 covers doMappedSet together with the fallback. Either one needs this
                // branch.
                if ((state & 0b101000) != 0 /* is-active */) {
                    if ((state & 0b1000) != 0 /* is-active doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                        LookupProxyKlassNode lookupProxyKlassNode = this.mappedSet_lookupProxyKlassNode_;
                        if (lookupProxyKlassNode != null) {
                            InteropLibrary mappedInterop = this.mappedSet_interop_;
                            if (mappedInterop != null) {
                                if (mappedInterop.hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                                    Meta meta = getMeta();
                                    EspressoLanguage language = getLanguage();
                                    return doMappedSet(value, meta, language, lookupProxyKlassNode, mappedInterop);
                                }
                            }
                        }
                    }
                    // The fallback is reached only after every earlier guard has missed, and only
                    // if fallbackGuard_ agrees.
                    if ((state & 0b100000) != 0 /* is-active fallback(Object) */ && fallbackGuard_(state, value)) {
                        return unsupported(value);
                    }
                }
            }
            // Adding a handler changes state_0_, so compiled code that assumed the old state is
            // invalidated first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * Slow path. It runs the guards in order, stores the caches the chosen handler needs, sets
         * its bit and calls it. Every value ends in exactly one handler, with unsupported as the
         * last case.
         */
        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = state_0_;
            EspressoLanguage language = null;
            // A dispatched library with a limit of 4 caches up to four receiver kinds before it
            // goes generic.
            InteropLibrary interop = insert(INTEROP_LIBRARY_.createDispatched(4));
            // The cache-stored bit is added only to the local state here. It becomes visible
            // later, together with whichever handler bit is published.
            if ((state & 0b10) == 0 /* is-not-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                Objects.requireNonNull(insert((interop)), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders the child store before the later store of state_0_. A reader
                // that sees the bit then also sees the child.
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state = state | 0b10 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
            }
            // The null check comes before the StaticObject check. Otherwise a foreign null would
            // never reach doForeignNull.
            if ((interop.isNull(value)) && (!ToReference.isStaticObject(value))) {
                language = getLanguage();
                Objects.requireNonNull(insert((interop)), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                // The state field is written only after the cache it guards has been stored.
                state_0_ = state = state | 0b1 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                return doForeignNull(value, language, interop);
            } else {
                Meta meta = null;
                // Any StaticObject that is not excluded above goes to doEspresso. No interop query
                // is made for it.
                if ((value instanceof StaticObject)) {
                    StaticObject staticValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = insert(InstanceOfFactory.DynamicNodeGen.create());
                    Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.espresso_instanceOf_ = instanceOf;
                    meta = getMeta();
                    state_0_ = state = state | 0b100 /* add-active doEspresso(StaticObject, InstanceOf.Dynamic, Meta) */;
                    return doEspresso(staticValue, instanceOf, meta);
                } else {
                    language = null;
                    meta = null;
                    // doMappedSet keeps its own library instance, separate from the one used for
                    // the null check.
                    InteropLibrary mappedInterop = insert(INTEROP_LIBRARY_.createDispatched(4));
                    if ((state & 0b10000) == 0 /* is-not-active doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                        Objects.requireNonNull(insert((mappedInterop)), "Specialization 'doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.mappedSet_interop_ = mappedInterop;
                        state = state | 0b10000 /* add-active doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                    }
                    // Both conditions must hold. A host value without a meta object falls to
                    // unsupported.
                    if (mappedInterop.hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                        meta = getMeta();
                        language = getLanguage();
                        LookupProxyKlassNode lookupProxyKlassNode = insert(LookupProxyKlassNodeGen.create());
                        Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.mappedSet_lookupProxyKlassNode_ = lookupProxyKlassNode;
                        Objects.requireNonNull(insert((mappedInterop)), "Specialization 'doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.mappedSet_interop_ = mappedInterop;
                        state_0_ = state = state | 0b1000 /* add-active doMappedSet(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                        return doMappedSet(value, meta, language, lookupProxyKlassNode, mappedInterop);
                    } else {
                        // Only the fallback bit is published here. The 0b10000 cache bit rides
                        // along, so fallbackGuard_ can later judge the doMappedSet guard.
                        state_0_ = state = state | 0b100000 /* add-active fallback(Object) */;
                        return unsupported(value);
                    }
                }
            }
        }

        /**
         * Reports cost from the handler bits only. Cache-stored bits are ignored.
         */
        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if ((state & 0b101101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) is 0 only when x has a single bit set. With doEspresso alone, 0b100
                // & 0b011 = 0, which is MONOMORPHIC. With doForeignNull and doEspresso, 0b101 &
                // 0b100 = 0b100, which is POLYMORPHIC.
                if ((state & 0b101101 & ((state & 0b101101) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToSet create() {
            return new ToSetNodeGen();
        }

        /**
         * Returns the shared instance. It is meant for calls made outside a node tree.
         */
        @NeverDefault
        public static ToReference.ToSet getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached variant. It applies the same guards in the same order, with uncached libraries,
         * and keeps no state. DenyReplace stops it from being swapped out by node rewriting.
         */
        @GeneratedBy(ToReference.ToSet.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToSet {

            /**
             * It runs behind a TruffleBoundary, so partial evaluation never inlines these interop
             * calls.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    return doForeignNull(value, getLanguage(), INTEROP_LIBRARY_.getUncached());
                } else if ((value instanceof StaticObject)) {
                    return doEspresso((StaticObject) value, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                } else if (INTEROP_LIBRARY_.getUncached().hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                    return doMappedSet(value, getMeta(), getLanguage(), LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                return unsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false keeps this shared instance from being inserted as a child of any
             * tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Converts a value for the ToMap target. The mapped case also requires hasHashEntries, checked
     * before the meta-object and host checks.
     */
    @GeneratedBy(ToReference.ToMap.class)
    public static final class ToMapNodeGen extends ToReference.ToMap {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * State bits. 0b1 means doForeignNull is active and 0b10 means its cache is stored. 0b100
         * means doEspresso is active. 0b1000 means doMappedMap is active. 0b10000 and 0b100000
         * mark its interop cache as stored at the outer guard and at the inner guard. 0b1000000
         * means the fallback is active. The handler mask is 0b1001101.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode mappedMap_lookupProxyKlassNode_;
        @Node.Child private InteropLibrary mappedMap_interop_;

        private ToMapNodeGen() {
        }


        /**
         * This follows the same rule as the ToSet guard. The doMappedMap guard has two levels,
         * though, and each level is judged only if the matching cache bit was set.
         */
        private boolean fallbackGuard_(int state, Object value) {
              InteropLibrary interop = this.foreignNull_interop_;
              if ((state & 0b10) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */ && interop != null && !interop.isNull(value) || (state & 0b10) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */ && ToReference.isStaticObject(value)) {
                  if ((state & 0b100) == 0 /* is-not-active doEspresso(StaticObject, InstanceOf.Dynamic, Meta) */ && (value instanceof StaticObject)) {
                      return false;
                  }
                  InteropLibrary mappedInterop = this.mappedMap_interop_;
                  // The meta-object and host checks count only under 0b100000. That bit is set
                  // only after a value with hash entries was seen during specialization.
                  if ((state & 0b10000) != 0 /* is-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && mappedInterop != null && !mappedInterop.hasHashEntries(value) || (state & 0b100000) != 0 /* is-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && mappedInterop != null && !mappedInterop.hasMetaObject(value) || (state & 0b100000) != 0 /* is-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */ && !ToReference.isHostObject(getContext(), value)) {
                      return true;
                  }
                  return false;
              }
              return false;
          }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state = state_0_;
            // When no handler is active yet, the state is 0 and the call goes to specialization.
            if ((state & 0b1001101) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                    InteropLibrary interop = this.foreignNull_interop_;
                    if (interop != null) {
                        if (interop.isNull(value) && !ToReference.isStaticObject(value)) {
                            EspressoLanguage language = getLanguage();
                            return doForeignNull(value, language, interop);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-active doEspresso(StaticObject, InstanceOf.Dynamic, Meta) */ && (value instanceof StaticObject)) {
                    StaticObject staticValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                    if (instanceOf != null) {
                        Meta meta = getMeta();
                        return doEspresso(staticValue, instanceOf, meta);
                    }
                }
                if ((state & 0b1001000) != 0 /* is-active */) {
                    if ((state & 0b1000) != 0 /* is-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                        LookupProxyKlassNode lookupProxyKlassNode = this.mappedMap_lookupProxyKlassNode_;
                        if (lookupProxyKlassNode != null) {
                            InteropLibrary mappedInterop = this.mappedMap_interop_;
                            if (mappedInterop != null) {
                                // The order matches the slow path: hash entries first, then meta
                                // object, then host object.
                                if (mappedInterop.hasHashEntries(value) && mappedInterop.hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                                    Meta meta = getMeta();
                                    EspressoLanguage language = getLanguage();
                                    return doMappedMap(value, meta, language, lookupProxyKlassNode, mappedInterop);
                                }
                            }
                        }
                    }
                    if ((state & 0b1000000) != 0 /* is-active fallback(Object) */ && fallbackGuard_(state, value)) {
                        return unsupported(value);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state = state_0_;
            EspressoLanguage language = null;
            InteropLibrary interop = insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state & 0b10) == 0 /* is-not-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                Objects.requireNonNull(insert((interop)), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state = state | 0b10 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
            }
            if ((interop.isNull(value)) && (!ToReference.isStaticObject(value))) {
                language = getLanguage();
                Objects.requireNonNull(insert((interop)), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state_0_ = state = state | 0b1 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                return doForeignNull(value, language, interop);
            } else {
                Meta meta = null;
                if ((value instanceof StaticObject)) {
                    StaticObject staticValue = (StaticObject) value;
                    InstanceOf.Dynamic instanceOf = insert(InstanceOfFactory.DynamicNodeGen.create());
                    Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.espresso_instanceOf_ = instanceOf;
                    meta = getMeta();
                    state_0_ = state = state | 0b100 /* add-active doEspresso(StaticObject, InstanceOf.Dynamic, Meta) */;
                    return doEspresso(staticValue, instanceOf, meta);
                } else {
                    language = null;
                    meta = null;
                    InteropLibrary mappedInterop = insert(INTEROP_LIBRARY_.createDispatched(4));
                    if ((state & 0b10000) == 0 /* is-not-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                        Objects.requireNonNull(insert((mappedInterop)), "Specialization 'doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.mappedMap_interop_ = mappedInterop;
                        state = state | 0b10000 /* add-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                    }
                    // A value without hash entries skips the meta-object and host checks and goes
                    // straight to unsupported.
                    if (mappedInterop.hasHashEntries(value)) {
                        if ((state & 0b100000) == 0 /* is-not-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */) {
                            Objects.requireNonNull(insert((mappedInterop)), "Specialization 'doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            this.mappedMap_interop_ = mappedInterop;
                            state = state | 0b100000 /* add-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                        }
                        if (mappedInterop.hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                            meta = getMeta();
                            language = getLanguage();
                            LookupProxyKlassNode lookupProxyKlassNode = insert(LookupProxyKlassNodeGen.create());
                            Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            this.mappedMap_lookupProxyKlassNode_ = lookupProxyKlassNode;
                            Objects.requireNonNull(insert((mappedInterop)), "Specialization 'doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            this.mappedMap_interop_ = mappedInterop;
                            state_0_ = state = state | 0b1000 /* add-active doMappedMap(Object, Meta, EspressoLanguage, LookupProxyKlassNode, InteropLibrary) */;
                            return doMappedMap(value, meta, language, lookupProxyKlassNode, mappedInterop);
                        }
                    }
                    // Both misses reach this point: no hash entries, or hash entries without a
                    // host meta object.
                    state_0_ = state = state | 0b1000000 /* add-active fallback(Object) */;
                    return unsupported(value);
                }
            }
        }

        /**
         * The same single-bit test as in ToSet, applied to the mask 0b1001101.
         */
        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if ((state & 0b1001101) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & 0b1001101 & ((state & 0b1001101) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToMap create() {
            return new ToMapNodeGen();
        }

        @NeverDefault
        public static ToReference.ToMap getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToMap.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToMap {

            /**
             * This checks the same guard sequence as the cached ToMap node, with all three mapped
             * checks in one condition.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(value) && !ToReference.isStaticObject(value)) {
                    return doForeignNull(value, getLanguage(), INTEROP_LIBRARY_.getUncached());
                } else if ((value instanceof StaticObject)) {
                    return doEspresso((StaticObject) value, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                } else if (INTEROP_LIBRARY_.getUncached().hasHashEntries(value) && INTEROP_LIBRARY_.getUncached().hasMetaObject(value) && ToReference.isHostObject(getContext(), value)) {
                    return doMappedMap(value, getMeta(), getLanguage(), LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                return unsupported(value);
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
     * Has a single behaviour and no cached state, so it reports MONOMORPHIC from the start and
     * never respecializes.
     */
    @GeneratedBy(ToReference.ToVoid.class)
    static final class ToVoidNodeGen extends ToReference.ToVoid {

        private ToVoidNodeGen() {
        }

        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            return doVoid(object);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToVoid create() {
            return new ToVoidNodeGen();
        }

        @NeverDefault
        public static ToReference.ToVoid getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToVoid.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToVoid {
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                return doVoid(object);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();
    }

    /**
     * Two specializations share one InteropLibrary child. Bit 0b1 of state_0_ marks the
     * foreign-null path and 0b10 the integer path, and both can be active at once.
     */
    @GeneratedBy(ToReference.ToInteger.class)
    static final class ToIntegerNodeGen extends ToReference.ToInteger {

        private ToIntegerNodeGen() {
        }

        @SuppressWarnings("truffle-neverdefault")
        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            // Read once so both guards test the same snapshot of the state.
            int stateBits_ = state_0_;
            if (stateBits_ != 0) {
                {
                    InteropLibrary value_ = this.value;
                    // The null check on the field stays even with the bit set. If the child is not
                    // yet visible, the fast path falls through to respecialization instead of
                    // dereferencing it.
                    if ((stateBits_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value_ != null) {
                        // The foreign-null guard is tried first. An object that is null to interop
                        // and is also a StaticObject fails this guard and fails the !isNull guard
                        // below, so it always ends in UnsupportedSpecializationException.
                        if (value_.isNull(object) && !ToReference.isStaticObject(object)) {
                            return (doForeignNull(object, value_));
                        }
                    }
                }
                if ((stateBits_ & 0b10) != 0 /* is-active doInteger(Object, InteropLibrary, ToInt, Meta) */) {
                    InteropLibrary integerLib = this.value;
                    if (integerLib != null) {
                        ToPrimitive.ToInt integerToInt = this.integer_toInt_;
                        if (integerToInt != null) {
                            if (!integerLib.isNull(object)) {
                                // Meta is looked up on every call, not cached in a field.
                                Meta meta = getMeta();
                                return (doInteger(object, integerLib, integerToInt, meta));
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code that assumed the old bits must be
            // discarded before the slow path changes them.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        @SuppressWarnings("unused")
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            {
                InteropLibrary value_ = this.value;
                InteropLibrary valueLib;
                if (value_ != null) {
                    valueLib = value_;
                } else {
                    // The dispatched library specializes on at most two receiver classes before it
                    // goes generic.
                    valueLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (valueLib == null) {
                        // A null here could not be told apart from the unset field, which the fast
                        // path reads as not yet initialized.
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (valueLib.isNull(object) && !ToReference.isStaticObject(object)) {
                    // The library is shared with doInteger. An instance already published by
                    // either path is kept, so only the first path to run installs one.
                    if (this.value == null) {
                        // Orders the construction of the inserted node before the field write.
                        // Another thread that sees a non-null field then also sees a fully built
                        // child.
                        VarHandle.storeStoreFence();
                        this.value = valueLib;
                    }
                    // The bit is set only after the child fields are written. The fast path tests
                    // both the bit and the fields, so a partly specialized node falls back to this
                    // method.
                    this.state_0_ = state = state | 0b1;
                    return (doForeignNull(object, valueLib));
                }
            }
            {
                Meta meta = null;
                InteropLibrary integerLib;
                // Reuses the library the foreign-null branch created or found above. A new one is
                // created only when that branch never got that far.
                InteropLibrary integerLib_ = this.value;
                if (integerLib_ != null) {
                    integerLib = integerLib_;
                } else {
                    integerLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (integerLib == null) {
                        throw new IllegalStateException("Specialization 'doInteger(Object, InteropLibrary, ToInt, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!integerLib.isNull(object)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = integerLib;
                    }
                    ToPrimitive.ToInt toInt;
                    // This branch is reached only while bit 0b10 is clear or the converter field
                    // is unset. In practice the converter is inserted once.
                    toInt = (ToPrimitive.ToInt) insert(ToPrimitiveFactory.ToIntNodeGen.create());
                    Objects.requireNonNull(toInt, "Specialization 'doInteger(Object, InteropLibrary, ToInt, Meta)' cache 'toInt' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // Same publication rule as for the library: the converter must be complete
                    // before integer_toInt_ becomes non-null.
                    VarHandle.storeStoreFence();
                    this.integer_toInt_ = (toInt);
                    meta = this.getMeta();
                    this.state_0_ = state = state | 0b10;
                    return (doInteger(object, integerLib, toInt, meta));
                }
            }
            // Reached only for an object that is null to interop and also a StaticObject. There is
            // no child node for the single argument, hence the null entry.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one bit is set. For
                // example, 0b10 & 0b01 is 0, giving MONOMORPHIC, while 0b11 & 0b10 is 0b10, giving
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @SuppressWarnings("unused")
        @NeverDefault
        public static ToReference.ToInteger create() {
            return new ToIntegerNodeGen();
        }

        @NeverDefault
        public static ToReference.ToInteger getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToInteger.class)
        @DenyReplace
        @SuppressWarnings("unused")
        private static final class Uncached extends ToReference.ToInteger {
            /**
             * Tries the same guards in the same order as the cached node. It fetches the uncached
             * library and converter on every call, so it holds no state.
             */
            @CompilerDirectives.TruffleBoundary
            @SuppressWarnings("truffle-neverdefault")
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                {
                    if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                        return (doForeignNull(object, INTEROP_LIBRARY_.getUncached()));
                    }
                }
                {
                    if (!INTEROP_LIBRARY_.getUncached().isNull(object)) {
                        return (doInteger(object, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToIntNodeGen.getUncached(), getMeta()));
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Zero means no specialization has run yet; getCost reports that as UNINITIALIZED.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Despite its name, this is the one interop library child shared by both specializations.
         */
        @SuppressWarnings("unused")
        @Node.Child private InteropLibrary value;
        @SuppressWarnings("unused")
        @Node.Child private ToPrimitive.ToInt integer_toInt_;
    }

    /**
     * Same structure as ToIntegerNodeGen, with doBoolean and a ToBoolean converter behind bit
     * 0b10.
     */
    @GeneratedBy(ToReference.ToBoolean.class)
    static final class ToBooleanNodeGen extends ToReference.ToBoolean {

        private ToBooleanNodeGen() {
        }

        @SuppressWarnings("truffle-neverdefault")
        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            int stateBits_ = state_0_;
            if (stateBits_ != 0) {
                {
                    InteropLibrary value_ = this.value;
                    if ((stateBits_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value_ != null) {
                        // As in the integer node, a StaticObject that is null to interop fails
                        // both guards and reaches the exception.
                        if (value_.isNull(object) && !ToReference.isStaticObject(object)) {
                            return (doForeignNull(object, value_));
                        }
                    }
                }
                if ((stateBits_ & 0b10) != 0 /* is-active doBoolean(Object, InteropLibrary, ToBoolean, Meta) */) {
                    InteropLibrary booleanLib = this.value;
                    if (booleanLib != null) {
                        ToPrimitive.ToBoolean booleanToBoolean = this.boolean_toBoolean_;
                        if (booleanToBoolean != null) {
                            if (!booleanLib.isNull(object)) {
                                Meta meta = getMeta();
                                return (doBoolean(object, booleanLib, booleanToBoolean, meta));
                            }
                        }
                    }
                }
            }
            // Compiled code treated state_0_ as constant, so it is invalidated before the slow
            // path changes the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        @SuppressWarnings("unused")
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            {
                InteropLibrary value_ = this.value;
                InteropLibrary valueLib;
                if (value_ != null) {
                    valueLib = value_;
                } else {
                    valueLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (valueLib == null) {
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (valueLib.isNull(object) && !ToReference.isStaticObject(object)) {
                    if (this.value == null) {
                        // The fence publishes the inserted child before the field that marks it as
                        // present.
                        VarHandle.storeStoreFence();
                        this.value = valueLib;
                    }
                    this.state_0_ = state = state | 0b1;
                    return (doForeignNull(object, valueLib));
                }
            }
            {
                Meta meta = null;
                InteropLibrary booleanLib;
                InteropLibrary booleanLib_ = this.value;
                if (booleanLib_ != null) {
                    booleanLib = booleanLib_;
                } else {
                    booleanLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (booleanLib == null) {
                        throw new IllegalStateException("Specialization 'doBoolean(Object, InteropLibrary, ToBoolean, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!booleanLib.isNull(object)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = booleanLib;
                    }
                    ToPrimitive.ToBoolean toBoolean;
                    toBoolean = (ToPrimitive.ToBoolean) insert(ToPrimitiveFactory.ToBooleanNodeGen.create());
                    Objects.requireNonNull(toBoolean, "Specialization 'doBoolean(Object, InteropLibrary, ToBoolean, Meta)' cache 'toBoolean' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The converter must be fully visible before boolean_toBoolean_ turns non-null
                    // and before bit 0b10 is set.
                    VarHandle.storeStoreFence();
                    this.boolean_toBoolean_ = (toBoolean);
                    meta = this.getMeta();
                    this.state_0_ = state = state | 0b10;
                    return (doBoolean(object, booleanLib, toBoolean, meta));
                }
            }
            // Reached only for a StaticObject that is null to interop.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One set bit means one active path; 0b11 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @SuppressWarnings("unused")
        @NeverDefault
        public static ToReference.ToBoolean create() {
            return new ToBooleanNodeGen();
        }

        @NeverDefault
        public static ToReference.ToBoolean getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToBoolean.class)
        @DenyReplace
        @SuppressWarnings("unused")
        private static final class Uncached extends ToReference.ToBoolean {
            @CompilerDirectives.TruffleBoundary
            @SuppressWarnings("truffle-neverdefault")
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                {
                    if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                        return (doForeignNull(object, INTEROP_LIBRARY_.getUncached()));
                    }
                }
                {
                    if (!INTEROP_LIBRARY_.getUncached().isNull(object)) {
                        return (doBoolean(object, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToBooleanNodeGen.getUncached(), getMeta()));
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @SuppressWarnings("unused")
        @Node.Child private InteropLibrary value;
        @SuppressWarnings("unused")
        @Node.Child private ToPrimitive.ToBoolean boolean_toBoolean_;
    }

    /**
     * Same structure as ToIntegerNodeGen, with doByte and a ToByte converter behind bit 0b10.
     */
    @GeneratedBy(ToReference.ToByte.class)
    static final class ToByteNodeGen extends ToReference.ToByte {

        private ToByteNodeGen() {
        }

        @SuppressWarnings("truffle-neverdefault")
        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            int stateBits_ = state_0_;
            if (stateBits_ != 0) {
                {
                    InteropLibrary value_ = this.value;
                    if ((stateBits_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value_ != null) {
                        // As in the integer node, a StaticObject that is null to interop fails
                        // both guards and reaches the exception.
                        if (value_.isNull(object) && !ToReference.isStaticObject(object)) {
                            return (doForeignNull(object, value_));
                        }
                    }
                }
                if ((stateBits_ & 0b10) != 0 /* is-active doByte(Object, InteropLibrary, ToByte, Meta) */) {
                    InteropLibrary byteLib = this.value;
                    if (byteLib != null) {
                        ToPrimitive.ToByte byteToByte = this.byte_toByte_;
                        if (byteToByte != null) {
                            if (!byteLib.isNull(object)) {
                                Meta meta = getMeta();
                                return (doByte(object, byteLib, byteToByte, meta));
                            }
                        }
                    }
                }
            }
            // Compiled code treated state_0_ as constant, so it is invalidated before the slow
            // path changes the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        @SuppressWarnings("unused")
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            {
                InteropLibrary value_ = this.value;
                InteropLibrary valueLib;
                if (value_ != null) {
                    valueLib = value_;
                } else {
                    valueLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (valueLib == null) {
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (valueLib.isNull(object) && !ToReference.isStaticObject(object)) {
                    if (this.value == null) {
                        // The fence publishes the inserted child before the field that marks it as
                        // present.
                        VarHandle.storeStoreFence();
                        this.value = valueLib;
                    }
                    this.state_0_ = state = state | 0b1;
                    return (doForeignNull(object, valueLib));
                }
            }
            {
                Meta meta = null;
                InteropLibrary byteLib;
                InteropLibrary byteLib_ = this.value;
                if (byteLib_ != null) {
                    byteLib = byteLib_;
                } else {
                    byteLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (byteLib == null) {
                        throw new IllegalStateException("Specialization 'doByte(Object, InteropLibrary, ToByte, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!byteLib.isNull(object)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = byteLib;
                    }
                    ToPrimitive.ToByte toByte;
                    toByte = (ToPrimitive.ToByte) insert(ToPrimitiveFactory.ToByteNodeGen.create());
                    Objects.requireNonNull(toByte, "Specialization 'doByte(Object, InteropLibrary, ToByte, Meta)' cache 'toByte' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The converter must be fully visible before byte_toByte_ turns non-null and
                    // before bit 0b10 is set.
                    VarHandle.storeStoreFence();
                    this.byte_toByte_ = (toByte);
                    meta = this.getMeta();
                    this.state_0_ = state = state | 0b10;
                    return (doByte(object, byteLib, toByte, meta));
                }
            }
            // Reached only for a StaticObject that is null to interop.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One set bit means one active path; 0b11 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @SuppressWarnings("unused")
        @NeverDefault
        public static ToReference.ToByte create() {
            return new ToByteNodeGen();
        }

        @NeverDefault
        public static ToReference.ToByte getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToByte.class)
        @DenyReplace
        @SuppressWarnings("unused")
        private static final class Uncached extends ToReference.ToByte {
            @CompilerDirectives.TruffleBoundary
            @SuppressWarnings("truffle-neverdefault")
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                {
                    if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                        return (doForeignNull(object, INTEROP_LIBRARY_.getUncached()));
                    }
                }
                {
                    if (!INTEROP_LIBRARY_.getUncached().isNull(object)) {
                        return (doByte(object, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToByteNodeGen.getUncached(), getMeta()));
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @SuppressWarnings("unused")
        @Node.Child private InteropLibrary value;
        @SuppressWarnings("unused")
        @Node.Child private ToPrimitive.ToByte byte_toByte_;
    }

    /**
     * Cached ToShort node. It specializes lazily on the first argument and keeps one shared
     * interop library plus a ToShort child.
     */
    @GeneratedBy(ToReference.ToShort.class)
    static final class ToShortNodeGen extends ToReference.ToShort {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToShort short_toShort_;

        private ToShortNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            // state_0_ holds one bit per active specialization: 0b1 for doForeignNull and 0b10 for
            // doShort. Zero means nothing is specialized yet, so both probes are skipped.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary value__ = this.value;
                    if (value__ != null) {
                        if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                            return doForeignNull(arg0Value, value__);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0) {
                    InteropLibrary value__1 = this.value;
                    if (value__1 != null) {
                        ToPrimitive.ToShort short_toShort__ = this.short_toShort_;
                        if (short_toShort__ != null) {
                            if (!value__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doShort(arg0Value, value__1, short_toShort__, meta__);
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before the slow
            // path changes it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value__;
            if (value__shared != null) {
                value__ = value__shared;
            } else {
                // A dispatched library with limit 2 caches up to two receiver types. A null result
                // would look like the uninitialized state of the shared field, so it is rejected.
                value__ = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A foreign null is tried first. An argument that reports null but is a StaticObject
            // fails this guard and the next one, and ends in UnsupportedSpecializationException.
            if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                // value is shared by both specializations. Only the first one to succeed stores
                // it, and later ones reuse it.
                if (this.value == null) {
                    // The fence makes the library's construction visible before the field that
                    // publishes it. A thread that reads a non-null value then never sees a partly
                    // built node.
                    VarHandle.storeStoreFence();
                    this.value = value__;
                }
                state_0 = state_0 | 0b1;
                // The bit is written only after the caches it guards are stored, so a fast path
                // that sees the bit also finds them. The fast path still null-checks them.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value__);
            }
            Meta meta__ = null;
            InteropLibrary value__1_shared = this.value;
            InteropLibrary value__1;
            if (value__1_shared != null) {
                value__1 = value__1_shared;
            } else {
                value__1 = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__1 == null) {
                    throw new IllegalStateException("Specialization 'doShort(Object, InteropLibrary, ToShort, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value__1;
                }
                ToPrimitive.ToShort short_toShort__ = (ToPrimitive.ToShort) insert(ToPrimitiveFactory.ToShortNodeGen.create());
                Objects.requireNonNull(short_toShort__, "Specialization 'doShort(Object, InteropLibrary, ToShort, Meta)' cache 'toShort' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Same ordering as for value: the ToShort child must be fully built before it
                // becomes visible.
                VarHandle.storeStoreFence();
                this.short_toShort_ = short_toShort__;
                // Meta is looked up only on the doShort path, because doForeignNull does not take
                // it.
                meta__ = getMeta();
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doShort(arg0Value, value__1, short_toShort__, meta__);
            }
            // The array has one null entry for the single argument, which has no child node of its
            // own.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
        }

        /**
         * Cost follows the number of active specialization bits.
         */
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // This is true only when exactly one bit is set. For 0b10, 0b10 & 0b01 = 0, so the
                // node is monomorphic. For 0b11, 0b11 & 0b10 = 0b10, so it is polymorphic.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToShort create() {
            return new ToShortNodeGen();
        }

        @NeverDefault
        public static ToReference.ToShort getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToShort.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToShort {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                // Same guards in the same order as the cached path, but the uncached library is
                // fetched on every call.
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doShort(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToShortNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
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
     * Cached ToChar node. It has the same structure as ToShortNodeGen, with a ToChar child.
     */
    @GeneratedBy(ToReference.ToChar.class)
    static final class ToCharNodeGen extends ToReference.ToChar {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToChar char_toChar_;

        private ToCharNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Bit 0b1 marks doForeignNull and bit 0b10 marks doChar. A zero state skips both
                // probes.
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary value__ = this.value;
                    if (value__ != null) {
                        if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                            return doForeignNull(arg0Value, value__);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0) {
                    InteropLibrary value__1 = this.value;
                    if (value__1 != null) {
                        ToPrimitive.ToChar char_toChar__ = this.char_toChar_;
                        if (char_toChar__ != null) {
                            if (!value__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doChar(arg0Value, value__1, char_toChar__, meta__);
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before the slow
            // path changes it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value__;
            if (value__shared != null) {
                value__ = value__shared;
            } else {
                value__ = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A null that is also a StaticObject matches neither guard and ends in
            // UnsupportedSpecializationException.
            if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The library must be fully built before the field publishes it to other
                    // threads.
                    VarHandle.storeStoreFence();
                    this.value = value__;
                }
                state_0 = state_0 | 0b1;
                // Set after the shared library is stored, so the fast path finds it.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value__);
            }
            Meta meta__ = null;
            InteropLibrary value__1_shared = this.value;
            InteropLibrary value__1;
            if (value__1_shared != null) {
                value__1 = value__1_shared;
            } else {
                value__1 = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__1 == null) {
                    throw new IllegalStateException("Specialization 'doChar(Object, InteropLibrary, ToChar, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value__1;
                }
                ToPrimitive.ToChar char_toChar__ = (ToPrimitive.ToChar) insert(ToPrimitiveFactory.ToCharNodeGen.create());
                Objects.requireNonNull(char_toChar__, "Specialization 'doChar(Object, InteropLibrary, ToChar, Meta)' cache 'toChar' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The ToChar child must be fully built before it becomes visible.
                VarHandle.storeStoreFence();
                this.char_toChar_ = char_toChar__;
                meta__ = getMeta();
                // Set after both caches are stored.
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doChar(arg0Value, value__1, char_toChar__, meta__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // True only for a single set bit. For example, 0b01 is monomorphic and 0b11 is
                // polymorphic.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToChar create() {
            return new ToCharNodeGen();
        }

        @NeverDefault
        public static ToReference.ToChar getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToChar.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToChar {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doChar(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToCharNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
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
     * Cached ToLong node. It has the same structure as ToShortNodeGen, with a ToLong child.
     */
    @GeneratedBy(ToReference.ToLong.class)
    static final class ToLongNodeGen extends ToReference.ToLong {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToLong long_toLong_;

        private ToLongNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Bit 0b1 marks doForeignNull and bit 0b10 marks doLong. A zero state skips both
                // probes.
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary value__ = this.value;
                    if (value__ != null) {
                        if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                            return doForeignNull(arg0Value, value__);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0) {
                    InteropLibrary value__1 = this.value;
                    if (value__1 != null) {
                        ToPrimitive.ToLong long_toLong__ = this.long_toLong_;
                        if (long_toLong__ != null) {
                            if (!value__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doLong(arg0Value, value__1, long_toLong__, meta__);
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before the slow
            // path changes it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value__;
            if (value__shared != null) {
                value__ = value__shared;
            } else {
                value__ = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A null that is also a StaticObject matches neither guard and ends in
            // UnsupportedSpecializationException.
            if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The library must be fully built before the field publishes it to other
                    // threads.
                    VarHandle.storeStoreFence();
                    this.value = value__;
                }
                state_0 = state_0 | 0b1;
                state_0_ = state_0;
                return doForeignNull(arg0Value, value__);
            }
            Meta meta__ = null;
            InteropLibrary value__1_shared = this.value;
            InteropLibrary value__1;
            if (value__1_shared != null) {
                value__1 = value__1_shared;
            } else {
                value__1 = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__1 == null) {
                    throw new IllegalStateException("Specialization 'doLong(Object, InteropLibrary, ToLong, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value__1;
                }
                ToPrimitive.ToLong long_toLong__ = (ToPrimitive.ToLong) insert(ToPrimitiveFactory.ToLongNodeGen.create());
                Objects.requireNonNull(long_toLong__, "Specialization 'doLong(Object, InteropLibrary, ToLong, Meta)' cache 'toLong' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The ToLong child must be fully built before it becomes visible.
                VarHandle.storeStoreFence();
                this.long_toLong_ = long_toLong__;
                meta__ = getMeta();
                // Set after both caches are stored.
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doLong(arg0Value, value__1, long_toLong__, meta__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // True only for a single set bit. For example, 0b10 is monomorphic and 0b11 is
                // polymorphic.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToLong create() {
            return new ToLongNodeGen();
        }

        @NeverDefault
        public static ToReference.ToLong getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToLong.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToLong {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doLong(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToLongNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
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

    @GeneratedBy(ToReference.ToFloat.class)
    static final class ToFloatNodeGen extends ToReference.ToFloat {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * This is a bit set of the specializations that have been used: 0b1 is doForeignNull and
         * 0b10 is doFloat. It only grows. It is compilation-final, so compiled code treats it as
         * constant until it is invalidated.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToFloat float_toFloat_;

        private ToFloatNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            // A zero state means no specialization has run yet, so the first call always goes to
            // executeAndSpecialize.
            if (state_0 != 0 /* fast path */) {
                // Bit 0b1 marks doForeignNull as active. Its guards are checked again on every
                // call, because an active bit only shows that the branch once matched.
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary valueInterop__ = this.value;
                    if (valueInterop__ != null && valueInterop__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, valueInterop__);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doFloat(Object, InteropLibrary, ToPrimitive.ToFloat, Meta) */) {
                    InteropLibrary valueInterop__1 = this.value;
                    if (valueInterop__1 != null) {
                        ToPrimitive.ToFloat toFloat__ = this.float_toFloat_;
                        if (toFloat__ != null) {
                            if (!valueInterop__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doFloat(arg0Value, valueInterop__1, toFloat__, meta__);
                            }
                        }
                    }
                }
            }
            // The input matched no active specialization. Compiled code that assumed the current
            // state_0_ is dropped before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary valueInterop_ = this.value;
            if (valueInterop_ == null) {
                // Both specializations share this one library. A null field means it is not set up
                // yet, so a null result here cannot be stored and is rejected.
                valueInterop_ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Foreign null values that are not a StaticObject become doForeignNull. A StaticObject
            // that isNull matches neither branch and ends in the exception below.
            if (valueInterop_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The fence makes the inserted library node's own fields visible before the
                    // reference to it, because execute reads this.value without locking.
                    VarHandle.storeStoreFence();
                    this.value = valueInterop_;
                }
                state_0 = state_0_ = state_0 | 0b1;
                return doForeignNull(arg0Value, valueInterop_);
            }
            ToPrimitive.ToFloat toFloat__ = null;
            Meta meta__ = null;
            InteropLibrary valueInterop__1 = this.value;
            if (valueInterop__1 == null) {
                valueInterop__1 = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop__1 == null) {
                    throw new IllegalStateException("Specialization 'doFloat(Object, InteropLibrary, ToFloat, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!valueInterop__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = valueInterop__1;
                }
                toFloat__ = this.insert(ToPrimitiveFactory.ToFloatNodeGen.create());
                Objects.requireNonNull(toFloat__, "Specialization 'doFloat(Object, InteropLibrary, ToFloat, Meta)' cache 'toFloat' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The child is published before its active bit is set. A thread that sees bit 0b10
                // then also finds float_toFloat_ set.
                VarHandle.storeStoreFence();
                this.float_toFloat_ = toFloat__;
                meta__ = getMeta();
                // The state word is written only after every cache it guards has been stored.
                state_0 = state_0_ = state_0 | 0b10;
                return doFloat(arg0Value, valueInterop__1, toFloat__, meta__);
            }
            // The array holds one entry per argument. The entry is null because the argument has
            // no child node.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // This checks whether exactly one bit is set. For 0b10, 0b10 & 0b01 is 0, so the
                // node is monomorphic. For 0b11, 0b11 & 0b10 is 0b10, so it is polymorphic.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * This always returns a fresh, non-null node. Each call site needs its own instance
         * because the node holds specialization state.
         */
        @NeverDefault
        public static ToReference.ToFloat create() {
            return new ToFloatNodeGen();
        }

        @NeverDefault
        public static ToReference.ToFloat getUncached() {
            return UNCACHED;
        }

        /**
         * This is a single shared instance that dispatches through uncached libraries on every
         * call, so it keeps no per-site state.
         */
        @GeneratedBy(ToReference.ToFloat.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToFloat {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doFloat(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToFloatNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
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
     * The layout, state bits and publication order are the same as in ToFloatNodeGen, with
     * doDouble on bit 0b10.
     */
    @GeneratedBy(ToReference.ToDouble.class)
    static final class ToDoubleNodeGen extends ToReference.ToDouble {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToDouble double_toDouble_;

        private ToDoubleNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0 /* fast path */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary valueInterop__ = this.value;
                    if (valueInterop__ != null && valueInterop__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, valueInterop__);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doDouble(Object, InteropLibrary, ToPrimitive.ToDouble, Meta) */) {
                    InteropLibrary valueInterop__1 = this.value;
                    if (valueInterop__1 != null) {
                        ToPrimitive.ToDouble toDouble__ = this.double_toDouble_;
                        if (toDouble__ != null) {
                            if (!valueInterop__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doDouble(arg0Value, valueInterop__1, toDouble__, meta__);
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary valueInterop_ = this.value;
            if (valueInterop_ == null) {
                valueInterop_ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (valueInterop_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The fence publishes the library node before this.value, matching the
                    // unlocked reads in execute.
                    VarHandle.storeStoreFence();
                    this.value = valueInterop_;
                }
                state_0 = state_0_ = state_0 | 0b1;
                return doForeignNull(arg0Value, valueInterop_);
            }
            ToPrimitive.ToDouble toDouble__ = null;
            Meta meta__ = null;
            InteropLibrary valueInterop__1 = this.value;
            if (valueInterop__1 == null) {
                valueInterop__1 = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop__1 == null) {
                    throw new IllegalStateException("Specialization 'doDouble(Object, InteropLibrary, ToDouble, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!valueInterop__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = valueInterop__1;
                }
                toDouble__ = this.insert(ToPrimitiveFactory.ToDoubleNodeGen.create());
                Objects.requireNonNull(toDouble__, "Specialization 'doDouble(Object, InteropLibrary, ToDouble, Meta)' cache 'toDouble' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The child must be visible before bit 0b10 is set below.
                VarHandle.storeStoreFence();
                this.double_toDouble_ = toDouble__;
                meta__ = getMeta();
                state_0 = state_0_ = state_0 | 0b10;
                return doDouble(arg0Value, valueInterop__1, toDouble__, meta__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToDouble create() {
            return new ToDoubleNodeGen();
        }

        @NeverDefault
        public static ToReference.ToDouble getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToDouble.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToDouble {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doDouble(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToDoubleNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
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
     * This node keeps two state words and cached type-mapping children, in addition to the shared
     * interop library.
     *
     * Specialization state lives in two int words. In state_0_, bits 0x1 to 0x400 activate the
     * host-type cases. Bits 0x800, 0x2000, 0x8000, 0x20000, 0x80000, 0x400000, 0x2000000,
     * 0x20000000 and 0x40000000 activate the interop cases, and 0x80000000 activates the fallback.
     * In state_1_, 0x1, 0x8 and 0x400 activate the buffer, wrapper and foreign-object cases. The
     * remaining bits are read only by fallbackGuard_.
     */
    @GeneratedBy(ToReference.ToJavaLangObject.class)
    public static final class ToJavaLangObjectNodeGen extends ToReference.ToJavaLangObject {

        /**
         * One shared instance serves every uncached caller.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Compiled code folds these fields as constants. Any change to them must first leave
         * compiled code and invalidate it, as execute does before respecializing.
         *
         * Handler activation bits are spread over both words; getCost reads them together.
         *
         * Bit set of activated specializations and of guards that used the shared library. Truffle
         * treats this field as a constant in compiled code, so it is only changed while
         * specializing.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Overflow bits for specializations and guards that do not fit in state_0_. 0x1 is
         * doForeignBuffer, 0x8 is doJavaLangObjectForeignWrapper and 0x400 is doForeignObject.
         */
        @CompilerDirectives.CompilationFinal private int state_1_;

        /**
         * One InteropLibrary is shared by every interop-based case. It stays null until some case
         * installs it, so each read is null-checked, and a null library means that case does not
         * match.
         *
         * The shared InteropLibrary used by every foreign guard. It stays null until first needed.
         */
        @Node.Child private InteropLibrary value;
        /**
         * These caches hold the profiles and lookup nodes for the two type-mapping cases, and each
         * carries its own state word. A null cache or a clear bit (0x8 for arrays, 0x10 for
         * objects) means that case is not active.
         *
         * Per-specialization cache for doForeignArrayTypeMapping. It is replaced by a new object
         * at each publication step and never changed after being published.
         */
        @Node.Child private ForeignArrayTypeMappingData foreignArrayTypeMapping_cache;
        /**
         * Per-specialization cache for doForeignTypeMapping, published under the same
         * copy-on-publish rule as foreignArrayTypeMapping_cache.
         */
        @Node.Child private ForeignTypeMappingData foreignTypeMapping_cache;

        private ToJavaLangObjectNodeGen() {
        }

        // Decides whether the unsupported-type fallback applies to the given value.
        private boolean fallbackGuard_(int stateBits0, int stateBits1, Object input) {
            // A host value whose own case is not yet active is never sent to the fallback.
            // Returning false sends execute to respecialization, so the matching case can be
            // enabled. For example, an Integer arriving while bit 0x8 is clear is never reported
            // as unsupported.
            if ((stateBits0 & 0x1) == 0 /* is-not input instanceof StaticObject */ && (input instanceof StaticObject)) {
                return false;
            }
            if ((stateBits0 & 0x2) == 0 /* is-not input instanceof EspressoException */ && (input instanceof EspressoException)) {
                return false;
            }
            if ((stateBits0 & 0x4) == 0 /* is-not input instanceof String */ && (input instanceof String)) {
                return false;
            }
            if ((stateBits0 & 0x8) == 0 /* is-not input instanceof Integer */ && (input instanceof Integer)) {
                return false;
            }
            if ((stateBits0 & 0x10) == 0 /* is-not input instanceof Boolean */ && (input instanceof Boolean)) {
                return false;
            }
            if ((stateBits0 & 0x20) == 0 /* is-not input instanceof Byte */ && (input instanceof Byte)) {
                return false;
            }
            if ((stateBits0 & 0x40) == 0 /* is-not input instanceof Character */ && (input instanceof Character)) {
                return false;
            }
            if ((stateBits0 & 0x80) == 0 /* is-not input instanceof Short */ && (input instanceof Short)) {
                return false;
            }
            if ((stateBits0 & 0x100) == 0 /* is-not input instanceof Long */ && (input instanceof Long)) {
                return false;
            }
            if ((stateBits0 & 0x200) == 0 /* is-not input instanceof Float */ && (input instanceof Float)) {
                return false;
            }
            if ((stateBits0 & 0x400) == 0 /* is-not input instanceof Double */ && (input instanceof Double)) {
                return false;
            }
            {
                InteropLibrary interop = this.value;
                // From here on, each level continues only when its state bit is set and the input
                // fails that case's guards. A clear bit, or an input the case would accept,
                // returns false. This level requires the input to be either not a foreign null or
                // a StaticObject.
                if (((stateBits0 & 0x1000) != 0 && interop != null && !interop.isNull(input)) || ((stateBits0 & 0x1000) != 0 && ToReference.isStaticObject(input))) {
                    {
                        InteropLibrary interop1 = this.value;
                        if (((stateBits0 & 0x4000) != 0 && interop1 != null && !interop1.isBoolean(input)) || ((stateBits0 & 0x4000) != 0 && ToReference.isStaticObject(input))) {
                            {
                                InteropLibrary interop2 = this.value;
                                // Host numbers count as failing the foreign-number case because
                                // the instanceof cases above handle them.
                                if (((stateBits0 & 0x10000) != 0 && interop2 != null && !interop2.isNumber(input)) || ((stateBits0 & 0x10000) != 0 && ToReference.isStaticObject(input)) || ((stateBits0 & 0x10000) != 0 && ToReference.isHostNumber(input))) {
                                    {
                                        InteropLibrary interop3 = this.value;
                                        if (((stateBits0 & 0x40000) != 0 && interop3 != null && !interop3.isString(input)) || ((stateBits0 & 0x40000) != 0 && ToReference.isStaticObject(input))) {
                                            {
                                                InteropLibrary interop4 = this.value;
                                                // Bits 0x100000 and 0x200000 split the
                                                // foreign-exception guards. Under the first, the
                                                // input is not an exception or is a StaticObject.
                                                // Under the second, it is null, a host string, an
                                                // EspressoException or a boxed primitive.
                                                if (((stateBits0 & 0x100000) != 0 && interop4 != null && !interop4.isException(input)) || ((stateBits0 & 0x100000) != 0 && ToReference.isStaticObject(input)) || ((stateBits0 & 0x200000) != 0 && interop4 != null && interop4.isNull(input)) || ((stateBits0 & 0x200000) != 0 && ToEspressoNode.isHostString(input)) || ((stateBits0 & 0x200000) != 0 && ToReference.isEspressoException(input)) || ((stateBits0 & 0x200000) != 0 && ToReference.isBoxedPrimitive(input))) {
                                                    InteropLibrary interop5 = this.value;
                                                    // Returns false when doForeignArray would accept the
                                                    // input: it has array elements, type mapping is
                                                    // disabled, and it is not a StaticObject, null or a
                                                    // host string. A null context counts as mapping
                                                    // disabled here.
                                                    if ((stateBits0 & 0x800000) == 0 || interop5 == null || interop5.hasArrayElements(input)) {
                                                        EspressoContext context = getContext();
                                                        if (((stateBits0 & 0x800000) == 0 || context == null || !ToReference.isTypeMappingEnabled(context)) && ((stateBits0 & 0x800000) == 0 || !ToReference.isStaticObject(input)) && ((stateBits0 & 0x1000000) == 0 || interop5 == null || !interop5.isNull(input)) && ((stateBits0 & 0x1000000) == 0 || !ToEspressoNode.isHostString(input))) {
                                                            return false;
                                                        }
                                                    }
                                                    InteropLibrary interop6 = this.value;
                                                    // The same check for doForeignArrayNoMetaObject,
                                                    // which needs type mapping enabled and an input with
                                                    // no meta object.
                                                    if ((stateBits0 & 0x4000000) == 0 || interop6 == null || interop6.hasArrayElements(input)) {
                                                        EspressoContext context1 = getContext();
                                                        if (((stateBits0 & 0x4000000) == 0 || context1 == null || ToReference.isTypeMappingEnabled(context1)) && ((stateBits0 & 0x8000000) == 0 || interop6 == null || !interop6.hasMetaObject(input)) && ((stateBits0 & 0x8000000) == 0 || !ToReference.isStaticObject(input)) && ((stateBits0 & 0x10000000) == 0 || interop6 == null || !interop6.isNull(input)) && ((stateBits0 & 0x10000000) == 0 || !ToEspressoNode.isHostString(input))) {
                                                            return false;
                                                        }
                                                    }
                                                    {
                                                        InteropLibrary interop7 = this.value;
                                                        ForeignArrayTypeMappingData arrayTypeMapping = this.foreignArrayTypeMapping_cache;
                                                        // This requires the array type-mapping cache. If the
                                                        // cache was never created, the whole condition is
                                                        // false and the fallback declines at the else
                                                        // branch.
                                                        if ((arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x1) != 0 && interop7 != null && !interop7.hasArrayElements(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x1) != 0 && !ToReference.isTypeMappingEnabled(getContext())) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x2) != 0 && interop7 != null && !interop7.hasMetaObject(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x2) != 0 && ToReference.isStaticObject(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x4) != 0 && interop7 != null && interop7.isNull(input)) || (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x4) != 0 && ToEspressoNode.isHostString(input))) {
                                                            if (!ToReference.isStaticObject(input)) {
                                                                InteropLibrary interop8 = this.value;
                                                                if (((stateBits1 & 0x2) == 0 || interop8 == null || interop8.hasBufferElements(input)) && ((stateBits1 & 0x4) == 0 || interop8 == null || !interop8.isNull(input)) && ((stateBits1 & 0x4) == 0 || !ToEspressoNode.isHostString(input))) {
                                                                    return false;
                                                                }
                                                            }
                                                            // The wrapper case needs type mapping disabled and
                                                            // the type-mapping case needs it enabled. Only the
                                                            // block matching the context's current setting can
                                                            // decline here.
                                                            if (!ToReference.isTypeMappingEnabled(getContext())) {
                                                                InteropLibrary interop9 = this.value;
                                                                if (((stateBits1 & 0x10) == 0 || interop9 == null || interop9.hasMetaObject(input)) && ((stateBits1 & 0x20) == 0 || interop9 == null || !interop9.hasArrayElements(input)) && ((stateBits1 & 0x40) == 0 || interop9 == null || !interop9.hasBufferElements(input)) && ((stateBits1 & 0x80) == 0 || interop9 == null || !interop9.isException(input)) && ((stateBits1 & 0x100) == 0 || interop9 == null || !interop9.isNumber(input)) && ((stateBits1 & 0x100) == 0 || !ToReference.isStaticObject(input)) && ((stateBits1 & 0x200) == 0 || interop9 == null || !interop9.isNull(input)) && ((stateBits1 & 0x200) == 0 || !ToEspressoNode.isHostString(input)) && ((stateBits1 & 0x200) == 0 || !ToReference.isEspressoException(input)) && ((stateBits1 & 0x200) == 0 || !ToReference.isBoxedPrimitive(input))) {
                                                                    return false;
                                                                }
                                                            }
                                                            if (ToReference.isTypeMappingEnabled(getContext())) {
                                                                InteropLibrary interop10 = this.value;
                                                                ForeignTypeMappingData typeMapping = this.foreignTypeMapping_cache;
                                                                if ((typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x1) == 0 || interop10 == null || interop10.hasMetaObject(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x2) == 0 || interop10 == null || !interop10.isNumber(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x4) == 0 || interop10 == null || !interop10.isException(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x4) == 0 || !ToReference.isStaticObject(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || interop10 == null || !interop10.isNull(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || !ToEspressoNode.isHostString(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || !ToReference.isEspressoException(input)) && (typeMapping == null || (typeMapping.foreignTypeMapping_state_0_ & 0x8) == 0 || !ToReference.isBoxedPrimitive(input))) {
                                                                    return false;
                                                                }
                                                            }
                                                            InteropLibrary interop11 = this.value;
                                                            // This last check is the inverse of
                                                            // doForeignObject's guards. The fallback applies
                                                            // only if the input has a meta object or array
                                                            // elements, or is a boolean, number, string,
                                                            // StaticObject, null or host string. That is,
                                                            // doForeignObject rejects it, and every more
                                                            // specific case above has rejected it too.
                                                            if (((stateBits1 & 0x800) != 0 && interop11 != null && interop11.hasMetaObject(input)) || ((stateBits1 & 0x1000) != 0 && interop11 != null && interop11.hasArrayElements(input)) || ((stateBits1 & 0x2000) != 0 && interop11 != null && interop11.isBoolean(input)) || ((stateBits1 & 0x4000) != 0 && interop11 != null && interop11.isNumber(input)) || ((stateBits1 & 0x8000) != 0 && interop11 != null && interop11.isString(input)) || ((stateBits1 & 0x8000) != 0 && ToReference.isStaticObject(input)) || ((stateBits1 & 0x10000) != 0 && interop11 != null && interop11.isNull(input)) || ((stateBits1 & 0x10000) != 0 && ToEspressoNode.isHostString(input))) {
                                                                return true;
                                                            } else {
                                                                return false;
                                                            }
                                                        } else {
                                                            return false;
                                                        }
                                                    }
                                                } else {
                                                    return false;
                                                }
                                            }
                                        } else {
                                            return false;
                                        }
                                    }
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public StaticObject execute(Object input) throws UnsupportedTypeException {
            int stateBits0 = this.state_0_;
            int stateBits1 = this.state_1_;
            // The fast path runs only when at least one case is active; 0xe24aafff and 0x409 are
            // the unions of all activation bits. With none set, as on the first call, control
            // drops straight to respecialization.
            if (((stateBits0 & 0xe24aafff) != 0 /* is-active */ || (stateBits1 & 0x409) != 0 /* is-active */)) {
                // Host types are tested by instanceof first, so they never reach the interop
                // cases. The order of this chain decides which case wins when several could match.
                if ((stateBits0 & 0x1) != 0 /* is-active input instanceof StaticObject */ && input instanceof StaticObject) {
                    StaticObject castInput = (StaticObject) input;
                    return doEspresso(castInput);
                } else if ((stateBits0 & 0x2) != 0 /* is-active input instanceof EspressoException */ && input instanceof EspressoException) {
                    EspressoException castInput1 = (EspressoException) input;
                    return doEspressoException(castInput1);
                } else if ((stateBits0 & 0x4) != 0 /* is-active input instanceof String */ && input instanceof String) {
                    String castInput2 = (String) input;
                    Meta castValue = getMeta();
                    return doHostString(castInput2, castValue);
                } else if ((stateBits0 & 0x8) != 0 /* is-active input instanceof Integer */ && input instanceof Integer) {
                    Integer castInput3 = (Integer) input;
                    return doHostInteger(castInput3);
                } else if ((stateBits0 & 0x10) != 0 /* is-active input instanceof Boolean */ && input instanceof Boolean) {
                    Boolean castInput4 = (Boolean) input;
                    return doHostBoolean(castInput4);
                } else if ((stateBits0 & 0x20) != 0 /* is-active input instanceof Byte */ && input instanceof Byte) {
                    Byte castInput5 = (Byte) input;
                    return doHostByte(castInput5);
                } else if ((stateBits0 & 0x40) != 0 /* is-active input instanceof Character */ && input instanceof Character) {
                    Character castInput6 = (Character) input;
                    return doHostChar(castInput6);
                } else if ((stateBits0 & 0x80) != 0 /* is-active input instanceof Short */ && input instanceof Short) {
                    Short castInput7 = (Short) input;
                    return doHostShort(castInput7);
                } else if ((stateBits0 & 0x100) != 0 /* is-active input instanceof Long */ && input instanceof Long) {
                    Long castInput8 = (Long) input;
                    return doHostLong(castInput8);
                } else if ((stateBits0 & 0x200) != 0 /* is-active input instanceof Float */ && input instanceof Float) {
                    Float castInput9 = (Float) input;
                    return doHostFloat(castInput9);
                } else if ((stateBits0 & 0x400) != 0 /* is-active input instanceof Double */ && input instanceof Double) {
                    Double castInput10 = (Double) input;
                    return doHostDouble(castInput10);
                } else {
                    // 0xe24aa800 is the activation mask without the eleven instanceof bits. It
                    // skips the interop cases entirely when only host-type cases are active.
                    if (((stateBits0 & 0xe24aa800) != 0 /* is-active */ || (stateBits1 & 0x409) != 0 /* is-active */)) {
                        if ((stateBits0 & 0x800) != 0 /* is-active interop */) {
                            InteropLibrary interop = this.value;
                            if (interop != null) {
                                if (interop.isNull(input)) {
                                    // Every interop case excludes StaticObject, so Espresso
                                    // objects stay with doEspresso.
                                    if (!ToReference.isStaticObject(input)) {
                                        return doForeignNull(input, interop);
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x2000) != 0 /* is-active interop */) {
                            InteropLibrary interop1 = this.value;
                            if (interop1 != null) {
                                if (interop1.isBoolean(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        return doForeignBoolean(input, interop1);
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x8000) != 0 /* is-active interop */) {
                            InteropLibrary interop2 = this.value;
                            if (interop2 != null) {
                                if (interop2.isNumber(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        // Boxed host numbers are left to the Integer, Long and
                                        // similar branches. If their bit is not active, the input
                                        // falls through to respecialization rather than being
                                        // treated as a foreign number.
                                        if (!ToReference.isHostNumber(input)) {
                                            EspressoContext context = getContext();
                                            return doForeignNumber(input, interop2, context);
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x20000) != 0 /* is-active interop */) {
                            InteropLibrary interop3 = this.value;
                            if (interop3 != null) {
                                if (interop3.isString(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        Meta meta = getMeta();
                                        return doForeignString(input, interop3, meta);
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x80000) != 0 /* is-active interop */) {
                            InteropLibrary interop4 = this.value;
                            if (interop4 != null) {
                                if (interop4.isException(input)) {
                                    if (!ToReference.isStaticObject(input)) {
                                        // Exceptions that are also null, host strings,
                                        // EspressoExceptions or boxed primitives are excluded so
                                        // that their own cases take them.
                                        if (!interop4.isNull(input)) {
                                            if (!ToEspressoNode.isHostString(input)) {
                                                if (!ToReference.isEspressoException(input)) {
                                                    if (!ToReference.isBoxedPrimitive(input)) {
                                                        EspressoContext context1 = getContext();
                                                        return doForeignException(input, interop4, context1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x400000) != 0 /* is-active interop */) {
                            InteropLibrary interop5 = this.value;
                            if (interop5 != null) {
                                if (interop5.hasArrayElements(input)) {
                                    {
                                        EspressoContext context2 = getContext();
                                        // isTypeMappingEnabled is not rechecked on the fast path.
                                        // The case was chosen on its value, which is assumed not
                                        // to change for this node, and the assertion verifies that
                                        // in runs with assertions enabled.
                                        assert DSLSupport.assertIdempotence(!ToReference.isTypeMappingEnabled(context2));
                                        if (!ToReference.isStaticObject(input)) {
                                            if (!interop5.isNull(input)) {
                                                if (!ToEspressoNode.isHostString(input)) {
                                                    return doForeignArray(input, context2, interop5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x2000000) != 0 /* is-active interop */) {
                            InteropLibrary interop6 = this.value;
                            if (interop6 != null) {
                                if (interop6.hasArrayElements(input)) {
                                    {
                                        EspressoContext context3 = getContext();
                                        assert DSLSupport.assertIdempotence(ToReference.isTypeMappingEnabled(context3));
                                        // Arrays without a meta object go here; arrays that have
                                        // one go to doForeignArrayTypeMapping below.
                                        if (!interop6.hasMetaObject(input)) {
                                            if (!ToReference.isStaticObject(input)) {
                                                if (!interop6.isNull(input)) {
                                                    if (!ToEspressoNode.isHostString(input)) {
                                                        Meta meta1 = getMeta();
                                                        return doForeignArrayNoMetaObject(input, context3, interop6, meta1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x20000000) != 0 /* is-active interop */) {
                            ForeignArrayTypeMappingData arrayTypeMapping = this.foreignArrayTypeMapping_cache;
                            // This case is active only when bit 0x20000000 is set, the cache
                            // exists, and the cache's own bit 0x8 is set.
                            if (arrayTypeMapping != null && (arrayTypeMapping.foreignArrayTypeMapping_state_0_ & 0x8) != 0) {
                                InteropLibrary interop7 = this.value;
                                if (interop7 != null) {
                                    if (interop7.hasArrayElements(input)) {
                                        {
                                            EspressoContext context4 = getContext();
                                            assert DSLSupport.assertIdempotence(ToReference.isTypeMappingEnabled(context4));
                                            if (interop7.hasMetaObject(input)) {
                                                if (!ToReference.isStaticObject(input)) {
                                                    if (!interop7.isNull(input)) {
                                                        if (!ToEspressoNode.isHostString(input)) {
                                                            Meta meta2 = getMeta();
                                                            // The profile and lookup nodes come from the cache,
                                                            // so they stay shared across calls of this node.
                                                            return doForeignArrayTypeMapping(input, context4, interop7, arrayTypeMapping.errorProfile_, arrayTypeMapping.lookupProxyKlassNode_, arrayTypeMapping.lookupTypeConverterNode_, arrayTypeMapping.lookupInternalTypeConverterNode_, arrayTypeMapping.converterToEspresso_, meta2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits1 & 0x1) != 0 /* is-active interop */) {
                            InteropLibrary interop8 = this.value;
                            if (interop8 != null) {
                                if (!ToReference.isStaticObject(input)) {
                                    if (interop8.hasBufferElements(input)) {
                                        if (!interop8.isNull(input)) {
                                            if (!ToEspressoNode.isHostString(input)) {
                                                Meta meta3 = getMeta();
                                                return doForeignBuffer(input, interop8, meta3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits1 & 0x8) != 0 /* is-active interop */) {
                            InteropLibrary interop9 = this.value;
                            if (interop9 != null) {
                                {
                                    EspressoContext context5 = getContext();
                                    assert DSLSupport.assertIdempotence(!ToReference.isTypeMappingEnabled(context5));
                                    // The foreign-wrapper case takes values with a meta object
                                    // that are not arrays, buffers, exceptions or numbers. Earlier
                                    // cases claim those shapes.
                                    if (interop9.hasMetaObject(input)) {
                                        if (!interop9.hasArrayElements(input)) {
                                            if (!interop9.hasBufferElements(input)) {
                                                if (!interop9.isException(input)) {
                                                    if (!interop9.isNumber(input)) {
                                                        if (!ToReference.isStaticObject(input)) {
                                                            if (!interop9.isNull(input)) {
                                                                if (!ToEspressoNode.isHostString(input)) {
                                                                    if (!ToReference.isEspressoException(input)) {
                                                                        if (!ToReference.isBoxedPrimitive(input)) {
                                                                            Meta meta4 = getMeta();
                                                                            return doJavaLangObjectForeignWrapper(input, interop9, context5, meta4);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ((stateBits0 & 0x40000000) != 0 /* is-active interop */) {
                            ForeignTypeMappingData typeMapping = this.foreignTypeMapping_cache;
                            if (typeMapping != null && (typeMapping.foreignTypeMapping_state_0_ & 0x10) != 0) {
                                InteropLibrary interop10 = this.value;
                                if (interop10 != null) {
                                    {
                                        EspressoContext context6 = getContext();
                                        assert DSLSupport.assertIdempotence(ToReference.isTypeMappingEnabled(context6));
                                        // This mirrors the wrapper case for contexts with type
                                        // mapping enabled, except that arrays and buffers are not
                                        // excluded here. Foreign arrays with a meta object are
                                        // still taken first by doForeignArrayTypeMapping.
                                        if (interop10.hasMetaObject(input)) {
                                            if (!interop10.isNumber(input)) {
                                                if (!interop10.isException(input)) {
                                                    if (!ToReference.isStaticObject(input)) {
                                                        if (!interop10.isNull(input)) {
                                                            if (!ToEspressoNode.isHostString(input)) {
                                                                if (!ToReference.isEspressoException(input)) {
                                                                    if (!ToReference.isBoxedPrimitive(input)) {
                                                                        Meta meta5 = getMeta();
                                                                        return doForeignTypeMapping(input, interop10, typeMapping.lookupProxyKlassNode_, typeMapping.lookupTypeConverterNode_, typeMapping.lookupInternalTypeConverterNode_, typeMapping.converterToEspresso_, typeMapping.errorProfile_, context6, meta5);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // doForeignObject takes values with none of the recognised traits. It is
                        // checked after every specific case, so moving it earlier would shadow
                        // them.
                        if ((stateBits1 & 0x400) != 0 /* is-active interop */) {
                            InteropLibrary interop11 = this.value;
                            if (interop11 != null) {
                                if (!interop11.hasMetaObject(input)) {
                                    if (!interop11.hasArrayElements(input)) {
                                        if (!interop11.isBoolean(input)) {
                                            if (!interop11.isNumber(input)) {
                                                if (!interop11.isString(input)) {
                                                    if (!ToReference.isStaticObject(input)) {
                                                        if (!interop11.isNull(input)) {
                                                            if (!ToEspressoNode.isHostString(input)) {
                                                                return doForeignObject(input, interop11);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The fallback comes last and is taken only when fallbackGuard_ confirms
                        // that no other case could accept the input. Otherwise execution goes to
                        // respecialization, which may enable a new case instead.
                        if ((stateBits0 & 0x80000000) != 0 /* is-active fallback */) {
                            if (fallbackGuard_(stateBits0, stateBits1, input)) {
                                return doUnsupportedType(input);
                            }
                        }
                    }
                }
            }
            // Leaves compiled code and discards it because the state words are about to change.
            // executeAndSpecialize then picks and records a case for this input.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(input);
        }



        /**
         * Runs the first specialization whose guards accept the target and marks it active in
         * state_0_ or state_1_. Bits are only ORed in, never cleared, so the set of active
         * specializations only grows. The checks run in a fixed order, and later guards rely on
         * earlier branches having already taken their types. For example, an Integer call sets
         * 0x8, and a later Long call adds 0x100, leaving state0 at 0x108.
         */
        private StaticObject executeAndSpecialize(Object target) throws UnsupportedTypeException {
            int state0 = state_0_;
            int state1 = state_1_;
            // Espresso objects are taken first, which is why every foreign specialization below
            // also guards with !isStaticObject. An interop library can report a StaticObject as
            // null, boolean, number or string, and such a target must never be sent down those
            // paths.
            if (target instanceof StaticObject) {
                state0 = state0 | 0x1 /* add-active state0 doEspresso(StaticObject) */;
                this.state_0_ = state0;
                StaticObject targetStatic0 = (StaticObject) target;
                return doEspresso(targetStatic0);
            }
            if (target instanceof EspressoException) {
                state0 = state0 | 0x2 /* add-active state0 doEspressoException(EspressoException) */;
                this.state_0_ = state0;
                EspressoException targetEspressoException1 = (EspressoException) target;
                return doEspressoException(targetEspressoException1);
            }
            // Meta and context locals are fetched only inside the branch that will use them, so
            // paths that are not taken never look them up.
            Meta hostStringMeta = null;
            // Host Strings are matched by type before the interop isString check further down.
            // That later check excludes Espresso objects, and host strings are excluded in later
            // guards through isHostString.
            if (target instanceof String) {
                String targetString2 = (String) target;
                hostStringMeta = getMeta();
                state0 = state0 | 0x4 /* add-active state0 doHostString(String,Meta) */;
                this.state_0_ = state0;
                return doHostString(targetString2, hostStringMeta);
            }
            // Host boxed primitives are matched by type before any interop guard runs. The foreign
            // number path then excludes isHostNumber, so a boxed Integer or Long cannot be
            // activated twice under two specializations.
            if (target instanceof Integer) {
                Integer targetInt3 = (Integer) target;
                state0 = state0 | 0x8 /* add-active state0 doHostInteger(Integer) */;
                this.state_0_ = state0;
                return doHostInteger(targetInt3);
            }
            if (target instanceof Boolean) {
                Boolean targetBoolean4 = (Boolean) target;
                state0 = state0 | 0x10 /* add-active state0 doHostBoolean(Boolean) */;
                this.state_0_ = state0;
                return doHostBoolean(targetBoolean4);
            }
            if (target instanceof Byte) {
                Byte targetByte5 = (Byte) target;
                state0 = state0 | 0x20 /* add-active state0 doHostByte(Byte) */;
                this.state_0_ = state0;
                return doHostByte(targetByte5);
            }
            if (target instanceof Character) {
                Character targetChar6 = (Character) target;
                state0 = state0 | 0x40 /* add-active state0 doHostChar(Character) */;
                this.state_0_ = state0;
                return doHostChar(targetChar6);
            }
            if (target instanceof Short) {
                Short targetShort7 = (Short) target;
                state0 = state0 | 0x80 /* add-active state0 doHostShort(Short) */;
                this.state_0_ = state0;
                return doHostShort(targetShort7);
            }
            if (target instanceof Long) {
                Long targetLong8 = (Long) target;
                state0 = state0 | 0x100 /* add-active state0 doHostLong(Long) */;
                this.state_0_ = state0;
                return doHostLong(targetLong8);
            }
            if (target instanceof Float) {
                Float targetFloat9 = (Float) target;
                state0 = state0 | 0x200 /* add-active state0 doHostFloat(Float) */;
                this.state_0_ = state0;
                return doHostFloat(targetFloat9);
            }
            if (target instanceof Double) {
                Double targetDouble10 = (Double) target;
                state0 = state0 | 0x400 /* add-active state0 doHostDouble(Double) */;
                this.state_0_ = state0;
                return doHostDouble(targetDouble10);
            }
            InteropLibrary interopCachedValue_;
            if ((interopCachedValue_ = this.value) == null) {
                // The shared 'interop' cache is created lazily as a dispatched library with a
                // limit of 4. It is kept in the single child field `value`, and every foreign
                // specialization below reuses that same instance.
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                // Null in `value` means "not yet initialized", so an initializer that returns null
                // could never be told apart from the empty state. It is rejected here rather than
                // stored.
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Bits such as 0x1000 do not mark a specialization as active. They record that this
            // guard consulted the shared library. They go only into the local state0, which
            // reaches state_0_ only when some specialization is activated below.
            if ((state0 & 0x1000) == 0) {
                if (this.value == null) {
                    // The fence orders the child's initialization before its reference is
                    // published in `value`. Without it, another thread reading `value` without a
                    // lock could see a partly built library.
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x1000;
            }
            // A foreign null becomes the Espresso null reference path. The null check comes before
            // boolean, number and string, so a value that reports itself as null is never
            // converted as one of those.
            if (interopCachedValue_.isNull(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state0 = state0 | 0x800 /* add-active state0 doForeignNull(Object, InteropLibrary) */;
                    this.state_0_ = state0;
                    return doForeignNull(target, interopCachedValue_);
                }
            }
            // `value` is re-read before each specialization because an earlier branch may already
            // have created and published it. A later branch then reuses it instead of inserting a
            // second library.
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignBoolean(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x4000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x4000;
            }
            if (interopCachedValue_.isBoolean(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state0 = state0 | 0x2000 /* add-active state0 doForeignBoolean(Object, InteropLibrary) */;
                    this.state_0_ = state0;
                    return doForeignBoolean(target, interopCachedValue_);
                }
            }
            EspressoContext numberContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNumber(Object, InteropLibrary, EspressoContext)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x10000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x10000;
            }
            // A foreign number qualifies only if it is neither an Espresso object nor a host boxed
            // number. Host numbers were already handled by the boxed-type branches above.
            if (interopCachedValue_.isNumber(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (!ToReference.isHostNumber(target)) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        numberContext = this.getContext();
                        state0 = state0 | 0x8000 /* add-active state0 doForeignNumber(Object, InteropLibrary, EspressoContext) */;
                        this.state_0_ = state0;
                        return doForeignNumber(target, interopCachedValue_, numberContext);
                    }
                }
            }
            Meta foreignStringMeta = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignString(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x40000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x40000;
            }
            if (interopCachedValue_.isString(target)) {
                if (!ToReference.isStaticObject(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    foreignStringMeta = getMeta();
                    state0 = state0 | 0x20000 /* add-active state0 doForeignString(Object, InteropLibrary, Meta) */;
                    this.state_0_ = state0;
                    return doForeignString(target, interopCachedValue_, foreignStringMeta);
                }
            }
            EspressoContext exceptionContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignException(Object, InteropLibrary, EspressoContext)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x100000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x100000;
            }
            // An exception is converted here only after null, boolean, number and string have been
            // ruled out. A value that is both a string and an exception therefore stays a string.
            if (interopCachedValue_.isException(target) && !ToReference.isStaticObject(target)) {
                if ((state0 & 0x200000) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state0 = state0 | 0x200000;
                }
                // This excludes null, host strings, Espresso exceptions and boxed primitives, so
                // none of those can be wrapped as a foreign exception.
                if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target) &&
                                !ToReference.isEspressoException(target) && !ToReference.isBoxedPrimitive(target)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    exceptionContext = getContext();
                    state0 = state0 | 0x80000 /* add-active state0 doForeignException(Object, InteropLibrary, EspressoContext) */;
                    this.state_0_ = state0;
                    return doForeignException(target, interopCachedValue_, exceptionContext);
                }
            }
            EspressoContext arrayContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArray(Object, EspressoContext, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x800000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x800000;
            }
            // There are three array specializations, split by the context's type-mapping flag and
            // by hasMetaObject. When mapping is off, any foreign array goes to doForeignArray.
            // When mapping is on, arrays without a meta object go to doForeignArrayNoMetaObject,
            // and those with one go to doForeignArrayTypeMapping.
            if (interopCachedValue_.hasArrayElements(target)) {
                arrayContext = getContext();
                if (!ToReference.isTypeMappingEnabled(arrayContext)) {
                    if (!ToReference.isStaticObject(target)) {
                        if ((state0 & 0x1000000) == 0) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state0 = state0 | 0x1000000;
                        }
                        // An array-like host String or null is left to other branches.
                        if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state0 = state0 | 0x400000 /* add-active state0 doForeignArray(Object, EspressoContext, InteropLibrary) */;
                            this.state_0_ = state0;
                            return doForeignArray(target, arrayContext, interopCachedValue_);
                        }
                    }
                }
            }
            Meta arrayNoMetaMeta = null;
            EspressoContext arrayNoMetaContext = null;
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArrayNoMetaObject(Object, EspressoContext, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state0 & 0x4000000) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state0 = state0 | 0x4000000;
            }
            if (interopCachedValue_.hasArrayElements(target)) {
                arrayNoMetaContext = getContext();
                if (ToReference.isTypeMappingEnabled(arrayNoMetaContext)) {
                    if ((state0 & 0x8000000) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state0 = state0 | 0x8000000;
                    }
                    // Only arrays that expose no meta object are taken here. Arrays that do expose
                    // one fall through to the type-mapping lookup below.
                    if (!interopCachedValue_.hasMetaObject(target)) {
                        if (!ToReference.isStaticObject(target)) {
                            if ((state0 & 0x10000000) == 0) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                state0 = state0 | 0x10000000;
                            }
                            if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                arrayNoMetaMeta = getMeta();
                                state0 = state0 | 0x2000000 /* add-active state0 doForeignArrayNoMetaObject(Object, EspressoContext, InteropLibrary, Meta) */;
                                this.state_0_ = state0;
                                return doForeignArrayNoMetaObject(target, arrayNoMetaContext, interopCachedValue_, arrayNoMetaMeta);
                            }
                        }
                    }
                }
            }
            Meta arrayMappingMeta = null;
            EspressoContext arrayMappingContext = null;
            ForeignArrayTypeMappingData s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData())));
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) s32_.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Each guard step publishes the cache data and continues on a fresh copy.
            if ((s32_.foreignArrayTypeMapping_state_0_ & 0x1) == 0) {
                if (this.value == null) {
                    // No fence is placed here. The fence a few lines down comes before the cache
                    // object is published, and it also orders this store.
                    this.value = interopCachedValue_;
                }
                s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x1;
                // Publishing the cache object must come after its state bits are set and after the
                // fence. Otherwise a reader could see the new object with its older state.
                VarHandle.storeStoreFence();
                this.foreignArrayTypeMapping_cache = s32_;
                s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData(s32_))));
            }
            // The mapping flag is read per call, so the same array can reach this branch or
            // doForeignArray depending on the current context.
            if (interopCachedValue_.hasArrayElements(target)) {
                arrayMappingContext = getContext();
                if (ToReference.isTypeMappingEnabled(arrayMappingContext)) {
                    if ((s32_.foreignArrayTypeMapping_state_0_ & 0x2) == 0) {
                        if (this.value == null) {
                            this.value = interopCachedValue_;
                        }
                        s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x2;
                        VarHandle.storeStoreFence();
                        this.foreignArrayTypeMapping_cache = s32_;
                        s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData(s32_))));
                    }
                    // A meta object is required because the type-mapping helpers below resolve a
                    // proxy class or converter from it.
                    if (interopCachedValue_.hasMetaObject(target)) {
                        if (!ToReference.isStaticObject(target)) {
                            if ((s32_.foreignArrayTypeMapping_state_0_ & 0x4) == 0) {
                                if (this.value == null) {
                                    this.value = interopCachedValue_;
                                }
                                s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x4;
                                VarHandle.storeStoreFence();
                                this.foreignArrayTypeMapping_cache = s32_;
                                s32_ = ((ForeignArrayTypeMappingData) this.insert((new ForeignArrayTypeMappingData(s32_))));
                            }
                            if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                                if (this.value == null) {
                                    this.value = interopCachedValue_;
                                }
                                // The five helper caches are created only once every guard has
                                // passed, so a target that fails the guards allocates none of
                                // them. Each helper is adopted by the cache object, not by this
                                // node.
                                BranchProfile errorProfile;
                                errorProfile = (BranchProfile.create());
                                // None of these caches may be null. A null from a factory throws a
                                // NullPointerException with this message, and nothing is
                                // published.
                                Objects.requireNonNull(errorProfile, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.errorProfile_ = errorProfile;
                                LookupProxyKlassNode lookupProxyKlassNode;
                                lookupProxyKlassNode = (LookupProxyKlassNode) s32_.insert(LookupProxyKlassNodeGen.create());
                                Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.lookupProxyKlassNode_ = lookupProxyKlassNode;
                                LookupTypeConverterNode lookupTypeConverterNode;
                                lookupTypeConverterNode = (LookupTypeConverterNode) s32_.insert(LookupTypeConverterNodeGen.create());
                                Objects.requireNonNull(lookupTypeConverterNode, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.lookupTypeConverterNode_ = lookupTypeConverterNode;
                                LookupInternalTypeConverterNode lookupInternalTypeConverterNode;
                                lookupInternalTypeConverterNode = (LookupInternalTypeConverterNode) s32_.insert(LookupInternalTypeConverterNodeGen.create());
                                Objects.requireNonNull(lookupInternalTypeConverterNode, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'lookupInternalTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.lookupInternalTypeConverterNode_ = lookupInternalTypeConverterNode;
                                ToReference.DynamicToReference converterToEspresso;
                                converterToEspresso = (ToReference.DynamicToReference) s32_.insert(DynamicToReferenceNodeGen.create());
                                Objects.requireNonNull(converterToEspresso, "Specialization 'doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta)' cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                s32_.converterToEspresso_ = converterToEspresso;
                                arrayMappingMeta = getMeta();
                                // The bit for the final guard is set only after all five cached
                                // nodes are stored. As a result, a published cache with 0x8 set
                                // always has non-null helpers.
                                s32_.foreignArrayTypeMapping_state_0_ = s32_.foreignArrayTypeMapping_state_0_ | 0x8;
                                VarHandle.storeStoreFence();
                                this.foreignArrayTypeMapping_cache = s32_;
                                // Activation is recorded in state_0_, even though the helper nodes
                                // live in foreignArrayTypeMapping_cache. Readers must check both.
                                state0 = state0 | 0x20000000 /* add-active state0 doForeignArrayTypeMapping(Object, EspressoContext, InteropLibrary, BranchProfile, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, Meta) */;
                                this.state_0_ = state0;
                                return doForeignArrayTypeMapping(target, arrayMappingContext, interopCachedValue_, errorProfile, lookupProxyKlassNode, lookupTypeConverterNode, lookupInternalTypeConverterNode,
                                                converterToEspresso, arrayMappingMeta);
                            }
                        }
                    }
                }
            }
            Meta bufferMeta = null;
            // Espresso objects skip the buffer check entirely. Only foreign values that expose
            // buffer elements reach doForeignBuffer.
            if (!ToReference.isStaticObject(target)) {
                if ((interopCachedValue_ = this.value) == null) {
                    interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                    if (interopCachedValue_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignBuffer(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // The guard bits of doForeignBuffer and later specializations live in state1
                // because state0 has no free bits left. Its top bit 0x80000000 is reserved for
                // doUnsupportedType.
                if ((state1 & 0x2) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state1 = state1 | 0x2;
                }
                if (interopCachedValue_.hasBufferElements(target)) {
                    if ((state1 & 0x4) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state1 = state1 | 0x4;
                    }
                    // Null values and host strings that happen to report buffer elements are left
                    // to later branches.
                    if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        bufferMeta = getMeta();
                        state1 = state1 | 0x1 /* add-active state1 doForeignBuffer(Object, InteropLibrary, Meta) */;
                        this.state_1_ = state1;
                        return doForeignBuffer(target, interopCachedValue_, bufferMeta);
                    }
                }
            }
            Meta wrapperMeta = null;
            EspressoContext wrapperContext = null;
            // The context is fetched up front because the wrapper branch and the type-mapping
            // branch below both depend on its mapping flag. Exactly one of the two can run for a
            // given context.
            wrapperContext = getContext();
            if (!ToReference.isTypeMappingEnabled(wrapperContext)) {
                if ((interopCachedValue_ = this.value) == null) {
                    interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                    if (interopCachedValue_ == null) {
                        throw new IllegalStateException("Specialization 'doJavaLangObjectForeignWrapper(Object, InteropLibrary, EspressoContext, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if ((state1 & 0x10) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state1 = state1 | 0x10;
                }
                // A target is wrapped as a plain java.lang.Object only if it has a meta object and
                // is not an array, buffer, exception or number. Each of those was offered to its
                // own specialization first.
                if (interopCachedValue_.hasMetaObject(target)) {
                    if ((state1 & 0x20) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state1 = state1 | 0x20;
                    }
                    if (!interopCachedValue_.hasArrayElements(target)) {
                        if ((state1 & 0x40) == 0) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state1 = state1 | 0x40;
                        }
                        if (!interopCachedValue_.hasBufferElements(target)) {
                            if ((state1 & 0x80) == 0) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                state1 = state1 | 0x80;
                            }
                            if (!interopCachedValue_.isException(target)) {
                                if ((state1 & 0x100) == 0) {
                                    if (this.value == null) {
                                        VarHandle.storeStoreFence();
                                        this.value = interopCachedValue_;
                                    }
                                    state1 = state1 | 0x100;
                                }
                                if (!interopCachedValue_.isNumber(target)) {
                                    if (!ToReference.isStaticObject(target)) {
                                        if ((state1 & 0x200) == 0) {
                                            if (this.value == null) {
                                                VarHandle.storeStoreFence();
                                                this.value = interopCachedValue_;
                                            }
                                            state1 = state1 | 0x200;
                                        }
                                        // This is the same exclusion set as doForeignException.
                                        // Null, host strings, Espresso exceptions and boxed
                                        // primitives are never wrapped.
                                        if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target) &&
                                                        !ToReference.isEspressoException(target) && !ToReference.isBoxedPrimitive(target)) {
                                            if (this.value == null) {
                                                VarHandle.storeStoreFence();
                                                this.value = interopCachedValue_;
                                            }
                                            wrapperMeta = getMeta();
                                            state1 = state1 | 0x8 /* add-active state1 doJavaLangObjectForeignWrapper(Object, InteropLibrary, EspressoContext, Meta) */;
                                            this.state_1_ = state1;
                                            return doJavaLangObjectForeignWrapper(target, interopCachedValue_, wrapperContext, wrapperMeta);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Meta typeMappingMeta = null;
            EspressoContext typeMappingContext = null;
            typeMappingContext = getContext();
            // With type mapping enabled, objects that have a meta object go through proxy and
            // converter lookup instead of being wrapped directly.
            if (ToReference.isTypeMappingEnabled(typeMappingContext)) {
                // A fresh cache object is inserted for every attempt at this branch and published
                // step by step. Its helper nodes are filled in only on full success, the same way
                // as in the array-mapping branch above.
                ForeignTypeMappingData s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData())));
                if ((interopCachedValue_ = this.value) == null) {
                    interopCachedValue_ = (InteropLibrary) s30_.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                    if (interopCachedValue_ == null) {
                        throw new IllegalStateException("Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if ((s30_.foreignTypeMapping_state_0_ & 0x1) == 0) {
                    if (this.value == null) {
                        this.value = interopCachedValue_;
                    }
                    s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x1;
                    VarHandle.storeStoreFence();
                    this.foreignTypeMapping_cache = s30_;
                    s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                }
                if (interopCachedValue_.hasMetaObject(target)) {
                    if ((s30_.foreignTypeMapping_state_0_ & 0x2) == 0) {
                        if (this.value == null) {
                            this.value = interopCachedValue_;
                        }
                        s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x2;
                        VarHandle.storeStoreFence();
                        this.foreignTypeMapping_cache = s30_;
                        s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                    }
                    // Numbers and exceptions are excluded here because they have dedicated
                    // conversions earlier in the chain.
                    if (!interopCachedValue_.isNumber(target)) {
                        if ((s30_.foreignTypeMapping_state_0_ & 0x4) == 0) {
                            if (this.value == null) {
                                this.value = interopCachedValue_;
                            }
                            s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x4;
                            VarHandle.storeStoreFence();
                            this.foreignTypeMapping_cache = s30_;
                            s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                        }
                        if (!interopCachedValue_.isException(target)) {
                            if (!ToReference.isStaticObject(target)) {
                                if ((s30_.foreignTypeMapping_state_0_ & 0x8) == 0) {
                                    if (this.value == null) {
                                        this.value = interopCachedValue_;
                                    }
                                    s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x8;
                                    VarHandle.storeStoreFence();
                                    this.foreignTypeMapping_cache = s30_;
                                    s30_ = ((ForeignTypeMappingData) this.insert((new ForeignTypeMappingData(s30_))));
                                }
                                if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target) &&
                                                !ToReference.isEspressoException(target) && !ToReference.isBoxedPrimitive(target)) {
                                    if (this.value == null) {
                                        this.value = interopCachedValue_;
                                    }
                                    LookupProxyKlassNode lookupProxyKlassNode1;
                                    lookupProxyKlassNode1 = (LookupProxyKlassNode) s30_.insert(LookupProxyKlassNodeGen.create());
                                    Objects.requireNonNull(lookupProxyKlassNode1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.lookupProxyKlassNode_ = lookupProxyKlassNode1;
                                    LookupTypeConverterNode lookupTypeConverterNode1;
                                    lookupTypeConverterNode1 = (LookupTypeConverterNode) s30_.insert(LookupTypeConverterNodeGen.create());
                                    Objects.requireNonNull(lookupTypeConverterNode1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.lookupTypeConverterNode_ = lookupTypeConverterNode1;
                                    LookupInternalTypeConverterNode lookupInternalTypeConverterNode1;
                                    lookupInternalTypeConverterNode1 = (LookupInternalTypeConverterNode) s30_.insert(LookupInternalTypeConverterNodeGen.create());
                                    Objects.requireNonNull(lookupInternalTypeConverterNode1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'lookupInternalTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.lookupInternalTypeConverterNode_ = lookupInternalTypeConverterNode1;
                                    ToReference.DynamicToReference converterToEspresso1;
                                    converterToEspresso1 = (ToReference.DynamicToReference) s30_.insert(DynamicToReferenceNodeGen.create());
                                    Objects.requireNonNull(converterToEspresso1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.converterToEspresso_ = converterToEspresso1;
                                    BranchProfile errorProfile1;
                                    errorProfile1 = (BranchProfile.create());
                                    Objects.requireNonNull(errorProfile1, "Specialization 'doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    s30_.errorProfile_ = errorProfile1;
                                    typeMappingMeta = getMeta();
                                    // As with the array-mapping cache, this last guard bit is set
                                    // only after all helper fields are stored and before the fence
                                    // that publishes them.
                                    s30_.foreignTypeMapping_state_0_ = s30_.foreignTypeMapping_state_0_ | 0x10;
                                    VarHandle.storeStoreFence();
                                    this.foreignTypeMapping_cache = s30_;
                                    state0 = state0 | 0x40000000 /* add-active state0 doForeignTypeMapping(Object, InteropLibrary, LookupProxyKlassNode, LookupTypeConverterNode, LookupInternalTypeConverterNode, DynamicToReference, BranchProfile, EspressoContext, Meta) */;
                                    this.state_0_ = state0;
                                    return doForeignTypeMapping(target, interopCachedValue_, lookupProxyKlassNode1, lookupTypeConverterNode1, lookupInternalTypeConverterNode1, converterToEspresso1, errorProfile1,
                                                    typeMappingContext, typeMappingMeta);
                                }
                            }
                        }
                    }
                }
            }
            // This catch-all is for foreign objects without a meta object that are not arrays,
            // booleans, numbers or strings.
            if ((interopCachedValue_ = this.value) == null) {
                interopCachedValue_ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(4));
                if (interopCachedValue_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignObject(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((state1 & 0x800) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = interopCachedValue_;
                }
                state1 = state1 | 0x800;
            }
            if (!interopCachedValue_.hasMetaObject(target)) {
                if ((state1 & 0x1000) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = interopCachedValue_;
                    }
                    state1 = state1 | 0x1000;
                }
                if (!interopCachedValue_.hasArrayElements(target)) {
                    if ((state1 & 0x2000) == 0) {
                        if (this.value == null) {
                            VarHandle.storeStoreFence();
                            this.value = interopCachedValue_;
                        }
                        state1 = state1 | 0x2000;
                    }
                    if (!interopCachedValue_.isBoolean(target)) {
                        if ((state1 & 0x4000) == 0) {
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interopCachedValue_;
                            }
                            state1 = state1 | 0x4000;
                        }
                        if (!interopCachedValue_.isNumber(target)) {
                            if ((state1 & 0x8000) == 0) {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interopCachedValue_;
                                }
                                state1 = state1 | 0x8000;
                            }
                            if (!interopCachedValue_.isString(target)) {
                                if (!ToReference.isStaticObject(target)) {
                                    if ((state1 & 0x10000) == 0) {
                                        if (this.value == null) {
                                            VarHandle.storeStoreFence();
                                            this.value = interopCachedValue_;
                                        }
                                        state1 = state1 | 0x10000;
                                    }
                                    // Null values and host strings are still excluded at this last
                                    // stage. A target that matches no branch falls through to
                                    // doUnsupportedType.
                                    if (!interopCachedValue_.isNull(target) && !ToEspressoNode.isHostString(target)) {
                                        if (this.value == null) {
                                            VarHandle.storeStoreFence();
                                            this.value = interopCachedValue_;
                                        }
                                        state1 = state1 | 0x400 /* add-active state1 doForeignObject(Object, InteropLibrary) */;
                                        this.state_1_ = state1;
                                        return doForeignObject(target, interopCachedValue_);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is the fallback for anything no guard accepted, and it uses the sign bit of
            // state0. It is activated like any other specialization, so later calls keep it in the
            // active set.
            state0 = state0 | 0x80000000 /* add-active state0 doUnsupportedType(Object) */;
            this.state_0_ = state0;
            return doUnsupportedType(target);
        }


        @GeneratedBy(ToReference.ToJavaLangObject.class)
        @DenyReplace
        private static final class ForeignTypeMappingData extends Node implements DSLSupport.SpecializationDataNode {

            ForeignTypeMappingData() {
            }

            /**
             * Copies every field of the delegate. A field added to this class must also be copied
             * here, or the copy silently loses it.
             */
            ForeignTypeMappingData(ForeignTypeMappingData delegate) {
                this.foreignTypeMapping_state_0_ = delegate.foreignTypeMapping_state_0_;
                this.lookupProxyKlassNode_ = delegate.lookupProxyKlassNode_;
                this.lookupTypeConverterNode_ = delegate.lookupTypeConverterNode_;
                this.lookupInternalTypeConverterNode_ = delegate.lookupInternalTypeConverterNode_;
                this.converterToEspresso_ = delegate.converterToEspresso_;
                this.errorProfile_ = delegate.errorProfile_;
            }

            @CompilerDirectives.CompilationFinal private int foreignTypeMapping_state_0_;
            @Node.Child LookupProxyKlassNode lookupProxyKlassNode_;
            @Node.Child LookupTypeConverterNode lookupTypeConverterNode_;
            @Node.Child LookupInternalTypeConverterNode lookupInternalTypeConverterNode_;
            @Node.Child ToReference.DynamicToReference converterToEspresso_;
            @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;

            @Override
            public NodeCost getCost() {
                // This node only holds data for one handler and reports no cost of its own.
                return NodeCost.NONE;
            }
        }

        @GeneratedBy(ToReference.ToJavaLangObject.class)
        @DenyReplace
        private static final class ForeignArrayTypeMappingData extends Node implements DSLSupport.SpecializationDataNode {

            ForeignArrayTypeMappingData() {
            }

            /**
             * As with the other data class, each new field has to be copied here too.
             */
            ForeignArrayTypeMappingData(ForeignArrayTypeMappingData delegate) {
                this.foreignArrayTypeMapping_state_0_ = delegate.foreignArrayTypeMapping_state_0_;
                this.errorProfile_ = delegate.errorProfile_;
                this.lookupProxyKlassNode_ = delegate.lookupProxyKlassNode_;
                this.lookupTypeConverterNode_ = delegate.lookupTypeConverterNode_;
                this.lookupInternalTypeConverterNode_ = delegate.lookupInternalTypeConverterNode_;
                this.converterToEspresso_ = delegate.converterToEspresso_;
            }

            @CompilerDirectives.CompilationFinal private int foreignArrayTypeMapping_state_0_;
            @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;
            @Node.Child LookupProxyKlassNode lookupProxyKlassNode_;
            @Node.Child LookupTypeConverterNode lookupTypeConverterNode_;
            @Node.Child LookupInternalTypeConverterNode lookupInternalTypeConverterNode_;
            @Node.Child ToReference.DynamicToReference converterToEspresso_;

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }


        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            int state_1 = state_1_;
            // Only the bits under these two masks count as active handlers. If none are set,
            // nothing has specialized yet.
            if ((state_0 & 0xe24aafff) == 0 && (state_1 & 0x409) == 0) {
                return NodeCost.UNINITIALIZED;
            }
            int counter = 0;
            counter += Integer.bitCount(state_0 & 0xe24aafff);
            counter += Integer.bitCount(state_1 & 0x409);
            // The count spans both words. One active bit gives MONOMORPHIC; for example, one bit
            // in state_0_ and one in state_1_ gives POLYMORPHIC.
            if (counter == 1) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToJavaLangObject create() {
            return new ToJavaLangObjectNodeGen();
        }

        @NeverDefault
        public static ToReference.ToJavaLangObject getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToJavaLangObject.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToJavaLangObject {

            /**
             * The uncached path is kept out of partial evaluation. It resolves every library and
             * helper node on each call instead of caching them.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (arg0Value instanceof StaticObject) {
                    StaticObject arg0Value_ = (StaticObject) arg0Value;
                    return doEspresso(arg0Value_);
                }
                if (arg0Value instanceof EspressoException) {
                    EspressoException arg0Value_ = (EspressoException) arg0Value;
                    return doEspressoException(arg0Value_);
                }
                if (arg0Value instanceof String) {
                    String arg0Value_ = (String) arg0Value;
                    return doHostString(arg0Value_, getMeta());
                }
                if (arg0Value instanceof Integer) {
                    Integer arg0Value_ = (Integer) arg0Value;
                    return doHostInteger(arg0Value_);
                }
                if (arg0Value instanceof Boolean) {
                    Boolean arg0Value_ = (Boolean) arg0Value;
                    return doHostBoolean(arg0Value_);
                }
                if (arg0Value instanceof Byte) {
                    Byte arg0Value_ = (Byte) arg0Value;
                    return doHostByte(arg0Value_);
                }
                if (arg0Value instanceof Character) {
                    Character arg0Value_ = (Character) arg0Value;
                    return doHostChar(arg0Value_);
                }
                if (arg0Value instanceof Short) {
                    Short arg0Value_ = (Short) arg0Value;
                    return doHostShort(arg0Value_);
                }
                if (arg0Value instanceof Long) {
                    Long arg0Value_ = (Long) arg0Value;
                    return doHostLong(arg0Value_);
                }
                if (arg0Value instanceof Float) {
                    Float arg0Value_ = (Float) arg0Value;
                    return doHostFloat(arg0Value_);
                }
                if (arg0Value instanceof Double) {
                    Double arg0Value_ = (Double) arg0Value;
                    return doHostDouble(arg0Value_);
                }
                // Checks run in this order and the first match wins, so moving one changes which
                // handler gets a value. Host boxed values and Espresso objects are taken above,
                // before any interop message is sent.
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (INTEROP_LIBRARY_.getUncached().isBoolean(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignBoolean(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                // Host boxes also answer isNumber, so they are excluded here to keep them on the
                // typed handlers above.
                if (INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) && !ToReference.isStaticObject(arg0Value) && !ToReference.isHostNumber(arg0Value)) {
                    return doForeignNumber(arg0Value, INTEROP_LIBRARY_.getUncached(), getContext());
                }
                if (INTEROP_LIBRARY_.getUncached().isString(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignString(arg0Value, INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // A foreign exception must not also be null, a host string, an Espresso exception
                // or a boxed primitive; those cases have their own handlers.
                if (INTEROP_LIBRARY_.getUncached().isException(arg0Value) && !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value) && !ToReference.isEspressoException(arg0Value) &&
                                !ToReference.isBoxedPrimitive(arg0Value)) {
                    return doForeignException(arg0Value, INTEROP_LIBRARY_.getUncached(), getContext());
                }
                // The three array handlers are split by whether type mapping is on and whether the
                // value has a meta object, so at most one of them can match.
                if (INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && !ToReference.isTypeMappingEnabled(getContext()) && !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) &&
                                !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignArray(arg0Value, getContext(), INTEROP_LIBRARY_.getUncached());
                }
                if (INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && ToReference.isTypeMappingEnabled(getContext()) && !INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !ToReference.isStaticObject(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignArrayNoMetaObject(arg0Value, getContext(), INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // With type mapping on, an array with a meta object is taken here. The later
                // type-mapping check does not exclude arrays, so this one must stay before it.
                if (INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && ToReference.isTypeMappingEnabled(getContext()) && INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !ToReference.isStaticObject(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignArrayTypeMapping(arg0Value, getContext(), INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached(), LookupProxyKlassNodeGen.getUncached(), LookupTypeConverterNodeGen.getUncached(),
                                    LookupInternalTypeConverterNodeGen.getUncached(), DynamicToReferenceNodeGen.getUncached(), getMeta());
                }
                // Buffers come after arrays, so a value with both array and buffer elements is
                // converted as an array.
                if (!ToReference.isStaticObject(arg0Value) && INTEROP_LIBRARY_.getUncached().hasBufferElements(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignBuffer(arg0Value, INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // Without type mapping, only plain objects with a meta object get a wrapper;
                // arrays, buffers, exceptions and numbers are excluded.
                if (!ToReference.isTypeMappingEnabled(getContext()) && INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().hasBufferElements(arg0Value) && !INTEROP_LIBRARY_.getUncached().isException(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) &&
                                !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value) && !ToReference.isEspressoException(arg0Value) &&
                                !ToReference.isBoxedPrimitive(arg0Value)) {
                    return doJavaLangObjectForeignWrapper(arg0Value, INTEROP_LIBRARY_.getUncached(), getContext(), getMeta());
                }
                if (ToReference.isTypeMappingEnabled(getContext()) && INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isException(arg0Value) && !ToReference.isStaticObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value) &&
                                !ToReference.isEspressoException(arg0Value) && !ToReference.isBoxedPrimitive(arg0Value)) {
                    return doForeignTypeMapping(arg0Value, INTEROP_LIBRARY_.getUncached(), LookupProxyKlassNodeGen.getUncached(), LookupTypeConverterNodeGen.getUncached(),
                                    LookupInternalTypeConverterNodeGen.getUncached(), DynamicToReferenceNodeGen.getUncached(), BranchProfile.getUncached(), getContext(), getMeta());
                }
                // Values with no meta object, no array elements and no boolean, number or string
                // trait land here.
                if (!INTEROP_LIBRARY_.getUncached().hasMetaObject(arg0Value) && !INTEROP_LIBRARY_.getUncached().hasArrayElements(arg0Value) && !INTEROP_LIBRARY_.getUncached().isBoolean(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNumber(arg0Value) && !INTEROP_LIBRARY_.getUncached().isString(arg0Value) && !ToReference.isStaticObject(arg0Value) &&
                                !INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    return doForeignObject(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                // Any value not matched above is handed to doUnsupportedType.
                return doUnsupportedType(arg0Value);
            }

            @Override
            public NodeCost getCost() {
                // The uncached node covers every case at once, so it reports itself as
                // megamorphic.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The single shared instance cannot have a parent, so it must never be adopted
                // into a node tree.
                return false;
            }
        }
    }

    @GeneratedBy(ToReference.ToString.class)
    public static final class ToStringNodeGen extends ToReference.ToString {
        /**
         * A single uncached instance is shared by all callers that need no specialization state.
         */
        private static final Uncached UNCACHED = new Uncached();
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child
        private InteropLibrary value;

        private ToStringNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            // The state is read once into a local, so every check in this call sees the same
            // snapshot even if another thread respecializes meanwhile.
            int state_0 = state_0_;
            // Active cases are tried in the same order as in executeAndSpecialize. That keeps a
            // value handled by the same specialization on every path.
            if (state_0 != 0 /* is-active any specialization */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary value_ = this.value;
                    // A StaticObject never takes the foreign-null path, even when the library
                    // reports it as null.
                    if (value_ != null && value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, value_);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doHostString(String, Meta) */ && arg0Value instanceof String arg0Value_) {
                    Meta meta__ = getMeta();
                    return doHostString(arg0Value_, meta__);
                }
                if ((state_0 & 0b100) != 0 /* is-active doEspressoString(StaticObject, Meta) */ && arg0Value instanceof StaticObject arg0Value_1) {
                    Meta meta__1 = getMeta();
                    if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                        return doEspressoString(arg0Value_1, meta__1);
                    }
                }
                if ((state_0 & 0b11000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta) || doUnsupported(Object, InteropLibrary) */) {
                    if ((state_0 & 0b1000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta) */) {
                        InteropLibrary value_1 = this.value;
                        if (value_1 != null && !ToReference.isStaticObject(arg0Value)
                                && !ToEspressoNode.isHostString(arg0Value) && value_1.isString(arg0Value)) {
                            Meta meta__2 = getMeta();
                            return doForeignString(arg0Value, value_1, meta__2);
                        }
                    }
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary value_2 = this.value;
                        if (value_2 != null && !value_2.isNull(arg0Value) && !value_2.isString(arg0Value)) {
                            return doUnsupported(arg0Value, value_2);
                        }
                    }
                }
            }
            // No active case accepted the value. The compiled code is invalidated and the node
            // respecializes in the interpreter, which may add a bit to the state.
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
                // Null is reserved to mean "not yet created" for the shared 'interop' cache. A
                // factory that returned null could never be told apart from uninitialized, so it
                // is rejected.
                value_ = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The fence makes the fully built library visible to other threads before the
                    // field that points to it. This matters because the fast path reads this.value
                    // without locking.
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 |= 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                // The state is written after the cache it depends on, and bits are only ever
                // added. A reader that sees a bit therefore also sees its cache.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value_);
            }
            Meta meta__ = null;
            if (arg0Value instanceof String arg0Value_) {
                meta__ = getMeta();
                state_0 |= 0b10 /* add-active doHostString(String, Meta) */;
                state_0_ = state_0;
                return doHostString(arg0Value_, meta__);
            }
            Meta meta__1 = null;
            if (arg0Value instanceof StaticObject arg0Value_1) {
                meta__1 = getMeta();
                if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                    state_0 |= 0b100 /* add-active doEspressoString(StaticObject, Meta) */;
                    state_0_ = state_0;
                    return doEspressoString(arg0Value_1, meta__1);
                }
            }
            Meta meta__2 = null;
            if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                InteropLibrary value_1_shared = this.value;
                InteropLibrary value_1;
                if (value_1_shared != null) {
                    value_1 = value_1_shared;
                } else {
                    value_1 = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                    if (value_1 == null) {
                        throw new IllegalStateException("Specialization 'doForeignString(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (value_1.isString(arg0Value)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = value_1;
                    }
                    meta__2 = getMeta();
                    state_0 |= 0b1000 /* add-active doForeignString(Object, InteropLibrary, Meta) */;
                    state_0_ = state_0;
                    return doForeignString(arg0Value, value_1, meta__2);
                }
            }
            InteropLibrary value_2_shared = this.value;
            InteropLibrary value_2;
            if (value_2_shared != null) {
                value_2 = value_2_shared;
            } else {
                value_2 = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                if (value_2 == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value_2.isNull(arg0Value) && !value_2.isString(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_2;
                }
                state_0 |= 0b10000 /* add-active doUnsupported(Object, InteropLibrary) */;
                state_0_ = state_0;
                return doUnsupported(arg0Value, value_2);
            }
            // Reached when none of the guards holds, for example a value that is neither null, a
            // string nor unsupported by the interop checks above. The argument has no child node,
            // hence the single null entry.
            throw new UnsupportedSpecializationException(this, new Node[] { null }, new Object[] { arg0Value });
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // A state with exactly one bit set is monomorphic. For example, 0b100 & 0b011 is 0, so
            // it is monomorphic; 0b101 & 0b100 is 0b100, so it is polymorphic.
            if ((state_0 & (state_0 - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToString create() {
            return new ToStringNodeGen();
        }

        @NeverDefault
        public static ToReference.ToString getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToString.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToString {

            /**
             * Evaluates the same guards in the same order as the cached node, but uses uncached
             * libraries and records no state. The boundary keeps this slow path out of compiled
             * code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isNull(arg0Value)
                        && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached());
                }
                if (arg0Value instanceof String arg0Value_) {
                    return doHostString(arg0Value_, getMeta());
                }
                if (arg0Value instanceof StaticObject arg0Value_1
                        && ToReference.isEspressoString(arg0Value_1, getMeta())) {
                    return doEspressoString(arg0Value_1, getMeta());
                }
                if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)
                        && ((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isString(arg0Value)) {
                    return doForeignString(arg0Value,
                            (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                if (!((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isNull(arg0Value)
                        && !((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isString(arg0Value)) {
                    return doUnsupported(arg0Value, (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null }, new Object[] { arg0Value });
            }

            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The uncached instance is a shared singleton, so it must never be adopted into a node
             * tree.
             */
            public boolean isAdoptable() {
                return false;
            }

        }
    }

    @GeneratedBy(ToReference.ToCharSequence.class)
    public static final class ToCharSequenceNodeGen extends ToReference.ToCharSequence {
        private static final Uncached UNCACHED = new Uncached();
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child
        private InteropLibrary value;
        @Node.Child
        private InstanceOf.Dynamic espresso_instanceOf_;

        private ToCharSequenceNodeGen() {
        }

        /**
         * Tells whether no other specialization accepts the value, so that doUnsupported is used
         * only as a true fallback. Every StaticObject makes it return false, whether or not it is
         * an Espresso string. Without bit 0b10 set, the result is always false.
         */
        private boolean fallbackGuard_(int state_0, Object arg0Value) {
            InteropLibrary value_ = this.value;
            if ((state_0 & 0b10) != 0 /* interop cache of the fallback guard initialized */ && value_ != null && !value_.isNull(arg0Value)
                    || (state_0 & 0b10) != 0 && ToReference.isStaticObject(arg0Value)) {
                // A String is excluded only while doHostString (0b100) is inactive. Once that bit
                // is set, execute returns for a String before it reaches this guard.
                if ((state_0 & 0b100) == 0 && arg0Value instanceof String) {
                    return false;
                }
                if (arg0Value instanceof StaticObject arg0Value_) {
                    if (ToReference.isEspressoString(arg0Value_, getMeta())) {
                        return false;
                    }
                    StaticObject arg0Value_1 = (StaticObject) arg0Value;
                    if (!ToReference.isEspressoString(arg0Value_1, getMeta())) {
                        return false;
                    }
                }
                if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    InteropLibrary value_1 = this.value;
                    // Without the foreign-string cache (0b1000000) or a library, the guard cannot
                    // prove the value is not a string, so it answers false.
                    if ((state_0 & 0b1000000) == 0 || value_1 == null || value_1.isString(arg0Value)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            // The mask 0b10111101 leaves out 0b10 and 0b1000000. Those two bits only record that
            // the shared interop cache was set up for the fallback guard; they do not mark a
            // specialization. So a state of 0b10 alone still means nothing is active.
            if ((state_0 & 0b10111101) != 0 /* is-active any specialization */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary value_ = this.value;
                    if (value_ != null && value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, value_);
                    }
                }
                if ((state_0 & 0b100) != 0 /* is-active doHostString(String, Meta) */ && arg0Value instanceof String arg0Value_) {
                    Meta meta__ = getMeta();
                    return doHostString(arg0Value_, meta__);
                }
                if ((state_0 & 0b11000) != 0 /* is-active doEspressoString(StaticObject, Meta), doEspresso(StaticObject, Dynamic, Meta) */ && arg0Value instanceof StaticObject arg0Value_1) {
                    if ((state_0 & 0b1000) != 0 /* is-active doEspressoString(StaticObject, Meta) */) {
                        Meta meta__1 = getMeta();
                        if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                            return doEspressoString(arg0Value_1, meta__1);
                        }
                    }
                    if ((state_0 & 0b10000) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                        InstanceOf.Dynamic instanceOf__ = this.espresso_instanceOf_;
                        // Before this node is published, the 0b10000 bit can be seen set while the
                        // field still reads null. Skipping in that case sends the call to
                        // respecialization instead of passing null.
                        if (instanceOf__ != null) {
                            Meta meta__2 = getMeta();
                            if (!ToReference.isEspressoString(arg0Value_1, meta__2)) {
                                return doEspresso(arg0Value_1, instanceOf__, meta__2);
                            }
                        }
                    }
                }
                if ((state_0 & 0b10100000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta), doUnsupported(Object) */) {
                    if ((state_0 & 0b100000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta) */) {
                        InteropLibrary value_1 = this.value;
                        if (value_1 != null && !ToReference.isStaticObject(arg0Value)
                                && !ToEspressoNode.isHostString(arg0Value) && value_1.isString(arg0Value)) {
                            Meta meta__3 = getMeta();
                            return doForeignString(arg0Value, value_1, meta__3);
                        }
                    }
                    // doUnsupported has no guard of its own, so on the fast path it relies on
                    // fallbackGuard_ to avoid taking values another case would handle.
                    if ((state_0 & 0b10000000) != 0 /* is-active doUnsupported(Object) */ && fallbackGuard_(state_0, arg0Value)) {
                        return doUnsupported(arg0Value);
                    }
                }
            }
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
                value_ = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Publishes the shared library and sets 0b10 before any guard is tried, so
            // fallbackGuard_ can consult it later even if doForeignNull never matches.
            if ((state_0 & 0b10) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 |= 0b10;
            }
            if (value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 |= 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                state_0_ = state_0;
                return doForeignNull(arg0Value, value_);
            }
            Meta meta__ = null;
            if (arg0Value instanceof String arg0Value_) {
                meta__ = getMeta();
                state_0 |= 0b100 /* add-active doHostString(String, Meta) */;
                state_0_ = state_0;
                return doHostString(arg0Value_, meta__);
            }
            if (arg0Value instanceof StaticObject arg0Value_1) {
                Meta meta__1 = null;
                meta__1 = getMeta();
                if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                    state_0 |= 0b1000 /* add-active doEspressoString(StaticObject, Meta) */;
                    state_0_ = state_0;
                    return doEspressoString(arg0Value_1, meta__1);
                }
                Meta meta__2 = null;
                meta__2 = getMeta();
                if (!ToReference.isEspressoString(arg0Value_1, meta__2)) {
                    InstanceOf.Dynamic instanceOf__ = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                    // Null is reserved to mean "uninitialized" for this cache, so a null node is
                    // rejected here.
                    Objects.requireNonNull(instanceOf__,
                            "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The node must be visible to other threads before the state bit that makes
                    // the fast path use it.
                    VarHandle.storeStoreFence();
                    this.espresso_instanceOf_ = instanceOf__;
                    state_0 |= 0b10000 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                    state_0_ = state_0;
                    return doEspresso(arg0Value_1, instanceOf__, meta__2);
                }
            }
            Meta meta__3 = null;
            if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                InteropLibrary value_1_shared = this.value;
                InteropLibrary value_1;
                if (value_1_shared != null) {
                    value_1 = value_1_shared;
                } else {
                    value_1 = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                    if (value_1 == null) {
                        throw new IllegalStateException("Specialization 'doForeignString(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // Sets 0b1000000 even when the value is not a string, so the fallback guard can
                // later rule out foreign strings for this node.
                if ((state_0 & 0b1000000) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = value_1;
                    }
                    state_0 |= 0b1000000;
                }
                if (value_1.isString(arg0Value)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = value_1;
                    }
                    meta__3 = getMeta();
                    state_0 |= 0b100000 /* add-active doForeignString(Object, InteropLibrary, Meta) */;
                    state_0_ = state_0;
                    return doForeignString(arg0Value, value_1, meta__3);
                }
            }
            // No guard here, so doUnsupported takes any value the earlier cases rejected. Unlike
            // ToString, this node never throws UnsupportedSpecializationException.
            state_0 |= 0b10000000 /* add-active doUnsupported(Object) */;
            state_0_ = state_0;
            return doUnsupported(arg0Value);
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0 & 0b10111101) == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // The same single-bit test, applied only to the specialization bits. For example, a
            // state of 0b1000010 masks to 0 and reports UNINITIALIZED.
            if ((state_0 & 0b10111101 & ((state_0 & 0b10111101) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToCharSequence create() {
            return new ToCharSequenceNodeGen();
        }

        @NeverDefault
        public static ToReference.ToCharSequence getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToCharSequence.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToCharSequence {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isNull(arg0Value)
                        && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached());
                }
                if (arg0Value instanceof String arg0Value_) {
                    return doHostString(arg0Value_, getMeta());
                }
                if (arg0Value instanceof StaticObject arg0Value_1) {
                    if (ToReference.isEspressoString(arg0Value_1, getMeta())) {
                        return doEspressoString(arg0Value_1, getMeta());
                    }
                    if (!ToReference.isEspressoString(arg0Value_1, getMeta())) {
                        // The uncached instanceof node is used, because this class keeps no
                        // children.
                        return doEspresso(arg0Value_1, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                    }
                }
                if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)
                        && ((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isString(arg0Value)) {
                    return doForeignString(arg0Value,
                            (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // Any value that reaches this point goes to doUnsupported without a guard,
                // matching the cached node's fallback.
                return doUnsupported(arg0Value);
            }

            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            public boolean isAdoptable() {
                return false;
            }

        }
    }

    /**
     * Converts a value to a StaticObject for a mapped interface type. State bits: 0b1 is a foreign
     * null, 0b10 is an Espresso object, 0b100 is a non-null host object. The only place bits are
     * set is executeAndSpecialize, and they are never cleared.
     */
    @GeneratedBy(ToReference.ToMappedInterface.class)
    @SuppressWarnings({"javadoc", "unused"})
    public static final class ToMappedInterfaceNodeGen extends ToReference.ToMappedInterface {
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode foreignInterface_lookupProxyKlassNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile foreignInterface_errorProfile_;

        private ToMappedInterfaceNodeGen(ObjectKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object arg0) throws UnsupportedTypeException{
            // The guards run in a fixed order: foreign null, then Espresso object, then foreign
            // host object. The null fields are rechecked because a bit may be seen before its
            // cache field on another thread.
            int state = this.state_0_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interopNode = this.value;
                    if (interopNode != null) {
                        if (interopNode.isNull(arg0)) {
                            // An Espresso StaticObject that interop reports as null is not taken
                            // here. It falls through to doEspresso instead.
                            if (!ToReference.isStaticObject(arg0)) {
                                return doForeignNull(arg0, interopNode);
                            }
                        }
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 doEspresso(StaticObject, Dynamic) */) {
                    if (arg0 instanceof StaticObject) {
                        StaticObject arg0_ = (StaticObject) arg0;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        if (instanceOf != null) {
                            return doEspresso(arg0_, instanceOf);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile) */) {
                    InteropLibrary interopNode_ = this.value;
                    if (interopNode_ != null) {
                        LookupProxyKlassNode lookupProxyKlassNode = this.foreignInterface_lookupProxyKlassNode_;
                        if (lookupProxyKlassNode != null) {
                            BranchProfile errorProfile = this.foreignInterface_errorProfile_;
                            if (errorProfile != null) {
                                if (!ToReference.isStaticObject(arg0)) {
                                    if (!interopNode_.isNull(arg0)) {
                                        if (ToReference.isHostObject(getContext(), arg0)) {
                                            return doForeignInterface(arg0, interopNode_, lookupProxyKlassNode, errorProfile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Compiled code depends on the compilation-final state and caches. Invalidating before
            // specializing makes the new state get recompiled rather than used under stale
            // assumptions.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0);
        }

        @SuppressWarnings("static-method")
        private StaticObject executeAndSpecialize(Object arg0) throws UnsupportedTypeException {
            int state = this.state_0_;
            InteropLibrary interop;
            {
                InteropLibrary interopNode = this.value;
                if (interopNode != null) {
                    interop = interopNode;
                } else {
                    // A dispatched InteropLibrary with a cache limit of 4, adopted as a child of
                    // this node.
                    interop = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                    if (interop == null) {
                        // Null marks the shared cache as not yet filled. An initializer that
                        // returned null could not be told apart from the uninitialized state, so
                        // it is rejected.
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (interop.isNull(arg0)) {
                    if (!ToReference.isStaticObject(arg0)) {
                        {
                            // 'value' is shared between doForeignNull and doForeignInterface.
                            // Whichever case needs it first stores it, and later cases reuse that
                            // same child instead of replacing it.
                            if (this.value == null) {
                                // The fence keeps the adopted child's construction ordered before
                                // the field store. A thread that sees a non-null field then also
                                // sees a fully built node. Every cached field below is published
                                // the same way.
                                VarHandle.storeStoreFence();
                                this.value = interop;
                            }
                        }
                        state = state | 0b1 /* add-state_0 doForeignNull(Object, InteropLibrary) */;
                        // The state is written after the cache field. The fast path sees the bit
                        // only once its guards can also find the child.
                        this.state_0_ = state;
                        return doForeignNull(arg0, interop);
                    }
                }
            }
            {
                if (arg0 instanceof StaticObject) {
                    StaticObject arg0_ = (StaticObject) arg0;
                    {
                        InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) (insert(InstanceOfFactory.DynamicNodeGen.create()));
                        Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        {
                            VarHandle.storeStoreFence();
                            this.espresso_instanceOf_ = instanceOf;
                            // A StaticObject never reaches the foreign cases after this point,
                            // because both of them require !isStaticObject.
                            this.state_0_ = state = state | 0b10 /* add-state_0 doEspresso(StaticObject, Dynamic) */;
                            return doEspresso(arg0_, instanceOf);
                        }
                    }
                }
            }
            // Reached for non-StaticObject values that interop does not report as null. Only host
            // objects are accepted, and anything else ends in UnsupportedSpecializationException.
            if (!ToReference.isStaticObject(arg0)) {
                {
                    InteropLibrary interop1;
                    {
                        InteropLibrary interopNode_ = this.value;
                        if (interopNode_ != null) {
                            interop1 = interopNode_;
                        } else {
                            interop1 = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                            if (interop1 == null) {
                                throw new IllegalStateException("Specialization 'doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                    }
                    if (!interop1.isNull(arg0)) {
                        if (ToReference.isHostObject(getContext(), arg0)) {
                            {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interop1;
                                }
                                LookupProxyKlassNode lookupProxyKlassNode = (LookupProxyKlassNode) (insert(LookupProxyKlassNodeGen.create()));
                                Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                {
                                    VarHandle.storeStoreFence();
                                    this.foreignInterface_lookupProxyKlassNode_ = lookupProxyKlassNode;
                                    // BranchProfile is not a node, so it is kept as a
                                    // compilation-final field rather than adopted as a child.
                                    BranchProfile errorProfile = (BranchProfile.create());
                                    Objects.requireNonNull(errorProfile, "Specialization 'doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    {
                                        VarHandle.storeStoreFence();
                                        this.foreignInterface_errorProfile_ = errorProfile;
                                        this.state_0_ = state = state | 0b100 /* add-state_0 doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile) */;
                                        return doForeignInterface(arg0, interop1, lookupProxyKlassNode, errorProfile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Thrown when no case applies, for example a non-null foreign value that is not a host
            // object. The null entry means no child node produced arg0.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0});
        }

        @Override
        public NodeCost getCost() {
            // Bits set correspond to active cases. For one set bit, state & (state - 1) is 0:
            // 0b100 & 0b011 = 0 gives MONOMORPHIC. For two, 0b110 & 0b101 = 0b100 gives
            // POLYMORPHIC.
            int state =  this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-state */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        // The returned node is never null, so it can serve as a never-default cached value.
        @NeverDefault
        public static ToReference.ToMappedInterface create(ObjectKlass targetType) { return new ToMappedInterfaceNodeGen(targetType); }


    }
    /**
     * Same scheme as ToMappedInterfaceNodeGen, but for mapped types. Bit 0b100 stands for
     * doForeignConverter, and the Espresso case keeps its InstanceOf inside EspressoData.
     */
    @GeneratedBy(ToReference.ToMappedType.class)
    @SuppressWarnings({"javadoc", "unused"})
    public static final class ToMappedTypeNodeGen extends ToReference.ToMappedType {
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private EspressoData espresso_cache;
        @Node.Child private LookupTypeConverterNode foreignConverter_lookupTypeConverterNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile foreignConverter_errorProfile_;

        // Wraps the InstanceOf child for the doEspresso case. The InstanceOf is adopted under this
        // holder rather than directly by the conversion node. Replacement of the holder is denied.
        @GeneratedBy(ToReference.ToMappedType.class)
        @SuppressWarnings({"javadoc", "unused"})
        @DenyReplace
        private static final class EspressoData extends Node implements DSLSupport.SpecializationDataNode {
            @Node.Child InstanceOf instanceOf_;

            EspressoData() {
            }

            // The holder reports NONE, so only the node that owns it counts toward cost.
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
        private ToMappedTypeNodeGen(ObjectKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object arg0) throws UnsupportedTypeException{
            int state = this.state_0_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interopNode = this.value;
                    if (interopNode != null) {
                        if (interopNode.isNull(arg0)) {
                            if (!ToReference.isStaticObject(arg0)) {
                                return doForeignNull(arg0, interopNode);
                            }
                        }
                    }
                }
                // A set bit alone is not trusted: a null holder falls through to specialization
                // again.
                if ((state & 0b10) != 0 /* is-state_0 doEspresso(StaticObject, InstanceOf) */) {
                    if (arg0 instanceof StaticObject) {
                        StaticObject arg0_ = (StaticObject) arg0;
                        EspressoData espressoCache_ = this.espresso_cache;
                        if (espressoCache_ != null) {
                            return doEspresso(arg0_, espressoCache_.instanceOf_);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile) */) {
                    InteropLibrary interopNode_ = this.value;
                    if (interopNode_ != null) {
                        LookupTypeConverterNode lookupTypeConverterNode = this.foreignConverter_lookupTypeConverterNode_;
                        if (lookupTypeConverterNode != null) {
                            BranchProfile errorProfile = this.foreignConverter_errorProfile_;
                            if (errorProfile != null) {
                                if (!ToReference.isStaticObject(arg0)) {
                                    if (!interopNode_.isNull(arg0)) {
                                        if (ToReference.isHostObject(getContext(), arg0)) {
                                            return doForeignConverter(arg0, interopNode_, lookupTypeConverterNode, errorProfile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // See the matching step in ToMappedInterfaceNodeGen. Cached state changes only after
            // compiled code is invalidated.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0);
        }

        @SuppressWarnings("static-method")
        private StaticObject executeAndSpecialize(Object arg0) throws UnsupportedTypeException {
            int state = this.state_0_;
            InteropLibrary interop;
            {
                InteropLibrary interopNode = this.value;
                if (interopNode != null) {
                    interop = interopNode;
                } else {
                    interop = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                    if (interop == null) {
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (interop.isNull(arg0)) {
                    if (!ToReference.isStaticObject(arg0)) {
                        {
                            // Shared with doForeignConverter. The first case to need the library
                            // stores it and later cases reuse it.
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interop;
                            }
                        }
                        state = state | 0b1 /* add-state_0 doForeignNull(Object, InteropLibrary) */;
                        this.state_0_ = state;
                        return doForeignNull(arg0, interop);
                    }
                }
            }
            {
                if (arg0 instanceof StaticObject) {
                    StaticObject arg0_ = (StaticObject) arg0;
                    {
                        // The holder is filled before it is published. The fence below ensures a
                        // reader that sees espresso_cache non-null also sees instanceOf_ set.
                        EspressoData espressoCache_ = (EspressoData) insert(new EspressoData());
                        // Built for this node's targetType and inserted under the holder, so the
                        // holder is its parent.
                        espressoCache_.instanceOf_ = (InstanceOf) (espressoCache_.insert(ToReference.ToMappedType.createInstanceOf(targetType)));
                        {
                            VarHandle.storeStoreFence();
                            this.espresso_cache = espressoCache_;
                            this.state_0_ = state = state | 0b10 /* add-state_0 doEspresso(StaticObject, InstanceOf) */;
                            return doEspresso(arg0_, espressoCache_.instanceOf_);
                        }
                    }
                }
            }
            // Only non-null foreign values that are host objects get a type converter. Others
            // reach the exception below.
            if (!ToReference.isStaticObject(arg0)) {
                {
                    InteropLibrary interop1;
                    {
                        InteropLibrary interopNode_ = this.value;
                        if (interopNode_ != null) {
                            interop1 = interopNode_;
                        } else {
                            interop1 = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                            if (interop1 == null) {
                                throw new IllegalStateException("Specialization 'doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                    }
                    if (!interop1.isNull(arg0)) {
                        if (ToReference.isHostObject(getContext(), arg0)) {
                            {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interop1;
                                }
                                LookupTypeConverterNode lookupTypeConverterNode = (LookupTypeConverterNode) (insert(LookupTypeConverterNodeGen.create()));
                                Objects.requireNonNull(lookupTypeConverterNode, "Specialization 'doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                {
                                    VarHandle.storeStoreFence();
                                    this.foreignConverter_lookupTypeConverterNode_ = lookupTypeConverterNode;
                                    BranchProfile errorProfile = (BranchProfile.create());
                                    Objects.requireNonNull(errorProfile, "Specialization 'doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    {
                                        VarHandle.storeStoreFence();
                                        this.foreignConverter_errorProfile_ = errorProfile;
                                        this.state_0_ = state = state | 0b100 /* add-state_0 doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile) */;
                                        return doForeignConverter(arg0, interop1, lookupTypeConverterNode, errorProfile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No case matched arg0. The null entry means no child node produced the value.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0});
        }

        @Override
        public NodeCost getCost() {
            int state =  this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-state */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToMappedType create(ObjectKlass targetType) { return new ToMappedTypeNodeGen(targetType); }


    }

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

    @GeneratedBy(ToReference.ToThrowable.class)
    public static final class ToThrowableNodeGen extends ToReference.ToThrowable {

        private static final Uncached UNCACHED = new Uncached();

        // Bits of active specializations (0x5d) and of initialized caches (0x02, 0x20).
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InteropLibrary foreign_interop_;

        private ToThrowableNodeGen() {
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            // The state is read once, so every check in this call sees the same bits.
            int state_0 = this.state_0_;
            // The mask 0x5d is 0x01 | 0x04 | 0x08 | 0x10 | 0x40, so it holds only the
            // specialization bits and not the cache bits 0x02 and 0x20. A zero result means
            // nothing is specialized yet, and the call goes straight to executeAndSpecialize.
            if ((state_0 & 0x0000005d) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) || doEspresso(StaticObject, Meta) || doEspressoException(EspressoException) || doforeign(Object, InteropLibrary, EspressoContext) || doUnsupported(Object) */) {
                if ((state_0 & 0x00000001) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                    InteropLibrary foreignNull__interop__ = this.foreignNull_interop_;
                    // A null child counts as a failed guard and falls through to specialization.
                    if (foreignNull__interop__ != null) {
                        // Espresso objects are excluded even when interop reports them as null, so
                        // they reach doEspresso instead.
                        if ((foreignNull__interop__.isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                            EspressoLanguage language__ = (super.getLanguage());
                            return doForeignNull(value, language__, foreignNull__interop__);
                        }
                    }
                }
                if ((state_0 & 0x00000004) != 0 /* is-active doEspresso(StaticObject, Meta) */) {
                    if (value instanceof StaticObject) {
                        StaticObject valueCasted__ = (StaticObject) value;
                        Meta meta__ = (super.getMeta());
                        return doEspresso(valueCasted__, meta__);
                    }
                }
                if ((state_0 & 0x00000008) != 0 /* is-active doEspressoException(EspressoException) */) {
                    if (value instanceof EspressoException) {
                        EspressoException valueCasted1_ = (EspressoException) value;
                        return doEspressoException(valueCasted1_);
                    }
                }
                // 0x50 is 0x10 | 0x40, so one test can skip both doforeign and the fallback.
                if ((state_0 & 0x00000050) != 0 /* is-active doforeign(Object, InteropLibrary, EspressoContext) || doUnsupported(Object) */) {
                    if ((state_0 & 0x00000010) != 0 /* is-active doforeign(Object, InteropLibrary, EspressoContext) */) {
                        InteropLibrary foreignInterop__ = this.foreign_interop_;
                        if (foreignInterop__ != null) {
                            // Espresso exceptions are left to doEspressoException, even though
                            // interop may also report them as exceptions.
                            if ((!(ToReference.isStaticObject(value))) && (foreignInterop__.isException(value)) && (!(ToReference.isEspressoException(value)))) {
                                EspressoContext context__ = (super.getContext());
                                return doforeign(value, foreignInterop__, context__);
                            }
                        }
                    }
                    if ((state_0 & 0x00000040) != 0 /* is-active doUnsupported(Object) */) {
                        // The fallback guard is re-evaluated on every call, because a value may
                        // now match a specialization that is not yet active.
                        if (fallbackGuard_(state_0, value)) {
                            return doUnsupported(value);
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code treats it as a constant. Compiled
            // code is invalidated before the state changes so that it does not keep running with
            // stale bits.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            EspressoLanguage language = null;
            // This is a dispatched library that caches up to 4 receiver kinds before it goes
            // generic.
            InteropLibrary foreignNull__interop__ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state_0 & 0x00000002) == 0 /* foreignNull interop not cached yet */) {
                Objects.requireNonNull(this.insert(foreignNull__interop__), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // This fence orders the writes that built the inserted library before the field
                // write, so another thread that sees the field also sees a fully built child.
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNull__interop__;
                // The cache bit is recorded only in the local copy. It reaches state_0_ together
                // with whichever specialization bit this call adds.
                state_0 = state_0 | 0x00000002 /* foreignNull interop cached */;
            }
            // This is the same guard as the fast path, checked in the same priority order: null,
            // StaticObject, EspressoException, foreign exception, and finally unsupported.
            if (foreignNull__interop__.isNull(value) && (!(ToReference.isStaticObject(value)))) {
                language = (super.getLanguage());
                Objects.requireNonNull(this.insert(foreignNull__interop__), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNull__interop__;
                state_0 = state_0 | 0x00000001 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                // The state is written only after the child fields. A reader that sees the new bit
                // in execute also finds the field set, and it still null-checks the field.
                this.state_0_ = state_0;
                return doForeignNull(value, language, foreignNull__interop__);
            }
            Meta meta = null;
            if (value instanceof StaticObject) {
                StaticObject valueCasted__ = (StaticObject) value;
                meta = (super.getMeta());
                state_0 = state_0 | 0x00000004 /* add-active doEspresso(StaticObject, Meta) */;
                this.state_0_ = state_0;
                return doEspresso(valueCasted__, meta);
            }
            if (value instanceof EspressoException) {
                EspressoException valueCasted1_ = (EspressoException) value;
                state_0 = state_0 | 0x00000008 /* add-active doEspressoException(EspressoException) */;
                this.state_0_ = state_0;
                return doEspressoException(valueCasted1_);
            }
            EspressoContext context = null;
            // A foreign exception must not be a StaticObject or an EspressoException. Both of
            // those were already handled above.
            if ((!(ToReference.isStaticObject(value)))) {
                InteropLibrary foreign_interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if ((state_0 & 0x00000020) == 0 /* foreign interop not cached yet */) {
                    Objects.requireNonNull(this.insert(foreign_interop), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = foreign_interop;
                    state_0 = state_0 | 0x00000020 /* foreign interop cached */;
                }
                if (foreign_interop.isException(value) && (!(ToReference.isEspressoException(value)))) {
                    Objects.requireNonNull(this.insert(foreign_interop), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = foreign_interop;
                    context = (super.getContext());
                    state_0 = state_0 | 0x00000010 /* add-active doforeign(Object, InteropLibrary, EspressoContext) */;
                    this.state_0_ = state_0;
                    return doforeign(value, foreign_interop, context);
                }
            }
            // No other guard matched. Recording doUnsupported keeps later values of this kind on
            // the fast path.
            state_0 = state_0 | 0x00000040 /* add-active doUnsupported(Object) */;
            this.state_0_ = state_0;
            return doUnsupported(value);
        }

        /**
         * Returns true only when every other specialization's guard is known to fail for this
         * value. A false result means a not yet active specialization might accept the value, so
         * execute respecializes instead of calling doUnsupported.
         */
        private boolean fallbackGuard_(int state_0, Object value) {
            InteropLibrary foreignNull__interop__ = this.foreignNull_interop_;
            // The null test needs the cached foreignNull library, so the guard can only succeed
            // after bit 0x02 is set. Without that bit nothing can be proven, and the result is
            // false.
            if ((state_0 & 0x00000002) != 0 && foreignNull__interop__ != null && !foreignNull__interop__.isNull(value)
                            || (state_0 & 0x00000002) != 0 && ToReference.isStaticObject(value)) {
                // A StaticObject with doEspresso still inactive must respecialize rather than be
                // reported as unsupported.
                if ((state_0 & 0x00000004) == 0 /* is-not-active doEspresso(StaticObject, Meta) */ && value instanceof StaticObject) {
                    return false;
                }
                if ((state_0 & 0x00000008) == 0 /* is-not-active doEspressoException(EspressoException) */ && value instanceof EspressoException) {
                    return false;
                }
                if (!ToReference.isStaticObject(value)) {
                    InteropLibrary foreignInterop__ = this.foreign_interop_;
                    // The value could still be a foreign exception unless the foreign library is
                    // cached and both exception guards are shown to fail.
                    if (((state_0 & 0x00000020) == 0 || foreignInterop__ == null || foreignInterop__.isException(value))
                                    && ((state_0 & 0x00000020) == 0 || !ToReference.isEspressoException(value))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // This masks out the cache bits, so a node that only cached a library still counts as
            // uninitialized.
            if ((state_0 & 0x0000005d) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_0 & 0x0000005d & ((state_0 & 0x0000005d) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToThrowable create() {
            return new ToThrowableNodeGen();
        }

        @NeverDefault
        public static ToReference.ToThrowable getUncached() {
            return UNCACHED;
        }

        /**
         * This is a shared singleton used where no node tree is available. It checks every guard
         * on each call in the same order as the specializing path.
         */
        @GeneratedBy(ToReference.ToThrowable.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToThrowable {

            /**
             * Nothing here is specialized, so the whole call stays out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                // The uncached library accepts any receiver, so nothing has to be cached.
                if ((INTEROP_LIBRARY_.getUncached().isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                    return doForeignNull(value, (super.getLanguage()), INTEROP_LIBRARY_.getUncached());
                }
                if (value instanceof StaticObject) {
                    StaticObject valueCasted__ = (StaticObject) value;
                    return doEspresso(valueCasted__, (super.getMeta()));
                } else {
                    if (value instanceof EspressoException) {
                        EspressoException valueCasted1_ = (EspressoException) value;
                        return doEspressoException(valueCasted1_);
                    } else {
                        if (((!(ToReference.isStaticObject(value))) && (INTEROP_LIBRARY_.getUncached().isException(value)) && !(ToReference.isEspressoException(value))))
                        {
                            return doforeign(value, INTEROP_LIBRARY_.getUncached(), (super.getContext()));
                        }
                    }
                }
                return doUnsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * This instance is shared, so it must never be adopted as a child of some tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * The layout matches ToThrowableNodeGen. Specialization bits 0x01, 0x04, 0x10 and 0x20 are
     * active, and bits 0x02 and 0x08 mark cached libraries. The priority order here is null,
     * foreign exception, StaticObject, then unsupported.
     */
    @GeneratedBy(ToReference.ToForeignException.class)
    public static final class ToForeignExceptionNodeGen extends ToReference.ToForeignException {

        private static final Uncached UNCACHED = new Uncached();

        // Bits of active specializations (0x35) and of initialized caches (0x02, 0x08).
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InteropLibrary foreignException_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToForeignExceptionNodeGen() {
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            // 0x35 is 0x01 | 0x04 | 0x10 | 0x20, which is the specialization bits without the
            // cache bits.
            if ((state_0 & 0x00000035) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) || doForeignException(Object, InteropLibrary, EspressoContext) || doEspresso(StaticObject, Dynamic) || doUnsupported(Object) */) {
                // 0x05 groups the two specializations that depend on cached interop libraries.
                if ((state_0 & 0x00000005) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) || doForeignException(Object, InteropLibrary, EspressoContext) */) {
                    if ((state_0 & 0x00000001) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                        InteropLibrary interop = this.foreignNull_interop_;
                        if (interop != null) {
                            if ((interop.isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                                EspressoLanguage language = (super.getLanguage());
                                return doForeignNull(value, language, interop);
                            }
                        }
                    }
                    if ((state_0 & 0x00000004) != 0 /* is-active doForeignException(Object, InteropLibrary, EspressoContext) */) {
                        InteropLibrary interop1 = this.foreignException_interop_;
                        if (interop1 != null) {
                            if ((!(ToReference.isStaticObject(value))) && (interop1.isException(value)) && (!(ToReference.isEspressoException(value)))) {
                                EspressoContext context = (super.getContext());
                                return doForeignException(value, interop1, context);
                            }
                        }
                    }
                }
                if ((state_0 & 0x00000010) != 0 /* is-active doEspresso(StaticObject, Dynamic) */) {
                    if (value instanceof StaticObject) {
                        StaticObject valueCasted__ = (StaticObject) value;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        // The instanceOf child has no separate cache bit, so its presence is
                        // tested directly.
                        if (instanceOf != null) {
                            return doEspresso(valueCasted__, instanceOf);
                        }
                    }
                }
                if ((state_0 & 0x00000020) != 0 /* is-active doUnsupported(Object) */) {
                    if (fallbackGuard_(state_0, value)) {
                        return doUnsupported(value);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            EspressoLanguage language = null;
            InteropLibrary interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state_0 & 0x00000002) == 0 /* foreignNull interop not cached yet */) {
                Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state_0 = state_0 | 0x00000002 /* foreignNull interop cached */;
            }
            if (interop.isNull(value) && (!(ToReference.isStaticObject(value)))) {
                language = (super.getLanguage());
                Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state_0 = state_0 | 0x00000001 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                this.state_0_ = state_0;
                return doForeignNull(value, language, interop);
            }
            EspressoContext context = null;
            // The foreign exception check runs before the StaticObject branch. Espresso objects
            // never reach it, because isStaticObject excludes them.
            if ((!(ToReference.isStaticObject(value)))) {
                InteropLibrary interop1 = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if ((state_0 & 0x00000008) == 0 /* foreignException interop not cached yet */) {
                    Objects.requireNonNull(this.insert(interop1), "Specialization 'doForeignException(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignException_interop_ = interop1;
                    state_0 = state_0 | 0x00000008 /* foreignException interop cached */;
                }
                if (interop1.isException(value) && (!(ToReference.isEspressoException(value)))) {
                    Objects.requireNonNull(this.insert(interop1), "Specialization 'doForeignException(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignException_interop_ = interop1;
                    context = (super.getContext());
                    state_0 = state_0 | 0x00000004 /* add-active doForeignException(Object, InteropLibrary, EspressoContext) */;
                    this.state_0_ = state_0;
                    return doForeignException(value, interop1, context);
                }
            }
            InstanceOf.Dynamic instanceOf = null;
            if (value instanceof StaticObject) {
                StaticObject valueCasted__ = (StaticObject) value;
                // A fresh InstanceOf.Dynamic child is inserted and published whenever this branch
                // specializes.
                instanceOf = (InstanceOf.Dynamic) this.insert((InstanceOfFactory.DynamicNodeGen.create()));
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf;
                state_0 = state_0 | 0x00000010 /* add-active doEspresso(StaticObject, Dynamic) */;
                this.state_0_ = state_0;
                return doEspresso(valueCasted__, instanceOf);
            }
            state_0 = state_0 | 0x00000020 /* add-active doUnsupported(Object) */;
            this.state_0_ = state_0;
            return doUnsupported(value);
        }

        /**
         * This uses the same rule as the ToThrowable guard, without an EspressoException branch.
         * It returns true only when the null, foreign-exception and StaticObject guards all
         * provably fail.
         */
        private boolean fallbackGuard_(int state_0, Object value) {
            InteropLibrary interop = this.foreignNull_interop_;
            if ((state_0 & 0x00000002) != 0 && interop != null && !interop.isNull(value)
                            || (state_0 & 0x00000002) != 0 && ToReference.isStaticObject(value)) {
                // For a non-StaticObject, the value might still be a foreign exception unless the
                // cached library proves that it is not one.
                if (!ToReference.isStaticObject(value)) {
                    InteropLibrary interop1 = this.foreignException_interop_;
                    if (((state_0 & 0x00000008) == 0 || interop1 == null || interop1.isException(value))
                                    && ((state_0 & 0x00000008) == 0 || !ToReference.isEspressoException(value))) {
                        return false;
                    }
                }
                // A StaticObject with doEspresso inactive must respecialize.
                if ((state_0 & 0x00000010) == 0 /* is-not-active doEspresso(StaticObject, Dynamic) */ && value instanceof StaticObject) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // The same single-bit test applies here over mask 0x35.
            if ((state_0 & 0x00000035) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_0 & 0x00000035 & ((state_0 & 0x00000035) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToForeignException create() {
            return new ToForeignExceptionNodeGen();
        }

        @NeverDefault
        public static ToReference.ToForeignException getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToForeignException.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToForeignException {

            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if ((INTEROP_LIBRARY_.getUncached().isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                    return doForeignNull(value, (super.getLanguage()), INTEROP_LIBRARY_.getUncached());
                }
                // This is the same order as the specializing path: a foreign exception is tested
                // before the StaticObject case.
                if ((!(ToReference.isStaticObject(value))) && (INTEROP_LIBRARY_.getUncached().isException(value)) && (!(ToReference.isEspressoException(value))))
                {
                    return doForeignException(value, INTEROP_LIBRARY_.getUncached(), (super.getContext()));
                }
                if (value instanceof StaticObject) {
                    StaticObject valueCasted__ = (StaticObject) value;
                    return doEspresso(valueCasted__, InstanceOfFactory.DynamicNodeGen.getUncached());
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

    @GeneratedBy(ToReference.ToInstant.class)
    public static final class ToInstantNodeGen extends ToReference.ToInstant {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of activated cases: 0x1 doForeignNull, 0x2 doEspresso, 0x4 doForeignInstant, 0x8
         * doUnsupported. Zero means nothing has run yet. Bits are only ever added.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * One library shared by the null, instant and unsupported cases. It stays null until the
         * first of those cases activates.
         */
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToInstantNodeGen() {
        }

        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            // Fast path: only cases whose bit is already set are tried. Their guards are checked
            // in the same order as during specialization, so an object matching an earlier case
            // never reaches a later one.
            int state = state_0_;
            if (state != 0) {
                if ((state & 0x1) != 0) {
                    InteropLibrary interopLib = this.value;
                    // A StaticObject that interop reports as null is excluded here. It falls
                    // through to doEspresso instead of doForeignNull.
                    if (interopLib != null && interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                        return doForeignNull(object, interopLib);
                    }
                }
                if ((state & 0x2) != 0 && object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    InstanceOf.Dynamic instanceOfNode = this.espresso_instanceOf_;
                    if (instanceOfNode != null) {
                        Meta meta = this.getMeta();
                        return doEspresso(staticObject, instanceOfNode, meta);
                    }
                }
                // 0xc covers both foreign-value cases, so one test skips both when neither is
                // active.
                if ((state & 0xc) != 0) {
                    if ((state & 0x4) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && interopLib.isInstant(object)) { // library guard interop
                            Meta meta = this.getMeta();
                            return doForeignInstant(object, interopLib, meta);
                        }
                    }
                    if ((state & 0x8) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && !interopLib.isInstant(object)) { // library guard interop
                            return doUnsupported(object, interopLib);
                        }
                    }
                }
            }
            // No active case matched. Compiled code that assumed the current state is discarded
            // before the state is widened.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        /**
         * Picks the first case whose guard holds, sets its bit and runs it. Bits already set are
         * kept, so the node moves from monomorphic to polymorphic as new input kinds appear.
         */
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            InteropLibrary interopShared = value;
            InteropLibrary interopLib;
            if (interopShared != null) {
                interopLib = interopShared;
            } else {
                // The dispatched library caches up to 4 receiver types. It is adopted as a child
                // here, but stored in the shared field only once a case that uses it is chosen.
                interopLib = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopLib == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                if (value == null) {
                    // The fence makes the fully built library visible before its reference. A
                    // concurrent fast path that sees the field non-null never sees a half-built
                    // child.
                    VarHandle.storeStoreFence();
                    value = interopLib;
                }
                // The bit is written after the child field, so a fast path that sees the bit also
                // finds the cached child it needs.
                state = state | 0x1;
                state_0_ = state;
                return doForeignNull(object, interopLib);
            }
            Meta meta = null;
            if (object instanceof StaticObject) {
                StaticObject staticObject = (StaticObject) object;
                // The instanceOf node belongs only to doEspresso and is not shared with the
                // library cases.
                InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                espresso_instanceOf_ = instanceOf;
                meta = this.getMeta();
                state = state | 0x2;
                state_0_ = state;
                return doEspresso(staticObject, instanceOf, meta);
            }
            Meta meta1 = null;
            // Read again because the null case may have declined its freshly created library
            // without publishing it.
            InteropLibrary interopInstantShared = value;
            InteropLibrary interopInstant;
            if (interopInstantShared != null) {
                interopInstant = interopInstantShared;
            } else {
                interopInstant = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopInstant == null) {
                    throw new IllegalStateException("Specialization 'doForeignInstant(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopInstant.isInstant(object)) { // library guard interopInstant
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopInstant;
                }
                meta1 = this.getMeta();
                state = state | 0x4;
                state_0_ = state;
                return doForeignInstant(object, interopInstant, meta1);
            }
            InteropLibrary interopUnsupportedShared = value;
            InteropLibrary interopUnsupported;
            if (interopUnsupportedShared != null) {
                interopUnsupported = interopUnsupportedShared;
            } else {
                interopUnsupported = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopUnsupported == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This guard is the negation of the one above. Any object reaching it is accepted, so
            // foreign values of other kinds end in doUnsupported.
            if (!interopUnsupported.isInstant(object)) { // library guard interopUnsupported
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopUnsupported;
                }
                state = state | 0x8;
                state_0_ = state;
                return doUnsupported(object, interopUnsupported);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active case. For example, 0x4 & 0x3 is 0, which is
                // monomorphic. 0x6 & 0x5 is 0x4, which is polymorphic.
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToInstant create() {
            return new ToInstantNodeGen();
        }

        @NeverDefault
        public static ToReference.ToInstant getUncached() {
            return UNCACHED;
        }

        /**
         * Runs the same case order as the cached node, using uncached libraries, and keeps no
         * state. DenyReplace keeps this shared instance from being replaced.
         */
        @GeneratedBy(ToReference.ToInstant.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToInstant {
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                // The same StaticObject exclusion as the cached path, so both paths send every
                // input to the same case.
                if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                    return doForeignNull(object, INTEROP_LIBRARY_.getUncached());
                }
                if (object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    return doEspresso(staticObject, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isInstant(object)) { // library guard interopInstant
                    return doForeignInstant(object, INTEROP_LIBRARY_.getUncached(), this.getMeta());
                }
                if (!INTEROP_LIBRARY_.getUncached().isInstant(object)) { // library guard interopUnsupported
                    return doUnsupported(object, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
            }

            @Override
            public NodeCost getCost() {
                // Reported as megamorphic because it handles every input without specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
    /**
     * Same scheme as ToInstantNodeGen, with isDuration guards and doForeignDuration as case 0x4.
     */
    @GeneratedBy(ToReference.ToDuration.class)
    public static final class ToDurationNodeGen extends ToReference.ToDuration {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits: 0x1 doForeignNull, 0x2 doEspresso, 0x4 doForeignDuration, 0x8 doUnsupported. Zero
         * means uninitialized.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToDurationNodeGen() {
        }

        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            if (state != 0) {
                if ((state & 0x1) != 0) {
                    InteropLibrary interopLib = this.value;
                    // StaticObjects are kept out of doForeignNull even when interop reports them
                    // as null.
                    if (interopLib != null && interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                        return doForeignNull(object, interopLib);
                    }
                }
                if ((state & 0x2) != 0 && object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    InstanceOf.Dynamic instanceOfNode = this.espresso_instanceOf_;
                    if (instanceOfNode != null) {
                        Meta meta = this.getMeta();
                        return doEspresso(staticObject, instanceOfNode, meta);
                    }
                }
                if ((state & 0xc) != 0) {
                    if ((state & 0x4) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && interopLib.isDuration(object)) { // library guard interop
                            Meta meta = this.getMeta();
                            return doForeignDuration(object, interopLib, meta);
                        }
                    }
                    if ((state & 0x8) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && !interopLib.isDuration(object)) { // library guard interop
                            return doUnsupported(object, interopLib);
                        }
                    }
                }
            }
            // Invalidates compiled code before the state changes, because state_0_ is
            // compilation-final.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            InteropLibrary interopShared = value;
            InteropLibrary interopLib;
            if (interopShared != null) {
                interopLib = interopShared;
            } else {
                // Adopted immediately, but published to the shared field only once a case using it
                // is taken.
                interopLib = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopLib == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                if (value == null) {
                    // Orders the child's construction before its publication, as in the instant
                    // node.
                    VarHandle.storeStoreFence();
                    value = interopLib;
                }
                state = state | 0x1;
                state_0_ = state;
                return doForeignNull(object, interopLib);
            }
            Meta meta = null;
            if (object instanceof StaticObject) {
                StaticObject staticObject = (StaticObject) object;
                InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                espresso_instanceOf_ = instanceOf;
                meta = this.getMeta();
                state = state | 0x2;
                state_0_ = state;
                return doEspresso(staticObject, instanceOf, meta);
            }
            Meta meta1 = null;
            // Re-read because a library created for the null check may not have been stored.
            InteropLibrary interopDurationShared = value;
            InteropLibrary interopDuration;
            if (interopDurationShared != null) {
                interopDuration = interopDurationShared;
            } else {
                interopDuration = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopDuration == null) {
                    throw new IllegalStateException("Specialization 'doForeignDuration(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopDuration.isDuration(object)) { // library guard interopDuration
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopDuration;
                }
                meta1 = this.getMeta();
                state = state | 0x4;
                state_0_ = state;
                return doForeignDuration(object, interopDuration, meta1);
            }
            InteropLibrary interopUnsupportedShared = value;
            InteropLibrary interopUnsupported;
            if (interopUnsupportedShared != null) {
                interopUnsupported = interopUnsupportedShared;
            } else {
                interopUnsupported = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopUnsupported == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This guard is the complement of the duration guard, so every non-duration foreign
            // value is accepted here.
            if (!interopUnsupported.isDuration(object)) { // library guard interopUnsupported
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopUnsupported;
                }
                state = state | 0x8;
                state_0_ = state;
                return doUnsupported(object, interopUnsupported);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // A single set bit, such as 0x2, gives MONOMORPHIC. Two or more bits give
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToDuration create() {
            return new ToDurationNodeGen();
        }

        @NeverDefault
        public static ToReference.ToDuration getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToDuration.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToDuration {
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                // The case order matches the cached node, so cached and uncached execution agree
                // on every input.
                if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                    return doForeignNull(object, INTEROP_LIBRARY_.getUncached());
                }
                if (object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    return doEspresso(staticObject, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isDuration(object)) { // library guard interopDuration
                    return doForeignDuration(object, INTEROP_LIBRARY_.getUncached(), this.getMeta());
                }
                if (!INTEROP_LIBRARY_.getUncached().isDuration(object)) { // library guard interopUnsupported
                    return doUnsupported(object, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The shared uncached instance cannot become a child of a node tree.
                return false;
            }
        }
    }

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
