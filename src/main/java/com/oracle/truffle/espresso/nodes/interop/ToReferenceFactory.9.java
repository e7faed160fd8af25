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

/**
 * Generated node classes for the short, char and long conversions of {@link ToReference},
 * each with a cached and an uncached execution path.
 */
@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {

    /**
     * Resolved once and used by all three node classes, for both their dispatched and uncached
     * libraries.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Cached ToShort node. It specializes lazily on the first argument and keeps one shared
     * interop library plus a ToShort child.
     */
    @GeneratedBy(ToReference.ToShort.class)
    static final class ToShortNodeGen extends ToReference.ToShort {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToShort short_toShort_;

        private ToShortNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            // state_0_ holds one bit per active specialization: 0b1 for doForeignNull and 0b10 for
            // doShort. Zero means nothing is specialized yet, so both probes are skipped.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary value__ = this.value;
                    if (value__ != null) {
                        if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                            return doForeignNull(arg0Value, value__);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0) {
                    InteropLibrary value__1 = this.value;
                    if (value__1 != null) {
                        ToPrimitive.ToShort short_toShort__ = this.short_toShort_;
                        if (short_toShort__ != null) {
                            if (!value__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doShort(arg0Value, value__1, short_toShort__, meta__);
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before the slow
            // path changes it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value__;
            if (value__shared != null) {
                value__ = value__shared;
            } else {
                // A dispatched library with limit 2 caches up to two receiver types. A null result
                // would look like the uninitialized state of the shared field, so it is rejected.
                value__ = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A foreign null is tried first. An argument that reports null but is a StaticObject
            // fails this guard and the next one, and ends in UnsupportedSpecializationException.
            if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                // value is shared by both specializations. Only the first one to succeed stores
                // it, and later ones reuse it.
                if (this.value == null) {
                    // The fence makes the library's construction visible before the field that
                    // publishes it. A thread that reads a non-null value then never sees a partly
                    // built node.
                    VarHandle.storeStoreFence();
                    this.value = value__;
                }
                state_0 = state_0 | 0b1;
                // The bit is written only after the caches it guards are stored, so a fast path
                // that sees the bit also finds them. The fast path still null-checks them.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value__);
            }
            Meta meta__ = null;
            InteropLibrary value__1_shared = this.value;
            InteropLibrary value__1;
            if (value__1_shared != null) {
                value__1 = value__1_shared;
            } else {
                value__1 = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__1 == null) {
                    throw new IllegalStateException("Specialization 'doShort(Object, InteropLibrary, ToShort, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value__1;
                }
                ToPrimitive.ToShort short_toShort__ = (ToPrimitive.ToShort) insert(ToPrimitiveFactory.ToShortNodeGen.create());
                Objects.requireNonNull(short_toShort__, "Specialization 'doShort(Object, InteropLibrary, ToShort, Meta)' cache 'toShort' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Same ordering as for value: the ToShort child must be fully built before it
                // becomes visible.
                VarHandle.storeStoreFence();
                this.short_toShort_ = short_toShort__;
                // Meta is looked up only on the doShort path, because doForeignNull does not take
                // it.
                meta__ = getMeta();
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doShort(arg0Value, value__1, short_toShort__, meta__);
            }
            // The array has one null entry for the single argument, which has no child node of its
            // own.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
        }

        /**
         * Cost follows the number of active specialization bits.
         */
        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // This is true only when exactly one bit is set. For 0b10, 0b10 & 0b01 = 0, so the
                // node is monomorphic. For 0b11, 0b11 & 0b10 = 0b10, so it is polymorphic.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToShort create() {
            return new ToShortNodeGen();
        }

        @NeverDefault
        public static ToReference.ToShort getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToShort.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToShort {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                // Same guards in the same order as the cached path, but the uncached library is
                // fetched on every call.
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doShort(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToShortNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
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
     * Cached ToChar node. It has the same structure as ToShortNodeGen, with a ToChar child.
     */
    @GeneratedBy(ToReference.ToChar.class)
    static final class ToCharNodeGen extends ToReference.ToChar {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToChar char_toChar_;

        private ToCharNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Bit 0b1 marks doForeignNull and bit 0b10 marks doChar. A zero state skips both
                // probes.
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary value__ = this.value;
                    if (value__ != null) {
                        if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                            return doForeignNull(arg0Value, value__);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0) {
                    InteropLibrary value__1 = this.value;
                    if (value__1 != null) {
                        ToPrimitive.ToChar char_toChar__ = this.char_toChar_;
                        if (char_toChar__ != null) {
                            if (!value__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doChar(arg0Value, value__1, char_toChar__, meta__);
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before the slow
            // path changes it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value__;
            if (value__shared != null) {
                value__ = value__shared;
            } else {
                value__ = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A null that is also a StaticObject matches neither guard and ends in
            // UnsupportedSpecializationException.
            if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The library must be fully built before the field publishes it to other
                    // threads.
                    VarHandle.storeStoreFence();
                    this.value = value__;
                }
                state_0 = state_0 | 0b1;
                // Set after the shared library is stored, so the fast path finds it.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value__);
            }
            Meta meta__ = null;
            InteropLibrary value__1_shared = this.value;
            InteropLibrary value__1;
            if (value__1_shared != null) {
                value__1 = value__1_shared;
            } else {
                value__1 = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__1 == null) {
                    throw new IllegalStateException("Specialization 'doChar(Object, InteropLibrary, ToChar, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value__1;
                }
                ToPrimitive.ToChar char_toChar__ = (ToPrimitive.ToChar) insert(ToPrimitiveFactory.ToCharNodeGen.create());
                Objects.requireNonNull(char_toChar__, "Specialization 'doChar(Object, InteropLibrary, ToChar, Meta)' cache 'toChar' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The ToChar child must be fully built before it becomes visible.
                VarHandle.storeStoreFence();
                this.char_toChar_ = char_toChar__;
                meta__ = getMeta();
                // Set after both caches are stored.
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doChar(arg0Value, value__1, char_toChar__, meta__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // True only for a single set bit. For example, 0b01 is monomorphic and 0b11 is
                // polymorphic.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToChar create() {
            return new ToCharNodeGen();
        }

        @NeverDefault
        public static ToReference.ToChar getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToChar.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToChar {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doChar(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToCharNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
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
     * Cached ToLong node. It has the same structure as ToShortNodeGen, with a ToLong child.
     */
    @GeneratedBy(ToReference.ToLong.class)
    static final class ToLongNodeGen extends ToReference.ToLong {

        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private InteropLibrary value;
        @Node.Child private ToPrimitive.ToLong long_toLong_;

        private ToLongNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            if (state_0 != 0) {
                // Bit 0b1 marks doForeignNull and bit 0b10 marks doLong. A zero state skips both
                // probes.
                if ((state_0 & 0b1) != 0) {
                    InteropLibrary value__ = this.value;
                    if (value__ != null) {
                        if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                            return doForeignNull(arg0Value, value__);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0) {
                    InteropLibrary value__1 = this.value;
                    if (value__1 != null) {
                        ToPrimitive.ToLong long_toLong__ = this.long_toLong_;
                        if (long_toLong__ != null) {
                            if (!value__1.isNull(arg0Value)) {
                                Meta meta__ = getMeta();
                                return doLong(arg0Value, value__1, long_toLong__, meta__);
                            }
                        }
                    }
                }
            }
            // state_0_ is compilation-final, so compiled code must be invalidated before the slow
            // path changes it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value__;
            if (value__shared != null) {
                value__ = value__shared;
            } else {
                value__ = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A null that is also a StaticObject matches neither guard and ends in
            // UnsupportedSpecializationException.
            if (value__.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The library must be fully built before the field publishes it to other
                    // threads.
                    VarHandle.storeStoreFence();
                    this.value = value__;
                }
                state_0 = state_0 | 0b1;
                state_0_ = state_0;
                return doForeignNull(arg0Value, value__);
            }
            Meta meta__ = null;
            InteropLibrary value__1_shared = this.value;
            InteropLibrary value__1;
            if (value__1_shared != null) {
                value__1 = value__1_shared;
            } else {
                value__1 = (InteropLibrary) insert(INTEROP_LIBRARY_.createDispatched((2)));
                if (value__1 == null) {
                    throw new IllegalStateException("Specialization 'doLong(Object, InteropLibrary, ToLong, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value__1.isNull(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value__1;
                }
                ToPrimitive.ToLong long_toLong__ = (ToPrimitive.ToLong) insert(ToPrimitiveFactory.ToLongNodeGen.create());
                Objects.requireNonNull(long_toLong__, "Specialization 'doLong(Object, InteropLibrary, ToLong, Meta)' cache 'toLong' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The ToLong child must be fully built before it becomes visible.
                VarHandle.storeStoreFence();
                this.long_toLong_ = long_toLong__;
                meta__ = getMeta();
                // Set after both caches are stored.
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doLong(arg0Value, value__1, long_toLong__, meta__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // True only for a single set bit. For example, 0b10 is monomorphic and 0b11 is
                // polymorphic.
                if ((state_0 & (state_0 - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToLong create() {
            return new ToLongNodeGen();
        }

        @NeverDefault
        public static ToReference.ToLong getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToLong.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToLong {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (INTEROP_LIBRARY_.getUncached().isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, INTEROP_LIBRARY_.getUncached());
                }
                if (!INTEROP_LIBRARY_.getUncached().isNull(arg0Value)) {
                    return doLong(arg0Value, INTEROP_LIBRARY_.getUncached(), ToPrimitiveFactory.ToLongNodeGen.getUncached(), getMeta());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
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
