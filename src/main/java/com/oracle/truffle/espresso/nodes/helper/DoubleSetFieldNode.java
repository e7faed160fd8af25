/*
 * Stores a {@code double} into one field of a guest object or of a wrapped foreign object.
 * setValue unboxes its argument and hands it to executeSetField. The guest specialization writes
 * the field directly. The foreign one passes the value to writeForeignMember, with an interop
 * library cached for each of up to three foreign receivers.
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
 * Writes a {@code double} field; a foreign receiver through interop (see
 * {@link AbstractSetFieldNode}).
 */
abstract class DoubleSetFieldNode extends AbstractSetFieldNode {

    DoubleSetFieldNode(Field field) {
        super(field);
    }

    abstract void executeSetField(StaticObject receiver, double value);

    @Override
    public final void setValue(StaticObject receiver, Object boxedValue) {
        // The cast accepts only a Double box: an Integer such as 5 throws ClassCastException
        // instead of widening, and null throws NullPointerException, both before any
        // specialization runs.
        executeSetField(receiver, (double) boxedValue);
    }

    @Specialization(guards = "receiver.isEspressoObject()")
    void doEspresso(StaticObject receiver, double value) {
        field.setDouble(receiver, value);
    }

    @Specialization(guards = "receiver.isForeignObject()", limit = "3")
    void doForeign(StaticObject receiver, double value,
                    @Bind("getLanguage()") EspressoLanguage language,
                    @CachedLibrary("receiver.rawForeignObject(language)") InteropLibrary interopLibrary,
                    @Cached BranchProfile error) {
        writeForeignMember(receiver, value, language, interopLibrary, error);
    }
}
