/*
 * Implements the JVM_* entry points and the JNI invocation interface for one guest context,
 * working on guest objects and klass metadata. Reflection answers are mostly read from class-file
 * attributes byte by byte and turned into java.lang.reflect objects. Caller, access-control,
 * backtrace and StackWalker functions all start from guestFrames, a snapshot of the current
 * thread's Espresso frames. Shared state: concurrent lookup caches, a lock-guarded
 * pending-Reference chain, walks by anchor, modules and packages by loader, library handles. A
 * walk's anchor is valid only while JVM_CallStackWalk runs, exports need JVM_DefineModule first,
 * and the JavaVM* and JMM tables are built on first request.
 */
package com.oracle.truffle.espresso.vm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipFile;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.EspressoOptions;
import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.ffi.NativeFunctionTable;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.ClassRegistries;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.jni.JNIHandles;
import com.oracle.truffle.espresso.jvmti.JVMTIEnv;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoRootNode;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.EspressoLock;
import com.oracle.truffle.espresso.runtime.GuestThreads;
import com.oracle.truffle.espresso.runtime.MethodHandleSupport;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.CallableFromNative;

/**
 * The JVM_* functions of one guest VM: what the JDK's native library calls into the VM for
 * (object basics, reflection, class definition, stack traces, properties, libraries, exit...).
 * Native code reaches them through the {@code VM_*} wrappers with JNI handles and pointers; Java-side
 * callers (the linking of guest natives) through the wrappers' {@code invokeDirect} with guest
 * values. One instance a context ({@link EspressoContext#getVM()}).
 */
public final class VM {
    /** {@code JVM_INTERFACE_VERSION} of the JDK 17 {@code jvm.h}. */
    public static final int JVM_INTERFACE_VERSION = 6;
    /** {@code JVM_CALLER_DEPTH}: {@link #JVM_GetCallerClass} asks for the caller of the caller-sensitive method. */
    public static final int JVM_CALLER_DEPTH = -1;
    /** The most frames a throwable's backtrace records (the JVM's default MaxJavaStackTraceDepth). */
    public static final int MAX_STACK_TRACE_DEPTH = 1024;

    /** {@code MemberName} flags that the VM sets (java.lang.invoke.MethodHandleNatives.Constants). */
    private static final int MN_IS_METHOD = 0x00010000;
    /**
     * fillFrames ORs exactly one of these two bits into a MemberName's flags, picking
     * MN_IS_CONSTRUCTOR when the frame's method is a constructor and MN_IS_METHOD otherwise.
     */
    private static final int MN_IS_CONSTRUCTOR = 0x00020000;
    /** Stack walker modes (java.lang.StackStreamFactory). */
    private static final int FILL_CLASS_REFS_ONLY = 0x2;
    /**
     * Both are tested as bits of the walker's mode in fillFrames: without SHOW_HIDDEN_FRAMES,
     * method-handle hidden frames are passed over, and with FILL_CLASS_REFS_ONLY a buffer slot
     * gets the frame's Class mirror instead of a filled StackFrameInfo.
     */
    private static final int SHOW_HIDDEN_FRAMES = 0x20;

    /**
     * Masks applied before modifiers reach the guest: the method mask to Method, Constructor and
     * MemberName flags, the field mask to Field objects, and the written-flags mask to class
     * modifiers in classModifiers and JVM_GetClassAccessFlags; bits outside a mask are dropped.
     */
    private static final int JVM_RECOGNIZED_METHOD_MODIFIERS = 0x1DFF;
    private static final int JVM_RECOGNIZED_FIELD_MODIFIERS = 0x50DF;
    private static final int JVM_ACC_WRITTEN_FLAGS = 0x7FFF;

    /** When the last collection was asked for (JVM_GC), for {@link #JVM_MaxObjectInspectionAge()}. */
    private static volatile long lastGC = System.currentTimeMillis();

    /**
     * The context whose registries, threads, strings and environment every instance method reaches
     * through; final, so a VM never moves to another context.
     */
    private final EspressoContext context;
    /**
     * JNI handle table of this VM; attachCurrentThread resolves the thread-group handle through it
     * and DetachCurrentThread releases the thread's local handles from it.
     */
    private final JNIHandles handles = new JNIHandles();
    /**
     * Lazily filled caches that are never cleared, so a class, field or method looked up once is
     * reused for this VM's life. Lookups are check-then-put without a lock: two threads may both
     * look up the same name, and the later put replaces the earlier entry.
     */
    private final Map<String, ObjectKlass> knownKlasses = new ConcurrentHashMap<>();
    /**
     * Keyed as class, name and type joined, e.g.
     * java/lang/ref/Reference.discovered:Ljava/lang/ref/Reference; for the field that links
     * pending references.
     */
    private final Map<String, Field> knownFields = new ConcurrentHashMap<>();
    private final Map<String, Method> knownMethods = new ConcurrentHashMap<>();

    /** Signers set through {@code Class.setSigners}. */
    private final Map<Klass, StaticObject> signers = new ConcurrentHashMap<>();
    /** Head of the pending-Reference list, linked through {@code Reference.discovered}. */
    private StaticObject pendingReferences = StaticObject.NULL;
    /**
     * Lock for pendingReferences: a push reads the head, links it and replaces it, and the
     * reference handler's take reads and clears it; each pair of steps must happen as one.
     */
    private final Object pendingReferencesLock = new Object();
    /** Stack walks in progress, by anchor: the frames not yet handed out. */
    private final Map<Long, StackWalk> stackWalks = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and only grows, so each JVM_CallStackWalk gets an anchor that no walk in
     * progress uses, and anchor 0 is never handed out.
     */
    private final AtomicLong nextAnchor = new AtomicLong(1);
    /** Named modules defined through JVM_DefineModule, and the packages of each loader in them. */
    private final Map<StaticObject, ModuleEntry> modules = new ConcurrentHashMap<>();
    /**
     * Loader to (internal package name to its module entry); the boot loader is keyed by
     * StaticObject.NULL. Entries are added only inside JVM_DefineModule while it holds the modules
     * lock, and a package maps to at most one module per loader.
     */
    private final Map<StaticObject, Map<String, ModuleEntry>> packagesByLoader = new ConcurrentHashMap<>();
    /**
     * Volatile so a library stored by one thread is seen by others; JVM_LoadZipLibrary stores it
     * only after a successful load.
     */
    private volatile TruffleObject zipLibrary;

    public VM(EspressoContext context) {
        // Only the context is kept; every table and cache starts empty and fills on demand.
        this.context = context;
    }

    public JNIHandles getHandles() {
        return handles;
    }

    public EspressoContext getContext() {
        return context;
    }

    // region Helpers

    private Meta getMeta() {
        // Meta is read from the context on every call rather than kept in a field.
        return context.getMeta();
    }

    /** A class of the JDK that some function needs, loaded by the boot loader on first use. */
    private ObjectKlass klass(String name) {
        // Check-then-put: concurrent first uses may both ask Meta.knownKlass, and either result
        // may end up in the map.
        ObjectKlass k = knownKlasses.get(name);
        if (k == null) {
            k = getMeta().knownKlass(name);
            knownKlasses.put(name, k);
        }
        return k;
    }

    private Field field(String klassName, String name, String type) {
        // The key joins all three parts, so the same name with another type is a separate entry,
        // e.g. java/lang/Thread.daemon:Z.
        String key = klassName + "." + name + ":" + type;
        Field f = knownFields.get(key);
        if (f == null) {
            f = klass(klassName).lookupField(name, type);
            if (f == null) {
                // A missing field means the JDK classes differ from what this VM reads; it
                // surfaces as a host IllegalStateException, not a guest exception, and nothing is
                // cached, so the next call looks again.
                throw new IllegalStateException("Missing field " + key);
            }
            knownFields.put(key, f);
        }
        return f;
    }

    private Method method(String klassName, String name, String descriptor) {
        // lookupMethod is asked with the exact descriptor, so an overload with another descriptor
        // is a different entry; a miss throws IllegalStateException instead of caching null.
        String key = klassName + "." + name + descriptor;
        Method m = knownMethods.get(key);
        if (m == null) {
            m = klass(klassName).lookupMethod(name, descriptor);
            if (m == null) {
                throw new IllegalStateException("Missing method " + key);
            }
            knownMethods.put(key, m);
        }
        return m;
    }

    /** A new instance of {@code klassName} made by its constructor of {@code descriptor}. */
    private StaticObject construct(String klassName, String descriptor, Object... args) {
        ObjectKlass k = klass(klassName);
        // Initialize first so static state the constructor reads is ready, then allocate, then run
        // the constructor that lookupDeclaredMethod finds on k itself; args must match the
        // descriptor's parameters in number and order.
        k.safeInitialize();
        StaticObject obj = k.allocateInstance();
        k.lookupDeclaredMethod("<init>", descriptor).invokeWithReceiver(obj, args);
        return obj;
    }

    private StaticObject intern(String s) {
        // A host null becomes the guest null, so optional names such as a missing generic
        // signature can be passed straight through; any other string is interned by the context's
        // string table.
        return s == null ? StaticObject.NULL : context.getStrings().intern(s);
    }

    private StaticObject guestString(String s) {
        return getMeta().toGuestString(s);
    }

    private StaticObject referenceArray(Klass componentType, List<StaticObject> elements) {
        // The array's class is componentType's array class, e.g. java_lang_String gives String[];
        // the list's elements are copied out, so later changes to the list do not reach the guest
        // array.
        return StaticObject.createArray(componentType.array(), elements.toArray(StaticObject.EMPTY_ARRAY));
    }

    private StaticObject classArray(List<Klass> klasses) {
        // Each Klass becomes its Class mirror, in list order, in a Class[] whose length equals the
        // list size; an empty list gives a zero-length Class[].
        StaticObject[] mirrors = new StaticObject[klasses.size()];
        for (int i = 0; i < mirrors.length; i++) {
            mirrors[i] = klasses.get(i).mirror();
        }
        return StaticObject.createArray(getMeta().java_lang_Class.array(), mirrors);
    }

    private StaticObject byteArray(byte[] bytes) {
        // The bytes are cloned so guest code that writes into the returned byte[] never changes
        // the attribute bytes the klass keeps; a null attribute gives the guest null.
        return bytes == null ? StaticObject.NULL : StaticObject.createArray(getMeta()._byte.array(), bytes.clone());
    }

    /** The klass behind a guest Class object; NullPointerException for null. */
    private Klass klassOf(StaticObject mirror) {
        // The guest null turns into a guest NullPointerException thrown through Meta; the class
        // functions below go through here, so they need no null check of their own.
        if (StaticObject.isNull(mirror)) {
            throw getMeta().throwNullPointerException();
        }
        return mirror.getMirrorKlass();
    }

    private static int u2(byte[] data, int offset) {
        // Reads an unsigned big-endian 16-bit value, the u2 of the class-file format: bytes 0x01
        // 0x02 give 258; masking with 0xFF keeps a byte such as 0xFF from sign-extending.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    private static int u1(byte[] data, int offset) {
        // Unsigned byte: 0xFF gives 255, not -1.
        return data[offset] & 0xFF;
    }

    /** A class named by a Class entry of {@code k}'s constant pool, loaded by k's loader; null if absent. */
    private Klass loadPoolClass(ObjectKlass k, int classIndex) {
        // The name comes from the pool's Class entry and is loaded through k's defining loader, so
        // a nest host or permitted subclass is looked up where k itself was loaded; load failures
        // can surface as guest exceptions, which nestHost and JVM_GetPermittedSubclasses catch.
        String name = k.getConstantPool().classNameAt(classIndex);
        return context.getRegistries().loadKlass(name, k.getDefiningClassLoader());
    }

    /**
     * The InnerClasses entry of {@code k} that describes {@code k} itself: {outer class index, inner
     * name index, inner access flags}, or null.
     */
    private static int[] ownInnerClassEntry(ObjectKlass k) {
        // The attribute bytes start at its count, with no name or length header: a u2 count, then
        // one 8-byte entry per class with u2 inner class index, outer class index, inner name
        // index and access flags.
        byte[] attr = k.getAttribute("InnerClasses");
        if (attr == null) {
            return null;
        }
        ConstantPool cp = k.getConstantPool();
        int count = u2(attr, 0);
        for (int i = 0; i < count; i++) {
            // Entry i starts at 2 + 8i, e.g. entry 1 at offset 10 with its flags at offset 16; the
            // values returned are read at +2, +4 and +6.
            int off = 2 + i * 8;
            int inner = u2(attr, off);
            // An inner index of 0 is skipped rather than resolved; the entry about k is found by
            // comparing the named class with k's own name, so the first matching entry wins.
            if (inner != 0 && cp.classNameAt(inner).equals(k.getName())) {
                return new int[]{u2(attr, off + 2), u2(attr, off + 4), u2(attr, off + 6)};
            }
        }
        // No entry names k itself, so callers treat k as having no member-class data.
        return null;
    }

    // endregion

    // region Guest frames

    /** A guest method activation on the current thread's stack. */
    static final class GuestFrame {
        /**
         * The frame's method, the bytecode index read from the frame, and the frame's argument
         * array; JVM_GetStackAccessControlContext reads executePrivileged's arguments from that
         * array by position.
         */
        final Method method;
        final int bci;
        final Object[] arguments;

        GuestFrame(Method method, int bci, Object[] arguments) {
            this.method = method;
            this.bci = bci;
            this.arguments = arguments;
        }
    }

    /** The guest frames of the current thread, innermost first. */
    @TruffleBoundary
    static List<GuestFrame> guestFrames() {
        List<GuestFrame> frames = new ArrayList<>();
        // iterateFrames keeps walking while the visitor returns null, so the whole stack is
        // visited. Only frames whose root is an EspressoRootNode are kept, so frames of other
        // languages or other roots do not take up an index that callers count.
        Truffle.getRuntime().iterateFrames((FrameInstance frameInstance) -> {
            CallTarget target = frameInstance.getCallTarget();
            if (target instanceof RootCallTarget && ((RootCallTarget) target).getRootNode() instanceof EspressoRootNode) {
                EspressoRootNode root = (EspressoRootNode) ((RootCallTarget) target).getRootNode();
                // A read-only view is enough: only the bci and the arguments are read from it.
                Frame frame = frameInstance.getFrame(FrameInstance.FrameAccess.READ_ONLY);
                frames.add(new GuestFrame(root.getMethod(), root.readBci(frame), frame.getArguments()));
            }
            return null;
        });
        return frames;
    }

    /** The frames below the native method that called into the VM (the innermost native frame). */
    private static List<GuestFrame> framesBelowNative(List<GuestFrame> frames) {
        // Only the first frame is checked: if it is native (the JDK native that called into the
        // VM) it is dropped. The result is a subList view of frames, not a copy.
        if (!frames.isEmpty() && frames.get(0).method.isNative()) {
            return frames.subList(1, frames.size());
        }
        return frames;
    }

    /**
     * Frames that security stack walks pass over: {@code Method.invoke} and the reflection
     * accessors, as the JVM does.
     */
    private boolean isIgnoredBySecurityStackWalk(Method m) {
        // Method.invoke is matched by class and method name only. The accessor base classes are
        // loaded on first use through klass() and then kept in knownKlasses.
        ObjectKlass holder = m.getDeclaringKlass();
        if (holder.getName().equals("java/lang/reflect/Method") && m.getName().equals("invoke")) {
            return true;
        }
        // Subclasses of either accessor base class are passed over too, as are the compiled
        // lambda-form frames that MethodHandleSupport recognizes.
        return klass("jdk/internal/reflect/MethodAccessorImpl").isAssignableFrom(holder) || klass("jdk/internal/reflect/ConstructorAccessorImpl").isAssignableFrom(holder) ||
                        MethodHandleSupport.isCompiledLambdaForm(m);
    }

    /** The JDK's builtin (boot, platform and application) loaders, which are not user-defined. */
    private boolean isBuiltinLoader(StaticObject loader) {
        // The null loader is the boot loader; a loader counts as builtin when its class is
        // BuiltinClassLoader or a subclass, so any other loader class is user-defined here.
        return StaticObject.isNull(loader) || klass("jdk/internal/loader/BuiltinClassLoader").isAssignableFrom(loader.getKlass());
    }

    // endregion

    // region Object basics

    @VmImpl
    @TruffleBoundary
    public static int JVM_IHashCode(StaticObject object, @SuppressWarnings("unused") EspressoLanguage language) {
        // The host identity hash of the guest object, stable for its lifetime; the guest null
        // hashes to 0.
        return StaticObject.isNull(object) ? 0 : System.identityHashCode(object);
    }

    @VmImpl
    @TruffleBoundary
    public static StaticObject JVM_Clone(StaticObject self, @SuppressWarnings("unused") EspressoLanguage language, Meta meta, @SuppressWarnings("unused") Node node) {
        // Order matters: null first, then arrays, which are cloned without any Cloneable check,
        // then foreign objects and non-Cloneable classes, which get CloneNotSupportedException
        // naming the class.
        if (StaticObject.isNull(self)) {
            throw meta.throwNullPointerException();
        }
        if (self.isArray()) {
            // For an array the copy is the whole result; no MemberName or finalizer handling
            // applies.
            return self.copy();
        }
        if (self.isForeignObject() || !meta.java_lang_Cloneable.isAssignableFrom(self.getKlass())) {
            throw meta.throwExceptionWithMessage(meta.java_lang_CloneNotSupportedException, self.getKlass().getExternalName());
        }
        StaticObject clone = self.copy();
        // The hidden data is set on the copy explicitly so the cloned MemberName still refers to
        // the same member as the original.
        if (self.getKlass() == meta.java_lang_invoke_MemberName) {
            clone.setHiddenData(self.getHiddenData()); // the member a MemberName stands for
        }
        // A clone is a new object that did not go through a constructor, so when its class has a
        // finalizer it is registered with Finalizer here as well.
        if (((ObjectKlass) self.getKlass()).hasFinalizer()) {
            meta.java_lang_ref_Finalizer_register.invokeDirect(clone);
        }
        return clone;
    }

    /** The element type name the JVM shows in arraycopy messages: {@code int} or {@code object array}. */
    private static String arrayTypeName(Klass arrayKlass) {
        // An int[] gives int; a String[] or an int[][] (whose component is int[]) gives object
        // array, as used in the out-of-bounds messages.
        Klass component = arrayKlass.getComponentType();
        return component.isPrimitive() ? component.getName() : "object array";
    }

    @VmImpl
    @TruffleBoundary
    public static void JVM_ArrayCopy(@SuppressWarnings("unused") StaticObject ignoredClass, StaticObject src, int srcPos, StaticObject dest, int destPos, int length,
                    @SuppressWarnings("unused") EspressoLanguage language, Meta meta, @SuppressWarnings("unused") Node node) {
        // Checks run in a fixed order, each with its own message: nulls, non-arrays, primitive
        // type mismatch, negative positions, negative length, then end positions; a later check
        // never runs when an earlier one fails.
        if (StaticObject.isNull(src) || StaticObject.isNull(dest)) {
            throw meta.throwNullPointerException();
        }
        if (!src.isArray()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayStoreException, "arraycopy: source type " + src.getKlass().getExternalName() + " is not an array");
        }
        if (!dest.isArray()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayStoreException, "arraycopy: destination type " + dest.getKlass().getExternalName() + " is not an array");
        }
        Klass srcComponent = src.getKlass().getComponentType();
        Klass destComponent = dest.getKlass().getComponentType();
        // A primitive on either side needs the exact same component type: int[] to long[] or int[]
        // to Object[] both fail here; two reference arrays always pass and are checked element by
        // element later if needed.
        if ((srcComponent.isPrimitive() || destComponent.isPrimitive()) && srcComponent != destComponent) {
            String from = srcComponent.isPrimitive() ? srcComponent.getName() + "[]" : "object array[]";
            String to = destComponent.isPrimitive() ? destComponent.getName() + "[]" : "object array[]";
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayStoreException, "arraycopy: type mismatch: can not copy " + from + " into " + to);
        }
        int srcLength = src.length();
        int destLength = dest.length();
        if (srcPos < 0) {
            // Example: srcPos -1 with an int[4] gives "arraycopy: source index -1 out of bounds
            // for int[4]".
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException,
                            "arraycopy: source index " + srcPos + " out of bounds for " + arrayTypeName(src.getKlass()) + "[" + srcLength + "]");
        }
        if (destPos < 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException,
                            "arraycopy: destination index " + destPos + " out of bounds for " + arrayTypeName(dest.getKlass()) + "[" + destLength + "]");
        }
        if (length < 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException, "arraycopy: length " + length + " is negative");
        }
        // Sums are taken as long so large values cannot wrap: srcPos 2147483640 with length 100
        // would overflow an int, but as a long it is 2147483740, larger than any length, and
        // fails. With srcPos 5, length 10 and an int[12], 15 > 12 gives "last source index 15 out
        // of bounds for int[12]".
        if ((long) srcPos + length > srcLength) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException,
                            "arraycopy: last source index " + ((long) srcPos + length) + " out of bounds for " + arrayTypeName(src.getKlass()) + "[" + srcLength + "]");
        }
        if ((long) destPos + length > destLength) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException,
                            "arraycopy: last destination index " + ((long) destPos + length) + " out of bounds for " + arrayTypeName(dest.getKlass()) + "[" + destLength + "]");
        }
        // A zero length returns only after the bounds checks, so a copy of 0 elements from
        // position a.length succeeds while a position one past that still fails.
        if (length == 0) {
            return;
        }
        // Primitives reach here with identical component types; reference arrays take this path
        // when every possible element fits, e.g. String[] into Object[].
        if (srcComponent.isPrimitive() || destComponent.isAssignableFrom(srcComponent)) {
            // Same element type, or every element fits: one copy, correct for overlapping ranges.
            System.arraycopy(src.unwrap(), srcPos, dest.unwrap(), destPos, length);
            return;
        }
        StaticObject[] from = src.unwrap();
        StaticObject[] to = dest.unwrap();
        // Copying forward within one array when srcPos < destPos would overwrite elements before
        // they are read, e.g. moving [0..3) to [1..4) of {a,b,c,d} would give {a,a,a,a}; the
        // source range is snapshotted first. When srcPos >= destPos a forward copy reads each
        // element before it is overwritten.
        if (from == to && srcPos < destPos) {
            from = java.util.Arrays.copyOfRange(from, srcPos, srcPos + length);
            srcPos = 0;
        }
        // Each element is checked against the destination component; a mismatch throws after the
        // earlier elements were already stored, so the destination keeps a partial copy; null
        // elements always pass.
        for (int i = 0; i < length; i++) {
            StaticObject element = from[srcPos + i];
            if (StaticObject.notNull(element) && !destComponent.isAssignableFrom(element.getKlass())) {
                throw meta.throwExceptionWithMessage(meta.java_lang_ArrayStoreException, "arraycopy: element type mismatch: can not cast one of the elements of " +
                                src.getKlass().getComponentType().getExternalName() + "[] to the type of the destination array, " + destComponent.getExternalName());
            }
            to[destPos + i] = element;
        }
    }

    @VmImpl
    @TruffleBoundary
    public int JVM_GetArrayLength(StaticObject array, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") Node node) {
        Meta meta = getMeta();
        if (StaticObject.isNull(array)) {
            throw meta.throwNullPointerException();
        }
        if (!array.isArray()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Argument is not an array");
        }
        return array.length();
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetArrayElement(StaticObject array, int index, @SuppressWarnings("unused") EspressoLanguage language, @SuppressWarnings("unused") Node node) {
        Meta meta = getMeta();
        // Reusing JVM_GetArrayLength gives the same null and non-array checks before the index
        // check.
        int length = JVM_GetArrayLength(array, language, node);
        // Example: index 3 of a length-3 array gives "Index 3 out of bounds for length 3".
        if (index < 0 || index >= length) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ArrayIndexOutOfBoundsException, "Index " + index + " out of bounds for length " + length);
        }
        Klass component = array.getKlass().getComponentType();
        // Reference arrays hand back the stored element itself, which may be the guest null.
        if (!component.isPrimitive()) {
            return array.<StaticObject[]> unwrap()[index];
        }
        // Primitive arrays are host arrays, read with java.lang.reflect.Array.get, which boxes the
        // element. Boolean arrays are backed by byte arrays, so the Byte is turned into a Boolean
        // first (nonzero is true) before boxing into the guest wrapper, e.g. byte 1 gives true.
        Object host = java.lang.reflect.Array.get(array.unwrap(), index);
        if (component.getJavaKind() == JavaKind.Boolean) {
            host = ((Byte) host) != 0;
        }
        return meta.boxPrimitive(host);
    }

    // endregion

    // region Monitors

    private static EspressoLock ownedLock(StaticObject object, Meta meta) {
        // Shared by wait, notify and notifyAll: the guest null gives NullPointerException before
        // the ownership check, and a lock the current thread does not hold gives
        // IllegalMonitorStateException.
        if (StaticObject.isNull(object)) {
            throw meta.throwNullPointerException();
        }
        EspressoLock lock = object.getLock();
        if (!lock.isHeldByCurrentThread()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalMonitorStateException, "current thread is not owner");
        }
        return lock;
    }

    /** Clears the interrupt of the current thread, host and guest; true if it was set. */
    private boolean clearInterrupt() {
        // Thread.interrupted clears the host flag as it reads it; the guest Thread's interrupted
        // field is read and cleared as well, and either being set counts. A thread with no guest
        // Thread only has the host flag.
        boolean interrupted = Thread.interrupted();
        StaticObject thread = context.getThreads().getGuestThread(Thread.currentThread());
        if (thread != null) {
            Field f = context.getThreads().getInterruptedField();
            interrupted |= f.getBoolean(thread);
            f.setBoolean(thread, false);
        }
        return interrupted;
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_MonitorWait(StaticObject object, long timeout, Meta meta, Node node) {
        // Steps in order: ownership, negative timeout, a pending interrupt (which throws without
        // waiting and is cleared), then the wait itself with the thread status published, then a
        // second interrupt check for an interrupt that arrived while waiting.
        EspressoLock lock = ownedLock(object, meta);
        if (timeout < 0) {
            // The timeout is checked after ownership, so a non-owner calling wait(-1) gets
            // IllegalMonitorStateException rather than IllegalArgumentException.
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "timeout value is negative");
        }
        if (clearInterrupt()) {
            throw meta.throwException(meta.java_lang_InterruptedException);
        }
        StaticObject thread = context.getThreads().getGuestThread(Thread.currentThread());
        Field status = context.getThreads().getThreadStatusField();
        if (thread != null) {
            // JVMTI state bits: alive, waiting, indefinitely (0x10) or with timeout (0x20), in Object.wait.
            status.setRawVolatile(thread, timeout == 0 ? GuestThreads.IN_OBJECT_WAIT : 0x1A1);
        }
        try {
            lock.await(node, timeout);
        } finally {
            // The finally puts the status back to RUNNABLE even if the wait ends with an
            // exception, so a thread never stays marked as waiting.
            if (thread != null) {
                status.setRawVolatile(thread, GuestThreads.RUNNABLE);
            }
        }
        // An interrupt during the wait is reported only after the status was restored.
        if (clearInterrupt()) {
            throw meta.throwException(meta.java_lang_InterruptedException);
        }
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_MonitorNotify(StaticObject object, @SuppressWarnings("unused") Node node) {
        // Requires ownership like wait; signal wakes one waiter and signalAll every waiter of the
        // object's lock.
        ownedLock(object, getMeta()).signal();
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_MonitorNotifyAll(StaticObject object, @SuppressWarnings("unused") Node node) {
        ownedLock(object, getMeta()).signalAll();
    }

    // endregion

    // region Strings

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_InternString(StaticObject string) {
        // The guest null is passed back unchanged; any other string gets the context's canonical
        // instance, so equal strings interned here compare identical.
        if (StaticObject.isNull(string)) {
            return StaticObject.NULL;
        }
        return context.getStrings().intern(string);
    }

    // endregion

    // region Properties and system

    /** The system properties that the VM itself defines, in the order it reports them. */
    @TruffleBoundary
    private Map<String, String> vmProperties() {
        // A LinkedHashMap keeps insertion order, which JVM_GetProperties reports in and
        // JVM_InitProperties applies in; a key put twice keeps its first position with the last
        // value.
        Map<String, String> props = new LinkedHashMap<>();
        props.put("java.home", System.getProperty("java.home"));
        // The class path is the context's own option value, so the guest sees the path the context
        // was started with.
        props.put("java.class.path", context.getEnv().getOptions().get(EspressoOptions.Classpath));
        props.put("java.vm.specification.name", "Java Virtual Machine Specification");
        props.put("java.vm.specification.vendor", "Oracle Corporation");
        props.put("java.vm.specification.version", EspressoLanguage.VERSION);
        props.put("java.vm.name", "Truffle Guest VM");
        props.put("java.vm.vendor", "Truffle Guest VM project");
        props.put("java.vm.version", EspressoLanguage.VERSION);
        props.put("java.vm.info", "interpreted mode");
        props.put("jdk.debug", "release");
        props.put("sun.nio.MaxDirectMemorySize", "-1");
        // User classes are on the boot class path append, and System.loadLibrary from a class of
        // the boot loader searches the boot library path: java.library.path follows the JDK's.
        String javaLibraryPath = System.getProperty("java.library.path", "");
        String bootLibraryPath = System.getProperty("sun.boot.library.path", System.getProperty("java.home") + File.separator + "lib");
        props.put("sun.boot.library.path", javaLibraryPath.isEmpty() ? bootLibraryPath : bootLibraryPath + File.pathSeparator + javaLibraryPath);
        props.put("java.library.path", javaLibraryPath);
        props.put("sun.java.launcher", "SUN_STANDARD");
        return props;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetProperties(@SuppressWarnings("unused") EspressoLanguage language) {
        Map<String, String> props = vmProperties();
        // The result is a flat String[] of alternating keys and values, twice as long as the map:
        // [k0, v0, k1, v1, ...].
        List<StaticObject> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : props.entrySet()) {
            pairs.add(guestString(e.getKey()));
            pairs.add(guestString(e.getValue()));
        }
        return referenceArray(getMeta().java_lang_String, pairs);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_InitProperties(StaticObject properties) {
        Meta meta = getMeta();
        if (StaticObject.isNull(properties)) {
            throw meta.throwNullPointerException();
        }
        // lookupMethod finds setProperty in the receiver's class or a superclass, and
        // selectVirtual picks the override of the receiver's actual class, as a virtual call
        // would; each VM property is set in vmProperties order and the same object is returned.
        Method setProperty = properties.getKlass().lookupMethod("setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;");
        Method selected = properties.getKlass().selectVirtual(setProperty).getMethod();
        for (Map.Entry<String, String> e : vmProperties().entrySet()) {
            selected.invokeWithReceiver(properties, guestString(e.getKey()), guestString(e.getValue()));
        }
        return properties;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetTemporaryDirectory() {
        return guestString(System.getProperty("java.io.tmpdir"));
    }

    /** The options the context was started with, as {@code --java.Name=value}. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetVmArguments(@SuppressWarnings("unused") EspressoLanguage language) {
        // Only the class path is reported, and only when the option was set explicitly; otherwise
        // the guest gets an empty String[].
        List<StaticObject> args = new ArrayList<>();
        if (context.getEnv().getOptions().hasBeenSet(EspressoOptions.Classpath)) {
            args.add(guestString("--java.Classpath=" + context.getEnv().getOptions().get(EspressoOptions.Classpath)));
        }
        return referenceArray(getMeta().java_lang_String, args);
    }

    /**
     * Assertion directives: this VM takes no -ea/-da options, so no class or package has a
     * directive and assertions are off by default.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_AssertionStatusDirectives(@SuppressWarnings("unused") StaticObject unusedClass) {
        Meta meta = getMeta();
        // The object is built with its no-argument constructor, then all five fields are set
        // directly: empty class and package arrays, empty boolean arrays (backed by byte arrays),
        // and a false default.
        ObjectKlass k = klass("java/lang/AssertionStatusDirectives");
        StaticObject directives = construct("java/lang/AssertionStatusDirectives", "()V");
        k.lookupField("classes", "[Ljava/lang/String;").setObject(directives, StaticObject.createArray(meta.java_lang_String.array(), StaticObject.EMPTY_ARRAY));
        k.lookupField("classEnabled", "[Z").setObject(directives, StaticObject.createArray(meta._boolean.array(), new byte[0]));
        k.lookupField("packages", "[Ljava/lang/String;").setObject(directives, StaticObject.createArray(meta.java_lang_String.array(), StaticObject.EMPTY_ARRAY));
        k.lookupField("packageEnabled", "[Z").setObject(directives, StaticObject.createArray(meta._boolean.array(), new byte[0]));
        k.lookupField("deflt", "Z").setBoolean(directives, false);
        return directives;
    }

    @VmImpl
    public static boolean JVM_IsPreviewEnabled(@SuppressWarnings("unused") EspressoLanguage language) {
        // The VM has no --enable-preview option: class files of preview versions are not run.
        return false;
    }

    @VmImpl
    public static int JVM_ActiveProcessorCount() {
        // Reported straight from the host runtime, like the memory figures below.
        return Runtime.getRuntime().availableProcessors();
    }

    @VmImpl
    public static long JVM_CurrentTimeMillis(@SuppressWarnings("unused") StaticObject ignoredClass) {
        return System.currentTimeMillis();
    }

    /**
     * The current time in nanoseconds relative to {@code offset} seconds since the epoch, or -1 if
     * that does not fit in a long (more than 2^32 seconds apart).
     */
    @VmImpl
    @TruffleBoundary
    public static long JVM_GetNanoTimeAdjustment(@SuppressWarnings("unused") StaticObject ignoredClass, long offset) {
        // Example: with offset ten seconds before now, diff is 10 and the result is 10_000_000_000
        // plus the current nanosecond. The bound keeps the product in range: 2^32 seconds times
        // 10^9 is about 4.3e18, below Long.MAX_VALUE of about 9.2e18, and adding fewer than 10^9
        // nanoseconds cannot overflow.
        Instant now = Instant.now();
        long diff = now.getEpochSecond() - offset;
        if (diff >= (1L << 32) || diff <= -(1L << 32)) {
            return -1;
        }
        return diff * 1_000_000_000L + now.getNano();
    }

    @VmImpl
    public static long JVM_FreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    @VmImpl
    public static long JVM_MaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /** Guest objects live in the host heap, so a collection request is the host's. */
    @VmImpl
    @TruffleBoundary
    public static void JVM_GC() {
        // The time is recorded after System.gc returns, so JVM_MaxObjectInspectionAge counts from
        // the end of the request.
        System.gc();
        lastGC = System.currentTimeMillis();
    }

    /** Milliseconds since the last requested collection. */
    @VmImpl
    public static long JVM_MaxObjectInspectionAge() {
        // Before any JVM_GC call the age counts from when VM's static fields were initialized;
        // lastGC is static, so every VM in the host process shares it.
        return System.currentTimeMillis() - lastGC;
    }

    @VmImpl
    public int JVM_GetInterfaceVersion() {
        return JVM_INTERFACE_VERSION;
    }

    /** JNI_VERSION_1_1 to JNI_VERSION_10, the versions of JDK 17. */
    @VmImpl
    public boolean JVM_IsSupportedJNIVersion(int version) {
        // Only the seven values listed count as supported; other values, including the later
        // versions that isJNIVersion accepts for GetEnv and attaching, give false here.
        switch (version) {
            case 0x00010001:
            case 0x00010002:
            case 0x00010004:
            case 0x00010006:
            case 0x00010008:
            case 0x00090000:
            case 0x000a0000:
                return true;
            default:
                return false;
        }
    }

    // endregion

    // region CDS and the foreign linker: this VM has no class data archive and no foreign linker

    @VmImpl
    public static boolean JVM_IsCDSDumpingEnabled() {
        return false;
    }

    @VmImpl
    public static boolean JVM_IsDumpingClassList() {
        return false;
    }

    @VmImpl
    public static boolean JVM_IsSharingEnabled() {
        return false;
    }

    /** The seed is 0 when not dumping an archive, which is always here. */
    @VmImpl
    public static long JVM_GetRandomSeedForDumping() {
        return 0L;
    }

    @VmImpl
    public static boolean JVM_IsForeignLinkerSupported() {
        return false;
    }

    /**
     * Sets the archived static fields of {@code cls} from the class data archive. There is no
     * archive, so the fields keep their values and the class computes them itself.
     */
    @VmImpl
    public void JVM_InitializeFromArchive(@SuppressWarnings("unused") StaticObject cls) {
        // No archive: nothing to copy.
    }

    // endregion

    // region Exit

    private void flushOutput() {
        // Flushes the embedding's out then err streams; an IOException from either ends the
        // flushing silently, so exit and halt go on regardless, and if out fails err is not
        // flushed.
        try {
            context.getEnv().out().flush();
            context.getEnv().err().flush();
        } catch (IOException e) {
            // Nothing more can be written.
        }
    }

    /** Runs before the halt of a normal exit: what the guest wrote reaches the host. */
    @VmImpl
    @TruffleBoundary
    public void JVM_BeforeHalt() {
        flushOutput();
    }

    /** The end of System.exit (the shutdown hooks have run): the context exits with {@code code}. */
    @VmImpl
    @TruffleBoundary
    public void JVM_Exit(int code, Node node) {
        // Output is flushed before closeExited so guest text buffered in the streams is written
        // before the context goes away; the same code becomes the exit status.
        flushOutput();
        context.getEnv().getContext().closeExited(node, code);
    }

    /** Runtime.halt: the context exits with {@code code}, no hooks run. */
    @VmImpl
    @TruffleBoundary
    public void JVM_Halt(int code, Node node) {
        // Same steps as JVM_Exit: flush, then close the context with the given code.
        flushOutput();
        context.getEnv().getContext().closeExited(node, code);
    }

    // endregion

    // region Threads and references

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetAllThreads(@SuppressWarnings("unused") StaticObject unusedClass) {
        // The array is built from the live-thread list at the time of the call; threads started or
        // ended afterwards are not in it.
        return referenceArray(getMeta().java_lang_Thread, context.getThreads().getLiveThreads());
    }

    /**
     * Puts a reference whose referent the VM found unreachable on the pending list, from which the
     * reference handler takes it ({@link #JVM_GetAndClearReferencePendingList()}).
     */
    @TruffleBoundary
    public void enqueuePendingReference(StaticObject reference) {
        // Pushes onto the head, so the list is last-in first-out: enqueue A then B gives head B
        // with B.discovered = A, and A.discovered holds the former head (the guest null on an
        // empty list).
        Field discovered = field("java/lang/ref/Reference", "discovered", "Ljava/lang/ref/Reference;");
        synchronized (pendingReferencesLock) {
            discovered.setObject(reference, pendingReferences);
            pendingReferences = reference;
        }
    }

    @VmImpl
    public boolean JVM_HasReferencePendingList() {
        // transferCleared runs first, outside the lock, and only then is the head read under
        // pendingReferencesLock.
        context.getReferences().transferCleared(null);
        synchronized (pendingReferencesLock) {
            // Reading the head under the lock means a concurrent push is seen either entirely or
            // not at all.
            return StaticObject.notNull(pendingReferences);
        }
    }

    @VmImpl
    public StaticObject JVM_GetAndClearReferencePendingList() {
        context.getReferences().transferCleared(null);
        synchronized (pendingReferencesLock) {
            // The whole chain is handed over at once and the list left empty; the caller follows
            // discovered links from the returned head, which is the guest null when nothing is
            // pending.
            StaticObject head = pendingReferences;
            pendingReferences = StaticObject.NULL;
            return head;
        }
    }

    // endregion

    // region Class reflection

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassName(StaticObject cls) {
        // The klass's external name is interned, so repeated calls return the same guest String.
        return intern(klassOf(cls).getExternalName());
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_InitClassName(StaticObject cls) {
        StaticObject name = JVM_GetClassName(cls);
        // The name is also stored in the mirror's name field before it is returned.
        getMeta().java_lang_Class_name.setObject(cls, name);
        return name;
    }

    @VmImpl
    public boolean JVM_IsInterface(StaticObject cls) {
        // Each of these predicates goes through klassOf, so a null Class gives
        // NullPointerException.
        return klassOf(cls).isInterface();
    }

    @VmImpl
    public boolean JVM_IsArrayClass(StaticObject cls) {
        return klassOf(cls).isArray();
    }

    @VmImpl
    public boolean JVM_IsPrimitiveClass(StaticObject cls) {
        return klassOf(cls).isPrimitive();
    }

    @VmImpl
    public boolean JVM_IsHiddenClass(StaticObject cls) {
        return klassOf(cls).isHidden();
    }

    @VmImpl
    public boolean JVM_IsRecord(StaticObject cls) {
        return klassOf(cls).isRecord();
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetComponentType(StaticObject cls) {
        Klass component = klassOf(cls).getComponentType();
        // Non-array classes have no component type and answer null.
        return component == null ? StaticObject.NULL : component.mirror();
    }

    /** Class.getModifiers: for a member class the flags of its InnerClasses entry; no ACC_SUPER. */
    private int classModifiers(Klass k) {
        // For arrays only the access bits of the element type survive, and final and abstract are
        // added: a public String[] is public final abstract; int[][] recurses through int[] to
        // int.
        if (k.isArray()) {
            return (classModifiers(k.getComponentType()) & (Klass.ACC_PUBLIC | Klass.ACC_PRIVATE | Klass.ACC_PROTECTED)) | Klass.ACC_FINAL | Klass.ACC_ABSTRACT;
        }
        if (k instanceof ObjectKlass) {
            // A member class takes the flags of its own InnerClasses entry, which can carry
            // private, protected or static that the class file's own flags lack; ACC_SUPER is
            // cleared in both cases and only written flag bits are kept.
            int[] entry = ownInnerClassEntry((ObjectKlass) k);
            if (entry != null) {
                return entry[2] & ~Klass.ACC_SUPER & JVM_ACC_WRITTEN_FLAGS;
            }
        }
        return k.getModifiers() & ~Klass.ACC_SUPER & JVM_ACC_WRITTEN_FLAGS;
    }

    @VmImpl
    @TruffleBoundary
    public int JVM_GetClassModifiers(StaticObject cls) {
        return classModifiers(klassOf(cls));
    }

    /** The access flags of the class file itself (Reflection.getClassAccessFlags). */
    @VmImpl
    @TruffleBoundary
    public int JVM_GetClassAccessFlags(StaticObject cls) {
        // Unlike JVM_GetClassModifiers, this ignores InnerClasses and keeps ACC_SUPER, returning
        // the class file's flags within the written-flags mask.
        return klassOf(cls).getModifiers() & JVM_ACC_WRITTEN_FLAGS;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassInterfaces(StaticObject cls) {
        Klass k = klassOf(cls);
        // Primitive classes get an empty Class[]; other klasses, arrays included, report
        // getSuperInterfaces in its order.
        return classArray(List.of(k.isPrimitive() ? new Klass[0] : k.getSuperInterfaces()));
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassSignature(StaticObject cls) {
        Klass k = klassOf(cls);
        if (k instanceof ObjectKlass) {
            // Only instance classes have a generic signature; a missing one interns to the guest
            // null, and arrays and primitives also get null.
            return intern(((ObjectKlass) k).getGenericSignature());
        }
        return StaticObject.NULL;
    }

    private StaticObject classAttribute(StaticObject cls, String attributeName) {
        // Arrays and primitives have no class-file attributes, so they answer null; an absent
        // attribute also gives null, a present one a fresh copy of its raw bytes.
        Klass k = klassOf(cls);
        if (k instanceof ObjectKlass) {
            return byteArray(((ObjectKlass) k).getAttribute(attributeName));
        }
        return StaticObject.NULL;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassAnnotations(StaticObject cls) {
        // The attribute bytes are returned raw; visible annotations and visible type annotations
        // come from separate attributes.
        return classAttribute(cls, "RuntimeVisibleAnnotations");
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassTypeAnnotations(StaticObject cls) {
        return classAttribute(cls, "RuntimeVisibleTypeAnnotations");
    }

    /** The VM method behind a java.lang.reflect.Method or Constructor: its class and slot. */
    private Method reflectedMethod(StaticObject executable) {
        Meta meta = getMeta();
        if (StaticObject.isNull(executable)) {
            throw meta.throwNullPointerException();
        }
        // Method and Constructor objects both carry clazz and slot fields, looked up on the
        // object's own class, so each holder gets its own cache entries. The slot indexes
        // getDeclaredMethods, the same array slotOf searches when the reflection object is made,
        // so the pair round-trips.
        String holder = executable.getKlass().getName();
        StaticObject clazz = field(holder, "clazz", "Ljava/lang/Class;").getObject(executable);
        int slot = field(holder, "slot", "I").getInt(executable);
        // A Constructor's slot also indexes getDeclaredMethods, since constructors are among the
        // declared methods; no separate constructor array is used.
        return ((ObjectKlass) clazz.getMirrorKlass()).getDeclaredMethods()[slot];
    }

    private Field reflectedField(StaticObject field) {
        if (StaticObject.isNull(field)) {
            throw getMeta().throwNullPointerException();
        }
        // The slot indexes getDeclaredFields, matching the index JVM_GetClassDeclaredFields passes
        // to reflectField.
        StaticObject clazz = field("java/lang/reflect/Field", "clazz", "Ljava/lang/Class;").getObject(field);
        int slot = field("java/lang/reflect/Field", "slot", "I").getInt(field);
        return ((ObjectKlass) clazz.getMirrorKlass()).getDeclaredFields()[slot];
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetMethodTypeAnnotations(StaticObject method) {
        // Type annotations of a method or constructor, copied raw; null when the attribute is
        // absent.
        return byteArray(reflectedMethod(method).getAttribute("RuntimeVisibleTypeAnnotations"));
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetFieldTypeAnnotations(StaticObject field) {
        return byteArray(reflectedField(field).getAttribute("RuntimeVisibleTypeAnnotations"));
    }

    /** The classes of a method's Exceptions attribute. */
    private List<Klass> checkedExceptions(Method m) {
        // The attribute is a u2 count followed by u2 Class indexes at offsets 2, 4, 6, ...; each
        // class is loaded through the holder's loader, and a class that cannot be loaded throws
        // instead of being skipped. A method without the attribute gets an empty list.
        List<Klass> result = new ArrayList<>();
        byte[] attr = m.getAttribute("Exceptions");
        if (attr != null) {
            ObjectKlass holder = m.getDeclaringKlass();
            int count = u2(attr, 0);
            for (int i = 0; i < count; i++) {
                String name = holder.getConstantPool().classNameAt(u2(attr, 2 + 2 * i));
                result.add(context.getRegistries().loadKlassOrThrow(name, holder.getDefiningClassLoader(), holder));
            }
        }
        return result;
    }

    /** The slot of a method in reflection objects: its place among the declared methods. */
    private static int slotOf(Method m) {
        // A linear identity search; a method that its declaring klass does not list ends in a host
        // IllegalStateException.
        Method[] declared = m.getDeclaringKlass().getDeclaredMethods();
        for (int i = 0; i < declared.length; i++) {
            if (declared[i] == m) {
                return i;
            }
        }
        throw new IllegalStateException("not declared by its holder: " + m);
    }

    /** A java.lang.reflect.Method for a declared method (not a constructor). */
    private StaticObject reflectMethod(Method m) {
        // Arguments follow the constructor descriptor exactly: holder, interned name, parameter
        // types, return type, checked exceptions, masked modifiers, slot, generic signature, then
        // annotations, parameter annotations and annotation default as copied byte arrays (null
        // when absent).
        List<Klass> params = List.of(m.resolveParameterKlasses());
        return construct("java/lang/reflect/Method",
                        "(Ljava/lang/Class;Ljava/lang/String;[Ljava/lang/Class;Ljava/lang/Class;[Ljava/lang/Class;IILjava/lang/String;[B[B[B)V",
                        m.getDeclaringKlass().mirror(), intern(m.getName()), classArray(params), m.resolveReturnKlass().mirror(), classArray(checkedExceptions(m)),
                        m.getModifiers() & JVM_RECOGNIZED_METHOD_MODIFIERS, slotOf(m), intern(m.getGenericSignature()),
                        byteArray(m.getAttribute("RuntimeVisibleAnnotations")), byteArray(m.getAttribute("RuntimeVisibleParameterAnnotations")),
                        byteArray(m.getAttribute("AnnotationDefault")));
    }

    private StaticObject reflectConstructor(Method m) {
        List<Klass> params = List.of(m.resolveParameterKlasses());
        // Like reflectMethod minus the name, return type and annotation default, in the order of
        // Constructor's constructor descriptor.
        return construct("java/lang/reflect/Constructor",
                        "(Ljava/lang/Class;[Ljava/lang/Class;[Ljava/lang/Class;IILjava/lang/String;[B[B)V",
                        m.getDeclaringKlass().mirror(), classArray(params), classArray(checkedExceptions(m)),
                        m.getModifiers() & JVM_RECOGNIZED_METHOD_MODIFIERS, slotOf(m), intern(m.getGenericSignature()),
                        byteArray(m.getAttribute("RuntimeVisibleAnnotations")), byteArray(m.getAttribute("RuntimeVisibleParameterAnnotations")));
    }

    private StaticObject reflectField(Field f, int slot) {
        ObjectKlass holder = f.getDeclaringKlass();
        // A final field is reported as trusted (not writable through reflection even after
        // setAccessible) when it is static or its class is a record or hidden.
        boolean trustedFinal = f.isFinalFlagSet() && (f.isStatic() || holder.isRecord() || holder.isHidden());
        return construct("java/lang/reflect/Field",
                        "(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/Class;IZILjava/lang/String;[B)V",
                        holder.mirror(), intern(f.getName()), f.resolveTypeKlass().mirror(), f.getModifiers() & JVM_RECOGNIZED_FIELD_MODIFIERS, trustedFinal, slot,
                        intern(f.getGenericSignature()), byteArray(f.getAttribute("RuntimeVisibleAnnotations")));
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassDeclaredMethods(StaticObject cls, boolean publicOnly) {
        Klass k = klassOf(cls);
        List<StaticObject> result = new ArrayList<>();
        if (k instanceof ObjectKlass) {
            for (Method m : ((ObjectKlass) k).getDeclaredMethods()) {
                // Constructors and the static initializer are left out; with publicOnly only
                // public methods remain. Arrays and primitives give an empty Method[].
                if (!m.isConstructor() && !m.isClassInitializer() && (!publicOnly || m.isPublic())) {
                    result.add(reflectMethod(m));
                }
            }
        }
        // The array's element type is java.lang.reflect.Method even when it is empty.
        return referenceArray(klass("java/lang/reflect/Method"), result);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassDeclaredConstructors(StaticObject cls, boolean publicOnly) {
        Klass k = klassOf(cls);
        List<StaticObject> result = new ArrayList<>();
        // Interfaces, arrays and primitives give an empty Constructor[].
        if (k instanceof ObjectKlass && !k.isInterface()) {
            for (Method m : ((ObjectKlass) k).getDeclaredMethods()) {
                if (m.isConstructor() && (!publicOnly || m.isPublic())) {
                    result.add(reflectConstructor(m));
                }
            }
        }
        return referenceArray(klass("java/lang/reflect/Constructor"), result);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassDeclaredFields(StaticObject cls, boolean publicOnly) {
        Klass k = klassOf(cls);
        List<StaticObject> result = new ArrayList<>();
        if (k instanceof ObjectKlass) {
            Field[] fields = ((ObjectKlass) k).getDeclaredFields();
            // The slot is the index among all declared fields even when publicOnly filters some
            // out, so reflectedField can map it back. Example: fields a (private) and b (public)
            // with publicOnly give only b, with slot 1.
            for (int i = 0; i < fields.length; i++) {
                if (!publicOnly || fields[i].isPublic()) {
                    result.add(reflectField(fields[i], i));
                }
            }
        }
        return referenceArray(klass("java/lang/reflect/Field"), result);
    }

    /** Parameter[] from the MethodParameters attribute, or null if the method has none. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetMethodParameters(StaticObject executable, @SuppressWarnings("unused") EspressoLanguage language, Meta meta, @SuppressWarnings("unused") Node node) {
        Method m = reflectedMethod(executable);
        // A method without MethodParameters gives null, which differs from an empty Parameter[].
        byte[] attr = m.getAttribute("MethodParameters");
        if (attr == null) {
            return StaticObject.NULL;
        }
        ConstantPool cp = m.getDeclaringKlass().getConstantPool();
        // The attribute is a u1 count, then 4 bytes per parameter: u2 name index and u2 access
        // flags, so parameter i's name is at 1 + 4i and its flags at 3 + 4i (parameter 2: offsets
        // 9 and 11).
        int count = u1(attr, 0);
        List<StaticObject> params = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int nameIndex = u2(attr, 1 + 4 * i);
            int flags = u2(attr, 3 + 4 * i);
            // A name index of 0 is allowed and gives a null name; any other index must point at a
            // Utf8 entry, else IllegalArgumentException.
            if (nameIndex != 0 && cp.tagAt(nameIndex) != ConstantPool.UTF8) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Invalid constant pool index");
            }
            StaticObject name = nameIndex == 0 ? StaticObject.NULL : intern(cp.utf8At(nameIndex));
            // Each Parameter receives its name, flags, the executable passed in and its position
            // i.
            params.add(construct("java/lang/reflect/Parameter", "(Ljava/lang/String;ILjava/lang/reflect/Executable;I)V", name, flags, executable, i));
        }
        return referenceArray(klass("java/lang/reflect/Parameter"), params);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetDeclaredClasses(StaticObject cls) {
        Klass k = klassOf(cls);
        List<Klass> result = new ArrayList<>();
        if (k instanceof ObjectKlass) {
            ObjectKlass ok = (ObjectKlass) k;
            // Only entries whose outer class is this class count, so anonymous and local classes
            // (outer index 0) and entries about other classes are skipped. Each member is loaded
            // through this class's loader, and a load failure throws.
            byte[] attr = ok.getAttribute("InnerClasses");
            if (attr != null) {
                ConstantPool cp = ok.getConstantPool();
                int count = u2(attr, 0);
                for (int i = 0; i < count; i++) {
                    int inner = u2(attr, 2 + 8 * i);
                    int outer = u2(attr, 4 + 8 * i);
                    if (inner != 0 && outer != 0 && cp.classNameAt(outer).equals(ok.getName())) {
                        Klass member = context.getRegistries().loadKlassOrThrow(cp.classNameAt(inner), ok.getDefiningClassLoader(), ok);
                        result.add(member);
                    }
                }
            }
        }
        // Members come back in InnerClasses order.
        return classArray(result);
    }

    /** The class that declares {@code k} as a member, or null. */
    private Klass declaringKlass(Klass k) {
        if (!(k instanceof ObjectKlass)) {
            return null;
        }
        ObjectKlass ok = (ObjectKlass) k;
        int[] entry = ownInnerClassEntry(ok);
        // An outer index of 0 marks a local or anonymous class, which has no declaring class; so
        // does a class without its own InnerClasses entry.
        if (entry == null || entry[0] == 0) {
            return null;
        }
        // The outer class is loaded through k's own loader; a failure to load throws rather than
        // answering null.
        Klass outer = context.getRegistries().loadKlassOrThrow(ok.getConstantPool().classNameAt(entry[0]), ok.getDefiningClassLoader(), ok);
        Meta meta = getMeta();
        // A declaring class that is not an instance class, such as an array, gives
        // IncompatibleClassChangeError.
        if (!(outer instanceof ObjectKlass)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, outer.getExternalName() + " and " + k.getExternalName() + " disagree on InnerClasses attribute");
        }
        return outer;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetDeclaringClass(StaticObject cls) {
        Klass outer = declaringKlass(klassOf(cls));
        return outer == null ? StaticObject.NULL : outer.mirror();
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetSimpleBinaryName(StaticObject cls) {
        Klass k = klassOf(cls);
        if (k instanceof ObjectKlass) {
            int[] entry = ownInnerClassEntry((ObjectKlass) k);
            // An inner name index of 0 marks an anonymous class, which has no simple binary name,
            // so it gets null, as do classes without an entry.
            if (entry != null && entry[1] != 0) {
                return intern(((ObjectKlass) k).getConstantPool().utf8At(entry[1]));
            }
        }
        return StaticObject.NULL;
    }

    /** {enclosing class, method name, method descriptor} from EnclosingMethod, or null. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetEnclosingMethodInfo(StaticObject cls, @SuppressWarnings("unused") EspressoLanguage language) {
        Klass k = klassOf(cls);
        if (!(k instanceof ObjectKlass)) {
            return StaticObject.NULL;
        }
        ObjectKlass ok = (ObjectKlass) k;
        byte[] attr = ok.getAttribute("EnclosingMethod");
        if (attr == null) {
            return StaticObject.NULL;
        }
        ConstantPool cp = ok.getConstantPool();
        // The attribute is a u2 class index and a u2 NameAndType index; the class is loaded
        // through this class's loader. The result is an Object[3] whose name and descriptor stay
        // null when the NameAndType index is 0, i.e. the class is not inside a method.
        Klass enclosing = context.getRegistries().loadKlassOrThrow(cp.classNameAt(u2(attr, 0)), ok.getDefiningClassLoader(), ok);
        StaticObject[] info = new StaticObject[]{enclosing.mirror(), StaticObject.NULL, StaticObject.NULL};
        int nameAndType = u2(attr, 2);
        if (nameAndType != 0) {
            info[1] = intern(cp.nameAndTypeName(nameAndType));
            info[2] = intern(cp.nameAndTypeDescriptor(nameAndType));
        }
        return StaticObject.createArray(getMeta().java_lang_Object.array(), info);
    }

    /**
     * The nest host of {@code k}: the one a hidden nestmate joined; the class its NestHost
     * attribute names if that class lists it; else itself.
     */
    private Klass nestHost(Klass k) {
        // A hidden class that joined a nest answers that host before any attribute is read.
        Klass hiddenHost = context.getMethodHandles().getHiddenNestHost(k);
        if (hiddenHost != null) {
            return hiddenHost;
        }
        if (!(k instanceof ObjectKlass)) {
            return k;
        }
        ObjectKlass ok = (ObjectKlass) k;
        byte[] attr = ok.getAttribute("NestHost");
        if (attr == null) {
            return k;
        }
        Klass host;
        // A NestHost class that cannot be loaded makes k its own host instead of throwing.
        try {
            host = loadPoolClass(ok, u2(attr, 0));
        } catch (EspressoException e) {
            return k;
        }
        // The named host is accepted only if it is an instance class in k's runtime package and
        // lists k in NestMembers; otherwise k is its own host. Example: A names H as host, but H
        // lists only B, so A is its own host.
        if (host instanceof ObjectKlass && host.sameRuntimePackage(k) && nestMemberNames((ObjectKlass) host).contains(k.getName())) {
            return host;
        }
        return k;
    }

    private static List<String> nestMemberNames(ObjectKlass host) {
        List<String> names = new ArrayList<>();
        byte[] attr = host.getAttribute("NestMembers");
        if (attr != null) {
            int count = u2(attr, 0);
            for (int i = 0; i < count; i++) {
                names.add(host.getConstantPool().classNameAt(u2(attr, 2 + 2 * i)));
            }
        }
        return names;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetNestHost(StaticObject cls) {
        // Never null: a class with no valid host answers itself.
        return nestHost(klassOf(cls)).mirror();
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetNestMembers(StaticObject cls) {
        // The host comes first, then each listed member whose own nestHost check agrees; a listed
        // class that names another host is left out, and one that cannot be loaded throws.
        Klass host = nestHost(klassOf(cls));
        List<Klass> members = new ArrayList<>();
        members.add(host);
        if (host instanceof ObjectKlass) {
            ObjectKlass ok = (ObjectKlass) host;
            for (String name : nestMemberNames(ok)) {
                Klass member = context.getRegistries().loadKlassOrThrow(name, ok.getDefiningClassLoader(), ok);
                if (nestHost(member) == host) {
                    members.add(member);
                }
            }
        }
        return classArray(members);
    }

    /** The classes of the PermittedSubclasses attribute that can be loaded, or null if there is none. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetPermittedSubclasses(StaticObject cls) {
        // Arrays, primitives and classes without the attribute give null, while an attribute whose
        // classes all fail to load gives an empty array, so the two cases stay distinct.
        Klass k = klassOf(cls);
        if (!(k instanceof ObjectKlass)) {
            return StaticObject.NULL;
        }
        ObjectKlass ok = (ObjectKlass) k;
        byte[] attr = ok.getAttribute("PermittedSubclasses");
        if (attr == null) {
            return StaticObject.NULL;
        }
        List<Klass> subclasses = new ArrayList<>();
        int count = u2(attr, 0);
        for (int i = 0; i < count; i++) {
            Klass sub;
            try {
                // Classes that cannot be loaded, by exception or by a null answer, are skipped
                // silently.
                sub = loadPoolClass(ok, u2(attr, 2 + 2 * i));
            } catch (EspressoException e) {
                continue;
            }
            if (sub != null) {
                subclasses.add(sub);
            }
        }
        return classArray(subclasses);
    }

    /** RecordComponent[] from the Record attribute, or null for a class that is no record. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetRecordComponents(StaticObject cls) {
        Klass k = klassOf(cls);
        // Non-records give null before the attribute is read, so attr is only used when the class
        // is marked as a record.
        if (!(k instanceof ObjectKlass) || !k.isRecord()) {
            return StaticObject.NULL;
        }
        ObjectKlass ok = (ObjectKlass) k;
        ConstantPool cp = ok.getConstantPool();
        byte[] attr = ok.getAttribute("Record");
        ObjectKlass rc = klass("java/lang/reflect/RecordComponent");
        List<StaticObject> components = new ArrayList<>();
        // The layout is a u2 count, then per component u2 name, u2 descriptor and u2 attribute
        // count, followed by that many attributes of u2 name, u4 length and length bytes; off
        // walks forward through it.
        int count = u2(attr, 0);
        int off = 2;
        for (int i = 0; i < count; i++) {
            String name = cp.utf8At(u2(attr, off));
            String descriptor = cp.utf8At(u2(attr, off + 2));
            int attributes = u2(attr, off + 4);
            off += 6;
            String signature = null;
            byte[] annotations = null;
            byte[] typeAnnotations = null;
            for (int j = 0; j < attributes; j++) {
                String attrName = cp.utf8At(u2(attr, off));
                // The u4 length is put together from two u2 reads: 0x0000 then 0x0002 give 2.
                // Unknown attributes are not read but are still skipped by their length.
                int length = ((u2(attr, off + 2)) << 16) | u2(attr, off + 4);
                byte[] data = java.util.Arrays.copyOfRange(attr, off + 6, off + 6 + length);
                if (attrName.equals("Signature")) {
                    // A Signature attribute's body is a single u2 Utf8 index.
                    signature = cp.utf8At(u2(data, 0));
                } else if (attrName.equals("RuntimeVisibleAnnotations")) {
                    annotations = data;
                } else if (attrName.equals("RuntimeVisibleTypeAnnotations")) {
                    typeAnnotations = data;
                }
                off += 6 + length;
            }
            // The component is made without running a constructor: its fields are set one by one.
            rc.safeInitialize();
            StaticObject component = rc.allocateInstance();
            rc.lookupDeclaredField("clazz", "Ljava/lang/Class;").setObject(component, ok.mirror());
            rc.lookupDeclaredField("name", "Ljava/lang/String;").setObject(component, intern(name));
            rc.lookupDeclaredField("type", "Ljava/lang/Class;").setObject(component,
                            context.getRegistries().loadKlassByDescriptor(descriptor, ok.getDefiningClassLoader(), ok).mirror());
            // The accessor is found by name and "()" plus the component descriptor, e.g. component
            // x of type int looks up x()I; when absent the accessor field is null.
            Method accessor = ok.lookupDeclaredMethod(name, "()" + descriptor);
            rc.lookupDeclaredField("accessor", "Ljava/lang/reflect/Method;").setObject(component, accessor == null ? StaticObject.NULL : reflectMethod(accessor));
            // An absent signature, annotations or type annotations become null fields rather than
            // empty values.
            rc.lookupDeclaredField("signature", "Ljava/lang/String;").setObject(component, intern(signature));
            rc.lookupDeclaredField("annotations", "[B").setObject(component, byteArray(annotations));
            rc.lookupDeclaredField("typeAnnotations", "[B").setObject(component, byteArray(typeAnnotations));
            components.add(component);
        }
        return referenceArray(rc, components);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetProtectionDomain(StaticObject cls) {
        // Arrays answer for their element type, e.g. String[][] for String; primitives and
        // primitive arrays give null.
        Klass k = klassOf(cls).getElementalType();
        return k instanceof ObjectKlass ? ((ObjectKlass) k).getProtectionDomain() : StaticObject.NULL;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassSigners(StaticObject cls, @SuppressWarnings("unused") EspressoContext espressoContext) {
        // A stored array is handed out as a copy, so writes into the returned array leave the
        // stored signers unchanged; no entry or a stored null gives null.
        StaticObject s = signers.get(klassOf(cls));
        return s == null || StaticObject.isNull(s) ? StaticObject.NULL : s.copy();
    }

    /** Class.setSigners (called by ClassLoader.setSigners): the signers that getSigners answers. */
    @TruffleBoundary
    public void JVM_SetClassSigners(StaticObject cls, StaticObject classSigners) {
        // Only instance classes keep signers; for arrays and primitives the call does nothing. The
        // array is stored as given.
        Klass k = klassOf(cls);
        if (k instanceof ObjectKlass) {
            signers.put(k, classSigners);
        }
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_FindPrimitiveClass(TruffleObject name) {
        // The name is read from a C string and a NULL pointer gives NullPointerException; the name
        // is compared with each primitive JavaKind's Java name, e.g. "int", and no match gives
        // null.
        String n = NativeMemory.readCString(name);
        if (n == null) {
            throw getMeta().throwNullPointerException();
        }
        for (JavaKind kind : JavaKind.values()) {
            if (kind.isPrimitive() && kind.getJavaName().equals(n)) {
                return getMeta().getPrimitiveKlass(kind).mirror();
            }
        }
        return StaticObject.NULL;
    }

    // endregion

    // region Constant pool (jdk.internal.reflect.ConstantPool)

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassConstantPool(StaticObject cls) {
        Klass k = klassOf(cls);
        // A fresh ConstantPool object is made on each call; for arrays and primitives
        // constantPoolOop stays null, so every Get*At on it then throws NullPointerException
        // through poolHolder.
        StaticObject pool = construct("jdk/internal/reflect/ConstantPool", "()V");
        // The pool object names its class; the Get*At functions find the pool through it.
        field("jdk/internal/reflect/ConstantPool", "constantPoolOop", "Ljava/lang/Object;").setObject(pool, k instanceof ObjectKlass ? cls : StaticObject.NULL);
        return pool;
    }

    /** The pool behind a ConstantPool object's {@code constantPoolOop}, with the entry at index of tag checked. */
    private ObjectKlass poolHolder(StaticObject cpOop, int index, byte tag, Meta meta) {
        if (StaticObject.isNull(cpOop)) {
            throw meta.throwNullPointerException();
        }
        // The Class mirror stored by JVM_GetClassConstantPool leads back to the klass whose pool
        // is read.
        ObjectKlass holder = (ObjectKlass) cpOop.getMirrorKlass();
        ConstantPool cp = holder.getConstantPool();
        // Index 0 is never a valid entry; an index at or past the pool length, or one whose tag
        // differs from the kind the caller reads, gives IllegalArgumentException rather than
        // reading the wrong entry.
        if (index <= 0 || index >= cp.length()) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Constant pool index out of bounds");
        }
        if (cp.tagAt(index) != tag) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Wrong type at constant pool index");
        }
        return holder;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_ConstantPoolGetClassAt(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        ObjectKlass holder = poolHolder(cpOop, index, ConstantPool.CLASS, meta);
        // resolveKlass goes through the runtime pool and may load the class, so class-loading
        // errors can come out of this call.
        return holder.getRuntimeConstantPool().resolveKlass(index).mirror();
    }

    @VmImpl
    @TruffleBoundary
    public int JVM_ConstantPoolGetIntAt(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        // Numeric entries are read from the parsed pool directly after the tag check; no
        // resolution is involved.
        return poolHolder(cpOop, index, ConstantPool.INTEGER, meta).getConstantPool().intAt(index);
    }

    @VmImpl
    @TruffleBoundary
    public long JVM_ConstantPoolGetLongAt(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        return poolHolder(cpOop, index, ConstantPool.LONG, meta).getConstantPool().longAt(index);
    }

    @VmImpl
    @TruffleBoundary
    public float JVM_ConstantPoolGetFloatAt(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        return poolHolder(cpOop, index, ConstantPool.FLOAT, meta).getConstantPool().floatAt(index);
    }

    @VmImpl
    @TruffleBoundary
    public double JVM_ConstantPoolGetDoubleAt(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        return poolHolder(cpOop, index, ConstantPool.DOUBLE, meta).getConstantPool().doubleAt(index);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_ConstantPoolGetStringAt(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        // String entries go through the runtime pool's resolveString, unlike the numeric entries,
        // which are read straight from the parsed pool.
        return poolHolder(cpOop, index, ConstantPool.STRING, meta).getRuntimeConstantPool().resolveString(index);
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_ConstantPoolGetUTF8At(@SuppressWarnings("unused") StaticObject cpObj, StaticObject cpOop, int index, Meta meta, @SuppressWarnings("unused") Node node) {
        // The Utf8 text is interned, so the same entry always yields the same guest String.
        return intern(poolHolder(cpOop, index, ConstantPool.UTF8, meta).getConstantPool().utf8At(index));
    }

    // endregion

    // region Class definition and lookup

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_DefineClass(TruffleObject name, StaticObject loader, TruffleObject buf, int len, StaticObject pd) {
        // The same path with no source location; the source argument is not used there.
        return JVM_DefineClassWithSource(name, loader, buf, len, pd, null);
    }

    /**
     * Defines a class from {@code len} bytes at {@code buf}; {@code name} (internal form) may be
     * NULL. The source location is not kept: the class's own SourceFile names it in traces.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_DefineClassWithSource(TruffleObject name, StaticObject loader, TruffleObject buf, int len, StaticObject pd, @SuppressWarnings("unused") TruffleObject source) {
        Meta meta = getMeta();
        // A negative length is rejected before any native memory is read.
        if (len < 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassFormatError, "Truncated class file");
        }
        String className = NativeMemory.readCString(name);
        // The class bytes are read into a host array before the class is defined.
        byte[] bytes = NativeMemory.readBytes(NativeMemory.addressOf(buf), len);
        // A NULL name stays null; otherwise dots become slashes, e.g. a.b.C gives a/b/C. After
        // definition the protection domain is set, then, if k's package belongs to a named module
        // defined to this loader, the Class object gets that module.
        ObjectKlass k = context.getRegistries().defineKlass(className == null ? null : className.replace('.', '/'), bytes, loader, false);
        k.setProtectionDomain(pd);
        StaticObject mirror = k.mirror();
        ModuleEntry module = packageModule(loader, k.getPackageName());
        if (module != null) {
            getMeta().java_lang_Class_module.setObject(mirror, module.module);
        }
        return mirror;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_FindClassFromBootLoader(TruffleObject name) {
        String n = NativeMemory.readCString(name);
        // A NULL or empty name answers null at once, and a class the boot loader cannot find
        // answers null instead of throwing.
        if (n == null || n.isEmpty()) {
            return StaticObject.NULL;
        }
        Klass k = context.getRegistries().loadKlass(n.replace('.', '/'), StaticObject.NULL);
        return k == null ? StaticObject.NULL : k.mirror();
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_FindLoadedClass(StaticObject loader, StaticObject name) {
        if (StaticObject.isNull(name)) {
            return StaticObject.NULL;
        }
        // Dots become slashes; findLoadedKlass looks only at classes this loader already loaded
        // and does not load.
        String n = getMeta().toHostString(name).replace('.', '/');
        Klass k = context.getRegistries().findLoadedKlass(n, loader);
        return k == null ? StaticObject.NULL : k.mirror();
    }

    // endregion

    // region The guest stack: callers, class context, loaders

    /**
     * With {@link #JVM_CALLER_DEPTH}: the class of the caller of the caller-sensitive method that
     * called {@code Reflection.getCallerClass()}. With a depth n >= 0: the class of the n-th frame
     * (0 being getCallerClass itself). Reflection frames are passed over.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetCallerClass(int depth, @SuppressWarnings("unused") Node node) {
        List<GuestFrame> frames = guestFrames();
        // Example with JVM_CALLER_DEPTH: frames getCallerClass, Class.forName, Method.invoke,
        // Foo.bar count as n=0 and n=1, then Method.invoke is passed over and Foo.bar is n=2, so
        // Foo is returned. Frames 0 and 1 are never passed over, since the n > 1 test guards the
        // skip.
        int wanted = depth == JVM_CALLER_DEPTH ? 2 : depth;
        int n = 0;
        for (GuestFrame f : frames) {
            if (n > 1 && isIgnoredBySecurityStackWalk(f.method)) {
                continue;
            }
            if (n == wanted) {
                return f.method.getDeclaringKlass().mirror();
            }
            n++;
        }
        // A stack shallower than the wanted depth gives null.
        return StaticObject.NULL;
    }

    /** Classes of the frames below the caller of {@code SecurityManager.getClassContext}, reflection frames passed over. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetClassContext() {
        // Reflection frames are dropped without being counted; the native getClassContext frame is
        // dropped first.
        List<Klass> classes = new ArrayList<>();
        for (GuestFrame f : framesBelowNative(guestFrames())) {
            if (!isIgnoredBySecurityStackWalk(f.method)) {
                classes.add(f.method.getDeclaringKlass());
            }
        }
        return classArray(classes);
    }

    /** The depth of the first frame whose class has this name, -1 if none. */
    @VmImpl
    @TruffleBoundary
    public int JVM_ClassDepth(StaticObject name) {
        // Example: frames A, Method.invoke, B looking for B give depth 1, since the reflection
        // frame is passed over and not counted. A name matching no frame gives -1.
        String n = getMeta().toHostString(name).replace('.', '/');
        int depth = 0;
        for (GuestFrame f : framesBelowNative(guestFrames())) {
            if (isIgnoredBySecurityStackWalk(f.method)) {
                continue;
            }
            if (f.method.getDeclaringKlass().getName().equals(n)) {
                return depth;
            }
            depth++;
        }
        return -1;
    }

    private boolean isPrivilegedFrame(Method m) {
        // Both doPrivileged and executePrivileged frames stop the user-loader search.
        return m.getDeclaringKlass().getName().equals("java/security/AccessController") && (m.getName().equals("executePrivileged") || m.getName().equals("doPrivileged"));
    }

    /**
     * The frame of the most recent method of a class from a user-defined loader, up to the first
     * privileged frame; null if none. (SecurityManager.currentClassLoader and friends.)
     */
    private int userLoaderFrame(List<GuestFrame> frames) {
        // The returned index counts only frames not passed over, and the walk stops with -1 at a
        // privileged frame. Example: frames [boot class A, Method.invoke, user-loaded class B]
        // give 1.
        int depth = 0;
        for (GuestFrame f : frames) {
            if (isIgnoredBySecurityStackWalk(f.method)) {
                continue;
            }
            if (isPrivilegedFrame(f.method)) {
                return -1;
            }
            if (!isBuiltinLoader(f.method.getDeclaringKlass().getDefiningClassLoader())) {
                return depth;
            }
            depth++;
        }
        return -1;
    }

    private Klass userLoaderKlass() {
        // Ignored frames are filtered first, so the index userLoaderFrame returns, which skips
        // them without counting, points straight into this list.
        List<GuestFrame> frames = new ArrayList<>();
        for (GuestFrame f : framesBelowNative(guestFrames())) {
            if (!isIgnoredBySecurityStackWalk(f.method)) {
                frames.add(f);
            }
        }
        int depth = userLoaderFrame(frames);
        return depth < 0 ? null : frames.get(depth).method.getDeclaringKlass();
    }

    @VmImpl
    @TruffleBoundary
    public int JVM_ClassLoaderDepth() {
        // The unfiltered frames are passed; userLoaderFrame skips reflection frames without
        // counting them, so the depth matches the index userLoaderKlass uses.
        return userLoaderFrame(framesBelowNative(guestFrames()));
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_CurrentClassLoader() {
        Klass k = userLoaderKlass();
        // Null when no user-loaded frame comes before a privileged frame or the end of the stack.
        return k == null ? StaticObject.NULL : k.getDefiningClassLoader();
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_CurrentLoadedClass() {
        Klass k = userLoaderKlass();
        return k == null ? StaticObject.NULL : k.mirror();
    }

    /** The loader of the most recent frame whose class has a user-defined loader, or null. */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_LatestUserDefinedLoader(@SuppressWarnings("unused") Meta meta) {
        // Unlike the functions above, the innermost frame is not dropped and privileged frames do
        // not stop the search. Loaders of class DelegatingClassLoader or a subclass are passed
        // over as well as builtin ones.
        for (GuestFrame f : guestFrames()) {
            if (isIgnoredBySecurityStackWalk(f.method)) {
                continue;
            }
            StaticObject loader = f.method.getDeclaringKlass().getDefiningClassLoader();
            if (!isBuiltinLoader(loader) && !klass("jdk/internal/reflect/DelegatingClassLoader").isAssignableFrom(loader.getKlass())) {
                return loader;
            }
        }
        return StaticObject.NULL;
    }

    // endregion

    // region Access control

    private StaticObject protectionDomainOf(Klass k) {
        // Arrays and primitives have no protection domain.
        return k instanceof ObjectKlass ? ((ObjectKlass) k).getProtectionDomain() : StaticObject.NULL;
    }

    /**
     * The protection domains of the frames down to the first privileged frame
     * ({@code AccessController.executePrivileged}), with that frame's context; null when there is
     * nothing to check.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetStackAccessControlContext(@SuppressWarnings("unused") StaticObject cls) {
        // Example: frames A and B in domain P1 and C in P2 give [P1, P2]; null domains are skipped
        // and each domain appears once, in order of first appearance.
        List<StaticObject> domains = new ArrayList<>();
        boolean privileged = false;
        StaticObject privilegedContext = StaticObject.NULL;
        for (GuestFrame f : framesBelowNative(guestFrames())) {
            StaticObject pd;
            if (f.method.getDeclaringKlass().getName().equals("java/security/AccessController") && f.method.getName().equals("executePrivileged")) {
                // executePrivileged(action, context, caller): the caller's domain is the last one checked.
                privileged = true;
                // executePrivileged's second argument is its AccessControlContext and its third
                // the caller's Class; the walk stops after this frame.
                privilegedContext = (StaticObject) f.arguments[1];
                StaticObject caller = (StaticObject) f.arguments[2];
                pd = StaticObject.isNull(caller) ? StaticObject.NULL : protectionDomainOf(caller.getMirrorKlass());
            } else {
                pd = protectionDomainOf(f.method.getDeclaringKlass());
            }
            if (StaticObject.notNull(pd) && !domains.contains(pd)) {
                domains.add(pd);
            }
            if (privileged) {
                break;
            }
        }
        // No domains and no privileged context give null for the whole context.
        if (domains.isEmpty() && StaticObject.isNull(privilegedContext)) {
            return StaticObject.NULL;
        }
        ObjectKlass acc = klass("java/security/AccessControlContext");
        acc.safeInitialize();
        // The context is made without a constructor; its fields are set directly, with
        // isAuthorized always true.
        StaticObject result = acc.allocateInstance();
        acc.lookupDeclaredField("context", "[Ljava/security/ProtectionDomain;").setObject(result,
                        domains.isEmpty() ? StaticObject.NULL : referenceArray(klass("java/security/ProtectionDomain"), domains));
        acc.lookupDeclaredField("isPrivileged", "Z").setBoolean(result, privileged);
        acc.lookupDeclaredField("privilegedContext", "Ljava/security/AccessControlContext;").setObject(result, privilegedContext);
        acc.lookupDeclaredField("isAuthorized", "Z").setBoolean(result, true);
        return result;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetInheritedAccessControlContext(@SuppressWarnings("unused") StaticObject cls) {
        StaticObject thread = context.getThreads().getCurrentThread();
        // Read straight from the current guest Thread's field, so it may be null.
        return field("java/lang/Thread", "inheritedAccessControlContext", "Ljava/security/AccessControlContext;").getObject(thread);
    }

    /**
     * AccessController.doPrivileged as a VM function: runs {@code action.run()}; with
     * {@code wrapException}, a checked exception comes out wrapped in a PrivilegedActionException.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_DoPrivileged(@SuppressWarnings("unused") StaticObject cls, StaticObject action, @SuppressWarnings("unused") StaticObject accessControlContext, boolean wrapException,
                    Meta meta, @SuppressWarnings("unused") Node node) {
        if (StaticObject.isNull(action)) {
            throw meta.throwNullPointerException();
        }
        // run is found by name and descriptor and dispatched virtually on the action's class; the
        // accessControlContext argument is not consulted.
        Method run = action.getKlass().lookupMethod("run", "()Ljava/lang/Object;");
        if (run == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "No run method");
        }
        try {
            return (StaticObject) action.getKlass().selectVirtual(run).getMethod().invokeWithReceiver(action);
        } catch (EspressoException e) {
            StaticObject ex = e.getGuestException();
            // Only checked exceptions are wrapped, and only when asked: an Exception that is not a
            // RuntimeException. Errors and runtime exceptions pass through.
            if (wrapException && meta.java_lang_Exception.isAssignableFrom(ex.getKlass()) && !meta.java_lang_RuntimeException.isAssignableFrom(ex.getKlass())) {
                throw meta.throwException(construct("java/security/PrivilegedActionException", "(Ljava/lang/Exception;)V", ex));
            }
            // Any other guest exception, or any when wrapException is false, is rethrown
            // unchanged.
            throw e;
        }
    }

    // endregion

    // region Stack traces

    /** The frames a throwable recorded: methods and bytecode indices, innermost first. */
    static final class BackTrace {
        /**
         * Parallel arrays of equal length: methods[i] ran at bcis[i], index 0 being the innermost
         * frame.
         */
        final Method[] methods;
        final int[] bcis;

        BackTrace(Method[] methods, int[] bcis) {
            this.methods = methods;
            this.bcis = bcis;
        }
    }

    /**
     * Records the guest frames into the throwable, passing over the frames of its own
     * fillInStackTrace and constructors, as the JVM does: the backtrace is an object whose hidden
     * data holds the frames, put in {@code Throwable.backtrace}; {@code depth} is their count.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_FillInStackTrace(StaticObject throwable, @SuppressWarnings("unused") int dummy) {
        Meta meta = getMeta();
        List<GuestFrame> frames = guestFrames();
        int i = 0;
        // Example: new IOException() leads to fillInStackTrace frames, then IOException, Exception
        // and Throwable constructors, then the caller; both loops drop the leading ones so the
        // trace starts at the caller. Constructors are dropped only while their class is a
        // supertype of the throwable's class.
        while (i < frames.size() && frames.get(i).method.getName().equals("fillInStackTrace") && meta.java_lang_Throwable.isAssignableFrom(frames.get(i).method.getDeclaringKlass())) {
            i++;
        }
        while (i < frames.size() && frames.get(i).method.isConstructor() && frames.get(i).method.getDeclaringKlass().isAssignableFrom(throwable.getKlass())) {
            i++;
        }
        frames = new ArrayList<>(frames.subList(i, frames.size()));
        // Hidden frames are removed after the leading ones are skipped, then the trace is cut to
        // MAX_STACK_TRACE_DEPTH frames: a 1500-frame stack records its innermost 1024.
        frames.removeIf(f -> MethodHandleSupport.isHiddenFrame(f.method));
        int depth = Math.min(frames.size(), MAX_STACK_TRACE_DEPTH);
        Method[] methods = new Method[depth];
        int[] bcis = new int[depth];
        for (int j = 0; j < depth; j++) {
            GuestFrame f = frames.get(j);
            methods[j] = f.method;
            bcis[j] = f.bci;
        }
        // The backtrace is a plain Object carrying a BackTrace as hidden data; depth is set to the
        // same count so the field and the arrays agree.
        StaticObject backtrace = meta.java_lang_Object.allocateInstance();
        backtrace.setHiddenData(new BackTrace(methods, bcis));
        meta.java_lang_Throwable_backtrace.setObject(throwable, backtrace);
        meta.java_lang_Throwable_depth.setInt(throwable, depth);
        return throwable;
    }

    private BackTrace backTrace(StaticObject throwable) {
        Meta meta = getMeta();
        if (StaticObject.isNull(throwable)) {
            throw meta.throwNullPointerException();
        }
        StaticObject backtrace = meta.java_lang_Throwable_backtrace.getObject(throwable);
        // A missing backtrace, or one carrying other hidden data, reads as an empty trace of depth
        // 0 rather than failing.
        if (StaticObject.notNull(backtrace) && backtrace.getHiddenData() instanceof BackTrace) {
            return (BackTrace) backtrace.getHiddenData();
        }
        return new BackTrace(new Method[0], new int[0]);
    }

    /** The source line of a frame: -2 for a native method, -1 if unknown. */
    private static int lineNumber(Method m, int bci) {
        if (m.isNative()) {
            // -2 is the line number StackTraceElement treats as a native method.
            return -2;
        }
        // A negative bci gives -1 before any lookup; otherwise bciToLineNumber maps it.
        return bci < 0 ? -1 : m.bciToLineNumber(bci);
    }

    /** Fills a StackTraceElement for a frame, as the JVM does. */
    private static void fillStackTraceElement(StaticObject element, Method m, int bci, Meta meta) {
        EspressoContext ctx = meta.getContext();
        ObjectKlass ste = meta.java_lang_StackTraceElement;
        ObjectKlass holder = m.getDeclaringKlass();
        // Fields are set directly, not through a constructor. The loader name is set only for a
        // non-boot loader, and module name and version only for a named module; the version comes
        // from the ModuleEntry that JVM_DefineModule recorded, so modules defined otherwise get no
        // version.
        ste.lookupDeclaredField("declaringClassObject", "Ljava/lang/Class;").setObject(element, holder.mirror());
        ste.lookupDeclaredField("declaringClass", "Ljava/lang/String;").setObject(element, ctx.getStrings().intern(holder.getExternalName()));
        ste.lookupDeclaredField("methodName", "Ljava/lang/String;").setObject(element, ctx.getStrings().intern(m.getName()));
        String file = holder.getSourceFile();
        ste.lookupDeclaredField("fileName", "Ljava/lang/String;").setObject(element, file == null ? StaticObject.NULL : ctx.getStrings().intern(file));
        ste.lookupDeclaredField("lineNumber", "I").setInt(element, lineNumber(m, bci));
        StaticObject loader = holder.getDefiningClassLoader();
        if (StaticObject.notNull(loader)) {
            Field loaderName = meta.java_lang_ClassLoader.lookupDeclaredField("name", "Ljava/lang/String;");
            // The loader's name field is copied as is, and may be null for an unnamed loader.
            ste.lookupDeclaredField("classLoaderName", "Ljava/lang/String;").setObject(element, loaderName.getObject(loader));
        }
        StaticObject module = meta.java_lang_Class_module.getObject(holder.mirror());
        if (StaticObject.notNull(module)) {
            StaticObject moduleName = meta.java_lang_Module.lookupDeclaredField("name", "Ljava/lang/String;").getObject(module);
            if (StaticObject.notNull(moduleName)) {
                ste.lookupDeclaredField("moduleName", "Ljava/lang/String;").setObject(element, moduleName);
                // This static method reaches the VM through the context to read the module table.
                ModuleEntry entry = ctx.getVM().modules.get(module);
                if (entry != null && entry.version != null) {
                    ste.lookupDeclaredField("moduleVersion", "Ljava/lang/String;").setObject(element, ctx.getStrings().intern(entry.version));
                }
            }
        }
    }

    /** StackTraceElement.initStackTraceElements: fills {@code elements} from the throwable's backtrace. */
    @TruffleBoundary
    public void JVM_InitStackTraceElementArray(StaticObject elements, StaticObject throwable, Meta meta) {
        if (StaticObject.isNull(elements) || StaticObject.isNull(throwable)) {
            throw meta.throwNullPointerException();
        }
        BackTrace bt = backTrace(throwable);
        StaticObject[] array = elements.unwrap();
        // The guest must pass an array with exactly one preallocated element per recorded frame; a
        // length mismatch gives IndexOutOfBoundsException and a null element NullPointerException.
        if (array.length != bt.methods.length) {
            throw meta.throwException(meta.java_lang_IndexOutOfBoundsException);
        }
        for (int i = 0; i < array.length; i++) {
            if (StaticObject.isNull(array[i])) {
                throw meta.throwNullPointerException();
            }
            fillStackTraceElement(array[i], bt.methods[i], bt.bcis[i], meta);
        }
    }

    /** StackTraceElement.initStackTraceElement: fills {@code element} from a StackWalker frame. */
    @VmImpl
    @TruffleBoundary
    public static void JVM_InitStackTraceElement(StaticObject element, StaticObject stackFrameInfo, Meta meta) {
        if (StaticObject.isNull(element) || StaticObject.isNull(stackFrameInfo)) {
            throw meta.throwNullPointerException();
        }
        ObjectKlass sfi = meta.knownKlass("java/lang/StackFrameInfo");
        StaticObject memberName = sfi.lookupDeclaredField("memberName", "Ljava/lang/Object;").getObject(stackFrameInfo);
        // The MemberName's hidden data is the Method that fillFrames stored, so the StackFrameInfo
        // must come from a walk that filled full frames, not class references only.
        Method m = (Method) memberName.getHiddenData();
        int bci = sfi.lookupDeclaredField("bci", "I").getInt(stackFrameInfo);
        fillStackTraceElement(element, m, bci, meta);
    }

    @VmImpl
    @TruffleBoundary
    public int JVM_GetStackTraceDepth(StaticObject throwable) {
        // The depth is the recorded frame count, already capped at MAX_STACK_TRACE_DEPTH.
        return backTrace(throwable).methods.length;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetStackTraceElement(StaticObject throwable, int index, @SuppressWarnings("unused") Node node) {
        Meta meta = getMeta();
        BackTrace bt = backTrace(throwable);
        // Checked against the recorded depth; out of range gives IndexOutOfBoundsException.
        if (index < 0 || index >= bt.methods.length) {
            throw meta.throwException(meta.java_lang_IndexOutOfBoundsException);
        }
        ObjectKlass ste = meta.java_lang_StackTraceElement;
        ste.safeInitialize();
        StaticObject element = ste.allocateInstance();
        fillStackTraceElement(element, bt.methods[index], bt.bcis[index], meta);
        return element;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetExtendedNPEMessage(StaticObject throwable) {
        BackTrace bt = backTrace(throwable);
        // The message describes the innermost recorded frame at its bci; with no frames, or no
        // description for it, the result is null.
        if (bt.methods.length == 0) {
            return StaticObject.NULL;
        }
        String message = ExtendedNPEMessage.describe(bt.methods[0], bt.bcis[0]);
        return message == null ? StaticObject.NULL : guestString(message);
    }

    // endregion

    // region Stack walking (java.lang.StackWalker)

    /** The frames of a stack walk in progress that are not yet in a buffer. */
    private static final class StackWalk {
        final List<GuestFrame> frames;
        /**
         * Index of the next frame to read; it only moves forward, across the first batch and every
         * later JVM_MoreStackWalk batch.
         */
        int next;

        StackWalk(List<GuestFrame> frames) {
            // next starts at 0; JVM_CallStackWalk sets it to the skip count.
            this.frames = frames;
        }
    }

    /** Puts up to {@code frameCount} frames of the walk into {@code frames} from {@code startIndex}; returns the end index. */
    private int fillFrames(StackWalk walk, long mode, int frameCount, int startIndex, StaticObject frames, Meta meta) {
        StaticObject[] buffer = frames.unwrap();
        int end = startIndex;
        // The loop stops when the walk runs out, frameCount slots are filled, or the buffer ends.
        // Example: startIndex 2, frameCount 4 and buffer length 5 fill slots 2, 3 and 4 and return
        // 5.
        while (walk.next < walk.frames.size() && end < startIndex + frameCount && end < buffer.length) {
            GuestFrame f = walk.frames.get(walk.next++);
            // A skipped hidden frame uses up a walk position but no buffer slot.
            if ((mode & SHOW_HIDDEN_FRAMES) == 0 && MethodHandleSupport.isHiddenFrame(f.method)) {
                continue;
            }
            if ((mode & FILL_CLASS_REFS_ONLY) != 0) {
                // Class-references-only mode writes mirrors into the slots, replacing whatever the
                // buffer held.
                buffer[end] = f.method.getDeclaringKlass().mirror();
            } else {
                // The slot must already hold a StackFrameInfo with a MemberName; its class, name,
                // raw signature, flags and bci are written, and the Method becomes the
                // MemberName's hidden data for JVM_InitStackTraceElement.
                StaticObject info = buffer[end];
                ObjectKlass sfi = (ObjectKlass) info.getKlass();
                StaticObject memberName = sfi.lookupField("memberName", "Ljava/lang/Object;").getObject(info);
                ObjectKlass mn = (ObjectKlass) memberName.getKlass();
                mn.lookupDeclaredField("clazz", "Ljava/lang/Class;").setObject(memberName, f.method.getDeclaringKlass().mirror());
                mn.lookupDeclaredField("name", "Ljava/lang/String;").setObject(memberName, intern(f.method.getName()));
                mn.lookupDeclaredField("type", "Ljava/lang/Object;").setObject(memberName, intern(f.method.getRawSignature()));
                mn.lookupDeclaredField("flags", "I").setInt(memberName, (f.method.getModifiers() & JVM_RECOGNIZED_METHOD_MODIFIERS) | (f.method.isConstructor() ? MN_IS_CONSTRUCTOR : MN_IS_METHOD));
                memberName.setHiddenData(f.method);
                sfi.lookupField("bci", "I").setInt(info, f.bci);
            }
            end++;
        }
        return end;
    }

    /**
     * Starts a stack walk: fills the buffer with the frames below the walker's native frame
     * ({@code callStackWalk}), {@code skipFrames} of them passed over, then calls back
     * {@code AbstractStackWalker.doStackWalk} and answers what it returns.
     */
    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_CallStackWalk(StaticObject stackStream, long mode, int skipFrames, int frameCount, int startIndex, StaticObject frames,
                    @SuppressWarnings("unused") EspressoLanguage language, Meta meta) {
        if (StaticObject.isNull(stackStream) || StaticObject.isNull(frames)) {
            throw meta.throwNullPointerException();
        }
        List<GuestFrame> all = framesBelowNative(guestFrames());
        // The frames are copied, so the walk sees the stack as it was when the walk started.
        StackWalk walk = new StackWalk(new ArrayList<>(all));
        // skipFrames counts raw frames, hidden ones included, and is capped at the stack size:
        // skipping 5 of 3 frames leaves the walk empty.
        walk.next = Math.min(skipFrames, all.size());
        int end = fillFrames(walk, mode, frameCount, startIndex, frames, meta);
        // The first batch is filled before the anchor exists; registering it before doStackWalk
        // lets JVM_MoreStackWalk find this walk while the guest consumes frames.
        long anchor = nextAnchor.getAndIncrement();
        stackWalks.put(anchor, walk);
        try {
            Method doStackWalk = meta.knownKlass("java/lang/StackStreamFactory$AbstractStackWalker").lookupDeclaredMethod("doStackWalk", "(JIIII)Ljava/lang/Object;");
            // doStackWalk gets the anchor, the original skip, count and start, and the end index
            // of the first batch; whatever it returns is this call's result.
            return (StaticObject) doStackWalk.invokeWithReceiver(stackStream, anchor, skipFrames, frameCount, startIndex, end);
        } finally {
            // The walk is removed whether doStackWalk returns or throws, so the anchor is dead
            // afterwards and a late JVM_MoreStackWalk with it gets InternalError.
            stackWalks.remove(anchor);
        }
    }

    /** Continues the walk of {@code anchor}: the next batch of frames; returns the end index. */
    @TruffleBoundary
    public int JVM_MoreStackWalk(@SuppressWarnings("unused") StaticObject stackStream, long mode, long anchor, int frameCount, int startIndex, StaticObject frames, Meta meta) {
        // Only anchors of walks whose JVM_CallStackWalk is still running are found.
        StackWalk walk = stackWalks.get(anchor);
        if (walk == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "doStackWalk: corrupted buffers on stack");
        }
        // Continues from walk.next with this call's buffer, start and count.
        return fillFrames(walk, mode, frameCount, startIndex, frames, meta);
    }

    // endregion

    // region Modules

    /** A named module that JVM_DefineModule defined. */
    private static final class ModuleEntry {
        /**
         * packages is filled before JVM_DefineModule publishes the entry; exports and reads change
         * later and are read and written under the entry's own monitor.
         */
        final StaticObject module;
        final StaticObject loader;
        final String name;
        final String version;
        final boolean open;
        final Set<String> packages = new HashSet<>();
        /** Package to the modules it is exported to; ALL_UNNAMED and EVERYONE mark unqualified exports. */
        final Map<String, Set<Object>> exports = new HashMap<>();
        /** The modules this one reads besides itself; ALL_UNNAMED marks every unnamed module. */
        final Set<Object> reads = new HashSet<>();

        ModuleEntry(StaticObject module, StaticObject loader, String name, String version, boolean open) {
            this.module = module;
            this.loader = loader;
            this.name = name;
            this.version = version;
            this.open = open;
        }
    }

    /**
     * Marker strings stored in the same sets as guest Module objects and found there by contains
     * like any other element.
     */
    private static final Object ALL_UNNAMED = "ALL-UNNAMED";
    private static final Object EVERYONE = "EVERYONE";

    private ModuleEntry packageModule(StaticObject loader, String packageName) {
        // Looks up by loader as map key and exact internal package name, e.g. java/util; a loader
        // with no modules gives null.
        Map<String, ModuleEntry> packages = packagesByLoader.get(loader);
        return packages == null ? null : packages.get(packageName);
    }

    /** The named module that holds {@code packageName} in {@code loader}, or null. */
    public StaticObject getNamedModule(StaticObject loader, String packageName) {
        // A host null when no module defined through JVM_DefineModule holds the package.
        ModuleEntry entry = packageModule(loader, packageName);
        return entry == null ? null : entry.module;
    }

    /** A guest loader that a named module holding {@code packageName} was defined to, or null. */
    @TruffleBoundary
    public StaticObject getPackageLoader(String packageName) {
        // Boot-loader entries are skipped. With several loaders holding the package, whichever the
        // map visits first is returned; ConcurrentHashMap iteration has no set order.
        for (Map.Entry<StaticObject, Map<String, ModuleEntry>> e : packagesByLoader.entrySet()) {
            if (StaticObject.notNull(e.getKey()) && e.getValue().containsKey(packageName)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** BootLoader.setBootLoaderUnnamedModule0: the boot loader's unnamed module, made by the JDK. */
    @TruffleBoundary
    public void setBootLoaderUnnamedModule(StaticObject module) {
        Meta meta = getMeta();
        // Checks in order: null, not a Module, a named module, a module with a loader; only an
        // unnamed module of the boot loader is handed to the registries.
        if (StaticObject.isNull(module)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "Null module object");
        }
        if (!meta.java_lang_Module.isAssignableFrom(module.getKlass())) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "module is not an instance of type java.lang.Module");
        }
        if (StaticObject.notNull(meta.java_lang_Module.lookupDeclaredField("name", "Ljava/lang/String;").getObject(module))) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "boot loader's unnamed module's java.lang.Module has a name");
        }
        if (StaticObject.notNull(meta.java_lang_Module_loader.getObject(module))) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Class loader must be the boot class loader");
        }
        context.getRegistries().setBootUnnamedModule(module);
    }

    /** Module.addReads0: {@code from} reads {@code to} (null: every unnamed module). */
    @TruffleBoundary
    public void addReadsModule(StaticObject from, StaticObject to) {
        Meta meta = getMeta();
        if (StaticObject.isNull(from) || !meta.java_lang_Module.isAssignableFrom(from.getKlass())) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "from_module is not valid");
        }
        if (StaticObject.notNull(to) && !meta.java_lang_Module.isAssignableFrom(to.getKlass())) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "to_module is invalid");
        }
        // Only modules defined here record reads; for others, and for a module reading itself,
        // nothing is stored. A null target is recorded as ALL_UNNAMED.
        ModuleEntry entry = modules.get(from);
        if (entry != null && from != to) {
            synchronized (entry) {
                // Updates happen under the entry's monitor, the same one isExported and addExports
                // use.
                entry.reads.add(StaticObject.isNull(to) ? ALL_UNNAMED : to);
            }
        }
    }

    /** True if {@code packageName} of a module defined here is exported to {@code to} (null: to everyone). */
    @TruffleBoundary
    public boolean isExported(StaticObject module, String packageName, StaticObject to) {
        ModuleEntry entry = modules.get(module);
        // Modules not defined through JVM_DefineModule, unnamed ones included, export every
        // package. An open module exports each of its own packages to everyone.
        if (entry == null) {
            return true;
        }
        // open and packages do not change after definition, so this test runs outside the entry's
        // monitor.
        if (entry.open && entry.packages.contains(packageName)) {
            return true;
        }
        synchronized (entry) {
            Set<Object> targets = entry.exports.get(packageName);
            if (targets == null) {
                return false;
            }
            // Example: a package exported to ALL_UNNAMED is exported to an unnamed module but not
            // to a named module M unless M was added itself; a null to matches only an export to
            // everyone.
            if (targets.contains(EVERYONE)) {
                return true;
            }
            if (to == null) {
                return false;
            }
            // An unnamed target is one whose Module.name field is null.
            boolean unnamed = StaticObject.isNull(getMeta().java_lang_Module.lookupDeclaredField("name", "Ljava/lang/String;").getObject(to));
            return targets.contains(to) || (unnamed && targets.contains(ALL_UNNAMED));
        }
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_DefineModule(StaticObject module, boolean isOpen, StaticObject version, @SuppressWarnings("unused") StaticObject location, TruffleObject packages, int numPackages, Meta meta,
                    @SuppressWarnings("unused") Node node) {
        if (StaticObject.isNull(module)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "Null module object");
        }
        if (!meta.java_lang_Module.isAssignableFrom(module.getKlass())) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "module is not an instance of type java.lang.Module");
        }
        // Checks run in order: null module, not a Module, unnamed module, negative count, then
        // each package.
        StaticObject guestName = meta.java_lang_Module.lookupDeclaredField("name", "Ljava/lang/String;").getObject(module);
        if (StaticObject.isNull(guestName)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Module name cannot be null");
        }
        String name = meta.toHostString(guestName);
        if (numPackages < 0) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Invalid number of packages");
        }
        // The loader is read from the Module object itself; null means the boot loader.
        StaticObject loader = meta.java_lang_Module_loader.getObject(module);
        List<String> names = new ArrayList<>();
        long array = NativeMemory.addressOf(packages);
        for (int i = 0; i < numPackages; i++) {
            // packages is a C array of char* read as 8-byte pointers, entry i at array + 8i; each
            // name is checked, converted from dots to slashes, then tested.
            String pkg = NativeMemory.readCString(RawPointer.create(NativeMemory.readPointer(array + 8L * i)));
            if (pkg == null || pkg.isEmpty()) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Invalid package name: " + pkg + " for module: " + name);
            }
            pkg = pkg.replace('.', '/');
            // Packages named java or under java/ are refused for any loader other than the boot
            // and platform loaders, except in java.base. Example: a user loader's module holding
            // java.foo fails.
            if (StaticObject.notNull(loader) && !name.equals("java.base") && !context.getRegistries().isPlatformLoader(loader) && (pkg.equals("java") || pkg.startsWith("java/"))) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException,
                                "Class loader (instance of): " + loader.getKlass().getExternalName() + " tried to define prohibited package name: " + pkg.replace('/', '.'));
            }
            if (names.contains(pkg)) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Duplicate package name: " + pkg.replace('/', '.') + " in module " + name);
            }
            names.add(pkg);
        }
        // Validation and publication happen under the modules lock, so two definitions cannot both
        // pass the checks: a name already defined to the same loader, or a package already owned
        // by another module of that loader, throws IllegalStateException and nothing is stored.
        synchronized (modules) {
            for (ModuleEntry e : modules.values()) {
                if (e.loader == loader && e.name.equals(name)) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_IllegalStateException, "Module " + name + " is already defined");
                }
            }
            // Created with a loader's first module and shared by its later modules, which the
            // package conflict check relies on.
            Map<String, ModuleEntry> loaderPackages = packagesByLoader.computeIfAbsent(loader, l -> new ConcurrentHashMap<>());
            for (String pkg : names) {
                ModuleEntry other = loaderPackages.get(pkg);
                if (other != null) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_IllegalStateException,
                                    "Package " + pkg.replace('/', '.') + " for module " + name + " is already in another module, " + other.name + ", defined to the class loader");
                }
            }
            ModuleEntry entry = new ModuleEntry(module, loader, name, meta.toHostString(version), isOpen);
            entry.packages.addAll(names);
            for (String pkg : names) {
                loaderPackages.put(pkg, entry);
            }
            modules.put(module, entry);
        }
        // The registries learn of the module after the lock is released and the entry is visible.
        context.getRegistries().moduleDefined(name, loader, names);
    }

    private void addExports(StaticObject from, TruffleObject packageName, Object to, Meta meta) {
        if (StaticObject.isNull(from)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "from_module is null");
        }
        String pkg = NativeMemory.readCString(packageName);
        if (pkg == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "package is null");
        }
        pkg = pkg.replace('.', '/');
        // A from module not defined here returns quietly with nothing recorded, matching
        // isExported, which treats such modules as exporting everything.
        ModuleEntry entry = modules.get(from);
        if (entry == null) {
            // Unnamed modules (and the modules of the unbooted module system) export every package.
            return;
        }
        // The package must be one of the module's own, else IllegalArgumentException; the target
        // (a Module, EVERYONE or ALL_UNNAMED) is added to the package's set, where a repeated
        // export changes nothing.
        if (!entry.packages.contains(pkg)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, "Package " + pkg.replace('/', '.') + " not found in from_module " + entry.name);
        }
        synchronized (entry) {
            entry.exports.computeIfAbsent(pkg, p -> new HashSet<>()).add(to);
        }
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_AddModuleExports(StaticObject fromModule, TruffleObject pkg, StaticObject toModule, @SuppressWarnings("unused") Node node) {
        Meta meta = getMeta();
        // Only the targeted variant checks to_module; the other two pass a marker instead.
        if (StaticObject.isNull(toModule)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NullPointerException, "to_module is null");
        }
        addExports(fromModule, pkg, toModule, meta);
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_AddModuleExportsToAll(StaticObject fromModule, TruffleObject pkg, @SuppressWarnings("unused") Node node) {
        // EVERYONE exports to all modules, named or not.
        addExports(fromModule, pkg, EVERYONE, getMeta());
    }

    @VmImpl
    @TruffleBoundary
    public void JVM_AddModuleExportsToAllUnnamed(StaticObject fromModule, TruffleObject pkg, @SuppressWarnings("unused") Node node) {
        // ALL_UNNAMED exports to unnamed modules only.
        addExports(fromModule, pkg, ALL_UNNAMED, getMeta());
    }

    /** Where the boot loader found a package: {@code jrt:/<module>} or the class path entry; null if it loaded nothing from it. */
    @TruffleBoundary
    private String systemPackageLocation(String pkg) {
        // Packages the boot loader never loaded give null. Search order: a named module of the
        // boot loader or the registries' boot module (jrt:/ plus its name, e.g. jrt:/java.base),
        // then the VM's own guest classes, then each class path entry.
        if (!context.getRegistries().getBootPackages().contains(pkg)) {
            return null;
        }
        ModuleEntry named = packageModule(StaticObject.NULL, pkg);
        String module = named != null ? named.name : context.getRegistries().getBootModule(pkg);
        if (module != null) {
            return "jrt:/" + module;
        }
        java.net.URL vmClasses = ClassRegistries.class.getResource("/guest/" + pkg);
        if (vmClasses != null) {
            // The VM's own guest classes: their folder, or the jar that holds it.
            String url = vmClasses.toString();
            // Example: jar:file:/a/v.jar!/guest/p/q becomes file:/a/v.jar after stripping jar: and
            // everything from !/, then the path /a/v.jar. For a folder URL ending in /guest/p/q
            // with package p/q, the package part and its slash are cut, leaving the folder that
            // ends in guest.
            if (url.startsWith("jar:file:")) {
                return Path.of(java.net.URI.create(url.substring("jar:".length(), url.indexOf("!/")))).toString();
            }
            String folder = Path.of(java.net.URI.create(url)).toString();
            return folder.substring(0, folder.length() - pkg.length() - 1);
        }
        // A directory entry counts when it has the package as a subfolder; a file entry is opened
        // as a zip and counts when it has an entry under the package. A file that cannot be read
        // as a zip is passed over.
        for (String entry : context.getEnv().getOptions().get(EspressoOptions.Classpath).split(File.pathSeparator)) {
            Path p = Path.of(entry);
            if (Files.isDirectory(p.resolve(pkg))) {
                return entry;
            }
            if (Files.isRegularFile(p)) {
                try (ZipFile zip = new ZipFile(p.toFile())) {
                    // A directory entry for the package, or any entry whose name starts with it,
                    // counts.
                    if (zip.getEntry(pkg + "/") != null || zip.stream().anyMatch(e -> e.getName().startsWith(pkg + "/"))) {
                        return entry;
                    }
                } catch (IOException e) {
                    // Not a jar: not where the package came from.
                }
            }
        }
        return null;
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetSystemPackage(StaticObject name) {
        if (StaticObject.isNull(name)) {
            throw getMeta().throwNullPointerException();
        }
        String pkg = getMeta().toHostString(name).replace('.', '/');
        // Dots become slashes and one trailing slash is cut, so java.lang and java/lang/ both look
        // up java/lang.
        if (pkg.endsWith("/")) {
            pkg = pkg.substring(0, pkg.length() - 1);
        }
        return guestString(systemPackageLocation(pkg));
    }

    @VmImpl
    @TruffleBoundary
    public StaticObject JVM_GetSystemPackages() {
        List<StaticObject> names = new ArrayList<>();
        for (String pkg : context.getRegistries().getBootPackages()) {
            // The empty package, holding classes with no package, is left out.
            if (!pkg.isEmpty()) {
                names.add(guestString(pkg));
            }
        }
        return referenceArray(getMeta().java_lang_String, names);
    }

    // endregion

    // region Native libraries

    /** Loads the shared library at {@code path} through NFI; null if it cannot be loaded. */
    @TruffleBoundary
    private TruffleObject loadLibrary(String path) {
        try {
            // The NFI source is load "path", parsed as an internal source and called, which yields
            // the library object; any Truffle exception while loading gives null.
            Source source = Source.newBuilder("nfi", "load \"" + path + "\"", "lib").internal(true).build();
            return (TruffleObject) context.getEnv().parseInternal(source).call();
        } catch (AbstractTruffleException e) {
            return null;
        }
    }

    /** dlopen: the library (an NFI library object) at the C-string path, or a NULL pointer. */
    @VmImpl
    @TruffleBoundary
    public TruffleObject JVM_LoadLibrary(TruffleObject name) {
        String path = NativeMemory.readCString(name);
        // A NULL path or a failed load gives a NULL pointer, not an exception.
        TruffleObject library = path == null ? null : loadLibrary(path);
        return library == null ? RawPointer.nullInstance() : library;
    }

    /** dlsym: the symbol (an NFI pointer, also callable once bound) in a loaded library, or a NULL pointer. */
    @VmImpl
    @TruffleBoundary
    public TruffleObject JVM_FindLibraryEntry(TruffleObject handle, TruffleObject name) {
        String symbol = NativeMemory.readCString(name);
        InteropLibrary interop = InteropLibrary.getUncached();
        // A NULL symbol or a null or NULL handle gives a NULL pointer; a symbol the library lacks
        // makes readMember throw, which also gives NULL.
        if (symbol == null || handle == null || interop.isNull(handle)) {
            return RawPointer.nullInstance();
        }
        try {
            return (TruffleObject) interop.readMember(handle, symbol);
        } catch (InteropException | AbstractTruffleException e) {
            return RawPointer.nullInstance();
        }
    }

    /**
     * The libraries that guest code loaded ({@code NativeLibraries.load}), under the {@code long}
     * handle that the JDK keeps for each where a JVM's would hold the library's address.
     */
    private final Map<Long, TruffleObject> guestLibraries = new ConcurrentHashMap<>();
    /**
     * Handles start at 1 and only grow, so no library ever gets handle 0 and a handle is never
     * reused.
     */
    private final AtomicLong nextLibraryHandle = new AtomicLong(1);

    /** The handle under which guest code keeps a library that {@link #JVM_LoadLibrary} returned. */
    public long addGuestLibrary(TruffleObject library) {
        // Each call gets a new handle, even for a library already added, so one library can sit
        // under several handles.
        long handle = nextLibraryHandle.getAndIncrement();
        guestLibraries.put(handle, library);
        return handle;
    }

    /** The library that guest code keeps under {@code handle}; null if none. */
    public TruffleObject getGuestLibrary(long handle) {
        return guestLibraries.get(handle);
    }

    /** Forgets the library under {@code handle}, as unloading it does. */
    public void removeGuestLibrary(long handle) {
        guestLibraries.remove(handle);
    }

    /** The JDK's zip library ({@code java.home/lib}), loaded once. */
    @VmImpl
    @TruffleBoundary
    public TruffleObject JVM_LoadZipLibrary() {
        // A failed load is not cached, so a later call tries again; two threads may both load
        // before either stores, and the later store wins.
        TruffleObject lib = zipLibrary;
        if (lib == null) {
            String path = System.getProperty("java.home") + File.separator + "lib" + File.separator + System.mapLibraryName("zip");
            lib = loadLibrary(path);
            if (lib == null) {
                return RawPointer.nullInstance();
            }
            zipLibrary = lib;
        }
        return lib;
    }

    // endregion

    // region The invocation interface: the JavaVM* of this VM, native threads attaching to it

    private static final int JNI_OK = 0;
    /**
     * JNI return codes, passed back as the jint results of the invocation interface functions.
     */
    private static final int JNI_ERR = -1;
    private static final int JNI_EDETACHED = -2;
    private static final int JNI_EVERSION = -3;
    /** The interface bits of a JVMTI version ({@code JVMTI_VERSION_INTERFACE_JVMTI} of {@code jvmti.h}). */
    private static final int JVMTI_VERSION_MASK_INTERFACE_TYPE = 0x70000000;
    /**
     * GetEnv masks the requested version with the interface mask; a match with this value means a
     * JVMTI request.
     */
    private static final int JVMTI_VERSION_INTERFACE_JVMTI = 0x30000000;

    /** The slots of {@code JNIInvokeInterface_} in the order of the JDK's {@code include/jni.h} (null: reserved). */
    private static final String[] JNI_INVOKE_INTERFACE = {
                    null, null, null, "DestroyJavaVM", "AttachCurrentThread", "DetachCurrentThread", "GetEnv", "AttachCurrentThreadAsDaemon"
    };

    /**
     * Built once under the VM's monitor; volatile so other threads see the finished table without
     * taking the lock.
     */
    private volatile NativeFunctionTable invokeInterface;
    private volatile TruffleObject getCreatedJavaVMs;
    /** Native threads that AttachCurrentThread gave a guest Thread, until they detach. */
    private final Set<Thread> attachedThreads = ConcurrentHashMap.newKeySet();
    private volatile boolean destroyed;

    /** The {@code JavaVM*} of this VM: a pointer to its invocation interface, built on first use. */
    public RawPointer getJavaVM() {
        NativeFunctionTable t = invokeInterface;
        if (t == null) {
            synchronized (this) {
                t = invokeInterface;
                if (t == null) {
                    // The table is built from every VmImpl factory, matched to
                    // JNI_INVOKE_INTERFACE slots by name; null slots stay reserved.
                    t = NativeFunctionTable.create(context, this, JNI_INVOKE_INTERFACE, NativeFunctionTable.byName(VmImplCollector.getInstances(CallableFromNative.Factory.class)));
                    invokeInterface = t;
                }
            }
        }
        // Every call returns the pointer of the same table.
        return t.getPointer();
    }

    /**
     * A native function pointer to {@link #JNI_GetCreatedJavaVMs}, which a JVM's library exports
     * by name rather than through a table: native code is handed it as it is handed the JavaVM*.
     */
    public TruffleObject getJNIGetCreatedJavaVMs() {
        TruffleObject f = getCreatedJavaVMs;
        if (f == null) {
            synchronized (this) {
                f = getCreatedJavaVMs;
                if (f == null) {
                    // Built the same way as the invocation table: the first caller creates it
                    // under this VM's monitor, and the volatile field serves the rest.
                    f = NativeFunctionTable.createClosure(context, this, VmImplCollector.lookup("JNI_GetCreatedJavaVMs"));
                    getCreatedJavaVMs = f;
                }
            }
        }
        return f;
    }

    /** The method behind a java.lang.reflect.Method or Constructor (JNI FromReflectedMethod). */
    public Method getReflectedMethod(StaticObject executable) {
        // The same slot lookup that reflection uses, shared with JNI.
        return reflectedMethod(executable);
    }

    /** The field behind a java.lang.reflect.Field (JNI FromReflectedField). */
    public Field getReflectedField(StaticObject field) {
        return reflectedField(field);
    }

    /** The JNI versions of the JDK's {@code jni.h} up to JNI_VERSION_21, whose functions the JNIEnv table holds. */
    private static boolean isJNIVersion(int version) {
        // GetEnv and the JavaVMAttachArgs check use this list.
        switch (version) {
            case 0x00010001: // JNI_VERSION_1_1
            case 0x00010002: // JNI_VERSION_1_2
            case 0x00010004: // JNI_VERSION_1_4
            case 0x00010006: // JNI_VERSION_1_6
            case 0x00010008: // JNI_VERSION_1_8
            case 0x00090000: // JNI_VERSION_9
            case 0x000a0000: // JNI_VERSION_10
            case 0x00130000: // JNI_VERSION_19
            case 0x00140000: // JNI_VERSION_20
            case 0x00150000: // JNI_VERSION_21
                return true;
            default:
                return false;
        }
    }

    /**
     * {@code *penv} becomes the JNIEnv* of a JNI version, or a new jvmtiEnv* of a JVMTI version;
     * JNI_EDETACHED (and NULL) on a thread that has no guest Thread, JNI_EVERSION (and NULL) for a
     * version the VM lacks.
     */
    @VmImpl
    @TruffleBoundary
    public int GetEnv(@SuppressWarnings("unused") TruffleObject vmPtr, TruffleObject penvPtr, int version) {
        // *penv is written on every path, NULL on each failure. Order: a destroyed VM or a thread
        // without a guest Thread first, then the version.
        long penv = NativeMemory.addressOf(penvPtr);
        if (destroyed || context.getThreads().getGuestThread(Thread.currentThread()) == null) {
            NativeMemory.writePointer(penv, 0L);
            return JNI_EDETACHED;
        }
        // Example: 0x30010000 masked with 0x70000000 gives 0x30000000, a JVMTI request; a JNI
        // version such as 0x00010008 masks to 0 and goes on to the JNI check.
        if ((version & JVMTI_VERSION_MASK_INTERFACE_TYPE) == JVMTI_VERSION_INTERFACE_JVMTI) {
            // Each JVMTI version the VM has gets a new environment.
            if (!JVMTIEnv.isSupportedVersion(version)) {
                NativeMemory.writePointer(penv, 0L);
                return JNI_EVERSION;
            }
            // Every JVMTI request makes a new JVMTIEnv, given the shared environment set; the
            // pointer written is that environment's.
            NativeMemory.writePointer(penv, new JVMTIEnv(context, jvmtiEnvironments).getPointer().getAddress());
            return JNI_OK;
        }
        if (!isJNIVersion(version)) {
            NativeMemory.writePointer(penv, 0L);
            return JNI_EVERSION;
        }
        // All JNI versions share the context's single JNIEnv pointer.
        NativeMemory.writePointer(penv, context.getJNI().getNativePointer().getAddress());
        return JNI_OK;
    }

    /** The JVMTI environments that GetEnv made and that are not disposed. */
    private final Set<JVMTIEnv> jvmtiEnvironments = ConcurrentHashMap.newKeySet();
    /**
     * Made on first use under the VM's monitor, like the invocation table.
     */
    private volatile Management management;

    /**
     * The JMM table of this VM ({@link Management}) for a JMM version it supports, NULL for any
     * other version.
     */
    @VmImpl
    @TruffleBoundary
    public TruffleObject JVM_GetManagement(int version) {
        // Unsupported versions answer a NULL pointer without creating the Management object.
        if (!Management.isSupportedVersion(version)) {
            return RawPointer.nullInstance();
        }
        return getManagement().getTable();
    }

    /** The JMM functions of this VM, made on first use. */
    public Management getManagement() {
        Management m = management;
        if (m == null) {
            synchronized (this) {
                m = management;
                if (m == null) {
                    m = new Management(context);
                    management = m;
                }
            }
        }
        return m;
    }

    /** A new StackTraceElement for a frame of {@code m} at {@code bci} (ThreadInfo stack traces). */
    static StaticObject newStackTraceElement(Method m, int bci, Meta meta) {
        ObjectKlass ste = meta.java_lang_StackTraceElement;
        // Initialize, allocate, then fill, since fillStackTraceElement only sets fields of an
        // existing element.
        ste.safeInitialize();
        StaticObject element = ste.allocateInstance();
        fillStackTraceElement(element, m, bci, meta);
        return element;
    }

    /**
     * Gives the current (native) thread a guest Thread, named and grouped as the
     * {@code JavaVMAttachArgs} at {@code argsPtr} say (may be NULL), unless it has one already, and
     * sets {@code *penv} to the JNIEnv*.
     */
    private int attachCurrentThread(TruffleObject penvPtr, TruffleObject argsPtr, boolean isDaemon) {
        // Once DestroyJavaVM has set destroyed, no thread can attach.
        if (destroyed) {
            return JNI_ERR;
        }
        Thread host = Thread.currentThread();
        String name = null;
        StaticObject group = StaticObject.NULL;
        long args = NativeMemory.addressOf(argsPtr);
        // A NULL args pointer keeps the host thread's name and a null group. Otherwise the struct
        // is read at offset 0 (version), 8 (name pointer) and 16 (group handle); the group handle
        // is a JNI handle index, and Math.toIntExact throws ArithmeticException if it exceeds an
        // int.
        if (args != 0L) {
            // struct JavaVMAttachArgs { jint version; char *name; jobject group; }
            if (!isJNIVersion(NativeMemory.readInt(args))) {
                return JNI_EVERSION;
            }
            name = NativeMemory.readCString(RawPointer.create(NativeMemory.readPointer(args + 8)));
            group = handles.get(Math.toIntExact(NativeMemory.readPointer(args + 16)));
        }
        // A thread that already has a guest Thread is neither recreated nor recorded; only the
        // JNIEnv is written. Only threads given a Thread here go into attachedThreads, which
        // DetachCurrentThread relies on.
        if (context.getThreads().getGuestThread(host) == null) {
            context.getThreads().createGuestThread(host, name == null ? host.getName() : name, group, isDaemon);
            attachedThreads.add(host);
        }
        // *penv gets the shared JNIEnv whether the thread was just attached or already had a
        // Thread.
        NativeMemory.writePointer(NativeMemory.addressOf(penvPtr), context.getJNI().getNativePointer().getAddress());
        return JNI_OK;
    }

    @VmImpl
    @TruffleBoundary
    public int AttachCurrentThread(@SuppressWarnings("unused") TruffleObject vmPtr, TruffleObject penvPtr, TruffleObject argsPtr) {
        return attachCurrentThread(penvPtr, argsPtr, false);
    }

    @VmImpl
    @TruffleBoundary
    public int AttachCurrentThreadAsDaemon(@SuppressWarnings("unused") TruffleObject vmPtr, TruffleObject penvPtr, TruffleObject argsPtr) {
        return attachCurrentThread(penvPtr, argsPtr, true);
    }

    /**
     * Ends the guest Thread of a thread that AttachCurrentThread attached and frees its local
     * references; JNI_ERR for a thread that runs guest code without having attached (one the
     * embedding entered).
     */
    @VmImpl
    @TruffleBoundary
    public int DetachCurrentThread(EspressoContext espressoContext) {
        Thread host = Thread.currentThread();
        StaticObject thread = espressoContext.getThreads().getGuestThread(host);
        // A thread not in attachedThreads was never attached here: with no guest Thread it answers
        // JNI_OK, with one (entered from the embedding) JNI_ERR, and nothing is ended.
        if (!attachedThreads.remove(host)) {
            return thread == null ? JNI_OK : JNI_ERR;
        }
        try {
            espressoContext.getThreads().terminate(thread, host);
        } finally {
            // Locals are released and the pending exception cleared even if terminate throws.
            handles.releaseLocals();
            espressoContext.getJNI().clearPendingException();
        }
        return JNI_OK;
    }

    /**
     * Waits until the current thread is the last non-daemon guest thread, runs the shutdown
     * hooks ({@code Shutdown.shutdown()}) and ends the context with status 0: the VM is gone.
     */
    @VmImpl
    @TruffleBoundary
    public static int DestroyJavaVM(EspressoContext context) {
        VM vm = context.getVM();
        Field daemon = vm.field("java/lang/Thread", "daemon", "Z");
        Thread current = Thread.currentThread();
        // Polls every 10 ms until no live non-daemon guest thread other than the current one
        // remains; an interrupt while sleeping returns JNI_ERR before any shutdown.
        boolean othersRunning = true;
        while (othersRunning) {
            othersRunning = false;
            for (StaticObject t : context.getThreads().getLiveThreads()) {
                // Threads are compared by their host thread, so the current thread never counts as
                // another.
                if (GuestThreads.getHostThread(t) != current && !daemon.getBoolean(t)) {
                    othersRunning = true;
                }
            }
            if (othersRunning) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return JNI_ERR;
                }
            }
        }
        // Order: shutdown hooks run first, then destroyed is set so GetEnv, attaching and
        // JNI_GetCreatedJavaVMs see no VM, then output is flushed and the context closed with
        // status 0.
        vm.klass("java/lang/Shutdown").lookupDeclaredMethod("shutdown", "()V").invokeDirect();
        vm.destroyed = true;
        vm.flushOutput();
        context.getEnv().getContext().closeExited(null, 0);
        return JNI_OK;
    }

    /** Writes the JavaVM* of this VM to {@code vmBuf[0]} if there is room; {@code *nVMs} becomes 1 (0 once destroyed). */
    @VmImpl
    @TruffleBoundary
    public int JNI_GetCreatedJavaVMs(TruffleObject vmBufPtr, int bufLen, TruffleObject nVMsPtr) {
        // A destroyed VM reports count 0 and writes nothing to vmBuf. The buffer is written only
        // with room (bufLen > 0) and a non-NULL pointer, a NULL nVMs is skipped, and the result is
        // always JNI_OK.
        int count = destroyed ? 0 : 1;
        long vmBuf = NativeMemory.addressOf(vmBufPtr);
        if (count > 0 && bufLen > 0 && vmBuf != 0L) {
            // getJavaVM builds the invocation table here if nothing has asked for it yet.
            NativeMemory.writePointer(vmBuf, getJavaVM().getAddress());
        }
        long nVMs = NativeMemory.addressOf(nVMsPtr);
        if (nVMs != 0L) {
            NativeMemory.writeInt(nVMs, count);
        }
        return JNI_OK;
    }

    // endregion
}
