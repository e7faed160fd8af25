/*
 * Holds the state of one guest VM and sets the order in which it comes up. The constructor only
 * stores the language and env. initialize builds the registries, Meta and GuestThreads from the
 * options and then boots the JDK, so getRegistries, getMeta and getThreads answer null before it
 * runs. VM, JNI, bindings and type mappings are created lazily under double-checked locking on the
 * context; references, strings and method handle support are created with the context.
 * finalizeContext stops the guest threads, and dispose calls LibJava.closeFiles.
 */
package com.oracle.truffle.espresso.runtime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.exception.AbstractTruffleException;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.EspressoOptions;
import com.oracle.truffle.espresso.impl.ClassRegistries;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.jni.JniEnv;
import com.oracle.truffle.espresso.jni.JniNativeMethod;
import com.oracle.truffle.espresso.libjava.LibJava;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.nodes.interop.PolyglotTypeMappings;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.JavaSubstitution;
import com.oracle.truffle.espresso.vm.VM;

/**
 * One running guest VM: its class registries, well-known classes, strings and threads.
 */
public final class EspressoContext {
    /**
     * Resolves the EspressoContext that is current for a node, which is what get uses.
     */
    private static final ContextReference<EspressoContext> REFERENCE = ContextReference.create(EspressoLanguage.class);

    private final EspressoLanguage language;
    private final TruffleLanguage.Env env;
    private ClassRegistries registries;
    private Meta meta;
    private GuestThreads threads;
    private final GuestReferences references = new GuestReferences(this);
    private volatile VM vm;
    private volatile JniEnv jni;
    private final StringTable strings = new StringTable(this);
    private volatile EspressoBindings bindings;
    private volatile PolyglotTypeMappings polyglotTypeMappings;
    private final MethodHandleSupport methodHandles = new MethodHandleSupport(this);

    public EspressoContext(EspressoLanguage language, TruffleLanguage.Env env) {
        this.language = language;
        this.env = env;
    }

    public static EspressoContext get(Node node) {
        return REFERENCE.get(node);
    }

    /** Loads the guest class library's well-known classes and boots the VM. */
    public void initialize() {
        List<String> classPath = new ArrayList<>();
        // Empty entries are dropped: on a ':' separator, a.jar::b gives a.jar and b.
        for (String entry : env.getOptions().get(EspressoOptions.Classpath).split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                classPath.add(entry);
            }
        }
        // The registries are built from the class path before Meta and the threads, and boot runs
        // last, once all three exist.
        registries = new ClassRegistries(this, classPath);
        meta = new Meta(this);
        threads = new GuestThreads(this);
        boot();
    }

    /**
     * What a JVM does before user code: the main thread group and thread, the reflection classes
     * (so that ReflectionFactory finds its JavaLangReflectAccess), then the JDK's
     * {@code System.initPhase1} (system properties, standard streams, signal handlers,
     * JavaLangAccess), {@code initPhase2} (the module system, the boot layer) and
     * {@code initPhase3} (security manager, system class loader).
     */
    private void boot() {
        threads.createMainThread();
        // System and java/lang/reflect/Method are initialized explicitly, so their static
        // initializers have run before the initPhase methods are called through invokeDirect.
        meta.java_lang_System.safeInitialize();
        meta.knownKlass("java/lang/reflect/Method").safeInitialize();
        meta.java_lang_System.lookupDeclaredMethod("initPhase1", "()V").invokeDirect();
        // initPhase2 prints its own failure, the guest's exception, on the guest's System.err and answers non-zero.
        int phase2 = (int) meta.java_lang_System.lookupDeclaredMethod("initPhase2", "(ZZ)I").invokeDirect(true, false);
        if (phase2 != 0) {
            // A non-zero phase2 result becomes a guest InternalError thrown out of boot, so
            // initPhase3 never runs.
            throw meta.throwExceptionWithMessage(meta.java_lang_InternalError, "Error occurred during initialization of boot layer");
        }
        meta.java_lang_System.lookupDeclaredMethod("initPhase3", "()V").invokeDirect();
    }

    /** The JVM_* functions of this context, made on first use. */
    public VM getVM() {
        // Only the fast path reads the volatile field once into a local. The second check under
        // the lock stops two threads from both building a VM, and the volatile write lets readers
        // without the lock see the finished object.
        VM v = vm;
        if (v == null) {
            synchronized (this) {
                v = vm;
                if (v == null) {
                    v = new VM(this);
                    vm = v;
                }
            }
        }
        return v;
    }

    /** The JNI functions of this context, made on first use. */
    public JniEnv getJNI() {
        // Uses the same double-checked creation as getVM, here for the JniEnv.
        JniEnv j = jni;
        if (j == null) {
            synchronized (this) {
                j = jni;
                if (j == null) {
                    j = new JniEnv(this);
                    jni = j;
                }
            }
        }
        return j;
    }

    public GuestThreads getThreads() {
        return threads;
    }

    public GuestReferences getReferences() {
        return references;
    }

    public EspressoLanguage getLanguage() {
        return language;
    }

    public TruffleLanguage.Env getEnv() {
        return env;
    }

    public ClassRegistries getRegistries() {
        return registries;
    }

    public Meta getMeta() {
        return meta;
    }

    public StringTable getStrings() {
        return strings;
    }

    public MethodHandleSupport getMethodHandles() {
        return methodHandles;
    }

    /**
     * What carries out a guest native method that has no substitution: what the JDK's native
     * library does for it, else the symbol of its JNI name in a library that guest code loaded;
     * null if nothing does.
     */
    public JavaSubstitution linkNativeMethod(Method method) {
        JavaSubstitution impl = LibJava.link(this, method);
        // A LibJava implementation takes precedence. JNI symbol lookup happens only when LibJava
        // answers null, and null from both means the method has no implementation.
        return impl != null ? impl : JniNativeMethod.link(this, method);
    }

    /**
     * The guest object that a foreign exception thrown into guest code is caught as: a guest
     * {@code com.oracle.truffle.espresso.polyglot.ForeignException} standing for it.
     */
    public StaticObject wrapForeignException(AbstractTruffleException exception) {
        return ToReference.wrapForeignException(this, exception);
    }

    /** The language's bindings: guest classes by name, and the command adding class path entries. */
    public Object getBindings() {
        // Uses the same double-checked creation as getVM, so every caller gets one
        // EspressoBindings per context.
        EspressoBindings b = bindings;
        if (b == null) {
            synchronized (this) {
                b = bindings;
                if (b == null) {
                    b = new EspressoBindings(this);
                    bindings = b;
                }
            }
        }
        return b;
    }

    /** How host objects are seen by the guest, as the options configure it. */
    public PolyglotTypeMappings getPolyglotTypeMappings() {
        // PolyglotTypeMappings.create runs at most once per context, under the lock.
        PolyglotTypeMappings m = polyglotTypeMappings;
        if (m == null) {
            synchronized (this) {
                m = polyglotTypeMappings;
                if (m == null) {
                    m = PolyglotTypeMappings.create(this);
                    polyglotTypeMappings = m;
                }
            }
        }
        return m;
    }

    public void initializeThread(@SuppressWarnings("unused") Thread thread) {
    }

    public void disposeThread(@SuppressWarnings("unused") Thread thread) {
    }

    public void finalizeContext() {
        // threads is null when initialize never ran or failed before it created the GuestThreads.
        if (threads != null) {
            threads.stopAll();
        }
    }

    public void dispose() {
        LibJava.closeFiles(this);
    }
}
