/*
 * Wraps IteratorInterop's three messages, IsIterator, HasIteratorNextElement and
 * GetIteratorNextElement, as interop message nodes. A Factory keyed by IteratorInterop's dispatch
 * id builds them, and registerMessages binds the three messages to it. The two element messages
 * bind the guest Iterator.hasNext() or Iterator.next() method from the Meta, and call it through a
 * LookupAndInvokeKnownMethodNode cached in each generated node. The constructor links these nodes
 * to the EspressoInterop nodes, so every message not listed is left to that link.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link IteratorInterop} (the iterator messages of an Iterator), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.IsIterator
 * @see InteropMessage.HasIteratorNextElement
 * @see InteropMessage.GetIteratorNextElement
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class IteratorInteropInteropNodes extends InteropNodes {
    /**
     * Initialized before INSTANCE by declaration order, so it is ready when registerMessages uses
     * it.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(IteratorInterop.class));
    private static final InteropNodes INSTANCE = new IteratorInteropInteropNodes();

    private IteratorInteropInteropNodes() {
        // Links these nodes to the EspressoInterop nodes, as IteratorInterop extends
        // EspressoInterop.
        super(IteratorInterop.class, EspressoInteropInteropNodes.getInstance());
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
         * A new node is created on each call, each with its own cached invoke node where the
         * message needs one.
         */
        @Override
        public InteropMessage create(InteropMessage.Message message) {
            switch (message) {
                case IsIterator:
                    return IteratorInteropInteropNodesFactory.IsIteratorNodeGen.create();
                case HasIteratorNextElement:
                    return IteratorInteropInteropNodesFactory.HasIteratorNextElementNodeGen.create();
                case GetIteratorNextElement:
                    return IteratorInteropInteropNodesFactory.GetIteratorNextElementNodeGen.create();
                // Only the three iterator messages are built here; anything else yields null.
                default:
                    return null;
            }
        }
    }

    /**
     * Needs no guest call: the answer is always true.
     */
    abstract static class IsIteratorNode extends InteropMessage.IsIterator {
        @Specialization
        static boolean isIterator(StaticObject receiver) {
            return IteratorInterop.isIterator(receiver);
        }
    }

    /**
     * The Bind expression fetches Iterator.hasNext() from the Meta on each execution; the cached
     * invoke node is kept per node instance.
     */
    abstract static class HasIteratorNextElementNode extends InteropMessage.HasIteratorNextElement {
        @Specialization
        static boolean hasIteratorNextElement(StaticObject receiver,
                        @Bind("getMeta().java_util_Iterator_hasNext") Method hasNextMethod,
                        @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) {
            return IteratorInterop.hasIteratorNextElement(receiver, hasNextMethod, lookupAndInvoke);
        }
    }

    /**
     * Fetches Iterator.next() the same way. A StopIterationException from IteratorInterop for an
     * exhausted guest iterator passes through to the caller.
     */
    abstract static class GetIteratorNextElementNode extends InteropMessage.GetIteratorNextElement {
        @Specialization
        static Object getIteratorNextElement(StaticObject receiver,
                        @Bind("getMeta().java_util_Iterator_next") Method nextMethod,
                        @Cached LookupAndInvokeKnownMethodNode lookupAndInvoke) throws StopIterationException {
            return IteratorInterop.getIteratorNextElement(receiver, nextMethod, lookupAndInvoke);
        }
    }

    @Override
    protected void registerMessages(Class<?> cls) {
        // Each of these registrations needs a matching case in Factory.create.
        InteropMessageFactories.register(cls, InteropMessage.Message.IsIterator, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasIteratorNextElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetIteratorNextElement, factory, false);
    }
}
