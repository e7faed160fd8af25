/*
 * Tests the JVM_* functions by two routes. Most tests run a static guest method of
 * guest.vm.Reflect, guest.vm.Stacks, guest.vm.Loading or guest.vm.Constants, which reaches the
 * function through the JDK's own reflection code and folds the outcome into one String that is
 * compared here. Other tests call a function directly with callVM, or a JDK native with
 * callVirtual, and inspect the guest objects it answers. Every test runs in the context that
 * VMTestBase builds on first use and closes after the test, so classes a test compiles must be on
 * extraClassPath before anything loads. Guest failures surface as EspressoException, which
 * guestError turns into the guest exception's toString() text.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.oracle.truffle.espresso.classfile.ConstantPool;
import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.ffi.RawPointer;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The JVM_* functions behind class reflection, constant pools, class definition and lookup, stack
 * traces and walks, helpful NullPointerException messages, access control and modules.
 */
public class VMReflectionTest extends VMTestBase {
    private static final String REFLECT = "guest.vm.Reflect";
    private static final String STACKS = "guest.vm.Stacks";

    /**
     * Calls a static guest method that takes no argument and answers a String, then turns that
     * guest String into a host one, so a whole probe is checked with one assertEquals.
     */
    private String run(String className, String method) {
        return hostString(callStatic(className, method, "()Ljava/lang/String;"));
    }

    /** The guest exception that {@code r} raises, as its toString() shows it. */
    private String guestError(Runnable r) {
        try {
            r.run();
        } catch (EspressoException e) {
            // The guest's own toString() gives the exception class name followed by the message,
            // which is the form every expected error string in these tests has.
            return hostString(callVirtual(e.getGuestException(), "toString", "()Ljava/lang/String;"));
        }
        // Reached only when r returns normally. An exception other than EspressoException is not
        // caught and fails the test directly.
        return "no exception";
    }

    @Test
    public void classNamesAndModifiers() {
        assertEquals("guest.vm.Reflect$Circle Circle [I [[Ljava.lang.String; Reflect Local null local [] true int true", run(REFLECT, "names"));
        assertEquals("25 1545 1 1041 1041 9737 8", run(REFLECT, "modifiers"));
        // 0x21 is ACC_PUBLIC (0x0001) plus ACC_SUPER (0x0020), the class-file access_flags that
        // javac writes for a public top-level class.
        assertEquals(0x21, callVM("JVM_GetClassAccessFlags", mirror(REFLECT)));
        Meta meta = vm().getMeta();
        assertEquals("guest.vm.Reflect", hostString(callVM("JVM_GetClassName", mirror(REFLECT))));
        // The mirror of int[] has the int mirror as its component type. A class that is no array,
        // such as int itself, gives the guest null (StaticObject.NULL), not a host null.
        assertSame(meta._int.mirror(), callVM("JVM_GetComponentType", meta._int.array().mirror()));
        assertSame(StaticObject.NULL, callVM("JVM_GetComponentType", meta._int.mirror()));
    }

    @Test
    public void typesAndGenericSignature() {
        assertEquals("Shape,Serializable,Cloneable,Serializable, truetruetruefalsefalse java.lang.String java.util.ArrayList<T> java.lang.Comparable<T>", run(REFLECT, "types"));
    }

    @Test
    public void declaredMembers() {
        assertEquals("kind,r,serialVersionUID,tag kind area0,hide0 0,1double 1", run(REFLECT, "members"));
    }

    @Test
    public void nestingAndSealing() {
        assertEquals("Animal,Annotated,Cat,Circle,Dog,Marker,Pair,Shape,Sorted true 12 true false", run(REFLECT, "nesting"));
        // Calling the native getPermittedSubclasses0 directly, which is linked to
        // JVM_GetPermittedSubclasses, checks the raw array the VM builds, with Dog before Cat.
        StaticObject permitted = (StaticObject) callVirtual(mirror(REFLECT + "$Animal"), "getPermittedSubclasses0", "()[Ljava/lang/Class;");
        assertEquals(List.of(mirror(REFLECT + "$Dog"), mirror(REFLECT + "$Cat")), Arrays.asList(permitted.<StaticObject[]> unwrap()));
        // A class that is not sealed answers null rather than an empty array.
        assertSame(StaticObject.NULL, callVirtual(mirror(REFLECT + "$Circle"), "getPermittedSubclasses0", "()[Ljava/lang/Class;"));
    }

    @Test
    public void records() {
        assertEquals("true false first:java.lang.Object:first:TA; second:int:second:null true", run(REFLECT, "records"));
    }

    @Test
    public void annotations() {
        ObjectKlass annotated = (ObjectKlass) load(REFLECT + "$Annotated");
        // getRawAnnotations is linked to JVM_GetClassAnnotations. Its bytes must equal the klass's
        // own copy of the RuntimeVisibleAnnotations attribute.
        StaticObject raw = (StaticObject) callVirtual(annotated.mirror(), "getRawAnnotations", "()[B");
        byte[] bytes = raw.unwrap();
        assertArrayEquals(annotated.getAttribute("RuntimeVisibleAnnotations"), bytes);
        // The class has no type annotations, and the answer is then null rather than an empty
        // array.
        assertSame(StaticObject.NULL, callVirtual(annotated.mirror(), "getRawTypeAnnotations", "()[B"));
        // As the annotation parser reads it: type name and the int value through the pool.
        StaticObject pool = (StaticObject) callVirtual(annotated.mirror(), "getConstantPool", "()Ljdk/internal/reflect/ConstantPool;");
        // In RuntimeVisibleAnnotations, bytes 0-1 are num_annotations and bytes 2-3 are the first
        // annotation's type_index, both big-endian. Masking with 0xFF keeps a byte such as 0x80
        // from sign-extending to 0xFFFFFF80 and spoiling the high bits.
        int typeIndex = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        assertEquals("Lguest/vm/Reflect$Marker;", hostString(callVirtual(pool, "getUTF8At", "(I)Ljava/lang/String;", typeIndex)));
        // After type_index come num_element_value_pairs (bytes 4-5), the first pair's
        // element_name_index (6-7) and its one-byte tag (8). For an int element, bytes 9-10 are
        // then the const_value_index, which the pool reads back as 7.
        int valueIndex = ((bytes[9] & 0xFF) << 8) | (bytes[10] & 0xFF);
        assertEquals(7, callVirtual(pool, "getIntAt", "(I)I", valueIndex));
    }

    @Test
    public void constantPool() {
        ObjectKlass constants = (ObjectKlass) load("guest.vm.Constants");
        // The host-side pool tells which tag each index has, so every entry can be read through
        // the guest's jdk.internal.reflect.ConstantPool with the getter that matches it.
        ConstantPool cp = constants.getConstantPool();
        StaticObject pool = (StaticObject) callVirtual(constants.mirror(), "getConstantPool", "()Ljdk/internal/reflect/ConstantPool;");
        int utf8 = 0;
        // Index 0 of a class-file constant pool is unused, so the scan starts at 1.
        for (int i = 1; i < cp.length(); i++) {
            switch (cp.tagAt(i)) {
                case ConstantPool.INTEGER:
                    assertEquals(100000, callVirtual(pool, "getIntAt", "(I)I", i));
                    break;
                case ConstantPool.LONG:
                    assertEquals(123456789012L, callVirtual(pool, "getLongAt", "(I)J", i));
                    break;
                case ConstantPool.FLOAT:
                    assertEquals(1.5f, callVirtual(pool, "getFloatAt", "(I)F", i));
                    break;
                case ConstantPool.DOUBLE:
                    assertEquals(2.5, callVirtual(pool, "getDoubleAt", "(I)D", i));
                    break;
                case ConstantPool.STRING:
                    assertEquals("pool string", hostString(callVirtual(pool, "getStringAt", "(I)Ljava/lang/String;", i)));
                    break;
                case ConstantPool.CLASS:
                    StaticObject c = (StaticObject) callVirtual(pool, "getClassAt", "(I)Ljava/lang/Class;", i);
                    // The guest pool answers a Class mirror. Its klass name must equal the name
                    // that the host pool records at the same index.
                    assertEquals(cp.classNameAt(i), c.getMirrorKlass().getName());
                    break;
                case ConstantPool.UTF8:
                    // The last UTF8 index seen is kept for the wrong-tag check below. Every class
                    // file has UTF8 entries, since even this_class names itself through one, so
                    // utf8 ends above 0.
                    utf8 = i;
                    assertEquals(cp.utf8At(i), hostString(callVirtual(pool, "getUTF8At", "(I)Ljava/lang/String;", i)));
                    break;
                // Other tags, such as name-and-type and member references, are not read.
                default:
            }
        }
        // A separate variable is needed because utf8 is reassigned in the loop, so the lambda
        // cannot capture it.
        int wrongTag = utf8;
        assertEquals("java.lang.IllegalArgumentException: Wrong type at constant pool index", guestError(() -> callVirtual(pool, "getIntAt", "(I)I", wrongTag)));
        // cp.length() + 3 lies past the last index, so the bounds check fails before any tag is
        // looked at.
        assertEquals("java.lang.IllegalArgumentException: Constant pool index out of bounds", guestError(() -> callVirtual(pool, "getLongAt", "(I)J", cp.length() + 3)));
    }

    @Test
    public void methodParameters() throws Exception {
        // The same source is compiled twice: once with -parameters, so that javac writes a
        // MethodParameters attribute, and once without it.
        String src = "package p; public class %s { public static int add(int first, int second) { return first + second; } }";
        // Both directories must join extraClassPath before the first mirror() call, because the
        // context and its class path are built only then and are not rebuilt during the test.
        extraClassPath.add(compile("p.Named", String.format(src, "Named"), "-parameters").toString());
        extraClassPath.add(compile("p.Plain", String.format(src, "Plain")).toString());
        String sig = "(Ljava/lang/Class;)Ljava/lang/String;";
        assertEquals("first+ second+", hostString(callStatic(REFLECT, "parameters", sig, mirror("p.Named"))));
        // Without a MethodParameters attribute, reflection makes up the names arg0 and arg1, as
        // java.lang.reflect.Parameter does when names are missing.
        assertEquals("arg0- arg1-", hostString(callStatic(REFLECT, "parameters", sig, mirror("p.Plain"))));
    }

    @Test
    public void primitivesSignersDomains() {
        Meta meta = vm().getMeta();
        // JVM_FindPrimitiveClass takes a C string. void counts as primitive, while a name of no
        // primitive type, such as integer, gives null rather than an exception.
        assertSame(meta._int.mirror(), callVM("JVM_FindPrimitiveClass", cString("int")));
        assertSame(meta._void.mirror(), callVM("JVM_FindPrimitiveClass", cString("void")));
        assertSame(StaticObject.NULL, callVM("JVM_FindPrimitiveClass", cString("integer")));
        assertEquals("null true true", run(REFLECT, "domains"));
        StaticObject circle = mirror(REFLECT + "$Circle");
        // The signers are a guest Object[] that holds one guest String.
        StaticObject signers = StaticObject.createArray(meta.java_lang_Object.array(), new StaticObject[]{guestString("signer")});
        jvm().JVM_SetClassSigners(circle, signers);
        // getSigners is linked to JVM_GetClassSigners. It answers an array with the same element
        // but, as the assertion below shows, a different array object from the one stored.
        StaticObject got = (StaticObject) callVirtual(circle, "getSigners", "()[Ljava/lang/Object;");
        assertEquals("signer", hostString(got.<StaticObject[]> unwrap()[0]));
        assertFalse(got == signers);
    }

    @Test
    public void classDefinitionAndLookup() throws Exception {
        // compile answers the temporary class directory, and the class file lies under its package
        // path.
        Path dir = compile("q.Defined", "package q; public class Defined { }");
        byte[] bytes = Files.readAllBytes(dir.resolve("q/Defined.class"));
        // The host bytes become a guest byte[] so that guest code can pass them on to its class
        // definition calls.
        StaticObject guestBytes = StaticObject.createArray(vm().getMeta()._byte.array(), bytes);
        // Loading.definitions reports one outcome per line, in the order that the assertions below
        // check.
        String[] lines = hostString(callStatic("guest.vm.Loading", "definitions", "(Ljava/lang/String;[B)Ljava/lang/String;", guestString("q.Defined"), guestBytes)).split("\n");
        assertEquals("q.Defined true true null null true", lines[0]);
        assertEquals("NoClassDefFoundError: other/Name (wrong name: q/Defined)", lines[1]);
        assertEquals("LinkageError: duplicate class definition for q.Defined", lines[2]);
        // Only the error class is fixed; the ClassFormatError message is not compared.
        assertTrue(lines[3], lines[3].startsWith("ClassFormatError: "));
        assertEquals("CNFE no.such.Cls", lines[4]);
        // Sub is compiled against a Fin that is not final, and a final Fin is then compiled on its
        // own. Passing the final Fin's bytes first and Sub's second makes the definition of Sub
        // fail with IncompatibleClassChangeError.
        byte[] sub = Files.readAllBytes(compile("q.Sub", "package q; class Fin { } public class Sub extends Fin { }").resolve("q/Sub.class"));
        byte[] fin = Files.readAllBytes(compile("q.Fin", "package q; final class Fin { }").resolve("q/Fin.class"));
        assertEquals("IncompatibleClassChangeError: class q.Sub cannot inherit from final class q.Fin", hostString(callStatic("guest.vm.Loading", "both", "([B[B)Ljava/lang/String;",
                        StaticObject.createArray(vm().getMeta()._byte.array(), fin), StaticObject.createArray(vm().getMeta()._byte.array(), sub))));
        // The boot loader lookup takes the slashed internal name. For a class it cannot find, it
        // answers null instead of throwing.
        assertSame(mirror("java.util.HashMap"), callVM("JVM_FindClassFromBootLoader", cString("java/util/HashMap")));
        assertSame(StaticObject.NULL, callVM("JVM_FindClassFromBootLoader", cString("no/Such")));
        // JVM_DefineClass from native memory, in a guest loader.
        StaticObject loader = ((ObjectKlass) load("guest.vm.Loading")).allocateInstance();
        // allocateInstance runs no constructor, so <init> is called explicitly before the loader
        // is used.
        callVirtual(loader, "<init>", "()V");
        // The class bytes are copied into native memory because JVM_DefineClass reads them through
        // a raw pointer with an explicit length.
        long buf = NativeMemory.allocate(bytes.length);
        NativeMemory.writeBytes(buf, bytes);
        // The arguments are the name, the loader, the buffer, its length and a null protection
        // domain.
        StaticObject defined = (StaticObject) callVM("JVM_DefineClass", cString("q/Defined"), loader, RawPointer.create(buf), bytes.length, StaticObject.NULL);
        // The defining loader is the one passed in. JVM_FindLoadedClass then finds the class in
        // that loader under its dotted name.
        assertSame(loader, defined.getMirrorKlass().getDefiningClassLoader());
        assertSame(defined, callVM("JVM_FindLoadedClass", loader, guestString("q.Defined")));
    }

    @Test
    public void callersAndLoaders() throws Exception {
        // Helper is in the same source, so javac writes q/Helper.class next to q/UserCode.class.
        // The --add-exports options let the source compile against jdk.internal.misc and
        // jdk.internal.reflect.
        Path dir = compile("q.UserCode", "package q; public class UserCode {\n" +
                        "  public static ClassLoader latest() { return jdk.internal.misc.VM.latestUserDefinedLoader(); }\n" +
                        "  public static Class<?> caller() { return Helper.callerOfMe(); } }\n" +
                        "class Helper { static Class<?> callerOfMe() { return jdk.internal.reflect.Reflection.getCallerClass(); } }",
                        "--add-exports", "java.base/jdk.internal.misc=ALL-UNNAMED", "--add-exports", "java.base/jdk.internal.reflect=ALL-UNNAMED");
        ObjectKlass loading = (ObjectKlass) load("guest.vm.Loading");
        StaticObject loader = loading.allocateInstance();
        callVirtual(loader, "<init>", "()V");
        String sig = "(Ljava/lang/String;[B)Ljava/lang/Class;";
        StaticObject userCode = StaticObject.NULL;
        // Helper is defined first, and since UserCode is defined last, the loop leaves userCode
        // holding UserCode's mirror.
        for (String name : List.of("Helper", "UserCode")) {
            StaticObject b = StaticObject.createArray(vm().getMeta()._byte.array(), Files.readAllBytes(dir.resolve("q/" + name + ".class")));
            userCode = (StaticObject) callVirtual(loader, "define", sig, guestString("q." + name), b);
        }
        ObjectKlass k = (ObjectKlass) userCode.getMirrorKlass();
        // latest() runs with a frame of UserCode, which the guest loader defined, on the stack, so
        // latestUserDefinedLoader finds that loader.
        assertSame(loader, k.lookupDeclaredMethod("latest", "()Ljava/lang/ClassLoader;").invokeDirect());
        // getCallerClass in Helper.callerOfMe answers the class of the method that called
        // callerOfMe, which is UserCode.
        assertSame(userCode, k.lookupDeclaredMethod("caller", "()Ljava/lang/Class;").invokeDirect());
        // Stacks$Context is allocated without running any constructor, then handed to the guest's
        // classContext probe.
        StaticObject securityManager = ((ObjectKlass) load(STACKS + "$Context")).allocateInstance();
        assertEquals("Context Stacks", hostString(callStatic(STACKS, "classContext", "(Lguest/vm/Stacks$Context;)Ljava/lang/String;", securityManager)));
        // Outside guest code no frame is found.
        assertSame(StaticObject.NULL, callVM("JVM_LatestUserDefinedLoader"));
        // The depth queries report a missing frame as -1, and the loader and class queries report
        // it as the guest null.
        assertEquals(-1, callVM("JVM_ClassDepth", guestString("java.lang.Object")));
        assertEquals(-1, callVM("JVM_ClassLoaderDepth"));
        assertSame(StaticObject.NULL, callVM("JVM_CurrentClassLoader"));
        assertSame(StaticObject.NULL, callVM("JVM_CurrentLoadedClass"));
    }

    @Test
    public void stackTraces() {
        assertEquals("guest.vm.Stacks.c:Stacks.java:true guest.vm.Stacks.b:Stacks.java:true guest.vm.Stacks.a:Stacks.java:true guest.vm.Stacks.trace:Stacks.java:true -4",
                        run(STACKS, "trace"));
        String vmException = run(STACKS, "vmException");
        // The regex accepts any line number, so edits to Stacks.java don't break the check. The
        // dots are escaped so that they match only literally.
        assertTrue(vmException, vmException.matches("/ by zero vmException guest\\.vm\\.Stacks\\.vmException\\(Stacks\\.java:\\d+\\)"));
        // Stacks.a answers a Throwable instead of throwing it, so its backtrace can be queried
        // from the host.
        StaticObject throwable = (StaticObject) callStatic(STACKS, "a", "()Ljava/lang/Throwable;");
        assertEquals(3, callVM("JVM_GetStackTraceDepth", throwable));
        // Stack trace elements run from the innermost frame outward, so index 1 is the second
        // frame from the top, which is b.
        StaticObject element = (StaticObject) callVM("JVM_GetStackTraceElement", throwable, 1);
        assertEquals("b", hostString(callVirtual(element, "getMethodName", "()Ljava/lang/String;")));
    }

    @Test
    public void stackWalker() {
        // repeat fixes the exact number of deep frames, so the test fails if the walk reports one
        // frame more or fewer.
        assertEquals("walkInner:true " + "deep:true ".repeat(21) + "walk:true walk", run(STACKS, "walk"));
        assertEquals("guest.vm.Stacks", run(STACKS, "callerClass"));
    }

    @Test
    public void helpfulNullPointerMessages() {
        // The trailing empty string makes the expected text end with a newline after its last
        // line.
        assertEquals(String.join("\n",
                        "Cannot invoke \"String.length()\" because \"s\" is null",
                        "Cannot read field \"value\" because \"holder.inner\" is null",
                        "Cannot load from int array because \"numbers\" is null",
                        "Cannot invoke \"String.length()\" because the return value of \"guest.vm.Stacks.nothing()\" is null",
                        "Cannot invoke \"Object.toString()\" because \"objects[0]\" is null",
                        "Cannot assign field \"inner\" because \"holder.inner\" is null",
                        "null", ""), run(STACKS, "npeMessages"));
    }

    @Test
    public void accessControl() {
        assertEquals("privileged checked true", run(STACKS, "accessControl"));
        Meta meta = vm().getMeta();
        StaticObject answer = ((ObjectKlass) load(STACKS + "$Answer")).allocateInstance();
        // The arguments are the caller class (null), the action, the access control context (null)
        // and wrapException. The action's result comes back unchanged.
        assertEquals("privileged", hostString(callVM("JVM_DoPrivileged", StaticObject.NULL, answer, StaticObject.NULL, true)));
        StaticObject failing = ((ObjectKlass) load(STACKS + "$Failing")).allocateInstance();
        // With wrapException true, the IOException that the failing action throws comes back
        // wrapped in a PrivilegedActionException.
        assertEquals("java.security.PrivilegedActionException: java.io.IOException: checked",
                        guestError(() -> callVM("JVM_DoPrivileged", StaticObject.NULL, failing, StaticObject.NULL, true)));
        // With wrapException false, the same IOException reaches the caller unwrapped.
        assertEquals("java.io.IOException: checked", guestError(() -> callVM("JVM_DoPrivileged", StaticObject.NULL, failing, StaticObject.NULL, false)));
        ObjectKlass acc = (ObjectKlass) meta.knownKlass("java/security/AccessControlContext");
        // A bare AccessControlContext, with no constructor run; only its identity matters to the
        // check below.
        StaticObject context = acc.allocateInstance();
        StaticObject thread = vm().getThreads().getCurrentThread();
        // The field is set on the guest Thread of the current thread, so the inherited context
        // that JVM_GetInheritedAccessControlContext answers must be this very object.
        meta.java_lang_Thread.lookupDeclaredField("inheritedAccessControlContext", "Ljava/security/AccessControlContext;").setObject(thread, context);
        assertSame(context, callVM("JVM_GetInheritedAccessControlContext", StaticObject.NULL));
        // There are no guest frames on the stack here, so the stack access control context is
        // null.
        assertSame(StaticObject.NULL, callVM("JVM_GetStackAccessControlContext", StaticObject.NULL));
    }

    /** A char** array of C strings in native memory. */
    private static RawPointer cStrings(String... strings) {
        // Each entry takes eight bytes, the width of a pointer on a 64-bit host.
        long array = NativeMemory.allocate(8L * strings.length);
        for (int i = 0; i < strings.length; i++) {
            NativeMemory.writePointer(array + 8L * i, cString(strings[i]).getAddress());
        }
        return RawPointer.create(array);
    }

    @Test
    public void modules() throws Exception {
        Meta meta = vm().getMeta();
        ObjectKlass loading = (ObjectKlass) load("guest.vm.Loading");
        StaticObject loader = loading.allocateInstance();
        callVirtual(loader, "<init>", "()V");
        // The Module is built by hand, with only its name and loader fields set before
        // JVM_DefineModule reads it.
        StaticObject module = meta.java_lang_Module.allocateInstance();
        meta.java_lang_Module.lookupDeclaredField("name", "Ljava/lang/String;").setObject(module, guestString("my.mod"));
        meta.java_lang_Module_loader.setObject(module, loader);
        // The arguments are the module, is_open false, the version, the location, the package
        // names as a char** in internal form and their count, 2.
        callVM("JVM_DefineModule", module, false, guestString("1.0"), guestString("file:/my.mod"), cStrings("q", "q/internal"), 2);
        // Defining the same Module object a second time fails, whatever packages it names.
        assertEquals("java.lang.IllegalStateException: Module my.mod is already defined",
                        guestError(() -> callVM("JVM_DefineModule", module, false, StaticObject.NULL, StaticObject.NULL, cStrings("r"), 1)));
        Path dir = compile("q.Defined", "package q; public class Defined { }");
        byte[] bytes = Files.readAllBytes(dir.resolve("q/Defined.class"));
        long buf = NativeMemory.allocate(bytes.length);
        NativeMemory.writeBytes(buf, bytes);
        // q/Defined is in package q, which my.mod declares, and the loader is my.mod's loader, so
        // the class's module field points at my.mod.
        StaticObject defined = (StaticObject) callVM("JVM_DefineClass", cString("q/Defined"), loader, RawPointer.create(buf), bytes.length, StaticObject.NULL);
        assertSame(module, meta.java_lang_Class_module.getObject(defined));
        StaticObject other = meta.java_lang_Module.allocateInstance();
        // other is a Module object with no fields set. Before any export, q is not exported to it.
        assertFalse(jvm().isExported(module, "q", other));
        callVM("JVM_AddModuleExports", module, cString("q"), other);
        assertTrue(jvm().isExported(module, "q", other));
        // A null target asks whether the package is exported to every module.
        assertFalse(jvm().isExported(module, "q/internal", null));
        callVM("JVM_AddModuleExportsToAllUnnamed", module, cString("q/internal"));
        // An export to all unnamed modules also makes q/internal visible to other.
        assertTrue(jvm().isExported(module, "q/internal", other));
        callVM("JVM_AddModuleExportsToAll", module, cString("q/internal"));
        assertTrue(jvm().isExported(module, "q/internal", null));
        // The package must belong to the module, so a name the module never declared is rejected.
        assertEquals("java.lang.IllegalArgumentException: Package nope not found in from_module my.mod",
                        guestError(() -> callVM("JVM_AddModuleExportsToAll", module, cString("nope"))));
    }

    @Test
    public void systemPackages() {
        // A class of guest.vm is loaded first, so that its package has a loaded class when its
        // location is asked for below.
        load(REFLECT);
        ObjectKlass bootLoader = (ObjectKlass) load("jdk.internal.loader.BootLoader");
        StaticObject names = (StaticObject) bootLoader.lookupDeclaredMethod("getSystemPackageNames", "()[Ljava/lang/String;").invokeDirect();
        boolean found = false;
        for (StaticObject n : names.<StaticObject[]> unwrap()) {
            // |= keeps scanning after a match, so found is true if any entry is java/lang.
            found |= hostString(n).equals("java/lang");
        }
        assertTrue(found);
        String sig = "(Ljava/lang/String;)Ljava/lang/String;";
        // A JDK package resolves to its jrt: module location, a class-path package to the
        // class-path entry it came from, and an unknown package to null.
        assertEquals("jrt:/java.base", hostString(bootLoader.lookupDeclaredMethod("getSystemPackageLocation", sig).invokeDirect(guestString("java/lang"))));
        assertEquals(GUEST_CLASSES, hostString(bootLoader.lookupDeclaredMethod("getSystemPackageLocation", sig).invokeDirect(guestString("guest/vm"))));
        assertSame(StaticObject.NULL, bootLoader.lookupDeclaredMethod("getSystemPackageLocation", sig).invokeDirect(guestString("no/such")));
    }
}
