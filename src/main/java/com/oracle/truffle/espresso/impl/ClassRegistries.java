/*
 * Maps class names to guest classes, with one table for the boot loader and one table per guest
 * loader. loadKlass handles array names and sends others either to loadBootKlass or to the guest
 * loader's loadClass. loadBootKlass reads bytes, looking at JDK modules first, then bundled
 * /guest/ resources, then the class path, and passes them to defineKlass. defineKlass parses the
 * class, checks it, loads its superclass and interfaces through loadKlassOrThrow (which can
 * recurse into loadBootKlass), and records the new class in both a table and the ordered loaded
 * list. moduleDefined and setBootUnnamedModule walk that list to refresh the modules of classes
 * already defined.
 */
package com.oracle.truffle.espresso.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.classfile.ClassfileParser;
import com.oracle.truffle.espresso.classfile.ParserKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Finds, defines and remembers guest classes, one registry a class loader. The boot loader reads
 * the running JDK's class library through {@code jrt:/}, then the class path entries (directories
 * and jars, appended to the boot class path); guest class loaders are asked through their
 * {@code loadClass}.
 */
public final class ClassRegistries {
    /**
     * The jrt file system is read both here and in readBootClassBytes.
     */
    private final EspressoContext context;
    private final FileSystem jrt;
    /** Package to the JDK modules that hold it (a package may be split, e.g. empty in one of them). */
    private final Map<String, List<String>> packageToModule = new HashMap<>();
    /** JDK modules defined to a guest class loader (e.g. the platform loader): the boot loader leaves their classes to it. */
    private final Map<String, StaticObject> moduleLoaders = new ConcurrentHashMap<>();
    /**
     * Holds Path values for directories and ZipFile values for jars, searched in the order they
     * were added.
     */
    private final List<Object> classPath = new CopyOnWriteArrayList<>();

    private final Map<String, Klass> bootClasses = new ConcurrentHashMap<>();
    /** Packages of the classes that the boot loader read itself (not those defined to it from bytes). */
    private final Set<String> bootPackages = ConcurrentHashMap.newKeySet();
    private final Map<StaticObject, Map<String, Klass>> loaderClasses = new ConcurrentHashMap<>();
    private final Map<StaticObject, StaticObject> unnamedModules = new ConcurrentHashMap<>();
    /**
     * Names of boot classes being defined right now; the set also serves as the lock for boot
     * loading.
     */
    private final Set<String> bootLoading = new HashSet<>();
    /** Every class defined so far, in definition order. */
    private final List<Klass> loaded = new CopyOnWriteArrayList<>();

    public ClassRegistries(EspressoContext context, List<String> classPathEntries) {
        this.context = context;
        this.jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
        // jrt lists each package as /packages/<dotted name>/<module>; for example, java.lang maps
        // under java/lang to java.base.
        try (DirectoryStream<Path> packages = Files.newDirectoryStream(jrt.getPath("/packages"))) {
            for (Path pkg : packages) {
                try (DirectoryStream<Path> modules = Files.newDirectoryStream(pkg)) {
                    for (Path module : modules) {
                        packageToModule.computeIfAbsent(pkg.getFileName().toString().replace('.', '/'), p -> new ArrayList<>()).add(module.getFileName().toString());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the JDK class library through jrt:/", e);
        }
        for (String entry : classPathEntries) {
            addClassPathEntry(entry);
        }
    }

    /** Appends a directory or jar to the boot class path; entries that do not exist are ignored. */
    @TruffleBoundary
    public boolean addClassPathEntry(String entry) {
        // An empty entry is rejected before Path.of, which would otherwise resolve it to the
        // current directory.
        if (entry.isEmpty()) {
            return false;
        }
        Path p = Path.of(entry);
        if (Files.isDirectory(p)) {
            classPath.add(p);
            return true;
        }
        if (Files.isRegularFile(p)) {
            try {
                // Each regular file is opened once as a zip and kept open for later lookups; a
                // file that is not a valid zip is skipped and returns false.
                classPath.add(new ZipFile(p.toFile()));
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /** The bytes of a class file that the boot loader can see, or null. */
    @TruffleBoundary
    public byte[] readBootClassBytes(String name) {
        // A class in the unnamed package has package "", which matches no JDK package, so only the
        // /guest/ resources and the class path can supply it.
        String pkg = name.lastIndexOf('/') < 0 ? "" : name.substring(0, name.lastIndexOf('/'));
        // The host's file channels fail while the thread's interrupt is set: read with it cleared.
        boolean interrupted = Thread.interrupted();
        try {
            for (String module : packageToModule.getOrDefault(pkg, List.of())) {
                Path p = jrt.getPath("/modules", module, name + ".class");
                // A module defined to a guest loader is skipped, so its classes fall through;
                // loadBootKlass then gives them to the owning loader.
                if (!moduleLoaders.containsKey(module) && Files.exists(p)) {
                    return Files.readAllBytes(p);
                }
            }
            // Bundled guest classes are looked up after the JDK modules, so they cannot shadow a
            // JDK class but do shadow the class path.
            InputStream vmClass = ClassRegistries.class.getResourceAsStream("/guest/" + name + ".class");
            if (vmClass != null) {
                try (vmClass) {
                    return vmClass.readAllBytes();
                }
            }
            for (Object entry : classPath) {
                if (entry instanceof Path) {
                    Path p = ((Path) entry).resolve(name + ".class");
                    if (Files.isRegularFile(p)) {
                        return Files.readAllBytes(p);
                    }
                } else {
                    ZipFile zip = (ZipFile) entry;
                    ZipEntry e = zip.getEntry(name + ".class");
                    if (e != null) {
                        try (InputStream in = zip.getInputStream(e)) {
                            return in.readAllBytes();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error is treated the same as a missing class, so the caller sees null and
            // does not get an exception.
            return null;
        } finally {
            // The interrupt flag cleared at entry is restored on every exit path, including the
            // early returns.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /** The module of the JDK that holds a boot package, or null. */
    public String getBootModule(String packageName) {
        // The first module that still belongs to the boot loader wins; if every module holding the
        // package was defined to a guest loader, the result is null.
        for (String module : packageToModule.getOrDefault(packageName, List.of())) {
            if (!moduleLoaders.containsKey(module)) {
                return module;
            }
        }
        return null;
    }

    /**
     * Records that a module was defined to {@code loader} (JVM_DefineModule) and gives the classes of
     * its packages that the loader already defined their module.
     */
    @TruffleBoundary
    public void moduleDefined(String name, StaticObject loader, Collection<String> packages) {
        // Only guest loaders are recorded; a module defined to the boot loader stays readable by
        // readBootClassBytes.
        if (StaticObject.notNull(loader)) {
            moduleLoaders.put(name, loader);
        }
        for (Klass k : loaded) {
            if (k.getDefiningClassLoader() == loader && packages.contains(k.getPackageName())) {
                k.updateModule();
            }
        }
        // Primitive classes have no package, and getModule places them in java/lang, so they are
        // refreshed only when java/lang is defined to the boot loader.
        if (StaticObject.isNull(loader) && packages.contains("java/lang")) {
            for (JavaKind kind : JavaKind.values()) {
                if (kind.isPrimitive()) {
                    context.getMeta().getPrimitiveKlass(kind).updateModule();
                }
            }
        }
    }

    /** True for the JDK's platform class loader, which may define classes of {@code java.*} packages. */
    public boolean isPlatformLoader(StaticObject loader) {
        return StaticObject.notNull(loader) && loader.getKlass().getName().equals("jdk/internal/loader/ClassLoaders$PlatformClassLoader");
    }

    /** Boot packages from which the boot loader read at least one class. */
    public Collection<String> getBootPackages() {
        return bootPackages;
    }

    public List<Klass> getLoadedClasses() {
        return loaded;
    }

    /**
     * The class of this name (internal form, or an array descriptor) as {@code loader} sees it,
     * loading it if needed; null if it exists nowhere. A malformed class file raises the guest's
     * ClassFormatError.
     */
    @TruffleBoundary
    public Klass loadKlass(String name, StaticObject loader) {
        if (name.startsWith("[")) {
            String e = name.substring(name.lastIndexOf('[') + 1);
            // Only the innermost element is checked: "[[I" leaves "I" and passes,
            // "[Ljava/lang/String;" passes, and "[X" or "[L;" give null.
            if (!(e.length() == 1 && "ZBCSIJFD".indexOf(e.charAt(0)) >= 0 || e.length() > 2 && e.charAt(0) == 'L' && e.indexOf(';') == e.length() - 1)) {
                return null; // a malformed array name names no class
            }
            // The name without its first "[" is the component's descriptor, and each level of
            // nesting is added back through array().
            Klass component = loadKlassByDescriptor(name.substring(1), loader, null);
            return component == null ? null : component.array();
        }
        if (StaticObject.isNull(loader)) {
            return loadBootKlass(name);
        }
        Klass k = findLoadedKlass(name, loader);
        if (k != null) {
            return k;
        }
        Meta meta = context.getMeta();
        // The guest loader gets the binary name with dots, so "a/b/C" is asked for as "a.b.C".
        StaticObject mirror = (StaticObject) meta.java_lang_ClassLoader_loadClass.invokeWithReceiver(loader, meta.toGuestString(name.replace('/', '.')));
        if (StaticObject.isNull(mirror)) {
            return null;
        }
        k = mirror.getMirrorKlass();
        // The guest loader is recorded as an initiating loader, so findLoadedKlass answers later
        // lookups without another call into the guest; putIfAbsent keeps any earlier entry.
        loaderClasses.computeIfAbsent(loader, l -> new ConcurrentHashMap<>()).putIfAbsent(name, k);
        return k;
    }

    /**
     * As {@link #loadKlass} but a missing class raises the guest's NoClassDefFoundError, and a
     * ClassNotFoundException from a guest loader becomes one too.
     */
    @TruffleBoundary
    public Klass loadKlassOrThrow(String name, StaticObject loader, Klass accessingKlass) {
        Meta meta = context.getMeta();
        Klass k;
        try {
            k = loadKlass(name, loader);
        } catch (com.oracle.truffle.espresso.runtime.EspressoException e) {
            // Only ClassNotFoundException and its subclasses are converted, and any other guest
            // exception from the loader is passed on as it is.
            if (meta.java_lang_ClassNotFoundException.isAssignableFrom(e.getGuestException().getKlass())) {
                throw meta.throwExceptionWithMessage(meta.java_lang_NoClassDefFoundError, name);
            }
            throw e;
        }
        if (k == null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NoClassDefFoundError, name);
        }
        return k;
    }

    /** The class of a field descriptor or return type, e.g. {@code I} or {@code [Ljava/lang/String;}. */
    @TruffleBoundary
    public Klass loadKlassByDescriptor(String descriptor, StaticObject loader, Klass accessingKlass) {
        char c = descriptor.charAt(0);
        if (c == 'L') {
            // For descriptor "Ljava/lang/String;" the name is "java/lang/String".
            String name = descriptor.substring(1, descriptor.length() - 1);
            // A null accessingKlass selects the lenient lookup, which returns null for a missing
            // class instead of throwing.
            return accessingKlass == null ? loadKlass(name, loader) : loadKlassOrThrow(name, loader, accessingKlass);
        }
        if (c == '[') {
            Klass component = loadKlassByDescriptor(descriptor.substring(1), loader, accessingKlass);
            return component == null ? null : component.array();
        }
        return context.getMeta().getPrimitiveKlass(JavaKind.fromTypeChar(c));
    }

    /** A class that {@code loader} defined or was recorded as initiating loader of, or null. */
    public Klass findLoadedKlass(String name, StaticObject loader) {
        if (StaticObject.isNull(loader)) {
            return bootClasses.get(name);
        }
        Map<String, Klass> m = loaderClasses.get(loader);
        return m == null ? null : m.get(name);
    }

    private Klass loadBootKlass(String name) {
        // A lock-free fast path for classes already defined; the lookup is repeated under the lock
        // because another thread may finish the class between the two checks.
        Klass k = bootClasses.get(name);
        if (k != null) {
            return k;
        }
        // Boot definitions are serialized on one lock, and since the lock is reentrant, the same
        // thread can load a superclass from inside defineKlass.
        synchronized (bootLoading) {
            k = bootClasses.get(name);
            if (k != null) {
                return k;
            }
            byte[] bytes = readBootClassBytes(name);
            if (bytes == null) {
                // When no boot source has the class, the package's owning loader, if the VM knows
                // one, is asked instead.
                StaticObject owner = context.getVM().getPackageLoader(name.lastIndexOf('/') < 0 ? "" : name.substring(0, name.lastIndexOf('/')));
                // A class of a module defined to another loader (e.g. java.sql's): that loader loads it.
                return owner == null ? null : loadKlass(name, owner);
            }
            // The name is already present only when this thread reached the same class again while
            // defining it, such as through a super type that leads back to it, so that is reported
            // as a circularity.
            if (!bootLoading.add(name)) {
                Meta meta = context.getMeta();
                throw meta.throwExceptionWithMessage(meta.java_lang_ClassCircularityError, name);
            }
            try {
                k = defineKlass(name, bytes, StaticObject.NULL, false);
                // Only classes read here add their package; classes defined to the boot loader
                // from bytes do not.
                bootPackages.add(k.getPackageName());
            } finally {
                // The name is removed even when the definition throws, so a later attempt is not
                // wrongly seen as circular.
                bootLoading.remove(name);
            }
            return k;
        }
    }

    /**
     * Defines a class from its class file bytes in {@code loader}; {@code name} (internal form)
     * may be null. Raises the guest's ClassFormatError, NoClassDefFoundError (wrong name) or
     * LinkageError (duplicate definition).
     */
    @TruffleBoundary
    public ObjectKlass defineKlass(String name, byte[] bytes, StaticObject loader, boolean hidden) {
        Meta meta = context.getMeta();
        ParserKlass parsed;
        try {
            parsed = ClassfileParser.parse(bytes);
        } catch (UnsupportedClassVersionError e) {
            throw meta.throwExceptionWithMessage(meta.java_lang_UnsupportedClassVersionError, e.getMessage());
        } catch (ClassFormatError e) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassFormatError, e.getMessage());
        }
        // Hidden classes skip the name check, because they may be defined under a name other than
        // the one in their bytes.
        if (name != null && !name.equals(parsed.name) && !hidden) {
            throw meta.throwExceptionWithMessage(meta.java_lang_NoClassDefFoundError, name + " (wrong name: " + parsed.name + ")");
        }
        // The boot loader and the platform loader are the only loaders allowed to define classes
        // in java/ packages; for example, java/foo/Bar reports the package java.foo.
        if (!StaticObject.isNull(loader) && parsed.name.startsWith("java/") && !isPlatformLoader(loader)) {
            throw meta.throwExceptionWithMessage(meta.java_lang_SecurityException, "Prohibited package name: " + parsed.name.substring(0, parsed.name.lastIndexOf('/')).replace('/', '.'));
        }
        // This early check avoids loading super types for a duplicate, and the putIfAbsent below
        // still catches a race between two definers.
        if (!hidden && findLoadedKlass(parsed.name, loader) != null) {
            throw meta.throwExceptionWithMessage(meta.java_lang_LinkageError,
                            "duplicate class definition for " + parsed.name.replace('/', '.'));
        }
        ObjectKlass superKlass = null;
        if (parsed.superName != null) {
            // Resolving the superclass can define other classes first, and this is where
            // loadBootKlass's circularity check applies.
            Klass s = loadKlassOrThrow(parsed.superName, loader, null);
            if (!(s instanceof ObjectKlass) || s.isInterface()) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "class " + parsed.name.replace('/', '.') + " has interface " + s.getExternalName() + " as super class");
            }
            if (s.isFinalFlagSet()) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "class " + parsed.name.replace('/', '.') + " cannot inherit from final class " + s.getExternalName());
            }
            superKlass = (ObjectKlass) s;
        } else if (!parsed.name.equals("java/lang/Object")) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassFormatError, "Invalid superclass index 0 in class file " + parsed.name);
        }
        ObjectKlass[] interfaces = new ObjectKlass[parsed.interfaces.length];
        for (int i = 0; i < interfaces.length; i++) {
            Klass s = loadKlassOrThrow(parsed.interfaces[i], loader, null);
            if (!s.isInterface()) {
                throw meta.throwExceptionWithMessage(meta.java_lang_IncompatibleClassChangeError, "Class " + s.getExternalName() + " can not implement " + parsed.name.replace('/', '.') + ", because it is not an interface");
            }
            interfaces[i] = (ObjectKlass) s;
        }
        // A hidden class with a given name takes that name; otherwise the name from the class file
        // is used.
        ObjectKlass klass = new ObjectKlass(context, parsed, hidden && name != null ? name : parsed.name, superKlass, interfaces, loader, hidden);
        if (!hidden) {
            // Hidden classes are never put in a name table, so findLoadedKlass cannot return them,
            // but they are added to loaded.
            if (StaticObject.isNull(loader)) {
                bootClasses.put(parsed.name, klass);
            } else {
                // Two guest threads can define the same name at once; the first putIfAbsent wins,
                // and the second gets LinkageError.
                Klass previous = loaderClasses.computeIfAbsent(loader, l -> new ConcurrentHashMap<>()).putIfAbsent(parsed.name, klass);
                if (previous != null) {
                    throw meta.throwExceptionWithMessage(meta.java_lang_LinkageError, "duplicate class definition for " + parsed.name.replace('/', '.'));
                }
            }
        }
        // Every successful definition, hidden or not, is appended in order, and the module-update
        // methods rely on that list.
        loaded.add(klass);
        return klass;
    }

    /** The module of a class's mirror: the named module of its package in its loader, else the loader's unnamed module. */
    public StaticObject getModule(Klass klass) {
        // Arrays take the module of their elemental type, so String[][] uses String's loader and
        // the package java/lang.
        Klass e = klass.getElementalType();
        StaticObject loader = e.getDefiningClassLoader();
        StaticObject named = context.getVM().getNamedModule(loader, e.isPrimitive() ? "java/lang" : e.getPackageName());
        return named != null ? named : getUnnamedModule(loader);
    }

    /** BootLoader.setBootLoaderUnnamedModule0: the JDK's own unnamed module of the boot loader replaces the VM's. */
    @TruffleBoundary
    public void setBootUnnamedModule(StaticObject module) {
        // This replaces the module that getUnnamedModule created lazily for the boot loader, and
        // then refreshes every boot class already defined so it uses the new module.
        unnamedModules.put(StaticObject.NULL, module);
        for (Klass k : loaded) {
            if (StaticObject.isNull(k.getDefiningClassLoader())) {
                k.updateModule();
            }
        }
    }

    /**
     * The unnamed module of a loader: the boot loader's is made here (a Module with no name and a
     * null loader, as {@code Module(ClassLoader)} makes it); a guest loader's is its own.
     */
    public StaticObject getUnnamedModule(StaticObject loader) {
        Meta meta = context.getMeta();
        // Before java.lang.Module is loaded there is no module to give, so callers get null.
        if (meta.java_lang_Module == null) {
            return null;
        }
        if (StaticObject.isNull(loader)) {
            // computeIfAbsent creates the boot loader's unnamed module only once, and it is kept
            // until setBootUnnamedModule replaces it.
            return unnamedModules.computeIfAbsent(loader, l -> meta.java_lang_Module.allocateInstance());
        }
        StaticObject module = meta.java_lang_ClassLoader_unnamedModule.getObject(loader);
        // A guest null in the loader's field is returned as Java null, to match the null returned
        // above.
        return StaticObject.isNull(module) ? null : module;
    }

    /** The guest classes that a loader has defined, for listing. */
    public List<Klass> getKlasses(StaticObject loader) {
        List<Klass> result = new ArrayList<>();
        // This compares loaders by identity, keeps definition order, and includes hidden classes.
        for (Klass k : loaded) {
            if (k.getDefiningClassLoader() == loader) {
                result.add(k);
            }
        }
        return result;
    }
}
