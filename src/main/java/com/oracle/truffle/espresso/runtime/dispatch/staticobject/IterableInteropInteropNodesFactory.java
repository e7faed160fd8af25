/*
 * Provides cached and uncached nodes for two interop checks on StaticObject receivers: whether the
 * receiver has an iterator, and getting that iterator by invoking Iterable.iterator through a
 * LookupAndInvokeKnownMethodNode. Each cached node starts with state 0. Its first execute call
 * leaves compiled code via transferToInterpreterAndInvalidate, sets state bit 0b1 for the single
 * StaticObject specialization, and from then on takes the fast path. A receiver that is not a
 * StaticObject raises UnsupportedSpecializationException on every path. The Uncached variants
 * share one static instance per node type, run behind a TruffleBoundary and cannot be adopted into
 * a tree.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNodeGen;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IterableInteropInteropNodes.GetIteratorNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.IterableInteropInteropNodes.HasIteratorNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(IterableInteropInteropNodes.class)
public final class IterableInteropInteropNodesFactory {

    @GeneratedBy(IterableInteropInteropNodes.HasIteratorNode.class)
    static final class HasIteratorNodeGen extends HasIteratorNode {

        /**
         * Single shared uncached instance returned by getUncached. Because it is not adoptable, it
         * can be used without being inserted under a parent node.
         */
        private static final HasIteratorNode UNCACHED = new Uncached();

        /**
         * Bit 0b1 set means the hasIterator(StaticObject) specialization is active. It is
         * CompilationFinal, so compiled code treats it as a constant and must be invalidated
         * before it changes.
         */
        @CompilationFinal private int state;

        private HasIteratorNodeGen() {
        }

        @Override
        public boolean execute(Object receiver) {
            int state_ = state;
            // The fast path is valid only once the specialization is active and the receiver is a
            // StaticObject; anything else falls through to specialization.
            if (state_ != 0 /* is-active hasIterator(StaticObject) */ && (receiver instanceof StaticObject)) {
                StaticObject receiver_ = (StaticObject) receiver;
                return hasIterator(receiver_);
            }
            // Deoptimizes before state is written, because compiled code has folded the old state
            // value and would keep acting on it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private boolean executeAndSpecialize(Object receiver) {
            int state_ = state;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // There is only one specialization, so state goes from 0 to 1 and no further; the
                // next StaticObject call takes the fast path in execute.
                state = state_ = state_ | 0b1 /* add-active hasIterator(StaticObject) */;
                return hasIterator(receiver_);
            }
            // State is left unchanged here, so another non-StaticObject call will again invalidate
            // and land here.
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
        public static HasIteratorNode create() {
            return new HasIteratorNodeGen();
        }

        @NeverDefault
        public static HasIteratorNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IterableInteropInteropNodes.HasIteratorNode.class)
        @DenyReplace
        private static final class Uncached extends HasIteratorNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    return hasIterator(receiver_);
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

    @GeneratedBy(IterableInteropInteropNodes.GetIteratorNode.class)
    static final class GetIteratorNodeGen extends GetIteratorNode {

        private static final GetIteratorNode UNCACHED = new Uncached();

        /**
         * Bit 0b1 marks the getIterator specialization as active; it is written only after
         * lookupAndInvoke has been published.
         */
        @CompilationFinal private int state;
        /**
         * Child node that performs the Iterable.iterator call. It is null until the first
         * specialization creates it, and the fast path checks it before use.
         */
        @Child private LookupAndInvokeKnownMethodNode lookupAndInvoke;

        private GetIteratorNodeGen() {
        }

        @Override
        public Object execute(Object receiver) throws UnsupportedMessageException {
            int state_ = state;
            if (state_ != 0 /* is-active getIterator(StaticObject, Method, LookupAndInvokeKnownMethodNode) */ && (receiver instanceof StaticObject)) {
                StaticObject receiver_ = (StaticObject) receiver;
                LookupAndInvokeKnownMethodNode lookupAndInvoke_ = this.lookupAndInvoke;
                // Guards against a thread that sees the state bit but not yet the child field; a
                // null child sends the call back through specialization.
                if ((lookupAndInvoke_ != null)) {
                    Method iteratorMethod;
                    // The iterator Method is read from getMeta() on each call rather than stored
                    // in a field of this node.
                    iteratorMethod = this.getMeta().java_lang_Iterable_iterator;
                    return getIterator(receiver_, iteratorMethod, lookupAndInvoke_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private Object executeAndSpecialize(Object receiver) {
            int state_ = state;
            Method iteratorMethod = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                iteratorMethod = this.getMeta().java_lang_Iterable_iterator;
                // insert adopts the new child under this node so it is part of the tree before it
                // is published.
                LookupAndInvokeKnownMethodNode lookupAndInvoke_ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                lookupAndInvoke_ = Objects.requireNonNull(lookupAndInvoke_, "Specialization 'getIterator(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders the child's initializing stores before the field write, so a
                // thread that reads a non-null lookupAndInvoke sees a fully built node.
                VarHandle.storeStoreFence();
                this.lookupAndInvoke = lookupAndInvoke_;
                // Setting the bit after the child is stored keeps the fast path from finding the
                // state active with no child in the normal order.
                state = state_ = state_ | 0b1 /* add-active getIterator(StaticObject, Method, LookupAndInvokeKnownMethodNode) */;
                return getIterator(receiver_, iteratorMethod, lookupAndInvoke_);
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
        public static GetIteratorNode create() {
            return new GetIteratorNodeGen();
        }

        @NeverDefault
        public static GetIteratorNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IterableInteropInteropNodes.GetIteratorNode.class)
        @DenyReplace
        private static final class Uncached extends GetIteratorNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    Method iteratorMethod;
                    iteratorMethod = this.getMeta().java_lang_Iterable_iterator;
                    // Uses the uncached LookupAndInvokeKnownMethodNode because this shared node
                    // owns no children.
                    return getIterator(receiver_, iteratorMethod, LookupAndInvokeKnownMethodNodeGen.getUncached());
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
