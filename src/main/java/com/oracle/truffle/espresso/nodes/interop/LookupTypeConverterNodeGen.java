/*
 * Caches the TypeConverter found for a meta name, so repeated lookups for the same name reuse the
 * result of the inherited doUncached lookup. execute walks a list of at most three CachedData
 * entries matched by name equality. A miss goes to executeAndSpecialize, which either prepends a
 * new entry with a compare-and-set on cache or, when three entries already exist, discards the
 * list and routes every later call to doUncached. stateBits tracks which of the two paths is
 * active, and the shared Uncached instance always performs the full lookup.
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
import com.oracle.truffle.espresso.nodes.interop.PolyglotTypeMappings.TypeConverter;

import java.lang.invoke.MethodHandles;

@GeneratedBy(LookupTypeConverterNode.class)
public final class LookupTypeConverterNodeGen extends LookupTypeConverterNode {

    /**
     * Lets specialization read cache with volatile semantics and swap its head with
     * compare-and-set, so racing threads do not lose entries.
     */
    static final InlineSupport.ReferenceField<LookupTypeConverterNodeGen.CachedData> CACHE_UPDATER = InlineSupport.ReferenceField.create(
            MethodHandles.lookup(), "cache", LookupTypeConverterNodeGen.CachedData.class);
    private static final LookupTypeConverterNodeGen.Uncached UNCACHED = new LookupTypeConverterNodeGen.Uncached();

    /**
     * 0b1 means the list is used and 0b10 means the fallback; only the fallback is checked after
     * the list, and nothing shown clears it once set.
     */
    @CompilationFinal private int stateBits;

    /**
     * Newest entry first; null before the first call and after the switch to the fallback.
     */
    @CompilationFinal @UnsafeAccessedField private LookupTypeConverterNodeGen.CachedData cache;

    private LookupTypeConverterNodeGen() {
    }

    @Override
    @ExplodeLoop
    public TypeConverter execute(String metaName) throws ClassCastException {
        int state_0 = stateBits;
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active cached(String) */) {
                // Bounded to three entries, so @ExplodeLoop can unroll the scan into straight-line
                // comparisons.
                for (LookupTypeConverterNodeGen.CachedData s0_ = cache; s0_ != null; s0_ = s0_.next) {
                    if ((s0_.metaName.equals(metaName))) {
                        return doCached(metaName, s0_.metaName, s0_.converter);
                    }
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active uncached */) {
                return doUncached(metaName);
            }
        }
        // Leaving compiled code before changing compilation-final fields keeps compiled code from
        // relying on the old state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(metaName);
    }

    private TypeConverter executeAndSpecialize(String metaName) {
        int state_0 = stateBits;
        if ((state_0 & 0b10) == 0 /* is-not-active uncached */) {
            while (true) {
                int count0_ = 0;
                LookupTypeConverterNodeGen.CachedData s0_ = CACHE_UPDATER.getVolatile(this);
                LookupTypeConverterNodeGen.CachedData cachedHead = s0_;
                while (s0_ != null) {
                    if ((s0_.metaName.equals(metaName))) {
                        break;
                    }
                    s0_ = s0_.next;
                    // After a full scan with no match, count0_ is the list length: three existing
                    // names make a fourth name skip insertion and fall through to the fallback.
                    count0_++;
                }
                if (s0_ == null) {
                    if (count0_ < (3)) {
                        s0_ = new LookupTypeConverterNodeGen.CachedData(cachedHead);
                        s0_.metaName = (metaName);
                        s0_.converter = super.doUncached(metaName);
                        // A failed swap means the head changed since it was read; the new entry is
                        // dropped and the scan is repeated against the current list.
                        if (!CACHE_UPDATER.compareAndSet(this, cachedHead, s0_)) {
                            continue;
                        }
                        state_0 = state_0 | 0b1 /* add-active cached(String) */;
                        stateBits = state_0;
                    }
                }
                // A null s0_ at this point means the list was full without a match.
                if (s0_ != null) {
                    return doCached(metaName, s0_.metaName, s0_.converter);
                }
                break;
            }
        }
        // Dropping the list and bit 0b1 together keeps execute from scanning entries that can no
        // longer grow.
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
            // Zero from state & (state - 1) means exactly one bit is set, e.g. 0b10 gives 0 while
            // 0b11 gives 0b10; combined with at most one entry this reports monomorphic.
            if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                LookupTypeConverterNodeGen.CachedData s0_ = cache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static LookupTypeConverterNode create() {
        return new LookupTypeConverterNodeGen();
    }

    @NeverDefault
    public static LookupTypeConverterNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(LookupTypeConverterNode.class)
    @DenyReplace
    private static final class CachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Entries are only prepended and never unlinked, so next is fixed once set.
         */
        @CompilationFinal final LookupTypeConverterNodeGen.CachedData next;
        @CompilationFinal String metaName;
        @CompilationFinal TypeConverter converter;

        CachedData(LookupTypeConverterNodeGen.CachedData next) {
            this.next = next;
        }

    }

    @GeneratedBy(LookupTypeConverterNode.class)
    @DenyReplace
    private static final class Uncached extends LookupTypeConverterNode {

        /**
         * Excluded from compilation, since this shared instance keeps no cache and always repeats
         * the lookup.
         */
        @TruffleBoundary
        @Override
        public TypeConverter execute(String metaName) throws ClassCastException {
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
