package com.oracle.truffle.espresso.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.classfile.ClassWriter;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.impl.RuntimeConstantPool;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The VM's half of {@code java.lang.invoke}: signature-polymorphic calls, invokedynamic call sites,
 * method handle, method type and dynamic constants, and classes that the JDK defines through a
 * lookup. The JDK's own code does the rest, reached through the upcalls of
 * {@code MethodHandleNatives} ({@code linkMethod}, {@code linkCallSite},
 * {@code linkMethodHandleConstant}, {@code findMethodHandleType}, {@code linkDynamicConstant}).
 * <ul>
 * <li>{@code MethodHandle.invokeBasic} calls the method of the handle's lambda form
 * ({@code form.vmentry}); the static {@code linkTo*} call the method of their trailing
 * {@code MemberName}, selected from the receiver's class for {@code linkToVirtual} and
 * {@code linkToInterface}.</li>
 * <li>{@code invokeExact}, {@code invoke} and the {@code VarHandle} access modes call the invoker
 * that {@code linkMethod} returns for the call site, with its appendix as a trailing argument.</li>
 * <li>invokedynamic: the VM links the two bootstraps that javac emits for the Java language itself
 * without running them: {@code StringConcatFactory} (string concatenation, done here from the
 * recipe) and {@code LambdaMetafactory} (lambdas and method references: the VM spins a hidden class
 * implementing the functional interface whose method calls the implementation method). Any other
 * bootstrap runs through {@code linkCallSite}.</li>
 * </ul>
 * Arguments travel as the interpreter passes them (primitives boxed); where a caller and its target
 * see a value with different int-like kinds (a {@code boolean} passed as the basic type
 * {@code int}), it is converted.
 */
public final class MethodHandleSupport {
    private static final int REF_INVOKE_VIRTUAL = 5;
    private static final int REF_INVOKE_STATIC = 6;
    private static final int REF_INVOKE_SPECIAL = 7;
    private static final int REF_NEW_INVOKE_SPECIAL = 8;
    private static final int REF_INVOKE_INTERFACE = 9;
    private static final int FLAG_SERIALIZABLE = 1;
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

    /**
     * A method handle, method type or dynamic constant of the pool, resolved once: a guest object,
     * or the host box of a dynamic constant of primitive type.
     */
    public Object resolveConstant(RuntimeConstantPool pool, int index) {
        Object r = pool.getResolved(index);
        if (r == null) {
            try {
                r = doResolveConstant(pool, index);
            } catch (EspressoException e) {
                EspressoException error = pool.getPool().tagAt(index) == ConstantPool.DYNAMIC ? wrapBootstrapException(e) : e;
                if (!isLinkageError(error)) {
                    throw error;
                }
                // A resolution that failed with a LinkageError fails again with it (JVMS 5.4.3).
                r = new Failed(error);
            }
            pool.setResolved(index, r);
        }
        if (r instanceof Failed) {
            throw ((Failed) r).error;
        }
        return r;
    }

    private boolean isLinkageError(EspressoException e) {
        return context.getMeta().java_lang_LinkageError.isAssignableFrom(e.getGuestException().getKlass());
    }

    /** A constant pool entry whose resolution failed. */
    private static final class Failed {
        final EspressoException error;

        Failed(EspressoException error) {
            this.error = error;
        }
    }

    /**
     * What a failed bootstrap method throws at the dynamic call site or constant (JVMS 6.5
     * invokedynamic): an Error as it is, any other exception as the cause of a
     * {@code BootstrapMethodError}.
     */
    private EspressoException wrapBootstrapException(EspressoException e) {
        Meta meta = context.getMeta();
        StaticObject exception = e.getGuestException();
        if (meta.java_lang_Error.isAssignableFrom(exception.getKlass())) {
            return e;
        }
        StaticObject wrapper = meta.java_lang_BootstrapMethodError.allocateInstance();
        meta.java_lang_BootstrapMethodError.lookupDeclaredMethod("<init>", "(Ljava/lang/Throwable;)V").invokeWithReceiver(wrapper, exception);
        return EspressoException.wrap(wrapper);
    }

    @TruffleBoundary
    private Object doResolveConstant(RuntimeConstantPool pool, int index) {
        Meta meta = context.getMeta();
        Jdk j = jdk();
        ConstantPool cp = pool.getPool();
        ObjectKlass holder = pool.getHolder();
        switch (cp.tagAt(index)) {
            case ConstantPool.METHOD_TYPE:
                return methodType(cp.methodTypeDescriptor(index), holder);
            case ConstantPool.METHOD_HANDLE: {
                int kind = cp.methodHandleKind(index);
                int ref = cp.methodHandleReference(index);
                Klass defc = pool.resolveKlass(cp.memberClassIndex(ref));
                String descriptor = cp.memberDescriptor(ref);
                StaticObject type = kind <= 4 ? typeKlass(descriptor, holder).mirror() : methodType(descriptor, holder);
                return j.linkMethodHandleConstant.invokeDirect(holder.mirror(), kind, defc.mirror(), meta.toGuestString(cp.memberName(ref)), type);
            }
            case ConstantPool.DYNAMIC: {
                int[] entry = bootstrapEntry(holder, cp.bootstrapIndex(index));
                String descriptor = cp.dynamicDescriptor(index);
                Object value = j.linkDynamicConstant.invokeDirect(holder.mirror(), index, resolveConstant(pool, entry[0]), meta.toGuestString(cp.dynamicName(index)),
                                typeKlass(descriptor, holder).mirror(), staticArguments(pool, entry));
                JavaKind kind = JavaKind.fromDescriptor(descriptor);
                return kind.isPrimitive() ? unbox(kind, (StaticObject) value) : value;
            }
            default:
                throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "Unsupported constant pool entry in " + holder.getExternalName());
        }
    }

    /** A loadable constant as a bootstrap method gets it: primitives in guest boxes. */
    private Object constantAt(RuntimeConstantPool pool, int index) {
        ConstantPool cp = pool.getPool();
        Meta meta = context.getMeta();
        switch (cp.tagAt(index)) {
            case ConstantPool.INTEGER:
                return meta.boxPrimitive(cp.intAt(index));
            case ConstantPool.FLOAT:
                return meta.boxPrimitive(cp.floatAt(index));
            case ConstantPool.LONG:
                return meta.boxPrimitive(cp.longAt(index));
            case ConstantPool.DOUBLE:
                return meta.boxPrimitive(cp.doubleAt(index));
            case ConstantPool.STRING:
                return pool.resolveString(index);
            case ConstantPool.CLASS:
                return pool.resolveKlass(index).mirror();
            default: {
                Object value = resolveConstant(pool, index);
                return value instanceof StaticObject ? value : meta.boxPrimitive(value);
            }
        }
    }

    /** The static arguments of a bootstrap method entry, resolved (push mode). */
    private StaticObject staticArguments(RuntimeConstantPool pool, int[] entry) {
        StaticObject array = context.getMeta().java_lang_Object.array().allocate(entry.length - 1);
        StaticObject[] elements = array.unwrap();
        for (int i = 1; i < entry.length; i++) {
            elements[i - 1] = (StaticObject) constantAt(pool, entry[i]);
        }
        return array;
    }

    /**
     * {@code MethodHandleNatives.copyOutBootstrapArguments}: the static arguments
     * {@code start..end} of the bootstrap method entry of the invokedynamic or dynamic constant
     * {@code indexInfo[1]} into {@code buf} from {@code pos}; the pseudo-arguments -4..-1 are the
     * bootstrap method, the name, the type and the argument count. An argument not resolved yet
     * is {@code ifNotAvailable} unless {@code resolve}.
     */
    @TruffleBoundary
    public void copyOutBootstrapArguments(StaticObject caller, StaticObject indexInfo, int start, int end, StaticObject buf, int pos, boolean resolve, StaticObject ifNotAvailable) {
        Meta meta = context.getMeta();
        ObjectKlass holder = (ObjectKlass) caller.getMirrorKlass();
        RuntimeConstantPool pool = holder.getRuntimeConstantPool();
        ConstantPool cp = pool.getPool();
        int index = indexInfo.<int[]> unwrap()[1];
        int[] entry = bootstrapEntry(holder, cp.bootstrapIndex(index));
        StaticObject[] out = buf.unwrap();
        if (start < -4 || end > entry.length - 1 || start > end || pos < 0 || pos + (end - start) > out.length) {
            throw meta.throwException(meta.java_lang_IndexOutOfBoundsException);
        }
        for (int i = start; i < end; i++, pos++) {
            Object value;
            switch (i) {
                case -4:
                    value = resolveConstant(pool, entry[0]);
                    break;
                case -3:
                    value = meta.toGuestString(cp.dynamicName(index));
                    break;
                case -2: {
                    String descriptor = cp.dynamicDescriptor(index);
                    value = descriptor.charAt(0) == '(' ? methodType(descriptor, holder) : typeKlass(descriptor, holder).mirror();
                    break;
                }
                case -1:
                    value = meta.boxPrimitive(entry.length - 1);
                    break;
                default: {
                    int argIndex = entry[1 + i];
                    byte tag = cp.tagAt(argIndex);
                    boolean linked = tag != ConstantPool.METHOD_HANDLE && tag != ConstantPool.METHOD_TYPE && tag != ConstantPool.DYNAMIC || pool.getResolved(argIndex) != null;
                    value = resolve || linked ? constantAt(pool, argIndex) : ifNotAvailable;
                }
            }
            out[pos] = (StaticObject) value;
        }
    }

    /** The class of a field descriptor, loaded by the loader of {@code accessing}. */
    private Klass typeKlass(String descriptor, ObjectKlass accessing) {
        return context.getRegistries().loadKlassByDescriptor(descriptor, accessing.getDefiningClassLoader(), accessing);
    }

    /** The guest MethodType of a method descriptor, its classes loaded by the loader of {@code accessing}. */
    private StaticObject methodType(String descriptor, ObjectKlass accessing) {
        Meta meta = context.getMeta();
        List<String> params = Method.parseParameterTypes(descriptor);
        StaticObject ptypes = meta.java_lang_Class.array().allocate(params.size());
        StaticObject[] elements = ptypes.unwrap();
        for (int i = 0; i < elements.length; i++) {
            elements[i] = typeKlass(params.get(i), accessing).mirror();
        }
        StaticObject rtype = typeKlass(descriptor.substring(descriptor.indexOf(')') + 1), accessing).mirror();
        return (StaticObject) jdk().findMethodHandleType.invokeDirect(rtype, ptypes);
    }

    /** The host box of the value of a guest box of kind {@code kind}. */
    private static Object unbox(JavaKind kind, StaticObject box) {
        Field value = ((ObjectKlass) box.getKlass()).lookupDeclaredField("value", String.valueOf(kind.getTypeChar()));
        return value.get(box);
    }

    // Signature-polymorphic calls

    /**
     * What a signature-polymorphic call site of the pool is: the kinds its descriptor gives the
     * arguments (receiver aside) and the result, and, for {@code invokeExact}, {@code invoke} and
     * the VarHandle access modes, what {@code linkMethod} linked it to. Made once per method entry.
     */
    public static final class CallShape {
        public final JavaKind[] params;
        public final int slots;
        public final JavaKind returnKind;
        final RuntimeConstantPool pool;
        final int index;
        volatile Linked linked;

        CallShape(RuntimeConstantPool pool, int index) {
            String descriptor = pool.getPool().memberDescriptor(index);
            List<String> types = Method.parseParameterTypes(descriptor);
            params = new JavaKind[types.size()];
            int s = 0;
            for (int i = 0; i < params.length; i++) {
                params[i] = JavaKind.fromDescriptor(types.get(i));
                s += params[i].needsTwoSlots() ? 2 : 1;
            }
            slots = s;
            returnKind = JavaKind.fromDescriptor(descriptor.substring(descriptor.indexOf(')') + 1));
            this.pool = pool;
            this.index = index;
        }
    }

    /** The shape of the signature-polymorphic call of the method entry {@code index}. */
    public CallShape callShape(RuntimeConstantPool pool, int index) {
        CallShape shape = (CallShape) pool.getLinked(index);
        if (shape == null) {
            shape = new CallShape(pool, index);
            pool.setLinked(index, shape);
        }
        return shape;
    }

    /**
     * A signature-polymorphic call of {@code method} at a call site of this shape, with the
     * arguments its descriptor gives (receiver first).
     */
    public Object invokeSignaturePolymorphic(CallShape shape, Method method, Object[] args) {
        if (method.isStatic() || method.getName().equals("invokeBasic")) {
            return invokeIntrinsic(method, args, shape.returnKind);
        }
        nullCheck(args[0]);
        Linked linked = shape.linked;
        if (linked == null) {
            linked = linkMethod(shape.pool, method, shape.pool.getPool().memberDescriptor(shape.index));
            shape.linked = linked;
        }
        return call(linked.invoker, linked.withAppendix(args), shape.returnKind);
    }

    /**
     * {@code invokeBasic}: the method of the handle's lambda form; {@code linkToStatic},
     * {@code linkToSpecial}, {@code linkToVirtual}, {@code linkToInterface}: the method of the
     * trailing MemberName, selected from the receiver's class for the last two. A target that is
     * itself one of these intrinsics (a direct handle of {@code invokeBasic}) is carried out so.
     */
    private Object invokeIntrinsic(Method method, Object[] args, JavaKind returnKind) {
        Meta meta = context.getMeta();
        String name = method.getName();
        Method target;
        Object[] targetArgs;
        if (name.equals("invokeBasic")) {
            Jdk j = jdk();
            StaticObject vmentry = j.lambdaFormVmentry.getObject(j.methodHandleForm.getObject(nullCheck(args[0])));
            target = (Method) vmentry.getHiddenData();
            targetArgs = args;
        } else {
            StaticObject memberName = nullCheck(args[args.length - 1]);
            targetArgs = Arrays.copyOf(args, args.length - 1);
            target = (Method) memberName.getHiddenData();
            if (target == null) {
                throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "MemberName is not resolved");
            }
            if (name.equals("linkToVirtual")) {
                target = nullCheck(targetArgs[0]).getKlass().selectVirtual(target).getMethod();
            } else if (name.equals("linkToInterface")) {
                Klass receiverKlass = nullCheck(targetArgs[0]).getKlass();
                if (!target.getDeclaringKlass().isAssignableFrom(receiverKlass)) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError,
                                    "Class " + receiverKlass.getExternalName() + " does not implement the requested interface " + target.getDeclaringKlass().getExternalName());
                }
                target = receiverKlass.selectInterface(target).getMethod();
            } else if (!name.equals("linkToStatic") && !name.equals("linkToSpecial")) {
                throw meta.throwExceptionWithMessage(meta.java_lang_UnsupportedOperationException, "MethodHandle." + name);
            }
        }
        if (target.isSignaturePolymorphicDeclared() && (target.isStatic() || target.getName().equals("invokeBasic"))) {
            return invokeIntrinsic(target, targetArgs, returnKind);
        }
        return call(target, targetArgs, returnKind);
    }

    /** An invoker and its appendix, as {@code linkMethod} or {@code linkCallSite} return them. */
    private static final class Linked {
        final Method invoker;
        final StaticObject appendix;

        Linked(StaticObject invoker, StaticObject appendix) {
            this.invoker = (Method) invoker.getHiddenData();
            this.appendix = StaticObject.isNull(appendix) ? null : appendix;
        }

        Object[] withAppendix(Object[] args) {
            if (appendix == null) {
                return args;
            }
            Object[] all = Arrays.copyOf(args, args.length + 1);
            all[args.length] = appendix;
            return all;
        }
    }

    @TruffleBoundary
    private Linked linkMethod(RuntimeConstantPool pool, Method method, String descriptor) {
        Meta meta = context.getMeta();
        StaticObject appendix = meta.java_lang_Object.array().allocate(1);
        StaticObject invoker = (StaticObject) jdk().linkMethod.invokeDirect(pool.getHolder().mirror(), REF_INVOKE_VIRTUAL, method.getDeclaringKlass().mirror(),
                        meta.toGuestString(method.getName()), meta.toGuestString(descriptor), appendix);
        return new Linked(invoker, appendix.<StaticObject[]> unwrap()[0]);
    }

    private StaticObject nullCheck(Object value) {
        StaticObject obj = (StaticObject) value;
        if (StaticObject.isNull(obj)) {
            throw context.getMeta().throwNullPointerException();
        }
        return obj;
    }

    /**
     * Calls {@code target} with {@code args}, each int-like value converted to the parameter's
     * kind; the result converted to the caller's {@code returnKind}.
     */
    private static Object call(Method target, Object[] args, JavaKind returnKind) {
        int first = target.isStatic() ? 0 : 1;
        for (int i = first; i < args.length; i++) {
            args[i] = toKind(args[i], target.getParameterKind(i - first));
        }
        return toKind(target.invokeDirect(args), returnKind);
    }

    private static Object toKind(Object value, JavaKind kind) {
        int v;
        if (value instanceof Integer) {
            if (kind == JavaKind.Int) {
                return value;
            }
            v = (Integer) value;
        } else if (value instanceof Boolean) {
            if (kind == JavaKind.Boolean) {
                return value;
            }
            v = (Boolean) value ? 1 : 0;
        } else if (value instanceof Byte) {
            v = (Byte) value;
        } else if (value instanceof Short) {
            v = (Short) value;
        } else if (value instanceof Character) {
            v = (Character) value;
        } else {
            return value;
        }
        switch (kind) {
            case Boolean:
                return (v & 1) != 0;
            case Byte:
                return (byte) v;
            case Short:
                return (short) v;
            case Char:
                return (char) v;
            case Int:
                return v;
            default:
                return value;
        }
    }

    /** The JDK's half of java.lang.invoke that the VM calls, found on first use. */
    private static final class Jdk {
        final Field methodHandleForm;
        final Field lambdaFormVmentry;
        final Field callSiteTarget;
        final Field classData;
        final Method linkMethod;
        final Method linkCallSite;
        final Method linkMethodHandleConstant;
        final Method linkDynamicConstant;
        final Method findMethodHandleType;

        Jdk(Meta meta) {
            ObjectKlass natives = meta.knownKlass("java/lang/invoke/MethodHandleNatives");
            methodHandleForm = meta.knownKlass("java/lang/invoke/MethodHandle").lookupDeclaredField("form", "Ljava/lang/invoke/LambdaForm;");
            lambdaFormVmentry = meta.knownKlass("java/lang/invoke/LambdaForm").lookupDeclaredField("vmentry", "Ljava/lang/invoke/MemberName;");
            callSiteTarget = meta.knownKlass("java/lang/invoke/CallSite").lookupDeclaredField("target", "Ljava/lang/invoke/MethodHandle;");
            classData = meta.java_lang_Class.lookupDeclaredField("classData", "Ljava/lang/Object;");
            linkMethod = natives.lookupDeclaredMethod("linkMethod", "(Ljava/lang/Class;ILjava/lang/Class;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/invoke/MemberName;");
            linkCallSite = natives.lookupDeclaredMethod("linkCallSite",
                            "(Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/invoke/MemberName;");
            linkMethodHandleConstant = natives.lookupDeclaredMethod("linkMethodHandleConstant",
                            "(Ljava/lang/Class;ILjava/lang/Class;Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/invoke/MethodHandle;");
            linkDynamicConstant = natives.lookupDeclaredMethod("linkDynamicConstant",
                            "(Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
            findMethodHandleType = natives.lookupDeclaredMethod("findMethodHandleType", "(Ljava/lang/Class;[Ljava/lang/Class;)Ljava/lang/invoke/MethodType;");
        }
    }

    private volatile Jdk jdk;

    private Jdk jdk() {
        Jdk j = jdk;
        if (j == null) {
            j = new Jdk(context.getMeta());
            jdk = j;
        }
        return j;
    }

    /** {@code MethodHandleNatives.setCallSiteTargetNormal}/{@code Volatile}. */
    public void setCallSiteTarget(StaticObject callSite, StaticObject target, boolean isVolatile) {
        Field f = jdk().callSiteTarget;
        if (isVolatile) {
            f.setObjectVolatile(nullCheck(callSite), target);
        } else {
            f.setObject(nullCheck(callSite), target);
        }
    }

    public Object invokeDynamic(RuntimeConstantPool pool, int index, Object[] args, Node caller) {
        Object site = pool.getResolved(index);
        if (site == null) {
            try {
                site = link(pool, index);
            } catch (EspressoException e) {
                EspressoException error = wrapBootstrapException(e);
                if (!isLinkageError(error)) {
                    throw error;
                }
                // A call site whose linking failed with a LinkageError fails again with it.
                site = (CallSite) a -> {
                    throw error;
                };
            }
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
                return linkCallSite(pool, index, entry, name, descriptor);
        }
    }

    /**
     * A call site linked by the JDK's {@code MethodHandleNatives.linkCallSite}, which runs the
     * bootstrap method: the call runs the invoker it returns, with the appendix (the call site's
     * target) as a trailing argument.
     */
    private CallSite linkCallSite(RuntimeConstantPool pool, int index, int[] entry, String name, String descriptor) {
        Meta meta = context.getMeta();
        ObjectKlass holder = pool.getHolder();
        StaticObject appendix = meta.java_lang_Object.array().allocate(1);
        StaticObject invoker = (StaticObject) jdk().linkCallSite.invokeDirect(holder.mirror(), index, resolveConstant(pool, entry[0]), meta.toGuestString(name), methodType(descriptor, holder),
                        staticArguments(pool, entry), appendix);
        Linked linked = new Linked(invoker, appendix.<StaticObject[]> unwrap()[0]);
        JavaKind returnKind = JavaKind.fromDescriptor(descriptor.substring(descriptor.indexOf(')') + 1));
        return args -> call(linked.invoker, linked.withAppendix(args), returnKind);
    }

    // Frames of the JDK's method handle internals

    /**
     * A frame that stack traces and stack walks pass over, as the JVM does: a method of a hidden
     * class, or one the JDK marks {@code @Hidden} (lambda form invokers).
     */
    public static boolean isHiddenFrame(Method m) {
        return m.getDeclaringKlass().isHidden() || isJdkInvoke(m) && hasAnnotation(m, "Ljdk/internal/vm/annotation/Hidden;");
    }

    /** A compiled lambda form, which {@code Reflection.getCallerClass} passes over. */
    public static boolean isCompiledLambdaForm(Method m) {
        return isJdkInvoke(m) && hasAnnotation(m, "Ljava/lang/invoke/LambdaForm$Compiled;");
    }

    /**
     * A method of the JDK's {@code java.lang.invoke} (the JVM honours the annotations above in the
     * boot loader's classes only, and the JDK uses them there).
     */
    private static boolean isJdkInvoke(Method m) {
        ObjectKlass holder = m.getDeclaringKlass();
        return StaticObject.isNull(holder.getDefiningClassLoader()) && holder.getName().startsWith("java/lang/invoke/");
    }

    /** Whether a method carries a runtime-visible annotation of this type. */
    public static boolean hasAnnotation(Method m, String type) {
        byte[] a = m.getAttribute("RuntimeVisibleAnnotations");
        if (a == null) {
            return false;
        }
        ConstantPool cp = m.getDeclaringKlass().getConstantPool();
        int[] pos = {2};
        for (int i = u2(a, 0); i > 0; i--) {
            if (cp.utf8At(u2(a, pos[0])).equals(type)) {
                return true;
            }
            skipAnnotation(a, pos);
        }
        return false;
    }

    private static void skipAnnotation(byte[] a, int[] pos) {
        int pairs = u2(a, pos[0] + 2);
        pos[0] += 4;
        for (int i = 0; i < pairs; i++) {
            pos[0] += 2;
            skipElementValue(a, pos);
        }
    }

    private static void skipElementValue(byte[] a, int[] pos) {
        char tag = (char) a[pos[0]++];
        switch (tag) {
            case 'e':
                pos[0] += 4;
                break;
            case '@':
                skipAnnotation(a, pos);
                break;
            case '[': {
                int count = u2(a, pos[0]);
                pos[0] += 2;
                for (int i = 0; i < count; i++) {
                    skipElementValue(a, pos);
                }
                break;
            }
            default:
                pos[0] += 2;
        }
    }

    // Classes defined through a lookup

    private static final int NESTMATE_CLASS = 0x1;
    private static final int HIDDEN_CLASS = 0x2;

    /** Hidden classes defined as nestmates of a lookup class, with the nest host they joined. */
    private final Map<Klass, Klass> hiddenNestHosts = new ConcurrentHashMap<>();

    /** The nest host that a hidden class joined when it was defined as a nestmate, or null. */
    public Klass getHiddenNestHost(Klass k) {
        return k.isHidden() ? hiddenNestHosts.get(k) : null;
    }

    /**
     * {@code ClassLoader.defineClass0}: the class that {@code Lookup.defineClass} and
     * {@code defineHiddenClass} define in the lookup class's loader from {@code len} bytes at
     * {@code off}; a hidden class is found by no name, is named after the name asked for, gets
     * {@code classData} and, as a nestmate, joins the nest of the lookup class. Initialized if
     * asked.
     */
    @TruffleBoundary
    public StaticObject defineClass(StaticObject loader, StaticObject lookup, StaticObject name, StaticObject bytes, int off, int len, boolean initialize, int flags, StaticObject classData) {
        Meta meta = context.getMeta();
        byte[] b = nullCheck(bytes).unwrap();
        if (off < 0 || len < 0 || off > b.length - len) {
            throw meta.throwException(meta.java_lang_IndexOutOfBoundsException);
        }
        boolean hidden = (flags & HIDDEN_CLASS) != 0;
        String internalName = StaticObject.isNull(name) ? null : meta.toHostString(name).replace('.', '/');
        ObjectKlass klass = context.getRegistries().defineKlass(internalName, Arrays.copyOfRange(b, off, off + len), loader, hidden);
        if (hidden) {
            jdk().classData.setObject(klass.mirror(), classData);
            if ((flags & NESTMATE_CLASS) != 0) {
                hiddenNestHosts.put(klass, context.getVM().JVM_GetNestHost(nullCheck(lookup)).getMirrorKlass());
            }
        }
        if (initialize) {
            klass.safeInitialize();
        }
        return klass.mirror();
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
        boolean serializable = false;
        if (entry.length > 4) {
            int flags = cp.intAt(entry[4]);
            int next = 5;
            if ((flags & FLAG_SERIALIZABLE) != 0) {
                serializable = true;
                interfaces.add("java/io/Serializable");
            }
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
        ClassWriter cw = new ClassWriter(Klass.ACC_FINAL | Klass.ACC_SUPER | Klass.ACC_SYNTHETIC, name, "java/lang/Object", interfaces);
        for (int i = 0; i < captured.size(); i++) {
            cw.addField(Klass.ACC_PRIVATE | Klass.ACC_FINAL, "arg$" + (i + 1), captured.get(i));
        }
        writeLambdaMethod(cw, name, samName, samDescriptor, instantiatedDescriptor, captured, impl);
        for (String bridge : bridges) {
            if (!bridge.equals(samDescriptor)) {
                writeLambdaMethod(cw, name, samName, bridge, instantiatedDescriptor, captured, impl);
            }
        }
        if (serializable) {
            writeReplace(cw, name, caller.getName(), fi, samName, samDescriptor, instantiatedDescriptor, captured, impl);
        }
        ObjectKlass lambda = context.getRegistries().defineKlass(name, cw.toBytes(), caller.getDefiningClassLoader(), true);
        hiddenNestHosts.put(lambda, context.getVM().JVM_GetNestHost(caller.mirror()).getMirrorKlass());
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
        // A nestmate of the caller calls its private methods as virtual or interface ones.
        int kind = impl.kind == REF_INVOKE_SPECIAL ? (impl.ownerIsInterface ? REF_INVOKE_INTERFACE : REF_INVOKE_VIRTUAL) : impl.kind;
        switch (kind) {
            case REF_INVOKE_STATIC:
                code.op2(0xb8, ref);
                break;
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
        cw.addMethod(Klass.ACC_PUBLIC, samName, samDescriptor, code);
    }

    /**
     * {@code writeReplace} of a serializable lambda: the {@code SerializedLambda} that names its
     * capturing class, interface method, implementation and captured values.
     */
    private static void writeReplace(ClassWriter cw, String className, String callerName, String fi, String samName, String samDescriptor, String instantiatedDescriptor, List<String> captured,
                    Impl impl) {
        String serializedLambda = "java/lang/invoke/SerializedLambda";
        ClassWriter.Code code = new ClassWriter.Code(16, 1);
        code.op2(0xbb, cw.classRef(serializedLambda)).op(0x59); // new, dup
        code.ldc(cw.classRef(callerName)).ldc(cw.string(fi)).ldc(cw.string(samName)).ldc(cw.string(samDescriptor)).pushInt(impl.kind);
        code.ldc(cw.string(impl.owner)).ldc(cw.string(impl.name)).ldc(cw.string(impl.descriptor)).ldc(cw.string(instantiatedDescriptor));
        code.pushInt(captured.size()).op2(0xbd, cw.classRef("java/lang/Object")); // anewarray
        for (int i = 0; i < captured.size(); i++) {
            code.op(0x59).pushInt(i).op(0x2a); // dup, index, aload_0
            code.op2(0xb4, cw.fieldRef(className, "arg$" + (i + 1), captured.get(i))); // getfield
            adapt(cw, code, captured.get(i), null, "Ljava/lang/Object;");
            code.op(0x53); // aastore
        }
        code.op2(0xb7, cw.methodRef(serializedLambda, "<init>",
                        "(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", false));
        code.op(0xb0); // areturn
        cw.addMethod(Klass.ACC_PRIVATE | Klass.ACC_FINAL, "writeReplace", "()Ljava/lang/Object;", code);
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
