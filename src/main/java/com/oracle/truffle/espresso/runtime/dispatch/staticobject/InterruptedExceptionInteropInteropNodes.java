/*
 * Wraps InterruptedExceptionInterop's single message, GetExceptionType, as an interop message
 * node. A Factory keyed by that class's dispatch id builds the node. registerMessages binds the
 * message to it. The constructor links these nodes to the ThrowableInterop nodes, so every other
 * exception message is left to that link. There is one instance, gathered through the Collect
 * annotation.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link InterruptedExceptionInterop} (the
 * exception type of an interrupt), as nodes that run its static methods.
 *
 * @see InteropMessage.GetExceptionType
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class InterruptedExceptionInteropInteropNodes extends InteropNodes {
    /**
     * Declared before INSTANCE so that static initialization sets it first; registerMessages reads
     * it.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(InterruptedExceptionInterop.class));
    private static final InteropNodes INSTANCE = new InterruptedExceptionInteropInteropNodes();

    private InterruptedExceptionInteropInteropNodes() {
        // Pairs this instance with InterruptedExceptionInterop and names the ThrowableInterop
        // nodes instance as the one it is linked to.
        super(InterruptedExceptionInterop.class, ThrowableInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of the message registered below, null for any other message.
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

        @Override
        public InteropMessage create(InteropMessage.Message message) {
            // Only GetExceptionType is produced; the case list must stay in step with
            // registerMessages.
            switch (message) {
                case GetExceptionType:
                    return InterruptedExceptionInteropInteropNodesFactory.GetExceptionTypeNodeGen.create();
                // Null for every other message, which this class does not handle itself.
                default:
                    return null;
            }
        }
    }

    /**
     * The node answers the interrupt type for any guest object; it does not look at the receiver.
     */
    abstract static class GetExceptionTypeNode extends InteropMessage.GetExceptionType {
        @Specialization
        static ExceptionType getExceptionType(StaticObject receiver) {
            return InterruptedExceptionInterop.getExceptionType(receiver);
        }
    }

    @Override
    protected void registerMessages(Class<?> cls) {
        // Registers only GetExceptionType for cls; everything else stays with the ThrowableInterop
        // nodes.
        InteropMessageFactories.register(cls, InteropMessage.Message.GetExceptionType, factory, false);
    }
}
