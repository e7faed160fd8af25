/*
 * Registers, in a static initializer, an InteropLibrary export for InvocableAddToBindings so that
 * receiver can answer isExecutable and execute. The export builds a Cached library, which lazily
 * inserts an AddPathToBindingsNode child and passes it with the argument array to the receiver's
 * execute. It can also build an Uncached library, which passes
 * AddPathToBindingsNodeGen.getUncached instead. Both libraries are bound to the exact receiver
 * class seen when they were created and accept only receivers of that class.
 */
package com.oracle.truffle.espresso.nodes.commands;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

import java.lang.invoke.VarHandle;

@GeneratedBy(AddPathToBindingsNode.InvocableAddToBindings.class)
@SuppressWarnings({"unused", "javadoc"})
public final class InvocableAddToBindingsGen {

    // Used only inside assertions, to check that a receiver of the exported class does not also
    // resolve through dynamic dispatch.
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when this class is loaded; the export is not registered with the library framework
        // before then.
        LibraryExport.register(AddPathToBindingsNode.InvocableAddToBindings.class, new InteropLibraryExports());
    }

    // Holder class only; it is never instantiated.
    private InvocableAddToBindingsGen() {
    }

    @GeneratedBy(AddPathToBindingsNode.InvocableAddToBindings.class)
    public static class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, AddPathToBindingsNode.InvocableAddToBindings.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Relies on the receiver being an InvocableAddToBindings; the cast in the Uncached
            // constructor throws ClassCastException otherwise.
            assert receiver instanceof AddPathToBindingsNode.InvocableAddToBindings;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof AddPathToBindingsNode.InvocableAddToBindings;
            return new Cached(receiver);
        }

        @SuppressWarnings({"unused", "javadoc"})
        @GeneratedBy(AddPathToBindingsNode.InvocableAddToBindings.class)
        public static class Cached extends InteropLibrary {

            // Exact runtime class of the receiver given at creation; accepts compares against it,
            // so an instance of a subclass is rejected.
            private final Class<? extends AddPathToBindingsNode.InvocableAddToBindings> receiverClass_;

            // Bit 0b1 is set once the addPath child exists; it is never cleared.
            private @CompilationFinal int state;
            private @Child AddPathToBindingsNode addPath;

            protected Cached(Object receiver) {
                AddPathToBindingsNode.InvocableAddToBindings castReceiver_ = (AddPathToBindingsNode.InvocableAddToBindings) receiver;
                this.receiverClass_ = castReceiver_.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || InvocableAddToBindingsGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null :
                                "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // isExact compares classes exactly rather than by instanceof, which matches the
                // castExact used by the messages below.
                return CompilerDirectives.isExact(receiver_, this.receiverClass_);
            }

            @Override
            public boolean isExecutable(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // castExact to the stored class gives compiled code the precise receiver type.
                AddPathToBindingsNode.InvocableAddToBindings channelReceiver_ = CompilerDirectives.castExact(receiver_, this.receiverClass_);
                return channelReceiver_.isExecutable();
            }

            @Override
            public Object execute(Object receiver_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                AddPathToBindingsNode.InvocableAddToBindings channelReceiver_ = CompilerDirectives.castExact(receiver_, this.receiverClass_);
                // The fast path needs the active bit and a non-null child; otherwise it
                // invalidates compiled code and specializes.
                int state = this.state;
                if (state != 0 /* is-active */ ) {
                    AddPathToBindingsNode addPath__ = this.addPath;
                    if (addPath__ != null) {
                        return channelReceiver_.execute(arg1Value, addPath__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(channelReceiver_, arg1Value);
            }

            // Creates the AddPathToBindingsNode, adopts it with insert, and publishes it behind a
            // fence. It then sets the active bit and runs the receiver's execute with the new
            // child.
            private Object executeAndSpecialize(AddPathToBindingsNode.InvocableAddToBindings channelReceiver_, Object[] arg1Value) throws ArityException, UnsupportedTypeException {
                int state = this.state;
                // The child is a fresh cached AddPathToBindingsNodeGen, which specializes again on
                // its own first execute.
                AddPathToBindingsNode addPath__ = super.insert(AddPathToBindingsNodeGen.create());
                if (addPath__ == null) {
                    throw new NullPointerException(
                                    "Specialization 'execute(InvocableAddToBindings, Object[], AddPathToBindingsNode)' cache 'addPath' returned a 'null' default value. " +
                                                    "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                }
                VarHandle.storeStoreFence();
                this.addPath = addPath__;
                state = state | 0b1 /* add-active */ ;
                this.state = state;
                return channelReceiver_.execute(arg1Value, addPath__);
            }

            @Override
            public NodeCost getCost() {
                // UNINITIALIZED before the first execute and MONOMORPHIC after it, since only one
                // child is ever cached.
                int state = this.state;
                if (state == 0b0 /* is-not-active */ ) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        @SuppressWarnings({"unused", "javadoc"})
        @GeneratedBy(AddPathToBindingsNode.InvocableAddToBindings.class)
        public static class Uncached extends InteropLibrary {

            // Same exact-class binding as in Cached, so both libraries accept the same receivers.
            private final Class<? extends AddPathToBindingsNode.InvocableAddToBindings> receiverClass_;

            protected Uncached(Object receiver) {
                AddPathToBindingsNode.InvocableAddToBindings castReceiver_ = (AddPathToBindingsNode.InvocableAddToBindings) receiver;
                this.receiverClass_ = castReceiver_.getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || InvocableAddToBindingsGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null :
                                "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return CompilerDirectives.isExact(receiver_, this.receiverClass_);
            }

            // Not adoptable, so one instance can serve callers without being parented into a tree.
            @Override
            public final boolean isAdoptable() {
                return false;
            }

            @Override
            public final NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean isExecutable(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast, unlike the castExact in Cached; a receiver of another type fails
                // here with ClassCastException.
                AddPathToBindingsNode.InvocableAddToBindings channelReceiver_ = (AddPathToBindingsNode.InvocableAddToBindings) receiver_;
                return channelReceiver_.isExecutable();
            }

            @Override
            @TruffleBoundary
            public Object execute(Object receiver_, Object... arg1Value) throws ArityException, UnsupportedTypeException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                AddPathToBindingsNode.InvocableAddToBindings channelReceiver_ = (AddPathToBindingsNode.InvocableAddToBindings) receiver_;
                // Passes the shared uncached AddPathToBindingsNode, so no node is created or
                // stored per call.
                return channelReceiver_.execute(arg1Value, AddPathToBindingsNodeGen.getUncached());
            }
        }
    }
}
