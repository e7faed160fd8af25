/*
 * Gives LookupInstanceFieldNode a plain implementation that calls lookupPublicInstanceField on
 * every execute, either as an adoptable node from create or as one shared unadoptable instance
 * from getUncached.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.Klass;

/**
 * The {@link LookupInstanceFieldNode} in its plainest form: every call looks the field up.
 */
public final class LookupInstanceFieldNodeGen extends LookupInstanceFieldNode {
    /**
     * Shared by every uncached caller and reported as not adoptable.
     */
    private static final LookupInstanceFieldNodeGen UNCACHED = new LookupInstanceFieldNodeGen(false);

    /**
     * create passes true and the shared instance false; isAdoptable reports this value.
     */
    private final boolean adoptable;

    private LookupInstanceFieldNodeGen(boolean adoptable) {
        this.adoptable = adoptable;
    }

    @Override
    public Field execute(Klass klass, String name) {
        return lookupPublicInstanceField(klass, name);
    }

    @Override
    public boolean isAdoptable() {
        return adoptable;
    }

    public static LookupInstanceFieldNode create() {
        return new LookupInstanceFieldNodeGen(true);
    }

    public static LookupInstanceFieldNode getUncached() {
        return UNCACHED;
    }
}
