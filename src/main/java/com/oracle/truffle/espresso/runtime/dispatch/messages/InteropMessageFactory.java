package com.oracle.truffle.espresso.runtime.dispatch.messages;

/**
 * Makes the {@link InteropMessage} nodes of one interop class.
 */
public interface InteropMessageFactory {
    /**
     * The node for {@code message}, or null if the interop class does not implement it.
     */
    InteropMessage create(InteropMessage.Message message);

    /**
     * The id ({@link InteropMessageFactories#dispatchToId}) of the interop class whose messages
     * this factory makes.
     */
    int sourceDispatch();
}
