/*
 * Interprets one guest method's bytecode in a single loop. execute unpacks the call's boxed
 * arguments into fresh primitive and reference arrays, and run wraps the loop with a record of the
 * monitors it enters. The loop dispatches on the opcode at bci, updates sp and bci, and stores bci
 * in the frame before each instruction. Field access, invokes, ldc and invokedynamic go to helper
 * methods that pop operands, do the work and return the new sp. A guest, stack-overflow or foreign
 * exception thrown by an instruction is matched against the exception table and, if a handler
 * matches, execution resumes there with only the exception on the stack.
 */
package com.oracle.truffle.espresso.nodes;

import static com.oracle.truffle.espresso.nodes.Bytecodes.*;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.classfile.CodeAttribute;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.impl.ArrayKlass;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.RuntimeConstantPool;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.ArrayLength;
import com.oracle.truffle.espresso.nodes.bytecodes.ArrayLengthFactory;
import com.oracle.truffle.espresso.nodes.bytecodes.BooleanArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.BooleanArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.ByteArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.ByteArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.CharArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.CharArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.CharArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.CharArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.DoubleArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.DoubleArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.DoubleArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.DoubleArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.FloatArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.FloatArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.FloatArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.FloatArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.InitCheck;
import com.oracle.truffle.espresso.nodes.bytecodes.InitCheckNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.IntArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.IntArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.IntArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.IntArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeInterface;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeInterfaceNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeSpecial;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeSpecialNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeStatic;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeStaticNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeVirtual;
import com.oracle.truffle.espresso.nodes.bytecodes.InvokeVirtualNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.ReferenceArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.ReferenceArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.ReferenceArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.ReferenceArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.ShortArrayLoad;
import com.oracle.truffle.espresso.nodes.bytecodes.ShortArrayLoadNodeGen;
import com.oracle.truffle.espresso.nodes.bytecodes.ShortArrayStore;
import com.oracle.truffle.espresso.nodes.bytecodes.ShortArrayStoreNodeGen;
import com.oracle.truffle.espresso.nodes.helper.AbstractGetFieldNode;
import com.oracle.truffle.espresso.nodes.helper.AbstractSetFieldNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.EspressoLock;
import com.oracle.truffle.espresso.runtime.MethodHandleSupport;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The bytecode interpreter: runs one guest method. Locals and the operand stack share two arrays,
 * one for primitives (every kind in a long; longs and doubles take two slots) and one for
 * references; slot {@code i} of the stack is index {@code maxLocals + i}. Array accesses, invokes
 * and class initialization go through the nodes of {@code nodes.bytecodes}, field accesses through
 * {@code nodes.helper}; each such node is made on first execution of its bytecode.
 */
public final class BytecodeNode extends AbstractInstrumentableBytecodeNode {
    private final Method method;
    private final byte[] code;
    /**
     * Index of the first operand stack slot: the locals fill slots 0 to maxLocals - 1 of both
     * arrays.
     */
    private final int maxLocals;
    /**
     * Size of both frame arrays: every local plus the deepest operand stack the code attribute
     * declares.
     */
    private final int frameSize;
    /**
     * Exception table flattened as groups of four ints: start bci (inclusive), end bci
     * (exclusive), handler bci and catch type pool index, where 0 catches everything; findHandler
     * walks it in that layout.
     */
    private final int[] handlers;
    /**
     * Resolving view of the declaring class's constant pool; cp is the raw pool behind it, used to
     * read tags and literal values without resolution.
     */
    private final RuntimeConstantPool pool;
    private final ConstantPool cp;

    /**
     * One lazily created child node per bci, so instructions never share a node; each slot only
     * ever holds the node type its opcode installs, which the unchecked cast in node() relies on.
     */
    @Children private final Node[] nodes;

    public BytecodeNode(Method method) {
        this.method = method;
        CodeAttribute attribute = method.getCodeAttribute();
        this.code = attribute.code;
        this.maxLocals = attribute.maxLocals;
        this.frameSize = attribute.maxLocals + attribute.maxStack;
        this.handlers = attribute.exceptionTable;
        this.pool = method.getDeclaringKlass().getRuntimeConstantPool();
        this.cp = pool.getPool();
        // Sized to the code length so that any instruction's bci indexes it directly.
        this.nodes = new Node[code.length];
    }

    @Override
    public Method getMethod() {
        return method;
    }

    /**
     * The operand readers decode the big-endian immediates that follow an opcode; u1 and u2
     * zero-extend, s2 and s4 sign-extend. For the bytes 0xFF 0xFE, u2 gives 65534 and s2 gives -2.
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
     * Returns null until install has run for this bci; the caller's declared type has to match the
     * node that opcode installs or the cast fails.
     */
    @SuppressWarnings("unchecked")
    private <T extends Node> T node(int bci) {
        return (T) nodes[bci];
    }

    /**
     * Invalidates compiled code that assumed the slot was empty, then adopts the node as a child
     * so it has a parent before it runs; the node is returned for immediate use.
     */
    private <T extends Node> T install(int bci, T node) {
        CompilerDirectives.transferToInterpreterAndInvalidate();
        nodes[bci] = insert(node);
        return node;
    }

    /**
     * Lays out the call's arguments as the method's first locals: the receiver in reference slot
     * 0, then each parameter in order. For a static m(int, long, String) this gives p[0] = the
     * int, p[1] = the long (covering slots 1 and 2) and r[3] = the string.
     */
    @Override
    public Object execute(VirtualFrame frame) {
        // Fresh arrays for every call keep each activation's locals and stack apart, including
        // under recursion.
        long[] p = new long[frameSize];
        Object[] r = new Object[frameSize];
        Object[] args = frame.getArguments();
        int slot = 0;
        int a = 0;
        if (!method.isStatic()) {
            r[slot++] = args[a++];
        }
        for (int i = 0; i < method.getParameterCount(); i++) {
            JavaKind k = method.getParameterKind(i);
            Object v = args[a++];
            if (k == JavaKind.Object) {
                r[slot++] = v;
            } else {
                // Primitives are stored raw; a long or double sits in the first of its two slots
                // and the second stays unused.
                p[slot] = toRaw(k, v);
                slot += k.needsTwoSlots() ? 2 : 1;
            }
        }
        return run(frame, p, r);
    }

    /**
     * Unboxes a primitive into the raw long form: booleans as 0 or 1, byte, short and int
     * sign-extended, char zero-extended, floats as their int bit pattern and doubles as their long
     * bit pattern. Object, Void and any other kind reach shouldNotReachHere.
     */
    private static long toRaw(JavaKind k, Object v) {
        switch (k) {
            case Boolean:
                return ((Boolean) v) ? 1 : 0;
            case Byte:
                return (Byte) v;
            case Char:
                return (Character) v;
            case Short:
                return (Short) v;
            case Int:
                return (Integer) v;
            case Float:
                return Float.floatToRawIntBits((Float) v);
            case Long:
                return (Long) v;
            case Double:
                return Double.doubleToRawLongBits((Double) v);
            default:
                throw CompilerDirectives.shouldNotReachHere();
        }
    }

    /**
     * Reverses toRaw: narrow kinds keep only their low bits, so a raw 0x1FF read as Byte gives -1,
     * and a boolean is true when its lowest bit is set.
     */
    private static Object fromRaw(JavaKind k, long v) {
        switch (k) {
            case Boolean:
                return (v & 1) != 0;
            case Byte:
                return (byte) v;
            case Char:
                return (char) v;
            case Short:
                return (short) v;
            case Int:
                return (int) v;
            case Float:
                return Float.intBitsToFloat((int) v);
            case Long:
                return v;
            case Double:
                return Double.longBitsToDouble(v);
            default:
                throw CompilerDirectives.shouldNotReachHere();
        }
    }

    /**
     * These helpers convert between values and the raw stack form; f(long) reads only the low 32
     * bits, so a float slot gives the same float whether its upper bits are sign- or
     * zero-extended.
     */
    private static float f(long raw) {
        return Float.intBitsToFloat((int) raw);
    }

    private static long f(float v) {
        return Float.floatToRawIntBits(v);
    }

    private static double d(long raw) {
        return Double.longBitsToDouble(raw);
    }

    private static long d(double v) {
        return Double.doubleToRawLongBits(v);
    }

    /**
     * Casts a reference slot and throws the guest NullPointerException for the guest null;
     * otherwise returns the same object, typed.
     */
    private static StaticObject nullCheck(Object o, Meta meta) {
        StaticObject obj = (StaticObject) o;
        if (StaticObject.isNull(obj)) {
            throw meta.throwNullPointerException();
        }
        return obj;
    }

    /**
     * Owns the monitor record for one activation. The finally clause runs on every exit, including
     * a normal return and a guest exception leaving the method, so each exit unlocks whatever the
     * frame still holds.
     */
    @SuppressWarnings("fallthrough")
    private Object run(VirtualFrame frame, long[] p, Object[] r) {
        Monitors monitors = new Monitors();
        try {
            return run(frame, p, r, monitors);
        } finally {
            // A host exception (cancellation, stack overflow...) skips the guest's handlers: the
            // monitors this frame entered are released here.
            monitors.releaseAll();
        }
    }

    /** The monitors a frame holds through monitorenter, in entry order. */
    private static final class Monitors {
        /**
         * Allocated on the first monitorenter, so frames that never lock allocate nothing;
         * held[0..count) are the live entries, oldest first.
         */
        private EspressoLock[] held;
        private int count;

        /**
         * A reentrant enter is recorded again, once per enter. Capacity doubles when full: the
         * fifth entry copies the four-slot array into one of eight.
         */
        void entered(EspressoLock lock) {
            if (held == null) {
                held = new EspressoLock[4];
            } else if (count == held.length) {
                held = java.util.Arrays.copyOf(held, count * 2);
            }
            held[count++] = lock;
        }

        /**
         * Removes the newest record of this lock and shifts later entries down so entry order is
         * kept; a lock with no record leaves the list unchanged.
         */
        void exited(EspressoLock lock) {
            for (int i = count - 1; i >= 0; i--) {
                if (held[i] == lock) {
                    System.arraycopy(held, i + 1, held, i, count - i - 1);
                    held[--count] = null;
                    return;
                }
            }
        }

        /**
         * Unlocks newest first, once per remaining record, skipping any lock the current thread no
         * longer holds; count ends at 0, so a second call does nothing.
         */
        void releaseAll() {
            while (count > 0) {
                EspressoLock lock = held[--count];
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * sp is the next free slot in both arrays and starts at maxLocals, the empty stack. Each case
     * does its work before it advances bci, so when an instruction throws, bci still names that
     * instruction, which is the index the exception table is matched against.
     */
    @SuppressWarnings("fallthrough")
    private Object run(VirtualFrame frame, long[] p, Object[] r, Monitors monitors) {
        Meta meta = getMeta();
        int bci = 0;
        int sp = maxLocals; // next free stack slot
        while (true) {
            // Written before the instruction runs so that getBci and stack walks see the
            // instruction in progress, including during any call it makes.
            frame.setInt(EspressoRootNode.BCI_SLOT, bci);
            int op = code[bci] & 0xFF;
            int startBci = bci;
            try {
                switch (op) {
                    case NOP:
                        bci += 1;
                        break;
                    case ACONST_NULL:
                        r[sp++] = StaticObject.NULL;
                        bci += 1;
                        break;
                    case ICONST_M1:
                    case ICONST_M1 + 1:
                    case ICONST_M1 + 2:
                    case ICONST_M1 + 3:
                    case ICONST_M1 + 4:
                    case ICONST_M1 + 5:
                    case ICONST_5:
                        // The cases show iconst_m1 to iconst_5 as consecutive opcodes, so the
                        // constant is the distance from ICONST_M1 minus one: iconst_m1 gives -1
                        // and iconst_3 gives 3.
                        p[sp++] = op - ICONST_M1 - 1;
                        bci += 1;
                        break;
                    case LCONST_0:
                    case LCONST_1:
                        // The long occupies slots sp and sp + 1; its value goes in the first and
                        // the second is skipped.
                        p[sp] = op - LCONST_0;
                        sp += 2;
                        bci += 1;
                        break;
                    case FCONST_0:
                    case FCONST_0 + 1:
                    case FCONST_2:
                        // The opcode's offset from FCONST_0 is the constant 0.0, 1.0 or 2.0,
                        // pushed as float bits.
                        p[sp++] = f((float) (op - FCONST_0));
                        bci += 1;
                        break;
                    case DCONST_0:
                    case DCONST_1:
                        p[sp] = d((double) (op - DCONST_0));
                        sp += 2;
                        bci += 1;
                        break;
                    case BIPUSH:
                        // The immediate byte is signed, so bipush with byte 0xFF pushes -1.
                        p[sp++] = code[bci + 1];
                        bci += 2;
                        break;
                    case SIPUSH:
                        p[sp++] = s2(bci + 1);
                        bci += 3;
                        break;
                    case LDC:
                        // ldc carries a one-byte pool index while ldc_w and ldc2_w carry two; ldc
                        // itself decides from the constant's tag whether one or two slots are
                        // pushed.
                        sp = ldc(p, r, sp, u1(bci + 1));
                        bci += 2;
                        break;
                    case LDC_W:
                    case LDC2_W:
                        sp = ldc(p, r, sp, u2(bci + 1));
                        bci += 3;
                        break;
                    case ILOAD:
                    case FLOAD:
                        // Int and float locals both live raw in p, so iload and fload are the same
                        // copy.
                        p[sp++] = p[u1(bci + 1)];
                        bci += 2;
                        break;
                    case LLOAD:
                    case DLOAD:
                        // The long or double is read from the local's first slot and placed in the
                        // first of two new stack slots.
                        p[sp] = p[u1(bci + 1)];
                        sp += 2;
                        bci += 2;
                        break;
                    case ALOAD:
                        r[sp++] = r[u1(bci + 1)];
                        bci += 2;
                        break;
                    // The short forms of the primitive loads are laid out in blocks of four after
                    // ILOAD_0, so (op - ILOAD_0) & 3 is the local index: fload_2 is ILOAD_0 + 10,
                    // and 10 & 3 = 2.
                    case ILOAD_0:
                    case ILOAD_0 + 1:
                    case ILOAD_0 + 2:
                    case ILOAD_0 + 3:
                    case ILOAD_0 + 8: // fload_0..3
                    case ILOAD_0 + 9:
                    case ILOAD_0 + 10:
                    case ILOAD_0 + 11:
                        p[sp++] = p[(op - ILOAD_0) & 3];
                        bci += 1;
                        break;
                    case ILOAD_0 + 4: // lload_0..3
                    case ILOAD_0 + 5:
                    case ILOAD_0 + 6:
                    case ILOAD_0 + 7:
                    case ILOAD_0 + 12: // dload_0..3
                    case ILOAD_0 + 13:
                    case ILOAD_0 + 14:
                    case ILOAD_0 + 15:
                        // The same masking serves the two-slot kinds: dload_1 is ILOAD_0 + 13,
                        // which masks to local 1.
                        p[sp] = p[(op - ILOAD_0) & 3];
                        sp += 2;
                        bci += 1;
                        break;
                    case ILOAD_0 + 16: // aload_0..3
                    case ILOAD_0 + 17:
                    case ILOAD_0 + 18:
                    case ALOAD_3:
                        // aload_0..3 come after the sixteen primitive forms, so subtracting 16
                        // more gives the local index.
                        r[sp++] = r[op - ILOAD_0 - 16];
                        bci += 1;
                        break;
                    case IALOAD: {
                        // The node is created the first time this instruction runs and reused
                        // afterwards; the reference and index go to it with no null or bounds
                        // check done here.
                        IntArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, IntArrayLoadNodeGen.create());
                        }
                        // Pops the array reference (slot sp) and the index (sp + 1); the element
                        // is written over the array's slot and that reference is cleared so the
                        // stack no longer keeps the array reachable.
                        sp -= 2;
                        p[sp] = n.execute((StaticObject) r[sp], (int) p[sp + 1]);
                        r[sp] = null;
                        sp++;
                        bci += 1;
                        break;
                    }
                    case LALOAD: {
                        // Long arrays are read directly rather than through a node, with nullCheck
                        // and checkIndex doing the checks; the two-slot result replaces the array
                        // reference. Index -1 on a length-3 array throws
                        // ArrayIndexOutOfBoundsException with "Index -1 out of bounds for length
                        // 3".
                        sp -= 2;
                        StaticObject array = nullCheck(r[sp], meta);
                        long[] values = array.unwrap();
                        p[sp] = values[checkIndex(meta, (int) p[sp + 1], values.length)];
                        r[sp] = null;
                        sp += 2;
                        bci += 1;
                        break;
                    }
                    case FALOAD: {
                        FloatArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, FloatArrayLoadNodeGen.create());
                        }
                        sp -= 2;
                        // The node yields a float, which is converted back to raw bits for the
                        // stack.
                        p[sp] = f(n.execute((StaticObject) r[sp], (int) p[sp + 1]));
                        r[sp] = null;
                        sp++;
                        bci += 1;
                        break;
                    }
                    case DALOAD: {
                        DoubleArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, DoubleArrayLoadNodeGen.create());
                        }
                        // The double takes over the two slots the array and index used, so sp ends
                        // where it started.
                        sp -= 2;
                        p[sp] = d(n.execute((StaticObject) r[sp], (int) p[sp + 1]));
                        r[sp] = null;
                        sp += 2;
                        bci += 1;
                        break;
                    }
                    case AALOAD: {
                        ReferenceArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, ReferenceArrayLoadNodeGen.create());
                        }
                        sp -= 2;
                        // The element reference replaces the array reference in the same slot.
                        r[sp] = n.execute((StaticObject) r[sp], (int) p[sp + 1]);
                        sp++;
                        bci += 1;
                        break;
                    }
                    case BALOAD: {
                        // In the JVM, baload serves both byte and boolean arrays, and this one
                        // node type handles the opcode for both.
                        ByteArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, ByteArrayLoadNodeGen.create());
                        }
                        sp -= 2;
                        p[sp] = n.execute((StaticObject) r[sp], (int) p[sp + 1]);
                        r[sp] = null;
                        sp++;
                        bci += 1;
                        break;
                    }
                    case CALOAD: {
                        CharArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, CharArrayLoadNodeGen.create());
                        }
                        sp -= 2;
                        p[sp] = n.execute((StaticObject) r[sp], (int) p[sp + 1]);
                        r[sp] = null;
                        sp++;
                        bci += 1;
                        break;
                    }
                    case SALOAD: {
                        ShortArrayLoad n = node(bci);
                        if (n == null) {
                            n = install(bci, ShortArrayLoadNodeGen.create());
                        }
                        sp -= 2;
                        p[sp] = n.execute((StaticObject) r[sp], (int) p[sp + 1]);
                        r[sp] = null;
                        sp++;
                        bci += 1;
                        break;
                    }
                    case ISTORE:
                    case FSTORE:
                        // Storing a primitive also clears the local's reference slot, so an object
                        // the local held before is no longer reachable from the frame.
                        p[u1(bci + 1)] = p[--sp];
                        r[u1(bci + 1)] = null;
                        bci += 2;
                        break;
                    case LSTORE:
                    case DSTORE:
                        sp -= 2;
                        // After the decrement, p[sp] is the long's or double's first slot, which
                        // holds its value.
                        p[u1(bci + 1)] = p[sp];
                        r[u1(bci + 1)] = null;
                        bci += 2;
                        break;
                    case ASTORE:
                        r[u1(bci + 1)] = r[--sp];
                        bci += 2;
                        break;
                    case ISTORE_0:
                    case ISTORE_0 + 1:
                    case ISTORE_0 + 2:
                    case ISTORE_0 + 3:
                    case ISTORE_0 + 8: // fstore_0..3
                    case ISTORE_0 + 9:
                    case ISTORE_0 + 10:
                    case ISTORE_0 + 11:
                        // Same blocks-of-four layout as the loads: istore_3 and fstore_3 both mask
                        // to local 3.
                        p[(op - ISTORE_0) & 3] = p[--sp];
                        r[(op - ISTORE_0) & 3] = null;
                        bci += 1;
                        break;
                    case ISTORE_0 + 4: // lstore_0..3
                    case ISTORE_0 + 5:
                    case ISTORE_0 + 6:
                    case ISTORE_0 + 7:
                    case ISTORE_0 + 12: // dstore_0..3
                    case ISTORE_0 + 13:
                    case ISTORE_0 + 14:
                    case ISTORE_0 + 15:
                        sp -= 2;
                        p[(op - ISTORE_0) & 3] = p[sp];
                        r[(op - ISTORE_0) & 3] = null;
                        bci += 1;
                        break;
                    case ISTORE_0 + 16: // astore_0..3
                    case ISTORE_0 + 17:
                    case ISTORE_0 + 18:
                    case ASTORE_3:
                        // astore_0..3 follow the sixteen primitive store forms, hence the extra
                        // 16.
                        r[op - ISTORE_0 - 16] = r[--sp];
                        bci += 1;
                        break;
                    case IASTORE: {
                        IntArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, IntArrayStoreNodeGen.create());
                        }
                        // Pops array, index and value; the node gets the low 32 bits of the value
                        // slot as the int.
                        sp -= 3;
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], (int) p[sp + 2]);
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case LASTORE: {
                        // Four slots are popped: array, index and the long's two. The long is
                        // written directly after the same checks laload uses.
                        sp -= 4;
                        StaticObject array = nullCheck(r[sp], meta);
                        long[] values = array.unwrap();
                        values[checkIndex(meta, (int) p[sp + 1], values.length)] = p[sp + 2];
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case FASTORE: {
                        FloatArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, FloatArrayStoreNodeGen.create());
                        }
                        sp -= 3;
                        // The raw bits are turned back into a float before the node stores them.
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], f(p[sp + 2]));
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case DASTORE: {
                        DoubleArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, DoubleArrayStoreNodeGen.create());
                        }
                        // Array, index and the double's two slots make four.
                        sp -= 4;
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], d(p[sp + 2]));
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case AASTORE: {
                        ReferenceArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, ReferenceArrayStoreNodeGen.create());
                        }
                        // Both the array and the stored value are cleared from their reference
                        // slots; no store type check is made here before the node runs.
                        sp -= 3;
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], (StaticObject) r[sp + 2]);
                        r[sp] = null;
                        r[sp + 2] = null;
                        bci += 1;
                        break;
                    }
                    case BASTORE: {
                        BooleanArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, BooleanArrayStoreNodeGen.create());
                        }
                        sp -= 3;
                        // bastore serves byte and boolean arrays alike; the value is truncated to
                        // a byte before the node sees it, so storing 257 passes 1.
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], (byte) p[sp + 2]);
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case CASTORE: {
                        CharArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, CharArrayStoreNodeGen.create());
                        }
                        sp -= 3;
                        // Truncated to a char first, so 70000 arrives as 4464.
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], (char) p[sp + 2]);
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case SASTORE: {
                        ShortArrayStore n = node(bci);
                        if (n == null) {
                            n = install(bci, ShortArrayStoreNodeGen.create());
                        }
                        sp -= 3;
                        // Truncated to a short first, so 40000 arrives as -25536.
                        n.execute((StaticObject) r[sp], (int) p[sp + 1], (short) p[sp + 2]);
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case POP:
                        // pop and pop2 only clear the reference slots they drop; pop2 removes two
                        // slots, which is one long or double or two one-slot values.
                        r[--sp] = null;
                        bci += 1;
                        break;
                    case POP2:
                        r[--sp] = null;
                        r[--sp] = null;
                        bci += 1;
                        break;
                    case DUP:
                        // copy moves both the raw and the reference half of a slot, so every stack
                        // shuffle works without knowing the value's kind.
                        copy(p, r, sp - 1, sp);
                        sp++;
                        bci += 1;
                        break;
                    case DUP_X1: // ..., v2, v1 -> ..., v1, v2, v1
                        // The copies run from the top down so nothing is overwritten before it has
                        // moved: v1 goes up to sp, v2 up to sp - 1, then v1 down to sp - 2.
                        copy(p, r, sp - 1, sp);
                        copy(p, r, sp - 2, sp - 1);
                        copy(p, r, sp, sp - 2);
                        sp++;
                        bci += 1;
                        break;
                    case DUP_X2: // ..., v3, v2, v1 -> ..., v1, v3, v2, v1
                        // v1 moves up to sp, v2 and v3 each move up one, then v1 fills sp - 3.
                        copy(p, r, sp - 1, sp);
                        copy(p, r, sp - 2, sp - 1);
                        copy(p, r, sp - 3, sp - 2);
                        copy(p, r, sp, sp - 3);
                        sp++;
                        bci += 1;
                        break;
                    case DUP2: // ..., v2, v1 -> ..., v2, v1, v2, v1
                        // Copies two slots, which duplicates either one long or double along with
                        // its unused slot, or two one-slot values.
                        copy(p, r, sp - 2, sp);
                        copy(p, r, sp - 1, sp + 1);
                        sp += 2;
                        bci += 1;
                        break;
                    case DUP2_X1: // ..., v3, v2, v1 -> ..., v2, v1, v3, v2, v1
                        // The top two go up two slots first (v1 to sp + 1, v2 to sp), v3 moves up
                        // to sp - 1, then the copies of v1 and v2 fill sp - 2 and sp - 3.
                        copy(p, r, sp - 1, sp + 1);
                        copy(p, r, sp - 2, sp);
                        copy(p, r, sp - 3, sp - 1);
                        copy(p, r, sp + 1, sp - 2);
                        copy(p, r, sp, sp - 3);
                        sp += 2;
                        bci += 1;
                        break;
                    case DUP2_X2: // ..., v4, v3, v2, v1 -> ..., v2, v1, v4, v3, v2, v1
                        // The top four each move up two slots, highest first, then v1 and v2 are
                        // copied down into the freed slots sp - 3 and sp - 4.
                        copy(p, r, sp - 1, sp + 1);
                        copy(p, r, sp - 2, sp);
                        copy(p, r, sp - 3, sp - 1);
                        copy(p, r, sp - 4, sp - 2);
                        copy(p, r, sp + 1, sp - 3);
                        copy(p, r, sp, sp - 4);
                        sp += 2;
                        bci += 1;
                        break;
                    case SWAP: {
                        // The top slot is saved first because the copy below overwrites it.
                        long tp = p[sp - 1];
                        Object tr = r[sp - 1];
                        copy(p, r, sp - 2, sp - 1);
                        p[sp - 2] = tp;
                        r[sp - 2] = tr;
                        bci += 1;
                        break;
                    }
                    case IADD:
                        // Binary int ops leave the right operand in slot sp after the decrement
                        // and write into sp - 1; the (int) casts keep Java's 32-bit wrapping, so
                        // Integer.MAX_VALUE + 1 stores Integer.MIN_VALUE.
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] + (int) p[sp];
                        bci += 1;
                        break;
                    case LADD:
                        // Long ops drop two slots: after the decrement the left operand is at sp -
                        // 2 and the right at sp.
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] + p[sp];
                        bci += 1;
                        break;
                    case FADD:
                        sp--;
                        // Floats are decoded from their bits, combined in float arithmetic and
                        // encoded again.
                        p[sp - 1] = f(f(p[sp - 1]) + f(p[sp]));
                        bci += 1;
                        break;
                    case DADD:
                        sp -= 2;
                        p[sp - 2] = d(d(p[sp - 2]) + d(p[sp]));
                        bci += 1;
                        break;
                    case ISUB:
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] - (int) p[sp];
                        bci += 1;
                        break;
                    case LSUB:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] - p[sp];
                        bci += 1;
                        break;
                    case FSUB:
                        sp--;
                        p[sp - 1] = f(f(p[sp - 1]) - f(p[sp]));
                        bci += 1;
                        break;
                    case DSUB:
                        sp -= 2;
                        p[sp - 2] = d(d(p[sp - 2]) - d(p[sp]));
                        bci += 1;
                        break;
                    case IMUL:
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] * (int) p[sp];
                        bci += 1;
                        break;
                    case LMUL:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] * p[sp];
                        bci += 1;
                        break;
                    case FMUL:
                        sp--;
                        p[sp - 1] = f(f(p[sp - 1]) * f(p[sp]));
                        bci += 1;
                        break;
                    case DMUL:
                        sp -= 2;
                        p[sp - 2] = d(d(p[sp - 2]) * d(p[sp]));
                        bci += 1;
                        break;
                    case IDIV:
                        sp--;
                        // checkDivisor throws the guest ArithmeticException for a zero divisor
                        // before the division; Integer.MIN_VALUE / -1 follows Java and gives
                        // Integer.MIN_VALUE.
                        p[sp - 1] = (int) p[sp - 1] / checkDivisor(meta, (int) p[sp]);
                        bci += 1;
                        break;
                    case LDIV:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] / checkDivisor(meta, p[sp]);
                        bci += 1;
                        break;
                    case FDIV:
                        sp--;
                        // Float and double division is not checked: dividing by zero gives
                        // infinity or NaN as in Java.
                        p[sp - 1] = f(f(p[sp - 1]) / f(p[sp]));
                        bci += 1;
                        break;
                    case DDIV:
                        sp -= 2;
                        p[sp - 2] = d(d(p[sp - 2]) / d(p[sp]));
                        bci += 1;
                        break;
                    case IREM:
                        sp--;
                        // The remainder takes the dividend's sign, so -7 % 2 is -1.
                        p[sp - 1] = (int) p[sp - 1] % checkDivisor(meta, (int) p[sp]);
                        bci += 1;
                        break;
                    case LREM:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] % checkDivisor(meta, p[sp]);
                        bci += 1;
                        break;
                    case FREM:
                        sp--;
                        p[sp - 1] = f(f(p[sp - 1]) % f(p[sp]));
                        bci += 1;
                        break;
                    case DREM:
                        sp -= 2;
                        p[sp - 2] = d(d(p[sp - 2]) % d(p[sp]));
                        bci += 1;
                        break;
                    case INEG:
                        // Negating Integer.MIN_VALUE wraps back to Integer.MIN_VALUE.
                        p[sp - 1] = -(int) p[sp - 1];
                        bci += 1;
                        break;
                    case LNEG:
                        p[sp - 2] = -p[sp - 2];
                        bci += 1;
                        break;
                    case FNEG:
                        p[sp - 1] = f(-f(p[sp - 1]));
                        bci += 1;
                        break;
                    case DNEG:
                        p[sp - 2] = d(-d(p[sp - 2]));
                        bci += 1;
                        break;
                    case ISHL:
                        sp--;
                        // Java uses only the low five bits of an int shift distance, so a shift by
                        // 33 shifts by 1.
                        p[sp - 1] = (int) p[sp - 1] << (int) p[sp];
                        bci += 1;
                        break;
                    case LSHL:
                        // The distance is a one-slot int, so only one slot is dropped and the long
                        // stays at sp - 2; Java uses the low six bits of the distance.
                        sp--;
                        p[sp - 2] = p[sp - 2] << (int) p[sp];
                        bci += 1;
                        break;
                    case ISHR:
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] >> (int) p[sp];
                        bci += 1;
                        break;
                    case LSHR:
                        sp--;
                        p[sp - 2] = p[sp - 2] >> (int) p[sp];
                        bci += 1;
                        break;
                    case IUSHR:
                        sp--;
                        // The shift works on the 32-bit value, so zeros fill from bit 31: -1 >>>
                        // 28 is 15.
                        p[sp - 1] = (int) p[sp - 1] >>> (int) p[sp];
                        bci += 1;
                        break;
                    case LUSHR:
                        sp--;
                        p[sp - 2] = p[sp - 2] >>> (int) p[sp];
                        bci += 1;
                        break;
                    case IAND:
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] & (int) p[sp];
                        bci += 1;
                        break;
                    case LAND:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] & p[sp];
                        bci += 1;
                        break;
                    case IOR:
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] | (int) p[sp];
                        bci += 1;
                        break;
                    case LOR:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] | p[sp];
                        bci += 1;
                        break;
                    case IXOR:
                        sp--;
                        p[sp - 1] = (int) p[sp - 1] ^ (int) p[sp];
                        bci += 1;
                        break;
                    case LXOR:
                        sp -= 2;
                        p[sp - 2] = p[sp - 2] ^ p[sp];
                        bci += 1;
                        break;
                    case IINC:
                        // The increment is the signed immediate byte and the sum wraps at 32 bits,
                        // so adding -1 to 0 stores -1.
                        p[u1(bci + 1)] = (int) p[u1(bci + 1)] + code[bci + 2];
                        bci += 3;
                        break;
                    case I2L:
                        // The int becomes a long in the same first slot, and sp grows by one to
                        // cover the long's second slot.
                        p[sp - 1] = (int) p[sp - 1];
                        sp++;
                        bci += 1;
                        break;
                    case I2F:
                        p[sp - 1] = f((float) (int) p[sp - 1]);
                        bci += 1;
                        break;
                    case I2D:
                        p[sp - 1] = d((double) (int) p[sp - 1]);
                        sp++;
                        bci += 1;
                        break;
                    case L2I:
                        sp--;
                        // Keeps the low 32 bits and gives up the long's second slot.
                        p[sp - 1] = (int) p[sp - 1];
                        bci += 1;
                        break;
                    case L2F:
                        sp--;
                        // The long leaves two slots and the float takes one, so sp drops by one.
                        p[sp - 1] = f((float) p[sp - 1]);
                        bci += 1;
                        break;
                    case L2D:
                        // Both kinds take two slots, so only the bits change.
                        p[sp - 2] = d((double) p[sp - 2]);
                        bci += 1;
                        break;
                    case F2I:
                        // Java's conversion rules apply: NaN gives 0 and out-of-range values clamp
                        // to the int limits.
                        p[sp - 1] = (int) f(p[sp - 1]);
                        bci += 1;
                        break;
                    case F2L:
                        p[sp - 1] = (long) f(p[sp - 1]);
                        sp++;
                        bci += 1;
                        break;
                    case F2D:
                        p[sp - 1] = d((double) f(p[sp - 1]));
                        sp++;
                        bci += 1;
                        break;
                    case D2I:
                        sp--;
                        // The double's two slots shrink to one int slot.
                        p[sp - 1] = (int) d(p[sp - 1]);
                        bci += 1;
                        break;
                    case D2L:
                        p[sp - 2] = (long) d(p[sp - 2]);
                        bci += 1;
                        break;
                    case D2F:
                        sp--;
                        p[sp - 1] = f((float) d(p[sp - 1]));
                        bci += 1;
                        break;
                    case I2B:
                        // (byte) 200 is -56, which is stored sign-extended.
                        p[sp - 1] = (byte) p[sp - 1];
                        bci += 1;
                        break;
                    case I2C:
                        // The char conversion zero-extends, so -1 becomes 65535.
                        p[sp - 1] = (char) p[sp - 1];
                        bci += 1;
                        break;
                    case I2S:
                        p[sp - 1] = (short) p[sp - 1];
                        bci += 1;
                        break;
                    case LCMP:
                        // Two longs take four slots; dropping three leaves one slot for the int
                        // result where the first long was, and the second long is read from sp +
                        // 1. Comparing 5 with 9 stores -1.
                        sp -= 3;
                        p[sp - 1] = Long.compare(p[sp - 1], p[sp + 1]);
                        bci += 1;
                        break;
                    case FCMPL:
                    case FCMPG: {
                        sp--;
                        float x = f(p[sp - 1]);
                        float y = f(p[sp]);
                        // Every comparison with NaN is false, so the last branch is reached only
                        // for NaN: fcmpg then yields 1 and fcmpl yields -1.
                        p[sp - 1] = x < y ? -1 : x > y ? 1 : x == y ? 0 : (op == FCMPG ? 1 : -1);
                        bci += 1;
                        break;
                    }
                    case DCMPL:
                    case DCMPG: {
                        // Same slot arithmetic as lcmp, with the same NaN rule as fcmpl and fcmpg.
                        sp -= 3;
                        double x = d(p[sp - 1]);
                        double y = d(p[sp + 1]);
                        p[sp - 1] = x < y ? -1 : x > y ? 1 : x == y ? 0 : (op == DCMPG ? 1 : -1);
                        bci += 1;
                        break;
                    }
                    case IFEQ:
                        // Branch offsets are signed and relative to the branch instruction's own
                        // bci, and falling through skips the three-byte instruction: ifeq at bci
                        // 10 with offset -6 jumps to 4.
                        bci = (int) p[--sp] == 0 ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IFNE:
                        bci = (int) p[--sp] != 0 ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IFLT:
                        bci = (int) p[--sp] < 0 ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IFGE:
                        bci = (int) p[--sp] >= 0 ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IFGT:
                        bci = (int) p[--sp] > 0 ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IFLE:
                        bci = (int) p[--sp] <= 0 ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ICMPEQ:
                        // Both ints are popped; after the decrement the left operand is at sp and
                        // the right at sp + 1.
                        sp -= 2;
                        bci = (int) p[sp] == (int) p[sp + 1] ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ICMPNE:
                        sp -= 2;
                        bci = (int) p[sp] != (int) p[sp + 1] ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ICMPLT:
                        sp -= 2;
                        bci = (int) p[sp] < (int) p[sp + 1] ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ICMPGE:
                        sp -= 2;
                        bci = (int) p[sp] >= (int) p[sp + 1] ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ICMPGT:
                        sp -= 2;
                        bci = (int) p[sp] > (int) p[sp + 1] ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ICMPLE:
                        sp -= 2;
                        bci = (int) p[sp] <= (int) p[sp + 1] ? bci + s2(bci + 1) : bci + 3;
                        break;
                    case IF_ACMPEQ:
                    case IF_ACMPNE: {
                        sp -= 2;
                        // Compares reference identity, not equals; both popped reference slots are
                        // cleared before the jump.
                        boolean same = r[sp] == r[sp + 1];
                        r[sp] = null;
                        r[sp + 1] = null;
                        bci = same == (op == IF_ACMPEQ) ? bci + s2(bci + 1) : bci + 3;
                        break;
                    }
                    case GOTO:
                        // A negative offset jumps backward, which triggers the safepoint poll
                        // after the switch.
                        bci += s2(bci + 1);
                        break;
                    case GOTO_W:
                        // goto_w takes a four-byte signed offset, still relative to its own bci.
                        bci += s4(bci + 1);
                        break;
                    case TABLESWITCH: {
                        // The operands start at the next multiple of four after the opcode,
                        // counted from the start of the code, so a tableswitch at bci 5 has base
                        // 8. Then come the default offset, low, high and one offset per value:
                        // index 3 with low 1 reads the entry at base + 20. All offsets are
                        // relative to the switch's bci.
                        int index = (int) p[--sp];
                        int base = (bci + 4) & ~3;
                        int low = s4(base + 4);
                        int high = s4(base + 8);
                        if (index < low || index > high) {
                            bci += s4(base);
                        } else {
                            bci += s4(base + 12 + 4 * (index - low));
                        }
                        break;
                    }
                    case LOOKUPSWITCH: {
                        // (key, offset) pairs follow the default offset and the pair count; the
                        // binary search depends on the keys being sorted ascending, and no match
                        // keeps the default offset.
                        int key = (int) p[--sp];
                        int base = (bci + 4) & ~3;
                        int pairs = s4(base + 4);
                        int target = s4(base);
                        int lo = 0;
                        int hi = pairs - 1;
                        while (lo <= hi) {
                            // The unsigned shift keeps the midpoint right even if lo + hi
                            // overflows an int.
                            int mid = (lo + hi) >>> 1;
                            int k = s4(base + 8 + 8 * mid);
                            if (k < key) {
                                lo = mid + 1;
                            } else if (k > key) {
                                hi = mid - 1;
                            } else {
                                target = s4(base + 12 + 8 * mid);
                                break;
                            }
                        }
                        bci += target;
                        break;
                    }
                    case IRETURN:
                        // Boxed as the declared return kind, so a boolean method returns a Boolean
                        // and a char method a Character, not an Integer.
                        return fromRaw(method.getReturnKind(), p[sp - 1]);
                    case LRETURN:
                        // A long is returned from its first slot and boxed as a Long.
                        return p[sp - 2];
                    case FRETURN:
                        return f(p[sp - 1]);
                    case DRETURN:
                        return d(p[sp - 2]);
                    case ARETURN:
                        return r[sp - 1];
                    case RETURN:
                        // A void method hands back the guest null.
                        return StaticObject.NULL;
                    case GETSTATIC:
                    case PUTSTATIC:
                        // The field helpers read their pool index from the two bytes after the
                        // opcode and return the new sp.
                        sp = staticField(op == GETSTATIC, bci, p, r, sp);
                        bci += 3;
                        break;
                    case GETFIELD:
                        sp = getField(bci, p, r, sp, meta);
                        bci += 3;
                        break;
                    case PUTFIELD:
                        sp = putField(bci, p, r, sp, meta);
                        bci += 3;
                        break;
                    case INVOKEVIRTUAL:
                    case INVOKESPECIAL:
                    case INVOKESTATIC:
                    case INVOKEINTERFACE:
                        sp = invoke(op, bci, p, r, sp);
                        // invokeinterface has two more operand bytes after its index, so it is
                        // five bytes long; the other invokes are three.
                        bci += op == INVOKEINTERFACE ? 5 : 3;
                        break;
                    case INVOKEDYNAMIC:
                        sp = invokeDynamic(bci, p, r, sp);
                        // invokedynamic has a two-byte index and two more bytes, five in all.
                        bci += 5;
                        break;
                    case NEW: {
                        // The class is resolved first, then checked: an abstract class, an
                        // interface or anything that is not an ObjectKlass raises
                        // InstantiationError with the class's external name.
                        Klass k = pool.resolveKlass(u2(bci + 1));
                        if (k.isAbstract() || k.isInterface() || !(k instanceof ObjectKlass)) {
                            throw meta.throwExceptionWithMessage(meta.java_lang_InstantiationError, k.getExternalName());
                        }
                        InitCheck n = node(bci);
                        if (n == null) {
                            n = install(bci, InitCheckNodeGen.create());
                        }
                        // The class has to be initialized before its first instance exists; the
                        // InitCheck node cached at this bci does it before the allocation.
                        n.execute((ObjectKlass) k);
                        r[sp++] = ((ObjectKlass) k).allocateInstance();
                        bci += 3;
                        break;
                    }
                    case NEWARRAY: {
                        // The count is checked before the element kind is chosen; the new array
                        // reference takes the count's stack slot.
                        int length = (int) p[sp - 1];
                        checkLength(meta, length);
                        // The immediate is the newarray atype code, which arrayTypeKind maps to a
                        // primitive kind.
                        JavaKind kind = arrayTypeKind(u1(bci + 1));
                        r[sp - 1] = meta.getPrimitiveKlass(kind).array().allocate(length);
                        bci += 2;
                        break;
                    }
                    case ANEWARRAY: {
                        int length = (int) p[sp - 1];
                        // The component is resolved before the length is checked, so a resolution
                        // error is reported ahead of a negative length.
                        Klass component = pool.resolveKlass(u2(bci + 1));
                        checkLength(meta, length);
                        r[sp - 1] = component.array().allocate(length);
                        bci += 3;
                        break;
                    }
                    case MULTIANEWARRAY: {
                        Klass k = pool.resolveKlass(u2(bci + 1));
                        // dims lengths are popped, and the lowest slot holds the outermost length.
                        // Every length is checked before anything is allocated, and the resolved
                        // class is the full array type, not its component.
                        int dims = u1(bci + 3);
                        int[] lengths = new int[dims];
                        sp -= dims;
                        for (int i = 0; i < dims; i++) {
                            lengths[i] = (int) p[sp + i];
                            checkLength(meta, lengths[i]);
                        }
                        r[sp++] = allocateMultiArray((ArrayKlass) k, lengths, 0);
                        bci += 4;
                        break;
                    }
                    case ARRAYLENGTH: {
                        ArrayLength.WithoutNullCheck n = node(bci);
                        if (n == null) {
                            n = install(bci, ArrayLengthFactory.WithoutNullCheckNodeGen.create());
                        }
                        // The node used here does no null check of its own, so nullCheck runs
                        // first; the int length then replaces the reference.
                        StaticObject array = nullCheck(r[sp - 1], meta);
                        p[sp - 1] = n.execute(array);
                        r[sp - 1] = null;
                        bci += 1;
                        break;
                    }
                    case ATHROW: {
                        // A null operand throws NullPointerException rather than a null throwable.
                        StaticObject ex = nullCheck(r[sp - 1], meta);
                        if (ex.getKlass() == meta.polyglot_ForeignException) {
                            // The guest wrapper of a foreign exception: the foreign exception goes on.
                            throw ForeignExceptionInterop.throwException(ex);
                        }
                        throw meta.throwException(ex);
                    }
                    case CHECKCAST: {
                        // Null always passes without resolving the class; on success the reference
                        // stays on the stack unchanged.
                        StaticObject obj = (StaticObject) r[sp - 1];
                        if (StaticObject.notNull(obj)) {
                            Klass k = pool.resolveKlass(u2(bci + 1));
                            if (!k.isAssignableFrom(obj.getKlass())) {
                                // The message reads "class A cannot be cast to class B" with both
                                // classes' external names.
                                throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, classCastMessage(obj.getKlass(), k));
                            }
                        }
                        bci += 3;
                        break;
                    }
                    case INSTANCEOF: {
                        StaticObject obj = (StaticObject) r[sp - 1];
                        // Null yields 0 without resolving the class. The int result takes over the
                        // reference's slot, whose reference half is cleared.
                        boolean result = StaticObject.notNull(obj) && pool.resolveKlass(u2(bci + 1)).isAssignableFrom(obj.getKlass());
                        r[sp - 1] = null;
                        p[sp - 1] = result ? 1 : 0;
                        bci += 3;
                        break;
                    }
                    case MONITORENTER: {
                        // The lock is recorded only after enter returns, so releaseAll never
                        // unlocks a lock this frame did not take.
                        StaticObject obj = nullCheck(r[--sp], meta);
                        EspressoLock lock = obj.getLock();
                        lock.enter(this);
                        monitors.entered(lock);
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case MONITOREXIT: {
                        StaticObject obj = nullCheck(r[--sp], meta);
                        EspressoLock lock = obj.getLock();
                        // Exiting a monitor the thread does not hold raises
                        // IllegalMonitorStateException and changes neither the lock nor the
                        // record.
                        if (!lock.isHeldByCurrentThread()) {
                            throw meta.throwException(meta.java_lang_IllegalMonitorStateException);
                        }
                        lock.unlock();
                        // The record is dropped so the release on exit does not unlock this lock a
                        // second time.
                        monitors.exited(lock);
                        r[sp] = null;
                        bci += 1;
                        break;
                    }
                    case WIDE: {
                        // wide prefixes another opcode and widens its local index to two bytes.
                        // Every form is four bytes long except iinc, which adds a signed two-byte
                        // increment: its extra 2 plus the shared 4 make 6.
                        int wop = u1(bci + 1);
                        int index = u2(bci + 2);
                        switch (wop) {
                            case ILOAD:
                            case FLOAD:
                                p[sp++] = p[index];
                                break;
                            case LLOAD:
                            case DLOAD:
                                p[sp] = p[index];
                                sp += 2;
                                break;
                            case ALOAD:
                                r[sp++] = r[index];
                                break;
                            case ISTORE:
                            case FSTORE:
                                p[index] = p[--sp];
                                r[index] = null;
                                break;
                            case LSTORE:
                            case DSTORE:
                                sp -= 2;
                                p[index] = p[sp];
                                r[index] = null;
                                break;
                            case ASTORE:
                                r[index] = r[--sp];
                                break;
                            case IINC:
                                p[index] = (int) p[index] + s2(bci + 4);
                                bci += 2;
                                break;
                            default:
                                // Only the loads, stores and iinc can follow wide; any other
                                // opcode raises VerifyError.
                                throw meta.throwExceptionWithMessage(meta.java_lang_VerifyError, "Unsupported wide opcode " + wop);
                        }
                        bci += 4;
                        break;
                    }
                    case IFNULL:
                        // The tested reference is popped, and its slot is cleared once the target
                        // has been chosen.
                        bci = StaticObject.isNull((StaticObject) r[--sp]) ? bci + s2(bci + 1) : bci + 3;
                        r[sp] = null;
                        break;
                    case IFNONNULL:
                        bci = StaticObject.notNull((StaticObject) r[--sp]) ? bci + s2(bci + 1) : bci + 3;
                        r[sp] = null;
                        break;
                    default:
                        // Opcodes with no case here, including any unknown byte, raise VerifyError
                        // naming the opcode and the method.
                        throw meta.throwExceptionWithMessage(meta.java_lang_VerifyError, "Unsupported opcode " + op + " in " + method);
                }
                // A jump to the same or an earlier bci closes a loop, so polling here lets
                // safepoints reach long-running loops; straight-line steps and forward jumps skip
                // the poll.
                if (bci <= startBci) {
                    TruffleSafepoint.poll(this);
                }
            } catch (EspressoException e) {
                // bci still names the throwing instruction. With a handler, the JVM rule applies:
                // the operand stack is emptied, only the exception is pushed, and execution
                // continues at the handler; without one, the exception leaves this method.
                int handler = findHandler(bci, e.getGuestException());
                if (handler < 0) {
                    throw e;
                }
                sp = maxLocals;
                r[sp++] = e.getGuestException();
                bci = handler;
            } catch (StackOverflowError e) {
                // A host stack overflow becomes a guest StackOverflowError that guest handlers can
                // catch; the transfer keeps the allocation and lookup out of compiled code.
                CompilerDirectives.transferToInterpreter();
                StaticObject guest = meta.java_lang_StackOverflowError.allocateInstance();
                int handler = findHandler(bci, guest);
                if (handler < 0) {
                    throw meta.throwException(guest);
                }
                sp = maxLocals;
                r[sp++] = guest;
                bci = handler;
            } catch (AbstractTruffleException e) {
                // A foreign exception thrown into guest code: catchable as its guest wrapper.
                StaticObject guest = getContext().wrapForeignException(e);
                // wrapForeignException may return null, and then the foreign exception propagates
                // unchanged, just as it does when no handler matches.
                int handler = guest == null ? -1 : findHandler(bci, guest);
                if (handler < 0) {
                    throw e;
                }
                sp = maxLocals;
                r[sp++] = guest;
                bci = handler;
            }
        }
    }

    /**
     * Copies both halves of a slot, so the caller needs no knowledge of the value's kind.
     */
    private static void copy(long[] p, Object[] r, int from, int to) {
        p[to] = p[from];
        r[to] = r[from];
    }

    /**
     * Negative and too-large indexes both fail; on success the index is returned so it can be used
     * inline as the subscript.
     */
    private static int checkIndex(Meta meta, int index, int length) {
        if (index < 0 || index >= length) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException, "Index " + index + " out of bounds for length " + length);
        }
        return index;
    }

    /**
     * Only zero fails; the divisor is returned for use inline. The long overload below does the
     * same for ldiv and lrem.
     */
    private static int checkDivisor(Meta meta, int divisor) {
        if (divisor == 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArithmeticException, "/ by zero");
        }
        return divisor;
    }

    private static long checkDivisor(Meta meta, long divisor) {
        if (divisor == 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArithmeticException, "/ by zero");
        }
        return divisor;
    }

    /**
     * Zero is allowed; for a negative length the message is the number alone, such as "-3".
     */
    private static void checkLength(Meta meta, int length) {
        if (length < 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NegativeArraySizeException, String.valueOf(length));
        }
    }

    /**
     * Kept behind a boundary so the string building stays out of compiled code.
     */
    @TruffleBoundary
    static String classCastMessage(Klass from, Klass to) {
        return "class " + from.getExternalName() + " cannot be cast to class " + to.getExternalName();
    }

    /**
     * Maps the newarray atype operand: 4 boolean, 5 char, 6 float, 7 double, 8 byte, 9 short, 10
     * int; every other value, 11 included, gives long.
     */
    private static JavaKind arrayTypeKind(int atype) {
        switch (atype) {
            case 4:
                return JavaKind.Boolean;
            case 5:
                return JavaKind.Char;
            case 6:
                return JavaKind.Float;
            case 7:
                return JavaKind.Double;
            case 8:
                return JavaKind.Byte;
            case 9:
                return JavaKind.Short;
            case 10:
                return JavaKind.Int;
            default:
                return JavaKind.Long;
        }
    }

    /**
     * Allocates depth-first: the array at level dim gets lengths[dim] elements, and unless dim is
     * the last level each element is a new array of the component type for the next level. Lengths
     * {2, 3} give an outer array holding two separate arrays of 3; lengths {0, 5} create no inner
     * arrays.
     */
    @TruffleBoundary
    public static StaticObject allocateMultiArray(ArrayKlass klass, int[] lengths, int dim) {
        StaticObject array = klass.allocate(lengths[dim]);
        if (dim + 1 < lengths.length) {
            StaticObject[] elements = array.unwrap();
            for (int i = 0; i < elements.length; i++) {
                elements[i] = allocateMultiArray((ArrayKlass) klass.getComponentType(), lengths, dim + 1);
            }
        }
        return array;
    }

    /** The handler for an exception thrown at {@code bci}, or -1. */
    private int findHandler(int bci, StaticObject exception) {
        // Entries are tried in table order and the first match wins, with start inclusive and end
        // exclusive. Catch type 0 matches any exception; otherwise the catch class is resolved and
        // has to be assignable from the thrown class.
        for (int i = 0; i < handlers.length; i += 4) {
            if (handlers[i] <= bci && bci < handlers[i + 1]) {
                int type = handlers[i + 3];
                if (type == 0 || pool.resolveKlass(type).isAssignableFrom(exception.getKlass())) {
                    return handlers[i + 2];
                }
            }
        }
        return -1;
    }

    /**
     * Pushes the constant at index and returns the new sp; the tag decides between the primitive
     * and reference arrays and between one and two slots.
     */
    private int ldc(long[] p, Object[] r, int sp, int index) {
        switch (cp.tagAt(index)) {
            case ConstantPool.INTEGER:
                // Int and float constants take one slot, long and double constants two.
                p[sp] = cp.intAt(index);
                return sp + 1;
            case ConstantPool.FLOAT:
                p[sp] = f(cp.floatAt(index));
                return sp + 1;
            case ConstantPool.LONG:
                p[sp] = cp.longAt(index);
                return sp + 2;
            case ConstantPool.DOUBLE:
                p[sp] = d(cp.doubleAt(index));
                return sp + 2;
            case ConstantPool.STRING:
                // A string constant pushes the resolved guest string, and a class constant pushes
                // the class's mirror, not the Klass itself.
                r[sp] = pool.resolveString(index);
                return sp + 1;
            case ConstantPool.CLASS:
                r[sp] = pool.resolveKlass(index).mirror();
                return sp + 1;
            default: {
                // Every other tag is resolved through the context's method-handle support. Only a
                // DYNAMIC constant takes its kind from its own descriptor; every other tag uses
                // "L", the reference descriptor prefix, and is pushed as a reference.
                Object constant = getContext().getMethodHandles().resolveConstant(pool, index);
                JavaKind kind = JavaKind.fromDescriptor(cp.tagAt(index) == ConstantPool.DYNAMIC ? cp.dynamicDescriptor(index) : "L");
                if (kind == JavaKind.Object) {
                    r[sp] = constant;
                    return sp + 1;
                }
                p[sp] = toRaw(kind, constant);
                return sp + (kind.needsTwoSlots() ? 2 : 1);
            }
        }
    }

    /**
     * Resolves the field, rejects an instance field with IncompatibleClassChangeError, runs the
     * declaring class's initialization check, then reads or writes through the class's statics
     * object, using the volatile accessors for volatile fields. Returns the new sp.
     */
    private int staticField(boolean get, int bci, long[] p, Object[] r, int sp) {
        Field field = pool.resolveField(u2(bci + 1));
        Meta meta = getMeta();
        if (!field.isStatic()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "Expected static field " + field);
        }
        InitCheck n = node(bci);
        if (n == null) {
            n = install(bci, InitCheckNodeGen.create());
        }
        n.execute(field.getDeclaringKlass());
        StaticObject statics = field.getDeclaringKlass().getStatics();
        JavaKind kind = field.getKind();
        if (get) {
            if (kind == JavaKind.Object) {
                r[sp++] = field.isVolatile() ? field.getObjectVolatile(statics) : field.getObject(statics);
            } else {
                // The stored raw value is normalized so a float field reads back in the same form
                // f(float) gives.
                p[sp] = normalize(kind, field.isVolatile() ? field.getRawVolatile(statics) : field.getRaw(statics));
                sp += kind.needsTwoSlots() ? 2 : 1;
            }
        } else {
            if (kind == JavaKind.Object) {
                StaticObject value = (StaticObject) r[--sp];
                r[sp] = null;
                if (field.isVolatile()) {
                    field.setObjectVolatile(statics, value);
                } else {
                    field.setObject(statics, value);
                }
            } else {
                sp -= kind.needsTwoSlots() ? 2 : 1;
                // The popped value is narrowed to the field's kind before the store.
                long raw = narrow(kind, p[sp]);
                if (field.isVolatile()) {
                    field.setRawVolatile(statics, raw);
                } else {
                    field.setRaw(statics, raw);
                }
            }
        }
        return sp;
    }

    /** A field's stored value as the operand stack holds it. */
    private static long normalize(JavaKind kind, long raw) {
        return kind == JavaKind.Float ? (int) raw : raw;
    }

    /** A stack value as a field of this kind stores it (the JVM narrows on put). */
    private static long narrow(JavaKind kind, long v) {
        switch (kind) {
            case Boolean:
                return v & 1;
            case Byte:
                return (byte) v;
            case Char:
                return (char) v;
            case Short:
                return (short) v;
            case Int:
                return (int) v;
            case Float:
                return Float.floatToRawIntBits(Float.intBitsToFloat((int) v)) & 0xFFFFFFFFL;
            default:
                return v;
        }
    }

    /**
     * The receiver is popped before the value is pushed, so the value lands in the receiver's
     * slot; a static field raises IncompatibleClassChangeError instead.
     */
    private int getField(int bci, long[] p, Object[] r, int sp, Meta meta) {
        Field field = pool.resolveField(u2(bci + 1));
        if (field.isStatic()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "Expected non-static field " + field);
        }
        StaticObject receiver = nullCheck(r[--sp], meta);
        r[sp] = null;
        JavaKind kind = field.getKind();
        // Foreign receivers go through a field access node, created at this bci the first time
        // such a receiver arrives; guest objects are read directly.
        if (receiver.isForeignObject()) {
            AbstractGetFieldNode n = node(bci);
            if (n == null) {
                n = install(bci, AbstractGetFieldNode.create(field));
            }
            Object value = n.getValue(receiver);
            if (kind == JavaKind.Object) {
                r[sp++] = value;
            } else {
                p[sp] = toRaw(kind, value);
                sp += kind.needsTwoSlots() ? 2 : 1;
            }
            return sp;
        }
        if (kind == JavaKind.Object) {
            r[sp++] = field.isVolatile() ? field.getObjectVolatile(receiver) : field.getObject(receiver);
        } else {
            p[sp] = normalize(kind, field.isVolatile() ? field.getRawVolatile(receiver) : field.getRaw(receiver));
            sp += kind.needsTwoSlots() ? 2 : 1;
        }
        return sp;
    }

    /**
     * The value is on top with the receiver beneath it, and valueSlot allows for two-slot kinds.
     * For a long field with sp 10, the value is at 8, the receiver at 7, and the returned sp is 7.
     */
    private int putField(int bci, long[] p, Object[] r, int sp, Meta meta) {
        Field field = pool.resolveField(u2(bci + 1));
        if (field.isStatic()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "Expected non-static field " + field);
        }
        JavaKind kind = field.getKind();
        int valueSlot = sp - (kind.needsTwoSlots() ? 2 : 1);
        StaticObject receiver = nullCheck(r[valueSlot - 1], meta);
        if (receiver.isForeignObject()) {
            AbstractSetFieldNode n = node(bci);
            if (n == null) {
                n = install(bci, AbstractSetFieldNode.create(field));
            }
            // The foreign path gets a boxed value, narrowed first so it matches what a guest field
            // of that kind would store.
            n.setValue(receiver, kind == JavaKind.Object ? r[valueSlot] : fromRaw(kind, narrow(kind, p[valueSlot])));
        } else if (kind == JavaKind.Object) {
            if (field.isVolatile()) {
                field.setObjectVolatile(receiver, (StaticObject) r[valueSlot]);
            } else {
                field.setObject(receiver, (StaticObject) r[valueSlot]);
            }
        } else if (field.isVolatile()) {
            field.setRawVolatile(receiver, narrow(kind, p[valueSlot]));
        } else {
            field.setRaw(receiver, narrow(kind, p[valueSlot]));
        }
        // Both popped reference slots are cleared whatever the field's kind.
        r[valueSlot] = null;
        r[valueSlot - 1] = null;
        return valueSlot - 1;
    }

    /**
     * Resolves the method, pops the receiver and arguments into a boxed array, runs the invoke
     * node cached at this bci and pushes the result where the popped operands began.
     */
    private int invoke(int op, int bci, long[] p, Object[] r, int sp) {
        Method resolved = pool.resolveMethod(u2(bci + 1));
        if (resolved.isSignaturePolymorphicDeclared()) {
            return invokeSignaturePolymorphic(op == INVOKESTATIC ? 0 : 1, bci, resolved, p, r, sp);
        }
        // For an instance method the receiver's slot is taken out of getArgumentSlots, leaving
        // only the parameters' slots.
        int argSlots = resolved.getArgumentSlots() - (resolved.isStatic() ? 0 : 1);
        boolean hasReceiver = op != INVOKESTATIC;
        // base is the slot of the receiver, or of the first argument for invokestatic, and is also
        // where the result goes. An instance call taking (int, long) with sp 9 has base 5: the
        // receiver at 5, the int at 6 and the long at 7 and 8.
        int base = sp - argSlots - (hasReceiver ? 1 : 0);
        Object[] args = popArguments(resolved, p, r, base, hasReceiver);
        Object result;
        switch (op) {
            case INVOKESTATIC: {
                // Arguments have already been popped by this point; an instance method reached
                // through invokestatic raises IncompatibleClassChangeError.
                if (!resolved.isStatic()) {
                    Meta meta = getMeta();
                    throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "Expected static method " + resolved);
                }
                InvokeStatic n = node(bci);
                if (n == null) {
                    n = install(bci, InvokeStaticNodeGen.create(resolved));
                }
                result = n.execute(args);
                break;
            }
            case INVOKESPECIAL: {
                Method target = resolved;
                ObjectKlass holder = method.getDeclaringKlass();
                // invokespecial of a superclass method selects from the direct superclass (ACC_SUPER).
                if (!resolved.isConstructor() && !resolved.isPrivate() && !resolved.getDeclaringKlass().isInterface() && resolved.getDeclaringKlass() != holder &&
                                holder.getSuperKlass() != null && resolved.getDeclaringKlass().isAssignableFrom(holder.getSuperKlass())) {
                    Method m = holder.getSuperKlass().lookupMethod(resolved.getName(), resolved.getRawSignature());
                    if (m != null) {
                        target = m;
                    }
                }
                // The node is built with the target chosen on the first run, and later runs reuse
                // it without repeating the selection.
                InvokeSpecial n = node(bci);
                if (n == null) {
                    n = install(bci, InvokeSpecialNodeGen.create(target));
                }
                result = n.execute(args);
                break;
            }
            case INVOKEVIRTUAL: {
                InvokeVirtual n = node(bci);
                if (n == null) {
                    n = install(bci, InvokeVirtualNodeGen.create(resolved));
                }
                result = n.execute(args);
                break;
            }
            default: {
                InvokeInterface n = node(bci);
                if (n == null) {
                    n = install(bci, InvokeInterfaceNodeGen.create(resolved));
                }
                result = n.execute(args);
                break;
            }
        }
        // The result kind comes from the resolved method; a void call pushes nothing.
        return pushResult(resolved.getReturnKind(), result, p, r, base);
    }

    /** A signature-polymorphic call: its arguments are what the call site's descriptor says. */
    private int invokeSignaturePolymorphic(int receivers, int bci, Method resolved, long[] p, Object[] r, int sp) {
        MethodHandleSupport.CallShape shape = getContext().getMethodHandles().callShape(pool, u2(bci + 1));
        int base = sp - shape.slots - receivers;
        Object[] args = new Object[receivers + shape.params.length];
        int slot = base;
        if (receivers == 1) {
            args[0] = r[slot];
            r[slot++] = null;
        }
        for (int i = 0; i < shape.params.length; i++) {
            JavaKind k = shape.params[i];
            if (k == JavaKind.Object) {
                args[receivers + i] = r[slot];
                r[slot++] = null;
            } else {
                args[receivers + i] = fromRaw(k, p[slot]);
                slot += k.needsTwoSlots() ? 2 : 1;
            }
        }
        Object result = getContext().getMethodHandles().invokeSignaturePolymorphic(shape, resolved, args);
        return pushResult(shape.returnKind, result, p, r, base);
    }

    /**
     * Boxes arguments in declaration order, clearing each reference slot it consumes; primitive
     * slots are only read.
     */
    private static Object[] popArguments(Method m, long[] p, Object[] r, int base, boolean hasReceiver) {
        int count = m.getParameterCount();
        Object[] args = new Object[count + (hasReceiver ? 1 : 0)];
        int slot = base;
        int a = 0;
        if (hasReceiver) {
            args[a++] = r[slot];
            r[slot++] = null;
        }
        for (int i = 0; i < count; i++) {
            JavaKind k = m.getParameterKind(i);
            if (k == JavaKind.Object) {
                args[a++] = r[slot];
                r[slot++] = null;
            } else {
                args[a++] = fromRaw(k, p[slot]);
                slot += k.needsTwoSlots() ? 2 : 1;
            }
        }
        return args;
    }

    /** Arguments for a call with this descriptor, popped from the stack at {@code base}. */
    private static Object[] popArguments(String descriptor, long[] p, Object[] r, int base) {
        // Same popping as the Method overload, with each kind taken from a parsed parameter type;
        // no receiver is popped.
        java.util.List<String> types = Method.parseParameterTypes(descriptor);
        Object[] args = new Object[types.size()];
        int slot = base;
        for (int i = 0; i < args.length; i++) {
            JavaKind k = JavaKind.fromDescriptor(types.get(i));
            if (k == JavaKind.Object) {
                args[i] = r[slot];
                r[slot++] = null;
            } else {
                args[i] = fromRaw(k, p[slot]);
                slot += k.needsTwoSlots() ? 2 : 1;
            }
        }
        return args;
    }

    /**
     * Counts stack slots for a descriptor's parameters, two for J and D: "(JLjava/lang/String;I)V"
     * gives 2 + 1 + 1 = 4.
     */
    private static int descriptorSlots(String descriptor) {
        int slots = 0;
        for (String t : Method.parseParameterTypes(descriptor)) {
            slots += JavaKind.fromDescriptor(t).needsTwoSlots() ? 2 : 1;
        }
        return slots;
    }

    /**
     * Void pushes nothing; any other result goes at sp, which callers pass as the base their
     * arguments started from, and the returned value is the new stack top.
     */
    private static int pushResult(JavaKind kind, Object result, long[] p, Object[] r, int sp) {
        switch (kind) {
            case Void:
                return sp;
            case Object:
                r[sp] = result;
                return sp + 1;
            case Long:
            case Double:
                p[sp] = toRaw(kind, result);
                return sp + 2;
            default:
                p[sp] = toRaw(kind, result);
                return sp + 1;
        }
    }

    /**
     * invokedynamic has no receiver: the call-site descriptor gives the slots to pop and the
     * return kind, read from the text after ')', so "(I)J" pops one slot and pushes a long into
     * two.
     */
    private int invokeDynamic(int bci, long[] p, Object[] r, int sp) {
        int index = u2(bci + 1);
        String descriptor = cp.dynamicDescriptor(index);
        int base = sp - descriptorSlots(descriptor);
        Object[] args = popArguments(descriptor, p, r, base);
        Object result = getContext().getMethodHandles().invokeDynamic(pool, index, args, this);
        return pushResult(JavaKind.fromDescriptor(descriptor.substring(descriptor.indexOf(')') + 1)), result, p, r, base);
    }
}
