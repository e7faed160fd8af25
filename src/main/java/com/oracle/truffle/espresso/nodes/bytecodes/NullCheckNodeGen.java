/*
 * Gives NullCheck its factory and its uncached form: each created node profiles its own null
 * branch, while the single uncached instance uses a profile that records nothing and stays out of
 * any node tree.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Written by hand in place of the DSL output for {@link NullCheck}: {@link #create()} gives a node
 * with its own branch profile, {@link #getUncached()} one shared node that is never adopted.
 */
public final class NullCheckNodeGen extends NullCheck {

    private static final Uncached UNCACHED = new Uncached();

    /**
     * Each created node has its own profile, so a null seen at one site does not affect the
     * compiled code of another.
     */
    private final BranchProfile nullProfile = BranchProfile.create();

    private NullCheckNodeGen() {
    }

    @Override
    public StaticObject execute(StaticObject object) {
        return doNullCheck(object, nullProfile);
    }

    public static NullCheck create() {
        return new NullCheckNodeGen();
    }

    public static NullCheck getUncached() {
        return UNCACHED;
    }

    private static final class Uncached extends NullCheck {

        @Override
        public StaticObject execute(StaticObject object) {
            // The uncached profile keeps no state, which fits the single instance shared by every
            // caller.
            return doNullCheck(object, BranchProfile.getUncached());
        }

        @Override
        public boolean isAdoptable() {
            // Refusing adoption keeps the shared instance from being given a parent in one tree
            // while it is also used from other call sites.
            return false;
        }
    }
}
