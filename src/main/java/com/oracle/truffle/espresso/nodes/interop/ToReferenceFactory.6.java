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
     * The library factory is resolved once per class, and cached dispatched libraries are created
     * from it with a limit of 4.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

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
}
