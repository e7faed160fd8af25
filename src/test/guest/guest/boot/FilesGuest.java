/*
 * Runs java.io file operations against a directory that the host created. The directory must
 * already contain a.txt and must not contain b.txt. The operations are checking existence, length,
 * canonical paths, reading, creating, listing and deleting. The results are collected into one
 * space-separated string.
 */
package guest.boot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** java.io.File and FileInputStream over a directory that the host made. */
public class FilesGuest {
    public static String files(String dir) throws IOException {
        File d = new File(dir);
        File f = new File(d, "a.txt");
        StringBuilder sb = new StringBuilder();
        sb.append(d.isDirectory()).append(' ').append(f.isFile()).append(' ').append(f.length()).append(' ');
        // The path x/../a.txt canonicalises to a.txt even though no x directory exists.
        sb.append(f.getCanonicalPath().equals(new File(dir, "x/../a.txt").getCanonicalPath())).append(' ');
        try (FileInputStream in = new FileInputStream(f)) {
            // This appends the first byte as a char, then how many bytes skip(2) passed over, then
            // how many bytes remain available.
            sb.append((char) in.read()).append(in.skip(2)).append(in.available()).append(' ');
            sb.append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append(' ');
        }
        File n = new File(d, "b.txt");
        // The first createNewFile returns true and the second returns false because the file now
        // exists. A TreeSet sorts the names, because File.list has no fixed order.
        sb.append(n.createNewFile()).append(n.createNewFile()).append(' ').append(String.join(",", new java.util.TreeSet<>(java.util.Arrays.asList(d.list())))).append(' ');
        sb.append(n.delete()).append(n.exists()).append(' ');
        try {
            new FileInputStream(n);
        } catch (FileNotFoundException e) {
            // The expected text is the Unix-style message, so any other wording of the message
            // gives false.
            sb.append(e.getMessage().endsWith("b.txt (No such file or directory)"));
        }
        return sb.toString();
    }
}
