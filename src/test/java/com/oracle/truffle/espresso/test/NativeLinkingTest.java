/*
 * Checks guest native methods whose C code lives in a library built once per class. The guest
 * class guest.jni.Linked loads that library itself, by absolute path or through java.library.path,
 * and then calls methods linked by their JNI names. Each test compares the single result string
 * the guest method returns.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Guest native methods in the guest's own C library (src/test/native/linked.c), loaded by guest
 * code with System.load or System.loadLibrary and linked by their JNI names.
 */
public class NativeLinkingTest extends NativeCallsTestBase {
    /**
     * Shared by all tests of the class and set once before any of them runs.
     */
    private static Path library;

    @BeforeClass
    public static void buildLinked() throws IOException, InterruptedException {
        // Compiled only once, because gcc is slow compared with the tests.
        library = buildLibrary("linked.c");
    }

    private String run(String method, Object... args) {
        // Calls a static method of the guest class through the polyglot bindings of the base
        // class's context and reads its String result.
        return context().getBindings("java").getMember("guest.jni.Linked").invokeMember(method, args).asString();
    }

    @Test
    public void load() {
        assertEquals("5 2199023255552 1.5 7:hello,guest true b onload=1", run("load", library.toString()));
    }

    @Test
    public void loadLibraryFromJavaLibraryPath() {
        String old = System.getProperty("java.library.path");
        // The context is created while the property points at the library's directory. The
        // property is then restored before the guest runs, so the guest can only find the library
        // through what the context took in when it was built.
        System.setProperty("java.library.path", library.getParent().toString());
        try {
            context();
        } finally {
            System.setProperty("java.library.path", old);
        }
        assertEquals("5 2199023255552 1.5 7:hello,guest true b onload=1", run("loadLibrary"));
    }

    @Test
    public void pendingExceptionMissingSymbolAndLocalFrames() {
        // The expected text covers three things. An exception thrown from C reaches Java, the
        // unresolvable native method 'int guest.jni.Linked.missing()' is named, and the local
        // frame checks pass.
        assertEquals("from C 'int guest.jni.Linked.missing()' true", run("errors", library.toString()));
    }
}
