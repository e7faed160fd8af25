package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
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

/**
 * Generated from SharedInterop; the messages here delegate to its static methods.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export of InteropLibrary messages generated from SharedInterop.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Cached InteropLibrary for StaticObject receivers. Each message shown has exactly one
         * specialization, which forwards to the static method of the same name in SharedInterop.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Holds the cached children for the isHashEntryRemovable specialization. DenyReplace
             * keeps Node.replace from swapping it out.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryRemovableNode_IsHashEntryRemovableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryRemovableNode_IsHashEntryRemovableData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reports no cost of its own; this node only carries cached children.
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the cached children for the removeHashEntry specialization, guarded by bit 21.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class RemoveHashEntryNode_RemoveHashEntryData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                RemoveHashEntryNode_RemoveHashEntryData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the cached children for the isHashEntryExisting specialization, guarded by bit
             * 22.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryExistingNode_IsHashEntryExistingData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryExistingNode_IsHashEntryExistingData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the cached children for the getHashEntriesIterator specialization, guarded by
             * bit 23.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashEntriesIteratorNode_GetHashEntriesIteratorData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashEntriesIteratorNode_GetHashEntriesIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the cached children for the getHashKeysIterator specialization, guarded by bit
             * 24.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashKeysIteratorNode_GetHashKeysIteratorData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashKeysIteratorNode_GetHashKeysIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the cached children for the getHashValuesIterator specialization, guarded by
             * bit 25.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashValuesIteratorNode_GetHashValuesIteratorData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashValuesIteratorNode_GetHashValuesIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the cached children for the hasArrayElements specialization, guarded by bit
             * 26.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasArrayElementsNode_HasArrayElementsData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasArrayElementsNode_HasArrayElementsData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Used to cast receivers to StaticObject before every message.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Compiled code treats this value as a constant. Any write to it must be preceded by
             * an invalidation, or compiled code keeps running on the old state. Each message owns
             * one bit, and the code shown only ever sets bits, never clears them.
             */
            @CompilerDirectives.CompilationFinal private int state_1_;
            /**
             * Each cache field below is null until its message first specializes. It is read only
             * after checking the matching state_1_ bit.
             */
            @Node.Child private IsHashEntryRemovableNode_IsHashEntryRemovableData isHashEntryRemovableNode__isHashEntryRemovable_cache;
            @Node.Child private RemoveHashEntryNode_RemoveHashEntryData removeHashEntryNode__removeHashEntry_cache;
            @Node.Child private IsHashEntryExistingNode_IsHashEntryExistingData isHashEntryExistingNode__isHashEntryExisting_cache;
            @Node.Child private GetHashEntriesIteratorNode_GetHashEntriesIteratorData getHashEntriesIteratorNode__getHashEntriesIterator_cache;
            @Node.Child private GetHashKeysIteratorNode_GetHashKeysIteratorData getHashKeysIteratorNode__getHashKeysIterator_cache;
            @Node.Child private GetHashValuesIteratorNode_GetHashValuesIteratorData getHashValuesIteratorNode__getHashValuesIterator_cache;
            @Node.Child private HasArrayElementsNode_HasArrayElementsData hasArrayElementsNode__hasArrayElements_cache;

            @Override
            public boolean isHashEntryRemovable(Object receiver, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The library must be adopted into an AST before use, because insert and the
                // cached children rely on a parent chain.
                assert assertAdopted();
                // The receiver is cast through the dynamic dispatch library. The accepts assertion
                // above is the precondition that this cast yields a StaticObject.
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path: the specialization is active only when bit 20 is set and the cache
                // below is non-null.
                if ((state & 0b1_0000_0000_0000_0000_0000) != 0 /* is-active isHashEntryRemovable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsHashEntryRemovableNode_IsHashEntryRemovableData s3_ = this.isHashEntryRemovableNode__isHashEntryRemovable_cache;
                    // The cache field is written before the state bit, but a reader loads them in
                    // the opposite order with no fence. A thread can therefore see the bit set
                    // while the cache still reads null; it then falls through to specialization
                    // instead of dereferencing null.
                    if (s3_ != null) {
                        return SharedInterop.isHashEntryRemovable(staticReceiver, key, s3_.callNode_, s3_.sharedCallNode_);
                    }
                }
                // This deoptimizes compiled code before the specialization below changes state_1_
                // and the cache fields. It also ensures the slow path runs only in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryRemovableNode_AndSpecialize(staticReceiver, key);
            }

            /**
             * Runs without a lock. Each call creates and adopts a fresh data node, and the cache
             * field keeps whichever node was stored last.
             */
            private boolean isHashEntryRemovableNode_AndSpecialize(StaticObject staticReceiver, Object key) {
                int state = this.state_1_;
                // The data node is adopted into this library first, so the children inserted into
                // it below get a parent chain that reaches the library.
                IsHashEntryRemovableNode_IsHashEntryRemovableData s3_ = insert(new IsHashEntryRemovableNode_IsHashEntryRemovableData());
                // Both cached children are per-message: a separate IndirectCallNode and a separate
                // CallSharedInteropMessage for each data node.
                s3_.callNode_ = s3_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s3_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // A null here throws before anything is published, so state_1_ and the cache field
                // stay unchanged for the next attempt.
                Objects.requireNonNull(sharedCallNode, "Specialization 'isHashEntryRemovable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.sharedCallNode_ = sharedCallNode;
                // The fence makes the data node's children (callNode_, sharedCallNode_) visible to
                // other threads before the node itself is published in the cache field. Without
                // it, another thread could see a non-null cache whose children are still null.
                VarHandle.storeStoreFence();
                // Publishing happens only after the fence and before the state bit is set, so a
                // set bit never points at a half-built node from this thread's view.
                this.isHashEntryRemovableNode__isHashEntryRemovable_cache = s3_;
                // Bit 20 (0b1 followed by twenty zeros = 1 << 20 = 0x100000) marks
                // isHashEntryRemovable. The messages below use the next bits in order:
                // removeHashEntry 21, isHashEntryExisting 22, getHashEntriesIterator 23,
                // getHashKeysIterator 24, getHashValuesIterator 25, hasArrayElements 26.
                this.state_1_ = state = state | 0b1_0000_0000_0000_0000_0000 /* add-active isHashEntryRemovable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
                // The shared call runs after the cache is published. An exception it throws leaves
                // the specialization active, and later calls go straight to the fast path.
                return SharedInterop.isHashEntryRemovable(staticReceiver, key, s3_.callNode_, sharedCallNode);
            }

            @Override
            public void removeHashEntry(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for removeHashEntry, guarded by bit 21.
                if ((state & 0b10_0000_0000_0000_0000_0000) != 0 /* is-active removeHashEntry(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    RemoveHashEntryNode_RemoveHashEntryData s4_ = this.removeHashEntryNode__removeHashEntry_cache;
                    if (s4_ != null) {
                        SharedInterop.removeHashEntry(staticReceiver, key, s4_.callNode_, s4_.sharedCallNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeHashEntryNode_AndSpecialize(staticReceiver, key);
            }

            /**
             * Only UnsupportedMessageException is declared here. The shared removeHashEntry
             * therefore throws no checked UnknownKeyException, even though the public method
             * declares it.
             */
            private void removeHashEntryNode_AndSpecialize(StaticObject staticReceiver, Object key) throws UnsupportedMessageException {
                int state = this.state_1_;
                RemoveHashEntryNode_RemoveHashEntryData s4_ = insert(new RemoveHashEntryNode_RemoveHashEntryData());
                s4_.callNode_ = s4_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s4_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'removeHashEntry(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s4_.sharedCallNode_ = sharedCallNode;
                VarHandle.storeStoreFence();
                this.removeHashEntryNode__removeHashEntry_cache = s4_;
                this.state_1_ = state = state | 0b10_0000_0000_0000_0000_0000 /* add-active removeHashEntry(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
                // As with the other messages, the cache and bit are published before the shared
                // call runs.
                SharedInterop.removeHashEntry(staticReceiver, key, s4_.callNode_, sharedCallNode);
            }

            @Override
            public boolean isHashEntryExisting(Object receiver, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for isHashEntryExisting, guarded by bit 22.
                if ((state & 0b100_0000_0000_0000_0000_0000) != 0 /* is-active isHashEntryExisting(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    IsHashEntryExistingNode_IsHashEntryExistingData s5_ = this.isHashEntryExistingNode__isHashEntryExisting_cache;
                    if (s5_ != null) {
                        // The library passes itself as the InteropLibrary argument, so the shared
                        // method sends further messages for this receiver through this same cached
                        // library.
                        InteropLibrary lib = this;
                        return SharedInterop.isHashEntryExisting(staticReceiver, key, s5_.callNode_, s5_.sharedCallNode_, lib);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryExistingNode_AndSpecialize(staticReceiver, key);
            }

            private boolean isHashEntryExistingNode_AndSpecialize(StaticObject staticReceiver, Object key) {
                int state = this.state_1_;
                InteropLibrary lib = null;
                IsHashEntryExistingNode_IsHashEntryExistingData s5_ = insert(new IsHashEntryExistingNode_IsHashEntryExistingData());
                s5_.callNode_ = s5_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s5_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'isHashEntryExisting(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s5_.sharedCallNode_ = sharedCallNode;
                // lib is bound before the fence, along with the data node's children, even though
                // it is a local and not part of the published node.
                lib = this;
                VarHandle.storeStoreFence();
                this.isHashEntryExistingNode__isHashEntryExisting_cache = s5_;
                this.state_1_ = state = state | 0b100_0000_0000_0000_0000_0000 /* add-active isHashEntryExisting(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                return SharedInterop.isHashEntryExisting(staticReceiver, key, s5_.callNode_, sharedCallNode, lib);
            }

            @Override
            public Object getHashEntriesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for getHashEntriesIterator, guarded by bit 23.
                if ((state & 0b1000_0000_0000_0000_0000_0000) != 0 /* is-active getHashEntriesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetHashEntriesIteratorNode_GetHashEntriesIteratorData s6_ = this.getHashEntriesIteratorNode__getHashEntriesIterator_cache;
                    if (s6_ != null) {
                        return SharedInterop.getHashEntriesIterator(staticReceiver, s6_.callNode_, s6_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashEntriesIteratorNode_AndSpecialize(staticReceiver);
            }

            private Object getHashEntriesIteratorNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_1_;
                GetHashEntriesIteratorNode_GetHashEntriesIteratorData s6_ = insert(new GetHashEntriesIteratorNode_GetHashEntriesIteratorData());
                s6_.callNode_ = s6_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s6_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'getHashEntriesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s6_.sharedCallNode_ = sharedCallNode;
                VarHandle.storeStoreFence();
                this.getHashEntriesIteratorNode__getHashEntriesIterator_cache = s6_;
                this.state_1_ = state = state | 0b1000_0000_0000_0000_0000_0000 /* add-active getHashEntriesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.getHashEntriesIterator(staticReceiver, s6_.callNode_, sharedCallNode);
            }

            @Override
            public Object getHashKeysIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for getHashKeysIterator, guarded by bit 24; it also passes this
                // library as lib.
                if ((state & 0b1_0000_0000_0000_0000_0000_0000) != 0 /* is-active getHashKeysIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    GetHashKeysIteratorNode_GetHashKeysIteratorData s7_ = this.getHashKeysIteratorNode__getHashKeysIterator_cache;
                    if (s7_ != null) {
                        InteropLibrary lib = this;
                        return SharedInterop.getHashKeysIterator(staticReceiver, s7_.callNode_, s7_.sharedCallNode_, lib);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashKeysIteratorNode_AndSpecialize(staticReceiver);
            }

            private Object getHashKeysIteratorNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_1_;
                InteropLibrary lib = null;
                GetHashKeysIteratorNode_GetHashKeysIteratorData s7_ = insert(new GetHashKeysIteratorNode_GetHashKeysIteratorData());
                s7_.callNode_ = s7_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s7_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'getHashKeysIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s7_.sharedCallNode_ = sharedCallNode;
                lib = this;
                VarHandle.storeStoreFence();
                this.getHashKeysIteratorNode__getHashKeysIterator_cache = s7_;
                this.state_1_ = state = state | 0b1_0000_0000_0000_0000_0000_0000 /* add-active getHashKeysIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                return SharedInterop.getHashKeysIterator(staticReceiver, s7_.callNode_, sharedCallNode, lib);
            }

            @Override
            public Object getHashValuesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for getHashValuesIterator, guarded by bit 25; it also passes this
                // library as lib.
                if ((state & 0b10_0000_0000_0000_0000_0000_0000) != 0 /* is-active getHashValuesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    GetHashValuesIteratorNode_GetHashValuesIteratorData s8_ = this.getHashValuesIteratorNode__getHashValuesIterator_cache;
                    if (s8_ != null) {
                        InteropLibrary lib = this;
                        return SharedInterop.getHashValuesIterator(staticReceiver, s8_.callNode_, s8_.sharedCallNode_, lib);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashValuesIteratorNode_AndSpecialize(staticReceiver);
            }

            private Object getHashValuesIteratorNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_1_;
                InteropLibrary lib = null;
                GetHashValuesIteratorNode_GetHashValuesIteratorData s8_ = insert(new GetHashValuesIteratorNode_GetHashValuesIteratorData());
                s8_.callNode_ = s8_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s8_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'getHashValuesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s8_.sharedCallNode_ = sharedCallNode;
                lib = this;
                VarHandle.storeStoreFence();
                this.getHashValuesIteratorNode__getHashValuesIterator_cache = s8_;
                this.state_1_ = state = state | 0b10_0000_0000_0000_0000_0000_0000 /* add-active getHashValuesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                return SharedInterop.getHashValuesIterator(staticReceiver, s8_.callNode_, sharedCallNode, lib);
            }

            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for hasArrayElements, guarded by bit 26.
                if ((state & 0b100_0000_0000_0000_0000_0000_0000) != 0 /* is-active hasArrayElements(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasArrayElementsNode_HasArrayElementsData s9_ = this.hasArrayElementsNode__hasArrayElements_cache;
                    if (s9_ != null) {
                        return SharedInterop.hasArrayElements(staticReceiver, s9_.callNode_, s9_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasArrayElementsNode_AndSpecialize(staticReceiver);
            }

            private boolean hasArrayElementsNode_AndSpecialize(StaticObject staticReceiver) {
                int state = this.state_1_;
                HasArrayElementsNode_HasArrayElementsData s9_ = insert(new HasArrayElementsNode_HasArrayElementsData());
                s9_.callNode_ = s9_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s9_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'hasArrayElements(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s9_.sharedCallNode_ = sharedCallNode;
                // Same publication order as the other messages: children first, then the fence,
                // then the cache field, then the state bit.
                VarHandle.storeStoreFence();
                this.hasArrayElementsNode__hasArrayElements_cache = s9_;
                this.state_1_ = state = state | 0b100_0000_0000_0000_0000_0000_0000 /* add-active hasArrayElements(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.hasArrayElements(staticReceiver, s9_.callNode_, sharedCallNode);
            }

        }
    }
}
