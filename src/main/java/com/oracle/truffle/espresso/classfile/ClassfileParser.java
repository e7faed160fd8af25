/*
 * Reads a class file front to back in the format's order: magic and version, constant pool, class
 * flags and names, interfaces, fields, methods, then class attributes, and returns them together
 * as a ParserKlass. The pool is read first into the pool field because every later name,
 * descriptor and attribute name is looked up in it. A method's Code attribute is parsed further by
 * CodeAttribute against the same pool, while all other attributes stay as raw bytes keyed by name.
 */
package com.oracle.truffle.espresso.classfile;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a class file into a {@link ParserKlass}. A malformed file raises {@link ClassFormatError}
 * (a host error, which the class loading turns into the guest's).
 */
public final class ClassfileParser {
    public static final int MAGIC = 0xCAFEBABE;
    public static final int MAX_SUPPORTED_MAJOR = 61;

    private final DataInputStream in;
    private final byte[] bytes;
    private ConstantPool pool;

    private ClassfileParser(byte[] bytes) {
        this.bytes = bytes;
        this.in = new DataInputStream(new ByteArrayInputStream(bytes));
    }

    /**
     * Short or inconsistent input fails deep in the read: EOFException from the stream,
     * IllegalArgumentException from ConstantPool lookups, BufferUnderflowException from
     * CodeAttribute's buffer. Each becomes a ClassFormatError with the original as cause, while a
     * ClassFormatError thrown by the parser itself is not caught and keeps its own message.
     */
    public static ParserKlass parse(byte[] bytes) throws ClassFormatError {
        try {
            return new ClassfileParser(bytes).parse();
        } catch (IOException | IllegalArgumentException | ClassCastException | IndexOutOfBoundsException | NullPointerException | BufferUnderflowException e) {
            ClassFormatError error = new ClassFormatError("Truncated or malformed class file: " + e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    private ParserKlass parse() throws IOException {
        if (in.readInt() != MAGIC) {
            throw new ClassFormatError("Incompatible magic value");
        }
        int minor = in.readUnsignedShort();
        int major = in.readUnsignedShort();
        // Majors 45 through MAX_SUPPORTED_MAJOR inclusive pass, so a major of 62 fails here, and
        // the minor is only reported. UnsupportedClassVersionError extends ClassFormatError, so
        // parse's callers see one error type.
        if (major < 45 || major > MAX_SUPPORTED_MAJOR) {
            throw new UnsupportedClassVersionError("Unsupported major.minor version " + major + "." + minor);
        }
        pool = readConstantPool();
        int flags = in.readUnsignedShort();
        String name = pool.classNameAt(in.readUnsignedShort());
        int superIndex = in.readUnsignedShort();
        // Index 0 means no superclass and yields null; looking it up would fail, since
        // ConstantPool gives slot 0 tag 0.
        String superName = superIndex == 0 ? null : pool.classNameAt(superIndex);
        String[] interfaces = new String[in.readUnsignedShort()];
        for (int i = 0; i < interfaces.length; i++) {
            interfaces[i] = pool.classNameAt(in.readUnsignedShort());
        }
        ParserField[] fields = new ParserField[in.readUnsignedShort()];
        for (int i = 0; i < fields.length; i++) {
            int f = in.readUnsignedShort();
            String n = pool.utf8At(in.readUnsignedShort());
            String d = pool.utf8At(in.readUnsignedShort());
            fields[i] = new ParserField(f, n, d, readAttributes());
        }
        ParserMethod[] methods = new ParserMethod[in.readUnsignedShort()];
        for (int i = 0; i < methods.length; i++) {
            int f = in.readUnsignedShort();
            String n = pool.utf8At(in.readUnsignedShort());
            String d = pool.utf8At(in.readUnsignedShort());
            Map<String, byte[]> attributes = readAttributes();
            byte[] code = attributes.get("Code");
            methods[i] = new ParserMethod(f, n, d, attributes, code == null ? null : CodeAttribute.parse(code, pool));
        }
        Map<String, byte[]> attributes = readAttributes();
        // Any byte after the class attributes makes the file invalid; read returns -1 only at the
        // end of the array.
        if (in.read() != -1) {
            throw new ClassFormatError("Extra bytes at the end of class file " + name);
        }
        return new ParserKlass(major, minor, flags, name, superName, interfaces, pool, fields, methods, attributes);
    }

    private ConstantPool readConstantPool() throws IOException {
        int count = in.readUnsignedShort();
        byte[] tags = new byte[count];
        Object[] entries = new Object[count];
        for (int i = 1; i < count; i++) {
            byte tag = in.readByte();
            tags[i] = tag;
            switch (tag) {
                case ConstantPool.UTF8:
                    entries[i] = in.readUTF();
                    break;
                case ConstantPool.INTEGER:
                    entries[i] = in.readInt();
                    break;
                case ConstantPool.FLOAT:
                    entries[i] = in.readFloat();
                    break;
                case ConstantPool.LONG:
                    entries[i] = in.readLong();
                    // Long and double take two slots; the skipped slot keeps tag 0 and a null
                    // entry, so a lookup of it fails the tag check.
                    i++;
                    break;
                case ConstantPool.DOUBLE:
                    entries[i] = in.readDouble();
                    i++;
                    break;
                case ConstantPool.CLASS:
                case ConstantPool.STRING:
                case ConstantPool.METHOD_TYPE:
                case ConstantPool.MODULE:
                case ConstantPool.PACKAGE:
                    // Reference entries store raw indices that are resolved only on lookup, so
                    // they may point at later slots.
                    entries[i] = new int[]{in.readUnsignedShort()};
                    break;
                case ConstantPool.FIELD_REF:
                case ConstantPool.METHOD_REF:
                case ConstantPool.INTERFACE_METHOD_REF:
                case ConstantPool.NAME_AND_TYPE:
                case ConstantPool.DYNAMIC:
                case ConstantPool.INVOKEDYNAMIC:
                    entries[i] = new int[]{in.readUnsignedShort(), in.readUnsignedShort()};
                    break;
                case ConstantPool.METHOD_HANDLE:
                    entries[i] = new int[]{in.readUnsignedByte(), in.readUnsignedShort()};
                    break;
                default:
                    throw new ClassFormatError("Unknown constant tag " + tag);
            }
        }
        return new ConstantPool(tags, entries);
    }

    private Map<String, byte[]> readAttributes() throws IOException {
        int count = in.readUnsignedShort();
        // No attributes gives the immutable empty map; otherwise a capacity of twice the count
        // avoids resizing under the default load factor, e.g. 3 attributes give capacity 6.
        Map<String, byte[]> attributes = count == 0 ? Map.of() : new HashMap<>(count * 2);
        for (int i = 0; i < count; i++) {
            String name = pool.utf8At(in.readUnsignedShort());
            int length = in.readInt();
            // An attribute cannot be longer than the whole file: a 5000-byte length in a 1000-byte
            // file is rejected before allocating, as is the negative value readInt gives for a
            // length of 2^31 or more.
            if (length < 0 || length > bytes.length) {
                throw new ClassFormatError("Attribute " + name + " is too long");
            }
            byte[] data = new byte[length];
            in.readFully(data);
            attributes.put(name, data);
        }
        return attributes;
    }
}
