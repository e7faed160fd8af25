/*
 * Builds one class file in memory. Constant pool entries are written to a byte buffer the first
 * time they are requested and are deduplicated by a kind-prefixed key, so callers get stable
 * indices to embed in fields, methods and bytecodes. Fields and methods go to their own buffers
 * with running counts, and the constructor already puts this class, the super class and the
 * interfaces in the pool. toBytes then joins the header, pool, class data, fields and methods.
 */
package com.oracle.truffle.espresso.classfile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.oracle.truffle.espresso.meta.JavaKind;

/**
 * A minimal class file writer for the classes the VM spins itself (interop proxies, lambda
 * classes): one class, fields, and methods with straight-line code and no stack map.
 */
public final class ClassWriter {
    private final ByteArrayOutputStream poolBytes = new ByteArrayOutputStream();
    private final DataOutputStream pool = new DataOutputStream(poolBytes);
    /**
     * Keys carry a one-letter kind before the text, so a Utf8 and a Class of the same text, for
     * example "Ujava/lang/Object" and "Cjava/lang/Object", get separate entries.
     */
    private final Map<String, Integer> entries = new HashMap<>();
    /**
     * Starts at 1 because pool index 0 is not used; after n entries it equals n + 1, the count the
     * class file header expects.
     */
    private int poolCount = 1;

    private final ByteArrayOutputStream fieldBytes = new ByteArrayOutputStream();
    private final DataOutputStream fieldsOut = new DataOutputStream(fieldBytes);
    private int fieldCount;
    private final ByteArrayOutputStream methodBytes = new ByteArrayOutputStream();
    private final DataOutputStream methodsOut = new DataOutputStream(methodBytes);
    private int methodCount;

    private final int flags;
    private final int thisClass;
    private final int superClass;
    private final int[] interfaces;

    public ClassWriter(int flags, String name, String superName, Iterable<String> interfaceNames) {
        this.flags = flags;
        this.thisClass = classRef(name);
        this.superClass = classRef(superName);
        // interfaceNames is walked twice, once to size the array and once to fill it, so it must
        // yield the same names both times.
        int n = 0;
        for (String ignored : interfaceNames) {
            n++;
        }
        this.interfaces = new int[n];
        int i = 0;
        for (String iface : interfaceNames) {
            interfaces[i++] = classRef(iface);
        }
    }

    public int utf8(String s) {
        // The first request writes the entry and gives it the next index; later requests return
        // that index, so repeating a name adds nothing to the pool. A string too long for
        // writeUTF's two-byte length fails with IllegalStateException.
        Integer i = entries.get("U" + s);
        if (i == null) {
            try {
                pool.writeByte(ConstantPool.UTF8);
                pool.writeUTF(s);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            i = poolCount++;
            entries.put("U" + s, i);
        }
        return i;
    }

    private int entry(String key, int tag, int a, int b, boolean twoRefs) {
        Integer i = entries.get(key);
        // The referenced entries are created while the caller's arguments are evaluated, before
        // this runs, so they always get lower indices; twoRefs says whether b is written.
        if (i == null) {
            try {
                pool.writeByte(tag);
                pool.writeShort(a);
                if (twoRefs) {
                    pool.writeShort(b);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            i = poolCount++;
            entries.put(key, i);
        }
        return i;
    }

    /** A Class entry; {@code internalName} may be an array descriptor. */
    public int classRef(String internalName) {
        // For "java/lang/Object" this makes a Utf8 entry first, then a Class entry pointing at it.
        return entry("C" + internalName, ConstantPool.CLASS, utf8(internalName), 0, false);
    }

    public int string(String s) {
        return entry("S" + s, ConstantPool.STRING, utf8(s), 0, false);
    }

    private int nameAndType(String name, String descriptor) {
        return entry("N" + name + ":" + descriptor, ConstantPool.NAME_AND_TYPE, utf8(name), utf8(descriptor), true);
    }

    public int methodRef(String owner, String name, String descriptor, boolean isInterface) {
        byte tag = isInterface ? ConstantPool.INTERFACE_METHOD_REF : ConstantPool.METHOD_REF;
        // The tag is part of the key, so the same method named as an interface method and as a
        // class method gives two entries.
        return entry("M" + tag + owner + "." + name + descriptor, tag, classRef(owner), nameAndType(name, descriptor), true);
    }

    public int fieldRef(String owner, String name, String descriptor) {
        return entry("F" + owner + "." + name + ":" + descriptor, ConstantPool.FIELD_REF, classRef(owner), nameAndType(name, descriptor), true);
    }

    public void addField(int accessFlags, String name, String descriptor) {
        try {
            fieldsOut.writeShort(accessFlags);
            fieldsOut.writeShort(utf8(name));
            fieldsOut.writeShort(utf8(descriptor));
            // The field attributes count: none.
            fieldsOut.writeShort(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        fieldCount++;
    }

    public void addMethod(int accessFlags, String name, String descriptor, Code code) {
        byte[] bytecodes = code.bytes.toByteArray();
        try {
            methodsOut.writeShort(accessFlags);
            methodsOut.writeShort(utf8(name));
            methodsOut.writeShort(utf8(descriptor));
            // One attribute, Code, whose length comes next.
            methodsOut.writeShort(1);
            methodsOut.writeShort(utf8("Code"));
            // The Code attribute length covers max_stack, max_locals, code_length, the code, the
            // exception table length and the attribute count: for 5 bytecodes it is 2 + 2 + 4 + 5
            // + 2 + 2 = 17.
            methodsOut.writeInt(2 + 2 + 4 + bytecodes.length + 2 + 2);
            methodsOut.writeShort(code.maxStack);
            methodsOut.writeShort(code.maxLocals);
            methodsOut.writeInt(bytecodes.length);
            methodsOut.write(bytecodes);
            methodsOut.writeShort(0); // exception table
            methodsOut.writeShort(0); // attributes
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        methodCount++;
    }

    public byte[] toBytes() {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream file = new DataOutputStream(result);
            file.writeInt(ClassfileParser.MAGIC);
            // Minor version 0, then major version 52.
            file.writeShort(0);
            file.writeShort(52);
            // poolCount is already the entry count plus one.
            file.writeShort(poolCount);
            file.write(poolBytes.toByteArray());
            file.writeShort(flags);
            file.writeShort(thisClass);
            file.writeShort(superClass);
            file.writeShort(interfaces.length);
            for (int i : interfaces) {
                file.writeShort(i);
            }
            file.writeShort(fieldCount);
            file.write(fieldBytes.toByteArray());
            file.writeShort(methodCount);
            file.write(methodBytes.toByteArray());
            // No class attributes.
            file.writeShort(0);
            return result.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytecodes of one method, with its frame sizes. */
    public static final class Code {
        /**
         * Package-private so that addMethod can read the finished bytecodes.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);
        private final int maxStack;
        private final int maxLocals;

        public Code(int maxStack, int maxLocals) {
            this.maxStack = maxStack;
            this.maxLocals = maxLocals;
        }

        /** An opcode, or an instruction with a one-byte operand. */
        public Code op(int... bytesToWrite) {
            try {
                for (int b : bytesToWrite) {
                    // Each int is written as one byte, its low eight bits, so callers must pass
                    // operands already in range.
                    out.writeByte(b);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /** An instruction with a two-byte operand (a constant pool index, a local index). */
        public Code op2(int opcode, int operand) {
            try {
                out.writeByte(opcode);
                out.writeShort(operand);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Code ldc(int index) {
            // The one-byte form holds indices up to 255; for example, index 300 writes 0x13, 0x01,
            // 0x2C.
            return index < 256 ? op(0x12, index) : op2(0x13, index);
        }

        public Code pushInt(int value) {
            if (value >= -1 && value <= 5) {
                // The values -1 to 5 have one-byte instructions: 0x03 + value gives 0x02 for -1
                // and 0x08 for 5.
                return op(0x03 + value); // iconst_<n>
            } else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
                // The operand is masked to one byte, so -100 is written as 156.
                return op(0x10, value & 0xFF); // bipush
            }
            return op2(0x11, value); // sipush
        }

        /** The load of a local of this kind. */
        public Code load(JavaKind kind, int slot) {
            // The slot is a one-byte operand, as op writes it.
            return op(loadOpcode(kind), slot);
        }

        public Code returnValue(JavaKind kind) {
            return op(returnOpcode(kind));
        }
    }

    public static int loadOpcode(JavaKind kind) {
        switch (kind) {
            case Long:
                return 0x16; // lload
            case Float:
                return 0x17; // fload
            case Double:
                return 0x18; // dload
            case Object:
                return 0x19; // aload
            default:
                // Int and every narrower kind load with iload, since they live in int slots.
                return 0x15; // iload
        }
    }

    public static int returnOpcode(JavaKind kind) {
        switch (kind) {
            case Void:
                return 0xb1; // return
            case Long:
                return 0xad; // lreturn
            case Float:
                return 0xae; // freturn
            case Double:
                return 0xaf; // dreturn
            case Object:
                return 0xb0; // areturn
            default:
                // Int, Boolean, Byte, Char and Short all return with ireturn.
                return 0xac; // ireturn
        }
    }

    /** The internal name of the box class of a primitive kind. */
    public static String boxName(JavaKind kind) {
        switch (kind) {
            case Boolean:
                return "java/lang/Boolean";
            case Byte:
                return "java/lang/Byte";
            case Char:
                return "java/lang/Character";
            case Short:
                return "java/lang/Short";
            case Int:
                return "java/lang/Integer";
            case Float:
                return "java/lang/Float";
            case Long:
                return "java/lang/Long";
            default:
                // Double, and any kind not listed before it, map to java/lang/Double.
                return "java/lang/Double";
        }
    }
}
