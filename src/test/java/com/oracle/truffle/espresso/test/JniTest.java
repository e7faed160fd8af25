package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.proxy.ProxyExecutable;
import org.junit.BeforeClass;
import org.junit.Test;

import com.oracle.truffle.espresso.ffi.NativeMemory;
import com.oracle.truffle.espresso.jni.JNIHandles;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The JNI functions and the invocation interface, called from C (src/test/native/jni_calls.c)
 * through the native tables: each C entry point is handed the VM's JavaVM* and handles of guest
 * objects, and answers with what it saw.
 */
public class JniTest extends NativeCallsTestBase {
    private static Path library;

    @BeforeClass
    public static void buildJniCalls() throws IOException, InterruptedException {
        library = buildLibrary("jni_calls.c");
    }

    private String callNative(String function, long a, long b, long c) {
        return callNative(library, function, a, b, c);
    }

    private String callNative(String function, long a, long b) {
        return callNative(function, a, b, 0L);
    }

    /** The exit that a C function causes, seen from the host. */
    private PolyglotException exitOf(String function) {
        context();
        try {
            ctx.asValue((ProxyExecutable) args -> callNative(function, 0L, 0L)).execute();
        } catch (PolyglotException e) {
            return e;
        }
        throw new AssertionError("no exit");
    }

    private JNIHandles handles() {
        return vm().getJNI().getHandles();
    }

    private long local(Object guestObject) {
        return handles().createLocal((StaticObject) guestObject);
    }

    private long global(Object guestObject) {
        return handles().createGlobal((StaticObject) guestObject);
    }

    private Object natives(String method, String descriptor) {
        return callStatic("guest.jni.Natives", method, descriptor);
    }

    @Test
    public void references() {
        Object o = callStatic("guest.jni.Fields", "make", "()Lguest/jni/Fields;");
        long weak = handles().createWeakGlobal((StaticObject) o);
        assertEquals("types=1,2,3,0 same=1,1,0,1 capacity=0,1 deleted=0,0,0", callNative("references", local(o), global(o), weak));
    }

    @Test
    public void classes() throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(GUEST_CLASSES, "guest", "jni", "Defined.class"));
        long address = NativeMemory.allocate(bytes.length);
        NativeMemory.writeBytes(address, bytes);
        assertEquals("defined=42 found=1 again=LinkageError super=1,1,1,1 assignable=1,0,1,1 class=1 instance=1,0,1 module=1,0 missing=1 NoClassDefFoundError",
                        callNative("classes", address, bytes.length, local(guestString("text"))));
        NativeMemory.free(address);
    }

    @Test
    public void fields() {
        Object o = callStatic("guest.jni.Fields", "make", "()Lguest/jni/Fields;");
        Object reflected = callStatic("guest.jni.Fields", "reflected", "()Ljava/lang/reflect/Field;");
        assertEquals("get=1,-2,A,-300,70000,5000000000,1.50,2.25 o=hello set=0,100,ff21,31000,-5,-6000000000,-0.75,1e+100 o=static " +
                        "static=1,7,x,12,34,56,0.50,0.25 static-set=0,-8,y,8.50,-9.50 reflected=1,-5 NoSuchFieldError NoSuchFieldError",
                        callNative("fields", local(o), local(reflected)));
        StaticObject fields = (StaticObject) o;
        assertEquals('\uff21', fields.getKlass().lookupField("c", "C").getChar(fields));
        assertEquals(-8, fields.getKlass().lookupField("sb", "B").getByte(fields));
    }

    @Test
    public void methodCalls() {
        Object base = callStatic("guest.jni.Calls", "make", "(Z)Lguest/jni/Calls;", false);
        Object sub = callStatic("guest.jni.Calls", "make", "(Z)Lguest/jni/Calls;", true);
        Object reflected = callStatic("guest.jni.Calls", "reflected", "()Ljava/lang/reflect/Method;");
        assertEquals("name=sub twice=42,63 sum=20000006056 void=sub-void nonvirtual=1,1,b,3,4,5,6.50,7.25 object=base-object void=base-void " +
                        "static=1 -9 Q -300 -70000 -1099511627776 1.50 2.50 concat=basesub put=base reflected=2,-1 " +
                        "check=1 IllegalStateException check=0 NoSuchMethodError NoSuchMethodError",
                        callNative("methods", local(base), local(sub), local(reflected)));
    }

    @Test
    public void strings() {
        String s = "A\u00e9\u0000\u20ac\ud834\udd1e";
        assertEquals("length=6 chars= 41 e9 0 20ac d834 dd1e copy=1 utf=14,14 41 c3 a9 c0 80 e2 82 ac ed a0 b4 ed b4 9e region= c3 a9 c0 80 " +
                        "StringIndexOutOfBoundsException critical=41,dd1e,1", callNative("strings", local(guestString(s)), 0L));
    }

    @Test
    public void arrays() {
        StaticObject ints = (StaticObject) natives("ints", "()[I");
        StaticObject strings = (StaticObject) natives("strings", "()[Ljava/lang/String;");
        StaticObject doubles = (StaticObject) natives("doubles", "()[D");
        assertEquals("length=3 new= 2 3 4 5 6 NegativeArraySizeException mode0=10,copy=1 commit-abort=10,20,3 get=b set=b " +
                        "ArrayIndexOutOfBoundsException ArrayIndexOutOfBoundsException ArrayStoreException",
                        callNative("arrays", local(ints), local(strings), local(doubles)));
        assertArrayEquals(new int[]{10, 20, 3}, ints.<int[]> unwrap());
        assertArrayEquals(new double[]{1.5, 15.0}, doubles.<double[]> unwrap(), 0.0);
        assertEquals("b", hostString(strings.<StaticObject[]> unwrap()[0]));
    }

    @Test
    public void arrayElements() {
        StaticObject bytes = (StaticObject) natives("bytes", "()[B");
        StaticObject chars = (StaticObject) natives("chars", "()[C");
        StaticObject shorts = (StaticObject) natives("shorts", "()[S");
        assertEquals("booleans=1,0,1 bytes=5,12 chars=aB shorts=-1,4 longs=10,40 floats=1.00 doubles=1.50,5.00",
                        callNative("elements", local(bytes), local(chars), local(shorts)));
        assertArrayEquals(new byte[]{5, 12}, bytes.<byte[]> unwrap());
    }

    @Test
    public void exceptions() {
        assertEquals("before=0,1 pending=1,1 cleared=0,1 described=0", callNative("exceptions", 0L, 0L));
        assertTrue(output(), output().startsWith("java.lang.IllegalStateException: \n\tat guest.jni.Calls.fail(Calls.java:"));
    }

    @Test
    public void fatalErrorEndsTheContext() {
        PolyglotException e = exitOf("fatal");
        assertTrue(e.isExit());
        assertEquals(1, e.getExitStatus());
        assertEquals("FATAL ERROR in native method: native gave up\n", output());
    }

    @Test
    public void monitors() {
        Object o = callStatic("guest.jni.Fields", "make", "()Lguest/jni/Fields;");
        assertEquals("enter=0,0 exit=0,0 again=-1 IllegalMonitorStateException contended=0,0,0,0 seen=1", callNative("monitors", global(o), 0L));
    }

    @Test
    public void directBuffers() {
        assertEquals("address=1 capacity=16 guest=42/16/true other=1,-1", callNative("buffers", local(guestString("no buffer")), 0L));
    }

    @Test
    public void versionAndVirtualThreads() {
        assertEquals("version=150000 virtual=0,0", callNative("version", local(natives("currentThread", "()Ljava/lang/Thread;")), local(guestString("no thread"))));
    }

    @Test
    public void invocationInterface() {
        long createdVMs = NativeMemory.addressOf(jvm().getJNIGetCreatedJavaVMs());
        assertEquals("getenv=0,0 same=1 versions= 0 0 0 0 0 0 0 0 0 0 -3 -3 -3 cleared=1 created=0 1,1,1 main-detach=-1 " +
                        "[getenv=-2 attach=0 name=native-worker daemon=0 detach=0 getenv=-2] " +
                        "[getenv=-2 attach=0 name=native-daemon daemon=1 detach=0 getenv=-2]",
                        callNative("invocation", createdVMs, 0L));
    }

    @Test
    public void destroyJavaVM() {
        natives("installHook", "()V");
        PolyglotException e = exitOf("destroy");
        assertTrue(e.isExit());
        assertEquals(0, e.getExitStatus());
        assertEquals("hook ran\n", output());
    }
}
