/*
 * Pairs a value with the assumption that keeps it correct; callers must check hasValue() before
 * trusting get(). Only one instance exists, the shared no-value answer.
 */
package com.oracle.truffle.espresso.analysis.hierarchy;

import com.oracle.truffle.api.Assumption;

/**
 * A value that holds only while its assumption is valid, as class hierarchy analysis answers a
 * question such as "the single implementor of this interface". This VM runs no such analysis, so
 * every answer is {@link #noValue()}: no value, guarded by an assumption that is never valid.
 * Nodes that ask then take their inline-cache or indirect paths.
 */
public final class AssumptionGuardedValue<T> {
    /**
     * Its value is null, so one instance can stand for every T.
     */
    private static final AssumptionGuardedValue<?> NO_VALUE = new AssumptionGuardedValue<>(Assumption.NEVER_VALID, null);

    private final Assumption hasValue;
    private final T value;

    private AssumptionGuardedValue(Assumption hasValue, T value) {
        this.hasValue = hasValue;
        this.value = value;
    }

    /** The answer "unknown": {@link #get()} is null and {@link #hasValue()} is never valid. */
    @SuppressWarnings("unchecked")
    public static <T> AssumptionGuardedValue<T> noValue() {
        // The unchecked cast holds for any T because get() returns only null here.
        return (AssumptionGuardedValue<T>) NO_VALUE;
    }

    /** Valid as long as {@link #get()} is the right answer. */
    public Assumption hasValue() {
        return hasValue;
    }

    /** The value, or null if there is none. */
    public T get() {
        return value;
    }
}
