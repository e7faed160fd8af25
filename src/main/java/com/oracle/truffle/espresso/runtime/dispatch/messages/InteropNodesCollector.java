/*
 * Builds the fixed list of InteropNodes singletons that InteropMessageFactories registers on its
 * first lookup. Each comes from its class's getInstance and is cast to the requested type.
 */
package com.oracle.truffle.espresso.runtime.dispatch.messages;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.espresso.runtime.dispatch.staticobject.BaseInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.EspressoInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.InterruptedExceptionInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IterableInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IteratorInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.MapEntryInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.MapInteropInteropNodes;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInteropInteropNodes;

/**
 * Lists the singletons collected under {@link InteropNodes} (each {@code *InteropInteropNodes}
 * class, through its {@code getInstance()}).
 */
public final class InteropNodesCollector {
    private InteropNodesCollector() {
    }

    /**
     * Each call builds a new list. If an instance is not a componentClass, cast throws
     * ClassCastException, so callers pass InteropNodes or a supertype of it.
     */
    public static <T> List<T> getInstances(Class<? extends T> componentClass) {
        // A capacity of 10 matches the ten entries added below, so the list never has to grow.
        List<T> instances = new ArrayList<>(10);
        // Registration runs in this list order. A node set that is not added here never gets its
        // messages registered, because lookup only triggers registration for these entries.
        instances.add(componentClass.cast(BaseInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(EspressoInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(IterableInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(ListInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(IteratorInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(MapInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(MapEntryInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(ThrowableInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(InterruptedExceptionInteropInteropNodes.getInstance()));
        instances.add(componentClass.cast(ForeignExceptionInteropInteropNodes.getInstance()));
        return instances;
    }
}
