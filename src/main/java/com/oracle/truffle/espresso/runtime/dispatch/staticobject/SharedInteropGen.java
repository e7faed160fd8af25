package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.InvalidBufferOffsetException;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.math.BigInteger;
import java.nio.ByteOrder;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Objects;

/**
 * Holds the InteropLibrary export for SharedInterop. Each supported message installs its own pair
 * of cached nodes on first use and then forwards to the matching static method in SharedInterop.
 *
 * Holds the InteropLibrary export whose member messages forward to the static methods of
 * SharedInterop, each message with its own lazily created call nodes.
 *
 * DSL-generated library export for SharedInterop. It covers the hash entry messages for
 * StaticObject receivers.
 *
 * Generated from SharedInterop; the messages here delegate to its static methods.
 *
 * Exports InteropLibrary for SharedInterop. Each message on a StaticObject receiver is forwarded
 * to the matching static method of SharedInterop, together with an IndirectCallNode and a
 * CallSharedInteropMessage node cached per message.
 *
 * Receivers of this export are StaticObjects. The buffer read and write messages here each
 * delegate to a static method on SharedInterop, passing nodes that are built lazily and cached per
 * message.
 *
 * Holder for the InteropLibrary export of SharedInterop. Each message below forwards to the
 * matching static SharedInterop method.
 *
 * Holds the InteropLibrary export for the messages SharedInterop implements. Every message here
 * forwards to a static SharedInterop method, passing the call nodes cached for that message.
 *
 * Interop exports for StaticObject receivers. Each message listed here forwards to the matching
 * static method in SharedInterop, passing along a per-message pair of call nodes.
 *
 * Holds the InteropLibrary export for SharedInterop. Each message here forwards to the static
 * SharedInterop method of the same name, with two cached call nodes as extra arguments.
 *
 * Generated holder for the InteropLibrary export declared by SharedInterop.
 *
 * Outer holder for SharedInterop's InteropLibrary export. The class is package-private and final,
 * and every nested type is private, so no code outside this file can name or subclass them.
 *
 * GeneratedBy links this class and every nested class to SharedInterop, whose message set the data
 * classes below mirror one for one.
 *
 * Generated library exports for SharedInterop. The uncached interop library forwards each
 * interop message for a shared static object to the matching static method of SharedInterop.
 *
 * Holder for the InteropLibrary export of SharedInterop. Every message forwards to a static method
 * of the same name on SharedInterop, which decides the result and which exceptions are thrown.
 */
@GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
final class SharedInteropGen {
    /**
     * Resolved once, when the class is initialized. It is the factory for the library type held in
     * the dynamicDispatch_ child of Cached.
     *
     * Resolved once and shared by all instances. Each Cached instance creates its own dispatch
     * library node from it.
     *
     * Resolved once, when the class initializes, and shared by every Uncached instance. Resolving
     * by class on each construction would repeat the same lookup.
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

    /**
     * Export of InteropLibrary. The cached form below lives inside an AST and specializes each
     * message on its first use.
     *
     * Export of InteropLibrary messages generated from SharedInterop.
     *
     * Export class for library {@link InteropLibrary}.
     *
     * @see InteropLibrary
     *
     * Exports the InteropLibrary messages for StaticObject receivers. The work is delegated to the
     * static helpers of SharedInterop.
     *
     * Export of InteropLibrary messages for receivers that are dispatched dynamically and then
     * treated as StaticObject.
     *
     * Export of InteropLibrary for the messages declared in SharedInterop.
     *
     * Export side of InteropLibrary for SharedInterop: the library lookup goes through a
     * LibraryExport to get InteropLibrary instances for these receivers. The type argument has to
     * stay InteropLibrary, or this export would serve a different library.
     *
     * Export of InteropLibrary for SharedInterop. Only the uncached variant is declared here, so
     * every message goes through a single node that keeps no per-receiver state.
     *
     * Export of SharedInterop's InteropLibrary messages. Every implementation casts the receiver
     * to StaticObject, so that is the only receiver type these messages can handle.
     *
     * Export of InteropLibrary for StaticObject. Only the uncached variant is shown here. Its
     * messages all follow one pattern: check the receiver, cast it, then delegate to
     * SharedInterop.
     */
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

        // Cached interop messages; each one specializes on first use and then dispatches through its cache node.
        /**
         * Cached InteropLibrary for receivers that dynamically dispatch to SharedInterop. Each
         * message forwards to the matching static SharedInterop method, passing an
         * IndirectCallNode and a CallSharedInteropMessage that belong to that message and are
         * created on its first use.
         *
         * Each message has one specialization. Until its state bit is set, a call leaves compiled
         * code and builds that message's data node. After that, the fast path reuses the node.
         *
         * InteropLibrary for StaticObject receivers. Each message forwards to the static method of
         * the same name in SharedInterop, passing that message's cached IndirectCallNode and
         * CallSharedInteropMessage.
         *
         * Cached InteropLibrary for StaticObject receivers. Each message shown has exactly one
         * specialization, which forwards to the static method of the same name in SharedInterop.
         *
         * Cached InteropLibrary export for StaticObject receivers. Each array message has one
         * specialization. It is enabled on first use and never disabled here, keeps an
         * IndirectCallNode and a CallSharedInteropMessage node, and forwards to the matching
         * SharedInterop method.
         *
         * Cached version of the export messages.
         *
         * Cached library instance. Each message owns one lazily built data node and one bit in
         * state_2_. The fast path runs only when that bit is set and the data node is non-null;
         * otherwise the call deoptimizes and specializes.
         *
         * Cached library instance. Each message below creates its own pair of call nodes on its
         * first call, so one message's first use never invalidates another message's nodes.
         *
         * This cached form of the library specializes each message lazily. The first call to a
         * message builds its cache and sets its state bit, and later calls take the fast path.
         *
         * Node-based implementation of InteropLibrary. All specialization state lives in instance
         * fields, so each instance specializes on its own, independent of other instances.
         *
         * InteropLibrary subclass for cached instances, which live inside a node tree. Each
         * message it handles keeps its state in a separate data node below, one type per message,
         * so state for one message is never shared with another.
         */
        @GeneratedBy(com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.class)
        private static final class Cached extends InteropLibrary {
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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                 * Both fields are children so they sit in this holder's subtree. Any node stored
                 * in them must be adopted through insert, or its parent pointer will not lead back
                 * here.
                 *
                 * The IndirectCallNode is created on first use of the message, in the same way as
                 * the getScopeParent holder.
                 */
                @Node.Child IndirectCallNode callNode_;

                /**
                 * The factory result must be non-null before it is stored here, following the rule
                 * in the getScopeParent slow path.
                 */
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

            @GeneratedBy(SharedInterop.class)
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

            @GeneratedBy(SharedInterop.class)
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

            @GeneratedBy(SharedInterop.class)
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

            /**
             * Holder for execute. It has the same two children as the other holders, so one shape
             * serves both query and action messages.
             */
            @GeneratedBy(SharedInterop.class)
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

            @GeneratedBy(SharedInterop.class)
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

            @GeneratedBy(SharedInterop.class)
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

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData() {
                }

                @Override
                public NodeCost getCost() {
                    // A data holder reports NONE so it adds nothing to node cost reporting.
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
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

            @GeneratedBy(SharedInterop.class)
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
             * Holder for instantiate. Its layout and adoption rules match the execute holder.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class InstantiateNode_InstantiateData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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

            /**
             * Data node that holds the two cached child nodes for fitsInByte. It is marked
             * DenyReplace so that a node replacement can never swap out the cached children while
             * a fast path is reading them.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInByteNode_FitsInByteData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;

                /**
                 * Must never be null. The specialize method rejects a null initializer result
                 * before storing it here.
                 */
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInByteNode_FitsInByteData() {
                }

                /**
                 * Reports no cost of its own, because this node only holds state and does no work.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInShortNode_FitsInShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInShortNode_FitsInShortData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInIntNode_FitsInIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInIntNode_FitsInIntData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInLongNode_FitsInLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInLongNode_FitsInLongData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInFloatNode_FitsInFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInFloatNode_FitsInFloatData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInDoubleNode_FitsInDoubleData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInDoubleNode_FitsInDoubleData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class FitsInBigIntegerNode_FitsInBigIntegerData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                FitsInBigIntegerNode_FitsInBigIntegerData() {
                }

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

            /**
             * Holds the two child nodes that one message needs. Deny-replace keeps node rewriting from
             * swapping this holder out from under the cache field that points to it.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsShortNode_AsShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsShortNode_AsShortData() {
                }

                /**
                 * Reports no cost, so this holder is not counted as a node of its own. Its children carry
                 * the cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsIntNode_AsIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child
                IndirectCallNode callNode_;
                @Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                /**
                 * Set through insert in the slow path. The same instance is then reused on every
                 * later call.
                 */
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberReadableNode_IsMemberReadableData() {
                }

                /**
                 * NONE: this holder carries only children and no behaviour of its own.
                 */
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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                /**
                 * Both children are set once in the slow path, before the holder is published.
                 */
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberInvocableNode_IsMemberInvocableData() {
                }

                /**
                 * Reports NONE so the holder is not counted as a node of its own in cost figures;
                 * its children carry the cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Per-message state for invokeMember. Every data class below has exactly this shape:
             * two children, an empty constructor and a cost of NONE. If one changes, keep the
             * others in step so all messages stay uniform. DenyReplace makes Node.replace throw on
             * this node, so it can only be swapped by writing the field that holds it, not through
             * the usual node-rewriting path. The SpecializationDataNode interface marks it as a
             * holder of specialization state, not an executable node.
             *
             * Holder for invokeMember, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class InvokeMemberNode_InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                /**
                 * Sets neither child, so both start out null. Whatever assigns them must adopt
                 * them into the tree, for example through insert, so they get this node as parent.
                 * A child with no parent cannot find its root or lock.
                 */
                InvokeMemberNode_InvokeMemberData() {
                }

                /**
                 * Reports NONE so this holder counts as costless in node-cost reporting. It is
                 * only a container for the two children and has no behaviour of its own to weigh.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * State for isMemberInternal. It has its own instance, apart from invokeMember, so a
             * lookup and an invocation on the same receiver never share children.
             *
             * Holder for isMemberInternal, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMemberInternalNode_IsMemberInternalData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMemberInternalNode_IsMemberInternalData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * State for hasMemberReadSideEffects, kept apart from the write-side check below even
             * though both take the same kind of input.
             *
             * Holder for hasMemberReadSideEffects, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * State for hasMemberWriteSideEffects. It mirrors the read-side class above and holds
             * its own children.
             *
             * Holder for hasMemberWriteSideEffects, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * First of the hash messages, which run from hasHashEntries to getHashValuesIterator.
             * Each message gets its own data node, so hash state is never mixed with member or
             * array state.
             *
             * Holder for hasHashEntries, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasHashEntriesNode_HasHashEntriesData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasHashEntriesNode_HasHashEntriesData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * State for getHashSize, separate from hasHashEntries, since a caller may ask for the
             * size without first checking for entries.
             *
             * Holder for getHashSize, laid out like the other holders.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashSizeNode_GetHashSizeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child com.oracle.truffle.api.nodes.IndirectCallNode callNode_;
                @Node.Child com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashSizeNode_GetHashSizeData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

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

            /**
             * readHashValueOrDefault holds its own state, apart from readHashValue, because the
             * two are distinct messages with their own call sites.
             */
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

            /**
             * writeHashEntry state, separate from the isHashEntryWritable, modifiable and
             * insertable checks. The checks and the write each keep their own children.
             */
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
             * Holds the cached children for the isHashEntryRemovable specialization. DenyReplace
             * keeps Node.replace from swapping it out.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryRemovableNode_IsHashEntryRemovableData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryRemovableNode_IsHashEntryRemovableData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reports no cost of its own; this node only carries cached children.
                    return NodeCost.NONE;
                }
            }

            /**
             * Holds the cached children for the removeHashEntry specialization, guarded by bit 21.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class RemoveHashEntryNode_RemoveHashEntryData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                RemoveHashEntryNode_RemoveHashEntryData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holds the cached children for the isHashEntryExisting specialization, guarded by bit
             * 22.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsHashEntryExistingNode_IsHashEntryExistingData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsHashEntryExistingNode_IsHashEntryExistingData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * The three hash iterator messages (entries, keys, values) each get a data node, so
             * asking for one kind of iterator does not touch another's children.
             *
             * Holds the cached children for the getHashEntriesIterator specialization, guarded by
             * bit 23.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashEntriesIteratorNode_GetHashEntriesIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashEntriesIteratorNode_GetHashEntriesIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holds the cached children for the getHashKeysIterator specialization, guarded by bit
             * 24.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashKeysIteratorNode_GetHashKeysIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashKeysIteratorNode_GetHashKeysIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holds the cached children for the getHashValuesIterator specialization, guarded by
             * bit 25.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetHashValuesIteratorNode_GetHashValuesIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetHashValuesIteratorNode_GetHashValuesIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * First of the array messages. Like the hash group, each array message holds its own
             * IndirectCallNode and shared-message child.
             *
             * Holds the cached children for the hasArrayElements specialization, guarded by bit
             * 26.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasArrayElementsNode_HasArrayElementsData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasArrayElementsNode_HasArrayElementsData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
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

            /**
             * State for getArraySize, kept separate from readArrayElement so size queries and
             * element reads do not share children.
             */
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

            /**
             * writeArrayElement and removeArrayElement each have their own state, distinct from
             * the isArrayElement* checks that come before or after them.
             */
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

            /**
             * State for getBufferSize, separate from hasBufferElements and isBufferWritable, since
             * each is its own message.
             */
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

            /**
             * State for readBuffer, the bulk read. It is kept apart from the single-value
             * readBuffer* messages, which each have their own class.
             */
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

            /**
             * The read and write classes for the same width are separate types. A buffer that is
             * only read never has its write-side children filled in, and the reverse also holds.
             */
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

            /**
             * Holder for the two cached child nodes of the readBufferShort specialization.
             * Grouping them lets the pair be published with one reference write. DenyReplace keeps
             * the holder from being swapped out through node replacement.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferShortNode_ReadBufferShortData extends Node implements DSLSupport.SpecializationDataNode {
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

            /**
             * Same holder layout as for readBufferShort, here for writeBufferShort.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferShortNode_WriteBufferShortData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteBufferShortNode_WriteBufferShortData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same holder layout, here for readBufferInt.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferIntNode_ReadBufferIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadBufferIntNode_ReadBufferIntData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same holder layout, here for writeBufferInt.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferIntNode_WriteBufferIntData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteBufferIntNode_WriteBufferIntData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same holder layout, here for readBufferLong.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferLongNode_ReadBufferLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ReadBufferLongNode_ReadBufferLongData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same holder layout, here for writeBufferLong.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class WriteBufferLongNode_WriteBufferLongData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                WriteBufferLongNode_WriteBufferLongData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same holder layout, here for readBufferFloat.
             *
             * Holder node for the readBufferFloat call nodes. DenyReplace forbids replacing it
             * through Node.replace. Its cost is NONE, so it adds nothing to cost reporting. Fields
             * are written only before the holder is published.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ReadBufferFloatNode_ReadBufferFloatData extends Node implements DSLSupport.SpecializationDataNode {
                @Child IndirectCallNode callNode_;
                @Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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
                /**
                 * Indirect call node, so this call site is not pinned to one call target and can
                 * serve whichever target the receiver resolves to. It stays null until assigned,
                 * since the constructor leaves it unset.
                 */
                @Node.Child IndirectCallNode callNode_;

                /**
                 * Second child, of the SharedInterop.CallSharedInteropMessage type. Like
                 * callNode_, it is a Child field, so it is adopted under this data node and shares
                 * its parent chain.
                 */
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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

            /**
             * Data node for one specialization, holding an IndirectCallNode and a
             * CallSharedInteropMessage as adopted children. DenyReplace stops Node.replace from
             * swapping it out. getCost reports NONE because the node only carries cached state.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsInstantNode_AsInstantData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsInstantNode_AsInstantData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsTimeZoneNode_IsTimeZoneData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsTimeZoneNode_IsTimeZoneData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTimeZoneNode_AsTimeZoneData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsTimeZoneNode_AsTimeZoneData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsDateNode_IsDateData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsDateNode_IsDateData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDateNode_AsDateData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsDateNode_AsDateData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsTimeNode_IsTimeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsTimeNode_IsTimeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsTimeNode_AsTimeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsTimeNode_AsTimeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsDurationNode_IsDurationData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsDurationNode_IsDurationData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holds the two call nodes for one message so that they can be adopted as one child.
             * DenyReplace keeps the tree from swapping this holder out, since the fast paths read
             * its fields directly.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class AsDurationNode_AsDurationData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                AsDurationNode_AsDurationData() {
                }

                /**
                 * A pure data holder, so it reports no cost of its own to node-cost accounting.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExceptionNode_IsExceptionData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsExceptionNode_IsExceptionData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class ThrowExceptionNode_ThrowExceptionData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                ThrowExceptionNode_ThrowExceptionData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionTypeNode_GetExceptionTypeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionTypeNode_GetExceptionTypeData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionExitStatusNode_GetExceptionExitStatusData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionExitStatusNode_GetExceptionExitStatusData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExceptionCauseNode_HasExceptionCauseData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child
                IndirectCallNode callNode_;
                @Node.Child
                SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasExceptionCauseNode_HasExceptionCauseData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holds the two nodes used by one message: an indirect call node and the shared-call
             * node. Grouping them lets a single field write publish both at once.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionCauseNode_GetExceptionCauseData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionCauseNode_GetExceptionCauseData() {}

                /**
                 * The holder only groups children, so it reports no cost of its own. Cost belongs
                 * to the nodes it holds.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Same layout as the other holders, used by hasExceptionMessage under bit 0x40.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasExceptionMessageNode_HasExceptionMessageData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasExceptionMessageNode_HasExceptionMessageData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetExceptionMessageNode_GetExceptionMessageData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetExceptionMessageNode_GetExceptionMessageData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Used by hasIterator under bit 0x100. The library argument that hasIterator passes is
             * this library itself, not a field of the holder.
             */
            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasIteratorNode_HasIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasIteratorNode_HasIteratorData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetIteratorNode_GetIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetIteratorNode_GetIteratorData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsIteratorNode_IsIteratorData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsIteratorNode_IsIteratorData() {}

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasIteratorNextElementNode_HasIteratorNextElementData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasIteratorNextElementNode_HasIteratorNextElementData() {}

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

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMetaSimpleNameNode_GetMetaSimpleNameData extends Node implements DSLSupport.SpecializationDataNode {
                /**
                 * Both children are adopted under this data node, not under the library node, so the
                 * whole cache is published with a single field store.
                 */
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetMetaSimpleNameNode_GetMetaSimpleNameData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsMetaInstanceNode_IsMetaInstanceData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsMetaInstanceNode_IsMetaInstanceData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class HasMetaParentsNode_HasMetaParentsData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                HasMetaParentsNode_HasMetaParentsData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class GetMetaParentsNode_GetMetaParentsData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                GetMetaParentsNode_GetMetaParentsData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IdentityHashCodeNode_IdentityHashCodeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

                IdentityHashCodeNode_IdentityHashCodeData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(SharedInterop.class)
            @DenyReplace
            private static final class IsScopeNode_IsScopeData extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child IndirectCallNode callNode_;
                @Node.Child SharedInterop.CallSharedInteropMessage sharedCallNode_;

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

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Kept as a child so the dynamic-dispatch library instance is adopted into, and
             * compiled with, this cached library.
             *
             * Casts each incoming receiver to StaticObject before the message is dispatched.
             *
             * Used to cast the receiver before any specialization runs. The result is then cast to
             * StaticObject, so any other receiver type fails with ClassCastException.
             *
             * Maps the incoming receiver to its dispatch target before any message runs. The
             * result is cast to StaticObject, so a result of another type throws
             * ClassCastException.
             *
             * Casts the Object receiver to StaticObject at the start of every message.
             *
             * Maps the incoming receiver to the StaticObject the specializations expect.
             *
             * Used to cast receivers to StaticObject before every message.
             *
             * Every message passes the receiver through this before use. The result is cast to
             * StaticObject, so any other type fails with a ClassCastException before any state is
             * read or changed.
             *
             * Used only to cast the incoming receiver before dispatch. Every message casts the
             * result to StaticObject, so the dispatch target must be a StaticObject.
             *
             * Used only to cast the Object receiver to its dispatched type. The result is then
             * cast to StaticObject, so any other receiver fails with ClassCastException.
             *
             * Casts the receiver to StaticObject at the start of every message below.
             *
             * Narrows the incoming receiver to StaticObject before every message. This relies on
             * accepts() having been true, which the assertions at the top of each message check.
             *
             * This dispatch library is used only to cast each incoming receiver to StaticObject.
             *
             * Used only to cast each receiver before a message runs. A receiver that is not a
             * StaticObject fails the Java cast with ClassCastException.
             *
             * Turns the incoming receiver into the value the specializations expect; each message casts
             * its result straight to StaticObject, so any other type fails with a ClassCastException.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * The four state words are compilation-final, so compiled code treats their values as
             * constants. Any write after compilation must invalidate that code first, or compiled
             * paths keep acting on the old state.
             *
             * Each message has one bit, set once its holder node is installed: 0b1 isNull, 0b10
             * isBoolean, 0b100 asBoolean, 0b1000 isExecutable, 0b10000 execute, 0b100000
             * hasExecutableName, 0b1000000 getExecutableName, 0b10000000 hasDeclaringMetaObject. A
             * new message needs an unused bit, and the int holds at most 32.
             *
             * Bit set of messages whose data node has been built: 0x80 hasDeclaringMetaObject,
             * 0x100 getDeclaringMetaObject, 0x200 isInstantiable, 0x400 instantiate, 0x800
             * isString, 0x1000 asString, 0x2000 asTruffleString, 0x4000 isNumber. The methods of
             * this class only OR bits in. For example, once isString and asString have each run
             * once, the field holds 0x800 | 0x1000 = 0x1800. CompilationFinal lets compiled code
             * treat it as a constant, which is why every change goes through an invalidation
             * first.
             *
             * Bit set of specializations already initialized. Each message owns one bit:
             * fitsInByte is bit 15 (0b1000_0000_0000_0000, 32768), and each later message uses the
             * next bit up, through asByte at bit 22. As compilation-final, compiled code treats
             * the value read as a constant, so any change to it must go through an invalidation
             *
             * This field is compilation-final, so compiled code folds it to a constant. Every write to
             * it is preceded by an invalidation; without one, compiled code would keep using the old
             * bits.
             *
             * Compilation-final, so compiled code folds these bits as constants. Any change to
             * them must come with invalidation of that code, as the slow paths do. Bit 31
             * (0x80000000) records isMemberReadable.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            /**
             * Bits 0 to 6 (0b1 to 0b1000000) record, in order: readMember, isMemberModifiable,
             * isMemberInsertable, writeMember, isMemberRemovable, removeMember and
             * isMemberInvocable.
             *
             * Bit set of active specializations. The messages here use bits 6 to 13, one bit each:
             * 0b1000000 (64) for isMemberInvocable, doubling up to 0b10000000000000 (8192) for
             * isHashEntryReadable. The field is compilation-final, so compiled code folds checks
             * against it, and any change must be preceded by transferToInterpreterAndInvalidate.
             *
             * Bit field of specialized messages: 0x2000 isHashEntryReadable, 0x4000 readHashValue,
             * 0x8000 readHashValueOrDefault, 0x10000 isHashEntryModifiable, 0x20000
             * isHashEntryInsertable, 0x40000 isHashEntryWritable, 0x80000 writeHashEntry. A bit is
             * only ever set, never cleared, here.
             *
             * Compiled code treats this value as a constant. Any write to it must be preceded by
             * an invalidation, or compiled code keeps running on the old state. Each message owns
             * one bit, and the code shown only ever sets bits, never clears them.
             *
             * Bits 27 to 31 mark readArrayElement, getArraySize, isArrayElementReadable,
             * writeArrayElement and removeArrayElement as active, in that order. Bit 31 is the
             * sign bit, so tests must use != 0, never > 0. The field is compilation-final, so it
             * may only change after compiled code is invalidated.
             */
            @CompilerDirectives.CompilationFinal private int state_1_;

            /**
             * Bit 0 marks isArrayElementModifiable and bit 1 marks isArrayElementInsertable. Keep
             * each mask in step with the field its specialize method writes.
             *
             * Each message owns one bit marking its specialization active: 0b100
             * isArrayElementRemovable, 0b1000 hasBufferElements, 0b10000 isBufferWritable,
             * 0b100000 getBufferSize, 0b1000000 readBufferByte, 0b10000000 readBuffer and
             * 0b100000000 writeBufferByte. Bits are only ever set here, never cleared. The two
             * lowest bits are neither set nor tested in this class. Compiled code treats the field
             * as a constant, so it must be invalidated before any bit changes.
             *
             * Bit set recording which message specializations are installed. Bit 9 is
             * readBufferShort, 10 writeBufferShort, 11 readBufferInt, 12 writeBufferInt, 13
             * readBufferLong, 14 writeBufferLong and 15 readBufferFloat. Compiled code treats this
             * field as a constant, so every write to it must follow an invalidation.
             *
             * One bit per message marks its cache as active: 0x8000 readBufferFloat, 0x10000
             * writeBufferFloat, 0x20000 readBufferDouble, 0x40000 writeBufferDouble, 0x80000
             * isPointer, 0x100000 asPointer, 0x200000 toNative, 0x400000 asInstant. It is
             * CompilationFinal, so compiled code treats it as a constant. Any change must
             * therefore come after transferToInterpreterAndInvalidate, or compiled code keeps
             * acting on the old bits.
             *
             * Bits per message: 0x400000 asInstant, 0x800000 isTimeZone, 0x1000000 asTimeZone,
             * 0x2000000 isDate, 0x4000000 asDate, 0x8000000 isTime, 0x10000000 asTime, 0x20000000
             * isDuration, 0x40000000 asDuration. The code here only ever sets these bits and never
             * clears them. Because the field is compilation-final, compiled code folds it as a
             * constant, so every write must follow an invalidation.
             *
             * Bits 30 and 31 mark asDuration and isException as active. Being compilation-final,
             * compiled code folds these checks to constants, so setting a bit must go through a
             * deoptimization.
             */
            @CompilerDirectives.CompilationFinal private int state_2_;

            /**
             * Bits 0 to 5 mark throwException, getExceptionType, isExceptionIncompleteSource,
             * getExceptionExitStatus, hasExceptionCause and getExceptionCause as active, in that
             * order.
             *
             * Each message owns one bit in this field: 0x20 getExceptionCause, 0x40
             * hasExceptionMessage, 0x80 getExceptionMessage, 0x100 hasIterator, 0x200 getIterator,
             * 0x400 isIterator, 0x800 hasIteratorNextElement, 0x1000 getIteratorNextElement. For
             * example, after hasExceptionMessage and hasIterator have run once, the value is
             * 0x140. Compiled code treats this field as a constant, so it may only change after
             * compiled code has been invalidated.
             *
             * Bit set of activated messages, one bit per message, bits 13 to 20. hasLanguage is 1
             * << 13 (8192), getLanguage 1 << 14 (16384), and so on up to getMetaSimpleName at 1 <<
             * 20 (1048576). Bits are only ever OR-ed in, never cleared. Compiled code treats this
             * field as a constant, so every write to it comes after an invalidation.
             *
             * Bitset of specializations that have been initialized; bits 20 to 27 each mark one
             * message's cache, from getMetaSimpleName at bit 20 to hasScopeParent at bit 27. Compiled
             * code treats this field as a constant, so every write to it follows a transfer to the
             * interpreter with invalidation. Bits below 20 are never set or cleared by the methods here.
             *
             * The compiler may treat this field as a constant in compiled code. Bit 0x10000000
             * marks that the getScopeParent specialization is active. Any write to the field must
             * come after a transferToInterpreterAndInvalidate.
             */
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

            /**
             * One lazily created data node per message. It stays null until that message's
             * specialize method runs, and the shown code never resets it once set.
             */
            @Child private FitsInByteNode_FitsInByteData fitsInByteNode__fitsInByte_cache;
            @Child private FitsInShortNode_FitsInShortData fitsInShortNode__fitsInShort_cache;
            @Child private FitsInIntNode_FitsInIntData fitsInIntNode__fitsInInt_cache;
            @Child private FitsInLongNode_FitsInLongData fitsInLongNode__fitsInLong_cache;
            @Child private FitsInFloatNode_FitsInFloatData fitsInFloatNode__fitsInFloat_cache;
            @Child private FitsInDoubleNode_FitsInDoubleData fitsInDoubleNode__fitsInDouble_cache;
            @Child private FitsInBigIntegerNode_FitsInBigIntegerData fitsInBigIntegerNode__fitsInBigInteger_cache;
            @Child private AsByteNode_AsByteData asByteNode__asByte_cache;

            /**
             * Each cache field starts as null and is written only by its own specialize method. Nothing
             * in this class clears it.
             */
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

            /**
             * One holder per message. Each is null until the slow path for that message first
             * runs, and only that slow path assigns it.
             */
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

            /**
             * Each cache field below is null until its message first specializes. It is read only
             * after checking the matching state_1_ bit.
             */
            @Child private IsHashEntryRemovableNode_IsHashEntryRemovableData isHashEntryRemovableNode__isHashEntryRemovable_cache;
            @Child private RemoveHashEntryNode_RemoveHashEntryData removeHashEntryNode__removeHashEntry_cache;
            @Child private IsHashEntryExistingNode_IsHashEntryExistingData isHashEntryExistingNode__isHashEntryExisting_cache;
            @Child private GetHashEntriesIteratorNode_GetHashEntriesIteratorData getHashEntriesIteratorNode__getHashEntriesIterator_cache;
            @Child private GetHashKeysIteratorNode_GetHashKeysIteratorData getHashKeysIteratorNode__getHashKeysIterator_cache;
            @Child private GetHashValuesIteratorNode_GetHashValuesIteratorData getHashValuesIteratorNode__getHashValuesIterator_cache;
            @Child private HasArrayElementsNode_HasArrayElementsData hasArrayElementsNode__hasArrayElements_cache;

            /**
             * Each cache field stays null until its message first runs. After that it is only
             * replaced by another call to the matching specialize method.
             */
            @Child private ReadArrayElementNode_ReadArrayElementData readArrayElementNode__readArrayElement_cache;
            @Child private GetArraySizeNode_GetArraySizeData getArraySizeNode__getArraySize_cache;
            @Child private IsArrayElementReadableNode_IsArrayElementReadableData isArrayElementReadableNode__isArrayElementReadable_cache;
            @Child private WriteArrayElementNode_WriteArrayElementData writeArrayElementNode__writeArrayElement_cache;
            @Child private RemoveArrayElementNode_RemoveArrayElementData removeArrayElementNode__removeArrayElement_cache;
            @Child private IsArrayElementModifiableNode_IsArrayElementModifiableData isArrayElementModifiableNode__isArrayElementModifiable_cache;
            @Child private IsArrayElementInsertableNode_IsArrayElementInsertableData isArrayElementInsertableNode__isArrayElementInsertable_cache;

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
            @Child private ReadBufferShortNode_ReadBufferShortData readBufferShortNode__readBufferShort_cache;
            @Child private WriteBufferShortNode_WriteBufferShortData writeBufferShortNode__writeBufferShort_cache;
            @Child private ReadBufferIntNode_ReadBufferIntData readBufferIntNode__readBufferInt_cache;
            @Child private WriteBufferIntNode_WriteBufferIntData writeBufferIntNode__writeBufferInt_cache;
            @Child private ReadBufferLongNode_ReadBufferLongData readBufferLongNode__readBufferLong_cache;
            @Child private WriteBufferLongNode_WriteBufferLongData writeBufferLongNode__writeBufferLong_cache;

            /**
             * Each cache field is null until its message first specializes. After that it is read
             * together with the matching state bit.
             */
            @Child private ReadBufferFloatNode_ReadBufferFloatData readBufferFloatNode__readBufferFloat_cache;
            @Child private WriteBufferFloatNode_WriteBufferFloatData writeBufferFloatNode__writeBufferFloat_cache;
            @Child private ReadBufferDoubleNode_ReadBufferDoubleData readBufferDoubleNode__readBufferDouble_cache;
            @Child private WriteBufferDoubleNode_WriteBufferDoubleData writeBufferDoubleNode__writeBufferDouble_cache;
            @Child private IsPointerNode_IsPointerData isPointerNode__isPointer_cache;
            @Child private AsPointerNode_AsPointerData asPointerNode__asPointer_cache;
            @Child private ToNativeNode_ToNativeData toNativeNode__toNative_cache;

            /**
             * Each cache field stays null until the first call of its message specializes. Once
             * set, the code here never replaces or clears it.
             */
            @Child private AsInstantNode_AsInstantData asInstantNode__asInstant_cache;
            @Child private IsTimeZoneNode_IsTimeZoneData isTimeZoneNode__isTimeZone_cache;
            @Child private AsTimeZoneNode_AsTimeZoneData asTimeZoneNode__asTimeZone_cache;
            @Child private IsDateNode_IsDateData isDateNode__isDate_cache;
            @Child private AsDateNode_AsDateData asDateNode__asDate_cache;
            @Child private IsTimeNode_IsTimeData isTimeNode__isTime_cache;
            @Child private AsTimeNode_AsTimeData asTimeNode__asTime_cache;
            @Child private IsDurationNode_IsDurationData isDurationNode__isDuration_cache;

            /**
             * Each of these cache fields is null until its message is first called. Once its state
             * bit is set, the field holds a fully built data node.
             */
            @Child private AsDurationNode_AsDurationData asDurationNode__asDuration_cache;
            @Child private IsExceptionNode_IsExceptionData isExceptionNode__isException_cache;
            @Child private ThrowExceptionNode_ThrowExceptionData throwExceptionNode__throwException_cache;
            @Child private GetExceptionTypeNode_GetExceptionTypeData getExceptionTypeNode__getExceptionType_cache;
            @Child private IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache;
            @Child private GetExceptionExitStatusNode_GetExceptionExitStatusData getExceptionExitStatusNode__getExceptionExitStatus_cache;
            @Child private HasExceptionCauseNode_HasExceptionCauseData hasExceptionCauseNode__hasExceptionCause_cache;

            /**
             * Each message has its own cache field. Once written, a field is never cleared in this
             * class, so specialization happens at most once per message on a given library node,
             * unless two threads race on the slow path.
             */
            @Child private GetExceptionCauseNode_GetExceptionCauseData getExceptionCauseNode__getExceptionCause_cache;
            @Child private HasExceptionMessageNode_HasExceptionMessageData hasExceptionMessageNode__hasExceptionMessage_cache;
            @Child private GetExceptionMessageNode_GetExceptionMessageData getExceptionMessageNode__getExceptionMessage_cache;
            @Child private HasIteratorNode_HasIteratorData hasIteratorNode__hasIterator_cache;
            @Child private GetIteratorNode_GetIteratorData getIteratorNode__getIterator_cache;
            @Child private IsIteratorNode_IsIteratorData isIteratorNode__isIterator_cache;
            @Child private HasIteratorNextElementNode_HasIteratorNextElementData hasIteratorNextElementNode__hasIteratorNextElement_cache;
            @Child private GetIteratorNextElementNode_GetIteratorNextElementData getIteratorNextElementNode__getIteratorNextElement_cache;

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

            /**
             * Each cache field stays null until its message first runs, then holds a fully built data
             * node. It is read on the fast path only after that message's state bit tests as set.
             */
            @Child private GetMetaSimpleNameNode_GetMetaSimpleNameData getMetaSimpleNameNode__getMetaSimpleName_cache;
            @Child private IsMetaInstanceNode_IsMetaInstanceData isMetaInstanceNode__isMetaInstance_cache;
            @Child private HasMetaParentsNode_HasMetaParentsData hasMetaParentsNode__hasMetaParents_cache;
            @Child private GetMetaParentsNode_GetMetaParentsData getMetaParentsNode__getMetaParents_cache;
            @Child private IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache;
            @Child private IdentityHashCodeNode_IdentityHashCodeData identityHashCodeNode__identityHashCode_cache;
            @Child private IsScopeNode_IsScopeData isScopeNode__isScope_cache;
            @Child private HasScopeParentNode_HasScopeParentData hasScopeParentNode__hasScopeParent_cache;

            /**
             * This field is null until the first getScopeParent call specializes. After that it
             * points to the holder whose children the fast path reuses.
             */
            @Child private GetScopeParentNode_GetScopeParentData getScopeParentNode__getScopeParent_cache;

            /**
             * The dispatch library is created for the first receiver and inserted as a child.
             * accepts later uses it to check that each further receiver still resolves to
             * SharedInterop.
             */
            protected Cached(Object receiver) {
                super();
                this.dynamicDispatch_ = insert(DYNAMIC_DISPATCH_LIBRARY_.create(receiver));
            }

            @Override
            public boolean accepts(Object receiver) {
                // Both conditions must hold: the dispatch library must accept the receiver, and
                // the receiver must dispatch to SharedInterop. A receiver that dispatches to any
                // other class belongs to a different export, so this instance must not be reused
                // for it.
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == SharedInterop.class;
            }

            @Override
            public boolean isNull(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                // The library must be adopted into a node tree before use. This check, like the
                // accepts check above, only runs when assertions are enabled.
                assert assertAdopted();
                // The cast goes through the dispatch library. accepts has already been asserted,
                // so the receiver must be a StaticObject here, and any other type fails the cast.
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b1) != 0) /* is-active isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    IsNullNode_IsNullData s0_ = this.isNullNode__isNull_cache;
                    // The holder is null-checked even when the state bit is set, because the bit
                    // and the cache field are separate writes that may become visible in either
                    // order. A null holder falls through to specialization instead of being
                    // dereferenced.
                    if (s0_ != null) {
                        return SharedInterop.isNull(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // state_0_ is compilation-final, so compiled code treats it as a constant. The
                // compiled code is invalidated and execution returns to the interpreter before the
                // slow path changes that field, so no compiled code keeps running on the old
                // state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isNullNode_AndSpecialize(arg0Value);
            }

            /**
             * Builds a fresh holder with its own IndirectCallNode and CallSharedInteropMessage,
             * publishes it, sets the isNull bit, and then answers the current call with the new
             * nodes. Each entry replaces any earlier holder, so cached nodes are not carried over
             * when specialization runs again.
             */
            private boolean isNullNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                // insert adopts the holder as a child of this library so that it gets a parent.
                // Its own children are then inserted into the holder, not into this node.
                IsNullNode_IsNullData s0_ = this.insert(new IsNullNode_IsNullData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // The factory must never yield null. A null here fails at once with
                // NullPointerException rather than on the first fast-path call.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence orders the two child stores above before the holder is published in
                // the cache field. Without it, another thread on the fast path could see a
                // non-null holder whose callNode_ or sharedCallNode_ is still null.
                VarHandle.storeStoreFence();
                this.isNullNode__isNull_cache = s0_;
                // The bit is set only after the holder is stored, so this thread has a fully built
                // holder in place before it marks the message active.
                state_0 |= 0b1; /* add-active isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                // The local sharedCallNode__ is the same node just stored in s0_, so this first
                // call uses exactly the nodes that later fast-path calls will use.
                return SharedInterop.isNull(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0 /* is-not-active isNull(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isBoolean(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b10) != 0) /* is-active isBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    IsBooleanNode_IsBooleanData s0_ = this.isBooleanNode__isBoolean_cache;
                    if (s0_ != null) {
                        return SharedInterop.isBoolean(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isBooleanNode_AndSpecialize(arg0Value);
            }

            private boolean isBooleanNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                IsBooleanNode_IsBooleanData s0_ = this.insert(new IsBooleanNode_IsBooleanData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isBooleanNode__isBoolean_cache = s0_;
                state_0 |= 0b10; /* add-active isBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.isBoolean(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean asBoolean(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b100) != 0) /* is-active asBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    AsBooleanNode_AsBooleanData s0_ = this.asBooleanNode__asBoolean_cache;
                    if (s0_ != null) {
                        return SharedInterop.asBoolean(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asBooleanNode_AndSpecialize(arg0Value);
            }

            private boolean asBooleanNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                AsBooleanNode_AsBooleanData s0_ = this.insert(new AsBooleanNode_AsBooleanData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.asBooleanNode__asBoolean_cache = s0_;
                state_0 |= 0b100; /* add-active asBoolean(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.asBoolean(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isExecutable(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b1000) != 0) /* is-active isExecutable(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    IsExecutableNode_IsExecutableData s0_ = this.isExecutableNode__isExecutable_cache;
                    if (s0_ != null) {
                        return SharedInterop.isExecutable(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isExecutableNode_AndSpecialize(arg0Value);
            }

            private boolean isExecutableNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                IsExecutableNode_IsExecutableData s0_ = this.insert(new IsExecutableNode_IsExecutableData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isExecutable(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isExecutableNode__isExecutable_cache = s0_;
                state_0 |= 0b1000; /* add-active isExecutable(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.isExecutable(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object execute(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b10000) != 0) /* is-active execute(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage) */ {
                    ExecuteNode_ExecuteData s0_ = this.executeNode__execute_cache;
                    if (s0_ != null) {
                        return SharedInterop.execute(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeNode_AndSpecialize(arg0Value, arg1Value);
            }

            private Object executeNode_AndSpecialize(StaticObject arg0Value, Object[] arg1Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                ExecuteNode_ExecuteData s0_ = this.insert(new ExecuteNode_ExecuteData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'execute(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.executeNode__execute_cache = s0_;
                state_0 |= 0b10000; /* add-active execute(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.execute(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasExecutableName(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b100000) != 0) /* is-active hasExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    HasExecutableNameNode_HasExecutableNameData s0_ = this.hasExecutableNameNode__hasExecutableName_cache;
                    if (s0_ != null) {
                        return SharedInterop.hasExecutableName(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasExecutableNameNode_AndSpecialize(arg0Value);
            }

            private boolean hasExecutableNameNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                HasExecutableNameNode_HasExecutableNameData s0_ = this.insert(new HasExecutableNameNode_HasExecutableNameData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.hasExecutableNameNode__hasExecutableName_cache = s0_;
                state_0 |= 0b100000; /* add-active hasExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.hasExecutableName(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getExecutableName(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b1000000) != 0) /* is-active getExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    GetExecutableNameNode_GetExecutableNameData s0_ = this.getExecutableNameNode__getExecutableName_cache;
                    if (s0_ != null) {
                        return SharedInterop.getExecutableName(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExecutableNameNode_AndSpecialize(arg0Value);
            }

            private Object getExecutableNameNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                GetExecutableNameNode_GetExecutableNameData s0_ = this.insert(new GetExecutableNameNode_GetExecutableNameData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.getExecutableNameNode__getExecutableName_cache = s0_;
                state_0 |= 0b1000000; /* add-active getExecutableName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */
                state_0_ = state_0;
                return SharedInterop.getExecutableName(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasDeclaringMetaObject(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0b10000000) != 0) /* is-active hasDeclaringMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage) */ {
                    HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData s0_ = this.hasDeclaringMetaObjectNode__hasDeclaringMetaObject_cache;
                    if (s0_ != null) {
                        return SharedInterop.hasDeclaringMetaObject(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasDeclaringMetaObjectNode_AndSpecialize(arg0Value);
            }

            private boolean hasDeclaringMetaObjectNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                // The data node is adopted as a child of this library node. The two call nodes are
                // then adopted under the data node, so all three live in this node's tree.
                SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData)insert(new SharedInteropGen.InteropLibraryExports.Cached.HasDeclaringMetaObjectNode_HasDeclaringMetaObjectData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // sharedCallNode_ must never be null, because the fast path passes it on
                // unchecked. A null factory result fails here with this message instead of later
                // inside the message body.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasDeclaringMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence orders the stores of callNode_ and sharedCallNode_ before the cache
                // field is published. A thread that reads a non-null cache on the fast path
                // therefore also sees both children set, never a half-built data node.
                VarHandle.storeStoreFence();
                // The data node is published before the state bit is set. In this thread's order,
                // a set bit always follows a stored cache.
                hasDeclaringMetaObjectNode__hasDeclaringMetaObject_cache = s0_;
                state_0 |= 0x80;
                // The state is written back last. The local copy was read on entry, so the new bit
                // is OR-ed into the value seen then.
                state_0_ = state_0;
                // The first call runs with the same children just cached, so its result matches
                // what a later fast-path call would give.
                return SharedInterop.hasDeclaringMetaObject(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getDeclaringMetaObject(Object arg0Value_) throws UnsupportedMessageException {
                // Precondition: the caller has checked accepts for this receiver and this library
                // is adopted. Both are checked only when assertions are enabled.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Every exported message takes a StaticObject, so the receiver is cast once here
                // and used in both paths.
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // The state bit lets compiled code drop this branch while the message is
                // unspecialized. The cache field is still null-checked because the bit is written
                // after the cache field with no fence between the two stores. A thread that sees
                // the bit is not guaranteed to see the cache.
                if ((state_0 & 0x100) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData s0_ = getDeclaringMetaObjectNode__getDeclaringMetaObject_cache;
                    if (s0_ != null) {
                        return SharedInterop.getDeclaringMetaObject(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // A missing bit or missing cache leads here. The invalidation discards compiled
                // code that assumed the old state. The slow path must run in the interpreter
                // because it inserts nodes into the tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getDeclaringMetaObjectNode_AndSpecialize(arg0Value);
            }

            private Object getDeclaringMetaObjectNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData)insert(new SharedInteropGen.InteropLibraryExports.Cached.GetDeclaringMetaObjectNode_GetDeclaringMetaObjectData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getDeclaringMetaObject(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getDeclaringMetaObjectNode__getDeclaringMetaObject_cache = s0_;
                state_0 |= 0x100;
                state_0_ = state_0;
                return SharedInterop.getDeclaringMetaObject(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isInstantiable(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // Bit 0x200 marks isInstantiable as specialized. The cache is still rechecked for
                // the same reason as in the other messages.
                if ((state_0 & 0x200) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData s0_ = isInstantiableNode__isInstantiable_cache;
                    if (s0_ != null) {
                        return SharedInterop.isInstantiable(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isInstantiableNode_AndSpecialize(arg0Value);
            }

            private boolean isInstantiableNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData)insert(new SharedInteropGen.InteropLibraryExports.Cached.IsInstantiableNode_IsInstantiableData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isInstantiable(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isInstantiableNode__isInstantiable_cache = s0_;
                state_0 |= 0x200;
                state_0_ = state_0;
                return SharedInterop.isInstantiable(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object instantiate(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0x400) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData s0_ = instantiateNode__instantiate_cache;
                    if (s0_ != null) {
                        // The variable arguments array is passed through on each call and never
                        // kept in the data node.
                        return SharedInterop.instantiate(arg0Value, arg1Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return instantiateNode_AndSpecialize(arg0Value, arg1Value);
            }

            private Object instantiateNode_AndSpecialize(StaticObject arg0Value, Object[] arg1Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData)insert(new SharedInteropGen.InteropLibraryExports.Cached.InstantiateNode_InstantiateData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'instantiate(StaticObject, Object[], IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                instantiateNode__instantiate_cache = s0_;
                state_0 |= 0x400;
                state_0_ = state_0;
                // Same ordering as the other messages: children first, then the fence, the cache
                // field, and the state bit 0x400.
                return SharedInterop.instantiate(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean isString(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0x800) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData s0_ = isStringNode__isString_cache;
                    if (s0_ != null) {
                        return SharedInterop.isString(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isStringNode_AndSpecialize(arg0Value);
            }

            private boolean isStringNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData)insert(new SharedInteropGen.InteropLibraryExports.Cached.IsStringNode_IsStringData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isString(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isStringNode__isString_cache = s0_;
                state_0 |= 0x800;
                state_0_ = state_0;
                return SharedInterop.isString(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public String asString(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // Bit 0x1000 marks asString as specialized. An UnsupportedMessageException from
                // the message body propagates on both paths.
                if ((state_0 & 0x1000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData s0_ = asStringNode__asString_cache;
                    if (s0_ != null) {
                        return SharedInterop.asString(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asStringNode_AndSpecialize(arg0Value);
            }

            private String asStringNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData)insert(new SharedInteropGen.InteropLibraryExports.Cached.AsStringNode_AsStringData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asString(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asStringNode__asString_cache = s0_;
                state_0 |= 0x1000;
                state_0_ = state_0;
                return SharedInterop.asString(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public TruffleString asTruffleString(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                if ((state_0 & 0x2000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData s0_ = asTruffleStringNode__asTruffleString_cache;
                    if (s0_ != null) {
                        // asTruffleString also receives this library as its InteropLibrary
                        // argument. The library is not stored in the data node, and both paths
                        // pass this.
                        InteropLibrary lib__ = this;
                        return SharedInterop.asTruffleString(arg0Value, s0_.callNode_, s0_.sharedCallNode_, lib__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTruffleStringNode_AndSpecialize(arg0Value);
            }

            private TruffleString asTruffleStringNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = state_0_;
                // Starts as null and is always set to this before it is used below.
                InteropLibrary lib__ = null;
                SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData)insert(new SharedInteropGen.InteropLibraryExports.Cached.AsTruffleStringNode_AsTruffleStringData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asTruffleString(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // lib__ is always this. It is assigned before publication only so the slow-path
                // call matches the fast-path call.
                lib__ = this;
                VarHandle.storeStoreFence();
                asTruffleStringNode__asTruffleString_cache = s0_;
                state_0 |= 0x2000;
                state_0_ = state_0;
                return SharedInterop.asTruffleString(arg0Value, s0_.callNode_, sharedCallNode__, lib__);
            }

            @Override
            public boolean isNumber(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_0 = state_0_;
                // Bit 0x4000 marks isNumber as specialized. Its data node holds the same two call
                // nodes as the other messages.
                if ((state_0 & 0x4000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData s0_ = isNumberNode__isNumber_cache;
                    if (s0_ != null) {
                        return SharedInterop.isNumber(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isNumberNode_AndSpecialize(arg0Value);
            }

            private boolean isNumberNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData s0_ = (SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData)insert(new SharedInteropGen.InteropLibraryExports.Cached.IsNumberNode_IsNumberData());
                s0_.callNode_ = (IndirectCallNode)s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage)s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isNumber(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isNumberNode__isNumber_cache = s0_;
                state_0 |= 0x4000;
                state_0_ = state_0;
                return SharedInterop.isNumber(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Fast path: call the shared implementation with the cached nodes. This happens only
             * when the state bit is set and the cache has been published.
             */
            @Override
            public boolean fitsInByte(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The accepts assertion only runs with assertions enabled. Without them, a wrong
                // receiver surfaces here as a ClassCastException.
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData s0_ = this.fitsInByteNode__fitsInByte_cache;
                    // Checked along with the bit because the cache field, not the bit, is what the
                    // fence below orders. A reader that sees the bit but a null cache falls
                    // through and specializes again instead of dereferencing null.
                    if (s0_ != null) {
                        return SharedInterop.fitsInByte(arg0Value_, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // Leaving compiled code is required before changing compilation-final state.
                // Otherwise, code compiled with the old state_0_ folded in would keep running with
                // it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInByteNode_AndSpecialize(arg0Value_);
            }

            /**
             * Builds the data node, adopts its children, publishes it, and then sets the state
             * bit. The order matters for readers on other threads, which take no lock.
             */
            private boolean fitsInByteNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                // insert adopts the data node under this library node, so its children get a
                // parent and a root. The assertAdopted check on the fast path relies on that.
                SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData s0_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInByteNode_FitsInByteData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                // Inserted under the data node rather than this node, so it is adopted as a child
                // of the data node that will hold it.
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // Throws NullPointerException with this message when the initializer yields null.
                // This keeps a null node out of the cache, where the fast path would otherwise
                // pass it on.
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInByte(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Makes both child fields of s0_ visible before the reference to s0_ is stored
                // below. Without the fence, another thread could see a non-null cache whose
                // callNode_ or sharedCallNode_ is still null.
                VarHandle.storeStoreFence();
                this.fitsInByteNode__fitsInByte_cache = s0_;
                // The bit is set only after the cache field is written. The fast path therefore
                // never finds the bit without a cache to go with it, except across the null check
                // above.
                state_0 = state_0 | 0b1000_0000_0000_0000;
                this.state_0_ = state_0;
                // Uses the local node just created, so this first call does not depend on
                // re-reading the field that was just published.
                return SharedInterop.fitsInByte(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 16 (0b1_0000_0000_0000_0000, 65536) and its own
             * data node.
             */
            @Override
            public boolean fitsInShort(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData s1_ = this.fitsInShortNode__fitsInShort_cache;
                    if (s1_ != null) {
                        return SharedInterop.fitsInShort(arg0Value_, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                // Invalidate before specializing, for the same reason as in fitsInByte.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInShortNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInShortNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData s1_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInShortNode_FitsInShortData());
                s1_.callNode_ = s1_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s1_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInShort(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s1_.sharedCallNode_ = sharedCallNode__;
                // Publishes s1_ only after both of its children are stored.
                VarHandle.storeStoreFence();
                this.fitsInShortNode__fitsInShort_cache = s1_;
                state_0 = state_0 | 0b1_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInShort(arg0Value, s1_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 17 (131072).
             */
            @Override
            public boolean fitsInInt(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b10_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData s2_ = this.fitsInIntNode__fitsInInt_cache;
                    if (s2_ != null) {
                        return SharedInterop.fitsInInt(arg0Value_, s2_.callNode_, s2_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInIntNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInIntNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData s2_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInIntNode_FitsInIntData());
                s2_.callNode_ = s2_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s2_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInInt(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s2_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s2_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInIntNode__fitsInInt_cache = s2_;
                state_0 = state_0 | 0b10_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInInt(arg0Value, s2_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 18 (262144).
             */
            @Override
            public boolean fitsInLong(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b100_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData s3_ = this.fitsInLongNode__fitsInLong_cache;
                    if (s3_ != null) {
                        return SharedInterop.fitsInLong(arg0Value_, s3_.callNode_, s3_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInLongNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInLongNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData s3_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInLongNode_FitsInLongData());
                s3_.callNode_ = s3_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s3_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInLong(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s3_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInLongNode__fitsInLong_cache = s3_;
                state_0 = state_0 | 0b100_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInLong(arg0Value, s3_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 19 (524288).
             */
            @Override
            public boolean fitsInFloat(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData s4_ = this.fitsInFloatNode__fitsInFloat_cache;
                    if (s4_ != null) {
                        return SharedInterop.fitsInFloat(arg0Value_, s4_.callNode_, s4_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInFloatNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInFloatNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData s4_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInFloatNode_FitsInFloatData());
                s4_.callNode_ = s4_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s4_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s4_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s4_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInFloatNode__fitsInFloat_cache = s4_;
                state_0 = state_0 | 0b1000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInFloat(arg0Value, s4_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 20 (1048576).
             */
            @Override
            public boolean fitsInDouble(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b1_0000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData s5_ = this.fitsInDoubleNode__fitsInDouble_cache;
                    if (s5_ != null) {
                        return SharedInterop.fitsInDouble(arg0Value_, s5_.callNode_, s5_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInDoubleNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInDoubleNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData s5_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInDoubleNode_FitsInDoubleData());
                s5_.callNode_ = s5_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s5_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s5_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s5_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInDoubleNode__fitsInDouble_cache = s5_;
                state_0 = state_0 | 0b1_0000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInDouble(arg0Value, s5_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 21 (2097152).
             */
            @Override
            public boolean fitsInBigInteger(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b10_0000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData s6_ = this.fitsInBigIntegerNode__fitsInBigInteger_cache;
                    if (s6_ != null) {
                        return SharedInterop.fitsInBigInteger(arg0Value_, s6_.callNode_, s6_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return fitsInBigIntegerNode_AndSpecialize(arg0Value_);
            }

            private boolean fitsInBigIntegerNode_AndSpecialize(StaticObject arg0Value) {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData s6_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.FitsInBigIntegerNode_FitsInBigIntegerData());
                s6_.callNode_ = s6_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s6_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'fitsInBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s6_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s6_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.fitsInBigIntegerNode__fitsInBigInteger_cache = s6_;
                state_0 = state_0 | 0b10_0000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.fitsInBigInteger(arg0Value, s6_.callNode_, sharedCallNode__);
            }

            /**
             * Same scheme as fitsInByte, using bit 22 (4194304). Any UnsupportedMessageException
             * from the shared implementation reaches the caller unchanged on both the fast path
             * and the specialize path.
             */
            @Override
            public byte asByte(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value_ = (StaticObject) this.dynamicDispatch_.cast(arg0Value);
                int state_0 = this.state_0_;
                if ((state_0 & 0b100_0000_0000_0000_0000_0000) != 0) {
                    SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData s7_ = this.asByteNode__asByte_cache;
                    if (s7_ != null) {
                        return SharedInterop.asByte(arg0Value_, s7_.callNode_, s7_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asByteNode_AndSpecialize(arg0Value_);
            }

            /**
             * Specialization runs only once per message, because the shown code never clears a
             * state bit. Even if the first shared call throws, the cache and bit stay in place for
             * later calls.
             */
            private byte asByteNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_0 = this.state_0_;
                SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData s7_ = this.insert(new SharedInteropGen.InteropLibraryExports.Cached.AsByteNode_AsByteData());
                s7_.callNode_ = s7_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s7_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__,
                        "Specialization 'asByte(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s7_.sharedCallNode_ = sharedCallNode__;
                // Fence before publishing s7_, so that readers never see it half-initialized.
                VarHandle.storeStoreFence();
                this.asByteNode__asByte_cache = s7_;
                state_0 = state_0 | 0b100_0000_0000_0000_0000_0000;
                this.state_0_ = state_0;
                return SharedInterop.asByte(arg0Value, s7_.callNode_, sharedCallNode__);
            }

            /**
             * Fast path: once bit 23 is set and the cache is visible, the call goes to
             * SharedInterop.asShort with the cached nodes. Any other state falls back to the interpreter
             * and specializes.
             */
            @Override
            public short asShort(Object receiver_) throws UnsupportedMessageException {
                // The accepts and adoption checks run only when assertions are enabled. A receiver that is
                // not a StaticObject fails the cast below with a ClassCastException.
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // The bit and the cache field are written separately, so both are tested. The null test
                // covers a reader that sees the bit before it sees the field.
                if ((state_0 & 0b1000_0000_0000_0000_0000_0000) != 0 /* is-active AsShort(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsShortNode_AsShortData s0_ = asShortNode__asShort_cache;
                    if (s0_ != null) {
                        return SharedInterop.asShort(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                // Invalidates compiled code before specializing, because specializing changes both the
                // compilation-final state and the child nodes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asShortNode_AndSpecialize(staticReceiver);
            }

            /**
             * Runs only in the interpreter. Builds a new data node, adopts it under this node, adopts
             * its two children under it, and then publishes it.
             */
            private short asShortNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state_0 = state_0_;
                AsShortNode_AsShortData s0_ = super.insert(new AsShortNode_AsShortData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // A null node would look the same as a cache that was never set up. It is rejected here
                // with a NullPointerException before anything is published.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asShort(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Orders the stores to callNode_ and sharedCallNode_ before the store to the cache field.
                // A thread that reads a non-null cache on the fast path therefore sees both children
                // already set.
                VarHandle.storeStoreFence();
                asShortNode__asShort_cache = s0_;
                // The state is re-read and ORed, so bits of messages that are already active are kept. For
                // example, with asInt active (0x1000000), adding asShort (0x800000) gives 0x1800000.
                state_0 = state_0 | 0b1000_0000_0000_0000_0000_0000 /* add-active AsShort(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                // The first call uses the new nodes directly. If it throws UnsupportedMessageException,
                // the specialization stays active and the next call takes the fast path.
                return SharedInterop.asShort(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public int asInt(Object receiver_) throws UnsupportedMessageException {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 24 (0x1000000).
                if ((state_0 & 0b1_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsInt(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsIntNode_AsIntData s0_ = asIntNode__asInt_cache;
                    if (s0_ != null) {
                        return SharedInterop.asInt(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asIntNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same steps as asShortNode_AndSpecialize, with the fence ahead of the cache store and the
             * state bit added last.
             */
            private int asIntNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state_0 = state_0_;
                AsIntNode_AsIntData s0_ = super.insert(new AsIntNode_AsIntData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asInt(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asIntNode__asInt_cache = s0_;
                state_0 = state_0 | 0b1_0000_0000_0000_0000_0000_0000 /* add-active AsInt(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.asInt(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public long asLong(Object receiver_) throws UnsupportedMessageException {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 25 (0x2000000).
                if ((state_0 & 0b10_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsLong(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsLongNode_AsLongData s0_ = asLongNode__asLong_cache;
                    if (s0_ != null) {
                        return SharedInterop.asLong(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asLongNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same steps as asShortNode_AndSpecialize. The publish order is children, then fence, then
             * cache field, then state bit.
             */
            private long asLongNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state_0 = state_0_;
                AsLongNode_AsLongData s0_ = super.insert(new AsLongNode_AsLongData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asLong(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asLongNode__asLong_cache = s0_;
                state_0 = state_0 | 0b10_0000_0000_0000_0000_0000_0000 /* add-active AsLong(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.asLong(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public float asFloat(Object receiver_) throws UnsupportedMessageException {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 26 (0x4000000).
                if ((state_0 & 0b100_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsFloatNode_AsFloatData s0_ = asFloatNode__asFloat_cache;
                    if (s0_ != null) {
                        return SharedInterop.asFloat(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asFloatNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same steps as asShortNode_AndSpecialize, with the same publish order.
             */
            private float asFloatNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state_0 = state_0_;
                AsFloatNode_AsFloatData s0_ = super.insert(new AsFloatNode_AsFloatData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asFloatNode__asFloat_cache = s0_;
                state_0 = state_0 | 0b100_0000_0000_0000_0000_0000_0000 /* add-active AsFloat(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.asFloat(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public double asDouble(Object receiver_) throws UnsupportedMessageException {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 27 (0x8000000).
                if ((state_0 & 0b1000_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsDoubleNode_AsDoubleData s0_ = asDoubleNode__asDouble_cache;
                    if (s0_ != null) {
                        return SharedInterop.asDouble(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDoubleNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same steps as asShortNode_AndSpecialize, with the same publish order.
             */
            private double asDoubleNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state_0 = state_0_;
                AsDoubleNode_AsDoubleData s0_ = super.insert(new AsDoubleNode_AsDoubleData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asDoubleNode__asDouble_cache = s0_;
                state_0 = state_0 | 0b1000_0000_0000_0000_0000_0000_0000 /* add-active AsDouble(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.asDouble(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 28 (0x10000000).
                if ((state_0 & 0b1_0000_0000_0000_0000_0000_0000_0000) != 0 /* is-active AsBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    AsBigIntegerNode_AsBigIntegerData s0_ = asBigIntegerNode__asBigInteger_cache;
                    if (s0_ != null) {
                        return SharedInterop.asBigInteger(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asBigIntegerNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same steps as asShortNode_AndSpecialize, with the same publish order.
             */
            private BigInteger asBigIntegerNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state_0 = state_0_;
                AsBigIntegerNode_AsBigIntegerData s0_ = super.insert(new AsBigIntegerNode_AsBigIntegerData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                asBigIntegerNode__asBigInteger_cache = s0_;
                state_0 = state_0 | 0b1_0000_0000_0000_0000_0000_0000_0000 /* add-active AsBigInteger(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.asBigInteger(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasMembers declares no checked exception. Both the fast path and the specialize path
             * return the answer directly.
             */
            @Override
            public boolean hasMembers(Object receiver_) {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 29 (0x20000000).
                if ((state_0 & 0b10_0000_0000_0000_0000_0000_0000_0000) != 0 /* is-active HasMembers(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMembersNode_HasMembersData s0_ = hasMembersNode__hasMembers_cache;
                    if (s0_ != null) {
                        return SharedInterop.hasMembers(staticReceiver, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMembersNode_AndSpecialize(staticReceiver);
            }

            /**
             * Same steps as asShortNode_AndSpecialize, with the same publish order.
             */
            private boolean hasMembersNode_AndSpecialize(StaticObject staticReceiver) {
                int state_0 = state_0_;
                HasMembersNode_HasMembersData s0_ = super.insert(new HasMembersNode_HasMembersData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMembers(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasMembersNode__hasMembers_cache = s0_;
                state_0 = state_0 | 0b10_0000_0000_0000_0000_0000_0000_0000 /* add-active HasMembers(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.hasMembers(staticReceiver, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert (accepts(receiver_)) : "Invalid library usage. Library does not accept given receiver.";
                assert (assertAdopted());
                StaticObject staticReceiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state_0 = state_0_;
                // Same pattern as asShort, using bit 30 (0x40000000).
                if ((state_0 & 0b100_0000_0000_0000_0000_0000_0000_0000) != 0 /* is-active GetMembers(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetMembersNode_GetMembersData s0_ = getMembersNode__getMembers_cache;
                    if (s0_ != null) {
                        return SharedInterop.getMembers(staticReceiver, includeInternal, s0_.callNode_, s0_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMembersNode_AndSpecialize(staticReceiver, includeInternal);
            }

            /**
             * Same steps as asShortNode_AndSpecialize, with includeInternal forwarded to the first call.
             */
            private Object getMembersNode_AndSpecialize(StaticObject staticReceiver, boolean includeInternal) throws UnsupportedMessageException {
                int state_0 = state_0_;
                GetMembersNode_GetMembersData s0_ = super.insert(new GetMembersNode_GetMembersData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getMembers(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getMembersNode__getMembers_cache = s0_;
                // Bit 30 is the highest bit used here, so state_0_ stays non-negative. With all eight
                // messages active it is 0x7F800000.
                state_0 = state_0 | 0b100_0000_0000_0000_0000_0000_0000_0000 /* add-active GetMembers(StaticObject, boolean, IndirectCallNode, CallSharedInteropMessage) */;
                state_0_ = state_0;
                return SharedInterop.getMembers(staticReceiver, includeInternal, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Fast path: when bit 31 of state_0_ is set and the cache is present, this forwards to
             * SharedInterop with the cached nodes. Otherwise it specializes.
             */
            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                // Checked only with assertions enabled. The caller must pass a receiver this
                // library accepts and must use an adopted library.
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    // The state is read once into a local, so the test works on a single snapshot
                    // of the field.
                    int state_0 = this.state_0_;
                    // The mask is the sign bit, so the test must stay != 0. A > 0 test would never
                    // match.
                    if ((state_0 & 0x80000000) != 0 /* is-state_0 isMemberReadable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberReadableNode_IsMemberReadableData s0_ = this.isMemberReadableNode__isMemberReadable_cache;
                        // The state bit is stored after the cache field with no fence between the
                        // two stores, so another thread may see the bit first. This null check
                        // sends that case to the slow path instead of dereferencing null.
                        if (s0_ != null) {
                            return SharedInterop.isMemberReadable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Leaves compiled code and invalidates it, because the slow path writes
                // compilation-final fields that compiled code treated as constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Slow path. It builds a fresh data node, publishes it, sets the state bit, then
             * answers the current call with the same nodes. The first call therefore gives the
             * same result as later ones. No lock is taken: if two callers specialize at once, each
             * inserts its own data node and the last store to the cache field is the one kept.
             */
            private boolean isMemberReadableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_0 = this.state_0_;
                IsMemberReadableNode_IsMemberReadableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                // insert adopts the data node under this library before its own children are
                // inserted, so those children join the tree beneath it.
                s0_ = this.insert(new IsMemberReadableNode_IsMemberReadableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // Throws NullPointerException with this message if the factory returns null. The
                // fast path passes sharedCallNode_ on without any check.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberReadable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Orders the stores to s0_'s fields before the store that publishes s0_. A thread
                // that reads the cache field therefore never sees a half-filled data node. Moving
                // the publish above this fence would break that.
                VarHandle.storeStoreFence();
                this.isMemberReadableNode__isMemberReadable_cache = s0_;
                // Set last. The bit alone does not enable the fast path, which still checks the
                // cache for null.
                state_0 = state_0 | 0x80000000 /* add-state_0 isMemberReadable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_0_ = state_0;
                // Uses the local sharedCallNode__ rather than rereading the field. Both hold the
                // same node.
                return SharedInterop.isMemberReadable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern as isMemberReadable, keyed on bit 0 of state_1_.
             */
            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b1) != 0 /* is-state_1 readMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        ReadMemberNode_ReadMemberData s0_ = this.readMemberNode__readMember_cache;
                        if (s0_ != null) {
                            return SharedInterop.readMember(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Same order as isMemberReadableNode_AndSpecialize: fill the data node, fence, publish
             * the cache, then set bit 0 of state_1_.
             */
            private Object readMemberNode_AndSpecialize(StaticObject staticReceiver, String member) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                ReadMemberNode_ReadMemberData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new ReadMemberNode_ReadMemberData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'readMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.readMemberNode__readMember_cache = s0_;
                state_1 = state_1 | 0b1 /* add-state_1 readMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.readMember(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 1 (0b10) of state_1_.
             */
            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b10) != 0 /* is-state_1 isMemberModifiable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberModifiableNode_IsMemberModifiableData s0_ = this.isMemberModifiableNode__isMemberModifiable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberModifiable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 1. The order matters for the same reasons as in
             * isMemberReadableNode_AndSpecialize.
             */
            private boolean isMemberModifiableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_1 = this.state_1_;
                IsMemberModifiableNode_IsMemberModifiableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new IsMemberModifiableNode_IsMemberModifiableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberModifiable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isMemberModifiableNode__isMemberModifiable_cache = s0_;
                state_1 = state_1 | 0b10 /* add-state_1 isMemberModifiable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.isMemberModifiable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 2 (0b100) of state_1_.
             */
            @Override
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b100) != 0 /* is-state_1 isMemberInsertable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberInsertableNode_IsMemberInsertableData s0_ = this.isMemberInsertableNode__isMemberInsertable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberInsertable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInsertableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 2.
             */
            private boolean isMemberInsertableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_1 = this.state_1_;
                IsMemberInsertableNode_IsMemberInsertableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new IsMemberInsertableNode_IsMemberInsertableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberInsertable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isMemberInsertableNode__isMemberInsertable_cache = s0_;
                state_1 = state_1 | 0b100 /* add-state_1 isMemberInsertable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.isMemberInsertable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 3 (0b1000) of state_1_. value is passed unchanged to
             * SharedInterop.writeMember on both paths.
             */
            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b1000) != 0 /* is-state_1 writeMember(StaticObject, String, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                        WriteMemberNode_WriteMemberData s0_ = this.writeMemberNode__writeMember_cache;
                        if (s0_ != null) {
                            SharedInterop.writeMember(staticReceiver, member, value, s0_.callNode_, s0_.sharedCallNode_);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberNode_AndSpecialize(staticReceiver, member, value);
            }

            /**
             * Fill, fence, publish, then set bit 3. The current write is performed with the
             * freshly built nodes, so it is not lost on the first call.
             */
            private void writeMemberNode_AndSpecialize(StaticObject staticReceiver, String member, Object value) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                WriteMemberNode_WriteMemberData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new WriteMemberNode_WriteMemberData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'writeMember(StaticObject, String, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.writeMemberNode__writeMember_cache = s0_;
                state_1 = state_1 | 0b1000 /* add-state_1 writeMember(StaticObject, String, Object, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                SharedInterop.writeMember(staticReceiver, member, value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 4 (0b10000) of state_1_.
             */
            @Override
            public boolean isMemberRemovable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b10000) != 0 /* is-state_1 isMemberRemovable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberRemovableNode_IsMemberRemovableData s0_ = this.isMemberRemovableNode__isMemberRemovable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberRemovable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberRemovableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 4.
             */
            private boolean isMemberRemovableNode_AndSpecialize(StaticObject staticReceiver, String member) {
                int state_1 = this.state_1_;
                IsMemberRemovableNode_IsMemberRemovableData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new IsMemberRemovableNode_IsMemberRemovableData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberRemovable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isMemberRemovableNode__isMemberRemovable_cache = s0_;
                state_1 = state_1 | 0b10000 /* add-state_1 isMemberRemovable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                return SharedInterop.isMemberRemovable(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 5 (0b100000) of state_1_.
             */
            @Override
            public void removeMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b100000) != 0 /* is-state_1 removeMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        RemoveMemberNode_RemoveMemberData s0_ = this.removeMemberNode__removeMember_cache;
                        if (s0_ != null) {
                            SharedInterop.removeMember(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeMemberNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Fill, fence, publish, then set bit 5. The removal is performed once, here, with the
             * new nodes.
             */
            private void removeMemberNode_AndSpecialize(StaticObject staticReceiver, String member) throws UnsupportedMessageException {
                int state_1 = this.state_1_;
                RemoveMemberNode_RemoveMemberData s0_;
                SharedInterop.CallSharedInteropMessage sharedCallNode__;
                s0_ = this.insert(new RemoveMemberNode_RemoveMemberData());
                s0_.callNode_ = s0_.insert((IndirectCallNode.create()));
                sharedCallNode__ = s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(sharedCallNode__, "Specialization 'removeMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                this.removeMemberNode__removeMember_cache = s0_;
                state_1 = state_1 | 0b100000 /* add-state_1 removeMember(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */;
                this.state_1_ = state_1;
                SharedInterop.removeMember(staticReceiver, member, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Same pattern, keyed on bit 6 (0b1000000) of state_1_. The cache field it reads is
             * declared with the others above.
             */
            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = ((StaticObject) (dynamicDispatch_.cast(receiver_)));
                {
                    int state_1 = this.state_1_;
                    if ((state_1 & 0b1000000) != 0 /* is-state_1 isMemberInvocable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                        IsMemberInvocableNode_IsMemberInvocableData s0_ = this.isMemberInvocableNode__isMemberInvocable_cache;
                        if (s0_ != null) {
                            return SharedInterop.isMemberInvocable(staticReceiver, member, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(staticReceiver, member);
            }

            /**
             * Slow path for isMemberInvocable. It builds a holder with a new IndirectCallNode and
             * CallSharedInteropMessage, publishes it, sets bit 6 and answers the current call.
             * There is no guard, so once this has run, the fast path serves every later call with
             * these same nodes.
             */
            private boolean isMemberInvocableNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                // insert adopts the new holder as a child of this library node, so the holder has
                // a parent before its own children are inserted under it.
                IsMemberInvocableNode_IsMemberInvocableData s0_ = super.insert((new IsMemberInvocableNode_IsMemberInvocableData()));
                // The call node is inserted under the holder s0_, not under this library node, so
                // it moves with the holder in the tree.
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // Every later fast-path call passes this node on to SharedInterop. A null here
                // would fail on each of those calls, so it is rejected once, at the point the
                // cache is built.
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberInvocable(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence orders the stores into s0_ before the store that publishes s0_. A
                // thread that reads the cache field therefore never sees a holder whose callNode_
                // or sharedCallNode_ is still unset.
                VarHandle.storeStoreFence();
                // The holder is published before the state bit is set, so within this thread's
                // store order the bit never precedes a filled cache field.
                isMemberInvocableNode__isMemberInvocable_cache = s0_;
                state_1 = state_1 | 0b1000000 /* add-active-specialization-isMemberInvocable-0 */;
                state_1_ = state_1;
                // This call is answered directly with the new nodes rather than by re-entering the
                // public method, so the first call dispatches only once.
                return SharedInterop.isMemberInvocable(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * invokeMember uses bit 7 (128). The varargs array arg2Value is forwarded as is, with
             * no copy or arity check made here.
             */
            public Object invokeMember(Object arg0Value_, String arg1Value, Object... arg2Value) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                // Callers must pass a receiver this library accepts. The check runs only when
                // assertions are enabled.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                // The node must already be adopted into a tree, since the slow path inserts
                // children beneath it.
                assert assertAdopted();
                // Receivers arrive as Object. dynamicDispatch_ casts them to StaticObject, the
                // receiver type every SharedInterop call below takes.
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b10000000) != 0 /* is-active-invokeMember(StaticObject, String, Object[], IndirectCallNode, CallSharedInteropMessage) */) {
                    InvokeMemberNode_InvokeMemberData s1_ = invokeMemberNode__invokeMember_cache;
                    // The state bit alone is not relied on. The cache field is null-checked too,
                    // and a null falls through to the slow path instead of being dereferenced.
                    if (s1_ != null) {
                        return SharedInterop.invokeMember(arg0Value, arg1Value, arg2Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                // This leaves compiled code and invalidates it, because the slow path rewrites the
                // compilation-final state_1_ and inserts new children.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            /**
             * Slow path for invokeMember. It follows the same steps as the isMemberInvocable slow
             * path, with its own holder and bit 7.
             */
            private Object invokeMemberNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value, java.lang.Object[] arg2Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                InvokeMemberNode_InvokeMemberData s0_ = super.insert((new InvokeMemberNode_InvokeMemberData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'invokeMember(StaticObject, String, Object[], IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Same ordering as in every slow path here: the holder's children are stored, then
                // the fence, then the holder is published, then the bit is set.
                VarHandle.storeStoreFence();
                invokeMemberNode__invokeMember_cache = s0_;
                state_1 = state_1 | 0b10000000 /* add-active-specialization-invokeMember-0 */;
                state_1_ = state_1;
                return SharedInterop.invokeMember(arg0Value, arg1Value, arg2Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * isMemberInternal uses bit 8 (256). Its fast path follows the same check-bit,
             * check-null, forward pattern as invokeMember.
             */
            public boolean isMemberInternal(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b100000000) != 0 /* is-active-isMemberInternal(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsMemberInternalNode_IsMemberInternalData s1_ = isMemberInternalNode__isMemberInternal_cache;
                    if (s1_ != null) {
                        return SharedInterop.isMemberInternal(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInternalNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path for isMemberInternal. It builds, publishes and marks its holder under bit
             * 8.
             */
            private boolean isMemberInternalNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                IsMemberInternalNode_IsMemberInternalData s0_ = super.insert((new IsMemberInternalNode_IsMemberInternalData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'isMemberInternal(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isMemberInternalNode__isMemberInternal_cache = s0_;
                state_1 = state_1 | 0b100000000 /* add-active-specialization-isMemberInternal-0 */;
                state_1_ = state_1;
                return SharedInterop.isMemberInternal(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasMemberReadSideEffects uses bit 9 (512).
             */
            public boolean hasMemberReadSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b1000000000) != 0 /* is-active-hasMemberReadSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData s1_ = hasMemberReadSideEffectsNode__hasMemberReadSideEffects_cache;
                    if (s1_ != null) {
                        return SharedInterop.hasMemberReadSideEffects(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMemberReadSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path for hasMemberReadSideEffects. It builds, publishes and marks its holder
             * under bit 9.
             */
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData s0_ = super.insert((new HasMemberReadSideEffectsNode_HasMemberReadSideEffectsData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMemberReadSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasMemberReadSideEffectsNode__hasMemberReadSideEffects_cache = s0_;
                state_1 = state_1 | 0b1000000000 /* add-active-specialization-hasMemberReadSideEffects-0 */;
                state_1_ = state_1;
                return SharedInterop.hasMemberReadSideEffects(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasMemberWriteSideEffects uses bit 10 (1024).
             */
            public boolean hasMemberWriteSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b10000000000) != 0 /* is-active-hasMemberWriteSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData s1_ = hasMemberWriteSideEffectsNode__hasMemberWriteSideEffects_cache;
                    if (s1_ != null) {
                        return SharedInterop.hasMemberWriteSideEffects(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMemberWriteSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
            }

            /**
             * Slow path for hasMemberWriteSideEffects. It builds, publishes and marks its holder
             * under bit 10.
             */
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value, java.lang.String arg1Value) {
                int state_1 = state_1_;
                HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData s0_ = super.insert((new HasMemberWriteSideEffectsNode_HasMemberWriteSideEffectsData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMemberWriteSideEffects(StaticObject, String, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasMemberWriteSideEffectsNode__hasMemberWriteSideEffects_cache = s0_;
                state_1 = state_1 | 0b10000000000 /* add-active-specialization-hasMemberWriteSideEffects-0 */;
                state_1_ = state_1;
                return SharedInterop.hasMemberWriteSideEffects(arg0Value, arg1Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * hasHashEntries takes only the receiver and uses bit 11 (2048).
             */
            public boolean hasHashEntries(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b100000000000) != 0 /* is-active-hasHashEntries(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasHashEntriesNode_HasHashEntriesData s1_ = hasHashEntriesNode__hasHashEntries_cache;
                    if (s1_ != null) {
                        return SharedInterop.hasHashEntries(arg0Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasHashEntriesNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for hasHashEntries. It builds, publishes and marks its holder under bit
             * 11.
             */
            private boolean hasHashEntriesNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value) {
                int state_1 = state_1_;
                HasHashEntriesNode_HasHashEntriesData s0_ = super.insert((new HasHashEntriesNode_HasHashEntriesData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'hasHashEntries(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasHashEntriesNode__hasHashEntries_cache = s0_;
                state_1 = state_1 | 0b100000000000 /* add-active-specialization-hasHashEntries-0 */;
                state_1_ = state_1;
                return SharedInterop.hasHashEntries(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * getHashSize uses bit 12 (4096). An UnsupportedMessageException from SharedInterop
             * passes straight through to the caller.
             */
            public long getHashSize(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b1000000000000) != 0 /* is-active-getHashSize(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetHashSizeNode_GetHashSizeData s1_ = getHashSizeNode__getHashSize_cache;
                    if (s1_ != null) {
                        return SharedInterop.getHashSize(arg0Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashSizeNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getHashSize. It builds, publishes and marks its holder under bit 12,
             * and can throw the same UnsupportedMessageException as the fast path.
             */
            private long getHashSizeNode_AndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value) throws UnsupportedMessageException {
                int state_1 = state_1_;
                GetHashSizeNode_GetHashSizeData s0_ = super.insert((new GetHashSizeNode_GetHashSizeData()));
                s0_.callNode_ = (com.oracle.truffle.api.nodes.IndirectCallNode) s0_.insert((com.oracle.truffle.api.nodes.IndirectCallNode.create()));
                com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage sharedCallNode__ = (com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInterop.CallSharedInteropMessage) s0_.insert((com.oracle.truffle.espresso.runtime.dispatch.staticobject.SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                java.util.Objects.requireNonNull(sharedCallNode__, "Specialization 'getHashSize(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getHashSizeNode__getHashSize_cache = s0_;
                state_1 = state_1 | 0b1000000000000 /* add-active-specialization-getHashSize-0 */;
                state_1_ = state_1;
                return SharedInterop.getHashSize(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * isHashEntryReadable uses bit 13 (8192). The key arg1Value is passed through
             * untouched, whatever its type.
             */
            public boolean isHashEntryReadable(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                com.oracle.truffle.espresso.runtime.staticobject.StaticObject arg0Value = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) dynamicDispatch_.cast(arg0Value_);
                int state_1 = state_1_;
                if ((state_1 & 0b10000000000000) != 0 /* is-active-isHashEntryReadable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsHashEntryReadableNode_IsHashEntryReadableData s1_ = isHashEntryReadableNode__isHashEntryReadable_cache;
                    if (s1_ != null) {
                        return SharedInterop.isHashEntryReadable(arg0Value, arg1Value, s1_.callNode_, s1_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryReadableNode_AndSpecialize(arg0Value, arg1Value);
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

            @Override
            public boolean isHashEntryRemovable(Object receiver, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The library must be adopted into an AST before use, because insert and the
                // cached children rely on a parent chain.
                assert assertAdopted();
                // The receiver is cast through the dynamic dispatch library. The accepts assertion
                // above is the precondition that this cast yields a StaticObject.
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path: the specialization is active only when bit 20 is set and the cache
                // below is non-null.
                if ((state & 0b1_0000_0000_0000_0000_0000) != 0 /* is-active isHashEntryRemovable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsHashEntryRemovableNode_IsHashEntryRemovableData s3_ = this.isHashEntryRemovableNode__isHashEntryRemovable_cache;
                    // The cache field is written before the state bit, but a reader loads them in
                    // the opposite order with no fence. A thread can therefore see the bit set
                    // while the cache still reads null; it then falls through to specialization
                    // instead of dereferencing null.
                    if (s3_ != null) {
                        return SharedInterop.isHashEntryRemovable(staticReceiver, key, s3_.callNode_, s3_.sharedCallNode_);
                    }
                }
                // This deoptimizes compiled code before the specialization below changes state_1_
                // and the cache fields. It also ensures the slow path runs only in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryRemovableNode_AndSpecialize(staticReceiver, key);
            }

            /**
             * Runs without a lock. Each call creates and adopts a fresh data node, and the cache
             * field keeps whichever node was stored last.
             */
            private boolean isHashEntryRemovableNode_AndSpecialize(StaticObject staticReceiver, Object key) {
                int state = this.state_1_;
                // The data node is adopted into this library first, so the children inserted into
                // it below get a parent chain that reaches the library.
                IsHashEntryRemovableNode_IsHashEntryRemovableData s3_ = insert(new IsHashEntryRemovableNode_IsHashEntryRemovableData());
                // Both cached children are per-message: a separate IndirectCallNode and a separate
                // CallSharedInteropMessage for each data node.
                s3_.callNode_ = s3_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s3_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // A null here throws before anything is published, so state_1_ and the cache field
                // stay unchanged for the next attempt.
                Objects.requireNonNull(sharedCallNode, "Specialization 'isHashEntryRemovable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.sharedCallNode_ = sharedCallNode;
                // The fence makes the data node's children (callNode_, sharedCallNode_) visible to
                // other threads before the node itself is published in the cache field. Without
                // it, another thread could see a non-null cache whose children are still null.
                VarHandle.storeStoreFence();
                // Publishing happens only after the fence and before the state bit is set, so a
                // set bit never points at a half-built node from this thread's view.
                this.isHashEntryRemovableNode__isHashEntryRemovable_cache = s3_;
                // Bit 20 (0b1 followed by twenty zeros = 1 << 20 = 0x100000) marks
                // isHashEntryRemovable. The messages below use the next bits in order:
                // removeHashEntry 21, isHashEntryExisting 22, getHashEntriesIterator 23,
                // getHashKeysIterator 24, getHashValuesIterator 25, hasArrayElements 26.
                this.state_1_ = state = state | 0b1_0000_0000_0000_0000_0000 /* add-active isHashEntryRemovable(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
                // The shared call runs after the cache is published. An exception it throws leaves
                // the specialization active, and later calls go straight to the fast path.
                return SharedInterop.isHashEntryRemovable(staticReceiver, key, s3_.callNode_, sharedCallNode);
            }

            @Override
            public void removeHashEntry(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for removeHashEntry, guarded by bit 21.
                if ((state & 0b10_0000_0000_0000_0000_0000) != 0 /* is-active removeHashEntry(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    RemoveHashEntryNode_RemoveHashEntryData s4_ = this.removeHashEntryNode__removeHashEntry_cache;
                    if (s4_ != null) {
                        SharedInterop.removeHashEntry(staticReceiver, key, s4_.callNode_, s4_.sharedCallNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeHashEntryNode_AndSpecialize(staticReceiver, key);
            }

            /**
             * Only UnsupportedMessageException is declared here. The shared removeHashEntry
             * therefore throws no checked UnknownKeyException, even though the public method
             * declares it.
             */
            private void removeHashEntryNode_AndSpecialize(StaticObject staticReceiver, Object key) throws UnsupportedMessageException {
                int state = this.state_1_;
                RemoveHashEntryNode_RemoveHashEntryData s4_ = insert(new RemoveHashEntryNode_RemoveHashEntryData());
                s4_.callNode_ = s4_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s4_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'removeHashEntry(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s4_.sharedCallNode_ = sharedCallNode;
                VarHandle.storeStoreFence();
                this.removeHashEntryNode__removeHashEntry_cache = s4_;
                this.state_1_ = state = state | 0b10_0000_0000_0000_0000_0000 /* add-active removeHashEntry(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
                // As with the other messages, the cache and bit are published before the shared
                // call runs.
                SharedInterop.removeHashEntry(staticReceiver, key, s4_.callNode_, sharedCallNode);
            }

            @Override
            public boolean isHashEntryExisting(Object receiver, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for isHashEntryExisting, guarded by bit 22.
                if ((state & 0b100_0000_0000_0000_0000_0000) != 0 /* is-active isHashEntryExisting(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    IsHashEntryExistingNode_IsHashEntryExistingData s5_ = this.isHashEntryExistingNode__isHashEntryExisting_cache;
                    if (s5_ != null) {
                        // The library passes itself as the InteropLibrary argument, so the shared
                        // method sends further messages for this receiver through this same cached
                        // library.
                        InteropLibrary lib = this;
                        return SharedInterop.isHashEntryExisting(staticReceiver, key, s5_.callNode_, s5_.sharedCallNode_, lib);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryExistingNode_AndSpecialize(staticReceiver, key);
            }

            private boolean isHashEntryExistingNode_AndSpecialize(StaticObject staticReceiver, Object key) {
                int state = this.state_1_;
                InteropLibrary lib = null;
                IsHashEntryExistingNode_IsHashEntryExistingData s5_ = insert(new IsHashEntryExistingNode_IsHashEntryExistingData());
                s5_.callNode_ = s5_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s5_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'isHashEntryExisting(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s5_.sharedCallNode_ = sharedCallNode;
                // lib is bound before the fence, along with the data node's children, even though
                // it is a local and not part of the published node.
                lib = this;
                VarHandle.storeStoreFence();
                this.isHashEntryExistingNode__isHashEntryExisting_cache = s5_;
                this.state_1_ = state = state | 0b100_0000_0000_0000_0000_0000 /* add-active isHashEntryExisting(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                return SharedInterop.isHashEntryExisting(staticReceiver, key, s5_.callNode_, sharedCallNode, lib);
            }

            @Override
            public Object getHashEntriesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for getHashEntriesIterator, guarded by bit 23.
                if ((state & 0b1000_0000_0000_0000_0000_0000) != 0 /* is-active getHashEntriesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetHashEntriesIteratorNode_GetHashEntriesIteratorData s6_ = this.getHashEntriesIteratorNode__getHashEntriesIterator_cache;
                    if (s6_ != null) {
                        return SharedInterop.getHashEntriesIterator(staticReceiver, s6_.callNode_, s6_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashEntriesIteratorNode_AndSpecialize(staticReceiver);
            }

            private Object getHashEntriesIteratorNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_1_;
                GetHashEntriesIteratorNode_GetHashEntriesIteratorData s6_ = insert(new GetHashEntriesIteratorNode_GetHashEntriesIteratorData());
                s6_.callNode_ = s6_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s6_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'getHashEntriesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s6_.sharedCallNode_ = sharedCallNode;
                VarHandle.storeStoreFence();
                this.getHashEntriesIteratorNode__getHashEntriesIterator_cache = s6_;
                this.state_1_ = state = state | 0b1000_0000_0000_0000_0000_0000 /* add-active getHashEntriesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.getHashEntriesIterator(staticReceiver, s6_.callNode_, sharedCallNode);
            }

            @Override
            public Object getHashKeysIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for getHashKeysIterator, guarded by bit 24; it also passes this
                // library as lib.
                if ((state & 0b1_0000_0000_0000_0000_0000_0000) != 0 /* is-active getHashKeysIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    GetHashKeysIteratorNode_GetHashKeysIteratorData s7_ = this.getHashKeysIteratorNode__getHashKeysIterator_cache;
                    if (s7_ != null) {
                        InteropLibrary lib = this;
                        return SharedInterop.getHashKeysIterator(staticReceiver, s7_.callNode_, s7_.sharedCallNode_, lib);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashKeysIteratorNode_AndSpecialize(staticReceiver);
            }

            private Object getHashKeysIteratorNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_1_;
                InteropLibrary lib = null;
                GetHashKeysIteratorNode_GetHashKeysIteratorData s7_ = insert(new GetHashKeysIteratorNode_GetHashKeysIteratorData());
                s7_.callNode_ = s7_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s7_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'getHashKeysIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s7_.sharedCallNode_ = sharedCallNode;
                lib = this;
                VarHandle.storeStoreFence();
                this.getHashKeysIteratorNode__getHashKeysIterator_cache = s7_;
                this.state_1_ = state = state | 0b1_0000_0000_0000_0000_0000_0000 /* add-active getHashKeysIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                return SharedInterop.getHashKeysIterator(staticReceiver, s7_.callNode_, sharedCallNode, lib);
            }

            @Override
            public Object getHashValuesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for getHashValuesIterator, guarded by bit 25; it also passes this
                // library as lib.
                if ((state & 0b10_0000_0000_0000_0000_0000_0000) != 0 /* is-active getHashValuesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */) {
                    GetHashValuesIteratorNode_GetHashValuesIteratorData s8_ = this.getHashValuesIteratorNode__getHashValuesIterator_cache;
                    if (s8_ != null) {
                        InteropLibrary lib = this;
                        return SharedInterop.getHashValuesIterator(staticReceiver, s8_.callNode_, s8_.sharedCallNode_, lib);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashValuesIteratorNode_AndSpecialize(staticReceiver);
            }

            private Object getHashValuesIteratorNode_AndSpecialize(StaticObject staticReceiver) throws UnsupportedMessageException {
                int state = this.state_1_;
                InteropLibrary lib = null;
                GetHashValuesIteratorNode_GetHashValuesIteratorData s8_ = insert(new GetHashValuesIteratorNode_GetHashValuesIteratorData());
                s8_.callNode_ = s8_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s8_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'getHashValuesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s8_.sharedCallNode_ = sharedCallNode;
                lib = this;
                VarHandle.storeStoreFence();
                this.getHashValuesIteratorNode__getHashValuesIterator_cache = s8_;
                this.state_1_ = state = state | 0b10_0000_0000_0000_0000_0000_0000 /* add-active getHashValuesIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary) */;
                return SharedInterop.getHashValuesIterator(staticReceiver, s8_.callNode_, sharedCallNode, lib);
            }

            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver = (StaticObject) dynamicDispatch_.cast(receiver);
                int state = this.state_1_;
                // Fast path for hasArrayElements, guarded by bit 26.
                if ((state & 0b100_0000_0000_0000_0000_0000_0000) != 0 /* is-active hasArrayElements(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasArrayElementsNode_HasArrayElementsData s9_ = this.hasArrayElementsNode__hasArrayElements_cache;
                    if (s9_ != null) {
                        return SharedInterop.hasArrayElements(staticReceiver, s9_.callNode_, s9_.sharedCallNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasArrayElementsNode_AndSpecialize(staticReceiver);
            }

            private boolean hasArrayElementsNode_AndSpecialize(StaticObject staticReceiver) {
                int state = this.state_1_;
                HasArrayElementsNode_HasArrayElementsData s9_ = insert(new HasArrayElementsNode_HasArrayElementsData());
                s9_.callNode_ = s9_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode = s9_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode, "Specialization 'hasArrayElements(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s9_.sharedCallNode_ = sharedCallNode;
                // Same publication order as the other messages: children first, then the fence,
                // then the cache field, then the state bit.
                VarHandle.storeStoreFence();
                this.hasArrayElementsNode__hasArrayElements_cache = s9_;
                this.state_1_ = state = state | 0b100_0000_0000_0000_0000_0000_0000 /* add-active hasArrayElements(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                return SharedInterop.hasArrayElements(staticReceiver, s9_.callNode_, sharedCallNode);
            }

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
             * Slow path for asInstant. It builds the cache, publishes it, sets bit 0x400000 and
             * then runs the message. If SharedInterop.asInstant throws
             * UnsupportedMessageException, the cache and the bit are already in place, so the next
             * call still takes the fast path.
             */
            private Instant asInstantNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                InteropLibrary lib = null;
                AsInstantNode_AsInstantData cache = (AsInstantNode_AsInstantData) insert(new AsInstantNode_AsInstantData());
                // insert adopts the new node under cache, so it has a parent before it is ever
                // executed.
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                // A null call node would be stored as a child and dereferenced on every fast-path
                // call. Failing here with the message below stops that from happening.
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asInstant(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // asInstant gets this Cached instance as its InteropLibrary argument, so no
                // separate library node is created for it.
                lib = this;
                // publish the cache only after it is fully initialized
                VarHandle.storeStoreFence();
                // The cache is stored before the state bit and after the fence above. A reader
                // that sees the bit but still reads a null cache falls back to the slow path
                // instead of dereferencing null.
                this.asInstantNode__asInstant_cache = cache;
                s = s | 0x400000;
                // Example: a state of 0 becomes 0x400000, and the bits of other messages are kept
                // unchanged.
                this.state_2_ = s;
                return SharedInterop.asInstant(value,
                        cache.callNode_,
                        node__sharedCallNode__,
                        lib);
            }

            @Override
            public boolean isTimeZone(Object receiver) {
                // Preconditions: this library must accept the receiver and this node must already
                // be adopted into a tree. Both are checked only when assertions are enabled.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                // Single-pass block. The break leaves the fast path without returning and falls
                // through to invalidation and specialization.
                do {
                    // The fast path needs both the bit and a non-null cache. The null check covers
                    // a state read that ran ahead of the cache store.
                    if ((s & 0x800000) != 0) {
                        IsTimeZoneNode_IsTimeZoneData c = this.isTimeZoneNode__isTimeZone_cache;
                        if (c != null) {
                            return SharedInterop.isTimeZone(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                // This must come before specializing. state_2_ is compilation-final and the node
                // tree is about to change, so compiled code that assumed the old state is
                // invalidated and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isTimeZoneNode_AndSpecialize(value);
            }

            private boolean isTimeZoneNode_AndSpecialize(StaticObject value) {
                // Reads the state afresh, so bits set by other messages since the fast-path read
                // are kept.
                int s = this.state_2_;
                IsTimeZoneNode_IsTimeZoneData cache = (IsTimeZoneNode_IsTimeZoneData) insert(new IsTimeZoneNode_IsTimeZoneData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isTimeZone(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // Orders the writes to callNode_ and sharedCallNode_ before the write that
                // publishes the cache. A thread that reads a non-null
                // isTimeZoneNode__isTimeZone_cache therefore never sees its children still null.
                // Moving the publish above the fence would lose that guarantee.
                VarHandle.storeStoreFence();
                this.isTimeZoneNode__isTimeZone_cache = cache;
                // Only OR is applied, so other messages' bits survive. Example: 0x400000 left by
                // asInstant becomes 0xC00000 here.
                s = s | 0x800000;
                this.state_2_ = s;
                // The result is computed only after publishing, so the first call already runs
                // with the same nodes that later fast-path calls use.
                return SharedInterop.isTimeZone(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x1000000 and
             * asTimeZoneNode__asTimeZone_cache.
             */
            @Override
            public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x1000000) != 0) {
                        AsTimeZoneNode_AsTimeZoneData c = this.asTimeZoneNode__asTimeZone_cache;
                        if (c != null) {
                            return SharedInterop.asTimeZone(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneNode_AndSpecialize(value);
            }

            /**
             * Specializes asTimeZone. An UnsupportedMessageException from SharedInterop.asTimeZone
             * propagates to the caller, but it does not undo the published cache or bit 0x1000000.
             */
            private ZoneId asTimeZoneNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                AsTimeZoneNode_AsTimeZoneData cache = (AsTimeZoneNode_AsTimeZoneData) insert(new AsTimeZoneNode_AsTimeZoneData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asTimeZone(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // The fence keeps the cache children visible before the cache reference, as in
                // isTimeZone.
                VarHandle.storeStoreFence();
                this.asTimeZoneNode__asTimeZone_cache = cache;
                s = s | 0x1000000;
                this.state_2_ = s;
                return SharedInterop.asTimeZone(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x2000000 and isDateNode__isDate_cache.
             */
            @Override
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x2000000) != 0) {
                        IsDateNode_IsDateData c = this.isDateNode__isDate_cache;
                        if (c != null) {
                            return SharedInterop.isDate(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDateNode_AndSpecialize(value);
            }

            /**
             * Specializes isDate. The order is: build children, fence, store cache, set bit
             * 0x2000000, run the message.
             */
            private boolean isDateNode_AndSpecialize(StaticObject value) {
                int s = this.state_2_;
                IsDateNode_IsDateData cache = (IsDateNode_IsDateData) insert(new IsDateNode_IsDateData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isDate(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isDateNode__isDate_cache = cache;
                s = s | 0x2000000;
                this.state_2_ = s;
                return SharedInterop.isDate(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x4000000 and asDateNode__asDate_cache.
             */
            @Override
            public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x4000000) != 0) {
                        AsDateNode_AsDateData c = this.asDateNode__asDate_cache;
                        if (c != null) {
                            return SharedInterop.asDate(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateNode_AndSpecialize(value);
            }

            /**
             * Specializes asDate. An exception thrown by SharedInterop.asDate leaves bit 0x4000000
             * set and the cache published.
             */
            private LocalDate asDateNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                AsDateNode_AsDateData cache = (AsDateNode_AsDateData) insert(new AsDateNode_AsDateData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asDate(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // Cache children must be visible before the cache reference, as in isTimeZone.
                VarHandle.storeStoreFence();
                this.asDateNode__asDate_cache = cache;
                s = s | 0x4000000;
                this.state_2_ = s;
                return SharedInterop.asDate(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x8000000 and isTimeNode__isTime_cache.
             */
            @Override
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x8000000) != 0) {
                        IsTimeNode_IsTimeData c = this.isTimeNode__isTime_cache;
                        if (c != null) {
                            return SharedInterop.isTime(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isTimeNode_AndSpecialize(value);
            }

            /**
             * Specializes isTime. The order is: build children, fence, store cache, set bit
             * 0x8000000, run the message.
             */
            private boolean isTimeNode_AndSpecialize(StaticObject value) {
                int s = this.state_2_;
                IsTimeNode_IsTimeData cache = (IsTimeNode_IsTimeData) insert(new IsTimeNode_IsTimeData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isTime(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isTimeNode__isTime_cache = cache;
                s = s | 0x8000000;
                this.state_2_ = s;
                return SharedInterop.isTime(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x10000000 and asTimeNode__asTime_cache.
             */
            @Override
            public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x10000000) != 0) {
                        AsTimeNode_AsTimeData c = this.asTimeNode__asTime_cache;
                        if (c != null) {
                            return SharedInterop.asTime(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeNode_AndSpecialize(value);
            }

            /**
             * Specializes asTime. An exception thrown by SharedInterop.asTime leaves bit
             * 0x10000000 set and the cache published.
             */
            private LocalTime asTimeNode_AndSpecialize(StaticObject value) throws UnsupportedMessageException {
                int s = this.state_2_;
                AsTimeNode_AsTimeData cache = (AsTimeNode_AsTimeData) insert(new AsTimeNode_AsTimeData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'asTime(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                // Cache children must be visible before the cache reference, as in isTimeZone.
                VarHandle.storeStoreFence();
                this.asTimeNode__asTime_cache = cache;
                s = s | 0x10000000;
                this.state_2_ = s;
                return SharedInterop.asTime(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x20000000 and
             * isDurationNode__isDuration_cache.
             */
            @Override
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x20000000) != 0) {
                        IsDurationNode_IsDurationData c = this.isDurationNode__isDuration_cache;
                        if (c != null) {
                            return SharedInterop.isDuration(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isDurationNode_AndSpecialize(value);
            }

            /**
             * Specializes isDuration. The order is: build children, fence, store cache, set bit
             * 0x20000000, run the message.
             */
            private boolean isDurationNode_AndSpecialize(StaticObject value) {
                int s = this.state_2_;
                IsDurationNode_IsDurationData cache = (IsDurationNode_IsDurationData) insert(new IsDurationNode_IsDurationData());
                cache.callNode_ = cache.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage node__sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) cache.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                Objects.requireNonNull(node__sharedCallNode__,
                        "Specialization 'isDuration(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                cache.sharedCallNode_ = node__sharedCallNode__;
                VarHandle.storeStoreFence();
                this.isDurationNode__isDuration_cache = cache;
                // Example: with all eight lower message bits set (0x1FC00000), this yields
                // 0x3FC00000.
                s = s | 0x20000000;
                this.state_2_ = s;
                return SharedInterop.isDuration(value,
                        cache.callNode_,
                        node__sharedCallNode__);
            }

            /**
             * Same pattern as isTimeZone, using bit 0x40000000 and
             * asDurationNode__asDuration_cache. That bit is the highest one below the int sign
             * bit.
             */
            @Override
            public Duration asDuration(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject value = (StaticObject) dynamicDispatch_.cast(receiver);
                int s = this.state_2_;
                do {
                    if ((s & 0x40000000) != 0) {
                        AsDurationNode_AsDurationData c = this.asDurationNode__asDuration_cache;
                        if (c != null) {
                            return SharedInterop.asDuration(value,
                                    c.callNode_,
                                    c.sharedCallNode_);
                        }
                    }
                    break;
                } while (false);
                // Invalidation happens before the slow path for the same reason as in isTimeZone.
                // The slow path then builds and publishes the asDuration cache.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationNode_AndSpecialize(value);
            }

            /**
             * Slow path for asDuration, entered in the interpreter. It builds the call nodes,
             * publishes them, sets bit 30 of state_2_, and then performs the call.
             */
            private Duration asDurationNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_2 = state_2_;
                // The holder is adopted into this library before its children are inserted, so
                // that the children get a parent chain that reaches the tree.
                AsDurationNode_AsDurationData s0_ = insert(new AsDurationNode_AsDurationData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The fast path dereferences sharedCallNode_ without a null check. A null here
                // would surface later as a failed call, so it is rejected at creation instead.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'asDuration(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // Orders the writes to the holder's fields before the write that publishes the
                // holder. A thread that sees the cache field as non-null must also see both call
                // nodes set. Moving this fence after the publish would break that.
                VarHandle.storeStoreFence();
                // The cache is published before the state bit is set. A reader that sees the bit
                // therefore finds the cache already set, and the fast path's null check still
                // covers a cache read that races ahead.
                asDurationNode__asDuration_cache = s0_;
                // The state is updated on a local copy and then written back once. Only the bit
                // for this message changes, and the other bits in the word are kept.
                state_2 |= 0b1 << 30 /* add-bit */;
                state_2_ = state_2;
                // Uses the freshly built nodes directly rather than rereading the fields that were
                // just published.
                return SharedInterop.asDuration(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Interop isException for a StaticObject. It takes the cached call nodes once bit 31
             * of state_2_ is set, and otherwise specializes on the spot.
             */
            public boolean isException(Object arg0Value_) {
                // The receiver must pass accepts() for this library, and the library must be
                // adopted. Both are checked only when assertions are on.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_2 = state_2_;
                    // The bit test and the null test must both pass before the cached nodes are
                    // used. If either fails, control drops to the slow path and nodes are rebuilt.
                    if ((state_2 & 0b1 << 31 /* is-active isException(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        IsExceptionNode_IsExceptionData s0_ = isExceptionNode__isException_cache;
                        if (s0_ != null) {
                            return SharedInterop.isException(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Invalidates compiled code before the compilation-final state changes, so that no
                // compiled code keeps a stale constant for the state bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isExceptionNode_AndSpecialize(arg0Value);
            }

            /**
             * Mirrors asDurationNode_AndSpecialize, but sets bit 31 of state_2_. If called again,
             * it replaces the earlier holder with a new one.
             */
            private boolean isExceptionNode_AndSpecialize(StaticObject arg0Value) {
                int state_2 = state_2_;
                IsExceptionNode_IsExceptionData s0_ = insert(new IsExceptionNode_IsExceptionData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isException(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The same publication order as in asDuration applies here: fence, then cache,
                // then state bit.
                VarHandle.storeStoreFence();
                isExceptionNode__isException_cache = s0_;
                state_2 |= 0b1 << 31 /* add-bit */;
                state_2_ = state_2;
                return SharedInterop.isException(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * The cached call nodes are tied to bit 0 of state_3_. Whatever
             * SharedInterop.throwException returns or throws is passed straight back to the
             * caller.
             */
            public RuntimeException throwException(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    // Bit 0 of state_3_ belongs to throwException alone. Reusing it for another
                    // message would make both read the wrong cache field.
                    if ((state_3 & 0b1 << 0 /* is-active throwException(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        ThrowExceptionNode_ThrowExceptionData s0_ = throwExceptionNode__throwException_cache;
                        if (s0_ != null) {
                            return SharedInterop.throwException(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return throwExceptionNode_AndSpecialize(arg0Value);
            }

            private RuntimeException throwExceptionNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_3 = state_3_;
                ThrowExceptionNode_ThrowExceptionData s0_ = insert(new ThrowExceptionNode_ThrowExceptionData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'throwException(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                throwExceptionNode__throwException_cache = s0_;
                state_3 |= 0b1 << 0 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.throwException(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 1 of state_3_. An UnsupportedMessageException from
             * SharedInterop propagates unchanged on both the fast path and the slow path.
             */
            public ExceptionType getExceptionType(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 1 /* is-active getExceptionType(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        GetExceptionTypeNode_GetExceptionTypeData s0_ = getExceptionTypeNode__getExceptionType_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionType(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionTypeNode_AndSpecialize(arg0Value);
            }

            private ExceptionType getExceptionTypeNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_3 = state_3_;
                GetExceptionTypeNode_GetExceptionTypeData s0_ = insert(new GetExceptionTypeNode_GetExceptionTypeData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionType(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getExceptionTypeNode__getExceptionType_cache = s0_;
                state_3 |= 0b1 << 1 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.getExceptionType(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 2 of state_3_. The specializing path declares no
             * checked exception, while this entry point keeps the InteropLibrary signature.
             */
            public boolean isExceptionIncompleteSource(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 2 /* is-active isExceptionIncompleteSource(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData s0_ = isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache;
                        if (s0_ != null) {
                            return SharedInterop.isExceptionIncompleteSource(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isExceptionIncompleteSourceNode_AndSpecialize(arg0Value);
            }

            private boolean isExceptionIncompleteSourceNode_AndSpecialize(StaticObject arg0Value) {
                int state_3 = state_3_;
                IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData s0_ = insert(new IsExceptionIncompleteSourceNode_IsExceptionIncompleteSourceData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isExceptionIncompleteSource(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isExceptionIncompleteSourceNode__isExceptionIncompleteSource_cache = s0_;
                state_3 |= 0b1 << 2 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.isExceptionIncompleteSource(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 3 of state_3_. The exit status is whatever int
             * SharedInterop returns, and no range is imposed here.
             */
            public int getExceptionExitStatus(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 3 /* is-active getExceptionExitStatus(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        GetExceptionExitStatusNode_GetExceptionExitStatusData s0_ = getExceptionExitStatusNode__getExceptionExitStatus_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionExitStatus(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionExitStatusNode_AndSpecialize(arg0Value);
            }

            private int getExceptionExitStatusNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                int state_3 = state_3_;
                GetExceptionExitStatusNode_GetExceptionExitStatusData s0_ = insert(new GetExceptionExitStatusNode_GetExceptionExitStatusData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionExitStatus(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getExceptionExitStatusNode__getExceptionExitStatus_cache = s0_;
                state_3 |= 0b1 << 3 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.getExceptionExitStatus(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 4 of state_3_. No checked exception is declared on
             * either path.
             */
            public boolean hasExceptionCause(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    if ((state_3 & 0b1 << 4 /* is-active hasExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        HasExceptionCauseNode_HasExceptionCauseData s0_ = hasExceptionCauseNode__hasExceptionCause_cache;
                        if (s0_ != null) {
                            return SharedInterop.hasExceptionCause(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasExceptionCauseNode_AndSpecialize(arg0Value);
            }

            private boolean hasExceptionCauseNode_AndSpecialize(StaticObject arg0Value) {
                int state_3 = state_3_;
                HasExceptionCauseNode_HasExceptionCauseData s0_ = insert(new HasExceptionCauseNode_HasExceptionCauseData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasExceptionCauseNode__hasExceptionCause_cache = s0_;
                state_3 |= 0b1 << 4 /* add-bit */;
                state_3_ = state_3;
                return SharedInterop.hasExceptionCause(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            /**
             * Cached call nodes are tied to bit 5 of state_3_. The cause is returned as an Object,
             * exactly as SharedInterop supplies it.
             */
            public Object getExceptionCause(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                {
                    int state_3 = state_3_;
                    // As with the other messages, a set bit with a still-null cache falls through
                    // to the slow path rather than failing.
                    if ((state_3 & 0b1 << 5 /* is-active getExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) != 0) {
                        GetExceptionCauseNode_GetExceptionCauseData s0_ = getExceptionCauseNode__getExceptionCause_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionCause(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionCauseNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getExceptionCause. It builds and publishes the cache, sets bit 0x20,
             * and then performs the call. An exception thrown by the helper leaves the cache and
             * bit already set.
             */
            private Object getExceptionCauseNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                // The state is read once, and the new bit is ORed onto this copy. Bits already set
                // for other messages are carried over unchanged.
                final int state_3 = state_3_;
                // The data node is adopted into this library first, and its children are then
                // inserted into the data node. As a result every node in the cache has a parent
                // before it is used.
                GetExceptionCauseNode_GetExceptionCauseData s0_ = this.insert(new GetExceptionCauseNode_GetExceptionCauseData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                // The fast path checks only the data object for null, never its children. A null
                // shared-call node must therefore fail here, at specialization time, and not later
                // as a null dereference on the fast path.
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionCause(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The fence makes the writes to callNode_ and sharedCallNode_ visible before the
                // cache field is published. Without it, another thread on the fast path could read
                // a non-null cache object whose child fields are still null.
                VarHandle.storeStoreFence();
                getExceptionCauseNode__getExceptionCause_cache = s0_;
                // The bit is set only after the cache field is written. A reader that sees the bit
                // therefore finds a fully built cache object, apart from the null check it still
                // performs. Bit 0x20 belongs to getExceptionCause; each message below owns the
                // next higher bit.
                state_3_ = state_3 | 0x00000020;
                // The freshly created nodes are used directly, so the first call never re-reads
                // the fields it has just published.
                return SharedInterop.getExceptionCause(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasExceptionMessage(Object arg0Value_) {
                // Callers must first check accepts() for this receiver and use an adopted library.
                // These rules are checked only when assertions are enabled.
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The dispatch library turns the receiver into the StaticObject form the shared
                // helpers expect. Every message casts the receiver this way before reading the
                // state.
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000040 /* is-active */) != 0) {
                    // Fast path: hasExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        HasExceptionMessageNode_HasExceptionMessageData s0_ = hasExceptionMessageNode__hasExceptionMessage_cache;
                        // Even when the bit is set, the cache field is checked again. If it is
                        // null, the call falls through to specialization and does not dereference
                        // null.
                        if (s0_ != null) {
                            return SharedInterop.hasExceptionMessage(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                // Reaching this point means the message's bit or its cache is missing. Compiled
                // code built on the old state is invalidated before the state is changed, so no
                // compiled code keeps running on a stale constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasExceptionMessageNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for hasExceptionMessage, following the same order: build, fence, publish,
             * set bit, then call.
             */
            private boolean hasExceptionMessageNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                HasExceptionMessageNode_HasExceptionMessageData s0_ = this.insert(new HasExceptionMessageNode_HasExceptionMessageData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasExceptionMessageNode__hasExceptionMessage_cache = s0_;
                // 0x40 marks hasExceptionMessage as specialized.
                state_3_ = state_3 | 0x00000040;
                return SharedInterop.hasExceptionMessage(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getExceptionMessage(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000080 /* is-active */) != 0) {
                    // Fast path: getExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        GetExceptionMessageNode_GetExceptionMessageData s0_ = getExceptionMessageNode__getExceptionMessage_cache;
                        if (s0_ != null) {
                            return SharedInterop.getExceptionMessage(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionMessageNode_AndSpecialize(arg0Value);
            }

            private Object getExceptionMessageNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                final int state_3 = state_3_;
                GetExceptionMessageNode_GetExceptionMessageData s0_ = this.insert(new GetExceptionMessageNode_GetExceptionMessageData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getExceptionMessage(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getExceptionMessageNode__getExceptionMessage_cache = s0_;
                state_3_ = state_3 | 0x00000080;
                return SharedInterop.getExceptionMessage(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasIterator(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000100 /* is-active */) != 0) {
                    // Fast path: hasIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)
                    {
                        HasIteratorNode_HasIteratorData s0_ = hasIteratorNode__hasIterator_cache;
                        if (s0_ != null) {
                            // For the iterator messages, this library itself is passed as the
                            // InteropLibrary argument. No separate library instance is cached for
                            // it.
                            InteropLibrary lib__ = this;
                            return SharedInterop.hasIterator(arg0Value, s0_.callNode_, s0_.sharedCallNode_, lib__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasIteratorNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for hasIterator. It differs from the others only in passing this library
             * to the helper.
             */
            private boolean hasIteratorNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                // The value stays null until the cache nodes are built. It is then set to this
                // library, the same value the fast path uses.
                InteropLibrary lib__ = null;
                HasIteratorNode_HasIteratorData s0_ = this.insert(new HasIteratorNode_HasIteratorData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                // The library assignment happens before the fence, together with the other cache
                // setup.
                lib__ = this;
                VarHandle.storeStoreFence();
                hasIteratorNode__hasIterator_cache = s0_;
                state_3_ = state_3 | 0x00000100;
                return SharedInterop.hasIterator(arg0Value, s0_.callNode_, sharedCallNode__, lib__);
            }

            @Override
            public Object getIterator(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000200 /* is-active */) != 0) {
                    // Fast path: getIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)
                    {
                        GetIteratorNode_GetIteratorData s0_ = getIteratorNode__getIterator_cache;
                        if (s0_ != null) {
                            InteropLibrary lib__ = this;
                            return SharedInterop.getIterator(arg0Value, s0_.callNode_, s0_.sharedCallNode_, lib__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getIteratorNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getIterator, using bit 0x200 and passing this library like
             * hasIterator.
             */
            private Object getIteratorNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                final int state_3 = state_3_;
                InteropLibrary lib__ = null;
                GetIteratorNode_GetIteratorData s0_ = this.insert(new GetIteratorNode_GetIteratorData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage, InteropLibrary)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                lib__ = this;
                VarHandle.storeStoreFence();
                getIteratorNode__getIterator_cache = s0_;
                state_3_ = state_3 | 0x00000200;
                return SharedInterop.getIterator(arg0Value, s0_.callNode_, sharedCallNode__, lib__);
            }

            @Override
            public boolean isIterator(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000400 /* is-active */) != 0) {
                    // Fast path: isIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        IsIteratorNode_IsIteratorData s0_ = isIteratorNode__isIterator_cache;
                        if (s0_ != null) {
                            return SharedInterop.isIterator(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIteratorNode_AndSpecialize(arg0Value);
            }

            private boolean isIteratorNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                IsIteratorNode_IsIteratorData s0_ = this.insert(new IsIteratorNode_IsIteratorData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'isIterator(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                isIteratorNode__isIterator_cache = s0_;
                state_3_ = state_3 | 0x00000400;
                return SharedInterop.isIterator(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public boolean hasIteratorNextElement(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00000800 /* is-active */) != 0) {
                    // Fast path: hasIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        HasIteratorNextElementNode_HasIteratorNextElementData s0_ = hasIteratorNextElementNode__hasIteratorNextElement_cache;
                        if (s0_ != null) {
                            return SharedInterop.hasIteratorNextElement(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasIteratorNextElementNode_AndSpecialize(arg0Value);
            }

            private boolean hasIteratorNextElementNode_AndSpecialize(StaticObject arg0Value) {
                final int state_3 = state_3_;
                HasIteratorNextElementNode_HasIteratorNextElementData s0_ = this.insert(new HasIteratorNextElementNode_HasIteratorNextElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'hasIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                hasIteratorNextElementNode__hasIteratorNextElement_cache = s0_;
                state_3_ = state_3 | 0x00000800;
                return SharedInterop.hasIteratorNextElement(arg0Value, s0_.callNode_, sharedCallNode__);
            }

            @Override
            public Object getIteratorNextElement(Object arg0Value_) throws UnsupportedMessageException, StopIterationException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject arg0Value = (StaticObject) dynamicDispatch_.cast(arg0Value_);
                final int state_3 = state_3_;
                if ((state_3 & 0x00001000 /* is-active */) != 0) {
                    // Fast path: getIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)
                    {
                        GetIteratorNextElementNode_GetIteratorNextElementData s0_ = getIteratorNextElementNode__getIteratorNextElement_cache;
                        if (s0_ != null) {
                            return SharedInterop.getIteratorNextElement(arg0Value, s0_.callNode_, s0_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getIteratorNextElementNode_AndSpecialize(arg0Value);
            }

            /**
             * Slow path for getIteratorNextElement. The helper is called last, so if it throws,
             * specialization has already been recorded.
             */
            private Object getIteratorNextElementNode_AndSpecialize(StaticObject arg0Value) throws UnsupportedMessageException {
                final int state_3 = state_3_;
                GetIteratorNextElementNode_GetIteratorNextElementData s0_ = this.insert(new GetIteratorNextElementNode_GetIteratorNextElementData());
                s0_.callNode_ = s0_.insert(IndirectCallNode.create());
                SharedInterop.CallSharedInteropMessage sharedCallNode__ = s0_.insert(SharedInteropFactory.CallSharedInteropMessageNodeGen.create());
                Objects.requireNonNull(sharedCallNode__, "Specialization 'getIteratorNextElement(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.sharedCallNode_ = sharedCallNode__;
                VarHandle.storeStoreFence();
                getIteratorNextElementNode__getIteratorNextElement_cache = s0_;
                state_3_ = state_3 | 0x00001000;
                return SharedInterop.getIteratorNextElement(arg0Value, s0_.callNode_, sharedCallNode__);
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

            /**
             * First run of getMetaSimpleName: builds the cache, publishes it, sets bit 20, then calls
             * the specialization with the new children. Callers must already have transferred to the
             * interpreter, because state_3_ is compilation-final.
             */
            private Object getMetaSimpleNameNode_AndSpecialize(StaticObject staticReceiver_) throws UnsupportedMessageException {
                // Read once into a local and written back with only this message's bit added, so bits
                // already set for other messages are kept.
                int state_3 = state_3_;
                // insert adopts the data node as a child of this library node; the fast paths rely on
                // adopted children, as assertAdopted checks.
                GetMetaSimpleNameNode_GetMetaSimpleNameData s0_ = (GetMetaSimpleNameNode_GetMetaSimpleNameData) insert(new GetMetaSimpleNameNode_GetMetaSimpleNameData());
                s0_.callNode_ = (IndirectCallNode) s0_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s0_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    // A null cached node would only surface later as a NullPointerException on the fast
                    // path, so it is rejected here while the cache is being built.
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'getMetaSimpleName(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s0_.sharedCallNode_ = sharedCallNode__;
                    // Orders the stores to the data node's children before the store that publishes the
                    // data node. A thread that sees the non-null cache field then also sees both
                    // children set. Without the fence it could read a half-built cache.
                    VarHandle.storeStoreFence();
                    getMetaSimpleNameNode__getMetaSimpleName_cache = s0_;
                    // The bit is set only after the cache field is stored. Example: once isMetaInstance
                    // (bit 21) and isScope (bit 26) have both specialized, state_3_ holds 0x200000 |
                    // 0x4000000 = 0x4200000.
                    state_3 = state_3 | (0b1 << 20) /* add-active getMetaSimpleName(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    // Passes the local node instead of reading the field back, which skips a second read
                    // of the just-published child.
                    return SharedInterop.getMetaSimpleName(staticReceiver_, s0_.callNode_, sharedCallNode__);
                }
            }

            @Override
            public boolean isMetaInstance(Object receiver, Object other) throws UnsupportedMessageException {
                // Precondition: the receiver is one this library accepts. The cast below depends on it,
                // and the check runs only with assertions enabled.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path. The bit test and the null check must both pass before the cached children
                // are used; if either fails, the code falls through to specialization.
                if ((state_3 & 0b1 << 21) != 0 /* is-active isMetaInstance(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsMetaInstanceNode_IsMetaInstanceData s1_ = isMetaInstanceNode__isMetaInstance_cache;
                    if (s1_ != null) {
                        {
                            return SharedInterop.isMetaInstance(staticReceiver_, other, s1_.callNode_, s1_.sharedCallNode_);
                        }
                    }
                }
                // Leaving compiled code is required here: specializing writes to compilation-final
                // state, and any code compiled against the old state must be discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaInstanceNode_AndSpecialize(staticReceiver_, other);
            }

            /**
             * Same steps as the getMetaSimpleName specialization, using bit 21 and the isMetaInstance
             * cache.
             */
            private boolean isMetaInstanceNode_AndSpecialize(StaticObject staticReceiver_, Object other) {
                int state_3 = state_3_;
                IsMetaInstanceNode_IsMetaInstanceData s1_ = (IsMetaInstanceNode_IsMetaInstanceData) insert(new IsMetaInstanceNode_IsMetaInstanceData());
                s1_.callNode_ = (IndirectCallNode) s1_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s1_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'isMetaInstance(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s1_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    isMetaInstanceNode__isMetaInstance_cache = s1_;
                    state_3 = state_3 | (0b1 << 21) /* add-active isMetaInstance(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.isMetaInstance(staticReceiver_, other, s1_.callNode_, sharedCallNode__);
                }
            }

            @Override
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path guarded by bit 22; on a miss the node specializes once and later calls take
                // this branch.
                if ((state_3 & 0b1 << 22) != 0 /* is-active hasMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasMetaParentsNode_HasMetaParentsData s2_ = hasMetaParentsNode__hasMetaParents_cache;
                    if (s2_ != null) {
                        {
                            return SharedInterop.hasMetaParents(staticReceiver_, s2_.callNode_, s2_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMetaParentsNode_AndSpecialize(staticReceiver_);
            }

            /**
             * Specializes hasMetaParents: builds and publishes its cache, then sets bit 22.
             */
            private boolean hasMetaParentsNode_AndSpecialize(StaticObject staticReceiver_) {
                int state_3 = state_3_;
                HasMetaParentsNode_HasMetaParentsData s2_ = (HasMetaParentsNode_HasMetaParentsData) insert(new HasMetaParentsNode_HasMetaParentsData());
                s2_.callNode_ = (IndirectCallNode) s2_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s2_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'hasMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s2_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    hasMetaParentsNode__hasMetaParents_cache = s2_;
                    state_3 = state_3 | (0b1 << 22) /* add-active hasMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.hasMetaParents(staticReceiver_, s2_.callNode_, sharedCallNode__);
                }
            }

            @Override
            public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path guarded by bit 23. An UnsupportedMessageException from the specialization
                // passes through unchanged on both paths.
                if ((state_3 & 0b1 << 23) != 0 /* is-active getMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    GetMetaParentsNode_GetMetaParentsData s3_ = getMetaParentsNode__getMetaParents_cache;
                    if (s3_ != null) {
                        {
                            return SharedInterop.getMetaParents(staticReceiver_, s3_.callNode_, s3_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaParentsNode_AndSpecialize(staticReceiver_);
            }

            /**
             * Specializes getMetaParents: builds and publishes its cache, then sets bit 23. The first
             * call returns the specialization's own result or exception.
             */
            private Object getMetaParentsNode_AndSpecialize(StaticObject staticReceiver_) throws UnsupportedMessageException {
                int state_3 = state_3_;
                GetMetaParentsNode_GetMetaParentsData s3_ = (GetMetaParentsNode_GetMetaParentsData) insert(new GetMetaParentsNode_GetMetaParentsData());
                s3_.callNode_ = (IndirectCallNode) s3_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s3_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'getMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s3_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    getMetaParentsNode__getMetaParents_cache = s3_;
                    state_3 = state_3 | (0b1 << 23) /* add-active getMetaParents(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.getMetaParents(staticReceiver_, s3_.callNode_, sharedCallNode__);
                }
            }

            @Override
            protected TriState isIdenticalOrUndefined(Object receiver, Object other) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path guarded by bit 24; the other operand is passed through as given, including
                // null.
                if ((state_3 & 0b1 << 24) != 0 /* is-active isIdenticalOrUndefined(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData s4_ = isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache;
                    if (s4_ != null) {
                        {
                            return SharedInterop.isIdenticalOrUndefined(staticReceiver_, other, s4_.callNode_, s4_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedNode_AndSpecialize(staticReceiver_, other);
            }

            /**
             * Specializes isIdenticalOrUndefined: builds and publishes its cache, then sets bit 24.
             */
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject staticReceiver_, Object other) {
                int state_3 = state_3_;
                IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData s4_ = (IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData) insert(new IsIdenticalOrUndefinedNode_IsIdenticalOrUndefinedData());
                s4_.callNode_ = (IndirectCallNode) s4_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s4_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s4_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    isIdenticalOrUndefinedNode__isIdenticalOrUndefined_cache = s4_;
                    state_3 = state_3 | (0b1 << 24) /* add-active isIdenticalOrUndefined(StaticObject, Object, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.isIdenticalOrUndefined(staticReceiver_, other, s4_.callNode_, sharedCallNode__);
                }
            }

            @Override
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path guarded by bit 25; the hash comes straight from the specialization.
                if ((state_3 & 0b1 << 25) != 0 /* is-active identityHashCode(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    IdentityHashCodeNode_IdentityHashCodeData s5_ = identityHashCodeNode__identityHashCode_cache;
                    if (s5_ != null) {
                        {
                            return SharedInterop.identityHashCode(staticReceiver_, s5_.callNode_, s5_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return identityHashCodeNode_AndSpecialize(staticReceiver_);
            }

            /**
             * Specializes identityHashCode: builds and publishes its cache, then sets bit 25.
             */
            private int identityHashCodeNode_AndSpecialize(StaticObject staticReceiver_) throws UnsupportedMessageException {
                int state_3 = state_3_;
                IdentityHashCodeNode_IdentityHashCodeData s5_ = (IdentityHashCodeNode_IdentityHashCodeData) insert(new IdentityHashCodeNode_IdentityHashCodeData());
                s5_.callNode_ = (IndirectCallNode) s5_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s5_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'identityHashCode(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s5_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    identityHashCodeNode__identityHashCode_cache = s5_;
                    state_3 = state_3 | (0b1 << 25) /* add-active identityHashCode(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.identityHashCode(staticReceiver_, s5_.callNode_, sharedCallNode__);
                }
            }

            @Override
            public boolean isScope(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path guarded by bit 26.
                if ((state_3 & 0b1 << 26) != 0 /* is-active isScope(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    IsScopeNode_IsScopeData s6_ = isScopeNode__isScope_cache;
                    if (s6_ != null) {
                        {
                            return SharedInterop.isScope(staticReceiver_, s6_.callNode_, s6_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isScopeNode_AndSpecialize(staticReceiver_);
            }

            /**
             * Specializes isScope: builds and publishes its cache, then sets bit 26.
             */
            private boolean isScopeNode_AndSpecialize(StaticObject staticReceiver_) {
                int state_3 = state_3_;
                IsScopeNode_IsScopeData s6_ = (IsScopeNode_IsScopeData) insert(new IsScopeNode_IsScopeData());
                s6_.callNode_ = (IndirectCallNode) s6_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s6_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'isScope(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s6_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    isScopeNode__isScope_cache = s6_;
                    state_3 = state_3 | (0b1 << 26) /* add-active isScope(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.isScope(staticReceiver_, s6_.callNode_, sharedCallNode__);
                }
            }

            @Override
            public boolean hasScopeParent(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject staticReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver);
                int state_3 = state_3_;
                // Fast path guarded by bit 27, the highest state bit used by these messages.
                if ((state_3 & 0b1 << 27) != 0 /* is-active hasScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage) */) {
                    HasScopeParentNode_HasScopeParentData s7_ = hasScopeParentNode__hasScopeParent_cache;
                    if (s7_ != null) {
                        {
                            return SharedInterop.hasScopeParent(staticReceiver_, s7_.callNode_, s7_.sharedCallNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasScopeParentNode_AndSpecialize(staticReceiver_);
            }

            /**
             * Specializes hasScopeParent: builds and publishes its cache, then sets bit 27.
             */
            private boolean hasScopeParentNode_AndSpecialize(StaticObject staticReceiver_) {
                int state_3 = state_3_;
                HasScopeParentNode_HasScopeParentData s7_ = (HasScopeParentNode_HasScopeParentData) insert(new HasScopeParentNode_HasScopeParentData());
                s7_.callNode_ = (IndirectCallNode) s7_.insert((IndirectCallNode.create()));
                {
                    SharedInterop.CallSharedInteropMessage sharedCallNode__ = (SharedInterop.CallSharedInteropMessage) s7_.insert((SharedInteropFactory.CallSharedInteropMessageNodeGen.create()));
                    Objects.requireNonNull(sharedCallNode__, "Specialization 'hasScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage)' cache 'sharedCallNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    s7_.sharedCallNode_ = sharedCallNode__;
                    VarHandle.storeStoreFence();
                    hasScopeParentNode__hasScopeParent_cache = s7_;
                    state_3 = state_3 | (0b1 << 27) /* add-active hasScopeParent(StaticObject, IndirectCallNode, CallSharedInteropMessage) */;
                    state_3_ = state_3;
                    return SharedInterop.hasScopeParent(staticReceiver_, s7_.callNode_, sharedCallNode__);
                }
            }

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
        }

        /**
         * Uncached InteropLibrary for StaticObject receivers. It has no fields, so nothing in it
         * depends on a particular receiver or call site, and one instance can serve every call.
         * DenyReplace stops it from being replaced in a node tree, because a replacement would be
         * seen by every caller that shares the instance.
         */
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

            /**
             * The boundary keeps this dynamic dispatch check out of partially evaluated code. An
             * uncached library handles arbitrary receivers, so compiling through it would not pay
             * off.
             */
            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                // Both checks are needed. The dispatch library must accept the receiver before
                // dispatch is asked for its library class, and the class must be exactly
                // SharedInterop. A receiver that dispatches to any other class is rejected, even
                // if it is a StaticObject. The && short-circuits, so dispatch never runs on an
                // object that accepts refused.
                return this.dynamicDispatch_.accepts(receiver) && this.dynamicDispatch_.dispatch(receiver) == SharedInterop.class;
            }

            /**
             * An uncached library is not adopted into a parent AST. It is used as a standalone
             * node, so returning true here would let it be inserted under a parent.
             */
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as megamorphic because this one node serves every accepted receiver without
             * caching on any of them.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean isNull(Object receiver) {
                // The receiver must already be accepted by this library. The check runs only with
                // assertions enabled. Without assertions, an unaccepted receiver is not caught
                // here; it fails at the cast below if it is not a StaticObject, or reaches
                // SharedInterop as is.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // This cast is justified only by the accepts contract above. Only receivers that
                // dispatch to SharedInterop reach this point, and those are StaticObjects.
                StaticObject staticObject = (StaticObject) receiver;
                // Each call obtains fresh uncached instances of IndirectCallNode and of the
                // generated CallSharedInteropMessageNode. These carry no profile or cache, which
                // matches the boundary on this method. The same two arguments end every forwarding
                // call in this class.
                return SharedInterop.isNull(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isBoolean(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean asBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asBoolean(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isExecutable(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object execute(Object receiver, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The varargs array is passed to SharedInterop as one array, not unpacked. The
                // same holds for instantiate and invokeMember. Any UnsupportedMessageException
                // from SharedInterop propagates unchanged, because nothing here catches it.
                return SharedInterop.execute(staticObject, arguments, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasExecutableName(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasExecutableName(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getExecutableName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.getExecutableName(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasDeclaringMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasDeclaringMetaObject(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getDeclaringMetaObject(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.getDeclaringMetaObject(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isInstantiable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isInstantiable(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object instantiate(Object receiver, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.instantiate(staticObject, arguments, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isString(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asString(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @TruffleBoundary
            public TruffleString asTruffleString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // Unlike every other message, this call also passes this library as the last
                // argument. SharedInterop therefore receives the uncached library instance itself
                // along with the two helper nodes.
                return SharedInterop.asTruffleString(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @TruffleBoundary
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isNumber(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The numeric fitsIn checks only forward. Any range decision, for example whether
                // a value fits in a byte, is made by SharedInterop and not in this class.
                return SharedInterop.fitsInByte(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInShort(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInInt(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInLong(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInFloat(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInDouble(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInBigInteger(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The as* conversions declare UnsupportedMessageException and simply let it
                // propagate from SharedInterop. Callers are expected to check the matching fitsIn
                // message first.
                return SharedInterop.asByte(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asShort(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asInt(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asLong(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asFloat(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asDouble(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asBigInteger(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasMembers(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @TruffleBoundary
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The includeInternal flag is forwarded unchanged. Whether internal members are
                // listed is decided entirely by SharedInterop.
                return SharedInterop.getMembers(staticObject, includeInternal, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The member name is passed through exactly as received. No null or empty check
                // happens here, so such names reach SharedInterop as they are.
                return SharedInterop.isMemberReadable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object readMember(Object receiver, String member) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.readMember(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberModifiable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberInsertable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeMember(Object receiver, String member, Object value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // writeMember returns nothing. Its only visible effect at this level is whatever
                // SharedInterop does, or the exception it throws.
                SharedInterop.writeMember(staticObject, member, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberRemovable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberRemovable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void removeMember(Object receiver, String member) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // removeMember also has a void return, so any failure is reported only by an
                // exception thrown from SharedInterop.
                SharedInterop.removeMember(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberInvocable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiver, String member, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The member name and argument array are forwarded together as separate
                // parameters, in the order name, then arguments. The receiver is not included in
                // the array.
                return SharedInterop.invokeMember(staticObject, member, arguments, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @TruffleBoundary
            public boolean isMemberInternal(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // Like every message here, the internal check runs behind a boundary and adds no
                // caching. Repeated calls redo the full dispatch through SharedInterop each time.
                return SharedInterop.isMemberInternal(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMemberReadSideEffects(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The side-effect queries ask about a named member and forward the name unchanged.
                // Their answers come only from SharedInterop.
                return SharedInterop.hasMemberReadSideEffects(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasMemberWriteSideEffects(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasHashEntries(Object receiver) {
                // This accepts check runs only when assertions are enabled. Without them, a
                // receiver that is not a StaticObject fails at the cast below with a
                // ClassCastException instead of this message. Callers must therefore call accepts
                // before sending any message. Every method in this class relies on the same
                // precondition.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // Both helper nodes are fetched as their uncached singletons on every call, so
                // nothing is specialized or profiled per call site. The TruffleBoundary annotation
                // keeps this slow path out of partially evaluated code, and each message here uses
                // the same pattern.
                return SharedInterop.hasHashEntries(staticReceiver, IndirectCallNode.getUncached(),
                                SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getHashSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // UnsupportedMessageException from SharedInterop propagates unchanged. There is no
                // catch or fallback value at this level, and the same holds for every throwing
                // message below.
                return SharedInterop.getHashSize(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryReadable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryReadable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readHashValue(Object receiver, Object key) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readHashValue(staticReceiver, key, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * defaultValue is forwarded as given. Whether null is allowed and when it is returned
             * are decided by SharedInterop.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readHashValueOrDefault(Object receiver, Object key, Object defaultValue) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // Unlike most messages, this one passes the library itself as the last argument.
                // Any further interop message that SharedInterop sends through that argument is
                // also dispatched uncached, never through a cached node.
                return SharedInterop.readHashValueOrDefault(staticReceiver, key, defaultValue, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryModifiable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryModifiable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryInsertable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryInsertable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryWritable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // As in readHashValueOrDefault, this library is passed along, so any follow-up
                // messages on the receiver also stay uncached.
                return SharedInterop.isHashEntryWritable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeHashEntry(Object receiver, Object key, Object value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The key and value are forwarded unchanged. Whether the entry is inserted or
                // replaced is decided by SharedInterop.
                SharedInterop.writeHashEntry(staticReceiver, key, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryRemovable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryRemovable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeHashEntry(Object receiver, Object key) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // Removing an entry forwards only the key. Any check that the key exists, and the
                // exception raised when it does not, belong to SharedInterop.
                SharedInterop.removeHashEntry(staticReceiver, key, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryExisting(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The library is passed along so that the existence check can send further
                // messages through the same uncached export.
                return SharedInterop.isHashEntryExisting(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashEntriesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getHashEntriesIterator(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashKeysIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The library is passed along here too. getHashValuesIterator does the same, while
                // getHashEntriesIterator does not.
                return SharedInterop.getHashKeysIterator(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashValuesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getHashValuesIterator(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.hasArrayElements(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * The index is a long, as the InteropLibrary contract requires. It is not
             * bounds-checked here, so negative or too-large values reach SharedInterop unchanged.
             * The same applies to every array message below.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readArrayElement(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getArraySize(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementReadable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The value is forwarded without type conversion. Whether it fits the element type
                // is decided by SharedInterop.
                SharedInterop.writeArrayElement(staticReceiver, index, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object receiver, long index) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.removeArrayElement(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementModifiable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementInsertable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementRemovable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasBufferElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.hasBufferElements(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isBufferWritable(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // This is the only buffer message that passes the library along. The size, read
                // and write messages below pass only the two helper nodes.
                return SharedInterop.isBufferWritable(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getBufferSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getBufferSize(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * byteOffset is a long and is not range-checked at this level. Every buffer read and
             * write below forwards its offset the same way.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public byte readBufferByte(Object receiver, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferByte(staticReceiver, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * This copies into a destination array that the caller owns. byteOffset,
             * destinationOffset and length are forwarded unchecked, so any range validation
             * happens in SharedInterop.
             */
            @CompilerDirectives.TruffleBoundary
            public void readBuffer(Object receiver, long byteOffset, byte[] destination, int destinationOffset, int length) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.readBuffer(staticReceiver, byteOffset, destination, destinationOffset, length, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferByte(Object receiver, long byteOffset, byte value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferByte(staticReceiver, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * The ByteOrder is forwarded exactly as the caller gives it. No native-order default
             * is applied here, so every multi-byte read and write depends on the caller choosing
             * an order.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public short readBufferShort(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferShort(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferShort(Object receiver, ByteOrder order, long byteOffset, short value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferShort(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int readBufferInt(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferInt(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferInt(Object receiver, ByteOrder order, long byteOffset, int value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferInt(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long readBufferLong(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferLong(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferLong(Object receiver, ByteOrder order, long byteOffset, long value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferLong(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public float readBufferFloat(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferFloat(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferFloat(Object receiver, ByteOrder order, long byteOffset, float value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferFloat(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public double readBufferDouble(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferDouble(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferDouble(Object receiver, ByteOrder order, long byteOffset, double value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferDouble(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * TruffleBoundary keeps this slow path out of partially evaluated code. Every message
             * here carries it because each one dispatches through uncached nodes.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isPointer(Object arg0Value) {
                // The assert runs only when assertions are enabled. Without them, a receiver that
                // is not a StaticObject fails at the cast below with a ClassCastException, not
                // with this message. The same holds for every method in this class.
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isPointer(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public long asPointer(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asPointer(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void toNative(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                SharedInterop.toNative(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Instant asInstant(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // The library itself is passed as the last argument, so any interop message
                // SharedInterop sends back to the receiver also dispatches uncached.
                return SharedInterop.asInstant(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isTimeZone(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isTimeZone(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ZoneId asTimeZone(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asTimeZone(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDate(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isDate(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalDate asDate(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asDate(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isTime(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isTime(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalTime asTime(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asTime(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDuration(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isDuration(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Duration asDuration(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asDuration(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isException(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isException(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public RuntimeException throwException(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.throwException(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ExceptionType getExceptionType(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionType(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isExceptionIncompleteSource(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isExceptionIncompleteSource(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int getExceptionExitStatus(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionExitStatus(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasExceptionCause(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasExceptionCause(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getExceptionCause(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionCause(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasExceptionMessage(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasExceptionMessage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getExceptionMessage(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionMessage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasIterator(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // The library itself is passed here as well, so nested interop calls on the
                // receiver stay on the uncached path.
                return SharedInterop.hasIterator(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getIterator(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // The library itself is passed here as well, so any further interop calls made
                // while building the iterator also dispatch uncached.
                return SharedInterop.getIterator(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isIterator(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isIterator(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasIteratorNextElement(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasIteratorNextElement(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getIteratorNextElement(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getIteratorNextElement(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasLanguage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getLanguage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMetaObject(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasMetaObject(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaObject(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaObject(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toDisplayString(Object arg0Value, boolean arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.toDisplayString(arg0Value_, arg1Value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMetaObject(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isMetaObject(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaQualifiedName(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaQualifiedName(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaSimpleName(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaSimpleName(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMetaInstance(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isMetaInstance(arg0Value_, arg1Value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMetaParents(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasMetaParents(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaParents(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaParents(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isIdenticalOrUndefined(arg0Value_, arg1Value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int identityHashCode(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.identityHashCode(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isScope(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isScope(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasScopeParent(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasScopeParent(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public Object getScopeParent(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getScopeParent(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }
        }
    }
}
