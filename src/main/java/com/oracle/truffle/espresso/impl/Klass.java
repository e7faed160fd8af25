/*
 * Base of every guest type: it holds the context, internal name, descriptor and defining loader,
 * and lazily creates the array class and the java.lang.Class mirror. Both are created at most
 * once, under the klass's own lock after a volatile check. It implements the JVM subtype check,
 * runtime package comparison and name forms. The nested classes hold the interop messages: reading
 * and writing public static fields, invoking public static methods, instantiating objects and
 * arrays, and identity. Each message has a doShared form that runs through uncached nodes. Method
 * and field lookup here default to java.lang.Object's.
 */
package com.oracle.truffle.espresso.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.InteropArray;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupDeclaredMethod;
import com.oracle.truffle.espresso.nodes.interop.LookupDeclaredMethodNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupFieldNodeGen;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitive;
import com.oracle.truffle.espresso.nodes.interop.ToPrimitiveFactory;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest class, interface, array type or primitive type. To interop (see {@code KlassGen}) it is
 * a meta-object that creates instances and arrays, and whose members are its public static fields
 * and methods.
 */
@ExportLibrary(InteropLibrary.class)
public abstract class Klass implements TruffleObject {

    /**
     * Standard class-file access flags; several bits carry two meanings (0x0020 synchronized or
     * super, 0x0040 volatile or bridge, 0x0080 transient or varargs), so the meaning depends on
     * whether the flags belong to a class, field or method.
     */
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

    /**
     * Both are written once, when first needed, and read without locking, so they must be volatile
     * for other threads to see fully built objects.
     */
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
        // A hidden class keeps its last segment, with the slash, unconverted: name a/b/C/d gives
        // a.b.C/d, while a/b/C gives a.b.C.
        if (isHidden()) {
            int suffix = name.lastIndexOf('/');
            return name.substring(0, suffix).replace('/', '.') + name.substring(suffix);
        }
        return name.replace('/', '.');
    }

    public final StaticObject getDefiningClassLoader() {
        return definingClassLoader;
    }

    public abstract JavaKind getJavaKind();

    public abstract int getModifiers();

    /** Modifiers as {@code Class.getModifiers()} answers them. */
    public int getClassModifiers() {
        // Bits outside the mask are cleared, among them ACC_HIDDEN, which lies above the mask's
        // range.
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

    /** Only java.lang.Object is a class without superclass. */
    public final boolean isJavaLangObject() {
        // The interface test is needed because interfaces also answer a null superclass.
        return this instanceof ObjectKlass && getSuperKlass() == null && !isInterface();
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
        // Double-checked creation: the fast path is a single volatile read. The slow path leaves
        // compiled code, locks this klass and checks again, so that two racing threads share one
        // ArrayKlass.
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
        // Only the first call leaves compiled code; createMirror locks and checks again, so the
        // mirror is built once.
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
            StaticObject module = context.getRegistries().getModule(this);
            if (module != null) {
                meta.java_lang_Class_module.setObject(m, module);
            }
            mirror = m;
        }
        return mirror;
    }

    /** Sets the module of this class's mirror and its array classes' anew, after a module was defined. */
    public final void updateModule() {
        StaticObject m = mirror;
        StaticObject module = context.getRegistries().getModule(this);
        if (m != null && module != null) {
            getMeta().java_lang_Class_module.setObject(m, module);
        }
        ArrayKlass a = arrayKlass;
        if (a != null) {
            a.updateModule();
        }
    }

    /** JVM subtype check: can a value of type {@code other} be assigned to this type. */
    public final boolean isAssignableFrom(Klass other) {
        // Checks run in order: identity, then primitives, which match only themselves. Arrays
        // compare exactly on primitive components and recursively on reference ones, so Object[]
        // accepts String[] but int[] rejects long[]. java.lang.Object accepts any reference type,
        // interfaces use implementsInterface, and classes walk other's superclass chain.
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
        // Starts at other's superclass, since the identity case was handled above.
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
        // For each class in the chain it checks each direct superinterface and, recursively, that
        // interface's own superinterfaces.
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

    /** The package part of the name (before a hidden class's suffix), e.g. {@code java/lang}, or the empty string. */
    public final String getPackageName() {
        // Arrays use their element type, so [Ljava/lang/String; gives java/lang; a hidden class's
        // suffix is stripped first, and a name without a slash gives the empty string.
        String n = getElementalType().getName();
        if (getElementalType().isHidden()) {
            n = n.substring(0, n.lastIndexOf('/'));
        }
        int i = n.lastIndexOf('/');
        return i < 0 ? "" : n.substring(0, i);
    }

    public final boolean sameRuntimePackage(Klass other) {
        // Same package means the same defining loader (by identity) and an equal package name.
        return getElementalType().getDefiningClassLoader() == other.getElementalType().getDefiningClassLoader() && getPackageName().equals(other.getPackageName());
    }

    /** Finds a method by name and descriptor in this class and its superclasses, then interfaces. */
    public Method lookupMethod(String methodName, String descriptor) {
        // This base version answers from java.lang.Object, whatever this type declares.
        return getMeta().java_lang_Object.lookupMethod(methodName, descriptor);
    }

    /** Finds a field by name and descriptor, as field resolution does (JVMS 5.4.3.2). */
    public Field lookupField(String fieldName, String descriptor) {
        // Null means no such field.
        return null;
    }

    /** Method for a virtual call on a receiver of this type, selected from a resolved method. */
    public Method.MethodVersion selectVirtual(Method resolved) {
        return getMeta().java_lang_Object.selectVirtual(resolved);
    }

    public Method.MethodVersion selectInterface(Method resolved) {
        return getMeta().java_lang_Object.selectInterface(resolved);
    }

    // Interop: the messages that KlassGen exports. With a language shared by several contexts
    // (EspressoLanguage.isShared()) each message runs through uncached nodes (doShared), since a
    // cached node may serve the classes of several contexts.

    /** The language of the context the calling interop node runs in. */
    public static EspressoLanguage getLang(Node node) {
        return EspressoLanguage.get(node);
    }

    /** The value of a static field as interop sees it: host boxes for primitives. */
    @TruffleBoundary
    static Object readStaticField(Klass klass, Field field) {
        // The class is initialized first, so a static initializer's values are visible; the value
        // is read from the statics of the field's declaring class, which is where static fields
        // live.
        klass.safeInitialize();
        return field.get(field.getDeclaringKlass().getStatics());
    }

    public boolean isMemberInsertable(@SuppressWarnings("unused") String member) {
        return false;
    }

    public boolean hasMembers() {
        return true;
    }

    /** The names of the public static fields and methods. */
    @TruffleBoundary
    public Object getMembers(@SuppressWarnings("unused") boolean includeInternal) {
        // A set drops the repeated names of overloads and keeps declaration order, fields before
        // methods; class initializers are left out, and non-ObjectKlass types list only class.
        Set<String> names = new LinkedHashSet<>();
        if (this instanceof ObjectKlass) {
            for (Field f : ((ObjectKlass) this).getDeclaredFields()) {
                if (f.isStatic() && f.isPublic()) {
                    names.add(f.getName());
                }
            }
            for (Method m : ((ObjectKlass) this).getDeclaredMethods()) {
                if (m.isStatic() && m.isPublic() && !m.isClassInitializer()) {
                    names.add(m.getName());
                }
            }
        }
        names.add("class");
        return new InteropArray(names.toArray());
    }

    public boolean isMetaObject() {
        return true;
    }

    /** The name as Java source writes it: {@code java.lang.String}, {@code int[]}. */
    @TruffleBoundary
    public Object getMetaQualifiedName() {
        if (isArray()) {
            return getElementalType().getExternalName() + "[]".repeat(((ArrayKlass) this).getDimension());
        }
        return getExternalName();
    }

    @TruffleBoundary
    public Object getMetaSimpleName() {
        String qualified = (String) getMetaQualifiedName();
        // Takes the text after the last dot or dollar sign: java.util.Map$Entry gives Entry; int[]
        // has neither, so max(-1, -1) + 1 = 0 keeps it whole.
        return qualified.substring(Math.max(qualified.lastIndexOf('.'), qualified.lastIndexOf('$')) + 1);
    }

    /** Guest objects of this class or a subclass; host boxes of a primitive type. */
    @TruffleBoundary
    public boolean isMetaInstance(Object instance) {
        if (isPrimitive()) {
            // A primitive type accepts its host box: int accepts an Integer.
            return getJavaKind().toBoxedJavaClass().isInstance(instance);
        }
        // The guest null object is never an instance, even though it is a StaticObject.
        return instance instanceof StaticObject && StaticObject.notNull((StaticObject) instance) && isAssignableFrom(((StaticObject) instance).getKlass());
    }

    public boolean hasMetaParents() {
        return getSuperKlass() != null || getSuperInterfaces().length > 0;
    }

    /** The superclass and the direct superinterfaces. */
    @TruffleBoundary
    public Object getMetaParents() throws UnsupportedMessageException {
        // Primitive types and java.lang.Object have no parents and answer no list.
        if (!hasMetaParents()) {
            throw UnsupportedMessageException.create();
        }
        List<Object> parents = new ArrayList<>();
        if (getSuperKlass() != null) {
            parents.add(getSuperKlass());
        }
        for (ObjectKlass i : getSuperInterfaces()) {
            parents.add(i);
        }
        return new InteropArray(parents.toArray());
    }

    public int identityHashCode() {
        return System.identityHashCode(this);
    }

    /** {@code isMemberReadable}: public static fields, and {@code class}. */
    public static final class IsMemberReadable {
        private IsMemberReadable() {
        }

        public static boolean isMemberReadable(Klass receiver, String member, LookupFieldNode lookupField, @SuppressWarnings("unused") InteropLibrary lib) {
            // Only fields found by the lookup count, plus the name class, which readMember answers
            // with the mirror.
            return lookupField.execute(receiver, member, true) != null || "class".equals(member);
        }

        public static boolean doShared(Klass receiver, String member, InteropLibrary lib, @SuppressWarnings("unused") EspressoLanguage language) {
            return isMemberReadable(receiver, member, LookupFieldNodeGen.getUncached(), lib);
        }
    }

    /**
     * {@code readMember}: the value of a public static field (the class initialized first), or the
     * {@code java.lang.Class} object for {@code class}. Methods are invoked, not read.
     */
    public static final class ReadMember {
        private ReadMember() {
        }

        public static Object readMember(Klass receiver, String member, LookupFieldNode lookupField, LookupDeclaredMethod lookupMethod, BranchProfile error,
                        @SuppressWarnings("unused") InteropLibrary lib, @SuppressWarnings("unused") EspressoLanguage language) throws UnknownIdentifierException {
            // Fields are tried before class, so a public static field named class shadows the
            // mirror. Only after both fail does it check for a method, to raise a clearer error.
            Field field = lookupField.execute(receiver, member, true);
            if (field != null) {
                return readStaticField(receiver, field);
            }
            if ("class".equals(member)) {
                return receiver.mirror();
            }
            error.enter();
            if (lookupMethod.isInvocable(receiver, member, true, true)) {
                throw UnknownIdentifierException.create(member, new IllegalArgumentException(member + " is a static method: invoke it"));
            }
            throw UnknownIdentifierException.create(member);
        }

        public static Object doShared(Klass receiver, String member, InteropLibrary lib, EspressoLanguage language) throws UnknownIdentifierException {
            return readMember(receiver, member, LookupFieldNodeGen.getUncached(), LookupDeclaredMethodNodeGen.getUncached(), BranchProfile.getUncached(), lib, language);
        }
    }

    /** {@code isMemberModifiable}: public static fields that are not final. */
    public static final class IsMemberModifiable {
        private IsMemberModifiable() {
        }

        public static boolean isMemberModifiable(Klass receiver, String member, LookupFieldNode lookupField) {
            // A final field is readable but never modifiable, and the name class is never
            // modifiable.
            Field field = lookupField.execute(receiver, member, true);
            return field != null && !field.isFinalFlagSet();
        }

        public static boolean doShared(Klass receiver, String member, @SuppressWarnings("unused") InteropLibrary lib, @SuppressWarnings("unused") EspressoLanguage language) {
            return isMemberModifiable(receiver, member, LookupFieldNodeGen.getUncached());
        }
    }

    /** {@code writeMember}: sets a public non-final static field, converting the value to its type. */
    public static final class WriteMember {
        private WriteMember() {
        }

        public static void writeMember(Klass receiver, String member, Object value, LookupFieldNode lookupField, ToEspressoNode.DynamicToEspresso toEspresso, BranchProfile error)
                        throws UnknownIdentifierException, UnsupportedTypeException {
            // Final and unknown fields are reported alike as unknown identifiers.
            Field field = lookupField.execute(receiver, member, true);
            if (field == null || field.isFinalFlagSet()) {
                error.enter();
                throw UnknownIdentifierException.create(member);
            }
            // The value is converted before the class is initialized, so a value that doesn't fit
            // the field's type fails without running the class initializer.
            Object converted = toEspresso.execute(value, field.resolveTypeKlass());
            receiver.safeInitialize();
            field.set(field.getDeclaringKlass().getStatics(), converted);
        }

        public static void doShared(Klass receiver, String member, Object value, BranchProfile error, @SuppressWarnings("unused") InteropLibrary lib,
                        @SuppressWarnings("unused") EspressoLanguage language) throws UnknownIdentifierException, UnsupportedTypeException {
            writeMember(receiver, member, value, LookupFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), error);
        }
    }

    /** {@code isMemberInvocable}: the public static methods. */
    public static final class IsMemberInvocable {
        private IsMemberInvocable() {
        }

        public static boolean isMemberInvocable(Klass receiver, String member, LookupDeclaredMethod lookupMethod) {
            return lookupMethod.isInvocable(receiver, member, true, true);
        }

        public static boolean doShared(Klass receiver, String member, @SuppressWarnings("unused") InteropLibrary lib, @SuppressWarnings("unused") EspressoLanguage language) {
            return isMemberInvocable(receiver, member, LookupDeclaredMethodNodeGen.getUncached());
        }
    }

    /**
     * Calls one of the methods in {@code candidates} (none: the member is unknown), the one of the
     * right arity, or among several the overload the arguments fit best.
     */
    static Object invokeOverloaded(Method[] candidates, String member, Object receiver, Object[] arguments, OverLoadedMethodSelectorNode overloadSelector, InvokeEspressoNode invoke,
                    ToEspressoNode.DynamicToEspresso toEspresso) throws UnknownIdentifierException, ArityException, UnsupportedTypeException {
        // Gathers the range of parameter counts and the candidates whose count equals the argument
        // count. With 1- and 2-parameter overloads and 3 arguments it throws arity (1, 2, 3).
        // Exactly one match is invoked with the arguments unconverted; several go to the selector,
        // which converts them and picks the best fit or fails.
        if (candidates.length == 0) {
            throw UnknownIdentifierException.create(member);
        }
        int min = Integer.MAX_VALUE;
        int max = 0;
        int matching = 0;
        Method match = null;
        for (Method m : candidates) {
            int n = m.getParameterCount();
            min = Math.min(min, n);
            max = Math.max(max, n);
            if (n == arguments.length) {
                matching++;
                match = m;
            }
        }
        if (matching == 0) {
            throw ArityException.create(min, max, arguments.length);
        }
        if (matching == 1) {
            return invoke.execute(match, receiver, arguments);
        }
        OverLoadedMethodSelectorNode.CandidateMethodWithArgs selected = overloadSelector.execute(candidates, arguments, toEspresso);
        if (selected == null) {
            throw UnsupportedTypeException.create(arguments, "No overload of " + member + " takes these arguments");
        }
        return invoke.execute(selected.getMethod(), receiver, selected.getConvertedArgs(), true);
    }

    /** {@code invokeMember}: calls a public static method, choosing among overloads. */
    public static final class InvokeMember {
        private InvokeMember() {
        }

        public static Object invokeMember(Klass receiver, String member, Object[] arguments, @SuppressWarnings("unused") InteropLibrary lib, LookupDeclaredMethod lookupMethod,
                        OverLoadedMethodSelectorNode overloadSelector, InvokeEspressoNode invoke, ToEspressoNode.DynamicToEspresso toEspresso)
                        throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            Method[] candidates = lookupMethod.execute(receiver, member, true, true, -1);
            // The receiver is null because the called methods are static.
            return invokeOverloaded(candidates, member, null, arguments, overloadSelector, invoke, toEspresso);
        }

        public static Object doShared(Klass receiver, String member, Object[] arguments, InteropLibrary lib, @SuppressWarnings("unused") EspressoLanguage language)
                        throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            return invokeMember(receiver, member, arguments, lib, LookupDeclaredMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(),
                            ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
        }
    }

    /** {@code isInstantiable}: concrete classes and array types. */
    public static final class IsInstantiable {
        private IsInstantiable() {
        }

        public static boolean doPrimitive(@SuppressWarnings("unused") Klass receiver) {
            return false;
        }

        public static boolean doObject(Klass receiver) {
            return !receiver.isAbstract() && !receiver.isInterface();
        }

        public static boolean doArray(@SuppressWarnings("unused") Klass receiver) {
            return true;
        }
    }

    /**
     * {@code instantiate}: a new instance through a public constructor chosen among overloads, or a
     * new array (one length per dimension given; the remaining dimensions stay null).
     */
    public static final class Instantiate {
        private Instantiate() {
        }

        public static boolean isPrimitiveArray(Klass receiver) {
            return receiver.isArray() && receiver.getComponentType().isPrimitive();
        }

        public static boolean isReferenceArray(Klass receiver) {
            return receiver.isArray() && !receiver.getComponentType().isPrimitive() && !receiver.getComponentType().isArray();
        }

        public static boolean isMultidimensionalArray(Klass receiver) {
            return receiver.isArray() && receiver.getComponentType().isArray();
        }

        public static Object doPrimitive(@SuppressWarnings("unused") Klass receiver, @SuppressWarnings("unused") Object[] arguments) throws UnsupportedMessageException {
            throw UnsupportedMessageException.create();
        }

        private static int length(Klass receiver, Object argument, ToPrimitive.ToInt toInt) throws UnsupportedTypeException {
            // A negative length throws the guest NegativeArraySizeException with the length as its
            // message.
            int length = (Integer) toInt.execute(argument);
            if (length < 0) {
                Meta meta = receiver.getMeta();
                throw meta.throwExceptionWithMessage(meta.java_lang_NegativeArraySizeException, Integer.toString(length));
            }
            return length;
        }

        public static Object doPrimitiveArray(Klass receiver, Object[] arguments, ToPrimitive.ToInt toInt) throws ArityException, UnsupportedTypeException {
            if (arguments.length != 1) {
                throw ArityException.create(1, 1, arguments.length);
            }
            return ((ArrayKlass) receiver).allocate(length(receiver, arguments[0], toInt));
        }

        public static Object doReferenceArray(Klass receiver, Object[] arguments, ToPrimitive.ToInt toInt) throws ArityException, UnsupportedTypeException {
            if (arguments.length != 1) {
                throw ArityException.create(1, 1, arguments.length);
            }
            return ((ArrayKlass) receiver).allocate(length(receiver, arguments[0], toInt));
        }

        public static Object doMultidimensionalArray(Klass receiver, Object[] arguments, ToPrimitive.ToInt toInt) throws ArityException, UnsupportedTypeException {
            ArrayKlass arrayKlass = (ArrayKlass) receiver;
            if (arguments.length < 1 || arguments.length > arrayKlass.getDimension()) {
                throw ArityException.create(1, arrayKlass.getDimension(), arguments.length);
            }
            int[] lengths = new int[arguments.length];
            for (int i = 0; i < lengths.length; i++) {
                lengths[i] = length(receiver, arguments[i], toInt);
            }
            return allocateDimensions(arrayKlass, lengths, 0);
        }

        @TruffleBoundary
        private static StaticObject allocateDimensions(ArrayKlass arrayKlass, int[] lengths, int d) {
            StaticObject array = arrayKlass.allocate(lengths[d]);
            if (d + 1 < lengths.length) {
                // The current level's component type is an array type, so the storage is a
                // reference array to fill.
                StaticObject[] elements = array.unwrap();
                for (int i = 0; i < elements.length; i++) {
                    elements[i] = allocateDimensions((ArrayKlass) arrayKlass.getComponentType(), lengths, d + 1);
                }
            }
            return array;
        }

        public static Object doObject(Klass receiver, Object[] arguments, @SuppressWarnings("unused") InteropLibrary lib, LookupDeclaredMethod lookupMethod,
                        OverLoadedMethodSelectorNode overloadSelector, InvokeEspressoNode invoke, ToEspressoNode.DynamicToEspresso toEspresso)
                        throws ArityException, UnsupportedMessageException, UnsupportedTypeException {
            if (!IsInstantiable.doObject(receiver)) {
                throw UnsupportedMessageException.create();
            }
            // Only the class's own public constructors are candidates; none means it can't be
            // instantiated through interop.
            Method[] constructors = lookupMethod.execute(receiver, Method.INIT, true, false, -1);
            if (constructors.length == 0) {
                throw UnsupportedMessageException.create();
            }
            ObjectKlass klass = (ObjectKlass) receiver;
            // The class is initialized and the instance allocated before a constructor is chosen.
            // The constructor list is not empty, so an unknown identifier is not expected, and it
            // is reported as an unsupported message.
            klass.safeInitialize();
            StaticObject instance = klass.allocateInstance();
            try {
                invokeOverloaded(constructors, Method.INIT, instance, arguments, overloadSelector, invoke, toEspresso);
            } catch (UnknownIdentifierException e) {
                throw UnsupportedMessageException.create(e);
            }
            return instance;
        }

        public static Object doShared(Klass receiver, Object[] arguments, InteropLibrary lib, @SuppressWarnings("unused") EspressoLanguage language)
                        throws ArityException, UnsupportedMessageException, UnsupportedTypeException {
            // Chooses among the same cases, in the same order, as the cached specializations:
            // primitive, primitive array, one-dimensional reference array, multidimensional array,
            // then object.
            if (receiver.isPrimitive()) {
                return doPrimitive(receiver, arguments);
            } else if (isPrimitiveArray(receiver)) {
                return doPrimitiveArray(receiver, arguments, ToPrimitiveFactory.ToIntNodeGen.getUncached());
            } else if (isReferenceArray(receiver)) {
                return doReferenceArray(receiver, arguments, ToPrimitiveFactory.ToIntNodeGen.getUncached());
            } else if (isMultidimensionalArray(receiver)) {
                return doMultidimensionalArray(receiver, arguments, ToPrimitiveFactory.ToIntNodeGen.getUncached());
            }
            return doObject(receiver, arguments, lib, LookupDeclaredMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(),
                            ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
        }
    }

    /** {@code isIdenticalOrUndefined}: classes are identical when they are the same object. */
    public static final class IsIdenticalOrUndefined {
        private IsIdenticalOrUndefined() {
        }

        public static TriState doKlass(Klass receiver, Klass other) {
            // Two klasses are identical only when they are the same Java object; comparison with a
            // non-klass is undefined.
            return TriState.valueOf(receiver == other);
        }

        public static TriState doOther(@SuppressWarnings("unused") Klass receiver, @SuppressWarnings("unused") Object other) {
            return TriState.UNDEFINED;
        }
    }

    @Override
    public String toString() {
        return getExternalName();
    }
}
