package com.oracle.truffle.espresso.runtime.dispatch.staticobject;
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

/**
 * GeneratedBy links this class and every nested class to SharedInterop, whose message set the data
 * classes below mirror one for one.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {
    
    /**
     * Resolved once, when the class initializes, and shared by every Uncached instance. Resolving
     * by class on each construction would repeat the same lookup.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferDoubleNode_WriteBufferDoubleData extends Node implements DSLSupport.SpecializationDataNode {
                /**
                 * Indirect call node, so this call site is not pinned to one call target and can
                 * serve whichever target the receiver resolves to. It stays null until assigned,
                 * since the constructor leaves it unset.
                 */
                @Child IndirectCallNode callNode_;
                /**
                 * Second child, of the SharedInterop.CallSharedInteropMessage type. Like
                 * callNode_, it is a Child field, so it is adopted under this data node and shares
                 * its parent chain.
                 */
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                /**
                 * Both children start null, so no message may run through this node before they
                 * are set.
                 */
                WriteBufferDoubleNode_WriteBufferDoubleData() {
                }
                
                /**
                 * Reports NONE so this holder adds nothing to the reported cost. It exists only to
                 * carry the two children.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsPointerNode_IsPointerData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsPointerNode_IsPointerData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsPointerNode_AsPointerData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                AsPointerNode_AsPointerData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ToNativeNode_ToNativeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                ToNativeNode_ToNativeData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsInstantNode_AsInstantData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                AsInstantNode_AsInstantData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsTimeZoneNode_IsTimeZoneData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsTimeZoneNode_IsTimeZoneData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTimeZoneNode_AsTimeZoneData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                AsTimeZoneNode_AsTimeZoneData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsDateNode_IsDateData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsDateNode_IsDateData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDateNode_AsDateData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                AsDateNode_AsDateData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsTimeNode_IsTimeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsTimeNode_IsTimeData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTimeNode_AsTimeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                AsTimeNode_AsTimeData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsDurationNode_IsDurationData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsDurationNode_IsDurationData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDurationNode_AsDurationData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                AsDurationNode_AsDurationData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExceptionNode_IsExceptionData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsExceptionNode_IsExceptionData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ThrowExceptionNode_ThrowExceptionData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                ThrowExceptionNode_ThrowExceptionData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionTypeNode_GetExceptionTypeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetExceptionTypeNode_GetExceptionTypeData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionExitStatusNode_GetExceptionExitStatusData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetExceptionExitStatusNode_GetExceptionExitStatusData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExceptionCauseNode_HasExceptionCauseData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasExceptionCauseNode_HasExceptionCauseData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionCauseNode_GetExceptionCauseData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetExceptionCauseNode_GetExceptionCauseData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExceptionMessageNode_HasExceptionMessageData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasExceptionMessageNode_HasExceptionMessageData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionMessageNode_GetExceptionMessageData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetExceptionMessageNode_GetExceptionMessageData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasIteratorNode_HasIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasIteratorNode_HasIteratorData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetIteratorNode_GetIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetIteratorNode_GetIteratorData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsIteratorNode_IsIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsIteratorNode_IsIteratorData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasIteratorNextElementNode_HasIteratorNextElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasIteratorNextElementNode_HasIteratorNextElementData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetIteratorNextElementNode_GetIteratorNextElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetIteratorNextElementNode_GetIteratorNextElementData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasLanguageNode_HasLanguageData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasLanguageNode_HasLanguageData() {
                }
                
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
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMetaSimpleNameNode_GetMetaSimpleNameData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetMetaSimpleNameNode_GetMetaSimpleNameData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMetaInstanceNode_IsMetaInstanceData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsMetaInstanceNode_IsMetaInstanceData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMetaParentsNode_HasMetaParentsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasMetaParentsNode_HasMetaParentsData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMetaParentsNode_GetMetaParentsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetMetaParentsNode_GetMetaParentsData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IdentityHashCodeNode_IdentityHashCodeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IdentityHashCodeNode_IdentityHashCodeData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsScopeNode_IsScopeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                IsScopeNode_IsScopeData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasScopeParentNode_HasScopeParentData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                HasScopeParentNode_HasScopeParentData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetScopeParentNode_GetScopeParentData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                
                GetScopeParentNode_GetScopeParentData() {
                }
                
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
        @GeneratedBy(SharedInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {
            /**
             * Fetched from the receiver given to the constructor, so an instance answers for that
             * receiver's dispatch and not for arbitrary receivers.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;
            
            /**
             * The receiver is used only to pick the dispatch library, and it is not stored.
             */
            protected Uncached(Object receiver) {
                // getUncached yields a library instance that needs no adoption into a tree. That
                // is what lets this variant work without per-message data nodes.
                this.dynamicDispatch_ = DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver);
            }
        }
    }
    
}
