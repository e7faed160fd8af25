/*
 * Registers one substitution that answers the guest's nanoTime native with the host JVM's
 * System.nanoTime reading, ignoring its arguments.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

/**
 * {@code System.nanoTime}, a VM native with no JVM_* function here.
 */
public final class Target_java_lang_System {
    private Target_java_lang_System() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(SimpleSubstitution.factory("Target_java_lang_System", "nanoTime", "()J", false, (ctx, args, node) -> System.nanoTime()));
    }
}
