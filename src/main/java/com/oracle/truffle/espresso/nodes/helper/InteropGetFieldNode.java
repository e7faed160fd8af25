/*
 * Produces the value of a {@code byte}, {@code char} or {@code int} field as a box, with the three
 * receiver paths written out by hand instead of as specializations. The constructor creates only
 * the converter the field's kind needs and leaves the other two null. Because of that, getValue's
 * switch relies on the kind never changing, and any other kind is rejected at construction. A
 * foreign receiver goes either to readValueField, which unboxes the foreign object itself, or to
 * readForeignMember followed by the matching converter.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitive;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitiveFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Reads a {@code byte}, {@code char} or {@code int} field, the kinds without a node of their own,
 * as the other field nodes do: a guest receiver directly, a foreign one through interop (see
 * {@link AbstractGetFieldNode}). A foreign {@code char} is a string of one character.
 */
final class InteropGetFieldNode extends AbstractGetFieldNode {

    /**
     * One library, dispatching over up to three cached receiver types, is shared by the
     * value-field path and the member path.
     */
    @Child private InteropLibrary interop = InteropLibrary.getFactory().createDispatched(3);
    @Child private ToPrimitive.ToByte toByte;
    @Child private ToPrimitive.ToChar toChar;
    @Child private ToPrimitive.ToInt toInt;
    private final BranchProfile error = BranchProfile.create();

    InteropGetFieldNode(Field field) {
        super(field);
        switch (field.getKind()) {
            case Byte:
                toByte = ToPrimitiveFactory.ToByteNodeGen.create();
                break;
            case Char:
                toChar = ToPrimitiveFactory.ToCharNodeGen.create();
                break;
            case Int:
                toInt = ToPrimitiveFactory.ToIntNodeGen.create();
                break;
            default:
                throw CompilerDirectives.shouldNotReachHere("no interop field node for " + field);
        }
    }

    @Override
    public Object getValue(StaticObject receiver) {
        if (receiver.isEspressoObject()) {
            return field.get(receiver);
        }
        EspressoLanguage language = getLanguage();
        Meta meta = getMeta();
        if (isValueField(meta)) {
            return readValueField(receiver.rawForeignObject(language), meta);
        }
        Object value = readForeignMember(receiver, language, meta, interop, error);
        try {
            switch (field.getKind()) {
                case Byte:
                    return toByte.execute(value);
                case Char:
                    return toChar.execute(value);
                default:
                    // Only an Int field reaches this branch, since the constructor rejects other
                    // kinds; for a Byte or Char field toInt is null.
                    return toInt.execute(value);
            }
        } catch (UnsupportedTypeException e) {
            error.enter();
            throw throwCannotConvert(meta, field);
        }
    }

    /** The foreign primitive itself, for the value field of {@code Byte}, {@code Character} or {@code Integer}. */
    private Object readValueField(Object foreignObject, Meta meta) {
        try {
            switch (field.getKind()) {
                case Byte:
                    return interop.asByte(foreignObject);
                case Char:
                    // A foreign char arrives as a string: "a" yields 'a', while "" or "ab" leave
                    // the switch through the break and reach the error below.
                    String s = interop.asString(foreignObject);
                    if (s.length() == 1) {
                        return s.charAt(0);
                    }
                    break;
                default:
                    return interop.asInt(foreignObject);
            }
        } catch (UnsupportedMessageException e) {
            // not the primitive: reported below
        }
        // Reached both after a caught UnsupportedMessageException and after a string of the wrong
        // length.
        error.enter();
        throw throwNotABox(meta, field);
    }
}
