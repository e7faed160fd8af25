/*
 * Converts an incoming value into one of eight Java primitive kinds: boolean, int, byte, short,
 * char, long, float and double. Each nested node class sends a value to one of four handlers
 * inherited from ToPrimitive: a boxed host value of the target type, a StaticObject, a foreign
 * value that the interop library accepts for that type, or the unsupported-type path. A cached
 * node keeps an int bitmask of the handlers it has activated, and execute tries only those. Any
 * miss drops to the interpreter, where executeAndSpecialize sets a new bit, caches the profile or
 * library that handler needs, and runs it. Bits are only ever OR-ed in, so a node only widens.
 * Each class also hands out one shared, stateless Uncached instance that makes the same choice on
 * every call with uncached profiles and library.
 */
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
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Groups the node factories. create() gives a new cached node that is adopted into a tree, and
 * getUncached() gives the single shared instance that keeps no state.
 */
@GeneratedBy(ToPrimitive.class)
public final class ToPrimitiveFactory {
    /**
     * Resolved once and shared by every node here. Cached nodes build per-node dispatched
     * libraries from it, and uncached nodes take its uncached library on each call.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Boolean conversion node. Its state bits are 0b00001 for host Boolean, 0b00010 for
     * StaticObject, 0b00100 for foreign boolean, 0b01000 for the interop library being cached, and
     * 0b10000 for unsupported. The seven nodes that follow use the same bit layout.
     */
    @GeneratedBy(ToPrimitive.ToBoolean.class)
    public static final class ToBooleanNodeGen extends ToPrimitive.ToBoolean {

        /**
         * One instance is enough because Uncached has no fields and refuses adoption, so sharing
         * it across callers carries no per-call state.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bitmask of activated handlers, treated as a constant by compiled code so only active
         * branches are compiled. The only writer is executeAndSpecialize, which runs only after
         * execute has invalidated.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Created on the first StaticObject and reused for every later one. It stays null until
         * then, and execute treats null as not yet cached.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        /**
         * Adopted as a child through insert. It is created on the first value that is neither a
         * StaticObject nor a host boolean, even when that value then turns out not to be a
         * boolean.
         */
        @Node.Child private InteropLibrary foreignInterop;

        private ToBooleanNodeGen() {
        }

        /**
         * Decides whether the unsupported handler may take val on the fast path. It answers false
         * whenever a handler that is not yet active could still claim val, or when no library is
         * cached to ask, so the caller respecializes instead of rejecting a convertible value.
         * Example: with state 0b10000 and val Boolean.TRUE, the first test gives false, and
         * executeAndSpecialize then adds 0b00001.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Boolean) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            // Only values the foreign handler could claim need a library query. The 0b01000 bit
            // and the null test make sure a library exists to ask.
            if (!isStaticObject(val) && !isHostBoolean(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // A value that interop reports as a boolean belongs to doForeign, so it must
                    // not be rejected here.
                    if (foreignInterop__.isBoolean(val)) {
                        return false;
                    }
                }
            }
            // Reached only when no handler, active or not, could claim val, for example a foreign
            // value whose isBoolean is false.
            return true;
        }

        /**
         * Fast path. The state is read once into a local, and the active handlers are tried in the
         * fixed order host, StaticObject, foreign, unsupported. A value that no active handler
         * accepts falls to the end and respecializes.
         */
        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            // The mask 0b10111 leaves out the library-cached bit 0b01000, because that bit
            // activates no handler by itself. With no handler bit set, the node goes straight to
            // specialization.
            if ((state_0 & 0b10111) != 0 /* is-active doHost(boolean) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                if ((state_0 & 0b0001) != 0 /* is-active doHost(boolean) */ && val instanceof Boolean) {
                    Boolean val1 = (Boolean) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    // The field is null-checked instead of trusting the state bit alone, so an
                    // unpublished profile is never passed on.
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                // One combined test skips both the foreign and unsupported checks when neither bit
                // is set.
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // Repeats the guard used during specialization, so a StaticObject or
                            // host boolean never reaches doForeign even when the foreign bit is
                            // active.
                            if (!isStaticObject(val) && !isHostBoolean(val)) {
                                if (foreignInterop__.isBoolean(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // fallbackGuard keeps the unsupported handler from taking a value another
                    // handler would accept. Trace: after a foreign non-boolean has left state
                    // 0b11000, a second such value passes every test in fallbackGuard, isBoolean
                    // returns false, and doUnsupportedType runs without respecializing.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // Reaching this line means the state must change. Invalidating first discards compiled
            // code that assumed the old compilation-final state and cached fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Slow path. It checks the cases in the same order as execute, caches what the chosen
         * handler needs, stores the new bit and then calls the handler. Because the state is
         * stored before the call, the node stays specialized even if the handler throws
         * UnsupportedTypeException.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Boolean) {
                // Example: on a fresh node, state 0 becomes 0b00001, which getCost reports as
                // MONOMORPHIC.
                state_0 = state_0 | 0b0001 /* add-active doHost(boolean) */;
                this.state = state_0;
                Boolean val1 = (Boolean) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                // The profile is created once here and kept, so every later StaticObject call
                // shares the same profile.
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence orders the construction of the profile before the stores that publish
                // it, so a reader that sees the field sees a fully built object.
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                // The state is written after the field, and execute still null-checks the field,
                // so both orders of observation are handled.
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostBoolean(val)) {
                // createDispatched takes 2 as its limit on cached receiver kinds. insert adopts
                // the library as a child, so it can specialize on the receivers it sees.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                // Only the first such value sets bit 0b01000 and stores the library. That bit is
                // kept even when the value is not a boolean, so fallbackGuard can later ask the
                // library before rejecting a value.
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // Only an interop boolean activates doForeign. Any other value falls through to
                // the unsupported handler below with the library bit kept. Example: a foreign
                // value with isBoolean false on a fresh node leaves state 0b11000.
                if (interop.isBoolean(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // Reached by every value that no other handler claims. Once this bit is set, execute
            // can reject such values through fallbackGuard without respecializing.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Derives the cost from how many handler bits under mask 0b10111 are set: none gives
         * UNINITIALIZED, one gives MONOMORPHIC, and more than one gives POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(boolean) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly one
            // bit was set. Example: 0b00100 & 0b00011 = 0 gives MONOMORPHIC, while 0b00011 &
            // 0b00010 = 0b00010 gives POLYMORPHIC.
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(boolean) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        /**
         * Each call returns a new node starting at state 0, so specialization is tracked per node
         * and never shared.
         */
        @NeverDefault
        public static ToPrimitive.ToBoolean create() {
            return new ToBooleanNodeGen();
        }

        /**
         * Every caller gets the same static Uncached object.
         */
        @NeverDefault
        public static ToPrimitive.ToBoolean getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless variant that decides the handler from scratch on each call and passes uncached
         * profiles and library. DenyReplace, and isAdoptable returning false, keep it out of any
         * node tree, which is what allows one instance to be shared.
         */
        @GeneratedBy(ToPrimitive.ToBoolean.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToBoolean {

            /**
             * TruffleBoundary keeps this uncached, library-calling dispatch out of compiled code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Boolean) {
                    Boolean val1 = (Boolean) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    // BranchProfile.getUncached() is passed because this class keeps no fields to
                    // hold a created profile.
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Values the helper predicates classify as a StaticObject or host boolean, but
                    // that failed the instanceof tests above, go straight to the unsupported
                    // handler without a library query.
                    if (isStaticObject(val) || isHostBoolean(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // Same isBoolean test as the cached foreign path. Because nothing is
                        // recorded, the value is checked again on every call.
                        if (interopUncached.isBoolean(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    // A foreign value whose isBoolean is false ends here.
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                // The uncached instance reports MEGAMORPHIC, while cached nodes report a cost from
                // their state.
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Refuses adoption, so the shared instance is never given a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Int conversion node with the same bit layout as the boolean node. Here the foreign handler
     * takes a value when the library reports fitsInInt.
     */
    @GeneratedBy(ToPrimitive.ToInt.class)
    public static final class ToIntNodeGen extends ToPrimitive.ToInt {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Only ever OR-ed with new bits, so an int node moves from UNINITIALIZED toward
         * POLYMORPHIC and never back.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        /**
         * Holds the dispatched library once any non-Integer, non-StaticObject value has been seen,
         * including values that did not fit in an int.
         */
        @Node.Child private InteropLibrary foreignInterop;

        private ToIntNodeGen() {
        }

        /**
         * Same rule as the boolean guard, using Integer and fitsInInt: it returns false while a
         * handler that is not yet active could still claim val.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Integer) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostInteger(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // Example: a foreign number 3000000000 exceeds Integer.MAX_VALUE 2147483647,
                    // so fitsInInt is false and the guard returns true, letting the unsupported
                    // handler take it.
                    if (foreignInterop__.fitsInInt(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if ((state_0 & 0b10111) != 0 /* is-active doHost(int) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                // A boxed Integer is matched by type alone, and no range check is needed for a
                // host value of the target type.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(int) */ && val instanceof Integer) {
                    Integer val1 = (Integer) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        // Reuses the one profile cached at the first StaticObject.
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // The foreign branch is tried before fallbackGuard, so a value in int
                            // range reaches doForeign even when the unsupported bit is also set.
                            if (!isStaticObject(val) && !isHostInteger(val)) {
                                if (foreignInterop__.fitsInInt(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // fallbackGuard receives the same local state that execute used, so both see
                    // one consistent snapshot of the bits.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // For example, the first StaticObject at a node that has only seen Integer values
            // lands here and gains bit 0b00010.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Tries Integer, then StaticObject, then the library, in the same order as execute, so
         * both paths agree on which handler owns a value.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Integer) {
                state_0 = state_0 | 0b0001 /* add-active doHost(int) */;
                this.state = state_0;
                Integer val1 = (Integer) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostInteger(val)) {
                // The library is inserted as a child of this node, so it can specialize on the
                // receivers passed to fitsInInt.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // fitsInInt decides ownership. True activates doForeign and stores the library
                // again. False leaves only the library bit, and the unsupported bit is added
                // below.
                if (interop.fitsInInt(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // Example: a node that already had 0b00001, given an out-of-range foreign number, ends
            // with 0b11001.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Example: with state 0b11001, the masked bits are 0b10001, two handler bits are set, and
         * the node reports POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(int) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(int) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToInt create() {
            // A fresh node starts uninitialized and specializes on its first execute.
            return new ToIntNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToInt getUncached() {
            return UNCACHED;
        }

        /**
         * Same decision order as the cached int path. Every call repeats the fitsInInt query
         * because nothing is remembered.
         */
        @GeneratedBy(ToPrimitive.ToInt.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToInt {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Integer) {
                    Integer val1 = (Integer) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Values classified as a StaticObject or host integer by the helpers are
                    // rejected here without a library query.
                    if (isStaticObject(val) || isHostInteger(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // Only a value for which the uncached library reports fitsInInt reaches
                        // doForeign.
                        if (interopUncached.fitsInInt(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, which keeps the shared static instance free of a parent.
                return false;
            }
        }
    }

    /**
     * Byte conversion node. The foreign handler needs fitsInByte, which accepts only foreign
     * numbers from -128 to 127.
     */
    @GeneratedBy(ToPrimitive.ToByte.class)
    public static final class ToByteNodeGen extends ToPrimitive.ToByte {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Starts at 0 and gains handler bits only inside executeAndSpecialize.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        @Node.Child private InteropLibrary foreignInterop;

        private ToByteNodeGen() {
        }

        /**
         * Same guard as the other nodes, using Byte and fitsInByte. It returns false for a Byte
         * before 0b00001 is set, and for a StaticObject before 0b00010 is set.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Byte) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostByte(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // Example: a foreign 200 is above Byte.MAX_VALUE 127, so fitsInByte is false.
                    // Once bits 0b01000 and 0b10000 are set, the guard lets the unsupported
                    // handler take it without respecializing.
                    if (foreignInterop__.fitsInByte(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if ((state_0 & 0b10111) != 0 /* is-active doHost(byte) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                // Only a boxed Byte matches here. A boxed Integer holding 5 is not a Byte and goes
                // through the other checks.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(byte) */ && val instanceof Byte) {
                    Byte val1 = (Byte) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    // A null profile means doEspresso is not yet usable, so the value falls
                    // through to specialization.
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // Values the helpers classify as a StaticObject or host byte are kept
                            // out of doForeign even with the foreign bit set.
                            if (!isStaticObject(val) && !isHostByte(val)) {
                                if (foreignInterop__.fitsInByte(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // The unsupported handler runs on the fast path only when fallbackGuard
                    // confirms no other handler could claim val.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // Switching to the interpreter is required because the state and cached fields are
            // compilation-final, and specialization is about to change them.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Adds at most one handler bit per call, plus the library bit the first time the library
         * branch is reached.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Byte) {
                state_0 = state_0 | 0b0001 /* add-active doHost(byte) */;
                this.state = state_0;
                Byte val1 = (Byte) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                // Creation, fence, field store and then state store is the order that execute
                // relies on when it reads the state first and null-checks the field.
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostByte(val)) {
                // A dispatched library is built and inserted each time this branch is reached, and
                // its first instance is cached together with bit 0b01000.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // A foreign value in byte range activates doForeign. Out-of-range values fall
                // through to the unsupported handler.
                if (interop.fitsInByte(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // The unsupported bit is stored before doUnsupportedType is called, so later
            // rejections stay on the fast path.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Example: a node that has seen a Byte and a StaticObject has bits 0b00011 and reports
         * POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(byte) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(byte) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToByte create() {
            // Returns a new uninitialized byte node.
            return new ToByteNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToByte getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached byte conversion that computes the handler on each call and stores nothing.
         */
        @GeneratedBy(ToPrimitive.ToByte.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToByte {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Byte) {
                    Byte val1 = (Byte) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Helper-classified StaticObject or host byte values bypass the library here.
                    if (isStaticObject(val) || isHostByte(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // Each call asks the uncached library whether the value fits in a byte.
                        if (interopUncached.fitsInByte(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Returns false so the shared instance is never adopted.
                return false;
            }
        }
    }

    /**
     * Short conversion node. The foreign handler needs fitsInShort, which accepts foreign numbers
     * from -32768 to 32767.
     */
    @GeneratedBy(ToPrimitive.ToShort.class)
    public static final class ToShortNodeGen extends ToPrimitive.ToShort {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bitmask of activated handlers. It is read once per execute into a local so that all of
         * that call's checks use one snapshot.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        @Node.Child private InteropLibrary foreignInterop;

        private ToShortNodeGen() {
        }

        /**
         * Example: with state 0b10000 and a StaticObject, bit 0b00010 is clear, so the guard
         * returns false and execute respecializes to add doEspresso instead of rejecting the
         * value.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Short) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostShort(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // Example: a foreign 40000 exceeds Short.MAX_VALUE 32767, so the guard returns
                    // true and the value is rejected.
                    if (foreignInterop__.fitsInShort(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if ((state_0 & 0b10111) != 0 /* is-active doHost(short) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                // A boxed Short is unboxed and passed to doHost. Other boxed integer types do not
                // match this test.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(short) */ && val instanceof Short) {
                    Short val1 = (Short) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    // If the profile is still null, the StaticObject falls through and
                    // respecializes instead of calling doEspresso.
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // The foreign handler is offered only values that are neither a
                            // StaticObject nor a host short by the helper predicates.
                            if (!isStaticObject(val) && !isHostShort(val)) {
                                // A foreign value in short range is converted through the cached
                                // library.
                                if (foreignInterop__.fitsInShort(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // Rejects on the fast path only after fallbackGuard rules out every other
                    // handler for val.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // Discards compiled code before the state changes, so no compiled code runs with stale
            // compilation-final fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Same ordering as execute: Short, then StaticObject, then the library, then unsupported.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Short) {
                state_0 = state_0 | 0b0001 /* add-active doHost(short) */;
                this.state = state_0;
                Short val1 = (Short) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                BranchProfile exceptionProfile = BranchProfile.create();
                // The null check turns a null profile into an immediate error here, since execute
                // would otherwise read it as not yet cached forever.
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostShort(val)) {
                // The library becomes a child of this node through insert, and its first instance
                // is stored with bit 0b01000.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // fitsInShort true activates doForeign. False leaves the value to the unsupported
                // handler with the library kept for later fallbackGuard checks.
                if (interop.fitsInShort(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // Example: a fresh node given a foreign 40000 ends with 0b11000 and reports
            // MONOMORPHIC, because only the unsupported handler bit counts.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Counts only handler bits, so the library bit 0b01000 never changes the reported cost.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(short) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(short) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToShort create() {
            // Returns a new short node with no cached profile or library.
            return new ToShortNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToShort getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached short conversion that passes uncached profile and library to the handlers.
         */
        @GeneratedBy(ToPrimitive.ToShort.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToShort {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Short) {
                    Short val1 = (Short) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Helper-classified StaticObject or host short values go to the unsupported
                    // handler directly.
                    if (isStaticObject(val) || isHostShort(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // Only values for which the uncached library reports fitsInShort go to
                        // doForeign.
                        if (interopUncached.fitsInShort(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the single instance can serve any caller.
                return false;
            }
        }
    }

    /**
     * Char conversion node. Unlike the numeric nodes, its foreign handler takes values that the
     * library reports as strings, and doForeign receives a second cached profile.
     */
    @GeneratedBy(ToPrimitive.ToChar.class)
    public static final class ToCharNodeGen extends ToPrimitive.ToChar {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Same five-bit layout as the other nodes, with bit 0b00100 meaning that a foreign string
         * was seen.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        @Node.Child private InteropLibrary foreignInterop;
        /**
         * Profile for the foreign path, created only when a foreign string first arrives. It can
         * still be null while the library is already cached, so execute null-checks both fields.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile foreignExceptionProfile;

        private ToCharNodeGen() {
        }

        /**
         * Same guard rule, using Character and isString. Once the library is cached, a foreign
         * non-string is accepted for rejection.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Character) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostCharacter(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // An interop string belongs to doForeign, so the guard refuses to reject it.
                    if (foreignInterop__.isString(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            // Handler bits use mask 0b10111 here too. The foreign handler takes three arguments
            // but still has only one bit.
            if ((state_0 & 0b10111) != 0 /* is-active doHost(char) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary, BranchProfile) || doUnsupportedType(Object) */) {
                // A boxed Character is matched by type and passed straight to doHost.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(char) */ && val instanceof Character) {
                    Character val1 = (Character) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary, BranchProfile) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary, BranchProfile) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // Both the library and the foreign profile must be published before
                            // doForeign runs. If either reads null, the call respecializes.
                            BranchProfile foreignExceptionProfile__ = this.foreignExceptionProfile;
                            if (foreignExceptionProfile__ != null) {
                                if (!isStaticObject(val) && !isHostCharacter(val)) {
                                    // isString alone selects doForeign here. The profile passed
                                    // along is separate from espressoExceptionProfile.
                                    if (foreignInterop__.isString(val)) {
                                        return doForeign(val, foreignInterop__, foreignExceptionProfile__);
                                    }
                                }
                            }
                        }
                    }
                    // The unsupported handler is used only when fallbackGuard confirms the value
                    // is not a Character, StaticObject or foreign string it could still claim.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // Reached for any value not accepted by an active handler, for example the first
            // foreign string at a node that has only seen Character values.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Caches up to two objects for the foreign case: the library, and the foreign profile once
         * a string is seen.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Character) {
                state_0 = state_0 | 0b0001 /* add-active doHost(char) */;
                this.state = state_0;
                Character val1 = (Character) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                // The StaticObject profile is created once and passed to every later doEspresso
                // call.
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostCharacter(val)) {
                // The library is adopted with insert. Bit 0b01000 records that it is cached, even
                // if the value proves not to be a string.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // A foreign string adds bit 0b00100 and gets its own profile, distinct from the
                // StaticObject one, so the two handlers profile separately.
                if (interop.isString(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary, BranchProfile)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    // The profile is created and published only on this branch after the library
                    // store, so a foreign non-string leaves foreignExceptionProfile null.
                    BranchProfile foreignProfile = BranchProfile.create();
                    Objects.requireNonNull(foreignProfile, "Specialization 'doForeign(Object, InteropLibrary, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignExceptionProfile = foreignProfile;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary, BranchProfile) */;
                    this.state = state_0;
                    return doForeign(val, interop, foreignProfile);
                }
            }
            // Example: a fresh node given a foreign non-string ends with state 0b11000, with the
            // library cached and the foreign profile still null.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Example: a node that has seen a Character and a foreign string has handler bits 0b00101
         * and reports POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(char) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary, BranchProfile) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(char) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary, BranchProfile) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToChar create() {
            // New char nodes start without either profile or the library.
            return new ToCharNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToChar getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached char conversion. Its foreign path passes an uncached library and an uncached
         * profile.
         */
        @GeneratedBy(ToPrimitive.ToChar.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToChar {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Character) {
                    Character val1 = (Character) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Helper-classified StaticObject or host character values skip the library and
                    // are rejected.
                    if (isStaticObject(val) || isHostCharacter(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // The value goes to doForeign only when the uncached library reports it as
                        // a string.
                        if (interopUncached.isString(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Refuses adoption, keeping the shared instance outside any tree.
                return false;
            }
        }
    }

    /**
     * Long conversion node. The foreign handler needs fitsInLong.
     */
    @GeneratedBy(ToPrimitive.ToLong.class)
    public static final class ToLongNodeGen extends ToPrimitive.ToLong {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Never reset. Bits accumulate as new kinds of values arrive at this node.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        @Node.Child private InteropLibrary foreignInterop;

        private ToLongNodeGen() {
        }

        /**
         * Same guard as the other numeric nodes, using Long and fitsInLong.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Long) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostLong(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // Example: a foreign integer 9223372036854775808 is one past Long.MAX_VALUE,
                    // so fitsInLong is false and the guard lets the unsupported handler reject it.
                    if (foreignInterop__.fitsInLong(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if ((state_0 & 0b10111) != 0 /* is-active doHost(long) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                // A boxed Long is unboxed for doHost. A boxed Integer is not a Long and takes the
                // other checks.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(long) */ && val instanceof Long) {
                    Long val1 = (Long) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    // A null profile sends the StaticObject to specialization rather than to
                    // doEspresso.
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // Host longs and StaticObjects, as classified by the helpers, never
                            // reach the library query on this path.
                            if (!isStaticObject(val) && !isHostLong(val)) {
                                if (foreignInterop__.fitsInLong(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // The unsupported fast path is gated by fallbackGuard so that no convertible
                    // value is rejected.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // State changes happen only after this invalidation, which keeps compiled code
            // consistent with the compilation-final fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Specializes in the order Long, StaticObject, library, unsupported, matching execute.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Long) {
                state_0 = state_0 | 0b0001 /* add-active doHost(long) */;
                this.state = state_0;
                Long val1 = (Long) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostLong(val)) {
                // The library is inserted as a child, and its first instance is stored along with
                // bit 0b01000.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // A foreign value in long range activates doForeign. Any other foreign value falls
                // to the unsupported handler.
                if (interop.fitsInLong(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // Example: a node that has seen a foreign value fitting in long (0b01100) and then one
            // that does not fit ends with 0b11100.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Example: 0b11100 masked to 0b10100 has two handler bits, because 0b10100 & 0b10011 =
         * 0b10000, so the node reports POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(long) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(long) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToLong create() {
            // Returns a new, uninitialized long node.
            return new ToLongNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToLong getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached long conversion with no fields and no recorded state.
         */
        @GeneratedBy(ToPrimitive.ToLong.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToLong {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Long) {
                    Long val1 = (Long) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Helper-classified StaticObject or host long values go to the unsupported
                    // handler immediately.
                    if (isStaticObject(val) || isHostLong(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // Each call asks the uncached library fitsInLong before using doForeign.
                        if (interopUncached.fitsInLong(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the shared static instance stays parentless.
                return false;
            }
        }
    }

    /**
     * Float conversion node. The foreign handler needs fitsInFloat, which is true only when the
     * number is representable as a float without loss.
     */
    @GeneratedBy(ToPrimitive.ToFloat.class)
    public static final class ToFloatNodeGen extends ToPrimitive.ToFloat {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Records which float handlers are active. It is read once per call in execute and
         * getCost.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        @Node.Child private InteropLibrary foreignInterop;

        private ToFloatNodeGen() {
        }

        /**
         * Same guard rule, using Float and fitsInFloat.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Float) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostFloat(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // Example: a foreign 16777217 is 2^24 + 1, which a float cannot hold exactly,
                    // so fitsInFloat is false and the guard allows rejection.
                    if (foreignInterop__.fitsInFloat(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if ((state_0 & 0b10111) != 0 /* is-active doHost(float) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                // Only a boxed Float matches here. A boxed Double is not a Float and takes the
                // other checks.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(float) */ && val instanceof Float) {
                    Float val1 = (Float) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    // The profile cached at the first StaticObject is reused, or the value
                    // respecializes if it is still null.
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // The foreign handler never sees values that the helpers classify as a
                            // StaticObject or host float.
                            if (!isStaticObject(val) && !isHostFloat(val)) {
                                if (foreignInterop__.fitsInFloat(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // fallbackGuard keeps a Float or StaticObject from being rejected before its
                    // own handler is active.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // Invalidation precedes any change to state or cached fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Follows execute's order, so each kind of value is always specialized to the same
         * handler.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Float) {
                state_0 = state_0 | 0b0001 /* add-active doHost(float) */;
                this.state = state_0;
                Float val1 = (Float) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostFloat(val)) {
                // The library is inserted under this node, and the first instance is cached with
                // bit 0b01000.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // fitsInFloat true activates doForeign. False leaves the value to the unsupported
                // handler.
                if (interop.fitsInFloat(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // Example: a fresh node given a foreign 16777217 ends with state 0b11000.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Only handler bits are counted. The library bit is masked out by 0b10111.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(float) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(float) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToFloat create() {
            // Creates a new float node with state 0.
            return new ToFloatNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToFloat getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached float conversion that repeats every check on each call.
         */
        @GeneratedBy(ToPrimitive.ToFloat.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToFloat {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Float) {
                    Float val1 = (Float) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Helper-classified StaticObject or host float values bypass the library.
                    if (isStaticObject(val) || isHostFloat(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // doForeign is used only when the uncached library reports fitsInFloat.
                        if (interopUncached.fitsInFloat(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Refuses adoption so the single instance can be shared.
                return false;
            }
        }
    }

    /**
     * Double conversion node. The foreign handler needs fitsInDouble, which requires a lossless
     * double representation.
     */
    @GeneratedBy(ToPrimitive.ToDouble.class)
    public static final class ToDoubleNodeGen extends ToPrimitive.ToDouble {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Handler bitmask. It only grows, through executeAndSpecialize.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @CompilerDirectives.CompilationFinal private BranchProfile espressoExceptionProfile;
        @Node.Child private InteropLibrary foreignInterop;

        private ToDoubleNodeGen() {
        }

        /**
         * Same guard rule, using Double and fitsInDouble.
         */
        private boolean fallbackGuard(int state, Object val) {
            if (((state & (0b1 << 0)) == 0) && val instanceof Double) {
                return false;
            }
            if (((state & (0b1 << 1)) == 0) && val instanceof StaticObject) {
                return false;
            }
            if (!isStaticObject(val) && !isHostDouble(val)) {
                InteropLibrary foreignInterop__ = this.foreignInterop;
                if (((state & (0b1 << 3)) == 0) || foreignInterop__ == null) {
                    return false;
                } else {
                    // Example: a foreign 9007199254740993 is 2^53 + 1, which a double cannot hold
                    // exactly, so fitsInDouble is false and the guard allows rejection.
                    if (foreignInterop__.fitsInDouble(val)) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public Object execute(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if ((state_0 & 0b10111) != 0 /* is-active doHost(double) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                // A boxed Double matches by type. A boxed Float is not a Double and goes through
                // the other checks.
                if ((state_0 & 0b0001) != 0 /* is-active doHost(double) */ && val instanceof Double) {
                    Double val1 = (Double) val;
                    return doHost(val1);
                }
                if ((state_0 & 0b0010) != 0 /* is-active doEspresso(StaticObject, BranchProfile) */ && val instanceof StaticObject) {
                    BranchProfile espressoExceptionProfile1 = this.espressoExceptionProfile;
                    // A null profile falls through to specialization instead of reaching
                    // doEspresso.
                    if (espressoExceptionProfile1 != null) {
                        StaticObject val2 = (StaticObject) val;
                        return doEspresso(val2, espressoExceptionProfile1);
                    }
                }
                if ((state_0 & 0b10100) != 0 /* is-active doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                    if ((state_0 & 0b0100) != 0 /* is-active doForeign(Object, InteropLibrary) */) {
                        InteropLibrary foreignInterop__ = this.foreignInterop;
                        if (foreignInterop__ != null) {
                            // Helper-classified StaticObject or host double values are kept away
                            // from the foreign handler.
                            if (!isStaticObject(val) && !isHostDouble(val)) {
                                if (foreignInterop__.fitsInDouble(val)) {
                                    return doForeign(val, foreignInterop__);
                                }
                            }
                        }
                    }
                    // Rejection on the fast path happens only after fallbackGuard rules out the
                    // other handlers.
                    if ((state_0 & 0b10000) != 0 /* is-active doUnsupportedType(Object) */ && fallbackGuard(state_0, val)) {
                        return doUnsupportedType(val);
                    }
                }
            }
            // Every miss ends here, so the node invalidates before it widens its state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(val);
        }

        /**
         * Same specialization order as execute: Double, StaticObject, library, unsupported.
         */
        private Object executeAndSpecialize(Object val) throws UnsupportedTypeException {
            int state_0 = this.state;
            if (val instanceof Double) {
                state_0 = state_0 | 0b0001 /* add-active doHost(double) */;
                this.state = state_0;
                Double val1 = (Double) val;
                return doHost(val1);
            } else if (val instanceof StaticObject) {
                BranchProfile exceptionProfile = BranchProfile.create();
                Objects.requireNonNull(exceptionProfile, "Specialization 'doEspresso(StaticObject, BranchProfile)' cache 'exceptionProfile' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.espressoExceptionProfile = exceptionProfile;
                state_0 = state_0 | 0b0010 /* add-active doEspresso(StaticObject, BranchProfile) */;
                this.state = state_0;
                return doEspresso((StaticObject) val, exceptionProfile);
            } else if (!isStaticObject(val) && !isHostDouble(val)) {
                // The library is adopted with insert, and its first instance is stored together
                // with bit 0b01000.
                InteropLibrary interop = (InteropLibrary) insert((INTEROP_LIBRARY.createDispatched(2)));
                if ((state_0 & 0b1000) == 0) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b1000;
                }
                // A foreign value that fits in a double activates doForeign. Otherwise the
                // unsupported bit is added below.
                if (interop.fitsInDouble(val)) {
                    Objects.requireNonNull((InteropLibrary) insert(interop), "Specialization 'doForeign(Object, InteropLibrary)' cache 'interop' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    VarHandle.storeStoreFence();
                    this.foreignInterop = interop;
                    state_0 = state_0 | 0b0100 /* add-active doForeign(Object, InteropLibrary) */;
                    this.state = state_0;
                    return doForeign(val, interop);
                }
            }
            // Example: a fresh node given a foreign 9007199254740993 ends with state 0b11000.
            state_0 = state_0 | 0b10000 /* add-active doUnsupportedType(Object) */;
            this.state = state_0;
            return doUnsupportedType(val);
        }

        /**
         * Example: handler bits 0b00001 alone give MONOMORPHIC, and adding 0b00010 makes the node
         * POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state;
            if ((state & 0b10111) == 0 /* is-not-active doHost(double) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.UNINITIALIZED;
            }
            if (((state & 0b10111) & ((state & 0b10111) - 1)) == 0 /* is-single-active doHost(double) || doEspresso(StaticObject, BranchProfile) || doForeign(Object, InteropLibrary) || doUnsupportedType(Object) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        @NeverDefault
        public static ToPrimitive.ToDouble create() {
            // Returns a new double node with nothing cached.
            return new ToDoubleNodeGen();
        }

        @NeverDefault
        public static ToPrimitive.ToDouble getUncached() {
            return UNCACHED;
        }

        /**
         * Uncached double conversion with no fields, used through the shared UNCACHED instance.
         */
        @GeneratedBy(ToPrimitive.ToDouble.class)
        @DenyReplace
        private static final class Uncached extends ToPrimitive.ToDouble {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object val) throws UnsupportedTypeException {
                if (val instanceof Double) {
                    Double val1 = (Double) val;
                    return doHost(val1);
                } else if (val instanceof StaticObject) {
                    return doEspresso((StaticObject) val, BranchProfile.getUncached());
                } else {
                    // Helper-classified StaticObject or host double values are rejected without a
                    // library query.
                    if (isStaticObject(val) || isHostDouble(val)) {
                        return doUnsupportedType(val);
                    } else {
                        InteropLibrary interopUncached = INTEROP_LIBRARY.getUncached();
                        // Only values for which the uncached library reports fitsInDouble reach
                        // doForeign.
                        if (interopUncached.fitsInDouble(val)) {
                            return doForeign(val, INTEROP_LIBRARY.getUncached());
                        }
                    }
                    return doUnsupportedType(val);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Refuses adoption so the single static instance never gets a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
