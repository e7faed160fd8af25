/*
 * Holds the parsed constant pool as parallel arrays of tags and values and resolves entries on
 * demand: every typed accessor checks the tag before casting, and reference entries are followed
 * hop by hop to the UTF8 entries they point at. Slot 0, the slot after a long or double, and any
 * out-of-range index all read as tag 0, so asking for them throws IllegalArgumentException, which
 * ClassfileParser turns into ClassFormatError.
 */
package com.oracle.truffle.espresso.classfile;

/**
 * The constant pool of a class file, as parsed: one tag and one value a slot.
 */
public final class ConstantPool {
    public static final byte UTF8 = 1;
    public static final byte INTEGER = 3;
    public static final byte FLOAT = 4;
    public static final byte LONG = 5;
    public static final byte DOUBLE = 6;
    public static final byte CLASS = 7;
    public static final byte STRING = 8;
    public static final byte FIELD_REF = 9;
    public static final byte METHOD_REF = 10;
    public static final byte INTERFACE_METHOD_REF = 11;
    public static final byte NAME_AND_TYPE = 12;
    public static final byte METHOD_HANDLE = 15;
    public static final byte METHOD_TYPE = 16;
    public static final byte DYNAMIC = 17;
    public static final byte INVOKEDYNAMIC = 18;
    public static final byte MODULE = 19;
    public static final byte PACKAGE = 20;

    private final byte[] tags;
    /** String for UTF8; Integer/Float/Long/Double; int[] of referenced indices for the others. */
    private final Object[] entries;

    ConstantPool(byte[] tags, Object[] entries) {
        this.tags = tags;
        this.entries = entries;
    }

    /**
     * Counts slot 0 too, so valid indices run from 1 to length() - 1.
     */
    public int length() {
        return tags.length;
    }

    public byte tagAt(int index) {
        // Returning 0 instead of throwing lets entry and checkMember report every bad index with
        // the same exception.
        if (index <= 0 || index >= tags.length) {
            return 0;
        }
        return tags[index];
    }

    private Object entry(int index, byte tag) {
        if (tagAt(index) != tag) {
            throw new IllegalArgumentException("Wrong type at constant pool index");
        }
        return entries[index];
    }

    private int[] refs(int index, byte tag) {
        return (int[]) entry(index, tag);
    }

    public String utf8At(int index) {
        return (String) entry(index, UTF8);
    }

    public int intAt(int index) {
        return (Integer) entry(index, INTEGER);
    }

    public long longAt(int index) {
        return (Long) entry(index, LONG);
    }

    public float floatAt(int index) {
        return (Float) entry(index, FLOAT);
    }

    public double doubleAt(int index) {
        return (Double) entry(index, DOUBLE);
    }

    /** The internal name of a Class entry, e.g. {@code java/lang/String} or {@code [I}. */
    public String classNameAt(int index) {
        // Two steps: the Class entry holds the index of a UTF8 entry, which is then tag-checked
        // and read.
        return utf8At(refs(index, CLASS)[0]);
    }

    public String stringAt(int index) {
        return utf8At(refs(index, STRING)[0]);
    }

    /** Class entry index of a field, method or interface method reference. */
    public int memberClassIndex(int index) {
        // Only the member's own tag is checked here; the returned index is checked as a Class
        // entry when memberClassName passes it to classNameAt.
        return ((int[]) entries[checkMember(index)])[0];
    }

    public String memberClassName(int index) {
        return classNameAt(memberClassIndex(index));
    }

    public String memberName(int index) {
        // Follows the member to its NameAndType entry (stored value 1), then to that entry's name
        // index, checking the tag at each hop.
        return utf8At(refs(((int[]) entries[checkMember(index)])[1], NAME_AND_TYPE)[0]);
    }

    public String memberDescriptor(int index) {
        return utf8At(refs(((int[]) entries[checkMember(index)])[1], NAME_AND_TYPE)[1]);
    }

    private int checkMember(int index) {
        byte tag = tagAt(index);
        if (tag != FIELD_REF && tag != METHOD_REF && tag != INTERFACE_METHOD_REF) {
            throw new IllegalArgumentException("Wrong type at constant pool index");
        }
        return index;
    }

    public String nameAndTypeName(int index) {
        return utf8At(refs(index, NAME_AND_TYPE)[0]);
    }

    public String nameAndTypeDescriptor(int index) {
        return utf8At(refs(index, NAME_AND_TYPE)[1]);
    }

    public int methodHandleKind(int index) {
        // The kind is the unsigned byte stored at parse time; the reference index is returned as
        // stored, without a lookup.
        return refs(index, METHOD_HANDLE)[0];
    }

    public int methodHandleReference(int index) {
        return refs(index, METHOD_HANDLE)[1];
    }

    public String methodTypeDescriptor(int index) {
        return utf8At(refs(index, METHOD_TYPE)[0]);
    }

    /** Bootstrap method index of an InvokeDynamic or Dynamic entry. */
    public int bootstrapIndex(int index) {
        byte tag = tagAt(index);
        if (tag != INVOKEDYNAMIC && tag != DYNAMIC) {
            throw new IllegalArgumentException("Wrong type at constant pool index");
        }
        // Returns the first stored value as is, without any lookup.
        return ((int[]) entries[index])[0];
    }

    public String dynamicName(int index) {
        // Called only for its tag check; the returned index is dropped.
        bootstrapIndex(index);
        return utf8At(refs(((int[]) entries[index])[1], NAME_AND_TYPE)[0]);
    }

    public String dynamicDescriptor(int index) {
        bootstrapIndex(index);
        return utf8At(refs(((int[]) entries[index])[1], NAME_AND_TYPE)[1]);
    }
}
