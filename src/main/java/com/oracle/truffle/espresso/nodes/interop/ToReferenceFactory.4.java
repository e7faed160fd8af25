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

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {
    /**
     * Resolved once and shared by the cached and uncached paths.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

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
}
