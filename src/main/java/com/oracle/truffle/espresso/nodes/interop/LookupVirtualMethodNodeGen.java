/*
 * Gives LookupVirtualMethodNode a plain implementation that calls lookup on every execute, either
 * as an adoptable node from create or as one shared unadoptable instance from getUncached.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;

/**
 * The {@link LookupVirtualMethodNode} in its plainest form: every call looks the methods up.
 */
public final class LookupVirtualMethodNodeGen extends LookupVirtualMethodNode {
    /**
     * Shared by every uncached caller and reported as not adoptable.
     */
    private static final LookupVirtualMethodNodeGen UNCACHED = new LookupVirtualMethodNodeGen(false);

    /**
     * create passes true and the shared instance false; isAdoptable reports this value.
     */
    private final boolean adoptable;

    private LookupVirtualMethodNodeGen(boolean adoptable) {
        this.adoptable = adoptable;
    }

    @Override
    public Method[] execute(Klass klass, String methodName, int arity) {
        return lookup(klass, methodName, arity);
    }

    @Override
    public boolean isAdoptable() {
        return adoptable;
    }

    public static LookupVirtualMethodNode create() {
        return new LookupVirtualMethodNodeGen(true);
    }

    public static LookupVirtualMethodNode getUncached() {
        return UNCACHED;
    }
}
