package com.oracle.truffle.espresso.impl;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest class, interface, array type or primitive type.
 */
public abstract class Klass implements TruffleObject {

    public static final int ACC_PUBLIC = 0x0001;
    public static final int ACC_PRIVATE = 0x0002;
    public static final int ACC_PROTECTED = 0x0004;
    public static final int ACC_STATIC = 0x0008;
    public static final int ACC_FINAL = 0x0010;
    public static final int ACC_SYNCHRONIZED = 0x0020;
    public static final int ACC_SUPER = 0x0020;
    public static final int ACC_VOLATILE = 0x0040;
    public static final int ACC_BRIDGE = 0x0040;
    public static final int ACC_TRANSIENT = 0x0080;
    public static final int ACC_VARARGS = 0x0080;
    public static final int ACC_NATIVE = 0x0100;
    public static final int ACC_INTERFACE = 0x0200;
    public static final int ACC_ABSTRACT = 0x0400;
    public static final int ACC_STRICT = 0x0800;
    public static final int ACC_SYNTHETIC = 0x1000;
    public static final int ACC_ANNOTATION = 0x2000;
    public static final int ACC_ENUM = 0x4000;
    /** VM-private: the class is hidden (not in the class file format). */
    public static final int ACC_HIDDEN = 0x100000;

    protected final EspressoContext context;
    /** Internal binary name: {@code java/lang/String}, {@code [I}, {@code int}. */
    protected final String name;
    /** Descriptor: {@code Ljava/lang/String;}, {@code [I}, {@code I}. */
    protected final String type;
    protected final StaticObject definingClassLoader;

    private volatile StaticObject mirror;
    private volatile ArrayKlass arrayKlass;

    protected Klass(EspressoContext context, String name, String type, StaticObject definingClassLoader) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.definingClassLoader = definingClassLoader;
    }

    public final EspressoContext getContext() {
        return context;
    }

    public final Meta getMeta() {
        return context.getMeta();
    }

    public final EspressoLanguage getLanguage() {
        return context.getLanguage();
    }

    /** Internal binary name, e.g. {@code java/lang/String}. */
    public final String getName() {
        return name;
    }

    /** Type descriptor, e.g. {@code Ljava/lang/String;}. */
    public final String getType() {
        return type;
    }

    /** The name {@code Class.getName()} answers: {@code java.lang.String}, {@code [I}. */
    public final String getExternalName() {
        return name.replace('/', '.');
    }

    public final StaticObject getDefiningClassLoader() {
        return definingClassLoader;
    }

    public abstract JavaKind getJavaKind();

    public abstract int getModifiers();

    /** Modifiers as {@code Class.getModifiers()} answers them. */
    public int getClassModifiers() {
        return getModifiers() & 0x7631;
    }

    public abstract ObjectKlass getSuperKlass();

    public abstract ObjectKlass[] getSuperInterfaces();

    public boolean isArray() {
        return false;
    }

    public boolean isPrimitive() {
        return false;
    }

    public final boolean isInterface() {
        return (getModifiers() & ACC_INTERFACE) != 0;
    }

    public final boolean isAbstract() {
        return (getModifiers() & ACC_ABSTRACT) != 0;
    }

    public final boolean isFinalFlagSet() {
        return (getModifiers() & ACC_FINAL) != 0;
    }

    public final boolean isPublic() {
        return (getModifiers() & ACC_PUBLIC) != 0;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isRecord() {
        return false;
    }

    public final boolean isJavaLangObject() {
        return this == getMeta().java_lang_Object;
    }

    public final boolean isStringKlass() {
        return this == getMeta().java_lang_String;
    }

    public static boolean isObjectKlass(Klass klass) {
        return klass instanceof ObjectKlass;
    }

    /** Component type of an array, else null. */
    public Klass getComponentType() {
        return null;
    }

    /** Runs the class initializer if needed; arrays and primitives need none. */
    public void safeInitialize() {
    }

    public boolean isInitialized() {
        return true;
    }

    /** The array class with this component type. */
    public final ArrayKlass array() {
        ArrayKlass a = arrayKlass;
        if (a == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            synchronized (this) {
                a = arrayKlass;
                if (a == null) {
                    a = new ArrayKlass(this);
                    arrayKlass = a;
                }
            }
        }
        return a;
    }

    /** The array class of {@code dimensions} dimensions over this type. */
    public final ArrayKlass array(int dimensions) {
        Klass k = this;
        for (int i = 0; i < dimensions; i++) {
            k = k.array();
        }
        return (ArrayKlass) k;
    }

    /** The guest {@code java.lang.Class} object of this klass. */
    public final StaticObject mirror() {
        StaticObject m = mirror;
        if (m == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            m = createMirror();
        }
        return m;
    }

    @TruffleBoundary
    private synchronized StaticObject createMirror() {
        if (mirror == null) {
            Meta meta = getMeta();
            StaticObject m = StaticObject.createNew(meta.java_lang_Class);
            m.setHiddenData(this);
            meta.java_lang_Class_classLoader.setObject(m, definingClassLoader);
            if (isArray()) {
                meta.java_lang_Class_componentType.setObject(m, getComponentType().mirror());
            }
            mirror = m;
            StaticObject module = context.getRegistries().getUnnamedModule(isArray() ? ((ArrayKlass) this).getElementalType().getDefiningClassLoader() : definingClassLoader);
            if (module != null) {
                meta.java_lang_Class_module.setObject(m, module);
            }
        }
        return mirror;
    }

    /** JVM subtype check: can a value of type {@code other} be assigned to this type. */
    public final boolean isAssignableFrom(Klass other) {
        if (this == other) {
            return true;
        }
        if (isPrimitive() || other.isPrimitive()) {
            return false;
        }
        if (isArray()) {
            if (!other.isArray()) {
                return false;
            }
            Klass thisComponent = getComponentType();
            Klass otherComponent = other.getComponentType();
            if (thisComponent.isPrimitive() || otherComponent.isPrimitive()) {
                return thisComponent == otherComponent;
            }
            return thisComponent.isAssignableFrom(otherComponent);
        }
        if (isJavaLangObject()) {
            return true;
        }
        if (isInterface()) {
            return other.implementsInterface((ObjectKlass) this);
        }
        for (ObjectKlass k = other.getSuperKlass(); k != null; k = k.getSuperKlass()) {
            if (k == this) {
                return true;
            }
        }
        return false;
    }

    /** Is {@code iface} among the interfaces of this type, directly or inherited. */
    @TruffleBoundary
    public boolean implementsInterface(ObjectKlass iface) {
        for (Klass k = this; k != null; k = k.getSuperKlass()) {
            for (ObjectKlass i : k.getSuperInterfaces()) {
                if (i == iface || i.implementsInterface(iface)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The elemental type of an array, or this. */
    public Klass getElementalType() {
        return this;
    }

    /** The package part of the name, e.g. {@code java/lang}, or the empty string. */
    public final String getPackageName() {
        String n = getElementalType().getName();
        int i = n.lastIndexOf('/');
        return i < 0 ? "" : n.substring(0, i);
    }

    public final boolean sameRuntimePackage(Klass other) {
        return getElementalType().getDefiningClassLoader() == other.getElementalType().getDefiningClassLoader() && getPackageName().equals(other.getPackageName());
    }

    /** Finds a method by name and descriptor in this class and its superclasses, then interfaces. */
    public Method lookupMethod(String methodName, String descriptor) {
        return getMeta().java_lang_Object.lookupMethod(methodName, descriptor);
    }

    /** Finds a field by name and descriptor, as field resolution does (JVMS 5.4.3.2). */
    public Field lookupField(String fieldName, String descriptor) {
        return null;
    }

    /** Method for a virtual call on a receiver of this type, selected from a resolved method. */
    public Method.MethodVersion selectVirtual(Method resolved) {
        return getMeta().java_lang_Object.selectVirtual(resolved);
    }

    public Method.MethodVersion selectInterface(Method resolved) {
        return getMeta().java_lang_Object.selectInterface(resolved);
    }

    @Override
    public String toString() {
        return getExternalName();
    }
}
