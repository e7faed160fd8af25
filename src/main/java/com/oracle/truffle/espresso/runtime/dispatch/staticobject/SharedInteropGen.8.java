package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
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
 * DSL-generated library export for SharedInterop. It covers the hash entry messages for
 * StaticObject receivers.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Maps the incoming receiver to the StaticObject the specializations expect.
             */
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;
            @Node.Child
            private IsHashEntryReadableNode_IsHashEntryReadableData isHashEntryReadableNode__isHashEntryReadable_cache;
            @Node.Child
            private ReadHashValueNode_ReadHashValueData readHashValueNode__readHashValue_cache;
            @Node.Child
            private ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData readHashValueOrDefaultNode__readHashValueOrDefault_cache;
            @Node.Child
            private IsHashEntryModifiableNode_IsHashEntryModifiableData isHashEntryModifiableNode__isHashEntryModifiable_cache;
            @Node.Child
            private IsHashEntryInsertableNode_IsHashEntryInsertableData isHashEntryInsertableNode__isHashEntryInsertable_cache;
            @Node.Child
            private IsHashEntryWritableNode_IsHashEntryWritableData isHashEntryWritableNode__isHashEntryWritable_cache;
            @Node.Child
            private WriteHashEntryNode_WriteHashEntryData writeHashEntryNode__writeHashEntry_cache;
            /**
             * Bit field of specialized messages: 0x2000 isHashEntryReadable, 0x4000 readHashValue,
             * 0x8000 readHashValueOrDefault, 0x10000 isHashEntryModifiable, 0x20000
             * isHashEntryInsertable, 0x40000 isHashEntryWritable, 0x80000 writeHashEntry. A bit is
             * only ever set, never cleared, here.
             */
            @CompilerDirectives.CompilationFinal
            private int state_1_;

            /**
             * Holder for the two cached nodes of one message. It is published as a single
             * reference so a reader sees both or neither.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryReadableNode_IsHashEntryReadableData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Call node handed to SharedInterop for this message. It is created once per
                 * library instance and shared by all calls to this message.
                 */
                @Node.Child IndirectCallNode callNode_;
                /**
                 * Created by SharedInteropFactory. It must never be null, as enforced when the
                 * holder is built.
                 */
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryReadableNode_IsHashEntryReadableData() {
                }

                /**
                 * Reports NONE because this node only holds children and does no work of its own.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadHashValueNode_ReadHashValueData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadHashValueNode_ReadHashValueData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryModifiableNode_IsHashEntryModifiableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryModifiableNode_IsHashEntryModifiableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryInsertableNode_IsHashEntryInsertableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryInsertableNode_IsHashEntryInsertableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryWritableNode_IsHashEntryWritableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryWritableNode_IsHashEntryWritableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteHashEntryNode_WriteHashEntryData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteHashEntryNode_WriteHashEntryData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Runs in the interpreter only. It creates the per-message data node and publishes it,
             * sets bit 0x2000, and performs the first call with the freshly created nodes rather
             * than reloading the fields.
             */
            private boolean isHashEntryReadableNode_AndSpecialize(StaticObject staticReceiver, Object arg0) {
                int state_1 = this.state_1_;
                IsHashEntryReadableNode_IsHashEntryReadableData s0_shared = null;
                {
                    // insert adopts the data node as a child of this library, and its own children
                    // are then inserted into the data node. The node tree's parent chain therefore
                    // runs library, data node, call nodes.
                    s0_shared = insert(new IsHashEntryReadableNode_IsHashEntryReadableData());
                    s0_shared.callNode_ = (s0_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s0_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    // sharedCallNode is declared never-default, so a null from the factory fails
                    // fast here with this message. A null is not silently cached, which would make
                    // every later fast-path call pass null to SharedInterop.
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'isHashEntryReadable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. " +
                                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s0_shared.sharedCallNode_ = sharedCallNode__;
                    // The fence orders the stores to callNode_ and sharedCallNode_ before the
                    // cache reference is published. Without it, another thread could see a
                    // non-null cache whose children are still null.
                    VarHandle.storeStoreFence();
                    this.isHashEntryReadableNode__isHashEntryReadable_cache = s0_shared;
                    // Only this message's bit is ORed in, so bits already set by other messages in
                    // state_1_ survive. It must be written after the cache field, which the fast
                    // path relies on.
                    state_1 = state_1 | 0x2000;
                    this.state_1_ = state_1;
                    return SharedInterop.isHashEntryReadable(staticReceiver, arg0, s0_shared.callNode_, sharedCallNode__);
                }
            }

            @Override
            public Object readHashValue(Object arg0, Object arg1) throws UnsupportedMessageException, UnknownKeyException {
                // Precondition: the caller must have checked accepts for this receiver. Otherwise
                // the cast below may not yield a StaticObject.
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // dynamicDispatch_ resolves the receiver to the StaticObject that the
                // SharedInterop specializations take.
                StaticObject staticReceiver_ = (StaticObject) this.dynamicDispatch_.cast(arg0);
                {
                    int state_1 = this.state_1_;
                    // The fast path needs both the state bit and a non-null cache. The specializer
                    // stores the cache before it sets the bit, so a set bit with a null cache is
                    // only a transient reordering, and it falls through to specialization.
                    if ((state_1 & 0x4000) != 0) {
                        ReadHashValueNode_ReadHashValueData s1_ = this.readHashValueNode__readHashValue_cache;
                        if (s1_ != null) {
                            return SharedInterop.readHashValue(staticReceiver_, arg1, s1_.callNode_, s1_.sharedCallNode_);
                        }
                    }
                }
                // state_1_ is compilation-final, so compiled code folds the bit test to a
                // constant. Specializing must therefore leave compiled code and invalidate it, or
                // the new bit would never be seen by already compiled callers.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readHashValueNode_AndSpecialize(staticReceiver_, arg1);
            }

            /**
             * Same scheme as isHashEntryReadableNode_AndSpecialize for bit 0x4000. The first
             * result comes from the local nodes, not from the published field.
             */
            private Object readHashValueNode_AndSpecialize(StaticObject staticReceiver, Object arg0) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                ReadHashValueNode_ReadHashValueData s1_shared = null;
                {
                    s1_shared = insert(new ReadHashValueNode_ReadHashValueData());
                    s1_shared.callNode_ = (s1_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s1_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'readHashValue(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s1_shared.sharedCallNode_ = sharedCallNode__;
                    // Same publication order as in isHashEntryReadableNode_AndSpecialize: children
                    // first, fence, then cache, then state bit.
                    VarHandle.storeStoreFence();
                    this.readHashValueNode__readHashValue_cache = s1_shared;
                    state_1 = state_1 | 0x4000;
                    this.state_1_ = state_1;
                    return SharedInterop.readHashValue(staticReceiver, arg0, s1_shared.callNode_, sharedCallNode__);
                }
            }

            @Override
            public Object readHashValueOrDefault(Object arg0, Object arg1, Object arg2) throws UnsupportedMessageException {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) this.dynamicDispatch_.cast(arg0);
                {
                    int state_1 = this.state_1_;
                    // Bit 0x8000 and a non-null holder mean readHashValueOrDefault is already
                    // specialized.
                    if ((state_1 & 0x8000) != 0) {
                        ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData s2_ = this.readHashValueOrDefaultNode__readHashValueOrDefault_cache;
                        if (s2_ != null) {
                            {
                                // Must match the value the specializer passed (this), so the fast
                                // path and the first call see the same library.
                                InteropLibrary lib__ = (this);
                                return SharedInterop.readHashValueOrDefault(staticReceiver_, arg1, arg2, s2_.callNode_, s2_.sharedCallNode_, lib__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readHashValueOrDefaultNode_AndSpecialize(staticReceiver_, arg1, arg2);
            }

            /**
             * Same scheme for bit 0x8000. It also passes this library as the InteropLibrary
             * argument.
             */
            private Object readHashValueOrDefaultNode_AndSpecialize(StaticObject staticReceiver, Object arg0, Object arg1) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                InteropLibrary lib__ = null;
                ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData s2_shared = null;
                {
                    s2_shared = insert(new ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData());
                    s2_shared.callNode_ = (s2_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s2_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'readHashValueOrDefault(StaticObject, Object, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s2_shared.sharedCallNode_ = sharedCallNode__;
                    // The specialization receives this cached library itself as its InteropLibrary
                    // argument, so no separate library node is created or cached for it.
                    lib__ = (this);
                    // lib__ is a local and not part of the published data node, so the fence only
                    // has to cover the two children.
                    VarHandle.storeStoreFence();
                    this.readHashValueOrDefaultNode__readHashValueOrDefault_cache = s2_shared;
                    state_1 = state_1 | 0x8000;
                    this.state_1_ = state_1;
                    return SharedInterop.readHashValueOrDefault(staticReceiver, arg0, arg1, s2_shared.callNode_, sharedCallNode__, lib__);
                }
            }

            @Override
            public boolean isHashEntryModifiable(Object arg0, Object arg1) {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) this.dynamicDispatch_.cast(arg0);
                {
                    int state_1 = this.state_1_;
                    // Bit 0x10000 and a non-null holder mean isHashEntryModifiable is already
                    // specialized.
                    if ((state_1 & 0x10000) != 0) {
                        IsHashEntryModifiableNode_IsHashEntryModifiableData s3_ = this.isHashEntryModifiableNode__isHashEntryModifiable_cache;
                        if (s3_ != null) {
                            return SharedInterop.isHashEntryModifiable(staticReceiver_, arg1, s3_.callNode_, s3_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryModifiableNode_AndSpecialize(staticReceiver_, arg1);
            }

            /**
             * Same scheme for bit 0x10000.
             */
            private boolean isHashEntryModifiableNode_AndSpecialize(StaticObject staticReceiver, Object arg0) {
                int state_1 = this.state_1_;
                IsHashEntryModifiableNode_IsHashEntryModifiableData s3_shared = null;
                {
                    s3_shared = insert(new IsHashEntryModifiableNode_IsHashEntryModifiableData());
                    s3_shared.callNode_ = (s3_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s3_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'isHashEntryModifiable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. " +
                                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s3_shared.sharedCallNode_ = sharedCallNode__;
                    // Fence before publishing so a thread reading the cache sees both children
                    // set.
                    VarHandle.storeStoreFence();
                    this.isHashEntryModifiableNode__isHashEntryModifiable_cache = s3_shared;
                    state_1 = state_1 | 0x10000;
                    this.state_1_ = state_1;
                    return SharedInterop.isHashEntryModifiable(staticReceiver, arg0, s3_shared.callNode_, sharedCallNode__);
                }
            }

            @Override
            public boolean isHashEntryInsertable(Object arg0, Object arg1) {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) this.dynamicDispatch_.cast(arg0);
                {
                    int state_1 = this.state_1_;
                    // Bit 0x20000 and a non-null holder mean isHashEntryInsertable is already
                    // specialized.
                    if ((state_1 & 0x20000) != 0) {
                        IsHashEntryInsertableNode_IsHashEntryInsertableData s4_ = this.isHashEntryInsertableNode__isHashEntryInsertable_cache;
                        if (s4_ != null) {
                            return SharedInterop.isHashEntryInsertable(staticReceiver_, arg1, s4_.callNode_, s4_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryInsertableNode_AndSpecialize(staticReceiver_, arg1);
            }

            /**
             * Same scheme for bit 0x20000.
             */
            private boolean isHashEntryInsertableNode_AndSpecialize(StaticObject staticReceiver, Object arg0) {
                int state_1 = this.state_1_;
                IsHashEntryInsertableNode_IsHashEntryInsertableData s4_shared = null;
                {
                    s4_shared = insert(new IsHashEntryInsertableNode_IsHashEntryInsertableData());
                    s4_shared.callNode_ = (s4_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s4_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'isHashEntryInsertable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. " +
                                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s4_shared.sharedCallNode_ = sharedCallNode__;
                    // Fence before publishing so a thread reading the cache sees both children
                    // set.
                    VarHandle.storeStoreFence();
                    this.isHashEntryInsertableNode__isHashEntryInsertable_cache = s4_shared;
                    state_1 = state_1 | 0x20000;
                    this.state_1_ = state_1;
                    return SharedInterop.isHashEntryInsertable(staticReceiver, arg0, s4_shared.callNode_, sharedCallNode__);
                }
            }

            @Override
            public boolean isHashEntryWritable(Object arg0, Object arg1) {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) this.dynamicDispatch_.cast(arg0);
                {
                    int state_1 = this.state_1_;
                    // Bit 0x40000 and a non-null holder mean isHashEntryWritable is already
                    // specialized.
                    if ((state_1 & 0x40000) != 0) {
                        IsHashEntryWritableNode_IsHashEntryWritableData s5_ = this.isHashEntryWritableNode__isHashEntryWritable_cache;
                        if (s5_ != null) {
                            {
                                // Must match the value the specializer passed (this), so the fast
                                // path and the first call see the same library.
                                InteropLibrary lib__ = (this);
                                return SharedInterop.isHashEntryWritable(staticReceiver_, arg1, s5_.callNode_, s5_.sharedCallNode_, lib__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryWritableNode_AndSpecialize(staticReceiver_, arg1);
            }

            /**
             * Same scheme for bit 0x40000. It also passes this library as the InteropLibrary
             * argument.
             */
            private boolean isHashEntryWritableNode_AndSpecialize(StaticObject staticReceiver, Object arg0) {
                int state_1 = this.state_1_;
                InteropLibrary lib__ = null;
                IsHashEntryWritableNode_IsHashEntryWritableData s5_shared = null;
                {
                    s5_shared = insert(new IsHashEntryWritableNode_IsHashEntryWritableData());
                    s5_shared.callNode_ = (s5_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s5_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'isHashEntryWritable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this " +
                                                    "cached value or make sure the cache initializer never returns 'null'.");
                    s5_shared.sharedCallNode_ = sharedCallNode__;
                    lib__ = (this);
                    // Fence before publishing so a thread reading the cache sees both children
                    // set.
                    VarHandle.storeStoreFence();
                    this.isHashEntryWritableNode__isHashEntryWritable_cache = s5_shared;
                    state_1 = state_1 | 0x40000;
                    this.state_1_ = state_1;
                    return SharedInterop.isHashEntryWritable(staticReceiver, arg0, s5_shared.callNode_, sharedCallNode__, lib__);
                }
            }

            @Override
            public void writeHashEntry(Object arg0, Object arg1, Object arg2) throws UnsupportedMessageException, UnknownKeyException, UnsupportedTypeException {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) this.dynamicDispatch_.cast(arg0);
                {
                    int state_1 = this.state_1_;
                    // Bit 0x80000 and a non-null holder mean writeHashEntry is already
                    // specialized.
                    if ((state_1 & 0x80000) != 0) {
                        WriteHashEntryNode_WriteHashEntryData s6_ = this.writeHashEntryNode__writeHashEntry_cache;
                        if (s6_ != null) {
                            SharedInterop.writeHashEntry(staticReceiver_, arg1, arg2, s6_.callNode_, s6_.sharedCallNode_);
                            // Return so a cached write does not fall through to specialization and
                            // write a second time.
                            return;
                        }
                    }
                }
                // Reached only on the first call, or while the cache is not yet visible.
                // Specialization then performs this call's write itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeHashEntryNode_AndSpecialize(staticReceiver_, arg1, arg2);
            }

            /**
             * Same scheme for bit 0x80000. There is no result. The first write is performed
             * directly after publishing.
             */
            private void writeHashEntryNode_AndSpecialize(StaticObject staticReceiver, Object arg0, Object arg1) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                WriteHashEntryNode_WriteHashEntryData s6_shared = null;
                {
                    s6_shared = insert(new WriteHashEntryNode_WriteHashEntryData());
                    s6_shared.callNode_ = (s6_shared.insert((IndirectCallNode.create())));
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (s6_shared.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create())));
                    Objects.requireNonNull(sharedCallNode__,
                                    "Specialization 'writeHashEntry(StaticObject, Object, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. " +
                                                    "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s6_shared.sharedCallNode_ = sharedCallNode__;
                    // Fence before publishing so a thread reading the cache sees both children
                    // set.
                    VarHandle.storeStoreFence();
                    this.writeHashEntryNode__writeHashEntry_cache = s6_shared;
                    state_1 = state_1 | 0x80000;
                    this.state_1_ = state_1;
                    SharedInterop.writeHashEntry(staticReceiver, arg0, arg1, s6_shared.callNode_, sharedCallNode__);
                }
            }

        }

    }

}
