/*
 * Implements the java.lang.Object constructor substitution as a self-specializing node. execute
 * calls noFinalizer when hasFinalizer is false for the object, and otherwise calls
 * registerFinalizer. Cases are activated by bits in state_0_ the first time they are needed. The
 * finalizer case keeps the Finalizer.register call target and an IndirectCallNode in a
 * FallbackData child.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;

@GeneratedBy(Target_java_lang_Object.class)
public final class Target_java_lang_ObjectFactory {
    @GeneratedBy(Target_java_lang_Object.Init.class)
    static final class InitNodeGen extends Target_java_lang_Object.Init {

        /**
         * Bit 0b1 means noFinalizer is active and bit 0b10 means the registerFinalizer fallback is
         * active.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private FallbackData fallback_cache;

        private InitNodeGen() {
        }

        /**
         * Returns false only when noFinalizer is not yet active and the object has no finalizer.
         * That object is then sent to the slow path to activate noFinalizer rather than being
         * registered. For example, with state 0b10 such an object makes the state 0b11.
         */
        private boolean fallbackGuard_(int state_0, StaticObject obj) {
            if ((state_0 & 0b1) == 0 /* is-not-active noFinalizer(StaticObject) */  && !hasFinalizer(obj, getContext())) {
                return false;
            }
            return true;
        }

        @Override
        void execute(StaticObject obj) {
            int state_0 = state_0_;
            if (state_0 != 0) /* Is-active */  {
                // hasFinalizer is evaluated against the current context on every call, so one node
                // can serve objects both with and without finalizers.
                if ((state_0 & 0b1) != 0 /* is-active noFinalizer(StaticObject) */  && !hasFinalizer(obj, getContext())) {
                    noFinalizer(obj);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active registerFinalizer(StaticObject, CallTarget, IndirectCallNode) */ ) {
                    FallbackData s1_ = fallback_cache;
                    // A null here means FallbackData has not been published yet even though the
                    // bit is visible, so the call falls through to the slow path.
                    if (s1_ != null) {
                        if (fallbackGuard_(state_0, obj)) {
                                registerFinalizer(obj, s1_.register_, s1_.indirectCallNode_);
                                return;
                        }
                    }
                }
            }
            // Compiled code built for the old state is discarded before the state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(obj);
        }

        private void executeAndSpecialize(StaticObject obj) {
            int state_0 = state_0_;
            if (!hasFinalizer(obj, getContext())) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active noFinalizer(StaticObject) */;
                noFinalizer(obj);
                return;
            }
            // The register call target comes from getMeta, and the IndirectCallNode is adopted
            // under FallbackData so both share one parent.
            FallbackData s1_ = this.insert(new FallbackData());
            s1_.register_ = getMeta().java_lang_ref_Finalizer_register.getCallTarget();
            s1_.indirectCallNode_ = s1_.insert(IndirectCallNode.create());
            // The FallbackData fields are made visible before the cache reference and the 0b10 bit
            // that other threads check.
            VarHandle.storeStoreFence();
            fallback_cache = s1_;
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active registerFinalizer(StaticObject, CallTarget, IndirectCallNode) */;
            registerFinalizer(obj, s1_.register_, s1_.indirectCallNode_);
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */ ) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static Target_java_lang_Object.Init create() {
            return new InitNodeGen();
        }

        @GeneratedBy(Target_java_lang_Object.Init.class)
        @DenyReplace
        private static final class FallbackData extends Node implements DSLSupport.SpecializationDataNode {

            @CompilerDirectives.CompilationFinal CallTarget register_;
            @Node.Child IndirectCallNode indirectCallNode_;

            FallbackData() {
            }

            /**
             * NONE keeps this holder out of the cost reported for the node.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }
}
