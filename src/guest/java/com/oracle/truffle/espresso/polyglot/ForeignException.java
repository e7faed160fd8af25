/*
 * The guest-side type of exceptions thrown by other languages or the host; guest code never
 * constructs one, and its message and cause come from the foreign exception through native
 * methods.
 */
package com.oracle.truffle.espresso.polyglot;

/**
 * An exception of another language (or of the host) as guest code sees it. The VM makes its
 * instances: each is the foreign exception itself, typed as this class; message and cause are read
 * from the foreign exception.
 */
public final class ForeignException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Private, so only the VM produces instances.
     */
    private ForeignException() {
    }

    /** The message of the foreign exception, or null. */
    @Override
    public native String getMessage();

    /** The cause of the foreign exception, or null. */
    @Override
    public native Throwable getCause();
}
