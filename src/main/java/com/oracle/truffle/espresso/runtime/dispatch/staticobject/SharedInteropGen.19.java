package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Generated holder for the InteropLibrary export declared by SharedInterop.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export of InteropLibrary for the messages declared in SharedInterop.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Node-based implementation of InteropLibrary. All specialization state lives in instance
         * fields, so each instance specializes on its own, independent of other instances.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {

            @Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * The compiler may treat this field as a constant in compiled code. Bit 0x10000000
             * marks that the getScopeParent specialization is active. Any write to the field must
             * come after a transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private int state_3_;
            /**
             * This field is null until the first getScopeParent call specializes. After that it
             * points to the holder whose children the fast path reuses.
             */
            @Child private SharedInteropGen.InteropLibraryExports.Cached.GetScopeParentNode_GetScopeParentData getScopeParentNode__getScopeParent_cache;

            @Override
            public Object getScopeParent(Object receiver) throws UnsupportedMessageException {
                // These checks run only with assertions enabled. Callers must pass a receiver this
                // library accepts, and the library node must already be adopted into a tree.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The receiver is cast to StaticObject after going through dynamicDispatch_. A
                // receiver that this library does not accept would fail here with a
                // ClassCastException. With assertions enabled, it fails at the assert above
                // instead.
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver);
                // The state is read once into a local, so the bit test works on a single snapshot
                // of the field.
                int state_3 = this.state_3_;
                if ((state_3 & 0x10000000) != 0 /* is-state bits getScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    {
                        GetScopeParentNode_GetScopeParentData s3_ = this.getScopeParentNode__getScopeParent_cache;
                        // The state bit alone is not trusted. If the cache still reads as null,
                        // control falls through to the slow path rather than calling with missing
                        // nodes.
                        if (s3_ != null) {
                            // On the fast path, the same IndirectCallNode and
                            // CallSharedInteropMessage instances are reused on every call after
                            // the first.
                            return SharedInterop.getScopeParent(staticReceiver, s3_.callNode_, s3_.sharedCallNode_);
                        }
                    }
                }
                // Specializing writes the CompilationFinal state field and a child field. Compiled
                // code that folded the old state must be invalidated before the write, so this
                // runs first and the rest of the call happens in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getScopeParentNode_AndSpecialize(staticReceiver);
            }

            /**
             * This is the slow path, run on the first call or whenever the fast path finds no
             * usable cache. It takes no lock. Concurrent callers may each build their own holder,
             * and the later write to the cache field wins. The call after specializing goes
             * through the same SharedInterop.getScopeParent as the fast path.
             */
            private Object getScopeParentNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                // The state is re-read here rather than passed in from the fast path, so the OR
                // below starts from the current field value.
                int state_3 = this.state_3_;
                // The holder is adopted into this library node first, and then its own children
                // are adopted into the holder. As a result each cached node has a parent before it
                // is used.
                GetScopeParentNode_GetScopeParentData s3_ = super.insert(new GetScopeParentNode_GetScopeParentData());
                {
                    // callNode_ is stored straight into the holder. sharedCallNode_ goes through a
                    // local so it can be null-checked before it is stored.
                    s3_.callNode_ = s3_.insert(IndirectCallNode.create());
                    CallSharedInteropMessage sharedCallNode__ = s3_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                    // This check runs before anything is published. If the factory returns null,
                    // the NullPointerException leaves both the state field and the cache field
                    // unchanged, so the next call tries to specialize again. The fast path
                    // therefore never calls with a null sharedCallNode_.
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'getScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s3_.sharedCallNode_ = sharedCallNode__;
                    // Orders the writes to callNode_ and sharedCallNode_ before the write that
                    // publishes s3_. The fast path reads the cache without a lock, so without this
                    // fence another thread could see s3_ while its children still read as null.
                    VarHandle.storeStoreFence();
                    // The cache is published before the state bit is set. A reader that sees the
                    // bit should then also find the cache, but the fast path still checks both.
                    this.getScopeParentNode__getScopeParent_cache = s3_;
                    // ORing in the bit keeps any other bits already held in state_3. Only
                    // 0x10000000 is read or written by getScopeParent.
                    state_3 = state_3 | 0x10000000 /* set-state bits getScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    this.state_3_ = state_3;
                }
                return SharedInterop.getScopeParent(staticReceiver, s3_.callNode_, s3_.sharedCallNode_);
            }

            /**
             * Holds the two cached children for the getScopeParent specialization. It is never
             * replaced, so the cache field can keep pointing at it once published.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetScopeParentNode_GetScopeParentData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Declared as a child so it is adopted into the tree and partial evaluation can
                 * see it as part of the call site.
                 */
                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                /**
                 * Fields are filled in only after the holder itself has been inserted, so the
                 * holder has a parent before its children do.
                 */
                GetScopeParentNode_GetScopeParentData() {
                }

                @Override
                public NodeCost getCost() {
                    // The holder adds no cost of its own. Only its children count.
                    return NodeCost.NONE;
                }

            }
            /**
             * This holder and those that follow share the same layout: an IndirectCallNode and a
             * CallSharedInteropMessage child for one interop message, with cost NONE and
             * replacement denied. The rules given for the getScopeParent holder apply to each of
             * them.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsNullNode_IsNullData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * The IndirectCallNode is created on first use of the message, in the same way as
                 * the getScopeParent holder.
                 */
                @Child IndirectCallNode callNode_;
                /**
                 * The factory result must be non-null before it is stored here, following the rule
                 * in the getScopeParent slow path.
                 */
                @Child CallSharedInteropMessage sharedCallNode_;

                IsNullNode_IsNullData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsBooleanNode_IsBooleanData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsBooleanNode_IsBooleanData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsBooleanNode_AsBooleanData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsBooleanNode_AsBooleanData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExecutableNode_IsExecutableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsExecutableNode_IsExecutableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            /**
             * Holder for execute. It has the same two children as the other holders, so one shape
             * serves both query and action messages.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ExecuteNode_ExecuteData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                ExecuteNode_ExecuteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExecutableNameNode_HasExecutableNameData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                HasExecutableNameNode_HasExecutableNameData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExecutableNameNode_GetExecutableNameData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                GetExecutableNameNode_GetExecutableNameData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsInstantiableNode_IsInstantiableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsInstantiableNode_IsInstantiableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            /**
             * Holder for instantiate. Its layout and adoption rules match the execute holder.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class InstantiateNode_InstantiateData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                InstantiateNode_InstantiateData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsStringNode_IsStringData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsStringNode_IsStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsStringNode_AsStringData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsStringNode_AsStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTruffleStringNode_AsTruffleStringData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsTruffleStringNode_AsTruffleStringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsNumberNode_IsNumberData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsNumberNode_IsNumberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInByteNode_FitsInByteData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInByteNode_FitsInByteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInShortNode_FitsInShortData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInShortNode_FitsInShortData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInIntNode_FitsInIntData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInIntNode_FitsInIntData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInLongNode_FitsInLongData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInLongNode_FitsInLongData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInFloatNode_FitsInFloatData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInFloatNode_FitsInFloatData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInDoubleNode_FitsInDoubleData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInDoubleNode_FitsInDoubleData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInBigIntegerNode_FitsInBigIntegerData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                FitsInBigIntegerNode_FitsInBigIntegerData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsByteNode_AsByteData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsByteNode_AsByteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsShortNode_AsShortData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsShortNode_AsShortData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsIntNode_AsIntData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsIntNode_AsIntData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsLongNode_AsLongData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsLongNode_AsLongData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsFloatNode_AsFloatData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsFloatNode_AsFloatData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDoubleNode_AsDoubleData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsDoubleNode_AsDoubleData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsBigIntegerNode_AsBigIntegerData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                AsBigIntegerNode_AsBigIntegerData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMembersNode_HasMembersData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                HasMembersNode_HasMembersData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMembersNode_GetMembersData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                GetMembersNode_GetMembersData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberReadableNode_IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsMemberReadableNode_IsMemberReadableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            /**
             * Holder for readMember. Like every other holder, it caches one IndirectCallNode and
             * one CallSharedInteropMessage.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadMemberNode_ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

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
                @Child CallSharedInteropMessage sharedCallNode_;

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
                @Child CallSharedInteropMessage sharedCallNode_;

                IsMemberInsertableNode_IsMemberInsertableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            /**
             * Holder for writeMember. Its layout and rules match the readMember holder.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteMemberNode_WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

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
                @Child CallSharedInteropMessage sharedCallNode_;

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
                @Child CallSharedInteropMessage sharedCallNode_;

                RemoveMemberNode_RemoveMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberInvocableNode_IsMemberInvocableData extends Node implements DSLSupport.SpecializationDataNode {

                @Child IndirectCallNode callNode_;
                @Child CallSharedInteropMessage sharedCallNode_;

                IsMemberInvocableNode_IsMemberInvocableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }

    }
}
