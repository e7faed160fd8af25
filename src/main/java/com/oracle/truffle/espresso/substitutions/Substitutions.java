/*
 * Maps each guest method, keyed by guest class, name and descriptor, to the factory of its
 * substitution. The static block goes once through every factory from SubstitutionCollector. It
 * turns the holder name into a guest class name, stores the factory under its key, and also stores
 * it under any alias class, for keys that are still free. lookup() builds the same key from a
 * guest Method and returns null when nothing matches.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.espresso.impl.Method;

/**
 * The substitutions of guest methods, from the factories that {@link SubstitutionCollector}
 * lists. A {@code Target_pkg_Name} holder stands for the guest class {@code pkg/Name}.
 */
public final class Substitutions {
    /** Holders that stand for more than the class their name spells. */
    private static final Map<String, List<String>> ALIASES = Map.of("sun/misc/Unsafe", List.of("jdk/internal/misc/Unsafe"));

    /**
     * Filled only by the static block and read only through lookup().
     */
    private static final Map<String, JavaSubstitution.Factory> FACTORIES = new HashMap<>();
    static {
        for (JavaSubstitution.Factory f : SubstitutionCollector.getInstances(JavaSubstitution.Factory.class)) {
            String guestClass = guestClassName(f.getSubstitutionClassName());
            // With put, a later factory with the same key replaces an earlier one, so the
            // collector's order decides which one wins.
            FACTORIES.put(key(guestClass, f.getMethodName(), f.getDescriptor()), f);
            for (String alias : ALIASES.getOrDefault(guestClass, List.of())) {
                // Alias entries never replace a factory that already has the key, whether it was
                // stored directly or through an earlier alias.
                FACTORIES.putIfAbsent(key(alias, f.getMethodName(), f.getDescriptor()), f);
            }
        }
    }

    private Substitutions() {
    }

    private static String key(String className, String methodName, String descriptor) {
        // For example, class "java/lang/Object", name "hashCode" and descriptor "()I" give
        // "java/lang/Object.hashCode()I".
        return className + "." + methodName + descriptor;
    }

    /** {@code Target_java_lang_invoke_MethodHandleNatives} gives {@code java/lang/invoke/MethodHandleNatives}. */
    static String guestClassName(String substitutionClassName) {
        // Splits the text after "Target_" at '_'; an empty part, from a doubled or trailing '_',
        // makes charAt(0) throw.
        String[] parts = substitutionClassName.substring("Target_".length()).split("_");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Leading parts in lower case become packages; the first part in upper case starts the
        // class name. The last part is never made a package: "Target_foo_bar" gives "foo/bar".
        while (i < parts.length - 1 && !Character.isUpperCase(parts[i].charAt(0))) {
            sb.append(parts[i++]).append('/');
        }
        // The rest is joined again with '_': "Target_java_util_Map_Entry" gives
        // "java/util/Map_Entry".
        sb.append(String.join("_", java.util.Arrays.copyOfRange(parts, i, parts.length)));
        return sb.toString();
    }

    /** The substitution of a guest method, or null. */
    public static JavaSubstitution.Factory lookup(Method method) {
        // Matches only when the klass name and raw signature come in the same form as the
        // collected keys, slash-separated class names and full descriptors.
        return FACTORIES.get(key(method.getDeclaringKlass().getName(), method.getName(), method.getRawSignature()));
    }
}
