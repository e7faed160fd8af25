package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the InteropLibrary export whose member messages forward to the static methods of
 * SharedInterop, each message with its own lazily created call nodes.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export of InteropLibrary. The cached form below lives inside an AST and specializes each
     * message on its first use.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Each message has one specialization. Until its state bit is set, a call leaves compiled
         * code and builds that message's data node. After that, the fast path reuses the node.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Maps the incoming receiver to its dispatch target before any message runs. The
             * result is cast to StaticObject, so a result of another type throws
             * ClassCastException.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Compilation-final, so compiled code folds these bits as constants. Any change to
             * them must come with invalidation of that code, as the slow paths do. Bit 31
             * (0x80000000) records isMemberReadable.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            /**
             * Bits 0 to 6 (0b1 to 0b1000000) record, in order: readMember, isMemberModifiable,
             * isMemberInsertable, writeMember, isMemberRemovable, removeMember and
             * isMemberInvocable.
             */
            @CompilerDirectives.CompilationFinal private int state_1_;
            @Child private IsMemberReadableNode_IsMemberReadableData isMemberReadableNode__isMemberReadable_cache;
            @Child private ReadMemberNode_ReadMemberData readMemberNode__readMember_cache;
            @Child private IsMemberModifiableNode_IsMemberModifiableData isMemberModifiableNode__isMemberModifiable_cache;
            @Child private IsMemberInsertableNode_IsMemberInsertableData isMemberInsertableNode__isMemberInsertable_cache;
            @Child private WriteMemberNode_WriteMemberData writeMemberNode__writeMember_cache;
            @Child private IsMemberRemovableNode_IsMemberRemovableData isMemberRemovableNode__isMemberRemovable_cache;
            @Child private RemoveMemberNode_RemoveMemberData removeMemberNode__removeMember_cache;
            @Child private IsMemberInvocableNode_IsMemberInvocableData isMemberInvocableNode__isMemberInvocable_cache;

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberReadableNode_IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Set through insert in the slow path. The same instance is then reused on every
                 * later call.
                 */
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberReadableNode_IsMemberReadableData() {
                }

                /**
                 * NONE: this holder carries only children and no behaviour of its own.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadMemberNode_ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadMemberNode_ReadMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberModifiableNode_IsMemberModifiableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberModifiableNode_IsMemberModifiableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberInsertableNode_IsMemberInsertableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberInsertableNode_IsMemberInsertableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteMemberNode_WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteMemberNode_WriteMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberRemovableNode_IsMemberRemovableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberRemovableNode_IsMemberRemovableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class RemoveMemberNode_RemoveMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                RemoveMemberNode_RemoveMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Fast path: when bit 31 of state_0_ is set and the cache is present, this forwards to
             * SharedInterop with the cached nodes. Otherwise it specializes.
             */
            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                // Checked only with assertions enabled. The caller must pass a receiver this
                // library accepts and must use an adopted library.
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    // The state is read once into a local, so the test works on a single snapshot
                    // of the field.
                    int state_0 = this.state_0_;
                    // The mask is the sign bit, so the test must stay != 0. A > 0 test would never
                    // match.
                    if ((state_0 & 0x80000000) != 0 /* is-state_0 isMemberReadable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberReadableNode_IsMemberReadableData s0_ = this.isMemberReadableNode__isMemberReadable_cache;
                        // The state bit is stored after the cache field with no fence between the
                        // two stores, so another thread may see the bit first. This null check
                        // sends that case to the slow path instead of dereferencing null.
                        if (s0_ != null) {
                            return SharedInterop.isMemberReadable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Leaves compiled code and invalidates it, because the slow path writes
                // compilation-final fields that compiled code treated as constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Slow path. It builds a fresh data node, publishes it, sets the state bit, then
             * answers the current call with the same nodes. The first call therefore gives the
             * same result as later ones. No lock is taken: if two callers specialize at once, each
             * inserts its own data node and the last store to the cache field is the one kept.
             */
            private boolean isMemberReadableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_0 = this.state_0_;
                IsMemberReadableNode_IsMemberReadableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                // insert adopts the data node under this library before its own children are
                // inserted, so those children join the tree beneath it.
                s0_ = this.insert(new IsMemberReadableNode_IsMemberReadableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // Throws NullPointerException with this message if the factory returns null. The
                // fast path passes sharedCallNode_ on without any check.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberReadable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Orders the stores to s0_'s fields before the store that publishes s0_. A thread
                // that reads the cache field therefore never sees a half-filled data node. Moving
                // the publish above this fence would break that.
                VarHandle.storeStoreFence();
                this.isMemberReadableNode__isMemberReadable_cache = s0_;
                // Set last. The bit alone does not enable the fast path, which still checks the
                // cache for null.
                state_0 = state_0 | 0x80000000 /* add-state_0 isMemberReadable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_0_ = state_0;
                // Uses the local sharedCallNode__ rather than rereading the field. Both hold the
                // same node.
                return SharedInterop.isMemberReadable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern as isMemberReadable, keyed on bit 0 of state_1_.
             */
            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b1) != 0 /* is-state_1 readMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        ReadMemberNode_ReadMemberData s0_ = this.readMemberNode__readMember_cache;
                        if (s0_ != null) {
                            return SharedInterop.readMember(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Same order as isMemberReadableNode_AndSpecialize: fill the data node, fence, publish
             * the cache, then set bit 0 of state_1_.
             */
            private Object readMemberNode_AndSpecialize(StaticObject staticReceiver, String member) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                ReadMemberNode_ReadMemberData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new ReadMemberNode_ReadMemberData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'readMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.readMemberNode__readMember_cache = s0_;
                state_1 = state_1 | 0b1 /* add-state_1 readMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.readMember(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 1 (0b10) of state_1_.
             */
            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b10) != 0 /* is-state_1 isMemberModifiable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberModifiableNode_IsMemberModifiableData s0_ = this.isMemberModifiableNode__isMemberModifiable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberModifiable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 1. The order matters for the same reasons as in
             * isMemberReadableNode_AndSpecialize.
             */
            private boolean isMemberModifiableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_1 = this.state_1_;
                IsMemberModifiableNode_IsMemberModifiableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new IsMemberModifiableNode_IsMemberModifiableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberModifiable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isMemberModifiableNode__isMemberModifiable_cache = s0_;
                state_1 = state_1 | 0b10 /* add-state_1 isMemberModifiable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.isMemberModifiable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 2 (0b100) of state_1_.
             */
            @Override
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b100) != 0 /* is-state_1 isMemberInsertable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberInsertableNode_IsMemberInsertableData s0_ = this.isMemberInsertableNode__isMemberInsertable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberInsertable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInsertableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 2.
             */
            private boolean isMemberInsertableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_1 = this.state_1_;
                IsMemberInsertableNode_IsMemberInsertableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new IsMemberInsertableNode_IsMemberInsertableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberInsertable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isMemberInsertableNode__isMemberInsertable_cache = s0_;
                state_1 = state_1 | 0b100 /* add-state_1 isMemberInsertable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.isMemberInsertable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 3 (0b1000) of state_1_. value is passed unchanged to
             * SharedInterop.writeMember on both paths.
             */
            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b1000) != 0 /* is-state_1 writeMember(StaticObject, String, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                        WriteMemberNode_WriteMemberData s0_ = this.writeMemberNode__writeMember_cache;
                        if (s0_ != null) {
                            SharedInterop.writeMember(staticReceiver, member, value, s0_.callNode_, s0_.sharedCallNode_);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberNode_AndSpecialize(staticReceiver, member, value);
            }

            /**
             * Fill, fence, publish, then set bit 3. The current write is performed with the
             * freshly built nodes, so it is not lost on the first call.
             */
            private void writeMemberNode_AndSpecialize(StaticObject staticReceiver, String member, Object value) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                WriteMemberNode_WriteMemberData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new WriteMemberNode_WriteMemberData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'writeMember(StaticObject, String, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.writeMemberNode__writeMember_cache = s0_;
                state_1 = state_1 | 0b1000 /* add-state_1 writeMember(StaticObject, String, Object, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                SharedInterop.writeMember(staticReceiver, member, value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 4 (0b10000) of state_1_.
             */
            @Override
            public boolean isMemberRemovable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b10000) != 0 /* is-state_1 isMemberRemovable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberRemovableNode_IsMemberRemovableData s0_ = this.isMemberRemovableNode__isMemberRemovable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberRemovable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberRemovableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 4.
             */
            private boolean isMemberRemovableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_1 = this.state_1_;
                IsMemberRemovableNode_IsMemberRemovableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new IsMemberRemovableNode_IsMemberRemovableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberRemovable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isMemberRemovableNode__isMemberRemovable_cache = s0_;
                state_1 = state_1 | 0b10000 /* add-state_1 isMemberRemovable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.isMemberRemovable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 5 (0b100000) of state_1_.
             */
            @Override
            public void removeMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b100000) != 0 /* is-state_1 removeMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        RemoveMemberNode_RemoveMemberData s0_ = this.removeMemberNode__removeMember_cache;
                        if (s0_ != null) {
                            SharedInterop.removeMember(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeMemberNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 5. The removal is performed once, here, with the
             * new nodes.
             */
            private void removeMemberNode_AndSpecialize(StaticObject staticReceiver, String member) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                RemoveMemberNode_RemoveMemberData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new RemoveMemberNode_RemoveMemberData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'removeMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.removeMemberNode__removeMember_cache = s0_;
                state_1 = state_1 | 0b100000 /* add-state_1 removeMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                SharedInterop.removeMember(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 6 (0b1000000) of state_1_. The cache field it reads is
             * declared with the others above.
             */
            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b1000000) != 0 /* is-state_1 isMemberInvocable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberInvocableNode_IsMemberInvocableData s0_ = this.isMemberInvocableNode__isMemberInvocable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberInvocable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(staticReceiver, member);
            }
        }
    }
}
