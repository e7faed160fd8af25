/*
 * Supplies the class bytes that Handles.hidden defines as hidden classes. probe uses its own
 * class's lookup, so its result depends on whether that copy is a nestmate of Handles.
 */
package guest.invoke;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** Defined again as a hidden class by Handles.hidden. */
public class Hidden {
    public static int twice(int x) {
        return 2 * x;
    }

    /** A private member of Handles: found by a nestmate only. */
    public static String probe() {
        try {
            return (String) MethodHandles.lookup().findStatic(Handles.class, "secret", MethodType.methodType(String.class)).invokeExact();
        } catch (Throwable t) {
            // Without nest access the lookup throws, and the simple name of that exception is
            // returned instead of the value.
            return t.getClass().getSimpleName();
        }
    }

    @Override
    public String toString() {
        return "hidden";
    }
}
