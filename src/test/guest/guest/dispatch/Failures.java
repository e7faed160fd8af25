/*
 * Guest methods that throw, or return, exceptions for the host to observe. readFirst also lets a
 * host-backed list throw into guest code.
 */
package guest.dispatch;

import java.util.List;

/** Guest exceptions thrown to the host, and a foreign exception caught by guest code. */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        // The host can see a cause chain two levels deep.
        throw new IllegalStateException(message, new IllegalArgumentException("root cause"));
    }

    public static void interrupt() throws InterruptedException {
        throw new InterruptedException("stop now");
    }

    public static Object exceptionValue() {
        return new UnsupportedOperationException("as a value");
    }

    /** Reads the first element of a list; an exception of the list is caught and described. */
    public static String readFirst(List<Object> list) {
        try {
            return "read " + list.get(0);
        } catch (RuntimeException e) {
            return "caught " + e.getMessage();
        }
    }
}
