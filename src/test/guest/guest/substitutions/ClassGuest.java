/*
 * Checks `Class.isInstance` and `Class.isAssignableFrom` on interfaces, null, arrays and a class
 * hierarchy. The eight boolean results are returned separated by spaces.
 */
package guest.substitutions;

/**
 * {@code Class.isInstance} and {@code Class.isAssignableFrom}.
 */
public class ClassGuest {
    public static String types() {
        boolean npe = false;
        try {
            // A null argument makes `isAssignableFrom` throw `NullPointerException`. `npe` records
            // that it did and is the last result.
            Object.class.isAssignableFrom(null);
        } catch (NullPointerException e) {
            npe = true;
        }
        // By the language rules these read true false false true true false false. A `String[]` is
        // an `Object[]`, null is never an instance, and `int[]` is not assignable to `Object[]`.
        return CharSequence.class.isInstance("s") + " " + Runnable.class.isInstance(new Object()) + " " + Object.class.isInstance(null) + " " +
                        Object[].class.isInstance(new String[0]) + " " + Number.class.isAssignableFrom(Integer.class) + " " + Integer.class.isAssignableFrom(Number.class) + " " +
                        Object[].class.isAssignableFrom(int[].class) + " " + npe;
    }
}
