/*
 * Exposes StaticObject receivers whose dynamic dispatch resolves to MapEntryInterop through
 * InteropLibrary, forwarding the messages to static methods on MapEntryInterop, EspressoInterop or
 * BaseInterop. A static initializer registers one export object that hands out either a Cached
 * library or an Uncached one. The Cached library builds and keeps helper nodes per message, while
 * the Uncached one passes uncached helpers on every call. In Cached, each message that needs
 * helpers owns one bit of state_: its first call runs in the interpreter, creates and adopts the
 * helpers, publishes them behind a store-store fence and sets the bit. Later calls take the fast
 * branch.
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
 * Holds the registered export and the dispatch-library factory; its private constructor keeps it
 * from being instantiated, so all of its effect comes from static initialization.
 */
@GeneratedBy(MapEntryInterop.class)
final class MapEntryInteropGen {
    /**
     * Factory that the library system calls to obtain InteropLibrary instances for a receiver tied
     * to MapEntryInterop by the registration at the bottom of this class; both of its create
     * methods return a new library object on every call.
     */
    @GeneratedBy(MapEntryInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Names InteropLibrary as the exported library and StaticObject as the receiver class,
         * which is why both create methods and every message method may cast the receiver to
         * StaticObject; the remaining boolean and integer arguments are handed to the superclass
         * as shown.
         */
        private InteropLibraryExports() {
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        /**
         * Builds a new Uncached instance for the receiver. The assert only runs with assertions
         * enabled; without them nothing in this method checks the receiver's type before it is
         * wrapped.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof StaticObject;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        /**
         * Builds a new Cached node for the receiver. Unlike the uncached variant, the result keeps
         * per-message helper nodes and must be adopted into a node tree before its messages are
         * used, which each of its message methods asserts.
         */
        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof StaticObject;
            return new Cached(receiver);
        }

        @GeneratedBy(MapEntryInterop.class)
        private static final class Cached extends InteropLibrary {
            /**
             * Cached dispatch library created for the constructor's receiver; accepts uses it to
             * check the receiver's dispatch target, and every message method uses its cast to
             * obtain the StaticObject it forwards.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Bit set of specialized messages: bits 0 to 4 cover getMetaQualifiedName,
             * getMetaSimpleName, isMetaInstance, getMetaObject and getMetaParents; bit 5
             * isIdenticalOrUndefined; bits 6 and 7 array read and write; bits 8 to 13 readMember,
             * isMemberReadable, isMemberModifiable, writeMember, isMemberInvocable and
             * invokeMember; bits 14 to 18 asDate, asTime, asTimeZone, asInstant and asDuration.
             * Every write ORs a bit in, so a bit once set is never cleared here.
             */
            @CompilationFinal private int state_;
            /**
             * Profile shared by the five metadata messages, writeMember and the five date and time
             * conversions; whichever of them specializes first creates it and the rest reuse that
             * same instance. It stays null until that first specialization, and null is how every
             * fast path detects its absence.
             */
            @CompilationFinal private BranchProfile error;
            /**
             * Comparison helper owned by isIdenticalOrUndefined alone; it is written before bit 5
             * is set and stays null until then.
             */
            @Child private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode_;
            /**
             * Invocation node for readArrayElement; writeArrayElement keeps its own instance in
             * the next field, so the two messages never share one invocation node.
             */
            @Child private InvokeEspressoNode readArrayElementInvoke_;
            @Child private InvokeEspressoNode writeArrayElementInvoke_;
            /**
             * Holder grouping readMember's field and method lookup nodes, so both become visible
             * through one reference write; isMemberReadable has a separate holder of the same
             * shape.
             */
            @Child private ReadMemberNode_ReadMemberData readMemberData;
            @Child private IsMemberReadableNode_IsMemberReadableData isMemberReadableData;
            /**
             * Field lookup used only by isMemberModifiable, stored directly because that message
             * needs a single node.
             */
            @Child private LookupInstanceFieldNode isMemberModifiableLookup_;
            /**
             * Holder for writeMember's field lookup and value conversion nodes; its fast path
             * additionally needs the shared error profile.
             */
            @Child private WriteMemberNode_WriteMemberData writeMemberData;
            /**
             * Method lookup used only by isMemberInvocable, separate from the method lookups kept
             * in the holders.
             */
            @Child private LookupVirtualMethodNode isMemberInvocableLookupMethod_;
            /**
             * Holder for invokeMember's four nodes: method lookup, overload selector, invoker and
             * argument converter.
             */
            @Child private InvokeMemberNode_InvokeMemberData invokeMemberData;

            /**
             * Creates the cached dispatch library for the receiver and adopts it as a child, so it
             * belongs to this node's tree from construction on; no message helper exists yet and
             * state_ starts at 0.
             */
            protected Cached(Object receiver) {
                this.dynamicDispatch_ = insert(((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.create(receiver)));
            }

            /**
             * Accepts a receiver only when the dispatch library accepts it and names
             * MapEntryInterop as its dispatch target; a StaticObject that dispatches to any other
             * class is refused.
             */
            @Override
            public boolean accepts(Object receiver_) {
                return this.dynamicDispatch_.accepts(receiver_) && this.dynamicDispatch_.dispatch(receiver_) == MapEntryInterop.class;
            }

            /**
             * Stateless message: asserts that the receiver is accepted and this node is adopted
             * (both checks run only with assertions enabled), lets the dispatch library cast the
             * receiver, then forwards to BaseInterop. Every helper-free message below follows
             * these same three steps.
             */
            @Override
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.isNull(receiver);
            }

            @Override
            public boolean isString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.isString(receiver);
            }

            /**
             * Forwarded to BaseInterop with no cached state; any UnsupportedMessageException comes
             * from that call, since this wrapper adds no handling of its own.
             */
            @Override
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.asString(receiver);
            }

            @Override
            public boolean isMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.isMetaObject(receiver);
            }

            /**
             * Fast path: with bit 0 set and the shared profile present, forwards to BaseInterop
             * with that profile. If the bit is clear, or the profile field reads null, control
             * falls through to specialization rather than passing a missing profile.
             */
            @Override
            public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_;
                // Both tests are needed: the bit says this message has specialized, and the null
                // check covers a reader that sees the bit before the profile field.
                if (((state & 0b1)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return BaseInterop.getMetaQualifiedName(receiver, this.error);
                  }
                }
                // Leaves compiled code and invalidates it before any state changes, so a later
                // compilation sees the new bit and profile as constants instead of compiled code
                // running on stale @CompilationFinal values.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaQualifiedNameNode_AndSpecialize(receiver);
            }

            /**
             * Runs only in the interpreter after invalidation. Reuses the shared profile if
             * another message already created it, otherwise creates one and publishes it, then
             * sets bit 0 and performs the call with the local profile reference.
             */
            private Object getMetaQualifiedNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              // Snapshot of the shared profile; a non-null value means some other profile-using
              // message specialized first, so no new profile is made.
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                // Null is reserved to mean the shared profile does not exist yet, so a null result
                // from the factory would look uninitialized forever; it is rejected with an
                // exception instead.
                if (error == null) {
                  throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                // The guard keeps an existing shared profile instead of replacing it, and the
                // fence orders the profile's construction before the field write, so a thread
                // reading a non-null error field sees a fully built profile.
                VarHandle.storeStoreFence();
                this.error = error;
              }
              // Marks getMetaQualifiedName as specialized after the profile is stored; for
              // example, a state_ of 0 becomes 1, and the next call takes the fast branch.
              state = state | 0b1;/* add-active State.error */
              this.state_ = state;
              return BaseInterop.getMetaQualifiedName(receiver, error);
            }

            /**
             * Derives the node's cost from bit 0 alone: UNINITIALIZED while getMetaQualifiedName
             * has never specialized, otherwise MONOMORPHIC. Bits of other messages do not change
             * the answer; a state_ of 64, where only readArrayElement has specialized, reports
             * UNINITIALIZED.
             */
            public NodeCost getCost() {
              int state = this.state_;
              if (((state & 0b1)) == 0/* is-not State.error */) {
                return NodeCost.UNINITIALIZED;
              } else {
                return NodeCost.MONOMORPHIC;
              }
            }

            /**
             * Same scheme as getMetaQualifiedName on bit 1 (value 2); since the profile is shared,
             * if getMetaQualifiedName created it already, specializing here only adds the bit.
             */
            @Override
            public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_;
                if (((state & 0b10)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return BaseInterop.getMetaSimpleName(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaSimpleNameNode_AndSpecialize(receiver);
            }

            /**
             * Mirrors getMetaQualifiedName's specialization apart from the bit it sets and the
             * BaseInterop method it calls.
             */
            private Object getMetaSimpleNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b10;/* add-active State.error */
              this.state_ = state;
              return BaseInterop.getMetaSimpleName(receiver, error);
            }

            /**
             * Bit 2 (value 4) guards this message; the instance argument is passed on untouched to
             * BaseInterop together with the shared profile.
             */
            @Override
            public boolean isMetaInstance(Object receiver_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_;
                if (((state & 0b100)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return BaseInterop.isMetaInstance(receiver, instance, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaInstanceNode_AndSpecialize(receiver, instance);
            }

            private boolean isMetaInstanceNode_AndSpecialize(StaticObject receiver, Object instance) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b100;/* add-active State.error */
              this.state_ = state;
              return BaseInterop.isMetaInstance(receiver, instance, error);
            }

            /**
             * Needs no profile, so it has no bit and forwards straight to BaseInterop, unlike
             * getMetaObject below.
             */
            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasMetaObject(receiver);
            }

            /**
             * Bit 3 (value 8), using the same shared profile as the other metadata messages.
             */
            @Override
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b1000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return BaseInterop.getMetaObject(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(receiver);
            }

            private Object getMetaObjectNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b1000;/* add-active State.error */
              this.state_ = state;
              return BaseInterop.getMetaObject(receiver, error);
            }

            /**
             * Helper-free counterpart of getMetaParents below; only the getter takes the profile.
             */
            @Override
            public boolean hasMetaParents(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasMetaParents(receiver);
            }

            /**
             * Bit 4 (value 16), the last of the five metadata messages sharing the error profile.
             */
            @Override
            public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b10000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return BaseInterop.getMetaParents(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaParentsNode_AndSpecialize(receiver);
            }

            private Object getMetaParentsNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b10000;/* add-active State.error */
              this.state_ = state;
              return BaseInterop.getMetaParents(receiver, error);
            }

            /**
             * Bit 5 (value 32) guards a helper node that belongs to this message alone, unlike the
             * shared profile; a null node read falls through to specialization.
             */
            @Override
            protected TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = this.state_;
                if (((state & 0b100000)) != 0) {/* Is-active State.isIdenticalOrUndefinedNode_ */
                  BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.isIdenticalOrUndefinedNode_;
                  if (node__ != null) {
                    return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedNode_AndSpecialize(receiver, other);
            }

            /**
             * Creates and adopts a new comparison node, publishes it, then sets bit 5. It does not
             * look for an existing node, so each run installs a fresh one; the fast path stops
             * calls from reaching here once the bit and node are both in place.
             */
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject receiver, Object other) {
              int state_ = this.state_;
              BaseInterop.IsIdenticalOrUndefinedImplNode node__ = (BaseInterop.IsIdenticalOrUndefinedImplNode) this.insert((BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create()));
              // The helper must be non-null because null in isIdenticalOrUndefinedNode_ is how the
              // fast path detects its absence; a null result fails here with the given message.
              Objects.requireNonNull(node__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              // Makes the adopted node's construction visible before the field write that the fast
              // path reads without locking.
              VarHandle.storeStoreFence();
              this.isIdenticalOrUndefinedNode_ = node__;
              state_ = state_ | 0b100000/* add-active State.isIdenticalOrUndefinedNode_ */;
              this.state_ = state_;
              return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
            }

            /**
             * Identity hashing needs no helper and is forwarded straight to BaseInterop.
             */
            @Override
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.identityHashCode(receiver);
            }

            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasLanguage(receiver);
            }

            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.getLanguage(receiver);
            }

            /**
             * The display text comes from BaseInterop; allowSideEffects is passed through
             * unchanged.
             */
            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return BaseInterop.toDisplayString(receiver, allowSideEffects);
            }

            /**
             * From here the boolean and numeric queries and conversions forward to EspressoInterop
             * rather than BaseInterop, each without cached state.
             */
            @Override
            public boolean isBoolean(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isBoolean(receiver);
            }

            @Override
            public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asBoolean(receiver);
            }

            /**
             * Stateless; whether the receiver counts as a number is decided entirely by
             * EspressoInterop.
             */
            @Override
            public boolean isNumber(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isNumber(receiver);
            }

            /**
             * The fitsIn queries take only the receiver and keep no state, so repeated calls
             * always reach EspressoInterop directly.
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
             * Like the fitsIn queries, the as conversions take no profile and keep no state; any
             * UnsupportedMessageException comes from the EspressoInterop call.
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

            @Override
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asBigInteger(receiver);
            }

            /**
             * Array size and presence are answered by MapEntryInterop rather than EspressoInterop,
             * as are the element readability and modifiability checks below.
             */
            @Override
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return MapEntryInterop.getArraySize(receiver);
            }

            /**
             * Stateless; whether array messages apply is decided by MapEntryInterop alone.
             */
            @Override
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return MapEntryInterop.hasArrayElements(receiver);
            }

            /**
             * Bit 6 (value 64). The cached invocation node is passed with the index to
             * MapEntryInterop.readArrayElement; until it exists the call goes through
             * specialization first.
             */
            @Override
            public Object readArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b1000000)) != 0) {/* Is-active State.readArrayElementInvoke_ */
                  InvokeEspressoNode invoke = this.readArrayElementInvoke_;
                  if (invoke != null) {
                    return MapEntryInterop.readArrayElement(receiver, index, invoke);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementNode_AndSpecialize(receiver, index);
            }

            /**
             * Creates the read invocation node, adopts it under this library, publishes it and
             * sets bit 6. For example, if readMember had already specialized (state_ 256), state_
             * becomes 256 | 64 = 320, while isMemberReadable's test 320 & 512 is still 0.
             */
            private Object readArrayElementNode_AndSpecialize(StaticObject receiver, long index) throws InvalidArrayIndexException {
              int state_ = this.state_;
              InvokeEspressoNode invoke = (InvokeEspressoNode) this.insert((InvokeEspressoNodeGen.create()));
              Objects.requireNonNull(invoke, "Specialization 'readArrayElement(StaticObject, long, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              VarHandle.storeStoreFence();
              this.readArrayElementInvoke_ = invoke;
              state_ = state_ | 0b1000000/* add-active State.readArrayElementInvoke_ */;
              this.state_ = state_;
              return MapEntryInterop.readArrayElement(receiver, index, invoke);
            }

            /**
             * Bit 7 (value 128) with its own invocation node. The extra block only scopes the
             * local state; both branches return right after the write.
             */
            @Override
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                {
                  int state = state_;
                  if (((state & 0b10000000)) != 0) {/* Is-active State.writeArrayElementInvoke_ */
                    InvokeEspressoNode invoke = this.writeArrayElementInvoke_;
                    if (invoke != null) {
                      MapEntryInterop.writeArrayElement(receiver, index, value, invoke);
                      return;
                    }
                  }
                  CompilerDirectives.transferToInterpreterAndInvalidate();
                  writeArrayElementNode_AndSpecialize(receiver, index, value);
                  return;
                }
            }

            /**
             * Like the read case, but the node goes to writeArrayElementInvoke_, so specializing
             * reads leaves writes on the slow path and the reverse.
             */
            private void writeArrayElementNode_AndSpecialize(StaticObject receiver, long index, Object value) throws InvalidArrayIndexException {
              int state_ = this.state_;
              InvokeEspressoNode invoke = (InvokeEspressoNode) this.insert((InvokeEspressoNodeGen.create()));
              Objects.requireNonNull(invoke, "Specialization 'writeArrayElement(StaticObject, long, Object, InvokeEspressoNode)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              VarHandle.storeStoreFence();
              this.writeArrayElementInvoke_ = invoke;
              state_ = state_ | 0b10000000/* add-active State.writeArrayElementInvoke_ */;
              this.state_ = state_;
              MapEntryInterop.writeArrayElement(receiver, index, value, invoke);
            }

            /**
             * Stateless; modifiability of an index is decided by MapEntryInterop, with the index
             * passed unchanged.
             */
            @Override
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return MapEntryInterop.isArrayElementModifiable(receiver, index);
            }

            /**
             * Stateless; readability of an index is decided by MapEntryInterop, with the index
             * passed unchanged.
             */
            @Override
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return MapEntryInterop.isArrayElementReadable(receiver, index);
            }

            /**
             * Insertability is not routed to MapEntryInterop; it is forwarded to EspressoInterop
             * like the member messages.
             */
            @Override
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isArrayElementInsertable(receiver, index);
            }

            /**
             * Bit 8 (value 256). Both lookup nodes come from one holder read, so the fast path
             * checks a single reference instead of two fields.
             */
            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b100000000)) != 0) {/* Is-active State.readMemberData */
                  ReadMemberNode_ReadMemberData data = this.readMemberData;
                  if (data != null) {
                    return EspressoInterop.readMember(receiver, member, data.lookupField_, data.lookupMethod_);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(receiver, member);
            }

            /**
             * Builds the holder, adopts it under this library, then creates both lookups as
             * children of the holder. Only after both are in place does the fence run and the
             * holder get published, so a reader never sees a holder with one lookup missing.
             */
            private Object readMemberNode_AndSpecialize(StaticObject receiver, String member) throws UnknownIdentifierException {
              int state_ = this.state_;
              ReadMemberNode_ReadMemberData readMemberData_ = this.insert(new ReadMemberNode_ReadMemberData());
              // The lookup is inserted into the holder, so the holder rather than this library
              // adopts it.
              LookupInstanceFieldNode lookupField = (LookupInstanceFieldNode) readMemberData_.insert((LookupInstanceFieldNodeGen.create()));
              Objects.requireNonNull(lookupField, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              readMemberData_.lookupField_ = lookupField;
              LookupVirtualMethodNode lookupMethod = (LookupVirtualMethodNode) readMemberData_.insert((LookupVirtualMethodNodeGen.create()));
              Objects.requireNonNull(lookupMethod, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              readMemberData_.lookupMethod_ = lookupMethod;
              // Orders both child writes before the holder is published; the bit follows, and the
              // call then uses the local references rather than rereading the fields.
              VarHandle.storeStoreFence();
              this.readMemberData = readMemberData_;
              state_ = state_ | 0b100000000/* add-active State.readMemberData */;
              this.state_ = state_;
              return EspressoInterop.readMember(receiver, member, lookupField, lookupMethod);
            }

            /**
             * Stateless; whether the receiver has members is decided by EspressoInterop alone.
             */
            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.hasMembers(receiver);
            }

            /**
             * Bit 9 (value 512). This message has its own holder with separate lookup nodes, so
             * readMember's holder is not reused even for the same member name.
             */
            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b1000000000)) != 0) {/* Is-active State.isMemberReadableData */
                  IsMemberReadableNode_IsMemberReadableData data = this.isMemberReadableData;
                  if (data != null) {
                    return EspressoInterop.isMemberReadable(receiver, member, data.lookupField_, data.lookupMethod_);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(receiver, member);
            }

            /**
             * Same construction order as readMember's specialization: holder adopted, both lookups
             * adopted by it, fence, publish, then bit 9.
             */
            private boolean isMemberReadableNode_AndSpecialize(StaticObject receiver, String member) {
              int state_ = this.state_;
              IsMemberReadableNode_IsMemberReadableData isMemberReadableData_ = this.insert(new IsMemberReadableNode_IsMemberReadableData());
              LookupInstanceFieldNode lookupField = (LookupInstanceFieldNode) isMemberReadableData_.insert((LookupInstanceFieldNodeGen.create()));
              Objects.requireNonNull(lookupField, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              isMemberReadableData_.lookupField_ = lookupField;
              LookupVirtualMethodNode lookupMethod = (LookupVirtualMethodNode) isMemberReadableData_.insert((LookupVirtualMethodNodeGen.create()));
              Objects.requireNonNull(lookupMethod, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              isMemberReadableData_.lookupMethod_ = lookupMethod;
              VarHandle.storeStoreFence();
              this.isMemberReadableData = isMemberReadableData_;
              state_ = state_ | 0b1000000000/* add-active State.isMemberReadableData */;
              this.state_ = state_;
              return EspressoInterop.isMemberReadable(receiver, member, lookupField, lookupMethod);
            }

            /**
             * Bit 10 (value 1024); only a field lookup is cached, with no method lookup, and it
             * sits directly in a field rather than in a holder.
             */
            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                {
                  int state = state_;
                  if (((state & 0b10000000000)) != 0) {/* Is-active State.isMemberModifiableLookup_ */
                    LookupInstanceFieldNode lookup__ = this.isMemberModifiableLookup_;
                    if (lookup__ != null) {
                      return EspressoInterop.isMemberModifiable(receiver, member, lookup__);
                    }
                  }
                  CompilerDirectives.transferToInterpreterAndInvalidate();
                  return isMemberModifiableNode_AndSpecialize(receiver, member);
                }
            }

            /**
             * Single-node specialization: create, adopt, require non-null, fence, publish, set bit
             * 10, then call with the local node.
             */
            private boolean isMemberModifiableNode_AndSpecialize(StaticObject receiver, String member) {
              int state_ = this.state_;
              LookupInstanceFieldNode lookup = (LookupInstanceFieldNode) this.insert((LookupInstanceFieldNodeGen.create()));
              Objects.requireNonNull(lookup, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              VarHandle.storeStoreFence();
              this.isMemberModifiableLookup_ = lookup;
              state_ = state_ | 0b10000000000/* add-active State.isMemberModifiableLookup_ */;
              this.state_ = state_;
              return EspressoInterop.isMemberModifiable(receiver, member, lookup);
            }

            /**
             * Bit 11 (value 2048). The fast path needs both the holder and the shared error
             * profile; if either field reads null the call respecializes, which builds a new
             * holder but keeps any existing profile.
             */
            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                {
                  int state = state_;
                  if (((state & 0b100000000000)) != 0) {/* Is-active State.writeMemberData */
                    WriteMemberNode_WriteMemberData data = this.writeMemberData;
                    if (data != null) {
                      BranchProfile error = this.error;
                      if (error != null) {
                        EspressoInterop.writeMember(receiver, member, value, data.lookup_, data.toEspresso_, error);
                        return;
                      }
                    }
                  }
                  CompilerDirectives.transferToInterpreterAndInvalidate();
                  writeMemberNode_AndSpecialize(receiver, member, value);
                  return;
                }
            }

            /**
             * Builds writeMember's holder with its field lookup and value converter, then obtains
             * the shared profile the same way as the metadata messages, creating it only if no
             * other message has.
             */
            private void writeMemberNode_AndSpecialize(StaticObject receiver, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
              int state_ = this.state_;
              WriteMemberNode_WriteMemberData writeMemberData_ = this.insert(new WriteMemberNode_WriteMemberData());
              LookupInstanceFieldNode lookup = (LookupInstanceFieldNode) writeMemberData_.insert((LookupInstanceFieldNodeGen.create()));
              Objects.requireNonNull(lookup, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              writeMemberData_.lookup_ = lookup;
              ToEspressoNode.DynamicToEspresso toEspresso = (ToEspressoNode.DynamicToEspresso) writeMemberData_.insert((ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
              Objects.requireNonNull(toEspresso, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              writeMemberData_.toEspresso_ = toEspresso;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              // The profile write precedes the single fence below, which orders it together with
              // the holder's children before the holder reference is published.
              if (this.error == null) {
                this.error = error;
              }
              VarHandle.storeStoreFence();
              this.writeMemberData = writeMemberData_;
              // Bit 11 is set only after both the holder and the profile exist, matching the two
              // null checks in the fast path.
              state_ = state_ | 0b100000000000/* add-active State.writeMemberData */;
              this.state_ = state_;
              EspressoInterop.writeMember(receiver, member, value, lookup, toEspresso, error);
            }

            /**
             * Helper-free; member insertability is decided by EspressoInterop alone.
             */
            @Override
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isMemberInsertable(receiver, member);
            }

            public Object getMembers(Object receiver_, boolean internal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.getMembers(receiver, internal);
            }

            /**
             * Bit 12 (value 4096); only a method lookup is cached, distinct from the ones inside
             * the readMember, isMemberReadable and invokeMember holders.
             */
            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                {
                  int state = state_;
                  if (((state & 0b1000000000000)) != 0) {/* Is-active State.isMemberInvocableLookupMethod_ */
                    LookupVirtualMethodNode lookupMethod__ = this.isMemberInvocableLookupMethod_;
                    if (lookupMethod__ != null) {
                      return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod__);
                    }
                  }
                  CompilerDirectives.transferToInterpreterAndInvalidate();
                  return isMemberInvocableNode_AndSpecialize(receiver, member);
                }
            }

            private boolean isMemberInvocableNode_AndSpecialize(StaticObject receiver, String member) {
              int state_ = this.state_;
              LookupVirtualMethodNode lookupMethod = (LookupVirtualMethodNode) this.insert((LookupVirtualMethodNodeGen.create()));
              Objects.requireNonNull(lookupMethod, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              VarHandle.storeStoreFence();
              this.isMemberInvocableLookupMethod_ = lookupMethod;
              state_ = state_ | 0b1000000000000/* add-active State.isMemberInvocableLookupMethod_ */;
              this.state_ = state_;
              return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod);
            }

            /**
             * Bit 13 (value 8192). Besides the four cached nodes, EspressoInterop also receives
             * this library itself as receiverInterop; the arguments array is passed on as
             * received.
             */
            @Override
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b10000000000000)) != 0) {/* Is-active State.invokeMemberData */
                  InvokeMemberNode_InvokeMemberData data = this.invokeMemberData;
                  if (data != null) {
                    InteropLibrary receiverInterop = this;
                    return EspressoInterop.invokeMember(receiver, member, arguments, receiverInterop, data.lookupMethod_, data.selectorNode_, data.invoke_, data.toEspressoNode_);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(receiver, member, arguments);
            }

            /**
             * Builds the invoke holder with method lookup, overload selector, invoker and argument
             * converter, each adopted by the holder and each required to be non-null, then fences,
             * publishes, sets bit 13 and invokes.
             */
            private Object invokeMemberNode_AndSpecialize(StaticObject receiver, String member, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
              int state_ = this.state_;
              // receiverInterop ends up as this library on every run; the null initialization is
              // overwritten before use.
              InteropLibrary receiverInterop = null;
              InvokeMemberNode_InvokeMemberData invokeMemberData_ = this.insert(new InvokeMemberNode_InvokeMemberData());
              receiverInterop = this;
              LookupVirtualMethodNode lookupMethod = (LookupVirtualMethodNode) invokeMemberData_.insert((LookupVirtualMethodNodeGen.create()));
              Objects.requireNonNull(lookupMethod, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              invokeMemberData_.lookupMethod_ = lookupMethod;
              OverLoadedMethodSelectorNode selectorNode = (OverLoadedMethodSelectorNode) invokeMemberData_.insert((OverLoadedMethodSelectorNodeGen.create()));
              Objects.requireNonNull(selectorNode, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              invokeMemberData_.selectorNode_ = selectorNode;
              InvokeEspressoNode invoke = (InvokeEspressoNode) invokeMemberData_.insert((InvokeEspressoNodeGen.create()));
              Objects.requireNonNull(invoke, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              invokeMemberData_.invoke_ = invoke;
              ToEspressoNode.DynamicToEspresso toEspressoNode = (ToEspressoNode.DynamicToEspresso) invokeMemberData_.insert((ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
              Objects.requireNonNull(toEspressoNode, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
              invokeMemberData_.toEspressoNode_ = toEspressoNode;
              // All four child writes are ordered before the holder reference, so the fast path,
              // which reads the holder once, sees every node it passes on.
              VarHandle.storeStoreFence();
              this.invokeMemberData = invokeMemberData_;
              state_ = state_ | 0b10000000000000/* add-active State.invokeMemberData */;
              this.state_ = state_;
              return EspressoInterop.invokeMember(receiver, member, arguments, receiverInterop, lookupMethod, selectorNode, invoke, toEspressoNode);
            }

            /**
             * The date and time predicates need no profile; their matching conversions below do.
             */
            @Override
            public boolean isDate(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isDate(receiver);
            }

            /**
             * Bit 14 (value 16384), guarding the shared profile like the metadata messages; the
             * LocalDate comes from EspressoInterop.
             */
            @Override
            public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b100000000000000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return EspressoInterop.asDate(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateNode_AndSpecialize(receiver);
            }

            /**
             * Same shared-profile specialization as getMetaQualifiedName, setting bit 14; if any
             * other profile user ran first, no new profile is created.
             */
            private LocalDate asDateNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b100000000000000;/* add-active State.error */
              this.state_ = state;
              return EspressoInterop.asDate(receiver, error);
            }

            /**
             * Stateless predicate; only the conversion below needs the shared profile.
             */
            @Override
            public boolean isTime(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isTime(receiver);
            }

            /**
             * Bit 15 (value 32768), with the same shared-profile fast path as asDate.
             */
            @Override
            public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b1000000000000000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return EspressoInterop.asTime(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeNode_AndSpecialize(receiver);
            }

            private LocalTime asTimeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b1000000000000000;/* add-active State.error */
              this.state_ = state;
              return EspressoInterop.asTime(receiver, error);
            }

            /**
             * Stateless predicate; only the conversion below needs the shared profile.
             */
            @Override
            public boolean isTimeZone(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isTimeZone(receiver);
            }

            /**
             * Bit 16 (value 65536), same pattern; the ZoneId comes from EspressoInterop with the
             * shared profile.
             */
            @Override
            public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b10000000000000000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return EspressoInterop.asTimeZone(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneNode_AndSpecialize(receiver);
            }

            private ZoneId asTimeZoneNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b10000000000000000;/* add-active State.error */
              this.state_ = state;
              return EspressoInterop.asTimeZone(receiver, error);
            }

            /**
             * Bit 17 (value 131072). Besides the profile, EspressoInterop receives this library as
             * receiverLibrary; no separate node is cached for it because it is this node itself.
             */
            @Override
            public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b100000000000000000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    InteropLibrary receiverLibrary = this;
                    return EspressoInterop.asInstant(receiver, receiverLibrary, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asInstantNode_AndSpecialize(receiver);
            }

            /**
             * receiverLibrary is set to this before the profile is resolved; the rest matches the
             * other shared-profile specializations, ending with bit 17.
             */
            private Instant asInstantNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              InteropLibrary receiverLibrary = null;
              receiverLibrary = this;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b100000000000000000;/* add-active State.error */
              this.state_ = state;
              return EspressoInterop.asInstant(receiver, receiverLibrary, error);
            }

            /**
             * Stateless predicate; only asDuration below needs the shared profile.
             */
            @Override
            public boolean isDuration(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isDuration(receiver);
            }

            /**
             * Bit 18 (value 262144, 1 shifted left 18), the highest bit used; with all bits 0 to
             * 18 set, state_ reaches 524287 at most, whatever order messages specialize in.
             */
            @Override
            public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch_.cast(receiver_);
                int state = state_;
                if (((state & 0b1000000000000000000)) != 0) {/* Is-active State.error */
                  if (this.error != null) {
                    return EspressoInterop.asDuration(receiver, this.error);
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationNode_AndSpecialize(receiver);
            }

            /**
             * The last shared-profile specialization; like the others it leaves an existing
             * profile in place and only adds bit 18.
             */
            private Duration asDurationNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
              int state = state_;
              BranchProfile error__shared = this.error;//init
              BranchProfile error;
              if (error__shared != null) {
                error = error__shared;
              } else {
                error = BranchProfile.create();
                if (error == null) {
                  throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
              }
              if (this.error == null) {
                VarHandle.storeStoreFence();
                this.error = error;
              }
              state = state | 0b1000000000000000000;/* add-active State.error */
              this.state_ = state;
              return EspressoInterop.asDuration(receiver, error);
            }

            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class ReadMemberNode_ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {
                /**
                 * Package-private children, written by the enclosing specialization before the
                 * holder is published and read by the fast path afterwards.
                 */
                @Child LookupInstanceFieldNode lookupField_;
                @Child LookupVirtualMethodNode lookupMethod_;

                ReadMemberNode_ReadMemberData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder for isMemberReadable's lookups, shaped like readMember's but a distinct
             * instance, so the two messages never share lookup nodes.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class IsMemberReadableNode_IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {
                @Child LookupInstanceFieldNode lookupField_;
                @Child LookupVirtualMethodNode lookupMethod_;

                IsMemberReadableNode_IsMemberReadableData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder for writeMember: a field lookup and a DynamicToEspresso converter; the shared
             * error profile lives on the library, not here.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class WriteMemberNode_WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {
                @Child LookupInstanceFieldNode lookup_;
                @Child ToEspressoNode.DynamicToEspresso toEspresso_;

                WriteMemberNode_WriteMemberData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder for invokeMember's four children, published as one unit by the invoke
             * specialization.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class InvokeMemberNode_InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {
                @Child LookupVirtualMethodNode lookupMethod_;
                @Child OverLoadedMethodSelectorNode selectorNode_;
                @Child InvokeEspressoNode invoke_;
                @Child ToEspressoNode.DynamicToEspresso toEspressoNode_;

                InvokeMemberNode_InvokeMemberData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }

        /**
         * Library used where no cached node is wanted: it keeps no per-message state, cannot be
         * adopted, and passes the uncached variant of each helper node or profile on every call.
         */
        @GeneratedBy(MapEntryInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {
            /**
             * Uncached dispatch library; only accepts uses it, while the message methods cast the
             * receiver directly.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * Obtains the uncached dispatch library for the receiver; nothing is inserted, since
             * this library is not adoptable.
             */
            protected Uncached(Object receiver) {
                this.dynamicDispatch_ = ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver));
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                return this.dynamicDispatch_.accepts(receiver_) && this.dynamicDispatch_.dispatch(receiver_) == MapEntryInterop.class;
            }

            /**
             * Returning false marks this library as not adoptable into a tree, which is why its
             * message methods do not assert adoption.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as MEGAMORPHIC regardless of use, because it never specializes.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isNull(receiver);
            }

            /**
             * Same stateless forwarding as the cached isString, minus the adoption assert and the
             * dispatch-library cast.
             */
            @Override
            @TruffleBoundary
            public boolean isString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isString(receiver);
            }

            @Override
            @TruffleBoundary
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.asString(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isMetaObject(receiver);
            }

            /**
             * Where the cached library passes its shared error profile, this one passes
             * BranchProfile.getUncached(), so no branch state is recorded.
             */
            @Override
            @TruffleBoundary
            public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaQualifiedName(receiver, BranchProfile.getUncached());
            }

            /**
             * Same substitution of the uncached profile as in getMetaQualifiedName above.
             */
            @Override
            @TruffleBoundary
            public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaSimpleName(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMetaInstance(Object receiver_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isMetaInstance(receiver, instance, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.hasMetaObject(receiver);
            }

            @Override
            @TruffleBoundary
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaObject(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaParents(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.hasMetaParents(receiver);
            }

            @Override
            @TruffleBoundary
            public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getMetaParents(receiver, BranchProfile.getUncached());
            }

            /**
             * Uses the uncached comparison node from BaseInteropFactory in place of the node the
             * cached library stores under bit 5.
             */
            @TruffleBoundary
            @Override
            public TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.isIdenticalOrUndefined(receiver, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.identityHashCode(receiver);
            }

            /**
             * The blank line between the annotations has no effect; the method still runs behind
             * the boundary and overrides by signature.
             */
            @TruffleBoundary

            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.hasLanguage(receiver);
            }

            @TruffleBoundary

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.getLanguage(receiver);
            }

            @Override
            @TruffleBoundary
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return BaseInterop.toDisplayString(receiver, allowSideEffects);
            }

            /**
             * Numeric and boolean messages forward to EspressoInterop exactly as in the cached
             * library, with no helper to substitute.
             */
            @Override
            @TruffleBoundary
            public boolean isBoolean(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isBoolean(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asBoolean(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isNumber(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isNumber(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInByte(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInByte(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInShort(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInShort(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInInt(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInInt(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInLong(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInLong(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInFloat(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInFloat(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInDouble(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInDouble(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInBigInteger(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.fitsInBigInteger(receiver);
            }

            @Override
            @TruffleBoundary
            public byte asByte(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asByte(receiver);
            }

            @Override
            @TruffleBoundary
            public short asShort(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asShort(receiver);
            }

            @Override
            @TruffleBoundary
            public int asInt(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asInt(receiver);
            }

            @Override
            @TruffleBoundary
            public long asLong(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asLong(receiver);
            }

            @Override
            @TruffleBoundary
            public float asFloat(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asFloat(receiver);
            }

            @Override
            @TruffleBoundary
            public double asDouble(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asDouble(receiver);
            }

            @Override
            @TruffleBoundary
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asBigInteger(receiver);
            }

            /**
             * Array size again comes from MapEntryInterop, as in the cached library.
             */
            @Override
            @TruffleBoundary
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return MapEntryInterop.getArraySize(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return MapEntryInterop.hasArrayElements(receiver);
            }

            /**
             * Declares only InvalidArrayIndexException, a narrower throws clause than the cached
             * override, which Java permits; the uncached invocation node stands in for
             * readArrayElementInvoke_.
             */
            @Override
            @TruffleBoundary
            public Object readArrayElement(Object receiver_, long index) throws InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return MapEntryInterop.readArrayElement(receiver, index, InvokeEspressoNodeGen.getUncached());
            }

            /**
             * Same as the read: an uncached invocation node and a narrower throws clause than the
             * cached counterpart.
             */
            @Override
            @TruffleBoundary
            public void writeArrayElement(Object receiver_, long index, Object value) throws InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                MapEntryInterop.writeArrayElement(receiver, index, value, InvokeEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return MapEntryInterop.isArrayElementModifiable(receiver, index);
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return MapEntryInterop.isArrayElementReadable(receiver, index);
            }

            /**
             * Insertability still goes to EspressoInterop, not MapEntryInterop, matching the
             * cached library.
             */
            @Override
            @TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementInsertable(receiver, index);
            }

            /**
             * Both lookups are uncached instances here; no holder is involved.
             */
            @Override
            @TruffleBoundary
            public Object readMember(Object receiver_, String member) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.readMember(receiver, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.hasMembers(receiver);
            }

            /**
             * Passes uncached field and method lookups where the cached library reads them from
             * its own holder.
             */
            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberReadable(receiver, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * A single uncached field lookup, matching the one node the cached library keeps for
             * this message.
             */
            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberModifiable(receiver, member, LookupInstanceFieldNodeGen.getUncached());
            }

            /**
             * All three helpers come from their uncached factories, matching the holder plus
             * shared profile of the cached writeMember.
             */
            @Override
            @TruffleBoundary
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                EspressoInterop.writeMember(receiver, member, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberInsertable(receiver, member);
            }

            @TruffleBoundary

            @Override
            public Object getMembers(Object receiver_, boolean internal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.getMembers(receiver, internal);
            }

            /**
             * Uses an uncached method lookup in place of isMemberInvocableLookupMethod_.
             */
            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isMemberInvocable(receiver, member, LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * Passes this uncached library as the receiver interop, together with uncached lookup,
             * selector, invoker and converter.
             */
            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.invokeMember(receiver, member, arguments, this, LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDate(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isDate(receiver);
            }

            /**
             * Date and time conversions all take the uncached profile in this library.
             */
            @Override
            @TruffleBoundary
            public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asDate(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTime(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isTime(receiver);
            }

            @Override
            @TruffleBoundary
            public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asTime(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTimeZone(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isTimeZone(receiver);
            }

            @Override
            @TruffleBoundary
            public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asTimeZone(receiver, BranchProfile.getUncached());
            }

            /**
             * As in the cached library, this library itself goes to EspressoInterop, here
             * alongside the uncached profile.
             */
            @Override
            @TruffleBoundary
            public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asInstant(receiver, this, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDuration(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.isDuration(receiver);
            }

            /**
             * The last message of the export; like every profile user in this library it gets the
             * uncached profile.
             */
            @Override
            @TruffleBoundary
            public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) receiver_;
                return EspressoInterop.asDuration(receiver, BranchProfile.getUncached());
            }
        }
    }

    /**
     * Resolved once when this class initializes; it is declared above the static block, so it is
     * set before the export is registered and before either library constructor can use it.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Private and empty, so the class is never instantiated.
     */
    private MapEntryInteropGen() {
    }

    static {
        // Registers the export under MapEntryInterop, linking it to InteropLibrary for
        // StaticObject receivers; it runs once when this class is initialized.
        LibraryExport.register(MapEntryInterop.class, new InteropLibraryExports());
    }
}
