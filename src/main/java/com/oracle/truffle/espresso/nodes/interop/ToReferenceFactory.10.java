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
public final class ToReferenceFactory {

    /**
     * This library factory is resolved once and shared by every node in this class and by the
     * uncached variants.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToFloat.class)
    static final class ToFloatNodeGen extends ToReference.ToFloat {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * This is a bit set of the specializations that have been used: 0b1 is doForeignNull and
         * 0b10 is doFloat. It only grows. It is compilation-final, so compiled code treats it as
         * constant until it is invalidated.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToFloat float_toFloat_;

        private ToFloatNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            // A zero state means no specialization has run yet, so the first call always goes to
            // executeAndSpecialize.
            if (state_0 != 0 /* fast path */) {
                // Bit 0b1 marks doForeignNull as active. Its guards are checked again on every
                // call, because an active bit only shows that the branch once matched.
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary valueInterop__ = this.value;
                    if (valueInterop__ != null && valueInterop__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, valueInterop__);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doFloat(Object, InteropLibrary, ToPrimitive.ToFloat, Meta) */) {
                    InteropLibrary valueInterop__1 = this.value;
                    if (valueInterop__1 != null) {
                        ToPrimitive.ToFloat toFloat__ = this.float_toFloat_;
                        if (toFloat__ != null) {
                            if (!valueInterop__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doFloat(arg0Value, valueInterop__1, toFloat__, meta__);
                            }
                        }
                    }
                }
            }
            // The input matched no active specialization. Compiled code that assumed the current
            // state_0_ is dropped before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary valueInterop_ = this.value;
            if (valueInterop_ == null) {
                // Both specializations share this one library. A null field means it is not set up
                // yet, so a null result here cannot be stored and is rejected.
                valueInterop_ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Foreign null values that are not a StaticObject become doForeignNull. A StaticObject
            // that isNull matches neither branch and ends in the exception below.
            if (valueInterop_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The fence makes the inserted library node's own fields visible before the
                    // reference to it, because execute reads this.value without locking.
                    VarHandle.storeStoreFence();
                    this.value = valueInterop_;
                }
                state_0 = state_0_ = state_0 | 0b1;
                return doForeignNull(arg0Value, valueInterop_);
            }
            ToPrimitive.ToFloat toFloat__ = null;
            Meta meta__ = null;
            InteropLibrary valueInterop__1 = this.value;
            if (valueInterop__1 == null) {
                valueInterop__1 = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop__1 == null) {
                    throw new IllegalStateException("Specialization 'doFloat(Object, InteropLibrary, ToFloat, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!valueInterop__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = valueInterop__1;
                }
                toFloat__ = this.insert(ToPrimitiveFactory.ToFloatNodeGen.create());
                Objects.requireNonNull(toFloat__, "Specialization 'doFloat(Object, InteropLibrary, ToFloat, Meta)' cache 'toFloat' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The child is published before its active bit is set. A thread that sees bit 0b10
                // then also finds float_toFloat_ set.
                VarHandle.storeStoreFence();
                this.float_toFloat_ = toFloat__;
                meta__ = getMeta();
                // The state word is written only after every cache it guards has been stored.
                state_0 = state_0_ = state_0 | 0b10;
                return doFloat(arg0Value, valueInterop__1, toFloat__, meta__);
            }
            // The array holds one entry per argument. The entry is null because the argument has
            // no child node.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // This checks whether exactly one bit is set. For 0b10, 0b10 & 0b01 is 0, so the
                // node is monomorphic. For 0b11, 0b11 & 0b10 is 0b10, so it is polymorphic.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * This always returns a fresh, non-null node. Each call site needs its own instance
         * because the node holds specialization state.
         */
        @NeverDefault
        public static ToReference.ToFloat create() {
            return new ToFloatNodeGen();
        }

        @NeverDefault
        public static ToReference.ToFloat getUncached() {
            return UNCACHED;
        }

        /**
         * This is a single shared instance that dispatches through uncached libraries on every
         * call, so it keeps no per-site state.
         */
        @GeneratedBy(ToReference.ToFloat.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToFloat {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doFloat(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToFloatNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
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

    /**
     * The layout, state bits and publication order are the same as in ToFloatNodeGen, with
     * doDouble on bit 0b10.
     */
    @GeneratedBy(ToReference.ToDouble.class)
    static final class ToDoubleNodeGen extends ToReference.ToDouble {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToDouble double_toDouble_;

        private ToDoubleNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0 /* fast path */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary valueInterop__ = this.value;
                    if (valueInterop__ != null && valueInterop__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, valueInterop__);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doDouble(Object, InteropLibrary, ToPrimitive.ToDouble, Meta) */) {
                    InteropLibrary valueInterop__1 = this.value;
                    if (valueInterop__1 != null) {
                        ToPrimitive.ToDouble toDouble__ = this.double_toDouble_;
                        if (toDouble__ != null) {
                            if (!valueInterop__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doDouble(arg0Value, valueInterop__1, toDouble__, meta__);
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary valueInterop_ = this.value;
            if (valueInterop_ == null) {
                valueInterop_ = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (valueInterop_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The fence publishes the library node before this.value, matching the
                    // unlocked reads in execute.
                    VarHandle.storeStoreFence();
                    this.value = valueInterop_;
                }
                state_0 = state_0_ = state_0 | 0b1;
                return doForeignNull(arg0Value, valueInterop_);
            }
            ToPrimitive.ToDouble toDouble__ = null;
            Meta meta__ = null;
            InteropLibrary valueInterop__1 = this.value;
            if (valueInterop__1 == null) {
                valueInterop__1 = (InteropLibrary) insert((InteropLibrary) INTEROP_LIBRARY_.createDispatched(2));
                if (valueInterop__1 == null) {
                    throw new IllegalStateException("Specialization 'doDouble(Object, InteropLibrary, ToDouble, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!valueInterop__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = valueInterop__1;
                }
                toDouble__ = this.insert(ToPrimitiveFactory.ToDoubleNodeGen.create());
                Objects.requireNonNull(toDouble__, "Specialization 'doDouble(Object, InteropLibrary, ToDouble, Meta)' cache 'toDouble' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The child must be visible before bit 0b10 is set below.
                VarHandle.storeStoreFence();
                this.double_toDouble_ = toDouble__;
                meta__ = getMeta();
                state_0 = state_0_ = state_0 | 0b10;
                return doDouble(arg0Value, valueInterop__1, toDouble__, meta__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
        }

        @Override
        public NodeCost getCost() {
            int state = state_0_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        @NeverDefault
        public static ToReference.ToDouble create() {
            return new ToDoubleNodeGen();
        }

        @NeverDefault
        public static ToReference.ToDouble getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToDouble.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToDouble {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doDouble(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToDoubleNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {arg0Value});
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

    /**
     * This node keeps two state words and cached type-mapping children, in addition to the shared
     * interop library.
     */
    @GeneratedBy(ToReference.ToJavaLangObject.class)
    public static final class ToJavaLangObjectNodeGen extends ToReference.ToJavaLangObject {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @CompilerDirectives.CompilationFinal private int state_1_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ForeignArrayTypeMappingData foreignArrayTypeMapping_cache;
        @Node.Child private ForeignTypeMappingData foreignTypeMapping_cache;

        private ToJavaLangObjectNodeGen() {
        }
    }
}
