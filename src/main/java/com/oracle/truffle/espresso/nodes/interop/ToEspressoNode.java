/*
 * Picks and runs the node that turns an interop value into a value of one guest type.
 * createToEspresso and getUncachedToEspresso split on the target class: primitive classes go to
 * ToPrimitive by their JavaKind, and every other class goes to ToReference. DynamicToEspresso and
 * GenericToEspresso serve call sites where the target class is known only at run time. The generic
 * path handles guest objects, foreign null, mapped interfaces, arrays and type converters itself,
 * and hands everything else to the uncached node of the target. The predicates on type mappings
 * read the context's PolyglotTypeMappings, so their answers depend on how that context was
 * configured.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.PrimitiveKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Converts a value coming from the host or another language (an interop value) into a value of one
 * guest type: a boxed primitive of the type's kind for primitive types, a {@link StaticObject} for
 * reference types. Values that do not fit the type raise {@link UnsupportedTypeException}.
 */
public abstract class ToEspressoNode extends EspressoNode {

    /**
     * For primitive targets the result is a host box such as Integer; for reference targets it is
     * a StaticObject, which may be the guest null.
     */
    public abstract Object execute(Object value) throws UnsupportedTypeException;

    /** A new (cached) conversion node for values of {@code targetType}. */
    public static ToEspressoNode createToEspresso(Klass targetType) {
        // The cast relies on every primitive Klass being a PrimitiveKlass. The kind then picks one
        // of the eight ToPrimitive nodes, and any other kind throws IllegalArgumentException
        // inside ToPrimitive.
        if (targetType.isPrimitive()) {
            return ToPrimitive.createToPrimitive(((PrimitiveKlass) targetType).getPrimitiveJavaKind());
        }
        return ToReference.createToReference(targetType);
    }

    /** A conversion node for values of {@code targetType} that needs no adoption. */
    public static ToEspressoNode getUncachedToEspresso(Klass targetType) {
        // Same split as createToEspresso, but primitive kinds get shared uncached nodes; for
        // reference classes getUncachedToReference may still build a fresh node.
        if (targetType.isPrimitive()) {
            return ToPrimitive.getUncachedToPrimitive(((PrimitiveKlass) targetType).getPrimitiveJavaKind());
        }
        return ToReference.getUncachedToReference(targetType);
    }

    /**
     * True when the value already is a guest object or the guest null, as opposed to a host or
     * foreign value.
     */
    static boolean isStaticObject(Object value) {
        return value instanceof StaticObject;
    }

    /**
     * A host string is a plain java.lang.String; a guest string is a StaticObject and fails this
     * test.
     */
    public static boolean isHostString(Object value) {
        return value instanceof String;
    }

    /** Host objects passed as {@code targetType} become proxies implementing it. */
    public static boolean isTypeMappingEnabled(Klass targetType) {
        // Any Klass that is not an ObjectKlass gives false, as does a class that is not an
        // interface. Otherwise the answer is whether the context maps the interface's external
        // name to something.
        return targetType instanceof ObjectKlass && targetType.isInterface() && targetType.getContext().getPolyglotTypeMappings().mapInterfaceName(targetType.getExternalName()) != null;
    }

    /** Foreign objects are made into instances of this class by a guest converter the user configured. */
    public static boolean isTypeConverterEnabled(Klass targetType) {
        // Keyed on the external name of the class, the same key the converter lookups in
        // GenericToEspresso and ToReference use.
        return targetType instanceof ObjectKlass && targetType.getContext().getPolyglotTypeMappings().hasTypeConverter(targetType.getExternalName());
    }

    /** Foreign objects are made into instances of this class by one of the VM's own converters. */
    public static boolean isInternalTypeConverterEnabled(Klass targetType) {
        // Same shape as isTypeConverterEnabled, but asks the table of the VM's internal
        // conversions and tests its result for null.
        return targetType instanceof ObjectKlass && targetType.getContext().getPolyglotTypeMappings().mapInternalTypeConversion(targetType.getExternalName()) != null;
    }

    /**
     * Kept behind a boundary because it concatenates the message and builds an exception. Callers
     * throw what it returns, so a call site reads as throw unsupported(...), and the value is
     * recorded as the one offending argument.
     */
    @TruffleBoundary
    static UnsupportedTypeException unsupported(Object value, Klass targetType) {
        return UnsupportedTypeException.create(new Object[]{value}, "Could not cast foreign object to " + targetType.getExternalName());
    }

    /**
     * Keeps one conversion node per target type seen (a few at most), then converts through
     * {@link GenericToEspresso}.
     */
    public abstract static class DynamicToEspresso extends EspressoNode {

        public abstract Object execute(Object value, Klass targetType) throws UnsupportedTypeException;

        /**
         * Builds the node kept for one target type; it gives a primitive or reference node
         * depending on the class.
         */
        protected ToEspressoNode createToEspressoNode(Klass targetType) {
            return createToEspresso(targetType);
        }

        /**
         * The conversion depends only on toEspressoNode; the two Klass parameters are not read in
         * the body.
         */
        protected Object doCached(Object value, @SuppressWarnings("unused") Klass targetType, @SuppressWarnings("unused") Klass cachedTargetType, ToEspressoNode toEspressoNode)
                        throws UnsupportedTypeException {
            return toEspressoNode.execute(value);
        }

        /**
         * Hands the target type to GenericToEspresso, which decides again on every call instead of
         * keeping a node per type.
         */
        protected Object doGeneric(Object value, Klass targetType, GenericToEspresso genericToEspresso) throws UnsupportedTypeException {
            return genericToEspresso.execute(value, targetType);
        }
    }

    /**
     * Converts a value to any type given at run time: guest objects by a subtype check, foreign
     * null, host objects through interface mappings and type converters, foreign arrays, and
     * everything else through the uncached node of the target type.
     */
    public abstract static class GenericToEspresso extends EspressoNode {

        public abstract Object execute(Object value, Klass targetType) throws UnsupportedTypeException;

        static boolean isStaticObject(Object value) {
            return ToEspressoNode.isStaticObject(value);
        }

        static boolean isTypeMappingEnabled(Klass targetType) {
            return ToEspressoNode.isTypeMappingEnabled(targetType);
        }

        static boolean isTypeConverterEnabled(Klass targetType) {
            return ToEspressoNode.isTypeConverterEnabled(targetType);
        }

        static boolean isInternalTypeConverterEnabled(Klass targetType) {
            return ToEspressoNode.isInternalTypeConverterEnabled(targetType);
        }

        /**
         * A guest object asked for as a primitive is unboxed by the uncached primitive node; for
         * example, a guest Integer 7 asked for as int gives Integer 7. For reference targets the
         * guest null always passes, and any other object must be an instance of the target, or the
         * error names the target.
         */
        protected Object doStaticObject(StaticObject value, Klass targetType, InstanceOf.Dynamic instanceOf) throws UnsupportedTypeException {
            if (targetType.isPrimitive()) {
                return getUncachedToEspresso(targetType).execute(value);
            }
            if (StaticObject.isNull(value) || instanceOf.execute(value, targetType)) {
                return value;
            }
            throw unsupported(value, targetType);
        }

        /**
         * Foreign null has no primitive value, so a primitive target fails, while every reference
         * target gets the guest null.
         */
        protected Object doForeignNull(Object value, Klass targetType, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            if (targetType.isPrimitive()) {
                throw unsupported(value, targetType);
            }
            return StaticObject.NULL;
        }

        /**
         * Builds a proxy of the host object for the mapped interface. The cast holds because
         * isTypeMappingEnabled reports true only for an ObjectKlass.
         */
        protected Object doMappedInterface(Object value, Klass targetType, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop) throws UnsupportedTypeException {
            return ToReference.ToMappedInterface.toProxy(value, (ObjectKlass) targetType, interop, lookupProxyKlassNode, getContext());
        }

        /**
         * The result is a new guest array of targetType filled element by element, not a view of
         * the foreign array.
         */
        protected Object doArray(Object value, ArrayKlass targetType, InteropLibrary interop) throws UnsupportedTypeException {
            return ToReference.ToArray.fromForeignArray(value, targetType, interop, getMeta());
        }

        protected Object doTypeConverter(Object value, Klass targetType, LookupTypeConverterNode lookupTypeConverter, InteropLibrary interop) throws UnsupportedTypeException {
            // The converter is looked up by the target's external name. A missing converter or a
            // foreign null falls back to the uncached node of the target, so null is never handed
            // to the converter.
            PolyglotTypeMappings.TypeConverter converter = lookupTypeConverter.execute(targetType.getExternalName());
            if (converter == null || interop.isNull(value)) {
                return getUncachedToEspresso(targetType).execute(value);
            }
            // The converter receives the foreign value typed as java.lang.Object. Its result
            // passes only when it is the guest null or an instance of the target; any other class
            // is a type error naming the target.
            StaticObject result = converter.convert(StaticObject.createForeign(getLanguage(), getMeta().java_lang_Object, value));
            if (StaticObject.isNull(result) || targetType.isAssignableFrom(result.getKlass())) {
                return result;
            }
            throw unsupported(value, targetType);
        }

        protected Object doInternalTypeConverter(Object value, Klass targetType, ToReference.DynamicToReference converterToEspresso, LookupInternalTypeConverterNode lookupInternalTypeConverter,
                        InteropLibrary interop) throws UnsupportedTypeException {
            // Here only a missing converter falls back to the uncached node. Otherwise the
            // converter gets the interop library, the value, the Meta and the DynamicToReference
            // node, and its result is held to the same null-or-instance rule.
            PolyglotTypeMappings.InternalTypeConverter converter = lookupInternalTypeConverter.execute(targetType.getExternalName());
            if (converter == null) {
                return getUncachedToEspresso(targetType).execute(value);
            }
            StaticObject result = converter.convertInternal(interop, value, getMeta(), converterToEspresso);
            if (StaticObject.isNull(result) || targetType.isAssignableFrom(result.getKlass())) {
                return result;
            }
            throw unsupported(value, targetType);
        }

        /**
         * The uncached node of the target converts the value and raises the type error itself when
         * the value does not fit.
         */
        protected Object doGeneric(Object value, Klass targetType, @SuppressWarnings("unused") Meta meta, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            return getUncachedToEspresso(targetType).execute(value);
        }
    }
}
