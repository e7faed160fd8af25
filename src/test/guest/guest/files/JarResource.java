/*
 * Reads class files of this package as resources in three ways: a stream relative to the class, a
 * URL whose protocol and path are reported, and the system class loader with a full resource name.
 */
package guest.files;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Reads this class's own class file as a resource, from a folder or a jar on the class path. */
public class JarResource {
    public static String run() throws IOException {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = JarResource.class.getResourceAsStream("JarResource.class")) {
            byte[] b = in.readAllBytes();
            // Packs the first four bytes big-endian into an int and prints it in hex, masking each
            // byte so a negative byte does not spread its sign bits.
            sb.append(Integer.toHexString(((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff))).append(' ').append(b.length).append(' ');
        }
        // A name without a leading slash is resolved in the class's own package, guest/files.
        URL url = JarResource.class.getResource("FileErrors.class");
        sb.append(url.getProtocol()).append(' ').append(url.getPath().endsWith("guest/files/FileErrors.class")).append(' ');
        try (InputStream in = url.openStream()) {
            sb.append(in.readAllBytes().length).append(' ');
        }
        // The missing resource yields null, which the StringBuilder appends as "null";
        // getSystemResource takes the full path with no leading slash.
        sb.append(JarResource.class.getResource("Missing.class")).append(' ').append(ClassLoader.getSystemResource("guest/files/NioFiles.class") != null);
        return sb.toString();
    }
}
