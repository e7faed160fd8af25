/*
 * Declares the two methods that host objects are called through once mapped to this interface.
 */
package guest.interop;

/**
 * A guest interface that host objects are mapped to (java.PolyglotInterfaceMappings).
 */
public interface Greeter {
    String greet(String name);

    int times(int x);
}
