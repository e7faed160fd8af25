/*
 * Runs addPath with the argument array, the current context and an interop library, caching that
 * library as a child on the first execute. That first call stores the library and sets bit 0b1 of
 * state; later calls find both and go straight to addPath. The Uncached singleton instead uses an
 * uncached library on every call.
 */
package com.oracle.truffle.espresso.nodes.commands;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.runtime.EspressoContext;

import java.lang.invoke.VarHandle;

@GeneratedBy(AddPathToBindingsNode.class)
@SuppressWarnings({"unused", "javadoc"})
public final class AddPathToBindingsNodeGen extends AddPathToBindingsNode {

    private static final Uncached UNCACHED = new Uncached();
    // Resolved once for the class; both the cached slow path and the nested Uncached read it.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    private @CompilationFinal int state;
    // Dispatched library created with limit 1 in the slow path and written before the active bit.
    private @Child InteropLibrary lib;

    private AddPathToBindingsNodeGen() {
    }

    @Override
    public void execute(Object[] args) throws UnsupportedTypeException, ArityException {
        int state = this.state;
        if (state != 0 /* is-active */ ) {
            InteropLibrary lib__ = this.lib;
            if (lib__ != null) {
                // The context is looked up on every call rather than cached, so this node never
                // stores it.
                EspressoContext context__ = getContext();
                AddPathToBindingsNodeGen.addPath(args, context__, lib__);
                return;
            }
        }
        // Invalidates compiled code before the slow path writes the CompilationFinal state and the
        // lib child.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(args);
    }

    private void executeAndSpecialize(Object[] args) throws UnsupportedTypeException, ArityException {
        int state = this.state;
        EspressoContext context__ = super.getContext();
        InteropLibrary lib__ = super.insert((InteropLibrary) AddPathToBindingsNodeGen.INTEROP_LIBRARY_.createDispatched(1));
        if (lib__ == null) {
            throw new NullPointerException("Specialization 'addPath(Object[], EspressoContext, InteropLibrary)' cache 'lib' returned a 'null' default value. " +
                            "The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
        }
        // The fence orders the library's construction before the field write that publishes it to
        // the fast path.
        VarHandle.storeStoreFence();
        this.lib = lib__;
        // The active bit is set only after lib is stored; the fast path also checks lib for null.
        state = state | 0b1 /* add-active */ ;
        this.state = state;
        // The first call's work is done here, and any UnsupportedTypeException or ArityException
        // from addPath reaches the caller.
        AddPathToBindingsNodeGen.addPath(args, context__, lib__);
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        if (state == 0b0 /* is-not-active */ ) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    @NeverDefault
    public static AddPathToBindingsNode create() {
        return new AddPathToBindingsNodeGen();
    }

    @NeverDefault
    public static AddPathToBindingsNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(AddPathToBindingsNode.class)
    @DenyReplace
    private static final class Uncached extends AddPathToBindingsNode {

        /**
         * Uses the context and an uncached InteropLibrary on each call; TruffleBoundary keeps this
         * path out of compiled code.
         */
        @Override
        @TruffleBoundary
        public void execute(Object[] args) throws UnsupportedTypeException, ArityException {
            EspressoContext context__ = getContext();
            InteropLibrary lib__ = AddPathToBindingsNodeGen.INTEROP_LIBRARY_.getUncached();
            AddPathToBindingsNodeGen.addPath(args, context__, lib__);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Not adoptable, so the shared singleton is never parented into a tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}
