/*
 * Builds a guest class at run time that implements a list of interfaces by forwarding every
 * abstract method to Interop.invokeProxyMember. define gathers the abstract methods of the
 * interfaces and their superinterfaces into one ordered map. classBytes writes them into a class
 * file with ClassWriter, and the context's registries define that class under the first
 * interface's loader. A WrappedProxyKlass holds only the defined class, and createProxyInstance
 * types a foreign object as that class.
 */
package com.oracle.truffle.espresso.nodes.interop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.classfile.ClassWriter;
import com.oracle.truffle.espresso.impl.Klass;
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
    /**
     * The receiver, member name, method descriptor and boxed arguments go in, and an Object comes
     * out. It must match the guest Interop method exactly, or resolving the generated invokestatic
     * fails.
     */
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
        // The foreign object is not checked against the interfaces here, so any foreign value
        // becomes an instance of the proxy class.
        return StaticObject.createForeign(language, proxyKlass, foreignObject);
    }

    /** Generates and defines the proxy class of {@code interfaces}, number {@code n} of the context. */
    @TruffleBoundary
    static WrappedProxyKlass define(EspressoContext context, List<ObjectKlass> interfaces, int n) {
        // interfaces must not be empty, because get(0) throws on an empty list. The first
        // interface fixes the package and the defining loader.
        ObjectKlass first = interfaces.get(0);
        String pkg = first.getPackageName();
        // With package java/util and n = 3 the name is java/util/$EspressoProxy$3. With an empty
        // package it is just $EspressoProxy$3.
        String name = (pkg.isEmpty() ? "" : pkg + "/") + "$EspressoProxy$" + n;
        // Methods are keyed by name plus raw signature. The insertion order fixes the order of the
        // generated methods, and a key found again keeps the first method.
        Map<String, Method> methods = new LinkedHashMap<>();
        for (ObjectKlass iface : interfaces) {
            collectAbstractMethods(iface, context.getMeta().java_lang_Object, methods);
        }
        byte[] bytes = classBytes(name, interfaces, methods.values());
        // Using the same package name and loader as the first interface puts the proxy in that
        // interface's runtime package.
        return new WrappedProxyKlass(context.getRegistries().defineKlass(name, bytes, first.getDefiningClassLoader(), false));
    }

    /** The abstract methods of {@code iface} and its superinterfaces that Object does not implement. */
    private static void collectAbstractMethods(ObjectKlass iface, ObjectKlass object, Map<String, Method> methods) {
        for (Method m : iface.getDeclaredMethods()) {
            String key = m.getName() + m.getRawSignature();
            // Static and default methods get no forwarding. A method whose key is already
            // collected, from an earlier interface or a subinterface, is kept over later
            // redeclarations.
            if (m.isAbstract() && !m.isStatic() && !methods.containsKey(key)) {
                Method inObject = object.lookupDeclaredMethod(m.getName(), m.getRawSignature());
                // A public Object method redeclared abstract, such as equals, is inherited from
                // Object and needs no forwarder. A non-public one, such as protected clone, is
                // kept and gets one.
                if (inObject == null || !inObject.isPublic()) {
                    methods.put(key, m);
                }
            }
        }
        // Superinterfaces are visited after the declared methods, so a subinterface's
        // redeclaration wins. A superinterface reached twice adds nothing the second time.
        for (ObjectKlass superInterface : iface.getSuperInterfaces()) {
            collectAbstractMethods(superInterface, object, methods);
        }
    }

    /** The proxy class: each method calls {@code Interop.invokeProxyMember}. */
    private static byte[] classBytes(String name, List<ObjectKlass> interfaces, Iterable<Method> methods) {
        List<String> names = new ArrayList<>();
        for (ObjectKlass iface : interfaces) {
            names.add(iface.getName());
        }
        // The class is a public final synthetic subclass of Object that implements the interfaces
        // in the given order.
        ClassWriter cw = new ClassWriter(Klass.ACC_PUBLIC | Klass.ACC_FINAL | Klass.ACC_SUPER | Klass.ACC_SYNTHETIC, name, "java/lang/Object", names);
        for (Method m : methods) {
            writeMethod(cw, m);
        }
        return cw.toBytes();
    }

    /**
     * {@code return (R) Interop.invokeProxyMember(this, name, descriptor, new Object[]{args
     * boxed})}, unboxing a primitive result.
     */
    private static void writeMethod(ClassWriter cw, Method m) {
        int locals = m.getArgumentSlots();
        ClassWriter.Code code = new ClassWriter.Code(8, locals);
        code.op(0x2a); // aload_0
        code.ldc(cw.string(m.getName()));
        code.ldc(cw.string(m.getRawSignature()));
        code.pushInt(m.getParameterCount());
        code.op2(0xbd, cw.classRef("java/lang/Object")); // anewarray
        // Slot 0 holds this, so the arguments start at slot 1.
        int slot = 1;
        for (int i = 0; i < m.getParameterCount(); i++) {
            JavaKind kind = m.getParameterKind(i);
            // The stack holds this, name, descriptor and array, and dup keeps the array reference
            // below each store so it is still there for the call.
            code.op(0x59); // dup
            code.pushInt(i);
            code.load(kind, slot);
            // A primitive is boxed through its box's static valueOf, whose descriptor takes the
            // kind's type char. For int that is (I) followed by the box type.
            if (kind.isPrimitive()) {
                String box = ClassWriter.boxName(kind);
                code.op2(0xb8, cw.methodRef(box, "valueOf", "(" + kind.getTypeChar() + ")L" + box + ";", false)); // invokestatic
            }
            code.op(0x53); // aastore
            // long and double take two slots. For parameters (J, I) the long loads from slot 1 and
            // the int from slot 3.
            slot += kind.needsTwoSlots() ? 2 : 1;
        }
        code.op2(0xb8, cw.methodRef(INTEROP, "invokeProxyMember", INVOKE_DESCRIPTOR, false)); // invokestatic
        JavaKind returnKind = m.getReturnKind();
        // For a void method the Object result is discarded before returnValue.
        if (returnKind == JavaKind.Void) {
            code.op(0x57); // pop
        } else if (returnKind.isPrimitive()) {
            String box = ClassWriter.boxName(returnKind);
            code.op2(0xc0, cw.classRef(box)); // checkcast
            code.op2(0xb6, cw.methodRef(box, returnKind.getJavaName() + "Value", "()" + returnKind.getTypeChar(), false)); // invokevirtual
        } else {
            String type = m.getReturnType();
            code.op2(0xc0, cw.classRef(type.charAt(0) == 'L' ? type.substring(1, type.length() - 1) : type)); // checkcast
        }
        code.returnValue(returnKind);
        // Each forwarder is public final and has the interface method's exact name and descriptor.
        cw.addMethod(Klass.ACC_PUBLIC | Klass.ACC_FINAL, m.getName(), m.getRawSignature(), code);
    }
}
