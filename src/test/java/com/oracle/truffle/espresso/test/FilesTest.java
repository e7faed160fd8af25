/*
 * Runs guest classes that work on files through java.io and java.nio.file in a temporary folder,
 * and compares the one string each returns with the expected text. JUnit makes a new instance for
 * each test, so every test gets its own folder, which the after-hook deletes. The jar test writes
 * the guest.files classes into a jar inside that folder. It then starts a second context with only
 * that jar on the class path.
 */
package com.oracle.truffle.espresso.test;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.graalvm.polyglot.Context;
import org.junit.After;
import org.junit.Test;

/**
 * Files through java.io and java.nio.file from guest code (the libjava and libnio stand-ins over
 * the host's files), and a jar on the class path read as resources; each in a temporary folder.
 */
public class FilesTest extends GuestTest {
    /**
     * Created in the constructor and deleted after each test, so guest code never sees another
     * test's files.
     */
    private final Path dir;

    public FilesTest() throws IOException {
        dir = Files.createTempDirectory("files");
    }

    @After
    public void deleteDir() throws IOException {
        // Reverse order lists children before their parents, so each folder is empty when deleted.
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }

    private String run(String guestClass) {
        // Each guest class has a static run method that takes the folder path and returns its
        // results as one string.
        return context().getBindings("java").getMember("guest.files." + guestClass).invokeMember("run", dir.toString()).asString();
    }

    @Test
    public void javaIo() {
        assertEquals("abcdef|gh|line|7-x| 19 abcdef,gh,10 aBCdef 20 -42,1099511627776,2.5,h\u00e9llo,true,-1 29 truefalsetrue a,data.bin,out.txt falsetruetruetruetruetruefalse 0 0111truetrue",
                        run("IoFiles"));
    }

    @Test
    public void nioFiles() {
        assertEquals("truetruefalse 14falsetrue 3 one|two|three| [one, two, three] two,three 314false [, a.txt, a.txt, a.txt, w, w, w/b.bin, x, x, x/y, x/y/z, x/y/z/a2.txt] false0",
                        run("NioFiles"));
    }

    @Test
    public void missingFilesAndExistingDirectories() {
        assertEquals(String.join("\n", "java.nio.file.NoSuchFileException: DIR/missing.txt", "java.nio.file.NoSuchFileException: DIR/missing.txt",
                        "java.nio.file.NoSuchFileException: DIR/missing.txt", "java.nio.file.NoSuchFileException: DIR/missing.txt",
                        "java.nio.file.FileAlreadyExistsException: DIR/sub", "java.nio.file.FileAlreadyExistsException: DIR/sub/f",
                        "java.nio.file.FileSystemException: DIR/sub/f/x: Not a directory", "java.io.IOException: Is a directory",
                        "java.nio.file.DirectoryNotEmptyException: DIR/sub", "java.io.FileNotFoundException: DIR/missing.txt (No such file or directory)",
                        "java.io.FileNotFoundException: DIR/sub (Is a directory)", "java.io.FileNotFoundException: DIR/no/x.txt (No such file or directory)",
                        "java.io.FileNotFoundException: DIR/missing.txt (No such file or directory)", "java.io.IOException: Bad file descriptor"), run("FileErrors"));
    }

    /** The guest classes of guest.files in a jar (compressed entries) on the class path. */
    @Test
    public void jarOnClassPath() throws IOException {
        // The jar sits inside the test folder, so deleteDir removes it too.
        Path jar = dir.resolve("files.jar");
        Path classes = Path.of(GUEST_CLASSES, "guest", "files");
        try (OutputStream file = Files.newOutputStream(jar); JarOutputStream out = new JarOutputStream(file); Stream<Path> s = Files.list(classes)) {
            // Entries are named by package path so the loader finds the classes; the class folder
            // is listed flat, without descending into subfolders.
            for (Path p : (Iterable<Path>) s::iterator) {
                out.putNextEntry(new JarEntry("guest/files/" + p.getFileName()));
                out.write(Files.readAllBytes(p));
            }
        }
        // The expected sizes are read from the class files on disk, so the guest's resource reads
        // must give the full uncompressed length of each entry.
        try (Context c = Context.newBuilder("java").option("java.Classpath", jar.toString()).allowAllAccess(true).build()) {
            assertEquals("cafebabe " + Files.size(classes.resolve("JarResource.class")) + " jar true " + Files.size(classes.resolve("FileErrors.class")) + " null true",
                            c.getBindings("java").getMember("guest.files.JarResource").invokeMember("run").asString());
        }
    }
}
