/*
 * Registers the InteropLibrary export of EspressoBindings when this class is initialized, and
 * supplies the library that forwards each supported message to the bindings' package-private
 * method of the same name. Cached and uncached requests both get an Exports instance. The two
 * differ only in whether it may be adopted into a node tree. Messages not overridden keep
 * InteropLibrary's default behaviour.
 */
package com.oracle.truffle.espresso.runtime;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.library.LibraryExport;

/**
 * The interop export of {@link EspressoBindings}, written by hand: one library class serves as
 * the cached and the uncached library, since it keeps no state.
 */
final class EspressoBindingsGen {

    static {
        // Registration runs once, during class initialization of EspressoBindingsGen. No export
        // exists for the bindings before that.
        LibraryExport.register(EspressoBindings.class, new InteropLibraryExports());
    }

    private EspressoBindingsGen() {
    }

    @GeneratedBy(EspressoBindings.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, EspressoBindings.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // An uncached library is not adoptable, so it is used without being inserted as a
            // child node.
            return new Exports(false);
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            // A cached library is adoptable, so it can become part of the caller's node tree.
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
            // Every cast to EspressoBindings below holds only for receivers this method accepts.
            return receiver instanceof EspressoBindings;
        }

        @Override
        public boolean isAdoptable() {
            return adoptable;
        }

        @Override
        public boolean hasMembers(Object receiver) {
            return ((EspressoBindings) receiver).hasMembers();
        }

        @Override
        public boolean isScope(Object receiver) {
            return ((EspressoBindings) receiver).isScope();
        }

        @Override
        public boolean hasLanguage(Object receiver) {
            return ((EspressoBindings) receiver).hasLanguage();
        }

        @Override
        public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) {
            return ((EspressoBindings) receiver).getLanguage();
        }

        @Override
        public Object toDisplayString(Object receiver, boolean allowSideEffects) {
            return ((EspressoBindings) receiver).toDisplayString(allowSideEffects);
        }

        /**
         * The member messages allocate an InteropArray or run a class lookup, so they are kept out
         * of partially evaluated code.
         */
        @Override
        @TruffleBoundary
        public Object getMembers(Object receiver, boolean includeInternal) {
            return ((EspressoBindings) receiver).getMembers(includeInternal);
        }

        @Override
        @TruffleBoundary
        public boolean isMemberReadable(Object receiver, String member) {
            return ((EspressoBindings) receiver).isMemberReadable(member);
        }

        @Override
        @TruffleBoundary
        public Object readMember(Object receiver, String member) throws UnknownIdentifierException {
            // An UnknownIdentifierException from the bindings passes through to the caller
            // unchanged.
            return ((EspressoBindings) receiver).readMember(member);
        }
    }
}
