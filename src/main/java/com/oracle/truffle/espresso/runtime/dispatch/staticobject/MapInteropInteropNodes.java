/*
 * Connects MapInterop to the message dispatch: each of ten hash messages gets a node class whose
 * specialization forwards to a static method of MapInterop with cached InvokeEspressoNode call
 * sites. The modifiable and removable queries both reuse isHashEntryReadable, so for this dispatch
 * they are true exactly when containsKey is. The Factory builds a node for a requested message,
 * tagged with MapInterop's dispatch id, and registerMessages declares which messages that factory
 * serves for a class. One instance is kept and returned from getInstance, the getter that the
 * Collect annotation names.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link MapInterop} (the hash messages of a Map), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.HasHashEntries
 * @see InteropMessage.GetHashSize
 * @see InteropMessage.IsHashEntryReadable
 * @see InteropMessage.ReadHashValue
 * @see InteropMessage.IsHashEntryModifiable
 * @see InteropMessage.IsHashEntryInsertable
 * @see InteropMessage.WriteHashEntry
 * @see InteropMessage.IsHashEntryRemovable
 * @see InteropMessage.RemoveHashEntry
 * @see InteropMessage.GetHashEntriesIterator
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class MapInteropInteropNodes extends InteropNodes {
    /**
     * Set during class initialization from MapInterop's dispatch id; declared before INSTANCE, so
     * it is already set when the constructor runs.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(MapInterop.class));
    private static final InteropNodes INSTANCE = new MapInteropInteropNodes();

    private MapInteropInteropNodes() {
        // Built on the EspressoInterop node set, just as MapInterop extends EspressoInterop.
        super(MapInterop.class, EspressoInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * MapInterop's dispatch id, reported through sourceDispatch.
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
            // One case per message registered in registerMessages; any other message yields null.
            switch (message) {
                case HasHashEntries:
                    return MapInteropInteropNodesFactory.HasHashEntriesNodeGen.create();
                case GetHashSize:
                    return MapInteropInteropNodesFactory.GetHashSizeNodeGen.create();
                case IsHashEntryReadable:
                    return MapInteropInteropNodesFactory.IsHashEntryReadableNodeGen.create();
                case ReadHashValue:
                    return MapInteropInteropNodesFactory.ReadHashValueNodeGen.create();
                case IsHashEntryModifiable:
                    return MapInteropInteropNodesFactory.IsHashEntryModifiableNodeGen.create();
                case IsHashEntryInsertable:
                    return MapInteropInteropNodesFactory.IsHashEntryInsertableNodeGen.create();
                case WriteHashEntry:
                    return MapInteropInteropNodesFactory.WriteHashEntryNodeGen.create();
                case IsHashEntryRemovable:
                    return MapInteropInteropNodesFactory.IsHashEntryRemovableNodeGen.create();
                case RemoveHashEntry:
                    return MapInteropInteropNodesFactory.RemoveHashEntryNodeGen.create();
                case GetHashEntriesIterator:
                    return MapInteropInteropNodesFactory.GetHashEntriesIteratorNodeGen.create();
                default:
                    return null;
            }
        }
    }

    /**
     * Answers true for every receiver, without calling the guest map.
     */
    abstract static class HasHashEntriesNode extends InteropMessage.HasHashEntries {
        @Specialization
        static boolean hasHashEntries(StaticObject receiver) {
            return MapInterop.hasHashEntries(receiver);
        }
    }

    /**
     * The cached invoke node is the call site for the guest size().
     */
    abstract static class GetHashSizeNode extends InteropMessage.GetHashSize {
        @Specialization
        static long getHashSize(StaticObject receiver,
                        @Cached InvokeEspressoNode invoke) throws UnsupportedMessageException {
            return MapInterop.getHashSize(receiver, invoke);
        }
    }

    /**
     * Its invoke node is the call site for containsKey.
     */
    abstract static class IsHashEntryReadableNode extends InteropMessage.IsHashEntryReadable {
        @Specialization
        static boolean isHashEntryReadable(StaticObject receiver,
                        Object key,
                        @Cached InvokeEspressoNode invoke) {
            return MapInterop.isHashEntryReadable(receiver, key, invoke);
        }
    }

    /**
     * Two separate call sites, invoke for get and containsKey for the presence check that runs
     * first, so each caches only the one method it calls.
     */
    abstract static class ReadHashValueNode extends InteropMessage.ReadHashValue {
        @Specialization
        static Object readHashValue(StaticObject receiver,
                        Object key,
                        @Cached InvokeEspressoNode invoke,
                        @Cached InvokeEspressoNode containsKey) throws UnknownKeyException, UnsupportedMessageException {
            return MapInterop.readHashValue(receiver, key, invoke, containsKey);
        }
    }

    /**
     * Reuses the readable check: a key already in the map can be modified and a missing one
     * cannot, so writing a present key counts as replacing its value.
     */
    abstract static class IsHashEntryModifiableNode extends InteropMessage.IsHashEntryModifiable {
        @Specialization
        static boolean isHashEntryModifiable(StaticObject receiver,
                        Object key,
                        @Cached InvokeEspressoNode invoke) {
            return MapInterop.isHashEntryReadable(receiver, key, invoke);
        }
    }

    /**
     * True only when containsKey answers false, i.e. the key is absent.
     */
    abstract static class IsHashEntryInsertableNode extends InteropMessage.IsHashEntryInsertable {
        @Specialization
        static boolean isHashEntryInsertable(StaticObject receiver,
                        Object key,
                        @Cached InvokeEspressoNode invoke) {
            return MapInterop.isHashEntryInsertable(receiver, key, invoke);
        }
    }

    /**
     * The single call site runs put, both for new keys and for existing ones.
     */
    abstract static class WriteHashEntryNode extends InteropMessage.WriteHashEntry {
        @Specialization
        static void writeHashEntry(StaticObject receiver,
                        Object key,
                        Object value,
                        @Cached InvokeEspressoNode invoke) throws UnknownKeyException {
            MapInterop.writeHashEntry(receiver, key, value, invoke);
        }
    }

    /**
     * Same rule as the readable query: only a key that is present can be removed.
     */
    abstract static class IsHashEntryRemovableNode extends InteropMessage.IsHashEntryRemovable {
        @Specialization
        static boolean isHashEntryRemovable(StaticObject receiver,
                        Object key,
                        @Cached InvokeEspressoNode invoke) {
            return MapInterop.isHashEntryReadable(receiver, key, invoke);
        }
    }

    /**
     * invoke runs remove and containsKey runs the presence check before it, as in
     * ReadHashValueNode.
     */
    abstract static class RemoveHashEntryNode extends InteropMessage.RemoveHashEntry {
        @Specialization
        static void removeHashEntry(StaticObject receiver,
                        Object key,
                        @Cached InvokeEspressoNode invoke,
                        @Cached InvokeEspressoNode containsKey) throws UnknownKeyException, UnsupportedMessageException {
            MapInterop.removeHashEntry(receiver, key, invoke, containsKey);
        }
    }

    /**
     * setLibrary is cached for one kind of set, the one entrySet returns; invoke is the call site
     * for entrySet.
     */
    abstract static class GetHashEntriesIteratorNode extends InteropMessage.GetHashEntriesIterator {
        @Specialization
        static Object getHashEntriesIterator(StaticObject receiver,
                        @CachedLibrary(limit = "1") InteropLibrary setLibrary,
                        @Cached InvokeEspressoNode invoke) throws UnsupportedMessageException {
            return MapInterop.getHashEntriesIterator(receiver, setLibrary, invoke);
        }
    }

    /**
     * Registers all ten hash messages for cls with the shared factory, each with false; this list
     * must stay in step with the cases in Factory.create.
     */
    @Override
    protected void registerMessages(Class<?> cls) {
        InteropMessageFactories.register(cls, InteropMessage.Message.HasHashEntries, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetHashSize, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsHashEntryReadable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.ReadHashValue, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsHashEntryModifiable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsHashEntryInsertable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.WriteHashEntry, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsHashEntryRemovable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.RemoveHashEntry, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetHashEntriesIterator, factory, false);
    }
}
