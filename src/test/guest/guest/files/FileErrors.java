/*
 * Provokes the failures of file operations on a missing file, an existing directory, a non-empty
 * directory and a file opened read-only, and returns one line per attempt. Each attempt is a
 * lambda passed to fails, which turns either the returned value or the IOException's class and
 * message into text. The setup creates sub and sub/f first, so the folder must not already hold
 * them, or createDirectory throws before any attempt runs. The attempts run in array order, so
 * each sees the files the earlier ones left.
 */
package guest.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The exceptions of a missing file, an existing directory and a non-empty one, in a folder that the caller made. */
public class FileErrors {
    interface Op {
        Object run() throws IOException;
    }

    /**
     * Catches only IOException, so any other exception leaves run. When nothing is thrown, the
     * returned value is shown instead, e.g. "no exception: false".
     */
    private static String fails(Op op) {
        try {
            return "no exception: " + op.run();
        } catch (IOException e) {
            return e.getClass().getName() + ": " + e.getMessage();
        }
    }

    public static String run(String dir) throws IOException {
        Path d = Paths.get(dir);
        Path missing = d.resolve("missing.txt");
        // These two entries exist so the later attempts meet an existing directory, an existing
        // file and a non-empty directory.
        Files.createDirectory(d.resolve("sub"));
        Files.writeString(d.resolve("sub/f"), "f");
        String[] results = {
            fails(() -> Files.readAllBytes(missing)),
            fails(() -> Files.size(missing)),
            fails(() -> Files.newBufferedReader(missing)),
            fails(() -> Files.deleteIfExists(missing) + " " + Files.readString(missing)),
            fails(() -> Files.createDirectory(d.resolve("sub"))),
            fails(() -> Files.createFile(d.resolve("sub/f"))),
            fails(() -> Files.createDirectory(d.resolve("sub/f/x"))),
            fails(() -> Files.readAllBytes(d.resolve("sub"))),
            fails(() -> Files.deleteIfExists(d.resolve("sub"))),
            fails(() -> new FileInputStream(missing.toFile())),
            fails(() -> new FileOutputStream(d.resolve("sub").toFile())),
            fails(() -> new FileOutputStream(new File(dir, "no/x.txt"))),
            fails(() -> new RandomAccessFile(missing.toFile(), "r")),
            fails(() -> {
                // The file is opened with mode "r", so the write is expected to fail;
                // try-with-resources still closes it.
                try (RandomAccessFile f = new RandomAccessFile(dir + "/sub/f", "r")) {
                    f.write(1);
                    return f.length();
                }
            }),
        };
        // Swapping the folder path for DIR keeps the messages free of the caller's location.
        return String.join("\n", results).replace(dir, "DIR");
    }
}
