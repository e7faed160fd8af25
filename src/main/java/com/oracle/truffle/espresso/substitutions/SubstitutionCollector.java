/*
 * Builds one list of everything listed under Substitution, cast to the type the caller asks for.
 * It adds a few factory objects directly, then the contents of each holder's factories() list, in
 * a fixed order. The order matters to Substitutions, which reads this list with put: a later
 * factory with the same key replaces an earlier one, while aliases only fill keys still free.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the factories collected under {@link Substitution}: the adapters, and the substitutions
 * that each {@code Target_*} holder lists.
 */
public final class SubstitutionCollector {
    private SubstitutionCollector() {
    }

    /**
     * Each element goes through componentClass.cast, so a single entry of another type makes the
     * whole call throw ClassCastException.
     */
    public static <T> List<T> getInstances(Class<? extends T> componentClass) {
        List<T> classes = new ArrayList<>();
        // Single factories added directly, before the holder lists; a holder list that comes later
        // with the same method and descriptor takes their key.
        classes.add(componentClass.cast(new Target_java_beans_ThreadGroupContext_Init__L.Factory()));
        classes.add(componentClass.cast(new Target_java_lang_invoke_MethodHandleNatives_clearCallSiteContext__L.Factory()));
        classes.add(componentClass.cast(new Target_java_lang_invoke_MethodHandleNatives_expand__L.Factory()));
        classes.add(componentClass.cast(new Target_java_lang_invoke_MethodHandleNatives_getConstant__I.Factory()));
        classes.add(componentClass.cast(new Target_java_lang_invoke_MethodHandleNatives_getMemberVMInfo__L.Factory()));
        // Holder lists are added in this order, which is also the order in which Substitutions
        // stores their keys.
        for (Object f : Target_java_lang_Thread.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_System.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_Runtime.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_ref_Reference.factories()) {
            classes.add(componentClass.cast(f));
        }
        // jdk/internal/misc/Unsafe factories come before sun/misc/Unsafe ones, so its own entries
        // are already stored when the alias tries to fill those keys.
        for (Object f : Target_jdk_internal_misc_Unsafe.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_reflect_Array.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_jdk_internal_reflect_NativeMethodAccessorImpl.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_StackTraceElement.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_jdk_internal_reflect_Reflection.factories()) {
            classes.add(componentClass.cast(f));
        }
        // Its factories are also stored as jdk/internal/misc/Unsafe through the alias, but only
        // for keys that the earlier list left empty.
        for (Object f : Target_sun_misc_Unsafe.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_Class.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_Object.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_java_lang_invoke_MethodHandleNatives.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_com_oracle_truffle_espresso_polyglot_Polyglot.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_com_oracle_truffle_espresso_polyglot_Interop.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_com_oracle_truffle_espresso_polyglot_ForeignException.factories()) {
            classes.add(componentClass.cast(f));
        }
        for (Object f : Target_jdk_internal_loader_BootLoader.factories()) {
            classes.add(componentClass.cast(f));
        }
        return classes;
    }
}
