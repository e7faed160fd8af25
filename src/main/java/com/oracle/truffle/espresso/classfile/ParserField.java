/*
 * Holds one field's flags and its name and descriptor resolved from the pool, with its attributes
 * left as raw bytes by name.
 */
package com.oracle.truffle.espresso.classfile;

import java.util.Map;

/**
 * A field as declared in a class file.
 */
public final class ParserField {
    public final int flags;
    public final String name;
    public final String descriptor;
    public final Map<String, byte[]> attributes;

    ParserField(int flags, String name, String descriptor, Map<String, byte[]> attributes) {
        this.flags = flags;
        this.name = name;
        this.descriptor = descriptor;
        this.attributes = attributes;
    }
}
