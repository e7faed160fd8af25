/*
 * Declares the two getters through which host objects carrying x and y are read.
 */
package guest.interop;

/**
 * A guest interface that host objects are mapped to, used by {@link PointConverter}.
 */
public interface Coords {
    int getX();

    int getY();
}
