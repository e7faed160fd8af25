/*
 * Implements four guest list operations (get, set, add, remove) on StaticObject receivers as nodes
 * that each forward to the matching ListInterop doCached routine. Each call passes the guest
 * java.util.List method read from getMeta() and a LookupAndInvokeKnownMethodNode. Each operation
 * has a cached node and an uncached singleton. A cached node starts with state 0; its first
 * execute inserts a child invoke node, publishes it, sets bit 0 and takes the fast path from then
 * on. The uncached singleton holds no per-call state and passes the uncached invoke node on every
 * call. create() gives each use site its own cached node, while getUncached() hands out the one
 * shared instance.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNodeGen;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ListInterop.class)
public final class ListInteropFactory {

    /**
     * Cached node for ListGet that returns the result of doCached for a StaticObject receiver and
     * an int index.
     */
    @GeneratedBy(ListInterop.ListGet.class)
    static final class ListGetNodeGen extends ListInterop.ListGet {

        /**
         * One instance for the whole class, built at class initialization and returned by every
         * getUncached() call.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0 is set once lookupAndInvoke_ has been installed, and 0 means no execute has
         * happened yet. Because the field is CompilationFinal, compiled code treats it as a
         * constant, so changing it must go through transferToInterpreterAndInvalidate first.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Null until the first specialization, then adopted into this node's tree through insert
         * and kept for the node's lifetime.
         */
        @Node.Child private LookupAndInvokeKnownMethodNode lookupAndInvoke_;

        private ListGetNodeGen() {
        }

        @Override
        protected Object execute(StaticObject arg0Value, int arg1Value) {
            // Reads the state field once into a local, so both the bit test and the fast path work
            // from the same value.
            int state_0 = state_0_;
            // Only bit 0 is ever set, so testing for nonzero here is equivalent to the bit-0 test
            // the sibling nodes use.
            if ((((state_0) != 0))) {
                LookupAndInvokeKnownMethodNode lookupAndInvoke__ = this.lookupAndInvoke_;
                // The child is checked as well, so doCached is never handed a null node even if
                // the state bit is seen before the child store.
                if ((lookupAndInvoke__ != null)) {
                    // The List.get method is fetched from getMeta() on every call rather than
                    // stored in a field.
                    Method getMethod__ = (getMeta().java_util_List_get);
                    return ListInterop.ListGet.doCached(arg0Value, arg1Value, getMethod__, lookupAndInvoke__);
                }
            }
            // Reaching here means the node is not yet specialized; compiled code is invalidated
            // before the CompilationFinal state is written.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Normally runs once per node. It builds and publishes the child, sets the state bit, then
         * performs the call itself so the very first execute still returns a real result.
         */
        private Object executeAndSpecialize(StaticObject arg0Value, int arg1Value) {
            int state_0 = state_0_;
            Method getMethod__ = null;
            getMethod__ = (getMeta().java_util_List_get);
            // insert adopts the new invoke node as a child of this node before it is stored in the
            // field.
            LookupAndInvokeKnownMethodNode lookupAndInvoke__ = super.insert((LookupAndInvokeKnownMethodNodeGen.create()));
            // Throws NullPointerException before any field is written if the factory ever returned
            // null, leaving the node uninitialized.
            Objects.requireNonNull(lookupAndInvoke__, "Specialization 'doCached(StaticObject, int, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'." );
            // Orders all stores that built the child before the store that publishes it, so
            // another thread that reads the field sees a fully built node.
            VarHandle.storeStoreFence();
            this.lookupAndInvoke_ = lookupAndInvoke__;
            // The bit is set only after the child field is written, so a node whose state is
            // nonzero already holds its child.
            state_0 = state_0 | 0b1;
            state_0_ = state_0;
            return ListInterop.ListGet.doCached(arg0Value, arg1Value, getMethod__, lookupAndInvoke__);
        }

        /**
         * UNINITIALIZED while state is 0, and MONOMORPHIC afterwards because there is only one
         * specialization.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * Each call returns a new node with state 0 and no child.
         */
        @NeverDefault
        public static ListInterop.ListGet create() {
            return new ListGetNodeGen();
        }

        /**
         * Returns the same shared instance on every call.
         */
        @NeverDefault
        public static ListInterop.ListGet getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless version: DenyReplace and isAdoptable false keep it out of any node tree, so
         * one instance can serve many callers.
         */
        @GeneratedBy(ListInterop.ListGet.class)
        @DenyReplace
        private static final class Uncached extends ListInterop.ListGet {

            /**
             * TruffleBoundary keeps this call out of compiled code, and the uncached invoke node
             * is passed each time instead of a child.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            protected Object execute(StaticObject arg0Value, int arg1Value) {
                return ListInterop.ListGet.doCached(arg0Value, arg1Value, (getMeta().java_util_List_get), LookupAndInvokeKnownMethodNodeGen.getUncached());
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

    /**
     * Cached node for ListSet; it follows the same one-bit state protocol as ListGetNodeGen but
     * has no result to return.
     */
    @GeneratedBy(ListInterop.ListSet.class)
    static final class ListSetNodeGen extends ListInterop.ListSet {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @Node.Child private LookupAndInvokeKnownMethodNode lookupAndInvoke_;

        private ListSetNodeGen() {
        }

        /**
         * The fast path needs bit 0 set and a non-null child; otherwise it invalidates and
         * specializes.
         */
        @Override
        protected void execute(StaticObject arg0Value, int arg1Value, Object arg2Value) {
            int state_0 = state_0_;
            if ((((state_0) & 0b1) != 0)) {
                LookupAndInvokeKnownMethodNode lookupAndInvoke__ = this.lookupAndInvoke_;
                if ((lookupAndInvoke__ != null)) {
                    Method setMethod__ = (getMeta().java_util_List_set);
                    ListInterop.ListSet.doCached(arg0Value, arg1Value, arg2Value, setMethod__, lookupAndInvoke__);
                    // The return is needed because execute is void; without it the code would fall
                    // through to invalidation and specialize again on every call.
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value, arg2Value);
        }

        /**
         * Passes the index and the value to doCached unchanged, both on this first call and on
         * later fast-path calls.
         */
        private void executeAndSpecialize(StaticObject arg0Value, int arg1Value, Object arg2Value) {
            int state_0 = state_0_;
            Method setMethod__ = null;
            setMethod__ = (getMeta().java_util_List_set);
            LookupAndInvokeKnownMethodNode lookupAndInvoke__ = super.insert((LookupAndInvokeKnownMethodNodeGen.create()));
            Objects.requireNonNull(lookupAndInvoke__, "Specialization 'doCached(StaticObject, int, Object, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'." );
            // Makes the child's construction visible before it is published, as in ListGetNodeGen.
            VarHandle.storeStoreFence();
            this.lookupAndInvoke_ = lookupAndInvoke__;
            state_0 = state_0 | 0b1;
            state_0_ = state_0;
            ListInterop.ListSet.doCached(arg0Value, arg1Value, arg2Value, setMethod__, lookupAndInvoke__);
            return;
        }

        /**
         * Reports MONOMORPHIC once bit 0 has been set.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static ListInterop.ListSet create() {
            return new ListSetNodeGen();
        }

        @NeverDefault
        public static ListInterop.ListSet getUncached() {
            return UNCACHED;
        }

        /**
         * Shared uncached ListSet that uses the uncached invoke node and the List.set method from
         * getMeta() on each call.
         */
        @GeneratedBy(ListInterop.ListSet.class)
        @DenyReplace
        private static final class Uncached extends ListInterop.ListSet {

            @Override
            @CompilerDirectives.TruffleBoundary
            protected void execute(StaticObject arg0Value, int arg1Value, Object arg2Value) {
                ListInterop.ListSet.doCached(arg0Value, arg1Value, arg2Value, (getMeta().java_util_List_set), LookupAndInvokeKnownMethodNodeGen.getUncached());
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

    /**
     * Cached node for ListAdd, taking a receiver and the value to append, with no index.
     */
    @GeneratedBy(ListInterop.ListAdd.class)
    static final class ListAddNodeGen extends ListInterop.ListAdd {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @Node.Child private LookupAndInvokeKnownMethodNode lookupAndInvoke_;

        private ListAddNodeGen() {
        }

        @Override
        protected void execute(StaticObject arg0Value, Object arg1Value) {
            int state_0 = state_0_;
            // Same guard as the other nodes: state bit 0 plus a non-null child.
            if ((((state_0) & 0b1) != 0)) {
                LookupAndInvokeKnownMethodNode lookupAndInvoke__ = this.lookupAndInvoke_;
                if ((lookupAndInvoke__ != null)) {
                    Method addMethod__ = (getMeta().java_util_List_add);
                    ListInterop.ListAdd.doCached(arg0Value, arg1Value, addMethod__, lookupAndInvoke__);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Installs the child, then sets bit 0, then performs the add, so a failing requireNonNull
         * leaves the list untouched.
         */
        private void executeAndSpecialize(StaticObject arg0Value, Object arg1Value) {
            int state_0 = state_0_;
            Method addMethod__ = null;
            addMethod__ = (getMeta().java_util_List_add);
            LookupAndInvokeKnownMethodNode lookupAndInvoke__ = super.insert((LookupAndInvokeKnownMethodNodeGen.create()));
            Objects.requireNonNull(lookupAndInvoke__, "Specialization 'doCached(StaticObject, Object, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'." );
            VarHandle.storeStoreFence();
            this.lookupAndInvoke_ = lookupAndInvoke__;
            state_0 = state_0 | 0b1;
            state_0_ = state_0;
            ListInterop.ListAdd.doCached(arg0Value, arg1Value, addMethod__, lookupAndInvoke__);
            return;
        }

        /**
         * Cost follows the state field alone, not whether the child is present.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static ListInterop.ListAdd create() {
            return new ListAddNodeGen();
        }

        @NeverDefault
        public static ListInterop.ListAdd getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached ListAdd, which never specializes and always reports MEGAMORPHIC.
         */
        @GeneratedBy(ListInterop.ListAdd.class)
        @DenyReplace
        private static final class Uncached extends ListInterop.ListAdd {

            @Override
            @CompilerDirectives.TruffleBoundary
            protected void execute(StaticObject arg0Value, Object arg1Value) {
                ListInterop.ListAdd.doCached(arg0Value, arg1Value, (getMeta().java_util_List_add), LookupAndInvokeKnownMethodNodeGen.getUncached());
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

    /**
     * Cached node for ListRemove, taking a receiver and an int index; execute is void, so nothing
     * is handed back to the caller.
     */
    @GeneratedBy(ListInterop.ListRemove.class)
    static final class ListRemoveNodeGen extends ListInterop.ListRemove {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @Node.Child private LookupAndInvokeKnownMethodNode lookupAndInvoke_;

        private ListRemoveNodeGen() {
        }

        @Override
        protected void execute(StaticObject arg0Value, int arg1Value) {
            int state_0 = state_0_;
            // Bit 0 is the only state bit, and it marks the single doCached specialization as
            // active.
            if ((((state_0) & 0b1) != 0)) {
                LookupAndInvokeKnownMethodNode lookupAndInvoke__ = this.lookupAndInvoke_;
                if ((lookupAndInvoke__ != null)) {
                    Method removeMethod__ = (getMeta().java_util_List_remove);
                    ListInterop.ListRemove.doCached(arg0Value, arg1Value, removeMethod__, lookupAndInvoke__);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * One-time setup that mirrors the other nodes, using the List.remove method from
         * getMeta().
         */
        private void executeAndSpecialize(StaticObject arg0Value, int arg1Value) {
            int state_0 = state_0_;
            Method removeMethod__ = null;
            removeMethod__ = (getMeta().java_util_List_remove);
            LookupAndInvokeKnownMethodNode lookupAndInvoke__ = super.insert((LookupAndInvokeKnownMethodNodeGen.create()));
            Objects.requireNonNull(lookupAndInvoke__, "Specialization 'doCached(StaticObject, int, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'." );
            // Publishes the child only after it is fully built.
            VarHandle.storeStoreFence();
            this.lookupAndInvoke_ = lookupAndInvoke__;
            state_0 = state_0 | 0b1;
            state_0_ = state_0;
            ListInterop.ListRemove.doCached(arg0Value, arg1Value, removeMethod__, lookupAndInvoke__);
            return;
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        @NeverDefault
        public static ListInterop.ListRemove create() {
            return new ListRemoveNodeGen();
        }

        @NeverDefault
        public static ListInterop.ListRemove getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached ListRemove, kept out of node trees so a single instance can be shared.
         */
        @GeneratedBy(ListInterop.ListRemove.class)
        @DenyReplace
        private static final class Uncached extends ListInterop.ListRemove {

            @Override
            @CompilerDirectives.TruffleBoundary
            protected void execute(StaticObject arg0Value, int arg1Value) {
                ListInterop.ListRemove.doCached(arg0Value, arg1Value, (getMeta().java_util_List_remove), LookupAndInvokeKnownMethodNodeGen.getUncached());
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
