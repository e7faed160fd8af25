/*
 * Registers the InteropLibrary export of InteropIterator. Every lookup, cached or uncached, gets
 * the same Uncached library object. That object is not adoptable, which is what lets one instance
 * be shared across all nodes. It answers isIterator and forwards the two iterator messages to the
 * iterator's own methods; other messages keep InteropLibrary's defaults.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;

/**
 * The InteropLibrary export of {@link InteropIterator}: one library, not adoptable, serves every
 * call.
 */
@GeneratedBy(InteropIterator.class)
final class InteropIteratorGen {

    static {
        // Runs when the class initializes, making the export known to the library system for
        // InteropIterator receivers.
        LibraryExport.register(InteropIterator.class, new InteropLibraryExports());
    }

    private InteropIteratorGen() {
    }

    @GeneratedBy(InteropIterator.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        /**
         * The one library object returned for every receiver; it has no state of its own.
         */
        private static final Uncached UNCACHED = new Uncached();

        private InteropLibraryExports() {
            // Declares an InteropLibrary export for InteropIterator receivers.
            super(InteropLibrary.class, InteropIterator.class, false, false, 0);
        }

        /**
         * Both factory methods return UNCACHED, so there is no specialized cached path; the assert
         * catches a receiver of another type in assertion-enabled runs.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof InteropIterator;
            return UNCACHED;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof InteropIterator;
            return UNCACHED;
        }

        @GeneratedBy(InteropIterator.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            /**
             * Guards the shared instance: it only handles InteropIterator receivers.
             */
            @Override
            public boolean accepts(Object receiver) {
                return receiver instanceof InteropIterator;
            }

            /**
             * Returning false keeps this shared instance from being adopted into any one node
             * tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Every InteropIterator is an iterator, whatever its kind or position.
             */
            @Override
            public boolean isIterator(Object receiver) {
                return true;
            }

            /**
             * The cast holds because accepts admits only InteropIterator receivers.
             */
            @Override
            @TruffleBoundary
            public boolean hasIteratorNextElement(Object receiver) throws UnsupportedMessageException {
                return ((InteropIterator) receiver).hasIteratorNextElement();
            }

            @Override
            @TruffleBoundary
            public Object getIteratorNextElement(Object receiver) throws UnsupportedMessageException, StopIterationException {
                return ((InteropIterator) receiver).getIteratorNextElement();
            }
        }
    }
}
