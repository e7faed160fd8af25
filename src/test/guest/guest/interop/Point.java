/*
 * Holds two final coordinates set once by the constructor.
 */
package guest.interop;

/**
 * A guest class made from host objects by the type converter {@link PointConverter}.
 */
public final class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
