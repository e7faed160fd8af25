/*
 * Substitutes the ThreadGroupContext no-argument constructor by running only the Object.<init>
 * hook on the new instance, so finalizer registration still happens for the receiver.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The constructor of {@code java.beans.ThreadGroupContext}, {@code ()V}: its body is the implicit
 * {@code Object.<init>}, run here through that substitution's hook.
 */
public final class Target_java_beans_ThreadGroupContext {
    private Target_java_beans_ThreadGroupContext() {
    }

    /** {@code new ThreadGroupContext()} on the receiver {@code self}. */
    abstract static class Init extends EspressoNode {
        abstract void execute(StaticObject self);

        /**
         * The hook node is passed in by the caller, so the generated node creates it once and
         * reuses it for every construction.
         */
        void doInit(StaticObject self, Target_java_lang_Object.Init objectInit) {
            objectInit.execute(self);
        }
    }
}
