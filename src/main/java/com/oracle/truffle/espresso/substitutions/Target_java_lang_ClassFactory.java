/*
 * Implements the isInstance and isAssignableFrom substitutions of java.lang.Class as
 * self-specializing nodes that pick between nullCase and doInstanceOf by whether the second
 * argument isNull. Each node's execute runs a fast path chosen by the bits in state_0_. When no
 * active case matches, it drops to the interpreter and calls executeAndSpecialize. That method
 * sets the matching bit, creates the TypeCheckNode on first use, and runs the case. getCost
 * reports the node as uninitialized, monomorphic or polymorphic from the same bits.
 */
package com.oracle.truffle.espresso.substitutions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.nodes.helper.TypeCheckNode;
import com.oracle.truffle.espresso.nodes.helper.TypeCheckNodeGen;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(Target_java_lang_Class.class)
public final class Target_java_lang_ClassFactory {
    @GeneratedBy(Target_java_lang_Class.IsInstance.class)
    static final class IsInstanceNodeGen extends Target_java_lang_Class.IsInstance {

        /**
         * Bit 0b1 means nullCase has been seen and bit 0b10 means doInstanceOf has; bits are only
         * ever added. The field is compilation-final, so compiled code treats its current value as
         * a constant.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Created and adopted in executeAndSpecialize the first time a non-null object arrives,
         * and reused by every later fast-path call.
         */
        @Node.Child private TypeCheckNode instanceOf_typeCheckNode_;

        private IsInstanceNodeGen() {
        }

        @Override
        public boolean execute(StaticObject klass, StaticObject obj) {
            int state_0 = state_0_;
            // With state 0 nothing has run yet, so the first call always goes to
            // executeAndSpecialize.
            if (state_0 != 0) /* Is-active */  {
                if ((state_0 & 0b1) != 0 /* is-active nullCase(StaticObject, StaticObject) */  && isNull(obj)) {
                    return nullCase(klass, obj);
                }
                if ((state_0 & 0b10) != 0 /* is-active doInstanceOf(StaticObject, StaticObject, TypeCheckNode) */ ) {
                    TypeCheckNode typeCheckNode__ = this.instanceOf_typeCheckNode_;
                    // A thread can see the 0b10 bit before this field holds the node, so a null
                    // here falls through to the slow path instead of passing null to doInstanceOf.
                    if (typeCheckNode__ != null) {
                        if (!isNull(obj)) {
                            return doInstanceOf(klass, obj, typeCheckNode__);
                        }
                    }
                }
            }
            // Compiled code was built for the old bits, so it is invalidated before the state
            // changes and the rest of the call runs in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(klass, obj);
        }

        /**
         * The isNull check picks the case, and its bit is ORed in before the call. For example,
         * from state 0b10 a null obj gives 0b11, so both fast-path branches are live from then on.
         */
        private boolean executeAndSpecialize(StaticObject klass, StaticObject obj) {
            int state_0 = state_0_;
            if (isNull(obj)) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active nullCase(StaticObject, StaticObject) */;
                return nullCase(klass, obj);
            } else if (!isNull(obj)) {
                TypeCheckNode typeCheckNode__ = this.insert(TypeCheckNodeGen.create());
                Objects.requireNonNull(typeCheckNode__, "Specialization 'doInstanceOf(StaticObject, StaticObject, TypeCheckNode)' cache 'typeCheckNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The store fence makes the inserted node visible to other threads before the
                // field that publishes it and the new state bit.
                VarHandle.storeStoreFence();
                this.instanceOf_typeCheckNode_ = typeCheckNode__;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-active doInstanceOf(StaticObject, StaticObject, TypeCheckNode) */;
                return doInstanceOf(klass, obj, typeCheckNode__);
            } else {
                // This is reached only if neither isNull(obj) nor its negation holds. It reports
                // both arguments with no child nodes.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, klass, obj);
            }
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // The test x & (x - 1) clears the lowest set bit, so it is zero only when exactly
                // one bit is set. For 0b10 it gives 0b10 & 0b01 = 0, which is MONOMORPHIC. For
                // 0b11 it gives 0b11 & 0b10 = 0b10, which is POLYMORPHIC.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */ ) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static Target_java_lang_Class.IsInstance create() {
            return new IsInstanceNodeGen();
        }
    }

    @GeneratedBy(Target_java_lang_Class.IsAssignableFrom.class)
    static final class IsAssignableFromNodeGen extends Target_java_lang_Class.IsAssignableFrom {

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private TypeCheckNode instanceOf_typeCheckNode_;

        private IsAssignableFromNodeGen() {
        }

        @Override
        public boolean execute(StaticObject klass, StaticObject other) {
            // Works the same way as IsInstanceNodeGen.execute, with other in place of obj. Bit 0b1
            // selects nullCase and bit 0b10 selects doInstanceOf with its own cached
            // TypeCheckNode.
            int state_0 = state_0_;
            if (state_0 != 0) /* Is-active */  {
                if ((state_0 & 0b1) != 0 /* is-active nullCase(StaticObject, StaticObject) */  && isNull(other)) {
                    return nullCase(klass, other);
                }
                if ((state_0 & 0b10) != 0 /* is-active doInstanceOf(StaticObject, StaticObject, TypeCheckNode) */ ) {
                    TypeCheckNode typeCheckNode__ = this.instanceOf_typeCheckNode_;
                    if (typeCheckNode__ != null) {
                        if (!isNull(other)) {
                            return doInstanceOf(klass, other, typeCheckNode__);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(klass, other);
        }

        private boolean executeAndSpecialize(StaticObject klass, StaticObject other) {
            int state_0 = state_0_;
            if (isNull(other)) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active nullCase(StaticObject, StaticObject) */;
                return nullCase(klass, other);
            } else if (!isNull(other)) {
                // Each IsAssignableFrom node inserts its own TypeCheckNode, separate from any
                // IsInstance node.
                TypeCheckNode typeCheckNode__ = this.insert(TypeCheckNodeGen.create());
                Objects.requireNonNull(typeCheckNode__, "Specialization 'doInstanceOf(StaticObject, StaticObject, TypeCheckNode)' cache 'typeCheckNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.instanceOf_typeCheckNode_ = typeCheckNode__;
                this.state_0_ = state_0 = state_0 | 0b10 /* add-active doInstanceOf(StaticObject, StaticObject, TypeCheckNode) */;
                return doInstanceOf(klass, other, typeCheckNode__);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, klass, other);
            }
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
        public static Target_java_lang_Class.IsAssignableFrom create() {
            return new IsAssignableFromNodeGen();
        }
    }
}
