/*
 * Holds one instance field and one static field of each JNI type, each starting at a distinct
 * non-default value. A native read can therefore be told apart from an unset field, and a native
 * write shows as a change. make supplies an instance, and reflected supplies a Field to convert to
 * a field ID.
 */
package guest.jni;

import java.lang.reflect.Field;

/** Fields of each type that native code reads and writes through JNI field IDs. */
public class Fields {
    public boolean z = true;
    public byte b = -2;
    public char c = 'A';
    public short s = -300;
    /**
     * 70000 and 5000000000L lie outside the short and int ranges, so a narrowing read would show.
     */
    public int i = 70000;
    public long j = 5000000000L;
    public float f = 1.5f;
    public double d = 2.25;
    public Object o = "hello";

    public static boolean sz = true;
    public static byte sb = 7;
    public static char sc = 'x';
    public static short ss = 12;
    public static int si = 34;
    public static long sj = 56;
    public static float sf = 0.5f;
    public static double sd = 0.25;
    public static Object so = "static";

    public static Fields make() {
        return new Fields();
    }

    public static Field reflected() throws NoSuchFieldException {
        return Fields.class.getDeclaredField("i");
    }
}
