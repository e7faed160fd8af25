/*
 * Provides the node that executes the ThreadGroupContext constructor: InitNodeGen owns an
 * Object.<init> hook node as a child and forwards each execution to doInit with it.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The nodes of {@link Target_java_beans_ThreadGroupContext}.
 */
@GeneratedBy(Target_java_beans_ThreadGroupContext.class)
public final class Target_java_beans_ThreadGroupContextFactory {
    private Target_java_beans_ThreadGroupContextFactory() {
    }

    /** Runs {@code doInit} with its own Object.<init> hook node. */
    @GeneratedBy(Target_java_beans_ThreadGroupContext.Init.class)
    static final class InitNodeGen extends Target_java_beans_ThreadGroupContext.Init {
        /**
         * Declared as a child so the hook node is adopted into this node's tree and created only
         * once per InitNodeGen.
         */
        @Node.Child private Target_java_lang_Object.Init objectInit = Target_java_lang_ObjectFactory.InitNodeGen.create();

        private InitNodeGen() {
        }

        @Override
        void execute(StaticObject self) {
            doInit(self, objectInit);
        }

        @NeverDefault
        public static Target_java_beans_ThreadGroupContext.Init create() {
            // Each call returns a fresh node with its own child, never a shared or default
            // instance.
            return new InitNodeGen();
        }
    }
}
