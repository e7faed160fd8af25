/*
 * Builds jvmti_calls.c once for the class. Each test then calls one of its functions with three
 * zero arguments and compares the string it returns with the expected summary. The tests pass the
 * C side no handles, but the VM must already be running when it is called.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JVMTI functions, called from C (src/test/native/jvmti_calls.c) through the
 * {@code jvmtiInterface_1_} table of environments that the invocation interface's GetEnv hands out.
 */
public class JvmtiTest extends NativeCallsTestBase {
    private static Path library;

    /**
     * Runs once before any test, so every test shares the built library.
     */
    @BeforeClass
    public static void build() throws IOException, InterruptedException {
        library = buildLibrary("jvmti_calls.c");
    }

    private String call(String function) {
        // Creates and enters the context before the C code runs, since the C side works against
        // the running VM.
        context();
        return callNative(library, function, 0L, 0L, 0L);
    }

    @Test
    public void environmentsVersionAndPhase() {
        assertEquals("versions= 0 0 0 0 0 0 0 0 -3 getenv=0,0 distinct=1 unsupported=-3,1 version=0,30110000 phase=0,4 null=100,100 dispose=0 after=0",
                        call("environments"));
    }

    @Test
    public void potentialCapabilities() {
        assertEquals("get=0 size=16 set=0 null=100 disposed=116", call("capabilities"));
    }

    @Test
    public void allocateAndDeallocate() {
        assertEquals("allocate=0,1 usable=1 deallocate=0 zero=0,1 negative=103,1 null=100,0", call("memory"));
    }

    @Test
    public void environmentLocalStorage() {
        assertEquals("initial=0,1 set=0 get=0,1 other=0,1 null=100 cleared=0 1 dispose=0 fresh=0,1", call("storage"));
    }
}
