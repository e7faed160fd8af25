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
import java.time.Instant;
import java.util.Objects;

/**
 * Holder for the InteropLibrary export of SharedInterop. Each message below forwards to the
 * matching static SharedInterop method.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Used only to cast the Object receiver to its dispatched type. The result is then
             * cast to StaticObject, so any other receiver fails with ClassCastException.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * One bit per message marks its cache as active: 0x8000 readBufferFloat, 0x10000
             * writeBufferFloat, 0x20000 readBufferDouble, 0x40000 writeBufferDouble, 0x80000
             * isPointer, 0x100000 asPointer, 0x200000 toNative, 0x400000 asInstant. It is
             * CompilationFinal, so compiled code treats it as a constant. Any change must
             * therefore come after transferToInterpreterAndInvalidate, or compiled code keeps
             * acting on the old bits.
             */
            @CompilerDirectives.CompilationFinal private int state_2_;
            /**
             * Each cache field is null until its message first specializes. After that it is read
             * together with the matching state bit.
             */
            @Node.Child private ReadBufferFloatNode_ReadBufferFloatData readBufferFloatNode__readBufferFloat_cache;
            @Node.Child private WriteBufferFloatNode_WriteBufferFloatData writeBufferFloatNode__writeBufferFloat_cache;
            @Node.Child private ReadBufferDoubleNode_ReadBufferDoubleData readBufferDoubleNode__readBufferDouble_cache;
            @Node.Child private WriteBufferDoubleNode_WriteBufferDoubleData writeBufferDoubleNode__writeBufferDouble_cache;
            @Node.Child private IsPointerNode_IsPointerData isPointerNode__isPointer_cache;
            @Node.Child private AsPointerNode_AsPointerData asPointerNode__asPointer_cache;
            @Node.Child private ToNativeNode_ToNativeData toNativeNode__toNative_cache;
            @Node.Child private AsInstantNode_AsInstantData asInstantNode__asInstant_cache;

            /**
             * Slow path for readBufferFloat. It builds and adopts the data node, publishes it,
             * sets bit 0x8000, then performs the read through the new call nodes. The first call
             * therefore takes the same route as every later one.
             */
            private float readBufferFloatNode_AndSpecialize(StaticObject arg0Value, ByteOrder arg1Value,
                            long arg2Value) throws UnsupportedMessageException {
                // State is read once here. The OR below keeps the bits of the other messages as
                // they were at this read.
                int state = state_2_;
                // insert adopts the data node under this library node. The call nodes are then
                // inserted under the data node, so they become grandchildren of this node.
                ReadBufferFloatNode_ReadBufferFloatData s15 = (ReadBufferFloatNode_ReadBufferFloatData) insert(new ReadBufferFloatNode_ReadBufferFloatData());
                s15.callNode_ = s15.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__readBufferFloat_sharedCallNode__;
                interopCall__readBufferFloat_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s15.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The shared call node must be non-null. A null here fails at once with
                // NullPointerException instead of on a later call.
                Objects.requireNonNull(interopCall__readBufferFloat_sharedCallNode__, "Specialization 'readBufferFloat(StaticObject, ByteOrder, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s15.sharedCallNode_ = interopCall__readBufferFloat_sharedCallNode__;
                // Makes the writes of callNode_ and sharedCallNode_ visible before the cache field
                // is published. Without the fence, another thread could read a non-null cache
                // whose children are still null.
                VarHandle.storeStoreFence();
                readBufferFloatNode__readBufferFloat_cache = s15;
                // The bit is set only after the cache field is written. The fast path still checks
                // the field for null, so a reader that sees the bit early falls to the slow path.
                state |= 0x8000;
                state_2_ = state;
                return SharedInterop.readBufferFloat(arg0Value, arg1Value, arg2Value, s15.callNode_, s15.sharedCallNode_);
            }

            @Override
            public void writeBufferFloat(Object arg0Value, ByteOrder arg1Value, long arg2Value, float arg3Value)
                            throws UnsupportedMessageException, InvalidBufferOffsetException {
                // Assertion-only checks: the receiver must be one this export accepts, and this
                // node must already be adopted into a tree.
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path: bit 0x10000 set and the cache present. If the bit is set but the
                // field still reads null, the call falls through and builds a new data node.
                if ((state & 0x10000) != 0 /* is-active writeBufferFloat(StaticObject, ByteOrder, long, float, IndirectCallNode, CallSharedInteropMessage) */) {
                    WriteBufferFloatNode_WriteBufferFloatData s16_ = writeBufferFloatNode__writeBufferFloat_cache;
                    if (s16_ != null) {
                        SharedInterop.writeBufferFloat(arg0Value_, arg1Value, arg2Value, arg3Value, s16_.callNode_, s16_.sharedCallNode_);
                        return;
                    }
                }
                // Invalidates compiled code before specializing, because state_2_ and the cache
                // field are compilation-final or child fields and are about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeBufferFloatNode_AndSpecialize(arg0Value_, arg1Value, arg2Value, arg3Value);
            }

            /**
             * Slow path for writeBufferFloat. It follows the same steps and order as
             * readBufferFloatNode_AndSpecialize and uses bit 0x10000.
             */
            private void writeBufferFloatNode_AndSpecialize(StaticObject arg0Value, ByteOrder arg1Value,
                            long arg2Value, float arg3Value) throws UnsupportedMessageException {
                int state = state_2_;
                WriteBufferFloatNode_WriteBufferFloatData s16_ = (WriteBufferFloatNode_WriteBufferFloatData) insert(new WriteBufferFloatNode_WriteBufferFloatData());
                s16_.callNode_ = s16_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__writeBufferFloat_sharedCallNode__;
                interopCall__writeBufferFloat_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s16_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(interopCall__writeBufferFloat_sharedCallNode__, "Specialization 'writeBufferFloat(StaticObject, ByteOrder, long, float, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s16_.sharedCallNode_ = interopCall__writeBufferFloat_sharedCallNode__;
                // Fence before publishing, for the same reason as in
                // readBufferFloatNode_AndSpecialize.
                VarHandle.storeStoreFence();
                writeBufferFloatNode__writeBufferFloat_cache = s16_;
                state |= 0x10000;
                state_2_ = state;
                SharedInterop.writeBufferFloat(arg0Value, arg1Value, arg2Value, arg3Value, s16_.callNode_, s16_.sharedCallNode_);
            }

            @Override
            public double readBufferDouble(Object arg0Value, ByteOrder arg1Value, long arg2Value)
                            throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path when bit 0x20000 is set and the cache is present.
                if ((state & 0x20000) != 0 /* is-active readBufferDouble(StaticObject, ByteOrder, long, IndirectCallNode, CallSharedInteropMessage) */) {
                    ReadBufferDoubleNode_ReadBufferDoubleData s17_ = readBufferDoubleNode__readBufferDouble_cache;
                    if (s17_ != null) {
                        return SharedInterop.readBufferDouble(arg0Value_, arg1Value, arg2Value, s17_.callNode_, s17_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readBufferDoubleNode_AndSpecialize(arg0Value_, arg1Value, arg2Value);
            }

            /**
             * Slow path for readBufferDouble, using bit 0x20000. The result comes from the freshly
             * published call nodes.
             */
            private double readBufferDoubleNode_AndSpecialize(StaticObject arg0Value, ByteOrder arg1Value,
                            long arg2Value) throws UnsupportedMessageException {
                int state = state_2_;
                ReadBufferDoubleNode_ReadBufferDoubleData s17_ = (ReadBufferDoubleNode_ReadBufferDoubleData) insert(new ReadBufferDoubleNode_ReadBufferDoubleData());
                s17_.callNode_ = s17_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__readBufferDouble_sharedCallNode__;
                interopCall__readBufferDouble_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s17_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(interopCall__readBufferDouble_sharedCallNode__, "Specialization 'readBufferDouble(StaticObject, ByteOrder, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s17_.sharedCallNode_ = interopCall__readBufferDouble_sharedCallNode__;
                // Fence before publishing: readers must never see a cache with unset children.
                VarHandle.storeStoreFence();
                readBufferDoubleNode__readBufferDouble_cache = s17_;
                state |= 0x20000;
                state_2_ = state;
                return SharedInterop.readBufferDouble(arg0Value, arg1Value, arg2Value, s17_.callNode_, s17_.sharedCallNode_);
            }

            @Override
            public void writeBufferDouble(Object arg0Value, ByteOrder arg1Value, long arg2Value, double arg3Value)
                            throws UnsupportedMessageException, InvalidBufferOffsetException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path when bit 0x40000 is set and the cache is present.
                if ((state & 0x40000) != 0 /* is-active writeBufferDouble(StaticObject, ByteOrder, long, double, IndirectCallNode, CallSharedInteropMessage) */) {
                    WriteBufferDoubleNode_WriteBufferDoubleData s18_ = writeBufferDoubleNode__writeBufferDouble_cache;
                    if (s18_ != null) {
                        SharedInterop.writeBufferDouble(arg0Value_, arg1Value, arg2Value, arg3Value, s18_.callNode_, s18_.sharedCallNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeBufferDoubleNode_AndSpecialize(arg0Value_, arg1Value, arg2Value, arg3Value);
            }

            /**
             * Slow path for writeBufferDouble, using bit 0x40000.
             */
            private void writeBufferDoubleNode_AndSpecialize(StaticObject arg0Value, ByteOrder arg1Value,
                            long arg2Value, double arg3Value) throws UnsupportedMessageException {
                int state = state_2_;
                WriteBufferDoubleNode_WriteBufferDoubleData s18_ = (WriteBufferDoubleNode_WriteBufferDoubleData) insert(new WriteBufferDoubleNode_WriteBufferDoubleData());
                s18_.callNode_ = s18_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__writeBufferDouble_sharedCallNode__;
                interopCall__writeBufferDouble_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s18_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(interopCall__writeBufferDouble_sharedCallNode__, "Specialization 'writeBufferDouble(StaticObject, ByteOrder, long, double, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s18_.sharedCallNode_ = interopCall__writeBufferDouble_sharedCallNode__;
                // Fence before publishing, as in the other slow paths.
                VarHandle.storeStoreFence();
                writeBufferDoubleNode__writeBufferDouble_cache = s18_;
                state |= 0x40000;
                state_2_ = state;
                SharedInterop.writeBufferDouble(arg0Value, arg1Value, arg2Value, arg3Value, s18_.callNode_, s18_.sharedCallNode_);
            }

            @Override
            public boolean isPointer(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path when bit 0x80000 is set and the cache is present. isPointer declares
                // no checked exception.
                if ((state & 0x80000) != 0 /* is-active isPointer(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsPointerNode_IsPointerData s19_ = isPointerNode__isPointer_cache;
                    if (s19_ != null) {
                        return SharedInterop.isPointer(arg0Value_, s19_.callNode_, s19_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isPointerNode_AndSpecialize(arg0Value_);
            }

            /**
             * Slow path for isPointer, using bit 0x80000.
             */
            private boolean isPointerNode_AndSpecialize(StaticObject arg0Value) {
                int state = state_2_;
                IsPointerNode_IsPointerData s19_;
                s19_ = (IsPointerNode_IsPointerData) insert(new IsPointerNode_IsPointerData());
                s19_.callNode_ = s19_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__isPointer_sharedCallNode__;
                interopCall__isPointer_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s19_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(interopCall__isPointer_sharedCallNode__, "Specialization 'isPointer(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s19_.sharedCallNode_ = interopCall__isPointer_sharedCallNode__;
                // Fence before publishing the isPointer cache.
                VarHandle.storeStoreFence();
                isPointerNode__isPointer_cache = s19_;
                state |= 0x80000;
                state_2_ = state;
                return SharedInterop.isPointer(arg0Value, s19_.callNode_, s19_.sharedCallNode_);
            }

            @Override
            public long asPointer(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path when bit 0x100000 is set and the cache is present.
                if ((state & 0x100000) != 0 /* is-active asPointer(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsPointerNode_AsPointerData s20_ = asPointerNode__asPointer_cache;
                    if (s20_ != null) {
                        return SharedInterop.asPointer(arg0Value_, s20_.callNode_, s20_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asPointerNode_AndSpecialize(arg0Value_);
            }

            /**
             * Slow path for asPointer, using bit 0x100000. UnsupportedMessageException from
             * SharedInterop passes through after the cache is already installed.
             */
            private long asPointerNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state = state_2_;
                AsPointerNode_AsPointerData s20_ = (AsPointerNode_AsPointerData) insert(new AsPointerNode_AsPointerData());
                s20_.callNode_ = s20_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__asPointer_sharedCallNode__;
                interopCall__asPointer_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s20_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(interopCall__asPointer_sharedCallNode__, "Specialization 'asPointer(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s20_.sharedCallNode_ = interopCall__asPointer_sharedCallNode__;
                // Fence before publishing the asPointer cache.
                VarHandle.storeStoreFence();
                asPointerNode__asPointer_cache = s20_;
                state |= 0x100000;
                state_2_ = state;
                return SharedInterop.asPointer(arg0Value, s20_.callNode_, s20_.sharedCallNode_);
            }

            @Override
            public void toNative(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path when bit 0x200000 is set and the cache is present.
                if ((state & 0x200000) != 0 /* is-active toNative(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    ToNativeNode_ToNativeData s21_ = toNativeNode__toNative_cache;
                    if (s21_ != null) {
                        SharedInterop.toNative(arg0Value_, s21_.callNode_, s21_.sharedCallNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                toNativeNode_AndSpecialize(arg0Value_);
            }

            /**
             * Slow path for toNative, using bit 0x200000.
             */
            private void toNativeNode_AndSpecialize(StaticObject arg0Value) {
                int state = state_2_;
                ToNativeNode_ToNativeData s21_;
                s21_ = (ToNativeNode_ToNativeData) insert(new ToNativeNode_ToNativeData());
                s21_.callNode_ = s21_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage interopCall__toNative_sharedCallNode__;
                interopCall__toNative_sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s21_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(interopCall__toNative_sharedCallNode__, "Specialization 'toNative(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s21_.sharedCallNode_ = interopCall__toNative_sharedCallNode__;
                // Fence before publishing the toNative cache.
                VarHandle.storeStoreFence();
                toNativeNode__toNative_cache = s21_;
                state |= 0x200000;
                state_2_ = state;
                SharedInterop.toNative(arg0Value, s21_.callNode_, s21_.sharedCallNode_);
            }

            @Override
            public Instant asInstant(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) dynamicDispatch_.cast(arg0Value);
                int state = state_2_;
                // Fast path when bit 0x400000 is set and the cache is present.
                if ((state & 0x400000) != 0 /* is-active asInstant(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    AsInstantNode_AsInstantData s22_ = asInstantNode__asInstant_cache;
                    if (s22_ != null) {
                        // This same library node is passed as the delegate, so
                        // SharedInterop.asInstant can send further messages without creating
                        // another library.
                        InteropLibrary delegateLibrary__ = this;
                        return SharedInterop.asInstant(arg0Value_, s22_.callNode_, s22_.sharedCallNode_, delegateLibrary__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asInstantNode_AndSpecialize(arg0Value_);
            }

            /**
             * Holder node for the readBufferFloat call nodes. DenyReplace forbids replacing it
             * through Node.replace. Its cost is NONE, so it adds nothing to cost reporting. Fields
             * are written only before the holder is published.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferFloatNode_ReadBufferFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadBufferFloatNode_ReadBufferFloatData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder node for the writeBufferFloat call nodes, with the same rules as
             * ReadBufferFloatNode_ReadBufferFloatData.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferFloatNode_WriteBufferFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteBufferFloatNode_WriteBufferFloatData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder node for the readBufferDouble call nodes. It cannot be replaced and is
             * reported with cost NONE.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferDoubleNode_ReadBufferDoubleData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadBufferDoubleNode_ReadBufferDoubleData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder node for the writeBufferDouble call nodes. It cannot be replaced and is
             * reported with cost NONE.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferDoubleNode_WriteBufferDoubleData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteBufferDoubleNode_WriteBufferDoubleData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder node for the isPointer call nodes. It cannot be replaced and is reported with
             * cost NONE.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsPointerNode_IsPointerData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsPointerNode_IsPointerData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder node for the asPointer call nodes. It cannot be replaced and is reported with
             * cost NONE.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsPointerNode_AsPointerData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsPointerNode_AsPointerData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder node for the toNative call nodes. It cannot be replaced and is reported with
             * cost NONE.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ToNativeNode_ToNativeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ToNativeNode_ToNativeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }
}
