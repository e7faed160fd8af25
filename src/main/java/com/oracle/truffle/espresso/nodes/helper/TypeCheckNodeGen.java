/*
 * Implements TypeCheckNode with no state and no specialization bookkeeping, calling doTypeCheck
 * directly.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.espresso.impl.Klass;

/**
 * Written by hand in place of the DSL output for {@link TypeCheckNode}.
 */
public final class TypeCheckNodeGen extends TypeCheckNode {

    private TypeCheckNodeGen() {
    }

    @Override
    public boolean executeTypeCheck(Klass typeToCheck, Klass k) {
        return doTypeCheck(typeToCheck, k);
    }

    public static TypeCheckNode create() {
        // Each call returns a new node, so no two users share one.
        return new TypeCheckNodeGen();
    }
}
