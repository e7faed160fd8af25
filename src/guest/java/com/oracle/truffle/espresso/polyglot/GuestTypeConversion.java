package com.oracle.truffle.espresso.polyglot;

/**
 * A guest type converter, named by the option {@code java.PolyglotTypeConverters.<class>}: makes a
 * guest object of that class from a foreign object whose class has the same name.
 *
 * @param <T> the guest class made
 */
public interface GuestTypeConversion<T> {

    /** The guest object standing for {@code polyglotInstance}, a foreign object. */
    T toGuest(Object polyglotInstance);
}
