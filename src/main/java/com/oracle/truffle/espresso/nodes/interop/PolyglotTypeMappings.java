/*
 * Holds one context's polyglot mapping configuration and the guest classes it resolves on demand.
 * create reads the three options once, and the name lists stay fixed after that. Loaded
 * interfaces, converter classes and proxy classes are filled into concurrent maps on first lookup,
 * so threads share one result per name. The lookup nodes call mapInterfaceName, mapTypeConversion,
 * mapInternalTypeConversion and proxyKlass, and TypeConverter and InternalTypeConverter then
 * perform the conversion.
 */
package com.oracle.truffle.espresso.nodes.interop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.espresso.EspressoOptions;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * How foreign (host) objects are seen by guest code, as the options configure it:
 * <ul>
 * <li>interface mappings ({@code java.PolyglotInterfaceMappings}, guest interface names separated
 * by {@code ;}): a host object passed where such an interface is expected, or whose class
 * implements an interface of that name, becomes a proxy whose methods call the host object's
 * members of the same names;</li>
 * <li>type converters ({@code java.PolyglotTypeConverters.<class name>=<guest converter class>}): a
 * foreign object passed where the guest class {@code <class name>} is expected (or as an
 * {@code Object}, when its own class has that name) is converted by the guest converter, a
 * {@code com.oracle.truffle.espresso.polyglot.GuestTypeConversion};</li>
 * <li>the VM's own converters ({@code java.BuiltInPolyglotTypeConverters}), for JDK classes on
 * both sides: a host {@code java.util.Optional} becomes a guest one.</li>
 * </ul>
 */
public final class PolyglotTypeMappings {
    private final EspressoContext context;
    /**
     * Trimmed names from the option, in option order; mapInterfaceName only answers for names in
     * this list.
     */
    private final List<String> interfaceNames;
    /**
     * Maps each configured guest class name to the name of its converter class.
     */
    private final Map<String, String> converterNames;
    /**
     * Fixed at construction: it holds either only java.util.Optional or nothing.
     */
    private final Map<String, InternalTypeConverter> internalConverters;

    /**
     * Interfaces already loaded, keyed by name, so a cached interface is returned without loading
     * it again.
     */
    private final Map<String, ObjectKlass> interfaces = new ConcurrentHashMap<>();
    private final Map<String, TypeConverter> typeConverters = new ConcurrentHashMap<>();
    /**
     * Proxy classes, keyed by the string proxyKlass builds from interface names.
     */
    private final Map<String, WrappedProxyKlass> proxies = new ConcurrentHashMap<>();
    /**
     * Numbers each proxy class defined; getAndIncrement gives every definition a distinct value.
     */
    private final AtomicInteger proxyCount = new AtomicInteger();

    PolyglotTypeMappings(EspressoContext context, List<String> interfaceNames, Map<String, String> converterNames, boolean builtInConverters) {
        this.context = context;
        this.interfaceNames = interfaceNames;
        this.converterNames = converterNames;
        // Map.of gives an immutable map, so no converter can be added later.
        if (builtInConverters) {
            this.internalConverters = Map.of("java.util.Optional", new OptionalConverter());
        } else {
            this.internalConverters = Collections.emptyMap();
        }
    }

    /** The mappings the options of {@code context} configure. */
    public static PolyglotTypeMappings create(EspressoContext context) {
        List<String> names = new ArrayList<>();
        // Splits on ; and drops blank entries, so "a.A; ;b.B" gives [a.A, b.B].
        for (String name : context.getEnv().getOptions().get(EspressoOptions.PolyglotInterfaceMappings).split(";")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        // Copied entry by entry into a new map, so these mappings never share the option's own
        // map.
        Map<String, String> converters = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> e : context.getEnv().getOptions().get(EspressoOptions.PolyglotTypeConverters).entrySet()) {
            converters.put(e.getKey(), e.getValue());
        }
        return new PolyglotTypeMappings(context, names, converters, context.getEnv().getOptions().get(EspressoOptions.BuiltInPolyglotTypeConverters));
    }

    public boolean hasMappings() {
        return hasInterfaceMappings() || hasTypeConverters() || hasInternalConverters();
    }

    public boolean hasInterfaceMappings() {
        return !interfaceNames.isEmpty();
    }

    public boolean hasTypeConverters() {
        return !converterNames.isEmpty();
    }

    public boolean hasInternalConverters() {
        return !internalConverters.isEmpty();
    }

    /** The guest interface of this name if host objects are mapped to it, else null. */
    @TruffleBoundary
    public ObjectKlass mapInterfaceName(String name) {
        // Names outside the list give null without touching the class registry.
        if (!interfaceNames.contains(name)) {
            return null;
        }
        ObjectKlass known = interfaces.get(name);
        if (known != null) {
            return known;
        }
        // Loads through the registries with StaticObject.NULL as the class loader, after turning
        // the dotted name into slash form; for example, java.util.List becomes java/util/List.
        Klass k = context.getRegistries().loadKlass(name.replace('.', '/'), StaticObject.NULL);
        // A mapped name that is not an interface is a configuration error and is reported as an
        // IllegalStateException rather than as null.
        if (!(k instanceof ObjectKlass) || !k.isInterface()) {
            throw new IllegalStateException("java.PolyglotInterfaceMappings names " + name + ", which is no guest interface");
        }
        interfaces.put(name, (ObjectKlass) k);
        return (ObjectKlass) k;
    }

    /** Whether a type converter is configured for the guest class {@code className}. */
    public boolean hasTypeConverter(String className) {
        return converterNames.containsKey(className);
    }

    /** The type converter for foreign objects seen as the guest class {@code className}, or null. */
    @TruffleBoundary
    public TypeConverter mapTypeConversion(String className) {
        String converterName = converterNames.get(className);
        if (converterName == null) {
            return null;
        }
        // computeIfAbsent loads the converter class once per guest class name; if the load throws,
        // nothing is stored and the next call tries again.
        return typeConverters.computeIfAbsent(className, n -> {
            Klass k = context.getRegistries().loadKlass(converterName.replace('.', '/'), StaticObject.NULL);
            if (!(k instanceof ObjectKlass)) {
                throw new IllegalStateException("The type converter class " + converterName + " does not exist");
            }
            return new TypeConverter((ObjectKlass) k);
        });
    }

    /** The VM's own converter for foreign objects seen as the guest class {@code className}, or null. */
    @TruffleBoundary
    public InternalTypeConverter mapInternalTypeConversion(String className) {
        return internalConverters.get(className);
    }

    /** The proxy class implementing {@code proxied} (mapped interfaces), made once. */
    @TruffleBoundary
    WrappedProxyKlass proxyKlass(List<ObjectKlass> proxied) {
        // The key is the interface names, each followed by ;, in list order, so the same
        // interfaces in another order give a different proxy class.
        StringBuilder key = new StringBuilder();
        for (ObjectKlass k : proxied) {
            key.append(k.getName()).append(';');
        }
        // computeIfAbsent defines one proxy class per key, and the counter advances only when a
        // new one is made.
        return proxies.computeIfAbsent(key.toString(), n -> WrappedProxyKlass.define(context, proxied, proxyCount.getAndIncrement()));
    }

    /**
     * A guest {@code GuestTypeConversion}: one instance of the converter class, made on first
     * use, whose {@code toGuest} makes the guest object.
     */
    public static final class TypeConverter {
        private final ObjectKlass converterKlass;
        /**
         * Volatile, so a converter instance made on one thread is seen by other threads; convert
         * creates it on first use.
         */
        private volatile StaticObject converter;

        TypeConverter(ObjectKlass converterKlass) {
            this.converterKlass = converterKlass;
        }

        /** The guest object made from {@code foreign}, a foreign object typed as Object. */
        @TruffleBoundary
        public StaticObject convert(StaticObject foreign) {
            // Read once into a local so the check and the use see the same value; two threads that
            // both find null may each construct one, and the field keeps whichever is written
            // last.
            StaticObject instance = converter;
            if (instance == null) {
                // The class is initialized before allocation, and then its no-argument constructor
                // runs on the new instance.
                converterKlass.safeInitialize();
                instance = converterKlass.allocateInstance();
                converterKlass.lookupDeclaredMethod("<init>", "()V").invokeWithReceiver(instance);
                converter = instance;
            }
            // toGuest is looked up on every call, by exact name and by a descriptor that takes and
            // returns Object.
            Method toGuest = converterKlass.lookupMethod("toGuest", "(Ljava/lang/Object;)Ljava/lang/Object;");
            return (StaticObject) toGuest.invokeWithReceiver(instance, foreign);
        }
    }

    /** One of the VM's own conversions of foreign objects into guest ones. */
    public abstract static class InternalTypeConverter {

        /** The guest object standing for {@code foreign}; {@code toGuest} converts its parts. */
        public abstract StaticObject convertInternal(InteropLibrary interop, Object foreign, Meta meta, ToReference.DynamicToReference toGuest) throws UnsupportedTypeException;
    }

    /** A host {@code java.util.Optional} becomes a guest one holding the converted value. */
    static final class OptionalConverter extends InternalTypeConverter {
        @Override
        @TruffleBoundary
        public StaticObject convertInternal(InteropLibrary interop, Object foreign, Meta meta, ToReference.DynamicToReference toGuest) throws UnsupportedTypeException {
            try {
                // Calls the host Optional's own isPresent and get members through interop instead
                // of reading its state directly.
                Object present = interop.invokeMember(foreign, "isPresent");
                if (!InteropLibrary.getUncached().asBoolean(present)) {
                    // An empty host Optional becomes Optional.empty() in the guest.
                    return ToReference.callStatic(meta.java_util_Optional, "empty", "()Ljava/util/Optional;");
                }
                // The held value is converted to a guest reference typed as Object before it is
                // wrapped.
                StaticObject value = toGuest.execute(interop.invokeMember(foreign, "get"), meta.java_lang_Object);
                return ToReference.callStatic(meta.java_util_Optional, "of", "(Ljava/lang/Object;)Ljava/util/Optional;", value);
            } catch (InteropException e) {
                throw UnsupportedTypeException.create(new Object[]{foreign}, "Could not convert foreign object to java.util.Optional");
            }
        }
    }
}
