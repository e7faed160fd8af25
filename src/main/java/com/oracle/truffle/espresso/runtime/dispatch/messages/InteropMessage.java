/*
 * Adapts every interop message to one uniform entry point. Each nested abstract node class
 * declares a typed execute method for its message, plus a final executeMessage that reads a
 * receiver-first Object array, casts each element to its parameter type and forwards it. Results
 * leave as Object, so primitive results are autoboxed and void messages yield null. The Message
 * enum names every message in declaration order and ties it to exactly one Group, and Group splits
 * the messages into sets that are handled as a unit.
 */
package com.oracle.truffle.espresso.runtime.dispatch.messages;

import java.math.BigInteger;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * One interop message of one interop class of guest objects, as a node: the nodes of the
 * {@code *InteropInteropNodes} classes extend the nested class of their message and run the same
 * static method that the class's InteropLibrary export runs. A shared engine calls them through
 * {@link #executeMessage(Object[])}, with the message's arguments (receiver first) in an array.
 */
public abstract class InteropMessage extends EspressoNode {

    /**
     * Runs the message on {@code arguments}: the receiver, then the message's own arguments in the
     * order of its {@code execute} method (primitives boxed). Returns the message's result, or null
     * for the messages that return nothing.
     */
    public abstract Object executeMessage(Object[] arguments) throws InteropException;

    /**
     * The messages that interop classes register in {@link InteropMessageFactories}, in the order
     * of InteropLibrary, each in the group of messages that belong together.
     */
    public enum Message {
        /**
         * Each constant's ordinal is its position in this list (IsNull is 0, IsBoolean is 1,
         * AsBoolean is 2), so inserting or moving a constant shifts the ordinal of every constant
         * after it.
         */
        IsNull(Group.NULL),
        IsBoolean(Group.BOOLEAN),
        AsBoolean(Group.BOOLEAN),
        IsString(Group.STRING),
        AsString(Group.STRING),
        /**
         * NUMBER is the largest group: IsNumber, seven FitsIn checks and seven As conversions, 15
         * contiguous constants from IsNumber through AsDouble, each FitsIn paired with the As of
         * the same width.
         */
        IsNumber(Group.NUMBER),
        FitsInByte(Group.NUMBER),
        FitsInShort(Group.NUMBER),
        FitsInInt(Group.NUMBER),
        FitsInLong(Group.NUMBER),
        FitsInBigInteger(Group.NUMBER),
        FitsInFloat(Group.NUMBER),
        FitsInDouble(Group.NUMBER),
        AsByte(Group.NUMBER),
        AsShort(Group.NUMBER),
        AsInt(Group.NUMBER),
        AsLong(Group.NUMBER),
        AsBigInteger(Group.NUMBER),
        AsFloat(Group.NUMBER),
        AsDouble(Group.NUMBER),
        /**
         * The nine MEMBERS messages run from HasMembers to InvokeMember; all but HasMembers and
         * GetMembers take a String member name right after the receiver.
         */
        HasMembers(Group.MEMBERS),
        GetMembers(Group.MEMBERS),
        IsMemberReadable(Group.MEMBERS),
        ReadMember(Group.MEMBERS),
        IsMemberModifiable(Group.MEMBERS),
        IsMemberInsertable(Group.MEMBERS),
        WriteMember(Group.MEMBERS),
        IsMemberInvocable(Group.MEMBERS),
        InvokeMember(Group.MEMBERS),
        /**
         * The ten HASH messages take keys as untyped Objects, whereas MEMBERS takes names as
         * Strings, so their executeMessage overrides pass the key element through without a cast.
         */
        HasHashEntries(Group.HASH),
        GetHashSize(Group.HASH),
        IsHashEntryReadable(Group.HASH),
        ReadHashValue(Group.HASH),
        IsHashEntryModifiable(Group.HASH),
        IsHashEntryInsertable(Group.HASH),
        WriteHashEntry(Group.HASH),
        IsHashEntryRemovable(Group.HASH),
        RemoveHashEntry(Group.HASH),
        GetHashEntriesIterator(Group.HASH),
        /**
         * All ARRAY messages except HasArrayElements and GetArraySize take a long index as their
         * second argument, which their executeMessage unboxes from a Long element.
         */
        HasArrayElements(Group.ARRAY),
        ReadArrayElement(Group.ARRAY),
        GetArraySize(Group.ARRAY),
        IsArrayElementReadable(Group.ARRAY),
        WriteArrayElement(Group.ARRAY),
        RemoveArrayElement(Group.ARRAY),
        IsArrayElementModifiable(Group.ARRAY),
        IsArrayElementInsertable(Group.ARRAY),
        IsArrayElementRemovable(Group.ARRAY),
        /**
         * AsInstant, AsTimeZone and AsDate return java.time objects from execute, which
         * executeMessage hands back unchanged since they need no boxing.
         */
        AsInstant(Group.TIME),
        IsTimeZone(Group.TIME),
        AsTimeZone(Group.TIME),
        IsDate(Group.TIME),
        AsDate(Group.TIME),
        IsTime(Group.TIME),
        AsTime(Group.TIME),
        IsDuration(Group.TIME),
        AsDuration(Group.TIME),
        /**
         * EXCEPTION pairs each Has check with its Get accessor (cause, message, stack trace) and
         * adds IsException, ThrowException, GetExceptionType and IsExceptionIncompleteSource, ten
         * constants in all.
         */
        IsException(Group.EXCEPTION),
        ThrowException(Group.EXCEPTION),
        GetExceptionType(Group.EXCEPTION),
        IsExceptionIncompleteSource(Group.EXCEPTION),
        HasExceptionCause(Group.EXCEPTION),
        GetExceptionCause(Group.EXCEPTION),
        HasExceptionMessage(Group.EXCEPTION),
        GetExceptionMessage(Group.EXCEPTION),
        HasExceptionStackTrace(Group.EXCEPTION),
        GetExceptionStackTrace(Group.EXCEPTION),
        /**
         * Iteration is split over two groups: ITERABLE holds the messages for an object that hands
         * out an iterator, ITERATOR those for the iterator itself, so each group can be taken over
         * on its own.
         */
        HasIterator(Group.ITERABLE),
        GetIterator(Group.ITERABLE),
        IsIterator(Group.ITERATOR),
        HasIteratorNextElement(Group.ITERATOR),
        GetIteratorNextElement(Group.ITERATOR),
        HasLanguage(Group.LANGUAGE),
        GetLanguage(Group.LANGUAGE),
        /**
         * META is not contiguous: ToDisplayString sits between GetMetaObject and IsMetaObject but
         * belongs to DISPLAY, so no single ordinal range covers a group's messages; getGroup is
         * the reliable test.
         */
        HasMetaObject(Group.META),
        GetMetaObject(Group.META),
        ToDisplayString(Group.DISPLAY),
        IsMetaObject(Group.META),
        GetMetaQualifiedName(Group.META),
        GetMetaSimpleName(Group.META),
        IsMetaInstance(Group.META),
        HasMetaParents(Group.META),
        GetMetaParents(Group.META),
        /**
         * IDENTITY holds the last two constants; IsIdenticalOrUndefined answers with a TriState,
         * so an undefined result is kept apart from false.
         */
        IsIdenticalOrUndefined(Group.IDENTITY),
        IdentityHashCode(Group.IDENTITY);

        /**
         * Set once per constant and never null, since every constant passes a Group literal.
         */
        private final Group group;

        Message(Group group) {
            this.group = group;
        }

        /**
         * Message.AsInt.getGroup() returns NUMBER, and Message.ToDisplayString.getGroup() returns
         * DISPLAY, not META.
         */
        public Group getGroup() {
            return group;
        }
    }

    /**
     * Messages that belong together: an interop class that takes over one group from its parent
     * class takes over all of it (see {@link InteropMessageFactories#register}).
     */
    public enum Group {
        /**
         * The fifteen groups split the 85 Message constants with no overlap; NULL and DISPLAY each
         * hold a single message, and NUMBER holds 15.
         */
        NULL,
        BOOLEAN,
        STRING,
        NUMBER,
        MEMBERS,
        HASH,
        ARRAY,
        TIME,
        EXCEPTION,
        ITERABLE,
        ITERATOR,
        LANGUAGE,
        META,
        IDENTITY,
        DISPLAY
    }

    /** The {@code isNull} message. */
    public abstract static class IsNull extends InteropMessage {
        /**
         * Subclasses supply only this method; it declares no checked exception, so the override
         * below can drop the throws clause.
         */
        public abstract boolean execute(Object receiver);

        /**
         * Final, so no subclass can change how the array is unpacked; every message class in this
         * file repeats this pattern.
         */
        @Override
        public final Object executeMessage(Object[] arguments) {
            // Only arguments[0] is read: extra elements are ignored, and an empty array throws
            // ArrayIndexOutOfBoundsException before execute runs; the boolean result is autoboxed
            // to Boolean.
            return execute(arguments[0]);
        }
    }

    /** The {@code isBoolean} message. */
    public abstract static class IsBoolean extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asBoolean} message. */
    public abstract static class AsBoolean extends InteropMessage {
        /**
         * Unlike the Is checks, this may throw UnsupportedMessageException, which leaves
         * executeMessage unchanged as its declared InteropException.
         */
        public abstract boolean execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isString} message. */
    public abstract static class IsString extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asString} message. */
    public abstract static class AsString extends InteropMessage {
        /**
         * Returns a host String, not a guest string object; executeMessage passes the reference
         * through without conversion.
         */
        public abstract String execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isNumber} message. */
    public abstract static class IsNumber extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInByte} message. */
    public abstract static class FitsInByte extends InteropMessage {
        /**
         * A pure query: it declares no checked exception, and its boolean comes back from
         * executeMessage as a Boolean.
         */
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInShort} message. */
    public abstract static class FitsInShort extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInInt} message. */
    public abstract static class FitsInInt extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInLong} message. */
    public abstract static class FitsInLong extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInBigInteger} message. */
    public abstract static class FitsInBigInteger extends InteropMessage {
        /**
         * BigInteger fits are checked like the fixed-width ones: the receiver is the only
         * argument, and no checked exception is declared.
         */
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInFloat} message. */
    public abstract static class FitsInFloat extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code fitsInDouble} message. */
    public abstract static class FitsInDouble extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asByte} message. */
    public abstract static class AsByte extends InteropMessage {
        /**
         * The byte result is autoboxed to Byte, so (byte) 7 comes back from executeMessage as a
         * Byte 7, not an Integer 7.
         */
        public abstract byte execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code asShort} message. */
    public abstract static class AsShort extends InteropMessage {
        public abstract short execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code asInt} message. */
    public abstract static class AsInt extends InteropMessage {
        /**
         * The int result leaves executeMessage as an Integer; the box type always matches the
         * declared return type of execute.
         */
        public abstract int execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code asLong} message. */
    public abstract static class AsLong extends InteropMessage {
        /**
         * The long result leaves executeMessage as a Long, so a caller expecting an Integer box
         * for small values gets a ClassCastException.
         */
        public abstract long execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code asBigInteger} message. */
    public abstract static class AsBigInteger extends InteropMessage {
        /**
         * BigInteger is already an object, so executeMessage returns it without any boxing.
         */
        public abstract BigInteger execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code asFloat} message. */
    public abstract static class AsFloat extends InteropMessage {
        public abstract float execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code asDouble} message. */
    public abstract static class AsDouble extends InteropMessage {
        /**
         * The double result is boxed to Double; no widening or narrowing happens on the way out.
         */
        public abstract double execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasMembers} message. */
    public abstract static class HasMembers extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getMembers} message. */
    public abstract static class GetMembers extends InteropMessage {
        /**
         * includeInternal arrives as the second array element, boxed.
         */
        public abstract Object execute(Object receiver, boolean includeInternal) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // arguments[1] must be a Boolean: the cast unboxes it, so a null element throws
            // NullPointerException and any other box throws ClassCastException, both before
            // execute runs.
            return execute(arguments[0], (boolean) arguments[1]);
        }
    }

    /** The {@code isMemberReadable} message. */
    public abstract static class IsMemberReadable extends InteropMessage {
        public abstract boolean execute(Object receiver, String member);

        @Override
        public final Object executeMessage(Object[] arguments) {
            // The (String) cast converts nothing: a null element passes through as null, and any
            // non-String object throws ClassCastException.
            return execute(arguments[0], (String) arguments[1]);
        }
    }

    /** The {@code readMember} message. */
    public abstract static class ReadMember extends InteropMessage {
        /**
         * Two checked exceptions can escape, UnsupportedMessageException and
         * UnknownIdentifierException; both are InteropException subtypes, so executeMessage lets
         * them through.
         */
        public abstract Object execute(Object receiver, String member) throws UnsupportedMessageException, UnknownIdentifierException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0], (String) arguments[1]);
        }
    }

    /** The {@code isMemberModifiable} message. */
    public abstract static class IsMemberModifiable extends InteropMessage {
        public abstract boolean execute(Object receiver, String member);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (String) arguments[1]);
        }
    }

    /** The {@code isMemberInsertable} message. */
    public abstract static class IsMemberInsertable extends InteropMessage {
        public abstract boolean execute(Object receiver, String member);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (String) arguments[1]);
        }
    }

    /** The {@code writeMember} message. */
    public abstract static class WriteMember extends InteropMessage {
        public abstract void execute(Object receiver, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // arguments[2] is forwarded uncast as the value to store, so any object, null
            // included, reaches execute.
            execute(arguments[0], (String) arguments[1], arguments[2]);
            // execute is void, so null is the only result; the caller learns of failure only
            // through a thrown exception.
            return null;
        }
    }

    /** The {@code isMemberInvocable} message. */
    public abstract static class IsMemberInvocable extends InteropMessage {
        public abstract boolean execute(Object receiver, String member);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (String) arguments[1]);
        }
    }

    /** The {@code invokeMember} message. */
    public abstract static class InvokeMember extends InteropMessage {
        /**
         * The invocation's own arguments arrive as one Object[] parameter, not spread over the
         * array.
         */
        public abstract Object execute(Object receiver, String member, Object[] arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // Expects {receiver, name, Object[]}: invoking member f with a and b needs {receiver,
            // "f", new Object[]{a, b}}; a missing or non-array third element throws
            // ArrayIndexOutOfBoundsException or ClassCastException.
            return execute(arguments[0], (String) arguments[1], (Object[]) arguments[2]);
        }
    }

    /** The {@code hasHashEntries} message. */
    public abstract static class HasHashEntries extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getHashSize} message. */
    public abstract static class GetHashSize extends InteropMessage {
        /**
         * The size is a long, so executeMessage returns a Long; 0 is an ordinary result, not a
         * failure.
         */
        public abstract long execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isHashEntryReadable} message. */
    public abstract static class IsHashEntryReadable extends InteropMessage {
        public abstract boolean execute(Object receiver, Object key);

        @Override
        public final Object executeMessage(Object[] arguments) {
            // The key element is passed through uncast, so any key type, null included, reaches
            // execute unchanged.
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code readHashValue} message. */
    public abstract static class ReadHashValue extends InteropMessage {
        /**
         * Adds UnknownKeyException to the checked exceptions; both propagate out of executeMessage
         * unchanged.
         */
        public abstract Object execute(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code isHashEntryModifiable} message. */
    public abstract static class IsHashEntryModifiable extends InteropMessage {
        public abstract boolean execute(Object receiver, Object key);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code isHashEntryInsertable} message. */
    public abstract static class IsHashEntryInsertable extends InteropMessage {
        public abstract boolean execute(Object receiver, Object key);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code writeHashEntry} message. */
    public abstract static class WriteHashEntry extends InteropMessage {
        public abstract void execute(Object receiver, Object key, Object value) throws UnsupportedMessageException, UnknownKeyException, UnsupportedTypeException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // Key and value are both forwarded uncast, in array positions 1 and 2.
            execute(arguments[0], arguments[1], arguments[2]);
            return null;
        }
    }

    /** The {@code isHashEntryRemovable} message. */
    public abstract static class IsHashEntryRemovable extends InteropMessage {
        public abstract boolean execute(Object receiver, Object key);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code removeHashEntry} message. */
    public abstract static class RemoveHashEntry extends InteropMessage {
        public abstract void execute(Object receiver, Object key) throws UnsupportedMessageException, UnknownKeyException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            execute(arguments[0], arguments[1]);
            // Returns null after execute completes; a failed removal throws instead of returning.
            return null;
        }
    }

    /** The {@code getHashEntriesIterator} message. */
    public abstract static class GetHashEntriesIterator extends InteropMessage {
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // The iterator comes back as a plain Object, exactly as execute returned it.
            return execute(arguments[0]);
        }
    }

    /** The {@code hasArrayElements} message. */
    public abstract static class HasArrayElements extends InteropMessage {
        public abstract Object execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code readArrayElement} message. */
    public abstract static class ReadArrayElement extends InteropMessage {
        /**
         * The index is a long parameter even though the array element holding it is an Object.
         */
        public abstract Object execute(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // (long) on an Object means cast to Long then unbox: Long.valueOf(2) works, while an
            // Integer 2 throws ClassCastException and a null element throws NullPointerException.
            return execute(arguments[0], (long) arguments[1]);
        }
    }

    /** The {@code getArraySize} message. */
    public abstract static class GetArraySize extends InteropMessage {
        public abstract long execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // The long size is boxed to Long on return, like GetHashSize.
            return execute(arguments[0]);
        }
    }

    /** The {@code isArrayElementReadable} message. */
    public abstract static class IsArrayElementReadable extends InteropMessage {
        public abstract Object execute(Object receiver, long index);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (long) arguments[1]);
        }
    }

    /** The {@code writeArrayElement} message. */
    public abstract static class WriteArrayElement extends InteropMessage {
        public abstract void execute(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // The index is unboxed from a Long as in ReadArrayElement, the value is forwarded
            // uncast, and null is returned because execute is void.
            execute(arguments[0], (long) arguments[1], arguments[2]);
            return null;
        }
    }

    /** The {@code removeArrayElement} message. */
    public abstract static class RemoveArrayElement extends InteropMessage {
        public abstract void execute(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // Same Long unboxing of arguments[1]; nothing follows it in the array.
            execute(arguments[0], (long) arguments[1]);
            return null;
        }
    }

    /** The {@code isArrayElementModifiable} message. */
    public abstract static class IsArrayElementModifiable extends InteropMessage {
        /**
         * Declares no checked exception, so its executeMessage has no throws clause even though it
         * still unboxes a Long index.
         */
        public abstract boolean execute(Object receiver, long index);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (long) arguments[1]);
        }
    }

    /** The {@code isArrayElementInsertable} message. */
    public abstract static class IsArrayElementInsertable extends InteropMessage {
        public abstract boolean execute(Object receiver, long index);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (long) arguments[1]);
        }
    }

    /** The {@code isArrayElementRemovable} message. */
    public abstract static class IsArrayElementRemovable extends InteropMessage {
        public abstract boolean execute(Object receiver, long index);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0], (long) arguments[1]);
        }
    }

    /** The {@code asInstant} message. */
    public abstract static class AsInstant extends InteropMessage {
        /**
         * Returns a java.time.Instant, passed back as is.
         */
        public abstract Instant execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isTimeZone} message. */
    public abstract static class IsTimeZone extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asTimeZone} message. */
    public abstract static class AsTimeZone extends InteropMessage {
        /**
         * Returns a ZoneId, passed back as is.
         */
        public abstract ZoneId execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isDate} message. */
    public abstract static class IsDate extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asDate} message. */
    public abstract static class AsDate extends InteropMessage {
        /**
         * Returns a LocalDate, passed back as is.
         */
        public abstract LocalDate execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isTime} message. */
    public abstract static class IsTime extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asTime} message. */
    public abstract static class AsTime extends InteropMessage {
        /**
         * Typed Object, so whatever execute returns is forwarded without a cast.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isDuration} message. */
    public abstract static class IsDuration extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code asDuration} message. */
    public abstract static class AsDuration extends InteropMessage {
        /**
         * Also typed Object; executeMessage adds no conversion.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isException} message. */
    public abstract static class IsException extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code throwException} message. */
    public abstract static class ThrowException extends InteropMessage {
        /**
         * execute returns the exception object rather than declaring it as thrown.
         */
        public abstract RuntimeException execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // The RuntimeException from execute becomes the result of executeMessage; this method
            // does not throw it.
            return execute(arguments[0]);
        }
    }

    /** The {@code getExceptionType} message. */
    public abstract static class GetExceptionType extends InteropMessage {
        /**
         * ExceptionType is an enum constant and is returned as is.
         */
        public abstract ExceptionType execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isExceptionIncompleteSource} message. */
    public abstract static class IsExceptionIncompleteSource extends InteropMessage {
        /**
         * Unlike the other Is checks, this one declares UnsupportedMessageException, so its
         * executeMessage keeps the throws InteropException clause.
         */
        public abstract boolean execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasExceptionCause} message. */
    public abstract static class HasExceptionCause extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getExceptionCause} message. */
    public abstract static class GetExceptionCause extends InteropMessage {
        /**
         * The cause is typed Object and passed back unchanged.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasExceptionMessage} message. */
    public abstract static class HasExceptionMessage extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getExceptionMessage} message. */
    public abstract static class GetExceptionMessage extends InteropMessage {
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasExceptionStackTrace} message. */
    public abstract static class HasExceptionStackTrace extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getExceptionStackTrace} message. */
    public abstract static class GetExceptionStackTrace extends InteropMessage {
        /**
         * The stack trace is typed Object, returned without conversion.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasIterator} message. */
    public abstract static class HasIterator extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getIterator} message. */
    public abstract static class GetIterator extends InteropMessage {
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isIterator} message. */
    public abstract static class IsIterator extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasIteratorNextElement} message. */
    public abstract static class HasIteratorNextElement extends InteropMessage {
        /**
         * Declares UnsupportedMessageException, so even this boolean check can fail through
         * executeMessage.
         */
        public abstract boolean execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code getIteratorNextElement} message. */
    public abstract static class GetIteratorNextElement extends InteropMessage {
        /**
         * StopIterationException, an InteropException subtype, is how an exhausted iterator ends;
         * it passes out of executeMessage unchanged.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException, StopIterationException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasLanguage} message. */
    public abstract static class HasLanguage extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getLanguage} message. */
    public abstract static class GetLanguage extends InteropMessage {
        /**
         * Typed Object; the language value is returned as execute gives it.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code hasMetaObject} message. */
    public abstract static class HasMetaObject extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getMetaObject} message. */
    public abstract static class GetMetaObject extends InteropMessage {
        /**
         * Typed Object; the meta object is returned as execute gives it.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code toDisplayString} message. */
    public abstract static class ToDisplayString extends InteropMessage {
        /**
         * allowSideEffects arrives as the second array element, boxed.
         */
        public abstract Object execute(Object receiver, boolean allowSideEffects);

        @Override
        public final Object executeMessage(Object[] arguments) {
            // As with GetMembers, a null or non-Boolean arguments[1] fails in the unboxing cast
            // before execute runs.
            return execute(arguments[0], (boolean) arguments[1]);
        }
    }

    /** The {@code isMetaObject} message. */
    public abstract static class IsMetaObject extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getMetaQualifiedName} message. */
    public abstract static class GetMetaQualifiedName extends InteropMessage {
        /**
         * Typed Object; no conversion to a host String happens here.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code getMetaSimpleName} message. */
    public abstract static class GetMetaSimpleName extends InteropMessage {
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isMetaInstance} message. */
    public abstract static class IsMetaInstance extends InteropMessage {
        /**
         * The candidate instance is the second element, forwarded uncast; this check also declares
         * UnsupportedMessageException.
         */
        public abstract boolean execute(Object receiver, Object instance) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code hasMetaParents} message. */
    public abstract static class HasMetaParents extends InteropMessage {
        public abstract boolean execute(Object receiver);

        @Override
        public final Object executeMessage(Object[] arguments) {
            return execute(arguments[0]);
        }
    }

    /** The {@code getMetaParents} message. */
    public abstract static class GetMetaParents extends InteropMessage {
        /**
         * The parents come back as a plain Object, returned unchanged.
         */
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            return execute(arguments[0]);
        }
    }

    /** The {@code isIdenticalOrUndefined} message. */
    public abstract static class IsIdenticalOrUndefined extends InteropMessage {
        public abstract TriState execute(Object receiver, Object other);

        @Override
        public final Object executeMessage(Object[] arguments) {
            // The TriState object is returned itself, so the result is TRUE, FALSE or UNDEFINED
            // rather than a Boolean; the second element is forwarded uncast.
            return execute(arguments[0], arguments[1]);
        }
    }

    /** The {@code identityHashCode} message. */
    public abstract static class IdentityHashCode extends InteropMessage {
        public abstract Object execute(Object receiver) throws UnsupportedMessageException;

        @Override
        public final Object executeMessage(Object[] arguments) throws InteropException {
            // Typed Object, returned as execute gives it; no unboxing or conversion to int happens
            // here.
            return execute(arguments[0]);
        }
    }
}
