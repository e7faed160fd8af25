package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.lang.invoke.VarHandle;

@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * InteropLibrary for StaticObject receivers. Each message forwards to the static method of
         * the same name in SharedInterop, passing that message's cached IndirectCallNode and
         * CallSharedInteropMessage.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Casts the Object receiver to StaticObject at the start of every message.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Bit set of active specializations. The messages here use bits 6 to 13, one bit each:
             * 0b1000000 (64) for isMemberInvocable, doubling up to 0b10000000000000 (8192) for
             * isHashEntryReadable. The field is compilation-final, so compiled code folds checks
             * against it, and any change must be preceded by transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private int state_1_;

            /**
             * One holder per message. Each is null until the slow path for that message first
             * runs, and only that slow path assigns it.
             */
            @Node.Child private IsMemberInvocableNode_IsMemberInvocableData isMemberInvocableNode__isMemberInvocable_cache;
            @Node.Child private InvokeMemberNode_InvokeMemberData invokeMemberNode__invokeMember_cache;
            @Node.Child private IsMemberInternalNode_IsMemberInternalData isMemberInternalNode__isMemberInternal_cache;
            @Node.Child private HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData hasMemberReadSideEffectsNode__hasMemberReadSideEffects_cache;
            @Node.Child private HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData hasMemberWriteSideEffectsNode__hasMemberWriteSideEffects_cache;
            @Node.Child private HasHashEntriesNode_HasHashEntriesData hasHashEntriesNode__hasHashEntries_cache;
            @Node.Child private GetHashSizeNode_GetHashSizeData getHashSizeNode__getHashSize_cache;
            @Node.Child private IsHashEntryReadableNode_IsHashEntryReadableData isHashEntryReadableNode__isHashEntryReadable_cache;

            /**
             * Slow path for isMemberInvocable. It builds a holder with a new IndirectCallNode and
             * CallSharedInteropMessage, publishes it, sets bit 6 and answers the current call.
             * There is no guard, so once this has run, the fast path serves every later call with
             * these same nodes.
             */
            private boolean isMemberInvocableNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                // insert adopts the new holder as a child of this library node, so the holder has
                // a parent before its own children are inserted under it.
                IsMemberInvocableNode_IsMemberInvocableData s0_ = super.insert((new IsMemberInvocableNode_IsMemberInvocableData()));
                // The call node is inserted under the holder s0_, not under this library node, so
                // it moves with the holder in the tree.
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // Every later fast-path call passes this node on to SharedInterop. A null here
                // would fail on each of those calls, so it is rejected once, at the point the
                // cache is built.
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberInvocable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence orders the stores into s0_ before the store that publishes s0_. A
                // thread that reads the cache field therefore never sees a holder whose callNode_
                // or sharedCallNode_ is still unset.
                VarHandle.storeStoreFence();
                // The holder is published before the state bit is set, so within this thread's
                // store order the bit never precedes a filled cache field.
                isMemberInvocableNode__isMemberInvocable_cache = s0_;
                state_1 = state_1 | 0b1000000 /* add-active-specialization-isMemberInvocable-0 */;
                state_1_ = state_1;
                // This call is answered directly with the new nodes rather than by re-entering the
                // public method, so the first call dispatches only once.
                return SharedInterop.isMemberInvocable(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * invokeMember uses bit 7 (128). The varargs array arg2Value is forwarded as is, with
             * no copy or arity check made here.
             */
            public Object invokeMember(Object arg0Value_, String arg1Value, Object... arg2Value) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                // Callers must pass a receiver this library accepts. The check runs only when
                // assertions are enabled.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                // The node must already be adopted into a tree, since the slow path inserts
                // children beneath it.
                assert assertAdopted();
                // Receivers arrive as Object. dynamicDispatch_ casts them to StaticObject, the
                // receiver type every SharedInterop call below takes.
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b10000000) != 0 /* is-active-invokeMember(StaticObject, String, Object[], IndirectCallNode, CallSharedInteropMessage) */) {
                    InvokeMemberNode_InvokeMemberData s1_ = invokeMemberNode__invokeMember_cache;
                    // The state bit alone is not relied on. The cache field is null-checked too,
                    // and a null falls through to the slow path instead of being dereferenced.
                    if (s1_ != null) {
                        return SharedInterop.invokeMember(arg0Value, arg1Value, arg2Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                // This leaves compiled code and invalidates it, because the slow path rewrites the
                // compilation-final state_1_ and inserts new children.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            /**
             * Slow path for invokeMember. It follows the same steps as the isMemberInvocable slow
             * path, with its own holder and bit 7.
             */
            private Object invokeMemberNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value, java.lang.Object[] arg2Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                InvokeMemberNode_InvokeMemberData s0_ = super.insert((new InvokeMemberNode_InvokeMemberData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'invokeMember(StaticObject, String, Object[], IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Same ordering as in every slow path here: the holder's children are stored, then
                // the fence, then the holder is published, then the bit is set.
                VarHandle.storeStoreFence();
                invokeMemberNode__invokeMember_cache = s0_;
                state_1 = state_1 | 0b10000000 /* add-active-specialization-invokeMember-0 */;
                state_1_ = state_1;
                return SharedInterop.invokeMember(arg0Value, arg1Value, arg2Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * isMemberInternal uses bit 8 (256). Its fast path follows the same check-bit,
             * check-null, forward pattern as invokeMember.
             */
            public boolean isMemberInternal(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b100000000) != 0 /* is-active-isMemberInternal(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsMemberInternalNode_IsMemberInternalData s1_ = isMemberInternalNode__isMemberInternal_cache;
                    if (s1_ != null) {
                        return SharedInterop.isMemberInternal(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInternalNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path for isMemberInternal. It builds, publishes and marks its holder under bit
             * 8.
             */
            private boolean isMemberInternalNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                IsMemberInternalNode_IsMemberInternalData s0_ = super.insert((new IsMemberInternalNode_IsMemberInternalData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberInternal(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isMemberInternalNode__isMemberInternal_cache = s0_;
                state_1 = state_1 | 0b100000000 /* add-active-specialization-isMemberInternal-0 */;
                state_1_ = state_1;
                return SharedInterop.isMemberInternal(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasMemberReadSideEffects uses bit 9 (512).
             */
            public boolean hasMemberReadSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b1000000000) != 0 /* is-active-hasMemberReadSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData s1_ = hasMemberReadSideEffectsNode__hasMemberReadSideEffects_cache;
                    if (s1_ != null) {
                        return SharedInterop.hasMemberReadSideEffects(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMemberReadSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path for hasMemberReadSideEffects. It builds, publishes and marks its holder
             * under bit 9.
             */
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData s0_ = super.insert((new HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMemberReadSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasMemberReadSideEffectsNode__hasMemberReadSideEffects_cache = s0_;
                state_1 = state_1 | 0b1000000000 /* add-active-specialization-hasMemberReadSideEffects-0 */;
                state_1_ = state_1;
                return SharedInterop.hasMemberReadSideEffects(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasMemberWriteSideEffects uses bit 10 (1024).
             */
            public boolean hasMemberWriteSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b10000000000) != 0 /* is-active-hasMemberWriteSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData s1_ = hasMemberWriteSideEffectsNode__hasMemberWriteSideEffects_cache;
                    if (s1_ != null) {
                        return SharedInterop.hasMemberWriteSideEffects(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMemberWriteSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path for hasMemberWriteSideEffects. It builds, publishes and marks its holder
             * under bit 10.
             */
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData s0_ = super.insert((new HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMemberWriteSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasMemberWriteSideEffectsNode__hasMemberWriteSideEffects_cache = s0_;
                state_1 = state_1 | 0b10000000000 /* add-active-specialization-hasMemberWriteSideEffects-0 */;
                state_1_ = state_1;
                return SharedInterop.hasMemberWriteSideEffects(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasHashEntries takes only the receiver and uses bit 11 (2048).
             */
            public boolean hasHashEntries(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b100000000000) != 0 /* is-active-hasHashEntries(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasHashEntriesNode_HasHashEntriesData s1_ = hasHashEntriesNode__hasHashEntries_cache;
                    if (s1_ != null) {
                        return SharedInterop.hasHashEntries(arg0Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasHashEntriesNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for hasHashEntries. It builds, publishes and marks its holder under bit
             * 11.
             */
            private boolean hasHashEntriesNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value) {
                int state_1 = state_1_;
                HasHashEntriesNode_HasHashEntriesData s0_ = super.insert((new HasHashEntriesNode_HasHashEntriesData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'hasHashEntries(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasHashEntriesNode__hasHashEntries_cache = s0_;
                state_1 = state_1 | 0b100000000000 /* add-active-specialization-hasHashEntries-0 */;
                state_1_ = state_1;
                return SharedInterop.hasHashEntries(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * getHashSize uses bit 12 (4096). An UnsupportedMessageException from SharedInterop
             * passes straight through to the caller.
             */
            public long getHashSize(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b1000000000000) != 0 /* is-active-getHashSize(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetHashSizeNode_GetHashSizeData s1_ = getHashSizeNode__getHashSize_cache;
                    if (s1_ != null) {
                        return SharedInterop.getHashSize(arg0Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashSizeNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getHashSize. It builds, publishes and marks its holder under bit 12,
             * and can throw the same UnsupportedMessageException as the fast path.
             */
            private long getHashSizeNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                GetHashSizeNode_GetHashSizeData s0_ = super.insert((new GetHashSizeNode_GetHashSizeData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'getHashSize(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getHashSizeNode__getHashSize_cache = s0_;
                state_1 = state_1 | 0b1000000000000 /* add-active-specialization-getHashSize-0 */;
                state_1_ = state_1;
                return SharedInterop.getHashSize(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * isHashEntryReadable uses bit 13 (8192). The key arg1Value is passed through
             * untouched, whatever its type.
             */
            public boolean isHashEntryReadable(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b10000000000000) != 0 /* is-active-isHashEntryReadable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsHashEntryReadableNode_IsHashEntryReadableData s1_ = isHashEntryReadableNode__isHashEntryReadable_cache;
                    if (s1_ != null) {
                        return SharedInterop.isHashEntryReadable(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryReadableNode_AndSpecialize(arg0Value, arg1Value);
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberInvocableNode_IsMemberInvocableData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                /**
                 * Both children are set once in the slow path, before the holder is published.
                 */
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberInvocableNode_IsMemberInvocableData() {
                }

                /**
                 * Reports NONE so the holder is not counted as a node of its own in cost figures;
                 * its children carry the cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for invokeMember, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class InvokeMemberNode_InvokeMemberData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                InvokeMemberNode_InvokeMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for isMemberInternal, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberInternalNode_IsMemberInternalData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberInternalNode_IsMemberInternalData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for hasMemberReadSideEffects, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for hasMemberWriteSideEffects, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for hasHashEntries, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasHashEntriesNode_HasHashEntriesData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasHashEntriesNode_HasHashEntriesData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for getHashSize, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashSizeNode_GetHashSizeData extends Node implements com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode {

                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashSizeNode_GetHashSizeData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }
    }
}
