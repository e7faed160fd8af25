/*
 * Runs an initialization check on an ObjectKlass, caching at most one klass by identity before
 * switching to a generic path. On the first call, executeAndSpecialize links a Cached_Data entry
 * for the klass into cached_cache with a compare-and-set and sets bit 0, so later calls with that
 * same klass reach doCached. A call with any other klass finds the one-entry list full, clears it,
 * and swaps bit 0 for bit 1, after which every call goes to doGeneric. The Uncached variant calls
 * doGeneric directly.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.ObjectKlass;

import java.lang.invoke.MethodHandles;

@GeneratedBy(InitCheck.class)
@SuppressWarnings({"javadoc", "unused"})
public final class InitCheckNodeGen extends InitCheck {

    // Gives atomic getVolatile and compareAndSet access to cached_cache, so two threads
    // specializing at once cannot overwrite each other's entry.
    static final InlineSupport.ReferenceField<Cached_Data> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", Cached_Data.class);
    private static final Uncached UNCACHED = new Uncached();

    @CompilationFinal private int state_0_;

    // Head of the linked list of cached klasses. It holds at most one entry because of the limit
    // check, and it is set to null once doGeneric becomes active.
    @CompilationFinal @InlineSupport.UnsafeAccessedField private Cached_Data cached_cache;

    private InitCheckNodeGen() {
    }

    @ExplodeLoop
    @Override
    public void execute(ObjectKlass klass) {
        int state_0 = state_0_;
        if ((state_0 & 0b11) != 0 /* is-active doCached(ObjectKlass, ObjectKlass) || doGeneric(ObjectKlass) */) {
            if ((state_0 & 0b1) != 0 /* is-active doCached(ObjectKlass, ObjectKlass) */) {
                Cached_Data s0_ = this.cached_cache;
                // Matches by reference identity. @ExplodeLoop unrolls this walk in compiled code,
                // which works because the list is CompilationFinal and bounded.
                while (s0_ != null) {
                    if ((s0_.cachedKlass_ == (klass))) {
                        doCached(klass, s0_.cachedKlass_);
                        return;
                    }
                    s0_ = s0_.next_;
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active doGeneric(ObjectKlass) */) {
                doGeneric(klass);
                return;
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(klass);
    }

    private void executeAndSpecialize(ObjectKlass klass) {
        int state_0 = state_0_;
        {
            if ((state_0 & 0b10) == 0 /* is-not-active doGeneric(ObjectKlass) */) {
                // Rereads the list head on every pass. If a compare-and-set loses a race, the loop
                // looks again, and may then find the klass another thread just added.
                while (true) {
                    Cached_Data cached = (Cached_Data) CACHED_CACHE_UPDATER.getVolatile(this);
                    Cached_Data prev = cached;
                    int count0_ = 0;
                    for (; cached != null; cached = cached.next_) {
                        if ((cached.cachedKlass_ == (klass))) {
                            break;
                        }
                        count0_++;
                    }
                    if (cached == null) {
                        // Limit of one entry. For example, klass A arrives with the count at 0 and
                        // gets cached. Klass B then counts 1 entry, finds no match, creates none,
                        // and falls through to the generic path.
                        if (count0_ < (1)) {
                            cached = new Cached_Data(prev);
                            cached.cachedKlass_ = klass;
                            if (!CACHED_CACHE_UPDATER.compareAndSet(this, prev, cached)) {
                                // the cache was changed concurrently; look it up again
                                continue;
                            }
                            state_0 = state_0 | 0b1 /* add-active doCached(ObjectKlass, ObjectKlass) */;
                            state_0_ = state_0;
                        }
                    }
                    if (cached != null) {
                        doCached(klass, cached.cachedKlass_);
                        return;
                    }
                    break;
                }
            }
            {
                // Dropping the list and clearing bit 0 with 0xfffffffe makes execute skip the
                // cached scan from now on; bit 1 then routes every klass to doGeneric.
                this.cached_cache = null;
                state_0 = (state_0 & 0xfffffffe /* remove-active doCached(ObjectKlass, ObjectKlass) */) | 0b10 /* add-active doGeneric(ObjectKlass) */;
                state_0_ = state_0;
                doGeneric(klass);
                return;
            }
        }
    }

    // Returns MONOMORPHIC only when a single bit is set and the list has at most one entry; any
    // other nonzero state is reported as POLYMORPHIC.
    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        if ((state_0 == 0)) {
            return NodeCost.UNINITIALIZED;
        } else if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
            Cached_Data cachedCache = this.cached_cache;
            if ((cachedCache == null) || cachedCache.next_ == null) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    @NeverDefault
    public static InitCheck create() {
        return new InitCheckNodeGen();
    }

    @NeverDefault
    public static InitCheck getUncached() {
        return UNCACHED;
    }

    // List entry: next_ is fixed at construction, and cachedKlass_ is assigned before the
    // compare-and-set publishes the entry.
    @GeneratedBy(InitCheck.class)
    @DenyReplace
    private static final class Cached_Data implements DSLSupport.SpecializationDataNode {

        @CompilationFinal final Cached_Data next_;
        @CompilationFinal ObjectKlass cachedKlass_;

        Cached_Data(Cached_Data next) {
            this.next_ = next;
        }
    }

    @GeneratedBy(InitCheck.class)
    @DenyReplace
    private static final class Uncached extends InitCheck {

        @Override
        @TruffleBoundary
        public void execute(ObjectKlass klass) {
            doGeneric(klass);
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
