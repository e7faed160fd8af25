/*
 * Gathers one factory per Management wrapper into a list typed by the caller's componentClass, in
 * the order the add calls are written. It holds no state: each call builds and returns a new list.
 */
package com.oracle.truffle.espresso.vm;

import java.util.ArrayList;
import java.util.List;

public final class ManagementImplCollector {

    /**
     * Builds new factory instances on every call, in a fixed order. Each cast throws
     * ClassCastException if a factory is not assignable to componentClass.
     */
    public static <T> List<T> getInstances(Class<? extends T> componentClass) {
        // Capacity 13 matches the factories added below, so adding a wrapper means updating
        // both.
        List<T> classes = new ArrayList<>(13);
        // The order of these add calls is the order of the returned list, and every call creates
        // fresh factory objects, so two calls never share an instance.
        classes.add(componentClass.cast(new Management_GetVersion__.Factory()));
        classes.add(componentClass.cast(new Management_GetOptionalSupport__L.Factory()));
        classes.add(componentClass.cast(new Management_GetMemoryUsage__Z.Factory()));
        classes.add(componentClass.cast(new Management_GetMemoryPools__L.Factory()));
        classes.add(componentClass.cast(new Management_GetMemoryManagers__L.Factory()));
        classes.add(componentClass.cast(new Management_GetMemoryPoolUsage__L.Factory()));
        classes.add(componentClass.cast(new Management_GetPeakMemoryPoolUsage__L.Factory()));
        classes.add(componentClass.cast(new Management_GetPoolCollectionUsage__L.Factory()));
        classes.add(componentClass.cast(new Management_GetThreadInfo__LIL.Factory()));
        classes.add(componentClass.cast(new Management_GetThreadAllocatedMemory__LL.Factory()));
        classes.add(componentClass.cast(new Management_GetVMGlobals__LLI.Factory()));
        classes.add(componentClass.cast(new Management_SetBoolAttribute__IZ.Factory()));
        classes.add(componentClass.cast(new Management_ResetStatistic__JI.Factory()));
        return classes;
    }
}
