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
import java.nio.ByteOrder;
import java.util.Objects;

/**
 * Receivers of this export are StaticObjects. The buffer read and write messages here each
 * delegate to a static method on SharedInterop, passing nodes that are built lazily and cached per
 * message.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Bit set recording which message specializations are installed. Bit 9 is
             * readBufferShort, 10 writeBufferShort, 11 readBufferInt, 12 writeBufferInt, 13
             * readBufferLong, 14 writeBufferLong and 15 readBufferFloat. Compiled code treats this
             * field as a constant, so every write to it must follow an invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_2_;
            @Child private ReadBufferShortNode_ReadBufferShortData readBufferShortNode__readBufferShort_cache;
            /**
             * Holder for the two cached child nodes of the readBufferShort specialization.
             * Grouping them lets the pair be published with one reference write. DenyReplace keeps
             * the holder from being swapped out through node replacement.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class ReadBufferShortNode_ReadBufferShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferShortNode_ReadBufferShortData() {
                }
                /**
                 * The holder only groups children and adds no work of its own, so it reports no
                 * cost.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @Child private WriteBufferShortNode_WriteBufferShortData writeBufferShortNode__writeBufferShort_cache;
            /**
             * Same holder layout as for readBufferShort, here for writeBufferShort.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class WriteBufferShortNode_WriteBufferShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferShortNode_WriteBufferShortData() {
                }
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @Child private ReadBufferIntNode_ReadBufferIntData readBufferIntNode__readBufferInt_cache;
            /**
             * Same holder layout, here for readBufferInt.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class ReadBufferIntNode_ReadBufferIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferIntNode_ReadBufferIntData() {
                }
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @Child private WriteBufferIntNode_WriteBufferIntData writeBufferIntNode__writeBufferInt_cache;
            /**
             * Same holder layout, here for writeBufferInt.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class WriteBufferIntNode_WriteBufferIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferIntNode_WriteBufferIntData() {
                }
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @Child private ReadBufferLongNode_ReadBufferLongData readBufferLongNode__readBufferLong_cache;
            /**
             * Same holder layout, here for readBufferLong.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class ReadBufferLongNode_ReadBufferLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferLongNode_ReadBufferLongData() {
                }
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @Child private WriteBufferLongNode_WriteBufferLongData writeBufferLongNode__writeBufferLong_cache;
            /**
             * Same holder layout, here for writeBufferLong.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class WriteBufferLongNode_WriteBufferLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferLongNode_WriteBufferLongData() {
                }
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @Child private ReadBufferFloatNode_ReadBufferFloatData readBufferFloatNode__readBufferFloat_cache;
            /**
             * Same holder layout, here for readBufferFloat.
             */
            @GeneratedBy(SharedInterop.class) @DenyReplace private static final class ReadBufferFloatNode_ReadBufferFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferFloatNode_ReadBufferFloatData() {
                }
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            /**
             * Used only to cast the incoming receiver before dispatch. Every message casts the
             * result to StaticObject, so the dispatch target must be a StaticObject.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;
            @Override
            public short readBufferShort(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException, InvalidBufferOffsetException {
                // Callers must have checked accepts first. Only the assertion enforces this, so it
                // is not checked when assertions are disabled.
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // A cast failure throws ClassCastException. It is not turned into
                // UnsupportedMessageException.
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Fast path. It needs both the state bit and a non-null holder. A reader that
                    // sees bit 9 set but has not yet seen the holder reference falls through and
                    // specializes again, instead of dereferencing null.
                    if ((state & 0b1000000000) != 0) {
                        ReadBufferShortNode_ReadBufferShortData s0_ = this.readBufferShortNode__readBufferShort_cache;
                        if (s0_ != null) {
                            return SharedInterop.readBufferShort(staticReceiver, byteOrder, byteOffset, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // state_2_ and the cache are compilation-final. Changing them from compiled code
                // without invalidating would leave stale constants folded into the machine code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readBufferShortNode_AndSpecialize(staticReceiver, byteOrder, byteOffset);
            }

            /**
             * Installs the readBufferShort specialization and performs the first call through it.
             * The state is read before building the holder so that the bit can be ORed in later
             * without dropping the bits of other messages.
             */
            private short readBufferShortNode_AndSpecialize(StaticObject staticReceiver,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException {
                int state = state_2_;
                // Inserting adopts the holder under this library node. Its own children are then
                // inserted into the holder rather than into this node.
                ReadBufferShortNode_ReadBufferShortData s0_ = this.insert(new ReadBufferShortNode_ReadBufferShortData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The cached message node must never be null. The fast path passes it straight
                // through with no null check.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'readBufferShort(StaticObject, ByteOrder, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Both children must be fully stored before the holder reference becomes visible.
                // Otherwise a concurrent fast-path reader could see the holder with null callNode_
                // or sharedCallNode_.
                VarHandle.storeStoreFence();
                this.readBufferShortNode__readBufferShort_cache = s0_;
                // The bit is set only after the cache is published, so a set bit never points at a
                // half-built holder. Other bits in the state are kept.
                state = state | 0b1000000000;
                state_2_ = state;
                // The first call uses the same static target as the fast path. Specializing
                // therefore changes only which nodes are used, not what the call returns.
                return SharedInterop.readBufferShort(staticReceiver, byteOrder, byteOffset, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public void writeBufferShort(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset,
                            short value) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Bit 10 guards writeBufferShort. The null check covers the same ordering race
                    // as in readBufferShort.
                    if ((state & 0b10000000000) != 0) {
                        WriteBufferShortNode_WriteBufferShortData s0_ = this.writeBufferShortNode__writeBufferShort_cache;
                        if (s0_ != null) {
                            SharedInterop.writeBufferShort(staticReceiver, byteOrder, byteOffset, value, s0_.callNode_, s0_.sharedCallNode_);
                            return ;
                        }
                    }
                }
                // Invalidation is required for the same reason as in readBufferShort, because the
                // state and the cache are about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeBufferShortNode_AndSpecialize(staticReceiver, byteOrder, byteOffset, value);
            }

            /**
             * Mirrors readBufferShortNode_AndSpecialize but for writeBufferShort, and sets bit 10
             * once the holder is published.
             */
            private void writeBufferShortNode_AndSpecialize(StaticObject staticReceiver,
                            ByteOrder byteOrder,
                            long byteOffset,
                            short value) throws UnsupportedMessageException {
                int state = state_2_;
                WriteBufferShortNode_WriteBufferShortData s0_ = this.insert(new WriteBufferShortNode_WriteBufferShortData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'writeBufferShort(StaticObject, ByteOrder, long, short, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Publishes the fully initialized holder, as in readBufferShort.
                VarHandle.storeStoreFence();
                this.writeBufferShortNode__writeBufferShort_cache = s0_;
                state = state | 0b10000000000;
                state_2_ = state;
                SharedInterop.writeBufferShort(staticReceiver, byteOrder, byteOffset, value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public int readBufferInt(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Bit 11 guards readBufferInt.
                    if ((state & 0b100000000000) != 0) {
                        ReadBufferIntNode_ReadBufferIntData s0_ = this.readBufferIntNode__readBufferInt_cache;
                        if (s0_ != null) {
                            return SharedInterop.readBufferInt(staticReceiver, byteOrder, byteOffset, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readBufferIntNode_AndSpecialize(staticReceiver, byteOrder, byteOffset);
            }

            /**
             * Installs the readBufferInt specialization under bit 11 and makes the first call
             * through it.
             */
            private int readBufferIntNode_AndSpecialize(StaticObject staticReceiver,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException {
                int state = state_2_;
                ReadBufferIntNode_ReadBufferIntData s0_ = this.insert(new ReadBufferIntNode_ReadBufferIntData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'readBufferInt(StaticObject, ByteOrder, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Publishes the fully initialized holder before the cache reference is written.
                VarHandle.storeStoreFence();
                this.readBufferIntNode__readBufferInt_cache = s0_;
                state = state | 0b100000000000;
                state_2_ = state;
                return SharedInterop.readBufferInt(staticReceiver, byteOrder, byteOffset, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public void writeBufferInt(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset,
                            int value) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Bit 12 guards writeBufferInt.
                    if ((state & 0b1000000000000) != 0) {
                        WriteBufferIntNode_WriteBufferIntData s0_ = this.writeBufferIntNode__writeBufferInt_cache;
                        if (s0_ != null) {
                            SharedInterop.writeBufferInt(staticReceiver, byteOrder, byteOffset, value, s0_.callNode_, s0_.sharedCallNode_);
                            return ;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeBufferIntNode_AndSpecialize(staticReceiver, byteOrder, byteOffset, value);
            }

            /**
             * Installs the writeBufferInt specialization under bit 12 and makes the first call
             * through it.
             */
            private void writeBufferIntNode_AndSpecialize(StaticObject staticReceiver,
                            ByteOrder byteOrder,
                            long byteOffset,
                            int value) throws UnsupportedMessageException {
                int state = state_2_;
                WriteBufferIntNode_WriteBufferIntData s0_ = this.insert(new WriteBufferIntNode_WriteBufferIntData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'writeBufferInt(StaticObject, ByteOrder, long, int, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Publishes the fully initialized holder before the cache reference is written.
                VarHandle.storeStoreFence();
                this.writeBufferIntNode__writeBufferInt_cache = s0_;
                state = state | 0b1000000000000;
                state_2_ = state;
                SharedInterop.writeBufferInt(staticReceiver, byteOrder, byteOffset, value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public long readBufferLong(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Bit 13 guards readBufferLong.
                    if ((state & 0b10000000000000) != 0) {
                        ReadBufferLongNode_ReadBufferLongData s0_ = this.readBufferLongNode__readBufferLong_cache;
                        if (s0_ != null) {
                            return SharedInterop.readBufferLong(staticReceiver, byteOrder, byteOffset, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readBufferLongNode_AndSpecialize(staticReceiver, byteOrder, byteOffset);
            }

            /**
             * Installs the readBufferLong specialization under bit 13 and makes the first call
             * through it.
             */
            private long readBufferLongNode_AndSpecialize(StaticObject staticReceiver,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException {
                int state = state_2_;
                ReadBufferLongNode_ReadBufferLongData s0_ = this.insert(new ReadBufferLongNode_ReadBufferLongData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'readBufferLong(StaticObject, ByteOrder, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Publishes the fully initialized holder before the cache reference is written.
                VarHandle.storeStoreFence();
                this.readBufferLongNode__readBufferLong_cache = s0_;
                state = state | 0b10000000000000;
                state_2_ = state;
                return SharedInterop.readBufferLong(staticReceiver, byteOrder, byteOffset, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public void writeBufferLong(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset,
                            long value) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Bit 14 guards writeBufferLong.
                    if ((state & 0b100000000000000) != 0) {
                        WriteBufferLongNode_WriteBufferLongData s0_ = this.writeBufferLongNode__writeBufferLong_cache;
                        if (s0_ != null) {
                            SharedInterop.writeBufferLong(staticReceiver, byteOrder, byteOffset, value, s0_.callNode_, s0_.sharedCallNode_);
                            return ;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeBufferLongNode_AndSpecialize(staticReceiver, byteOrder, byteOffset, value);
            }

            /**
             * Installs the writeBufferLong specialization under bit 14 and makes the first call
             * through it.
             */
            private void writeBufferLongNode_AndSpecialize(StaticObject staticReceiver,
                            ByteOrder byteOrder,
                            long byteOffset,
                            long value) throws UnsupportedMessageException {
                int state = state_2_;
                WriteBufferLongNode_WriteBufferLongData s0_ = this.insert(new WriteBufferLongNode_WriteBufferLongData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'writeBufferLong(StaticObject, ByteOrder, long, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Publishes the fully initialized holder before the cache reference is written.
                VarHandle.storeStoreFence();
                this.writeBufferLongNode__writeBufferLong_cache = s0_;
                state = state | 0b100000000000000;
                state_2_ = state;
                SharedInterop.writeBufferLong(staticReceiver, byteOrder, byteOffset, value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public float readBufferFloat(Object receiverValue_,
                            ByteOrder byteOrder,
                            long byteOffset) throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiverValue_);
                {
                    int state = state_2_;
                    // Bit 15 guards readBufferFloat. It is the highest bit used here, and its
                    // value as a number is 32768.
                    if ((state & 0b1000000000000000) != 0) {
                        ReadBufferFloatNode_ReadBufferFloatData s0_ = this.readBufferFloatNode__readBufferFloat_cache;
                        if (s0_ != null) {
                            return SharedInterop.readBufferFloat(staticReceiver, byteOrder, byteOffset, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Leaves compiled code before installing the readBufferFloat specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readBufferFloatNode_AndSpecialize(staticReceiver, byteOrder, byteOffset);
            }

        }
    }
}
