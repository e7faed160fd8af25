package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToThrowable.class)
    public static final class ToThrowableNodeGen extends ToReference.ToThrowable {

        private static final Uncached UNCACHED = new Uncached();

        // Bits of active specializations (0x5d) and of initialized caches (0x02, 0x20).
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InteropLibrary foreign_interop_;

        private ToThrowableNodeGen() {
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            // The state is read once, so every check in this call sees the same bits.
            int state_0 = this.state_0_;
            // The mask 0x5d is 0x01 | 0x04 | 0x08 | 0x10 | 0x40, so it holds only the
            // specialization bits and not the cache bits 0x02 and 0x20. A zero result means
            // nothing is specialized yet, and the call goes straight to executeAndSpecialize.
            if ((state_0 & 0x0000005d) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) || doEspresso(StaticObject, Meta) || doEspressoException(EspressoException) || doforeign(Object, InteropLibrary, EspressoContext) || doUnsupported(Object) */) {
                if ((state_0 & 0x00000001) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                    InteropLibrary foreignNull__interop__ = this.foreignNull_interop_;
                    // A null child counts as a failed guard and falls through to specialization.
                    if (foreignNull__interop__ != null) {
                        // Espresso objects are excluded even when interop reports them as null, so
                        // they reach doEspresso instead.
                        if ((foreignNull__interop__.isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                            EspressoLanguage language__ = (super.getLanguage());
                            return doForeignNull(value, language__, foreignNull__interop__);
                        }
                    }
                }
                if ((state_0 & 0x00000004) != 0 /* is-active doEspresso(StaticObject, Meta) */) {
                    if (value instanceof StaticObject) {
                        StaticObject valueCasted__ = (StaticObject) value;
                        Meta meta__ = (super.getMeta());
                        return doEspresso(valueCasted__, meta__);
                    }
                }
                if ((state_0 & 0x00000008) != 0 /* is-active doEspressoException(EspressoException) */) {
                    if (value instanceof EspressoException) {
                        EspressoException valueCasted1_ = (EspressoException) value;
                        return doEspressoException(valueCasted1_);
                    }
                }
                // 0x50 is 0x10 | 0x40, so one test can skip both doforeign and the fallback.
                if ((state_0 & 0x00000050) != 0 /* is-active doforeign(Object, InteropLibrary, EspressoContext) || doUnsupported(Object) */) {
                    if ((state_0 & 0x00000010) != 0 /* is-active doforeign(Object, InteropLibrary, EspressoContext) */) {
                        InteropLibrary foreignInterop__ = this.foreign_interop_;
                        if (foreignInterop__ != null) {
                            // Espresso exceptions are left to doEspressoException, even though
                            // interop may also report them as exceptions.
                            if ((!(ToReference.isStaticObject(value))) && (foreignInterop__.isException(value)) && (!(ToReference.isEspressoException(value)))) {
                                EspressoContext context__ = (super.getContext());
                                return doforeign(value, foreignInterop__, context__);
                            }
                        }
                    }
                    if ((state_0 & 0x00000040) != 0 /* is-active doUnsupported(Object) */) {
                        // The fallback guard is re-evaluated on every call, because a value may
                        // now match a specialization that is not yet active.
                        if (fallbackGuard_(state_0, value)) {
                            return doUnsupported(value);
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code treats it as a constant. Compiled
            // code is invalidated before the state changes so that it does not keep running with
            // stale bits.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            EspressoLanguage language = null;
            // This is a dispatched library that caches up to 4 receiver kinds before it goes
            // generic.
            InteropLibrary foreignNull__interop__ = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state_0 & 0x00000002) == 0 /* foreignNull interop not cached yet */) {
                Objects.requireNonNull(this.insert(foreignNull__interop__), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // This fence orders the writes that built the inserted library before the field
                // write, so another thread that sees the field also sees a fully built child.
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNull__interop__;
                // The cache bit is recorded only in the local copy. It reaches state_0_ together
                // with whichever specialization bit this call adds.
                state_0 = state_0 | 0x00000002 /* foreignNull interop cached */;
            }
            // This is the same guard as the fast path, checked in the same priority order: null,
            // StaticObject, EspressoException, foreign exception, and finally unsupported.
            if (foreignNull__interop__.isNull(value) && (!(ToReference.isStaticObject(value)))) {
                language = (super.getLanguage());
                Objects.requireNonNull(this.insert(foreignNull__interop__), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = foreignNull__interop__;
                state_0 = state_0 | 0x00000001 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                // The state is written only after the child fields. A reader that sees the new bit
                // in execute also finds the field set, and it still null-checks the field.
                this.state_0_ = state_0;
                return doForeignNull(value, language, foreignNull__interop__);
            }
            Meta meta = null;
            if (value instanceof StaticObject) {
                StaticObject valueCasted__ = (StaticObject) value;
                meta = (super.getMeta());
                state_0 = state_0 | 0x00000004 /* add-active doEspresso(StaticObject, Meta) */;
                this.state_0_ = state_0;
                return doEspresso(valueCasted__, meta);
            }
            if (value instanceof EspressoException) {
                EspressoException valueCasted1_ = (EspressoException) value;
                state_0 = state_0 | 0x00000008 /* add-active doEspressoException(EspressoException) */;
                this.state_0_ = state_0;
                return doEspressoException(valueCasted1_);
            }
            EspressoContext context = null;
            // A foreign exception must not be a StaticObject or an EspressoException. Both of
            // those were already handled above.
            if ((!(ToReference.isStaticObject(value)))) {
                InteropLibrary foreign_interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if ((state_0 & 0x00000020) == 0 /* foreign interop not cached yet */) {
                    Objects.requireNonNull(this.insert(foreign_interop), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = foreign_interop;
                    state_0 = state_0 | 0x00000020 /* foreign interop cached */;
                }
                if (foreign_interop.isException(value) && (!(ToReference.isEspressoException(value)))) {
                    Objects.requireNonNull(this.insert(foreign_interop), "Specialization 'doforeign(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreign_interop_ = foreign_interop;
                    context = (super.getContext());
                    state_0 = state_0 | 0x00000010 /* add-active doforeign(Object, InteropLibrary, EspressoContext) */;
                    this.state_0_ = state_0;
                    return doforeign(value, foreign_interop, context);
                }
            }
            // No other guard matched. Recording doUnsupported keeps later values of this kind on
            // the fast path.
            state_0 = state_0 | 0x00000040 /* add-active doUnsupported(Object) */;
            this.state_0_ = state_0;
            return doUnsupported(value);
        }

        /**
         * Returns true only when every other specialization's guard is known to fail for this
         * value. A false result means a not yet active specialization might accept the value, so
         * execute respecializes instead of calling doUnsupported.
         */
        private boolean fallbackGuard_(int state_0, Object value) {
            InteropLibrary foreignNull__interop__ = this.foreignNull_interop_;
            // The null test needs the cached foreignNull library, so the guard can only succeed
            // after bit 0x02 is set. Without that bit nothing can be proven, and the result is
            // false.
            if ((state_0 & 0x00000002) != 0 && foreignNull__interop__ != null && !foreignNull__interop__.isNull(value)
                            || (state_0 & 0x00000002) != 0 && ToReference.isStaticObject(value)) {
                // A StaticObject with doEspresso still inactive must respecialize rather than be
                // reported as unsupported.
                if ((state_0 & 0x00000004) == 0 /* is-not-active doEspresso(StaticObject, Meta) */ && value instanceof StaticObject) {
                    return false;
                }
                if ((state_0 & 0x00000008) == 0 /* is-not-active doEspressoException(EspressoException) */ && value instanceof EspressoException) {
                    return false;
                }
                if (!ToReference.isStaticObject(value)) {
                    InteropLibrary foreignInterop__ = this.foreign_interop_;
                    // The value could still be a foreign exception unless the foreign library is
                    // cached and both exception guards are shown to fail.
                    if (((state_0 & 0x00000020) == 0 || foreignInterop__ == null || foreignInterop__.isException(value))
                                    && ((state_0 & 0x00000020) == 0 || !ToReference.isEspressoException(value))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // This masks out the cache bits, so a node that only cached a library still counts as
            // uninitialized.
            if ((state_0 & 0x0000005d) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_0 & 0x0000005d & ((state_0 & 0x0000005d) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToThrowable create() {
            return new ToThrowableNodeGen();
        }

        @NeverDefault
        public static ToReference.ToThrowable getUncached() {
            return UNCACHED;
        }

        /**
         * This is a shared singleton used where no node tree is available. It checks every guard
         * on each call in the same order as the specializing path.
         */
        @GeneratedBy(ToReference.ToThrowable.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToThrowable {

            /**
             * Nothing here is specialized, so the whole call stays out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                // The uncached library accepts any receiver, so nothing has to be cached.
                if ((INTEROP_LIBRARY_.getUncached().isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                    return doForeignNull(value, (super.getLanguage()), INTEROP_LIBRARY_.getUncached());
                }
                if (value instanceof StaticObject) {
                    StaticObject valueCasted__ = (StaticObject) value;
                    return doEspresso(valueCasted__, (super.getMeta()));
                } else {
                    if (value instanceof EspressoException) {
                        EspressoException valueCasted1_ = (EspressoException) value;
                        return doEspressoException(valueCasted1_);
                    } else {
                        if (((!(ToReference.isStaticObject(value))) && (INTEROP_LIBRARY_.getUncached().isException(value)) && !(ToReference.isEspressoException(value))))
                        {
                            return doforeign(value, INTEROP_LIBRARY_.getUncached(), (super.getContext()));
                        }
                    }
                }
                return doUnsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * This instance is shared, so it must never be adopted as a child of some tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * The layout matches ToThrowableNodeGen. Specialization bits 0x01, 0x04, 0x10 and 0x20 are
     * active, and bits 0x02 and 0x08 mark cached libraries. The priority order here is null,
     * foreign exception, StaticObject, then unsupported.
     */
    @GeneratedBy(ToReference.ToForeignException.class)
    public static final class ToForeignExceptionNodeGen extends ToReference.ToForeignException {

        private static final Uncached UNCACHED = new Uncached();

        // Bits of active specializations (0x35) and of initialized caches (0x02, 0x08).
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child private InteropLibrary foreignNull_interop_;
        @Node.Child private InteropLibrary foreignException_interop_;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToForeignExceptionNodeGen() {
        }

        @Override
        public StaticObject execute(Object value) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            // 0x35 is 0x01 | 0x04 | 0x10 | 0x20, which is the specialization bits without the
            // cache bits.
            if ((state_0 & 0x00000035) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) || doForeignException(Object, InteropLibrary, EspressoContext) || doEspresso(StaticObject, Dynamic) || doUnsupported(Object) */) {
                // 0x05 groups the two specializations that depend on cached interop libraries.
                if ((state_0 & 0x00000005) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) || doForeignException(Object, InteropLibrary, EspressoContext) */) {
                    if ((state_0 & 0x00000001) != 0 /* is-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */) {
                        InteropLibrary interop = this.foreignNull_interop_;
                        if (interop != null) {
                            if ((interop.isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                                EspressoLanguage language = (super.getLanguage());
                                return doForeignNull(value, language, interop);
                            }
                        }
                    }
                    if ((state_0 & 0x00000004) != 0 /* is-active doForeignException(Object, InteropLibrary, EspressoContext) */) {
                        InteropLibrary interop1 = this.foreignException_interop_;
                        if (interop1 != null) {
                            if ((!(ToReference.isStaticObject(value))) && (interop1.isException(value)) && (!(ToReference.isEspressoException(value)))) {
                                EspressoContext context = (super.getContext());
                                return doForeignException(value, interop1, context);
                            }
                        }
                    }
                }
                if ((state_0 & 0x00000010) != 0 /* is-active doEspresso(StaticObject, Dynamic) */) {
                    if (value instanceof StaticObject) {
                        StaticObject valueCasted__ = (StaticObject) value;
                        InstanceOf.Dynamic instanceOf = this.espresso_instanceOf_;
                        // The instanceOf child has no separate cache bit, so its presence is
                        // tested directly.
                        if (instanceOf != null) {
                            return doEspresso(valueCasted__, instanceOf);
                        }
                    }
                }
                if ((state_0 & 0x00000020) != 0 /* is-active doUnsupported(Object) */) {
                    if (fallbackGuard_(state_0, value)) {
                        return doUnsupported(value);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        private StaticObject executeAndSpecialize(Object value) throws UnsupportedTypeException {
            int state_0 = this.state_0_;
            EspressoLanguage language = null;
            InteropLibrary interop = this.insert(INTEROP_LIBRARY_.createDispatched(4));
            if ((state_0 & 0x00000002) == 0 /* foreignNull interop not cached yet */) {
                Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state_0 = state_0 | 0x00000002 /* foreignNull interop cached */;
            }
            if (interop.isNull(value) && (!(ToReference.isStaticObject(value)))) {
                language = (super.getLanguage());
                Objects.requireNonNull(this.insert(interop), "Specialization 'doForeignNull(Object, EspressoLanguage, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.foreignNull_interop_ = interop;
                state_0 = state_0 | 0x00000001 /* add-active doForeignNull(Object, EspressoLanguage, InteropLibrary) */;
                this.state_0_ = state_0;
                return doForeignNull(value, language, interop);
            }
            EspressoContext context = null;
            // The foreign exception check runs before the StaticObject branch. Espresso objects
            // never reach it, because isStaticObject excludes them.
            if ((!(ToReference.isStaticObject(value)))) {
                InteropLibrary interop1 = this.insert(INTEROP_LIBRARY_.createDispatched(4));
                if ((state_0 & 0x00000008) == 0 /* foreignException interop not cached yet */) {
                    Objects.requireNonNull(this.insert(interop1), "Specialization 'doForeignException(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignException_interop_ = interop1;
                    state_0 = state_0 | 0x00000008 /* foreignException interop cached */;
                }
                if (interop1.isException(value) && (!(ToReference.isEspressoException(value)))) {
                    Objects.requireNonNull(this.insert(interop1), "Specialization 'doForeignException(Object, InteropLibrary, EspressoContext)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignException_interop_ = interop1;
                    context = (super.getContext());
                    state_0 = state_0 | 0x00000004 /* add-active doForeignException(Object, InteropLibrary, EspressoContext) */;
                    this.state_0_ = state_0;
                    return doForeignException(value, interop1, context);
                }
            }
            InstanceOf.Dynamic instanceOf = null;
            if (value instanceof StaticObject) {
                StaticObject valueCasted__ = (StaticObject) value;
                // A fresh InstanceOf.Dynamic child is inserted and published whenever this branch
                // specializes.
                instanceOf = (InstanceOf.Dynamic) this.insert((InstanceOfFactory.DynamicNodeGen.create()));
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espresso_instanceOf_ = instanceOf;
                state_0 = state_0 | 0x00000010 /* add-active doEspresso(StaticObject, Dynamic) */;
                this.state_0_ = state_0;
                return doEspresso(valueCasted__, instanceOf);
            }
            state_0 = state_0 | 0x00000020 /* add-active doUnsupported(Object) */;
            this.state_0_ = state_0;
            return doUnsupported(value);
        }

        /**
         * This uses the same rule as the ToThrowable guard, without an EspressoException branch.
         * It returns true only when the null, foreign-exception and StaticObject guards all
         * provably fail.
         */
        private boolean fallbackGuard_(int state_0, Object value) {
            InteropLibrary interop = this.foreignNull_interop_;
            if ((state_0 & 0x00000002) != 0 && interop != null && !interop.isNull(value)
                            || (state_0 & 0x00000002) != 0 && ToReference.isStaticObject(value)) {
                // For a non-StaticObject, the value might still be a foreign exception unless the
                // cached library proves that it is not one.
                if (!ToReference.isStaticObject(value)) {
                    InteropLibrary interop1 = this.foreignException_interop_;
                    if (((state_0 & 0x00000008) == 0 || interop1 == null || interop1.isException(value))
                                    && ((state_0 & 0x00000008) == 0 || !ToReference.isEspressoException(value))) {
                        return false;
                    }
                }
                // A StaticObject with doEspresso inactive must respecialize.
                if ((state_0 & 0x00000010) == 0 /* is-not-active doEspresso(StaticObject, Dynamic) */ && value instanceof StaticObject) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public NodeCost getCost() {
            int state_0 = this.state_0_;
            // The same single-bit test applies here over mask 0x35.
            if ((state_0 & 0x00000035) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state_0 & 0x00000035 & ((state_0 & 0x00000035) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToForeignException create() {
            return new ToForeignExceptionNodeGen();
        }

        @NeverDefault
        public static ToReference.ToForeignException getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToForeignException.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToForeignException {

            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object value) throws UnsupportedTypeException {
                if ((INTEROP_LIBRARY_.getUncached().isNull(value)) && (!(ToReference.isStaticObject(value)))) {
                    return doForeignNull(value, (super.getLanguage()), INTEROP_LIBRARY_.getUncached());
                }
                // This is the same order as the specializing path: a foreign exception is tested
                // before the StaticObject case.
                if ((!(ToReference.isStaticObject(value))) && (INTEROP_LIBRARY_.getUncached().isException(value)) && (!(ToReference.isEspressoException(value))))
                {
                    return doForeignException(value, INTEROP_LIBRARY_.getUncached(), (super.getContext()));
                }
                if (value instanceof StaticObject) {
                    StaticObject valueCasted__ = (StaticObject) value;
                    return doEspresso(valueCasted__, InstanceOfFactory.DynamicNodeGen.getUncached());
                }
                return doUnsupported(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

}
