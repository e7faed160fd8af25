package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.nio.ByteOrder;

/**
 * Holder for the InteropLibrary export of SharedInterop. Every message forwards to a static method
 * of the same name on SharedInterop, which decides the result and which exceptions are thrown.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export of SharedInterop's InteropLibrary messages. Every implementation casts the receiver
     * to StaticObject, so that is the only receiver type these messages can handle.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Uncached InteropLibrary for StaticObject receivers. It has no fields, so nothing in it
         * depends on a particular receiver or call site, and one instance can serve every call.
         * DenyReplace stops it from being replaced in a node tree, because a replacement would be
         * seen by every caller that shares the instance.
         */
        @GeneratedBy(SharedInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasHashEntries(Object receiver) {
                // This accepts check runs only when assertions are enabled. Without them, a
                // receiver that is not a StaticObject fails at the cast below with a
                // ClassCastException instead of this message. Callers must therefore call accepts
                // before sending any message. Every method in this class relies on the same
                // precondition.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // Both helper nodes are fetched as their uncached singletons on every call, so
                // nothing is specialized or profiled per call site. The TruffleBoundary annotation
                // keeps this slow path out of partially evaluated code, and each message here uses
                // the same pattern.
                return SharedInterop.hasHashEntries(staticReceiver, IndirectCallNode.getUncached(),
                                SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getHashSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // UnsupportedMessageException from SharedInterop propagates unchanged. There is no
                // catch or fallback value at this level, and the same holds for every throwing
                // message below.
                return SharedInterop.getHashSize(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryReadable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryReadable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readHashValue(Object receiver, Object key) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readHashValue(staticReceiver, key, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * defaultValue is forwarded as given. Whether null is allowed and when it is returned
             * are decided by SharedInterop.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readHashValueOrDefault(Object receiver, Object key, Object defaultValue) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // Unlike most messages, this one passes the library itself as the last argument.
                // Any further interop message that SharedInterop sends through that argument is
                // also dispatched uncached, never through a cached node.
                return SharedInterop.readHashValueOrDefault(staticReceiver, key, defaultValue, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryModifiable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryModifiable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryInsertable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryInsertable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryWritable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // As in readHashValueOrDefault, this library is passed along, so any follow-up
                // messages on the receiver also stay uncached.
                return SharedInterop.isHashEntryWritable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeHashEntry(Object receiver, Object key, Object value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The key and value are forwarded unchanged. Whether the entry is inserted or
                // replaced is decided by SharedInterop.
                SharedInterop.writeHashEntry(staticReceiver, key, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryRemovable(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isHashEntryRemovable(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeHashEntry(Object receiver, Object key) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // Removing an entry forwards only the key. Any check that the key exists, and the
                // exception raised when it does not, belong to SharedInterop.
                SharedInterop.removeHashEntry(staticReceiver, key, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryExisting(Object receiver, Object member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The library is passed along so that the existence check can send further
                // messages through the same uncached export.
                return SharedInterop.isHashEntryExisting(staticReceiver, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashEntriesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getHashEntriesIterator(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashKeysIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The library is passed along here too. getHashValuesIterator does the same, while
                // getHashEntriesIterator does not.
                return SharedInterop.getHashKeysIterator(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashValuesIterator(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getHashValuesIterator(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.hasArrayElements(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * The index is a long, as the InteropLibrary contract requires. It is not
             * bounds-checked here, so negative or too-large values reach SharedInterop unchanged.
             * The same applies to every array message below.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readArrayElement(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getArraySize(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementReadable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // The value is forwarded without type conversion. Whether it fits the element type
                // is decided by SharedInterop.
                SharedInterop.writeArrayElement(staticReceiver, index, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object receiver, long index) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.removeArrayElement(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementModifiable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementInsertable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.isArrayElementRemovable(staticReceiver, index, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasBufferElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.hasBufferElements(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isBufferWritable(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                // This is the only buffer message that passes the library along. The size, read
                // and write messages below pass only the two helper nodes.
                return SharedInterop.isBufferWritable(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getBufferSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.getBufferSize(staticReceiver, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * byteOffset is a long and is not range-checked at this level. Every buffer read and
             * write below forwards its offset the same way.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public byte readBufferByte(Object receiver, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferByte(staticReceiver, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * This copies into a destination array that the caller owns. byteOffset,
             * destinationOffset and length are forwarded unchecked, so any range validation
             * happens in SharedInterop.
             */
            @CompilerDirectives.TruffleBoundary
            public void readBuffer(Object receiver, long byteOffset, byte[] destination, int destinationOffset, int length) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.readBuffer(staticReceiver, byteOffset, destination, destinationOffset, length, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferByte(Object receiver, long byteOffset, byte value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferByte(staticReceiver, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            /**
             * The ByteOrder is forwarded exactly as the caller gives it. No native-order default
             * is applied here, so every multi-byte read and write depends on the caller choosing
             * an order.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public short readBufferShort(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferShort(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferShort(Object receiver, ByteOrder order, long byteOffset, short value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferShort(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int readBufferInt(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferInt(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferInt(Object receiver, ByteOrder order, long byteOffset, int value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferInt(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long readBufferLong(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferLong(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferLong(Object receiver, ByteOrder order, long byteOffset, long value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferLong(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public float readBufferFloat(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferFloat(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferFloat(Object receiver, ByteOrder order, long byteOffset, float value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferFloat(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public double readBufferDouble(Object receiver, ByteOrder order, long byteOffset) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                return SharedInterop.readBufferDouble(staticReceiver, order, byteOffset, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeBufferDouble(Object receiver, ByteOrder order, long byteOffset, double value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticReceiver = (StaticObject) receiver;
                SharedInterop.writeBufferDouble(staticReceiver, order, byteOffset, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }
        }
    }
}
