/*
 * Accepts host exceptions typed as Throwable, Exception, RuntimeException or ForeignException and
 * reports their messages, and throws them on through catch, finally and synchronized blocks so the
 * exit paths can be checked. getFinally counts its calls in the static field calls.
 */
package guest.interop;

import com.oracle.truffle.espresso.polyglot.ForeignException;

/**
 * Static methods taking host exceptions as guest exception types.
 */
public class Exceptions {

    public static String throwable(Throwable t) {
        return "Throwable:" + t.getMessage();
    }

    public static String exception(Exception e) {
        return "Exception:" + e.getMessage();
    }

    public static String runtime(RuntimeException e) {
        // Without the null check a cause-less exception would throw NullPointerException here.
        return "RuntimeException:" + e.getMessage() + ":" + (e.getCause() == null ? "no cause" : e.getCause().getMessage());
    }

    public static String foreign(ForeignException e) {
        return "ForeignException:" + e.getMessage();
    }

    /** The class the guest sees a host exception as. */
    public static String className(Throwable t) {
        return t.getClass().getName();
    }

    /** Throws the host exception, and catches it as a guest exception. */
    public static String rethrow(RuntimeException e) {
        try {
            // Rethrows the argument itself, so the catch below receives the same object.
            throw e;
        } catch (RuntimeException caught) {
            return "caught:" + caught.getMessage();
        }
    }

    /** Catches what a host supplier throws and throws it on. */
    public static Object rethrowCaught(java.util.function.Supplier<Object> s) {
        try {
            return s.get();
        } catch (Throwable t) {
            // Because the catch parameter is effectively final and Supplier.get declares no
            // checked exceptions, this rethrow compiles without a throws clause.
            throw t;
        }
    }

    /**
     * Counts calls to getFinally; the finally block increments it whether s.get returns or throws.
     */
    static int calls;

    /** Lets what a host supplier throws pass through a finally block. */
    public static Object getFinally(java.util.function.Supplier<Object> s) {
        try {
            return s.get();
        } finally {
            calls++;
        }
    }

    /** Lets what a host supplier throws pass out of a synchronized block. */
    public static Object getSynchronized(java.util.function.Supplier<Object> s) {
        // The monitor on Exceptions.class is released even when s.get throws.
        synchronized (Exceptions.class) {
            return s.get();
        }
    }

    /** Catches a host exception of a host list and throws it on. */
    public static void rethrowUncaught(java.util.List<Object> list) {
        try {
            list.add("y");
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
