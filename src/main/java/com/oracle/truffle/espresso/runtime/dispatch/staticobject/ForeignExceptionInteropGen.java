/*
 * Answers InteropLibrary messages for StaticObject receivers whose dynamic dispatch resolves to
 * ForeignExceptionInterop, and registers that export once when the class initializes. Each message
 * casts the receiver to StaticObject and forwards it to a static implementation. General object,
 * meta-object, identity and language messages go to BaseInterop, and primitive, array, member and
 * date/time messages go to EspressoInterop. isException goes to ThrowableInterop and the other
 * exception messages go to ForeignExceptionInterop. Uncached serves slow-path calls with uncached
 * helper nodes and profiles. Cached is a node that creates its helper nodes and one shared
 * BranchProfile on first use of each message, recording each specialization as a bit in state_ so
 * later calls take a direct fast path.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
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
 * Container for the export and its two library implementations. It has no instances, and its
 * static initializer is the only code that runs on class load, handing the export to the library
 * framework.
 */
@GeneratedBy(ForeignExceptionInterop.class)
final class ForeignExceptionInteropGen {

    /**
     * Factory the library framework calls to build an implementation for a receiver. Both methods
     * only assert that the receiver is a StaticObject, because every message below casts to
     * StaticObject after checking accepts.
     */
    @GeneratedBy(ForeignExceptionInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Names InteropLibrary as the exported library and StaticObject as the receiver class,
            // matching the cast each message performs; the other arguments are passed exactly as
            // written.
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

    }

    /**
     * Private so that no instance of this holder class can be created.
     */
    private ForeignExceptionInteropGen() {
    }

    /**
     * Resolved once and shared by both implementations; it provides the DynamicDispatchLibrary
     * that reports which dispatch class a receiver selects, which both accepts methods compare
     * with ForeignExceptionInterop.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs during class initialization and creates the single InteropLibraryExports instance.
        // Until this has run, the library framework has no export registered for the
        // ForeignExceptionInterop dispatch class.
        LibraryExport.register(com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.class, new InteropLibraryExports());
    }

    /**
     * Slow-path implementation without per-call-site state. Every message is marked
     * TruffleBoundary so partial evaluation does not inline it, and helper arguments come from
     * getUncached() factories. It therefore runs the same static implementations as Cached without
     * creating or specializing anything.
     */
    @GeneratedBy(ForeignExceptionInterop.class)
    @DenyReplace
    private static final class Uncached extends InteropLibrary {

        /**
         * Uncached dispatch library obtained for the receiver passed at construction; accepts is
         * the only method that uses it.
         */
        @Node.Child private com.oracle.truffle.api.library.DynamicDispatchLibrary dynamicDispatch;

        protected Uncached(Object receiver) {
            // getUncached returns a library that can be used without adopting it into a node tree,
            // which suits this non-adoptable implementation.
            this.dynamicDispatch = ((com.oracle.truffle.api.library.DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached(receiver));
        }

        /**
         * Both conditions must hold: the dispatch library must accept the receiver, and the
         * receiver must dispatch to ForeignExceptionInterop. The && operator skips dispatch when
         * the first check fails. For example, a receiver whose dispatch class is some other
         * exports class is rejected even though it is a StaticObject.
         */
        @TruffleBoundary
        @Override
        public boolean accepts(Object receiver_) {
            return this.dynamicDispatch.accepts(receiver_) && this.dynamicDispatch.dispatch(receiver_) == ForeignExceptionInterop.class;
        }

        /**
         * Returning false keeps this instance out of node trees, which is why it never inserts
         * children and relies entirely on uncached helpers.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

        /**
         * Always MEGAMORPHIC, because this implementation handles every accepted receiver the same
         * way and never specializes.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Every message asserts accepts first, but only when assertions are enabled. The cast that
         * follows is a plain Java cast, so an unaccepted receiver would fail only if it were not a
         * StaticObject.
         */
        @TruffleBoundary
        @Override
        public boolean isNull(Object receiver_) {
            // Checks the library contract before casting; in Cached the same assertion sits next
            // to an adoption check.
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.isNull(castReceiver);
        }

        /**
         * String detection is answered by BaseInterop from the StaticObject alone, with no helper
         * arguments.
         */
        @TruffleBoundary
        @Override
        public boolean isString(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.isString(castReceiver);
        }

        /**
         * Declares UnsupportedMessageException; any such exception comes from BaseInterop.asString
         * and passes through unchanged.
         */
        @TruffleBoundary
        @Override
        public String asString(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.asString(castReceiver);
        }

        /**
         * Meta-object checks take only the receiver, so this path needs no profile or helper node.
         */
        @TruffleBoundary
        @Override
        public boolean isMetaObject(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.isMetaObject(castReceiver);
        }

        /**
         * Where Cached passes its shared error profile, this method passes
         * BranchProfile.getUncached(), a shared profile that does not specialize. The name
         * computation in BaseInterop is the same on both paths.
         */
        @TruffleBoundary
        @Override
        public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.getMetaQualifiedName(castReceiver, BranchProfile.getUncached());
        }

        /**
         * Same pattern as the qualified name: the uncached profile stands in for the Cached error
         * profile.
         */
        @TruffleBoundary
        @Override
        public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.getMetaSimpleName(castReceiver, BranchProfile.getUncached());
        }

        /**
         * arg0 is the value tested against this receiver as a meta-object, and it is passed to
         * BaseInterop unchanged along with the uncached profile.
         */
        @TruffleBoundary
        @Override
        public boolean isMetaInstance(Object receiver_, Object arg0) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.isMetaInstance(castReceiver, arg0, BranchProfile.getUncached());
        }

        /**
         * Checked directly on the receiver with no profiling.
         */
        @TruffleBoundary
        @Override
        public boolean hasMetaObject(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.hasMetaObject(castReceiver);
        }

        /**
         * Uses the uncached profile, matching the profile Cached supplies after it sets bit 3 of
         * its state.
         */
        @TruffleBoundary
        @Override
        public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.getMetaObject(castReceiver, BranchProfile.getUncached());
        }

        /**
         * No helper arguments, so the Uncached and Cached versions are identical apart from the
         * cast.
         */
        @TruffleBoundary
        @Override
        public boolean hasMetaParents(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.hasMetaParents(castReceiver);
        }

        /**
         * Uses the uncached profile where Cached supplies its shared error profile after setting
         * bit 4.
         */
        @TruffleBoundary
        @Override
        public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.getMetaParents(castReceiver, BranchProfile.getUncached());
        }

        /**
         * Builds no node of its own and uses the uncached IsIdenticalOrUndefinedImplNode instance,
         * while Cached inserts a fresh one as a child the first time it runs.
         */
        @TruffleBoundary
        @Override
        public com.oracle.truffle.api.utilities.TriState isIdenticalOrUndefined(Object receiver_, Object arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.isIdenticalOrUndefined(castReceiver, arg0, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
        }

        /**
         * Identity hashing is delegated to BaseInterop with no helper arguments.
         */
        @TruffleBoundary
        @Override
        public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.identityHashCode(castReceiver);
        }

        /**
         * Language queries need no helpers; getLanguage declares UnsupportedMessageException but
         * performs no check of its own here.
         */
        @TruffleBoundary
        @Override
        public boolean hasLanguage(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.hasLanguage(castReceiver);
        }

        @TruffleBoundary
        @Override
        public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.getLanguage(castReceiver);
        }

        /**
         * arg0 is the boolean side-effects flag from the InteropLibrary signature, forwarded to
         * BaseInterop unchanged.
         */
        @TruffleBoundary
        @Override
        public Object toDisplayString(Object receiver_, boolean arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return BaseInterop.toDisplayString(castReceiver, arg0);
        }

        /**
         * From this message through the date and time messages, delegation moves from BaseInterop
         * to EspressoInterop, while the receiver handling stays the same.
         */
        @TruffleBoundary
        @Override
        public boolean isBoolean(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isBoolean(castReceiver);
        }

        /**
         * Any UnsupportedMessageException for non-boolean receivers comes from
         * EspressoInterop.asBoolean.
         */
        @TruffleBoundary
        @Override
        public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asBoolean(castReceiver);
        }

        /**
         * Number detection and the fitsIn checks below take only the receiver, so no caching is
         * needed on either path.
         */
        @TruffleBoundary
        @Override
        public boolean isNumber(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isNumber(castReceiver);
        }

        /**
         * The fitsIn checks each delegate one-to-one to EspressoInterop, the byte, short, int,
         * long, float, double and BigInteger variants alike.
         */
        @TruffleBoundary
        @Override
        public boolean fitsInByte(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInByte(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean fitsInShort(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInShort(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean fitsInInt(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInInt(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean fitsInLong(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInLong(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean fitsInFloat(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInFloat(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean fitsInDouble(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInDouble(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean fitsInBigInteger(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.fitsInBigInteger(castReceiver);
        }

        /**
         * The as conversions mirror the fitsIn checks; range or type failures come from
         * EspressoInterop as UnsupportedMessageException.
         */
        @TruffleBoundary
        @Override
        public byte asByte(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asByte(castReceiver);
        }

        @TruffleBoundary
        @Override
        public short asShort(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asShort(castReceiver);
        }

        @TruffleBoundary
        @Override
        public int asInt(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asInt(castReceiver);
        }

        @TruffleBoundary
        @Override
        public long asLong(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asLong(castReceiver);
        }

        @TruffleBoundary
        @Override
        public float asFloat(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asFloat(castReceiver);
        }

        @TruffleBoundary
        @Override
        public double asDouble(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asDouble(castReceiver);
        }

        @TruffleBoundary
        @Override
        public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asBigInteger(castReceiver);
        }

        /**
         * Passes this uncached library as the receiver library argument, where Cached passes
         * itself, together with the uncached profile in place of the shared error profile.
         */
        @TruffleBoundary
        @Override
        public long getArraySize(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.getArraySize(castReceiver, this, BranchProfile.getUncached());
        }

        /**
         * A plain check on the receiver, so it needs no helper.
         */
        @TruffleBoundary
        @Override
        public boolean hasArrayElements(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.hasArrayElements(castReceiver);
        }

        /**
         * The index arg0 is a long and is passed as is; any bounds checking, and the
         * InvalidArrayIndexException it may raise, belong to EspressoInterop and its read node.
         */
        @TruffleBoundary
        @Override
        public Object readArrayElement(Object receiver_, long arg0) throws UnsupportedMessageException, InvalidArrayIndexException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.readArrayElement(castReceiver, arg0, EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.getUncached());
        }

        /**
         * arg1 is the value to store; the uncached write node handles it, and type, index and
         * support failures surface as the three declared exceptions.
         */
        @TruffleBoundary
        @Override
        public void writeArrayElement(Object receiver_, long arg0, Object arg1) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            EspressoInterop.writeArrayElement(castReceiver, arg0, arg1, EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.getUncached());
        }

        @TruffleBoundary
        @Override
        public boolean isArrayElementModifiable(Object receiver_, long arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isArrayElementReadable(castReceiver, arg0, this);
        }

        /**
         * Passes this library as the receiver library, as getArraySize does.
         */
        @TruffleBoundary
        @Override
        public boolean isArrayElementReadable(Object receiver_, long arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isArrayElementReadable(castReceiver, arg0, this);
        }

        /**
         * Only the receiver and index are needed; no helper is passed.
         */
        @TruffleBoundary
        @Override
        public boolean isArrayElementInsertable(Object receiver_, long arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isArrayElementInsertable(castReceiver, arg0);
        }

        /**
         * Member reads need two lookups, an instance field lookup and a virtual method lookup,
         * both uncached here. Cached keeps the same pair in a ReadMemberData holder.
         */
        @TruffleBoundary
        @Override
        public Object readMember(Object receiver_, String arg0) throws UnknownIdentifierException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.readMember(castReceiver, arg0, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.getUncached(),
                            com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.getUncached());
        }

        /**
         * Checked directly on the receiver.
         */
        @TruffleBoundary
        @Override
        public boolean hasMembers(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.hasMembers(castReceiver);
        }

        /**
         * Uses the same field-then-method lookup pair as readMember, so both messages are passed
         * the same two lookups.
         */
        @TruffleBoundary
        @Override
        public boolean isMemberReadable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isMemberReadable(castReceiver, arg0, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.getUncached(),
                            com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.getUncached());
        }

        /**
         * Only the instance field lookup is passed, because a modifiable member here is looked up
         * among fields alone.
         */
        @TruffleBoundary
        @Override
        public boolean isMemberModifiable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isMemberModifiable(castReceiver, arg0, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.getUncached());
        }

        /**
         * Combines the field lookup, a DynamicToEspresso converter for the incoming value arg1,
         * and the uncached profile. Cached keeps the first two in WriteMemberData and shares the
         * profile with other messages.
         */
        @TruffleBoundary
        @Override
        public void writeMember(Object receiver_, String arg0, Object arg1) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            EspressoInterop.writeMember(castReceiver, arg0, arg1, com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.getUncached(),
                            com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
        }

        /**
         * Needs no lookup: EspressoInterop answers from the receiver and the name alone.
         */
        @TruffleBoundary
        @Override
        public boolean isMemberInsertable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isMemberInsertable(castReceiver, arg0);
        }

        /**
         * arg0 is the boolean from the InteropLibrary getMembers signature and is forwarded
         * unchanged.
         */
        @TruffleBoundary
        @Override
        public Object getMembers(Object receiver_, boolean arg0) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.getMembers(castReceiver, arg0);
        }

        /**
         * Only the virtual method lookup is passed, since invocability is decided from methods.
         */
        @TruffleBoundary
        @Override
        public boolean isMemberInvocable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isMemberInvocable(castReceiver, arg0, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.getUncached());
        }

        /**
         * The heaviest message. It passes this library, a method lookup, an overload selector, an
         * invoke node and a DynamicToEspresso converter for the argument array arg1, all uncached.
         * Cached bundles the four nodes in InvokeMemberData and passes itself as the library.
         */
        @TruffleBoundary
        @Override
        public Object invokeMember(Object receiver_, String arg0, Object... arg1) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.invokeMember(castReceiver, arg0, arg1, this, com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.getUncached(),
                            com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen.getUncached(), com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen.getUncached(),
                            com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
        }

        /**
         * Date, time, time zone and duration checks take only the receiver.
         */
        @TruffleBoundary
        @Override
        public boolean isDate(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isDate(castReceiver);
        }

        /**
         * The as conversions for dates and times take the uncached profile in place of the error
         * profile Cached shares.
         */
        @TruffleBoundary
        @Override
        public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asDate(castReceiver, BranchProfile.getUncached());
        }

        @TruffleBoundary
        @Override
        public boolean isTime(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isTime(castReceiver);
        }

        @TruffleBoundary
        @Override
        public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asTime(castReceiver, BranchProfile.getUncached());
        }

        @TruffleBoundary
        @Override
        public boolean isTimeZone(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isTimeZone(castReceiver);
        }

        @TruffleBoundary
        @Override
        public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asTimeZone(castReceiver, BranchProfile.getUncached());
        }

        /**
         * Unlike the other date conversions, this one also receives this library, matching the
         * receiverLibrary argument Cached supplies.
         */
        @TruffleBoundary
        @Override
        public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asInstant(castReceiver, this, BranchProfile.getUncached());
        }

        @TruffleBoundary
        @Override
        public boolean isDuration(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.isDuration(castReceiver);
        }

        @TruffleBoundary
        @Override
        public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return EspressoInterop.asDuration(castReceiver, BranchProfile.getUncached());
        }

        /**
         * From here on the exception messages are handled by ForeignExceptionInterop, except
         * isException, and none of them take helper arguments.
         */
        @TruffleBoundary
        @Override
        public ExceptionType getExceptionType(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionType(castReceiver);
        }

        /**
         * The only exception message handled by ThrowableInterop rather than
         * ForeignExceptionInterop.
         */
        @TruffleBoundary
        @Override
        public boolean isException(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInterop.isException(castReceiver);
        }

        /**
         * Declared to return a RuntimeException, following the InteropLibrary signature; whatever
         * ForeignExceptionInterop.throwException returns or throws passes straight through.
         */
        @TruffleBoundary
        @Override
        public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.throwException(castReceiver);
        }

        /**
         * Cause, message and stack trace each come in a has/get pair; callers are expected to
         * check has before get, which declares UnsupportedMessageException.
         */
        @TruffleBoundary
        @Override
        public boolean hasExceptionCause(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.hasExceptionCause(castReceiver);
        }

        @TruffleBoundary
        @Override
        public Object getExceptionCause(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionCause(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean hasExceptionMessage(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.hasExceptionMessage(castReceiver);
        }

        @TruffleBoundary
        @Override
        public Object getExceptionMessage(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionMessage(castReceiver);
        }

        @TruffleBoundary
        @Override
        public boolean hasExceptionStackTrace(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.hasExceptionStackTrace(castReceiver);
        }

        @TruffleBoundary
        @Override
        public Object getExceptionStackTrace(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionStackTrace(castReceiver);
        }

        /**
         * Declares UnsupportedMessageException and forwards straight to ForeignExceptionInterop.
         */
        @TruffleBoundary
        @Override
        public boolean isExceptionIncompleteSource(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = ((com.oracle.truffle.espresso.runtime.staticobject.StaticObject) receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.isExceptionIncompleteSource(castReceiver);
        }

    }

    /**
     * Node-based implementation used at a single call site. Messages that take no helper arguments
     * delegate at once. For messages that do, each cache field stays null until that message first
     * runs, and then its bit in state_ is set. Fields are CompilationFinal or children, so
     * compiled code treats them as constants; any change goes through
     * transferToInterpreterAndInvalidate first.
     */
    @GeneratedBy(ForeignExceptionInterop.class)
    private static final class Cached extends InteropLibrary {

        /**
         * Inserted as a child in the constructor, so it belongs to this node and is used both for
         * accepts and for the cast in every message.
         */
        @Node.Child private DynamicDispatchLibrary dynamicDispatch;
        /**
         * Bit set of specializations already done, set and never cleared. Bits 0 to 4 cover
         * getMetaQualifiedName, getMetaSimpleName, isMetaInstance, getMetaObject and
         * getMetaParents. Bit 5 covers isIdenticalOrUndefined, bits 6 to 8 cover getArraySize,
         * readArrayElement and writeArrayElement, and bits 9 to 14 cover readMember,
         * isMemberReadable, isMemberModifiable, writeMember, isMemberInvocable and invokeMember.
         * Bits 15 to 19 cover asDate, asTime, asTimeZone, asInstant and asDuration. For example,
         * after readMember and writeMember the value is 512 | 4096 = 4608.
         */
        @CompilationFinal private int state_;
        /**
         * One BranchProfile shared by the meta-object messages, getArraySize, writeMember and the
         * five date/time conversions. Whichever of these specializes first creates it, and the
         * others reuse it. A null value means it has not been created yet, so the fast paths check
         * it as well as their state bit.
         */
        @CompilationFinal private BranchProfile error;
        /**
         * Created on first isIdenticalOrUndefined call and published only after the store-store
         * fence, alongside bit 5.
         */
        @Node.Child private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode;
        /**
         * Child node for array reads, filled with bit 7; the write node below follows the same
         * pattern with bit 8.
         */
        @Node.Child private EspressoInterop.Nodes.ReadArrayElementImplNode readArrayElementNode;
        @Node.Child private EspressoInterop.Nodes.WriteArrayElementImplNode writeArrayElementNode;
        /**
         * Holder for the two lookups readMember needs. Publishing one holder instead of two
         * separate fields lets the fast path test a single reference for null.
         */
        @Node.Child private ReadMemberData readMemberCache;
        /**
         * Separate holder for isMemberReadable with its own lookup pair, so it does not share
         * lookup nodes with readMember.
         */
        @Node.Child private IsMemberReadableData isMemberReadableCache;
        /**
         * A single field lookup for isMemberModifiable, stored directly because there is only one
         * node.
         */
        @Node.Child private com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode isMemberModifiableLookup;
        /**
         * Holder for writeMember's field lookup and value converter; the error profile it also
         * needs lives in the shared error field.
         */
        @Node.Child private WriteMemberData writeMemberCache;
        /**
         * Method lookup for isMemberInvocable, kept apart from the lookups inside the member
         * holders.
         */
        @Node.Child private com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode isMemberInvocableLookupMethod;
        /**
         * Holder for the four nodes invokeMember uses.
         */
        @Node.Child private InvokeMemberData invokeMemberCache;

        protected Cached(Object receiver) {
            // insert adopts the dispatch library as a child of this node, which must happen before
            // any message uses it.
            this.dynamicDispatch = ((DynamicDispatchLibrary) this.insert(DYNAMIC_DISPATCH_LIBRARY.create(receiver)));
        }

        /**
         * Same two-part test as Uncached but without TruffleBoundary, so it can be compiled inline
         * at the call site; the && still prevents dispatch on receivers the library rejects.
         */
        @Override
        public boolean accepts(Object receiver_) {
            return this.dynamicDispatch.accepts(receiver_) && this.dynamicDispatch.dispatch(receiver_) == ForeignExceptionInterop.class;
        }

        /**
         * Besides checking accepts, cached messages assert that this node is adopted, because
         * their children only work inside a node tree. The receiver is converted through
         * dynamicDispatch.cast rather than a plain cast.
         */
        @Override
        public boolean isNull(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.isNull(castReceiver);
        }

        @Override
        public boolean isString(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.isString(castReceiver);
        }

        @Override
        public String asString(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.asString(castReceiver);
        }

        @Override
        public boolean isMetaObject(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.isMetaObject(castReceiver);
        }

        /**
         * Fast path for bit 0. Both bit 0 and a non-null shared profile are required before
         * running; if either is missing, control falls through to specialization.
         */
        @Override
        public Object getMetaQualifiedName(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            // state_ is read into a local once, so the bit test uses a single consistent value.
            int state = this.state_;
            if ((state & 0b1) != 0) /* is-active getMetaQualifiedName(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                // The null check guards the case where the bit is visible but the profile is not,
                // so the code never runs with a null profile.
                if (error__ != null) {
                    return BaseInterop.getMetaQualifiedName(castReceiver, error__);
                }
            }
            // Deoptimizes compiled code that assumed the current state_ and error values, because
            // the specialize step is about to change them; in the interpreter this call has no
            // effect.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaQualifiedNameAndSpecialize(castReceiver);
        }

        /**
         * Reuses the shared profile if another message already created it, and otherwise creates
         * one. It then publishes the profile, sets bit 0 and runs the call. For example, if
         * getMetaObject has run first, state_ is 0b1000 and the profile exists, so this call only
         * sets bit 0 and state_ becomes 0b1001.
         */
        private Object getMetaQualifiedNameAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            // Only creates a profile when no earlier specialization has stored one, so all
            // messages that take a profile share one instance.
            if (error_ == null) {
                error_ = BranchProfile.create();
                // A null result from create would be indistinguishable from the uninitialized
                // state, so it is rejected with an IllegalStateException instead of being stored.
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Stores the profile only if the field is still empty, so an existing shared profile
            // is never replaced.
            if ((this.error) == null) {
                // Orders the profile's construction before the field store, so code that sees the
                // reference also sees a fully built object.
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            // The bit is set after the profile is stored, so a reader that sees bit 0 and a
            // non-null profile can run the fast path at once.
            state = state | 0b1;
            this.state_ = state;

            // This first call uses the local profile, which is the same object as the field after
            // the stores above.
            return BaseInterop.getMetaQualifiedName(castReceiver, error_);
        }

        /**
         * Reports UNINITIALIZED while bit 0 is clear and MONOMORPHIC once it is set; no other bit
         * is consulted. For example, state_ 0b1000 yields UNINITIALIZED and state_ 0b1 yields
         * MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if ((state & 0b1) == 0 /* is-not-active getMetaQualifiedName(StaticObject, BranchProfile) */) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        /**
         * Fast path for bit 1 (0b10), with the same two-part guard as getMetaQualifiedName.
         */
        @Override
        public Object getMetaSimpleName(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10) != 0) /* is-active getMetaSimpleName(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return BaseInterop.getMetaSimpleName(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaSimpleNameAndSpecialize(castReceiver);
        }

        /**
         * Same flow as getMetaQualifiedNameAndSpecialize but sets bit 1. If bit 0 was already set,
         * state_ goes from 0b01 to 0b11 and the existing profile is reused.
         */
        private Object getMetaSimpleNameAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b10;
            this.state_ = state;

            return BaseInterop.getMetaSimpleName(castReceiver, error_);
        }

        /**
         * Fast path for bit 2 (0b100); arg0 is passed through to BaseInterop on both the fast and
         * the specializing path.
         */
        @Override
        public boolean isMetaInstance(Object receiver_, Object arg0) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b100) != 0) /* is-active isMetaInstance(StaticObject, Object, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return BaseInterop.isMetaInstance(castReceiver, arg0, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMetaInstanceAndSpecialize(castReceiver, arg0);
        }

        /**
         * Creates or reuses the shared profile, then sets bit 2; value 4 is ORed into state_.
         */
        private boolean isMetaInstanceAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, Object arg0) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b100;
            this.state_ = state;

            return BaseInterop.isMetaInstance(castReceiver, arg0, error_);
        }

        @Override
        public boolean hasMetaObject(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.hasMetaObject(castReceiver);
        }

        /**
         * Fast path for bit 3 (0b1000), guarded on the shared profile like the other meta
         * messages.
         */
        @Override
        public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b1000) != 0) /* is-active getMetaObject(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return BaseInterop.getMetaObject(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaObjectAndSpecialize(castReceiver);
        }

        /**
         * Specializes bit 3. It is the same sequence: get or create the profile, fence, store the
         * profile if it is still empty, then set the bit.
         */
        private Object getMetaObjectAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b1000;
            this.state_ = state;

            return BaseInterop.getMetaObject(castReceiver, error_);
        }

        @Override
        public boolean hasMetaParents(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.hasMetaParents(castReceiver);
        }

        /**
         * Fast path for bit 4 (0b10000, value 16).
         */
        @Override
        public Object getMetaParents(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10000) != 0) /* is-active getMetaParents(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return BaseInterop.getMetaParents(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getMetaParentsAndSpecialize(castReceiver);
        }

        /**
         * Specializes bit 4 and reuses a profile created by any earlier message in the shared
         * group.
         */
        private Object getMetaParentsAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b10000;
            this.state_ = state;

            return BaseInterop.getMetaParents(castReceiver, error_);
        }

        /**
         * Fast path for bit 5 (0b100000). It needs the node from isIdenticalOrUndefinedNode rather
         * than the shared profile.
         */
        @Override
        protected com.oracle.truffle.api.utilities.TriState isIdenticalOrUndefined(Object receiver_, Object arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b100000) != 0) /* is-active isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode) */ {
                BaseInterop.IsIdenticalOrUndefinedImplNode node__ = (this.isIdenticalOrUndefinedNode);
                if (node__ != null) {
                    return BaseInterop.isIdenticalOrUndefined(castReceiver, arg0, node__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isIdenticalOrUndefinedAndSpecialize(castReceiver, arg0);
        }

        /**
         * Inserts a new IsIdenticalOrUndefinedImplNode as a child, checks it is non-null, and
         * publishes it behind the fence before setting bit 5, value 32.
         */
        private com.oracle.truffle.api.utilities.TriState isIdenticalOrUndefinedAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, Object arg0) {
            int state = this.state_;
            BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
            // A null node would be read as not yet created by the fast path, so it fails here with
            // a NullPointerException carrying the message.
            Objects.requireNonNull(node__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            // Orders the node's construction and adoption before the field store that makes it
            // visible.
            VarHandle.storeStoreFence();
            (this.isIdenticalOrUndefinedNode) = node__;
            state = state | 0b100000;
            this.state_ = state;

            return BaseInterop.isIdenticalOrUndefined(castReceiver, arg0, node__);
        }

        /**
         * The messages from identityHashCode through the numeric conversions take no helpers, so
         * they only check, cast and delegate.
         */
        @Override
        public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.identityHashCode(castReceiver);
        }

        @Override
        public boolean hasLanguage(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.hasLanguage(castReceiver);
        }

        @Override
        public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.getLanguage(castReceiver);
        }

        @Override
        public Object toDisplayString(Object receiver_, boolean arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return BaseInterop.toDisplayString(castReceiver, arg0);
        }

        /**
         * Boolean and number messages forward to EspressoInterop with no cached state and leave
         * state_ untouched.
         */
        @Override
        public boolean isBoolean(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isBoolean(castReceiver);
        }

        @Override
        public boolean asBoolean(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asBoolean(castReceiver);
        }

        @Override
        public boolean isNumber(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isNumber(castReceiver);
        }

        @Override
        public boolean fitsInByte(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInByte(castReceiver);
        }

        @Override
        public boolean fitsInShort(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInShort(castReceiver);
        }

        @Override
        public boolean fitsInInt(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInInt(castReceiver);
        }

        @Override
        public boolean fitsInLong(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInLong(castReceiver);
        }

        @Override
        public boolean fitsInFloat(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInFloat(castReceiver);
        }

        @Override
        public boolean fitsInDouble(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInDouble(castReceiver);
        }

        @Override
        public boolean fitsInBigInteger(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.fitsInBigInteger(castReceiver);
        }

        @Override
        public byte asByte(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asByte(castReceiver);
        }

        @Override
        public short asShort(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asShort(castReceiver);
        }

        @Override
        public int asInt(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asInt(castReceiver);
        }

        @Override
        public long asLong(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asLong(castReceiver);
        }

        @Override
        public float asFloat(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asFloat(castReceiver);
        }

        @Override
        public double asDouble(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asDouble(castReceiver);
        }

        @Override
        public BigInteger asBigInteger(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.asBigInteger(castReceiver);
        }

        /**
         * Fast path for bit 6 (0b1000000, value 64). It needs the shared profile and passes this
         * node as the receiver library.
         */
        @Override
        public long getArraySize(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b1000000) != 0) /* is-active getArraySize(StaticObject, InteropLibrary, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    // Passing this rather than a separate library keeps the call on this cached
                    // instance.
                    InteropLibrary receiverLib__ = this;
                    return EspressoInterop.getArraySize(castReceiver, receiverLib__, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return getArraySizeAndSpecialize(castReceiver);
        }

        /**
         * Sets receiverLib__ to this, then creates or reuses the shared profile, publishes it and
         * sets bit 6.
         */
        private long getArraySizeAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            InteropLibrary receiverLib__ = null;

            receiverLib__ = this;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'getArraySize(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b1000000;
            this.state_ = state;

            return EspressoInterop.getArraySize(castReceiver, receiverLib__, error_);
        }

        @Override
        public boolean hasArrayElements(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.hasArrayElements(castReceiver);
        }

        /**
         * Fast path for bit 7 (value 128); the read node is the only cached dependency.
         */
        @Override
        public Object readArrayElement(Object receiver_, long arg0) throws UnsupportedMessageException, InvalidArrayIndexException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10000000) != 0) /* is-active readArrayElement(StaticObject, long, ReadArrayElementImplNode) */ {
                EspressoInterop.Nodes.ReadArrayElementImplNode node__ = (this.readArrayElementNode);
                if (node__ != null) {
                    return EspressoInterop.readArrayElement(castReceiver, arg0, node__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return readArrayElementAndSpecialize(castReceiver, arg0);
        }

        /**
         * Inserts a ReadArrayElementImplNode, requires it non-null, publishes it behind the fence
         * and sets bit 7.
         */
        private Object readArrayElementAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, long arg0) throws UnsupportedMessageException, InvalidArrayIndexException {
            int state = this.state_;
            EspressoInterop.Nodes.ReadArrayElementImplNode node__ = this.insert(EspressoInteropFactory.NodesFactory.ReadArrayElementImplNodeGen.create());
            Objects.requireNonNull(node__, "Specialization 'readArrayElement(StaticObject, long, ReadArrayElementImplNode)' cache 'readArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            (this.readArrayElementNode) = node__;
            state = state | 0b10000000;
            this.state_ = state;

            return EspressoInterop.readArrayElement(castReceiver, arg0, node__);
        }

        /**
         * Fast path for bit 8 (value 256). The method has no result, so the fast path returns
         * after the write instead of falling through to specialization.
         */
        @Override
        public void writeArrayElement(Object receiver_, long arg0, Object arg1) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b100000000) != 0) /* is-active writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode) */ {
                EspressoInterop.Nodes.WriteArrayElementImplNode node__ = (this.writeArrayElementNode);
                if (node__ != null) {
                    EspressoInterop.writeArrayElement(castReceiver, arg0, arg1, node__);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            writeArrayElementAndSpecialize(castReceiver, arg0, arg1);
        }

        /**
         * Same steps as the read specialization, with the write node and bit 8.
         */
        private void writeArrayElementAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, long arg0, Object arg1) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
            int state = this.state_;
            EspressoInterop.Nodes.WriteArrayElementImplNode node__ = this.insert(EspressoInteropFactory.NodesFactory.WriteArrayElementImplNodeGen.create());
            Objects.requireNonNull(node__, "Specialization 'writeArrayElement(StaticObject, long, Object, WriteArrayElementImplNode)' cache 'writeArrayElementNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            (this.writeArrayElementNode) = node__;
            state = state | 0b100000000;
            this.state_ = state;

            EspressoInterop.writeArrayElement(castReceiver, arg0, arg1, node__);
        }

        @Override
        public boolean isArrayElementModifiable(Object receiver_, long arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            InteropLibrary receiverLib__ = this;
            return EspressoInterop.isArrayElementReadable(castReceiver, arg0, receiverLib__);
        }

        /**
         * Uses no cache; this node is passed as the receiver library.
         */
        @Override
        public boolean isArrayElementReadable(Object receiver_, long arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            InteropLibrary receiverLib__ = this;
            return EspressoInterop.isArrayElementReadable(castReceiver, arg0, receiverLib__);
        }

        @Override
        public boolean isArrayElementInsertable(Object receiver_, long arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isArrayElementInsertable(castReceiver, arg0);
        }

        /**
         * Fast path for bit 9 (value 512). Both lookups are read from one holder, so a single null
         * check covers them.
         */
        @Override
        public Object readMember(Object receiver_, String arg0) throws UnsupportedMessageException, UnknownIdentifierException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b1000000000) != 0) /* is-active readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */ {
                ReadMemberData s1_ = (this.readMemberCache);
                if (s1_ != null) {
                    return EspressoInterop.readMember(castReceiver, arg0, s1_.lookupField, s1_.lookupMethod);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return readMemberAndSpecialize(castReceiver, arg0);
        }

        /**
         * Builds a ReadMemberData holder inserted under this node, inserts both lookup nodes under
         * the holder and fills it. Only then does it publish the holder behind the fence and set
         * bit 9. Publishing the finished holder means the fast path never sees a holder with an
         * empty field.
         */
        private Object readMemberAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, String arg0) throws UnknownIdentifierException {
            int state = this.state_;
            ReadMemberData s1_updater = this.insert(new ReadMemberData());
            // Inserted under the holder rather than this node, so the holder is the parent of both
            // lookup nodes.
            com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode lookupField__ = s1_updater.insert((com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create()));
            Objects.requireNonNull(lookupField__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s1_updater.lookupField = lookupField__;
            com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethod__ = s1_updater.insert((com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create()));
            Objects.requireNonNull(lookupMethod__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s1_updater.lookupMethod = lookupMethod__;
            // One fence covers the holder and both of its fields before the holder reference
            // becomes visible.
            VarHandle.storeStoreFence();
            (this.readMemberCache) = s1_updater;
            state = state | 0b1000000000;
            this.state_ = state;

            // The first call uses the local node references, which are the same ones now stored in
            // the holder.
            return EspressoInterop.readMember(castReceiver, arg0, lookupField__, lookupMethod__);
        }

        @Override
        public boolean hasMembers(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.hasMembers(castReceiver);
        }

        /**
         * Fast path for bit 10 (value 1024), reading its lookup pair from IsMemberReadableData.
         */
        @Override
        public boolean isMemberReadable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10000000000) != 0) /* is-active isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */ {
                IsMemberReadableData s2_ = (this.isMemberReadableCache);
                if (s2_ != null) {
                    return EspressoInterop.isMemberReadable(castReceiver, arg0, s2_.lookupField, s2_.lookupMethod);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMemberReadableAndSpecialize(castReceiver, arg0);
        }

        /**
         * Same holder-building sequence as readMember, with a holder and nodes of its own, then
         * bit 10.
         */
        private boolean isMemberReadableAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, String arg0) {
            int state = this.state_;
            IsMemberReadableData s2_updater = this.insert(new IsMemberReadableData());
            com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode lookupField__ = s2_updater.insert((com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create()));
            Objects.requireNonNull(lookupField__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s2_updater.lookupField = lookupField__;
            com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethod__ = s2_updater.insert((com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create()));
            Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s2_updater.lookupMethod = lookupMethod__;
            VarHandle.storeStoreFence();
            (this.isMemberReadableCache) = s2_updater;
            state = state | 0b10000000000;
            this.state_ = state;

            return EspressoInterop.isMemberReadable(castReceiver, arg0, lookupField__, lookupMethod__);
        }

        /**
         * Fast path for bit 11 (value 2048); the single field lookup is stored directly rather
         * than in a holder.
         */
        @Override
        public boolean isMemberModifiable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b100000000000) != 0) /* is-active isMemberModifiable(StaticObject, String, LookupInstanceFieldNode) */ {
                com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode lookup__ = (this.isMemberModifiableLookup);
                if (lookup__ != null) {
                    return EspressoInterop.isMemberModifiable(castReceiver, arg0, lookup__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMemberModifiableAndSpecialize(castReceiver, arg0);
        }

        /**
         * Inserts one LookupInstanceFieldNode, publishes it and sets bit 11.
         */
        private boolean isMemberModifiableAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, String arg0) {
            int state = this.state_;
            com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode lookup__ = this.insert(com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create());
            Objects.requireNonNull(lookup__, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            (this.isMemberModifiableLookup) = lookup__;
            state = state | 0b100000000000;
            this.state_ = state;

            return EspressoInterop.isMemberModifiable(castReceiver, arg0, lookup__);
        }

        /**
         * Fast path for bit 12 (value 4096). Running it needs three things: the bit, the
         * writeMemberCache holder and the shared profile; if any is missing, it specializes again.
         */
        @Override
        public void writeMember(Object receiver_, String arg0, Object arg1) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b1000000000000) != 0) /* is-active writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */ {
                WriteMemberData s3_ = (this.writeMemberCache);
                if (s3_ != null) {
                    BranchProfile error__ = (this.error);
                    if (error__ != null) {
                        EspressoInterop.writeMember(castReceiver, arg0, arg1, s3_.lookup, s3_.toEspresso, error__);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            writeMemberAndSpecialize(castReceiver, arg0, arg1);
        }

        /**
         * Fills a WriteMemberData holder with a field lookup and a DynamicToEspresso converter and
         * obtains the shared profile. After the fence it publishes the holder and sets bit 12.
         */
        private void writeMemberAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, String arg0, Object arg1) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
            int state = this.state_;
            WriteMemberData s3_updater = this.insert(new WriteMemberData());
            com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode lookup__ = s3_updater.insert((com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNodeGen.create()));
            Objects.requireNonNull(lookup__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s3_updater.lookup = lookup__;
            // The converter is stored in the holder with the lookup, so both come from the same
            // holder on the fast path.
            com.oracle.truffle.espresso.nodes.interop.ToEspressoNode.DynamicToEspresso toEspresso__ = s3_updater.insert((com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
            Objects.requireNonNull(toEspresso__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s3_updater.toEspresso = toEspresso__;
            // The profile comes from the shared error field, so a profile created earlier by a
            // meta or date message is reused here.
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // The profile is stored only if no other message has stored one already.
            if ((this.error) == null) {
                error = error_;
            }
            // This fence also orders the profile store above before the holder becomes visible.
            VarHandle.storeStoreFence();
            (this.writeMemberCache) = s3_updater;
            // The bit goes last; 4096 is ORed into state_, so a prior state of 512 becomes 4608.
            state = state | 0b1000000000000;
            this.state_ = state;

            EspressoInterop.writeMember(castReceiver, arg0, arg1, lookup__, toEspresso__, error_);
        }

        @Override
        public boolean isMemberInsertable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isMemberInsertable(castReceiver, arg0);
        }

        @Override
        public Object getMembers(Object receiver_, boolean arg0) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.getMembers(castReceiver, arg0);
        }

        /**
         * Fast path for bit 13 (value 8192), with a single method lookup node.
         */
        @Override
        public boolean isMemberInvocable(Object receiver_, String arg0) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10000000000000) != 0) /* is-active isMemberInvocable(StaticObject, String, LookupVirtualMethodNode) */ {
                com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethod__ = (this.isMemberInvocableLookupMethod);
                if (lookupMethod__ != null) {
                    return EspressoInterop.isMemberInvocable(castReceiver, arg0, lookupMethod__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return isMemberInvocableAndSpecialize(castReceiver, arg0);
        }

        /**
         * Inserts a LookupVirtualMethodNode as a direct child, publishes it and sets bit 13.
         */
        private boolean isMemberInvocableAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, String arg0) {
            int state = this.state_;
            com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethod__ = this.insert(com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create());
            Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            VarHandle.storeStoreFence();
            (this.isMemberInvocableLookupMethod) = lookupMethod__;
            state = state | 0b10000000000000;
            this.state_ = state;

            return EspressoInterop.isMemberInvocable(castReceiver, arg0, lookupMethod__);
        }

        /**
         * Fast path for bit 14 (value 16384). The four nodes come from the InvokeMemberData holder
         * and this node is the receiver library.
         */
        @Override
        public Object invokeMember(Object receiver_, String arg0, Object... arg1) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b100000000000000) != 0) /* is-active invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */ {
                InvokeMemberData s8_ = (this.invokeMemberCache);
                if (s8_ != null) {
                    // Passing this keeps nested interop calls EspressoInterop makes on the
                    // receiver on this cached node.
                    InteropLibrary receiverInterop__ = this;
                    return EspressoInterop.invokeMember(castReceiver, arg0, arg1, receiverInterop__, s8_.lookupMethod, s8_.selectorNode, s8_.invoke, s8_.toEspressoNode);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return invokeMemberAndSpecialize(castReceiver, arg0, arg1);
        }

        /**
         * Builds InvokeMemberData and inserts four nodes under it, in order: method lookup,
         * overload selector, invoke node and argument converter. Each is checked non-null. It then
         * publishes the holder behind the fence and sets bit 14.
         */
        private Object invokeMemberAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver, String arg0, Object[] arg1) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            int state = this.state_;
            InteropLibrary receiverInterop__ = null;
            // The holder is inserted under this node before its children are added, so all four
            // nodes sit under one adopted parent.
            InvokeMemberData s8_updater = this.insert(new InvokeMemberData());
            receiverInterop__ = this;
            com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode lookupMethod__ = s8_updater.insert((com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNodeGen.create()));
            Objects.requireNonNull(lookupMethod__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s8_updater.lookupMethod = lookupMethod__;
            com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode selectorNode__ = s8_updater.insert((com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNodeGen.create()));
            Objects.requireNonNull(selectorNode__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s8_updater.selectorNode = selectorNode__;
            com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode invoke__ = s8_updater.insert((com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen.create()));
            Objects.requireNonNull(invoke__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s8_updater.invoke = invoke__;
            com.oracle.truffle.espresso.nodes.interop.ToEspressoNode.DynamicToEspresso toEspressoNode__ = s8_updater.insert((com.oracle.truffle.espresso.nodes.interop.ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
            Objects.requireNonNull(toEspressoNode__, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
            s8_updater.toEspressoNode = toEspressoNode__;
            // The fence ensures all four holder fields are visible before the holder reference is.
            VarHandle.storeStoreFence();
            (this.invokeMemberCache) = s8_updater;
            state = state | 0b100000000000000;
            this.state_ = state;

            return EspressoInterop.invokeMember(castReceiver, arg0, arg1, receiverInterop__, lookupMethod__, selectorNode__, invoke__, toEspressoNode__);
        }

        /**
         * Date, time and time zone checks take no helpers; only the conversions use the shared
         * profile.
         */
        @Override
        public boolean isDate(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isDate(castReceiver);
        }

        /**
         * Fast path for bit 15 (value 32768), guarded on the shared profile.
         */
        @Override
        public LocalDate asDate(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b1000000000000000) != 0) /* is-active asDate(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return EspressoInterop.asDate(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asDateAndSpecialize(castReceiver);
        }

        /**
         * Creates or reuses the shared profile and sets bit 15.
         */
        private LocalDate asDateAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b1000000000000000;
            this.state_ = state;

            return EspressoInterop.asDate(castReceiver, error_);
        }

        @Override
        public boolean isTime(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isTime(castReceiver);
        }

        /**
         * Fast path for bit 16 (value 65536).
         */
        @Override
        public LocalTime asTime(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10000000000000000) != 0) /* is-active asTime(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return EspressoInterop.asTime(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asTimeAndSpecialize(castReceiver);
        }

        /**
         * Specializes bit 16 with the shared profile.
         */
        private LocalTime asTimeAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b10000000000000000;
            this.state_ = state;

            return EspressoInterop.asTime(castReceiver, error_);
        }

        @Override
        public boolean isTimeZone(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isTimeZone(castReceiver);
        }

        /**
         * Fast path for bit 17 (value 131072).
         */
        @Override
        public ZoneId asTimeZone(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b100000000000000000) != 0) /* is-active asTimeZone(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return EspressoInterop.asTimeZone(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asTimeZoneAndSpecialize(castReceiver);
        }

        /**
         * Specializes bit 17; if any profile-sharing message ran first, only the bit changes.
         */
        private ZoneId asTimeZoneAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b100000000000000000;
            this.state_ = state;

            return EspressoInterop.asTimeZone(castReceiver, error_);
        }

        /**
         * Fast path for bit 18 (value 262144). Besides the profile, it passes this node as the
         * receiver library, the only date conversion that does.
         */
        @Override
        public Instant asInstant(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b1000000000000000000) != 0) /* is-active asInstant(StaticObject, InteropLibrary, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    InteropLibrary receiverLibrary__ = this;
                    return EspressoInterop.asInstant(castReceiver, receiverLibrary__, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asInstantAndSpecialize(castReceiver);
        }

        /**
         * Sets receiverLibrary__ to this, then takes the shared-profile steps and sets bit 18.
         */
        private Instant asInstantAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            InteropLibrary receiverLibrary__ = null;

            receiverLibrary__ = this;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b1000000000000000000;
            this.state_ = state;

            return EspressoInterop.asInstant(castReceiver, receiverLibrary__, error_);
        }

        @Override
        public boolean isDuration(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return EspressoInterop.isDuration(castReceiver);
        }

        /**
         * Fast path for bit 19 (value 524288), the highest bit in state_.
         */
        @Override
        public Duration asDuration(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            int state = this.state_;
            if ((state & 0b10000000000000000000) != 0) /* is-active asDuration(StaticObject, BranchProfile) */ {
                BranchProfile error__ = (this.error);
                if (error__ != null) {
                    return EspressoInterop.asDuration(castReceiver, error__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return asDurationAndSpecialize(castReceiver);
        }

        /**
         * Specializes bit 19 with the shared profile.
         */
        private Duration asDurationAndSpecialize(com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver) throws UnsupportedMessageException {
            int state = this.state_;
            BranchProfile error_;
            error_ = (this.error);
            if (error_ == null) {
                error_ = BranchProfile.create();
                if (error_ == null) {
                    throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if ((this.error) == null) {
                VarHandle.storeStoreFence();
                (this.error) = error_;
            }
            state = state | 0b10000000000000000000;
            this.state_ = state;

            return EspressoInterop.asDuration(castReceiver, error_);
        }

        /**
         * The exception messages from here on use no cached state: each asserts, casts and
         * delegates, mostly to ForeignExceptionInterop.
         */
        @Override
        public ExceptionType getExceptionType(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionType(castReceiver);
        }

        /**
         * Delegates to ThrowableInterop, as Uncached does.
         */
        @Override
        public boolean isException(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ThrowableInterop.isException(castReceiver);
        }

        /**
         * Returns what ForeignExceptionInterop.throwException yields, typed as RuntimeException
         * per the InteropLibrary signature.
         */
        @Override
        public RuntimeException throwException(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.throwException(castReceiver);
        }

        @Override
        public boolean hasExceptionCause(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.hasExceptionCause(castReceiver);
        }

        @Override
        public Object getExceptionCause(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionCause(castReceiver);
        }

        @Override
        public boolean hasExceptionMessage(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.hasExceptionMessage(castReceiver);
        }

        @Override
        public Object getExceptionMessage(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionMessage(castReceiver);
        }

        @Override
        public boolean hasExceptionStackTrace(Object receiver_) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.hasExceptionStackTrace(castReceiver);
        }

        @Override
        public Object getExceptionStackTrace(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.getExceptionStackTrace(castReceiver);
        }

        @Override
        public boolean isExceptionIncompleteSource(Object receiver_) throws UnsupportedMessageException {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            assert assertAdopted();
            com.oracle.truffle.espresso.runtime.staticobject.StaticObject castReceiver = (com.oracle.truffle.espresso.runtime.staticobject.StaticObject) this.dynamicDispatch.cast(receiver_);
            return com.oracle.truffle.espresso.runtime.dispatch.staticobject.ForeignExceptionInterop.isExceptionIncompleteSource(castReceiver);
        }

        /**
         * Holder node for readMember's two lookups. DenyReplace prevents node replacement on it,
         * and getCost returns NONE so it reports no cost of its own.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class ReadMemberData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Package-private fields, set once in readMemberAndSpecialize before the fence and
             * read on every fast-path call.
             */
            @Node.Child LookupInstanceFieldNode lookupField;
            @Node.Child LookupVirtualMethodNode lookupMethod;

            ReadMemberData() {
            }

            /**
             * NONE, because the holder only groups children and adds no behavior of its own.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

        /**
         * Holder for isMemberReadable's lookups, built the same way as ReadMemberData but filled
         * only by isMemberReadableAndSpecialize.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class IsMemberReadableData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child LookupInstanceFieldNode lookupField;
            @Node.Child LookupVirtualMethodNode lookupMethod;

            IsMemberReadableData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

        /**
         * Holder for writeMember's field lookup and value converter; the profile it also needs
         * lives in Cached.error.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class WriteMemberData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Set once in writeMemberAndSpecialize, before the holder is published.
             */
            @Node.Child LookupInstanceFieldNode lookup;
            @Node.Child ToEspressoNode.DynamicToEspresso toEspresso;

            WriteMemberData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

        /**
         * Holder for the four invokeMember nodes, filled and published together in
         * invokeMemberAndSpecialize.
         */
        @GeneratedBy(EspressoInterop.class)
        @DenyReplace
        private static final class InvokeMemberData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * All four fields are set before the holder is stored in invokeMemberCache, so the
             * fast path reads each without its own null check.
             */
            @Node.Child LookupVirtualMethodNode lookupMethod;
            @Node.Child OverLoadedMethodSelectorNode selectorNode;
            @Node.Child InvokeEspressoNode invoke;
            @Node.Child ToEspressoNode.DynamicToEspresso toEspressoNode;

            InvokeMemberData() {
            }

            /**
             * NONE, like the other holders, because the holder only groups children.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

        }

    }

}
