/*
 * Supplies the InteropLibrary implementation for StaticObject receivers whose dynamic dispatch
 * resolves to IterableInterop, in an uncached form and a cached, self-specializing form. A static
 * initializer registers the export, and the library runtime then asks InteropLibraryExports for
 * whichever form a call site needs. Each interop message casts the receiver to StaticObject and
 * forwards to BaseInterop, EspressoInterop or IterableInterop, so the real semantics live there
 * and these classes only supply helper nodes and branch profiles. The cached form builds those
 * helpers on first use, records each build as a bit in one state int, and publishes them behind a
 * store-store fence so compiled code only ever sees fully built helpers.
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

/**
 * Holder that exists to run its static registration and carry the nested export classes; the
 * private constructor keeps it from being instantiated, and every member it declares is static.
 */
@GeneratedBy(IterableInterop.class)
final class IterableInteropGen {

    /**
     * Resolved once when this class initializes and shared by both library forms: Uncached asks it
     * for an uncached dispatch library, Cached for an adoptable one bound to the receiver it was
     * created for.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Binds IterableInterop to the exports object below when this class is initialized; from
        // then on the library runtime can build IterableInterop-backed InteropLibrary instances
        // for StaticObject receivers through InteropLibraryExports.
        LibraryExport.register(IterableInterop.class, new InteropLibraryExports());
    }

    private IterableInteropGen() {
    }

    /**
     * Factory the library runtime calls to obtain InteropLibrary instances for StaticObject
     * receivers; it decides only which form to build, and both forms share the same dispatch check
     * in accepts.
     */
    @GeneratedBy(IterableInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Declares InteropLibrary as the exported library and StaticObject as the receiver
            // class, which is the type both factory methods assert and every message later casts
            // to.
            super(InteropLibrary.class, StaticObject.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Only a StaticObject is expected here; the assert is active only with assertions
            // enabled, and without it a foreign receiver would first fail at the StaticObject cast
            // inside a message.
            assert receiver instanceof StaticObject;
            // A new Uncached wrapper is made for each request; it holds no specialization state,
            // only an uncached dispatch library, so any number of them behave identically.
            InteropLibrary uncached = new InteropLibraryExports.Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            // The cached form accumulates specialization state and child nodes, so each call site
            // gets its own instance rather than sharing one.
            assert receiver instanceof StaticObject;
            return new InteropLibraryExports.Cached(receiver);
        }

        /**
         * Uncached form: every message runs behind a TruffleBoundary and fetches uncached helper
         * nodes and BranchProfile.getUncached() on each call, so nothing is remembered between
         * calls and one instance can serve any receiver it accepts.
         */
        @GeneratedBy(IterableInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            /**
             * Used only by accepts to confirm that the receiver dispatches to IterableInterop;
             * unlike the cached form, the messages here cast the receiver directly instead of
             * going through this library.
             */
            @Child
            private DynamicDispatchLibrary dynamicDispatch;

            protected Uncached(Object receiver) {
                // Taken from the uncached dispatch factory, so constructing this wrapper creates
                // no child nodes and needs no parent to adopt it.
                this.dynamicDispatch = DYNAMIC_DISPATCH_LIBRARY.getUncached(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Both checks are needed: the dispatch library must accept the receiver, and its
                // dispatch result must be exactly IterableInterop.class, so a StaticObject that
                // dispatches to any other interop class is refused by this library.
                return dynamicDispatch.accepts(receiver) && dynamicDispatch.dispatch(receiver) == IterableInterop.class;
            }

            @Override
            public boolean isAdoptable() {
                // Returns false so this instance is never inserted as a child into an AST; it is
                // called directly, which is also why its messages skip the assertAdopted check the
                // cached form performs.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reported as megamorphic because one instance serves every accepted receiver
                // without narrowing to any of them.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNull(Object receiver) {
                // Precondition shared by every Uncached message: the receiver must have passed
                // accepts; with assertions disabled an unaccepted receiver goes straight to the
                // StaticObject cast on the next line.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Null-ness is decided entirely by BaseInterop from the cast receiver; this
                // wrapper adds no helper or profile.
                return BaseInterop.isNull(c);
            }

            /**
             * isString and asString both read the receiver through BaseInterop; any
             * UnsupportedMessageException from asString propagates unchanged because nothing here
             * catches it.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.isString(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.asString(c);
            }

            /**
             * Meta-object checks come from BaseInterop as well; isMetaObject needs no profile,
             * while the name and object getters below take one.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.isMetaObject(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Passes the uncached branch profile, which records no branch data, so the same
                // BaseInterop routine that the cached form profiles runs here without collecting
                // anything.
                return BaseInterop.getMetaQualifiedName(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Same shape as the qualified-name getter: cast receiver plus the inert uncached
                // profile, with any exception thrown by BaseInterop passed through.
                return BaseInterop.getMetaSimpleName(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Only the receiver is cast; instance is handed over untouched, so it may be any
                // interop value and its checking is BaseInterop's job.
                return BaseInterop.isMetaInstance(c, instance, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // hasMetaObject needs no profile, but the matching getMetaObject below does,
                // mirroring the split the cached form keeps between plain forwards and profiled
                // specializations.
                return BaseInterop.hasMetaObject(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.getMetaObject(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Parent queries follow the same pattern as the meta-object pair: the has-check
                // forwards plainly, the getter gets an inert profile.
                return BaseInterop.hasMetaParents(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.getMetaParents(c, BranchProfile.getUncached());
            }

            /**
             * Uses the uncached IsIdenticalOrUndefinedImplNode, fetched from its uncached accessor
             * on every call, to compare the receiver with other; the TriState result comes
             * straight from BaseInterop.
             */
            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiver, Object other) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.isIdenticalOrUndefined(c, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Identity hashing needs no helper; whatever BaseInterop computes for the cast
                // receiver is returned as is, including any UnsupportedMessageException.
                return BaseInterop.identityHashCode(c);
            }

            /**
             * Language queries are answered by BaseInterop without helpers; getLanguage returns
             * the language class that BaseInterop reports for the receiver.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.hasLanguage(c);
            }

            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return BaseInterop.getLanguage(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // allowSideEffects is forwarded unchanged, so what the display string may do to
                // produce its text is decided by BaseInterop, not here.
                return BaseInterop.toDisplayString(c, allowSideEffects);
            }

            /**
             * From here the primitive-view messages switch from BaseInterop to EspressoInterop;
             * the boolean, number, fits-in and as-conversion messages are each a plain cast and
             * call with no helpers, which is why the cached form handles them identically.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.isBoolean(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asBoolean(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.isNumber(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // The fits-in checks from byte up to BigInteger are independent calls; none of
                // them consults another, so each answer rests solely on EspressoInterop's test for
                // that width.
                return EspressoInterop.fitsInByte(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.fitsInShort(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.fitsInInt(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.fitsInLong(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.fitsInFloat(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.fitsInDouble(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.fitsInBigInteger(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // The declared UnsupportedMessageException for each as-conversion can only come
                // from EspressoInterop; nothing here consults the matching fits-in check first, so
                // pairing the two messages is left to the caller.
                return EspressoInterop.asByte(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asShort(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asInt(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asLong(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asFloat(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asDouble(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asBigInteger(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Hands EspressoInterop this uncached library as the receiver library, together
                // with the inert profile, so the size query gets both without any cached state.
                return EspressoInterop.getArraySize(c, this, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // hasArrayElements takes no helper, in contrast to the element read and write that
                // follow.
                return EspressoInterop.hasArrayElements(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver, long arg0) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // arg0 is the caller's long index, forwarded without any range check here; bounds
                // handling and InvalidArrayIndexException belong to EspressoInterop and the
                // uncached read node.
                return EspressoInterop.readArrayElement(c, arg0, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver, long arg0, Object arg1)
                            throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Writes use the uncached write node; arg1 reaches EspressoInterop unconverted,
                // and any of the three declared exceptions from there propagates to the caller.
                EspressoInterop.writeArrayElement(c, arg0, arg1, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver, long arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Passes this library along with the index, so EspressoInterop receives the
                // receiver, the index and a library it can query the receiver through.
                return EspressoInterop.isArrayElementReadable(c, arg0, this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // The index is forwarded without a bounds check; EspressoInterop receives this
                // uncached instance as its receiver library.
                return EspressoInterop.isArrayElementReadable(c, arg0, this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver, long arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Insertability needs no library or helper; EspressoInterop decides from the
                // receiver and index alone.
                return EspressoInterop.isArrayElementInsertable(c, arg0);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiver, String arg0) throws UnknownIdentifierException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Member reads need both a field lookup and a virtual-method lookup, each taken
                // from its uncached instance; how a name matching neither becomes
                // UnknownIdentifierException is EspressoInterop's decision.
                return EspressoInterop.readMember(c, arg0, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // hasMembers is a plain forward with no lookups.
                return EspressoInterop.hasMembers(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Uses the same two uncached lookups as readMember, so a name counts as readable
                // on the same field-or-method basis without actually reading it.
                return EspressoInterop.isMemberReadable(c, arg0, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Modifiability uses only the field lookup; no method lookup is passed, so methods
                // play no part in this answer.
                return EspressoInterop.isMemberModifiable(c, arg0, LookupInstanceFieldNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object receiver, String arg0, Object arg1) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Writes take the field lookup, a DynamicToEspresso node EspressoInterop can use
                // on arg1, and the inert profile; all three are uncached, so each write starts
                // without remembered lookups.
                EspressoInterop.writeMember(c, arg0, arg1, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Insertability of a member name is answered without lookups.
                return EspressoInterop.isMemberInsertable(c, arg0);
            }

            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiver, boolean arg0) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // arg0 is InteropLibrary's includeInternal flag, passed straight to
                // EspressoInterop, which builds the members object.
                return EspressoInterop.getMembers(c, arg0);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Invocability uses only the virtual-method lookup, since only methods can be
                // invoked; fields are not consulted.
                return EspressoInterop.isMemberInvocable(c, arg0, LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiver, String arg0, Object... arg1)
                            throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Invocation chains four uncached helpers, a virtual-method lookup by name, an
                // overload selector, the Espresso invoke node and a DynamicToEspresso converter,
                // with this library as the receiver interop; arg1 is the caller's argument array
                // exactly as passed.
                return EspressoInterop.invokeMember(c, arg0, arg1, this, LookupVirtualMethodNodeGen.getUncached(),
                                OverLoadedMethodSelectorNodeGen.getUncached(), InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // The date, time, zone and duration messages share one split: each is-check takes
                // only the receiver, while each as-conversion also gets the inert profile.
                return EspressoInterop.isDate(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asDate(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.isTime(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asTime(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTimeZone(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.isTimeZone(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asTimeZone(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Instant asInstant(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // asInstant is the only temporal conversion that also receives this library, so
                // EspressoInterop can query the receiver through it while building the Instant.
                return EspressoInterop.asInstant(c, this, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.isDuration(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Duration asDuration(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                return EspressoInterop.asDuration(c, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasIterator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Only the two iterator messages forward to IterableInterop; every message above
                // goes to BaseInterop or EspressoInterop.
                return IterableInterop.hasIterator(c);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getIterator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject c = (StaticObject) receiver;
                // Fetches the Method held in the meta's java_lang_Iterable_iterator field on each
                // call and lets the uncached lookup-and-invoke node run it on the receiver; the
                // returned object is whatever that call produces.
                return IterableInterop.getIterator(c, EspressoInterop.getMeta().java_lang_Iterable_iterator, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }
        }

        /**
         * Cached form: keeps one adopted dispatch library, a state bitmask and lazily built helper
         * nodes that compiled code treats as constants. A message whose helper is missing leaves
         * compiled code, builds the helper in its specialize method, sets its bit and then runs;
         * later calls take the fast path that checks the bit and the field.
         */
        @GeneratedBy(IterableInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Adopted child created for the receiver passed to the constructor; besides accepts,
             * every message uses it to cast the receiver before the StaticObject cast.
             */
            @Child
            private DynamicDispatchLibrary dynamicDispatch;
            /**
             * One bit per message with a lazily built helper: 0x1 getMetaQualifiedName, 0x2
             * getMetaSimpleName, 0x4 isMetaInstance, 0x8 getMetaObject, 0x10 getMetaParents, 0x20
             * isIdenticalOrUndefined, 0x40 getArraySize, 0x80 readArrayElement, 0x100
             * writeArrayElement, 0x200 readMember, 0x400 isMemberReadable, 0x800
             * isMemberModifiable, 0x1000 writeMember, 0x2000 isMemberInvocable, 0x4000
             * invokeMember, 0x8000 asDate, 0x10000 asTime, 0x20000 asTimeZone, 0x40000 asInstant,
             * 0x80000 asDuration, 0x100000 getIterator. Bits are only ever set, never cleared.
             */
            @CompilerDirectives.CompilationFinal
            private int state_0_;
            /**
             * A single BranchProfile shared by twelve messages: the five meta getters and
             * isMetaInstance, getArraySize, writeMember and the five temporal as-conversions.
             * Whichever specializes first creates it and the rest reuse it, so their branch data
             * is pooled in one profile.
             */
            @CompilerDirectives.CompilationFinal
            private BranchProfile arrayElementExceptionProfile_;
            /**
             * Built and inserted by isIdenticalOrUndefined's specialization; stays null until
             * then, and the fast path falls back to specializing while it is null.
             */
            @Child
            private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode__;
            /**
             * Child read node for readArrayElement, created once under bit 0x80 and reused for
             * every later index.
             */
            @Child
            private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__;
            /**
             * Child write node for writeArrayElement, created once under bit 0x100.
             */
            @Child
            private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__;
            /**
             * Holder that carries both of readMember's lookups, so they are created and published
             * together through one field.
             */
            @Child
            private ReadMemberData readMember_readData;
            /**
             * Separate holder for isMemberReadable; it does not share nodes with readMember, so
             * each message keeps its own lookup caches.
             */
            @Child
            private IsMemberReadableData isMemberReadable_isMemberReadableData_;
            /**
             * The field lookup used by isMemberModifiable alone, set under bit 0x800.
             */
            @Child
            private LookupInstanceFieldNode isMemberModifiable_lookup__;
            /**
             * Holder for writeMember's field lookup and converter; the profile that writeMember
             * also needs lives in the shared field instead.
             */
            @Child
            private WriteMemberData writeMember_writeData;
            /**
             * Method lookup for isMemberInvocable, kept apart from the one inside invokeMember's
             * holder.
             */
            @Child
            private LookupVirtualMethodNode isMemberInvocable_lookupMethod__;
            /**
             * Holder for the four nodes invokeMember needs, published together under bit 0x4000.
             */
            @Child
            private InvokeMemberData invokeMember_invokeData_;
            /**
             * Lookup-and-invoke node for getIterator; the iterator Method itself is not stored
             * here.
             */
            @Child
            private LookupAndInvokeKnownMethodNode getIterator_lookupAndInvokeNode_;

            protected Cached(Object receiver) {
                // insert adopts the dispatch library as a child of this node, which the
                // constructor must do before any message can call cast or accepts on it.
                this.dynamicDispatch = insert(DYNAMIC_DISPATCH_LIBRARY.create(receiver));
            }

            @Override
            public boolean accepts(Object receiver) {
                // Same two checks as the uncached form, but without a TruffleBoundary, so the
                // check can be compiled into the caller.
                return dynamicDispatch.accepts(receiver) && dynamicDispatch.dispatch(receiver) == IterableInterop.class;
            }

            @Override
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Cached messages also assert adoption, because specialization inserts helper
                // nodes as children of this library and that only makes sense once it sits in a
                // tree.
                assert assertAdopted();
                // The dispatch library's cast runs first, then the StaticObject cast; every cached
                // message obtains its receiver this way.
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.isNull(c);
            }

            @Override
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.isString(c);
            }

            @Override
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.asString(c);
            }

            @Override
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.isMetaObject(c);
            }

            @Override
            public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Fast path needs bit 0x1 and a non-null shared profile; the profile can already
                // exist while the bit is clear when another message created it, and then
                // specialization simply reuses it.
                int state_0 = state_0_;
                if ((state_0 & 0x1) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return BaseInterop.getMetaQualifiedName(c, arrayElementExceptionProfile__shared);
                    }
                }
                // Any miss invalidates compiled code for this node and continues in the
                // interpreter, because specializing writes CompilationFinal fields that compiled
                // code had folded as constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeGetMetaQualifiedName(c);
            }

            /**
             * Reuses the shared profile if some message already made one, otherwise creates it.
             * Example: after getMetaObject specialized, state_0_ is 0x8 and the profile exists;
             * this call skips creation and leaves state_0_ at 0x9.
             */
            private Object specializeGetMetaQualifiedName(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    // A null field is how the fast path recognizes a missing shared profile, so a
                    // null from the creator is refused here instead of being stored and forcing a
                    // re-specialization on every call.
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'getMetaQualifiedName(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    // The fence orders the profile's construction before its publication, so a
                    // thread that sees the field non-null also sees a fully built profile.
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                // The bit is stored after the field, and the fast path still checks the field for
                // null after seeing the bit, so a reader never uses a missing profile.
                state_0 = state_0 | 0x1;
                state_0_ = state_0;
                return BaseInterop.getMetaQualifiedName(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                // Cost is derived from bit 0x1 alone: until getMetaQualifiedName has specialized
                // the node reports UNINITIALIZED whatever other bits are set, and MONOMORPHIC
                // afterwards.
                if ((state_0 & 0x1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Same scheme as the qualified-name getter under bit 0x2, drawing on the same
                // shared profile field.
                int state_0 = state_0_;
                if ((state_0 & 0x2) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return BaseInterop.getMetaSimpleName(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeGetMetaSimpleName(c);
            }

            /**
             * Example: with state_0_ at 0 and no profile, this creates and publishes the profile
             * and sets state_0_ to 0x2; a later getMetaQualifiedName finds the profile, only adds
             * 0x1, and state_0_ becomes 0x3.
             */
            private Object specializeGetMetaSimpleName(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'getMetaSimpleName(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x2;
                state_0_ = state_0;
                return BaseInterop.getMetaSimpleName(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean isMetaInstance(Object receiver, Object instance) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x4 guards this message; instance goes untouched to BaseInterop on both the
                // fast and the specializing path.
                int state_0 = state_0_;
                if ((state_0 & 0x4) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return BaseInterop.isMetaInstance(c, instance, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeIsMetaInstance(c, instance);
            }

            /**
             * Specialization here differs only in its bit and in forwarding instance; profile
             * creation and reuse follow the shared-profile rules above.
             */
            private boolean specializeIsMetaInstance(StaticObject c, Object instance) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'isMetaInstance(StaticObject, Object, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x4;
                state_0_ = state_0;
                return BaseInterop.isMetaInstance(c, instance, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // No helper is needed, so this bypasses state_0_ entirely and can never trigger
                // deoptimization.
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.hasMetaObject(c);
            }

            @Override
            public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x8 guards the fast path; a receiver that makes BaseInterop throw
                // UnsupportedMessageException still leaves the bit set, since the bit was stored
                // before the call.
                int state_0 = state_0_;
                if ((state_0 & 0x8) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return BaseInterop.getMetaObject(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeGetMetaObject(c);
            }

            /**
             * Sets bit 0x8 before calling BaseInterop, so even if the first call throws, the next
             * call takes the fast path.
             */
            private Object specializeGetMetaObject(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'getMetaObject(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x8;
                state_0_ = state_0;
                return BaseInterop.getMetaObject(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Plain forward with no state, like the other has-checks.
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.hasMetaParents(c);
            }

            @Override
            public Object getMetaParents(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x10 guards the parents getter, which uses the same pooled profile as the
                // other meta getters.
                int state_0 = state_0_;
                if ((state_0 & 0x10) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return BaseInterop.getMetaParents(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeGetMetaParents(c);
            }

            /**
             * Specialization for the parents getter; on return state_0_ includes 0x10 and the
             * shared profile exists.
             */
            private Object specializeGetMetaParents(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'getMetaParents(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x10;
                state_0_ = state_0;
                return BaseInterop.getMetaParents(c, arrayElementExceptionProfile__temp);
            }

            @Override
            protected TriState isIdenticalOrUndefined(Object receiver, Object other) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x20 plus a non-null node select the fast path; the comparison logic itself
                // sits in BaseInterop and the child node.
                int state_0 = state_0_;
                if ((state_0 & 0x20) != 0) {
                    BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode__shared = isIdenticalOrUndefinedNode__;
                    if (isIdenticalOrUndefinedNode__shared != null) {
                        return BaseInterop.isIdenticalOrUndefined(c, other, isIdenticalOrUndefinedNode__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeIsIdenticalOrUndefined(c, other);
            }

            /**
             * Unlike the shared profile, this node is always newly created and inserted as a
             * child, so there is no reuse branch; requireNonNull throws NullPointerException with
             * the long message if the factory returns null.
             */
            private TriState specializeIsIdenticalOrUndefined(StaticObject c, Object other) {
                int state_0 = state_0_;
                BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode__temp = null;
                isIdenticalOrUndefinedNode__temp = insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
                Objects.requireNonNull(isIdenticalOrUndefinedNode__temp,
                                "Specialization \'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)\' cache \'node\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                // Fence before publishing, so a reader that sees the node field set sees a fully
                // constructed, already adopted node.
                VarHandle.storeStoreFence();
                isIdenticalOrUndefinedNode__ = isIdenticalOrUndefinedNode__temp;
                state_0 = state_0 | 0x20;
                state_0_ = state_0;
                return BaseInterop.isIdenticalOrUndefined(c, other, isIdenticalOrUndefinedNode__temp);
            }

            @Override
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // identityHashCode, hasLanguage, getLanguage and toDisplayString need no helper,
                // so they forward directly and never touch state_0_.
                return BaseInterop.identityHashCode(c);
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.hasLanguage(c);
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.getLanguage(c);
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return BaseInterop.toDisplayString(c, allowSideEffects);
            }

            @Override
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // The primitive-view messages from isBoolean through asBigInteger forward straight
                // to EspressoInterop with no cached state, matching the uncached form except for
                // the dispatch cast and the adoption assert.
                return EspressoInterop.isBoolean(c);
            }

            @Override
            public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asBoolean(c);
            }

            @Override
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.isNumber(c);
            }

            @Override
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInByte(c);
            }

            @Override
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInShort(c);
            }

            @Override
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInInt(c);
            }

            @Override
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInLong(c);
            }

            @Override
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInFloat(c);
            }

            @Override
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInDouble(c);
            }

            @Override
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.fitsInBigInteger(c);
            }

            @Override
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asByte(c);
            }

            @Override
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asShort(c);
            }

            @Override
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asInt(c);
            }

            @Override
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asLong(c);
            }

            @Override
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asFloat(c);
            }

            @Override
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asDouble(c);
            }

            @Override
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.asBigInteger(c);
            }

            @Override
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x40 guards the size query; the receiver library is always this instance, so
                // only the shared profile needs checking.
                int state_0 = state_0_;
                if ((state_0 & 0x40) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        // this is passed as the receiver library, so EspressoInterop queries the
                        // receiver through this same cached instance.
                        InteropLibrary receiverLibrary__ = this;
                        return EspressoInterop.getArraySize(c, receiverLibrary__, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeGetArraySize(c);
            }

            /**
             * The receiver library needs no caching because it is always this; only the shared
             * profile is resolved, and the result sets bit 0x40.
             */
            private long specializeGetArraySize(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                InteropLibrary receiverLibrary__ = null;
                receiverLibrary__ = this;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'getArraySize(StaticObject, InteropLibrary, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x40;
                state_0_ = state_0;
                return EspressoInterop.getArraySize(c, receiverLibrary__, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.hasArrayElements(c);
            }

            @Override
            public Object readArrayElement(Object receiver, long arg0) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x80 plus the read node enable the fast path; the index goes through without
                // a bounds check here.
                int state_0 = state_0_;
                if ((state_0 & 0x80) != 0) {
                    EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__shared = readArrayElementNode__;
                    if (readArrayElementNode__shared != null) {
                        return EspressoInterop.readArrayElement(c, arg0, readArrayElementNode__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeReadArrayElement(c, arg0);
            }

            /**
             * Creates and inserts the read node once; every later readArrayElement call reuses it
             * through the fast path, whatever index it receives.
             */
            private Object specializeReadArrayElement(StaticObject c, long arg0) throws UnsupportedMessageException, InvalidArrayIndexException {
                int state_0 = state_0_;
                EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode__temp = null;
                readArrayElementNode__temp = insert(EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create());
                Objects.requireNonNull(readArrayElementNode__temp,
                                "Specialization \'readArrayElement(StaticObject, long, ReadArrayElementImplNode)\' cache \'readArrayElementNode\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                // The fence orders the node's construction and insertion before the field store
                // that publishes it.
                VarHandle.storeStoreFence();
                readArrayElementNode__ = readArrayElementNode__temp;
                state_0 = state_0 | 0x80;
                state_0_ = state_0;
                return EspressoInterop.readArrayElement(c, arg0, readArrayElementNode__temp);
            }

            @Override
            public void writeArrayElement(Object receiver, long arg0, Object arg1)
                            throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x100 guards the write path and its node.
                int state_0 = state_0_;
                if ((state_0 & 0x100) != 0) {
                    EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__shared = writeArrayElementNode__;
                    if (writeArrayElementNode__shared != null) {
                        EspressoInterop.writeArrayElement(c, arg0, arg1, writeArrayElementNode__shared);
                        // The return is required because this method is void: without it a
                        // successful fast-path write would fall through, specialize and perform
                        // the write a second time.
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specializeWriteArrayElement(c, arg0, arg1);
            }

            /**
             * Specialization mirrors the read side: a new write node, fence, field store, bit
             * 0x100, then the write itself.
             */
            private void specializeWriteArrayElement(StaticObject c, long arg0, Object arg1)
                            throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                int state_0 = state_0_;
                EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode__temp = null;
                writeArrayElementNode__temp = insert(EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create());
                Objects.requireNonNull(writeArrayElementNode__temp,
                                "Specialization \'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)\' cache \'writeArrayElementNode\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                writeArrayElementNode__ = writeArrayElementNode__temp;
                state_0 = state_0 | 0x100;
                state_0_ = state_0;
                EspressoInterop.writeArrayElement(c, arg0, arg1, writeArrayElementNode__temp);
            }

            @Override
            public boolean isArrayElementModifiable(Object receiver, long arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // this is passed as the receiver library, and no cached state is read or written
                // here.
                InteropLibrary receiverLibrary__ = this;
                return EspressoInterop.isArrayElementReadable(c, arg0, receiverLibrary__);
            }

            @Override
            public boolean isArrayElementReadable(Object receiver, long arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Like the modifiable check, this passes the index and this library straight to
                // EspressoInterop without state.
                InteropLibrary receiverLibrary__ = this;
                return EspressoInterop.isArrayElementReadable(c, arg0, receiverLibrary__);
            }

            @Override
            public boolean isArrayElementInsertable(Object receiver, long arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // No library is passed here, unlike the two checks above.
                return EspressoInterop.isArrayElementInsertable(c, arg0);
            }

            @Override
            public Object readMember(Object receiver, String arg0) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x200 plus the holder enable the fast path; the holder is read once into a
                // local, so both lookups come from the same published object.
                int state_0 = state_0_;
                if ((state_0 & 0x200) != 0) {
                    ReadMemberData readMember_readData_ = readMember_readData;
                    if (readMember_readData_ != null) {
                        return EspressoInterop.readMember(c, arg0, readMember_readData_.lookupField, readMember_readData_.lookupMethod);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeReadMember(c, arg0);
            }

            /**
             * Builds the holder, inserts it under this library, then inserts both lookups under
             * the holder, making them grandchildren of this node; the holder is published only
             * after both fields are set, which is why the fence follows them.
             */
            private Object specializeReadMember(StaticObject c, String arg0) throws UnknownIdentifierException {
                int state_0 = state_0_;
                ReadMemberData readMember_readData__temp = null;
                readMember_readData__temp = insert(new ReadMemberData());
                LookupInstanceFieldNode lookupField__temp = null;
                lookupField__temp = readMember_readData__temp.insert(LookupInstanceFieldNodeGen.create());
                // Each lookup is null-checked before it is stored in the holder, so a published
                // holder never carries a null lookup.
                Objects.requireNonNull(lookupField__temp,
                                "Specialization \'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)\' cache \'lookupField\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                readMember_readData__temp.lookupField = lookupField__temp;
                LookupVirtualMethodNode lookupMethod__temp = null;
                lookupMethod__temp = readMember_readData__temp.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__temp,
                                "Specialization \'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)\' cache \'lookupMethod\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                readMember_readData__temp.lookupMethod = lookupMethod__temp;
                VarHandle.storeStoreFence();
                readMember_readData = readMember_readData__temp;
                state_0 = state_0 | 0x200;
                state_0_ = state_0;
                return EspressoInterop.readMember(c, arg0, lookupField__temp, lookupMethod__temp);
            }

            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Plain forward with no state.
                return EspressoInterop.hasMembers(c);
            }

            @Override
            public boolean isMemberReadable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x400 plus its own holder; the two lookups here are distinct from
                // readMember's, even though they answer over the same names.
                int state_0 = state_0_;
                if ((state_0 & 0x400) != 0) {
                    IsMemberReadableData isMemberReadable_isMemberReadableData__ = isMemberReadable_isMemberReadableData_;
                    if (isMemberReadable_isMemberReadableData__ != null) {
                        return EspressoInterop.isMemberReadable(c, arg0, isMemberReadable_isMemberReadableData__.lookupField, isMemberReadable_isMemberReadableData__.lookupMethod);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeIsMemberReadable(c, arg0);
            }

            /**
             * Same construction order as specializeReadMember, with its own holder and its own
             * temporaries.
             */
            private boolean specializeIsMemberReadable(StaticObject c, String arg0) {
                int state_0 = state_0_;
                IsMemberReadableData isMemberReadable_isMemberReadableData__temp = null;
                isMemberReadable_isMemberReadableData__temp = insert(new IsMemberReadableData());
                LookupInstanceFieldNode lookupField__temp1 = null;
                lookupField__temp1 = isMemberReadable_isMemberReadableData__temp.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookupField__temp1,
                                "Specialization \'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)\' cache \'lookupField\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                isMemberReadable_isMemberReadableData__temp.lookupField = lookupField__temp1;
                LookupVirtualMethodNode lookupMethod__temp1 = null;
                lookupMethod__temp1 = isMemberReadable_isMemberReadableData__temp.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__temp1,
                                "Specialization \'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)\' cache \'lookupMethod\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                isMemberReadable_isMemberReadableData__temp.lookupMethod = lookupMethod__temp1;
                VarHandle.storeStoreFence();
                isMemberReadable_isMemberReadableData_ = isMemberReadable_isMemberReadableData__temp;
                state_0 = state_0 | 0x400;
                state_0_ = state_0;
                return EspressoInterop.isMemberReadable(c, arg0, lookupField__temp1, lookupMethod__temp1);
            }

            @Override
            public boolean isMemberModifiable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x800 guards the single field lookup used for modifiability.
                int state_0 = state_0_;
                if ((state_0 & 0x800) != 0) {
                    LookupInstanceFieldNode isMemberModifiable_lookup__shared = isMemberModifiable_lookup__;
                    if (isMemberModifiable_lookup__shared != null) {
                        return EspressoInterop.isMemberModifiable(c, arg0, isMemberModifiable_lookup__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeIsMemberModifiable(c, arg0);
            }

            /**
             * One lookup node, inserted directly under this library, with no holder because only
             * one node is needed.
             */
            private boolean specializeIsMemberModifiable(StaticObject c, String arg0) {
                int state_0 = state_0_;
                LookupInstanceFieldNode isMemberModifiable_lookup__temp = null;
                isMemberModifiable_lookup__temp = insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(isMemberModifiable_lookup__temp,
                                "Specialization \'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)\' cache \'lookup\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                isMemberModifiable_lookup__ = isMemberModifiable_lookup__temp;
                state_0 = state_0 | 0x800;
                state_0_ = state_0;
                return EspressoInterop.isMemberModifiable(c, arg0, isMemberModifiable_lookup__temp);
            }

            @Override
            public void writeMember(Object receiver, String arg0, Object arg1) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Three conditions gate the fast path: bit 0x1000, the holder and the shared
                // profile; any one missing leads to specialization.
                int state_0 = state_0_;
                if ((state_0 & 0x1000) != 0) {
                    WriteMemberData writeMember_writeData_ = writeMember_writeData;
                    if (writeMember_writeData_ != null) {
                        BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                        if (arrayElementExceptionProfile__shared != null) {
                            EspressoInterop.writeMember(c, arg0, arg1, writeMember_writeData_.lookup, writeMember_writeData_.toEspresso, arrayElementExceptionProfile__shared);
                            // Returns after the fast-path write for the same reason as
                            // writeArrayElement: a void method would otherwise fall through into a
                            // second write.
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specializeWriteMember(c, arg0, arg1);
            }

            /**
             * Builds the holder with its field lookup and converter, then resolves the shared
             * profile, reusing it if any of the other eleven messages created it first.
             */
            private void specializeWriteMember(StaticObject c, String arg0, Object arg1) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                int state_0 = state_0_;
                WriteMemberData writeMember_writeData__temp = null;
                writeMember_writeData__temp = insert(new WriteMemberData());
                LookupInstanceFieldNode lookup__temp = null;
                lookup__temp = writeMember_writeData__temp.insert(LookupInstanceFieldNodeGen.create());
                Objects.requireNonNull(lookup__temp,
                                "Specialization \'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)\' cache \'lookup\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                writeMember_writeData__temp.lookup = lookup__temp;
                ToEspressoNode.DynamicToEspresso toEspresso__temp = null;
                toEspresso__temp = writeMember_writeData__temp.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspresso__temp,
                                "Specialization \'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)\' cache \'toEspresso\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                writeMember_writeData__temp.toEspresso = toEspresso__temp;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    // The profile field is stored here without a fence of its own; the single
                    // fence below orders this store and the holder's construction before the
                    // holder and the state bit are published.
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                // One fence covers both pending publications, so a reader that sees bit 0x1000 and
                // the holder also sees the profile stored just above.
                VarHandle.storeStoreFence();
                writeMember_writeData = writeMember_writeData__temp;
                state_0 = state_0 | 0x1000;
                state_0_ = state_0;
                EspressoInterop.writeMember(c, arg0, arg1, lookup__temp, toEspresso__temp, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean isMemberInsertable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // No lookup is passed here, unlike the readable and modifiable checks.
                return EspressoInterop.isMemberInsertable(c, arg0);
            }

            @Override
            public Object getMembers(Object receiver, boolean arg0) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // includeInternal goes straight through; the members object is built per call by
                // EspressoInterop.
                return EspressoInterop.getMembers(c, arg0);
            }

            @Override
            public boolean isMemberInvocable(Object receiver, String arg0) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x2000 guards the method lookup used only for invocability.
                int state_0 = state_0_;
                if ((state_0 & 0x2000) != 0) {
                    LookupVirtualMethodNode isMemberInvocable_lookupMethod__shared = isMemberInvocable_lookupMethod__;
                    if (isMemberInvocable_lookupMethod__shared != null) {
                        return EspressoInterop.isMemberInvocable(c, arg0, isMemberInvocable_lookupMethod__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeIsMemberInvocable(c, arg0);
            }

            /**
             * One method lookup inserted directly under this library; it is never shared with
             * invokeMember's holder.
             */
            private boolean specializeIsMemberInvocable(StaticObject c, String arg0) {
                int state_0 = state_0_;
                LookupVirtualMethodNode isMemberInvocable_lookupMethod__temp = null;
                isMemberInvocable_lookupMethod__temp = insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(isMemberInvocable_lookupMethod__temp,
                                "Specialization \'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)\' cache \'lookupMethod\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                isMemberInvocable_lookupMethod__ = isMemberInvocable_lookupMethod__temp;
                state_0 = state_0 | 0x2000;
                state_0_ = state_0;
                return EspressoInterop.isMemberInvocable(c, arg0, isMemberInvocable_lookupMethod__temp);
            }

            @Override
            public Object invokeMember(Object receiver, String arg0, Object... arg1)
                            throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x4000 plus the holder select the fast path; receiverInterop is always this,
                // so it is not stored.
                int state_0 = state_0_;
                if ((state_0 & 0x4000) != 0) {
                    InvokeMemberData invokeMember_invokeData__shared = invokeMember_invokeData_;
                    if (invokeMember_invokeData__shared != null) {
                        InteropLibrary receiverInterop = this;
                        return EspressoInterop.invokeMember(c, arg0, arg1, receiverInterop, invokeMember_invokeData__shared.lookupMethod, invokeMember_invokeData__shared.selectorNode,
                                        invokeMember_invokeData__shared.invoke, invokeMember_invokeData__shared.toEspressoNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeInvokeMember(c, arg0, arg1);
            }

            /**
             * Builds the holder and its four nodes: method lookup, overload selector, invoke node
             * and converter. Example: on the first call with state_0_ at 0x200, each node is
             * null-checked, the holder is published, and state_0_ becomes 0x4200 before the
             * invocation runs.
             */
            private Object specializeInvokeMember(StaticObject c, String arg0, Object[] arg1)
                            throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int state_0 = state_0_;
                InteropLibrary receiverInterop = null;
                InvokeMemberData invokeMember_invokeData__temp = null;
                // The holder is inserted before its children, because the four nodes are adopted
                // by the holder rather than by this library.
                invokeMember_invokeData__temp = insert(new InvokeMemberData());
                receiverInterop = this;
                LookupVirtualMethodNode lookupMethod__temp = null;
                lookupMethod__temp = invokeMember_invokeData__temp.insert(LookupVirtualMethodNodeGen.create());
                Objects.requireNonNull(lookupMethod__temp,
                                "Specialization \'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)\' cache \'lookupMethod\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                invokeMember_invokeData__temp.lookupMethod = lookupMethod__temp;
                OverLoadedMethodSelectorNode selectorNode__temp = null;
                selectorNode__temp = invokeMember_invokeData__temp.insert(OverLoadedMethodSelectorNodeGen.create());
                Objects.requireNonNull(selectorNode__temp,
                                "Specialization \'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)\' cache \'selectorNode\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                invokeMember_invokeData__temp.selectorNode = selectorNode__temp;
                InvokeEspressoNode invoke__temp = null;
                invoke__temp = invokeMember_invokeData__temp.insert(InvokeEspressoNodeGen.create());
                Objects.requireNonNull(invoke__temp,
                                "Specialization \'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)\' cache \'invoke\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                invokeMember_invokeData__temp.invoke = invoke__temp;
                ToEspressoNode.DynamicToEspresso toEspressoNode__temp = null;
                toEspressoNode__temp = invokeMember_invokeData__temp.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create());
                Objects.requireNonNull(toEspressoNode__temp,
                                "Specialization \'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)\' cache \'toEspressoNode\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                invokeMember_invokeData__temp.toEspressoNode = toEspressoNode__temp;
                // The fence is placed after all four fields are set, so the holder appears either
                // empty or complete to any reader.
                VarHandle.storeStoreFence();
                invokeMember_invokeData_ = invokeMember_invokeData__temp;
                state_0 = state_0 | 0x4000;
                state_0_ = state_0;
                return EspressoInterop.invokeMember(c, arg0, arg1, receiverInterop, lookupMethod__temp, selectorNode__temp, invoke__temp, toEspressoNode__temp);
            }

            @Override
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // The is-checks for date, time, zone and duration take no helper and bypass
                // state_0_.
                return EspressoInterop.isDate(c);
            }

            @Override
            public LocalDate asDate(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x8000 guards the date conversion, which draws on the pooled profile.
                int state_0 = state_0_;
                if ((state_0 & 0x8000) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return EspressoInterop.asDate(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeAsDate(c);
            }

            /**
             * Reuses or creates the shared profile and sets 0x8000; for instance, if asTime had
             * run first (0x10000), state_0_ becomes 0x18000 here.
             */
            private LocalDate specializeAsDate(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'asDate(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x8000;
                state_0_ = state_0;
                return EspressoInterop.asDate(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.isTime(c);
            }

            @Override
            public LocalTime asTime(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x10000 guards the time conversion.
                int state_0 = state_0_;
                if ((state_0 & 0x10000) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return EspressoInterop.asTime(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeAsTime(c);
            }

            /**
             * Same profile resolution as the date case; the result adds 0x10000 to whatever bits
             * are already set.
             */
            private LocalTime specializeAsTime(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'asTime(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x10000;
                state_0_ = state_0;
                return EspressoInterop.asTime(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean isTimeZone(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.isTimeZone(c);
            }

            @Override
            public ZoneId asTimeZone(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x20000 guards the zone conversion.
                int state_0 = state_0_;
                if ((state_0 & 0x20000) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return EspressoInterop.asTimeZone(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeAsTimeZone(c);
            }

            /**
             * Adds 0x20000 after resolving the shared profile.
             */
            private ZoneId specializeAsTimeZone(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'asTimeZone(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x20000;
                state_0_ = state_0;
                return EspressoInterop.asTimeZone(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public Instant asInstant(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x40000 guards asInstant; like getArraySize it also hands EspressoInterop
                // this library, which needs no caching.
                int state_0 = state_0_;
                if ((state_0 & 0x40000) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        InteropLibrary receiverLibrary__ = this;
                        return EspressoInterop.asInstant(c, receiverLibrary__, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeAsInstant(c);
            }

            /**
             * Resolves the receiver library as this and the shared profile, then sets 0x40000.
             */
            private Instant specializeAsInstant(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                InteropLibrary receiverLibrary__ = null;
                receiverLibrary__ = this;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'asInstant(StaticObject, InteropLibrary, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x40000;
                state_0_ = state_0;
                return EspressoInterop.asInstant(c, receiverLibrary__, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                return EspressoInterop.isDuration(c);
            }

            @Override
            public Duration asDuration(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x80000 guards the duration conversion.
                int state_0 = state_0_;
                if ((state_0 & 0x80000) != 0) {
                    BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                    if (arrayElementExceptionProfile__shared != null) {
                        return EspressoInterop.asDuration(c, arrayElementExceptionProfile__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeAsDuration(c);
            }

            /**
             * Last of the twelve messages that share the profile; adds 0x80000.
             */
            private Duration specializeAsDuration(StaticObject c) throws UnsupportedMessageException {
                int state_0 = state_0_;
                BranchProfile arrayElementExceptionProfile__shared = arrayElementExceptionProfile_;
                BranchProfile arrayElementExceptionProfile__temp = null;
                if (arrayElementExceptionProfile__shared != null) {
                    arrayElementExceptionProfile__temp = arrayElementExceptionProfile__shared;
                } else {
                    arrayElementExceptionProfile__temp = BranchProfile.create();
                    if (arrayElementExceptionProfile__temp == null) {
                        throw new IllegalStateException(
                                        "Specialization \'asDuration(StaticObject, BranchProfile)\' contains a shared cache with name \'error\' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (arrayElementExceptionProfile__shared == null) {
                    VarHandle.storeStoreFence();
                    arrayElementExceptionProfile_ = arrayElementExceptionProfile__temp;
                }
                state_0 = state_0 | 0x80000;
                state_0_ = state_0;
                return EspressoInterop.asDuration(c, arrayElementExceptionProfile__temp);
            }

            @Override
            public boolean hasIterator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // hasIterator forwards to IterableInterop without state, like the uncached form.
                return IterableInterop.hasIterator(c);
            }

            @Override
            public Object getIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject c = (StaticObject) dynamicDispatch.cast(receiver);
                // Bit 0x100000, the highest bit in use, guards the iterator path; only the
                // lookup-and-invoke node is cached.
                int state_0 = state_0_;
                if ((state_0 & 0x100000) != 0) {
                    LookupAndInvokeKnownMethodNode getIterator_lookupAndInvokeNode__shared = getIterator_lookupAndInvokeNode_;
                    if (getIterator_lookupAndInvokeNode__shared != null) {
                        // The iterator Method is fetched from the meta on every fast-path call
                        // instead of being stored in a field.
                        Method iteratorMethod = EspressoInterop.getMeta().java_lang_Iterable_iterator;
                        return IterableInterop.getIterator(c, iteratorMethod, getIterator_lookupAndInvokeNode__shared);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return specializeGetIterator(c);
            }

            /**
             * Fetches the iterator Method, creates and inserts the lookup-and-invoke node,
             * publishes it behind the fence and sets 0x100000 before running the call.
             */
            private Object specializeGetIterator(StaticObject c) {
                int state_0 = state_0_;
                Method iteratorMethod = null;
                iteratorMethod = EspressoInterop.getMeta().java_lang_Iterable_iterator;
                LookupAndInvokeKnownMethodNode getIterator_lookupAndInvokeNode__temp = null;
                getIterator_lookupAndInvokeNode__temp = insert(LookupAndInvokeKnownMethodNodeGen.create());
                Objects.requireNonNull(getIterator_lookupAndInvokeNode__temp,
                                "Specialization \'getIterator(StaticObject, Method, LookupAndInvokeKnownMethodNode)\' cache \'lookupAndInvoke\' returned a \'null\' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns \'null\'.");
                VarHandle.storeStoreFence();
                getIterator_lookupAndInvokeNode_ = getIterator_lookupAndInvokeNode__temp;
                state_0 = state_0 | 0x100000;
                state_0_ = state_0;
                return IterableInterop.getIterator(c, iteratorMethod, getIterator_lookupAndInvokeNode__temp);
            }

            /**
             * Groups readMember's two lookups under one node so they are published as a unit;
             * reporting NodeCost.NONE keeps this grouping node from adding cost of its own.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Set once by specializeReadMember after being inserted under this holder; both
                 * lookups are read together on the fast path.
                 */
                @Child
                LookupInstanceFieldNode lookupField;
                @Child
                LookupVirtualMethodNode lookupMethod;

                ReadMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder for isMemberReadable's own pair of lookups, built the same way as
             * ReadMemberData but never shared with it.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Filled once by specializeIsMemberReadable, the same way as the read holder's
                 * fields.
                 */
                @Child
                LookupInstanceFieldNode lookupField;
                @Child
                LookupVirtualMethodNode lookupMethod;

                IsMemberReadableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder for writeMember's field lookup and DynamicToEspresso converter; the branch
             * profile writeMember also needs is the shared one on the library.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Both fields are set before the holder is published, so the fast path can read
                 * them without null checks.
                 */
                @Child
                LookupInstanceFieldNode lookup;
                @Child
                ToEspressoNode.DynamicToEspresso toEspresso;

                WriteMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }

            /**
             * Holder for invokeMember's four nodes, published together so the fast path reads them
             * from one object.
             */
            @GeneratedBy(EspressoInterop.class)
            @DenyReplace
            private static final class InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Filled in order lookup, selector, invoke, converter by specializeInvokeMember,
                 * and never replaced afterwards.
                 */
                @Child
                LookupVirtualMethodNode lookupMethod;
                @Child
                OverLoadedMethodSelectorNode selectorNode;
                @Child
                InvokeEspressoNode invoke;
                @Child
                ToEspressoNode.DynamicToEspresso toEspressoNode;

                InvokeMemberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }
}
