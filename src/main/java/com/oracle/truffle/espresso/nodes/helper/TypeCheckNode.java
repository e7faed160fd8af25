/*
 * Answers the JVM assignability question by delegating to Klass.isAssignableFrom, through one
 * specialization that holds no cached state.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * The JVM subtype test: can a value of type {@code k} be assigned to {@code typeToCheck}. Created
 * through {@link TypeCheckNodeGen}.
 */
public abstract class TypeCheckNode extends EspressoNode {

    public abstract boolean executeTypeCheck(Klass typeToCheck, Klass k);

    @Specialization
    static boolean doTypeCheck(Klass typeToCheck, Klass k) {
        // Note the argument order: typeToCheck is the target type and k the type being tested.
        return typeToCheck.isAssignableFrom(k);
    }
}
