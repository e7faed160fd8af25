/*
 * Implements InteropLibrary for StaticObject receivers whose dynamic dispatch resolves to
 * IteratorInterop, and forwards every message to static helpers in BaseInterop, EspressoInterop
 * and IteratorInterop. A static initializer registers an export, and that export builds one of two
 * libraries. The cached library specializes lazily and keeps per-message helper nodes plus one
 * error BranchProfile shared across messages. The uncached library passes uncached nodes and
 * profiles on every call, behind a Truffle boundary. In the cached library, the first call of a
 * message leaves compiled code, installs its caches, sets one bit in stateBits and answers; later
 * calls test that bit and use the caches directly.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupAndInvokeKnownMethodNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

import java.lang.invoke.VarHandle;
import java.math.BigInteger;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Objects;

@GeneratedBy(IteratorInterop.class)
final class IteratorInteropGen {

    /**
     * Resolved once when the class loads and used by both libraries. The cached library asks it
     * for a dispatch node bound to its receiver, and the uncached one asks for the receiver's
     * uncached dispatch library. Either way, the result decides which interop class a StaticObject
     * dispatches to and casts receivers before they reach the helpers.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    /**
     * No code in this class creates an instance. The private constructor keeps it a holder for the
     * static factory field, the registration block and the nested library types.
     */
    private IteratorInteropGen() {
    }

    static {
        // Runs once when this class is initialized. Registration is the only path by which the
        // library machinery reaches the private cached and uncached implementations below, because
        // nothing else in the file names them. Until this block has run, no export for
        // IteratorInterop receivers exists from this class.
        LibraryExport.register(IteratorInterop.class, new InteropLibraryExports());
    }

    @GeneratedBy(IteratorInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Names InteropLibrary as the exported library and StaticObject as the receiver class.
            // That receiver class matches the StaticObject casts performed at the top of every
            // message in both implementations below.
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof StaticObject;
            return new InteropLibraryUncached(receiver);
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof StaticObject;
            return new InteropLibraryCached(receiver);
        }
    }

    @GeneratedBy(IteratorInterop.class)
    private static final class InteropLibraryCached extends InteropLibrary {

        /**
         * Dispatch node built for the receiver seen at construction. accepts uses it to test each
         * receiver, and every message uses it to cast the receiver before the further cast to
         * StaticObject.
         */
        @Child private DynamicDispatchLibrary dynamicDispatch;

        /**
         * Bit set of messages that have specialized. It is compilation-final, so compiled code
         * folds it to a constant, and any change must follow transferToInterpreterAndInvalidate so
         * that code compiled against the old value is discarded. Example: after
         * getMetaQualifiedName and getArraySize have each run once, it holds 0b1 | 0b1000000 = 65.
         */
        @CompilerDirectives.CompilationFinal private int stateBits;

        /**
         * Shared profile for the meta-name, meta-parent, isMetaInstance, getMetaObject,
         * getArraySize, writeMember and date, time, zone, instant and duration messages. Null
         * means none of them has specialized yet. That is why a null result from
         * BranchProfile.create is rejected rather than stored: it could not be told apart from the
         * empty field.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile error;

        /**
         * Identity-comparison helper node. It is installed on the first isIdenticalOrUndefined
         * call and read only while bit 5 (value 32) is set.
         */
        @Child private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNodeCache;

        /**
         * Array read helper, installed with bit 7 (value 128) and passed to every later
         * readArrayElement call from this site.
         */
        @Child private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNodeCache;

        /**
         * Array write helper, installed with bit 8 (value 256). It is kept in its own field, so
         * reads and writes do not share one node.
         */
        @Child private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNodeCache;

        /**
         * Holder carrying a field lookup and a method lookup for readMember, published with bit 9
         * (value 512). It is separate from the holder used by isMemberReadable, so the two
         * messages keep independent lookup nodes even for the same member names.
         */
        @Child private ReadMemberData readMemberCache;

        /**
         * Holder of the two lookups used by isMemberReadable, published with bit 10 (value 1024).
         */
        @Child private IsMemberReadableData isMemberReadableCache;

        /**
         * Field lookup alone for isMemberModifiable, stored directly rather than in a holder
         * because it is the only cached node that message needs; its bit is 11 (value 2048).
         */
        @Child private LookupInstanceFieldNode isMemberModifiableLookup;

        /**
         * Holder of the field lookup and value converter for writeMember, published with bit 12
         * (value 4096). The profile writeMember also needs lives in the shared error field, not
         * here.
         */
        @Child private WriteMemberData writeMemberCache;

        /**
         * Method lookup for isMemberInvocable, bit 13 (value 8192); no field lookup is cached for
         * this message.
         */
        @Child private LookupVirtualMethodNode isMemberInvocableLookupMethod;

        /**
         * Holder of the four nodes invokeMember needs, published with bit 14 (value 16384).
         */
        @Child private InvokeMemberData invokeMemberCache;

        /**
         * Lookup-and-invoke node for the hasNext call behind hasIteratorNextElement, installed
         * with bit 20 (value 1048576).
         */
        @Child private LookupAndInvokeKnownMethodNode hasIteratorNextElementLookupAndInvoke;

        /**
         * Lookup-and-invoke node for the next call behind getIteratorNextElement, installed with
         * bit 21 (value 2097152). It is separate from the hasNext node, so each keeps its own
         * lookup state.
         */
        @Child private LookupAndInvokeKnownMethodNode getIteratorNextElementLookupAndInvoke;

        protected InteropLibraryCached(Object receiver) {
            // insert adopts the dispatch node as a child of this library, so it joins the same
            // node tree. The node is created for the construction-time receiver, which is what
            // accepts later checks each receiver against.
            this.dynamicDispatch = insert((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.create(receiver));
        }

        @Override
        public boolean accepts(Object receiver_) {
            // Accepts only receivers that the dispatch node accepts and whose dispatch target is
            // exactly IteratorInterop. A StaticObject that dispatches to a different interop class
            // fails here, and the caller has to pick another library. The assert at the start of
            // every message relies on this check having passed.
            return dynamicDispatch.accepts(receiver_) && dynamicDispatch.dispatch(receiver_) == IteratorInterop.class;
        }

        @Override
        public boolean isNull(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Messages without cached arguments all take this shape: assert acceptance and
            // adoption, cast through the dispatch node and then to StaticObject, and forward. They
            // do not read or write stateBits, so calling them can never trigger invalidation.
            return BaseInterop.isNull(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean isString(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.isString(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public String asString(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.asString(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean isMetaObject(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.isMetaObject(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path for bit 0. It needs both the bit and a non-null shared profile, and the
            // profile is read once into a local so the helper receives exactly the value that was
            // tested. If either check fails, control falls through to specialization instead of
            // passing a null profile to the helper.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1) != 0 /* is-active getMetaQualifiedName(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return BaseInterop.getMetaQualifiedName(receiver_, errorProfile);
                }
            }
            // Discards compiled code that assumed the current stateBits and error values. The
            // specialize call that follows then runs in the interpreter, where changing those
            // compilation-final fields is allowed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaQualifiedNameNode_AndSpecialize(receiver_);
        }

        private Object getMetaQualifiedNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Re-reads stateBits, then reuses the shared profile if an earlier message created it,
            // or creates one otherwise. The steps run in a fixed order: obtain the profile,
            // publish it if the field is empty, set bit 0, then call the helper. A later fast path
            // therefore finds both the bit and the profile.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                // Stored in a field where null means uninitialized, a null profile would look like
                // a missing one on every call, so it is rejected with an exception.
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                // The fence orders the profile's construction before the store of its reference,
                // so a thread that reads error sees a fully built object. The store happens only
                // while the field is null, so this method never replaces a profile created by an
                // earlier specialization.
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            // Only this message's bit is added. Example: with stateBits at 0b100 (isMetaInstance
            // active), the result is 0b101, and every other bit stays as it was.
            state = state | 0b1 /* add-active getMetaQualifiedName(StaticObject, BranchProfile) */;
            stateBits = state;
            return BaseInterop.getMetaQualifiedName(receiver, errorProfile);
        }

        @Override
        public NodeCost getCost() {
            int s = stateBits;
            if ((s & 0b1) == 0) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        @Override
        public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Same two-step check as getMetaQualifiedName but on bit 1 (value 2). Both messages
            // read and may create the same error field, so whichever specializes first supplies
            // the profile the other reuses.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10) != 0 /* is-active getMetaSimpleName(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return BaseInterop.getMetaSimpleName(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaSimpleNameNode_AndSpecialize(receiver_);
        }

        private Object getMetaSimpleNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // If getMetaQualifiedName specialized first, sharedError is non-null and is reused
            // unchanged, so adding bit 1 is the only new state. Example: stateBits 0b1 becomes
            // 0b11, and error keeps its existing profile.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b10 /* add-active getMetaSimpleName(StaticObject, BranchProfile) */;
            stateBits = state;
            return BaseInterop.getMetaSimpleName(receiver, errorProfile);
        }

        @Override
        public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 2 (value 4). The instance argument is passed through unchanged;
            // only the receiver is cast, because only the receiver is known to be a StaticObject.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100) != 0 /* is-active isMetaInstance(StaticObject, Object, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return BaseInterop.isMetaInstance(receiver_, instance, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMetaInstanceNode_AndSpecialize(receiver_, instance);
        }

        private boolean isMetaInstanceNode_AndSpecialize(StaticObject receiver, Object instance) throws UnsupportedMessageException {
            // Shares the profile logic of the other profile messages, then sets bit 2 and forwards
            // the receiver, the untouched instance and the profile.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b100 /* add-active isMetaInstance(StaticObject, Object, BranchProfile) */;
            stateBits = state;
            return BaseInterop.isMetaInstance(receiver, instance, errorProfile);
        }

        @Override
        public boolean hasMetaObject(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.hasMetaObject(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 3 (value 8), with the same profile null check as the other
            // profile-taking messages.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000) != 0 /* is-active getMetaObject(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return BaseInterop.getMetaObject(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaObjectNode_AndSpecialize(receiver_);
        }

        private Object getMetaObjectNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Creates or reuses the shared profile, publishes it if the field is empty, then sets
            // bit 3 before the helper call.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b1000 /* add-active getMetaObject(StaticObject, BranchProfile) */;
            stateBits = state;
            return BaseInterop.getMetaObject(receiver, errorProfile);
        }

        @Override
        public boolean hasMetaParents(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.hasMetaParents(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 4 (value 16); hasMetaParents above needs no profile and forwards
            // directly.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10000) != 0 /* is-active getMetaParents(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return BaseInterop.getMetaParents(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaParentsNode_AndSpecialize(receiver_);
        }

        private Object getMetaParentsNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Specializes getMetaParents the same way as the other profile messages and ends by
            // setting bit 4.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b10000 /* add-active getMetaParents(StaticObject, BranchProfile) */;
            stateBits = state;
            return BaseInterop.getMetaParents(receiver, errorProfile);
        }

        @Override
        protected TriState isIdenticalOrUndefined(Object receiver, Object rhs) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Protected override of InteropLibrary's identity hook. The fast path uses bit 5
            // together with the cached helper node instead of a profile, and rhs is forwarded
            // uncast because it can be any interop value.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100000) != 0 /* is-active isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode) */) {
                BaseInterop.IsIdenticalOrUndefinedImplNode node = this.isIdenticalOrUndefinedNodeCache;
                if (node != null) {
                    return BaseInterop.isIdenticalOrUndefined(receiver_, rhs, node);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isIdenticalOrUndefinedNode_AndSpecialize(receiver_, rhs);
        }

        private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject receiver, Object rhs) {
            int state = stateBits;
            // insert adopts the new helper node under this library before it is used. A null node
            // is rejected because null marks the cache as empty. The fence makes the node fully
            // built before its reference is published, and bit 5 is set only after that.
            BaseInterop.IsIdenticalOrUndefinedImplNode node = this.insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
            Objects.requireNonNull(node, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isIdenticalOrUndefinedNodeCache = node;
            state = state | 0b100000 /* add-active isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode) */;
            stateBits = state;
            return BaseInterop.isIdenticalOrUndefined(receiver, rhs, node);
        }

        @Override
        public int identityHashCode(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Nothing in this method throws UnsupportedMessageException itself, so any such
            // exception comes from the helper.
            return BaseInterop.identityHashCode(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean hasLanguage(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.hasLanguage(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return BaseInterop.getLanguage(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Object toDisplayString(Object receiver, boolean allowSideEffects) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // allowSideEffects is passed through unchanged, so whether the display string may run
            // guest code is decided entirely by the helper.
            return BaseInterop.toDisplayString(((StaticObject) this.dynamicDispatch.cast(receiver)), allowSideEffects);
        }

        @Override
        public boolean isBoolean(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // From here on, the primitive-value messages forward to EspressoInterop instead of
            // BaseInterop. Like the BaseInterop ones above, they hold no cached state and do not
            // touch stateBits.
            return EspressoInterop.isBoolean(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asBoolean(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean isNumber(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isNumber(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInByte(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInByte(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInShort(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInShort(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInInt(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInInt(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInLong(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInLong(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInFloat(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInFloat(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInDouble(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInDouble(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean fitsInBigInteger(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.fitsInBigInteger(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public byte asByte(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // The as-conversions, like the fits-checks, are direct forwards. Any
            // UnsupportedMessageException for a value that does not fit comes from the helper.
            return EspressoInterop.asByte(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public short asShort(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asShort(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public int asInt(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asInt(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public long asLong(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asLong(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public float asFloat(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asFloat(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public double asDouble(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asDouble(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.asBigInteger(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public long getArraySize(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 6 (value 64). The library passes itself as the helper's
            // InteropLibrary argument; since that value is always this, it is rebuilt as a local
            // on every call and never stored in a field.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000000) != 0 /* is-active getArraySize(StaticObject, InteropLibrary, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    InteropLibrary receiverLibrary_ = this;
                    return EspressoInterop.getArraySize(receiver_, receiverLibrary_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getArraySizeNode_AndSpecialize(receiver_);
        }

        private long getArraySizeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // receiverLibrary_ is set to this directly, so the shared profile is the only cache
            // created here. After the profile is published and bit 6 is set, the helper receives
            // the same arguments the fast path would pass.
            int state = stateBits;
            InteropLibrary receiverLibrary_ = null;
            receiverLibrary_ = this;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b1000000 /* add-active getArraySize(StaticObject, InteropLibrary, BranchProfile) */;
            stateBits = state;
            return EspressoInterop.getArraySize(receiver, receiverLibrary_, errorProfile);
        }

        @Override
        public boolean hasArrayElements(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.hasArrayElements(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 7 (value 128). The long index is not checked here, so bounds
            // handling and any InvalidArrayIndexException come from the helper.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10000000) != 0 /* is-active readArrayElement(StaticObject, long, ReadArrayElementImplNode) */) {
                EspressoInterop.Nodes.ReadArrayElementImplNode node = this.readArrayElementNodeCache;
                if (node != null) {
                    return EspressoInterop.readArrayElement(receiver_, index, node);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return readArrayElementNode_AndSpecialize(receiver_, index);
        }

        private Object readArrayElementNode_AndSpecialize(StaticObject receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state = stateBits;
            // Inserts the read helper under this library, rejects a null node because null marks
            // the cache as empty, fences, publishes the node, and then sets bit 7.
            EspressoInterop.Nodes.ReadArrayElementImplNode node = this.insert(EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create());
            Objects.requireNonNull(node, "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.readArrayElementNodeCache = node;
            state = state | 0b10000000 /* add-active readArrayElement(StaticObject, long, ReadArrayElementImplNode) */;
            stateBits = state;
            return EspressoInterop.readArrayElement(receiver, index, node);
        }

        @Override
        public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 8 (value 256). The value is forwarded uncast; converting it for the
            // array is left to the helper.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100000000) != 0 /* is-active writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode) */) {
                EspressoInterop.Nodes.WriteArrayElementImplNode node = this.writeArrayElementNodeCache;
                if (node != null) {
                    EspressoInterop.writeArrayElement(receiver_, index, value, node);
                    // The return matters because this method returns void. Without it, a
                    // successful fast-path write would fall through into specialization and write
                    // the element a second time.
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            writeArrayElementNode_AndSpecialize(receiver_, index, value);
        }

        private void writeArrayElementNode_AndSpecialize(StaticObject receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            int state = stateBits;
            // Same publish order as the read path, with the write helper and bit 8: insert the
            // node, check it for null, fence, store the field, set the bit, call the helper.
            EspressoInterop.Nodes.WriteArrayElementImplNode node = this.insert(EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create());
            Objects.requireNonNull(node, "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.writeArrayElementNodeCache = node;
            state = state | 0b100000000 /* add-active writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode) */;
            stateBits = state;
            EspressoInterop.writeArrayElement(receiver, index, value, node);
        }

        @Override
        public boolean isArrayElementModifiable(Object receiver, long index) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            InteropLibrary receiverLibrary_ = this;
            return EspressoInterop.isArrayElementReadable(receiver_, index, receiverLibrary_);
        }

        @Override
        public boolean isArrayElementReadable(Object receiver, long index) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Passes this library itself as the helper's InteropLibrary argument. No stateBits bit
            // or cached node is involved.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            InteropLibrary receiverLibrary_ = this;
            return EspressoInterop.isArrayElementReadable(receiver_, index, receiverLibrary_);
        }

        @Override
        public boolean isArrayElementInsertable(Object receiver, long index) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isArrayElementInsertable(((StaticObject) this.dynamicDispatch.cast(receiver)), index);
        }

        @Override
        public Object readMember(Object receiver, String member) throws UnsupportedMessageException, UnknownIdentifierException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 9 (value 512). Both lookups come from one holder, so a single null
            // check covers them, and they are always used as a pair.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000000000) != 0 /* is-active readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */) {
                ReadMemberData s0_ = this.readMemberCache;
                if (s0_ != null) {
                    return EspressoInterop.readMember(receiver_, member, s0_.lookupField, s0_.lookupMethod);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return readMemberNode_AndSpecialize(receiver_, member);
        }

        private Object readMemberNode_AndSpecialize(StaticObject receiver, String member) throws UnknownIdentifierException {
            int state = stateBits;
            // The holder is inserted under this library first, and the lookups are then inserted
            // under the holder, so they become its children. Both fields are filled before the
            // fence and before readMemberCache is assigned, so a reader that finds the holder
            // non-null also finds both lookups set.
            ReadMemberData s0_ = this.insert(new ReadMemberData());
            LookupInstanceFieldNode lookupField = s0_.insert(LookupInstanceFieldNodeGen.create());
            Objects.requireNonNull(lookupField, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s0_.lookupField = lookupField;
            LookupVirtualMethodNode lookupMethod = s0_.insert(LookupVirtualMethodNodeGen.create());
            Objects.requireNonNull(lookupMethod, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s0_.lookupMethod = lookupMethod;
            VarHandle.storeStoreFence();
            this.readMemberCache = s0_;
            state = state | 0b1000000000 /* add-active readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */;
            stateBits = state;
            return EspressoInterop.readMember(receiver, member, lookupField, lookupMethod);
        }

        @Override
        public boolean hasMembers(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.hasMembers(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean isMemberReadable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 10 (value 1024). It reads its own holder, not readMemberCache, so
            // the two messages specialize independently.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10000000000) != 0 /* is-active isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */) {
                IsMemberReadableData s1_ = this.isMemberReadableCache;
                if (s1_ != null) {
                    return EspressoInterop.isMemberReadable(receiver_, member, s1_.lookupField, s1_.lookupMethod);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMemberReadableNode_AndSpecialize(receiver_, member);
        }

        private boolean isMemberReadableNode_AndSpecialize(StaticObject receiver, String member) {
            int state = stateBits;
            // Builds and publishes the isMemberReadable holder in the same order as readMember:
            // holder, field lookup, method lookup, fence, field store, bit 10.
            IsMemberReadableData s1_ = this.insert(new IsMemberReadableData());
            LookupInstanceFieldNode lookupField = s1_.insert(LookupInstanceFieldNodeGen.create());
            Objects.requireNonNull(lookupField, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s1_.lookupField = lookupField;
            LookupVirtualMethodNode lookupMethod = s1_.insert(LookupVirtualMethodNodeGen.create());
            Objects.requireNonNull(lookupMethod, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s1_.lookupMethod = lookupMethod;
            VarHandle.storeStoreFence();
            this.isMemberReadableCache = s1_;
            state = state | 0b10000000000 /* add-active isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */;
            stateBits = state;
            return EspressoInterop.isMemberReadable(receiver, member, lookupField, lookupMethod);
        }

        @Override
        public boolean isMemberModifiable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 11 (value 2048). Only a field lookup is passed, so method members
            // play no part in the helper's answer here.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100000000000) != 0 /* is-active isMemberModifiable(StaticObject, String, LookupInstanceFieldNode) */) {
                LookupInstanceFieldNode lookup = this.isMemberModifiableLookup;
                if (lookup != null) {
                    return EspressoInterop.isMemberModifiable(receiver_, member, lookup);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMemberModifiableNode_AndSpecialize(receiver_, member);
        }

        private boolean isMemberModifiableNode_AndSpecialize(StaticObject receiver, String member) {
            int state = stateBits;
            // The lookup is inserted directly under this library, with no holder, then fenced,
            // published and marked with bit 11.
            LookupInstanceFieldNode lookup = this.insert(LookupInstanceFieldNodeGen.create());
            Objects.requireNonNull(lookup, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isMemberModifiableLookup = lookup;
            state = state | 0b100000000000 /* add-active isMemberModifiable(StaticObject, String, LookupInstanceFieldNode) */;
            stateBits = state;
            return EspressoInterop.isMemberModifiable(receiver, member, lookup);
        }

        @Override
        public void writeMember(Object receiver, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 12 (value 4096). It needs the holder and the shared profile both
            // present; if either is null it falls through to specialization.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000000000000) != 0 /* is-active writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */) {
                WriteMemberData s3_ = this.writeMemberCache;
                if (s3_ != null) {
                    BranchProfile errorProfile = this.error;
                    if (errorProfile != null) {
                        EspressoInterop.writeMember(receiver_, member, value, s3_.lookup, s3_.toEspresso, errorProfile);
                        // Required because the method returns void: without it, control would
                        // continue into specialization and perform the write a second time.
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            writeMemberNode_AndSpecialize(receiver_, member, value);
        }

        private void writeMemberNode_AndSpecialize(StaticObject receiver, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
            int state = stateBits;
            // Fills the holder first, then settles the shared profile. Unlike the profile-only
            // messages, the profile is stored without a fence of its own. The one fence that
            // follows orders both the profile store and the holder's fields ahead of publishing
            // writeMemberCache.
            WriteMemberData s3_ = this.insert(new WriteMemberData());
            LookupInstanceFieldNode lookup = s3_.insert(LookupInstanceFieldNodeGen.create());
            Objects.requireNonNull(lookup, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s3_.lookup = lookup;
            ToEspressoNode.DynamicToEspresso toEspresso = s3_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
            Objects.requireNonNull(toEspresso, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s3_.toEspresso = toEspresso;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                this.error = errorProfile;
            }
            VarHandle.storeStoreFence();
            this.writeMemberCache = s3_;
            state = state | 0b1000000000000 /* add-active writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */;
            stateBits = state;
            EspressoInterop.writeMember(receiver, member, value, lookup, toEspresso, errorProfile);
        }

        @Override
        public boolean isMemberInsertable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isMemberInsertable(((StaticObject) this.dynamicDispatch.cast(receiver)), member);
        }

        @Override
        public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.getMembers(((StaticObject) this.dynamicDispatch.cast(receiver)), includeInternal);
        }

        @Override
        public boolean isMemberInvocable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 13 (value 8192), with only the method lookup cached; member fields
            // are not consulted through this path.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10000000000000) != 0 /* is-active isMemberInvocable(StaticObject, String, LookupVirtualMethodNode) */) {
                LookupVirtualMethodNode lookupMethod = this.isMemberInvocableLookupMethod;
                if (lookupMethod != null) {
                    return EspressoInterop.isMemberInvocable(receiver_, member, lookupMethod);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMemberInvocableNode_AndSpecialize(receiver_, member);
        }

        private boolean isMemberInvocableNode_AndSpecialize(StaticObject receiver, String member) {
            int state = stateBits;
            // Inserts the method lookup under this library, rejects null, fences, publishes it and
            // then sets bit 13.
            LookupVirtualMethodNode lookupMethod = this.insert(LookupVirtualMethodNodeGen.create());
            Objects.requireNonNull(lookupMethod, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.isMemberInvocableLookupMethod = lookupMethod;
            state = state | 0b10000000000000 /* add-active isMemberInvocable(StaticObject, String, LookupVirtualMethodNode) */;
            stateBits = state;
            return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod);
        }

        @Override
        public Object invokeMember(Object receiver, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 14 (value 16384). The arguments array is forwarded as given, and
            // the library passes itself as receiverInterop, alongside lookup, overload selection,
            // invocation and conversion nodes taken from one holder.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100000000000000) != 0 /* is-active invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */) {
                InvokeMemberData s4_ = this.invokeMemberCache;
                if (s4_ != null) {
                    InteropLibrary receiverInterop = this;
                    return EspressoInterop.invokeMember(receiver_, member, arguments, receiverInterop, s4_.lookupMethod, s4_.selectorNode, s4_.invoke, s4_.toEspressoNode);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return invokeMemberNode_AndSpecialize(receiver_, member, arguments);
        }

        private Object invokeMemberNode_AndSpecialize(StaticObject receiver, String member, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            int state = stateBits;
            InteropLibrary receiverInterop = null;
            // The holder is inserted before any of its nodes. The nodes are then created in the
            // order lookup, selector, invoke, converter; each is null-checked and stored in the
            // holder. Only after all four are set does the fence run and invokeMemberCache receive
            // the holder, followed by bit 14.
            InvokeMemberData s4_ = this.insert(new InvokeMemberData());
            receiverInterop = this;
            LookupVirtualMethodNode lookupMethod = s4_.insert(LookupVirtualMethodNodeGen.create());
            Objects.requireNonNull(lookupMethod, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s4_.lookupMethod = lookupMethod;
            OverLoadedMethodSelectorNode selectorNode = s4_.insert(OverLoadedMethodSelectorNodeGen.create());
            Objects.requireNonNull(selectorNode, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s4_.selectorNode = selectorNode;
            InvokeEspressoNode invoke = s4_.insert(InvokeEspressoNodeGen.create());
            Objects.requireNonNull(invoke, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s4_.invoke = invoke;
            ToEspressoNode.DynamicToEspresso toEspressoNode = s4_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
            Objects.requireNonNull(toEspressoNode, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s4_.toEspressoNode = toEspressoNode;
            VarHandle.storeStoreFence();
            this.invokeMemberCache = s4_;
            state = state | 0b100000000000000 /* add-active invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */;
            stateBits = state;
            return EspressoInterop.invokeMember(receiver, member, arguments, receiverInterop, lookupMethod, selectorNode, invoke, toEspressoNode);
        }

        @Override
        public boolean isDate(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isDate(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 15 (value 32768), taking the shared profile like the other
            // conversion messages.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000000000000000) != 0 /* is-active asDate(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return EspressoInterop.asDate(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asDateNode_AndSpecialize(receiver_);
        }

        private LocalDate asDateNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Creates or reuses the shared profile and publishes it if the field is empty, then
            // sets bit 15 before converting.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b1000000000000000 /* add-active asDate(StaticObject, BranchProfile) */;
            stateBits = state;
            return EspressoInterop.asDate(receiver, errorProfile);
        }

        @Override
        public boolean isTime(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isTime(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 16 (value 65536) with the shared profile.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10000000000000000) != 0 /* is-active asTime(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return EspressoInterop.asTime(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asTimeNode_AndSpecialize(receiver_);
        }

        private LocalTime asTimeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Same profile handling as asDate, ending with bit 16.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b10000000000000000 /* add-active asTime(StaticObject, BranchProfile) */;
            stateBits = state;
            return EspressoInterop.asTime(receiver, errorProfile);
        }

        @Override
        public boolean isTimeZone(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isTimeZone(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 17 (value 131072) with the shared profile.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100000000000000000) != 0 /* is-active asTimeZone(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return EspressoInterop.asTimeZone(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asTimeZoneNode_AndSpecialize(receiver_);
        }

        private ZoneId asTimeZoneNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Same profile handling again; the only difference from asTime is bit 17 and the
            // helper called.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b100000000000000000 /* add-active asTimeZone(StaticObject, BranchProfile) */;
            stateBits = state;
            return EspressoInterop.asTimeZone(receiver, errorProfile);
        }

        @Override
        public Instant asInstant(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 18 (value 262144). Like getArraySize, it also passes this library
            // as the helper's InteropLibrary argument.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000000000000000000) != 0 /* is-active asInstant(StaticObject, InteropLibrary, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    InteropLibrary receiverLibrary_ = this;
                    return EspressoInterop.asInstant(receiver_, receiverLibrary_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asInstantNode_AndSpecialize(receiver_);
        }

        private Instant asInstantNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // receiverLibrary_ is this, and the shared profile is the only thing created or
            // reused. Bit 18 is set before the helper runs.
            int state = stateBits;
            InteropLibrary receiverLibrary_ = null;
            receiverLibrary_ = this;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b1000000000000000000 /* add-active asInstant(StaticObject, InteropLibrary, BranchProfile) */;
            stateBits = state;
            return EspressoInterop.asInstant(receiver, receiverLibrary_, errorProfile);
        }

        @Override
        public boolean isDuration(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            return EspressoInterop.isDuration(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public Duration asDuration(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 19 (value 524288) with the shared profile.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b10000000000000000000) != 0 /* is-active asDuration(StaticObject, BranchProfile) */) {
                BranchProfile errorProfile = this.error;
                if (errorProfile != null) {
                    return EspressoInterop.asDuration(receiver_, errorProfile);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asDurationNode_AndSpecialize(receiver_);
        }

        private Duration asDurationNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
            // Specializes asDuration with the shared profile and bit 19; once this has run, all
            // twelve profile-taking messages can reuse the same error field.
            int state = stateBits;
            BranchProfile errorProfile;
            BranchProfile sharedError = this.error;
            if (sharedError != null) {
                errorProfile = sharedError;
            } else {
                errorProfile = BranchProfile.create();
                if (errorProfile == null) {
                    throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = errorProfile;
            }
            state = state | 0b10000000000000000000 /* add-active asDuration(StaticObject, BranchProfile) */;
            stateBits = state;
            return EspressoInterop.asDuration(receiver, errorProfile);
        }

        @Override
        public boolean isIterator(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Forwards to IteratorInterop, the same class accepts compares dispatch targets
            // against; no cache or state bit is involved.
            return IteratorInterop.isIterator(((StaticObject) this.dynamicDispatch.cast(receiver)));
        }

        @Override
        public boolean hasIteratorNextElement(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 20 (value 1048576). Only the lookup-and-invoke node occupies a
            // field; the hasNext Method is read from EspressoInterop.getMeta() on every call and
            // passed to the helper along with the node.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b100000000000000000000) != 0 /* is-active hasIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */) {
                LookupAndInvokeKnownMethodNode lookupAndInvoke = this.hasIteratorNextElementLookupAndInvoke;
                if (lookupAndInvoke != null) {
                    Method hasNext = EspressoInterop.getMeta().java_util_Iterator_hasNext;
                    return IteratorInterop.hasIteratorNextElement(receiver_, hasNext, lookupAndInvoke);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return hasIteratorNextElementNode_AndSpecialize(receiver_);
        }

        /**
         * Resolves hasNext the same way the fast path does, inserts and null-checks the invoke
         * node, fences, publishes it and sets bit 20 before calling. It declares no
         * UnsupportedMessageException, unlike the public method.
         */
        private boolean hasIteratorNextElementNode_AndSpecialize(StaticObject receiver) {
            int state = stateBits;
            Method hasNext = null;
            hasNext = EspressoInterop.getMeta().java_util_Iterator_hasNext;
            LookupAndInvokeKnownMethodNode lookupAndInvoke = this.insert(LookupAndInvokeKnownMethodNodeGen.create());
            Objects.requireNonNull(lookupAndInvoke, "Specialization 'hasIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.hasIteratorNextElementLookupAndInvoke = lookupAndInvoke;
            state = state | 0b100000000000000000000 /* add-active hasIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */;
            stateBits = state;
            return IteratorInterop.hasIteratorNextElement(receiver, hasNext, lookupAndInvoke);
        }

        @Override
        public Object getIteratorNextElement(Object receiver) throws UnsupportedMessageException, StopIterationException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            // Fast path on bit 21 (value 2097152). A StopIterationException from the helper
            // propagates to the caller unchanged.
            StaticObject receiver_ = (StaticObject)this.dynamicDispatch.cast(receiver);
            int state = stateBits;
            if ((state & 0b1000000000000000000000) != 0 /* is-active getIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */) {
                LookupAndInvokeKnownMethodNode lookupAndInvoke = this.getIteratorNextElementLookupAndInvoke;
                if (lookupAndInvoke != null) {
                    // Read on every call rather than cached, just like hasNext above, so the next
                    // Method used always comes from the current meta lookup.
                    Method next = EspressoInterop.getMeta().java_util_Iterator_next;
                    return IteratorInterop.getIteratorNextElement(receiver_, next, lookupAndInvoke);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getIteratorNextElementNode_AndSpecialize(receiver_);
        }

        /**
         * Mirrors the hasNext specialization with the next Method and bit 21; the invoke node is a
         * separate instance from the one hasIteratorNextElement installs.
         */
        private Object getIteratorNextElementNode_AndSpecialize(StaticObject receiver) throws StopIterationException {
            int state = stateBits;
            Method next = null;
            next = EspressoInterop.getMeta().java_util_Iterator_next;
            LookupAndInvokeKnownMethodNode lookupAndInvoke = this.insert(LookupAndInvokeKnownMethodNodeGen.create());
            Objects.requireNonNull(lookupAndInvoke, "Specialization 'getIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            this.getIteratorNextElementLookupAndInvoke = lookupAndInvoke;
            state = state | 0b1000000000000000000000 /* add-active getIteratorNextElement(StaticObject, Method, LookupAndInvokeKnownMethodNode) */;
            stateBits = state;
            return IteratorInterop.getIteratorNextElement(receiver, next, lookupAndInvoke);
        }

        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

            @Child LookupInstanceFieldNode lookupField;

            @Child LookupVirtualMethodNode lookupMethod;

            ReadMemberData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Same holder shape as ReadMemberData, but used only by isMemberReadable, so the two
         * messages do not share lookup state.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

            @Child LookupInstanceFieldNode lookupField;

            @Child LookupVirtualMethodNode lookupMethod;

            IsMemberReadableData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Holds the field lookup and value converter for writeMember. The profile that message
         * also needs is the library's shared error field, not a member here.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

            @Child LookupInstanceFieldNode lookup;

            @Child ToEspressoNode.DynamicToEspresso toEspresso;

            WriteMemberData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }

        /**
         * Holds the four nodes invokeMember uses. They are filled in the order lookup, selector,
         * invoke, converter before the holder is published.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

            @Child LookupVirtualMethodNode lookupMethod;

            @Child OverLoadedMethodSelectorNode selectorNode;

            @Child InvokeEspressoNode invoke;

            @Child ToEspressoNode.DynamicToEspresso toEspressoNode;

            InvokeMemberData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }
        }
    }

    /**
     * Stateless counterpart used where no node tree specializes. It is not adoptable and reports
     * MEGAMORPHIC. Every interop message runs behind a TruffleBoundary and receives uncached
     * helper nodes or BranchProfile.getUncached() instead of cached fields. Receivers are cast
     * straight to StaticObject without dispatch.cast, and with no stateBits, nothing here
     * invalidates compiled code.
     */
    @GeneratedBy(IteratorInterop.class)
    @DenyReplace
    private static final class InteropLibraryUncached extends InteropLibrary {

        @Child private DynamicDispatchLibrary dynamicDispatch;

        InteropLibraryUncached(Object receiver) {
            // Takes the uncached dispatch library rather than creating one. The field is assigned
            // directly and not passed through insert, which matches isAdoptable returning false.
            this.dynamicDispatch = ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached(receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean accepts(Object receiver_) {
            // Same acceptance test as the cached library, but it runs behind a boundary, so
            // compiled callers do not inline the dispatch lookup.
            return dynamicDispatch.accepts(receiver_) && dynamicDispatch.dispatch(receiver_) == IteratorInterop.class;
        }

        @Override
        public boolean isAdoptable() {
            // Returning false marks this library as not adoptable into a node tree, which is what
            // lets one instance be called from any context.
            return false;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isNull(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            // Casts the receiver straight to StaticObject. There is no dispatch.cast step here,
            // and the assert is the only acceptance check before the cast.
            return BaseInterop.isNull(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isString(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.isString(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public String asString(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.asString(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isMetaObject(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.isMetaObject(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // BranchProfile.getUncached() takes the place of the shared profile the cached library
            // creates; no state is recorded, so every call takes the same path.
            return BaseInterop.getMetaQualifiedName(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return BaseInterop.getMetaSimpleName(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return BaseInterop.isMetaInstance(receiver_, instance, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean hasMetaObject(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.hasMetaObject(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return BaseInterop.getMetaObject(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean hasMetaParents(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.hasMetaParents(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return BaseInterop.getMetaParents(receiver_, BranchProfile.getUncached());
        }

        @CompilerDirectives.TruffleBoundary
        protected TriState isIdenticalOrUndefined(Object receiver, Object rhs) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // The uncached identity helper replaces the node that the cached library installs
            // under bit 5.
            return BaseInterop.isIdenticalOrUndefined(receiver_, rhs, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public int identityHashCode(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.identityHashCode(((StaticObject) receiver));
        }

        @CompilerDirectives.TruffleBoundary
        public boolean hasLanguage(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.hasLanguage(((StaticObject) receiver));
        }

        @CompilerDirectives.TruffleBoundary
        public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.getLanguage(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object toDisplayString(Object receiver, boolean allowSideEffects) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return BaseInterop.toDisplayString(((StaticObject) receiver), allowSideEffects);
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isBoolean(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            // The primitive checks and conversions below forward exactly as in the cached library,
            // minus the dispatch cast and the adoption assert.
            return EspressoInterop.isBoolean(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asBoolean(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isNumber(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isNumber(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInByte(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInByte(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInShort(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInShort(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInInt(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInInt(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInLong(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInLong(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInFloat(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInFloat(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInDouble(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInDouble(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean fitsInBigInteger(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.fitsInBigInteger(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public byte asByte(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asByte(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public short asShort(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asShort(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public int asInt(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asInt(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public long asLong(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asLong(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public float asFloat(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asFloat(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public double asDouble(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asDouble(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.asBigInteger(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public long getArraySize(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            InteropLibrary receiverLibrary_ = this;
            // Passes this uncached library as the helper's InteropLibrary argument, together with
            // the uncached profile.
            return EspressoInterop.getArraySize(receiver_, receiverLibrary_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean hasArrayElements(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.hasArrayElements(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Uses the uncached array read helper, so no node is created or kept between calls.
            return EspressoInterop.readArrayElement(receiver_, index, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // The uncached write helper replaces the node the cached library keeps under bit 8.
            EspressoInterop.writeArrayElement(receiver_, index, value, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isArrayElementModifiable(Object receiver, long index) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return EspressoInterop.isArrayElementReadable(receiver_, index, this);
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isArrayElementReadable(Object receiver, long index) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Passes this uncached library itself as the helper's InteropLibrary argument, as the
            // cached version does with its own instance.
            return EspressoInterop.isArrayElementReadable(receiver_, index, this);
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isArrayElementInsertable(Object receiver, long index) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isArrayElementInsertable(((StaticObject) receiver), index);
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object readMember(Object receiver, String member) throws UnknownIdentifierException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Both lookups are uncached singletons, so the helper's field and method resolution is
            // repeated on every call. Only UnknownIdentifierException is declared here.
            return EspressoInterop.readMember(receiver_, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean hasMembers(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.hasMembers(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isMemberReadable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Same pair of uncached lookups as readMember, passed in the same order: field lookup
            // first, then method lookup.
            return EspressoInterop.isMemberReadable(receiver_, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isMemberModifiable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Only the uncached field lookup is passed, matching the cached version's single
            // lookup.
            return EspressoInterop.isMemberModifiable(receiver_, member, LookupInstanceFieldNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public void writeMember(Object receiver, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Supplies the uncached field lookup, converter and profile in the same argument order
            // the cached library takes from its holder and shared field.
            EspressoInterop.writeMember(receiver_, member, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isMemberInsertable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isMemberInsertable(((StaticObject) receiver), member);
        }

        @CompilerDirectives.TruffleBoundary
        public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            // includeInternal is passed through unchanged, so which members are listed is decided
            // by the helper.
            return EspressoInterop.getMembers(((StaticObject) receiver), includeInternal);
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isMemberInvocable(Object receiver, String member) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Only an uncached method lookup is passed, matching the cached isMemberInvocable.
            return EspressoInterop.isMemberInvocable(receiver_, member, LookupVirtualMethodNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object invokeMember(Object receiver, String member, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Passes this library as receiverInterop along with four uncached nodes, in the order
            // lookup, selector, invoke, converter used by the cached holder.
            return EspressoInterop.invokeMember(receiver_, member, arguments, this, LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isDate(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isDate(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // The date conversion takes the uncached profile in place of the shared error field.
            return EspressoInterop.asDate(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isTime(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isTime(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return EspressoInterop.asTime(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isTimeZone(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isTimeZone(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            return EspressoInterop.asTimeZone(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Instant asInstant(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            InteropLibrary receiverLibrary_ = this;
            // Like getArraySize, passes this library as the helper's InteropLibrary argument along
            // with the uncached profile.
            return EspressoInterop.asInstant(receiver_, receiverLibrary_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isDuration(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            return EspressoInterop.isDuration(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Duration asDuration(Object receiver) throws UnsupportedMessageException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Duration conversion with the uncached profile; the time and time-zone conversions
            // above take the same form.
            return EspressoInterop.asDuration(receiver_, BranchProfile.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean isIterator(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            // Forwards to IteratorInterop with the receiver cast directly, holding no state.
            return IteratorInterop.isIterator(((StaticObject) receiver));
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean hasIteratorNextElement(Object receiver) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Reads hasNext from EspressoInterop.getMeta() on each call and pairs it with the
            // uncached lookup-and-invoke node, so nothing is kept between calls.
            return IteratorInterop.hasIteratorNextElement(receiver_, EspressoInterop.getMeta().java_util_Iterator_hasNext, LookupAndInvokeKnownMethodNodeGen.getUncached());
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object getIteratorNextElement(Object receiver) throws StopIterationException {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            StaticObject receiver_ = (StaticObject) receiver;
            // Reads next from the meta object on each call; a StopIterationException from the
            // helper passes straight through to the caller.
            return IteratorInterop.getIteratorNextElement(receiver_, EspressoInterop.getMeta().java_util_Iterator_next, LookupAndInvokeKnownMethodNodeGen.getUncached());
        }
    }
}
