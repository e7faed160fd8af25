/*
 * Looks for a public field by name up a class's superclass chain and takes the first match,
 * starting from the most derived class.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the public field of a class (declared or inherited) that interop names a member: with
 * {@code onlyStatic} only a static field. Null if there is none.
 */
public abstract class LookupFieldNode extends EspressoNode {

    public abstract Field execute(Klass klass, String name, boolean onlyStatic);

    @TruffleBoundary
    static Field lookupPublicField(Klass klass, String name, boolean onlyStatic) {
        if (!(klass instanceof ObjectKlass)) {
            return null;
        }
        // Walks from the class up to the root, and the first match returns, so a field in a
        // subclass hides one of the same name in a superclass.
        for (ObjectKlass k = (ObjectKlass) klass; k != null; k = k.getSuperKlass()) {
            for (Field f : k.getDeclaredFields()) {
                // With onlyStatic false, static fields match too; LookupInstanceFieldNode filters
                // them out afterwards.
                if (f.getName().equals(name) && f.isPublic() && (!onlyStatic || f.isStatic())) {
                    return f;
                }
            }
            // Fields declared in interfaces are always static in Java, so superinterfaces are
            // searched, each recursively, only when a static field is wanted, and only after the
            // class's own fields.
            if (onlyStatic) {
                for (ObjectKlass i : k.getSuperInterfaces()) {
                    Field f = lookupPublicField(i, name, true);
                    if (f != null) {
                        return f;
                    }
                }
            }
        }
        return null;
    }
}
