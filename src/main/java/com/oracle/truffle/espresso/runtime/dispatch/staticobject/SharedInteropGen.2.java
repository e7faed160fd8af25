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
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Resolved once and shared by all instances. Each Cached instance creates its own dispatch
     * library node from it.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Cached InteropLibrary for receivers that dynamically dispatch to SharedInterop. Each
         * message forwards to the matching static SharedInterop method, passing an
         * IndirectCallNode and a CallSharedInteropMessage that belong to that message and are
         * created on its first use.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            @Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Each message has one bit, set once its holder node is installed: 0b1 isNull, 0b10
             * isBoolean, 0b100 asBoolean, 0b1000 isExecutable, 0b10000 execute, 0b100000
             * hasExecutableName, 0b1000000 getExecutableName, 0b10000000 hasDeclaringMetaObject. A
             * new message needs an unused bit, and the int holds at most 32.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Child private IsNullNode_IsNullData isNullNode__isNull_cache;
            @Child private IsBooleanNode_IsBooleanData isBooleanNode__isBoolean_cache;
            @Child private AsBooleanNode_AsBooleanData asBooleanNode__asBoolean_cache;
            @Child private IsExecutableNode_IsExecutableData isExecutableNode__isExecutable_cache;
            @Child private ExecuteNode_ExecuteData executeNode__execute_cache;
            @Child private HasExecutableNameNode_HasExecutableNameData hasExecutableNameNode__hasExecutableName_cache;
            @Child private GetExecutableNameNode_GetExecutableNameData getExecutableNameNode__getExecutableName_cache;

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsNullNode_IsNullData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsNullNode_IsNullData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsBooleanNode_IsBooleanData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsBooleanNode_IsBooleanData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsBooleanNode_AsBooleanData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsBooleanNode_AsBooleanData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExecutableNode_IsExecutableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsExecutableNode_IsExecutableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ExecuteNode_ExecuteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ExecuteNode_ExecuteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExecutableNameNode_HasExecutableNameData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasExecutableNameNode_HasExecutableNameData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasScopeParentNode_HasScopeParentData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasScopeParentNode_HasScopeParentData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetScopeParentNode_GetScopeParentData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetScopeParentNode_GetScopeParentData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @Child private HasScopeParentNode_HasScopeParentData hasScopeParentNode__hasScopeParent_cache;
            @Child private GetScopeParentNode_GetScopeParentData getScopeParentNode__getScopeParent_cache;

            /**
             * The dispatch library is created for the first receiver and inserted as a child.
             * accepts later uses it to check that each further receiver still resolves to
             * SharedInterop.
             */
            protected Cached(Object receiver) {
                super();
                this.dynamicDispatch_ = insert(DYNAMIC_DISPATCH_LIBRARY_.create(receiver));
            }

            @Override
            public boolean accepts(Object receiver) {
                // Both conditions must hold: the dispatch library must accept the receiver, and
                // the receiver must dispatch to SharedInterop. A receiver that dispatches to any
                // other class belongs to a different export, so this instance must not be reused
                // for it.
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == SharedInterop.class;
            }

            @Override
            public boolean isNull(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                // The library must be adopted into a node tree before use. This check, like the
                // accepts check above, only runs when assertions are enabled.
                assert assertAdopted();
                // The cast goes through the dispatch library. accepts has already been asserted,
                // so the receiver must be a StaticObject here, and any other type fails the cast.
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b1) != 0) /* is-active isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    IsNullNode_IsNullData s0_ = this.isNullNode__isNull_cache;
                    // The holder is null-checked even when the state bit is set, because the bit
                    // and the cache field are separate writes that may become visible in either
                    // order. A null holder falls through to specialization instead of being
                    // dereferenced.
                    if (s0_ != null) {
                        return SharedInterop.isNull(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // state_0_ is compilation-final, so compiled code treats it as a constant. The
                // compiled code is invalidated and execution returns to the interpreter before the
                // slow path changes that field, so no compiled code keeps running on the old
                // state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isNullNode_AndSpecialize(arg0Value);
            }

            /**
             * Builds a fresh holder with its own IndirectCallNode and CallSharedInteropMessage,
             * publishes it, sets the isNull bit, and then answers the current call with the new
             * nodes. Each entry replaces any earlier holder, so cached nodes are not carried over
             * when specialization runs again.
             */
            private boolean isNullNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                // insert adopts the holder as a child of this library so that it gets a parent.
                // Its own children are then inserted into the holder, not into this node.
                IsNullNode_IsNullData s0_ = this.insert(new IsNullNode_IsNullData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // The factory must never yield null. A null here fails at once with
                // NullPointerException rather than on the first fast-path call.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence orders the two child stores above before the holder is published in
                // the cache field. Without it, another thread on the fast path could see a
                // non-null holder whose callNode_ or sharedCallNode_ is still null.
                VarHandle.storeStoreFence();
                this.isNullNode__isNull_cache = s0_;
                // The bit is set only after the holder is stored, so this thread has a fully built
                // holder in place before it marks the message active.
                state_0 |= 0b1; /* add-active isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                // The local sharedCallNode__ is the same node just stored in s0_, so this first
                // call uses exactly the nodes that later fast-path calls will use.
                return SharedInterop.isNull(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0 /* is-not-active isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isBoolean(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b10) != 0) /* is-active isBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    IsBooleanNode_IsBooleanData s0_ = this.isBooleanNode__isBoolean_cache;
                    if (s0_ != null) {
                        return SharedInterop.isBoolean(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isBooleanNode_AndSpecialize(arg0Value);
            }

            private boolean isBooleanNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                IsBooleanNode_IsBooleanData s0_ = this.insert(new IsBooleanNode_IsBooleanData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isBooleanNode__isBoolean_cache = s0_;
                state_0 |= 0b10; /* add-active isBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.isBoolean(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean asBoolean(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b100) != 0) /* is-active asBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    AsBooleanNode_AsBooleanData s0_ = this.asBooleanNode__asBoolean_cache;
                    if (s0_ != null) {
                        return SharedInterop.asBoolean(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asBooleanNode_AndSpecialize(arg0Value);
            }

            private boolean asBooleanNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                AsBooleanNode_AsBooleanData s0_ = this.insert(new AsBooleanNode_AsBooleanData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.asBooleanNode__asBoolean_cache = s0_;
                state_0 |= 0b100; /* add-active asBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.asBoolean(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isExecutable(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b1000) != 0) /* is-active isExecutable(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    IsExecutableNode_IsExecutableData s0_ = this.isExecutableNode__isExecutable_cache;
                    if (s0_ != null) {
                        return SharedInterop.isExecutable(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isExecutableNode_AndSpecialize(arg0Value);
            }

            private boolean isExecutableNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                IsExecutableNode_IsExecutableData s0_ = this.insert(new IsExecutableNode_IsExecutableData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isExecutable(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isExecutableNode__isExecutable_cache = s0_;
                state_0 |= 0b1000; /* add-active isExecutable(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.isExecutable(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object execute(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b10000) != 0) /* is-active execute(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage) */ {
                    ExecuteNode_ExecuteData s0_ = this.executeNode__execute_cache;
                    if (s0_ != null) {
                        return SharedInterop.execute(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeNode_AndSpecialize(arg0Value, arg1Value);
            }

            private Object executeNode_AndSpecialize(StaticObject arg0Value, Object[] arg1Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                ExecuteNode_ExecuteData s0_ = this.insert(new ExecuteNode_ExecuteData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'execute(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.executeNode__execute_cache = s0_;
                state_0 |= 0b10000; /* add-active execute(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.execute(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasExecutableName(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b100000) != 0) /* is-active hasExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    HasExecutableNameNode_HasExecutableNameData s0_ = this.hasExecutableNameNode__hasExecutableName_cache;
                    if (s0_ != null) {
                        return SharedInterop.hasExecutableName(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasExecutableNameNode_AndSpecialize(arg0Value);
            }

            private boolean hasExecutableNameNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                HasExecutableNameNode_HasExecutableNameData s0_ = this.insert(new HasExecutableNameNode_HasExecutableNameData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.hasExecutableNameNode__hasExecutableName_cache = s0_;
                state_0 |= 0b100000; /* add-active hasExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.hasExecutableName(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getExecutableName(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b1000000) != 0) /* is-active getExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    GetExecutableNameNode_GetExecutableNameData s0_ = this.getExecutableNameNode__getExecutableName_cache;
                    if (s0_ != null) {
                        return SharedInterop.getExecutableName(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExecutableNameNode_AndSpecialize(arg0Value);
            }

            private Object getExecutableNameNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                GetExecutableNameNode_GetExecutableNameData s0_ = this.insert(new GetExecutableNameNode_GetExecutableNameData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.getExecutableNameNode__getExecutableName_cache = s0_;
                state_0 |= 0b1000000; /* add-active getExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.getExecutableName(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasDeclaringMetaObject(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b10000000) != 0) /* is-active hasDeclaringMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData s0_ = this.hasDeclaringMetaObjectNode__hasDeclaringMetaObject_cache;
                    if (s0_ != null) {
                        return SharedInterop.hasDeclaringMetaObject(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasDeclaringMetaObjectNode_AndSpecialize(arg0Value);
            }

        }
    }
}
