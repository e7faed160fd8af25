/*
 * Connects StaticObject receivers to the Truffle interop protocol. It registers an InteropLibrary
 * export for EspressoInterop, and that export hands each interop message to a static method in
 * BaseInterop or EspressoInterop. The export builds two library kinds. Cached is a node that
 * creates its helper nodes, plus one BranchProfile shared by many messages, the first time a
 * message needs them, and records each in a bit of an int. Uncached passes fresh uncached helpers
 * on every call, behind TruffleBoundary. Both accept a receiver only when the dynamic dispatch
 * library routes it to EspressoInterop. In Cached, each cached helper must be fully built and
 * stored before its state bit is set.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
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
 * Holder with no instances. Its class initialization does two things: it resolves the dispatch
 * library factory and registers the export below.
 */
@SuppressWarnings("javadoc")
@GeneratedBy(EspressoInterop.class)
final class EspressoInteropGen {

    /**
     * Private so the holder is never instantiated; every member used from outside is static or
     * nested.
     */
    private EspressoInteropGen() {
    }

    /**
     * Resolved once and used by every Cached and Uncached library this export creates. It is
     * declared above the static block, so by textual initialization order it is set before
     * registration runs. A library created during or after registration therefore never sees it
     * null.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration pairs EspressoInterop with InteropLibrary through the exports object below.
        // That object later builds the Cached or Uncached library for each StaticObject receiver.
        LibraryExport.register(EspressoInterop.class, new InteropLibraryExports());
    }

    /**
     * Factory for the two library kinds. Both creators assert that the receiver is a StaticObject,
     * which matches the receiver class given to the super constructor.
     */
    @GeneratedBy(EspressoInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Names InteropLibrary as the exported library and StaticObject as the receiver class.
         * Every cast from Object to StaticObject in Cached and Uncached depends on that receiver
         * class.
         */
        private InteropLibraryExports() {
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        /**
         * Builds a new Uncached library on each call. Its dispatch library comes from getUncached,
         * so nothing in it is adopted into a node tree.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof StaticObject;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        /**
         * Returns a Cached node with state 0 and all cache fields null. Each message that needs
         * cached data fills in its own part the first time it runs on this node.
         */
        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof StaticObject;
            return new Cached(receiver);
        }

        /**
         * Library for one call site. state_0_ holds one bit for each message that needs cached
         * data, from bit 0 (getMetaQualifiedName) to bit 19 (asDuration). Messages that need no
         * cache forward at once. A message that uses a cache checks its bit and field first. On a
         * miss it drops to the interpreter and runs its _AndSpecialize helper. No code here clears
         * a bit, so the state only grows.
         */
        @SuppressWarnings("hiding")
        @GeneratedBy(EspressoInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Child dispatch library. It is used both to decide acceptance and to cast each
             * receiver before forwarding. It is created from the receiver given to createCached.
             */
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Bit set of the messages whose caches are ready. For example, 0b1001 (9) means
             * getMetaQualifiedName (bit 0) and getMetaObject (bit 3) can take their fast paths.
             * CompilationFinal lets compiled code treat the value as a constant. For that reason
             * every write to it happens only after transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal
            private int state_0_;
            /**
             * One BranchProfile shared by twelve messages: the five meta messages, getArraySize,
             * writeMember, asDate, asTime, asTimeZone, asInstant and asDuration. Whichever of them
             * specializes first creates it, and the rest reuse it. Null means it has not been
             * created yet.
             */
            @CompilerDirectives.CompilationFinal
            private BranchProfile error;
            /**
             * Cache behind bit 5 (0b100000, 32). It stays null until isIdenticalOrUndefined first
             * specializes on this node.
             */
            @Node.Child
            private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode__isIdenticalOrUndefined_node_;
            /**
             * Cache behind bit 7 (128). It holds the one read node used for every index and array
             * value this library later sees.
             */
            @Node.Child
            private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__readArrayElement_readArrayElementNode_;
            /**
             * Cache behind bit 8 (256). It holds the write node used for every later
             * writeArrayElement call.
             */
            @Node.Child
            private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__writeArrayElement_writeArrayElementNode_;
            /**
             * Cache behind bit 9 (512). It is a data node holding the field lookup and the method
             * lookup together, so a single store makes both visible.
             */
            @Node.Child
            private ReadMemberNode_ReadMemberData readMemberNode__readMember_cache;
            /**
             * Cache behind bit 10 (1024). It is a separate data node from readMember's, so the two
             * messages never share lookup nodes.
             */
            @Node.Child
            private IsMemberReadableNode_IsMemberReadableData isMemberReadableNode__isMemberReadable_cache;
            /**
             * Cache behind bit 11 (2048). isMemberModifiable caches one field lookup, so the node
             * is stored here directly with no data node.
             */
            @Node.Child
            private LookupInstanceFieldNode isMemberModifiableNode__isMemberModifiable_lookup_;
            /**
             * Cache behind bit 12 (4096). writeMember also needs the shared error profile, which
             * stays outside this data node.
             */
            @Node.Child
            private WriteMemberNode_WriteMemberData writeMemberNode__writeMember_cache;
            /**
             * Cache behind bit 13 (8192). This method lookup is separate from those held by the
             * readMember and invokeMember data nodes.
             */
            @Node.Child
            private LookupVirtualMethodNode isMemberInvocableNode__isMemberInvocable_lookupMethod_;
            /**
             * Cache behind bit 14 (16384). It is a data node holding four children: method lookup,
             * overload selector, invoker and argument converter.
             */
            @Node.Child
            private InvokeMemberNode_InvokeMemberData invokeMemberNode__invokeMember_cache;

            /**
             * The dispatch library is created from the receiver handed to createCached. insert
             * makes it a child of this node, so it belongs to the same tree as the other caches.
             */
            protected Cached(Object receiver) {
                this.dynamicDispatch_ = insert(EspressoInteropGen.DYNAMIC_DISPATCH_LIBRARY_.create(receiver));
            }

            /**
             * A receiver is accepted only when the dispatch library accepts it and names
             * EspressoInterop as its dispatch target. A StaticObject whose dispatch leads to
             * another class is rejected. Every message below asserts this check before it casts.
             */
            @Override
            public boolean accepts(Object receiver) {
                return this.dynamicDispatch_.accepts(receiver) && this.dynamicDispatch_.dispatch(receiver) == EspressoInterop.class;
            }

            /**
             * A message with no cached data needs no state bit. After the two assertions it casts
             * the receiver and calls BaseInterop directly.
             */
            @Override
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // assertAdopted checks that this node sits in a tree. Uncached leaves this check
                // out because it reports itself as not adoptable.
                assert assertAdopted();
                // The dispatch library's cast runs before the Java cast to StaticObject. The Java
                // cast relies on the receiver having passed accepts, which the assertion above
                // checks only when assertions are enabled.
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.isNull(receiver);
            }

            /**
             * No cached state; the answer comes straight from BaseInterop for the cast receiver.
             */
            @Override
            public boolean isString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.isString(receiver);
            }

            /**
             * Any UnsupportedMessageException thrown by BaseInterop.asString reaches the caller
             * unchanged; nothing here catches it.
             */
            @Override
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.asString(receiver);
            }

            /**
             * Forwards with no cached state. It is paired with the meta messages below, which do
             * need the shared profile.
             */
            @Override
            public boolean isMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.isMetaObject(receiver);
            }

            /**
             * Fast path for bit 0. When the bit is set and the shared profile exists, it calls
             * BaseInterop directly. On a new node the state is 0, so the first call here always
             * goes through the specializing path.
             */
            @Override
            public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                // Both the bit and a non-null profile are needed. A reader that sees the bit but
                // not yet the field falls through to specializing instead of passing null on.
                if ((state & 0b1) != 0 /* is-state_0 getMetaQualifiedName(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return BaseInterop.getMetaQualifiedName(receiver, error__);
                        }
                    }
                }
                // Deoptimizes and invalidates compiled code that assumed the old state. The state
                // change below is then seen on the next compilation, and specialization itself
                // runs in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaQualifiedNameNode_AndSpecialize(receiver);
            }

            /**
             * Reuses the shared profile if another message already made one, and otherwise creates
             * it. It stores the profile only while the field is still null, so a profile other
             * messages already hold is never replaced. It then sets bit 0 and makes the call.
             * Example: if getMetaObject ran first, error is set and the state is 0b1000. This run
             * reuses that profile and leaves the state at 0b1001 (9).
             */
            private Object getMetaQualifiedNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    // Null is reserved to mean the shared cache is not yet made. A null from the
                    // initializer could not be told apart from that state, so it is rejected with
                    // IllegalStateException.
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    // The fence keeps the profile's construction ordered before its store. Another
                    // thread that reads error therefore never sees a partly built object.
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                // The bit is set only after the profile field is written. This matches the fast
                // path, which checks the bit and then the field.
                state = state | 0b1 /* add-state-bit getMetaQualifiedName(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return BaseInterop.getMetaQualifiedName(receiver, error__);
                }
            }

            /**
             * Cost depends on bit 0 alone. State 0 gives UNINITIALIZED, and any state with bit 0
             * set, such as 0b1 or 0b100001 (33), gives MONOMORPHIC. A state such as 0b10 with bit
             * 0 clear also gives UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_0_;
                if ((state & 0b1) == 0 /* is-not-state_0 getMetaQualifiedName(StaticObject, BranchProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Same steps as getMetaQualifiedName but on bit 1 (0b10, 2), with the same error
             * profile. Once both messages have run, the state includes 0b11 (3).
             */
            @Override
            public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10) != 0 /* is-state_0 getMetaSimpleName(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return BaseInterop.getMetaSimpleName(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaSimpleNameNode_AndSpecialize(receiver);
            }

            /**
             * Example: on a new node with state 0 and error null, this creates the profile, stores
             * it and leaves the state at 0b10. A later getMetaQualifiedName call then finds error
             * set and only adds bit 0.
             */
            private Object getMetaSimpleNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b10 /* add-state-bit getMetaSimpleName(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return BaseInterop.getMetaSimpleName(receiver, error__);
                }
            }

            /**
             * Bit 2 (0b100, 4). Only the receiver goes through the dispatch cast. The instance
             * argument reaches BaseInterop untouched, so it may be any object.
             */
            @Override
            public boolean isMetaInstance(Object receiver_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b100) != 0 /* is-state_0 isMetaInstance(StaticObject, Object, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return BaseInterop.isMetaInstance(receiver, instance, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaInstanceNode_AndSpecialize(receiver, instance);
            }

            /**
             * The cached profile depends on neither argument, so one specialization serves every
             * later instance value. The instance is only passed on to the final call.
             */
            private boolean isMetaInstanceNode_AndSpecialize(StaticObject receiver, Object instance) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b100 /* add-state-bit isMetaInstance(StaticObject, Object, BranchProfile) */;
                this.state_0_ = state;
                {
                    return BaseInterop.isMetaInstance(receiver, instance, error__);
                }
            }

            /**
             * Forwards with no cached state. getMetaObject, below, is the message that uses bit 3
             * and the shared profile.
             */
            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasMetaObject(receiver);
            }

            /**
             * Bit 3 (0b1000, 8) with the shared profile. A miss on either the bit or the profile
             * leads to getMetaObjectNode_AndSpecialize.
             */
            @Override
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b1000) != 0 /* is-state_0 getMetaObject(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return BaseInterop.getMetaObject(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(receiver);
            }

            /**
             * The state is written before BaseInterop is called. If that first call throws
             * UnsupportedMessageException, bit 3 and the profile still stay in place for later
             * calls.
             */
            private Object getMetaObjectNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b1000 /* add-state-bit getMetaObject(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return BaseInterop.getMetaObject(receiver, error__);
                }
            }

            /**
             * No cached state. Only the matching getMetaParents message needs the profile.
             */
            @Override
            public boolean hasMetaParents(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasMetaParents(receiver);
            }

            /**
             * Bit 4 (0b10000, 16) with the shared profile, following the same fast-path checks as
             * the other meta messages.
             */
            @Override
            public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10000) != 0 /* is-state_0 getMetaParents(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return BaseInterop.getMetaParents(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaParentsNode_AndSpecialize(receiver);
            }

            /**
             * A BranchProfile is not a Node, so the shared profile is never inserted as a child.
             * The field store and the fence before it are all it takes to publish it.
             */
            private Object getMetaParentsNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b10000 /* add-state-bit getMetaParents(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return BaseInterop.getMetaParents(receiver, error__);
                }
            }

            /**
             * Bit 5 (32) guards a cached IsIdenticalOrUndefinedImplNode. That node goes to
             * BaseInterop together with the other value, and the result is a TriState rather than
             * a boolean.
             */
            protected TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b100000) != 0 /* is-state_0 isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode) */) {
                    BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.isIdenticalOrUndefinedNode__isIdenticalOrUndefined_node_;
                    if (node__ != null) {
                        {
                            return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedNode_AndSpecialize(receiver, other);
            }

            /**
             * Creates the helper node, adopts it under this library, checks that it is non-null,
             * fences and stores it, then sets bit 5. Unlike error, this cache belongs to this
             * message alone and is not shared.
             */
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject receiver, Object other) {
                int state = this.state_0_;
                // insert sets this library as the new node's parent. This has to happen before the
                // node is used so it belongs to the tree that assertAdopted checks.
                BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
                // A null helper would be stored as if uninitialized and loop back to specializing,
                // so it is stopped here with a NullPointerException carrying the message.
                Objects.requireNonNull(node__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isIdenticalOrUndefinedNode__isIdenticalOrUndefined_node_ = node__;
                state = state | 0b100000 /* add-state-bit isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode) */;
                this.state_0_ = state;
                {
                    return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
                }
            }

            /**
             * Identity hash comes from BaseInterop with no cache. Any UnsupportedMessageException
             * passes through.
             */
            @Override
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.identityHashCode(receiver);
            }

            /**
             * Forwards directly. getLanguage below follows the same cache-free route.
             */
            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasLanguage(receiver);
            }

            /**
             * Returns whatever language class BaseInterop reports for the receiver.
             */
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.getLanguage(receiver);
            }

            /**
             * allowSideEffects is passed on exactly as given. This message keeps no cached state.
             */
            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.toDisplayString(receiver, allowSideEffects);
            }

            /**
             * From here on most messages forward to EspressoInterop rather than BaseInterop. The
             * boolean and number queries carry no cached state and set no bits.
             */
            @Override
            public boolean isBoolean(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isBoolean(receiver);
            }

            /**
             * A receiver that is not a boolean gets whatever exception EspressoInterop.asBoolean
             * throws, passed through unchanged.
             */
            @Override
            public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asBoolean(receiver);
            }

            /**
             * The number queries and conversions below all follow this direct pattern, with no
             * profile and no node.
             */
            @Override
            public boolean isNumber(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isNumber(receiver);
            }

            /**
             * Each fitsIn query is a plain forward. The range test for the byte, short, int, long,
             * float, double or BigInteger target happens entirely in EspressoInterop.
             */
            @Override
            public boolean fitsInByte(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInByte(receiver);
            }

            @Override
            public boolean fitsInShort(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInShort(receiver);
            }

            @Override
            public boolean fitsInInt(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInInt(receiver);
            }

            @Override
            public boolean fitsInLong(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInLong(receiver);
            }

            @Override
            public boolean fitsInFloat(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInFloat(receiver);
            }

            @Override
            public boolean fitsInDouble(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInDouble(receiver);
            }

            @Override
            public boolean fitsInBigInteger(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInBigInteger(receiver);
            }

            /**
             * The as conversions forward directly. An UnsupportedMessageException from
             * EspressoInterop reaches the caller unchanged.
             */
            @Override
            public byte asByte(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asByte(receiver);
            }

            @Override
            public short asShort(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asShort(receiver);
            }

            @Override
            public int asInt(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asInt(receiver);
            }

            @Override
            public long asLong(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asLong(receiver);
            }

            @Override
            public float asFloat(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asFloat(receiver);
            }

            @Override
            public double asDouble(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asDouble(receiver);
            }

            /**
             * Same direct pattern for the widest numeric target; no cache is needed.
             */
            @Override
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asBigInteger(receiver);
            }

            /**
             * Bit 6 (64) with the shared profile. This library itself is passed as receiverLib, so
             * EspressoInterop gets an InteropLibrary for the receiver without a second library
             * being made.
             */
            @Override
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b1000000) != 0 /* is-state_0 getArraySize(StaticObject, InteropLibrary, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        // No separate library is cached for receiverLib. This instance already
                        // accepts the receiver, so it serves as the receiver's InteropLibrary on
                        // both paths.
                        InteropLibrary receiverLib__ = this;
                        {
                            return EspressoInterop.getArraySize(receiver, receiverLib__, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getArraySizeNode_AndSpecialize(receiver);
            }

            /**
             * receiverLib needs no creation or publication; only the profile goes through the
             * create-or-reuse step before bit 6 is set. Example: with state 0b1 (profile already
             * made by getMetaQualifiedName), this call leaves state 0b1000001 (65).
             */
            private long getArraySizeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                final InteropLibrary receiverLib__;
                receiverLib__ = this;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b1000000 /* add-state-bit getArraySize(StaticObject, InteropLibrary, BranchProfile) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.getArraySize(receiver, receiverLib__, error__);
                }
            }

            /**
             * Forwards with no cached state. The read and write messages below are the ones that
             * cache helper nodes.
             */
            @Override
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.hasArrayElements(receiver);
            }

            /**
             * Bit 7 (128) guards the cached ReadArrayElementImplNode. No range check happens here:
             * the long index goes straight to EspressoInterop, which is declared to throw
             * InvalidArrayIndexException.
             */
            @Override
            public Object readArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10000000) != 0 /* is-state_0 readArrayElement(StaticObject, long, ReadArrayElementImplNode) */) {
                    EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__ = this.readArrayElementNode__readArrayElement_readArrayElementNode_;
                    if (readArrayElementNode__ != null) {
                        {
                            return EspressoInterop.readArrayElement(receiver, index, readArrayElementNode__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementNode_AndSpecialize(receiver, index);
            }

            /**
             * Creates the read node through its factory, adopts it, fences, stores it and sets bit
             * 7. Only then does the first read run with the given index.
             */
            private Object readArrayElementNode_AndSpecialize(StaticObject receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                int state = this.state_0_;
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__ = this.insert(EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create());
                Objects.requireNonNull(readArrayElementNode__, "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.readArrayElementNode__readArrayElement_readArrayElementNode_ = readArrayElementNode__;
                state = state | 0b10000000 /* add-state-bit readArrayElement(StaticObject, long, ReadArrayElementImplNode) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.readArrayElement(receiver, index, readArrayElementNode__);
                }
            }

            /**
             * Bit 8 (256). The method returns void, so the fast path needs the explicit return
             * after its call; without it, control would fall into the specializing path and write
             * a second time.
             */
            @Override
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b100000000) != 0 /* is-state_0 writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode) */) {
                    EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__ = this.writeArrayElementNode__writeArrayElement_writeArrayElementNode_;
                    if (writeArrayElementNode__ != null) {
                        {
                            EspressoInterop.writeArrayElement(receiver, index, value, writeArrayElementNode__);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeArrayElementNode_AndSpecialize(receiver, index, value);
            }

            /**
             * The write is the last step, after bit 8 and the node are stored. A first write that
             * throws still leaves the node cached for later calls.
             */
            private void writeArrayElementNode_AndSpecialize(StaticObject receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                int state = this.state_0_;
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__ = this.insert(EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create());
                Objects.requireNonNull(writeArrayElementNode__, "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.writeArrayElementNode__writeArrayElement_writeArrayElementNode_ = writeArrayElementNode__;
                state = state | 0b100000000 /* add-state-bit writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode) */;
                this.state_0_ = state;
                EspressoInterop.writeArrayElement(receiver, index, value, writeArrayElementNode__);
            }

            @Override
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                InteropLibrary receiverLib__ = this;
                return EspressoInterop.isArrayElementReadable(receiver, index, receiverLib__);
            }

            /**
             * This library is passed as receiverLib so the helper can query the same receiver
             * through it. Nothing is cached, so no bit is involved.
             */
            @Override
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                InteropLibrary receiverLib__ = this;
                return EspressoInterop.isArrayElementReadable(receiver, index, receiverLib__);
            }

            /**
             * Only the receiver and index are passed; no library or node goes along.
             */
            @Override
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isArrayElementInsertable(receiver, index);
            }

            /**
             * Bit 9 (512) guards a data node holding a field lookup and a virtual-method lookup.
             * The member name is not part of the cache key, so one specialization serves every
             * name.
             */
            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b1000000000) != 0 /* is-state_0 readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */) {
                    ReadMemberNode_ReadMemberData s0_ = this.readMemberNode__readMember_cache;
                    if (s0_ != null) {
                        {
                            return EspressoInterop.readMember(receiver, member, s0_.lookupField_, s0_.lookupMethod_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(receiver, member);
            }

            /**
             * The data node is inserted into this library first, and each lookup is then inserted
             * into the data node, so the data node is each lookup's parent. Only after both
             * children exist is the data node published with one fence and one field store, and
             * then bit 9 is set.
             */
            private Object readMemberNode_AndSpecialize(StaticObject receiver, String member) throws UnknownIdentifierException {
                int state = this.state_0_;
                ReadMemberNode_ReadMemberData s0_ = this.insert(new ReadMemberNode_ReadMemberData());
                // Calling insert on the data node rather than on this library is what makes the
                // data node the lookup's parent.
                LookupInstanceFieldNode lookupField__ = s0_.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupField__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupField_ = lookupField__;
                LookupVirtualMethodNode lookupMethod__ = s0_.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupMethod_ = lookupMethod__;
                // One fence covers both child stores. They are written into the data node before
                // it becomes reachable through readMemberNode__readMember_cache.
                VarHandle.storeStoreFence();
                this.readMemberNode__readMember_cache = s0_;
                state = state | 0b1000000000 /* add-state-bit readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */;
                this.state_0_ = state;
                {
                    // The call uses the freshly built lookups directly rather than reading them
                    // back from the data node.
                    return EspressoInterop.readMember(receiver, member, lookupField__, lookupMethod__);
                }
            }

            /**
             * Forwards with no cached state. The member messages below are the ones that cache
             * lookups.
             */
            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.hasMembers(receiver);
            }

            /**
             * Bit 10 (1024) uses its own data node with its own pair of lookups. Nothing is shared
             * with readMember, so using both messages creates four lookup nodes.
             */
            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10000000000) != 0 /* is-state_0 isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */) {
                    IsMemberReadableNode_IsMemberReadableData s0_ = this.isMemberReadableNode__isMemberReadable_cache;
                    if (s0_ != null) {
                        {
                            return EspressoInterop.isMemberReadable(receiver, member, s0_.lookupField_, s0_.lookupMethod_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(receiver, member);
            }

            /**
             * Same build order as readMember: data node, field lookup, method lookup, fence,
             * store, then bit 10.
             */
            private boolean isMemberReadableNode_AndSpecialize(StaticObject receiver, String member) {
                int state = this.state_0_;
                IsMemberReadableNode_IsMemberReadableData s0_ = this.insert(new IsMemberReadableNode_IsMemberReadableData());
                LookupInstanceFieldNode lookupField__ = s0_.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupField__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupField_ = lookupField__;
                LookupVirtualMethodNode lookupMethod__ = s0_.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupMethod_ = lookupMethod__;
                VarHandle.storeStoreFence();
                this.isMemberReadableNode__isMemberReadable_cache = s0_;
                state = state | 0b10000000000 /* add-state-bit isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.isMemberReadable(receiver, member, lookupField__, lookupMethod__);
                }
            }

            /**
             * Bit 11 (2048) caches only a field lookup, so this answer can depend on fields alone.
             */
            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b100000000000) != 0 /* is-state_0 isMemberModifiable(StaticObject, String, LookupInstanceFieldNode) */) {
                    LookupInstanceFieldNode lookup__ = this.isMemberModifiableNode__isMemberModifiable_lookup_;
                    if (lookup__ != null) {
                        {
                            return EspressoInterop.isMemberModifiable(receiver, member, lookup__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableNode_AndSpecialize(receiver, member);
            }

            /**
             * With one cached child there is no data node. The lookup is inserted directly under
             * this library before the fence and store.
             */
            private boolean isMemberModifiableNode_AndSpecialize(StaticObject receiver, String member) {
                int state = this.state_0_;
                LookupInstanceFieldNode lookup__ = this.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookup__, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberModifiableNode__isMemberModifiable_lookup_ = lookup__;
                state = state | 0b100000000000 /* add-state-bit isMemberModifiable(StaticObject, String, LookupInstanceFieldNode) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.isMemberModifiable(receiver, member, lookup__);
                }
            }

            /**
             * Bit 12 (4096) needs both the data node and the shared profile. The fast path checks
             * the bit, then the data node, then the profile, and any missing piece sends the call
             * to the specializing path.
             */
            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b1000000000000) != 0 /* is-state_0 writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */) {
                    WriteMemberNode_WriteMemberData s0_ = this.writeMemberNode__writeMember_cache;
                    if (s0_ != null) {
                        BranchProfile error__ = this.error;
                        if (error__ != null) {
                            {
                                EspressoInterop.writeMember(receiver, member, value, s0_.lookup_, s0_.toEspresso_, error__);
                                return;
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberNode_AndSpecialize(receiver, member, value);
            }

            /**
             * Builds the data node with a field lookup and a DynamicToEspresso converter for the
             * value, then creates or reuses the shared error profile. Example: on a new node the
             * state goes from 0 to 0b1000000000000 (4096), and both
             * writeMemberNode__writeMember_cache and error become non-null.
             */
            private void writeMemberNode_AndSpecialize(StaticObject receiver, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                int state = this.state_0_;
                WriteMemberNode_WriteMemberData s0_ = this.insert(new WriteMemberNode_WriteMemberData());
                LookupInstanceFieldNode lookup__ = s0_.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookup__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookup_ = lookup__;
                // The converter is cached beside the lookup. Every value written through this call
                // site is converted by the same node.
                ToEspressoNode.DynamicToEspresso toEspresso__ = s0_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspresso__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.toEspresso_ = toEspresso__;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // Here the profile is stored before the fence. The single fence below therefore
                // orders it, together with the data node's children, ahead of the store to
                // writeMemberNode__writeMember_cache.
                if (this.error == null) {
                    this.error = error__;
                }
                VarHandle.storeStoreFence();
                this.writeMemberNode__writeMember_cache = s0_;
                state = state | 0b1000000000000 /* add-state-bit writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */;
                this.state_0_ = state;
                // The write runs after everything is stored, using the new lookup, converter and
                // profile held in locals.
                EspressoInterop.writeMember(receiver, member, value, lookup__, toEspresso__, error__);
            }

            /**
             * Forwards with no cached state. EspressoInterop alone decides whether the name can be
             * added.
             */
            @Override
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isMemberInsertable(receiver, member);
            }

            /**
             * includeInternal is passed on as given. Building the member list needs no cached
             * state here.
             */
            @Override
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.getMembers(receiver, includeInternal);
            }

            /**
             * Bit 13 (8192). Its method lookup is separate from readMember's and invokeMember's,
             * so each of those messages owns its own lookup node.
             */
            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10000000000000) != 0 /* is-state_0 isMemberInvocable(StaticObject, String, LookupVirtualMethodNode) */) {
                    LookupVirtualMethodNode lookupMethod__ = this.isMemberInvocableNode__isMemberInvocable_lookupMethod_;
                    if (lookupMethod__ != null) {
                        {
                            return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(receiver, member);
            }

            /**
             * A single child, so the lookup is inserted directly under this library before the
             * fence, the store and bit 13.
             */
            private boolean isMemberInvocableNode_AndSpecialize(StaticObject receiver, String member) {
                int state = this.state_0_;
                LookupVirtualMethodNode lookupMethod__ = this.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberInvocableNode__isMemberInvocable_lookupMethod_ = lookupMethod__;
                state = state | 0b10000000000000 /* add-state-bit isMemberInvocable(StaticObject, String, LookupVirtualMethodNode) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod__);
                }
            }

            /**
             * Bit 14 (16384). The varargs array is passed through as received. The data node
             * supplies method lookup, overload selector, invoker and argument converter, and this
             * library serves as the receiver's InteropLibrary.
             */
            @Override
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b100000000000000) != 0 /* is-state_0 invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */) {
                    InvokeMemberNode_InvokeMemberData s0_ = this.invokeMemberNode__invokeMember_cache;
                    if (s0_ != null) {
                        InteropLibrary receiverInterop__ = this;
                        {
                            return EspressoInterop.invokeMember(receiver, member, arguments, receiverInterop__, s0_.lookupMethod_, s0_.selectorNode_, s0_.invoke_, s0_.toEspressoNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(receiver, member, arguments);
            }

            /**
             * Four children go into one data node, each null-checked right after it is created. A
             * null from any factory throws before the data node is stored or any bit is set, so
             * the state stays as it was.
             */
            private Object invokeMemberNode_AndSpecialize(StaticObject receiver, String member, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int state = this.state_0_;
                final InteropLibrary receiverInterop__;
                InvokeMemberNode_InvokeMemberData s0_ = this.insert(new InvokeMemberNode_InvokeMemberData());
                // receiverInterop is simply this library. It is set here so the final call passes
                // the same value the fast path does.
                receiverInterop__ = this;
                LookupVirtualMethodNode lookupMethod__ = s0_.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupMethod_ = lookupMethod__;
                OverLoadedMethodSelectorNode selectorNode__ = s0_.insert(OverLoadedMethodSelectorNodeGen.create());
                Objects.requireNonNull(selectorNode__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.selectorNode_ = selectorNode__;
                InvokeEspressoNode invoke__ = s0_.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.invoke_ = invoke__;
                ToEspressoNode.DynamicToEspresso toEspressoNode__ = s0_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspressoNode__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.toEspressoNode_ = toEspressoNode__;
                // The fence orders all four child stores before the data node becomes reachable,
                // so a fast-path reader never sees a data node with a missing child.
                VarHandle.storeStoreFence();
                this.invokeMemberNode__invokeMember_cache = s0_;
                state = state | 0b100000000000000 /* add-state-bit invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.invokeMember(receiver, member, arguments, receiverInterop__, lookupMethod__, selectorNode__, invoke__, toEspressoNode__);
                }
            }

            /**
             * Forwards with no cached state. Only the as conversion for dates needs the profile.
             */
            @Override
            public boolean isDate(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isDate(receiver);
            }

            /**
             * Bit 15 (32768) with the shared profile.
             */
            @Override
            public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b1000000000000000) != 0 /* is-state_0 asDate(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return EspressoInterop.asDate(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateNode_AndSpecialize(receiver);
            }

            /**
             * Example: if no other message has specialized on this node, this creates the profile
             * and moves the state from 0 to 0b1000000000000000 (32768).
             */
            private LocalDate asDateNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b1000000000000000 /* add-state-bit asDate(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.asDate(receiver, error__);
                }
            }

            /**
             * Forwards with no cached state.
             */
            @Override
            public boolean isTime(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isTime(receiver);
            }

            /**
             * Bit 16 (65536) with the shared profile; the fast-path checks match asDate's.
             */
            @Override
            public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10000000000000000) != 0 /* is-state_0 asTime(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return EspressoInterop.asTime(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeNode_AndSpecialize(receiver);
            }

            /**
             * Creates or reuses the profile and sets bit 16. Bits already set, such as bit 15 from
             * asDate, are kept because the new bit is ORed into the loaded state.
             */
            private LocalTime asTimeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b10000000000000000 /* add-state-bit asTime(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.asTime(receiver, error__);
                }
            }

            /**
             * Forwards with no cached state.
             */
            @Override
            public boolean isTimeZone(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isTimeZone(receiver);
            }

            /**
             * Bit 17 (131072) with the shared profile.
             */
            @Override
            public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b100000000000000000) != 0 /* is-state_0 asTimeZone(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return EspressoInterop.asTimeZone(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneNode_AndSpecialize(receiver);
            }

            /**
             * The state is read once at entry and written back with only bit 17 added. It changes
             * no other field except error, and only when error was still null.
             */
            private ZoneId asTimeZoneNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b100000000000000000 /* add-state-bit asTimeZone(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.asTimeZone(receiver, error__);
                }
            }

            /**
             * Bit 18 (262144) with the shared profile. Like getArraySize, it passes this library
             * as the receiver's InteropLibrary.
             */
            @Override
            public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b1000000000000000000) != 0 /* is-state_0 asInstant(StaticObject, InteropLibrary, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        InteropLibrary receiverLibrary__ = this;
                        {
                            return EspressoInterop.asInstant(receiver, receiverLibrary__, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asInstantNode_AndSpecialize(receiver);
            }

            /**
             * receiverLibrary needs no setup. Only the profile and bit 18 change before the call.
             */
            private Instant asInstantNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                final InteropLibrary receiverLibrary__;
                receiverLibrary__ = this;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b1000000000000000000 /* add-state-bit asInstant(StaticObject, InteropLibrary, BranchProfile) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.asInstant(receiver, receiverLibrary__, error__);
                }
            }

            /**
             * Forwards with no cached state.
             */
            @Override
            public boolean isDuration(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isDuration(receiver);
            }

            /**
             * Bit 19 (524288) is the highest bit used. The twenty bits 0 to 19 all fit in the
             * single int state_0_.
             */
            @Override
            public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_0_;
                if ((state & 0b10000000000000000000) != 0 /* is-state_0 asDuration(StaticObject, BranchProfile) */) {
                    BranchProfile error__ = this.error;
                    if (error__ != null) {
                        {
                            return EspressoInterop.asDuration(receiver, error__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationNode_AndSpecialize(receiver);
            }

            /**
             * Same create-or-reuse step as the other profile users, ending with bit 19 set before
             * the conversion runs.
             */
            private Duration asDurationNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = this.state_0_;
                BranchProfile error__shared = this.error;
                BranchProfile error__ = null;
                if (error__shared != null) {
                    error__ = error__shared;
                } else {
                    error__ = BranchProfile.create();
                    if (error__ == null) {
                        throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.error == null) {
                    VarHandle.storeStoreFence();
                    this.error = error__;
                }
                state = state | 0b10000000000000000000 /* add-state-bit asDuration(StaticObject, BranchProfile) */;
                this.state_0_ = state;
                {
                    return EspressoInterop.asDuration(receiver, error__);
                }
            }

            /**
             * Holds readMember's two lookups. DenyReplace stops the node from being replaced, and
             * a cost of NONE means it adds no cost of its own to node cost reports.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
            private static final class ReadMemberNode_ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Package-visible so the enclosing library can assign both lookups right after
                 * inserting them. They are set once, before the data node is stored.
                 */
                @Node.Child
                LookupInstanceFieldNode lookupField_;
                @Node.Child
                LookupVirtualMethodNode lookupMethod_;

                ReadMemberNode_ReadMemberData() {
                }

                /**
                 * Reports NONE whatever the state of its children.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Same shape as the readMember holder but a separate class and instance, so the two
             * messages' lookups stay independent.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
            private static final class IsMemberReadableNode_IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Assigned once in isMemberReadableNode_AndSpecialize, before the holder is
                 * stored.
                 */
                @Node.Child
                LookupInstanceFieldNode lookupField_;
                @Node.Child
                LookupVirtualMethodNode lookupMethod_;

                IsMemberReadableNode_IsMemberReadableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds writeMember's lookup and converter. The error profile is not here, because it
             * is shared at library level with eleven other messages.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
            private static final class WriteMemberNode_WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Both children are inserted into this holder and assigned before the fence that
                 * publishes it.
                 */
                @Node.Child
                LookupInstanceFieldNode lookup_;
                @Node.Child
                ToEspressoNode.DynamicToEspresso toEspresso_;

                WriteMemberNode_WriteMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holds the four nodes invokeMember needs. They are grouped so one store makes them
             * all visible together.
             */
            @DenyReplace
            @GeneratedBy(EspressoInterop.class)
            private static final class InvokeMemberNode_InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Each child is inserted through this holder, so this node is their parent.
                 */
                @Node.Child
                LookupVirtualMethodNode lookupMethod_;
                @Node.Child
                OverLoadedMethodSelectorNode selectorNode_;
                @Node.Child
                InvokeEspressoNode invoke_;
                @Node.Child
                ToEspressoNode.DynamicToEspresso toEspressoNode_;

                InvokeMemberNode_InvokeMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

        }

        /**
         * Library for places where no node holds caches. Each message does a plain Java cast,
         * passes uncached helpers, and runs as a TruffleBoundary so compiled callers do not inline
         * it. It has no state bits, so every call takes the same path.
         */
        @DenyReplace
        @GeneratedBy(EspressoInterop.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Holds the uncached dispatch library. It is assigned without insert, in keeping with
             * this node being non-adoptable.
             */
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * getUncached gives a dispatch library that works without being adopted, which matches
             * how this class is used.
             */
            protected Uncached(Object receiver) {
                this.dynamicDispatch_ = EspressoInteropGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver);
            }

            /**
             * Same acceptance rule as Cached, kept behind a boundary because this code path is not
             * meant to be compiled into callers.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                return this.dynamicDispatch_.accepts(receiver) && this.dynamicDispatch_.dispatch(receiver) == EspressoInterop.class;
            }

            /**
             * Returning false tells Truffle not to adopt this node, so one instance can be used
             * without a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reports MEGAMORPHIC, since this library handles any accepted receiver without
             * specializing.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Uncached messages skip assertAdopted and the dispatch cast. The assertion on accepts
             * is the only check before the Java cast.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isNull(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isString(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.asString(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isMetaObject(receiver);
            }

            /**
             * BranchProfile.getUncached stands in for the shared profile. Nothing is created or
             * stored, so this call leaves no state behind.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaQualifiedName(receiver, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaSimpleName(receiver, BranchProfile.getUncached());
            }

            /**
             * The instance argument is passed on as given, with an uncached profile in place of
             * the cached one.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMetaInstance(Object receiver_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isMetaInstance(receiver, instance, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.hasMetaObject(receiver);
            }

            /**
             * Same uncached profile as the other meta messages; each call fetches it anew.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaObject(receiver, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaParents(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.hasMetaParents(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaParents(receiver, BranchProfile.getUncached());
            }

            /**
             * The uncached IsIdenticalOrUndefinedImplNode from its factory takes the place of the
             * cached child. It is fetched on every call.
             */
            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isIdenticalOrUndefined(receiver, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.identityHashCode(receiver);
            }

            /**
             * Forwards directly behind a boundary, as in Cached.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.hasLanguage(receiver);
            }

            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getLanguage(receiver);
            }

            /**
             * allowSideEffects is passed on as given.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.toDisplayString(receiver, allowSideEffects);
            }

            /**
             * The number, boolean and date queries in this class mirror Cached exactly: same
             * EspressoInterop targets, with no helpers to supply.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isBoolean(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isBoolean(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asBoolean(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNumber(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isNumber(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInByte(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInByte(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInShort(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInShort(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInInt(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInInt(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInLong(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInLong(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInFloat(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInFloat(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInDouble(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInDouble(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInBigInteger(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInBigInteger(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public byte asByte(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asByte(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public short asShort(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asShort(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int asInt(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asInt(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asLong(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asLong(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public float asFloat(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asFloat(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public double asDouble(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asDouble(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asBigInteger(receiver);
            }

            /**
             * Passes this uncached library as receiverLib, so any further messages EspressoInterop
             * sends to the receiver also run uncached.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.getArraySize(receiver, this, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.hasArrayElements(receiver);
            }

            /**
             * The uncached read node from its factory replaces the child Cached would store under
             * bit 7.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.readArrayElement(receiver, index, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
            }

            /**
             * The uncached write node stands in for Cached's bit 8 child. Any
             * InvalidArrayIndexException or UnsupportedTypeException passes through.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                EspressoInterop.writeArrayElement(receiver, index, value, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
            }

            /**
             * As in Cached, passes this library as receiverLib and caches nothing.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementReadable(receiver, index, this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementReadable(receiver, index, this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementInsertable(receiver, index);
            }

            /**
             * Passes uncached field and method lookups, fetched on every call, so repeated reads
             * of the same name redo the lookup work.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiver_, String member) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.readMember(receiver, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.hasMembers(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberReadable(receiver, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * Only an uncached field lookup is supplied, matching the single child Cached stores
             * under bit 11.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberModifiable(receiver, member, LookupInstanceFieldNodeGen.getUncached());
            }

            /**
             * Supplies an uncached lookup, converter and profile in place of the data node and
             * shared profile used by Cached.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                EspressoInterop.writeMember(receiver, member, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(),
                                BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberInsertable(receiver, member);
            }

            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.getMembers(receiver, includeInternal);
            }

            /**
             * Uncached method lookup in place of the bit 13 child.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberInvocable(receiver, member, LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * This library plus four uncached helpers take the place of the invokeMember data
             * node. The varargs array is passed through unchanged.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.invokeMember(receiver, member, arguments, this, LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(),
                                InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isDate(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isDate(receiver);
            }

            /**
             * Uses an uncached profile; the date conversion itself is the same EspressoInterop
             * call as in Cached.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asDate(receiver, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTime(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isTime(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asTime(receiver, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTimeZone(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isTimeZone(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asTimeZone(receiver, BranchProfile.getUncached());
            }

            /**
             * Like getArraySize, passes this library as receiverLibrary along with an uncached
             * profile.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asInstant(receiver, this, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isDuration(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isDuration(receiver);
            }

            /**
             * Last message of the export; an uncached profile replaces the cache behind bit 19.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asDuration(receiver, BranchProfile.getUncached());
            }

        }
    }
}
