/*
 * Checks the VM's JVM_* functions, either through guest methods that return result strings or by
 * calling the functions directly with callVM. run invokes a no-argument static String method of a
 * guest class. Some tests work on guest objects directly, such as Properties, references, threads
 * and loaded libraries. exitOf runs the guest exit paths inside a host-executed proxy so that the
 * exit surfaces as a PolyglotException whose status and output can be checked.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.proxy.ProxyExecutable;
import org.junit.Test;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The JVM_* functions behind object basics, strings, properties and the system, CDS, references,
 * threads, native libraries and exit, reached through the JDK methods that call them.
 */
public class VMFunctionsTest extends VMTestBase {
    private static final String BASICS = "guest.vm.ObjectBasics";
    private static final String SYSTEM = "guest.vm.SystemGuest";

    private String run(String className, String method) {
        return hostString(callStatic(className, method, "()Ljava/lang/String;"));
    }

    @Test
    public void identityHashCodes() {
        assertEquals("true true 0 42 false", run(BASICS, "hashCodes"));
    }

    @Test
    public void cloneObjectsAndArrays() {
        assertEquals("1 9 3 5 6 true true guest.vm.ObjectBasics$Plain", run(BASICS, "cloning"));
    }

    @Test
    public void waitAndNotify() {
        assertEquals("true current thread is not owner IMSE timeout value is negative interrupted false notified", run(BASICS, "monitors"));
    }

    @Test
    public void arraycopy() {
        // Each line is the outcome of one arraycopy case, in the order the guest runs them. The
        // first line shows copied values, and each later line shows the exception and message of
        // one invalid argument.
        assertEquals(String.join("\n",
                        "114 255",
                        "java.lang.ArrayStoreException: arraycopy: element type mismatch: can not cast one of the elements of java.lang.Object[] to the type of the destination array, java.lang.String [x,null]",
                        "java.lang.ArrayStoreException: arraycopy: type mismatch: can not copy int[] into long[]",
                        "java.lang.ArrayStoreException: arraycopy: type mismatch: can not copy int[] into object array[]",
                        "java.lang.ArrayStoreException: arraycopy: source type java.lang.String is not an array",
                        "java.lang.ArrayStoreException: arraycopy: destination type java.lang.String is not an array",
                        "java.lang.NullPointerException: null",
                        "java.lang.ArrayIndexOutOfBoundsException: arraycopy: source index -1 out of bounds for int[3]",
                        "java.lang.ArrayIndexOutOfBoundsException: arraycopy: destination index -2 out of bounds for int[3]",
                        "java.lang.ArrayIndexOutOfBoundsException: arraycopy: length -3 is negative",
                        "java.lang.ArrayIndexOutOfBoundsException: arraycopy: last source index 4 out of bounds for int[3]",
                        "java.lang.ArrayIndexOutOfBoundsException: arraycopy: last destination index 3 out of bounds for object array[2]",
                        "java.lang.ArrayStoreException: arraycopy: type mismatch: can not copy boolean[] into byte[]"), run(BASICS, "arraycopy"));
    }

    @Test
    public void reflectiveArrayAccess() {
        assertEquals("4 7 true c s Argument is not an array AIOOBE NPE [5, 6, 65]665.0truet IAE array element type mismatch IAE argument type mismatch IAE null" +
                        " IAE Argument is not an array IAE Argument is not an array of primitive type IAE argument type mismatch [[Ljava.lang.String;", run(BASICS, "reflectArray"));
    }

    @Test
    public void stringIntern() {
        assertEquals("true true true", run(BASICS, "intern"));
    }

    @Test
    public void properties() {
        // The guest answers seven fields joined by "|". They must match the host's java.home and
        // temporary directory and the configured class path.
        assertEquals(System.getProperty("java.home") + "|" + GUEST_CLASSES + "|true|17|release|true|" + System.getProperty("java.io.tmpdir"), run(SYSTEM, "properties"));
        StaticObject props = (StaticObject) callVM("JVM_GetProperties");
        // JVM_GetProperties answers a flat array of alternating keys and values, starting with
        // java.home, so its length is always even.
        StaticObject[] pairs = props.unwrap();
        assertEquals("java.home", hostString(pairs[0]));
        assertEquals(0, pairs.length % 2);
        StaticObject properties = ((ObjectKlass) load("java.util.Properties")).allocateInstance();
        callVirtual(properties, "<init>", "()V");
        // JVM_InitProperties fills the Properties it is given and returns that same object.
        // java.class.path must then match the configured class path.
        assertSame(properties, callVM("JVM_InitProperties", properties));
        assertEquals(GUEST_CLASSES, hostString(callVirtual(properties, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;", guestString("java.class.path"))));
    }

    @Test
    public void systemFigures() {
        assertEquals("true true true true true", run(SYSTEM, "runtime"));
        // The offset is ten seconds before now, so the adjustment is about 10 s in nanoseconds.
        // For example, 10.3 s gives 10,300,000,000, and the bound of 20e9 allows for slow runs.
        long offset = System.currentTimeMillis() / 1000 - 10;
        long adjustment = (Long) callVM("JVM_GetNanoTimeAdjustment", StaticObject.NULL, offset);
        assertTrue(adjustment >= 10_000_000_000L && adjustment < 20_000_000_000L);
        // An offset 2^33 seconds further back is outside the range the function answers for, so it
        // reports -1.
        assertEquals(-1L, callVM("JVM_GetNanoTimeAdjustment", StaticObject.NULL, offset - (1L << 33)));
        assertEquals(6, callVM("JVM_GetInterfaceVersion"));
        assertEquals(true, callVM("JVM_IsSupportedJNIVersion", 0x00010008));
        assertEquals(false, callVM("JVM_IsSupportedJNIVersion", 0x00130000));
        assertEquals(false, callVM("JVM_IsPreviewEnabled"));
        assertTrue((Long) callVM("JVM_MaxObjectInspectionAge") >= 0);
        StaticObject args = (StaticObject) callVM("JVM_GetVmArguments");
        // The first VM argument reflects the classpath option the context was built with.
        assertEquals("--java.Classpath=" + GUEST_CLASSES, hostString(args.<StaticObject[]> unwrap()[0]));
        assertEquals(System.getProperty("java.io.tmpdir"), hostString(callVM("JVM_GetTemporaryDirectory")));
    }

    @Test
    public void assertionDirectives() {
        // Without any assertion options, the directives have no class entries and assertions are
        // off by default.
        StaticObject directives = (StaticObject) callVM("JVM_AssertionStatusDirectives", StaticObject.NULL);
        ObjectKlass k = (ObjectKlass) directives.getKlass();
        assertEquals(0, k.lookupDeclaredField("classes", "[Ljava/lang/String;").getObject(directives).length());
        assertFalse(k.lookupDeclaredField("deflt", "Z").getBoolean(directives));
    }

    @Test
    public void cdsQueries() {
        for (String f : List.of("JVM_IsCDSDumpingEnabled", "JVM_IsDumpingClassList", "JVM_IsSharingEnabled", "JVM_IsForeignLinkerSupported")) {
            assertEquals(f, false, callVM(f));
        }
        assertEquals(0L, callVM("JVM_GetRandomSeedForDumping"));
        assertEquals("true false true", run(SYSTEM, "boxing"));
    }

    @Test
    public void referencePendingList() {
        Meta meta = vm().getMeta();
        StaticObject ref = (StaticObject) callStatic(SYSTEM, "reference", "(Ljava/lang/Object;)Ljava/lang/ref/WeakReference;", meta.java_lang_Object.allocateInstance());
        ObjectKlass reference = meta.java_lang_ref_Reference;
        assertEquals(false, reference.lookupDeclaredMethod("hasReferencePendingList", "()Z").invokeDirect());
        // The reference is put straight on the VM's pending list. Reference then sees the list as
        // non-empty, and getAndClear hands back this reference and leaves the list empty, which
        // JVM_HasReferencePendingList confirms.
        jvm().enqueuePendingReference(ref);
        assertEquals(true, reference.lookupDeclaredMethod("hasReferencePendingList", "()Z").invokeDirect());
        assertSame(ref, reference.lookupDeclaredMethod("getAndClearReferencePendingList", "()Ljava/lang/ref/Reference;").invokeDirect());
        assertEquals(false, callVM("JVM_HasReferencePendingList"));
    }

    @Test
    public void allThreads() {
        StaticObject sleeper = (StaticObject) callStatic(SYSTEM, "startSleeper", "()Ljava/lang/Thread;");
        StaticObject threads = (StaticObject) ((ObjectKlass) load("java.lang.Thread")).lookupDeclaredMethod("getThreads", "()[Ljava/lang/Thread;").invokeDirect();
        List<StaticObject> all = Arrays.asList(threads.<StaticObject[]> unwrap());
        assertTrue(all.contains(sleeper));
        assertTrue(all.contains(vm().getThreads().getCurrentThread()));
        // The guest's stop answers false, and after it the sleeper must no longer be among the
        // live threads.
        assertEquals(false, callStatic(SYSTEM, "stop", "(Ljava/lang/Thread;)Z", sleeper));
        assertFalse(Arrays.asList(((StaticObject) callVM("JVM_GetAllThreads", StaticObject.NULL)).<StaticObject[]> unwrap()).contains(sleeper));
    }

    @Test
    public void nativeLibraries() throws Exception {
        Path dir = Files.createTempDirectory("vmlib");
        Path c = dir.resolve("answer.c");
        // answer adds 42, so the bound call with 1 must return 43.
        Files.writeString(c, "int answer(int x) { return x + 42; }\n");
        Path so = dir.resolve("libanswer.so");
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", so.toString(), c.toString()).inheritIO().start();
        assertEquals(0, gcc.waitFor());
        InteropLibrary interop = InteropLibrary.getUncached();
        TruffleObject lib = (TruffleObject) callVM("JVM_LoadLibrary", cString(so.toString()));
        assertFalse(interop.isNull(lib));
        TruffleObject symbol = (TruffleObject) callVM("JVM_FindLibraryEntry", lib, cString("answer"));
        assertTrue(interop.isPointer(symbol));
        assertNotEquals(0L, interop.asPointer(symbol));
        Object signature = vm().getEnv().parseInternal(Source.newBuilder("nfi", "(SINT32):SINT32", "signature").build()).call();
        Object bound = interop.invokeMember(signature, "bind", symbol);
        assertEquals(43, interop.asInt(interop.execute(bound, 1)));
        // An unknown symbol and a missing library both answer an interop null rather than
        // throwing.
        assertTrue(interop.isNull(callVM("JVM_FindLibraryEntry", lib, cString("no_such_symbol"))));
        assertTrue(interop.isNull(callVM("JVM_LoadLibrary", cString(dir.resolve("libmissing.so").toString()))));
        TruffleObject zip = (TruffleObject) callVM("JVM_LoadZipLibrary");
        // The zip library loaded by the VM must export ZIP_Open.
        assertTrue(interop.isPointer(callVM("JVM_FindLibraryEntry", zip, cString("ZIP_Open"))));
    }

    private PolyglotException exitOf(String method, int code) {
        context();
        try {
            // The guest call runs inside a proxy executed through the context, so its exit arrives
            // here as a PolyglotException. If no exception comes, the test fails with "no exit".
            ctx.asValue((ProxyExecutable) args -> callStatic(SYSTEM, method, "(I)V", code)).execute();
        } catch (PolyglotException e) {
            return e;
        }
        throw new AssertionError("no exit");
    }

    @Test
    public void exit() {
        PolyglotException e = exitOf("exit", 3);
        assertTrue(e.isExit());
        assertEquals(3, e.getExitStatus());
        // exit runs shutdown hooks, so "hook ran" follows the guest's own output.
        assertEquals("exiting\nhook ran\n", output());
    }

    @Test
    public void halt() {
        PolyglotException e = exitOf("halt", 7);
        assertTrue(e.isExit());
        assertEquals(7, e.getExitStatus());
        // halt skips shutdown hooks, so only the guest's own line is printed.
        assertEquals("halting\n", output());
    }
}
