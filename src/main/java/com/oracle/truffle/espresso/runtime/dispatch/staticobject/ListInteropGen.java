/*
 * Exposes guest StaticObjects whose dynamic dispatch resolves to ListInterop to the interop
 * protocol as arrays backed by java.util.List calls (size, get, set, add, remove), plus iteration
 * through Iterable.iterator. A static initializer registers one export that supplies two
 * InteropLibrary implementations. The uncached one calls every message behind a Truffle boundary
 * with uncached helper nodes. The cached one builds helper nodes and profiles the first time each
 * message runs. Array messages go to ListInterop and the iterator to IterableInterop. Identity,
 * meta and display messages go to BaseInterop, and numbers, dates, members and invocation go to
 * EspressoInterop.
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
 * Has no instances: the private constructor leaves only the static registration and the nested
 * export types.
 */
@GeneratedBy(ListInterop.class)
final class ListInteropGen {

    /**
     * Resolved once when the class initializes. Both library implementations use it to get a
     * DynamicDispatchLibrary for a receiver, and that library tells them whether a StaticObject
     * dispatches to ListInterop and casts it.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private ListInteropGen() {
    }

    static {
        // Runs when this class initializes. After it, the library system can find the export for
        // ListInterop and ask it for cached or uncached InteropLibrary instances. Without it, no
        // message sent to a list-dispatched StaticObject would reach the methods below.
        LibraryExport.register(ListInterop.class,
                        new InteropLibraryExports());
    }

    /**
     * Factory for the two InteropLibrary implementations. Both factory methods assert that the
     * receiver is a StaticObject, because every message below casts its receiver to that type.
     */
    @GeneratedBy(ListInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Declares InteropLibrary as the exported library and StaticObject as the receiver
            // type this export is keyed on.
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

        @GeneratedBy(ListInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            /**
             * Uncached dispatch library for the construction receiver. accepts uses it both to
             * check a receiver and to ask which export that receiver dispatches to.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch;

            protected Uncached(Object receiver) {
                dynamicDispatch = DYNAMIC_DISPATCH_LIBRARY.getUncached(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                return dynamicDispatch.accepts(receiver) && (dynamicDispatch.dispatch(receiver) == ListInterop.class);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean isNull(Object receiver) {
                // Every message repeats this check. It runs only with assertions enabled, so
                // without them a receiver this library does not accept is not rejected here.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.isNull((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isString(Object receiver) {
                // Helper-free messages like this one just cast and delegate; BaseInterop answers
                // string, null, meta-object and language questions from the receiver alone.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.isString((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.asString((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.isMetaObject((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Object getMetaQualifiedName(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return BaseInterop.getMetaQualifiedName(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getMetaSimpleName(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return BaseInterop.getMetaSimpleName(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMetaInstance(Object rawReceiver, Object instance) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return BaseInterop.isMetaInstance(receiver, instance, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // No profile is needed here; only the get and is-instance meta messages take one.
                return BaseInterop.hasMetaObject((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Object getMetaObject(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return BaseInterop.getMetaObject(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.hasMetaParents((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Object getMetaParents(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return BaseInterop.getMetaParents(receiver, BranchProfile.getUncached());
            }

            /**
             * Overrides the library message even without the annotation, since Java matches by
             * signature. The identity check uses the uncached node from BaseInteropFactory instead
             * of a node kept per call site.
             */
            @TruffleBoundary
            public TriState isIdenticalOrUndefined(Object rawReceiver, Object other) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return BaseInterop.isIdenticalOrUndefined(receiver, other, BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Identity hashing needs no helper node and is delegated with the cast receiver
                // only.
                return BaseInterop.identityHashCode((StaticObject) receiver);
            }

            @TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BaseInterop.hasLanguage((StaticObject) receiver);
            }

            @TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Like hasLanguage, this has no annotation but still overrides by signature, and
                // it needs no helper.
                return BaseInterop.getLanguage((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // allowSideEffects is passed through unchanged, so BaseInterop decides whether the
                // display string may run guest code.
                return BaseInterop.toDisplayString((StaticObject) receiver, allowSideEffects);
            }

            @Override
            @TruffleBoundary
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // From here to asBigInteger, the boolean and numeric messages go straight to
                // EspressoInterop with only the cast receiver. No helper node is involved, so the
                // cached versions differ only in how they cast.
                return EspressoInterop.isBoolean((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asBoolean((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isNumber((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInByte((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInShort((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInInt((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInLong((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInFloat((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInDouble((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.fitsInBigInteger((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asByte((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asShort((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asInt((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asLong((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asFloat((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asDouble((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.asBigInteger((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public long getArraySize(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // The List.size method object is read from the meta on every call rather than
                // stored. ListInterop gets it together with the uncached lookup-and-invoke node
                // that can call it on the receiver.
                return ListInterop.getArraySize(receiver, EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // hasArrayElements takes no helper, so neither library keeps a cache for it.
                return ListInterop.hasArrayElements((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Object readArrayElement(Object rawReceiver, long index) throws InvalidArrayIndexException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // ListInterop gets a ListGet node for the element, List.size with its invoker, and
                // a branch profile. The InvalidArrayIndexException in the signature comes out of
                // that call.
                return ListInterop.readArrayElement(receiver, index, ListInteropFactory.ListGetNodeGen.getUncached(), EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached(),
                                BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeArrayElement(Object rawReceiver, long index, Object value) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // Both a ListSet and a ListAdd node are handed over with List.size and its
                // invoker. Which of them runs for a given index is decided inside ListInterop.
                ListInterop.writeArrayElement(receiver, index, value, ListInteropFactory.ListSetNodeGen.getUncached(), ListInteropFactory.ListAddNodeGen.getUncached(), EspressoInterop.getMeta().java_util_List_size,
                                LookupAndInvokeKnownMethodNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementModifiable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // The modifiable, readable, insertable and removable checks each need only
                // List.size and its invoker, the same pair the size message uses.
                return ListInterop.isArrayElementModifiable(receiver, index, EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementReadable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return ListInterop.isArrayElementReadable(receiver, index, EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementInsertable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return ListInterop.isArrayElementInsertable(receiver, index, EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object readMember(Object rawReceiver, String name) throws UnknownIdentifierException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // EspressoInterop gets both an instance-field lookup and a virtual-method lookup
                // for the name.
                return EspressoInterop.readMember(receiver, name, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.hasMembers((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object rawReceiver, String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return EspressoInterop.isMemberReadable(receiver, name, LookupInstanceFieldNodeGen.getUncached(), LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object rawReceiver, String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // Modifiability needs only the field lookup; no method lookup is passed.
                return EspressoInterop.isMemberModifiable(receiver, name, LookupInstanceFieldNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeMember(Object rawReceiver, String name, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // Writing a member needs the field lookup, a DynamicToEspresso converter for the
                // incoming value, and a branch profile.
                EspressoInterop.writeMember(receiver, name, value, LookupInstanceFieldNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Insertability is decided from the receiver and member name alone.
                return EspressoInterop.isMemberInsertable((StaticObject) receiver, member);
            }

            @TruffleBoundary
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // No annotation, but it overrides by signature. includeInternal is passed through
                // to EspressoInterop.
                return EspressoInterop.getMembers((StaticObject) receiver, includeInternal);
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object rawReceiver, String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // Invocability needs only the virtual-method lookup.
                return EspressoInterop.isMemberInvocable(receiver, name, LookupVirtualMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object invokeMember(Object rawReceiver, String name, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // This library itself is passed as the receiver's interop library. The method
                // lookup, overload selector, invoke node and argument converter are all uncached
                // instances here.
                return EspressoInterop.invokeMember(receiver, name, arguments, this, LookupVirtualMethodNodeGen.getUncached(), OverLoadedMethodSelectorNodeGen.getUncached(),
                                InvokeEspressoNodeGen.getUncached(), ToEspressoNodeFactory.DynamicToEspressoNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isDate((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public LocalDate asDate(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // The date-time conversions each take a branch profile; asDate, asTime, asTimeZone
                // and asDuration take nothing else.
                return EspressoInterop.asDate(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isTime((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public LocalTime asTime(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return EspressoInterop.asTime(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isTimeZone(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isTimeZone((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public ZoneId asTimeZone(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return EspressoInterop.asTimeZone(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public Instant asInstant(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // asInstant is the only date-time conversion that also receives this library as an
                // argument.
                return EspressoInterop.asInstant(receiver, this, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return EspressoInterop.isDuration((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Duration asDuration(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return EspressoInterop.asDuration(receiver, BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasIterator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // IterableInterop answers hasIterator without a helper. Only getIterator needs the
                // lookup-and-invoke node.
                return IterableInterop.hasIterator((StaticObject) receiver);
            }

            @Override
            @TruffleBoundary
            public Object getIterator(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // The iterator is obtained by invoking Iterable.iterator on the receiver through
                // the uncached lookup-and-invoke node.
                return IterableInterop.getIterator(receiver, EspressoInterop.getMeta().java_lang_Iterable_iterator, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void removeArrayElement(Object rawReceiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                // Removal passes a ListRemove node, List.size with its invoker, and the branch
                // profile.
                ListInterop.removeArrayElement(receiver, index, ListInteropFactory.ListRemoveNodeGen.getUncached(), EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached(),
                                BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementRemovable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject receiver = (StaticObject) rawReceiver;
                return ListInterop.isArrayElementRemovable(receiver, index, EspressoInterop.getMeta().java_util_List_size, LookupAndInvokeKnownMethodNodeGen.getUncached());
            }
        }

        /**
         * Specializing implementation. state_0_ holds one bit for each message that has prepared
         * its caches, and the fields below hold those caches. A message's fast path runs only when
         * its bit is set and every cache it reads is non-null. Otherwise it deoptimizes, and its
         * AndSpecialize twin fills the caches, sets the bit and performs the call. Messages
         * without helpers skip all of this and just cast and delegate.
         */
        @GeneratedBy(ListInterop.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Cached dispatch library, inserted as a child at construction. accepts uses it, and
             * every message uses its cast to turn the raw receiver into the StaticObject it passes
             * on.
             */
            @Child private DynamicDispatchLibrary dynamicDispatch;
            /**
             * Bit set of prepared messages, with 26 bits in use: bit value 1 is
             * getMetaQualifiedName and bit value 33554432 is isArrayElementRemovable. Bits are
             * only ever ORed in, never cleared. Because the field is compilation-final, compiled
             * code treats it as a constant, so every change is preceded by invalidation.
             */
            @CompilationFinal private int state_0_;
            /**
             * Branch profile shared by every specialization that takes an error profile: the five
             * meta messages, readArrayElement, writeArrayElement, writeMember, the five date-time
             * conversions and removeArrayElement. The first of them to specialize creates it and
             * the others reuse it. Null means not yet created.
             */
            @CompilationFinal private BranchProfile error;
            /**
             * Lookup-and-invoke node for List.size, shared by eight messages: getArraySize,
             * readArrayElement, writeArrayElement, removeArrayElement, and the modifiable,
             * readable, insertable and removable checks. Whichever specializes first creates it.
             */
            @Child private LookupAndInvokeKnownMethodNode size;
            /**
             * Identity node used only by isIdenticalOrUndefined; it is created on that message's
             * first call.
             */
            @Child private BaseInterop.IsIdenticalOrUndefinedImplNode isIdenticalOrUndefinedNode;
            /**
             * ListGet node used only by readArrayElement.
             */
            @Child private ListInterop.ListGet readArrayElementListGet;
            /**
             * Holder for writeArrayElement's ListSet and ListAdd nodes, so a single field write
             * publishes both.
             */
            @Child private WriteArrayElementData writeArrayElementCache;
            /**
             * readMember and isMemberReadable each keep their own field-lookup and method-lookup
             * pair, so the two messages share no lookup cache.
             */
            @Child private ReadMemberData readMemberCache;
            @Child private IsMemberReadableData isMemberReadableCache;
            /**
             * Field lookup used only by isMemberModifiable.
             */
            @Child private LookupInstanceFieldNode isMemberModifiableLookup;
            /**
             * Holder for writeMember's field lookup and value converter.
             */
            @Child private WriteMemberData writeMemberCache;
            /**
             * Method lookup used only by isMemberInvocable, kept apart from the one inside
             * invokeMemberCache.
             */
            @Child private LookupVirtualMethodNode isMemberInvocableLookupMethod;
            /**
             * Holder for the four nodes invokeMember needs.
             */
            @Child private InvokeMemberData invokeMemberCache;
            /**
             * Lookup-and-invoke node for Iterable.iterator. It has the same type as the size node
             * but invokes a different method and is kept separate from it.
             */
            @Child private LookupAndInvokeKnownMethodNode getIteratorLookupAndInvoke;
            /**
             * ListRemove node used only by removeArrayElement.
             */
            @Child private ListInterop.ListRemove removeArrayElementListRemove;

            protected Cached(Object receiver) {
                // insert makes the dispatch library a child of this node, so it is adopted
                // together with this library.
                this.dynamicDispatch = insert(DYNAMIC_DISPATCH_LIBRARY.create(receiver));
            }

            @Override
            public boolean accepts(Object receiver) {
                // Same receiver test as the uncached library, but through the cached dispatch
                // library created for the construction receiver.
                return dynamicDispatch.accepts(receiver) && (dynamicDispatch.dispatch(receiver) == ListInterop.class);
            }

            @Override
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // With assertions enabled, checks that this node sits in an AST. Cached libraries
                // carry child nodes, so they must be used adopted.
                assert assertAdopted();
                // The receiver goes through the dispatch library's cast before the Java cast to
                // StaticObject.
                return BaseInterop.isNull((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.isString((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.asString((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.isMetaObject((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Object getMetaQualifiedName(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                // Fast path for bit value 1. Once getMetaQualifiedName has specialized and the
                // shared error profile exists, the profile is used directly and no state is
                // written.
                int state = state_0_;
                if ((state & 0b1) != 0) /* is-active: getMetaQualifiedName(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return BaseInterop.getMetaQualifiedName(receiver, errorProfile);
                    }
                }
                // Reached on the first call, or whenever the profile still reads as null. state_0_
                // and error are compilation-final, so compiled code that assumed their old values
                // is discarded before they change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaQualifiedNameAndSpecialize(receiver);
            }

            /**
             * Reuses the shared error profile if another message already created it, otherwise
             * creates it, then sets bit value 1 and performs the call. For example, after
             * readArrayElement ran alone (state 128, error set), this only turns state into 129.
             */
            private Object getMetaQualifiedNameAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    // For shared caches, null is reserved to mean "not created yet". A creator
                    // that returned null would look uninitialized forever, so the code throws
                    // instead.
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'getMetaQualifiedName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    // Orders the profile's construction before its publication, so a thread that
                    // reads a non-null error field never sees a partly built profile.
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                // The bit is set only after the cache is stored. A fast path that sees the bit
                // also finds the cache, and its null checks cover any other interleaving.
                this.state_0_ = state = state | 0b1;
                return BaseInterop.getMetaQualifiedName(receiver, errorProfile);
            }

            @Override
            public NodeCost getCost() {
                // Reads only bit value 1. It returns UNINITIALIZED until getMetaQualifiedName has
                // specialized and MONOMORPHIC after that, regardless of other bits. For example,
                // state 128 from readArrayElement alone still reports UNINITIALIZED.
                int state = state_0_;
                if ((state & 0b1) == 0 /* is-not-active: getMetaQualifiedName(StaticObject, BranchProfile) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            @Override
            public Object getMetaSimpleName(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 2 gates getMetaSimpleName. It shares the error profile with the other
                // meta messages, so after getMetaQualifiedName has run only the bit is missing.
                if ((state & 0b10) != 0) /* is-active: getMetaSimpleName(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return BaseInterop.getMetaSimpleName(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaSimpleNameAndSpecialize(receiver);
            }

            /**
             * Same sequence as the qualified-name case, with bit value 2. From state 1 with error
             * already set, no profile is created and state becomes 3.
             */
            private Object getMetaSimpleNameAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'getMetaSimpleName(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b10;
                return BaseInterop.getMetaSimpleName(receiver, errorProfile);
            }

            @Override
            public boolean isMetaInstance(Object rawReceiver, Object instance) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 4 gates isMetaInstance. The instance argument is passed to BaseInterop
                // untouched on both paths.
                if ((state & 0b100) != 0) /* is-active: isMetaInstance(StaticObject, Object, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return BaseInterop.isMetaInstance(receiver, instance, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMetaInstanceAndSpecialize(receiver, instance);
            }

            /**
             * Creates the shared profile only if no earlier message has, then sets bit value 4.
             * For example, state 3 becomes 7.
             */
            private boolean isMetaInstanceAndSpecialize(StaticObject receiver, Object instance) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'isMetaInstance(StaticObject, Object, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b100;
                return BaseInterop.isMetaInstance(receiver, instance, errorProfile);
            }

            @Override
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.hasMetaObject((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Object getMetaObject(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 8 gates getMetaObject.
                if ((state & 0b1000) != 0) /* is-active: getMetaObject(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return BaseInterop.getMetaObject(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectAndSpecialize(receiver);
            }

            /**
             * Ensures the shared profile exists, then sets bit value 8. From state 7 the result is
             * 15.
             */
            private Object getMetaObjectAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'getMetaObject(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b1000;
                return BaseInterop.getMetaObject(receiver, errorProfile);
            }

            @Override
            public boolean hasMetaParents(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.hasMetaParents((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Object getMetaParents(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 16 gates getMetaParents.
                if ((state & 0b10000) != 0) /* is-active: getMetaParents(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return BaseInterop.getMetaParents(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaParentsAndSpecialize(receiver);
            }

            /**
             * Completes the meta group. Once all five meta messages have specialized, the low five
             * bits are set and state is at least 31.
             */
            private Object getMetaParentsAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'getMetaParents(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b10000;
                return BaseInterop.getMetaParents(receiver, errorProfile);
            }

            protected TriState isIdenticalOrUndefined(Object rawReceiver, Object other) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 32 gates isIdenticalOrUndefined. Its node is private to this message,
                // so a null node affects only this message.
                if ((state & 0b100000) != 0) /* is-active: isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode) */ {
                    BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.isIdenticalOrUndefinedNode;
                    if (node__ != null) {
                        return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedAndSpecialize(receiver, other);
            }

            /**
             * Unlike the shared caches, the identity node is created unconditionally here and
             * written over any earlier one. requireNonNull rejects a null result with a message
             * naming the cache.
             */
            private TriState isIdenticalOrUndefinedAndSpecialize(StaticObject receiver, Object other) {
                int state = state_0_;
                BaseInterop.IsIdenticalOrUndefinedImplNode node__ = this.insert(BaseInteropFactory.IsIdenticalOrUndefinedImplNodeGen.create());
                Objects.requireNonNull(node__, "Specialization 'isIdenticalOrUndefined(StaticObject, Object, IsIdenticalOrUndefinedImplNode)' cache 'node' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Fence before the node is published, so the fast path cannot reach a partly
                // constructed node through the field.
                VarHandle.storeStoreFence();
                this.isIdenticalOrUndefinedNode = node__;
                this.state_0_ = state = state | 0b100000;
                return BaseInterop.isIdenticalOrUndefined(receiver, other, node__);
            }

            @Override
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // identityHashCode and the other helper-free messages use no state bit; they cast
                // through the dispatch library and delegate.
                return BaseInterop.identityHashCode((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            /**
             * No annotation, as in the uncached library. It overrides by signature and keeps no
             * cache.
             */
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.hasLanguage((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.getLanguage((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return BaseInterop.toDisplayString((StaticObject) this.dynamicDispatch.cast(receiver), allowSideEffects);
            }

            @Override
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.isBoolean((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean asBoolean(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asBoolean((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // The numeric checks and conversions delegate with only the receiver; none of them
                // touches state_0_.
                return EspressoInterop.isNumber((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInByte((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInShort((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInInt((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInLong((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInFloat((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInDouble((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.fitsInBigInteger((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asByte((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asShort((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asInt((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asLong((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asFloat((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asDouble((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.asBigInteger((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public long getArraySize(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 64 gates getArraySize. List.size is fetched from the meta on every
                // call; only its invoker node is cached.
                if ((state & 0b1000000) != 0) /* is-active: getArraySize(StaticObject, Method, LookupAndInvokeKnownMethodNode) */ {
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    if ((sizeNode__ = (this.size)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        return ListInterop.getArraySize(receiver, listSizeMethod, sizeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getArraySizeAndSpecialize(receiver);
            }

            /**
             * Reuses the shared size node if any list message already created it, otherwise
             * inserts a new one, then sets bit value 64. For example, after readArrayElement
             * (state 128, size set), calling getArraySize only turns state into 192.
             */
            private long getArraySizeAndSpecialize(StaticObject receiver) {
                int state = state_0_;
                Method listSizeMethod = null;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    // insert makes the new node a child of this library, so it is adopted into the
                    // same tree.
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException("Specialization 'getArraySize(StaticObject, Method, LookupAndInvokeKnownMethodNode)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                this.state_0_ = state = state | 0b1000000;
                return ListInterop.getArraySize(receiver, listSizeMethod, sizeNode__);
            }

            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ListInterop.hasArrayElements((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Object readArrayElement(Object rawReceiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 128 gates readArrayElement, which needs three caches: its own ListGet
                // node, the shared size node and the shared error profile. All three must be
                // non-null to stay on the fast path.
                if ((state & 0b10000000) != 0) /* is-active: readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile) */ {
                    ListInterop.ListGet listGet__;
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    BranchProfile errorProfile;
                    if ((listGet__ = (this.readArrayElementListGet)) != null && (sizeNode__ = (this.size)) != null && (errorProfile = (this.error)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        return ListInterop.readArrayElement(receiver, index, listGet__, listSizeMethod, sizeNode__, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementAndSpecialize(receiver, index);
            }

            /**
             * A fresh ListGet node is always created and published; the shared size node and error
             * profile are created only if missing. From state 0, one call creates all three and
             * leaves state at 128. From state 64 (size present), it creates ListGet and error only
             * and leaves state at 192.
             */
            private Object readArrayElementAndSpecialize(StaticObject receiver, long index) throws InvalidArrayIndexException {
                int state = state_0_;
                Method listSizeMethod = null;
                ListInterop.ListGet listGet__ = (listGet__ = this.insert(ListInteropFactory.ListGetNodeGen.create()));
                Objects.requireNonNull(listGet__, "Specialization 'readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listGet' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // ListGet is published before the shared caches are checked, but the fast path
                // also waits for the bit, which is set last.
                VarHandle.storeStoreFence();
                this.readArrayElementListGet = listGet__;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException(
                                        "Specialization 'readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException(
                                        "Specialization 'readArrayElement(StaticObject, long, ListGet, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b10000000;
                return ListInterop.readArrayElement(receiver, index, listGet__, listSizeMethod, sizeNode__, errorProfile);
            }

            @Override
            public void writeArrayElement(Object rawReceiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 256 gates writeArrayElement. Its ListSet and ListAdd nodes come from
                // one holder read once into a local, together with the shared size node and error
                // profile.
                if ((state & 0b100000000) != 0) /* is-active: writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile) */ {
                    WriteArrayElementData s2_ = writeArrayElementCache;
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    BranchProfile errorProfile;
                    if (s2_ != null && (sizeNode__ = (this.size)) != null && (errorProfile = (this.error)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        ListInterop.writeArrayElement(receiver, index, value, s2_.listSet, s2_.listAdd, listSizeMethod, sizeNode__, errorProfile);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeArrayElementAndSpecialize(receiver, index, value);
            }

            /**
             * Builds the holder and fills it with a ListSet and a ListAdd node. It then ensures
             * the shared size node and error profile exist, and only after that publishes the
             * holder and sets bit value 256.
             */
            private void writeArrayElementAndSpecialize(StaticObject receiver, long index, Object value) throws InvalidArrayIndexException, UnsupportedMessageException {
                int state = this.state_0_;
                Method listSizeMethod = null;
                // The holder is inserted first, so nodes later inserted into it become part of
                // this library's tree.
                WriteArrayElementData s2_ = (WriteArrayElementData) this.insert(new WriteArrayElementData());
                ListInterop.ListSet listSet__ = (s2_.listSet = s2_.insert(ListInteropFactory.ListSetNodeGen.create()));
                Objects.requireNonNull(listSet__,
                                "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listSet' returned a 'null' default value. " +
                                                "The cache initializer must never return a default value for this cache. " +
                                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s2_.listSet = listSet__;
                s2_.listAdd = (s2_.insert(ListInteropFactory.ListAddNodeGen.create()));
                Objects.requireNonNull(s2_.listAdd, "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listAdd' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (s2_.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException(
                                        "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    this.size = (sizeNode__);
                }
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException(
                                        "Specialization 'writeArrayElement(StaticObject, long, Object, ListSet, ListAdd, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    this.error = (errorProfile);
                }
                // Fence before the holder is published, so a reader that sees
                // writeArrayElementCache also sees the ListSet and ListAdd nodes stored in it.
                VarHandle.storeStoreFence();
                this.writeArrayElementCache = s2_;
                this.state_0_ = state = state | 0b100000000;
                ListInterop.writeArrayElement(receiver, index, value, listSet__, s2_.listAdd, listSizeMethod, sizeNode__, errorProfile);
            }

            @Override
            public boolean isArrayElementModifiable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 512 gates isArrayElementModifiable, which needs only the shared size
                // node.
                if ((state & 0b1000000000) != 0) /* is-active: isArrayElementModifiable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode) */ {
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    if ((sizeNode__ = (this.size)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        return ListInterop.isArrayElementModifiable(receiver, index, listSizeMethod, sizeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementModifiableAndSpecialize(receiver, index);
            }

            /**
             * Ensures the shared size node exists, then sets bit value 512. If getArraySize
             * specialized earlier (state 64), no node is created and state becomes 576.
             */
            private boolean isArrayElementModifiableAndSpecialize(StaticObject receiver, long index) {
                int state = state_0_;
                Method listSizeMethod = null;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException("Specialization 'isArrayElementModifiable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                this.state_0_ = state = state | 0b1000000000;
                return ListInterop.isArrayElementModifiable(receiver, index, listSizeMethod, sizeNode__);
            }

            @Override
            public boolean isArrayElementReadable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 1024 gates isArrayElementReadable.
                if ((state & 0b10000000000) != 0) /* is-active: isArrayElementReadable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode) */ {
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    if ((sizeNode__ = (this.size)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        return ListInterop.isArrayElementReadable(receiver, index, listSizeMethod, sizeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementReadableAndSpecialize(receiver, index);
            }

            /**
             * Same as the modifiable case, with bit value 1024. From state 576 the result is 1600.
             */
            private boolean isArrayElementReadableAndSpecialize(StaticObject receiver, long index) {
                int state = state_0_;
                Method listSizeMethod = null;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException("Specialization 'isArrayElementReadable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                this.state_0_ = state = state | 0b10000000000;
                return ListInterop.isArrayElementReadable(receiver, index, listSizeMethod, sizeNode__);
            }

            @Override
            public boolean isArrayElementInsertable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 2048 gates isArrayElementInsertable.
                if ((state & 0b100000000000) != 0) /* is-active: isArrayElementInsertable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode) */ {
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    if ((sizeNode__ = (this.size)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        return ListInterop.isArrayElementInsertable(receiver, index, listSizeMethod, sizeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementInsertableAndSpecialize(receiver, index);
            }

            /**
             * Same pattern with bit value 2048. Once getArraySize and the three element checks
             * have all specialized, state includes 64 + 512 + 1024 + 2048 = 3648, and one size
             * node serves all four.
             */
            private boolean isArrayElementInsertableAndSpecialize(StaticObject receiver, long index) {
                int state = state_0_;
                Method listSizeMethod = null;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException("Specialization 'isArrayElementInsertable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                this.state_0_ = state = state | 0b100000000000;
                return ListInterop.isArrayElementInsertable(receiver, index, listSizeMethod, sizeNode__);
            }

            @Override
            public Object readMember(Object rawReceiver, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 4096 gates readMember. The field and method lookups come from its own
                // holder, read once into a local.
                if ((state & 0b1000000000000) != 0) /* is-active: readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */ {
                    ReadMemberData s3_ = readMemberCache;
                    if (s3_ != null) {
                        return EspressoInterop.readMember(receiver, name, s3_.lookupField, s3_.lookupMethod);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberAndSpecialize(receiver, name);
            }

            /**
             * Each call builds a new holder with a fresh field lookup and method lookup, publishes
             * it after a fence, then sets bit value 4096.
             */
            private Object readMemberAndSpecialize(StaticObject receiver, String name) throws UnknownIdentifierException {
                int state = state_0_;
                ReadMemberData s3_ = (ReadMemberData) this.insert(new ReadMemberData());
                // The lookup is inserted into the holder rather than into this library, so the
                // holder owns it.
                LookupInstanceFieldNode lookupField__ = (s3_.lookupField = s3_.insert(LookupInstanceFieldNodeGen.create()));
                Objects.requireNonNull(lookupField__, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s3_.lookupField = lookupField__;
                s3_.lookupMethod = (s3_.insert(LookupVirtualMethodNodeGen.create()));
                Objects.requireNonNull(s3_.lookupMethod, "Specialization 'readMember(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.readMemberCache = s3_;
                this.state_0_ = state = state | 0b1000000000000;
                return EspressoInterop.readMember(receiver, name, lookupField__, s3_.lookupMethod);
            }

            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.hasMembers((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public boolean isMemberReadable(Object rawReceiver, String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 8192 gates isMemberReadable.
                if ((state & 0b10000000000000) != 0) /* is-active: isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode) */ {
                    IsMemberReadableData s4_ = isMemberReadableCache;
                    if (s4_ != null) {
                        return EspressoInterop.isMemberReadable(receiver, name, s4_.lookupField, s4_.lookupMethod);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableAndSpecialize(receiver, name);
            }

            /**
             * Same construction as readMemberAndSpecialize, with its own holder and bit value
             * 8192.
             */
            private boolean isMemberReadableAndSpecialize(StaticObject receiver, String name) {
                int state = state_0_;
                IsMemberReadableData s4_ = (IsMemberReadableData) this.insert(new IsMemberReadableData());
                LookupInstanceFieldNode lookupField__ = (s4_.lookupField = s4_.insert(LookupInstanceFieldNodeGen.create()));
                Objects.requireNonNull(lookupField__, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupField' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s4_.lookupField = lookupField__;
                s4_.lookupMethod = (s4_.insert(LookupVirtualMethodNodeGen.create()));
                Objects.requireNonNull(s4_.lookupMethod, "Specialization 'isMemberReadable(StaticObject, String, LookupInstanceFieldNode, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberReadableCache = s4_;
                this.state_0_ = state = state | 0b10000000000000;
                return EspressoInterop.isMemberReadable(receiver, name, lookupField__, s4_.lookupMethod);
            }

            @Override
            public boolean isMemberModifiable(Object rawReceiver, String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 16384 gates isMemberModifiable, which uses a single field lookup and
                // no method lookup.
                if ((state & 0b100000000000000) != 0) /* is-active: isMemberModifiable(StaticObject, String, LookupInstanceFieldNode) */ {
                    LookupInstanceFieldNode lookup__ = this.isMemberModifiableLookup;
                    if (lookup__ != null) {
                        return EspressoInterop.isMemberModifiable(receiver, name, lookup__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableAndSpecialize(receiver, name);
            }

            /**
             * Creates and publishes a field lookup private to this message, then sets bit value
             * 16384.
             */
            private boolean isMemberModifiableAndSpecialize(StaticObject receiver, String name) {
                int state = state_0_;
                LookupInstanceFieldNode lookup__ = (this.insert(LookupInstanceFieldNodeGen.create()));
                Objects.requireNonNull(lookup__, "Specialization 'isMemberModifiable(StaticObject, String, LookupInstanceFieldNode)' cache 'lookup' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberModifiableLookup = lookup__;
                this.state_0_ = state = state | 0b100000000000000;
                return EspressoInterop.isMemberModifiable(receiver, name, lookup__);
            }

            @Override
            public void writeMember(Object rawReceiver, String name, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 32768 gates writeMember. Both its holder and the shared error profile
                // must be present to stay on the fast path.
                if ((state & 0b1000000000000000) != 0) /* is-active: writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile) */ {
                    WriteMemberData s5_ = writeMemberCache;
                    BranchProfile errorProfile;
                    if (s5_ != null && (errorProfile = (this.error)) != null) {
                        EspressoInterop.writeMember(receiver, name, value, s5_.lookup, s5_.toEspresso, errorProfile);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberAndSpecialize(receiver, name, value);
            }

            /**
             * Fills a new holder with a field lookup and a DynamicToEspresso converter and ensures
             * the shared error profile exists. It then publishes the holder behind one fence and
             * sets bit value 32768.
             */
            private void writeMemberAndSpecialize(StaticObject receiver, String name, Object value) throws UnsupportedTypeException, UnknownIdentifierException, UnsupportedMessageException {
                int state = this.state_0_;
                WriteMemberData s5_ = (WriteMemberData) this.insert(new WriteMemberData());
                LookupInstanceFieldNode lookup__ = (s5_.lookup = s5_.insert(LookupInstanceFieldNodeGen.create()));
                Objects.requireNonNull(lookup__, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'lookup' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s5_.lookup = lookup__;
                s5_.toEspresso = (s5_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                Objects.requireNonNull(s5_.toEspresso, "Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' cache 'toEspresso' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'writeMember(StaticObject, String, Object, LookupInstanceFieldNode, DynamicToEspresso, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    this.error = (errorProfile);
                }
                // A reader that sees writeMemberCache non-null also sees the holder's lookup and
                // converter, because both were stored before this fence.
                VarHandle.storeStoreFence();
                this.writeMemberCache = s5_;
                this.state_0_ = state = state | 0b1000000000000000;
                EspressoInterop.writeMember(receiver, name, value, lookup__, s5_.toEspresso, errorProfile);
            }

            @Override
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // No bit: EspressoInterop answers insertability from the receiver and member name
                // alone.
                return EspressoInterop.isMemberInsertable((StaticObject) this.dynamicDispatch.cast(receiver), member);
            }

            @Override
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // getMembers takes no helper; includeInternal is passed through.
                return EspressoInterop.getMembers((StaticObject) this.dynamicDispatch.cast(receiver), includeInternal);
            }

            @Override
            public boolean isMemberInvocable(Object rawReceiver, String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 65536 gates isMemberInvocable. Its method lookup is separate from
                // those used by readMember and invokeMember.
                if ((state & 0b10000000000000000) != 0) /* is-active: isMemberInvocable(StaticObject, String, LookupVirtualMethodNode) */ {
                    LookupVirtualMethodNode lookupMethod__ = this.isMemberInvocableLookupMethod;
                    if (lookupMethod__ != null) {
                        return EspressoInterop.isMemberInvocable(receiver, name, lookupMethod__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableAndSpecialize(receiver, name);
            }

            /**
             * Creates a method lookup private to this message, publishes it and sets bit value
             * 65536.
             */
            private boolean isMemberInvocableAndSpecialize(StaticObject receiver, String name) {
                int state = state_0_;
                LookupVirtualMethodNode lookupMethod__ = (this.insert(LookupVirtualMethodNodeGen.create()));
                Objects.requireNonNull(lookupMethod__, "Specialization 'isMemberInvocable(StaticObject, String, LookupVirtualMethodNode)' cache 'lookupMethod' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.isMemberInvocableLookupMethod = lookupMethod__;
                this.state_0_ = state = state | 0b10000000000000000;
                return EspressoInterop.isMemberInvocable(receiver, name, lookupMethod__);
            }

            @Override
            public Object invokeMember(Object rawReceiver, String name, Object... arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 131072 gates invokeMember. The four nodes come from one holder. This
                // library is passed as the receiver's interop library and is never stored.
                if ((state & 0b100000000000000000) != 0) /* is-active: invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso) */ {
                    InvokeMemberData s8_ = invokeMemberCache;
                    if (s8_ != null) {
                        InteropLibrary receiverInterop = this;
                        return EspressoInterop.invokeMember(receiver, name, arguments, receiverInterop, s8_.lookupMethod, s8_.selectorNode, s8_.invoke, s8_.toEspressoNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberAndSpecialize(receiver, name, arguments);
            }

            /**
             * Builds the invokeMember holder with four children, each checked for null: method
             * lookup, overload selector, invoke node and argument converter. It then publishes the
             * holder and sets bit value 131072. receiverInterop needs no cache because it is
             * always this library.
             */
            private Object invokeMemberAndSpecialize(StaticObject receiver, String name, Object[] arguments) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
                int state = state_0_;
                InteropLibrary receiverInterop = null;
                InvokeMemberData s8_ = (InvokeMemberData) this.insert(new InvokeMemberData());
                receiverInterop = this;
                LookupVirtualMethodNode lookupMethod__ = (s8_.lookupMethod = s8_.insert(LookupVirtualMethodNodeGen.create()));
                Objects.requireNonNull(lookupMethod__,
                                "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'lookupMethod' returned a 'null' default value. " +
                                                "The cache initializer must never return a default value for this cache. " +
                                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s8_.lookupMethod = lookupMethod__;
                s8_.selectorNode = (s8_.insert(OverLoadedMethodSelectorNodeGen.create()));
                Objects.requireNonNull(s8_.selectorNode,
                                "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'selectorNode' returned a 'null' default value. " +
                                                "The cache initializer must never return a default value for this cache. " +
                                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s8_.invoke = (s8_.insert(InvokeEspressoNodeGen.create()));
                Objects.requireNonNull(s8_.invoke, "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'invoke' returned a 'null' default value. " +
                                "The cache initializer must never return a default value for this cache. " +
                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                s8_.toEspressoNode = (s8_.insert(ToEspressoNodeFactory.DynamicToEspressoNodeGen.create()));
                Objects.requireNonNull(s8_.toEspressoNode,
                                "Specialization 'invokeMember(StaticObject, String, Object[], InteropLibrary, LookupVirtualMethodNode, OverLoadedMethodSelectorNode, InvokeEspressoNode, DynamicToEspresso)' cache 'toEspressoNode' returned a 'null' default value. " +
                                                "The cache initializer must never return a default value for this cache. " +
                                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                // Fence so the fast path never sees the holder before all four of its children are
                // stored.
                VarHandle.storeStoreFence();
                this.invokeMemberCache = s8_;
                this.state_0_ = state = state | 0b100000000000000000;
                return EspressoInterop.invokeMember(receiver, name, arguments, receiverInterop, lookupMethod__, s8_.selectorNode, s8_.invoke, s8_.toEspressoNode);
            }

            @Override
            public boolean isDate(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.isDate((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public LocalDate asDate(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 262144 gates asDate, which needs only the shared error profile.
                if ((state & 0b1000000000000000000) != 0) /* is-active: asDate(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return EspressoInterop.asDate(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDateAndSpecialize(receiver);
            }

            /**
             * Reuses or creates the shared error profile, then sets bit value 262144.
             */
            private LocalDate asDateAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'asDate(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b1000000000000000000;
                return EspressoInterop.asDate(receiver, errorProfile);
            }

            @Override
            public boolean isTime(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.isTime((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public LocalTime asTime(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 524288 gates asTime.
                if ((state & 0b10000000000000000000) != 0) /* is-active: asTime(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return EspressoInterop.asTime(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeAndSpecialize(receiver);
            }

            /**
             * Same as the asDate case, with bit value 524288.
             */
            private LocalTime asTimeAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'asTime(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b10000000000000000000;
                return EspressoInterop.asTime(receiver, errorProfile);
            }

            @Override
            public boolean isTimeZone(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.isTimeZone((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public ZoneId asTimeZone(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 1048576 gates asTimeZone.
                if ((state & 0b100000000000000000000) != 0) /* is-active: asTimeZone(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return EspressoInterop.asTimeZone(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asTimeZoneAndSpecialize(receiver);
            }

            /**
             * Same pattern, with bit value 1048576.
             */
            private ZoneId asTimeZoneAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'asTimeZone(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b100000000000000000000;
                return EspressoInterop.asTimeZone(receiver, errorProfile);
            }

            @Override
            public Instant asInstant(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 2097152 gates asInstant. Besides the shared profile, it passes this
                // library as receiverLibrary.
                if ((state & 0b1000000000000000000000) != 0) /* is-active: asInstant(StaticObject, InteropLibrary, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        InteropLibrary receiverLibrary = this;
                        return EspressoInterop.asInstant(receiver, receiverLibrary, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asInstantAndSpecialize(receiver);
            }

            /**
             * receiverLibrary is simply this, so only the error profile can be missing; bit value
             * 2097152 is set once it exists.
             */
            private Instant asInstantAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                InteropLibrary receiverLibrary = null;
                receiverLibrary = this;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'asInstant(StaticObject, InteropLibrary, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b1000000000000000000000;
                return EspressoInterop.asInstant(receiver, receiverLibrary, errorProfile);
            }

            @Override
            public boolean isDuration(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return EspressoInterop.isDuration((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Duration asDuration(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 4194304 gates asDuration.
                if ((state & 0b10000000000000000000000) != 0) /* is-active: asDuration(StaticObject, BranchProfile) */ {
                    BranchProfile errorProfile;
                    if ((errorProfile = (this.error)) != null) {
                        return EspressoInterop.asDuration(receiver, errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asDurationAndSpecialize(receiver);
            }

            /**
             * Same pattern, with bit value 4194304. Once all five date-time conversions have
             * specialized, bits 262144 through 4194304 are set, together 8126464.
             */
            private Duration asDurationAndSpecialize(StaticObject receiver) throws UnsupportedMessageException {
                int state = state_0_;
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException("Specialization 'asDuration(StaticObject, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b10000000000000000000000;
                return EspressoInterop.asDuration(receiver, errorProfile);
            }

            @Override
            public boolean hasIterator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // hasIterator needs no helper and no bit.
                return IterableInterop.hasIterator((StaticObject) this.dynamicDispatch.cast(receiver));
            }

            @Override
            public Object getIterator(Object rawReceiver) throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 8388608 gates getIterator. Like getArraySize, it fetches its method
                // (here Iterable.iterator) from the meta on each call and caches only the invoker.
                if ((state & 0b100000000000000000000000) != 0) /* is-active: getIterator(StaticObject, Method, LookupAndInvokeKnownMethodNode) */ {
                    LookupAndInvokeKnownMethodNode lookupAndInvoke__;
                    if ((lookupAndInvoke__ = (this.getIteratorLookupAndInvoke)) != null) {
                        Method iteratorMethod = EspressoInterop.getMeta().java_lang_Iterable_iterator;
                        return IterableInterop.getIterator(receiver, iteratorMethod, lookupAndInvoke__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getIteratorAndSpecialize(receiver);
            }

            /**
             * Creates a lookup-and-invoke node for the iterator, publishes it and sets bit value
             * 8388608. This node is never the shared List.size node, even though the type is the
             * same.
             */
            private Object getIteratorAndSpecialize(StaticObject receiver) {
                int state = state_0_;
                Method iteratorMethod = null;
                iteratorMethod = EspressoInterop.getMeta().java_lang_Iterable_iterator;
                LookupAndInvokeKnownMethodNode lookupAndInvoke__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                Objects.requireNonNull(lookupAndInvoke__,
                                "Specialization 'getIterator(StaticObject, Method, LookupAndInvokeKnownMethodNode)' cache 'lookupAndInvoke' returned a 'null' default value. " +
                                                "The cache initializer must never return a default value for this cache. " +
                                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.getIteratorLookupAndInvoke = (lookupAndInvoke__);
                this.state_0_ = state = state | 0b100000000000000000000000;
                return IterableInterop.getIterator(receiver, iteratorMethod, lookupAndInvoke__);
            }

            @Override
            public void removeArrayElement(Object rawReceiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 16777216 gates removeArrayElement, which needs its own ListRemove node
                // plus the shared size node and error profile.
                if ((state & 0b1000000000000000000000000) != 0) /* is-active: removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile) */ {
                    ListInterop.ListRemove listRemove__;
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    BranchProfile errorProfile;
                    if ((listRemove__ = (this.removeArrayElementListRemove)) != null && (sizeNode__ = (this.size)) != null && (errorProfile = (this.error)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        ListInterop.removeArrayElement(receiver, index, listRemove__, listSizeMethod, sizeNode__, errorProfile);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeArrayElementAndSpecialize(receiver, index);
            }

            /**
             * Mirrors the readArrayElement case: a fresh ListRemove node is always created and
             * published, and the shared size node and error profile only if absent. Bit value
             * 16777216 is set last, just before the removal runs.
             */
            private void removeArrayElementAndSpecialize(StaticObject receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                int state = state_0_;
                Method listSizeMethod = null;
                ListInterop.ListRemove listRemove__ = (listRemove__ = this.insert(ListInteropFactory.ListRemoveNodeGen.create()));
                Objects.requireNonNull(listRemove__,
                                "Specialization 'removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' cache 'listRemove' returned a 'null' default value. " +
                                                "The cache initializer must never return a default value for this cache. " +
                                                "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns 'null'.");
                VarHandle.storeStoreFence();
                this.removeArrayElementListRemove = listRemove__;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException(
                                        "Specialization 'removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                BranchProfile errorProfile;
                if ((errorProfile = (this.error)) == null) {
                    errorProfile = (BranchProfile.create());
                    if (errorProfile == null) {
                        throw new IllegalStateException(
                                        "Specialization 'removeArrayElement(StaticObject, long, ListRemove, Method, LookupAndInvokeKnownMethodNode, BranchProfile)' contains a shared cache with name 'error' that returned a default value for the cached initializer. " +
                                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.error = (errorProfile);
                }
                this.state_0_ = state = state | 0b1000000000000000000000000;
                ListInterop.removeArrayElement(receiver, index, listRemove__, listSizeMethod, sizeNode__, errorProfile);
            }

            @Override
            public boolean isArrayElementRemovable(Object rawReceiver, long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                StaticObject receiver = (StaticObject) this.dynamicDispatch.cast(rawReceiver);
                int state = state_0_;
                // Bit value 33554432 gates isArrayElementRemovable, the highest bit in use.
                if ((state & 0b10000000000000000000000000) != 0) /* is-active: isArrayElementRemovable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode) */ {
                    LookupAndInvokeKnownMethodNode sizeNode__;
                    if ((sizeNode__ = (this.size)) != null) {
                        Method listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                        return ListInterop.isArrayElementRemovable(receiver, index, listSizeMethod, sizeNode__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementRemovableAndSpecialize(receiver, index);
            }

            /**
             * Ensures the shared size node exists, then sets bit value 33554432. With every
             * specializing message prepared, state equals 2^26 - 1 = 67108863.
             */
            private boolean isArrayElementRemovableAndSpecialize(StaticObject receiver, long index) {
                int state = state_0_;
                Method listSizeMethod = null;
                listSizeMethod = EspressoInterop.getMeta().java_util_List_size;
                LookupAndInvokeKnownMethodNode sizeNode__;
                if ((sizeNode__ = (this.size)) == null) {
                    sizeNode__ = (this.insert(LookupAndInvokeKnownMethodNodeGen.create()));
                    if (sizeNode__ == null) {
                        throw new IllegalStateException("Specialization 'isArrayElementRemovable(StaticObject, long, Method, LookupAndInvokeKnownMethodNode)' contains a shared cache with name 'size' that returned a default value for the cached initializer. " +
                                        "Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                    VarHandle.storeStoreFence();
                    this.size = (sizeNode__);
                }
                this.state_0_ = state = state | 0b10000000000000000000000000;
                return ListInterop.isArrayElementRemovable(receiver, index, listSizeMethod, sizeNode__);
            }

            /**
             * Holder node for writeArrayElement's two children. DenyReplace forbids replacing it,
             * and it reports cost NONE so it adds nothing to the tree's cost.
             */
            @GeneratedBy(ListInterop.class)
            @DenyReplace
            private static final class WriteArrayElementData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Passed to ListInterop together with listAdd on every write.
                 */
                @Child ListInterop.ListSet listSet;
                @Child ListInterop.ListAdd listAdd;

                WriteArrayElementData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * Holder for readMember's field and method lookups, reached only through
             * readMemberCache.
             */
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
             * Same shape as ReadMemberData but a separate type and instance, so isMemberReadable
             * caches lookups independently of readMember.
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
             * Holder for writeMember's field lookup and value converter, published as one
             * reference.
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
             * Holder for the four invokeMember nodes. EspressoInterop.invokeMember receives them
             * in field order, after the receiver interop library.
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
    }
}
