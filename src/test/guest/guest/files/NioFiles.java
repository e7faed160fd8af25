/*
 * Exercises java.nio.file.Files on a folder: writing, appending, reading, copying, moving, listing
 * with a glob, list and walk, and finally deleting everything below the folder. The steps build on
 * each other, so the sizes and name lists reported depend on their order. The folder must exist,
 * but holding no a.txt, b.bin, w or x.
 */
package guest.files;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Files through java.nio.file.Files on the default file system, in a folder that the caller made. */
public class NioFiles {
    public static String run(String dir) throws IOException {
        StringBuilder sb = new StringBuilder();
        Path d = Paths.get(dir);
        Path a = d.resolve("a.txt");
        sb.append(Files.exists(d)).append(Files.isDirectory(d)).append(Files.exists(a)).append(' ');
        // "one\ntwo\n" is 8 bytes; the append below adds "three\n", making 14.
        Files.writeString(a, "one\ntwo\n");
        Files.write(d.resolve("b.bin"), new byte[]{1, 2, 3});
        try (BufferedWriter w = Files.newBufferedWriter(a, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            w.write("three\n");
        }
        sb.append(Files.size(a)).append(Files.isDirectory(a)).append(Files.isRegularFile(a)).append(' ');
        sb.append(Files.readAllBytes(d.resolve("b.bin")).length).append(' ');
        sb.append(Files.readString(a).replace('\n', '|')).append(' ').append(Files.readAllLines(a)).append(' ');
        try (Stream<String> lines = Files.lines(a)) {
            // Keeps only lines containing a t, so this yields "two,three".
            sb.append(lines.filter(s -> s.contains("t")).collect(Collectors.joining(","))).append(' ');
        }
        // createDirectories returns the path of the deepest directory, x/y/z, used as c below.
        Path c = Files.createDirectories(d.resolve("x/y/z"));
        Files.createDirectory(d.resolve("w"));
        Files.copy(a, c.resolve("a2.txt"));
        // a.txt is overwritten with the three bytes of b.bin, so its size becomes 3 while a2.txt
        // keeps 14 characters.
        Files.copy(d.resolve("b.bin"), a, StandardCopyOption.REPLACE_EXISTING);
        Files.move(d.resolve("b.bin"), d.resolve("w/b.bin"));
        sb.append(Files.size(a)).append(Files.readString(c.resolve("a2.txt")).length()).append(Files.exists(d.resolve("b.bin"))).append(' ');
        List<String> names = new ArrayList<>();
        // By now b.bin has moved into w, so the glob matches only a.txt.
        try (DirectoryStream<Path> s = Files.newDirectoryStream(d, "*.{txt,bin}")) {
            s.forEach(p -> names.add(p.getFileName().toString()));
        }
        try (Stream<Path> s = Files.list(d)) {
            s.forEach(p -> names.add(p.getFileName().toString()));
        }
        try (Stream<Path> s = Files.walk(d)) {
            // walk yields d itself first, which relativizes to the empty string, so names also
            // holds "" alongside nested paths such as x/y/z/a2.txt.
            s.forEach(p -> names.add(d.relativize(p).toString()));
        }
        Collections.sort(names);
        sb.append(names).append(' ');
        try (Stream<Path> s = Files.walk(d)) {
            // Sorting in reverse puts each path before its parent, since a child sorts after its
            // parent's name, so every directory is already empty when Files.delete reaches it.
            for (Path p : s.sorted(Collections.reverseOrder()).collect(Collectors.toList())) {
                if (!p.equals(d)) {
                    Files.delete(p);
                }
            }
        }
        // a.txt was deleted by the walk, so deleteIfExists returns false and the folder is left
        // with no entries.
        sb.append(Files.deleteIfExists(a)).append(Files.list(d).count());
        return sb.toString();
    }
}
