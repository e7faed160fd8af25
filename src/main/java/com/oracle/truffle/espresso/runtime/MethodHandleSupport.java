package com.oracle.truffle.espresso.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.classfile.ClassWriter;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.RuntimeConstantPool;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * invokedynamic call sites. The VM links the two bootstraps that javac emits for the Java
 * language itself without running them: {@code StringConcatFactory} (string concatenation, done
 * here from the recipe) and {@code LambdaMetafactory} (lambdas and method references: the VM spins
 * a hidden class implementing the functional interface whose method calls the implementation
 * method). Other bootstraps, method handle constants and signature-polymorphic calls are not
 * supported: the guest gets an error it can catch.
 */
public final class MethodHandleSupport {
    private static final int REF_INVOKE_VIRTUAL = 5;
    private static final int REF_INVOKE_STATIC = 6;
    private static final int REF_INVOKE_SPECIAL = 7;
    private static final int REF_NEW_INVOKE_SPECIAL = 8;
    private static final int REF_INVOKE_INTERFACE = 9;
    private static final int FLAG_MARKERS = 1 << 1;
    private static final int FLAG_BRIDGES = 1 << 2;

    private final EspressoContext context;
    private final AtomicInteger lambdaCount = new AtomicInteger();

    MethodHandleSupport(EspressoContext context) {
        this.context = context;
    }

    /** A linked call site: what an invokedynamic does with its arguments. */
    private interface CallSite {
        Object call(Object[] args);
    }

    public Object resolveConstant(RuntimeConstantPool pool, int index) {
        Meta meta = context.getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "Unsupported constant pool entry in " + pool.getHolder().getExternalName());
    }

    public Object invokeSignaturePolymorphic(Method method, String descriptor, Object[] args, Node caller) {
        Meta meta = context.getMeta();
        throw meta.throwExceptionWithMessage(meta.java_lang_UnsupportedOperationException, "signature-polymorphic call " + method.getName() + descriptor);
    }

    public Object invokeDynamic(RuntimeConstantPool pool, int index, Object[] args, Node caller) {
        Object site = pool.getResolved(index);
        if (site == null) {
            site = link(pool, index);
            pool.setResolved(index, site);
        }
        return ((CallSite) site).call(args);
    }

    /** The bootstrap method and static arguments of an invokedynamic entry: pool indices. */
    private static int[] bootstrapEntry(ObjectKlass holder, int bootstrapIndex) {
        byte[] attribute = holder.getAttribute("BootstrapMethods");
        int pos = 2;
        for (int i = 0; i < bootstrapIndex; i++) {
            int argCount = u2(attribute, pos + 2);
            pos += 4 + 2 * argCount;
        }
        int argCount = u2(attribute, pos + 2);
        int[] entry = new int[1 + argCount];
        entry[0] = u2(attribute, pos);
        for (int i = 0; i < argCount; i++) {
            entry[1 + i] = u2(attribute, pos + 4 + 2 * i);
        }
        return entry;
    }

    private static int u2(byte[] b, int pos) {
        return ((b[pos] & 0xFF) << 8) | (b[pos + 1] & 0xFF);
    }

    @TruffleBoundary
    private CallSite link(RuntimeConstantPool pool, int index) {
        Meta meta = context.getMeta();
        ObjectKlass holder = pool.getHolder();
        ConstantPool cp = pool.getPool();
        int[] entry = bootstrapEntry(holder, cp.bootstrapIndex(index));
        int bsmRef = cp.methodHandleReference(entry[0]);
        String bsm = cp.memberClassName(bsmRef) + "." + cp.memberName(bsmRef);
        String name = cp.dynamicName(index);
        String descriptor = cp.dynamicDescriptor(index);
        switch (bsm) {
            case "java/lang/invoke/StringConcatFactory.makeConcatWithConstants":
                return linkConcat(cp, entry, descriptor);
            case "java/lang/invoke/LambdaMetafactory.metafactory":
            case "java/lang/invoke/LambdaMetafactory.altMetafactory":
                return linkLambda(pool, entry, name, descriptor);
            default:
                throw meta.throwExceptionWithMessage(meta.java_lang_BootstrapMethodError, "Unsupported bootstrap method " + bsm.replace('/', '.') + " in " + holder.getExternalName());
        }
    }

    // String concatenation

    private CallSite linkConcat(ConstantPool cp, int[] entry, String descriptor) {
        String recipe = cp.stringAt(entry[1]);
        List<String> constants = new ArrayList<>();
        for (int i = 2; i < entry.length; i++) {
            constants.add(constantToString(cp, entry[i]));
        }
        List<String> types = Method.parseParameterTypes(descriptor);
        return args -> {
            StringBuilder sb = new StringBuilder();
            int arg = 0;
            int constant = 0;
            for (int i = 0; i < recipe.length(); i++) {
                char c = recipe.charAt(i);
                if (c == '\u0001') {
                    appendValue(sb, JavaKind.fromDescriptor(types.get(arg)), args[arg]);
                    arg++;
                } else if (c == '\u0002') {
                    sb.append(constants.get(constant++));
                } else {
                    sb.append(c);
                }
            }
            return context.getMeta().toGuestString(sb.toString());
        };
    }

    private static String constantToString(ConstantPool cp, int index) {
        switch (cp.tagAt(index)) {
            case ConstantPool.STRING:
                return cp.stringAt(index);
            case ConstantPool.INTEGER:
                return String.valueOf(cp.intAt(index));
            case ConstantPool.LONG:
                return String.valueOf(cp.longAt(index));
            case ConstantPool.FLOAT:
                return String.valueOf(cp.floatAt(index));
            case ConstantPool.DOUBLE:
                return String.valueOf(cp.doubleAt(index));
            default:
                throw new IllegalArgumentException("Unsupported string concatenation constant");
        }
    }

    /** {@code String.valueOf} of a guest value, as the concatenation converts it. */
    @TruffleBoundary
    private void appendValue(StringBuilder sb, JavaKind kind, Object value) {
        if (kind.isPrimitive()) {
            sb.append(value);
            return;
        }
        StaticObject obj = (StaticObject) value;
        Meta meta = context.getMeta();
        if (StaticObject.isNull(obj)) {
            sb.append("null");
        } else if (obj.getKlass() == meta.java_lang_String) {
            sb.append(meta.toHostString(obj));
        } else {
            Method valueOf = meta.java_lang_String.lookupDeclaredMethod("valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
            sb.append(meta.toHostString((StaticObject) valueOf.invokeDirect(obj)));
        }
    }

    // Lambdas and method references

    private CallSite linkLambda(RuntimeConstantPool pool, int[] entry, String samName, String descriptor) {
        ConstantPool cp = pool.getPool();
        ObjectKlass caller = pool.getHolder();
        String samDescriptor = cp.methodTypeDescriptor(entry[1]);
        int implHandle = entry[2];
        String instantiatedDescriptor = cp.methodTypeDescriptor(entry[3]);
        List<String> interfaces = new ArrayList<>();
        String fi = descriptor.substring(descriptor.indexOf(')') + 2, descriptor.length() - 1);
        interfaces.add(fi);
        List<String> bridges = new ArrayList<>();
        if (entry.length > 4) {
            int flags = cp.intAt(entry[4]);
            int next = 5;
            if ((flags & FLAG_MARKERS) != 0) {
                int count = cp.intAt(entry[next++]);
                for (int i = 0; i < count; i++) {
                    interfaces.add(cp.classNameAt(entry[next++]));
                }
            }
            if ((flags & FLAG_BRIDGES) != 0) {
                int count = cp.intAt(entry[next++]);
                for (int i = 0; i < count; i++) {
                    bridges.add(cp.methodTypeDescriptor(entry[next++]));
                }
            }
        }
        int kind = cp.methodHandleKind(implHandle);
        int implRef = cp.methodHandleReference(implHandle);
        Impl impl = new Impl(kind, cp.memberClassName(implRef), cp.memberName(implRef), cp.memberDescriptor(implRef), cp.tagAt(implRef) == ConstantPool.INTERFACE_METHOD_REF);

        List<String> captured = Method.parseParameterTypes(descriptor);
        String name = caller.getName() + "$$Lambda$" + lambdaCount.incrementAndGet();
        ClassWriter cw = new ClassWriter(0x0010 | 0x0020 | 0x1000, name, "java/lang/Object", interfaces); // final super synthetic
        for (int i = 0; i < captured.size(); i++) {
            cw.addField(0x0012, "arg$" + (i + 1), captured.get(i)); // private final
        }
        writeLambdaMethod(cw, name, samName, samDescriptor, instantiatedDescriptor, captured, impl);
        for (String bridge : bridges) {
            if (!bridge.equals(samDescriptor)) {
                writeLambdaMethod(cw, name, samName, bridge, instantiatedDescriptor, captured, impl);
            }
        }
        ObjectKlass lambda = context.getRegistries().defineKlass(name, cw.toBytes(), caller.getDefiningClassLoader(), true);
        Field[] fields = lambda.getDeclaredFields();
        if (captured.isEmpty()) {
            StaticObject instance = lambda.allocateInstance();
            return args -> instance;
        }
        return args -> {
            StaticObject instance = lambda.allocateInstance();
            for (int i = 0; i < fields.length; i++) {
                fields[i].set(instance, args[i]);
            }
            return instance;
        };
    }

    /** The implementation method of a lambda: a method handle constant's kind and member. */
    private static final class Impl {
        final int kind;
        final String owner;
        final String name;
        final String descriptor;
        final boolean ownerIsInterface;

        Impl(int kind, String owner, String name, String descriptor, boolean ownerIsInterface) {
            this.kind = kind;
            this.owner = owner;
            this.name = name;
            this.descriptor = descriptor;
            this.ownerIsInterface = ownerIsInterface;
        }

        /** The types the implementation takes: the receiver first for instance methods. */
        List<String> argumentTypes() {
            List<String> types = new ArrayList<>();
            if (kind == REF_INVOKE_VIRTUAL || kind == REF_INVOKE_SPECIAL || kind == REF_INVOKE_INTERFACE) {
                types.add("L" + owner + ";");
            }
            types.addAll(Method.parseParameterTypes(descriptor));
            return types;
        }

        String returnType() {
            return kind == REF_NEW_INVOKE_SPECIAL ? "L" + owner + ";" : descriptor.substring(descriptor.indexOf(')') + 1);
        }
    }

    /**
     * The functional interface method {@code samName samDescriptor}: the captured values, then the
     * method's own arguments, each adapted to the implementation's parameter type; the call; the
     * result adapted to the interface method's return type.
     */
    private static void writeLambdaMethod(ClassWriter cw, String className, String samName, String samDescriptor, String instantiatedDescriptor, List<String> captured, Impl impl) {
        List<String> samParams = Method.parseParameterTypes(samDescriptor);
        List<String> instantiatedParams = Method.parseParameterTypes(instantiatedDescriptor);
        List<String> targets = impl.argumentTypes();
        int locals = 1;
        for (String p : samParams) {
            locals += JavaKind.fromDescriptor(p).needsTwoSlots() ? 2 : 1;
        }
        ClassWriter.Code code = new ClassWriter.Code(2 * (targets.size() + 2) + 2, locals);
        if (impl.kind == REF_NEW_INVOKE_SPECIAL) {
            code.op2(0xbb, cw.classRef(impl.owner)); // new
            code.op(0x59); // dup
        }
        for (int i = 0; i < captured.size(); i++) {
            code.op(0x2a); // aload_0
            code.op2(0xb4, cw.fieldRef(className, "arg$" + (i + 1), captured.get(i))); // getfield
            adapt(cw, code, captured.get(i), null, targets.get(i));
        }
        int slot = 1;
        for (int i = 0; i < samParams.size(); i++) {
            JavaKind k = JavaKind.fromDescriptor(samParams.get(i));
            code.load(k, slot);
            slot += k.needsTwoSlots() ? 2 : 1;
            String instantiated = i < instantiatedParams.size() ? instantiatedParams.get(i) : null;
            adapt(cw, code, samParams.get(i), instantiated, targets.get(captured.size() + i));
        }
        int ref = cw.methodRef(impl.owner, impl.name, impl.descriptor, impl.ownerIsInterface);
        switch (impl.kind) {
            case REF_INVOKE_STATIC:
                code.op2(0xb8, ref);
                break;
            case REF_INVOKE_SPECIAL:
            case REF_NEW_INVOKE_SPECIAL:
                code.op2(0xb7, ref);
                break;
            case REF_INVOKE_INTERFACE:
                code.op2(0xb9, ref).op(targets.size() == 0 ? 1 : slotsOf(targets), 0);
                break;
            default:
                code.op2(0xb6, ref);
        }
        String samReturn = samDescriptor.substring(samDescriptor.indexOf(')') + 1);
        JavaKind returnKind = JavaKind.fromDescriptor(samReturn);
        String implReturn = impl.returnType();
        if (returnKind == JavaKind.Void) {
            JavaKind implKind = JavaKind.fromDescriptor(implReturn);
            if (implKind != JavaKind.Void) {
                code.op(implKind.needsTwoSlots() ? 0x58 : 0x57); // pop2 / pop
            }
        } else {
            String instantiatedReturn = instantiatedDescriptor.substring(instantiatedDescriptor.indexOf(')') + 1);
            adapt(cw, code, implReturn, null, JavaKind.fromDescriptor(samReturn).isPrimitive() ? samReturn : instantiatedReturn);
        }
        code.returnValue(returnKind);
        cw.addMethod(0x0001, samName, samDescriptor, code); // public
    }

    private static int slotsOf(List<String> types) {
        int slots = 0;
        for (String t : types) {
            slots += JavaKind.fromDescriptor(t).needsTwoSlots() ? 2 : 1;
        }
        return slots;
    }

    /**
     * Adapts the value on the stack from type {@code from} (known more precisely as
     * {@code instantiated}, if given) to type {@code to}: a cast, unboxing, boxing or widening.
     */
    private static void adapt(ClassWriter cw, ClassWriter.Code code, String from, String instantiated, String to) {
        if (from.equals(to)) {
            return;
        }
        JavaKind fromKind = JavaKind.fromDescriptor(from);
        JavaKind toKind = JavaKind.fromDescriptor(to);
        if (fromKind.isPrimitive() && toKind.isPrimitive()) {
            widen(code, fromKind, toKind);
        } else if (fromKind.isPrimitive()) {
            String box = ClassWriter.boxName(fromKind);
            code.op2(0xb8, cw.methodRef(box, "valueOf", "(" + from + ")L" + box + ";", false)); // invokestatic
            if (!to.equals("Ljava/lang/Object;")) {
                code.op2(0xc0, cw.classRef(internalName(to))); // checkcast
            }
        } else if (toKind.isPrimitive()) {
            JavaKind boxed = boxedKind(instantiated != null ? instantiated : from);
            JavaKind unboxed = boxed != null ? boxed : toKind;
            String box = ClassWriter.boxName(unboxed);
            code.op2(0xc0, cw.classRef(box)); // checkcast
            code.op2(0xb6, cw.methodRef(box, unboxed.getJavaName() + "Value", "()" + unboxed.getTypeChar(), false)); // invokevirtual
            widen(code, unboxed, toKind);
        } else if (!to.equals("Ljava/lang/Object;")) {
            code.op2(0xc0, cw.classRef(internalName(to))); // checkcast
        }
    }

    private static String internalName(String descriptor) {
        return descriptor.charAt(0) == 'L' ? descriptor.substring(1, descriptor.length() - 1) : descriptor;
    }

    /** The primitive kind a box type descriptor holds, or null. */
    private static JavaKind boxedKind(String descriptor) {
        for (JavaKind k : JavaKind.values()) {
            if (k.isPrimitive() && k != JavaKind.Void && descriptor.equals("L" + ClassWriter.boxName(k) + ";")) {
                return k;
            }
        }
        return null;
    }

    /** Primitive widening (JLS 5.1.2) of the value on the stack. */
    private static void widen(ClassWriter.Code code, JavaKind from, JavaKind to) {
        boolean fromInt = from.isStackInt();
        if (fromInt && to == JavaKind.Long) {
            code.op(0x85); // i2l
        } else if (fromInt && to == JavaKind.Float) {
            code.op(0x86); // i2f
        } else if (fromInt && to == JavaKind.Double) {
            code.op(0x87); // i2d
        } else if (from == JavaKind.Long && to == JavaKind.Float) {
            code.op(0x89); // l2f
        } else if (from == JavaKind.Long && to == JavaKind.Double) {
            code.op(0x8a); // l2d
        } else if (from == JavaKind.Float && to == JavaKind.Double) {
            code.op(0x8d); // f2d
        }
    }
}
