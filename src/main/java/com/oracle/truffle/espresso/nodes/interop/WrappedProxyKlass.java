package com.oracle.truffle.espresso.nodes.interop;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest proxy class implementing mapped interfaces over host objects. Its instances are the
 * foreign objects themselves, typed as the proxy class; each abstract interface method is
 * implemented by a call of {@code Interop.invokeProxyMember}, which invokes the foreign member of
 * the same name and converts the result to the method's return type.
 */
public final class WrappedProxyKlass {
    private static final String INTEROP = "com/oracle/truffle/espresso/polyglot/Interop";
    private static final String INVOKE_DESCRIPTOR = "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;";

    private final ObjectKlass proxyKlass;

    private WrappedProxyKlass(ObjectKlass proxyKlass) {
        this.proxyKlass = proxyKlass;
    }

    public ObjectKlass getProxyKlass() {
        return proxyKlass;
    }

    /** {@code foreignObject} seen as an instance of the proxy class. */
    public StaticObject createProxyInstance(Object foreignObject, EspressoLanguage language, @SuppressWarnings("unused") InteropLibrary interop) {
        return StaticObject.createForeign(language, proxyKlass, foreignObject);
    }

    /** Generates and defines the proxy class of {@code interfaces}, number {@code n} of the context. */
    @TruffleBoundary
    static WrappedProxyKlass define(EspressoContext context, List<ObjectKlass> interfaces, int n) {
        ObjectKlass first = interfaces.get(0);
        String pkg = first.getPackageName();
        String name = (pkg.isEmpty() ? "" : pkg + "/") + "$EspressoProxy$" + n;
        Map<String, Method> methods = new LinkedHashMap<>();
        for (ObjectKlass iface : interfaces) {
            collectAbstractMethods(iface, context.getMeta().java_lang_Object, methods);
        }
        byte[] bytes = new ClassFile(name, interfaces, methods.values()).toBytes();
        return new WrappedProxyKlass(context.getRegistries().defineKlass(name, bytes, first.getDefiningClassLoader(), false));
    }

    /** The abstract methods of {@code iface} and its superinterfaces that Object does not implement. */
    private static void collectAbstractMethods(ObjectKlass iface, ObjectKlass object, Map<String, Method> methods) {
        for (Method m : iface.getDeclaredMethods()) {
            String key = m.getName() + m.getRawSignature();
            if (m.isAbstract() && !m.isStatic() && !methods.containsKey(key)) {
                Method inObject = object.lookupDeclaredMethod(m.getName(), m.getRawSignature());
                if (inObject == null || !inObject.isPublic()) {
                    methods.put(key, m);
                }
            }
        }
        for (ObjectKlass superInterface : iface.getSuperInterfaces()) {
            collectAbstractMethods(superInterface, object, methods);
        }
    }

    /** A minimal class file writer: one class, no fields, methods with straight-line code. */
    private static final class ClassFile {
        private final ByteArrayOutputStream poolBytes = new ByteArrayOutputStream();
        private final DataOutputStream pool = new DataOutputStream(poolBytes);
        private final Map<String, Integer> entries = new HashMap<>();
        private int poolCount = 1;

        private final String name;
        private final List<ObjectKlass> interfaces;
        private final Iterable<Method> methods;

        ClassFile(String name, List<ObjectKlass> interfaces, Iterable<Method> methods) {
            this.name = name;
            this.interfaces = interfaces;
            this.methods = methods;
        }

        byte[] toBytes() {
            try {
                int thisClass = classRef(name);
                int superClass = classRef("java/lang/Object");
                List<Integer> ifaces = new ArrayList<>();
                for (ObjectKlass iface : interfaces) {
                    ifaces.add(classRef(iface.getName()));
                }
                ByteArrayOutputStream methodBytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(methodBytes);
                int methodCount = 0;
                for (Method m : methods) {
                    writeMethod(out, m);
                    methodCount++;
                }
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                DataOutputStream file = new DataOutputStream(result);
                file.writeInt(0xCAFEBABE);
                file.writeShort(0);
                file.writeShort(52);
                file.writeShort(poolCount);
                file.write(poolBytes.toByteArray());
                file.writeShort(0x0001 | 0x0010 | 0x0020 | 0x1000); // public final super synthetic
                file.writeShort(thisClass);
                file.writeShort(superClass);
                file.writeShort(ifaces.size());
                for (int i : ifaces) {
                    file.writeShort(i);
                }
                file.writeShort(0); // fields
                file.writeShort(methodCount);
                file.write(methodBytes.toByteArray());
                file.writeShort(0); // attributes
                return result.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private int utf8(String s) throws IOException {
            Integer i = entries.get("U" + s);
            if (i == null) {
                pool.writeByte(1);
                pool.writeUTF(s);
                i = poolCount++;
                entries.put("U" + s, i);
            }
            return i;
        }

        private int classRef(String internalName) throws IOException {
            Integer i = entries.get("C" + internalName);
            if (i == null) {
                int n = utf8(internalName);
                pool.writeByte(7);
                pool.writeShort(n);
                i = poolCount++;
                entries.put("C" + internalName, i);
            }
            return i;
        }

        private int string(String s) throws IOException {
            Integer i = entries.get("S" + s);
            if (i == null) {
                int n = utf8(s);
                pool.writeByte(8);
                pool.writeShort(n);
                i = poolCount++;
                entries.put("S" + s, i);
            }
            return i;
        }

        private int methodRef(String owner, String methodName, String descriptor) throws IOException {
            String key = "M" + owner + "." + methodName + descriptor;
            Integer i = entries.get(key);
            if (i == null) {
                int c = classRef(owner);
                int n = utf8(methodName);
                int d = utf8(descriptor);
                pool.writeByte(12);
                pool.writeShort(n);
                pool.writeShort(d);
                int nameAndType = poolCount++;
                pool.writeByte(10);
                pool.writeShort(c);
                pool.writeShort(nameAndType);
                i = poolCount++;
                entries.put(key, i);
            }
            return i;
        }

        /**
         * {@code return (R) Interop.invokeProxyMember(this, name, descriptor, new Object[]{args
         * boxed})}, unboxing a primitive result.
         */
        private void writeMethod(DataOutputStream out, Method m) throws IOException {
            ByteArrayOutputStream codeBytes = new ByteArrayOutputStream();
            DataOutputStream code = new DataOutputStream(codeBytes);
            code.writeByte(0x2a); // aload_0
            ldc(code, string(m.getName()));
            ldc(code, string(m.getRawSignature()));
            pushInt(code, m.getParameterCount());
            code.writeByte(0xbd); // anewarray
            code.writeShort(classRef("java/lang/Object"));
            int slot = 1;
            for (int i = 0; i < m.getParameterCount(); i++) {
                JavaKind kind = m.getParameterKind(i);
                code.writeByte(0x59); // dup
                pushInt(code, i);
                code.writeByte(loadOpcode(kind));
                code.writeByte(slot);
                if (kind.isPrimitive()) {
                    String box = boxName(kind);
                    code.writeByte(0xb8); // invokestatic
                    code.writeShort(methodRef(box, "valueOf", "(" + kind.getTypeChar() + ")L" + box + ";"));
                }
                code.writeByte(0x53); // aastore
                slot += kind.needsTwoSlots() ? 2 : 1;
            }
            code.writeByte(0xb8); // invokestatic
            code.writeShort(methodRef(INTEROP, "invokeProxyMember", INVOKE_DESCRIPTOR));
            JavaKind returnKind = m.getReturnKind();
            if (returnKind == JavaKind.Void) {
                code.writeByte(0x57); // pop
                code.writeByte(0xb1); // return
            } else if (returnKind.isPrimitive()) {
                String box = boxName(returnKind);
                code.writeByte(0xc0); // checkcast
                code.writeShort(classRef(box));
                code.writeByte(0xb6); // invokevirtual
                code.writeShort(methodRef(box, returnKind.getJavaName() + "Value", "()" + returnKind.getTypeChar()));
                code.writeByte(returnOpcode(returnKind));
            } else {
                String type = m.getReturnType();
                code.writeByte(0xc0); // checkcast
                code.writeShort(classRef(type.charAt(0) == 'L' ? type.substring(1, type.length() - 1) : type));
                code.writeByte(0xb0); // areturn
            }
            byte[] bytecodes = codeBytes.toByteArray();
            out.writeShort(0x0001 | 0x0010); // public final
            out.writeShort(utf8(m.getName()));
            out.writeShort(utf8(m.getRawSignature()));
            out.writeShort(1); // attributes: Code
            out.writeShort(utf8("Code"));
            out.writeInt(2 + 2 + 4 + bytecodes.length + 2 + 2);
            out.writeShort(8); // max stack
            out.writeShort(slot); // max locals
            out.writeInt(bytecodes.length);
            out.write(bytecodes);
            out.writeShort(0); // exception table
            out.writeShort(0); // attributes
        }

        private static void ldc(DataOutputStream code, int index) throws IOException {
            if (index < 256) {
                code.writeByte(0x12);
                code.writeByte(index);
            } else {
                code.writeByte(0x13);
                code.writeShort(index);
            }
        }

        private static void pushInt(DataOutputStream code, int value) throws IOException {
            if (value <= 5) {
                code.writeByte(0x03 + value); // iconst_<n>
            } else if (value < 128) {
                code.writeByte(0x10); // bipush
                code.writeByte(value);
            } else {
                code.writeByte(0x11); // sipush
                code.writeShort(value);
            }
        }

        private static int loadOpcode(JavaKind kind) {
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
                    return 0x15; // iload
            }
        }

        private static int returnOpcode(JavaKind kind) {
            switch (kind) {
                case Long:
                    return 0xad; // lreturn
                case Float:
                    return 0xae; // freturn
                case Double:
                    return 0xaf; // dreturn
                default:
                    return 0xac; // ireturn
            }
        }

        private static String boxName(JavaKind kind) {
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
                    return "java/lang/Double";
            }
        }
    }
}
