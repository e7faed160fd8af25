/*
 * Exposes Espresso StaticObject values whose dynamic dispatch names ThrowableInterop to the
 * Truffle interop protocol, through two InteropLibrary implementations registered as one export.
 * Messages go to static helpers: BaseInterop answers null, string, meta, identity and language
 * queries, EspressoInterop answers number, array, member and time queries, and ThrowableInterop
 * answers exception type, cause and message. Cached instances live in an AST and build their
 * helper nodes and one shared error BranchProfile on first use, recording each specialization as a
 * bit in an int mask. Uncached instances pass shared uncached helpers instead and mark accepts and
 * every forwarding message TruffleBoundary.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.ExceptionType;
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

@GeneratedBy(ThrowableInterop.class)
final class ThrowableInteropGen {

    /**
     * Resolved once, when the class is initialized. Cached asks it for a per-receiver node and
     * Uncached asks it for the uncached instance. In both cases accepts uses the result to learn
     * which export class a receiver dispatches to, and Cached also uses it to cast receivers.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registering the export ties these implementations to ThrowableInterop. When a
        // StaticObject's dynamic dispatch answers ThrowableInterop.class, the library system finds
        // createCached and createUncached here. This runs during class initialization, so the
        // export exists before any library is created from it.
        LibraryExport.register(ThrowableInterop.class, new InteropLibraryExports());
    }

    /**
     * The class is only a holder for the nested export and the shared dispatch factory, so it is
     * never instantiated.
     */
    private ThrowableInteropGen() {
    }

    @GeneratedBy(ThrowableInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Declares InteropLibrary as the library and StaticObject as the receiver type. The
            // StaticObject casts at the start of each message rely on this receiver type.
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof StaticObject;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof StaticObject;
            return new Cached(receiver);
        }

        @GeneratedBy(ThrowableInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created for the first receiver and inserted as a child. accepts uses it to test
             * later receivers, and every message uses it to cast the receiver before forwarding.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch;
            /**
             * One bit per specialized message. Bit 0 (value 1) is getMetaQualifiedName and bit 19
             * (value 524288) is asDuration. Bits are only ever OR-ed in, never cleared. For
             * example, after getMetaObject (8) and readMember (512) have run once, state is 520.
             */
            @CompilerDirectives.CompilationFinal private int state;
            /**
             * One profile shared by twelve messages: the three meta-name and meta-object getters,
             * isMetaInstance, getMetaParents, getArraySize, writeMember and the five time
             * conversions. The first of them to specialize creates it and the others reuse it.
             * Null here means it has not been created yet.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile error;
            /**
             * Used only by isMemberModifiable. It is a different node from the field lookups held
             * in ReadMemberData, IsMemberReadableData and WriteMemberData, so specializing one of
             * those messages does not warm this one.
             */
            @Node.Child private com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode isMemberModifiableLookupCache;
            /**
             * Used only by isMemberInvocable. invokeMember keeps its own method lookup inside
             * InvokeMemberData.
             */
            @Node.Child private com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode isMemberInvocableLookupMethodCache;
            /**
             * Set once by readArrayElement's slow path together with bit 7. The fast path also
             * checks it for null, so it never passes a missing node to the helper.
             */
            @Node.Child private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNodeCache;
            /**
             * The four Data holders each group the children of one multi-node specialization. Each
             * holder is published with a single field write, so its fast path needs only one null
             * check on the holder before it reads the fields inside.
             */
            @Node.Child private WriteMemberData writeMemberCache;
            @Node.Child private ReadMemberData readMemberCache;
            @Node.Child private InvokeMemberData invokeMemberCache;
            @Node.Child private IsMemberReadableData isMemberReadableCache;
            /**
             * Set once by isIdenticalOrUndefined's slow path together with bit 5. No other message
             * reads it.
             */
            @Node.Child private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNodeCache;
            @Node.Child private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNodeCache;

            protected Cached(Object receiver) {
                // insert adopts the dispatch node as a child of this library, so it belongs to the
                // same tree and is specialized for this call site.
                dynamicDispatch = (DynamicDispatchLibrary)insert((DynamicDispatchLibrary)ThrowableInteropGen.DYNAMIC_DISPATCH_LIBRARY.create(receiver));
            }

            @Override
            public boolean accepts(Object receiver) {
                // Both conditions must hold. The dispatch node must accept the receiver, and the
                // receiver must dispatch to exactly ThrowableInterop.class. A StaticObject that
                // dispatches to any other class is rejected even when the dispatch node accepts
                // it, so the library system picks another export for it.
                return dynamicDispatch.accepts(receiver) && dynamicDispatch.dispatch(receiver) == ThrowableInterop.class;
            }

            @Override
            public boolean isNull(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The dispatch library turns the receiver into the value the export works on. The
                // StaticObject cast then holds because of the receiver type declared for this
                // export.
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.isNull(receiver_);
                }
            }

            @Override
            public boolean isString(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.isString(receiver_);
                }
            }

            @Override
            public String asString(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.asString(receiver_);
                }
            }

            @Override
            public boolean isMetaObject(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.isMetaObject(receiver_);
                }
            }

            @Override
            public Object getMetaQualifiedName(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1L) != 0 /* is-state_0 getMetaQualifiedName(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return BaseInterop.getMetaQualifiedName(receiver_, error_);
                    }
                }
                // state and error are compilation-final, so compiled code that assumed bit 0 was
                // clear must be invalidated before they change. Otherwise that code would keep
                // running on the stale assumption after the change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaQualifiedNameNode_AndSpecialize(receiver_);
            }

            /**
             * Slow path for getMetaQualifiedName. It takes the shared profile, creating it if no
             * other message has yet, then sets bit 0 and calls the helper. Example: from state 0
             * this leaves state 1 and a non-null error, so the next call takes the fast path.
             */
            private Object getMetaQualifiedNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    // Null is the marker for "profile not yet created". A null from create would
                    // make this message look uninitialized forever and re-enter the slow path on
                    // every call, so it is treated as an error instead.
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    // Orders the profile's construction writes before its reference is published.
                    // Another thread that reads a non-null error then also sees a fully built
                    // profile.
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                // The bit is set only after the profile is stored. Even so, the fast path checks
                // both, so a reader never passes a null profile to the helper.
                s |= 0b1L /* add-state_0 getMetaQualifiedName(StaticObject, BranchProfile) */;
                this.state = s;
                return BaseInterop.getMetaQualifiedName(receiver, error_);
            }

            @Override
            public NodeCost getCost() {
                int s = this.state;
                if ((s & 0b1L) == 0 /* is-not-state_0 getMetaQualifiedName(StaticObject, BranchProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public Object getMetaSimpleName(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10L) != 0 /* is-state_0 getMetaSimpleName(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return BaseInterop.getMetaSimpleName(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaSimpleNameNode_AndSpecialize(receiver_);
            }

            private Object getMetaSimpleNameNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                // When another message already created the profile, this branch is skipped and the
                // existing one is reused. That is why the profile is shared across these messages
                // and never duplicated.
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b10L /* add-state_0 getMetaSimpleName(StaticObject, BranchProfile) */;
                this.state = s;
                return BaseInterop.getMetaSimpleName(receiver, error_);
            }

            @Override
            public boolean isMetaInstance(Object receiverValue, Object instanceValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b100L) != 0 /* is-state_0 isMetaInstance(StaticObject, Object, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return BaseInterop.isMetaInstance(receiver_, instanceValue, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaInstanceNode_AndSpecialize(receiver_, instanceValue);
            }

            private boolean isMetaInstanceNode_AndSpecialize(StaticObject receiver, Object instance) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b100L /* add-state_0 isMetaInstance(StaticObject, Object, BranchProfile) */;
                this.state = s;
                return BaseInterop.isMetaInstance(receiver, instance, error_);
            }

            @Override
            public boolean hasMetaObject(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.hasMetaObject(receiver_);
                }
            }

            @Override
            public Object getMetaObject(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1000L) != 0 /* is-state_0 getMetaObject(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return BaseInterop.getMetaObject(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(receiver_);
            }

            private Object getMetaObjectNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b1000L /* add-state_0 getMetaObject(StaticObject, BranchProfile) */;
                this.state = s;
                return BaseInterop.getMetaObject(receiver, error_);
            }

            @Override
            public boolean hasMetaParents(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.hasMetaParents(receiver_);
                }
            }

            @Override
            public Object getMetaParents(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10000L) != 0 /* is-state_0 getMetaParents(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return BaseInterop.getMetaParents(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaParentsNode_AndSpecialize(receiver_);
            }

            private Object getMetaParentsNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b10000L /* add-state_0 getMetaParents(StaticObject, BranchProfile) */;
                this.state = s;
                return BaseInterop.getMetaParents(receiver, error_);
            }

            @Override
            protected TriState isIdenticalOrUndefined(Object receiverValue, Object otherValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b100000L) != 0 /* is-state_0 isIdenticalOrUndefined(StaticObject, Object, BaseInterop.IsIdenticalOrUndefinedImplNode) */) {
                    BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.isIdenticalOrUndefinedNodeCache;
                    if (node__ != null) {
                        return BaseInterop.isIdenticalOrUndefined(receiver_, otherValue, node__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedNode_AndSpecialize(receiver_, otherValue);
            }

            /**
             * Slow path: inserts a new IsIdenticalOrUndefinedImplNode as a child, checks it is not
             * null, fences, stores it, then sets bit 5 and calls the helper. Storing the node
             * before the bit means a reader that sees the bit does not find a missing node.
             */
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(StaticObject receiver, Object other) {
                int s;
                s = this.state;
                BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
                // Null is reserved for "not cached", so a null from the factory would be
                // indistinguishable from no specialization. The check throws NullPointerException
                // before the field or state is written, so state stays as it was.
                Objects.requireNonNull(node__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Makes the inserted node's construction visible to other threads before its
                // reference is stored in the cache field.
                VarHandle.storeStoreFence();

                this.isIdenticalOrUndefinedNodeCache = node__;
                s |= 0b100000L /* add-state_0 isIdenticalOrUndefined(StaticObject, Object, BaseInterop.IsIdenticalOrUndefinedImplNode) */;
                this.state = s;
                return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
            }

            @Override
            public int identityHashCode(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.identityHashCode(receiver_);
                }
            }

            @Override
            public boolean hasLanguage(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.hasLanguage(receiver_);
                }
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.getLanguage(receiver_);
                }
            }

            @Override
            public Object toDisplayString(Object receiverValue, boolean allowSideEffects) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return BaseInterop.toDisplayString(receiver_, allowSideEffects);
                }
            }

            @Override
            public boolean isBoolean(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isBoolean(receiver_);
                }
            }

            @Override
            public boolean asBoolean(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asBoolean(receiver_);
                }
            }

            @Override
            public boolean isNumber(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isNumber(receiver_);
                }
            }

            @Override
            public boolean fitsInByte(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInByte(receiver_);
                }
            }

            @Override
            public boolean fitsInShort(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInShort(receiver_);
                }
            }

            @Override
            public boolean fitsInInt(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInInt(receiver_);
                }
            }

            @Override
            public boolean fitsInLong(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInLong(receiver_);
                }
            }

            @Override
            public boolean fitsInFloat(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInFloat(receiver_);
                }
            }

            @Override
            public boolean fitsInDouble(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInDouble(receiver_);
                }
            }

            @Override
            public boolean fitsInBigInteger(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.fitsInBigInteger(receiver_);
                }
            }

            @Override
            public byte asByte(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asByte(receiver_);
                }
            }

            @Override
            public short asShort(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asShort(receiver_);
                }
            }

            @Override
            public int asInt(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asInt(receiver_);
                }
            }

            @Override
            public long asLong(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asLong(receiver_);
                }
            }

            @Override
            public float asFloat(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asFloat(receiver_);
                }
            }

            @Override
            public double asDouble(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asDouble(receiver_);
                }
            }

            @Override
            public BigInteger asBigInteger(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.asBigInteger(receiver_);
                }
            }

            @Override
            public long getArraySize(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1000000L) != 0 /* is-state_0 getArraySize(StaticObject, InteropLibrary, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        InteropLibrary self__ = this;
                        return EspressoInterop.getArraySize(receiver_, self__, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getArraySizeNode_AndSpecialize(receiver_);
            }

            /**
             * Nothing is inserted here. self_ is this library, so the only value that may be
             * created is the shared profile, and only if no earlier message created it.
             */
            private long getArraySizeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                InteropLibrary self_ = null;
                self_ = this;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b1000000L /* add-state_0 getArraySize(StaticObject, InteropLibrary, BranchProfile) */;
                this.state = s;
                return EspressoInterop.getArraySize(receiver, self_, error_);
            }

            @Override
            public boolean hasArrayElements(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.hasArrayElements(receiver_);
                }
            }

            @Override
            public Object readArrayElement(Object receiverValue, long indexValue) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10000000L) != 0 /* is-state_0 readArrayElement(StaticObject, long, EspressoInterop.Nodes.ReadArrayElementImplNode) */) {
                    EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode_ = this.readArrayElementNodeCache;
                    if (readArrayElementNode_ != null) {
                        return EspressoInterop.readArrayElement(receiver_, indexValue, readArrayElementNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementNode_AndSpecialize(receiver_, indexValue);
            }

            /**
             * Slow path: creates a ReadArrayElementImplNode, inserts it as a child, null-checks
             * it, fences, stores it, then sets bit 7. Example: from state 64 (after getArraySize)
             * this leaves state 192.
             */
            private Object readArrayElementNode_AndSpecialize(StaticObject receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                int s;
                s = this.state;
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode_ = this.insert(EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create());
                Objects.requireNonNull(readArrayElementNode_, "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();

                this.readArrayElementNodeCache = readArrayElementNode_;
                s |= 0b10000000L /* add-state_0 readArrayElement(StaticObject, long, EspressoInterop.Nodes.ReadArrayElementImplNode) */;
                this.state = s;
                return EspressoInterop.readArrayElement(receiver, index, readArrayElementNode_);
            }

            @Override
            public void writeArrayElement(Object receiverValue, long indexValue, Object valueValue) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b100000000L) != 0 /* is-state_0 writeArrayElement(StaticObject, long, Object, EspressoInterop.Nodes.WriteArrayElementImplNode) */) {
                    EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode_ = this.writeArrayElementNodeCache;
                    if (writeArrayElementNode_ != null) {
                        EspressoInterop.writeArrayElement(receiver_, indexValue, valueValue, writeArrayElementNode_);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeArrayElementNode_AndSpecialize(receiver_, indexValue, valueValue);
            }

            /**
             * Same order as the read side: build and insert the WriteArrayElementImplNode, fence,
             * store, set bit 8, then perform the write through the helper.
             */
            private void writeArrayElementNode_AndSpecialize(StaticObject receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                int s;
                s = this.state;
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode_ = this.insert(EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create());
                Objects.requireNonNull(writeArrayElementNode_, "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();

                this.writeArrayElementNodeCache = writeArrayElementNode_;
                s |= 0b100000000L /* add-state_0 writeArrayElement(StaticObject, long, Object, EspressoInterop.Nodes.WriteArrayElementImplNode) */;
                this.state = s;
                EspressoInterop.writeArrayElement(receiver, index, value, writeArrayElementNode_);
            }

            @Override
            public boolean isArrayElementModifiable(Object receiverValue, long indexValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    InteropLibrary self__ = this;
                    return EspressoInterop.isArrayElementReadable(receiver_, indexValue, self__);
                }
            }

            @Override
            public boolean isArrayElementReadable(Object receiverValue, long indexValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    InteropLibrary self__ = this;
                    return EspressoInterop.isArrayElementReadable(receiver_, indexValue, self__);
                }
            }

            @Override
            public boolean isArrayElementInsertable(Object receiverValue, long indexValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isArrayElementInsertable(receiver_, indexValue);
                }
            }

            @Override
            public Object readMember(Object receiverValue, String memberValue) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1000000000L) != 0 /* is-state_0 readMember(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode) */) {
                    ReadMemberData s0_ = this.readMemberCache;
                    if (s0_ != null) {
                        return EspressoInterop.readMember(receiver_, memberValue, s0_.lookupField_, s0_.lookupMethod_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(receiver_, memberValue);
            }

            /**
             * Slow path: inserts a fresh holder, inserts both lookup nodes under the holder
             * instead of under this library, fences once, publishes the holder, and sets bit 9. It
             * declares only UnknownIdentifierException, so the helper with these nodes throws no
             * other checked exception.
             */
            private Object readMemberNode_AndSpecialize(StaticObject receiver, String member) throws UnknownIdentifierException {
                int s;
                s = this.state;
                // The holder is inserted first so that it is adopted. The lookup nodes inserted
                // into it next then join the same tree through it.
                ReadMemberData s0_ = this.insert(new ReadMemberData());
                LookupInstanceFieldNode lookupField_ = s0_.insert(com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupField_, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupField_ = lookupField_;
                LookupVirtualMethodNode lookupMethod_ = s0_.insert(com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod_, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s0_.lookupMethod_ = lookupMethod_;
                // One fence covers both child assignments, so a reader that gets the holder from
                // readMemberCache also sees both of its lookup fields set.
                VarHandle.storeStoreFence();

                this.readMemberCache = s0_;
                s |= 0b1000000000L /* add-state_0 readMember(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode) */;
                this.state = s;
                return EspressoInterop.readMember(receiver, member, lookupField_, lookupMethod_);
            }

            @Override
            public boolean hasMembers(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.hasMembers(receiver_);
                }
            }

            @Override
            public boolean isMemberReadable(Object receiverValue, String memberValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10000000000L) != 0 /* is-state_0 isMemberReadable(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode) */) {
                    IsMemberReadableData s1_ = this.isMemberReadableCache;
                    if (s1_ != null) {
                        return EspressoInterop.isMemberReadable(receiver_, memberValue, s1_.lookupField_, s1_.lookupMethod_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(receiver_, memberValue);
            }

            /**
             * Same steps as readMember's slow path: holder, field lookup, method lookup, fence,
             * publish, bit. It declares no checked exception.
             */
            private boolean isMemberReadableNode_AndSpecialize(StaticObject receiver, String member) {
                int s;
                s = this.state;
                IsMemberReadableData s1_ = this.insert(new IsMemberReadableData());
                LookupInstanceFieldNode lookupField_ = s1_.insert(com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupField_, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s1_.lookupField_ = lookupField_;
                LookupVirtualMethodNode lookupMethod_ = s1_.insert(com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod_, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s1_.lookupMethod_ = lookupMethod_;
                VarHandle.storeStoreFence();

                this.isMemberReadableCache = s1_;
                s |= 0b10000000000L /* add-state_0 isMemberReadable(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode) */;
                this.state = s;
                return EspressoInterop.isMemberReadable(receiver, member, lookupField_, lookupMethod_);
            }

            @Override
            public boolean isMemberModifiable(Object receiverValue, String memberValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b100000000000L) != 0 /* is-state_0 isMemberModifiable(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode) */) {
                    LookupInstanceFieldNode lookup_ = this.isMemberModifiableLookupCache;
                    if (lookup_ != null) {
                        return EspressoInterop.isMemberModifiable(receiver_, memberValue, lookup_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableNode_AndSpecialize(receiver_, memberValue);
            }

            /**
             * Inserts the lookup node, fences, stores it, then sets bit 11. Nothing here touches
             * the shared profile.
             */
            private boolean isMemberModifiableNode_AndSpecialize(StaticObject receiver, String member) {
                int s;
                s = this.state;
                LookupInstanceFieldNode lookup_ = this.insert(com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookup_, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();

                this.isMemberModifiableLookupCache = lookup_;
                s |= 0b100000000000L /* add-state_0 isMemberModifiable(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode) */;
                this.state = s;
                return EspressoInterop.isMemberModifiable(receiver, member, lookup_);
            }

            @Override
            public void writeMember(Object receiverValue, String memberValue, Object valueValue) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1000000000000L) != 0 /* is-state_0 writeMember(StaticObject, String, Object, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */) {
                    WriteMemberData s2_ = this.writeMemberCache;
                    if (s2_ != null) {
                        BranchProfile error_ = this.error;
                        if (error_ != null) {
                            EspressoInterop.writeMember(receiver_, memberValue, valueValue, s2_.lookup_, s2_.toEspresso_, error_);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberNode_AndSpecialize(receiver_, memberValue, valueValue);
            }

            /**
             * Slow path: builds the holder with a field lookup and a DynamicToEspresso converter,
             * takes or creates the shared profile, fences, publishes the holder, and sets bit 12.
             * If an earlier message created the profile, it is reused and only the holder is new.
             */
            private void writeMemberNode_AndSpecialize(StaticObject receiver, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                int s;
                s = this.state;
                WriteMemberData s2_ = this.insert(new WriteMemberData());
                LookupInstanceFieldNode lookup_ = s2_.insert(com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookup_, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s2_.lookup_ = lookup_;
                ToEspressoNode.DynamicToEspresso toEspresso_ = s2_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspresso_, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s2_.toEspresso_ = toEspresso_;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    this.error = error_;
                }
                // Here the fence comes after both holder children and the profile are stored. All
                // of them are therefore visible before writeMemberCache makes the holder
                // reachable.
                VarHandle.storeStoreFence();

                this.writeMemberCache = s2_;
                s |= 0b1000000000000L /* add-state_0 writeMember(StaticObject, String, Object, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */;
                this.state = s;
                EspressoInterop.writeMember(receiver, member, value, lookup_, toEspresso_, error_);
            }

            @Override
            public boolean isMemberInsertable(Object receiverValue, String memberValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isMemberInsertable(receiver_, memberValue);
                }
            }

            @Override
            public Object getMembers(Object receiverValue, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.getMembers(receiver_, includeInternal);
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiverValue, String memberValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10000000000000L) != 0 /* is-state_0 isMemberInvocable(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode) */) {
                    LookupVirtualMethodNode lookupMethod_ = this.isMemberInvocableLookupMethodCache;
                    if (lookupMethod_ != null) {
                        return EspressoInterop.isMemberInvocable(receiver_, memberValue, lookupMethod_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(receiver_, memberValue);
            }

            /**
             * Inserts the LookupVirtualMethodNode, fences, stores it, then sets bit 13 and asks
             * the helper.
             */
            private boolean isMemberInvocableNode_AndSpecialize(StaticObject receiver, String member) {
                int s;
                s = this.state;
                LookupVirtualMethodNode lookupMethod_ = this.insert(com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod_, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();

                this.isMemberInvocableLookupMethodCache = lookupMethod_;
                s |= 0b10000000000000L /* add-state_0 isMemberInvocable(StaticObject, String, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode) */;
                this.state = s;
                return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod_);
            }

            @Override
            public Object invokeMember(Object receiverValue, String memberValue, Object... argumentsValue) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b100000000000000L) != 0 /* is-state_0 invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */) {
                    InvokeMemberData s3_ = this.invokeMemberCache;
                    if (s3_ != null) {
                        InteropLibrary receiverInterop = this;
                        return EspressoInterop.invokeMember(receiver_, memberValue, argumentsValue, receiverInterop, s3_.lookupMethod_, s3_.selectorNode_, s3_.invoke_, s3_.toEspressoNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(receiver_, memberValue, argumentsValue);
            }

            /**
             * Slow path: creates the holder and its four children in a fixed order, null-checking
             * each, then fences, publishes the holder and sets bit 14. None of them is the error
             * profile, so this path never creates it.
             */
            private Object invokeMemberNode_AndSpecialize(StaticObject receiver, String member, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int s;
                s = this.state;
                InteropLibrary receiverInterop = null;
                InvokeMemberData s3_ = this.insert(new InvokeMemberData());
                receiverInterop = this;
                LookupVirtualMethodNode lookupMethod_ = s3_.insert(com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod_, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.lookupMethod_ = lookupMethod_;
                OverLoadedMethodSelectorNode selectorNode_ = s3_.insert(com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen.create());
                Objects.requireNonNull(selectorNode_, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.selectorNode_ = selectorNode_;
                InvokeEspressoNode invoke_ = s3_.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke_, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.invoke_ = invoke_;
                ToEspressoNode.DynamicToEspresso toEspressoNode_ = s3_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspressoNode_, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.toEspressoNode_ = toEspressoNode_;
                VarHandle.storeStoreFence();

                this.invokeMemberCache = s3_;
                s |= 0b100000000000000L /* add-state_0 invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */;
                this.state = s;
                return EspressoInterop.invokeMember(receiver, member, arguments, receiverInterop, lookupMethod_, selectorNode_, invoke_, toEspressoNode_);
            }

            @Override
            public boolean isDate(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isDate(receiver_);
                }
            }

            @Override
            public LocalDate asDate(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1000000000000000L) != 0 /* is-state_0 asDate(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return EspressoInterop.asDate(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateNode_AndSpecialize(receiver_);
            }

            /**
             * Same steps as the other profile-only slow paths: reuse or create error, fence before
             * publishing a new profile, set bit 15, then convert.
             */
            private LocalDate asDateNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b1000000000000000L /* add-state_0 asDate(StaticObject, BranchProfile) */;
                this.state = s;
                return EspressoInterop.asDate(receiver, error_);
            }

            @Override
            public boolean isTime(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isTime(receiver_);
                }
            }

            @Override
            public LocalTime asTime(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10000000000000000L) != 0 /* is-state_0 asTime(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return EspressoInterop.asTime(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeNode_AndSpecialize(receiver_);
            }

            private LocalTime asTimeNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b10000000000000000L /* add-state_0 asTime(StaticObject, BranchProfile) */;
                this.state = s;
                return EspressoInterop.asTime(receiver, error_);
            }

            @Override
            public boolean isTimeZone(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isTimeZone(receiver_);
                }
            }

            @Override
            public ZoneId asTimeZone(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b100000000000000000L) != 0 /* is-state_0 asTimeZone(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return EspressoInterop.asTimeZone(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneNode_AndSpecialize(receiver_);
            }

            private ZoneId asTimeZoneNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b100000000000000000L /* add-state_0 asTimeZone(StaticObject, BranchProfile) */;
                this.state = s;
                return EspressoInterop.asTimeZone(receiver, error_);
            }

            @Override
            public Instant asInstant(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b1000000000000000000L) != 0 /* is-state_0 asInstant(StaticObject, InteropLibrary, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        InteropLibrary self__ = this;
                        return EspressoInterop.asInstant(receiver_, self__, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asInstantNode_AndSpecialize(receiver_);
            }

            private Instant asInstantNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                InteropLibrary self_ = null;
                self_ = this;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b1000000000000000000L /* add-state_0 asInstant(StaticObject, InteropLibrary, BranchProfile) */;
                this.state = s;
                return EspressoInterop.asInstant(receiver, self_, error_);
            }

            @Override
            public boolean isDuration(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return EspressoInterop.isDuration(receiver_);
                }
            }

            @Override
            public Duration asDuration(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                int s;
                s = this.state;
                if ((s & 0b10000000000000000000L) != 0 /* is-state_0 asDuration(StaticObject, BranchProfile) */) {
                    BranchProfile error_ = this.error;
                    if (error_ != null) {
                        return EspressoInterop.asDuration(receiver_, error_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationNode_AndSpecialize(receiver_);
            }

            private Duration asDurationNode_AndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int s;
                s = this.state;
                BranchProfile error_ = this.error;
                if (error_ == null) {
                    error_ = BranchProfile.create();
                    if (error_ == null) {
                        throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = error_;
                }

                s |= 0b10000000000000000000L /* add-state_0 asDuration(StaticObject, BranchProfile) */;
                this.state = s;
                return EspressoInterop.asDuration(receiver, error_);
            }

            @Override
            public ExceptionType getExceptionType(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.getExceptionType(receiver_);
                }
            }

            @Override
            public boolean isException(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.isException(receiver_);
                }
            }

            @Override
            public RuntimeException throwException(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.throwException(receiver_);
                }
            }

            @Override
            public boolean hasExceptionCause(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.hasExceptionCause(receiver_);
                }
            }

            @Override
            public Object getExceptionCause(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.getExceptionCause(receiver_);
                }
            }

            @Override
            public boolean hasExceptionMessage(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.hasExceptionMessage(receiver_);
                }
            }

            @Override
            public Object getExceptionMessage(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver_ = (StaticObject) dynamicDispatch.cast(receiverValue);
                {
                    return ThrowableInterop.getExceptionMessage(receiver_);
                }
            }

            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child LookupInstanceFieldNode lookupField_;
                @Node.Child LookupVirtualMethodNode lookupMethod_;

                ReadMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child LookupInstanceFieldNode lookupField_;
                @Node.Child LookupVirtualMethodNode lookupMethod_;

                IsMemberReadableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child LookupInstanceFieldNode lookup_;
                @Node.Child ToEspressoNode.DynamicToEspresso toEspresso_;

                WriteMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child LookupVirtualMethodNode lookupMethod_;
                @Node.Child OverLoadedMethodSelectorNode selectorNode_;
                @Node.Child InvokeEspressoNode invoke_;
                @Node.Child ToEspressoNode.DynamicToEspresso toEspressoNode_;

                InvokeMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

        }

        @GeneratedBy(ThrowableInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            /**
             * Holds the uncached dispatch library. It is never inserted, and only accepts reads
             * it.
             */
            @Node.Child private DynamicDispatchLibrary dynamicDispatch;

            protected Uncached(Object receiver) {
                dynamicDispatch = (DynamicDispatchLibrary)ThrowableInteropGen.DYNAMIC_DISPATCH_LIBRARY.getUncached(receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                // Same test as Cached.accepts. The boundary keeps partial evaluation from inlining
                // the uncached dispatch lookup.
                return dynamicDispatch.accepts(receiver) && dynamicDispatch.dispatch(receiver) == ThrowableInterop.class;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The receiver is cast straight to StaticObject without the dispatch library's
                // cast. The assert only runs with assertions enabled.
                return BaseInterop.isNull((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.isString((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.asString((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.isMetaObject((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // BranchProfile.getUncached stands in for the shared error profile, so nothing is
                // stored and repeated calls behave the same.
                return BaseInterop.getMetaQualifiedName(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return BaseInterop.getMetaSimpleName(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return BaseInterop.isMetaInstance(receiver_, instance, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.hasMetaObject((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return BaseInterop.getMetaObject(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.hasMetaParents((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return BaseInterop.getMetaParents(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public TriState isIdenticalOrUndefined(Object receiver, Object other) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Uses the uncached IsIdenticalOrUndefinedImplNode in place of the cached child.
                return BaseInterop.isIdenticalOrUndefined(receiver_, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.identityHashCode((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.hasLanguage((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.getLanguage((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.toDisplayString((StaticObject) receiver, allowSideEffects);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isBoolean((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asBoolean((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isNumber((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInByte((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInShort((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInInt((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInLong((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInFloat((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInDouble((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInBigInteger((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asByte((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asShort((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asInt((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asLong((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asFloat((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asDouble((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asBigInteger((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Passes this Uncached library as the InteropLibrary argument, so the helper's
                // further messages stay on the uncached path.
                return EspressoInterop.getArraySize(receiver_, this, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.hasArrayElements((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // The uncached ReadArrayElementImplNode replaces the cached child. The index is
                // forwarded unchecked.
                return EspressoInterop.readArrayElement(receiver_, index, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // The uncached WriteArrayElementImplNode performs the write. Any exception from
                // the helper reaches the caller.
                EspressoInterop.writeArrayElement(receiver_, index, value, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                InteropLibrary self__ = this;
                // Like the cached version, it passes this library as the third argument and uses
                // no uncached node.
                return EspressoInterop.isArrayElementReadable(receiver_, index, self__);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                InteropLibrary self__ = this;
                return EspressoInterop.isArrayElementReadable(receiver_, index, self__);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isArrayElementInsertable((StaticObject) receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object readMember(Object receiver, String member) throws UnknownIdentifierException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // This override declares only UnknownIdentifierException, so the helper, when
                // called with these uncached lookups, can throw no other checked exception.
                return EspressoInterop.readMember(receiver_, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.hasMembers((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberReadable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Uses the same two uncached lookups as readMember. No per-message node exists
                // here to keep them apart.
                return EspressoInterop.isMemberReadable(receiver_, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberModifiable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Only the uncached field lookup is passed; no method lookup is involved.
                return EspressoInterop.isMemberModifiable(receiver_, member, LookupInstanceFieldNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void writeMember(Object receiver, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // All three cached values of the Cached path are replaced by uncached ones: field
                // lookup, DynamicToEspresso converter and branch profile.
                EspressoInterop.writeMember(receiver_, member, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isMemberInsertable((StaticObject) receiver, member);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.getMembers((StaticObject) receiver, includeInternal);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberInvocable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Only an uncached method lookup is passed to the helper.
                return EspressoInterop.isMemberInvocable(receiver_, member, LookupVirtualMethodNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object invokeMember(Object receiver, String member, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Passes this library as the receiver library, plus uncached lookup, selector,
                // invoke and converter nodes. The override declares no
                // UnsupportedMessageException.
                return EspressoInterop.invokeMember(receiver_, member, arguments, this, LookupVirtualMethodNodeGen.getUncached(), com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isDate((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // The time conversions pass the uncached profile. They keep nothing between calls.
                return EspressoInterop.asDate(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isTime((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return EspressoInterop.asTime(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isTimeZone(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isTimeZone((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return EspressoInterop.asTimeZone(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Instant asInstant(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                // Like getArraySize, it passes this Uncached library so the helper's further
                // messages use the uncached path.
                return EspressoInterop.asInstant(receiver_, this, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isDuration((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Duration asDuration(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver_ = (StaticObject) receiver;
                return EspressoInterop.asDuration(receiver_, BranchProfile.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ExceptionType getExceptionType(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The exception messages cast directly and forward to ThrowableInterop, the same
                // helpers Cached uses.
                return ThrowableInterop.getExceptionType((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isException(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ThrowableInterop.isException((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public RuntimeException throwException(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Returns the helper's RuntimeException to the caller; it does not throw it here.
                return ThrowableInterop.throwException((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasExceptionCause(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ThrowableInterop.hasExceptionCause((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getExceptionCause(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ThrowableInterop.getExceptionCause((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasExceptionMessage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ThrowableInterop.hasExceptionMessage((StaticObject) receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getExceptionMessage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Stateless. Any UnsupportedMessageException from
                // ThrowableInterop.getExceptionMessage reaches the caller unchanged.
                return ThrowableInterop.getExceptionMessage((StaticObject) receiver);
            }

        }
    }
}
