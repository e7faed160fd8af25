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
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Each nested class turns an interop value into a guest StaticObject reference for one ToReference
 * target (ToSet, ToMap). It picks one of the ToReference handlers by checking guards in a fixed
 * order.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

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
     * One resolved factory is shared by both node classes. It serves both the cached instances and
     * the uncached ones.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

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
}
