/*
 * Dispatches element reads and writes on StaticObject array receivers to one path per element
 * kind: one for each primitive element type, one for other reference arrays, and, on writes,
 * separate paths for string arrays, for StaticObject values and for any other value. Each cached
 * node keeps an int of bits recording which paths it has already seen, plus the libraries and the
 * single branch profile that those paths share. Its execute first tries only the recorded paths
 * and, on a miss, leaves compiled code for executeAndSpecialize, which builds the caches, sets the
 * bit and runs the path. A shared Uncached instance per node runs the same guards in the same
 * order with uncached libraries, and getCost reports the node's state from the bit count.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.nodes.interop.ToReferenceFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holder for the node factories; it has no state of its own beyond the resolved library factory
 * shared by both nodes.
 */
@GeneratedBy(EspressoInterop.class)
public final class EspressoInteropFactory {

    /**
     * Resolved once per class load and shared by the read and write nodes. It hands out dispatched
     * libraries for the cached paths and uncached libraries for the Uncached variants, so every
     * InteropLibrary used in this file comes from this factory.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Groups the concrete node classes; callers reach them through each node's static create and
     * getUncached methods rather than through constructors.
     */
    @GeneratedBy(EspressoInterop.Nodes.class)
    public static final class NodesFactory {

        /**
         * Cached read node: the receiver is matched against nine array kinds plus a fallback, and
         * each kind seen so far keeps its own dispatched receiver library while all kinds share
         * one BranchProfile.
         */
        @GeneratedBy(EspressoInterop.Nodes.ReadArrayElementImplNode.class)
        static final class ReadArrayElementImplNodeGen extends EspressoInterop.Nodes.ReadArrayElementImplNode {

            /**
             * Single stateless instance returned by getUncached; because it cannot be adopted it
             * can be shared by any number of callers.
             */
            private static final ReadArrayElementImplNodeGen.Uncached UNCACHED = new ReadArrayElementImplNodeGen.Uncached();

            /**
             * One bit per path, in guard order: bit 0 boolean, 1 char, 2 byte, 3 short, 4 int, 5
             * long, 6 float, 7 double, 8 other reference arrays, 9 doOther. Zero means nothing has
             * run yet. Bits are only ever added, never cleared, so after a boolean read then an
             * int read it is 0b10001. Being compilation-final, compiled code treats it as a
             * constant, which is why any change must first invalidate that code.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;
            /**
             * Profile shared by all nine array paths; doOther does not take it. It is created by
             * whichever path specializes first and reused by every later one, so the fast path
             * checks it for null before trusting a set bit.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile error;

            // Cached receiver libraries, one per specialization
            @Node.Child private InteropLibrary booleanReceiverLib;
            @Node.Child private InteropLibrary charReceiverLib;
            @Node.Child private InteropLibrary byteReceiverLib;
            @Node.Child private InteropLibrary shortReceiverLib;
            @Node.Child private InteropLibrary intReceiverLib;
            @Node.Child private InteropLibrary longReceiverLib;
            @Node.Child private InteropLibrary floatReceiverLib;
            @Node.Child private InteropLibrary doubleReceiverLib;
            /**
             * Used only by the reference-array path, whose guard accepts any array that is not
             * primitive; null until that path is first specialized.
             */
            @Node.Child private InteropLibrary objectReceiverLib;

            /**
             * Private so that instances come only from create, which guarantees the state starts
             * at zero with all caches unset.
             */
            private ReadArrayElementImplNodeGen() {
            }

            /**
             * Fast path: tests only the paths whose bits are set, in the same order as
             * executeAndSpecialize, and passes the cached library and shared profile to the
             * matching method. A receiver that fits no recorded path, for example an int array on
             * a node that has only seen boolean arrays, falls through to the slow path, which
             * records the new kind.
             */
            @Override
            public Object execute(StaticObject receiver, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                // Read once into a local so the whole dispatch works from one consistent value
                // even if another thread specializes meanwhile.
                int state = stateBits;
                // With no bits set there is nothing to try, so an uninitialized node goes straight
                // to the slow path.
                if (state != 0 /* is-active */) {
                    // Besides the bit, the library field must be non-null: the bit is written
                    // after the field, so a thread that sees the bit before the field's store
                    // falls back to the slow path instead of passing a null library.
                    if ((state & 0b1) != 0 /* is-state_0 doBoolean(StaticObject, long, InteropLibrary, BranchProfile) */ && booleanReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        // The element-kind guard is re-checked on every call, because a set bit
                        // only says this kind was seen before, not that the current receiver has
                        // it.
                        if (errorProfile != null && EspressoInterop.isBooleanArray(receiver)) {
                            // A boolean array that fails this check does not stop here; it keeps
                            // falling through the later guards and may end in doOther or the
                            // unsupported exception.
                            if ((receiver.isEspressoObject())) {
                                return doBoolean(receiver, index, booleanReceiverLib, errorProfile);
                            }
                        }
                    }
                    // Same three-part check as the boolean path, with the char guard and the char
                    // library; the order of paths here must match executeAndSpecialize so both
                    // pick the same path for the same receiver.
                    if ((state & 0b10) != 0 /* is-state_0 doChar(StaticObject, long, InteropLibrary, BranchProfile) */ && charReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isCharArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doChar(receiver, index, charReceiverLib, errorProfile);
                            }
                        }
                    }
                    if ((state & 0b100) != 0 /* is-state_0 doByte(StaticObject, long, InteropLibrary, BranchProfile) */ && byteReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isByteArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doByte(receiver, index, byteReceiverLib, errorProfile);
                            }
                        }
                    }
                    if ((state & 0b1000) != 0 /* is-state_0 doShort(StaticObject, long, InteropLibrary, BranchProfile) */ && shortReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isShortArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doShort(receiver, index, shortReceiverLib, errorProfile);
                            }
                        }
                    }
                    // Int arrays; the bit is 0b10000, so with state 0b10001 both this path and the
                    // boolean path are live and tried in order.
                    if ((state & 0b10000) != 0 /* is-state_0 doInt(StaticObject, long, InteropLibrary, BranchProfile) */ && intReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isIntArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doInt(receiver, index, intReceiverLib, errorProfile);
                            }
                        }
                    }
                    if ((state & 0b100000) != 0 /* is-state_0 doLong(StaticObject, long, InteropLibrary, BranchProfile) */ && longReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isLongArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doLong(receiver, index, longReceiverLib, errorProfile);
                            }
                        }
                    }
                    if ((state & 0b1000000) != 0 /* is-state_0 doFloat(StaticObject, long, InteropLibrary, BranchProfile) */ && floatReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isFloatArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doFloat(receiver, index, floatReceiverLib, errorProfile);
                            }
                        }
                    }
                    // Double arrays are the last primitive kind tested, so the reference-array
                    // path that follows only ever sees receivers that failed every primitive
                    // guard.
                    if ((state & 0b10000000) != 0 /* is-state_0 doDouble(StaticObject, long, InteropLibrary, BranchProfile) */ && doubleReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && EspressoInterop.isDoubleArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                return doDouble(receiver, index, doubleReceiverLib, errorProfile);
                            }
                        }
                    }
                    // Reference-array path: accepts any array receiver, so it relies on the
                    // negated primitive check below rather than on test order to stay disjoint
                    // from the primitive paths.
                    if ((state & 0b100000000) != 0 /* is-state_0 doObject(StaticObject, long, InteropLibrary, BranchProfile) */ && objectReceiverLib != null) {
                        BranchProfile errorProfile = error;
                        if (errorProfile != null && receiver.isArray()) {
                            if ((receiver.isEspressoObject())) {
                                // Excludes primitive arrays explicitly, so even if a primitive bit
                                // is unset this path never handles, for example, a long array.
                                if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                    return doObject(receiver, index, objectReceiverLib, errorProfile);
                                }
                            }
                        }
                    }
                    // doOther carries no cached state, so the bit alone plus invalidReceiver
                    // decides it; no library or profile needs to be published first.
                    if ((state & 0b1000000000) != 0 /* is-state_0 doOther(StaticObject, long) */ && EspressoInterop.Nodes.ReadArrayElementImplNode.invalidReceiver(receiver)) {
                        return EspressoInterop.Nodes.ReadArrayElementImplNode.doOther(receiver, index);
                    }
                }
                // Every path below may change compilation-final fields, so compiled code that
                // assumed the old state is invalidated before the change is made.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The result of the newly chosen path is returned directly, so the call that
                // triggers specialization still yields the element value.
                return executeAndSpecialize(receiver, index);
            }

            /**
             * Slow path, run in the interpreter: walks the guards in fast-path order, and for the
             * first that matches creates its cache, publishes it, sets its bit and runs the
             * method. If no guard matches, it records nothing and throws.
             */
            private Object executeAndSpecialize(StaticObject receiver, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                int state = stateBits;
                // Primitive kinds come first, in the order boolean, char, byte, short, int, long,
                // float, double, matching the bit numbering.
                if (EspressoInterop.isBooleanArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        // A dispatched library with limit 1 caches one receiver shape; insert
                        // adopts it as a child of this node so it is part of the tree before use.
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        // Guards the rule that a cached value is never null, because null is what
                        // marks the cache as not yet initialized to the fast path.
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doBoolean(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        // Orders the library's initialization before the store that publishes it,
                        // so a thread that reads a non-null field also sees a fully built library.
                        VarHandle.storeStoreFence();
                        booleanReceiverLib = receiverLib;
                        // Reuses the profile if another path already created it, so all paths feed
                        // one profile instead of each holding its own.
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            // Only reached by the first path to specialize; after this the shared
                            // field is set and every later path takes the branch above.
                            errorProfile = BranchProfile.create();
                            // BranchProfile.create returning null would be indistinguishable from
                            // the uninitialized field, so that case is turned into an error
                            // instead of being stored.
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doBoolean(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        // Written only when still unset, so an existing shared profile is never
                        // replaced; the fence again orders the profile's creation before its
                        // publication.
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        // Clearing and setting the same bit amounts to an OR: with state 0b10000
                        // after an int read, this gives 0b10001. The bit is written last, after
                        // the library and profile, which is why the fast path still null-checks
                        // those fields.
                        this.stateBits = state = (state & 0xfffffffe /* Kill state_0 doBoolean(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b1 /* add state_0 doBoolean(StaticObject, long, InteropLibrary, BranchProfile) */;
                        // Uses the local library and profile rather than rereading the fields, so
                        // this call does not depend on the publication above.
                        return doBoolean(receiver, index, receiverLib, errorProfile);
                    }
                }
                // Reached only when the receiver failed the boolean guard or the isEspressoObject
                // check; creates the char cache on the same pattern.
                if (EspressoInterop.isCharArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doChar(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        charReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doChar(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xfffffffd /* Kill state_0 doChar(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b10 /* add state_0 doChar(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doChar(receiver, index, receiverLib, errorProfile);
                    }
                }
                if (EspressoInterop.isByteArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doByte(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        byteReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doByte(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xfffffffb /* Kill state_0 doByte(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b100 /* add state_0 doByte(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doByte(receiver, index, receiverLib, errorProfile);
                    }
                }
                if (EspressoInterop.isShortArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doShort(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        shortReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doShort(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xfffffff7 /* Kill state_0 doShort(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b1000 /* add state_0 doShort(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doShort(receiver, index, receiverLib, errorProfile);
                    }
                }
                // Int arrays set bit 4 (mask 0xffffffef clears it first, then 0b10000 sets it).
                if (EspressoInterop.isIntArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doInt(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        intReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doInt(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xffffffef /* Kill state_0 doInt(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b10000 /* add state_0 doInt(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doInt(receiver, index, receiverLib, errorProfile);
                    }
                }
                if (EspressoInterop.isLongArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doLong(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        longReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doLong(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xffffffdf /* Kill state_0 doLong(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b100000 /* add state_0 doLong(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doLong(receiver, index, receiverLib, errorProfile);
                    }
                }
                if (EspressoInterop.isFloatArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doFloat(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        floatReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doFloat(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xffffffbf /* Kill state_0 doFloat(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b1000000 /* add state_0 doFloat(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doFloat(receiver, index, receiverLib, errorProfile);
                    }
                }
                if (EspressoInterop.isDoubleArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doDouble(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        VarHandle.storeStoreFence();
                        doubleReceiverLib = receiverLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doDouble(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            VarHandle.storeStoreFence();
                            error = errorProfile;
                        }
                        this.stateBits = state = (state & 0xffffff7f /* Kill state_0 doDouble(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b10000000 /* add state_0 doDouble(StaticObject, long, InteropLibrary, BranchProfile) */;
                        return doDouble(receiver, index, receiverLib, errorProfile);
                    }
                }
                // Reference arrays: the three nested checks must all pass, so a non-Espresso array
                // or a primitive array skips this path and reaches the invalidReceiver test.
                if (receiver.isArray()) {
                    if ((receiver.isEspressoObject())) {
                        if (!EspressoInterop.isPrimitiveArray(receiver)) {
                            InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                            Objects.requireNonNull(receiverLib,
                                            "Specialization 'doObject(StaticObject, long, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                            VarHandle.storeStoreFence();
                            // Published after the fence, before the shared profile and the bit,
                            // the same order as every primitive path.
                            objectReceiverLib = receiverLib;
                            BranchProfile sharedError = error;
                            BranchProfile errorProfile;
                            if (sharedError != null) {
                                errorProfile = sharedError;
                            } else {
                                errorProfile = BranchProfile.create();
                                if (errorProfile == null) {
                                    throw new IllegalStateException("Specialization 'doObject(StaticObject, long, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                }
                            }
                            if (error == null) {
                                VarHandle.storeStoreFence();
                                error = errorProfile;
                            }
                            // Sets bit 8 (0b100000000); for example a node that has read boolean
                            // and Object arrays holds 0b100000001.
                            this.stateBits = state = (state & 0xfffffeff /* Kill state_0 doObject(StaticObject, long, InteropLibrary, BranchProfile) */) | 0b100000000 /* add state_0 doObject(StaticObject, long, InteropLibrary, BranchProfile) */;
                            return doObject(receiver, index, receiverLib, errorProfile);
                        }
                    }
                }
                // Last resort for receivers failing every array guard; it sets bit 9 without
                // creating any cache, as doOther needs none.
                if (invalidReceiver(receiver)) {
                    this.stateBits = state = (state & 0xfffffdff /* Kill state_0 doOther(StaticObject, long) */) | 0b1000000000 /* add state_0 doOther(StaticObject, long) */;
                    return doOther(receiver, index);
                }
                // Thrown when even invalidReceiver is false; the node's state is left unchanged,
                // so the next such call runs the slow path again. The two null slots stand for the
                // two arguments, which come from no child nodes.
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, new Object[] { receiver, index });
            }

            /**
             * Derived purely from the bit count: no bits gives UNINITIALIZED, exactly one gives
             * MONOMORPHIC, more gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int s = stateBits;
                // s & (s - 1) clears the lowest set bit, so it is zero only with a single bit:
                // 0b100 & 0b011 is 0 (monomorphic), while 0b101 & 0b100 is 0b100 (polymorphic).
                if (s == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((s & (s - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Each call returns a fresh node with zero state, so every use site specializes on its
             * own.
             */
            @NeverDefault
            public static EspressoInterop.Nodes.ReadArrayElementImplNode create() {
                return new ReadArrayElementImplNodeGen();
            }

            /**
             * Returns the one shared uncached instance rather than a new node.
             */
            @NeverDefault
            public static EspressoInterop.Nodes.ReadArrayElementImplNode getUncached() {
                return UNCACHED;
            }

            /**
             * Stateless variant: no fields, no specialization, and it may not be replaced in a
             * tree; every call re-evaluates all guards.
             */
            @GeneratedBy(EspressoInterop.Nodes.ReadArrayElementImplNode.class)
            @DenyReplace
            private static final class Uncached extends EspressoInterop.Nodes.ReadArrayElementImplNode {

                /**
                 * Behind a Truffle boundary, so compiled callers call it instead of inlining it.
                 * The guards and their order mirror the cached node, so both variants choose the
                 * same path for the same receiver.
                 */
                @Override
                @CompilerDirectives.TruffleBoundary
                public Object execute(StaticObject receiver, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                    if (EspressoInterop.isBooleanArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            // Uncached library and profile instances stand in for the cached ones,
                            // so the same methods run without any per-node state.
                            return doBoolean(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isCharArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doChar(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isByteArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doByte(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isShortArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doShort(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isIntArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doInt(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isLongArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doLong(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isFloatArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doFloat(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    if (EspressoInterop.isDoubleArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            return doDouble(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                        }
                    }
                    // Same three nested checks as the cached reference-array path, so primitive or
                    // non-Espresso arrays skip it.
                    if (receiver.isArray()) {
                        if ((receiver.isEspressoObject())) {
                            if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                return doObject(receiver, index, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                            }
                        }
                    }
                    // Matches the cached fallback; receivers failing every guard end up here or in
                    // the exception below.
                    if (EspressoInterop.Nodes.ReadArrayElementImplNode.invalidReceiver(receiver)) {
                        return doOther(receiver, index);
                    }
                    // Thrown on each such call; there is no state to record, so repeated calls
                    // behave the same way.
                    throw new UnsupportedSpecializationException(this, new Node[] { null, null }, new Object[] { receiver, index });
                }

                /**
                 * Always MEGAMORPHIC, since this variant handles every receiver kind with no
                 * specialization.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * Returning false keeps the shared instance from being adopted into any tree,
                 * which is what lets one instance serve all callers.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }
            }
        }

        /**
         * Cached write node: twelve paths, each with its own cache, all sharing one BranchProfile.
         * Most paths group their libraries in a small child data node, so a single field publishes
         * all of a path's caches at once.
         */
        @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
        static final class WriteArrayElementImplNodeGen extends EspressoInterop.Nodes.WriteArrayElementImplNode {

            /**
             * Shared stateless write node returned by getUncached.
             */
            private static final WriteArrayElementImplNodeGen.Uncached UNCACHED = new WriteArrayElementImplNodeGen.Uncached();

            /**
             * Bits 0 to 7 are the primitive kinds in the order boolean, char, byte, short, int,
             * long, float, double; bit 8 string arrays; bit 9 doEspressoObject; bit 10
             * doEspressoGeneric; bit 11 doOther. Bits are only added, so a node that has written
             * to a string array and then an int array holds 0b100010000.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;
            /**
             * Shared by all paths except doOther; the first path to specialize creates it and the
             * rest reuse it.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile error;

            // Cached data, one per specialization
            @Node.Child private WriteArrayElementImplNodeGen.BooleanData booleanCache;
            @Node.Child private WriteArrayElementImplNodeGen.CharData charCache;
            @Node.Child private WriteArrayElementImplNodeGen.ByteData byteCache;
            @Node.Child private WriteArrayElementImplNodeGen.ShortData shortCache;
            @Node.Child private WriteArrayElementImplNodeGen.IntData intCache;
            @Node.Child private WriteArrayElementImplNodeGen.LongData longCache;
            @Node.Child private WriteArrayElementImplNodeGen.FloatData floatCache;
            @Node.Child private WriteArrayElementImplNodeGen.DoubleData doubleCache;
            @Node.Child private WriteArrayElementImplNodeGen.StringData stringCache;
            /**
             * The doEspressoObject path needs just one library, so it is held directly on this
             * node instead of in a data node.
             */
            @Node.Child private InteropLibrary espressoObjectReceiverLib;
            /**
             * Holds the receiver library and the DynamicToReference node for the path taking
             * values that are not StaticObjects.
             */
            @Node.Child private WriteArrayElementImplNodeGen.EspressoGenericData espressoGenericCache;

            /**
             * Private so nodes come only from create, starting with zero state and no caches.
             */
            private WriteArrayElementImplNodeGen() {
            }

            /**
             * Fast path: tries the recorded paths in slow-path order and, for a match, runs the
             * method with the cached libraries. Any miss, such as a value that is not a
             * StaticObject on a node that has only seen StaticObject values, leaves compiled code
             * for executeAndSpecialize.
             */
            @Override
            public void execute(StaticObject receiver, long index, Object value)
                            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                int state = stateBits;
                if (state != 0 /* is-active */) {
                    // One test on the mask 0b111111111 (bits 0 to 8) skips all nine primitive and
                    // string checks at once when none of those paths has been recorded.
                    if ((state & 0b111111111) != 0) {
                        // The data node must be visible as well as the bit, because the bit is
                        // written after the cache is published.
                        if ((state & 0b1) != 0 /* is-state_0 doBoolean(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && booleanCache != null) {
                            // Read into a local once, so both libraries come from the same data
                            // node.
                            BooleanData cache = this.booleanCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isBooleanArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    // Passes the receiver library and the value library from the
                                    // same data node, together with the shared profile.
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doBoolean(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b10) != 0 /* is-state_0 doChar(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && charCache != null) {
                            CharData cache = this.charCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isCharArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doChar(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b100) != 0 /* is-state_0 doByte(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && byteCache != null) {
                            ByteData cache = this.byteCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isByteArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doByte(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b1000) != 0 /* is-state_0 doShort(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && shortCache != null) {
                            ShortData cache = this.shortCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isShortArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doShort(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b10000) != 0 /* is-state_0 doInt(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && intCache != null) {
                            IntData cache = this.intCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isIntArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doInt(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b100000) != 0 /* is-state_0 doLong(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && longCache != null) {
                            LongData cache = this.longCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isLongArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doLong(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b1000000) != 0 /* is-state_0 doFloat(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && floatCache != null) {
                            FloatData cache = this.floatCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isFloatArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doFloat(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        if ((state & 0b10000000) != 0 /* is-state_0 doDouble(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && doubleCache != null) {
                            DoubleData cache = this.doubleCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isDoubleArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doDouble(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                        // String arrays are tested after all primitive kinds and before both
                        // reference paths, which exclude string arrays in their own guards.
                        if ((state & 0b100000000) != 0 /* is-state_0 doString(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */ && stringCache != null) {
                            StringData cache = this.stringCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && EspressoInterop.isStringArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doString(receiver, index, value, cache.receiverLib, cache.valueLib, errorProfile);
                                    return;
                                }
                            }
                        }
                    }
                    // The instanceof test sits beside the bit test because this path's method
                    // takes a StaticObject; any other value skips it and can only match
                    // doEspressoGeneric or doOther.
                    if ((state & 0b1000000000) != 0 /* is-state_0 doEspressoObject(StaticObject, long, StaticObject, InteropLibrary, BranchProfile) */ && value instanceof StaticObject) {
                        StaticObject staticValue = (StaticObject) value;
                        // The library is checked after the cast; if it is not yet visible the call
                        // falls through and may end in the slow path.
                        if (espressoObjectReceiverLib != null) {
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && receiver.isArray()) {
                                // String arrays are excluded here, so a StaticObject written into
                                // a string array never takes this path even if bit 9 is set.
                                if (!EspressoInterop.isStringArray(receiver)) {
                                    if ((receiver.isEspressoObject())) {
                                        if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                            EspressoInterop.Nodes.WriteArrayElementImplNode.doEspressoObject(receiver, index, staticValue, espressoObjectReceiverLib, errorProfile);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The mask 0b110000000000 covers bits 10 and 11, so a node that has used
                    // neither the generic nor the fallback path skips both with one test.
                    if ((state & 0b110000000000) != 0) {
                        if ((state & 0b10000000000) != 0 /* is-state_0 doEspressoGeneric(StaticObject, long, Object, InteropLibrary, DynamicToReference, BranchProfile) */ && espressoGenericCache != null) {
                            EspressoGenericData cache = this.espressoGenericCache;
                            BranchProfile errorProfile = error;
                            if (errorProfile != null && receiver.isArray()) {
                                if (!EspressoInterop.isStringArray(receiver)) {
                                    if ((receiver.isEspressoObject())) {
                                        if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                            // Keeps this path apart from doEspressoObject: only
                                            // values for which isStaticObject is false reach the
                                            // DynamicToReference node.
                                            if (!EspressoInterop.isStaticObject(value)) {
                                                EspressoInterop.Nodes.WriteArrayElementImplNode.doEspressoGeneric(receiver, index, value, cache.receiverLib, cache.toEspressoNode, errorProfile);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No caches are involved, so the bit and invalidReceiver alone select
                        // doOther.
                        if ((state & 0b100000000000) != 0 /* is-state_0 doOther(StaticObject, long, Object) */ && EspressoInterop.Nodes.WriteArrayElementImplNode.invalidReceiver(receiver)) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doOther(receiver, index, value);
                            return;
                        }
                    }
                }
                // The slow path may set fields that compiled code treats as constants, so that
                // code is invalidated before executeAndSpecialize runs.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                executeAndSpecialize(receiver, index, value);
            }

            /**
             * Walks the guards in fast-path order; the first match gets a fresh data node filled
             * with its libraries, published as a whole, then its bit, then runs. If nothing
             * matches, it throws without recording state.
             */
            private void executeAndSpecialize(StaticObject receiver, long index, Object value)
                            throws InvalidArrayIndexException, UnsupportedTypeException, UnsupportedMessageException {
                int state = stateBits;
                if (EspressoInterop.isBooleanArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        // The data node is adopted by this node first, so the libraries inserted
                        // into it below become part of this node's tree.
                        BooleanData cache = insert(new BooleanData());
                        // The receiver library, with a limit of 1, is adopted by the data node
                        // rather than by this node, so it lives and is replaced with its data
                        // node.
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doBoolean(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        // The value library gets a dispatch limit of 3, so up to three value
                        // shapes can be cached before it goes generic.
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doBoolean(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doBoolean(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        // Stored before the fence below, so the profile is also covered by the
                        // fence that precedes publication of the data node.
                        if (error == null) {
                            error = errorProfile;
                        }
                        // Orders every store into the data node and the profile before the store
                        // that makes the data node visible, so a reader that sees booleanCache
                        // non-null sees its libraries set.
                        VarHandle.storeStoreFence();
                        booleanCache = cache;
                        // Sets bit 0 without touching others; on state 0b100000000 (string arrays
                        // seen) this gives 0b100000001.
                        this.stateBits = state = (state & 0xfffffffe /* Kill state_0 doBoolean(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b1 /* add state_0 doBoolean(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        // Uses the local libraries, not the published field, so the first write
                        // does not depend on publication.
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doBoolean(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isCharArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        CharData cache = insert(new CharData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doChar(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doChar(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doChar(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        charCache = cache;
                        this.stateBits = state = (state & 0xfffffffd /* Kill state_0 doChar(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b10 /* add state_0 doChar(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doChar(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isByteArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        ByteData cache = insert(new ByteData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doByte(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doByte(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doByte(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        byteCache = cache;
                        this.stateBits = state = (state & 0xfffffffb /* Kill state_0 doByte(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b100 /* add state_0 doByte(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doByte(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isShortArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        ShortData cache = insert(new ShortData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doShort(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doShort(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doShort(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        shortCache = cache;
                        this.stateBits = state = (state & 0xfffffff7 /* Kill state_0 doShort(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b1000 /* add state_0 doShort(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doShort(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isIntArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        IntData cache = insert(new IntData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doInt(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doInt(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doInt(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        intCache = cache;
                        this.stateBits = state = (state & 0xffffffef /* Kill state_0 doInt(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b10000 /* add state_0 doInt(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doInt(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isLongArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        LongData cache = insert(new LongData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doLong(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doLong(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doLong(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        longCache = cache;
                        this.stateBits = state = (state & 0xffffffdf /* Kill state_0 doLong(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b100000 /* add state_0 doLong(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doLong(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isFloatArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        FloatData cache = insert(new FloatData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doFloat(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doFloat(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doFloat(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        floatCache = cache;
                        this.stateBits = state = (state & 0xffffffbf /* Kill state_0 doFloat(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b1000000 /* add state_0 doFloat(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doFloat(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                if (EspressoInterop.isDoubleArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        DoubleData cache = insert(new DoubleData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doDouble(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doDouble(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doDouble(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        doubleCache = cache;
                        this.stateBits = state = (state & 0xffffff7f /* Kill state_0 doDouble(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b10000000 /* add state_0 doDouble(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doDouble(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                // String arrays get their own data node with receiver and value libraries; both
                // reference paths below exclude string arrays, so this is the only path for them.
                if (EspressoInterop.isStringArray(receiver)) {
                    if ((receiver.isEspressoObject())) {
                        StringData cache = insert(new StringData());
                        InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                        Objects.requireNonNull(receiverLib,
                                        "Specialization 'doString(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.receiverLib = receiverLib;
                        InteropLibrary valueLib = cache.insert(INTEROP_LIBRARY.createDispatched(3));
                        Objects.requireNonNull(valueLib,
                                        "Specialization 'doString(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' cache 'valueLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                        cache.valueLib = valueLib;
                        BranchProfile sharedError = error;
                        BranchProfile errorProfile;
                        if (sharedError != null) {
                            errorProfile = sharedError;
                        } else {
                            errorProfile = BranchProfile.create();
                            if (errorProfile == null) {
                                throw new IllegalStateException("Specialization 'doString(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (error == null) {
                            error = errorProfile;
                        }
                        VarHandle.storeStoreFence();
                        stringCache = cache;
                        this.stateBits = state = (state & 0xfffffeff /* Kill state_0 doString(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */) | 0b100000000 /* add state_0 doString(StaticObject, long, Object, InteropLibrary, InteropLibrary, BranchProfile) */;
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doString(receiver, index, value, receiverLib, valueLib, errorProfile);
                        return;
                    }
                }
                // Only StaticObject values enter this path, and the cast value is what
                // doEspressoObject receives.
                if (value instanceof StaticObject) {
                    StaticObject staticValue = (StaticObject) value;
                    if (receiver.isArray()) {
                        if (!EspressoInterop.isStringArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                    // Inserted straight into this node, since the path has no data
                                    // node; the fence below orders it before its field is
                                    // published.
                                    InteropLibrary receiverLib = insert(INTEROP_LIBRARY.createDispatched(1));
                                    Objects.requireNonNull(receiverLib,
                                                    "Specialization 'doEspressoObject(StaticObject, long, StaticObject, InteropLibrary, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    VarHandle.storeStoreFence();
                                    espressoObjectReceiverLib = receiverLib;
                                    BranchProfile sharedError = error;
                                    BranchProfile errorProfile;
                                    if (sharedError != null) {
                                        errorProfile = sharedError;
                                    } else {
                                        errorProfile = BranchProfile.create();
                                        if (errorProfile == null) {
                                            throw new IllegalStateException("Specialization 'doEspressoObject(StaticObject, long, StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    // Here the profile has its own fence before publication, as on
                                    // the read node, because no data node publication follows.
                                    if (error == null) {
                                        VarHandle.storeStoreFence();
                                        error = errorProfile;
                                    }
                                    // Bit 9, mask 0xfffffdff then 0b1000000000; the value's type
                                    // is checked on every call, not stored in the state.
                                    this.stateBits = state = (state & 0xfffffdff /* Kill state_0 doEspressoObject(StaticObject, long, StaticObject, InteropLibrary, BranchProfile) */) | 0b1000000000 /* add state_0 doEspressoObject(StaticObject, long, StaticObject, InteropLibrary, BranchProfile) */;
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doEspressoObject(receiver, index, staticValue, receiverLib, errorProfile);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Catch-all for non-primitive, non-string arrays whose value fails isStaticObject;
                // a StaticObject value that missed the path above fails this guard too.
                if (receiver.isArray()) {
                    if (!EspressoInterop.isStringArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                if (!EspressoInterop.isStaticObject(value)) {
                                    // A new data node holds both caches of this path, published
                                    // together after the fence like the primitive paths.
                                    EspressoGenericData cache = insert(new EspressoGenericData());
                                    InteropLibrary receiverLib = cache.insert(INTEROP_LIBRARY.createDispatched(1));
                                    Objects.requireNonNull(receiverLib,
                                                    "Specialization 'doEspressoGeneric(StaticObject, long, Object, InteropLibrary, DynamicToReference, BranchProfile)' cache 'receiverLib' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    cache.receiverLib = receiverLib;
                                    // The DynamicToReference node is adopted by the data node and
                                    // passed to the method together with the receiver library.
                                    ToReference.DynamicToReference toEspressoNode = cache.insert(ToReferenceFactory.DynamicToReferenceNodeGen.create());
                                    Objects.requireNonNull(toEspressoNode,
                                                    "Specialization 'doEspressoGeneric(StaticObject, long, Object, InteropLibrary, DynamicToReference, BranchProfile)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                                    cache.toEspressoNode = toEspressoNode;
                                    BranchProfile sharedError = error;
                                    BranchProfile errorProfile;
                                    if (sharedError != null) {
                                        errorProfile = sharedError;
                                    } else {
                                        errorProfile = BranchProfile.create();
                                        if (errorProfile == null) {
                                            throw new IllegalStateException("Specialization 'doEspressoGeneric(StaticObject, long, Object, InteropLibrary, DynamicToReference, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    if (error == null) {
                                        error = errorProfile;
                                    }
                                    // Makes the receiver library, the DynamicToReference node and
                                    // the profile visible before espressoGenericCache becomes
                                    // non-null.
                                    VarHandle.storeStoreFence();
                                    espressoGenericCache = cache;
                                    // Bit 10; with bit 9 already set this yields 0b11000000000,
                                    // and getCost then reports POLYMORPHIC.
                                    this.stateBits = state = (state & 0xfffffbff /* Kill state_0 doEspressoGeneric(StaticObject, long, Object, InteropLibrary, DynamicToReference, BranchProfile) */) | 0b10000000000 /* add state_0 doEspressoGeneric(StaticObject, long, Object, InteropLibrary, DynamicToReference, BranchProfile) */;
                                    EspressoInterop.Nodes.WriteArrayElementImplNode.doEspressoGeneric(receiver, index, value, receiverLib, toEspressoNode, errorProfile);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Fallback with no cache; sets bit 11 and calls doOther with all three arguments.
                if (invalidReceiver(receiver)) {
                    this.stateBits = state = (state & 0xfffff7ff /* Kill state_0 doOther(StaticObject, long, Object) */) | 0b100000000000 /* add state_0 doOther(StaticObject, long, Object) */;
                    EspressoInterop.Nodes.WriteArrayElementImplNode.doOther(receiver, index, value);
                    return;
                }
                // No guard matched; no bit is set, so the next such call runs the slow path again.
                // Three null slots, one per argument, since no child nodes produce the arguments.
                throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, new Object[] { receiver, index, value });
            }

            /**
             * UNINITIALIZED for zero bits, MONOMORPHIC when exactly one bit is set (s & (s - 1) is
             * zero), otherwise POLYMORPHIC; for example 0b100000000 gives MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int s = stateBits;
                if (s == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((s & (s - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Every call builds a new node with zero state, so caches are never shared between use
             * sites.
             */
            @NeverDefault
            public static EspressoInterop.Nodes.WriteArrayElementImplNode create() {
                return new WriteArrayElementImplNodeGen();
            }

            /**
             * Always the same stateless instance.
             */
            @NeverDefault
            public static EspressoInterop.Nodes.WriteArrayElementImplNode getUncached() {
                return UNCACHED;
            }

            /**
             * Holds the boolean path's receiver and value libraries so that one field store
             * publishes both; it cannot be replaced in the tree.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class BooleanData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Set from the slow path only, after insertion into this data node; read by the
                 * fast path through booleanCache.
                 */
                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                BooleanData() {
                }

                /**
                 * Reports NONE because the node only carries cached values and adds no dispatch of
                 * its own to the cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the char path's receiver and value libraries; filled before it is published
             * through charCache.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class CharData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                CharData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the byte path's libraries; published through byteCache only after both are
             * set.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class ByteData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                ByteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the short path's receiver and value libraries, published through shortCache.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class ShortData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                ShortData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the int path's libraries, published through intCache after both are set.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class IntData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                IntData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the long path's receiver and value libraries, published through longCache.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class LongData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                LongData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the float path's libraries; reachable only once floatCache is non-null.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class FloatData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                FloatData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the double path's receiver and value libraries, published through doubleCache.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class DoubleData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                DoubleData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the string-array path's libraries, published through stringCache; its value
             * library has the same dispatch limit of 3 as the primitive paths.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class StringData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                @Node.Child InteropLibrary valueLib;

                StringData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the generic path's receiver library and DynamicToReference node, published
             * together through espressoGenericCache.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class EspressoGenericData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child InteropLibrary receiverLib;
                /**
                 * Passed as the conversion node to doEspressoGeneric; adopted by this data node,
                 * so replacing the data node drops it too.
                 */
                @Node.Child ToReference.DynamicToReference toEspressoNode;

                EspressoGenericData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Stateless write variant that cannot be replaced or adopted; each call re-runs the
             * full guard chain with uncached libraries.
             */
            @GeneratedBy(EspressoInterop.Nodes.WriteArrayElementImplNode.class)
            @DenyReplace
            private static final class Uncached extends EspressoInterop.Nodes.WriteArrayElementImplNode {

                /**
                 * Behind a Truffle boundary, and mirrors the cached guard order exactly, so a
                 * receiver and value pair always reaches the same method in both variants.
                 */
                @Override
                @CompilerDirectives.TruffleBoundary
                public void execute(StaticObject receiver, long index, Object value)
                                throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
                    if (EspressoInterop.isBooleanArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            // Both the receiver and value arguments get the uncached library,
                            // replacing the two separately cached libraries of the cached path.
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doBoolean(receiver, index, value, INTEROP_LIBRARY.getUncached(),
                                            INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isCharArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doChar(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isByteArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doByte(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isShortArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doShort(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isIntArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doInt(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isLongArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doLong(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isFloatArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doFloat(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isDoubleArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doDouble(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    if (EspressoInterop.isStringArray(receiver)) {
                        if ((receiver.isEspressoObject())) {
                            EspressoInterop.Nodes.WriteArrayElementImplNode.doString(receiver, index, value, INTEROP_LIBRARY.getUncached(), INTEROP_LIBRARY.getUncached(),
                                            BranchProfile.getUncached());
                            return;
                        }
                    }
                    // As in the cached node, the StaticObject path is tried before the generic
                    // one; string arrays were already taken by the check above.
                    if (value instanceof StaticObject) {
                        StaticObject staticValue = (StaticObject) value;
                        if (receiver.isArray()) {
                            if (!EspressoInterop.isStringArray(receiver)) {
                                if ((receiver.isEspressoObject())) {
                                    if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                        EspressoInterop.Nodes.WriteArrayElementImplNode.doEspressoObject(receiver, index, staticValue, INTEROP_LIBRARY.getUncached(), BranchProfile.getUncached());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Values for which isStaticObject is false go through the uncached
                    // DynamicToReference node instead of a cached one.
                    if (receiver.isArray()) {
                        if (!EspressoInterop.isStringArray(receiver)) {
                            if ((receiver.isEspressoObject())) {
                                if (!EspressoInterop.isPrimitiveArray(receiver)) {
                                    if (!EspressoInterop.isStaticObject(value)) {
                                        EspressoInterop.Nodes.WriteArrayElementImplNode.doEspressoGeneric(receiver, index, value,
                                                        INTEROP_LIBRARY.getUncached(), ToReferenceFactory.DynamicToReferenceNodeGen.getUncached(), BranchProfile.getUncached());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Receivers failing every array guard reach doOther only if invalidReceiver
                    // accepts them.
                    if (EspressoInterop.Nodes.WriteArrayElementImplNode.invalidReceiver(receiver)) {
                        EspressoInterop.Nodes.WriteArrayElementImplNode.doOther(receiver, index, value);
                        return;
                    }
                    // Thrown when no guard matched; nothing is cached, so identical inputs fail
                    // the same way each time.
                    throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, new Object[] { receiver, index, value });
                }

                /**
                 * Always MEGAMORPHIC, since one instance handles every receiver and value kind.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * False keeps the single shared instance from being adopted by any tree.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }
            }
        }
    }
}
