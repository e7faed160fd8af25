/*
 * Runs JDK library code that depends on native support: time zones, compression, character names,
 * serialization and byte-swapped buffers. Each job returns text, so the guest's result can be
 * compared with the same call on the host. Every static method stands alone. Point, Graph, Plain
 * and Holder exist only as data for serialization().
 */
package guest.jdknatives;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** JDK classes of ordinary programs whose natives the libjava/libzip stand-ins and Unsafe supply; the tests run it on the host too. */
public final class JdkNativesGuest {
    private JdkNativesGuest() {
    }

    /** The default time zone, through Date, Calendar and the zone of Properties.store's date line. */
    public static String timeZone() throws IOException {
        StringWriter w = new StringWriter();
        Properties p = new Properties();
        p.setProperty("a", "b");
        p.store(w, "c");
        // store writes the comment line and then a date line; the second line's next-to-last word
        // is the zone that Date.toString prints before the year.
        String[] dateLine = w.toString().split("\n")[1].split(" ");
        // Date(0) prints the epoch in the default zone, so the line shows whether all four views
        // agree on one zone.
        return TimeZone.getDefault().getID() + " | " + new Date(0) + " | " + Calendar.getInstance().getTimeZone().getID() + " | " + dateLine[dateLine.length - 2];
    }

    /** GZIP and zip streams in memory, and a Unicode character name (the JDK's compressed data). */
    public static String zip() throws IOException {
        // 1800 bytes of repeated text, so the compressed size is far below the input size.
        byte[] data = "zip data zip data ".repeat(100).getBytes();
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        // Closing the GZIP stream writes its trailer, so gz.size() is read only after this block.
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(data);
        }
        StringBuilder sb = new StringBuilder().append(gz.size());
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gz.toByteArray()))) {
            sb.append(' ').append(Arrays.equals(in.readAllBytes(), data));
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int i = 1; i <= 2; i++) {
                out.putNextEntry(new ZipEntry("e" + i));
                // Entry i gets the first 100·i bytes, so e1 holds 100 bytes and e2 holds 200.
                out.write(Arrays.copyOf(data, 100 * i));
            }
        }
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                // Arguments are evaluated left to right, so readAllBytes reaches the end of the
                // entry before getCrc and getCompressedSize are read. Those values are known to
                // the reading stream only after the entry's data.
                sb.append(' ').append(e.getName()).append('=').append(in.readAllBytes().length).append('/').append(e.getCrc()).append('/').append(e.getCompressedSize());
            }
        }
        // 0x1F600 lies outside the BMP, so the name lookup handles a supplementary code point.
        return sb + " " + Character.getName(0x1F600);
    }

    /**
     * Records are serialized by their components and rebuilt through the canonical constructor.
     */
    public record Point(int x, String name) implements Serializable {
    }

    /**
     * first points to the same object as the list's first element, so reading the graph back shows
     * whether the shared reference survives. The non-constant static NONE gives the class a static
     * initializer, which enters its default serialVersionUID.
     */
    static final class Graph implements Serializable {
        static final List<Graph> NONE = List.of();
        List<Point> points;
        Point first;
    }

    /**
     * Does not implement Serializable, so writing a Holder fails when the stream reaches its plain
     * field.
     */
    static final class Plain {
    }

    /**
     * Has no static initializer and no declared UID, so its default UID is computed from its
     * structure alone.
     */
    static final class Holder implements Serializable {
        Object plain = new Plain();
    }

    /**
     * A graph (a record, a list, a shared reference) written and read back, the default serial
     * version UIDs of classes with and without a static initializer, then an object that is not
     * serializable.
     */
    public static String serialization() throws IOException, ClassNotFoundException {
        Graph g = new Graph();
        g.points = new ArrayList<>(List.of(new Point(1, "one"), new Point(2, "two")));
        g.first = g.points.get(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes buffered block data, so bytes.size() covers the whole graph.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(g);
        }
        Graph back;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            back = (Graph) in.readObject();
        }
        // true only if deserialization turned both references back into one object.
        String s = bytes.size() + " " + back.points + " " + (back.first == back.points.get(0)) + " " + ObjectStreamClass.lookup(Graph.class).getSerialVersionUID() + " " +
                        ObjectStreamClass.lookup(Holder.class).getSerialVersionUID();
        try {
            // writeObject throws NotSerializableException for Plain, and its toString ends the
            // result.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Holder());
            return s + " written";
        } catch (NotSerializableException e) {
            return s + " " + e;
        }
    }

    /** Bulk short, int and long transfers through heap and direct buffers in the non-native order. */
    public static String swappedBuffers() {
        // Uses the order opposite to the platform's, so every bulk transfer must swap bytes.
        ByteOrder other = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        StringBuilder sb = new StringBuilder();
        for (ByteBuffer b : new ByteBuffer[]{ByteBuffer.allocate(32).order(other), ByteBuffer.allocateDirect(32).order(other)}) {
            int[] ints = new int[3];
            // A view starts at the byte buffer's position and shares its content. flip changes
            // only this view, so the next asIntBuffer view starts again at byte 0 and reads the
            // three ints back.
            b.asIntBuffer().put(new int[]{0x01020304, -2, 7}).flip();
            b.asIntBuffer().get(ints);
            // In little-endian order byte 3 is the high byte of 0x01020304, which is 1; in
            // big-endian order it is 4.
            sb.append(Arrays.toString(ints)).append(b.get(3)).append(' ');
            long[] longs = new long[2];
            b.asLongBuffer().put(new long[]{0x0102030405060708L, -3L});
            b.asLongBuffer().get(longs);
            // The longs overwrite bytes 0 to 15; byte 0 is 8 in little-endian order and 1 in
            // big-endian order.
            sb.append(Arrays.toString(longs)).append(b.get(0)).append(' ');
            short[] shorts = new short[2];
            b.asShortBuffer().put(new short[]{0x0102, -4});
            b.asShortBuffer().get(shorts);
            // The shorts overwrite bytes 0 to 3; byte 1 of 0x0102 is 1 in little-endian order and
            // 2 in big-endian order.
            sb.append(Arrays.toString(shorts)).append(b.get(1)).append(' ');
        }
        return sb.toString();
    }
}
