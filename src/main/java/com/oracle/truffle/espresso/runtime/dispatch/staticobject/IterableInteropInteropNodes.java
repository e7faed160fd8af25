/*
 * Wraps IterableInterop's HasIterator and GetIterator messages as interop message nodes. A Factory
 * keyed by IterableInterop's dispatch id builds them. registerMessages binds both messages to that
 * Factory. GetIterator resolves the guest Iterable.iterator() method from the context's Meta and
 * calls it through a cached invoke node that lives in the generated node. The constructor links
 * these nodes to the EspressoInterop nodes, so other messages are left to that link.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link IterableInterop} (the iterator of an Iterable), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.HasIterator
 * @see InteropMessage.GetIterator
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class IterableInteropInteropNodes extends InteropNodes {
    /**
     * Set before INSTANCE by declaration order; registerMessages uses it for both messages.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(IterableInterop.class));
    private static final InteropNodes INSTANCE = new IterableInteropInteropNodes();

    private IterableInteropInteropNodes() {
        // Links these nodes to the EspressoInterop nodes, matching IterableInterop extending
        // EspressoInterop.
        super(IterableInterop.class, EspressoInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        private final int sourceDispatch;

        Factory(int sourceDispatch) {
            this.sourceDispatch = sourceDispatch;
        }

        @Override
        public int sourceDispatch() {
            return sourceDispatch;
        }

        /**
         * Each call builds a new generated node, so each caller gets its own cached invoke node
         * for GetIterator.
         */
        @Override
        public InteropMessage create(InteropMessage.Message message) {
            switch (message) {
                case HasIterator:
                    return IterableInteropInteropNodesFactory.HasIteratorNodeGen.create();
                case GetIterator:
                    return IterableInteropInteropNodesFactory.GetIteratorNodeGen.create();
                // Messages other than the two registered ones get no node from this factory.
                default:
                    return null;
            }
        }
    }

    abstract static class HasIteratorNode extends InteropMessage.HasIterator {
        @Specialization
        static boolean hasIterator(StaticObject receiver) {
            return IterableInterop.hasIterator(receiver);
        }
    }

    /**
     * The Bind expression fetches the Iterable.iterator() method from the Meta on each execution.
     * The Cached LookupAndInvokeKnownMethodNode is created once per node and reused for every call
     * on that node.
     */
    abstract static class GetIteratorNode extends InteropMessage.GetIterator {
        @Specialization
        static Object getIterator(StaticObject receiver,
                        @Bind("getMeta().java_lang_Iterable_iterator") Method iteratorMethod,
                        @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) {
            return IterableInterop.getIterator(receiver, iteratorMethod, lookupAndInvoke);
        }
    }

    @Override
    protected void registerMessages(Class<?> cls) {
        // Both messages must stay paired with cases in Factory.create.
        InteropMessageFactories.register(cls, InteropMessage.Message.HasIterator, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetIterator, factory, false);
    }
}
