/*
 * Registers the interop behaviour of EspressoException with Truffle's library system: when the
 * class is initialized, one export is registered that hands out a cached or an uncached library
 * per receiver. Both libraries forward each message to the guest exception read from the receiver,
 * except those in OWN_MESSAGES. They answer throwException by rethrowing the receiver itself, so
 * the host sees the same exception object. The cached one keeps a dispatched child library for the
 * guest object; the uncached one looks up an uncached library on every call.
 */
package com.oracle.truffle.espresso.runtime;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.utilities.FinalBitSet;

/**
 * The InteropLibrary export of {@link EspressoException}: its messages are delegated to the guest
 * {@code Throwable} it carries (exception type, message, cause, members, meta-object...), except
 * {@code throwException}, which throws the exception itself again, and the stack trace and source
 * location messages, which come from the exception's own (Truffle) stack trace.
 */
@GeneratedBy(EspressoException.class)
final class EspressoExceptionGen {

    /**
     * Resolved once and shared by both variants to create libraries for the guest exception.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    static {
        LibraryExport.register(EspressoException.class, new InteropLibraryExports());
    }

    private EspressoExceptionGen() {
    }

    @GeneratedBy(EspressoException.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        /** The messages not delegated to the guest exception. */
        private static final FinalBitSet OWN_MESSAGES = createMessageBitSet(INTEROP_LIBRARY_, "throwException", "hasExceptionStackTrace", "getExceptionStackTrace", "hasSourceLocation",
                        "getSourceLocation");

        private InteropLibraryExports() {
            super(InteropLibrary.class, EspressoException.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof EspressoException;
            return createDelegate(INTEROP_LIBRARY_, new Uncached());
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof EspressoException;
            return createDelegate(INTEROP_LIBRARY_, new Cached());
        }

        @GeneratedBy(EspressoException.class)
        private static final class Cached extends InteropLibrary implements LibraryExport.DelegateExport {

            /**
             * Dispatched library with a limit of 3, so the child specializes on at most three
             * different guest exception receivers before going generic.
             */
            @Child private InteropLibrary exceptionLibrary = INTEROP_LIBRARY_.createDispatched(3);

            @Override
            public boolean accepts(Object receiver) {
                return receiver instanceof EspressoException;
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return OWN_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver) {
                // The delegate is the guest Throwable that the EspressoException wraps.
                return ((EspressoException) receiver).getGuestException();
            }

            @Override
            public Library getDelegateExportLibrary(Object delegate) {
                return exceptionLibrary;
            }

            @Override
            public RuntimeException throwException(Object receiver) {
                // Rethrows the receiver itself, not the guest object, so host code catching it
                // gets the same EspressoException with its recorded stack trace.
                throw (EspressoException) receiver;
            }
        }

        @GeneratedBy(EspressoException.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary implements LibraryExport.DelegateExport {

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                return receiver instanceof EspressoException;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so it is never inserted into a node tree; @DenyReplace also keeps
                // it from being replaced.
                return false;
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return OWN_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver) {
                return ((EspressoException) receiver).getGuestException();
            }

            @Override
            @TruffleBoundary
            public Library getDelegateExportLibrary(Object delegate) {
                // Looked up on each call, matching an uncached library that keeps no state.
                return INTEROP_LIBRARY_.getUncached(delegate);
            }

            @Override
            public RuntimeException throwException(Object receiver) {
                throw (EspressoException) receiver;
            }
        }
    }
}
