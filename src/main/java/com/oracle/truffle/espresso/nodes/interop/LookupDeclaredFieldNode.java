/*
 * Returns the field among a class's own declared fields that matches a name and a staticness; a
 * cached path hands back a field found earlier.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds a field declared by a class (not inherited), by name; with {@code onlyStatic} only a static
 * field, else an instance field. Null if there is none.
 */
public abstract class LookupDeclaredFieldNode extends EspressoNode {

    public abstract Field execute(Klass klass, String name, boolean onlyStatic);

    /**
     * Returns the field found earlier for cachedKlass, cachedName and cachedStatic without looking
     * again; whatever was found, null included, is returned as is.
     */
    protected Field doCached(@SuppressWarnings("unused") Klass klass, @SuppressWarnings("unused") String name, @SuppressWarnings("unused") boolean onlyStatic,
                    @SuppressWarnings("unused") boolean cachedStatic, @SuppressWarnings("unused") Klass cachedKlass, @SuppressWarnings("unused") String cachedName, Field cachedField) {
        return cachedField;
    }

    @TruffleBoundary
    protected Field doUncached(Klass klass, String name, boolean onlyStatic) {
        // Arrays and primitive classes have no declared fields here, so the answer is null.
        if (!(klass instanceof ObjectKlass)) {
            return null;
        }
        for (Field f : ((ObjectKlass) klass).getDeclaredFields()) {
            // onlyStatic must equal the field's staticness, so false excludes static fields rather
            // than allowing both kinds.
            if (f.getName().equals(name) && f.isStatic() == onlyStatic) {
                return f;
            }
        }
        return null;
    }
}
