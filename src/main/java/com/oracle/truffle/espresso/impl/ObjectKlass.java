/*
 * Builds the runtime form of a parsed class. The constructor lays out instance and static field
 * slots after the superclass's, creates the declared methods, builds the vtable and the statics
 * object, and records whether a finalizer applies. Lookups follow the JVMS resolution orders over
 * the superclass chain and the set of all superinterfaces. selectVirtual and selectInterface turn
 * a resolved method into the MethodVersion to run, caching interface selections per resolved
 * method. Initialization is a state machine guarded by the class's monitor: LINKED, then
 * INITIALIZING by one thread, then INITIALIZED or ERRONEOUS, with waiting threads woken by
 * notifyAll.
 */
package com.oracle.truffle.espresso.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.classfile.ParserField;
import com.oracle.truffle.espresso.classfile.ParserKlass;
import com.oracle.truffle.espresso.classfile.ParserMethod;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * A guest class or interface read from a class file.
 */
public final class ObjectKlass extends Klass {
    /**
     * Values of initState. Only initializeSlow and markErroneous change the state, and only
     * forward.
     */
    private static final int LINKED = 0;
    private static final int INITIALIZING = 1;
    private static final int INITIALIZED = 2;
    private static final int ERRONEOUS = 3;

    private final ParserKlass parsed;
    private final RuntimeConstantPool pool;
    private final ObjectKlass superKlass;
    private final ObjectKlass[] superInterfaces;
    private final int modifiers;

    private final Field[] declaredFields;
    /** Instance fields, inherited ones first; a field's index is its place here. */
    private final Field[] fieldTable;
    private final Field[] staticFieldTable;
    /**
     * Primitive and reference slots are counted separately, and a subclass starts its own
     * numbering from its superclass's instance counts.
     */
    private final int instancePrimitiveSlots;
    private final int instanceReferenceSlots;
    private final int staticPrimitiveSlots;
    private final int staticReferenceSlots;

    private final Method[] declaredMethods;
    private final Method[] vtable;
    /**
     * Results of selectInterface, keyed by the resolved interface method.
     */
    private final Map<Method, Method.MethodVersion> interfaceSelections = new ConcurrentHashMap<>();

    private final StaticObject statics;
    private volatile int initState = LINKED;
    /**
     * The thread running the initializer while the state is INITIALIZING. It is read and written
     * under the monitor, so that same thread can re-enter initialization and return at once.
     */
    private Thread initThread;
    private final boolean hasFinalizer;
    private final boolean hidden;
    private StaticObject protectionDomain = StaticObject.NULL;

    public ObjectKlass(EspressoContext context, ParserKlass parsed, ObjectKlass superKlass, ObjectKlass[] superInterfaces, StaticObject definingClassLoader, boolean hidden) {
        this(context, parsed, parsed.name, superKlass, superInterfaces, definingClassLoader, hidden);
    }

    /**
     * A class named {@code name}: its class file's name, or the name that the definer of a hidden
     * class asked for, which the class gets with a slash and a number no other class has.
     */
    public ObjectKlass(EspressoContext context, ParserKlass parsed, String name, ObjectKlass superKlass, ObjectKlass[] superInterfaces, StaticObject definingClassLoader, boolean hidden) {
        // The suffix is a 16-digit hexadecimal counter value, so the third hidden class named
        // p/Foo becomes p/Foo/0x0000000000000003. The counter is shared by all hidden classes, so
        // two of them never get the same suffix.
        this(context, parsed, superKlass, superInterfaces, definingClassLoader, hidden ? name + "/0x" + String.format("%016x", HIDDEN_IDS.incrementAndGet()) : name, hidden);
    }

    private static final java.util.concurrent.atomic.AtomicLong HIDDEN_IDS = new java.util.concurrent.atomic.AtomicLong();

    private ObjectKlass(EspressoContext context, ParserKlass parsed, ObjectKlass superKlass, ObjectKlass[] superInterfaces, StaticObject definingClassLoader, String name, boolean hidden) {
        super(context, name, "L" + name + ";", definingClassLoader);
        this.parsed = parsed;
        this.superKlass = superKlass;
        this.superInterfaces = superInterfaces;
        // Hidden classes get ACC_HIDDEN in addition to their parsed flags.
        this.modifiers = parsed.flags | (hidden ? ACC_HIDDEN : 0);
        this.hidden = hidden;
        this.pool = new RuntimeConstantPool(this, parsed.pool);

        // Field layout: inherited slots first.
        int primSlots = superKlass == null ? 0 : superKlass.instancePrimitiveSlots;
        int refSlots = superKlass == null ? 0 : superKlass.instanceReferenceSlots;
        int staticPrims = 0;
        int staticRefs = 0;
        // The instance table starts as a copy of the superclass's, so inherited fields keep their
        // indices and declared fields are appended after them. The static table starts empty and
        // holds only this class's statics.
        List<Field> table = new ArrayList<>(superKlass == null ? List.of() : Arrays.asList(superKlass.fieldTable));
        List<Field> staticTable = new ArrayList<>();
        declaredFields = new Field[parsed.fields.length];
        for (int i = 0; i < parsed.fields.length; i++) {
            ParserField pf = parsed.fields[i];
            boolean isStatic = (pf.flags & ACC_STATIC) != 0;
            boolean isReference = JavaKind.fromDescriptor(pf.descriptor) == JavaKind.Object;
            int slot;
            if (isStatic) {
                // Each field takes the next slot in its own bank. For example, declaring int a;
                // Object b; long c; after a superclass that used 2 primitive slots and 1 reference
                // slot gives a=2, b=1 and c=3, because a long also advances the counter by one.
                slot = isReference ? staticRefs++ : staticPrims++;
            } else {
                slot = isReference ? refSlots++ : primSlots++;
            }
            List<Field> t = isStatic ? staticTable : table;
            // The table index is the list size before adding, which matches the field's position
            // in fieldTable or staticFieldTable; lookupFieldByOffset indexes by this number.
            Field f = new Field(this, pf.name, pf.descriptor, pf.flags, slot, t.size(), pf.attributes);
            t.add(f);
            declaredFields[i] = f;
        }
        this.fieldTable = table.toArray(new Field[0]);
        this.staticFieldTable = staticTable.toArray(new Field[0]);
        this.instancePrimitiveSlots = primSlots;
        this.instanceReferenceSlots = refSlots;
        this.staticPrimitiveSlots = staticPrims;
        this.staticReferenceSlots = staticRefs;

        declaredMethods = new Method[parsed.methods.length];
        for (int i = 0; i < parsed.methods.length; i++) {
            ParserMethod pm = parsed.methods[i];
            declaredMethods[i] = new Method(this, pm.name, pm.descriptor, pm.flags, pm.code, pm.attributes, i);
        }
        // Interfaces get an empty vtable, so their methods keep vtableIndex -1.
        this.vtable = isInterface() ? new Method[0] : buildVTable();
        this.statics = StaticObject.createStatics(this);
        // Must run after declaredMethods is filled. A finalizer counts only in a class that has a
        // superclass, and only if the method found is an instance method declared somewhere other
        // than java.lang.Object.
        Method finalizer = lookupMethod("finalize", "()V");
        this.hasFinalizer = finalizer != null && superKlass != null && !finalizer.getDeclaringKlass().isJavaLangObject() && !finalizer.isStatic();
    }

    private Method[] buildVTable() {
        // Starts from a copy of the superclass vtable, so inherited slots keep their indices. Each
        // declared method that takes part replaces every matching slot it can override, or else is
        // appended. For example, with a super vtable [toString, foo], a declared foo reuses index
        // 1 and a new bar gets index 2.
        List<Method> vt = new ArrayList<>(superKlass == null ? List.of() : Arrays.asList(superKlass.vtable));
        for (Method m : declaredMethods) {
            // These kinds of methods never take a slot, so they keep vtableIndex -1.
            if (m.isStatic() || m.isPrivate() || m.isConstructor() || m.isClassInitializer()) {
                continue;
            }
            boolean overrides = false;
            for (int i = 0; i < vt.size(); i++) {
                Method s = vt.get(i);
                if (s.getName().equals(m.getName()) && s.getRawSignature().equals(m.getRawSignature()) && canOverride(s, m)) {
                    vt.set(i, m);
                    // A method can replace several slots that share its name and descriptor; its
                    // own index stays the first one it replaced.
                    if (!overrides) {
                        m.vtableIndex = i;
                    }
                    overrides = true;
                }
            }
            if (!overrides) {
                m.vtableIndex = vt.size();
                vt.add(m);
            }
        }
        return vt.toArray(new Method[0]);
    }

    private static boolean canOverride(Method superMethod, Method m) {
        // Public and protected methods can be overridden from anywhere. Otherwise the method is
        // package-private, because private ones never enter the vtable, and the two classes must
        // share a runtime package.
        if (superMethod.isPublic() || superMethod.isProtected()) {
            return true;
        }
        return superMethod.getDeclaringKlass().sameRuntimePackage(m.getDeclaringKlass());
    }

    public ParserKlass getParsedKlass() {
        return parsed;
    }

    public ConstantPool getConstantPool() {
        // This is the parsed pool, unlike the runtime pool that getRuntimeConstantPool returns.
        return parsed.pool;
    }

    public RuntimeConstantPool getRuntimeConstantPool() {
        return pool;
    }

    public byte[] getAttribute(String attributeName) {
        return parsed.attributes.get(attributeName);
    }

    public int getMajorVersion() {
        return parsed.majorVersion;
    }

    public int getMinorVersion() {
        return parsed.minorVersion;
    }

    @Override
    public JavaKind getJavaKind() {
        return JavaKind.Object;
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    @Override
    public ObjectKlass getSuperKlass() {
        return superKlass;
    }

    @Override
    public ObjectKlass[] getSuperInterfaces() {
        return superInterfaces;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isRecord() {
        // Both the Record attribute and java/lang/Record as the direct superclass are required.
        return parsed.attributes.containsKey("Record") && superKlass != null && superKlass.getName().equals("java/lang/Record");
    }

    public Field[] getDeclaredFields() {
        return declaredFields;
    }

    public Field[] getFieldTable() {
        return fieldTable;
    }

    public Field[] getStaticFieldTable() {
        return staticFieldTable;
    }

    public int getInstancePrimitiveSlots() {
        return instancePrimitiveSlots;
    }

    public int getInstanceReferenceSlots() {
        return instanceReferenceSlots;
    }

    public int getStaticPrimitiveSlots() {
        return staticPrimitiveSlots;
    }

    public int getStaticReferenceSlots() {
        return staticReferenceSlots;
    }

    public Method[] getDeclaredMethods() {
        return declaredMethods;
    }

    public Method[] getVTable() {
        return vtable;
    }

    public StaticObject getStatics() {
        return statics;
    }

    public boolean hasFinalizer() {
        return hasFinalizer;
    }

    public StaticObject getProtectionDomain() {
        return protectionDomain;
    }

    public void setProtectionDomain(StaticObject protectionDomain) {
        this.protectionDomain = protectionDomain;
    }

    /** The internal name of the source file, from the SourceFile attribute, or null. */
    public String getSourceFile() {
        byte[] sf = parsed.attributes.get("SourceFile");
        // Uses the same two-byte big-endian constant-pool index layout as the Signature attribute.
        return sf == null ? null : parsed.pool.utf8At(((sf[0] & 0xFF) << 8) | (sf[1] & 0xFF));
    }

    public String getGenericSignature() {
        byte[] sig = parsed.attributes.get("Signature");
        return sig == null ? null : parsed.pool.utf8At(((sig[0] & 0xFF) << 8) | (sig[1] & 0xFF));
    }

    public Method lookupDeclaredMethod(String methodName, String descriptor) {
        for (Method m : declaredMethods) {
            if (m.getName().equals(methodName) && m.getRawSignature().equals(descriptor)) {
                return m;
            }
        }
        return null;
    }

    public Field lookupDeclaredField(String fieldName, String descriptor) {
        for (Field f : declaredFields) {
            // A null descriptor matches by name only and returns the first declared field with
            // that name.
            if (f.getName().equals(fieldName) && (descriptor == null || f.getType().equals(descriptor))) {
                return f;
            }
        }
        return null;
    }

    /** Method resolution (JVMS 5.4.3.3 and 5.4.3.4): this class, its superclasses, then interfaces. */
    @Override
    @TruffleBoundary
    public Method lookupMethod(String methodName, String descriptor) {
        // The superclass chain is searched first, in declared methods only, so the nearest class
        // declaring the name and descriptor wins even if its method is static or private.
        for (ObjectKlass k = this; k != null; k = k.superKlass) {
            Method m = k.lookupDeclaredMethod(methodName, descriptor);
            if (m != null) {
                return m;
            }
        }
        Method found = null;
        // Among superinterface methods, a non-abstract instance method is returned at once, in
        // iteration order. Otherwise the first abstract match is returned, or null if there is
        // none.
        for (ObjectKlass i : getAllInterfaces()) {
            Method m = i.lookupDeclaredMethod(methodName, descriptor);
            if (m != null && !m.isStatic() && !m.isPrivate()) {
                if (!m.isAbstract()) {
                    return m;
                }
                if (found == null) {
                    found = m;
                }
            }
        }
        return found;
    }

    /** All superinterfaces, direct and inherited, most specific first. */
    @TruffleBoundary
    public Set<ObjectKlass> getAllInterfaces() {
        // LinkedHashSet keeps insertion order and drops repeats, so an interface reached through
        // two paths appears once, at its first position.
        Set<ObjectKlass> all = new LinkedHashSet<>();
        collectInterfaces(this, all);
        return all;
    }

    private static void collectInterfaces(Klass k, Set<ObjectKlass> into) {
        for (Klass c = k; c != null; c = c.getSuperKlass()) {
            for (ObjectKlass i : c.getSuperInterfaces()) {
                if (into.add(i)) {
                    collectInterfaces(i, into);
                }
            }
        }
    }

    /** Field resolution (JVMS 5.4.3.2): this class, its superinterfaces, then its superclass. */
    @Override
    @TruffleBoundary
    public Field lookupField(String fieldName, String descriptor) {
        Field f = lookupDeclaredField(fieldName, descriptor);
        if (f != null) {
            return f;
        }
        for (ObjectKlass i : superInterfaces) {
            // Each superinterface is searched recursively, along with its own superinterfaces,
            // before the superclass.
            f = i.lookupField(fieldName, descriptor);
            if (f != null) {
                return f;
            }
        }
        return superKlass == null ? null : superKlass.lookupField(fieldName, descriptor);
    }

    /** The field that an Unsafe offset names, in the instance or static table. */
    public Field lookupFieldByOffset(long offset, boolean isStatic) {
        Field[] t = isStatic ? staticFieldTable : fieldTable;
        // Field.offsetToIndex maps the offset to a table index. Indexes outside the table,
        // negative ones included, give null.
        int index = Field.offsetToIndex(offset);
        if (index < 0 || index >= t.length) {
            return null;
        }
        return t[index];
    }

    @Override
    public Method.MethodVersion selectVirtual(Method resolved) {
        // Private methods and methods without a vtable slot bypass the vtable. Non-private
        // interface methods go through interface selection, and the rest run as resolved.
        if (resolved.isPrivate() || resolved.getVTableIndex() < 0) {
            if (resolved.getDeclaringKlass().isInterface() && !resolved.isPrivate()) {
                return selectInterface(resolved);
            }
            return resolved.getMethodVersion();
        }
        // An interface has an empty vtable, so the resolved method runs itself.
        if (isInterface()) {
            return resolved.getMethodVersion();
        }
        // The slot holds the override visible from this class. For example, a resolved A.foo at
        // index 5 with receiver class B runs B's vtable[5], which is B.foo if B overrides it.
        return vtable[resolved.getVTableIndex()].getMethodVersion();
    }

    /** Method selection for invokeinterface (JVMS 5.4.6). */
    @Override
    public Method.MethodVersion selectInterface(Method resolved) {
        if (resolved.isPrivate()) {
            return resolved.getMethodVersion();
        }
        // Checks and then puts without a lock, so concurrent callers may each compute a result and
        // put it; the last put stays.
        Method.MethodVersion v = interfaceSelections.get(resolved);
        if (v == null) {
            v = computeInterfaceSelection(resolved);
            interfaceSelections.put(resolved, v);
        }
        return v;
    }

    @TruffleBoundary
    private Method.MethodVersion computeInterfaceSelection(Method resolved) {
        String n = resolved.getName();
        String d = resolved.getRawSignature();
        // A non-static, non-private method on the class chain wins over any interface method.
        for (ObjectKlass k = this; k != null; k = k.superKlass) {
            Method m = k.lookupDeclaredMethod(n, d);
            if (m != null && !m.isStatic() && !m.isPrivate()) {
                return m.getMethodVersion();
            }
        }
        // Only non-abstract instance methods declared in superinterfaces are candidates.
        List<Method> candidates = new ArrayList<>();
        for (ObjectKlass i : getAllInterfaces()) {
            Method m = i.lookupDeclaredMethod(n, d);
            if (m != null && !m.isStatic() && !m.isPrivate() && !m.isAbstract()) {
                candidates.add(m);
            }
        }
        // Keep the maximally specific ones: drop any whose interface a later candidate extends.
        List<Method> specific = new ArrayList<>();
        for (Method m : candidates) {
            boolean shadowed = false;
            for (Method o : candidates) {
                // isAssignableFrom is true when o's interface is m's or a subinterface of it;
                // since o != m, m is less specific.
                if (o != m && m.getDeclaringKlass().isAssignableFrom(o.getDeclaringKlass())) {
                    shadowed = true;
                    break;
                }
            }
            if (!shadowed) {
                specific.add(m);
            }
        }
        // Exactly one maximally specific candidate is selected. With none or with several, the
        // resolved method's own version is returned.
        if (specific.size() == 1) {
            return specific.get(0).getMethodVersion();
        }
        return resolved.getMethodVersion();
    }

    @Override
    public boolean isInitialized() {
        return initState == INITIALIZED;
    }

    /** Class initialization (JVMS 5.5): once, superclass first, with the JVM's errors on failure. */
    @Override
    public void safeInitialize() {
        // The fast path reads the volatile state without locking. Any other state takes the slow
        // path, which for ERRONEOUS throws there.
        if (initState != INITIALIZED) {
            initializeSlow();
        }
    }

    @TruffleBoundary
    private void initializeSlow() {
        Meta meta = getMeta();
        Thread current = Thread.currentThread();
        boolean interrupted = false;
        synchronized (this) {
            // Waits while another thread initializes. An interrupt does not end the wait; it is
            // remembered and re-asserted once waiting is over.
            while (initState == INITIALIZING && initThread != current) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                current.interrupt();
            }
            // The initializing thread returns at once when it re-enters, for instance through its
            // own clinit, so it sees the class only partly initialized.
            if (initState == INITIALIZED || (initState == INITIALIZING && initThread == current)) {
                return;
            }
            if (initState == ERRONEOUS) {
                throw meta.throwExceptionWithMessage(meta.java_lang_NoClassDefFoundError, "Could not initialize class " + getExternalName());
            }
            // Claiming the class under the monitor lets only one thread run the initializer; the
            // others wait above until notifyAll.
            initState = INITIALIZING;
            initThread = current;
        }
        try {
            // An interface does not initialize its superinterfaces here. A class initializes its
            // superclass, then only those superinterfaces that declare, or inherit along an
            // interface path, non-abstract instance methods.
            if (!isInterface()) {
                if (superKlass != null) {
                    superKlass.safeInitialize();
                }
                for (ObjectKlass i : superInterfaces) {
                    i.initializeIfDeclaresDefaults();
                }
            }
            // ConstantValue statics are set before clinit runs, so clinit already sees them.
            initializeConstantValues();
            Method clinit = lookupDeclaredMethod(CLINIT_NAME, "()V");
            if (clinit != null) {
                clinit.invokeDirect();
            }
        } catch (EspressoException e) {
            StaticObject exception = e.getGuestException();
            markErroneous();
            if (meta.java_lang_Error.isAssignableFrom(exception.getKlass())) {
                throw e;
            }
            StaticObject wrapper = meta.java_lang_ExceptionInInitializerError.allocateInstance();
            meta.java_lang_ExceptionInInitializerError_init_Throwable.invokeWithReceiver(wrapper, exception);
            throw meta.throwException(wrapper);
        } catch (Throwable t) {
            // Host throwables also mark the class erroneous and wake waiters before they
            // propagate.
            markErroneous();
            throw t;
        }
        // Setting INITIALIZED under the monitor and calling notifyAll releases threads blocked in
        // the wait loop.
        synchronized (this) {
            initState = INITIALIZED;
            initThread = null;
            notifyAll();
        }
    }

    private static final String CLINIT_NAME = Method.CLINIT;

    private void initializeIfDeclaresDefaults() {
        // If this interface declares a non-abstract instance method, it is initialized and its own
        // superinterfaces are not visited here; otherwise the search continues into them.
        for (Method m : declaredMethods) {
            if (!m.isAbstract() && !m.isStatic()) {
                safeInitialize();
                return;
            }
        }
        for (ObjectKlass i : superInterfaces) {
            i.initializeIfDeclaresDefaults();
        }
    }

    /**
     * Synchronized, so the state change and notifyAll happen under the monitor that waiters wait
     * on.
     */
    private synchronized void markErroneous() {
        initState = ERRONEOUS;
        initThread = null;
        notifyAll();
    }

    private void initializeConstantValues() {
        for (Field f : declaredFields) {
            byte[] cv = f.getAttribute("ConstantValue");
            if (cv == null || !f.isStatic()) {
                continue;
            }
            // Two-byte big-endian constant-pool index of the constant.
            int index = ((cv[0] & 0xFF) << 8) | (cv[1] & 0xFF);
            ConstantPool cp = parsed.pool;
            // boolean, byte, char and short are stored from the int constant through setRaw.
            // Float, long and double use their own setters. Every other kind gets the interned
            // string of a String constant.
            switch (f.getKind()) {
                case Boolean:
                case Byte:
                case Char:
                case Short:
                case Int:
                    f.setRaw(statics, cp.intAt(index));
                    break;
                case Float:
                    f.setFloat(statics, cp.floatAt(index));
                    break;
                case Long:
                    f.setLong(statics, cp.longAt(index));
                    break;
                case Double:
                    f.setDouble(statics, cp.doubleAt(index));
                    break;
                default:
                    f.setObject(statics, getContext().getStrings().intern(cp.stringAt(index)));
            }
        }
    }

    /** The signature-polymorphic method of MethodHandle or VarHandle with this name, if any. */
    public Method lookupSignaturePolymorphic(String methodName) {
        for (Method m : declaredMethods) {
            // Matches by name only, because any descriptor is accepted at signature-polymorphic
            // call sites.
            if (m.getName().equals(methodName) && m.isSignaturePolymorphicDeclared()) {
                return m;
            }
        }
        return null;
    }

    /** A new instance with default field values; the class must be initialized. */
    public StaticObject allocateInstance() {
        return StaticObject.createNew(this);
    }
}
