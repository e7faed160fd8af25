/*
 * Narrows the general public-field lookup to instance fields.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the public instance field of a class (declared or inherited) that interop names a member
 * of its instances. Null if there is none.
 */
public abstract class LookupInstanceFieldNode extends EspressoNode {

    public abstract Field execute(Klass klass, String name);

    static Field lookupPublicInstanceField(Klass klass, String name) {
        // The first public field with the name is found whatever its staticness; if that field is
        // static the answer is null, even when a superclass has an instance field of that name.
        Field f = LookupFieldNode.lookupPublicField(klass, name, false);
        return f == null || f.isStatic() ? null : f;
    }
}
