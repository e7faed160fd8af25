/*
 * Substitutes Runtime.totalMemory with the host JVM's own total memory, so the guest sees the
 * memory of the process it runs in.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

/**
 * {@code Runtime.totalMemory}, a VM native with no JVM_* function here: the host heap's size.
 */
public final class Target_java_lang_Runtime {
    private Target_java_lang_Runtime() {
    }

    static List<JavaSubstitution.Factory> factories() {
        // The value is the host runtime's current heap size and can change between calls.
        return List.of(SimpleSubstitution.factory("Target_java_lang_Runtime", "totalMemory", "()J", true, (ctx, args, node) -> Runtime.getRuntime().totalMemory()));
    }
}
