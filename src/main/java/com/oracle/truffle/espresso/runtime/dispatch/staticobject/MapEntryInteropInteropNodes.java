/*
 * Connects MapEntryInterop to the message dispatch. Each array message gets a node class whose
 * single specialization calls the matching static method of MapEntryInterop, passing cached
 * InvokeEspressoNode instances where a guest call is made. The Factory builds those nodes on
 * demand for the message it is asked for, tagged with the dispatch id of MapEntryInterop.
 * registerMessages tells InteropMessageFactories which messages that factory answers for a given
 * class. One instance is kept and handed out through getInstance, which the Collect annotation
 * names as the getter.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link MapEntryInterop} (a
 * {@code Map.Entry} as an array of key and value), as nodes that run its static methods. It takes
 * the array messages over from {@link EspressoInterop}.
 *
 * @see InteropMessage.HasArrayElements
 * @see InteropMessage.ReadArrayElement
 * @see InteropMessage.GetArraySize
 * @see InteropMessage.IsArrayElementReadable
 * @see InteropMessage.WriteArrayElement
 * @see InteropMessage.IsArrayElementModifiable
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class MapEntryInteropInteropNodes extends InteropNodes {
    /**
     * Computed once during class initialization; dispatchToId gives the id that Factory reports as
     * its sourceDispatch.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(MapEntryInterop.class));
    /**
     * Declared after factory, so factory is already set when the constructor runs.
     */
    private static final InteropNodes INSTANCE = new MapEntryInteropInteropNodes();

    private MapEntryInteropInteropNodes() {
        // Built on the EspressoInterop node set, just as MapEntryInterop extends EspressoInterop.
        super(MapEntryInterop.class, EspressoInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * The dispatch id of MapEntryInterop, the class whose static methods this factory's nodes
         * call.
         */
        private final int sourceDispatch;

        Factory(int sourceDispatch) {
            this.sourceDispatch = sourceDispatch;
        }

        @Override
        public int sourceDispatch() {
            return sourceDispatch;
        }

        @Override
        public InteropMessage create(InteropMessage.Message message) {
            // Each case matches a message registered in registerMessages; a message with no case
            // here gets null.
            switch (message) {
                case HasArrayElements:
                    return MapEntryInteropInteropNodesFactory.HasArrayElementsNodeGen.create();
                case ReadArrayElement:
                    return MapEntryInteropInteropNodesFactory.ReadArrayElementNodeGen.create();
                case GetArraySize:
                    return MapEntryInteropInteropNodesFactory.GetArraySizeNodeGen.create();
                case IsArrayElementReadable:
                    return MapEntryInteropInteropNodesFactory.IsArrayElementReadableNodeGen.create();
                case WriteArrayElement:
                    return MapEntryInteropInteropNodesFactory.WriteArrayElementNodeGen.create();
                case IsArrayElementModifiable:
                    return MapEntryInteropInteropNodesFactory.IsArrayElementModifiableNodeGen.create();
                default:
                    return null;
            }
        }
    }

    /**
     * Always true, since every receiver that reaches this dispatch is treated as an entry.
     */
    abstract static class HasArrayElementsNode extends InteropMessage.HasArrayElements {
        @Specialization
        static boolean hasArrayElements(StaticObject receiver) {
            return MapEntryInterop.hasArrayElements(receiver);
        }
    }

    /**
     * The cached invoke node is the call site that MapEntryInterop uses for both getKey and
     * getValue.
     */
    abstract static class ReadArrayElementNode extends InteropMessage.ReadArrayElement {
        @Specialization
        static Object readArrayElement(StaticObject receiver,
                        long index,
                        @Cached InvokeEspressoNode invoke) throws InvalidArrayIndexException {
            return MapEntryInterop.readArrayElement(receiver, index, invoke);
        }
    }

    /**
     * Always 2, regardless of the receiver.
     */
    abstract static class GetArraySizeNode extends InteropMessage.GetArraySize {
        @Specialization
        static long getArraySize(StaticObject receiver) {
            return MapEntryInterop.getArraySize(receiver);
        }
    }

    abstract static class IsArrayElementReadableNode extends InteropMessage.IsArrayElementReadable {
        @Specialization
        static boolean isArrayElementReadable(StaticObject receiver,
                        long index) {
            return MapEntryInterop.isArrayElementReadable(receiver, index);
        }
    }

    /**
     * The cached invoke node is the call site for setValue, separate from the one in the read
     * node.
     */
    abstract static class WriteArrayElementNode extends InteropMessage.WriteArrayElement {
        @Specialization
        static void writeArrayElement(StaticObject receiver,
                        long index,
                        Object value,
                        @Cached InvokeEspressoNode invoke) throws InvalidArrayIndexException {
            MapEntryInterop.writeArrayElement(receiver, index, value, invoke);
        }
    }

    abstract static class IsArrayElementModifiableNode extends InteropMessage.IsArrayElementModifiable {
        @Specialization
        static boolean isArrayElementModifiable(StaticObject receiver,
                        long index) {
            return MapEntryInterop.isArrayElementModifiable(receiver, index);
        }
    }

    /**
     * Registers the six array messages for cls with the shared factory; HasArrayElements alone
     * passes true, the rest false.
     */
    @Override
    protected void registerMessages(Class<?> cls) {
        InteropMessageFactories.register(cls, InteropMessage.Message.HasArrayElements, factory, true);
        InteropMessageFactories.register(cls, InteropMessage.Message.ReadArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetArraySize, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementReadable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.WriteArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementModifiable, factory, false);
    }
}
