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
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Each nested class converts one interop value to an Espresso reference. Cached instances keep
 * specialization progress in state_0_, and one shared uncached instance serves callers with no
 * node tree.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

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
}
