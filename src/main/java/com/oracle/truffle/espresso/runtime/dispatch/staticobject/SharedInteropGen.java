package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

@GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
final class SharedInteropGen {
    /**
     * Resolved once, when the class is initialized. It is the factory for the library type held in
     * the dynamicDispatch_ child of Cached.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // The export is registered in a static initializer so it is in place as soon as this class
        // loads. Until it runs, library lookups for SharedInterop have no InteropLibrary
        // implementation to find, so the call must stay here and not move to any instance path.
        LibraryExport.register(SharedInterop.class, new InteropLibraryExports());
    }

    /**
     * This class only carries the static registration and is never instantiated.
     */
    private SharedInteropGen() {
    }

    @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        /**
         * The constructor is private, so the instance created in the static initializer above is
         * the only one.
         */
        private InteropLibraryExports() {
            // The export handles InteropLibrary for StaticObject receivers only, which is why both
            // factory methods below can assert on that type.
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        /**
         * Builds a new Uncached object bound to the given receiver on every call. Nothing is
         * cached between calls.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // This check runs only when assertions are enabled. Without them, a receiver that is
            // not a StaticObject passes through unchecked.
            assert receiver instanceof StaticObject;
            final InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            // This carries the same receiver-type rule as the uncached path, and it is likewise
            // active only with assertions enabled.
            assert receiver instanceof StaticObject;
            return new Cached(receiver);
        }

        @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class IsNullNode_IsNullData extends Node implements DSLSupport.SpecializationDataNode {
                /**
                 * Both fields are children so they sit in this holder's subtree. Any node stored
                 * in them must be adopted through insert, or its parent pointer will not lead back
                 * here.
                 */
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsNullNode_IsNullData() {
                }

                /**
                 * NONE keeps this holder out of node-cost accounting. It has no execute method and
                 * does no work of its own; it only carries children.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class IsBooleanNode_IsBooleanData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsBooleanNode_IsBooleanData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class AsBooleanNode_AsBooleanData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsBooleanNode_AsBooleanData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class IsExecutableNode_IsExecutableData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsExecutableNode_IsExecutableData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class ExecuteNode_ExecuteData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ExecuteNode_ExecuteData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class HasExecutableNameNode_HasExecutableNameData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasExecutableNameNode_HasExecutableNameData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class GetExecutableNameNode_GetExecutableNameData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExecutableNameNode_GetExecutableNameData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
            @DenyReplace
            private static final class IsInstantiableNode_IsInstantiableData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsInstantiableNode_IsInstantiableData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Kept as a child so the dynamic-dispatch library instance is adopted into, and
             * compiled with, this cached library.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * The four state words are compilation-final, so compiled code treats their values as
             * constants. Any write after compilation must invalidate that code first, or compiled
             * paths keep acting on the old state.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @CompilerDirectives.CompilationFinal private int state_1_;
            @CompilerDirectives.CompilationFinal private int state_2_;
            @CompilerDirectives.CompilationFinal private int state_3_;
            /**
             * There is one data-holder child per InteropLibrary message, from isNull through
             * isScope. Each field's type matches its message, and any new holder stored in one
             * must be adopted through insert before use.
             */
            @Child private IsNullNode_IsNullData isNullNode__isNull_cache;
            @Child private IsBooleanNode_IsBooleanData isBooleanNode__isBoolean_cache;
            @Child private AsBooleanNode_AsBooleanData asBooleanNode__asBoolean_cache;
            @Child private IsExecutableNode_IsExecutableData isExecutableNode__isExecutable_cache;
            @Child private ExecuteNode_ExecuteData executeNode__execute_cache;
            @Child private HasExecutableNameNode_HasExecutableNameData hasExecutableNameNode__hasExecutableName_cache;
            @Child private GetExecutableNameNode_GetExecutableNameData getExecutableNameNode__getExecutableName_cache;
            @Child private HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData hasDeclaringMetaObjectNode__hasDeclaringMetaObject_cache;
            @Child private GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData getDeclaringMetaObjectNode__getDeclaringMetaObject_cache;
            @Child private IsInstantiableNode_IsInstantiableData isInstantiableNode__isInstantiable_cache;
            /**
             * The remaining caches follow the same one-per-message pattern, in InteropLibrary
             * message order.
             */
            @Child private InstantiateNode_InstantiateData instantiateNode__instantiate_cache;
            @Child private IsStringNode_IsStringData isStringNode__isString_cache;
            @Child private AsStringNode_AsStringData asStringNode__asString_cache;
            @Child private AsTruffleStringNode_AsTruffleStringData asTruffleStringNode__asTruffleString_cache;
            @Child private IsNumberNode_IsNumberData isNumberNode__isNumber_cache;
            @Child private FitsInByteNode_FitsInByteData fitsInByteNode__fitsInByte_cache;
            @Child private FitsInShortNode_FitsInShortData fitsInShortNode__fitsInShort_cache;
            @Child private FitsInIntNode_FitsInIntData fitsInIntNode__fitsInInt_cache;
            @Child private FitsInLongNode_FitsInLongData fitsInLongNode__fitsInLong_cache;
            @Child private FitsInFloatNode_FitsInFloatData fitsInFloatNode__fitsInFloat_cache;
            @Child private FitsInDoubleNode_FitsInDoubleData fitsInDoubleNode__fitsInDouble_cache;
            @Child private FitsInBigIntegerNode_FitsInBigIntegerData fitsInBigIntegerNode__fitsInBigInteger_cache;
            @Child private AsByteNode_AsByteData asByteNode__asByte_cache;
            @Child private AsShortNode_AsShortData asShortNode__asShort_cache;
            @Child private AsIntNode_AsIntData asIntNode__asInt_cache;
            @Child private AsLongNode_AsLongData asLongNode__asLong_cache;
            @Child private AsFloatNode_AsFloatData asFloatNode__asFloat_cache;
            @Child private AsDoubleNode_AsDoubleData asDoubleNode__asDouble_cache;
            @Child private AsBigIntegerNode_AsBigIntegerData asBigIntegerNode__asBigInteger_cache;
            @Child private HasMembersNode_HasMembersData hasMembersNode__hasMembers_cache;
            @Child private GetMembersNode_GetMembersData getMembersNode__getMembers_cache;
            @Child private IsMemberReadableNode_IsMemberReadableData isMemberReadableNode__isMemberReadable_cache;
            @Child private ReadMemberNode_ReadMemberData readMemberNode__readMember_cache;
            @Child private IsMemberModifiableNode_IsMemberModifiableData isMemberModifiableNode__isMemberModifiable_cache;
            @Child private IsMemberInsertableNode_IsMemberInsertableData isMemberInsertableNode__isMemberInsertable_cache;
            @Child private WriteMemberNode_WriteMemberData writeMemberNode__writeMember_cache;
            @Child private IsMemberRemovableNode_IsMemberRemovableData isMemberRemovableNode__isMemberRemovable_cache;
            @Child private RemoveMemberNode_RemoveMemberData removeMemberNode__removeMember_cache;
            @Child private IsMemberInvocableNode_IsMemberInvocableData isMemberInvocableNode__isMemberInvocable_cache;
            @Child private InvokeMemberNode_InvokeMemberData invokeMemberNode__invokeMember_cache;
            @Child private IsMemberInternalNode_IsMemberInternalData isMemberInternalNode__isMemberInternal_cache;
            @Child private HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData hasMemberReadSideEffectsNode__hasMemberReadSideEffects_cache;
            @Child private HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData hasMemberWriteSideEffectsNode__hasMemberWriteSideEffects_cache;
            @Child private HasHashEntriesNode_HasHashEntriesData hasHashEntriesNode__hasHashEntries_cache;
            @Child private GetHashSizeNode_GetHashSizeData getHashSizeNode__getHashSize_cache;
            @Child private IsHashEntryReadableNode_IsHashEntryReadableData isHashEntryReadableNode__isHashEntryReadable_cache;
            @Child private ReadHashValueNode_ReadHashValueData readHashValueNode__readHashValue_cache;
            @Child private ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData readHashValueOrDefaultNode__readHashValueOrDefault_cache;
            @Child private IsHashEntryModifiableNode_IsHashEntryModifiableData isHashEntryModifiableNode__isHashEntryModifiable_cache;
            @Child private IsHashEntryInsertableNode_IsHashEntryInsertableData isHashEntryInsertableNode__isHashEntryInsertable_cache;
            @Child private IsHashEntryWritableNode_IsHashEntryWritableData isHashEntryWritableNode__isHashEntryWritable_cache;
            @Child private WriteHashEntryNode_WriteHashEntryData writeHashEntryNode__writeHashEntry_cache;
            @Child private IsHashEntryRemovableNode_IsHashEntryRemovableData isHashEntryRemovableNode__isHashEntryRemovable_cache;
            @Child private RemoveHashEntryNode_RemoveHashEntryData removeHashEntryNode__removeHashEntry_cache;
            @Child private IsHashEntryExistingNode_IsHashEntryExistingData isHashEntryExistingNode__isHashEntryExisting_cache;
            @Child private GetHashEntriesIteratorNode_GetHashEntriesIteratorData getHashEntriesIteratorNode__getHashEntriesIterator_cache;
            @Child private GetHashKeysIteratorNode_GetHashKeysIteratorData getHashKeysIteratorNode__getHashKeysIterator_cache;
            @Child private GetHashValuesIteratorNode_GetHashValuesIteratorData getHashValuesIteratorNode__getHashValuesIterator_cache;
            @Child private HasArrayElementsNode_HasArrayElementsData hasArrayElementsNode__hasArrayElements_cache;
            @Child private ReadArrayElementNode_ReadArrayElementData readArrayElementNode__readArrayElement_cache;
            @Child private GetArraySizeNode_GetArraySizeData getArraySizeNode__getArraySize_cache;
            @Child private IsArrayElementReadableNode_IsArrayElementReadableData isArrayElementReadableNode__isArrayElementReadable_cache;
            @Child private WriteArrayElementNode_WriteArrayElementData writeArrayElementNode__writeArrayElement_cache;
            @Child private RemoveArrayElementNode_RemoveArrayElementData removeArrayElementNode__removeArrayElement_cache;
            @Child private IsArrayElementModifiableNode_IsArrayElementModifiableData isArrayElementModifiableNode__isArrayElementModifiable_cache;
            @Child private IsArrayElementInsertableNode_IsArrayElementInsertableData isArrayElementInsertableNode__isArrayElementInsertable_cache;
            @Child private IsArrayElementRemovableNode_IsArrayElementRemovableData isArrayElementRemovableNode__isArrayElementRemovable_cache;
            @Child private HasBufferElementsNode_HasBufferElementsData hasBufferElementsNode__hasBufferElements_cache;
            @Child private IsBufferWritableNode_IsBufferWritableData isBufferWritableNode__isBufferWritable_cache;
            @Child private GetBufferSizeNode_GetBufferSizeData getBufferSizeNode__getBufferSize_cache;
            @Child private ReadBufferByteNode_ReadBufferByteData readBufferByteNode__readBufferByte_cache;
            @Child private ReadBufferNode_ReadBufferData readBufferNode__readBuffer_cache;
            @Child private WriteBufferByteNode_WriteBufferByteData writeBufferByteNode__writeBufferByte_cache;
            @Child private ReadBufferShortNode_ReadBufferShortData readBufferShortNode__readBufferShort_cache;
            @Child private WriteBufferShortNode_WriteBufferShortData writeBufferShortNode__writeBufferShort_cache;
            @Child private ReadBufferIntNode_ReadBufferIntData readBufferIntNode__readBufferInt_cache;
            @Child private WriteBufferIntNode_WriteBufferIntData writeBufferIntNode__writeBufferInt_cache;
            @Child private ReadBufferLongNode_ReadBufferLongData readBufferLongNode__readBufferLong_cache;
            @Child private WriteBufferLongNode_WriteBufferLongData writeBufferLongNode__writeBufferLong_cache;
            @Child private ReadBufferFloatNode_ReadBufferFloatData readBufferFloatNode__readBufferFloat_cache;
            @Child private WriteBufferFloatNode_WriteBufferFloatData writeBufferFloatNode__writeBufferFloat_cache;
            @Child private ReadBufferDoubleNode_ReadBufferDoubleData readBufferDoubleNode__readBufferDouble_cache;
            @Child private WriteBufferDoubleNode_WriteBufferDoubleData writeBufferDoubleNode__writeBufferDouble_cache;
            @Child private IsPointerNode_IsPointerData isPointerNode__isPointer_cache;
            @Child private AsPointerNode_AsPointerData asPointerNode__asPointer_cache;
            @Child private ToNativeNode_ToNativeData toNativeNode__toNative_cache;
            @Child private AsInstantNode_AsInstantData asInstantNode__asInstant_cache;
            @Child private IsTimeZoneNode_IsTimeZoneData isTimeZoneNode__isTimeZone_cache;
            @Child private AsTimeZoneNode_AsTimeZoneData asTimeZoneNode__asTimeZone_cache;
            @Child private IsDateNode_IsDateData isDateNode__isDate_cache;
            @Child private AsDateNode_AsDateData asDateNode__asDate_cache;
            @Child private IsTimeNode_IsTimeData isTimeNode__isTime_cache;
            @Child private AsTimeNode_AsTimeData asTimeNode__asTime_cache;
            @Child private IsDurationNode_IsDurationData isDurationNode__isDuration_cache;
            @Child private AsDurationNode_AsDurationData asDurationNode__asDuration_cache;
            @Child private IsExceptionNode_IsExceptionData isExceptionNode__isException_cache;
            @Child private ThrowExceptionNode_ThrowExceptionData throwExceptionNode__throwException_cache;
            @Child private GetExceptionTypeNode_GetExceptionTypeData getExceptionTypeNode__getExceptionType_cache;
            @Child private IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache;
            @Child private GetExceptionExitStatusNode_GetExceptionExitStatusData getExceptionExitStatusNode__getExceptionExitStatus_cache;
            @Child private HasExceptionCauseNode_HasExceptionCauseData hasExceptionCauseNode__hasExceptionCause_cache;
            @Child private GetExceptionCauseNode_GetExceptionCauseData getExceptionCauseNode__getExceptionCause_cache;
            @Child private HasExceptionMessageNode_HasExceptionMessageData hasExceptionMessageNode__hasExceptionMessage_cache;
            @Child private GetExceptionMessageNode_GetExceptionMessageData getExceptionMessageNode__getExceptionMessage_cache;
            @Child private HasIteratorNode_HasIteratorData hasIteratorNode__hasIterator_cache;
            @Child private GetIteratorNode_GetIteratorData getIteratorNode__getIterator_cache;
            @Child private IsIteratorNode_IsIteratorData isIteratorNode__isIterator_cache;
            @Child private HasIteratorNextElementNode_HasIteratorNextElementData hasIteratorNextElementNode__hasIteratorNextElement_cache;
            @Child private GetIteratorNextElementNode_GetIteratorNextElementData getIteratorNextElementNode__getIteratorNextElement_cache;
            @Child private HasLanguageNode_HasLanguageData hasLanguageNode__hasLanguage_cache;
            @Child private GetLanguageNode_GetLanguageData getLanguageNode__getLanguage_cache;
            @Child private HasMetaObjectNode_HasMetaObjectData hasMetaObjectNode__hasMetaObject_cache;
            @Child private GetMetaObjectNode_GetMetaObjectData getMetaObjectNode__getMetaObject_cache;
            @Child private ToDisplayStringNode_ToDisplayStringData toDisplayStringNode__toDisplayString_cache;
            @Child private IsMetaObjectNode_IsMetaObjectData isMetaObjectNode__isMetaObject_cache;
            @Child private GetMetaQualifiedNameNode_GetMetaQualifiedNameData getMetaQualifiedNameNode__getMetaQualifiedName_cache;
            @Child private GetMetaSimpleNameNode_GetMetaSimpleNameData getMetaSimpleNameNode__getMetaSimpleName_cache;
            @Child private IsMetaInstanceNode_IsMetaInstanceData isMetaInstanceNode__isMetaInstance_cache;
            @Child private HasMetaParentsNode_HasMetaParentsData hasMetaParentsNode__hasMetaParents_cache;
            @Child private GetMetaParentsNode_GetMetaParentsData getMetaParentsNode__getMetaParents_cache;
            @Child private IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache;
            @Child private IdentityHashCodeNode_IdentityHashCodeData identityHashCodeNode__identityHashCode_cache;
            @Child private IsScopeNode_IsScopeData isScopeNode__isScope_cache;

        }
    }
}
