/*
 * Registers one interop class's message factories, then walks a chain of parent node sets so that
 * inherited messages are filled in after the class's own.
 */
package com.oracle.truffle.espresso.runtime.dispatch.messages;

/**
 * The message nodes of one interop class of guest objects (a {@code *InteropInteropNodes}
 * singleton, collected by {@link InteropNodesCollector}). Registering it puts, for its interop
 * class, its own messages and those of its parents (the interop classes it extends) into
 * {@link InteropMessageFactories}.
 */
public abstract class InteropNodes {
    private final Class<?> dispatchClass;
    private final InteropNodes parent;

    protected InteropNodes(Class<?> dispatchClass, InteropNodes parent) {
        this.dispatchClass = dispatchClass;
        this.parent = parent;
    }

    /**
     * Registers, for the interop class {@code cls}, the messages this class implements.
     */
    protected abstract void registerMessages(Class<?> cls);

    /**
     * Registers this class's messages, then the ones it inherits: a parent's registration of a
     * message already registered here is ignored.
     */
    final void register() {
        // Every link registers under this object's dispatchClass, not the parent's own class. The
        // child goes first, so its factories take the slots before any parent's.
        for (InteropNodes nodes = this; nodes != null; nodes = nodes.parent) {
            nodes.registerMessages(dispatchClass);
        }
    }
}
