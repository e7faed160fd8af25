/*
 * Registers an InteropLibrary export for InteropArray when this class is initialized, so interop
 * messages sent to an InteropArray reach Exports. The cached and the uncached factory methods both
 * return an Exports instance; the two differ only in whether the instance may be adopted into a
 * node tree. Every message casts the receiver and calls the matching InteropArray method. Messages
 * not overridden here keep the library's defaults.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.library.LibraryExport;

/**
 * The interop export of {@link InteropArray}, written by hand: one library class serves as the
 * cached and the uncached library, since it keeps no state.
 */
final class InteropArrayGen {

    static {
        LibraryExport.register(InteropArray.class, new InteropLibraryExports());
    }

    private InteropArrayGen() {
    }

    @GeneratedBy(InteropArray.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, InteropArray.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Uncached instances are used outside a node tree, so this one reports itself as not
            // adoptable.
            return new Exports(false);
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            return new Exports(true);
        }
    }

    private static final class Exports extends InteropLibrary {
        private final boolean adoptable;

        Exports(boolean adoptable) {
            this.adoptable = adoptable;
        }

        @Override
        public boolean accepts(Object receiver) {
            // Every other method casts the receiver without checking, relying on this test having
            // passed first.
            return receiver instanceof InteropArray;
        }

        @Override
        public boolean isAdoptable() {
            return adoptable;
        }

        @Override
        public boolean hasArrayElements(Object receiver) {
            return ((InteropArray) receiver).hasArrayElements();
        }

        @Override
        public long getArraySize(Object receiver) {
            return ((InteropArray) receiver).getArraySize();
        }

        @Override
        public boolean isArrayElementReadable(Object receiver, long index) {
            return ((InteropArray) receiver).isArrayElementReadable(index);
        }

        /**
         * The boundary makes compiled code call the element read out of line instead of inlining
         * it.
         */
        @Override
        @TruffleBoundary
        public Object readArrayElement(Object receiver, long index) throws InvalidArrayIndexException {
            return ((InteropArray) receiver).readArrayElement(index);
        }
    }
}
