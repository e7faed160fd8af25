/*
 * Caches the WrappedProxyKlass built for a pair of target type and meta name, together with the
 * interop library used to build it. An entry matches when targetType is the identical Klass and
 * metaName is equal; metaObject is not part of the match. execute scans up to three CachedData
 * entries and otherwise calls executeAndSpecialize, which prepends a new entry whose proxy comes
 * from the inherited doUncached, or, when the list is full, installs a single dispatched
 * InteropLibrary in uncachedInterop and sends every later call to doUncached with it. CachedData
 * entries are child nodes inserted into the tree, so each entry's library is adopted under it.
 * stateBits selects the path, and Uncached serves callers without an adopted node by using the
 * uncached library.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Klass;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(LookupProxyKlassNode.class)
public final class LookupProxyKlassNodeGen extends LookupProxyKlassNode {

    /**
     * Gives volatile and compare-and-set access to cache, so concurrent specializations that race
     * to prepend an entry cannot lose one.
     */
    static final InlineSupport.ReferenceField<CachedData> CACHE_UPDATER = InlineSupport.ReferenceField.create(
            MethodHandles.lookup(), "cache", CachedData.class);
    private static final LookupProxyKlassNodeGen.Uncached UNCACHED = new LookupProxyKlassNodeGen.Uncached();
    /**
     * Resolved once and shared by every instance, both to create dispatched libraries and to
     * obtain the uncached one.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0b1 marks the cached list and bit 0b10 the fallback; zero forces the first call into
     * specialization.
     */
    @CompilationFinal private int stateBits;

    /**
     * Held as a child so the entries and their libraries are adopted into this node's tree.
     */
    @Child @UnsafeAccessedField private LookupProxyKlassNodeGen.CachedData cache;
    /**
     * Set only when the fallback is installed; it is shared by every call made after the list has
     * been discarded.
     */
    @Child private InteropLibrary uncachedInterop;

    private LookupProxyKlassNodeGen() {
    }

    @Override
    @ExplodeLoop
    public WrappedProxyKlass execute(Object metaObject, String metaName, Klass targetType) throws ClassCastException {
        int state_0 = stateBits;
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active cached(Object, String, Klass, InteropLibrary) */) {
                for (LookupProxyKlassNodeGen.CachedData s0_ = cache; s0_ != null; s0_ = s0_.next) {
                    // Klass is compared by identity and the name by equals. A call with the same
                    // pair but another metaObject still hits this entry, and both metaObjects are
                    // passed to doCached.
                    if ((targetType == s0_.targetType && s0_.metaName.equals(metaName))) {
                        return doCached(metaObject, metaName, targetType, s0_.metaObject, s0_.targetType, s0_.interop, s0_.metaName, s0_.proxyKlass);
                    }
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active uncached */) {
                InteropLibrary uncached_interop__ = this.uncachedInterop;
                // If the state bit is seen before the library field, the null check sends the call
                // into specialization instead of passing a null library.
                if (uncached_interop__ != null) {
                    return doUncached(metaObject, metaName, targetType, uncached_interop__);
                }
            }
        }
        // Specializing rewrites compilation-final state, so compiled code built on the old state
        // is invalidated first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(metaObject, metaName, targetType);
    }

    private WrappedProxyKlass executeAndSpecialize(Object metaObject, String metaName, Klass targetType) {
        int state_0 = stateBits;
        if ((state_0 & 0b10) == 0 /* is-not-active uncached */) {
            while (true) {
                int count0_ = 0;
                LookupProxyKlassNodeGen.CachedData s0_ = CACHE_UPDATER.getVolatile(this);
                LookupProxyKlassNodeGen.CachedData cachedHead = s0_;
                while (s0_ != null) {
                    if ((targetType == s0_.targetType && s0_.metaName.equals(metaName))) {
                        break;
                    }
                    s0_ = s0_.next;
                    // When nothing matches, count0_ equals the list length; a fourth distinct pair
                    // finds three entries, so no entry is added and the fallback is installed.
                    count0_++;
                }
                if (s0_ == null) {
                    if (count0_ < (3)) {
                        // The entry is inserted before its fields are filled, so the library
                        // created next is adopted with this entry as its parent.
                        s0_ = this.insert(new LookupProxyKlassNodeGen.CachedData(cachedHead));
                        s0_.metaObject = (metaObject);
                        s0_.targetType = (targetType);
                        // The dispatched library has a limit of 3 and is created once per entry,
                        // then reused by every hit on that entry.
                        InteropLibrary interop__ = s0_.insert((LookupProxyKlassNodeGen.INTEROP_LIBRARY.createDispatched(3)));
                        // Throws NullPointerException with this message if library creation yields
                        // null, rather than caching a null library.
                        s0_.interop = Objects.requireNonNull(interop__, "Specialization 'doCached(Object, String, Klass, Object, Klass, InteropLibrary, String, WrappedProxyKlass)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        s0_.metaName = (metaName);
                        // The proxy is computed once from this first call's metaObject and is kept
                        // for every later hit on the entry.
                        s0_.proxyKlass = super.doUncached(metaObject, metaName, targetType, s0_.interop);
                        // When another thread changed the head after the volatile read, this entry
                        // is discarded and the scan restarts from the new head.
                        if (!CACHE_UPDATER.compareAndSet(this, cachedHead, s0_)) {
                            continue;
                        }
                        state_0 = state_0 | 0b1 /* add-active cached(Object, String, Klass, InteropLibrary) */;
                        stateBits = state_0;
                    }
                }
                if (s0_ != null) {
                    return doCached(metaObject, metaName, targetType, s0_.metaObject, s0_.targetType, s0_.interop, s0_.metaName, s0_.proxyKlass);
                }
                break;
            }
        }
        // One library replaces all per-entry libraries; it is created before the list is dropped,
        // so a library exists before the fallback bit is set.
        InteropLibrary interop__ = this.insert((LookupProxyKlassNodeGen.INTEROP_LIBRARY.createDispatched(3)));
        interop__ = Objects.requireNonNull(interop__, "Specialization 'doUncached(Object, String, Klass, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        // Makes the library's initialization visible before the field that publishes it, so other
        // threads that read uncachedInterop see a fully built node.
        VarHandle.storeStoreFence();
        this.uncachedInterop = interop__;
        this.cache = null;
        state_0 = state_0 & 0xfffffffe /* remove-active cached(Object, String, Klass, InteropLibrary) */;
        state_0 = state_0 | 0b10 /* add-active uncached */;
        stateBits = state_0;
        return super.doUncached(metaObject, metaName, targetType, interop__);
    }

    @Override
    public NodeCost getCost() {
        int state_0 = stateBits;
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single set bit with at most one entry counts as monomorphic; e.g. 0b10 alone also
            // qualifies, since the list is then null.
            if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                LookupProxyKlassNodeGen.CachedData s0_ = cache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static LookupProxyKlassNode create() {
        return new LookupProxyKlassNodeGen();
    }

    @NeverDefault
    public static LookupProxyKlassNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(LookupProxyKlassNode.class)
    @DenyReplace
    private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Each entry owns the rest of the list as a child, which chains adoption down every entry.
         */
        @Child LookupProxyKlassNodeGen.CachedData next;
        @CompilationFinal Object metaObject;
        @CompilationFinal Klass targetType;
        @Child InteropLibrary interop;
        @CompilationFinal String metaName;
        @CompilationFinal WrappedProxyKlass proxyKlass;

        CachedData(LookupProxyKlassNodeGen.CachedData next) {
            this.next = next;
        }

        /**
         * Reports NONE so that entries add nothing to the cost reported by the parent node.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    @GeneratedBy(LookupProxyKlassNode.class)
    @DenyReplace
    private static final class Uncached extends LookupProxyKlassNode {

        /**
         * Runs outside compiled code and uses the uncached library, since this shared instance is
         * never adopted and has no per-call state.
         */
        @TruffleBoundary
        @Override
        public WrappedProxyKlass execute(Object metaObject, String metaName, Klass targetType) throws ClassCastException {
            return super.doUncached(metaObject, metaName, targetType, LookupProxyKlassNodeGen.INTEROP_LIBRARY.getUncached());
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
