/*
 * Provides two forms of the instanceof test. ForType is built by create with a fixed super type
 * held in a final field. Dynamic takes the super type on each call. Both return false for the
 * guest null, and otherwise ask the super type whether the object's class is assignable to it.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The {@code instanceof} test against a type fixed when the node is made ({@link #create(Klass)}):
 * true iff the value is not the guest null and its class is assignable to that type.
 */
public abstract class InstanceOf extends EspressoNode {

    /**
     * A null input gives false, never an exception.
     */
    public abstract boolean execute(StaticObject object);

    /** A node that tests values against {@code superType}. */
    public static InstanceOf create(Klass superType) {
        return new ForType(superType);
    }

    private static final class ForType extends InstanceOf {
        /**
         * Final, so the node tests one type for its whole life.
         */
        private final Klass superType;

        ForType(Klass superType) {
            this.superType = superType;
        }

        @Override
        public boolean execute(StaticObject object) {
            // notNull is evaluated first, so getKlass is never called on the guest null.
            return StaticObject.notNull(object) && superType.isAssignableFrom(object.getKlass());
        }
    }

    /**
     * The {@code instanceof} test against a type given with each value. Created through
     * {@link InstanceOfFactory.DynamicNodeGen}.
     */
    @GenerateUncached
    public abstract static class Dynamic extends EspressoNode {

        public abstract boolean execute(StaticObject object, Klass superType);

        @Specialization
        static boolean doInstanceOf(StaticObject object, Klass superType) {
            // Static and stateless, so the cached and uncached forms share this one body.
            return StaticObject.notNull(object) && superType.isAssignableFrom(object.getKlass());
        }
    }
}
