/*
 * Models one guest method. The constructor splits its descriptor into parameter and return type
 * descriptors and counts argument slots once. The flag predicates test bits of the class-file
 * access flags. Parameter and return classes and the call target are computed lazily and cached in
 * volatile fields. Every invocation goes through getCallTarget, which builds an EspressoRootNode
 * on first use under the method's monitor; invokeDirect and invokeWithReceiver only assemble the
 * argument array. MethodVersion wraps the same method and call target for callers, such as
 * ObjectKlass's vtable and interface selection, that dispatch through versions.
 */
package com.oracle.truffle.espresso.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.classfile.CodeAttribute;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.nodes.EspressoRootNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest method. It runs through its {@link #getCallTarget() call target}, which takes the
 * receiver (unless static) and the arguments, each primitive boxed as its kind's box
 * ({@code boolean} as {@link Boolean}, {@code char} as {@link Character}...).
 */
public final class Method {
    public static final String INIT = "<init>";
    public static final String CLINIT = "<clinit>";

    private final ObjectKlass declaringKlass;
    private final String name;
    private final String descriptor;
    private final int flags;
    private final CodeAttribute code;
    private final Map<String, byte[]> attributes;
    private final String[] parameterTypes;
    private final String returnType;
    private final JavaKind returnKind;
    private final int argumentSlots;
    /**
     * -1 until ObjectKlass.buildVTable assigns a slot. It stays -1 for static, private,
     * constructor and class-initializer methods and for every method of an interface, and
     * selectVirtual relies on that to choose another dispatch path.
     */
    int vtableIndex = -1;
    /** Position in the declaring klass's declared methods, used to build method ids. */
    final int declaredIndex;

    private final MethodVersion version = new MethodVersion();
    private volatile CallTarget callTarget;
    /**
     * Caches filled on the first call to resolveParameterKlasses or resolveReturnKlass; null means
     * not yet resolved.
     */
    private volatile Klass[] resolvedParameterKlasses;
    private volatile Klass resolvedReturnKlass;

    Method(ObjectKlass declaringKlass, String name, String descriptor, int flags, CodeAttribute code, Map<String, byte[]> attributes, int declaredIndex) {
        this.declaringKlass = declaringKlass;
        this.name = name;
        this.descriptor = descriptor;
        this.flags = flags;
        this.code = code;
        this.attributes = attributes;
        this.declaredIndex = declaredIndex;
        // The descriptor must be well formed, since both the parsing and the substring after ')'
        // depend on that. For example, (IJ[Ljava/lang/String;)D gives the parameters I, J and
        // [Ljava/lang/String; and the return type D.
        List<String> params = parseParameterTypes(descriptor);
        this.parameterTypes = params.toArray(new String[0]);
        this.returnType = descriptor.substring(descriptor.indexOf(')') + 1);
        this.returnKind = JavaKind.fromDescriptor(returnType);
        // The receiver takes one slot in instance methods, and long and double take two each, so
        // an instance method (IJ)V takes 1+1+2 = 4 slots.
        int slots = isStatic() ? 0 : 1;
        for (String p : parameterTypes) {
            slots += JavaKind.fromDescriptor(p).needsTwoSlots() ? 2 : 1;
        }
        this.argumentSlots = slots;
    }

    /** The parameter type descriptors of a method descriptor. */
    public static List<String> parseParameterTypes(String descriptor) {
        List<String> params = new ArrayList<>();
        int i = 1;
        while (descriptor.charAt(i) != ')') {
            int start = i;
            while (descriptor.charAt(i) == '[') {
                i++;
            }
            if (descriptor.charAt(i) == 'L') {
                i = descriptor.indexOf(';', i);
            }
            i++;
            params.add(descriptor.substring(start, i));
        }
        return params;
    }

    public ObjectKlass getDeclaringKlass() {
        return declaringKlass;
    }

    public String getName() {
        return name;
    }

    /** Method descriptor, e.g. {@code (ILjava/lang/String;)V}. */
    public String getRawSignature() {
        return descriptor;
    }

    public int getModifiers() {
        return flags;
    }

    /** Modifiers as reflection shows them. */
    public int getMethodModifiers() {
        return flags & 0x0D3F;
    }

    public CodeAttribute getCodeAttribute() {
        return code;
    }

    public byte[] getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public String[] getParameterTypes() {
        return parameterTypes;
    }

    public int getParameterCount() {
        return parameterTypes.length;
    }

    public JavaKind getParameterKind(int i) {
        return JavaKind.fromDescriptor(parameterTypes[i]);
    }

    public String getReturnType() {
        return returnType;
    }

    public JavaKind getReturnKind() {
        return returnKind;
    }

    /** Local slots the arguments take, the receiver included. */
    public int getArgumentSlots() {
        return argumentSlots;
    }

    public int getVTableIndex() {
        return vtableIndex;
    }

    public boolean isStatic() {
        return (flags & Klass.ACC_STATIC) != 0;
    }

    public boolean isAbstract() {
        return (flags & Klass.ACC_ABSTRACT) != 0;
    }

    public boolean isNative() {
        return (flags & Klass.ACC_NATIVE) != 0;
    }

    public boolean isPrivate() {
        return (flags & Klass.ACC_PRIVATE) != 0;
    }

    public boolean isPublic() {
        return (flags & Klass.ACC_PUBLIC) != 0;
    }

    public boolean isProtected() {
        return (flags & Klass.ACC_PROTECTED) != 0;
    }

    public boolean isFinalFlagSet() {
        return (flags & Klass.ACC_FINAL) != 0;
    }

    public boolean isSynchronized() {
        return (flags & Klass.ACC_SYNCHRONIZED) != 0;
    }

    public boolean isVarargs() {
        return (flags & Klass.ACC_VARARGS) != 0;
    }

    public boolean isSynthetic() {
        return (flags & Klass.ACC_SYNTHETIC) != 0;
    }

    public boolean isConstructor() {
        return INIT.equals(name);
    }

    public boolean isClassInitializer() {
        return CLINIT.equals(name);
    }

    /** Signature-polymorphic methods of MethodHandle and VarHandle (JVMS 2.9.3). */
    public boolean isSignaturePolymorphicDeclared() {
        // A method must be both native and varargs before the holder class and the single Object[]
        // parameter are checked at all.
        if (!isNative() || !isVarargs()) {
            return false;
        }
        String holder = declaringKlass.getName();
        return (holder.equals("java/lang/invoke/MethodHandle") || holder.equals("java/lang/invoke/VarHandle")) && getParameterCount() == 1 && parameterTypes[0].equals("[Ljava/lang/Object;");
    }

    public boolean hasBytecodes() {
        return code != null;
    }

    public int bciToLineNumber(int bci) {
        // -1 when there is no code attribute; otherwise the code attribute maps the bytecode index
        // to a source line.
        return code == null ? -1 : code.lineAt(bci);
    }

    public String getGenericSignature() {
        byte[] sig = attributes.get("Signature");
        // The Signature attribute holds a two-byte big-endian constant-pool index. For example,
        // the bytes 0x00 0x2A give index 42, and the UTF-8 entry at that index is returned.
        return sig == null ? null : declaringKlass.getConstantPool().utf8At(((sig[0] & 0xFF) << 8) | (sig[1] & 0xFF));
    }

    /** The classes of the parameter types, loaded by the declaring class's loader. */
    public Klass[] resolveParameterKlasses() {
        // Read the volatile field once. Racing threads may each build an array; the last write
        // stays, and each caller returns the array it read or built.
        Klass[] r = resolvedParameterKlasses;
        if (r == null) {
            r = new Klass[parameterTypes.length];
            for (int i = 0; i < r.length; i++) {
                r[i] = declaringKlass.getContext().getRegistries().loadKlassByDescriptor(parameterTypes[i], declaringKlass.getDefiningClassLoader(), declaringKlass);
            }
            resolvedParameterKlasses = r;
        }
        return r;
    }

    public Klass resolveReturnKlass() {
        Klass r = resolvedReturnKlass;
        if (r == null) {
            r = declaringKlass.getContext().getRegistries().loadKlassByDescriptor(returnType, declaringKlass.getDefiningClassLoader(), declaringKlass);
            resolvedReturnKlass = r;
        }
        return r;
    }

    public CallTarget getCallTarget() {
        CallTarget target = callTarget;
        if (target == null) {
            // Building a root node is not compiled code, so compiled code that reaches this path
            // deoptimizes first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Double-checked locking on the volatile field means the root node is built at most
            // once per method.
            synchronized (this) {
                target = callTarget;
                if (target == null) {
                    target = EspressoRootNode.create(this).getCallTarget();
                    callTarget = target;
                }
            }
        }
        return target;
    }

    /** Calls this method directly (no virtual dispatch); {@code args} include the receiver. */
    @TruffleBoundary
    public Object invokeDirect(Object... args) {
        return getCallTarget().call(args);
    }

    /** Calls this method with a receiver and arguments, no virtual dispatch. */
    @TruffleBoundary
    public Object invokeWithReceiver(StaticObject receiver, Object... args) {
        // The receiver goes first, as instance call targets expect, so calling foo(a, b) on r
        // passes [r, a, b].
        Object[] all = new Object[args.length + 1];
        all[0] = receiver;
        System.arraycopy(args, 0, all, 1, args.length);
        return getCallTarget().call(all);
    }

    public MethodVersion getMethodVersion() {
        return version;
    }

    @Override
    public String toString() {
        return declaringKlass.getExternalName() + "." + name + descriptor;
    }

    /**
     * The code of a method as it stands. Methods are never redefined here, so there is one version
     * and its assumption stays valid.
     */
    public final class MethodVersion {
        /**
         * Never invalidated, so code that guards on this assumption is never discarded for
         * redefinition.
         */
        private final Assumption redefineAssumption = Assumption.ALWAYS_VALID;

        public Method getMethod() {
            return Method.this;
        }

        public Assumption getRedefineAssumption() {
            return redefineAssumption;
        }

        public CallTarget getCallTarget() {
            // Delegates, so all callers share the method's single cached call target.
            return Method.this.getCallTarget();
        }
    }
}
