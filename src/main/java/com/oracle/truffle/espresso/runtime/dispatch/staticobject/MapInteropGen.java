/*
 * Exports the interop messages for StaticObject receivers whose dynamic dispatch resolves to
 * MapInterop, and forwards each message to a static helper in BaseInterop, EspressoInterop or
 * MapInterop. A static initializer registers InteropLibraryExports, which builds either a Cached
 * node per receiver, adopted into a node tree, or an Uncached instance that runs every message
 * behind a TruffleBoundary with uncached helper nodes. In Cached, each message that needs helper
 * nodes or a branch profile owns one bit of the state_ word. Its first call leaves compiled code,
 * creates and adopts the helpers, publishes them behind a store-store fence and then sets the bit,
 * so later calls go straight to the helper. The error_ profile and the contains_ invoke node are
 * shared by several messages: whichever specializes first creates them and the others reuse them.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnknownKeyException;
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
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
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

/**
 * Holds the two resolved library factories and the export registration; the private constructor
 * prevents instances, so the class acts only through its static initializer and nested classes.
 */
@GeneratedBy(MapInterop.class)
final class MapInteropGen {

    /**
     * Resolved once per class load. Cached uses create to build a dispatch node for one receiver,
     * and Uncached uses getUncached; both rely on it for accepts and for reading the dispatch
     * target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    /**
     * Used only by getHashEntriesIterator: the cached path asks for a dispatched InteropLibrary
     * with a limit of 1, and the uncached path takes the library's shared uncached instance.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    static {
        // Ties MapInterop to the InteropLibrary export below when this class is initialized; this
        // is the only place the export object is created.
        LibraryExport.register(MapInterop.class, new InteropLibraryExports());
    }

    /**
     * Private and empty, because the class is only a container for static state and the nested
     * export classes.
     */
    private MapInteropGen() {
    }

    /**
     * Export of InteropLibrary for StaticObject receivers; it is the factory that chooses between
     * a per-receiver Cached node and an Uncached instance.
     */
    @GeneratedBy(MapInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Declares InteropLibrary as the exported library and StaticObject as the receiver class;
         * the remaining boolean and integer arguments are passed to LibraryExport as they stand.
         */
        private InteropLibraryExports() {
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiverValue) {
            // The receiver class is checked only by assertion, so with assertions disabled a
            // receiver of another class is caught only by the cast inside each Uncached message.
            assert receiverValue instanceof StaticObject;
            // Each call builds a new Uncached object, whose dispatch library is the uncached one
            // obtained for this receiver.
            InteropLibrary lib = new Uncached(receiverValue);
            return lib;
        }

        @Override
        protected InteropLibrary createCached(Object receiverValue) {
            // The returned node is fresh and not yet adopted; every Cached message asserts
            // adoption, so the caller must insert it into a tree before sending messages.
            assert receiverValue instanceof StaticObject;
            return new Cached(receiverValue);
        }

        /**
         * Per-receiver node that specializes lazily. Messages without caches delegate at once; the
         * others test their bit in state_ and read a cached child, creating that child on first
         * use under invalidation.
         */
        @GeneratedBy(MapInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created in the constructor and inserted as a child, so it is adopted together with
             * this node; every message uses it for accepts and for the receiver cast.
             */
            @Child
            private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Bit set of the specializations that have run, from bit 0 for getMetaQualifiedName up
             * to bit 26 for getHashEntriesIterator; bit 20 is shared by isHashEntryReadable,
             * isHashEntryModifiable and isHashEntryRemovable. It is CompilationFinal, so compiled
             * code folds the bit tests and any change must come after an invalidation.
             */
            @CompilationFinal private int state_;
            /**
             * Branch profile shared by every message that takes an error profile: the three
             * meta-name and meta-instance queries, getMetaObject, getMetaParents, getArraySize,
             * writeMember and the five date and time conversions. Whichever of them specializes
             * first creates it, and no code here replaces it once set.
             */
            @CompilationFinal private BranchProfile error_;

            /**
             * Invoke node shared by isHashEntryReadable, isHashEntryInsertable, readHashValue and
             * removeHashEntry, and by the two checks that route through isHashEntryReadable;
             * whichever specializes first fills it and the rest reuse the same instance.
             */
            @Child private InvokeEspressoNode contains_;
            /**
             * Set once, together with bit 5, by the isIdenticalOrUndefined specialization; no
             * other message reads it.
             */
            @Child private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode_;
            /**
             * Element reader owned by readArrayElement and published with bit 7.
             */
            @Child private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode_;
            /**
             * Element writer owned by writeArrayElement and published with bit 8.
             */
            @Child private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode_;
            /**
             * Holder of the field lookup and the method lookup for readMember, published as one
             * unit with bit 9 so both lookups appear together.
             */
            @Child private ReadMemberData readMemberCache_;
            /**
             * Holder for isMemberReadable, published with bit 10; its two lookup nodes are
             * separate instances from those in readMemberCache_.
             */
            @Child private IsMemberReadableData isMemberReadableCache_;
            /**
             * Field lookup used only by isMemberModifiable and published with bit 11; it is not
             * shared with the lookups held inside readMemberCache_ or writeMemberCache_.
             */
            @Child private LookupInstanceFieldNode lookup_;
            /**
             * Holder of a field lookup and a conversion node for writeMember, published with bit
             * 12; the message also needs the shared error_ profile.
             */
            @Child private WriteMemberData writeMemberCache_;
            /**
             * Method lookup used only by isMemberInvocable, published with bit 13, separate from
             * the lookup inside invokeMemberCache_.
             */
            @Child private LookupVirtualMethodNode isMemberInvocableLookupMethod_;
            /**
             * Holder of the four nodes that invokeMember needs, published with bit 14.
             */
            @Child private InvokeMemberData invokeMemberCache_;
            /**
             * Invoke node owned by getHashSize and published with bit 22.
             */
            @Child private InvokeEspressoNode getHashSizeInvoke_;
            /**
             * Invoke node owned by readHashValue and published with bit 23; that message's fast
             * path also needs contains_.
             */
            @Child private InvokeEspressoNode readHashValueInvoke_;
            /**
             * Invoke node owned by writeHashEntry and published with bit 24.
             */
            @Child private InvokeEspressoNode writeHashEntryInvoke_;
            /**
             * Invoke node owned by removeHashEntry and published with bit 25; that message's fast
             * path also needs contains_.
             */
            @Child private InvokeEspressoNode removeHashEntryInvoke_;
            /**
             * Holder of the dispatched library and the invoke node for getHashEntriesIterator,
             * published with bit 26.
             */
            @Child private GetHashEntriesIteratorData getHashEntriesIteratorCache_;

            /**
             * Only the dispatch library is created up front; every other child stays null until
             * its message first runs, so messages that are never sent never allocate nodes.
             */
            protected Cached(Object receiverValue) {
                this.dynamicDispatch_ = insert(DYNAMIC_DISPATCH_LIBRARY.create(receiverValue));
            }

            /**
             * A receiver is accepted only when the dispatch library accepts it and dispatches it
             * to MapInterop, so a StaticObject that dispatches to another interop class is refused
             * even though its receiver class matches.
             */
            @Override
            public boolean accepts(Object receiverValue_) {
                return this.dynamicDispatch_.accepts(receiverValue_) && this.dynamicDispatch_.dispatch(receiverValue_) == MapInterop.class;
            }

            /**
             * Messages without caches, such as this one, cast the receiver and forward straight to
             * the helper; they neither read nor change state_.
             */
            @Override
            public boolean isNull(Object receiverValue_) {
                // Both checks are assertions only: with assertions disabled, neither a receiver
                // this node does not accept nor a node that was never adopted is detected here.
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The receiver passes through dynamicDispatch_.cast before the cast to
                // StaticObject; the Uncached path uses a plain Java cast instead.
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.isNull(receiverValue);
            }

            @Override
            public boolean isString(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.isString(receiverValue);
            }

            /**
             * Any UnsupportedMessageException, for a receiver that is not a string, comes from
             * BaseInterop and passes through unchanged.
             */
            @Override
            public String asString(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.asString(receiverValue);
            }

            @Override
            public boolean isMetaObject(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.isMetaObject(receiverValue);
            }

            /**
             * The fast path needs bit 0 (value 1) set and error_ non-null; only when both hold is
             * the cached profile used, otherwise the call falls to the specializing path.
             */
            @Override
            public Object getMetaQualifiedName(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 1) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return BaseInterop.getMetaQualifiedName(receiverValue, errorProfileValue);
                    }
                }
                // state_ and error_ are CompilationFinal, so compiled code that was built while
                // bit 0 was clear must be invalidated before either field changes, or it would
                // keep taking the stale branch.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaQualifiedNameNode_AndSpecialize(receiverValue);
            }

            /**
             * Reuses error_ if another message already created it, otherwise creates a new
             * profile. Null is reserved to mean "not yet created", so a null profile from the
             * initializer is rejected with IllegalStateException. Example: with state_ at 0, the
             * first call creates the profile, publishes it and leaves state_ at 1.
             */
            private Object getMetaQualifiedNameNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // The profile is stored only if the field is still unset. The fence orders the
                // profile's construction before the store, so a reader that sees error_ non-null
                // also sees an initialized profile.
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                // The bit is set only after the profile is published, which matches the fast
                // path's order of testing the bit first and the field second.
                this.state_ = oldState_ | 0b1;
                return BaseInterop.getMetaQualifiedName(receiverValue, errorValue);
            }

            /**
             * Reports UNINITIALIZED while bit 0 (getMetaQualifiedName) is clear and MONOMORPHIC
             * once it is set; no other bit is consulted, so a state_ of 0b100 set by
             * isMetaInstance alone still reports UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                int oldState_ = this.state_;
                if ((oldState_ & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Uses bit 1 (value 2) over the same shared profile. Example: after
             * getMetaQualifiedName has left state_ at 1, the first call here still finds bit 1
             * clear and specializes once, and state_ becomes 3.
             */
            @Override
            public Object getMetaSimpleName(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return BaseInterop.getMetaSimpleName(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaSimpleNameNode_AndSpecialize(receiverValue);
            }

            /**
             * Follows the same shared-profile protocol as the qualified name but sets bit 1; if
             * any other profile user ran first, no new profile is created and the existing one is
             * passed on.
             */
            private Object getMetaSimpleNameNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b10;
                return BaseInterop.getMetaSimpleName(receiverValue, errorValue);
            }

            /**
             * Uses bit 2 (value 4). The instance argument goes to BaseInterop untouched, together
             * with the receiver and the shared profile.
             */
            @Override
            public boolean isMetaInstance(Object receiverValue_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return BaseInterop.isMetaInstance(receiverValue, instance, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaInstanceNode_AndSpecialize(receiverValue, instance);
            }

            /**
             * Sets bit 2 after taking or creating error_; the instance argument is only passed
             * through and plays no part in specializing.
             */
            private boolean isMetaInstanceNode_AndSpecialize(StaticObject receiverValue, Object instance) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b100;
                return BaseInterop.isMetaInstance(receiverValue, instance, errorValue);
            }

            /**
             * Stateless: the meta-object test needs no profile, unlike getMetaObject below.
             */
            @Override
            public boolean hasMetaObject(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.hasMetaObject(receiverValue);
            }

            /**
             * Uses bit 3 (value 8) and the shared profile; UnsupportedMessageException from the
             * helper propagates unchanged.
             */
            @Override
            public Object getMetaObject(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return BaseInterop.getMetaObject(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(receiverValue);
            }

            /**
             * Sets bit 3. When error_ already exists, the branch that creates a profile is skipped
             * entirely, so specializing a later message costs only the bit update.
             */
            private Object getMetaObjectNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b1000;
                return BaseInterop.getMetaObject(receiverValue, errorValue);
            }

            /**
             * Stateless: the parents test needs no profile, unlike getMetaParents below.
             */
            @Override
            public boolean hasMetaParents(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.hasMetaParents(receiverValue);
            }

            /**
             * Uses bit 4 (value 16) and the shared profile.
             */
            @Override
            public Object getMetaParents(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return BaseInterop.getMetaParents(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaParentsNode_AndSpecialize(receiverValue);
            }

            /**
             * Sets bit 4 with the same take-or-create step for error_.
             */
            private Object getMetaParentsNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b10000;
                return BaseInterop.getMetaParents(receiverValue, errorValue);
            }

            /**
             * Uses bit 5 (value 32) with a node that belongs to this message alone, not the shared
             * profile.
             */
            @Override
            protected TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000) != 0) {
                    BaseInterop.IsIdenticalOrUndefinedImplNode nodeValue = this.isIdenticalOrUndefinedNode_;
                    if (nodeValue != null) {
                        return BaseInterop.isIdenticalOrUndefined(receiverValue, other, nodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedNode_AndSpecialize(receiverValue, other);
            }

            /**
             * Because the node is not shared it is always created here. requireNonNull turns a
             * null factory result into a NullPointerException that names the cache, before
             * anything is published or any bit is set.
             */
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject receiverValue, Object other) {
                int oldState_ = this.state_;
                BaseInterop.IsIdenticalOrUndefinedImplNode nodeValue = insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
                Objects.requireNonNull(nodeValue, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // The fence ensures that a reader who sees isIdenticalOrUndefinedNode_ non-null
                // sees the node fully constructed and adopted.
                VarHandle.storeStoreFence();
                this.isIdenticalOrUndefinedNode_ = nodeValue;
                this.state_ = oldState_ = oldState_ | 0b100000;
                return BaseInterop.isIdenticalOrUndefined(receiverValue, other, nodeValue);
            }

            /**
             * Stateless; the hash comes directly from BaseInterop for the cast receiver.
             */
            @Override
            public int identityHashCode(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.identityHashCode(receiverValue);
            }

            @Override
            public boolean hasLanguage(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.hasLanguage(receiverValue);
            }

            /**
             * Stateless; any UnsupportedMessageException comes from BaseInterop.
             */
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.getLanguage(receiverValue);
            }

            /**
             * allowSideEffects is forwarded unchanged; the display string is built entirely by
             * BaseInterop.
             */
            @Override
            public Object toDisplayString(Object receiverValue_, boolean allowSideEffects) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return BaseInterop.toDisplayString(receiverValue, allowSideEffects);
            }

            /**
             * From here on, the boolean and number messages forward to EspressoInterop without
             * caches, so none of them ever changes state_.
             */
            @Override
            public boolean isBoolean(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isBoolean(receiverValue);
            }

            /**
             * UnsupportedMessageException for a receiver that is not a boolean originates in
             * EspressoInterop.
             */
            @Override
            public boolean asBoolean(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asBoolean(receiverValue);
            }

            @Override
            public boolean isNumber(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isNumber(receiverValue);
            }

            /**
             * Each fitsIn query forwards on its own; nothing here converts the receiver or
             * remembers an earlier answer.
             */
            @Override
            public boolean fitsInByte(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInByte(receiverValue);
            }

            @Override
            public boolean fitsInShort(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInShort(receiverValue);
            }

            @Override
            public boolean fitsInInt(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInInt(receiverValue);
            }

            @Override
            public boolean fitsInLong(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInLong(receiverValue);
            }

            @Override
            public boolean fitsInFloat(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInFloat(receiverValue);
            }

            @Override
            public boolean fitsInDouble(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInDouble(receiverValue);
            }

            /**
             * The BigInteger range test is delegated like the primitive ones.
             */
            @Override
            public boolean fitsInBigInteger(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.fitsInBigInteger(receiverValue);
            }

            /**
             * The as conversions propagate UnsupportedMessageException from EspressoInterop
             * without wrapping it.
             */
            @Override
            public byte asByte(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asByte(receiverValue);
            }

            @Override
            public short asShort(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asShort(receiverValue);
            }

            @Override
            public int asInt(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asInt(receiverValue);
            }

            @Override
            public long asLong(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asLong(receiverValue);
            }

            @Override
            public float asFloat(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asFloat(receiverValue);
            }

            @Override
            public double asDouble(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asDouble(receiverValue);
            }

            /**
             * Returns the BigInteger built by EspressoInterop; no conversion is cached.
             */
            @Override
            public BigInteger asBigInteger(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.asBigInteger(receiverValue);
            }

            /**
             * Uses bit 6 (value 64). This node itself is handed over as the InteropLibrary
             * argument, so any message the helper sends through that library is answered by this
             * same Cached node and its state.
             */
            @Override
            public long getArraySize(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        InteropLibrary receiverLibValue = this;
                        return EspressoInterop.getArraySize(receiverValue, receiverLibValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getArraySizeNode_AndSpecialize(receiverValue);
            }

            /**
             * The receiver library is simply this node, and no cache is created for it; only the
             * shared error_ profile may need creating before bit 6 is set.
             */
            private long getArraySizeNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                InteropLibrary receiverLibValue = null;
                receiverLibValue = this;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b1000000;
                return EspressoInterop.getArraySize(receiverValue, receiverLibValue, errorValue);
            }

            /**
             * Stateless, unlike the size query above, which needs the shared profile.
             */
            @Override
            public boolean hasArrayElements(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.hasArrayElements(receiverValue);
            }

            /**
             * Uses bit 7 (value 128). The index is passed on as a long without a range check here,
             * so InvalidArrayIndexException can only come from the helper.
             */
            @Override
            public Object readArrayElement(Object receiverValue_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000) != 0) {
                    EspressoInterop.Nodes.ReadArrayElementImplNode nodeValue = this.readArrayElementNode_;
                    if (nodeValue != null) {
                        return EspressoInterop.readArrayElement(receiverValue, index, nodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementNode_AndSpecialize(receiverValue, index);
            }

            /**
             * Creates and adopts the element reader. The fence orders its construction before the
             * field store, and bit 7 is set afterwards, so the fast path never sees the bit
             * without the node.
             */
            private Object readArrayElementNode_AndSpecialize(StaticObject receiverValue, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                int oldState_ = this.state_;
                EspressoInterop.Nodes.ReadArrayElementImplNode nodeValue = insert(EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create());
                Objects.requireNonNull(nodeValue, "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.readArrayElementNode_ = nodeValue;
                this.state_ = oldState_ = oldState_ | 0b10000000;
                return EspressoInterop.readArrayElement(receiverValue, index, nodeValue);
            }

            /**
             * Uses bit 8 (value 256) with a dedicated element writer.
             */
            @Override
            public void writeArrayElement(Object receiverValue_, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000) != 0) {
                    EspressoInterop.Nodes.WriteArrayElementImplNode nodeValue = this.writeArrayElementNode_;
                    if (nodeValue != null) {
                        EspressoInterop.writeArrayElement(receiverValue, index, value, nodeValue);
                        // Returning right after the fast call keeps control from also reaching the
                        // specializing path, which would write the element a second time.
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeArrayElementNode_AndSpecialize(receiverValue, index, value);
            }

            /**
             * Same create, fence, publish, set-bit order as the reader, under bit 8; the value is
             * written only after the node is published.
             */
            private void writeArrayElementNode_AndSpecialize(StaticObject receiverValue, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                int oldState_ = this.state_;
                EspressoInterop.Nodes.WriteArrayElementImplNode nodeValue = insert(EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create());
                Objects.requireNonNull(nodeValue, "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.writeArrayElementNode_ = nodeValue;
                this.state_ = oldState_ = oldState_ | 0b100000000;
                EspressoInterop.writeArrayElement(receiverValue, index, value, nodeValue);
            }

            /**
             * Answers with the readability check and passes this node as the library, so for every
             * index the modifiable answer equals the readable one.
             */
            @Override
            public boolean isArrayElementModifiable(Object receiverValue_, long identifier) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                InteropLibrary receiverLibValue = this;
                return EspressoInterop.isArrayElementReadable(receiverValue, identifier, receiverLibValue);
            }

            /**
             * No cache of its own: it needs only this node as library, which is available without
             * specializing.
             */
            @Override
            public boolean isArrayElementReadable(Object receiverValue_, long identifier) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                InteropLibrary receiverLibValue = this;
                return EspressoInterop.isArrayElementReadable(receiverValue, identifier, receiverLibValue);
            }

            /**
             * Stateless; the index goes straight to EspressoInterop.
             */
            @Override
            public boolean isArrayElementInsertable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isArrayElementInsertable(receiverValue, index);
            }

            /**
             * Uses bit 9 (value 512) and reads both lookups through the single holder field, so
             * one null test covers both.
             */
            @Override
            public Object readMember(Object receiverValue_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000000) != 0) {
                    ReadMemberData data = this.readMemberCache_;
                    if (data != null) {
                        return EspressoInterop.readMember(receiverValue, member, data.lookupField, data.lookupMethod);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(receiverValue, member);
            }

            /**
             * Builds the holder, inserts it into this node and then inserts each lookup into the
             * holder, so the lookups are adopted under the holder. The fence before
             * readMemberCache_ is published makes the holder's fields visible to any reader that
             * sees it non-null.
             */
            private Object readMemberNode_AndSpecialize(StaticObject receiverValue, String member) throws UnknownIdentifierException {
                int oldState_ = this.state_;
                ReadMemberData data = insert(new ReadMemberData());
                LookupInstanceFieldNode lookupFieldValue = data.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupFieldValue, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.lookupField = lookupFieldValue;
                com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethodValue = data.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethodValue, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.lookupMethod = lookupMethodValue;
                VarHandle.storeStoreFence();
                this.readMemberCache_ = data;
                this.state_ = oldState_ = oldState_ | 0b1000000000;
                return EspressoInterop.readMember(receiverValue, member, lookupFieldValue, lookupMethodValue);
            }

            /**
             * Stateless; whether members exist is decided by EspressoInterop.
             */
            @Override
            public boolean hasMembers(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.hasMembers(receiverValue);
            }

            /**
             * Uses bit 10 (value 1024) with its own holder, so specializing readMember first does
             * not make this message specialized.
             */
            @Override
            public boolean isMemberReadable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000000) != 0) {
                    IsMemberReadableData data = this.isMemberReadableCache_;
                    if (data != null) {
                        return EspressoInterop.isMemberReadable(receiverValue, member, data.lookupField, data.lookupMethod);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(receiverValue, member);
            }

            /**
             * Same holder construction as readMember but for bit 10; the two lookups are new
             * instances even if readMemberCache_ already holds equivalent nodes.
             */
            private boolean isMemberReadableNode_AndSpecialize(StaticObject receiverValue, String member) {
                int oldState_ = this.state_;
                IsMemberReadableData data = insert(new IsMemberReadableData());
                LookupInstanceFieldNode lookupFieldValue = data.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupFieldValue, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.lookupField = lookupFieldValue;
                com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethodValue = data.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethodValue, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.lookupMethod = lookupMethodValue;
                VarHandle.storeStoreFence();
                this.isMemberReadableCache_ = data;
                this.state_ = oldState_ = oldState_ | 0b10000000000;
                return EspressoInterop.isMemberReadable(receiverValue, member, lookupFieldValue, lookupMethodValue);
            }

            /**
             * Uses bit 11 (value 2048); only a field lookup node is supplied to the helper, with
             * no method lookup.
             */
            @Override
            public boolean isMemberModifiable(Object receiverValue_, String identifier) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000) != 0) {
                    LookupInstanceFieldNode lookupNodeValue = this.lookup_;
                    if (lookupNodeValue != null) {
                        return EspressoInterop.isMemberModifiable(receiverValue, identifier, lookupNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableNode_AndSpecialize(receiverValue, identifier);
            }

            /**
             * Creates the single field lookup, fences, publishes it to lookup_ and then sets bit
             * 11.
             */
            private boolean isMemberModifiableNode_AndSpecialize(StaticObject receiverValue, String identifier) {
                int oldState_ = this.state_;
                LookupInstanceFieldNode lookupNodeValue = insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupNodeValue, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.lookup_ = lookupNodeValue;
                this.state_ = oldState_ = oldState_ | 0b100000000000;
                return EspressoInterop.isMemberModifiable(receiverValue, identifier, lookupNodeValue);
            }

            /**
             * Uses bit 12 (value 4096). The fast path requires the bit, the holder and the shared
             * error_ profile together, and falls back to specializing if any of the three is
             * missing.
             */
            @Override
            public void writeMember(Object receiverValue_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000000000) != 0) {
                    WriteMemberData data = this.writeMemberCache_;
                    if (data != null) {
                        BranchProfile errorProfileValue = this.error_;
                        if (errorProfileValue != null) {
                            EspressoInterop.writeMember(receiverValue, member, value, data.lookup, data.toEspresso, errorProfileValue);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberNode_AndSpecialize(receiverValue, member, value);
            }

            /**
             * Builds the holder with its lookup and conversion nodes, then takes or creates the
             * shared error_. Here error_ is stored without a fence of its own; the single fence
             * before writeMemberCache_ is published orders both stores, so once the holder is
             * visible the profile is too.
             */
            private void writeMemberNode_AndSpecialize(StaticObject receiverValue, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                int oldState_ = this.state_;
                WriteMemberData data = insert(new WriteMemberData());
                LookupInstanceFieldNode lookupNodeValue = data.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupNodeValue, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.lookup = lookupNodeValue;
                ToEspressoNode.DynamicToEspresso toEspressoValue = data.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspressoValue, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.toEspresso = toEspressoValue;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    this.error_ = errorValue;
                }
                VarHandle.storeStoreFence();
                this.writeMemberCache_ = data;
                this.state_ = oldState_ = oldState_ | 0b1000000000000;
                EspressoInterop.writeMember(receiverValue, member, value, lookupNodeValue, toEspressoValue, errorValue);
            }

            /**
             * Stateless; whether a member may be added is decided by EspressoInterop.
             */
            @Override
            public boolean isMemberInsertable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isMemberInsertable(receiverValue, member);
            }

            /**
             * includeInternal is passed through unchanged; the member list is not cached.
             */
            @Override
            public Object getMembers(Object receiverValue_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.getMembers(receiverValue, includeInternal);
            }

            /**
             * Uses bit 13 (value 8192) with a method lookup owned by this message.
             */
            @Override
            public boolean isMemberInvocable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000000000) != 0) {
                    com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethodValue1 = this.isMemberInvocableLookupMethod_;
                    if (lookupMethodValue1 != null) {
                        return EspressoInterop.isMemberInvocable(receiverValue, member, lookupMethodValue1);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(receiverValue, member);
            }

            /**
             * Creates the method lookup, fences, publishes it and sets bit 13, in that order.
             */
            private boolean isMemberInvocableNode_AndSpecialize(StaticObject receiverValue, String member) {
                int oldState_ = this.state_;
                com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethodValue1 = insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethodValue1, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberInvocableLookupMethod_ = lookupMethodValue1;
                this.state_ = oldState_ = oldState_ | 0b10000000000000;
                return EspressoInterop.isMemberInvocable(receiverValue, member, lookupMethodValue1);
            }

            /**
             * Uses bit 14 (value 16384). The varargs array is handed to the helper as is, together
             * with this node as the receiver's interop library and the four nodes held in the
             * holder.
             */
            @Override
            public Object invokeMember(Object receiverValue_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000) != 0) {
                    InvokeMemberData data = this.invokeMemberCache_;
                    if (data != null) {
                        InteropLibrary receiverInteropValue = this;
                        return EspressoInterop.invokeMember(receiverValue, member, arguments, receiverInteropValue, data.lookupMethod, data.selectorNode, data.invoke, data.toEspressoNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(receiverValue, member, arguments);
            }

            /**
             * Inserts the method lookup, the overload selector, the invoke node and the conversion
             * node into one holder, each checked for null, then publishes the holder with one
             * fence. A failure partway leaves invokeMemberCache_ unset and bit 14 clear, so the
             * next call tries again.
             */
            private Object invokeMemberNode_AndSpecialize(StaticObject receiverValue, String member, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int oldState_ = this.state_;
                InteropLibrary receiverInteropValue = null;
                InvokeMemberData data = insert(new InvokeMemberData());
                receiverInteropValue = this;
                LookupVirtualMethodNode lookupMethodValue1 = data.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethodValue1, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.lookupMethod = lookupMethodValue1;
                OverLoadedMethodSelectorNode selectorNodeValue1 = data.insert(OverLoadedMethodSelectorNodeGen.create());
                Objects.requireNonNull(selectorNodeValue1, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.selectorNode = selectorNodeValue1;
                InvokeEspressoNode invokeValue1 = data.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invokeValue1, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.invoke = invokeValue1;
                ToEspressoNode.DynamicToEspresso toEspressoNodeValue = data.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspressoNodeValue, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.toEspressoNode = toEspressoNodeValue;
                VarHandle.storeStoreFence();
                this.invokeMemberCache_ = data;
                this.state_ = oldState_ = oldState_ | 0b100000000000000;
                return EspressoInterop.invokeMember(receiverValue, member, arguments, receiverInteropValue, lookupMethodValue1, selectorNodeValue1, invokeValue1, toEspressoNodeValue);
            }

            /**
             * Stateless; the date test itself needs no profile.
             */
            @Override
            public boolean isDate(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isDate(receiverValue);
            }

            /**
             * Uses bit 15 (value 32768) and the shared profile.
             */
            @Override
            public LocalDate asDate(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000000000000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return EspressoInterop.asDate(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateNode_AndSpecialize(receiverValue);
            }

            /**
             * Sets bit 15; if any earlier profile user ran, error_ is reused and no node is
             * created.
             */
            private LocalDate asDateNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b1000000000000000;
                return EspressoInterop.asDate(receiverValue, errorValue);
            }

            /**
             * Stateless time test.
             */
            @Override
            public boolean isTime(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isTime(receiverValue);
            }

            /**
             * Uses bit 16 (value 65536) and the shared profile.
             */
            @Override
            public LocalTime asTime(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000000000000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return EspressoInterop.asTime(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeNode_AndSpecialize(receiverValue);
            }

            /**
             * Sets bit 16 with the same take-or-create step for error_.
             */
            private LocalTime asTimeNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b10000000000000000;
                return EspressoInterop.asTime(receiverValue, errorValue);
            }

            /**
             * Stateless time-zone test.
             */
            @Override
            public boolean isTimeZone(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isTimeZone(receiverValue);
            }

            /**
             * Uses bit 17 (value 131072) and the shared profile.
             */
            @Override
            public ZoneId asTimeZone(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return EspressoInterop.asTimeZone(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneNode_AndSpecialize(receiverValue);
            }

            /**
             * Sets bit 17 with the same shared-profile handling.
             */
            private ZoneId asTimeZoneNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b100000000000000000;
                return EspressoInterop.asTimeZone(receiverValue, errorValue);
            }

            /**
             * Uses bit 18 (value 262144). Like getArraySize, it passes this node as the receiver
             * library alongside the shared profile.
             */
            @Override
            public Instant asInstant(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000000000000000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        InteropLibrary receiverLibraryValue = this;
                        return EspressoInterop.asInstant(receiverValue, receiverLibraryValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asInstantNode_AndSpecialize(receiverValue);
            }

            /**
             * The library argument is simply this node, so only error_ may need creating before
             * bit 18 is set.
             */
            private Instant asInstantNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                InteropLibrary receiverLibraryValue = null;
                receiverLibraryValue = this;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b1000000000000000000;
                return EspressoInterop.asInstant(receiverValue, receiverLibraryValue, errorValue);
            }

            /**
             * Stateless duration test.
             */
            @Override
            public boolean isDuration(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return EspressoInterop.isDuration(receiverValue);
            }

            /**
             * Uses bit 19 (value 524288) and the shared profile.
             */
            @Override
            public Duration asDuration(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000000000000000) != 0) {
                    BranchProfile errorProfileValue = this.error_;
                    if (errorProfileValue != null) {
                        return EspressoInterop.asDuration(receiverValue, errorProfileValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationNode_AndSpecialize(receiverValue);
            }

            /**
             * Sets bit 19, the last of the messages that share error_.
             */
            private Duration asDurationNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                BranchProfile sharedErrorValue = this.error_;
                BranchProfile errorValue;
                if (sharedErrorValue != null) {
                    errorValue = sharedErrorValue;
                } else {
                    errorValue = BranchProfile.create();
                    if (errorValue == null) {
                        throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = errorValue;
                }
                this.state_ = oldState_ | 0b10000000000000000000;
                return EspressoInterop.asDuration(receiverValue, errorValue);
            }

            /**
             * First of the hash messages, which delegate to MapInterop; this one is stateless.
             */
            @Override
            public boolean hasHashEntries(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                return MapInterop.hasHashEntries(receiverValue);
            }

            /**
             * Uses bit 20 (value 1048576) with the shared contains_ node.
             */
            @Override
            public boolean isHashEntryReadable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000000000) != 0) {
                    InvokeEspressoNode containsNodeValue = this.contains_;
                    if (containsNodeValue != null) {
                        return MapInterop.isHashEntryReadable(receiverValue, key, containsNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryReadableNode_AndSpecialize(receiverValue, key);
            }

            /**
             * Takes contains_ if another hash message already created it, or creates and inserts
             * one. Example: after readHashValue has run, contains_ is reused here and only bit 20
             * is added to state_.
             */
            private boolean isHashEntryReadableNode_AndSpecialize(StaticObject receiverValue, Object key) {
                int oldState_ = this.state_;
                InvokeEspressoNode sharedContainsValue = this.contains_;
                InvokeEspressoNode containsNodeValue;
                if (sharedContainsValue != null) {
                    containsNodeValue = sharedContainsValue;
                } else {
                    containsNodeValue = insert(InvokeEspressoNodeGen.create());
                    if (containsNodeValue == null) {
                        throw new IllegalStateException("Specialization 'isHashEntryReadable(StaticObject, Object, InvokeEspressoNode)' contains a shared cache with name 'invoke' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // The fence publishes a newly created node safely; when contains_ was already set,
                // the field is left as it is.
                if (this.contains_ == null) {
                    VarHandle.storeStoreFence();
                    this.contains_ = containsNodeValue;
                }
                this.state_ = oldState_ | 0b100000000000000000000;
                return MapInterop.isHashEntryReadable(receiverValue, key, containsNodeValue);
            }

            /**
             * Shares bit 20, the contains_ node and the readability helper with
             * isHashEntryReadable, so for every key its answer equals the readable one, and
             * specializing it also marks isHashEntryReadable and isHashEntryRemovable as
             * specialized.
             */
            @Override
            public boolean isHashEntryModifiable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000000000) != 0) {
                    InvokeEspressoNode containsNodeValue = this.contains_;
                    if (containsNodeValue != null) {
                        return MapInterop.isHashEntryReadable(receiverValue, key, containsNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryReadableNode_AndSpecialize(receiverValue, key);
            }

            /**
             * Like isHashEntryModifiable, it returns the readability answer and specializes
             * through the isHashEntryReadable path.
             */
            @Override
            public boolean isHashEntryRemovable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000000000) != 0) {
                    InvokeEspressoNode containsNodeValue = this.contains_;
                    if (containsNodeValue != null) {
                        return MapInterop.isHashEntryReadable(receiverValue, key, containsNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryReadableNode_AndSpecialize(receiverValue, key);
            }

            /**
             * Has its own bit 21 (value 2097152) but reads the same contains_ node; after any
             * readability check it still specializes once, though it only adds the bit.
             */
            @Override
            public boolean isHashEntryInsertable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000000000000000000) != 0) {
                    InvokeEspressoNode containsNodeValue = this.contains_;
                    if (containsNodeValue != null) {
                        return MapInterop.isHashEntryInsertable(receiverValue, key, containsNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryInsertableNode_AndSpecialize(receiverValue, key);
            }

            /**
             * Same take-or-create handling of contains_ as the readability path, but sets bit 21
             * and calls MapInterop.isHashEntryInsertable.
             */
            private boolean isHashEntryInsertableNode_AndSpecialize(StaticObject receiverValue, Object key) {
                int oldState_ = this.state_;
                InvokeEspressoNode sharedContainsValue = this.contains_;
                InvokeEspressoNode containsNodeValue;
                if (sharedContainsValue != null) {
                    containsNodeValue = sharedContainsValue;
                } else {
                    containsNodeValue = insert(InvokeEspressoNodeGen.create());
                    if (containsNodeValue == null) {
                        throw new IllegalStateException("Specialization 'isHashEntryInsertable(StaticObject, Object, InvokeEspressoNode)' contains a shared cache with name 'invoke' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.contains_ == null) {
                    VarHandle.storeStoreFence();
                    this.contains_ = containsNodeValue;
                }
                this.state_ = oldState_ | 0b1000000000000000000000;
                return MapInterop.isHashEntryInsertable(receiverValue, key, containsNodeValue);
            }

            /**
             * Uses bit 22 (value 4194304) with an invoke node that only this message uses.
             */
            @Override
            public long getHashSize(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000000000000000000) != 0) {
                    InvokeEspressoNode invokeValue1 = this.getHashSizeInvoke_;
                    if (invokeValue1 != null) {
                        return MapInterop.getHashSize(receiverValue, invokeValue1);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashSizeNode_AndSpecialize(receiverValue);
            }

            /**
             * Creates the invoke node, fences, publishes it and then sets bit 22.
             */
            private long getHashSizeNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                InvokeEspressoNode invokeValue1 = insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invokeValue1, "Specialization 'getHashSize(StaticObject, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.getHashSizeInvoke_ = invokeValue1;
                this.state_ = oldState_ = oldState_ | 0b10000000000000000000000;
                return MapInterop.getHashSize(receiverValue, invokeValue1);
            }

            /**
             * Uses bit 23 (value 8388608). The fast path needs both its own invoke node and
             * contains_, and specializes if either is still null.
             */
            @Override
            public Object readHashValue(Object receiverValue_, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000000000000) != 0) {
                    InvokeEspressoNode invokeValue11 = this.readHashValueInvoke_;
                    if (invokeValue11 != null) {
                        InvokeEspressoNode containsNodeValue = this.contains_;
                        if (containsNodeValue != null) {
                            return MapInterop.readHashValue(receiverValue, key, invokeValue11, containsNodeValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readHashValueNode_AndSpecialize(receiverValue, key);
            }

            /**
             * Publishes its own invoke node first, then takes or creates contains_, and sets the
             * bit only after both are in place. Example: if isHashEntryReadable ran earlier,
             * contains_ already exists and only one new node is created here.
             */
            private Object readHashValueNode_AndSpecialize(StaticObject receiverValue, Object key) throws UnsupportedMessageException, UnknownKeyException {
                int oldState_ = this.state_;
                InvokeEspressoNode invokeValue11 = insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invokeValue11, "Specialization 'readHashValue(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.readHashValueInvoke_ = invokeValue11;
                InvokeEspressoNode sharedContainsValue = this.contains_;
                InvokeEspressoNode containsNodeValue;
                if (sharedContainsValue != null) {
                    containsNodeValue = sharedContainsValue;
                } else {
                    containsNodeValue = insert(InvokeEspressoNodeGen.create());
                    if (containsNodeValue == null) {
                        throw new IllegalStateException("Specialization 'readHashValue(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' contains a shared cache with name 'contains' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.contains_ == null) {
                    VarHandle.storeStoreFence();
                    this.contains_ = containsNodeValue;
                }
                this.state_ = oldState_ | 0b100000000000000000000000;
                return MapInterop.readHashValue(receiverValue, key, invokeValue11, containsNodeValue);
            }

            /**
             * Uses bit 24 (value 16777216) and needs no contains_ node, only its own invoke node.
             */
            @Override
            public void writeHashEntry(Object receiverValue_, Object key, Object value) throws UnsupportedMessageException, UnknownKeyException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b1000000000000000000000000) != 0) {
                    InvokeEspressoNode invokeValue11 = this.writeHashEntryInvoke_;
                    if (invokeValue11 != null) {
                        MapInterop.writeHashEntry(receiverValue, key, value, invokeValue11);
                        // Returning here keeps the entry from being written a second time by the
                        // specializing path.
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeHashEntryNode_AndSpecialize(receiverValue, key, value);
            }

            /**
             * Creates the invoke node, fences, publishes it, sets bit 24 and only then writes the
             * entry.
             */
            private void writeHashEntryNode_AndSpecialize(StaticObject receiverValue, Object key, Object value) throws UnknownKeyException {
                int oldState_ = this.state_;
                InvokeEspressoNode invokeValue11 = insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invokeValue11, "Specialization 'writeHashEntry(StaticObject, Object, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.writeHashEntryInvoke_ = invokeValue11;
                this.state_ = oldState_ = oldState_ | 0b1000000000000000000000000;
                MapInterop.writeHashEntry(receiverValue, key, value, invokeValue11);
            }

            /**
             * Uses bit 25 (value 33554432). Like readHashValue, it needs both its own invoke node
             * and the shared contains_.
             */
            @Override
            public void removeHashEntry(Object receiverValue_, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b10000000000000000000000000) != 0) {
                    InvokeEspressoNode invokeValue11 = this.removeHashEntryInvoke_;
                    if (invokeValue11 != null) {
                        InvokeEspressoNode containsNodeValue = this.contains_;
                        if (containsNodeValue != null) {
                            MapInterop.removeHashEntry(receiverValue, key, invokeValue11, containsNodeValue);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeHashEntryNode_AndSpecialize(receiverValue, key);
            }

            /**
             * Mirrors readHashValue's specialization: its own node first, then the shared
             * contains_, then bit 25, and finally the removal.
             */
            private void removeHashEntryNode_AndSpecialize(StaticObject receiverValue, Object key) throws UnsupportedMessageException, UnknownKeyException {
                int oldState_ = this.state_;
                InvokeEspressoNode invokeValue11 = insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invokeValue11, "Specialization 'removeHashEntry(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.removeHashEntryInvoke_ = invokeValue11;
                InvokeEspressoNode sharedContainsValue = this.contains_;
                InvokeEspressoNode containsNodeValue;
                if (sharedContainsValue != null) {
                    containsNodeValue = sharedContainsValue;
                } else {
                    containsNodeValue = insert(InvokeEspressoNodeGen.create());
                    if (containsNodeValue == null) {
                        throw new IllegalStateException("Specialization 'removeHashEntry(StaticObject, Object, InvokeEspressoNode, InvokeEspressoNode)' contains a shared cache with name 'contains' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.contains_ == null) {
                    VarHandle.storeStoreFence();
                    this.contains_ = containsNodeValue;
                }
                this.state_ = oldState_ | 0b10000000000000000000000000;
                MapInterop.removeHashEntry(receiverValue, key, invokeValue11, containsNodeValue);
            }

            /**
             * Uses bit 26 (value 67108864), the highest bit in state_, with a holder of two nodes.
             */
            @Override
            public Object getHashEntriesIterator(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiverValue = (StaticObject) this.dynamicDispatch_.cast(receiverValue_);
                int oldState_ = this.state_;
                if ((oldState_ & 0b100000000000000000000000000) != 0) {
                    GetHashEntriesIteratorData data = this.getHashEntriesIteratorCache_;
                    if (data != null) {
                        return MapInterop.getHashEntriesIterator(receiverValue, data.setLibrary, data.invoke);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashEntriesIteratorNode_AndSpecialize(receiverValue);
            }

            /**
             * The dispatched library, created with a limit of 1, and the invoke node are both
             * inserted into the holder and published together behind one fence.
             */
            private Object getHashEntriesIteratorNode_AndSpecialize(StaticObject receiverValue) throws UnsupportedMessageException {
                int oldState_ = this.state_;
                GetHashEntriesIteratorData data = insert(new GetHashEntriesIteratorData());
                InteropLibrary setLibraryValue1 = data.insert(INTEROP_LIBRARY.createDispatched(1));
                Objects.requireNonNull(setLibraryValue1, "Specialization 'getHashEntriesIterator(StaticObject, InteropLibrary, InvokeEspressoNode)' cache 'setLibrary' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.setLibrary = setLibraryValue1;
                InvokeEspressoNode invokeValue2 = data.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invokeValue2, "Specialization 'getHashEntriesIterator(StaticObject, InteropLibrary, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                data.invoke = invokeValue2;
                VarHandle.storeStoreFence();
                this.getHashEntriesIteratorCache_ = data;
                this.state_ = oldState_ = oldState_ | 0b100000000000000000000000000;
                return MapInterop.getHashEntriesIterator(receiverValue, setLibraryValue1, invokeValue2);
            }

            /**
             * Groups the two lookups for readMember so they are published with a single field
             * write. DenyReplace keeps node rewriting from swapping the holder out, and getCost
             * reports NONE for the holder itself.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
            private static final class ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Package-private and assigned by the specializing method right after being
                 * inserted into this holder.
                 */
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
             * Same shape as ReadMemberData but used only by isMemberReadable, so the two messages
             * never share lookup instances.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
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
             * Holds the field lookup and the conversion node for writeMember; the profile it also
             * needs lives in the shared error_ field, not here.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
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
             * Holds the four children invokeMember needs, so all of them become visible through
             * one published reference.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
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

            /**
             * Holds the dispatched interop library and the invoke node for getHashEntriesIterator.
             */
            @DenyReplace
            @GeneratedBy(MapInterop.class)
            private static final class GetHashEntriesIteratorData extends Node implements DSLSupport.SpecializationDataNode {

                @Child InteropLibrary setLibrary;
                @Child InvokeEspressoNode invoke;

                GetHashEntriesIteratorData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

        }

        /**
         * Variant that works without a node tree: it keeps no state, passes uncached helper nodes
         * and BranchProfile.getUncached() on every call, and runs each message behind a
         * TruffleBoundary so compiled callers do not inline it.
         */
        @DenyReplace
        @GeneratedBy(MapInterop.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Holds the uncached dispatch library, which accepts uses for its check on every call.
             */
            @Child
            private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * No child is inserted, because this object is never adopted.
             */
            protected Uncached(Object receiverValue) {
                this.dynamicDispatch_ = DYNAMIC_DISPATCH_LIBRARY.getUncached(receiverValue);
            }

            /**
             * Applies the same acceptance rule as Cached, behind a boundary.
             */
            @Override
            @TruffleBoundary
            public boolean accepts(Object receiverValue_) {
                return this.dynamicDispatch_.accepts(receiverValue_) && this.dynamicDispatch_.dispatch(receiverValue_) == MapInterop.class;
            }

            /**
             * Returning false tells the library system never to insert this instance into a tree;
             * accordingly, no message here asserts adoption.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as MEGAMORPHIC since one instance serves any accepted receiver without
             * specializing.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Uncached messages cast with a plain Java cast, so with assertions disabled a
             * receiver that is not a StaticObject throws ClassCastException here.
             */
            @Override
            @TruffleBoundary
            public boolean isNull(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.isNull(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean isString(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.isString(receiverValue);
            }

            @Override
            @TruffleBoundary
            public String asString(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.asString(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean isMetaObject(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.isMetaObject(receiverValue);
            }

            /**
             * A fresh call to BranchProfile.getUncached() stands in for the cached error_ field;
             * nothing is stored.
             */
            @Override
            @TruffleBoundary
            public Object getMetaQualifiedName(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.getMetaQualifiedName(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getMetaSimpleName(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.getMetaSimpleName(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMetaInstance(Object receiverValue_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.isMetaInstance(receiverValue, instance, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaObject(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.hasMetaObject(receiverValue);
            }

            @Override
            @TruffleBoundary
            public Object getMetaObject(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.getMetaObject(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaParents(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.hasMetaParents(receiverValue);
            }

            @Override
            @TruffleBoundary
            public Object getMetaParents(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.getMetaParents(receiverValue, BranchProfile.getUncached());
            }

            /**
             * The uncached identity node replaces the child that Cached creates under bit 5.
             */
            @TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.isIdenticalOrUndefined(receiverValue, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public int identityHashCode(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.identityHashCode(receiverValue);
            }

            @TruffleBoundary
            public boolean hasLanguage(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.hasLanguage(receiverValue);
            }

            @TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.getLanguage(receiverValue);
            }

            @Override
            @TruffleBoundary
            public Object toDisplayString(Object receiverValue_, boolean allowSideEffects) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return BaseInterop.toDisplayString(receiverValue, allowSideEffects);
            }

            @Override
            @TruffleBoundary
            public boolean isBoolean(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isBoolean(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean asBoolean(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asBoolean(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean isNumber(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isNumber(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInByte(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInByte(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInShort(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInShort(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInInt(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInInt(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInLong(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInLong(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInFloat(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInFloat(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInDouble(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInDouble(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInBigInteger(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.fitsInBigInteger(receiverValue);
            }

            @Override
            @TruffleBoundary
            public byte asByte(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asByte(receiverValue);
            }

            @Override
            @TruffleBoundary
            public short asShort(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asShort(receiverValue);
            }

            @Override
            @TruffleBoundary
            public int asInt(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asInt(receiverValue);
            }

            @Override
            @TruffleBoundary
            public long asLong(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asLong(receiverValue);
            }

            @Override
            @TruffleBoundary
            public float asFloat(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asFloat(receiverValue);
            }

            @Override
            @TruffleBoundary
            public double asDouble(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asDouble(receiverValue);
            }

            @Override
            @TruffleBoundary
            public BigInteger asBigInteger(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asBigInteger(receiverValue);
            }

            /**
             * Passes this Uncached instance as the receiver library, so any nested messages also
             * run uncached.
             */
            @Override
            @TruffleBoundary
            public long getArraySize(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.getArraySize(receiverValue, this, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasArrayElements(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.hasArrayElements(receiverValue);
            }

            /**
             * The uncached reader and writer nodes here replace the children that Cached creates
             * under bits 7 and 8.
             */
            @Override
            @TruffleBoundary
            public Object readArrayElement(Object receiverValue_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.readArrayElement(receiverValue, index, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeArrayElement(Object receiverValue_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                EspressoInterop.writeArrayElement(receiverValue, index, value, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
            }

            /**
             * As in Cached, modifiability is answered by the readability check, with this instance
             * as the library.
             */
            @Override
            @TruffleBoundary
            public boolean isArrayElementModifiable(Object receiverValue_, long identifier) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isArrayElementReadable(receiverValue, identifier, this);
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementReadable(Object receiverValue_, long identifier) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isArrayElementReadable(receiverValue, identifier, this);
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementInsertable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isArrayElementInsertable(receiverValue, index);
            }

            /**
             * Both lookups are uncached and nothing is remembered between calls, unlike the
             * readMemberCache_ holder.
             */
            @Override
            @TruffleBoundary
            public Object readMember(Object receiverValue_, String member) throws UnknownIdentifierException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.readMember(receiverValue, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.hasMembers(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Uses the same pair of uncached lookups as readMember, since there is no
                // per-message holder to keep them apart.
                return EspressoInterop.isMemberReadable(receiverValue, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object receiverValue_, String identifier) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Only the uncached field lookup is supplied, mirroring the Cached variant.
                return EspressoInterop.isMemberModifiable(receiverValue, identifier, LookupInstanceFieldNodeGen.getUncached());
            }

            /**
             * Combines the uncached field lookup, conversion node and profile in one call; no
             * holder is built.
             */
            @Override
            @TruffleBoundary
            public void writeMember(Object receiverValue_, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                EspressoInterop.writeMember(receiverValue, member, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isMemberInsertable(receiverValue, member);
            }

            @TruffleBoundary
            public Object getMembers(Object receiverValue_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.getMembers(receiverValue, includeInternal);
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isMemberInvocable(receiverValue, member, LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * Supplies all four helper nodes uncached and this instance as the receiver library;
             * the arguments array is passed on as is.
             */
            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiverValue_, String member, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.invokeMember(receiverValue, member, arguments, this, LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(),
                                ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDate(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isDate(receiverValue);
            }

            @Override
            @TruffleBoundary
            public LocalDate asDate(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // The date, time, time-zone and duration conversions each take an uncached profile
                // instead of the shared error_.
                return EspressoInterop.asDate(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTime(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isTime(receiverValue);
            }

            @Override
            @TruffleBoundary
            public LocalTime asTime(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asTime(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTimeZone(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isTimeZone(receiverValue);
            }

            @Override
            @TruffleBoundary
            public ZoneId asTimeZone(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asTimeZone(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public Instant asInstant(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Like getArraySize, it passes this instance as the library argument.
                return EspressoInterop.asInstant(receiverValue, this, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDuration(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.isDuration(receiverValue);
            }

            @Override
            @TruffleBoundary
            public Duration asDuration(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return EspressoInterop.asDuration(receiverValue, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasHashEntries(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return MapInterop.hasHashEntries(receiverValue);
            }

            @Override
            @TruffleBoundary
            public boolean isHashEntryReadable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Every hash check here uses an uncached invoke node in place of the shared
                // contains_ field.
                return MapInterop.isHashEntryReadable(receiverValue, key, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isHashEntryModifiable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Returns the readability answer, exactly as the Cached variant does.
                return MapInterop.isHashEntryReadable(receiverValue, key, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isHashEntryRemovable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Also returns the readability answer.
                return MapInterop.isHashEntryReadable(receiverValue, key, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isHashEntryInsertable(Object receiverValue_, Object key) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                return MapInterop.isHashEntryInsertable(receiverValue, key, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public long getHashSize(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // The size comes from MapInterop with an uncached invoke node.
                return MapInterop.getHashSize(receiverValue, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object readHashValue(Object receiverValue_, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // The same uncached invoke node is passed in both the invoke and the contains
                // position, since uncached nodes keep no per-use state to separate.
                return MapInterop.readHashValue(receiverValue, key, InvokeEspressoNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeHashEntry(Object receiverValue_, Object key, Object value) throws UnknownKeyException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // Only one uncached invoke node is needed, matching the single node of the Cached
                // variant.
                MapInterop.writeHashEntry(receiverValue, key, value, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void removeHashEntry(Object receiverValue_, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // As with readHashValue, one uncached invoke node fills both the invoke and the
                // contains position.
                MapInterop.removeHashEntry(receiverValue, key, InvokeEspressoNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getHashEntriesIterator(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiverValue = (StaticObject) receiverValue_;
                // The library's shared uncached InteropLibrary replaces the dispatched library
                // that Cached creates with a limit of 1.
                return MapInterop.getHashEntriesIterator(receiverValue, INTEROP_LIBRARY.getUncached(), InvokeEspressoNodeGen.getUncached());
            }

        }
    }
}
