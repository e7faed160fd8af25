package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOf;
import com.oracle.truffle.espresso.nodes.bytecodes.InstanceOfFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Node classes that turn an arbitrary interop value into a guest StaticObject. Each node tries the
 * cases in a fixed order: foreign null, guest object, foreign value of the wanted kind, then
 * anything else.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {
    /**
     * Resolved once and shared by both node classes. It is used for cached dispatched libraries
     * and for the uncached fallback.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToInstant.class)
    public static final class ToInstantNodeGen extends ToReference.ToInstant {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit set of activated cases: 0x1 doForeignNull, 0x2 doEspresso, 0x4 doForeignInstant, 0x8
         * doUnsupported. Zero means nothing has run yet. Bits are only ever added.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * One library shared by the null, instant and unsupported cases. It stays null until the
         * first of those cases activates.
         */
        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToInstantNodeGen() {
        }

        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            // Fast path: only cases whose bit is already set are tried. Their guards are checked
            // in the same order as during specialization, so an object matching an earlier case
            // never reaches a later one.
            int state = state_0_;
            if (state != 0) {
                if ((state & 0x1) != 0) {
                    InteropLibrary interopLib = this.value;
                    // A StaticObject that interop reports as null is excluded here. It falls
                    // through to doEspresso instead of doForeignNull.
                    if (interopLib != null && interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                        return doForeignNull(object, interopLib);
                    }
                }
                if ((state & 0x2) != 0 && object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    InstanceOf.Dynamic instanceOfNode = this.espresso_instanceOf_;
                    if (instanceOfNode != null) {
                        Meta meta = this.getMeta();
                        return doEspresso(staticObject, instanceOfNode, meta);
                    }
                }
                // 0xc covers both foreign-value cases, so one test skips both when neither is
                // active.
                if ((state & 0xc) != 0) {
                    if ((state & 0x4) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && interopLib.isInstant(object)) { // library guard interop
                            Meta meta = this.getMeta();
                            return doForeignInstant(object, interopLib, meta);
                        }
                    }
                    if ((state & 0x8) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && !interopLib.isInstant(object)) { // library guard interop
                            return doUnsupported(object, interopLib);
                        }
                    }
                }
            }
            // No active case matched. Compiled code that assumed the current state is discarded
            // before the state is widened.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        /**
         * Picks the first case whose guard holds, sets its bit and runs it. Bits already set are
         * kept, so the node moves from monomorphic to polymorphic as new input kinds appear.
         */
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            InteropLibrary interopShared = value;
            InteropLibrary interopLib;
            if (interopShared != null) {
                interopLib = interopShared;
            } else {
                // The dispatched library caches up to 4 receiver types. It is adopted as a child
                // here, but stored in the shared field only once a case that uses it is chosen.
                interopLib = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopLib == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                if (value == null) {
                    // The fence makes the fully built library visible before its reference. A
                    // concurrent fast path that sees the field non-null never sees a half-built
                    // child.
                    VarHandle.storeStoreFence();
                    value = interopLib;
                }
                // The bit is written after the child field, so a fast path that sees the bit also
                // finds the cached child it needs.
                state = state | 0x1;
                state_0_ = state;
                return doForeignNull(object, interopLib);
            }
            Meta meta = null;
            if (object instanceof StaticObject) {
                StaticObject staticObject = (StaticObject) object;
                // The instanceOf node belongs only to doEspresso and is not shared with the
                // library cases.
                InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                espresso_instanceOf_ = instanceOf;
                meta = this.getMeta();
                state = state | 0x2;
                state_0_ = state;
                return doEspresso(staticObject, instanceOf, meta);
            }
            Meta meta1 = null;
            // Read again because the null case may have declined its freshly created library
            // without publishing it.
            InteropLibrary interopInstantShared = value;
            InteropLibrary interopInstant;
            if (interopInstantShared != null) {
                interopInstant = interopInstantShared;
            } else {
                interopInstant = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopInstant == null) {
                    throw new IllegalStateException("Specialization 'doForeignInstant(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopInstant.isInstant(object)) { // library guard interopInstant
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopInstant;
                }
                meta1 = this.getMeta();
                state = state | 0x4;
                state_0_ = state;
                return doForeignInstant(object, interopInstant, meta1);
            }
            InteropLibrary interopUnsupportedShared = value;
            InteropLibrary interopUnsupported;
            if (interopUnsupportedShared != null) {
                interopUnsupported = interopUnsupportedShared;
            } else {
                interopUnsupported = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopUnsupported == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This guard is the negation of the one above. Any object reaching it is accepted, so
            // foreign values of other kinds end in doUnsupported.
            if (!interopUnsupported.isInstant(object)) { // library guard interopUnsupported
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopUnsupported;
                }
                state = state | 0x8;
                state_0_ = state;
                return doUnsupported(object, interopUnsupported);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one bit set means one active case. For example, 0x4 & 0x3 is 0, which is
                // monomorphic. 0x6 & 0x5 is 0x4, which is polymorphic.
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToInstant create() {
            return new ToInstantNodeGen();
        }

        @NeverDefault
        public static ToReference.ToInstant getUncached() {
            return UNCACHED;
        }

        /**
         * Runs the same case order as the cached node, using uncached libraries, and keeps no
         * state. DenyReplace keeps this shared instance from being replaced.
         */
        @GeneratedBy(ToReference.ToInstant.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToInstant {
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                // The same StaticObject exclusion as the cached path, so both paths send every
                // input to the same case.
                if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                    return doForeignNull(object, INTEROP_LIBRARY_.getUncached());
                }
                if (object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    return doEspresso(staticObject, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isInstant(object)) { // library guard interopInstant
                    return doForeignInstant(object, INTEROP_LIBRARY_.getUncached(), this.getMeta());
                }
                if (!INTEROP_LIBRARY_.getUncached().isInstant(object)) { // library guard interopUnsupported
                    return doUnsupported(object, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
            }

            @Override
            public NodeCost getCost() {
                // Reported as megamorphic because it handles every input without specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
    /**
     * Same scheme as ToInstantNodeGen, with isDuration guards and doForeignDuration as case 0x4.
     */
    @GeneratedBy(ToReference.ToDuration.class)
    public static final class ToDurationNodeGen extends ToReference.ToDuration {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits: 0x1 doForeignNull, 0x2 doEspresso, 0x4 doForeignDuration, 0x8 doUnsupported. Zero
         * means uninitialized.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        @Node.Child private InteropLibrary value;
        @Node.Child private InstanceOf.Dynamic espresso_instanceOf_;

        private ToDurationNodeGen() {
        }

        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            if (state != 0) {
                if ((state & 0x1) != 0) {
                    InteropLibrary interopLib = this.value;
                    // StaticObjects are kept out of doForeignNull even when interop reports them
                    // as null.
                    if (interopLib != null && interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                        return doForeignNull(object, interopLib);
                    }
                }
                if ((state & 0x2) != 0 && object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    InstanceOf.Dynamic instanceOfNode = this.espresso_instanceOf_;
                    if (instanceOfNode != null) {
                        Meta meta = this.getMeta();
                        return doEspresso(staticObject, instanceOfNode, meta);
                    }
                }
                if ((state & 0xc) != 0) {
                    if ((state & 0x4) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && interopLib.isDuration(object)) { // library guard interop
                            Meta meta = this.getMeta();
                            return doForeignDuration(object, interopLib, meta);
                        }
                    }
                    if ((state & 0x8) != 0) {
                        InteropLibrary interopLib = this.value;
                        if (interopLib != null && !interopLib.isDuration(object)) { // library guard interop
                            return doUnsupported(object, interopLib);
                        }
                    }
                }
            }
            // Invalidates compiled code before the state changes, because state_0_ is
            // compilation-final.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            InteropLibrary interopShared = value;
            InteropLibrary interopLib;
            if (interopShared != null) {
                interopLib = interopShared;
            } else {
                // Adopted immediately, but published to the shared field only once a case using it
                // is taken.
                interopLib = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopLib == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopLib.isNull(object) && !ToReference.isStaticObject(object)) {
                if (value == null) {
                    // Orders the child's construction before its publication, as in the instant
                    // node.
                    VarHandle.storeStoreFence();
                    value = interopLib;
                }
                state = state | 0x1;
                state_0_ = state;
                return doForeignNull(object, interopLib);
            }
            Meta meta = null;
            if (object instanceof StaticObject) {
                StaticObject staticObject = (StaticObject) object;
                InstanceOf.Dynamic instanceOf = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                Objects.requireNonNull(instanceOf, "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                espresso_instanceOf_ = instanceOf;
                meta = this.getMeta();
                state = state | 0x2;
                state_0_ = state;
                return doEspresso(staticObject, instanceOf, meta);
            }
            Meta meta1 = null;
            // Re-read because a library created for the null check may not have been stored.
            InteropLibrary interopDurationShared = value;
            InteropLibrary interopDuration;
            if (interopDurationShared != null) {
                interopDuration = interopDurationShared;
            } else {
                interopDuration = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopDuration == null) {
                    throw new IllegalStateException("Specialization 'doForeignDuration(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (interopDuration.isDuration(object)) { // library guard interopDuration
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopDuration;
                }
                meta1 = this.getMeta();
                state = state | 0x4;
                state_0_ = state;
                return doForeignDuration(object, interopDuration, meta1);
            }
            InteropLibrary interopUnsupportedShared = value;
            InteropLibrary interopUnsupported;
            if (interopUnsupportedShared != null) {
                interopUnsupported = interopUnsupportedShared;
            } else {
                interopUnsupported = insert((INTEROP_LIBRARY_.createDispatched(4)));
                if (interopUnsupported == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // This guard is the complement of the duration guard, so every non-duration foreign
            // value is accepted here.
            if (!interopUnsupported.isDuration(object)) { // library guard interopUnsupported
                if (value == null) {
                    VarHandle.storeStoreFence();
                    value = interopUnsupported;
                }
                state = state | 0x8;
                state_0_ = state;
                return doUnsupported(object, interopUnsupported);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // A single set bit, such as 0x2, gives MONOMORPHIC. Two or more bits give
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToDuration create() {
            return new ToDurationNodeGen();
        }

        @NeverDefault
        public static ToReference.ToDuration getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToDuration.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToDuration {
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                // The case order matches the cached node, so cached and uncached execution agree
                // on every input.
                if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                    return doForeignNull(object, INTEROP_LIBRARY_.getUncached());
                }
                if (object instanceof StaticObject) {
                    StaticObject staticObject = (StaticObject) object;
                    return doEspresso(staticObject, InstanceOfFactory.DynamicNodeGen.getUncached(), this.getMeta());
                }
                if (INTEROP_LIBRARY_.getUncached().isDuration(object)) { // library guard interopDuration
                    return doForeignDuration(object, INTEROP_LIBRARY_.getUncached(), this.getMeta());
                }
                if (!INTEROP_LIBRARY_.getUncached().isDuration(object)) { // library guard interopUnsupported
                    return doUnsupported(object, INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The shared uncached instance cannot become a child of a node tree.
                return false;
            }
        }
    }

}
