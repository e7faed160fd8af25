/*
 * Invokes a method on a receiver, choosing how to resolve and call the implementation from three
 * things: whether the method's declaring klass is an interface, whether the method takes no
 * parameters, and which klass the receiver has. The bit field specializationState records which
 * strategies are installed, and each strategy keeps its data in its own cache field. These are
 * chains of up to three (method, receiver klass) entries, then a single remembered method, then
 * one general fallback for interface methods and one for the rest. execute only reads that state
 * and dispatches. On a miss it hands off to executeAndSpecialize, which publishes new data with
 * compare-and-set, updates the bits and makes the call. A shared Uncached instance serves callers
 * that cannot adopt nodes and always takes the general path.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Node with per-instance caches and state; instances come only from create or getUncached, since
 * the constructor is private.
 */
@GeneratedBy(LookupAndInvokeKnownMethodNode.class)
public final class LookupAndInvokeKnownMethodNodeGen extends LookupAndInvokeKnownMethodNode {

    /**
     * Handles giving volatile reads and compare-and-set on the cache fields declared below,
     * resolved by field name through the lookup, so the name strings here must match those field
     * declarations exactly.
     */
    static final InlineSupport.ReferenceField<InterfaceCachedNoArgData> INTERFACE_CACHED_NO_ARG_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "interfaceCachedNoArg_cache", InterfaceCachedNoArgData.class);
    static final InlineSupport.ReferenceField<VirtualCachedNoArgData> VIRTUAL_CACHED_NO_ARG_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "virtualCachedNoArg_cache", VirtualCachedNoArgData.class);
    static final InlineSupport.ReferenceField<InterfaceCachedData> INTERFACE_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "interfaceCached_cache", InterfaceCachedData.class);
    static final InlineSupport.ReferenceField<VirtualCachedData> VIRTUAL_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "virtualCached_cache", VirtualCachedData.class);
    static final InlineSupport.ReferenceField<InterfaceUncachedData> INTERFACE_UNCACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "interfaceUncached_cache", InterfaceUncachedData.class);
    static final InlineSupport.ReferenceField<VirtualUncachedData> VIRTUAL_UNCACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "virtualUncached_cache", VirtualUncachedData.class);
    /**
     * Single shared instance handed out by getUncached; it keeps no state, so one object serves
     * every caller.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Head of the chain for no-parameter interface methods, newest entry first; reset to null once
     * a broader interface strategy replaces it.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private InterfaceCachedNoArgData interfaceCachedNoArg_cache;
    @Node.Child @InlineSupport.UnsafeAccessedField private VirtualCachedNoArgData virtualCachedNoArg_cache;
    /**
     * Head of the chain for interface methods of any parameter count; it receives the pairs that
     * no longer fit in the no-parameter chain.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private InterfaceCachedData interfaceCached_cache;
    @Node.Child @InlineSupport.UnsafeAccessedField private VirtualCachedData virtualCached_cache;
    /**
     * One slot that remembers a single interface method; unlike the chains it does not record a
     * receiver klass.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private InterfaceUncachedData interfaceUncached_cache;
    @Node.Child @InlineSupport.UnsafeAccessedField private VirtualUncachedData virtualUncached_cache;
    /**
     * Written once, when the general interface strategy is installed; execute treats null here as
     * not installed even if its bit is set.
     */
    @Node.Child private InvokeEspressoNode interfaceUnknownInvoke;
    @Node.Child private InvokeEspressoNode virtualUnknownInvoke;
    /**
     * Bit 0b1 marks the no-parameter interface chain, 0b10 the single interface slot, 0b100 the
     * general interface path, 0b1000 the no-parameter virtual chain, 0b10000 the single virtual
     * slot, 0b100000 the general virtual path, 0b1000000 the interface chain and 0b10000000 the
     * virtual chain; zero means nothing has been installed yet.
     */
    @CompilerDirectives.CompilationFinal private int specializationState;

    private LookupAndInvokeKnownMethodNodeGen() {
    }

    /**
     * The chain loops can be unrolled in compiled code because each chain holds at most three
     * entries and its links are child fields.
     */
    @ExplodeLoop
    @Override
    public Object execute(StaticObject receiver, Method method, Object[] arguments) {
        // Read once, so every check below works on the same snapshot even if another thread
        // specializes meanwhile.
        int s = this.specializationState;
        // Zero means no strategy is installed, so every first call falls through to the slow path.
        if (s != 0) {
            if ((s & 0b1) != 0 /* is-active doInterfaceCachedNoArg(StaticObject, Method, Object[], Method, Klass, Method, DirectCallNode) */) {
                // An entry matches only when the incoming method is the same object as the cached
                // seed and the receiver's klass is the same object as the cached klass; a later
                // entry is tried on a mismatch.
                for (InterfaceCachedNoArgData cur = this.interfaceCachedNoArg_cache; cur != null; cur = cur.next) {
                    if (method == cur.cachedSeed) {
                        // The guards on the seed were checked when the entry was made and are not
                        // repeated on each call; with assertions enabled this confirms they still
                        // give the same answer.
                        assert DSLSupport.assertIdempotence(cur.cachedSeed.getParameterCount() == 0);
                        assert DSLSupport.assertIdempotence(cur.cachedSeed.getDeclaringKlass().isInterface());
                        if (receiver.getKlass() == cur.cachedKlass) {
                            return doInterfaceCachedNoArg(receiver, method, arguments, cur.cachedSeed, cur.cachedKlass, cur.method, cur.callNode);
                        }
                    }
                }
            }
            if ((s & 0b1000) != 0 /* is-active doVirtualCachedNoArg(StaticObject, Method, Object[], Method, Klass, Method, DirectCallNode) */) {
                for (VirtualCachedNoArgData cur = this.virtualCachedNoArg_cache; cur != null; cur = cur.next) {
                    if (method == cur.cachedSeed) {
                        assert DSLSupport.assertIdempotence(cur.cachedSeed.getParameterCount() == 0);
                        assert DSLSupport.assertIdempotence(!cur.cachedSeed.getDeclaringKlass().isInterface());
                        if (receiver.getKlass() == cur.cachedKlass) {
                            return doVirtualCachedNoArg(receiver, method, arguments, cur.cachedSeed, cur.cachedKlass, cur.method, cur.callNode);
                        }
                    }
                }
            }
            // Checked after both no-parameter chains, so a no-parameter method whose pair sits in
            // the no-parameter chain takes the direct-call path first.
            if ((s & 0b1000000) != 0 /* is-active doInterfaceCached(StaticObject, Method, Object[], Method, Klass, Method, InvokeEspressoNode) */) {
                for (InterfaceCachedData cur = this.interfaceCached_cache; cur != null; cur = cur.next) {
                    if (method == cur.cachedSeed) {
                        assert DSLSupport.assertIdempotence(cur.cachedSeed.getDeclaringKlass().isInterface());
                        if (receiver.getKlass() == cur.cachedKlass) {
                            return doInterfaceCached(receiver, method, arguments, cur.cachedSeed, cur.cachedKlass, cur.method, cur.invoke);
                        }
                    }
                }
            }
            if ((s & 0b10000000) != 0 /* is-active doVirtualCached(StaticObject, Method, Object[], Method, Klass, Method, InvokeEspressoNode) */) {
                for (VirtualCachedData cur = this.virtualCached_cache; cur != null; cur = cur.next) {
                    if (method == cur.cachedSeed) {
                        assert DSLSupport.assertIdempotence(!cur.cachedSeed.getDeclaringKlass().isInterface());
                        if (receiver.getKlass() == cur.cachedKlass) {
                            return doVirtualCached(receiver, method, arguments, cur.cachedSeed, cur.cachedKlass, cur.method, cur.invoke);
                        }
                    }
                }
            }
            // The single slot matches on method identity alone, so receivers of any klass share it
            // once it is filled.
            if ((s & 0b10) != 0 /* is-active doInterfaceUncached(StaticObject, Method, Object[], Method, InvokeEspressoNode) */) {
                InterfaceUncachedData cur = this.interfaceUncached_cache;
                if (cur != null && method == cur.cachedSeed) {
                    assert DSLSupport.assertIdempotence(cur.cachedSeed.getDeclaringKlass().isInterface());
                    return doInterfaceUncached(receiver, method, arguments, cur.cachedSeed, cur.invoke);
                }
            }
            if ((s & 0b10000) != 0 /* is-active doVirtualUncached(StaticObject, Method, Object[], Method, InvokeEspressoNode) */) {
                VirtualUncachedData cur = this.virtualUncached_cache;
                if (cur != null && method == cur.cachedSeed) {
                    assert DSLSupport.assertIdempotence(!cur.cachedSeed.getDeclaringKlass().isInterface());
                    return doVirtualUncached(receiver, method, arguments, cur.cachedSeed, cur.invoke);
                }
            }
            // The general path has no cached key; it accepts any method whose declaring klass is
            // an interface.
            if ((s & 0b100) != 0 /* is-active doInterfaceUnknown(StaticObject, Method, Object[], InvokeEspressoNode) */) {
                InvokeEspressoNode invoke = this.interfaceUnknownInvoke;
                if (invoke != null && method.getDeclaringKlass().isInterface()) {
                    return doInterfaceUnknown(receiver, method, arguments, invoke);
                }
            }
            if ((s & 0b100000) != 0 /* is-active doVirtualUnknown(StaticObject, Method, Object[], InvokeEspressoNode) */) {
                InvokeEspressoNode invoke = this.virtualUnknownInvoke;
                if (invoke != null && !method.getDeclaringKlass().isInterface()) {
                    return doVirtualUnknown(receiver, method, arguments, invoke);
                }
            }
        }
        // A miss changes compilation-final state, so compiled code that reaches here is
        // invalidated before specializing in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiver, method, arguments);
    }

    /**
     * Tries each strategy from most specific to most general, adding an entry where there is room.
     * It makes the call through the first strategy that yields data and throws only if no strategy
     * accepts the arguments. s is a local copy that each successful install updates and writes
     * back.
     */
    private Object executeAndSpecialize(StaticObject receiverValue, Method methodValue, Object[] argumentsValue) {
        int s = this.specializationState;
        // Once the single interface slot or the general interface path is installed, no more
        // entries are added to the interface chains, since installing either one cleared those
        // chains.
        if ((s & 0b110) == 0 /* neither doInterfaceUncached nor doInterfaceUnknown active */) {
            // The loop exists only to retry after a lost compare-and-set; each normal exit is a
            // return or the break below.
            while (true) {
                // Counts every entry in the chain, whatever its method, so the limit of three
                // applies to the whole chain for this node.
                int count5_ = 0;
                // A volatile read of the head, kept as s5_original, so the compare-and-set below
                // succeeds only if no other thread changed the chain in between.
                InterfaceCachedNoArgData s5_ = INTERFACE_CACHED_NO_ARG_CACHE_UPDATER.getVolatile(this);
                InterfaceCachedNoArgData s5_original = s5_;
                if ((methodValue.getParameterCount() == 0) && (methodValue.getDeclaringKlass().isInterface())) {
                    while (s5_ != null) {
                        if ((methodValue == s5_.cachedSeed) && ((receiverValue.getKlass() == s5_.cachedKlass))) {
                            assert DSLSupport.assertIdempotence(s5_.cachedSeed.getParameterCount() == 0);
                            assert DSLSupport.assertIdempotence(s5_.cachedSeed.getDeclaringKlass().isInterface());
                            break;
                        }
                        count5_++;
                        s5_ = s5_.next;
                    }
                    // Null here means no entry matched. A new one is made only while the chain has
                    // fewer than three entries. For example, receivers of klasses A, B and C with
                    // the same method fill counts 0, 1 and 2, and a fourth klass D sees count 3
                    // and is not added.
                    if (s5_ == null) {
                        {
                            Method method__ = (methodValue);
                            if (method__.getParameterCount() == 0 && method__.getDeclaringKlass().isInterface()) {
                                {
                                    Klass receiverKlass__ = (receiverValue.getKlass());
                                    if ((receiverValue.getKlass() == receiverKlass__) && (count5_ < (3))) {
                                        // The new entry is adopted as a child and takes the old
                                        // head as its next link, so it becomes the new head
                                        // without copying the chain.
                                        s5_ = super.insert(new InterfaceCachedNoArgData(s5_original));
                                        s5_.cachedSeed = method__;
                                        s5_.cachedKlass = receiverKlass__;
                                        // The implementation is resolved once for this method and
                                        // receiver klass and kept for every later matching call.
                                        s5_.method = interfaceLookup(receiverValue, methodValue);
                                        // A direct call node bound to the resolved call target,
                                        // adopted as a child of the entry so it belongs to the
                                        // node tree.
                                        s5_.callNode = s5_.insert(DirectCallNode.create(s5_.method.getCallTarget()));
                                        // If another thread changed the head since it was read,
                                        // this entry is dropped and the whole search restarts from
                                        // the current head.
                                        if (!INTERFACE_CACHED_NO_ARG_CACHE_UPDATER.compareAndSet(this, s5_original, s5_)) {
                                            continue;
                                        }
                                        // The bit is set only after the chain is published, so
                                        // execute never sees the bit with an unpublished chain.
                                        s |= 0b1 /* add-active doInterfaceCachedNoArg(StaticObject, Method, Object[], Method, Klass, Method, DirectCallNode) */;
                                        this.specializationState = s;
                                    }
                                }
                            }
                        }
                    }
                }
                if (s5_ != null) {
                    return doInterfaceCachedNoArg(receiverValue, methodValue, argumentsValue, s5_.cachedSeed, s5_.cachedKlass, s5_.method, s5_.callNode);
                }
                break;
            }
        }
        // Same steps as the no-parameter interface chain, but for methods whose declaring klass is
        // not an interface, resolved through virtualLookup.
        if ((s & 0b110000) == 0 /* neither doVirtualUncached nor doVirtualUnknown active */) {
            while (true) {
                int count5_ = 0;
                VirtualCachedNoArgData s5_ = VIRTUAL_CACHED_NO_ARG_CACHE_UPDATER.getVolatile(this);
                VirtualCachedNoArgData s5_original = s5_;
                if ((methodValue.getParameterCount() == 0) && (!methodValue.getDeclaringKlass().isInterface())) {
                    while (s5_ != null) {
                        if ((methodValue == s5_.cachedSeed) && ((receiverValue.getKlass() == s5_.cachedKlass))) {
                            assert DSLSupport.assertIdempotence(s5_.cachedSeed.getParameterCount() == 0);
                            assert DSLSupport.assertIdempotence(!s5_.cachedSeed.getDeclaringKlass().isInterface());
                            break;
                        }
                        count5_++;
                        s5_ = s5_.next;
                    }
                    if (s5_ == null) {
                        {
                            Method method__ = (methodValue);
                            if (method__.getParameterCount() == 0 && !method__.getDeclaringKlass().isInterface()) {
                                {
                                    Klass receiverKlass__ = (receiverValue.getKlass());
                                    if ((receiverValue.getKlass() == receiverKlass__) && (count5_ < (3))) {
                                        s5_ = super.insert(new VirtualCachedNoArgData(s5_original));
                                        s5_.cachedSeed = method__;
                                        s5_.cachedKlass = receiverKlass__;
                                        s5_.method = virtualLookup(receiverValue, methodValue);
                                        s5_.callNode = s5_.insert(DirectCallNode.create(s5_.method.getCallTarget()));
                                        if (!VIRTUAL_CACHED_NO_ARG_CACHE_UPDATER.compareAndSet(this, s5_original, s5_)) {
                                            continue;
                                        }
                                        s |= 0b1000 /* add-active doVirtualCachedNoArg(StaticObject, Method, Object[], Method, Klass, Method, DirectCallNode) */;
                                        this.specializationState = s;
                                    }
                                }
                            }
                        }
                    }
                }
                if (s5_ != null) {
                    return doVirtualCachedNoArg(receiverValue, methodValue, argumentsValue, s5_.cachedSeed, s5_.cachedKlass, s5_.method, s5_.callNode);
                }
                break;
            }
        }
        // Interface chain for any parameter count. A no-parameter pair that found the first chain
        // full comes here: in the example above, klass D becomes the first entry of this chain.
        // Calls go through an InvokeEspressoNode rather than a direct call node.
        if ((s & 0b110) == 0 /* neither doInterfaceUncached nor doInterfaceUnknown active */) {
            while (true) {
                int count5_ = 0;
                InterfaceCachedData s5_ = INTERFACE_CACHED_CACHE_UPDATER.getVolatile(this);
                InterfaceCachedData s5_original = s5_;
                if ((methodValue.getDeclaringKlass().isInterface())) {
                    while (s5_ != null) {
                        if ((methodValue == s5_.cachedSeed) && ((receiverValue.getKlass() == s5_.cachedKlass))) {
                            assert DSLSupport.assertIdempotence(s5_.cachedSeed.getDeclaringKlass().isInterface());
                            break;
                        }
                        count5_++;
                        s5_ = s5_.next;
                    }
                    if (s5_ == null) {
                        {
                            Method method__ = (methodValue);
                            if (method__.getDeclaringKlass().isInterface()) {
                                {
                                    Klass receiverKlass__ = (receiverValue.getKlass());
                                    if ((receiverValue.getKlass() == receiverKlass__) && (count5_ < (3))) {
                                        s5_ = super.insert(new InterfaceCachedData(s5_original));
                                        s5_.cachedSeed = method__;
                                        s5_.cachedKlass = receiverKlass__;
                                        s5_.method = interfaceLookup(receiverValue, methodValue);
                                        {
                                            InvokeEspressoNode invoke_ = s5_.insert((InvokeEspressoNodeGen.create()));
                                            // The cached invoke node must not be null; a null
                                            // result stops specialization with this message
                                            // instead of storing it.
                                            s5_.invoke = (Objects.requireNonNull(invoke_, "Specialization 'doInterfaceCached(StaticObject, Method, Object[], Method, Klass, Method, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'."));
                                        }
                                        if (!INTERFACE_CACHED_CACHE_UPDATER.compareAndSet(this, s5_original, s5_)) {
                                            continue;
                                        }
                                        s |= 0b1000000 /* add-active doInterfaceCached(StaticObject, Method, Object[], Method, Klass, Method, InvokeEspressoNode) */;
                                        this.specializationState = s;
                                    }
                                }
                            }
                        }
                    }
                }
                if (s5_ != null) {
                    return doInterfaceCached(receiverValue, methodValue, argumentsValue, s5_.cachedSeed, s5_.cachedKlass, s5_.method, s5_.invoke);
                }
                break;
            }
        }
        // Virtual counterpart of the interface chain, also holding at most three entries in total
        // and resolving through virtualLookup.
        if ((s & 0b110000) == 0 /* neither doVirtualUncached nor doVirtualUnknown active */) {
            while (true) {
                int count5_ = 0;
                VirtualCachedData s5_ = VIRTUAL_CACHED_CACHE_UPDATER.getVolatile(this);
                VirtualCachedData s5_original = s5_;
                if ((!methodValue.getDeclaringKlass().isInterface())) {
                    while (s5_ != null) {
                        if ((methodValue == s5_.cachedSeed) && ((receiverValue.getKlass() == s5_.cachedKlass))) {
                            assert DSLSupport.assertIdempotence(!s5_.cachedSeed.getDeclaringKlass().isInterface());
                            break;
                        }
                        count5_++;
                        s5_ = s5_.next;
                    }
                    if (s5_ == null) {
                        {
                            Method method__ = (methodValue);
                            if (!method__.getDeclaringKlass().isInterface()) {
                                {
                                    Klass receiverKlass__ = (receiverValue.getKlass());
                                    if ((receiverValue.getKlass() == receiverKlass__) && (count5_ < (3))) {
                                        s5_ = super.insert(new VirtualCachedData(s5_original));
                                        s5_.cachedSeed = method__;
                                        s5_.cachedKlass = receiverKlass__;
                                        s5_.method = virtualLookup(receiverValue, methodValue);
                                        {
                                            InvokeEspressoNode invoke_ = s5_.insert((InvokeEspressoNodeGen.create()));
                                            s5_.invoke = (Objects.requireNonNull(invoke_, "Specialization 'doVirtualCached(StaticObject, Method, Object[], Method, Klass, Method, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'."));
                                        }
                                        if (!VIRTUAL_CACHED_CACHE_UPDATER.compareAndSet(this, s5_original, s5_)) {
                                            continue;
                                        }
                                        s |= 0b10000000 /* add-active doVirtualCached(StaticObject, Method, Object[], Method, Klass, Method, InvokeEspressoNode) */;
                                        this.specializationState = s;
                                    }
                                }
                            }
                        }
                    }
                }
                if (s5_ != null) {
                    return doVirtualCached(receiverValue, methodValue, argumentsValue, s5_.cachedSeed, s5_.cachedKlass, s5_.method, s5_.invoke);
                }
                break;
            }
        }
        // Skipped once the general interface path exists, because installing that path clears this
        // slot.
        if ((s & 0b100) == 0 /* doInterfaceUnknown not active */) {
            while (true) {
                int count3_ = 0;
                InterfaceUncachedData s3_ = INTERFACE_UNCACHED_CACHE_UPDATER.getVolatile(this);
                InterfaceUncachedData s3_original = s3_;
                // The slot is kept when it is empty or already holds this method. A different
                // method counts as a full slot and is never replaced, so it falls through to the
                // general path.
                if ((s3_ == null) || (methodValue == s3_.cachedSeed)) {
                    if (s3_ != null) {
                        assert DSLSupport.assertIdempotence(s3_.cachedSeed.getDeclaringKlass().isInterface());
                    }
                } else {
                    s3_ = null;
                    count3_++;
                }
                if (s3_ == null) {
                    // The limit is one, so the slot is filled only while empty and only for an
                    // interface method.
                    if (count3_ < (1)) {
                        {
                            Method method__ = (methodValue);
                            if (method__.getDeclaringKlass().isInterface()) {
                                s3_ = super.insert(new InterfaceUncachedData());
                                s3_.cachedSeed = method__;
                                {
                                    InvokeEspressoNode invoke_ = s3_.insert((InvokeEspressoNodeGen.create()));
                                    s3_.invoke = (Objects.requireNonNull(invoke_, "Specialization 'doInterfaceUncached(StaticObject, Method, Object[], Method, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'."));
                                }
                                if (!INTERFACE_UNCACHED_CACHE_UPDATER.compareAndSet(this, s3_original, s3_)) {
                                    continue;
                                }
                                // The single slot covers these methods for any receiver, so both
                                // interface chains are dropped and their bits cleared together;
                                // the mask 0b1000001 removes bits 0b1 and 0b1000000.
                                this.interfaceCachedNoArg_cache = null;
                                this.interfaceCached_cache = null;
                                s &= ~0b1000001 /* remove doInterfaceCachedNoArg and doInterfaceCached */;
                                s |= 0b10 /* add-active doInterfaceUncached(StaticObject, Method, Object[], Method, InvokeEspressoNode) */;
                                this.specializationState = s;
                            }
                        }
                    }
                }
                if (s3_ != null) {
                    return doInterfaceUncached(receiverValue, methodValue, argumentsValue, s3_.cachedSeed, s3_.invoke);
                }
                break;
            }
        }
        // Virtual counterpart of the single slot, with the same one-method limit and fall-through
        // rule.
        if ((s & 0b100000) == 0 /* doVirtualUnknown not active */) {
            while (true) {
                int count3_ = 0;
                VirtualUncachedData s3_ = VIRTUAL_UNCACHED_CACHE_UPDATER.getVolatile(this);
                VirtualUncachedData s3_original = s3_;
                if ((s3_ == null) || (methodValue == s3_.cachedSeed)) {
                    if (s3_ != null) {
                        assert DSLSupport.assertIdempotence(!s3_.cachedSeed.getDeclaringKlass().isInterface());
                    }
                } else {
                    s3_ = null;
                    count3_++;
                }
                if (s3_ == null) {
                    if (count3_ < (1)) {
                        {
                            Method method__ = (methodValue);
                            if (!method__.getDeclaringKlass().isInterface()) {
                                s3_ = super.insert(new VirtualUncachedData());
                                s3_.cachedSeed = method__;
                                {
                                    InvokeEspressoNode invoke_ = s3_.insert((InvokeEspressoNodeGen.create()));
                                    s3_.invoke = (Objects.requireNonNull(invoke_, "Specialization 'doVirtualUncached(StaticObject, Method, Object[], Method, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'."));
                                }
                                if (!VIRTUAL_UNCACHED_CACHE_UPDATER.compareAndSet(this, s3_original, s3_)) {
                                    continue;
                                }
                                // Both virtual chains are dropped, and the mask 0b10001000 clears
                                // their bits 0b1000 and 0b10000000.
                                this.virtualCachedNoArg_cache = null;
                                this.virtualCached_cache = null;
                                s &= ~0b10001000 /* remove doVirtualCachedNoArg and doVirtualCached */;
                                s |= 0b10000 /* add-active doVirtualUncached(StaticObject, Method, Object[], Method, InvokeEspressoNode) */;
                                this.specializationState = s;
                            }
                        }
                    }
                }
                if (s3_ != null) {
                    return doVirtualUncached(receiverValue, methodValue, argumentsValue, s3_.cachedSeed, s3_.invoke);
                }
                break;
            }
        }
        // General interface path: reached when no cache could take the call, for example when the
        // single slot already holds another interface method.
        if (methodValue.getDeclaringKlass().isInterface()) {
            InvokeEspressoNode invoke = this.insert((InvokeEspressoNodeGen.create()));
            Objects.requireNonNull(invoke, "Specialization 'doInterfaceUnknown(StaticObject, Method, Object[], InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Orders the initialization of the new child before the field write below, because
            // execute reads that field without a lock and uses the node once it is non-null.
            VarHandle.storeStoreFence();
            this.interfaceUnknownInvoke = invoke;
            // All narrower interface strategies are discarded, and the mask 0b1000011 clears their
            // bits 0b1, 0b10 and 0b1000000, leaving only this path for interface methods.
            this.interfaceCachedNoArg_cache = null;
            this.interfaceCached_cache = null;
            this.interfaceUncached_cache = null;
            s &= ~0b1000011 /* remove doInterfaceCachedNoArg, doInterfaceUncached and doInterfaceCached */;
            s |= 0b100 /* add-active doInterfaceUnknown(StaticObject, Method, Object[], InvokeEspressoNode) */;
            this.specializationState = s;
            return doInterfaceUnknown(receiverValue, methodValue, argumentsValue, invoke);
        }
        // General virtual path, with the same fence and clearing; the mask 0b10011000 clears bits
        // 0b1000, 0b10000 and 0b10000000.
        if (!methodValue.getDeclaringKlass().isInterface()) {
            InvokeEspressoNode invoke = this.insert((InvokeEspressoNodeGen.create()));
            Objects.requireNonNull(invoke, "Specialization 'doVirtualUnknown(StaticObject, Method, Object[], InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.virtualUnknownInvoke = invoke;
            this.virtualCachedNoArg_cache = null;
            this.virtualCached_cache = null;
            this.virtualUncached_cache = null;
            s &= ~0b10011000 /* remove doVirtualCachedNoArg, doVirtualUncached and doVirtualCached */;
            s |= 0b100000 /* add-active doVirtualUnknown(StaticObject, Method, Object[], InvokeEspressoNode) */;
            this.specializationState = s;
            return doVirtualUnknown(receiverValue, methodValue, argumentsValue, invoke);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiverValue, methodValue, argumentsValue});
    }

    /**
     * Reports polymorphism from the state bits and from the chain lengths.
     */
    @Override
    public NodeCost getCost() {
        int s = this.specializationState;
        if (s == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((s & (s - 1)) == 0) {
            InterfaceCachedNoArgData s0_ = this.interfaceCachedNoArg_cache;
            VirtualCachedNoArgData s1_ = this.virtualCachedNoArg_cache;
            InterfaceCachedData s2_ = this.interfaceCached_cache;
            VirtualCachedData s3_ = this.virtualCached_cache;
            // With one strategy active, the node is monomorphic only if no chain has a second
            // entry.
            if ((s0_ == null || s0_.next == null) && (s1_ == null || s1_.next == null) && (s2_ == null || s2_.next == null) && (s3_ == null || s3_.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * One chain link for a no-parameter interface method paired with a receiver klass.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class InterfaceCachedNoArgData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Next older entry; null ends the chain.
         */
        @Node.Child InterfaceCachedNoArgData next;
        /**
         * The method this entry answers for, compared by identity.
         */
        @CompilerDirectives.CompilationFinal Method cachedSeed;
        /**
         * The receiver klass this entry answers for, compared by identity.
         */
        @CompilerDirectives.CompilationFinal Klass cachedKlass;
        /**
         * Implementation found by the lookup for the seed and klass, whose call target the call
         * node is bound to.
         */
        @CompilerDirectives.CompilationFinal Method method;
        @Node.Child DirectCallNode callNode;
        InterfaceCachedNoArgData(InterfaceCachedNoArgData next) {
            this.next = next;
        }

        /**
         * Data holders report no cost of their own; the owning node's getCost accounts for them.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Chain link for a no-parameter method whose declaring klass is not an interface.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class VirtualCachedNoArgData extends Node implements DSLSupport.SpecializationDataNode {

        @Node.Child VirtualCachedNoArgData next;
        @CompilerDirectives.CompilationFinal Method cachedSeed;
        @CompilerDirectives.CompilationFinal Klass cachedKlass;
        @CompilerDirectives.CompilationFinal Method method;
        @Node.Child DirectCallNode callNode;
        VirtualCachedNoArgData(VirtualCachedNoArgData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Chain link for an interface method of any parameter count, calling through an
     * InvokeEspressoNode.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class InterfaceCachedData extends Node implements DSLSupport.SpecializationDataNode {

        @Node.Child InterfaceCachedData next;
        @CompilerDirectives.CompilationFinal Method cachedSeed;
        @CompilerDirectives.CompilationFinal Klass cachedKlass;
        @CompilerDirectives.CompilationFinal Method method;
        @Node.Child InvokeEspressoNode invoke;
        InterfaceCachedData(InterfaceCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Chain link for a non-interface method of any parameter count.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class VirtualCachedData extends Node implements DSLSupport.SpecializationDataNode {

        @Node.Child VirtualCachedData next;
        @CompilerDirectives.CompilationFinal Method cachedSeed;
        @CompilerDirectives.CompilationFinal Klass cachedKlass;
        @CompilerDirectives.CompilationFinal Method method;
        @Node.Child InvokeEspressoNode invoke;
        VirtualCachedData(VirtualCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Single-slot data: one interface method with its invoke node and no receiver klass.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class InterfaceUncachedData extends Node implements DSLSupport.SpecializationDataNode {

        @CompilerDirectives.CompilationFinal Method cachedSeed;
        @Node.Child InvokeEspressoNode invoke;
        InterfaceUncachedData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Single-slot data for one non-interface method.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class VirtualUncachedData extends Node implements DSLSupport.SpecializationDataNode {

        @CompilerDirectives.CompilationFinal Method cachedSeed;
        @Node.Child InvokeEspressoNode invoke;
        VirtualUncachedData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    /**
     * Variant with no caches or state: each call picks the general interface or virtual path from
     * the declaring klass.
     */
    @GeneratedBy(LookupAndInvokeKnownMethodNode.class)
    @DenyReplace
    private static final class Uncached extends LookupAndInvokeKnownMethodNode {

        /**
         * Kept out of compiled code, since every call resolves again through the uncached invoke
         * node.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object execute(StaticObject receiverValue, Method methodValue, Object[] argumentsValue) {
            if (methodValue.getDeclaringKlass().isInterface()) {
                return doInterfaceUnknown(receiverValue, methodValue, argumentsValue, InvokeEspressoNodeGen.getUncached());
            }
            if (!methodValue.getDeclaringKlass().isInterface()) {
                return doVirtualUnknown(receiverValue, methodValue, argumentsValue, InvokeEspressoNodeGen.getUncached());
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiverValue, methodValue, argumentsValue});
        }

        /**
         * One instance is shared by all callers, so it must not be adopted into any node tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

        @Override
        public NodeCost getCost() {
            // Reported as megamorphic because it handles every method and receiver klass without
            // caching.
            return NodeCost.MEGAMORPHIC;
        }

    }

    /**
     * Each call returns a fresh node with zero state, so it specializes on its first execute.
     */
    @NeverDefault
    public static LookupAndInvokeKnownMethodNode create() {
        return new LookupAndInvokeKnownMethodNodeGen();
    }

    /**
     * Returns the one shared Uncached instance.
     */
    @NeverDefault
    public static LookupAndInvokeKnownMethodNode getUncached() {
        return UNCACHED;
    }

}
