/*
 * Holds the concrete GetExceptionType node for InterruptedExceptionInteropInteropNodes, which
 * dispatches on the receiver's runtime type. A guest object goes to the static specialization. Any
 * other receiver is rejected with UnsupportedSpecializationException, and create is the only way
 * to obtain the node.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The message node of {@link InterruptedExceptionInteropInteropNodes}: it accepts guest objects
 * ({@link StaticObject}) only.
 */
@GeneratedBy(InterruptedExceptionInteropInteropNodes.class)
public final class InterruptedExceptionInteropInteropNodesFactory {

    private InterruptedExceptionInteropInteropNodesFactory() {
    }

    @GeneratedBy(InterruptedExceptionInteropInteropNodes.GetExceptionTypeNode.class)
    static final class GetExceptionTypeNodeGen extends InterruptedExceptionInteropInteropNodes.GetExceptionTypeNode {
        /**
         * A single check, with no cached state, because the only specialization takes a
         * StaticObject.
         */
        @Override
        public ExceptionType execute(Object receiver) {
            // A host value or foreign object fails this test and falls through to the rejection
            // below.
            if (receiver instanceof StaticObject) {
                return InterruptedExceptionInteropInteropNodes.GetExceptionTypeNode.getExceptionType((StaticObject) receiver);
            }
            // The one-slot array of null marks one argument with no child node; the receiver is
            // reported as the value that matched no specialization.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, receiver);
        }

        /**
         * NeverDefault tells the DSL that create always yields a node, never a default value, so a
         * cached use of it needs no extra check.
         */
        @NeverDefault
        static InterruptedExceptionInteropInteropNodes.GetExceptionTypeNode create() {
            return new GetExceptionTypeNodeGen();
        }
    }
}
