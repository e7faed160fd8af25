/*
 * Answers every InteropLibrary message for a guest StaticObject without tying the compiled code to
 * one context. Each export asks CallSharedInteropMessage for a CallTarget, which lookupCallTarget
 * builds once per language instance from the factory registered for the receiver's localDispatch()
 * class and stores in a two-level table held by the language. The export then runs that target
 * through its IndirectCallNode, passing the receiver first and the message arguments after it,
 * which is the order InteropMessageRootNode hands them to the message node. A null target means no
 * interop class of the receiver handles the message, and the export falls back to a fixed answer,
 * to an UnsupportedMessageException, or to a default built from other messages through
 * receiverLibrary. Checked interop exceptions cross the call target boundary unchecked by way of
 * sneakyThrow.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import java.math.BigInteger;
import java.nio.ByteOrder;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Interop of every guest object when one language instance serves several contexts (an explicitly
 * shared engine): the code of a message may then run for objects of any of those contexts. Each
 * message finds, through {@link CallSharedInteropMessage}, the node that the object's own interop
 * class ({@link StaticObject#localDispatch()}) registered for it in
 * {@link InteropMessageFactories}, and calls it through a call target of the language; messages
 * that no interop class of the object implements answer as InteropLibrary does by default.
 * Interop exceptions of the called message pass through unchanged.
 */
@ExportLibrary(value = InteropLibrary.class, receiverType = StaticObject.class)
@SuppressWarnings("unused")
public final class SharedInterop {

    /**
     * Private, so the class is never instantiated; it only carries static exports and helpers.
     */
    private SharedInterop() {
    }

    /**
     * The message node returns an Object, so the cast unboxes a Boolean. A receiver whose interop
     * classes register no IsNull node counts as non-null.
     */
    public static boolean isNull(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        // sharedCallNode returns the target cached for this message and the receiver's dispatch
        // class, or null when nothing implements it.
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsNull);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Uses the same dispatch as isNull; with no IsBoolean node the object is not a boolean.
     */
    public static boolean isBoolean(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsBoolean);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The signature declares no checked exception, so the UnsupportedMessageException for the
     * no-node case leaves through sneakyThrow, and callers still receive that checked type at run
     * time.
     */
    public static boolean asBoolean(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsBoolean);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        // throw is needed on the returned value only so the compiler sees the path end;
        // sneakyThrow itself already throws.
        throw sneakyThrow(UnsupportedMessageException.create());
    }

    /**
     * Executable messages are not dispatched at all: this export answers false for every guest
     * object, whatever its interop class.
     */
    public static boolean isExecutable(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always unsupported, matching isExecutable; the arguments are never inspected.
     */
    public static Object execute(StaticObject receiver, Object[] arguments, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * No executable name is offered, consistent with nothing being executable here.
     */
    public static boolean hasExecutableName(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always throws, since hasExecutableName is false for every receiver.
     */
    public static Object getExecutableName(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Fixed answer with no dispatch, so no declaring meta object is ever reported.
     */
    public static boolean hasDeclaringMetaObject(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always throws, matching hasDeclaringMetaObject above.
     */
    public static Object getDeclaringMetaObject(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Instantiation is not routed to interop classes; every receiver answers false here.
     */
    public static boolean isInstantiable(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always unsupported, and the arguments array is ignored.
     */
    public static Object instantiate(StaticObject receiver, Object[] arguments, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsString; without a node the receiver is not a string.
     */
    public static boolean isString(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsString);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node's result is cast to a Java String. A TruffleString version of it is produced
     * separately by asTruffleString.
     */
    public static String asString(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsString);
        if (target != null) {
            return (String) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches no message of its own: it goes through receiverLibrary.asString, so the AsString
     * node decides the value or raises the unsupported exception. The Java string is then
     * converted to UTF-16. callNode and sharedCallNode are not used here.
     */
    public static TruffleString asTruffleString(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        return toTruffleString(receiverLibrary.asString(receiver));
    }

    /**
     * Dispatches IsNumber; the fitsIn and as messages below answer independently through their own
     * nodes.
     */
    public static boolean isNumber(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsNumber);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Each fitsIn message has its own node and its own cache entry; with no node the answer is
     * false.
     */
    public static boolean fitsInByte(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInByte);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Same pattern as fitsInByte, with the FitsInShort message.
     */
    public static boolean fitsInShort(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInShort);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Same pattern, with the FitsInInt message.
     */
    public static boolean fitsInInt(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInInt);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Same pattern, with the FitsInLong message.
     */
    public static boolean fitsInLong(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInLong);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Same pattern, with the FitsInBigInteger message.
     */
    public static boolean fitsInBigInteger(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInBigInteger);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Same pattern, with the FitsInFloat message.
     */
    public static boolean fitsInFloat(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInFloat);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Same pattern, with the FitsInDouble message.
     */
    public static boolean fitsInDouble(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.FitsInDouble);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Casting an Object to byte unboxes only a Byte and never narrows. For example, a node
     * returning Integer 5 would raise ClassCastException instead of yielding 5, so the AsByte node
     * must return exactly a Byte.
     */
    public static byte asByte(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsByte);
        if (target != null) {
            return (byte) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * As in asByte, the node must return a Short for the unboxing cast to succeed.
     */
    public static short asShort(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsShort);
        if (target != null) {
            return (short) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The node must return an Integer; a Long would fail the cast.
     */
    public static int asInt(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsInt);
        if (target != null) {
            return (int) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The node must return a Long.
     */
    public static long asLong(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsLong);
        if (target != null) {
            return (long) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * A reference cast: the node must return a BigInteger or null.
     */
    public static BigInteger asBigInteger(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsBigInteger);
        if (target != null) {
            return (BigInteger) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The node must return a Float; a Double would not be converted.
     */
    public static float asFloat(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsFloat);
        if (target != null) {
            return (float) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The node must return a Double.
     */
    public static double asDouble(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsDouble);
        if (target != null) {
            return (double) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches HasMembers; without a node the object has no members.
     */
    public static boolean hasMembers(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasMembers);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * includeInternal goes along as the second call argument, so the node receives the array
     * (receiver, includeInternal).
     */
    public static Object getMembers(StaticObject receiver, boolean includeInternal, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetMembers);
        if (target != null) {
            return callNode.call(target, receiver, includeInternal);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The member name follows the receiver in the call arguments. A receiver with no node has no
     * readable members.
     */
    public static boolean isMemberReadable(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsMemberReadable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, member);
        }
        return false;
    }

    /**
     * Only UnsupportedMessageException is declared, yet an UnknownIdentifierException thrown by
     * the node still reaches the caller, because InteropMessageRootNode rethrows every
     * InteropException unchecked and the call node passes it through.
     */
    public static Object readMember(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.ReadMember);
        if (target != null) {
            return callNode.call(target, receiver, member);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Same argument shape as isMemberReadable, for the IsMemberModifiable message.
     */
    public static boolean isMemberModifiable(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsMemberModifiable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, member);
        }
        return false;
    }

    /**
     * Same argument shape again, for the IsMemberInsertable message.
     */
    public static boolean isMemberInsertable(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsMemberInsertable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, member);
        }
        return false;
    }

    /**
     * The arguments go in the order receiver, member, value. The node's return value is discarded.
     */
    public static void writeMember(StaticObject receiver, String member, Object value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.WriteMember);
        if (target != null) {
            callNode.call(target, receiver, member, value);
            // This return keeps the no-node throw below from running after a successful write.
            return;
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Member removal is not dispatched: every receiver answers false.
     */
    public static boolean isMemberRemovable(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always unsupported, matching isMemberRemovable.
     */
    public static void removeMember(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsMemberInvocable, passing the member name as the second argument.
     */
    public static boolean isMemberInvocable(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsMemberInvocable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, member);
        }
        return false;
    }

    /**
     * IndirectCallNode.call takes varargs, so here the call array holds three elements: receiver,
     * member, and the arguments array nested whole as the third, not spread out.
     */
    public static Object invokeMember(StaticObject receiver, String member, Object[] arguments, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.InvokeMember);
        if (target != null) {
            return callNode.call(target, receiver, member, arguments);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * No member is reported internal, whatever the receiver.
     */
    public static boolean isMemberInternal(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Fixed false with no dispatch, for every member.
     */
    public static boolean hasMemberReadSideEffects(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Fixed false with no dispatch, like the read variant.
     */
    public static boolean hasMemberWriteSideEffects(StaticObject receiver, String member, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Dispatches HasHashEntries; without a node the object is not a hash.
     */
    public static boolean hasHashEntries(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasHashEntries);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node must return a Long for the unboxing cast.
     */
    public static long getHashSize(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetHashSize);
        if (target != null) {
            return (long) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The key is passed as given, after the receiver.
     */
    public static boolean isHashEntryReadable(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsHashEntryReadable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, key);
        }
        return false;
    }

    /**
     * As with readMember, an UnknownKeyException from the node passes through unchecked although
     * it is not declared.
     */
    public static Object readHashValue(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.ReadHashValue);
        if (target != null) {
            return callNode.call(target, receiver, key);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Built on receiverLibrary.readHashValue, so the ReadHashValue node decides. The catch still
     * matches a key miss rethrown unchecked by the root node, since the exception object keeps its
     * type. An UnsupportedMessageException propagates unchanged.
     */
    public static Object readHashValueOrDefault(StaticObject receiver, Object key, Object defaultValue, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        try {
            return receiverLibrary.readHashValue(receiver, key);
        } catch (UnknownKeyException e) {
            return defaultValue;
        }
    }

    /**
     * Dispatches IsHashEntryModifiable with the key as the second argument.
     */
    public static boolean isHashEntryModifiable(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsHashEntryModifiable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, key);
        }
        return false;
    }

    /**
     * Dispatches IsHashEntryInsertable; this answer is also used by isHashEntryWritable.
     */
    public static boolean isHashEntryInsertable(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsHashEntryInsertable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, key);
        }
        return false;
    }

    /**
     * Derived and never dispatched itself. Writable means modifiable or insertable, and the
     * short-circuit skips the insertable query whenever modifiable is already true.
     */
    public static boolean isHashEntryWritable(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) {
        return receiverLibrary.isHashEntryModifiable(receiver, key) || receiverLibrary.isHashEntryInsertable(receiver, key);
    }

    /**
     * The arguments go in the order receiver, key, value; the node's result is ignored.
     */
    public static void writeHashEntry(StaticObject receiver, Object key, Object value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.WriteHashEntry);
        if (target != null) {
            callNode.call(target, receiver, key, value);
            // Prevents falling through to the unsupported throw after the call.
            return;
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsHashEntryRemovable; it is also consulted by isHashEntryExisting.
     */
    public static boolean isHashEntryRemovable(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsHashEntryRemovable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, key);
        }
        return false;
    }

    /**
     * The key follows the receiver; as with writes, the result is dropped.
     */
    public static void removeHashEntry(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.RemoveHashEntry);
        if (target != null) {
            callNode.call(target, receiver, key);
            return;
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Derived from three other messages in order: readable, then modifiable, then removable. It
     * stops at the first true answer, and insertability is not consulted.
     */
    public static boolean isHashEntryExisting(StaticObject receiver, Object key, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) {
        return receiverLibrary.isHashEntryReadable(receiver, key) || receiverLibrary.isHashEntryModifiable(receiver, key) || receiverLibrary.isHashEntryRemovable(receiver, key);
    }

    /**
     * The node must produce the entries iterator; the keys and values iterators below are derived
     * from it.
     */
    public static Object getHashEntriesIterator(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetHashEntriesIterator);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * No GetHashKeysIterator node is used. The entries iterator from receiverLibrary is passed to
     * InteropIterator.keys, so this fails exactly when the entries message does.
     */
    public static Object getHashKeysIterator(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        return InteropIterator.keys(receiverLibrary.getHashEntriesIterator(receiver));
    }

    /**
     * Same derivation as the keys variant, but wrapped by InteropIterator.values.
     */
    public static Object getHashValuesIterator(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        return InteropIterator.values(receiverLibrary.getHashEntriesIterator(receiver));
    }

    /**
     * Dispatches HasArrayElements; the answer also serves as the default for hasIterator.
     */
    public static boolean hasArrayElements(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasArrayElements);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The long index is boxed into a Long call argument.
     */
    public static Object readArrayElement(StaticObject receiver, long index, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.ReadArrayElement);
        if (target != null) {
            return callNode.call(target, receiver, index);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The node must return a Long size.
     */
    public static long getArraySize(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetArraySize);
        if (target != null) {
            return (long) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsArrayElementReadable with the boxed index as the second argument.
     */
    public static boolean isArrayElementReadable(StaticObject receiver, long index, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsArrayElementReadable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, index);
        }
        return false;
    }

    /**
     * The arguments go in the order receiver, index, value; the return keeps the success path off
     * the throw below.
     */
    public static void writeArrayElement(StaticObject receiver, long index, Object value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.WriteArrayElement);
        if (target != null) {
            callNode.call(target, receiver, index, value);
            return;
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatched like writes, but with no value argument.
     */
    public static void removeArrayElement(StaticObject receiver, long index, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.RemoveArrayElement);
        if (target != null) {
            callNode.call(target, receiver, index);
            return;
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsArrayElementModifiable with the boxed index as the second argument.
     */
    public static boolean isArrayElementModifiable(StaticObject receiver, long index, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsArrayElementModifiable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, index);
        }
        return false;
    }

    /**
     * Dispatches IsArrayElementInsertable with the boxed index as the second argument.
     */
    public static boolean isArrayElementInsertable(StaticObject receiver, long index, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsArrayElementInsertable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, index);
        }
        return false;
    }

    /**
     * Dispatches IsArrayElementRemovable with the boxed index as the second argument.
     */
    public static boolean isArrayElementRemovable(StaticObject receiver, long index, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsArrayElementRemovable);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, index);
        }
        return false;
    }

    /**
     * Buffers are not dispatched: every buffer read and write below throws unconditionally, which
     * matches this fixed false.
     */
    public static boolean hasBufferElements(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Answers false only for a receiver that receiverLibrary reports as having buffer elements;
     * for all others the message is unsupported.
     */
    public static boolean isBufferWritable(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        if (receiverLibrary.hasBufferElements(receiver)) {
            return false;
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * This and every buffer accessor through writeBufferDouble throw without looking at offset,
     * order or value.
     */
    public static long getBufferSize(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    public static byte readBufferByte(StaticObject receiver, long byteOffset, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Throws before touching destination, so the array is left unchanged.
     */
    public static void readBuffer(StaticObject receiver, long byteOffset, byte[] destination, int destinationOffset, int length, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported; the byte value and offset are not used.
     */
    public static void writeBufferByte(StaticObject receiver, long byteOffset, byte value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported; the byte order and offset are ignored.
     */
    public static short readBufferShort(StaticObject receiver, ByteOrder order, long byteOffset, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static void writeBufferShort(StaticObject receiver, ByteOrder order, long byteOffset, short value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static int readBufferInt(StaticObject receiver, ByteOrder order, long byteOffset, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static void writeBufferInt(StaticObject receiver, ByteOrder order, long byteOffset, int value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static long readBufferLong(StaticObject receiver, ByteOrder order, long byteOffset, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static void writeBufferLong(StaticObject receiver, ByteOrder order, long byteOffset, long value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static float readBufferFloat(StaticObject receiver, ByteOrder order, long byteOffset, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static void writeBufferFloat(StaticObject receiver, ByteOrder order, long byteOffset, float value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static double readBufferDouble(StaticObject receiver, ByteOrder order, long byteOffset, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Always unsupported, whatever the arguments.
     */
    public static void writeBufferDouble(StaticObject receiver, ByteOrder order, long byteOffset, double value, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * No guest object is a pointer through this export.
     */
    public static boolean isPointer(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always unsupported, consistent with isPointer.
     */
    public static long asPointer(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * A no-op: there is no native form to produce, and it does not throw.
     */
    public static void toNative(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return;
    }

    /**
     * An AsInstant node wins if one exists. Otherwise the instant is composed from the date, time
     * and zone messages of the same receiver.
     */
    public static Instant asInstant(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsInstant);
        if (target != null) {
            return (Instant) callNode.call(target, receiver);
        }
        // All three are required, because a date and a time without a zone cannot fix a point on
        // the timeline; any missing part leaves the message unsupported.
        if (receiverLibrary.isDate(receiver) && receiverLibrary.isTime(receiver) && receiverLibrary.isTimeZone(receiver)) {
            return toInstant(receiverLibrary.asDate(receiver), receiverLibrary.asTime(receiver), receiverLibrary.asTimeZone(receiver));
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsTimeZone; it is also one of the three checks in asInstant.
     */
    public static boolean isTimeZone(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsTimeZone);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node must return a ZoneId.
     */
    public static ZoneId asTimeZone(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsTimeZone);
        if (target != null) {
            return (ZoneId) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsDate; it is also one of the three checks in asInstant.
     */
    public static boolean isDate(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsDate);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node must return a LocalDate.
     */
    public static LocalDate asDate(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsDate);
        if (target != null) {
            return (LocalDate) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsTime; it is also one of the three checks in asInstant.
     */
    public static boolean isTime(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsTime);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node must return a LocalTime.
     */
    public static LocalTime asTime(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsTime);
        if (target != null) {
            return (LocalTime) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsDuration; a duration is separate from the date and time messages.
     */
    public static boolean isDuration(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsDuration);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node must return a java.time Duration.
     */
    public static Duration asDuration(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.AsDuration);
        if (target != null) {
            return (Duration) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches IsException; without a node the object is not an exception.
     */
    public static boolean isException(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsException);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * If the node throws, the exception passes up through callNode to the caller. If the node
     * returns, its value is cast to RuntimeException and returned.
     */
    public static RuntimeException throwException(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.ThrowException);
        if (target != null) {
            return (RuntimeException) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The node must return an ExceptionType constant.
     */
    public static ExceptionType getExceptionType(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetExceptionType);
        if (target != null) {
            return (ExceptionType) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Throws undeclared through sneakyThrow when no node exists, like asBoolean.
     */
    public static boolean isExceptionIncompleteSource(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsExceptionIncompleteSource);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        throw sneakyThrow(UnsupportedMessageException.create());
    }

    /**
     * Exit status is never dispatched; it is always unsupported.
     */
    public static int getExceptionExitStatus(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches HasExceptionCause; without a node there is no cause.
     */
    public static boolean hasExceptionCause(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasExceptionCause);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The cause is returned exactly as the node produced it.
     */
    public static Object getExceptionCause(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetExceptionCause);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches HasExceptionMessage; without a node there is no message.
     */
    public static boolean hasExceptionMessage(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasExceptionMessage);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The message object is passed on uncast.
     */
    public static Object getExceptionMessage(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetExceptionMessage);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Without a HasIterator node, any object with array elements counts as iterable. This matches
     * the fallback in getIterator.
     */
    public static boolean hasIterator(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasIterator);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return receiverLibrary.hasArrayElements(receiver);
    }

    /**
     * A GetIterator node takes precedence. Otherwise an element iterator is made over the
     * receiver's array elements.
     */
    public static Object getIterator(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode, InteropLibrary receiverLibrary) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetIterator);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        // Asked through receiverLibrary, so the check follows the same HasIterator node or the
        // array fallback chosen in hasIterator.
        if (!receiverLibrary.hasIterator(receiver)) {
            throw UnsupportedMessageException.create();
        }
        // Wraps the receiver itself, so the iterator reads elements through array messages rather
        // than a copied snapshot.
        return InteropIterator.elements(receiver);
    }

    /**
     * Dispatches IsIterator; without a node the object is not an iterator.
     */
    public static boolean isIterator(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsIterator);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * Has no declared exception, so the no-node case throws through sneakyThrow.
     */
    public static boolean hasIteratorNextElement(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasIteratorNextElement);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        throw sneakyThrow(UnsupportedMessageException.create());
    }

    /**
     * The node is expected to raise StopIterationException at the end; it reaches the caller
     * unchecked.
     */
    public static Object getIteratorNextElement(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetIteratorNextElement);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches HasLanguage; without a node no language is reported.
     */
    public static boolean hasLanguage(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasLanguage);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The node returns an untyped Object, and languageClass narrows it to a language Class.
     */
    public static Class<? extends TruffleLanguage<?>> getLanguage(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetLanguage);
        if (target != null) {
            return languageClass(callNode.call(target, receiver));
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Dispatches HasMetaObject; without a node there is no meta object.
     */
    public static boolean hasMetaObject(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasMetaObject);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The meta object is returned exactly as the node produced it.
     */
    public static Object getMetaObject(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetMetaObject);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * allowSideEffects goes along as the second call argument. With no node,
     * BaseInterop.toDisplayString produces the text, so a display string is always available.
     */
    public static Object toDisplayString(StaticObject receiver, boolean allowSideEffects, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.ToDisplayString);
        if (target != null) {
            return callNode.call(target, receiver, allowSideEffects);
        }
        return BaseInterop.toDisplayString(receiver, allowSideEffects);
    }

    /**
     * Dispatches IsMetaObject; the name and parent messages below follow it.
     */
    public static boolean isMetaObject(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsMetaObject);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The qualified name is returned uncast.
     */
    public static Object getMetaQualifiedName(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetMetaQualifiedName);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The simple name is returned uncast.
     */
    public static Object getMetaSimpleName(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetMetaSimpleName);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * The instance being tested is the second call argument; the no-node case throws undeclared
     * through sneakyThrow.
     */
    public static boolean isMetaInstance(StaticObject receiver, Object instance, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsMetaInstance);
        if (target != null) {
            return (boolean) callNode.call(target, receiver, instance);
        }
        throw sneakyThrow(UnsupportedMessageException.create());
    }

    /**
     * Dispatches HasMetaParents; without a node there are no parents.
     */
    public static boolean hasMetaParents(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.HasMetaParents);
        if (target != null) {
            return (boolean) callNode.call(target, receiver);
        }
        return false;
    }

    /**
     * The parents object is returned uncast.
     */
    public static Object getMetaParents(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.GetMetaParents);
        if (target != null) {
            return callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * UNDEFINED leaves the decision to the other operand, as InteropLibrary.isIdentical combines
     * both sides' answers.
     */
    public static TriState isIdenticalOrUndefined(StaticObject receiver, Object other, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IsIdenticalOrUndefined);
        if (target != null) {
            return (TriState) callNode.call(target, receiver, other);
        }
        return TriState.UNDEFINED;
    }

    /**
     * The node must return an Integer.
     */
    public static int identityHashCode(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        CallTarget target = sharedCallNode.execute(receiver, InteropMessage.Message.IdentityHashCode);
        if (target != null) {
            return (int) callNode.call(target, receiver);
        }
        throw UnsupportedMessageException.create();
    }

    /**
     * Scopes are not dispatched: no guest object is a scope here.
     */
    public static boolean isScope(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Fixed false, consistent with isScope.
     */
    public static boolean hasScopeParent(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) {
        return false;
    }

    /**
     * Always unsupported.
     */
    public static Object getScopeParent(StaticObject receiver, IndirectCallNode callNode, CallSharedInteropMessage sharedCallNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    /**
     * Checks only that the value is a Class, since generics are erased. A Class that is not a
     * language class passes, while a non-Class value fails with ClassCastException at this cast.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends TruffleLanguage<?>> languageClass(Object languageClass) {
        return (Class<? extends TruffleLanguage<?>>) languageClass;
    }

    /**
     * Uncached conversion behind a boundary keeps the copy out of compiled callers. UTF-16 matches
     * the encoding of the Java string it reads.
     */
    @TruffleBoundary
    private static TruffleString toTruffleString(String string) {
        return TruffleString.fromJavaStringUncached(string, TruffleString.Encoding.UTF_16);
    }

    /**
     * A LocalTime of 10:00 in a zone at offset +02:00 gives the instant 08:00 UTC of the same day.
     * In a zone gap or overlap, atZone applies the usual java.time choice of offset.
     */
    @TruffleBoundary
    private static Instant toInstant(LocalDate date, LocalTime time, ZoneId zone) {
        return date.atTime(time).atZone(zone).toInstant();
    }

    /** Throws {@code exception} (checked or not) without declaring it. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        // At call sites T is inferred as RuntimeException, so the cast is erased and nothing is
        // checked at run time. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the compiler treats the path as ending.
        throw (T) exception;
    }

    /**
     * The call target, in {@code language}, that runs {@code message} for guest objects of the
     * interop class {@code dispatchClass}, or null if no interop class implements it for them. The
     * call targets are made per language instance, kept by it, and shared by the interop classes
     * that inherit the message.
     */
    @TruffleBoundary
    static CallTarget lookupCallTarget(EspressoLanguage language, Class<?> dispatchClass, InteropMessage.Message message) {
        // The factory lookup runs outside the lock. A null factory means nothing handles the
        // message for this class, and no table row is created.
        InteropMessageFactory factory = InteropMessageFactories.lookup(dispatchClass, message);
        if (factory == null) {
            return null;
        }
        // sourceDispatch() is the row index of the cache. Dispatch classes whose factories report
        // the same index share one row, and so one target per message.
        int source = factory.sourceDispatch();
        // Locking on the language instance serialises growth and filling of its table. Without it,
        // two threads could each grow the table and lose the other's rows, or create two targets
        // for one slot.
        synchronized (language) {
            CallTarget[][] targets = language.getInteropCallTargets();
            // Grows just enough to index source. For example, a table of length 2 and source 4
            // becomes length 5, with rows 0 and 1 copied and rows 2 to 4 null.
            if (targets == null || targets.length <= source) {
                CallTarget[][] grown = new CallTarget[source + 1][];
                if (targets != null) {
                    System.arraycopy(targets, 0, grown, 0, targets.length);
                }
                targets = grown;
                // The grown table is stored back at once, so later lookups in this language see
                // it.
                language.setInteropCallTargets(targets);
            }
            if (targets[source] == null) {
                // A row has one slot per Message constant, indexed by ordinal().
                targets[source] = new CallTarget[InteropMessage.Message.values().length];
            }
            CallTarget target = targets[source][message.ordinal()];
            if (target == null) {
                // The factory may still give no node for this message. That null is returned
                // uncached, so the factory is asked again on every later lookup.
                InteropMessage node = factory.create(message);
                if (node == null) {
                    return null;
                }
                // Each slot gets its own root node and call target, which all contexts served by
                // this language instance then share.
                target = new InteropMessageRootNode(language, message, node).getCallTarget();
                targets[source][message.ordinal()] = target;
            }
            return target;
        }
    }

    /** Runs one message node with the message's arguments (receiver first) as call arguments. */
    static final class InteropMessageRootNode extends RootNode {
        /**
         * Kept only to name the root node.
         */
        private final InteropMessage.Message message;
        @Child private InteropMessage node;

        /**
         * The root belongs to the given language, which is also the language that caches its call
         * target.
         */
        InteropMessageRootNode(EspressoLanguage language, InteropMessage.Message message, InteropMessage node) {
            super(language);
            this.message = message;
            this.node = node;
        }

        /**
         * The frame arguments are exactly the values the export passed to callNode.call, with the
         * receiver first, and they reach the node unchanged.
         */
        @Override
        public Object execute(VirtualFrame frame) {
            try {
                return node.executeMessage(frame.getArguments());
            } catch (InteropException e) {
                // RootNode.execute cannot declare checked exceptions, so interop exceptions leave
                // unchecked and reach the export's caller with their own type.
                throw sneakyThrow(e);
            }
        }

        /**
         * The name is "interop " followed by the message's string form; it only identifies the
         * root.
         */
        @Override
        public String getName() {
            return "interop " + message;
        }

        /**
         * Marks the root internal, so guest-facing tools and stack traces can leave it out.
         */
        @Override
        public boolean isInternal() {
            return true;
        }
    }

    /**
     * Finds the call target that runs a message for a guest object: the node registered for the
     * message by the object's own interop class (or the nearest class it inherits it from), in the
     * current language instance; null if there is none.
     */
    public abstract static class CallSharedInteropMessage extends EspressoNode {

        /**
         * Given the same receiver class and message, it always yields the same target, which may
         * be null.
         */
        public abstract CallTarget execute(StaticObject receiver, InteropMessage.Message message);

        /**
         * Each export passes a constant message, so in practice this bounds the number of distinct
         * dispatch classes one call site caches.
         */
        static final int LIMIT = 4;

        /**
         * The target is looked up once per pair of message and dispatch class and kept, including
         * a null result, which then takes the callers' fallback path without another lookup. A
         * fifth distinct pair moves the node to doUncached.
         */
        @Specialization(guards = {"message == cachedMessage", "receiver.localDispatch() == cachedDispatch"}, limit = "LIMIT")
        static CallTarget doCached(@SuppressWarnings("unused") StaticObject receiver, @SuppressWarnings("unused") InteropMessage.Message message,
                        @SuppressWarnings("unused") @Cached("message") InteropMessage.Message cachedMessage,
                        @SuppressWarnings("unused") @Cached("receiver.localDispatch()") Class<?> cachedDispatch,
                        @Cached("lookupCallTarget(getLanguage(), cachedDispatch, cachedMessage)") CallTarget target) {
            // No lookup happens here; the guards alone select the cached entry.
            return target;
        }

        /**
         * Replaces every cached entry once LIMIT is exceeded. Each call then does the boundary
         * lookup, which includes taking the lock on the language.
         */
        @Specialization(replaces = "doCached")
        CallTarget doUncached(StaticObject receiver, InteropMessage.Message message) {
            // Reads the dispatch class fresh on each call, so this works for any receiver, at the
            // cost of a factory lookup every time.
            return lookupCallTarget(getLanguage(), receiver.localDispatch(), message);
        }
    }
}
