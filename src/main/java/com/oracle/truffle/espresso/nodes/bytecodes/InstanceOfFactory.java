/*
 * Supplies the concrete Dynamic node: create() returns a new adoptable node, and getUncached()
 * returns one shared node that refuses adoption. Both call doInstanceOf directly, since the test
 * keeps no state.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Written by hand in place of the DSL output for {@link InstanceOf}: holds the factory of
 * {@link InstanceOf.Dynamic}.
 */
public final class InstanceOfFactory {

    private InstanceOfFactory() {
    }

    /** Makes {@link InstanceOf.Dynamic} nodes; they keep no state, so one node serves uncached. */
    public static final class DynamicNodeGen extends InstanceOf.Dynamic {

        /**
         * Built with adoptable set to false, so the shared node never becomes a child in a tree.
         */
        private static final DynamicNodeGen UNCACHED = new DynamicNodeGen(false);

        /**
         * The only difference between the two kinds of instance.
         */
        private final boolean adoptable;

        private DynamicNodeGen(boolean adoptable) {
            this.adoptable = adoptable;
        }

        @Override
        public boolean execute(StaticObject object, Klass superType) {
            return doInstanceOf(object, superType);
        }

        @Override
        public boolean isAdoptable() {
            // Returns false only for UNCACHED.
            return adoptable;
        }

        public static InstanceOf.Dynamic create() {
            // Each call returns a fresh node that a parent may adopt.
            return new DynamicNodeGen(true);
        }

        public static InstanceOf.Dynamic getUncached() {
            return UNCACHED;
        }
    }
}
