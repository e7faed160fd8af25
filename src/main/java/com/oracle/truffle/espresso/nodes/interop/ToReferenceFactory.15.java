package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the interop conversion nodes for mapped interfaces and mapped types. Each node keeps a bit
 * set of the cases it has seen so far, and fills its cached children lazily on first use.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {
    /**
     * Resolved once per class and shared by every node built here.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Converts a value to a StaticObject for a mapped interface type. State bits: 0b1 is a foreign
     * null, 0b10 is an Espresso object, 0b100 is a non-null host object. The only place bits are
     * set is executeAndSpecialize, and they are never cleared.
     */
    @GeneratedBy(ToReference.ToMappedInterface.class)
    @SuppressWarnings({"javadoc", "unused"})
    public static final class ToMappedInterfaceNodeGen extends ToReference.ToMappedInterface {
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;
        @Node.Child private LookupProxyKlassNode foreignInterface_lookupProxyKlassNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile foreignInterface_errorProfile_;

        private ToMappedInterfaceNodeGen(ObjectKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object arg0) throws UnsupportedTypeException{
            // The guards run in a fixed order: foreign null, then Espresso object, then foreign
            // host object. The null fields are rechecked because a bit may be seen before its
            // cache field on another thread.
            int state = this.state_0_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interopNode = this.value;
                    if (interopNode != null) {
                        if (interopNode.isNull(arg0)) {
                            // An Espresso StaticObject that interop reports as null is not taken
                            // here. It falls through to doEspresso instead.
                            if (!ToReference.isStaticObject(arg0)) {
                                return doForeignNull(arg0, interopNode);
                            }
                        }
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 doEspresso(StaticObject, Dynamic) */) {
                    if (arg0 instanceof StaticObject) {
                        StaticObject arg0_ = (StaticObject) arg0;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        if (instanceOf != null) {
                            return doEspresso(arg0_, instanceOf);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile) */) {
                    InteropLibrary interopNode_ = this.value;
                    if (interopNode_ != null) {
                        LookupProxyKlassNode lookupProxyKlassNode = this.foreignInterface_lookupProxyKlassNode_;
                        if (lookupProxyKlassNode != null) {
                            BranchProfile errorProfile = this.foreignInterface_errorProfile_;
                            if (errorProfile != null) {
                                if (!ToReference.isStaticObject(arg0)) {
                                    if (!interopNode_.isNull(arg0)) {
                                        if (ToReference.isHostObject(getContext(), arg0)) {
                                            return doForeignInterface(arg0, interopNode_, lookupProxyKlassNode, errorProfile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Compiled code depends on the compilation-final state and caches. Invalidating before
            // specializing makes the new state get recompiled rather than used under stale
            // assumptions.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0);
        }

        @SuppressWarnings("static-method")
        private StaticObject executeAndSpecialize(Object arg0) throws UnsupportedTypeException {
            int state = this.state_0_;
            InteropLibrary interop;
            {
                InteropLibrary interopNode = this.value;
                if (interopNode != null) {
                    interop = interopNode;
                } else {
                    // A dispatched InteropLibrary with a cache limit of 4, adopted as a child of
                    // this node.
                    interop = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                    if (interop == null) {
                        // Null marks the shared cache as not yet filled. An initializer that
                        // returned null could not be told apart from the uninitialized state, so
                        // it is rejected.
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (interop.isNull(arg0)) {
                    if (!ToReference.isStaticObject(arg0)) {
                        {
                            // 'value' is shared between doForeignNull and doForeignInterface.
                            // Whichever case needs it first stores it, and later cases reuse that
                            // same child instead of replacing it.
                            if (this.value == null) {
                                // The fence keeps the adopted child's construction ordered before
                                // the field store. A thread that sees a non-null field then also
                                // sees a fully built node. Every cached field below is published
                                // the same way.
                                VarHandle.storeStoreFence();
                                this.value = interop;
                            }
                        }
                        state = state | 0b1 /* add-state_0 doForeignNull(Object, InteropLibrary) */;
                        // The state is written after the cache field. The fast path sees the bit
                        // only once its guards can also find the child.
                        this.state_0_ = state;
                        return doForeignNull(arg0, interop);
                    }
                }
            }
            {
                if (arg0 instanceof StaticObject) {
                    StaticObject arg0_ = (StaticObject) arg0;
                    {
                        InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) (insert(InstanceOfFactory.DynamicNodeGen.create()));
                        Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        {
                            VarHandle.storeStoreFence();
                            this.espresso_instanceOf_ = instanceOf;
                            // A StaticObject never reaches the foreign cases after this point,
                            // because both of them require !isStaticObject.
                            this.state_0_ = state = state | 0b10 /* add-state_0 doEspresso(StaticObject, Dynamic) */;
                            return doEspresso(arg0_, instanceOf);
                        }
                    }
                }
            }
            // Reached for non-StaticObject values that interop does not report as null. Only host
            // objects are accepted, and anything else ends in UnsupportedSpecializationException.
            if (!ToReference.isStaticObject(arg0)) {
                {
                    InteropLibrary interop1;
                    {
                        InteropLibrary interopNode_ = this.value;
                        if (interopNode_ != null) {
                            interop1 = interopNode_;
                        } else {
                            interop1 = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                            if (interop1 == null) {
                                throw new IllegalStateException("Specialization 'doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                    }
                    if (!interop1.isNull(arg0)) {
                        if (ToReference.isHostObject(getContext(), arg0)) {
                            {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interop1;
                                }
                                LookupProxyKlassNode lookupProxyKlassNode = (LookupProxyKlassNode) (insert(LookupProxyKlassNodeGen.create()));
                                Objects.requireNonNull(lookupProxyKlassNode, "Specialization 'doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile)' cache 'lookupProxyKlassNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                {
                                    VarHandle.storeStoreFence();
                                    this.foreignInterface_lookupProxyKlassNode_ = lookupProxyKlassNode;
                                    // BranchProfile is not a node, so it is kept as a
                                    // compilation-final field rather than adopted as a child.
                                    BranchProfile errorProfile = (BranchProfile.create());
                                    Objects.requireNonNull(errorProfile, "Specialization 'doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    {
                                        VarHandle.storeStoreFence();
                                        this.foreignInterface_errorProfile_ = errorProfile;
                                        this.state_0_ = state = state | 0b100 /* add-state_0 doForeignInterface(Object, InteropLibrary, LookupProxyKlassNode, BranchProfile) */;
                                        return doForeignInterface(arg0, interop1, lookupProxyKlassNode, errorProfile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Thrown when no case applies, for example a non-null foreign value that is not a host
            // object. The null entry means no child node produced arg0.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0});
        }

        @Override
        public NodeCost getCost() {
            // Bits set correspond to active cases. For one set bit, state & (state - 1) is 0:
            // 0b100 & 0b011 = 0 gives MONOMORPHIC. For two, 0b110 & 0b101 = 0b100 gives
            // POLYMORPHIC.
            int state =  this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-state */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        // The returned node is never null, so it can serve as a never-default cached value.
        @NeverDefault
        public static ToReference.ToMappedInterface create(ObjectKlass targetType) { return new ToMappedInterfaceNodeGen(targetType); }


    }
    /**
     * Same scheme as ToMappedInterfaceNodeGen, but for mapped types. Bit 0b100 stands for
     * doForeignConverter, and the Espresso case keeps its InstanceOf inside EspressoData.
     */
    @GeneratedBy(ToReference.ToMappedType.class)
    @SuppressWarnings({"javadoc", "unused"})
    public static final class ToMappedTypeNodeGen extends ToReference.ToMappedType {
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private EspressoData espresso_cache;
        @Node.Child private LookupTypeConverterNode foreignConverter_lookupTypeConverterNode_;
        @CompilerDirectives.CompilationFinal private BranchProfile foreignConverter_errorProfile_;

        // Wraps the InstanceOf child for the doEspresso case. The InstanceOf is adopted under this
        // holder rather than directly by the conversion node. Replacement of the holder is denied.
        @GeneratedBy(ToReference.ToMappedType.class)
        @SuppressWarnings({"javadoc", "unused"})
        @DenyReplace
        private static final class EspressoData extends Node implements DSLSupport.SpecializationDataNode {
            @Node.Child InstanceOf instanceOf_;

            EspressoData() {
            }

            // The holder reports NONE, so only the node that owns it counts toward cost.
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }
        private ToMappedTypeNodeGen(ObjectKlass targetType) {
            super(targetType);
        }

        @Override
        public StaticObject execute(Object arg0) throws UnsupportedTypeException{
            int state = this.state_0_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary interopNode = this.value;
                    if (interopNode != null) {
                        if (interopNode.isNull(arg0)) {
                            if (!ToReference.isStaticObject(arg0)) {
                                return doForeignNull(arg0, interopNode);
                            }
                        }
                    }
                }
                // A set bit alone is not trusted: a null holder falls through to specialization
                // again.
                if ((state & 0b10) != 0 /* is-state_0 doEspresso(StaticObject, InstanceOf) */) {
                    if (arg0 instanceof StaticObject) {
                        StaticObject arg0_ = (StaticObject) arg0;
                        EspressoData espressoCache_ = this.espresso_cache;
                        if (espressoCache_ != null) {
                            return doEspresso(arg0_, espressoCache_.instanceOf_);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile) */) {
                    InteropLibrary interopNode_ = this.value;
                    if (interopNode_ != null) {
                        LookupTypeConverterNode lookupTypeConverterNode = this.foreignConverter_lookupTypeConverterNode_;
                        if (lookupTypeConverterNode != null) {
                            BranchProfile errorProfile = this.foreignConverter_errorProfile_;
                            if (errorProfile != null) {
                                if (!ToReference.isStaticObject(arg0)) {
                                    if (!interopNode_.isNull(arg0)) {
                                        if (ToReference.isHostObject(getContext(), arg0)) {
                                            return doForeignConverter(arg0, interopNode_, lookupTypeConverterNode, errorProfile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // See the matching step in ToMappedInterfaceNodeGen. Cached state changes only after
            // compiled code is invalidated.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0);
        }

        @SuppressWarnings("static-method")
        private StaticObject executeAndSpecialize(Object arg0) throws UnsupportedTypeException {
            int state = this.state_0_;
            InteropLibrary interop;
            {
                InteropLibrary interopNode = this.value;
                if (interopNode != null) {
                    interop = interopNode;
                } else {
                    interop = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                    if (interop == null) {
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (interop.isNull(arg0)) {
                    if (!ToReference.isStaticObject(arg0)) {
                        {
                            // Shared with doForeignConverter. The first case to need the library
                            // stores it and later cases reuse it.
                            if (this.value == null) {
                                VarHandle.storeStoreFence();
                                this.value = interop;
                            }
                        }
                        state = state | 0b1 /* add-state_0 doForeignNull(Object, InteropLibrary) */;
                        this.state_0_ = state;
                        return doForeignNull(arg0, interop);
                    }
                }
            }
            {
                if (arg0 instanceof StaticObject) {
                    StaticObject arg0_ = (StaticObject) arg0;
                    {
                        // The holder is filled before it is published. The fence below ensures a
                        // reader that sees espresso_cache non-null also sees instanceOf_ set.
                        EspressoData espressoCache_ = (EspressoData) insert(new EspressoData());
                        // Built for this node's targetType and inserted under the holder, so the
                        // holder is its parent.
                        espressoCache_.instanceOf_ = (InstanceOf) (espressoCache_.insert(ToReference.ToMappedType.createInstanceOf(targetType)));
                        {
                            VarHandle.storeStoreFence();
                            this.espresso_cache = espressoCache_;
                            this.state_0_ = state = state | 0b10 /* add-state_0 doEspresso(StaticObject, InstanceOf) */;
                            return doEspresso(arg0_, espressoCache_.instanceOf_);
                        }
                    }
                }
            }
            // Only non-null foreign values that are host objects get a type converter. Others
            // reach the exception below.
            if (!ToReference.isStaticObject(arg0)) {
                {
                    InteropLibrary interop1;
                    {
                        InteropLibrary interopNode_ = this.value;
                        if (interopNode_ != null) {
                            interop1 = interopNode_;
                        } else {
                            interop1 = (InteropLibrary) (insert((InteropLibrary) (INTEROP_LIBRARY_.createDispatched(4))));
                            if (interop1 == null) {
                                throw new IllegalStateException("Specialization 'doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                    }
                    if (!interop1.isNull(arg0)) {
                        if (ToReference.isHostObject(getContext(), arg0)) {
                            {
                                if (this.value == null) {
                                    VarHandle.storeStoreFence();
                                    this.value = interop1;
                                }
                                LookupTypeConverterNode lookupTypeConverterNode = (LookupTypeConverterNode) (insert(LookupTypeConverterNodeGen.create()));
                                Objects.requireNonNull(lookupTypeConverterNode, "Specialization 'doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile)' cache 'lookupTypeConverterNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                {
                                    VarHandle.storeStoreFence();
                                    this.foreignConverter_lookupTypeConverterNode_ = lookupTypeConverterNode;
                                    BranchProfile errorProfile = (BranchProfile.create());
                                    Objects.requireNonNull(errorProfile, "Specialization 'doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile)' cache 'errorProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    {
                                        VarHandle.storeStoreFence();
                                        this.foreignConverter_errorProfile_ = errorProfile;
                                        this.state_0_ = state = state | 0b100 /* add-state_0 doForeignConverter(Object, InteropLibrary, LookupTypeConverterNode, BranchProfile) */;
                                        return doForeignConverter(arg0, interop1, lookupTypeConverterNode, errorProfile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No case matched arg0. The null entry means no child node produced the value.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0});
        }

        @Override
        public NodeCost getCost() {
            int state =  this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-state */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToMappedType create(ObjectKlass targetType) { return new ToMappedTypeNodeGen(targetType); }


    }
}
