/*
 * Lets callers allocate objects whose class overrides `finalize`, so every instance created here
 * has a finalizer.
 */
package guest.substitutions;

/**
 * An object whose class overrides finalize.
 */
public class FinalizerGuest {
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
    }

    public static Object create() {
        return new FinalizerGuest();
    }
}
