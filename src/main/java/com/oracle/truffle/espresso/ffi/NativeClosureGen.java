/*
 * Registers NativeClosure's InteropLibrary export with Truffle and supplies the library instances
 * for it. The static initializer does the registration when the class is initialized. The export
 * then hands out a Cached library for specialized call sites and an Uncached one for generic use.
 * Both only check the receiver type and forward isExecutable and execute to the NativeClosure
 * itself.
 */
package com.oracle.truffle.espresso.ffi;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.NodeCost;

/**
 * The InteropLibrary export of {@link NativeClosure}, in the form the DSL would generate it: the
 * library finds this class by the receiver's name plus {@code Gen} and registers it on load.
 */
@GeneratedBy(NativeClosure.class)
public final class NativeClosureGen {

    static {
        // Runs once, at class initialization; nothing else in these files registers the export.
        LibraryExport.register(NativeClosure.class, new InteropLibraryExports());
    }

    /**
     * No instances: the class exists for its static initializer and nested types.
     */
    private NativeClosureGen() {
    }

    @GeneratedBy(NativeClosure.class)
    public static class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, NativeClosure.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof NativeClosure;
            return new Uncached();
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof NativeClosure;
            // Each call gives a new instance, and no receiver state is kept in it, since accepts
            // checks only the type.
            return new Cached();
        }

        @GeneratedBy(NativeClosure.class)
        public static class Cached extends InteropLibrary {

            protected Cached() {
            }

            @Override
            public boolean accepts(Object receiver) {
                // A type check alone: any NativeClosure is accepted, so one cached instance serves
                // every closure.
                return receiver instanceof NativeClosure;
            }

            @Override
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeClosure) receiver).isExecutable();
            }

            @Override
            public Object execute(Object receiver, Object... arguments) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The cast relies on callers having checked accepts; the assert checks it only
                // with assertions on.
                return ((NativeClosure) receiver).execute(arguments);
            }
        }

        @GeneratedBy(NativeClosure.class)
        public static class Uncached extends InteropLibrary {

            protected Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                return receiver instanceof NativeClosure;
            }

            @Override
            public final boolean isAdoptable() {
                // Not adoptable, so it never becomes a child in a node tree and one instance can
                // be shared; MEGAMORPHIC marks it as the generic variant.
                return false;
            }

            @Override
            public final NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeClosure) receiver).isExecutable();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver, Object... arguments) {
                // The boundary keeps these uncached calls out of partial evaluation, so compiled
                // code calls them instead of inlining them.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeClosure) receiver).execute(arguments);
            }
        }
    }
}
