/*
 * Declares compile-time constants of long, double, float, int and String type, so this class's
 * constant pool has an entry of each kind.
 */
package guest.vm;

/** A constant pool with an entry of each kind that jdk.internal.reflect.ConstantPool reads. */
public class Constants {
    public static final long LONG = 123456789012L;
    public static final double DOUBLE = 2.5;
    public static final float FLOAT = 1.5f;
    public static final int INT = 100000;
    public static final String STRING = "pool string";
}
