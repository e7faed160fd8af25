package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.time.Duration;
import java.util.Objects;

/**
 * Interop exports for StaticObject receivers. Each message listed here forwards to the matching
 * static method in SharedInterop, passing along a per-message pair of call nodes.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        /**
         * Cached library instance. Each message below creates its own pair of call nodes on its
         * first call, so one message's first use never invalidates another message's nodes.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Narrows the incoming receiver to StaticObject before every message. This relies on
             * accepts() having been true, which the assertions at the top of each message check.
             */
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Bits 30 and 31 mark asDuration and isException as active. Being compilation-final,
             * compiled code folds these checks to constants, so setting a bit must go through a
             * deoptimization.
             */
            @CompilerDirectives.CompilationFinal
            private int state_2_;
            /**
             * Bits 0 to 5 mark throwException, getExceptionType, isExceptionIncompleteSource,
             * getExceptionExitStatus, hasExceptionCause and getExceptionCause as active, in that
             * order.
             */
            @CompilerDirectives.CompilationFinal
            private int state_3_;
            /**
             * Each of these cache fields is null until its message is first called. Once its state
             * bit is set, the field holds a fully built data node.
             */
            @Node.Child
            private AsDurationNode_AsDurationData asDurationNode__asDuration_cache;
            @Node.Child
            private IsExceptionNode_IsExceptionData isExceptionNode__isException_cache;
            @Node.Child
            private ThrowExceptionNode_ThrowExceptionData throwExceptionNode__throwException_cache;
            @Node.Child
            private GetExceptionTypeNode_GetExceptionTypeData getExceptionTypeNode__getExceptionType_cache;
            @Node.Child
            private IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache;
            @Node.Child
            private GetExceptionExitStatusNode_GetExceptionExitStatusData getExceptionExitStatusNode__getExceptionExitStatus_cache;
            @Node.Child
            private HasExceptionCauseNode_HasExceptionCauseData hasExceptionCauseNode__hasExceptionCause_cache;
            @Node.Child
            private GetExceptionCauseNode_GetExceptionCauseData getExceptionCauseNode__getExceptionCause_cache;

            /**
             * Holds the two call nodes for one message so that they can be adopted as one child.
             * DenyReplace keeps the tree from swapping this holder out, since the fast paths read
             * its fields directly.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDurationNode_AsDurationData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsDurationNode_AsDurationData() {
                }

                /**
                 * A pure data holder, so it reports no cost of its own to node-cost accounting.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExceptionNode_IsExceptionData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsExceptionNode_IsExceptionData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ThrowExceptionNode_ThrowExceptionData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ThrowExceptionNode_ThrowExceptionData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionTypeNode_GetExceptionTypeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionTypeNode_GetExceptionTypeData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionExitStatusNode_GetExceptionExitStatusData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionExitStatusNode_GetExceptionExitStatusData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExceptionCauseNode_HasExceptionCauseData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasExceptionCauseNode_HasExceptionCauseData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Slow path for asDuration, entered in the interpreter. It builds the call nodes,
             * publishes them, sets bit 30 of state_2_, and then performs the call.
             */
            private Duration asDurationNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_2 = state_2_;
                // The holder is adopted into this library before its children are inserted, so
                // that the children get a parent chain that reaches the tree.
                AsDurationNode_AsDurationData s0_ = insert(new AsDurationNode_AsDurationData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The fast path dereferences sharedCallNode_ without a null check. A null here
                // would surface later as a failed call, so it is rejected at creation instead.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asDuration(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Orders the writes to the holder's fields before the write that publishes the
                // holder. A thread that sees the cache field as non-null must also see both call
                // nodes set. Moving this fence after the publish would break that.
                VarHandle.storeStoreFence();
                // The cache is published before the state bit is set. A reader that sees the bit
                // therefore finds the cache already set, and the fast path's null check still
                // covers a cache read that races ahead.
                asDurationNode__asDuration_cache = s0_;
                // The state is updated on a local copy and then written back once. Only the bit
                // for this message changes, and the other bits in the word are kept.
                state_2 |= 0b1 << 30 /* add-bit */;
                state_2_ = state_2;
                // Uses the freshly built nodes directly rather than rereading the fields that were
                // just published.
                return SharedInterop.asDuration(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Interop isException for a StaticObject. It takes the cached call nodes once bit 31
             * of state_2_ is set, and otherwise specializes on the spot.
             */
            public boolean isException(Object arg0Value_) {
                // The receiver must pass accepts() for this library, and the library must be
                // adopted. Both are checked only when assertions are on.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_2 = state_2_;
                    // The bit test and the null test must both pass before the cached nodes are
                    // used. If either fails, control drops to the slow path and nodes are rebuilt.
                    if ((state_2 & 0b1 << 31 /* is-active isException(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        IsExceptionNode_IsExceptionData s0_ = isExceptionNode__isException_cache;
                        if (s0_ != null) {
                            return SharedInterop.isException(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Invalidates compiled code before the compilation-final state changes, so that no
                // compiled code keeps a stale constant for the state bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isExceptionNode_AndSpecialize(arg0Value);
            }

            /**
             * Mirrors asDurationNode_AndSpecialize, but sets bit 31 of state_2_. If called again,
             * it replaces the earlier holder with a new one.
             */
            private boolean isExceptionNode_AndSpecialize(StaticObject arg0Value) {
                int state_2 = state_2_;
                IsExceptionNode_IsExceptionData s0_ = insert(new IsExceptionNode_IsExceptionData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isException(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The same publication order as in asDuration applies here: fence, then cache,
                // then state bit.
                VarHandle.storeStoreFence();
                isExceptionNode__isException_cache = s0_;
                state_2 |= 0b1 << 31 /* add-bit */;
                state_2_ = state_2;
                return SharedInterop.isException(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * The cached call nodes are tied to bit 0 of state_3_. Whatever
             * SharedInterop.throwException returns or throws is passed straight back to the
             * caller.
             */
            public RuntimeException throwException(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    // Bit 0 of state_3_ belongs to throwException alone. Reusing it for another
                    // message would make both read the wrong cache field.
                    if ((state_3 & 0b1 << 0 /* is-active throwException(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        ThrowExceptionNode_ThrowExceptionData s0_ = throwExceptionNode__throwException_cache;
                        if (s0_ != null) {
                            return SharedInterop.throwException(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return throwExceptionNode_AndSpecialize(arg0Value);
            }

            private RuntimeException throwExceptionNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_3 = state_3_;
                ThrowExceptionNode_ThrowExceptionData s0_ = insert(new ThrowExceptionNode_ThrowExceptionData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'throwException(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                throwExceptionNode__throwException_cache = s0_;
                state_3 |= 0b1 << 0 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.throwException(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 1 of state_3_. An UnsupportedMessageException from
             * SharedInterop propagates unchanged on both the fast path and the slow path.
             */
            public ExceptionType getExceptionType(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 1 /* is-active getExceptionType(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        GetExceptionTypeNode_GetExceptionTypeData s0_ = getExceptionTypeNode__getExceptionType_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionType(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionTypeNode_AndSpecialize(arg0Value);
            }

            private ExceptionType getExceptionTypeNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_3 = state_3_;
                GetExceptionTypeNode_GetExceptionTypeData s0_ = insert(new GetExceptionTypeNode_GetExceptionTypeData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionType(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getExceptionTypeNode__getExceptionType_cache = s0_;
                state_3 |= 0b1 << 1 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.getExceptionType(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 2 of state_3_. The specializing path declares no
             * checked exception, while this entry point keeps the InteropLibrary signature.
             */
            public boolean isExceptionIncompleteSource(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 2 /* is-active isExceptionIncompleteSource(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData s0_ = isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache;
                        if (s0_ != null) {
                            return SharedInterop.isExceptionIncompleteSource(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isExceptionIncompleteSourceNode_AndSpecialize(arg0Value);
            }

            private boolean isExceptionIncompleteSourceNode_AndSpecialize(StaticObject arg0Value) {
                int state_3 = state_3_;
                IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData s0_ = insert(new IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isExceptionIncompleteSource(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache = s0_;
                state_3 |= 0b1 << 2 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.isExceptionIncompleteSource(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 3 of state_3_. The exit status is whatever int
             * SharedInterop returns, and no range is imposed here.
             */
            public int getExceptionExitStatus(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 3 /* is-active getExceptionExitStatus(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        GetExceptionExitStatusNode_GetExceptionExitStatusData s0_ = getExceptionExitStatusNode__getExceptionExitStatus_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionExitStatus(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionExitStatusNode_AndSpecialize(arg0Value);
            }

            private int getExceptionExitStatusNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_3 = state_3_;
                GetExceptionExitStatusNode_GetExceptionExitStatusData s0_ = insert(new GetExceptionExitStatusNode_GetExceptionExitStatusData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionExitStatus(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getExceptionExitStatusNode__getExceptionExitStatus_cache = s0_;
                state_3 |= 0b1 << 3 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.getExceptionExitStatus(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 4 of state_3_. No checked exception is declared on
             * either path.
             */
            public boolean hasExceptionCause(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 4 /* is-active hasExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        HasExceptionCauseNode_HasExceptionCauseData s0_ = hasExceptionCauseNode__hasExceptionCause_cache;
                        if (s0_ != null) {
                            return SharedInterop.hasExceptionCause(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasExceptionCauseNode_AndSpecialize(arg0Value);
            }

            private boolean hasExceptionCauseNode_AndSpecialize(StaticObject arg0Value) {
                int state_3 = state_3_;
                HasExceptionCauseNode_HasExceptionCauseData s0_ = insert(new HasExceptionCauseNode_HasExceptionCauseData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasExceptionCauseNode__hasExceptionCause_cache = s0_;
                state_3 |= 0b1 << 4 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.hasExceptionCause(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 5 of state_3_. The cause is returned as an Object,
             * exactly as SharedInterop supplies it.
             */
            public Object getExceptionCause(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    // As with the other messages, a set bit with a still-null cache falls through
                    // to the slow path rather than failing.
                    if ((state_3 & 0b1 << 5 /* is-active getExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        GetExceptionCauseNode_GetExceptionCauseData s0_ = getExceptionCauseNode__getExceptionCause_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionCause(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionCauseNode_AndSpecialize(arg0Value);
            }

        }
    }

}
