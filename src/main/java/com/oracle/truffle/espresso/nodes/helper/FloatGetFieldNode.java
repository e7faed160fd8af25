/*
 * Produces the {@code float} value of one field of a guest object or of a wrapped foreign object.
 * executeGetField picks its specialization by receiver. Guest objects read the field's storage.
 * Foreign objects are unboxed whole by asFloat when isValueField holds; otherwise
 * readForeignMember reads one member and ToPrimitive.ToFloat converts it. The value-field path
 * shares one dispatched library across up to three receiver types, while the member path caches a
 * library for each of up to three foreign receivers.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitive;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Reads a {@code float} field; a foreign receiver through interop (see
 * {@link AbstractGetFieldNode}).
 */
abstract class FloatGetFieldNode extends AbstractGetFieldNode {

    FloatGetFieldNode(Field field) {
        super(field);
    }

    abstract float executeGetField(StaticObject receiver);

    @Override
    public final Object getValue(StaticObject receiver) {
        // Boxes the result to a Float; code that knows the field kind can call executeGetField and
        // keep the raw float.
        return executeGetField(receiver);
    }

    @Specialization(guards = "receiver.isEspressoObject()")
    float doEspresso(StaticObject receiver) {
        return field.getFloat(receiver);
    }

    @Specialization(guards = {"receiver.isForeignObject()", "isValueField(meta)"})
    float doForeignValue(StaticObject receiver,
                    @Bind("getMeta()") Meta meta,
                    @CachedLibrary(limit = "3") InteropLibrary interopLibrary,
                    @Cached BranchProfile error) {
        try {
            // asFloat only accepts a number that a float holds exactly, so a double such as 0.1,
            // like any non-number, throws UnsupportedMessageException and ends in the not-a-box
            // error.
            return interopLibrary.asFloat(receiver.rawForeignObject(getLanguage()));
        } catch (UnsupportedMessageException e) {
            error.enter();
            throw throwNotABox(meta, field);
        }
    }

    @Specialization(guards = {"receiver.isForeignObject()", "!isValueField(meta)"}, limit = "3")
    float doForeign(StaticObject receiver,
                    @Bind("getLanguage()") EspressoLanguage language,
                    @Bind("getMeta()") Meta meta,
                    @CachedLibrary("receiver.rawForeignObject(language)") InteropLibrary interopLibrary,
                    @Cached ToPrimitive.ToFloat toFloat,
                    @Cached BranchProfile error) {
        Object value = readForeignMember(receiver, language, meta, interopLibrary, error);
        try {
            return (float) toFloat.execute(value);
        } catch (UnsupportedTypeException e) {
            error.enter();
            throw throwCannotConvert(meta, field);
        }
    }
}
