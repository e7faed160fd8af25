/*
 * Writes, appends, rereads and patches a text file through java.io streams, writers and
 * RandomAccessFile, then round-trips typed values through DataOutputStream and DataInputStream,
 * makes and deletes nested directories, and reads a file while the thread is interrupted. Every
 * step appends its results to one StringBuilder, so the returned string depends on the exact order
 * of steps.
 */
package guest.files;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Files through java.io in a folder that the caller made. */
public class IoFiles {
    public static String run(String dir) throws IOException {
        StringBuilder sb = new StringBuilder();
        File f = new File(dir, "out.txt");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write('a');
            out.write("bcd".getBytes(StandardCharsets.UTF_8));
            // Only bytes 1 and 2 of "xefx" are written, so the file now holds "abcdef".
            out.write("xefx".getBytes(StandardCharsets.UTF_8), 1, 2);
        }
        // Opening with append true keeps the six bytes; without it the stream would truncate the
        // file.
        try (FileOutputStream out = new FileOutputStream(f, true)) {
            out.write("\ngh\n".getBytes(StandardCharsets.UTF_8));
        }
        // println and %n use the platform line separator; with "\n" the file becomes
        // "abcdef\ngh\nline\n7-x\n", 19 bytes.
        try (PrintWriter w = new PrintWriter(new FileWriter(f, true))) {
            w.println("line");
            w.printf("%d-%s%n", 7, "x");
        }
        try (FileInputStream in = new FileInputStream(f)) {
            sb.append(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace('\n', '|')).append(' ').append(f.length()).append(' ');
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // The two lines are "abcdef" and "gh", leaving the pointer just past the second
            // newline, at 10 with the content above.
            sb.append(raf.readLine()).append(',').append(raf.readLine()).append(',').append(raf.getFilePointer()).append(' ');
            raf.seek(1);
            // Overwrites in place at offset 1, so the first line reads "aBCdef" while the length
            // stays the same.
            raf.write("BC".getBytes(StandardCharsets.UTF_8));
            // Seeking to the length and writing grows the file by one byte, so the reported length
            // is one more than before.
            raf.seek(raf.length());
            raf.write('!');
            raf.seek(0);
            sb.append(raf.readLine()).append(' ').append(raf.length()).append(' ');
        }
        File data = new File(dir, "data.bin");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(data))) {
            out.writeInt(-42);
            out.writeLong(1L << 40);
            out.writeDouble(2.5);
            // writeUTF stores a two-byte length and then modified UTF-8, six bytes here since the
            // accented letter takes two, making 29 bytes in all.
            out.writeUTF("h\u00e9llo");
            out.writeBoolean(true);
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(data))) {
            sb.append(in.readInt()).append(',').append(in.readLong()).append(',').append(in.readDouble()).append(',').append(in.readUTF()).append(',').append(in.readBoolean());
            // Every byte has been consumed, so read returns -1 at end of stream.
            sb.append(',').append(in.read()).append(' ').append(data.length()).append(' ');
        }
        File sub = new File(dir, "a/b/c");
        // The second mkdirs returns false because the directories already exist.
        sb.append(sub.mkdirs()).append(sub.mkdirs()).append(sub.isDirectory()).append(' ');
        String[] names = new File(dir).list();
        Arrays.sort(names);
        sb.append(String.join(",", names)).append(' ');
        // Deleting a first fails while it still holds b, then c, b and finally a succeed, giving
        // false, true, true, true.
        sb.append(new File(dir, "a").delete()).append(sub.delete()).append(sub.getParentFile().delete()).append(new File(dir, "a").delete());
        sb.append(f.delete()).append(data.delete()).append(f.exists()).append(' ').append(new File(dir).list().length).append(' ');
        // A file operation of an interrupted thread goes on, and the thread stays interrupted (the
        // second time round: the first loads the classes).
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                Thread.currentThread().interrupt();
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(i);
            }
            try (FileInputStream in = new FileInputStream(f)) {
                sb.append(in.read()).append(java.nio.file.Files.readAllBytes(f.toPath()).length);
            }
        }
        // Thread.interrupted both reports and clears the flag, so the caller's thread leaves run
        // uninterrupted.
        return sb.append(f.delete()).append(Thread.interrupted()).toString();
    }
}
