/*
 * Nine cached nodes and their uncached twins dispatch interop messages on StaticObject receivers
 * to the static methods of the matching ListInteropInteropNodes classes. Each cached node keeps an
 * int state bit and a set of child nodes or profiles. The first call runs executeAndSpecialize,
 * which creates and inserts those helpers, publishes them behind a store fence, sets the bit, and
 * then delegates. Later calls take the fast path in execute for as long as the bit is set, every
 * helper field is non-null and the receiver is a StaticObject. Uncached variants rebuild the same
 * call from shared uncached helpers on every call, behind a Truffle boundary.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNodeGen;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.GetArraySizeNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.HasArrayElementsNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.IsArrayElementInsertableNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.IsArrayElementModifiableNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.IsArrayElementReadableNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.IsArrayElementRemovableNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.ReadArrayElementNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.RemoveArrayElementNode;
import com.oracle.truffle.espresso.runtime.dispatch.staticobject.ListInteropInteropNodes.WriteArrayElementNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holder class only, with no state of its own. Callers reach the nodes through each nested class's
 * static create() for a cached, adoptable instance, or getUncached() for the shared uncached one.
 */
@GeneratedBy(ListInteropInteropNodes.class)
public final class ListInteropInteropNodesFactory {

    /**
     * Cached form of the has-array-elements message. Unlike the other eight nodes here, it needs
     * no helper nodes and no Method, so the state bit alone decides between the fast and slow
     * paths.
     */
    @GeneratedBy(HasArrayElementsNode.class)
    static final class HasArrayElementsNodeGen extends HasArrayElementsNode {

        /**
         * One Uncached instance per node class, created when the class initializes and returned by
         * every getUncached() call; it holds no fields, so sharing it across call sites is
         * harmless.
         */
        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;

        private HasArrayElementsNodeGen() {
        }

        @Override
        public Object execute(Object receiver) {
            // Read into a local once so the check below and the compiled fast path see one
            // consistent value, even if another thread specializes concurrently.
            int state = this.state;
            // Both tests must pass: state 0 means the node has never run, and a receiver that is
            // not a StaticObject (null included, since instanceof is false for null) has no
            // specialization. Either case falls through to the slow path.
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // The static hasArrayElements returns a boolean, which is boxed here because
                    // execute is declared to return Object.
                    return HasArrayElementsNode.hasArrayElements(receiver_);
                }
            }
            // Leaves compiled code and discards it before the slow path writes @CompilationFinal
            // state. Otherwise the compiled code would keep using the old constant value of state.
            // This also runs each time a non-StaticObject arrives after specialization, so such
            // receivers deoptimize repeatedly.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        /**
         * Slow path and first-call path. It activates the only specialization when the receiver is
         * a StaticObject, or throws otherwise. It is reached only after the interpreter transfer
         * in execute.
         */
        private boolean executeAndSpecialize(Object receiver) {
            int state = this.state;
            if (receiver instanceof StaticObject) {
                // OR-ing keeps any bits already set. For example, 0 | 0b1 = 1 on the first call,
                // and 1 | 0b1 = 1 if it is reached again, so repeated specialization is
                // idempotent.
                state = state | 0b1;
                this.state = state;
                StaticObject receiver_ = (StaticObject) receiver;
                return HasArrayElementsNode.hasArrayElements(receiver_);
            }
            // The Node array holds one null per execute argument because this node has no child
            // nodes that produced the argument values. The Object array carries the rejected
            // receiver for the error report.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {receiver});
        }

        /**
         * Reports cost from the same bit. With state 0 the node has not run, and once the bit is
         * set exactly one specialization is active, so the only possible answers are UNINITIALIZED
         * and MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static HasArrayElementsNode create() {
            return new HasArrayElementsNodeGen();
        }

        @NeverDefault
        public static HasArrayElementsNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(HasArrayElementsNode.class)
        @DenyReplace
        private static final class Uncached extends HasArrayElementsNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    return HasArrayElementsNode.hasArrayElements(receiver_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {receiver});
            }

            /**
             * MEGAMORPHIC because one shared instance serves every receiver and call site without
             * specializing.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false keeps this shared singleton from being adopted under a parent, so it
             * is never tied to one tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }

    }

    /**
     * Cached form of the array-size message. It keeps one LookupAndInvokeKnownMethodNode child
     * that is passed, with the Method in getMeta().java_util_List_size, to
     * GetArraySizeNode.getArraySize.
     */
    @GeneratedBy(GetArraySizeNode.class)
    static final class GetArraySizeNodeGen extends GetArraySizeNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        /**
         * Null until the first StaticObject call inserts it. Together with the state bit, a
         * non-null value is a precondition for the fast path.
         */
        @Child private LookupAndInvokeKnownMethodNode size;

        private GetArraySizeNodeGen() {
        }

        @Override
        public long execute(Object receiver) throws UnsupportedMessageException {
            int state = this.state;
            // The same gate as in HasArrayElementsNodeGen. In addition, the size child must be
            // visible, as checked below.
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    LookupAndInvokeKnownMethodNode size__ = this.size;
                    // Guards against a thread that sees state set before it sees the child written
                    // by another thread's specialization. In that case the call goes through the
                    // slow path instead of passing null.
                    if (size__ != null) {
                        // The Method is read from getMeta() on every fast-path call rather than
                        // cached in a field, so only the lookup node is stored per instance.
                        return GetArraySizeNode.getArraySize(receiver_, getMeta().java_util_List_size, size__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver);
        }

        private long executeAndSpecialize(Object receiver) {
            int state = this.state;
            // Stays null when the receiver is not a StaticObject. In that case only the throw
            // below runs and the value is never used.
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                java_util_List_size = getMeta().java_util_List_size;
                // insert adopts the new child under this node before it is stored, so it has a
                // parent and can itself be specialized and replaced.
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                // Fails fast with a descriptive NullPointerException if the factory ever returned
                // null. A null child would otherwise look like "not yet initialized" and send
                // every call back to the slow path.
                size__ = Objects.requireNonNull(size__, "Specialization 'getArraySize(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Orders the stores that built and adopted the child before the field store. A
                // thread that reads a non-null size therefore sees a fully set-up node.
                VarHandle.storeStoreFence();
                this.size = size__;
                // The bit is set only after the child is published, so a reader that sees state !=
                // 0 will, once the fence's stores are visible, also find size non-null.
                state = state | 0b1;
                this.state = state;
                // The result is computed with the freshly created child, so the first call gives
                // the same answer the fast path would.
                return GetArraySizeNode.getArraySize(receiver_, java_util_List_size, size__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {receiver});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static GetArraySizeNode create() {
            return new GetArraySizeNodeGen();
        }

        @NeverDefault
        public static GetArraySizeNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(GetArraySizeNode.class)
        @DenyReplace
        private static final class Uncached extends GetArraySizeNode {

            @Override
            @TruffleBoundary
            public long execute(Object receiver) throws UnsupportedMessageException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uses the shared uncached lookup node instead of a child, and the same Method
                    // from getMeta(), so the result matches the cached path without keeping any
                    // per-call-site state.
                    return GetArraySizeNode.getArraySize(receiver_, getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {receiver});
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
     * Cached form of the read-element message. It needs three cached values: a ListGet child, a
     * size lookup child and an error BranchProfile. All three must be non-null before the fast
     * path delegates to readArrayElement.
     */
    @GeneratedBy(ReadArrayElementNode.class)
    static final class ReadArrayElementNodeGen extends ReadArrayElementNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        /**
         * Child whose node is created by ListInteropFactory.ListGetNodeGen and inserted on the
         * first StaticObject call.
         */
        @Child private ListInterop.ListGet listGet;
        @Child private LookupAndInvokeKnownMethodNode size;
        @CompilationFinal private BranchProfile error;

        private ReadArrayElementNodeGen() {
        }

        @Override
        public Object execute(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    ListInterop.ListGet listGet__ = this.listGet;
                    // Each cached value is checked separately in field order. If any one is still
                    // null, as can happen when another thread is halfway through specializing, the
                    // call falls through to the slow path.
                    if (listGet__ != null) {
                        LookupAndInvokeKnownMethodNode size__ = this.size;
                        if (size__ != null) {
                            BranchProfile error__ = this.error;
                            if (error__ != null) {
                                // The long index is passed through unchanged; any range or type
                                // checks on it happen inside readArrayElement.
                                return ReadArrayElementNode.readArrayElement(receiver_, index, listGet__, getMeta().java_util_List_size, size__, error__);
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, index);
        }

        /**
         * Creates all three cached values in a fixed order, each published behind its own fence,
         * and sets the state bit last so that no fast-path reader can act on a half-initialized
         * node.
         */
        private Object executeAndSpecialize(Object receiver, long index) throws InvalidArrayIndexException {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Created and adopted first. If the slow path runs again on this node, the old
                // child is overwritten by a new one.
                ListInterop.ListGet listGet__ = this.insert((ListInteropFactory.ListGetNodeGen.create()));
                listGet__ = Objects.requireNonNull(listGet__, "Specialization 'readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listGet' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.listGet = listGet__;
                java_util_List_size = getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                // A fresh profile per node, so each call site profiles the error branch on its
                // own.
                BranchProfile error__ = BranchProfile.create();
                error__ = Objects.requireNonNull(error__, "Specialization 'readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'error' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.error = error__;
                // Set only after listGet, size and error are all stored. For example, a reader
                // that sees state 1 together with error non-null has all three values it needs.
                state = state | 0b1;
                this.state = state;
                return ReadArrayElementNode.readArrayElement(receiver_, index, listGet__, java_util_List_size, size__, error__);
            }
            // Two nulls and two values, one per execute argument, with index boxed to a Long for
            // the report.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static ReadArrayElementNode create() {
            return new ReadArrayElementNodeGen();
        }

        @NeverDefault
        public static ReadArrayElementNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ReadArrayElementNode.class)
        @DenyReplace
        private static final class Uncached extends ReadArrayElementNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Each cached value is replaced by its uncached counterpart: the uncached
                    // ListGet node, the uncached lookup node and the uncached BranchProfile. The
                    // call itself is the same as on the cached path.
                    return ReadArrayElementNode.readArrayElement(receiver_, index, ListInteropFactory.ListGetNodeGen.getUncached(), getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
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
     * Cached form of the write-element message. It has the most cached state in this file:
     * separate ListSet and ListAdd children plus the size lookup child and an error profile, all
     * needed by writeArrayElement.
     */
    @GeneratedBy(WriteArrayElementNode.class)
    static final class WriteArrayElementNodeGen extends WriteArrayElementNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        /**
         * Set child, used alongside the add child below. Both are always passed together, and the
         * static method decides which one to call.
         */
        @Child private ListInterop.ListSet listSet;
        /**
         * Add child. It is created right after listSet, so there is a moment when listSet is set
         * and listAdd is still null; the nested checks in execute send that case to the slow path.
         */
        @Child private ListInterop.ListAdd listAdd;
        @Child private LookupAndInvokeKnownMethodNode size;
        @CompilationFinal private BranchProfile error;

        private WriteArrayElementNodeGen() {
        }

        @Override
        public void execute(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    ListInterop.ListSet listSet__ = this.listSet;
                    if (listSet__ != null) {
                        ListInterop.ListAdd listAdd__ = this.listAdd;
                        if (listAdd__ != null) {
                            LookupAndInvokeKnownMethodNode size__ = this.size;
                            if (size__ != null) {
                                BranchProfile error__ = this.error;
                                // Only the innermost branch delegates, after all four cached
                                // values have been confirmed non-null.
                                if (error__ != null) {
                                    WriteArrayElementNode.writeArrayElement(receiver_, index, value, listSet__, listAdd__, getMeta().java_util_List_size, size__, error__);
                                    // execute returns void, so the explicit return stops the call
                                    // from falling through to the slow path after a successful
                                    // write.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, index, value);
        }

        private void executeAndSpecialize(Object receiver, long index, Object value) throws InvalidArrayIndexException, UnsupportedMessageException {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Creation order is listSet, listAdd, size, error. Each value gets its own fence,
                // so they are published in that order.
                ListInterop.ListSet listSet__ = this.insert((ListInteropFactory.ListSetNodeGen.create()));
                listSet__ = Objects.requireNonNull(listSet__, "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listSet' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.listSet = listSet__;
                ListInterop.ListAdd listAdd__ = this.insert((ListInteropFactory.ListAddNodeGen.create()));
                listAdd__ = Objects.requireNonNull(listAdd__, "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listAdd' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.listAdd = listAdd__;
                java_util_List_size = getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                // Like the other profiles, it is created but not inserted, because BranchProfile
                // is not a child node.
                BranchProfile error__ = BranchProfile.create();
                error__ = Objects.requireNonNull(error__, "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'error' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.error = error__;
                // The bit is raised only after all four cached fields are assigned, keeping the
                // rule that state != 0 implies the helpers are, or are about to become, visible.
                state = state | 0b1;
                this.state = state;
                // Runs the write with the local references rather than re-reading the fields, so
                // it uses exactly the instances just created.
                WriteArrayElementNode.writeArrayElement(receiver_, index, value, listSet__, listAdd__, java_util_List_size, size__, error__);
                return;
            }
            // Three nulls and three values, one per argument: receiver, boxed index and value.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, index, value});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static WriteArrayElementNode create() {
            return new WriteArrayElementNodeGen();
        }

        @NeverDefault
        public static WriteArrayElementNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(WriteArrayElementNode.class)
        @DenyReplace
        private static final class Uncached extends WriteArrayElementNode {

            @Override
            @TruffleBoundary
            public void execute(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uncached ListSet, ListAdd, lookup node and BranchProfile instances are
                    // passed in place of the cached fields, so the write is dispatched the same
                    // way without any per-node state.
                    WriteArrayElementNode.writeArrayElement(receiver_, index, value, ListInteropFactory.ListSetNodeGen.getUncached(), ListInteropFactory.ListAddNodeGen.getUncached(), getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached(), BranchProfile.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {receiver, index, value});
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
     * Cached form of the remove-element message. It follows the read node's layout with a
     * ListRemove child in place of ListGet, and delegates to removeArrayElement.
     */
    @GeneratedBy(RemoveArrayElementNode.class)
    static final class RemoveArrayElementNodeGen extends RemoveArrayElementNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        /**
         * Adopted on the first StaticObject call through
         * ListInteropFactory.ListRemoveNodeGen.create().
         */
        @Child private ListInterop.ListRemove listRemove;
        @Child private LookupAndInvokeKnownMethodNode size;
        @CompilationFinal private BranchProfile error;

        private RemoveArrayElementNodeGen() {
        }

        @Override
        public void execute(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    ListInterop.ListRemove listRemove__ = this.listRemove;
                    if (listRemove__ != null) {
                        LookupAndInvokeKnownMethodNode size__ = this.size;
                        if (size__ != null) {
                            BranchProfile error__ = this.error;
                            if (error__ != null) {
                                // The removal runs only when listRemove, size and error are all
                                // visible; the following return skips the slow path.
                                RemoveArrayElementNode.removeArrayElement(receiver_, index, listRemove__, getMeta().java_util_List_size, size__, error__);
                                return;
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(receiver, index);
        }

        private void executeAndSpecialize(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // First of the three cached values, published before size and error, as in the
                // read node.
                ListInterop.ListRemove listRemove__ = this.insert((ListInteropFactory.ListRemoveNodeGen.create()));
                listRemove__ = Objects.requireNonNull(listRemove__, "Specialization 'removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listRemove' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.listRemove = listRemove__;
                java_util_List_size = getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                BranchProfile error__ = BranchProfile.create();
                error__ = Objects.requireNonNull(error__, "Specialization 'removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'error' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.error = error__;
                // The state bit is set after the last fence-protected store, so a later fast-path
                // call can rely on all three cached values.
                state = state | 0b1;
                this.state = state;
                RemoveArrayElementNode.removeArrayElement(receiver_, index, listRemove__, java_util_List_size, size__, error__);
                return;
            }
            // Reached only for receivers that are not StaticObject, including null. Nothing is
            // cached and state stays unchanged.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static RemoveArrayElementNode create() {
            return new RemoveArrayElementNodeGen();
        }

        @NeverDefault
        public static RemoveArrayElementNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RemoveArrayElementNode.class)
        @DenyReplace
        private static final class Uncached extends RemoveArrayElementNode {

            @Override
            @TruffleBoundary
            public void execute(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uncached removal, using the same Method from getMeta() together with
                    // uncached ListRemove, lookup and profile instances.
                    RemoveArrayElementNode.removeArrayElement(receiver_, index, ListInteropFactory.ListRemoveNodeGen.getUncached(), getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached(), BranchProfile.getUncached());
                    return;
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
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
     * Cached form of the readable-element check. It needs only the size lookup child, and it
     * passes the index, the Method and that child to isArrayElementReadable.
     */
    @GeneratedBy(IsArrayElementReadableNode.class)
    static final class IsArrayElementReadableNodeGen extends IsArrayElementReadableNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        @Child private LookupAndInvokeKnownMethodNode size;

        private IsArrayElementReadableNodeGen() {
        }

        /**
         * Declared to return Object, so the boolean from isArrayElementReadable or
         * executeAndSpecialize is boxed on the way out, whereas the modifiable, insertable and
         * removable nodes return a primitive boolean.
         */
        @Override
        public Object execute(Object receiver, long index) {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    LookupAndInvokeKnownMethodNode size__ = this.size;
                    if (size__ != null) {
                        // The answer comes from the static method with the index passed through.
                        // This node does no bounds checking of its own.
                        return IsArrayElementReadableNode.isArrayElementReadable(receiver_, index, getMeta().java_util_List_size, size__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, index);
        }

        private boolean executeAndSpecialize(Object receiver, long index) {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // The Method is fetched before the child is inserted. Both are then handed to the
                // first delegation call unchanged.
                java_util_List_size = getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'isArrayElementReadable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                // Same ordering as in the other nodes: fence, child store, then the state bit, so
                // the fast path is not entered early.
                state = state | 0b1;
                this.state = state;
                return IsArrayElementReadableNode.isArrayElementReadable(receiver_, index, java_util_List_size, size__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static IsArrayElementReadableNode create() {
            return new IsArrayElementReadableNodeGen();
        }

        @NeverDefault
        public static IsArrayElementReadableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IsArrayElementReadableNode.class)
        @DenyReplace
        private static final class Uncached extends IsArrayElementReadableNode {

            @Override
            @TruffleBoundary
            public Object execute(Object receiver, long index) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Stateless twin that uses the shared uncached lookup node, so repeated calls
                    // rebuild nothing.
                    return IsArrayElementReadableNode.isArrayElementReadable(receiver_, index, getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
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
     * Cached form of the modifiable-element check. It has the same single size child and the same
     * fast/slow path structure as the readable check.
     */
    @GeneratedBy(IsArrayElementModifiableNode.class)
    static final class IsArrayElementModifiableNodeGen extends IsArrayElementModifiableNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        @Child private LookupAndInvokeKnownMethodNode size;

        private IsArrayElementModifiableNodeGen() {
        }

        /**
         * Returns a primitive boolean directly, with no boxing, because the declared return type
         * of execute is boolean here.
         */
        @Override
        public boolean execute(Object receiver, long index) {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    LookupAndInvokeKnownMethodNode size__ = this.size;
                    if (size__ != null) {
                        // Fast path, taken only with the state bit set, a StaticObject receiver
                        // and a published size child.
                        return IsArrayElementModifiableNode.isArrayElementModifiable(receiver_, index, getMeta().java_util_List_size, size__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, index);
        }

        private boolean executeAndSpecialize(Object receiver, long index) {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                // Reads the Method once for this call. Later fast-path calls read it again from
                // getMeta() instead of keeping it.
                java_util_List_size = getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'isArrayElementModifiable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                // Marks the single specialization active. From here on getCost reports
                // MONOMORPHIC.
                state = state | 0b1;
                this.state = state;
                return IsArrayElementModifiableNode.isArrayElementModifiable(receiver_, index, java_util_List_size, size__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static IsArrayElementModifiableNode create() {
            return new IsArrayElementModifiableNodeGen();
        }

        @NeverDefault
        public static IsArrayElementModifiableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IsArrayElementModifiableNode.class)
        @DenyReplace
        private static final class Uncached extends IsArrayElementModifiableNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver, long index) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Delegates with the uncached lookup node; non-StaticObject receivers fall
                    // through to the throw below.
                    return IsArrayElementModifiableNode.isArrayElementModifiable(receiver_, index, getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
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
     * Cached form of the insertable-element check, built like the modifiable check around one size
     * lookup child.
     */
    @GeneratedBy(IsArrayElementInsertableNode.class)
    static final class IsArrayElementInsertableNodeGen extends IsArrayElementInsertableNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        @Child private LookupAndInvokeKnownMethodNode size;

        private IsArrayElementInsertableNodeGen() {
        }

        @Override
        public boolean execute(Object receiver, long index) {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    LookupAndInvokeKnownMethodNode size__ = this.size;
                    if (size__ != null) {
                        // The index goes to isArrayElementInsertable unchanged, along with the
                        // Method and cached lookup child.
                        return IsArrayElementInsertableNode.isArrayElementInsertable(receiver_, index, getMeta().java_util_List_size, size__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, index);
        }

        private boolean executeAndSpecialize(Object receiver, long index) {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                java_util_List_size = getMeta().java_util_List_size;
                // Inserted and null-checked exactly as in the sibling check nodes; a null factory
                // result is rejected rather than cached.
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'isArrayElementInsertable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                state = state | 0b1;
                this.state = state;
                return IsArrayElementInsertableNode.isArrayElementInsertable(receiver_, index, java_util_List_size, size__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static IsArrayElementInsertableNode create() {
            return new IsArrayElementInsertableNodeGen();
        }

        @NeverDefault
        public static IsArrayElementInsertableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IsArrayElementInsertableNode.class)
        @DenyReplace
        private static final class Uncached extends IsArrayElementInsertableNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver, long index) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uncached path, run behind the boundary with the uncached lookup node in
                    // place of the child.
                    return IsArrayElementInsertableNode.isArrayElementInsertable(receiver_, index, getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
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
     * Cached form of the removable-element check and the last of the nine nodes, again with only a
     * size lookup child.
     */
    @GeneratedBy(IsArrayElementRemovableNode.class)
    static final class IsArrayElementRemovableNodeGen extends IsArrayElementRemovableNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private int state;
        @Child private LookupAndInvokeKnownMethodNode size;

        private IsArrayElementRemovableNodeGen() {
        }

        @Override
        public boolean execute(Object receiver, long index) {
            int state = this.state;
            if (state != 0 && (receiver instanceof StaticObject)) {
                {
                    StaticObject receiver_ = (StaticObject) receiver;
                    LookupAndInvokeKnownMethodNode size__ = this.size;
                    if (size__ != null) {
                        // Delegates to isArrayElementRemovable once the bit is set and the child
                        // is visible.
                        return IsArrayElementRemovableNode.isArrayElementRemovable(receiver_, index, getMeta().java_util_List_size, size__);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiver, index);
        }

        private boolean executeAndSpecialize(Object receiver, long index) {
            int state = this.state;
            Method java_util_List_size = null;
            if (receiver instanceof StaticObject) {
                StaticObject receiver_ = (StaticObject) receiver;
                java_util_List_size = getMeta().java_util_List_size;
                // Adopted under this node so the lookup child belongs to this call site's tree.
                LookupAndInvokeKnownMethodNode size__ = this.insert((LookupAndInvokeKnownMethodNodeGen.create()));
                size__ = Objects.requireNonNull(size__, "Specialization 'isArrayElementRemovable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' cache 'size' returned a 'null' default value. " + "The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.size = size__;
                // The state bit is raised after the fenced child store, the same publication order
                // used by every cached node in this file.
                state = state | 0b1;
                this.state = state;
                return IsArrayElementRemovableNode.isArrayElementRemovable(receiver_, index, java_util_List_size, size__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static IsArrayElementRemovableNode create() {
            return new IsArrayElementRemovableNodeGen();
        }

        @NeverDefault
        public static IsArrayElementRemovableNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(IsArrayElementRemovableNode.class)
        @DenyReplace
        private static final class Uncached extends IsArrayElementRemovableNode {

            @Override
            @TruffleBoundary
            public boolean execute(Object receiver, long index) {
                if (receiver instanceof StaticObject) {
                    StaticObject receiver_ = (StaticObject) receiver;
                    // Uses the shared uncached lookup node, so this instance can serve any caller
                    // without adoption.
                    return IsArrayElementRemovableNode.isArrayElementRemovable(receiver_, index, getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, index});
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Like every Uncached here, it refuses adoption so the singleton is never given a
                // parent.
                return false;
            }
        }

    }
}
