package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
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

@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Cached InteropLibrary export for StaticObject receivers. Each array message has one
         * specialization. It is enabled on first use and never disabled here, keeps an
         * IndirectCallNode and a CallSharedInteropMessage node, and forwards to the matching
         * SharedInterop method.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Bits 27 to 31 mark readArrayElement, getArraySize, isArrayElementReadable,
             * writeArrayElement and removeArrayElement as active, in that order. Bit 31 is the
             * sign bit, so tests must use != 0, never > 0. The field is compilation-final, so it
             * may only change after compiled code is invalidated.
             */
            @CompilerDirectives.CompilationFinal private int state_1_;
            /**
             * Bit 0 marks isArrayElementModifiable and bit 1 marks isArrayElementInsertable. Keep
             * each mask in step with the field its specialize method writes.
             */
            @CompilerDirectives.CompilationFinal private int state_2_;
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Each cache field stays null until its message first runs. After that it is only
             * replaced by another call to the matching specialize method.
             */
            @Node.Child private ReadArrayElementNode_ReadArrayElementData readArrayElementNode__readArrayElement_cache;
            @Node.Child private GetArraySizeNode_GetArraySizeData getArraySizeNode__getArraySize_cache;
            @Node.Child private IsArrayElementReadableNode_IsArrayElementReadableData isArrayElementReadableNode__isArrayElementReadable_cache;
            @Node.Child private WriteArrayElementNode_WriteArrayElementData writeArrayElementNode__writeArrayElement_cache;
            @Node.Child private RemoveArrayElementNode_RemoveArrayElementData removeArrayElementNode__removeArrayElement_cache;
            @Node.Child private IsArrayElementModifiableNode_IsArrayElementModifiableData isArrayElementModifiableNode__isArrayElementModifiable_cache;
            @Node.Child private IsArrayElementInsertableNode_IsArrayElementInsertableData isArrayElementInsertableNode__isArrayElementInsertable_cache;

            /**
             * Fast path runs only when the state bit is set and the cache is non-null. Otherwise
             * execution moves to the interpreter and the message specializes.
             */
            @Override
            public java.lang.Object readArrayElement(java.lang.Object arg0Value_, long arg1Value)
                    throws UnsupportedMessageException, InvalidArrayIndexException {
                // Callers must have checked accepts for this receiver. With assertions off, an
                // unaccepted receiver fails at the cast instead.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                // The library must be adopted into a node tree before it executes.
                assert assertAdopted();
                // Throws ClassCastException if the cast result is not a StaticObject.
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    // Read the field once into a local so the bit test and the cache lookup work
                    // from one snapshot.
                    int state_1 = state_1_;
                    if ((state_1 & 0x8000000)!=0 /* is-active readArrayElement(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                        ReadArrayElementNode_ReadArrayElementData s0_ = readArrayElementNode__readArrayElement_cache;
                        // A racing thread may see the state bit before the cache write. A null
                        // cache then takes the slow path instead of dereferencing null.
                        if (s0_ != null) {
                            return SharedInterop.readArrayElement(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // state_1_ and the cache field are compilation-final. Compiled code must be
                // invalidated and execution moved to the interpreter before they are written.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Installs the readArrayElement cache, publishes it, sets bit 27 and then makes the
             * call. A second call builds a fresh cache and replaces the old one, so the steps must
             * stay in this order.
             */
            private java.lang.Object readArrayElementNode_AndSpecialize(StaticObject arg0Value,
                    long arg1Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                // insert adopts the data node as a child of this library, so the nodes inserted
                // into it below get a parent in the tree.
                ReadArrayElementNode_ReadArrayElementData s0_ = this.insert(new ReadArrayElementNode_ReadArrayElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The factory must never return null. A null throws NullPointerException here
                // instead of being cached.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'readArrayElement(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Orders the writes of callNode_ and sharedCallNode_ before the cache is
                // published. A reader that sees the cache then never sees its fields unset.
                VarHandle.storeStoreFence();
                readArrayElementNode__readArrayElement_cache = s0_;
                // Set the bit only after the cache is stored. Setting it first would let the fast
                // path find the bit with no cache behind it.
                state_1 = state_1 | 0x8000000 /* add-active readArrayElement(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                state_1_ = state_1;
                // Uses the local node, so the call does not depend on reading the published field
                // back.
                return SharedInterop.readArrayElement(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public long getArraySize(java.lang.Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    int state_1 = state_1_;
                    // Mask 0x10000000 is bit 28; it must match the bit set in
                    // getArraySizeNode_AndSpecialize.
                    if ((state_1 & 0x10000000)!=0 /* is-active getArraySize(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                        GetArraySizeNode_GetArraySizeData s0_ = getArraySizeNode__getArraySize_cache;
                        if (s0_ != null) {
                            return SharedInterop.getArraySize(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Same invalidation rule as in readArrayElement: the compilation-final fields
                // below may only change in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getArraySizeNode_AndSpecialize(arg0Value);
            }

            /**
             * Same steps as readArrayElementNode_AndSpecialize, for getArraySize with bit 28 of
             * state_1_.
             */
            private long getArraySizeNode_AndSpecialize(StaticObject arg0Value)
                    throws UnsupportedMessageException {
                int state_1 = state_1_;
                GetArraySizeNode_GetArraySizeData s0_ = this.insert(new GetArraySizeNode_GetArraySizeData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getArraySize(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Publishes the data node only after both of its children are set.
                VarHandle.storeStoreFence();
                getArraySizeNode__getArraySize_cache = s0_;
                state_1 = state_1 | 0x10000000 /* add-active getArraySize(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_1_ = state_1;
                return SharedInterop.getArraySize(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isArrayElementReadable(java.lang.Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    int state_1 = state_1_;
                    // Mask 0x20000000 is bit 29; it must match the bit set in
                    // isArrayElementReadableNode_AndSpecialize.
                    if ((state_1 & 0x20000000)!=0 /* is-active isArrayElementReadable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsArrayElementReadableNode_IsArrayElementReadableData s0_ = isArrayElementReadableNode__isArrayElementReadable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isArrayElementReadable(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementReadableNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Same steps as readArrayElementNode_AndSpecialize, for isArrayElementReadable with
             * bit 29 of state_1_.
             */
            private boolean isArrayElementReadableNode_AndSpecialize(StaticObject arg0Value,
                    long arg1Value) {
                int state_1 = state_1_;
                IsArrayElementReadableNode_IsArrayElementReadableData s0_ = this.insert(new IsArrayElementReadableNode_IsArrayElementReadableData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isArrayElementReadable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isArrayElementReadableNode__isArrayElementReadable_cache = s0_;
                state_1 = state_1 | 0x20000000 /* add-active isArrayElementReadable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                state_1_ = state_1;
                return SharedInterop.isArrayElementReadable(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public void writeArrayElement(java.lang.Object arg0Value_, long arg1Value,
                    java.lang.Object arg2Value)
                    throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    int state_1 = state_1_;
                    // Mask 0x40000000 is bit 30; it must match the bit set in
                    // writeArrayElementNode_AndSpecialize.
                    if ((state_1 & 0x40000000)!=0 /* is-active writeArrayElement(StaticObject, long, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                        WriteArrayElementNode_WriteArrayElementData s0_ = writeArrayElementNode__writeArrayElement_cache;
                        if (s0_ != null) {
                            SharedInterop.writeArrayElement(arg0Value, arg1Value, arg2Value, s0_.callNode_, s0_.sharedCallNode_);
                            // Returns here so the slow path below never runs after a successful
                            // fast-path write.
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeArrayElementNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            /**
             * Same steps as readArrayElementNode_AndSpecialize, for writeArrayElement with bit 30
             * of state_1_. The value to store is passed through unchanged.
             */
            private void writeArrayElementNode_AndSpecialize(StaticObject arg0Value, long arg1Value,
                    java.lang.Object arg2Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                WriteArrayElementNode_WriteArrayElementData s0_ = this.insert(new WriteArrayElementNode_WriteArrayElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'writeArrayElement(StaticObject, long, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                writeArrayElementNode__writeArrayElement_cache = s0_;
                state_1 = state_1 | 0x40000000 /* add-active writeArrayElement(StaticObject, long, Object, IndirectCallNode, CallSharedInteropMessage) */;
                state_1_ = state_1;
                SharedInterop.writeArrayElement(arg0Value, arg1Value, arg2Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public void removeArrayElement(java.lang.Object arg0Value_, long arg1Value)
                    throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    int state_1 = state_1_;
                    // Mask 0x80000000 is bit 31, the sign bit, so the value is negative as an int.
                    // The != 0 test still holds.
                    if ((state_1 & 0x80000000)!=0 /* is-active removeArrayElement(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                        RemoveArrayElementNode_RemoveArrayElementData s0_ = removeArrayElementNode__removeArrayElement_cache;
                        if (s0_ != null) {
                            SharedInterop.removeArrayElement(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeArrayElementNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Same steps as readArrayElementNode_AndSpecialize, for removeArrayElement with bit 31
             * of state_1_.
             */
            private void removeArrayElementNode_AndSpecialize(StaticObject arg0Value,
                    long arg1Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                RemoveArrayElementNode_RemoveArrayElementData s0_ = this.insert(new RemoveArrayElementNode_RemoveArrayElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'removeArrayElement(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                removeArrayElementNode__removeArrayElement_cache = s0_;
                state_1 = state_1 | 0x80000000 /* add-active removeArrayElement(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                state_1_ = state_1;
                SharedInterop.removeArrayElement(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isArrayElementModifiable(java.lang.Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    int state_2 = state_2_;
                    // This bit lives in state_2_, not state_1_. Reading or writing the wrong field
                    // would leave the fast path disabled or enable it without a cache.
                    if ((state_2 & 0b1)!=0 /* is-active isArrayElementModifiable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsArrayElementModifiableNode_IsArrayElementModifiableData s0_ = isArrayElementModifiableNode__isArrayElementModifiable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isArrayElementModifiable(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementModifiableNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Same steps as readArrayElementNode_AndSpecialize, for isArrayElementModifiable with
             * bit 0 of state_2_.
             */
            private boolean isArrayElementModifiableNode_AndSpecialize(StaticObject arg0Value,
                    long arg1Value) {
                int state_2 = state_2_;
                IsArrayElementModifiableNode_IsArrayElementModifiableData s0_ = this.insert(new IsArrayElementModifiableNode_IsArrayElementModifiableData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isArrayElementModifiable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isArrayElementModifiableNode__isArrayElementModifiable_cache = s0_;
                state_2 = state_2 | 0b1 /* add-active isArrayElementModifiable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                state_2_ = state_2;
                return SharedInterop.isArrayElementModifiable(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isArrayElementInsertable(java.lang.Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) this.dynamicDispatch_.cast(arg0Value_);
                {
                    int state_2 = state_2_;
                    // Mask 0b10 is bit 1 of state_2_. Bit 0 belongs to isArrayElementModifiable.
                    if ((state_2 & 0b10)!=0 /* is-active isArrayElementInsertable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsArrayElementInsertableNode_IsArrayElementInsertableData s0_ = isArrayElementInsertableNode__isArrayElementInsertable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isArrayElementInsertable(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementInsertableNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Same steps as readArrayElementNode_AndSpecialize, for isArrayElementInsertable with
             * bit 1 of state_2_.
             */
            private boolean isArrayElementInsertableNode_AndSpecialize(StaticObject arg0Value,
                    long arg1Value) {
                int state_2 = state_2_;
                IsArrayElementInsertableNode_IsArrayElementInsertableData s0_ = this.insert(new IsArrayElementInsertableNode_IsArrayElementInsertableData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isArrayElementInsertable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isArrayElementInsertableNode__isArrayElementInsertable_cache = s0_;
                state_2 = state_2 | 0b10 /* add-active isArrayElementInsertable(StaticObject, long, IndirectCallNode, CallSharedInteropMessage) */;
                state_2_ = state_2;
                return SharedInterop.isArrayElementInsertable(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Holds the two cached nodes of one specialization, so both are published together
             * through a single field. DenyReplace forbids replacing this node in the tree.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadArrayElementNode_ReadArrayElementData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadArrayElementNode_ReadArrayElementData() {
                }

                /**
                 * Reports no cost, since this node only holds cached children and does no work
                 * itself.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetArraySizeNode_GetArraySizeData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetArraySizeNode_GetArraySizeData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementReadableNode_IsArrayElementReadableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsArrayElementReadableNode_IsArrayElementReadableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteArrayElementNode_WriteArrayElementData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteArrayElementNode_WriteArrayElementData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class RemoveArrayElementNode_RemoveArrayElementData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                RemoveArrayElementNode_RemoveArrayElementData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementModifiableNode_IsArrayElementModifiableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsArrayElementModifiableNode_IsArrayElementModifiableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementInsertableNode_IsArrayElementInsertableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsArrayElementInsertableNode_IsArrayElementInsertableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }
    }
}
