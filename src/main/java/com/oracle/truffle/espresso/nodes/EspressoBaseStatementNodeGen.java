/*
 * Exposes Truffle's NodeLibrary for EspressoBaseStatementNode, forwarding the hasScope and
 * getScope messages to the statement node itself. Loading this public holder class runs a static
 * initializer that registers a NodeLibraryExports instance. The library system then obtains a
 * Cached or Uncached NodeLibrary through createCached or createUncached. Each library object keeps
 * the receiver's exact runtime class and accepts only instances of precisely that class. The
 * cached form casts exactly for compiled code. The uncached form deoptimizes on each message and
 * presents itself as megamorphic and unadoptable.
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
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(EspressoBaseStatementNode.class)
public final class EspressoBaseStatementNodeGen {

    /**
     * Looked up once and used only in assertions, to confirm that accepted receivers have no
     * dynamic dispatch, which this export does not allow for.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when the class initializes, and only then does the library system learn of this
        // export.
        LibraryExport.register(EspressoBaseStatementNode.class, new NodeLibraryExports());
    }

    /**
     * Private constructor; the class exists for its static initializer and nested types.
     */
    private EspressoBaseStatementNodeGen() {
    }

    @GeneratedBy(EspressoBaseStatementNode.class)
    public static class NodeLibraryExports extends LibraryExport<NodeLibrary> {

        private NodeLibraryExports() {
            // Ties the export to NodeLibrary and to EspressoBaseStatementNode receivers.
            super(NodeLibrary.class, EspressoBaseStatementNode.class, false, false, 0);
        }

        @Override
        protected NodeLibrary createUncached(Object receiverValue) {
            assert receiverValue instanceof EspressoBaseStatementNode;
            // Not shared: every call creates an Uncached bound to this receiver's runtime class.
            NodeLibrary reflection = new Uncached(receiverValue);
            return reflection;
        }

        @Override
        protected NodeLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof EspressoBaseStatementNode;
            // Every call creates a Cached bound to the receiver's runtime class.
            return new Cached(receiverValue);
        }

        @GeneratedBy(EspressoBaseStatementNode.class)
        public static class Cached extends NodeLibrary {

            /**
             * The receiver's class at creation. A wrapper and the statement it wraps have
             * different classes, so each would need its own library object.
             */
            private final Class<? extends EspressoBaseStatementNode> receiverClass_;

            protected Cached(Object receiverValue) {
                EspressoBaseStatementNode receiver_ = (EspressoBaseStatementNode) receiverValue;
                this.receiverClass_ = receiver_.getClass();
            }

            public boolean accepts(Object receiver_) {
                // The dispatch assertion is skipped for receivers of another class, which accepts
                // rejects anyway.
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Exact class identity, not instanceof; a subclass of the recorded class returns
                // false.
                return CompilerDirectives.isExact(receiver_, receiverClass_);
            }

            @Override
            public boolean hasScope(Object receiverValue, Frame frame) {
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    // castExact gives compiled code the precise receiver type, so getScope and
                    // hasScope bind to that one class.
                    EspressoBaseStatementNode receiver_ = CompilerDirectives.castExact(receiverValue, receiverClass_);
                    return receiver_.hasScope(frame);
                }
            }

            @Override
            public Object getScope(Object receiverValue, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    EspressoBaseStatementNode receiver_ = CompilerDirectives.castExact(receiverValue, receiverClass_);
                    // Exceptions from the receiver's getScope reach the caller unchanged.
                    return receiver_.getScope(frame, nodeEnter);
                }
            }
        }

        @GeneratedBy(EspressoBaseStatementNode.class)
        public static class Uncached extends NodeLibrary {

            private final Class<? extends EspressoBaseStatementNode> receiverClass_;

            protected Uncached(Object receiverValue) {
                EspressoBaseStatementNode receiver_ = (EspressoBaseStatementNode) receiverValue;
                this.receiverClass_ = receiver_.getClass();
            }

            /**
             * The boundary stops this check from being compiled along with the caller.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return CompilerDirectives.isExact(receiver_, receiverClass_);
            }

            /**
             * False, so this library object is never adopted as a child of a node.
             */
            public final boolean isAdoptable() {
                return false;
            }

            /**
             * Signals that this library does no receiver specialization.
             */
            public final NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean hasScope(Object receiverValue, Frame frame) {
                // Deoptimizes and invalidates any compiled caller first, so the forwarding below
                // runs only in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    // Ordinary cast, since this path is not compiled and gains nothing from an
                    // exact cast.
                    EspressoBaseStatementNode receiver_ = (EspressoBaseStatementNode) receiverValue;
                    return receiver_.hasScope(frame);
                }
            }

            @Override
            public Object getScope(Object receiverValue, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    EspressoBaseStatementNode receiver_ = (EspressoBaseStatementNode) receiverValue;
                    return receiver_.getScope(frame, nodeEnter);
                }
            }
        }
    }
}
