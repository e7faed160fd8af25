/*
 * Converts a value (arg0) to the form needed for a target Klass (arg1) through two
 * self-specializing Truffle nodes. DynamicToEspressoNodeGen keeps a linked list of up to four
 * per-Klass entries, each holding its own ToEspressoNode, and on a fifth distinct Klass it drops
 * the list and switches for good to one GenericToEspresso child. GenericToEspressoNodeGen picks
 * one of seven cases by testing the value and Klass in a fixed order: static object, foreign null,
 * mapped interface, array, type converter, internal type converter, generic. It records each case
 * that has fired as a bit in state_0 and caches the children that case needs. In both nodes,
 * execute only checks active bits and otherwise drops to the interpreter and calls
 * executeAndSpecialize; the Uncached variants run the same case order with no caching, behind a
 * TruffleBoundary.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the two node classes and the InteropLibrary factory that GenericToEspressoNodeGen shares
 * between its cached and uncached paths.
 */
@GeneratedBy(ToEspressoNode.class)
public final class ToEspressoNodeFactory {

    @GeneratedBy(ToEspressoNode.DynamicToEspresso.class)
    public static final class DynamicToEspressoNodeGen extends ToEspressoNode.DynamicToEspresso {

        /**
         * Gives a volatile read and a compare-and-set on cached_cache, so two threads specializing
         * at once cannot overwrite each other's list head; a failed compare-and-set retries the
         * lookup.
         */
        static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);
        /**
         * One shared instance returned by every getUncached call; it has no per-use state, so
         * sharing it is possible.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0 (0b1) marks the per-Klass list as active and bit 1 (0b10) marks the generic child
         * as active. Compiled code treats the value as a constant, so every change happens after
         * transferToInterpreterAndInvalidate.
         */
        @CompilerDirectives.CompilationFinal private int state_0;
        /**
         * Head of a singly linked list with the newest entry first and at most four entries; it is
         * set back to null when the generic case takes over.
         */
        @Node.Child @InlineSupport.UnsafeAccessedField private CachedData cached_cache;
        /**
         * Assigned once, when the generic case is first activated; it is never cleared afterwards.
         */
        @Child private ToEspressoNode.GenericToEspresso generic_genericToEspresso_;

        private DynamicToEspressoNodeGen() {
        }

        /**
         * The list walk is unrolled for compilation because its length and each cachedTargetType_
         * are fixed in compiled code. A Klass with no entry and no generic child leads to
         * specialization.
         */
        @ExplodeLoop
        @Override
        public Object execute(Object arg0, Klass arg1) throws UnsupportedTypeException {
            if ((state_0 & 0b1) != 0 /* is-active cached(Klass, ToEspressoNode) */) {
                CachedData cached_cache1 = this.cached_cache;
                while (cached_cache1 != null) {
                    // Klass objects are compared by identity, so the same Klass instance always
                    // hits the same entry and its own ToEspressoNode.
                    if ((arg1 == cached_cache1.cachedTargetType_)) {
                        return doCached(arg0, arg1, cached_cache1.cachedTargetType_, cached_cache1.toEspressoNode_);
                    }
                    cached_cache1 = cached_cache1.next_;
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active generic(Object, Klass, GenericToEspresso) */) {
                ToEspressoNode.GenericToEspresso generic_genericToEspresso__ = this.generic_genericToEspresso_;
                // If the state bit is visible before the child field, the null check sends the
                // call on to specialization instead of calling doGeneric with null.
                if (generic_genericToEspresso__ != null) {
                    return doGeneric(arg0, arg1, generic_genericToEspresso__);
                }
            }
            // Invalidates compiled code before state_0 or any child changes, so compiled code
            // never keeps stale assumptions about which cases are active.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0, arg1);
        }

        /**
         * Runs in the interpreter. It looks up or adds a list entry for arg1 and falls back to the
         * generic child when the list is full, then reports any polymorphic growth in the finally
         * block.
         */
        private Object executeAndSpecialize(Object arg0, Klass arg1) throws UnsupportedTypeException {
            int state_0 = this.state_0;
            int oldState = state_0;
            // Count before any change, compared afterwards to see whether this call added an
            // entry.
            int oldCacheCount = countCaches();
            try {
                // Once the generic child is active, the list is never rebuilt; every later miss
                // goes straight to doGeneric.
                if ((state_0 & 0b10) == 0 /* is-not-active generic(Object, Klass, GenericToEspresso) */) {
                    while (true) {
                        int count0_ = 0;
                        // A volatile read, so a head published by another thread's compare-and-set
                        // is seen before the walk.
                        CachedData cached_cache_ = (CachedData) CACHED_CACHE_UPDATER.getVolatile(this);
                        // The head as read, kept as the expected value for the compare-and-set
                        // below.
                        CachedData cached_cache_original = cached_cache_;
                        while (cached_cache_ != null) {
                            // Example: with entries C, B, A and arg1 == B, the walk stops at
                            // count0_ 1; with an unseen Klass it walks to null with count0_ 3 and
                            // then adds a fourth entry.
                            if ((arg1 == cached_cache_.cachedTargetType_) && (count0_ < (4))) {
                                break;
                            }
                            cached_cache_ = cached_cache_.next_;
                            count0_++;
                        }
                        if (cached_cache_ == null) {
                            // The limit is four: with four entries and an unseen Klass, count0_
                            // ends at 4, nothing is added and control falls through to the generic
                            // case.
                            if (count0_ < (4)) {
                                // The new entry is placed in front of the old head and adopted by
                                // this node.
                                cached_cache_ = super.insert(new CachedData(cached_cache_original));
                                cached_cache_.cachedTargetType_ = (arg1);
                                // The converter for this Klass is created once and adopted by the
                                // entry, so it stays tied to that one target type.
                                cached_cache_.toEspressoNode_ = cached_cache_.insert(createToEspressoNode(cached_cache_.cachedTargetType_));
                                // Publishes the new head only if no other thread changed it;
                                // otherwise the unpublished entry is dropped and the whole lookup
                                // runs again against the new list.
                                if (!CACHED_CACHE_UPDATER.compareAndSet(this, cached_cache_original, cached_cache_)) {
                                    continue;
                                }
                                // The bit is set only after the list is published, so execute
                                // never sees the bit with an empty list because of this thread.
                                state_0 = state_0 | 0b1;
                                this.state_0 = state_0;
                            }
                        }
                        // Not null here means either a matching entry was found or a new one was
                        // just published.
                        if (cached_cache_ != null) {
                            return doCached(arg0, arg1, cached_cache_.cachedTargetType_, cached_cache_.toEspressoNode_);
                        }
                        // Reached only when the list is full and holds no entry for arg1.
                        break;
                    }
                }
                {
                    // The fallback builds one GenericToEspresso child that from now on handles
                    // every Klass.
                    ToEspressoNode.GenericToEspresso generic_genericToEspresso__ = super.insert((ToEspressoNode.GenericToEspresso) GenericToEspressoNodeGen.create());
                    generic_genericToEspresso__ = Objects.requireNonNull(generic_genericToEspresso__, "Specialization 'doGeneric(Object, Klass, GenericToEspresso)' cache 'genericToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // Makes the child's construction visible to other threads before the field
                    // that publishes it.
                    VarHandle.storeStoreFence();
                    this.generic_genericToEspresso_ = generic_genericToEspresso__;
                    // Clears the list and its bit, so execute skips the per-Klass walk and goes to
                    // doGeneric only.
                    this.cached_cache = null;
                    state_0 = state_0 & 0xfffffffe /* remove-active cached(Klass, ToEspressoNode) */;
                    state_0 = state_0 | 0b10 /* add-active generic(Object, Klass, GenericToEspresso) */;
                    this.state_0 = state_0;
                    return doGeneric(arg0, arg1, generic_genericToEspresso__);
                }
            } finally {
                // oldState of zero means this is the first specialization of the node, which is
                // not reported as polymorphic.
                if (oldState != 0) {
                    checkForPolymorphicSpecialize(oldState, oldCacheCount);
                }
            }
        }

        private void checkForPolymorphicSpecialize(int oldState, int oldCacheCount) {
            int state_0 = this.state_0;
            int newState = state_0;
            // Reports when the set of active bits changed or the list grew. Example: oldState 0b1
            // with two entries, and a third entry added, gives an unchanged state but a count of 3
            // > 2, so it reports.
            if (((oldState ^ newState) != 0 || oldCacheCount < countCaches()) || ((oldState & 0b11) == 0 && state_0 != 0)) {
                reportPolymorphicSpecialize();
            }
        }

        /**
         * Walks the list from the head and counts entries; it returns 0 when the list is empty or
         * cleared.
         */
        private int countCaches() {
            int cachedCount_ = 0;
            CachedData cached_cache1 = this.cached_cache;
            while (cached_cache1 != null) {
                cachedCount_++;
                cached_cache1 = cached_cache1.next_;
            }
            return cachedCount_;
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                    // With only the list active, the node is monomorphic only while the list holds
                    // at most one Klass; two or more entries count as polymorphic.
                    if ((cached_cache == null || cached_cache.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Each call returns a new, unspecialized node with state_0 of zero and no children.
         */
        @NeverDefault
        public static ToEspressoNode.DynamicToEspresso create() {
            return new DynamicToEspressoNodeGen();
        }

        @NeverDefault
        public static ToEspressoNode.DynamicToEspresso getUncached() {
            return UNCACHED;
        }

        /**
         * One list entry that pairs a target Klass with the converter created for it; DenyReplace
         * keeps node replacement from swapping the entry out.
         */
        @GeneratedBy(ToEspressoNode.DynamicToEspresso.class)
        @DenyReplace
        private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

            @Child CachedData next_;
            /**
             * Set once, when the entry is built, and read as a constant by compiled code so the
             * identity check in execute folds.
             */
            @CompilerDirectives.CompilationFinal Klass cachedTargetType_;
            @Child ToEspressoNode toEspressoNode_;

            CachedData(CachedData next) {
                this.next_ = next;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Always takes the generic path with an uncached GenericToEspresso and keeps no state.
         * Because it cannot be adopted, one instance can serve every caller.
         */
        @GeneratedBy(ToEspressoNode.DynamicToEspresso.class)
        @DenyReplace
        private static final class Uncached extends ToEspressoNode.DynamicToEspresso {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0, Klass arg1) throws UnsupportedTypeException {
                return doGeneric(arg0, arg1, GenericToEspressoNodeGen.getUncached());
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
     * Resolved once and used both for dispatched InteropLibrary children and for the uncached
     * library.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Chooses among seven conversion cases by guards on arg0 and arg1. Bits of state_0 are only
     * ever added, so a case that once matched stays checked in execute.
     */
    @GeneratedBy(ToEspressoNode.GenericToEspresso.class)
    public static final class GenericToEspressoNodeGen extends ToEspressoNode.GenericToEspresso {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits 0 to 6 (0b1 up to 0b1000000) stand, in order, for the static object, foreign null,
         * mapped interface, array, type converter, internal type converter and generic cases.
         */
        @CompilerDirectives.CompilationFinal private int state_0;
        @Child private InstanceOf.Dynamic staticObject_instanceOf_;
        @Child private InteropLibrary foreignNull_interop_;
        @Child private LookupProxyKlassNode mappedInterface_lookupProxyKlassNode_;
        @Child private InteropLibrary mappedInterface_interop_;
        @Child private InteropLibrary array_interop_;
        /**
         * Groups this case's two children in one holder, so both become visible together through a
         * single field store.
         */
        @Child private TypeConverterData typeConverter_cache;
        /**
         * Holds the three children of the internal type converter case and is published by one
         * store, like typeConverter_cache.
         */
        @Child private InternalTypeConverterData internalTypeConverter_cache;
        @Child private InteropLibrary generic_interop_;

        private GenericToEspressoNodeGen() {
        }

        @Override
        public Object execute(Object arg0, Klass arg1) throws UnsupportedTypeException {
            // 0b1111111 covers all seven case bits; zero means nothing is specialized yet, so
            // every check is skipped.
            if ((state_0 & 0b1111111) != 0) {
                // Tried first; every later guard requires !isStaticObject(arg0), so a StaticObject
                // value is handled by this case alone.
                if ((state_0 & 0b1) != 0 /* is-active staticObject(Object, Klass, Dynamic) */ && ((arg0 instanceof StaticObject))) {
                    InstanceOf.Dynamic staticObject_instanceOf__ = this.staticObject_instanceOf_;
                    if (staticObject_instanceOf__ != null) {
                        StaticObject arg0_ = (StaticObject) arg0;
                        return doStaticObject(arg0_, arg1, staticObject_instanceOf__);
                    }
                }
                // One combined test skips both the foreign null and mapped interface checks when
                // neither bit is set.
                if ((state_0 & 0b110) != 0 /* is-active foreignNull(Object, Klass, InteropLibrary), mappedInterface(Object, Klass, LookupProxyKlassNode, InteropLibrary) */) {
                    if ((state_0 & 0b10) != 0 /* is-active foreignNull(Object, Klass, InteropLibrary) */) {
                        InteropLibrary foreignNull_interop__ = this.foreignNull_interop_;
                        // Matches a value that the interop library reports as null and that is not
                        // a static object.
                        if (foreignNull_interop__ != null && (foreignNull_interop__.isNull(arg0)) && (!isStaticObject(arg0))) {
                            return doForeignNull(arg0, arg1, foreignNull_interop__);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-active mappedInterface(Object, Klass, LookupProxyKlassNode, InteropLibrary) */) {
                        LookupProxyKlassNode mappedInterface_lookupProxyKlassNode__ = this.mappedInterface_lookupProxyKlassNode_;
                        if (mappedInterface_lookupProxyKlassNode__ != null) {
                            InteropLibrary mappedInterface_interop__ = this.mappedInterface_interop_;
                            // Requires a non-null value and type mapping enabled for arg1; the
                            // lookup node and the library are checked for null separately, because
                            // they are stored in two fields.
                            if (mappedInterface_interop__ != null && (!mappedInterface_interop__.isNull(arg0)) && (isTypeMappingEnabled(arg1)) && (!isStaticObject(arg0))) {
                                return doMappedInterface(arg0, arg1, mappedInterface_lookupProxyKlassNode__, mappedInterface_interop__);
                            }
                        }
                    }
                }
                if ((state_0 & 0b1111000) != 0 /* is-active array(Object, ArrayKlass, InteropLibrary), typeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary), internalTypeConverter(Object, Klass, DynamicToReference, LookupInternalTypeConverterNode, InteropLibrary), generic(Object, Klass, Meta, InteropLibrary) */) {
                    // Applies only when the target is an ArrayKlass, cast here for doArray.
                    if ((state_0 & 0b1000) != 0 /* is-active array(Object, ArrayKlass, InteropLibrary) */ && ((arg1 instanceof ArrayKlass))) {
                        InteropLibrary array_interop__ = this.array_interop_;
                        if (array_interop__ != null && (!array_interop__.isNull(arg0)) && (!isStaticObject(arg0))) {
                            ArrayKlass arg1_ = (ArrayKlass) arg1;
                            return doArray(arg0, arg1_, array_interop__);
                        }
                    }
                    if ((state_0 & 0b1110000) != 0 /* is-active typeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary), internalTypeConverter(Object, Klass, DynamicToReference, LookupInternalTypeConverterNode, InteropLibrary), generic(Object, Klass, Meta, InteropLibrary) */) {
                        if ((state_0 & 0b10000) != 0 /* is-active typeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary) */) {
                            TypeConverterData s5_ = this.typeConverter_cache;
                            // Reads the holder once, so the converter lookup and the library come
                            // from the same published holder.
                            if (s5_ != null && (!s5_.interop_.isNull(arg0)) && (isTypeConverterEnabled(arg1)) && (!isStaticObject(arg0))) {
                                return doTypeConverter(arg0, arg1, s5_.lookupTypeConverter_, s5_.interop_);
                            }
                        }
                        if ((state_0 & 0b100000) != 0 /* is-active internalTypeConverter(Object, Klass, DynamicToReference, LookupInternalTypeConverterNode, InteropLibrary) */) {
                            InternalTypeConverterData s6_ = this.internalTypeConverter_cache;
                            if (s6_ != null && (!s6_.interop_.isNull(arg0)) && (isInternalTypeConverterEnabled(arg1)) && (!isStaticObject(arg0))) {
                                return doInternalTypeConverter(arg0, arg1, s6_.converterToEspresso_, s6_.lookupInternalTypeConverter_, s6_.interop_);
                            }
                        }
                        if ((state_0 & 0b1000000) != 0 /* is-active generic(Object, Klass, Meta, InteropLibrary) */) {
                            InteropLibrary generic_interop__ = this.generic_interop_;
                            // The generic guard shuts out array klasses and klasses with a type
                            // converter or type mapping enabled, so those targets cannot reach
                            // doGeneric.
                            if (generic_interop__ != null && (!generic_interop__.isNull(arg0)) && (!isStaticObject(arg0)) && !arg1.isArray() && !isTypeConverterEnabled(arg1) && !isTypeMappingEnabled(arg1)) {
                                // Meta is fetched on each call instead of being cached in a field.
                                Meta meta = getMeta();
                                return doGeneric(arg0, arg1, meta, generic_interop__);
                            }
                        }
                    }
                }
            }
            // No active case accepted these arguments, so compiled code is invalidated and a new
            // case is chosen.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0, arg1);
        }

        /**
         * Tries the cases in the same order as execute and activates the first whose guard holds,
         * then runs it. Cases that are already active stay active.
         */
        private Object executeAndSpecialize(Object arg0, Klass arg1) throws UnsupportedTypeException {
            int state_0 = this.state_0;
            if ((arg0 instanceof StaticObject)) {
                StaticObject arg0_ = (StaticObject) arg0;
                // The instanceof helper is created only the first time a StaticObject arrives and
                // is then kept for later calls.
                InstanceOf.Dynamic staticObject_instanceOf__ = super.insert((InstanceOf.Dynamic) InstanceOfFactory.DynamicNodeGen.create());
                staticObject_instanceOf__ = Objects.requireNonNull(staticObject_instanceOf__, "Specialization 'doStaticObject(StaticObject, Klass, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Fences the store so the child is fully built before execute can read the field.
                VarHandle.storeStoreFence();
                this.staticObject_instanceOf_ = staticObject_instanceOf__;
                state_0 = state_0 | 0b1;
                this.state_0 = state_0;
                return doStaticObject(arg0_, arg1, staticObject_instanceOf__);
            }
            {
                // A dispatched library that specializes on up to two receiver kinds. It is
                // inserted before its guard runs and is left in no field when the guard fails.
                InteropLibrary interop = this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if ((interop.isNull(arg0)) && (!isStaticObject(arg0))) {
                    interop = Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, Klass, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignNull_interop_ = interop;
                    state_0 = state_0 | 0b10;
                    this.state_0 = state_0;
                    return doForeignNull(arg0, arg1, interop);
                }
            }
            {
                InteropLibrary interop1 = this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                // Guard of the mapped interface case: a non-null, non-static value and type
                // mapping enabled for arg1.
                if ((!interop1.isNull(arg0)) && isTypeMappingEnabled(arg1) && (!isStaticObject(arg0))) {
                    LookupProxyKlassNode mappedInterface_lookupProxyKlassNode__ = super.insert((LookupProxyKlassNode) LookupProxyKlassNodeGen.create());
                    mappedInterface_lookupProxyKlassNode__ = Objects.requireNonNull(mappedInterface_lookupProxyKlassNode__, "Specialization 'doMappedInterface(Object, Klass, LookupProxyKlassNode, InteropLibrary)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.mappedInterface_lookupProxyKlassNode_ = mappedInterface_lookupProxyKlassNode__;
                    interop1 = Objects.requireNonNull(this.insert(interop1), "Specialization 'doMappedInterface(Object, Klass, LookupProxyKlassNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // A second fence orders the library store after the lookup node store.
                    VarHandle.storeStoreFence();
                    this.mappedInterface_interop_ = interop1;
                    state_0 = state_0 | 0b100;
                    this.state_0 = state_0;
                    return doMappedInterface(arg0, arg1, mappedInterface_lookupProxyKlassNode__, interop1);
                }
            }
            // The array case is only considered when arg1 is an ArrayKlass; otherwise control goes
            // on to the converter cases.
            if ((arg1 instanceof ArrayKlass)) {
                ArrayKlass arg1_ = (ArrayKlass) arg1;
                {
                    InteropLibrary interop2 = this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if ((!interop2.isNull(arg0)) && (!isStaticObject(arg0))) {
                        interop2 = Objects.requireNonNull(this.insert(interop2), "Specialization 'doArray(Object, ArrayKlass, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        this.array_interop_ = interop2;
                        state_0 = state_0 | 0b1000;
                        this.state_0 = state_0;
                        return doArray(arg0, arg1_, interop2);
                    }
                }
            }
            {
                InteropLibrary interop3 = this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                // Guard of the type converter case: a non-null, non-static value and a type
                // converter enabled for arg1.
                if ((!interop3.isNull(arg0)) && (isTypeConverterEnabled(arg1)) && (!isStaticObject(arg0))) {
                    TypeConverterData s5_ = super.insert(new TypeConverterData());
                    LookupTypeConverterNode lookupTypeConverter__ = s5_.insert((LookupTypeConverterNode) LookupTypeConverterNodeGen.create());
                    lookupTypeConverter__ = Objects.requireNonNull(lookupTypeConverter__, "Specialization 'doTypeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary)' cache 'lookupTypeConverter' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s5_.lookupTypeConverter_ = lookupTypeConverter__;
                    interop3 = Objects.requireNonNull(s5_.insert(interop3), "Specialization 'doTypeConverter(Object, Klass, LookupTypeConverterNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s5_.interop_ = interop3;
                    // The fence comes after both holder fields are set, so a holder read in
                    // execute never has a null member.
                    VarHandle.storeStoreFence();
                    this.typeConverter_cache = s5_;
                    state_0 = state_0 | 0b10000;
                    this.state_0 = state_0;
                    return doTypeConverter(arg0, arg1, lookupTypeConverter__, interop3);
                }
            }
            {
                InteropLibrary interop4 = this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                // Guard of the internal type converter case: a non-null, non-static value and an
                // internal converter enabled for arg1.
                if ((!interop4.isNull(arg0)) && (isInternalTypeConverterEnabled(arg1)) && (!isStaticObject(arg0))) {
                    InternalTypeConverterData s6_ = super.insert(new InternalTypeConverterData());
                    ToReference.DynamicToReference converterToEspresso__ = s6_.insert((ToReference.DynamicToReference) ToReferenceFactory.DynamicToReferenceNodeGen.create());
                    converterToEspresso__ = Objects.requireNonNull(converterToEspresso__, "Specialization 'doInternalTypeConverter(Object, Klass, DynamicToReference, LookupInternalTypeConverterNode, InteropLibrary)' cache 'converterToEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s6_.converterToEspresso_ = converterToEspresso__;
                    LookupInternalTypeConverterNode lookupInternalTypeConverter__ = s6_.insert((LookupInternalTypeConverterNode) LookupInternalTypeConverterNodeGen.create());
                    lookupInternalTypeConverter__ = Objects.requireNonNull(lookupInternalTypeConverter__, "Specialization 'doInternalTypeConverter(Object, Klass, DynamicToReference, LookupInternalTypeConverterNode, InteropLibrary)' cache 'lookupInternalTypeConverter' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s6_.lookupInternalTypeConverter_ = lookupInternalTypeConverter__;
                    interop4 = Objects.requireNonNull(s6_.insert(interop4), "Specialization 'doInternalTypeConverter(Object, Klass, DynamicToReference, LookupInternalTypeConverterNode, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s6_.interop_ = interop4;
                    // Publishes the holder only after all three of its children are in place.
                    VarHandle.storeStoreFence();
                    this.internalTypeConverter_cache = s6_;
                    state_0 = state_0 | 0b100000;
                    this.state_0 = state_0;
                    return doInternalTypeConverter(arg0, arg1, converterToEspresso__, lookupInternalTypeConverter__, interop4);
                }
            }
            {
                // Last case; meta stays null unless the guard holds, so getMeta is called only
                // when doGeneric will run.
                InteropLibrary interop5 = this.insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                Meta meta = null;
                if ((!interop5.isNull(arg0)) && (!isStaticObject(arg0)) && !arg1.isArray() && !isTypeConverterEnabled(arg1) && !isTypeMappingEnabled(arg1)) {
                    meta = getMeta();
                    interop5 = Objects.requireNonNull(this.insert(interop5), "Specialization 'doGeneric(Object, Klass, Meta, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.generic_interop_ = interop5;
                    state_0 = state_0 | 0b1000000;
                    this.state_0 = state_0;
                    return doGeneric(arg0, arg1, meta, interop5);
                }
            }
            // Reached when every guard above fails, for example a non-null, non-static value whose
            // arg1.isArray() holds while arg1 is not an ArrayKlass; no child nodes are supplied
            // for either argument.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0, arg1);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0;
            if (state_0 == 0b0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToEspressoNode.GenericToEspresso create() {
            return new GenericToEspressoNodeGen();
        }

        @NeverDefault
        public static ToEspressoNode.GenericToEspresso getUncached() {
            return UNCACHED;
        }

        /**
         * Holder for the type converter case; its own cost is NONE, so it adds nothing to the
         * node's reported cost.
         */
        @GeneratedBy(ToEspressoNode.GenericToEspresso.class)
        @DenyReplace
        private static final class TypeConverterData extends Node implements DSLSupport.SpecializationDataNode {

            @Child LookupTypeConverterNode lookupTypeConverter_;
            @Child InteropLibrary interop_;

            TypeConverterData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Holder for the three children of the internal type converter case, published as one
         * unit.
         */
        @GeneratedBy(ToEspressoNode.GenericToEspresso.class)
        @DenyReplace
        private static final class InternalTypeConverterData extends Node implements DSLSupport.SpecializationDataNode {

            @Child ToReference.DynamicToReference converterToEspresso_;
            @Child LookupInternalTypeConverterNode lookupInternalTypeConverter_;
            @Child InteropLibrary interop_;

            InternalTypeConverterData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Runs the same case order as executeAndSpecialize but with uncached libraries and helper
         * nodes, so nothing is stored and every call evaluates the guards again.
         */
        @GeneratedBy(ToEspressoNode.GenericToEspresso.class)
        @DenyReplace
        private static final class Uncached extends ToEspressoNode.GenericToEspresso {

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0, Klass arg1) throws UnsupportedTypeException {
                if ((arg0 instanceof StaticObject)) {
                    StaticObject arg0_ = (StaticObject) arg0;
                    return doStaticObject(arg0_, arg1, InstanceOfFactory.DynamicNodeGen.getUncached());
                }
                // Each guard asks the uncached interop library again; the library returned by
                // getUncached is also the one passed to the chosen case.
                if ((INTEROP_LIBRARY_.getUncached().isNull(arg0)) && (!isStaticObject(arg0))) {
                    return doForeignNull(arg0, arg1, INTEROP_LIBRARY_.getUncached());
                }
                if ((!INTEROP_LIBRARY_.getUncached().isNull(arg0)) && isTypeMappingEnabled(arg1) && (!isStaticObject(arg0))) {
                    return doMappedInterface(arg0, arg1, LookupProxyKlassNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                if ((arg1 instanceof ArrayKlass)) {
                    ArrayKlass arg1_ = (ArrayKlass) arg1;
                    if ((!INTEROP_LIBRARY_.getUncached().isNull(arg0)) && (!isStaticObject(arg0))) {
                        return doArray(arg0, arg1_, INTEROP_LIBRARY_.getUncached());
                    }
                }
                if ((!INTEROP_LIBRARY_.getUncached().isNull(arg0)) && isTypeConverterEnabled(arg1) && (!isStaticObject(arg0))) {
                    return doTypeConverter(arg0, arg1, LookupTypeConverterNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                if ((!INTEROP_LIBRARY_.getUncached().isNull(arg0)) && isInternalTypeConverterEnabled(arg1) && (!isStaticObject(arg0))) {
                    return doInternalTypeConverter(arg0, arg1, ToReferenceFactory.DynamicToReferenceNodeGen.getUncached(), LookupInternalTypeConverterNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached());
                }
                if ((!INTEROP_LIBRARY_.getUncached().isNull(arg0)) && (!isStaticObject(arg0)) && !arg1.isArray() && !isTypeConverterEnabled(arg1) && !isTypeMappingEnabled(arg1)) {
                    return doGeneric(arg0, arg1, getMeta(), INTEROP_LIBRARY_.getUncached());
                }
                // As in the cached path, this is reached only when no case accepts the value and
                // Klass pair.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0, arg1);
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
