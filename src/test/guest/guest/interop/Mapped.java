/*
 * Receives host objects through a mapped interface, through the Point conversion, and through
 * Polyglot.cast, returning results computed from their getters or fields.
 */
package guest.interop;

import com.oracle.truffle.espresso.polyglot.Polyglot;

/**
 * Static methods taking host objects as mapped interfaces, converted types, and cast values.
 */
public class Mapped {

    public static String useGreeter(Greeter g) {
        // Calls both mapped methods, joining greet("guest") and times(3) with "/".
        return g.greet("guest") + "/" + g.times(3);
    }

    public static int manhattan(Point p) {
        return p.x + p.y;
    }

    /** Casts a host object (a foreign object inside the guest) to a mapped interface. */
    public static int castToCoords(Object value) {
        Coords c = Polyglot.cast(Coords.class, value);
        // x = 3 and y = 4 give 34.
        return c.getX() * 10 + c.getY();
    }

    /** A cast of a foreign object that cannot be a String. */
    public static String castToStringFails(Object value) {
        try {
            // Only ClassCastException is caught; any other failure of the cast leaves the method.
            Polyglot.cast(String.class, value);
            return "no exception";
        } catch (ClassCastException e) {
            return "ClassCastException";
        }
    }
}
