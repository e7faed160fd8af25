/*
 * Invokes a Java method version from interop, first through up to four per-method cache entries
 * and then through one generic fallback. Each cache entry holds argument converters, a direct call
 * node, an init check and an arity profile, and is guarded by the method's redefine assumption.
 * executeMethod is the fast path: it reads the state bits and walks the cache list. On a miss it
 * deoptimizes and calls executeAndSpecialize, which prepends an entry with a compare-and-set or
 * switches the node to the generic path for good. The Uncached singleton always takes the generic
 * path.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.bytecodes.InitCheck;
import com.oracle.truffle.espresso.nodes.bytecodes.InitCheckNodeGen;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(InvokeEspressoNode.class)
public final class InvokeEspressoNodeGen extends InvokeEspressoNode {

    /**
     * Compare-and-set access to the head of the cache list, so that concurrent specializations can
     * prepend entries without losing each other's writes.
     */
    static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0b1 means the cached specialization is active and bit 0b10 means the generic one is; 0
     * means never executed. Compiled code folds this value, so every change is made only after
     * transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state;
    // Accessed by name through CACHED_CACHE_UPDATER.
    @Child @InlineSupport.UnsafeAccessedField private CachedData cached_cache;
    /**
     * Set only when the generic specialization is activated, and never reset afterwards.
     */
    @Child private ToEspressoNode.DynamicToEspresso genericToEspressoNode;
    @Child private IndirectCallNode genericIndirectCallNode;

    private InvokeEspressoNodeGen() {
    }

    @Override
    @ExplodeLoop
    Object executeMethod(Method.MethodVersion method, Object receiver, Object[] arguments, boolean synchronous) throws ArityException, UnsupportedTypeException {
        int localState = this.state;
        if (localState != 0) {
            // The loop is unrolled in compiled code; it is bounded because executeAndSpecialize
            // stops adding entries at four.
            if ((localState & 0b1) != 0) /* is-active Cached(MethodVersion) */ {
                for (CachedData cur = this.cached_cache; cur != null; cur = cur.next) {
                    // An entry whose method was redefined must not keep calling the old call
                    // target, so it is unlinked and specialization is rerun for this call.
                    if (!Assumption.isValidAssumption(cur.assumption)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeCached(cur);
                        return executeAndSpecialize(method, receiver, arguments, synchronous);
                    }
                    // Entries are matched by identity of the MethodVersion object, not by
                    // equality.
                    if (method == cur.cachedMethod) {
                        return doCached(method, receiver, arguments, synchronous, cur.cachedMethod, cur.toEspressoNodes, cur.directCallNode, cur.initCheck, cur.badArityProfile);
                    }
                }
            }
            if ((localState & 0b10) != 0) /* is-active Generic(MethodVersion) */ {
                {
                    // Both generic fields are read into locals and null-checked; if either is not
                    // yet visible, the call falls through to specialization instead of using a
                    // partly set-up path.
                    ToEspressoNode.DynamicToEspresso toEspressoNodeValue_ = this.genericToEspressoNode;
                    if (toEspressoNodeValue_ != null) {
                        IndirectCallNode indirectCallNodeValue_ = this.genericIndirectCallNode;
                        if (indirectCallNodeValue_ != null) {
                            return doGeneric(method, receiver, arguments, synchronous, toEspressoNodeValue_, indirectCallNodeValue_);
                        }
                    }
                }
            }
        }
        // Reached when no active specialization accepted the call, including the very first call
        // when the state is 0.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(method, receiver, arguments, synchronous);
    }

    private Object executeAndSpecialize(Method.MethodVersion methodArg, Object receiverArg, Object[] argumentsArg, boolean synchronousArg) throws ArityException, UnsupportedTypeException {
        int localState = this.state;
        int oldState = localState;
        // The entry count before specializing is compared in the finally block to decide whether
        // the node became more polymorphic.
        int oldCacheCount = countCaches();
        try {
            // Once generic is active, no cache entries are ever added again.
            if ((localState & 0b10) == 0) /* is-not-active Generic(MethodVersion) */ {
                while (true) {
                    int count = 0;
                    CachedData cur = CACHED_CACHE_UPDATER.getVolatile(this);
                    CachedData original = cur;
                    // Skips entries for other methods and entries with an invalid assumption; when
                    // no entry matches, count ends as the list length.
                    while (cur != null && (methodArg != cur.cachedMethod || !Assumption.isValidAssumption(cur.assumption))) {
                        count++;
                        cur = cur.next;
                    }
                    if (cur == null) {
                        Method.MethodVersion methodArg_ = methodArg;
                        Assumption assumption = methodArg_.getRedefineAssumption();
                        // A new entry needs a valid redefine assumption and room in the list; with
                        // four entries already present, count is 4, no entry is added and the code
                        // falls through to the generic path.
                        if (Assumption.isValidAssumption(assumption) && count < 4) {
                            // The new entry becomes the new head, and its next field points to the
                            // head read above.
                            cur = this.insert(new CachedData(original));
                            cur.cachedMethod = methodArg_;
                            cur.toEspressoNodes = cur.insert(InvokeEspressoNode.createToEspresso(methodArg_));
                            cur.directCallNode = cur.insert(InvokeEspressoNode.createDirectCallNode((methodArg.getMethod().getCallTarget())));
                            InitCheck initCheck = cur.insert(InitCheckNodeGen.create());
                            Objects.requireNonNull(initCheck,
                                            "Specialization 'doCached(MethodVersion, Object, Object[], boolean, MethodVersion, ToEspressoNode[], DirectCallNode, InitCheck, BranchProfile)' cache 'initCheck' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            cur.initCheck = initCheck;
                            BranchProfile badArityProfile = BranchProfile.create();
                            Objects.requireNonNull(badArityProfile,
                                            "Specialization 'doCached(MethodVersion, Object, Object[], boolean, MethodVersion, ToEspressoNode[], DirectCallNode, InitCheck, BranchProfile)' cache 'badArityProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            cur.badArityProfile = badArityProfile;
                            cur.assumption = assumption;
                            // If another thread changed the head since it was read, this entry is
                            // dropped and the scan restarts, which may now find that thread's
                            // entry for the same method.
                            if (!CACHED_CACHE_UPDATER.compareAndSet(this, original, cur)) {
                                continue;
                            }
                            // The cached bit is set only after the entry has been published.
                            localState |= 0b1;
                            this.state = localState;
                        }
                    }
                    if (cur != null) {
                        return doCached(methodArg, receiverArg, argumentsArg, synchronousArg, cur.cachedMethod, cur.toEspressoNodes, cur.directCallNode, cur.initCheck,
                                        cur.badArityProfile);
                    }
                    // Reached when no entry matched and none could be added, so the call goes on
                    // to the generic path.
                    break;
                }
            }
            {
                ToEspressoNode.DynamicToEspresso toEspressoNodeValue_ = this.insert((ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                Objects.requireNonNull(toEspressoNodeValue_,
                                "Specialization 'doGeneric(MethodVersion, Object, Object[], boolean, DynamicToEspresso, IndirectCallNode)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fences keep the converter node's construction from becoming visible after
                // the field that publishes it, and keep its store ahead of the indirect call
                // node's store.
                VarHandle.storeStoreFence();
                this.genericToEspressoNode = toEspressoNodeValue_;
                VarHandle.storeStoreFence();
                this.genericIndirectCallNode = this.insert((IndirectCallNode.create()));
                // The generic path replaces all cache entries: the list is dropped and bit 0 is
                // cleared while bit 1 is set, so later calls use only doGeneric.
                this.cached_cache = null;
                localState = (localState & 0b11111111111111111111111111111110) | 0b10 /* add-active Generic(MethodVersion) */;
                this.state = localState;
                return doGeneric(methodArg, receiverArg, argumentsArg, synchronousArg, toEspressoNodeValue_, this.genericIndirectCallNode);
            }
        } finally {
            // The very first specialization, from state 0, is not reported as polymorphic.
            if (oldState != 0) {
                checkForPolymorphicSpecialize(oldState, oldCacheCount);
            }
        }
    }

    private void checkForPolymorphicSpecialize(int oldState, int oldCacheCount) {
        int stateAfter = this.state;
        // Reports when the set of active bits changed, when the list grew, or when no
        // specialization was active before but one is now.
        if ((oldState ^ stateAfter) != 0 || oldCacheCount < countCaches() || (oldState & 0b11) == 0 && stateAfter != 0) {
            reportPolymorphicSpecialize();
        }
    }

    /**
     * Returns the length of the cache list, which is 0 when the list is empty.
     */
    private int countCaches() {
        int cache = 0;
        cachedLoop:
        for (CachedData cur = this.cached_cache; true; cur = cur.next) {
            if (cur == null) {
                break cachedLoop;
            }
            cache++;
        }
        return cache;
    }

    @Override
    public NodeCost getCost() {
        int localState = this.state;
        if (localState == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is 0 only when one bit is set; for example, state 0b1 with a single
            // entry gives MONOMORPHIC, while 0b1 with two entries gives POLYMORPHIC.
            if ((localState & (localState - 1)) == 0) {
                CachedData cachedData = this.cached_cache;
                if (cachedData == null || cachedData.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Unlinks one entry with a compare-and-set on the head and retries if the head changed
     * meanwhile; if the entry is no longer in the list, the loop ends without any write.
     */
    void removeCached(CachedData toRemove) {
        CachedData cur;
        CachedData original;
        CachedData next;
        do {
            cur = this.cached_cache;
            original = cur;
            next = null;
            while (cur != null) {
                if (cur != toRemove) {
                    cur = cur.next;
                    continue;
                }
                if (cur == original) {
                    next = cur.next;
                } else {
                    // The entries ahead of the removed one are copied rather than relinked, so the
                    // list that concurrent readers are walking stays intact until the new head is
                    // swapped in.
                    next = original.remove(this, toRemove);
                }
                break;
            }
        } while (cur != null && !(CACHED_CACHE_UPDATER.compareAndSet(this, original, next)));
    }

    @NeverDefault
    public static InvokeEspressoNode create() {
        return new InvokeEspressoNodeGen();
    }

    @NeverDefault
    public static InvokeEspressoNode getUncached() {
        return UNCACHED;
    }

    /**
     * One cache entry, a node so that its converter, call and init-check children are adopted into
     * the tree.
     */
    @GeneratedBy(InvokeEspressoNode.class)
    @DenyReplace
    private static final class CachedData extends Node implements DSLSupport.SpecializationDataNode {

        @Child CachedData next;
        @CompilerDirectives.CompilationFinal Method.MethodVersion cachedMethod;
        @Children ToEspressoNode[] toEspressoNodes;
        @Child DirectCallNode directCallNode;
        @Child InitCheck initCheck;
        @CompilerDirectives.CompilationFinal BranchProfile badArityProfile;
        @CompilerDirectives.CompilationFinal Assumption assumption;

        CachedData(CachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Returns a copy of this entry whose chain omits toRemove, recursing until it reaches the
         * entry just before it. For example, A->B->C minus C: B sees C as its next and copies
         * itself as B'->null, then A copies itself as A'->B'. The existing child nodes are
         * re-inserted so that the copies adopt them.
         */
        CachedData remove(Node thisNode_, CachedData toRemove_) {
            CachedData newNext = this.next;
            if (newNext != null) {
                if (toRemove_ == this.next) {
                    newNext = this.next.next;
                } else {
                    newNext = this.next.remove(this, toRemove_);
                }
            }
            CachedData cur = thisNode_.insert((new CachedData(newNext)));
            cur.cachedMethod = this.cachedMethod;
            cur.toEspressoNodes = cur.insert(this.toEspressoNodes);
            cur.directCallNode = cur.insert(this.directCallNode);
            cur.initCheck = cur.insert(this.initCheck);
            cur.badArityProfile = this.badArityProfile;
            cur.assumption = this.assumption;
            return cur;
        }
    }

    /**
     * A shared, non-adoptable instance: each call crosses a TruffleBoundary and runs the generic
     * path with uncached converter and indirect-call nodes.
     */
    @GeneratedBy(InvokeEspressoNode.class)
    @DenyReplace
    private static final class Uncached extends InvokeEspressoNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        Object executeMethod(Method.MethodVersion method, Object receiver, Object[] arguments, boolean synchronous) throws ArityException, UnsupportedTypeException {
            return doGeneric(method, receiver, arguments, synchronous, ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), IndirectCallNode.getUncached());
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
