/*
 * Exposes the seven exception messages of ThrowableInterop as nodes. Each node has a single
 * unguarded specialization that calls the matching static method of ThrowableInterop.
 * registerMessages ties each message, for a given class, to one shared Factory whose create switch
 * builds the node for that message. The singleton instance is collected under InteropNodes and
 * built with the ThrowableInterop class and the nodes of EspressoInterop, the class that
 * ThrowableInterop extends.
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
 * Interop messages for guest objects dispatched through {@link ThrowableInterop} (the exception messages of a Throwable), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.IsException
 * @see InteropMessage.ThrowException
 * @see InteropMessage.GetExceptionType
 * @see InteropMessage.HasExceptionCause
 * @see InteropMessage.GetExceptionCause
 * @see InteropMessage.HasExceptionMessage
 * @see InteropMessage.GetExceptionMessage
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class ThrowableInteropInteropNodes extends InteropNodes {
    /**
     * Declared before INSTANCE, so static initialization sets it first and it already exists while
     * the constructor of INSTANCE runs.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(ThrowableInterop.class));
    /**
     * Created eagerly during class initialization and handed out by getInstance.
     */
    private static final InteropNodes INSTANCE = new ThrowableInteropInteropNodes();

    private ThrowableInteropInteropNodes() {
        // Passes the dispatch class these nodes serve, together with the nodes of its superclass
        // EspressoInterop.
        super(ThrowableInterop.class, EspressoInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * Id of ThrowableInterop as given by InteropMessageFactories.dispatchToId.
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
            // Every message registered in registerMessages has a case here; any other message
            // falls to default and yields null, so no node is built for it.
            switch (message) {
                case IsException:
                    return ThrowableInteropInteropNodesFactory.IsExceptionNodeGen.create();
                case ThrowException:
                    return ThrowableInteropInteropNodesFactory.ThrowExceptionNodeGen.create();
                case GetExceptionType:
                    return ThrowableInteropInteropNodesFactory.GetExceptionTypeNodeGen.create();
                case HasExceptionCause:
                    return ThrowableInteropInteropNodesFactory.HasExceptionCauseNodeGen.create();
                case GetExceptionCause:
                    return ThrowableInteropInteropNodesFactory.GetExceptionCauseNodeGen.create();
                case HasExceptionMessage:
                    return ThrowableInteropInteropNodesFactory.HasExceptionMessageNodeGen.create();
                case GetExceptionMessage:
                    return ThrowableInteropInteropNodesFactory.GetExceptionMessageNodeGen.create();
                default:
                    return null;
            }
        }
    }

    /**
     * Each node below has one specialization with no guard, so any StaticObject receiver goes
     * straight to the ThrowableInterop method of the same name.
     */
    abstract static class IsExceptionNode extends InteropMessage.IsException {
        @Specialization
        static boolean isException(StaticObject receiver) {
            return ThrowableInterop.isException(receiver);
        }
    }

    abstract static class ThrowExceptionNode extends InteropMessage.ThrowException {
        @Specialization
        static RuntimeException throwException(StaticObject receiver) {
            // ThrowableInterop.throwException always throws, so this return is never reached with
            // a value.
            return ThrowableInterop.throwException(receiver);
        }
    }

    abstract static class GetExceptionTypeNode extends InteropMessage.GetExceptionType {
        @Specialization
        static ExceptionType getExceptionType(StaticObject receiver) throws UnsupportedMessageException {
            // Always RUNTIME_ERROR; the throws clause mirrors the message signature.
            return ThrowableInterop.getExceptionType(receiver);
        }
    }

    abstract static class HasExceptionCauseNode extends InteropMessage.HasExceptionCause {
        @Specialization
        static boolean hasExceptionCause(StaticObject receiver) {
            // Calls the guest getCause each time; nothing is cached in the node.
            return ThrowableInterop.hasExceptionCause(receiver);
        }
    }

    abstract static class GetExceptionCauseNode extends InteropMessage.GetExceptionCause {
        @Specialization
        static Object getExceptionCause(StaticObject receiver) throws UnsupportedMessageException {
            // Throws UnsupportedMessageException when the guest cause is null.
            return ThrowableInterop.getExceptionCause(receiver);
        }
    }

    abstract static class HasExceptionMessageNode extends InteropMessage.HasExceptionMessage {
        @Specialization
        static boolean hasExceptionMessage(StaticObject receiver) {
            // Calls the guest getMessage each time, so the answer follows the guest's current
            // state.
            return ThrowableInterop.hasExceptionMessage(receiver);
        }
    }

    abstract static class GetExceptionMessageNode extends InteropMessage.GetExceptionMessage {
        @Specialization
        static Object getExceptionMessage(StaticObject receiver) throws UnsupportedMessageException {
            // Returns the guest string object itself and throws UnsupportedMessageException when
            // it is null.
            return ThrowableInterop.getExceptionMessage(receiver);
        }
    }

    @Override
    protected void registerMessages(Class<?> cls) {
        // All seven messages share the same factory, which picks the node by message in create, so
        // this list and that switch must name the same messages.
        InteropMessageFactories.register(cls, InteropMessage.Message.IsException, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.ThrowException, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionType, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasExceptionCause, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionCause, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasExceptionMessage, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionMessage, factory, false);
    }
}
