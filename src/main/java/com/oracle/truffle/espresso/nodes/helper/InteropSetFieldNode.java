/*
 * Stores a boxed {@code byte}, {@code char} or {@code int} into one field. A guest receiver is
 * written through the field, and a foreign receiver through writeForeignMember with one shared
 * dispatched library.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Writes a {@code byte}, {@code char} or {@code int} field, the kinds without a node of their own,
 * as the other field nodes do: a guest receiver directly, a foreign one through interop (see
 * {@link AbstractSetFieldNode}).
 */
final class InteropSetFieldNode extends AbstractSetFieldNode {

    @Child private InteropLibrary interop = InteropLibrary.getFactory().createDispatched(3);
    private final BranchProfile error = BranchProfile.create();

    InteropSetFieldNode(Field field) {
        super(field);
    }

    @Override
    public void setValue(StaticObject receiver, Object boxedValue) {
        if (receiver.isEspressoObject()) {
            // The box is handed to the field as it arrived; its class is not checked in this
            // method.
            field.set(receiver, boxedValue);
            return;
        }
        EspressoLanguage language = getLanguage();
        // The foreign member receives the same box, with no conversion or unwrapping, unlike the
        // reference-field writer, which unwraps foreign values.
        writeForeignMember(receiver, boxedValue, language, interop, error);
    }
}
