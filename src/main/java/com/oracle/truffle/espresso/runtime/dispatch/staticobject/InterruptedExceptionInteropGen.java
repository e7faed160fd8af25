/*
 * Connects Espresso StaticObject receivers, whose dynamic dispatch resolves to
 * InterruptedExceptionInterop, to the Truffle InteropLibrary protocol. A static initializer
 * registers one LibraryExport for StaticObject. That export builds either an Uncached library,
 * which forwards every message behind a TruffleBoundary using uncached helper singletons, or a
 * Cached library node, which creates its helper nodes and profiles on first use. Messages are
 * forwarded to static methods of BaseInterop, EspressoInterop and ThrowableInterop; only
 * getExceptionType goes to InterruptedExceptionInterop itself. In the Cached library, one int of
 * state bits records which stateful messages have already specialized, and one BranchProfile is
 * shared by every message that takes an error profile.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
 * Holds only the export class, the dispatch library factory and the static registration. The
 * private constructor prevents instances, so the class is used only for its static side effect:
 * registering the export when the class is initialized.
 */
@GeneratedBy(InterruptedExceptionInterop.class)
final class InterruptedExceptionInteropGen {

    /**
     * Export of InteropLibrary for receivers of class StaticObject. Library lookup calls
     * createUncached or createCached once per receiver. Both methods assume a StaticObject.
     * Whether this export, and not another one for the same receiver class, handles a given
     * receiver is decided later by the libraries' accepts methods.
     */
    @GeneratedBy(InterruptedExceptionInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Binds this export to InteropLibrary as the library and to StaticObject as the receiver
         * class. The two boolean flags and the integer are passed to LibraryExport exactly as
         * written.
         */
        private InteropLibraryExports() {
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        /**
         * Returns a new Uncached instance on every call. Its constructor resolves the uncached
         * dynamic dispatch library for this receiver, so a non-StaticObject receiver would violate
         * the precondition. The assertion catches that only when assertions are enabled.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof StaticObject;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        /**
         * Returns a new Cached node with all state bits clear and no helper nodes. Each of its
         * stateful messages fills in its caches on its first call, which requires the node to be
         * adopted into an AST first, as assertAdopted checks in every message.
         */
        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof StaticObject;
            return new Cached(receiver);
        }

        /**
         * Library used where no AST node is available. Every message is marked TruffleBoundary,
         * casts the receiver directly to StaticObject, and passes uncached singletons
         * (BranchProfile.getUncached and the getUncached node factories) in place of the profiles
         * and nodes that Cached keeps as fields. DenyReplace forbids node replacement for this
         * class.
         */
        @GeneratedBy(InterruptedExceptionInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            /**
             * Uncached dispatch library resolved in the constructor. accepts uses it to ask
             * whether a receiver dispatches to InterruptedExceptionInterop. Unlike the Cached
             * counterpart, it is never used to cast the receiver.
             */
            @Child
            private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * The cast is needed because the factory returns the library type in general form.
             * Nothing here calls insert, since this library is never adopted.
             */
            protected Uncached(Object receiver) {
                dynamicDispatch_ = (DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached(receiver);
            }

            /**
             * Both tests are required, and in this order: the dispatch library must accept the
             * receiver before dispatch is asked. The receiver is handled here only when its
             * dispatch class is exactly InterruptedExceptionInterop, so a StaticObject with any
             * other dispatch class is rejected and served by another export.
             */
            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == InterruptedExceptionInterop.class;
            }

            /**
             * Returning false keeps this library from being inserted as a child of an AST. That
             * fits its design: it holds no per-site caches and crosses a boundary on every
             * message.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as megamorphic because one instance answers for any accepted receiver
             * without specializing on anything.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Same pattern as every message that follows. The assertion checks accepts only when
             * assertions are enabled. After that, the plain cast relies on the caller having
             * checked acceptance; an unaccepted non-StaticObject receiver would fail here with
             * ClassCastException.
             */
            @Override
            @TruffleBoundary
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.isNull(castReceiver_);
            }

            /**
             * String, meta-object, identity and language queries are answered by BaseInterop,
             * while EspressoInterop handles the value, array, member and time queries further
             * down.
             */
            @Override
            @TruffleBoundary
            public boolean isString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.isString(castReceiver_);
            }

            /**
             * UnsupportedMessageException from BaseInterop passes through unchanged. The boundary
             * annotation does not catch or wrap it.
             */
            @Override
            @TruffleBoundary
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.asString(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean isMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.isMetaObject(castReceiver_);
            }

            /**
             * Every Uncached message that takes an error profile receives
             * BranchProfile.getUncached(). This path therefore records no branch state, while the
             * Cached library shares one real profile for the same messages.
             */
            @Override
            @TruffleBoundary
            public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.getMetaQualifiedName(castReceiver_, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.getMetaSimpleName(castReceiver_, BranchProfile.getUncached());
            }

            /**
             * The instance argument is passed through untouched. Only the receiver is cast,
             * because acceptance was checked only for the receiver.
             */
            @Override
            @TruffleBoundary
            public boolean isMetaInstance(Object receiver_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.isMetaInstance(castReceiver_, instance, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.hasMetaObject(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.getMetaObject(castReceiver_, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaParents(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.hasMetaParents(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.getMetaParents(castReceiver_, BranchProfile.getUncached());
            }

            /**
             * The identity comparison needs a helper node. The uncached instance from
             * BaseInteropFactory takes the place of the node that Cached creates once and keeps in
             * isIdenticalOrUndefinedNode_.
             */
            @Override
            @TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.isIdenticalOrUndefined(castReceiver_, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            /**
             * identityHashCode may throw UnsupportedMessageException from BaseInterop. It does not
             * consult accepts beyond the assertion.
             */
            @Override
            @TruffleBoundary
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.identityHashCode(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.hasLanguage(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.getLanguage(castReceiver_);
            }

            /**
             * allowSideEffects is forwarded as given. BaseInterop decides what the display string
             * may evaluate.
             */
            @Override
            @TruffleBoundary
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return BaseInterop.toDisplayString(castReceiver_, allowSideEffects);
            }

            /**
             * From here until the exception messages, calls go to EspressoInterop instead of
             * BaseInterop. The primitive checks and conversions take only the receiver and no
             * profile.
             */
            @Override
            @TruffleBoundary
            public boolean isBoolean(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isBoolean(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asBoolean(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean isNumber(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isNumber(castReceiver_);
            }

            /**
             * The fitsIn family answers whether the receiver's value can be represented in the
             * named type. The matching asX methods below convert it or throw
             * UnsupportedMessageException from EspressoInterop.
             */
            @Override
            @TruffleBoundary
            public boolean fitsInByte(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInByte(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInShort(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInShort(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInInt(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInInt(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInLong(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInLong(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInFloat(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInFloat(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInDouble(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInDouble(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInBigInteger(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.fitsInBigInteger(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public byte asByte(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asByte(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public short asShort(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asShort(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public int asInt(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asInt(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public long asLong(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asLong(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public float asFloat(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asFloat(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public double asDouble(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asDouble(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asBigInteger(castReceiver_);
            }

            /**
             * Passes this library as the receiver library so that EspressoInterop can send further
             * interop messages to the same receiver. Here those messages take the uncached
             * boundary path.
             */
            @Override
            @TruffleBoundary
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.getArraySize(castReceiver_, this, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.hasArrayElements(castReceiver_);
            }

            /**
             * The uncached ReadArrayElementImplNode performs the read. UnsupportedMessageException
             * and InvalidArrayIndexException from it propagate unchanged to the caller.
             */
            @Override
            @TruffleBoundary
            public Object readArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.readArrayElement(castReceiver_, index, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
            }

            /**
             * Writes use the uncached WriteArrayElementImplNode. Besides the index exceptions,
             * UnsupportedTypeException can come back when the value does not suit the element
             * type, as the declared throws list shows.
             */
            @Override
            @TruffleBoundary
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                EspressoInterop.writeArrayElement(castReceiver_, index, value, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementReadable(castReceiver_, index, this);
            }

            /**
             * Passes this library, as getArraySize does, so the helper can query the same receiver
             * through this uncached instance.
             */
            @Override
            @TruffleBoundary
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementReadable(castReceiver_, index, this);
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isArrayElementInsertable(castReceiver_, index);
            }

            /**
             * A member read consults both a field lookup and a virtual method lookup, both
             * uncached here. The Cached library keeps the same two lookups together in one
             * ReadMemberData holder.
             */
            @Override
            @TruffleBoundary
            public Object readMember(Object receiver_, String member) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.readMember(castReceiver_, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.hasMembers(castReceiver_);
            }

            /**
             * Readability uses the same field and method lookups as readMember, so a name counts
             * as readable through either kind of member.
             */
            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isMemberReadable(castReceiver_, member, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * Modifiability consults only the field lookup; no method lookup is passed.
             */
            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isMemberModifiable(castReceiver_, member, LookupInstanceFieldNodeGen.getUncached());
            }

            /**
             * A write needs a field lookup, a dynamic conversion of the incoming value into an
             * Espresso value, and an error profile. The Cached path stores the first two in
             * WriteMemberData and takes the profile from the shared error_ field.
             */
            @Override
            @TruffleBoundary
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                EspressoInterop.writeMember(castReceiver_, member, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(),
                                BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isMemberInsertable(castReceiver_, member);
            }

            /**
             * includeInternal is passed straight to EspressoInterop, which builds the member
             * collection.
             */
            @Override
            @TruffleBoundary
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.getMembers(castReceiver_, includeInternal);
            }

            /**
             * Invocability consults only the virtual method lookup. Fields are not considered for
             * this check.
             */
            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isMemberInvocable(castReceiver_, member, LookupVirtualMethodNodeGen.getUncached());
            }

            /**
             * Invocation combines four helpers, in order: method lookup, overload selection, the
             * Espresso invoke node and dynamic argument conversion. This library itself is passed
             * as the receiver interop, and the varargs array reaches EspressoInterop unchanged.
             */
            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.invokeMember(castReceiver_, member, arguments, this, LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(),
                                InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            /**
             * Date, time, time zone and duration queries follow the same split: the isX checks
             * take no profile, while the asX conversions take the uncached profile.
             */
            @Override
            @TruffleBoundary
            public boolean isDate(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isDate(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asDate(castReceiver_, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTime(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isTime(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asTime(castReceiver_, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTimeZone(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isTimeZone(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asTimeZone(castReceiver_, BranchProfile.getUncached());
            }

            /**
             * asInstant is the only time conversion that also receives this library. That lets
             * EspressoInterop combine other interop answers for the same receiver.
             */
            @Override
            @TruffleBoundary
            public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asInstant(castReceiver_, this, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDuration(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.isDuration(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return EspressoInterop.asDuration(castReceiver_, BranchProfile.getUncached());
            }

            /**
             * The only message answered by InterruptedExceptionInterop itself. Every other
             * exception message here goes to ThrowableInterop.
             */
            @Override
            @TruffleBoundary
            public ExceptionType getExceptionType(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return InterruptedExceptionInterop.getExceptionType(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean isException(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return ThrowableInterop.isException(castReceiver_);
            }

            /**
             * The RuntimeException from ThrowableInterop.throwException is returned as is.
             */
            @Override
            @TruffleBoundary
            public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return ThrowableInterop.throwException(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean hasExceptionCause(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return ThrowableInterop.hasExceptionCause(castReceiver_);
            }

            /**
             * Cause and message queries delegate to ThrowableInterop without any profile. The
             * has/get pairs mirror each other, with get throwing UnsupportedMessageException when
             * unsupported.
             */
            @Override
            @TruffleBoundary
            public Object getExceptionCause(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return ThrowableInterop.getExceptionCause(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public boolean hasExceptionMessage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return ThrowableInterop.hasExceptionMessage(castReceiver_);
            }

            @Override
            @TruffleBoundary
            public Object getExceptionMessage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject castReceiver_ = (StaticObject) receiver_;
                return ThrowableInterop.getExceptionMessage(castReceiver_);
            }

        }

        /**
         * Node-based library tied to one AST location. It starts with no helpers and all state
         * bits clear. The first call of a stateful message leaves compiled code, then runs that
         * message's AndSpecialize method in the interpreter, which creates and adopts the helpers,
         * publishes them, sets the message's bit in stateBits_ and finishes the call. Later calls
         * check the bit and the field, then use the cached objects directly.
         */
        @GeneratedBy(InterruptedExceptionInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Cached dispatch library, adopted as a child by the constructor. Besides serving
             * accepts, it supplies cast, which every message here uses instead of the plain cast
             * in Uncached.
             */
            @Child
            private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * One bit per stateful message, numbered in declaration order from bit 0
             * (getMetaQualifiedName) to bit 19 (asDuration). Bits are only ever set, never
             * cleared. CompilationFinal lets compiled code treat the value as a constant; every
             * change follows transferToInterpreterAndInvalidate. Example: once getMetaObject
             * (0b1000 = 8) and readMember (0b1000000000 = 512) have run, the value is 520.
             */
            @CompilerDirectives.CompilationFinal
            private int stateBits_;
            /**
             * BranchProfile shared by getMetaQualifiedName, getMetaSimpleName, isMetaInstance,
             * getMetaObject, getMetaParents, getArraySize, writeMember, asDate, asTime,
             * asTimeZone, asInstant and asDuration. The first of these to specialize creates it;
             * the others reuse the same object. A null value therefore means none of them has run
             * yet.
             */
            @CompilerDirectives.CompilationFinal
            private BranchProfile error_;
            /**
             * Identity helper for isIdenticalOrUndefined, paired with bit 5 (0b100000 = 32).
             */
            @Child
            private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode_;
            /**
             * Element read helper for readArrayElement, paired with bit 7 (0b10000000 = 128).
             */
            @Child
            private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementCache_;
            /**
             * Element write helper for writeArrayElement, paired with bit 8 (256).
             */
            @Child
            private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementCache_;
            /**
             * Holder of the field and method lookups used by readMember, paired with bit 9 (512).
             */
            @Child
            private ReadMemberData readMemberCache_;
            /**
             * Separate holder for isMemberReadable, paired with bit 10 (1024). It has its own
             * lookup nodes rather than sharing readMember's, although it holds the same two kinds.
             */
            @Child
            private IsMemberReadableData isMemberReadableCache_;
            /**
             * Field lookup for isMemberModifiable, paired with bit 11 (2048). It is stored
             * directly because that message needs only this one helper.
             */
            @Child
            private LookupInstanceFieldNode isMemberModifiableLookup_;
            /**
             * Holder of the field lookup and value converter for writeMember, paired with bit 12
             * (4096). The error profile for writeMember comes from error_ instead.
             */
            @Child
            private WriteMemberData writeMemberCache_;
            /**
             * Method lookup for isMemberInvocable, paired with bit 13 (8192).
             */
            @Child
            private LookupVirtualMethodNode isMemberInvocableLookupMethod_;
            /**
             * Holder of the four helpers used by invokeMember, paired with bit 14 (16384).
             */
            @Child
            private InvokeMemberData invokeMemberCache_;

            /**
             * insert makes the dispatch library a child of this node, so it moves with this node
             * when the node is adopted. DYNAMIC_DISPATCH_LIBRARY.create is given the receiver this
             * library was created for.
             */
            protected Cached(Object receiver) {
                dynamicDispatch_ = insert((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.create(receiver));
            }

            /**
             * Same test as in Uncached, but without a boundary, so the check can be compiled into
             * the caller.
             */
            @Override
            public boolean accepts(Object receiver) {
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == InterruptedExceptionInterop.class;
            }

            /**
             * Stateless messages like this one only assert acceptance and adoption, cast through
             * the dispatch library and delegate. assertAdopted fails if the node has not yet been
             * inserted into an AST.
             */
            @Override
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.isNull(castReceiver_);
            }

            @Override
            public boolean isString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.isString(castReceiver_);
            }

            @Override
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.asString(castReceiver_);
            }

            @Override
            public boolean isMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.isMetaObject(castReceiver_);
            }

            /**
             * The fast path needs bit 0 set and error_ non-null. Both are read because the bit and
             * the field are written in separate steps. Otherwise,
             * transferToInterpreterAndInvalidate discards compiled code that assumed the old state
             * before specializing, so specialization always runs in the interpreter.
             */
            @Override
            public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                // Reading stateBits_ once into a local gives the check one consistent snapshot of
                // the bits.
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b1) != 0 && (error__ = this.error_) != null) {
                        return BaseInterop.getMetaQualifiedName(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return getMetaQualifiedNameAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * Reuses error_ if another message already created it; otherwise creates a new
             * profile. The profile is stored before bit 0 is set, so a later caller that sees the
             * bit set also finds error_ non-null.
             */
            private Object getMetaQualifiedNameAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        // A null profile cannot be stored, since null in error_ means no profile
                        // has been created yet. This branch reports such a result with an
                        // IllegalStateException instead.
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                // The field is written only while still null, so a profile created earlier by
                // another message is never replaced. The fence makes the profile's own writes
                // visible to other threads before its reference is.
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                // Example: if only getMetaObject had specialized, state_0 is 0b1000 = 8 and
                // becomes 0b1001 = 9 here. The new value is stored only after error_ is in place.
                state_0 = state_0 | 0b1 /* add active state for getMetaQualifiedName */;
                this.stateBits_ = state_0;
                return BaseInterop.getMetaQualifiedName(castReceiver_, error__);
            }

            /**
             * Looks only at bit 0. It reports UNINITIALIZED until getMetaQualifiedName has
             * specialized and MONOMORPHIC afterwards, whatever the other nineteen bits hold.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = this.stateBits_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Same scheme as getMetaQualifiedName but with bit 1 (0b10 = 2). The profile found in
             * error_ may have been created by any earlier stateful message.
             */
            @Override
            public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b10) != 0 && (error__ = this.error_) != null) {
                        return BaseInterop.getMetaSimpleName(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return getMetaSimpleNameAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * If getMetaQualifiedName ran first, error_ is already set: the creation branch and
             * the store are skipped, and only bit 1 is added.
             */
            private Object getMetaSimpleNameAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b10 /* add active state for getMetaSimpleName */;
                this.stateBits_ = state_0;
                return BaseInterop.getMetaSimpleName(castReceiver_, error__);
            }

            /**
             * Bit 2 (0b100 = 4) guards the fast path. The instance argument is carried through to
             * the specializing method so the first call can still finish.
             */
            @Override
            public boolean isMetaInstance(Object receiver_, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b100) != 0 && (error__ = this.error_) != null) {
                        return BaseInterop.isMetaInstance(castReceiver_, instance, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return isMetaInstanceAndSpecialize(castReceiver_, instance);
                    }
                }
            }

            /**
             * Adds bit 2 after making sure the shared profile exists. The instance argument plays
             * no part in specialization.
             */
            private boolean isMetaInstanceAndSpecialize(StaticObject castReceiver_, Object instance) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b100 /* add active state for isMetaInstance */;
                this.stateBits_ = state_0;
                return BaseInterop.isMetaInstance(castReceiver_, instance, error__);
            }

            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasMetaObject(castReceiver_);
            }

            /**
             * Bit 3 (0b1000 = 8) guards the fast path, with the shared error profile as the only
             * cached object.
             */
            @Override
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b1000) != 0 && (error__ = this.error_) != null) {
                        return BaseInterop.getMetaObject(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return getMetaObjectAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * Creates the shared profile only if no earlier stateful message has done so, then
             * adds bit 3.
             */
            private Object getMetaObjectAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b1000 /* add active state for getMetaObject */;
                this.stateBits_ = state_0;
                return BaseInterop.getMetaObject(castReceiver_, error__);
            }

            @Override
            public boolean hasMetaParents(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasMetaParents(castReceiver_);
            }

            /**
             * Bit 4 (0b10000 = 16) guards the fast path for the parent list of a meta-object.
             */
            @Override
            public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b10000) != 0 && (error__ = this.error_) != null) {
                        return BaseInterop.getMetaParents(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return getMetaParentsAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * Same ordering as the other profile users: ensure the profile, publish it if new,
             * then set bit 4.
             */
            private Object getMetaParentsAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b10000 /* add active state for getMetaParents */;
                this.stateBits_ = state_0;
                return BaseInterop.getMetaParents(castReceiver_, error__);
            }

            /**
             * Protected, like the InteropLibrary method it overrides. Bit 5 (32) together with a
             * non-null isIdenticalOrUndefinedNode_ selects the cached identity helper.
             */
            @Override
            protected TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BaseInterop.IsIdenticalOrUndefinedImplNode node__;
                {
                    if ((state_0 & 0b100000) != 0 && (node__ = this.isIdenticalOrUndefinedNode_) != null) {
                        return BaseInterop.isIdenticalOrUndefined(castReceiver_, other, node__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return isIdenticalOrUndefinedAndSpecialize(castReceiver_, other);
                    }
                }
            }

            /**
             * Creates the helper whenever this runs and stores it, without first checking the
             * field. insert adopts the helper as a child of this library before it is published.
             */
            private TriState isIdenticalOrUndefinedAndSpecialize(StaticObject castReceiver_, Object other) {
                int state_0 = this.stateBits_;
                BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.insert((BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create()));
                // requireNonNull turns a null from the factory into a NullPointerException
                // carrying this message, because null in the field means the helper has not been
                // created.
                Objects.requireNonNull(node__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Publication order: build and adopt the node, fence, store the field, then set
                // the bit. A reader that passes the bit test and loads a non-null field therefore
                // sees a fully built node.
                VarHandle.storeStoreFence();
                this.isIdenticalOrUndefinedNode_ = node__;
                state_0 = state_0 | 0b100000 /* add active state for isIdenticalOrUndefined */;
                this.stateBits_ = state_0;
                return BaseInterop.isIdenticalOrUndefined(castReceiver_, other, node__);
            }

            /**
             * Stateless, like the language and display messages that follow: no bit and no cached
             * helper.
             */
            @Override
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.identityHashCode(castReceiver_);
            }

            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.hasLanguage(castReceiver_);
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.getLanguage(castReceiver_);
            }

            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return BaseInterop.toDisplayString(castReceiver_, allowSideEffects);
            }

            @Override
            public boolean isBoolean(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isBoolean(castReceiver_);
            }

            @Override
            public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asBoolean(castReceiver_);
            }

            @Override
            public boolean isNumber(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isNumber(castReceiver_);
            }

            @Override
            public boolean fitsInByte(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInByte(castReceiver_);
            }

            @Override
            public boolean fitsInShort(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInShort(castReceiver_);
            }

            @Override
            public boolean fitsInInt(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInInt(castReceiver_);
            }

            @Override
            public boolean fitsInLong(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInLong(castReceiver_);
            }

            @Override
            public boolean fitsInFloat(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInFloat(castReceiver_);
            }

            @Override
            public boolean fitsInDouble(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInDouble(castReceiver_);
            }

            @Override
            public boolean fitsInBigInteger(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.fitsInBigInteger(castReceiver_);
            }

            @Override
            public byte asByte(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asByte(castReceiver_);
            }

            @Override
            public short asShort(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asShort(castReceiver_);
            }

            @Override
            public int asInt(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asInt(castReceiver_);
            }

            @Override
            public long asLong(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asLong(castReceiver_);
            }

            @Override
            public float asFloat(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asFloat(castReceiver_);
            }

            @Override
            public double asDouble(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asDouble(castReceiver_);
            }

            @Override
            public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.asBigInteger(castReceiver_);
            }

            /**
             * Bit 6 (0b1000000 = 64). receiverLib is this cached library, so messages
             * EspressoInterop sends back to the receiver go through this node and its caches
             * instead of an uncached path.
             */
            @Override
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    // The library reference is rebuilt from this on every call, not stored,
                    // because it is always this node.
                    if ((state_0 & 0b1000000) != 0 && (error__ = this.error_) != null) {
                        InteropLibrary receiverLib = this;
                        return EspressoInterop.getArraySize(castReceiver_, receiverLib, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return getArraySizeAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * receiverLib is set to this before the profile is resolved. Only the profile and bit
             * 6 are recorded as state.
             */
            private long getArraySizeAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                InteropLibrary receiverLib = null;
                receiverLib = this;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b1000000 /* add active state for getArraySize */;
                this.stateBits_ = state_0;
                return EspressoInterop.getArraySize(castReceiver_, receiverLib, error__);
            }

            @Override
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.hasArrayElements(castReceiver_);
            }

            /**
             * Bit 7 (128) plus a non-null readArrayElementCache_ selects the cached read helper.
             * The index is handed over as a long, unchanged.
             */
            @Override
            public Object readArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__;
                {
                    if ((state_0 & 0b10000000) != 0 && (readArrayElementNode__ = this.readArrayElementCache_) != null) {
                        return EspressoInterop.readArrayElement(castReceiver_, index, readArrayElementNode__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return readArrayElementAndSpecialize(castReceiver_, index);
                    }
                }
            }

            /**
             * Creates and adopts the read helper, fences, publishes it and only then sets bit 7,
             * so index errors thrown by the first read happen after the cache is already in place.
             */
            private Object readArrayElementAndSpecialize(StaticObject castReceiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                int state_0 = this.stateBits_;
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__ = this.insert((EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create()));
                Objects.requireNonNull(readArrayElementNode__, "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.readArrayElementCache_ = readArrayElementNode__;
                state_0 = state_0 | 0b10000000 /* add active state for readArrayElement */;
                this.stateBits_ = state_0;
                return EspressoInterop.readArrayElement(castReceiver_, index, readArrayElementNode__);
            }

            /**
             * Bit 8 (256) guards the cached write helper. The method returns right after
             * delegating because a write produces no value.
             */
            @Override
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__;
                {
                    if ((state_0 & 0b100000000) != 0 && (writeArrayElementNode__ = this.writeArrayElementCache_) != null) {
                        EspressoInterop.writeArrayElement(castReceiver_, index, value, writeArrayElementNode__);
                        return;
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        writeArrayElementAndSpecialize(castReceiver_, index, value);
                        return;
                    }
                }
            }

            /**
             * Same publication order as the read path. The first write itself runs only after bit
             * 8 is stored, so a write that throws still leaves the node specialized.
             */
            private void writeArrayElementAndSpecialize(StaticObject castReceiver_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                int state_0 = this.stateBits_;
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__ = this.insert((EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create()));
                Objects.requireNonNull(writeArrayElementNode__, "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.writeArrayElementCache_ = writeArrayElementNode__;
                state_0 = state_0 | 0b100000000 /* add active state for writeArrayElement */;
                this.stateBits_ = state_0;
                EspressoInterop.writeArrayElement(castReceiver_, index, value, writeArrayElementNode__);
                return;
            }

            @Override
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                InteropLibrary receiverLib = this;
                return EspressoInterop.isArrayElementReadable(castReceiver_, index, receiverLib);
            }

            /**
             * Uses no cache and no state bit. Like getArraySize, it passes this library as
             * receiverLib.
             */
            @Override
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                InteropLibrary receiverLib = this;
                return EspressoInterop.isArrayElementReadable(castReceiver_, index, receiverLib);
            }

            /**
             * Insertability needs no helper; EspressoInterop answers from the receiver and index
             * alone.
             */
            @Override
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isArrayElementInsertable(castReceiver_, index);
            }

            /**
             * Bit 9 (512). Both lookups live in one ReadMemberData node, so one field load yields
             * both and one store publishes both.
             */
            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                ReadMemberData readMemberCache__;
                {
                    // The holder's children are read at call time. They were set before the holder
                    // was published, so neither can be null here.
                    if ((state_0 & 0b1000000000) != 0 && (readMemberCache__ = this.readMemberCache_) != null) {
                        return EspressoInterop.readMember(castReceiver_, member, readMemberCache__.lookupField_, readMemberCache__.lookupMethod_);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return readMemberAndSpecialize(castReceiver_, member);
                    }
                }
            }

            /**
             * The holder is inserted into this library first, then each lookup into the holder, so
             * the lookups sit one level below the library in the tree. The holder is published
             * only after both lookups are set, so no reader ever sees a holder with a lookup
             * missing.
             */
            private Object readMemberAndSpecialize(StaticObject castReceiver_, String member) throws UnknownIdentifierException {
                int state_0 = this.stateBits_;
                ReadMemberData readMemberCache__ = this.insert((new ReadMemberData()));
                LookupInstanceFieldNode lookupField__;
                {
                    lookupField__ = readMemberCache__.insert((LookupInstanceFieldNodeGen.create()));
                    Objects.requireNonNull(lookupField__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    readMemberCache__.lookupField_ = lookupField__;
                }
                LookupVirtualMethodNode lookupMethod__;
                {
                    lookupMethod__ = readMemberCache__.insert((LookupVirtualMethodNodeGen.create()));
                    Objects.requireNonNull(lookupMethod__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    readMemberCache__.lookupMethod_ = lookupMethod__;
                }
                // One fence before the holder's store covers both lookups, since they were stored
                // into the holder before the fence.
                VarHandle.storeStoreFence();
                this.readMemberCache_ = readMemberCache__;
                state_0 = state_0 | 0b1000000000 /* add active state for readMember */;
                this.stateBits_ = state_0;
                // The first read uses the freshly created lookups directly.
                // UnknownIdentifierException from it propagates after the cache is already
                // published.
                return EspressoInterop.readMember(castReceiver_, member, lookupField__, lookupMethod__);
            }

            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.hasMembers(castReceiver_);
            }

            /**
             * Bit 10 (1024). Readability uses its own IsMemberReadableData holder, so a site that
             * both reads and checks a member carries two independent pairs of lookups.
             */
            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                IsMemberReadableData isMemberReadableCache__;
                {
                    if ((state_0 & 0b10000000000) != 0 && (isMemberReadableCache__ = this.isMemberReadableCache_) != null) {
                        return EspressoInterop.isMemberReadable(castReceiver_, member, isMemberReadableCache__.lookupField_, isMemberReadableCache__.lookupMethod_);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return isMemberReadableAndSpecialize(castReceiver_, member);
                    }
                }
            }

            /**
             * Mirrors readMemberAndSpecialize: holder first, then the field lookup, then the
             * method lookup, then the fence, the publication and the bit.
             */
            private boolean isMemberReadableAndSpecialize(StaticObject castReceiver_, String member) {
                int state_0 = this.stateBits_;
                IsMemberReadableData isMemberReadableCache__ = this.insert((new IsMemberReadableData()));
                LookupInstanceFieldNode lookupField__;
                {
                    lookupField__ = isMemberReadableCache__.insert((LookupInstanceFieldNodeGen.create()));
                    Objects.requireNonNull(lookupField__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    isMemberReadableCache__.lookupField_ = lookupField__;
                }
                LookupVirtualMethodNode lookupMethod__;
                {
                    lookupMethod__ = isMemberReadableCache__.insert((LookupVirtualMethodNodeGen.create()));
                    Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    isMemberReadableCache__.lookupMethod_ = lookupMethod__;
                }
                VarHandle.storeStoreFence();
                this.isMemberReadableCache_ = isMemberReadableCache__;
                state_0 = state_0 | 0b10000000000 /* add active state for isMemberReadable */;
                this.stateBits_ = state_0;
                return EspressoInterop.isMemberReadable(castReceiver_, member, lookupField__, lookupMethod__);
            }

            /**
             * Bit 11 (2048). Modifiability needs only a field lookup, so no holder node is used.
             */
            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                LookupInstanceFieldNode lookup__;
                {
                    if ((state_0 & 0b100000000000) != 0 && (lookup__ = this.isMemberModifiableLookup_) != null) {
                        return EspressoInterop.isMemberModifiable(castReceiver_, member, lookup__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return isMemberModifiableAndSpecialize(castReceiver_, member);
                    }
                }
            }

            /**
             * The field lookup is adopted directly by this library, unlike the lookups that belong
             * to holders.
             */
            private boolean isMemberModifiableAndSpecialize(StaticObject castReceiver_, String member) {
                int state_0 = this.stateBits_;
                LookupInstanceFieldNode lookup__ = this.insert((LookupInstanceFieldNodeGen.create()));
                Objects.requireNonNull(lookup__, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberModifiableLookup_ = lookup__;
                state_0 = state_0 | 0b100000000000 /* add active state for isMemberModifiable */;
                this.stateBits_ = state_0;
                return EspressoInterop.isMemberModifiable(castReceiver_, member, lookup__);
            }

            /**
             * Bit 12 (4096). The fast path needs three things: the bit, the WriteMemberData holder
             * and the shared error_ profile. Any of them missing sends the call to the
             * interpreter.
             */
            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                WriteMemberData writeMemberCache__;
                BranchProfile error__;
                {
                    // The profile is checked as well as the holder because it lives in a separate
                    // field that may be set by other messages.
                    if ((state_0 & 0b1000000000000) != 0 && (writeMemberCache__ = this.writeMemberCache_) != null && (error__ = this.error_) != null) {
                        EspressoInterop.writeMember(castReceiver_, member, value, writeMemberCache__.lookup_, writeMemberCache__.toEspresso_, error__);
                        return;
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        writeMemberAndSpecialize(castReceiver_, member, value);
                        return;
                    }
                }
            }

            /**
             * Builds the holder with a field lookup and a DynamicToEspresso converter, then takes
             * the shared profile or creates one. Both caches are in place before bit 12 is set.
             */
            private void writeMemberAndSpecialize(StaticObject castReceiver_, String member, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                int state_0 = this.stateBits_;
                WriteMemberData writeMemberCache__ = this.insert((new WriteMemberData()));
                LookupInstanceFieldNode lookup__;
                {
                    lookup__ = writeMemberCache__.insert((LookupInstanceFieldNodeGen.create()));
                    Objects.requireNonNull(lookup__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    writeMemberCache__.lookup_ = lookup__;
                }
                ToEspressoNode.DynamicToEspresso toEspresso__;
                {
                    toEspresso__ = writeMemberCache__.insert((ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                    Objects.requireNonNull(toEspresso__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    writeMemberCache__.toEspresso_ = toEspresso__;
                }
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    this.error_ = error__;
                }
                // The fence precedes the holder's publication, so its two children are visible
                // before writeMemberCache_ is.
                VarHandle.storeStoreFence();
                this.writeMemberCache_ = writeMemberCache__;
                state_0 = state_0 | 0b1000000000000 /* add active state for writeMember */;
                this.stateBits_ = state_0;
                // The first write runs with the same helpers now cached. Conversion or lookup
                // failures surface as UnsupportedTypeException or UnknownIdentifierException after
                // specialization is complete.
                EspressoInterop.writeMember(castReceiver_, member, value, lookup__, toEspresso__, error__);
                return;
            }

            /**
             * Insertability needs no lookup; EspressoInterop decides from the receiver and name.
             */
            @Override
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isMemberInsertable(castReceiver_, member);
            }

            /**
             * Member listing holds no state. includeInternal is forwarded unchanged.
             */
            @Override
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.getMembers(castReceiver_, includeInternal);
            }

            /**
             * Bit 13 (8192). Invocability checks only the method lookup, which is kept separately
             * from the one inside InvokeMemberData.
             */
            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                LookupVirtualMethodNode lookupMethod__;
                {
                    if ((state_0 & 0b10000000000000) != 0 && (lookupMethod__ = this.isMemberInvocableLookupMethod_) != null) {
                        return EspressoInterop.isMemberInvocable(castReceiver_, member, lookupMethod__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return isMemberInvocableAndSpecialize(castReceiver_, member);
                    }
                }
            }

            /**
             * A new method lookup is created and adopted here even if invokeMember already built
             * one, since the two messages do not share helpers.
             */
            private boolean isMemberInvocableAndSpecialize(StaticObject castReceiver_, String member) {
                int state_0 = this.stateBits_;
                LookupVirtualMethodNode lookupMethod__ = this.insert((LookupVirtualMethodNodeGen.create()));
                Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberInvocableLookupMethod_ = lookupMethod__;
                state_0 = state_0 | 0b10000000000000 /* add active state for isMemberInvocable */;
                this.stateBits_ = state_0;
                return EspressoInterop.isMemberInvocable(castReceiver_, member, lookupMethod__);
            }

            /**
             * Bit 14 (16384). receiverInterop is this library, and the four helpers come from one
             * InvokeMemberData holder. The arguments array is passed through unchanged.
             */
            @Override
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                InvokeMemberData invokeMemberCache__;
                {
                    // Holder children are read at call time. They were set before the holder was
                    // stored, so a published holder is always complete.
                    if ((state_0 & 0b100000000000000) != 0 && (invokeMemberCache__ = this.invokeMemberCache_) != null) {
                        InteropLibrary receiverInterop = this;
                        return EspressoInterop.invokeMember(castReceiver_, member, arguments, receiverInterop, invokeMemberCache__.lookupMethod_, invokeMemberCache__.selectorNode_,
                                        invokeMemberCache__.invoke_, invokeMemberCache__.toEspressoNode_);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return invokeMemberAndSpecialize(castReceiver_, member, arguments);
                    }
                }
            }

            /**
             * Builds all four helpers into the holder in a fixed order: method lookup, overload
             * selector, invoker, argument converter. Each must be non-null. receiverInterop is set
             * to this inside the first block.
             */
            private Object invokeMemberAndSpecialize(StaticObject castReceiver_, String member, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int state_0 = this.stateBits_;
                InteropLibrary receiverInterop = null;
                InvokeMemberData invokeMemberCache__ = this.insert((new InvokeMemberData()));
                LookupVirtualMethodNode lookupMethod__;
                {
                    receiverInterop = this;
                    lookupMethod__ = invokeMemberCache__.insert((LookupVirtualMethodNodeGen.create()));
                    Objects.requireNonNull(lookupMethod__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    invokeMemberCache__.lookupMethod_ = lookupMethod__;
                }
                OverLoadedMethodSelectorNode selectorNode__;
                {
                    selectorNode__ = invokeMemberCache__.insert((OverLoadedMethodSelectorNodeGen.create()));
                    Objects.requireNonNull(selectorNode__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    invokeMemberCache__.selectorNode_ = selectorNode__;
                }
                InvokeEspressoNode invoke__;
                {
                    invoke__ = invokeMemberCache__.insert((InvokeEspressoNodeGen.create()));
                    Objects.requireNonNull(invoke__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    invokeMemberCache__.invoke_ = invoke__;
                }
                ToEspressoNode.DynamicToEspresso toEspressoNode__;
                {
                    toEspressoNode__ = invokeMemberCache__.insert((ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                    Objects.requireNonNull(toEspressoNode__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                    invokeMemberCache__.toEspressoNode_ = toEspressoNode__;
                }
                // A single fence before the holder's store orders all four child stores before its
                // publication.
                VarHandle.storeStoreFence();
                this.invokeMemberCache_ = invokeMemberCache__;
                state_0 = state_0 | 0b100000000000000 /* add active state for invokeMember */;
                this.stateBits_ = state_0;
                return EspressoInterop.invokeMember(castReceiver_, member, arguments, receiverInterop, lookupMethod__, selectorNode__, invoke__, toEspressoNode__);
            }

            /**
             * Date, time and duration checks are stateless. Only their asX conversions use the
             * shared error profile.
             */
            @Override
            public boolean isDate(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isDate(castReceiver_);
            }

            /**
             * Bit 15 (0b1000000000000000 = 32768) guards the date conversion.
             */
            @Override
            public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b1000000000000000) != 0 && (error__ = this.error_) != null) {
                        return EspressoInterop.asDate(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return asDateAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * Reuses or creates the shared profile, then adds bit 15. Example: after getMetaObject
             * (8) and asDate, stateBits_ is 32776.
             */
            private LocalDate asDateAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b1000000000000000 /* add active state for asDate */;
                this.stateBits_ = state_0;
                return EspressoInterop.asDate(castReceiver_, error__);
            }

            @Override
            public boolean isTime(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isTime(castReceiver_);
            }

            /**
             * Bit 16 (65536) guards the time conversion.
             */
            @Override
            public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b10000000000000000) != 0 && (error__ = this.error_) != null) {
                        return EspressoInterop.asTime(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return asTimeAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * The profile found here may come from any earlier stateful message. Only bit 16 is
             * new.
             */
            private LocalTime asTimeAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b10000000000000000 /* add active state for asTime */;
                this.stateBits_ = state_0;
                return EspressoInterop.asTime(castReceiver_, error__);
            }

            @Override
            public boolean isTimeZone(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isTimeZone(castReceiver_);
            }

            /**
             * Bit 17 (131072) guards the time zone conversion.
             */
            @Override
            public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b100000000000000000) != 0 && (error__ = this.error_) != null) {
                        return EspressoInterop.asTimeZone(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return asTimeZoneAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * Same steps as asDate and asTime, with bit 17.
             */
            private ZoneId asTimeZoneAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b100000000000000000 /* add active state for asTimeZone */;
                this.stateBits_ = state_0;
                return EspressoInterop.asTimeZone(castReceiver_, error__);
            }

            /**
             * Bit 18 (262144). Like getArraySize, the fast path passes this library as
             * receiverLibrary so EspressoInterop can query the same receiver through this node.
             */
            @Override
            public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b1000000000000000000) != 0 && (error__ = this.error_) != null) {
                        InteropLibrary receiverLibrary = this;
                        return EspressoInterop.asInstant(castReceiver_, receiverLibrary, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return asInstantAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * receiverLibrary is always this node, so only the profile and bit 18 are recorded.
             */
            private Instant asInstantAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                InteropLibrary receiverLibrary = null;
                receiverLibrary = this;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b1000000000000000000 /* add active state for asInstant */;
                this.stateBits_ = state_0;
                return EspressoInterop.asInstant(castReceiver_, receiverLibrary, error__);
            }

            @Override
            public boolean isDuration(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return EspressoInterop.isDuration(castReceiver_);
            }

            /**
             * Bit 19 (524288) is the highest bit in use. With all twenty bits set, stateBits_
             * would be 0xFFFFF = 1048575.
             */
            @Override
            public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                int state_0 = this.stateBits_;
                BranchProfile error__;
                {
                    if ((state_0 & 0b10000000000000000000) != 0 && (error__ = this.error_) != null) {
                        return EspressoInterop.asDuration(castReceiver_, error__);
                    } else {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return asDurationAndSpecialize(castReceiver_);
                    }
                }
            }

            /**
             * Same steps as the other profile users, with bit 19.
             */
            private Duration asDurationAndSpecialize(StaticObject castReceiver_) throws UnsupportedMessageException {
                int state_0 = this.stateBits_;
                BranchProfile error__ = this.error_;
                if (error__ == null) {
                    {
                        BranchProfile next_ = BranchProfile.create();
                        error__ = (next_);
                        if (error__ == null) {
                            throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                }
                if (this.error_ == null) {
                    VarHandle.storeStoreFence();
                    this.error_ = error__;
                }
                state_0 = state_0 | 0b10000000000000000000 /* add active state for asDuration */;
                this.stateBits_ = state_0;
                return EspressoInterop.asDuration(castReceiver_, error__);
            }

            /**
             * Stateless. Like Uncached, it answers through InterruptedExceptionInterop rather than
             * ThrowableInterop.
             */
            @Override
            public ExceptionType getExceptionType(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return InterruptedExceptionInterop.getExceptionType(castReceiver_);
            }

            /**
             * The remaining exception messages hold no state and delegate to ThrowableInterop.
             */
            @Override
            public boolean isException(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return ThrowableInterop.isException(castReceiver_);
            }

            /**
             * The RuntimeException from ThrowableInterop.throwException is returned as is.
             */
            @Override
            public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return ThrowableInterop.throwException(castReceiver_);
            }

            @Override
            public boolean hasExceptionCause(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return ThrowableInterop.hasExceptionCause(castReceiver_);
            }

            @Override
            public Object getExceptionCause(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return ThrowableInterop.getExceptionCause(castReceiver_);
            }

            @Override
            public boolean hasExceptionMessage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return ThrowableInterop.hasExceptionMessage(castReceiver_);
            }

            @Override
            public Object getExceptionMessage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject castReceiver_ = (StaticObject) dynamicDispatch_.cast(receiver_);
                return ThrowableInterop.getExceptionMessage(castReceiver_);
            }

            /**
             * Child-holding node that keeps readMember's two lookups together, so they are adopted
             * under one parent and published with one store. It reports NodeCost.NONE.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Package-private fields, set once by readMemberAndSpecialize before the holder
                 * becomes reachable through readMemberCache_.
                 */
                @Child LookupInstanceFieldNode lookupField_;
                @Child LookupVirtualMethodNode lookupMethod_;

                /**
                 * Children start null and are filled by the specializing method, not by this
                 * constructor.
                 */
                ReadMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for isMemberReadable's lookups. Same shape as ReadMemberData, but a separate
             * instance and type.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Set once by isMemberReadableAndSpecialize before publication.
                 */
                @Child LookupInstanceFieldNode lookupField_;
                @Child LookupVirtualMethodNode lookupMethod_;

                IsMemberReadableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for writeMember's field lookup and value converter. The error profile is not
             * stored here because it is shared through error_.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Both children are inserted and assigned before the holder is published through
                 * writeMemberCache_.
                 */
                @Child LookupInstanceFieldNode lookup_;
                @Child ToEspressoNode.DynamicToEspresso toEspresso_;

                WriteMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for the four helpers invokeMember uses, so they are adopted and published
             * together.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Assigned in lookup, selector, invoker, converter order by
                 * invokeMemberAndSpecialize, all before the holder's store.
                 */
                @Child LookupVirtualMethodNode lookupMethod_;
                @Child OverLoadedMethodSelectorNode selectorNode_;
                @Child InvokeEspressoNode invoke_;
                @Child ToEspressoNode.DynamicToEspresso toEspressoNode_;

                InvokeMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }

    }

    /**
     * Resolved once at class initialization. Both Uncached and Cached obtain their dispatch
     * library from it. Static initializers run in textual order, so the factory is available
     * before the export is registered.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registers the export under InterruptedExceptionInterop.class, the class that accepts
        // compares dispatch results against. Registration happens exactly once, when this class is
        // initialized.
        LibraryExport.register(InterruptedExceptionInterop.class, new LibraryExport[]{ new InteropLibraryExports() });
    }

    /**
     * Private and empty: the class only hosts static members.
     */
    private InterruptedExceptionInteropGen() {
    }

}
