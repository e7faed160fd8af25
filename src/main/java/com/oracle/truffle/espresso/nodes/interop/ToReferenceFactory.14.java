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

@GeneratedBy(ToReference.class)
public final class ToReferenceFactory {
    /**
     * Resolved once and shared by both node classes. Cached nodes take dispatched libraries with a
     * limit of 4 from it, and uncached nodes take the uncached library.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ToReference.ToString.class)
    public static final class ToStringNodeGen extends ToReference.ToString {
        /**
         * A single uncached instance is shared by all callers that need no specialization state.
         */
        private static final Uncached UNCACHED = new Uncached();
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child
        private InteropLibrary value;

        private ToStringNodeGen() {
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            // The state is read once into a local, so every check in this call sees the same
            // snapshot even if another thread respecializes meanwhile.
            int state_0 = state_0_;
            // Active cases are tried in the same order as in executeAndSpecialize. That keeps a
            // value handled by the same specialization on every path.
            if (state_0 != 0 /* is-active any specialization */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary value_ = this.value;
                    // A StaticObject never takes the foreign-null path, even when the library
                    // reports it as null.
                    if (value_ != null && value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, value_);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active doHostString(String, Meta) */ && arg0Value instanceof String arg0Value_) {
                    Meta meta__ = getMeta();
                    return doHostString(arg0Value_, meta__);
                }
                if ((state_0 & 0b100) != 0 /* is-active doEspressoString(StaticObject, Meta) */ && arg0Value instanceof StaticObject arg0Value_1) {
                    Meta meta__1 = getMeta();
                    if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                        return doEspressoString(arg0Value_1, meta__1);
                    }
                }
                if ((state_0 & 0b11000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta) || doUnsupported(Object, InteropLibrary) */) {
                    if ((state_0 & 0b1000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta) */) {
                        InteropLibrary value_1 = this.value;
                        if (value_1 != null && !ToReference.isStaticObject(arg0Value)
                                && !ToEspressoNode.isHostString(arg0Value) && value_1.isString(arg0Value)) {
                            Meta meta__2 = getMeta();
                            return doForeignString(arg0Value, value_1, meta__2);
                        }
                    }
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupported(Object, InteropLibrary) */) {
                        InteropLibrary value_2 = this.value;
                        if (value_2 != null && !value_2.isNull(arg0Value) && !value_2.isString(arg0Value)) {
                            return doUnsupported(arg0Value, value_2);
                        }
                    }
                }
            }
            // No active case accepted the value. The compiled code is invalidated and the node
            // respecializes in the interpreter, which may add a bit to the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value_;
            if (value__shared != null) {
                value_ = value__shared;
            } else {
                // Null is reserved to mean "not yet created" for the shared 'interop' cache. A
                // factory that returned null could never be told apart from uninitialized, so it
                // is rejected.
                value_ = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    // The fence makes the fully built library visible to other threads before the
                    // field that points to it. This matters because the fast path reads this.value
                    // without locking.
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 |= 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                // The state is written after the cache it depends on, and bits are only ever
                // added. A reader that sees a bit therefore also sees its cache.
                state_0_ = state_0;
                return doForeignNull(arg0Value, value_);
            }
            Meta meta__ = null;
            if (arg0Value instanceof String arg0Value_) {
                meta__ = getMeta();
                state_0 |= 0b10 /* add-active doHostString(String, Meta) */;
                state_0_ = state_0;
                return doHostString(arg0Value_, meta__);
            }
            Meta meta__1 = null;
            if (arg0Value instanceof StaticObject arg0Value_1) {
                meta__1 = getMeta();
                if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                    state_0 |= 0b100 /* add-active doEspressoString(StaticObject, Meta) */;
                    state_0_ = state_0;
                    return doEspressoString(arg0Value_1, meta__1);
                }
            }
            Meta meta__2 = null;
            if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                InteropLibrary value_1_shared = this.value;
                InteropLibrary value_1;
                if (value_1_shared != null) {
                    value_1 = value_1_shared;
                } else {
                    value_1 = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                    if (value_1 == null) {
                        throw new IllegalStateException("Specialization 'doForeignString(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (value_1.isString(arg0Value)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = value_1;
                    }
                    meta__2 = getMeta();
                    state_0 |= 0b1000 /* add-active doForeignString(Object, InteropLibrary, Meta) */;
                    state_0_ = state_0;
                    return doForeignString(arg0Value, value_1, meta__2);
                }
            }
            InteropLibrary value_2_shared = this.value;
            InteropLibrary value_2;
            if (value_2_shared != null) {
                value_2 = value_2_shared;
            } else {
                value_2 = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                if (value_2 == null) {
                    throw new IllegalStateException("Specialization 'doUnsupported(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (!value_2.isNull(arg0Value) && !value_2.isString(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_2;
                }
                state_0 |= 0b10000 /* add-active doUnsupported(Object, InteropLibrary) */;
                state_0_ = state_0;
                return doUnsupported(arg0Value, value_2);
            }
            // Reached when none of the guards holds, for example a value that is neither null, a
            // string nor unsupported by the interop checks above. The argument has no child node,
            // hence the single null entry.
            throw new UnsupportedSpecializationException(this, new Node[] { null }, new Object[] { arg0Value });
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if (state_0 == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // A state with exactly one bit set is monomorphic. For example, 0b100 & 0b011 is 0, so
            // it is monomorphic; 0b101 & 0b100 is 0b100, so it is polymorphic.
            if ((state_0 & (state_0 - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToString create() {
            return new ToStringNodeGen();
        }

        @NeverDefault
        public static ToReference.ToString getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToString.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToString {

            /**
             * Evaluates the same guards in the same order as the cached node, but uses uncached
             * libraries and records no state. The boundary keeps this slow path out of compiled
             * code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isNull(arg0Value)
                        && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached());
                }
                if (arg0Value instanceof String arg0Value_) {
                    return doHostString(arg0Value_, getMeta());
                }
                if (arg0Value instanceof StaticObject arg0Value_1
                        && ToReference.isEspressoString(arg0Value_1, getMeta())) {
                    return doEspressoString(arg0Value_1, getMeta());
                }
                if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)
                        && ((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isString(arg0Value)) {
                    return doForeignString(arg0Value,
                            (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                if (!((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isNull(arg0Value)
                        && !((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isString(arg0Value)) {
                    return doUnsupported(arg0Value, (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null }, new Object[] { arg0Value });
            }

            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The uncached instance is a shared singleton, so it must never be adopted into a node
             * tree.
             */
            public boolean isAdoptable() {
                return false;
            }

        }
    }

    @GeneratedBy(ToReference.ToCharSequence.class)
    public static final class ToCharSequenceNodeGen extends ToReference.ToCharSequence {
        private static final Uncached UNCACHED = new Uncached();
        @CompilerDirectives.CompilationFinal
        private int state_0_;
        @Node.Child
        private InteropLibrary value;
        @Node.Child
        private InstanceOf.Dynamic espresso_instanceOf_;

        private ToCharSequenceNodeGen() {
        }

        /**
         * Tells whether no other specialization accepts the value, so that doUnsupported is used
         * only as a true fallback. Every StaticObject makes it return false, whether or not it is
         * an Espresso string. Without bit 0b10 set, the result is always false.
         */
        private boolean fallbackGuard_(int state_0, Object arg0Value) {
            InteropLibrary value_ = this.value;
            if ((state_0 & 0b10) != 0 /* interop cache of the fallback guard initialized */ && value_ != null && !value_.isNull(arg0Value)
                    || (state_0 & 0b10) != 0 && ToReference.isStaticObject(arg0Value)) {
                // A String is excluded only while doHostString (0b100) is inactive. Once that bit
                // is set, execute returns for a String before it reaches this guard.
                if ((state_0 & 0b100) == 0 && arg0Value instanceof String) {
                    return false;
                }
                if (arg0Value instanceof StaticObject arg0Value_) {
                    if (ToReference.isEspressoString(arg0Value_, getMeta())) {
                        return false;
                    }
                    StaticObject arg0Value_1 = (StaticObject) arg0Value;
                    if (!ToReference.isEspressoString(arg0Value_1, getMeta())) {
                        return false;
                    }
                }
                if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                    InteropLibrary value_1 = this.value;
                    // Without the foreign-string cache (0b1000000) or a library, the guard cannot
                    // prove the value is not a string, so it answers false.
                    if ((state_0 & 0b1000000) == 0 || value_1 == null || value_1.isString(arg0Value)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            // The mask 0b10111101 leaves out 0b10 and 0b1000000. Those two bits only record that
            // the shared interop cache was set up for the fallback guard; they do not mark a
            // specialization. So a state of 0b10 alone still means nothing is active.
            if ((state_0 & 0b10111101) != 0 /* is-active any specialization */) {
                if ((state_0 & 0b1) != 0 /* is-active doForeignNull(Object, InteropLibrary) */) {
                    InteropLibrary value_ = this.value;
                    if (value_ != null && value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                        return doForeignNull(arg0Value, value_);
                    }
                }
                if ((state_0 & 0b100) != 0 /* is-active doHostString(String, Meta) */ && arg0Value instanceof String arg0Value_) {
                    Meta meta__ = getMeta();
                    return doHostString(arg0Value_, meta__);
                }
                if ((state_0 & 0b11000) != 0 /* is-active doEspressoString(StaticObject, Meta), doEspresso(StaticObject, Dynamic, Meta) */ && arg0Value instanceof StaticObject arg0Value_1) {
                    if ((state_0 & 0b1000) != 0 /* is-active doEspressoString(StaticObject, Meta) */) {
                        Meta meta__1 = getMeta();
                        if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                            return doEspressoString(arg0Value_1, meta__1);
                        }
                    }
                    if ((state_0 & 0b10000) != 0 /* is-active doEspresso(StaticObject, Dynamic, Meta) */) {
                        InstanceOf.Dynamic instanceOf__ = this.espresso_instanceOf_;
                        // Before this node is published, the 0b10000 bit can be seen set while the
                        // field still reads null. Skipping in that case sends the call to
                        // respecialization instead of passing null.
                        if (instanceOf__ != null) {
                            Meta meta__2 = getMeta();
                            if (!ToReference.isEspressoString(arg0Value_1, meta__2)) {
                                return doEspresso(arg0Value_1, instanceOf__, meta__2);
                            }
                        }
                    }
                }
                if ((state_0 & 0b10100000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta), doUnsupported(Object) */) {
                    if ((state_0 & 0b100000) != 0 /* is-active doForeignString(Object, InteropLibrary, Meta) */) {
                        InteropLibrary value_1 = this.value;
                        if (value_1 != null && !ToReference.isStaticObject(arg0Value)
                                && !ToEspressoNode.isHostString(arg0Value) && value_1.isString(arg0Value)) {
                            Meta meta__3 = getMeta();
                            return doForeignString(arg0Value, value_1, meta__3);
                        }
                    }
                    // doUnsupported has no guard of its own, so on the fast path it relies on
                    // fallbackGuard_ to avoid taking values another case would handle.
                    if ((state_0 & 0b10000000) != 0 /* is-active doUnsupported(Object) */ && fallbackGuard_(state_0, arg0Value)) {
                        return doUnsupported(arg0Value);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private StaticObject executeAndSpecialize(Object arg0Value) throws UnsupportedTypeException {
            int state_0 = state_0_;
            InteropLibrary value__shared = this.value;
            InteropLibrary value_;
            if (value__shared != null) {
                value_ = value__shared;
            } else {
                value_ = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                if (value_ == null) {
                    throw new IllegalStateException("Specialization 'doForeignNull(Object, InteropLibrary)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Publishes the shared library and sets 0b10 before any guard is tried, so
            // fallbackGuard_ can consult it later even if doForeignNull never matches.
            if ((state_0 & 0b10) == 0) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 |= 0b10;
            }
            if (value_.isNull(arg0Value) && !ToReference.isStaticObject(arg0Value)) {
                if (this.value == null) {
                    VarHandle.storeStoreFence();
                    this.value = value_;
                }
                state_0 |= 0b1 /* add-active doForeignNull(Object, InteropLibrary) */;
                state_0_ = state_0;
                return doForeignNull(arg0Value, value_);
            }
            Meta meta__ = null;
            if (arg0Value instanceof String arg0Value_) {
                meta__ = getMeta();
                state_0 |= 0b100 /* add-active doHostString(String, Meta) */;
                state_0_ = state_0;
                return doHostString(arg0Value_, meta__);
            }
            if (arg0Value instanceof StaticObject arg0Value_1) {
                Meta meta__1 = null;
                meta__1 = getMeta();
                if (ToReference.isEspressoString(arg0Value_1, meta__1)) {
                    state_0 |= 0b1000 /* add-active doEspressoString(StaticObject, Meta) */;
                    state_0_ = state_0;
                    return doEspressoString(arg0Value_1, meta__1);
                }
                Meta meta__2 = null;
                meta__2 = getMeta();
                if (!ToReference.isEspressoString(arg0Value_1, meta__2)) {
                    InstanceOf.Dynamic instanceOf__ = (InstanceOf.Dynamic) insert(InstanceOfFactory.DynamicNodeGen.create());
                    // Null is reserved to mean "uninitialized" for this cache, so a null node is
                    // rejected here.
                    Objects.requireNonNull(instanceOf__,
                            "Specialization 'doEspresso(StaticObject, Dynamic, Meta)' cache 'instanceOf' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    // The node must be visible to other threads before the state bit that makes
                    // the fast path use it.
                    VarHandle.storeStoreFence();
                    this.espresso_instanceOf_ = instanceOf__;
                    state_0 |= 0b10000 /* add-active doEspresso(StaticObject, Dynamic, Meta) */;
                    state_0_ = state_0;
                    return doEspresso(arg0Value_1, instanceOf__, meta__2);
                }
            }
            Meta meta__3 = null;
            if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)) {
                InteropLibrary value_1_shared = this.value;
                InteropLibrary value_1;
                if (value_1_shared != null) {
                    value_1 = value_1_shared;
                } else {
                    value_1 = (InteropLibrary) insert((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.createDispatched(4));
                    if (value_1 == null) {
                        throw new IllegalStateException("Specialization 'doForeignString(Object, InteropLibrary, Meta)' contains a shared cache with name 'interop' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // Sets 0b1000000 even when the value is not a string, so the fallback guard can
                // later rule out foreign strings for this node.
                if ((state_0 & 0b1000000) == 0) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = value_1;
                    }
                    state_0 |= 0b1000000;
                }
                if (value_1.isString(arg0Value)) {
                    if (this.value == null) {
                        VarHandle.storeStoreFence();
                        this.value = value_1;
                    }
                    meta__3 = getMeta();
                    state_0 |= 0b100000 /* add-active doForeignString(Object, InteropLibrary, Meta) */;
                    state_0_ = state_0;
                    return doForeignString(arg0Value, value_1, meta__3);
                }
            }
            // No guard here, so doUnsupported takes any value the earlier cases rejected. Unlike
            // ToString, this node never throws UnsupportedSpecializationException.
            state_0 |= 0b10000000 /* add-active doUnsupported(Object) */;
            state_0_ = state_0;
            return doUnsupported(arg0Value);
        }

        public NodeCost getCost() {
            int state_0 = state_0_;
            if ((state_0 & 0b10111101) == 0) {
                return NodeCost.UNINITIALIZED;
            }
            // The same single-bit test, applied only to the specialization bits. For example, a
            // state of 0b1000010 masks to 0 and reports UNINITIALIZED.
            if ((state_0 & 0b10111101 & ((state_0 & 0b10111101) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToReference.ToCharSequence create() {
            return new ToCharSequenceNodeGen();
        }

        @NeverDefault
        public static ToReference.ToCharSequence getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(ToReference.ToCharSequence.class)
        @DenyReplace
        private static final class Uncached extends ToReference.ToCharSequence {

            @Override
            @CompilerDirectives.TruffleBoundary
            public StaticObject execute(Object arg0Value) throws UnsupportedTypeException {
                if (((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isNull(arg0Value)
                        && !ToReference.isStaticObject(arg0Value)) {
                    return doForeignNull(arg0Value, (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached());
                }
                if (arg0Value instanceof String arg0Value_) {
                    return doHostString(arg0Value_, getMeta());
                }
                if (arg0Value instanceof StaticObject arg0Value_1) {
                    if (ToReference.isEspressoString(arg0Value_1, getMeta())) {
                        return doEspressoString(arg0Value_1, getMeta());
                    }
                    if (!ToReference.isEspressoString(arg0Value_1, getMeta())) {
                        // The uncached instanceof node is used, because this class keeps no
                        // children.
                        return doEspresso(arg0Value_1, InstanceOfFactory.DynamicNodeGen.getUncached(), getMeta());
                    }
                }
                if (!ToReference.isStaticObject(arg0Value) && !ToEspressoNode.isHostString(arg0Value)
                        && ((InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached()).isString(arg0Value)) {
                    return doForeignString(arg0Value,
                            (InteropLibrary) ToReferenceFactory.INTEROP_LIBRARY_.getUncached(), getMeta());
                }
                // Any value that reaches this point goes to doUnsupported without a guard,
                // matching the cached node's fallback.
                return doUnsupported(arg0Value);
            }

            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            public boolean isAdoptable() {
                return false;
            }

        }
    }
}
