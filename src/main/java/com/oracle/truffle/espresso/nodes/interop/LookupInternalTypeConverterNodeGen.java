/*
 * Caches the InternalTypeConverter found for a meta name, so repeated lookups with the same name
 * skip the inherited doUncached lookup. execute scans a linked list of at most three CachedData
 * entries matched by name equality. On a miss it calls executeAndSpecialize, which either prepends
 * a new entry computed by doUncached or, once three entries exist, drops the list and makes every
 * later call run doUncached. stateBits records which path is active, and its zero value forces the
 * first call through specialization. The shared Uncached instance always does the full lookup, for
 * callers that hold no adopted node.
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
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.nodes.interop.PolyglotTypeMappings.InternalTypeConverter;

import java.lang.invoke.MethodHandles;

@GeneratedBy(LookupInternalTypeConverterNode.class)
public final class LookupInternalTypeConverterNodeGen extends LookupInternalTypeConverterNode {

    /**
     * Field handle over cache, used for a volatile read and a compare-and-set so that two threads
     * specializing at once cannot overwrite each other's prepended entry.
     */
    static final InlineSupport.ReferenceField<LookupInternalTypeConverterNodeGen.CachedData> CACHE_UPDATER = InlineSupport.ReferenceField.create(
            MethodHandles.lookup(), "cache", LookupInternalTypeConverterNodeGen.CachedData.class);
    private static final LookupInternalTypeConverterNodeGen.Uncached UNCACHED = new LookupInternalTypeConverterNodeGen.Uncached();

    /**
     * Bit 0b1 marks the cached list as in use and bit 0b10 marks the uncached fallback; in the
     * shown code the fallback bit is only ever added, so a node that reaches it stays there.
     */
    @CompilationFinal private int stateBits;

    /**
     * Head of a singly linked list with the newest entry first; it is null before the first call
     * and again after the switch to the fallback.
     */
    @CompilationFinal @UnsafeAccessedField private LookupInternalTypeConverterNodeGen.CachedData cache;

    private LookupInternalTypeConverterNodeGen() {
    }

    @Override
    @ExplodeLoop
    public InternalTypeConverter execute(String metaName) throws ClassCastException {
        int state_0 = stateBits;
        if (state_0 != 0 /* is-active */) {
            // The loop is bounded by three entries, which lets @ExplodeLoop unroll it into a fixed
            // chain of name comparisons in compiled code.
            if ((state_0 & 0b1) != 0 /* is-active cached(String) */) {
                for (LookupInternalTypeConverterNodeGen.CachedData s0_ = cache; s0_ != null; s0_ = s0_.next) {
                    if ((s0_.metaName.equals(metaName))) {
                        return doCached(metaName, s0_.metaName, s0_.converter);
                    }
                }
            }
            // After the switch the list is null, so a name never seen before also lands here.
            if ((state_0 & 0b10) != 0 /* is-active uncached */) {
                return doUncached(metaName);
            }
        }
        // A miss changes compilation-final fields, so compiled code that assumed the old state
        // must be discarded before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(metaName);
    }

    private InternalTypeConverter executeAndSpecialize(String metaName) {
        int state_0 = stateBits;
        if ((state_0 & 0b10) == 0 /* is-not-active uncached */) {
            while (true) {
                // count0_ ends up as the list length when nothing matched; with entries for "a",
                // "b" and "c", a lookup of "d" walks three entries and leaves count0_ at 3, so no
                // entry is added and the code below switches to the fallback.
                int count0_ = 0;
                LookupInternalTypeConverterNodeGen.CachedData s0_ = CACHE_UPDATER.getVolatile(this);
                LookupInternalTypeConverterNodeGen.CachedData cachedHead = s0_;
                while (s0_ != null) {
                    if ((s0_.metaName.equals(metaName))) {
                        break;
                    }
                    s0_ = s0_.next;
                    count0_++;
                }
                if (s0_ == null) {
                    if (count0_ < (3)) {
                        s0_ = new LookupInternalTypeConverterNodeGen.CachedData(cachedHead);
                        s0_.metaName = (metaName);
                        s0_.converter = super.doUncached(metaName);
                        // If another thread replaced the head after the volatile read, this entry
                        // is dropped and the loop rescans from the new head, where the name may
                        // now be found.
                        if (!CACHE_UPDATER.compareAndSet(this, cachedHead, s0_)) {
                            continue;
                        }
                        state_0 = state_0 | 0b1 /* add-active cached(String) */;
                        stateBits = state_0;
                    }
                }
                // s0_ is still null here only when the list was full and held no match.
                if (s0_ != null) {
                    return doCached(metaName, s0_.metaName, s0_.converter);
                }
                break;
            }
        }
        // Clearing the list and bit 0b1 together means execute no longer scans stale entries and
        // goes straight to the fallback.
        cache = null;
        state_0 = state_0 & 0xfffffffe /* remove-active cached(String) */;
        state_0 = state_0 | 0b10 /* add-active uncached */;
        stateBits = state_0;
        return doUncached(metaName);
    }

    @Override
    public NodeCost getCost() {
        int state_0 = stateBits;
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) is zero only when a single bit is set: 0b1 gives 0, while 0b11
            // gives 0b10. The node counts as monomorphic when one path is active and the list
            // holds at most one entry.
            if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                LookupInternalTypeConverterNodeGen.CachedData s0_ = cache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static LookupInternalTypeConverterNode create() {
        return new LookupInternalTypeConverterNodeGen();
    }

    @NeverDefault
    public static LookupInternalTypeConverterNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(LookupInternalTypeConverterNode.class)
    @DenyReplace
    private static final class CachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Final, so an entry is never unlinked; the list only grows at its head until it is
         * discarded whole.
         */
        @CompilationFinal final LookupInternalTypeConverterNodeGen.CachedData next;
        @CompilationFinal String metaName;
        @CompilationFinal InternalTypeConverter converter;

        CachedData(LookupInternalTypeConverterNodeGen.CachedData next) {
            this.next = next;
        }

    }

    @GeneratedBy(LookupInternalTypeConverterNode.class)
    @DenyReplace
    private static final class Uncached extends LookupInternalTypeConverterNode {

        /**
         * Keeps the full lookup out of compiled code, since this instance has no cache to
         * specialize on.
         */
        @TruffleBoundary
        @Override
        public InternalTypeConverter execute(String metaName) throws ClassCastException {
            return super.doUncached(metaName);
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
