/*
 * Registers the DynamicDispatchLibrary export for StaticObject and provides its two library forms.
 * Both forms accept any StaticObject, leave the receiver as it is, and ask the object's own
 * dispatch() for the class that answers the other libraries. The cached form is made afresh for
 * each call site. The uncached form is one shared instance that is never adopted into a node tree
 * and keeps dispatch() behind a TruffleBoundary. Registration runs in the static initializer,
 * which StaticObject triggers by calling the empty register().
 */
package com.oracle.truffle.espresso.runtime.staticobject;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;

/**
 * The {@link DynamicDispatchLibrary} export of {@link StaticObject}: every guest object dispatches
 * its other libraries to the interop class {@link StaticObject#dispatch()} returns. Registered when
 * this class is initialized, which {@link StaticObject}'s static initializer does.
 */
@GeneratedBy(StaticObject.class)
final class StaticObjectGen {

    static {
        // Runs once, on class initialization; until it has run, the library has no export to find
        // for StaticObject.
        LibraryExport.register(StaticObject.class, new DynamicDispatchLibraryExports());
    }

    private StaticObjectGen() {
    }

    /** Initializes this class, and with it the registration of the export. */
    static void register() {
    }

    @GeneratedBy(StaticObject.class)
    private static final class DynamicDispatchLibraryExports extends LibraryExport<DynamicDispatchLibrary> {
        /**
         * One uncached instance serves every receiver, since it holds no state.
         */
        private static final Uncached UNCACHED = new Uncached();

        private DynamicDispatchLibraryExports() {
            super(DynamicDispatchLibrary.class, StaticObject.class, false, false, 0);
        }

        @Override
        protected DynamicDispatchLibrary createUncached(Object receiver) {
            assert receiver instanceof StaticObject;
            return UNCACHED;
        }

        @Override
        protected DynamicDispatchLibrary createCached(Object receiver) {
            assert receiver instanceof StaticObject;
            // Each cached call site gets its own instance; since accepts() takes any StaticObject,
            // it never has to be swapped for another receiver.
            return new Cached();
        }

        @GeneratedBy(StaticObject.class)
        private static final class Cached extends DynamicDispatchLibrary {

            @Override
            public boolean accepts(Object receiver) {
                return receiver instanceof StaticObject;
            }

            @Override
            public Class<?> dispatch(Object receiver) {
                // The chosen class can differ between receivers of the same call site, because it
                // depends on each object's kind and klass.
                return ((StaticObject) receiver).dispatch();
            }

            @Override
            public Object cast(Object receiver) {
                // Cast returns the receiver itself: the dispatched libraries receive the
                // StaticObject unchanged.
                return receiver;
            }
        }

        @GeneratedBy(StaticObject.class)
        @DenyReplace
        private static final class Uncached extends DynamicDispatchLibrary {

            @Override
            public boolean accepts(Object receiver) {
                return receiver instanceof StaticObject;
            }

            @Override
            @TruffleBoundary
            public Class<?> dispatch(Object receiver) {
                // The boundary keeps the type checks in dispatch() out of compiled code on
                // uncached paths.
                return ((StaticObject) receiver).dispatch();
            }

            @Override
            public Object cast(Object receiver) {
                return receiver;
            }

            @Override
            public boolean isAdoptable() {
                // The shared singleton must not be adopted, because it would get a parent in one
                // tree while other trees still use it.
                return false;
            }
        }
    }
}
