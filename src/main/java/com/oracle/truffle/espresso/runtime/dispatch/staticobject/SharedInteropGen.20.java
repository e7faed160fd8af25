package com.oracle.truffle.espresso.runtime.dispatch.staticobject;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

/**
 * Outer holder for SharedInterop's InteropLibrary export. The class is package-private and final,
 * and every nested type is private, so no code outside this file can name or subclass them.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export side of InteropLibrary for SharedInterop: the library lookup goes through a
     * LibraryExport to get InteropLibrary instances for these receivers. The type argument has to
     * stay InteropLibrary, or this export would serve a different library.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        /**
         * InteropLibrary subclass for cached instances, which live inside a node tree. Each
         * message it handles keeps its state in a separate data node below, one type per message,
         * so state for one message is never shared with another.
         */
        @GeneratedBy(SharedInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Per-message state for invokeMember. Every data class below has exactly this shape:
             * two children, an empty constructor and a cost of NONE. If one changes, keep the
             * others in step so all messages stay uniform. DenyReplace makes Node.replace throw on
             * this node, so it can only be swapped by writing the field that holds it, not through
             * the usual node-rewriting path. The SpecializationDataNode interface marks it as a
             * holder of specialization state, not an executable node.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class InvokeMemberNode_InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                /**
                 * Sets neither child, so both start out null. Whatever assigns them must adopt
                 * them into the tree, for example through insert, so they get this node as parent.
                 * A child with no parent cannot find its root or lock.
                 */
                InvokeMemberNode_InvokeMemberData()
                {
                }
                /**
                 * Reports NONE so this holder counts as costless in node-cost reporting. It is
                 * only a container for the two children and has no behaviour of its own to weigh.
                 */
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for isMemberInternal. It has its own instance, apart from invokeMember, so a
             * lookup and an invocation on the same receiver never share children.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberInternalNode_IsMemberInternalData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsMemberInternalNode_IsMemberInternalData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for hasMemberReadSideEffects, kept apart from the write-side check below even
             * though both take the same kind of input.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for hasMemberWriteSideEffects. It mirrors the read-side class above and holds
             * its own children.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * First of the hash messages, which run from hasHashEntries to getHashValuesIterator.
             * Each message gets its own data node, so hash state is never mixed with member or
             * array state.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasHashEntriesNode_HasHashEntriesData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                HasHashEntriesNode_HasHashEntriesData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for getHashSize, separate from hasHashEntries, since a caller may ask for the
             * size without first checking for entries.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashSizeNode_GetHashSizeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                GetHashSizeNode_GetHashSizeData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryReadableNode_IsHashEntryReadableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsHashEntryReadableNode_IsHashEntryReadableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadHashValueNode_ReadHashValueData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadHashValueNode_ReadHashValueData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * readHashValueOrDefault holds its own state, apart from readHashValue, because the
             * two are distinct messages with their own call sites.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadHashValueOrDefaultNode_ReadHashValueOrDefaultData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryModifiableNode_IsHashEntryModifiableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsHashEntryModifiableNode_IsHashEntryModifiableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryInsertableNode_IsHashEntryInsertableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsHashEntryInsertableNode_IsHashEntryInsertableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryWritableNode_IsHashEntryWritableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsHashEntryWritableNode_IsHashEntryWritableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * writeHashEntry state, separate from the isHashEntryWritable, modifiable and
             * insertable checks. The checks and the write each keep their own children.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteHashEntryNode_WriteHashEntryData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteHashEntryNode_WriteHashEntryData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryRemovableNode_IsHashEntryRemovableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsHashEntryRemovableNode_IsHashEntryRemovableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class RemoveHashEntryNode_RemoveHashEntryData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                RemoveHashEntryNode_RemoveHashEntryData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryExistingNode_IsHashEntryExistingData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsHashEntryExistingNode_IsHashEntryExistingData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * The three hash iterator messages (entries, keys, values) each get a data node, so
             * asking for one kind of iterator does not touch another's children.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashEntriesIteratorNode_GetHashEntriesIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                GetHashEntriesIteratorNode_GetHashEntriesIteratorData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashKeysIteratorNode_GetHashKeysIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                GetHashKeysIteratorNode_GetHashKeysIteratorData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashValuesIteratorNode_GetHashValuesIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                GetHashValuesIteratorNode_GetHashValuesIteratorData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * First of the array messages. Like the hash group, each array message holds its own
             * IndirectCallNode and shared-message child.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasArrayElementsNode_HasArrayElementsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                HasArrayElementsNode_HasArrayElementsData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadArrayElementNode_ReadArrayElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadArrayElementNode_ReadArrayElementData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for getArraySize, kept separate from readArrayElement so size queries and
             * element reads do not share children.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetArraySizeNode_GetArraySizeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                GetArraySizeNode_GetArraySizeData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementReadableNode_IsArrayElementReadableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsArrayElementReadableNode_IsArrayElementReadableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * writeArrayElement and removeArrayElement each have their own state, distinct from
             * the isArrayElement* checks that come before or after them.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteArrayElementNode_WriteArrayElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteArrayElementNode_WriteArrayElementData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class RemoveArrayElementNode_RemoveArrayElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                RemoveArrayElementNode_RemoveArrayElementData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementModifiableNode_IsArrayElementModifiableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsArrayElementModifiableNode_IsArrayElementModifiableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementInsertableNode_IsArrayElementInsertableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsArrayElementInsertableNode_IsArrayElementInsertableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsArrayElementRemovableNode_IsArrayElementRemovableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsArrayElementRemovableNode_IsArrayElementRemovableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * First of the buffer messages. Sizes, flags and every primitive width (byte, short,
             * int, long, float, double) each keep their own state, so a call site that reads ints
             * does not share children with one that reads longs.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasBufferElementsNode_HasBufferElementsData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                HasBufferElementsNode_HasBufferElementsData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsBufferWritableNode_IsBufferWritableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                IsBufferWritableNode_IsBufferWritableData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for getBufferSize, separate from hasBufferElements and isBufferWritable, since
             * each is its own message.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetBufferSizeNode_GetBufferSizeData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                GetBufferSizeNode_GetBufferSizeData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferByteNode_ReadBufferByteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferByteNode_ReadBufferByteData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * State for readBuffer, the bulk read. It is kept apart from the single-value
             * readBuffer* messages, which each have their own class.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferNode_ReadBufferData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferNode_ReadBufferData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            /**
             * The read and write classes for the same width are separate types. A buffer that is
             * only read never has its write-side children filled in, and the reverse also holds.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferByteNode_WriteBufferByteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferByteNode_WriteBufferByteData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferShortNode_ReadBufferShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferShortNode_ReadBufferShortData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferShortNode_WriteBufferShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferShortNode_WriteBufferShortData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferIntNode_ReadBufferIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferIntNode_ReadBufferIntData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferIntNode_WriteBufferIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferIntNode_WriteBufferIntData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferLongNode_ReadBufferLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferLongNode_ReadBufferLongData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferLongNode_WriteBufferLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferLongNode_WriteBufferLongData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferFloatNode_ReadBufferFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferFloatNode_ReadBufferFloatData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferFloatNode_WriteBufferFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                WriteBufferFloatNode_WriteBufferFloatData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferDoubleNode_ReadBufferDoubleData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;
                ReadBufferDoubleNode_ReadBufferDoubleData()
                {
                }
                public NodeCost getCost()
                {
                    return NodeCost.NONE;
                }
            }
        }
    }
}
