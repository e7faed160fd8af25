/*
 * Stores a reference into one field of a guest object or of a wrapped foreign object. setValue
 * passes its argument on without casting. Both specializations accept only a StaticObject value,
 * so a value of any other class matches neither of them, and the node throws
 * UnsupportedSpecializationException.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Writes a reference field; a foreign receiver through interop, a foreign value as its foreign
 * object (see {@link AbstractSetFieldNode}).
 */
abstract class ObjectSetFieldNode extends AbstractSetFieldNode {

    ObjectSetFieldNode(Field field) {
        super(field);
    }

    abstract void executeSetField(StaticObject receiver, Object value);

    @Override
    public final void setValue(StaticObject receiver, Object boxedValue) {
        executeSetField(receiver, boxedValue);
    }

    @Specialization(guards = "receiver.isEspressoObject()")
    void doEspresso(StaticObject receiver, StaticObject value) {
        field.setObject(receiver, value);
    }

    @Specialization(guards = "receiver.isForeignObject()", limit = "3")
    void doForeign(StaticObject receiver, StaticObject value,
                    @Bind("getLanguage()") EspressoLanguage language,
                    @CachedLibrary("receiver.rawForeignObject(language)") InteropLibrary interopLibrary,
                    @Cached BranchProfile error) {
        // A guest value that wraps a foreign object is unwrapped, so the foreign member receives
        // that foreign object itself; any other guest object is written as it is.
        Object foreignValue = value.isForeignObject() ? value.rawForeignObject(language) : value;
        writeForeignMember(receiver, foreignValue, language, interopLibrary, error);
    }
}
