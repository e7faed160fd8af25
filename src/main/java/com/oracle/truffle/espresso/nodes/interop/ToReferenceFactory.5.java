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

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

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
}
