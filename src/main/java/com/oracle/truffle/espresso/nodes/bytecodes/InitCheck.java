/*
 * Runs initialization through safeInitialize on each call, keeping the first class seen as a
 * cached constant. When a second class arrives, doGeneric replaces the cached case, and every
 * later call takes the class from the argument.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Initializes a class before its first active use ({@code new}, static field access,
 * {@code invokestatic}, interop static calls): runs its static initializer if that has not been
 * done yet. Caches one class.
 */
@GenerateUncached
public abstract class InitCheck extends EspressoNode {

    public abstract void execute(ObjectKlass klass);

    /**
     * With limit 1, each node caches one class; a different class switches the node to doGeneric
     * for good.
     */
    @Specialization(guards = "klass == cachedKlass", limit = "1")
    void doCached(@SuppressWarnings("unused") ObjectKlass klass,
                    @Cached("klass") ObjectKlass cachedKlass) {
        // Called on every execution; this node itself keeps no record of whether initialization
        // has already happened.
        cachedKlass.safeInitialize();
    }

    @Specialization(replaces = "doCached")
    void doGeneric(ObjectKlass klass) {
        klass.safeInitialize();
    }
}
