/*
 * Runs each no-argument static method of JdkNativesGuest twice: once in the host JVM through a
 * fresh class loader, and once in the guest through the polyglot bindings. Both runs must return
 * the same string.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.junit.Test;

/**
 * JDK classes of ordinary guest programs that end in natives of the libjava and libzip stand-ins
 * (the default time zone, java.util.zip, serialization) or of the VM's Unsafe (byte-swapping
 * copies): the same guest code gives in the guest what it gives on the host.
 */
public class JdkNativesTest extends GuestTest {
    private static final String GUEST = "guest.jdknatives.JdkNativesGuest";

    private void assertAsOnHost(String method) throws Exception {
        String host;
        // Because the parent is null, the guest class is defined by this loader from the guest
        // class directory rather than taken from the test's own class path; try-with-resources
        // closes the loader afterwards.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Path.of(GUEST_CLASSES).toUri().toURL()}, null)) {
            host = (String) loader.loadClass(GUEST).getMethod(method).invoke(null);
        }
        // The guest side looks up the class by name in the java bindings and invokes the method as
        // a member.
        assertEquals(host, context().getBindings("java").getMember(GUEST).invokeMember(method).asString());
    }

    @Test
    public void defaultTimeZone() throws Exception {
        assertAsOnHost("timeZone");
    }

    @Test
    public void zipStreamsAndCompressedData() throws Exception {
        assertAsOnHost("zip");
    }

    @Test
    public void serialization() throws Exception {
        assertAsOnHost("serialization");
    }

    @Test
    public void byteSwappedBuffers() throws Exception {
        assertAsOnHost("swappedBuffers");
    }
}
