/*
 * Builds the cached and uncached forms of IsIdenticalOrUndefinedImplNode. Both forms run the same
 * static dispatch, which picks the specialization with an instanceof test on every call and keeps
 * no state.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The nodes of {@link BaseInterop}.
 */
@GeneratedBy(BaseInterop.class)
public final class BaseInteropFactory {

    private BaseInteropFactory() {
    }

    /**
     * {@link BaseInterop.IsIdenticalOrUndefinedImplNode}: guest objects against guest objects,
     * anything else undefined.
     */
    @GeneratedBy(BaseInterop.IsIdenticalOrUndefinedImplNode.class)
    public static final class IsIdenticalOrUndefinedImplNodeGen extends BaseInterop.IsIdenticalOrUndefinedImplNode {

        /**
         * One shared uncached node serves every caller, since the uncached form holds no state.
         */
        private static final Uncached UNCACHED = new Uncached();

        private IsIdenticalOrUndefinedImplNodeGen() {
        }

        @Override
        public TriState execute(StaticObject receiver, Object other) {
            return dispatch(receiver, other);
        }

        static TriState dispatch(StaticObject receiver, Object other) {
            if (other instanceof StaticObject) {
                return BaseInterop.IsIdenticalOrUndefinedImplNode.doStaticObject(receiver, (StaticObject) other);
            }
            return BaseInterop.IsIdenticalOrUndefinedImplNode.doOther(receiver, other);
        }

        @NeverDefault
        public static BaseInterop.IsIdenticalOrUndefinedImplNode create() {
            // Each call makes a new node, to be adopted by the caller's tree.
            return new IsIdenticalOrUndefinedImplNodeGen();
        }

        @NeverDefault
        public static BaseInterop.IsIdenticalOrUndefinedImplNode getUncached() {
            return UNCACHED;
        }

        /**
         * Not adoptable and not replaceable, so the one instance can be used without a parent from
         * any tree.
         */
        @GeneratedBy(BaseInterop.IsIdenticalOrUndefinedImplNode.class)
        @DenyReplace
        private static final class Uncached extends BaseInterop.IsIdenticalOrUndefinedImplNode {

            @Override
            public TriState execute(StaticObject receiver, Object other) {
                return IsIdenticalOrUndefinedImplNodeGen.dispatch(receiver, other);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
