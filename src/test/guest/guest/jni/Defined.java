/*
 * A small class with a static method returning 42 and an empty run, so native code that defines it
 * can call a static method and an interface method.
 */
package guest.jni;

/** Defined by native code from its class file bytes (DefineClass), not loaded from the class path. */
public class Defined implements Runnable {
    public static int answer() {
        return 42;
    }

    @Override
    public void run() {
    }
}
