/*
 * Serves as the base of the per-kind field writers. create picks a generated subclass by the
 * field's kind. Each subclass writes a guest receiver through the Field itself, or a foreign
 * receiver through writeForeignMember. Interop failures are mapped to guest errors: a missing or
 * unwritable member becomes NoSuchFieldError, shared with the reader, and a refused value becomes
 * ClassCastException.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Writes an instance field of a receiver that may be a foreign object seen as a guest type. For a
 * foreign receiver the field write becomes an interop member write of the field's name (a foreign
 * guest value is written as its foreign object). A guest receiver is written directly.
 */
public abstract class AbstractSetFieldNode extends EspressoNode {

    /**
     * Fixed for the node's life; its name is the member name used for foreign writes.
     */
    final Field field;

    AbstractSetFieldNode(Field field) {
        this.field = field;
    }

    /** Writes {@code boxedValue}, boxed as the calling convention boxes values. */
    public abstract void setValue(StaticObject receiver, Object boxedValue);

    /** The node that writes {@code field}. */
    public static AbstractSetFieldNode create(Field field) {
        // Kinds without a case of their own fall to InteropSetFieldNode.
        switch (field.getKind()) {
            case Boolean:
                return BooleanSetFieldNodeGen.create(field);
            case Short:
                return ShortSetFieldNodeGen.create(field);
            case Long:
                return LongSetFieldNodeGen.create(field);
            case Float:
                return FloatSetFieldNodeGen.create(field);
            case Double:
                return DoubleSetFieldNodeGen.create(field);
            case Object:
                return ObjectSetFieldNodeGen.create(field);
            default:
                return new InteropSetFieldNode(field);
        }
    }

    /** Writes the member named like the field of the foreign object behind {@code receiver}. */
    void writeForeignMember(StaticObject receiver, Object value, EspressoLanguage language, InteropLibrary interop, BranchProfile error) {
        try {
            // The value is passed as given; the subclass decides whether it arrives as a primitive
            // or as an object.
            interop.writeMember(receiver.rawForeignObject(language), field.getName(), value);
        } catch (UnsupportedMessageException | UnknownIdentifierException e) {
            // A receiver without writable members and one lacking this member both give
            // NoSuchFieldError with the word writable.
            error.enter();
            throw AbstractGetFieldNode.throwNoSuchMember(getMeta(), field, "writable");
        } catch (UnsupportedTypeException e) {
            // The member exists but refuses the value's type; this is reported as a
            // ClassCastException naming the member.
            error.enter();
            throw throwRejected(getMeta(), field);
        }
    }

    /** Throws the guest {@code ClassCastException} for a value the foreign member does not take. */
    @TruffleBoundary
    static EspressoException throwRejected(Meta meta, Field field) {
        throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, "Foreign member " + field.getName() + " does not accept the value");
    }
}
