/*
 * Exposes the exception behaviour of guest objects dispatched through ForeignExceptionInterop as
 * interop message nodes, one per message, each delegating to the matching static method of
 * ForeignExceptionInterop. A shared Factory, keyed by that class's dispatch id, builds the nodes.
 * registerMessages binds the nine messages to the Factory for a given class, and Factory.create
 * must answer exactly those nine messages. The constructor links these nodes to the
 * ThrowableInterop nodes, so messages not handled here are left to what InteropNodes does with
 * that link. There is one instance, reached through getInstance, and the Collect annotation
 * gathers it.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link ForeignExceptionInterop} (the exception messages of a foreign exception's guest wrapper), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.ThrowException
 * @see InteropMessage.GetExceptionType
 * @see InteropMessage.IsExceptionIncompleteSource
 * @see InteropMessage.HasExceptionCause
 * @see InteropMessage.GetExceptionCause
 * @see InteropMessage.HasExceptionMessage
 * @see InteropMessage.GetExceptionMessage
 * @see InteropMessage.HasExceptionStackTrace
 * @see InteropMessage.GetExceptionStackTrace
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class ForeignExceptionInteropInteropNodes extends InteropNodes {
    /**
     * The single Factory for every message of this class, created with the dispatch id of
     * ForeignExceptionInterop. Static fields initialize in declaration order, so factory is
     * already set when INSTANCE is built on the next line; registerMessages reads it.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(ForeignExceptionInterop.class));
    /**
     * The only instance, since the constructor is private; getInstance hands it to the Collect
     * gathering and to other nodes classes that name it as their parent.
     */
    private static final InteropNodes INSTANCE = new ForeignExceptionInteropInteropNodes();

    /**
     * Hands the superconstructor the ForeignExceptionInterop class this instance serves and the
     * ThrowableInterop nodes instance as the one it is linked to.
     */
    private ForeignExceptionInteropInteropNodes() {
        super(ForeignExceptionInterop.class, ThrowableInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * The dispatch id given by InteropMessageFactories.dispatchToId at construction; it is
         * fixed for the life of the factory.
         */
        private final int sourceDispatch;

        Factory(int sourceDispatch) {
            this.sourceDispatch = sourceDispatch;
        }

        /**
         * Tells the registry which dispatch class the nodes made here belong to.
         */
        @Override
        public int sourceDispatch() {
            return sourceDispatch;
        }

        /**
         * Builds a fresh generated node on each call; no node is shared between callers.
         */
        @Override
        public InteropMessage create(InteropMessage.Message message) {
            // The cases must match the messages in registerMessages; a message registered there
            // without a case here would get null.
            switch (message) {
                case ThrowException:
                    return ForeignExceptionInteropInteropNodesFactory.ThrowExceptionNodeGen.create();
                case GetExceptionType:
                    return ForeignExceptionInteropInteropNodesFactory.GetExceptionTypeNodeGen.create();
                case IsExceptionIncompleteSource:
                    return ForeignExceptionInteropInteropNodesFactory.IsExceptionIncompleteSourceNodeGen.create();
                case HasExceptionCause:
                    return ForeignExceptionInteropInteropNodesFactory.HasExceptionCauseNodeGen.create();
                case GetExceptionCause:
                    return ForeignExceptionInteropInteropNodesFactory.GetExceptionCauseNodeGen.create();
                case HasExceptionMessage:
                    return ForeignExceptionInteropInteropNodesFactory.HasExceptionMessageNodeGen.create();
                case GetExceptionMessage:
                    return ForeignExceptionInteropInteropNodesFactory.GetExceptionMessageNodeGen.create();
                case HasExceptionStackTrace:
                    return ForeignExceptionInteropInteropNodesFactory.HasExceptionStackTraceNodeGen.create();
                case GetExceptionStackTrace:
                    return ForeignExceptionInteropInteropNodesFactory.GetExceptionStackTraceNodeGen.create();
                // Any message this class does not register gets null rather than a node.
                default:
                    return null;
            }
        }
    }

    /**
     * Node for ThrowException: whatever ForeignExceptionInterop.throwException returns or throws
     * passes through unchanged.
     */
    abstract static class ThrowExceptionNode extends InteropMessage.ThrowException {
        @Specialization
        static RuntimeException throwException(StaticObject receiver) {
            return ForeignExceptionInterop.throwException(receiver);
        }
    }

    /**
     * Node for GetExceptionType; an UnsupportedMessageException from ForeignExceptionInterop is
     * not caught here and reaches the caller.
     */
    abstract static class GetExceptionTypeNode extends InteropMessage.GetExceptionType {
        @Specialization
        static ExceptionType getExceptionType(StaticObject receiver) throws UnsupportedMessageException {
            return ForeignExceptionInterop.getExceptionType(receiver);
        }
    }

    /**
     * Node for IsExceptionIncompleteSource; it delegates directly, so an
     * UnsupportedMessageException propagates as is.
     */
    abstract static class IsExceptionIncompleteSourceNode extends InteropMessage.IsExceptionIncompleteSource {
        @Specialization
        static boolean isExceptionIncompleteSource(StaticObject receiver) throws UnsupportedMessageException {
            return ForeignExceptionInterop.isExceptionIncompleteSource(receiver);
        }
    }

    /**
     * Node for HasExceptionCause; it answers whatever ForeignExceptionInterop computes for the
     * receiver.
     */
    abstract static class HasExceptionCauseNode extends InteropMessage.HasExceptionCause {
        @Specialization
        static boolean hasExceptionCause(StaticObject receiver) {
            return ForeignExceptionInterop.hasExceptionCause(receiver);
        }
    }

    /**
     * Node for GetExceptionCause; it does not first check HasExceptionCause, so that check is left
     * to ForeignExceptionInterop.
     */
    abstract static class GetExceptionCauseNode extends InteropMessage.GetExceptionCause {
        @Specialization
        static Object getExceptionCause(StaticObject receiver) throws UnsupportedMessageException {
            return ForeignExceptionInterop.getExceptionCause(receiver);
        }
    }

    /**
     * Node for HasExceptionMessage, a plain delegation with no exception declared.
     */
    abstract static class HasExceptionMessageNode extends InteropMessage.HasExceptionMessage {
        @Specialization
        static boolean hasExceptionMessage(StaticObject receiver) {
            return ForeignExceptionInterop.hasExceptionMessage(receiver);
        }
    }

    /**
     * Node for GetExceptionMessage; the message object is returned as ForeignExceptionInterop
     * gives it.
     */
    abstract static class GetExceptionMessageNode extends InteropMessage.GetExceptionMessage {
        @Specialization
        static Object getExceptionMessage(StaticObject receiver) throws UnsupportedMessageException {
            return ForeignExceptionInterop.getExceptionMessage(receiver);
        }
    }

    /**
     * Node for HasExceptionStackTrace, a plain delegation.
     */
    abstract static class HasExceptionStackTraceNode extends InteropMessage.HasExceptionStackTrace {
        @Specialization
        static boolean hasExceptionStackTrace(StaticObject receiver) {
            return ForeignExceptionInterop.hasExceptionStackTrace(receiver);
        }
    }

    /**
     * Node for GetExceptionStackTrace; an UnsupportedMessageException passes through to the
     * caller.
     */
    abstract static class GetExceptionStackTraceNode extends InteropMessage.GetExceptionStackTrace {
        @Specialization
        static Object getExceptionStackTrace(StaticObject receiver) throws UnsupportedMessageException {
            return ForeignExceptionInterop.getExceptionStackTrace(receiver);
        }
    }

    /**
     * Binds each of the nine messages for cls to the shared factory. A message added here also
     * needs a case in Factory.create, or its node would be null.
     */
    @Override
    protected void registerMessages(Class<?> cls) {
        InteropMessageFactories.register(cls, InteropMessage.Message.ThrowException, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionType, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsExceptionIncompleteSource, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasExceptionCause, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionCause, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasExceptionMessage, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionMessage, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasExceptionStackTrace, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionStackTrace, factory, false);
    }
}
