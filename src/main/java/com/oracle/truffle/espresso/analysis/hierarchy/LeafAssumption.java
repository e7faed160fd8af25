/*
 * Wraps the assumption that a method is a leaf. The constructor is private and NONE is the only
 * instance, so every caller gets an assumption that is never valid and must take the non-leaf
 * path.
 */
package com.oracle.truffle.espresso.analysis.hierarchy;

import com.oracle.truffle.api.Assumption;

/**
 * The answer to "is this method a leaf", i.e. overridden by no loaded class: valid as long as
 * {@link #getAssumption()} is. Without class hierarchy analysis in this VM, no method is known to
 * be a leaf: the only answer is {@link #NONE}, whose assumption is never valid.
 */
public final class LeafAssumption {
    /** No method is known to be a leaf. */
    public static final LeafAssumption NONE = new LeafAssumption(Assumption.NEVER_VALID);

    private final Assumption assumption;

    private LeafAssumption(Assumption assumption) {
        this.assumption = assumption;
    }

    public Assumption getAssumption() {
        return assumption;
    }
}
