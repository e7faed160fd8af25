/*
 * Caches declared-field lookups keyed by the static-only flag, the class identity and the name.
 * Each entry stores the result of doUncached computed once when the entry is added, and at most
 * three entries are kept. A later miss switches the node permanently to calling doUncached on
 * every call, and the cache is dropped. Entries carry no assumption, so a stored result is reused
 * until that switch. The Uncached singleton always performs the lookup directly.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;

import java.lang.invoke.MethodHandles;

@GeneratedBy(LookupDeclaredFieldNode.class)
public final class LookupDeclaredFieldNodeGen extends LookupDeclaredFieldNode {

    /**
     * Compare-and-set access to the cache head, used so that racing specializations keep each
     * other's entries.
     */
    static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0b1 means cached lookups are active and bit 0b10 means uncached ones are; 0 means never
     * executed.
     */
    @CompilerDirectives.CompilationFinal private int state;
    // Accessed by name through CACHED_CACHE_UPDATER.
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private CachedData cached_cache;

    private LookupDeclaredFieldNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Field execute(Klass klass, String name, boolean onlyStatic) {
        int localState = this.state;
        if (localState != 0) {
            if ((localState & 0b1) != 0) /* is-active Cached(boolean, Klass, String) */ {
                for (CachedData cur = this.cached_cache; cur != null; cur = cur.next) {
                    // The class is compared by identity but the name by equals, so distinct String
                    // objects with the same characters hit the same entry.
                    if (onlyStatic == cur.cachedStatic && klass == cur.cachedKlass && cur.cachedName.equals(name)) {
                        return doCached(klass, name, onlyStatic, cur.cachedStatic, cur.cachedKlass, cur.cachedName, cur.cachedField);
                    }
                }
            }
            if ((localState & 0b10) != 0) /* is-active Uncached(boolean, Klass, String) */ {
                return doUncached(klass, name, onlyStatic);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(klass, name, onlyStatic);
    }

    private Field executeAndSpecialize(Klass klassArg, String nameArg, boolean onlyStaticArg) {
        int localState = this.state;
        if ((localState & 0b10) == 0) /* is-not-active Uncached(boolean, Klass, String) */ {
            while (true) {
                int count = 0;
                CachedData cur = CACHED_CACHE_UPDATER.getVolatile(this);
                CachedData original = cur;
                // When no entry matches, count ends as the current list length.
                while (cur != null && (onlyStaticArg != cur.cachedStatic || klassArg != cur.cachedKlass || !cur.cachedName.equals(nameArg))) {
                    count++;
                    cur = cur.next;
                }
                // With three entries already present, a fourth distinct key gives count 3, so no
                // entry is added and the node switches to uncached.
                if (cur == null && count < 3) {
                    // The entry is a plain object rather than a node, and its next field is final,
                    // so a published list is never modified, only replaced.
                    cur = new CachedData(original);
                    cur.cachedStatic = onlyStaticArg;
                    cur.cachedKlass = klassArg;
                    cur.cachedName = nameArg;
                    // The lookup runs once here, and its result is returned for every later call
                    // with the same key.
                    cur.cachedField = doUncached(klassArg, nameArg, onlyStaticArg);
                    // The scan restarts if another thread changed the head in the meantime.
                    if (!CACHED_CACHE_UPDATER.compareAndSet(this, original, cur)) {
                        continue;
                    }
                    localState |= 0b1;
                    this.state = localState;
                }
                if (cur != null) {
                    return doCached(klassArg, nameArg, onlyStaticArg, cur.cachedStatic, cur.cachedKlass, cur.cachedName, cur.cachedField);
                }
                break;
            }
        }
        // The switch drops the cache and sets only the uncached bit, so cached entries are never
        // consulted again.
        this.cached_cache = null;
        localState = (localState & 0b11111111111111111111111111111110) | 0b10 /* add-active Uncached(boolean, Klass, String) */;
        this.state = localState;
        return doUncached(klassArg, nameArg, onlyStaticArg);
    }

    @Override
    public NodeCost getCost() {
        int localState = this.state;
        if (localState == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single set bit with at most one entry reports MONOMORPHIC; otherwise the node
            // reports POLYMORPHIC.
            if ((localState & (localState - 1)) == 0) {
                CachedData cachedData = this.cached_cache;
                if (cachedData == null || cachedData.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    @NeverDefault
    public static LookupDeclaredFieldNode create() {
        return new LookupDeclaredFieldNodeGen();
    }

    @NeverDefault
    public static LookupDeclaredFieldNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(LookupDeclaredFieldNode.class)
    @DenyReplace
    private static final class CachedData implements DSLSupport.SpecializationDataNode {

        @CompilerDirectives.CompilationFinal final CachedData next;
        @CompilerDirectives.CompilationFinal boolean cachedStatic;
        @CompilerDirectives.CompilationFinal Klass cachedKlass;
        @CompilerDirectives.CompilationFinal String cachedName;
        @CompilerDirectives.CompilationFinal Field cachedField;

        CachedData(CachedData next) {
            this.next = next;
        }
    }

    @GeneratedBy(LookupDeclaredFieldNode.class)
    @DenyReplace
    private static final class Uncached extends LookupDeclaredFieldNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public Field execute(Klass klass, String name, boolean onlyStatic) {
            return doUncached(klass, name, onlyStatic);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        public boolean isAdoptable() {
            return false;
        }
    }
}
