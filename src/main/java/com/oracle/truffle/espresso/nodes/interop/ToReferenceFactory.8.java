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
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToReference.class)
@SuppressWarnings("unused")
public final class ToReferenceFactory {
    /**
     * Resolved once and shared by all three cached node classes. Each cached node derives its own
     * dispatched library from it, and the uncached paths ask it for the uncached library on every
     * call.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Has a single behaviour and no cached state, so it reports MONOMORPHIC from the start and
     * never respecializes.
     */
    @GeneratedBy(ToReference.ToVoid.class)
    static final class ToVoidNodeGen extends ToReference.ToVoid {

        private ToVoidNodeGen() {
        }

        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            return doVoid(object);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToVoid create() {
            return new ToVoidNodeGen();
        }

        @NeverDefault
        public static ToReference.ToVoid getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToVoid.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToVoid {
            @CompilerDirectives.TruffleBoundary
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                return doVoid(object);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();
    }

    /**
     * Two specializations share one InteropLibrary child. Bit 0b1 of state_0_ marks the
     * foreign-null path and 0b10 the integer path, and both can be active at once.
     */
    @GeneratedBy(ToReference.ToInteger.class)
    static final class ToIntegerNodeGen extends ToReference.ToInteger {

        private ToIntegerNodeGen() {
        }

        @SuppressWarnings("truffle-neverdefault")
        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            // Read once so both guards test the same snapshot of the state.
            int stateBits_ = state_0_;
            if (stateBits_ != 0) {
                {
                    InteropLibrary value_ = this.value;
                    // The null check on the field stays even with the bit set. If the child is not
                    // yet visible, the fast path falls through to respecialization instead of
                    // dereferencing it.
                    if ((stateBits_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value_ != null) {
                        // The foreign-null guard is tried first. An object that is null to interop
                        // and is also a StaticObject fails this guard and fails the !isNull guard
                        // below, so it always ends in UnsupportedSpecializationException.
                        if (value_.isNull(object) && !ToReference.isStaticObject(object)) {
                            return (doForeignNull(object, value_));
                        }
                    }
                }
                if ((stateBits_ & 0b10) != 0 /* is-active doInteger(Object, InteropLibrary, ToInt, Meta) */) {
                    InteropLibrary integerLib = this.value;
                    if (integerLib != null) {
                        ToPrimitive.ToInt integerToInt = this.integer_toInt_;
                        if (integerToInt != null) {
                            if (!integerLib.isNull(object)) {
                                // Meta is looked up on every call, not cached in a field.
                                Meta meta = getMeta();
                                return (doInteger(object, integerLib, integerToInt, meta));
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code that assumed the old bits must be
            // discarded before the slow path changes them.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        @SuppressWarnings("unused")
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            {
                InteropLibrary value_ = this.value;
                InteropLibrary valueLib;
                if (value_ != null) {
                    valueLib = value_;
                } else {
                    // The dispatched library specializes on at most two receiver classes before it
                    // goes generic.
                    valueLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (valueLib == null) {
                        // A null here could not be told apart from the unset field, which the fast
                        // path reads as not yet initialized.
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (valueLib.isNull(object) && !ToReference.isStaticObject(object)) {
                    // The library is shared with doInteger. An instance already published by
                    // either path is kept, so only the first path to run installs one.
                    if (this.value == null) {
                        // Orders the construction of the inserted node before the field write.
                        // Another thread that sees a non-null field then also sees a fully built
                        // child.
                        VarHandle.storeStoreFence();
                        this.value = valueLib;
                    }
                    // The bit is set only after the child fields are written. The fast path tests
                    // both the bit and the fields, so a partly specialized node falls back to this
                    // method.
                    this.state_0_ = state = state | 0b1;
                    return (doForeignNull(object, valueLib));
                }
            }
            {
                Meta meta = null;
                InteropLibrary integerLib;
                // Reuses the library the foreign-null branch created or found above. A new one is
                // created only when that branch never got that far.
                InteropLibrary integerLib_ = this.value;
                if (integerLib_ != null) {
                    integerLib = integerLib_;
                } else {
                    integerLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (integerLib == null) {
                        throw new IllegalStateException("Specialization 'doInteger(Object, InteropLibrary, ToInt, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!integerLib.isNull(object)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = integerLib;
                    }
                    ToPrimitive.ToInt toInt;
                    // This branch is reached only while bit 0b10 is clear or the converter field
                    // is unset. In practice the converter is inserted once.
                    toInt = (ToPrimitive.ToInt) insert(ToPrimitiveFactory.ToIntNodeGen.create());
                    Objects.requireNonNull(toInt, "Specialization 'doInteger(Object, InteropLibrary, ToInt, Meta)' cache 'toInt' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // Same publication rule as for the library: the converter must be complete
                    // before integer_toInt_ becomes non-null.
                    VarHandle.storeStoreFence();
                    this.integer_toInt_ = (toInt);
                    meta = this.getMeta();
                    this.state_0_ = state = state | 0b10;
                    return (doInteger(object, integerLib, toInt, meta));
                }
            }
            // Reached only for an object that is null to interop and also a StaticObject. There is
            // no child node for the single argument, hence the null entry.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Clearing the lowest set bit leaves zero only when exactly one bit is set. For
                // example, 0b10 & 0b01 is 0, giving MONOMORPHIC, while 0b11 & 0b10 is 0b10, giving
                // POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @SuppressWarnings("unused")
        @NeverDefault
        public static ToReference.ToInteger create() {
            return new ToIntegerNodeGen();
        }

        @NeverDefault
        public static ToReference.ToInteger getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToInteger.class)
        @DenyReplace
        @SuppressWarnings("unused")
        private static final class Uncached extends ToReference.ToInteger {
            /**
             * Tries the same guards in the same order as the cached node. It fetches the uncached
             * library and converter on every call, so it holds no state.
             */
            @CompilerDirectives.TruffleBoundary
            @SuppressWarnings("truffle-neverdefault")
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                {
                    if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                        return (doForeignNull(object, INTEROP_LIBRARY_.getUncached()));
                    }
                }
                {
                    if (!INTEROP_LIBRARY_.getUncached().isNull(object)) {
                        return (doInteger(object, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToIntNodeGen.getUncached(), getMeta()));
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Zero means no specialization has run yet; getCost reports that as UNINITIALIZED.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Despite its name, this is the one interop library child shared by both specializations.
         */
        @SuppressWarnings("unused")
        @Node.Child private InteropLibrary value;
        @SuppressWarnings("unused")
        @Node.Child private ToPrimitive.ToInt integer_toInt_;
    }

    /**
     * Same structure as ToIntegerNodeGen, with doBoolean and a ToBoolean converter behind bit
     * 0b10.
     */
    @GeneratedBy(ToReference.ToBoolean.class)
    static final class ToBooleanNodeGen extends ToReference.ToBoolean {

        private ToBooleanNodeGen() {
        }

        @SuppressWarnings("truffle-neverdefault")
        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            int stateBits_ = state_0_;
            if (stateBits_ != 0) {
                {
                    InteropLibrary value_ = this.value;
                    if ((stateBits_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value_ != null) {
                        // As in the integer node, a StaticObject that is null to interop fails
                        // both guards and reaches the exception.
                        if (value_.isNull(object) && !ToReference.isStaticObject(object)) {
                            return (doForeignNull(object, value_));
                        }
                    }
                }
                if ((stateBits_ & 0b10) != 0 /* is-active doBoolean(Object, InteropLibrary, ToBoolean, Meta) */) {
                    InteropLibrary booleanLib = this.value;
                    if (booleanLib != null) {
                        ToPrimitive.ToBoolean booleanToBoolean = this.boolean_toBoolean_;
                        if (booleanToBoolean != null) {
                            if (!booleanLib.isNull(object)) {
                                Meta meta = getMeta();
                                return (doBoolean(object, booleanLib, booleanToBoolean, meta));
                            }
                        }
                    }
                }
            }
            // Compiled code treated state_0_ as constant, so it is invalidated before the slow
            // path changes the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        @SuppressWarnings("unused")
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            {
                InteropLibrary value_ = this.value;
                InteropLibrary valueLib;
                if (value_ != null) {
                    valueLib = value_;
                } else {
                    valueLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (valueLib == null) {
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (valueLib.isNull(object) && !ToReference.isStaticObject(object)) {
                    if (this.value == null) {
                        // The fence publishes the inserted child before the field that marks it as
                        // present.
                        VarHandle.storeStoreFence();
                        this.value = valueLib;
                    }
                    this.state_0_ = state = state | 0b1;
                    return (doForeignNull(object, valueLib));
                }
            }
            {
                Meta meta = null;
                InteropLibrary booleanLib;
                InteropLibrary booleanLib_ = this.value;
                if (booleanLib_ != null) {
                    booleanLib = booleanLib_;
                } else {
                    booleanLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (booleanLib == null) {
                        throw new IllegalStateException("Specialization 'doBoolean(Object, InteropLibrary, ToBoolean, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!booleanLib.isNull(object)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = booleanLib;
                    }
                    ToPrimitive.ToBoolean toBoolean;
                    toBoolean = (ToPrimitive.ToBoolean) insert(ToPrimitiveFactory.ToBooleanNodeGen.create());
                    Objects.requireNonNull(toBoolean, "Specialization 'doBoolean(Object, InteropLibrary, ToBoolean, Meta)' cache 'toBoolean' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The converter must be fully visible before boolean_toBoolean_ turns non-null
                    // and before bit 0b10 is set.
                    VarHandle.storeStoreFence();
                    this.boolean_toBoolean_ = (toBoolean);
                    meta = this.getMeta();
                    this.state_0_ = state = state | 0b10;
                    return (doBoolean(object, booleanLib, toBoolean, meta));
                }
            }
            // Reached only for a StaticObject that is null to interop.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One set bit means one active path; 0b11 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @SuppressWarnings("unused")
        @NeverDefault
        public static ToReference.ToBoolean create() {
            return new ToBooleanNodeGen();
        }

        @NeverDefault
        public static ToReference.ToBoolean getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToBoolean.class)
        @DenyReplace
        @SuppressWarnings("unused")
        private static final class Uncached extends ToReference.ToBoolean {
            @CompilerDirectives.TruffleBoundary
            @SuppressWarnings("truffle-neverdefault")
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                {
                    if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                        return (doForeignNull(object, INTEROP_LIBRARY_.getUncached()));
                    }
                }
                {
                    if (!INTEROP_LIBRARY_.getUncached().isNull(object)) {
                        return (doBoolean(object, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToBooleanNodeGen.getUncached(), getMeta()));
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @SuppressWarnings("unused")
        @Node.Child private InteropLibrary value;
        @SuppressWarnings("unused")
        @Node.Child private ToPrimitive.ToBoolean boolean_toBoolean_;
    }

    /**
     * Same structure as ToIntegerNodeGen, with doByte and a ToByte converter behind bit 0b10.
     */
    @GeneratedBy(ToReference.ToByte.class)
    static final class ToByteNodeGen extends ToReference.ToByte {

        private ToByteNodeGen() {
        }

        @SuppressWarnings("truffle-neverdefault")
        @Override
        public StaticObject execute(Object object) throws UnsupportedTypeException {
            int stateBits_ = state_0_;
            if (stateBits_ != 0) {
                {
                    InteropLibrary value_ = this.value;
                    if ((stateBits_ & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */ && value_ != null) {
                        // As in the integer node, a StaticObject that is null to interop fails
                        // both guards and reaches the exception.
                        if (value_.isNull(object) && !ToReference.isStaticObject(object)) {
                            return (doForeignNull(object, value_));
                        }
                    }
                }
                if ((stateBits_ & 0b10) != 0 /* is-active doByte(Object, InteropLibrary, ToByte, Meta) */) {
                    InteropLibrary byteLib = this.value;
                    if (byteLib != null) {
                        ToPrimitive.ToByte byteToByte = this.byte_toByte_;
                        if (byteToByte != null) {
                            if (!byteLib.isNull(object)) {
                                Meta meta = getMeta();
                                return (doByte(object, byteLib, byteToByte, meta));
                            }
                        }
                    }
                }
            }
            // Compiled code treated state_0_ as constant, so it is invalidated before the slow
            // path changes the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(object);
        }

        @SuppressWarnings("unused")
        private StaticObject executeAndSpecialize(Object object) throws UnsupportedTypeException {
            int state = state_0_;
            {
                InteropLibrary value_ = this.value;
                InteropLibrary valueLib;
                if (value_ != null) {
                    valueLib = value_;
                } else {
                    valueLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (valueLib == null) {
                        throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (valueLib.isNull(object) && !ToReference.isStaticObject(object)) {
                    if (this.value == null) {
                        // The fence publishes the inserted child before the field that marks it as
                        // present.
                        VarHandle.storeStoreFence();
                        this.value = valueLib;
                    }
                    this.state_0_ = state = state | 0b1;
                    return (doForeignNull(object, valueLib));
                }
            }
            {
                Meta meta = null;
                InteropLibrary byteLib;
                InteropLibrary byteLib_ = this.value;
                if (byteLib_ != null) {
                    byteLib = byteLib_;
                } else {
                    byteLib = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                    if (byteLib == null) {
                        throw new IllegalStateException("Specialization 'doByte(Object, InteropLibrary, ToByte, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!byteLib.isNull(object)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = byteLib;
                    }
                    ToPrimitive.ToByte toByte;
                    toByte = (ToPrimitive.ToByte) insert(ToPrimitiveFactory.ToByteNodeGen.create());
                    Objects.requireNonNull(toByte, "Specialization 'doByte(Object, InteropLibrary, ToByte, Meta)' cache 'toByte' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The converter must be fully visible before byte_toByte_ turns non-null and
                    // before bit 0b10 is set.
                    VarHandle.storeStoreFence();
                    this.byte_toByte_ = (toByte);
                    meta = this.getMeta();
                    this.state_0_ = state = state | 0b10;
                    return (doByte(object, byteLib, toByte, meta));
                }
            }
            // Reached only for a StaticObject that is null to interop.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // One set bit means one active path; 0b11 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        @SuppressWarnings("unused")
        @NeverDefault
        public static ToReference.ToByte create() {
            return new ToByteNodeGen();
        }

        @NeverDefault
        public static ToReference.ToByte getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToByte.class)
        @DenyReplace
        @SuppressWarnings("unused")
        private static final class Uncached extends ToReference.ToByte {
            @CompilerDirectives.TruffleBoundary
            @SuppressWarnings("truffle-neverdefault")
            @Override
            public StaticObject execute(Object object) throws UnsupportedTypeException {
                {
                    if (INTEROP_LIBRARY_.getUncached().isNull(object) && !ToReference.isStaticObject(object)) {
                        return (doForeignNull(object, INTEROP_LIBRARY_.getUncached()));
                    }
                }
                {
                    if (!INTEROP_LIBRARY_.getUncached().isNull(object)) {
                        return (doByte(object, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToByteNodeGen.getUncached(), getMeta()));
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;

        @SuppressWarnings("unused")
        @Node.Child private InteropLibrary value;
        @SuppressWarnings("unused")
        @Node.Child private ToPrimitive.ToByte byte_toByte_;
    }

}
