/*
 * Builds C test libraries and calls into them through the VM under test. buildLibrary compiles one
 * source into a fresh temporary directory. callNative then takes that library's path and loads it
 * with JVM_LoadLibrary. It looks the entry up with JVM_FindLibraryEntry and binds it to a fixed
 * NFI signature. The entry is called with the VM's JavaVM pointer and three longs, and its C
 * string result is read back as a host string.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.source.Source;

/**
 * Base of tests whose native part is a C file of src/test/native: built with gcc against the JDK's
 * headers, loaded and looked up through the VM's own JVM_LoadLibrary and JVM_FindLibraryEntry, and
 * entered as {@code const char *function(JavaVM *vm, jlong a, jlong b, jlong c)}, which answers with
 * what it saw as text.
 */
public abstract class NativeCallsTestBase extends VMTestBase {

    /** Builds {@code src/test/native/<source>} into a new shared library and returns its path. */
    protected static Path buildLibrary(String source) throws IOException, InterruptedException {
        // Each call gets its own temporary directory, so repeated builds never collide; for
        // example "linked.c" becomes ".../nativecallsNNN/liblinked.so". The name keeps the "lib"
        // prefix and ".so" suffix, which is the form System.loadLibrary looks for.
        Path library = Files.createTempDirectory("nativecalls").resolve("lib" + source.replace(".c", "") + ".so");
        // The JDK keeps jni.h in <java.home>/include and the platform header jni_md.h in its linux
        // subdirectory, so both are on the include path. The source path is relative, so the build
        // only works when run from the project directory.
        String include = Paths.get(System.getProperty("java.home"), "include").toString();
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I", include, "-I", Paths.get(include, "linux").toString(),
                        "-o", library.toString(), "src/test/native/" + source, "-lpthread").inheritIO().start();
        // inheritIO sends compiler diagnostics to the test's console, and a non-zero gcc exit
        // fails the test here rather than later at load time.
        assertEquals(0, gcc.waitFor());
        return library;
    }

    /** Calls {@code function(JavaVM*, a, b, c)} of the library. */
    protected String callNative(Path library, String function, long a, long b, long c) {
        // The library is loaded and the symbol looked up again on every call, through the same VM
        // functions the guest's own native loading uses.
        InteropLibrary interop = InteropLibrary.getUncached();
        TruffleObject lib = (TruffleObject) callVM("JVM_LoadLibrary", cString(library.toString()));
        TruffleObject symbol = (TruffleObject) callVM("JVM_FindLibraryEntry", lib, cString(function));
        // The NFI signature takes the JavaVM pointer and three 64-bit integers and returns a C
        // string. NFI turns that string into an interop string, which asString reads.
        Object signature = vm().getEnv().parseInternal(Source.newBuilder("nfi", "(POINTER, SINT64, SINT64, SINT64):STRING", "signature").build()).call();
        try {
            return interop.asString(interop.execute(interop.invokeMember(signature, "bind", symbol), jvm().getJavaVM(), a, b, c));
        } catch (InteropException e) {
            // Interop failures are checked exceptions, so they are rethrown as AssertionError to
            // fail the calling test.
            throw new AssertionError(e);
        }
    }
}
