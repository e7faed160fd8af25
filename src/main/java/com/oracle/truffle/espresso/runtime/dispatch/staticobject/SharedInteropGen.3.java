package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Casts each incoming receiver to StaticObject before the message is dispatched.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Bit set of messages whose data node has been built: 0x80 hasDeclaringMetaObject,
             * 0x100 getDeclaringMetaObject, 0x200 isInstantiable, 0x400 instantiate, 0x800
             * isString, 0x1000 asString, 0x2000 asTruffleString, 0x4000 isNumber. The methods of
             * this class only OR bits in. For example, once isString and asString have each run
             * once, the field holds 0x800 | 0x1000 = 0x1800. CompilationFinal lets compiled code
             * treat it as a constant, which is why every change goes through an invalidation
             * first.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData hasDeclaringMetaObjectNode__hasDeclaringMetaObject_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData getDeclaringMetaObjectNode__getDeclaringMetaObject_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData isInstantiableNode__isInstantiable_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData instantiateNode__instantiate_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData isStringNode__isString_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData asStringNode__asString_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData asTruffleStringNode__asTruffleString_cache;
            @Node.Child private SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData isNumberNode__isNumber_cache;

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    // A data holder reports NONE so it adds nothing to node cost reporting.
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsInstantiableNode_IsInstantiableData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsInstantiableNode_IsInstantiableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class InstantiateNode_InstantiateData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                InstantiateNode_InstantiateData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsStringNode_IsStringData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsStringNode_IsStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsStringNode_AsStringData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsStringNode_AsStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTruffleStringNode_AsTruffleStringData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsTruffleStringNode_AsTruffleStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            private boolean hasDeclaringMetaObjectNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                // The data node is adopted as a child of this library node. The two call nodes are
                // then adopted under the data node, so all three live in this node's tree.
                SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData)insert(new SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // sharedCallNode_ must never be null, because the fast path passes it on
                // unchecked. A null factory result fails here with this message instead of later
                // inside the message body.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasDeclaringMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence orders the stores of callNode_ and sharedCallNode_ before the cache
                // field is published. A thread that reads a non-null cache on the fast path
                // therefore also sees both children set, never a half-built data node.
                VarHandle.storeStoreFence();
                // The data node is published before the state bit is set. In this thread's order,
                // a set bit always follows a stored cache.
                hasDeclaringMetaObjectNode__hasDeclaringMetaObject_cache = s0_;
                state_0 |= 0x80;
                // The state is written back last. The local copy was read on entry, so the new bit
                // is OR-ed into the value seen then.
                state_0_ = state_0;
                // The first call runs with the same children just cached, so its result matches
                // what a later fast-path call would give.
                return SharedInterop.hasDeclaringMetaObject(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getDeclaringMetaObject(Object arg0Value_) throws UnsupportedMessageException {
                // Precondition: the caller has checked accepts for this receiver and this library
                // is adopted. Both are checked only when assertions are enabled.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Every exported message takes a StaticObject, so the receiver is cast once here
                // and used in both paths.
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // The state bit lets compiled code drop this branch while the message is
                // unspecialized. The cache field is still null-checked because the bit is written
                // after the cache field with no fence between the two stores. A thread that sees
                // the bit is not guaranteed to see the cache.
                if ((state_0 & 0x100) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData s0_ = getDeclaringMetaObjectNode__getDeclaringMetaObject_cache;
                    if (s0_ != null) {
                        return SharedInterop.getDeclaringMetaObject(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // A missing bit or missing cache leads here. The invalidation discards compiled
                // code that assumed the old state. The slow path must run in the interpreter
                // because it inserts nodes into the tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getDeclaringMetaObjectNode_AndSpecialize(arg0Value);
            }

            private Object getDeclaringMetaObjectNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData)insert(new SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getDeclaringMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getDeclaringMetaObjectNode__getDeclaringMetaObject_cache = s0_;
                state_0 |= 0x100;
                state_0_ = state_0;
                return SharedInterop.getDeclaringMetaObject(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isInstantiable(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // Bit 0x200 marks isInstantiable as specialized. The cache is still rechecked for
                // the same reason as in the other messages.
                if ((state_0 & 0x200) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData s0_ = isInstantiableNode__isInstantiable_cache;
                    if (s0_ != null) {
                        return SharedInterop.isInstantiable(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isInstantiableNode_AndSpecialize(arg0Value);
            }

            private boolean isInstantiableNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData)insert(new SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isInstantiable(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isInstantiableNode__isInstantiable_cache = s0_;
                state_0 |= 0x200;
                state_0_ = state_0;
                return SharedInterop.isInstantiable(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object instantiate(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0x400) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData s0_ = instantiateNode__instantiate_cache;
                    if (s0_ != null) {
                        // The variable arguments array is passed through on each call and never
                        // kept in the data node.
                        return SharedInterop.instantiate(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return instantiateNode_AndSpecialize(arg0Value, arg1Value);
            }

            private Object instantiateNode_AndSpecialize(StaticObject arg0Value, Object[] arg1Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData)insert(new SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'instantiate(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                instantiateNode__instantiate_cache = s0_;
                state_0 |= 0x400;
                state_0_ = state_0;
                // Same ordering as the other messages: children first, then the fence, the cache
                // field, and the state bit 0x400.
                return SharedInterop.instantiate(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isString(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0x800) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData s0_ = isStringNode__isString_cache;
                    if (s0_ != null) {
                        return SharedInterop.isString(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isStringNode_AndSpecialize(arg0Value);
            }

            private boolean isStringNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData)insert(new SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isString(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isStringNode__isString_cache = s0_;
                state_0 |= 0x800;
                state_0_ = state_0;
                return SharedInterop.isString(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public String asString(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // Bit 0x1000 marks asString as specialized. An UnsupportedMessageException from
                // the message body propagates on both paths.
                if ((state_0 & 0x1000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData s0_ = asStringNode__asString_cache;
                    if (s0_ != null) {
                        return SharedInterop.asString(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asStringNode_AndSpecialize(arg0Value);
            }

            private String asStringNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData)insert(new SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asString(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asStringNode__asString_cache = s0_;
                state_0 |= 0x1000;
                state_0_ = state_0;
                return SharedInterop.asString(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public TruffleString asTruffleString(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0x2000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData s0_ = asTruffleStringNode__asTruffleString_cache;
                    if (s0_ != null) {
                        // asTruffleString also receives this library as its InteropLibrary
                        // argument. The library is not stored in the data node, and both paths
                        // pass this.
                        InteropLibrary lib__ = this;
                        return SharedInterop.asTruffleString(arg0Value, s0_.callNode_, s0_.sharedCallNode_, lib__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTruffleStringNode_AndSpecialize(arg0Value);
            }

            private TruffleString asTruffleStringNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                // Starts as null and is always set to this before it is used below.
                InteropLibrary lib__ = null;
                SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData)insert(new SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asTruffleString(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // lib__ is always this. It is assigned before publication only so the slow-path
                // call matches the fast-path call.
                lib__ = this;
                VarHandle.storeStoreFence();
                asTruffleStringNode__asTruffleString_cache = s0_;
                state_0 |= 0x2000;
                state_0_ = state_0;
                return SharedInterop.asTruffleString(arg0Value, s0_.callNode_, sharedCallNode__, lib__);
            }

            @Override
            public boolean isNumber(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // Bit 0x4000 marks isNumber as specialized. Its data node holds the same two call
                // nodes as the other messages.
                if ((state_0 & 0x4000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData s0_ = isNumberNode__isNumber_cache;
                    if (s0_ != null) {
                        return SharedInterop.isNumber(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isNumberNode_AndSpecialize(arg0Value);
            }

            private boolean isNumberNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData)insert(new SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isNumber(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isNumberNode__isNumber_cache = s0_;
                state_0 |= 0x4000;
                state_0_ = state_0;
                return SharedInterop.isNumber(arg0Value, s0_.callNode_, sharedCallNode__);
            }

        }
    }

}
