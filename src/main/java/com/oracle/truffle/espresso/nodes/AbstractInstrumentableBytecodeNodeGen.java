/*
 * Exposes Truffle's NodeLibrary for AbstractInstrumentableBytecodeNode, so tools asking a node for
 * its scope reach the node's own hasScope and getScope methods. When this holder class is loaded,
 * a static initializer registers a NodeLibraryExports object. The library system then calls
 * createCached or createUncached with a receiver to get a NodeLibrary. Each library object records
 * the receiver's exact runtime class, accepts only objects of that same class, and forwards every
 * message to the receiver. The cached variant uses exact-class casts that compiled code can rely
 * on. The uncached variant leaves compiled code on every message and reports itself as megamorphic
 * and not adoptable.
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

@GeneratedBy(AbstractInstrumentableBytecodeNode.class)
final class AbstractInstrumentableBytecodeNodeGen {

    /**
     * Resolved once and used only inside assertions, to check that an accepted receiver does not
     * also offer dynamic dispatch, which this export does not expect.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // The export becomes known to the library system only once this class has been
        // initialized, because registration runs at class load.
        LibraryExport.register(AbstractInstrumentableBytecodeNode.class, new NodeLibraryExports());
    }

    /**
     * Never instantiated; the class only carries the static registration and the nested types.
     */
    private AbstractInstrumentableBytecodeNodeGen() {
    }

    @GeneratedBy(AbstractInstrumentableBytecodeNode.class)
    static class NodeLibraryExports extends LibraryExport<NodeLibrary> {

        private NodeLibraryExports() {
            // Binds this export to NodeLibrary as the library and
            // AbstractInstrumentableBytecodeNode as the receiver type.
            super(NodeLibrary.class, AbstractInstrumentableBytecodeNode.class, false, false, 0);
        }

        @Override
        protected NodeLibrary createUncached(Object receiverValue) {
            assert receiverValue instanceof AbstractInstrumentableBytecodeNode;
            // A new Uncached is built on each call and tied to this receiver's class, so receivers
            // of different subclasses get separate library objects.
            NodeLibrary reflection = new Uncached(receiverValue);
            return reflection;
        }

        @Override
        protected NodeLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof AbstractInstrumentableBytecodeNode;
            // Likewise, each call yields a fresh Cached tied to the receiver's exact class.
            return new Cached(receiverValue);
        }

        @GeneratedBy(AbstractInstrumentableBytecodeNode.class)
        static class Cached extends NodeLibrary {

            /**
             * Fixed at creation. Because accepts compares against this exact class, a library made
             * for subclass A rejects a receiver of subclass B, even though both extend
             * AbstractInstrumentableBytecodeNode.
             */
            private final Class<? extends AbstractInstrumentableBytecodeNode> receiverClass_;

            protected Cached(Object receiverValue) {
                AbstractInstrumentableBytecodeNode receiver_ = (AbstractInstrumentableBytecodeNode) receiverValue;
                this.receiverClass_ = receiver_.getClass();
            }

            public boolean accepts(Object receiver_) {
                // The dispatch check only runs when the class matches, so unrelated receivers are
                // rejected without consulting DynamicDispatchLibrary.
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // isExact tests class identity in a form the compiler can treat as a constant
                // check rather than a subtype test.
                return CompilerDirectives.isExact(receiver_, receiverClass_);
            }

            @Override
            public boolean hasScope(Object receiverValue, Frame frame) {
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    // The exact cast lets compiled code resolve the hasScope call against the
                    // single recorded class.
                    AbstractInstrumentableBytecodeNode receiver_ = CompilerDirectives.castExact(receiverValue, receiverClass_);
                    return receiver_.hasScope(frame);
                }
            }

            @Override
            public Object getScope(Object receiverValue, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    AbstractInstrumentableBytecodeNode receiver_ = CompilerDirectives.castExact(receiverValue, receiverClass_);
                    // Any UnsupportedMessageException thrown by the receiver passes through
                    // unchanged to the library caller.
                    return receiver_.getScope(frame, nodeEnter);
                }
            }
        }

        @GeneratedBy(AbstractInstrumentableBytecodeNode.class)
        static class Uncached extends NodeLibrary {

            private final Class<? extends AbstractInstrumentableBytecodeNode> receiverClass_;

            protected Uncached(Object receiverValue) {
                AbstractInstrumentableBytecodeNode receiver_ = (AbstractInstrumentableBytecodeNode) receiverValue;
                this.receiverClass_ = receiver_.getClass();
            }

            /**
             * Kept out of compilation by the boundary, because the uncached path is meant to run
             * only in the interpreter.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return CompilerDirectives.isExact(receiver_, this.receiverClass_);
            }

            /**
             * Reports false, so this object is not adopted as a child node in a tree.
             */
            public final boolean isAdoptable() {
                return false;
            }

            public final NodeCost getCost() {
                // Tells the runtime this library serves receivers without specialization.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean hasScope(Object receiverValue, Frame frame) {
                // If this is reached from compiled code, it deoptimizes and invalidates that code,
                // so the forwarding below always runs interpreted.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    // A plain checked cast is enough here; the exact-class cast only helps
                    // compiled code.
                    AbstractInstrumentableBytecodeNode receiver_ = (AbstractInstrumentableBytecodeNode) receiverValue;
                    return receiver_.hasScope(frame);
                }
            }

            @Override
            public Object getScope(Object receiverValue, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert this.accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                {
                    AbstractInstrumentableBytecodeNode receiver_ = (AbstractInstrumentableBytecodeNode) receiverValue;
                    return receiver_.getScope(frame, nodeEnter);
                }
            }
        }
    }
}
