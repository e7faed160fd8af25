/*
 * Builds the list of wrapper factories for the JvmtiImpl group, creating a fresh instance of each
 * of the eight factories on every call, typed as the component class the caller asks for.
 */
package com.oracle.truffle.espresso.jvmti;

import java.util.ArrayList;
import java.util.List;

public final class JvmtiImplCollector {

    public static <T> List<T> getInstances(Class<? extends T> componentClass) {
        // A capacity of 8 equals the number of adds below, so the list never grows.
        List<T> classes = new ArrayList<>(8);
        // Class.cast throws ClassCastException if componentClass is not a supertype of the
        // factory, for example when a wrapper class such as JVMTIEnv_GetPhase__L.class is passed.
        classes.add(componentClass.cast(new JVMTIEnv_SetEnvironmentLocalStorage__L.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_GetEnvironmentLocalStorage__L.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_Deallocate__L.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_Allocate__JL.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_DisposeEnvironment__.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_GetPotentialCapabilities__L.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_GetVersionNumber__L.Factory()));
        classes.add(componentClass.cast(new JVMTIEnv_GetPhase__L.Factory()));
        return classes;
    }
}
