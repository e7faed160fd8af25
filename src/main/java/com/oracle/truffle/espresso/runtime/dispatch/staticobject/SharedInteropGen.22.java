package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.math.BigInteger;

/**
 * Generated library exports for SharedInterop. The uncached interop library forwards each
 * interop message for a shared static object to the matching static method of SharedInterop.
 */
@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {
    /**
     * Export of InteropLibrary for SharedInterop. Only the uncached variant is declared here, so
     * every message goes through a single node that keeps no per-receiver state.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {
        @GeneratedBy(SharedInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;

            /**
             * The boundary keeps this dynamic dispatch check out of partially evaluated code. An
             * uncached library handles arbitrary receivers, so compiling through it would not pay
             * off.
             */
            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                // Both checks are needed. The dispatch library must accept the receiver before
                // dispatch is asked for its library class, and the class must be exactly
                // SharedInterop. A receiver that dispatches to any other class is rejected, even
                // if it is a StaticObject. The && short-circuits, so dispatch never runs on an
                // object that accepts refused.
                return this.dynamicDispatch_.accepts(receiver) && this.dynamicDispatch_.dispatch(receiver) == SharedInterop.class;
            }

            /**
             * An uncached library is not adopted into a parent AST. It is used as a standalone
             * node, so returning true here would let it be inserted under a parent.
             */
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as megamorphic because this one node serves every accepted receiver without
             * caching on any of them.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean isNull(Object receiver) {
                // The receiver must already be accepted by this library. The check runs only with
                // assertions enabled. Without assertions, an unaccepted receiver is not caught
                // here; it fails at the cast below if it is not a StaticObject, or reaches
                // SharedInterop as is.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // This cast is justified only by the accepts contract above. Only receivers that
                // dispatch to SharedInterop reach this point, and those are StaticObjects.
                StaticObject staticObject = (StaticObject) receiver;
                // Each call obtains fresh uncached instances of IndirectCallNode and of the
                // generated CallSharedInteropMessageNode. These carry no profile or cache, which
                // matches the boundary on this method. The same two arguments end every forwarding
                // call in this class.
                return SharedInterop.isNull(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isBoolean(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean asBoolean(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asBoolean(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isExecutable(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object execute(Object receiver, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The varargs array is passed to SharedInterop as one array, not unpacked. The
                // same holds for instantiate and invokeMember. Any UnsupportedMessageException
                // from SharedInterop propagates unchanged, because nothing here catches it.
                return SharedInterop.execute(staticObject, arguments, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasExecutableName(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasExecutableName(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getExecutableName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.getExecutableName(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasDeclaringMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasDeclaringMetaObject(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getDeclaringMetaObject(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.getDeclaringMetaObject(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isInstantiable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isInstantiable(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object instantiate(Object receiver, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.instantiate(staticObject, arguments, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isString(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asString(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @TruffleBoundary
            public TruffleString asTruffleString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // Unlike every other message, this call also passes this library as the last
                // argument. SharedInterop therefore receives the uncached library instance itself
                // along with the two helper nodes.
                return SharedInterop.asTruffleString(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @Override
            @TruffleBoundary
            public boolean isNumber(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isNumber(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInByte(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The numeric fitsIn checks only forward. Any range decision, for example whether
                // a value fits in a byte, is made by SharedInterop and not in this class.
                return SharedInterop.fitsInByte(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInShort(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInShort(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInInt(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInInt(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInLong(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInLong(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInFloat(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInFloat(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInDouble(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInDouble(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean fitsInBigInteger(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.fitsInBigInteger(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public byte asByte(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The as* conversions declare UnsupportedMessageException and simply let it
                // propagate from SharedInterop. Callers are expected to check the matching fitsIn
                // message first.
                return SharedInterop.asByte(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public short asShort(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asShort(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public int asInt(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asInt(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public long asLong(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asLong(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public float asFloat(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asFloat(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public double asDouble(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asDouble(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public BigInteger asBigInteger(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.asBigInteger(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasMembers(staticObject, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @TruffleBoundary
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The includeInternal flag is forwarded unchanged. Whether internal members are
                // listed is decided entirely by SharedInterop.
                return SharedInterop.getMembers(staticObject, includeInternal, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The member name is passed through exactly as received. No null or empty check
                // happens here, so such names reach SharedInterop as they are.
                return SharedInterop.isMemberReadable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object readMember(Object receiver, String member) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.readMember(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberModifiable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberInsertable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeMember(Object receiver, String member, Object value) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // writeMember returns nothing. Its only visible effect at this level is whatever
                // SharedInterop does, or the exception it throws.
                SharedInterop.writeMember(staticObject, member, value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberRemovable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberRemovable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void removeMember(Object receiver, String member) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // removeMember also has a void return, so any failure is reported only by an
                // exception thrown from SharedInterop.
                SharedInterop.removeMember(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.isMemberInvocable(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiver, String member, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The member name and argument array are forwarded together as separate
                // parameters, in the order name, then arguments. The receiver is not included in
                // the array.
                return SharedInterop.invokeMember(staticObject, member, arguments, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @TruffleBoundary
            public boolean isMemberInternal(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // Like every message here, the internal check runs behind a boundary and adds no
                // caching. Repeated calls redo the full dispatch through SharedInterop each time.
                return SharedInterop.isMemberInternal(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMemberReadSideEffects(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                // The side-effect queries ask about a named member and forward the name unchanged.
                // Their answers come only from SharedInterop.
                return SharedInterop.hasMemberReadSideEffects(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject staticObject = (StaticObject) receiver;
                return SharedInterop.hasMemberWriteSideEffects(staticObject, member, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }
        }
    }
}
