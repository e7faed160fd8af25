/*
 * Registers BootLoader.setBootLoaderUnnamedModule0 as a lambda substitution. The lambda hands the
 * guest Module in args[0] to the VM's setBootLoaderUnnamedModule and answers the guest null for
 * the void method.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code BootLoader.setBootLoaderUnnamedModule0}, a VM native with no JVM_* function here: the
 * VM's own logic in {@code VM.setBootLoaderUnnamedModule}.
 */
public final class Target_jdk_internal_loader_BootLoader {
    private Target_jdk_internal_loader_BootLoader() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(SimpleSubstitution.factory("Target_jdk_internal_loader_BootLoader", "setBootLoaderUnnamedModule0", "(Ljava/lang/Module;)V", false, (ctx, args, node) -> {
            ctx.getVM().setBootLoaderUnnamedModule((StaticObject) args[0]);
            return StaticObject.NULL;
        }));
    }
}
