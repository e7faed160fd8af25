/*
 * Gives OverLoadedMethodSelectorNode a plain implementation that calls select on every execute,
 * either as an adoptable node from create or as one shared unadoptable instance from getUncached.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.impl.Method;

/**
 * The {@link OverLoadedMethodSelectorNode} in its plainest form: every call selects anew.
 */
public final class OverLoadedMethodSelectorNodeGen extends OverLoadedMethodSelectorNode {
    /**
     * Shared by every uncached caller and reported as not adoptable.
     */
    private static final OverLoadedMethodSelectorNodeGen UNCACHED = new OverLoadedMethodSelectorNodeGen(false);

    /**
     * create passes true and the shared instance false; isAdoptable reports this value.
     */
    private final boolean adoptable;

    private OverLoadedMethodSelectorNodeGen(boolean adoptable) {
        this.adoptable = adoptable;
    }

    @Override
    public CandidateMethodWithArgs execute(Method[] candidates, Object[] arguments, ToEspressoNode.DynamicToEspresso toEspresso) {
        return select(candidates, arguments, toEspresso);
    }

    @Override
    public boolean isAdoptable() {
        return adoptable;
    }

    public static OverLoadedMethodSelectorNode create() {
        return new OverLoadedMethodSelectorNodeGen(true);
    }

    public static OverLoadedMethodSelectorNode getUncached() {
        return UNCACHED;
    }
}
