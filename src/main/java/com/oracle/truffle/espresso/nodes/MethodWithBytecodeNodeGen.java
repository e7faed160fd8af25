/*
 * Exposes Truffle's NodeLibrary for MethodWithBytecodeNode, forwarding hasScope and getScope to
 * the node. Unlike the per-class exports, it keeps a single Cached and a single Uncached object in
 * static fields and returns that same object for every receiver. This works because neither object
 * stores receiver state, and both accept any MethodWithBytecodeNode instance, subclasses included.
 * The cached form uses plain casts. The uncached form runs only in the interpreter and reports
 * megamorphic cost.
 */
package com.oracle.truffle.espresso.nodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.interop.NodeLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(MethodWithBytecodeNode.class)
final class MethodWithBytecodeNodeGen {

    /**
     * Used only in assertions, to check that accepted receivers do not also offer dynamic
     * dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registers this export when the class initializes; before that, the library system does
        // not know of it.
        LibraryExport.register(MethodWithBytecodeNode.class, new NodeLibraryExports());
    }

    private MethodWithBytecodeNodeGen() {
    }

    @GeneratedBy(MethodWithBytecodeNode.class)
    private static final class NodeLibraryExports extends LibraryExport<NodeLibrary> {

        /**
         * These objects are created when NodeLibraryExports loads. They have no fields, so one
         * instance serves every receiver.
         */
        private static final Uncached UNCACHED = new Uncached();
        private static final Cached CACHE = new Cached();

        private NodeLibraryExports() {
            super(NodeLibrary.class, MethodWithBytecodeNode.class, false, false, 0);
        }

        @Override
        protected NodeLibrary createUncached(Object receiverValue) {
            assert receiverValue instanceof MethodWithBytecodeNode;
            // Returns the shared object for every receiver instead of allocating one.
            NodeLibrary reflection = UNCACHED;
            return reflection;
        }

        @Override
        protected NodeLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof MethodWithBytecodeNode;
            // Likewise returns the single cached object regardless of receiver.
            return CACHE;
        }

        @GeneratedBy(MethodWithBytecodeNode.class)
        private static final class Cached extends NodeLibrary {

            protected Cached() {
            }

            public boolean accepts(Object receiver_) {
                // The dispatch check uses the same instanceof condition as accepts, so it only
                // fires for receivers that will be accepted.
                assert !(receiver_ instanceof MethodWithBytecodeNode) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Any MethodWithBytecodeNode, or any subclass of it, is accepted; any other object
                // yields false.
                return receiver_ instanceof MethodWithBytecodeNode;
            }

            /**
             * False even for the cached form: the one CACHE object is handed to every caller
             * rather than becoming a child of any single node.
             */
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public boolean hasScope(Object receiverValue, Frame frame) {
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    // A plain cast, since accepts only guarantees instanceof and no exact class is
                    // recorded.
                    MethodWithBytecodeNode receiver_ = (MethodWithBytecodeNode) receiverValue;
                    return receiver_.hasScope(frame);
                }
            }

            @Override
            public Object getScope(Object receiverValue, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    MethodWithBytecodeNode receiver_ = (MethodWithBytecodeNode) receiverValue;
                    // UnsupportedMessageException from the receiver propagates to the caller.
                    return receiver_.getScope(frame, nodeEnter);
                }
            }
        }

        /**
         * DenyReplace forbids node replacement on this shared, never-adopted object.
         */
        @GeneratedBy(MethodWithBytecodeNode.class)
        @DenyReplace
        private static final class Uncached extends NodeLibrary {

            protected Uncached() {
            }

            /**
             * The boundary keeps this check out of compiled callers.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof MethodWithBytecodeNode) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof MethodWithBytecodeNode;
            }

            public boolean isAdoptable() {
                return false;
            }

            public NodeCost getCost() {
                // Reports that no receiver specialization is done.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean hasScope(Object receiverValue, Frame frame) {
                // Deoptimizes and invalidates any compiled caller, so everything after this runs
                // in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    MethodWithBytecodeNode receiver_ = (MethodWithBytecodeNode) receiverValue;
                    return receiver_.hasScope(frame);
                }
            }

            @Override
            public Object getScope(Object receiverValue, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    MethodWithBytecodeNode receiver_ = (MethodWithBytecodeNode) receiverValue;
                    // Forwards to the node's own getScope; the result or exception is returned as
                    // is.
                    return receiver_.getScope(frame, nodeEnter);
                }
            }
        }
    }
}
