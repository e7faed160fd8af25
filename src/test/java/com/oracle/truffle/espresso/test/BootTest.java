package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * What the boot and the libjava stand-in's file natives give guest code.
 */
public class BootTest extends GuestTest {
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
