/*
 * Returns a fixed number, so a test can tell that the class was found on the changed class path.
 */
package guest.interop;

/**
 * Loaded in a test only after its directory was added to the class path at run time.
 */
public class Added {
    public static int answer() {
        return 42;
    }
}
