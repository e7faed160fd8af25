/*
 * Gives LookupDeclaredMethod a plain implementation that calls lookup on every execute, either as
 * an adoptable node from create or as one shared unadoptable instance from getUncached.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;

/**
 * The {@link LookupDeclaredMethod} in its plainest form: every call looks the methods up.
 */
public final class LookupDeclaredMethodNodeGen extends LookupDeclaredMethod {
    /**
     * Shared by every uncached caller; it reports itself as not adoptable, so Truffle will not
     * insert it into a node tree.
     */
    private static final LookupDeclaredMethodNodeGen UNCACHED = new LookupDeclaredMethodNodeGen(false);

    /**
     * create passes true and the shared instance false; isAdoptable reports this value.
     */
    private final boolean adoptable;

    private LookupDeclaredMethodNodeGen(boolean adoptable) {
        this.adoptable = adoptable;
    }

    @Override
    public Method[] execute(Klass klass, String methodName, boolean publicOnly, boolean isStatic, int arity) {
        return lookup(klass, methodName, publicOnly, isStatic, arity);
    }

    @Override
    public boolean isAdoptable() {
        return adoptable;
    }

    public static LookupDeclaredMethod create() {
        return new LookupDeclaredMethodNodeGen(true);
    }

    public static LookupDeclaredMethod getUncached() {
        return UNCACHED;
    }
}
