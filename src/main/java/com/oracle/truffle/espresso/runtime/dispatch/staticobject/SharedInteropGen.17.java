package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the InteropLibrary export for SharedInterop. Each message here forwards to the static
 * SharedInterop method of the same name, with two cached call nodes as extra arguments.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export of InteropLibrary messages for receivers that are dispatched dynamically and then
     * treated as StaticObject.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        // Cached interop messages; each one specializes on first use and then dispatches through its cache node.
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Used only to cast each receiver before a message runs. A receiver that is not a
             * StaticObject fails the Java cast with ClassCastException.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Bit set of activated messages, one bit per message, bits 13 to 20. hasLanguage is 1
             * << 13 (8192), getLanguage 1 << 14 (16384), and so on up to getMetaSimpleName at 1 <<
             * 20 (1048576). Bits are only ever OR-ed in, never cleared. Compiled code treats this
             * field as a constant, so every write to it comes after an invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_3_;
            /**
             * Each message has its own cache field. It stays null until that message first
             * specializes, and then holds the published holder with that message's two call nodes.
             */
            @Child private HasLanguageNode_HasLanguageData hasLanguageNode__hasLanguage_cache;
            @Child private GetLanguageNode_GetLanguageData getLanguageNode__getLanguage_cache;
            @Child private HasMetaObjectNode_HasMetaObjectData hasMetaObjectNode__hasMetaObject_cache;
            @Child private GetMetaObjectNode_GetMetaObjectData getMetaObjectNode__getMetaObject_cache;
            @Child private ToDisplayStringNode_ToDisplayStringData toDisplayStringNode__toDisplayString_cache;
            @Child private IsMetaObjectNode_IsMetaObjectData isMetaObjectNode__isMetaObject_cache;
            @Child private GetMetaQualifiedNameNode_GetMetaQualifiedNameData getMetaQualifiedNameNode__getMetaQualifiedName_cache;
            @Child private GetMetaSimpleNameNode_GetMetaSimpleNameData getMetaSimpleNameNode__getMetaSimpleName_cache;

            /**
             * Holder for the two child nodes of hasLanguage. DenyReplace keeps Node.replace from
             * swapping it out, so it changes only when the cache field is assigned. Every message
             * below uses the same holder shape.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasLanguageNode_HasLanguageData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasLanguageNode_HasLanguageData() {
                }

                /**
                 * Reports NONE so the holder adds nothing to node cost accounting; its children do
                 * the actual work.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetLanguageNode_GetLanguageData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetLanguageNode_GetLanguageData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMetaObjectNode_HasMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasMetaObjectNode_HasMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMetaObjectNode_GetMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetMetaObjectNode_GetMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ToDisplayStringNode_ToDisplayStringData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ToDisplayStringNode_ToDisplayStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMetaObjectNode_IsMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMetaObjectNode_IsMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMetaQualifiedNameNode_GetMetaQualifiedNameData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetMetaQualifiedNameNode_GetMetaQualifiedNameData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Fast path: it needs both the active bit and a non-null cache. Anything else goes to
             * the interpreter and specializes.
             */
            @Override
            public boolean hasLanguage(final Object receiver) {
                // These asserts run only when assertions are enabled. The receiver must be one
                // this library accepts, and the library must already be adopted into a node tree.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                // The cache is null-checked even when the bit is set. Without a fence on the
                // reading side, a thread may see the bit before the cache write; a null then falls
                // through to specialization.
                if ((state & 0b10_0000_0000_0000) != 0 /* is-active hasLanguage(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasLanguageNode_HasLanguageData s8_ = this.hasLanguageNode__hasLanguage_cache;
                    if (s8_ != null) {
                        return SharedInterop.hasLanguage(value, s8_.callNode_, s8_.sharedCallNode_);
                    }
                }
                // Specialization writes the compilation-final state, so compiled code that folded
                // the old value must be invalidated. Otherwise it would keep taking this slow
                // path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasLanguageNode_AndSpecialize(value);
            }

            /**
             * Builds the hasLanguage holder, publishes it, marks the message active, and then runs
             * it once. If it runs again, for example after two threads both saw a null cache, it
             * installs a fresh holder over the old one. OR-ing an already set bit changes nothing.
             */
            private boolean hasLanguageNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value) {
                int state = this.state_3_;
                // insert adopts the holder under this node before its children are inserted under
                // the holder, giving the children a full parent chain.
                HasLanguageNode_HasLanguageData s8_ = this.insert(new HasLanguageNode_HasLanguageData());
                s8_.callNode_ = s8_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s8_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // A null from the factory fails here with NullPointerException rather than leaving
                // a cache that can't be called.
                Objects.requireNonNull(sharedCallNode_, "Specialization 'hasLanguage(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s8_.sharedCallNode_ = sharedCallNode_;
                // Orders the child writes before the holder is published. A thread that reads the
                // non-null cache then also sees both call nodes set.
                VarHandle.storeStoreFence();
                this.hasLanguageNode__hasLanguage_cache = s8_;
                // State is written last. The bit is set before the message runs, so if the message
                // throws, the cache stays installed and later calls take the fast path.
                this.state_3_ = state = state | 0b10_0000_0000_0000 /* add-active hasLanguage(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                // The local sharedCallNode_ is the same instance just stored in the holder.
                return SharedInterop.hasLanguage(value, s8_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on bit 1 << 14 (16384). UnsupportedMessageException
             * from SharedInterop.getLanguage passes through both the fast and the specializing
             * path unchanged.
             */
            @Override
            public java.lang.Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguage(final Object receiver) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b100_0000_0000_0000) != 0 /* is-active getLanguage(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetLanguageNode_GetLanguageData s9_ = this.getLanguageNode__getLanguage_cache;
                    if (s9_ != null) {
                        return SharedInterop.getLanguage(value, s9_.callNode_, s9_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getLanguageNode_AndSpecialize(value);
            }

            /**
             * Same steps and ordering as hasLanguageNode_AndSpecialize. If the message throws, the
             * getLanguage cache and bit are already in place.
             */
            private java.lang.Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguageNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                int state = this.state_3_;
                GetLanguageNode_GetLanguageData s9_ = this.insert(new GetLanguageNode_GetLanguageData());
                s9_.callNode_ = s9_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s9_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode_, "Specialization 'getLanguage(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s9_.sharedCallNode_ = sharedCallNode_;
                // Publishes the fully built holder only after its children are written.
                VarHandle.storeStoreFence();
                this.getLanguageNode__getLanguage_cache = s9_;
                this.state_3_ = state = state | 0b100_0000_0000_0000 /* add-active getLanguage(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.getLanguage(value, s9_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on bit 1 << 15 (32768).
             */
            @Override
            public boolean hasMetaObject(final Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b1000_0000_0000_0000) != 0 /* is-active hasMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMetaObjectNode_HasMetaObjectData s10_ = this.hasMetaObjectNode__hasMetaObject_cache;
                    if (s10_ != null) {
                        return SharedInterop.hasMetaObject(value, s10_.callNode_, s10_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMetaObjectNode_AndSpecialize(value);
            }

            /**
             * Same steps and ordering as hasLanguageNode_AndSpecialize, for hasMetaObject.
             */
            private boolean hasMetaObjectNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value) {
                int state = this.state_3_;
                HasMetaObjectNode_HasMetaObjectData s10_ = this.insert(new HasMetaObjectNode_HasMetaObjectData());
                s10_.callNode_ = s10_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s10_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode_, "Specialization 'hasMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s10_.sharedCallNode_ = sharedCallNode_;
                VarHandle.storeStoreFence();
                this.hasMetaObjectNode__hasMetaObject_cache = s10_;
                this.state_3_ = state = state | 0b1000_0000_0000_0000 /* add-active hasMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.hasMetaObject(value, s10_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on bit 1 << 16 (65536). UnsupportedMessageException
             * passes through unchanged.
             */
            @Override
            public Object getMetaObject(final Object receiver) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b1_0000_0000_0000_0000) != 0 /* is-active getMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetMetaObjectNode_GetMetaObjectData s11_ = this.getMetaObjectNode__getMetaObject_cache;
                    if (s11_ != null) {
                        return SharedInterop.getMetaObject(value, s11_.callNode_, s11_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(value);
            }

            /**
             * Same steps and ordering as hasLanguageNode_AndSpecialize. A throwing getMetaObject
             * still leaves its cache active.
             */
            private Object getMetaObjectNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                int state = this.state_3_;
                GetMetaObjectNode_GetMetaObjectData s11_ = this.insert(new GetMetaObjectNode_GetMetaObjectData());
                s11_.callNode_ = s11_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s11_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode_, "Specialization 'getMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s11_.sharedCallNode_ = sharedCallNode_;
                VarHandle.storeStoreFence();
                this.getMetaObjectNode__getMetaObject_cache = s11_;
                this.state_3_ = state = state | 0b1_0000_0000_0000_0000 /* add-active getMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.getMetaObject(value, s11_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on bit 1 << 17 (131072). allowSideEffects is not part
             * of the cache: one holder serves both true and false, and the flag is passed straight
             * through.
             */
            @Override
            public Object toDisplayString(final Object receiver, final boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b10_0000_0000_0000_0000) != 0 /* is-active toDisplayString(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage) */) {
                    ToDisplayStringNode_ToDisplayStringData s12_ = this.toDisplayStringNode__toDisplayString_cache;
                    if (s12_ != null) {
                        return SharedInterop.toDisplayString(value, allowSideEffects, s12_.callNode_, s12_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return toDisplayStringNode_AndSpecialize(value, allowSideEffects);
            }

            /**
             * Same steps and ordering as hasLanguageNode_AndSpecialize. allowSideEffects only
             * reaches the single call at the end.
             */
            private Object toDisplayStringNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value, final boolean allowSideEffects) {
                int state = this.state_3_;
                ToDisplayStringNode_ToDisplayStringData s12_ = this.insert(new ToDisplayStringNode_ToDisplayStringData());
                s12_.callNode_ = s12_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s12_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode_, "Specialization 'toDisplayString(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s12_.sharedCallNode_ = sharedCallNode_;
                VarHandle.storeStoreFence();
                this.toDisplayStringNode__toDisplayString_cache = s12_;
                this.state_3_ = state = state | 0b10_0000_0000_0000_0000 /* add-active toDisplayString(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.toDisplayString(value, allowSideEffects, s12_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on bit 1 << 18 (262144).
             */
            @Override
            public boolean isMetaObject(final Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b100_0000_0000_0000_0000) != 0 /* is-active isMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsMetaObjectNode_IsMetaObjectData s13_ = this.isMetaObjectNode__isMetaObject_cache;
                    if (s13_ != null) {
                        return SharedInterop.isMetaObject(value, s13_.callNode_, s13_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaObjectNode_AndSpecialize(value);
            }

            /**
             * Same steps and ordering as hasLanguageNode_AndSpecialize, for isMetaObject.
             */
            private boolean isMetaObjectNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value) {
                int state = this.state_3_;
                IsMetaObjectNode_IsMetaObjectData s13_ = this.insert(new IsMetaObjectNode_IsMetaObjectData());
                s13_.callNode_ = s13_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s13_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode_, "Specialization 'isMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s13_.sharedCallNode_ = sharedCallNode_;
                VarHandle.storeStoreFence();
                this.isMetaObjectNode__isMetaObject_cache = s13_;
                this.state_3_ = state = state | 0b100_0000_0000_0000_0000 /* add-active isMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.isMetaObject(value, s13_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on bit 1 << 19 (524288). UnsupportedMessageException
             * passes through unchanged.
             */
            @Override
            public Object getMetaQualifiedName(final Object receiver) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b1000_0000_0000_0000_0000) != 0 /* is-active getMetaQualifiedName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetMetaQualifiedNameNode_GetMetaQualifiedNameData s14_ = this.getMetaQualifiedNameNode__getMetaQualifiedName_cache;
                    if (s14_ != null) {
                        return SharedInterop.getMetaQualifiedName(value, s14_.callNode_, s14_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaQualifiedNameNode_AndSpecialize(value);
            }

            /**
             * Same steps and ordering as hasLanguageNode_AndSpecialize, for getMetaQualifiedName.
             */
            private Object getMetaQualifiedNameNode_AndSpecialize(final com.oracle.truffle.espresso.runtime.staticobject.StaticObject value) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                int state = this.state_3_;
                GetMetaQualifiedNameNode_GetMetaQualifiedNameData s14_ = this.insert(new GetMetaQualifiedNameNode_GetMetaQualifiedNameData());
                s14_.callNode_ = s14_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode_ = s14_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode_, "Specialization 'getMetaQualifiedName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s14_.sharedCallNode_ = sharedCallNode_;
                VarHandle.storeStoreFence();
                this.getMetaQualifiedNameNode__getMetaQualifiedName_cache = s14_;
                this.state_3_ = state = state | 0b1000_0000_0000_0000_0000 /* add-active getMetaQualifiedName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.getMetaQualifiedName(value, s14_.callNode_, sharedCallNode_);
            }

            /**
             * Same pattern as hasLanguage, on the highest bit in use, 1 << 20 (1048576).
             * UnsupportedMessageException passes through unchanged.
             */
            @Override
            public Object getMetaSimpleName(final Object receiver) throws com.oracle.truffle.api.interop.UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch_.cast(receiver);
                int state = this.state_3_;
                if ((state & 0b1_0000_0000_0000_0000_0000) != 0 /* is-active getMetaSimpleName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetMetaSimpleNameNode_GetMetaSimpleNameData s15_ = this.getMetaSimpleNameNode__getMetaSimpleName_cache;
                    if (s15_ != null) {
                        return SharedInterop.getMetaSimpleName(value, s15_.callNode_, s15_.sharedCallNode_);
                    }
                }
                // Invalidates compiled code before the compilation-final state is written, as in
                // the other messages.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaSimpleNameNode_AndSpecialize(value);
            }
        }
    }
}
