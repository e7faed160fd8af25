/*
 * Stores a {@code float} into one field of a guest object or of a wrapped foreign object. setValue
 * unboxes its argument into executeSetField. The guest specialization writes the field storage.
 * The foreign specialization hands the value to writeForeignMember, with an interop library cached
 * per foreign receiver, up to three.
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
 * Writes a {@code float} field; a foreign receiver through interop (see
 * {@link AbstractSetFieldNode}).
 */
abstract class FloatSetFieldNode extends AbstractSetFieldNode {

    FloatSetFieldNode(Field field) {
        super(field);
    }

    abstract void executeSetField(StaticObject receiver, float value);

    @Override
    public final void setValue(StaticObject receiver, Object boxedValue) {
        // The cast requires a Float box: a Double such as 0.5d throws ClassCastException instead
        // of narrowing, and null throws NullPointerException.
        executeSetField(receiver, (float) boxedValue);
    }

    @Specialization(guards = "receiver.isEspressoObject()")
    void doEspresso(StaticObject receiver, float value) {
        field.setFloat(receiver, value);
    }

    @Specialization(guards = "receiver.isForeignObject()", limit = "3")
    void doForeign(StaticObject receiver, float value,
                    @Bind("getLanguage()") EspressoLanguage language,
                    @CachedLibrary("receiver.rawForeignObject(language)") InteropLibrary interopLibrary,
                    @Cached BranchProfile error) {
        writeForeignMember(receiver, value, language, interopLibrary, error);
    }
}
