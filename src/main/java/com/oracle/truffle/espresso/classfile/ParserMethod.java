/*
 * Holds one method as read from a class file: flags, resolved name and descriptor, raw attributes
 * by name, and the parsed Code.
 */
package com.oracle.truffle.espresso.classfile;

import java.util.Map;

/**
 * A method as declared in a class file; {@link #code} is null for abstract and native methods.
 */
public final class ParserMethod {
    public final int flags;
    public final String name;
    public final String descriptor;
    /**
     * Still includes the raw "Code" bytes that code was parsed from.
     */
    public final Map<String, byte[]> attributes;
    public final CodeAttribute code;

    ParserMethod(int flags, String name, String descriptor, Map<String, byte[]> attributes, CodeAttribute code) {
        this.flags = flags;
        this.name = name;
        this.descriptor = descriptor;
        this.attributes = attributes;
        this.code = code;
    }
}
