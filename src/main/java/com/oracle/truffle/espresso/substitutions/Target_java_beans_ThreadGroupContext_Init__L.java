package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Substitution for the ThreadGroupContext constructor. The work is
 * delegated to a child Init node.
 */
public final class Target_java_beans_ThreadGroupContext_Init__L extends JavaSubstitution {
    @Node.Child private Target_java_beans_ThreadGroupContext.Init node = Target_java_beans_ThreadGroupContextFactory.InitNodeGen.create();

    @Collect(Substitution.class)
    public static final class Factory extends JavaSubstitution.Factory {
        public Factory() {
            // Binds to "<init>" with descriptor ()V, so invoke sees only the receiver
            // and returns void.
            super("<init>", "Target_java_beans_ThreadGroupContext", "V", new String[]{}, true);
        }

        @Override
        public final JavaSubstitution create() {
            return new Target_java_beans_ThreadGroupContext_Init__L();
        }
    }

    private Target_java_beans_ThreadGroupContext_Init__L() {
    }

    @Override
    public final JavaSubstitution split() {
        // Each split copy gets a fresh instance, so it never shares the child node or its
        // specialization state.
        return new Target_java_beans_ThreadGroupContext_Init__L.Factory().create();
    }

    @Override
    public final Object invoke(final Object[] args) {
        StaticObject klass;
        klass = (StaticObject) args[0];
        this.node.execute(klass);
        // The constructor returns void, so the guest-side result is always NULL.
        return StaticObject.NULL;
    }
}
