/*
 * Enumerates the JVM's value kinds. Each constant carries its one-letter descriptor character, its
 * Java keyword name and, except for Object, the host primitive and wrapper classes. Lookups run
 * both ways: fromTypeChar and fromDescriptor map a descriptor's first character to a kind, and
 * fromPrimitiveName maps a keyword to one. The instance methods report slot width, whether the JVM
 * computes with the kind as int, storage size and the zero value. The enum holds no mutable state.
 */
package com.oracle.truffle.espresso.meta;

/**
 * The kinds of values a Java field, local, array element or descriptor can hold.
 */
public enum JavaKind {
    /**
     * The first argument is the letter that fromTypeChar switches on. Long uses 'J' because 'L'
     * starts object descriptors. Object carries null classes, so toJavaClass and toBoxedJavaClass
     * return null for it.
     */
    Boolean('Z', "boolean", boolean.class, java.lang.Boolean.class),
    Byte('B', "byte", byte.class, java.lang.Byte.class),
    Short('S', "short", short.class, java.lang.Short.class),
    Char('C', "char", char.class, Character.class),
    Int('I', "int", int.class, Integer.class),
    Float('F', "float", float.class, java.lang.Float.class),
    Long('J', "long", long.class, java.lang.Long.class),
    Double('D', "double", double.class, java.lang.Double.class),
    Object('L', "Object", null, null),
    Void('V', "void", void.class, java.lang.Void.class);

    private final char typeChar;
    private final String javaName;
    private final Class<?> primitiveJavaClass;
    private final Class<?> boxedJavaClass;

    JavaKind(char typeChar, String javaName, Class<?> primitiveJavaClass, Class<?> boxedJavaClass) {
        this.typeChar = typeChar;
        this.javaName = javaName;
        this.primitiveJavaClass = primitiveJavaClass;
        this.boxedJavaClass = boxedJavaClass;
    }

    public char getTypeChar() {
        return typeChar;
    }

    public String getJavaName() {
        return javaName;
    }

    public Class<?> toJavaClass() {
        return primitiveJavaClass;
    }

    public Class<?> toBoxedJavaClass() {
        return boxedJavaClass;
    }

    /**
     * True for every kind except Object, Void included.
     */
    public boolean isPrimitive() {
        return this != Object;
    }

    public boolean isObject() {
        return this == Object;
    }

    /** Longs and doubles take two slots in locals and on the operand stack. */
    public boolean needsTwoSlots() {
        return this == Long || this == Double;
    }

    /** Kinds that the JVM computes with as int. */
    public boolean isStackInt() {
        return this == Boolean || this == Byte || this == Short || this == Char || this == Int;
    }

    /** Size in bytes of an array element or field of this kind. */
    public int getByteCount() {
        // Void matches no case and falls through to the default of 0.
        switch (this) {
            case Boolean:
            case Byte:
                return 1;
            case Short:
            case Char:
                return 2;
            case Int:
            case Float:
                return 4;
            case Long:
            case Double:
                return 8;
            case Object:
                return 4;
            default:
                return 0;
        }
    }

    public static JavaKind fromTypeChar(char c) {
        // Both 'L' and '[' give Object because class and array descriptors both name references.
        // Any other character, lowercase letters included, throws IllegalArgumentException.
        switch (c) {
            case 'Z':
                return Boolean;
            case 'B':
                return Byte;
            case 'S':
                return Short;
            case 'C':
                return Char;
            case 'I':
                return Int;
            case 'F':
                return Float;
            case 'J':
                return Long;
            case 'D':
                return Double;
            case 'V':
                return Void;
            case 'L':
            case '[':
                return Object;
            default:
                throw new IllegalArgumentException("unknown type char " + c);
        }
    }

    /** The kind of a field descriptor or return type, e.g. {@code I} or {@code Ljava/lang/String;}. */
    public static JavaKind fromDescriptor(String descriptor) {
        // Only the first character is read, so "[I" gives Object and "J" gives Long. An empty
        // string fails in charAt before fromTypeChar runs.
        return fromTypeChar(descriptor.charAt(0));
    }

    public static JavaKind fromPrimitiveName(String name) {
        // Object is skipped, so "Object" gives null. "void" matches Void, and the comparison is
        // case-sensitive, so "Int" gives null.
        for (JavaKind k : values()) {
            if (k != Object && k.javaName.equals(name)) {
                return k;
            }
        }
        return null;
    }

    /** The default (zero) value of this kind, boxed as the VM passes it around. */
    public Object getDefaultValue() {
        // Each case returns the exact host wrapper type, e.g. Byte gives a Byte and not an
        // Integer, matching the instanceof dispatch of Meta.boxPrimitive. Object and Void give
        // null.
        switch (this) {
            case Boolean:
                return false;
            case Byte:
                return (byte) 0;
            case Short:
                return (short) 0;
            case Char:
                return (char) 0;
            case Int:
                return 0;
            case Float:
                return 0f;
            case Long:
                return 0L;
            case Double:
                return 0d;
            default:
                return null;
        }
    }
}
