/*
 * Turns the interop messages of guest objects served by EspressoInterop into nodes.
 * registerMessages ties each message, for a given class, to the one shared Factory, and the create
 * switch of that Factory builds the matching generated node. Each node's single specialization
 * hands the StaticObject receiver, the message arguments and any cached helper nodes or profiles
 * to the EspressoInterop static method of the same name. The node classes are abstract, and the
 * Truffle DSL generates their NodeGen subclasses in EspressoInteropInteropNodesFactory from the
 * @Specialization methods. The message lists in create and registerMessages must match, because
 * create returns null for any message it does not name.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import java.math.BigInteger;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.LookupInstanceFieldNode;
import com.oracle.truffle.espresso.nodes.interop.LookupVirtualMethodNode;
import com.oracle.truffle.espresso.nodes.interop.OverLoadedMethodSelectorNode;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link EspressoInterop} (members, booleans, numbers, arrays, dates and times), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.IsBoolean
 * @see InteropMessage.AsBoolean
 * @see InteropMessage.IsNumber
 * @see InteropMessage.FitsInByte
 * @see InteropMessage.FitsInShort
 * @see InteropMessage.FitsInInt
 * @see InteropMessage.FitsInLong
 * @see InteropMessage.FitsInBigInteger
 * @see InteropMessage.FitsInFloat
 * @see InteropMessage.FitsInDouble
 * @see InteropMessage.AsByte
 * @see InteropMessage.AsShort
 * @see InteropMessage.AsInt
 * @see InteropMessage.AsLong
 * @see InteropMessage.AsBigInteger
 * @see InteropMessage.AsFloat
 * @see InteropMessage.AsDouble
 * @see InteropMessage.HasMembers
 * @see InteropMessage.GetMembers
 * @see InteropMessage.IsMemberReadable
 * @see InteropMessage.ReadMember
 * @see InteropMessage.IsMemberModifiable
 * @see InteropMessage.IsMemberInsertable
 * @see InteropMessage.WriteMember
 * @see InteropMessage.IsMemberInvocable
 * @see InteropMessage.InvokeMember
 * @see InteropMessage.HasArrayElements
 * @see InteropMessage.ReadArrayElement
 * @see InteropMessage.GetArraySize
 * @see InteropMessage.IsArrayElementReadable
 * @see InteropMessage.WriteArrayElement
 * @see InteropMessage.IsArrayElementModifiable
 * @see InteropMessage.IsArrayElementInsertable
 * @see InteropMessage.AsInstant
 * @see InteropMessage.IsTimeZone
 * @see InteropMessage.AsTimeZone
 * @see InteropMessage.IsDate
 * @see InteropMessage.AsDate
 * @see InteropMessage.IsTime
 * @see InteropMessage.AsTime
 * @see InteropMessage.IsDuration
 * @see InteropMessage.AsDuration
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class EspressoInteropInteropNodes extends InteropNodes {
    /**
     * Built once from the dispatch id of EspressoInterop and shared by every register call. It is
     * declared before INSTANCE because static fields initialize in textual order, so it is already
     * set when the constructor of INSTANCE runs and when registerMessages reads it.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(EspressoInterop.class));
    /**
     * The only instance; the constructor is private, so every caller goes through getInstance and
     * shares this object.
     */
    private static final InteropNodes INSTANCE = new EspressoInteropInteropNodes();

    private EspressoInteropInteropNodes() {
        // Passes EspressoInterop as the class these nodes serve and gives the base class the
        // BaseInteropInteropNodes instance alongside it.
        super(EspressoInterop.class, BaseInteropInteropNodes.getInstance());
    }

    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * Dispatch id fixed at construction; sourceDispatch returns it unchanged.
         */
        private final int sourceDispatch;

        Factory(int sourceDispatch) {
            this.sourceDispatch = sourceDispatch;
        }

        /**
         * Reports the dispatch this factory builds nodes for, which is the EspressoInterop id
         * computed in the static field above.
         */
        @Override
        public int sourceDispatch() {
            return sourceDispatch;
        }

        /**
         * Builds a new generated node on every call, since each case calls NodeGen.create and
         * nothing is cached here. For example, create(Message.AsInt) returns a fresh AsIntNodeGen
         * node, while a message with no case falls to default and yields null.
         */
        @Override
        public InteropMessage create(InteropMessage.Message message) {
            switch (message) {
                case IsBoolean:
                    return EspressoInteropInteropNodesFactory.IsBooleanNodeGen.create();
                case AsBoolean:
                    return EspressoInteropInteropNodesFactory.AsBooleanNodeGen.create();
                case IsNumber:
                    return EspressoInteropInteropNodesFactory.IsNumberNodeGen.create();
                case FitsInByte:
                    return EspressoInteropInteropNodesFactory.FitsInByteNodeGen.create();
                case FitsInShort:
                    return EspressoInteropInteropNodesFactory.FitsInShortNodeGen.create();
                case FitsInInt:
                    return EspressoInteropInteropNodesFactory.FitsInIntNodeGen.create();
                case FitsInLong:
                    return EspressoInteropInteropNodesFactory.FitsInLongNodeGen.create();
                case FitsInBigInteger:
                    return EspressoInteropInteropNodesFactory.FitsInBigIntegerNodeGen.create();
                case FitsInFloat:
                    return EspressoInteropInteropNodesFactory.FitsInFloatNodeGen.create();
                case FitsInDouble:
                    return EspressoInteropInteropNodesFactory.FitsInDoubleNodeGen.create();
                case AsByte:
                    return EspressoInteropInteropNodesFactory.AsByteNodeGen.create();
                case AsShort:
                    return EspressoInteropInteropNodesFactory.AsShortNodeGen.create();
                case AsInt:
                    return EspressoInteropInteropNodesFactory.AsIntNodeGen.create();
                case AsLong:
                    return EspressoInteropInteropNodesFactory.AsLongNodeGen.create();
                case AsBigInteger:
                    return EspressoInteropInteropNodesFactory.AsBigIntegerNodeGen.create();
                case AsFloat:
                    return EspressoInteropInteropNodesFactory.AsFloatNodeGen.create();
                case AsDouble:
                    return EspressoInteropInteropNodesFactory.AsDoubleNodeGen.create();
                case HasMembers:
                    return EspressoInteropInteropNodesFactory.HasMembersNodeGen.create();
                case GetMembers:
                    return EspressoInteropInteropNodesFactory.GetMembersNodeGen.create();
                case IsMemberReadable:
                    return EspressoInteropInteropNodesFactory.IsMemberReadableNodeGen.create();
                case ReadMember:
                    return EspressoInteropInteropNodesFactory.ReadMemberNodeGen.create();
                case IsMemberModifiable:
                    return EspressoInteropInteropNodesFactory.IsMemberModifiableNodeGen.create();
                case IsMemberInsertable:
                    return EspressoInteropInteropNodesFactory.IsMemberInsertableNodeGen.create();
                case WriteMember:
                    return EspressoInteropInteropNodesFactory.WriteMemberNodeGen.create();
                case IsMemberInvocable:
                    return EspressoInteropInteropNodesFactory.IsMemberInvocableNodeGen.create();
                case InvokeMember:
                    return EspressoInteropInteropNodesFactory.InvokeMemberNodeGen.create();
                case HasArrayElements:
                    return EspressoInteropInteropNodesFactory.HasArrayElementsNodeGen.create();
                case ReadArrayElement:
                    return EspressoInteropInteropNodesFactory.ReadArrayElementNodeGen.create();
                case GetArraySize:
                    return EspressoInteropInteropNodesFactory.GetArraySizeNodeGen.create();
                case IsArrayElementReadable:
                    return EspressoInteropInteropNodesFactory.IsArrayElementReadableNodeGen.create();
                case WriteArrayElement:
                    return EspressoInteropInteropNodesFactory.WriteArrayElementNodeGen.create();
                case IsArrayElementModifiable:
                    return EspressoInteropInteropNodesFactory.IsArrayElementModifiableNodeGen.create();
                case IsArrayElementInsertable:
                    return EspressoInteropInteropNodesFactory.IsArrayElementInsertableNodeGen.create();
                case AsInstant:
                    return EspressoInteropInteropNodesFactory.AsInstantNodeGen.create();
                case IsTimeZone:
                    return EspressoInteropInteropNodesFactory.IsTimeZoneNodeGen.create();
                case AsTimeZone:
                    return EspressoInteropInteropNodesFactory.AsTimeZoneNodeGen.create();
                case IsDate:
                    return EspressoInteropInteropNodesFactory.IsDateNodeGen.create();
                case AsDate:
                    return EspressoInteropInteropNodesFactory.AsDateNodeGen.create();
                case IsTime:
                    return EspressoInteropInteropNodesFactory.IsTimeNodeGen.create();
                case AsTime:
                    return EspressoInteropInteropNodesFactory.AsTimeNodeGen.create();
                case IsDuration:
                    return EspressoInteropInteropNodesFactory.IsDurationNodeGen.create();
                case AsDuration:
                    return EspressoInteropInteropNodesFactory.AsDurationNodeGen.create();
                // Reached for every message not named above, so a message added to
                // registerMessages also needs a case here or its factory lookup ends in null.
                default:
                    return null;
            }
        }
    }

    /**
     * Each node class below has one specialization taking a StaticObject receiver and none for
     * other receiver types. Its answer comes entirely from the EspressoInterop method of the same
     * name, with no checks added in the node.
     */
    abstract static class IsBooleanNode extends InteropMessage.IsBoolean {
        @Specialization
        static boolean isBoolean(StaticObject receiver) {
            return EspressoInterop.isBoolean(receiver);
        }
    }

    /**
     * Declares UnsupportedMessageException only so that the exception from
     * EspressoInterop.asBoolean passes through; the node neither catches nor profiles it.
     */
    abstract static class AsBooleanNode extends InteropMessage.AsBoolean {
        @Specialization
        static boolean asBoolean(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asBoolean(receiver);
        }
    }

    /**
     * The number messages that follow use the same one-call pattern. Each message still gets its
     * own node class, so the DSL generates a separate node for each.
     */
    abstract static class IsNumberNode extends InteropMessage.IsNumber {
        @Specialization
        static boolean isNumber(StaticObject receiver) {
            return EspressoInterop.isNumber(receiver);
        }
    }

    /**
     * The FitsIn nodes declare no checked exception and return the boolean from EspressoInterop
     * unchanged; the conversion itself is done by the As node of the same width.
     */
    abstract static class FitsInByteNode extends InteropMessage.FitsInByte {
        @Specialization
        static boolean fitsInByte(StaticObject receiver) {
            return EspressoInterop.fitsInByte(receiver);
        }
    }

    abstract static class FitsInShortNode extends InteropMessage.FitsInShort {
        @Specialization
        static boolean fitsInShort(StaticObject receiver) {
            return EspressoInterop.fitsInShort(receiver);
        }
    }

    abstract static class FitsInIntNode extends InteropMessage.FitsInInt {
        @Specialization
        static boolean fitsInInt(StaticObject receiver) {
            return EspressoInterop.fitsInInt(receiver);
        }
    }

    abstract static class FitsInLongNode extends InteropMessage.FitsInLong {
        @Specialization
        static boolean fitsInLong(StaticObject receiver) {
            return EspressoInterop.fitsInLong(receiver);
        }
    }

    abstract static class FitsInBigIntegerNode extends InteropMessage.FitsInBigInteger {
        @Specialization
        static boolean fitsInBigInteger(StaticObject receiver) {
            return EspressoInterop.fitsInBigInteger(receiver);
        }
    }

    abstract static class FitsInFloatNode extends InteropMessage.FitsInFloat {
        @Specialization
        static boolean fitsInFloat(StaticObject receiver) {
            return EspressoInterop.fitsInFloat(receiver);
        }
    }

    abstract static class FitsInDoubleNode extends InteropMessage.FitsInDouble {
        @Specialization
        static boolean fitsInDouble(StaticObject receiver) {
            return EspressoInterop.fitsInDouble(receiver);
        }
    }

    /**
     * The As nodes declare UnsupportedMessageException, the interop outcome when the receiver's
     * value cannot be given in that type, and leave it to reach the caller.
     */
    abstract static class AsByteNode extends InteropMessage.AsByte {
        @Specialization
        static byte asByte(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asByte(receiver);
        }
    }

    abstract static class AsShortNode extends InteropMessage.AsShort {
        @Specialization
        static short asShort(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asShort(receiver);
        }
    }

    abstract static class AsIntNode extends InteropMessage.AsInt {
        @Specialization
        static int asInt(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asInt(receiver);
        }
    }

    abstract static class AsLongNode extends InteropMessage.AsLong {
        @Specialization
        static long asLong(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asLong(receiver);
        }
    }

    /**
     * Returns a host java.math.BigInteger, not a guest object.
     */
    abstract static class AsBigIntegerNode extends InteropMessage.AsBigInteger {
        @Specialization
        static BigInteger asBigInteger(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asBigInteger(receiver);
        }
    }

    abstract static class AsFloatNode extends InteropMessage.AsFloat {
        @Specialization
        static float asFloat(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asFloat(receiver);
        }
    }

    abstract static class AsDoubleNode extends InteropMessage.AsDouble {
        @Specialization
        static double asDouble(StaticObject receiver) throws UnsupportedMessageException {
            return EspressoInterop.asDouble(receiver);
        }
    }

    abstract static class HasMembersNode extends InteropMessage.HasMembers {
        @Specialization
        static boolean hasMembers(StaticObject receiver) {
            return EspressoInterop.hasMembers(receiver);
        }
    }

    /**
     * includeInternal is handed on as received; the member collection returned is whatever
     * EspressoInterop builds.
     */
    abstract static class GetMembersNode extends InteropMessage.GetMembers {
        @Specialization
        static Object getMembers(StaticObject receiver,
                        boolean includeInternal) {
            return EspressoInterop.getMembers(receiver, includeInternal);
        }
    }

    abstract static class IsMemberReadableNode extends InteropMessage.IsMemberReadable {
        @Specialization
        static boolean isMemberReadable(StaticObject receiver,
                        String member,
                        @Cached LookupInstanceFieldNode lookupField,
                        @Cached LookupVirtualMethodNode lookupMethod) {
            return EspressoInterop.isMemberReadable(receiver, member, lookupField, lookupMethod);
        }
    }

    /**
     * Uses the same pair of cached lookups as IsMemberReadableNode, but the read declares
     * UnknownIdentifierException for a member name EspressoInterop cannot resolve.
     */
    abstract static class ReadMemberNode extends InteropMessage.ReadMember {
        @Specialization
        static Object readMember(StaticObject receiver,
                        String member,
                        @Cached LookupInstanceFieldNode lookupField,
                        @Cached LookupVirtualMethodNode lookupMethod) throws UnknownIdentifierException {
            return EspressoInterop.readMember(receiver, member, lookupField, lookupMethod);
        }
    }

    /**
     * Caches only the field lookup node; unlike the readable check, no method lookup takes part in
     * the answer.
     */
    abstract static class IsMemberModifiableNode extends InteropMessage.IsMemberModifiable {
        @Specialization
        static boolean isMemberModifiable(StaticObject receiver,
                        String member,
                        @Cached LookupInstanceFieldNode lookupField) {
            return EspressoInterop.isMemberModifiable(receiver, member, lookupField);
        }
    }

    /**
     * Caches no node at all; EspressoInterop decides from the receiver and member name alone.
     */
    abstract static class IsMemberInsertableNode extends InteropMessage.IsMemberInsertable {
        @Specialization
        static boolean isMemberInsertable(StaticObject receiver,
                        String member) {
            return EspressoInterop.isMemberInsertable(receiver, member);
        }
    }

    /**
     * Caches a field lookup, a DynamicToEspresso converter for the incoming value and a
     * BranchProfile named error. All three belong to this node, are reused on every write at this
     * call site, and go to EspressoInterop.writeMember, whose three declared exceptions pass
     * through unchanged.
     */
    abstract static class WriteMemberNode extends InteropMessage.WriteMember {
        @Specialization
        static void writeMember(StaticObject receiver,
                        String member,
                        Object value,
                        @Cached LookupInstanceFieldNode lookupField,
                        @Cached ToEspressoNode.DynamicToEspresso toEspresso,
                        @Cached BranchProfile error) throws UnknownIdentifierException, UnsupportedMessageException, UnsupportedTypeException {
            EspressoInterop.writeMember(receiver, member, value, lookupField, toEspresso, error);
        }
    }

    /**
     * Only the method lookup node is cached here, whereas IsMemberReadableNode also caches a field
     * lookup.
     */
    abstract static class IsMemberInvocableNode extends InteropMessage.IsMemberInvocable {
        @Specialization
        static boolean isMemberInvocable(StaticObject receiver,
                        String member,
                        @Cached LookupVirtualMethodNode lookupMethod) {
            return EspressoInterop.isMemberInvocable(receiver, member, lookupMethod);
        }
    }

    /**
     * Collects every helper the call needs and passes them to EspressoInterop.invokeMember in this
     * order. These are a dispatched InteropLibrary with a cache limit of one, the method lookup,
     * the overload selector, the invoke node and a value converter. ArityException,
     * UnknownIdentifierException and UnsupportedTypeException are declared so that its failures
     * reach the caller unchanged.
     */
    abstract static class InvokeMemberNode extends InteropMessage.InvokeMember {
        @Specialization
        static Object invokeMember(StaticObject receiver,
                        String member,
                        Object[] arguments,
                        @CachedLibrary(limit = "1") InteropLibrary receiverLib,
                        @Cached LookupVirtualMethodNode lookupMethod,
                        @Cached OverLoadedMethodSelectorNode selector,
                        @Cached InvokeEspressoNode invoke,
                        @Cached ToEspressoNode.DynamicToEspresso toEspresso) throws ArityException, UnknownIdentifierException, UnsupportedTypeException {
            return EspressoInterop.invokeMember(receiver, member, arguments, receiverLib, lookupMethod, selector, invoke, toEspresso);
        }
    }

    abstract static class HasArrayElementsNode extends InteropMessage.HasArrayElements {
        @Specialization
        static boolean hasArrayElements(StaticObject receiver) {
            return EspressoInterop.hasArrayElements(receiver);
        }
    }

    /**
     * The index is a long, as the interop protocol requires. The element read itself is done by
     * ReadArrayElementImplNode from EspressoInterop.Nodes, which is cached here so its state
     * persists between reads. InvalidArrayIndexException and UnsupportedMessageException pass
     * through.
     */
    abstract static class ReadArrayElementNode extends InteropMessage.ReadArrayElement {
        @Specialization
        static Object readArrayElement(StaticObject receiver,
                        long index,
                        @Cached EspressoInterop.Nodes.ReadArrayElementImplNode readNode) throws InvalidArrayIndexException, UnsupportedMessageException {
            return EspressoInterop.readArrayElement(receiver, index, readNode);
        }
    }

    /**
     * Hands a cached library and an error BranchProfile to EspressoInterop and returns the size as
     * a long.
     */
    abstract static class GetArraySizeNode extends InteropMessage.GetArraySize {
        @Specialization
        static long getArraySize(StaticObject receiver,
                        @CachedLibrary(limit = "1") InteropLibrary receiverLib,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return EspressoInterop.getArraySize(receiver, receiverLib, error);
        }
    }

    /**
     * Declares no checked exception, unlike ReadArrayElementNode, so the answer for any index is a
     * plain boolean.
     */
    abstract static class IsArrayElementReadableNode extends InteropMessage.IsArrayElementReadable {
        @Specialization
        static boolean isArrayElementReadable(StaticObject receiver,
                        long index,
                        @CachedLibrary(limit = "1") InteropLibrary receiverLib) {
            return EspressoInterop.isArrayElementReadable(receiver, index, receiverLib);
        }
    }

    /**
     * Writes through the cached WriteArrayElementImplNode. Beyond the read's exceptions it also
     * declares UnsupportedTypeException, for a value the array cannot take.
     */
    abstract static class WriteArrayElementNode extends InteropMessage.WriteArrayElement {
        @Specialization
        static void writeArrayElement(StaticObject receiver,
                        long index,
                        Object value,
                        @Cached EspressoInterop.Nodes.WriteArrayElementImplNode writeNode) throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
            EspressoInterop.writeArrayElement(receiver, index, value, writeNode);
        }
    }

    abstract static class IsArrayElementModifiableNode extends InteropMessage.IsArrayElementModifiable {
        @Specialization
        static boolean isArrayElementModifiable(StaticObject receiver,
                        long index,
                        @CachedLibrary(limit = "1") InteropLibrary receiverLib) {
            return EspressoInterop.isArrayElementReadable(receiver, index, receiverLib);
        }
    }

    /**
     * Answers from the receiver and index only, with no cached node.
     */
    abstract static class IsArrayElementInsertableNode extends InteropMessage.IsArrayElementInsertable {
        @Specialization
        static boolean isArrayElementInsertable(StaticObject receiver,
                        long index) {
            return EspressoInterop.isArrayElementInsertable(receiver, index);
        }
    }

    /**
     * Takes a cached library and an error BranchProfile like GetArraySizeNode, and returns a host
     * java.time.Instant.
     */
    abstract static class AsInstantNode extends InteropMessage.AsInstant {
        @Specialization
        static Instant asInstant(StaticObject receiver,
                        @CachedLibrary(limit = "1") InteropLibrary receiverLib,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return EspressoInterop.asInstant(receiver, receiverLib, error);
        }
    }

    /**
     * Each Is node from here on is paired with the As node after it. Only the As nodes carry a
     * BranchProfile, which they pass to EspressoInterop, and only they declare
     * UnsupportedMessageException.
     */
    abstract static class IsTimeZoneNode extends InteropMessage.IsTimeZone {
        @Specialization
        static boolean isTimeZone(StaticObject receiver) {
            return EspressoInterop.isTimeZone(receiver);
        }
    }

    /**
     * Returns a host ZoneId built by EspressoInterop from the receiver.
     */
    abstract static class AsTimeZoneNode extends InteropMessage.AsTimeZone {
        @Specialization
        static ZoneId asTimeZone(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return EspressoInterop.asTimeZone(receiver, error);
        }
    }

    abstract static class IsDateNode extends InteropMessage.IsDate {
        @Specialization
        static boolean isDate(StaticObject receiver) {
            return EspressoInterop.isDate(receiver);
        }
    }

    abstract static class AsDateNode extends InteropMessage.AsDate {
        @Specialization
        static LocalDate asDate(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return EspressoInterop.asDate(receiver, error);
        }
    }

    abstract static class IsTimeNode extends InteropMessage.IsTime {
        @Specialization
        static boolean isTime(StaticObject receiver) {
            return EspressoInterop.isTime(receiver);
        }
    }

    abstract static class AsTimeNode extends InteropMessage.AsTime {
        @Specialization
        static LocalTime asTime(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return EspressoInterop.asTime(receiver, error);
        }
    }

    abstract static class IsDurationNode extends InteropMessage.IsDuration {
        @Specialization
        static boolean isDuration(StaticObject receiver) {
            return EspressoInterop.isDuration(receiver);
        }
    }

    abstract static class AsDurationNode extends InteropMessage.AsDuration {
        @Specialization
        static Duration asDuration(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return EspressoInterop.asDuration(receiver, error);
        }
    }

    /**
     * Registers every message handled above for cls, each with the same factory and the same final
     * false argument, so the switch in Factory.create serves all of them. The list must match that
     * switch case for case, because a message registered here without a case gets null from
     * create. To add a message, define its node class, add a case in create and add a line here.
     */
    @Override
    protected void registerMessages(Class<?> cls) {
        InteropMessageFactories.register(cls, InteropMessage.Message.IsBoolean, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsBoolean, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsNumber, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInByte, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInShort, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInInt, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInLong, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInBigInteger, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInFloat, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.FitsInDouble, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsByte, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsShort, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsInt, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsLong, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsBigInteger, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsFloat, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsDouble, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasMembers, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetMembers, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsMemberReadable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.ReadMember, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsMemberModifiable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsMemberInsertable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.WriteMember, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsMemberInvocable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.InvokeMember, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasArrayElements, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.ReadArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetArraySize, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementReadable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.WriteArrayElement, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementModifiable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsArrayElementInsertable, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsInstant, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsTimeZone, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsTimeZone, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsDate, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsDate, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsTime, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsTime, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsDuration, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsDuration, factory, false);
    }
}
