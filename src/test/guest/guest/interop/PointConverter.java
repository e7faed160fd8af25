/*
 * Converts a host object into a Point by casting it to Coords and copying its two getters, so the
 * object must expose getX and getY.
 */
package guest.interop;

import com.oracle.truffle.espresso.polyglot.GuestTypeConversion;
import com.oracle.truffle.espresso.polyglot.Polyglot;

/**
 * Makes a guest {@link Point} from a host object with getX and getY, seen through the mapped
 * interface {@link Coords}.
 */
public final class PointConverter implements GuestTypeConversion<Point> {
    @Override
    public Point toGuest(Object polyglotInstance) {
        // The cast throws ClassCastException when the value cannot be seen as Coords, and then no
        // Point is built.
        Coords c = Polyglot.cast(Coords.class, polyglotInstance);
        return new Point(c.getX(), c.getY());
    }
}
