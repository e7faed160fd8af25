/*
 * Produces the reference held by one field of a guest object, or builds one from a member of a
 * wrapped foreign object. Unlike the primitive readers, there is no case that unboxes the foreign
 * object itself: every foreign receiver goes through readForeignMember. The member's value then
 * passes through a ToReference converter for the field's declared type, which createToEspressoNode
 * makes once, when the foreign specialization is first instantiated.
 */
package com.oracle.truffle.espresso.nodes.helper;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Reads a reference field; a foreign receiver through interop, the member's value converted to the
 * field's type (see {@link AbstractGetFieldNode}).
 */
abstract class ObjectGetFieldNode extends AbstractGetFieldNode {

    ObjectGetFieldNode(Field field) {
        super(field);
    }

    abstract StaticObject executeGetField(StaticObject receiver);

    @Override
    public final Object getValue(StaticObject receiver) {
        return executeGetField(receiver);
    }

    @Specialization(guards = "receiver.isEspressoObject()")
    StaticObject doEspresso(StaticObject receiver) {
        return field.getObject(receiver);
    }

    @Specialization(guards = "receiver.isForeignObject()")
    StaticObject doForeign(StaticObject receiver,
                    @Bind("getLanguage()") EspressoLanguage language,
                    @CachedLibrary(limit = "3") InteropLibrary interopLibrary,
                    @Cached("createToEspressoNode()") ToReference toEspressoNode,
                    @Cached BranchProfile error) {
        Meta meta = getMeta();
        Object value = readForeignMember(receiver, language, meta, interopLibrary, error);
        try {
            // A value that cannot become an instance of the field's type throws
            // UnsupportedTypeException and is reported as a conversion failure for this field.
            return toEspressoNode.execute(value);
        } catch (UnsupportedTypeException e) {
            error.enter();
            throw throwCannotConvert(meta, field);
        }
    }

    /** The converter of foreign values to the field's type. */
    ToReference createToEspressoNode() {
        // Resolves the field's type class when the foreign specialization is first instantiated,
        // not when the node is built.
        return ToReference.DynamicToReference.createToEspressoNode(field.resolveTypeKlass());
    }
}
