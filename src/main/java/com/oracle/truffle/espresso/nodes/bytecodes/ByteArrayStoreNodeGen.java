/*
 * Supplies the concrete store node for ByteArrayStore.WithoutNullCheck. create() makes an
 * adoptable node that dispatches on each call, and getUncached() returns one shared node for use
 * outside a tree. The cached node checks isEspressoObject itself and then calls either doEspresso
 * or doArrayLike. For doArrayLike it uses an interop library that it creates when first needed and
 * keeps as a child. The uncached node makes the same choice but fetches the uncached library and
 * profile on every call.
 */
package com.oracle.truffle.espresso.nodes.bytecodes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Written by hand in place of the DSL output for {@link ByteArrayStore}: holds the factory of
 * {@link ByteArrayStore.WithoutNullCheck}.
 */
public final class ByteArrayStoreNodeGen {

    /**
     * Resolved once when the class loads and shared by every node, cached or uncached.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    private ByteArrayStoreNodeGen() {
    }

    /**
     * Guest arrays go to {@code doEspresso}; foreign arrays to {@code doArrayLike} with an interop
     * library (dispatched, limit 2) made on the first foreign array.
     */
    public static final class WithoutNullCheckNodeGen extends ByteArrayStore.WithoutNullCheck {

        /**
         * A single shared instance, which holds no per-call state.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Stays null until the first foreign array arrives; after that, every foreign store reuses
         * it.
         */
        @Child private InteropLibrary interop;
        /**
         * Created eagerly, so nodes that only ever see guest arrays also carry it.
         */
        private final BranchProfile exceptionProfile = BranchProfile.create();

        private WithoutNullCheckNodeGen() {
        }

        @Override
        public void execute(StaticObject array, int index, byte value) {
            // Guest arrays never touch the library, so a node that only sees guest arrays never
            // creates it.
            if (array.isEspressoObject()) {
                doEspresso(array, index, value);
                return;
            }
            InteropLibrary library = interop;
            if (library == null) {
                // The tree may only be changed in the interpreter, so compiled code for this node
                // is invalidated before the child is installed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // insert adopts the new library as a child of this node; the dispatched form
                // handles up to 2 receiver types before it goes generic.
                library = insert(INTEROP_LIBRARY_.createDispatched(2));
                interop = library;
            }
            // The same library and profile are passed on every foreign call, so both keep what
            // they learned across calls.
            doArrayLike(array, index, value, library, exceptionProfile);
        }

        public static ByteArrayStore.WithoutNullCheck create() {
            return new WithoutNullCheckNodeGen();
        }

        public static ByteArrayStore.WithoutNullCheck getUncached() {
            return UNCACHED;
        }

        private static final class Uncached extends ByteArrayStore.WithoutNullCheck {

            @Override
            @TruffleBoundary
            public void execute(StaticObject array, int index, byte value) {
                // Makes the same choice as the cached node, with no state to build up.
                if (array.isEspressoObject()) {
                    doEspresso(array, index, value);
                } else {
                    // The uncached profile records nothing, so it costs nothing on this path.
                    doArrayLike(array, index, value, INTEROP_LIBRARY_.getUncached(), BranchProfile.getUncached());
                }
            }

            @Override
            public boolean isAdoptable() {
                // The shared instance must not be adopted into a tree, since it has no single
                // parent.
                return false;
            }
        }
    }
}
