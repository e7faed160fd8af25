/*
 * Gives LookupFieldNode a plain implementation that calls lookupPublicField on every execute,
 * either as an adoptable node from create or as one shared unadoptable instance from getUncached.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;

/**
 * The {@link LookupFieldNode} in its plainest form: every call looks the field up.
 */
public final class LookupFieldNodeGen extends LookupFieldNode {
    /**
     * Shared by every uncached caller and reported as not adoptable.
     */
    private static final LookupFieldNodeGen UNCACHED = new LookupFieldNodeGen(false);

    /**
     * create passes true and the shared instance false; isAdoptable reports this value.
     */
    private final boolean adoptable;

    private LookupFieldNodeGen(boolean adoptable) {
        this.adoptable = adoptable;
    }

    @Override
    public Field execute(Klass klass, String name, boolean onlyStatic) {
        return lookupPublicField(klass, name, onlyStatic);
    }

    @Override
    public boolean isAdoptable() {
        return adoptable;
    }

    public static LookupFieldNode create() {
        return new LookupFieldNodeGen(true);
    }

    public static LookupFieldNode getUncached() {
        return UNCACHED;
    }
}
