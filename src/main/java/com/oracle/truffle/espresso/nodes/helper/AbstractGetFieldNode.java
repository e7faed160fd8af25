/*
 * Serves as the base of the per-kind field readers. create picks a generated subclass by the
 * field's kind, and each subclass splits on whether the receiver is a guest or a foreign object.
 * The helpers here are shared by those subclasses: the identity test for box value fields, the
 * interop member read, and the guest exceptions for a missing member, a failed unboxing and a
 * failed conversion. getValue is the entry point for callers that do not know the field's kind.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Reads an instance field of a receiver that may be a foreign object seen as a guest type. For a
 * foreign receiver the field read becomes an interop member read of the field's name, converted
 * to the field's type; the value field of a boxed type ({@code Integer.value}...) is the foreign
 * primitive itself. A guest receiver is read directly.
 */
public abstract class AbstractGetFieldNode extends EspressoNode {

    /**
     * Fixed for the node's life, so guards that depend only on it give the same answer on every
     * call.
     */
    final Field field;

    AbstractGetFieldNode(Field field) {
        this.field = field;
    }

    /** The field's value, boxed as the calling convention boxes values. */
    public abstract Object getValue(StaticObject receiver);

    /** The node that reads {@code field}. */
    public static AbstractGetFieldNode create(Field field) {
        // Kinds without a case of their own fall to InteropGetFieldNode.
        switch (field.getKind()) {
            case Boolean:
                return BooleanGetFieldNodeGen.create(field);
            case Short:
                return ShortGetFieldNodeGen.create(field);
            case Long:
                return LongGetFieldNodeGen.create(field);
            case Float:
                return FloatGetFieldNodeGen.create(field);
            case Double:
                return DoubleGetFieldNodeGen.create(field);
            case Object:
                return ObjectGetFieldNodeGen.create(field);
            default:
                return new InteropGetFieldNode(field);
        }
    }

    /** Is the field the value field of a primitive box class. */
    boolean isValueField(Meta meta) {
        // A plain identity test against the box fields held by Meta. For example, Integer.value
        // matches, so a foreign number read as an Integer unboxes itself instead of looking up a
        // member named value.
        return field == meta.java_lang_Boolean_value || field == meta.java_lang_Byte_value || field == meta.java_lang_Character_value || field == meta.java_lang_Short_value ||
                        field == meta.java_lang_Integer_value || field == meta.java_lang_Float_value || field == meta.java_lang_Long_value || field == meta.java_lang_Double_value;
    }

    /** Reads the member named like the field from the foreign object behind {@code receiver}. */
    Object readForeignMember(StaticObject receiver, EspressoLanguage language, Meta meta, InteropLibrary interop, BranchProfile error) {
        try {
            return interop.readMember(receiver.rawForeignObject(language), field.getName());
        } catch (UnsupportedMessageException | UnknownIdentifierException e) {
            error.enter();
            throw throwNoSuchMember(meta, field, "readable");
        }
    }

    /** Throws the guest {@code NoSuchFieldError} for a foreign object without the member. */
    @TruffleBoundary
    static EspressoException throwNoSuchMember(Meta meta, Field field, String access) {
        throw meta.throwExceptionWithMessage(meta.java_lang_NoSuchFieldError, "Foreign object has no " + access + " member " + field.getName());
    }

    /** Throws the guest {@code ClassCastException} for a foreign object that is no primitive of the box class. */
    @TruffleBoundary
    static EspressoException throwNotABox(Meta meta, Field field) {
        // Names the class declaring the value field, since that box is the type the receiver was
        // expected to be.
        throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, "Foreign object cannot be converted to " + field.getDeclaringKlass().getExternalName());
    }

    /** Throws the guest {@code ClassCastException} for a foreign value that is no value of the field's type. */
    @TruffleBoundary
    static EspressoException throwCannotConvert(Meta meta, Field field) {
        // The field's declared type is resolved only here, on the failure path, to name it in the
        // message.
        throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException,
                        "Foreign value of member " + field.getName() + " cannot be converted to " + field.resolveTypeKlass().getExternalName());
    }
}
