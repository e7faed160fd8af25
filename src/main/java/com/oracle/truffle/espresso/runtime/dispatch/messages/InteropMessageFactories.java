/*
 * Maps each interop class and message to the factory that builds that message's node; the
 * InteropNodes singletons fill the tables on the first lookup. A factory's sourceDispatch id is
 * checked against the group owner recorded in the class's table, and the first factory for each
 * message wins. A subclass's messages must therefore be registered before its parents'.
 */
package com.oracle.truffle.espresso.runtime.dispatch.messages;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Which node implements which {@link InteropMessage.Message} for which interop class of guest
 * objects. Interop classes are numbered ({@link #dispatchToId}); the {@link InteropNodes}
 * singletons register their factories the first time a message is looked up.
 */
public final class InteropMessageFactories {
    /**
     * Ids count up from 0, so -1 stays apart from them.
     */
    private static final int NO_OWNER = -1;

    private static final ConcurrentHashMap<Class<?>, Integer> IDS = new ConcurrentHashMap<>();
    /**
     * computeIfAbsent in dispatchToId draws from this counter once per class, so the first class
     * gets 0, the next 1, and every caller for a class sees the same id.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final ConcurrentHashMap<Class<?>, Registrations> REGISTRATIONS = new ConcurrentHashMap<>();

    private InteropMessageFactories() {
    }

    /** The messages registered for one interop class. */
    private static final class Registrations {
        final InteropMessageFactory[] factories = new InteropMessageFactory[InteropMessage.Message.values().length];
        /** Per message group, the id of the interop class that took the group over, or NO_OWNER. */
        final int[] groupOwners = new int[InteropMessage.Group.values().length];

        Registrations() {
            // Owner ids start at 0, so an int array left unfilled would read as owned by the class
            // with id 0.
            Arrays.fill(groupOwners, NO_OWNER);
        }
    }

    /** Registers every collected {@link InteropNodes} once, on first use. */
    private static final class Collected {
        static {
            for (InteropNodes nodes : InteropNodesCollector.getInstances(InteropNodes.class)) {
                nodes.register();
            }
        }

        /**
         * The body is empty: the call only triggers the static block above. The JVM runs that
         * block once and makes concurrent first callers wait for it to finish.
         */
        static void ensure() {
        }
    }

    /** The number of the interop class {@code dispatchClass}, the same on every call. */
    public static int dispatchToId(Class<?> dispatchClass) {
        return IDS.computeIfAbsent(dispatchClass, c -> NEXT_ID.getAndIncrement());
    }

    /**
     * Registers {@code factory} for {@code message} of the interop class {@code cls}, unless a
     * factory is registered for it already (a subclass registers before its parents) or the
     * message's group was taken over by another interop class. {@code takesOverGroup} tells that
     * the factory's class takes over the whole group of {@code message}: the group's messages that
     * it does not implement then get no factory from a parent.
     */
    public static void register(Class<?> cls, InteropMessage.Message message, InteropMessageFactory factory, boolean takesOverGroup) {
        Registrations registrations = REGISTRATIONS.computeIfAbsent(cls, c -> new Registrations());
        // Locking the class's table makes the owner check and the slot write one step against
        // concurrent registrations.
        synchronized (registrations) {
            int group = message.getGroup().ordinal();
            if (takesOverGroup && registrations.groupOwners[group] == NO_OWNER) {
                registrations.groupOwners[group] = factory.sourceDispatch();
            }
            int owner = registrations.groupOwners[group];
            // Example: with owner 3, a parent factory whose sourceDispatch is 1 is dropped for
            // every message of the group, even where the slot is still null. A factory from id 3
            // fills the slot only if it is empty.
            if (registrations.factories[message.ordinal()] == null && (owner == NO_OWNER || owner == factory.sourceDispatch())) {
                registrations.factories[message.ordinal()] = factory;
            }
        }
    }

    /**
     * The factory that implements {@code message} for guest objects of the interop class
     * {@code dispatchClass}, found in the registrations of the class or else of the nearest
     * superclass that has some; null if none implements the message.
     */
    public static InteropMessageFactory lookup(Class<?> dispatchClass, InteropMessage.Message message) {
        Collected.ensure();
        // The nearest class with any table decides: its slot is returned even when null, without
        // looking further up the chain.
        for (Class<?> c = dispatchClass; c != null; c = c.getSuperclass()) {
            Registrations registrations = REGISTRATIONS.get(c);
            if (registrations != null) {
                synchronized (registrations) {
                    return registrations.factories[message.ordinal()];
                }
            }
        }
        return null;
    }
}
