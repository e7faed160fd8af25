package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

@GeneratedBy(SharedInterop.class)
final class SharedInteropGen {

    /**
     * Export of InteropLibrary for StaticObject. Only the uncached variant is shown here. Its
     * messages all follow one pattern: check the receiver, cast it, then delegate to
     * SharedInterop.
     */
    @GeneratedBy(SharedInterop.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        @GeneratedBy(SharedInterop.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary {

            /**
             * TruffleBoundary keeps this slow path out of partially evaluated code. Every message
             * here carries it because each one dispatches through uncached nodes.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isPointer(Object arg0Value) {
                // The assert runs only when assertions are enabled. Without them, a receiver that
                // is not a StaticObject fails at the cast below with a ClassCastException, not
                // with this message. The same holds for every method in this class.
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isPointer(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public long asPointer(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asPointer(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void toNative(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                SharedInterop.toNative(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Instant asInstant(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // The library itself is passed as the last argument, so any interop message
                // SharedInterop sends back to the receiver also dispatches uncached.
                return SharedInterop.asInstant(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isTimeZone(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isTimeZone(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ZoneId asTimeZone(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asTimeZone(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDate(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isDate(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalDate asDate(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asDate(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isTime(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isTime(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public LocalTime asTime(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asTime(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDuration(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isDuration(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Duration asDuration(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.asDuration(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isException(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isException(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public RuntimeException throwException(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.throwException(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ExceptionType getExceptionType(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionType(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isExceptionIncompleteSource(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isExceptionIncompleteSource(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int getExceptionExitStatus(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionExitStatus(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasExceptionCause(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasExceptionCause(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getExceptionCause(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionCause(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasExceptionMessage(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasExceptionMessage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getExceptionMessage(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getExceptionMessage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasIterator(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // The library itself is passed here as well, so nested interop calls on the
                // receiver stay on the uncached path.
                return SharedInterop.hasIterator(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getIterator(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                // The library itself is passed here as well, so any further interop calls made
                // while building the iterator also dispatch uncached.
                return SharedInterop.getIterator(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached(), this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isIterator(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isIterator(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasIteratorNextElement(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasIteratorNextElement(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getIteratorNextElement(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getIteratorNextElement(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasLanguage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getLanguage(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMetaObject(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasMetaObject(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaObject(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaObject(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toDisplayString(Object arg0Value, boolean arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.toDisplayString(arg0Value_, arg1Value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMetaObject(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isMetaObject(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaQualifiedName(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaQualifiedName(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaSimpleName(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaSimpleName(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMetaInstance(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isMetaInstance(arg0Value_, arg1Value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMetaParents(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasMetaParents(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMetaParents(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getMetaParents(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isIdenticalOrUndefined(arg0Value_, arg1Value, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int identityHashCode(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.identityHashCode(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isScope(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.isScope(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasScopeParent(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.hasScopeParent(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public Object getScopeParent(Object arg0Value) throws UnsupportedMessageException {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                StaticObject arg0Value_ = (StaticObject) arg0Value;
                return SharedInterop.getScopeParent(arg0Value_, IndirectCallNode.getUncached(), SharedInteropFactory.CallSharedInteropMessageNodeGen.getUncached());
            }
        }
    }
}
