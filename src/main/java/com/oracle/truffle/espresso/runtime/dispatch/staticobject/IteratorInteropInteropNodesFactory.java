/*
 * Supplies cached and uncached nodes for three iterator interop messages on StaticObject
 * receivers: testing whether the receiver is an iterator, asking whether it has a next element
 * through Iterator.hasNext, and fetching the next element through Iterator.next. The two element
 * nodes call the Java method through a LookupAndInvokeKnownMethodNode child. That child is
 * created, inserted and fenced on the first call, then reused; the test node needs no child. Each
 * cached node keeps a one-bit CompilationFinal state that stays zero until a StaticObject receiver
 * arrives, after which the fast path skips deoptimization. Receivers that are not StaticObject
 * raise UnsupportedSpecializationException, and the Uncached twins serve callers outside an
 * adopted tree.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNodeGen;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IteratorInteropInteropNodes.GetIteratorNextElementNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IteratorInteropInteropNodes.HasIteratorNextElementNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IteratorInteropInteropNodes.IsIteratorNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(IteratorInteropInteropNodes.class)
public final class IteratorInteropInteropNodesFactory {

    @GeneratedBy(IteratorInteropInteropNodes.IsIteratorNode.class)
    static final class IsIteratorNodeGen extends IsIteratorNode {

        /**
         * Shared instance handed out by getUncached; it is never adopted, so one object serves
         * every uncached caller.
         */
        private static final IsIteratorNode UNCACHED = new Uncached();

        /**
         * Zero means no specialization yet; 0b1 means isIterator(StaticObject) is active. Compiled
         * code treats this field as a constant.
         */
        @CompilationFinal private int state;

        private IsIteratorNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state_ = state;
            // Both conditions must hold: a set bit with a non-StaticObject receiver still falls
            // through, where specialization then throws.
            if (state_ != 0 /* is-active isIterator(StaticObject) */ && (receiver instanceof StaticObject)) {
                StaticObject receiver_ = (StaticObject) receiver;
                return isIterator(receiver_);
            }
            // Invalidates compiled code first, since that code has constant-folded the current
            // state and would ignore the update below.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state_ = state;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Re-setting an already-set bit is harmless, so a second thread that races here
                // leaves state at 1.
                state = state_ = state_ | 0b1 /* add-active isIterator(StaticObject) */;
                return isIterator(receiver_);
            }
            // Non-StaticObject receivers have no specialization, and state stays as it was.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if (state_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static IsIteratorNode create() {
            return new IsIteratorNodeGen();
        }

        @NeverDefault
        public static IsIteratorNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IteratorInteropInteropNodes.IsIteratorNode.class)
        @DenyReplace
        private static final class Uncached extends IsIteratorNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    return isIterator(receiver_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(IteratorInteropInteropNodes.HasIteratorNextElementNode.class)
    static final class HasIteratorNextElementNodeGen extends HasIteratorNextElementNode {

        private static final HasIteratorNextElementNode UNCACHED = new Uncached();

        /**
         * Bit 0b1 is set only after lookupAndInvoke has been published, so a set bit normally
         * implies a non-null child.
         */
        @CompilationFinal private int state;
        /**
         * Child that invokes Iterator.hasNext on the receiver; it is created once on first
         * specialization and reused on every later fast-path call.
         */
        @Child private LookupAndInvokeKnownMethodNode lookupAndInvoke;

        private HasIteratorNextElementNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active hasIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */ && (receiver instanceof StaticObject)) {
                StaticObject receiver_ = (StaticObject) receiver;
                LookupAndInvokeKnownMethodNode lookupAndInvoke_ = this.lookupAndInvoke;
                // A null child means specialization has not finished publishing, so the call drops
                // to the slow path instead of passing null on.
                if ((lookupAndInvoke_ != null)) {
                    Method hasNextMethod;
                    // The hasNext Method is fetched from getMeta() on every call rather than
                    // cached in this node.
                    hasNextMethod = this.getMeta().java_util_Iterator_hasNext;
                    return hasIteratorNextElement(receiver_, hasNextMethod, lookupAndInvoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state_ = state;
            Method hasNextMethod = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                hasNextMethod = this.getMeta().java_util_Iterator_hasNext;
                // insert makes this node the parent of the new child before the child becomes
                // reachable through the field.
                LookupAndInvokeKnownMethodNode lookupAndInvoke_ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                // Fails with a descriptive message if the child factory ever yields null, since a
                // null child would be indistinguishable from the not-yet-specialized case.
                lookupAndInvoke_ = Objects.requireNonNull(lookupAndInvoke_, "Specialization 'hasIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The store-store fence makes the child's construction visible before the field
                // write, so concurrent readers of lookupAndInvoke never see a half-built node.
                VarHandle.storeStoreFence();
                this.lookupAndInvoke = lookupAndInvoke_;
                // The order is child first, then the state bit; the fast path relies on it
                // together with its null check.
                state = state_ = state_ | 0b1 /* add-active hasIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */;
                return hasIteratorNextElement(receiver_, hasNextMethod, lookupAndInvoke_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if (state_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static HasIteratorNextElementNode create() {
            return new HasIteratorNextElementNodeGen();
        }

        @NeverDefault
        public static HasIteratorNextElementNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IteratorInteropInteropNodes.HasIteratorNextElementNode.class)
        @DenyReplace
        private static final class Uncached extends HasIteratorNextElementNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Passes the uncached LookupAndInvokeKnownMethodNode, because this shared,
                    // parentless node cannot own a child.
                    return hasIteratorNextElement(receiver_, getMeta().java_util_Iterator_hasNext, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(IteratorInteropInteropNodes.GetIteratorNextElementNode.class)
    static final class GetIteratorNextElementNodeGen extends GetIteratorNextElementNode {

        private static final GetIteratorNextElementNode UNCACHED = new Uncached();

        /**
         * Bit 0b1 marks getIteratorNextElement as active; it is set after the child below is
         * published.
         */
        @CompilationFinal private int state;
        /**
         * Child that invokes Iterator.next; it stays null until the first StaticObject call
         * specializes this node.
         */
        @Child private LookupAndInvokeKnownMethodNode lookupAndInvoke;

        private GetIteratorNextElementNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException, StopIterationException {
            int state_ = state;
            if (state_ != 0 /* is-active getIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */ && (receiver instanceof StaticObject)) {
                StaticObject receiver_ = (StaticObject) receiver;
                LookupAndInvokeKnownMethodNode lookupAndInvoke_ = this.lookupAndInvoke;
                if ((lookupAndInvoke_ != null)) {
                    Method nextMethod;
                    // The next Method comes from getMeta() on each execution, so nothing about it
                    // is cached in this node.
                    nextMethod = this.getMeta().java_util_Iterator_next;
                    return getIteratorNextElement(receiver_, nextMethod, lookupAndInvoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Declares StopIterationException because the first call also runs getIteratorNextElement
         * and may end iteration.
         */
        private Object executeAndSpecialize(Object receiver) throws StopIterationException {
            int state_ = state;
            Method nextMethod = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                nextMethod = this.getMeta().java_util_Iterator_next;
                // The new child is adopted before publication so it belongs to this node's tree.
                LookupAndInvokeKnownMethodNode lookupAndInvoke_ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                lookupAndInvoke_ = Objects.requireNonNull(lookupAndInvoke_, "Specialization 'getIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the child's setup before the field store, so another thread reading a
                // non-null lookupAndInvoke gets a complete node.
                VarHandle.storeStoreFence();
                this.lookupAndInvoke = lookupAndInvoke_;
                // The bit is written last, so a thread that sees it but finds the child still null
                // simply takes the slow path.
                state = state_ = state_ | 0b1 /* add-active getIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */;
                return getIteratorNextElement(receiver_, nextMethod, lookupAndInvoke_);
            }
            // Receivers other than StaticObject always end here, and state and child stay
            // untouched.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
        }

        @Override
        public NodeCost getCost() {
            int state_ = state;
            if (state_ == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static GetIteratorNextElementNode create() {
            return new GetIteratorNextElementNodeGen();
        }

        @NeverDefault
        public static GetIteratorNextElementNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IteratorInteropInteropNodes.GetIteratorNextElementNode.class)
        @DenyReplace
        private static final class Uncached extends GetIteratorNextElementNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException, StopIterationException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Resolves Iterator.next and uses the uncached invoke node on each call, since
                    // this instance keeps no child or state.
                    return getIteratorNextElement(receiver_, getMeta().java_util_Iterator_next, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, receiver);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
