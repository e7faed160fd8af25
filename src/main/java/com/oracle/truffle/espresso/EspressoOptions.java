/*
 * Declares the java language options and the descriptors the engine uses to find them by name. The
 * VM reads the keys; Descriptors answers exact names and, for the map option, any name beneath it.
 */
package com.oracle.truffle.espresso;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.graalvm.options.OptionCategory;
import org.graalvm.options.OptionDescriptor;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.options.OptionKey;
import org.graalvm.options.OptionMap;
import org.graalvm.options.OptionStability;

/**
 * The options of the {@code java} language, with their descriptors written by hand (no annotation
 * processor runs on this project).
 */
public final class EspressoOptions {

    private EspressoOptions() {
    }

    /**
     * Empty by default, so no user classes are found unless the host sets java.Classpath, as the
     * example does.
     */
    public static final OptionKey<String> Classpath = new OptionKey<>("");

    public static final OptionKey<String> PolyglotInterfaceMappings = new OptionKey<>("");

    /**
     * A map option: each key after "java.PolyglotTypeConverters." names a class, and its value
     * names the converter class.
     */
    public static final OptionKey<OptionMap<String>> PolyglotTypeConverters = OptionKey.mapOf(String.class);

    public static final OptionKey<Boolean> BuiltInPolyglotTypeConverters = new OptionKey<>(false);

    /**
     * Each descriptor joins a key to its full name; the help text is what describes the option to
     * users.
     */
    static final OptionDescriptors DESCRIPTORS = new Descriptors(
                    OptionDescriptor.newBuilder(Classpath, "java.Classpath").category(OptionCategory.USER).stability(OptionStability.STABLE).help(
                                    "A " + java.io.File.pathSeparator + " separated list of directories and jar files where user classes are searched.").build(),
                    OptionDescriptor.newBuilder(PolyglotInterfaceMappings, "java.PolyglotInterfaceMappings").category(OptionCategory.USER).stability(OptionStability.EXPERIMENTAL).help(
                                    "A ; separated list of guest interfaces: host objects passed where one is expected, or whose class implements one of that name, become proxies calling their members.").build(),
                    OptionDescriptor.newBuilder(PolyglotTypeConverters, "java.PolyglotTypeConverters").category(OptionCategory.USER).stability(OptionStability.EXPERIMENTAL).help(
                                    "java.PolyglotTypeConverters.<class name>=<guest converter class>: foreign objects seen as that guest class are made by the converter, " +
                                                    "a com.oracle.truffle.espresso.polyglot.GuestTypeConversion.").build(),
                    OptionDescriptor.newBuilder(BuiltInPolyglotTypeConverters, "java.BuiltInPolyglotTypeConverters").category(OptionCategory.USER).stability(OptionStability.EXPERIMENTAL).help(
                                    "Converts host objects of JDK classes the VM knows (java.util.Optional) into guest ones.").build());

    static final class Descriptors implements OptionDescriptors {
        private final List<OptionDescriptor> descriptors;

        Descriptors(OptionDescriptor... descriptors) {
            // The array is wrapped without copying and keeps the order given, which is the order
            // iterator yields.
            this.descriptors = Arrays.asList(descriptors);
        }

        @Override
        public OptionDescriptor get(String optionName) {
            for (OptionDescriptor d : descriptors) {
                // A map option matches any name beneath it: "java.PolyglotTypeConverters.a.B"
                // finds the PolyglotTypeConverters descriptor because it starts with that name
                // plus a dot, while "java.Classpath" must match exactly.
                if (d.getName().equals(optionName) || (d.isOptionMap() && optionName.startsWith(d.getName() + "."))) {
                    return d;
                }
            }
            return null;
        }

        @Override
        public Iterator<OptionDescriptor> iterator() {
            return descriptors.iterator();
        }
    }
}
