/*
 * Registers the InteropLibrary export for RawPointer when this class is initialized, so interop
 * calls on a RawPointer can resolve. The export creates one of two library kinds, and both forward
 * isPointer, asPointer and isNull to the same methods on RawPointer. Cached is meant for use as an
 * inlined node. Uncached is shared, is never adopted, and keeps each call behind a
 * TruffleBoundary.
 */
package com.oracle.truffle.espresso.ffi;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.NodeCost;

/**
 * The InteropLibrary export of {@link RawPointer}, in the form the DSL would generate it: the
 * library finds this class by the receiver's name plus {@code Gen} and registers it on load.
 */
@GeneratedBy(RawPointer.class)
public final class RawPointerGen {

    static {
        // This runs once, when RawPointerGen is initialized, and links RawPointer to the export
        // instance.
        LibraryExport.register(RawPointer.class, new InteropLibraryExports());
    }

    private RawPointerGen() {
    }

    @GeneratedBy(RawPointer.class)
    public static class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RawPointer.class, false, false, 0);
        }

        /**
         * The asserts run only when assertions are enabled; otherwise a receiver of another class
         * is caught only by the cast in the library method.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof RawPointer;
            return new Uncached();
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RawPointer;
            return new Cached();
        }

        @GeneratedBy(RawPointer.class)
        public static class Cached extends InteropLibrary {

            protected Cached() {
            }

            /**
             * The library accepts a receiver by class alone, so one Cached instance serves every
             * RawPointer.
             */
            @Override
            public boolean accepts(Object receiver) {
                return receiver instanceof RawPointer;
            }

            @Override
            public boolean isPointer(Object receiver) {
                // With assertions off, a receiver that is not a RawPointer fails in the cast with
                // ClassCastException.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RawPointer) receiver).isPointer();
            }

            @Override
            public long asPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RawPointer) receiver).asPointer();
            }

            @Override
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RawPointer) receiver).isNull();
            }
        }

        @GeneratedBy(RawPointer.class)
        public static class Uncached extends InteropLibrary {

            protected Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                return receiver instanceof RawPointer;
            }

            /**
             * An uncached library cannot be adopted into a node tree, and it reports megamorphic
             * cost because it serves any RawPointer receiver.
             */
            @Override
            public final boolean isAdoptable() {
                return false;
            }

            @Override
            public final NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The TruffleBoundary keeps the compiler from inlining through the shared library into
             * compiled code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RawPointer) receiver).isPointer();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RawPointer) receiver).asPointer();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RawPointer) receiver).isNull();
            }
        }
    }
}
