package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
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
     * Exports the InteropLibrary messages for StaticObject receivers. The work is delegated to the
     * static helpers of SharedInterop.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * This cached form of the library specializes each message lazily. The first call to a
         * message builds its cache and sets its state bit, and later calls take the fast path.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Each message owns one bit in this field: 0x20 getExceptionCause, 0x40
             * hasExceptionMessage, 0x80 getExceptionMessage, 0x100 hasIterator, 0x200 getIterator,
             * 0x400 isIterator, 0x800 hasIteratorNextElement, 0x1000 getIteratorNextElement. For
             * example, after hasExceptionMessage and hasIterator have run once, the value is
             * 0x140. Compiled code treats this field as a constant, so it may only change after
             * compiled code has been invalidated.
             */
            @CompilerDirectives.CompilationFinal private int state_3_;

            /**
             * Each message has its own cache field. Once written, a field is never cleared in this
             * class, so specialization happens at most once per message on a given library node,
             * unless two threads race on the slow path.
             */
            @Node.Child private GetExceptionCauseNode_GetExceptionCauseData getExceptionCauseNode__getExceptionCause_cache;
            @Node.Child private HasExceptionMessageNode_HasExceptionMessageData hasExceptionMessageNode__hasExceptionMessage_cache;
            @Node.Child private GetExceptionMessageNode_GetExceptionMessageData getExceptionMessageNode__getExceptionMessage_cache;
            @Node.Child private HasIteratorNode_HasIteratorData hasIteratorNode__hasIterator_cache;
            @Node.Child private GetIteratorNode_GetIteratorData getIteratorNode__getIterator_cache;
            @Node.Child private IsIteratorNode_IsIteratorData isIteratorNode__isIterator_cache;
            @Node.Child private HasIteratorNextElementNode_HasIteratorNextElementData hasIteratorNextElementNode__hasIteratorNextElement_cache;
            @Node.Child private GetIteratorNextElementNode_GetIteratorNextElementData getIteratorNextElementNode__getIteratorNextElement_cache;

            /**
             * This dispatch library is used only to cast each incoming receiver to StaticObject.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Holds the two nodes used by one message: an indirect call node and the shared-call
             * node. Grouping them lets a single field write publish both at once.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionCauseNode_GetExceptionCauseData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionCauseNode_GetExceptionCauseData() {}

                /**
                 * The holder only groups children, so it reports no cost of its own. Cost belongs
                 * to the nodes it holds.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same layout as the other holders, used by hasExceptionMessage under bit 0x40.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExceptionMessageNode_HasExceptionMessageData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasExceptionMessageNode_HasExceptionMessageData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionMessageNode_GetExceptionMessageData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionMessageNode_GetExceptionMessageData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Used by hasIterator under bit 0x100. The library argument that hasIterator passes is
             * this library itself, not a field of the holder.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasIteratorNode_HasIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasIteratorNode_HasIteratorData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetIteratorNode_GetIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetIteratorNode_GetIteratorData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsIteratorNode_IsIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsIteratorNode_IsIteratorData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasIteratorNextElementNode_HasIteratorNextElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasIteratorNextElementNode_HasIteratorNextElementData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Slow path for getExceptionCause. It builds and publishes the cache, sets bit 0x20,
             * and then performs the call. An exception thrown by the helper leaves the cache and
             * bit already set.
             */
            private Object getExceptionCauseNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                // The state is read once, and the new bit is ORed onto this copy. Bits already set
                // for other messages are carried over unchanged.
                final int state_3 = state_3_;
                // The data node is adopted into this library first, and its children are then
                // inserted into the data node. As a result every node in the cache has a parent
                // before it is used.
                GetExceptionCauseNode_GetExceptionCauseData s0_ = this.insert(new GetExceptionCauseNode_GetExceptionCauseData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The fast path checks only the data object for null, never its children. A null
                // shared-call node must therefore fail here, at specialization time, and not later
                // as a null dereference on the fast path.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence makes the writes to callNode_ and sharedCallNode_ visible before the
                // cache field is published. Without it, another thread on the fast path could read
                // a non-null cache object whose child fields are still null.
                VarHandle.storeStoreFence();
                getExceptionCauseNode__getExceptionCause_cache = s0_;
                // The bit is set only after the cache field is written. A reader that sees the bit
                // therefore finds a fully built cache object, apart from the null check it still
                // performs. Bit 0x20 belongs to getExceptionCause; each message below owns the
                // next higher bit.
                state_3_ = state_3 | 0x00000020;
                // The freshly created nodes are used directly, so the first call never re-reads
                // the fields it has just published.
                return SharedInterop.getExceptionCause(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasExceptionMessage(Object arg0Value_) {
                // Callers must first check accepts() for this receiver and use an adopted library.
                // These rules are checked only when assertions are enabled.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The dispatch library turns the receiver into the StaticObject form the shared
                // helpers expect. Every message casts the receiver this way before reading the
                // state.
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000040 /* is-active */) != 0) {
                    // Fast path: hasExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        HasExceptionMessageNode_HasExceptionMessageData s0_ = hasExceptionMessageNode__hasExceptionMessage_cache;
                        // Even when the bit is set, the cache field is checked again. If it is
                        // null, the call falls through to specialization and does not dereference
                        // null.
                        if (s0_ != null) {
                            return SharedInterop.hasExceptionMessage(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Reaching this point means the message's bit or its cache is missing. Compiled
                // code built on the old state is invalidated before the state is changed, so no
                // compiled code keeps running on a stale constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasExceptionMessageNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for hasExceptionMessage, following the same order: build, fence, publish,
             * set bit, then call.
             */
            private boolean hasExceptionMessageNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                HasExceptionMessageNode_HasExceptionMessageData s0_ = this.insert(new HasExceptionMessageNode_HasExceptionMessageData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasExceptionMessageNode__hasExceptionMessage_cache = s0_;
                // 0x40 marks hasExceptionMessage as specialized.
                state_3_ = state_3 | 0x00000040;
                return SharedInterop.hasExceptionMessage(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getExceptionMessage(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000080 /* is-active */) != 0) {
                    // Fast path: getExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        GetExceptionMessageNode_GetExceptionMessageData s0_ = getExceptionMessageNode__getExceptionMessage_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionMessage(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionMessageNode_AndSpecialize(arg0Value);
            }

            private Object getExceptionMessageNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                final int state_3 = state_3_;
                GetExceptionMessageNode_GetExceptionMessageData s0_ = this.insert(new GetExceptionMessageNode_GetExceptionMessageData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getExceptionMessageNode__getExceptionMessage_cache = s0_;
                state_3_ = state_3 | 0x00000080;
                return SharedInterop.getExceptionMessage(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasIterator(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000100 /* is-active */) != 0) {
                    // Fast path: hasIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)
                    {
                        HasIteratorNode_HasIteratorData s0_ = hasIteratorNode__hasIterator_cache;
                        if (s0_ != null) {
                            // For the iterator messages, this library itself is passed as the
                            // InteropLibrary argument. No separate library instance is cached for
                            // it.
                            InteropLibrary lib__ = this;
                            return SharedInterop.hasIterator(arg0Value, s0_.callNode_, s0_.sharedCallNode_, lib__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasIteratorNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for hasIterator. It differs from the others only in passing this library
             * to the helper.
             */
            private boolean hasIteratorNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                // The value stays null until the cache nodes are built. It is then set to this
                // library, the same value the fast path uses.
                InteropLibrary lib__ = null;
                HasIteratorNode_HasIteratorData s0_ = this.insert(new HasIteratorNode_HasIteratorData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The library assignment happens before the fence, together with the other cache
                // setup.
                lib__ = this;
                VarHandle.storeStoreFence();
                hasIteratorNode__hasIterator_cache = s0_;
                state_3_ = state_3 | 0x00000100;
                return SharedInterop.hasIterator(arg0Value, s0_.callNode_, sharedCallNode__, lib__);
            }

            @Override
            public Object getIterator(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000200 /* is-active */) != 0) {
                    // Fast path: getIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)
                    {
                        GetIteratorNode_GetIteratorData s0_ = getIteratorNode__getIterator_cache;
                        if (s0_ != null) {
                            InteropLibrary lib__ = this;
                            return SharedInterop.getIterator(arg0Value, s0_.callNode_, s0_.sharedCallNode_, lib__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getIteratorNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getIterator, using bit 0x200 and passing this library like
             * hasIterator.
             */
            private Object getIteratorNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                final int state_3 = state_3_;
                InteropLibrary lib__ = null;
                GetIteratorNode_GetIteratorData s0_ = this.insert(new GetIteratorNode_GetIteratorData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                lib__ = this;
                VarHandle.storeStoreFence();
                getIteratorNode__getIterator_cache = s0_;
                state_3_ = state_3 | 0x00000200;
                return SharedInterop.getIterator(arg0Value, s0_.callNode_, sharedCallNode__, lib__);
            }

            @Override
            public boolean isIterator(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000400 /* is-active */) != 0) {
                    // Fast path: isIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        IsIteratorNode_IsIteratorData s0_ = isIteratorNode__isIterator_cache;
                        if (s0_ != null) {
                            return SharedInterop.isIterator(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIteratorNode_AndSpecialize(arg0Value);
            }

            private boolean isIteratorNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                IsIteratorNode_IsIteratorData s0_ = this.insert(new IsIteratorNode_IsIteratorData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isIteratorNode__isIterator_cache = s0_;
                state_3_ = state_3 | 0x00000400;
                return SharedInterop.isIterator(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasIteratorNextElement(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000800 /* is-active */) != 0) {
                    // Fast path: hasIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        HasIteratorNextElementNode_HasIteratorNextElementData s0_ = hasIteratorNextElementNode__hasIteratorNextElement_cache;
                        if (s0_ != null) {
                            return SharedInterop.hasIteratorNextElement(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasIteratorNextElementNode_AndSpecialize(arg0Value);
            }

            private boolean hasIteratorNextElementNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                HasIteratorNextElementNode_HasIteratorNextElementData s0_ = this.insert(new HasIteratorNextElementNode_HasIteratorNextElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasIteratorNextElementNode__hasIteratorNextElement_cache = s0_;
                state_3_ = state_3 | 0x00000800;
                return SharedInterop.hasIteratorNextElement(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getIteratorNextElement(Object arg0Value_) throws UnsupportedMessageException, StopIterationException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00001000 /* is-active */) != 0) {
                    // Fast path: getIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        GetIteratorNextElementNode_GetIteratorNextElementData s0_ = getIteratorNextElementNode__getIteratorNextElement_cache;
                        if (s0_ != null) {
                            return SharedInterop.getIteratorNextElement(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getIteratorNextElementNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getIteratorNextElement. The helper is called last, so if it throws,
             * specialization has already been recorded.
             */
            private Object getIteratorNextElementNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                final int state_3 = state_3_;
                GetIteratorNextElementNode_GetIteratorNextElementData s0_ = this.insert(new GetIteratorNextElementNode_GetIteratorNextElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getIteratorNextElementNode__getIteratorNextElement_cache = s0_;
                state_3_ = state_3 | 0x00001000;
                return SharedInterop.getIteratorNextElement(arg0Value, s0_.callNode_, sharedCallNode__);
            }
        }
    }
}
