/*
 * Builds and runs the nodes that turn an interop value into a guest reference of one class.
 * createToReference picks a node by the target. It checks byte[] and other arrays first, then a
 * fixed list of classes held in Meta, then classes touched by interface mappings or type
 * converters, and uses ToUnknown for everything else. getUncachedToReference returns shared
 * uncached nodes where it can. The static helpers do the shared work: instance checks, allocating
 * the VM's wrapper objects, calling guest factories for java.time values, and routing values
 * through type converters and proxies. Each node throws unsupportedType naming the target class
 * when a value does not fit.
 */
package com.oracle.truffle.espresso.nodes.interop;

import java.math.BigInteger;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.InvalidBufferOffsetException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Converts an interop value into a guest reference of one type. Guest objects pass when they are
 * instances of the type; foreign null becomes the guest null; host and foreign values become guest
 * values of the type: boxes, strings, big integers and {@code java.time} values are copied, arrays
 * are copied element by element, collections and iterators are seen through guest wrappers over the
 * foreign object, exceptions through the guest {@code ForeignException}, and other objects through
 * interface mappings, type converters, or as foreign objects typed as the target class.
 */
public abstract class ToReference extends ToEspressoNode {

    /**
     * Narrows the inherited return type to StaticObject, so reference callers need no cast.
     */
    @Override
    public abstract StaticObject execute(Object value) throws UnsupportedTypeException;

    /**
     * Internal names, in slash form, of the VM's guest classes. The collection ones are passed to
     * wrapForeign, which resolves them with vmKlass on each call.
     */
    static final String FOREIGN_EXCEPTION = "com/oracle/truffle/espresso/polyglot/ForeignException";
    static final String FOREIGN_LIST = "com/oracle/truffle/espresso/polyglot/collections/ForeignList";
    static final String FOREIGN_COLLECTION = "com/oracle/truffle/espresso/polyglot/collections/ForeignCollection";
    static final String FOREIGN_SET = "com/oracle/truffle/espresso/polyglot/collections/ForeignSet";
    static final String FOREIGN_ITERABLE = "com/oracle/truffle/espresso/polyglot/collections/ForeignIterable";
    static final String FOREIGN_ITERATOR = "com/oracle/truffle/espresso/polyglot/collections/ForeignIterator";
    static final String FOREIGN_MAP = "com/oracle/truffle/espresso/polyglot/collections/ForeignMap";

    /** A new (cached) node converting to {@code targetType}. */
    @TruffleBoundary
    public static ToReference createToReference(Klass targetType) {
        // byte[] gets its own node, which also accepts foreign buffers. Every other array type
        // gets a ToArray bound to that exact array class.
        Meta meta = targetType.getMeta();
        if (targetType.isArray()) {
            if (targetType == meta._byte.array()) {
                return ToReferenceFactory.ToByteArrayNodeGen.create();
            }
            return ToReferenceFactory.ToArrayNodeGen.create((ArrayKlass) targetType);
        }
        // Known classes are matched by identity against Meta fields, so a class merely related to
        // a known one, for example java.util.ArrayList, falls through to the steps below.
        ToReference known = createKnown(targetType, meta);
        if (known != null) {
            return known;
        }
        // Precondition: targetType is a reference class that is not an array. createToEspresso
        // sends primitive classes to ToPrimitive, so this cast is not reached for them.
        ObjectKlass klass = (ObjectKlass) targetType;
        // The checks run in this order. A mapped interface that also has a converter therefore
        // gets the proxy node, and a class with both a user converter and an internal converter
        // gets the user one.
        if (isTypeMappingEnabled(klass)) {
            return ToReferenceFactory.ToMappedInterfaceNodeGen.create(klass);
        }
        if (isTypeConverterEnabled(klass)) {
            return ToReferenceFactory.ToMappedTypeNodeGen.create(klass);
        }
        if (isInternalTypeConverterEnabled(klass)) {
            return ToReferenceFactory.ToMappedInternalTypeNodeGen.create(klass);
        }
        // For any other class, guest instances are checked and foreign objects are typed as this
        // class.
        return ToReferenceFactory.ToUnknownNodeGen.create(klass);
    }

    /**
     * The node converting to {@code targetType} that needs no adoption: a shared one for the types
     * the VM knows, else a fresh node used as is.
     */
    @TruffleBoundary
    public static ToReference getUncachedToReference(Klass targetType) {
        // byte[] is tested first because it has a shared uncached node. Other array types are not
        // in getUncachedKnown and fall through to createToReference, which builds a new ToArray on
        // each call.
        Meta meta = targetType.getMeta();
        if (targetType == meta._byte.array()) {
            return ToReferenceFactory.ToByteArrayNodeGen.getUncached();
        }
        ToReference uncached = getUncachedKnown(targetType, meta);
        if (uncached != null) {
            return uncached;
        }
        // Mapped, converted and unknown classes also land here, so each of these calls builds a
        // new node.
        return createToReference(targetType);
    }

    /**
     * These are identity comparisons against Meta fields, and the list must stay in step with
     * getUncachedKnown. A class listed here but missing there would still convert on the uncached
     * path, but through a freshly built node each time.
     */
    private static ToReference createKnown(Klass t, Meta meta) {
        if (t == meta.java_lang_Object) {
            return ToReferenceFactory.ToJavaLangObjectNodeGen.create();
        } else if (t == meta.java_lang_String) {
            return ToReferenceFactory.ToStringNodeGen.create();
        } else if (t == meta.java_lang_Integer) {
            return ToReferenceFactory.ToIntegerNodeGen.create();
        } else if (t == meta.java_lang_Boolean) {
            return ToReferenceFactory.ToBooleanNodeGen.create();
        } else if (t == meta.java_lang_Byte) {
            return ToReferenceFactory.ToByteNodeGen.create();
        } else if (t == meta.java_lang_Short) {
            return ToReferenceFactory.ToShortNodeGen.create();
        } else if (t == meta.java_lang_Character) {
            return ToReferenceFactory.ToCharNodeGen.create();
        } else if (t == meta.java_lang_Long) {
            return ToReferenceFactory.ToLongNodeGen.create();
        } else if (t == meta.java_lang_Float) {
            return ToReferenceFactory.ToFloatNodeGen.create();
        } else if (t == meta.java_lang_Double) {
            return ToReferenceFactory.ToDoubleNodeGen.create();
        } else if (t == meta.java_lang_Void) {
            return ToReferenceFactory.ToVoidNodeGen.create();
        } else if (t == meta.java_lang_Number) {
            return ToReferenceFactory.ToNumberNodeGen.create();
        } else if (t == meta.java_lang_CharSequence) {
            return ToReferenceFactory.ToCharSequenceNodeGen.create();
        } else if (t == meta.java_math_BigInteger) {
            return ToReferenceFactory.ToBigIntegerNodeGen.create();
        } else if (t == meta.java_util_List) {
            return ToReferenceFactory.ToListNodeGen.create();
        } else if (t == meta.java_util_Collection) {
            return ToReferenceFactory.ToCollectionNodeGen.create();
        } else if (t == meta.java_lang_Iterable) {
            return ToReferenceFactory.ToIterableNodeGen.create();
        } else if (t == meta.java_util_Iterator) {
            return ToReferenceFactory.ToIteratorNodeGen.create();
        } else if (t == meta.java_util_Set) {
            return ToReferenceFactory.ToSetNodeGen.create();
        } else if (t == meta.java_util_Map) {
            return ToReferenceFactory.ToMapNodeGen.create();
        } else if (t == meta.java_lang_Throwable) {
            return ToReferenceFactory.ToThrowableNodeGen.create();
        } else if (t == meta.java_lang_Exception) {
            return ToReferenceFactory.ToExceptionNodeGen.create();
        } else if (t == meta.java_lang_RuntimeException) {
            return ToReferenceFactory.ToRuntimeExceptionNodeGen.create();
        } else if (t == meta.polyglot_ForeignException) {
            return ToReferenceFactory.ToForeignExceptionNodeGen.create();
        } else if (t == meta.java_time_LocalDate) {
            return ToReferenceFactory.ToLocalDateNodeGen.create();
        } else if (t == meta.java_time_LocalTime) {
            return ToReferenceFactory.ToLocalTimeNodeGen.create();
        } else if (t == meta.java_time_LocalDateTime) {
            return ToReferenceFactory.ToLocalDateTimeNodeGen.create();
        } else if (t == meta.java_time_ZonedDateTime) {
            return ToReferenceFactory.ToZonedDateTimeNodeGen.create();
        } else if (t == meta.java_time_Instant) {
            return ToReferenceFactory.ToInstantNodeGen.create();
        } else if (t == meta.java_time_Duration) {
            return ToReferenceFactory.ToDurationNodeGen.create();
        } else if (t == meta.java_time_ZoneId) {
            return ToReferenceFactory.ToZoneIdNodeGen.create();
        } else if (t == meta.java_util_Date) {
            return ToReferenceFactory.ToDateNodeGen.create();
        }
        // Null tells createToReference to go on to mappings, converters and ToUnknown.
        return null;
    }

    /**
     * Covers the same classes as createKnown, but returns the shared uncached instances instead of
     * new nodes.
     */
    private static ToReference getUncachedKnown(Klass t, Meta meta) {
        if (t == meta.java_lang_Object) {
            return ToReferenceFactory.ToJavaLangObjectNodeGen.getUncached();
        } else if (t == meta.java_lang_String) {
            return ToReferenceFactory.ToStringNodeGen.getUncached();
        } else if (t == meta.java_lang_Integer) {
            return ToReferenceFactory.ToIntegerNodeGen.getUncached();
        } else if (t == meta.java_lang_Boolean) {
            return ToReferenceFactory.ToBooleanNodeGen.getUncached();
        } else if (t == meta.java_lang_Byte) {
            return ToReferenceFactory.ToByteNodeGen.getUncached();
        } else if (t == meta.java_lang_Short) {
            return ToReferenceFactory.ToShortNodeGen.getUncached();
        } else if (t == meta.java_lang_Character) {
            return ToReferenceFactory.ToCharNodeGen.getUncached();
        } else if (t == meta.java_lang_Long) {
            return ToReferenceFactory.ToLongNodeGen.getUncached();
        } else if (t == meta.java_lang_Float) {
            return ToReferenceFactory.ToFloatNodeGen.getUncached();
        } else if (t == meta.java_lang_Double) {
            return ToReferenceFactory.ToDoubleNodeGen.getUncached();
        } else if (t == meta.java_lang_Void) {
            return ToReferenceFactory.ToVoidNodeGen.getUncached();
        } else if (t == meta.java_lang_Number) {
            return ToReferenceFactory.ToNumberNodeGen.getUncached();
        } else if (t == meta.java_lang_CharSequence) {
            return ToReferenceFactory.ToCharSequenceNodeGen.getUncached();
        } else if (t == meta.java_math_BigInteger) {
            return ToReferenceFactory.ToBigIntegerNodeGen.getUncached();
        } else if (t == meta.java_util_List) {
            return ToReferenceFactory.ToListNodeGen.getUncached();
        } else if (t == meta.java_util_Collection) {
            return ToReferenceFactory.ToCollectionNodeGen.getUncached();
        } else if (t == meta.java_lang_Iterable) {
            return ToReferenceFactory.ToIterableNodeGen.getUncached();
        } else if (t == meta.java_util_Iterator) {
            return ToReferenceFactory.ToIteratorNodeGen.getUncached();
        } else if (t == meta.java_util_Set) {
            return ToReferenceFactory.ToSetNodeGen.getUncached();
        } else if (t == meta.java_util_Map) {
            return ToReferenceFactory.ToMapNodeGen.getUncached();
        } else if (t == meta.java_lang_Throwable) {
            return ToReferenceFactory.ToThrowableNodeGen.getUncached();
        } else if (t == meta.java_lang_Exception) {
            return ToReferenceFactory.ToExceptionNodeGen.getUncached();
        } else if (t == meta.java_lang_RuntimeException) {
            return ToReferenceFactory.ToRuntimeExceptionNodeGen.getUncached();
        } else if (t == meta.polyglot_ForeignException) {
            return ToReferenceFactory.ToForeignExceptionNodeGen.getUncached();
        } else if (t == meta.java_time_LocalDate) {
            return ToReferenceFactory.ToLocalDateNodeGen.getUncached();
        } else if (t == meta.java_time_LocalTime) {
            return ToReferenceFactory.ToLocalTimeNodeGen.getUncached();
        } else if (t == meta.java_time_LocalDateTime) {
            return ToReferenceFactory.ToLocalDateTimeNodeGen.getUncached();
        } else if (t == meta.java_time_ZonedDateTime) {
            return ToReferenceFactory.ToZonedDateTimeNodeGen.getUncached();
        } else if (t == meta.java_time_Instant) {
            return ToReferenceFactory.ToInstantNodeGen.getUncached();
        } else if (t == meta.java_time_Duration) {
            return ToReferenceFactory.ToDurationNodeGen.getUncached();
        } else if (t == meta.java_time_ZoneId) {
            return ToReferenceFactory.ToZoneIdNodeGen.getUncached();
        } else if (t == meta.java_util_Date) {
            return ToReferenceFactory.ToDateNodeGen.getUncached();
        }
        // Null makes getUncachedToReference fall back to createToReference.
        return null;
    }

    // Guards shared by the conversion nodes.

    static boolean isBoxedPrimitive(Object value) {
        // Matches host boxes of every primitive kind; ToUnknown rejects these instead of typing
        // them as an arbitrary class.
        return value instanceof Boolean || value instanceof Character || isHostNumber(value);
    }

    static boolean isHostNumber(Object value) {
        // Character and Boolean are not counted as numbers here.
        return value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long || value instanceof Float || value instanceof Double;
    }

    /**
     * A guest exception travelling through the host as an EspressoException; the exception nodes
     * unwrap it with getGuestException.
     */
    static boolean isEspressoException(Object value) {
        return value instanceof EspressoException;
    }

    static boolean isEspressoString(StaticObject value, Meta meta) {
        // Guest null and foreign objects fail the first two tests, so only a String living in the
        // guest heap passes.
        return StaticObject.notNull(value) && value.isEspressoObject() && value.getKlass() == meta.java_lang_String;
    }

    static boolean isHostObject(EspressoContext context, Object value) {
        // Asks the language environment whether the value is a host object.
        return context.getEnv().isHostObject(value);
    }

    /** Whether interface mappings or type converters change how foreign objects are seen. */
    static boolean isTypeMappingEnabled(EspressoContext context) {
        // True when the context has any mapping at all, unlike the per-class checks inherited from
        // ToEspressoNode, which ask about one target.
        return context.getPolyglotTypeMappings().hasMappings();
    }

    /**
     * Behind a boundary because it builds the message string and the exception; callers throw the
     * result.
     */
    @TruffleBoundary
    static UnsupportedTypeException unsupportedType(Object value, String typeName) {
        return UnsupportedTypeException.create(new Object[]{value}, "Could not cast foreign object to " + typeName);
    }

    // Helpers of the conversions.

    /** A guest object that is the guest null or an instance of {@code type}, else a type error. */
    static StaticObject checkEspresso(StaticObject value, Klass type, InstanceOf.Dynamic instanceOf) throws UnsupportedTypeException {
        // The node form: the subtype test runs through an InstanceOf.Dynamic node. For example, a
        // guest ArrayList checked against java.util.List passes, while a guest String fails with a
        // message naming java.util.List.
        if (StaticObject.isNull(value) || instanceOf.execute(value, type)) {
            return value;
        }
        throw unsupportedType(value, type.getExternalName());
    }

    /** A guest object that is the guest null or an instance of {@code type}, else a type error. */
    @TruffleBoundary
    static StaticObject checkEspresso(StaticObject value, Klass type) throws UnsupportedTypeException {
        // The boundary form, for callers without an InstanceOf node. isAssignableFrom on the
        // object's class gives the same answer as the node form.
        if (StaticObject.isNull(value) || type.isAssignableFrom(value.getKlass())) {
            return value;
        }
        throw unsupportedType(value, type.getExternalName());
    }

    /** A class of the VM's own guest classes (see {@code src/guest/java}). */
    @TruffleBoundary
    static ObjectKlass vmKlass(Meta meta, String name) {
        // Resolves the class by internal name on every call; this helper caches nothing.
        return meta.knownKlass(name);
    }

    /**
     * A new instance of one of the VM's guest wrappers ({@code ForeignList}...): a guest object
     * whose field {@code foreign} holds the foreign object.
     */
    @TruffleBoundary
    static StaticObject wrapForeign(EspressoContext context, String wrapperName, Object foreignObject) {
        Meta meta = context.getMeta();
        ObjectKlass wrapper = vmKlass(meta, wrapperName);
        // Initialization comes first so the wrapper class is ready before an instance exists. No
        // constructor is called here; the field is set directly below.
        wrapper.safeInitialize();
        StaticObject result = wrapper.allocateInstance();
        // The field is found by name and descriptor, so the wrapper class must declare a field
        // foreign of type Object. The foreign value is stored in it typed as java.lang.Object.
        wrapper.lookupField("foreign", "Ljava/lang/Object;").setObject(result, StaticObject.createForeign(context.getLanguage(), meta.java_lang_Object, foreignObject));
        return result;
    }

    /** The guest object standing for a foreign exception: an instance of {@code ForeignException}. */
    @TruffleBoundary
    public static StaticObject wrapForeignException(EspressoContext context, Object foreignException) {
        // Unlike wrapForeign, no wrapper instance is allocated. The foreign exception itself is
        // carried in a StaticObject whose class is ForeignException.
        return StaticObject.createForeign(context.getLanguage(), context.getMeta().polyglot_ForeignException, foreignException);
    }

    /** The qualified name of the meta-object of a foreign value, or null. */
    @TruffleBoundary
    static String metaName(Object value, InteropLibrary interop) {
        // Any interop failure along the way, including a meta-object without a name string, yields
        // null rather than an error.
        try {
            if (!interop.hasMetaObject(value)) {
                return null;
            }
            Object metaObject = interop.getMetaObject(value);
            // The meta-object and its name are receivers other than value, so they go through the
            // uncached library instead of the one passed in.
            return InteropLibrary.getUncached().asString(InteropLibrary.getUncached().getMetaQualifiedName(metaObject));
        } catch (UnsupportedMessageException e) {
            return null;
        }
    }

    /**
     * Keyed on the meta name of the foreign value itself, not on the target class as in
     * GenericToReference. A value without a meta-object gets no converter.
     */
    static PolyglotTypeMappings.TypeConverter lookupTypeConverter(Object value, InteropLibrary interop, LookupTypeConverterNode lookup) {
        String name = metaName(value, interop);
        return name == null ? null : lookup.execute(name);
    }

    /**
     * Same lookup, done against the VM's internal converters.
     */
    static PolyglotTypeMappings.InternalTypeConverter lookupInternalTypeConverter(Object value, InteropLibrary interop, LookupInternalTypeConverterNode lookup) {
        String name = metaName(value, interop);
        return name == null ? null : lookup.execute(name);
    }

    /** A proxy of a host object implementing the mapped guest interfaces its class has, or null. */
    @TruffleBoundary
    static WrappedProxyKlass lookupProxy(Object value, Klass targetType, InteropLibrary interop, LookupProxyKlassNode lookup) {
        try {
            if (!interop.hasMetaObject(value)) {
                return null;
            }
            Object metaObject = interop.getMetaObject(value);
            String name = InteropLibrary.getUncached().asString(InteropLibrary.getUncached().getMetaQualifiedName(metaObject));
            // The lookup receives the meta-object and its name along with the target. A proxy is
            // kept only if its class can stand in for targetType, so a mapping to an unrelated
            // interface yields null.
            WrappedProxyKlass proxy = lookup.execute(metaObject, name, targetType);
            if (proxy != null && targetType.isAssignableFrom(proxy.getProxyKlass())) {
                return proxy;
            }
            return null;
        } catch (UnsupportedMessageException e) {
            // A failing interop message means no proxy rather than an error; toProxy is what turns
            // a null into the type error.
            return null;
        }
    }

    /**
     * A host object seen as a guest collection type: through a proxy if the interface mappings give
     * one, else through the VM's guest wrapper.
     */
    @TruffleBoundary
    static StaticObject mapped(Object value, Klass targetType, String wrapperName, EspressoContext context, LookupProxyKlassNode lookup, InteropLibrary interop) {
        // Proxies are tried only when interface mappings exist. Otherwise, or when no proxy fits,
        // the VM wrapper class named by wrapperName wraps the value without copying it.
        if (context.getPolyglotTypeMappings().hasInterfaceMappings()) {
            WrappedProxyKlass proxy = lookupProxy(value, targetType, interop, lookup);
            if (proxy != null) {
                return proxy.createProxyInstance(value, context.getLanguage(), interop);
            }
        }
        return wrapForeign(context, wrapperName, value);
    }

    /** Converts a foreign object through type converters or proxies, else as a foreign Object. */
    @TruffleBoundary
    static StaticObject typeMapped(Object value, Klass targetType, InteropLibrary interop, LookupProxyKlassNode lookupProxyKlass, LookupTypeConverterNode lookupTypeConverter,
                    LookupInternalTypeConverterNode lookupInternalTypeConverter, DynamicToReference converterToEspresso, EspressoContext context) throws UnsupportedTypeException {
        // The order is: a user converter for the value's meta name, then an internal converter,
        // then a proxy for targetType, and last the value typed as targetType itself.
        PolyglotTypeMappings.TypeConverter converter = lookupTypeConverter(value, interop, lookupTypeConverter);
        if (converter != null) {
            // The converter's result is returned without being checked against targetType.
            return converter.convert(StaticObject.createForeign(context.getLanguage(), context.getMeta().java_lang_Object, value));
        }
        PolyglotTypeMappings.InternalTypeConverter internal = lookupInternalTypeConverter(value, interop, lookupInternalTypeConverter);
        if (internal != null) {
            return internal.convertInternal(interop, value, context.getMeta(), converterToEspresso);
        }
        WrappedProxyKlass proxy = lookupProxy(value, targetType, interop, lookupProxyKlass);
        if (proxy != null) {
            return proxy.createProxyInstance(value, context.getLanguage(), interop);
        }
        // With Object as targetType, as ToJavaLangObject passes it, this is a plain foreign
        // Object; doForeignArrayTypeMapping tests for exactly that result.
        return StaticObject.createForeign(context.getLanguage(), targetType, value);
    }

    @TruffleBoundary
    static StaticObject guestString(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
        try {
            return meta.toGuestString(interop.asString(value));
        } catch (UnsupportedMessageException e) {
            throw unsupportedType(value, "java.lang.String");
        }
    }

    /** Calls a static factory of a guest class, e.g. {@code LocalDate.of(int, int, int)}. */
    @TruffleBoundary
    static StaticObject callStatic(ObjectKlass klass, String name, String descriptor, Object... args) {
        // Class initialization runs first; then the method is found by name and descriptor and
        // invoked with args. Primitive arguments must be boxed as the exact kinds of the
        // descriptor; for example, LocalDate.of with (III) takes three Integer boxes.
        klass.safeInitialize();
        return (StaticObject) klass.lookupMethod(name, descriptor).invokeDirect(args);
    }

    @TruffleBoundary
    static StaticObject toGuestLocalDate(LocalDate date, Meta meta) {
        // Rebuilds the host date in the guest from its year, month and day, passed as three ints.
        return callStatic(meta.java_time_LocalDate, "of", "(III)Ljava/time/LocalDate;", date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    @TruffleBoundary
    static StaticObject toGuestLocalTime(LocalTime time, Meta meta) {
        // A time of 13:05:30.25, for example, passes 13, 5, 30 and 250000000.
        return callStatic(meta.java_time_LocalTime, "of", "(IIII)Ljava/time/LocalTime;", time.getHour(), time.getMinute(), time.getSecond(), time.getNano());
    }

    @TruffleBoundary
    static StaticObject toGuestInstant(Instant instant, Meta meta) {
        // getNano returns an int, and the cast makes it box as a Long so it matches the second J
        // of (JJ). For example, 1.5 seconds after the epoch passes 1 and 500000000.
        return callStatic(meta.java_time_Instant, "ofEpochSecond", "(JJ)Ljava/time/Instant;", instant.getEpochSecond(), (long) instant.getNano());
    }

    @TruffleBoundary
    static StaticObject toGuestZoneId(ZoneId zone, Meta meta) {
        // The zone crosses by its id string, for example UTC, and is rebuilt in the guest through
        // ZoneId.of.
        return callStatic(meta.java_time_ZoneId, "of", "(Ljava/lang/String;)Ljava/time/ZoneId;", meta.toGuestString(zone.getId()));
    }

    // The conversion nodes.

    /** Keeps one node per target type seen (a few), then converts through GenericToReference. */
    public abstract static class DynamicToReference extends EspressoNode {

        public abstract StaticObject execute(Object value, Klass targetType) throws UnsupportedTypeException;

        /**
         * Builds the node kept for one target type; it behaves exactly like createToReference.
         */
        public static ToReference createToEspressoNode(Klass targetType) {
            return createToReference(targetType);
        }

        /**
         * The conversion depends only on toEspressoNode; the two Klass parameters are not read in
         * the body.
         */
        protected StaticObject doCached(Object value, @SuppressWarnings("unused") Klass targetType, @SuppressWarnings("unused") Klass cachedTargetType, ToReference toEspressoNode)
                        throws UnsupportedTypeException {
            return toEspressoNode.execute(value);
        }

        /**
         * Decides afresh on every call through GenericToReference instead of keeping a node per
         * type.
         */
        protected StaticObject doGeneric(Object value, Klass targetType, GenericToReference genericToReference) throws UnsupportedTypeException {
            return genericToReference.execute(value, targetType);
        }
    }

    /** Converts to a reference type given at run time. */
    public abstract static class GenericToReference extends EspressoNode {

        public abstract StaticObject execute(Object value, Klass targetType) throws UnsupportedTypeException;

        static boolean isStaticObject(Object value) {
            return ToEspressoNode.isStaticObject(value);
        }

        /**
         * Guest objects are never converted, only checked: the guest null or an instance of the
         * target passes unchanged.
         */
        protected StaticObject doStaticObject(StaticObject value, Klass targetType, InstanceOf.Dynamic instanceOf) throws UnsupportedTypeException {
            return checkEspresso(value, targetType, instanceOf);
        }

        /**
         * Foreign null becomes the guest null, whatever the target class.
         */
        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") Klass targetType, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        /**
         * Fails with the type error when the host object's class has no proxy assignable to the
         * target.
         */
        protected StaticObject doMappedInterface(Object value, Klass targetType, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop) throws UnsupportedTypeException {
            return ToMappedInterface.toProxy(value, (ObjectKlass) targetType, interop, lookupProxyKlassNode, getContext());
        }

        /**
         * Array targets get a new guest array filled element by element, not a view of the foreign
         * array.
         */
        protected StaticObject doArray(Object value, ArrayKlass targetType, InteropLibrary interop) throws UnsupportedTypeException {
            return ToArray.fromForeignArray(value, targetType, interop, getMeta());
        }

        protected StaticObject doTypeConverter(Object value, Klass targetType, LookupTypeConverterNode lookupTypeConverterNode, InteropLibrary interop) throws UnsupportedTypeException {
            // Looks the converter up by the target's external name, unlike typeMapped, which uses
            // the value's meta name. A missing converter or a foreign null falls back to the
            // uncached node of the target.
            PolyglotTypeMappings.TypeConverter converter = lookupTypeConverterNode.execute(targetType.getExternalName());
            if (converter == null || interop.isNull(value)) {
                return getUncachedToReference(targetType).execute(value);
            }
            // The converter result is checked with the boundary form of checkEspresso, since no
            // InstanceOf node is at hand.
            return checkEspresso(converter.convert(StaticObject.createForeign(getLanguage(), getMeta().java_lang_Object, value)), targetType);
        }

        protected StaticObject doInternalTypeConverter(Object value, Klass targetType, LookupInternalTypeConverterNode lookupInternalTypeConverterNode, DynamicToReference converterToEspresso,
                        InteropLibrary interop) throws UnsupportedTypeException {
            // Only a missing converter falls back; otherwise the internal converter's result gets
            // the same null-or-instance check.
            PolyglotTypeMappings.InternalTypeConverter converter = lookupInternalTypeConverterNode.execute(targetType.getExternalName());
            if (converter == null) {
                return getUncachedToReference(targetType).execute(value);
            }
            return checkEspresso(converter.convertInternal(interop, value, getMeta(), converterToEspresso), targetType);
        }

        protected StaticObject doGeneric(Object value, Klass targetType, @SuppressWarnings("unused") Meta meta, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            // The uncached node of the target converts the value and throws the type error itself
            // if the value does not fit.
            return getUncachedToReference(targetType).execute(value);
        }
    }

    /** Converts to {@code java.util.List}. */
    public abstract static class ToList extends ToReference {

        /**
         * Foreign null becomes the guest null; the language parameter is not read.
         */
        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already implement java.util.List; no guest collection is wrapped
            // or copied.
            return checkEspresso(value, meta.java_util_List, instanceOf);
        }

        protected StaticObject doMappedList(Object value, EspressoContext context, @SuppressWarnings("unused") EspressoLanguage language, LookupProxyKlassNode lookupProxyKlassNode,
                        InteropLibrary interop) {
            // A host object becomes a proxy when the interface mappings give one assignable to
            // List, and a ForeignList wrapper over it otherwise. In both cases the elements are
            // not copied.
            return mapped(value, context.getMeta().java_util_List, FOREIGN_LIST, context, lookupProxyKlassNode, interop);
        }

        /**
         * Always throws; the message names java.util.List.
         */
        protected StaticObject unsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.util.List");
        }
    }

    /** Converts to {@code java.util.Collection}. */
    public abstract static class ToCollection extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already implement java.util.Collection and pass unchanged.
            return checkEspresso(value, meta.java_util_Collection, instanceOf);
        }

        protected StaticObject doMappedCollection(Object value, Meta meta, @SuppressWarnings("unused") EspressoLanguage language, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop) {
            // Works as in ToList, with ForeignCollection as the wrapper; the context here comes
            // from meta rather than from a parameter.
            return mapped(value, meta.java_util_Collection, FOREIGN_COLLECTION, meta.getContext(), lookupProxyKlassNode, interop);
        }

        protected StaticObject unsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.util.Collection");
        }
    }

    /** Converts to {@code java.lang.Iterable}. */
    public abstract static class ToIterable extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already implement java.lang.Iterable.
            return checkEspresso(value, meta.java_lang_Iterable, instanceOf);
        }

        protected StaticObject doMappedIterable(Object value, Meta meta, @SuppressWarnings("unused") EspressoLanguage language, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop) {
            // Works as in ToList, with ForeignIterable as the wrapper over the foreign value.
            return mapped(value, meta.java_lang_Iterable, FOREIGN_ITERABLE, meta.getContext(), lookupProxyKlassNode, interop);
        }

        protected StaticObject unsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.lang.Iterable");
        }
    }

    /** Converts to {@code java.util.Iterator}. */
    public abstract static class ToIterator extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already implement java.util.Iterator.
            return checkEspresso(value, meta.java_util_Iterator, instanceOf);
        }

        protected StaticObject doMappedIterator(Object value, Meta meta, @SuppressWarnings("unused") EspressoLanguage language, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop) {
            // Works as in ToList, with ForeignIterator as the wrapper, so iteration state stays
            // with the foreign iterator.
            return mapped(value, meta.java_util_Iterator, FOREIGN_ITERATOR, meta.getContext(), lookupProxyKlassNode, interop);
        }

        protected StaticObject unsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.util.Iterator");
        }
    }

    /** Converts to {@code java.util.Set}. */
    public abstract static class ToSet extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already implement java.util.Set.
            return checkEspresso(value, meta.java_util_Set, instanceOf);
        }

        protected StaticObject doMappedSet(Object value, Meta meta, @SuppressWarnings("unused") EspressoLanguage language, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop)
                        throws UnsupportedTypeException {
            // Unlike the other collection nodes, this one tests the value first: a foreign value
            // without an iterator fails before any proxy or wrapper is made.
            if (!interop.hasIterator(value)) {
                throw unsupportedType(value, "java.util.Set");
            }
            return mapped(value, meta.java_util_Set, FOREIGN_SET, meta.getContext(), lookupProxyKlassNode, interop);
        }

        protected StaticObject unsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.util.Set");
        }
    }

    /** Converts to {@code java.util.Map}. */
    public abstract static class ToMap extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already implement java.util.Map.
            return checkEspresso(value, meta.java_util_Map, instanceOf);
        }

        protected StaticObject doMappedMap(Object value, Meta meta, @SuppressWarnings("unused") EspressoLanguage language, LookupProxyKlassNode lookupProxyKlassNode, InteropLibrary interop) {
            // Works as in ToList, with ForeignMap as the wrapper over the foreign value.
            return mapped(value, meta.java_util_Map, FOREIGN_MAP, meta.getContext(), lookupProxyKlassNode, interop);
        }

        protected StaticObject unsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.util.Map");
        }
    }

    /** Converts to {@code java.lang.Void}: only null. */
    public abstract static class ToVoid extends ToReference {

        protected StaticObject doVoid(Object value) throws UnsupportedTypeException {
            // Accepts exactly two kinds of value: the guest null, compared by identity, and a
            // value that is not a StaticObject and that interop reports as null. Any other
            // StaticObject, including one carrying a foreign value, is rejected without asking
            // interop.
            if (value == StaticObject.NULL || (!(value instanceof StaticObject) && InteropLibrary.getUncached().isNull(value))) {
                return StaticObject.NULL;
            }
            throw unsupportedType(value, "java.lang.Void");
        }
    }

    /** Converts to {@code java.lang.Integer}. */
    public abstract static class ToInteger extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doInteger(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToInt toInt, Meta meta) throws UnsupportedTypeException {
            // A guest Integer is returned as the same object. Any other value goes through
            // ToPrimitive.ToInt and is boxed anew; for example, a guest Short 5 becomes a new
            // guest Integer 5, while a guest Long 3000000000 fails.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Integer) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toInt.execute(value));
        }
    }

    /** Converts to {@code java.lang.Boolean}. */
    public abstract static class ToBoolean extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doBoolean(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToBoolean toBoolean, Meta meta) throws UnsupportedTypeException {
            // Follows the same pattern with ToPrimitive.ToBoolean. Only values interop reports as
            // booleans pass, so a guest Integer 1 fails.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Boolean) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toBoolean.execute(value));
        }
    }

    /** Converts to {@code java.lang.Byte}. */
    public abstract static class ToByte extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doByte(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToByte toByte, Meta meta) throws UnsupportedTypeException {
            // A guest Integer 100, for example, becomes a new guest Byte 100, while a guest
            // Integer 200 fails the byte range.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Byte) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toByte.execute(value));
        }
    }

    /** Converts to {@code java.lang.Short}. */
    public abstract static class ToShort extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doShort(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToShort toShort, Meta meta) throws UnsupportedTypeException {
            // A guest Integer 1000 becomes a guest Short 1000, while 40000 fails the short range.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Short) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toShort.execute(value));
        }
    }

    /** Converts to {@code java.lang.Character}. */
    public abstract static class ToChar extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doChar(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToChar toChar, Meta meta) throws UnsupportedTypeException {
            // Goes through ToPrimitive.ToChar, so a one-character string such as "a" becomes a
            // guest Character 'a', while a number is rejected.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Character) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toChar.execute(value));
        }
    }

    /** Converts to {@code java.lang.Long}. */
    public abstract static class ToLong extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doLong(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToLong toLong, Meta meta) throws UnsupportedTypeException {
            // Any integral value in the long range is boxed as a new guest Long; an existing guest
            // Long is kept.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Long) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toLong.execute(value));
        }
    }

    /** Converts to {@code java.lang.Float}. */
    public abstract static class ToFloat extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doFloat(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToFloat toFloat, Meta meta) throws UnsupportedTypeException {
            // Only values with an exact float form pass, so a guest Double 0.1 fails while 0.5
            // becomes a guest Float 0.5.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Float) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toFloat.execute(value));
        }
    }

    /** Converts to {@code java.lang.Double}. */
    public abstract static class ToDouble extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doDouble(Object value, @SuppressWarnings("unused") InteropLibrary interop, ToPrimitive.ToDouble toDouble, Meta meta) throws UnsupportedTypeException {
            // Only values with an exact double form pass; an existing guest Double is returned as
            // the same object.
            if (value instanceof StaticObject && ((StaticObject) value).getKlass() == meta.java_lang_Double) {
                return (StaticObject) value;
            }
            return meta.boxPrimitive(toDouble.execute(value));
        }
    }

    /**
     * Converts to {@code java.lang.Object}: host primitives become guest boxes, strings guest
     * strings, and other foreign values guest views of them.
     */
    public abstract static class ToJavaLangObject extends ToReference {

        /**
         * A guest object, the guest null included, is already an Object and passes unchanged.
         */
        protected StaticObject doEspresso(StaticObject value) {
            return value;
        }

        /**
         * A guest exception wrapped for the host is unwrapped to the guest throwable inside it.
         */
        protected StaticObject doEspressoException(EspressoException value) {
            return value.getGuestException();
        }

        /**
         * Host strings are copied into new guest strings.
         */
        protected StaticObject doHostString(String value, Meta meta) {
            return meta.toGuestString(value);
        }

        /**
         * Host boxes become guest boxes of the same kind; for example, a host Integer 7 gives a
         * guest Integer 7, not a Long.
         */
        protected StaticObject doHostInteger(Integer value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostBoolean(Boolean value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostByte(Byte value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostChar(Character value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostShort(Short value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostLong(Long value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostFloat(Float value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostDouble(Double value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        /**
         * A failed asBoolean becomes the type error naming java.lang.Object.
         */
        protected StaticObject doForeignBoolean(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            try {
                return getMeta().boxPrimitive(interop.asBoolean(value));
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.lang.Object");
            }
        }

        /** The narrowest guest box that holds the number, else a BigInteger or a foreign Number. */
        @TruffleBoundary
        protected StaticObject doForeignNumber(Object value, InteropLibrary interop, EspressoContext context) throws UnsupportedTypeException {
            Meta meta = context.getMeta();
            try {
                // Kinds are tried from narrowest to widest: 42 gives a guest Integer, 5000000000 a
                // guest Long, and 0.5 a guest Double. Only a number that fits none of these but
                // fits a BigInteger is copied into a guest BigInteger.
                if (interop.fitsInInt(value)) {
                    return meta.boxPrimitive(interop.asInt(value));
                } else if (interop.fitsInLong(value)) {
                    return meta.boxPrimitive(interop.asLong(value));
                } else if (interop.fitsInDouble(value)) {
                    return meta.boxPrimitive(interop.asDouble(value));
                } else if (interop.fitsInBigInteger(value)) {
                    return ToBigInteger.toGuestBigInteger(interop.asBigInteger(value), meta);
                }
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.lang.Object");
            }
            // A number that interop cannot give as any of these kinds stays foreign, typed as
            // java.lang.Number.
            return StaticObject.createForeign(context.getLanguage(), meta.java_lang_Number, value);
        }

        protected StaticObject doForeignString(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            // Foreign strings are read with asString and copied into guest strings.
            return guestString(value, interop, meta);
        }

        protected StaticObject doForeignException(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context) {
            // Foreign exceptions become ForeignException instances carrying the foreign value.
            return wrapForeignException(context, value);
        }

        /** A foreign array is seen as an {@code Object[]} backed by it. */
        protected StaticObject doForeignArray(Object value, EspressoContext context, @SuppressWarnings("unused") InteropLibrary interop) {
            // A view, not a copy: the guest Object[] is backed by the foreign array.
            return StaticObject.createForeign(context.getLanguage(), context.getMeta().java_lang_Object.array(), value);
        }

        protected StaticObject doForeignArrayNoMetaObject(Object value, EspressoContext context, @SuppressWarnings("unused") InteropLibrary interop, Meta meta) {
            // Same view as doForeignArray; the Meta comes in as a parameter instead of from the
            // context.
            return StaticObject.createForeign(context.getLanguage(), meta.java_lang_Object.array(), value);
        }

        protected StaticObject doForeignArrayTypeMapping(Object value, EspressoContext context, InteropLibrary interop, BranchProfile errorProfile, LookupProxyKlassNode lookupProxyKlassNode,
                        LookupTypeConverterNode lookupTypeConverterNode, LookupInternalTypeConverterNode lookupInternalTypeConverterNode, DynamicToReference converterToEspresso, Meta meta)
                        throws UnsupportedTypeException {
            try {
                // Without a meta name nothing can be looked up, and without mappings nothing would
                // match, so the array is viewed as Object[] directly.
                if (metaName(value, interop) == null || !context.getPolyglotTypeMappings().hasMappings()) {
                    return StaticObject.createForeign(context.getLanguage(), meta.java_lang_Object.array(), value);
                }
                StaticObject result = typeMapped(value, meta.java_lang_Object, interop, lookupProxyKlassNode, lookupTypeConverterNode, lookupInternalTypeConverterNode, converterToEspresso, context);
                // typeMapped ends in a plain foreign Object when no converter or proxy applied.
                // That result is replaced by the Object[] view of the same value, so the array is
                // still seen as an array.
                if (result.isForeignObject() && result.getKlass() == meta.java_lang_Object) {
                    return StaticObject.createForeign(context.getLanguage(), meta.java_lang_Object.array(), value);
                }
                return result;
            } catch (UnsupportedTypeException e) {
                // The profile marks the failing branch before the same exception is rethrown.
                errorProfile.enter();
                throw e;
            }
        }

        /** A foreign byte buffer is seen as a {@code byte[]} backed by it. */
        protected StaticObject doForeignBuffer(Object value, @SuppressWarnings("unused") InteropLibrary interop, Meta meta) {
            // A view, not a copy: the byte[] is backed by the foreign buffer, unlike
            // ToByteArray.doForeignBuffer, which copies it.
            return StaticObject.createForeign(getLanguage(), meta._byte.array(), value);
        }

        protected StaticObject doJavaLangObjectForeignWrapper(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context, Meta meta) {
            // The foreign value is typed as plain java.lang.Object without consulting any mapping.
            return StaticObject.createForeign(context.getLanguage(), meta.java_lang_Object, value);
        }

        protected StaticObject doForeignTypeMapping(Object value, InteropLibrary interop, LookupProxyKlassNode lookupProxyKlassNode, LookupTypeConverterNode lookupTypeConverterNode,
                        LookupInternalTypeConverterNode lookupInternalTypeConverterNode, DynamicToReference converterToEspresso, BranchProfile errorProfile, EspressoContext context,
                        Meta meta) throws UnsupportedTypeException {
            try {
                // Object is the target, so any converter or proxy result is accepted as it is;
                // when none applies, the value stays a foreign Object.
                return typeMapped(value, meta.java_lang_Object, interop, lookupProxyKlassNode, lookupTypeConverterNode, lookupInternalTypeConverterNode, converterToEspresso, context);
            } catch (UnsupportedTypeException e) {
                errorProfile.enter();
                throw e;
            }
        }

        protected StaticObject doForeignObject(Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            // The foreign value is carried as it is, typed as java.lang.Object.
            return StaticObject.createForeign(getLanguage(), getMeta().java_lang_Object, value);
        }

        protected StaticObject doUnsupportedType(Object value) throws UnsupportedTypeException {
            // Always throws; the message names java.lang.Object.
            throw unsupportedType(value, "java.lang.Object");
        }
    }

    /** Converts to {@code java.lang.String}. */
    public abstract static class ToString extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doHostString(String value, Meta meta) {
            // Host strings are copied into new guest strings.
            return meta.toGuestString(value);
        }

        protected StaticObject doEspressoString(StaticObject value, @SuppressWarnings("unused") Meta meta) {
            // A guest String passes as the same object.
            return value;
        }

        protected StaticObject doForeignString(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            // Foreign strings are read with asString and copied; a failure names java.lang.String.
            return guestString(value, interop, meta);
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            // Always throws; the message names java.lang.String.
            throw unsupportedType(value, "java.lang.String");
        }
    }

    /** Converts to {@code java.lang.CharSequence}. */
    public abstract static class ToCharSequence extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doHostString(String value, Meta meta) {
            return meta.toGuestString(value);
        }

        protected StaticObject doEspressoString(StaticObject value, @SuppressWarnings("unused") Meta meta) {
            return value;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Other guest objects must implement CharSequence; a guest StringBuilder, for example,
            // passes unchanged.
            return checkEspresso(value, meta.java_lang_CharSequence, instanceOf);
        }

        protected StaticObject doForeignString(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            // Foreign strings become guest Strings, which are CharSequences.
            return guestString(value, interop, meta);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.lang.CharSequence");
        }
    }

    /** Converts to a guest interface that host objects are mapped to: a proxy of the host object. */
    public abstract static class ToMappedInterface extends ToReference {
        /**
         * The mapped guest interface this node converts to, fixed when the node is built.
         */
        protected final ObjectKlass targetType;

        protected ToMappedInterface(ObjectKlass targetType) {
            this.targetType = targetType;
        }

        @TruffleBoundary
        static StaticObject toProxy(Object value, ObjectKlass targetType, InteropLibrary interop, LookupProxyKlassNode lookupProxyKlassNode, EspressoContext context)
                        throws UnsupportedTypeException {
            // A value with no meta-object, no mapping, or a mapping whose proxy is not assignable
            // gets no proxy, and that gives the type error naming the interface.
            WrappedProxyKlass proxy = lookupProxy(value, targetType, interop, lookupProxyKlassNode);
            if (proxy == null) {
                throw unsupportedType(value, targetType.getExternalName());
            }
            // The proxy instance is built over the host value itself, not over a copy of it.
            return proxy.createProxyInstance(value, context.getLanguage(), interop);
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf) throws UnsupportedTypeException {
            // A guest object passes only when it is the guest null or already implements the
            // mapped interface.
            return checkEspresso(value, targetType, instanceOf);
        }

        protected StaticObject doForeignInterface(Object value, InteropLibrary interop, LookupProxyKlassNode lookupProxyKlassNode, BranchProfile errorProfile) throws UnsupportedTypeException {
            try {
                // The profile is entered only when toProxy fails, before its error is rethrown.
                return toProxy(value, targetType, interop, lookupProxyKlassNode, getContext());
            } catch (UnsupportedTypeException e) {
                errorProfile.enter();
                throw e;
            }
        }
    }

    /** Converts to a guest class that has a type converter: the converter makes the guest object. */
    public abstract static class ToMappedType extends ToReference {
        /**
         * The class whose type converter this node applies.
         */
        protected final ObjectKlass targetType;

        protected ToMappedType(ObjectKlass targetType) {
            this.targetType = targetType;
        }

        /**
         * Builds an InstanceOf node bound to the fixed target class, so doEspresso needs no
         * dynamic check.
         */
        static InstanceOf createInstanceOf(Klass targetType) {
            return InstanceOf.create(targetType);
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf instanceOf) throws UnsupportedTypeException {
            // The guest null or an instance of the target passes unchanged; other guest objects
            // fail instead of going through the converter.
            if (StaticObject.isNull(value) || instanceOf.execute(value)) {
                return value;
            }
            throw unsupportedType(value, targetType.getExternalName());
        }

        protected StaticObject doForeignConverter(Object value, @SuppressWarnings("unused") InteropLibrary interop, LookupTypeConverterNode lookupTypeConverterNode, BranchProfile errorProfile)
                        throws UnsupportedTypeException {
            // The converter is looked up on each call by the target's external name. A missing
            // converter enters the profile and throws.
            PolyglotTypeMappings.TypeConverter converter = lookupTypeConverterNode.execute(targetType.getExternalName());
            if (converter == null) {
                errorProfile.enter();
                throw unsupportedType(value, targetType.getExternalName());
            }
            // The converter receives the foreign value typed as java.lang.Object. Its result must
            // be the guest null or an instance of the target, else the profile is entered and the
            // type error thrown.
            StaticObject result = converter.convert(StaticObject.createForeign(getLanguage(), getMeta().java_lang_Object, value));
            if (StaticObject.notNull(result) && !targetType.isAssignableFrom(result.getKlass())) {
                errorProfile.enter();
                throw unsupportedType(value, targetType.getExternalName());
            }
            return result;
        }
    }

    /** Converts to a guest class that one of the VM's own converters makes from foreign objects. */
    public abstract static class ToMappedInternalType extends ToReference {
        /**
         * The class whose internal converter this node applies.
         */
        protected final ObjectKlass targetType;

        protected ToMappedInternalType(ObjectKlass targetType) {
            this.targetType = targetType;
        }

        /**
         * Builds an InstanceOf node bound to the fixed target class.
         */
        static InstanceOf createInstanceOf(Klass targetType) {
            return InstanceOf.create(targetType);
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf instanceOf) throws UnsupportedTypeException {
            // The guest null or an instance of the target passes unchanged, without consulting any
            // converter.
            if (StaticObject.isNull(value) || instanceOf.execute(value)) {
                return value;
            }
            throw unsupportedType(value, targetType.getExternalName());
        }

        protected StaticObject doForeignInternalConverter(Object value, InteropLibrary interop, LookupInternalTypeConverterNode lookupInternalTypeConverterNode,
                        DynamicToReference converterToEspresso, BranchProfile errorProfile, Meta meta) throws UnsupportedTypeException {
            // Looked up on each call by the target's external name; a missing converter enters the
            // profile and throws.
            PolyglotTypeMappings.InternalTypeConverter converter = lookupInternalTypeConverterNode.execute(targetType.getExternalName());
            if (converter == null) {
                errorProfile.enter();
                throw unsupportedType(value, targetType.getExternalName());
            }
            // The internal converter gets the interop library, the value, the Meta and the
            // DynamicToReference node. A non-null result of another class is rejected, while a
            // null result is returned.
            StaticObject result = converter.convertInternal(interop, value, meta, converterToEspresso);
            if (StaticObject.notNull(result) && !targetType.isAssignableFrom(result.getKlass())) {
                errorProfile.enter();
                throw unsupportedType(value, targetType.getExternalName());
            }
            return result;
        }
    }

    /** Converts to {@code java.lang.Number}: guest boxes of the number. */
    public abstract static class ToNumber extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects must already be Numbers, for example a guest Integer or a guest
            // BigInteger.
            return checkEspresso(value, meta.java_lang_Number, instanceOf);
        }

        protected StaticObject doHostInteger(int value) {
            // Host numbers are boxed as the same kind; for example, the int 7 gives a guest
            // Integer 7.
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostByte(byte value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostShort(short value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostLong(long value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostFloat(float value) {
            return getMeta().boxPrimitive(value);
        }

        protected StaticObject doHostDouble(double value) {
            return getMeta().boxPrimitive(value);
        }

        /** A foreign number is copied into a {@code BigInteger} if it is one, else seen as a Number. */
        @TruffleBoundary
        protected StaticObject doForeignNumber(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // Unlike ToJavaLangObject there is no int step: a foreign 42 becomes a guest Long
                // 42, 0.5 becomes a guest Double, and a wider integer becomes a guest BigInteger.
                if (interop.fitsInLong(value)) {
                    return meta.boxPrimitive(interop.asLong(value));
                } else if (interop.fitsInDouble(value)) {
                    return meta.boxPrimitive(interop.asDouble(value));
                } else if (interop.fitsInBigInteger(value)) {
                    return ToBigInteger.toGuestBigInteger(interop.asBigInteger(value), meta);
                }
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.lang.Number");
            }
            // Numbers that fit none of these kinds stay foreign, typed as java.lang.Number.
            return StaticObject.createForeign(getLanguage(), meta.java_lang_Number, value);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            // Always throws; the message names java.lang.Number.
            throw unsupportedType(value, "java.lang.Number");
        }
    }

    /** Converts to an array type: foreign arrays are copied element by element. */
    public abstract static class ToArray extends ToReference {
        /**
         * The array class to build; its component type picks the converter for each element.
         */
        protected final ArrayKlass targetType;

        protected ToArray(ArrayKlass targetType) {
            this.targetType = targetType;
        }

        /** A new guest array of {@code arrayKlass} holding the converted elements of a foreign array. */
        @TruffleBoundary
        static StaticObject fromForeignArray(Object value, ArrayKlass arrayKlass, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // Interop sizes are longs, while guest arrays are indexed by int, so any size
                // above Integer.MAX_VALUE fails before the cast below.
                long size = interop.getArraySize(value);
                if (size > Integer.MAX_VALUE) {
                    throw unsupportedType(value, arrayKlass.getExternalName());
                }
                Klass component = arrayKlass.getComponentType();
                // One uncached node converts every element. For int[], for example, the ToInt node
                // turns a foreign [1, 2, 3] into Integer 1, 2 and 3, which are stored into a new
                // int[3].
                ToEspressoNode toComponent = getUncachedToEspresso(component);
                StaticObject result = arrayKlass.allocate((int) size);
                Object array = result.unwrap();
                for (int i = 0; i < size; i++) {
                    // An element that does not fit throws UnsupportedTypeException from the
                    // component node. It is not caught here, so that error names the component
                    // type rather than the array class.
                    Object element = toComponent.execute(interop.readArrayElement(value, i));
                    storeElement(array, i, component.getJavaKind(), element, meta);
                }
                return result;
            } catch (UnsupportedMessageException | InvalidArrayIndexException e) {
                // A value without readable array elements, or an index that cannot be read,
                // becomes the type error naming the array class.
                throw unsupportedType(value, arrayKlass.getExternalName());
            }
        }

        /**
         * Stores one converted element into the raw array returned by unwrap. Each cast must match
         * the box that the component kind's node returns.
         */
        private static void storeElement(Object array, int i, JavaKind kind, Object element, @SuppressWarnings("unused") Meta meta) {
            switch (kind) {
                // Boolean arrays are held as byte[]: true is stored as 1 and false as 0.
                case Boolean:
                    ((byte[]) array)[i] = (byte) (((Boolean) element) ? 1 : 0);
                    break;
                case Byte:
                    ((byte[]) array)[i] = (Byte) element;
                    break;
                case Char:
                    ((char[]) array)[i] = (Character) element;
                    break;
                case Short:
                    ((short[]) array)[i] = (Short) element;
                    break;
                case Int:
                    ((int[]) array)[i] = (Integer) element;
                    break;
                case Float:
                    ((float[]) array)[i] = (Float) element;
                    break;
                case Long:
                    ((long[]) array)[i] = (Long) element;
                    break;
                case Double:
                    ((double[]) array)[i] = (Double) element;
                    break;
                // Every reference component kind stores the StaticObject as it is.
                default:
                    ((StaticObject[]) array)[i] = (StaticObject) element;
            }
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf) throws UnsupportedTypeException {
            // Guest arrays pass only when they are instances of the exact target array class or a
            // subtype of it.
            return checkEspresso(value, targetType, instanceOf);
        }

        protected StaticObject doForeignArray(Object value, InteropLibrary interop) throws UnsupportedTypeException {
            // The result is a new guest array, not a view of the foreign array.
            return fromForeignArray(value, targetType, interop, getMeta());
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, targetType.getExternalName());
        }
    }

    /** Converts to {@code byte[]}: foreign buffers and arrays are copied. */
    public abstract static class ToByteArray extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects pass only when they are the guest null or a byte[].
            return checkEspresso(value, meta._byte.array(), instanceOf);
        }

        @TruffleBoundary
        protected StaticObject doForeignBuffer(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // Buffers are copied byte by byte, so the guest array does not change when the
                // buffer does later. Sizes above Integer.MAX_VALUE fail before the cast.
                long size = interop.getBufferSize(value);
                if (size > Integer.MAX_VALUE) {
                    throw unsupportedType(value, "byte[]");
                }
                byte[] bytes = new byte[(int) size];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = interop.readBufferByte(value, i);
                }
                return StaticObject.createArray(meta._byte.array(), bytes);
            } catch (UnsupportedMessageException | InvalidBufferOffsetException e) {
                // A value that is not a readable buffer, or an offset that cannot be read, becomes
                // the type error naming byte[].
                throw unsupportedType(value, "byte[]");
            }
        }

        protected StaticObject doForeignArray(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            // Foreign arrays go through fromForeignArray with ToByte for each element, so every
            // element must fit a byte; an element 255, for example, fails.
            return ToArray.fromForeignArray(value, meta._byte.array(), interop, meta);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            // Always throws; the message names byte[].
            throw unsupportedType(value, "byte[]");
        }
    }

    /** Converts to {@code java.lang.Throwable}. */
    public abstract static class ToThrowable extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, Meta meta) throws UnsupportedTypeException {
            // Uses the boundary form of checkEspresso, with no InstanceOf node.
            return checkEspresso(value, meta.java_lang_Throwable);
        }

        protected StaticObject doEspressoException(EspressoException value) {
            // The guest exception inside is returned without a class check.
            return value.getGuestException();
        }

        protected StaticObject doforeign(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context) {
            // Wraps the foreign value as a ForeignException instance; ToException and
            // ToRuntimeException do the same.
            return wrapForeignException(context, value);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.lang.Throwable");
        }
    }

    /** Converts to the guest class standing for foreign exceptions. */
    public abstract static class ToForeignException extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doForeignException(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context) {
            // The foreign value is carried in a StaticObject of class ForeignException, not
            // copied.
            return wrapForeignException(context, value);
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf) throws UnsupportedTypeException {
            // Guest objects pass only when they are the guest null or ForeignException instances.
            return checkEspresso(value, getMeta().polyglot_ForeignException, instanceOf);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "com.oracle.truffle.espresso.polyglot.ForeignException");
        }
    }

    /** Converts to {@code java.lang.Exception}. */
    public abstract static class ToException extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, Meta meta) throws UnsupportedTypeException {
            // Uses the boundary form of checkEspresso against java.lang.Exception.
            return checkEspresso(value, meta.java_lang_Exception);
        }

        protected StaticObject doEspressoException(EspressoException value, Meta meta) throws UnsupportedTypeException {
            // Unlike in ToThrowable, the guest exception is checked here. A guest Error, which is
            // a Throwable but not an Exception, fails.
            return checkEspresso(value.getGuestException(), meta.java_lang_Exception);
        }

        protected StaticObject doforeign(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context) {
            // Any foreign value reaching this method is wrapped as a ForeignException.
            return wrapForeignException(context, value);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.lang.Exception");
        }
    }

    /** Converts to {@code java.lang.RuntimeException}. */
    public abstract static class ToRuntimeException extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, Meta meta) throws UnsupportedTypeException {
            // Uses the boundary form of checkEspresso against java.lang.RuntimeException.
            return checkEspresso(value, meta.java_lang_RuntimeException);
        }

        protected StaticObject doEspressoException(EspressoException value, Meta meta) throws UnsupportedTypeException {
            // A checked guest exception such as an IOException fails this check.
            return checkEspresso(value.getGuestException(), meta.java_lang_RuntimeException);
        }

        protected StaticObject doforeign(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context) {
            // Any foreign value reaching this method is wrapped as a ForeignException.
            return wrapForeignException(context, value);
        }

        protected StaticObject doUnsupported(Object value) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.lang.RuntimeException");
        }
    }

    /** Converts to {@code java.time.LocalDate}. */
    public abstract static class ToLocalDate extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects pass only when they are the guest null or LocalDate instances.
            return checkEspresso(value, meta.java_time_LocalDate, instanceOf);
        }

        protected StaticObject doForeignLocalDate(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // asDate fails for a value without a date part, and that becomes the type error.
                return toGuestLocalDate(interop.asDate(value), meta);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.LocalDate");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.LocalDate");
        }
    }

    /** Converts to {@code java.time.LocalTime}. */
    public abstract static class ToLocalTime extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            // Guest objects pass only when they are the guest null or LocalTime instances.
            return checkEspresso(value, meta.java_time_LocalTime, instanceOf);
        }

        protected StaticObject doForeignLocalTime(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // asTime fails for a value without a time part, and that becomes the type error.
                return toGuestLocalTime(interop.asTime(value), meta);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.LocalTime");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.LocalTime");
        }
    }

    /** Converts to {@code java.time.LocalDateTime}: a foreign value that is a date and a time. */
    public abstract static class ToLocalDateTime extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_time_LocalDateTime, instanceOf);
        }

        @TruffleBoundary
        protected StaticObject doForeignLocalDateTime(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // Both parts are needed: asDate and asTime must both succeed, so a value that only
                // has a date fails. Each part is built as a guest value before LocalDateTime.of
                // joins them.
                StaticObject date = toGuestLocalDate(interop.asDate(value), meta);
                StaticObject time = toGuestLocalTime(interop.asTime(value), meta);
                return callStatic(meta.java_time_LocalDateTime, "of", "(Ljava/time/LocalDate;Ljava/time/LocalTime;)Ljava/time/LocalDateTime;", date, time);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.LocalDateTime");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.LocalDateTime");
        }
    }

    /** Converts to {@code java.time.ZonedDateTime}: a foreign value that is an instant and a zone. */
    public abstract static class ToZonedDateTime extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_time_ZonedDateTime, instanceOf);
        }

        @TruffleBoundary
        protected StaticObject doForeignDateTime(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // Built from the instant and the zone, not from date and time parts, so a value
                // without a zone fails.
                StaticObject instant = toGuestInstant(interop.asInstant(value), meta);
                StaticObject zone = toGuestZoneId(interop.asTimeZone(value), meta);
                return callStatic(meta.java_time_ZonedDateTime, "ofInstant", "(Ljava/time/Instant;Ljava/time/ZoneId;)Ljava/time/ZonedDateTime;", instant, zone);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.ZonedDateTime");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.ZonedDateTime");
        }
    }

    /** Converts to {@code java.time.Instant}. */
    public abstract static class ToInstant extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_time_Instant, instanceOf);
        }

        protected StaticObject doForeignInstant(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // asInstant failing becomes the type error naming java.time.Instant.
                return toGuestInstant(interop.asInstant(value), meta);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.Instant");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.Instant");
        }
    }

    /** Converts to {@code java.time.Duration}. */
    public abstract static class ToDuration extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_time_Duration, instanceOf);
        }

        @TruffleBoundary
        protected StaticObject doForeignDuration(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                Duration duration = interop.asDuration(value);
                // Seconds and nanos pass as two longs, so 1.5 seconds, for example, gives 1 and
                // 500000000. The nanos cast boxes the value as a Long to match (JJ).
                return callStatic(meta.java_time_Duration, "ofSeconds", "(JJ)Ljava/time/Duration;", duration.getSeconds(), (long) duration.getNano());
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.Duration");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.Duration");
        }
    }

    /** Converts to {@code java.time.ZoneId}. */
    public abstract static class ToZoneId extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_time_ZoneId, instanceOf);
        }

        protected StaticObject doForeignZoneId(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // The zone is rebuilt in the guest from its id string through ZoneId.of.
                return toGuestZoneId(interop.asTimeZone(value), meta);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.time.ZoneId");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.time.ZoneId");
        }
    }

    /** Converts to {@code java.util.Date}: a foreign instant. */
    public abstract static class ToDate extends ToReference {

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_util_Date, instanceOf);
        }

        @TruffleBoundary
        protected StaticObject doForeignDate(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // Goes through a guest Instant and Date.from, which keeps only millisecond
                // precision. A nano part of 250000123, for example, keeps 250 ms.
                StaticObject instant = toGuestInstant(interop.asInstant(value), meta);
                return callStatic(meta.java_util_Date, "from", "(Ljava/time/Instant;)Ljava/util/Date;", instant);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.util.Date");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.util.Date");
        }
    }

    /** Converts to {@code java.math.BigInteger}. */
    public abstract static class ToBigInteger extends ToReference {

        /** A new guest BigInteger with the value of a host one, made from its two's-complement bytes. */
        @TruffleBoundary
        static StaticObject toGuestBigInteger(BigInteger value, Meta meta) {
            ObjectKlass klass = meta.java_math_BigInteger;
            klass.safeInitialize();
            StaticObject result = klass.allocateInstance();
            // toByteArray gives the big-endian two's-complement bytes that the BigInteger(byte[])
            // constructor reads back. For example, 255 is {0, -1} and -1 is {-1}.
            StaticObject bytes = StaticObject.createArray(meta._byte.array(), value.toByteArray());
            // allocateInstance runs no constructor, so <init>([B)V is invoked on the new object
            // directly.
            klass.lookupDeclaredMethod("<init>", "([B)V").invokeWithReceiver(result, bytes);
            return result;
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value, InstanceOf.Dynamic instanceOf, Meta meta) throws UnsupportedTypeException {
            return checkEspresso(value, meta.java_math_BigInteger, instanceOf);
        }

        protected StaticObject doForeignBigInteger(Object value, InteropLibrary interop, Meta meta) throws UnsupportedTypeException {
            try {
                // A foreign value that asBigInteger cannot give fails with the type error naming
                // java.math.BigInteger.
                return toGuestBigInteger(interop.asBigInteger(value), meta);
            } catch (UnsupportedMessageException e) {
                throw unsupportedType(value, "java.math.BigInteger");
            }
        }

        protected StaticObject doUnsupported(Object value, @SuppressWarnings("unused") InteropLibrary interop) throws UnsupportedTypeException {
            throw unsupportedType(value, "java.math.BigInteger");
        }
    }

    /**
     * Converts to any other guest class: a foreign object is seen as an instance of the class, its
     * fields read and written as the foreign object's members.
     */
    public abstract static class ToUnknown extends ToReference {
        /**
         * The class that foreign objects are typed as.
         */
        protected final ObjectKlass targetType;

        protected ToUnknown(ObjectKlass targetType) {
            this.targetType = targetType;
        }

        protected StaticObject doForeignNull(@SuppressWarnings("unused") Object value, @SuppressWarnings("unused") InteropLibrary interop) {
            return StaticObject.NULL;
        }

        protected StaticObject doEspresso(StaticObject value) throws UnsupportedTypeException {
            // Uses the boundary checkEspresso, since this node holds no InstanceOf node.
            return checkEspresso(value, targetType);
        }

        protected StaticObject doForeignWrapper(Object value, @SuppressWarnings("unused") InteropLibrary interop, EspressoContext context, @SuppressWarnings("unused") Meta meta)
                        throws UnsupportedTypeException {
            // Host boxes, host strings and wrapped guest exceptions are rejected instead of being
            // typed as an unrelated class. Every other value becomes a foreign object of
            // targetType.
            if (isBoxedPrimitive(value) || isHostString(value) || isEspressoException(value)) {
                throw unsupportedType(value, targetType.getExternalName());
            }
            return StaticObject.createForeign(context.getLanguage(), targetType, value);
        }

        protected StaticObject doUnknown(Object value) throws UnsupportedTypeException {
            // Always throws; the message names the target class.
            throw unsupportedType(value, targetType.getExternalName());
        }
    }
}
