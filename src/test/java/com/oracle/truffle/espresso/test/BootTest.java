/*
 * Runs guest methods that report what boot and the libjava file natives give guest code, and
 * compares each returned string with the host's expected text. Most tests call a static method of
 * BOOT with no arguments through the inherited context. The zone test also passes host objects in.
 * The files test calls a method by its descriptor and gives it a temporary folder to work in.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;

/**
 * What the boot (reflection classes, module system, system class loader) and the libjava stand-in's
 * file natives give guest code.
 */
public class BootTest extends GuestTest {
    private static final String BOOT = "guest.boot.BootGuest";

    /**
     * Looks up BOOT in the java bindings and invokes the named static method with no arguments, so
     * the guest method must return a string.
     */
    private String call(String method) {
        return context().getBindings("java").getMember(BOOT).invokeMember(method).asString();
    }

    @Test
    public void reflectionFirst() {
        assertEquals("true 00042|3.14|x t3 97", call("reflection"));
    }

    @Test
    public void modulesAndLoaders() {
        assertEquals("RUNTIME java.base java.sql true java.sql true app true true java.base false", call("modules"));
    }

    @Test
    public void desktopClasses() {
        assertEquals("class,label,size, java.awt.Point[x=4,y=6] " + java.beans.Beans.isGuiAvailable(), call("desktop"));
    }

    @Test
    public void hostZones() {
        ZoneId zone = ZoneId.of("Europe/Paris");
        ZonedDateTime time = ZonedDateTime.of(2024, 7, 1, 12, 30, 0, 0, zone);
        // The expected text is built from the host's own zone and time, so the guest must return
        // values that print exactly as the ones passed in.
        assertEquals(zone + " " + time + " true", context().getBindings("java").getMember(BOOT).invokeMember("zones", zone, time).asString());
    }
    @Test
    public void files() throws Exception {
        Path dir = Files.createTempDirectory("boot");
        Files.writeString(dir.resolve("a.txt"), "hello world");
        try {
            Object r = callStatic("guest.boot.FilesGuest", "files", "(Ljava/lang/String;)Ljava/lang/String;", vm().getMeta().toGuestString(dir.toString()));
            assertEquals("true true 11 true h28 lo world truefalse a.txt,b.txt truefalse true", hostString(r));
        } finally {
            Files.deleteIfExists(dir.resolve("b.txt"));
            Files.delete(dir.resolve("a.txt"));
            Files.delete(dir);
        }
    }
}
