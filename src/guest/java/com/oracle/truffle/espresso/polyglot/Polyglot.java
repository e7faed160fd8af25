/*
 * Holds a single native cast through which guest code views a value, guest or foreign, as an
 * instance of a given class, throwing ClassCastException when that fails.
 */
package com.oracle.truffle.espresso.polyglot;

/**
 * Guest access to values of other languages (and of the host).
 */
public final class Polyglot {

    /**
     * No instances; only the static method is used.
     */
    private Polyglot() {
    }

    /**
     * {@code value} as an instance of {@code targetClass}. A guest object must already be one; a
     * foreign value is converted (primitives, strings, arrays, exceptions) or seen as an instance of
     * the class (mapped interfaces through a proxy, other classes with its members as fields).
     *
     * @throws ClassCastException if the value cannot be seen as the class
     */
    public static native <T> T cast(Class<? extends T> targetClass, Object value) throws ClassCastException;
}
