/*
 * Registers array interop messages (presence, size, read, write, remove and four per-index
 * predicates) for a class, and supplies the nodes that answer them. registerMessages records each
 * of the nine messages against a single shared Factory. When a node is needed, Factory.create maps
 * the message to a new node whose only specialization forwards to a static ListInterop routine.
 * Each node passes the guest java.util.List size method bound from getMeta() and cached invoke,
 * get, set, add or remove nodes, so ListInterop does the actual list work. The superclass also
 * receives the IterableInteropInteropNodes instance alongside ListInterop.class.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop array messages for guest objects dispatched through {@link ListInterop}.
 *
 * @see InteropMessage.HasArrayElements
 * @see InteropMessage.GetArraySize
 * @see InteropMessage.ReadArrayElement
 * @see InteropMessage.WriteArrayElement
 * @see InteropMessage.RemoveArrayElement
 * @see InteropMessage.IsArrayElementReadable
 * @see InteropMessage.IsArrayElementModifiable
 * @see InteropMessage.IsArrayElementInsertable
 * @see InteropMessage.IsArrayElementRemovable
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class ListInteropInteropNodes extends InteropNodes {
    /**
     * Built from the dispatch id that dispatchToId assigns to ListInterop. It is declared before
     * INSTANCE, so static initialization has already set it by the time INSTANCE is constructed.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(ListInterop.class));
    /**
     * The only instance, since the constructor is private; getInstance returns it.
     */
    private static final InteropNodes INSTANCE = new ListInteropInteropNodes();

    private ListInteropInteropNodes() {
        super(ListInterop.class, IterableInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Turns a message into a node for the ListInterop dispatch, reporting which dispatch id it
     * serves.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * Dispatch id given at construction and returned unchanged by sourceDispatch().
         */
        private final int sourceDispatch;

        Factory(int sourceDispatch) {
            this.sourceDispatch = sourceDispatch;
        }

        @Override
        public final int sourceDispatch() {
            return sourceDispatch;
        }

        @Override
        public final InteropMessage create(InteropMessage.Message message) {
            switch (message) {
                case HasArrayElements:
                    return ListInteropInteropNodesFactory.HasArrayElementsNodeGen.create();
                case GetArraySize:
                    return ListInteropInteropNodesFactory.GetArraySizeNodeGen.create();
                case ReadArrayElement:
                    return ListInteropInteropNodesFactory.ReadArrayElementNodeGen.create();
                case WriteArrayElement:
                    return ListInteropInteropNodesFactory.WriteArrayElementNodeGen.create();
                case RemoveArrayElement:
                    return ListInteropInteropNodesFactory.RemoveArrayElementNodeGen.create();
                case IsArrayElementReadable:
                    return ListInteropInteropNodesFactory.IsArrayElementReadableNodeGen.create();
                case IsArrayElementModifiable:
                    return ListInteropInteropNodesFactory.IsArrayElementModifiableNodeGen.create();
                case IsArrayElementInsertable:
                    return ListInteropInteropNodesFactory.IsArrayElementInsertableNodeGen.create();
                case IsArrayElementRemovable:
                    return ListInteropInteropNodesFactory.IsArrayElementRemovableNodeGen.create();
                default:
                    return null;
            }
        }
    }

    /**
     * Decided entirely by ListInterop.hasArrayElements on the receiver, with no method invocation
     * or cached node.
     */
    abstract static class HasArrayElementsNode extends InteropMessage.HasArrayElements {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static boolean hasArrayElements(StaticObject receiver) {
            return ListInterop.hasArrayElements(receiver);
        }
    }

    /**
     * The size method is bound from getMeta() at each execution, while the invoke node is cached
     * for the node's lifetime and handed to ListInterop.getArraySize.
     */
    abstract static class GetArraySizeNode extends InteropMessage.GetArraySize {

        @SuppressWarnings("truffle-static-method")
        @Specialization
        static long getArraySize(
                        StaticObject receiver,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size) {
            return ListInterop.getArraySize(receiver, listSizeMethod, size);
        }
    }

    /**
     * Supplies a cached ListGet node for the element read, together with the size method, an
     * invoke node and a BranchProfile. Any InvalidArrayIndexException raised by
     * ListInterop.readArrayElement propagates to the caller.
     */
    abstract static class ReadArrayElementNode extends InteropMessage.ReadArrayElement {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static Object readArrayElement(
                        StaticObject receiver,
                        long index,
                        @Cached ListInterop.ListGet listGet,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size,
                        @Cached BranchProfile error) throws InvalidArrayIndexException {
            return ListInterop.readArrayElement(receiver, index, listGet, listSizeMethod, size, error);
        }
    }

    /**
     * Both a ListSet and a ListAdd node are cached here, and ListInterop.writeArrayElement chooses
     * between them. It may throw InvalidArrayIndexException or UnsupportedMessageException.
     */
    abstract static class WriteArrayElementNode extends InteropMessage.WriteArrayElement {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static void writeArrayElement(
                        StaticObject receiver,
                        long index,
                        Object value,
                        @Cached ListInterop.ListSet listSet,
                        @Cached ListInterop.ListAdd listAdd,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size,
                        @Cached BranchProfile error) throws InvalidArrayIndexException, UnsupportedMessageException {
            ListInterop.writeArrayElement(receiver, index, value, listSet, listAdd, listSizeMethod, size, error);
        }
    }

    /**
     * Caches a ListRemove node and the size pieces, and passes both index and unsupported-message
     * failures from ListInterop.removeArrayElement to the caller.
     */
    abstract static class RemoveArrayElementNode extends InteropMessage.RemoveArrayElement {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static void removeArrayElement(
                        StaticObject receiver,
                        long index,
                        @Cached ListInterop.ListRemove listRemove,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size,
                        @Cached BranchProfile error) throws UnsupportedMessageException, InvalidArrayIndexException {
            ListInterop.removeArrayElement(receiver, index, listRemove, listSizeMethod, size, error);
        }
    }

    /**
     * Readability of an index is answered by ListInterop using only the bound size method and a
     * cached invoke node.
     */
    abstract static class IsArrayElementReadableNode extends InteropMessage.IsArrayElementReadable {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static boolean isArrayElementReadable(StaticObject receiver, long index,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size) {
            return ListInterop.isArrayElementReadable(receiver, index, listSizeMethod, size);
        }
    }

    /**
     * Modifiability is answered from the same inputs as readability, so no set node is created
     * just to check.
     */
    abstract static class IsArrayElementModifiableNode extends InteropMessage.IsArrayElementModifiable {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static boolean isArrayElementModifiable(StaticObject receiver, long index,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size) {
            return ListInterop.isArrayElementModifiable(receiver, index, listSizeMethod, size);
        }
    }

    /**
     * Insertability takes the same size inputs, and no add node is created for the check.
     */
    abstract static class IsArrayElementInsertableNode extends InteropMessage.IsArrayElementInsertable {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static boolean isArrayElementInsertable(StaticObject receiver, long index,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size) {
            return ListInterop.isArrayElementInsertable(receiver, index, listSizeMethod, size);
        }
    }

    /**
     * Removability is checked without a ListRemove node; only the size method and an invoke node
     * are passed.
     */
    abstract static class IsArrayElementRemovableNode extends InteropMessage.IsArrayElementRemovable {
        @SuppressWarnings("truffle-static-method")
        @Specialization
        static boolean isArrayElementRemovable(StaticObject receiver, long index,
                        @Bind("getMeta().java_util_List_size") Method listSizeMethod,
                        @Cached LookupAndInvokeKnownMethodNode size) {
            return ListInterop.isArrayElementRemovable(receiver, index, listSizeMethod, size);
        }
    }

    /**
     * Registers all nine messages for cls against the shared factory; HasArrayElements is the only
     * one registered with the final flag true, and the other eight pass false.
     */
    @Override
    protected void registerMessages(Class<?> cls) {
        // Array messages
        InteropMessageFactories.register(cls, InteropMessage.Message.HasArrayElements, factory, true);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetArraySize, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.ReadArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.WriteArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.RemoveArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementReadable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementModifiable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementInsertable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementRemovable, factory, false);
    }
}
