/*
 * Builds the detail text of a NullPointerException from the bytecode of the method where it
 * occurred. describe checks the index and creates one instance per request; message picks a phrase
 * from the opcode at the failing index, plus the number of stack slots above the null reference.
 * stackBefore then replays the method in code order from index 0 to learn which instruction pushed
 * that reference. because and the describe* helpers turn that instruction back into source-like
 * text such as a local name, a static field, a field chain, an array element or a call, replaying
 * the stack again for each nested operand. Any runtime failure in the analysis falls back to the
 * bare action text.
 */
package com.oracle.truffle.espresso.vm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.classfile.CodeAttribute;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.meta.JavaKind;

/**
 * Helpful NullPointerException messages (JVM_GetExtendedNPEMessage): what the instruction at the
 * failing bytecode index could not do, and which value was null, found by following the operand
 * stack from the start of the method to that instruction.
 */
final class ExtendedNPEMessage {
    /**
     * Stack-slot marker for a value whose pushing instruction is not known, because two
     * control-flow paths disagree or an exception handler supplied it. It is never a valid
     * bytecode index, so callers test for it before passing a source to u1.
     */
    private static final int UNKNOWN = -1;

    /**
     * The method being described, its bytecode array and its declaring class's constant pool stay
     * fixed for the life of one instance; every index below is an offset into code.
     */
    private final Method method;
    private final byte[] code;
    private final ConstantPool cp;

    private ExtendedNPEMessage(Method method) {
        this.method = method;
        this.code = method.getCodeAttribute().code;
        this.cp = method.getDeclaringKlass().getConstantPool();
    }

    /** The message for a NullPointerException raised at {@code bci} of {@code m}, or null if the VM did not raise it there. */
    @TruffleBoundary
    static String describe(Method m, int bci) {
        // Rejects methods without bytecode and indices outside the code array, so reading the
        // failing instruction's opcode never goes past the end.
        if (m.isNative() || !m.hasBytecodes() || bci < 0 || bci >= m.getCodeAttribute().code.length) {
            return null;
        }
        return new ExtendedNPEMessage(m).message(bci);
    }

    /**
     * The readers below decode big-endian operands as the class file stores them. u2 is unsigned,
     * s2 sign-extends through a short cast (0xFFFE gives -2), and s4 is the full signed 32-bit
     * value used by switch tables and goto_w.
     */
    private int u1(int bci) {
        return code[bci] & 0xFF;
    }

    private int u2(int bci) {
        return ((code[bci] & 0xFF) << 8) | (code[bci + 1] & 0xFF);
    }

    private int s2(int bci) {
        return (short) u2(bci);
    }

    private int s4(int bci) {
        return ((code[bci] & 0xFF) << 24) | ((code[bci + 1] & 0xFF) << 16) | ((code[bci + 2] & 0xFF) << 8) | (code[bci + 3] & 0xFF);
    }

    /**
     * Counts the operand-stack slots a field or parameter descriptor occupies: 2 for long and
     * double, 1 otherwise.
     */
    private static int slots(String descriptor) {
        return JavaKind.fromDescriptor(descriptor).needsTwoSlots() ? 2 : 1;
    }

    /**
     * Sums the slots of every parameter; for (JILjava/lang/String;)V that is 2 + 1 + 1 = 4. The
     * receiver of an instance call is not counted.
     */
    private static int argumentSlots(String methodDescriptor) {
        int n = 0;
        for (String p : Method.parseParameterTypes(methodDescriptor)) {
            n += slots(p);
        }
        return n;
    }

    private static int returnSlots(String methodDescriptor) {
        // Takes everything after the closing parenthesis: (I)J gives J and 2 slots, and ()V gives
        // 0, so a void call pushes nothing.
        String r = methodDescriptor.substring(methodDescriptor.indexOf(')') + 1);
        return r.equals("V") ? 0 : slots(r);
    }

    // region The failed action

    private String message(int bci) {
        int op = u1(bci);
        String action;
        int depth;
        // Each case fixes the phrase and the depth, which is the number of stack slots above the
        // null reference when the instruction runs, so the reference is at stack[size - 1 -
        // depth]. Any opcode not listed returns null, and describe then gives no message.
        switch (op) {
            case 0x2e: case 0x2f: case 0x30: case 0x31: case 0x32: case 0x33: case 0x34: case 0x35:
                // op - 0x2e indexes the element names in arrayKind's order. The index lies above
                // the array reference, which gives depth 1.
                action = "Cannot load from " + arrayKind(op - 0x2e) + " array";
                depth = 1;
                break;
            case 0x4f: case 0x50: case 0x51: case 0x52: case 0x53: case 0x54: case 0x55: case 0x56:
                action = "Cannot store to " + arrayKind(op - 0x4f) + " array";
                // A store has both the index and the value above the array. 0x50 and 0x52 store
                // two-slot values, so their depth is 3 instead of 2.
                depth = (op == 0x50 || op == 0x52) ? 3 : 2;
                break;
            case 0xbe:
                action = "Cannot read the array length";
                depth = 0;
                break;
            case 0xbf:
                action = "Cannot throw exception";
                depth = 0;
                break;
            case 0xc2:
                action = "Cannot enter synchronized block";
                depth = 0;
                break;
            case 0xc3:
                action = "Cannot exit synchronized block";
                depth = 0;
                break;
            case 0xb4:
                // The field name comes from the member reference at the two-byte constant-pool
                // index right after the opcode. The object reference is on top, so the depth is 0.
                action = "Cannot read field \"" + cp.memberName(u2(bci + 1)) + "\"";
                depth = 0;
                break;
            case 0xb5:
                action = "Cannot assign field \"" + cp.memberName(u2(bci + 1)) + "\"";
                // The assigned value lies above the object, so the depth is the field's slot
                // count. For a long field the stack ends [obj, v, v], and obj is found at size -
                // 3.
                depth = slots(cp.memberDescriptor(u2(bci + 1)));
                break;
            case 0xb6: case 0xb7: case 0xb9:
                action = "Cannot invoke \"" + methodText(u2(bci + 1)) + "\"";
                // All arguments lie above the receiver. For a call to m(JI) the stack ends [recv,
                // a, a, b], the depth is 3, and the receiver is at size - 4.
                depth = argumentSlots(cp.memberDescriptor(u2(bci + 1)));
                break;
            default:
                return null;
        }
        List<Integer> stack;
        // On code it does not model, the replay can index outside the stack or the code array.
        // Such exceptions are caught so the action text is still returned.
        try {
            stack = stackBefore(bci);
        } catch (RuntimeException e) {
            // Code this analysis cannot follow: the action alone.
            stack = null;
        }
        // A null stack means the target was not reached in the linear replay; too few slots means
        // the null operand cannot be located. Both cases give the action alone.
        if (stack == null || stack.size() <= depth) {
            return action;
        }
        int source = stack.get(stack.size() - 1 - depth);
        if (source != UNKNOWN && u1(source) == 0xbb) {
            // The value comes from 'new': this exception was made by the program, not the VM.
            return null;
        }
        String because;
        try {
            // because also replays stacks and reads the constant pool, so it can fail on the same
            // code and gets its own catch.
            because = source == UNKNOWN ? null : because(source);
        } catch (RuntimeException e) {
            because = null;
        }
        // Example: invoking String.length() on a local named s in the LocalVariableTable gives
        // Cannot invoke "String.length()" because "s" is null.
        return because == null ? action : action + " because " + because;
    }

    /**
     * Maps the offset of an array opcode from the first load or store opcode to its element type.
     * Both opcode groups list element kinds in the same order, and 7 or anything larger falls to
     * short.
     */
    private static String arrayKind(int index) {
        switch (index) {
            case 0:
                return "int";
            case 1:
                return "long";
            case 2:
                return "float";
            case 3:
                return "double";
            case 4:
                return "object";
            case 5:
                return "byte/boolean";
            case 6:
                return "char";
            default:
                return "short";
        }
    }

    /** A class name as the messages show it: java.lang classes without their package. */
    private static String className(String internalOrExternal) {
        // Accepts either separator. The prefix is dropped only when no further dot follows it, so
        // java/lang/String becomes String while java.lang.reflect.Method keeps its package.
        String n = internalOrExternal.replace('/', '.');
        if (n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) < 0) {
            return n.substring("java.lang.".length());
        }
        return n;
    }

    private static String typeName(String descriptor) {
        int dims = 0;
        while (descriptor.charAt(dims) == '[') {
            dims++;
        }
        String element = descriptor.substring(dims);
        String name = element.charAt(0) == 'L' ? className(element.substring(1, element.length() - 1)) : JavaKind.fromDescriptor(element).getJavaName();
        StringBuilder sb = new StringBuilder(name);
        for (int i = 0; i < dims; i++) {
            sb.append("[]");
        }
        return sb.toString();
    }

    /** {@code Holder.name(ParamType, ...)} of a method reference. */
    private String methodText(int index) {
        // Formats a method reference from its holder, name and parameter types; the return type is
        // left out. For java/util/List.add with (ILjava/lang/Object;)Z this yields
        // java.util.List.add(int, Object).
        StringBuilder sb = new StringBuilder(className(cp.memberClassName(index))).append('.').append(cp.memberName(index)).append('(');
        List<String> params = Method.parseParameterTypes(cp.memberDescriptor(index));
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(typeName(params.get(i)));
        }
        return sb.append(')').toString();
    }

    // endregion

    // region What was null

    /** "because ..." for the value that the instruction at {@code source} pushed, or null. */
    private String because(int source) {
        int op = u1(source);
        // A value pushed by any opcode from 0xb6 through 0xba is reported as the return value of
        // the referenced method. Every other source needs a name from describeValue, and without
        // one no reason is given.
        if (op >= 0xb6 && op <= 0xba) {
            return "the return value of \"" + methodText(u2(source + 1)) + "\" is null";
        }
        String d = describeValue(source);
        return d == null ? null : "\"" + d + "\" is null";
    }

    /** A description of the value pushed at {@code source}: a local, field, array element; null if none. */
    private String describeValue(int source) {
        int op = u1(source);
        // A value from aconst_null is described literally, which gives the reason "null" is null.
        if (op == 0x01) {
            return "null";
        }
        // aload with a slot byte, aload_0 to aload_3 with the slot in the opcode (0x2b gives slot
        // 1), and wide aload with a two-byte slot all resolve to a local name as of the loading
        // instruction's index.
        if (op == 0x19) {
            return localName(u1(source + 1), source);
        }
        if (op >= 0x2a && op <= 0x2d) {
            return localName(op - 0x2a, source);
        }
        if (op == 0xc4 && u1(source + 1) == 0x19) {
            return localName(u2(source + 2), source);
        }
        // A static field read shows as its class and field name, for example System.out.
        if (op == 0xb2) {
            return className(cp.memberClassName(u2(source + 1))) + "." + cp.memberName(u2(source + 1));
        }
        // Field reads, object-array element loads and casts are described through their own
        // operands. The stack before that instruction is replayed again, recursively, for each
        // level of nesting.
        if (op == 0xb4 || op == 0x32 || op == 0xc0) {
            List<Integer> stack = stackBefore(source);
            if (stack == null || stack.isEmpty()) {
                return null;
            }
            // A cast does not change the value, so the text is that of the value the cast
            // received.
            if (op == 0xc0) {
                int inner = stack.get(stack.size() - 1);
                return inner == UNKNOWN ? null : describeValue(inner);
            }
            if (op == 0xb4) {
                int objectSource = stack.get(stack.size() - 1);
                String object = objectSource == UNKNOWN ? null : describeOperand(objectSource);
                String fieldName = cp.memberName(u2(source + 1));
                // A field read whose object has no description falls back to the bare field name.
                // For a.b.c, the recursion first produces a.b and then appends .c.
                return object == null ? fieldName : object + "." + fieldName;
            }
            if (stack.size() < 2) {
                return null;
            }
            int arraySource = stack.get(stack.size() - 2);
            int indexSource = stack.get(stack.size() - 1);
            String array = arraySource == UNKNOWN ? null : describeOperand(arraySource);
            String index = indexSource == UNKNOWN ? null : describeIndex(indexSource);
            // Unknown parts print as "...". An element load from an unnamed array with int local i
            // as index gives ...[i].
            return (array == null ? "..." : array) + "[" + (index == null ? "..." : index) + "]";
        }
        return null;
    }

    /** As {@link #describeValue} but a call is shown as the call itself. */
    private String describeOperand(int source) {
        // Inside a larger expression, a call shows as its method text instead of the because-style
        // wording, so a field of a call result reads Foo.bar().x. This range stops at 0xb9.
        int op = u1(source);
        if (op >= 0xb6 && op <= 0xb9) {
            return methodText(u2(source + 1));
        }
        return describeValue(source);
    }

    private String describeIndex(int source) {
        int op = u1(source);
        // iconst_m1 through iconst_5 carry their value in the opcode: subtracting 0x03 maps 0x02
        // to -1 and 0x08 to 5.
        if (op >= 0x02 && op <= 0x08) {
            return Integer.toString(op - 0x03);
        }
        if (op == 0x10) {
            // bipush's operand is read from the signed byte array without masking, so 0xFF prints
            // -1. sipush uses s2 for the same reason.
            return Integer.toString(code[source + 1]);
        }
        if (op == 0x11) {
            return Integer.toString(s2(source + 1));
        }
        if (op == 0x15) {
            return localName(u1(source + 1), source);
        }
        // Int locals come from iload with a slot byte or from iload_0 to iload_3. Any other
        // source, such as a field, a call or an array element, is described as an operand.
        if (op >= 0x1a && op <= 0x1d) {
            return localName(op - 0x1a, source);
        }
        return describeOperand(source);
    }

    /** The name of local {@code slot} at {@code bci}: from the LocalVariableTable, else this, parameterN or localN. */
    private String localName(int slot, int bci) {
        // A name from the table wins. Otherwise the slot is mapped by walking the declared
        // parameters in slot order. For an instance method (JI), slot 0 is this, slot 1 is
        // parameter1 and slot 3 is parameter2. Slot 2 (the second half of the long) and slot 4
        // fall through to <local2> and <local4>.
        String fromTable = localVariableTableName(slot, bci);
        if (fromTable != null) {
            return fromTable;
        }
        int s = 0;
        if (!method.isStatic()) {
            if (slot == 0) {
                return "this";
            }
            s = 1;
        }
        String[] params = method.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            if (s == slot) {
                return "<parameter" + (i + 1) + ">";
            }
            s += slots(params[i]);
        }
        return "<local" + slot + ">";
    }

    /** Reads the LocalVariableTable inside the raw Code attribute. */
    private String localVariableTableName(int slot, int bci) {
        // Parses the raw bytes as the body of a Code attribute: max_stack and max_locals in the
        // first 4 bytes, code_length at offset 4, then the code, then the exception table of
        // 8-byte entries, then the nested attributes.
        byte[] c = method.getAttribute("Code");
        if (c == null) {
            return null;
        }
        int codeLength = ((c[4] & 0xFF) << 24) | ((c[5] & 0xFF) << 16) | ((c[6] & 0xFF) << 8) | (c[7] & 0xFF);
        int off = 8 + codeLength;
        int handlers = ((c[off] & 0xFF) << 8) | (c[off + 1] & 0xFF);
        off += 2 + 8 * handlers;
        int attributes = ((c[off] & 0xFF) << 8) | (c[off + 1] & 0xFF);
        off += 2;
        for (int i = 0; i < attributes; i++) {
            // Each nested attribute starts with a 2-byte name index and a 4-byte length. The loop
            // always skips 6 + length bytes, matched or not, so several LocalVariableTable
            // attributes are all searched.
            String name = cp.utf8At(((c[off] & 0xFF) << 8) | (c[off + 1] & 0xFF));
            int length = ((c[off + 2] & 0xFF) << 24) | ((c[off + 3] & 0xFF) << 16) | ((c[off + 4] & 0xFF) << 8) | (c[off + 5] & 0xFF);
            if (name.equals("LocalVariableTable")) {
                int count = ((c[off + 6] & 0xFF) << 8) | (c[off + 7] & 0xFF);
                for (int j = 0; j < count; j++) {
                    // Entries are 10 bytes: start_pc, length, name_index, a descriptor index that
                    // is not read, and the slot. The first entry for the slot whose widened range
                    // covers bci wins. Example: start 11 and length 20 accept bci 9 through 30.
                    int e = off + 8 + 10 * j;
                    int start = ((c[e] & 0xFF) << 8) | (c[e + 1] & 0xFF);
                    int len = ((c[e + 2] & 0xFF) << 8) | (c[e + 3] & 0xFF);
                    int nameIndex = ((c[e + 4] & 0xFF) << 8) | (c[e + 5] & 0xFF);
                    int index = ((c[e + 8] & 0xFF) << 8) | (c[e + 9] & 0xFF);
                    // A store's value becomes visible in the table only after the store: accept the
                    // instruction right before the range too.
                    if (index == slot && bci >= start - 2 && bci < start + len) {
                        return cp.utf8At(nameIndex);
                    }
                }
            }
            off += 6 + length;
        }
        return null;
    }

    // endregion

    // region The operand stack

    /**
     * The operand stack right before {@code target}, each slot holding the bytecode index of the
     * instruction that pushed it ({@link #UNKNOWN} where paths disagree); null if the method's code
     * cannot be followed.
     */
    private List<Integer> stackBefore(int target) {
        // atTargets maps a bytecode index to the stack recorded for it by earlier branches,
        // switches and the exception table, while stack is the state flowing forward. The scan is
        // a single pass in code order, and each index is visited once.
        Map<Integer, List<Integer>> atTargets = new HashMap<>();
        CodeAttribute ca = method.getCodeAttribute();
        // exceptionTable is read as four ints per entry with the handler start third. Every
        // handler begins with one UNKNOWN slot.
        for (int i = 0; i < ca.exceptionTable.length; i += 4) {
            // A handler starts with the caught exception on the stack, pushed "by the handler".
            atTargets.put(ca.exceptionTable[i + 2], new ArrayList<>(List.of(UNKNOWN)));
        }
        List<Integer> stack = new ArrayList<>();
        int bci = 0;
        while (bci < code.length) {
            List<Integer> recorded = atTargets.get(bci);
            if (stack == null) {
                // Not reached by falling through and no jump seen yet (a loop body before its
                // backward branch): javac leaves the stack empty at such statement starts.
                stack = recorded == null ? new ArrayList<>() : new ArrayList<>(recorded);
            } else if (recorded != null) {
                // The instruction is reached both by falling through and by a recorded jump, so
                // slots that disagree become UNKNOWN.
                merge(stack, recorded);
            }
            // The check comes after the merge and before the step, so the result is the stack as
            // the target instruction sees it.
            if (bci == target) {
                return stack;
            }
            int op = u1(bci);
            int length = length(bci);
            // A null from step means control does not fall through. The next instruction then
            // starts from its recorded stack, or from an empty one.
            stack = step(stack, bci, op, atTargets);
            bci += length;
        }
        // Reached only when target is not an instruction start in this scan, for example an index
        // inside an operand.
        return null;
    }

    /**
     * Merges other into stack in place, slot by slot, and keeps stack's height. Stacks of
     * different heights cannot be lined up, so then every slot of stack becomes UNKNOWN.
     */
    private static void merge(List<Integer> stack, List<Integer> other) {
        if (stack.size() != other.size()) {
            for (int i = 0; i < stack.size(); i++) {
                stack.set(i, UNKNOWN);
            }
            return;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (!stack.get(i).equals(other.get(i))) {
                stack.set(i, UNKNOWN);
            }
        }
    }

    /**
     * The first jump to a target stores a copy, because the caller keeps mutating its own list;
     * later jumps merge into that copy.
     */
    private void recordTarget(Map<Integer, List<Integer>> atTargets, int target, List<Integer> stack) {
        List<Integer> recorded = atTargets.get(target);
        if (recorded == null) {
            atTargets.put(target, new ArrayList<>(stack));
        } else {
            merge(recorded, stack);
        }
    }

    /**
     * Returns the instruction size in bytes, including the opcode, as the class file format
     * defines it. Opcodes not listed are one byte long.
     */
    private int length(int bci) {
        int op = u1(bci);
        switch (op) {
            case 0x10: case 0x12: case 0x15: case 0x16: case 0x17: case 0x18: case 0x19:
            case 0x36: case 0x37: case 0x38: case 0x39: case 0x3a: case 0xa9: case 0xbc:
                return 2;
            case 0x11: case 0x13: case 0x14: case 0x84: case 0xb2: case 0xb3: case 0xb4: case 0xb5: case 0xb6: case 0xb7: case 0xb8:
            case 0xbb: case 0xbd: case 0xc0: case 0xc1: case 0xc6: case 0xc7: case 0xa7: case 0xa8:
                return 3;
            case 0xc5:
                return 4;
            case 0xb9: case 0xba: case 0xc8: case 0xc9:
                return 5;
            case 0xc4:
                return u1(bci + 1) == 0x84 ? 6 : 4;
            case 0xaa: {
                // Switch operands start at the next 4-byte boundary after the opcode. For bci 1, p
                // is 4: the default is at 4, low at 8, high at 12, and the jump table starts at
                // 16. With low 0 and high 2, the length is 4 + 12 + 12 - 1 = 27.
                int p = (bci + 4) & ~3;
                int low = s4(p + 4);
                int high = s4(p + 8);
                return p + 12 + 4 * (high - low + 1) - bci;
            }
            case 0xab: {
                int p = (bci + 4) & ~3;
                int pairs = s4(p + 4);
                // lookupswitch holds the default and npairs, then 8-byte match/offset pairs. With
                // p = 4, bci 1 and 3 pairs, the length is 4 + 8 + 24 - 1 = 35.
                return p + 8 + 8 * pairs - bci;
            }
            default:
                // 0x99 to 0xa6 are conditional branches with a two-byte offset.
                if (op >= 0x99 && op <= 0xa6) {
                    return 3;
                }
                return 1;
        }
    }

    /**
     * Each pushed slot records bci as its source, so a two-slot value gets two equal entries.
     */
    private static void push(List<Integer> stack, int source, int count) {
        for (int i = 0; i < count; i++) {
            stack.add(source);
        }
    }

    private static void pop(List<Integer> stack, int count) {
        // Stops on an empty stack instead of throwing, so an underflow on code the replay does not
        // model leaves the stack short rather than ending the replay.
        for (int i = 0; i < count && !stack.isEmpty(); i++) {
            stack.remove(stack.size() - 1);
        }
    }

    /** The stack after the instruction at {@code bci}; null when the next instruction is not reached from it. */
    private List<Integer> step(List<Integer> stack, int bci, int op, Map<Integer, List<Integer>> atTargets) {
        // Applies one instruction's stack effect in place and returns the same list, or returns
        // null after an unconditional transfer; branches also record the stack at their target.
        // Opcodes handled nowhere else go to arithmetic, which returns null outside its ranges.
        switch (op) {
            case 0x00: case 0x84:
                return stack;
            case 0x01: case 0x02: case 0x03: case 0x04: case 0x05: case 0x06: case 0x07: case 0x08:
            case 0x0b: case 0x0c: case 0x0d: case 0x10: case 0x11: case 0x12: case 0x13:
            case 0x15: case 0x17: case 0x19: case 0x1a: case 0x1b: case 0x1c: case 0x1d:
            case 0x22: case 0x23: case 0x24: case 0x25: case 0x2a: case 0x2b: case 0x2c: case 0x2d: case 0xbb:
                push(stack, bci, 1);
                return stack;
            case 0x09: case 0x0a: case 0x0e: case 0x0f: case 0x14: case 0x16: case 0x18:
            case 0x1e: case 0x1f: case 0x20: case 0x21: case 0x26: case 0x27: case 0x28: case 0x29:
                push(stack, bci, 2);
                return stack;
            case 0x2e: case 0x30: case 0x32: case 0x33: case 0x34: case 0x35:
                pop(stack, 2);
                push(stack, bci, 1);
                return stack;
            case 0x2f: case 0x31:
                pop(stack, 2);
                push(stack, bci, 2);
                return stack;
            case 0x36: case 0x38: case 0x3a: case 0x3b: case 0x3c: case 0x3d: case 0x3e:
            case 0x43: case 0x44: case 0x45: case 0x46: case 0x4b: case 0x4c: case 0x4d: case 0x4e:
            case 0x57: case 0xc2: case 0xc3:
                pop(stack, 1);
                return stack;
            case 0x37: case 0x39: case 0x3f: case 0x40: case 0x41: case 0x42: case 0x47: case 0x48: case 0x49: case 0x4a: case 0x58:
                pop(stack, 2);
                return stack;
            case 0x4f: case 0x51: case 0x53: case 0x54: case 0x55: case 0x56:
                pop(stack, 3);
                return stack;
            case 0x50: case 0x52:
                pop(stack, 4);
                return stack;
            case 0x59: { // dup
                // The dup family copies source indices, so a copy still points at the instruction
                // that first pushed it. This is what lets message recognise a value from new even
                // after a dup.
                int a = stack.get(stack.size() - 1);
                stack.add(a);
                return stack;
            }
            case 0x5a: { // dup_x1
                int a = stack.get(stack.size() - 1);
                // add(size - 2, a) inserts the copy below the second slot: [x, a] becomes [a, x,
                // a].
                stack.add(stack.size() - 2, a);
                return stack;
            }
            case 0x5b: { // dup_x2
                int a = stack.get(stack.size() - 1);
                stack.add(stack.size() - 3, a);
                return stack;
            }
            case 0x5c: { // dup2
                int a = stack.get(stack.size() - 2);
                int b = stack.get(stack.size() - 1);
                stack.add(a);
                stack.add(b);
                return stack;
            }
            case 0x5d: { // dup2_x1
                int a = stack.get(stack.size() - 2);
                int b = stack.get(stack.size() - 1);
                // Each insertion index is computed on the list as it grows: [c, a, b] becomes [b,
                // c, a, b] and then [a, b, c, a, b].
                stack.add(stack.size() - 3, b);
                stack.add(stack.size() - 4, a);
                return stack;
            }
            case 0x5e: { // dup2_x2
                int a = stack.get(stack.size() - 2);
                int b = stack.get(stack.size() - 1);
                // Same pattern one slot deeper: [d, c, a, b] becomes [b, d, c, a, b] and then [a,
                // b, d, c, a, b].
                stack.add(stack.size() - 4, b);
                stack.add(stack.size() - 5, a);
                return stack;
            }
            case 0x5f: { // swap
                int a = stack.remove(stack.size() - 1);
                stack.add(stack.size() - 1, a);
                return stack;
            }
            case 0x94: case 0x97: case 0x98:
                // These compare two two-slot values, so they pop 4 slots and push one int; the
                // float compares below pop only 2.
                pop(stack, 4);
                push(stack, bci, 1);
                return stack;
            case 0x95: case 0x96:
                pop(stack, 2);
                push(stack, bci, 1);
                return stack;
            case 0xa7: case 0xc8:
                // goto has a 2-byte offset and goto_w a 4-byte one, both relative to the branch's
                // own index. Nothing falls through, hence null.
                recordTarget(atTargets, bci + (op == 0xa7 ? s2(bci + 1) : s4(bci + 1)), stack);
                return null;
            case 0xa8: case 0xa9: case 0xc9:
                // Subroutines are not followed.
                return null;
            case 0xaa: case 0xab: {
                pop(stack, 1);
                int p = (bci + 4) & ~3;
                // Switch offsets are relative to the switch's index. The key is popped first, so
                // every target receives the stack without it.
                recordTarget(atTargets, bci + s4(p), stack);
                if (op == 0xaa) {
                    int n = s4(p + 8) - s4(p + 4) + 1;
                    for (int i = 0; i < n; i++) {
                        recordTarget(atTargets, bci + s4(p + 12 + 4 * i), stack);
                    }
                } else {
                    int n = s4(p + 4);
                    for (int i = 0; i < n; i++) {
                        // lookupswitch pairs start at p + 8 and keep the offset in the second word
                        // of each pair, hence p + 12 + 8 * i.
                        recordTarget(atTargets, bci + s4(p + 12 + 8 * i), stack);
                    }
                }
                return null;
            }
            // Returns and athrow end the path.
            case 0xac: case 0xad: case 0xae: case 0xaf: case 0xb0: case 0xb1: case 0xbf:
                return null;
            case 0xb2:
                // Field instructions size their pops and pushes by the field descriptor read from
                // the constant pool.
                push(stack, bci, slots(cp.memberDescriptor(u2(bci + 1))));
                return stack;
            case 0xb3:
                pop(stack, slots(cp.memberDescriptor(u2(bci + 1))));
                return stack;
            case 0xb4:
                pop(stack, 1);
                push(stack, bci, slots(cp.memberDescriptor(u2(bci + 1))));
                return stack;
            case 0xb5:
                pop(stack, 1 + slots(cp.memberDescriptor(u2(bci + 1))));
                return stack;
            case 0xb6: case 0xb7: case 0xb8: case 0xb9: {
                String descriptor = cp.memberDescriptor(u2(bci + 1));
                // invokestatic (0xb8) has no receiver; the other invoke opcodes pop one more slot
                // for it. The call then pushes one or two slots sourced at the call, or none for
                // void.
                pop(stack, argumentSlots(descriptor) + (op == 0xb8 ? 0 : 1));
                push(stack, bci, returnSlots(descriptor));
                return stack;
            }
            case 0xba: {
                // invokedynamic is sized from the descriptor of its dynamic constant-pool entry
                // and pops no receiver.
                String descriptor = cp.dynamicDescriptor(u2(bci + 1));
                pop(stack, argumentSlots(descriptor));
                push(stack, bci, returnSlots(descriptor));
                return stack;
            }
            case 0xbc: case 0xbd: case 0xbe: case 0xc1:
                pop(stack, 1);
                push(stack, bci, 1);
                return stack;
            case 0xc0:
                // checkcast leaves the value as it is; remember that it passed through here.
                pop(stack, 1);
                push(stack, bci, 1);
                return stack;
            case 0xc4: {
                int wideOp = u1(bci + 1);
                if (wideOp == 0x84) {
                    return stack;
                }
                if (wideOp >= 0x15 && wideOp <= 0x19) {
                    // Among the wide loads and stores, only the long and double forms (0x16, 0x18,
                    // 0x37, 0x39) move two slots. Any other wide opcode ends the path.
                    push(stack, bci, wideOp == 0x16 || wideOp == 0x18 ? 2 : 1);
                    return stack;
                }
                if (wideOp >= 0x36 && wideOp <= 0x3a) {
                    pop(stack, wideOp == 0x37 || wideOp == 0x39 ? 2 : 1);
                    return stack;
                }
                return null;
            }
            case 0xc5:
                // multianewarray pops as many counts as its dimensions byte at offset 3, then
                // pushes the array.
                pop(stack, u1(bci + 3));
                push(stack, bci, 1);
                return stack;
            case 0xc6: case 0xc7:
                pop(stack, 1);
                // Conditional branches record their target with the operands already popped and
                // also fall through, so they return the stack.
                recordTarget(atTargets, bci + s2(bci + 1), stack);
                return stack;
            default:
                if (op >= 0x99 && op <= 0x9e) {
                    pop(stack, 1);
                    recordTarget(atTargets, bci + s2(bci + 1), stack);
                    return stack;
                }
                if (op >= 0x9f && op <= 0xa6) {
                    pop(stack, 2);
                    recordTarget(atTargets, bci + s2(bci + 1), stack);
                    return stack;
                }
                return arithmetic(stack, bci, op);
        }
    }

    /** Arithmetic and conversions (0x60-0x93): pops and pushes by operand kind. */
    private static List<Integer> arithmetic(List<Integer> stack, int bci, int op) {
        int pops;
        int pushes;
        if (op >= 0x60 && op <= 0x73) {
            // Add, sub, mul, div and rem come in groups of four, ordered int, long, float, double,
            // so offsets 1 and 3 mod 4 are the two-slot kinds. 0x61 pops 4 and pushes 2; 0x62 pops
            // 2 and pushes 1.
            boolean wide = (op - 0x60) % 4 == 1 || (op - 0x60) % 4 == 3;
            pops = wide ? 4 : 2;
            pushes = wide ? 2 : 1;
        } else if (op >= 0x74 && op <= 0x77) {
            // Negation keeps the operand kind, so 0x75 and 0x77 pop and push 2.
            pops = (op == 0x75 || op == 0x77) ? 2 : 1;
            pushes = pops;
        } else if (op >= 0x78 && op <= 0x7d) {
            // Shifts take an int count, so a long shift pops the 2-slot value plus 1 slot and
            // pushes 2.
            boolean wide = op == 0x79 || op == 0x7b || op == 0x7d;
            pops = wide ? 3 : 2;
            pushes = wide ? 2 : 1;
        } else if (op >= 0x7e && op <= 0x83) {
            // and, or and xor exist only for int and long; the long forms are the odd opcodes in
            // this range.
            boolean wide = op == 0x7f || op == 0x81 || op == 0x83;
            pops = wide ? 4 : 2;
            pushes = wide ? 2 : 1;
        } else if (op >= 0x85 && op <= 0x93) {
            // i2l i2f i2d l2i l2f l2d f2i f2l f2d d2i d2l d2f i2b i2c i2s
            int[] in = {1, 1, 1, 2, 2, 2, 1, 1, 1, 2, 2, 2, 1, 1, 1};
            int[] out = {2, 1, 2, 1, 1, 2, 1, 2, 2, 1, 2, 1, 1, 1, 1};
            // The arrays are indexed by op - 0x85 in the order listed above. 0x85 pops 1 and
            // pushes 2; 0x8a pops 2 and pushes 2.
            pops = in[op - 0x85];
            pushes = out[op - 0x85];
        } else {
            // Opcodes outside these ranges return null, which the replay treats as a path that
            // does not fall through.
            return null;
        }
        pop(stack, pops);
        push(stack, bci, pushes);
        return stack;
    }

    // endregion
}
