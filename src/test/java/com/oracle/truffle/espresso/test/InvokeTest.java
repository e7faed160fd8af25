/*
 * Runs methods of guest.invoke.Handles, each of which sums up its results in a guest string, and
 * compares that string with a host-side expectation. The hidden-class test reads a compiled guest
 * class file from disk and hands it to the guest as Base64 text.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.Test;

/**
 * java.lang.invoke as the JDK runs it on the VM: method handles, VarHandles, bootstraps linked
 * through the JDK, serializable lambdas and hidden classes.
 */
public class InvokeTest extends GuestTest {
    private static final String HANDLES = "guest.invoke.Handles";

    /**
     * Every method called this way must be static, take no arguments and return a String.
     */
    private String run(String method) {
        return hostString(callStatic(HANDLES, method, "()Ljava/lang/String;"));
    }

    @Test
    public void methodHandles() {
        assertEquals("7abcd428xhi!5EQ", run("methodHandles"));
        assertEquals("guest.invoke.Handles$$InjectedInvoker callerSensitive", run("callerSensitive"));
    }

    @Test
    public void varHandleAtomicsAndThreads() {
        assertEquals("truefalsebtruefalsetrue", run("atomics"));
        assertEquals("300 14850 55 called", run("threads"));
    }

    @Test
    public void bootstrapsThroughTheJdk() {
        assertEquals("Point[x=1, label=y] truefalsetrue", run("records"));
        // The two literals are joined into one expected string at compile time.
        assertEquals("[b, a, bb, ab, ccc] 42 6" + "7()I", run("lambdas"));
    }

    @Test
    public void hiddenClass() throws Exception {
        // Encoding the class file bytes as Base64 lets them be passed to the guest as a single
        // string argument.
        String bytes = Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of(GUEST_CLASSES, "guest/invoke/Hidden.class")));
        assertEquals("hidden truetrue10 IllegalAccessException secret", hostString(callStatic(HANDLES, "hidden", "(Ljava/lang/String;)Ljava/lang/String;", vm().getMeta().toGuestString(bytes))));
    }
}
