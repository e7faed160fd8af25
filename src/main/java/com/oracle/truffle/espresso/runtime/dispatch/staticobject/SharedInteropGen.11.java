package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidBufferOffsetException;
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
 * Exports InteropLibrary for SharedInterop. Each message on a StaticObject receiver is forwarded
 * to the matching static method of SharedInterop, together with an IndirectCallNode and a
 * CallSharedInteropMessage node cached per message.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export class for library {@link InteropLibrary}.
     * 
     * @see InteropLibrary
     */
    @GeneratedBy(SharedInterop.class)
    @SuppressWarnings("javadoc")
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Cached version of the export messages.
         */
        @GeneratedBy(SharedInterop.class)
        @SuppressWarnings("javadoc")
        private static final class Cached extends InteropLibrary {
            /**
             * Every message passes the receiver through this before use. The result is cast to
             * StaticObject, so any other type fails with a ClassCastException before any state is
             * read or changed.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Each message owns one bit marking its specialization active: 0b100
             * isArrayElementRemovable, 0b1000 hasBufferElements, 0b10000 isBufferWritable,
             * 0b100000 getBufferSize, 0b1000000 readBufferByte, 0b10000000 readBuffer and
             * 0b100000000 writeBufferByte. Bits are only ever set here, never cleared. The two
             * lowest bits are neither set nor tested in this class. Compiled code treats the field
             * as a constant, so it must be invalidated before any bit changes.
             */
            @CompilerDirectives.CompilationFinal private int state_2_;
            /**
             * Each cache below stays null until the first call of its message. It is written
             * before the state bit is set, and the fast path requires both.
             */
            @Child private IsArrayElementRemovableNode_IsArrayElementRemovableData isArrayElementRemovableNode__isArrayElementRemovable_cache;
            @Child private HasBufferElementsNode_HasBufferElementsData hasBufferElementsNode__hasBufferElements_cache;
            @Child private IsBufferWritableNode_IsBufferWritableData isBufferWritableNode__isBufferWritable_cache;
            @Child private GetBufferSizeNode_GetBufferSizeData getBufferSizeNode__getBufferSize_cache;
            @Child private ReadBufferByteNode_ReadBufferByteData readBufferByteNode__readBufferByte_cache;
            @Child private ReadBufferNode_ReadBufferData readBufferNode__readBuffer_cache;
            @Child private WriteBufferByteNode_WriteBufferByteData writeBufferByteNode__writeBufferByte_cache;

            @Override
            public boolean isArrayElementRemovable(Object receiver, long index) {
                // These checks run only with assertions enabled. Without them, a foreign receiver
                // goes straight to the cast below.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                // Fast path: the cached nodes are used only when the bit is set and the cache is
                // non-null. Any other case falls through to specialization.
                int state = this.state_2_;
                if ((state & 0b100) != 0/* is-active isArrayElementRemovable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsArrayElementRemovableNode_IsArrayElementRemovableData s2_ = this.isArrayElementRemovableNode__isArrayElementRemovable_cache;
                    if (s2_ != null) {
                        return SharedInterop.isArrayElementRemovable(staticReceiver, index, s2_.callNode_, s2_.sharedCallNode_);
                    }
                }
                // The state and cache are about to change. Compiled code that folded the old state
                // must be discarded first, or it would keep running with stale constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementRemovableNode_AndSpecialize(staticReceiver, index);
            }

            /**
             * Slow path, run in the interpreter. The order is fixed: build the data node, adopt
             * it, fill its children, fence, publish the cache, then set the bit. The first call's
             * result comes from the same static method the fast path calls.
             */
            private boolean isArrayElementRemovableNode_AndSpecialize(StaticObject staticReceiver, long index) {
                // Read fresh rather than passed in, so that the OR below keeps the bits already
                // set for other messages.
                int state = this.state_2_;
                // insert adopts the data node under this library. Its own insert calls adopt the
                // two call nodes beneath it, so both end up with a parent and a root.
                IsArrayElementRemovableNode_IsArrayElementRemovableData s2_ = (IsArrayElementRemovableNode_IsArrayElementRemovableData) insert(new IsArrayElementRemovableNode_IsArrayElementRemovableData());
                s2_.callNode_ = s2_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s2_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    // A null shared node aborts specialization here with a NullPointerException
                    // before anything is published. The bit stays clear, and the next call tries
                    // again.
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'isArrayElementRemovable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s2_.sharedCallNode_ = sharedCallNode__;
                // Orders the writes of callNode_ and sharedCallNode_ before the write of the cache
                // field. A thread that sees the cache non-null on the fast path therefore also
                // sees its children set.
                VarHandle.storeStoreFence();
                this.isArrayElementRemovableNode__isArrayElementRemovable_cache = s2_;
                // Set only after the cache is published. Together with the fast path's null check,
                // this means a half-built cache is never used.
                state = state | 0b100 /* add-active  isArrayElementRemovable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_2_ = state;
                // sharedCallNode__ is the same object just stored in s2_.sharedCallNode_.
                return SharedInterop.isArrayElementRemovable(staticReceiver, index, s2_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasBufferElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_2_;
                if ((state & 0b1000) != 0/* is-active hasBufferElements(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasBufferElementsNode_HasBufferElementsData s3_ = this.hasBufferElementsNode__hasBufferElements_cache;
                    if (s3_ != null) {
                        return SharedInterop.hasBufferElements(staticReceiver, s3_.callNode_, s3_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasBufferElementsNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same specialization order as for isArrayElementRemovable: fill, fence, publish, then
             * set bit 0b1000.
             */
            private boolean hasBufferElementsNode_AndSpecialize(StaticObject staticReceiver) {
                int state = this.state_2_;
                HasBufferElementsNode_HasBufferElementsData s3_ = (HasBufferElementsNode_HasBufferElementsData) insert(new HasBufferElementsNode_HasBufferElementsData());
                s3_.callNode_ = s3_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s3_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'hasBufferElements(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s3_.sharedCallNode_ = sharedCallNode__;
                // Keeps the child writes visible before the cache reference, for the same reason
                // as in every other specialization here.
                VarHandle.storeStoreFence();
                this.hasBufferElementsNode__hasBufferElements_cache = s3_;
                state = state | 0b1000 /* add-active  hasBufferElements(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_2_ = state;
                return SharedInterop.hasBufferElements(staticReceiver, s3_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isBufferWritable(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_2_;
                if ((state & 0b10000) != 0/* is-active isBufferWritable(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    IsBufferWritableNode_IsBufferWritableData s4_ = this.isBufferWritableNode__isBufferWritable_cache;
                    if (s4_ != null) {
                        {
                            // Only isBufferWritable also receives this library instance. The
                            // static method can then send further interop messages through the
                            // caller's cached library.
                            InteropLibrary lib__ = this;
                            return SharedInterop.isBufferWritable(staticReceiver, s4_.callNode_, s4_.sharedCallNode_, lib__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isBufferWritableNode_AndSpecialize(staticReceiver);
            }

            /**
             * Passes this as the library as well, so the first call and later fast-path calls hand
             * the same instance to SharedInterop.isBufferWritable.
             */
            private boolean isBufferWritableNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_2_;
                IsBufferWritableNode_IsBufferWritableData s4_ = (IsBufferWritableNode_IsBufferWritableData) insert(new IsBufferWritableNode_IsBufferWritableData());
                s4_.callNode_ = s4_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s4_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'isBufferWritable(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s4_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isBufferWritableNode__isBufferWritable_cache = s4_;
                state = state | 0b10000 /* add-active  isBufferWritable(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                this.state_2_ = state;
                return SharedInterop.isBufferWritable(staticReceiver, s4_.callNode_, s4_.sharedCallNode_, this);
            }

            @Override
            public long getBufferSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_2_;
                if ((state & 0b100000) != 0/* is-active getBufferSize(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetBufferSizeNode_GetBufferSizeData s5_ = this.getBufferSizeNode__getBufferSize_cache;
                    if (s5_ != null) {
                        return SharedInterop.getBufferSize(staticReceiver, s5_.callNode_, s5_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getBufferSizeNode_AndSpecialize(staticReceiver);
            }

            /**
             * Sets bit 0b100000. Checked exceptions from SharedInterop.getBufferSize propagate
             * after the cache and bit are already set, so a throwing first call still leaves the
             * message specialized.
             */
            private long getBufferSizeNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_2_;
                GetBufferSizeNode_GetBufferSizeData s5_ = (GetBufferSizeNode_GetBufferSizeData) insert(new GetBufferSizeNode_GetBufferSizeData());
                s5_.callNode_ = s5_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s5_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'getBufferSize(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s5_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.getBufferSizeNode__getBufferSize_cache = s5_;
                state = state | 0b100000 /* add-active  getBufferSize(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_2_ = state;
                return SharedInterop.getBufferSize(staticReceiver, s5_.callNode_, sharedCallNode__);
            }

            @Override
            public byte readBufferByte(Object receiver, long index) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_2_;
                if ((state & 0b1000000) != 0/* is-active readBufferByte(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                    ReadBufferByteNode_ReadBufferByteData s6_ = this.readBufferByteNode__readBufferByte_cache;
                    if (s6_ != null) {
                        return SharedInterop.readBufferByte(staticReceiver, index, s6_.callNode_, s6_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readBufferByteNode_AndSpecialize(staticReceiver, index);
            }

            /**
             * Sets bit 0b1000000. An exception thrown by SharedInterop.readBufferByte on the first
             * call leaves the specialization in place.
             */
            private byte readBufferByteNode_AndSpecialize(StaticObject staticReceiver, long index) throws UnsupportedMessageException {
                int state = this.state_2_;
                ReadBufferByteNode_ReadBufferByteData s6_ = (ReadBufferByteNode_ReadBufferByteData) insert(new ReadBufferByteNode_ReadBufferByteData());
                s6_.callNode_ = s6_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s6_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'readBufferByte(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s6_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.readBufferByteNode__readBufferByte_cache = s6_;
                state = state | 0b1000000 /* add-active  readBufferByte(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_2_ = state;
                return SharedInterop.readBufferByte(staticReceiver, index, s6_.callNode_, sharedCallNode__);
            }

            /**
             * Copies length bytes of the receiver's buffer, starting at byte start, into
             * destination from offset. The arguments are passed through unchanged. Any range
             * checks belong to SharedInterop.readBuffer.
             */
            public void readBuffer(Object receiver, long start, byte[] destination, int offset, int length) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_2_;
                if ((state & 0b10000000) != 0/* is-active readBuffer(StaticObject, long, byte[], int, int, IndirectCallNode, CallSharedInteropMessage) */) {
                    ReadBufferNode_ReadBufferData s7_ = this.readBufferNode__readBuffer_cache;
                    if (s7_ != null) {
                        SharedInterop.readBuffer(staticReceiver, start, destination, offset, length, s7_.callNode_, s7_.sharedCallNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                readBufferNode_AndSpecialize(staticReceiver, start, destination, offset, length);
            }

            /**
             * Sets bit 0b10000000. As in the other messages, the first call's exception, if any,
             * surfaces only after the cache is published.
             */
            private void readBufferNode_AndSpecialize(StaticObject staticReceiver, long start, byte[] destination, int offset, int length) throws UnsupportedMessageException {
                int state = this.state_2_;
                ReadBufferNode_ReadBufferData s7_ = (ReadBufferNode_ReadBufferData) insert(new ReadBufferNode_ReadBufferData());
                s7_.callNode_ = s7_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s7_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'readBuffer(StaticObject, long, byte[], int, int, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s7_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.readBufferNode__readBuffer_cache = s7_;
                state = state | 0b10000000 /* add-active  readBuffer(StaticObject, long, byte[], int, int, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_2_ = state;
                SharedInterop.readBuffer(staticReceiver, start, destination, offset, length, s7_.callNode_, sharedCallNode__);
            }

            @Override
            public void writeBufferByte(Object receiver, long index, byte value) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_2_;
                if ((state & 0b100000000) != 0/* is-active writeBufferByte(StaticObject, long, byte, IndirectCallNode, CallSharedInteropMessage) */) {
                    WriteBufferByteNode_WriteBufferByteData s8_ = this.writeBufferByteNode__writeBufferByte_cache;
                    if (s8_ != null) {
                        SharedInterop.writeBufferByte(staticReceiver, index, value, s8_.callNode_, s8_.sharedCallNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeBufferByteNode_AndSpecialize(staticReceiver, index, value);
            }

            /**
             * Sets bit 0b100000000, the highest bit used in this class. The value is written only
             * by the final SharedInterop call, after specialization is complete.
             */
            private void writeBufferByteNode_AndSpecialize(StaticObject staticReceiver, long index, byte value) throws UnsupportedMessageException {
                int state = this.state_2_;
                WriteBufferByteNode_WriteBufferByteData s8_ = (WriteBufferByteNode_WriteBufferByteData) insert(new WriteBufferByteNode_WriteBufferByteData());
                s8_.callNode_ = s8_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s8_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                {
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'writeBufferByte(StaticObject, long, byte, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                s8_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.writeBufferByteNode__writeBufferByte_cache = s8_;
                state = state | 0b100000000 /* add-active  writeBufferByte(StaticObject, long, byte, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_2_ = state;
                SharedInterop.writeBufferByte(staticReceiver, index, value, s8_.callNode_, sharedCallNode__);
            }

            /**
             * Holds the two cached nodes of one message. DenyReplace keeps it from being swapped
             * out of the tree. The fields are filled after construction and never reassigned on
             * this instance. The six holder classes below follow the same shape.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementRemovableNode_IsArrayElementRemovableData extends Node implements DSLSupport.SpecializationDataNode {
                /**
                 * Adopted under this holder, not under the library, so the library's cache field
                 * is the only link from the library to it.
                 */
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsArrayElementRemovableNode_IsArrayElementRemovableData() {
                }

                /**
                 * Reports no cost of its own, so the holder does not add to the cost profile of
                 * the library node.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasBufferElementsNode_HasBufferElementsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasBufferElementsNode_HasBufferElementsData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsBufferWritableNode_IsBufferWritableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsBufferWritableNode_IsBufferWritableData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetBufferSizeNode_GetBufferSizeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetBufferSizeNode_GetBufferSizeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferByteNode_ReadBufferByteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadBufferByteNode_ReadBufferByteData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferNode_ReadBufferData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadBufferNode_ReadBufferData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferByteNode_WriteBufferByteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteBufferByteNode_WriteBufferByteData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }
}
