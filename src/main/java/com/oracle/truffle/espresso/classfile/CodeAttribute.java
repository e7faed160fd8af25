/*
 * Decodes a method's Code attribute bytes with a ByteBuffer in format order: frame sizes,
 * bytecode, exception table, then nested attributes, of which only LineNumberTable is decoded.
 * lineAt then maps a bytecode index to a source line. Short or inconsistent data throws from the
 * buffer, and ClassfileParser reports that as ClassFormatError.
 */
package com.oracle.truffle.espresso.classfile;

import java.nio.ByteBuffer;

/**
 * The Code attribute of a method: bytecodes, frame sizes, exception handlers and line numbers.
 */
public final class CodeAttribute {
    public final int maxStack;
    public final int maxLocals;
    public final byte[] code;
    /** Handlers in order, four ints each: start, end, handler, catch type index (0 = any). */
    public final int[] exceptionTable;
    /** Pairs of start bci and line number, or null. */
    public final int[] lineNumbers;

    private CodeAttribute(int maxStack, int maxLocals, byte[] code, int[] exceptionTable, int[] lineNumbers) {
        this.maxStack = maxStack;
        this.maxLocals = maxLocals;
        this.code = code;
        this.exceptionTable = exceptionTable;
        this.lineNumbers = lineNumbers;
    }

    static CodeAttribute parse(byte[] data, ConstantPool pool) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        int maxStack = Short.toUnsignedInt(buf.getShort());
        int maxLocals = Short.toUnsignedInt(buf.getShort());
        int codeLength = buf.getInt();
        // A zero code length, or one longer than what remains, is rejected before the array is
        // allocated.
        if (codeLength <= 0 || codeLength > buf.remaining()) {
            throw new ClassFormatError("Invalid method Code length " + codeLength);
        }
        byte[] code = new byte[codeLength];
        buf.get(code);
        int handlers = Short.toUnsignedInt(buf.getShort());
        int[] table = new int[handlers * 4];
        for (int i = 0; i < table.length; i++) {
            table[i] = Short.toUnsignedInt(buf.getShort());
        }
        int[] lines = null;
        int attributes = Short.toUnsignedInt(buf.getShort());
        for (int i = 0; i < attributes; i++) {
            String name = pool.utf8At(Short.toUnsignedInt(buf.getShort()));
            int length = buf.getInt();
            // end is fixed from the declared length before the body is read, so the position is
            // reset to it below however much was consumed. Only the first LineNumberTable is kept,
            // and every other attribute is skipped whole.
            int end = buf.position() + length;
            if (name.equals("LineNumberTable") && lines == null) {
                lines = new int[Short.toUnsignedInt(buf.getShort()) * 2];
                for (int j = 0; j < lines.length; j++) {
                    lines[j] = Short.toUnsignedInt(buf.getShort());
                }
            }
            buf.position(end);
        }
        return new CodeAttribute(maxStack, maxLocals, code, table, lines);
    }

    /** The source line of {@code bci}, or -1. */
    public int lineAt(int bci) {
        if (lineNumbers == null) {
            return -1;
        }
        int line = -1;
        int best = -1;
        // Entries need not be sorted: the pair with the greatest start at or below bci wins, and
        // ties keep the first. For pairs (0,10),(5,12),(9,15) and bci 7 the result is 12; a bci
        // below every start gives -1.
        for (int i = 0; i < lineNumbers.length; i += 2) {
            if (lineNumbers[i] <= bci && lineNumbers[i] > best) {
                best = lineNumbers[i];
                line = lineNumbers[i + 1];
            }
        }
        return line;
    }
}
