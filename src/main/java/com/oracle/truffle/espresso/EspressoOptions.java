package com.oracle.truffle.espresso;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.graalvm.options.OptionCategory;
import org.graalvm.options.OptionDescriptor;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.options.OptionKey;
import org.graalvm.options.OptionStability;

/**
 * The options of the {@code java} language, with their descriptors written by hand (no annotation
 * processor runs on this project).
 */
public final class EspressoOptions {

    private EspressoOptions() {
    }

    public static final OptionKey<String> Classpath = new OptionKey<>("");

    static final OptionDescriptors DESCRIPTORS = new Descriptors(
                    OptionDescriptor.newBuilder(Classpath, "java.Classpath").category(OptionCategory.USER).stability(OptionStability.STABLE).help(
                                    "A " + java.io.File.pathSeparator + " separated list of directories and jar files where user classes are searched.").build());

    static final class Descriptors implements OptionDescriptors {
        private final List<OptionDescriptor> descriptors;

        Descriptors(OptionDescriptor... descriptors) {
            this.descriptors = Arrays.asList(descriptors);
        }

        @Override
        public OptionDescriptor get(String optionName) {
            for (OptionDescriptor d : descriptors) {
                if (d.getName().equals(optionName)) {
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
