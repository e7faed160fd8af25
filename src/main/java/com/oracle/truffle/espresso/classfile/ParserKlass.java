/*
 * Holds everything ClassfileParser reads from one class file, with names already resolved from the
 * constant pool and the pool itself kept for later lookups.
 */
package com.oracle.truffle.espresso.classfile;

import java.util.Map;

/**
 * A class file as read by {@link ClassfileParser}, before linking.
 */
public final class ParserKlass {
    public final int majorVersion;
    public final int minorVersion;
    public final int flags;
    public final String name;
    /**
     * Null when the class file's super index is 0.
     */
    public final String superName;
    public final String[] interfaces;
    public final ConstantPool pool;
    public final ParserField[] fields;
    public final ParserMethod[] methods;
    /**
     * Class-level attributes as raw bytes by name; empty and immutable when the file has none.
     */
    public final Map<String, byte[]> attributes;

    ParserKlass(int majorVersion, int minorVersion, int flags, String name, String superName, String[] interfaces, ConstantPool pool, ParserField[] fields, ParserMethod[] methods,
                    Map<String, byte[]> attributes) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.flags = flags;
        this.name = name;
        this.superName = superName;
        this.interfaces = interfaces;
        this.pool = pool;
        this.fields = fields;
        this.methods = methods;
        this.attributes = attributes;
    }
}
